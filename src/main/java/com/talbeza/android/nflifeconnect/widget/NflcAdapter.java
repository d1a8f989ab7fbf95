package com.talbeza.android.nflifeconnect.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDownloadEventCallback;
import com.talbeza.android.nflifeconnect.NflcEventListener;
import com.talbeza.android.nflifeconnect.NflcFolderPublishEventCallback;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.NflcLoadImageEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListLoadEventCallback;
import com.talbeza.android.nflifeconnect.NflcPublishListSaveEventCallback;
import com.talbeza.android.nflifeconnect.NflcRemotePlayEventCallback;
import com.talbeza.android.nflifeconnect.NflcRendererEventCallback;
import com.talbeza.android.nflifeconnect.NflcUploadEventCallback;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.ArrayList;

/**
 * Base list adapter over a content list of unspecified element type. It also acts as its own event
 * listener, so image-load results come back to the adapter itself.
 */
public abstract class NflcAdapter extends BaseAdapter implements NflcEventListener, NflcLoadImageEventCallback {

	protected Context _context = null;
	protected ItemViewTypes _itemViewTypes = null;
	protected ArrayList<?> _contentList = null;
	private Handler _eventHandler;
	private boolean _fromRemotePlayer = false;

	public NflcAdapter(Context context) {
		_context = context;
		// The no-argument Handler binds to the Looper of the constructing thread, so the adapter
		// must be created on a thread that has one, such as the UI thread.
		_eventHandler = new Handler();
		// The constructor seeds the default view type 0, so getViewTypeCount is never below 1.
		_itemViewTypes = new ItemViewTypes();
	}

	protected void LogOut_D(String message) {
		LogOut.D(this, message);
	}

	protected void LogOut_E(String message) {
		LogOut.E(this, message);
	}

	protected void LogOut_I(String message) {
		LogOut.I(this, message);
	}

	/**
	 * セットコンテンツ
	 * @param list コンテンツリスト
	 */
	public void setContentList(ArrayList<?> list) {
		// The list is kept by reference, not copied, so later changes to it show up in getCount
		// and getItem.
		_contentList = list;
	}

	protected void destroyList() {
		// This drops only the reference and leaves the caller's list untouched; getCount then
		// returns 0.
		if (_contentList != null) {
			(_contentList) = null;
		}
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	public int getCount() {
		// A null list and an empty list both count as 0 items.
		return (_contentList != null && !_contentList.isEmpty()) ? _contentList.size() : 0;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#hasStableIds()
	 */
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getViewTypeCount()
	 */
	public int getViewTypeCount() {
		return _itemViewTypes.size();
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.BaseAdapter#getItemViewType(int)
	 */
	public int getItemViewType(int position) {
		// Every position reports the default type 0, whatever other types have been added.
		return _itemViewTypes.get(0);
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	public long getItemId(int position) {
		// The id is the position itself, and getItem relies on this to index the list.
		return position;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	public Object getItem(int position) {
		if (_contentList != null && !_contentList.isEmpty() && position < _contentList.size()) {
			// The cast back to int loses nothing because the id was made from an int position. A
			// position past the end gives null, as it does for an empty list.
			int id = (int) getItemId(position);
			return _contentList.get(id);
		} else {
			return null;
		}
	}

	// Medialist
	// LocalPlayのときリスト位置情報を保持
	public void setLocalPlayTargetPosition(int position) {
	}

	// Rendering
	/**
	 * 選択項目の情報を返す
	 * 
	 * @param type
	 * @return 選択項目の情報
	 */
	public String getContentString(int type) {
		return null;
	}

	/**
	 * @param position
	 *            再生対象項目の位置
	 */
	public abstract void startLocalPlay(int position);

	/**
	 * リモートプレイからの戻りか否かを設定
	 * 
	 * @param fromRemotePlayer
	 */
	public void setFromRemotePlayer(boolean fromRemotePlayer) {
		_fromRemotePlayer = fromRemotePlayer;
	}

	/**
	 * リモートプレイからの戻りか否かを返す
	 * 
	 * @return _fromRemotePlayer
	 */
	public boolean getFromRemotePlayer() {
		return _fromRemotePlayer;
	}

	public abstract void getResources();

	/**
	 * Adapterで使用しているリソースの解放
	 */
	public boolean releaseResources() {
		// Views are told the data is invalid first, then the remote flag is cleared. The result is
		// whatever cancelling pending image loads reports.
		notifyDataSetInvalidated();
		_fromRemotePlayer = false;
		return NflcInterface.dmcCancelLoadImages();
	}

	// NflcEventListener
	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getEventListener()
	 */
	public Handler getEventListener() {
		return _eventHandler;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcClientEventCallback()
	 */
	public NflcClientEventCallback getNflcClientEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcDownloadEventCallback()
	 */
	public NflcDownloadEventCallback getNflcDownloadEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcFolderPublishEventCallback()
	 */
	public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcLoadImageEventCallback()
	 */
	public NflcLoadImageEventCallback getNflcLoadImageEventCallback() {
		// Only the image-load callback is supplied; every other callback getter returns null.
		return this;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcPublishListLoadEventCallback()
	 */
	public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcPublishListSaveEventCallback()
	 */
	public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcRemotePlayEventCallback()
	 */
	public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcRendererEventCallback()
	 */
	public NflcRendererEventCallback getNflcRendererEventCallback() {
		return null;
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see com.talbeza.android.nflifeconnect.NflcEventListener#getNflcUploadEventCallback()
	 */
	public NflcUploadEventCallback getNflcUploadEventCallback() {
		return null;
	}

	// NflcLoadImageEventCallback
	/**
	 * サムネイルの読み込み完了時に呼び出される
	 * 
	 * @param in_event
	 * @param content
	 * @param in_bitmap
	 */
	public void cbLoadImageEvent(int in_event, NflcContentInfo content, Bitmap in_bitmap) {
	}

	// region ItemViewTypes
	public class ItemViewTypes extends ArrayList<Integer> {
		public ItemViewTypes() {
			super.add(Integer.valueOf(0));
		}

		/**
		 * Value 0 is reserved for the default the constructor adds. For example, after add(3) the
		 * list is [0, 3] and getViewTypeCount returns 2.
		 */
		public void add(int val) throws IllegalArgumentException {
			if (val == 0) {
				throw new IllegalArgumentException("You can't add numeral 0. This is used default value.");
			}
			super.add(Integer.valueOf(val));
		}
	}

	// endregion

	/**
	 * フォーカス位置を設定
	 */
	public void setFocus(int which) {
	}

	/**
	 * タイトル名を取得
	 */
	public abstract String getTitle();
}
