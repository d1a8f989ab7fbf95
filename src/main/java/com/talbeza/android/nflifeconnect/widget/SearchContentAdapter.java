/*
 * Runs a keyword search over photos, music and movies, then shows the hits as one flat list with a
 * separator row before each non-empty category. getResources(key) resets the adapter and starts a
 * SearchThread. That thread posts its results back through the Handler, which copies them into the
 * adapter's fields and then calls updateList to inflate every row up front. _listPositon records
 * the first and last hit row of each category, so getView and onItemClick can map a list position
 * back to a category and an index. Photo rows get thumbnails composed onto a frame bitmap as image
 * load events arrive. Bitmaps far from the row being shown are recycled to limit memory.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.LocalMusicPlay;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;

import java.util.ArrayList;

public class SearchContentAdapter extends ListPhotoListAdapter
 implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener{

	private final static int	CATE_UNKNOWN = -1;
	/**
	 * Indices into the per-category arrays; updateList walks them in this order, so photos come
	 * first, then music, then movies.
	 */
	private final static int	CATE_PHOTO	= 0;
	private final static int	CATE_MUSIC	= 1;
	private final static int	CATE_MOVIE	= 2;
	private static final int	CATE_MAX	= 3;
	/**
	 * Each category search asks for hits starting at offset 0, with at most this many requested.
	 */
	private final static int	PHOTO_REQUEST_NUM =   128;
	private final static int	MUSIC_REQUEST_NUM =   128;
	private final static int	MOVIE_REQUEST_NUM =   128;

	/**
	 * Sizes in dp, multiplied by display density in the constructor; at density 2.0 the frame is
	 * 88 px square, the image sits 4 px from the left and (int)2.67 = 2 px from the top, and the
	 * destination side is 80 px.
	 */
	private final static float LIST_ALL_PHOTO_THUMBNAIL_BACKGROUND_SIZE_DPI = 44;
	private final static float LIST_ALL_PHOTO_THUMBNAIL_MARGIN_TOP_DPI = 40f/30f;
	private final static float LIST_ALL_PHOTO_THUMBNAIL_MARGIN_LEFT_DPI = 2f;
	private final static float LIST_ALL_PHOTO_THUMBNAIL_DEST_SIZE_DPI = 40f;

	/**
	 * Pixel offset at which cbLoadImageEvent draws a loaded image onto the frame.
	 */
	private int	_topPixcel;
	private int	_leftPixcel;

	/**
	 * Frame drawn under every composed thumbnail, and shown alone while a thumbnail is still
	 * loading.
	 */
	private Bitmap	_thumbnailBase;
	/**
	 * Shown when a load event carries no bitmap.
	 */
	private Bitmap _resizedImage;

	/**
	 * Hit lists and their sizes, indexed by CATE_*; tidyFields sets them to null and 0, and
	 * SearchThread's posted runnable fills them.
	 */
	private ArrayList<NflcContentInfo>[]	_contentList;
	private int[]	_contentListCnt;

	/**
	 * Hits across all categories, separators excluded; getCount adds one row per non-empty
	 * category.
	 */
	private int		_totalListCnt;

	private final Context _context;
	/**
	 * Bound to the looper of the constructing thread; search results are posted here, so the
	 * adapter fields change only on that thread.
	 */
	private final Handler		_handler;
	private float		_scale;
	/**
	 * Pre-inflated rows in display order, so a list position is an index into this list.
	 */
	private ArrayList<View> _viewArray;
	/**
	 * Most recently started search; a result posted by any other thread is dropped.
	 */
	private SearchThread	_searchThread;

	/**
	 * Per category, the row index of the first and last hit, separator not included.
	 */
	private ListPositon[] _listPositon;

	/**
	 * Distance in photo rows at which getView recycles a thumbnail bitmap, limiting how many
	 * decoded thumbnails stay alive around the row being shown.
	 */
	private static int	HOLD_PICTURE_NUMBER = 32;
	
	private class ListPositon {
		public int start;
		public int end;
	}

	public SearchContentAdapter(Context context) {
		super(context);
		LogOut_D("onCreate In");

		_context = context;

		_contentList = new ArrayList[CATE_MAX];
		_contentListCnt = new int[CATE_MAX];

		_listPositon = new ListPositon[CATE_MAX];	
		
		// Handler() needs a Looper on the current thread, so the adapter must be built on a looper
		// thread such as the UI thread.
		_handler = new Handler();

		for(int i=0; i<CATE_MAX; i++) {
			ListPositon	lp = new ListPositon();
			_listPositon[i] = lp;
		}

		// Must follow the loop above, since tidyFields writes start and end into every
		// ListPositon.
		tidyFields();

		Resources r = context.getResources();

		_scale = context.getResources().getDisplayMetrics().density;
		_topPixcel = (int)(LIST_ALL_PHOTO_THUMBNAIL_MARGIN_TOP_DPI * _scale);
		_leftPixcel = (int)(LIST_ALL_PHOTO_THUMBNAIL_MARGIN_LEFT_DPI * _scale);

		// Side of the square bitmap each photo thumbnail is composed into.
		_thumbnailWidthHeight = (int)(LIST_ALL_PHOTO_THUMBNAIL_BACKGROUND_SIZE_DPI * _scale);
		_thumbnailBase = BitmapFactory.decodeResource(r, R.drawable.list_thumbnail_s);
		_resizedImage = BitmapFactory.decodeResource(r, R.drawable.no_image); 

		NflcInterface.dmcSetNoimageThumbnailImage(null);

		_thumbnailDestSideDPI = (int)(LIST_ALL_PHOTO_THUMBNAIL_DEST_SIZE_DPI * _scale);

		LogOut_D("onCreate Out");
	}

	@Override
	public boolean	releaseResources() {
		if(_viewArray != null) {
			_viewArray.clear();
			_viewArray = null;
		}
		return super.releaseResources();
	}

	@Override
	public void getResources() {
	}

	/**
	 * Cancels pending image loads and resets all counts before the new search. The context must
	 * implement ISearchContent or the completion callback throws ClassCastException.
	 */
	public void getResources(String key) {
		LogOut_D("getResources In");
		NflcInterface.dmcCancelLoadImages();

		// Invalidated before the fields are cleared; until the callback runs, getCount returns 0.
		notifyDataSetInvalidated();

		tidyFields();

		// Runs on the handler thread after the search results were copied in; with hits it
		// rebuilds the rows before notifying the context, so the list can query them at once, and
		// with none it reports 0 without rebuilding.
		SearchThread	search_thread = new SearchThread(_handler, new Runnable() {
			public void run() {
				if( _totalListCnt > 0){ 
					updateList();
					((ISearchContent)_context).notifySearchDone(_totalListCnt);
				} else {
					((ISearchContent)_context).notifySearchDone(0);
				}
			}
		});

		search_thread.setSearchKey(key);
		// Stored before start so the posted result can check that no newer search has replaced it.
		_searchThread = search_thread;
		search_thread.start();

		LogOut_D("getResources Out");

		return;
	}


	@Override
	public int getCount() {
		int ret = _totalListCnt;
		for(int i =0; i < CATE_MAX; i++)  {
			if(_contentListCnt[i] > 0) {
				ret++;
			}
		}
		LogOut_D("getCount ret  = "+  ret);

		return	ret;
	}

	/**
	 * Ignores convertView and returns the prebuilt row; for photo rows it first makes sure a
	 * thumbnail is requested and trims distant bitmaps, and a position outside the built rows
	 * yields an empty ImageView.
	 */
	@Override
	public	View getView(int position, View convertView, ViewGroup parent) {
		View	ret_view;

		try {

			int	fix_cate = getFixCate(position);

			switch(fix_cate) {
			case 0:
				{
					// _base holds one Thumbnail per photo hit, in hit order, so the offset from
					// the section start indexes both _base and the photo list.
					int	content_pos = position - _listPositon[fix_cate].start;
					final GridPhotoThumbnailAdapter.Thumbnail	thumbnail = _base.get(content_pos);
					final NflcContentInfo	content = _contentList[fix_cate].get(content_pos); 

					// With no bitmap, or a recycled one, the bare frame is shown and the image is
					// requested again; the recycled reference is cleared so it is not drawn or
					// recycled twice.
					if(thumbnail.bit_map == null) {
						ImageView		imageview = (ImageView)thumbnail.view.findViewById(R.id.thumbnail_icon);
						imageview.setImageBitmap(_thumbnailBase);
						loadImage(content);
					} else if (thumbnail.bit_map.isRecycled()) {

						ImageView		imageview;

						imageview = (ImageView)thumbnail.view.findViewById(R.id.thumbnail_icon);
						imageview.setImageBitmap(_thumbnailBase);

						loadImage(content);
						thumbnail.bit_map = null;
					}

					// With content_pos 40 this recycles row 72 (if it exists) here and row 8
					// below; rows in between keep their bitmaps, and a recycled row gets a new
					// load the next time it is shown.
					if (isCasheOutable(content_pos)) {

						if(((content_pos + HOLD_PICTURE_NUMBER) < _base.size())) {

							GridPhotoThumbnailAdapter.Thumbnail cachOutUpper = _base.get(content_pos + HOLD_PICTURE_NUMBER);
							if (cachOutUpper.bit_map != null) {

								cachOutUpper.bit_map.recycle();
								cachOutUpper.bit_map = null;
								ImageView cachOut = getImageView(cachOutUpper.view);
								if (cachOut != null) {
									cachOut.setImageBitmap(_thumbnail_base);
								}

							}

						} 
					}

					// The lower neighbour is trimmed only when content_pos is above
					// HOLD_PICTURE_NUMBER.
					if (isCasheOutable(content_pos) && ((content_pos - HOLD_PICTURE_NUMBER) > 0))  {
						if(_base.size() > (HOLD_PICTURE_NUMBER - content_pos)) {

							GridPhotoThumbnailAdapter.Thumbnail cachOutLower = _base.get(content_pos - HOLD_PICTURE_NUMBER);

							if (cachOutLower.bit_map != null) {

								cachOutLower.bit_map.recycle();
								cachOutLower.bit_map = null;
								ImageView cachOut = getImageView(cachOutLower.view);
								if (cachOut != null) {
									cachOut.setImageBitmap(_thumbnail_base);
								}

							}

						}
					}				


					break;
				}
			default:
				{
					break;
				}
			}
			// Separator rows and music or movie rows come straight from the prebuilt list.
			ret_view = _viewArray.get(position);
		} catch (IndexOutOfBoundsException	e) {
			ret_view = new ImageView(_context);
		}
		return	ret_view;
	}





	/**
	 * The Thumbnail is appended without a bitmap, so its index in _base equals the photo's index
	 * in the hit list.
	 */
	private void createThumnail(View	view, ImageView	image_view ) {

		GridPhotoThumbnailAdapter.Thumbnail thumbnail = new GridPhotoThumbnailAdapter.Thumbnail();
		thumbnail.view = view;
		thumbnail.bit_map = null;

		image_view.setImageBitmap(_thumbnailBase);

		_base.add(thumbnail);
	}

	/**
	 * Rebuilds every row from the current hit lists; getCount only matches the row count once this
	 * has run.
	 */
	private	void	updateList() {
		LogOut_D("updateList In");
		LayoutInflater	li = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View	view;

		if(_viewArray == null ) {
			_viewArray = new ArrayList<View>();
		} else {
			 _viewArray.clear();
		}

		// Old thumbnails are recycled before clearing, because their rows are being discarded.
		if(_base != null) {
			for(GridPhotoThumbnailAdapter.Thumbnail thumbnail : _base) {		
				if(thumbnail.bit_map != null) {
					thumbnail.bit_map.recycle();
					thumbnail.bit_map = null;
				}
			}
			_base.clear();
		} else {
			_base = new ArrayList<GridPhotoThumbnailAdapter.Thumbnail>();
		}

		for(int i =0; i<CATE_MAX; i++) {

			ArrayList<NflcContentInfo>	info_list = _contentList[i];
			int	list_cnt = _contentListCnt[i];

			// An empty category gets no separator and keeps the -1 range from tidyFields.
			if(list_cnt == 0)  { continue; }

			view = li.inflate(R.layout.search_cont_list_seperator, null);

			TextView textview = (TextView)view.findViewById(R.id.text_seperator);
			_viewArray.add( view );

			switch(i) {
			case CATE_PHOTO: 
				{
					textview.setText(_context.getString(R.string.search_photos));

					// Read after the separator is added, so start is the first hit's row and end,
					// taken after the loop, is the last hit's row.
					_listPositon[CATE_PHOTO].start = _viewArray.size();
					LogOut_D("CATE_PHOTO.start = " + _listPositon[CATE_PHOTO].start);

					for(int k = 0; k<list_cnt; k++) {
						NflcContentInfo info = info_list.get(k);

						view = li.inflate(R.layout.search_cont_list_item_phot, null);

						_viewArray.add(view);
						TextView 	text1 = (TextView)view.findViewById(R.id.toptext);
						TextView	text2 = (TextView)view.findViewById(R.id.bottomtext);
						text1.setText(info.getTitle());
						text2.setText(info.getDate());

						createThumnail(view, (ImageView)view.findViewById(R.id.thumbnail_icon));

					}
					_listPositon[CATE_PHOTO].end = _viewArray.size() - 1;
					LogOut_D("CATE_PHOTO.end = " + _listPositon[CATE_PHOTO].end);
					break;
				}
			case CATE_MUSIC:
				{
					textview.setText(_context.getString(R.string.search_musics));

					_listPositon[CATE_MUSIC].start = _viewArray.size();
					LogOut_D("CATE_MUSIC.start = " + _listPositon[CATE_MUSIC].start);
					for(int k = 0; k<list_cnt; k++) {
						NflcContentInfo info = info_list.get(k);

						view = li.inflate(R.layout.search_cont_list_item_mus, null);

						_viewArray.add(view);

						TextView 	text1 = (TextView)view.findViewById(R.id.toptext);
						TextView	text2 = (TextView)view.findViewById(R.id.bottomtext);
						text1.setText(info.getTitle());
						text2.setText(info.getDurationHMMSS());
					}
					_listPositon[CATE_MUSIC].end =_viewArray.size()  - 1;
					LogOut_D("CATE_MUSIC.end = " + _listPositon[CATE_MUSIC].end);
					break;
				}
			case CATE_MOVIE:
				{
					textview.setText(_context.getString(R.string.search_movies));

					_listPositon[CATE_MOVIE].start =_viewArray.size();
					LogOut_D("CATE_MOVIE.start = " + _listPositon[CATE_MOVIE].start);
					for(int k = 0; k<list_cnt; k++) {
						NflcContentInfo info = info_list.get(k);

						view = li.inflate(R.layout.search_cont_list_item_mov, null);

						_viewArray.add(view);

						TextView 	text1 = (TextView)view.findViewById(R.id.toptext);
						TextView	text2 = (TextView)view.findViewById(R.id.bottomtext);
						text1.setText(info.getTitle());
						text2.setText(info.getArtist());

						// The playability icon is set only when the adapter is not used from the
						// remote player; otherwise the layout's icon stays.
						if(!this.getFromRemotePlayer()) {
							ImageView iconview = (ImageView)view.findViewById(R.id.icon);
							if ( info.getIsPlayableContent() ) {
								iconview.setImageResource(R.drawable.movie_icon);
							}else {
								iconview.setImageResource(R.drawable.movie_icon_s);
							}
						}

					}
					_listPositon[CATE_MOVIE].end = _viewArray.size() - 1;
					LogOut_D("CATE_MOVIE.end = " + _listPositon[CATE_MOVIE].end);
					break;
				}
			}
		}
		LogOut_D("updateList Out");
		return;
	}

	@Override
	protected void getResourcesEx() {
		return;

	}

	/**
	 * Same category lookup as getFixCate, so a separator row yields -1 and the click is ignored;
	 * the whole category list goes to the player through a static setter, with the clicked index
	 * as an extra.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NflcInterface.dmcCancelLoadImages();

		int	fix_cate = -1;
		for(int i =0; i < CATE_MAX; i++ ) {
			if(_listPositon[i].end == position) {
				fix_cate = i;
				break;
			} else if(_listPositon[i].end > position) {
				if(_listPositon[i].start <= position) {
					fix_cate = i;
				}
				break;
			}
		}

		if(fix_cate == -1 ) {
			return;
		}

		// In the 3-photo, 2-movie example, position 5 falls in the movie section, whose start is
		// 5, so index 0 is played.
		int	content_pos = position - _listPositon[fix_cate].start;


		Intent intent;

		switch( fix_cate )
		{
		case CATE_PHOTO:
			LocalImagePlay.setContentList( (ArrayList<NflcContentInfo>) _contentList[ fix_cate ] );
			intent = new Intent (_context, LocalImagePlay.class);
			intent.putExtra( "PHOTOIDX", content_pos );
			LogOut_D("Start LocalImagePlay PHOTOIDX = " +content_pos);
			break;
		case CATE_MUSIC:
			LocalVideoPlay.setContentList( (ArrayList<NflcContentInfo>) _contentList[ fix_cate ] );
			intent = new Intent(_context,LocalMusicPlay.class);
			intent.putExtra("index", content_pos);
			LogOut_D("Start LocalMusicPlay PLAY_INDEX = " + content_pos);
			break;
		case CATE_MOVIE:
			LocalVideoPlay.setContentList( (ArrayList<NflcContentInfo>) _contentList[ fix_cate ] );
			intent = new Intent(_context,LocalVideoPlay.class);
			intent.putExtra("index", content_pos);
			LogOut_D("Start LocalVideoPlay PLAY_INDEX = " + content_pos);
			break;
		default:
			return;
		}

		_context.startActivity(intent);
		return;
	}


	@Override
	public void cbLoadImageEvent(int in_event, NflcContentInfo content, Bitmap in_bitmap) {


		// Both are null before the first result and after tidyFields, so events from an earlier
		// search are dropped here.
		if (_base == null || _contentList[0] == null) {
			LogOut_D("This event is remainning event in the queue, so it'll be igore.");
			return;
		}

		// The photo's index in the hit list is also its index in _base.
		int index = _contentList[0].indexOf(content);

		if (index >= 0) {
			try {
				GridPhotoThumbnailAdapter.Thumbnail thumbnail = _base.get(index);
				if (thumbnail.view != null) {
					ImageView		imageview;
					imageview = (ImageView)thumbnail.view.findViewById(R.id.thumbnail_icon);

					if ( null != in_bitmap ) {
						try {
							
							// A previously composed bitmap is recycled before it is replaced.
							if (thumbnail.bit_map != null) {
								thumbnail.bit_map.recycle();
								thumbnail.bit_map = null;
							}
							
							// The frame goes at the origin and the loaded image is drawn at the
							// margin offsets; the incoming bitmap is then recycled, since only the
							// composite is kept.
							thumbnail.bit_map = Bitmap.createBitmap( _thumbnailWidthHeight, _thumbnailWidthHeight, Bitmap.Config.ARGB_4444);
								Canvas	canvas = new Canvas(thumbnail.bit_map);
							canvas.drawBitmap(_thumbnailBase, 0, 0, null);
							canvas.drawBitmap(in_bitmap, _leftPixcel, _topPixcel, null);
							
							in_bitmap.recycle();

							imageview.setImageBitmap(thumbnail.bit_map);
							LogOut_D("" + content.getURI() + " bitmap set");
						} catch( OutOfMemoryError e ) {
							LogOut_D("Out of Memroy");
							imageview.setImageBitmap(_noimage);	
							thumbnail.bit_map = null;
						} finally {
							// The content's thumbnail reference is cleared whether or not
							// composing succeeded.
							content.setThumbnailImage( null );
						}
					} else {
						imageview.setImageBitmap(_resizedImage);	
					}
				}
			} catch(IndexOutOfBoundsException e) {
				LogOut_D("Can not access to array list.");
			}
		} else {
			LogOut_D("Could not found the target object");
		}

		return;
	}

	/**
	 * Searches run off the UI thread into local arrays; a single posted runnable copies them into
	 * the adapter, so getCount and getView never see a half-applied result.
	 */
	private class SearchThread extends Thread {
		private Handler		_handler;
		private final Runnable	_listener;
		private String		_searchKey;

		public SearchThread(Handler handler, Runnable listener) {
			_handler	= handler;
			_listener	= listener;
		}

		public void setSearchKey(String key) {
			_searchKey = key;
		}

		public void run() {
			LogOut_D("startSearch Key = " + _searchKey);
			final ArrayList<NflcContentInfo>[] content_list = new ArrayList[CATE_MAX];
			final int[] content_list_cnt = new int[CATE_MAX];
			int total_list_cnt = 0;
			for(int i = 0; i< CATE_MAX; i++) {
				switch(i) {
				case CATE_PHOTO:
					content_list[i] = NflcInterface.dmcPhotoSearch(_searchKey, 0,  PHOTO_REQUEST_NUM);
					if( content_list[i] != null  && !content_list[i].isEmpty() ) {
						NflcInterface.dmcSetNoimageThumbnailImage( null );	
					}
					break;
				case CATE_MUSIC:
					content_list[i] = NflcInterface.dmcMusicSearch(_searchKey, 0,  MUSIC_REQUEST_NUM);
					break;
				case CATE_MOVIE:
					content_list[i] = NflcInterface.dmcMovieSearch(_searchKey, 0,  MOVIE_REQUEST_NUM);
					break;
				}
				// A null or empty result counts as zero hits.
				if( content_list[i] != null  && !content_list[i].isEmpty() ) {
					content_list_cnt[i] = content_list[i].size();
					total_list_cnt += content_list_cnt[i];
				} else {
					content_list_cnt[i] = 0;
				}
			}
			final int total = total_list_cnt;
			_handler.post(new Runnable() {
				public void run() {
					// A result from a search that getResources has since replaced is discarded.
					if (_searchThread != SearchThread.this) {
						return;
					}
					for(int i = 0; i < CATE_MAX; i++) {
						_contentList[i] = content_list[i];
						_contentListCnt[i] = content_list_cnt[i];
					}
					_totalListCnt = total;
					_listener.run();
				}
			});
		}
	}

	@Override
	public void cbLoadImagesEvent(int inEvent,
			ArrayList<NflcContentInfo> inContentInfoList) {

	}	



	private void tidyFields() {
		// A category without hits has no rows: -1 matches no position in getFixCate and
		// onItemClick.
		for(int i =0; i< CATE_MAX; i++) {
			_contentList[i] = null;
			_contentListCnt[i] = 0;
			_listPositon[i].start = -1;
			_listPositon[i].end = -1;
		}
		_totalListCnt = 0;
		// _loadCount is reset along with the counts.
		_loadCount = 0;
	}

	/**
	 * In the 3-photo, 2-movie example, photos span 1 to 3 and movies 5 to 6; positions 0 and 4
	 * stop at the first range whose end exceeds them but start after them, so they return -1, and
	 * the empty music range (-1) is skipped.
	 */
	private int getFixCate(int position) {
		int	fix_cate = -1;
		for(int i =0; i < CATE_MAX; i++ ) {
			if(_listPositon[i].end == position) {
				fix_cate = i;
				break;
			} else if(_listPositon[i].end > position) {
				if(_listPositon[i].start <= position) {
					fix_cate = i;
				}
				break;
			}
		}
		return fix_cate;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, pending loads are cancelled and notifyDataSetChanged makes the
		// list call getView again for the rows on screen, which requests thumbnails for rows that
		// have none.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			NflcInterface.dmcCancelLoadImages();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

}
