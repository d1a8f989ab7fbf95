/*
 * Receives upload notifications as an id and event pair, plus progress reports carried in
 * NflcClientTransferInfo.
 */
package com.talbeza.android.nflifeconnect;

/**
 * コンテンツの転送イベントのコールバックIF
 * 
 */
public interface NflcUploadEventCallback {
	public void cbUploadEvent(int id, int event);

	public void cbUploadProgress(NflcClientTransferInfo param);
}
