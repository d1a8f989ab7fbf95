package com.talbeza.android.nflifeconnect;

import android.graphics.Bitmap;
import android.os.Handler;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloaderListener;

/**
 * Single-image listener: forwards the result for one content item to the callback through the
 * Handler.
 */
class NflcInterface$1 implements ImageDownloaderListener
  {
    private final Handler val$handler; 
    private final NflcLoadImageEventCallback val$callback;
    private final NflcContentInfo val$content;

    NflcInterface$1(Handler handler, NflcLoadImageEventCallback nflcloadimageeventcallback, NflcContentInfo nflccontentinfo)
    {
      this.val$handler = handler;
      this.val$callback = nflcloadimageeventcallback;
      this.val$content = nflccontentinfo;
    }

    public void imageDownloaded(String url, Bitmap bitmap)
    {
      // The url is ignored because this listener serves one content item only.
      val$handler.post(new NflcInterface$1$1(this, val$callback, bitmap, val$content));
    }
    
    /**
     * Nothing to report here, because imageDownloaded already posted the result.
     */
    public void imageDownloadFinished() {
    	// do nothing
    }

    
  }
