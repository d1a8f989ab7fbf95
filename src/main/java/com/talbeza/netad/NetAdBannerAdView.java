package com.talbeza.netad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The ad view for a banner ad.
 * 
 */
class NetAdBannerAdView extends FrameLayout
{
	/** The bitmap to show for an image ad. */
	private ImageView mBitmapBannerView;
	
	/** URL opened when the banner is touched. */
	private String mUrl;
	
	private Context mContext;

	/** Background color. */
	private int mBackgroundColor;

	
	/**
	 * Create a banner ad view.
	 * 
	 * @param ad The ad information.
	 */
	public NetAdBannerAdView(Context context, Ad ad)
	{
		super(context);
		mContext = context;
		mBackgroundColor = ad.mBackgroundColor;
		mUrl = ad.mUrl;
		
		setBackgroundColor(mBackgroundColor);

		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		mBitmapBannerView = new ImageView(context);
		mBitmapBannerView.setImageBitmap(ad.mBitmap);
		mBitmapBannerView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		addView(mBitmapBannerView, lp1);
   }

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
		      if (mUrl != null)
		      {
					Uri uri = Uri.parse(mUrl);
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					mContext.startActivity(i);
		      }
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				break;
			default:
				break;
		}
		return true;
	}
}
