/*
 * Holds the renderer-mode startup settings, which are an opaque argument, a config directory, a
 * description file name and a port, each set and read through plain accessors.
 */
package com.talbeza.android.nflifeconnect;

public class NflcRendererNewParam {
	
	/**
	 * private instance "_arg" 引数
	 */
	private Object _arg;
	
	/**
	 * private instance "_configDir" Configディレクトリ
	 */
	private String _configDir;
	
	/**
	 * private instance "_descFileName" Description XMLファイル
	 */
	private String _descFileName;
	
	/**
	 * private instance "_port" ポート番号
	 */
	private int _port;
	

	
	public Object getArg() {
		return _arg;
	}
	
	public void setArg(Object inData) {
		_arg = inData;
	}
	
	
	public String getConfigDir() {
		// A null field is replaced by a stored empty string, so this getter never returns null,
		// even after setConfigDir(null).
		if ( _configDir == null ) {
			_configDir = new String();
		}
		return _configDir;
	}
	
	public void setConfigDir(String inData) {
		_configDir = inData;
	}
	
	
	public String getDescFileName() {
		if ( _descFileName == null ) {
			_descFileName = new String();
		}
		return _descFileName;
	}
	
	public void setDescFileName(String inData) {
		_descFileName = inData;
	}
	

	/**
	 * If setPort was never called, the port reads as 0, the int default.
	 */
	public int getPort() {
		return _port;
	}
	
	public void setPort(int inData) {
    	_port = inData;
    }

}
