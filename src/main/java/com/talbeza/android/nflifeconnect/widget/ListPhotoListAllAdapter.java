/*
 * Lists every photo: getResourcesEx fills _contentsList with up to 1024 photos, with no album or
 * date filter.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * 写真全てのリスト表示のアダプター
 *
 */
public class ListPhotoListAllAdapter extends ListPhotoListAdapter {

	public ListPhotoListAllAdapter(Context c) {
		super(c);
	}
	@Override
	protected void getResourcesEx()
	{
		_contentsList = NflcInterface.dmcGetPhotoList(1024,false);
	}

}
