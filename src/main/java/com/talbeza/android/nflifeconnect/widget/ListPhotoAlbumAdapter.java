/*
 * Adapter for photo albums. getResources fetches the albums, and for each one creates a thumbnail
 * slot and a "(count)" label. It then starts the inherited thumbnail chain at the first album that
 * has a photo. getView shows the name, the count, and either the finished thumbnail or the bare
 * frame. Tapping a row opens the album's list view, and the play button or startLocalPlay starts a
 * slideshow of its photos.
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
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;

import java.util.ArrayList;
import java.util.Iterator;

public class ListPhotoAlbumAdapter extends ListPhotoAdapter implements AdapterView.OnItemLongClickListener
{
	/**
	 * Parallel to _base and _photoCountList, so the same position indexes all three lists.
	 */
	private ArrayList<NflcAlbumInfo> _albumList = null;
	private String photoAlbumTitle = null;
	private ArrayList<String> _photoCountList = null;
	
	public ListPhotoAlbumAdapter(Context context) {
		super(context);
		LogOut_D("ListPhotoAlbumAdapter()");
	}

	/**
	 * Also drops _base, so getCount falls to 0 until getResources rebuilds it.
	 */
	protected void destroyList() {
		super.destroyList();
		
		if(_albumList != null) {
			_albumList.clear();
			_albumList = null;
		}
		
		if(_base != null) {
			_base.clear();
			_base = null;
		}

		if(_photoCountList != null) {
			_photoCountList.clear();
			_photoCountList = null;
		}
	}
	
	public void getResources() {
		destroyList();
		
		// On a null or empty result the lists stay null and the adapter shows no rows.
		_albumList = NflcInterface.dmcGetPhotoAlbumList(false);

	    if ((_albumList == null) || _albumList.isEmpty()) {
	    	return;
	    }
	    
	    _photoCountList = new ArrayList<String>(_albumList.size());
	    _base = new ArrayList<Thumbnail>(_albumList.size());
	    
	    for (NflcAlbumInfo album : _albumList) {
	    	String albumName = album.getAlbum();
	    	addThumbnail();
	    	
	    	int count = NflcInterface.dmcGetNumOfPhotoListByAlbum(albumName, false);
	    	// Builds the count label; for example, a count of 12 gives "(12)".
	    	StringBuilder strb = new StringBuilder(24);
			strb.append('(').append(count).append(')');
			_photoCountList.add(strb.toString());
	    }
	    
	    // >>> for loading contents
	    loading_index = 0;
	    NflcInterface.dmcSetNoimageThumbnailImage(null);
	    // Skips albums with no photo and increments loading_index for each one, so it ends on the
	    // album whose image was requested. If albums 0 and 1 are empty and album 2 has a photo,
	    // loading_index is 2.
	    Iterator<NflcAlbumInfo> albumList = _albumList.iterator();
        while(albumList.hasNext()) {
      		NflcAlbumInfo album = (NflcAlbumInfo)albumList.next();
      		
      		// A single photo is enough to make the album thumbnail.
      		ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByAlbum(album.getAlbum(), 1, false);

       		if((contents_list != null) && (contents_list.size() > 0)){
       			NflcInterface.dmcLoadImages(contents_list, getThumnailSizePixel(), getThumnailSizePixel(), this);
       			break;
       		}
       		else{
       			loading_index++;
       		}
      	}
      	// <<< for loading contents
	}
	
	public boolean releaseResources() {
		destroyList();
		
		return super.releaseResources();
	}
	
	/**
	 * Returns null for a missing list or an out-of-range index, which ends the base class's load
	 * chain.
	 */
	protected ArrayList<NflcContentInfo> getContentsList(int index)
	{
		if(_albumList == null) {
			return null;
		}
		else if (_albumList.size() <= index) {
			return null;
		}
		else {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByAlbum(_albumList.get(index).getAlbum(), 1, false);

			return contents_list;
		}
	}
	
	/**
	 * Caches the row's views so that recycled rows skip findViewById.
	 */
	static protected class ViewHolder {
		ImageView icon = null;
		TextView text_line1 = null;
		TextView text_line2 = null;
		View play_button;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		View view;
        ViewHolder holder;
        
        if(convertView == null){
            view = _layoutInflater.inflate(R.layout.listview_photoalbum, null);

            holder = new ViewHolder();
            holder.icon = (ImageView)view.findViewById(R.id.icon);
            holder.text_line1 = (TextView)view.findViewById(R.id.titletext);
            holder.text_line2 = (TextView)view.findViewById(R.id.numtext);
            holder.play_button = view.findViewById(R.id.arrow_icon);

            // A freshly inflated row shows the empty frame until a thumbnail exists.
            holder.icon.setImageBitmap(thumbnail_base);
            
            view.setTag(holder);
        }else{     	
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        final NflcAlbumInfo albumInfo = (NflcAlbumInfo)getItem(position);
        
        holder.text_line1.setText(albumInfo.getAlbum());
        holder.text_line2.setText(_photoCountList.get(position));
        
        holder.play_button.setOnClickListener(null);
        // The listener is rebuilt on every bind because a recycled row may now show a different
        // album.
        holder.play_button.setOnClickListener(new OnPlaySlideshowListener(albumInfo.getAlbum()));
        
        // A slot whose thumbnail is not loaded yet shows the frame, which also clears any leftover
        // image on a recycled row.
        if(_base.get(position).bit_map != null) {
        	holder.icon.setImageBitmap(_base.get(position).bit_map);
        } else {
        	holder.icon.setImageBitmap(thumbnail_base);
        }

		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> a, View v, int position, long id)
	{
		LogOut_D("onItemClick position : " + position);
    	// Cancels pending thumbnail loads before leaving. The album name is passed as both title
    	// and tag, with category 0 and request code 1.
    	NflcInterface.dmcCancelLoadImages();
        Intent intent = new Intent(_context, ListViewActivity.class);
        intent.putExtra("title", _albumList.get(position).getAlbum());
        intent.putExtra("tag", _albumList.get(position).getAlbum());
        intent.putExtra("category", 0);
        intent.setAction(Intent.ACTION_VIEW);
        ((Activity)_context).startActivityForResult(intent, 1);
	}
	
	public boolean onItemLongClick(AdapterView<?> a, View v, int pos, long id) {
    	// Stores the album name for getTitle. Returning false leaves the long press unconsumed.
    	photoAlbumTitle = _albumList.get(pos).getAlbum();
    	return false;
    }
	
	public String getTitle() {
		return photoAlbumTitle;
	}

	public void startLocalPlay(int position)
	{
		listPhotoLocalPlayAlbum(position);
	}
	
	private void listPhotoLocalPlayAlbum(int position){
		if(_albumList != null){
			// Fetches up to 1024 photos into a local variable, so the inherited _contentsList is
			// left unchanged.
			ArrayList<NflcContentInfo> _contentsList = NflcInterface.dmcGetPhotoListByAlbum(_albumList.get(position).getAlbum(), 1024, false);

			LocalImagePlay.setContentList(_contentsList);
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", 0);
			intent.putExtra("slideshow", true);
			_context.startActivity(intent);
		}
	}
	
	protected void getCategory()
	{
		// Makes OnPlaySlideshowListener query by album name.
		_category = PhotoCategory.PHOTP_ALBUM;
	}

	public Object getItem(int position)
	{
		// Both getItem and getContentString index _albumList, so they require getResources to have
		// found albums.
		return _albumList.get(position);
	}
	
	@Override
	public String getContentString(int position) {
		return _albumList.get(position).getAlbum();
	}
}
