/*
 * Callbacks ImageDownloader invokes on its own thread: once per URL, then once per uncancelled
 * task.
 */
package com.talbeza.android.nflifeconnect.imageload;

import android.graphics.Bitmap;

public interface ImageDownloaderListener {
	
	public void imageDownloaded(String url, Bitmap bitmap);
	public void imageDownloadFinished();
}
