/*
 * Lists the entries of one server container and opens a player for the one the user taps.
 * getResources fetches up to 1024 entries for the server id held in _tag and the container name
 * held in _title, keeps them in _list and passes the same list to setContentList. getView shows
 * each entry's title and a trimmed date string. A tap either opens a player-selection dialog or
 * plays locally, depending on the select-device setting and on whether a default remote renderer
 * exists. getResources must run before taps or getContentTypeAtPosition, because both read _list.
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
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.LocalMusicPlay;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * List adapter showing the contents of a server container.
 */
public class ListFolderListAdapter extends AbsSingleSelectAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Holds a row's two text views so a recycled row skips the findViewById lookups.
	 */
	protected static class ViewHolder {
		TextView text_line1 = null;
		TextView text_line2 = null;

	}

	/**
	 * Server id passed in as the tag; getResources uses it to choose the server to query.
	 */
	private String _tag;
	/**
	 * Container name; getTitle returns it and getResources also uses it as the key for the query.
	 */
	private String _title;
	/**
	 * Entries fetched by getResources; play, setPlayContentList and getContentTypeAtPosition index
	 * into it, and releaseResources clears it.
	 */
	private ArrayList<NflcContentInfo> _list = null;

	public ListFolderListAdapter(Context c, String tag, String title) {
		super(c);
		_tag = tag;
		_title = title;

	}

	@Override
	public void cbLoadImagesEvent(int in_event,
			ArrayList<NflcContentInfo> contentList) {
		// none
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holdView = null;

		// A row is inflated only when there is no view to recycle; the holder is stored as the
		// row's tag so the else branch can get it back.
		if (row == null) {
			row = _layoutInflater.inflate(R.layout.listview_musicall, null);

			holdView = new ViewHolder();
			holdView.text_line1 = (TextView) row.findViewById(R.id.toptext);
			holdView.text_line2 = (TextView) row
					.findViewById(R.id.bottomtext);

			row.setTag(holdView);
		} else {
			holdView = (ViewHolder) row.getTag();
		}

		NflcContentInfo content = (NflcContentInfo) getItem(position);

		holdView.text_line1.setText(content.getTitle());

		// The date goes through friendlyDate, so a value such as "12T34.5" is shown as "12 34".
		holdView.text_line2.setText(friendlyDate(content.getDate()));

		return row;

	}

	@Override
	public int getContentId(int position) {
		// Gives 0 for every position.
		return 0;

	}

	@Override
	public void getResources() {
		String serverId = _tag;
		String containerName = _title;

		LogOut_D("getResources :serverId " + serverId);
		LogOut_D("getResources :containerName " + containerName);

		// At most 1024 entries are requested; the result is also set as the content list that
		// onItemClick reads.
		_list = NflcInterface.dmcGetAllListByContainer(serverId,
				containerName, 1024, false);

		setContentList(_list);

		LogOut_D("getResources :_contentList " + _contentList);
	}

	@Override
	public boolean releaseResources() {

		if (_list != null) {
			_list.clear();
			_list = null;
		}

		if (_contentList != null) {
			_contentList.clear();
			_contentList = null;
		}
		return super.releaseResources();
	}

	@Override
	public String getTitle() {
		return _title;
	}

	@Override
	public void startLocalPlay(int position) {
		LogOut_D("ListFolderListAdapter startLocalPlay" + position);
		play(position);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The context is expected to implement the dialog callback; if it does not, the cast
		// failure is logged and the dialog receives a null callback.
		SelectPlayerDialogCallback callback = null;
		try {
			callback = (SelectPlayerDialogCallback) _context;
		} catch (ClassCastException ex) {
			LogOut_D("onItemClick ClassCastException" + ex);
		}

		SelectPlayerDialog electPlayerDialog = new SelectPlayerDialogList(
				_context, callback);
		// The dialog receives the tapped position under "1", the constant 2 under "2" and the
		// entry's type under "3".
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		values.put("1", new Integer(position));
		values.put("2", new Integer(2));
		values.put("3", ((NflcContentInfo) _contentList.get(position)).getType());
		// With the select-device setting off, the dialog opens only when a default remote renderer
		// exists and otherwise the entry plays here; with it on, the dialog always opens.
		if (SettingsActivity.getSelectDeviceMessage(_context) == false) {
			LogOut_D("ListFolderAdpter onItemClick SettingsActivity.getSelectDeviceMessage");
			if (electPlayerDialog.hasRemoteDMRInDefaultValue()) {
				LogOut_D("ListFolderAdpter onItemClick electPlayerDialog.createRemoteDialog");
				electPlayerDialog.createRemoteDialog(false, values);
			} else {
				LogOut_D("ListFolderAdpter PlayLocal");
				play(position);
			}
		} else {
			LogOut_D("ListFolderAdpter onItemClick ELSE");
			electPlayerDialog.createRemoteDialog(false, values);
		}
		LogOut_D("ListFolderAdpter onItemClick exit");

	}

	/**
	 * Returns -1 for a position at or past the end of _list, otherwise the entry's type code.
	 */
	public int getContentTypeAtPosition(int position) {
		int type = -1;

		if (position < this._list.size()) {
			NflcContentInfo content = this._list.get(position);
			type = content.getType();
		}

		return type;
	}

	/**
	 * The player gets a list holding only the tapped entry, so each player starts at index 0. Type
	 * 0 starts the image viewer without a result; types 1 and 2 start for a result with request
	 * code 3, which requires the context to be an Activity. Any other type starts nothing.
	 */
	private void play(int position) {
		NflcContentInfo content = _list.get(position);
		setPlayContentList(position);
		// 0: image, 1: sound, 2: movie
		switch (content.getType()) {
		case 0:
			Intent intentimage = new Intent(_context, LocalImagePlay.class);
			intentimage.putExtra("PHOTOIDX", 0);
			_context.startActivity(intentimage);
			break;
		case 1:
			Intent intentsound = new Intent(_context, LocalMusicPlay.class);
			intentsound.putExtra("index", 0);
			((Activity) _context).startActivityForResult(intentsound, 3);
			break;
		case 2:
			Intent intentmovie = new Intent(_context, LocalVideoPlay.class);
			intentmovie.putExtra("index", 0);
			((Activity) _context).startActivityForResult(intentmovie, 3);
			break;
		}

	}

	/**
	 * Wraps the single entry in a new list and registers it with the player class chosen by its
	 * type; any other type registers nothing.
	 */
	private void setPlayContentList(final int position) {
		NflcContentInfo content = _list.get(position);
		ArrayList<NflcContentInfo> list = new ArrayList<NflcContentInfo>();
		list.add(_list.get(position));
		switch (content.getType()) {
		case 0:
			LocalImagePlay.setContentList(list);
			break;
		case 1:
			LocalVideoPlay.setContentList(list);
			break;
		case 2:
			LocalVideoPlay.setContentList(list);
			break;
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns false, so the long press is left unconsumed.
		return false;
	}

	/**
	 * Replaces every "T" with a space and cuts the string at its first "."; for example "12T34.5"
	 * becomes "12 34", and a string with no "." keeps its full length.
	 */
	private String friendlyDate(String date) {
		String strdate = date.replace("T", " ");
		int index = strdate.indexOf(".");
		if (index != -1) {
			strdate = strdate.substring(0, index);
		}
		return strdate;
	}
}
