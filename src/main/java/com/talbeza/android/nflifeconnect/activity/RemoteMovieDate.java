/*
 * Shows a list of dates for movies and, when one is tapped in list mode, opens the video player
 * for that date. It reuses RemoteMusicServer's behaviour with its own layout and list view and no
 * grid, and builds the player title from the date string.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.NflcDateInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.ListMovieListDate;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteMovieDate extends RemoteMusicServer {

	@Override
	protected GridView getGridView() {
		return null;
	}

	@Override
	protected ListView getListView() {
		ListView list = (ListView)findViewById(R.id.list_movie_group_date_items);
		return list;
	}

	@Override
	protected void setLayout() {
		setContentView(R.layout.remote_video_date);
	}
	/**
	 * Takes the year from characters 0–3 and the month from 5–6, so "2012-03-15" gives month 3 and
	 * returns "Mar 2012". A string shorter than 7 characters, a non-numeric month or a month
	 * outside 1–12 throws.
	 */
	private String createTitle(String strDate){
		String strYear;			//年保持
		String strMonth;		//月保持
		int    iMonth = 1;		//月(デフォルト1月)
		String[] month_title = {"Jan",  "Feb", "Mar", "Apr", "May", "Jun",
				                "July", "Aug", "Sep", "Oct", "Nov", "Dec"};
		strYear  = strDate.substring(0, 4);
		strMonth = strDate.substring(5, 7);
		if (strMonth != null) {
			iMonth = Integer.parseInt(strDate.substring(5, 7));
		}
		return month_title[iMonth-1] + " " + strYear;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NflcDateInfo date = (NflcDateInfo)_adapter.getItem(position);
		// When _isList is false, a tap does nothing.
		if (_isList) {
			NflcAdapter new_adapter = new ListMovieListDate(this, date.getDate());
			new_adapter.getResources();
			RemoteVideoPlay.setRenderer(_renderer);
			RemoteVideoPlay.setAdapter(new_adapter);
			Intent intent = new Intent(this, RemoteVideoPlay.class);
			intent.putExtra("isList", _isList);
			intent.putExtra("title", createTitle(date.getDate()));
			startActivity(intent);
		}
	}
}
