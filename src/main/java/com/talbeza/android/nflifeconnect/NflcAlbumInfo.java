/*
 * Serializable album record. Its getters replace a null name or art URI with an empty string and
 * store it in the field.
 */
package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

public class NflcAlbumInfo implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private String _album;
	private String _albumArtUri;
	
	public String getAlbum(){
		if( _album == null ){
			_album = new String();
		}
		return _album;
	}
	
	public String getAlbumArtURI(){
		if( _albumArtUri == null ){
			_albumArtUri = new String();
		}
		return _albumArtUri;
	}
}
