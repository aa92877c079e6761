/*
 * Extends XmlParser for documents whose elements are identified by a "Name" attribute. The
 * name-based find, open and remove methods turn a name into a one-entry Properties {Name=name} and
 * pass it to the parent's property-based methods. The attribute methods all pass the same key set
 * from getKeySet. One constructor reads a given file, and the other reads XmlTool.xml in the
 * working directory. A null or empty element name or name is reported through fail before anything
 * is delegated.
 */
package com.garridex.calnero.plugin;

import I18N.I18NTools;

import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

public class XmlTool extends XmlParser {

    private static final String NAME_ = "Name";
    private static final String FILENAME_ = "XmlTool.xml";
    /**
     * Falls back to "." when user.dir is not set.
     */
    private static final String DIRNAME_ = System.getProperty("user.dir", ".");
    private static final String FILESEPARATOR_ = System.getProperty("file.separator", "/");
    /**
     * Holds only "Name" and is the single set that getKeySet returns for every element.
     */
    private Set nameKeys_ = new HashSet();

    public XmlTool(String fileName, boolean validate) throws Throwable {
        super(fileName, validate);
        nameKeys_.add(NAME_);
    }

    public XmlTool(boolean validate) throws Throwable {
        // For example, a working directory of /opt/app gives /opt/app/XmlTool.xml.
        super(DIRNAME_ + FILESEPARATOR_ + FILENAME_, validate);
        nameKeys_.add(NAME_);
    }


    /**
     * Returns the elements having the value specified by 'name'
     * in their 'Name' attribute.
     *
     * @param elementName the element name
     * @param name the key value
     * @return the elements found
     * @exception Throwable any error
     */
    public List findElements(String elementName, String name)
            throws Throwable {

        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        // For example, name "main" becomes {Name=main}, which the parent's property-based lookup
        // uses to select elements.
        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        return findElements(elementName, properties);
    }

    /**
     * Works like the two-argument form but passes the parent object to the parent's lookup.
     */
    public List findElements(Object parent, String elementName, String name)
            throws Throwable {

        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        return findElements(parent, elementName, properties);
    }


    /**
     * Returns the value of the node <em><b>elementName</b></em>
     *
     * @param elementName Name of element to be searched
     * @return the value of the node <em><b>elementName</b></em>.
     * @exception Throwable any error
     */
    public Object getNodeValue(String elementName)
            throws Throwable {

        // Adds only the empty-name check; the lookup itself is the parent's.
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");

        return super.getNodeValue(elementName);
    }
	
	  /**
     * Sets the value of a node.
     *
     * @param elementName Name of the node to be set a new value
     * @param value New value that will be set to node elementName
     * @exception Throwable any error
     */
    public void setNodeValue(String elementName, String value)
            throws Throwable {
        // Only the element name is checked, so a null or empty value goes straight to the parent.
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");

        super.setNodeValue(elementName, value);
    }
	
	 /**
     * Sets the value of a node under parent "nodeParentName".
     *
     * @param nodeName Name of the node to be set a new value
     * @param nodeParentName Name of the parent node
     * @param value New value that will be set to node nodeName
     * @exception Throwable any error
     */
    public void setNodeValue(String nodeName, String nodeParentName, String value)
            throws Throwable {
        // Both names are checked, and the value is passed on unchecked.
        if ((nodeName == null) || (nodeName.length() == 0))
            fail(" elementName is empty.");
        if ((nodeParentName == null) || (nodeParentName.length() == 0))
            fail("  elementName is empty.");
		super.setNodeValue(nodeName, nodeParentName, value);
    }

    /**
     * The two-argument form always creates a missing element.
     */
    public Object openElement(String elementName, String name)
            throws Throwable {
        return openElement(elementName, name, true);
    }

    public Object openElement(String elementName, String name, boolean create)
            throws Throwable {
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        Object found = findElement(elementName, properties);
        // This is find-or-create: with create set to false, the method returns null when no
        // element has the given Name.
        if ((found == null) && (create))
            found = addElement(elementName, properties, false);

        return found;
    }


    public Object openElement(Object parent, String elementName, String name)
            throws Throwable {
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        Object found = findElement(parent, elementName, properties);
        // This overload has no create flag, so a missing element under parent is always added.
        if (found == null)
            found = addElement(parent, elementName, properties, false);

        return found;
    }




    /**
     * Deletes through the parent using the single criterion {Name=name}.
     */
    public void removeElement(String elementName, String name)
            throws Throwable {
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        removeElement(elementName, properties);
    }

    public void removeElement(Object parent, String elementName, String name)
            throws Throwable {
        if ((elementName == null) || (elementName.length() == 0))
            fail(" elementName is empty.");
        if ((name == null) || (name.length() == 0))
            fail("Name is empty. It is a required key");

        Properties properties = new Properties();
        properties.setProperty(NAME_, name);
        removeElement(parent, elementName, properties);
    }


    public Set getKeySet(Object element)
            throws Throwable {
        // The element argument is ignored, and the returned set is never null here. A subclass
        // overriding this method could return null, and the attribute methods below would then do
        // nothing without signalling it.
        return nameKeys_;
    }


    public final void setAttribute(Object element, String attributeName, String value)
            throws Throwable {
        // This and the next three final methods supply the key set to the parent's four-argument
        // forms, so callers never pass it themselves.
        final Set set = getKeySet(element);
        if (set != null)
            setAttribute(element, set, attributeName, value);
    }

    public final void setAttributes(Object element, Properties properties)
            throws Throwable {
        final Set set = getKeySet(element);
        if (set != null)
            setAttributes(element, set, properties);
    }

    public final void deleteAttribute(Object element, String attributeName)
            throws Throwable {
        final Set set = getKeySet(element);
        if (set != null)
            deleteAttribute(element, set, attributeName);
    }

    public final void deleteAttributes(Object element, Properties properties)
            throws Throwable {
        final Set set = getKeySet(element);
        if (set != null)
            deleteAttributes(element, set, properties);
    }

    public String toString() {
        // For example, this gives "XmlTool[<parent text> nameKeys_:[Name]]".
        return new String("XmlTool[" + super.toString() + 
           " nameKeys_:" + nameKeys_.toString() + "]");
    }

    public static void main(String args[]) {
        try {
            // Opens a fixed file, sets two node values and then calls close(true). The author name
            // text comes from the plugin resource bundle.
            XmlTool xmlTool = new XmlTool("c:/xplugin-jar.xml", true);
            xmlTool.setNodeValue("description", "test");
            xmlTool.setNodeValue("authorname",I18NTools.getString("com.garridex.calnero.plugin", "I18N.0"));
            xmlTool.close(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
