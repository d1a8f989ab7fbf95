/*
 * Receives a loaded bitmap along with its target ImageView and an integer key.
 */
package com.talbeza.android.nflifeconnect.imageload;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * ダウンロードが完了したときの通知を受け取るインターフェース
 *
 */
public interface ImageLoadedListener {
	
	void imageLoaded(final ImageView view, final Bitmap bmp, int key);
	
}
