/*
 * Receives commands for the local renderer: a bare event code, new content to play, fast forward
 * or rewind speed, seeks by time or by byte offset, and mute and volume settings.
 */
package com.talbeza.android.nflifeconnect;

/**
 * レンダラーイベントのコールバックIF
 * 
 */
public interface NflcRendererEventCallback {

	public void cbRendererEvent(int event);

	public void cbRendererSetContent(NflcRendererContentInfo info);

	public void cbRendererFF(int speed);

	public void cbRendererFR(int speed);

	public void cbRendererSeekTime(int time);

	public void cbRendererSeekByte(long offset);

	public void cbRendererSetMute(boolean mute);

	public void cbRendererSetVolume(int volume);
}
