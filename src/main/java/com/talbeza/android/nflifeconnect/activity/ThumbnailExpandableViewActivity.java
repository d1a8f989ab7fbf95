/*
 * Shows one month's photos as a list of per-day blocks, each a grid of thumbnails four wide. The
 * month comes from the inherited _tag. updatePhotoList asks NflcInterface for each day's photos
 * from the month's last day down to the first, stopping after 1024 photos, and hands the day
 * titles and per-day lists to a GridPhotoExpandThumbnailAdapter. refresh, run on every resume and
 * from the refresh menu, rebuilds those lists and reattaches the adapter. Before remote playback
 * the shared adapter is cleared and a separate GridPhotoThumbnailDateAdapter goes to
 * RemoteImagePlay; on return with request code 3 the list is detached, and the next resume
 * rebuilds it.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.widget.GridPhotoExpandThumbnailAdapter;
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailDateAdapter;

import java.util.ArrayList;
import java.util.Map;

/**
 * 日毎のセクショニングによる画像一覧表示の親画面のActivity
 */
public class ThumbnailExpandableViewActivity extends
        ThumbnailViewActivity implements View.OnLongClickListener {

    // 一度に表示する上限数
    private static final int NUMBER_OF_DISPLAY_UPPER = 1024;
    

    // コンテンツ情報の格納用リスト
    private ArrayList<ArrayList<NflcContentInfo>> _contentInfoLists;
    // ブロックタイトルを格納するリスト
    private ArrayList<String> _blockTitleList;

    // レイアウト管理
    private LayoutInflater _layoutInflater = null;

    // アダプター
    private GridPhotoExpandThumbnailAdapter _exadapter = null;
    /**
     * Built on the first remote play and reused afterwards; it holds the month's photos for
     * RemoteImagePlay.
     */
    private GridPhotoThumbnailDateAdapter _playRemoteAapter = null;

 // リストビュー
    private ListView _baseListView = null;

    // サムネイル1行あたりの表示数
    private static final int NUM_THUMBNAIL_COULMS = 4;


    /**
     * The order matters: clear the adapter, refill its lists, then attach it and its scroll
     * listener before notifying and loading resources. This needs _exadapter from onStart and the
     * lists and list view from initializeView.
     */
    private void refresh() {
        // リフレッシュ前にアダプターを開放
        _exadapter.clear();

        // ブロックリストとコンテンツリストを再生成
        updatePhotoList(_exadapter);

        _baseListView.setAdapter(_exadapter);
        _baseListView.setOnScrollListener(_exadapter);
        _exadapter.notifyDataSetChanged();
        _exadapter.getResources();

    }
    
    /**
     * @detail
     * This method initialize variables in member using with
     * ArrayList.
     * When member ArrayList was instantiated at least.
     */
    private void tidyListFields() {
        // Tidy at content info lists(field).
        if (_contentInfoLists != null) {
            // Empties each day list and then the outer list; both fields stay allocated and are
            // refilled in place.
            int size = _contentInfoLists.size();
            for (int i = 0; i < size; i++) {
                ArrayList<NflcContentInfo> ci_list = _contentInfoLists.get(i);
                ci_list.clear();
            }
            _contentInfoLists.clear();
        }

        // Tidy at block title lists(field).
        if (_blockTitleList != null) {
            _blockTitleList.clear();
        }
    }


    // 表示する月のデータを日毎に取得を行う
    private boolean updatePhotoList(GridPhotoExpandThumbnailAdapter adapter) {
        // リストを初期化
        tidyListFields();

        // ブロックタイトルに表示する日ごとのコンテンツ数
        int res_cnt = 0;
        // ブロックリストとコンテンツリストを更新する数をカウント
        int total_cnt = 0;
        
        // The month is the text after the last "-" of _tag, e.g. a tag ending "-07" gives 7;
        // non-numeric text there makes Integer.valueOf throw.
        int index = _tag.lastIndexOf("-",_tag.length());
        int month = Integer.valueOf(_tag.substring(index+1));

        // Days per month, with February fixed at 29, so in a 28-day February the query for day 29
        // still runs.
        final int [] MONTHS={31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

        int start=MONTHS[month-1];
        String day = "";


        // Walks from the last day backward, so blocks appear latest day first; the loop also stops
        // once 1024 photos are collected.
        for (int i = start; i >= 1 && total_cnt < NUMBER_OF_DISPLAY_UPPER; --i) {
            // Builds a two-digit day suffix: i=5 gives "-05" and i=23 gives "-23".
            day = _tag + "-" + (i / 10) + (i % 10);
            // 指定したパラメータに基づいて、コンテンツ情報リストを取得
            ArrayList<NflcContentInfo> ci_list = NflcInterface
                    .dmcGetPhotoListByDate(day, NUMBER_OF_DISPLAY_UPPER - total_cnt, false);

            // Each query is capped at the remaining budget, e.g. after 1000 photos the next day
            // can return at most 24; null and empty results are both skipped, so days without
            // photos get no block.
            if (ci_list != null) {
                if (!ci_list.isEmpty()) {
        
                    LogOut_D("updatePhotoByDate day = " + day + " res_cnt = "
                            + ci_list.size());

                    // The block title is the day then the count, e.g. 12 photos on day 5 give
                    // "5(12)".
                    res_cnt = ci_list.size();
                    total_cnt += res_cnt;

                    // ブロックタイトルの追記「day」＋「カッコ」＋「数」
                    _blockTitleList.add(i + "(" + res_cnt + ")");
                    // Titles and lists are added together, so block k's title and photos share
                    // index k.
                    _contentInfoLists.add(ci_list);
                }
            }

        }

        // The block count is the number of days with photos, not the number of days in the month.
        adapter.setNumBlocks(_blockTitleList.size());
        adapter.setNumThumbnailCoulms(NUM_THUMBNAIL_COULMS);
        adapter.setBlockTitle(_blockTitleList);
        adapter.setContentInfo(_contentInfoLists);

        return true;
    }

    /**
     * 画面構築＜override関数＞
     */
    @Override
    protected void initializeView() {

        // レイアウトファクトリーを取得
        _layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        
        // メンバー変数の生成・初期化
        _contentInfoLists = new ArrayList<ArrayList<NflcContentInfo>>();
        // Created once here and tidied in place on each refresh, never reallocated.
        _blockTitleList = new ArrayList<String>();

        // レイアウトファイルからViewを生成・初期化
        View base_layout = _layoutInflater.inflate(
                R.layout.expandthumbnail_base, null);
        // View titleの参照取得
        TextView text_view = (TextView) base_layout.findViewById(R.id.title);
        text_view.setText(_title);

        // 各種Viewをこの時点で画面に表示する
        setContentView(base_layout);

        // Create list view(on a scrollview).
        _baseListView = (ListView) findViewById(R.id.list_base);
        // Register listener to list view.
        _baseListView.setOnLongClickListener(this);
        // Context menu registration supplies the long-press menu; onLongClick returns false, so it
        // does not consume the press.
        registerForContextMenu(_baseListView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // After activity has created, this method is executed.
        super.onCreate(savedInstanceState);
        LogOut_D("onCreate");

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogOut_D("onStart");

        // GridPhotoExpandThumbnailAdapterを生成
        if (_exadapter == null) {
            // Obtained once and kept across stops; only onDestroy and onBackPressed drop it.
            _exadapter = GridPhotoExpandThumbnailAdapter.getInstance(this);
        }
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogOut_D("onResume");

        // Rebuilds on every resume, including after returning from remote playback.
        refresh();


    }

    @Override
    protected void onPause() {
        super.onPause();
        LogOut_D("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogOut_D("onStop");
    }

    @Override
    protected void onDestroy() {
        // アダプターを開放
        if (_exadapter != null) {
            // The null check covers onBackPressed having already cleared and dropped the adapter.
            _exadapter.clear();
            _exadapter = null;
        }

        super.onDestroy();
        LogOut_D("onDestroy");

    }

    // システムバックボタンが押された
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // メンバー変数を開放
        if (_exadapter != null) {
            _exadapter.clear();
            _exadapter = null;
        }

        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 3, sent by onSelectedRenderer, is handled; other codes are ignored.
        switch (requestCode) {
            // 遠隔再生から戻った場合
            case 3:
                // メンバー変数を解放
                if (_exadapter != null) {
                    _exadapter.clear();
                }

                if (_baseListView != null) {
                    // Detaching leaves the list empty until the refresh in onResume, which runs
                    // after this callback.
                    _baseListView.setAdapter(null);
                }

                break;

            default:
                break;
        }

    }

    /**
     * ヘッダーのタイトルを取得する<br />
     * @return String ContextMenuのheaderに表記する文字
     */
    @Override
    protected String getContextMenuTitle() {
        LogOut_D("getContextMenuTitle");
        
        // Returns null once the adapter has been dropped, e.g. after back was pressed.
        return ((_exadapter == null) ? null : _exadapter.getTargetPhotoTitle());
        
    }

    /**
     * 写真を選択した際にDLNA再生を開始する
     * @param renderer ユーザが選択したレンダラー，title レンダラーに再生させる画像のタイトル
     */
    @Override
    protected void onSelectedRenderer(NflcDeviceRenderer renderer, String title) {

        // 再生を行う前に、不要なリソースを開放しておく。
        _exadapter.clear();
        // The shared adapter is emptied and detached before the separate play adapter loads its
        // own resources.
        _baseListView.setAdapter(null);
        
        if (_playRemoteAapter == null){
            // 既に生成済みのアダプターがあれば使いまわす。
            _playRemoteAapter = new GridPhotoThumbnailDateAdapter(this,_tag);
        }
        // Resources are reloaded on every play, including when the adapter is reused.
        _playRemoteAapter.getResources();
        
        
        // The title and "isList" flag go as extras, while the renderer and adapter go through
        // static setters; request code 3 brings control back to onActivityResult.
        Intent intent = new Intent(this, RemoteImagePlay.class);
        intent.putExtra("isList", false);
        intent.putExtra("title", title);
        
      //リクエスト先で写真配信等をする際に必要なRendererインスタンスの引き渡し
        RemoteImagePlay.setRenderer(renderer);
      //一覧を引き渡す
        RemoteImagePlay.setAdapter(_playRemoteAapter);
        startActivityForResult(intent,
                3);
    }
    
    @Override
    protected void onContextItemSelectedLocalPlay(MenuItem item) {
        // Ignores the menu item and plays the adapter's target photo.
        _exadapter.startLocalPlay(_exadapter.getTargetPhotoID());
    }

    @Override
    protected void onContextItemSelectedDownload(MenuItem item) {
    }

    @Override
    protected void onOptionsItemSelectedRefresh(MenuItem item) {
        // DMC DB refresh
        NflcInterface.dmcDBRefresh();
        // The database is refreshed first so the rebuilt lists see its data.
        refresh();
    }

    /*
     * (非 Javadoc)
     * 
     * @see
     * com.talbeza.android.nflifeconnect.activity.ThumbnailViewActivity
     * #onOptionsItemSelectedSearch(android.view.MenuItem)
     */
    @Override
    protected void onOptionsItemSelectedSearch(MenuItem item) {
        Intent intent = new Intent(this, SearchContentActivity.class);
        startActivity(intent);

    }

    /**
     * アプリケーションのInformationを表示する画面への遷移
     */
    @Override
    protected void onOptionsItemSelectedAbout(MenuItem item) {
        Intent intent = new Intent(this, HelpActivity.class);
        startActivity(intent);

    }
    /* 
     * Overrided method.
     * oMenuItem select：Download item
     */
    @Override
    protected void onOptionsItemSelectedDownload(MenuItem item) {
    }
    
    /**
     * 長押し処理
     * 
     * ログを出力するのみ
     */
    @Override
    public boolean onLongClick(View v) {

        LogOut_D("List View onLongClick!!!!!!");
        // Returning false leaves the press unconsumed.
        return false;
    }
    
    /** 
     * リストビュー選択時の処理
     * 本activiyを終了して、ListViewActivityに遷移
     */
    @Override
    protected void onOPtionsItemSelectedList(MenuItem item) {
        
        // Resources are released and image loads halted before finishing, so nothing keeps loading
        // for a closed screen.
        _exadapter.releaseResources();
        
        NflcInterface.dmcHaltLoadImages();
        finish();

        ContentsActivity.changetoList(true);

        // Only category 2 opens the list view from here, passing the same title and tag, with
        // request code 1.
        if (_category == 2) {
                            Intent intent = new Intent(this, ListViewActivity.class);
                            intent.putExtra("title", _title);
                            intent.putExtra("tag", _tag);
                            intent.putExtra("category", 2);
                            intent.setAction(android.content.Intent.ACTION_VIEW);
                            startActivityForResult(intent, 1);
                        }
    }

    //再生するフォト一覧のタイルインデックスを指定してもらい、インデクス上のポジションからレンダラーを指定させる
    @Override
    public void callBackFromSelectPlayerDialog(boolean isDMR,
            Map<String, Integer> values, NflcDeviceRenderer renderer) {
        // values must contain key "1" (the list row); a missing key fails on unboxing. The row
        // holds a day's photos, so the long-pressed photo is the adapter's target photo.
        int position = values.get("1").intValue();
        if (isDMR == true) {
            // The screen title, not the photo's, is what gets passed on.
            onSelectedRenderer(renderer, _title);
        } else {
            _exadapter.startLocalPlay(_exadapter.getTargetPhotoID());
        }
    }

}
