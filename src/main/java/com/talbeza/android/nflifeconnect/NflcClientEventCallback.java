package com.talbeza.android.nflifeconnect;

/**
 * Found callbacks pass the device object, but byebye callbacks pass only its UDN. Matching a
 * byebye to a device therefore needs the UDN kept from the found callback.
 */
public interface NflcClientEventCallback {
	void cbClientDMSFound(NflcDeviceServer device); 										// arg is device info
	void cbClientDMSByeBye(String SmUdn);                					// arg is UDN Id
	void cbClientDMRFound(NflcDeviceRenderer device);											// arg is device info
	void cbClientDMRByeBye(String SmUdn);                					// arg is UDN Id
	void cbClientBrowseStart(String SmUdn);               				// arg is server UDN Id
	void cbClientBrowseEnd(String SmUdn);               					// arg is server UDN Id
	void cbClientEvent(int smEvnt, int smEvntData);   // arg0 is event num; arg1 is event data
}
