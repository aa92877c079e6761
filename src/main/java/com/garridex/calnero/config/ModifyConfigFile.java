/*
 * Updates node properties in an XML config file by handing the path to a new ParserXML on each
 * call. Parse and I/O exceptions become a localized error message. Each ModifyProperties call
 * returns success as a boolean. After false, getErrorMessage gives the reason, but only for
 * exceptions: a plain false from modifyNode leaves the previous message in place.
 */
package com.garridex.calnero.config;

import I18N.I18NTools;

import java.io.IOException;
import java.util.HashMap;

import org.xml.sax.SAXException;

public class ModifyConfigFile {

   private String result = "";
   /**
    * Per instance, so each instance reads the path it was created with.
    */
   protected String _sourcePath=null; 
   /**
    * Kept across calls and overwritten only on an exception, so it may still hold an earlier
    * failure.
    */
   private String errorMessage = "";
   
  public String getErrorMessage()
  {
      return errorMessage;
  }
  
  public ModifyConfigFile(String sourcePath){
  	    _sourcePath = sourcePath;
  }
  
  /**
   * 修改前确保原来是单结构。
   * @param parentName 父节点名称
   * @param nodeName 子节点名称
   * @param propMap 需要设置的hashmap key-value
   * @return true设置成功；false失败
   */
  public boolean ModifyProperties(String parentName, String nodeName, HashMap propMap){ 
  	 try {
 		   if(!new ParserXML(_sourcePath).modifyNode(parentName, nodeName, propMap)) return false;
		    return true;
		  } catch (IOException e) {
		  	  errorMessage=I18NTools.getString("com.garridex.calnero.config", "I18N.2")+ "\n";
		  	  errorMessage+="1. "+I18NTools.getString("com.garridex.calnero.config", "I18N.3")+ "\n";
		  	  errorMessage+="2. "+I18NTools.getString("com.garridex.calnero.config", "I18N.4");
		  	  // The exception's own text goes after the localized lines to show the underlying
		  	  // cause.
		  	  errorMessage=errorMessage+e;
		  	  return false;
		  } catch (SAXException e) {
		  	  errorMessage=I18NTools.getString("com.garridex.calnero.config", "I18N.2")+ "\n";
		  	  errorMessage+="1. "+I18NTools.getString("com.garridex.calnero.config", "I18N.5")+ "\n";
		  	  errorMessage=errorMessage+e;
		  	   return false;
		  }  	
  }

  /**
   * Same as the three-argument form, but it finds the node by name alone, with no parent, and
   * handles errors the same way.
   */
  public boolean ModifyProperties(String nodeName, HashMap propMap){ 
  	 try {
 		   if(!new ParserXML(_sourcePath).modifyNode(nodeName, propMap)) return false;
		    return true;
		  } catch (IOException e) {
		  	  errorMessage=I18NTools.getString("com.garridex.calnero.config", "I18N.2")+ "\n";
		  	  errorMessage+="1. "+I18NTools.getString("com.garridex.calnero.config", "I18N.3")+ "\n";
		  	  errorMessage+="2. "+I18NTools.getString("com.garridex.calnero.config", "I18N.4");
		  	  errorMessage=errorMessage+e;
		  	  // Also prints the message to standard output, prefixed with 1 for I/O errors and 2
		  	  // for parse errors.
		  	  System.out.println("1"+errorMessage);
		      return false;
		  } catch (SAXException e) {
		  	 errorMessage=I18NTools.getString("com.garridex.calnero.config", "I18N.2")+ "\n";
		  	 errorMessage+="1. "+I18NTools.getString("com.garridex.calnero.config", "I18N.5")+ "\n";
		  	 errorMessage=errorMessage+e;
		  	 System.out.println("2"+errorMessage);
    	      return false;
		  }  	
 }
  
  
    /**mainly for test.
     */
	public static void main(String[] args) {
		ModifyConfigFile mcf = new ModifyConfigFile("C:\\dbrmi.xml");
		HashMap propMap = new HashMap();
		propMap.put("userName", "demoUser");propMap.put("password", "<password>");
		boolean okk = mcf.ModifyProperties("database", propMap);
		System.out.println("ok"+okk);
		
	}
 
}
