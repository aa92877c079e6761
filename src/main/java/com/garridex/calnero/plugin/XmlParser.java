/*
 * Loads an XML file into a DOM tree with the Xerces DOMParser and offers lookup, insertion,
 * removal and attribute editing on its elements. Callers handle elements as plain Object values.
 * Every method that changes the tree first checks writable_, then sets objectChanged_, and save
 * writes the file back only when that flag is set. A lock file beside the data file can mark it as
 * in use; close, save and finalize remove it. Most lookups search only the direct children of a
 * given element, and the single-argument forms start at the document root.
 */
package com.garridex.calnero.plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.crimson.tree.XmlDocument;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each method checks the runtime type of an element handle with instanceof before casting it, and
 * fail turns a wrong type into a checked Exception instead of a ClassCastException.
 */
public class XmlParser
{
  /**
   * Parsing happens at once, so a missing or malformed file makes construction throw.
   * needsWriteAccess only sets writable_, which every mutating method checks before it changes
   * anything.
   */
  public XmlParser(String filename, boolean needsWriteAccess) throws Throwable
  {
    aFile_ = new File(filename);
    // Resolving to an absolute path first gives a parent directory even when filename has no
    // directory part, e.g. "data.xml" resolves to the launch directory.
    dirName_ = aFile_.getAbsoluteFile().getParent();
    fileName_ = aFile_.getName();
    writable_ = needsWriteAccess;
    parseFile(filename);
  }

  protected String getDirName()
  {
    return new String(dirName_);
  }

  /**
   * This is a fallback for instances that are collected without close; removeLockFile does nothing
   * if no lock was taken.
   */
  protected void finalize()
  {
    removeLockFile();
  }

  /**
   * Clearing needToUnlinkLockFile_ makes repeated calls harmless. Clearing writable_ means that
   * once the lock is released, every later update fails as read-only.
   */
  public final synchronized void removeLockFile()
  {
    if (needToUnlinkLockFile_)
    {
      if (lockFile_ != null)
      {
        needToUnlinkLockFile_ = false;
        writable_ = false;
        lockFile_.delete();
      }
    }
  }

  /**
   * A read-only instance never creates a lock. A writable one creates "<fileName>.lock" in dirName
   * and fails if that file already exists, so a second writer of the same file is refused.
   */
  private synchronized void lockFile(String dirName, String fileName) throws Throwable
  {
    try
    {
      if (writable_ == false)
      {
        return;
      } else
      {
        lockFile_ = new File(dirName, fileName + ".lock");
        if (lockFile_.exists() == true)
        {
          fail("lock file:" + lockFile_.getCanonicalPath() + " already exist");
          return;
        } else
        {
          Date d = new Date();

          // The flag is set before the stream is opened, so removeLockFile will still try to
          // delete the lock file if writing its contents fails.
          needToUnlinkLockFile_ = true;
          FileOutputStream fo = new FileOutputStream(lockFile_);
          // The JVM deletes the lock file at exit, which covers programs that never call close or
          // removeLockFile.
          lockFile_.deleteOnExit();
          PrintWriter pw = new PrintWriter(fo);
          // The lock file's only content is one line with the user.name property and the current
          // time, for whoever finds the lock.
          pw.println("File was locked by user: " + USER_ + " on " + d.toString());
          pw.close();
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    catch (Exception e2)
    {
      e2.printStackTrace();
      throw e2;
    }
    catch (Throwable e3)
    {
      e3.printStackTrace();
      throw e3;
    }
  }

  /**
   * This works only when no document exists yet. An instance whose constructor parsed a file
   * already has one, so the call fails. The new root becomes the document element and is returned.
   */
  public final Object createRoot(String rootName) throws Throwable
  {
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }

    if (document_ == null)
    {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      DocumentBuilder builder = dbf.newDocumentBuilder();
      document_ = builder.newDocument();
      Element root = document_.createElement(rootName);
      document_.appendChild(root);
    } else
    {
      fail("Root element is already created");
    }
    objectChanged_ = true;
    return document_.getDocumentElement();
  }

  public final Object getRoot() throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return document_.getDocumentElement();
    } else
    {
      return null;
    }
  }

  /**
   * An empty Properties places no attribute condition on the search.
   */
  public List findElements(String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    return findElements(elementName, attrs);
  }

  public List findElements(Object parent, String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    return findElements(parent, elementName, attrs);
  }

  /**
   * Searches only the root's direct children. A match also stores its text in attributes under
   * elementName.
   */
  public Object findElement(String elementName, Properties attributes) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return findElement(document_.getDocumentElement(), elementName, attributes);
    }
    return null;
  }

  /**
   * Reads the text of a single-child element named nodeName through findNode, e.g. <port>80</port>
   * yields "80". The result is null if there is no match or no document.
   */
  public Object getNodeValue(String nodeName) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      MyNode node = new MyNode();

      findNode(document_.getDocumentElement(), nodeName, node);
      if (node.node != null)
      {
        return node.node.getNodeValue();
      } else
      {
        return null;
      }
    } else
    {
      return null;
    }
  }

  public void setNodeValue(String nodeName, String nodeValue) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      setNodeValue(document_.getDocumentElement(), nodeName, nodeValue);
    }
  }

  /**
   * Each child's subtree is processed before the child itself is tested, so matching elements
   * deeper inside earlier subtrees are also updated. The loop stops at the first direct child
   * whose name matches.
   */
  private void setNodeValue(Object element, String nodeName, String nodeValue) throws Throwable
  {
    Node ret = null;
    if (element instanceof Element == false)
    {
      return;
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    NodeList eList = ((Element) element).getChildNodes();
    boolean found = false;
    for (int k = 0; found == false && k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      setNodeValue(n, nodeName, nodeValue);
      if ((n.getNodeType() == Node.ELEMENT_NODE) && (nodeName.equals(n.getNodeName())) == true)
      {
        // Only an element with exactly one child node, such as <name>old</name>, gets its text
        // replaced. An empty element or one with mixed content is left as it is but still ends the
        // loop.
        if (n.getChildNodes().getLength() == 1)
        {
          n.getChildNodes().item(0).setNodeValue(nodeValue);
          objectChanged_ = true;
        }
        return;
      }
    }
  }

  public void setNodeValue(String nodeName, String parent, String nodeValue) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      setNodeValue(document_.getDocumentElement(), nodeName, parent, nodeValue);
    }
  }

  /**
   * Same walk as the two-name form, but a matching element must also be a direct child of an
   * element named parent.
   */
  private void setNodeValue(Object element, String nodeName, String parent, String nodeValue) throws Throwable
  {
    Node ret = null;
    if (element instanceof Element == false)
    {
      return;
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    NodeList eList = ((Element) element).getChildNodes();
    boolean found = false;
    for (int k = 0; found == false && k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      setNodeValue(n, nodeName, parent, nodeValue);
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        // For n = <port> inside <server>, nodeName "port" with parent "server" matches, while a
        // <port> under <client> does not.
        if (parent.equals(n.getParentNode().getNodeName()) == true && 
          (n.getNodeType() == Node.ELEMENT_NODE) && (nodeName.equals(n.getNodeName())) == true)
        {
          if (n.getChildNodes().getLength() == 1)
          {
            n.getChildNodes().item(0).setNodeValue(nodeValue);
            objectChanged_ = true;
          }
          return;
        }
      }
    }
  }

  /**
   * Results come back through node.node, which is only ever overwritten, so the caller must pass a
   * MyNode whose node field starts empty.
   */
  public final void findNode(Object element, String nodeName, MyNode node) throws Throwable
  {
    Node ret = null;
    if (element instanceof Element == false)
    {
      return;
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    NodeList eList = ((Element) element).getChildNodes();
    boolean found = false;
    for (int k = 0; found == false && k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      // Deeper subtrees are searched first, so a later match at this level overwrites a value
      // stored from below.
      findNode(n, nodeName, node);
      if ((n.getNodeType() == Node.ELEMENT_NODE) && (nodeName.equals(n.getNodeName())) == true)
      {
        if (n.getChildNodes().getLength() == 1)
        {
          Node child = n.getChildNodes().item(0);

          // Only a single-child element stores anything. An empty matching element still stops the
          // search but leaves node.node unchanged.
          node.node = child;
        }
        return;
      }
    }
  }

  /**
   * Returns the first direct child of element named elementName whose attributes match the other
   * keys of attributes, or null; a match also copies its text into attributes under elementName.
   */
  public final Object findElement(Object element, String elementName, Properties attributes) throws Throwable
  {
    Object ret = null;
    if (element instanceof Element == false)
    {
      return ret;
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    NodeList eList = ((Element) element).getChildNodes();
    boolean found = false;
    for (int k = 0; found == false && k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      // Each subtree is searched first, and a match inside it can store its text into attributes
      // before this level is tested.
      findElement(n, elementName, attributes);
      if ((n.getNodeType() == Node.ELEMENT_NODE) && (elementName.equals(n.getNodeName())) == true
          && hasAttributes((Element) n, elementName, attributes))
      {
        // Writing the text back under elementName is why hasAttributes skips that key, so the same
        // Properties can be reused for a second lookup.
        if (n.getChildNodes().getLength() == 1)
        {
          Node child = n.getChildNodes().item(0);

          attributes.setProperty(elementName, child.getNodeValue());
        }
        return n;
      }
    }
    return ret;
  }

  /**
   * All keys except elementName must equal the element's attribute of the same name. An empty
   * Properties therefore matches any element.
   */
  private static boolean hasAttributes(Element e, String elementName, Properties attributes)
  {
    for (Enumeration keys = attributes.keys(); keys.hasMoreElements();)
    {
      String key = (String) keys.nextElement();
      // DOM's getAttribute yields an empty string for a missing attribute, so a required key that
      // the element lacks makes the test fail.
      if (!key.equals(elementName) && !attributes.getProperty(key).equals(e.getAttribute(key)))
        return false;
    }
    return true;
  }

  /**
   * A missing document or root is reported on standard output, and the method returns null instead
   * of throwing.
   */
  public final List findElements(String elementName, Properties attributes) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return findElements(document_.getDocumentElement(), elementName, attributes);
    } else
    {
      System.out.println(" bad document for elName=" + elementName + " doc=" + document_ + "  ...returning null...");
      return null;
    }
  }

  /**
   * Returns the direct element children named elementName, in document order. The list is empty
   * when none match, and the result is null when element is not an Element.
   */
  public final List findElements(Object element, String elementName, Properties attributes) throws Throwable
  {
    Object ret = null;
    if (element instanceof Element == false)
    {
      return null;
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    List retList = new LinkedList();
    NodeList eList = ((Element) element).getChildNodes();
    boolean found = false;
    for (int k = 0; found == false && k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      findElements(n, elementName, attributes);
      if (n.getNodeType() == Node.ELEMENT_NODE)
      {
        if ((elementName.equals(n.getNodeName())) == true)
        {
          NamedNodeMap atMap = n.getAttributes();

          // The match is taken again from the NodeList by index, so the list holds the same node
          // as n.
          retList.add(eList.item(k));
        }
      }
    }
    return retList;
  }

  public final String getNodeName(Object element) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    return ((Element) element).getNodeName();
  }

  public final List getChildren() throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return getChildren(document_.getDocumentElement());
    }
    return null;
  }

  /**
   * Text, comment and other non-element children are included, so whitespace between tags appears
   * in the result.
   */
  public final List getChildren(Object element) throws Throwable
  {
    if (element instanceof Node == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    List retList = new LinkedList();
    NodeList eList = ((Node) element).getChildNodes();
    for (int k = 0; k < eList.getLength(); k++)
    {
      retList.add(eList.item(k));
    }
    return retList;
  }

  public final List getAllNodesWithTag(String elementName) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return getAllNodesWithTag(document_.getDocumentElement(), elementName);
    }
    return null;
  }

  /**
   * Unlike getAllNodesWithTagAnyWhere, this looks only at direct children.
   */
  public final List getAllNodesWithTag(Object element, String elementName) throws Throwable
  {
    Object ret = null;
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    List retList = new LinkedList();
    NodeList eList = ((Element) element).getChildNodes();
    for (int k = 0; k < eList.getLength(); k++)
    {
      Node n = eList.item(k);
      if ((n.getNodeType() == Node.ELEMENT_NODE) && (elementName.equals(n.getNodeName())) == true)
      {
        retList.add(n);
      }
    }
    return retList;
  }

  public final List getAllNodesWithTagAnyWhere(String elementName) throws Throwable
  {
    if (document_ != null && document_.getDocumentElement() != null)
    {
      return getAllNodesWithTagAnyWhere(document_.getDocumentElement(), elementName);
    }
    return null;
  }

  public final List getAllNodesWithTagAnyWhere(Object parent, String elementName) throws Throwable
  {
    if (parent instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || parent == null)
    {
      fail("document or element is null ");
    }

    List retList = new LinkedList();
    // getElementsByTagName returns all descendants in document order, at any depth, but never
    // parent itself.
    NodeList eList = ((Element) parent).getElementsByTagName(elementName);
    for (int k = 0; k < eList.getLength(); k++)
    {
      retList.add(eList.item(k));
    }
    return retList;
  }

  /**
   * Finds the first root child named elementName or creates it, so repeated calls return the same
   * element.
   */
  public Object openElement(String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    Object object = findElement(elementName, attrs);

    if (object == null)
    {
      // The duplicate check is skipped because the lookup above has just found nothing.
      object = addElement(elementName, attrs, true);
    }
    return object;
  }

  public Object openElement(Object parent, String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    Object object = findElement(parent, elementName, attrs);

    if (object == null)
    {
      object = addElement(parent, elementName, attrs, true);
    }
    return object;
  }

  public final Object addElement(String elementName, Properties attributes, boolean skipDuplicateKeyCheck) throws Throwable
  {
    if (document_ == null || document_.getDocumentElement() == null)
    {
      fail("document is null");
    }
    return addElement(document_.getDocumentElement(), elementName, attributes, skipDuplicateKeyCheck);
  }

  /**
   * The new element is always appended as the last child of parent. Set skipDuplicateKeyCheck to
   * false to refuse a second child whose attributes match those given.
   */
  public final Object addElement(Object parent, String elementName, Properties attributes, boolean skipDuplicateKeyCheck) throws Throwable
  {
    if (parent instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || parent == null)
    {
      fail("document is null");
    }
    // findElement may write an entry keyed by elementName into attributes, so after a failed check
    // the Properties passed in can hold an extra key.
    if (skipDuplicateKeyCheck == false)
    {
      Object found;
      if ((found = findElement(parent, elementName, attributes)) != null)
      {
        fail("duplicate keys:" + attributes.toString());
      }
    }
    // The element is built completely before it is attached, so an empty key or value aborts the
    // call with the tree unchanged.
    Element child = document_.createElement(elementName);

    Enumeration keys = attributes.keys();
    Enumeration values = attributes.elements();
    // Each key/value pair becomes one attribute. Properties cannot hold null values, so the
    // empty-value test effectively rejects only empty strings.
    while (keys.hasMoreElements() && values.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      String value = (String) values.nextElement();

      if (key == null || key.length() == 0)
      {
        fail("key name is empty ");
      }
      if (value == null || value.length() == 0)
      {
        fail("value for key '" + key + "' is empty ");
      }
      child.setAttribute(key, value);
    }
    ((Node) parent).appendChild(child);
    // The change flag is set only after the element has been attached, so a failed call leaves the
    // document counted as unchanged.
    objectChanged_ = true;
    return child;
  }

  public void removeElement(String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    removeElement(elementName, attrs);
  }

  public void removeElement(Object parent, String elementName) throws Throwable
  {
    if (elementName == null || elementName.length() == 0)
    {
      fail(" elementName is empty.");
    }
    Properties attrs = new Properties();
    removeElement(parent, elementName, attrs);
  }

  /**
   * Removes the first direct child of the root that findElement matches. Nothing happens if none
   * does.
   */
  public final void removeElement(String elementName, Properties attributes) throws Throwable
  {
    if (document_ == null || document_.getDocumentElement() == null)
    {
      fail("document is null ");
    }
    removeElement(document_.getDocumentElement(), elementName, attributes);
  }

  /**
   * Detaches any element except the document root. An element that already has no parent is left
   * alone, and the change flag is not set.
   */
  public final void removeElement(Object element) throws Throwable
  {
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }

    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || document_.getDocumentElement() == null)
    {
      fail("document is null ");
    }
    if (element == null)
    {
      fail("element is null ");
    }
    // Comparing by identity means only the actual root object is refused, not an element that
    // merely shares its tag name.
    if (element == document_.getDocumentElement())
    {
      fail(" the root to the document should not be removed");
    }

    Node parent = ((Element) element).getParentNode();
    if (parent != null)
    {
      parent.removeChild((Node) element);
      objectChanged_ = true;
    }
  }

  /**
   * Removes at most one element: the first direct child of parent that matches elementName and
   * attributes.
   */
  public final void removeElement(Object parent, String elementName, Properties attributes) throws Throwable
  {
    if (parent instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || parent == null)
    {
      fail("document or element is null ");
    }

    Object child = findElement(parent, elementName, attributes);

    // Only a child that findElement returns is removed.
    if (child != null)
    {
      ((Node) parent).removeChild((Node) child);
      objectChanged_ = true;
    }
  }

  /**
   * Under the DOM rules a missing attribute gives an empty string, never null.
   */
  public String getOneAttribute(Object element, String name) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    return new String(((Element) element).getAttribute(name));
  }

  /**
   * Returns a Properties with at most one entry: the attribute called name, if the element has
   * one.
   */
  public final Properties getAttribute(Object element, String name) throws Throwable
  {
    if (element instanceof Node == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    Properties attr = new Properties();
    NamedNodeMap atMap = ((Node) element).getAttributes();

    // The loop stops at the first match because attribute names are unique within one element.
    for (int k = 0; k < atMap.getLength(); k++)
    {
      if (name.equals(atMap.item(k).getNodeName()) == true)
      {
        attr.setProperty(atMap.item(k).getNodeName(), atMap.item(k).getNodeValue());
        break;
      }
    }
    return attr;
  }

  /**
   * Copies every attribute of element into a new Properties, so changing the result does not
   * affect the tree.
   */
  public final Properties getAttributes(Object element) throws Throwable
  {
    if (element instanceof Node == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    Properties attr = new Properties();
    NamedNodeMap atMap = ((Node) element).getAttributes();

    for (int k = 0; k < atMap.getLength(); k++)
    {
      attr.setProperty(atMap.item(k).getNodeName(), atMap.item(k).getNodeValue());
    }
    return attr;
  }

  /**
   * The flag is set before the DOM call, so if setAttribute throws, the document still counts as
   * changed.
   */
  public void setAttribute(Object element, String name, String value) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }
    objectChanged_ = true;
    ((Element) element).setAttribute(name, value);
  }

  /**
   * The name must not be empty. The value is written whether or not name is in allowedChangeKeys.
   */
  public final void setAttribute(Object element, Set allowedChangeKeys, String name, String value) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }
    if (name == null || name.length() == 0)
    {
      fail("key name is empty ");
    }
    if (allowedChangeKeys.contains(name) == true)
    {
      String oldValue = ((Element) element).getAttribute(name);
    }
    ((Element) element).setAttribute(name, value);
    objectChanged_ = true;
  }

  /**
   * Unlike addElement, empty values are accepted here, and only empty keys are rejected.
   */
  public final void setAttributes(Object element, Set allowedChangeKeys, Properties attributes) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    Enumeration keys = attributes.keys();
    Enumeration values = attributes.elements();
    while (keys.hasMoreElements() && values.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      String value = (String) values.nextElement();

      if (key == null || key.length() == 0)
      {
        fail("key name is empty ");
      }
      ((Element) element).setAttribute(key, value);
      // The flag is set once per attribute, so an empty Properties leaves the document counted as
      // unchanged.
      objectChanged_ = true;
    }
  }

  /**
   * Under the DOM rules, removing an attribute that does not exist is a no-op, but the document is
   * still marked changed.
   */
  public final void deleteAttribute(Object element, Set allowedChangeKeys, String name) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }

    ((Element) element).removeAttribute(name);
    objectChanged_ = true;
  }

  /**
   * Only the keys of attributes are used. Their values are ignored, and each named attribute is
   * removed if present.
   */
  public final void deleteAttributes(Object element, Set allowedChangeKeys, Properties attributes) throws Throwable
  {
    if (element instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || element == null)
    {
      fail("document or element is null ");
    }
    Enumeration keys = attributes.keys();

    while (keys.hasMoreElements())
    {
      String key = (String) keys.nextElement();

      if (key == null || key.length() == 0)
      {
        fail("key name is empty ");
      }
      ((Element) element).removeAttribute(key);
      objectChanged_ = true;
    }
  }

  /**
   * Debug dump to standard output that starts at the root element, indenting one space per level.
   */
  public final void printDocument()
  {
    printNode(document_, 0);
  }

  /**
   * Runs once from the constructor and sets document_, which every other method relies on.
   */
  private void parseFile(String filename) throws Throwable
  {
    try
    {
      // do not resolve external entities
      parser_.setFeature("http://xml.org/sax/features/external-general-entities", false);
      parser_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      // The parser is set up before parsing, so the feature flags apply to this parse.
      parser_.parse(filename);
      document_ = parser_.getDocument();
      if (document_ != null)
      {
        // Normalizing merges adjacent text nodes, so an element whose text was split during
        // parsing becomes a single text child, which the single-child tests rely on.
        document_.getDocumentElement().normalize();
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw e;
    }
    catch (Exception e2)
    {
      e2.printStackTrace();
      throw e2;
    }
  }

  private void printTabs(int d)
  {
    int j = 0;

    while (j < d)
    {
      System.out.print(" ");
      j++;
    }
  }

  /**
   * Handles only document, element and text nodes. Comments, processing instructions and other
   * node types print nothing.
   */
  private void printNode(Node n, int m)
  {
    Node p = null;

    switch (n.getNodeType())
    {
      case Node.DOCUMENT_NODE:
        Document doc = (Document) n;
        printNode(doc.getDocumentElement(), m);
      break;

      case Node.ELEMENT_NODE:
        printTabs(m);
        System.out.print("<" + n.getNodeName());
        NamedNodeMap map = n.getAttributes();
        // Attributes are printed as name,value pairs on the same line as the tag, one level deeper
        // in indentation.
        for (int i = 0; i < map.getLength(); i++)
        {
          printTabs(m + 1);
          System.out.print(map.item(i).getNodeName() + "," + map.item(i).getNodeValue());
        }
        // An element with no children prints as a self-closing tag. Otherwise its children are
        // printed one level deeper, followed by a closing tag.
        if (n.getFirstChild() == null)
        {
          System.out.println("/>");
        } else
        {
          printTabs(m);
          System.out.println(">");
          p = n.getFirstChild();
          while (p != null)
          {
            printNode(p, m + 1);
            p = p.getNextSibling();
          }
          printTabs(m);
          System.out.println("</" + n.getNodeName() + ">");
        }
      break;

      case Node.TEXT_NODE:
        printTabs(m + 1);
        System.out.println(n.getNodeValue());
      break;
    }
  }

  /**
   * Every validation error goes through here and ends as a checked Exception carrying msg, which
   * is why most public methods declare Throwable.
   */
  protected void fail(String msg) throws Throwable
  {
    Exception e = new Exception(msg);

    throw e;
  }

  /**
   * When save is false, no file is written and only the lock is released. With true, a read-only
   * instance fails before anything is released.
   */
  public final synchronized void close(boolean save) throws Throwable
  {
    if (save == true)
    {
      save();
    }
    removeLockFile();
  }

  /**
   * Writes the whole tree over the original file. Because removeLockFile clears writable_, any
   * update after a save fails until a new instance is created.
   */
  protected final synchronized void save() throws Throwable
  {
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    removeLockFile();
    // An unchanged document is not rewritten, but the lock has already been released by this
    // point.
    if (objectChanged_ == false)
    {
      return;
    }
    try
    {
      FileOutputStream fs = new FileOutputStream(aFile_);
      // A Crimson XmlDocument writes itself. Any other DOM goes through an identity Transformer,
      // which copies the tree to the stream unchanged.
      if (document_ instanceof XmlDocument)
      {
        XmlDocument xmlDoc = (XmlDocument) document_;
        xmlDoc.write(fs);
      } else
      {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(document_), new StreamResult(fs));
      }
      fs.close();
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
      throw e1;
    }
    catch (Exception e2)
    {
      e2.printStackTrace();
      throw e2;
    }
    catch (Throwable e3)
    {
      e3.printStackTrace();
      throw e3;
    }
  }

  /**
   * Adds a PRODUCT element under the root with the NAME, RELEASE and FORMAT attributes, and fails
   * if an identical one already exists.
   */
  private final Object testAddElement(String name, String release, String format, Properties attributes) throws Throwable
  {
    Properties p = new Properties();

    p.setProperty("NAME", name);
    p.setProperty("RELEASE", release);
    p.setProperty("FORMAT", format);
    return addElement("PRODUCT", p, false);
  }

  /**
   * Finds a COMPONENT child of pack by its NAME or adds one. The duplicate check runs again,
   * although the lookup has just returned nothing.
   */
  Object testAddComponent(Object pack, String name, Properties attributes) throws Throwable
  {
    boolean skipDubleChk = false;
    Properties p = new Properties();

    p.setProperty("NAME", name);
    Element comp = (Element) findElement(pack, "COMPONENT", p);

    if (comp == null)
    {
      comp = (Element) addElement(pack, "COMPONENT", p, skipDubleChk);
    }
    return comp;
  }

  /**
   * Keeps only the first dot-separated label of the host name, e.g. "host.domain" gives "host". A
   * name without dots is returned whole.
   */
  public static final String getLocalHostName() throws Throwable
  {
    InetAddress localInstance = InetAddress.getLocalHost();
    String iName = localInstance.getHostName();
    StringTokenizer token = new StringTokenizer(iName, ".");
    String shortName = new String(token.nextToken());

    return shortName;
  }

  public String toString()
  {
    String ret = new String("null");

    if (parser_ != null)
    {
      ret = parser_.toString();
    }

    return "";
  }

  static void testReadOnly() throws Throwable
  {
  }

  public final Object getDocument() throws Throwable
  {
    return document_;
  }

  public final Object addElement(String elementName, Properties attributes, boolean skipDuplicateKeyCheck, boolean insertAsFirstElement) throws Throwable
  {
    if (document_ == null || document_.getDocumentElement() == null)
    {
      fail("document is null");
    }
    return addElement(document_.getDocumentElement(), elementName, attributes, skipDuplicateKeyCheck, insertAsFirstElement);
  }

  /**
   * Same as the four-argument addElement, except that insertAsFiratElement puts the new element
   * before all existing children, or appends it when parent has none.
   */
  public final Object addElement(Object parent, String elementName, Properties attributes, boolean skipDuplicateKeyCheck, boolean insertAsFiratElement) throws Throwable
  {
    if (parent instanceof Element == false)
    {
      fail("incorrect object type, expected type Element");
    }
    if (writable_ == false)
    {
      fail("file is read only can not update");
    }
    if (document_ == null || parent == null)
    {
      fail("document is null");
    }
    if (skipDuplicateKeyCheck == false)
    {
      Object found;
      if ((found = findElement(parent, elementName, attributes)) != null)
      {
        fail("duplicate keys:" + attributes.toString());
      }
    }
    Element child = document_.createElement(elementName);

    Enumeration keys = attributes.keys();
    Enumeration values = attributes.elements();
    while (keys.hasMoreElements() && values.hasMoreElements())
    {
      String key = (String) keys.nextElement();
      String value = (String) values.nextElement();

      if (key == null || key.length() == 0)
      {
        fail("key name is empty ");
      }
      if (value == null || value.length() == 0)
      {
        fail("value for key '" + key + "' is empty ");
      }
      child.setAttribute(key, value);
    }
    if (insertAsFiratElement)
    {
      Node firstChild = ((Node) parent).getFirstChild();

      if (firstChild != null)
      {
        ((Element) parent).insertBefore(child, firstChild);
      } else
      {
        ((Element) parent).appendChild(child);
      }
    } else
    {
      ((Element) parent).appendChild(child);
    }
    objectChanged_ = true;
    return child;
  }

  public boolean isWritable()
  {
    return writable_;
  }
  /**
   * Recorded in every lock file so that a user who finds the lock can see who holds it.
   */
  private static final String USER_ = System.getProperty("user.name", "UNKNOWN USER");

  // the directory where the application has been launched
  private static final String DIRNAME_ = System.getProperty("user.dir", ".");
  /**
   * Null until the constructor's parse or createRoot supplies a document. Most lookups return null
   * or fail while it is missing.
   */
  private Document document_;
  /**
   * Each instance has its own parser, created with the field before the constructor calls
   * parseFile.
   */
  private DOMParser parser_ = new DOMParser();
  private java.io.File aFile_;
  private java.io.File lockFile_;
  /**
   * Set only when this instance has created the lock file itself, so an existing lock owned by
   * someone else is never deleted.
   */
  private boolean needToUnlinkLockFile_;
  /**
   * Set by every successful mutation and never cleared, which allows save to skip writing an
   * untouched document.
   */
  private boolean objectChanged_;
  /**
   * Starts as the constructor's needsWriteAccess and becomes false once the lock is released.
   */
  private boolean writable_;
  private String dirName_;
  private String fileName_;
}
