/*
 * Photo grid adapter for one album: getResourcesEx fills the shared content list through
 * NflcInterface using the album tag given at construction, so getResources builds slots only for
 * that album's photos.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * アルバムフォルダコンテンツ一覧取得アダプタクラス
 *
 */
public class GridPhotoThumbnailAlbumAdapter 
	extends GridPhotoThumbnailAdapter
	implements AdapterView.OnItemClickListener {
	private String _tag;
	/**
	 * コンストラクタ
	 * @param _context コンテキスト
	 * @param tag アルバムのタグ
	 */
	public GridPhotoThumbnailAlbumAdapter(Context _context, String tag) {
		super(_context);
		this._tag = tag;
	}
	
	protected void getResourcesEx() {
		_contentsList = NflcInterface.dmcGetPhotoListByAlbum(_tag, 1024, false);
	}
}
