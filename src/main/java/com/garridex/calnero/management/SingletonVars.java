/*
 * Holds process-wide values in static fields behind a lazily created single instance. These are a
 * shared DOM element, a lazily built IntegerationDom, the install directory, and start-time flags
 * that are set, reset and printed.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.config.IntegerationDom;

import org.w3c.dom.Element;

public class SingletonVars {
	private static Element myelement;
	public static IntegerationDom integrationDom = null;
	private SingletonVars(){
		
	}
	private static int dbrmiStartTime=0;
	private static int ftpServerStartTime=0;
	private static String installDir="E:\\study\\jmxmanager\\flowserver\\config";
	private static int serverStartTime=0;
	private static int iqServerStartTime=0;
	private static SingletonVars _instance=null;
	/**
	 * Creates the instance on the first call and returns that same instance afterwards; all state
	 * is static, so every caller sees the same values either way.
	 */
	public static SingletonVars getInstance(){
		if(_instance==null){
			_instance=new SingletonVars();
		}
        return _instance;
	}
	public int getDbrmiStartTime() {
		return dbrmiStartTime;
	}
	public void changeDbrmiStartTime() {
		this.dbrmiStartTime = 1;
	}
	public Element getElement() {
		return myelement;
	}
	public void setElement(Element element) {
		myelement = element;
	}
	/**
	 * Builds a default IntegerationDom on first use unless setIntegerationDom has already supplied
	 * one.
	 */
	public IntegerationDom getIntegerationDom(){
		if(integrationDom == null){
			integrationDom = new IntegerationDom();
		}
		return integrationDom;
	}
	public void setIntegerationDom(IntegerationDom sin){
		integrationDom = sin;
	}
	
	public void resetDbrmiStartTime() {
		dbrmiStartTime = 0;
	} 
	/**
	 * Returns 0 in every case; serverStartTime is read only by printServerStartTime.
	 */
	public  int getServerStartTime() {
		return 0;
	}
	
	public  void setInstallDir(String dirInstall){
		installDir=dirInstall;
	}

	public String getInstallDir() {
		return installDir;
	}
	public void resetServerStartTime() {
		serverStartTime = 0;
	} 
	public void resetFtpServerStartTime() {
		ftpServerStartTime = 1; 
	}
	public void resetIQServerStartTime() {
		iqServerStartTime = 0; 
	}

	public void printServerStartTime(){
		System.out.println(serverStartTime);
	}
	public void printDbrmiStartTime(){
		System.out.println(dbrmiStartTime);
	}
}
