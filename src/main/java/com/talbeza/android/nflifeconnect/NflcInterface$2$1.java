package com.talbeza.android.nflifeconnect;

import java.util.ArrayList;

class NflcInterface$2$1 implements Runnable
  {
    final NflcInterface$2 outer;
    private final NflcLoadImageEventCallback val$callback;
    private final ArrayList val$list;

    NflcInterface$2$1(NflcInterface$2 outer, NflcLoadImageEventCallback nflcloadimageeventcallback, ArrayList arraylist)
    {
      this.outer = outer;
      val$callback = nflcloadimageeventcallback;
      val$list = arraylist;
    }

    public void run()
    {
      // Sends status 1 after each matched thumbnail update, passing the whole list, not only the
      // changed item.
      val$callback.cbLoadImagesEvent(1, val$list);
    }
  }
