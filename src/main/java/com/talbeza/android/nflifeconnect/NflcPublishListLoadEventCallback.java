/*
 * Receives publish settings file load notifications as an id and event pair, plus end and progress
 * reports carried in NflcServerSetupCbParam.
 */
package com.talbeza.android.nflifeconnect;

/*
 * 公開設定ファイル読み込みイベントのコールバックIF
 * 
 */
public interface NflcPublishListLoadEventCallback {
	public void cbPublishListLoadEvent(int id, int event);

	public void cbPublishListLoadEnd(NflcServerSetupCbParam param);

	public void cbPublishListLoadProgress(NflcServerSetupCbParam param);

}
