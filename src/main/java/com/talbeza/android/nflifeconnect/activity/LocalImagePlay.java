/*
 * Full-screen photo viewer over a static list of content items. The user steps through the list
 * with panel buttons or horizontal flings, zooms with a pinch or a double tap, or runs a timed
 * slideshow. Each image loads asynchronously through PhotoLoad. Its callback puts the bitmap in
 * the touch image view and opens the same source for the region-decode view. That view later
 * redraws the visible crop from the original pixels once a touch ends while zoomed above 1. The
 * list must be set through setContentList before the activity is created, because onCreate indexes
 * into it. The manual path and the slideshow path share the current index and the control panel's
 * button states.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.talbeza.android.RegionDecodeView;
import com.talbeza.android.RotatableLayout;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.ImageCache;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.PhotoLoad;
import com.talbeza.android.nflifeconnect.widget.PhotoLoadCallback;
import com.talbeza.android.nflifeconnect.widget.ScaleGestureDetector;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LocalImagePlay extends Activity implements DialogInterface.OnKeyListener {
    /**
     * Bundle keys written by onSaveInstanceState and read back in onCreate to restore the position
     * and whether a slideshow was running.
     */
    private static final String STATE_INDEX = "index";
    private static final String STATE_SLIDESHOW = "slideshow";

    private int _currentPhotoIndex = 0;
    /**
     * Static, so it outlives a single activity instance. Every index in this class points into it.
     * It is cleared in onDestroy only when the activity is finishing, so a recreated instance
     * after a configuration change still finds it.
     */
    private static ArrayList<NflcContentInfo> _photoList;

    /**
     * Created in onCreate on the main thread, so runnables posted to it run on the UI thread. The
     * control panel's hide timer and the slideshow's delayed display step both use it.
     */
    private Handler _eventHandler = null;

    private ImageViewTouch _imageView = null;
    private RegionDecodeView _regionDecodeView = null;
    /**
     * Scratch array reused by doRegionDecode to read the nine display-matrix values without
     * allocating on each decode.
     */
    private float[] _matrixValues = new float[9];
    /**
     * Pixel size of the source image, filled by the bounds-only decode in setRegionDecodeImageURL.
     * doRegionDecode uses it to scale display coordinates into source coordinates.
     */
    private int mOriginalBitmapWidth;
    private int mOriginalBitmapHeight;
    private RegionDecodeHandler _regionDecodeHandler = null;
    private View _progressBar = null;
    private ControlPanel _controlPanel = null;
    private GestureDetector _gestureDetector;
    private ScaleGestureDetector _scaleGestureDetector;
    private ImagePlayGestureListener _imagePlayGestureListener;
    private PhotoLoad _imageLoader;
    /**
     * Set by setImage and cleared by either branch of _photoLoadCallback. While it is true,
     * further manual navigation is ignored. Slideshow loads neither set nor check it.
     */
    private boolean isLoading;

    /*------------------------------------------------------------*
     * LogOutput wrapper
     *------------------------------------------------------------*/
    protected void LogOut_D(String string) {
        LogOut.D(this, string);
    }

    /*------------------------------------------------------------*
     * LogOutput wrapper
     *------------------------------------------------------------*/
    protected void LogOut_E(String string) {
        LogOut.E(this, string);
    }

    /*------------------------------------------------------------*
     * Set PhotoList
     *------------------------------------------------------------*/
    public static void setContentList(ArrayList<NflcContentInfo> list) {
        _photoList = list;
    }

    /*------------------------------------------------------------*
     * Set current index
     *------------------------------------------------------------*/
    private void setPhotoListIndex(int index) {
        // Keeping the panel in step here means the prev/next buttons are re-evaluated on every
        // index change. The null check covers any call made before onCreate creates the panel.
        _currentPhotoIndex = index;
        if (null != _controlPanel) {
            _controlPanel.setCurrentImageIndex(index);
        }
    }

    /*------------------------------------------------------------*
     * Detect MultiTouch availability
     *------------------------------------------------------------*/
    private boolean isMultiTouchAvailability(Context context) {
        // Looks up both the feature constant and hasSystemFeature by reflection. If either lookup
        // or the call throws, the method returns false, and setupOnTouchListeners then falls back
        // to the single-touch scale detector.
        String FEATURE_TOUCHSCREEN_MULTITOUCH;

        PackageManager pm = context.getPackageManager();
        try {
            // The field is static, so the instance passed to get is not used to read it.
            FEATURE_TOUCHSCREEN_MULTITOUCH = (String) PackageManager.class.getField(
                    "FEATURE_TOUCHSCREEN_MULTITOUCH").get(pm);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        try {
            Method hasSystemFeature = PackageManager.class.getMethod("hasSystemFeature",
                    String.class);
            return (Boolean) hasSystemFeature.invoke(pm, FEATURE_TOUCHSCREEN_MULTITOUCH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /*------------------------------------------------------------*
     * Dialog用定数定義
     *------------------------------------------------------------*/
    private final static int WIFI_LEVEL = 4; // The number of signal levels

    /*------------------------------------------------------------*
     * onCreateDialog
     *------------------------------------------------------------*/
    @Override
    protected Dialog onCreateDialog(int id) {
        // The id is the error code passed from a PhotoLoadCallback.Error to showDialog. The
        // progress spinner is hidden here because a failed load never reaches the success path
        // that would hide it.
        _progressBar.setVisibility(View.INVISIBLE);

        Dialog GenericErrDiag = null;

        // Code -2 is a network error, -3 a decode error and -4 an oversized image. Any other code
        // gets the generic load-error text. Every dialog routes keys to onKey, so Back closes the
        // whole viewer.
        switch (id) {
        default:
            GenericErrDiag = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.dialog_errortitle).setMessage(R.string.dialog_errorrloadimage)
                    .setPositiveButton(R.string.dialog_ok, null).setOnKeyListener(this).create();
            break;
        case -2: // network error
            // For a network error, the text depends on Wi-Fi state. If Wi-Fi is connected, the
            // message names the SSID and signal strength. Otherwise a message about Wi-Fi being
            // unavailable is shown.
            ConnectivityManager connManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mWifi.isConnected()) {
                WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                // Wi-Fi SSID
                String SSID = wifiInfo.getSSID();
                // Wi-Fi level
                String level_str;
                // A level outside 0 to 3 leaves the level text empty, so only the SSID is filled
                // into the message.
                switch (WifiManager.calculateSignalLevel(wifiInfo.getRssi(), WIFI_LEVEL)) {
                case 0:
                    level_str = getString(R.string.wifi_level0);
                    break;
                case 1:
                    level_str = getString(R.string.wifi_level1);
                    break;
                case 2:
                    level_str = getString(R.string.wifi_level2);
                    break;
                case 3:
                    level_str = getString(R.string.wifi_level3);
                    break;
                default:
                    level_str = new String("");
                    break;
                }

                // The format string takes two arguments in this order: the SSID, then the level
                // text.
                String format = getString(R.string.dialog_errorrloadimagenetwork);
                String message = String.format(format, SSID, level_str);

                GenericErrDiag = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(R.string.dialog_errortitle).setMessage(message).setPositiveButton(
                                R.string.dialog_ok, null).setOnKeyListener(this).create();
            }
            else {
                GenericErrDiag = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                        .setTitle(R.string.dialog_errortitle).setMessage(
                                R.string.dialog_errorrloadimagewifi).setPositiveButton(
                                R.string.dialog_ok, null).setOnKeyListener(this).create();
            }
            break;
        case -3: // image decode error
            GenericErrDiag = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.dialog_errortitle).setMessage(
                            R.string.dialog_errorrloadimagedecode).setPositiveButton(
                            R.string.dialog_ok, null).setOnKeyListener(this).create();
            break;
        case -4: // image size exceeded
            GenericErrDiag = new AlertDialog.Builder(this).setIcon(R.drawable.alert_dialog_icon)
                    .setTitle(R.string.dialog_errortitle).setMessage(
                            R.string.dialog_errorrloadimagetoobig).setPositiveButton(
                            R.string.dialog_ok, null).setOnKeyListener(this).create();
            break;
        }

        return GenericErrDiag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated first, because the ControlPanel constructor and the lookups
        // below call findViewById on it.
        setContentView(R.layout.localimageplay);

        _eventHandler = new Handler();
        _progressBar = (View)findViewById(R.id.progres);

        _controlPanel = new ControlPanel(this, _eventHandler);

        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();

        // The loader is given the display size in pixels, presumably to bound the size of the
        // decoded bitmaps.
        _imageLoader = new PhotoLoad(display.getWidth(), display.getHeight());

        _imageView = (ImageViewTouch) findViewById(R.id.image_slideShow);
        _regionDecodeView = (RegionDecodeView) findViewById(R.id.highResImage);
        // The region view is registered with the rotatable container so it is hidden during
        // rotation, when its crop would not match the image view.
        _regionDecodeView.setHiddenInDecoding(true);
        _regionDecodeHandler = new RegionDecodeHandler(this);

        RotatableLayout rotatableLayout = ((RotatableLayout) findViewById(R.id.slideShowContainer));
        rotatableLayout.addToBeHiddenInRotation(_regionDecodeView);

        boolean startSlideShow;
        // A saved state takes precedence over the launching intent. The intent supplies the start
        // index as "PHOTOIDX" (default 0) and the slideshow flag as "slideshow" (default false).
        if (savedInstanceState != null) {
            setPhotoListIndex(savedInstanceState.getInt(STATE_INDEX));
            startSlideShow = savedInstanceState.getBoolean(STATE_SLIDESHOW, false);
        } else {
            final Intent intent = getIntent();
            setPhotoListIndex(intent.getIntExtra("PHOTOIDX", 0));
            startSlideShow = intent.getBooleanExtra("slideshow", false);
        }

        setupOnTouchListeners(findViewById(R.id.rootLayout));

        // A slideshow start resets the index to 0, including after a restore, and shows the first
        // slide after a 100 ms target delay. Otherwise the current photo is loaded and the panel
        // appears with its 2.9 s auto-hide.
        if (startSlideShow) {
            setPhotoListIndex(0);
            _controlPanel.startPlay(_currentPhotoIndex, 100);
        } else {
            setImage(_currentPhotoIndex);
            _controlPanel.show(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

        // stopPlay only clears the playing flag. Any slideshow step already posted sees the flag
        // as false and does nothing. Disposing the region view releases its decoding source, which
        // the next successful load reopens.
        _controlPanel.stopPlay();
        _regionDecodeView.dispose();
    }

    @Override
    public void onDestroy() {
        if (_imageLoader != null) {
            _imageLoader = null;
        }

        // The hide timer is a java.util.Timer with its own thread. Cancelling it discards pending
        // hide tasks and ends that thread.
        _controlPanel._hideTimer.cancel();

        if (isFinishing()) {
            setContentList(null);
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
    	super.onResume();
	}

    @Override
    public void onSaveInstanceState(Bundle b) {
        super.onSaveInstanceState(b);
        // The slideshow flag is saved so that onCreate can restart playback after recreation.
        b.putInt(STATE_INDEX, _currentPhotoIndex);
        b.putBoolean(STATE_SLIDESHOW, _controlPanel.getPlayingState());
    }

    /*
     * (non-Javadoc)
     *
     * @see android.content.DialogInterface.OnKeyListener#onKey(android.content.DialogInterface,
     * int, android.view.KeyEvent)
     */
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Back on an error dialog closes both the dialog and the viewer. Other keys return false,
        // so the dialog handles them normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            this.finish();
            ret = true;
        }
        return ret;
    }

    /*--------------------------------------------------------------------*
     *  OnTouchListener
     *--------------------------------------------------------------------*/
    private void setupOnTouchListeners(View rootView) {

        // Create GestureDetector
        _imagePlayGestureListener = new ImagePlayGestureListener();
        // Because the listener also implements OnDoubleTapListener, GestureDetector installs it as
        // the double-tap listener too, so onDoubleTap and onSingleTapConfirmed are delivered.
        _gestureDetector = new GestureDetector(_imagePlayGestureListener);

        // Create ScaleGestureDetector
        boolean ableToBindMultiTouchGestureClass = false;
        // Use the multi-touch detector if the device supports multi-touch
        if (isMultiTouchAvailability(this)) {
            // The multi-touch detector is loaded by name and built reflectively with the same
            // listener. Any failure to find or construct it leaves the flag false, which selects
            // the base ScaleGestureDetector below.
            try {
                //Bind ScaleMultiTouchGestureDetector class
                Class<?> ScaleMultiTouchGestureClass;
                ScaleMultiTouchGestureClass = Class.forName("com.talbeza.android.nflifeconnect.widget.ScaleMultiTouchGestureDetector");
                Constructor<?> ScaleMultiTouchGestureClassConstructor =
                    ScaleMultiTouchGestureClass.getConstructor(
                            new Class[] {
                                    Context.class,
                                    ScaleGestureDetector.OnScaleGestureListener.class });
                _scaleGestureDetector =
                    (ScaleGestureDetector)ScaleMultiTouchGestureClassConstructor.newInstance(this, _imagePlayGestureListener);
                ableToBindMultiTouchGestureClass = true;
            }
            catch (Exception e) {
                ableToBindMultiTouchGestureClass = false;
            }
        }
        if (ableToBindMultiTouchGestureClass == false) {
            _scaleGestureDetector = new ScaleGestureDetector(this, _imagePlayGestureListener);
        }

        // OnTouchListener (changing visibility of "_regionDecodeView" by touch event)
        View.OnTouchListener rootListener = new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Both detectors see every event, so a pan and a pinch can be recognised from the
                // same stream.
                if (_imageView != null) {
                    // Get both event of Drag / Pinch
                    _gestureDetector.onTouchEvent(event);
                    _scaleGestureDetector.onTouchEvent(event);

                    switch(event.getAction()) {
                    // On touch-down the scaled image view is brought forward and the
                    // high-resolution crop is hidden, so panning and zooming show the live image
                    // rather than a stale crop.
                    case MotionEvent.ACTION_DOWN:
                        _imageView.bringToFront(); //Bring _imageView to front
                        _regionDecodeView.setVisibility(View.INVISIBLE);
                        break;
                    // On release the region view is brought forward but kept invisible. A decode
                    // of the newly visible area is queued 250 ms later; a further touch within
                    // that window replaces the queued decode.
                    case MotionEvent.ACTION_UP:
                        _regionDecodeView.setVisibility(View.INVISIBLE);
                        _regionDecodeView.bringToFront(); //Bring _regionDecodeView to front
                        postRegionDecodeView();
                        break;
                    }
                }
                // Returning true keeps the rest of the gesture coming to this listener.
                return true;
            }
        };
        rootView.setOnTouchListener(rootListener);
    }


    /*------------------------------------------------------------*
     *  Control Panel
     *------------------------------------------------------------*/
    private class ControlPanel implements View.OnClickListener {
        // the UI components.
        View _self;
        View _nextImageButton;
        View _prevImageButton;
        View _playButton;
        Context _context;
        /**
         * True from a successful startPlay until stopPlay. The slideshow's posted display steps
         * check it when they run.
         */
        boolean _playingState = false;

        Handler _handler = null;
        boolean _isScheduled = false;
        /**
         * Auto-hides the panel after 2.9 s without interaction. It is only armed when show is
         * called with true.
         */
        ReschedulableTimer _hideTimer = null;

        // any no-operation within 3 secs. takes the panel away
        private final Runnable _timer = new Runnable() {
            // Runs on the Timer's background thread. It therefore posts the dismissal to the UI
            // handler, first removing any pending one so at most one fade-out is queued, 100 ms
            // later.
            public void run() {
                _handler.removeCallbacks(_dismissRunner);
                _handler.postDelayed(_dismissRunner, 100);
            }
        };

        private final Runnable _dismissRunner = new Runnable() {
            public void run() {
                hideWithAnimation(500);
            }
        };

        public ControlPanel(Context context, Handler handler) {
            _context = context;
            _handler = handler;

            _self = ((Activity) _context).findViewById(R.id.plyaer_bar);
            _nextImageButton = ((Activity) _context).findViewById(R.id.next);
            _prevImageButton = ((Activity) _context).findViewById(R.id.back);
            _playButton = ((Activity) _context).findViewById(R.id.play);

            _nextImageButton.setOnClickListener(this);
            _prevImageButton.setOnClickListener(this);
            _playButton.setOnClickListener(this);

            // The panel starts hidden. onCreate shows it for a normal start, and startPlay keeps
            // it hidden for a slideshow.
            _self.setVisibility(View.INVISIBLE);
            _hideTimer = new ReschedulableTimer();
        }

        public void setCurrentImageIndex(int index) {
            LocalImagePlay.this.LogOut_D("setCurrentImageIndex() index = " + index );
            // Play stays enabled at every index. Prev is enabled only above 0, and next only below
            // the last index. For a 3-item list, index 0 gives prev off and next on, and index 2
            // gives prev on and next off.
            _playButton.setEnabled(true);

            if (index > 0) {
                _prevImageButton.setEnabled(true);
            } else {
                _prevImageButton.setEnabled(false);
            }
            if (index < (_photoList.size()-1)) {
                _nextImageButton.setEnabled(true);
                _playButton.setEnabled(true);
            } else {
                _nextImageButton.setEnabled(false);
            }

        }

        public boolean getPlayingState() {
            return _playingState;
        }

        public void startPlay(int startIndex, int firstDelay) {
            // A second start while playing is ignored. The flag is set after the load request,
            // which does not race the callback: its display step is posted to the UI handler and
            // reads the flag only when it runs.
            if (!_playingState) {
                if (loadNextSlideImage(startIndex, firstDelay, true)) {
                    _playingState = true;
                    hide();
                }
            }
        }

        public void stopPlay() {
            // Nothing is cancelled here. An image already requested by loadNextSlideImage still
            // arrives, but its display step finds the flag false and drops the bitmap.
            if (_playingState) {
                _playingState = false;
            }
        }

        public void setEnabled(boolean enabled) {
            _nextImageButton.setEnabled(enabled);
            _prevImageButton.setEnabled(enabled);
            _playButton.setEnabled(enabled);

            // Enabling re-applies the index rules, so prev and next stay disabled at the ends of
            // the list rather than simply switching on.
            if (enabled) {
                setCurrentImageIndex(_currentPhotoIndex);
            }
        }

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    // setImage ignores the request if the neighbour is out of range or a load is
                    // already running. Resetting the timer keeps the panel up for another 2.9 s
                    // after each press.
                    setImage(_currentPhotoIndex - 1);
                    resetHideTimer();
                    break;
                case R.id.play:
                    // Playback starts from the current photo and shows it again after 100 ms
                    // before moving on.
                    startPlay(_currentPhotoIndex, 100);
                    break;
                case R.id.next:
                    setImage(_currentPhotoIndex + 1);
                    resetHideTimer();
                    break;
            }
        }

        public void hide() {
            setEnabled(false);
            hideWithAnimation(200);
        }

        private void hideWithAnimation(long duration) {
            // A fade is only started from a visible panel, so repeated hide calls are harmless.
            if (_self.getVisibility() == View.VISIBLE) {
                Animation aFadeOut = new AlphaAnimation(1f, 0f);
                aFadeOut.setDuration(duration);
                _self.startAnimation(aFadeOut);

                // The view is marked invisible immediately. Its parent still draws it while the
                // alpha animation runs, so the fade plays and the panel ends hidden.
                _self.setVisibility(View.INVISIBLE);
            }
        }

        private void resetHideTimer() {
            // Only extends a countdown that show armed. If the panel was shown without auto-hide,
            // or the countdown already fired, this does nothing.
            if (_isScheduled) {
                _hideTimer.reschedule(2900);
            }
        }

        private void show(boolean isScheduled) {
            // Showing an already visible panel does nothing, so repeated taps neither restart the
            // fade-in nor schedule extra hide tasks.
            if (_self.getVisibility() != View.VISIBLE) {
                setEnabled(true);
                Animation aFadeIn = new AlphaAnimation(0f, 1f);
                aFadeIn.setDuration(200);
                _self.startAnimation(aFadeIn);

                _self.setVisibility(View.VISIBLE);

                // The flag is recorded so that resetHideTimer knows whether a countdown exists to
                // extend.
                _isScheduled = isScheduled;
                if (isScheduled) {
                    _hideTimer.schedule(_timer, 2900);
                }
            }
        }

        // A Timer class that can reschedule timer duration
        class ReschedulableTimer extends Timer {
            TimerTask _timerTask;
            Runnable _task;
            boolean _hasSchedule = false;

            public void schedule(Runnable runnable, long delay) {
                _task = runnable;
                // Each call wraps the runnable in a new TimerTask. A TimerTask cannot be scheduled
                // twice, so the wrapper is what allows later rescheduling. The wrapper clears
                // _hasSchedule before running, so reschedule knows the task has fired.
                _timerTask = new TimerTask() {
                    public void run() {
                        _hasSchedule = false;
                        _task.run();
                    }
                };
                super.schedule(_timerTask, delay);
                _hasSchedule = true;
            }

            /**
             * Only acts while a task is still pending. It cancels that task and schedules a fresh
             * wrapper around the same runnable with the new delay, pushing the hide further out.
             */
            public void reschedule(long delay) {
                if (_hasSchedule) {
                    _timerTask.cancel();
                    _timerTask = new TimerTask() {
                        public void run() {
                             _hasSchedule = false;
                            _task.run();
                        }
                    };
                    super.schedule(_timerTask, delay);
                    _hasSchedule = true;
                }
            }
        }
    }

    /*--------------------------------------------------------------------*
     *  GestureListener
     *--------------------------------------------------------------------*/
    private final class ImagePlayGestureListener
            implements
                ScaleGestureDetector.OnScaleGestureListener,
                GestureDetector.OnGestureListener,
                GestureDetector.OnDoubleTapListener {
        /**
         * False between the start of a pinch and the next fling. The fling that often ends a pinch
         * is then swallowed instead of changing the photo.
         */
        boolean _isValidFling;

        public ImagePlayGestureListener() {
            super();
            _isValidFling = true;
        }

        // Methods related to ScaleGesture ***************************************************
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            LocalImagePlay.this.LogOut_D("onScaleBegin()");

            // Stop fling
            _isValidFling = false;

            // Returning true tells the detector to keep delivering onScale for this gesture.
            return true;
        }

        public boolean onScale(ScaleGestureDetector detector) {
            LocalImagePlay.this.LogOut_D("onScale()");

            if (_imageView != null) {
                // The detector gives the change since the previous scale event, so it is
                // multiplied into the current scale. For example, a scale of 1.2 times a factor of
                // 0.9 gives 1.08.
                float oldScale = detector.getScaleFactor();
                float nextX = detector.getFocusX();
                float nextY = detector.getFocusY();
                float nextScale = _imageView.getScale();
                nextScale = nextScale * oldScale;
                LocalImagePlay.this.LogOut_D("Next Scale = " + nextScale);
                // Steps that would drop below 0.4 are skipped, which bounds how far out a pinch
                // can go. For example, a scale of 0.5 times a factor of 0.7 gives 0.35, which is
                // ignored.
                if (nextScale < 0.4f) {
                    return true;
                }

                _imageView.zoomTo(nextScale, nextX, nextY);
            }

            return true;
        }

        /* Once the scaling end, if result of scaling under 1, the scaling
         * turns back to 1
         */
        public void onScaleEnd(ScaleGestureDetector detector) {
            LocalImagePlay.this.LogOut_D("onScaleEnd()");

            if (_imageView != null) {
                final float scale = _imageView.getScale();
                // Zooming out below 1 is only allowed during the pinch. When it ends, the view
                // returns to scale 1.0, anchored at the origin.
                if (scale < 1.0f) {
                    _imageView.zoomTo(1.0f, 0, 0, 150);
                }
            }
        }

        // Methods related to Gesture ***************************************************
        public boolean onDown(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onDown()");
            // Any touch on the image stops a running slideshow.
            _controlPanel.stopPlay();
            return true;
        }

        /* If the scaling is more than 1, the image follows the finger
         */
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LocalImagePlay.this.LogOut_D("onScroll()");

            if (_imageView == null) {
                return true;
            }

            // At scale 1 or below, the whole image fits, so dragging does nothing and a horizontal
            // fling navigates instead.
            if (_imageView.getScale() > 1.0F) {
                // GestureDetector reports distance as the previous position minus the current one.
                // It is negated so the image moves with the finger.
                _imageView.postTranslateCenter(-distanceX, -distanceY);
            }

            return true;
        }

        /* If the scaling is not more than 1, a horizontal fling
         * shows the previous or next image.
         */
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LocalImagePlay.this.LogOut_D("onFling()");

            if (_imageView == null) {
                return true;
            }

            // The first fling after a pinch only re-arms fling navigation.
            if (!_isValidFling) {
                // Invalid fling after scaling is ignored.
                _isValidFling = true;
                return true;
            }

            // When the view is zoomed in, a fling would otherwise fight the pan, so it is ignored.
            if (_imageView.getScale() > 1.0F) {
                return true;
            }

            // A fling faster than 150 px/s to the right goes to the previous photo, and one faster
            // than 150 px/s to the left goes to the next. Slower flings do nothing.
            if (velocityX > 150) {
                setImage(_currentPhotoIndex - 1);
            } else if (velocityX < -150) {
                setImage(_currentPhotoIndex + 1);
            }
            return true;
        }

        public void onLongPress(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onLongPress()");
            return;
        }

        public void onShowPress(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onShowPress()");
            return;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onSingleTapUp()");
            // A tap brings back the panel with its 2.9 s auto-hide.
            _controlPanel.show(true);
            return true;
        }

        public boolean onDoubleTap(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onDoubleTap()");
            if (_imageView != null) {
                ImageViewTouch imse = _imageView;

                // Toggles zoom. Above 1.5 it returns to 1.0. Otherwise it zooms to 3.0 around the
                // tapped point, so from 1.0 or 1.4 a double tap goes to 3.0, and from 3.0 back to
                // 1.0.
                if (imse.getScale() > 1.5F) {
                    _imageView.zoomTo(1.0F);
                } else {
                    _imageView.zoomToPoint(3.0F, e.getX(), e.getY());
                }
            }
            return true;
        }

        public boolean onDoubleTapEvent(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onDoubleTapEvent()");
            return true;
        }

        public boolean onSingleTapConfirmed(MotionEvent e) {
            LocalImagePlay.this.LogOut_D("onSingleTapConfirmed()");
            return true;
        }
    }


    /**
     * Smooth animation transition during image load task
     */
    private void setSlideInAnimation(boolean isGoBack) {
        // Callers pass true when the target index is not below the current one. true picks
        // slide_in and false picks slide_rev_in.
        _imageView.setVisibility(View.VISIBLE);

        Animation aIn = AnimationUtils.loadAnimation(getBaseContext(),
            isGoBack ?  R.anim.slide_in : R.anim.slide_rev_in);
            _imageView.startAnimation(aIn);
    }

    private void setSlideOutAnimation(boolean isGoBack) {
        // The old crop is removed entirely (GONE), so it cannot be drawn over the incoming image.
        // The image view is hidden while the outgoing animation plays.
        _regionDecodeView.setVisibility(View.GONE);
        _imageView.setVisibility(View.INVISIBLE);

        Animation anim = AnimationUtils.loadAnimation(getBaseContext(),
            isGoBack ? R.anim.slide_out : R.anim.slide_rev_out);
            _imageView.startAnimation(anim);
    }


    /*------------------------------------------------------------*
     *  setImage
     *------------------------------------------------------------*/
    private void setImage(final int offset) {
        LogOut_D("setImage() offset = " + offset);
        // Ignore out-of-range offsets and requests while an image is loading
        if(offset < 0 || offset >= _photoList.size() || isLoading) {
            return;
        }
        // The flag is set before any other work, so a second tap or fling during this load returns
        // at the guard above.
        isLoading = true;
        NflcContentInfo contentinfo = (NflcContentInfo) _photoList.get(offset);

        // The loader is given the item and then the position plus the callback. The result arrives
        // in _photoLoadCallback with the same position.
        _imageLoader.setImageurl(contentinfo);
        _imageLoader.setPosition(offset, _photoLoadCallback);
        // The direction is computed from the index before it changes. _currentPhotoIndex is only
        // updated in the success callback, so a failed load leaves it unchanged.
        setSlideOutAnimation(_currentPhotoIndex <= offset);

        setProgressBarVisibility(true);
        _progressBar.setVisibility(View.VISIBLE);

        // The buttons stay disabled until the callback re-enables them on either success or error.
        _controlPanel.setEnabled(false);
    }

    /*------------------------------------------------------------*
     *  Image No Loaded
     *------------------------------------------------------------*/
    private void loadEmptyImage() {
        // Used after a load error. The view is cleared and faded in empty, so no earlier photo is
        // left on screen behind the error dialog.
        _progressBar.setVisibility(View.INVISIBLE);
        _imageView.setVisibility(View.VISIBLE);
        _imageView.setImageBitmap(null);

        Animation aIn =
 AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.transition_in);
        _imageView.startAnimation(aIn);
    }

    private InputStream getInputStreamFromContent(NflcContentInfo contentInfo) throws IOException {
        InputStream is;
        // A local file is opened by its path. For remote items, the cached copy is preferred, and
        // the URL is opened directly only when the cache returns no file. The caller owns the
        // returned stream.
        if (contentInfo.isFile()) {
            is = new BufferedInputStream(new FileInputStream(contentInfo.getURI()));
        } else {
            // Prefer the cached copy, fall back to the network
            File file = ImageCache.getFileFromUrl(contentInfo.getURI());
            if (file != null) {
                is = new BufferedInputStream(new FileInputStream(file));
            } else {
                Log.w("LocalImagePlay", "Can not get file from cache");
                is = new URL(contentInfo.getURI()).openStream();
            }
        }
        return is;
    }

    /*------------------------------------------------------------*
     *  BitmapRegionDecoder initialization
     *------------------------------------------------------------*/
    protected boolean setRegionDecodeImageURL(NflcContentInfo contentinfo) {
        _regionDecodeView.setVisibility(View.INVISIBLE);

        // Any IOException while opening, reading or handing over the stream ends in the catch
        // block below.
        try {
            InputStream is = getInputStreamFromContent(contentinfo);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the image size without allocating pixels. It still
            // consumes the stream, so the stream must be rewound or reopened before the region
            // view can read it.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            mOriginalBitmapWidth = options.outWidth;
            mOriginalBitmapHeight = options.outHeight;
            // If reset is not supported or fails, the stream is closed and a fresh one is opened
            // from the same source.
            if (is.markSupported()) {
                try {
                    is.reset();
                } catch (IOException e) {
                    is.close();
                    is = getInputStreamFromContent(contentinfo);
                }
            } else {
                is.close();
                is = getInputStreamFromContent(contentinfo);
            }
            // The region view takes over the stream from here on. On any IOException the region
            // view releases its previous source and false is returned.
            _regionDecodeView.setBitmapStream(is);
        } catch (IOException e) {
            e.printStackTrace();
            _regionDecodeView.dispose();
            return false;
        }
        // Returns true once the stream has been handed over.
        return true;
    }

    /*------------------------------------------------------------*
     *  doRegionDecode
     *------------------------------------------------------------*/
    private void doRegionDecode() {
        // There is nothing to refine before an image is shown, or at a scale of 1 or below, where
        // the scaled bitmap already covers the view.
        if (_imageView.getDrawable() == null) {
            return;
        }
        Matrix m = _imageView.getDisplayMatrix();
        m.getValues(_matrixValues);
        float scale = _matrixValues[Matrix.MSCALE_X];
        if (scale <= 1.0f) {
            return;
        }

        // displayScreenTopAndLeft
        float top;
        int shiftTop = 0;
        float left;
        int shiftLeft = 0;
        // A translation of 0 or more means that edge of the image sits inside the view. The crop
        // then starts at 0, and the gap becomes padding. A negative translation means the image is
        // scrolled, so the hidden part in drawable pixels is the translation divided by the scale.
        if (_matrixValues[Matrix.MTRANS_Y] >= 0) {
            top = 0;
            shiftTop = (int)_matrixValues[Matrix.MTRANS_Y];
        } else {
            top = -_matrixValues[Matrix.MTRANS_Y] / scale;
        }
        if (_matrixValues[Matrix.MTRANS_X] >= 0) {
            left = 0;
            shiftLeft = (int)_matrixValues[Matrix.MTRANS_X];
        } else {
            left = -_matrixValues[Matrix.MTRANS_X] / scale;
        }

        // The drawable's bounds give the size of the loaded bitmap. Dividing by it and multiplying
        // by the original size converts drawable coordinates into source pixels.
        Rect ditheredBounds = _imageView.getDrawable().getBounds();
        int ditWidth = ditheredBounds.width();
        int ditHeight = ditheredBounds.height();

        // requestedWidthsHeight
        int reqWidth = mOriginalBitmapWidth;
        int reqHeight = mOriginalBitmapHeight;

        // requestLeftTop
        int rLeft = (int)(left / ditWidth * reqWidth);
        // For example, with scale 2, MTRANS_X of -400, a drawable width of 800 and a source width
        // of 3200: left is 200, so rLeft is 200/800*3200, which is 800.
        int rTop = (int)(top / ditHeight * reqHeight);

        // displayWidthsHeight
        int screenWidth = _regionDecodeView.getWidth();
        int screenHeight = _regionDecodeView.getHeight();
        // The visible span in drawable pixels is the view size divided by the scale, capped at the
        // drawable size. In the example, a 720 px wide view gives min(360, 800), which is 360.
        int width = Math.min((int)(screenWidth / scale), ditWidth);
        int height = Math.min((int)(screenHeight / scale), ditHeight);

        // requestRightBottom
        int rRight = (int)((width + left) / ditWidth * reqWidth);
        // In the example, rRight is (360+200)/800*3200, which is 2240. The region view therefore
        // decodes source columns 800 to 2240 for the 360 visible drawable pixels.
        int rBottom = (int)((height + top) / ditHeight * reqHeight);
        Rect r = new Rect(rLeft, rTop, rRight, rBottom);

        // The padding places the crop over the image when the image edge is inside the view. The
        // left gap is applied on both left and right, and the top gap on both top and bottom.
        _regionDecodeView.setImagePadding(shiftLeft, shiftTop, shiftLeft, shiftTop);
        _regionDecodeView.decodeRegion(r);
    }

    /*------------------------------------------------------------*
     *  postRegionDecodeView
     *------------------------------------------------------------*/
    private void postRegionDecodeView() {
        // The 250 ms delay lets a touch sequence settle. Each call replaces any pending decode, so
        // only the last release triggers one.
        _regionDecodeHandler.postInvalidate(250);
    }

    /*------------------------------------------------------------*
     *  showRegionDecode
     *------------------------------------------------------------*/
    public void showRegionDecode() {
        // Called by RegionDecodeHandler for message 1 to reveal the decoded crop.
        _regionDecodeView.setVisibility(View.VISIBLE);
    }

    /*------------------------------------------------------------*
     *  RegionDecodeHandler
     *------------------------------------------------------------*/
    protected class RegionDecodeHandler extends Handler {
        /**
         * The handler is created on the UI thread in onCreate, so both decode and show run on that
         * thread. Message 0 decodes the visible region and message 1 reveals it.
         */
        LocalImagePlay mOwner;
        public RegionDecodeHandler(LocalImagePlay v) {
            mOwner = v;
        }
        public void postInvalidate(long wait) {
            // Scheduling a decode cancels both a pending decode and a pending reveal, so a reveal
            // queued for an older region cannot show a stale crop.
            removeMessages(0);
            removeMessages(1);
            sendMessageDelayed(obtainMessage(0), wait);
        }
        /**
         * Replaces any pending reveal, so only the latest delay takes effect.
         */
        public void postInvalidate0(long wait) {
            removeMessages(1);
            sendMessageDelayed(obtainMessage(1), wait);
        }

        @Override
        public void handleMessage(Message msg) {
            // Removing queued copies of this message type means a burst of identical requests is
            // handled once.
            final int w = msg.what;
            removeMessages(w);
            switch(w) {
            case 0:
                // Starting a new decode drops any pending reveal of the previous one.
                removeMessages(1);
                mOwner.doRegionDecode();
                break;
            case 1:
                mOwner.showRegionDecode();
                break;
            }
        }
    }

    /*------------------------------------------------------------*
     *  onBackPressed
     *------------------------------------------------------------*/
    @Override
    public void onBackPressed() {
        // While a slideshow runs, Back stops it and brings back the panel. Only a second Back
        // leaves the viewer.
        if (_controlPanel.getPlayingState()) {
            _controlPanel.stopPlay();
            _controlPanel.show(true);
        } else {
            super.onBackPressed();
        }
    }

    /*------------------------------------------------------------*
     *  PhotoLoad Callback
     *------------------------------------------------------------*/
    PhotoLoadCallback _photoLoadCallback = new PhotoLoadCallback() {
        // Receives the result of a manual setImage load. A late result after finish() is dropped.
        public void imageLoaded(Bitmap inBitmap, int pos) {
            LocalImagePlay.this.LogOut_D("setImage() imageLoaded " + pos );
            if(isFinishing()) {
                return;
            }
            _progressBar.setVisibility(View.INVISIBLE);
            _controlPanel.setEnabled(true);
            // Setting the bitmap and then resetting the rotate base replaces any zoom or pan left
            // over from the previous photo.
            _imageView.setImageBitmap(inBitmap);
            _imageView.setImageRotateBitmapResetBase(new RotateBitmap(inBitmap, 0), true);
            // The slide direction still compares against the old index, because the index is only
            // updated further down.
            setSlideInAnimation(_currentPhotoIndex <= pos);

            NflcContentInfo finishContentInfo = _photoList.get(pos);
            // The crop source is reopened for the new photo. Until this runs, the region view was
            // disposed or showing the previous image.
            setRegionDecodeImageURL(finishContentInfo);

            // The next item is prefetched through the shared downloader, so stepping forward can
            // read from the cache. No prefetch happens at the end of the list or when the
            // just-loaded item is a local file.
            int preoffset = pos + 1;
            if( preoffset >= _photoList.size() || finishContentInfo.isFile()) {
            } else {
            	NflcInterface.imageDownloader.downloadUrl(_photoList.get(preoffset).getURI(), null, 0, 0, false, false);
            }

            // The index, and with it the prev/next states, moves only after a successful load.
            // isLoading is cleared last, so navigation is unblocked only after all the steps
            // above.
            setPhotoListIndex(pos);
            isLoading = false;
        }
        public void Error(int event, int pos) {
            LocalImagePlay.this.LogOut_D("setImage() Error " + event );
            // The loading flag is cleared before the finishing check, so it never stays set after
            // an error.
            isLoading = false;
            if(isFinishing()) {
                return;
            }
            _controlPanel.setEnabled(true);
            loadEmptyImage();
            // The error code becomes the dialog id, and onCreateDialog picks the message from it.
            // The index stays on the photo shown before the request.
            showDialog(event);
        }
    };

    /**
     * Slideshow implementation
     */
    private static final int SLIDESHOW_INTERVAL = 5000; // 5 seconds

    // display next image after preLoad
    private boolean loadNextSlideImage(final int requestedPos, long firstLoadDelay, boolean firstCall) {
        // Returns false for a position outside the list, which makes the slideshow stop after its
        // last photo. Otherwise it requests the image and returns true at once; display happens in
        // PhotoLoadSlideShowCB.
        LogOut_D("loadNextImage() " + requestedPos );
        if (requestedPos < 0 || requestedPos > _photoList.size() - 1) {
            return false;
        }
        
        NflcContentInfo contentinfo = (NflcContentInfo) _photoList.get(requestedPos);
        _imageLoader.setImageurl(contentinfo);

        // The target time is fixed when the request is made. A 100 ms first delay shows the first
        // slide almost immediately, and later calls pass 5000 ms so slides change about every 5 s
        // however long each load takes.
        long targetDisplayTime = System.currentTimeMillis() + firstLoadDelay;

        // The index moves when the request is made, not when the image appears. While one slide is
        // on screen, the index already names the next slide being loaded, and the panel buttons
        // follow it.
        setPhotoListIndex(requestedPos);

        _imageLoader.setPosition(requestedPos, new PhotoLoadSlideShowCB(targetDisplayTime, requestedPos));

        return true;
    }

    /**
     * Holds the target display time of one slideshow request. The requested position passed to the
     * constructor is not stored; the position reported by the loader is used instead.
     */
    class PhotoLoadSlideShowCB implements PhotoLoadCallback {
        long _displayTime;

        public PhotoLoadSlideShowCB(long displayTime, int requestedPos) {
            _displayTime = displayTime;
        }

        public void imageLoaded(final Bitmap inBitmap, final int pos) {
            if (isFinishing()) {
                return;
            }

            // The remaining wait is clamped at 0. A load that finished early waits out the
            // interval, and one that ran over is shown at once. For example, a 1.2 s load against
            // a 5 s target waits 3.8 s.
            long timeToWait = Math.max(0, _displayTime - System.currentTimeMillis());

            // Display is deferred to the UI handler, so the playing flag is read at show time, not
            // at load time.
            _eventHandler.postDelayed(new Runnable() {
                public void run() {
                    // A slideshow stopped during the wait by a touch, Back or onStop discards this
                    // image without showing it.
                    if (_controlPanel.getPlayingState()) {
                        if (pos >= _photoList.size()) {
                            _controlPanel.stopPlay();
                            return;
                        }
                        // Calling the slide-out animation hides the old crop. The bitmap swap,
                        // crop reopen and slide-in then follow in order.
                        setSlideOutAnimation(_currentPhotoIndex <= pos);

                        _imageView.setImageBitmap(inBitmap);
                        _imageView.setImageRotateBitmapResetBase(new RotateBitmap(inBitmap, 0), true);

                        NflcContentInfo _photoListoffset = _photoList.get(pos);
                        setRegionDecodeImageURL(_photoListoffset);

                        setSlideInAnimation(_currentPhotoIndex <= pos);

                        // A zoom left by the user is reset, so every slide starts fitted to the
                        // screen.
                        final float scale = _imageView.getScale();
                        if (scale > 1.0f) {
                            _imageView.zoomTo(1.0f);
                        }

                        // Requesting the next slide only after this one is shown keeps at most one
                        // slideshow load in flight. A false return at the end of the list stops
                        // playback.
                        if (!loadNextSlideImage(pos + 1, SLIDESHOW_INTERVAL, false)) {
                            _controlPanel.stopPlay();
                        }
                    }
                }
            }, timeToWait);
        }

        public void Error(int event, int pos) {
            LocalImagePlay.this.LogOut_D("loadNextImage() Error : " + event );
            // Errors that arrive after playback was stopped, or while finishing, are ignored
            // without a dialog.
            if(isFinishing() || !_controlPanel.getPlayingState()) {
                return;
            }

            // The index is moved to the failed item so the panel reflects it, then a blank image
            // and the error dialog are shown, and playback is stopped.
            setPhotoListIndex(pos);
            loadEmptyImage();
            showDialog(event);

            _controlPanel.stopPlay();
        }
    }

}
