/*
 * Lists the media servers that hold at least one music item, shows each one by name, and opens
 * ListViewActivity for a server when its row is tapped. Call getResources before the list is
 * displayed. It rebuilds _serverList and hands the same list to the base class's _contentList.
 * Long-pressing a row records that server's name, which getTitle returns afterwards.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;

import java.util.ArrayList;

public class ListMusicServerAdapter extends AbsGroupSelectAdapter
                   implements AdapterView.OnItemClickListener,
                              AdapterView.OnItemLongClickListener {
	/**
	 * Servers kept after filtering. It is null until getResources finds a server list, and it can
	 * be empty when no server holds any music.
	 */
	private ArrayList<NflcDeviceServer> _serverList = null;
	private String musicServerTitle = null;

	public ListMusicServerAdapter(Context context) {
		super(context);
		LogOut_D("ListMusicServerAdapter");
	}
	
	/**
	 * Clears the list and then drops it, so a later getResources always starts from an empty
	 * state.
	 */
	protected void destroyList() {
		super.destroyList();

		if(_serverList != null) {
			_serverList.clear();
			_serverList = null;
		}

	}
	
	/**
	 * Returns early on a null or empty server list, which leaves _serverList null and _contentList
	 * unchanged from what the base destroyList left.
	 */
	public void getResources() {
		destroyList();
		
		ArrayList<NflcDeviceServer> work_server_list = NflcInterface.dmcGetServerList(false);

	    if ((work_server_list == null) || work_server_list.isEmpty()) {
	    	return;
	    }
	    
	    _serverList = new ArrayList<NflcDeviceServer>();
	    
		for(NflcDeviceServer server : work_server_list){
			// Only servers that report a positive music count are kept. For example, servers with
			// counts 0 and 5 leave only the second server.
			int number = NflcInterface.dmcGetNumOfMusicListByServerID(server.getId());
			if(number > 0) {
				_serverList.add(server);
			}
		}
		
		// _contentList refers to the same list object, so a row position indexes _serverList
		// directly.
		_contentList = _serverList;
	}
	
	public boolean releaseResources() {
		destroyList();
		return super.releaseResources();
	}
	
	/**
	 * Caches the row's TextView so that recycled rows skip findViewById.
	 */
	static protected class ViewHolder {
		TextView text = null;
	}

	public View getView(int position, View convertView, ViewGroup parent){
		View view;
        ViewHolder holder;
        
        // A new row is inflated only when there is no recycled view to reuse.
        if(convertView == null){
            view = _layoutInflater.inflate(R.layout.listview_server, null);

            holder = new ViewHolder();
            holder.text = (TextView)view.findViewById(R.id.text);

            view.setTag(holder);
        }else{
            view = convertView;
            holder = (ViewHolder)view.getTag();
        }

        NflcDeviceServer item = (NflcDeviceServer)getItem(position);
        holder.text.setText(item.getName());

		return view;
	}
	
	public void startLocalPlay(int position)
	{}
	
	@Override
	public String getContentString(int position) {
		// Returns the server id at that position; the position must be within _serverList.
		return _serverList.get(position).getId();
	}
	
	public void cbLoadImagesEvent(int inEvent, java.util.ArrayList<NflcContentInfo> inContentList)
	{     
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Stops any pending thumbnail loading before leaving this list. The new screen gets the
    	// server name as the title, its id as the tag, category 4, and request code 1.
    	NflcInterface.dmcCancelLoadImages();
        Intent intent = new Intent(_context, ListViewActivity.class);
        intent.putExtra("title", _serverList.get(position).getName());
        intent.putExtra("tag", _serverList.get(position).getId());
        intent.putExtra("category", 4);
        intent.setAction(Intent.ACTION_VIEW);
        ((Activity)_context).startActivityForResult(intent, 1);
    }
	
	public boolean onItemLongClick(AdapterView<?> a, View v, int pos, long id) {
    	// Stores the name for getTitle. Returning false leaves the long press unconsumed.
    	musicServerTitle =_serverList.get(pos).getName();
    	return false;
    }
	
	public String getTitle() {
		return musicServerTitle;
	}
}
