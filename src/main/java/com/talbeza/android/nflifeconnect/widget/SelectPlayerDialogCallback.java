/*
 * Receives the result of a player-selection dialog: whether a remote renderer was picked, the
 * caller's values map, and the renderer, or null for local.
 */
package com.talbeza.android.nflifeconnect.widget;

import com.talbeza.android.nflifeconnect.NflcDeviceRenderer;

import java.util.Map;


public interface SelectPlayerDialogCallback {
	
	public static final String KEY_SELECTED_VALUE = "1";
	public static final String KEY_GROUP_ITEM_ID = "2";
	public static final String KEY_CONTENT_TYPE = "3";
	public void callBackFromSelectPlayerDialog(boolean isRemote, Map<String, Integer> values, NflcDeviceRenderer renderer);
}
