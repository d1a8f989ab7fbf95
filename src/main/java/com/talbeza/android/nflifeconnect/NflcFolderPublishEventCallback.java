/*
 * Receives folder publish notifications as an id and event pair, plus end and progress reports
 * carried in NflcServerSetupCbParam.
 */
package com.talbeza.android.nflifeconnect;

/*
 * フォルダ配信イベントのコールバックIF
 *
 */
public interface NflcFolderPublishEventCallback {
    public void cbFolderPublishEvent(int id, int event);

    public void cbFolderPublishEnd(NflcServerSetupCbParam param);

    public void cbFolderPublishProgress(NflcServerSetupCbParam param);

}
