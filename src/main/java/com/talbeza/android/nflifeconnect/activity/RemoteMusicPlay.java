/*
 * Drives playback of a server's music list on a remote renderer through NflcInterface, reusing
 * RemoteVideoPlay's screen logic with music-specific buttons and callbacks. Each button or slider
 * action posts a dmc command to _event_handler, disables the buttons and shows progress; the
 * matching cbRemotePlayEvent or cbRemotePlayGetVolume callback later re-enables them and updates
 * the view. Shared state lives in _state: state takes the values 1, 2 and 3, and next_index holds
 * the list position to play. Changing track takes two steps: a stop is sent with state set to 2,
 * then event 1 starts the item at next_index after a delay. The static setters must be called
 * before the activity starts, because initialize copies their values.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcRemotePlayException;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;
import com.talbeza.android.nflifeconnect.widget.VerticalSeekBar;

import java.util.ArrayList;

public class RemoteMusicPlay extends RemoteVideoPlay{

	@Override
	protected void LogOut_D(String message){
		LogOut.D(this, message);
	}

	@Override
	protected void LogOut_E(String message){
		LogOut.E(this, message);
	}

	/**
	 * Static hand-off slots, copied into _renderer and _adapter by initialize; they keep whatever
	 * was set last, so a launch without fresh setter calls reuses the previous values.
	 */
	private static NflcDeviceRenderer __renderer = null;
	private static NflcAdapter __adapter = null;
	public static void setRenderer(NflcDeviceRenderer renderer){
		__renderer = renderer;
	}
	public static void setAdapter(NflcAdapter adapter){
		__adapter = adapter;
	}
	/**
	 * After clearing, the next initialize copies null into _renderer and _adapter.
	 */
	public static void delRenderer(){
		__renderer = null;
	}
	public static void delAdapter(){
		__adapter = null;
	}
	
	@Override
	protected void setInitStatusTitle(){
		// Restores the idle prompt followed by the formatted renderer name, and hides the button
		// bar; onItemClick shows the bar again once a track is requested.
		TextView  message_line = (TextView)findViewById(R.id.message_line);
		String line_string = getString(R.string.controller_musictap);
		line_string += String.format(getString(R.string.controller_sendto), _renderer.getName());
		message_line.setText(line_string);

		LinearLayout linearlayout_event_buttons = (LinearLayout)findViewById(R.id.LinearLayoutButtonsBar);
		linearlayout_event_buttons.setVisibility(View.GONE);
	}

	/**
	 * Stops playback without touching _state, so the following event 1 goes to the idle branch
	 * unless state was already 2. Returning false leaves the touch unconsumed, so the button's own
	 * handling still runs.
	 */
	protected boolean onTouchStop(View v, MotionEvent event){
		if( v != null && event.getAction() == MotionEvent.ACTION_UP ) {
			_event_handler.post(new Runnable(){
				@Override
				public void run() {
					setInitStatusTitle();
					try {
						NflcInterface.dmcRemotePlayStop();
						disableAllButtons();
						showProgress(true);
						
						// Pause is shown in place of play ahead of the reply; events 2 and 3 swap
						// the pair when inError is non-negative.
						Button button_play = (Button)findViewById(R.id.RemoteMusicPlayPlay);
						button_play.setVisibility(View.INVISIBLE);
						button_play = (Button)findViewById(R.id.RemoteMusicPlayPause);
						button_play.setVisibility(View.VISIBLE);
						
					} catch (NflcRemotePlayException e) {
						LogOut_D("NflcRemotePlayException");
					}
				}

			});
		}

		return false;
	}
	/**
	 * Only sends the resume; the play/pause swap is left to cbRemotePlayEvent.
	 */
	protected boolean onTouchPlay(View v, MotionEvent event){
		if( v != null && event.getAction() == MotionEvent.ACTION_UP ) {

			_event_handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						NflcInterface.dmcRemotePlayResume();
						disableAllButtons();
						showProgress(true);
					} catch (NflcRemotePlayException e) {
						LogOut_D("NflcRemotePlayException");
					}
				}
			});
		}

		return false;
	}

	protected boolean onTouchPause(View v, MotionEvent event){
		if( v != null && event.getAction() == MotionEvent.ACTION_UP ) {
			_event_handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						NflcInterface.dmcRemotePlayPause();
						disableAllButtons();
						showProgress(true);
					} catch (NflcRemotePlayException e) {
						LogOut_D("NflcRemotePlayException");
					}

				}
			});
		}

		return false;
	}
	/**
	 * Stops the current track and steps next_index forward with state 2, so event 1 starts the
	 * following list item after its delay. The end of the list is handled there: a null item from
	 * the adapter resets state to 1 and next_index to -1.
	 */
	protected boolean onTouchNext(View v, MotionEvent event){

		if( v != null && event.getAction() == MotionEvent.ACTION_UP ) {
			_event_handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						NflcInterface.dmcRemotePlayStop();
						_state.next_index++;
						_state.state = 2;
						disableAllButtons();
						showProgress(true);
						
						Button button_play = (Button)findViewById(R.id.RemoteMusicPlayPlay);
						button_play.setVisibility(View.INVISIBLE);
						button_play = (Button)findViewById(R.id.RemoteMusicPlayPause);
						button_play.setVisibility(View.VISIBLE);
						
					} catch (NflcRemotePlayException e) {
						LogOut_D("NflcRemotePlayException");
					}

				}
			});
		}

		return false;
	}
	/**
	 * Mirrors onTouchNext but steps back; from index 0, next_index becomes -1, so event 1 takes
	 * the idle branch and starts nothing.
	 */
	protected boolean onTouchPrev(View v, MotionEvent event){
		if( v != null && event.getAction() == MotionEvent.ACTION_UP ) {
			_event_handler.post(new Runnable(){
				@Override
				public void run() {
					try {
						NflcInterface.dmcRemotePlayStop();
						_state.next_index--;
						_state.state = 2;
						disableAllButtons();
						showProgress(true);
						
						Button button_play = (Button)findViewById(R.id.RemoteMusicPlayPlay);
						button_play.setVisibility(View.INVISIBLE);
						button_play = (Button)findViewById(R.id.RemoteMusicPlayPause);
						button_play.setVisibility(View.VISIBLE);
						
					} catch (NflcRemotePlayException e) {
						LogOut_D("NflcRemotePlayException");
					}

				}
			});
		}

		return false;
	}

	@Override
	protected void initialize(){
		setContentView(R.layout.remote_music_play);
		Intent intent = getIntent();
		// The result is RESULT_OK with the launching intent, whichever way the screen is closed.
		setResult(RESULT_OK, intent);

		// A fresh PlayState per launch, so no track position carries over from an earlier screen.
		_state = new PlayState();

		_renderer = __renderer;
		_adapter = __adapter;

		TextView title = (TextView)findViewById(R.id.header);
		String _title = intent.getStringExtra("title");
		title.setText(_title);

		setInitStatusTitle();

		buttons = new ArrayList<>();

		Button button;
		button = (Button)findViewById(R.id.RemoteMusicPlayStop);
		buttons.add(button);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchStop(v, event);
			}
		});

		button = (Button)findViewById(R.id.RemoteMusicPlayPlay);
		buttons.add(button);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchPlay(v, event);
			}
		});
		button = (Button)findViewById(R.id.RemoteMusicPlayPause);
		buttons.add(button);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchPause(v, event);
			}
		});
		button = (Button)findViewById(R.id.RemoteMusicPlayNext);
		buttons.add(button);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchNext(v, event);
			}
		});

		button = (Button)findViewById(R.id.RemoteMusicPlayPrev);
		buttons.add(button);
		button.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return onTouchPrev(v, event);
			}
		});

		VerticalSeekBar	volume_bar = (VerticalSeekBar)findViewById(R.id.VolumeBar);
		// Volume runs from 0 to 100; the real level is loaded only when cbRemotePlayGetVolume
		// answers a query.
		volume_bar.setMax(100);
		volume_bar.setProgress(0);
		volume_bar.setOnSeekBarChangeListener(new VerticalSeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(VerticalSeekBar volume_bar, int progress, boolean b) {
				final int final_progress = progress;

				// The fromUser flag is not checked, so every change, including setProgress in
				// cbRemotePlayGetVolume, posts its own set-volume command.
				_event_handler.post(new Runnable(){
					@Override
					public void run() {
						try {
							NflcInterface.dmcRemotePlaySetVolume(final_progress);
						} catch (NflcRemotePlayException e) {
							LogOut_D("NflcRemotePlayException");
						}
					}
				});
			}
		});

		volumeButton = (Button)findViewById(R.id.RemotePlayButtonVolume);
		buttons.add(volumeButton);
		volumeButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A visible panel is hidden at once, but an invisible one is shown only after the
				// volume query answers in cbRemotePlayGetVolume; a GONE panel is left as is.
				if(v != null && event.getAction() == MotionEvent.ACTION_UP) {
					LinearLayout layout_volume = (LinearLayout)findViewById(R.id.volume_layout);
					if(layout_volume.getVisibility() == View.VISIBLE){
						layout_volume.setVisibility(View.INVISIBLE);
					} else if(layout_volume.getVisibility() == View.INVISIBLE) {
						_event_handler.post(new Runnable(){
							@Override
							public void run() {
								try {
									NflcInterface.dmcRemotePlayGetVolume();
									disableAllButtons();
								} catch (NflcRemotePlayException e) {
									LogOut_D("NflcRemotePlayException");
								}
							}
						});
					}
				}
				return false;
			}
		});
		// The volume button stays off until event 0 reports a started track.
		disableVolButton();

		Button pause_close = (Button)findViewById(R.id.RemoteMusicPlayButtonClose);
		pause_close.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Unlike the other buttons, this finishes on the first touch event of any action,
				// not only ACTION_UP.
				if( v != null ) {
					finish();
				}
				return false;
			}
		});

		SeekBar seek_bar = (SeekBar)findViewById(R.id.progress_bar);
		// Releasing the bar sends the seek directly on the UI thread rather than through
		// _event_handler; event 4 re-enables what the seek disabled.
		seek_bar.setEnabled(false);
		seek_bar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				try {
					NflcInterface.dmcRemotePlayTimeSeek(seekBar.getProgress());
					disableAllButtons();
					showProgress(true);
				} catch (NflcRemotePlayException e) {
					LogOut_D("dmcRemotePlayTimeSeek - Fail");
				}
			}
		});
	}
	
	@Override
	public void cbRemotePlayEvent(int inEvent, int inError){
		// A negative inError skips the success path for events 0, 2 and 3, but the buttons are
		// still re-enabled.
		LogOut_D("cbRemotePlayEvent : " + inEvent);

		TextView  message_line = (TextView)findViewById(R.id.message_line);

		switch(inEvent){
			case 1:
				{
					setFocus(-1);
					// State 2 with a valid index means a track change is pending, so the item at
					// next_index is started; any other case returns the screen to idle.
					if( _state.state == 2 && _state.next_index >= 0 ){
						// Waits 1024 ms before handling the next item. The work is posted so the
						// thread that delivers this callback is not blocked.
						_event_handler.postDelayed(new Runnable(){
						@Override
						public void run() {
						// Rechecked because a tap during the 1024 ms delay can change _state.
						if( _state.state != 2 || _state.next_index < 0 ){
							return;
						}
						NflcContentInfo	content;
						try {
							content = (NflcContentInfo)_adapter.getItem(_state.next_index);
							// A null item ends the sequence and restores the idle title.
							if( content != null ){
								NflcInterface.dmcRemotePlayStart(content, _renderer);
								disableAllButtons();

								setDuration(content);
							} else {
								_state.next_index = -1;
								_state.state = 1;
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
							_state.state = 1;
						} finally  {
							// Runs on every path, so volume control stays off until event 0
							// enables it.
							disableVolButton();
						}
						}
						}, 1024);
					} else {
						// Example: after Stop, state is still 3, so this branch sets state 1 and
						// restores all buttons and the idle title.
						_state.state = 1;
						enableAllButtons();
						disableVolButton();
						resetDuration();
						showProgress(false);
						setInitStatusTitle();
					}
					break;
				}
			case 2:
				{
					// State 3 is set even on error; on success the play button replaces pause.
					_state.state = 3;
					if( inError >= 0 ){
						Button playButton = (Button)findViewById(R.id.RemoteMusicPlayPlay);
						playButton.setVisibility(View.VISIBLE);
						playButton = (Button)findViewById(R.id.RemoteMusicPlayPause);
						playButton.setVisibility(View.INVISIBLE);
					}
					enableAllButtons();
					showProgress(false);
					break;
				}
			case 3:
				{
					if( inError >= 0 ){
						Button playButton = (Button)findViewById(R.id.RemoteMusicPlayPlay);
						playButton.setVisibility(View.INVISIBLE);
						playButton = (Button)findViewById(R.id.RemoteMusicPlayPause);
						playButton.setVisibility(View.VISIBLE);
					}

					_state.state = 3;
					enableAllButtons();
					showProgress(false);
					break;
				}
			case 0:
				{
					// On success, state 3 marks a track as playing, the row at next_index gets
					// focus and volume is enabled; on failure, state returns to 1 and an error
					// built from code 0 is shown.
					if( inError >= 0 ){
						_state.state = 3;
						String line_string = getString(R.string.controller_musicplay);

						String rendererName = "";
						if(_renderer.getName() != null){
							rendererName = _renderer.getName();
						} else {
							// A single space keeps the format argument non-null when the renderer
							// has no name.
							rendererName = new String(" ");
						}
						line_string += String.format(getString(R.string.controller_musicplay2), rendererName);
						message_line.setText(line_string);

						setFocus(_state.next_index);
						enableVolButton();
				
					} else {
						_state.state = 1;
						showErrorMessage(new NflcRemotePlayException(0));
					}
					showProgress(false);
					enableAllButtons();
					break;
				}
			// A finished time seek re-enables the buttons that the seek disabled.
			case 4:
				enableAllButtons();
				showProgress(false);
				break;
			case 11:
				enableAllButtons();
				// Hides the volume panel that the volume query had opened.
				LinearLayout layout_volume = (LinearLayout)findViewById(R.id.volume_layout);
				layout_volume.setVisibility(View.INVISIBLE);
				break;
			case 15:
				{
					// Reports error 15, then asks the dmc for its real state: 0 resets to idle
					// with next_index -1 and no focus, any other value keeps state 3.
					NflcRemotePlayException err = new NflcRemotePlayException(15);

					showProgress(false);
					showErrorMessage(err);

					enableAllButtons();
					disableVolButton();

					// Determines state of dmc
					int dmc_state = NflcInterface.dmcRemotePlayGetState();
					if( dmc_state == 0 ){
						resetDuration();
						_state.state = 1;
						_state.next_index = -1;
					} else {
						_state.state = 3;
					}

					// State is only 1 or 3 here, so this runs just for dmc state 0, where it
					// clears the list focus.
					if( _state.state != 3 ){
						_state.state = 1;
						setFocus(-1);
					}
					break;
				}
			case 16:
				// Same recovery as event 15, without the error message or turning off the volume
				// button.
				showProgress(false);
				enableAllButtons();

				// Determines state of dmc
				int dmc_state = NflcInterface.dmcRemotePlayGetState();
				if( dmc_state == 0 ){
					resetDuration();
					_state.state = 1;
					_state.next_index = -1;
				} else {
					_state.state = 3;
				}

				if( _state.state != 3 ){
					_state.state = 1;
					setFocus(-1);
				}
				break;
		}
	}
	@Override
	public void cbRemotePlayGetVolume(int inData){
		// A non-negative level restores the button, loads the level into the slider and shows the
		// panel; a negative one shows a toast and the disabled volume image.
		LogOut_D("cbRemotePlayGetVolume " + inData);
		Button volumeButton = (Button)findViewById(R.id.RemotePlayButtonVolume);
		if(inData >= 0){
			volumeButton.setBackgroundResource(R.drawable.vol_button);
			volumeButton.setClickable(true);

			VerticalSeekBar seekbar = (VerticalSeekBar)findViewById(R.id.VolumeBar);
			seekbar.setProgress(inData);
			LinearLayout layout_volume = (LinearLayout)findViewById(R.id.volume_layout);
			layout_volume.setVisibility(View.VISIBLE);
		} else {
			Toast toast = Toast.makeText(this, R.string.controller_volume_available, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
			toast.show();
			volumeButton.setBackgroundResource(R.drawable.vol_d);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// If a track is playing, only a stop is sent and the row is recorded, so event 1 starts it
		// 1024 ms later; if nothing plays, it starts at once. Example: tapping row 4 in state 3
		// sends a stop, sets state 2 and next_index 4; event 1 starts row 4, then event 0 sets
		// state 3 and focuses that row.
		LogOut_D("onItemClick()");

		NflcContentInfo	content = (NflcContentInfo)_adapter.getItem(arg2);
		LinearLayout layout_event_buttons = (LinearLayout)findViewById(R.id.LinearLayoutButtonsBar);

		// For volume
		volumeButton.setBackgroundResource(R.drawable.vol_button);
		_isTimeLineAvailableShow = false;	// stop to update timeline

		try {
			// State 2 means a change is already pending, so the tap is refused through the catch
			// block.
			if( _state.state == 2 ){
				// throw NflcRemotePlayException
				throw new NflcRemotePlayException(0);

			} else if( _state.state == 3 ){
				try {
					NflcInterface.dmcRemotePlayStop();
					_state.state = 2;
				} catch (NflcRemotePlayException e) {
					// If the stop fails, the item is started directly instead of waiting for event
					// 1.
					NflcInterface.dmcRemotePlayStart(content, _renderer);
					setDuration(content);
					_state.state = 2;
				}
			} else {
				// With no local record of playback, the dmc state decides: 1 or 2 need a stop
				// first, 3 is refused, any other value starts immediately.
				int dmc_state = NflcInterface.dmcRemotePlayGetState();
				if( dmc_state == 1
					|| dmc_state == 2 ){
					NflcInterface.dmcRemotePlayStop();
					_state.state = 2;

				} else if( dmc_state == 3){
					// throw NflcRemotePlayException
					throw new NflcRemotePlayException(0);

				} else {
					NflcInterface.dmcRemotePlayStart(content,  _renderer);
					setDuration(content);
					_state.state = 2;
				}
			}
			showProgress(true);
			// Set only after the calls succeed, so event 1 or event 0 act on this row.
			_state.next_index = arg2;

			layout_event_buttons.setVisibility(View.VISIBLE);

		} catch (NflcRemotePlayException e) {
			// The bar stays only while a track is playing; a stop is then tried anyway, and the
			// screen is forced to idle whatever it returns.
			if( _state.state == 3 ){
				layout_event_buttons.setVisibility(View.VISIBLE);
			} else {
				layout_event_buttons.setVisibility(View.GONE);
			}
			showErrorMessage(e);

			try {
				NflcInterface.dmcRemotePlayStop();
			} catch (NflcRemotePlayException e1) {
			} finally {
				_state.state = 1;
				_state.next_index = -1;
			}
		}
	}
}
