/*
 * Posted by ThumbnailBatchListener.imageDownloadFinished, so it runs on that Handler's thread
 * rather than on the thread that finished the downloads.
 */
package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

class ThumbnailBatchDoneTask implements Runnable {
	final ThumbnailBatchListener outer;
	private final NflcLoadImageEventCallback callback;
	/**
	 * The same list the listener updates in place, so the callback sees each item's thumbnail and
	 * status as the listener left them.
	 */
	private final ArrayList list;

	ThumbnailBatchDoneTask(ThumbnailBatchListener outer,
			NflcLoadImageEventCallback nflcloadimageeventcallback,
			ArrayList arraylist) {
		this.outer = outer;
		callback = nflcloadimageeventcallback;
		list = arraylist;
	}

	@Override
	public void run() {
		// Sends status 2 once the batch is finished, passing the full list.
		callback.cbLoadImagesEvent(2, list);
	}
}
