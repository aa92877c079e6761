package com.garridex.calnero.config;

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

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class provides a DOM XML parser functionality
 */
public class XmlParser {
	private Document document_ = null;
	private DocumentBuilder parser_ = null;
	private File aFile_ = null; // associated file
	private File lockFile_ = null; // a lock file
	private boolean writable_;

	/**
	 * Returns a new String, so callers never share the stored instance.
	 */
	protected String getDirName() {
		return new String(dirName_);
	}

	protected void finalize() {
		// be sure to remove an existing lock file
		removeLockFile();
	}

	/**
	 * Idempotent: the flag is cleared first, so repeated calls (close, save, finalize) delete the
	 * lock file at most once. Clearing writable_ means every update method fails after the lock is
	 * released.
	 */
	public final synchronized void removeLockFile() {
		if (needToUnlinkLockFile_ && lockFile_ != null) {
			needToUnlinkLockFile_ = false;
			writable_ = false;
			lockFile_.delete();
		}
	}

	private synchronized void lockFile(String dirName, String fileName)
			throws Throwable {
		try {

			// Only writable instances take a lock; a read-only parser never creates or checks the
			// lock file, so readers are not blocked by a writer.
			if (writable_) {
				// test whether the file is locked or not
				if ((lockFile_ = new File(dirName, fileName + ".lock")).exists()) {
					fail("lock file:" + lockFile_.getCanonicalPath() + " already exist");
				}
				// create a lock file
				Date today = new Date();
				// Set before the stream is opened, so removeLockFile deletes the file even if
				// writing the user line fails after creation.
				needToUnlinkLockFile_ = true;
				FileOutputStream fos = new FileOutputStream(lockFile_);
				// Registers removal at normal JVM exit as a backstop when close or removeLockFile
				// is never called.
				lockFile_.deleteOnExit();
				PrintWriter pw = new PrintWriter(fos);
				pw.println("File was locked by user: " + USER_ + " on "
						+ today.toString());
				pw.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			throw t;
		}
	}

	/**
	 * Call this method to create a document file ( Root of this document is
	 * rootName).
	 * 
	 * @param rootName
	 *            name of a root For this document
	 */
	public final Object createRoot(String rootName) throws Throwable {
		DocumentBuilderFactory factory = null;

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null) {
			factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			document_ = builder.newDocument(); // Create from whole cloth

			Element root = document_.createElement(rootName);
			document_.appendChild(root);
		} else {
			fail("Root element is already created");
		}
		objectChanged_ = true;
		// return handle for the root of a document
		return document_.getDocumentElement();
	}

	/**
	 * Call this method to find root of a document (package).
	 * 
	 * @return Object that represents a root of a document( package), or null
	 *         if there is no document
	 */
	public final Object getRoot() throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		} else {
			return document_.getDocumentElement();
		}
	}

	/**
	 * Return the value of an attribute with the given name from the element
	 * @param key attribute name
	 * @return value of the attribute in the element 
	 * @throws Throwable
	 */
	public String getOneAttribute(Object root, String key) throws Throwable {
		Element node = null;

		// The type check runs before the null check, so a null root is reported as the wrong type
		// rather than as null.
		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		node = (Element) root;
		return new String(node.getAttribute(key));
	}

	public final Properties getAttribute(Object root, String key) throws Throwable {
		Node node = null;
		Properties props = null;

		if (!(root instanceof Node))
				fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		props = new Properties();
		node = (Node) root;
		NamedNodeMap nnm = node.getAttributes();
		for (int i = 0; i < nnm.getLength(); i++) {
			if (key.equals(nnm.item(i).getNodeName())) {
				props.setProperty(nnm.item(i).getNodeName(), nnm.item(i)
						.getNodeValue());
				break;
			}
		}

		return props;
	}

	/**
	 * Returns all attributes of the given node
	 * @return Properties in the format of key&value
	 * @throws Throwable
	 */
	public final Properties getAttributes(Object root) throws Throwable {
		Node node;
		Properties props ;

		if (!(root instanceof Node))
				fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		props = new Properties();
		node = (Node) root;
		NamedNodeMap nnm = node.getAttributes();
		for (int i = 0; i < nnm.getLength(); i++) {
			props.setProperty(nnm.item(i).getNodeName(), nnm.item(i)
					.getNodeValue());
		}

		return props;
	}
	
	/**
	 * Sets the value of one attribute of the element
	 * @param key name of the attribute to be modified
	 * @throws Throwable 
	 */
	public void setAttribute(Object root, String key, String value)
			throws Throwable {
		Element node;
		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null || root == null) {
			fail("document or element is null ");
		}
		node = (Element) root;
		objectChanged_ = true;
		node.setAttribute(key, value);
	}

	/**
	 * Sets the value of the attribute specified
	 * @param root root of the tree which takes attribute
	 * @param attributesSet set of the attributes to be modified
	 * @param key name of the attribute to be modified
	 * @param value value of the attribute
	 * @throws Throwable 
	 */
	public final void setAttribute(Object root, Set attributesSet, String key,
			String value) throws Throwable {
		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		if (key == null || key.length() == 0) {
			fail("key name is empty ");
		} else if (attributesSet.contains(key)) {
			((Element) root).getAttribute(key);
		}
		
		((Element) root).setAttribute(key, value);
		objectChanged_ = true;
	}

	/**
	 * Updates or creates the values of the attributes all under root 
	 * @param root root of the tree which takes attributes
	 * @param attributesSet set of attributes to be modified
	 * @param props collection of the key and values of the attributes to be modified
	 * @throws Throwable 
	 */
	public final void setAttributes(Object root, Set attributesSet,
			Properties props) throws Throwable {

		if (!(root instanceof Element))
			fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		String key = null;
		String value = null;
		Enumeration e1 = props.keys();
		Enumeration e2 = props.elements();

		while (e1.hasMoreElements() && e2.hasMoreElements()) {
			key = (String) e1.nextElement();
			value = (String) e2.nextElement();
			if (key == null || key.length() == 0) {
				fail("key name is empty ");
			}
			((Element) root).setAttribute(key, value);
			objectChanged_ = true;
		}
	}
	
	public final void deleteAttribute(Object root, Set attributesSet, String key)
	throws Throwable {

		if (!(root instanceof Element))
			fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		((Element) root).removeAttribute(key);
		
		objectChanged_ = true;
	}

	public final void deleteAttributes(Object root, Set attributesSet,
			Properties props) throws Throwable {

		if (!(root instanceof Element))
			  fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}
		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		String key = null;
		Enumeration e1 = props.keys();

		while (e1.hasMoreElements()) {
			key = (String) e1.nextElement();
			if (key == null || key.length() == 0) {
				fail("key name is empty ");
			}
			((Element) root).removeAttribute(key);
			objectChanged_ = true;
		}
	}

	/**
	 * Searches the document for an element named elementName and stores its
	 * text value in props under elementName
	 * 
	 * @param elementName --
	 *            String representation
	 * @return the matching child of the document root, or null
	 */
	public Object findElement(String elementName, Properties props)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		}
		return findElement(document_.getDocumentElement(), elementName, props);
	}

	public Object getNodeValue(String elementName)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		}

		MyNode v = new MyNode();

		findNode(document_.getDocumentElement(), elementName, v);
		if (v.node != null) {
			return v.node.getNodeValue();
		}
		return null;
	}
	
	public void setNodeValue(String elementName, String value) throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return;
		}

		setNodeValue(document_.getDocumentElement(), elementName, value);
	}
	
	private void setNodeValue(Object root, String elementName, String value)
	throws Throwable {

		if (! (root instanceof Element) ) return;

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		Node node = null;
		boolean found = false;
		NodeList nlist = ((Element) root).getChildNodes();

		for (int i = 0; !found && i < nlist.getLength(); i++) {

			node = nlist.item(i);
			// Descends before testing the current node, so a matching descendant is updated first.
			// The return below leaves only the current level; sibling subtrees at higher levels
			// are still visited, so several matches can be updated.
			setNodeValue(node, elementName, value);

			if ((node.getNodeType() == Node.ELEMENT_NODE) &&
				elementName.equals(node.getNodeName())) {

				// Only an element whose sole child is a text node is updated; an empty element or
				// one with mixed content matches but is left unchanged, and the search still
				// stops.
				if (node.getChildNodes().getLength() == 1) {
					node.getChildNodes().item(0).setNodeValue(value);
					objectChanged_ = true;
				}
				return;
			}
		}// end for i

		return;
	}
	
	public void setNodeValue(String elementName, String parentName, String value)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return ;
		}

		setNodeValue(document_.getDocumentElement(), elementName, parentName, value);

		return ;
	}

	private void setNodeValue(Object root, String elementName, String parentName, String value)
	throws Throwable {

		if (!(root instanceof Element))
				return ;

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		Node node = null;
		boolean found = false;
		NodeList nlist = ((Element) root).getChildNodes();

		for (int i = 0; !found && i < nlist.getLength(); i++) {

			node = nlist.item(i);
			setNodeValue(node, elementName, parentName, value);

			// Matches only elements named elementName whose direct parent is named parentName.
			if (node.getNodeType() == Node.ELEMENT_NODE
					&& parentName.equals(node.getParentNode().getNodeName())) {
				if (node.getNodeType() == Node.ELEMENT_NODE
						&& elementName.equals(node.getNodeName())) {

					if (node.getChildNodes().getLength() == 1) {
						node.getChildNodes().item(0).setNodeValue(value);
						objectChanged_ = true;
					}
					return ;
				}
			}
		}// end for i

		return ;
	}
	
	public final void findNode(Object root, String elementName, MyNode v)
			throws Throwable {

		if (! (root instanceof Element) ) return;

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		Node node = null;
		boolean found = false;
		NodeList nlist = ((Element) root).getChildNodes();

		for (int i = 0; !found && i < nlist.getLength(); i++) {

			node = nlist.item(i);
			// The result is shared through v, so a later match elsewhere in the tree overwrites an
			// earlier one; the last match visited wins.
			findNode(node, elementName, v);

			if ((node.getNodeType() == Node.ELEMENT_NODE) &&
				elementName.equals(node.getNodeName())) {

				if (node.getChildNodes().getLength() == 1) {
					v.node = node.getChildNodes().item(0);
				}
				return;
			}
		}// end for i

		return;
	}
	
	/**
	 * This function searches under root for an element having the name and
	 * stores its text value in props under elementName
	 * 
	 * @param root
	 *            -- Object walk starting from root
	 * @param elementName
	 *            -- String
	 * @param props
	 *            -- receives the text value of the element found
	 * @return the matching direct child of root, or null
	 * @throws Throwable 
	 */
	public final Object findElement(Object root, String elementName,
			Properties props) throws Throwable {

		if (!(root instanceof Element))
				return null;

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		Node node = null;
		boolean found = false;
		NodeList nlist = ((Element) root).getChildNodes();

		// found is never set, so the loop ends only through the return on a match or when the
		// children run out.
		for (int i = 0; !found && i < nlist.getLength(); i++) {

			node = nlist.item(i);
			// Only a direct child of root is returned; matches found deeper fill props but are not
			// returned. Any other key in props must be an attribute of the child with that value,
			// so a Name key picks the element with that Name.
			findElement(node, elementName, props);

			if (node.getNodeType() == Node.ELEMENT_NODE &&
				elementName.equals(node.getNodeName()) &&
				hasAttributes((Element) node, elementName, props)) {

				if (node.getChildNodes().getLength() == 1) {
                    props.setProperty(elementName, node.getChildNodes()
						.item(0).getNodeValue());
                }
                return node;
			}
		}// end for i

		return null;
	}

	private static boolean hasAttributes(Element e, String elementName, Properties props) {
		for (Enumeration keys = props.keys(); keys.hasMoreElements();) {
			String key = (String) keys.nextElement();
			if (!key.equals(elementName) && !props.getProperty(key).equals(e.getAttribute(key)))
				return false;
		}
		return true;
	}

	public List findElements(String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();
		return findElements(elementName, props);
	}

	public List findElements(Object root, String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();
		return findElements(root, elementName, props);
	}

	/**
	 * Call this method to find all elements with elementName for package. For
	 * document
	 * 
	 * @param elementName
	 * @return Set of elements with requested name otherwise (empty set) null
	 */
	public final List findElements(String elementName, Properties props)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			System.out.println(" bad document for elName=" + elementName
					+ " doc=" + document_ + "  ...returning null...");
			return null;
		} else {
			return findElements(document_.getDocumentElement(), elementName,
					props);
		}
	}

	/**
	 * Finds all elements that match elementName for a root 
	 * @param root --
	 *            Object to start from
	 * @param elementName --
	 *            String to find
	 * @param props
	 *            --- Set of key tuples
	 * @return List of object
	 * @throws Throwable 
	 */
	public final List findElements(Object root, String elementName,
			Properties props) throws Throwable {

		if (!(root instanceof Element))
				return null;

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		LinkedList ll = new LinkedList();
		Node node = null;
		boolean found = false;
		NodeList nlist = ((Element) root).getChildNodes();

		for (int i = 0; !found && i < nlist.getLength(); i++) {

			node = nlist.item(i);
			// The recursive result is discarded, so only direct children of root are collected;
			// deeper matches are searched but not kept.
			findElements(node, elementName, props);

			if (node.getNodeType() == Node.ELEMENT_NODE &&
				elementName.equals(node.getNodeName())) {
				// The attribute map is fetched but not used; props is not filled either.
				NamedNodeMap nnm = node.getAttributes();
				ll.add(nlist.item(i));
			}
		}// end for i

		return ll;
	}

	public final String getNodeName(Object root) throws Throwable {

		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		Element e = (Element) root;
		return e.getNodeName();
	}

	public final List getChildren() throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		} else {
			return getChildren(document_.getDocumentElement());
		}
	}

	/**
	 * For a root returns all 1st level nodes
	 * 
	 * @param root --
	 *            Object that should be specified
	 * @return List of objects contained by this root
	 * @throws Throwable 
	 */
	public final List getChildren(Object root) throws Throwable {

		if (!(root instanceof Node))
				fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		LinkedList ll = new LinkedList();
		NodeList list = ((Node) root).getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			ll.add(list.item(i));
		}
		return ll;
	}

	public final List getAllNodesWithTag(String tagName) throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		} else {
			return getAllNodesWithTag(document_.getDocumentElement(), tagName);
		}
	}

	/**
	 * Only the direct children of root are examined; use getAllNodesWithTagAnyWhere for the whole
	 * subtree.
	 */
	public final List getAllNodesWithTag(Object root, String tag)
			throws Throwable {

		if (!(root instanceof Element))
			fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		LinkedList ll = new LinkedList();
		Node node = null;
		NodeList nlist = ((Element) root).getChildNodes();

		for (int i = 0; i < nlist.getLength(); i++) {

			node = nlist.item(i);

			if (node.getNodeType() == Node.ELEMENT_NODE &&
				tag.equals(node.getNodeName())) {
				ll.add(node);
			}
		}// end for i

		return (List) ll;
	}

	/**
	 * 
	 * Finds all for a tag name in the entire document tree
	 * 
	 * @param tag
	 *            -- find all objects that match
	 * @return List of objects
	 * @see org.w3c.dom.Element#getElementsByTagName
	 */
	public final List getAllNodesWithTagAnyWhere(String tag)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			return null;
		} else {
			return getAllNodesWithTagAnyWhere(document_.getDocumentElement(), tag);
		}

	}

	/**
	 * Finds all for a given root by tag name
	 * 
	 * @param root
	 * @param tag
	 * @return List of objects matching tag for a root
	 * @see org.w3c.dom.Element#getElementsByTagName
	 * @throws Throwable 
	 */
	public final List getAllNodesWithTagAnyWhere(Object root, String tag)
			throws Throwable {

		if (!(root instanceof Element))
			fail( "incorrect object type, expected type Element");

		if (document_ == null || root == null) {
			fail("document or element is null ");
		}

		LinkedList ll = new LinkedList();
		// getElementsByTagName returns a live list, so it is copied into a LinkedList, giving
		// callers a snapshot that later tree edits do not change.
		NodeList nlist = ((Element) root).getElementsByTagName(tag);

		for (int i = 0; i < nlist.getLength(); i++) {
			ll.add(nlist.item(i));
		}// end for i

		return (List) ll;
	}

	public Object openElement(String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();

		props.clear();
		Object olde = findElement(elementName, props);
		if (olde == null) {
			// before we add element, check some fields
			boolean skip = true;
			olde = addElement(elementName, props, skip);
		}
		return olde;
	}

	public Object openElement(Object root, String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();

		props.clear();
		Object olde = findElement(root, elementName, props);
		if (olde == null) {
			// before we add element, check some fields
			boolean skip = true;
			olde = addElement(root, elementName, props, skip);
		}
		return olde;
	}

	public void removeElement(String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();

		props.clear();
		removeElement(elementName, props);
	}

	/**
	 * Remove element
	 * 
	 * @param elementName --
	 *            String
	 */
	public void removeElement(Object root, String elementName) throws Throwable {

		if (elementName == null || elementName.length() == 0) {
			fail(" elementName is empty.");
		}
		Properties props = new Properties();

		props.clear();
		removeElement(root, elementName, props);
	}

	/**
	 * Removes the element named elementName under the document root
	 * 
	 * @param elementName --
	 *            element name to be removed
	 * @throws Throwable 
	 */
	public final void removeElement(String elementName, Properties props)
			throws Throwable {
		if (document_ == null || document_.getDocumentElement() == null) {
			fail("document is null ");
		}
		removeElement(document_.getDocumentElement(), elementName, props);
	}

	public final void removeElement(Object e) throws Throwable {
		if (!writable_) {
			fail("file is read only can not update");
		}

		if (!(e instanceof Element))
			fail( "incorrect object type, expected type Element");

		if (document_ == null || document_.getDocumentElement() == null) {
			fail("document is null ");
		}

		if (e == null) {
			fail("element is null ");
		}
		// The document element must stay, because every root-based lookup starts from it.
		if (e == document_.getDocumentElement()) {
			fail(" the root to the document should not be removed");
		}

		Node parent = ((Node) e).getParentNode();
		if (parent != null) {
			parent.removeChild((Node) e);
			objectChanged_ = true;
		}
	}

	
	public final void removeElement(Object parent, String elementName,
			Properties props) throws Throwable {

		if (!(parent instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}

		if (document_ == null || parent == null) {
			fail("document or element is null ");
		}

		Object olde = findElement(parent, elementName, props);
		if (olde != null) {
			((Node) parent).removeChild((Node) olde);
			objectChanged_ = true;
		}

	}

	/**
	 * add an element
	 * 
	 * @param elementName --
	 *            element to be added
	 * @param props
	 *            -- set of key value tuples of attributes
	 * @return Object representing an element added
	 * @throws Throwable 
	 */
	public final Object addElement(String elementName, Properties props,
			boolean skip) throws Throwable {

		if (document_ == null || document_.getDocumentElement() == null) {
			fail("document is null");
		}

		return addElement(document_.getDocumentElement(), elementName,
				props, skip);
	}

	/**
	 * Add an element under a root keeping in mind that duplicate keys are not allowed
	 * @param root
	 * @param elementName
	 * @param props
	 * @param skip
	 * @return Object representing an element added
	 * @throws Throwable 
	 */
	public final Object addElement(Object root, String elementName,
			Properties props, boolean skip) throws Throwable {

		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}

		if (document_ == null || root == null) {
			fail("document is null");
		}

		// With skip false, an existing child of root with the same name is rejected as a
		// duplicate.
		if (!skip) {
			// before we add element, check some fields
			Object e = findElement(root, elementName, props);
			if (e != null) {
				fail("duplicate keys:" + props.toString());
			}
		}

		String key = null;
		String value = null;
		Element newElement = document_.createElement(elementName);

		Enumeration e1 = props.keys();
		Enumeration e2 = props.elements();

		// keys() and elements() of the same Hashtable enumerate in matching order, so each key
		// pairs with its own value. Values must be non-empty here, while setAttributes accepts
		// empty values.
		while (e1.hasMoreElements() && e2.hasMoreElements()) {
			key = (String) e1.nextElement();
			value = (String) e2.nextElement();
			if (key == null || key.length() == 0) {
				fail("key name is empty ");
			}
			if (value == null || value.length() == 0) {
				fail("value for key '" + key + "' is empty ");
			}
			newElement.setAttribute(key, value);
		}

		((Element) root).appendChild((Node) newElement);
		objectChanged_ = true;
		return (Object) newElement;
	}

	public final void printDocument() {
		printNode(document_, 0);
	}

	private void parseFile(String uri) throws Throwable {
		try {
			document_ = parser_.parse(uri);
			if (document_ != null) {
				// Merges adjacent text nodes, so the single-child text checks in findNode,
				// findElement and setNodeValue see one text node where the parser split the text
				// into several.
				document_.getDocumentElement().normalize();
			}
		} catch (IOException io) {
			io.printStackTrace();
			throw io;
		} catch (Exception se) {
			se.printStackTrace();
			throw se;
		}
	}

	private void printTabs(int ntabs) {
		for (int tt = 0; tt < ntabs; tt++) {
			System.out.print(" ");
		}
	}

	/**
	 * CDATA sections are skipped on purpose, and comments and other node types print nothing; the
	 * output is a readable tree dump, not well-formed XML.
	 */
	private void printNode(Node node, int level) {

		switch (node.getNodeType()) {
		case Node.DOCUMENT_NODE:
			Document document = (Document) node;
			printNode(document.getDocumentElement(), level);
			break;
		case Node.ELEMENT_NODE:
			printTabs(level);
			System.out.print("<" + node.getNodeName());
			NamedNodeMap nm = node.getAttributes();
			for (int k = 0; k < nm.getLength(); k++) {
				printTabs(level + 1);
				System.out.print(nm.item(k).getNodeName() + ","
						+ nm.item(k).getNodeValue());
			}
			if (node.getFirstChild() == null) {
				System.out.println("/>");
				break;
			}

			printTabs(level);
			System.out.println(">");
			Node child = node.getFirstChild();
			while (child != null) {
				printNode(child, level + 1);
				child = child.getNextSibling();
			}
			printTabs(level);
			System.out.println("</" + node.getNodeName() + ">");

			break;
		case Node.CDATA_SECTION_NODE:

			break;
		case Node.TEXT_NODE:
			printTabs(level + 1);
			System.out.println(node.getNodeValue());
			break;

		}

	}

	/**
	 * Every validation failure becomes a RegistryException, so callers can catch that type apart
	 * from parser or I/O errors.
	 */
	protected void fail(String msg) throws Throwable {

		throw new RegistryException(msg);
	}

	/**
	 * Constructor
	 * 
	 * @param dirName -
	 *            path to the directory
	 * @param filename -
	 *            a file name associated with a package; and for it we will
	 *            search in path dirName
	 * @param rootName -
	 *            a name that will be as a root for a document
	 * @param writable
	 *            true -- a caller wants to be able to modify a file and right
	 *            now for gettting exclusive access tries to create a file that
	 *            is locked for all others that also want write permission false --
	 *            a caller wants read only access
	 * @exception Throwable 
	 * 
	 * @exception RegistryException -
	 *                is thrown about failure
	 */
	public XmlParser(String dirName, String filename, String rootName, boolean writable)
			throws Throwable {
		dirName_ = dirName; // store the directory for future use also
		fileName_ = filename;
		document_ = null;
		parser_ = null;

		// gettting exclusive access tries to create a file that is locked for
		// all others that also want write permission
		// if a file exists we only can read it for a user
		needToUnlinkLockFile_ = false;
		writable_ = writable;
		lockFile_ = null;
		// Takes the lock before the data file is read, so a writable instance fails here if
		// another writer's lock file already exists; read-only instances skip locking entirely.
		lockFile(dirName_, filename);
		aFile_ = new File(dirName, filename);
        // A zero length means either a missing or an empty file; only the missing case is handled
        // below, so an existing empty file leaves document_ null and no root is created.
        if (aFile_.length() > 0) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			// Validation is on, so the file is checked against a DTD it declares while parsing.
			factory.setValidating(true);
			String uri = new String("file:" + aFile_.getPath());

			parser_ = factory.newDocumentBuilder();
			// parse a file
			parseFile(uri);
        } else {
            if (aFile_.exists() == false) {
                if (writable_) {
                    // add this package name to the document
                    createRoot(rootName);
                    // well we do not save anything here
                } else {
                    fail(aFile_.getCanonicalPath() + " does not exist");
                }
            }
        }
    }

	// here only we will specify a file name; no lock file is created
	public XmlParser(String fileName, boolean writable) throws Throwable {

		aFile_ = new File(fileName);
		dirName_ = aFile_.getParent();
		fileName_ = aFile_.getName();
		document_ = null;
		parser_ = null;
		needToUnlinkLockFile_ = false;
		writable_ = writable;
		lockFile_ = null;

		if (aFile_.length() > 0) {
			DocumentBuilderFactory factory = DocumentBuilderFactory
					.newInstance();
			factory.setValidating(true);
			String uri = new String("file:" + aFile_.getPath());

			parser_ = factory.newDocumentBuilder();
			parseFile(uri);
		} else {
			// Unlike the other constructor, a missing file opened writable gets no root here, so
			// document_ stays null until createRoot is called.
			if (aFile_.exists() == false && !writable_) {
				fail(aFile_.getCanonicalPath() + " does not exist");
			}
		}
	}

	/**
	 * Optionally saves the document and then removes the lock file.
	 * 
	 * @param save --
	 *            if true then save data otherwise doesn't
	 * @exception Throwable 
	 */
	public final synchronized void close(boolean save) throws Throwable {
		if (save) {
			save();
		}
		removeLockFile();
	}

	/**
	 * Save a file, used only when an object has been created with a writable
	 * true
	 * 
	 * @exception Throwable 
	 */
	protected final synchronized void save() throws Throwable {
		if (!writable_) {
			fail("file is read only can not update");
		}
		// The lock is released before writing and writable_ is cleared, so after one save this
		// instance can no longer be modified or saved again, and another writer may open the file
		// while the transform below is still running.
		removeLockFile();
		// Nothing is written when no mutating method ran, so an unchanged document keeps the file
		// byte-for-byte as it was.
		if (!objectChanged_) {
			return;
		}

		try {
			TransformerFactory factory = TransformerFactory.newInstance();
			Transformer transformer = factory.newTransformer();
			Properties prop = transformer.getOutputProperties();
			// Writes in the platform default encoding taken from file.encoding, so the saved
			// file's encoding depends on the JVM that saves it.
			prop.setProperty("encoding", System.getProperty("file.encoding"));
			prop.setProperty("indent", "yes");
			transformer.setOutputProperties(prop);
			transformer.transform(new DOMSource(document_), new StreamResult(
					aFile_));
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		} catch (Throwable t) {
			t.printStackTrace();
			throw t;
		}

	}

	private boolean objectChanged_ = false;

	private final Object testAddElement(String productName, String release,
			String buildId, Properties p) throws Throwable {
		Properties props = new Properties();
		props.setProperty("NAME", productName);
		props.setProperty("RELEASE", release);
		props.setProperty("FORMAT", buildId);
		boolean weCheck = false;
		return addElement("PRODUCT", props, weCheck);
	}

	Object testAddComponent(Object pkg, String component, Properties pkgP)
			throws Throwable {

		Properties p = new Properties();
		p.setProperty("NAME", component);
		boolean exists = false;
		Element e = (Element) findElement(pkg, "COMPONENT", p);
		if (e == null) {
			boolean weCheck = false;
			e = (Element) addElement(pkg, "COMPONENT", p, weCheck);
		}
		return e;
	}

	private static final String USER_ = System.getProperty("user.name",
			"UNKNOWN USER");
	private static final String DIRNAME_ = System.getProperty("user.dir", ".");
	
	public static final String getLocalHostName() throws Throwable {
		InetAddress inetAddr;

		inetAddr = InetAddress.getLocalHost();
		// Keeps only the text before the first dot, for example "host.example.org" gives "host".
		// An empty host name makes nextToken throw NoSuchElementException.
		StringTokenizer st = new StringTokenizer(inetAddr.getHostName(), ".");
		return new String(st.nextToken());
	}

	public String toString() {

		if (parser_ != null)
			return parser_.toString();

		return new String("null");
	}

	static void testReadOnly() throws Throwable {
		XmlParser es = new XmlParser(
				"/home/sample/xerces-1_1_2/data",
				"personal.xml", "ROOT", false);
		es.printDocument();
	}

	static void testCreateNew() throws Throwable {
		XmlParser es = new XmlParser(DIRNAME_, "test.xml", "ROOT", true);
		try {
			Properties p = new Properties();
			p.setProperty("tmp", "attr");
			Object o = es.testAddElement("sample", "rel", "for", p);
			es.testAddComponent(o, "WLS", p);
			es.testAddComponent(o, "WLS2", p);
			// Adds the same component a second time to check the behaviour of a repeated add.
			es.testAddComponent(o, "WLS2", p);
			es.printDocument();
			es.save();
		} catch (Throwable t) {
			t.printStackTrace();
		} finally {
			// close(false) only releases the lock here, since save above has already written the
			// file and released it.
			es.close(false);
		}
	}

	public static void main(String[] args) {
		// usually we open file in the readOnly mode, in case we need to
		// update we make a new call (constructor)
		try {
			testReadOnly();
			testCreateNew();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public final Object getDocument() throws Throwable {
		return document_;
	}

	public final Object addElement(String elementName, Properties props,
			boolean skip, boolean bAtTheBegining) throws Throwable {

		if (document_ == null || document_.getDocumentElement() == null) {
			fail("document is null");
		}

		return addElement(document_.getDocumentElement(), elementName, props,
				skip, bAtTheBegining);
	}

	/**
	 * Add an element under a root keeping in mind that duplicate keys are not allowed
	 * @param root
	 * @param elementName
	 * @param props
	 * @param skip
	 * @return Object representing an element added
	 * @throws Throwable 
	 */
	public final Object addElement(Object root, String elementName,
			Properties props, boolean skip, boolean bAtTheBegining)
			throws Throwable {

		if (!(root instanceof Element))
				fail( "incorrect object type, expected type Element");

		if (!writable_) {
			fail("file is read only can not update");
		}

		if (document_ == null || root == null) {
			fail("document is null");
		}

		if (!skip) {
			// before we add element, check some fields
			Object e = findElement(root, elementName, props);
			if (e != null) {
				fail("duplicate keys:" + props.toString());
			}
		}

		String key = null;
		String value = null;
		Element newElement = document_.createElement(elementName);

		Enumeration e1 = props.keys();
		Enumeration e2 = props.elements();

		while (e1.hasMoreElements() && e2.hasMoreElements()) {
			key = (String) e1.nextElement();
			value = (String) e2.nextElement();
			if (key == null || key.length() == 0) {
				fail("key name is empty ");
			}
			if (value == null || value.length() == 0) {
				fail("value for key '" + key + "' is empty ");
			}
			newElement.setAttribute(key, value);
		}

		// Places the new element as the first child of root, before any whitespace text node, or
		// appends it when root has no children.
		if (bAtTheBegining) {
			// we need to insert this element at the front
			Node fc = ((Node) root).getFirstChild();
			if (fc != null) {
				((Element) root).insertBefore(newElement, fc);
			} else {
				((Element) root).appendChild((Node) newElement);
			}
		} else {
			((Element) root).appendChild((Node) newElement);
		}

		objectChanged_ = true;
		return (Object) newElement;
	}

	public boolean isWritable() {
		return writable_;
	}

	private boolean needToUnlinkLockFile_;
	private String dirName_;
	private String fileName_;
}
