/*
 * Lists the movies of one server, identified by _tag, and relies on ListMovieListAllAdapter for
 * the flat list handling. getResources loads up to 1024 movies into the inherited
 * _movieContentList and publishes them as _contentList only when the list is non-empty.
 * onItemClick then hands that list to LocalVideoPlay and either opens the player selection dialog
 * or plays the movie locally.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.HashMap;

/**
 * サーバ別動画一覧のリスト表示クラス
 *
 */
public class ListMovieListServer extends ListMovieListAllAdapter {

	/**
	 * List表示する Serverの id
	 */
	private String _tag;

	public ListMovieListServer(Context c, String tag) {
		super(c);

		LogOut_D("ListMovieListServer()");

		_tag = tag;
	}

	public void getResources() {
		_movieContentList = NflcInterface.dmcGetMovieListByServerID(_tag, 1024);
		if ((_movieContentList != null) && (!_movieContentList.isEmpty())) {
			_contentList = _movieContentList;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap does nothing when getResources found no movies.
		if ((_movieContentList == null) || _movieContentList.isEmpty()) {
			return;
		}
		LocalVideoPlay.setContentList(_movieContentList);

		/** 再生先に DMR を選択 */
		SelectPlayerDialogCallback callback = null;
		try {
			callback= (SelectPlayerDialogCallback)_context;
		} catch (ClassCastException ex) {
				LogOut_D(
					"onItemClick ClassCastException" + ex
				);
		}
		// A context that is not a SelectPlayerDialogCallback leaves callback null for the dialog.
		SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(_context, callback);
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		values.put("1", new Integer(position));
		//動画再生フラグ
		values.put("2", new Integer(3));
		if (!SettingsActivity.getSelectDeviceMessage(_context)){
			if (selectPlayerDialog.hasRemoteDMRInDefaultValue()) {
				selectPlayerDialog.createRemoteDialog(false, values);
			} else {
				// Remote再生なし
				// Localで再生する
				Intent intent = new Intent(_context, LocalVideoPlay.class);
				// The flat position is already the index into _movieContentList. Local play is
				// started for a result with request code 3, which requires _context to be an
				// Activity.
				intent.putExtra("index", position);
				((Activity)_context).startActivityForResult(intent, 3);
			}
		} else {
			selectPlayerDialog.createRemoteDialog(false, values);
		}
	}

}
