/*
 * Holds two work item string tables for scripts, a two-dimensional one and a one-dimensional one
 * for completed items. Each setter stores the caller's array reference and each getter returns
 * that same reference, without copying.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

public class CommonWorkitem {
   
	private String[][] workitemObject;
	private String[] cworkitemObject;
	
    public void setWorkitemObject(String[][] workitemObject){
		this.workitemObject=workitemObject;
     }
    public String[][] getWorkitem(){
        return this.workitemObject;
     }
    
    public void setCWorkitemObject(String[] cworkitemObject){
		this.cworkitemObject=cworkitemObject;
     }
    public String[] getCWorkitem(){
        return this.cworkitemObject;
     }
}
