/*
 * Passes the result of one image download back to the image callback by posting a
 * ContentImageResult onto the stored Handler, so the callback runs on that handler's thread with
 * the bitmap and the content fixed at construction.
 */
package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;
import android.os.Handler;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloaderListener;

class ContentImageListener implements ImageDownloaderListener
  {
    private final Handler handler; 
    private final NflcLoadImageEventCallback callback;
    private final NflcContentInfo content;

    ContentImageListener(Handler handler, NflcLoadImageEventCallback nflcloadimageeventcallback, NflcContentInfo nflccontentinfo)
    {
      this.handler = handler;
      this.callback = nflcloadimageeventcallback;
      this.content = nflccontentinfo;
    }

    public void imageDownloaded(String url, Bitmap bitmap)
    {
      // The url is ignored, so the bitmap is always paired with the content this listener was
      // built for.
      handler.post(new ContentImageResult(this, callback, bitmap, content));
    }
    
    /**
     * Nothing is posted here; the callback hears about the image only through imageDownloaded.
     */
    public void imageDownloadFinished() {
    	// do nothing
    }

    
  }
