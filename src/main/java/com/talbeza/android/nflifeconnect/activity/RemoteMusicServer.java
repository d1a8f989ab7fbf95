/*
 * Lists media servers for music using RemoteImageAlbum's screen logic, with a list view and no
 * grid. Tapping a server in list mode builds a music adapter for its id and hands it, with the
 * current renderer, to RemoteMusicPlay's static setters before starting that activity. The setters
 * must run first, because RemoteMusicPlay copies their values in initialize.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.ListMusicListServer;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteMusicServer extends RemoteImageAlbum{
	@Override
	protected GridView getGridView(){
		return null;
	}

	@Override
	protected ListView getListView(){
		ListView list = (ListView)findViewById(R.id.list_music_group_server_items);
		return list;
	}

	@Override
	protected void setLayout(){
		setContentView(R.layout.remote_music_server);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		NflcDeviceServer _server = (NflcDeviceServer)_adapter.getItem(arg2);

		// Taps made in grid mode do nothing.
		if( _isList ){
			NflcAdapter adapter;
			adapter = new ListMusicListServer(this, _server.getId());
			adapter.getResources();

			RemoteMusicPlay.setRenderer(_renderer);
			RemoteMusicPlay.setAdapter(adapter);
			Intent intent = new Intent(RemoteMusicServer.this, RemoteMusicPlay.class);
			intent.putExtra("isList", _isList);
			intent.putExtra("title", _server.getName());
			startActivity(intent);
		}
	}
}
