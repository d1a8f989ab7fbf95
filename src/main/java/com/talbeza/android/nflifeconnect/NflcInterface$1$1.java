package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;

/**
 * Runs on the Handler's thread, not on the thread that called imageDownloaded.
 */
class NflcInterface$1$1 implements Runnable
  {
    final NflcInterface$1 outer;
    private final NflcLoadImageEventCallback val$callback; 
    private final Bitmap val$bitmap;
    private final NflcContentInfo val$content;

    NflcInterface$1$1(NflcInterface$1 outer, NflcLoadImageEventCallback nflcloadimageeventcallback, Bitmap bitmap, NflcContentInfo nflccontentinfo)
    {
      this.outer = outer;
      val$callback = nflcloadimageeventcallback;
      val$bitmap = bitmap;
      val$content = nflccontentinfo;
    }

    public void run()
    {
      // Sends 2 when a bitmap arrived and -2 when it is null. The bitmap is passed on unchanged
      // either way.
      val$callback.cbLoadImageEvent(val$bitmap != null ? 2 : -2, val$content, val$bitmap);
    }

}
