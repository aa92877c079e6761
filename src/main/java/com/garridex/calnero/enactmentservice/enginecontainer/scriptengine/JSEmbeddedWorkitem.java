/*
 * Gives Rhino scripts read access to the work item arrays held in one static CommonWorkitem, which
 * Java code fills through getCommonWorkitem before a script runs.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import org.mozilla.javascript.ScriptableObject;

public class JSEmbeddedWorkitem extends ScriptableObject {
	
	private static CommonWorkitem Wo = new CommonWorkitem();
	
    public void jsConstructor(){
    }

    public String getClassName(){
        
    	return "JSEmbeddedWorkitem";
    }
    
	/*********************办件******************************/
    
    public Object jsFunction_getWorkitemObject(){
  		// Returns the stored String[][] as a plain Object; it is null if nothing has been set.
  		return  Wo.getWorkitem();
  	}

    public Object jsFunction_getCompleteWorkitemObject(){
  		return  Wo.getCWorkitem();
  	}    
    
	/******************办件对象*************************************/
    
    public static CommonWorkitem getCommonWorkitem(){

    	return Wo;
    } 
}
