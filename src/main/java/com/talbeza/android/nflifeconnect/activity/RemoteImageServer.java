/*
 * Lists media servers and, when one is tapped, opens the image player for that server. Three
 * overrides supply the layout and its grid and list views to the inherited RemoteImageAlbum
 * screen. The click handler picks a grid thumbnail adapter or a list adapter from the inherited
 * _isList flag. It passes that adapter and the inherited _renderer to RemoteImagePlay through
 * static setters, then starts it with an Intent.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailServerAdapter;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListServerAdapter;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteImageServer extends RemoteImageAlbum {

    @Override
    protected GridView getGridView() {
        GridView grid = (GridView)findViewById(R.id.grid_photo_group_server_grid);
        return grid;
    }

    @Override
    protected ListView getListView() {
        ListView list = (ListView)findViewById(R.id.list_photo_group_server_items);
        return list;
    }

    @Override
    protected void setLayout() {
        setContentView(R.layout.remote_image_server);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items in this screen's adapter are cast to NflcDeviceServer; the server id goes to the
        // new adapter and the server name becomes the player title.
        NflcDeviceServer server = (NflcDeviceServer)_adapter.getItem(position);
        NflcAdapter new_adapter;
        if (!_isList) {
            new_adapter = new GridPhotoThumbnailServerAdapter(this, server.getId());
        }
        else {
            new_adapter = new ListPhotoListServerAdapter(this, server.getId());
        }
        new_adapter.getResources();
        // The static setters run before startActivity, so the adapter and renderer are set before
        // the player activity is launched.
        RemoteImagePlay.setRenderer(_renderer);
        RemoteImagePlay.setAdapter(new_adapter);

        Intent intent = new Intent(this, RemoteImagePlay.class);
        intent.putExtra("isList", _isList);
        intent.putExtra("title", server.getName());
        intent.putExtra("needStart", true);
        intent.putExtra("isListPhotoListDate", false);//Date指定の、一覧表示ではない
        startActivity(intent);
    }

}
