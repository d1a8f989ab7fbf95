/*
 * Receives remote playback notifications: an id and event pair, and the reported play time,
 * volume, mute state and byte position.
 */
package com.talbeza.android.nflifeconnect;

public interface NflcRemotePlayEventCallback {
    public void cbRemotePlayEvent(int id, int event);

    public void cbRemotePlayGetTime(int time);

    public void cbRemotePlayGetVolume(int volume);

    public void cbRemotePlayGetMute(boolean mute);

    public void cbRemotePlayGetBytePos(int pos);

}
