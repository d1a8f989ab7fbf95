/*
 * Abstract base for list rows of single photos, supplying GridPhotoThumbnailAdapter with the row
 * layout, the placeholder and no-image bitmaps, and the drawing of a loaded thumbnail onto the
 * frame. Subclasses only fill _contentsList in getResourcesEx, and the click, title, id and
 * playback methods all read that list by position. A tap opens a player-selection dialog or plays
 * locally, depending on a setting and on whether the default renderer is remote. setFocus records
 * the playing position, which getView highlights.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.HashMap;

/**
 * 写真全てのリスト表示で使用されるベースとなるクラス
 *
 */
public abstract class ListPhotoListAdapter extends GridPhotoThumbnailAdapter 
implements AdapterView.OnItemClickListener ,AdapterView.OnItemLongClickListener{

	/**
	 * -1 means no row is highlighted.
	 */
	private int _localPlayTargetPosition = -1;

	public ListPhotoListAdapter(Context context)
	{
		super(context);

		Resources r = _context.getResources();
		// Screen density turns the dp constants into pixels; at density 2.0 the margin is 4 px,
		// the display size 80 px, and the cell width is the frame width plus 8.
		float scale = context.getResources().getDisplayMetrics().density;
		// 隙間（ピクセル）
		int marginLeft = (int)(LIST_ALL_PHOTO_THUMBNAIL_MARGIN_LEFT_DPI * scale);
		// 表示サイズ（ピクセル）
		_thumbnailDestSideDPI = (int)(THUMBNAIL_DEST_SIZE_DPI * scale);
		// 表示サイズ（ベース画像のサイズを読み込む）
		_thumbnail_base = BitmapFactory.decodeResource(r, R.drawable.list_thumbnail_s);
		// ↑から算出
		_thumbnailWidthHeight = _thumbnail_base.getWidth() + marginLeft * 2;
	}

	@Override
	protected void LogOut_D(String message)
	{
		LogOut.D(this, message);
	}

	@Override
	protected void LogOut_E(String message)
	{
		LogOut.E(this, message);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The background is set on every bind so that a recycled view does not keep the highlight
		// of another position.
		View view = super.getView(position, convertView, parent);
		/* 背景色設定 */
		if(_localPlayTargetPosition == position){
			view.setBackgroundResource(R.drawable.list_base_p);
		}else{
			view.setBackgroundResource(R.drawable.list_focus);
		}
		return view;
	}


	// 抽象メソッドの実装＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞

	@Override
	protected View getViewEntry(LayoutInflater vi, NflcContentInfo content)
	{
		// A new row is inflated for every entry and shows the placeholder frame until a thumbnail
		// is drawn.
		View view = vi.inflate(R.layout.listview_photoall,null);
		ImageView imageView = (ImageView)view.findViewById(R.id.icon);
		imageView.setImageBitmap(_thumbnail_base);
		TextView toptext = (TextView) view.findViewById(R.id.toptext);
		TextView bottomtext = (TextView) view.findViewById(R.id.bottomtext);
		toptext.setText(content.getTitle());
		bottomtext.setText(content.getDate());
		return view;
	}

	@Override
	protected ImageView getImageView(View view)
	{
		ImageView imageView = (ImageView)view.findViewById(R.id.icon);
		return imageView;
	}

	@Override
	protected void createThumbnailBase()
	{
		_thumbnail_base = BitmapFactory.decodeResource(_context.getResources(), R.drawable.list_thumbnail_s);
	}

	@Override
	protected void createNoThumbnailImage()
	{
		_noimage = BitmapFactory.decodeResource(_context.getResources(), R.drawable.no_image);
	}

	/**
	 * Positions above 12 return true; position 12 gives false and position 13 gives true.
	 */
	@Override
	protected boolean isCasheOutable(int position)
	{
		// この件数を超えたらキャッシュしない
		return position > 12;
	}

	// 抽象メソッドの実装＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list is shared with LocalImagePlay first, because each path below may start it.
		LocalImagePlay.setContentList(_contentsList);
		SelectPlayerDialogCallback selectPlayerDialogCallback = null;
		try {
			// If the context does not implement the callback, a null callback is passed to the
			// dialog.
			selectPlayerDialogCallback = (SelectPlayerDialogCallback)_context;
		} catch(ClassCastException ex) {
			LogOut_D("onItemClick ClassCastException" + ex);
		}
		SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(_context,selectPlayerDialogCallback);
		HashMap<String, Integer> dialogMap = new HashMap<String, Integer>();
		// The map carries the tapped position under key "1" and a fixed value under key "2".
		dialogMap.put("1", new Integer(position));
		dialogMap.put("2", new Integer(1));
		// With the setting off, a default remote renderer gets the dialog's remote path, otherwise
		// the photo plays locally with request code 3; with the setting on, the dialog is always
		// shown.
		if( !SettingsActivity.getSelectDeviceMessage(_context) ) {
			// 「選択画面を表示する」がオフの場合
			if( selectPlayerDialog.hasRemoteDMRInDefaultValue() ) {
				// リモート再生
				selectPlayerDialog.createRemoteDialog(false, dialogMap);
			} else {
				// ローカル再生
				Intent intent = new Intent(_context,LocalImagePlay.class);
				intent.putExtra("PHOTOIDX", position);
				((Activity)_context).startActivityForResult(intent,3);
			}
		} else {
			// 「選択画面を表示する」がオンの場合
			selectPlayerDialog.createRemoteDialog(false, dialogMap);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Stores the title for getTitle and returns false so the long click is not consumed.
		photoTitle = _contentsList.get(position).getTitle();
		return false;
	}

	@Override
	public String getTitle(){
		return getListPhotoTitle();
	}

	private String getListPhotoTitle()
	{
		return photoTitle;
	}

	@Override
	public void startLocalPlay(int position)
	{
		listPhotoLocalPlay(position);
	}

	private void listPhotoLocalPlay(int position) {
		// Starts at the given position without the slideshow flag and without waiting for a
		// result.
		LocalImagePlay.setContentList(_contentsList);
		Intent intent = new Intent(_context,LocalImagePlay.class);
		intent.putExtra("PHOTOIDX",position);
		_context.startActivity(intent);
	}
	@Override
	public int getContentId(int position)
	{
		// Returns 0 when no list is loaded.
		return _contentsList==null?0:_contentsList.get(position).getID();
	}

	// 画像描画＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞＞

	// リスト表示：左右余白
	private static final float LIST_ALL_PHOTO_THUMBNAIL_MARGIN_LEFT_DPI = 2.0f;
	// リスト表示：上下余白
	private static final float LIST_ALL_PHOTO_THUMBNAIL_MARGIN_TOP_DPI = (4.0f / 3);
	// 本体表示サイズを単位は「DPI」で定義（この値からピクセルに変換して表示）
	private static final float THUMBNAIL_DEST_SIZE_DPI = 40.0f;

	@Override
	protected void drawThumbnail(Bitmap basemap, Bitmap thumbnail)
	{
		// Offsets are the dp margins times density; at density 3.0 the image sits 6 px from the
		// left and 4 px from the top of the frame.
		float scale = _context.getResources().getDisplayMetrics().density;
		try {
			Canvas canvas = new Canvas(basemap);
			canvas.drawBitmap(_thumbnail_base,0,0,null);
			canvas.drawBitmap(thumbnail,LIST_ALL_PHOTO_THUMBNAIL_MARGIN_LEFT_DPI * scale,LIST_ALL_PHOTO_THUMBNAIL_MARGIN_TOP_DPI * scale,null);
		} catch(OutOfMemoryError ex) {
			LogOut_D("canvas could not be generated");
		}
	}
	// 画像描画＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜＜

	/**
	 * フォーカスと現在再生中のアイテムを設定
	 *
	 * @param index 位置
	 */
	@Override
	public void setFocus(int index)
	{
		LogOut_D("setFocus position = " + index);
		_localPlayTargetPosition = index;
		// Rebinding the rows makes getView apply the new highlight.
		super.notifyDataSetChanged();	// _localPlayTargetPositionの書き換えをビューに反映させる
	}
}
