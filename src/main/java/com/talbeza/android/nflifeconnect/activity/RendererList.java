/*
 * Copies the renderer list from NflcInterface and maps it to display positions, where 0 is the
 * local device and renderer i sits at i + 1. For renderers A and B, getServerNameList gives the
 * local name, A, B; getIndex with B's MAC gives 2, and getDmrName(2) gives B.
 */
package com.talbeza.android.nflifeconnect.activity;

import android.content.Context;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;
import com.talbeza.android.nflifeconnect.NflcInterface;
import com.talbeza.android.nflifeconnect.R;
import com.talbeza.android.nflifeconnect.util.Util;

import java.util.ArrayList;

class RendererList extends ArrayList<NflcDeviceRenderer>{
	private Context	_context;

	public RendererList(Context context){
		_context = context;
		ArrayList<NflcDeviceRenderer>	w_renderer_list = NflcInterface.dmcGetRendererList();
		if( w_renderer_list != null ){
			addAll(w_renderer_list);
			w_renderer_list.clear();
		}
	}

	/**
	 * device name
	 *
	 * @return device name list, local device first
	 */
	public String[] getServerNameList(){
		int num = 0;
		if( ! isEmpty() ){
			num = size();
		}

		String[] items = new String[num + 1];
		items[0] = _context.getString(R.string.device_local);

		if(num >= 1 ){

			int pos = 1;
			for( NflcDeviceRenderer renderer : this ){
				items[pos] = new String(renderer.getName());
				pos++;
			}
		}
		return items;
	}

	/**
	 * Gets list index.
	 */
	public int getIndex(String mac_address){
		// Null, "local", an empty list or a MAC with no match all give 0, the local device.
		int ret_idx = 0;
		if( mac_address != null ){
			if( mac_address.equals("local") || isEmpty() ){
				ret_idx = 0;
			} else {
				int	size = size();
				for(int i = 0; i < size; i++){
					NflcDeviceRenderer renderer = get(i);
					String	w_mac = Util.getUIDToMACAddress(renderer.getId());
					if(w_mac.equals(mac_address)){
						ret_idx = i + 1;
						break;
					}
				}
			}
		}

		return ret_idx;
	}

	/**
	 * Gets the device name.
	 */
	public String getDmrName(int index){
		String retStr = null;
		if( index == 0 ){
			retStr = _context.getString(R.string.device_local);
		} else {
			// Any other index must be from 1 to size(), or get throws IndexOutOfBoundsException.
			NflcDeviceRenderer renderer = get(index - 1 );
			retStr = renderer.getName();
		}
		return retStr;
	}
}
