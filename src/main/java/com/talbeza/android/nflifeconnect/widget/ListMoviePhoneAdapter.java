/*
 * Lists the movies held on the device itself as one flat list. getResources loads up to 1024
 * entries into _movieContentList and passes them to setContentList, and getView fills recycled
 * rows through a ViewHolder. Every click handler indexes _movieContentList directly with the list
 * position. A tap hands the whole list to LocalVideoPlay and then either shows the player
 * selection dialog or starts local play, and a long press records the title that getTitle returns.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 端末動画一覧のリスト表示クラス
 *
 *
 */

public class ListMoviePhoneAdapter extends AbsSingleSelectAdapter implements AdapterView.OnItemClickListener,
										AdapterView.OnItemLongClickListener {

	/** getView()高速化のための構造体 */
	protected static class ViewHolder {
		/**
		 * Views are found once per inflated row and kept in the row's tag, so recycled rows skip
		 * findViewById.
		 */
		TextView text_line1;
		TextView text_line2;
		ImageView icon;
		CheckBox checkbox; // for selectable mode
	}

	/**
	 * Movies from getResources; null until a non-empty result arrives, and null again after
	 * destroyList.
	 */
	protected ArrayList<NflcContentInfo> _movieContentList;

	/**
	 * Title of the last long-pressed row, read by getTitle.
	 */
	protected String movieTitle = null;

	/**
	 * コンストラクタ
	 * @param context	Contextクラスのインスタンス
	 */
	public ListMoviePhoneAdapter(Context context) {
		super(context);

		LogOut_D("ListMoviePhoneAdapter()");
	}

	/**
	 * リストに属するデータのクリア
	 */
	@Override
	protected void destroyList() {
		super.destroyList();
		if (_movieContentList != null) {
			_movieContentList.clear();
			_movieContentList = null;
		}
	}

	@Override
	public View getView (
			int position,
			View convertView,
			ViewGroup parent
		) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = _layoutInflater.inflate(R.layout.listview_movieall, null);
			holder = new ViewHolder();
			holder.text_line1 = (TextView) convertView.findViewById(R.id.toptext);
			holder.text_line2 = (TextView) convertView.findViewById(R.id.bottomtext);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.checkbox =  (CheckBox) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		// The row's content comes from getItem, which must return an NflcContentInfo for every
		// position the list shows.
		NflcContentInfo content = (NflcContentInfo)getItem(position);

		holder.text_line1.setText(content.getTitle());
		holder.text_line2.setText(content.getDurationHMMSS());
		// Icons are left untouched when the list is opened from the remote player, so a recycled
		// row keeps its previous icon.
		if (!getFromRemotePlayer()) {
			if (content.getIsPlayableContent()) {
				holder.icon.setBackgroundResource(R.drawable.movie_icon);
			} else {
				holder.icon.setBackgroundResource(R.drawable.movie_icon_s);
			}
		}

		return convertView;
	}

	/**
	 * リソース取得
	 */
	public void getResources() {
		ArrayList<NflcContentInfo> list = NflcInterface.dmcGetMovieListFromMyServer(1024);
		// A null or empty result leaves the previous list in place.
		if ((list != null) && (!list.isEmpty())) {
			_movieContentList = list;
			setContentList(_movieContentList);
		}
	}

	/**
	 * リソースの解放
	 */
	@Override
	public boolean releaseResources() {
		// destroyList clears this adapter's list before the base class releases its own resources.
		destroyList();
		return super.releaseResources();
	}

	/**
	 * リストタイトルの取得
	 */
	@Override
	public String getTitle() {
		String title = null;
		title = getListMovieTitle();
		return title;
	}

	private String getListMovieTitle() {
		return movieTitle;
	}

	/**
	 * リストから選択された項目のローカル再生処理
	 *
	 * @param position	現在表示されているリスト内の位置
	 */
	@Override
	public void startLocalPlay(int position) {
		listVideoLocalPlayPhone(position);
	}

	/**
	 * ローカル再生処理
	 *
	 * @param position  現在表示されているリスト内の位置
	 */
	private void listVideoLocalPlayPhone(int position) {
		LogOut_D(
				"listVideoLocalPlayPhone()"
				+ " position=" + position
		);
		// LocalVideoPlay gets the full list, and the position is used unchanged as its index.
		LocalVideoPlay.setContentList(_movieContentList);
		Intent intent = new Intent(_context, LocalVideoPlay.class);
		intent.putExtra("index", position);
		_context.startActivity(intent);
	}

	/**
	 * 指定位置のコンテンツID取得
	 *
	 * @param position  現在表示されているリスト内の位置
	 */
	public int getContentId(int position) {
		// Returns 0 when no list is loaded; otherwise the position must lie within the list.
		return (_movieContentList == null) ? 0 : _movieContentList.get(position).getID();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogOut_D(
				"onItemClick"
				+ " position=" + position
		);

		LocalVideoPlay.setContentList(_movieContentList);

		SelectPlayerDialogCallback callback = null;
		try {
			// A context that is not a SelectPlayerDialogCallback leaves callback null.
			callback= (SelectPlayerDialogCallback) _context;
		} catch (ClassCastException ex) {
				LogOut_D(
					"onItemClick ClassCastException" + ex
				);
		}

		SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(_context, callback);
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		values.put("1", new Integer(position));
		// 動画再生フラグ
		values.put("2", new Integer(3));
		// With the select-device setting off, the dialog appears only when a default remote
		// renderer exists; otherwise the movie plays locally with request code 3. With the setting
		// on, the dialog always appears.
		if (!SettingsActivity.getSelectDeviceMessage(_context)){
			if (selectPlayerDialog.hasRemoteDMRInDefaultValue()) {
				selectPlayerDialog.createRemoteDialog(false, values);
			} else {
				// Remote再生なし
				// Localで再生する
				Intent intent = new Intent(_context, LocalVideoPlay.class);
				intent.putExtra("index", position);
				((Activity)_context).startActivityForResult(intent, 3);
			}
		} else {
			selectPlayerDialog.createRemoteDialog(false, values);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The title is stored, and returning false lets the long press go on to the list's own
		// handling.
		movieTitle = _movieContentList.get(position).getTitle();
		return false;
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {

	}

}
