/*
 * Shows a list of music tracks with a thumbnail on each row and routes clicks to local or remote
 * playback. getResources clears the old data and calls getResourcesEx to fetch the tracks;
 * subclasses override only that step to change the source. It then publishes the tracks as
 * _contentList, fills _iconImageList with one placeholder per row, and asks NflcInterface to load
 * thumbnails asynchronously with this adapter as the callback. cbLoadImagesEvent replaces the
 * placeholders in arrival order, and getView reads each row's icon from that list. setFocus marks
 * the locally playing row, which getView draws with a different background.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalMusicPlay;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 音楽コンテンツ画面のコンテンツ一覧画面用AbsListViewAdapter<br/>
 * 
 * 音楽コンテンツ画面(ListMusic)でアーティスト別の選択で選ばれたアーティストや、
 * アルバム別の選択で選ばれたアルバムの楽曲一覧や、個々のアルバムの楽曲一覧を提供する機能を提供する。
 * 
 */
public class ListMusicListAll extends AbsSingleSelectAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/* サムネイル画像の背景のサイズ[dpi] */
	private final static float THUMBNAIL_BACKGROUND_SIZE_DPI = 44;
	/* サムネイル画像のサイズ[dpi] */
	private final static float THUMBNAIL_DEST_SIZE_DPI = 40;
	
	/* 読み込んだサムネイル画像数 */
	private int _loadCount = 0;
	
	/* 音楽コンテンツ一覧情報リスト */
	protected ArrayList<NflcContentInfo> _musicContentsList = null;

	/* ロングクリックされた曲名 */
	private String musicTitle = null;
	
	/* ローカル再生対象位置 -1:ローカル再生対象なし */
	private int _localPlayTargetPosition = -1;

	/* サムネイル画像アイコンリスト */
	protected LinkedList<Bitmap> _iconImageList = null;
	
	/* 音楽コンテンツのサムネイル画像取得不可時のアイコン画像リソース */
	protected Bitmap _noImageIcon = null;
	
	/* 音楽コンテンツ画像アイコンのサイズ変更のための倍率 */
	private float scale;
	/**
	 * Placeholder edge length in pixels: the 44 dp background size times the display density. For
	 * example, density 2.0 gives 88.
	 */
	private int  size_pixcel;

	/**
	 * コンストラクタ
	 * @param c コンテキスト
	 */
	public ListMusicListAll(Context c) {
		super(c);
		LogOut_D("ListMusicListAll()");
		
        Resources r = c.getResources();
        // Density is the number of pixels per dp, so multiplying a dp size by it gives a pixel
        // size.
        scale  = c.getResources().getDisplayMetrics().density;	//DPI取得
        
        size_pixcel = (int)(THUMBNAIL_BACKGROUND_SIZE_DPI * scale);	//DPI→pixcel変換
        
		
		/* サムネイル画像初期化 */
		Bitmap icon = BitmapFactory.decodeResource(r, R.drawable.music_icon);
		// The placeholder is scaled once here and shared by every row's slot in _iconImageList.
		_noImageIcon = Bitmap.createScaledBitmap(icon, getThumnailSizePixel(), getThumnailSizePixel(), true);
	}
	
	/**
	 * Returns the background size in pixels, not the 40 dp thumbnail size used when loading
	 * images.
	 */
	public int getThumnailSizePixel() {
		
		return size_pixcel;
	}

	/**
	 * セットされている音楽コンテンツ情報のリストを解放
	 */
	@Override
	protected void destroyList() {
		super.destroyList();
		if (_musicContentsList != null) {
			_musicContentsList.clear();
			_musicContentsList = null;
		}
		// Setting _iconImageList to null also makes cbLoadImagesEvent ignore image callbacks that
		// arrive late.
		if (_iconImageList != null) {
			_iconImageList.clear();
			_iconImageList = null;
		}
	}
	
	/**
	 * サーバー一覧から音楽楽曲一覧を取得する。
	 * @see com.talbeza.android.nflifeconnect.widget.ListMusicListAll#getResources()
	 */
	protected void getResourcesEx() {
		// The default data source for getResources; subclasses replace this call to fetch a
		// narrower list.
		_musicContentsList = NflcInterface.dmcGetMusicList(1024, false);
	}
	
	/**
	 * 音楽楽曲一覧を取得し(getResourcesEx())、また各リストコンテンツの表示に使用する
	 * サムネイル画像の読み込みを要求する。
	 * 戻り値がnullまたは空の場合は、ListView等にデータをセットしない。<br/>
	 * @see com.talbeza.android.nflifeconnect.widget.ListMusicListAll#getResources()
	 */
	@Override
	public void getResources() {
		
		// Clearing first means a null or empty fetch leaves _musicContentsList and _iconImageList
		// null.
		destroyList();

		getResourcesEx();
		
		/* サーバデータ取得データが無い場合は、何も表示しない */
		if (_musicContentsList == null ) {
			return;
		} else if (_musicContentsList.isEmpty()){
			return;
		}

		_contentList = _musicContentsList;
		
		/*
		 * サムネイル画像アイコンは非同期取得なので
		 * サーバデータ分アイコンリストの領域を用意して代替画像をセット
		 */
		int listNum = _musicContentsList.size();
		_iconImageList = new LinkedList<Bitmap>();
		// One placeholder per track keeps _iconImageList the same size as the track list, so
		// getView can index it before any thumbnail has arrived.
		for (int i = 0; i < listNum; i++) {
			_iconImageList.add(_noImageIcon);
		}
		
		// ダミーサムネイルをセット
		NflcInterface.dmcSetNoimageThumbnailImage(_noImageIcon);
		
		/*
		* サムネイル画像の読み込み
		*/
		_loadCount = 0;
		if(_musicContentsList != null) {

			// Thumbnails are requested at 40 dp, for example 80 px at density 2.0, which is
			// smaller than the 88 px placeholder.
			int convert_pixcel_40 = (int)(THUMBNAIL_DEST_SIZE_DPI * scale);	//DPI→pixcel変換
			/* サムネイル画像取得・設定 */
			NflcInterface.dmcLoadImages(_musicContentsList, convert_pixcel_40, convert_pixcel_40, this);
		}	
	}
	
	@Override
	public boolean releaseResources() {
		// The data is cleared before observers are told it is invalid, so they see the list as
		// gone.
		destroyList();
		musicTitle = null;
		notifyDataSetInvalidated();
		return super.releaseResources();
	}
	
	/**
	 * サムネイル画像の読み込み結果を受け取り、アイコンリストに反映する。<br/>
	 */
	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list ){
		/* 破棄処理で切断された場合は何もしない */
		if(_iconImageList != null && inEvent == 1 ) {
			// Assumes callbacks arrive in list order: the n-th event with code 1 fills slot n.
			// After the bitmap goes into its slot, the content object's reference to it is set to
			// null. An index past the end of the list is logged instead of thrown.
			try {
				/* サムネイルデータ */
				Bitmap imageData = list.get(_loadCount).getThumbnailImage();
				
				/* 非同期のためリストの建て替え 中身を入れ替え*/
				_iconImageList.set(_loadCount,  imageData);

				/* データ破棄 */
				list.get(_loadCount).setThumbnailImage(null);
			}
			catch(IndexOutOfBoundsException e) {
				LogOut_D("Can not access to array list.");
			}
			// The counter advances even when the slot could not be set, so later events stay
			// matched to their arrival count.
			_loadCount++;
		}
	}
	
	/**
	 * ViewHolder<br/>
	 * 音楽一式コンテンツの1要素を表示するためのViewHolderクラス
	 */
	protected static class ViewHolder {
		TextView text_line1 = null;
		TextView text_line2 = null;
		ImageView image = null;
	}
	
	/**
	 * ロングクリックされた曲名の取得処理
	 * 
	 * @see com.talbeza.android.nflifeconnect.widget.AbsListViewAdapter#getTitle()
	 */
	@Override
	public String getTitle() {
		return musicTitle;
	}
	
	/**
	 * 音楽コンテンツの楽曲一式一覧情報のリストから位置で指定された要素を
	 * Viewにリスト項目としてセットして返す
	 * 
	 * @param position リストの位置
	 * @param convertView 再利用されるView
	 * @param parent 親View
	 * @return View position位置に対応した曲名等がセットされたリスト項目用のView
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A fresh row is inflated and its holder bound; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			/* リスト項目用レイアウトを設定 */
			convertView = _layoutInflater.inflate(
					R.layout.listview_musicall, null);

			holder = new ViewHolder();
			holder.text_line1 = (TextView) convertView
					.findViewById(R.id.toptext);
			holder.text_line2 = (TextView) convertView
					.findViewById(R.id.bottomtext);
			holder.image = (ImageView) convertView
					.findViewById(R.id.icon);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		NflcContentInfo contentInfo = (NflcContentInfo) getItem(position);

		holder.text_line1.setText(contentInfo.getTitle());
		holder.text_line2.setText(contentInfo.getArtist());
		
		// The icon slot is chosen by getItemId(position), not by the position directly.
		int index = (int) getItemId(position);
		Bitmap imgBitmap = _iconImageList.get(index);
		holder.image.setImageBitmap(imgBitmap);
		

		/*
		*  ローカル再生されているリストなら、BG色を変更する。
		*/
		if (_localPlayTargetPosition == position) {
			// The row set by setFocus gets the pressed background, and every other row is reset to
			// the focus background. The reset is needed because recycled views keep their previous
			// background.
			convertView.setBackgroundResource(R.drawable.list_base_p);
		} else {
			convertView.setBackgroundResource(R.drawable.list_focus);
		}
		
		
		return convertView;
	}
	
	
	/**
	 * ローカル再生対象の位置を設定し、リストを再描画する
	 * @see com.talbeza.android.nflifeconnect.widget.AbsGroupSelectAdapter#setFocus(int)
	 */
	@Override
	public void setFocus(int position) {

		LogOut_D("setFocus position = " + position );
		
		// The initial value, -1, matches no row, so no row is highlighted until this is called.
		_localPlayTargetPosition = position;
		
		// 再描画させる
		super.notifyDataSetChanged();
	}	
	
	/**
	 * リスト項目クリックリスナ<br/>
	 * コンテンツ一覧画面のリスト項目がクリックされた時に呼び出される。<br/>
	 * 選択された楽曲の情報(音楽コンテンツ情報)を設定して、プレーヤー選択画面を出す。
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		/* ローカルビデオプレイヤーに再生すべきコンテンツリストを設定 */
		LocalVideoPlay.setContentList( _musicContentsList );
		
		SelectPlayerDialogCallback selectPlayerDialogCallback = null;
		try {
			// If the context does not implement the callback interface, the failure is logged and
			// the dialog gets a null callback.
			selectPlayerDialogCallback = (SelectPlayerDialogCallback)_context;
		} catch (ClassCastException e) {
			LogOut_D("onItemClick ClassCastException" + e);
		}
		SelectPlayerDialog spd = new SelectPlayerDialogList( _context, selectPlayerDialogCallback);


		// Keys "1" and "2" hold the clicked position and the type value 2 passed to the dialog.
		HashMap<String, Integer> postInfoMap = new HashMap<String, Integer>();
		Integer positionInteger = new Integer(position);
		Integer typeInteger = new Integer( 2 );

		postInfoMap.put( "1", positionInteger );	// 一覧でのポジション情報を設定
		postInfoMap.put( "2", typeInteger );			// 音楽タイプ情報を設定
		
		/* 設定でデバイス選択メッセージを表示する場合 */
		if (SettingsActivity.getSelectDeviceMessage(_context)) {
			
			// When the settings ask for device selection, the dialog is always shown. Otherwise
			// local playback starts only when hasRemoteDMRInDefaultValue reports false, and it
			// requires _context to be an Activity.
			spd.createRemoteDialog(false, postInfoMap);
			
		} else {
			/* デフォルトのリモートプレーヤーが存在しない場合はローカルプレーヤーを起動 */
			if (spd.hasRemoteDMRInDefaultValue() == false) {
			
				/* ローカル音楽プレーヤー起動用インテントを作成 */
				Intent i = new Intent(_context, LocalMusicPlay.class);
				/* 実際にプレーヤーに渡すのは位置のTagだけ */
				i.putExtra( "index", position );
				
				// デフォルトデバイスが無い場合
				((Activity) _context).startActivityForResult(i, 3);
			
			} else {
				/*
				 * 選択ダイアログ表示
				 */
				spd.createRemoteDialog(false, postInfoMap);
			}
		}
	}

	/**
	 * コンテンツ一覧ローカル再生処理<br/>
	 * ローカル音楽プレーヤーを起動する。<br/>
	 * 
	 * @param position 選択されたポジション情報(int)
	 *
	 */
	private void listMusicLocalPlay(int position) {
		LogOut_D("listMusicLocalPlay() position=" + position);
		
		/* ローカルビデオプレイヤーに再生すべきコンテンツリストを設定 */
		LocalVideoPlay.setContentList( _musicContentsList );
		
		/* ローカル音楽プレーヤー起動用インテントを作成 */
		Intent i = new Intent(_context, LocalMusicPlay.class);
		/* 実際にプレーヤーに渡すのは位置のTagだけ */
		i.putExtra("index", position);
		// Only the index travels in the intent; the track list reaches the player through
		// LocalVideoPlay.setContentList above.
		_context.startActivity(i);
	}
	
	
	/**
	 * リスト項目ロングクリックリスナ
	 * 選択された曲名(音楽コンテンツ名)取得
	 * 
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// Stores the title for getTitle. Returning false leaves the long press unconsumed.
		musicTitle = _musicContentsList.get(position).getTitle();

		return false;
	}
	
	
	/**
	 * ローカル再生(このデバイス)の選択時の処理<br/>
	 * ローカル音楽プレーヤーを起動する。<br/>
	 */
	public void startLocalPlay( int position ) {
		// Entry point for the local-playback choice; it skips the dialog and launches
		// LocalMusicPlay directly.
		listMusicLocalPlay(position);
	}
	
	/**
	 * サーバ一覧中のアイテムID<br/>
	 * 常に0を返す
	 * 
	 * @param position リストの位置
	 * @return int コンテンツID
	 */
	public int getContentId(int position) {
		// Returns 0 for every position.
		return 0;
	}

}
