/*
 * Lists the photos for the period named by the tag, grouped by day number, as one flat list.
 * getResources queries each day from 31 down to 1 and keeps up to 1024 photos in day groups.
 * getCount, getItemViewType and getView then turn those groups into separator, photo and expand
 * rows. Every list position is resolved by walking the groups and subtracting each group's size,
 * so getResources must run before any row is requested. Clicking a photo opens the local player on
 * that day's photos, and a long press records the photo's title for the options menu.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.imageload.ImageLoadedListener;
import com.talbeza.android.nflifeconnect.imageload.ImageThreadLoader;

import java.net.MalformedURLException;
import java.util.ArrayList;

public class ListPhotoListDateAdapter extends AbsSingleSelectAdapter implements AdapterView.OnItemClickListener,
		AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {

	// 画像表示用ImageLoader
	private ImageThreadLoader imageLoader;

	/**
	 * Thumbnail edge in density-independent pixels. The constructor scales it by screen density,
	 * so 40 becomes 80 physical pixels at density 2.0.
	 */
	private static final float THUMBNAIL_DEST_SIZE_DPI = 40F;

	class ViewHolder {
		int viewtype;
		CheckBox checkbox;
		public ImageView imageView;
		TextView toptext;
		TextView bottomtext;
	}

	/**
	 * ローカルプレイ対象フォーカス位置.
	 */
	private int _localPlayTargetPosition = -1;

	/**
	 * Day groups in descending day order, holding only days with at least one photo. Positions are
	 * resolved by walking these groups and subtracting each one's size().
	 */
	private ArrayList<DateSection> _date_section = null;

	/**
	 * Title of the photo last long-pressed, returned by getTitle. It stays null until a photo row
	 * is long-pressed.
	 */
	protected String photoTitle = null;
	private String _tag;

	public ListPhotoListDateAdapter(Context c, String tag) {
		super(c);
		_tag = tag;
		if (_date_section == null) {
			_date_section = new ArrayList<DateSection>();
		} else {
			_date_section.clear();
		}
		final float scale = c.getResources().getDisplayMetrics().density;
		int size_pixcel = (int) (THUMBNAIL_DEST_SIZE_DPI * scale);
		imageLoader = new ImageThreadLoader();
		// The square size goes through a static setter on ImageThreadLoader, so it is set on the
		// class rather than on the loader created just above.
		ImageThreadLoader.setImageWidthHeight(size_pixcel, size_pixcel);
	}

	@Override
	public void getResources() {
		int total_cnt = 0;
		if (_date_section == null) {
			_date_section = new ArrayList<DateSection>();
		}
		// Later days come first. The day string is zero-padded from the two digits, so i = 7 gives
		// tag + "-07" and i = 12 gives tag + "-12".
		for (int i = 31; 1 <= i; i--) {
			// Stops once 1024 photos are held, and each request asks only for the remainder. For
			// example, 1000 photos already gathered limit the next day to 24.
			if (1024 <= total_cnt)
				break;
			final String day = _tag + '-' + (i / 10) + (i % 10);
			DateSection section = new DateSection();
			section.Section_list = NflcInterface.dmcGetPhotoListByDate(day, 1024 - total_cnt, false);
			// Days without photos get no group, so no separator row appears for them.
			if (0 < section.Section_list.size()) {
				total_cnt += section.Section_list.size();
				section.SectionTitle = String.valueOf(i);
				// More than four photos marks the group as collapsible, and only such groups react
				// to the expand button.
				if (4 < section.Section_list.size())
					section.hasExtention = true;
				_date_section.add(section);
			}
		}

		// コンテンツリストが無い場合選択モードを作成しない
		if (0 < total_cnt) {
			createSelectMode(total_cnt);
		}
		// 日付が1つだけのときは最初から展開しておく
		if (1 == _date_section.size() && _date_section.get(0).hasExtention)
			_date_section.get(0).extended = true;
	}

	@Override
	public boolean releaseResources() {
		if (_date_section != null) {
			_date_section.clear();
		}
		// The list is null after this. getResources rebuilds it, but getItemViewType and getGroup
		// iterate it directly and need getResources to have run again.
		_date_section = null;

		return super.releaseResources();
	}

	@Override
	public int getItemViewType(final int pos) {
		int position = pos;
		// 65535 : どの日付にも属さない
		int pos_type = 65535;
		// Each group types a position counted from its own start: 0 separator, 1 photo, 2 expand
		// row, matching the branches in getView. A result of 65535 means the position lies past
		// that group, so it is shifted by the group's size and the next group is asked. For
		// example, with a first group of size 6, position 8 is asked of the second group as 2.
		for (DateSection section : _date_section) {
			pos_type = section.type(position);
			if (pos_type != 65535)
				break;
			position -= section.size();
		}
		return pos_type;
	}

	/**
	 * ListViewの表示で使用するViewの種類数を返す。
	 * 
	 * @return ListViewのタイプ数
	 */
	@Override
	public int getViewTypeCount() {
		return 3; // 日付 + 写真 + 展開
	}

	/**
	 * 指定したpositionが属する日付情報を返す。
	 * 
	 * @param pos
	 * @return 日付情報
	 */
	private DateSection getGroup(int pos) {
		// Returns null when the position is at or beyond the total of all group sizes.
		int position = pos;
		for (DateSection section : _date_section) {
			if (position < section.size())
				return section;
			position -= section.size();
		}
		return null;
	}

	/**
	 * ListViewのpositionをリストのpositionに変換する。
	 * 
	 * @param pos
	 * @return リストのposition
	 */
	private int getPositionToListIndex(final int pos) {
		int position = pos;
		for (DateSection section : _date_section) {
			// Offset 0 in a group is its separator row, which maps to index 0 so the result stays
			// usable as a list index.
			if (position == 0)
				return 0;
			// Photo rows start after the separator, so the index is the offset minus one. For
			// example, with a first group of size 6, position 8 becomes offset 2 in the second
			// group and photo index 1.
			if (position < section.size())
				return position - 1;
			position -= section.size();
		}
		return 0;
	}

	/**
	 * ListViewのViewを取得する。
	 * 
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return 表示するView
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;

		// Only types 0, 1 and 2 build a row; any other type returns convertView as it was passed
		// in.
		final int type = getItemViewType(position);
		if (type == 1) {// 写真
			TextView toptext = null;

			final int index = getPositionToListIndex(position);
			final String imgFilename = getGroup(position).Section_list.get(index).getTitle();
			final String imgDate = getGroup(position).Section_list.get(index).getDate();

			if (null != convertView) {
				toptext = (TextView) view.findViewById(R.id.toptext);
			}
			// A recycled view is reused only when it contains a toptext view. Otherwise a photo
			// layout is inflated, and its child views are cached in a ViewHolder tag for later
			// reuse.
			if ((null == convertView) || (null == toptext)) {
				view = _layoutInflater.inflate(R.layout.listview_photodetail, null);
				holder = new ViewHolder();

				holder.checkbox = (CheckBox) view.findViewById(R.id.check_box);
				holder.imageView = (ImageView) view.findViewById(R.id.icon);
				holder.toptext = (TextView) view.findViewById(R.id.toptext);
				holder.bottomtext = (TextView) view.findViewById(R.id.bottomtext);

				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// ローカルプレイ対象はハイライト
			if (_localPlayTargetPosition == position) {
				view.setBackgroundResource(R.drawable.list_base_p);
			} else {
				view.setBackgroundResource(R.drawable.list_focus);
			}

			final String thumbnailURL = getGroup(position).Section_list.get(index).getThumbnailPath();
			Bitmap cachedImage = null;
			try {
				// Whatever loadImage returns is shown at once below. The listener later puts the
				// loaded bitmap on the target view and calls notifyDataSetChanged so the rows are
				// bound again.
				cachedImage = this.imageLoader.loadImage(holder.imageView, thumbnailURL,
						new ImageLoadedListener() {
							public void imageLoaded(ImageView targetView, Bitmap imageBitmap, int loadPosition) {
								targetView.setBackgroundResource(R.drawable.list_thumbnail_s);
								targetView.setImageBitmap(imageBitmap);
								ListPhotoListDateAdapter.this.notifyDataSetChanged();
							}
						}, position);
			} catch (MalformedURLException e) {
				// A bad URL is only logged; cachedImage stays null, so the row shows the no_image
				// background.
				LogOut_E("Bad remote image URL: " + thumbnailURL + " " + position);
			}

			if (cachedImage != null) {
				holder.imageView.setBackgroundResource(R.drawable.list_thumbnail_s);
				holder.imageView.setImageBitmap(cachedImage);
			} else {
				holder.imageView.setBackgroundResource(R.drawable.no_image);
				// Clearing the bitmap keeps a recycled row from showing the previous photo's
				// thumbnail.
				holder.imageView.setImageBitmap(null);
			}

			if (null != holder.checkbox) {
				// Selection counts photos across all days, so earlier days' photos come first.
				setUpCheckbox(DateSection.selectIndex(_date_section, getGroup(position), index), holder.checkbox);
			}

			holder.toptext.setText(imgFilename);
			holder.bottomtext.setText(imgDate);
		} else if (type == 0) {// セパレータ
			final String title = getGroup(position).SectionTitle;
			// Separator rows ignore convertView, are inflated anew each time and show the group's
			// day number.
			view = _layoutInflater.inflate(R.layout.listview_separator, null);
			final TextView separator = (TextView) view.findViewById(R.id.list_header_title);
			separator.setText(title);
			// Setting a click listener makes the header view clickable, so it takes the touch
			// itself instead of passing it to the list row.
			separator.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					/* NOP */
				}
			});
		} else if (type == 2) {// 展開
			final DateSection section = getGroup(position);
			// The reduce layout is used while the group is extended, the expand layout while it is
			// collapsed.
			if (section.extended) {
				view = _layoutInflater.inflate(R.layout.listview_reducebutton, null);
			} else {
				view = _layoutInflater.inflate(R.layout.listview_expandbutton, null);
			}

			ImageButton expand = (ImageButton) view.findViewById(R.id.list_button);
			// The group is stored as the button's tag so the listener toggles the group of the row
			// it was bound to.
			expand.setTag(section);
			expand.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					DateSection section = (DateSection) v.getTag();
					// Groups with four photos or fewer are left unchanged. notifyDataSetChanged
					// then makes the list ask getCount and getView again.
					if (section.hasExtention) {
						if (section.extended) {
							section.extended = false;
						} else {
							section.extended = true;
						}
					}
					notifyDataSetChanged();
				}
			});
		}
		return view;
	}

	/**
	 * 指定したpositionのデータを取得する。
	 * 
	 * @param position
	 * @return 写真のデータ（写真以外はnull）
	 */
	@Override
	public Object getItem(int position) {
		Object object = null;
		int type = getItemViewType(position);
		// Separator and expand rows yield null; photo rows yield the content object from their day
		// group.
		if (type == 1) {
			final int index = getPositionToListIndex(position);
			object = getGroup(position).Section_list.get(index);
		}

		return object;
	}

	/**
	 * ListViewのアイテムがクリックされたときの処理を行う。
	 */
	public void onItemClick(AdapterView<?> ladapter, View rview, int position, long id) {
		if (getItemViewType(position) == 1) {// 写真
			// The player gets only the clicked photo's day group, and PHOTOIDX is the index within
			// that group, so the second photo of a day gives 1.
			LocalImagePlay.setContentList(getGroup(position).Section_list);
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", getPositionToListIndex(position));
			_context.startActivity(intent);
		}
	}

	/**
	 * ListViewのアイテムが長押しされた時の処理を行う。
	 */
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

		if (getItemViewType(position) == 1) {// 写真
			final int index = getPositionToListIndex(position);
			// Returning false leaves the long press unconsumed, so other long-press handling still
			// runs after the title is stored.
			photoTitle = getGroup(position).Section_list.get(index).getTitle();
		}
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// フリング中は読み込みを中断する
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			// On a fling, the loader's clearloading is called and the list is rebound, which runs
			// getView and loadImage again for the rows then shown.
			this.imageLoader.clearloading();
			notifyDataSetChanged();
		}
	}

	// onScrollは使用しない
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void cbLoadImagesEvent(int inEvent, ArrayList<NflcContentInfo> mContetsList) {
	}

	/** オプションメニューからのタイトル取得 */
	@Override
	public String getTitle() {
		return getListPhotoTitle();
	}

	private String getListPhotoTitle() {
		return photoTitle;
	}

	@Override
	public void startLocalPlay(final int position) {
		listPhotoLocalPlay(position);
	}

	/**
	 * Takes the same path as onItemClick, for local play started by position.
	 */
	private void listPhotoLocalPlay(final int position) {
		if (getItemViewType(position) == 1) {// 写真
			// 同じ日付の写真リストでローカルプレイ画面へ遷移する
			LocalImagePlay.setContentList(getGroup(position).Section_list);
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", getPositionToListIndex(position));
			_context.startActivity(intent);
		}
	}

	/**
	 * ListViewの表示数を取得する。
	 * 
	 * @return ListViewの表示数
	 */
	@Override
	public int getCount() {
		int size = 0;
		// Returns 0 before getResources and after releaseResources, when the group list is null.
		// With a single collapsible day, which getResources has already extended, the final row is
		// dropped from the summed sizes.
		if (_date_section != null) {
			for (DateSection section : _date_section) {
				size += section.size();
			}
			// 日付が1つだけのときは展開ボタンを表示しない
			if (1 == _date_section.size() && _date_section.get(0).hasExtention)
				--size;
			return size;
		}
		return 0;
	}

	@Override
	public int getContentId(int position) {
		// Separator and expand rows give id 0.
		int id = 0;
		if (getItemViewType(position) == 1) {// 写真
			final int index = getPositionToListIndex(position);
			id = getGroup(position).Section_list.get(index).getID();
		}
		return id;
	}

	@Override
	public void setFocus(final int index) {
		// Stores the list position that getView highlights with list_base_p; the initial -1
		// highlights nothing.
		_localPlayTargetPosition = index;
		super.notifyDataSetChanged();
	}
}
