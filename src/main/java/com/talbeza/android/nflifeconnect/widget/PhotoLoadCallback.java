/*
 * Receives a loaded bitmap or an error code, each with its position.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.graphics.Bitmap;

public interface PhotoLoadCallback {
	public void imageLoaded(Bitmap bmp, int Position);
	public void Error(int type, int Position);
	
}
