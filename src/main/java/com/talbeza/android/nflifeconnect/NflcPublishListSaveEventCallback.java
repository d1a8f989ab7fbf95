/*
 * Receives publish settings file save notifications as an id and event pair, plus end and progress
 * reports carried in NflcServerSetupCbParam.
 */
package com.talbeza.android.nflifeconnect;

/**
 * 公開設定ファイル保存イベントのコールバックIF
 * 
 */
public interface NflcPublishListSaveEventCallback {
	public void cbPublishListSaveEvent(int id, int event);

	public void cbPublishListSaveEnd(NflcServerSetupCbParam param);

	public void cbPublishListSaveProgress(NflcServerSetupCbParam param);

}
