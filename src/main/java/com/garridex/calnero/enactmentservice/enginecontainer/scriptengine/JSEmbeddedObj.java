/*
 * Exposes a process instance's global data to Rhino scripts through jsGet_ and jsFunction_ members
 * that all delegate to one static CommonGlobalData. Java code reaches the same object through
 * getGlobalData to set the instance and load its data before a script runs. Reads come from the
 * cached map, while setGlobalDataByName also writes through to the instance.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.OperateException;

import java.util.ArrayList;

import org.mozilla.javascript.ScriptableObject;

/**
 * 脚本扩展类GlobalData
 */

public class JSEmbeddedObj extends ScriptableObject{

	private static CommonGlobalData globalData = new CommonGlobalData();
	private ArrayList globalDataList;
	
    public void jsConstructor(){
    }

    public String getClassName(){
        
        return "JSEmbeddedObj";
    }
    
	/*********************读取过程数据******************************/
    public String[] jsGet_modelGDNameArray(){
		// The jsGet_ prefix makes Rhino expose this method as a read-only property named
		// modelGDNameArray.
		return globalData.getGDNameArray();		
	}


    
    /******************取过程参数对象的属性*************************************/
    public String jsFunction_getGlobalDataByName(String name){
		
		// Returns null for a name that is not in the cached map.
		return globalData.getGDByName(name);
	}


    /******************设置过程参数对象的属性********************************/
    public void jsFunction_setGlobalDataByName(String name,String value) throws OperateException {
    		// Matches the name against the instance's definitions ignoring case, and does nothing
    		// if none matches.
    		globalData.setGDByName(name,value);
	}
  
    /******************打印所有过程参数属性********************************/
    public void jsFunction_printAllGlobalData(){
    	globalData.printAllGlobalData();
    }
    /******************取当前流程实例的信息 *************************************/
    public int jsFunction_getCurProcInsId(){
    	// Requires a process instance to have been set on the shared CommonGlobalData.
    	return globalData.getCurProcInsID();
    }
    
    public String jsFunction_getCurProcInsName(){
    	return globalData.getCurProcInsName();
    }
    
    public String jsFunction_getCurProcStarter(){
    	return globalData.getCurProcStarter();
    }

    public static CommonGlobalData getGlobalData(){
    	return globalData;
    }

    
}
