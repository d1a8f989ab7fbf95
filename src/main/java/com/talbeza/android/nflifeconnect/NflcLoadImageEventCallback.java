/*
 * Receives image load results, either one content item with its bitmap or a whole list of items,
 * each delivered with a result code.
 */
package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;

import java.util.ArrayList;

public interface NflcLoadImageEventCallback
{
    public void cbLoadImageEvent(int ret, NflcContentInfo info, Bitmap bitmap);

	public void cbLoadImagesEvent(int ret, ArrayList<NflcContentInfo> list);

}
