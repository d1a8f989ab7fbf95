/*
 * Lists the tracks of one album, identified by the tag passed to the constructor. It reuses the
 * click and list plumbing of ListMusicListAll but overrides getResources entirely, so no
 * placeholder icon list is built and no thumbnails are requested. Its own getView shows a numbered
 * title and the duration instead. A click passes the track list to LocalVideoPlay, then either
 * shows the player selection dialog or starts LocalMusicPlay at the clicked index. Which one
 * happens depends on the settings and on whether a default remote renderer exists.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalMusicPlay;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.HashMap;

/**
 * 音楽コンテンツ画面のアルバム別一覧画面用AbsListViewAdapter<br/>
 * 
 * 音楽コンテンツ画面(ListMusic)でアルバム別一覧のボタンが選択された場合に、<br/>
 * 個々のアルバムの楽曲一覧を提供する機能を提供する。
 * 
 */
public class ListMusicListAlbum extends ListMusicListAll {
	private String _tag = null;
	
	/**
	 * コンストラクタ
	 * @param c コンテキスト
	 * @param tag アルバムID
	 */
	public ListMusicListAlbum(Context c, String tag) {
		super(c);
		LogOut_D("ListMusicListAlbum()");
		_tag = tag;
	}

	/**
	 * セットされている音楽コンテンツ情報のリストを解放
	 */
	@Override
	protected void destroyList() {
		super.destroyList();
		
		if (_musicContentsList != null) {
			_musicContentsList.clear();
			_musicContentsList = null;
		}
	}
	
	/**
	 * サーバ一覧からアルバムID毎のコンテンツ一覧を取得する。
	 * @see com.talbeza.android.nflifeconnect.widget.ListMusicListAll#getResources()
	 */
	@Override
	public void getResources() {
		/* 現在表示している音楽リストの破棄 */
		destroyList();
		
		/* アルバムID指定の音楽一覧を取得 */
		_musicContentsList = NflcInterface.dmcGetMusicListByAlbum(_tag, 1024, false);
	
		/* サーバデータ取得データが無い場合は、空のまま */
		if (_musicContentsList == null ) {
			// Null and empty results both return before the list is published.
			return;
		} else if(_musicContentsList.isEmpty() ){
			return;
		}

		// The album tracks become _contentList only when the fetch returned at least one item.
		_contentList = _musicContentsList;
		
	}
	
	/**
	 * ViewHolder<br/>
	 * 音楽コンテンツの1要素を表示するためのViewHolderクラス
	 */
	protected static class ViewHolder {
		/**
		 * The track title line, prefixed with the row's one-based number.
		 */
		TextView text_line1;
		TextView text_line2;
		/**
		 * Looked up from the layout when a row is created, but getView never sets it.
		 */
		CheckBox checkbox;
	}
	
	/**
	 * 音楽コンテンツのアルバム毎一覧情報のリストから位置で指定された要素を
	 * Viewにリスト項目としてセットして返す
	 * 
	 * @param position リストの位置
	 * @param convertView 再利用されるView
	 * @param parent 親View
	 * @return View position位置に対応した曲名と再生時間がセットされたリスト項目用のView
	 * @see android.widget.Adapter#getView(int, View, ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A fresh row is inflated and its holder bound; a recycled row reuses the holder stored in
		// its tag.
		if (convertView == null) {
			/* リスト項目用レイアウトを設定 */
			convertView = _layoutInflater.inflate(
					R.layout.listview_musicalbumdetail, null);

			holder = new ViewHolder();
			holder.text_line1 = (TextView) convertView
					.findViewById(R.id.toptext);
			holder.text_line2 = (TextView) convertView
					.findViewById(R.id.bottomtext);
			holder.checkbox = (CheckBox) convertView
					.findViewById(R.id.check_box);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		
		NflcContentInfo contentInfo = (NflcContentInfo) getItem(position);

		// Numbering is one-based: position 0 shows "1. " followed by the title.
		holder.text_line1.setText((position + 1) + ". " + contentInfo.getTitle());
		holder.text_line2.setText(contentInfo.getDurationHMMSS());
		
		return convertView;
	}
	
	/**
	 * リスト項目クリックリスナ<br/>
	 * アルバム別音楽一覧画面のリスト項目がクリックされた時に呼び出される。<br/>
	 * 選択された楽曲の情報(音楽コンテンツ情報)を設定して、プレーヤー選択画面を出す。
	 * 
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
	 *      android.view.View, int, long)
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		/* ローカルビデオプレイヤーに再生すべきコンテンツリストを設定 */
		LocalVideoPlay.setContentList( _musicContentsList );

		SelectPlayerDialogCallback selectPlayerDialogCallback = null;
		try {
			// If the context does not implement the callback interface, the cast failure is logged
			// and the dialog receives a null callback.
			selectPlayerDialogCallback = (SelectPlayerDialogCallback)_context;
		} catch (ClassCastException e) {
			LogOut_D("onItemClick ClassCastException" + e);
		}
		SelectPlayerDialog spd = new SelectPlayerDialogList( _context, selectPlayerDialogCallback);

		// Keys "1" and "2" carry the clicked position and the type value 2 to the dialog.
		HashMap<String, Integer> postInfoMap = new HashMap<String, Integer>();
		Integer positionInteger = new Integer(position);
		Integer typeInteger = new Integer(2);

		postInfoMap.put("1", positionInteger); // 一覧でのポジション情報を設定
		postInfoMap.put("2",typeInteger); // 音楽タイプ情報を設定
		
		/* 設定でデバイス選択メッセージを表示する場合 */
		if (SettingsActivity.getSelectDeviceMessage(_context)) {
			
			spd.createRemoteDialog(false, postInfoMap);
			
		} else {
			/* デフォルトのリモートプレーヤーが存在しない場合はローカルプレーヤーを起動 */
			if (spd.hasRemoteDMRInDefaultValue() == false) {

				/* ローカルビデオプレイヤーに再生すべきコンテンツリストを設定 */
				LocalVideoPlay.setContentList( _musicContentsList );
				
				/* ローカル音楽プレーヤー起動用インテントを作成 */
				Intent i = new Intent(_context, LocalMusicPlay.class);
				/* 実際にプレーヤーに渡すのは位置のTagだけ */
				i.putExtra("index", position);

				// Started with startActivity, so no result comes back to the calling activity.
				_context.startActivity(i);
				
			} else {
				/*
				 * 選択ダイアログ表示
				 */
				spd.createRemoteDialog(false, postInfoMap);
			}
		}
	}

}
