package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;
import android.os.Handler;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloaderListener;

import java.util.ArrayList;
import java.util.Iterator;

class ThumbnailBatchListener implements ImageDownloaderListener {
	private final ArrayList list;
	private final Handler handler;
	private final NflcLoadImageEventCallback callback;

	ThumbnailBatchListener(ArrayList arraylist, Handler handler,
			NflcLoadImageEventCallback nflcloadimageeventcallback) {
		list = arraylist;
		this.handler = handler;
		callback = nflcloadimageeventcallback;
	}

	@Override
	public void imageDownloaded(String url, Bitmap bitmap) {
		// Compares the url with each item's thumbnail path. Only the first match still waiting for
		// its image is updated and reported, so items sharing a url get one image each, in order.
		Iterator<NflcContentInfo> iterator = list.iterator();

		while (iterator.hasNext()) {
			NflcContentInfo nflccontentinfo = (NflcContentInfo) iterator.next();
			// getThumbnailPath must not return null here, or equals throws.
			if (nflccontentinfo.getThumbnailImageStatus() == 0 && nflccontentinfo.getThumbnailPath().equals(url)) {
				if (bitmap != null) {
					nflccontentinfo.setThumbnailImage(bitmap);
					nflccontentinfo.setThumbnailImageStatus(2);
				} else {
					// If the download gave no bitmap, the item gets the shared no-image thumbnail
					// with status 1, so it still has an image.
					nflccontentinfo.setThumbnailImage(NflcInterface._noImageThumbnailImage);
					nflccontentinfo.setThumbnailImageStatus(1);
				}
				handler.post(new ThumbnailLoadedTask(this, callback, list));
				break;
			}
		}
	}
	
	@Override
	public void imageDownloadFinished() {
		// Posted once per batch, whether or not any url matched.
		handler.post(new ThumbnailBatchDoneTask(this, callback, list));
	}
}
