/*
 * Holds the server-mode startup settings: a config directory, a description file name, a temporary
 * directory and a port, each set and read through plain accessors.
 */
package com.talbeza.android.nflifeconnect;

public class NflcServerNewParam {

    /**
     * private instance "_configDir" Configディレクトリ
     */
    private String _configDir;
    
    /**
     * private instance "_descFileName" Description XMLファイル
     */
    private String _descFileName;
    
    /**
     * private instance "_tmpDir" テンポラリディレクトリ
     */
    private String _tmpDir;
    
	/**
	 * private instance "_port" ポート番号
	 */
	private int _port;
    

	
	public String getConfigDir() {
		// Each string getter swaps a null field for a stored empty string, so callers never get
		// null; calling a setter with null has the same result on the next read.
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
	
	
	public String getTmpDir() {
		// An unset temporary directory reads as an empty path, not null.
		if ( _tmpDir == null ) {
			_tmpDir = new String();
		}
		return _tmpDir;
	}
	
	public void setTmpDir(String inData) {
		_tmpDir = inData;
	}
	

	/*
	 * NflcServerNewParam.getPort
	 * @brief: ポート番号の取得
	 */
	public int getPort() {
		// If setPort was never called, the port reads as 0, the int default.
		return _port;
	}
	
	/*
	 * NflcServerNewParam.setPort
	 * @brief: ポート番号の設定
	 */
	public void setPort(int inData) {
    	_port = inData;
    }
	

}
