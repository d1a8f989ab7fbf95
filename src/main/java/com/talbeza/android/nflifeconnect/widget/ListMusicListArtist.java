/*
 * Lists the tracks of one artist, named by the tag passed to the constructor. Only the fetch step
 * and the click handling differ from ListMusicListAll. getResourcesEx asks for this artist's
 * tracks, while the parent's getResources still builds the placeholder icons and requests
 * thumbnails. A click passes the list to LocalVideoPlay and then either shows the player selection
 * dialog or starts LocalMusicPlay for a result with request code 3.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.activity.LocalMusicPlay;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.HashMap;

/**
 * 音楽コンテンツ画面のアーティスト別一覧画面用AbsListViewAdapter<br/>
 * 
 * 音楽コンテンツ画面(ListMusic)でアーティスト別一覧のアーティスト名が選択された場合に、<br/>
 * 個々のアーティストの楽曲一覧を提供する機能を提供する。
 * 
 */
public class ListMusicListArtist extends ListMusicListAll {
	/**
	 * The artist name passed to the fetch; it is protected, so subclasses can read it.
	 */
	protected String _tag = null;

	/**
	 * コンストラクタ
	 * @param c コンテキスト
	 * @param tag アーティスト名
	 */
	public ListMusicListArtist(Context c, String tag) {
		super(c);
		LogOut_D("ListMusicListArtist");
		_tag = tag;
	}
	
	/**
	 * サーバ一覧からコンテンツ一覧を取得する。
	 * @see com.talbeza.android.nflifeconnect.widget.ListMusicListAll#getResourcesEx()
	 */
	@Override
	protected void getResourcesEx() {
		/* アーティスト指定の音楽一覧を取得 */
		_musicContentsList = NflcInterface.dmcGetMusicListByArtist(_tag ,  1024, false);
	}
	
	/**
	 * リスト項目クリックリスナ<br/>
	 * アーティスト別音楽一覧画面のリスト項目がクリックされた時に呼び出される。<br/>
	 * 選択された楽曲の情報(音楽コンテンツ情報)を設定して、プレーヤー選択画面を出す。
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/* ローカルビデオプレイヤーに再生すべきコンテンツリストを設定 */
		LocalVideoPlay.setContentList( _musicContentsList );
		
		// A failed cast is logged, and the dialog then receives a null callback.
		SelectPlayerDialogCallback selectPlayerDialogCallback = null;
		try {
			selectPlayerDialogCallback = (SelectPlayerDialogCallback)_context;
		} catch (ClassCastException e) {
			LogOut_D("onItemClick ClassCastException" + e);
		}
		SelectPlayerDialog spd = new SelectPlayerDialogList( _context, selectPlayerDialogCallback);
		
		// Keys "1" and "2" carry the clicked position and the type value 2.
		HashMap<String, Integer> postInfoMap = new HashMap<String, Integer>();
		Integer positionInteger = new Integer(position);
		Integer typeInteger = new Integer( 2 );

		postInfoMap.put( "1", positionInteger );	// 一覧でのポジション情報を設定
		postInfoMap.put( "2", typeInteger );			// 音楽タイプ情報を設定
		
		/* 設定でデバイス選択メッセージを表示する場合 */
		if (SettingsActivity.getSelectDeviceMessage(_context)) {
			
			// The device-selection setting forces the dialog. Without it, a missing default remote
			// renderer starts LocalMusicPlay through startActivityForResult, which requires
			// _context to be an Activity.
			spd.createRemoteDialog(false, postInfoMap);
			
		} else {
			/* デフォルトのリモートプレーヤーが存在しない場合はローカルプレーヤーを起動 */
			if (spd.hasRemoteDMRInDefaultValue() == false) {

				/* ローカル音楽プレーヤー起動用インテントを作成 */
				Intent i = new Intent(_context, LocalMusicPlay.class);
				/* 実際にプレーヤーに渡すのは位置のTagだけ */
				i.putExtra( "index", position );
				
				// デフォルトデバイスが無い場合
				((Activity) _context).startActivityForResult(i, 3);
			
			} else {
				/*
				 * 選択ダイアログ表示
				 */
				spd.createRemoteDialog(false, postInfoMap);
			}
		}
	}

}
