/*
 * Lists media servers that hold photos, showing each server's name, a "(count)" label and a
 * thumbnail. getResources rebuilds the server and count lists, then starts loading a thumbnail
 * with this adapter as the receiver of the result. getView binds rows by indexing the server,
 * count and _base lists at the same position. A click opens the per-server list screen, and the
 * play button or startLocalPlay runs a slideshow of that server's photos.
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
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;

import java.util.ArrayList;

public class ListPhotoServerAdapter extends ListPhotoAdapter implements AdapterView.OnItemLongClickListener {

	private String photoServerTitle = null;
	/**
	 * getView and getItem index _serverList, _photoCountList and _base by the same position, so
	 * they must stay aligned. getResources adds one server, one count string and one addThumbnail
	 * call per kept server.
	 */
	private ArrayList<NflcDeviceServer> _serverList = null;
	private ArrayList<String> _photoCountList = null;

	/**
	 * デフォルトコンストラクタ.
	 * 
	 * @param context
	 *            コンテキスト
	 */
	public ListPhotoServerAdapter(Context context) {
		super(context);
		LogOut_D("ListPhotoServerAdapter");
	}

	/**
	 * サーバーリスト系のListを破棄する。
	 */
	@Override
	protected void destroyList() {
		// 親の破棄処理を行う。
		super.destroyList();

		// Lists are nulled rather than only cleared, so getItem, getView and onItemClick need
		// getResources to have rebuilt them first.
		if (_serverList != null) {
			_serverList.clear();
			_serverList = null;
		}

		if (_base != null) {
			_base.clear();
			_base = null;
		}

		if (_photoCountList != null) {
			_photoCountList.clear();
			_photoCountList = null;
		}
	}

	@Override
	public void getResources() {
		// Starts from empty state each time; if no server is found, the lists stay null.
		destroyList();
		final ArrayList<NflcDeviceServer> work_server_list_all = NflcInterface.dmcGetServerList(false);
		if (work_server_list_all == null || work_server_list_all.isEmpty()) {
			return;
		}

		_serverList = new ArrayList<NflcDeviceServer>();
		_base = new ArrayList<>();
		_photoCountList = new ArrayList<String>(_serverList.size());

		for (NflcDeviceServer server : work_server_list_all) {
			// *** サーバー内のコンテンツが0個の場合は表示しない ***
			int number = NflcInterface.dmcGetNumOfPhotoListByServerID(server.getId());
			if (number > 0) {
				String server_id = server.getId();
				addThumbnail();
				// The label comes from a second count call, so 12 photos give "(12)".
				int count = NflcInterface.dmcGetNumOfPhotoListByServerID(server_id);
				StringBuilder strb = new StringBuilder(24);
				strb.append('(');
				strb.append(count);
				strb.append(')');
				_photoCountList.add(strb.toString());
				_serverList.add(server);
			}
		}
		// Loading starts with the first kept server whose one-photo request returns a photo.
		// loading_index records that server's position in _serverList, counting past servers that
		// came back empty, and the method returns once a load is started.
		loading_index = 0;
		NflcInterface.dmcSetNoimageThumbnailImage(null);
		for (NflcDeviceServer server : _serverList) {
			ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByServerID(server.getId(), 1);
			if (contents_list != null && contents_list.size() > 0) {
				NflcInterface.dmcLoadImages(contents_list, getThumnailSizePixel(), getThumnailSizePixel(), this);
				return;
			}
			loading_index++;
		}
	}

	/** リソースを解放する。 */
	@Override
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}

	/** ListViewのアイテムが選択された場合の処理を行う。 */
	public void onItemClick(AdapterView<?> adpterview, View view, int position, long id) {

		LogOut_D("onItemClick position : " + position);

		// Opens the per-server list with the server ID as tag and category 1. The cast below means
		// the adapter needs an Activity context, and the result returns to that activity with
		// request code 1.
		Intent intent = new Intent(_context, ListViewActivity.class);

		String title = _serverList.get(position).getName();
		intent.putExtra("title", title);
		// 選択されたサーバーのIDをtagに格納
		intent.putExtra("tag", _serverList.get(position).getId());
		intent.putExtra("category", 1);
		intent.setAction("android.intent.action.VIEW");

		((Activity) _context).startActivityForResult(intent, 1);

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Returning false leaves the long press unconsumed after the server name is stored for
		// getTitle.
		photoServerTitle = _serverList.get(position).getName();
		return false;
	}

	/** オプションメニューからのタイトル取得 */
	@Override
	public String getTitle() {
		return photoServerTitle;
	}

	@Override
	public void startLocalPlay(int position) {
		listPhotoLocalPlayServer(position);
	}

	private void listPhotoLocalPlayServer(final int position) {
		if (null != _serverList) {
			// ローカルプレイ画面へ遷移する
			ArrayList<NflcContentInfo> _contentsList = NflcInterface.dmcGetPhotoListByServerID(_serverList.get(position)
					.getId(), 1024);
			// Plays up to 1024 of the server's photos from the first one, in slideshow mode.
			LocalImagePlay.setContentList(_contentsList);
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", 0);
			intent.putExtra("slideshow", true);
			_context.startActivity(intent);
		}
	}

	/**
	 * Returns at most one photo of the server at index, the same request getResources makes for
	 * thumbnails. It returns null when there is no server list or the index is past its end.
	 */
	protected ArrayList<NflcContentInfo> getContentsList(final int index) {
		if (_serverList == null) {
			return null;
		}
		if (_serverList.size() <= index) {
			return null;
		}
		final ArrayList<NflcContentInfo> contents_list = NflcInterface.dmcGetPhotoListByServerID(_serverList
				.get(index).getId(), 1);
		return contents_list;
	}

	@Override
	protected void getCategory() {
		_category = PhotoCategory.PHOTP_SERVER;

	}

	@Override
	public Object getItem(int position) {
		return _serverList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder = null;
		if (view == null) {
			view = _layoutInflater.inflate(R.layout.listview_photoserver, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.text_line1 = (TextView) view.findViewById(R.id.titletext);
			holder.text_line2 = (TextView) view.findViewById(R.id.numtext);
			holder.play_button = view.findViewById(R.id.arrow_icon);
			// The placeholder thumbnail is set when the view is created and again below if not loaded.
			holder.icon.setImageBitmap(thumbnail_base);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		NflcDeviceServer server = (NflcDeviceServer) getItem(position);
		holder.text_line1.setText(server.getName());
		holder.text_line2.setText(_photoCountList.get(position));
		// Each bind replaces the play button's listener, so a recycled row starts the slideshow of
		// the server it now shows.
		holder.play_button.setOnClickListener(null);
		holder.play_button.setOnClickListener(new OnPlaySlideshowListener(server.getId()));

		// Shows that server's thumbnail bitmap once loaded, otherwise the placeholder.
		if (_base.get(position).bit_map != null) {
			holder.icon.setImageBitmap(_base.get(position).bit_map);
		} else {
			holder.icon.setImageBitmap(thumbnail_base);
		}

		return view;
	}

	@Override
	public String getContentString(int position) {
		// A server row's content string is the server ID.
		return _serverList.get(position).getId();
	}

	protected static class ViewHolder {
		ImageView icon;
		TextView text_line1;
		TextView text_line2;
		View play_button;
	}
}
