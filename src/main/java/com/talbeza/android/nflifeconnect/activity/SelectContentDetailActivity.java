/*
 * Shows a detail screen where items of one content group are picked for download, using a static
 * NflcAdapter set through setAdapter before launch. onCreate reads a title and an isListView flag
 * from the Intent. initializeView then attaches the adapter to either a ListView or a GridView and
 * hides the other. The download button starts disabled and is handed to the adapter; pressing it
 * sums the item sizes and shows a confirmation dialog. Resume, pause, Back and the menu drive the
 * adapter's select mode as in SelectContentActivity.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ISelectContent;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

import java.util.ArrayList;

// ファイル選択画面(各コンテンツ詳細)
public class SelectContentDetailActivity extends Activity {

    protected void LogOut_D(String Message) {
	LogOut.D(this, Message);
    }

    protected void LogOut_E(String Message) {
	LogOut.E(this, Message);
    }

    // Intentから渡されるデータ
    private boolean _isListView;
    /**
     * Read from the "title" extra; it is null when the extra is missing.
     */
    private String _title;

    private ImageButton _downloadButton;
    private GridView _gridView;
    private ListView _listView;

    // コンテンツ選択可能アダプタクラス
    //  選択ファイルの選択/未選択を判定用アダプタ
    private static NflcAdapter _adapter = null;

    // 選択可能アダプタのインターフェース
    private static ISelectContent _selectContentIf = null;

    // ダウンロード用ダイアログリスナ
    private View.OnClickListener _executeDownload = new View.OnClickListener() {
	    @Override
		public void onClick(View v) {

		// Counts the adapter's target IDs and adds up their parsed size strings, skipping null
		// sizes; the count and the formatted total fill dialog_downloadmsg.
		ArrayList<Integer> id_list = _selectContentIf.getTargetIdList();
		int target_cnt = id_list.size();
		// データサイズ取得
		long data_size = 0;
		for(int i = 0; i < target_cnt; i++) {
		    String size_string = NflcInterface.dmcGetContentInfoSize(id_list.get(i).intValue());
		    if (size_string != null) {
			Long l = new Long(size_string);
			data_size += l;
		    }
		}
		// ダイアログメッセージ作成
		String Message = getString(R.string.dialog_downloadmsg);

		// ダウンロードダイアログ生成&表示
		AlertDialog.Builder dl_dialog = new AlertDialog.Builder(SelectContentDetailActivity.this);
		// タイトル(ダウンロード)
		dl_dialog.setTitle(R.string.dialog_downloadtitle);
		// メッセージ(件数と合計サイズ)
		dl_dialog.setMessage(String.format(Message, target_cnt, Formatter.formatFileSize(SelectContentDetailActivity.this, data_size)));
		// ボタン（はい）設定
		dl_dialog.setPositiveButton(
					    R.string.button_ok,
					    new DialogInterface.OnClickListener()
					    {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    // OK only dismisses; Cancel does nothing further either.
						    dialog.dismiss();
						}
					    }
					    );
		// ボタン（キャンセル）設定
		dl_dialog.setNegativeButton(
					    R.string.button_cancel, 
					    new DialogInterface.OnClickListener()
					    {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    // NOP
						}
					    }
					    );
		dl_dialog.show();
	    }
	};


    // セレクトリスト画面構築
    private void initializeView() {

	setContentView(R.layout.select_content_listview);

	// タイトル(選択したファイルをダウンロードする)
	TextView title = (TextView)findViewById(R.id.title);
	TextView text = (TextView)findViewById(R.id.text);
	title.setText(_title);
	text.setText(R.string.download_selected);
	// ダウンロードボタン生成
	_downloadButton = (ImageButton)findViewById(R.id.download);
	// 禁止にしておく
	_downloadButton.setEnabled(false);
	// ダウンロードダイアログリスナ
	_downloadButton.setOnClickListener(_executeDownload);
	// アダプタに登録
	_selectContentIf.setExecuteButton(_downloadButton);

	// Both views come from the same layout. _isListView decides which one is shown and gets the
	// adapter; the other stays gone.
	_listView = (ListView) findViewById(R.id.list_view_items);
	_gridView = (GridView) findViewById(R.id.grid_thumbnail_grid);
	// リスト、グリッドにアダプター設定
	if (_isListView) {
	    _listView.setVisibility(View.VISIBLE);
	    _gridView.setVisibility(View.GONE);
	    _listView.setAdapter(_adapter);
	} else {
	    _listView.setVisibility(View.GONE);
	    _gridView.setVisibility(View.VISIBLE);
	    _gridView.setAdapter(_adapter);
	}
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	LogOut_D("onCreate()");
	// Recreated in a new process, the adapter handed over by setAdapter is gone: close.
	if (_adapter == null) {
	    // Returning after finish skips initializeView, and Android goes to onDestroy without
	    // onResume, so _selectContentIf is not used while it is unset.
	    finish();
	    return;
	}

	// Intent取得
	Intent intent = getIntent();
	_title = intent.getStringExtra("title");
	// Defaults to true, so a missing extra gives the ListView.
	_isListView = intent.getBooleanExtra("isListView", true);

	initializeView();
    }

    @Override
    protected void onStart() {
        super.onStart();
	
    }

    public static void setAdapter(NflcAdapter adapter) {
	_adapter = adapter;
	try {
	    // If the adapter does not implement ISelectContent, the exception is only logged. _adapter
	    // then holds the new adapter while _selectContentIf keeps its earlier value, which is null
	    // on first use.
	    _selectContentIf = (ISelectContent)_adapter;
	} catch (ClassCastException ex) {
	    LogOut.D(SelectContentActivity.class, "ex");
	}
	// A null adapter throws NullPointerException here.
	LogOut.D(SelectContentActivity.class, "setAdapter name = " + adapter.getClass().getName());
    }
    
    @Override
    protected void onResume() {
	// Select mode starts before super.onResume and ends in onPause before super.onPause.
	_selectContentIf.startSelectMode();
	super.onResume();
    }
    
    @Override
    protected void onPause() {
	_selectContentIf.endSelectMode();
	super.onPause();
    }
    
    @Override
    protected void onStop() {
	LogOut_D("onStop()");
	super.onStop();
    }
    @Override
    protected void onDestroy() {
	LogOut_D("onDestroy()");
	super.onDestroy();
    }   
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	MenuInflater menuinflat = getMenuInflater();
	menuinflat.inflate(R.menu.selectmode_menu, menu);
	return super.onCreateOptionsMenu(menu);
    }
    // 選択メニュー処理
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	// Any other item ID gets only the default handling below.
	switch (item.getItemId()) {
	    // 全選択
	case R.id.menu_selectall:
	    _selectContentIf.setCheckedAll(true);
	    break;

	    // 全解除
	case R.id.menu_selectnone:
	    _selectContentIf.setCheckedAll(false);
	    break;
	  
	}
    
	return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent  event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // On Back, destroySelectMode runs before the default Back handling; other keys get only
	    // the default handling.
	    _selectContentIf.destroySelectMode();
	}
	return super.onKeyDown(keyCode, event);
    }
}
