/*
 * Shows albums from a shared adapter as a grid or list and opens RemoteImagePlay for the album the
 * user picks, targeting a chosen renderer. Callers set the renderer and adapter through the static
 * setters before starting it; onCreate copies them into instance fields and registers with
 * NflcInterface, and onDestroy unregisters. An item click builds a per‑album adapter and passes
 * it, with the renderer, to RemoteImagePlay through that class's static setters. The statics are
 * cleared only when the activity is really finishing.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcAlbumInfo;
import com.talbeza.android.nflifeconnect.NflcClientEventCallback;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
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
import com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAlbumAdapter;
import com.talbeza.android.nflifeconnect.widget.ListPhotoListAlbumAdapter;
import com.talbeza.android.nflifeconnect.widget.NflcAdapter;

public class RemoteImageAlbum
extends Activity
implements NflcEventListener,
		   AdapterView.OnItemClickListener
{
	/**
	 * Static handoff: must be set before the activity starts, since onCreate finishes at once
	 * while it is null.
	 */
	public static void setRenderer(NflcDeviceRenderer renderer) {
		__renderer = renderer;
	}
	protected static NflcDeviceRenderer __renderer = null;
	
	
	public static void setAdapter(NflcAdapter adapter) {
		__adapter = adapter;
	}
	protected static NflcAdapter __adapter = null;
	
	
	public static void delRenderer() {
		__renderer = null;
	}
	public static void delAdapter() {
		__adapter = null;
	}	
	private Handler _event_handler;
	protected NflcDeviceRenderer _renderer;
	protected NflcAdapter _adapter;
	protected boolean _isList;


	/**
	 * Protected so subclasses using another layout through setLayout can supply their views; the
	 * grid may be absent and is null‑checked.
	 */
	protected GridView getGridView() {
		GridView grid = (GridView) findViewById(R.id.grid_photo_group_album_grid);
		return grid;
	}
	protected ListView getListView() {
		ListView list = (ListView) findViewById(R.id.list_photo_group_album_items);
		return list;
	}

	protected void setLayout() {
		setContentView(R.layout.remote_image_album);
	}


    @Override
    public void onCreate(Bundle savedInstanceState)
	{
    	super.onCreate(savedInstanceState);
		// Recreated in a new process, the renderer handed over by setRenderer is gone: close.
		if (__renderer == null) {
			finish();
			return;
		}
    	
		_event_handler = new Handler();
		
		setLayout();
		
		_renderer = __renderer;
    	_adapter = __adapter;
		
		// Paired with popListener in onDestroy.
		NflcInterface.pushListener(this);
		
		// Appends the formatted renderer name to the label's existing text.
		TextView message_line = (TextView) findViewById(R.id.message_line);
		String line_string = message_line.getText() + String.format(getString(R.string.controller_sendto),
				                                                               _renderer.getName());
		message_line.setText(line_string);
		
		Intent intent = getIntent();
		// Set up front so any later finish reports RESULT_OK with the original intent.
		setResult(Activity.RESULT_OK, intent);
    	// The "isList" extra picks list or grid mode and defaults to grid; only the grid lookup is
    	// null‑checked.
    	_isList = intent.getBooleanExtra("isList", false);
		if (!_isList) {
	        GridView grid = getGridView();
	        if (grid != null) {
	            grid.setVisibility(View.VISIBLE);
	        	grid.setAdapter(_adapter);
	        	grid.setOnItemClickListener(this);
	        }
		} else {
			ListView list = getListView();
			list.setVisibility(View.VISIBLE);
        	list.setAdapter(_adapter);
        	list.setOnItemClickListener(this);
		}
		
		Button pause_close = (Button)findViewById(R.id.RemotePlayButtonClose);
		pause_close.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				
				// Finishes on any touch event, including the first press; returning false leaves
				// the button's normal handling in place.
				if(v != null){
					RemoteImageAlbum.this.finish();
	    		}	
			
				return false;
			}
		});
		
	}

	@Override
	protected void onResume()
	{
		super.onResume();
        // Rebinds the adapter on resume so the views refresh from its current contents.
        if (!_isList) {
            GridView grid = getGridView();
            if (grid != null) {
            	grid.setAdapter(_adapter);
            }
        } else {
        	ListView list = getListView();
        	list.setAdapter(_adapter);
        }
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		NflcInterface.popListener(this);
		
		// Statics survive recreation on a configuration change, so the new instance's onCreate
		// still finds them; they are cleared only on a real exit.
		if (isFinishing()) {
			delRenderer();
			delAdapter();
		}
	}
	/**
	 * This activity takes no typed callbacks; every callback getter returns null.
	 */
	public Handler getEventListener() { return _event_handler; } 
	
	
	public NflcClientEventCallback getNflcClientEventCallback() { return null; } 
	
	
	public NflcDownloadEventCallback getNflcDownloadEventCallback() { return null; }
	
	
	public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() { return null; }
	
	
	public NflcLoadImageEventCallback getNflcLoadImageEventCallback() { return null; }
	
	
	public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback(){ return null; }
	public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback(){ return null; }
	
	
	public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() { return null; }
	
	
	public NflcRendererEventCallback getNflcRendererEventCallback() { return null; }
	
	
	public NflcUploadEventCallback getNflcUploadEventCallback() { return null; } 


	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		

		// The adapter's items are expected to be NflcAlbumInfo; the new adapter matches the
		// current view mode and is built for the album's name.
		NflcAlbumInfo album = (NflcAlbumInfo)_adapter.getItem(position);
		
        NflcAdapter new_adapter;
        
        if (!_isList){
    		new_adapter = new GridPhotoThumbnailAlbumAdapter(this,album.getAlbum());
        }else{
    		new_adapter = new ListPhotoListAlbumAdapter(this,album.getAlbum());
        }
		// Resources are loaded before the adapter is handed to RemoteImagePlay.
		new_adapter.getResources();
		
		RemoteImagePlay.setRenderer(_renderer);
		RemoteImagePlay.setAdapter(new_adapter);
		
		Intent intent = new Intent(this, RemoteImagePlay.class);
		// Extras passed on: view mode, album name as title, needStart true and isListPhotoListDate
		// false.
		intent.putExtra("isList", _isList);
		intent.putExtra("title", album.getAlbum());
		intent.putExtra("needStart", true);
		intent.putExtra("isListPhotoListDate", false);

		startActivity(intent);
	}
	
}
