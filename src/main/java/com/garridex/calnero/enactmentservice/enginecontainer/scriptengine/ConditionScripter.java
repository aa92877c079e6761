/*
 * Turns a map of variable values into assignment statements placed before a condition expression,
 * so that the condition runs with those variables already set. Each entry becomes one key=value;
 * statement, and the value's type decides how it is written. Values of other types, and null
 * values, add nothing.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class ConditionScripter {

	/**
	 * Statements follow the map's iteration order, and an empty map returns the condition
	 * unchanged. For example, the map {x=5} with the condition x>3 gives x=5;x>3.
	 */
	public String createConditionScript(String condition,HashMap hm){
		
		String tmp= "";
		String con = null; 
		
		Set <Object> set = hm.entrySet();  
		Iterator <Object> iterator = set.iterator();  
	    while(iterator.hasNext()) {  
	        @SuppressWarnings("unchecked")  
	        Map.Entry<Object, Object> mapEntry = (Map.Entry<Object, Object>) iterator.next();  
	        Object key =mapEntry.getKey();  
	        Object value = hm.get(key);
	        
	        if(value instanceof Number){ 	        	
	        	tmp +=key + "=" + value + ";"; 	        	
	        }
	        
	        if(value instanceof String){
	        
	        	// a JavaScript string literal: backslashes, quotes and line ends are escaped
	        	tmp +=key + "=" + '"'+String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
	        			.replace("\r", "\\r").replace("\n", "\\n").replace("\u2028", "\\u2028").replace("\u2029", "\\u2029")+'"' + ";"; 
	        }
	        
	        if(value instanceof Date){
	        	
	            Object obj=new java.sql.Date(((Date)value).getTime()); 
	        	// the date's year-month-day text as a string literal
	        	tmp +=key + "=" + '"' + obj + '"' + ";"; 
	        }
	        
	        if(value instanceof Boolean){
	        	
	        	 value = new Boolean(value.toString()); 
	        	 tmp +=key + "=" +value + ";"; 
	        }
	    }  
	    // The assignments come first so the condition can read the variables.
	    con = tmp + condition;
	    return con;
	}
}
