/*
 * Shows one list row per month that has photos, with a year separator above the first month of
 * each year and a thumbnail, month name and photo count on each row. getResources fetches the
 * months from NflcInterface and builds two lists in step with _dateList: _base holds thumbnails
 * and _photoCountList holds count strings. getView reads all three lists by the same position, so
 * they must stay the same length. Thumbnail loading starts with the first month that has a photo
 * and passes this adapter as the listener. destroyList, called first by getResources and by
 * releaseResources, empties and nulls all three lists.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDateInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;

import java.util.ArrayList;

public class ListPhotoDateAdapter extends ListPhotoAdapter
implements AdapterView.OnItemLongClickListener {

	/* 月表示 */
	protected static final String[] _months = {
		"January","February","March","April",
		"May","June","July","August",
		"September","October","November","December"
	};

	/**
	 * Months from dmcGetPhotoMonthList; null before getResources and after destroyList.
	 */
	private ArrayList<NflcDateInfo> _dateList = null;
	/**
	 * Set only by onItemLongClick and returned by getTitle, so it stays null until a long press.
	 */
	private String photoDateTitle = null;
	/**
	 * One string per _dateList entry, in the same order, such as "(12)" for twelve photos.
	 */
	private ArrayList<String> _photoCountList = null;

	public ListPhotoDateAdapter(Context context)
	{
		super(context);
		LogOut_D("ListPhotoDateAdapter");
	}

	@Override
	protected void destroyList()
	{
		super.destroyList();
		if(_dateList!=null){
			_dateList.clear();
			_dateList = null;
		}
		// _base is the inherited thumbnail list; once nulled, getResources must rebuild it before
		// getView can run.
		if(_base!=null){
			_base.clear();
			_base = null;
		}

		if(_photoCountList!=null) {
			_photoCountList.clear();
			_photoCountList = null;
		}
	}

	@Override
	protected void addThumbnail() {
		Thumbnail thumbnail = new ListPhotoAdapter.Thumbnail();
		// Makes a square bitmap getThumnailBackgroundPixel wide and paints the placeholder frame
		// at its origin, so each row shows the frame until a loaded image is drawn in.
		Bitmap thumnail = Bitmap.createBitmap(getThumnailBackgroundPixel(), getThumnailBackgroundPixel(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(thumnail);
		canvas.drawBitmap(thumbnail_base,0,0,null);
		thumbnail.bit_map = thumnail;
		// Appended in _dateList order, so _base index i belongs to month i.
		_base.add(thumbnail);
	}
	@Override
	public boolean releaseResources()
	{
		// Clears this class's lists before the superclass releases its own resources.
		destroyList();
		return super.releaseResources();
	}

	@Override
	public Object getItem(int position) {
		// Throws if _dateList is null, which it is until getResources finds at least one month.
		return _dateList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row only when no recycled view is offered; the holder stored as the tag saves
		// repeated findViewById calls.
		if(convertView==null){
			convertView = _layoutInflater.inflate(R.layout.listview_photodate,null);
			holder = new ViewHolder();
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.text_line1 = (TextView) convertView.findViewById(R.id.titletext);
			holder.text_line2 = (TextView) convertView.findViewById(R.id.numtext);
			holder.play_button = convertView.findViewById(R.id.arrow_icon);
			holder.icon.setImageBitmap(thumbnail_base);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		NflcDateInfo dateinfo = (NflcDateInfo)getItem(position);

		// The separator is looked up on every bind because ViewHolder does not cache it.
		TextView seperator = (TextView)convertView.findViewById(R.id.list_separator_title);
		// Shows the date's four-character year prefix when this row starts a new year.
		if (NeedSeparator(position)) {
			String title = dateinfo.getDate().substring(0,4);
			seperator.setText(title);
			seperator.setVisibility(View.VISIBLE); 
			// Setting a listener makes the separator clickable, so a tap on it is handled there
			// and does not open the month.
			seperator.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}
		else {
			// Recycled rows may still show a separator from an earlier position, so it is hidden
			// explicitly.
			seperator.setVisibility(View.GONE);
		}

		// Characters 5 and 6 hold the month, so "07" parses to 7 and the row shows _months[6],
		// "July".
		String month_str = dateinfo.getDate().substring(5, 7);
		int month = 1;
		if(month_str!=null)
			month = Integer.parseInt(dateinfo.getDate().substring(5, 7));

		holder.text_line1.setText(_months[month-1]);
		holder.text_line2.setText(_photoCountList.get(position));
		holder.play_button.setOnClickListener(null);
		// Each bind replaces the play button's listener, so it always starts the slideshow for
		// this row's date.
		holder.play_button.setOnClickListener(new OnPlaySlideshowListener(dateinfo.getDate()));
		if(_base.get(position).bit_map!=null){
			holder.icon.setImageBitmap(_base.get(position).bit_map);
		}

		return convertView;
	}

	/**
	 * Caches the row's children so rebinding a recycled row skips view lookups.
	 */
	protected static class ViewHolder{
		ImageView icon;
		TextView text_line1;
		TextView text_line2;

		View play_button;
	}

	/**
	 * True for index 0, or when the four-character year prefix differs from that of the previous
	 * entry; only neighbouring entries are compared.
	 */
	public boolean NeedSeparator(int index) {
		boolean ret = false;

		if (index == 0) {
			ret = true;
		}
		else {
			String prev_year = _dateList.get(index - 1).getDate().substring(0, 4);
			String year = _dateList.get(index).getDate().substring(0, 4);
			if (year.compareTo(prev_year) != 0) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * Builds an abbreviated month, a space and the year; month "09" gives "Sep" followed by the
	 * four-digit year prefix.
	 */
	private String createTitle(int index)
	{
		String[] month_title = { "Jan", "Feb", "Mar", "Apr", "May", "Jun","July", "Aug", "Sep", "Oct", "Nov", "Dec" };

		int month = 1;
		String strDate = _dateList.get(index).getDate();
		String strYear = strDate.substring(0, 4);
		String strMonth = strDate.substring(5, 7);
		if(strMonth!=null)
			month = Integer.parseInt(strDate.substring(5, 7));

		return new StringBuilder(month_title[month - 1]).append(" ").append(strYear).toString();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		LogOut_D("onItemClick position : " + position);
		// サムネイル取得キャンセル
		NflcInterface.dmcCancelLoadImages();


		// Opens the photos of the tapped month, passing its date as the tag and category 2;
		// request code 1, and _context must be an Activity or the cast throws.
		Intent intent = new Intent(_context, ListViewActivity.class);
		intent.putExtra("title", createTitle(position));		// 画面遷移元に表示するフラグメントタイトル
		intent.putExtra("tag", _dateList.get(position).getDate());	// 表示リストを決定するタグ（本ソースでは親リストで選択した項目の日付）
		intent.putExtra("category", 2);	// フラグメントカテゴリ
		intent.setAction(Intent.ACTION_VIEW);
		((Activity)_context).startActivityForResult(intent, 1);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,long id)
	{
		// Returning false leaves the long click unconsumed, so the list's own long-press handling
		// still runs after the title is stored.
		photoDateTitle = createTitle(position);
		return false;
	}

	@Override
	public String getTitle()
	{
		return getListPhotoDateTitle();
	}

	private String getListPhotoDateTitle()
	{
		return photoDateTitle;
	}

	@Override
	public void startLocalPlay(int position)
	{
		listPhotoLocalPlayDate(position);
	}

	private void listPhotoLocalPlayDate(int position) {
		// Does nothing when no month list is loaded.
		if (_dateList != null) {
			// Fetches up to 1024 photos for the month and hands them to LocalImagePlay through a
			// static setter, then starts it at index 0 with the slideshow flag set.
			ArrayList<NflcContentInfo> _contentsList = NflcInterface.dmcGetPhotoListByDate(_dateList.get(position).getDate(),
					1024, false);
			LocalImagePlay.setContentList(_contentsList);
			Intent intent = new Intent(_context,LocalImagePlay.class);
			intent.putExtra("PHOTOIDX",0);
			intent.putExtra("slideshow", true);
			_context.startActivity(intent);
		}
	}

	@Override
	protected ArrayList<NflcContentInfo> getContentsList(int index) {
		ArrayList<NflcContentInfo> list;
		if( _dateList == null ) list = null;
		else if( _dateList.size() <= index ) list = null;
		else {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByDate(_dateList.get(index).getDate(),
					1, false);
			list = contents_list;
		}
		return list;
	}

	@Override
	public void getResources()
	{
		destroyList();

		_dateList = NflcInterface.dmcGetPhotoMonthList(false);
		// With no months, returns early and leaves _base and _photoCountList null.
		if ((_dateList == null) || (_dateList.isEmpty())) {
			return;
		}

		_base = new ArrayList<Thumbnail>(_dateList.size());
		_photoCountList = new ArrayList<String>(_dateList.size());
		for (NflcDateInfo date : _dateList)
		{
			String date_name = date.getDate();
			addThumbnail();
			// リストごとの表示
			int count = NflcInterface.dmcGetNumOfPhotoListByDate(date_name, false);
			StringBuilder strb = new StringBuilder(24);
			strb.append('(').append(count).append(')');
			_photoCountList.add(strb.toString());
		}

		// サムネイル読み込み
		loading_index = 0;
		NflcInterface.dmcSetNoimageThumbnailImage(null);
		for (NflcDateInfo date : _dateList) {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByDate(date.getDate(),
					1, false);
			if( (contents_list != null) && (contents_list.size() > 0) ) {
				NflcInterface.dmcLoadImages(contents_list, getThumnailSizePixel(), getThumnailSizePixel(), this);
				// Only one load is started here, for the first month that has a photo.
				break;
			}
			loading_index++;
		}
	}

	@Override
	protected void getCategory()
	{
		_category = PhotoCategory.PHOTP_DATE;
	}

	@Override
	public String getContentString(int position) {
		// Returns the raw date string of the month at position.
		return _dateList.get(position).getDate();
	}
}
