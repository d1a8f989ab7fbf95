/*
 * Lists music albums by name, each row showing the same music icon. getResources replaces any
 * previous album list with the result of dmcGetMusicAlbumList and offers it to the base class as
 * _contentList when it is non-empty. A tap stops preview image loading and opens ListViewActivity
 * on that album, and a long press stores the album name for getTitle.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import java.util.ArrayList;

/**
 * 楽曲アルバムのリスト表示クラス
 *
 *
 */
public class ListMusicAlbumAdapter extends AbsGroupSelectAdapter implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/** getView()高速化のための構造体 */
	protected static class ViewHolder {
			/**
			 * Row views are kept in the row's tag, so recycled rows skip findViewById.
			 */
			TextView text = null;
			ImageView image = null;
	}

	private ArrayList<NflcAlbumInfo> _albumList = null;
	private String musicAlbumTitle = null;

	/**
	 * Decoded once in the constructor and set on every row, so all rows share one bitmap.
	 */
	private Bitmap _musicIcon = null;

	/**
	 * リストの作成
	 *
	 * @param c
	 *            　Contextクラスのインスタンス
	 */

	public ListMusicAlbumAdapter(Context c) {
		super(c);

		LogOut_D("ListMusicAlbumAdapter()");

		_musicIcon = BitmapFactory.decodeResource(c.getResources(),
				R.drawable.music_icon);

	}

	/**
	 * リストに属するデータのクリア
	 */
	@Override
	protected void destroyList() {
		super.destroyList();
		if (_albumList != null) {
			_albumList.clear();
			_albumList = null;
		}
	}

	public void getResources() {
		// Clearing first means a reload never mixes old and new albums; _contentList is reassigned
		// only for a non-empty result.
		destroyList();
		_albumList = NflcInterface.dmcGetMusicAlbumList(false);
		if ((_albumList != null) && (!_albumList.isEmpty())) {
			_contentList = _albumList;
		}
	}
	/**
	 * リソースの解放
	 */
	@Override
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = _layoutInflater.inflate(R.layout.listview_musicalbum, null);
			holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.image = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		NflcAlbumInfo album = (NflcAlbumInfo)getItem(position);

		holder.text.setText(album.getAlbum());
		holder.image.setImageBitmap(_musicIcon);

		return convertView;
	}

	@Override
	public String getTitle() {
		return musicAlbumTitle;
	}

	public String getContentString(int position) {
		// Returns the album name, which onItemClick also uses as the tag.
		return _albumList.get(position).getAlbum();
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {

	}

	@Override
	public void startLocalPlay(int position) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogOut_D("onItemClick()");

		//contents preview画像ロードの中止
		NflcInterface.dmcCancelLoadImages();

		Intent intent = new Intent(_context, ListViewActivity.class);
		// The album name serves as both title and tag, with category 3, and the activity is
		// started for result code 1.
		intent.putExtra("title", _albumList.get(position).getAlbum());
		intent.putExtra("tag", _albumList.get(position).getAlbum());
		intent.putExtra("category", 3);
		intent.setAction(Intent.ACTION_VIEW);
		((Activity)_context).startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed once the name is stored.
		musicAlbumTitle = _albumList.get(position).getAlbum();
		return false;
	}

}
