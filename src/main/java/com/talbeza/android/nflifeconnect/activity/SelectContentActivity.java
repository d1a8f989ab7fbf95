/*
 * Shows a screen for selecting content items in one of 19 list or grid layouts, driven by a static
 * NflcAdapter that must be handed over through setAdapter before the activity starts. The Intent's
 * viewIndex picks the _viewInfo row whose box is shown and whose title is used. A contentType of 3
 * shows the upload button, and any other value shows the download button. Each button starts
 * disabled and is passed to the adapter through setExecuteButton; pressing it sums the sizes of
 * the adapter's target IDs and shows a confirmation dialog with count and total size. The
 * adapter's select mode follows the activity: started in onResume, ended in onPause, destroyed on
 * Back. The menu checks or unchecks all items.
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
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ISelectContent;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

import java.util.ArrayList;

// ファイル選択画面(各コンテンツ)
public class SelectContentActivity extends Activity {

    protected void LogOut_D(String Message) {
	LogOut.D(this, Message);
    }

    protected void LogOut_E(String Message) {
	LogOut.E(this, Message);
    }

    // 画面データ作成用インデックステーブルの列
    // 引数  1:アダプタ種別  2:LayoutID  3:GridView/ListViewID  4:タイトルリソースID
    private static final int VIEWINFO_BASE_LAYOUT_ID = 1;
    /**
     * Column indices into each _viewInfo row. Column 0, which has no constant, holds the view
     * index compared with the Intent's viewIndex.
     */
    private static final int VIEWINFO_ADAPTERVIEW_ID = 2;
    /**
     * In the table below, column 0 runs from 0 through 18 in row order, so a row's value equals
     * its position. The title column holds string resource IDs.
     */
    private static final int VIEWINFO_TITLE_ID = 3;

    // タイトル作成用リストデータ(ID、引数参照)
    private static final int[][] _viewInfo =
	{
	    // all_photos_grid
	    {
	        0,
	        R.id.grid_all_photos,
	        R.id.grid_all_photos_grid,
	        R.string.category_all
	    },
	    // photo_group_album_grid
	    {
	        1,
	        R.id.grid_photo_group_album,
	        R.id.grid_photo_group_album_grid,
	        R.string.category_album
	    },
	    // photo_group_server_grid
	    {
	        2, 
	        R.id.grid_photo_group_server,
	        R.id.grid_photo_group_server_grid,
	        R.string.category_server
	    },
	    // photo_group_date_grid
	    {
	        3,
	        R.id.grid_photo_group_date,
	        R.id.grid_photo_group_date_grid,
	        R.string.category_date
	    },
	    // all_photos
	    {
	        4,
	        R.id.list_all_photos,
	        R.id.list_all_photos_items,
	        R.string.category_all
	    },
	    // photo_group_album
	    {
	        5,
	        R.id.list_photo_group_album,
	        R.id.list_photo_group_album_items,
	        R.string.category_album
	    },
	    // photo_group_server
	    {
	        6,
	        R.id.list_photo_group_server,
	        R.id.list_photo_group_server_items,
	        R.string.category_server
	    },
	    // photo_group_date
	    {
	        7,
	        R.id.list_photo_group_date,
	        R.id.list_photo_group_date_items,
	        R.string.category_date
	    },
	    // all_musics
	    {
	        8,
	        R.id.list_all_musics,
	        R.id.list_all_musics_items,
	        R.string.category_all
	    },
	    // music_group_album
	    {
	        9,
	        R.id.list_music_group_album,
	        R.id.list_music_group_album_item,
	        R.string.category_album
	    },
	    // music_group_server
	    {
	        10,
	        R.id.list_music_group_server,
	        R.id.list_music_group_server_items,
	        R.string.category_server
	    },
	    // music_group_artist
	    {
	        11,
	        R.id.list_music_group_artist,
	        R.id.list_music_group_artist_items,
	        R.string.category_artist
	    },
	    // all_movies
	    {
	        12,
	        R.id.list_all_videos,
	        R.id.list_all_movies_items,
	        R.string.category_all
	    },
	    // video_group_server
	    {
	        13,
	        R.id.list_video_group_server,
	        R.id.list_video_group_server_items,
	        R.string.category_server
	    },
	    // video_group_date
	    {
	        14,
	        R.id.list_video_group_date,
	        R.id.list_video_group_date_items,
	        R.string.category_date
	    },
	    // my phone grid photo
	    {
	        15,
	        R.id.myphone_grid_photo,
	        R.id.myphone_grid_photo_grid,
	        R.string.category_photo
	    },
	    // my phone list photo
	    {
	        16,
	        R.id.myphone_list_photo,
	        R.id.myphone_list_photo_list,
	        R.string.category_photo
	    },
	    // my phone music
	    {
	        17,
	        R.id.myphone_music,
	        R.id.myphone_list_music,
	        R.string.category_music
	    },
	    // my phone video
	    {
	        18,
	        R.id.myphone_video,
	        R.id.myphone_list_video,
	        R.string.category_movie
	    },
	};

    /**
     * Assigned in initializeView; only one of the two is visible at a time.
     */
    ImageButton _downLoadButton = null;
    ImageButton _uploadButton = null;


    // コンテンツ選択可能アダプタクラス
    //  選択ファイルの選択/未選択を判定用アダプタ
    private static NflcAdapter _adapter = null;

    // 選択可能アダプタのインターフェース
    private static ISelectContent _selectContentIf = null;

    // アップロード用ダイアログリスナ
    private View.OnClickListener _executeUpload = new View.OnClickListener() {
	    @Override
		public void onClick(View v) {

		// Target IDs come from the adapter, and each ID's size string is parsed as a decimal long.
		// A null size is skipped. For example, sizes "1000", null and "2048" give a count of 3 and
		// a total of 3048 bytes. A non-numeric string would make new Long throw
		// NumberFormatException.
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
		String Message = getString(R.string.dialog_uploadmsg);

		// アップロードダイアログ生成&表示
		AlertDialog.Builder up_dialog = new AlertDialog.Builder(SelectContentActivity.this);
		// タイトル(アップロード)
		up_dialog.setTitle(R.string.dialog_uploadtitle);
		// メッセージ(件数と合計サイズ)
		up_dialog.setMessage(String.format(Message, target_cnt, Formatter.formatFileSize(SelectContentActivity.this, data_size)));
		// ボタン（はい）設定
		up_dialog.setPositiveButton(
					    R.string.button_ok,
					    new DialogInterface.OnClickListener()
					    {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    // OK only dismisses; like Cancel, it starts nothing.
						    dialog.dismiss();
						}
					    }
					    );
		// ボタン（キャンセル）設定
		up_dialog.setNegativeButton(
					    R.string.button_cancel, 
					    new DialogInterface.OnClickListener()
					    {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						    // NOP
						}
					    }
					    );
		// dialog_uploadmsg is formatted with the count first and then the size text from
		// Formatter.formatFileSize, which turns the byte total into a readable unit.
		up_dialog.show();
	    }
	};

    // ダウンロード用ダイアログリスナ
    private View.OnClickListener _executeDownload = new View.OnClickListener() {
	    @Override
		public void onClick(View v) {

		// Same counting and size summation as _executeUpload; only the title and message resources
		// differ.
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
		AlertDialog.Builder dl_dialog = new AlertDialog.Builder(SelectContentActivity.this);
		// タイトル(ダウンロード)
		dl_dialog.setTitle(R.string.dialog_downloadtitle);
		// メッセージ(件数と合計サイズ)
		dl_dialog.setMessage(String.format(Message, target_cnt, Formatter.formatFileSize(SelectContentActivity.this, data_size)));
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


    // 画面構築
    private void initializeView(int view_index, int content_type) {

        // レイアウト構築
	setContentView(R.layout.select_content);
	// If no row matches view_index, for example the -1 default when the extra is missing, row 0 is
	// shown.
	int select_content_index = 0;

	int box_table_size = _viewInfo.length;

	// レイアウトデータ展開、その前にID検索
	for (int index = 0; index < box_table_size; index++) {
	    // このレイアウトのベースリソースID(BOX)
	    View base = findViewById(_viewInfo[index][VIEWINFO_BASE_LAYOUT_ID]);
	    // Every box is hidden first, so after the loop only the selected one is made visible. Each
	    // base ID must exist in select_content; otherwise findViewById returns null and
	    // setVisibility throws.
	    base.setVisibility(View.GONE);
	    // インデックスからレイアウトID、GridViewID等を生成
	    if (_viewInfo[index][0] == view_index) {
		select_content_index = index;
	    }
	}
	// 表示レイアウトのIDからViewを取得
	View base = findViewById(_viewInfo[select_content_index][VIEWINFO_BASE_LAYOUT_ID]);
	// リストの表示/非表示
	base.setVisibility(View.VISIBLE);
	// リスト、グリッドにアダプター設定
	AbsListView view = ((AbsListView)(findViewById(_viewInfo[select_content_index][VIEWINFO_ADAPTERVIEW_ID])));
	((AdapterView) view).setAdapter((Adapter) _adapter);

	// タイトル(選択したファイルをダウンロードする/をアップロードするの切替)
	TextView message = (TextView)findViewById(R.id.text);
	// ボタン取得
	_uploadButton = (ImageButton)findViewById(R.id.upload);
	// Both buttons live in the shared layout. The branch below shows one, disables it and wires it
	// to its dialog listener.
	_downLoadButton = (ImageButton)findViewById(R.id.download);

	// contentType 3 shows the upload button with the download_selected text. Every other value,
	// including the -1 default, shows the download button with the upload_selected text. In both
	// cases the disabled button is handed to the adapter, and nothing in this class enables it
	// again.
	if (content_type == 3) {
	    // ダウンロードモード
	    message.setText(R.string.download_selected);
	    _downLoadButton.setVisibility(View.GONE);
	    _uploadButton.setVisibility(View.VISIBLE);
	    // 禁止にしておく
	    _uploadButton.setEnabled(false);
	    // アップロードダイアログリスナ
	    _uploadButton.setOnClickListener(_executeUpload);
	    // アダプタに登録
	    _selectContentIf.setExecuteButton(_uploadButton);
	} else {
	    // アップロードモード
	    message.setText(R.string.upload_selected);

	    _uploadButton.setVisibility(View.GONE);
	    _downLoadButton.setVisibility(View.VISIBLE);
	    // 禁止にしておく
	    _downLoadButton.setEnabled(false);
	    // ダウンロードダイアログリスナ
	    _downLoadButton.setOnClickListener(_executeDownload);
	    // アダプタに登録
	    _selectContentIf.setExecuteButton(_downLoadButton);
	}

	// タイトル
	TextView title = (TextView)findViewById(R.id.title);
	// setText with an int loads the string resource from the selected row's title column.
	title.setText(_viewInfo[select_content_index][VIEWINFO_TITLE_ID]);
    }
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
	LogOut_D("onCreate()");
	// Recreated in a new process, the adapter handed over by setAdapter is gone: close.
	if (_adapter == null) {
	    // Returning after finish keeps initializeView from running with no adapter. Android then
	    // moves to onDestroy without onStart or onResume, so the lifecycle calls on
	    // _selectContentIf are not reached.
	    finish();
	    return;
	}
	
	// Intentを取得
	Intent intent = getIntent();
	// Both extras default to -1 when missing; see initializeView for how -1 is handled.
	int view_index = intent.getIntExtra("viewIndex", -1);
	int content_type = intent.getIntExtra("contentType", -1);

	// この時点でViewを選択してVisibilityを設定
	initializeView(view_index, content_type);
    }

    // 選択中のアダプタを外から変更させる
    public static void setAdapter(NflcAdapter adapter) {
	// Static, so the adapter outlives each activity instance and is shared by every instance; it
	// must be set before the activity is started. The cast throws ClassCastException if the
	// adapter does not implement ISelectContent, and a null adapter throws NullPointerException at
	// the log call.
	_adapter = adapter;
	_selectContentIf = (ISelectContent)_adapter;
	LogOut.D(SelectContentActivity.class, "setAdapter name = " + adapter.getClass().getName());
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    // 画面表示
    @Override
    protected void onResume() {
	// 選択モード開始
	_selectContentIf.startSelectMode();
	// Select mode is started before super.onResume runs.
	LogOut_D("onResume()");
	super.onResume();
    }
    
    @Override
    protected void onPause() {
	// 選択モード終了
	_selectContentIf.endSelectMode();
	// Select mode is ended before super.onPause.
	super.onPause();
	LogOut_D("onPause()");
    }
    
    @Override
    protected void onStop() {
	super.onStop();
    }
    @Override
    protected void onDestroy() {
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
	    LogOut_D("select all");
	    _selectContentIf.setCheckedAll(true);
	    break;

	    // 全解除
	case R.id.menu_selectnone:
	    LogOut_D("select none");
	    _selectContentIf.setCheckedAll(false);

	    break;
	  
	}
    
	return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent  event) {
	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // On Back, destroySelectMode runs before the default Back handling, so it comes before the
	    // endSelectMode in onPause when the activity closes. Other keys get only the default
	    // handling.
	    _selectContentIf.destroySelectMode();
	}
	return super.onKeyDown(keyCode, event);
    }
}
