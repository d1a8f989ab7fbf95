/*
 * Lists the media servers that hold at least one movie and shows each server's movie count beside
 * its name. getResources filters the server list and builds _serverList and
 * _contentCountStringList in step, so one index names both a server and its count label. A tap
 * stops preview image loading and opens ListViewActivity for that server's movies. A long press
 * stores the server name for getTitle.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;

import java.util.ArrayList;

/**
 * 動画サーバグループ一覧のリスト表示クラス
 *
 *
 */
public class ListMovieServerAdapter extends AbsGroupSelectAdapter implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	/**
	 * Servers that have movies, in the order dmcGetServerList returned them; this list runs
	 * parallel to _contentCountStringList.
	 */
	protected ArrayList<NflcDeviceServer> _serverList = null;
	/**
	 * Count labels in the form (n), one for each entry of _serverList.
	 */
	protected ArrayList<String> _contentCountStringList = null;
	private String movieServerTitle = null;

	/**
	 * コンストラクタ
	 * @param context	Contextクラスのインスタンス
	 */
	public ListMovieServerAdapter(Context context) {
		super(context);

		LogOut_D("ListMovieServerAdapter");
	}

	/**
	 * リストに属するデータのクリア
	 */
	@Override
	protected void destroyList() {
		super.destroyList();
		// getResources creates both lists together, so checking _serverList alone decides whether
		// both are cleared.
		if (_serverList != null) {
			_serverList.clear();
			_serverList = null;
			_contentCountStringList.clear();
			_contentCountStringList = null;
		}
	}

	/**
	 * リソースの解放
	 */
	@Override
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}

	/**
	 * リソースの取得
	 */
	public void getResources() {
		// A null or empty server list leaves both lists unset.
		ArrayList<NflcDeviceServer> work_server_list = NflcInterface.dmcGetServerList(false);
		if ( (work_server_list != null)
			&& (!work_server_list.isEmpty()) ) {
			_serverList = new ArrayList<NflcDeviceServer>();
			_contentCountStringList = new ArrayList<String>();

			/** コンテント数が1以上あるサーバーObjectだけを抽出 */
			for (NflcDeviceServer server : work_server_list) {
				int number = NflcInterface.dmcGetNumOfMovieListByServerID(
									server.getId()
								);
				// Servers reporting zero or fewer movies are left out; a server with 12 movies
				// gets the label (12).
				if (number > 0) {
					StringBuilder strb = new StringBuilder(12);
					strb.append('(');
					strb.append(number);
					strb.append(')');
					_serverList.add(server);
					_contentCountStringList.add(strb.toString());
				}
			}
			// Hands the filtered servers to the base class as the list's contents.
			_contentList = _serverList;
		}
	}

	/** getView()高速化のための構造体 */
	protected static class ViewHolder {
		TextView serverName;
		TextView count;
	}

	@Override
	public View getView (
			int position,
			View convertView,
			ViewGroup parent
		) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = _layoutInflater.inflate(R.layout.listview_movieserver, null);
			holder = new ViewHolder();
			holder.serverName = (TextView) convertView.findViewById(R.id.titletext);
			holder.count = (TextView) convertView.findViewById(R.id.numtext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		/** コンテントの取得 */
		NflcDeviceServer server = (NflcDeviceServer)getItem(position);
		// getItemId supplies the index into the count labels, so it must match the position that
		// getItem uses for _serverList.
		int index = (int) getItemId(position);

		holder.serverName.setText(server.getName());
		holder.count.setText(_contentCountStringList.get(index));

		return convertView;
	}

	@Override
	public String getTitle() {
		return movieServerTitle;
	}

	@Override
	public String getContentString(int position) {
		// Returns the server id, the same value that onItemClick passes as tag.
		return _serverList.get(position).getId();
	}



	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {

	}

	@Override
	public void startLocalPlay(int position) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/**
		 * contents preview画像ロードの中止
		 * サーバごとに画面遷移する
		 * Mimetypeを指定する
		 * リスト表示Activityの表示
		 */
		NflcInterface.dmcCancelLoadImages();
		// The activity gets the server name as title, its id as tag and category 6, and it is
		// started for result code 1.
		Intent intent = new Intent(_context, ListViewActivity.class);
		intent.putExtra("title", _serverList.get(position).getName());
		intent.putExtra("tag", _serverList.get(position).getId());
		intent.putExtra("category", 6);
		intent.setAction(Intent.ACTION_VIEW);
		((Activity)_context).startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The name is stored for getTitle, and returning false leaves the long press unconsumed.
		movieServerTitle = _serverList.get(position).getName();
		return false;
	}
}
