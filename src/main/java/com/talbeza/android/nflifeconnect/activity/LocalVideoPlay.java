/*
 * Plays a playlist of local videos one after another in a VideoView, taking the list from the
 * launching Intent, from saved state or from a static setter. onCreate builds a custom controller,
 * registers the activity as the completion, error and prepared listener, and loads item _index.
 * Completion, the prev/next buttons and the error dialog move the index through playNext and
 * playLast, which close the screen at either end unless repeat is set. onPause records the
 * position, and onStart then offers to resume through a dialog; _fromHome keeps onPrepared from
 * starting playback behind that dialog. The inner controller polls the player every 100 ms on a
 * Handler to update its seek bar and time labels, and hides itself when its countdown runs out.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/** 
プレイリストのローカル動画をVideoViewで再生する画面。
*/
public class LocalVideoPlay extends Activity 
	implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
	MediaPlayer.OnInfoListener,
	DialogInterface.OnClickListener, DialogInterface.OnKeyListener 
{

	/** 早送り・再戦送りの単位（ミリ秒） */
	public static final int _defaultTimeOfFast = 10 * 1000;

	/* Local log utilities */
	protected void LogOut_D(String str){
		LogOut.D(this, str);
	}

	@SuppressWarnings("unused")
	protected void LogOut_E(String str){
		LogOut.E(this, str);
	}

	/** インテントのパラメータ名：リピートするか否か */
	public static final String PLAY_REPEAT = "repeat";
	/** インテントのパラメータ名：プレイリスト */
	public static final String PLAY_LIST = "playlist";
	/** インテントのパラメータ名：プレイリストのインデックス */
	public static final String PLAY_INDEX = "index";
	/**
	 * Key used only with the saved-instance Bundle, never read from the Intent.
	 */
	protected static final String PLAY_POSITION = "position";

	/**
	 * Static, so it is shared by every instance of this activity and by callers of setContentList;
	 * onDestroy clears it, so a list set before launch lasts only until this screen is destroyed.
	 */
	protected static ArrayList<NflcContentInfo> _list = null;		// プレイリスト
	/**
	 * playNext and playLast briefly move this one step past either end before wrapping it or
	 * finishing the activity.
	 */
	protected int _index;						// プレイリストのインデックス
	protected boolean _repeat = false;			// リピートフラグ
	protected VideoView _video;					// ビデオビュー
	protected LocalPlayController _controller;	// コントローラ
	protected boolean _initController = false;
	/**
	 * Playback position in ms, captured in onPause or restored from saved state; a nonzero value
	 * makes onStart show the resume dialog, and the resume choice sets it back to 0.
	 */
	private int _currentpos;
	/**
	 * Set while the resume dialog is shown so that the next onPrepared leaves the video stopped;
	 * onPrepared clears it again.
	 */
	private boolean _fromHome = false;
	private AlertDialog _alertDialog;			// ダイアログ表示用のリソース

	/**
	 * Must run again after every getVideoView call, because setContentView replaces these buttons.
	 * Play, pause and seek buttons are null-checked, while prev and next are used directly. Every
	 * listener returns false, so the touch is also passed on to the button's normal handling.
	 */
	protected void initializeButtons(){
		Button button;

		button = (Button)findViewById(R.id.LocalPlayPlay);
		if(button != null){
			button.setOnTouchListener(new View.OnTouchListener(){//		デフォルトのリスナー
				@Override
				public boolean onTouch(View view, MotionEvent e) {
					if(view!=null && _video!=null){
						// Any touch, including ACTION_DOWN, restarts the controller's 3000 ms
						// auto-hide countdown; the button's action itself runs only on ACTION_UP.
						_controller.show(LocalPlayController._defaultTimeOut);
						if(e.getAction() == MotionEvent.ACTION_UP){
							((Button)findViewById(R.id.LocalPlayPlay)).setVisibility(View.INVISIBLE);
							Button button = ((Button)findViewById(R.id.LocalPlayPause));
							button.setVisibility(View.VISIBLE);
							_video.start();
						}
					}
					return false;
				}
			});
		}
		
		button = (Button)findViewById(R.id.LocalPlayPause);
		if(button != null){
			button.setOnTouchListener(new View.OnTouchListener(){//		デフォルトのリスナー
				@Override
				public boolean onTouch(View view, MotionEvent e) {
					if(view!=null && _video!=null){
						_controller.show(LocalPlayController._defaultTimeOut);
						if(e.getAction() == MotionEvent.ACTION_UP){
							Button button = ((Button)findViewById(R.id.LocalPlayPlay));
							button.setVisibility(View.VISIBLE);
							((Button)findViewById(R.id.LocalPlayPause)).setVisibility(View.INVISIBLE);
							_video.pause();
						}
					}
					return false;
				}
			});
		}

		button = (Button)findViewById(R.id.LocalPlayFR);
		if(button != null){
			button.setOnTouchListener(new View.OnTouchListener(){//		デフォルトのリスナー
				@Override
				public boolean onTouch(View view, MotionEvent e) {
					if(view!=null && _video!=null){
						_controller.show(LocalPlayController._defaultTimeOut);
						if(e.getAction() == MotionEvent.ACTION_UP ){
							if(_video.canSeekBackward()){
								int current = _video.getCurrentPosition();
								// Steps back by _defaultTimeOfFast; for example, at 25000 ms the
								// seek target is 15000 ms.
								_video.seekTo(current - LocalVideoPlay._defaultTimeOfFast); 
							}
						}
					}
					return false;
				}
			});
		}

		button = (Button)findViewById(R.id.LocalPlayFF);
		if(button != null){
			button.setOnTouchListener(new View.OnTouchListener(){//		デフォルトのリスナー
				@Override
				public boolean onTouch(View view, MotionEvent e) {
					if(view!=null && _video!=null){
						_controller.show(LocalPlayController._defaultTimeOut);
						if(e.getAction() == MotionEvent.ACTION_UP ){
							if(_video.canSeekForward()){
								int current = _video.getCurrentPosition();
								// Steps forward by _defaultTimeOfFast; for example, at 25000 ms
								// the seek target is 35000 ms.
								_video.seekTo(current + LocalVideoPlay._defaultTimeOfFast); 
							}
						}
					}
					return false;
				}
			});
		}

		button = (Button)findViewById(R.id.LocalPlayPrev);
		// Prev and next act only on release and do not touch the controller's countdown.
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				if(view != null){
					if(e.getAction() == MotionEvent.ACTION_UP ){
						playLast();
					}
				}
				return false;
			}
		});

		button = (Button)findViewById(R.id.LocalPlayNext);
		button.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View view, MotionEvent e) {
				if(view != null){
					if(e.getAction() == MotionEvent.ACTION_UP ){
						playNext();
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogOut_D("onCreate()");

		// On a fresh launch the static list is replaced only when the Intent carries one;
		// otherwise whatever setContentList stored is kept.
		if(savedInstanceState == null){
			// Intentからリピート指定とリストを取得
			_repeat = getIntent().getBooleanExtra(PLAY_REPEAT, false);
			_index = getIntent().getIntExtra(PLAY_INDEX, 0);
			if(getIntent().getSerializableExtra(PLAY_LIST)!=null){
				LocalVideoPlay.setNflcContentInfoList((ArrayList<NflcContentInfo>)getIntent().getSerializableExtra(PLAY_LIST));
			}
		}
		else{
			// 端末回転時
			_repeat = savedInstanceState.getBoolean(PLAY_REPEAT, false);
			// Restores the values written by onSaveInstanceState when the activity is recreated.
			LocalVideoPlay.setNflcContentInfoList((ArrayList<NflcContentInfo>)savedInstanceState.getSerializable(PLAY_LIST));
			_index = savedInstanceState.getInt(PLAY_INDEX, 0);
		}

		_controller = new LocalPlayController(this);	// コントローラ
		// MediaController takes the next listener first and the prev listener second, so the first
		// one calls playNext.
		_controller.setPrevNextListeners(
	            new View.OnClickListener() {
	                public void onClick(View v) {
	                	playNext();
	                }
	            }, new View.OnClickListener() {
	                public void onClick(View v) {
	                	playLast();
	                }
	            });
		// getVideoView calls setContentView, so the views that play() and initializeButtons look
		// up exist only from this point on.
		_video = getVideoView();
		_video.setMediaController(_controller);
		_video.setOnCompletionListener(this);
		_video.setOnErrorListener(this);
		_video.setOnPreparedListener(this);
		// Only sets the URI; playback starts in onPrepared once the player is ready.
		play(_index);
		// A restored position is not sought here. onStart sees it as nonzero and asks the user
		// whether to continue.
		if(savedInstanceState != null){
			_currentpos = savedInstanceState.getInt(PLAY_POSITION);
		}
		else{
			_currentpos = 0;
		}

		initializeButtons();
	}

	private static void setNflcContentInfoList(ArrayList<NflcContentInfo> list){
		_list = list;
	}

	@Override
	protected void onDestroy(){
		// Both setters clear the same static field.
		LocalVideoPlay.setContentList(null);
		LocalVideoPlay.setNflcContentInfoList(null);
		_video = null;
		_controller = null;

		if(_alertDialog != null){
			_alertDialog.dismiss();
			_alertDialog = null;
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// For example, pausing at 42000 ms stores 42000, and the next onStart then shows the
		// resume dialog.
		_currentpos = _video.getCurrentPosition();

		if(_video.canPause()){
			_video.pause();
		}
		// Stops the controller's polling runnable while the screen is in the background.
		_controller.updatePausePlayPost();
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
		LogOut_D("onStart()");

		// A position of 0 (fresh start, or after the resume choice) skips the dialog and lets
		// onPrepared start playback.
		if(_currentpos > 0){
			if(_alertDialog != null){
				_alertDialog.cancel();
				_alertDialog = null;
			}
			_alertDialog = new AlertDialog.Builder(this)
			.setTitle(R.string.dialog_playtitle)
			.setMessage(R.string.dialog_playcontinue)
			.setPositiveButton(R.string.button_play, restartListener)
			.setNegativeButton(R.string.button_stop, restartListener)
			.setOnKeyListener(this)
			.show();
			// The player may still prepare while the dialog is up; this flag makes that onPrepared
			// leave it stopped.
			_fromHome = true;
			if(_video.canPause()){
				_video.pause();
			}
		}
		else{
			_fromHome = false;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || 
				newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			// When rotate mobile, it need reload video at Playing status
			if (_alertDialog == null || !_alertDialog.isShowing()){
				// The position is read before the layout is replaced, then the same item is
				// reloaded and sought to it. This is skipped while a dialog is showing, so the
				// dialog's choice decides playback instead.
				int msec = _video.getCurrentPosition();
				_video = getVideoView();
				_video.setMediaController(_controller);
				_video.setOnCompletionListener(this);
				_video.setOnErrorListener(this);
				_video.setOnPreparedListener(this);
				play(_index);
				_video.seekTo(msec);

				// The buttons in the freshly inflated layout need their listeners again.
				initializeButtons();
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A finished item advances through the playlist; past the end the screen closes unless
		// repeat is set.
		mp.reset();
		// reset comes first, so playNext sets the next URI on an idle player.
		playNext();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		LogOut_D("[onError] what: "+what + " extra: "+extra);
		// The player is reset and any previous dialog is replaced; Next and Stop are handled by
		// onClick. Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		mp.reset();
		if(_alertDialog != null){
			_alertDialog.cancel();
			_alertDialog = null;
		}
		_alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.dialog_errortitle)
				.setMessage(R.string.dialog_errorcontent)
				.setPositiveButton(R.string.button_next, this)
				.setNegativeButton(R.string.button_stop, this)
				.setOnKeyListener(this)
				.show();
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		LogOut_D("[onPrepared]");
		// The info listener is attached here because this callback is where the MediaPlayer
		// instance is handed over.
		mp.setOnInfoListener(this);		
		// Clearing the flag afterwards means only the first prepare after the resume dialog
		// appears is held back; the reload from the dialog's Play button then starts normally.
		if (!_fromHome){
			mp.start();
		}
		_fromHome = false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		LogOut_D("[onInfo] what: "+what + " extra: "+extra);
		// Bad interleaving is treated like an error and uses the same Next/Stop dialog; other info
		// codes are only logged, and false is returned.
		if (what==MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING){
			mp.reset();
			if(_alertDialog != null){
				_alertDialog.cancel();
				_alertDialog = null;
			}
			_alertDialog = new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_errortitle)
					.setMessage(R.string.dialog_errorcontent)
					.setPositiveButton(R.string.button_next, this)
					.setNegativeButton(R.string.button_stop, this)
					.setOnKeyListener(this)
					.show();
		}
		return false;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Shared by the error dialog and the bad-interleaving dialog: Next advances through the
		// playlist, and Stop hides the controller and closes the screen.
		switch (which) {
        case DialogInterface.BUTTON_POSITIVE:
        	playNext();
            break;
        case DialogInterface.BUTTON_NEGATIVE:
			_controller.setAlwaysShow(false);
            dialog.dismiss();
			finish();
			break;
		default:
			break;
        }
	}

	//	AlertDialog for playing mode
	DialogInterface.OnClickListener restartListener =
	new DialogInterface.OnClickListener(){
		// Play reloads the current item and seeks to the saved position. It then clears
		// _currentpos, so a later onStart asks again only if onPause has stored a new position.
		public void onClick(DialogInterface dialog, int which){
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				play(_index);
				_video.destroyDrawingCache();
				_video.seekTo(_currentpos);
				_currentpos = 0;
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				_controller.setAlwaysShow(false);
				dialog.dismiss();
				finish();
				break;
			}
		}
	};

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean keyResult = false;
		// Back on any of the dialogs closes the screen, not just the dialog.
		if (KeyEvent.KEYCODE_BACK ==keyCode){
			_controller.setAlwaysShow(false);
			dialog.dismiss();
			finish();
			keyResult = true;
		}
		return keyResult;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(PLAY_REPEAT, _repeat);
		outState.putSerializable(PLAY_LIST, _list);
		outState.putInt(PLAY_INDEX, _index);
		// Saving the current position makes the recreated activity offer to resume from it.
		outState.putInt(PLAY_POSITION, _video.getCurrentPosition());
	}


	/**
	 * Does nothing when the list is null or the index is at or past its end. Otherwise it sets the
	 * URI, which makes the VideoView prepare, and shows Pause because onPrepared will start
	 * playback.
	 */
	protected void play(int index){
		if(_list!=null && index<_list.size()){
			_video.setVideoURI(Uri.parse(_list.get(index).getURI()));
			((Button)findViewById(R.id.LocalPlayPlay)).setVisibility(View.INVISIBLE);
			((Button)findViewById(R.id.LocalPlayPause)).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * For example, with 3 items and index 2, the index becomes 3; repeat wraps it to 0, otherwise
	 * the screen finishes.
	 */
	protected void playNext() {
		if(_list != null){
			_index++;
			if(_index >= _list.size()){
				if(!_repeat){
					_controller.setAlwaysShow(false);
					finish();
					return;
				}
				_index = 0;
			}
			play(_index);
		}
	}

	/**
	 * For example, from index 0 the index becomes -1; repeat wraps it to size-1 (2 for 3 items),
	 * otherwise the screen finishes.
	 */
	protected void playLast() {
		if(_list != null){
			_index--;
			if(_index < 0){
				if(!_repeat){
					_controller.setAlwaysShow(false);
					finish();
					return;
				}
				_index = _list.size() - 1;
			}
			play(_index);
		}
	}

	/** ビデオビューレイアウトを設定 */
	protected VideoView getVideoView(){
		// Replaces the whole content view, discarding the old VideoView and buttons.
		setContentView(R.layout.localvideoplay);
		_video = (VideoView)findViewById(R.id.VideoView);
		return _video;
	}

	/** プレイリストを設定 */
	public static void setContentList(ArrayList<NflcContentInfo> list) {
		_list = list;
	}

	/**
	 * Draws the bar from views in the activity's layout that it finds in setAnchorView, rather
	 * than relying on MediaController's own panel. show and hide toggle that bar and start or stop
	 * the polling runnable.
	 */
	protected class LocalPlayController extends MediaController {
		final static private int _defaultTimeOut = 3000;
		private boolean _isPlayStart = false;
		private boolean _isDragging = false;
		/**
		 * Remaining ms before auto-hide, reduced by POLLING_INTERVAL on each tick while playing;
		 * for example, show(3000) lasts 30 playing ticks.
		 */
		private int _controllerTimer;
		private MediaPlayerControl _player;
		private SeekBar _progress;
		private TextView _total;
		private TextView _current;
		private boolean _alwayShow = false;

		final static private int POLLING_INTERVAL = 100;

		private LinearLayout _controllerLayout = null;

		@SuppressWarnings("deprecation")
		public LocalPlayController(Context context) {
			super(context);
		}

		@Override
		public void show(int timeout) {
			// show and hide do nothing until setAnchorView has found the bar layout.
			if(_controllerLayout != null){
				_controllerLayout.setVisibility(View.VISIBLE);
				// Makes the next tick refresh the duration label and the seek bar's maximum.
				_isPlayStart = true;
				_isDragging = false;
				_controllerTimer = timeout;
				if(_timerHandler != null && _timerRunnable != null){
					// Removing before posting keeps repeated show calls from stacking several
					// runnables.
					_timerHandler.removeCallbacks(_timerRunnable);
					_timerHandler.post(_timerRunnable);
				}
			}
		}

		@Override
		public void hide() {
			if(_controllerLayout != null){
				_controllerLayout.setVisibility(View.INVISIBLE);
				_isPlayStart = false;
				if(_timerHandler != null && _timerRunnable != null){
					_timerHandler.removeCallbacks(_timerRunnable);
				}
			}
		}

		@Override
		public void onFinishInflate() {
			super.onFinishInflate();
		}

		@Override
		public void setMediaPlayer(MediaPlayerControl player) {
			super.setMediaPlayer(player);
			_player = player;
		}

		@Override
		public void setAnchorView(View view) {
			super.setAnchorView(view);

			// The bar, seek bar and time labels must all be descendants of the anchor view that
			// VideoView passes in.
			_controllerLayout = (LinearLayout)view.findViewById(R.id.LinearLayoutButtonsBar);

			_progress = (SeekBar)view.findViewById(R.id.progress_bar);
			_total = (TextView)view.findViewById(R.id.duration_time);
			_current = (TextView)view.findViewById(R.id.current_time);

			_progress.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener(){
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					// A very long timeout keeps the bar visible while dragging, and _isDragging
					// stops the runnable from moving the thumb under the finger.
					show(3600000);
					_isDragging = true;
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					show(_defaultTimeOut);
					_isDragging = false;
					// Progress is in ms, because the seek bar's max is set to the duration in ms.
					_player.seekTo(((SeekBar)seekBar).getProgress());
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				}
			} );
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			boolean keyResult = false;
			// Back while the controller has focus closes the whole screen.
			if (KeyEvent.KEYCODE_BACK ==event.getKeyCode()){
				setAlwaysShow(false);
				finish();
				keyResult = true;
			}
			else{
				keyResult = super.dispatchKeyEvent(event);
			}
			return keyResult;
		}

		/** 常時コントローラを表示するフラグを設定する */
		public void setAlwaysShow(boolean flag){
			_alwayShow = flag;
			// While _alwayShow is true, the runnable keeps reposting itself whatever the countdown
			// says.
			if(_alwayShow) show();
			else hide();
		}

		// メディアプレーヤの状態更新用ランナブル
		private Runnable _timerRunnable = new Runnable(){
			@Override
			public void run() {
				boolean finish = false;
				// While the player is not playing, neither the labels nor the countdown change, so
				// finish stays false and polling continues.
				if(_player != null && _player.isPlaying()){
					if(_isPlayStart){// ON PLAY: 再生開始
						int duration = _player.getDuration();
						_total.setText(getTimeString(duration/1000));
						_progress.setMax(duration);
						_isPlayStart = false;
					}
					if(!_isDragging){
						_progress.setProgress(_player.getCurrentPosition());
					}
					_current.setText(getTimeString(_player.getCurrentPosition() / 1000));
					_controllerTimer -= POLLING_INTERVAL;
					if(_controllerTimer <= 0){
						finish = true;
					}
				}
				if(_alwayShow || !finish){
					// When the countdown ends and always-show is off, no further tick is posted
					// and the bar is hidden.
					_timerHandler.postDelayed(_timerRunnable, POLLING_INTERVAL);
				}
				else{
					hide();
				}
			}
		};

		/**
		 * The Handler binds to the looper of the thread that builds the controller, which is
		 * onCreate's thread here.
		 */
		private Handler _timerHandler = new Handler();

		/**
		 * Stops pending polling. The next show() posts the runnable again.
		 */
		private void updatePausePlayPost(){
			if(_timerHandler != null && _timerRunnable != null){
				_timerHandler.removeCallbacks(_timerRunnable);
			}
		}

		/**
		 * Converts seconds into "H:mm:ss" in GMT, so no local offset is added, and drops a zero
		 * hour: 75 gives "0:01:15", shown as "01:15", while 3725 gives "1:02:05". Any exception
		 * leaves the "??:??" placeholder.
		 */
		private String getTimeString(int time){
			String timeStr = "??:??";
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("H:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				Date date = new Date(time * 1000);
				long measureTime = date.getTime();
				String current_time = formatter.format(measureTime);
				String[] currents = current_time.split(":",0);
				if(currents.length == 3){
					String display_current_time;
					if(currents[0].compareTo("0") != 0){
						display_current_time = current_time; 
					}
					else{
						display_current_time = currents[1]+":"+currents[2];
					}
					timeStr = display_current_time;
				}
				else if(currents.length == 2){
					timeStr = current_time;
				}
			} catch (Exception e) {
			}
			return timeStr;
		}
	}
}
