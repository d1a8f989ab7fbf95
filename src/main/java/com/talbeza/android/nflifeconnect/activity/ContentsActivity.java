/*
 * Hosts the main content browser: one screen holds nineteen prebuilt content views and shows one
 * at a time, each bound to an adapter built by reflection. The views cover photo, music and movie
 * listings grouped by category, in grid or list style, plus on-device photo, music and movie
 * lists. Header buttons, a category dialog, the bottom content selectors and the menu toggles each
 * work out a (content type, category, view type) triple, look up the matching view holder and pass
 * it to changeCurrentContentView. That method saves the choice in activity preferences, swaps the
 * active adapter and queues resource loading on a main-thread handler. A Timer polls the active
 * adapter until it reports items, and an overlay explains empty views from the server state.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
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
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.ImageCache;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.ContextArena;
import com.talbeza.android.nflifeconnect.widget.GridPhotoDateAdapter;
import com.talbeza.android.nflifeconnect.widget.ListDownUploadAdapter;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialog;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogCallback;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogList;
import com.talbeza.android.nflifeconnect.widget.ServerStateManager;
import com.talbeza.netad.AdView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the listener interfaces so the native client layer and the server state manager can
 * call back into it; it pushes itself onto NflcInterface in onStart and registers with the
 * ServerStateManager in onCreate.
 */
public class ContentsActivity extends Activity implements ListDownUploadAdapter.DownUpListener , NflcEventListener , NflcClientEventCallback , ServerStateManager.IServerStateManager, SelectPlayerDialogCallback
{
    /**
     * Grouping keys stored in each view holder. Date, Server, Album and Artist group network
     * content. Photo, Music and Movie appear only as the category of Local holders, where they
     * name the media kind. Nothing is the ungrouped view, and its 0 is also the fallback when no
     * category was saved.
     */
    private static final class Category
    {	
        public static final int Nothing = 0;

        public static final int Date = 1;

        public static final int Server = 2;

        public static final int Album = 3;

        public static final int Artist = 4;

        public static final int Photo = 5;

        public static final int Music = 6;

        public static final int Movie = 7;
    }    
    private final static class ViewType 
    {
        public static final int Unknown = -1;

        public static final int List = 0;

        public static final int Grid = 1;              
    }
    
    /**
     * Local marks on-device content; its holders carry the media kind in their category field, not
     * in this type.
     */
    public static final class ContentType 
    {
        public static final int Photo = 0;

        public static final int Music = 1;

        public static final int Movie = 2; 
        
        public static final int Local = 3;
    }

    /**
     * Values used both as indices into _contentSelector and as the renumbered button ids. 0 to 2
     * are the off-state buttons in _contentSelectorIds order and 3 to 5 their on-state partners,
     * so each On value is its Off value plus 3.
     */
    private static class ContentSelectorIndex
    {
        public static final int PhotoForcusOn = 3;
        public static final int MusicForcusOn = 4;
        public static final int MovieForcusOn = 5;
        public static final int PhotoForcusOff = 0;
        public static final int MusicForcusOff = 1;
        public static final int MovieForcusOff = 2;
    }


    
	/**
	 * リモート再生画面から戻った場合を区別するためのリクエストコード
	 */
	public final static int INTENT_REQUEST_CODE_NEED_REFRESH = 3;
	/**
	 * Request code for SettingsActivity; its result re-checks the overlay and, for local views,
	 * the sharing preference.
	 */
	public final static int INTENT_REQUESTCODE_SETTINGS = 4;
    /**
     * Request codes for selection results. onSelectedDownload passes the literal 1, which equals
     * SELECT_CONTENTS_DOWNLOAD, and both codes only redraw the active adapter.
     */
    public final static int SELECT_CONTENTS_DOWNLOAD = 1;
    public final static int SELECT_CONTENTS_UPLOAD = 2;
    /**
     * View indices shown at startup, chosen by the saved list flag: 4 is List_Photo_All and 0 is
     * Grid_Photo_All.
     */
    private final static int STARTUP_LISTVIEW_INDEX = 4; 
    private final static int STARTUP_GRIDVIEW_INDEX = 0;
    /**
     * Context menu item ids; onContextItemSelected matches them as the literals 1, 2, 3, 7, 4, 5
     * and 6.
     */
    private static final int LOCAL_PLAYER_PHOTO = 1;
    private static final int LOCAL_PLAYER_MUSIC = 2;
    private static final int LOCAL_PLAYER_VIDEO = 3;
    private static final int LOCAL_PLAYER_SLIDESHOW = 7;
    private final static int DOWNLOAD = 5;
    private static final int REMOTE = 4;
    private final static int UPLOAD = 6;

    private final static String LIFECONNECT_SPOTTOKEN = "YOUR_SPOT_TOKEN";
    private final static String ADVERTISEMENT_TAG_TESTTOKEN = "NETAD_APPLICATION_TOKEN_TEST";
    private final static String ADVERTISEMENT_TESTSERVER = "cloud1.adnetwork.example";

    // リフレクションで読み込むクラスのパッケージ名
    private final static String ACTIVITY_PACKAGE_NAME = "com.talbeza.android.nflifeconnect.activity";
    private final static String ADAPTER_PACKAGE_NAME = "com.talbeza.android.nflifeconnect.widget";


    /**
     * Milliseconds, used as the Timer period in startPollingTimer; the first poll runs after 10 ms
     * with either period.
     */
    private final static long REFRESHVIEW_TIMER_PERIOD_NETWORK = 10000;         // ポーリング間隔 ネットワークコンテンツ用
    private final static long REFRESHVIEW_TIMER_PERIOD_LOCAL = 5000;            // ポーリング間隔 ローカルコンテンツ用
    

    /**
     * Keys in this activity's private preferences holding the last category shown for each network
     * content type. They are written when a view is left and read when the selector or network
     * button returns to that type.
     */
    private static final String PREV_PHOTO_VIEW_CATEGORY= "4";
    private static final String PREV_MUSIC_VIEW_CATEGORY = "5";
    private static final String PREV_MOVIE_VIEW_CATEGORY = "6";

    /**
     * Keys for the saved view index and the list-or-grid flag; both are read back on every lookup,
     * so they act as the source of truth for the current view.
     */
    private static final String CURRENT_VIEW_INDEX  = "3";
    private static final String CURRENT_VIEW_TYPE = "2";


    private SharedPreferences _sharedPreferences = null;     // 設定記録データ
    private ContextArena _contextArena = null;     // 表示系データ
	
    /**
     * Set by changeCurrentContentView when it locks the view and cleared by _getResourceHandler
     * once loading is queued; while true, the bottom selector ignores touches.
     */
    private boolean _isBlocked = true;      // コンテントビュー切り替え中の誤操作防止用フラグ
    private AdView _adView = null;
    private Bitmap _embeddedAd_V;
    /**
     * Holder of the view now on screen; set by setCurrentViewIndex and also filled lazily by
     * getCurrentViewIndex.
     */
    private ContentViewHolder _currentContentViewHolder = null;
    /**
     * Adapter holder whose adapter is the one loaded, polled, released and handed to other
     * activities.
     */
    private AdapterHolder _activeAdapterHolder = null;
    private Timer _pollingTimer = null;     // コンテンツ数を定期的に確認するためのTimer
    /**
     * Created together with the timer in startPollingTimer and nulled with it, so a poll that runs
     * after destruction stops posting UI work.
     */
    private Handler _refreshHandler = null; // Timerタスクが期限切れになったときに, このハンドラを使用して更新処理を行う。
    private Handler _getResourceHandler;
    /**
     * Returned through getEventListener; created on the main thread in onCreate and nulled in
     * onDestroy.
     */
    private Handler _event_handler;
    /**
     * Overlay shown over empty views, with a message and an optional help link.
     */
    private View _contentViewMessage = null;
    private CategorySelector _categorySelector = null;
    private View _localServerBtn = null;
    private View _networkServerBtn = null;
    /**
     * Category header row; hidden while local content is shown, since local views have no
     * grouping.
     */
    private View _showCategorySelectorBase = null;
    private TextView _showCategorySelectorBtn = null;
    private TextView _categoryName = null;
    private Button[] _contentSelector;  // 画面下部の写真、音楽、動画のコンテントセレクタへの参照を保持する
    /**
     * Order matters: position i becomes the button's id and its ContentSelectorIndex value.
     */
    private static final int[] _contentSelectorIds = {
        R.id.menu_photo_off, R.id.menu_music_off, R.id.menu_video_off,
        R.id.menu_photo_on, R.id.menu_music_on, R.id.menu_video_on};   
    /**
     * Row i holds the content view id and the id of the AbsListView inside it for view index i.
     * Rows must stay in ContentViewIndex order because initializeContentView pairs row i with
     * holder i.
     */
    private static final int[][] _layoutIds = {
        {R.id.grid_photo_all, R.id.grid_thumbnail_base},       
        {R.id.grid_photo_album, R.id.grid_stack_thumbnail_base},
        {R.id.grid_photo_server, R.id.grid_stack_thumbnail_base},
        {R.id.grid_photo_date, R.id.grid_stack_thumbnail_base},
        {R.id.list_photo_all, R.id.list_base},
        {R.id.list_photo_album, R.id.list_base},
        {R.id.list_photo_server, R.id.list_base},
        {R.id.list_photo_date, R.id.list_base},
        {R.id.list_music_all, R.id.list_base},
        {R.id.list_music_album, R.id.list_base},
        {R.id.list_music_server, R.id.list_base},
        {R.id.list_music_artist, R.id.list_base},
        {R.id.list_movie_all, R.id.list_base},
        {R.id.list_movie_server, R.id.list_base},
        {R.id.list_movie_date, R.id.list_base},
        {R.id.grid_local_photo, R.id.grid_thumbnail_base},
        {R.id.list_local_photo, R.id.list_base},
        {R.id.list_local_music, R.id.list_base},
        {R.id.list_local_movie, R.id.list_base},
    };
    
    /**
     * Positions in both holder arrays and in _layoutIds. UNKNOWN is the holder field's default
     * before construction sets a real index.
     */
    protected static class ContentViewIndex
    {
        public static final int UNKNOWN = -100;
        public static final int Grid_Photo_All = 0;
        public static final int Grid_Photo_Album = 1;
        public static final int Grid_Photo_Server = 2;
        public static final int Grid_Photo_Date = 3;
        public static final int List_Photo_All = 4;
        public static final int List_Photo_Album = 5;
        public static final int List_Photo_Server = 6;
        public static final int List_Photo_Date = 7;
        public static final int List_Music_All = 8;
        public static final int List_Music_Album = 9;
        public static final int List_Music_Server = 10;
        public static final int List_Music_Artist = 11;
        public static final int List_Movie_All = 12;
        public static final int List_Movie_Server = 13;
        public static final int List_Movie_Date = 14;
        public static final int Grid_Local_Photo = 15;
        public static final int List_Local_Photo = 16;
        public static final int List_Local_Music = 17;
        public static final int List_Local_Movie = 18;
    }
    
    /**
     * Pairs the name of an adapter class in the widget package with the view index it serves, and
     * owns the adapter instance built from that name.
     */
    private static final class AdapterHolder
    {
        private ListAdapter _adapter = null;
        private String _className;
        private int _targetViewIndex;
                
        public AdapterHolder(String className, int viewIndex)
        {
            _className = className;
            _targetViewIndex = viewIndex;
        }
        
        /**
         * Builds the adapter at most once; a second call only logs and keeps the existing
         * instance.
         */
        public void createAdapter(Context context) 
        {
            if (_adapter != null) LogOut.D(this, "Already Created");
            else 
            {
                // For example "ListPhotoAlbumAdapter" resolves in the widget package. The class
                // needs a public constructor taking a Context and must implement ListAdapter, and
                // callers also cast it to NflcAdapter.
                String cls_fullname = ADAPTER_PACKAGE_NAME + "." + _className;
                try
                {
                    Class<?> clsObj = Class.forName(cls_fullname);
                    Constructor<?> clsConstructor;
                    clsConstructor = clsObj.getConstructor(Context.class);
                    _adapter = (ListAdapter)clsConstructor.newInstance(context);
                }
                catch (Exception e) 
                {
                    // Any lookup, constructor or cast failure is only logged, which leaves
                    // getAdapter returning null; hasContent then treats the view as empty.
                    LogOut.E(this, "Create Faild Class name : " + cls_fullname + " " +e.getMessage());
                }
            }
        }
        
        public ListAdapter getAdapter()
        {            
            return _adapter;
        }
        
        public int getTargetViewIndex()
        {
            return _targetViewIndex;
        }
        
        /**
         * Drops the reference only; a later createAdapter would build a new instance.
         */
        public void deleteAdapter()
        {
            _adapter = null;
        }
    }
    
    /**
     * Fixed description of one content view plus, after initialize, references to its layout and
     * list widget. The three flags say which listener interfaces the bound adapter must implement.
     */
    private static final class ContentViewHolder
    {
        private int _viewIndex = ContentViewIndex.UNKNOWN;
        private int _contentType = ContentType.Photo;
        private int _category = Category.Nothing;
        private int _viewType = ViewType.Grid;
        private String _remotePlayClassName;
        private boolean _needItemClickListener;
        private boolean _needItemLongClickListener;
        private boolean _needScrollListener;
        private View _contentView = null;
        private AbsListView _adapterView = null;
        
        public ContentViewHolder(int viewIndex, 
                                int contentType, 
                                int category, 
                                int viewType,
                                String remotePlayClassName,
                                boolean needItemClickListerner,
                                boolean needitemLongClickListerner,
                                boolean needScrollListerner)
        {
            _viewIndex = viewIndex;
            _contentType = contentType;
            _category = category;
            _viewType = viewType;
            _remotePlayClassName = remotePlayClassName;
            _needItemClickListener = needItemClickListerner;
            _needItemLongClickListener = needitemLongClickListerner;
            _needScrollListener = needScrollListerner;
            
        }

        /**
         * Builds the fully qualified player activity name that the remote-play paths pass to
         * Class.forName, for example "RemoteImageAlbum" prefixed with ACTIVITY_PACKAGE_NAME and a
         * dot.
         */
        public String getRemotePlayClassName()
        {
            String s = ACTIVITY_PACKAGE_NAME + "." + _remotePlayClassName;
            return s;
        }

        public int getContentType()
        {
            return _contentType;
        }

        /**
         * Must run before setVisibility, attachAdapter or getContentView. Each view starts GONE so
         * only the one chosen by changeCurrentContentView appears, and registering the list widget
         * sends its long presses to onCreateContextMenu.
         */
        public void initialize(Activity activity, int contentViewId, int adapterViewId)
        {
            _contentView = activity.findViewById(contentViewId);
            _adapterView = (AbsListView)_contentView.findViewById(adapterViewId);
            _contentView.setVisibility(View.GONE);
            activity.registerForContextMenu(_adapterView);
        }
        
        public void setVisibility(int visibility)
        {
            _contentView.setVisibility(visibility);
        }
        
        /**
         * Listeners are cleared before being re-added, so a false flag leaves none behind. When a
         * flag is true the adapter must implement that interface or the cast throws
         * ClassCastException. A null adapter passes, because casting null succeeds, and leaves the
         * widget empty.
         */
        public void attachAdapter(ListAdapter adapter)
        {
            // 一度adapterを解除してから設定しなおし、各リスナーも付け替える
            ((AdapterView)_adapterView).setAdapter(null);
            ((AdapterView)_adapterView).setAdapter(adapter);
            _adapterView.setOnItemClickListener(null);
            _adapterView.setOnItemLongClickListener(null);
            _adapterView.setOnScrollListener(null);
            if (_needItemClickListener)
            {
                _adapterView.setOnItemClickListener((android.widget.AdapterView.OnItemClickListener)adapter);
            }
            if (_needItemLongClickListener)
            {
                _adapterView.setOnItemLongClickListener((android.widget.AdapterView.OnItemLongClickListener)adapter);
            }
            if (_needScrollListener)
            {
                _adapterView.setOnScrollListener((android.widget.AbsListView.OnScrollListener)adapter);
            }
        }

        public int getCategory()
        {
            return _category;
        }

        public int getIndex()
        {
            return _viewIndex;
        }
        
        public int getViewType()
        {
            return _viewType;
        }        
        
        public void detachAdapter()
        {
        }

		public View getContentView() 
        {
			return _contentView;
		}
        /**
         * Clears the layout reference during onDestroy; setVisibility would fail on this holder
         * afterwards.
         */
        public void deleteView()
        {
            _contentView = null;
        }
    }
    
    /**
     * onPause時点でリスト表示だったかどうかを保持するフラグ
     */
    static boolean _changeCheckList = false;
    /**
     * Static, so it outlives this instance. onCreate seeds it from the saved flag, onPause
     * refreshes it and onResume compares it with the saved flag.
     */
    public static void changetoList(boolean isTrue)
    {
    	_changeCheckList = isTrue;
    }    
    
    /**
     * Called by the ServerStateManager this activity registered with in onCreate. The state
     * argument is not used because updateContentViewMessage reads the current state itself.
     */
    @Override
    public void notifyChangeServerState(int state)
    {
	updateContentViewMessage();
    }

    /**
     * commit writes synchronously, so the index is stored before the holder reference changes. An
     * index with no holder leaves _currentContentViewHolder null.
     */
    private void setCurrentViewIndex(int index)
    {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putInt(CURRENT_VIEW_INDEX, index);
        editor.commit();
        _currentContentViewHolder = getContentViewHolder(index);
    }
    
    /**
     * Returns -1 when nothing was saved. When the holder reference is still null and an index
     * exists, it restores the reference as a side effect.
     */
    private int getCurrentViewIndex()
    {
        int index = _sharedPreferences.getInt(CURRENT_VIEW_INDEX, -1);
        if (_currentContentViewHolder == null && index > -1)
        {
            _currentContentViewHolder = getContentViewHolder(index);
        }
        return index;
    }
    
    /**
     * Only photo views consult this flag; music and movie views are list-only.
     */
    private void setCurrentViewType(boolean isList)
    {
        SharedPreferences.Editor editor = _sharedPreferences.edit();
        editor.putBoolean(CURRENT_VIEW_TYPE, isList);
        editor.commit();    
    }
    
    private boolean isCurrentViewList()
    {
        return _sharedPreferences.getBoolean(CURRENT_VIEW_TYPE, false);
    }

    /**
     * ビューのインデックスからContentViewHolderを返す
     */
    private ContentViewHolder getContentViewHolder(int viewIndex)
    {
        ContentViewHolder holder = null;
        try
        {
            // Direct array access relies on holder i sitting at position i. An index outside 0 to
            // 18, such as the -1 returned when nothing was saved, is caught and yields null.
            holder = _contentViewHolderList[viewIndex];
        }
        catch (Exception e)
        {
            LogOut_D("getContentViewHolder() Exception index = " + viewIndex);
        }
        return holder;
    }

    /**
     * Wrappers that tag log lines with this activity.
     */
    protected void LogOut_D(String out)
    {
        LogOut.D(this, out);
    }

    protected void LogOut_E(String out)
    {
        LogOut.E(this, out);
    }

    /**
     * Linear scan that returns the first holder whose triple matches, or null. For example (Music,
     * Album, List) yields index 9, while (Music, Album, Grid) matches nothing because the music
     * holders are list-only.
     */
    private ContentViewHolder getContentViewHolder(int contentType, int category, int viewType)
    {
        LogOut_D("getContentViewHolder()  content_type = " + contentType + " category = " + category + " view_type = " + viewType);
        ContentViewHolder holder = null;
        ContentViewHolder w;
        for (int i = 0, len = _contentViewHolderList.length; i < len; i++)
        {
            w = _contentViewHolderList[i];
            if (w.getContentType() == contentType && w.getCategory() == category && w.getViewType() == viewType)
            {
                holder = w;
                break;
            }
        }
        return holder;
    }
    
    /**
     * Returns null when no holder targets the index or when that holder's adapter failed to build.
     */
    private ListAdapter getAdapterByViewIndex(int viewIndex)
    {
        ListAdapter adapter = null;
        for (int i = 0, len = _adapterHolderList.length; i < len; i++)
        {
            AdapterHolder holder = _adapterHolderList[i];
            if (holder.getTargetViewIndex() == viewIndex)
            {
                adapter = holder.getAdapter();
                break;
            }
        }
        return adapter;
    }
    
    /**
     * Unlike getAdapterByViewIndex this never returns null: when nothing matches, the first holder
     * (Grid_Photo_All) is returned.
     */
    private AdapterHolder getAdapterHolderByViewIndex(int viewIndex)
    {
        int len = _adapterHolderList.length;
        AdapterHolder holder = _adapterHolderList[0];
        for (int i = 0; i < len; i++)
        {
            AdapterHolder w = _adapterHolderList[i];
            if (w.getTargetViewIndex() == viewIndex)
            {
                holder = w;
                break;
            }
        }
        return holder;
    }
    
    /**
     * Null before the first view switch and after onDestroy.
     */
    private ListAdapter getActiveAdapter()
    {

        return _activeAdapterHolder == null ? null : _activeAdapterHolder.getAdapter();
    }
    
    private void updateActiveAdapterHolder(AdapterHolder holder)
    {
        _activeAdapterHolder = holder;
    }
    
    
    /**
     * Reads the sharing setting through SettingsActivity; when it is off, local views show a
     * message and hide their operating menus.
     */
    private boolean isSharedContent()
    {
        boolean ret = SettingsActivity.getSharedContent(this);
        return ret; 
    }   
    
    /**
     * Can be called when no timer exists. Cancelling stops future runs, and nulling
     * _refreshHandler makes a later poll skip its UI post, but runnables already posted still run.
     */
    private void destroyPollingTimer()
    {
    	if (_pollingTimer != null)
    	{
    		_pollingTimer.cancel();
    		_pollingTimer = null;
    	}
    	
        if (_refreshHandler != null)
        {
            _refreshHandler = null;
        }
    }
    
    /**
     * Both arrays have 19 entries indexed by ContentViewIndex; they are built in createLists and
     * emptied in onDestroy.
     */
    private AdapterHolder[] _adapterHolderList = null;
    private ContentViewHolder[] _contentViewHolderList = null;
    
    /**
     * Must run before initializeContentView and before any holder lookup. Array position, the
     * holder's own index and the adapter's target index all equal the ContentViewIndex value,
     * which getContentViewHolder(int) and initializeContentView depend on.
     */
    private void createLists()
    {
        _adapterHolderList = new AdapterHolder[19];
        
        // 写真
        _adapterHolderList[ContentViewIndex.Grid_Photo_All] = new AdapterHolder("GridPhotoThumbnailAllAdapter", ContentViewIndex.Grid_Photo_All);
        _adapterHolderList[ContentViewIndex.Grid_Photo_Album] = new AdapterHolder("GridPhotoAlbumAdapter", ContentViewIndex.Grid_Photo_Album);
        _adapterHolderList[ContentViewIndex.Grid_Photo_Server] = new AdapterHolder("GridPhotoServerAdapter", ContentViewIndex.Grid_Photo_Server);
        _adapterHolderList[ContentViewIndex.Grid_Photo_Date] = new AdapterHolder("GridPhotoDateAdapter", ContentViewIndex.Grid_Photo_Date);
        _adapterHolderList[ContentViewIndex.List_Photo_All] = new AdapterHolder("ListPhotoListAllAdapter", ContentViewIndex.List_Photo_All);
        _adapterHolderList[ContentViewIndex.List_Photo_Album] = new AdapterHolder("ListPhotoAlbumAdapter", ContentViewIndex.List_Photo_Album);
        _adapterHolderList[ContentViewIndex.List_Photo_Server] = new AdapterHolder("ListPhotoServerAdapter", ContentViewIndex.List_Photo_Server);
        _adapterHolderList[ContentViewIndex.List_Photo_Date] = new AdapterHolder("ListPhotoDateAdapter", ContentViewIndex.List_Photo_Date);
        
        // 音楽
        _adapterHolderList[ContentViewIndex.List_Music_All] = new AdapterHolder("ListMusicListAll", ContentViewIndex.List_Music_All);
        _adapterHolderList[ContentViewIndex.List_Music_Album] = new AdapterHolder("ListMusicAlbumAdapter", ContentViewIndex.List_Music_Album);
        _adapterHolderList[ContentViewIndex.List_Music_Server] = new AdapterHolder("ListMusicServerAdapter", ContentViewIndex.List_Music_Server);
        _adapterHolderList[ContentViewIndex.List_Music_Artist] = new AdapterHolder("ListMusicArtistAdapter", ContentViewIndex.List_Music_Artist);
        
        // 動画
        _adapterHolderList[ContentViewIndex.List_Movie_All] = new AdapterHolder("ListMovieListAllAdapter", ContentViewIndex.List_Movie_All);
        _adapterHolderList[ContentViewIndex.List_Movie_Server] = new AdapterHolder("ListMovieServerAdapter", ContentViewIndex.List_Movie_Server);
        _adapterHolderList[ContentViewIndex.List_Movie_Date] = new AdapterHolder("ListMovieDateAdapter", ContentViewIndex.List_Movie_Date);
        
        // 端末
        _adapterHolderList[ContentViewIndex.Grid_Local_Photo] = new AdapterHolder("GridPhotoPhoneAdapter", ContentViewIndex.Grid_Local_Photo);
        _adapterHolderList[ContentViewIndex.List_Local_Photo] = new AdapterHolder("ListPhotoPhoneAdapter", ContentViewIndex.List_Local_Photo);
        _adapterHolderList[ContentViewIndex.List_Local_Music] = new AdapterHolder("ListMusicPhoneAdapter", ContentViewIndex.List_Local_Music);
        _adapterHolderList[ContentViewIndex.List_Local_Movie] = new AdapterHolder("ListMoviePhoneAdapter", ContentViewIndex.List_Local_Movie);
        
        _contentViewHolderList = new ContentViewHolder[19];
        
        // Arguments are index, content type, category, view type, player class name, then the
        // item-click, long-click and scroll listener flags. Only indices 0, 3, 4, 15 and 16 take a
        // scroll listener.
        _contentViewHolderList[0] = new ContentViewHolder(0, ContentType.Photo, Category.Nothing, ViewType.Grid, "RemoteImagePlay", true, true, true);
        _contentViewHolderList[1] = new ContentViewHolder(1, ContentType.Photo, Category.Album, ViewType.Grid, "RemoteImageAlbum", true, true, false);
        _contentViewHolderList[2] = new ContentViewHolder(2, ContentType.Photo, Category.Server, ViewType.Grid, "RemoteImageServer", true, true, false);
        _contentViewHolderList[3] = new ContentViewHolder(3, ContentType.Photo, Category.Date, ViewType.Grid, "RemoteImageDate", true, true, true);
        _contentViewHolderList[4] = new ContentViewHolder(4, ContentType.Photo, Category.Nothing, ViewType.List, "RemoteImagePlay", true, true, true);
        _contentViewHolderList[5] = new ContentViewHolder(5, ContentType.Photo, Category.Album, ViewType.List, "RemoteImageAlbum", true, true, false);
        _contentViewHolderList[6] = new ContentViewHolder(6, ContentType.Photo, Category.Server, ViewType.List, "RemoteImageServer", true, true, false);
        _contentViewHolderList[7] = new ContentViewHolder(7, ContentType.Photo, Category.Date, ViewType.List, "RemoteImageDate", true, true, false);
        _contentViewHolderList[8] = new ContentViewHolder(8, ContentType.Music, Category.Nothing, ViewType.List, "RemoteMusicPlay", true, true, false);
        _contentViewHolderList[9] = new ContentViewHolder(9, ContentType.Music, Category.Album, ViewType.List, "RemoteMusicAlbum", true, true, false);
        _contentViewHolderList[10] = new ContentViewHolder(10, ContentType.Music, Category.Server, ViewType.List, "RemoteMusicServer", true, true, false);
        _contentViewHolderList[11] = new ContentViewHolder(11, ContentType.Music, Category.Artist, ViewType.List, "RemoteMusicArtist", true, true, false);
        _contentViewHolderList[12] = new ContentViewHolder(12, ContentType.Movie, Category.Nothing, ViewType.List, "RemoteVideoPlay", true, true, false);
        _contentViewHolderList[13] = new ContentViewHolder(13, ContentType.Movie, Category.Server, ViewType.List, "RemoteMovieServer", true, true, false);
        _contentViewHolderList[14] = new ContentViewHolder(14, ContentType.Movie, Category.Date, ViewType.List, "RemoteMovieDate", true, true, false);
        // Local holders use ContentType.Local with Category.Photo, Music or Movie and reuse the
        // network player class names.
        _contentViewHolderList[15] = new ContentViewHolder(15, ContentType.Local, Category.Photo, ViewType.Grid, "RemoteImagePlay", true, true, true);
        _contentViewHolderList[16] = new ContentViewHolder(16, ContentType.Local, Category.Photo, ViewType.List, "RemoteImagePlay", true, true, true);
        _contentViewHolderList[17] = new ContentViewHolder(17, ContentType.Local, Category.Music, ViewType.List, "RemoteMusicPlay", true, true, false);
        _contentViewHolderList[18] = new ContentViewHolder(18, ContentType.Local, Category.Movie, ViewType.List, "RemoteVideoPlay", true, true, false);
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        LogOut_D("onCreate()");
        // The layout must be set before createLists' holders are initialized against its view ids.
        setContentView(R.layout.contents_activity);      
       
        createLists();
        
        // ContextArenaの取得
        _contextArena = ContextArena.getContextArena();
        // getPreferences is private to this activity, so the view index, view type and per-type
        // categories are stored apart from the app's default preferences.
        _sharedPreferences = getPreferences(MODE_PRIVATE);
        // The static flag starts from the saved choice, so onResume keeps a saved list view.
        changetoList(isCurrentViewList());
        
        // Without a ServerStateManager the activity starts the class in the intent with the task
        // reset and the stack cleared above it, tears down the arena and finishes before any view
        // is set up.
        ServerStateManager serverStateManager = ((ServerStateManager)_contextArena.getInstance(ContextArena.Instance.I_ServerStateManager));
        if (serverStateManager == null)
        {
	    // ServerStateManagerが無い場合はアプリを最初から起動しなおす
	    Intent intent = new Intent(this, NFLifeConnectActivity.class);
	    intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	    intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
	    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(intent);
            if (_contextArena != null) _contextArena.destroy();
            finish();
            return;
        }
        else
        {
        // Registering makes notifyChangeServerState run on server state changes.
        serverStateManager.pushServerStateManagerIf(this);
        }
        
        _isBlocked = false;
        
        // Created on the main thread, so handleMessage runs there even when
        // changeCurrentContentView sends from its worker thread. It rebinds the current adapter,
        // asks it to load, lifts the input block and then shows or hides the empty-view overlay.
        _getResourceHandler = new Handler ()
        {

            @Override
            public void handleMessage(Message m)
            {   
                refreshViewAdapter();
                NflcAdapter adapter = (NflcAdapter)getActiveAdapter();
                if (adapter != null) adapter.getResources();
                _isBlocked = false;
                showContentViewMessage();
            }
            
        };
        
        _event_handler = new Handler();        

        // The header goes first so _categoryName exists when the first changeCurrentContentView
        // sets the label. The content view comes before polling because startPollingTimer reads
        // _currentContentViewHolder.
        initializeHeader();     // ヘッダ部分の各種GUI部品の初期化        
        initializeContentView();    // アダプタの生成 及び コンテントビューの生成
        initializeContentSelector();    // 画面下部のコンテントセレクター(見た目的にはボタン)の初期化  
        
        startPollingTimer();
        
    }
    
    private void initializeAd()
    {
    }
    
    private void initializeHeader()
    {
        _categorySelector = new CategorySelector(this);               
        _categoryName = (TextView) this.findViewById(R.id.current_category);
        _showCategorySelectorBtn = (TextView) this.findViewById(R.id.category_select_show);        
        LinearLayout lLay = (LinearLayout) this.findViewById(R.id.category_select_linearLayout);
        // Tapping the header opens the category dialog preselected to the current type and
        // category; nothing happens before a view is current.
        lLay.setOnClickListener(new View.OnClickListener()
        {    
            @Override
            public void onClick(View v) 
            {
                if(_currentContentViewHolder != null)
                {
                _categorySelector.show(_currentContentViewHolder.getContentType(), _currentContentViewHolder.getCategory());
                }
            }
        });

        _showCategorySelectorBase = (View) this.findViewById(R.id.category_select_base);
        _localServerBtn = (View)this.findViewById(R.id.local_server_btn);
        _networkServerBtn = (View)this.findViewById(R.id.network_server_btn);
        _networkServerBtn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
		// Ignores taps while network mode is already selected, so the same view is not rebuilt.
		if (_networkServerBtn.isSelected()) return;
                _localServerBtn.setSelected(false);
                _networkServerBtn.setSelected(true);                
                _showCategorySelectorBase.setVisibility(View.VISIBLE);
                int viewType;
                // Leaving a local view, its category holds the media kind, which picks the network
                // type to return to, and that type's saved category is restored. For example a
                // local music view with saved category Artist leads to (Music, Artist, List),
                // index 11.
                int category = _currentContentViewHolder.getCategory();
                if (category == Category.Photo){
                	viewType = isCurrentViewList() ? ViewType.List : ViewType.Grid;
                }else{
                	viewType = ViewType.List;
                }
                int contentType = ContentType.Photo;
                
                // If the current category is none of the three, contentType stays Photo and cate
                // stays 0, which is Category.Nothing.
                int cate = ContentType.Photo;
                switch (category)
                {
                case Category.Photo:
                    cate = _sharedPreferences.getInt(PREV_PHOTO_VIEW_CATEGORY, Category.Nothing);
                    contentType = ContentType.Photo;
                    break;
                case Category.Music:
                    cate = _sharedPreferences.getInt(PREV_MUSIC_VIEW_CATEGORY, Category.Nothing);
                    contentType = ContentType.Music;
                    break;
                case Category.Movie:
                    cate = _sharedPreferences.getInt(PREV_MOVIE_VIEW_CATEGORY, Category.Nothing);
                    contentType = ContentType.Movie;
                    break;
                }
                ContentViewHolder ch = getContentViewHolder(contentType, cate, viewType);
                changeCurrentContentView(ch, true);
            }
        });

        _localServerBtn.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v) 
            {	
		if (_localServerBtn.isSelected()) return;
                _networkServerBtn.setSelected(false);
                _localServerBtn.setSelected(true);
                // INVISIBLE rather than GONE keeps the header row's space in the layout.
                _showCategorySelectorBase.setVisibility(View.INVISIBLE);
                int viewType;
                // cate first holds the content type and is then rewritten to the local category.
                // For example a network movie view maps to (Local, Movie, List), index 18, and a
                // photo view uses the saved list or grid style.
                int cate = _currentContentViewHolder.getContentType();

                if(cate == ContentType.Photo) viewType = (isCurrentViewList() ? ViewType.List : ViewType.Grid);
                else  viewType = ViewType.List;
                switch (cate)
                {
                case ContentType.Photo:
                    cate = Category.Photo;
                    break;
                case ContentType.Music:
                    cate = Category.Music;
                    break;
                case ContentType.Movie:
                    cate = Category.Movie;
                    break;
                default:
                    cate = Category.Nothing;
                    break;
                }
                ContentViewHolder ch = getContentViewHolder(ContentType.Local, cate, viewType);
                changeCurrentContentView(ch, true);
            }
        });
        // Network mode is the initial selection, matching the startup views, which are network
        // photo views.
        _networkServerBtn.setSelected(true);
    }
    
    private void initializeContentView()
    {
        View control = findViewById(R.id.content_view_message_layout);
        _contentViewMessage = control;        
        _contentViewMessage.setVisibility(View.INVISIBLE);
        
        // Every adapter is built up front, so later view switches only rebind.
        for (int i = 0, len = _adapterHolderList.length; i < len; i++)
        {
            _adapterHolderList[i].createAdapter(this);
        }
        
        for (int i = 0, len = _contentViewHolderList.length; i < len; i++)
        {
            ContentViewHolder cv_holder = _contentViewHolderList[i];
            // Row i of _layoutIds supplies the ids for holder i, and the adapter is found by the
            // same index.
            cv_holder.initialize(this, _layoutIds[i][0], _layoutIds[i][1]);
            cv_holder.attachAdapter(getAdapterByViewIndex(i));
            switch (i)
            {
                case ContentViewIndex.List_Photo_All:
                case ContentViewIndex.List_Music_All:
                case ContentViewIndex.List_Movie_All:
                case ContentViewIndex.List_Movie_Server:
                case ContentViewIndex.List_Movie_Date:                
                case ContentViewIndex.Grid_Local_Photo:
                case ContentViewIndex.List_Local_Photo:
                case ContentViewIndex.List_Local_Music:
                case ContentViewIndex.List_Local_Movie: cv_holder.detachAdapter();
                
            }
        }

    	// Restores the saved list or grid style without locking, so no load is queued here; the
    	// first load for this view comes from the polling timer started in onCreate.
    	if (isCurrentViewList())
    	{
            changeCurrentContentView(getContentViewHolder(STARTUP_LISTVIEW_INDEX), false);
    	}
    	else
    	{
            changeCurrentContentView(getContentViewHolder(STARTUP_GRIDVIEW_INDEX), false);
    	}
    }

    private void initializeContentSelector()
    {
        int max = _contentSelectorIds.length;
        _contentSelector = new Button[max];
        
        for (int i = 0; i < max; i++)
        {            
            _contentSelector[i] = (Button)findViewById(_contentSelectorIds[i]);
            // Renumbering ids to 0 to 5 lets onContentSelectorClick use getId() both as a
            // ContentSelectorIndex value and as an array index, so these ids no longer equal the
            // layout resource ids.
            _contentSelector[i].setId(i);
            _contentSelector[i].setOnTouchListener(new View.OnTouchListener()
            {
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					// Acts on ACTION_DOWN, not on a click, and is ignored while _isBlocked is set.
					// Returning false leaves the event to the button's normal handling.
					if (v != null && !_isBlocked && event.getAction() == MotionEvent.ACTION_DOWN)
					{	
						onContentSelectorClick(v);
					}
					return false;
				}
            });
        }
    }
    
    /**
     * Decides whether the empty-view overlay offers the help link. Local views show it only with
     * sharing on and status 3; network views show it for status 1 or 3, the two statuses
     * _linkDlnaListener opens a page for.
     */
    private boolean isLinkDlna(int status){
        if(_currentContentViewHolder.getContentType() == ContentType.Local){
            if (!isSharedContent()) return false;
            switch(status){
                case 2:
                    return false;
                case 3:
                    return true;
            }
        }else{
            switch (status){
			case 1:
			case 3:
                return true;	
            }
        }
        return false;
    }   
    
    /**
     * Local views check storage and sharing before the status, so those two reasons are reported
     * first. A status without a case gives an empty string.
     */
    private String getMessageString(int status)
    {
        String str = "";
        if (_currentContentViewHolder.getContentType() == ContentType.Local)
        {
        	if (!Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
                {
                    str = getString(R.string.error_msg_no_sd_card);
                }
        	else if (!isSharedContent())
            {
                str = getString(R.string.error_msg_off_localcontent);
            }
            else
            {
                switch (status)
                {
                case 2:
                        str = getString(R.string.error_msg_acquiring_data);
                        break;
                case 3:
                        str = getString(R.string.error_msg_no_data);
                        break;
                }
            }
        }
        else
        {        
            switch (status)
            {
            case 1:
                    str = getString(R.string.error_msg_no_server);
                    break;
            case 2:
                    str = getString(R.string.error_msg_acquiring_data);
                    break;
            case 3:
                    str = getString(R.string.error_msg_no_data);
                    break;
            }
        }
        return str;
    }

    /**
     * getAllServerState fills two slots: element 1 is used for local views and element 0 for
     * network views. The value feeds getMessageString, isLinkDlna and _linkDlnaListener.
     */
    private int getServerStatus()
    {
        ServerStateManager serverStateManager = (ServerStateManager)_contextArena.getInstance(ContextArena.Instance.I_ServerStateManager);
        int stateArray[] = new int[2];
        serverStateManager.getAllServerState(stateArray);
	return (_currentContentViewHolder.getContentType() == ContentType.Local) ? stateArray[1] : stateArray[0];
    }    
    
    /**
     * Called after each load, on resume and after a settings result. Unlike
     * updateContentViewMessage it shows the overlay even when it was hidden.
     */
    private void showContentViewMessage()
    {
        LogOut_D("showContentViewMessage()");
        if (hasContent())    
        {
            hideContentViewMessage();
        }
        else{
            LogOut_D("No Content");
            int sts = getServerStatus();
            String str = getMessageString(sts);
            
            TextView textView = (TextView) findViewById(R.id.content_view_message);
            textView.setText(str);
            
            _contentViewMessage.setVisibility(View.VISIBLE);
            // Raises the overlay above the content view, which may have been made visible after
            // it.
            _contentViewMessage.bringToFront();
            
            View textLink = (View)findViewById(R.id.link_dlna);
            //DLNA案内ページへのリンク
            if(isLinkDlna(sts)){
                textLink.setVisibility(View.VISIBLE);
                Button linkView = (Button)findViewById(R.id.link_dlna_btn);
                linkView.setOnClickListener(_linkDlnaListener);
            }else{
                textLink.setVisibility(View.GONE);
            }
            LogOut_D("Show ContentViewMessage");
        }
    }

    /**
     * Only acts when the overlay is visible, so repeated calls do no extra work.
     */
    private void hideContentViewMessage()
    {
        if (_contentViewMessage.getVisibility() == View.VISIBLE)
        {
            LogOut_D("Hide ContentViewMessage");
            _contentViewMessage.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Only refreshes an overlay already on screen, so a server state change does not raise the
     * message over a view that was showing items; it hides the overlay once items appear.
     */
    private void updateContentViewMessage()
    {
        if (_contentViewMessage.getVisibility() == View.VISIBLE)
        {
            if (hasContent()){
                hideContentViewMessage();
            }
            
            else{
                LogOut_D("No Content");
                int sts = getServerStatus();
                String str = getMessageString(sts);
                
                TextView textView = (TextView) findViewById(R.id.content_view_message);
                textView.setText(str);
                
                View textLink = (View)findViewById(R.id.link_dlna);
                //DLNA案内ページへのリンク
                if(isLinkDlna(sts)){
                    textLink.setVisibility(View.VISIBLE);
                    Button linkView = (Button)findViewById(R.id.link_dlna_btn);
                    linkView.setOnClickListener(_linkDlnaListener);
                }else{
                    textLink.setVisibility(View.GONE);
                }
                
                _contentViewMessage.setVisibility(View.VISIBLE);
                _contentViewMessage.bringToFront();
            }
        }
    }
    
    /**
     * A null adapter counts as empty. The count reflects the adapter's most recent getResources
     * call.
     */
    private boolean hasContent()
    {

        NflcAdapter adapter = (NflcAdapter)getActiveAdapter();
        int count = 0;
        if (adapter != null) count = adapter.getCount();
        return (count == 0) ? false : true;
    }
    
    /**
     * Local categories (Photo, Music, Movie) fall to the default, which clears the header label.
     */
    private String getCategoryString(int category)
    {

        String str;
         switch(category)
         {
                  case Category.Album:{str = getString(R.string.category_album); break; }
                  case Category.Date:{str = getString(R.string.category_date); break; }
                  case Category.Nothing:{str = getString(R.string.category_all); break; }
                  case Category.Server:{str = getString(R.string.category_server); break; }
                  case Category.Artist:{str = getString(R.string.category_artist); break; }
            default:{str = ""; break; }
        }     
         return str;
    }
    
    // 表示するコンテントビューとListAdapterを切り替える
    private void changeCurrentContentView(ContentViewHolder newHolder, boolean needsLockView)
    {
        // User-driven switches pass true: that blocks input, releases the outgoing adapter and
        // queues a load for the new one. The startup call passes false and leaves loading to
        // polling. The overlay is hidden first because it belongs to the outgoing view.
        hideContentViewMessage();

        boolean isReleased = true;
        if (needsLockView) _isBlocked = true;
        if (needsLockView && _activeAdapterHolder != null)
        {
            NflcAdapter adapter = ((NflcAdapter)getActiveAdapter());
            if (adapter != null)
            {
                // A false result means the old adapter still has work running, which decides below
                // whether the load can start at once.
                isReleased = adapter.releaseResources();
            }
        }
        
        // 現在の表示やデータを更新する
        if (_currentContentViewHolder != null)
        {
            _currentContentViewHolder.setVisibility(View.GONE);
            // 現在表示中のカテゴリを記録する
            int cate = _currentContentViewHolder.getCategory();
            SharedPreferences.Editor ed = _sharedPreferences.edit();
            // Saving per content type lets the selector and the network button return to the same
            // grouping later. Local holders match no case, so their category is not stored.
            switch (_currentContentViewHolder.getContentType())
            {
                case ContentType.Photo: {ed.putInt(PREV_PHOTO_VIEW_CATEGORY, cate); break; }
                case ContentType.Music: {ed.putInt(PREV_MUSIC_VIEW_CATEGORY, cate); break; }
                case ContentType.Movie: {ed.putInt(PREV_MOVIE_VIEW_CATEGORY, cate); break; }
            }         
            ed.commit();
        }
        if (_categoryName != null)   
        {
            int category = newHolder.getCategory();	
            String str = getCategoryString(category);
            
            _categoryName.setText(str);
        }      
        // Saving the index here keeps the stored index, which later lookups read back, in step
        // with the holder being shown.
        setCurrentViewIndex(newHolder != null ? newHolder.getIndex() : 0);
        if (_currentContentViewHolder != null)
        {
            _currentContentViewHolder.setVisibility(View.VISIBLE);
        }
        
        // Adapter and view holders share the index, so the adapter built for this view becomes the
        // active one.
        AdapterHolder aHolder = getAdapterHolderByViewIndex(newHolder != null ? newHolder.getIndex() : 0);
        updateActiveAdapterHolder(aHolder);
        if (newHolder != null) newHolder.attachAdapter(aHolder.getAdapter());
        
        if (needsLockView)
        {
            // releaseを待ってデータ取得処理を行う
            // isReleasedがtrueの場合は, 現在処理中のデータがないので直ちに実行
            if (isReleased)   
            {
                // Sending a message instead of calling directly runs the load on a later main-loop
                // pass, after this switch has finished.
                Message empty_message = _getResourceHandler.obtainMessage();
                _getResourceHandler.sendMessage(empty_message);
            }
            // isReleasedがfalseの場合は, 現在動作中のデータがあるのでその終了を待って実行
            else
            {
                // The dialog covers the screen while a worker thread halts image loading; the
                // message is sent only after dmcHaltLoadImages returns, so the new load starts
                // after the halt call.
                final ProgressDialog progress = new ProgressDialog(this);
                progress.setMessage(getString(R.string.dialog_waitmessage));
                progress.show();                    
                new Thread()
                {
                    public void run()
                    {                            
                        NflcInterface.dmcHaltLoadImages();
                        Message empty_message = _getResourceHandler.obtainMessage();
                        _getResourceHandler.sendMessage(empty_message);
                        progress.cancel();
                    }
                } .start();
            }
        }
    }
    
    /**
     * Local form of the selector: maps the pressed off-button to a local category, keeping photos
     * in the saved list or grid style. For example music gives (Local, Music, List), index 17.
     */
    private void onContentSelectorClickWithLocalServer(int viewId)
    {
        int cate = Category.Photo;
        int viewType = ViewType.List;
        
        switch(viewId)
        {
        case ContentSelectorIndex.PhotoForcusOff:  // ローカルサーバーリンク時の写真選択時
            cate = Category.Photo;
            _contentSelector[ContentSelectorIndex.PhotoForcusOn].setVisibility(View.VISIBLE);
            boolean b = isCurrentViewList();
    		viewType = b ? ViewType.List : ViewType.Grid;
            break;
        case ContentSelectorIndex.MusicForcusOff: // ローカルサーバーリンク時の音楽選択時
            cate = Category.Music;
            _contentSelector[ContentSelectorIndex.MusicForcusOn].setVisibility(View.VISIBLE);
            viewType = ViewType.List;
            break;
        case ContentSelectorIndex.MovieForcusOff: // ローカルサーバーリンク時の映像選択時
            cate = Category.Movie;
            _contentSelector[ContentSelectorIndex.MovieForcusOn].setVisibility(View.VISIBLE);
            viewType = ViewType.List;
            break;
        }
        ContentViewHolder holder = getContentViewHolder(ContentType.Local, cate, viewType);

        changeCurrentContentView(holder, true);
        
    }
    
    private void onContentSelectorClick(View selectedButton)
    {
        int viewId = selectedButton.getId();
        
        // An on-button marks the type already shown, so pressing it changes nothing.
        if (viewId == ContentSelectorIndex.PhotoForcusOn || viewId == ContentSelectorIndex.MusicForcusOn || viewId == ContentSelectorIndex.MovieForcusOn)
        {
            return;
        }
        
        // All six buttons are made visible and then the pressed off-button hidden; the case below
        // shows its on partner.
        for (Button b : _contentSelector)
        {
            b.setVisibility(View.VISIBLE);
        }
        _contentSelector[selectedButton.getId()].setVisibility(View.INVISIBLE);

        // In local mode, switching media type stays local.
        if (_currentContentViewHolder.getContentType() == ContentType.Local) 
        {
            onContentSelectorClickWithLocalServer(viewId);
            return;
        }
        int category = Category.Nothing;
        int viewType = ViewType.List;
        int contentType = ContentType.Photo;

        // 前回表示していたカテゴリで切り替える
        switch (viewId)                                     
        {                                                   
        // Photo restores its saved category and list or grid style. For example a saved Date with
        // the list flag set gives (Photo, Date, List), index 7.
        case ContentSelectorIndex.PhotoForcusOff: contentType = ContentType.Photo; category = _sharedPreferences.getInt(PREV_PHOTO_VIEW_CATEGORY, Category.Nothing); boolean b = isCurrentViewList(); viewType = b ? ViewType.List : ViewType.Grid;_contentSelector[ContentSelectorIndex.PhotoForcusOn].setVisibility(View.VISIBLE);   break;
        // Music and movie are list-only, so only their saved category varies; for example a saved
        // Artist gives index 11.
        case ContentSelectorIndex.MusicForcusOff: contentType = ContentType.Music; category = _sharedPreferences.getInt(PREV_MUSIC_VIEW_CATEGORY, Category.Nothing); viewType = ViewType.List;_contentSelector[ContentSelectorIndex.MusicForcusOn].setVisibility(View.VISIBLE);   break;                                                                                                                                                                             
        case ContentSelectorIndex.MovieForcusOff: contentType = ContentType.Movie; category = _sharedPreferences.getInt(PREV_MOVIE_VIEW_CATEGORY, Category.Nothing); viewType = ViewType.List;_contentSelector[ContentSelectorIndex.MovieForcusOn].setVisibility(View.VISIBLE);  break; 
        }
        ContentViewHolder holder = getContentViewHolder(contentType, category, viewType);
        changeCurrentContentView(holder, true);
    }

    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        LogOut_D("onCreateOptionsMenu()");
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Stops polling first, then lists the renderers from dmcGetRendererList by name; with none it
     * only shows an error dialog. The result of the started player comes back as
     * INTENT_REQUEST_CODE_NEED_REFRESH.
     */
    private void onSelectedRemote()
    {
        destroyPollingTimer();
        AlertDialog.Builder sendDialog = new AlertDialog.Builder(this); 

        final ArrayList<NflcDeviceRenderer> renderer_list = NflcInterface.dmcGetRendererList();
        if (renderer_list.size() > 0)
        {
            sendDialog.setTitle(R.string.dialog_renerertitle);
            String[] items = new String[renderer_list.size()];
            for (int i = 0; i < renderer_list.size(); i++)
            {
                items[i] = renderer_list.get(i).getName();
            }


            DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which) 
                {
                    Intent intent = null;
                    final NflcDeviceRenderer renderer = renderer_list.get(which);                                        
                    
                    final NflcDeviceRenderer r = renderer_list.get(which);
                    int idx = getCurrentViewIndex();
                    ContentViewHolder cvHolder = getContentViewHolder(idx);
                    String className = cvHolder.getRemotePlayClassName();
                    try
                    {
                        // The player class is named by the current holder, so each kind of view
                        // opens its own player. setRenderer and setAdapter are static, hence
                        // invoke with a null target.
                        Class<?> cls = Class.forName(className);
                        Method mtd = cls.getMethod("setRenderer", NflcDeviceRenderer.class);
                        mtd.invoke(null, r);
                        mtd = cls.getMethod("setAdapter", NflcAdapter.class);
                        mtd.invoke(null, (NflcAdapter)getActiveAdapter());
                        
                        intent = new Intent(ContentsActivity.this, cls);
                        intent.putExtra("isList", cvHolder.getViewType() == ViewType.List);
                        int contentType = (cvHolder.getContentType());
                        int category = cvHolder.getCategory();
                        
                        // A title extra is set only for local views and ungrouped network views;
                        // grouped views send none.
                        if (contentType == ContentType.Local)
                        {
                            intent.putExtra("title", getString(R.string.controller_titlemyphone));
                        }
                        else if (category == Category.Nothing)
                        {
                            intent.putExtra("title", getString(R.string.controller_titleall));
                        }
                    }
                    catch (Exception e)
                    {
                    }
                    
                    ContentsActivity.this.startActivityForResult(intent, INTENT_REQUEST_CODE_NEED_REFRESH);
                    
                }
            }; 
            sendDialog.setItems(items, listner);
            sendDialog.setNegativeButton(R.string.button_cancel, null);
            sendDialog.show();
        }
        else
        {
            LogOut_D("No Renderer");
            sendDialog = new AlertDialog.Builder(this);
            sendDialog.setTitle(R.string.dialog_renerertitle);    
            sendDialog.setMessage(R.string.dialog_errornodmr);
            sendDialog.setPositiveButton(R.string.button_ok, null);
            sendDialog.show();
        }
    }
    

    // サムネイルビューへの遷移
    public void setPhotoThumbnailView()
    {
        // The flag is saved before switching, so later menus and lookups see the grid style. For
        // example index 5 (Photo, Album, List) leads to (Photo, Album, Grid), index 1. Any local
        // view goes to the local photo grid.
        int idx = getCurrentViewIndex();
        ContentViewHolder holder_ = getContentViewHolder(idx);
        int contentType = holder_.getContentType();
        int category = holder_.getCategory();
        setCurrentViewType(false);
        // Release is requested here and again inside changeCurrentContentView, whose result
        // decides whether the load waits for a halt.
        if (getActiveAdapter() != null) ((NflcAdapter)getActiveAdapter()).releaseResources();
        ContentViewHolder h;
        if (contentType == ContentType.Local)
        {
            h = getContentViewHolder(ContentViewIndex.Grid_Local_Photo);
        }
        else
        {
            h = getContentViewHolder(ContentType.Photo, category, ViewType.Grid);
        }
        changeCurrentContentView(h, true);        
    }
    
    // リストビューへの遷移
    public void setPhotoListView()
    {    	
        // Mirror of setPhotoThumbnailView: for example index 1 (Photo, Album, Grid) leads to index
        // 5, and local views go to the local photo list.
        int idx = getCurrentViewIndex();
        ContentViewHolder holder_ = getContentViewHolder(idx);
        int contentType = holder_.getContentType();
        int category = holder_.getCategory();
        setCurrentViewType(true);
        if (getActiveAdapter() != null) ((NflcAdapter)getActiveAdapter()).releaseResources();
        ContentViewHolder h;
        if (contentType == ContentType.Local)
        {
            h = getContentViewHolder(ContentViewIndex.List_Local_Photo);
        }
        else
        {
            h = getContentViewHolder(ContentType.Photo, category, ViewType.List);  
        }
        changeCurrentContentView(h, true);
    }
    

    
    /**
     * Runs on the Timer thread. Once the active adapter reports items, the UI work is posted to
     * the main thread and the timer is cancelled, so polling continues only while the view is
     * empty; with no active adapter it returns and the timer keeps running.
     */
    private void pollingContentCount()
    {
        LogOut_D("pollingContentCount()");
        final NflcAdapter adapter = (NflcAdapter)getActiveAdapter();
        if (adapter == null) return;

        adapter.getResources(); // カウント更新処理　これがないとcountが更新されない         
        int cnt = adapter.getCount();
        
        if (cnt > 0)
        {
            // Copied to a local variable so the null check and the post use the same reference
            // even if destroyPollingTimer clears the field in between.
            final Handler handler = _refreshHandler;
            if (handler != null)
            {
                handler.post(new Runnable() 
                {
                    public void run()
                    {
                        // 表示されていたらメッセージを消す
                        hideContentViewMessage();
                        // 再attachしている
                        if (_currentContentViewHolder != null) 
                        {
                            // Rebinding the adapter for the saved index lets the widget pick up
                            // the new count before the redraw below.
                            _currentContentViewHolder.attachAdapter(getAdapterByViewIndex(getCurrentViewIndex()));
                        }
                        // 再描画するだけ
                        adapter.notifyDataSetChanged();
                    }
                });
            }
            // 既にコンテントが取得されているため、Timerを破棄する
            destroyPollingTimer();
        }
    }
    

    /**
     * Each handled case still falls through to super, so the framework's return value is what the
     * menu receives.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle item selection
        
        switch (item.getItemId())
        {            
        case R.id.menu_thumbnail : 
        {
            setPhotoThumbnailView();
            break;
        }
        case R.id.menu_list : 
        {
            setPhotoListView();
            break;
        }
        case R.id.menu_remote : 
        {
            onSelectedRemote();
            break;
        }
        case R.id.menu_download :
        {
            onSelectedDownload();
            break;
        }
        
        case R.id.menu_search :
        {
            Intent intent = new Intent(this, SearchContentActivity.class);
            startActivity(intent);

            break;
        }
        
        case R.id.menu_refresh :
        {
            // When release reports work still running, image loads are halted before dmcDBRefresh.
            // The adapter is released again after the refresh, and polling restarts to pick up the
            // new count.
            if (!((NflcAdapter)getActiveAdapter()).releaseResources()) 
            {
                NflcInterface.dmcHaltLoadImages();
            }
            NflcInterface.dmcDBRefresh();
            ((NflcAdapter)getActiveAdapter()).releaseResources();
            if (_currentContentViewHolder != null) _currentContentViewHolder.detachAdapter();
            startPollingTimer();
            break;
        }        
        case R.id.menu_folder:
        {
        	final Intent intent = new Intent(this, FolderContentActivity.class);
        	startActivity(intent);
            break;
        }

        
        case R.id.menu_preferences:
        {
        	final Intent intent = new Intent(this, SettingsActivity.class);
		// The result comes back in onActivityResult under INTENT_REQUESTCODE_SETTINGS.
		startActivityForResult(intent,INTENT_REQUESTCODE_SETTINGS);
            break;
        }
        
        case R.id.menu_help : 
        {
            final Intent intent = new Intent(this, HelpActivity.class);
            startActivity(intent);
            break;
        }
        
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // Runs before each menu display. Photo and local photo views show only the toggle to the
        // other style; for example in a list view only menu_thumbnail is visible.
        final int idx = getCurrentViewIndex();
        ContentViewHolder cvHolder = getContentViewHolder(idx);
        
        int contentType = cvHolder.getContentType();
        int category = cvHolder.getCategory();
        if (contentType == ContentType.Photo || 
                (contentType == ContentType.Local && category == Category.Photo)) 
        {
            menu.findItem(R.id.menu_thumbnail).setVisible(isCurrentViewList());
            menu.findItem(R.id.menu_list).setVisible(!isCurrentViewList());
        }
        else
        {
            menu.findItem(R.id.menu_thumbnail).setVisible(false);
            menu.findItem(R.id.menu_list).setVisible(false);
        }

        menu.findItem(R.id.menu_upload).setVisible(false);
        menu.findItem(R.id.menu_download).setVisible(false);
        menu.findItem(R.id.menu_refresh ).setVisible(true);
        menu.findItem(R.id.menu_remote  ).setVisible(true);
        menu.findItem(R.id.menu_help    ).setVisible(true);
        // The folder entry is offered only for network content.
        if (contentType == ContentType.Local)
        {
        	menu.findItem(R.id.menu_folder).setVisible(false);
        }
        else
        {
        	menu.findItem(R.id.menu_folder).setVisible(true);
        }
        // 端末コンテンツを共有しない設定の場合は操作系メニューを隠す
        if (contentType == ContentType.Local && !isSharedContent())
        {
            menu.findItem(R.id.menu_thumbnail).setVisible(false);
            menu.findItem(R.id.menu_list).setVisible(false);
            menu.findItem(R.id.menu_refresh).setVisible(false);
            menu.findItem(R.id.menu_remote  ).setVisible(false);
            menu.findItem(R.id.menu_download).setVisible(false);
            menu.findItem(R.id.menu_upload).setVisible(false);
        }
        // リモートメニューは常に非表示
        menu.findItem(R.id.menu_remote  ).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    
    /**
     * Adds no items to the framework menu. The long press instead opens the player-selection
     * dialog with the pressed position under key "1", and the choice returns through
     * callBackFromSelectPlayerDialog.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        SelectPlayerDialog selectPlayerDialog = new SelectPlayerDialogList(this, this);
        Map<String,Integer> values = new HashMap<String,Integer>();
        AdapterView.AdapterContextMenuInfo menuInfoForPosition = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int selected_item_position = menuInfoForPosition.position;
        values.put("1", new Integer(selected_item_position));
        selectPlayerDialog.createRemoteDialog(true, values);
    }
    
    /**
     * The adapter is handed over statically before the start so SelectContentActivity can read it.
     * Request code 1 equals SELECT_CONTENTS_DOWNLOAD, whose result redraws the adapter.
     */
    private void onSelectedDownload()
    {
        int idx = getCurrentViewIndex();
        ContentViewHolder holder = getContentViewHolder(idx);
        Intent intent = new Intent(this, SelectContentActivity.class);
        intent.putExtra("viewIndex", idx);
        intent.putExtra("isListView", holder.getViewType() == ViewType.List);
        intent.putExtra("contentType", holder.getContentType());
        SelectContentActivity.setAdapter((NflcAdapter)getActiveAdapter());
        startActivityForResult(intent, 1);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // Item ids equal the LOCAL_PLAYER, REMOTE, DOWNLOAD and UPLOAD constants. Handled ids
        // return true and unknown ids go to super.
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        int position = menuInfo.position;
        
        final int idx = getCurrentViewIndex();
 
        switch (item.getItemId())
        {
            // ローカル再生
            case 1: 
            case 2: 
            case 3: 
            case 7: 
            {
                // Uses the adapter for the saved view index, which after any switch is also the
                // active adapter.
                final ListAdapter adapter = getAdapterByViewIndex(idx);
                ((NflcAdapter)adapter).startLocalPlay(position);
                break;
            }
            
            // リモート再生
            case 4: { onSelectedRemote(); break; }
            
            // ダウンロード
            case 5: { onSelectedDownload(); break; }

            // アップロード(処理なし)
            case 6: 
            {
                break;
            }
            
            default: return super.onContextItemSelected(item);            
        }

        return true;
    }
    
    
    @Override
    protected void onDestroy() 
    {
        super.onDestroy();
        LogOut_D("onDestroy()");
        
        if (isFinishing()) return;
        destroyPollingTimer();
        
        if (_contextArena != null)
        {
            ContextArena.getContextArena().destroy();
            _contextArena = null;
        }
        
        if (getActiveAdapter() != null)
        {
            ((NflcAdapter)getActiveAdapter()).releaseResources();
        }
        // The date grid adapter can own an indicator window, which is removed here when present.
        ListAdapter adapter = getAdapterByViewIndex(ContentViewIndex.Grid_Photo_Date);
        if (((GridPhotoDateAdapter)adapter).IsIndicatorWindow())    
        {
            ((GridPhotoDateAdapter)adapter).removeIndicatorWindow();
        }
        updateActiveAdapterHolder(null);
        
        // Every holder and adapter reference is cleared, so no lookup method may run after this
        // point.
        int len = _contentViewHolderList.length;
        for (int i = 0; i < len; i++)
        {   
            _contentViewHolderList[i].deleteView();
            _contentViewHolderList[i] = null;
        }
        _contentViewHolderList = null;

        len = _adapterHolderList.length;
        for (int i = 0; i < len; i++)
        {   
            _adapterHolderList[i].deleteAdapter();
            _adapterHolderList[i] = null;
        }
        _adapterHolderList = null;
        
        _contentSelector = null;
        
        _event_handler = null;
        _getResourceHandler = null;
    }   
    
    
    @Override
    protected void onStart() 
    {   
        super.onStart();        
        LogOut_D("onStart()");
        NFLifeConnectActivity.UncaughtException.setup(this);
        NFLifeConnectActivity.UncaughtException.sendCrashReport(this);
        // Pairs with popListener in onStop, so this activity receives NflcInterface events only
        // while it is started.
        NflcInterface.pushListener(this);
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
        LogOut_D("onStop()");
        // Listener events stop while the screen is not visible. The listener is pushed again in
        // onStart.
        NflcInterface.popListener(this);
        if (_currentContentViewHolder != null) _currentContentViewHolder.detachAdapter();
        destroyPollingTimer();
    }       
    
    /**
     * Rebinds the adapter for the saved index to its widget, which also resets its listeners; does
     * nothing when the index has no holder.
     */
    private void refreshViewAdapter()
    {
        final int idx = getCurrentViewIndex();
        final ContentViewHolder cvHolder = getContentViewHolder(idx);
        
        if (cvHolder != null) cvHolder.attachAdapter(getAdapterByViewIndex(idx));
    }    

    @Override
    protected void onPause()
    {
    	super.onPause();
    	LogOut_D("onPause()");
    	// Stores the current list flag in the static field so onResume can tell whether the style
    	// changed while paused.
    	changetoList(isCurrentViewList());
        if (_currentContentViewHolder != null) _currentContentViewHolder.detachAdapter();
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
    	LogOut_D("onResume()");
        // 停止中にビュー種別が変わっていたら表示を切り替える
        if (_changeCheckList != isCurrentViewList())
        {
            if (isCurrentViewList())
            {
		setPhotoThumbnailView();
            }
            else
            {
		setPhotoListView();
            }
        }
        // Re-checks the overlay for the current view, and invalidateViews redraws the rows of its
        // widget.
        showContentViewMessage();
        if (_currentContentViewHolder != null) _currentContentViewHolder._adapterView.invalidateViews();
    }
    
    // 受け取るリクエストコードで処理を分ける
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Download and upload results only redraw the adapter. Settings results re-check the
        // overlay and, for local views, start polling or stop loading according to the sharing
        // preference.
        switch (requestCode)        
        {
        // SELECT_CONTENTS_DOWNLOAD is sent by onSelectedDownload.
        case SELECT_CONTENTS_DOWNLOAD:       
            ((NflcAdapter)getActiveAdapter()).notifyDataSetChanged();
            break;

        case SELECT_CONTENTS_UPLOAD:
            ((NflcAdapter)getActiveAdapter()).notifyDataSetChanged();
            break;
        case INTENT_REQUEST_CODE_NEED_REFRESH:
            // Only on RESULT_OK is the adapter rebound to the view. Otherwise the view is only
            // redrawn.
            if (resultCode == RESULT_OK)
            {
                refreshViewAdapter();
            }
            else
            {
                ((NflcAdapter)getActiveAdapter()).notifyDataSetChanged();
            }
            break;
        case INTENT_REQUESTCODE_SETTINGS :
        {

            // Read before showContentViewMessage so the branch below uses the view that was
            // current when the settings screen returned.
            int contentType = _currentContentViewHolder.getContentType();
            showContentViewMessage();
            if (contentType == ContentType.Local)
	    {
        	// Read from the default shared preferences under PREFKEY_CONTENT_SHARE, defaulting to
        	// true when unset.
        	boolean b = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("PREFKEY_CONTENT_SHARE", true);
		if (b)
		{//設定で本体のコンテンツ共有をオンにした場合はポーリングのタイマーを開始する
		     startPollingTimer();
		}
		else
		{
		    if (!((NflcAdapter)getActiveAdapter()).releaseResources()) 
		    {
			NflcInterface.dmcHaltLoadImages();
		    }
		}
	    }        

            break;
        }
        }
    }
    
    @Override
    public void noitem(){}

    /**
     * Part of NflcEventListener; returns the main-thread handler made in onCreate, or null after
     * onDestroy.
     */
    @Override
    public Handler getEventListener(){
        return _event_handler;
    }

    /**
     * Only the client callback is provided; every other callback getter below returns null.
     */
    @Override
    public NflcClientEventCallback getNflcClientEventCallback(){
        return this;
    }

    @Override
    public NflcDownloadEventCallback getNflcDownloadEventCallback(){
        return null;
    }

    @Override
    public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback(){
        return null;
    }

    @Override
    public NflcLoadImageEventCallback getNflcLoadImageEventCallback(){
        return null;
    }

    @Override
    public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback(){
        return null;
    }

    @Override
    public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback(){
        return null;
    }
    @Override
    public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback(){
        return null;
    }
    @Override
    public NflcRendererEventCallback getNflcRendererEventCallback(){
        return null;
    }
    @Override
    public NflcUploadEventCallback getNflcUploadEventCallback(){
        return null;
    }

    @Override
    public void cbClientBrowseEnd(String msg){}
    @Override
    public void cbClientBrowseStart(String msg){}
    @Override
    public void cbClientDMRByeBye(String inData){}
    @Override
    public void cbClientDMRFound(NflcDeviceRenderer renderer){}
    @Override
    public void cbClientDMSByeBye(String inData){}
    @Override
    public void cbClientDMSFound(NflcDeviceServer in_data){}
    /**
     * For local views, events 6 and 7 trigger a reload: work still running is halted when release
     * reports it, the adapter is rebound and resources are fetched again. Network views and other
     * events are only logged.
     */
    @Override
    public void cbClientEvent(int inEvent, int inError)
    {
        LogOut_D("[cbClientEvent] inEvent: " + inEvent);
        final int idx = getCurrentViewIndex();
        ContentViewHolder cvHolder = getContentViewHolder(idx);
        
        if (cvHolder.getContentType() == ContentType.Local &&  (inEvent == 7 || inEvent == 6))
        {
            LogOut_D("[cbClientEvent] AHL is Ready");
            
            if (!((NflcAdapter)getActiveAdapter()).releaseResources()) 
            {
                NflcInterface.dmcHaltLoadImages();
            }
            refreshViewAdapter();
            ((NflcAdapter)getActiveAdapter()).getResources();           
        }        
    }
    
    
    /**
     * Opens a browser view for one of two string resources chosen by server status; other statuses
     * open nothing. The status is read again at click time, so it may differ from the status the
     * overlay showed.
     */
    View.OnClickListener _linkDlnaListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = null;
            int sts = getServerStatus();
            switch (sts){
                case 1:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.error_msg_no_server_link_dlna_url_no_dms)));
                    break;
                case 3:
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.error_msg_no_server_link_dlna_url_no_contents)));
                    break;
            }
            if (intent != null) startActivity(intent);
        }
    };    
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back key-down is consumed in both branches. With confirmation turned off it exits at
        // once; otherwise a dialog with a check box asks first.
        if(event.getAction() == KeyEvent.ACTION_DOWN)
        {
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_BACK :
            {
                boolean checkDialog = SettingsActivity.getExitConfirmMessage(this);
                if (!checkDialog)
                {
                    exitApplication();
                    return true;
                }
                else
                {
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                View view = inflater.inflate(R.layout.confirm_exit_app, null);
                CheckBox checkBox = (CheckBox)view.findViewById(R.id.check_box);
                ExitDialogListener listener = new ExitDialogListener(this, checkBox);
                new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_terminate_content_title)
                .setMessage(R.string.dialog_terminate_content_text)
                .setPositiveButton(R.string.button_ok, listener)
                .setNegativeButton(R.string.button_cancel, listener)
                .setView(view)
                .show();
                }
                return true;
            }
        }
        } 
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles only the positive button; cancel just closes the dialog. A checked box turns off the
     * exit confirmation before exiting.
     */
    class ExitDialogListener implements DialogInterface.OnClickListener
    {
        CheckBox _checkBox;
        Context _context;
        public ExitDialogListener(Context context, CheckBox checkBox)
        {
            super();
            _context = context;
            _checkBox = checkBox;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            switch(which)
            {
                case DialogInterface.BUTTON_POSITIVE : 
                {
                    PreferenceManager.getDefaultSharedPreferences(_context);
                    if (_checkBox.isChecked())
                    {
                        SettingsActivity.setExitConfirmMessage(_context, false);
                    }
                    exitApplication();
                    break;
                }
            }
        }
    }

    /**
     * Tears down the shared ContextArena and the static ImageCache, then finishes this activity.
     */
    private void exitApplication()
    {
        if (_contextArena != null){
            _contextArena.destroy();
        }
        ImageCache.clear();
        finish();            
    }
    
    
    /**
     * Single-choice dialog for grouping network content. Each table pairs a Category value with
     * its dialog row; onClick maps the row back and switches views only when the category changed.
     */
    class CategorySelector implements DialogInterface.OnClickListener
    {
        final class PhotoIndex
        {
            public static final int All = 0;            
            public static final int Album = 1;
            public static final int Server = 2;
            public static final int Date = 3;
        }

        final class MusicIndex
        {
            public static final int All = 0;            
            public static final int Album = 1;
            public static final int Server = 2;
            public static final int Artist = 3;
        }

        final class MovieIndex
        {
            public static final int All = 0;            
            public static final int Server = 1;
            public static final int Date = 2;
        }
        
        // カテゴリダイアログの生成に使うContext
        Context _context;                
        /**
         * Pairs of {category, row}; the row numbers index the string array items shown by
         * createSelector.
         */
        final int[][] _photoCategoryToIndex = {{0,0},{Category.Album,1},{Category.Server,2},{Category.Date,3}};
        final int[][] _musicCategoryToIndex = {{0,0},{Category.Album,1},{Category.Server,2},{Category.Artist,3}};
        final int[][] _movieCategoryToIndex = {{0,0},{Category.Server,1},{Category.Date,2}};
        
        Dialog _selector = null;
        int _contentType = -1;
        int _prevCategory = Category.Nothing;
        
        public CategorySelector(Context context)
        {
            this._context = context;
        }

        /**
         * An unknown content type falls back to the photo table. A category missing from the table
         * leaves row 0 checked; for example Music with Artist (4) checks row 3.
         */
        private void createSelector(int contentType, int category)
        {
            if (_selector != null ) _selector = null;
            
            int items_id;
            int[][] target;
            int size;
            int checkedItem = 0;
            switch (contentType)
            { 
                case ContentType.Photo:{items_id = R.array.photo_categories; target = _photoCategoryToIndex; break; }
                case ContentType.Music:{items_id = R.array.music_categories; target = _musicCategoryToIndex; break; }
                case ContentType.Movie:{items_id = R.array.movie_categories; target = _movieCategoryToIndex; break; }
                default:{items_id = R.array.photo_categories; target = _photoCategoryToIndex; break; }
            }
            size = target.length;
            for (int i = 0; i < size; i++)
            {
        	if (category == target[i][0])
                {
                    checkedItem = target[i][1];
                    break;
                }
            }
            _selector = new AlertDialog.Builder(_context)
                .setSingleChoiceItems(items_id, checkedItem, this)
                .create();
        }
  
        public void show(int contentType, int category)
        {
            LogOut.D(CategorySelector.class, "show()");
            // The type and category are kept so onClick can map the tapped row and detect an
            // unchanged choice.
            _prevCategory = category;
            _contentType = contentType;
            createSelector(contentType, category);
            _selector.show();
        }
        
        public void dismiss()
        {
            if (_selector != null)
            {
                _selector.dismiss();
                _selector = null;
            }
        }
        
        /**
         * Maps the tapped row back to a category, or 0 (Nothing) if unmatched. For example movie
         * row 2 gives Date and opens (Movie, Date, List), index 14, while photos keep the saved
         * list or grid style.
         */
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            int category = 0;
            int[][] target;
            int size;
            switch (_contentType)
            { 
                case ContentType.Photo: {target = _photoCategoryToIndex; break; }
                case ContentType.Music: {target = _musicCategoryToIndex; break; }
                case ContentType.Movie: {target = _movieCategoryToIndex; break; }
                default:{target = _photoCategoryToIndex; break; }
            }
            size = target.length;
            for (int i = 0; i < size; i++)
            {
        	if (which == target[i][1])
                {
                    category = target[i][0];
                    break;
                }
            }
 
            // Tapping the current row only closes the dialog.
            _selector.dismiss();
            if (_prevCategory != category)
            {
	            boolean b = isCurrentViewList();
                ContentViewHolder holder;
                if (_contentType == ContentType.Photo)
                {
                    holder = getContentViewHolder(_contentType, category, (b == true) ? ViewType.List : ViewType.Grid);
                }
                else
                {
                    holder = getContentViewHolder(_contentType, category, ViewType.List);
                }
	            changeCurrentContentView(holder, true);
            }
        }
    }
    
	/**
	 * isDMR true means a renderer was chosen: the current view's player class gets the renderer
	 * and the active adapter through static setters and is started with isImmediatelyPlay and the
	 * position. false plays the item locally through the adapter for the current index. The
	 * position read from key "1" is unboxed, so that key must be present.
	 */
	@Override
	public void callBackFromSelectPlayerDialog(boolean isDMR, Map<String, Integer> values, NflcDeviceRenderer renderer) {
        // isDMR:true(rendererが渡される)/false(ローカルで再生する)
		// 選択位置を取得する
        int selected_item_position = values.get("1");
        if (isDMR)
        {
            final NflcDeviceRenderer r = renderer;
            final int idx = getCurrentViewIndex();

            ContentViewHolder cvHolder = getContentViewHolder(idx);
            
            String className = cvHolder.getRemotePlayClassName();
            Intent intent;
            try
            {
                Class<?> cls = Class.forName(className);
                Method mtd;
                
                mtd = cls.getMethod("setRenderer", NflcDeviceRenderer.class);
                mtd.invoke(null, r);

                mtd = cls.getMethod("setAdapter", NflcAdapter.class);
                mtd.invoke(null, (NflcAdapter)getActiveAdapter());
                
                intent = new Intent(this, cls);
                intent.putExtra("isList", cvHolder.getViewType() == ViewType.List);
                int contentType = (cvHolder.getContentType());
                int group_by = cvHolder.getCategory();
                
                if (contentType == ContentType.Local)
                {
                    intent.putExtra("title", getString(R.string.controller_titlemyphone));
                }
                else if (group_by == Category.Nothing)
                {
                    intent.putExtra("title", getString(R.string.controller_titleall));
                }                  
                
            }
            catch (Exception cnfe)
            {
                intent = new Intent();
            }
            intent.putExtra("isImmediatelyPlay", true);
            intent.putExtra("selected_item_position", selected_item_position);
            this.startActivityForResult(intent, INTENT_REQUEST_CODE_NEED_REFRESH);
        }
        else
        {
        	
            //ローカル再生処理に分岐
            final int idx = getCurrentViewIndex();
            final ListAdapter adapter = getAdapterByViewIndex(idx);
            LogOut_D("ContentsActivity local play " + adapter.getClass().getName());
            ((NflcAdapter)adapter).startLocalPlay(selected_item_position);

        }
	}
    //ポーリングタイマー処理
    private void startPollingTimer()
    {
        // Replaces any running timer, so repeated calls do not leave two pollers, and it needs a
        // current view holder to pick the period. The Handler is created on the calling thread,
        // the main thread for each caller here, so posts from the Timer thread run on the UI. The
        // first poll comes after 10 ms, then every 5 s for local or 10 s for network content.
        destroyPollingTimer();
        _pollingTimer = new Timer();
        _refreshHandler = new Handler();
        
        // ネットワークコンテンツの場合はポーリング時間を10秒, ローカルコンテンツの場合は5秒に設定
        long timerPeriodTime;
        if (_currentContentViewHolder.getContentType() == ContentType.Local)
        {
            timerPeriodTime = REFRESHVIEW_TIMER_PERIOD_LOCAL;
        }
        else
        {
            timerPeriodTime = REFRESHVIEW_TIMER_PERIOD_NETWORK;
        }
        
        _pollingTimer.schedule(new TimerTask()
        {
            @Override
            public void run() {
                ContentsActivity.this.pollingContentCount();
            }
        }, 10, timerPeriodTime);          
    }
    
}
