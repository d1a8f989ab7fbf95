/*
 * Lists media servers for movies using RemoteMusicServer's layout and views. On a tap in list
 * mode, it passes a ListMovieListServer adapter for that server and the inherited renderer to
 * RemoteVideoPlay through static setters, then starts it with the server name as the title.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.widget.ListMovieListServer;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteMovieServer extends RemoteMusicServer {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NflcDeviceServer server = (NflcDeviceServer)_adapter.getItem(position);
        // In grid mode a tap does nothing.
        if (_isList) {
        	NflcAdapter new_adapter = new ListMovieListServer(this, server.getId());
            new_adapter.getResources();
            RemoteVideoPlay.setRenderer(_renderer);
            RemoteVideoPlay.setAdapter(new_adapter);

            Intent intent = new Intent(this, RemoteVideoPlay.class);
            intent.putExtra("isList", _isList);
            intent.putExtra("title", server.getName());
            startActivity(intent);
        }
    }

}
