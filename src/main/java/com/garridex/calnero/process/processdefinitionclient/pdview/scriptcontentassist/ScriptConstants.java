/*
 * Static settings shared across the program: the script load type and whether the form designer
 * has been started.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.scriptcontentassist;

public class ScriptConstants {
	
	/**总流程程序启动*/
	private final static int PROCESSDESIGNER = 0;
	/**表单启动*/
	private final static int FORMDESIGNER = 1;
	/**脚本默认加载方式*/
	private static int loadType;
	/**
	 * Defaults to false, so ScriptCodeEditor creates its own command context until this is set to
	 * true.
	 */
	private static boolean isFormDesignerStarted;
	
	public static int getLoadType() {
		return loadType;
	}
	public static void setLoadType(int loadType) {
		ScriptConstants.loadType = loadType;
	}
	public static boolean getIsFormDesignerStarted(){
		return isFormDesignerStarted;
	}
	public static void setIsFormDesignerStarted(boolean isFormDesignerStarted){
		ScriptConstants.isFormDesignerStarted=isFormDesignerStarted;
	}

}
