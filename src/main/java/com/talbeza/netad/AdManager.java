package com.talbeza.netad;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.GregorianCalendar;

/**
 * This class contains settings that are global to the Ad requests.
 *
 *
 * <p><code>android.permission.ACCESS_FINE_LOCATION
 * </code>: For collecting location coordinates of user. Optional.</p>
 *
 */
public class AdManager {

	/**
	 * Starts equal to TAG_MOBILEAD_APPLICATION_TOKEN and can be replaced through
	 * setTagApplicationToken.
	 */
	private static String mTagApplicationToken = "NETAD_APPLICATION_TOKEN";
	
	private static final String TAG_MOBILEAD_APPLICATION_TOKEN = "NETAD_APPLICATION_TOKEN";

	private static final String TAG_MOBILEAD_SPOT_TOKEN = "NETAD_SPOT_TOKEN";

	/** Interval in ms for location update requests. */
	private static int GET_LOCATION_INTERVAL = 10000;

	/** The SDK version string of the Netad library.*/
	public static final String SDK_VERSION = "1.0";

	/** The version date string of the SDK. */
	public static final String SDK_VERSION_DATE = "version-date";

	/**
	 * Gender enum is used to specify the gender of
	 * the mobile Ad user.
	 * 
	 *
	 */
	public enum Gender{ 
		MALE, FEMALE
	};

	/**
	 * Use for <code>setMusicTag()</code> to indicate which type of tag is set.
	 */
	/** Set the name of the artist of the current music being played. */
	public static final int MUSIC_TAG_ARTIST = 0;

	/** Set the genre of the current music being played. */
	public static final int MUSIC_TAG_GENRE = 1;

	/** Set the song name of the current music being played. */
	public static final int MUSIC_TAG_SONG_NAME = 2;

	/** The number of tag type defined. */
	public static final int MUSIC_TAG_MAX = 3;


	/** Use "emulator" for emulator test. */
	public static final String TEST_EMULATOR = "emulator";


	private static final String mDomainUTF8URI = "UTF-8";
	private static GregorianCalendar mBirthday = null;
	private static Gender mGender = null;
	private static String mZipCode = null;
	private static String mTestAction = "url";
	private static String mApplicationToken = null;
	private static String mSpotToken = null;
	private static boolean mUseLocation = true;
	
	private static String mApplicationPackageName = null;
	private static Location mLocation = null;
	private static boolean mRequestedLocationUpdates = false;
	private static String[] mMusicTag = null;
	private static String mKeywords = null;


	// SERVER URL
	private static String mServerURL = null;

	/**
	 * Keeps the latest fix delivered to it in mLocation. Provider and status changes are ignored.
	 */
	private static LocationListener onLocationUpdate = new LocationListener() {
		public void onLocationChanged(Location location) {
			if (NetAd.isDebuggable())
				Log.d("NetAd", "Got location.");

			mLocation = location;
		}
		public void onProviderDisabled(String provider){}
		public void onProviderEnabled(String provider){}
		public void onStatusChanged(String provider, int status, Bundle extras) {}
	};

	
	public static String getApplicationPackageName(Context context) {
		// The null check comes before the cache, so a null context returns null even after a name
		// was cached.
		if (context == null) return null;
		
		if (mApplicationPackageName != null) {
			return mApplicationPackageName;
		}
		
		ApplicationInfo appInfo = context.getApplicationInfo();
		if (appInfo == null) return null;
		
		// Cached for the process lifetime; later contexts are not consulted.
		mApplicationPackageName = appInfo.packageName;
		if (NetAd.isDebuggable())
			Log.d("NetAd", "ApplicationPackageName = " + mApplicationPackageName);

		return mApplicationPackageName;
	}
	

	private static String getAndroidId(Context context) {
		String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		if (android_id == null) {
			// Devices reporting no ANDROID_ID are identified as "emulator".
			return TEST_EMULATOR;
		}
		
		return android_id;
	}

	
	/**
	 * Sets a global Ad application token tag name to use for getting Ad
	 *
	 * @param tag the name to use in manifest.xml.
	 */
	public static void setTagApplicationToken(String tag) {
		// Only affects lookups made before getApplicationToken has cached a token; after that the
		// tag is not read again.
		mTagApplicationToken = tag;
	}
	
	
	/**
	 * Sets a global rest host name to use for getting Ad
	 *
	 * @param host to set
	 */
	public static void setRestHost(String host) {
		NetAd.setRestHost(host);
	}


	/**
	 * Retrieves Ad application token.
	 * 
	 * @param context A context used to determine the Ad application token.
	 */
	public static String getApplicationToken(Context context){
		// Only a non-null result is cached, so a missing manifest entry is looked up again on
		// every call.
		if (mApplicationToken != null) {
			return mApplicationToken;
		}
		
		mApplicationToken = getStringFromManifest(context, mTagApplicationToken);

		if (NetAd.isDebuggable()) {
			Log.d("NetAd", "ApplicationToken = " + mApplicationToken);
		}
			
		return mApplicationToken;
	}

	
	/**
	 * Retrieves Ad spot token.
	 * @param context
	 * @return spot token
	 */
	public static String getSpotToken(Context context){
		if (mSpotToken != null) {
			return mSpotToken;
		}
		
		// Only a non-null result is cached, and a value from setSpotToken takes precedence over
		// the manifest.
		mSpotToken = getStringFromManifest(context, TAG_MOBILEAD_SPOT_TOKEN);		
		
		
		if (NetAd.isDebuggable()) {
			Log.d("NetAd", "SpotToken = " + mSpotToken);
		}
		
		return mSpotToken;
	}

	/**
	 * Sets the spot token. Once set, it is used instead of the spot token in the manifest.
	 * @param spotToken the spot token to use.
	 */
	public static void setSpotToken(String spotToken){
		mSpotToken = spotToken;
	}
	
	private static String getStringFromManifest(Context context, String tag) {
		if (context == null) return null;
		String result = null;
		String pkgName = getApplicationPackageName(context);
		if (pkgName == null) return null;

		PackageManager pm = context.getPackageManager();
		if (pm == null) return null;

		try {
			ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if (appInfo.metaData == null) return null;
			// Bundle.getString returns null when the value is not a String, so a meta-data value
			// the manifest parses as a number yields null here.
			result = appInfo.metaData.getString(tag);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		
		return result;
	}

	/**
	 * Sets a global Ad application token to use for making Ad
	 *
	 * @param applicationToken the token to use.
	 */
	public static void setApplicationToken(String applicationToken){
		mApplicationToken = applicationToken;
	}
	
	/**
	 * Return the Birthday date. 
	 *
	 * @return the Birthday date
	 */
	public static GregorianCalendar getBirthday(){
		return mBirthday;
	}

	
	/**
	 * Sets the birthday to be used in the Ad requests.
	 *
	 * @param year  the year of the Birthday date.
	 * @param month the month of the Birthday date.
	 * @param day   the day of the Birthday date.
	 */
	public static void setBirthday(int year, int month, int day){
		// GregorianCalendar months are zero-based: setBirthday(1990, 0, 15) means 15 January 1990.
		GregorianCalendar mCalendar = new GregorianCalendar(year,month,day);
		mBirthday = mCalendar;
	}

	/**
	 * Sets the birthday to be used in the Ad requests.
	 *
	 * @param birthday the <code>GregorianCalendar</code> birthday date.
	 */
	public static void setBirthday(GregorianCalendar birthday){
		mBirthday = birthday;
	}

	
	/**
	 * Return the zip code. 
	 *
	 * @return the zip code.
	 */
	public static String getZipCode(){
		return mZipCode;
	}

	
	/**
	 * Sets the zip code to be used in the Ad requests.
	 *
	 * @param zipcode the zipcode of the user.
	 */
	public static void setZipCode(String zipcode){
		mZipCode = zipcode;
	}

	
	/**
	 * Return the Gender of Ad request.
	 *
	 * @return the <code>Gender</code> of the Ad request.
	 */
	public static Gender getGender(){
		return mGender;
	}

	
	/**
	 * Sets the gender to be used in the Ad requests.
	 *
	 * @param gender the <code>Gender</code> of the Ad request.
	 */
	public static void setGender(Gender gender){
		mGender = gender;
	}
	
	
	/**
	 * If set false, Ad will not collect location even specify that Fine Location permission.
	 * Default is true
	 */
	public static void setAllowUseOfLocation( boolean allow )
	{
		mUseLocation = allow;
		return;
	}
	
	
	/**
	 * Retrieves the last known GPS location coordinates. 
	 * <p>(Fine Location permission required)</p>
	 * 
	 * @param context A context from which to retrieve the location.
	 */
	public static Location getCoordinates(Context context){
		if( context == null )
			return null;
		
		// Also reached after a missing permission has cleared the flag. Location stays off until
		// setAllowUseOfLocation(true) is called.
		if( !mUseLocation )
		{
			if( NetAd.isDebuggable() )
			{
				Log.d("NetAd", "UseLocation = false");
			}
			return null;
		}

		if (context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_DENIED) {
			mUseLocation = false;
			return null;
		}

		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) return null;

		Location location = null;
		try {
			// Only the last known GPS fix is read and no update is requested, so this can be null
			// or stale.
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		} catch (SecurityException e) {

			if (NetAd.isDebuggable())
				Log.d("NetAd", "Does not have ACCESS_FINE_LOCATION permission");

			mUseLocation = false;
			return null;
		}

		return location;

	}

	
	/**
	 * Retrieves Device's orientation (landscape or portrait).
	 *
	 * @param context A context used to determine device's orientation.
	 *
	 * @return "landscape" or "portrait" as a String.
	 */
	public static String getOrientation(Context context){
		if (context == null) return null;

		Resources r = context.getResources();
		if (r == null) return null;

		Configuration config = r.getConfiguration();
		if (config == null) return null;

		// Every value other than landscape, including undefined and square, is reported as
		// portrait.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {

			if (NetAd.isDebuggable())
				Log.d("NetAd", "Orientation is landscape");

			return "landscape";

		} else {
			if (NetAd.isDebuggable())
				Log.d("NetAd", "Orientation is portrait");

			return "portrait";
		}

	}

	
	/**
	 * Retrieves the test action.
	 *
	 * @return the test action, "url" by default.
	 */
	public static String getTestAction() {
		return mTestAction;
	}

	
	/**
	 * Set testing action to be used in the requests.
	 * Only a null action is applied, which resets the test action to "url".
	 *
	 * @param action the action to test.
	 */
	public static void setTestAction(String action) {
		if (action == null) {
			mTestAction = "url";
		}

		return;
	}

	
	/**
	 * Check whether the device is intended for testing.
	 * 
	 * @param context A context used to determine the system configuration.
	 *
	 * @return always true.
	 */
	public static boolean isTestDevice(Context context) {
		return true;
	}
	
	
	/**
	 * Informs the Ad service that the given devices are intended for Ad testing.
	 * Currently has no effect.
	 *  
	 * @param deviceIds The device IDs of the devices to use for Ad testing.
	 *
	 */
	public static void setTestDevices(String[] deviceIds){
		return;
	}
	
	
	/**
	 * Retrieves the music tag.
	 *
	 * @return the music tag that has been set using <code>setMusicTag()</code> if any.
	 */
	public static String[] getMusicTag() {
		return mMusicTag;
	}

	
	/**
	 * Sets the music tag to be used in the Ad requests.
	 *
	 * @param tag the tag to use for the current music being played.
	 *
	 */
	public static boolean setMusicTag(String[] tag) {
		if (tag == null) {
			return false;
		}
		
		// Exactly three entries, indexed by MUSIC_TAG_ARTIST, MUSIC_TAG_GENRE and
		// MUSIC_TAG_SONG_NAME.
		if (tag.length != AdManager.MUSIC_TAG_MAX) {
			return false;
		}
		
		// The caller's array is encoded in place and stored by reference. Null entries become "",
		// and values are form-encoded, for example "Rock & Roll" becomes "Rock+%26+Roll". Passing
		// the same array again encodes it twice, turning "%26" into "%2526".
		for (int i = 0; i < AdManager.MUSIC_TAG_MAX; i++) {
			if (tag[i] == null) {
				tag[i] = "";
			} else {
				try {
					String escapedTag = URLEncoder.encode(tag[i], mDomainUTF8URI);
					tag[i] = escapedTag;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return false;
				}				
			}
		}
		
		mMusicTag = tag;
		
		return true;
	}

	/**
	 * Retrieves the keywords.
	 *
	 * @return the keywords that has been set using <code>setKeywords()</code> if any.
	 */
	public static String getKeywords() {
		return mKeywords;
	}

	
	/**
	 * Sets the keywords to be used in the Ad requests.
	 *
	 * @param keywords the keywords string. it separates an keyword with ",".
	 *
	 */
	public static void setKeywords(String keywords) {
		mKeywords = keywords;
	}
	
	
	/**
	 * Gets device's IP address.
	 * 
	 * @return the IP address of the device.
	 */
	public static String getIpAddress() {
		Enumeration<NetworkInterface> interfaces = null;
		String ipAddress = null;
		
		try {
			interfaces = NetworkInterface.getNetworkInterfaces();
		} catch (SocketException e) {
			Log.e("NetAd", "can not get etwork interfaces: " + e.getMessage());
			return null;
		}
		
		if (interfaces == null) {
			if (NetAd.isDebuggable())
				Log.d("NetAd", "Not found interfaces.");
			
			return null;		
			
		} else {
			while (interfaces.hasMoreElements()) {
				NetworkInterface intf = interfaces.nextElement();
				Enumeration<InetAddress> addressList = intf.getInetAddresses();
				while (addressList.hasMoreElements()) {
					InetAddress address = addressList.nextElement();
					ipAddress = address.getHostAddress();
					if ((ipAddress != null) && (!( ipAddress.equals("0.0.0.0") || ipAddress.equals("127.0.0.1")
							|| address.isLoopbackAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress() ))) {
						return ipAddress;
					}
				}
			}
			
			return null;
		}
	}

	
/**
 * Enabling debugging log output. 
 * 
 * @param isDebug debugging flag.
 */
	public static void setDebuggable( boolean isDebug ){
		NetAd.setDebuggable(isDebug);
	}


	/**
	 * Retrieves the SERVER URL. server url is used for replacing the service I/F url.
	 * @return server url.
	 */
	public static String getServerURL() {
		return mServerURL;
	}


	/**
	 * Sets the SERVER URL. server url is used for replacing the service I/F url.
	 *
	 * @param serverUrl is host and port.
	 *
	 */
	public static void setServerURL(String serverUrl) {
		mServerURL = serverUrl;
	}
}
