/*
 * Lists all movies with their title, duration and an icon showing whether they can be played, and
 * highlights the row chosen through setFocus. getResources fetches up to 1024 movies into
 * _movieContentList and, when the result is non-empty, uses that same list as _contentList. A tap
 * or startLocalPlay registers the whole list with LocalVideoPlay and starts it at the tapped
 * index. A tap goes to the player-selection dialog instead when the select-device setting is on,
 * or when a default remote renderer exists.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
 * List adapter showing all movies.
 */
public class ListMovieListAllAdapter extends AbsSingleSelectAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Caches a row's views so a recycled row skips the findViewById lookups.
	 */
	protected static class ViewHolder {
		TextView toptext;
		TextView bottomtext;
		ImageView icon;
	}

	protected ArrayList<NflcContentInfo> _movieContentList = null;
	private String movieTitle = null;
	/**
	 * Row to highlight as playing locally; -1 highlights no row.
	 */
	private int _localPlayTargetPosition = -1;

	public ListMovieListAllAdapter(Context c) {
		super(c);
		LogOut_D("ListMovieListAllAdapter()");
	}

	/*
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder holdView = null;

		if (row == null) {
			row = _layoutInflater.inflate(R.layout.listview_movieall, null);

			holdView = new ViewHolder();
			holdView.toptext = (TextView) row.findViewById(R.id.toptext);
			holdView.bottomtext = (TextView) row.findViewById(R.id.bottomtext);
			holdView.icon = (ImageView) row.findViewById(R.id.icon);

			row.setTag(holdView);
		} else {
			holdView = (ViewHolder) row.getTag();
		}

		NflcContentInfo content = (NflcContentInfo) getItem(position);

		holdView.toptext.setText(content.getTitle());

		holdView.bottomtext.setText(content.getDurationHMMSS());
		// The icon is set only when the list is not shown from the remote player; otherwise a
		// recycled row keeps its earlier icon.
		if (!getFromRemotePlayer()) {
			if (content.getIsPlayableContent()) {
				holdView.icon.setBackgroundResource(R.drawable.movie_icon);
			} else {
				holdView.icon.setBackgroundResource(R.drawable.movie_icon_s);
			}
		}
		// highlight the item being played locally
		if (_localPlayTargetPosition == position) {
			row.setBackgroundResource(R.drawable.list_base_p);

		} else {
			// Every row gets a background, so a recycled row loses an earlier highlight.
			row.setBackgroundResource(R.drawable.list_focus);
		}
		return row;
	}

	@Override
	protected void destroyList() {
		super.destroyList();

		if (_movieContentList != null) {
			_movieContentList.clear();
			_movieContentList = null;
		}
	}

	@Override
	public void getResources() {
		destroyList();

		_movieContentList = NflcInterface.dmcGetMovieList(1024, false);

		// The same list object becomes the content list; a null or empty result leaves
		// _contentList unassigned here.
		if (_movieContentList != null && !_movieContentList.isEmpty())
			_contentList = _movieContentList;

		
	}

	@Override
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}

	@Override
	public String getTitle() {
		return movieTitle;
	}

	@Override
	public void startLocalPlay(int position) {
		listVideoLocalPlay(position);
	}

	private void listVideoLocalPlay(int position) {
		LogOut_D("listVideoLocalPlay() position=" + position);

		// The whole list is registered, so the player gets every movie and the index picks the one
		// to start.
		LocalVideoPlay.setContentList(_movieContentList);

		Intent intent = new Intent(_context, LocalVideoPlay.class);
		intent.putExtra("index", position);
		_context.startActivity(intent);
	}

	@Override
	public int getContentId(int position) {
		// Returns 0 before the list is loaded, otherwise the movie's ID.
		return _movieContentList == null ? 0 : _movieContentList.get(position)
				.getID();
	}

	@Override
	public void setFocus(int position) {
		LogOut_D("setFocus position = " + position);
		// Redraws the rows, so getView moves the highlight to the new position.
		_localPlayTargetPosition = position;
		super.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list is registered before the route is chosen, so either path gets the current
		// movies.
		LocalVideoPlay.setContentList(_movieContentList);
		SelectPlayerDialogCallback callback = null;
		try {
			callback = (SelectPlayerDialogCallback) _context;
		} catch (ClassCastException ex) {
			LogOut_D("onItemClick ClassCastException" + ex);
		}
		
		SelectPlayerDialog electPlayerDialog = new SelectPlayerDialogList(
				_context, callback);
		// The dialog receives the tapped position under "1" and the constant 3 under "2".
		HashMap<String, Integer> values = new HashMap<String, Integer>();
		values.put("1", new Integer(position));
		values.put("2", new Integer(3));
		if (SettingsActivity.getSelectDeviceMessage(_context) == false) {
			if (electPlayerDialog.hasRemoteDMRInDefaultValue()) {
				electPlayerDialog.createRemoteDialog(false, values);
			} else {
				// Local play starts for a result with request code 3, which requires the context
				// to be an Activity.
				Intent intent = new Intent(_context, LocalVideoPlay.class);
				intent.putExtra("index", position);
				((Activity) _context).startActivityForResult(intent, 3);
			}
		} else {
			electPlayerDialog.createRemoteDialog(false, values);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stores the movie's title for getTitle; returning false leaves the long press unconsumed.
		movieTitle = _movieContentList.get(position).getTitle();
		return false;
	}

	@Override
	public void cbLoadImagesEvent(int in_event,
			ArrayList<NflcContentInfo> contentList) {
		// none
	}
}
