/*
 * Lists the months that contain movies, newest first, with a year header above the first month of
 * each year. getResources clears the old data, fetches the month list, sets up selection mode for
 * its size and sorts it by date string in descending order. getView reads the year from characters
 * 0–4 and the month from characters 5–7 of each date string, and asks NflcInterface for that
 * month's movie count. A tap opens ListViewActivity for the month. A long press stores a label
 * that getTitle then returns.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDateInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * List adapter showing movies grouped by month.
 */
public class ListMovieDateAdapter extends AbsSingleSelectAdapter implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	/**
	 * Label of the last long-pressed month; it stays null until a long press happens.
	 */
	private String movieDateTitle = null;
	/**
	 * Month entries; each date string holds the year in characters 0–4 and a two-digit month in
	 * characters 5–7.
	 */
	private ArrayList<NflcDateInfo> _dateList = null;

	public ListMovieDateAdapter(Context context) {
		super(context);
		LogOut_D("ListMovieDateAdapter");
	}

	@Override
	protected void destroyList() {
		super.destroyList();
		if (_dateList != null) {
			_dateList.clear();
			_dateList = null;
		}
	}
	
	@Override
	public void getResources() {
		// Clears the old list first, so repeated calls do not keep stale months.
		destroyList();

		_dateList = NflcInterface.dmcGetMovieMonthList(false);

		if (_dateList != null && !_dateList.isEmpty()) {

			// Selection mode is set up only for a non-empty list.
			this.createSelectMode(this._dateList.size());
		}
		if (_dateList != null) {
			// newest month first
			Collections.sort(_dateList,
					new Comparator<NflcDateInfo>() {
						@Override
						public int compare(NflcDateInfo object1,
								NflcDateInfo object2) {
							// Swapping the arguments makes the sort descending; the comparison is
							// on strings, so a date whose year is larger sorts first.
							return object2.getDate().compareTo(
									object1.getDate());
						}
					});
		}
	}

	@Override
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}

	@Override
	public Object getItem(int position) {
		return _dateList.get(position);
	}

	/**
	 * Builds a short label from the date string; for example, month digits "03" parse to 3, pick
	 * index 2 ("Mar") and are followed by a space and the year.
	 */
	private String createTitle(final int index) {
		String[] month_title = { "Jan", "Feb", "Mar", "Apr", "May", "Jun",
				"July", "Aug", "Sep", "Oct", "Nov", "Dec" };
		String strDate = _dateList.get(index).getDate();
		String strYear = strDate.substring(0, 4);
		String strMonth = strDate.substring(5, 7);
		int month = 1;

		if (strMonth != null) {
			month = Integer.parseInt(strDate.substring(5, 7));
		}

		return month_title[month - 1] + " " + strYear;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Cancels pending image loads before the month's list opens.
		NflcInterface.dmcCancelLoadImages();
		Intent intent = new Intent(_context, ListViewActivity.class);

		// The new screen receives the label as its title, the raw date string as its tag and
		// category 7, and it is started with request code 1.
		intent.putExtra("title", createTitle(position));
		intent.putExtra("tag", _dateList.get(position).getDate());
		intent.putExtra("category", 7);
		intent.setAction(Intent.ACTION_VIEW);
		((Activity) _context).startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Stores the label for getTitle; returning false leaves the long press unconsumed.
		movieDateTitle = createTitle(position);
		return false;
	}

	@Override
	public String getTitle() {
		return movieDateTitle;
	}

	@Override
	public int getCount() {
		// Reports 0 rows until getResources has filled the list.
		return _dateList == null ? 0 : _dateList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			LayoutInflater infalInflater = (LayoutInflater) _context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = _layoutInflater.inflate(R.layout.listview_moviedate, null);
		}

		TextView text = (TextView) row.findViewById(R.id.titletext);
		// getMonthString takes a zero-based month, so "03" parses to 3 and becomes 2; a parsed 0
		// stays 0.
		int month = Integer.parseInt(_dateList.get(position).getDate().substring(5, 7));
		if(month > 0) {
			month--;
		}
		text.setText(DateUtils.getMonthString(month, DateUtils.LENGTH_LONG));

		TextView numtext = (TextView) row.findViewById(R.id.numtext);
		// The movie count is queried again each time a row is bound.
		int num = NflcInterface.dmcGetNumOfMovieListByDate(_dateList
				.get(position).getDate(), false);

		StringBuilder strb = new StringBuilder(12);
		strb.append('(');
		strb.append(num);
		strb.append(')');

		numtext.setText(strb.toString());

		TextView seperator = (TextView) row.findViewById(R.id.list_header_title);
		// prev_year stays empty for row 0, so the first row always differs from it and always gets
		// a header.
		String year = new String();
		String prev_year = new String();
		year = _dateList.get(position).getDate().substring(0, 4);
		if(position > 0) {
			prev_year = _dateList.get(position -1).getDate().substring(0, 4);
		}

		// A header appears only where the year changes from the row above, which relies on the
		// sort having grouped each year's months together.
		if(year.compareTo(prev_year) != 0) {
			String title = year;
			if (!TextUtils.isEmpty(title)) {
				seperator.setText(title);
				seperator.setVisibility(View.VISIBLE);
				seperator.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
                   /* nothing to do here; being clickable keeps
                    the list view from handling clicks on the year header */
					}
				});
			} else {
				// Hides the header on rows that continue the year above them, including recycled
				// rows that showed a header before.
				seperator.setVisibility(View.GONE);
			}
		} else {
			seperator.setVisibility(View.GONE);
		}
		return row;
	}
	
	@Override
	public String getContentString(int position) {
		// Returns the raw date string for the row.
		return _dateList.get(position).getDate();
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> list) {
		// none
	}

	@Override
	public int getContentId(int position) {
		return 0;
	}

	@Override
	public void startLocalPlay(int position) {
		// none
	}

}
