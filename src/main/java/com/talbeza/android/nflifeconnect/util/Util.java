/*
 * Returns the last 12 characters of a UID string as a MAC address string.
 */
package com.talbeza.android.nflifeconnect.util;

public class Util {
	public static String getUIDToMACAddress( String uidStr ){
		String macStr = null;
		
		LogOut.D( Util.class, "In UID = " + uidStr );
		
		if( uidStr == null ){
			return null;
		}
		
		// Input that is null or shorter than 12 characters returns null. Example:
		// "ABCDEF001122334455" gives "001122334455".
		if( uidStr.length() >= 12 ){
			macStr = uidStr.substring( uidStr.length() - 12 );
			LogOut.D( Util.class, "Out MAC = " + macStr );
		}
		
		return macStr;
	}
}
