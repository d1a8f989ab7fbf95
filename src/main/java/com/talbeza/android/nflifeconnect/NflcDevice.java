package com.talbeza.android.nflifeconnect;

import java.io.Serializable;

/**
 * defines device object
 */
public class NflcDevice implements Serializable {
	
    
	private static final long serialVersionUID = 1L;

	// UDN Id value
	private String _id;

	// device name
	private String _name;

	// path to a device icon image file
	private String _iconPath;

	// text description of the device
	private String _description;

	// capability of the device
	private int _capability;

	/**
	* Gets an UDN Id value
	*
	* @return	String	UDN Id value
	*/
	public String getId() {
		// A null id reads back as an empty string, whether it was never set or set to null. That
		// empty string is then stored.
		if(_id == null){
			_id = new String();
		}
		return _id;
	}

	/**
	* Sets an UDN Id value.
	*
	* @param	String	UDN Id value
	*/
	public void setId(String id) {
		_id = id;
	}

	/**
	* Gets a device name.
	*
	* @return	String	device name
	*/
	public String getName() {
		// Same null-to-empty rule as getId; the empty string is stored.
		if(_name == null){
			_name = new String();
		}
		return _name;
	}

	/**
	* Sets a device name.
	*
	* @param	String	device name
	*/
	public void setName(String name) {
		_name = name;
	}

	/**
	* Gets a path to a device icon image file.
	*
	* @return	String	icon image file path
	*/
	public String getIconPath() {
		if(_iconPath == null){
			_iconPath = new String();
		}
		return _iconPath;
	}

	/**
	* Sets a path to a device icon image file.
	*
	* @param	String	icon image file path
	*/
	public void setIconPath(String iconPath) {
		_iconPath = iconPath;
	}

	/**
	* Gets a text description of the device.
	*
	* @return	String	text description
	*/
	public String getDescription() {
		if(_description == null){
			_description = new String();
		}
		return _description;
	}

	/**
	* Sets a text description of the device.
	*
	* @param	String	text description
	*/
	public void setDescription(String description) {
		_description = description;
	}

	/**
	* Gets a capability of the device.
	*
	* @return	int		capability
	*/
	public int getCapability() {
		// 0 until setCapability is called; no range is checked on set.
		return _capability;
	}

	/**
	* Sets a capability of the device.
	*
	* @param	int		capability
	*/
	public void setCapability(int c) {
		_capability = c;
	}

}
