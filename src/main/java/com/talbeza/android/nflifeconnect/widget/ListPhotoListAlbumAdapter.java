/*
 * Lists the photos of one album: getResourcesEx fills _contentsList with up to 1024 photos for the
 * album tag given to the constructor.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;

import com.talbeza.android.nflifeconnect.NflcInterface;

/**
 * 写真アルバム指定リスト表示のアダプター
 *
 */
public class ListPhotoListAlbumAdapter extends ListPhotoListAdapter {

	/**
	 * Album key passed to dmcGetPhotoListByAlbum.
	 */
	private String _tag;

	public ListPhotoListAlbumAdapter(Context c,String tag) {
		super(c);
		_tag = tag;
	}
	@Override
	protected void getResourcesEx()
	{
		_contentsList = NflcInterface.dmcGetPhotoListByAlbum(_tag, 1024,false);
	}

}
