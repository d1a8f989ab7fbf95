/*
 * Abstract base for photo-group adapters, with one row per group and a thumbnail drawn for each
 * row. Subclasses create a Thumbnail slot per group and start the first load. cbLoadImagesEvent
 * then draws each loaded image into the slot at loading_index and moves on to the next group that
 * has content. Empty groups get the no-image picture along the way, so loads run one at a time.
 * loading_index is -1 when no chain is active. A nested listener fetches a group's photos and
 * starts a slideshow.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;

import java.util.ArrayList;

abstract public class ListPhotoAdapter extends AbsGroupSelectAdapter implements AdapterView.OnItemClickListener
{
	/**
	 * These sizes are in dp and are multiplied by screen density. At density 2.0, the background
	 * is 96 px, the image 80 px, the top margin (4/3 × 2 ≈ 2.67) truncates to 2 px, and the left
	 * margin is 4 px.
	 */
	private static final float THUMBNAIL_BACKGROUND_SIZE_DPI = 48f;
	private static final float THUMBNAIL_DEST_SIZE_DPI = 40f;
	private static final float PHOTO_THUMBNAIL_MARGIN_TOP = 4f / 3f;
	private static final float PHOTO_THUMBNAIL_MARGIN_LEFT = 2f;
	
	/**
	 * Caps how many photos a slideshow fetches.
	 */
	private static final int MAX_LOAD_NUMBER = 1024;
	
	/**
	 * Holds the composited row bitmap, which stays null until that group has been processed.
	 */
	static protected class Thumbnail
	{
		protected Bitmap bit_map;
	}
	
	
	private int top_pixcel; 
	private int left_pixcel; 
	private int size_pixcel; 
	private int bg_pixcel;
	
	protected Bitmap thumbnail_base;
	protected Bitmap _noimage;
	
	/**
	 * Index of the group whose thumbnail request is outstanding; -1 means no load chain is
	 * running.
	 */
	protected int loading_index = -1;

	/**
	 * One Thumbnail per row, in the same order as the subclass's group list.
	 */
	protected ArrayList<Thumbnail> _base; 

	protected ArrayList<NflcContentInfo> _contentsList;
	
	protected int _category = 0;
	

	public ListPhotoAdapter(Context context) {
		super(context);

		Resources r = _context.getResources();
		float scale = context.getResources().getDisplayMetrics().density;
		this.top_pixcel     = (int)(PHOTO_THUMBNAIL_MARGIN_TOP * scale);
		this.left_pixcel    = (int)(PHOTO_THUMBNAIL_MARGIN_LEFT * scale);
		this.size_pixcel    = (int)(THUMBNAIL_DEST_SIZE_DPI * scale);
		this.bg_pixcel      = (int)(THUMBNAIL_BACKGROUND_SIZE_DPI * scale);
		this.thumbnail_base =  BitmapFactory.decodeResource(r, R.drawable.list_thumbnail);
		this._noimage     =  BitmapFactory.decodeResource(r, R.drawable.no_image);
		
		NflcInterface.dmcSetNoimageThumbnailImage(null);
	}

	public boolean releaseResources() {
		// Reset first so that callbacks still queued are ignored by cbLoadImagesEvent.
		loading_index = -1;
		
		if(_base != null) {
			_base.clear();
			_base = null;
		}
		
		if(_contentsList != null) {
			_contentsList.clear();
			_contentsList = null;
		}
		
		return super.releaseResources();
	}
	
	/**
	 * Appends an empty slot; _base must already be created.
	 */
	protected void addThumbnail()
	{
		Thumbnail thumbnail = new Thumbnail();

		_base.add(thumbnail);
	}
	
	/**
	 * Returns the photos for group index, an empty list when the group has none, or null once
	 * index is past the end, which stops the load chain.
	 */
	abstract protected ArrayList<NflcContentInfo> getContentsList(int index);

	public void cbLoadImagesEvent(int inEvent, java.util.ArrayList<NflcContentInfo> inContentList)
	{     	
		// Callbacks that arrive after release, or before any chain started, are dropped.
		if (loading_index < 0) {			// Is thread loading?
			LogOut_D("This event is remainning event in the queue, so it'll be igore.");
			return;
		}
		
	      switch(inEvent) {
	      // Event 2 is the only event acted on; the loaded image is read from the first entry.
	      case 2:
	    	  try {
	    		  Bitmap thumbnailBmp = inContentList.get(0).getThumbnailImage();
	    		  Thumbnail thumbnail = _base.get(loading_index);	    		  
	   	    	  Canvas canvas;
	   	    	  
	   	    	  // A missing or recycled image yields an ARGB_8888 bitmap holding only the
	   	    	  // no-image picture. A real image is drawn over the thumbnail_base frame on an
	   	    	  // ARGB_4444 bitmap, and both are offset by the margins.
	   	    	  if (thumbnailBmp == null || thumbnailBmp.isRecycled()) {
	   	    		  thumbnail.bit_map = Bitmap.createBitmap(bg_pixcel, bg_pixcel,
	   	    				  Bitmap.Config.ARGB_8888);
	   	    		  thumbnailBmp = _noimage;
					  canvas = new Canvas(thumbnail.bit_map);
	   	    	  }
	   	    	  else {
	   	    		  thumbnail.bit_map = Bitmap.createBitmap(bg_pixcel,  bg_pixcel, Bitmap.Config.ARGB_4444);
	   	    		  canvas = new Canvas(thumbnail.bit_map);
					  canvas.drawBitmap(thumbnail_base, 0.0f, 0.0f, null );
	   	    	  }
	   	    	  canvas.drawBitmap(thumbnailBmp, left_pixcel, top_pixcel, null);
	   	    	  notifyDataSetChanged();
	   	    	  // The thumbnail is dropped from the content info once it has been drawn into the
	   	    	  // slot.
	   	    	  inContentList.get(0).setThumbnailImage(null);
	   	    	  // Advances past the finished group. A null list ends the chain, a non-empty list
	   	    	  // requests its image and waits for the next callback, and an empty list gets
	   	    	  // no-image and the loop continues. For example, if groups 3 and 4 are empty and
	   	    	  // 5 has photos, 3 and 4 are filled and loading_index stops at 5.
	   	    	  while (true) {
	   	    		  
	    		  	  ArrayList<NflcContentInfo> contents_list = getContentsList(++loading_index);
	   	    		  if(contents_list == null) {
	   	    			  break;
	   	    		  }
	   	    		  else if(contents_list.size() > 0) {
	   	    			  LogOut_D("Start Loading");
	   	    			  NflcInterface.dmcLoadImages(contents_list, size_pixcel, size_pixcel,this);
	   	    			  break;
	   	    		  }
	   	    		  else{
	   		    		  Thumbnail empty = _base.get(loading_index);
	   		    		  if (empty.bit_map == null) {
	   		    			  empty.bit_map = Bitmap.createBitmap(bg_pixcel, bg_pixcel,
	   		    					  Bitmap.Config.ARGB_8888);
	   		    		  }
	   		    		  Canvas canvas1 = new Canvas(empty.bit_map);
	   		    		  if(canvas1 != null) {
	   						  canvas1.drawBitmap(_noimage, left_pixcel, top_pixcel, null);
	   		    		  }

	   		    		  notifyDataSetChanged();
	   		    	  }
	    		  }
	    	  } catch (IndexOutOfBoundsException e) {
	    		  LogOut_D("Can not access to array list.");
	    	  } catch(OutOfMemoryError e) {
	    		  LogOut_D("canvas can not be created");
	    	  }
	    	  
	    	  break;
	    	  
	      default:
	    	  // No operation
	      }	
	}
	
	public int getCount(){
		// Rows exist only once the subclass has created thumbnail slots.
		return (_base == null) ? 0 : _base.size();
	}
	
	public int getThumnailSizePixel(){
		return size_pixcel;
	}

	public int getThumnailBackgroundPixel(){
		return bg_pixcel;
	}
	
	/**
	 * Values compared with _category in the slideshow listener.
	 */
	static public class PhotoCategory{
		static public int PHOTP_ALBUM = 0;
		static public int PHOTP_SERVER = 1;
		static public int PHOTP_DATE = 2;
	}
	
	public void onItemClick(AdapterView<?> a, View v, int position, long id)
	{}
	
	/**
	 * Must set _category; the listener calls it on each click before choosing a query.
	 */
	protected abstract void getCategory();
	
	/**
	 * Slideshow button handler. The key is the album name, server id or date, depending on the
	 * category.
	 */
	protected class OnPlaySlideshowListener implements View.OnClickListener{
		String _key;
		
		public OnPlaySlideshowListener(String key){
			_key = key;
		}
		
		public void onClick(View v){
			getCategory();
			
			if(_category == PhotoCategory.PHOTP_ALBUM) {
				// The result is stored in the shared _contentsList field, which releaseResources
				// clears.
				_contentsList = NflcInterface.dmcGetPhotoListByAlbum(_key, MAX_LOAD_NUMBER, false);
			}
			else if(_category == PhotoCategory.PHOTP_SERVER) {
				_contentsList = NflcInterface.dmcGetPhotoListByServerID(_key, MAX_LOAD_NUMBER);
			}
			else if(_category == PhotoCategory.PHOTP_DATE) {
				_contentsList = NflcInterface.dmcGetPhotoListByDate(_key, MAX_LOAD_NUMBER, false);
			}
			else {
				// An unrecognised category does nothing.
				return;
			}
			
			// The list is handed over through a static setter before the activity starts, and
			// playback starts at index 0 in slideshow mode.
			LocalImagePlay.setContentList(_contentsList);
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", 0);
			intent.putExtra("slideshow", true);
			_context.startActivity(intent);
		}
	}
	
	public abstract View getView(int position, View convertView, ViewGroup parent);	
}
