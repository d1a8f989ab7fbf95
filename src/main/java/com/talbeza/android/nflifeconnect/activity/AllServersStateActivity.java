package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.AllServersStateAdapter;
import com.talbeza.android.nflifeconnect.widget.ContextArena;

/**
 * Opened from the "server found" notification: every server and its browse state.
 */
public class AllServersStateActivity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a ServerStateManager the SDK is not running: the app is started from the
        // beginning, as ContentsActivity does.
        if (ContextArena.getContextArena().getInstance(ContextArena.Instance.I_ServerStateManager) == null)
        {
            Intent intent = new Intent(this, NFLifeConnectActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            return;
        }

        setContentView(R.layout.all_server_list);

        // The adapter redraws itself on every server state change.
        AllServersStateAdapter adapter = new AllServersStateAdapter(this);
        ((ListView)findViewById(R.id.base_list)).setAdapter(adapter);
        adapter.getResources();
    }
}
