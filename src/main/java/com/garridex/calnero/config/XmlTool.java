/*
 * Specializes XmlParser for XML whose elements are identified by one "Name" attribute. Each
 * name-based method checks its string arguments with fail, wraps the name in a Properties under
 * the key "Name", and delegates to the parser's Properties-keyed overload, either document-wide or
 * under a given parent object. The attribute methods fetch the key set from getKeySet, which here
 * is always the single-entry set holding "Name", and pass it to the parser's set-based overloads.
 */
package com.garridex.calnero.config;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class XmlTool extends XmlParser {
    
	/**
	 * Attribute used as the sole lookup key, both in the Properties built per call and in
	 * nameKeys_.
	 */
	private static final String NAME_ = "Name";
    
	private static final String FILENAME_ = "XmlTool.xml";
      
    /**
     * Falls back to "." when user.dir is unset.
     */
    private static final String DIRNAME_ = 
        System.getProperty("user.dir", ".");

    /**
     * Falls back to "/" when file.separator is unset.
     */
    private static final String FILESEPARATOR_ = 
        System.getProperty("file.separator", "/");
    
	/**
	 * Filled with NAME_ by both constructors and never changed here afterwards.
	 */
	private Set nameKeys_ = new HashSet();
    
	public XmlTool(String fullFileName, boolean validation) 
	throws Throwable 
	{
		super(fullFileName, validation);

		nameKeys_.add(NAME_); 
	}
    
	/**
	 * Opens XmlTool.xml in the working directory, e.g. user.dir "/opt/app" gives
	 * "/opt/app/XmlTool.xml".
	 */
	public XmlTool(boolean validation) throws Throwable {
		super(DIRNAME_ + FILESEPARATOR_ + FILENAME_, validation);

		nameKeys_.add(NAME_); 
	}
     
    /**
     * Both arguments must be non-empty; the result is whatever list the parser's key-based
     * findElements returns for that element name and Name value.
     */
    public List findElements(String elementName, String name) throws Throwable {
        
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }
        
        Properties keys = new Properties();
        keys.setProperty(NAME_, name);

        return findElements(elementName, keys);
    }
    
    /**
     * Same as the two-argument form, but the search is done under the given obj.
     */
    public List findElements(Object obj, String elementName, String name) throws Throwable {
        
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }
        
        Properties keys = new Properties();
        keys.setProperty(NAME_, name);

        return findElements(obj, elementName, keys);
    }
    
    
    public Object getNodeValue(String elementName) throws Throwable {
        
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        
        return super.getNodeValue(elementName);
    }
    
    public void setNodeValue(String elementName, String value) throws Throwable {
        
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        
        super.setNodeValue(elementName, value);
    }
    
    public void setNodeValue(String elementName, String parentName, String value) throws Throwable {
        
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (parentName == null || parentName.length() == 0) {
            fail("  elementName is empty.");
        }
        
        super.setNodeValue(elementName, parentName, value);
    }
    
    /**
     * Shorthand for the three-argument form with create set to true.
     */
    public Object openElement(String elementName, String name) throws Throwable {
            return openElement(elementName, name, true);
    }
    
    /**
     * Find-or-create: looks up the element by Name, adds it with the same key when absent and
     * create is true, and otherwise returns null when nothing matches.
     */
    public Object openElement(String elementName, String name, boolean create) 
    throws Throwable 
	{
            
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }

        Properties keys = new Properties();
        keys.setProperty(NAME_, name);
    
        
        Object obj = findElement(elementName, keys);
        if (obj == null && create) {
            obj = addElement(elementName, keys, false);
        }
        return obj;
    }

    /**
     * Scoped to obj and, with no create flag, always adds the element when no match is found, so
     * it returns null only if addElement does.
     */
    public Object openElement(Object obj, String elementName, String name) 
    throws Throwable 
	{
            
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }

        Properties keys = new Properties();
        keys.setProperty(NAME_, name);

        Object elementObj = findElement(obj, elementName, keys);	      
        if (elementObj == null) {
            elementObj = addElement(obj, elementName, keys, false);
        }
        return elementObj;
    }

    /**
     * Deletes through the parser's key-based removeElement using only the Name value.
     */
    public void removeElement(String elementName, String name) throws Throwable {
            
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }

        Properties keys = new Properties();
        keys.setProperty(NAME_, name);
    		
        removeElement(elementName, keys);
    }

    public void removeElement(
		Object obj, String elementName, String name
	) throws Throwable {
            
        if (elementName == null || elementName.length() == 0) {
            fail(" elementName is empty.");
        }	
        if (name == null || name.length() == 0) {
            fail("Name is empty. It is a required key");
        }

        Properties keys = new Properties();
        keys.setProperty(NAME_, name);
    		
        removeElement(obj, elementName, keys);
    }
    
    // For this type of xml handler (a simple name index) the key set
    // is the internal set of name keys.
    public Set getKeySet(Object obj) throws Throwable {
    	// obj is ignored and the internal set itself is returned, so a caller that changes it
    	// changes the keys used by every later attribute call.
    	return nameKeys_;
    }

	/**
	 * Because getKeySet can be overridden, a subclass returning null makes this and the three
	 * methods below do nothing silently.
	 */
	public final void setAttribute(Object obj, String name, String value) throws Throwable {
		Set attNames = getKeySet(obj);
		if (attNames != null) {
			setAttribute(obj, attNames, name, value);
		}
	}

	public final void setAttributes(Object obj, Properties attrs) throws Throwable {
		Set attNames = getKeySet(obj);
		if (attNames != null) {
			setAttributes(obj, attNames, attrs);
		}   
	}

	public final void deleteAttribute(Object obj, String name) 
    throws Throwable {
    	Set attNames = getKeySet(obj);
		if (attNames != null) {    	
			deleteAttribute(obj, attNames, name);
		}
	}

	public final void deleteAttributes(Object obj, Properties attrs) 
    throws Throwable {
		Set attNames = getKeySet(obj);
		if (attNames != null) {
			deleteAttributes(obj, attNames, attrs);
		}
	}
	
	/**
	 * Produces e.g. "XmlTool[<parser text> nameKeys_:[Name]]".
	 */
	public String toString() {
        
        return new String("XmlTool[" 
            + super.toString()
            + " nameKeys_:" + nameKeys_.toString()
            + "]"
		);
    }
}
