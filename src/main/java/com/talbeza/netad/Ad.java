/*
 * Holds one advertisement, made either by parsing a JSON response or from an embedded banner
 * bitmap kept in Config. The three build methods copy the caller's colors onto the ad and then
 * pass the ad itself to a standard, banner or HTML view, so the fields set by the factories are
 * what those views receive. isRegisteredApplication checks that the ad's application matches this
 * app's package name as read through AdManager. createXmlAd always returns null.
 */
package com.talbeza.netad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To control Ad.
 *
 */
class Ad {
	/**
	 * NONE is only the parse default; createJsonAd returns null for an ad whose type resolves to
	 * it, such as "type":"none".
	 */
	public static enum AdType {NONE, STANDARD, BANNER, HTML};
	
	protected AdType mAdType;
	protected String mApplication;
	protected String mPublisher;
	protected String mUrl;
	/**
	 * Set only by createEmbeddedBannerAd; JSON ads carry an image URL in mImage instead and leave
	 * this null.
	 */
	protected Bitmap mBitmap = null;
	protected String mImage;
	protected String mLine1;
	protected String mLine2;
	protected int mPrimaryTextColor;
	protected int mSecondaryTextColor;
	protected int mBackgroundColor;
	
	/**
	 * Build View object for standard.
	 * 
	 * @param context 
	 * @param primaryTextColor
	 * @param secondaryTextColor
	 * @param backgroundColor
	 * @return View object.
	 */
	public View buildStandardAdView(Context context, int primaryTextColor, int secondaryTextColor, int backgroundColor) {
		// Colors are stored before the view is built because the view is given this ad, not the
		// color values.
		mPrimaryTextColor = primaryTextColor;
		mSecondaryTextColor = secondaryTextColor;
		mBackgroundColor = backgroundColor;
		NetAdStandardAdView adView = new NetAdStandardAdView(context, this);
		
		return adView;
	}
	
	/**
	 * Build View object for banner.
	 * 
	 * @param context 
	 * @param primaryTextColor
	 * @param secondaryTextColor
	 * @param backgroundColor
	 * @return View object.
	 */
	public View buildBannerAdView(Context context, int primaryTextColor, int secondaryTextColor, int backgroundColor) {
		mPrimaryTextColor = primaryTextColor;
		mSecondaryTextColor = secondaryTextColor;
		mBackgroundColor = backgroundColor;
		NetAdBannerAdView adView = new NetAdBannerAdView(context, this);
		
		return adView;
	}
	
	/**
	 * Build View object for html.
	 * 
	 * @param context 
	 * @param primaryTextColor
	 * @param secondaryTextColor
	 * @param backgroundColor
	 * @return View object.
	 */
	public View buildHtmlAdView(Context context, int primaryTextColor, int secondaryTextColor, int backgroundColor){
		mPrimaryTextColor = primaryTextColor;
		mSecondaryTextColor = secondaryTextColor;
		mBackgroundColor = backgroundColor;
		
		NetAdHtmlAdView adView = new NetAdHtmlAdView(context,this);
		return adView;
	}
	
	/**
	 * Check application authorized.
	 * 
	 * @param context
	 */
	public boolean isRegisteredApplication(Context context) {
		// AdManager caches the package name in a static field after the first successful lookup,
		// so later checks compare against that value.
		String localAppName = AdManager.getApplicationPackageName(context);

		if (localAppName == null) {
			Log.e("NetAd", "Can not get application name from package manager.");
			return false;

		} else if (!mApplication.equals(localAppName)) {
			Log.e("NetAd", "Unknown package " + localAppName);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Create Ad object from JSON data.
	 * 
	 * @param json
	 * @return Ad object.
	 */
	public static Ad createJsonAd(String json) {
		Ad adObj = null;
		AdType type = AdType.NONE;
		String url = null;
		String image = null;
		String line1 = null;
		String line2 = null;
		
		if (json == null) {
			return null;
		}
		
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject(json);
		
		} catch (JSONException e) {
			e.printStackTrace();
			
			return null;
		}
		
		try {
			// A missing "type" key means a standard ad; the value is upper-cased before valueOf,
			// so "banner" becomes BANNER and an unknown name gives null.
			String adType = "standard";
			
			if (jsonObj.has("type")) {
				adType = jsonObj.getString("type");
			}
			if (adType == null) {
				Log.e("NetAd", "Can not get adtype.");
				return null;
			}
			
			adType = adType.toUpperCase();
			
			try {
				type = AdType.valueOf(adType);
			
			} catch (IllegalArgumentException e) {
				Log.e("NetAd", "Unknown adtype.");
				return null;
				
			} catch (NullPointerException e) {
				e.printStackTrace();
				return null;
			}
			// Required keys per type: standard needs url, line1 and line2, with image_url
			// optional; banner needs url and image_url; html needs url only. A missing required
			// key makes getString throw while adObj is still null, so the method returns null.
			// Example: {"type":"html","url":"u","application":"a","publisher":"p"} gives an HTML
			// ad with no image or text lines.
			if(type == AdType.STANDARD ) {
				url = jsonObj.getString("url");
				if (jsonObj.has("image_url")) {
					image = jsonObj.getString("image_url");
				}
				line1 = jsonObj.getString("line1");
				line2 = jsonObj.getString("line2");
			}else if(type == AdType.BANNER ) {
				url = jsonObj.getString("url");
				image = jsonObj.getString("image_url");
				
			}else if(type == AdType.HTML ){
				url = jsonObj.getString("url");
			}else{
				Log.e("NetAd", "Unknown adtype.");
				return null;
			}
			
			// application and publisher are required for every type.
			String application = jsonObj.getString("application");
			String publisher = jsonObj.getString("publisher");
			
			if (NetAd.isDebuggable()) {
				Log.d("NetAd", "--JSON contents--");
				Log.d("NetAd", "adtype = " + type);
				Log.d("NetAd", "application = " + application);
				Log.d("NetAd", "publisher = " + publisher);
				Log.d("NetAd", "url = " + url);
				Log.d("NetAd", "image_url = " + image);
				Log.d("NetAd", "line1 = " + line1);
				Log.d("NetAd", "line2 = " + line2);
			}
			
			if (application == null) {
				Log.e("NetAd", "Can not get application name from NetAd.");
				return null;
			}
			
			adObj = new Ad();
			adObj.mAdType = type;
			adObj.mApplication = application;
			adObj.mPublisher = publisher;
			adObj.mUrl = url;
			adObj.mImage = image;
			adObj.mLine1 = line1;
			adObj.mLine2 = line2;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return adObj;
	}
	
	/**
	 * Create Ad object from Embedded banner.
	 * 
	 * @param context
	 * @return Ad object.
	 */
	public static Ad createEmbeddedBannerAd(Context context) {
		// Returns null when Config holds no "EmbeddedBanner" bitmap; the link URL may be absent
		// and then stays null. The application is this app's own package name, so
		// isRegisteredApplication accepts the ad whenever that name can be read.
		Config conf = Config.getInstance();
		Bitmap bmp = (Bitmap) conf.getValue("EmbeddedBanner", null);
		if (bmp == null) {
			return null;
		}

		String linkUrl = (String) conf.getValue("EmbeddedBannerURL", null);
		
		Ad adObj = new Ad();
		adObj.mAdType = AdType.BANNER;
		adObj.mApplication = AdManager.getApplicationPackageName(context);
		adObj.mPublisher = null;
		adObj.mUrl = linkUrl;
		adObj.mImage = null;
		adObj.mBitmap = bmp;
		adObj.mLine1 = null;
		adObj.mLine2 = null;
		
		return adObj;
	}
	
	/**
	 * Create Ad object from XML data.
	 * 
	 * @param xml
	 * @return Ad object.
	 */
	public static Ad createXmlAd(String xml){
		return null;
	}
}
