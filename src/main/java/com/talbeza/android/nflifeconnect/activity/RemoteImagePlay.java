/*
 * Shows a grid or list of photos from an adapter handed in through static slots, and sends the
 * chosen photo to a remote renderer through NflcInterface, with Back, Next, slide show, Pause,
 * Stop and Close controls. Every change of photo is a stop followed by a start. The code stores
 * the wanted position in PlayState.next_index and calls dmcRemotePlayStop. cbRemotePlayEvent then
 * starts that position 1024 ms after the stop event, and the play event moves next_index into
 * current_index while statusChange switches the buttons and status line. UI work from the Timer
 * thread is posted to _event_handler, the same handler returned to NflcInterface by
 * getEventListener; setRenderer must be called before launch or onCreate closes the activity at
 * once.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

import java.util.Timer;
import java.util.TimerTask;

public class RemoteImagePlay extends Activity implements NflcEventListener, NflcRemotePlayEventCallback,
        AdapterView.OnItemClickListener {
    /**
     * Null in grid mode; setFocus uses that to skip scrolling and to leave _prevPos untouched.
     */
    private ListView _listView;
    protected ProgressDialog _progress;
    /**
     * Position last passed to setFocus in list mode; -1 means none, so the next focus change does
     * not scroll.
     */
    private int _prevPos = -1;
    /**
     * Period of the slide-show timer: the first tick runs with no delay, each later one 5000 ms
     * after the previous.
     */
    private static final int SLIDE_SHOW_INTERVAL = 5000; // in msec

    private NflcAdapter _adapter;
    /**
     * Non-null only while a slide show runs; the Play handler checks it to avoid a second timer,
     * and stopTimer sets it back to null.
     */
    private Timer _timer;

    /**
     * Static handoff slots: the launching code fills them before starting the activity, initialize
     * copies them into the instance fields, and onStop clears them, so any recreation after onStop
     * finds __renderer null and closes in onCreate.
     */
    private static NflcDeviceRenderer __renderer = null;
    private static NflcAdapter __adapter = null;
    private NflcDeviceRenderer _renderer;
    /**
     * Shared by the touch handlers, the Timer thread and cbRemotePlayEvent; next_index must be
     * written before any stop or start call because the resulting events read it.
     */
    private PlayState _state;
    /**
     * Created in initialize on the thread running onCreate; NflcInterface receives it through
     * getEventListener, and all deferred UI work is posted to it.
     */
    private Handler _event_handler;
    
    /**
     * Log wrappers that pass this activity to LogOut.
     */
    protected void LogOut_D(String inLogStr){
        LogOut.D(this, inLogStr);
    }
    protected void LogOut_E(String inLogStr){
        LogOut.E(this, inLogStr);
    }
    /**
     * setRenderer and setAdapter fill the static slots read once by initialize; delRenderer and
     * delAdapter reset them to null.
     */
    public static void setRenderer(NflcDeviceRenderer renderer) {
        __renderer = renderer;
    }
    public static void setAdapter(NflcAdapter adapter) {
        __adapter = adapter;
    }
    public static void delRenderer() {
        __renderer = null;
    }
    public static void delAdapter() {
        __adapter = null;
    }
    /**
     * state holds one of the PLAY_STATE_ codes, next_index the adapter position requested but not
     * yet confirmed, current_index the position confirmed by the last play event. Both indices
     * start at -1, meaning none.
     */
    private class PlayState {
        public static final int PLAY_STATE_NONE = 0;
        public static final int PLAY_STATE_IDLE = 1;
        public static final int PLAY_STATE_WAITING = 2;
        public static final int PLAY_STATE_PLAYING = 3;
        public static final int PLAY_STATE_ERROR = 4;
        public PlayState() {
            state = PLAY_STATE_IDLE;
            next_index = -1;
            current_index = -1;
        }
        public int state;
        public int next_index;
        public int current_index;
    }
    /**
     * Marks inPos in the adapter and, in list mode, scrolls only for one-step moves that reach the
     * edge of the visible rows. Example: _prevPos 4, inPos 5, last visible row 5 gives 4 < 5, so
     * row 5 is put at the top; with last visible row 8 nothing scrolls. A jump such as 2 to 7, or
     * any -1, never scrolls.
     */
    private void setFocus(int inPos) {
        _adapter.setFocus(inPos);
        if (_listView != null) {
            if (_prevPos >= 0 && inPos >= 0) {
                int direct = inPos - _prevPos;
                if (java.lang.Math.abs(direct) == 1) {
                    if (direct > 0) {
                        int last = _listView.getLastVisiblePosition();
                        // Scrolls once the new row is the last visible row or beyond, not only
                        // when it is off screen.
                        if (last -1 < inPos) {
                            _listView.setSelectionFromTop(inPos, 0);
                        }
                    } else if (direct < 0) {
                        int first = _listView.getFirstVisiblePosition();
                        // Likewise scrolls when the new row is the first visible row or above it.
                        if (inPos < first + 1) {
                            _listView.setSelectionFromTop(inPos, 0);
                        }
                    }

                }
            }
            // Recorded only in list mode, so in grid mode _prevPos stays -1.
            _prevPos = inPos;
        }
    }
    /**
     * Handles the Back button on finger release: it ends any slide show, then, on the handler
     * thread, steps back one photo if one is playing and it is not the first. Example:
     * current_index 3 gives next_index 2, state WAITING and a stop; the stop event then starts
     * position 2. Returns false so the button's own touch handling still runs.
     */
    protected boolean onTouchPrevButton(View inView, MotionEvent inMotionEvent) {
        if (inView == null) {
            return false;
        }
        if (inMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Cancelling the timer first means a manual step also ends automatic advance.
            stopTimer();
            _event_handler.post(new Runnable() {
                public void run() {
                    if (_state.state == PlayState.PLAY_STATE_PLAYING) {
                        if (_state.current_index > 0) {
                            try {
                                // 次に表示する写真の番号を設定しておく
                                _state.next_index = _state.current_index - 1;
                                // WAITING is set before the stop so that cbRemotePlayEvent treats
                                // the coming stop event as a change of photo rather than an end.
                                statusChange(PlayState.PLAY_STATE_WAITING);
                                // 再生を停止する
                                NflcInterface.dmcRemotePlayStop();
                                // プログレスダイアログを表示する
                                showProgress(true);
                            } catch (NflcRemotePlayException eRemotePlay) {
                                LogOut_D("dmcRemotePlayStart - Fail : " + eRemotePlay.getErrorCode());
                                // IDLE clears next_index and focus, undoing the step requested
                                // above.
                                statusChange(PlayState.PLAY_STATE_IDLE);
                                showErrorMessage(eRemotePlay);
                            }
                        }
                    }
                }
            });
        }
        return false;
    }
    /**
     * Handles the Next button the same way as onTouchPrevButton, stepping forward; nothing happens
     * on the last position. Example: with 5 items and current_index 4, 4 < 4 fails and the tap is
     * ignored.
     */
    protected boolean onTouchNextPrevButton(View inView, MotionEvent inMotionEvent) {
        if (inView == null) {
            return false;
        }
        if (inMotionEvent.getAction() == MotionEvent.ACTION_UP) {
            stopTimer();
            _event_handler.post(new Runnable() {
                public void run() {
                    if (_state.state == PlayState.PLAY_STATE_PLAYING) {
                        if (_state.current_index < _adapter.getCount() - 1) {
                            try {
                                // 次に表示する写真の番号を設定しておく
                                _state.next_index = _state.current_index + 1;
                                statusChange(PlayState.PLAY_STATE_WAITING);
                                // 再生を停止する
                                NflcInterface.dmcRemotePlayStop();
                                // プログレスダイアログを表示する
                                showProgress(true);
                            } catch (NflcRemotePlayException eRemotePlay) {
                                LogOut_D("dmcRemotePlayStart - Fail : " + eRemotePlay.getErrorCode());
                                statusChange(PlayState.PLAY_STATE_IDLE);
                                showErrorMessage(eRemotePlay);
                            }
                        }
                    }
                }
            });
        }
        return false;
    }
    // remote_image_play.xmlを読み込み各ボタンの処理を設定し、
    // リスナーを登録し、アダプタの設定、パラメータの取得を行う
    private void initialize() {
        setContentView(R.layout.remote_image_play);

        _event_handler = new Handler();
        // The instance keeps these references after onStop clears the static slots.
        _renderer = __renderer;
        _adapter = __adapter;

        // Intentからのパラメータを取得
        Intent intent = getIntent();
        // Returns the launching Intent unchanged as an OK result whenever the activity finishes.
        setResult(RESULT_OK, intent);
        // タイトル設定
        TextView title = (TextView) findViewById(R.id.header);
        String _title = intent.getStringExtra("title");
        title.setText(_title);
        TextView message_line = (TextView) findViewById(R.id.message_line);
        // The layout's text for message_line is a prefix to the renderer name; SetStatusTitle
        // replaces it later.
        String message = message_line.getText().toString() + _renderer.getName();
        message_line.setText(message);
        // isList chooses the ListView; otherwise the GridView is shown and _listView stays null,
        // which disables scrolling in setFocus.
        boolean isList = intent.getBooleanExtra("isList",false);

        if (isList == false) {
            _listView = null;
            GridView grid = (GridView) findViewById(R.id.remote_play_photos_grid);
            grid.setVisibility(GridView.VISIBLE);
            grid.setAdapter(_adapter);
            grid.setOnItemClickListener(this);
        } else {
            _listView = (ListView) findViewById(R.id.remote_play_photos_list);
            _listView.setVisibility(ListView.VISIBLE);
            _listView.setAdapter(_adapter);
            _listView.setOnItemClickListener(this);
        }

        // Prev ボタン
        Button prev_button = (Button) findViewById(R.id.RemoteImagePlayButtonBack);
        prev_button.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                return onTouchPrevButton(inView, inMotionEvent);
            }
        });
        // Next ボタン
        Button next_button = (Button) findViewById(R.id.RemoteImagePlayButtonNext);
        next_button.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                return onTouchNextPrevButton(inView, inMotionEvent);
            }
        });
        // Play ボタン
        Button play_button = (Button) findViewById(R.id.RemoteImagePlayButtonPlay);
        // Starts the slide show on release when none is running: the buttons swap to Pause on the
        // handler thread, and a timer ticks at once and then every SLIDE_SHOW_INTERVAL.
        play_button.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                if ((inView != null)
                        && (inMotionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    if (_timer == null) {
                        _event_handler.post(new Runnable() {
                            public void run() {
                                Button play_button = (Button) findViewById(R.id.RemoteImagePlayButtonPlay);
                                play_button.setVisibility(View.INVISIBLE);
                                play_button.setClickable(false);
                                Button pause_button = (Button) findViewById(R.id.RemoteImagePlayButtonPause);
                                pause_button.setVisibility(View.VISIBLE);
                                pause_button.setClickable(true);
                            }
                        });
                        // Timer(false) runs its tasks on a separate non-daemon thread, so every
                        // view change inside the task is posted to _event_handler.
                        _timer = new Timer(false);
                        _timer.schedule(new TimerTask() {
                            public void run() {
                                LogOut_D("Time out");
                                // 再生中で次の写真があるかどうかをチェックする
                                if (_state.state == PlayState.PLAY_STATE_PLAYING
                                        && _state.current_index < _adapter
                                            .getCount() - 1) {
                                    // 次の写真があるのでそれを再生する
                                    try {
                                        _state.next_index = _state.current_index + 1;
                                        // The stop is sent from the timer thread while WAITING is
                                        // only posted; cbRemotePlayEvent starts next_index on the
                                        // stop event only if the state is WAITING by then.
                                        NflcInterface.dmcRemotePlayStop();
                                        _event_handler.post(new Runnable() {
                                            public void run() {
                                                statusChange(PlayState.PLAY_STATE_WAITING);
                                                showProgress(true);
                                            }
                                        });
                                    } catch (NflcRemotePlayException eRemotePlay) {
                                        LogOut_D("dmcRemotePlayStart - Fail : " + eRemotePlay.getErrorCode());
                                        stopTimer();
                                        final NflcRemotePlayException eError = eRemotePlay;
                                        _event_handler.post(new Runnable() {
                                            public void run() {
                                                showErrorMessage(eError);
                                            }
                                        });
                                    }
                                } else {
                                    // 再生中でないか次の写真がないのでタイマを解除する
                                    _event_handler.post(new Runnable() {
                                        public void run() {
                                            stopTimer();
                                        }
                                    });
                                }
                            }
                        }, 0, SLIDE_SHOW_INTERVAL);
                    }
                }
                return false;
            }
        });
        // Pause ボタン
        Button pause_button = (Button) findViewById(R.id.RemoteImagePlayButtonPause);
        pause_button.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                if ((inView != null)
                        && (inMotionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    // Pause only cancels the timer and sends nothing to the renderer.
                    if (_timer != null) {
                        stopTimer();
                    }
                }
                return false;
            }
        });
        // Stop ボタン
        Button stop_button = (Button) findViewById(R.id.RemoteImagePlayButtonStop);
        stop_button.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                // Hides the button bar and clears focus, then stops with next_index -1, so the
                // stop event takes the IDLE branch of cbRemotePlayEvent instead of starting
                // another photo. A refused stop goes straight to IDLE with an error dialog.
                if ((inView != null) && (inMotionEvent.getAction() == MotionEvent.ACTION_UP)) {
                    stopTimer();
                    LinearLayout layout = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
                    layout.setVisibility(LinearLayout.GONE);
                    try {
                        _state.next_index = -1;
                        setFocus(_state.next_index);
                        NflcInterface.dmcRemotePlayStop();
                    } catch (NflcRemotePlayException eRemotePlay) {
                        statusChange(PlayState.PLAY_STATE_IDLE);
                        showErrorMessage(eRemotePlay);
                        return false;
                    }
                    statusChange(PlayState.PLAY_STATE_WAITING);
                    showProgress(true);
                }
                return false;
            }

        });
        // Close ボタン
        Button pause_close = (Button) findViewById(R.id.RemoteImagePlayButtonClose);
        pause_close.setOnTouchListener(new Button.OnTouchListener() {
            @Override
            public boolean onTouch(View inView, MotionEvent inMotionEvent) {
                // finish runs on the first touch event delivered, which is the press, not the
                // release as with the other buttons.
                if (inView != null) {
                    finish();
                }
                return false;
            }
        });
        _state = new PlayState();
        // プログレスダイアログ
        _progress = new ProgressDialog(this);
        _progress.setMessage(getString(R.string.dialog_waitmessage));
        // Cancels the new dialog so it starts hidden.
        showProgress(false);
        // needStart begins playback from initialize; with isListPhotoListDate the first position
        // whose item is not null is used. Example: items null, null, photo give start_pos 2. If no
        // item is found start_pos stays 0, getItem returns null, and the exception with code 0
        // shows the generic failure dialog.
        boolean _need_start = intent.getBooleanExtra("needStart", false);
        boolean _is_list_photo_list_date = intent.getBooleanExtra("isListPhotoListDate", false);
        if (_need_start) {
            int start_pos = 0;
            if (_is_list_photo_list_date) {
                // 最初に写真がある位置から開始する
                for (int start_pos_count = 0; start_pos_count < _adapter.getCount(); start_pos_count++) {
                    if ((NflcContentInfo) _adapter.getItem(start_pos_count) != null) {
                        start_pos = start_pos_count;
                        break;
                    }
                }
            }
            NflcContentInfo info = (NflcContentInfo) _adapter.getItem(start_pos);
            try  {
                if (info == null) {
                    throw new NflcRemotePlayException(0);
                }
                // Set before the start because the play event copies next_index into
                // current_index.
                _state.next_index = start_pos;
                NflcInterface.dmcRemotePlayStart(info, _renderer);
                setFocus(_state.next_index);
                statusChange(PlayState.PLAY_STATE_WAITING);
                showProgress(true);
            } catch (NflcRemotePlayException eRemotePlay) {
                LogOut_D("dmcRemotePlayStart - Fail");
                statusChange(PlayState.PLAY_STATE_IDLE);
                showErrorMessage(eRemotePlay);
            }
        }
    }
    // 生成
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated in a new process, the renderer handed over by setRenderer is gone: close.
        if (__renderer == null) {
            finish();
            return;
        }

        // 初期化する
        initialize();
    }
    // 開始
    @Override
    protected void onStart() {
        super.onStart();
        // Pushed here and popped in onStop, so each registration is paired with one visible period
        // of the activity.
        NflcInterface.pushListener(this);
        // 親からイベントを取得し、選択された位置から再生を開始する
        Intent intent = getIntent();
        // isImmediatelyPlay starts selected_item_position on every onStart, since the Intent does
        // not change; -1 or a missing extra plays nothing.
        boolean _is_imediately_play = intent.getBooleanExtra("isImmediatelyPlay", false);
        if (_is_imediately_play) {
            NflcRemotePlayException eRemotePlay = null;
            int selected_item_position = intent.getIntExtra("selected_item_position", -1);
            if (selected_item_position != -1) {
                setFocus(selected_item_position);
                _state.next_index = selected_item_position;
                try {
                    NflcContentInfo info = (NflcContentInfo) _adapter.getItem(selected_item_position);
                    NflcInterface.dmcRemotePlayStart(info, _renderer);
                    statusChange(PlayState.PLAY_STATE_WAITING);
                    showProgress(true);
                } catch (NflcRemotePlayException e) {
                    Log.d("RemoteImagePlay", e.toString());
                    statusChange(PlayState.PLAY_STATE_IDLE);
                    // The caught exception is replaced by one with code 0, so the dialog shows the
                    // generic failure message, never the timeout one.
                    eRemotePlay = new NflcRemotePlayException(0);
                    showErrorMessage(eRemotePlay);
                }
            }
        }
    }
    // 停止
    @Override
    protected void onStop() {
        super.onStop();
        // Clears focus, unregisters and empties the static slots before stopping playback.
        setFocus(-1);
        NflcInterface.popListener(this);
        delRenderer();
        delAdapter();
        // タイマを停止する
        stopTimer();
        // 再生を停止する
        try {
            // IDLE and next_index -1 are set before the stop, so a delayed start already posted by
            // cbRemotePlayEvent finds the state not WAITING and returns.
            _state.next_index = -1;
            statusChange(PlayState.PLAY_STATE_IDLE);
            showProgress(false);
            NflcInterface.dmcRemotePlayStop();
        } catch (NflcRemotePlayException eRemotePlay) {
            LogOut_D("dmcRemotePlayStop - Fail");
            // If the stop is refused, cancel is tried; a failure of either is only logged.
            try {
                NflcInterface.dmcRemotePlayCancel();
            } catch (NflcRemotePlayException eRemotePlay2) {
                LogOut_D("dmcRemotePlayCancel - Fail");
            }
        }
        LogOut_D("onStop()");
    }

    /**
     * Cancels the slide-show timer if present and, on the handler thread, shows Play and hides
     * Pause. The post runs even with no timer, so statusChange(IDLE) also uses it to reset these
     * buttons; posting lets the timer thread call it too.
     */
    protected void stopTimer() {
        if (_timer != null) {
            _timer.cancel();
            _timer = null;
        }
        _event_handler.post(new Runnable() {
            public void run() {
                Button play_button = (Button) findViewById(R.id.RemoteImagePlayButtonPlay);
                play_button.setVisibility(View.VISIBLE);
                play_button.setClickable(true);
                play_button.postInvalidate();
                Button pause_button = (Button) findViewById(R.id.RemoteImagePlayButtonPause);
                pause_button.setVisibility(View.INVISIBLE);
                pause_button.setClickable(false);
            }
        });
    }
    /**
     * Shows the wait dialog while a stop or start is pending; cbRemotePlayEvent hides it on the
     * play, idle stop, end, error and 16 events.
     */
    protected void showProgress(boolean flag) {
        if (flag) {
            _progress.show();
        } else {
            _progress.cancel();
        }
    }
    
    /**
     * WAITING shows the connect message; PLAYING appends a second message formatted with the
     * renderer name, using a single space when the name is null; any other state shows the tap
     * hint plus a send-to line with the renderer name.
     */
    private void SetStatusTitle(int Status) {
        String line_string;
        TextView message_line = (TextView) findViewById(R.id.message_line);

        if (Status == PlayState.PLAY_STATE_WAITING) {
            line_string = getString(R.string.controller_connectwait);
        } else if (Status == PlayState.PLAY_STATE_PLAYING) {
            line_string = getString(R.string.controller_photodisplayed);
            String dev_name = null;
            if (_renderer.getName() != null) {
                dev_name = _renderer.getName();
            } else {
                dev_name = new String(" ");
            }
            line_string += String.format(getString(R.string.controller_photodisplayed2), dev_name);
        } else {
            line_string = getString(R.string.controller_phototap);
            line_string += String.format(getString(R.string.controller_sendto), _renderer.getName());
        }
        message_line.setText(line_string);
    }
    // 状態を変更してボタンの状態を変更する
    private void statusChange(int inStatus) {
        // タイトル設定
        SetStatusTitle(inStatus);
        // 状態を設定する
        switch (inStatus) {
            case PlayState.PLAY_STATE_IDLE:
                LinearLayout buttons_bar;

                // タイマを停止する
                stopTimer();
                // インデックスの選択状態を解除する
                setFocus(-1);
                // 再生は停止しているので次に表示する写真の番号をクリアしておく
                _state.next_index = -1;
                // ボタンを表示しないようにする
                buttons_bar = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
                buttons_bar.setVisibility(LinearLayout.GONE);
                // 以下のボタン無効化も行う
            case PlayState.PLAY_STATE_WAITING:
                // Back ボタンを無効にする
                Button back_button = (Button) findViewById(R.id.RemoteImagePlayButtonBack);
                back_button.setClickable(false);
                back_button.setEnabled(false);
                // Next ボタンを無効にする
                Button next_button = (Button) findViewById(R.id.RemoteImagePlayButtonNext);
                next_button.setClickable(false);
                next_button.setEnabled(false);
                // Play ボタンを無効にする
                Button play_button = (Button) findViewById(R.id.RemoteImagePlayButtonPlay);
                play_button.setClickable(false);
                play_button.setEnabled(false);
                // Pause ボタンを無効にする
                Button pause_button = (Button) findViewById(R.id.RemoteImagePlayButtonPause);
                pause_button.setClickable(false);
                pause_button.setEnabled(false);
                // Stop ボタンを押せないようにする
                Button stop_button = (Button) findViewById(R.id.RemoteImagePlayButtonStop);
                stop_button.setClickable(false);
                break;
            // PLAYING is entered from the play event before current_index is updated, so
            // next_index still holds the position now shown. Example: next_index 0 with 3 items
            // disables Back (0 - 1 < 0) and enables Next (1 < 3).
            case PlayState.PLAY_STATE_PLAYING:
                // Back ボタンの状態を変更
                back_button = (Button) findViewById(R.id.RemoteImagePlayButtonBack);
                if (_state.next_index - 1 >= 0) {
                    back_button.setClickable(true);
                    back_button.setEnabled(true);
                } else {
                    back_button.setClickable(false);
                    back_button.setEnabled(false);
                }
                // Next ボタンの状態を変更
                next_button = (Button) findViewById(R.id.RemoteImagePlayButtonNext);
                if (_state.next_index + 1 < _adapter.getCount()) {
                    next_button.setClickable(true);
                    next_button.setEnabled(true);
                } else {
                    next_button.setClickable(false);
                    next_button.setEnabled(false);
                }
                // Play ボタンを有効にする
                play_button = (Button) findViewById(R.id.RemoteImagePlayButtonPlay);
                play_button.setClickable(true);
                play_button.setEnabled(true);
                // Pause ボタンを有効にする
                pause_button = (Button) findViewById(R.id.RemoteImagePlayButtonPause);
                pause_button.setClickable(true);
                pause_button.setEnabled(true);
                // Stop ボタンを押せるようにする
                stop_button = (Button) findViewById(R.id.RemoteImagePlayButtonStop);
                stop_button.setClickable(true);
                // ボタンの表示を制御する
                buttons_bar = (LinearLayout) findViewById(R.id.LinearLayoutButtonsBar);
                buttons_bar.setVisibility(LinearLayout.VISIBLE);
                break;
            case PlayState.PLAY_STATE_ERROR:
            case PlayState.PLAY_STATE_NONE:
            default:
                break;
        }
        // 状態を記録する
        _state.state = inStatus;
    }
    // 再生状態を取得する
    @Override
    public void cbRemotePlayEvent(int inEvent, int nError) {
        switch (inEvent) {
            case 0: // EVENT_PLAY
                LogOut_D("cbRemotePlayEvent - EVENT_PLAY");
                // A non-negative nError means the photo started. Either way next_index moves into
                // current_index; after a failure statusChange(IDLE) has already set next_index to
                // -1, so current_index becomes -1 too.
                if (nError >= 0) {
                    statusChange(PlayState.PLAY_STATE_PLAYING);
                } else {
                    statusChange(PlayState.PLAY_STATE_IDLE);
                    NflcRemotePlayException eRemotePlay = new NflcRemotePlayException(0);
                    showErrorMessage(eRemotePlay);
                }
                _state.current_index = _state.next_index;
                _state.next_index = -1;
                showProgress(false);
                break;
            case 1: // EVENT_STOP
                LogOut_D("cbRemotePlayEvent - EVENT_STOP");
                // A stop while WAITING with a pending index is a change of photo; any other stop,
                // such as from the Stop button with next_index -1, ends in IDLE.
                if ((_state.state == PlayState.PLAY_STATE_WAITING)
                        && (_state.next_index >= 0)) {
                    // Waits 1024 ms between the stop and the next start. The start is posted so
                    // the thread delivering this event is not blocked.
                    _event_handler.postDelayed(new Runnable() {
                    public void run() {
                    // Rechecked after the delay because Stop, onStop or an error may have changed
                    // the state meanwhile.
                    if ((_state.state != PlayState.PLAY_STATE_WAITING) || (_state.next_index < 0)) {
                        return;
                    }
                    NflcContentInfo info = (NflcContentInfo) _adapter
                            .getItem(_state.next_index);
                    // 次に表示する写真の再生を試みる
                    try {
                        NflcInterface.dmcRemotePlayStart(info, _renderer);
                        setFocus(_state.next_index);
                        // WAITING is set again to refresh the status line; the progress dialog
                        // stays up until the play event.
                        statusChange(PlayState.PLAY_STATE_WAITING);
                    } catch (NflcRemotePlayException eRemotePlay) {
                        LogOut_D("dmcRemotePlayStart - Fail");
                        showProgress(false);
                        statusChange(PlayState.PLAY_STATE_IDLE);
                        showErrorMessage(eRemotePlay);
                    }
                    }
                    }, 1024);
                } else {
                    statusChange(PlayState.PLAY_STATE_IDLE);
                    showProgress(false);
                }
                break;
            case 2: // EVENT_PAUSE
                LogOut_D("cbRemotePlayEvent - EVENT_PAUSE");
                break;
            // End of stream and errors both return to IDLE; the error path raises code 15, which
            // showErrorMessage maps to the timeout message.
            case 14: // EVENT_EOS
                LogOut_D("cbRemotePlayEvent - EVENT_EOS");
                statusChange(PlayState.PLAY_STATE_IDLE);
                showProgress(false);
                break;
            case 15: // EVENT_ERROR
                LogOut_D("cbRemotePlayEvent - EVENT_ERROR " + nError);
                statusChange(PlayState.PLAY_STATE_IDLE);
                showProgress(false);
                NflcRemotePlayException eRemotePlay = new NflcRemotePlayException(15);
                showErrorMessage(eRemotePlay);
                break;
            case 16:
                // Restores the state from dmcRemotePlayGetState: 0 gives IDLE, any other value
                // PLAYING.
                showProgress(false);
                // 再生状態に応じて状態を戻す
                if (NflcInterface.dmcRemotePlayGetState() == 0) { // ハンドルなし
                    statusChange(PlayState.PLAY_STATE_IDLE);
                } else {
                    statusChange(PlayState.PLAY_STATE_PLAYING);
                }
                break;
            default:
                LogOut_D("cbRemotePlayEvent - " + inEvent);
                break;
        }
    }
    /**
     * The time, byte position, volume and mute callbacks are not used by this screen.
     */
    public void cbRemotePlayGetTime(int nErrorOrTime) { /* do nothing */ }
    public void cbRemotePlayGetBytePos(int nErrorOrBytePos) { /* do nothing */ }
    public void cbRemotePlayGetVolume(int nVolume) { /* do nothing */ }
    public void cbRemotePlayGetMute(boolean bMute) { /* do nothing */ }
    /**
     * Shows a modal error with an OK button that only closes it; code 15 selects the timeout text,
     * every other code the generic playback failure text.
     */
    protected void showErrorMessage(NflcRemotePlayException inNflcRemotePlayException) {
        AlertDialog.Builder error_dialog = new AlertDialog.Builder(this);
        int error_code = inNflcRemotePlayException.getErrorCode();

        error_dialog.setTitle(getText(R.string.message_send_error));
        switch (error_code) {
            case 15:
                error_dialog.setMessage(getText(R.string.message_operation_timeout));
                break;
            default:
                error_dialog.setMessage(getText(R.string.message_failed_to_play_content));
                break;
        }
        error_dialog.setPositiveButton(R.string.button_ok, null);
        error_dialog.show();
    }
    // GridView/ListViewクリック処理
    @Override
    public void onItemClick(AdapterView<?> inParent, View inView, int inPosition, long inId) {
        LogOut_D("onItemClick()");
        stopTimer();
        switch (_state.state) {
            case PlayState.PLAY_STATE_PLAYING:
                try {
                    NflcInterface.dmcRemotePlayStop();
                    _state.next_index = inPosition;
                    statusChange(PlayState.PLAY_STATE_WAITING);
                    showProgress(true);
                } catch (NflcRemotePlayException eNflcRemotePlayException) {
                    // If the stop is refused, the clicked photo is started directly instead of
                    // waiting for a stop event.
                    LogOut_D("dmcRemotePlayStop - Fail");
                    try {
                        NflcContentInfo info_b = (NflcContentInfo) _adapter
                                .getItem(inPosition);
                        _state.next_index = inPosition;
                        NflcInterface.dmcRemotePlayStart(info_b, _renderer);
                        setFocus(inPosition);
                        statusChange(PlayState.PLAY_STATE_WAITING);
                        showProgress(true);
                    } catch (NflcRemotePlayException eRemotePlay2) {
                        LogOut_D("dmcRemotePlayStart - Fail : " + eRemotePlay2.getErrorCode());
                        statusChange(PlayState.PLAY_STATE_IDLE);
                        showErrorMessage(eRemotePlay2);
                    }
                }
                break;
            case PlayState.PLAY_STATE_WAITING:
                LogOut_D("onItemClick - PLAY_STATE_WAITING");
                break;
            case PlayState.PLAY_STATE_IDLE:
            case PlayState.PLAY_STATE_ERROR:
            default:
                NflcContentInfo info = (NflcContentInfo) _adapter.getItem(inPosition);

                try {
                    // 選択された写真の番号を保持しておく
                    _state.next_index = inPosition;
                    // NflcInterfaceから再生を試みる
                    NflcInterface.dmcRemotePlayStart(info, _renderer);
                    // インデックスの選択状態を更新する
                    setFocus(inPosition);
                    statusChange(PlayState.PLAY_STATE_WAITING);
                    showProgress(true);
                } catch (NflcRemotePlayException eRemotePlay) {
                    // After a failed start a stop is attempted; whatever its outcome, finally sets
                    // IDLE and clears next_index, so the WAITING set just before never persists,
                    // and the start error is shown.
                    try {
                        // 再生を停止する
                        NflcInterface.dmcRemotePlayStop();
                        // 次に表示する写真の番号を設定しておく
                        _state.next_index = inPosition;
                        statusChange(PlayState.PLAY_STATE_WAITING);
                    } catch (NflcRemotePlayException eRemotePlay2) {
                    } finally {
                        statusChange(PlayState.PLAY_STATE_IDLE);
                        _state.next_index = -1;
                        showErrorMessage(eRemotePlay);
                    }
                }
                break;
        }
    }
    // NflcInterfaceからのイベントで、渡されるのはHandler
    @Override
    public Handler getEventListener() {
        // The same handler the activity posts its own UI work to.
        return _event_handler;
    }
    /**
     * Only the remote-play callback is provided; every other callback getter in this class returns
     * null.
     */
    @Override
    public NflcClientEventCallback getNflcClientEventCallback() {
        return null;
    }
    @Override
    public NflcDownloadEventCallback getNflcDownloadEventCallback() {
        return null;
    }
    @Override
    public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() {
        return null;
    }
    @Override
    public NflcLoadImageEventCallback getNflcLoadImageEventCallback() {
        return null;
    }
    @Override
    public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() {
        return null;
    }
    @Override
    public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() {
        return null;
    }
    @Override
    public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() {
        return this;
    }
    @Override
    public NflcRendererEventCallback getNflcRendererEventCallback() {
        return null;
    }
    @Override
    public NflcUploadEventCallback getNflcUploadEventCallback() {
        return null;
    }
}
