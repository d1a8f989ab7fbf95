/*
 * Holds a finished batch of thumbnails and, when run, hands the whole list to the callback's batch
 * event with status 1.
 */
package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

class ThumbnailLoadedTask implements Runnable
  {
    final ThumbnailBatchListener outer;
    private final NflcLoadImageEventCallback callback;
    private final ArrayList list;

    ThumbnailLoadedTask(ThumbnailBatchListener outer, NflcLoadImageEventCallback nflcloadimageeventcallback, ArrayList arraylist)
    {
      this.outer = outer;
      callback = nflcloadimageeventcallback;
      list = arraylist;
    }

    public void run()
    {
      // The list reference is passed on as it was given.
      callback.cbLoadImagesEvent(1, list);
    }
  }
