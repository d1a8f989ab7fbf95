/*
 * Startup screen that checks the network, initialises the shared media interface and waits for it
 * to become ready before opening ContentsActivity. onStart clears leftover temp files and calls
 * checkEula, which shows the licence dialog when needed and then runs Initialize. Initialize
 * checks Wi‑Fi, starts the interface, publishes external storage and switches the media server on
 * or off. After a successful Initialize, startWaitLoading shows a spinner and arms a 10‑second
 * timer. Either the timer or client event 7 opens ContentsActivity, and tryStartGoingContents lets
 * only the first of them do it. Error dialogs and the Back key cancel the timer and exit through
 * exitApplication.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;

import com.talbeza.android.nflifeconnect.NflcApplication;
import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.NflcDownloadEventCallback;
import com.talbeza.android.nflifeconnect.NflcFolderPublishEventCallback;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcLoadImageEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListLoadEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListSaveEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback;
import com.talbeza.android.nflifeconnect.NflcRendererEventCallback;
import com.talbeza.android.nflifeconnect.NflcRootEventListener;
import com.talbeza.android.nflifeconnect.NflcServerSetupCbParam;
import com.talbeza.android.nflifeconnect.NflcUploadEventCallback;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ContextArena;
import com.talbeza.android.nflifeconnect.widget.NFLifeEula;
import com.talbeza.android.nflifeconnect.widget.ServerStateManager;

import java.io.File;
import java.io.PrintWriter;
import java.util.Timer;
import java.util.TimerTask;

public class NFLifeConnectActivity
		extends Activity
		implements NflcRootEventListener
				 , NflcClientEventCallback
				 , NflcFolderPublishEventCallback {

	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog.
	 */
	private static final int DIALOG_WIFI_ERROR = 1;
	private static final int DIALOG_ERROR = 2;
	private static final int DIALOG_LOADING = 3;

	/**
	 * Created in Initialize on the UI thread; the timer and client callbacks post work through it
	 * so activity calls run on that thread, and getEventListener returns it.
	 */
	private Handler _event_handler = null;

	private Timer _timeOutWatchingTimer = null;
	/**
	 * Milliseconds: ContentsActivity is opened after 10 seconds even if the ready event never
	 * arrives.
	 */
	private static final int LOADING_WAIT_TIME = 10000;

	/**
	 * Set by whichever path first claims the move to ContentsActivity; the lock is needed because
	 * the timer thread and the client callback can race for it.
	 */
	private boolean _isGoingContentsActivity = false;
	private final Object _goingContentsLock = new Object();

	/**
	 * Returns true at most once per instance and never after an init error, so the timeout and the
	 * ready event cannot both start ContentsActivity.
	 */
	private boolean tryStartGoingContents() {
		synchronized (_goingContentsLock) {
			if (error_check || _isGoingContentsActivity) {
				return false;
			}
			_isGoingContentsActivity = true;
			return true;
		}
	}

	protected void LogOut_D(final String message) {
		LogOut.D(this, message);
	}

	protected void LogOut_E(final String message) {
		LogOut.E(this, message);
	}



	private NFLifeEula _nfLifeEula = null;
	/**
	 * Destroys the shared arena before closing this screen; every error and cancel path ends here.
	 */
	private void exitApplication(){
		ContextArena.getContextArena().destroy();
		finish();
	}

	/**
	 * If the licence dialog cannot be built, the app exits; accepting stores acceptance and
	 * initialises, declining exits, and an already accepted licence goes straight to Initialize.
	 */
	private synchronized void checkEula() {
		try {
			_nfLifeEula = new NFLifeEula(this);
		} catch (Exception e1) {
			exitApplication();
			return;
		}
		if (_nfLifeEula.isAccepted() == false) {
			_nfLifeEula.show(false, null, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which ) {
							try {
								_nfLifeEula.setAccepted(true);
								_nfLifeEula.dismiss();
								if (Initialize()) {
									startWaitLoading();
								}
							} catch (Exception e) {
								exitApplication();
							}
						}
					}, 
					new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int which) {
							_nfLifeEula.dismiss();
							exitApplication();
						}
					});
		} else {
			if (Initialize()) {
				startWaitLoading();
			}
		}
	}

	/**
	 * The spinner is posted rather than shown directly so it appears after the current call
	 * returns on the UI thread.
	 */
	private void startWaitLoading() {
		_event_handler.post( new Runnable(){
			public void run() {
				showDialog(DIALOG_LOADING);
			}
		});

		// checkEula runs on each onStart, so an earlier timer is cancelled to keep at most one
		// timeout pending.
		if (_timeOutWatchingTimer != null) {
			_timeOutWatchingTimer.cancel();
		}
		_timeOutWatchingTimer = new Timer(false);
		_timeOutWatchingTimer.schedule(new TimerTask(){

			public void run() {
				LogOut_D(" Time out");
				// Runs on the timer thread; if event 7 already claimed the transition this returns
				// false and nothing happens.
				if (tryStartGoingContents()){
					_event_handler.post(new Runnable(){
						public void run() {

							Intent i = new Intent(NFLifeConnectActivity.this, ContentsActivity.class);
							startActivity(i);
							_serverStateManager.setStartApplication();
							finish();
							LogOut_D("ContentsActivity Start Time Out");
						}
					});
				}
			}
		}, LOADING_WAIT_TIME);
	}

	/**
	 * Set when the Wi‑Fi or interface check fails; tryStartGoingContents then refuses every
	 * transition.
	 */
	boolean error_check = false;
	/**
	 * Returns false only after showing an error dialog. The handler is created first so
	 * getEventListener no longer returns null once this activity is handed to
	 * initializeNflcInterface.
	 */
	private boolean Initialize() {
		_event_handler = new Handler();

		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo device = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Only the Wi‑Fi connection is checked; a phone with mobile data alone still gets the
		// error dialog.
		if(! device.isConnected()) {
			error_check = true;
			showDialog(DIALOG_WIFI_ERROR);
			return false;
		}

		final ApplicationInfo applicationInfo = getApplicationInfo();
		ContextArena carena = ContextArena.getContextArena();
		if(!carena.initializeNflcInterface(this, applicationInfo)){
			error_check = true;
			showDialog(DIALOG_ERROR);
			return false;
		}

		{
			// The external storage root is added and published as a shared folder before the
			// server state is decided.
			String sd_folder = Environment.getExternalStorageDirectory().getAbsolutePath();
			NflcInterface.dmsFolderAdd(sd_folder);
			NflcInterface.dmsFolderPublish(sd_folder);

			boolean dmsCheckBoolian = SettingsActivity.getSharedContent(NFLifeConnectActivity.this);

			// The server runs only when the interface reports it enabled and the user setting is
			// true; otherwise it is switched off explicitly.
			if(NflcInterface.isDmsOn() && dmsCheckBoolian == true){
				NflcInterface.dmsServerOn();
			} else {
				NflcInterface.dmsServerOff();
			}

		}
		// Fetched here and told of the app start when ContentsActivity is opened.
		_serverStateManager = (ServerStateManager)carena.getInstance(ContextArena.Instance.I_ServerStateManager);
		_serverStateManager.setContext(this);

		return true;
	}

	private ServerStateManager _serverStateManager = null;
	
	/**
	 * Cancels the pending timeout and drops the handler; used by the dialog handlers and the Back
	 * key.
	 */
	private void releaseTimeOutWatching(){
		if(_timeOutWatchingTimer != null){
			_timeOutWatchingTimer.cancel();
			_timeOutWatchingTimer = null;
		}
		_event_handler = null;
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogOut_D("onCreate()");

        UncaughtException.setup(this);


        setContentView(R.layout.startup);
    }

	/**
	 * Both error dialogs exit on OK, on cancel or on the Search key; their key listeners return
	 * false, so other keys keep their normal handling.
	 */
	@Override
	protected Dialog onCreateDialog( int id ) {
		Dialog dialog = null;
		switch( id )
		{
		case DIALOG_WIFI_ERROR:
				dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.dialog_errortitle)
				.setMessage(R.string.dialog_errorwifi)
				.setPositiveButton(R.string.dialog_ok, 
						new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							releaseTimeOutWatching();
							dialog.dismiss();

							exitApplication();
						}
					}
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						releaseTimeOutWatching();
						dialog.dismiss();
						exitApplication();
					}
					})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH) {
								releaseTimeOutWatching();
								dialog.dismiss();
								exitApplication();
							}
							return false;
						}
				})
				.create();
			break;

		case DIALOG_ERROR:
				dialog = new AlertDialog.Builder(this)
				.setIcon(R.drawable.alert_dialog_icon)
				.setTitle(R.string.dialog_errortitle)
				.setMessage(R.string.dialog_errorinit)
				.setPositiveButton(R.string.dialog_ok, 
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							releaseTimeOutWatching();
							dialog.dismiss();
							exitApplication();
						}
					}
				)
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						releaseTimeOutWatching();
						dialog.dismiss();
						exitApplication();
					}
					})
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_SEARCH) {
								releaseTimeOutWatching();
								dialog.dismiss();
								exitApplication();
							}
							return false;
						}
				})
				.create();
			break;

		case DIALOG_LOADING:
			loadingDialog = new ProgressDialog(this);
			loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			loadingDialog.setIndeterminate(true);
			loadingDialog.setMessage(getString(R.string.dialog_loading));
			loadingDialog.setOnKeyListener(new ProgressDialog.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					boolean result = false;				
					// Back is consumed here so the loading dialog exits the app instead of just
					// closing.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						releaseTimeOutWatching();
						loadingDialog.dismiss();
						exitApplication();
						result = true;
					}
					return result;
				}
			});

			dialog = loadingDialog;
			break;
		}

		return dialog;
	}

    @Override
    protected void onStart() {
    	super.onStart();
    	LogOut_D("onStart()");

		// Deletes files ending in ".tmp" from the app cache on every start, before the licence
		// check.
		File cacheDir = NflcApplication.getApplication().getCacheDir();
		File[] files = cacheDir.listFiles();
		for(File file:files){
			if(file.isFile() && file.getName().endsWith(".tmp")){
				file.delete();
			}
		}

    	// Runs on every onStart, so returning to this screen repeats the licence check and
    	// initialisation.
    	checkEula();

    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			LogOut_D("onKeyDown() - BACK finalizeNflcInterface");
			// Cancels the pending timeout before default Back handling finishes the activity, so
			// the timer cannot later open ContentsActivity.
			releaseTimeOutWatching();
			break;

		default :
			break;
		}
 		return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	LogOut_D("onDestroy()");
    	
		// Same teardown as releaseTimeOutWatching.
		if(_timeOutWatchingTimer != null){
			_timeOutWatchingTimer.cancel();
			_timeOutWatchingTimer = null;
		}
		_event_handler = null;

    }

	private ProgressDialog loadingDialog;

	/**
	 * Installed as the process default handler in onCreate; on a crash it prints the trace,
	 * destroys the shared arena, then passes the crash to the previous handler.
	 */
	public static class UncaughtException implements Thread.UncaughtExceptionHandler{

		private static Context _context = null;
		private static PackageInfo _packageInfo = null;
		private static ActivityManager.MemoryInfo _memoryInfo = new ActivityManager.MemoryInfo();
		/**
		 * Read when the class initialises, before setup replaces the default, so it holds the
		 * earlier handler and the chain does not loop back here.
		 */
		private final static Thread.UncaughtExceptionHandler _defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

		private static final String LOG_FILE_NAME = "nflc_bug";
		
		private static final String MAIL_TO = "mailto:user@mail.example";

		/**
		 * Keeps the application context, which outlives this activity; if package lookup fails,
		 * _packageInfo stays null and the report header falls back to the unknown form.
		 */
		public static void setup(Context context){
			_context = context.getApplicationContext();
			try {
				_packageInfo = _context.getPackageManager().getPackageInfo(_context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Thread.setDefaultUncaughtExceptionHandler(new UncaughtException());
		}

		public static void sendCrashReport(Activity activity){
		}

		/**
		 * Writes package and version, device, model, SDK, heap and available memory in KB, then
		 * the stack trace; each memory part has its own try, so one failure drops only that line.
		 */
		private void outPutFile(final Throwable th) {
			try {
				PrintWriter pw = new PrintWriter(_context.openFileOutput(LOG_FILE_NAME, Context.MODE_WORLD_READABLE));
				if(_packageInfo != null){
					pw.printf("[Crash Report][%s] versionName:%s, versionCode:%d\n"
						,_packageInfo.packageName, _packageInfo.versionName, _packageInfo.versionCode);
				} else {
					pw.printf("[Crash Report][Unkown]\n");
				}
				pw.println("\n");
				pw.printf("DEVICE: %s\n",android.os.Build.DEVICE);
				pw.printf("MODEL: %s\n",android.os.Build.MODEL);
				pw.printf("VERSION.SDK: %s\n",android.os.Build.VERSION.SDK);

				try {
					// Byte counts are divided by 1024, e.g. a 8,388,608‑byte total heap prints as
					// 8192KB.
					pw.printf("Runtime Memory: total: %dKB, free: %dKB, used: %dKB\n"
							,Runtime.getRuntime().totalMemory() / 1024
							,Runtime.getRuntime().freeMemory() / 1024
							,(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) / 1024);
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					((ActivityManager)_context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(_memoryInfo);
					pw.printf("availMem: %dKB, lowMemory: %b\n", _memoryInfo.availMem / 1024, _memoryInfo.lowMemory);
				} catch (Exception e) {
					e.printStackTrace();
				}

				pw.println("");
				th.printStackTrace(pw);
				pw.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		@Override
		public void uncaughtException(Thread thread, Throwable th) {
			th.printStackTrace();
			ContextArena.getContextArena().destroy();


			_defaultHandler.uncaughtException(thread, th);
		}

	}



























	/**
	 * Capability flags for the interface: client and server supported, renderer not.
	 */
	public boolean isDmcSupported()
	{
		return true;
	}

	public boolean isDmrSupported()
	{
		return false;
	}

	public boolean isDmsSupported()
	{
		return true;
	}

	/**
	 * Null before Initialize and after releaseTimeOutWatching or onDestroy.
	 */
	public Handler getEventListener()
	{
		return _event_handler;
	}

	/**
	 * Only the client and folder-publish callbacks are served by this activity; every other getter
	 * returns null.
	 */
	public NflcClientEventCallback getNflcClientEventCallback()
	{
		return this;
	}

	public NflcDownloadEventCallback getNflcDownloadEventCallback()
	{
		return null;
	}

	public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback()
	{
		return this;
	}
    
	public NflcLoadImageEventCallback getNflcLoadImageEventCallback()
	{
		return null;
	}

	public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback()
	{
		return null;
	}

	public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback()
	{
		return null;
	}

	public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback()
	{
		return null;
	}

	public NflcRendererEventCallback getNflcRendererEventCallback()
	{
		return null;
	}

	public NflcUploadEventCallback getNflcUploadEventCallback()
	{
		return null;
	}


	/**
	 * Only event 7 is handled; it competes with the timeout through tryStartGoingContents, cancels
	 * the timer so it cannot fire later, and posts the launch to the UI thread.
	 */
	public void cbClientEvent(int in_Event, int in_Error)
	{
			switch(in_Event){
				
			// event 7: AHL is ready
			case 7:
				if (tryStartGoingContents()){
					LogOut_D("[cbClientEvent] AHL is Ready");
					_timeOutWatchingTimer.cancel();
					_event_handler.post( new Runnable(){
						public void run() {
							Intent i = new Intent(NFLifeConnectActivity.this, ContentsActivity.class);
							startActivity(i);
							_serverStateManager.setStartApplication();
							finish();
							LogOut_D("ContentsActivity Start EVENT_CONTENT_PREPARED");
						}
					});
				}
				break;
				
				
		}
	}

	/**
	 * The remaining client and folder-publish callbacks are intentionally empty; startup only
	 * waits for the ready event.
	 */
	public void cbClientDMSFound(NflcDeviceServer in_data)
	{
	}


	public void cbClientDMSByeBye(String in_data)
	{
	}


	public void cbClientDMRFound(NflcDeviceRenderer in_data)
	{
	}

	public void cbClientDMRByeBye(String in_data)
	{
	}


	public void cbClientBrowseStart(String in_data)
	{
	}


	public void cbClientBrowseEnd(String in_data)
	{
	}
	
	public void cbFolderPublishEnd(NflcServerSetupCbParam in_data){
	}

	public void cbFolderPublishEvent(int in_event, int in_error){
	}

	public void cbFolderPublishProgress(NflcServerSetupCbParam in_data){
	}

}
