/*
 * Photo list adapter whose getResourcesEx override fills the inherited content list with up to
 * 1024 photos from the phone's own server.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * スマートフォン内の静止画を格納したAdapterクラス.
 */
public class ListPhotoPhoneAdapter extends ListPhotoListAdapter {

	/**
	 * コンストラクタ.
	 * @param c コンテキスト
	 */
	public ListPhotoPhoneAdapter(Context c) {
		super(c);

	}

	/**
	 * @see ListPhotoListAdapter#getResourcesEx() .
	 */
	@Override
	protected void getResourcesEx() {
		/* スマートフォン内のコンテンツリスト取得 */
		_contentsList = NflcInterface.dmcGetPhotoListFromMyServer(1024);
	}

}
