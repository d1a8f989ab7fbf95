/*
 * Plays music using the VideoView playback it inherits from LocalVideoPlay. It swaps in a music
 * layout, adds its own transport button handlers, and shows album art, artist, title and album for
 * the current track. getVideoView sets the music layout and stores _video. onCreate calls
 * super.onCreate first, so _video must already be set when it registers this class as the prepared
 * listener. When a track completes, playback moves on to the next one through playNext.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.R;


public class LocalMusicPlay extends LocalVideoPlay implements MediaPlayer.OnPreparedListener {

	@Override
	protected void initializeButtons()
	{
		// 再生/一時停止ボタンに対する処理を設定する。
		Button playButton = (Button) findViewById(R.id.LocalPlayPlay);
		// Play and pause swap their visibility so only one shows at a time. Returning false leaves
		// the touch unconsumed, so the button's normal handling still runs.
		playButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null && event.getAction() == MotionEvent.ACTION_UP) {
					Button playButton = (Button) findViewById(R.id.LocalPlayPlay);
					playButton.setVisibility(View.INVISIBLE);
					Button pauseButton = (Button) findViewById(R.id.LocalPlayPause);
					pauseButton.setVisibility(View.VISIBLE);
					_video.start();
				}
				return false;
			}
		});

		Button pauseButton = (Button) findViewById(R.id.LocalPlayPause);
		pauseButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null && event.getAction() == MotionEvent.ACTION_UP) {
					Button playButton = (Button) findViewById(R.id.LocalPlayPlay);
					playButton.setVisibility(View.VISIBLE);
					Button pauseButton = (Button) findViewById(R.id.LocalPlayPause);
					pauseButton.setVisibility(View.INVISIBLE);
					_video.pause();
				}
				return false;
			}
		});

		Button frButton = (Button) findViewById(R.id.LocalPlayFR);
		// findViewById returns null when the layout lacks a button. The rewind and fast-forward
		// listeners are therefore attached only when those buttons exist.
		if (frButton != null) {
			frButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v != null && _video != null && event.getAction() == MotionEvent.ACTION_UP) {
						if (_video.canSeekBackward()) {
							int current = _video.getCurrentPosition();
							// Seeks 10000 ms back from the current position. For example, at 25000
							// ms a rewind goes to 15000 ms.
							_video.seekTo(current - 10000);
						}
					}
					return false;
				}
			});
		}

		Button ffButton = (Button) findViewById(R.id.LocalPlayFF);
		if (ffButton != null) {
			ffButton.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (v != null && _video != null && event.getAction() == MotionEvent.ACTION_UP) {
						if (_video.canSeekForward()) {
							int current = _video.getCurrentPosition();
							// Seeks 10000 ms forward, and only when the VideoView reports that
							// seeking forward is possible.
							_video.seekTo(current + 10000);
						}
					}
					return false;
				}
			});
		}

		Button prevButton = (Button) findViewById(R.id.LocalPlayPrev);
		prevButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null && event.getAction() == MotionEvent.ACTION_UP) {
					playLast();
				}
				return false;
			}
		});

		Button nextButton = (Button) findViewById(R.id.LocalPlayNext);
		nextButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v != null && event.getAction() == MotionEvent.ACTION_UP) {
					playNext();
				}
				return false;
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_video.setOnPreparedListener(this);
	}

	@Override
	protected VideoView getVideoView() {
		// Setting the content view here is a side effect that has to happen before any music view
		// ids are looked up.
		setContentView(R.layout.localmusicplay);
		_video = (VideoView) findViewById(R.id.VideoView);
		return _video;
	}

	@Override
	protected void play(int index) {
		// The content info is read before super.play, and the same list entry then fills the album
		// art and text fields below.
		NflcContentInfo contentsInfo = _list.get(index);

		super.play(index);

		// A non-null, non-empty album art URI is parsed and shown. Otherwise the default music
		// thumbnail drawable is used.
		if (contentsInfo.getAlbumArtURI()!=null&&!contentsInfo.getAlbumArtURI().equals("")) {
			// アルバムアートが指定されている
			ImageView imageView = (ImageView) findViewById(R.id.image);
			imageView.setImageURI(Uri.parse(contentsInfo.getAlbumArtURI()));
		} else {
			ImageView imageView = (ImageView) findViewById(R.id.image);
			imageView.setImageResource(R.drawable.music_thumbnail_l);
		}

		// Artistを設定
		TextView textView = (TextView)findViewById(R.id.artist);
		textView.setText(contentsInfo.getArtist());

		// タイトルを設定
		textView = (TextView)findViewById(R.id.title);
		textView.setText(contentsInfo.getTitle());

		// Albumを設定
		textView = (TextView)findViewById(R.id.album);
		textView.setText(contentsInfo.getAlbum());
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// コントローラを常に表示するように設定
		_controller.setAlwaysShow(true);
		super.onPrepared(mp);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// When a track finishes, playback goes straight to the next one instead of stopping.
		playNext();
	}
}
