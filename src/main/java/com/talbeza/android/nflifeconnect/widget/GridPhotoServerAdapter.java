/*
 * Shows one tile for each server that has photos, with the server's name and photo count, and
 * starts loading preview images server by server. getResources rebuilds the tiles and _serverList
 * together, skipping servers with no photos, so a list position indexes both. Tapping a tile opens
 * ThumbnailFlatViewActivity for that server, and the tile's arrow icon starts a LocalImagePlay
 * slideshow of that server's photos. A long press records the server name for getTitle, and
 * getView restarts loading after onItemClick suspended it.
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
import com.talbeza.android.nflifeconnect.activity.LocalImagePlay;
import com.talbeza.android.nflifeconnect.activity.ThumbnailFlatViewActivity;

import java.util.ArrayList;

/*
 * サムネイルをgrid表示アダプター(スマートフォン以外)
 */
public class GridPhotoServerAdapter extends GridPhotoAdapter implements AdapterView.OnItemLongClickListener {
	private String photoServerTitle = null;
	private ArrayList<NflcDeviceServer> _serverList = null;
	private View.OnClickListener _clickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// The tag is the server set on this icon in getResources; the slideshow starts at
			// photo 0 of the list requested with 1024.
			NflcDeviceServer server = (NflcDeviceServer)v.getTag();
			ArrayList<NflcContentInfo> _contentsList = NflcInterface.dmcGetPhotoListByServerID( server.getId() , 1024 );
			LocalImagePlay.setContentList( _contentsList );
			
			Intent intent = new Intent( _context , LocalImagePlay.class);
			intent.putExtra( "PHOTOIDX" , 0);
			intent.putExtra( "slideshow", true );
			_context.startActivity( intent );
		}
	};

	public GridPhotoServerAdapter(Context context) {
		super(context);
		LogOut_D( "GridPhotoServerAdapter" );
	}

	protected void destroyList(){
		super.destroyList();
		
		if( _serverList != null ) {
			_serverList.clear();
			_serverList = null;
		}
	}
	
	@Override
	public void startLocalPlay( int position ) {
		gridPhotoLocalPlayServer( position );
	}
	
	private void gridPhotoLocalPlayServer( int index )
	{
		// Does nothing until getResources has found a server with photos.
		if( _serverList != null )
		{
			ArrayList<NflcContentInfo> _contentsList = NflcInterface.dmcGetPhotoListByServerID( _serverList.get(index).getId() , 1024 );
			LocalImagePlay.setContentList( _contentsList );
			
			Intent intent = new Intent(_context, LocalImagePlay.class);
			intent.putExtra("PHOTOIDX", 0);
			intent.putExtra( "slideshow", true );
			_context.startActivity(intent);
		}
	}

	/* (非 Javadoc)
	 * @see com.talbeza.android.nflifeconnect.widget.GridPhotoThumbnailAdapter#getResources()
	 */
	@Override
	public void getResources () {
		// Old tiles and servers are dropped first so both lists are refilled in step.
		destroyList();
		
		super.getResources();
		ArrayList<NflcDeviceServer> work_server_list = NflcInterface.dmcGetServerList( false );
		// With no servers, _serverList stays null and no tiles are added.
		if( work_server_list == null || work_server_list.isEmpty() ){
			return;
		}
		_serverList = new ArrayList<NflcDeviceServer>();
		
		for( NflcDeviceServer server : work_server_list ){
			int number = NflcInterface.dmcGetNumOfPhotoListByServerID( server.getId() );
			// A server with no photos gets neither a tile nor a list entry, which keeps tile and
			// server positions aligned.
			if( number > 0 ){
				View viewBase = _layoutInflater.inflate( R.layout.gridview_thumbnailbutton, null );
				ImageView imageButton = (ImageView) viewBase.findViewById( R.id.arrow_icon );
				imageButton.setOnClickListener( _clickListener );
				imageButton.setTag( server );
				
				TextView title = (TextView)viewBase.findViewById( R.id.tag );
				title.setText( getTitle( server ) );
				TextView numberString = (TextView)viewBase.findViewById( R.id.number );
				numberString.setText( getNumber( server ) );
				group_view_list.add( viewBase );
				_serverList.add( server );
			}
		}
		
		// Finds the first server whose list requested with 4 is not empty, starts loading those
		// images with this adapter as the callback, and stops. loading_index is left at that
		// server's position, or at the server count when none has photos.
		loading_index = 0;
		ArrayList<NflcContentInfo> contents_list;
		for( NflcDeviceServer server : _serverList ){
			contents_list = NflcInterface.dmcGetPhotoListByServerID( server.getId() , 4 );
			if( contents_list.size() > 0 ){
				NflcInterface.dmcLoadImages( contents_list , getThumnailSizePixel() , getThumnailSizePixel() , this );
				return;
			}
			loading_index++;
		}
	}
	
	@Override
	public boolean releaseResources(){
		
		destroyList();
		// Tells the view its tiles are gone before the base release.
		notifyDataSetInvalidated();
		return super.releaseResources();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Marks loading as suspended and cancels it before leaving; the next getView of a tile
		// restarts it from the no-image state.
		_isSuspended = true;
		NflcInterface.dmcCancelLoadImages();

		Intent intent = new Intent( _context , ThumbnailFlatViewActivity.class );
		intent.putExtra( "title" , _serverList.get(arg2).getName() );
		intent.putExtra( "tag" , _serverList.get(arg2).getId() );
		intent.putExtra( "category" , 1 );
		intent.setAction(Intent.ACTION_VIEW);
		((Activity)_context).startActivityForResult( intent , 1 );
	}
	
	@Override
	public boolean onItemLongClick( AdapterView<?> parent , View view , int position , long id ) {
		// The name is read back through getTitle(); returning false leaves the press unconsumed.
		photoServerTitle = _serverList.get(position).getName();
		return false;
	}
	
	public String getTitle(){
		
		return photoServerTitle;
	}

	@Override
	protected ArrayList<NflcContentInfo> getContentsList( int index )
	{
		// Null when there are no servers or index is past the end; otherwise the photos, requested
		// with 4, of the server at loading_index.
		if( _serverList == null )
		{
			return null;
		}
	
		if( _serverList.size() <= index )
		{
			return null;
		}

		ArrayList<NflcContentInfo> contents_list;
		contents_list = NflcInterface.dmcGetPhotoListByServerID( _serverList.get(loading_index).getId() , 4 );
		return contents_list;
	}

	@Override
	public Object getItem(int position) {
		return _serverList.get(position);
	}
	
	protected String getTitle( NflcDeviceServer server ){
		return server.getName();
	}
	
	protected String getNumber( NflcDeviceServer server ){
		int number = NflcInterface.dmcGetNumOfPhotoListByServerID( server.getId() );
		String numberString = String.valueOf(number);
		return numberString;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		// Positions without a tile get an empty ImageView.
		if( group_view_list == null ){
			view = new ImageView( _context );
		} else if( group_view_list.size() <= position ){
			view = new ImageView( _context );
		} else {
			// The first tile drawn after a suspension resets thumbnails to the no-image state and
			// restarts loading.
			if( _isSuspended == true ){
				_isSuspended = false;
				setNoimageThumbnail();
				startLoadingNextItem();
			}
			view = group_view_list.get(position);
		}
		return view;
	}
	
	@Override
	public String getContentString( int pos ){
		
		return _serverList.get( pos ).getId();
	}
}
