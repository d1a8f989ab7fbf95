/*
 * Keeps the last constructed instance in a static field. getApplication constructs one itself if
 * none exists yet.
 */
package com.talbeza.android.nflifeconnect;

import android.app.Application;

public class NflcApplication extends Application {
	
	static Application application	= null;
	
	public NflcApplication(){
		super();
		application	= this;
	}
	
	public static Application getApplication(){
		if( application == null ){
			application	= new NflcApplication();
		}
		return application;
	}
}
