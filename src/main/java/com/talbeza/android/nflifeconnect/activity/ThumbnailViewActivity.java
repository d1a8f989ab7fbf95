/*
 * Abstract activity base for thumbnail screens: it reads the tag, title and category passed in the
 * launching Intent, then leaves view setup and most menu actions to subclasses through abstract
 * hooks. Context and options menu selections are routed by item id to those hooks. The remote
 * action shared by both menus is implemented here as a renderer picker: it lists the devices from
 * NflcInterface and hands the chosen one, with the stored title, to onSelectedRenderer. The fields
 * are filled in onCreate before initializeView runs, so subclasses can read them from that point
 * on.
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
import android.widget.AdapterView;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.LogOut;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialog;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogCallback;
import com.talbeza.android.nflifeconnect.widget.SelectPlayerDialogList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class ThumbnailViewActivity extends Activity implements SelectPlayerDialogCallback {

    /**
     * Values for the category extra; the album value 0 is the default when the Intent carries
     * none.
     */
    public static final class ThumbnailCategory {
        public static final int THUMBNAIL_CATEGORY_ALBUM = 0;
        public static final int THUMBNAIL_CATEGORY_SERVER = 1;
        public static final int THUMBNAIL_CATEGORY_DATE = 2;
    }

    /**
     * Copied from the launching Intent's extras in onCreate; the string fields are null when the
     * extra is absent.
     */
    protected String _tag;
	protected String _title;
	protected int _category;

    protected void LogOut_D(String message) {
    	LogOut.D(this, message);
    }

    protected void LogOut_E(String message) {
    	LogOut.E(this, message);
    }

    /**
     * Item ids that onContextItemSelected dispatches on; any other id is passed to the superclass.
     */
    protected final static int LOCAL_PLAYER_PHOTO = 1;
    protected final static int REMOTE = 2;
    protected final static int DOWNLOAD =3;

    protected ThumbnailViewActivity() {
    }

    protected abstract void initializeView();

    @Override
    public void onCreate( Bundle savedInstanceState ) {

    	super.onCreate(savedInstanceState);

    	// アクティビティ起動時のパラメータを取得
        Intent intent = getIntent();
        _tag = intent.getStringExtra( "tag" );
        _title = intent.getStringExtra( "title" );
        _category = intent.getIntExtra( "category" , ThumbnailViewActivity.ThumbnailCategory.THUMBNAIL_CATEGORY_ALBUM );

        // Viewのセットアップ(子クラス個別処理)
        initializeView();
    }

    /**
     * Shows a dialog of renderer names in the order returned by dmcGetRendererList. The click
     * index is a position in that same captured list, so it maps the tap straight back to its
     * renderer. With an empty list it only shows the no-renderer message with an OK button.
     */
    private void playRemote() {
        // レンダラーへ配信
        final AlertDialog.Builder dialog = new AlertDialog.Builder( this );
        final ArrayList< NflcDeviceRenderer > renderer_list = NflcInterface.dmcGetRendererList();
        if( renderer_list.size() > 0 ) {
            // レンダラーが存在する
            String[] items = new String[ renderer_list.size() ];
            for( int i=0, l=renderer_list.size(); i<l; i++ ) {
                NflcDeviceRenderer renderer = renderer_list.get( i );
                items[i] = renderer.getName();
            }
            DialogInterface.OnClickListener listner = new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // which is the tapped row, e.g. 1 picks the second renderer in the captured
                    // list; it is passed on with the title taken from the Intent.
                    NflcDeviceRenderer renderer = renderer_list.get( which );
                    onSelectedRenderer( renderer, _title );
                }
            };
            dialog.setTitle( R.string.dialog_renerertitle );
            dialog.setItems( items, listner );
            dialog.setNegativeButton( R.string.button_cancel, null );
            dialog.show();
        }
        else {
            LogOut_D("No Renderer");
            dialog.setTitle( R.string.dialog_renerertitle );
            dialog.setMessage( R.string.dialog_errornodmr );
            dialog.setPositiveButton( R.string.button_ok, null );
            dialog.show();
        }
    }

    abstract protected String getContextMenuTitle();
    @Override
    public void onCreateContextMenu( ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu( menu, v, menuInfo );
        // A null title means no dialog is shown and only the superclass handling remains.
        String name = getContextMenuTitle();
        if( name != null ) {
            SelectPlayerDialog dialoog =new SelectPlayerDialogList( this, this );
            // The cast throws if menuInfo is of another type, so this only works for views inside
            // an AdapterView, which supply AdapterContextMenuInfo.
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)menuInfo;

            Map<String, Integer> _view_pos = new HashMap<String, Integer>();
            // Passes the long-pressed item's adapter position under key "1" and the constant 1
            // under key "2" to the dialog.
            _view_pos.put( "1", new Integer( info.position ) );
            _view_pos.put( "2", new Integer( 1 ) );

            dialoog.createRemoteDialog( true , _view_pos );
        }
    }

    abstract protected void onContextItemSelectedLocalPlay( MenuItem item );
    protected void onContextItemSelectedRemote( MenuItem item ) {
        playRemote();
    }
    abstract protected void onContextItemSelectedDownload( MenuItem item );

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean res = false;

        switch( item.getItemId() ) {
            case LOCAL_PLAYER_PHOTO:
                onContextItemSelectedLocalPlay(item);
                res = true;
            break;
            case REMOTE:
                onContextItemSelectedRemote(item);
                res = true;
                break;
            case DOWNLOAD:
                onContextItemSelectedDownload(item);
                res = true;
            break;
            default:
                // Unknown ids keep the framework's handling and its result.
                res = super.onContextItemSelected(item);
            break;
        }

        return res;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Of the items named here, only the list item stays visible; other items in the inflated
        // menu keep their state. findItem returns null for an id the menu lacks, so each of these
        // ids must exist in detail_view_menu.
        menu.findItem( R.id.menu_download ).setVisible( false );
        menu.findItem( R.id.menu_thumbnail ).setVisible( false );
        menu.findItem( R.id.menu_list ).setVisible( true );
        menu.findItem( R.id.menu_refresh ).setVisible( false );
        menu.findItem( R.id.menu_remote ).setVisible( false );

        return super.onPrepareOptionsMenu(menu);
    }

    abstract protected void onOptionsItemSelectedAbout( MenuItem item );
    abstract protected void onOptionsItemSelectedDownload( MenuItem item );
    abstract protected void onOPtionsItemSelectedList( MenuItem item );
    abstract protected void onOptionsItemSelectedRefresh( MenuItem item );
    protected void onOptionsItemSelectedRemote( MenuItem item ) {
        playRemote();
    }
    abstract protected void onOptionsItemSelectedSearch( MenuItem item );
    abstract protected void onSelectedRenderer( NflcDeviceRenderer renderer, String title );

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.detail_view_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch( item.getItemId() ) {
            case R.id.menu_download:
                onOptionsItemSelectedDownload( item );
                break;
            case R.id.menu_list:
                onOPtionsItemSelectedList( item );
                break;
            case R.id.menu_refresh:
                onOptionsItemSelectedRefresh( item );
                break;
            case R.id.menu_remote:
                onOptionsItemSelectedRemote( item );
                break;
            case R.id.menu_search:
                onOptionsItemSelectedSearch( item );
                break;
            case R.id.menu_preferences:
            	// 設定画面[SettingsActivity]の起動
            	Intent intent = new Intent(this, SettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_help:
                onOptionsItemSelectedAbout( item );
                break;
            default:
                break;
        }

        // The superclass result is returned even for items handled above, rather than true.
        return super.onOptionsItemSelected(item);
    }
}
