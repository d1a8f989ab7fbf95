/*
 * Shows a flat thumbnail grid for one album or server, choosing the adapter from the inherited
 * _category: 0 gives the album adapter, 1 the server adapter, and any other value the album
 * adapter. The adapter is built once in onStart, attached to the grid in onResume and detached in
 * onPause and onStop, with pending image loads cancelled on pause. Remote playback and download
 * both hand the same adapter to the next screen through static setters. Their results return
 * through onActivityResult with request codes 3 and 1.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAdapter;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAlbumAdapter;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailServerAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * アルバム、サーバーなど画像一覧表示の親画面のActivity
 *
 * @detail
 * ※カテゴリに応じたGridPhotoThumbnailAdapterのインスタンスをセットして使用する
 */
public class ThumbnailFlatViewActivity extends ThumbnailViewActivity {
    /** ******************************************************************************************
     * フィールド
     *
     * アプリケーション内で利用するフィールド
     ** ******************************************************************************************/
    // グリッドビュー
    protected GridView _gridView;
    // グリッドビューのビューアダプタ
    protected GridPhotoThumbnailAdapter _adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   }


  /**
   * 画面初期化の処理
   *
   */
    @Override
    protected void initializeView() {

        // Only sets the layout and title; the grid is looked up later in onStart.
        setContentView(R.layout.thumbnailview);
        TextView title_view = (TextView) findViewById(R.id.grid_thumbnail_title);
        title_view.setText(_title);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The adapter, listeners and context menu are set up only on the first start; later starts
        // reuse them.
        if (_adapter == null) {
            // アダプターの切り替え
            switch (_category) {
            case 0:
                _adapter = new GridPhotoThumbnailAlbumAdapter(this, _tag);
                
                break;

            case 1:
                _adapter = new GridPhotoThumbnailServerAdapter(this, _tag);
                
                break;

            default:
                _adapter = new GridPhotoThumbnailAlbumAdapter(this, _tag);

                break;
            }

            // The grid is found in the layout set by initializeView.
            _gridView = (GridView) findViewById(R.id.grid_thumbnail_grid);

            // リソースの取得
            _adapter.getResources();

            // 必要なリスナーを登録
            _gridView.setOnItemClickListener(_adapter);
            // The adapter also serves as click, scroll and long-click listener, so item handling
            // lives in the adapter.
            _gridView.setOnScrollListener(_adapter);
            _gridView.setOnItemLongClickListener(_adapter);

            // コンテキストメニュー対応
            registerForContextMenu(_gridView);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reattached on every resume, since onPause detaches it.
        _gridView.setAdapter(_adapter);
    }

    @Override
    protected void onDestroy() {
        _adapter = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Detaching and cancelling loads stops thumbnail work while the screen is hidden.
        _gridView.setAdapter(null);
        NflcInterface.dmcCancelLoadImages();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // グリッドビューからアダプターを外す
        _gridView.setAdapter(null);
    }

    /**
     * 戻り値の結果に応じた処理を実施
     * @param requestCode リクエストコード
     * @param resultCode 処理結果
     * @param data 引きつぎデータ
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
        // 遠隔再生から戻った場合
        case 3:
            // Returning from remote play with OK reattaches the adapter; any other result only
            // asks the grid to redraw.
            if(resultCode == RESULT_OK) {
                //gridview
                GridView grid = (GridView) findViewById(R.id.grid_thumbnail_grid);
                grid.setAdapter(_adapter);
            }else{
                _adapter.notifyDataSetChanged();
            }
            break;

        // リストビュー等から戻った場合
        case 1:
            // From the detail screen or list view, an OK result forwards the "DATA" integer list
            // to this screen's caller and closes this screen; other results leave it open.
            if (resultCode == RESULT_OK && requestCode == 1) {
                ArrayList<Integer> item = data.getIntegerArrayListExtra("DATA");
                // 受け取ったデータを呼び出し元へ引き継ぐ
                setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("DATA", item));
                // 自身を終了
                finish();
            }
            break;
        }
    }

    @Override
    protected void onSelectedRenderer(NflcDeviceRenderer renderer, String title) {
        Intent intent = new Intent(this, RemoteImagePlay.class);
        intent.putExtra("isList", false);
        intent.putExtra("title", title);
        
        //リクエスト先で写真配信等をする際に必要なRendererインスタンスの引き渡し
        RemoteImagePlay.setRenderer(renderer);
        //一覧を引き渡す
        RemoteImagePlay.setAdapter(_adapter);
        startActivityForResult(intent,
                3);

    }
    
    /**
     * 再生するデバイスの選択ダイアログの結果が返されてきた際に呼び出される。
     * @param 再生するインデクスの選択／DMR再生かどうかの結果／ユーザの選択したレンダラー
     */
    @Override
    public void callBackFromSelectPlayerDialog(boolean isDMR,Map<String,Integer> values,NflcDeviceRenderer renderer) {
        // Key "1" carries the grid position; a missing key fails on unboxing. Only local play uses
        // it.
        int position = values.get("1").intValue();

       //DMRで再生の場合
        if (isDMR==true) {
            onSelectedRenderer(renderer,_title);
            
       //ローカルの場合
        } else {
            //ローカルで再生
            _adapter.startLocalPlay(position);
        }
   }
    
    @Override
    protected String getContextMenuTitle() {
        String s = _adapter.getTitle();
        return s;
    }

    
    @Override
    protected void onContextItemSelectedLocalPlay(MenuItem item) {
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // The position comes from the long-pressed grid cell.
        _adapter.startLocalPlay(menuInfo.position);
    }

    @Override
    protected void onContextItemSelectedDownload(MenuItem item) {
        onSelectedDownload();
    }
    
   /**
    * ダウンロードが選択された際に、コンテンツ詳細選択画面へ遷移
    **/
    private void onSelectedDownload() {
        Intent intent = new Intent(this, SelectContentDetailActivity.class);
        intent.putExtra("title", _title);
        intent.putExtra("isListView", false);
        // The adapter is passed statically, and the result with request code 1 is handled in
        // onActivityResult.
        SelectContentDetailActivity.setAdapter(_adapter);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onOptionsItemSelectedDownload(MenuItem item) {
        onSelectedDownload();
    }

    @Override
    protected void onOptionsItemSelectedRefresh(MenuItem item) {
        NflcInterface.dmcDBRefresh();
        // The adapter is reattached and its resources reloaded only when the release reports
        // success.
        if(_adapter.releaseResources()) {
            _gridView.setAdapter(_adapter);
            //リソースを再取得
            _adapter.getResources();
        }
    }

    @Override
    protected void onOptionsItemSelectedSearch(MenuItem item) {
        Intent intent = new Intent(this, SearchContentActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onOptionsItemSelectedAbout(MenuItem item) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onOPtionsItemSelectedList(MenuItem item) {
        _adapter.releaseResources();

        NflcInterface.dmcHaltLoadImages();
    finish();

             ContentsActivity.changetoList(true);


             // Category 2 starts no list view here; categories 0 and 1 pass their value, and other
             // categories send no "category" extra.
             if (_category != 2) {
                 Intent intent = new Intent(this, ListViewActivity.class);
                 intent.putExtra("title", _title);
                 intent.putExtra("tag", _tag);

                 if (_category == 0) {
                         intent.putExtra("category", 0);

                 }else if(_category == 1){
                     intent.putExtra("category", 1);
                 }
                 
                 intent.setAction(android.content.Intent.ACTION_VIEW);
                 startActivityForResult(intent, 1);
             }
        
    }
}
