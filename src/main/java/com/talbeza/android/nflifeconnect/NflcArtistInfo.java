/*
 * Serializable artist record whose getter replaces a null name with a stored empty string.
 */
package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

public class NflcArtistInfo implements Serializable {
	
	
	private static final long serialVersionUID = 1L;
	private String _artist;
	
	public String getArtist(){
		if( _artist == null ){
			_artist = new String();
		}
		return _artist;
	}
}
