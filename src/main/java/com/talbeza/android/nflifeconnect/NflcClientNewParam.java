/*
 * Holds an opaque argument object and a database directory. getDatabaseDir returns and stores an
 * empty string when unset.
 */
package com.talbeza.android.nflifeconnect;

public class NflcClientNewParam {
	private Object _arg;
	private String _databaseDir;

	public Object getArg() {
		return _arg;
	}
	public void setArg(Object a) {
		_arg = a;
	}

	public String getDatabaseDir() {
		if (_databaseDir == null) {
			_databaseDir = new String();
		}
		return _databaseDir;
	}
	public void setDatabaseDir(String d) {
		_databaseDir = d;
	}
}
