package com.talbeza.android.nflifeconnect.util;

public class LogOut {

	private static String getClassName(Object targetObj){
		String className = "";
		String full_name = null;
		full_name = targetObj.getClass().getName();

		if( full_name == null || full_name.length() == 0 ){
			className = "";
		}
		else{
			// With no dot, lastIndexOf returns -1 and substring(0) keeps the whole name; "a.b.C"
			// becomes "C".
			int start = full_name.lastIndexOf(".", full_name.length());
			className = full_name.substring(start+1);
		}
		
		return className;
	}
	
    public static void D(String log){
    }
    public static void I(String log){
    }
    public static void E(String log){
    }
    
    public static void D(Object targetObj, String msg){
    }

    public static void I(Object targetObj, String msg){
    }

    public static void E(Object targetObj, String msg){
    }
    
}
