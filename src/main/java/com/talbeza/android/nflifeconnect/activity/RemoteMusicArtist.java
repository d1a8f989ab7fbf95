/*
 * Lists music artists and, on a tap in list mode, opens the music player for that artist. Like the
 * album screen, it supplies its own layout and list view, with no grid, to the inherited
 * RemoteImageAlbum flow.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.NflcArtistInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.ListMusicListArtist;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteMusicArtist extends RemoteImageAlbum {

	@Override
	protected GridView getGridView() {
		return null;
	}

	@Override
	protected ListView getListView() {
		ListView list = (ListView)findViewById(R.id.list_music_group_artist_items);
		return list;
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.remote_music_artist);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    NflcArtistInfo artist = (NflcArtistInfo)_adapter.getItem(position);
	    if (_isList) {
	        NflcAdapter new_adapter = new ListMusicListArtist(this, artist.getArtist());
	        new_adapter.getResources();
	        // The renderer and adapter are set statically before startActivity, so they are in
	        // place before RemoteMusicPlay is launched; the artist name is also the title. Outside
	        // list mode nothing happens.
	        RemoteMusicPlay.setRenderer(_renderer);
	        RemoteMusicPlay.setAdapter(new_adapter);

	        Intent intent = new Intent(this, RemoteMusicPlay.class);
	        intent.putExtra("isList", _isList);
	        intent.putExtra("title", artist.getArtist());
	        startActivity(intent);
	    }
	}

}
