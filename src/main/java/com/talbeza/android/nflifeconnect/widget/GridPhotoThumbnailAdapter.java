/*
 * Backs a photo thumbnail grid: a subclass fills the content list, and the adapter keeps one slot
 * per content entry holding its lazily built view and its composited thumbnail bitmap.
 * getResources must run before the grid asks for views; it loads the list, builds the base and
 * no-image bitmaps and creates the slots, while releaseResources recycles and drops them. getView
 * shows a slot, asks NflcInterface to load a missing thumbnail, and frees the bitmaps held
 * HOLD_PICTURE_NUMBER positions ahead of it and behind it. Loaded images arrive through
 * cbLoadImageEvent and are drawn onto the base, and setFocus overlays a border on the focused
 * cell. A tap opens either the local viewer or a player selection dialog.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class GridPhotoThumbnailAdapter 
	extends AbsSingleSelectAdapter
	implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener {
	/** キャッシュアウトする基準 */
	private static int HOLD_PICTURE_NUMBER = 32;
	private static final int FOCUS_RECT_STROKE_WIDTH = 2;
	/**
	 * Corner radius of the focus border; (float)2 * 2 / 3 is evaluated in float and gives about
	 * 1.33 pixels.
	 */
	private static final float FOCUS_RECT_STROKE_ROUND = (float)FOCUS_RECT_STROKE_WIDTH * 2 / 3;
	
	/**
	 * Transparent band, in pixels, that createThumbnailBase adds on every side of the base image;
	 * the focus border in setFocus shows through it.
	 */
	private static final int GRID_PHOTO_THUMBNAIL_MARGIN = 2;
	/**
	 * Offset at which drawThumbnail places a loaded photo on the base.
	 */
	private static final int GRID_PHOTO_THUMBNAIL_PHOTO_MARGIN_LEFT = 6;
	private static final int GRID_PHOTO_THUMBNAIL_PHOTO_MARGIN_TOP= 5;
	/**
	 * Requested thumbnail side in density-independent units, 50 * 16 / 12 = about 66.7; the
	 * constructor scales it by screen density.
	 */
	private static final float THUMBNAIL_DEST_SIZE_DPI = 50F * 16 / 12;
	
	/** サムネイル画像一枚の基底となるbitmap */
	protected Bitmap _thumbnail_base;
	/**
	 * Placeholder shown when a thumbnail fails to load or runs out of memory; it is the same
	 * square size as the base.
	 */
	protected Bitmap _noimage;
	/**
	 * Side of the square base bitmap, set in getResources; every composited thumbnail is created
	 * at this size.
	 */
	protected int _thumbnailWidthHeight;
	/**
	 * Pixel side passed to the loader as both width and height; at density 2.0 it is (int)(66.67 *
	 * 2) = 133.
	 */
	protected int _thumbnailDestSideDPI;
	/** コンテンツリスト */
	protected ArrayList<NflcContentInfo> _contentsList;
	// カレントフォーカス管理用
	private int _prev_focus_index = -1;
	
	// アクセスカウント
	protected int _loadCount = 0;
	
	/**
	 * サムネイル表示コンテキスト用クラス
	 *
	 */
	protected static class Thumbnail {
		/** 生成したView */
		public View view;
		/** 使用しているbitmap */
		public Bitmap bit_map;
	}

	/**
	 * One slot per entry of _contentsList at the same index, so a position, or an index found with
	 * indexOf, addresses both lists; null before getResources and after releaseResources.
	 */
	protected ArrayList<Thumbnail> _base = null;
	
	public GridPhotoThumbnailAdapter(Context _context) {
		super(_context);
		LogOut_D("GridPhotoThumbnailAdapter()");
		
		// 画面密度に合わせたサムネイルの読み込みサイズ
		Resources r = _context.getResources();
		float scale = r.getDisplayMetrics().density;
		_thumbnailDestSideDPI = (int)(THUMBNAIL_DEST_SIZE_DPI * scale);

		_base = null;
	}

	/**
	 * Inflates one grid cell and shows the base placeholder in it until its thumbnail arrives.
	 */
	protected View getViewEntry(LayoutInflater inflator, NflcContentInfo content) {
		// Viewの生成
		View view = inflator.inflate(R.layout.phoththumbnail, null);
		ImageView base_iv = (ImageView)view.findViewById(R.id.thumbnail);
		base_iv.setImageBitmap(_thumbnail_base);
		return view;
	}

	protected ImageView getImageView(View view) {
		ImageView base_iv = (ImageView)view.findViewById(R.id.thumbnail);
		return base_iv;
	}

	protected void createThumbnailBase() {
		Bitmap thumbnail_base = BitmapFactory.decodeResource(_context.getResources(), R.drawable.photo_thumbnail_base);
		// The canvas is square and sized from the resource width plus GRID_PHOTO_THUMBNAIL_MARGIN
		// on both sides, so a 100 px wide image gives 104 x 104; the new bitmap starts
		// transparent, leaving a clear band around the drawn image.
		_thumbnail_base = Bitmap.createBitmap(thumbnail_base.getWidth() + 2 * GRID_PHOTO_THUMBNAIL_MARGIN, thumbnail_base.getWidth() + 2 * GRID_PHOTO_THUMBNAIL_MARGIN, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(_thumbnail_base);
		canvas.drawBitmap(thumbnail_base, (float)GRID_PHOTO_THUMBNAIL_MARGIN, (float)GRID_PHOTO_THUMBNAIL_MARGIN, null);
		// The decoded resource is no longer needed once it has been copied into _thumbnail_base.
		thumbnail_base.recycle();
	}
	
	/**
	 * 画像なしサムネイルの生成
	 */
	protected void createNoThumbnailImage() {
		Bitmap noimageIcon = BitmapFactory.decodeResource(this._context.getResources(), R.drawable.no_image_thumbnail);
		// Depends on _thumbnailWidthHeight, so getResources calls this only after
		// createThumbnailBase; needBase is false, so the icon lands at the photo offset on a
		// transparent square.
		_noimage = Bitmap.createBitmap(_thumbnailWidthHeight, _thumbnailWidthHeight, Bitmap.Config.ARGB_8888);
		drawThumbnail(_noimage, noimageIcon, false);
	}
	
	/**
	 * The subclass must fill _contentsList first, because its size sets the slot count; the base
	 * must be built before its width is recorded, and the no-image bitmap, which uses that width,
	 * comes last.
	 */
	public void getResources() {
		_loadCount = 0;
		getResourcesEx();

		if(_base != null) {
			_base.clear();
			_base = null;
		}
		_base = new ArrayList<Thumbnail>();
		createThumbnailBase();
		_thumbnailWidthHeight = _thumbnail_base.getWidth();
		
		final int size = _contentsList.size();
		
		if(size > 0)
			createSelectMode(_contentsList.size());
		
		// Empty slots are created in content order so that slot indices match content indices;
		// cbLoadImageEvent fills their bitmaps later.
		for(int idx = 0; idx < size; ++idx) {
			Thumbnail thumbnail = new Thumbnail();
			//データのオーダーと内容の対応付け用に必要
			thumbnail.view = null;
			thumbnail.bit_map = null;
			_base.add(thumbnail);
		}
		createNoThumbnailImage();
	}
	
	protected abstract void getResourcesEx();
	
	
	/**
	 * キャッシュセットの解放
	 */
	public boolean releaseResources() {
		// キャッシュセット解放 (クリア)
		if (_base != null) {
			// Every cached thumbnail is recycled before the slots are dropped; afterwards getCount
			// returns 0 and getView returns a bare ImageView until getResources runs again.
			for (Thumbnail t : _base)
				if(t.bit_map != null) {
					t.bit_map.recycle();
					t.bit_map = null;
				}
			_base.clear();
			_base = null;
		}
		_base = null;
		if (_contentsList != null) {
			_contentsList.clear();
			_contentsList = null;
		}
		_thumbnail_base = null;
		_noimage = null;
		
		// Cleared so that a later setFocus does not index into slots that no longer exist.
		_prev_focus_index = -1;
		
		notifyDataSetInvalidated();
		return super.releaseResources();
	}

	/*
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		return _contentsList == null ? 0 : _contentsList.size();
	}
	
	/*
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		return _contentsList == null ? null : _contentsList.get(position);
	}
	
	/**
	 * 画像の読み込み
	 * @param content
	 */
	protected void loadImage(NflcContentInfo content) {
		// The request is asynchronous; its result comes back through cbLoadImageEvent with this
		// adapter as the callback.
		NflcInterface.dmcLoadImageThumbnail(content, _thumbnailDestSideDPI, _thumbnailDestSideDPI, this);
	}

	/**
	 * Position 0 never triggers eviction; subclasses can override this to choose which positions
	 * evict.
	 */
	protected boolean isCasheOutable(int position) {
		return position != 0;
	}

	/*
	 * (非 Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	public View getView(int position, View v, ViewGroup arg2) {
		// Before getResources, or after releaseResources, there are no slots, so an empty
		// ImageView is returned.
		if(_base == null || _base.size() == 0)
			return new ImageView(_context);
		
		// オーダーからViewを参照
		Thumbnail t = _base.get(position);
		NflcContentInfo content = (NflcContentInfo)_contentsList.get(position);
		
		// Viewが生成されていない場合、生成する
		if(t.view == null)
			t.view = getViewEntry(_layoutInflater, content);

		v = t.view;
		
		CheckBox checkbox = (CheckBox)v.findViewById(R.id.check_box);
		if(checkbox != null)
			setUpCheckbox(position, checkbox, true);

		// 画像が解放されていればロードする
		if(t.bit_map != null && t.bit_map.isRecycled()) {
			ImageView base_iv = getImageView(v);
			base_iv.setImageBitmap(_thumbnail_base);
			loadImage(content);
			t.bit_map = null;
		// 現状アダプタ中にはない
		}else if(t.bit_map == null) {
			// Never loaded: a load is requested, and a newly created view keeps showing the base
			// until the image arrives.
			loadImage(content);
		}else {
			ImageView base_iv = getImageView(v);
			base_iv.setImageBitmap(t.bit_map);
		}
		
		// HOLD_PICTURE_NUMBER 先の画像をキャッシュアウト
		if(isCasheOutable(position) && (position + HOLD_PICTURE_NUMBER) < _base.size()){
			Thumbnail outGrid = _base.get(position + HOLD_PICTURE_NUMBER);
			if(outGrid.bit_map != null) {
				outGrid.bit_map.recycle();
				outGrid.bit_map = null;

				ImageView base_iv = getImageView(outGrid.view);
				base_iv.setImageBitmap(_thumbnail_base);
			}
		}
		// HOLD_PICTURE_NUMBER 前の画像をキャッシュアウト
		if(isCasheOutable(position)
			&& position > HOLD_PICTURE_NUMBER 
			&& _base.size() > HOLD_PICTURE_NUMBER - position){
			// Eviction behind: at position 40, slot 8 is freed in the same way.
			Thumbnail outGrid = _base.get(position - HOLD_PICTURE_NUMBER);
			if(outGrid.bit_map != null) {
				outGrid.bit_map.recycle();
				outGrid.bit_map = null;

				ImageView base_iv = getImageView(outGrid.view);
				base_iv.setImageBitmap(_thumbnail_base);
			}
		}
		
		return v;
	}

	
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> array) {}

	/**
	 * Finds the slot through the content's first equal entry in the list and draws the image into
	 * it; events that arrive after releaseResources, or for content no longer in the list, are
	 * ignored.
	 */
	public void cbLoadImageEvent(int in_event, NflcContentInfo content, Bitmap in_bitmap) {
		if (_base == null) {
			LogOut_D("This event is remainning event in the queue, so it'll be igore.");
			return;
		}

		// コンテンツのインデックスを取得
		int index = _contentsList.indexOf(content);
		
		// コンテンツのインデックスが -1となるケースもある
		if(index < 0) {
			LogOut_D("Could not found the target object");
			return;
		}
		
		try {
			// コンテンツのインデックスからサムネイル情報を取得
			Thumbnail thumbnail = _base.get(index);
			// コンテンツに対応するViewが存在しない場合も存在する。
			// 画像を設定したくてもしようがないので何もしない
			if(thumbnail.view == null)
				return;
			
			// ImageViewを取得する
			ImageView imageView = getImageView(thumbnail.view);
			
			// サムネイルの描画
			if(in_bitmap != null) {
				try {	
					// A thumbnail this slot already holds is recycled before it is replaced.
					if(thumbnail.bit_map != null) {
						thumbnail.bit_map.recycle();
						thumbnail.bit_map = null;
					}
					// ARGB_4444 takes two bytes per pixel, half of the ARGB_8888 base.
					thumbnail.bit_map = Bitmap.createBitmap(_thumbnailWidthHeight, _thumbnailWidthHeight, Bitmap.Config.ARGB_4444);
					
					drawThumbnail(thumbnail.bit_map, in_bitmap);
					// ImageViewを取得してサムネイルイメージを張り付ける
					imageView.setImageBitmap(thumbnail.bit_map);
					content.setThumbnailImage(thumbnail.bit_map);
					// The loader's bitmap is recycled once it has been drawn into the slot's own
					// copy.
					in_bitmap.recycle();

					// Setting the plain bitmap above removed any focus border, so the focused cell
					// gets its border again.
					if(index == _prev_focus_index)
						setFocus(index);
					
				} catch (OutOfMemoryError e) {
					LogOut_D("Out of Memroy");
					// On OutOfMemoryError the no-image placeholder is shown and the slot is left
					// empty, so getView requests the image again later.
					imageView.setImageBitmap(_noimage);
					thumbnail.bit_map = null;
				} finally {
					// Runs on every outcome, so the content never keeps a thumbnail that the slot
					// does not hold.
					if(thumbnail.bit_map == null)
						content.setThumbnailImage(null);
				}
			// サムネイル画像が取得できなかった場合
			} else {
				// A null bitmap means the load failed; the slot stays empty.
				imageView.setImageBitmap(_noimage);
			}

		}
		catch ( IndexOutOfBoundsException e ) {
			LogOut_D("Can not access to array list.");
		}
	}
	
	/**
	 * Pending loads are cancelled first. The whole list is handed to LocalImagePlay; unless the
	 * settings flag asks for device selection and only when no default remote renderer exists, the
	 * local viewer opens at this position, otherwise the player dialog receives the position under
	 * key "1".
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NflcInterface.dmcCancelLoadImages();
		
		LocalImagePlay.setContentList(_contentsList);

		SelectPlayerDialogCallback cbs = null;
		try {
			// If the context does not implement SelectPlayerDialogCallback, cbs stays null and the
			// dialog is built without a callback.
			cbs = (SelectPlayerDialogCallback)_context;
		}
		catch (ClassCastException e) {
			LogOut_D("onItemClick ClassCastException" + e);
		}

		SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(_context, cbs);
		HashMap<String, Integer> hashMap = new HashMap<String, Integer>();
		hashMap.put("1", new Integer(position));
		if(SettingsActivity.getSelectDeviceMessage(_context) == false) {
			if(selectPlayerDialog.hasRemoteDMRInDefaultValue()) {
				selectPlayerDialog.createRemoteDialog(false, hashMap);
			}else {
				Intent intent = new Intent(_context, LocalImagePlay.class);
				intent.putExtra("PHOTOIDX", position);
				((Activity)_context).startActivityForResult(intent, 3);
			}
		}else {
			selectPlayerDialog.createRemoteDialog(false, hashMap);
		}
	}

	/**
	 * Draws the photo at the photo offset, over the base when needBase is true; an
	 * OutOfMemoryError is only logged, and basemap keeps whatever was drawn before it.
	 */
	protected void drawThumbnail(Bitmap basemap, Bitmap thumbnail, boolean needBase) {
		Canvas canvas;
		try {
			canvas = new Canvas(basemap);
			if(needBase)
				canvas.drawBitmap(_thumbnail_base, .0f, .0f, null);
			canvas.drawBitmap(thumbnail, (float)GRID_PHOTO_THUMBNAIL_PHOTO_MARGIN_LEFT, (float)GRID_PHOTO_THUMBNAIL_PHOTO_MARGIN_TOP, null);
		} catch (OutOfMemoryError e ) {
			LogOut_D("canvas could not be generated");
		}
	}
	
	protected void drawThumbnail(Bitmap basemap, Bitmap thumbnail) {
		drawThumbnail(basemap, thumbnail, true);
	}

	/**
	 * Stores the pressed photo's title for getTitle; returning false leaves the long click
	 * unconsumed.
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		photoTitle = ((NflcContentInfo)_contentsList.get(position)).getTitle();
		return false;
	}

	public String getTitle() {
		return getGridPhotoTitle();
	}
	
	protected String photoTitle = null;
	/**
	 * 写真一覧のタイトルを返す
	 * @return 選択中の写真タイトル
	 */
	private String getGridPhotoTitle() {
		return photoTitle; 
	}

	/**
	 * Opens the local viewer at the given position directly, without the player dialog.
	 */
	public void startLocalPlay(int position) {
		gridPhotoLocalPlay(position);
	}
	
	private void gridPhotoLocalPlay(int position) {
		LocalImagePlay.setContentList(_contentsList);
		Intent intent = new Intent(_context, LocalImagePlay.class);
		intent.putExtra("PHOTOIDX", position);
		_context.startActivity(intent);
	}

	
	/**
	 * A negative index clears focus by giving the previous cell back its plain thumbnail.
	 * Otherwise the new cell shows a bordered copy of its bitmap and the previous cell is
	 * restored. Cells whose bitmap is missing or recycled are left unchanged, and the index is
	 * stored in every case so that cbLoadImageEvent can redraw the border after a reload.
	 */
	public void setFocus(int index) {
		// フォーカスの解除
		if(index < 0) {
			if(_prev_focus_index >= 0 && _prev_focus_index != index) {
				Thumbnail prev_thumbnail = _base.get(_prev_focus_index);
				if(prev_thumbnail.bit_map != null && !prev_thumbnail.bit_map.isRecycled()) {
					ImageView prev_imageview = (ImageView)(prev_thumbnail.view.findViewById(R.id.thumbnail));
					prev_imageview.setImageBitmap(prev_thumbnail.bit_map);
				}
			}
		}else {
			Thumbnail thumbnail = _base.get(index);
			if(thumbnail.bit_map != null && !thumbnail.bit_map.isRecycled()) {
				// thumbnail.bitmap からフォーカス枠付きのbitmapを生成
				final int base_width = thumbnail.bit_map.getWidth();
				final int base_height = thumbnail.bit_map.getHeight();
				
				// The border goes on a separate copy, so the slot's own bitmap stays plain and
				// restoring a cell only means showing that bitmap again.
				Bitmap new_bm = Bitmap.createBitmap(base_width , base_height , Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(new_bm);
				Paint paint = new Paint();
				
				paint.setAntiAlias(true);
				paint.setStyle(Paint.Style.STROKE);
				paint.setStrokeWidth(FOCUS_RECT_STROKE_WIDTH);
				paint.setColor(Color.argb(255, 0, 220, 255));
				// The border is drawn first and the thumbnail over it, so the border stays visible
				// only where the thumbnail is transparent, such as its outer margin from
				// createThumbnailBase.
				canvas.drawRoundRect(new RectF((float)FOCUS_RECT_STROKE_WIDTH, (float)FOCUS_RECT_STROKE_WIDTH, (float)(base_width - FOCUS_RECT_STROKE_WIDTH), (float)(base_height - FOCUS_RECT_STROKE_WIDTH)), FOCUS_RECT_STROKE_ROUND, FOCUS_RECT_STROKE_ROUND, paint);
				canvas.drawBitmap(_base.get(index).bit_map, .0f, .0f, null);

				ImageView imageview = (ImageView)(_base.get(index).view.findViewById(R.id.thumbnail));
				imageview.setImageBitmap(new_bm);
			}

			if(_prev_focus_index >= 0 && _prev_focus_index != index) {
				Thumbnail prev_thumbnail = _base.get(_prev_focus_index);
				if(prev_thumbnail.bit_map != null && !prev_thumbnail.bit_map.isRecycled()) {
					ImageView prev_imageview = (ImageView)(prev_thumbnail.view.findViewById(R.id.thumbnail));
					prev_imageview.setImageBitmap(prev_thumbnail.bit_map);
				}
			}
		}
		
		_prev_focus_index = index;
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	/**
	 * Loads restart only when scrolling stops: pending requests are cancelled, and
	 * notifyDataSetChanged makes the grid call getView for the visible cells, which then requests
	 * any missing thumbnails.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// ここでリロードを掛ける
			Log.d(">>>>>>>> scroll ", "idle");
			
			// 取得中の場合は一旦停止
			NflcInterface.dmcCancelLoadImages();
			notifyDataSetChanged();
			break;
		default:
			Log.d(">>>>>>>> scroll ", "unknow");
			break;
		}
	}

	public int getContentId(int index){
		return _contentsList.get(index).getID();
	}
	
}
