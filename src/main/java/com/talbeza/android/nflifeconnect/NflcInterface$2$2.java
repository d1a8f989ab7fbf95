package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

class NflcInterface$2$2 implements Runnable {
	final NflcInterface$2 outer;
	private final NflcLoadImageEventCallback val$callback;
	private final ArrayList val$list;

	NflcInterface$2$2(NflcInterface$2 outer,
			NflcLoadImageEventCallback nflcloadimageeventcallback,
			ArrayList arraylist) {
		this.outer = outer;
		val$callback = nflcloadimageeventcallback;
		val$list = arraylist;
	}

	@Override
	public void run() {
		// Sends status 2 once the batch is finished, passing the full list.
		val$callback.cbLoadImagesEvent(2, val$list);
	}
}
