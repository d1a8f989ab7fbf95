/*
 * Grid adapter whose photo list comes from one dmcGetPhotoListFromMyServer call; all other
 * behaviour is the base thumbnail adapter's.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;

/*
 * サムネイルをgrid表示アダプター(スマートフォン連携)
 */
public class GridPhotoPhoneAdapter extends GridPhotoThumbnailAdapter implements AdapterView.OnItemClickListener
{
	public GridPhotoPhoneAdapter( Context context )
	{
		super( context );
	}

	@Override
	protected void getResourcesEx(){

		_contentsList = NflcInterface.dmcGetPhotoListFromMyServer( 1024 );
	}
}
