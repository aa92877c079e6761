/*
 * Holds two static settings with getters and setters: an int load type and a flag for whether the
 * form designer has started, which read as 0 and false until set.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.scriptcontentassist;

/**
 * 常量管理类
 * 
 */
public class ScriptConstants {
	private static final int PROCESSDESIGNER = 0;
	private static final int FORMDESIGNER = 1;
	
	private static boolean isFormDesignerStarted;

	private static int loadType;

	public static int getLoadType() {
		return loadType;
	}

	public static void setLoadType(int type) {
		loadType = type;
	}
	
	public static boolean getIsFormDesignerStarted(){
		return isFormDesignerStarted;
	}
	public static void setIsFormDesignerStarted(boolean started){
		isFormDesignerStarted=started;
	}
}
