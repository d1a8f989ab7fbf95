/*
 * Flattens a map from media server to its folder containers into a single list: each server is a
 * header row followed by its containers. getResources fills the map from NflcInterface. getCount,
 * getItem and getServerByContainer walk the map entries in iteration order, which maps each
 * position to a server or a container. getView binds a header or a folder row with its content
 * count, and clicking a folder opens ListViewActivity for it.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcContainerInfo;
import com.talbeza.android.nflifeconnect.NflcContentInfo;
import com.talbeza.android.nflifeconnect.NflcDeviceServer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.ListViewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FolderContentAdapter extends AbsSingleSelectAdapter implements AdapterView.OnItemClickListener {
	
	/**
	 * A HashMap, so servers appear in hash iteration order. getResources replaces it and
	 * releaseResources empties it.
	 */
	private Map<NflcDeviceServer, ArrayList<NflcContainerInfo>> containerMap;
	
	public FolderContentAdapter(Context context) {
		super(context);
		containerMap = new HashMap<NflcDeviceServer, ArrayList<NflcContainerInfo>>();
	}

	@Override
	public void cbLoadImagesEvent(int in_event, ArrayList<NflcContentInfo> contentList) {
	}

	@Override
	public int getCount() {
		// Each server adds one header row plus one row per container. Example: two servers with 3
		// and 1 containers give 6.
		int num = containerMap.size();
		
		//カウントを数えるだけだから直接containerMapにアクセスする。
		for ( Map.Entry<NflcDeviceServer, ArrayList<NflcContainerInfo>> entry : containerMap.entrySet()) {
			num += entry.getValue().size();
		}
		
		return num;
	}

	@Override
	public Object getItem(int position) {
		// Example: server A with 3 containers and server B with 1. Position 0 is A, 1 to 3 are A's
		// containers, 4 is B and 5 is B's container. A position past the end returns null.
		int index = 0;
		Object object = null;
		
		//getするだけだから直接containerMapにアクセスする。
		for ( Map.Entry<NflcDeviceServer, ArrayList<NflcContainerInfo>> entry : containerMap.entrySet()) {
			LogOut_D("FolderContentAdapter getitem position " + position + " index " + index + "array size " + entry.getValue().size());
			if ( position == index) {
				object = entry.getKey();
				LogOut_D("FolderContentAdapter getitem " + object);
				break;
			} else {
				++index;
				// Here index is the position of the entry's first container, so position - index
				// is that container's offset in the list.
				if (position - index < entry.getValue().size()) {
					object = (NflcContainerInfo) entry.getValue().get(position - index);
					LogOut_D("FolderContentAdapter getitem " + object);
					break;
				} else {
					index += entry.getValue().size();
				}
			}
		}
		return object;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A new row view stores its ViewHolder as its tag, so a recycled view skips the
		// findViewById lookups.
		if(convertView == null){
			holder = new ViewHolder();
			
	        convertView = (View)_layoutInflater.inflate(R.layout.folder_activity_item, null);
	        holder.groupTitleTextView = (TextView)convertView.findViewById(R.id.folder_activity_list_group_title);
	        holder.item = (LinearLayout)convertView.findViewById(R.id.folder_activity_list_item);
	        holder.titleTextView = (TextView)convertView.findViewById(R.id.folder_activity_list_item_title);
	        holder.countTextView = (TextView)convertView.findViewById(R.id.folder_activity_list_item_count);
	        
	        convertView.setTag(holder);
	        
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		Object item = getItem(position);
		if (NflcDeviceServer.class.isInstance(item)) {
			NflcDeviceServer server = (NflcDeviceServer)item;
			holder.groupTitleTextView.setText(server.getName());
			holder.groupTitleTextView.setVisibility(View.VISIBLE);
			holder.item.setVisibility(View.GONE);
			// A clickable row view takes the touch itself, so the list's onItemClick is not called
			// for server headers.
			convertView.setClickable(true);
		} else if (NflcContainerInfo.class.isInstance(item)) {
			NflcContainerInfo container = (NflcContainerInfo)item;
			NflcDeviceServer server = getServerByContainer(container);
			// The content count is queried each time the row is bound, by server name and folder
			// name.
			int count = NflcInterface.dmcGetContentListNumByContainer(server.getName(), container.getContainer());
			holder.titleTextView.setText(container.getContainer());
			holder.countTextView.setText("(" + count + ")");
			holder.groupTitleTextView.setVisibility(View.GONE);
			holder.item.setVisibility(View.VISIBLE);
			convertView.setClickable(false);
		}
		
		LogOut_D(holder.groupTitleTextView.getText() + "  >>  " + holder.titleTextView.getText() + "  >>  " + holder.countTextView.getText());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogOut_D("onItemClick()");
		// Header rows do not reach this method, so the item at position is expected to be a
		// container.
		final NflcContainerInfo container = (NflcContainerInfo)this.getItem(position);
		final NflcDeviceServer server = this.getServerByContainer(container);
		
		Intent intent = new Intent(_context, ListViewActivity.class);
		intent.putExtra("title", container.getContainer()); // 遷移先タイトル：フォルダー名
		intent.putExtra("tag", server.getName()); // ServerName
		intent.putExtra("category", 9); // カテゴリ：フォルダー
		
		intent.setAction(Intent.ACTION_VIEW);
		
		((Activity)_context).startActivityForResult(intent, 1);
	}

	@Override
	public int getContentId(int position) {
		// Returns 0 for every position.
		return 0;
	}

	@Override
	public void getResources() {
		// Rebuilds the map from the server list, loading each server's containers by server ID.
		ArrayList<NflcDeviceServer> serverList = NflcInterface.dmcGetServerList(false);
		containerMap = new HashMap<NflcDeviceServer, ArrayList<NflcContainerInfo>>();
		
		for (NflcDeviceServer server : serverList) {
			ArrayList<NflcContainerInfo> containerList = NflcInterface.dmcGetAllContainerListByServerID(server.getId());
			containerMap.put(server, containerList);
		}
	}

	@Override
	public boolean releaseResources() {
		containerMap.clear();
		
		return super.releaseResources();
	}
	
	@Override
	public String getTitle() {
		return null;
	}

	@Override
	public void startLocalPlay(int position) {
	}
	
	private NflcDeviceServer getServerByContainer(NflcContainerInfo container) {
		// Returns the first server whose container list contains the container by equals, or null
		// if none does.
		NflcDeviceServer key = null;
		
		//getだけなので直接containerMapにアクセスする。
		for ( Map.Entry<NflcDeviceServer, ArrayList<NflcContainerInfo>> entry : containerMap.entrySet()) {
			if(entry.getValue().contains(container)) {
				key = entry.getKey();
				break;
			}
		}
		
		return key;
	}
	
	private class ViewHolder {
		TextView groupTitleTextView;
		TextView titleTextView;
		TextView countTextView;
		LinearLayout item;
	}
}
