/*
 * Shows movies grouped by day, with the days taken from suffixes -31 down to -01 appended to _tag.
 * getResources keeps only the days that have movies, as DateSection objects, and the adapter
 * flattens those sections into one scrolling list. To resolve a list position, the code walks the
 * sections in order and subtracts each section's size, and getItemViewType, getGroup and
 * getPositionToListIndex all repeat that walk. There are three row kinds: 0 is a date header, 1 is
 * a movie and 2 is an expand or reduce button. Taps hand only the chosen day's movies to
 * LocalVideoPlay or to the player selection dialog.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalVideoPlay;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 日付順のナビゲーションのリスト表示クラス
 *
 */
public class ListMovieListDate extends AbsSingleSelectAdapter implements AdapterView.OnItemClickListener,
								AdapterView.OnItemLongClickListener {
	/**
	 * 日付ごとのセクション
	 */
	private ArrayList<DateSection> _date_section = null;
	/**
	 * Prefix for the per-day query; getResources appends '-' and a two-digit day to it.
	 */
	private String _tag;
	/**
	 * Title of the last long-pressed movie row, returned by getTitle; it stays null until a movie
	 * row is long-pressed.
	 */
	protected String movieTitle = null;

	public ListMovieListDate(Context c, String tag) {
		super(c);
		LogOut_D("ListMovieListDate()");
		_tag = tag;
		if (_date_section == null) {
			_date_section = new ArrayList<DateSection>();
		}else
			_date_section.clear();
	}

	/**
	 * Sections are appended to whatever _date_section already holds, one per day that has movies,
	 * with at most 1024 movies in all.
	 */
	public void getResources() {
		if (_date_section == null) {
			_date_section = new ArrayList<DateSection>();
		}

		int total_cnt = 0;
		// Days run from 31 down to 1, and the loop stops early once the 1024-movie budget is used
		// up.
		for (int i = 31; i >= 1 && total_cnt < 1024; i--) {
			DateSection Section = new DateSection();
			// i/10 and i%10 give the two digits, so i = 7 yields the suffix -07 and i = 31 yields
			// -31.
			String day = _tag + '-' + i/10 + i%10;	// _tag + "-31" ～ "-01"
			// Each query asks only for what is left of the budget: after 1000 movies, the next day
			// can return at most 24.
			Section.Section_list = NflcInterface.dmcGetMovieListByDate(day, 1024-total_cnt, false);

			int size = Section.Section_list.size();
			if ( size > 0 ) {
				total_cnt += size;
				Section.SectionTitle = String.valueOf(i);
				// Sections with more than four movies get an expand button, marked by
				// hasExtention.
				if (Section.Section_list.size() > 4)
					Section.hasExtention = true;
				_date_section.add(Section);
			}
		}
		// Selection mode is sized to the total movie count and is set up only when at least one
		// movie was found.
		if (total_cnt > 0)
			createSelectMode(total_cnt);

		// With a single day there is no other section to switch to, so that section starts
		// extended.
		if(_date_section.size() == 1)
			_date_section.get(0).extended = true;
	}

	@Override
	public boolean releaseResources() {
		if(_date_section != null) {
			_date_section.clear();
			_date_section = null;
		}
		return super.releaseResources();
	}

	/**
	 * タイプを取得する
	 */
	public int getItemViewType(int pos) {
		// 65535 marks a position that no section claims, and it is also the result for a position
		// past the last section.
		int pos_type = 65535;
		int position = pos;

		for (DateSection Section : _date_section) {
			pos_type = Section.type(position);
			if (pos_type != 65535) {
				break;
			}
			// Moves the position into the next section's coordinates: position 9 with a first
			// section of size 6 becomes 3.
			position -= Section.size();
		}
		return pos_type;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	/**
	 *
	 * @param pos
	 * @return DateSection or null
	 */
	private DateSection getGroup(int pos) {
		// Same walk as getItemViewType. It returns the section whose range holds pos, or null once
		// pos reaches the sum of all section sizes.
		int position = pos;

		for (DateSection Section : _date_section) {
			if (position < Section.size())
				return Section;
			position -= Section.size();
		}
		return null;
	}

	/**
	 * Turns a flat position into an index in its section's Section_list. Offset 0 is taken as the
	 * header, so movie offsets shift down by one: with a first section of size 6, position 8
	 * becomes offset 2 in the second section and maps to index 1.
	 */
	private int getPositionToListIndex(int pos) {
		int position = pos;
		for (DateSection Section : _date_section) {
			if (position == 0) {
				return 0;
			} else if (position < Section.size()) {
				return (position - 1);
			}
			position -= Section.size();
		}
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		String MovieFilename;
		String DurationHMMSS;

		View view = convertView;

		int type = getItemViewType(position);
		if (type == 1) {
			TextView toptext = null;

			int index = getPositionToListIndex(position);
			MovieFilename = getGroup(position).Section_list.get(index).getTitle();
			DurationHMMSS = getGroup(position).Section_list.get(index).getDurationHMMSS();

			// A recycled view is reused only if it has R.id.toptext, because header and button
			// rows are inflated from other layouts; otherwise the movie row layout is inflated.
			if (convertView != null) {
				toptext = (TextView) view.findViewById(R.id.toptext);
			}
			if (convertView == null || toptext == null) {
				view = _layoutInflater.inflate(
							R.layout.listview_movieall, null
						);
			}

			CheckBox checkbox = (CheckBox)view.findViewById(R.id.check_box);
			// Checkbox state is keyed by DateSection.selectIndex of the section and its local
			// index, not by the flat position.
			if(checkbox != null)
				setUpCheckbox(DateSection.selectIndex(_date_section, getGroup(position), index), checkbox);

			// Playable and non-playable icons are set only when the list is not opened from the
			// remote player.
			if (!getFromRemotePlayer()) {
				ImageView iconview = (ImageView) view.findViewById(R.id.icon);
				if(getGroup(position).Section_list.get(index).getIsPlayableContent()) {
					iconview.setBackgroundResource(R.drawable.movie_icon);
				} else {
					iconview.setBackgroundResource(R.drawable.movie_icon_s);
				}
			}

			TextView toptext1 = (TextView)view.findViewById(R.id.toptext);
			TextView bottomtext = (TextView)view.findViewById(R.id.bottomtext);
			toptext1.setText(MovieFilename);
			bottomtext.setText(DurationHMMSS);
		} else if (type == 0) {
			String title;
			title = getGroup(position). SectionTitle;
			// Header and button rows always inflate a fresh view and ignore convertView.
			view = _layoutInflater.inflate(
					R.layout.listview_separator, null
			);
			TextView separator = ((TextView) view.findViewById(R.id.list_header_title));
			separator.setText(title);
		} else if (type == 2) {
			DateSection section = getGroup(position);
			// An extended section shows the reduce layout and a collapsed one shows the expand
			// layout.
			if (section.extended) {
				view = _layoutInflater.inflate(
						R.layout.listview_reducebutton, null
					);
			} else {
				view = _layoutInflater.inflate(
						R.layout.listview_expandbutton, null
					);
			}
			ImageButton expand = (ImageButton)view.findViewById(R.id.list_button);
			// The section travels on the button's tag, so the listener knows which section to
			// toggle.
			expand.setTag(section);
			expand.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateSection section = (DateSection)v.getTag();
					// Sections with four or fewer movies never toggle, but notifyDataSetChanged
					// still runs and the list is redrawn.
					if (section.hasExtention) {
						if(section.extended)
							section.extended = false;
						else
							section.extended = true;
					}
					notifyDataSetChanged();
				}
			});
		}
		return view;
	}

	@Override
	public Object getItem(int position) {
		// Only movie rows yield an item; headers and buttons return null.
		Object item = null;

		if (getItemViewType(position) == 1) {
			int index = getPositionToListIndex(position);
			item = getGroup(position).Section_list.get(index);
		}
		return item;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (getItemViewType(position) == 1) {

			// LocalVideoPlay receives only the tapped day's movies, so later indexes refer to that
			// day's list.
			LocalVideoPlay.setContentList(getGroup(position). Section_list);

			SelectPlayerDialogCallback callback = null;
			try {
				// If the context does not implement SelectPlayerDialogCallback, the cast fails and
				// the dialog is built with a null callback.
				callback= (SelectPlayerDialogCallback)_context;
			} catch (ClassCastException ex) {
				LogOut_D(
					"onItemClick ClassCastException" + ex
				);
			}
			SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(_context, callback);
			HashMap<String, Integer> values = new HashMap<String, Integer>();
			// Key 1 carries the flat adapter position, and key 2 carries the value 3 that the code
			// marks as the movie-play flag.
			values.put("1", new Integer(position));
			//動画再生フラグ
			values.put("2", new Integer(3));
			// With the select-device setting off, the dialog appears only when a default remote
			// renderer exists; otherwise the movie plays locally at its section-relative index.
			// With the setting on, the dialog always appears.
			if (!SettingsActivity.getSelectDeviceMessage(_context)){
				if (selectPlayerDialog.hasRemoteDMRInDefaultValue()) {
					selectPlayerDialog.createRemoteDialog(false, values);
				} else {
					// Remote再生なし
					// Localで再生する
					Intent intent = new Intent(_context, LocalVideoPlay.class);
					intent.putExtra("index", (getPositionToListIndex(position)));
					_context.startActivity(intent);
				}
			} else {
				selectPlayerDialog.createRemoteDialog(false, values);
			}
		}
	}  // onItemClick

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (getItemViewType(position) == 1) {
			int index = getPositionToListIndex(position);
			movieTitle = getGroup(position). Section_list.get(index). getTitle();
		}
		// Returning false leaves the long press unconsumed, so the list's own long-click handling
		// continues.
		return false;
	}

	@Override
	public String getTitle() {
		String title = null;

		title = getListMovieTitle();

		return title;
	}

	private String getListMovieTitle() {
		return movieTitle;
	}

	@Override
	public void startLocalPlay(int position) {
		// Local play happens only for movie rows and uses the same section list and index as
		// onItemClick.
		listVideoLocalPlay(position);

	}

	private void listVideoLocalPlay(int position) {
		if (getItemViewType(position) == 1) {
			LocalVideoPlay.setContentList(getGroup(position). Section_list);
			Intent intent = new Intent(_context, LocalVideoPlay.class);
			intent.putExtra("index", (getPositionToListIndex(position)));
			_context.startActivity(intent);
		}
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		int size = 0;
		if (_date_section != null) {
			for (DateSection Section : _date_section) {
				size += Section.size();
			}
			// Applies only when the sole section has more than four movies, and it shrinks the row
			// count by one.
			if ( (_date_section.size() == 1) && (_date_section.get(0).hasExtention) ) {
				// セクションが1つのみ　もっと見るボタン非表示
				size--;
			}
			return size;
		} else {
			return 0;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getContentId(int position) {
		// Headers and buttons report 0 as their content id.
		if (getItemViewType(position) == 1) {
			int index = getPositionToListIndex(position);
			return getGroup(position). Section_list.get(index). getID();
		} else {
			return 0;
		}
	}
}
