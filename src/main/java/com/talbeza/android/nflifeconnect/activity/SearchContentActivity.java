/*
 * Runs a keyword search screen. The typed text, cut to 32 characters, goes to
 * SearchContentAdapter, which fills the result list and reports back through notifySearchDone.
 * Starting a search sets _isWaitSearchResult and hides the list, the no-result text and the
 * separator. notifySearchDone then shows either the list, sliding in from below, or the no-result
 * text, and clears the flag. If the adapter cannot release its data at once, the search button
 * first halts image loading on a worker thread and starts the search later from a Handler on the
 * UI thread. The Enter key starts the search directly.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ISearchContent;
import com.talbeza.android.nflifeconnect.widget.SearchContentAdapter;

// コンテンツ検索画面
public class SearchContentActivity extends Activity implements ISearchContent {

    protected void LogOut_D(String Message) {
        LogOut.D(this, Message);
    }

    protected void LogOut_E(String Message) {
        LogOut.E(this, Message);
    }

    // 検索キーの最大の長さ
    private static final int MAX_SEARCH_kEY_LENGTH = 32;
    
    // 仮想キーボードを管理するクラス
    private InputMethodManager _iMM;

    // 検索結果リストのアダプタクラス
    private SearchContentAdapter _resultListAdapter;

    // 検索結果リスト
    private ListView _resultList = null;
  
    // 検索実行ボタン
    private ImageButton _executeSearch;
    // 検索文字列編集ボックス
    private EditText    _textSearch;
    
    // 検索結果がないときに表示するTextView
    private TextView _noResultFound;
    
    // リスト背景画像の区切り線
    private ImageView _lineSeparator;
   
    // 自分自身のインスタンス
    private SearchContentActivity _self;
    
    // 検索中の場合はTrue
    private boolean _isWaitSearchResult = false;

    // 画面アニメーション用の画面の縦幅
    int _scrennHeight;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	LogOut_D("onCreate In");

        setContentView(R.layout.search_contens);
	_textSearch = (EditText)findViewById(R.id.text_search);
	_executeSearch = (ImageButton)findViewById(R.id.execute_search);
	_noResultFound = (TextView)findViewById(R.id.no_result_found);
        _lineSeparator = (ImageView)findViewById(R.id.line_separator);
        
	_resultList = (ListView)findViewById(R.id.list_view_search_result);

	_iMM = (InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE);
	
	// The adapter gets this activity so it can call notifySearchDone. It is created before
	// Initialize, which registers it as the list's click and scroll listener.
	_resultListAdapter = new SearchContentAdapter(this);
	
	// Kept so the anonymous listeners and the Handler can reach startSearch.
	_self = this;
	
	// 初期化
	Initialize();

	LogOut_D("onCreate Out");
    }

    // データ取得完了
    @Override
    public void notifySearchDone(int cnt) {
	// cnt is the number of results; zero or a negative value takes the no-result branch.
	LogOut_D("notifySearchDone In");

	// ラインの表示
	_lineSeparator.setVisibility(View.VISIBLE);
	
	if (cnt > 0) {
	    // The adapter is attached here rather than in onCreate because the no-result branch
	    // detaches it, so each search with results attaches it again.
	    _resultList.setAdapter(_resultListAdapter);
	    _noResultFound.setVisibility(View.GONE);
	    _resultList.setVisibility(View.VISIBLE);
	    // リストスライドアニメーション
	    float fromX = 0;
	    float toX = fromX;
	    // The values are pixel offsets from the list's own position. Starting at _scrennHeight,
	    // which is read in Initialize, puts the list below the screen; it then moves back to its
	    // own position over 100 ms.
	    float fromY = _scrennHeight;
	    float toY = 0;
	    TranslateAnimation translate = 
	        new TranslateAnimation(fromX, toX, fromY, toY);
	    translate.setDuration(100);
	    // The slide starts slowly and is fastest as the list reaches its own place.
	    translate.setInterpolator(new AccelerateInterpolator());
	    _resultList.startAnimation(translate);
	}
	else {
	    // もし前回検索結果があった場合のため、最初にリストのアダプタをnullにしておく
	    _resultList.setAdapter(null);
	    _resultList.setVisibility(View.GONE);
	    _noResultFound.setVisibility(View.VISIBLE);
	}
	
	// 待ち状態解除
	_isWaitSearchResult = false;
	
	LogOut_D("notifySearchDone Out");
    }
   
    // 検索開始
    private void startSearch() {
	// 検索中の場合は何もしない
	if (_isWaitSearchResult == false) {
	    // 検索が同時に複数発行されることを防ぐ
	    // 変数読み取り
	    SpannableStringBuilder strbld = (SpannableStringBuilder) _textSearch.getText();
	    // 文字列あるかチェック
	    if (strbld != null) {
		// Nothing happens for an empty box. A 40-character key is cut to its first 32 characters
		// and written back, so the box shows the key that is actually searched.
		String str = strbld.toString();
		// 文字列があるか
		if (str.length() != 0) {
		    // 文字数チェックを行う
		    if(str.length() > MAX_SEARCH_kEY_LENGTH)
		    {
		    	// 前から32文字を設定して置く
		    	// 最大の文字数より大きい場合は最大の文字数にする。
		    	str = str.substring(0, MAX_SEARCH_kEY_LENGTH);
		    	_textSearch.setText(str);
		    }
			
		    // 仮想キーボードを消す
		    if (_iMM.isActive()) {
			// Hides the keyboard so it does not cover the list that appears when results arrive.
			_iMM.hideSoftInputFromWindow(_textSearch.getWindowToken(), 0);
		    }

		    LogOut_D("startSearch Key = " + str);

		    // 待ち状態にセット
		    _isWaitSearchResult = true;

		    // Both stay hidden until notifySearchDone picks one. The adapter's old data is
		    // released before getResources loads data for the new key.
		    _noResultFound.setVisibility(View.GONE);
		    _resultList.setVisibility(View.GONE);

		    // ラインを非表示にする
		    _lineSeparator.setVisibility(View.INVISIBLE);
		    
		    // 現在のデータを削除
		    _resultListAdapter.releaseResources();
		    // リソース取得
		    _resultListAdapter.getResources(str);
		    // リスト更新
		    _resultListAdapter.notifyDataSetChanged();

		    LogOut_D("startSearch Out");
		}
	    }        
	}
    }

    // 初期画面表示
    private void Initialize() {
        
	// 検索ボタンOnClickリスナ
	_executeSearch.setOnClickListener(new View.OnClickListener() {
		@Override
		    public void onClick(View v) {
		    // An empty box does what the Enter key does with it: nothing, and the results stay.
		    if (_textSearch.getText().length() == 0)
			return;
		    // The boolean from releaseResources picks the path. true starts the search at once
		    // (startSearch releases again, harmlessly); false first halts image loading behind a
		    // progress dialog.
		    if (_resultListAdapter.releaseResources())
			{
			    _self.startSearch();
			}
		    else
			{
			    // 画像ロードを停止してから検索する
			    // プログレスダイアログ生成
			    final ProgressDialog progress;
			    progress = new ProgressDialog(SearchContentActivity.this);
			    // The Handler is created here, on the UI thread, so handleMessage and startSearch
			    // run there even though the message comes from the worker thread. onDestroy nulls
			    // the adapter, so a message arriving after that starts nothing.
			    final Handler searchHandler = new Handler() {
				    @Override
				    public void handleMessage(Message msg) {
					if (_resultListAdapter != null)
					    _self.startSearch();
				    }
				};
			    progress.setMessage(getString(R.string.dialog_waitmessage));
			    progress.show();
			    // dmcHaltLoadImages blocks this worker thread, not the UI. Only after it returns
			    // is the search message sent and the dialog closed.
			    Thread th = new Thread() {
				    @Override
				    public void run() {
					NflcInterface.dmcHaltLoadImages();
					// メッセージ通知
					Message empty_message = searchHandler.obtainMessage();
					searchHandler.sendMessage(empty_message);
					// ダイアログを閉じる
					progress.cancel();
				    }
				};
			    th.start();
			}
		}
	    });
	
	// 検索文字列編集ボックスEnterキーのOnKeyリスナ
	_textSearch.setOnKeyListener(new View.OnKeyListener() {
		@Override
		    public boolean onKey(View v, int keyCode, KeyEvent event) {
		    // Only the key-up of Enter starts a search, and returning true consumes it. Every
		    // other event goes to the default key handling.
		    if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
		        _self.startSearch();
		        return true;
		    } else {
		        return false;
		    }
		}
	    });

	// ListViewのリスナ
	_resultList.setOnItemClickListener(_resultListAdapter);
	// The same adapter receives item clicks and scroll events from the list.
	_resultList.setOnScrollListener(_resultListAdapter);
	
	// スライドアニメーション用の画面の縦幅
	WindowManager wm = getWindowManager();
	Display disp = wm.getDefaultDisplay();
	// Height in pixels, read once here and used as the starting offset of the slide in
	// notifySearchDone.
	_scrennHeight = disp.getHeight();

    }

    
    // 終了
    @Override
    protected void onDestroy() {
	// リソース破棄
	if (_resultListAdapter != null) {
	    // リソース破棄
	    _resultListAdapter.releaseResources();
	    // Nulling the adapter makes the Handler's null check skip a search that would arrive after
	    // destruction.
	    _resultListAdapter = null;
	}    
	super.onDestroy();
    }
}
