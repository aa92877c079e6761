/*
 * Supplies localized help text for the Msn MBean's attributes and operations to the mx4j adapter,
 * looking each string up in the package's I18N bundle. Null input gives null, unmatched attribute
 * and operation names fall back to the name itself, and parameter descriptions are always null.
 */
package com.garridex.calnero.event.msneven;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

/**
 * msn配置管理接口的帮助信息
 */
public class MsnMBeanDescription extends MBeanDescriptionAdapter{

  public MsnMBeanDescription() {
  }

  public String getMBeanDescription(){
    return I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.0");
  }


  /**
   * Names match exactly and case-sensitively; "MsnEmail" gets "MSN " plus the bundle text, while
   * "msnemail" is returned unchanged.
   */
  public String getAttributeDescription(String attribute){
    if (attribute == null){
      return null;
    }else if (attribute.equals("MsnEmail")){
      return "MSN "+I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.1");
    }else if (attribute.equals("MsnPwd")){
      return "MSN "+I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.2");
    }else if(attribute.equals("AutoStart")){
      return I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.3");
    }else if(attribute.equals("MsnStatus")){
      return I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.4");
    }else{
      return attribute;
    }
  }


  /**
   * Matched by method name alone, so overloads share one description.
   */
  public String getOperationDescription(Method operation){
    if (operation == null){
      return null;
    }
    String methodName = operation.getName();
    if (methodName.equals("loginMsn")){
      return I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.5");
    }else if (methodName.equals("logoutMsn")){
      return I18NTools.getString("com.garridex.calnero.event.msneven", "I18N.10");
    }else{
      return methodName;
    }
  }



  public String getOperationParameterDescription(Method operation,int index){
    return null;
  }

}
