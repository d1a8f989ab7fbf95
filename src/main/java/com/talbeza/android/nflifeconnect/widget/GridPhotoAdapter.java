/*
 * Shows photo groups as a grid of prebuilt views, one per group, and fills in their thumbnails one
 * group at a time. A subclass's getResources builds the views and starts the first load; each
 * finished load arrives in cbLoadImagesEvent, which sets that group's thumbnail, hides its
 * progress bar, advances loading_index and calls startLoadingNextItem. Groups therefore load in
 * order, each started by the end of the last. _isSuspended and a loading_index of -1 (set by
 * releaseResources) make late callbacks be ignored.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;

import java.util.ArrayList;

/**
 * Grid adapter whose group thumbnails are loaded one group at a time through NflcInterface.
 */
public abstract class GridPhotoAdapter extends AbsGroupSelectAdapter implements AdapterView.OnItemClickListener {
	
	/**
	 * Size in density-independent units, turned into pixels in the constructor.
	 */
	private final static float GIRID_THUMBNAIL_SIZE_DPI = 66.0f;			// 66dpi
	private int size_pixcel;
	protected boolean _isSuspended; 
	
	
	protected ArrayList<View> group_view_list;
	/**
	 * Index of the group whose thumbnails are being loaded; it must match the position of that
	 * group's view in group_view_list.
	 */
	protected int loading_index = -1;
	
	
	public GridPhotoAdapter (Context context) {
		super(context);
		
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds down: density 1.5 gives 66 * 1.5 = 99 pixels for both width and height of each
		// thumbnail.
		size_pixcel = (int)(GIRID_THUMBNAIL_SIZE_DPI * scale);

		group_view_list = new ArrayList<View>();
	}

    protected void setNoimageThumbnail() {
		Bitmap noimageIcon =  BitmapFactory.decodeResource(
                _context.getResources(), 
                R.drawable.no_image_thumbnail);
		
		//set noimage image
		NflcInterface.dmcSetNoimageThumbnailImage(noimageIcon);
    }

    protected abstract ArrayList<NflcContentInfo> getContentsList(int index);	
		
	// skips empty groups and starts loading the next group that has contents
	protected void startLoadingNextItem(){
		// A null list means loading_index is past the last group or the list was released, so the
		// chain stops. A non-empty group starts an asynchronous load and returns, and the callback
		// continues from there. An empty group only gets its progress bar hidden. With group sizes
		// 0, 0, 3 and loading_index 0, bars 0 and 1 are hidden and group 2 is loaded.
		while (true) {
			ArrayList<NflcContentInfo> contents_list = this.getContentsList(loading_index);
			if (contents_list == null) return;
			else if (contents_list.size() > 0) {
				LogOut_D("Start Loading");
				
				NflcInterface.dmcLoadImages(contents_list, size_pixcel, size_pixcel, this); 

				return;
			}
			else {
				ProgressBar progressBar = (ProgressBar)group_view_list.get(loading_index).findViewById(R.id.ProgressBar);
				progressBar.setVisibility(ProgressBar.INVISIBLE);
				loading_index ++;
			}
		}
	}
	
	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {
		// Ignores events while loading is suspended or after release (loading_index -1), since
		// events queued before a cancel can still arrive.
		if (!_isSuspended && (loading_index >= 0)) {
			try{
				// Only event value 2 is acted on; other values are dropped without changing any
				// state.
				if (inEvent == 2){
					if (group_view_list == null) LogOut_D("group_view_list null");
					else if (group_view_list.size() <= loading_index) LogOut_D("group_view_list is smaller than loading_index");
					else {
						// get an image view
						View view = (View)group_view_list.get(loading_index);
						ImageView image_view = (ImageView)view.findViewById(R.id.groupthumbnail);
						// If building the bitmap runs out of memory, the view keeps its current
						// image, but the steps below still run so the rest of the groups keep
						// loading.
						try {
							// set image
							Bitmap bitmap = GroupThumbnailImage.getGroupThumbnail(list, _context);
							image_view.setImageBitmap(bitmap);
						}
						catch (OutOfMemoryError error) {
							LogOut_D("Out of Memroy");
						}

						// cancel the progress bar
						ProgressBar progressBar = (ProgressBar)view.findViewById(R.id.ProgressBar);
						progressBar.setVisibility(ProgressBar.INVISIBLE);

						list.clear();
						loading_index ++;

						// Chains to the next group; together with the starts in the subclasses
						// this keeps the loads running one after another.
						startLoadingNextItem();
					}
				}
			}
			catch( IndexOutOfBoundsException e ){
				LogOut_D("Can not access to array list.");
			}
		}else{
			LogOut_D("This event is remainning event in the queue, so it'll be igore.");
		}
	}

	@Override
	public void getResources() {
		// Recreates the list dropped by releaseResources; subclasses call this before adding their
		// views to it.
		if (group_view_list == null) group_view_list = new ArrayList<View>();
		
		Bitmap noimageIcon = BitmapFactory.decodeResource(
				_context.getResources(), 
				R.drawable.no_image_thumbnail);
		
		NflcInterface.dmcSetNoimageThumbnailImage(noimageIcon);
	}
	
	@Override
	public boolean releaseResources() {
		
		if (group_view_list != null) {
			// With the list nulled, getCount returns 0 and getView returns placeholders until
			// getResources runs again.
			group_view_list.clear();
			group_view_list = null;
		}

		notifyDataSetInvalidated();

		// Makes cbLoadImagesEvent ignore any load still finishing.
		loading_index = -1;
		
		return super.releaseResources();
	}
	
	@Override
	//　オーバーライドして、ボタンや画像の数を返してあげる
	public int getCount() {
		return group_view_list == null ? 0 : group_view_list.size();
	}
	
	@Override
	//　オーバーライドして、ボタンや画像のViewを返す
	public View getView(int position, View convertView, ViewGroup parent) {
		// Returns the group's own persistent view and never reuses convertView; positions with no
		// view get an empty ImageView.
		return group_view_list == null ? new ImageView(_context) : 
			group_view_list.size() <= position  ? new ImageView(_context) : 
				group_view_list.get(position);
	}

	public int getThumnailSizePixel(){
		return size_pixcel;
	}
}
