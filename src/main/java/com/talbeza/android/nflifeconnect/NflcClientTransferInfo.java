/*
 * Serializable transfer progress: an integer percentage plus transferred and total byte counts
 * held as strings. The getters turn a null count into an empty string.
 */
package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

public class NflcClientTransferInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private int _percent;
	private String _bytes;
	private String _totalBytes;
	
	public int getPercent(){
		return _percent;
	}
	
	public String getBytes(){
		if( _bytes == null ){
			_bytes = new String();
		}
		return _bytes;
	}
	
	public String getTotalBytes(){
		if( _totalBytes == null ){
			_totalBytes = new String();
		}
		return _totalBytes;
	}
}
