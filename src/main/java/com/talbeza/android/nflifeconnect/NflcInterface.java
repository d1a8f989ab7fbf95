package com.talbeza.android.nflifeconnect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloader;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Interface class for DLNA media.
 */
public final class NflcInterface {
	// *****************************************************************************************************************
	// Constant number definition
	// *****************************************************************************************************************
	/** Connect timeout for HTTP connections in network-task */
	public static final int NFLC_INTERFACE_HTTPTIMEOUT = 1000;
	/** Socket time out for TCP connections */
	public static final int NFLC_INTERFACE_SOCKETTIMEOUT = 1000;

	/** File path for native module */
	private static final String NFLC_INTERFACE_LIBRARY_PATH = "/lib/libnflc.so";
	/** Maximum number of search for album */
	private static final int NFLC_INTERFACE_SEARCH_ALBUM_MAX = 256;
	/** Maximum number of search for artist names */
	private static final int NFLC_INTERFACE_SEARCH_ARTIST_MAX = 256;
	/** Maximum number of search for containers */
	private static final int NFLC_INTERFACE_SEARCH_CONTAINER_MAX = 256;
	/** Maximum number of search for contents */
	private static final int NFLC_INTERFACE_SEARCH_CONTENTS_MAX = 1024;
	/** Maximum number of search for date */
	private static final int NFLC_INTERFACE_SEARCH_DATE_MAX = 256;
	/** Maximum length of the server name */
	private static final int NFLC_INTERFACE_SERVER_NAME_MAX = 31;
	/** Operation timeout for remote play */
	private static final int NFLC_INTERFACE_REMOTEPLAY_OPERATION_TIMEOUT = 10000;
	/** max width when decoding an image */
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_WIDTH = 4096;
	/** max height when decoding an image */
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_HEIGHT = 4096;
	/** max file size when loading an image */
	private static final int NFLC_INTERFACE_LOAD_IMAGE_MAX_SIZE = 16 * 1024 * 1024;

	// *****************************************************************************************************************
	// Constant number define
	// *****************************************************************************************************************
	// Events
	private static final int NFLCAPP_CLIENT_EV_DMSFOUND = 0;
	/**
	 * The event codes run from 0 to 7 with no gaps.
	 */
	private static final int NFLCAPP_CLIENT_EV_DMSBYEBYE = 1;
	private static final int NFLCAPP_CLIENT_EV_DMRFOUND = 2;
	private static final int NFLCAPP_CLIENT_EV_DMRBYEBYE = 3;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_START = 4;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_END = 5;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_ALLFINISH = 6;
	private static final int NFLCAPP_CLIENT_EV_CONTENT_PREPARED = 7;
	// Sort
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SORT_NONE = 0;
	/**
	 * Each ascending sort key is odd and its _DESC variant is the next even value, for example
	 * DATE 3 and DATE_DESC 4.
	 */
	private static final int NFLCAPP_SORT_TITLE = 1;
	private static final int NFLCAPP_SORT_TITLE_DESC = 2;
	private static final int NFLCAPP_SORT_DATE = 3;
	private static final int NFLCAPP_SORT_DATE_DESC = 4;
	private static final int NFLCAPP_SORT_SERVER = 5;
	private static final int NFLCAPP_SORT_SERVER_DESC = 6;
	private static final int NFLCAPP_SORT_ALBUM = 7;
	private static final int NFLCAPP_SORT_ALBUM_DESC = 8;
	private static final int NFLCAPP_SORT_ARTIST = 9;
	private static final int NFLCAPP_SORT_ARTIST_DESC = 10;
	private static final int NFLCAPP_SORT_MIME = 11;
	private static final int NFLCAPP_SORT_MIME_DESC = 12;
	private static final int NFLCAPP_SORT_CONTAINER = 13;
	private static final int NFLCAPP_SORT_CONTAINER_DESC = 14;
	// Content info
	private static final int NFLCAPP_CONTENT_INFO_URI = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_TITLE = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_DATE = 2;
	private static final int NFLCAPP_CONTENT_INFO_DURATION = 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_SIZE = 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_ALBUM = 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_ARTIST = 6;
	private static final int NFLCAPP_CONTENT_INFO_MIMETYPE = 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_SERVERNAME = 8;
	private static final int NFLCAPP_CONTENT_INFO_SERVERID = 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_THUMBNAILPATH = 10;
	private static final int NFLCAPP_CONTENT_INFO_DESCRIPTION = 11;
	private static final int NFLCAPP_CONTENT_INFO_PINFO = 12;
	private static final int NFLCAPP_CONTENT_INFO_CONTAINER = 13;
	// Browse state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_NOT_STARTED = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_PROGRESSING = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_COMPLETED = 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_INCOMPLETE = 4;
	// Upload state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_PROGRESS = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_CANCEL = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_END = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_ERROR_UPLOAD_FILE = 3;
	// Download state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_PROGRESS = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_END = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_ERROR = 2;
	// Remote play event
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_PLAY = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_STOP = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_PAUSE = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_RESUME = 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_TIMESEEK = 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_BYTESEEK = 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_FF = 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_FR = 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_TIME = 8;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_BYTEPOS = 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_VOL = 10;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_SET_VOL = 11;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_MUTE = 12;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_SET_MUTE = 13;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_EOS = 14;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_ERROR = 15;
	// Renderer event
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_CONTENT = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_PLAY = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_STOP = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_PAUSE = 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SEEK_TIME = 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SEEK_BYTE = 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_FF = 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_FR = 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_TIME = 8;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_DURATION = 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_BYTEPOS = 10;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_SIZE = 11;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_VOL = 12;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_VOL = 13;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_MUTE = 14;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_MUTE = 15;
	// Renderer state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_STATE_EOS = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_STATE_ERROR = 1;
	// Renderer content type
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_UNKNOWN = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_IMAGE = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_AUDIO = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_VIDEO = 3;
	// Remote play state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_STOP = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_PLAY = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_PAUSE = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_BUSY = 3;
	// Remote play speed
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_NORMAL = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_2X = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_4X = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_8X = 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_16X = 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_2X = 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_4X = 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_8X = 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_16X = 8;

	// Filter category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_NONE = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_SERVERID = 7; // Server id filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_ALBUM = 3; // Album filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_ARTIST = 4; // Artist filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_MIME = 5; // MIME type filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_CONTAINER = 8; // Container filter

	// Search category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_NONE = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_TITLE = 1; // Search by a title keyword
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_DATE = 2; // Search by creation date
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_ALBUM = 3; // Search by album name
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_ARTIST = 4; // Search by artist name
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_MIME = 5; // Search by MIME type
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_SERVER = 6; // Search by server
	// Search date's format
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR_MONTH = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR_MONTH_DATE = 2;

	// Exclude category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_EXCLUDE_CATEGORY_NONE = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_EXCLUDE_CATEGORY_SERVERID = 7; // Server id filter

	// Content category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_NONE = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_MUSIC = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_MOVIE = 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_PHOTO = 3;

	// setup playlist
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLS_EV_PROCESSING = 0;
	private static final int NFLCAPP_SETUP_PLS_EV_END = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLS_EV_ERROR = 2;

	// setup playlist folder
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_FP_EV_PROCESSING = 0;
	private static final int NFLCAPP_SETUP_FP_EV_END = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_FP_EV_ERROR = 2;

	// setup playlist local
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_PROCESSING = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_END = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_ERROR = 2;
	// *****************************************************************************************************************
	// Interface error definition
	// *****************************************************************************************************************
	private static final int NFLCAPP_E_OK = 0;
	/**
	 * 0 means success, and every error is negative.
	 */
	private static final int NFLCAPP_E_NOMEM = -1;
	private static final int NFLCAPP_E_INVAL_STATE = -2;
	private static final int NFLCAPP_E_INVAL_ARG = -3;
	private static final int NFLCAPP_E_INVAL_ID = -4;
	private static final int NFLCAPP_E_SAME_SPEED = -5;
	private static final int NFLCAPP_E_NOT_SUPPORT_UPLOAD = -6;
	/**
	 * The declaration order does not follow the values: E_FILE is -8 and E_WOULDBLOCK is -7. Go by
	 * the numbers.
	 */
	private static final int NFLCAPP_E_FILE = -8;
	private static final int NFLCAPP_E_WOULDBLOCK = -7;
	private static final int NFLCAPP_E_GENERIC = -100;

	// *****************************************************************************************************************
	// Private member variables
	// *****************************************************************************************************************
	/** Instance for the DLNA class */
	private static NflcInterface nflcInterface = new NflcInterface();
	/** Flag for the initialization */
	private boolean _isInitialized = false;
	/** Upload folder path */
	private static final String UPLOAD_DEFAULT_FOLDER = new String("/nflc_upload/");
	/** Download folder path */
	private static final String DOWNLOAD_DEFAULT_FOLDER = new String("/nflc_download/");
	/** database path for dmc */
	private static final String DATABASE_DEFAULT_FOLDER = new String("/data/data/com.talbeza.android.nflifeconnect/databases/");
	/** database name for dmc */
	private static final String DATABASE_DEFAULT_FILE = new String("nflcAppContentsList.db");
	/** temp path for dms */
	private static final String TEMP_DEFAULT_FOLDER = new String("/data/data/com.talbeza.android.nflifeconnect/temp/");

	/** Root Listener */
	private NflcRootEventListener _rootListener;
	/** The array of listener. List item type is NflcEventListener. */
	private ArrayList<NflcEventListener> _subListeners;

	/** Thumbnail image while loading */
	private static Bitmap _loadingThumbnailImage;

	/** No image */
	static Bitmap _noImageThumbnailImage;

	/** download work path */
	private String _downloadPath;

	/**
	 * Null until initializeNflc succeeds up to its final steps.
	 */
	private RemotePlayState _remote_play_state;
	/** Flag for playback function supported */
	private boolean _isDmrSupported;
	/** Flag for server function supported */
	private boolean _isDmsSupported;
	/** Flag for client function supported */
	private boolean _isDmcSupported;

	/** Flag for showing loading image in progress (normal) */
	private boolean _isLoadingImage = false;
	/** Flag for showing loading image in progress (advanced) */
	private boolean _isLoadingImageEx = false;
	/** Cancel request flag for loadImage and loadImageEx */
	private boolean _isCancelRequested = false;

	/**
	 * Both loaders are null until initializeNflc starts them and again after finalizeNflc.
	 */
	public static ImageDownloader imageDownloader = null;
	public static ImageDownloader imageBatchDownloader = null;

	/**
	 * This is a singleton. The only instance is the static nflcInterface, and all public entry
	 * points are static methods that work on it.
	 */
	private NflcInterface() {}

	protected static void LogOut_D(String msg) {
		LogOut.D(NflcInterface.class, msg);
	};

	protected static void LogOut_E(String msg) {
		LogOut.E(NflcInterface.class, msg);
	};

	protected static void LogOut_I(String msg) {
		LogOut.I(NflcInterface.class, msg);
	};

	/**
	 * Return whether the native module is initialized.
	 * 
	 * @return true if initialized
	 */
	public static boolean isInitialized() {
		return nflcInterface._isInitialized;
	}

	/**
	 * Initialize native DLNA module.
	 * 
	 * @throws NflcInitializeException if already initialized or initialization fails
	 */
	public static void initializeNflc(NflcRootEventListener rootListener, ApplicationInfo aInfo) throws NflcInitializeException {
		// Only the parameter blocks of the enabled roles are filled in. Blocks for disabled roles
		// are never set on initParam.
		final NflcInitParam initParam = new NflcInitParam();
		LogOut_D("##############[initializeNflc] Enter");
		// Protect for duplex-initialization
		if (nflcInterface._isInitialized) {
			throw new NflcInitializeException("NflcInterface is already initialized");
		}

		// Load library
		System.load(aInfo.dataDir + NFLC_INTERFACE_LIBRARY_PATH);

		nflcInterface._rootListener = rootListener;
		// Every initialization starts with an empty sub-listener list, so listeners added earlier
		// are dropped.
		nflcInterface._subListeners = new ArrayList<NflcEventListener>();

		// Initialization
		nflcInterface._isDmcSupported = rootListener.isDmcSupported();
		if (nflcInterface._isDmcSupported) {
			// mkdirs returns false when the folder already exists or cannot be created. In that
			// case any existing content list database is deleted, so the client starts each
			// initialization with an empty list. A freshly created folder holds no file to delete.
			if (!new File(DATABASE_DEFAULT_FOLDER).mkdirs()) {
				String databaseFilePath = null;

				// Database file path
				databaseFilePath = new String(DATABASE_DEFAULT_FOLDER + DATABASE_DEFAULT_FILE);
				new File(databaseFilePath).delete();
			}
			// DB
			initParam.setClientNewParam(new NflcClientNewParam());
			initParam.getClientNewParam().setArg(null);
			initParam.getClientNewParam().setDatabaseDir(DATABASE_DEFAULT_FOLDER);
		}
		nflcInterface._isDmsSupported = rootListener.isDmsSupported();
		File folder_files = null;
		// This files directory serves as the server config directory and as the target of
		// createDataFiles. The renderer uses its own fixed config path.
		folder_files = ((Context) rootListener).getFilesDir();
		// Server side
		if (nflcInterface._isDmsSupported) {
			String ext = Environment.getExternalStorageState();
			// Check if external SD card exists or not
			if (ext.equals(Environment.MEDIA_MOUNTED)) {
				new File(TEMP_DEFAULT_FOLDER).mkdirs();

				initParam.setServerNewParam(new NflcServerNewParam());
				// configure directory
				initParam.getServerNewParam().setConfigDir(folder_files.getAbsolutePath());
				// description file name
				initParam.getServerNewParam().setDescFileName("dms_upload.xml");
				// Temporary directory
				initParam.getServerNewParam().setTmpDir(TEMP_DEFAULT_FOLDER);
				// Port number
				initParam.getServerNewParam().setPort(2869);
			} else {
				// External SD card not exist
				nflcInterface._isDmsSupported = false;
			}
		}
		nflcInterface._isDmrSupported = rootListener.isDmrSupported();
		// Renderer function
		if (nflcInterface._isDmrSupported) {
			initParam.setRendererNewParam(new NflcRendererNewParam());
			initParam.getRendererNewParam().setArg(null);
			initParam.getRendererNewParam().setConfigDir("/data/data/com.talbeza.android.nflifeconnect/files");
			initParam.getRendererNewParam().setDescFileName("dmr.xml");
			initParam.getRendererNewParam().setPort(2870);
		}

		// Make directory
		if (nflcInterface._isDmsSupported || nflcInterface._isDmrSupported) {
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			String downloadPath = new String(sdPath + DOWNLOAD_DEFAULT_FOLDER);

			// Create download folder
			new File(downloadPath).mkdirs();
			nflcInterface._downloadPath = downloadPath;
		}

		if (!(rootListener instanceof Context)) {
			throw new NflcInitializeException("rootListener is not a instance of Context");
		}

		try {
			// The IOException is not kept as the cause of the thrown exception.
			createDataFiles((Context) rootListener, folder_files);
		} catch (IOException e) {
			throw new NflcInitializeException("Cannot create data files");
		}

		// Any nonzero result from the native module aborts initialization. By this point the
		// library is loaded and the listeners are replaced, but _isInitialized is still false.
		if (JNI_nflc_Initialize(nflcInterface._isDmcSupported, nflcInterface._isDmsSupported, nflcInterface._isDmrSupported, initParam) != 0) {
			throw new NflcInitializeException("NflcInterface failed to initialize native module");
		}

		// Set server name
		if (nflcInterface._isDmsSupported) {
			final String name;

			if (getLocalIpAddress() == null) {
				name = new String("NF Life");
			} else {
				name = new String("NF Life" + "(" + getLocalIpAddress() + ")");
			}
			
			dmsChangeServerName(name);
		}

		if (nflcInterface._isDmcSupported) {
			// The client search daemon starts only after native initialization succeeds.
			// finalizeNflc stops it before native finalization.
			JNI_nflcClientSearch_DaemonStart();
		}
		// RemotePlayState is an inner class, so it is created through the singleton instance.
		nflcInterface._remote_play_state = nflcInterface.new RemotePlayState();

		// There are two independent loader threads, one for single images and one for batches.
		// Both must be stopped and joined by finalizeNflc.
		imageDownloader = new ImageDownloader();
		imageDownloader.start();

		imageBatchDownloader = new ImageDownloader();
		imageBatchDownloader.start();

		// The flag is set last, so an exception at any earlier step leaves isInitialized()
		// returning false.
		nflcInterface._isInitialized = true;
	}

	/**
	 * Returns the first address that is neither loopback nor link-local, in enumeration order,
	 * which may be IPv4 or IPv6.
	 * Returns null when there are no interfaces, no such address, or a SocketException.
	 */
	public static String getLocalIpAddress() {
		try {
			// getNetworkInterfaces can return null when no interface is found, so it is checked
			// before the loop.
			if (NetworkInterface.getNetworkInterfaces() != null) {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					if (en != null) {
						NetworkInterface intf = en.nextElement();
						for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
								.hasMoreElements();) {
							InetAddress inetAddress = enumIpAddr.nextElement();
							if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
								return inetAddress.getHostAddress().toString();
							}
						}
					}
				}
			}
		} catch (SocketException ex) {
			LogOut_E(ex.toString());
		}
		return null;
	}

	/**
	 * Finalize native DLNA module.
	 */
	public static void finalizeNflc() {
		// The daemon is stopped before the native module is finalized, the reverse of the start
		// order. Nothing here checks _isInitialized, so native finalization runs even if
		// initialization never completed.
		if (nflcInterface._isDmcSupported) {
			JNI_nflcClientSearch_DaemonStop();
		}
		JNI_nflc_Finalize();

		// Each loader is stopped and then joined, so its thread has ended before the field is
		// cleared. If the join is interrupted, the field keeps the old loader and the next block
		// still runs.
		try {
			if(imageDownloader != null) {
				imageDownloader.stopLoader();
				imageDownloader.join();
				imageDownloader = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		try {
			if(imageBatchDownloader != null) {
				imageBatchDownloader.stopLoader();
				imageBatchDownloader.join();
				imageBatchDownloader = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// The flag is cleared even if a join was interrupted. The role flags keep their last
		// values until the next initialization.
		nflcInterface._isInitialized = false;
	}

	/**
	 * This reflects the flag as set during initialization and is false before the first
	 * initialization.
	 */
	public static boolean isDmcOn() {
		boolean retVal = false;

		retVal = nflcInterface._isDmcSupported;

		return retVal;
	}

	/**
	 * This can be false even when the listener supports the server, because initialization turns
	 * it off without mounted external storage.
	 */
	public static boolean isDmsOn() {
		boolean retVal = false;

		retVal = nflcInterface._isDmsSupported;

		return retVal;
	}

	public static boolean isDmrOn() {
		boolean retVal = false;

		retVal = nflcInterface._isDmrSupported;

		return retVal;
	}

	/**
	 * These images are static, so they survive finalizeNflc and a later initialization.
	 */
	public static void dmcSetLoadingThumbnailImage(Bitmap loading_image) {
		_loadingThumbnailImage = loading_image;
	}

	public static void dmcSetNoimageThumbnailImage(Bitmap noimage_image) {
		_noImageThumbnailImage = noimage_image;
	}



	/**
	 * Single-flight guard for image loading. Passing true claims the flag and returns false if it
	 * is already held, so a second loader can back off. Passing false always releases the flag and
	 * returns true. Being synchronized static, the check and the set run under the class lock, so
	 * two callers can never both get true.
	 */
	private synchronized static boolean setLoadingImage(boolean is_loading){

		/* ロードフラグのセット */
		if(is_loading == false){
			nflcInterface._isLoadingImage = false;
		}
		else{
			/*
			 * 多重呼出し防止
			 */
			if(nflcInterface._isLoadingImage == true){
				return false;
			}
			nflcInterface._isLoadingImage = true;
		}
		return true;
	}
	
	/**
	 * Same guard as setLoadingImage, but on a separate flag, so a normal load and an Ex load can
	 * run at the same time without blocking each other.
	 */
	private synchronized static boolean setLoadingImageEx(boolean is_loading){

		/* ロードフラグのセット */
		if(is_loading == false){
		    nflcInterface._isLoadingImageEx = false;
		}
		else{
			/*
			 * 多重呼出し防止
			 */
			if(nflcInterface._isLoadingImageEx == true){
				return false;
			}
			nflcInterface._isLoadingImageEx = true;
		}
		return true;
	}

	// EventListener登録
	public static void pushListener(NflcEventListener listener){
		
		if( listener == null || nflcInterface == null || nflcInterface._subListeners == null){
			LogOut_E("[pushListener] null pointer handling");
			return;
		}
		// No duplicate check is made, so pushing the same listener twice registers it twice and
		// needs two pops to remove.
		synchronized (nflcInterface._subListeners) {
			nflcInterface._subListeners.add(listener);
		}
	}

	private static ArrayList<NflcEventListener> subListenerSnapshot() {
		synchronized (nflcInterface._subListeners) {
			return new ArrayList<NflcEventListener>(nflcInterface._subListeners);
		}
	}
	
	// EventListener削除
	public static void popListener(NflcEventListener listener){

		if( listener == null || nflcInterface == null || nflcInterface._subListeners == null){
			LogOut_E("[popListener] null pointer handling");
			return;
		}

		synchronized (nflcInterface._subListeners) {
		int size = nflcInterface._subListeners.size();
	
		// Only the first entry identical to the listener (==, not equals) is removed. A listener
		// pushed twice stays registered once. The break is required because remove shifts later
		// entries down while size keeps the old count.
		for (int i = 0; i < size; i++) {
			if(nflcInterface._subListeners.get(i) == listener) {
				nflcInterface._subListeners.remove(i);
				break;
			}
		}
		}
	}

	// DMS起動
	public static void dmsServerOn(){
		
		// Both calls do nothing when DMS is unsupported. Starting the server lifts the session
		// restriction right after.
		if(nflcInterface._isDmsSupported == true){
			JNI_nflcServer_On();
			JNI_nflcServerAccess_SessionRestrict(false);
		}
	}
	
	// DMS停止
	public static void dmsServerOff(){
		// Stopping the server also restricts sessions. This mirrors dmsServerOn in reverse.
		if(nflcInterface._isDmsSupported == true){
			JNI_nflcServer_Off();
			// Upnp切断
			JNI_nflcServerAccess_SessionRestrict(true);
		}
	}
	
	// DMSアップロードディレクトリ設定
	public static void dmsSetUploadFolder(){
		
		if(nflcInterface._isDmsSupported == true){
			String upload_path;
			// The upload path is the external storage root plus "/nflc_upload/". For example,
			// "/sdcard" becomes "/sdcard/nflc_upload/".
			String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			upload_path =  new String(sdPath + UPLOAD_DEFAULT_FOLDER);
			// create folder
			File upload_folder = new File(upload_path);
			// The mkdirs result is ignored, so a folder that already exists is not an error. The
			// folder is registered with the server before it is set as the default upload folder.
			upload_folder.mkdirs();
			// add folder
			dmsFolderAdd(upload_path);
			// set upload folder
			dmsSetDefaultUploadFolder(upload_path);
		}
	}
	
	// DMS登録名変更(31文字を超える名前は切り詰める)
	public static int dmsChangeServerName(String in_name){
		
		if(in_name == null){
			// -3 is the return value every int-returning wrapper here uses for a null argument.
			return	-3;
		}
		
		// Names longer than 31 characters are cut to the first 31. For example, a 40-character
		// name sends characters 0 through 30. A null name returns -3 without calling native code.
		return JNI_nflcServer_ChangeFriendlyName((in_name.length() > 31) ? in_name.substring(0, 31) : in_name.toString());
	}

	
	// DMS自分自身のサーバ判別
	public static boolean dmsIsMyServer(NflcDeviceServer server){
		
		NflcDevice myServer = dmsGetMyServerInfo();
		
		// myServer can never be null here, since dmsGetMyServerInfo always returns a new object. A
		// server that is not reporting an id therefore never matches, because its id was replaced
		// by an empty string.
		if((myServer != null)&&(server.getId().equals(myServer.getId()))){
			return true;
		}
		
		return false;
	}
	
	// DMS自分自身のサーバ情報取得
	public static NflcDevice dmsGetMyServerInfo(){
		
		// Always returns a non-null device whose id, name, icon path and description are at least
		// empty strings. Callers compare getId() directly and pass it as an exclude or filter key
		// without checking for null.
		NflcDevice outInfo = new NflcDevice();
		JNI_nflcServer_GetInfo(outInfo);
		if(outInfo.getId() == null){
			outInfo.setId(new String());
		}
		if(outInfo.getName() == null){
			outInfo.setName(new String());
		}
		if(outInfo.getIconPath() == null){
			outInfo.setIconPath(new String());
		}
		if(outInfo.getDescription() == null){
			outInfo.setDescription(new String());
		}
		
		LogOut_D("[dmsGetMyServerInfo] getId: " + outInfo.getId() + " getName: " + outInfo.getName());

		return outInfo;
	}
	
	// DMS 有効フォルダーディレクトリ取得
	public static int dmsFolderPublish(String in_path){

		if(in_path == null){
			return -3;
		}

		// The second native argument is always null from this wrapper.
		return JNI_nflcServerSetup_FolderPublish(in_path, null);
	}
	
	// DMSフォルダ指定
	public static int dmsFolderAdd(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FolderAdd(in_path);
	}
	
	// DMS ファイルを共有コンテンツに指定
	public static int dmsFileAdd(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileAdd(in_path);
	}

	// DMS 有効フォルダの収集をキャンセル
	public static int dmsFolderPublishCancel(){

		return JNI_nflcServerSetup_FolderPublishCancel();
	}
	
	// DMS 共有コンテンツ指定を除外
	public static int dmsFileDelete(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileDelete(in_path);
	}
	
	// DMSフォルダ指定を除外
	public static int dmsFolderDelete(String in_path){
		
		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FolderDelete(in_path);
	}

	// DMSファイルを変更
	public static int dmsFileModify(String in_path){

		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_FileModify(in_path);
	}

	// DMS 共有コンテンツリスト保存
	public static int dmsPublishListSave(String in_path, String in_write_file_path){

		if(in_path == null || in_write_file_path == null){
			return -3;
		}

		// Saves the shared content list for in_path to in_write_file_path. Returns -3 if either
		// path is null.
		return JNI_nflcServerSetup_PublishListSave(in_path, in_write_file_path, null);
	}

	// DMS 共有コンテンツリストの保存をキャンセル
	public static int dmsPublishListSaveCancel(){

		return JNI_nflcServerSetup_PublishListSaveCancel();
	}

	// DMS 共有コンテンツリスト復元
	public static int dmsPublishListLoad(String in_path, String in_read_file_path){

		if(in_path == null || in_read_file_path == null){
			return -3;
		}

		// Restores the list from in_read_file_path. Returns -3 if either path is null.
		return JNI_nflcServerSetup_PublishListLoad(in_path, in_read_file_path, null);
	}
	
	// DMS 共有コンテンツリストの復元をキャンセル
	public static int dmsPublishListLoadCancel(){

		return JNI_nflcServerSetup_PublishListLoadCancel();
	}

	// DMS デフォルトアップロードディレクトリ設定
	public static int dmsSetDefaultUploadFolder(String in_path){
		
		if(in_path == null){
			return -3;
		}
		
		return JNI_nflcServerSetup_SetDefaultUploadFolder(in_path);
	}
	
	// DMS Upnp切断
	public static int dmsSessionRestrict(boolean disabled){
		
		return JNI_nflcServerAccess_SessionRestrict(disabled);
	}
	
	// DMC 指定サーバのブラウズ可否確認
	public static int dmcGetBrowseStatus(String in_server_id){

		if(in_server_id == null){
			return -3;
		}
		
		return JNI_nflcClientSearch_GetBrowseStatus(in_server_id);
	}

	// DMC DBリフレッシュ
	public static int dmcDBRefresh(){
		
		// The refresh is always requested with a null argument.
		return JNI_nflcClientSearch_DBRefresh(null);
	}
	
	// DMC Server登録数取得
	public static int dmcGetServerNum(){
		
		return JNI_nflcClient_GetServerNum();
	}
	
	// DMC Server登録数取得(自分自身のサーバを含めるか指定)
	public static int dmcGetServerNum(boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)) {
			// This assumes the native count includes this device's own server whenever DMS is
			// supported. For example, a native count of 3 returns 2. With DMS unsupported, or when
			// the caller asks to include it, the raw count is returned.
			return JNI_nflcClient_GetServerNum() - 1;
		} else {
			return JNI_nflcClient_GetServerNum();
		}
	}
	
	// DMC Server Device情報取得
	public static ArrayList<NflcDeviceServer> dmcGetServerList(){
		
		// サーバーリストのリスト
		ArrayList<NflcDeviceServer> list = new ArrayList<NflcDeviceServer>();
		
		// 上限数の取得
		int server_num = dmcGetServerNum();
		
		// A zero or negative count skips the native call and returns an empty list.
		if(server_num >= 1){
			// 上限数リストを作成
			NflcDeviceServer[] server = new NflcDeviceServer[server_num];
		
			// Every slot is filled with an empty object before the native call, so the array holds
			// no null entries when it is handed over.
			for(int i = 0;i < server_num;i++){
				server[i] =  new NflcDeviceServer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetServerList(server,server_num);
			
			// リストを加工
			for(int i = 0;i < server_num;i++){
				list.add(server[i]);
			}
		}
		
		return list;
	}
	
	// DMC Server Device情報取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcDeviceServer> dmcGetServerList(boolean include_my_server){
		
		// サーバーリストのリスト
		ArrayList<NflcDeviceServer> list = new ArrayList<NflcDeviceServer>();
		
		// 上限数の取得
		int server_num = dmcGetServerNum();
		
		// The full native count is used here, not the flag-aware one. All entries are fetched
		// first and this device's own server is filtered out below, so the returned list can be
		// one shorter than server_num.
		if(server_num >= 1){
			// 上限数リストを作成
			NflcDeviceServer[] server = new NflcDeviceServer[server_num];
		
			for(int i = 0;i < server_num;i++){
				server[i] =  new NflcDeviceServer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetServerList(server,server_num);
			
			// 自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			// リストを加工
			for(int i = 0;i < server_num;i++){
				// 自分自身と異なるIDのサーバーは追加
				if(server[i].getId().equals(myServer.getId()) == false){
					list.add(server[i]);
					continue;
				}
				
				// 自分自身のサーバはDMS非サポート時または含める指定時のみ追加
				if((nflcInterface._isDmsSupported == false) || (include_my_server == true)){
					list.add(server[i]);
					continue;
				}
			}
		}
		
		return list;
	}
	
	// DMC 登録レンダラ数取得
	public static int dmcGetRendererNum(){
		
		return JNI_nflcClient_GetRendererNum();
	}
	
	// DMC 登録レンダラ情報取得
	public static ArrayList<NflcDeviceRenderer> dmcGetRendererList(){
		
		// レンダラーリストのリスト
		ArrayList<NflcDeviceRenderer> list = new ArrayList<NflcDeviceRenderer>();
		
		// 上限数の取得
		int renderer_num = dmcGetRendererNum();
		
		if(renderer_num >= 1){
			// 上限数リストを作成
			NflcDeviceRenderer[] renderer = new NflcDeviceRenderer[renderer_num];
			for(int i = 0;i < renderer_num;i++){
				renderer[i] =  new NflcDeviceRenderer();
			}
			
			// 上限数分のデータをnflcInterfaceから取得
			JNI_nflcClient_GetRendererList(renderer,renderer_num);
			
			// リストを加工
			for(int i = 0;i < renderer_num;i++){
				list.add(renderer[i]);
			}
		}
		
		return list;
	}
	
	// 汎用のコンテンツ数取得処理(エラー時は0)
	 private static int getNumOfContents(int in_category,
									 	 String in_search_key,
									 	 int in_search_category,
									 	 String in_filter,
									 	 int in_filter_category,
									 	 String in_exclude,
									 	 int in_exclude_category){

		 // コンテンツ数の取得
		 Integer num_of_contents = new Integer(0);
		 int error = JNI_nflcClientSearch_GetContentListNum(in_category,
				 					  					    in_search_key,
						 					  			    in_search_category,
						 					  			    in_filter,
						 					  			    in_filter_category,
						 					  			    in_exclude,
						 					  			    in_exclude_category,
						 					  			    num_of_contents);
		 // Any non-zero native error is reported as 0 contents. Callers cannot tell a failed query
		 // from an empty one.
		 if(error != 0){
			 return 0;
		 }
		 
		 return num_of_contents.intValue();
	 }	 
	 
	 // コンテンツ数取得処理
	 public static int dmcGetContentListNum(int in_category,
			 								String in_search_key,
			 								int in_search_category,
			 								String in_filter,
			 								int in_filter_category,
			 								String in_exclude,
			 								int in_exclude_category){

		 return getNumOfContents(in_category,
				 				in_search_key,
				 				in_search_category,
				 				in_filter,
				 				in_filter_category,
				 				in_exclude,
				 				in_exclude_category);
	 }
	
	// コンテンツ取得数取得処理(サーバー,指定コンテナ)
	public static int dmcGetContentListNumByContainer(String in_server,
													   String in_container){

		 // Search category 6 takes a server and filter category 8 takes a container. The category
		 // is 0, so all media types are counted.
		 return getNumOfContents(0, 	  // カテゴリーは指定しない
				 				 in_server,				  // サーバー指定
				 				 6,
				 				 in_container,			  // ディレクトリ指定
				 				 8,
				 				 null,
				 				 0);
	 }	
	
	// 画像フォルダーリスト取得件数取得
	public static int dmcGetNumOfPhotoListByAlbum(String in_album){

		 // Category 3 is photos and filter category 3 is album. No exclusion is applied, so this
		 // device's own server is counted when present.
		 return getNumOfContents(3, 			// カテゴリー指定
				 				null,
				 				0,
				 				in_album,					// アルバム指定
				 				3,
				 				null,
				 				0);
	 }
	
	public static int dmcGetNumOfPhotoListByAlbum(String in_album,boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			 // Exclude category 7 with this device's own server id counts only content that is not
			 // from its own server. Code 3 filters by album within category 3, which is photos.
			 return getNumOfContents(3, 			   // カテゴリー指定
					 				null,
					 				0,
					 				in_album,					   // アルバム指定
					 				3,
					 				myServer.getId(),		   // 自分自身のサーバID 
					 				7);   // サーバID不一致				
		} else {
			 return getNumOfContents(3, 			   // カテゴリー指定
						 				null,
						 				0,
						 				in_album,					   // アルバム指定
						 				3,
						 				null,						   
						 				0);  							
		}
	 }	
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfPhotoListByServerID(String in_server_id){

		 // Filter category 7 matches a server id, so only that server's photos are counted.
		 return getNumOfContents(3, 			 // カテゴリー指定
				 				null,
				 				0,
				 				in_server_id,				 // サーバーID指定
				 				7,
				 				null,
				 				0);
	 }	
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfPhotoListByDate(String in_date){

		 // Search category 2 matches on date within photos.
		 return getNumOfContents(3, 			// カテゴリー指定
				 				in_date,
				 				2, 		// 日付指定
				 				null,						// 特に指定しない
				 				0,
				 				null,
				 				0);
	 }
	
	// 画像フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfPhotoListByDate(String in_date,boolean include_my_server){

		 // Own-server exclusion is applied only when DMS is supported and the caller declined it.
		 // Otherwise the plain date count is returned.
		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			return getNumOfContents(3, 					// カテゴリー指定
									 in_date,
									 2, 	// 日付指定
									 null,					// 特に指定しない
									 0,
									 myServer.getId(),			// 自分自身のサーバID
									 7);	// サーバID不一致

		 } else {
				return getNumOfContents(3, 					// カテゴリー指定
					 					 in_date,
					 					 2, 	// 日付指定
					 					 null,					// 特に指定しない
					 					 0,
					 					 null, 
					 					 0);							
			 
		 }
	}
	
	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アルバム)
	public static int dmcGetNumOfMusicListByAlbum(String in_album){

		 // Category 1 is music. Filter category 3 selects an album.
		 return getNumOfContents(1, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_album,					// アルバム指定
				 					3,
				 					null,
				 					0);
	 }

	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アルバム)
	public static int dmcGetNumOfMusicListByAlbum(String in_album,boolean include_my_server){

		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			 NflcDevice myServer = dmsGetMyServerInfo();
			return getNumOfContents(1, 				     // カテゴリー指定
									null,
									0,
									in_album,					 // アルバム指定
									3,
									myServer.getId(),		 	 // 自分自身のサーバID
									7); // サーバID不一致

		 } else {
				return getNumOfContents(1, 				     // カテゴリー指定
										null,
										0,
										in_album,					 // アルバム指定
										3,
										null, 
										0);
							
		 }
	}
		
	// 音楽フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfMusicListByServerID(String in_server_id){
		
		 return getNumOfContents(1, 			// カテゴリー指定
				 				null,
				 				0,
				 				in_server_id,				// サーバーID指定
				 				7,
				 				null,
				 				0);
	 }

	// 音楽フォルダーリスト取得件数取得(カテゴリ、アーティスト)
	public static int dmcGetNumOfMusicListByArtist(String in_artist){

		 // Filter category 4 selects an artist within music.
		 return getNumOfContents(1, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_artist, 					// 取得したい情報のアーティストの指定
				 					4,
				 					null,
				 					0);
	 }
	
	
	// 音楽フォルダーリスト取得件数取得(カテゴリ、アーティスト)
	public static int dmcGetNumOfMusicListByArtist(String in_artist,boolean include_my_server){

		if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			 return getNumOfContents(1, 				// カテゴリー指定
									null,
									0,
									in_artist, 				// 取得したい情報のアーティストの指定
									4,
									myServer.getId(),			// 自分自身のサーバID
									7);	// サーバID不一致

			} else {
				 return getNumOfContents(1, 				// カテゴリー指定
						 				null,
						 				0,
						 				in_artist, 				// 取得したい情報のアーティストの指定
						 				4,
						 				null, 
						 				0); 								
			}
	 }	
	
	// 動画フォルダーリスト取得件数取得(カテゴリ、サーバーID)
	public static int dmcGetNumOfMovieListByServerID(String in_server_id){

		// Category 2 is movies. Filter category 7 limits the count to one server id.
		return getNumOfContents(2, 			// カテゴリー指定
				 					null,
				 					0,
				 					in_server_id,			// サーバーID指定
				 					7,
				 					null, 0);
	 }
	
	// 動画フォルダーリスト取得件数取得(カテゴリ、撮影日)
	public static int dmcGetNumOfMovieListByDate(String in_date){

		 return getNumOfContents(2, 		// カテゴリー指定
				 					in_date,
				 					2, 	// 日付指定
				 					null,					// 特に指定しない
				 					0,
				 					null, 0);
	 }
	
	public static int dmcGetNumOfMovieListByDate(String in_date,boolean include_my_server){
		
		 if(nflcInterface._isDmsSupported == true && (include_my_server == false)){
			 
			// 自分自身のサーバ情報を取得
			 NflcDevice myServer = dmsGetMyServerInfo();
			 
			return getNumOfContents(2, 					// カテゴリー指定
									in_date,
									2, 		// 日付指定
									null,						// 特に指定しない
									0,
									myServer.getId(),			// 自分自身のサーバID
									7);	// サーバID不一致

			} else {
				return getNumOfContents(2, 					// カテゴリー指定
					 					in_date,
					 					2, 		// 日付指定
					 					null,						// 特に指定しない
					 					0,
					 					null, 
					 					0);							
			}
	 }			
	
	
	// 汎用のコンテンツ情報取得処理(取得件数は0～1024に制限)
 	private static ArrayList<NflcContentInfo> getContentList(int in_category,
															 String in_search_key,
															 int in_search_category,
															 String in_filter,
															 int in_filter_category,
															 String in_exclude,
															 int in_exclude_category,
															 int in_sort,
															 int in_start_index,
															 int in_request_num){

		 // コンテンツのリスト
		 ArrayList<NflcContentInfo> list = new ArrayList<NflcContentInfo>();

		 // The request count is clamped to the range 0..1024 before it reaches native code. For
		 // example, 5000 becomes 1024 and -5 becomes 0. The start index is passed through
		 // unchanged.
		 if(in_request_num > 1024){
			 in_request_num = 1024;
		 }else{
			 if(in_request_num < 0){
				 in_request_num = 0;
			 }
		 }
		 
		 JNI_nflcClientSearch_GetContentList(in_category,
				 							in_search_key,
				 							in_search_category,
				 							in_filter,
				 							in_filter_category,
				 							in_exclude,
				 							in_exclude_category,
				 							in_sort,
				 							in_start_index,
				 							in_request_num,
				 							list);
		 return list;
	 }
	
	// 全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,			// 文字列フィルタの指定なし
					 							 0,
					 							 null,			// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		
		return list;
	}
	
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(カテゴリ指定なし,自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		// When the caller includes this device's own server, the DMS support flag is never
		// consulted.
		if(include_my_server == true){
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);

			return list;
		}
		
		// The exclude key is applied only when DMS is supported. Without DMS, the unfiltered query
		// runs and returns the same as the include path.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,	// サーバIDに一致しないコンテンツに限定 
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);

			return list;
		} else {
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			
			return list;
		}
	}
	
	// 全コンテンツ情報を取得(カテゴリ指定なし,自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetAllList(int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if(include_my_server == true){
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);

			return list;
		}

		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,	// サーバIDに一致しないコンテンツに限定 
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);
			return list;
		} else {
		
			list = getContentList(0, 	 // カテゴリーは指定しない
					 							 null,          // 文字列サーチは指定しない
					 							 0,
					 							 null,							// 文字列フィルタの指定なし
					 							 0,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index,				// 開始indexは指定index
					 							 request_num);
			return list;
		}		
	}
	
	// 自分自身のサーバの全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllListFromMyServer(int request_num){
		
		ArrayList<NflcContentInfo> list; 
		
		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
			
			// Here the own server id is used as a filter (keep only it) rather than as an exclude
			// key, so only this device's shared content is listed.
			list =  getContentList(0, 	 // カテゴリーは指定しない
					 							 null,         			// 文字列サーチは指定しない
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバIDでフィルタ
					 							 7,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		}else{
			// Without DMS support there is no own server, so an empty list is returned and native
			// code is not called.
			return (new ArrayList<NflcContentInfo>());
		}
	}
	
	// 自分自身のサーバの全コンテンツ情報を取得(カテゴリ指定なし)
	public static ArrayList<NflcContentInfo> dmcGetAllListFromMyServer(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list; 
		
		if(nflcInterface._isDmsSupported == true){
			
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
	
			list =  getContentList(0, 	 // カテゴリーは指定しない
					 							 null,         			// 文字列サーチは指定しない
					 							 0,
					 							 myServer.getId(),				// 自分自身のサーバIDでフィルタ
					 							 7,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		}else{
			// Same empty-list rule as the overload without a start index.
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num){
		
		// The server id goes in the search slot (category 6) and the container in the filter slot
		// (category 8). This leaves the exclude slot free for the own-server variants.
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		
		return list;
	}
	
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		if((include_my_server == true)){
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		} 
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			// The own server id in the exclude slot drops this device's content even when
			// in_server_id names another server.
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 myServer.getId(),				// 自分自身のサーバID(自分をリストに含めない)
					 							 7,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		} else {
			
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,				// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		}
		
		return list;
	}	
	
	// 全コンテンツ情報を取得(サーバー、コンテナ指定)
	public static ArrayList<NflcContentInfo> dmcGetAllListByContainer(String in_server_id,String in_container,int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if((include_my_server == true)){
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 null,							// 文字列除外の指定なし
					 							 0,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		
			return list;
		} 
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list  = getContentList(0, 	 // カテゴリーは指定しない
					 							 in_server_id,          // 文字列サーチ(サーバーID)
					 							 6,
					 							 in_container,					// 文字列フィルタ(指定コンテナID)
					 							 8,
					 							 myServer.getId(),				// 自分自身のサーバID
					 							 7,
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		} else {
			
			list  = getContentList(0, 	 // カテゴリーは指定しない
							 							 in_server_id,          // 文字列サーチ(サーバーID)
							 							 6,
							 							 in_container,					// 文字列フィルタ(指定コンテナID)
							 							 8,
							 							 null,				// 文字列除外の指定なし
							 							 0,
							 							 0,
							 							 start_index, 				// 開始indexは指定index
							 							 request_num);
		
		}
		
		return list;
	}	
	
	// 画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num){
		
		// Category 3 limits the list to photos. All three string slots are null, so no search,
		// filter or exclusion applies.
		ArrayList<NflcContentInfo> list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		return list;
	}
	
	// 画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index, 				// 開始indexは指定index
					 							 request_num);
		return list;
	}	
	
	// 画像ファイルリスト取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list;
		
		if((include_my_server == true)){
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			
			return list;
		} 
		
		// Own-server photos are excluded only when DMS is supported.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 myServer.getId(),
					 							 7, 	// 自分自身のサーバIDを除外
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
			return list;
		} else {
			
			list = getContentList(3, 	 // 写真のみ取得
			 							 null,  
			 							 0, 
			 							 null,
			 							 0,
			 							 null,
			 							 0, 
			 							 0,
			 							 0, 			// 開始indexは0スタート
			 							 request_num);
			return list;
		}
	}
	
	// 画像ファイルリスト取得(自分自身のサーバを含めるか指定)
	public static ArrayList<NflcContentInfo> dmcGetPhotoList(int request_num,int start_index,boolean include_my_server){
		
		ArrayList<NflcContentInfo> list; 
		
		if((include_my_server == true)){
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index, 			// 開始indexは指定index
					 							 request_num);
			
			return list;
		} 	
		if(nflcInterface._isDmsSupported == true){
				// 自分自身のサーバ情報を取得
				NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 null,
					 							 0,
					 							 myServer.getId(),
					 							 7, 	// 自分自身のサーバIDを除外
					 							 0,
					 							 start_index, 			// 開始indexは指定index
					 							 request_num);
			return list;
		} else {
			
			list = getContentList(3, 	 // 写真のみ取得
										 null,  
										 0, 
										 null,
										 0,
										 null,
										 0, 
										 0,
										 start_index, 			// 開始indexは指定index
										 request_num);	
			return list;
		}
		
	}
	
	// 自分自身のサーバの画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoListFromMyServer(int request_num){
		
		ArrayList<NflcContentInfo> list;
		
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			// Filter category 7 with this device's own id keeps only its own photos.
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 myServer.getId(),  			// 自分自身のサーバであることを指定
					 							 7,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 0, 			// 開始indexは0スタート
					 							 request_num);
		}else{
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}
	
	// 自分自身のサーバの画像ファイルリスト取得
	public static ArrayList<NflcContentInfo> dmcGetPhotoListFromMyServer(int request_num,int start_index){
		
		ArrayList<NflcContentInfo> list;
		
		// Returns an empty list when DMS is unsupported, matching the overload without a start
		// index.
		if(nflcInterface._isDmsSupported == true){
		
			// 自分自身のサーバ情報を取得
			NflcDevice myServer = dmsGetMyServerInfo();
		
			list = getContentList(3, 	 // 写真のみ取得
					 							 null,  
					 							 0, 
					 							 myServer.getId(),  			// 自分自身のサーバであることを指定
					 							 7,
					 							 null,
					 							 0,	// 除外フィルター無効
					 							 0,
					 							 start_index , 			// 開始indexは指定index
					 							 request_num);
		}else{
			return (new ArrayList<NflcContentInfo>());
		}
		return list;
	}

/**
 * Static facade over getContentList. Every public method fixes the content category as the first
 * argument (1 music, 2 movie, 3 photo) and fills key slots from its own parameters. Each unused
 * key slot is passed as null with category 0.
 */


//////////////////////////////// Interfaces
//
// getContentList codes used below:
//   content category: 1 = music, 2 = movie, 3 = photo
//   key categories:   2 = date, 3 = album, 4 = artist, 6 = server (search key),
//                     7 = server, 8 = container
// When include_my_server is false and DMS is supported, the local server's
// content is excluded.

// # Photo interface

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num) {
        // getContentList takes start_index before request_num, which is the reverse of this
        // method's parameter order. Both are int, so swapping them still compiles but pages the
        // list wrongly. Overloads without start_index pass 0, so the list begins at the first
        // item.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_album, 3, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_album, 3, null, 0,
                0, start_index, request_num);
        return content_list;
    }

    /**
     * The include_my_server variants choose between three calls. Only the DMS-supported branch
     * with include_my_server false adds the third-slot exclusion. The other two branches are
     * identical to the two-argument overload.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // The local server id goes into the third key slot with category 7, which is the
            // exclusion the header describes. The ByServerID and FromMyServer methods pass the
            // same id and 7 pair in the second slot instead, so moving it between slots changes
            // the query's meaning.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            // Without DMS support this makes exactly the same call as the include_my_server
            // branch. The local server's content is then not filtered out, even though false was
            // passed.
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    /**
     * This has the same branching as the overload above, but forwards start_index for paging
     * instead of 0.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByAlbum(String in_album, int request_num,
                                                                    int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // This branch uses the same exclusion as the non-paged variant, and start_index is
            // applied together with it in one call. Paging is therefore counted over the list with
            // the local server already excluded.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * The server id fills the second key slot with category 7, which restricts the list to that
     * server. Unlike the exclusion variants, nothing here depends on _isDmsSupported.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByServerID(String in_sever_id, int request_num,
                                                                       int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The date goes into the first key slot with category 2, and the second and third slots stay
     * unused. Date queries therefore keep the second slot free, unlike album or server queries.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_date, 2,
                null, 0, null, 0, 0, 0, request_num);
        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_date, 2,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // For date queries the exclusion still uses the third slot, with the second slot left
            // as null and 0. The local server id must not be shifted into the empty second slot,
            // because that is the slot the ByServerID methods use to select a server.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, my_server_info.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByDate(String in_date, int request_num,
                                                                   int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, my_server_info.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * A container is addressed by two keys. The server id goes in the first slot with category 6,
     * and the container goes in the second with category 8. Passing the container alone would
     * leave out the server the container belongs to.
     */
    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                3, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            // The excluded local server id fills the third slot, separate from in_server_id in the
            // first. The exclusion is added to the server filter and does not replace it.
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetPhotoListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    3, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

// # Music interface

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num) {
        // Music category with all key slots unused, so the list is not narrowed by album, artist,
        // date, server or container.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                null, 0, null, 0, 0, 0, request_num);
        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                null, 0, null, 0, 0, start_index, request_num);
        return content_list;
    }

    /**
     * The same three-way choice as the photo variants. Only the DMS-supported branch with
     * include_my_server false passes the local server id, in the third slot with category 7.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, my_server_info.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicList(int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, my_server_info.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * Here the local server id is in the second slot with category 7, the same pair the ByServerID
     * methods use. That selects the local server's music rather than excluding it, the reverse of
     * the include_my_server false variants.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListFromMyServer(int request_num) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    my_server_info.getId(), 7, null, 0, 0, 0, request_num);
        } else {
            // With no DMS support there is no local server id to query by. A new empty list is
            // returned without calling getContentList, so callers get an empty list rather than
            // null, and each call gets its own list.
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    /**
     * This is the paged form of the method above. With no DMS support it still returns an empty
     * list, whatever start_index is.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListFromMyServer(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    my_server_info.getId(), 7, null, 0, 0, start_index, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    /**
     * The album goes into the second key slot with category 3, the same slot and category the
     * photo album queries use. Only the content category differs.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_album, 3, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album, int request_num,
                                                                    int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_album, 3, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The album stays in the second slot in every branch, and only the DMS-supported branch with
     * include_my_server false fills the third.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album,
                                                                    int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7, 0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByAlbum(String in_album,
                                                                    int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_album, 3, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByServerID(String in_sever_id,
                                                                       int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The artist goes into the second key slot with category 4. Artist filtering appears only in
     * the music methods.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_artist, 4, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, null, 0,
                in_artist, 4, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * Same branching as the album variants, with the artist key in place of the album key.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, my_server_info.getId(),
                    7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByArtist(String in_artist,
                                                                     int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, null, 0,
                    in_artist, 4, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

    /**
     * Music container query, laid out like the photo one: the server id is in the first slot with
     * category 6, and the container is in the second with category 8.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                1, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The exclusion branch fills all three key slots: server search key, container and excluded
     * local server.
     */
    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7, 0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMusicListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server_info = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, my_server_info.getId(),
                    7, 0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    1, in_server_id, 6,
                    in_container, 8, null, 0,
                    0, start_index, request_num);
        }

        return content_list;
    }

// # Movie interface

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num) {
        // Movie category 2 with all key slots unused.
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                null, 0, null, 0, 0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    /**
     * Here the local server id sits in the third slot. In dmcGetMovieListFromMyServer it sits in
     * the second, where it selects the local server instead of excluding it.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, my_server.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieList(int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, my_server.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    null, 0, null, 0, 0, start_index, request_num);
        }
        return content_list;
    }

    /**
     * This follows the music FromMyServer rule. With no DMS support it returns a new empty list
     * and makes no query.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListFromMyServer(int request_num) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    my_server.getId(), 7, null, 0, 0, 0, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListFromMyServer(int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list;
        if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, null, 0,
                    my_server.getId(), 7, null, 0, 0, start_index, request_num);
        } else {
            content_list = new ArrayList<NflcContentInfo>();
        }
        return content_list;
    }

    /**
     * Movies from one server: the id is in the second slot with category 7, with no DMS check.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByServerID(String in_sever_id, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                in_sever_id, 7, null, 0,
                0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByServerID(String in_sever_id, int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, null, 0,
                in_sever_id, 7, null, 0,
                0, start_index, request_num);

        return content_list;
    }

    /**
     * The movie date key uses the first slot with category 2, as in the photo date queries.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_date, 2,
                null, 0, null, 0, 0, 0, request_num);

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_date, 2,
                null, 0, null, 0, 0, start_index, request_num);

        return content_list;
    }

    /**
     * For movie date queries the exclusion also goes in the third slot, leaving the second as null
     * and 0.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, my_server.getId(), 7,
                    0, 0, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, 0, request_num);
        }

        return content_list;
    }

    public static ArrayList<NflcContentInfo> dmcGetMovieListByDate(String in_date, int request_num, int start_index, boolean include_my_server) {
        ArrayList<NflcContentInfo> content_list;
        if (include_my_server) {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        } else if (nflcInterface._isDmsSupported) {
            NflcDevice my_server = NflcInterface.dmsGetMyServerInfo();
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, my_server.getId(), 7,
                    0, start_index, request_num);
        } else {
            content_list = NflcInterface.getContentList(
                    2, in_date, 2,
                    null, 0, null, 0, 0, start_index, request_num);
        }
        return content_list;
    }

    /**
     * Movie container query. The server id is in the first slot with category 6, and the container
     * is in the second with category 8.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(String in_server_id, String in_container,
                                                                        int request_num) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_server_id, 6,
                in_container, 8, null, 0,
                0, 0, request_num);

        return content_list;
    }

    /**
     * This is the paged form of the method above, with start_index forwarded ahead of request_num.
     */
    public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(String in_server_id, String in_container,
                                                                        int request_num, int start_index) {
        ArrayList<NflcContentInfo> content_list = NflcInterface.getContentList(
                2, in_server_id, 6,
                in_container, 8, null, 0,
                0, start_index, request_num);

        return content_list;
    }


	/**
	 * Obtains a list of movies in the specified container of a server.
	 * 
	 * @param in_server_id : ID of the server to be a search target
	 * @param in_container : An ID of container in searching
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo> : Information of movies
	 */
	public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(
			String in_server_id, String in_container, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Category 2 is the movie category, as dmcMovieSearch uses it. My Server is left out only
		// when include_my_server is false and DMS is supported. Without DMS, both flag values make
		// the same call with a null excluded server.
		if (include_my_server) {
			contentList = getContentList(2,
					in_server_id, 6,
					in_container, 8, null,
					0, 0, 0, request_num);
		} else {
			// Excluding needs My Server's ID, and dmsGetMyServerInfo() is consulted only when DMS
			// is supported.
			if (nflcInterface._isDmsSupported) {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8,
						dmsGetMyServerInfo().getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8, null, 0, 0, 0,
						request_num);
			}
		}
		return contentList;
	}

	/**
	 * Obtains a list of movies in the specified container of a server.
	 * 
	 * @param in_server_id : ID of the server to be a search target
	 * @param in_container : An ID of container in searching
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo> : Information of movies
	 */
	public static ArrayList<NflcContentInfo> dmcGetMovieListByContainer(
			String in_server_id, String in_container, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload without start_index, except that start_index is passed where that
		// one passes 0.
		if (include_my_server) {
			contentList = getContentList(2,
					in_server_id, 6,
					in_container, 8, null,
					0, 0, start_index, request_num);
		} else {
			if (nflcInterface._isDmsSupported) {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8,
						dmsGetMyServerInfo().getId(),
						7, 0, start_index,
						request_num);
			} else {
				contentList = getContentList(
						2, in_server_id,
						6, in_container,
						8, null, 0, 0,
						start_index, request_num);
			}
		}
		return contentList;
	}

	/**
	 * Searches media files of the specified category using the specified
	 * keywords.
	 * 
	 * @param category : Category of media files to search
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcSearch(int category,
			String search_key, int search_category, int request_num) {
		// category is passed through unchecked. The wrappers below use 0 for all, 1 for music, 2
		// for movies and 3 for photos. No excluded server is passed, so My Server is always
		// included.
		ArrayList<NflcContentInfo> contentList = getContentList(category,
				search_key, search_category, null,
				0, null, 0, 0, 0,
				request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num) {
		// Equivalent to dmcSearch with category 0, starting from index 0.
		ArrayList<NflcContentInfo> contentList = getContentList(
				0, search_key, search_category,
				null, 0, null, 0, 0, 0,
				request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num, int start_index) {
		// Identical to the overload above except that start_index replaces the 0.
		ArrayList<NflcContentInfo> contentList = getContentList(
				0, search_key, search_category,
				null, 0, null, 0, 0,
				start_index, request_num);
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Category 0 searches every category. The same call with no excluded server is made
		// whenever DMS is unsupported or include_my_server is true. Only the remaining case passes
		// My Server's ID and 7.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(0,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches media files of all categories using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcAllSearch(String search_key,
			int search_category, int request_num, int start_index,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the overload without start_index, with start_index passed where that
		// one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						0, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(0,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMusicSearch(String search_key,
			int search_category, int request_num) {
		// Category 1 is music. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				1, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMusicSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				1, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMusicSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 1.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(1,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches music files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMusicSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						1, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(1,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMovieSearch(String search_key,
			int search_category, int request_num) {
		// Category 2 is movies. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				2, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcMovieSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				2, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMovieSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 2.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(2,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches movie files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcMovieSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						2, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(2,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcPhotoSearch(String search_key,
			int search_category, int request_num) {
		// Category 3 is photos. My Server is always included in this overload.
		ArrayList<NflcContentInfo> contentList = getContentList(
				3, search_key,
				search_category, null, 0,
				null, 0, 0, 0, request_num);
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @return ArrayList<NflcContentInfo> : Searching result (information of media file)<br>
	 */
	public static ArrayList<NflcContentInfo> dmcPhotoSearch(String search_key,
			int search_category, int request_num, int start_index) {
		ArrayList<NflcContentInfo> contentList = getContentList(
				3, search_key,
				search_category, null, 0,
				null, 0, 0, start_index, request_num);
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcPhotoSearch(
			String search_key, int search_category, int request_num,
			boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same branching as the all-category search with the boolean flag, restricted to category
		// 3.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice server_info = dmsGetMyServerInfo();
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0,
						server_info.getId(),
						7, 0, 0,
						request_num);
			} else {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0, null, 0, 0, 0,
						request_num);
			}
		} else {
			contentList = getContentList(3,
					search_key, search_category, null,
					0, null, 0, 0, 0,
					request_num);
		}
		return contentList;
	}

	/**
	 * Searches photo files using the specified keywords.
	 * 
	 * @param search_key : Search keyword
	 * @param search_category : Search condition
	 * @param request_num : Number of information
	 * @param start_index : Start index of the media file information
	 * @param include_my_server : Whether to include 'My Server' in the search
	 *            target.
	 * 
	 * @return ArrayList<NflcContentInfo>
	 */

	public static ArrayList<NflcContentInfo> dmcPhotoSearch(
			String search_key, int search_category, int request_num,
			int start_index, boolean include_my_server) {
		ArrayList<NflcContentInfo> contentList;
		// Same as the overload above, with start_index passed where that one passes 0.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0,
						dmsGetMyServerInfo().getId(),
						7, 0,
						start_index, request_num);
			} else {
				contentList = getContentList(
						3, search_key,
						search_category, null,
						0, null, 0, 0,
						start_index, request_num);
			}
		} else {
			contentList = getContentList(3,
					search_key, search_category, null,
					0, null, 0, 0,
					start_index, request_num);
		}
		return contentList;
	}

	/**
	 * Shared by the dmcGetContentInfo getters. in_type selects the field, from 0 for the URI to 13
	 * for the container, as each getter documents.
	 */
	private static String getContentInfo(int in_content_id, int in_type) {
		String str;
		str = JNI_nflcClientSearch_GetContentInfo(in_content_id, in_type);
		// A null from the native call becomes an empty string, so the dmcGetContentInfo getters
		// never return null. Callers cannot tell a missing field from an empty one.
		if (str == null) {
			str = new String();
		}
		return str;
	}

	/**
	 * Obtains the URI of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : URI information of media file as a string
	 */
	public static String dmcGetContentInfoURI(int in_content_id) {
		return getContentInfo(in_content_id, 0);
	}

	/**
	 * Obtains the title of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Title information of media file as a string
	 */
	public static String dmcGetContentInfoTitle(int in_content_id) {
		return getContentInfo(in_content_id, 1);
	}

	/**
	 * Obtains the date of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Date of media file as a string
	 */
	public static String dmcGetContentInfoDate(int in_content_id) {
		return getContentInfo(in_content_id, 2);
	}

	/**
	 * Obtains the duration of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Duration information of media file as a string
	 */
	public static String dmcGetContentInfoDuration(int in_content_id) {
		return getContentInfo(in_content_id, 3);
	}

	/**
	 * Obtains the file size of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : File size of media file as a string
	 */
	public static String dmcGetContentInfoSize(int in_content_id) {
		return getContentInfo(in_content_id, 4);
	}

	/**
	 * Obtains the album name of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Album name of media file as a string
	 */

	public static String dmcGetContentInfoAlbum(int in_content_id) {
		return getContentInfo(in_content_id, 5);
	}

	/**
	 * Obtains the artist of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Artist information of media file as a string
	 */
	public static String dmcGetContentInfoArtist(int in_content_id) {
		return getContentInfo(in_content_id, 6);
	}

	/**
	 * Obtains the MIME type of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : MIME type as a string
	 */
	public static String dmcGetContentInfoMimeType(int in_content_id) {
		return getContentInfo(in_content_id, 7);
	}

	/**
	 * Obtains the name of the server holding a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Server name as a string
	 */
	public static String dmcGetContentInfoServerName(int in_content_id) {
		return getContentInfo(in_content_id, 8);
	}

	/**
	 * Obtains the ID of the server holding a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Server ID information as a string
	 */
	public static String dmcGetContentInfoServerID(int in_content_id) {
		return getContentInfo(in_content_id, 9);
	}

	/**
	 * Obtains the thumbnail path of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Thumbnail path as a string
	 */
	public static String dmcGetContentInfoThumbnailPath(int in_content_id) {
		return getContentInfo(in_content_id, 10);
	}

	/**
	 * Obtains the description of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Description as a string
	 */
	public static String dmcGetContentInfoDescription(int in_content_id) {
		return getContentInfo(in_content_id, 11);
	}

	/**
	 * Obtains additional information of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Information as a string
	 */
	public static String dmcGetContentInfoInfo(int in_content_id) {
		return getContentInfo(in_content_id, 12);
	}

	/**
	 * Obtains the container ID of a media file.
	 * 
	 * @param in_content_id : Media file ID to obtain.
	 * @return String : Container ID of media file as a string
	 */
	public static String dmcGetContentInfoContainer(int in_content_id) {
		return getContentInfo(in_content_id, 13);
	}

	/**
	 * Arguments pass straight to the native count. Category 0 counts every album type, 1 music and
	 * 3 photo, as the public wrappers use them.
	 */
	private static int getAlbumNum(int in_category, String in_server_id,
			String in_exclude_server_id) {
		return JNI_nflcClientSearch_GetAlbumNum(in_category, in_server_id,
				in_exclude_server_id);
	}

	/**
	 * Get the total number of albums per server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbumByServerID(String in_server_id) {
		return getAlbumNum(0, in_server_id, null);
	}

	/**
	 * Get the total number of albums from the own "My server".
	 * 
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbumFromMyServer() {
		int return_val = 0;
		// Returns 0 without any native call when DMS is unsupported or My Server has no ID. So 0
		// means "My Server unavailable" as well as "no albums".
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfAllAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}

	/**
	 * Get the total number of albums
	 * 
	 * @return int : Total number of albums
	 */
	public static int dmcGetNumOfAllAlbum() {
		return getAlbumNum(0, null, null);
	}

	public static int dmcGetNumOfAllAlbum(boolean include_my_server) {
		// With DMS support, include_my_server false and a non-empty My Server ID, My Server is
		// passed as the excluded server. Every other combination counts albums on all servers, the
		// same as dmcGetNumOfAllAlbum().
		int return_val = 0;
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(0,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(0,
							null, null);
				}
			} else {
				return_val = getAlbumNum(0, null,
						null);
			}
		} else {
			return_val = getAlbumNum(0, null, null);
		}
		return return_val;
	}

	/**
	 * Obtains the number of photo albums per each server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbumByServerID(String in_server_id) {
		return getAlbumNum(3, in_server_id, null);
	}

	/**
	 * Obtains the number of photo albums in own server "My server".
	 * 
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbumFromMyServer() {
		int return_val = 0;
		// Same rule as the all-types version: 0 when DMS is unsupported or My Server has no ID.
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfPhotoAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}

	/**
	 * Obtains the number of photo albums.
	 * 
	 * @return int : Number of photo albums
	 */
	public static int dmcGetNumOfPhotoAlbum() {
		return getAlbumNum(3, null, null);
	}

	public static int dmcGetNumOfPhotoAlbum(boolean include_my_server) {
		int return_val = 0;
		// Same exclusion rule as dmcGetNumOfAllAlbum(boolean), applied to category 3.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(3,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(3,
							null, null);
				}
			} else {
				return_val = getAlbumNum(3, null,
						null);
			}
		} else {
			return_val = getAlbumNum(3, null,
					null);
		}
		return return_val;
	}

	/**
	 * Obtains the number of music albums per each server.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbumByServerID(String in_server_id) {
		return getAlbumNum(1, in_server_id, null);
	}

	/**
	 * Obtains the number of music albums from the own server "My server".
	 * 
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbumFromMyServer() {
		int return_val = 0;
		// Same rule as the all-types version: 0 when DMS is unsupported or My Server has no ID.
		if (nflcInterface._isDmsSupported) {
			NflcDevice my_server_info = dmsGetMyServerInfo();
			if (my_server_info.getId() != null
					&& my_server_info.getId().length() != 0) {
				return_val = dmcGetNumOfMusicAlbumByServerID(my_server_info
						.getId());
			}
		}
		return return_val;
	}
	
	/**
	 * Obtains the number of music albums.
	 * 
	 * @return int : Number of music albums
	 */
	public static int dmcGetNumOfMusicAlbum() {
		return getAlbumNum(1, null, null);
	}

	public static int dmcGetNumOfMusicAlbum(boolean include_my_server) {
		int return_val = 0;
		// Same exclusion rule as dmcGetNumOfAllAlbum(boolean), applied to category 1.
		if (nflcInterface._isDmsSupported) {
			if (!include_my_server) {
				NflcDevice my_server_info = dmsGetMyServerInfo();
				if (my_server_info.getId() != null
						&& my_server_info.getId().length() != 0) {
					return_val = getAlbumNum(1,
							null, my_server_info.getId());
				} else {
					return_val = getAlbumNum(1,
							null, null);
				}
			} else {
				return_val = getAlbumNum(1, null,
						null);
			}
		} else {
			return_val = getAlbumNum(1, null, null);
		}
		return return_val;
	}

	/**
	 * Shared by all album list methods. in_category uses the same values as the count methods (0
	 * all types, 1 music, 3 photo). Callers pass null for in_server_id or in_exclude_server_id
	 * when they do not restrict by that server.
	 */
	private static int getAlbumList(int in_category, String in_server_id,
			String in_exclude_server_id, NflcAlbumInfo[] out_list,
			int in_list_num) {
		// Clamp the requested number to the range 0..256
		if (in_list_num > 256)
			in_list_num = 256;
		else if (in_list_num < 0)
			in_list_num = 0;

		// The count reaching this call has been clamped to 0..256, so the native list call is
		// never asked for more than 256 entries, whatever the length of out_list.
		return JNI_nflcClientSearch_GetAlbumList(in_category, in_server_id,
				in_exclude_server_id, out_list, in_list_num);
	}

	/**
	 * Obtains a list of albums of all types.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumListByServerID(
			String in_server_id) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfAllAlbumByServerID(in_server_id);
		// A count of 0 or below skips both the allocation and the list call, so the result is an
		// empty list, never null.
		if (albumNum >= 1) {
			// The array is sized from the separate count call, so the returned list always holds
			// exactly albumNum entries. Each slot gets its own NflcAlbumInfo before the list call,
			// so no element handed to the native call is null.
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(0, in_server_id, null,
					albums, albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of albums of all types from OWN SERVER "My Server".
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumListFromMyServer() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;
		// Without DMS support the result is an empty list, consistent with the My Server count
		// returning 0.
		if (nflcInterface._isDmsSupported) {
			albumNum = dmcGetNumOfAllAlbumFromMyServer();
			if (albumNum >= 1) {
				NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
				for (int index = 0; index < albumNum; index++) {
					albums[index] = new NflcAlbumInfo();
				}
				// Reached only when the My Server count was at least 1, and that count is non-zero
				// only if the My Server ID was non-null and non-empty when it was read; that is
				// why getId() is not checked again here.
				getAlbumList(0, dmsGetMyServerInfo()
						.getId(), null, albums, albumNum);

				for (int index = 0; index < albumNum; index++) {
					albumList.add(albums[index]);
				}
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of albums of all types.
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumList() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfAllAlbum();
		// Counts and lists without any server filter, so My Server is included whenever it holds
		// albums.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];

			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(0, null, null, albums,
					albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	public static ArrayList<NflcAlbumInfo> dmcGetAllAlbumList(
			boolean include_my_server) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;
		// The count applies the same exclusion rule as the list call below, so the array size and
		// the filled entries cover the same set of albums.
		albumNum = dmcGetNumOfAllAlbum(include_my_server);
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}

			// Mirrors dmcGetNumOfAllAlbum(boolean). My Server is excluded only when DMS is
			// supported, include_my_server is false and its ID is non-empty. Every other case
			// lists albums from all servers.
			if (nflcInterface._isDmsSupported) {
				if (!include_my_server) {
					NflcDevice my_server_info = dmsGetMyServerInfo();
					if (my_server_info.getId() != null
							&& my_server_info.getId().length() != 0) {
						getAlbumList(0, null,
								my_server_info.getId(), albums, albumNum);
					} else {
						getAlbumList(0, null, null,
								albums, albumNum);
					}
				} else {
					getAlbumList(0, null, null,
							albums, albumNum);
				}
			} else {
				getAlbumList(0, null, null, albums,
						albumNum);
			}

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of photo albums.
	 * 
	 * @param in_server_id : Server ID of a user to be made a target
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumListByServerID(
			String in_server_id) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbumByServerID(in_server_id);
		// Same count-then-fill pattern as the all-types version, for category 3 on one server.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(3, in_server_id, null,
					albums, albumNum);

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of photo albums from OWN SERVER "My Server".
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumListFromMyServer() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		// Without DMS support the result is an empty list. Within the branch, the list call runs
		// only after a non-zero count, which implies a non-empty My Server ID.
		if (nflcInterface._isDmsSupported) {
			albumNum = dmcGetNumOfPhotoAlbumFromMyServer();
			if (albumNum >= 1) {
				NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
				for (int index = 0; index < albumNum; index++) {
					albums[index] = new NflcAlbumInfo();
				}
				getAlbumList(3, dmsGetMyServerInfo()
						.getId(), null, albums, albumNum);

				for (int index = 0; index < albumNum; index++) {
					albumList.add(albums[index]);
				}
			}
		}
		return albumList;
	}

	/**
	 * Obtains a list of the photo album.
	 * 
	 * @return ArrayList<NflcAlbumInfo> : Album information list
	 */
	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumList() {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbum();
		// Counts and lists photo albums without any server filter.
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}
			getAlbumList(3, null, null, albums,
					albumNum);
			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

	public static ArrayList<NflcAlbumInfo> dmcGetPhotoAlbumList(
			boolean include_my_server) {
		ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
		int albumNum;

		albumNum = dmcGetNumOfPhotoAlbum(include_my_server);
		if (albumNum >= 1) {
			NflcAlbumInfo[] albums = new NflcAlbumInfo[albumNum];
			for (int index = 0; index < albumNum; index++) {
				albums[index] = new NflcAlbumInfo();
			}

			// Same exclusion rule as dmcGetNumOfPhotoAlbum(boolean), so the list matches the count
			// used to size the array.
			if (nflcInterface._isDmsSupported) {
				if (!include_my_server) {
					NflcDevice my_server_info = dmsGetMyServerInfo();
					if (my_server_info.getId() != null
							&& my_server_info.getId().length() != 0) {
						getAlbumList(3, null,
								my_server_info.getId(), albums, albumNum);
					} else {
						getAlbumList(3, null,
								null, albums, albumNum);
					}
				} else {
					getAlbumList(3, null, null,
							albums, albumNum);
				}
			} else {
				getAlbumList(3, null, null,
						albums, albumNum);
			}

			for (int index = 0; index < albumNum; index++) {
				albumList.add(albums[index]);
			}
		}
		return albumList;
	}

/**
 * Manage and deliver DMC and DMS information. <br>
 * (DMC:DigitalMediaController, DMS:DigitalMediaServer)<br>
 */

    /**
     * Get the music album list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumListByServerID(String in_server_id)
    {
        // The list is created before anything else so that every early return hands back an empty
        // list, never null.
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        // The count is taken first because it sizes the array that the list call receives; count
        // and list are two separate searches.
        int listNum = dmcGetNumOfMusicAlbumByServerID(in_server_id);
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        // Every slot gets its own instance before the search runs, so neither the array handed to
        // the native search nor the returned list ever holds a null entry.
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // The length of the returned list comes from the count above, not from the result of this
        // call, so the list always holds listNum entries.
        getAlbumList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the music album list of my own server (only when DMS is supported).
     * 
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();

        // Without DMS support nothing is searched and an empty list is returned.
        if (nflcInterface._isDmsSupported)
        {
            int listNum = dmcGetNumOfMusicAlbumFromMyServer();
            if (listNum <= 0)
            {
                return albumList;
            }
            NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcAlbumInfo();
            }
            // The ID for the search comes from a fresh read of my server info, taken after the
            // count.
            nflcDevice = dmsGetMyServerInfo();
            getAlbumList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                albumList.add(nflcInfo[i]);
            }
        }
        return albumList;
    }

    /**
     * Get the music album list of all servers.
     * 
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumList()
    {
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        int listNum = dmcGetNumOfMusicAlbum();
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // A null server ID and a null exclusion search every server.
        getAlbumList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the music album list.
     * 
     * @param include_my_server When false and DMS is supported, albums of my
     *            own server are excluded.
     * @return List of album information (empty if there is none).
     */
    public static ArrayList<NflcAlbumInfo> dmcGetMusicAlbumList(boolean include_my_server)
    {
        ArrayList<NflcAlbumInfo> albumList = new ArrayList<NflcAlbumInfo>();
        int listNum = dmcGetNumOfMusicAlbum(include_my_server);
        if (listNum <= 0)
        {
            return albumList;
        }
        NflcAlbumInfo[] nflcInfo = new NflcAlbumInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcAlbumInfo();
        }
        // My server ID is used for exclusion only when DMS is supported, my own server is not
        // wanted and the ID is non-empty. In every other case all servers are searched.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID cannot name a server to exclude, so the search falls back to all
            // servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getAlbumList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getAlbumList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getAlbumList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            albumList.add(nflcInfo[i]);
        }
        return albumList;
    }

    /**
     * Get the number of artists in the specified category.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @return Number of artists.
     */
    private static int getArtistNum(int in_category, String in_server_id, String in_exclude_server_id)
    {
        // Category and both server IDs go to the native search unchanged; no range or null check
        // is done here.
        return JNI_nflcClientSearch_GetArtistNum(in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Get the number of music artists of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtistByServerID(String in_server_id)
    {
        // A null ID searches all servers, following getArtistNum.
        return getArtistNum(1, in_server_id, null);
    }

    /**
     * Get the number of music artists of my own server.
     * 
     * @return Number of artists (0 when DMS is not supported or my server has
     *         no ID).
     */
    public static int dmcGetNumOfMusicArtistFromMyServer()
    {
        NflcDevice nflcDevice;
        int artistNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID leaves the count at 0 instead of searching, because a null server
            // ID would mean all servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                artistNum = dmcGetNumOfMusicArtistByServerID(nflcDevice.getId());
            }
        }
        return artistNum;
    }

    /**
     * Get the number of music artists of all servers.
     * 
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtist()
    {
        return getArtistNum(1, null, null);
    }

    /**
     * Get the number of music artists.
     * 
     * @param include_my_server When false and DMS is supported, artists of my
     *            own server are excluded.
     * @return Number of artists.
     */
    public static int dmcGetNumOfMusicArtist(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int artistNum = 0;

        // Exclusion applies only when DMS is supported and the caller wants my own server left
        // out.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so artists of all servers are counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                artistNum = getArtistNum(1, null, nflcDevice.getId());
            }
            else
            {
                artistNum = getArtistNum(1, null, null);
            }
        }
        else
        {
            artistNum = getArtistNum(1, null, null);
        }
        return artistNum;
    }

    /**
     * Get the artist list in the specified category, requesting at most 256
     * entries.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @param out_list Array receiving the artist information.
     * @param in_list_num The number of requested entries.
     * @return Result of the native search.
     */
    private static int getArtistList(int in_category, String in_server_id, String in_exclude_server_id,
            NflcArtistInfo[] out_list, int in_list_num)
    {
        int listNum = in_list_num;
        // The request is clamped to 0..256 before the native search, so 300 becomes 256 and -5
        // becomes 0. The out_list array keeps its own length, so a caller that counted more than
        // 256 entries passes an array longer than the number requested.
        if (listNum > 256)
        {
            listNum = 256;
        }
        else if (listNum < 0)
        {
            listNum = 0;
        }
        // The category and server IDs are passed unchanged; only the requested number is limited.
        return JNI_nflcClientSearch_GetArtistList(in_category, in_server_id, in_exclude_server_id, out_list, listNum);
    }

    /**
     * Get the music artist list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistListByServerID(String in_server_id)
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtistByServerID(in_server_id);
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // A null in_server_id here and in the count searches all servers.
        getArtistList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the music artist list of my own server (only when DMS is supported).
     * 
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This count is 0 when my server has no usable ID, so the early return also covers
            // that case and the search below runs only after the ID was seen as non-empty.
            int listNum = dmcGetNumOfMusicArtistFromMyServer();
            if (listNum <= 0)
            {
                return artistList;
            }
            NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcArtistInfo();
            }
            // The server info is read again after the count, and the ID passed to the search comes
            // from this second read.
            nflcDevice = dmsGetMyServerInfo();
            getArtistList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                artistList.add(nflcInfo[i]);
            }
        }
        return artistList;
    }

    /**
     * Get the music artist list of all servers.
     * 
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistList()
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtist();
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // This matches the count from dmcGetNumOfMusicArtist(), which also passes category 1 and
        // no server IDs.
        getArtistList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the music artist list.
     * 
     * @param include_my_server When false and DMS is supported, artists of my
     *            own server are excluded.
     * @return List of artist information (empty if there is none).
     */
    public static ArrayList<NflcArtistInfo> dmcGetMusicArtistList(boolean include_my_server)
    {
        ArrayList<NflcArtistInfo> artistList = new ArrayList<NflcArtistInfo>();
        int listNum = dmcGetNumOfMusicArtist(include_my_server);
        if (listNum <= 0)
        {
            return artistList;
        }
        NflcArtistInfo[] nflcInfo = new NflcArtistInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcArtistInfo();
        }
        // This follows the same rule as dmcGetNumOfMusicArtist(boolean), so the array sized from
        // that count matches the filtered search.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getArtistList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getArtistList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getArtistList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            artistList.add(nflcInfo[i]);
        }
        return artistList;
    }

    /**
     * Get the number of containers in the specified category.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @return Number of containers.
     */
    private static int getContainerNum(int in_category, String in_server_id, String in_exclude_server_id)
    {
        // Category and both server IDs go to the native search unchanged.
        return JNI_nflcClientSearch_GetContainerNum(in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Get the number of music containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainerByServerID(String in_server_id)
    {
        // A null ID counts the music containers of all servers, following getContainerNum.
        return getContainerNum(1, in_server_id, null);
    }

    /**
     * Get the number of music containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfMusicContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            // A null or empty ID leaves the count at 0, because a null ID would count all servers.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = dmcGetNumOfMusicContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of music containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainer()
    {
        return getContainerNum(1, null, null);
    }

    /**
     * Get the number of music containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMusicContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so the containers of all servers are
            // counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(1, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(1, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(1, null, null);
        }
        return containerNum;
    }

    /**
     * Get the container list in the specified category, requesting at most 256
     * entries.
     * 
     * @param in_category Category (1:music, 2:movie, 3:photo)
     * @param in_server_id Server ID for search (null for all servers).
     * @param in_exclude_server_id Server ID to exclude from the search (or null).
     * @param out_list Array receiving the container information.
     * @param in_list_num The number of requested entries.
     * @return Result of the native search.
     */
    private static int getContainerList(int in_category, String in_server_id, String in_exclude_server_id,
            NflcContainerInfo[] out_list, int in_list_num)
    {
        // The same 0..256 clamp as getArtistList: 1000 becomes 256 and a negative count becomes 0.
        int listNum = in_list_num;
        if (listNum > 256)
        {
            listNum = 256;
        }
        else if (listNum < 0)
        {
            listNum = 0;
        }
        return JNI_nflcClientSearch_GetContainerList(in_category, in_server_id, in_exclude_server_id, out_list, listNum);
    }

    /**
     * Get the music container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // A null in_server_id here and in the count searches all servers.
        getContainerList(1, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the music container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when DMS yields no usable ID for my server, which ends the method with an
            // empty list.
            int listNum = dmcGetNumOfMusicContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The server info is read again, and the ID for the search comes from this read.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(1, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the music container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This matches the count from dmcGetNumOfMusicContainer(), which also passes category 1
        // and no server IDs.
        getContainerList(1, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the music container list.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMusicContainerList(boolean include_my_server)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMusicContainer(include_my_server);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This follows the same rule as dmcGetNumOfMusicContainer(boolean), so the array size and
        // the filtered search describe the same set of servers.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getContainerList(1, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getContainerList(1, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getContainerList(1, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the number of movie containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainerByServerID(String in_server_id)
    {
        // Category 2 is movie. Both the count and the list of every movie method must pass 2 so
        // that the array size fits the search.
        return getContainerNum(2, in_server_id, null);
    }

    /**
     * Get the number of movie containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfMovieContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                // This is reached only with a non-empty ID, so a null ID never turns this into a
                // count over all servers.
                containerNum = dmcGetNumOfMovieContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of movie containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainer()
    {
        return getContainerNum(2, null, null);
    }

    /**
     * Get the number of movie containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfMovieContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(2, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(2, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(2, null, null);
        }
        return containerNum;
    }

    /**
     * Get the movie container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This uses the same category and server ID as the count above, so the array size matches
        // this search.
        getContainerList(2, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the movie container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when my server has no usable ID, which ends the method with an empty list.
            int listNum = dmcGetNumOfMovieContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The ID for the search comes from this second read of my server info.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(2, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the movie container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This matches the count from dmcGetNumOfMovieContainer(), which also passes category 2
        // and no server IDs.
        getContainerList(2, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the movie container list.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetMovieContainerList(boolean include_my_server)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfMovieContainer(include_my_server);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This follows the same rule as dmcGetNumOfMovieContainer(boolean), so the array sized
        // from that count matches the search.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            NflcDevice nflcDevice;
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                getContainerList(2, null, nflcDevice.getId(), nflcInfo, listNum);
            }
            else
            {
                getContainerList(2, null, null, nflcInfo, listNum);
            }
        }
        else
        {
            getContainerList(2, null, null, nflcInfo, listNum);
        }
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the number of photo containers of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainerByServerID(String in_server_id)
    {
        // Category 3 is photo. Every photo count and list must pass 3 so that the sizes agree.
        return getContainerNum(3, in_server_id, null);
    }

    /**
     * Get the number of photo containers of my own server.
     * 
     * @return Number of containers (0 when DMS is not supported or my server
     *         has no ID).
     */
    public static int dmcGetNumOfPhotoContainerFromMyServer()
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        if (nflcInterface._isDmsSupported)
        {
            nflcDevice = dmsGetMyServerInfo();
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                // This is reached only with a non-empty ID, so a null ID never turns this into a
                // count over all servers.
                containerNum = dmcGetNumOfPhotoContainerByServerID(nflcDevice.getId());
            }
        }
        return containerNum;
    }

    /**
     * Get the number of photo containers of all servers.
     * 
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainer()
    {
        return getContainerNum(3, null, null);
    }

    /**
     * Get the number of photo containers.
     * 
     * @param include_my_server When false and DMS is supported, containers of
     *            my own server are excluded.
     * @return Number of containers.
     */
    public static int dmcGetNumOfPhotoContainer(boolean include_my_server)
    {
        NflcDevice nflcDevice;
        int containerNum = 0;

        // Exclusion applies only when DMS is supported and my own server is not wanted.
        if ((nflcInterface._isDmsSupported) && (!include_my_server))
        {
            nflcDevice = dmsGetMyServerInfo();
            // Without a usable ID nothing can be excluded, so the photo containers of all servers
            // are counted.
            if ((nflcDevice.getId() != null) && (nflcDevice.getId().length() != 0))
            {
                containerNum = getContainerNum(3, null, nflcDevice.getId());
            }
            else
            {
                containerNum = getContainerNum(3, null, null);
            }
        }
        else
        {
            containerNum = getContainerNum(3, null, null);
        }
        return containerNum;
    }

    /**
     * Get the photo container list of the specified server.
     * 
     * @param in_server_id Server ID for search.
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerListByServerID(String in_server_id)
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfPhotoContainerByServerID(in_server_id);
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // This uses the same category and server ID as the count above, so the array size matches
        // this search.
        getContainerList(3, in_server_id, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

    /**
     * Get the photo container list of my own server (only when DMS is
     * supported).
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerListFromMyServer()
    {
        NflcDevice nflcDevice;
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();

        if (nflcInterface._isDmsSupported)
        {
            // This is 0 when my server has no usable ID, which ends the method with an empty list.
            int listNum = dmcGetNumOfPhotoContainerFromMyServer();
            if (listNum <= 0)
            {
                return containerList;
            }
            NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
            for (int i = 0; i < listNum; i++)
            {
                nflcInfo[i] = new NflcContainerInfo();
            }
            // The ID for the search comes from this second read of my server info.
            nflcDevice = dmsGetMyServerInfo();
            getContainerList(3, nflcDevice.getId(), null, nflcInfo, listNum);
            for (int i = 0; i < listNum; i++)
            {
                containerList.add(nflcInfo[i]);
            }
        }
        return containerList;
    }

    /**
     * Get the photo container list of all servers.
     * 
     * @return List of container information (empty if there is none).
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerList()
    {
        ArrayList<NflcContainerInfo> containerList = new ArrayList<NflcContainerInfo>();
        int listNum = dmcGetNumOfPhotoContainer();
        if (listNum <= 0)
        {
            return containerList;
        }
        NflcContainerInfo[] nflcInfo = new NflcContainerInfo[listNum];
        for (int i = 0; i < listNum; i++)
        {
            nflcInfo[i] = new NflcContainerInfo();
        }
        // A null server ID and a null exclusion search the photo containers of all servers,
        // matching dmcGetNumOfPhotoContainer().
        getContainerList(3, null, null, nflcInfo, listNum);
        for (int i = 0; i < listNum; i++)
        {
            containerList.add(nflcInfo[i]);
        }
        return containerList;
    }

/**
 * Interface class of nflifeconnect Java API
 */


    /**
     * Gets all photo containers<br>
     * in Clients of DMC
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcContainerInfo list of photo containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetPhotoContainerList(boolean include_my_server) {
        // The result is always a non-null list, empty when the count is zero or less.
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // The count comes from dmcGetNumOfPhotoContainer, but the entries are fetched by a
        // separate getContainerList call with category 3. The array is sized only from this count.
        int list_num = dmcGetNumOfPhotoContainer(include_my_server);

        // With a count of zero or less, the list call is never made and the result is an empty
        // list.
        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                // The list call gets objects that already exist rather than creating them, so
                // every slot must hold an instance before getContainerList runs. These same
                // objects are what the caller receives in the returned list.
                tmp_list[ii] = new NflcContainerInfo();
            }

            // Own-server exclusion applies only when DMS is supported and the caller asked to
            // leave the own server out. In every other case the unfiltered query runs, so without
            // DMS include_my_server has no effect.
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                // my_server_info is used without a null check, so dmsGetMyServerInfo must always
                // return an object. An unavailable ID shows up only as a null or empty getId().
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときは自サーバフィルタリング非対応のAPIを使用する
                    getContainerList(3, null, null, tmp_list, list_num);
                } else {
                    // The own server ID goes in the third argument, which leaves that server out.
                    // The second argument would instead restrict the search to it, as in
                    // dmcGetAllContainerListByServerID.
                    getContainerList(3, null, my_server_info.getId(),
                            tmp_list, list_num);
                }
            } else {
                getContainerList(3, null, null, tmp_list, list_num);
            }

            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                // The return value of getContainerList is not checked, so all list_num instances
                // are added whatever that call reports.
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @param in_server_id The ID of the server which the containers are searched
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainerByServerID(String in_server_id) {
        // The server ID goes in the second argument, so only that server's containers are counted.
        // A null ID here puts no server restriction on the count, as the no-argument overload
        // shows.
        int ret = getContainerNum(0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of all containers.<br>
     * of my server<br>
     * Called to Clients of DMC.
     *
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainerFromMyServer() {
        // Stays 0 when DMS is unsupported or the own server ID is null or empty. Callers then get
        // nothing rather than a count across all servers.
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllContainerByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainer() {
        // No filtering at all, so the own server's containers are always counted, unlike the
        // boolean overload with false.
        return getContainerNum(0, null, null);
    }

    /**
     * Gets the number of all containers.<br>
     * Called to Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of containers
     */
    public static int dmcGetNumOfAllContainer(boolean include_my_server) {
        int list_num;
        // The array in dmcGetAllContainerList(boolean) is sized from this count, and the list call
        // there uses the same condition and fallback. Changing the filter here without changing it
        // there makes the array length differ from the number of entries the list call fills.
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                list_num = getContainerNum(0, null, null);
            } else {
                list_num = getContainerNum(0,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getContainerNum(0, null, null);
        }
        return list_num;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @param in_server_id The ID of the server which the containers are searched
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerListByServerID(String in_server_id) {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        int list_num = dmcGetNumOfAllContainerByServerID(in_server_id);

        // A count of zero or less, including for a server ID that is unknown, gives an empty list
        // without a list call.
        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // The ID passed here is the same one used for the count, so the array size and the
            // filter agree.
            getContainerList(0,
                    in_server_id, null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers<br>
     * of my server<br>
     * Called to Clients of DMC.
     *
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerListFromMyServer() {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // Without DMS there is no own server to list from, so return at once;
        // dmcGetNumOfAllContainerFromMyServer would also give 0.
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }
        // A count of one or more means the own server ID was non-empty when it was counted.
        int list_num = dmcGetNumOfAllContainerFromMyServer();

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // The server info is fetched again here, and its ID is used without the null or empty
            // check that was done during counting.
            NflcDevice my_server_info = dmsGetMyServerInfo();
            // The ID goes in the second argument, so only the own server's containers are listed.
            // This is the reverse of the exclusion used by the include_my_server overloads.
            getContainerList(0,
                    my_server_info.getId(), null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerList() {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // Counts every server with no own-server filter, matching the list call below.
        int list_num = dmcGetNumOfAllContainer();

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }

            // Unfiltered, which matches dmcGetNumOfAllContainer(), the call that sized the array.
            getContainerList(0, null, null, tmp_list, list_num);
            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all containers.
     * Called to Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcContainerInfo list of containers
     */
    public static ArrayList<NflcContainerInfo> dmcGetAllContainerList(boolean include_my_server) {
        ArrayList<NflcContainerInfo> return_list = new ArrayList<NflcContainerInfo>();
        // The count uses the same own-server filter as the list call below, so the array length
        // matches the number of entries requested.
        int list_num = dmcGetNumOfAllContainer(include_my_server);

        if (list_num >= 1) {
            // バッファを確保する
            NflcContainerInfo[] tmp_list = new NflcContainerInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcContainerInfo();
            }
            // Same condition and fallback as in dmcGetNumOfAllContainer(boolean); keep the two in
            // step.
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                    getContainerList(0, null, null, tmp_list, list_num);
                } else {
                    getContainerList(0, null, my_server_info.getId(),
                            tmp_list, list_num);
                }
            } else {
                getContainerList(0, null, null, tmp_list, list_num);
            }

            // リストにデータをセットする
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets the number of dates.<br>
     * in_type: 0 = year, 1 = month, 2 = date<br>
     * in_category: 0 = all contents, 2 = movie, 3 = photo
     *
     * @param in_type Type of date
     * @param in_category Category of the object
     * @param in_server_id The ID of the server for the searching condition
     * @param in_exclude_server_id The ID of the server which is not searched
     * @return Returns the number of dates
     */
    private static int getDateNum(int in_type, int in_category, String in_server_id,
            String in_exclude_server_id) {
        // Passes all four arguments straight through. Callers pass null for either server ID when
        // they want no restriction of that kind, as in the all-server counts.
        return JNI_nflcClientSearch_GetDateNum(in_type, in_category, in_server_id, in_exclude_server_id);
    }

    /**
     * Gets the number of years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYearFromMyServer() {
        // Stays 0 when DMS is unsupported or the own server ID is null or empty. The same rule
        // holds for every FromMyServer count below.
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of years from all servers in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYear() {
        // Always counts the own server's years too, unlike dmcGetNumOfAllYear(false) with DMS
        // supported.
        return getDateNum(0, 0, null, null);
    }

    /**
     * Gets the number of years from servers in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfAllYear(boolean include_my_server) {
        int list_num;
        // The own server ID goes in the fourth argument, which leaves that server out. If the ID
        // is null or empty, the count falls back to every server, own server included.
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0,
                        0, null, null);
            } else {
                // The exclusion slot, not in_server_id, so every other server is still counted.
                list_num = getDateNum(0,
                                0, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 0,
                    null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYearFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYear() {
        // Category 3 selects photos; the same value must be passed to getDateList in
        // dmcGetPhotoYearList so the array size matches the entries asked for.
        return getDateNum(0, 3, null, null);
    }

    /**
     * Gets the number of photo years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfPhotoYear(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0, 3, null, null);
            } else {
                list_num = getDateNum(0, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYearByServerID(String in_server_id) {
        int ret = getDateNum(0, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie years<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYearFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieYearByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYear() {
        return getDateNum(0, 2, null, null);
    }

    /**
     * Gets the number of movie years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of years
     */
    public static int dmcGetNumOfMovieYear(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(0, 2, null, null);
            } else {
                list_num = getDateNum(0, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(0, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of months from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 0,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of months from all servers<br>
     * in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonth() {
        return getDateNum(1, 0, null, null);
    }

    /**
     * Gets the number of months from servers<br>
     * in Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfAllMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 0,
                        null, null);
            } else {
                list_num = getDateNum(1, 0,
                                null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 0,
                    null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo months from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo months from all servers<br>
     * in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonth() {
        return getDateNum(1, 3, null, null);
    }

    /**
     * Gets the number of photo months from servers<br>
     * in Clients of DMC.
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfPhotoMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 3, null, null);
            } else {
                list_num = getDateNum(1, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie months from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonthByServerID(String in_server_id) {
        int ret = getDateNum(1, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie months<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonthFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieMonthByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie months from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonth() {
        return getDateNum(1, 2, null, null);
    }

    /**
     * Gets the number of movie months from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of months
     */
    public static int dmcGetNumOfMovieMonth(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(1, 2, null, null);
            } else {
                list_num = getDateNum(1, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(1, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of days from a specified server<br>
     * in Clients of DMC.
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 0,
                in_server_id, null);
        return ret;
    }
    /**
     * Gets the number of days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfAllDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDate() {
        return getDateNum(2, 0, null, null);
    }

    /**
     * Gets the number of days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfAllDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 0, null, null);
            } else {
                list_num = getDateNum(2, 0,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 0, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of photo days from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 3,
                in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of photo days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfPhotoDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of photo days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDate() {
        return getDateNum(2, 3, null, null);
    }

    /**
     * Gets the number of photo days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfPhotoDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 3, null, null);
            } else {
                list_num = getDateNum(2, 3,
                        null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 3, null, null);
        }
        return list_num;
    }

    /**
     * Gets the number of movie days from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDateByServerID(String in_server_id) {
        int ret = getDateNum(2, 2, in_server_id, null);
        return ret;
    }

    /**
     * Gets the number of movie days<br>
     * from my server in Clients of DMC.
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDateFromMyServer() {
        int ret = 0;

        if (nflcInterface._isDmsSupported == true) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() != null) && (my_server_info.getId().length() != 0)) {
                ret = dmcGetNumOfMovieDateByServerID(my_server_info.getId());
            }
        }

        return ret;
    }

    /**
     * Gets the number of movie days from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDate() {
        return getDateNum(2, 2, null, null);
    }

    /**
     * Gets the number of movie days from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns the number of days
     */
    public static int dmcGetNumOfMovieDate(boolean include_my_server) {
        int list_num;
        if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
            NflcDevice my_server_info = dmsGetMyServerInfo();
            if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                list_num = getDateNum(2, 2, null, null);
            } else {
                list_num = getDateNum(2, 2, null, my_server_info.getId());
            }
        } else {
            list_num = getDateNum(2, 2, null, null);
        }
        return list_num;
    }

    /**
     * Gets the list of dates<br>
     * The requested number is limited to 0..256.
     *
     * @param in_type Type of date
     * @param in_category Category of the object
     * @param in_server_id The dates from only the server are get
     * if this content is not NULL
     * @param in_exclude_server_id The ID of the server which is not searched
     * @param out_list NflcDateInfo array to store the data
     * @param in_list_num Number of out_list
     * @return Returns the value of the native search
     */
    private static int getDateList(int in_type, int in_category, String in_server_id,
            String in_exclude_server_id, NflcDateInfo[] out_list, int in_list_num) {
        // The native call never receives more than 256 entries or a negative count. Callers size
        // their arrays from an uncapped count, so with a count of 300 the array holds 300 entries
        // but only 256 are passed on; the last 44 keep the default instances the caller created,
        // and callers still add all 300 to their result.
        if (in_list_num > 256) {  // MAX_NUM
            in_list_num = 256;
        } else if (in_list_num < 0) {
            in_list_num = 0;
        }
        // out_list must already hold a non-null instance in each of the first in_list_num slots,
        // because this method creates none. The value returned here is ignored by every caller in
        // this class.
        return JNI_nflcClientSearch_GetDateList(in_type, in_category, in_server_id, in_exclude_server_id,
                out_list, in_list_num);
    }

    /**
     * Gets all years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();

        // This count is not capped. getDateList passes at most 256 to the native call however
        // large the array is.
        int list_num = dmcGetNumOfAllYearByServerID(in_server_id);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 0,
                    in_server_id, null, tmp_list, list_num);

            // All list_num entries are added, even those past 256 or any the native call left
            // unfilled, because the getDateList result is ignored.
            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all years<br>
     * from my server
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearListFromMyServer() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }

        // This method does not count and fill itself but delegates to the by-server method. An
        // empty list covers both the no-DMS case and the missing-ID case.
        NflcDevice my_server_info = dmsGetMyServerInfo();
        // 自サーバIDが取得できないときは空のリストを返す
        if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
            return return_list;
        }
        // Replaces the empty list created above with the list built by the by-server call.
        return_list = dmcGetAllYearListByServerID(my_server_info.getId());
        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearList() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        int list_num = dmcGetNumOfAllYear();

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 0,
                    null, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all years from servers<br>
     * in Clients of DMC.<br>
     *
     * @param include_my_server 自サーバ上のコンテナを含めるか否か
     * true:含める false:含めない
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetAllYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // The count uses the same own-server filter as the getDateList call below, so the array
        // length and the entries requested agree.
        int list_num = dmcGetNumOfAllYear(include_my_server);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            if ((nflcInterface._isDmsSupported == true) && (include_my_server == false)) {
                NflcDevice my_server_info = dmsGetMyServerInfo();
                if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
                    // 自サーバIDが取得できないときはサーバフィルタリング非対応のAPIを使用する
                    getDateList(0, 0, null, null,
                            tmp_list, list_num);
                } else {
                    // The own server ID goes in the exclusion slot, not in_server_id, so the years
                    // from all other servers are listed.
                    getDateList(0, 0,
                            null, my_server_info.getId(), tmp_list, list_num);
                }
            } else {
                getDateList(0, 0,
                        null, null, tmp_list, list_num);
            }


            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all photo years from a specified server<br>
     * in Clients of DMC.<br>
     *
     * @param in_server_id The ID of the server which is searched
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // Category 3 here must match the getDateList call below; a mismatch would size the array
        // from a different count than the list fills.
        int list_num = dmcGetNumOfPhotoYearByServerID(in_server_id);

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 3,
                    in_server_id, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

    /**
     * Gets all photo years from my server
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearListFromMyServer() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        if (nflcInterface._isDmsSupported == false) {
            return return_list;
        }
        // The own server ID must be non-empty, otherwise the by-server call would get null or
        // empty as its restriction.
        NflcDevice my_server_info = dmsGetMyServerInfo();
        // 自サーバIDが取得できないときは空のリストを返す
        if ((my_server_info.getId() == null) || (my_server_info.getId().length() == 0)) {
            return return_list;
        }
        // Replaces the empty list created above with the list built by the by-server call.
        return_list = dmcGetPhotoYearListByServerID(my_server_info.getId());
        return return_list;
    }

    /**
     * Gets NflcDateInfo list<br>
     * of all photo years from all servers<br>
     * in Clients of DMC.<br>
     *
     * @return Returns a NflcDateInfo list of years
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearList() {
        ArrayList<NflcDateInfo> return_list = new ArrayList<NflcDateInfo>();
        // The count covers every server with no exclusion, which matches the unfiltered
        // getDateList call below.
        int list_num = dmcGetNumOfPhotoYear();

        if (list_num >= 1) {
            // バッファを確保する
            NflcDateInfo[] tmp_list = new NflcDateInfo[list_num];

            // インスタンスを生成する
            for (int ii = 0; ii < list_num; ii++) {
                tmp_list[ii] = new NflcDateInfo();
            }

            // 一覧を取得する
            getDateList(0, 3,
                    null, null, tmp_list, list_num);

            for (int ii = 0; ii < list_num; ii++) {
                return_list.add(tmp_list[ii]);
            }

            return return_list;
        }

        return return_list;
    }

/**
DLNA機能を持ったNFLCのインターフェースを提供する外部向けクラスです。
*/


    //同期リスト取得
    // getDateListの引数: 種別 0=年, 1=月, 2=日 / カテゴリ 0=全て, 2=動画, 3=写真
    /**
    同期. 日付で分類された写真コンテンツの年別リストを取得します。
    *@param include_my_server 自分のサーバーのコンテンツを含めるかどうか
    *@return 日付で分類された写真コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        // The count is taken with the same include_my_server flag that picks the filter below. The
        // array is sized from this count, so both calls need to select the same set of entries.
        int list_size = dmcGetNumOfPhotoYear(include_my_server);
        // A count of zero or any negative value returns an empty, non-null list, and getDateList
        // is never called.
        if (list_size < 1) {
            return ret;
        }
        // Each slot holds its own new object before getDateList runs. list_size is passed along
        // with the array, so the count and the array length always agree.
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // Without DMS support, or when the user's own server content is wanted, no server id is
        // passed in either position.
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(0, 3, null, null, info, list_size);
        } else {
            // This branch is only reached when DMS is supported and own-server content is not
            // wanted. server_info is dereferenced, so dmsGetMyServerInfo must not return null
            // here.
            NflcDevice server_info = dmsGetMyServerInfo();
            // A null or empty own id falls back to the call with no server id, which is the same
            // call the include case makes.
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(0, 3, null, null, info, list_size);
            } else {
                // Here the own id goes in the fourth argument, while the ByServerID methods put
                // the id in the third.
                getDateList(0, 3, null, server_info.getId(), info, list_size);
            }
        }

        // Entries are copied in array order, so the list keeps whatever order getDateList left in
        // info.
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        // Each call builds a new list and new NflcDateInfo objects, so callers never share
        // results.
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        // in_server_id goes to both the count and getDateList, so both look at the same server.
        int list_size = dmcGetNumOfMovieYearByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie year list with the server id in the third argument: kind 0,
        // category 2.
        getDateList(0, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        // Without DMS support the own server is never looked up, and an empty list is returned
        // without any query.
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            // The id is passed on as is, even if null or empty. Unlike the boolean overloads,
            // there is no fallback here.
            ret = dmcGetMovieYearListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの年別リストを取得します。
    *@return 日付で分類された動画コンテンツの年別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieYear();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This covers all servers for movies by year, with no server id in either position.
        getDateList(0, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie years with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with category 2 in place of 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieYearList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieYear(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(0, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(0, 2, null, null, info, list_size);
            } else {
                getDateList(0, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された全コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the month list over all categories with the server id in the third
        // argument: kind 1, category 0.
        getDateList(1, 0, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された全コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        // As in the year variant, DMS support is checked before the own server is looked up.
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetAllMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された全コンテンツの月別リストを取得します。
    *@return 日付で分類された全コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This is the month list over all categories, with no server id in either position.
        getDateList(1, 0, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns months over all categories, with or without own-server content. It follows the same
     * steps as dmcGetPhotoYearList(boolean), with kind 1 and category 0.
     */
    public static ArrayList<NflcDateInfo> dmcGetAllMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 0, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 0, null, null, info, list_size);
            } else {
                getDateList(1, 0, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された写真コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the photo month list with the server id in the third argument: kind 1,
        // category 3.
        getDateList(1, 3, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された写真コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetPhotoMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された写真コンテンツの月別リストを取得します。
    *@return 日付で分類された写真コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(1, 3, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns photo months, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 1 and category 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 3, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 3, null, null, info, list_size);
            } else {
                getDateList(1, 3, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された動画コンテンツの月別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonthByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie month list with the server id in the third argument: kind 1,
        // category 2.
        getDateList(1, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの月別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetMovieMonthListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの月別リストを取得します。
    *@return 日付で分類された動画コンテンツの月別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonth();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(1, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie months, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 1 and category 2.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieMonthList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieMonth(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(1, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(1, 2, null, null, info, list_size);
            } else {
                getDateList(1, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された全コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the day list over all categories with the server id in the third argument:
        // kind 2, category 0.
        getDateList(2, 0, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された全コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetAllDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された全コンテンツの日別リストを取得します。
    *@return 日付で分類された全コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetAllDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 0, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns days over all categories, with or without own-server content. It follows the same
     * steps as dmcGetPhotoYearList(boolean), with kind 2 and category 0.
     */
    public static ArrayList<NflcDateInfo> dmcGetAllDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfAllDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 0, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 0, null, null, info, list_size);
            } else {
                getDateList(2, 0, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された写真コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the photo day list with the server id in the third argument: kind 2,
        // category 3.
        getDateList(2, 3, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された写真コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetPhotoDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された写真コンテンツの日別リストを取得します。
    *@return 日付で分類された写真コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 3, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns photo days, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 2 and category 3.
     */
    public static ArrayList<NflcDateInfo> dmcGetPhotoDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfPhotoDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 3, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 3, null, null, info, list_size);
            } else {
                getDateList(2, 3, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }
    /**
    同期. 日付で分類された動画コンテンツの日別リストを指定サーバー内から取得します。
    *@param in_server_id コンテンツを取得するサーバーのID
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateListByServerID(String in_server_id) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDateByServerID(in_server_id);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        // This asks for the movie day list with the server id in the third argument: kind 2,
        // category 2.
        getDateList(2, 2, in_server_id, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
    同期. 日付で分類された動画コンテンツの日別リストを自分のサーバー内から取得します。
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateListFromMyServer() {
        ArrayList<NflcDateInfo> ret;
        if (nflcInterface._isDmsSupported == false) {
            ret = new ArrayList<NflcDateInfo>();
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            ret = dmcGetMovieDateListByServerID(server_info.getId());
        }
        return ret;
    }

    /**
    同期. 日付で分類された動画コンテンツの日別リストを取得します。
    *@return 日付で分類された動画コンテンツの日別リスト
    */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateList() {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDate();
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        getDateList(2, 2, null, null, info, list_size);
        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

    /**
     * Returns movie days, with or without own-server content. It follows the same steps as
     * dmcGetPhotoYearList(boolean), with kind 2 and category 2.
     */
    public static ArrayList<NflcDateInfo> dmcGetMovieDateList(boolean include_my_server) {
        ArrayList<NflcDateInfo> ret = new ArrayList<NflcDateInfo>();
        int list_size = dmcGetNumOfMovieDate(include_my_server);
        if (list_size < 1) {
            return ret;
        }
        NflcDateInfo[] info = new NflcDateInfo[list_size];
        for (int i = 0; i < list_size; i++) {
            info[i] = new NflcDateInfo();
        }
        if (nflcInterface._isDmsSupported == false || include_my_server) {
            getDateList(2, 2, null, null, info, list_size);
        } else {
            NflcDevice server_info = dmsGetMyServerInfo();
            if (server_info.getId() == null || server_info.getId().length() == 0) {
                getDateList(2, 2, null, null, info, list_size);
            } else {
                getDateList(2, 2, null, server_info.getId(), info, list_size);
            }
        }

        for (int i = 0; i < list_size; i++) {
            ret.add(info[i]);
        }
        return ret;

    }

/**
 * NflcのAPIの機能をまとめたクラス。
 */

    /*************************************
     * Control Point 機能  リモートプレイ関連
     ************************************/
    /**
     * リモートプレイ再生.
     * ライブラリにコンテンツIDとレンダラIDを渡す。
     * 失敗したら例外を投げる。
     * 
     * @param cotnent リモートプレイするコンテンツ情報
     * @param renderer リモートプレイするレンダラ情報
     * @throws NflcRemotePlayException 再生エラー
     *
     */
    public  static void dmcRemotePlayStart(NflcContentInfo cotnent, NflcDeviceRenderer renderer) throws NflcRemotePlayException {
        int result = -1;

        // A missing content or renderer resets the state and throws code 0, the same code as a
        // native start failure.
        if (cotnent == null || renderer == null) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(0);
        }

        int content_id = cotnent.getID();
        String dmr_id = renderer.getId();

        result = JNI_nflcClientRemotePlay_PlayStart(content_id, dmr_id, 0, null);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(0);
        }

        // The state only advances after the native start succeeds. A rejected transition throws
        // without resetting the state.
        if (nflcInterface._remote_play_state.operation(0) == false) {
            throw new NflcRemotePlayException(0);
        }

        int category = cotnent.getCategory();
        // Only categories 1 and 2 turn on the progress check. Other categories leave the flag as
        // it was.
        if (category == 1 || category == 2) {
            nflcInterface._remote_play_state.setProgressCheck(true);

        }
    }

    /**
     * リモートプレイ停止.
     * 失敗したら例外を投げる。
     *
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     *
     */
    public static void dmcRemotePlayStop () throws NflcRemotePlayException {
        int result = JNI_nflcClientRemotePlay_Stop();

        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(1);
        }

        // As with start, the state is updated only after the library accepted the stop, and a
        // rejected transition does not reset it.
        if (nflcInterface._remote_play_state.operation(1) == false) {
            throw new NflcRemotePlayException(1);
        }

    }

    /**
     * リモートプレイ一時停止.
     * 失敗したら例外を投げる。
     *
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     *
     */
    public static void dmcRemotePlayPause () throws NflcRemotePlayException {
        int result = JNI_nflcClientRemotePlay_Pause();

        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(2);
        }
        if (nflcInterface._remote_play_state.operation(2) == false) {
            throw new NflcRemotePlayException(2);
        }
    }

    /**
     * リモートプレイ再開.
     * 失敗したら例外を投げる。
     *
     @throws NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayResume () throws NflcRemotePlayException {
        int result = -1;
        // Unlike start, stop and pause, the state transition is checked before the native call, so
        // a rejected operation never reaches the library. A native failure after that resets the
        // state.
        if (nflcInterface._remote_play_state.operation(3) == false) {
            throw new NflcRemotePlayException(3);
        }
        result = JNI_nflcClientRemotePlay_Resume();
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(3);
        }
    }

    /**
     * リモートプレイ時間指定シーク.
     * ライブラリに時間を渡す。
     * 失敗したら例外を投げる。
     *
     @param   in_time シーク時間 [in_time=mSec]
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayTimeSeek (int in_time) throws NflcRemotePlayException {
        int result = -1;
        // Same order as resume: state check first, then the library. in_time is in milliseconds.
        if (nflcInterface._remote_play_state.operation(4) == false) {
            throw new NflcRemotePlayException(4);
        }
        result = JNI_nflcClientRemotePlay_TimeSeek(in_time);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(4);
        }
    }

    /**
     * リモートプレイバイトシーク.
     * ライブラリにバイト位置を渡す。
     * 失敗したら例外を投げる。
     *
     @param   in_byte シーク位置 [in_byte=Byte]
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayByteSeek (int in_byte) throws NflcRemotePlayException {
        int result = -1;
        // in_byte is an int, so positions above Integer.MAX_VALUE (2147483647 bytes, about 2 GB)
        // cannot be requested. The renderer side receives byte seeks as a Long.
        if (nflcInterface._remote_play_state.operation(5) == false) {
            throw new NflcRemotePlayException(5);
        }
        result = JNI_nflcClientRemotePlay_ByteSeek(in_byte);
        if (result != 0) {
            nflcInterface._remote_play_state.resetStatus();
            throw new NflcRemotePlayException(5);
        }
    }

    /**
     * リモートプレイ早送り/巻き戻し.
     * ライブラリにスピードを渡す。
     * 速度0～4は早送り、5～8は巻き戻し。範囲外の場合は何もしない。
     * 失敗したら例外を投げる。
     *
     @param   speed fw/rewindの速度
     @throws  NflcRemotePlayException リモートプレイエラー
     *
     */
    public static void dmcRemotePlayFWFR (int speed) throws NflcRemotePlayException {
        int ret = -1;

        // Speeds 0 to 4 go to fast forward and 5 to 8 go to rewind. Any other value returns
        // without calling the library or throwing. The speed is passed on unchanged, so rewind
        // receives 5 to 8.
        switch (speed) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                ret = NflcInterface.dmcRemotePlayFF(speed);
                // A native failure here throws without resetting the state, unlike the other
                // playback operations. Exception codes 6 and 7 match the operation codes.
                if (ret != 0) {
                    throw new NflcRemotePlayException(6);
                }
                if (nflcInterface._remote_play_state.operation(6) == false) {
                    throw new NflcRemotePlayException(6);
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                ret = NflcInterface.dmcRemotePlayFR(speed);
                if (ret != 0) {
                    throw new NflcRemotePlayException(7);
                }
                if (nflcInterface._remote_play_state.operation(7) == false) {
                    throw new NflcRemotePlayException(7);
                }
                break;
        }
    }

    private static int dmcRemotePlayFF (int in_speed ) {
        return JNI_nflcClientRemotePlay_FF(in_speed);
    }

    private static int dmcRemotePlayFR (int in_speed) {
        return JNI_nflcClientRemotePlay_FR(in_speed);
    }

    private static void dmcRemotePlayGetPlayTime() throws NflcRemotePlayException {
        if (JNI_nflcClientRemotePlay_GetPlayTime() != 0) {
        throw new NflcRemotePlayException(8);
        }
    }

    /**
     * リモートプレイイベント登録解除.
     * リモートプレイの関連イベント登録を解除します。
     * @throws NflcRemotePlayException
     */
    public static void dmcRemotePlayCancel() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_Cancel();

        // Only the native result is checked; the remote play state is left untouched. Failures use
        // code 0.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * 現在再生されているバイトの位置取得
     * @return 成功: 0、失敗: 0以外
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    private static int dmcRemotePlayGetBytePos () {
          return JNI_nflcClientRemotePlay_GetBytePos();
    }

    /**
     * リモート再生中のボリューム取得
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlayGetVolume() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_GetVolume();

        // This only reports whether the request was accepted. The volume itself reaches the
        // listener as remote play event 10.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のボリューム設定
     * @param in_vol 変更後のボリューム
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlaySetVolume ( int in_vol ) throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_SetVolume(in_vol);

        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のミュート状態取得
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlayGetMute() throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_GetMute();

        // The mute state itself reaches the listener as remote play event 12.
        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }

    /**
     * リモート再生中のミュート状態設定
     * @param in_mute 変更後のミュート状態   true: ミュート  false: 通常
     * {@link com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback#cbRemotePlayEvent(int, int)}
     */
    public static void dmcRemotePlaySetMute ( boolean in_mute ) throws NflcRemotePlayException {
        int result = -1;
        result = JNI_nflcClientRemotePlay_SetMute(in_mute);

        if (result != 0) {
            throw new NflcRemotePlayException(0);
        }
    }


    /**
     * Returns the native state value as it is, without consulting the remote play state object.
     */
    public static int dmcRemotePlayGetState () {
    return JNI_nflcClientRemotePlay_GetState();
    }

    /***************************************
     * Control Point 機能 ダウンロード関連
     **************************************/
    /**
     * 指定したコンテンツをダウンロードする。
     * ライブラリにコンテンツIDとダウンロード先のパスを渡す。
     *
     * @param in_content_id コンテンツID
     * @return 成功: 0、失敗: 0以外
     *
     * {@link com.talbeza.android.nflifeconnect.NflcDownloadEventCallback#cbDownloadEvent(int, int)}
     *
     */
    public static int dmcDownloadStart (int in_content_id) {
        // A missing path is replaced by an empty String and kept in the field, so the native call
        // never receives null and later calls reuse it.
        if(nflcInterface._downloadPath == null) {
            nflcInterface._downloadPath = new String();
        }
        return JNI_nflcClientDownload_Start(in_content_id, nflcInterface._downloadPath, null);
    }

    /**
     *  ダウンロード停止.
     *
     * 成功: 0、失敗: 0以外
     * {@link com.talbeza.android.nflifeconnect.NflcDownloadEventCallback#cbDownloadEvent(int, int)}
     */
    public static int dmcDownloadCancel() {
        return JNI_nflcClientDownload_Cancel();
    }


    /*******************************
     * ファイルアップロード関連
      ******************************/

    /**
     * アップロードを開始する
     * @param in_dms_id アップロード先のDMSのID
     * @param in_file_path Android端末内のアップロードするファイルパス
     * @param in_notify_kbsize 何KB転送する毎にイベント発行するか
     * @return 成功: 0、失敗: 0以外
     *
     */
    public static int dmcUploadStart ( String in_dms_id, String in_file_path, int in_notify_kbsize ) {
        return JNI_nflcClientUpload_Start(in_dms_id, in_file_path, null, in_notify_kbsize);
    }

    /**
     * アップロードキャンセルを開始する
     * @return 成功: 0、失敗: 0以外
     *
     * {@link com.talbeza.android.nflifeconnect.NflcUploadEventCallback#cbUploadEvent(int, int)}
     */
    public static int dmcUploadCancel() {
        return JNI_nflcClientUpload_Cancel();
    }

    /*****************************************
     * 　Device  (DMR) 機能
     ****************************************/

    /** DMRのイベントへの応答
     *
     * @return 0 or error
     */
    public static int dmrReplyTo ( int in_event, int in_err ) {
        return JNI_nflcRenderer_ReplyTo(in_event, in_err);
    }

    /**DMRステータス更新
     *
     * @return 0 or error
     */
    public static int dmrUpdateState ( int in_state ) {
        return JNI_nflcRenderer_UpdateState(in_state);
    }

    /*************************************************
     * 画像読み込み関連
     ************************************************/
    // for playable image downloader
    private static void dmcLoadImageFromUrl(ImageDownloader imageDownloader, String image_url, int width, int height, NflcEventListener listener, boolean keepAspectRatio,
            final NflcContentInfo nflcContentInfo) {
        final Handler eventHandler = listener.getEventListener();
        final NflcLoadImageEventCallback nflcContentInfoEventCallback = listener.getNflcLoadImageEventCallback();
        imageDownloader.downloadUrl(image_url, new ContentImageListener(eventHandler, nflcContentInfoEventCallback, nflcContentInfo),
                width, height, keepAspectRatio, nflcContentInfo.isFile());
    }

    // uses for content detail
    public static void dmcLoadImage(final NflcContentInfo nflcContentInfo, int height, int width, final NflcEventListener listener) {
        // Detail images go through imageDownloader and keep the aspect ratio. List thumbnails go
        // through imageBatchDownloader and do not.
        dmcLoadImageFromUrl(imageDownloader, nflcContentInfo.getURI(), width, height, listener, true, nflcContentInfo);
    }

    // uses for content list
    public static void dmcLoadImageThumbnail(final NflcContentInfo nflcContentInfo, int height, int width, final NflcEventListener listener) {
        String download_url;
        // File content loads the image from its own URI. Other content loads from the separate
        // thumbnail path.
        if (nflcContentInfo.isFile()) {
            download_url = nflcContentInfo.getURI();
        } else {
            download_url = nflcContentInfo.getThumbnailPath();
        }
        dmcLoadImageFromUrl(imageBatchDownloader, download_url, width, height, listener, false, nflcContentInfo);
    }

    // for optimized ListView
    public static boolean dmcLoadImages(final ArrayList<NflcContentInfo> nflcContentInfoList, int height, int width, final NflcEventListener listener) {
        final Handler eventHandler = listener.getEventListener();
        final NflcLoadImageEventCallback nflcContentInfoEventCallback = listener.getNflcLoadImageEventCallback();

        // listener was dereferenced above, so it must be non-null even for an empty list. A null
        // or empty list returns true without starting any download.
        if (nflcContentInfoList == null || nflcContentInfoList.size() == 0) return true;
        ArrayList<String> urls = new ArrayList<String>();
        for (NflcContentInfo content : nflcContentInfoList) {
            urls.add(content.getThumbnailPath());

            // When a placeholder exists, every entry gets it with status 0 before the download
            // starts. This inner loop runs once per outer entry, so the whole list is rewritten
            // that many times. Without a placeholder, entries keep whatever thumbnail they already
            // had.
            if (_loadingThumbnailImage != null) {
                for (NflcContentInfo content2 : nflcContentInfoList) {
                    content2.setThumbnailImage(_loadingThumbnailImage);
                    // 0: loading
                    content2.setThumbnailImageStatus(0);
                }
            }
        }
        ThumbnailBatchListener imageCallback = new ThumbnailBatchListener(nflcContentInfoList, eventHandler, nflcContentInfoEventCallback);
        // The whole batch uses isFile() of the first entry. Index 0 exists because an empty list
        // has already returned.
        imageBatchDownloader.downloadUrls(urls, imageCallback, width, height, false, nflcContentInfoList.get(0).isFile());

        return true;
    }

    /**
     * This cancels only the batch thumbnail downloader; detail loads through imageDownloader
     * continue. imageBatchDownloader starts null and must be assigned before this is called.
     */
    public static  boolean dmcCancelLoadImages() {
        imageBatchDownloader.cancelLoading();
        LogOut_D("dmcCancelLoadImages done");
        return true;
    }

    /**
     * Same cancel as dmcCancelLoadImages, without a result value.
     */
    public static void dmcHaltLoadImages() {
        imageBatchDownloader.cancelLoading();
        LogOut_D("dmcHaltLoadImages done");
    }

    /**クライアントイベント実行
     */

    private static void runNflcClientEventCallback( final NflcEventListener in_listener, final int in_event, final int in_error,
            final Object in_param) {
        // The generic cbClientEvent always runs first. The typed callback follows only when
        // in_param is non-null, and in_param must match the type cast for its event code, or a
        // ClassCastException is thrown.
        if( in_listener.getNflcClientEventCallback() == null) {
            return;
        }

        in_listener.getNflcClientEventCallback().cbClientEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        // Events 0 and 2 carry device objects; 1, 3, 4 and 5 carry a String.
        switch (in_event) {
        case 0:
            in_listener.getNflcClientEventCallback().cbClientDMSFound((NflcDeviceServer)in_param);
            break;
        case 1:
            in_listener.getNflcClientEventCallback().cbClientDMSByeBye((String) in_param);
            break;
        case 2:
            in_listener.getNflcClientEventCallback().cbClientDMRFound((NflcDeviceRenderer) in_param);
            break;
        case 3:
            in_listener.getNflcClientEventCallback().cbClientDMRByeBye((String) in_param);
            break;
        case 4:
            in_listener.getNflcClientEventCallback().cbClientBrowseStart((String) in_param);
            break;
        case 5:
            in_listener.getNflcClientEventCallback().cbClientBrowseEnd((String) in_param);
            break;
        }

    }

    /** レンダーイベント実行
     */
    private static void runNflcRendererEventCallback(final NflcEventListener in_listener, final int in_event, final Object in_param) {
        if( in_listener.getNflcRendererEventCallback() == null) {
            return;
        }

        in_listener.getNflcRendererEventCallback().cbRendererEvent(in_event);

        if( in_param == null) {
            return;
        }

        // Byte seek arrives as a Long, while time seek, FF, FR and volume arrive as an Integer.
        // Event codes not listed here only get the generic cbRendererEvent.
        switch(in_event) {
        // DMRに対してコンテンツがセットされた場合
        case 0:
            in_listener.getNflcRendererEventCallback().cbRendererSetContent((NflcRendererContentInfo)in_param);
            break;

        // 時間指定
        case 4:
            in_listener.getNflcRendererEventCallback().cbRendererSeekTime((Integer) in_param);
            break;
        // バイト指定
        case 5:
            in_listener.getNflcRendererEventCallback().cbRendererSeekByte((Long) in_param);
            break;
        // 早送りコマンド
        case 6:
            in_listener.getNflcRendererEventCallback().cbRendererFF((Integer) in_param);
            break;
        // 巻き戻しコマンド
        case 7:
            in_listener.getNflcRendererEventCallback().cbRendererFR((Integer) in_param);
            break;


        case 13:
            in_listener.getNflcRendererEventCallback().cbRendererSetVolume((Integer) in_param);
            break;

        case 15:
            in_listener.getNflcRendererEventCallback().cbRendererSetMute((Boolean) in_param);
            break;

        }
    }

    /** リモートプレイイベント実行
     * リモートプレイの状態にも反映する
     */
    private static void runNflcRemotePlayEventCallback(final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {

        // 受信したイベントをremote play stateに反映
        nflcInterface._remote_play_state.event(in_event, in_error);

        // The remote play state was already updated just above, before this check, so it changes
        // even when no callback is registered. Each posted Runnable calls this method, so the
        // state receives the same native event once for every listener that has a Handler.
        if( in_listener.getNflcRemotePlayEventCallback() == null) {
            return;
        }

        in_listener.getNflcRemotePlayEventCallback().cbRemotePlayEvent(in_event, in_error);
        // For events 8, 9 and 10, a non-zero in_error is passed in place of the value. With
        // in_error 0, in_param must be a non-null Integer, or unboxing throws. Event 12 has no
        // error branch and always unboxes in_param as a Boolean.
        switch(in_event) {
        case 8:
            if (in_error != 0) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetTime(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetTime((Integer) in_param);
            }
            break;
        case 9:
            if (in_error != 0) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetBytePos(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetBytePos((Integer) in_param);
            }
            break;

        case 10:
            if (in_error != 0 ) {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetVolume(in_error);
            } else {
                in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetVolume( (Integer) in_param );
            }
            break;

        case 12:
            in_listener.getNflcRemotePlayEventCallback().cbRemotePlayGetMute( (Boolean) in_param );
            break;

        }
    }

    /** ダウンロードイベント実行
     */
    private static void runNflcDownloadEventCallback( final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {
        if( in_listener.getNflcDownloadEventCallback() == null) {
            return;
        }

        in_listener.getNflcDownloadEventCallback().cbDownloadEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        // Events 0, 1 and 2 all carry an NflcClientTransferInfo.
        switch (in_event) {
        case 0:
            in_listener.getNflcDownloadEventCallback().cbDownloadProgress((NflcClientTransferInfo)in_param);
            break;
        case 1:
            in_listener.getNflcDownloadEventCallback().cbDownloadEnd( (NflcClientTransferInfo)in_param);
            break;
        case 2:
            in_listener.getNflcDownloadEventCallback().cbDownloadError( (NflcClientTransferInfo)in_param);
            break;
        }


    }

    /** アップロードイベント実行
     */
    private static void runNflcUploadEventCallback( final NflcEventListener in_listener, final int in_event,
        final int in_error, final Object in_param) {
        if( in_listener.getNflcUploadEventCallback() == null) {
            return;
        }

        in_listener.getNflcUploadEventCallback().cbUploadEvent(in_event, in_error);

        if( in_param == null) {
            return;
        }

        switch (in_event) {
        case 0:
            in_listener.getNflcUploadEventCallback().cbUploadProgress( (NflcClientTransferInfo)in_param);
            break;
        }
    }

    /**
     * フォルダ公開イベント実行
     */
    private static void runNflcFolderPublishEventCallback(final NflcEventListener in_listener, final int in_event,
            final int in_error, final Object in_param) {
    	if(in_listener.getNflcFolderPublishEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcFolderPublishEventCallback().cbFolderPublishEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcFolderPublishEventCallback().cbFolderPublishProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcFolderPublishEventCallback().cbFolderPublishEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}

    }

    /**
     * 公開リスト保存イベント実行
     */
    private static void runNflcPublishListSaveEventCallback(final NflcEventListener in_listener, final int in_event,
    		final int in_error, final Object in_param) {
    	if(in_listener.getNflcPublishListSaveEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcPublishListSaveEventCallback().cbPublishListSaveEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}

    }

    /**
     * 公開リストロードイベント実行
     */
    private static void runNflcPublishListLoadEventCallback(final NflcEventListener in_listener, final int in_event,
    		final int in_error, final Object in_param) {
    	// This is the only event runner that returns quietly on a null listener.
    	if(in_listener == null) {
    		return;
    	}
    	if(in_listener.getNflcPublishListLoadEventCallback() == null) {
    		return;
    	}

    	in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadEvent(in_event, in_error);

    	if(in_param == null) {
    		return;
    	}

    	switch(in_event) {
    	case 0:
    		in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadProgress((NflcServerSetupCbParam)in_param);
    		break;
    	case 1:
    		in_listener.getNflcPublishListLoadEventCallback().cbPublishListLoadEnd((NflcServerSetupCbParam)in_param);
    		break;
    	}


   }

    /*************************************************
     * JNIコールバック（JNI側で呼び出し）
     ************************************************/
    private static void JNI_ClientEventCallback (final int in_event,
            final int in_error,
            final Object in_user_data,
            final Object in_param) {

        // This is called from native code. Each callback is posted to the listener's own Handler,
        // so it runs on that Handler's looper thread rather than the caller's. _rootListener is
        // dereferenced without a check, so it must be set before any native event arrives.
        LogOut_D( "JNI_ClientEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        // The root listener is served before the sub listeners. A listener without a Handler is
        // skipped and only logged.
        if( eventHandler != null) {
            eventHandler.post(new Runnable() {

                @Override
                public void run() {
                    runNflcClientEventCallback(nflcInterface._rootListener, in_event, in_error, in_param);
                }
            });
        } else {
        	LogOut_D( "Root Activity doesn't listen Client Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : subListenerSnapshot()) {

            // Every listener receives the same in_param object.
            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        runNflcClientEventCallback(subListener, in_event, in_error, in_param);
                    }
                });
            } else {
            	LogOut_D( "Sub Activity doesn't listen Client Event" );
            }
        }
    }

    private static void JNI_RendererEventCallback( final int in_event,
            final Object in_user_data,
            final Object in_param) {
        // Same dispatch order as client events: the root first, then each sub listener that has a
        // Handler.
        LogOut_D( "JNI_RendererEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        if( eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcRendererEventCallback( nflcInterface._rootListener, in_event, in_param);
                }
            });
        } else {
            LogOut_D( "Root Activity doesn't listen Renderer Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : subListenerSnapshot()) {

            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcRendererEventCallback(subListener, in_event, in_param);
                    }
                });
            } else {
                LogOut_D( "Sub Activity doesn't listen Renderer Event" );
            }
        }
    }

    private static void JNI_RemotePlayEventCallback(final int in_event, final int in_error, final Object in_user_data, final Object in_param) {
        // Each posted Runnable also feeds the event into the shared remote play state, so that
        // state is updated once per listener that has a Handler.
        LogOut_D( "JNI_RemotePlayEventCallback" );

        Handler eventHandler = null;

        // -- Get root listener
        eventHandler = nflcInterface._rootListener.getEventListener();

        if( eventHandler != null) {
            eventHandler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcRemotePlayEventCallback( nflcInterface._rootListener, in_event, in_error, in_param);
                }
            });
        } else {
            LogOut_D( "Root Activity doesn't listen RemotePlay Event" );
        }

        // -- Get all sub listener
        for( final NflcEventListener subListener : subListenerSnapshot()) {

            eventHandler = subListener.getEventListener();

            if( eventHandler != null) {
                eventHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcRemotePlayEventCallback(subListener, in_event, in_error, in_param);
                    }
                });
            } else {
                LogOut_D( "Sub Activity doesn't listen RemotePlay Event" );
            }
        }
    }

//##############################################################################
//!
//! @brief  This is Nflc-interface Class
//!
//! @details
//! Nflc-interface Interface
//!
//##############################################################################
    
	//##############################################################################
	//!
	//! @brief the method called when download event occurs.
	//!
	//! @details
	//! the method called when download event occurs.
	//!
	//##############################################################################
	private static void JNI_DownloadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // The arguments are copied into final locals because the anonymous Runnables below capture
	    // them. All listeners receive the same param object. in_user_data is not passed on.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
	    LogOut_D("JNI_DownloadEventCallback");
	    
	    // A null handler means the root listener does not take events. When it is non-null, the
	    // callback runs later on that handler's thread, not on the native thread that called in.
	    Handler handler = nflcInterface._rootListener.getEventListener();
	    if (handler != null) {
	        // post() only queues the Runnable and returns at once. Where the root and a sub
	        // listener share one handler, the root is queued first, so it runs first.
	        handler.post(new Runnable() {
	            @Override
	            public void run() {
	                runNflcDownloadEventCallback(nflcInterface._rootListener, event, error, param);
	            }
	        });
	    } else {
	        LogOut_D("Root Activity doesn't listen Download Event");
	    }
	    
        // The sub listeners are walked over a copy taken under the list lock, so pushes and
        // pops made while this loop runs do not disturb it.
        for (final NflcEventListener subListener: subListenerSnapshot()) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcDownloadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen Download Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when upload event occurs.
	//!
	//! @details
	//! the method called when upload event occurs.
	//!
	//##############################################################################
	private static void JNI_UploadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // Same dispatch as for download events: root listener first, then each sub listener, each
	    // on its own handler.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
	    LogOut_D("JNI_UploadEventCallback");
	    
	    Handler handler = nflcInterface._rootListener.getEventListener();
	    if (handler != null) {
	        handler.post(new Runnable() {
	            @Override
	            public void run() {
	                runNflcUploadEventCallback(nflcInterface._rootListener, event, error, param);
	            }
	        });
	    } else {
	        LogOut_D("Root Activity doesn't listen Upload Event");
	    }
	    
        for (final NflcEventListener subListener: subListenerSnapshot()) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcUploadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen Upload Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when FolderPublish event occurs.
	//!
	//! @details
	//! the method called when FolderPublish event occurs.
	//!
	//##############################################################################
	private static void JNI_FolderPublishEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
	{
	    // Same dispatch as for download events, for FolderPublish events.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
	    
        LogOut_D("JNI_FolderPublishEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcFolderPublishEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen FolderPublish Event");
        }
        
        for (final NflcEventListener subListener: subListenerSnapshot()) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcFolderPublishEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen FolderPublish Event");
            }
        };
	}
	
	//##############################################################################
	//!
	//! @brief the method called when PublishListSave event occurs.
	//!
	//! @details
	//! the method called when PublishListSave event occurs.
	//!
	//##############################################################################
    private static void JNI_PublishListSaveEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
    {
        // Same dispatch as for download events, for PublishListSave events.
        final int event = in_event;
        final int error = in_error;
        final Object param = in_param;
        
        LogOut_D("JNI_PublishListSaveEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcPublishListSaveEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen PublishListSave Event");
        }
        
        for (final NflcEventListener subListener: subListenerSnapshot()) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcPublishListSaveEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen PublishListSave Event");
            }
        }
    }
        
	//##############################################################################
	//!
	//! @brief the method called when PublishListLoad event occurs.
	//!
	//! @details
	//! the method called when PublishListLoad event occurs.
	//!
	//##############################################################################
	private static void JNI_PublishListLoadEventCallback(int in_event, int in_error, Object in_user_data, Object in_param)
    {
	    // Same dispatch as for download events, for PublishListLoad events.
	    final int event = in_event;
	    final int error = in_error;
	    final Object param = in_param;
        
        LogOut_D("JNI_PublishListLoadEventCallback");
        
        Handler handler = nflcInterface._rootListener.getEventListener();
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    runNflcPublishListLoadEventCallback(nflcInterface._rootListener, event, error, param);
                }
            });
        } else {
            LogOut_D("Root Activity doesn't listen PublishListLoad Event");
        }
        
        for (final NflcEventListener subListener: subListenerSnapshot()) {
            handler = subListener.getEventListener();
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        runNflcPublishListLoadEventCallback(subListener, event, error, param);
                    }
                });
            } else {
                LogOut_D("Sub Activity doesn't listen PublishListLoad Event");
            }
        };
    }
        
	//##############################################################################
	//!
	//! @brief copy config files from assets to internal storage.
	//!
	//! @details
	//! Files that already exist under the given path are skipped.
	//!
	//##############################################################################
	private static void createDataFiles(Context ctx, File path) throws IOException
	{
	    // These names must exist as assets. A missing one makes open() throw IOException, and any
	    // files after it in this array are not copied.
	    String[] files_to_copy = {"dms_cds_upload.xml", "dms_cms.xml", "dms_upload.xml"
                 , "DMS-small.png", "DMS-large.jpg", "DMS-large.png", "DMS-small.jpg"
                 };
	    byte[] buf = new byte[1024];
	    int len = 0;
	    
	    for (String file_to_copy : files_to_copy) {

            File file;
            // A file is skipped only when it exists under path. A null path means every file is
            // copied again.
            if ((path != null) && (file = new File(path, file_to_copy)).exists()) {
                LogOut_D("[createDataFiles] "+file_to_copy + " is already existed");
            } else {
                InputStream in_file = ctx.getAssets().open(file_to_copy, AssetManager.ACCESS_BUFFER);
                try {
                // The copy always goes to the context's private files directory, whatever path is
                // given. MODE_PRIVATE truncates any file already there.
                FileOutputStream out_file = ctx.openFileOutput (file_to_copy, Context.MODE_PRIVATE);
                try {
                // read() returns -1 at end of stream, so the loop stops there. Each pass writes
                // only the len bytes actually read, up to 1024.
                while ((len = in_file.read (buf)) > 0) {
                    out_file.write (buf, 0, len);
                }
                } finally {
                out_file.close();
                }
                } finally {
                in_file.close();
                }
            }
	    }
	}
	
	//--------- JNI methods  -----------------------------------------------------
	private static native void JNI_nflc_Finalize();
	/**
	 * Native entry points. Most return an int status. The Java constants below give ERROR_OK as 0
	 * and failures as negative values.
	 */
	private static native int JNI_nflc_Initialize(boolean is_server, boolean is_client, boolean is_renderer, NflcInitParam nflcInitParam);
	private static native int JNI_nflcServer_Off();
	private static native int JNI_nflcServer_On();
	private static native int JNI_nflcServer_GetInfo(NflcDevice server_info);
	private static native int JNI_nflcServer_ChangeFriendlyName(String str);
	private static native int JNI_nflcServerAccess_SessionRestrict(boolean isRestriction);
	private static native int JNI_nflcServerSetup_FolderAdd(String folder);
	private static native int JNI_nflcServerSetup_FolderDelete(String folder);
	private static native int JNI_nflcServerSetup_FileAdd(String file);
	private static native int JNI_nflcServerSetup_FileDelete(String file);
	private static native int JNI_nflcServerSetup_FileModify(String file);
	private static native int JNI_nflcServerSetup_FolderPublish(String folder, Object user_data);
	private static native int JNI_nflcServerSetup_FolderPublishCancel();
	private static native int JNI_nflcServerSetup_SetDefaultUploadFolder(String path);
	private static native int JNI_nflcServerSetup_PublishListSave(String filepath, String trackpath, Object user_data);
    private static native int JNI_nflcServerSetup_PublishListSaveCancel();
    private static native int JNI_nflcServerSetup_PublishListLoad(String filepath, String trackpath, Object user_data);
    private static native int JNI_nflcServerSetup_PublishListLoadCancel();
	private static native int JNI_nflcClientSearch_GetAlbumList(int server_id, String artist, String genre, NflcAlbumInfo[] album_info_list, int size);
	private static native int JNI_nflcClientSearch_GetAlbumNum(int server_id, String artist, String genre);
	private static native int JNI_nflcClientSearch_GetArtistList(int server_id, String genre, String album, NflcArtistInfo[] artist_info_list, int size);
	private static native int JNI_nflcClientSearch_GetArtistNum(int server_id, String genre, String album);
	private static native int JNI_nflcClientSearch_GetContentList(int search_id, String search, int search_option, String filter, int filter_option, String sort, int start_index, int get_number, int category, int size, ArrayList<NflcContentInfo> content_info_list);
    /**
     * content_number is passed as an Integer object, not an int.
     */
    private static native int JNI_nflcClientSearch_GetContentListNum(int container_type, String container_info, int search_option, String filter, int filter_option, String sort, int sort_option, Integer content_number);
	private static native int JNI_nflcClientSearch_GetContainerList(int server_id, String container_id, String container_type, NflcContainerInfo[] container_info_list, int size);
	private static native int JNI_nflcClientSearch_GetContainerNum(int server_id, String container_id, String container_type);
	private static native int JNI_nflcClientSearch_GetBrowseStatus(String container_id);
	private static native int JNI_nflcClientSearch_GetDateList(int server_id, int server_type, String filter, String attribute, NflcDateInfo[] date_info_list, int size);
	private static native int JNI_nflcClientSearch_GetDateNum(int server_id, int server_type, String filter, String attribute);
	private static native int JNI_nflcClientRemotePlay_PlayStart(int index, String url_title, int playmode, Object param);
	private static native int JNI_nflcClientRemotePlay_Stop();
	private static native int JNI_nflcClientRemotePlay_Pause();
	private static native int JNI_nflcClientRemotePlay_Resume();
	private static native int JNI_nflcClientRemotePlay_TimeSeek(int nsec);
	private static native int JNI_nflcClientRemotePlay_ByteSeek(int bytes);
	private static native int JNI_nflcClientRemotePlay_FF(int speed);
	private static native int JNI_nflcClientRemotePlay_FR(int speed);
	private static native int JNI_nflcClientRemotePlay_GetPlayTime();
	private static native int JNI_nflcClientRemotePlay_GetBytePos();
	private static native int JNI_nflcClientRemotePlay_GetVolume();
    private static native int JNI_nflcClientRemotePlay_GetMute();
	private static native int JNI_nflcClientRemotePlay_SetVolume(int volume);
	private static native int JNI_nflcClientRemotePlay_SetMute(boolean is_mute);
	private static native int JNI_nflcClientRemotePlay_GetState();
	private static native int JNI_nflcClientRemotePlay_Cancel();
	private static native int JNI_nflcClientSearch_DaemonStart();
	private static native int JNI_nflcClientSearch_DaemonStop();
	private static native int JNI_nflcClientSearch_DBRefresh(String filter);
	private static native int JNI_nflcRenderer_UpdateState(int state);
	private static native int JNI_nflcRenderer_ReplyTo(int request_id, int errorcode);
	private static native int JNI_nflcClient_GetServerNum();
	private static native int JNI_nflcClient_GetServerList(NflcDeviceServer[] server_list, int list_size);
	private static native int JNI_nflcClient_GetRendererNum();
	private static native int JNI_nflcClient_GetRendererList(NflcDeviceRenderer[] renderer_list, int list_size);
	private static native int JNI_nflcClientDownload_Start(int index, String file, Object param);
	private static native int JNI_nflcClientDownload_Cancel();
	private static native int JNI_nflcClientUpload_Start(String from_file, String to_uri, Object param, int option);
	private static native int JNI_nflcClientUpload_Cancel();
	/**
	 * Unlike the others, this returns a String rather than an int status.
	 */
	private static native String JNI_nflcClientSearch_GetContentInfo(int container_number, int resource_number);
	private static native int JNI_nflc_loadimage(String thum_url, NflcRawBitmap raw_bitmap, int load_type, int screen_size);

	//##############################################################################
	//!
	//! @brief browse status
	//!
	//##############################################################################
	public static class BrowseEvent {
		/**
		 * Constants are listed by name, not by value. The values run from 1 to 4.
		 */
		public static final int EVENT_BROWSE_COMPLETED = 3;
		public static final int EVENT_BROWSE_INCOMPLETE = 4;
		public static final int EVENT_BROWSE_NOT_STARTED = 1;
		public static final int EVENT_BROWSE_PROGRESSING = 2;
	}

	//##############################################################################
	//!
	//! @brief client event
	//!
	//##############################################################################
	public static class ClientEvent {
		/**
		 * Values run from 0 (EVENT_DMSFOUND) to 7 (EVENT_CONTENT_PREPARED) and are listed by name.
		 */
		public static final int EVENT_BROWSE_ALLFINISH = 6;
		public static final int EVENT_BROWSE_END = 5;
		public static final int EVENT_BROWSE_START = 4;
		public static final int EVENT_CONTENT_PREPARED = 7;
		public static final int EVENT_DMRBYEBYE = 3;
		public static final int EVENT_DMRFOUND = 2;
		public static final int EVENT_DMSBYEBYE = 1;
		public static final int EVENT_DMSFOUND = 0;
	}

	//##############################################################################
	//!
	//! @brief contents category
	//!
	//##############################################################################
	public static class ContentsCategory {
		public static final int CONTENTS_CATEGORY_MOVIE = 2;
		public static final int CONTENTS_CATEGORY_MUSIC = 1;
		public static final int CONTENTS_CATEGORY_NONE = 0;
		public static final int CONTENTS_CATEGORY_PHOTO = 3;
	}

	//##############################################################################
	//!
	//! @brief contents filter
	//!
	//##############################################################################
	public static class ContentsFilter {
		public static final int CONTENTS_FILTER_ALBUM = 3;
		public static final int CONTENTS_FILTER_ARTIST = 4;
		public static final int CONTENTS_FILTER_CONTAINER = 8;
		public static final int CONTENTS_FILTER_MIME = 5;
		public static final int CONTENTS_FILTER_NONE = 0;
		public static final int CONTENTS_FILTER_SERVERID = 7;
	}

	//##############################################################################
	//!
	//! @brief contents search option
	//!
	//##############################################################################
	public static class ContentsSearch {
		/**
		 * CONTENTS_SEARCHR_ARTIST is spelled this way. Callers refer to it by this exact name.
		 */
		public static final int CONTENTS_SEARCHR_ARTIST = 4;
		public static final int CONTENTS_SEARCH_ALBUM = 3;
		public static final int CONTENTS_SEARCH_DATE = 2;
		public static final int CONTENTS_SEARCH_MIME = 5;
		public static final int CONTENTS_SEARCH_NONE = 0;
		public static final int CONTENTS_SEARCH_SERVER = 6;
		public static final int CONTENTS_SEARCH_TITLE = 1;
	}

	//##############################################################################
	//!
	//! @brief download event
	//!
	//##############################################################################
	public static class DownloadEvent {
		/**
		 * Same values as FolderPublishEvent, PublishListSaveEvent and PublishListLoadEvent, where
		 * 0 is progress, 1 is end and 2 is error.
		 */
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROGRESS = 0;
	}

	//##############################################################################
	//!
	//! @brief error code
	//!
	//##############################################################################
	public static class ErrorCode {
		/**
		 * ERROR_OK is 0, and every failure is negative, down to ERROR_GENERIC at -100.
		 */
		public static final int ERROR_FILE = -8;
		public static final int ERROR_GENERIC = -100;
		public static final int ERROR_INVALID_ARGUMENT = -3;
		public static final int ERROR_INVALID_ID = -4;
		public static final int ERROR_INVALID_STATE = -2;
		public static final int ERROR_NOT_SUPPORT_UPLOAD = -6;
		public static final int ERROR_NO_MEMORY = -1;
		public static final int ERROR_OK = 0;
		public static final int ERROR_SAME_SPEED = -5;
		public static final int ERROR_WOULDBLOCK = -7;
	}

	//##############################################################################
	//!
	//! @brief FolderPublish event
	//!
	//##############################################################################
	public static class FolderPublishEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief image loading event
	//!
	//##############################################################################
	public static class LoadImageEvent {
		/**
		 * Negative values are failures. 0 to 2 mark the stages of a load.
		 */
		public static final int FAIL_DECODE = -3;
		public static final int FAIL_GENERIC = -1;
		public static final int FAIL_NETWORK = -2;
		public static final int FAIL_SIZEOVER = -4;
		public static final int LOAD_DONE_COMPLETE = 2;
		public static final int LOAD_DONE_CONTINUE = 1;
		public static final int LOAD_START = 0;
	}

	//##############################################################################
	//!
	//! @brief PublishListLoad event
	//!
	//##############################################################################
	public static class PublishListLoadEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief PublishListSave event
	//!
	//##############################################################################
	public static class PublishListSaveEvent {
		public static final int EVENT_END = 1;
		public static final int EVENT_ERROR = 2;
		public static final int EVENT_PROCESSING = 0;
	}

	//##############################################################################
	//!
	//! @brief remote play event
	//!
	//##############################################################################
	public static class RemotePlayEvent {
		/**
		 * These numbers differ from RendererEvent. EVENT_PLAY is 0 here but 1 there, so the two
		 * sets must not be mixed.
		 */
		public static final int EVENT_BYTESEEK = 5;
		/**
		 * EVENT_EOS, like EVENT_STOP, ends progress polling in RemotePlayState.event().
		 */
		public static final int EVENT_EOS = 14;
		public static final int EVENT_ERROR = 15;
		public static final int EVENT_FF = 6;
		public static final int EVENT_FR = 7;
		public static final int EVENT_GET_BYTEPOS = 9;
		public static final int EVENT_GET_MUTE = 12;
		public static final int EVENT_GET_TIME = 8;
		public static final int EVENT_GET_VOLUME = 10;
		public static final int EVENT_PAUSE = 2;
		public static final int EVENT_PLAY = 0;
		public static final int EVENT_RESUME = 3;
		public static final int EVENT_SET_MUTE = 13;
		public static final int EVENT_SET_VOLUME = 11;
		public static final int EVENT_STOP = 1;
		/**
		 * Raised from the RemotePlayState timeout task when no reply arrives within 10 seconds.
		 */
		public static final int EVENT_TIMEOUT = 16;
		public static final int EVENT_TIMESEEK = 4;
	}

	//##############################################################################
	//!
	//! @brief remote play speed
	//!
	//##############################################################################
	public static class RemotePlaySpeed {
		/**
		 * Forward speeds are 1 to 4 and reverse speeds are 5 to 8, each reverse value being its
		 * forward value plus 4. For example, FW_2X is 1 and FR_2X is 5. NORMAL is 0.
		 */
		public static final int FR_16X = 8;
		public static final int FR_2X = 5;
		public static final int FR_4X = 6;
		public static final int FR_8X = 7;
		public static final int FW_16X = 4;
		public static final int FW_2X = 1;
		public static final int FW_4X = 2;
		public static final int FW_8X = 3;
		public static final int NORMAL = 0;
	}

	//##############################################################################
	//!
	//! @brief remote play operation state
	//!
	//! @details
	//! Tracks the operation waiting for a response (with a 10 second timeout)
	//! and polls the play time every second while playing.
	//!
	//##############################################################################
	private class RemotePlayState {
		/**
		 * _timer guards the reply to the operation in progress. _progress_check_timer drives the
		 * once-a-second play-time poll. The two are started and stopped on their own.
		 */
		private Timer _progress_check_timer;
		private Timer _timer;
		private int _waitingEvent;
		private boolean _isWatingResponse = false;
		private boolean _isProgressCheck = false;

		/**
		 * Allows one outstanding operation at a time. While a response is awaited, every further
		 * call returns false and schedules nothing. When accepted, the operation number is kept so
		 * that event() can match the reply to it.
		 */
		private boolean operation(int operation) {
			boolean accepted;
			if (_isWatingResponse) {
				accepted = false;
			} else {
				_isWatingResponse = true;
				_waitingEvent = operation;
				// Timer(false) runs its task on a non-daemon thread of its own, so the timeout
				// code runs on neither the caller's thread nor the native callback thread.
				_timer = new Timer(false);
				// report a timeout if no response arrives in time
				_timer.schedule(new TimerTask() {
					@Override
					public void run() {
						try {
							dmcRemotePlayCancel();
						} catch (NflcRemotePlayException e) {
						}
						// The flag is cleared before EVENT_TIMEOUT is raised, so operation()
						// accepts again by the time the timeout is reported. A failed cancel is
						// swallowed, so the timeout is reported either way.
						RemotePlayState.this._isWatingResponse = false;
						JNI_RemotePlayEventCallback(RemotePlayEvent.EVENT_TIMEOUT, 0, null, null);
					}
				}, 10000L);
				accepted = true;
			}
			return accepted;
		}

		private void setProgressCheck(boolean check) {
			_isProgressCheck = check;
		}

		private void startPorgressCheck() {
			// Any earlier polling timer is cancelled first, so repeated PLAY events never leave
			// two timers polling at once.
			if (_progress_check_timer != null) {
				_progress_check_timer.cancel();
				_progress_check_timer = null;
			}
			_progress_check_timer = new Timer(false);
			_progress_check_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						dmcRemotePlayGetPlayTime();
					} catch (NflcRemotePlayException e) {
						int state = dmcRemotePlayGetState();
						if (state == RemotePlayStates.STOP) {
							// This is TimerTask.cancel(). It stops further runs of this task only.
							// The Timer object stays referenced in _progress_check_timer until
							// stopProgressCheck() or the next start.
							cancel();
						}
					}
				}
			}, 1000L, 1000L);
		}

		private void stopProgressCheck() {
			if (_progress_check_timer != null) {
				_progress_check_timer.cancel();
				_progress_check_timer = null;
			}
		}

		/**
		 * Clears the pending wait only when the incoming event is the one operation() recorded, so
		 * an unrelated event leaves the 10 second timeout running. The sentinel -1 matches no
		 * RemotePlayEvent value, since those run from 0 to 16. Progress polling starts only on a
		 * successful EVENT_PLAY (error >= 0, as ErrorCode values below zero are failures) and
		 * stops on EVENT_STOP or EVENT_EOS. EVENT_PAUSE leaves polling running.
		 */
		private void event(int event, int error) {
			if (_isWatingResponse && _waitingEvent == event) {
				if (_timer != null) {
					_timer.cancel();
					_timer = null;
				}
				_isWatingResponse = false;
				_waitingEvent = -1;
			}
			if (_isProgressCheck) {
				if (event == RemotePlayEvent.EVENT_PLAY && error >= 0) {
					startPorgressCheck();
				} else if (event == RemotePlayEvent.EVENT_STOP || event == RemotePlayEvent.EVENT_EOS) {
					stopProgressCheck();
				}
			}
		}

		/**
		 * Cancels only the response timer and drops the pending wait. The progress polling timer
		 * is left as it is.
		 */
		private void resetStatus() {
			if (_timer != null) {
				_timer.cancel();
			}
			_isWatingResponse = false;
			_waitingEvent = -1;
		}
	}

	//##############################################################################
	//!
	//! @brief remote play state
	//!
	//##############################################################################
	public static class RemotePlayStates {
		/**
		 * STOP (0) is the state the progress poll checks for before it stops itself.
		 */
		public static final int BUSY = 3;
		public static final int PAUSE = 2;
		public static final int PLAY = 1;
		public static final int STOP = 0;
	}

	//##############################################################################
	//!
	//! @brief renderer event
	//!
	//##############################################################################
	public static class RendererEvent {
		/**
		 * Numbered on their own scale, separate from RemotePlayEvent.
		 */
		public static final int EVENT_FF = 6;
		public static final int EVENT_FR = 7;
		public static final int EVENT_GET_BYTEPOS = 10;
		public static final int EVENT_GET_DURATION = 9;
		public static final int EVENT_GET_MUTE = 14;
		public static final int EVENT_GET_SIZE = 11;
		public static final int EVENT_GET_TIME = 8;
		public static final int EVENT_GET_VOLUME = 12;
		public static final int EVENT_PAUSE = 3;
		public static final int EVENT_PLAY = 1;
		public static final int EVENT_SEEK_BYTE = 5;
		public static final int EVENT_SEEK_TIME = 4;
		public static final int EVENT_SET_CONTENT = 0;
		public static final int EVENT_SET_MUTE = 15;
		public static final int EVENT_SET_VOLUME = 13;
		public static final int EVENT_STOP = 2;
	}

	//##############################################################################
	//!
	//! @brief upload event
	//!
	//##############################################################################
	public static class UploadEvent {
		/**
		 * Here EVENT_END is 2 and EVENT_ERROR is 3, unlike DownloadEvent, where they are 1 and 2.
		 */
		public static final int EVENT_CANCEL = 1;
		public static final int EVENT_END = 2;
		public static final int EVENT_ERROR = 3;
		public static final int EVENT_PROGRESS = 0;
	}
}
