package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

/*
 * コンテンツの情報
 * 
 *
 */
public class NflcRendererContentInfo implements Serializable {
	
	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * private instance "_uri" Content Description object.
	 */
	private String _uri;

	/**
	 *  private instance "_mimeType" Content Description object.
	 */
	private String _mimeType;
	
	/**
	 *  private instance "_protocolInfo" Content Description object.
	 */
	private String _protocolInfo;

	/**
	 *  private instance "_contentType" Content Description object.
	 */
	private int _contentType;
	
	
	/**
	 * Returns an empty string instead of null and stores it in the field, so callers need no null
	 * check.
	 */
	public String getURI() {
		if ( _uri == null ) {
			_uri = new String();
		}
		return _uri;
	}
	
	public String getMimeType() {
		if ( _mimeType == null ) {
			_mimeType = new String();
		}
		return _mimeType;
	}

	public String getProtocolInfo() {
		if ( _protocolInfo == null ) {
			_protocolInfo = new String();
		}
		return _protocolInfo;
	}

	/**
	 * Has no setter here, and reads 0 when never assigned.
	 */
	public int getContentType() {
		return _contentType;
	}
	
}
