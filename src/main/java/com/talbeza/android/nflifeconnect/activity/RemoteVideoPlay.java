/*
 * Drives playback of adapter content on a remote renderer through NflcInterface's dmcRemotePlay
 * calls and mirrors the results on a control screen. The renderer and adapter are handed over
 * through static setters before the activity is created, and initialize copies them into instance
 * fields. onStart registers the activity as listener, and onStop stops playback, unregisters and
 * clears the statics. The buttons, seek bar, volume bar and list each send a request, disable the
 * controls and show a progress dialog; the asynchronous cbRemotePlayEvent, cbRemotePlayGetVolume
 * and cbRemotePlayGetTime callbacks then re-enable controls, update the timeline and advance
 * PlayState. Switching content while playing takes two steps: stop, enter WAITING, and start the
 * remembered next_index once event 1 arrives.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcDownloadEventCallback;
import com.talbeza.android.nflifeconnect.NflcEventListener;
import com.talbeza.android.nflifeconnect.NflcFolderPublishEventCallback;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcLoadImageEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListLoadEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListSaveEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayException;
import com.talbeza.android.nflifeconnect.NflcRendererEventCallback;
import com.talbeza.android.nflifeconnect.NflcUploadEventCallback;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;
import com.talbeza.android.nflifeconnect.widget.VerticalSeekBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * The activity takes list clicks itself and hands itself out as the remote-play callback from the
 * NflcEventListener getters.
 */
public class RemoteVideoPlay extends Activity implements NflcEventListener, NflcRemotePlayEventCallback, AdapterView.OnItemClickListener {
	
	/**
	 * Local view of remote playback: state goes from IDLE to WAITING when a stop or start is
	 * requested for a new item, to PLAYING on a successful event 0, and back to IDLE on stop
	 * events and failures.
	 */
	public class PlayState {
		static final int PLAY_STATE_NONE = 0;
		static final int PLAY_STATE_IDLE = 1;
		static final int PLAY_STATE_WAITING = 2;
		static final int PLAY_STATE_PLAYING = 3;
		static final int PLAY_STATE_ERROR = 4;
		public int state = PLAY_STATE_IDLE;
		/**
		 * Adapter position kept across the stop/start sequence; a negative value means nothing is
		 * queued, which the delayed start in event 1 checks before fetching an item.
		 */
		public int next_index = -1;
	} // end of PlayState class
	
	
	protected void LogOut_D(String str){
		LogOut.D(this, str);
	}
	protected void LogOut_E(String str){
		LogOut.E(this, str);
	}

	///////////////////////////////////////////////////////////////////////////
	// SetUp Data
	private static NflcDeviceRenderer __renderer = null;
	/**
	 * Static hand-off slots: initialize copies both into _renderer and _adapter, so they must be
	 * set before the activity is created; onStop clears them, while the instance copies stay.
	 */
	private static NflcAdapter __adapter = null;
	public static void setRenderer(NflcDeviceRenderer renderer) {
		__renderer = renderer;
	}
	public static void setAdapter(NflcAdapter adapter) {
		// The adapter must be non-null here; it is flagged as used by the remote player, and
		// delAdapter clears the flag again.
		__adapter = adapter;
		__adapter.setFromRemotePlayer(true);
	}
	public static void delRenderer() {
		__renderer = null;
	}
	public static void delAdapter() {
		// The flag is reset only when an adapter is present, so calling this twice or before
		// setAdapter just clears the field.
		if(__adapter != null){
			__adapter.setFromRemotePlayer(false);
		}
		__adapter = null;
	}
	
	
	///////////////////////////////////////////////////////////////////////////
	// setFocus
	protected void setFocus(int index) {
		// Passing -1 clears the highlighted list row; any other value is the adapter position of
		// the item being played.
		LogOut_D("setFocus = "+index);
		this._adapter.setFocus(index);
	}
	/**
	 * Restores the idle caption (the tap hint followed by the send-to text formatted with the
	 * renderer name) and hides the transport button bar; showProgress(false) calls this whenever
	 * the state is not PLAYING.
	 */
	protected void setInitStatusTitle (){
		TextView message_line = (TextView) findViewById(R.id.message_line);
    	String line_string = getString(R.string.controller_movietap);
    	line_string += String.format( this.getString(R.string.controller_sendto), this._renderer.getName() );
    	message_line.setText(line_string);
    	LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
    	layout.setVisibility(View.GONE);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// initialize
	protected void initialize() {
		// Must run before any view lookup below; setResult hands the launching intent back with
		// RESULT_OK, and nothing else in this class changes the result.
		setContentView(R.layout.remote_video_play);
		Intent intent = getIntent();
        setResult(RESULT_OK, intent);
		
		// A fresh state starts IDLE with next_index -1.
		this._state = new PlayState();
		this._renderer = __renderer;
		this._adapter = __adapter;
		// Collects the transport buttons so that enableAllButtons and disableAllButtons toggle
		// them together; Close is never added, so it stays usable while a request is pending.
		this.buttons = new ArrayList<Button>();
		
		
		// FastRewind
		Button btnFastRewind = (Button) findViewById(R.id.RemoteVideoPlayFR);
		buttons.add(btnFastRewind);
		// Each transport listener acts only on ACTION_UP and posts its request to _event_handler
		// so it runs after the touch dispatch; returning false keeps the normal button touch
		// handling. Controls are disabled and the dialog shown only when the call does not throw,
		// and a later callback event re-enables them.
		btnFastRewind.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						_event_handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									NflcInterface.dmcRemotePlayFWFR(5);
									//if success
									disableAllButtons();
									showProgress(true);
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
								}
							}});

					}
				}
				return false;
			}
		});
		
		// Play
		Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
		buttons.add(btnPlay);
		btnPlay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						_event_handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									NflcInterface.dmcRemotePlayResume();
									//if success
									disableAllButtons();
									showProgress(true);
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
								}
							}});
					}
				}
				return false;
			}
		});
		// Stop
		Button btnStop = (Button) findViewById(R.id.RemoteVideoPlayStop);
		buttons.add(btnStop);
		btnStop.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						_event_handler.post(new Runnable() {
							@Override
							public void run() {
								// Stop restores the idle caption before sending the request, which
								// also hides the button bar, and then shows Pause in place of
								// Play.
								setInitStatusTitle();
								try {
									NflcInterface.dmcRemotePlayStop();
									//if success
									disableAllButtons();
									Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
									btnPlay.setVisibility(View.INVISIBLE);
									Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
									btnPause.setVisibility(View.VISIBLE);
									showProgress(true);
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
								}
							}});
					}
				}
				return false;
			}
		});
		// Pause
		Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
		buttons.add(btnPause);
		btnPause.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						_event_handler.post(new Runnable() {
							@Override
							public void run() {
								try {
									NflcInterface.dmcRemotePlayPause();
									//if success
									disableAllButtons();
									showProgress(true);
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
									// Of the transport buttons, only Pause shows an error dialog
									// on failure; the others just log.
									showErrorMessage(e);
		    					}
							}});
					}
				}
				return false;
			}
		});
		// FastFoward
		Button btnFastForward = (Button) findViewById(R.id.RemoteVideoPlayFW);
		buttons.add(btnFastForward);
		btnFastForward.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						_event_handler.post(new Runnable() {
							public void run() {
								try {
									NflcInterface.dmcRemotePlayFWFR(1);
									//if success
									disableAllButtons();
									showProgress(true);
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
								}
							}});
					}
				}
				return false;
			}
		});
		// VolumeBar
		VerticalSeekBar vbar = (VerticalSeekBar)findViewById(R.id.VolumeBar);
		vbar.setMax(100);
		vbar.setProgress(0);
		// Fires on every progress change, whether from the user or from setProgress in
		// cbRemotePlayGetVolume, and sends the 0–100 level set by setMax above; a failed send is
		// only logged.
		vbar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener(){
			public void onProgressChanged(VerticalSeekBar seekBar, int progress,
					boolean fromUser) {
				final int final_progress = progress;
				_event_handler.post(new Runnable(){
					public void run() {
						try {
							NflcInterface.dmcRemotePlaySetVolume(final_progress);
						} catch (NflcRemotePlayException e){
							LogOut_D("NflcRemotePlayException");
							return;
						}
					}});
			}});
		// VolumeButton
		volumeButton = (Button) findViewById(R.id.RemotePlayButtonVolume);
		buttons.add(volumeButton);
		// Toggles the volume panel: a visible panel is hidden at once, while a hidden one is shown
		// only after dmcRemotePlayGetVolume answers through cbRemotePlayGetVolume; a panel in GONE
		// state matches neither branch.
		volumeButton.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					if(event.getAction()==MotionEvent.ACTION_UP){
						LinearLayout layout = (LinearLayout) findViewById(R.id.volume_layout);
						if(layout.getVisibility() == View.VISIBLE){
							layout.setVisibility(View.INVISIBLE);
						}
						else if(layout.getVisibility() == View.INVISIBLE){
							// Query volume
							_event_handler.post(new Runnable() {
								public void run() {
									try {
										NflcInterface.dmcRemotePlayGetVolume();
										//if success
										disableAllButtons();
									} catch (NflcRemotePlayException e) {
										LogOut_D("NflcRemotePlayException");
									}
								}});
						}
					}
				}
				return false;
			}});
		// Close
		Button btnClose = (Button) findViewById(R.id.RemoteVideoPlayButtonClose);
		// Finishes on any touch action, including ACTION_DOWN, unlike the other buttons, which
		// wait for ACTION_UP; onStop then stops playback.
		btnClose.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v != null){
					finish();
				}
				return false;
			}});
		// Volume Disable
		disableVolButton();
		// Set seekBar
		SeekBar sbar = (SeekBar)findViewById(R.id.progress_bar);
		// Stays disabled until cbRemotePlayGetTime reports a non-negative time; setDuration sets
		// its max to the content length in seconds, so getProgress is a position in seconds.
		sbar.setEnabled(false);
		sbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			public void onStopTrackingTouch(SeekBar seekBar) {
				// The seek is sent directly on the calling thread rather than posted like the
				// button requests; on failure the controls are left as they were.
				try {
					NflcInterface.dmcRemotePlayTimeSeek(seekBar.getProgress());
					disableAllButtons();
					showProgress(true);
				} catch (NflcRemotePlayException e) {
					LogOut_D("dmcRemotePlayTimeSeek - Fail");
				}
			}
		});
		// set header title
		TextView header = (TextView) findViewById(R.id.header);
        String _title = intent.getStringExtra("title");
        header.setText(_title);
        
        setInitStatusTitle();
	}
	
	
	private boolean _isProgressEnable = false;
	public boolean _isTimeLineAvailableShow = false;
	protected Handler _event_handler;
	protected PlayState _state;
	protected ArrayList<Button> buttons;
	protected Button volumeButton;
	protected NflcDeviceRenderer _renderer;
	protected ProgressDialog _progress;
	protected NflcAdapter _adapter;
	private ListView _listView = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogOut_D("onCreate");
		// The handler must exist before initialize, because the listeners built there post to it.
		// _progress must be created before showProgress is first called, and _state (set in
		// initialize) before showProgress(false) reads it.
		this._event_handler = new Handler();
		this.initialize(); // initialize dispaly
		
		// resetDuration
		this.resetDuration();
		this._progress = new ProgressDialog(this);
		this._progress.setMessage(this.getString(R.string.dialog_waitmessage));
		showProgress(false);
        
        // ContentList:ListView
        this._listView = (ListView) findViewById(R.id.list_view_items);
        // The list shows the handed-over adapter; clicks go to onItemClick, which starts playback
        // or switches it.
        this._listView.setAdapter(this._adapter);
        this._listView.setOnItemClickListener(this);
	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		LogOut_D("onStart");
		// Pairs with popListener in onStop, so callbacks reach this activity only between onStart
		// and onStop.
		NflcInterface.pushListener(this);
		
		// #### Start Replay option
    	Intent intent = this.getIntent();
    	// With the isImmediatelyPlay extra, the item at selected_item_position starts at once
    	// using the same stop-or-start logic as onItemClick; a position of -1, or a missing extra,
    	// skips it.
    	boolean isImmediatelyPlay = intent.getBooleanExtra("isImmediatelyPlay", false);
		if (isImmediatelyPlay) {
			int selected_item_position = intent.getIntExtra("selected_item_position", -1);
			if(selected_item_position!=-1){
	    		NflcContentInfo content = (NflcContentInfo) this._adapter.getItem(selected_item_position);
	    		
	    		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
	    		
                // Update UI volumeButton
        		volumeButton.setBackgroundResource(R.drawable.vol_button);
        		
        		this._isTimeLineAvailableShow = false;
        		try {
        			// A request made while already WAITING is rejected through the catch block,
        			// which shows the generic error dialog.
        			if (_state.state == PlayState.PLAY_STATE_WAITING) {
        				// throw Exception
        				throw new NflcRemotePlayException(0);
        			}
        			// While playing, only a stop is sent and the state becomes WAITING, so event 1
        			// later starts next_index; otherwise the content starts directly and its
        			// duration is shown.
        			if (_state.state == PlayState.PLAY_STATE_PLAYING) {
        				NflcInterface.dmcRemotePlayStop(); // stop
        				_state.state = PlayState.PLAY_STATE_WAITING; // wait
        			} else {
        				NflcInterface.dmcRemotePlayStart(content, this._renderer);
            			setDuration(content);
            		}
        			_state.next_index = selected_item_position;
    				showProgress(true);
    				layout.setVisibility(View.VISIBLE);
        		} catch (NflcRemotePlayException e) {
        			LogOut_D("NflcRemotePlayException");
        			this.showErrorMessage(e);
        			if(_state.state == PlayState.PLAY_STATE_PLAYING){
            			layout.setVisibility(View.VISIBLE);
        			}else{
            			layout.setVisibility(View.GONE);
        			}
        		}
				// Focus and next_index are set whether or not the start succeeded, and a resume
				// request is then posted on the handler.
				setFocus(selected_item_position);
        		_state.next_index = selected_item_position;
        		
        		_event_handler.post(new Runnable() {
        			public void run() {
        				try {
        					NflcInterface.dmcRemotePlayResume();
        					// if success
        					disableAllButtons();
        					showProgress(true);
        				} catch (NflcRemotePlayException e) {
        					LogOut_D("NflcRemotePlayException");
        				}
        			}});
			}
    	}// if(isImmediatelyPlay)
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// Clears the highlight before stopping. The finally block resets state and UI even when
		// the stop fails, so the next onStart begins from IDLE.
		setFocus(-1); // clear focus
		
		try {
			NflcInterface.dmcRemotePlayStop();
        } catch (NflcRemotePlayException e) {
        	LogOut_D("dmcRemotePlayStop - Fail");
		} finally {
			_state.state = PlayState.PLAY_STATE_IDLE;
			enableAllButtons();
			resetDuration();
			showProgress(false);
			this.setInitStatusTitle();
		}
		
		// Unregisters, then clears the static hand-off slots, so a new launch needs setRenderer
		// and setAdapter again.
		NflcInterface.popListener(this);
		
		this.delRenderer();
		this.delAdapter();
	}
	
	/**
	 * Exposes the handler on which this activity posts its remote-play requests.
	 */
	public Handler getEventListener() {
		return this._event_handler;
	}
	
	
	/**
	 * Dispatches on inEvent, where a negative inError marks failure for the events that check it.
	 * Success on 0 switches to PLAYING and shows Pause; 1 starts the queued item or goes idle;
	 * success on 2, 6 and 7 shows Play and on 3 shows Pause; 11 closes the volume panel; 15 and 16
	 * re-read the remote state. Other values are ignored.
	 */
	public void cbRemotePlayEvent(int inEvent, int inError) {
		LogOut_D("cbRemotePlayEvent : "+inEvent);
		TextView message_line = (TextView) findViewById(R.id.message_line);
		switch (inEvent) {
		case 0:
			if (inError >= 0) {
				Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
				btnPlay.setVisibility(View.INVISIBLE);
				Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
				btnPause.setVisibility(View.VISIBLE);
				_state.state = PlayState.PLAY_STATE_PLAYING;
				this.setFocus(_state.next_index);
				enableVolButton();
				
	        	String line_string = this.getString(R.string.controller_movieplay);
	        	String str;
	        	// A null renderer name is replaced by a single space before it is formatted into
	        	// the playing caption.
	        	if (_renderer.getName() != null) {
	        		str = _renderer.getName();
	        	} else {
	        		str = new String(" ");
	        	}
	        	line_string += String.format( this.getString(R.string.controller_movieplay2), str   );
	            message_line.setText(line_string);
			} else {
				// A failed event 0 returns to IDLE and shows the generic failure dialog, because
				// code 0 is not 15.
				_state.state = PlayState.PLAY_STATE_IDLE;
				showErrorMessage(new NflcRemotePlayException(0));
			}
			// Runs after either branch: showProgress(false) shows the button bar when PLAYING and
			// restores the idle caption otherwise.
			showProgress(false);
			enableAllButtons();
			break;
		case 1:
			this.setFocus(-1);
			
			// Event 1 while WAITING with a queued index means a switch is in progress, so the
			// queued item starts after a delay instead of the screen going idle.
			if ((_state.state == PlayState.PLAY_STATE_WAITING)
					&& (_state.next_index >= 0)) {
				// The start waits 1024 ms. It is posted so the thread that delivers this callback
				// is not blocked.
				_event_handler.postDelayed(new Runnable() {
				public void run() {
				// Re-checks the state because another callback or click may have changed it during
				// the 1024 ms delay; a null item clears the queue and returns to idle.
				if ((_state.state != PlayState.PLAY_STATE_WAITING) || (_state.next_index < 0)) {
					return;
				}
				try {
					NflcContentInfo content = (NflcContentInfo) _adapter
							.getItem(_state.next_index);
					if (content != null) {
						// On success the state stays WAITING until event 0 switches it to PLAYING,
						// and the buttons stay disabled until then.
						NflcInterface.dmcRemotePlayStart(content, _renderer);
						disableAllButtons();
						setDuration(content);
					} else {
						_state.next_index = -1;
						_state.state = PlayState.PLAY_STATE_IDLE;
						showProgress(false);
						setInitStatusTitle();
					}
				} catch (NflcRemotePlayException e) {
					LogOut_D("NflcRemotePlayException");
					showErrorMessage(e);
					enableAllButtons();
					resetDuration();
					showProgress(false);
					setInitStatusTitle();
					_state.state = PlayState.PLAY_STATE_IDLE;
				}
				}
				}, 1024);
			} else {
				// No switch is pending, so the screen goes idle, the timeline and caption are
				// reset and volume is disabled.
				_state.state = PlayState.PLAY_STATE_IDLE;
				this.enableAllButtons();
				this.disableVolButton();
				this.resetDuration();
				showProgress(false);
				setInitStatusTitle();
			}
			break;
		case 2:
			if (inError >= 0){
				Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
				btnPlay.setVisibility(View.VISIBLE);
				Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
				btnPause.setVisibility(View.INVISIBLE);
			}
			enableAllButtons();
			showProgress(false);
			break;
		case 3:
			if (inError >= 0){
				Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
				btnPlay.setVisibility(View.INVISIBLE);
				Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
				btnPause.setVisibility(View.VISIBLE);
			}
			enableAllButtons();
			showProgress(false);
			break;
		case 4:
			enableAllButtons();
			showProgress(false);
			break;
		case 6:
		case 7:
			if (inError >= 0){
				Button btnPlay = (Button) findViewById(R.id.RemoteVideoPlayPlay);
				btnPlay.setVisibility(View.VISIBLE);
				Button btnPause = (Button) findViewById(R.id.RemoteVideoPlayPause);
				btnPause.setVisibility(View.INVISIBLE);
			}
			enableAllButtons();
			showProgress(false);
			break;
		// Re-enables the controls that the volume query disabled and hides the panel.
		case 11:
			enableAllButtons();
			LinearLayout layout = (LinearLayout) findViewById(R.id.volume_layout);
			layout.setVisibility(View.INVISIBLE);
			break;
		case 15:
			// Shows the timeout dialog, since showErrorMessage maps code 15 to it, then asks
			// dmcRemotePlayGetState: 0 resets to idle and clears focus, and any other value is
			// treated as still playing.
			NflcRemotePlayException e = new NflcRemotePlayException(15);
			this.showProgress(false);
			this.showErrorMessage(e);
			enableAllButtons();
			this.disableVolButton();
			int state = NflcInterface.dmcRemotePlayGetState();
			if (state == 0) {
				this.resetDuration();
				this.setInitStatusTitle();
				_state.state = PlayState.PLAY_STATE_IDLE;
				this.setFocus(-1);
			} else {
				_state.state = PlayState.PLAY_STATE_PLAYING;
			}
			break;
		case 16:
			this.showProgress(false);
			enableAllButtons();
			// Same state check as event 15, but without a dialog.
			int check_state = NflcInterface.dmcRemotePlayGetState();
			if (check_state == 0) {
				this.resetDuration();
				this.setInitStatusTitle();
				_state.state = PlayState.PLAY_STATE_IDLE;
				this.setFocus(-1);
			} else {
				_state.state = PlayState.PLAY_STATE_PLAYING;
			}
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * A non-negative volume sets the bar and opens the panel; setting the bar also fires its
	 * listener, which sends the same level back. A negative value shows the volume-not-available
	 * toast and the vol_d background.
	 */
	public void cbRemotePlayGetVolume(int inData) {
		LogOut_D("cbRemotePlayGetVolume "+inData);
		Button btnVolume = (Button) findViewById(R.id.RemotePlayButtonVolume);
		if (inData >= 0) {
			btnVolume.setBackgroundResource(R.drawable.vol_button);
			btnVolume.setClickable(true);
			VerticalSeekBar vbar = (VerticalSeekBar) findViewById(R.id.VolumeBar);
			vbar.setProgress(inData);
			// show volume layer
			LinearLayout layout = (LinearLayout) findViewById(R.id.volume_layout);
			layout.setVisibility(View.VISIBLE);
		}
		else {
			Toast toast = Toast.makeText(this, R.string.controller_volume_available, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
			toast.show();
			btnVolume.setBackgroundResource(R.drawable.vol_d);
		}
	}
	public void cbRemotePlayGetMute(boolean inData) {
		// no action
	}
	public void cbRemotePlayGetBytePos(int inData) {
		// no action
	}
	/**
	 * Takes the current position in seconds. A negative value means no timeline: seeking is
	 * disabled, '??:??' is shown, and the toast appears only once until a valid time or a new item
	 * resets the flag.
	 */
	public void cbRemotePlayGetTime(int inData) {
		SeekBar sbar = (SeekBar) findViewById(R.id.progress_bar);
		if (inData >= 0) {
			_isTimeLineAvailableShow = false;
			
			if (!_isProgressEnable) {
				sbar.setEnabled(true);
				_isProgressEnable = true;
			}
			sbar.setProgress(inData); // Current Time[sec]
			try {
				// Formats seconds as a GMT time of day so no local offset is added. For example,
				// 65 gives '0:01:05', whose '0' hour is dropped to show '01:05', while 3725 gives
				// '1:02:05', shown in full.
				SimpleDateFormat formatter = new SimpleDateFormat("H:mm:ss");
				formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				Date date = new Date(inData * 1000);
				String currentTime = formatter.format(date);
				String[] items = currentTime.split(":", 0);
				TextView tv = (TextView) findViewById(R.id.current_time);
				if (items.length == 3) {
					String current_time;
					if (items[0].compareTo("0") == 0) {
						current_time = new String(items[1] + ":" + items[2]);
					} else {
						current_time = currentTime;
					}
					tv.setText(current_time); // "H:mm:ss"
				} else if (items.length == 2) {
					tv.setText(currentTime);
				} else {
					tv.setText("??:??");
				}
			} catch (Exception e) {
				((TextView) findViewById(R.id.current_time)).setText("??:??");
			}
		}
		else {
			((TextView) findViewById(R.id.current_time)).setText("??:??");
			if (_isProgressEnable) {
				sbar.setEnabled(false);
				_isProgressEnable = false;
			}
			if (!_isTimeLineAvailableShow) {
				_isTimeLineAvailableShow = true;
				Toast toast = Toast.makeText(this, R.string.controller_timeLine_available, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
				toast.show();
			}
		}
	}
	
	/**
	 * Picks the message by error code: 15 gives the operation-timeout text, and every other code,
	 * including the 0 used for locally rejected requests, gives the generic failure text.
	 */
	protected void showErrorMessage(NflcRemotePlayException e){
		AlertDialog.Builder error_dialog = new AlertDialog.Builder(this);
		int error_code = e.getErrorCode();
		
		error_dialog.setTitle(this.getText(R.string.message_send_error));
		switch(error_code) {
		case 15:
			error_dialog.setMessage(this.getText(R.string.message_operation_timeout));
			break;
		default:
			error_dialog.setMessage(this.getText(R.string.message_failed_to_play_content));
			break;
		}
		error_dialog.setPositiveButton(R.string.button_ok, null);
		error_dialog.show();
	}
	
	/**
	 * Returns the timeline to its empty look: both times read '--:--', the seek bar is disabled
	 * with max and progress 0, and _isProgressEnable is cleared so enableAllButtons will not
	 * enable seeking.
	 */
	protected void resetDuration(){
		((TextView) findViewById(R.id.current_time)).setText("--:--");
		((TextView) findViewById(R.id.duration_time)).setText("--:--");
		
		SeekBar sbar = (SeekBar) findViewById(R.id.progress_bar);
		sbar.setEnabled(false);
		_isProgressEnable = false;
		sbar.setMax(0);
		sbar.setProgress(0);
	}
	
	/**
	 * Parses a duration of the form 'H:MM:SS…' and keeps only the first two seconds characters.
	 * For example, '1:02:05.000' shows '1:02:05' and sets max 3600+120+5 = 3725, while '0:03:20'
	 * drops the zero hour to show '03:20' with max 200. A null value, fewer than three fields or
	 * any parse failure shows '??:??' and leaves max unchanged.
	 */
	protected void setDuration(NflcContentInfo content){
		String duration_time = content.getDuration();
		TextView duration = (TextView) findViewById(R.id.duration_time);
		try {
			if(duration_time!=null){
				String[] items = duration_time.split(":",0);
				
				if(items!=null && items.length>=3){
					String display_duration_time = "";
				    Integer abs_duration_time = 0;
					if(items[0].compareTo("0")!=0){
						display_duration_time += (items[0]+":");
				  		abs_duration_time = Integer.parseInt(items[0])*3600;
					}
					display_duration_time += (items[1]+":");
			  		abs_duration_time = abs_duration_time+Integer.parseInt(items[1])*60;
					display_duration_time += items[2].substring(0,2);
		  			abs_duration_time = abs_duration_time+Integer.parseInt(items[2].substring(0,2));
					
					duration.setText(display_duration_time);
					
					SeekBar sbar = (SeekBar) findViewById(R.id.progress_bar);
					sbar.setMax(abs_duration_time); // Max(TotalTime)[sec]
				}else{
					duration.setText("??:??");
				}
			}else{
				duration.setText("??:??");
			}
		} catch (Exception e) {
			duration.setText("??:??");
		}
	}
	
	/**
	 * Showing only raises the dialog, but hiding it also sets the button bar from the current
	 * state, so callers update _state before calling showProgress(false).
	 */
	protected void showProgress(boolean show){
		if (show) {
			_progress.show();
		} else {
			_progress.cancel();
			if(_state.state == PlayState.PLAY_STATE_PLAYING){
				LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
				layout.setVisibility(View.VISIBLE);
			}else{
				this.setInitStatusTitle();
			}
		}
	}
	
	/**
	 * Starts or queues the clicked item. WAITING rejects the click; PLAYING sends stop and waits
	 * for event 1, or starts the item directly if the stop fails; otherwise dmcRemotePlayGetState
	 * decides: 1 or 2 stop then wait, 3 is rejected, and anything else starts at once. Every
	 * successful path ends in WAITING with next_index set to position.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogOut_D("onItemClick()");
		NflcContentInfo content = (NflcContentInfo) this._adapter.getItem(position);
		LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
		// Update UI volumeButton
		volumeButton.setBackgroundResource(R.drawable.vol_button);
		// When contetn is selected, first of all, flag is setted false to show Dialog of Timeline-Not-Available
		this._isTimeLineAvailableShow = false;
		try {
			if (_state.state == PlayState.PLAY_STATE_WAITING) {
				// throw Exception
				throw new NflcRemotePlayException(0);
			}
			if (_state.state == PlayState.PLAY_STATE_PLAYING) {
				// stop
				try {
					NflcInterface.dmcRemotePlayStop();
					_state.state = PlayState.PLAY_STATE_WAITING;
				} catch (NflcRemotePlayException e) {
					// Stop failed: start the selected content directly
					NflcInterface.dmcRemotePlayStart(content, this._renderer);
					setDuration(content);
            		_state.state = PlayState.PLAY_STATE_WAITING;
				}
			} else {
				int state = NflcInterface.dmcRemotePlayGetState();
				if (state == 1 || state == 2) {
					NflcInterface.dmcRemotePlayStop();
					_state.state = PlayState.PLAY_STATE_WAITING;
				} else if (state == 3){
					// throw Exception
					throw new NflcRemotePlayException(0);
				} else {
					NflcInterface.dmcRemotePlayStart(content, this._renderer);
					setDuration(content);
            		_state.state = PlayState.PLAY_STATE_WAITING;
            	}
			}
			_state.next_index = position;
			showProgress(true);
			layout.setVisibility(View.VISIBLE);
		} catch (NflcRemotePlayException e) {
			// On any rejection or failure the error dialog is shown, a best-effort stop is sent,
			// and the state is reset to IDLE with an empty queue.
			LogOut_D("NflcRemotePlayException");
			this.showErrorMessage(e);
			// Bar visibility is decided from the state before the finally block below resets it.
			if(_state.state == PlayState.PLAY_STATE_PLAYING){
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
			try {
                NflcInterface.dmcRemotePlayStop();
			} catch (NflcRemotePlayException ee) {
			} finally{
				_state.state = PlayState.PLAY_STATE_IDLE;
				_state.next_index = -1;
			}
		}
	}
	
	
	/**
	 * Re-enables seeking only if a valid time report enabled it; disableAllButtons below always
	 * disables the seek bar.
	 */
	protected void enableAllButtons(){
		for (Button button : buttons) {
			button.setClickable(true);
		}
		if (_isProgressEnable) {
			SeekBar sbar = (SeekBar) findViewById(R.id.progress_bar);
			sbar.setEnabled(true);
		}	
	}
	protected void disableAllButtons(){
		for (Button button : buttons) {
			button.setClickable(false);
		}
		SeekBar sbar = (SeekBar) findViewById(R.id.progress_bar);
		sbar.setEnabled(false);
	}
	/**
	 * Volume uses setEnabled, separate from the setClickable toggling of the transport buttons, so
	 * enableAllButtons does not undo disableVolButton.
	 */
	protected void enableVolButton(){
		Button btnVolume = (Button) findViewById(R.id.RemotePlayButtonVolume);
		btnVolume.setEnabled(true);
	}
	protected void disableVolButton(){
		Button btnVolume = (Button) findViewById(R.id.RemotePlayButtonVolume);
		btnVolume.setEnabled(false);
	}
	////////////////////
	// Interface
	public NflcClientEventCallback getNflcClientEventCallback() { return null; }
	public NflcDownloadEventCallback getNflcDownloadEventCallback() { return null; }
	public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() { return null; }
	public NflcLoadImageEventCallback getNflcLoadImageEventCallback() { return null; }
	public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() { return null; }
	public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() { return null; }
	/**
	 * Only this getter returns a callback; the others return null, so this activity receives only
	 * remote-play events.
	 */
	public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() { return this; }
	public NflcRendererEventCallback getNflcRendererEventCallback() { return null; }
	public NflcUploadEventCallback getNflcUploadEventCallback() { return null; }
	
}
