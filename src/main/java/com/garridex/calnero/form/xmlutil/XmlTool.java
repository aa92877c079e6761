package com.garridex.calnero.form.xmlutil;

import I18N.I18NTools;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * This is an xml wrapper.   In most cases, you should use this interface to write xml files.
 */
public class XmlTool extends XmlParser {
	private static final String NAME_ = "Name";
	private static final String FILENAME_ = "XmlTool.xml";
	/**
	 * Evaluated once at class load, so later changes to user.dir do not move the default file.
	 */
	private static final String DIRNAME_ = System.getProperty("user.dir", ".");
	private static final String FILESEPARATOR_ = System.getProperty("file.separator", "/");

	/**
	 * The id key attribute names used for every element.
	 */
	private Set nameKeys_=new HashSet();

	/**
	 * Constructor for XmlTool.
	 * 
	 * @param fileName
	 *               name of the XML file <code>fileName</code>.
	 * @param autoSave
	 *               flag passed on to the parser.
	 * @throws Throwable
	 *               when the parser cannot be created.
	 */
	public XmlTool(String fileName, boolean autoSave) throws Throwable {
		super(fileName, autoSave);
		nameKeys_.add(NAME_);
	}

	/**
	 * Constructor for XmlTool which default XML filename is
	 * <code>XmlTool.xml</code> in system property "user.dir".
	 * 
	 * @throws Throwable
	 *               when create this XlmTool failed.
	 */
	public XmlTool(boolean autoSave) throws Throwable {
        // With user.dir as /home/u this opens /home/u/XmlTool.xml.
        super(DIRNAME_ + FILESEPARATOR_ + FILENAME_, autoSave);
		nameKeys_.add(NAME_);
	}

	/**
	 * Traverses all descendants of this document root object for name, attributes
	 * and values that matches the specified name and key/value criteria, return
	 * a <code>List</code> containing all XML element objects that matched.
	 * 
	 * @param elementName the element's name to be found.
	 * @param name the id of the XML node that will match.
	 * @return List of elements with the specified <code>elementName</code> and key/value.
	 * @throws Throwable 
	 * 			arguments is empty.
	 */
	public List findElements(String elementName, String name) throws Throwable {
		// Null or empty arguments go to fail before any lookup; the calls below rely on fail not
		// returning normally.
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		// The name becomes a Name attribute criterion, so only elements carrying Name with this
		// exact value match.
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		return findElements(elementName, keyValues);
	}

	/**
	 * Traverses all children of an element object for name, attributes
	 * and values that matches the specified name and key/value criteria, return
	 * a <code>List</code> containing all XML element objects that matched.
	 * 
	 * @param parent parent of the specified name and key/value elements will be found.
	 * @param elementName the element's name to be found.
	 * @param name the id of the XML node that will match.
	 * @return List of elements with the specified <code>elementName</code> and key/value.
	 * @throws Throwable 
	 * 			arguments is empty.
	 */
	public List findElements(Object parent, String elementName, String name) throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		return findElements(parent, elementName, keyValues);
	}
    
	/**
	 * Retrieves a text value of this node.
	 *
	 * @param elementName the name of an element to look for
	 * @return value of this node
	 * @throws Throwable 
	 * 			the length of elementName is empty.
	 */
	public Object getNodeValue(String elementName) throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		return super.getNodeValue(elementName);
	}

	/**
	 * Sets a text value of this node.
	 * 
	 * @param elementName the name of an element to look for.
	 * @param value the new value to set.
	 * @throws Throwable 
	 * 			the length of elementName is empty.
	 */
	public void setNodeValue(String elementName, String value) throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		super.setNodeValue(elementName, value);
	}

	/**
	 * Sets a text value of a node below the given parent node.
	 * 
	 * @param nodeName the name of an element to look for.
	 * @param nodeParentName the name of the parent element.
	 * @param value the new value to set.
	 * @throws Throwable 
	 * 			the length of nodeName or parentName is empty.
	 */
	public void setNodeValue(String nodeName, String nodeParentName, String value) throws Throwable {
		if (nodeName == null || nodeName.length() == 0)
			fail(" elementName is empty.");
		if (nodeParentName == null || nodeParentName.length() == 0)
			fail("  elementName is empty.");
		super.setNodeValue(nodeName, nodeParentName, value);
	}
    
	/**
	 * Open object for editing which reference to an XML element.  First search a element with
	 * the specified <code>elementName</code> and key/value attribute, the first one matched will
	 * be returned, if it is not found, a new one will be created.
	 * 
	 * @param elementName the element name that will be found.
	 * @param name the key/value attribute of the specified <code>elementName</code> element will
	 * be matched.
	 * @return first element object.
	 *
	 * @throws Throwable the length of elementName or name is empty.
	 */
	public Object openElement(String elementName, String name)
		throws Throwable {
		return openElement(elementName, name, true);
	}

	/**
	 * Open object for editing which reference to an XML element.  First search a element with
	 * the specified  elementName and key/value attribute, if one is found, used it, if it is 
	 * not found and <code>create</code> is set, a new one will be created.
	 * 
	 * @param elementName the element name that will be found.
	 * @param name the key/value attribute of the specified <code>elementName</code> element will
	 * be matched.
	 * @param create if <code>true</code> create a new element if the element not found, others, 
	 * <code>null</code> will be returned.
	 * @return first element object, or null if not found and not created.
	 *
	 * @throws Throwable the length of elementName or name is empty.
	 */
	public Object openElement(String elementName, String name, boolean create)
		throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		// Only the first match is used; further elements with the same Name are left alone.
		Object obj = findElement(elementName, keyValues);
		if (obj == null && create) {
			// A created element carries the Name attribute, so a later call with the same
			// arguments finds it instead of adding a duplicate.
			obj = addElement(elementName, keyValues, false);
		} 
		return obj;
	}

	/**
	 * Open object for editing which reference to an XML element.  First search a element with
	 * the specified  elementName and key/value attribute, if one is found, used it, if it is 
	 * not found, a new one will be created.
	 * 
	 * @param parent the parent will be searched for the specified name and key/value attribute.
	 * @param elementName the element name that will be found.
	 * @param name the key/value attribute of the specified <code>elementName</code> element will
	 * be matched.
	 * @return first element object.
	 *
	 * @throws Throwable the length of elementName or name is empty.
	 */
	public Object openElement(Object parent, String elementName, String name)
		throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		// Unlike the parentless version there is no create flag, so a missing element is always
		// added.
		Object obj = findElement(parent, elementName, keyValues);
		if (obj == null) {
			obj = addElement(parent, elementName, keyValues, false);
		} 
		return obj;
	}
	
	/**
	 * Remove an XML element object which has the specified name
	 * and key/value attribute <code>name</code> from the XML file.
	 * 
	 * @param elementName the name of removed element belongs to.
	 * @param name the key/value of the specified removed element.
	 * @throws Throwable the length of elementName or name is empty.
	 */
	public void removeElement(String elementName, String name) throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		removeElement(elementName, keyValues);
	}

	/**
	 * Remove an XML element object which has the specified name
	 * and key/value attribute <code>name</code> from the given parent.
	 */
	public void removeElement(Object parent, String elementName, String name) throws Throwable {
		if (elementName == null || elementName.length() == 0)
			fail(" elementName is empty.");
		if (name == null || name.length() == 0)
			fail("Name is empty. It is a required key");
		Properties keyValues = new Properties();
		keyValues.setProperty(NAME_, name);
		removeElement(parent, elementName, keyValues);
	}
    
	/**
	 * Return all key attribute names of the specified element.
	 * 
	 * @return the set of id key names.
	 */
	public Set getKeySet(Object mode) throws Throwable {
		// The element argument is ignored; every element shares the same key set.
		return nameKeys_;
	}

	/**
	 * Set the specified <code>name</code> and <code>value</code> to attribute of the 
	 * specified <code>element</code> object.
	 * 
	 * @param element the node will be set to.
	 * @param name the attribute name of node will be set.
	 * @param value the new value of key of the node will be set to.
	 */
	public final void setAttribute(Object element, String name, String value)
		throws Throwable {
		// The key set is forwarded so the parser knows which attributes act as keys.
		Set keySet = getKeySet(element);
		if (keySet != null) {
			setAttribute(element, keySet, name, value);
		}
	}

	/**
	 * Set the specified keys and values to attributes of
	 * the specified <code>element</code> object.
	 * 
	 * @param element the node will be set to.
	 * @param props the new values of the specified keys to set.
	 */
	public final void setAttributes(Object element, Properties props)
		throws Throwable {
		Set keySet = getKeySet(element);
		if (keySet != null) {
			setAttributes(element, keySet, props);
		}
	}

	/**
	 * Delete the specified <code>name</code>'s attribute from the specified
	 * <code>element</code> object's attribute list.
	 * 
	 * @param element the node will be deleted from.
	 * @param name the attribute key of node will be deleted from.
	 */
	public final void deleteAttribute(Object element, String name) throws Throwable {
		Set keySet = getKeySet(element);
		if (keySet != null) {
			deleteAttribute(element, keySet, name);
		}
	}

	/**
	 * Delete the specified keys' attributes from the
	 * specified <code>element</code> object's attribute list.
	 * 
	 * @param element the node will be deleted from.
	 * @param props the attribute keys of node will be deleted from.
	 */
	public final void deleteAttributes(Object element, Properties props) throws Throwable {
		Set keySet = getKeySet(element);
		if (keySet != null) {
			deleteAttributes(element, keySet, props);
		}
	}

	/**
	 * Returns a string representation of this object.
	 *
	 * @return the string of this object.
	 */
	public String toString() {
		return new String("XmlTool["
			            + super.toString()
			            + " nameKeys_:"
			            + nameKeys_.toString() 
			            + "]");
	}

    public static void main(String[] args){
        try{
            XmlTool xmlTool=new XmlTool("c:/xplugin-jar.xml",true);
            xmlTool.setNodeValue("description", "test");
            xmlTool.setNodeValue("authorname", I18NTools.getString("com.garridex.calnero.form.xmlutil", "I18N.0"));
            // The true argument is passed to close, with the same meaning as the parser's save
            // flag.
            xmlTool.close(true);
        }catch(Throwable t){
            t.printStackTrace();
        }
    }

}
