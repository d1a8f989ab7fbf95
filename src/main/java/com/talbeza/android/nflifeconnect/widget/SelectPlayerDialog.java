/*
 * Lets the user pick where media plays: on this device or on one of the renderers from
 * NflcInterface.dmcGetRendererList(), listed under a single group in an expandable list inside an
 * AlertDialog. createRemoteDialog either skips the dialog and reports a remembered device straight
 * to the callback, or builds MyExpandableView and MyExpandableListAdapter and shows them. Click
 * handlers in MyExpandableView report the choice through SelectPlayerDialogCallback and cancel the
 * dialog. Depending on the checkbox, they also store the device address and the prompt flag
 * through SettingsActivity. Those two settings are the state shared between calls, and they decide
 * whether later calls prompt at all.
 */
package com.talbeza.android.nflifeconnect.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.talbeza.android.nflifeconnect.NflcDevice;
import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.activity.SettingsActivity;
import com.talbeza.android.nflifeconnect.util.Util;

import java.util.ArrayList;
import java.util.Map;


public class SelectPlayerDialog {
	/**
	 * Told of each pick made in the dialog, or of the automatic choice when no dialog is shown.
	 */
	protected SelectPlayerDialogCallback _callback;

    protected Context _Context;
    
    protected SharedPreferences _sharedPreferences;

    /**
     * The values map from the current createRemoteDialog call, kept so the click handlers can hand
     * the same map back to the callback.
     */
    protected Map _values;
    
    /**
     * True only when the prompt flag is off, meaning a default was remembered, and the stored
     * address is null or differs from this device's own server MAC. For example, if the stored
     * address equals the local server's MAC, the result is false.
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
    
    public SelectPlayerDialog(Context mContext, SelectPlayerDialogCallback callback) {
        _Context = mContext;
        // Requires an Activity context, because any other Context fails this cast.
        _sharedPreferences = ((Activity)_Context).getPreferences(Activity.MODE_PRIVATE);
        _callback = callback;
    }

    /**
     * values must contain KEY_SELECTED_VALUE, because the lookup is unboxed to int and a missing
     * key throws NullPointerException. The map is stored in _values before any handler can fire.
     */
    public void createRemoteDialog(boolean is_long_press, Map<String, Integer> values) {
        int selected_item_position = (Integer)values.get(SelectPlayerDialogCallback.KEY_SELECTED_VALUE);
        _values = values;
        MyExpandableView myCustomView = new MyExpandableView(_Context, R.layout.dmr_list_popup, selected_item_position);

        AlertDialog.Builder builder = new AlertDialog.Builder(_Context);

        ArrayList<NflcDeviceRenderer> renderer_list = NflcInterface.dmcGetRendererList();
        ExpandableListView mExpandableListView =myCustomView.getExpandableListView();
        MyExpandableListAdapter mAdapter = new MyExpandableListAdapter(_Context, R.layout.dmr_group_row, R.layout.dmr_child_row, renderer_list); 
        // May be null, in which case the remembered-device shortcut below is skipped and the
        // dialog is shown.
        String preference_server_mac = SettingsActivity.getCurrentPlayingDeviceAddress(_Context);
        
        if (!is_long_press) { 
        	myCustomView.setUseCheckBox(true);
            if (preference_server_mac != null) {
                boolean isRemote = false;
                NflcDeviceRenderer connectedRemoteDevice = null;
                
                // Finds the first renderer whose MAC, derived from its id, equals the stored
                // address.
                for (int i = 0; i < renderer_list.size(); i++) {
                	String remote_server_mac = Util.getUIDToMACAddress(renderer_list.get(i).getId());

                    if (remote_server_mac.equals(preference_server_mac)) {
                    	connectedRemoteDevice = renderer_list.get(i);
                        isRemote = true;
                        break;
                    }
                }
                // When the prompt flag is off, a default is remembered, so it is reported without
                // a dialog. It is reported as remote if a renderer matched and as local otherwise,
                // which includes a stored local MAC and a renderer that is no longer listed.
                if (!SettingsActivity.getSelectDeviceMessage(_Context)) {
                    if (isRemote)
                    	_callback.callBackFromSelectPlayerDialog(true, _values, connectedRemoteDevice);
                    else
                    	_callback.callBackFromSelectPlayerDialog(false, _values, null);
                    return;
                } else {
                    // Prompting stays on, so the dialog opens with the checkbox cleared.
                    myCustomView.setCheckBoxDefault();
                }
            }
        } else {
        	// A long press hides the checkbox and turns prompting back on, so a remembered default
        	// is dropped.
        	myCustomView.setUseCheckBox(false);
        }
        mExpandableListView.setAdapter(mAdapter);        
        builder.setTitle(_Context.getString(R.string.player_selector_title));
        builder.setView(myCustomView.getView());
        
        // Group 0 holds every renderer. When there are none, there is nothing to choose, so
        // playback is reported as local without showing a dialog.
        if (mAdapter.getChildrenCount(0) == 0) {
        	_callback.callBackFromSelectPlayerDialog(false, _values, null);
        } else {
	        mExpandableListView.setVisibility(View.VISIBLE);
	        AlertDialog mAlertDialog = builder.create();
	        // The handlers cancel the dialog through this reference, so it is set before show()
	        // lets clicks through.
	        myCustomView.setAlterDialog(mAlertDialog);
	        mAlertDialog.show();  	
        }   
    }  
	
	/**
	 * Exposes the renderer list as the children of one group whose title comes from a string
	 * resource. The group position is ignored when children are looked up.
	 */
	private class MyExpandableListAdapter extends BaseExpandableListAdapter
	{
        private String groups[] = {_Context.getString(R.string.dmr_popup_dmr_group_name)};
	    LayoutInflater _inflater;
	    final ArrayList<NflcDeviceRenderer> renderer_list;
	    int parent_layout;
	    int child_layout;

	    public MyExpandableListAdapter(Context context, int parent_layout, int child_layout, ArrayList<NflcDeviceRenderer> renderer_list) {
	        // Overwrites the enclosing dialog's _Context with the context passed in.
	        _Context = context;
	        this.parent_layout = parent_layout;
	        this.child_layout = child_layout;
	        this.renderer_list = renderer_list;
	    	_inflater = (LayoutInflater)_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public Object getChild(int groupPosition, int childPosition) {
	        return renderer_list.get(childPosition);    
	    }

	    public long getChildId(int groupPosition, int childPosition) {
	        return childPosition;
	    }

	    public int getChildrenCount(int groupPosition) {
	        return renderer_list.size();
	    }

	    /**
	     * Reuses convertView when one is given and sets the row text to the renderer's name.
	     */
	    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
	                                                View convertView, ViewGroup parent) {
	    	if(convertView == null){
	    		convertView = _inflater.inflate(child_layout, parent, false);
	        }

	        TextView txt;
	        txt = (TextView)convertView.findViewById(R.id.dmr_server_list_tap);
	        txt.setText(renderer_list.get(childPosition).getName());

	        return convertView;
	    }

	    public Object getGroup(int groupPosition) {
	        return groups[groupPosition];    
	    }

	    public int getGroupCount() {
	        return groups.length;
	    }

	    public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }

	    public View getGroupView(int groupPosition, boolean isExpanded,
	                                                   View convertView, ViewGroup parent) {
	    	if(convertView == null){
	        convertView = _inflater.inflate(parent_layout, parent, false);
	        }

	        TextView txt;
	        txt = (TextView)convertView.findViewById(R.id.dmr_popup_parent_tap);
	        txt.setText(getGroup(groupPosition).toString());

	        return convertView;
	    }

	    public boolean isChildSelectable(int arg0, int arg1) {
	        return true;
	    }

	    public boolean hasStableIds() {
	        return true;
	    }
	}

	/**
	 * Owns the inflated dialog layout, made up of the expandable list, a local-device text row and
	 * the remember-as-default checkbox. It wires the clicks that end the dialog.
	 */
	private class MyExpandableView {
		View mDialogView;
		final int selected_item_position;
		ExpandableListView mExpandableListView;
		LayoutInflater nInflater;
	    CheckBox mDmrCheckBox;
	    TextView mLocal_textView;
		AlertDialog mAlertDialog;
		
		public void setAlterDialog(AlertDialog alertDialog) {
			mAlertDialog = alertDialog;
		}		
				
		private MyExpandableView(Context context, int resource, int position) {
			nInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	 		mDialogView = (View)nInflater.inflate(resource, null);
	 		mExpandableListView = (ExpandableListView)mDialogView.findViewById(R.id.dmr_expandable_list_view);
	  		selected_item_position = position;
	  		// Picking a renderer reports it as remote and closes the dialog, then saves the
	  		// choice. If the box is ticked, its MAC is stored and prompting is turned off so later
	  		// calls skip the dialog. If the box is not ticked, "local" is stored and prompting
	  		// stays on.
	  		mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {	  		
	  			public boolean onChildClick(ExpandableListView parent,
											View v, int groupPosition,
											int childPosition, long id) {
	  				final int pos = childPosition;
	  				// Flat list position: the group header occupies index 0
	    			NflcDeviceRenderer renderer =(NflcDeviceRenderer)parent.getAdapter().getItem(pos + 1);
	  				String server_mac = Util.getUIDToMACAddress(renderer.getId());
	  				_callback.callBackFromSelectPlayerDialog(true, _values, renderer);
	  				mAlertDialog.cancel();
	  				if (mDmrCheckBox.isChecked()) {
	  					SettingsActivity.setCurrentPlayingDeviceAddress(_Context, server_mac);	 
	  					SettingsActivity.setSelectDeviceMessage(_Context, false);
	  				} else {
	  					SettingsActivity.setCurrentPlayingDeviceAddress(_Context, "local");
	  					SettingsActivity.setSelectDeviceMessage(_Context, true);
	  				}
	  				return true;
	  			}

	  		});

	  		// The local row reports local playback. When the box is ticked, it stores this
	  		// device's own MAC, so hasRemoteDMRInDefaultValue returns false and later calls report
	  		// local without prompting.
	  		mLocal_textView = (TextView)mDialogView.findViewById(R.id.dmr_local_txt);
	  		mLocal_textView.setOnClickListener(new View.OnClickListener() {
	  			public void onClick(View v) {
	  				NflcDevice localDevice = NflcInterface.dmsGetMyServerInfo();
	  				String localMac = Util.getUIDToMACAddress(localDevice.getId());
	                if (mDmrCheckBox.isChecked()) {
	                	SettingsActivity.setCurrentPlayingDeviceAddress(_Context, localMac);
	                	SettingsActivity.setSelectDeviceMessage(_Context, false);
	                } else {
	                	SettingsActivity.setCurrentPlayingDeviceAddress(_Context, "local");
	                	SettingsActivity.setSelectDeviceMessage(_Context, true);
	                }
	  				mAlertDialog.cancel();
	  				_callback.callBackFromSelectPlayerDialog(false, _values, null);
	  			}

	  		});
	  		
	  		// Looked up after the listeners are attached, which works because they only read it on
	  		// click, once construction has finished.
	  		mDmrCheckBox = (CheckBox)mDialogView.findViewById(R.id.dmr_default_check);
		}
		
		public void setUseCheckBox(boolean use_visible) {
			if (use_visible) {
				mDmrCheckBox.setVisibility(View.VISIBLE);
			} else {
				mDmrCheckBox.setChecked(false);
				SettingsActivity.setSelectDeviceMessage(_Context, true);
				mDmrCheckBox.setVisibility(View.GONE);
			}
		}
		
		public ExpandableListView getExpandableListView() {
			return mExpandableListView;
		}
		
		public View getView() {
			return mDialogView;
		}
		
	  	/**
	  	 * Clears the tick and turns prompting on, so a default is remembered only if the user
	  	 * ticks the box again before picking.
	  	 */
	  	public void setCheckBoxDefault() {
	    	mDmrCheckBox.setChecked(false);
            SettingsActivity.setSelectDeviceMessage(_Context, true);
	  	}
	}
}
