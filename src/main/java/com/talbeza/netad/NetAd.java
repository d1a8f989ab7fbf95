package com.talbeza.netad;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.GregorianCalendar;

/**
 * This class offers general utilities for NetAd.
 * 
 */
class NetAd
{
	/** The REST host name. */
	private static String mRestHost = "ads.example";
	
   /** Standard advertisement width for Portrait. */
   public static final int AD_P_WIDTH = 480;
	/** Standard advertisement height for Portrait. */
	public static final int AD_P_HEIGHT = 48;
	/** Standard advertisement width for Landscape. */
	public static final int AD_L_WIDTH = 800;
	/** Standard advertisement height for Landscape. */
	public static final int AD_L_HEIGHT = 48;
	
	/** Minimum advertisement width. */
	public static final int AD_MIN_WIDTH = 320;
	/** Minimum advertisement height. */
	public static final int AD_MIN_HEIGHT = 48;

	/** URL for REST GET request. */
	private static final String NA_REST_URL        = "/ad/ads";
	/** The scheme for the REST GET request. */
	private static final String NA_HTTP_SCHEME     = "https";
	
   /** Key value for API version. */
   private static final String NA_KEY_API_VERSION   = "v";
   /** Key value for Application Token. */
	private static final String NA_KEY_APP_TOKEN    = "a";
   /** Key value for IPADDRESS. */
   private static final String NA_KEY_IP_ADDRESS       = "i";
	/** Key value for key words. */
	private static final String NA_KEY_KEYWORDS    = "k";
	/** Key value for the response format. */
	private static final String NA_KEY_FORMAT       = "f";
	/** Key value for the character encoding for the REST response. */
	private static final String NA_KEY_ENCODING = "e";
	/** Key value for date of birth. */
	private static final String NA_KEY_DATE_OF_BIRTH = "db";
	/** Key value for gender. */
	private static final String NA_KEY_GENDER = "dg";
	/** Key value for zip code. */
	private static final String NA_KEY_ZIP = "dz";
	/** Key value for Location. */
	private static final String NA_KEY_Location_LO = "lo";
	/** Key value for Location. */
	private static final String NA_KEY_Location_LA = "la";
	/** Key value for Music Artist. */
	private static final String NA_KEY_MUSIC_ARTIST = "ma";
	/** Key value for Music Genre. */
	private static final String NA_KEY_MUSIC_GENRE = "mg";
	/** Key value for Music Song Name. */
	private static final String NA_KEY_MUSIC_SONG_NAME = "ms";
	/** Key value for User-Agent */
	private static final String NA_KEY_USER_AGENT = "u";
	/** Key value for Spot Token */
	private static final String NA_KEY_SPOT_TOKEN = "s";
	
	/** Log Tag */
	public static final String TAG = "NetAd";
	
   /** The query string that will be sent during Rest communication */
   private static String mQuery = null;
   private static boolean mDebug = false;
   
   /**
    * Add a key and its value to a part of URL query string
    * 
    * @param key   query string key
    * @param value value for the key
    */
   private static void addKey(String key, String value)
   {
      String connector = "&";

      if (value == null || value.length() == 0)
         return;
      
      if (mQuery == null)
      {
         mQuery = new String();
         connector = "?";
      }
      
      mQuery += connector + key + "=" + value;
   }
   
   /**
    * URL-encodes a query value. Null stays null, and so does a value that can't be encoded, so
    * addKey leaves its key out.
    */
   private static String encode(String value)
   {
      if (value == null)
         return null;
      try
      {
         return URLEncoder.encode(value, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
         return null;
      }
   }

   private static String getUserAgent(Context context)
   {
      String userAgent;
      WebView view = new WebView(context);
      WebSettings settings = view.getSettings();
      
      userAgent = settings.getUserAgentString();  
      if (userAgent == null)
      {
         return null;
      }

      try
      {
         userAgent = URLEncoder.encode(userAgent, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
         e.printStackTrace();
         userAgent = null;
      }

      return userAgent;
   }

	/**
	 * Set host name
	 * 
	 * @param host REST Host name
	 */
   public static void setRestHost(String host)
   {
      mRestHost = host;
   }
   
	/**
	 * Generate the URI for an advertisement retrieval.
	 * 
	 * @param context the Context
	 * @param format The response format, xml or json.
	 * @param encoding The response encoding, UTF-8 or Shift-JIS.
	 * @return The generated URI on success, null on error.
	 */
	public static String generateUri(Context context, String format, String encoding)
	{
      String url;
      
		// Get the URL from AdManager
		url = AdManager.getServerURL();
		if (url == null)
		{
		   // set default url
		   url = NA_HTTP_SCHEME +
		         "://" +
		         mRestHost +
		         NA_REST_URL;
		}
		
		// Confirms format
      assert format != null && (format.equals("xml") || format.equals("json"));
		
      // Confirms encoding
      assert encoding != null && (encoding.equals("UTF-8") || encoding.equals("Shift-JIS"));
      
      // Set API version
      String version = "1.0";
      if (version == null)
         return null;
      
      // Set Application Token
      String appToken = AdManager.getApplicationToken(context);
      if (appToken == null)
         return null;
          
      // Setting query parameters 
      addKey(NA_KEY_API_VERSION, version);
		addKey(NA_KEY_APP_TOKEN, appToken);

       // Key words specified by AdManager
		String keywords = AdManager.getKeywords();
		if (keywords != null)
		{
		   addKey(NA_KEY_KEYWORDS, encode(keywords));
		}
			
		// response format
		addKey(NA_KEY_FORMAT, format);
		
		// encoding settings
		addKey(NA_KEY_ENCODING, encoding);
		
		// Date of Birth
		GregorianCalendar birthGc = AdManager.getBirthday();
		if (birthGc != null)
		{
            // Calendar months are 0-based
            String dateStr = String.format("%04d%02d%02d",
                           birthGc.get(GregorianCalendar.YEAR),
                           birthGc.get(GregorianCalendar.MONTH) + 1,
                           birthGc.get(GregorianCalendar.DAY_OF_MONTH));
		    addKey(NA_KEY_DATE_OF_BIRTH , dateStr);
		}
		
		// Gender
		AdManager.Gender gender = AdManager.getGender();
		if (gender != null)
		{
		   String genderStr = (gender == AdManager.Gender.MALE) ? "m" : "f";
		   addKey(NA_KEY_GENDER , genderStr);
		}

		// Zipcode
		String zipcode = AdManager.getZipCode();
		if (zipcode != null)
		{
		   addKey(NA_KEY_ZIP , zipcode);
		}
		
		Location location = AdManager.getCoordinates(context);
		if (location != null)
		{
		   double longitude = location.getLongitude();
         double latitude = location.getLatitude();
			addKey(NA_KEY_Location_LO, Double.toString(longitude));
			addKey(NA_KEY_Location_LA, Double.toString(latitude));
		}
		
		String musicTag[] = AdManager.getMusicTag();
		if (musicTag != null)
		{
		   addKey(NA_KEY_MUSIC_ARTIST, encode(musicTag[0]));
		   addKey(NA_KEY_MUSIC_GENRE, encode(musicTag[1]));
		   addKey(NA_KEY_MUSIC_SONG_NAME, encode(musicTag[2]));
		}

		String userAgent = getUserAgent(context);
		if (userAgent != null)
		{
		   addKey(NA_KEY_USER_AGENT, userAgent);
		}

		String ipaddress = AdManager.getIpAddress();
		if (ipaddress != null)
		{
		   // An IPv6 address may carry a scope ("%eth0"), which is not valid in a URI as it is.
		   addKey(NA_KEY_IP_ADDRESS, encode(ipaddress));
		}

		String spotToken = AdManager.getSpotToken(context);
		if (spotToken != null)
		{
		   addKey(NA_KEY_SPOT_TOKEN, spotToken);
		}

		if (mQuery != null)
		{
		   url += mQuery;
		   mQuery = null;
		}
      
		if (isDebuggable())
		{
		   Log.d(TAG, "uri: " + url);
		}

		return url;
	}

   public static void setDebuggable(boolean enable)
   {
      mDebug = enable;
   }
   
   public static boolean isDebuggable()
   {
      return mDebug;
   }

   public static int getAdWidth(Context context)
   {
      String orientation = AdManager.getOrientation(context);
      
      return (orientation.equals("portrait")) ? AD_P_WIDTH : AD_L_WIDTH;
   }

   public static int getAdHeight(Context context)
   {
      String orientation = AdManager.getOrientation(context);
      
      return (orientation.equals("portrait")) ? AD_P_HEIGHT : AD_L_HEIGHT;
   }
}
