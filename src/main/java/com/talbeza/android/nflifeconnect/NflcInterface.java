package com.talbeza.android.nflifeconnect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Environment;

import com.talbeza.android.nflifeconnect.imageload.ImageDownloader;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Interface class for DLNA media.
 */
public final class NflcInterface {
	// *****************************************************************************************************************
	// Constant number definition
	// *****************************************************************************************************************
	/** Connect timeout for HTTP connections in network-task */
	public static final int NFLC_INTERFACE_HTTPTIMEOUT = (int) 1000;
	/** Socket time out for TCP connections */
	public static final int NFLC_INTERFACE_SOCKETTIMEOUT = (int) 1000;

	/** File path for native module */
	private static final String NFLC_INTERFACE_LIBRARY_PATH = (String) "/lib/libnflc.so";
	/** Maximum number of search for album */
	private static final int NFLC_INTERFACE_SEARCH_ALBUM_MAX = (int) 256;
	/** Maximum number of search for artist names */
	private static final int NFLC_INTERFACE_SEARCH_ARTIST_MAX = (int) 256;
	/** Maximum number of search for containers */
	private static final int NFLC_INTERFACE_SEARCH_CONTAINER_MAX = (int) 256;
	/** Maximum number of search for contents */
	private static final int NFLC_INTERFACE_SEARCH_CONTENTS_MAX = (int) 1024;
	/** Maximum number of search for date */
	private static final int NFLC_INTERFACE_SEARCH_DATE_MAX = (int) 256;
	/** Maximum length of the server name */
	private static final int NFLC_INTERFACE_SERVER_NAME_MAX = (int) 31;
	/** Operation timeout for remote play */
	private static final int NFLC_INTERFACE_REMOTEPLAY_OPERATION_TIMEOUT = (int) 10000;
	/** max width when decoding an image */
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_WIDTH = (int) 4096;
	/** max height when decoding an image */
	private static final int NFLC_INTERFACE_DECODE_IMAGE_MAX_HEIGHT = (int) 4096;
	/** max file size when loading an image */
	private static final int NFLC_INTERFACE_LOAD_IMAGE_MAX_SIZE = (int) (16 * 1024 * 1024);

	// *****************************************************************************************************************
	// Constant number define
	// *****************************************************************************************************************
	// Events
	private static final int NFLCAPP_CLIENT_EV_DMSFOUND = (int) 0;
	/**
	 * The event codes run from 0 to 7 with no gaps.
	 */
	private static final int NFLCAPP_CLIENT_EV_DMSBYEBYE = (int) 1;
	private static final int NFLCAPP_CLIENT_EV_DMRFOUND = (int) 2;
	private static final int NFLCAPP_CLIENT_EV_DMRBYEBYE = (int) 3;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_START = (int) 4;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_END = (int) 5;
	private static final int NFLCAPP_CLIENT_EV_BROWSE_ALLFINISH = (int) 6;
	private static final int NFLCAPP_CLIENT_EV_CONTENT_PREPARED = (int) 7;
	// Sort
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SORT_NONE = (int) 0;
	/**
	 * Each ascending sort key is odd and its _DESC variant is the next even value, for example
	 * DATE 3 and DATE_DESC 4.
	 */
	private static final int NFLCAPP_SORT_TITLE = (int) 1;
	private static final int NFLCAPP_SORT_TITLE_DESC = (int) 2;
	private static final int NFLCAPP_SORT_DATE = (int) 3;
	private static final int NFLCAPP_SORT_DATE_DESC = (int) 4;
	private static final int NFLCAPP_SORT_SERVER = (int) 5;
	private static final int NFLCAPP_SORT_SERVER_DESC = (int) 6;
	private static final int NFLCAPP_SORT_ALBUM = (int) 7;
	private static final int NFLCAPP_SORT_ALBUM_DESC = (int) 8;
	private static final int NFLCAPP_SORT_ARTIST = (int) 9;
	private static final int NFLCAPP_SORT_ARTIST_DESC = (int) 10;
	private static final int NFLCAPP_SORT_MIME = (int) 11;
	private static final int NFLCAPP_SORT_MIME_DESC = (int) 12;
	private static final int NFLCAPP_SORT_CONTAINER = (int) 13;
	private static final int NFLCAPP_SORT_CONTAINER_DESC = (int) 14;
	// Content info
	private static final int NFLCAPP_CONTENT_INFO_URI = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_TITLE = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_DATE = (int) 2;
	private static final int NFLCAPP_CONTENT_INFO_DURATION = (int) 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_SIZE = (int) 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_ALBUM = (int) 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_ARTIST = (int) 6;
	private static final int NFLCAPP_CONTENT_INFO_MIMETYPE = (int) 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_SERVERNAME = (int) 8;
	private static final int NFLCAPP_CONTENT_INFO_SERVERID = (int) 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CONTENT_INFO_THUMBNAILPATH = (int) 10;
	private static final int NFLCAPP_CONTENT_INFO_DESCRIPTION = (int) 11;
	private static final int NFLCAPP_CONTENT_INFO_PINFO = (int) 12;
	private static final int NFLCAPP_CONTENT_INFO_CONTAINER = (int) 13;
	// Browse state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_NOT_STARTED = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_PROGRESSING = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_COMPLETED = (int) 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_BROWSE_INCOMPLETE = (int) 4;
	// Upload state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_PROGRESS = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_CANCEL = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_END = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_UPLOAD_EV_ERROR_UPLOAD_FILE = (int) 3;
	// Download state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_PROGRESS = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_END = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DOWNLOAD_EV_ERROR = (int) 2;
	// Remote play event
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_PLAY = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_STOP = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_PAUSE = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_RESUME = (int) 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_TIMESEEK = (int) 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_BYTESEEK = (int) 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_FF = (int) 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_FR = (int) 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_TIME = (int) 8;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_BYTEPOS = (int) 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_VOL = (int) 10;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_SET_VOL = (int) 11;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_GET_MUTE = (int) 12;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_SET_MUTE = (int) 13;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_EOS = (int) 14;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_EV_ERROR = (int) 15;
	// Renderer event
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_CONTENT = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_PLAY = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_STOP = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_PAUSE = (int) 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SEEK_TIME = (int) 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SEEK_BYTE = (int) 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_FF = (int) 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_FR = (int) 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_TIME = (int) 8;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_DURATION = (int) 9;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_BYTEPOS = (int) 10;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_SIZE = (int) 11;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_VOL = (int) 12;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_VOL = (int) 13;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_GET_MUTE = (int) 14;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_EV_SET_MUTE = (int) 15;
	// Renderer state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_STATE_EOS = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_STATE_ERROR = (int) 1;
	// Renderer content type
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_UNKNOWN = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_IMAGE = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_AUDIO = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_RENDERER_CONTENT_TYPE_VIDEO = (int) 3;
	// Remote play state
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_STOP = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_PLAY = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_PAUSE = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_STATE_BUSY = (int) 3;
	// Remote play speed
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_NORMAL = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_2X = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_4X = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_8X = (int) 3;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FF_16X = (int) 4;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_2X = (int) 5;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_4X = (int) 6;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_8X = (int) 7;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_REMOTEPLAY_SPEED_FR_16X = (int) 8;

	// Filter category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_NONE = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_SERVERID = (int) 7; // Server id filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_ALBUM = (int) 3; // Album filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_ARTIST = (int) 4; // Artist filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_MIME = (int) 5; // MIME type filter
	@SuppressWarnings("unused")
	private static final int NFLCAPP_FILTER_CATEGORY_CONTAINER = (int) 8; // Container filter

	// Search category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_NONE = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_TITLE = (int) 1; // Search by a title keyword
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_DATE = (int) 2; // Search by creation date
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_ALBUM = (int) 3; // Search by album name
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_ARTIST = (int) 4; // Search by artist name
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_MIME = (int) 5; // Search by MIME type
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SEARCH_CATEGORY_SERVER = (int) 6; // Search by server
	// Search date's format
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR = 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR_MONTH = 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_DATE_YEAR_MONTH_DATE = 2;

	// Exclude category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_EXCLUDE_CATEGORY_NONE = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_EXCLUDE_CATEGORY_SERVERID = (int) 7; // Server id filter

	// Content category
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_NONE = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_MUSIC = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_MOVIE = (int) 2;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_CATEGORY_PHOTO = (int) 3;

	// setup playlist
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLS_EV_PROCESSING = (int) 0;
	private static final int NFLCAPP_SETUP_PLS_EV_END = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLS_EV_ERROR = (int) 2;

	// setup playlist folder
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_FP_EV_PROCESSING = (int) 0;
	private static final int NFLCAPP_SETUP_FP_EV_END = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_FP_EV_ERROR = (int) 2;

	// setup playlist local
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_PROCESSING = (int) 0;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_END = (int) 1;
	@SuppressWarnings("unused")
	private static final int NFLCAPP_SETUP_PLL_EV_ERROR = (int) 2;
	// *****************************************************************************************************************
	// Interface error definition
	// *****************************************************************************************************************
	private static final int NFLCAPP_E_OK = (int) 0;
	/**
	 * 0 means success, and every error is negative.
	 */
	private static final int NFLCAPP_E_NOMEM = (int) -1;
	private static final int NFLCAPP_E_INVAL_STATE = (int) -2;
	private static final int NFLCAPP_E_INVAL_ARG = (int) -3;
	private static final int NFLCAPP_E_INVAL_ID = (int) -4;
	private static final int NFLCAPP_E_SAME_SPEED = (int) -5;
	private static final int NFLCAPP_E_NOT_SUPPORT_UPLOAD = (int) -6;
	/**
	 * The declaration order does not follow the values: E_FILE is -8 and E_WOULDBLOCK is -7. Go by
	 * the numbers.
	 */
	private static final int NFLCAPP_E_FILE = (int) -8;
	private static final int NFLCAPP_E_WOULDBLOCK = (int) -7;
	private static final int NFLCAPP_E_GENERIC = (int) -100;

	// *****************************************************************************************************************
	// Private member variables
	// *****************************************************************************************************************
	/** Instance for the DLNA class */
	private static NflcInterface nflcInterface = new NflcInterface();
	/** Flag for the initialization */
	private boolean _isInitialized = (boolean) false;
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
		nflcInterface._isInitialized = (boolean) true;
	}

	/**
	 * Returns the first non-loopback address in enumeration order, which may be IPv4 or IPv6.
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
							if (!inetAddress.isLoopbackAddress()) {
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
		nflcInterface._isInitialized = (boolean) false;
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

}
