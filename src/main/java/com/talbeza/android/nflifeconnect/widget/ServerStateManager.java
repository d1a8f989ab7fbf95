/*
 * Tracks media servers for the widget as a process-wide singleton that registers itself with
 * NflcInterface and handles only client events. When a server that is not this device's own
 * appears, it posts one status-bar notification. If the application has not started yet, that
 * notification waits until setStartApplication. setContext must be called before then, because
 * setNotify reads the context. Byebye and browse start/end events are forwarded to every
 * registered IServerStateManager, while getAllServerState and getServerList query NflcInterface
 * directly; destroy undoes the registration and resets the singleton.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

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
import com.talbeza.android.nflifeconnect.activity.AllServersStateActivity;
import com.talbeza.android.nflifeconnect.util.LogOut;

import java.util.ArrayList;
import java.util.Iterator;

public class ServerStateManager implements NflcEventListener,NflcClientEventCallback{
	private static ServerStateManager _self = null;
	private NotificationManager _notificationManager = null;
	private Notification _notification  = null;
	private Context _context = null;
	/**
	 * Created in the constructor, so it is bound to the Looper of the thread that first calls
	 * getInstance; destroy removes everything still queued on it.
	 */
	private Handler _eventHandler = null;
	/**
	 * While this is false, a found foreign server only sets _isPendingNotify, which
	 * setStartApplication later turns into a single setNotify call.
	 */
	private boolean _isStartApplication = false;
	private boolean _isPendingNotify = false;
	/**
	 * Receivers called in the order they were pushed; a listener pushed twice is kept twice and
	 * called twice per event.
	 */
	private ArrayList<IServerStateManager> _serverStateManagerIf = null;
	private ArrayList<NflcDeviceServer> _serverList = null;

	/**
	 * Values written into the state array by getAllServerState, which uses the literals 1, 2 and 3
	 * that match these.
	 */
	public static class AllServerState
	{
		public static final int No_Server = 1;//No server found
		public static final int Browsing  = 2;//Server is being browsed
		public static final int Finished_Browse = 3;//Server browse finished
	}
	
	/**
	 * Codes passed to notifyChangeServerState, one for each forwarded client event: byebye, browse
	 * start and browse end.
	 */
	public interface IServerStateManager
	{
		public static final int DMS_BYEBYE  = 1;
		public static final int BROWSE_START  = 2;
		public static final int BROWSE_END  = 3;
		void notifyChangeServerState(int message);
	}
	
	protected void LogOut_D(String message)
	{
		LogOut.D(this, message);		
	}
	
	protected void LogOut_E(String message)
	{
		LogOut.E(this, message);		
	}


	/**
	 * Builds and posts the notification only while _notification is null, so only the first call
	 * per instance shows it. It is posted under id 0 and removed by cancelAll in destroy; _context
	 * must already be set.
	 */
	private void setNotify()
	{
		_notificationManager = (NotificationManager)_context.getSystemService(Context.NOTIFICATION_SERVICE);
		if( _notification == null )
		{
	        _notification = new Notification( R.drawable.dlna_72x72, 
					_context.getString(R.string.notification_ticker_text), 
					System.currentTimeMillis());
			
			// Opens the server state screen when the notification is tapped
	        Intent i = new Intent(_context.getApplicationContext(), AllServersStateActivity.class);
	        PendingIntent contentIntent = PendingIntent.getActivity(_context, 0, i, 0);

			_notification.setLatestEventInfo( _context.getApplicationContext(), 
					_context.getString(R.string.notification_content_title), 
					_context.getString(R.string.notification_content_text), 
					contentIntent);
	        
			_notificationManager.notify(0, _notification);
		}
	}
	
	public void pushServerStateManagerIf( IServerStateManager up )
	{
		_serverStateManagerIf.add(up);
	}
	
	/**
	 * If a foreign server was found before start, the deferred notification is posted now; the
	 * pending flag is cleared first so it fires once.
	 */
	public void setStartApplication()
	{
		LogOut_D( "setStartApplication" );
		_isStartApplication = true;
		if( _isPendingNotify )
		{
			_isPendingNotify = false;
			setNotify();
		}
	}
	
	/**
	 * Returns the singleton instance, creating it if needed.
	 * 
	 * @return the instance, never null
	 */
	public static ServerStateManager getInstance()
	{
		if(_self == null){
			_self = new ServerStateManager();
		}
		return _self;
	}

	/**
	 * Stops taking events, drops those not yet delivered, cancels notifications, clears the held
	 * lists and drops the singleton instance.
	 */
	public void destroy(){
		LogOut_D( "destroy()" );
		NflcInterface.popListener(this);
		_eventHandler.removeCallbacksAndMessages(null);
		if(_notificationManager != null){
			_notificationManager.cancelAll();			
		}

		if( _serverList != null  ){
			_serverList.clear();
			_serverList = null;
		}
		
		if( _serverStateManagerIf != null ){
			_serverStateManagerIf.clear();
			_serverStateManagerIf = null;
		}
		
		_isStartApplication = false;
		_isPendingNotify = false;
		
		// Once _self is null, getInstance builds a fresh instance that registers again and starts
		// with no listeners, no notification and nothing pending.
		setServerStateManager(null);
	}
	
	/**
	 * Sets the singleton instance.
	 * @param instance
	 */
	private static void setServerStateManager(ServerStateManager instance){
		_self = instance;
	}


	private ServerStateManager(){
		LogOut_D( "ServerStateManager()" );
		_eventHandler = new Handler();
		_serverStateManagerIf = new ArrayList<ServerStateManager.IServerStateManager>();
		NflcInterface.pushListener(this);
	}
	
	
	public void setContext( Context context )
	{
		_context = context;
	}
	
	/**
	 * Fills state[0] with the network server state and state[1] with the local one, so the array
	 * needs at least two slots; each stays 1 when no matching server is listed. The first server
	 * that DMSIsMyServer accepts settles the local state: browse status 1 or 2 gives 2, anything
	 * else 3. For any server not taken as the local one, status 1 or 2 sets 2 and settles the
	 * network state; any other status sets 3 and the search goes on.
	 */
	public synchronized void getAllServerState( int[] state ){
		boolean isFinished_LocalServerCheck = false;
		boolean isFinished_NetworkServerCheck = false;
		ArrayList<NflcDeviceServer> slist = NflcInterface.dmcGetServerList(true);
		int local_server_state = 1;
		int network_server_state = 1; 
		// Example: for [A status 3, own L status 1, B status 2], A sets network 3, L sets local 2,
		// and B sets network 2 and, with both settled, breaks, giving state {2, 2}.
		for(NflcDeviceServer info:slist){
			if(!isFinished_LocalServerCheck && DMSIsMyServer(info)){
					isFinished_LocalServerCheck = true;
					int browser_status = getBrowseStatus(info.getId());
					
					if(browser_status == 1 || browser_status == 2){
						local_server_state =  2;
					}else{
						local_server_state =  3;
					}
					if(!isFinished_NetworkServerCheck) {
						continue;
					}
					
			}else if(!isFinished_NetworkServerCheck){
				int browser_status = getBrowseStatus(info.getId());
					
					if(browser_status == 1 || browser_status == 2){
						network_server_state =  2;
					}else{
						network_server_state =  3;
						// A non-browsing network server does not settle the network state, so a
						// browsing one later in the list can still raise it to 2.
						continue;
					}
					isFinished_NetworkServerCheck = true;
					if(!isFinished_LocalServerCheck) {
						continue;
					} 
			}
			
			if(isFinished_LocalServerCheck && isFinished_NetworkServerCheck){
				break;
			}
		}
		state[0] = network_server_state;//Network servers
		state[1] = local_server_state;//Local server
	}
	
	public boolean DMSIsMyServer(NflcDeviceServer server){
		return NflcInterface.dmsIsMyServer(server);
	}
	
	public int getBrowseStatus(String server_id){
		return NflcInterface.dmcGetBrowseStatus(server_id);
	}
	
	
	/**
	 * Fetches the current server list and returns it.
	 */
	public ArrayList<NflcDeviceServer> getServerList(){
		// The previous list is emptied in place before the new one is fetched, so a caller still
		// holding the list returned earlier sees it become empty.
		if(_serverList != null){
			_serverList.clear();
			_serverList = null;
		}
		_serverList = NflcInterface.dmcGetServerList(true);
		return _serverList;
	}
	//////////////////////////////////////////////////////
	//////////////////Client Event////////////////////////
	//////////////////////////////////////////////////////
	public void cbClientEvent(int in_event, int in_error) {
	}

	@Override
	public void cbClientDMSFound(NflcDeviceServer in_data) {
		LogOut_D("cbClientDMSFound");
		LogOut_D("    Id : "     + in_data.getId());
		LogOut_D("    Name : "   + in_data.getName());
		// Only servers other than this device's own trigger the notification; before
		// setStartApplication it is just flagged as pending.
		if(!DMSIsMyServer(in_data)){
			if( _isStartApplication )
			{
				setNotify();
			}
			else
			{
				_isPendingNotify = true;
			}
		}
	}
	@Override
	public void cbClientDMSByeBye(String in_data) {
		LogOut_D("cbClientDMSByeBye");
		LogOut_D("    Name : "   + in_data);
		// Forwarded as DMS_BYEBYE to every listener; the server name itself is not passed on, and
		// the same holds for the browse start and end events.
		Iterator<IServerStateManager> itr = _serverStateManagerIf.iterator();
		while(itr.hasNext()){
			IServerStateManager manager = itr.next();
			manager.notifyChangeServerState(IServerStateManager.DMS_BYEBYE);
		}
	}
	@Override
	public void cbClientDMRFound(NflcDeviceRenderer in_data) {
	}
	@Override
	public void cbClientDMRByeBye(String in_data) {
	}

	@Override
	public void cbClientBrowseStart(String in_data) {
		LogOut_D("cbClientBrowseStart");
		LogOut_D("    Name : "   + in_data);
		Iterator<IServerStateManager> itr = _serverStateManagerIf.iterator();
		while(itr.hasNext()){
			IServerStateManager manager = itr.next();
			manager.notifyChangeServerState(IServerStateManager.BROWSE_START);
		}
	}

	@Override
	public void cbClientBrowseEnd(String in_data) {
		LogOut_D("cbClientBrowseEnd");
		LogOut_D("    Name : "   + in_data);
		Iterator<IServerStateManager> itr = _serverStateManagerIf.iterator();
		while(itr.hasNext()){
			IServerStateManager manager = itr.next();
			manager.notifyChangeServerState(IServerStateManager.BROWSE_END);
		}
	}

    @Override    
    public Handler getEventListener() {
        return _eventHandler;       
    }
    
    /**
     * This object answers only client events; every other callback getter below returns null.
     */
    @Override
    public NflcClientEventCallback getNflcClientEventCallback() {
        return this;
    }

    @Override
    public NflcRendererEventCallback getNflcRendererEventCallback() {
        return null;
    }
    
    @Override    
    public NflcRemotePlayEventCallback getNflcRemotePlayEventCallback() {
    	return null;
    }

    public NflcDownloadEventCallback getNflcDownloadEventCallback() {
    	return null;
    }

    @Override
    public NflcUploadEventCallback getNflcUploadEventCallback() {
        return null;
    }

    @Override
    public NflcFolderPublishEventCallback getNflcFolderPublishEventCallback() {
        return null;
    }

    @Override
	public NflcPublishListSaveEventCallback getNflcPublishListSaveEventCallback() {
		return null;
	}

	@Override
	public NflcPublishListLoadEventCallback getNflcPublishListLoadEventCallback() {
		return null;
	}

	@Override
	public NflcLoadImageEventCallback getNflcLoadImageEventCallback() {
		return null;
	}
	
}
