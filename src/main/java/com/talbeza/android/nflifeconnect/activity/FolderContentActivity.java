/*
 * Shows a folder's contents in a list whose FolderContentAdapter serves as both data source and
 * item click handler; the two logging helpers pass this activity to LogOut.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.FolderContentAdapter;

public class FolderContentActivity extends Activity
{

	protected void LogOut_D(String key)
	{
		LogOut.D(this,key);
	}

	protected void LogOut_E(String key)
	{
		LogOut.E(this,key);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.folder_activity);

		ListView listView = (ListView)findViewById(R.id.folder_activity_list);


		// フォルダの中身を表示する
		FolderContentAdapter adapter = new FolderContentAdapter(this);
		adapter.getResources();
		listView.setAdapter(adapter);
		// The same adapter object receives item clicks, so row handling sits beside the row data.
		listView.setOnItemClickListener(adapter);

	}
}
