/*
 * A server-kind subtype of NflcDevice that adds nothing but its serialization version.
 */
package com.talbeza.android.nflifeconnect;

public class NflcDeviceServer extends NflcDevice {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
}
