package com.talbeza.netad;

import android.content.Context;
import android.webkit.WebView;

/**
 * The ad view for an HTML ad.
 * 
 * 
 */
class NetAdHtmlAdView extends WebView
{
	/** A URL whose contents are loaded in WebView. */
	private String mUrl;

	/**
	 * Create an HTML ad view.
	 * 
	 * @param context A Context.
	 * @param ad The ad information.
	 */
	public NetAdHtmlAdView(Context context, Ad ad)
	{
		super(context);

		mUrl = ad.mUrl;

		getSettings().setJavaScriptEnabled(true);

		//to display without scrollbars on both directions
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);

		loadUrl(mUrl);
	}
}
