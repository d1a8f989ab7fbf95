/*
 * Photo list adapter whose inherited content list is filled with up to 1024 photos of the server
 * whose ID is passed as the tag.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;

import com.talbeza.android.nflifeconnect.NflcInterface;

public class ListPhotoListServerAdapter extends ListPhotoListAdapter {
	private String _tag;

	public ListPhotoListServerAdapter(Context c, String tag) {
		super(c);
		_tag = tag;

	}

	@Override
	protected void getResourcesEx() {
		_contentsList = NflcInterface.dmcGetPhotoListByServerID(_tag, 1024);
	}

}
