/*
 * Serializable date record kept as a string. getDate turns null into a stored empty string.
 */
package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

public class NflcDateInfo implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private String _date;
	
	public String getDate(){
		if( _date == null ){
			_date = new String();
		}
		return _date;
	}
}
