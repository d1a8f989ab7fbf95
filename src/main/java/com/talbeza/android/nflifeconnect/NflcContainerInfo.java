/*
 * Serializable container record. getContainer replaces a null value with a stored empty string.
 */
package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

public class NflcContainerInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String _container;
	
	public String getContainer(){
		if( _container == null ){
			_container = new String();
		}
		return _container;
	}
}
