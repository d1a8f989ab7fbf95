/*
 * Adds flags to the event listener that report whether the DMS, DMC and DMR roles are supported.
 */
package com.talbeza.android.nflifeconnect;

public interface NflcRootEventListener extends NflcEventListener {
	public boolean isDmsSupported();
	public boolean isDmcSupported();
	public boolean isDmrSupported();
}
