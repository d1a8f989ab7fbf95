/*
 * Photo grid adapter over the whole photo list: getResourcesEx fills the content list with
 * dmcGetPhotoList and no tag, and all display logic comes from GridPhotoThumbnailAdapter.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * 全件コンテンツ一覧取得アダプタクラス
 *
 */
public class GridPhotoThumbnailAllAdapter 
	extends GridPhotoThumbnailAdapter 
	implements AdapterView.OnItemClickListener {
	/**
	 * コンストラクタ
	 * @param _context コンテキスト
	 */
	public GridPhotoThumbnailAllAdapter(Context _context) {
		super(_context);
	}
	
	protected void getResourcesEx() {
		_contentsList = NflcInterface.dmcGetPhotoList(1024, false);
	}
}
