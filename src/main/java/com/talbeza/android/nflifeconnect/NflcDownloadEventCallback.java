/*
 * Receives content download notifications: a bare id and event pair, plus end, error and progress
 * reports that each carry an NflcClientTransferInfo.
 */
package com.talbeza.android.nflifeconnect;

/**
 * コンテンツの転送イベントのコールバックIF
 * 
 */
public interface NflcDownloadEventCallback {
    public void cbDownloadEvent(int id, int event);

    public void cbDownloadEnd(NflcClientTransferInfo param);

    public void cbDownloadError(NflcClientTransferInfo param);

    public void cbDownloadProgress(NflcClientTransferInfo param);
}
