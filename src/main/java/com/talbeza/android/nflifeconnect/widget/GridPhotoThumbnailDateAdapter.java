/*
 * Date folder variant: the tag passed at construction picks the group that dmcGetPhotoListByDate
 * returns when getResources calls getResourcesEx, and the base adapter does the rest.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * 日付フォルダコンテンツ一覧取得アダプタクラス
 *
 */
public class GridPhotoThumbnailDateAdapter 
	extends GridPhotoThumbnailAdapter 
	implements AdapterView.OnItemClickListener{
	private String _tag;
	/**
	 * コンストラクタ
	 * @param _context コンテキスト
	 * @param tag 日付のタグ
	 */
	public GridPhotoThumbnailDateAdapter(Context _context, String tag) {
		super(_context);
		this._tag = tag;
	}
	
	protected void getResourcesEx() {
		_contentsList = NflcInterface.dmcGetPhotoListByDate(_tag, 1024, false);
	}

}
