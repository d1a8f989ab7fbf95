/*
 * Carries the result of loading one content's image and, when run, reports it to the callback, so
 * the report can be handed as a Runnable to whatever runs it.
 */
package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;

class ContentImageResult implements Runnable
  {
    final ContentImageListener outer;
    private final NflcLoadImageEventCallback callback; 
    private final Bitmap bitmap;
    private final NflcContentInfo content;

    ContentImageResult(ContentImageListener outer, NflcLoadImageEventCallback nflcloadimageeventcallback, Bitmap bitmap, NflcContentInfo nflccontentinfo)
    {
      this.outer = outer;
      callback = nflcloadimageeventcallback;
      this.bitmap = bitmap;
      content = nflccontentinfo;
    }

    public void run()
    {
      // A null bitmap reports status -2; any other reports status 2.
      callback.cbLoadImageEvent(bitmap != null ? 2 : -2, content, bitmap);
    }

}
