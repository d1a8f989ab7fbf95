/*
 * Shows one list of photo, music, movie or folder items, chosen by the "category" int extra, and
 * sends user actions on it to local playback, remote renderers, thumbnail views, download
 * selection or other screens. onCreate reads the "tag", "title" and "category" extras. onStart
 * then builds the matching adapter once and wires it as the list's click and long-click listener,
 * and also as its scroll listener for photo categories. onResume attaches the adapter to the
 * ListView, and onPause and onStop detach it. The context menu hands a map of row position and
 * media codes to a SelectPlayerDialogList, which answers through callBackFromSelectPlayerDialog.
 * Remote play and download hand the renderer and adapter to the next activity through static
 * setters, then start it with request codes 3 and 1, which onActivityResult handles.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ListFolderListAdapter;
import com.talbeza.android.nflifeconnect.widget.ListMovieListDate;
import com.talbeza.android.nflifeconnect.widget.ListMovieListServer;
import com.talbeza.android.nflifeconnect.widget.ListMusicListAlbum;
import com.talbeza.android.nflifeconnect.widget.ListMusicListArtist;
import com.talbeza.android.nflifeconnect.widget.ListMusicListServer;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListAlbumAdapter;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListDateAdapter;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListServerAdapter;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialog;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogCallback;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ListViewActivity extends Activity implements SelectPlayerDialogCallback {

	/**
	 * Common adapter reference used for list wiring, the lifecycle and the hand-off to other
	 * activities. A non-null value means onStart has already built the adapters, so later onStart
	 * calls reuse them. Of the typed fields below, onStart sets only the one that matches
	 * _category; the others stay null.
	 */
	private NflcAdapter			_adapter			= null;
	private ListPhotoListAlbumAdapter	_photoAlbumAdapter	= null;
	private ListPhotoListServerAdapter	_photoServerAdapter	= null;
	private ListPhotoListDateAdapter	_photoDateAdapter	= null;

	private ListMusicListAlbum	_musicAlbumAdapter	= null;
	private ListMusicListServer	_musicServerAdapter	= null;
	private ListMusicListArtist	_musicArtistAdapter	= null;

	private ListMovieListServer	_movieServerAdapter	= null;
	private ListMovieListDate	_movieDateAdapter	= null;

	private ListFolderListAdapter _folderAdapter = null;

	private ListView _listView;

	// デバイスボタンに対応するID
	private static final int	LOCAL_PLAYER_PHOTO	= 1;
	/**
	 * These values do double duty: they are the context menu item ids checked in
	 * onContextItemSelected, and the media codes 1 photo, 2 music and 3 video that
	 * onCreateContextMenu stores under key "2" and callBackFromSelectPlayerDialog compares
	 * against.
	 */
	private static final int	LOCAL_PLAYER_MUSIC	= 2;
	private static final int	LOCAL_PLAYER_VIDEO	= 3;
	private static final int	REMOTE				= 4;
	private static final int	DOWNLOAD			= 5;

	// 一覧画面に対応する区分
	public static final class ListViewCategory {
		// 画像:アルバムリスト
		public static final int	LIST_PHOTO_CATEGORY_ALBUM	= 0;
		// 画像:サーバーリスト
		public static final int	LIST_PHOTO_CATEGORY_SERVER	= 1;
		// 画像:日付リスト
		public static final int	LIST_PHOTO_CATEGORY_DATE	= 2;
		// 音楽:アルバムリスト
		public static final int	LIST_MUSIC_CATEGORY_ALBUM	= 3;
		// 音楽:サーバーリスト
		public static final int	LIST_MUSIC_CATEGORY_SERVER	= 4;
		// 音楽:アーティストリスト
		public static final int	LIST_MUSIC_CATEGORY_ARTIST	= 5;
		// 動画:サーバーリスト
		public static final int	LIST_MOVIE_CATEGORY_SERVER	= 6;
		// 動画:日付リスト
		public static final int	LIST_MOVIE_CATEGORY_DATE	= 7;
		// フォルダ一覧
		public static final int LIST_FOLDER					= 9;
	}

	/**
	 * Taken from the "category" extra, with a default of 0. An intent without that extra therefore
	 * opens the photo album list.
	 */
	private int		_category;
	private String 	_tag;
	private String	_title;

	protected void LogOut_D(String arg) {
		//静的関数実装の場合の指定
		LogOut.D(this, arg);
	}

	protected void LogOut_E(String arg) {
		//静的関数実装の場合の指定
		LogOut.E(this, arg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);

		Intent intent = getIntent();
		// getStringExtra returns null when the extra is absent. That null is then passed on to the
		// adapter constructors and to the other activities.
		_tag = intent.getStringExtra("tag");
		_title = intent.getStringExtra("title");

		TextView title_view;
		// タイトル表示
		title_view = (TextView) this.findViewById(R.id.list_view_title);
		title_view.setText(_title);

		_category = intent.getIntExtra("category", 0);

	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs again whenever the activity returns from being stopped. The guard keeps the
		// adapter that was already built instead of creating a new one.
		if (_adapter != null)
			return;

		if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM) {
			_photoAlbumAdapter = new ListPhotoListAlbumAdapter(this, _tag);
			_adapter = _photoAlbumAdapter;
		} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) {
			_photoServerAdapter = new ListPhotoListServerAdapter(this, _tag);
			_adapter = _photoServerAdapter;
		} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_DATE) {
			_photoDateAdapter = new ListPhotoListDateAdapter(this, _tag);
			_adapter = _photoDateAdapter;
		} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM) {
			_musicAlbumAdapter = new ListMusicListAlbum(this, _tag);
			_adapter = _musicAlbumAdapter;
		} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_SERVER) {
			_musicServerAdapter = new ListMusicListServer(this, _tag);
			_adapter = _musicServerAdapter;
		} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST) {
			_musicArtistAdapter = new ListMusicListArtist(this, _tag);
			_adapter = _musicArtistAdapter;
		} else if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_SERVER) {
			_movieServerAdapter = new ListMovieListServer(this, _tag);
			_adapter = _movieServerAdapter;
		} else if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_DATE) {
			_movieDateAdapter = new ListMovieListDate(this, _tag);
			_adapter = _movieDateAdapter;
		} else if (_category == ListViewCategory.LIST_FOLDER) {
			_folderAdapter = new ListFolderListAdapter(this, _tag, _title);
			_adapter = _folderAdapter;
		} else {
			// An unrecognised category returns here without creating an adapter or wiring the
			// list.
			return;
		}

		// The casts below require the chosen adapter to also implement AdapterView's click and
		// long-click listener interfaces. Otherwise they throw ClassCastException. getResources is
		// called on the adapter before that wiring.
		_listView = (ListView) this.findViewById(R.id.list_view_items);
		_adapter.getResources();
		// アイテムをクリックした時のリスナーを指定。
		// リスナーの作成はアダプタに任せる
		_listView.setOnItemClickListener((AdapterView.OnItemClickListener) _adapter);
		// アイテムを長押しした時のリスナーを指定。
		// リスナーの作成はアダプタに任せる
		_listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) _adapter);
		// 画像の一覧の場合のみスクロールリスナーを指定
		if (_category <= ListViewCategory.LIST_PHOTO_CATEGORY_DATE){
			// The photo categories are 0, 1 and 2, the lowest values, so the <= test selects
			// exactly those. Only their adapters are cast to OnScrollListener.
			_listView.setOnScrollListener((AbsListView.OnScrollListener)_adapter);
		}

		// Long presses on list rows now reach onCreateContextMenu below.
		registerForContextMenu(_listView);
	}

	@Override
	protected void onDestroy() {
		_adapter = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Image loading is cancelled and the adapter detached while the activity is in the
		// background. onResume re-attaches the same adapter instance.
		NflcInterface.dmcCancelLoadImages();
		_listView.setAdapter(null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The adapter is detached again here even though onPause already did so, because both
		// callbacks clear it.
		_listView.setAdapter(null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-attaches the adapter built in onStart each time the activity comes to the foreground.
		_listView.setAdapter(_adapter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		// onPrepareOptionsMenu below hides several items of this shared menu before it is shown.
		inflater.inflate(R.menu.detail_view_menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * リモート再生ボタン押下処理
	 */
	private void sendContents() {
		// Each dialog row index equals its index in renderer_list, so the listener's which
		// argument selects the renderer directly. For example, with two renderers, tapping the
		// second row gives which = 1 and renderer_list.get(1).
		final ArrayList<NflcDeviceRenderer> renderer_list;
		final int list_category;

		// Copies the category into a final local so the anonymous listener can read it.
		list_category = _category;

		AlertDialog.Builder send_dialog = new AlertDialog.Builder(this);

		renderer_list = NflcInterface.dmcGetRendererList();
		if (renderer_list.size() > 0) {
			String[] items = new String[renderer_list.size()];
			for (int i = 0; i < renderer_list.size(); i ++) {
				items[i] = renderer_list.get(i).getName();
			}

			//Dialogが保持するOnClickListenerの初期化
			DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {

					NflcDeviceRenderer renderer = renderer_list.get(which);
					Intent intent = null;

					/* リモート再生 */
					switch (list_category) {
					case ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM:
					case ListViewCategory.LIST_PHOTO_CATEGORY_SERVER:
					case ListViewCategory.LIST_PHOTO_CATEGORY_DATE:
						intent = new Intent(ListViewActivity.this, RemoteImagePlay.class);
						// The renderer and adapter are not put into the Intent. They are handed to
						// the player class through static setters before it starts.
						RemoteImagePlay.setRenderer(renderer);
						RemoteImagePlay.setAdapter(_adapter);
						intent.putExtra("isList", true);
						break;
					case ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM:
					case ListViewCategory.LIST_MUSIC_CATEGORY_SERVER:
					case ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST:
						intent = new Intent(ListViewActivity.this, RemoteMusicPlay.class);
						RemoteMusicPlay.setRenderer(renderer);
						RemoteMusicPlay.setAdapter(_adapter);
						intent.putExtra("isList", false);
						break;
					case ListViewCategory.LIST_MOVIE_CATEGORY_SERVER:
					case ListViewCategory.LIST_MOVIE_CATEGORY_DATE:
						intent = new Intent(ListViewActivity.this, RemoteVideoPlay.class);
						RemoteVideoPlay.setRenderer(renderer);
						RemoteVideoPlay.setAdapter(_adapter);
						intent.putExtra("isList", false);
						break;
					// A folder list or unknown category starts no player from this dialog.
					default:
						return;
					}

				    intent.putExtra("title", _title);

					// Request code 3 makes the outcome arrive in onActivityResult's case 3.
					startActivityForResult(intent, 3);
				}};

			//Dialogを生成する
			send_dialog.setTitle(R.string.dialog_renerertitle);
			send_dialog.setItems(items, listner);
			//ネガティブボタンを設定する
			send_dialog.setNegativeButton(R.string.button_cancel, null);
			//ダイアログを表示する
			send_dialog.show();

		} else {
			// With no renderer found, the same dialog title is reused with an error message and
			// only an OK button.
			LogOut_D("No Renderer");
			send_dialog.setTitle(R.string.dialog_renerertitle);
			send_dialog.setMessage(R.string.dialog_errornodmr);
			send_dialog.setPositiveButton(R.string.button_ok, null);	// positiveButtonを設定
			send_dialog.show();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// サムネイル表示ボタン押下処理
		switch (item.getItemId()) {
		case R.id.menu_thumbnail:

			// Adapter resources are released and image loading halted before this list is replaced
			// by a thumbnail view.
			_adapter.releaseResources();
			NflcInterface.dmcHaltLoadImages();
			// One-off task activity を呼びだす（サムネイル表示）

			ContentsActivity.changetoList(false);

			// Photo album and server lists open the flat thumbnail view. The date list opens the
			// expandable view below. Other categories start nothing, but they still reach
			// finish().
			if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM || _category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) {
				Intent intent = new Intent(this, ThumbnailFlatViewActivity.class);
				// パラメータの設定
				intent.putExtra("title", _title);
				intent.putExtra("tag", _tag);
				// The category is passed through unchanged, so the thumbnail view shows the same
				// kind of list.
				if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM) {
					intent.putExtra("category", ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM);
				} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) {
					intent.putExtra("category", ListViewCategory.LIST_PHOTO_CATEGORY_SERVER);
				}
				// アクションの設定
				intent.setAction(Intent.ACTION_VIEW);
				// FORWARD_RESULT passes this activity's result target on to the new activity, so
				// the caller receives the result even though this list finishes.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				//アクティビティの起動
				startActivity(intent);

			} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_DATE) {
				Intent intent = new Intent(this, ThumbnailExpandableViewActivity.class);
				// パラメータの設定
				intent.putExtra("title", _title);
				intent.putExtra("tag", _tag);
				intent.putExtra("category", ListViewCategory.LIST_PHOTO_CATEGORY_DATE);
				// アクションの設定
				intent.setAction(Intent.ACTION_VIEW);
				//アクティビティの起動
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);

			}
			// Closes this list after the switch, so the thumbnail activity replaces it on the back
			// stack.
			finish();
			break;
		case R.id.menu_remote:

			sendContents();
			break;

		case R.id.menu_search:
			// 検索実行
			Intent intent = new Intent(this, SearchContentActivity.class);
			startActivity(intent);
			break;

		case R.id.menu_refresh:
			// DBのリフレッシュ実行
			NflcInterface.dmcDBRefresh();

			//サーバ接続状態を再取得し、接続状態なら一覧を更新する
			if (_adapter.releaseResources()) {

				_listView.setAdapter(_adapter);
				_adapter.getResources();
			}
			break;

		case R.id.menu_preferences:
			// 設定画面を呼び出す
			intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
			break;

		case R.id.menu_help:
			// ヘルプを表示する
			intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			break;

		case R.id.menu_download:
			// Download を呼びだす

			onSelectedDownload();
			break;

		default:
			break;
		}

		// The superclass result is returned for every item, including the ones handled above.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			// Request code 1 comes from onSelectedDownload. The selected positions under "DATA"
			// are passed unchanged to this activity's caller, and then this activity closes.
			if(resultCode == RESULT_OK && requestCode == 1){
				//何か選択された後の処理
				ArrayList<Integer> item = data.getIntegerArrayListExtra("DATA");
				setResult(RESULT_OK, (new Intent()).putIntegerArrayListExtra("DATA", item));
				finish();
			}
			break;

		// Request code 3 comes from the remote players. On RESULT_OK the adapter is set on the
		// list again. On any other result, the list is told its data changed.
		case 3:
			if (resultCode == RESULT_OK) {
				ListView list;
				list = (ListView) findViewById(R.id.list_view_items);
				list.setAdapter(_adapter);
			} else {
				_adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		int category = 0;

		// The dialog is shown in place of filling the context menu, and it calls back into this
		// activity.
		SelectPlayerDialog select = new SelectPlayerDialogList(this, this);
		Map<String, Integer> values = new HashMap<String, Integer>();
		int	contentType = 0;
		AdapterView.AdapterContextMenuInfo  minfo = (AdapterView.AdapterContextMenuInfo )menuInfo;

		// Key "1" holds the row position and key "2" holds the media code. Key "3" is added only
		// for folders and holds the row's content type. For example, a long press on row 4 of a
		// music artist list gives {"1":4, "2":2}.
		values.put("1", new Integer(minfo.position));
		switch (_category) {
		case ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM:
		case ListViewCategory.LIST_PHOTO_CATEGORY_SERVER:
		case ListViewCategory.LIST_PHOTO_CATEGORY_DATE:
			category = 1;
			values.put("2", new Integer(category));
			break;
		case ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM:
		case ListViewCategory.LIST_MUSIC_CATEGORY_SERVER:
		case ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST:
			category = 2;
			values.put("2", new Integer(category));
			break;
		case ListViewCategory.LIST_MOVIE_CATEGORY_SERVER:
		case ListViewCategory.LIST_MOVIE_CATEGORY_DATE:
			category = 3;
			values.put("2", new Integer(category));
			break;
		case ListViewCategory.LIST_FOLDER:
			// Folder rows get media code 0. Their real kind comes from the folder adapter under
			// key "3", which is how callBackFromSelectPlayerDialog recognises a folder list.
			values.put("2", new Integer(0));
			contentType = _folderAdapter.getContentTypeAtPosition(minfo.position);
			values.put("3", contentType);
			break;
		default:
			break;
		}

		select.createRemoteDialog(true, values);
	}

	private void onSelectedDownload() {
		// The adapter is passed through a static setter, not through the Intent. The chosen items
		// return in onActivityResult under request code 1.
		Intent intent = new Intent(this, SelectContentDetailActivity.class);

		// パラメータの設定
		intent.putExtra("title", _title);

		intent.putExtra("isListView", true);
		SelectContentDetailActivity.setAdapter(_adapter);

		// アクティビティの起動
		startActivityForResult(intent, 1);

	}

	@Override
	public boolean onContextItemSelected(MenuItem item){

		// The item id decides the action, and _category decides which typed adapter plays row
		// index. An id that does not fit the category, such as a music id in a photo list, does
		// nothing and still returns true.
		AdapterView.AdapterContextMenuInfo  menuInfo = (AdapterView.AdapterContextMenuInfo )item.getMenuInfo();
		int index = menuInfo.position;
		boolean ret = true;

		switch(item.getItemId()) {
		case LOCAL_PLAYER_PHOTO:
			if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM) {
				_photoAlbumAdapter.startLocalPlay(index);
			} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) {
				_photoServerAdapter.startLocalPlay(index);
			} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_DATE) {
				_photoDateAdapter.startLocalPlay(index);
			}
			break;
		case LOCAL_PLAYER_MUSIC:
			if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM) {
				_musicAlbumAdapter.startLocalPlay(index);
			} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_SERVER) {
				_musicServerAdapter.startLocalPlay(index);
			} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST) {
				_musicArtistAdapter.startLocalPlay(index);
			}
			break;
		case LOCAL_PLAYER_VIDEO:
			if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_SERVER) {
				_movieServerAdapter.startLocalPlay(index);
			} else if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_DATE) {
				_movieDateAdapter.startLocalPlay(index);
			}
			break;
		case REMOTE:
			sendContents();
			break;
		case DOWNLOAD:
			onSelectedDownload();
			break;
		default:
			ret = super.onContextItemSelected(item);
			break;
		}

		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {


		MenuItem item;
		// Download, list, refresh and remote are hidden every time the menu is prepared. Thumbnail
		// is shown only for the three photo categories.
		item = menu.findItem(R.id.menu_download);
		item.setVisible(false);


		// 画像の一覧
		if ( (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM) || (_category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) || (_category == ListViewCategory.LIST_PHOTO_CATEGORY_DATE) ) {
			item = menu.findItem(R.id.menu_thumbnail);
			item.setVisible(true);
			item = menu.findItem(R.id.menu_list);
			item.setVisible(false);
		} else {
			item = menu.findItem(R.id.menu_thumbnail);
			item.setVisible(false);
			item = menu.findItem(R.id.menu_list);
			item.setVisible(false);
		}


		item = menu.findItem(R.id.menu_refresh);
		item.setVisible(false);

		item = menu.findItem(R.id.menu_remote);
		item.setVisible(false);

		return super.onPrepareOptionsMenu(menu);
	}

	private void callBackFromSelectPlayerDialogFolder(boolean isDMR, Map<String, Integer> values, NflcDeviceRenderer renderer) {
		// Reads the map built in onCreateContextMenu. Key "3" must be present here, because the
		// caller routes only maps that contain it to this method.
		final int	index = values.get("1").intValue();
		@SuppressWarnings("unused")
		final int	category = values.get("2").intValue();
		final int	contentType = values.get("3").intValue();

		if(isDMR) {
			Intent intent = null;

			// コンテンツ種別 0:画像 1:音楽 2:動画
			switch(contentType){
			case 0:
				intent = new Intent(this, RemoteImagePlay.class);
				RemoteImagePlay.setRenderer(renderer);
				RemoteImagePlay.setAdapter(_adapter);
				intent.putExtra("isList", true);
				break;
			case 1:
				intent = new Intent(this, RemoteMusicPlay.class);
				RemoteMusicPlay.setRenderer(renderer);
				RemoteMusicPlay.setAdapter(_adapter);
				intent.putExtra("isList", false);
				break;
			case 2:
				intent = new Intent(this, RemoteVideoPlay.class);
				RemoteVideoPlay.setRenderer(renderer);
				RemoteVideoPlay.setAdapter(_adapter);
				intent.putExtra("isList", false);
				break;
			default:
				return;
			}

			// These extras ask the player to start at the long-pressed row.
			intent.putExtra("isImmediatelyPlay", true);
			intent.putExtra("selected_item_position", index);
			intent.putExtra("title", _title);

			startActivityForResult(intent, 3);
		} else {
			// Without a remote renderer, the folder adapter plays the row locally.
			_folderAdapter.startLocalPlay(index);
		}
	}

	@Override
	public void callBackFromSelectPlayerDialog(boolean isDMR, Map<String, Integer> values, NflcDeviceRenderer renderer) {

		//フォルダ一覧？
		if(values.containsKey("3")){
			callBackFromSelectPlayerDialogFolder(isDMR, values, renderer);
		}else{
			//通常の一覧
			final int	index = values.get("1").intValue();
			// category is the 1, 2 or 3 media code from onCreateContextMenu, and it matches the
			// LOCAL_PLAYER_PHOTO, MUSIC and VIDEO constants used in the local branch below.
			final int	category = values.get("2").intValue();
			if(isDMR) {
				Intent intent = null;

				//リモート再生
				switch (_category) {
				case ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM:
				case ListViewCategory.LIST_PHOTO_CATEGORY_SERVER:
				case ListViewCategory.LIST_PHOTO_CATEGORY_DATE:
					intent = new Intent(this, RemoteImagePlay.class);
					RemoteImagePlay.setRenderer(renderer);
					RemoteImagePlay.setAdapter(_adapter);
					intent.putExtra("isList", true);
					break;
				case ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM:
				case ListViewCategory.LIST_MUSIC_CATEGORY_SERVER:
				case ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST:
					intent = new Intent(this, RemoteMusicPlay.class);
					RemoteMusicPlay.setRenderer(renderer);
					RemoteMusicPlay.setAdapter(_adapter);
					intent.putExtra("isList", false);
					break;
				case ListViewCategory.LIST_MOVIE_CATEGORY_SERVER:
				case ListViewCategory.LIST_MOVIE_CATEGORY_DATE:
					intent = new Intent(this, RemoteVideoPlay.class);
					RemoteVideoPlay.setRenderer(renderer);
					RemoteVideoPlay.setAdapter(_adapter);
					intent.putExtra("isList", false);
					break;
				default:
					return;
				}

				intent.putExtra("isImmediatelyPlay", true);
				intent.putExtra("selected_item_position", index);
				intent.putExtra("title", _title);

				startActivityForResult(intent, 3);
			} else {
				// ローカル再生
				switch(category){
				// Each case calls the typed adapter that matches _category. Only that adapter is
				// non-null, having been built in onStart.
				case LOCAL_PLAYER_PHOTO:
					if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_ALBUM) {
						_photoAlbumAdapter.startLocalPlay(index);
					} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_SERVER) {
						_photoServerAdapter.startLocalPlay(index);
					} else if (_category == ListViewCategory.LIST_PHOTO_CATEGORY_DATE) {
						_photoDateAdapter.startLocalPlay(index);
					}
					break;
				case LOCAL_PLAYER_MUSIC:
					if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ALBUM) {
						_musicAlbumAdapter.startLocalPlay(index);
					} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_SERVER) {
						_musicServerAdapter.startLocalPlay(index);
					} else if (_category == ListViewCategory.LIST_MUSIC_CATEGORY_ARTIST) {
						_musicArtistAdapter.startLocalPlay(index);
					}
					break;
				case LOCAL_PLAYER_VIDEO:
					if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_SERVER) {
						_movieServerAdapter.startLocalPlay(index);
					} else if (_category == ListViewCategory.LIST_MOVIE_CATEGORY_DATE) {
						_movieDateAdapter.startLocalPlay(index);
					}
					break;
				default:
					break;
				}
			}
		}

	}

}
