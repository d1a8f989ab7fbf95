/*
 * Fills the grid with one view per photo album and loads each album's thumbnails in turn through
 * the base class chain. getResources builds the album views and starts the first album that has
 * photos. A tap on an album opens its thumbnail list after suspending loading; the next getView
 * restarts loading from the album in progress. The arrow icon on each view starts a slideshow of
 * the album, and a long press records the album name for getTitle.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcAlbumInfo;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.ThumbnailFlatViewActivity;

import java.util.ArrayList;

public class GridPhotoAlbumAdapter extends GridPhotoAdapter implements AdapterView.OnItemLongClickListener{

	private String photoAlbumTitle = null;
	
	//アルバムリスト：DMCモジュールから取得
	private ArrayList<NflcAlbumInfo> _albumList;
    /**
     * The tag holds the NflcAlbumInfo set in getResources. The photo list is passed through the
     * static setter before the activity starts, and the slideshow opens at photo 0.
     */
    private View.OnClickListener _clickListener = new ImageView.OnClickListener() {        
         public void onClick(View v) {
        	 
        	 //get album name
             NflcAlbumInfo info = (NflcAlbumInfo)v.getTag();
             
             //get image list
			 ArrayList<NflcContentInfo> _contentsList
			 	= NflcInterface.dmcGetPhotoListByAlbum(info.getAlbum(), 1024, false);
			 
			 LocalImagePlay.setContentList(_contentsList);
			 Intent intent = new Intent(_context, LocalImagePlay.class);
			 intent.putExtra("PHOTOIDX", 0);
			 intent.putExtra("slideshow", true);
			 _context.startActivity(intent);
		 }
	 };    

	public GridPhotoAlbumAdapter (Context context) {
		super(context);
	}
	
	@Override
	public void startLocalPlay( int position ){
		gridPhotoLocalPlayAlbum(position);
	}
	
	/**
	 * Same steps as the arrow-icon listener but chosen by grid position; does nothing when no
	 * album list is loaded.
	 */
	private void gridPhotoLocalPlayAlbum( int position ){
		if (_albumList != null){
			//get album name
	        NflcAlbumInfo info = (NflcAlbumInfo)_albumList.get( position );
            
            //get image list
			 ArrayList<NflcContentInfo> _contentsList
			 	= NflcInterface.dmcGetPhotoListByAlbum(info.getAlbum(), 1024, false);
			 
			 LocalImagePlay.setContentList(_contentsList);
			 Intent intent = new Intent(_context, LocalImagePlay.class);
			 intent.putExtra("PHOTOIDX", 0);
			 intent.putExtra("slideshow", true);
			 _context.startActivity(intent);
		}
	}
	
	@Override
	public void getResources() {
		LogOut_D("getResources");
		
		super.getResources();
		//アルバムリスト：DMCモジュールから取得
		_albumList = NflcInterface.dmcGetPhotoAlbumList(false);
		
		// A null result becomes an empty list, so both loops skip and the grid shows nothing.
		if (_albumList == null) _albumList = new ArrayList<NflcAlbumInfo>();
		
		// Counts up once per empty album in the second loop, so it ends at the index of the album
		// whose load is started. With albums of 0 and 5 photos it ends at 1. If no album has
		// photos, it ends at the album count and no load starts.
		loading_index = 0;

		// Views are added in the same order as _albumList, so a position means the same album in
		// both lists.
		for (NflcAlbumInfo info : _albumList) {
			//add a group view
			View viewBase 
				= _layoutInflater.inflate(R.layout.gridview_thumbnailbutton, null);
			ImageView imageButton = (ImageView)viewBase.findViewById(R.id.arrow_icon);
			imageButton.setOnClickListener(_clickListener);
			imageButton.setTag(info);
			//set group title
			TextView title = (TextView)viewBase.findViewById(R.id.tag);
			//name
			title.setText( getTitle(info) );		
			//set group number
			TextView numberString = (TextView) viewBase.findViewById(R.id.number);
			numberString.setText( getNumber(info) );

			group_view_list.add(viewBase);
		}
		
		// start loading the first album that has photos
		for ( NflcAlbumInfo info : _albumList ) {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByAlbum(info.getAlbum(), 4, false);
			if (contents_list.size() > 0) {
				NflcInterface.dmcLoadImages(contents_list, getThumnailSizePixel(), getThumnailSizePixel(), this);

				// Only the first non-empty album is started here; cbLoadImagesEvent chains the
				// rest.
				return;
			}
			else loading_index ++;
		}
	}
	
	@Override
	public boolean releaseResources() {
		if (_albumList != null) {
			_albumList.clear();
		}
		_albumList = null;
		
		notifyDataSetInvalidated();
		
		return super.releaseResources();
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// 次の画面に遷移する間はサムネイルの読み込みを止める
		_isSuspended = true;
		// The flag is set before the cancel so any load event already queued is dropped.
		// loading_index stays unchanged, so the album in progress is loaded again on resume.
		NflcInterface.dmcCancelLoadImages();
		
    	//次の画面に遷移。
		Intent intent = new Intent(_context, ThumbnailFlatViewActivity.class);
		// Both title and tag are the album name; category 0 and request code 1 go to the next
		// screen.
		intent.putExtra("title" , _albumList.get( position ).getAlbum());
		intent.putExtra("tag" , _albumList.get( position ).getAlbum());
		intent.putExtra("category" , 0);
		
		intent.setAction(Intent.ACTION_VIEW);
		
		((Activity)_context).startActivityForResult(intent, 1);
	}
	
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
    	// Returning false leaves the long press unconsumed. getTitle returns null until a long
    	// press has happened.
    	photoAlbumTitle = _albumList.get(position).getAlbum();
		return false;
	}
    
    @Override
    public String getTitle(){
    	return photoAlbumTitle;
    }

    protected  ArrayList<NflcContentInfo> getContentsList(int index)
    {
    	// Null past the end tells startLoadingNextItem to stop.
    	if (_albumList == null) return null;
    	else if (_albumList.size() <= index) return null;
    	else {
    		ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByAlbum(_albumList.get(index).getAlbum(), 4, false);
    		return contents_list;
    	}
    }
	    
    public Object getItem(int position) {
        return _albumList.get(position);
    }

    protected String getTitle(NflcAlbumInfo info) {
    	return info.getAlbum();
    }
    
    protected String getNumber(NflcAlbumInfo info) {
		// Queried once per album while the views are built, so the shown count stays as it was
		// when the views were built.
		int number = NflcInterface.dmcGetNumOfPhotoListByAlbum(info.getAlbum(),false);
		String numberString = String.valueOf(number);
		return numberString;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View view;
	    
		if (group_view_list == null) view = new ImageView(_context);
		else if (group_view_list.size() <= position) view = new ImageView(_context);
		else {
			// resume thumbnail loading stopped by onItemClick
			if (_isSuspended){
				_isSuspended = false;
				setNoimageThumbnail();
				startLoadingNextItem();
			}
		
			view = group_view_list.get(position);
		}
		
		return view;
	}
	
	@Override
	public String getContentString( int position ){
	    // Throws if called after releaseResources, because _albumList is then null.
	    NflcAlbumInfo info = (NflcAlbumInfo)_albumList.get(position);
		return info.getAlbum();
	}
}
