/*
 * A variant of SelectPlayerDialog that shows a flat ListView whose first row is this device,
 * followed by at most ten remote renderers. createRemoteDialog builds that list with
 * getArrayContents and either reports a remembered device without showing anything or shows the
 * dialog. The item listener in MyListView reports the pick through the callback. Only while the
 * checkbox is visible does it store the chosen address and the prompt flag in SettingsActivity.
 * Unlike in the parent, hiding the checkbox on a long press leaves the stored settings unchanged.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcDevice;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;
import com.talbeza.android.nflifeconnect.util.Util;

import java.util.ArrayList;
import java.util.Map;


public class SelectPlayerDialogList extends SelectPlayerDialog {
	private static final int LOCAL_POS_IN_LIST = 0;
	/**
	 * The maximum number of remote renderers listed after the local row.
	 */
	private static final int REMOTE_DMR_NUMS_LIMIT = 10;

    
    
    public SelectPlayerDialogList(Context mContext, SelectPlayerDialogCallback callback) {
    	super(mContext, callback);
        _Context = mContext;
        _sharedPreferences = ((Activity)_Context).getPreferences(Activity.MODE_PRIVATE);
        _callback = callback;
    }

    /**
     * Same rule as the parent: true only when prompting is off and the stored address is null or
     * is not this device's MAC.
     */
    public boolean hasRemoteDMRInDefaultValue() {
        boolean flag = false;
        if (!SettingsActivity.getSelectDeviceMessage(_Context)) {
            String server_mac = SettingsActivity.getCurrentPlayingDeviceAddress(_Context);        	
            String remote_mac = Util.getUIDToMACAddress(NflcInterface.dmsGetMyServerInfo().getId());
            if (server_mac == null || !server_mac.equals(remote_mac))
            	flag = true;
        }
        return flag;
    }
    
    /**
     * Builds a new list. It starts with a synthetic renderer for this device at LOCAL_POS_IN_LIST,
     * carrying the local server's id and a localized name, then adds the first remote renderers up
     * to REMOTE_DMR_NUMS_LIMIT. For example, 14 renderers found gives list_size 10 and 11 rows,
     * and 3 found gives 4 rows.
     */
    private ArrayList<NflcDeviceRenderer> getArrayContents() {
    	ArrayList<NflcDeviceRenderer> renderer_list_origial = NflcInterface.dmcGetRendererList();
    	NflcDeviceRenderer local_renderer = new NflcDeviceRenderer();
    	NflcDevice localDevice = NflcInterface.dmsGetMyServerInfo();
        ArrayList<NflcDeviceRenderer> renderer_list = new ArrayList<NflcDeviceRenderer>();
    	local_renderer.setId(localDevice.getId());
    	local_renderer.setName(_Context.getString(R.string.device_local));
    	renderer_list.add(local_renderer);
    	int list_size = (renderer_list_origial.size() < REMOTE_DMR_NUMS_LIMIT) ? renderer_list_origial.size() : REMOTE_DMR_NUMS_LIMIT;
        for (int i = 0; i < list_size; i++) {
        	renderer_list.add(renderer_list_origial.get(i));
        }
    	
        return renderer_list;
    }
    
    /**
     * Follows the parent's flow over the flat list. values must contain KEY_SELECTED_VALUE,
     * otherwise unboxing throws.
     */
    public void createRemoteDialog(boolean is_long_press, Map<String, Integer> values) {
        int selected_item_position = (Integer)values.get(SelectPlayerDialogCallback.KEY_SELECTED_VALUE);
        _values = values;
    	MyListView myCustomView = new MyListView(_Context, selected_item_position);
        AlertDialog.Builder builder = new AlertDialog.Builder(_Context);

        ArrayList<NflcDeviceRenderer> renderer_list = getArrayContents();
        MyListAdapter myAdapter = new MyListAdapter(_Context, R.layout.dmr_child_row, renderer_list); 
        ListView myListView = myCustomView.getListView();
        String preference_server_mac = SettingsActivity.getCurrentPlayingDeviceAddress(_Context);
        
        if (!is_long_press) { 
        	myCustomView.setUseCheckBox(true);
            if (preference_server_mac != null) {
                boolean isRemote = false;
                NflcDeviceRenderer connectedRemoteDevice = null;
                
                // Starts at 1 to skip the local row, so a stored local MAC never counts as remote.
                for (int i = 1; i < renderer_list.size(); i++) {
                	String remote_server_mac = Util.getUIDToMACAddress(renderer_list.get(i).getId());
                    if (remote_server_mac.equals(preference_server_mac)) {
                    	connectedRemoteDevice = renderer_list.get(i);
                        isRemote = true;
                        break;
                    }
                }
                // With prompting off, the remembered device is reported without a dialog, as
                // remote if a renderer matched and as local otherwise.
                if (!SettingsActivity.getSelectDeviceMessage(_Context)) {
                    if (isRemote)
                    	_callback.callBackFromSelectPlayerDialog(true, _values, connectedRemoteDevice);
                    else
                    	_callback.callBackFromSelectPlayerDialog(false, _values, null);
                    return;
                } else {
                    myCustomView.setCheckBoxDefault();
                }
            } 
        } else {
        	// A long press only hides the checkbox, and the prompt flag and stored address are
        	// left untouched.
        	myCustomView.setUseCheckBox(false);
        }

        // A list holding only the local row means no remote renderers were found, so local is
        // reported without showing a dialog.
        if (renderer_list.size() == 1)
        	_callback.callBackFromSelectPlayerDialog(false, _values, null);
        else {
        	myListView.setAdapter(myAdapter);         	
        	builder.setTitle(_Context.getString(R.string.player_selector_title));
        	builder.setView(myCustomView.getView());
        	AlertDialog mAlertDialog = builder.create();
        	// Set before show() so the item listener can cancel the dialog.
        	myCustomView.setAlterDialog(mAlertDialog);
        	mAlertDialog.show();  
        }
    }  
	
	/**
	 * A plain adapter over the combined list in which the item id equals the position and each row
	 * shows the renderer's name.
	 */
	private class MyListAdapter extends BaseAdapter
	{
	    LayoutInflater _inflater;
	    int layout;
	    final ArrayList<NflcDeviceRenderer> renderer_list;

	    public MyListAdapter(Context context, int layout, ArrayList<NflcDeviceRenderer> renderer_list) {
	        _Context = context;
	        this.layout = layout;
	        this.renderer_list = renderer_list;
	    	_inflater = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }
	    
		@Override
		public int getCount() {
			return renderer_list.size();
		}

		@Override
		public Object getItem(int pos) {
			return renderer_list.get(pos);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {	
			if(convertView == null){
				convertView = _inflater.inflate(this.layout, parent, false);
	        }

	        TextView txt;
	        txt = (TextView)convertView.findViewById(R.id.dmr_server_list_tap);
	        txt.setText(renderer_list.get(pos).getName());
			return convertView;
		}
	}

	/**
	 * Holds the inflated list layout and the checkbox, and handles the row clicks that close the
	 * dialog.
	 */
	private class MyListView {
		View mDialogView;
		final int selected_item_position;
		final int layout;
		
		ListView mListView;
		LayoutInflater nInflater;
	    CheckBox mDmrCheckBox;
	    TextView mLocal_textView;
		AlertDialog mAlertDialog;

		
		public void setAlterDialog(AlertDialog alertDialog) {
			mAlertDialog = alertDialog;
		}		
				
		private MyListView(Context context, int position) {
			layout = R.layout.dmr_list_popup_listview;
			nInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 		mDialogView = (View)nInflater.inflate(R.layout.dmr_list_popup_listview, null);
	 		mListView = (ListView)mDialogView.findViewById(R.id.dmr_list);
	  		selected_item_position = position;
	  		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	  		
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
	  				final int pos = position;
	                // Visibility is read before the dialog is cancelled. A hidden checkbox, as on
	                // a long press, means the pick applies once and no setting is written.
	                boolean isVisibleCheckBox = mDmrCheckBox.isShown();
	  				// Row 0 is the local device, and any later row is a remote renderer.
	  				if (pos > LOCAL_POS_IN_LIST) {
			    		NflcDeviceRenderer renderer = (NflcDeviceRenderer)parent.getAdapter().getItem(pos);
		  				String server_mac = Util.getUIDToMACAddress(renderer.getId());
		  				_callback.callBackFromSelectPlayerDialog(true, _values, renderer);
		  				mAlertDialog.cancel();
		  				// If the box is ticked, the renderer's MAC is stored and prompting stops.
		  				// If it is not ticked, "local" is stored and prompting continues.
		  				if (isVisibleCheckBox) {
			  				if (mDmrCheckBox.isChecked()) {
			  					SettingsActivity.setCurrentPlayingDeviceAddress(_Context, server_mac);	 
			  					SettingsActivity.setSelectDeviceMessage(_Context, false);
			  				} else {
			  					SettingsActivity.setCurrentPlayingDeviceAddress(_Context, "local");
			  					SettingsActivity.setSelectDeviceMessage(_Context, true);
			  				}	
		  				}
	  				} else {
		  				NflcDevice localDevice = NflcInterface.dmsGetMyServerInfo();
		  				String localMac = Util.getUIDToMACAddress(localDevice.getId());
		                // If the box is ticked, this device's own MAC is stored, which
		                // hasRemoteDMRInDefaultValue treats as not remote.
		                if (isVisibleCheckBox) {
			                if (mDmrCheckBox.isChecked()) {
			                	SettingsActivity.setCurrentPlayingDeviceAddress(_Context, localMac);
			                	SettingsActivity.setSelectDeviceMessage(_Context, false);
			                } else {
			                	SettingsActivity.setCurrentPlayingDeviceAddress(_Context, "local");
			                	SettingsActivity.setSelectDeviceMessage(_Context, true);
			                }
		                }
		  				mAlertDialog.cancel();
		  				_callback.callBackFromSelectPlayerDialog(false, _values, null);
	  				}
				}
	  		});
	  		// Looked up after the listener is set, which works because it is only read on click.
	  		mDmrCheckBox = (CheckBox)mDialogView.findViewById(R.id.dmr_default_list_check);
		}
		

		public void setUseCheckBox(boolean use_visible) {
			if (use_visible) {
				mDmrCheckBox.setVisibility(View.VISIBLE);
			} else {
				mDmrCheckBox.setVisibility(View.GONE);
			}
		}
		

		public View getView() {
			return mDialogView;
		}
		
		public ListView getListView() {
			return mListView;
		}
		
	  	/**
	  	 * Clears the tick and keeps prompting on until the user ticks the box again.
	  	 */
	  	public void setCheckBoxDefault() {
	    	mDmrCheckBox.setChecked(false);
            SettingsActivity.setSelectDeviceMessage(_Context, true);
	  	}
	}
}
