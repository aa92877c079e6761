/*
 * Exposes form binding to Rhino scripts. setFormByFormUrl passes the path to one static
 * CommonForm, and Java code reads that same object back through getCommonForm. A form a script
 * sets is therefore shared by every JSEmbeddedForm.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import org.mozilla.javascript.ScriptableObject;

/**
 * 脚本扩展类Form
 */

public class JSEmbeddedForm extends ScriptableObject {

	private static CommonForm form = new CommonForm();
	
    public void jsConstructor(){
    }
   
    public String getClassName(){
        
        // Rhino uses this string as the class name visible to scripts.
        return "JSEmbeddedForm";
    }
    
    /******************设置当前活动的表单*************************************/
    
    public void jsFunction_setFormByFormUrl(String formPath)throws OperateException,
	PropertyException {
    	// Fills CommonForm's static fields, which CommonForm.insertToFormIns later reads.
    	form.setFormByFormURL(formPath);
    }
    
    /******************取表单对象 *************************************/
    
    public static CommonForm getCommonForm(){
    	return form;
    }
    
}
