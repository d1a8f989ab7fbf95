/*
 * Hosts a NetAdContainer in a vertical layout and fills it with ads fetched off the UI thread.
 * Window visibility and size changes call requestFreshAd, which runs only when the view is
 * enabled, visible, large enough and has no request in flight. That call starts a NetAdRestClient
 * thread and passes this view as its listener. mHandler relays that thread's messages back to the
 * client on the handler's own thread. The OOM listener, embedded banner and current ad are held in
 * the shared Config singleton, so every AdView instance sees the same values.
 */
package com.talbeza.netad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements AdListener
{
   /**
    * Also the floor for setRequestInterval, so the interval can be raised but never set below this
    * default.
    */
   private final int DEFAULT_REQUEST_INTERVAL = 60;
   protected Ad mAd;
   protected NetAdContainer mNetAdContainer;
   private int mInterval;
   private int mBackgroundColor;
   private int mPrimaryTextColor;
   private int mSecondaryTextColor;
   private boolean mEnabled;
   private boolean mRequestingFreshAd;
   /**
    * View.VISIBLE is 0, so before the first onWindowVisibilityChanged the view counts as visible.
    */
   private int mVisibility;
   private boolean mHasWindowFocus;
   /**
    * Width and height stay 0 until the first onSizeChanged, so isSmallAdArea refuses every request
    * before layout.
    */
   private int mWidth;
   private int mHeight;
   
   /**
    * The handler used to send message from REST client thread to UI main thread.
    */
   private final Handler mHandler = new Handler()
   {
      @Override
      public void handleMessage(Message msg)
      {
         // Messages that arrive before the first request has created a client are dropped.
         if (mNetAdRestClient != null)
         {
            mNetAdRestClient.handleMessage(msg);
         }
      }
   };

   /** The REST client to get NetAd. */
   private NetAdRestClient mNetAdRestClient;
   
   public AdView(Context context)
   {
      this(context, null);
   }
   
   public AdView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
      mInterval = DEFAULT_REQUEST_INTERVAL;
      mAd = null;
      mBackgroundColor = Color.BLACK;
      mPrimaryTextColor = Color.WHITE;
      mSecondaryTextColor = Color.GREEN;
      mEnabled = true;
      mRequestingFreshAd = false;

      setOrientation(VERTICAL);

      mNetAdContainer = new NetAdContainer(context);
      // The container height comes from the orientation: 48 in both portrait and landscape.
      int height = NetAd.getAdHeight(context);
      addView(mNetAdContainer, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, height));
   }
   
   public boolean hasAd()
   {
      return (mAd == null) ? false : true;
   }
   
   public boolean requestFreshAd()
   {
      boolean ret;
      if (!mEnabled)
      {
         ret = false;
      }
      else if (mVisibility != View.VISIBLE)
      {
         ret = false;
      }
      else if (isSmallAdArea())
      {
         ret = false;
      }
      else if (!mRequestingFreshAd)
      {
         // The flag is set before the thread starts and is cleared only by onFinishRefreshedAd.
         // Until that callback runs, every further call returns false, so at most one request is
         // in flight.
         mRequestingFreshAd = true;
         // Each request builds a new client and replaces the reference that mHandler forwards to.
         mNetAdRestClient = new NetAdRestClient(getContext(), mHandler, this);
         new Thread(mNetAdRestClient).start();
         ret = true;
      }
      else
      {
         ret = false;
      }

      return ret;
   }
   
   public boolean getEnabled()
   {
      return mEnabled;
   }
   
   public void setEnabled(boolean enabled)
   {
      mEnabled = enabled;
   }

   public int getRequestInterval()
   {
      return mInterval;
   }
   
   public boolean setRequestInterval(int requestInterval)
   {
      boolean ret;
      
      // For example, 30 is rejected and leaves the interval unchanged, while 90 is stored.
      if (requestInterval < DEFAULT_REQUEST_INTERVAL)
      {
         ret = false;
      }
      else
      {
         mInterval = requestInterval;
         ret = true;
      }
      
      return ret;
   }
   
   public int getBackgroundColor()
   {
      return mBackgroundColor;
   }

   public void setBackgroundColor(int color)
   {
      mBackgroundColor = color;
   }
   
   public int getPrimaryTextColor()
   {
      return mPrimaryTextColor;
   }
   
   public boolean setPrimaryTextColor(int primaryTextColor)
   {
      boolean ret;
      
      // The check uses the background colour at call time. A later setBackgroundColor is not
      // checked against the stored text colours.
      if (mBackgroundColor  == primaryTextColor)
      {
         ret = false;
      }
      else
      {
         mPrimaryTextColor = primaryTextColor;
         ret = true;
      }
      
      return ret;
   }
   
   public int getSecondaryTextColor()
   {
      return mSecondaryTextColor;
   }
   
   public boolean setSecondaryTextColor(int secondaryTextColor)
   {
      boolean ret;
      
      if (mBackgroundColor  == secondaryTextColor)
      {
         ret = false;
      }
      else
      {
         mSecondaryTextColor = secondaryTextColor;
         ret = true;
      }

      return ret;
   }

   public boolean isSmallAdArea()
   {
      // For example, a width of 300 and a height of 48 gives true, because 300 < 320, so no ad is
      // requested.
      return (mWidth < NetAd.AD_MIN_WIDTH || mHeight < NetAd.AD_MIN_HEIGHT);
   }
   
   public OutOfMemoryErrorListener getOutOfMemoryErrorListener()
   {
      // Returns null when no listener has been stored.
      OutOfMemoryErrorListener listener = (OutOfMemoryErrorListener)Config.getInstance().getValue("OutOfMemoryErrorListener", null);
      return listener;
   }

   public void setOutOfMemoryErrorListener(OutOfMemoryErrorListener oomListener)
   {
      Config.getInstance().putValue("OutOfMemoryErrorListener", oomListener);
   }

   public void setEmbeddedBannerAd(Bitmap banner, String url)
   {
      Config instance = Config.getInstance();
      instance.putValue("EmbeddedBanner", banner);
      instance.putValue("EmbeddedBannerURL", url);
   }
   
   public void removeAdFromNetAdContainer()
   {
      Config.getInstance().putValue("Ad", null);
      mAd = null;
      if (mNetAdContainer != null)
      {
         mNetAdContainer.removeAllViews();
      }
   }

   @Override
   public void onFailedToReceiveRefreshedAd()
   {
   }

   @Override
   public void onReceiveRefreshedAd(Ad ad)
   {
      if (ad != null)
      {
         mAd = ad;
         
         View view;
         // For an unrecognised type mAd is still replaced, but the container keeps showing the
         // previous view.
         if (mAd.mAdType == Ad.AdType.STANDARD)
         {
            view = mAd.buildStandardAdView(getContext(), mPrimaryTextColor, mSecondaryTextColor, mBackgroundColor);
         }
         else if (mAd.mAdType == Ad.AdType.BANNER)
         {
            view = mAd.buildBannerAdView(getContext(), mPrimaryTextColor, mSecondaryTextColor, mBackgroundColor);
         }
         else if (mAd.mAdType == Ad.AdType.HTML)
         {
            view = mAd.buildHtmlAdView(getContext(), mPrimaryTextColor, mSecondaryTextColor, mBackgroundColor);
         }
         else
         {
            return;
         }
         // updateContent adds the new view, flips to it and removes the view it showed before.
         mNetAdContainer.updateContent(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
      }
   }
   
   @Override
   public void onFinishRefreshedAd(Ad ad)
   {
      // The flag is cleared whatever the outcome, so the next visibility or size change can start
      // a new request.
      mRequestingFreshAd = false;
   }

   @Override
   protected void onWindowVisibilityChanged(int visibility)
   {
      mVisibility = visibility;
      // Each visibility change retries a request, subject to the same checks in requestFreshAd.
      requestFreshAd();
   }
   
   @Override
   public void onWindowFocusChanged(boolean hasWindowFocus)
   {
      mHasWindowFocus = hasWindowFocus;
   }
   
   @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
   {
      mWidth = w;
      mHeight = h;
      // A resize above the 320×48 minimum is the usual first point where a request can go through.
      requestFreshAd();
   }
}
