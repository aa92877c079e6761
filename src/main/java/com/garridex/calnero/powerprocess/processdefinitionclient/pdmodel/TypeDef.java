/*
 * Holds a variable's type definition: a numeric base-type code kept as a string, plus a variable
 * name. Registered ChangeListeners are told each time either value is set. Codes 1 to 8 match the
 * BASETYPE_ constants and index baseTypeArray at code minus one, which is how getBaseTypeName and
 * getTypeName turn a code into a Java type name. The map constructor goes through the same
 * setters, but no listener can be registered before it returns, so nothing is notified then.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class TypeDef extends ElementModel {
    public final static int BASETYPE_SHORT = 1;
    public final static int BASETYPE_INT = 2;
    public final static int BASETYPE_LONG = 3;
    public final static int BASETYPE_STRING = 4;
    public final static int BASETYPE_CHAR = 5;
    public final static int BASETYPE_FLOAT = 6;
    public final static int BASETYPE_DOUBLE = 7;
    public final static int BASETYPE_BOOLEAN = 8;
	/**
	 * Ordered so that index code-1 holds the name for each BASETYPE_ code; for example,
	 * BASETYPE_FLOAT (6) sits at index 5, "float".
	 */
	private String [] baseTypeArray = { "short", "int", "long", "String", "char", "float", "double", "boolean" };
	private String baseType = "";
	private String variableName = "";
	private boolean isBaseType = false;
	  
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();
    
    public TypeDef(){
    
    }
    
    public TypeDef(HashMap hm)
    {
		String value = null;
	    if ((value = (String) hm.get("BaseType")) != null) {
			this.setBaseType(value); 
		}	       
	    if ((value = (String) hm.get("VariableName")) != null) {
			this.setVariableName(value); 
		}	       
    }
    
    public Object clone()
    {
        return null;
    }
    
    public int getId()
    {
       throw new UnsupportedOperationException();
    }
    
	public String getBaseType()
	{
		return baseType;
	}
	
	public String getBaseTypeName()
	{
		if (isBaseType()){
			// Example: baseType "4" parses to 4, which gives index 3 and returns "String".
			return baseTypeArray[Integer.parseInt(baseType)-1];
		}else{
			return "";
		}
	}
	
	public void setBaseType(String newString)
	{
	    baseType = newString;
	    fireStateChanged(); 
	}
	
	public String getVariableName()
	{
		return variableName;
	}
	
	public void setVariableName(String newString)
	{
	    variableName = newString;
	    fireStateChanged(); 
	}
	
	public boolean isBaseType()
	{
		// Returns false when baseType is the default "" or is not a number.
		try {
			if (Integer.parseInt(baseType) <= 8){
				return true;
			}else{
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
	}
	
	public void setIsBaseType(boolean isBaseType)
	{
		this.isBaseType = isBaseType; 
	}
	
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    protected void fireStateChanged() {
    	Object[] listeners = listenerList.getListenerList();
		// Walks the listener array backwards in class/listener pairs, so the listener added last
		// is told first. One ChangeEvent is created lazily and reused for every later
		// notification.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
	        if (listeners[i] == ChangeListener.class) {
	        	if (changeEvent == null) {
	        		changeEvent = new ChangeEvent(this);
	        	}
	        	((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
	        }
		}
	}
	
	public String getTypeName(int typeId)
	{
		// typeId is a BASETYPE_ code, not an array index: BASETYPE_DOUBLE (7) returns "double".
		return baseTypeArray[typeId-1];
	}
}
