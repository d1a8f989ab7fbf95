/*
 * Activity that lists remote images grouped by date, reusing its parent's list or grid behaviour
 * with date-specific layout and views. Tapping a date builds a photo adapter for that date and
 * opens RemoteImagePlay, passing the renderer and adapter through static setters and the view mode
 * and title as intent extras.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.talbeza.android.nflifeconnect.NflcDateInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailDateAdapter;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListDateAdapter;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteImageDate extends RemoteImageAlbum{
	protected GridView getGridView(){
		return (GridView)findViewById(R.id.grid_photo_group_date_grid);
	}
	
	protected ListView getListView(){
		return (ListView)findViewById(R.id.list_photo_group_date_items);
	}
	
	protected void setLayout(){
		 //レイアウト設定
	      setContentView(R.layout.remote_image_date);
	}
	
	/**
	 * Reads the year from characters 0-3 and the month from characters 5-6, so "2012/03..." gives
	 * "Mar 2012"; input shorter than seven characters, or a month outside 1-12, throws.
	 */
	private String createTitle(String strDate){
		String month_title[] = {"Jan","Feb","Mar","Apr","May","Jun","July","Aug","Sep","Oct","Nov","Dec"};
		String strYear  = strDate.substring(0,4);
		String strMonth = strDate.substring(5,7); 
		int nMonth = strMonth==null ? 1 : Integer.parseInt(strDate.substring(5,7));
		
		return month_title[nMonth-1]+" "+strYear;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NflcAdapter new_adapter;
		NflcDateInfo date = (NflcDateInfo) _adapter.getItem(position);

		// The adapter type follows the current display mode, so the next screen keeps list or
		// grid.
		if(_isList == false){
			//グリッドの場合
			new_adapter = new GridPhotoThumbnailDateAdapter(this,  date.getDate());
		}else{
			//リストの場合
			new_adapter = new ListPhotoListDateAdapter(this,  date.getDate());
		}
		
		//リソースセット
		new_adapter.getResources();
		
		// Renderer and adapter go through static setters, not the intent, so they are set before
		// the activity starts.
		RemoteImagePlay.setRenderer(_renderer);
		RemoteImagePlay.setAdapter(new_adapter);
		Intent intent = new Intent(this, RemoteImagePlay.class);
		intent.putExtra("isList", _isList); // リストかグリッドか
		intent.putExtra("title", createTitle(date.getDate()));
		intent.putExtra("needStart", true);
		intent.putExtra("isListPhotoListDate", true);
		
		this.startActivity(intent);
	}
}
