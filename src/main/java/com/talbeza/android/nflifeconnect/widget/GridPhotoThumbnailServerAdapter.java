/*
 * Server folder variant: getResourcesEx lists the photos of the server whose ID was passed as the
 * tag, using dmcGetPhotoListByServerID, which takes no boolean argument unlike the other lookups.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * サーバフォルダコンテンツ一覧取得アダプタクラス
 *
 */
public class GridPhotoThumbnailServerAdapter 
	extends GridPhotoThumbnailAdapter 
	implements AdapterView.OnItemClickListener {
	private String _tag;
	/**
	 * コンストラクタ
	 * @param _context コンテキスト
	 * @param tag サーバID
	 */
	public GridPhotoThumbnailServerAdapter(Context _context, String tag) {
		super(_context);
		this._tag = tag;
	}
	
	@Override
	protected void getResourcesEx() {
		_contentsList = NflcInterface.dmcGetPhotoListByServerID(_tag, 1024);
	}
}
