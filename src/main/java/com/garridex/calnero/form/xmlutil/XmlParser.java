/*
 * Wraps one XML file as a DOM document that callers read and edit through untyped Object handles.
 * The constructor parses the file with Xerces. When the file is opened for update, the constructor
 * also creates a sibling ".lock" file and fails if one already exists. The lock is released by
 * close, save, removeLockFile or finalization. Most lookups scan direct children by element name
 * and attribute Properties. Most edits require the writable flag and mark the document as changed,
 * so save rewrites the file only when something changed. Validation failures surface through fail,
 * which throws a plain Exception.
 */
package com.garridex.calnero.form.xmlutil;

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

import org.apache.crimson.tree.XmlDocument;
import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * XML parser class
 *
 */
public class XmlParser {
	/**
	 * Written into the lock file text so a blocked writer can see which account holds the lock.
	 */
	private static final String USER_ = System.getProperty("user.name","UNKNOWN USER");
	private static final String DIRNAME_ = System.getProperty("user.dir",".");

	/**
	 * Cleared by removeLockFile, so once the lock is released every method that checks it fails as
	 * read-only.
	 */
	private boolean writable_;
	/**
	 * Set by each edit made through this class; save writes the file only when it is true.
	 */
	private boolean objectChanged_;
	private String fileName_;
	private String dirName_;
	private Document document_;
	private DOMParser parser_;
	private File aFile_;
	private File lockFile_;
	/**
	 * True only between creating the lock file and deleting it, so the deletion happens at most
	 * once per instance.
	 */
	private boolean needToUnlinkLockFile_;

	/**
	 * Parses the file at construction, so a missing or malformed file makes the constructor throw;
	 * with openForUpdate the file is also locked for writing.
	 */
	public XmlParser(String theFilename, boolean openForUpdate) throws Throwable {
		parser_=new DOMParser();
		// Parsing runs first, so a missing or malformed file throws before any lock file exists.
		parseFile(theFilename);
		aFile_=new File(theFilename);
		fileName_=aFile_.getName();
		dirName_=aFile_.getAbsoluteFile().getParent();
		// writable_ must be set before lockFile runs, because lockFile returns without locking
		// when it is false.
		writable_=openForUpdate;
		lockFile(dirName_,fileName_);
	}
	protected String getDirName()
	{
		// Absolute parent directory of the path given to the constructor.
		return new String(dirName_);
	}
	protected void finalize()
	{
		// Releases a lock the owner never closed when the garbage collector finalizes the
		// instance.
		removeLockFile();
	}
	public final synchronized void  removeLockFile()
	{
		// Only the first call after locking does any work; later calls, and calls on read-only
		// instances, do nothing.
		if(needToUnlinkLockFile_ && lockFile_!=null)
		{
			needToUnlinkLockFile_=false;
			// Dropping writable_ makes the instance read-only, so edits after close or save fail
			// instead of touching a file that is no longer locked.
			writable_=false;
			lockFile_.delete();
		}
	}
	private synchronized void lockFile(String dirName, String fileName) throws Throwable
	{

		try {
			if(!writable_)
				return;
			// The lock sits beside the data file with ".lock" appended, e.g. form.xml gets
			// form.xml.lock.
			lockFile_=new File(dirName,fileName+".lock");
			// An existing lock file, whoever left it, makes construction fail with the lock's
			// canonical path in the message.
			if(lockFile_.exists()) 
				fail("lock file:"+lockFile_.getCanonicalPath()+" already exist");
			
			Date date = new Date();
			// Set before the file is written, so a failure while writing still lets removeLockFile
			// delete a partly written lock.
			needToUnlinkLockFile_=true;
			FileOutputStream file1Stream = new FileOutputStream(lockFile_);
            // Registers deletion at normal JVM exit as a backstop for when close is never called.
            lockFile_.deleteOnExit();
			PrintWriter message1Writer = new PrintWriter(file1Stream);
			StringBuffer message2=new StringBuffer();
			message2.append("File was locked by user: "+USER_+ " on "+ date.toString());
			message1Writer.println(message2.toString());
			message1Writer.close();
			
		} catch (IOException exception) {
			// Each failure is printed and then rethrown unchanged, so callers still see the
			// original exception.
			exception.printStackTrace();
			throw exception;
		} catch (Exception exception) {
			exception.printStackTrace();
			throw exception;
        } catch (Throwable throwable) {
 			 throwable.printStackTrace();
			throw throwable;
		} 

	}

	public final Object createRoot(String rootElName) throws Throwable
	{
		// Read-only instances fail before the document is touched.
		if(!writable_) fail("file is read only can not update");
		// Works only when no document is held; if one is already present this fails, and the
		// existing document is never replaced.
		if( document_== null)
		{
			// Builds an empty document through JAXP, so its concrete class is whatever the
			// configured factory supplies.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder	   builder = factory.newDocumentBuilder();
			document_ = builder.newDocument();
			Element root =document_.createElement(rootElName);
			document_.appendChild(root);	
		}
		else
			fail("Root element is already created");
		objectChanged_=true;
		return document_.getDocumentElement();
	}
	public final Object getRoot() throws Throwable
	{
		// Yields the root element, or null when there is no document or the document lacks a root
		// element.
		if(document_!=null && document_.getDocumentElement()!=null)
			return document_.getDocumentElement();
		return null;
	}
	public List findElements(String elName) throws Throwable
	{
		if(elName==null || elName.length()==0)
			fail(" elementName is empty.");
		// An empty Properties carries no attribute filter.
		Properties attr = new Properties();
		return findElements(elName,attr);
	}
	public List findElements(Object el, String elName) throws Throwable
	{
		if(elName==null || elName.length()==0)
			fail(" elementName is empty.");
		Properties attr = new Properties();
		return findElements(el,elName,attr);
	}
	public Object findElement(String elName,Properties attr) throws Throwable
	{
		// Only direct children of the root element are searched; see the three-argument
		// findElement.
		if(document_==null || document_.getDocumentElement()==null)
			return null;
		
		return findElement(document_.getDocumentElement(),elName,attr);
	}
	public Object getNodeValue(String nodeName) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return null;
		// The holder receives the single child of a matching element, and that child's value is
		// returned; for a text child this is the text, e.g. <id>42</id> yields "42".
		MyNode myNode= new MyNode();
		// findNode visits children in order and descends into each child before testing it, so a
		// match found deep under an earlier sibling is overwritten by a later direct-child match.
		findNode(document_.getDocumentElement(),nodeName,myNode);
	
		if(myNode.node!=null)
			return myNode.node.getNodeValue();
		else
			return null;
			
	}
	public void setNodeValue(String nodeName,String nodeValue) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return;
		// Elements named nodeName can be updated at any depth below the root, not only the first
		// one found.
		setNodeValue(document_.getDocumentElement(),nodeName,nodeValue);
	}
	private void setNodeValue(Object root,String nodeName,String nodeValue) throws Throwable
	{
		
		
		// Non-element nodes such as text are skipped, which ends the recursion at the leaves.
		if( !(root instanceof Element) )
			return;
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		boolean found=false;
		for(int i=0;!found && i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			// Recursing before the name test means matches inside earlier siblings' subtrees are
			// all updated; e.g. a root with children <a><x>1</x></a> and <x>2</x> gets both x
			// values set.
			setNodeValue(curNode,nodeName,nodeValue);
			if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeName.equals(curNode.getNodeName()))
			{
				// Only an element with exactly one child is changed; that child, normally a text
				// node, receives the new value, while empty or mixed elements are left alone and
				// still count as handled.
				if(curNode.getChildNodes().getLength()==1)
				{
					curNode.getChildNodes().item(0).setNodeValue(nodeValue);
					objectChanged_=true;
				}
				// Returning after the first direct-child match stops the scan at this level, so
				// later siblings with the same name keep their values.
				return;
			}
		}		

	}	
	public void setNodeValue(String nodeName,String nodeParentName,String nodeValue) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return;
		// Updates elements named nodeName whose parent element is named nodeParentName, at any
		// depth below the root.
		setNodeValue(document_.getDocumentElement(),nodeName,nodeParentName,nodeValue);

	}	
	private void setNodeValue(Object root,String nodeName,String nodeParentName,String nodeValue) throws Throwable
	{
		if( !(root instanceof Element) )
			return;
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		boolean found=false;
		for(int i=0;!found && i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			setNodeValue(curNode,nodeName,nodeParentName,nodeValue);
			// curNode's parent is always root here, so this test compares root's name with
			// nodeParentName; e.g. setNodeValue("x","a","9") changes the x in <a><x>1</x></a> but
			// not an x that sits directly under another element.
			if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeParentName.equals(curNode.getParentNode().getNodeName()))
			{
				if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeName.equals(curNode.getNodeName()))
				{
					if(curNode.getChildNodes().getLength()==1)
					{
						curNode.getChildNodes().item(0).setNodeValue(nodeValue);
						objectChanged_=true;
					}
					return;
				}
			}
		}		

	}	
	public final void findNode(Object root,String nodeName,MyNode myNode) throws Throwable
	{
		// myNode.node is assigned only on a match, so when nothing matches the caller's holder
		// keeps whatever it held before.
		if( !(root instanceof Element) )
			return;
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		boolean found=false;
		for(int i=0;!found && i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			findNode(curNode,nodeName,myNode);
			if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeName.equals(curNode.getNodeName()))
			{

				// Same rule as setNodeValue: only an element with exactly one child yields a node;
				// normalize in parseFile merges adjacent text, so <x>abc</x> has one text child.
				if(curNode.getChildNodes().getLength()==1)
				{
					myNode.node=curNode.getChildNodes().item(0);
				}
				return;
			}
		}		

	}	
 	
	/**
	 * Returns the first direct child of root named nodeName whose attributes match the other keys
	 * of attr, or null. A match stores its single text child into attr under nodeName.
	 */
	public final Object findElement(Object root,String nodeName,Properties attr) throws Throwable
	{
		if( !(root instanceof Element) )
			return null;
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		boolean found=false;
		for(int i=0;!found && i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			// Descending first can store the text of a deeper match into attr under nodeName;
			// hasAttributes skips that key, so the stored text never decides which direct child
			// matches.
			findElement(curNode,nodeName,attr);
			if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeName.equals(curNode.getNodeName())
				&& hasAttributes((Element)curNode,nodeName,attr))
			{

				if(curNode.getChildNodes().getLength()==1)
				{
					// The match's text is reported back through attr, e.g. <NAME
					// lang="en">Bob</NAME> searched with {lang=en} leaves attr holding {lang=en,
					// NAME=Bob}.
					attr.setProperty(nodeName,curNode.getChildNodes().item(0).getNodeValue());
				}
				return curNode;
			}
		}		
		return ret;
	}
	private static boolean hasAttributes(Element e,String nodeName,Properties attr)
	{
		// Every key other than nodeName must equal the element's attribute of the same name, so an
		// empty attr matches any element.
		for(Enumeration keys=attr.keys();keys.hasMoreElements();)
		{
			String key=(String)keys.nextElement();
			// DOM getAttribute returns "" for a missing attribute, so a filter value of "" also
			// matches elements that lack that attribute.
			if(!key.equals(nodeName) && !attr.getProperty(key).equals(e.getAttribute(key)))
				return false;
		}
		return true;
	}
	public final List findElements(String elName,Properties attr) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
		{
			// A missing document is reported on standard output and yields null rather than an
			// empty list.
			System.out.println(" bad document for elName="+elName+" doc="+document_+"  ...returning null...");
			return null;
		}
		else
			return findElements(document_.getDocumentElement(),elName,attr);
	}
	/**
	 * Collects the direct element children of root that are named nodeName, in document order; the
	 * match is by name alone, so every same-named child is returned.
	 */
	public final List findElements(Object root,String nodeName,Properties attr) throws Throwable
	{
		// A non-element root yields null rather than an empty list.
		if( !(root instanceof Element) )
			return null;
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		LinkedList found = new LinkedList();
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		boolean finished=false;
		for(int i=0;!finished && i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			findElements(curNode,nodeName,attr);
			if(curNode.getNodeType()==Node.ELEMENT_NODE && nodeName.equals(curNode.getNodeName()))
			{

				NamedNodeMap attrs = curNode.getAttributes();
				found.add(nodeList.item(i));
			}
		}		
		return found;
	}

	public final String getNodeName(Object o) throws Throwable
	{
		// Anything other than an Element fails here, including null.
		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		return ((Element)o).getNodeName();
	}

	public final List getChildren() throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return null;
		return getChildren(document_.getDocumentElement());
	}

	public final List getChildren(Object root) throws Throwable
	{
   		// Any Node is accepted, and the list holds every child node, including text and comment
   		// nodes, not only elements.
   		if( !(root instanceof Node) )
			 fail("incorrect object type, expected type Element");
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		LinkedList found = new LinkedList();
		NodeList nodeList = ((Node)root).getChildNodes();
		for(int i=0;i<nodeList.getLength();i++)
		{
			found.add(nodeList.item(i));
		}		
		return found;
	}
	public final List getAllNodesWithTag(String tag) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return null;
		return getAllNodesWithTag(document_.getDocumentElement(),tag);
	}
	public final List getAllNodesWithTag(Object root, String tag) throws Throwable
	{
   		// Only direct element children named tag are collected; getAllNodesWithTagAnyWhere
   		// searches all descendants instead.
   		if( !(root instanceof Element) )
			 fail("incorrect object type, expected type Element");
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		LinkedList found = new LinkedList();
		NodeList nodeList = ((Element)root).getChildNodes();
		Object ret=null;
		for(int i=0;i<nodeList.getLength();i++)
		{
			Node curNode = nodeList.item(i);
			if(curNode.getNodeType()==Node.ELEMENT_NODE && tag.equals(curNode.getNodeName()))
			{
				found.add(curNode);
			}
		}		
		return found;
	}
	public final List getAllNodesWithTagAnyWhere(String tag) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			return null;
		return getAllNodesWithTagAnyWhere(document_.getDocumentElement(),tag);
	}
	public final List getAllNodesWithTagAnyWhere(Object root, String tag) throws Throwable
	{
   		if( !(root instanceof Element) )
			 fail("incorrect object type, expected type Element");
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		LinkedList found = new LinkedList();
		// DOM getElementsByTagName walks all descendants of root in document order, excluding root
		// itself, and "*" matches every element.
		NodeList nodeList = ((Element)root).getElementsByTagName(tag);
		for(int i=0;i<nodeList.getLength();i++)
		{
			found.add(nodeList.item(i));
		}		
		return found;
	}

	/**
	 * Reopens an existing child of the root with this name, or appends a new one.
	 */
	public Object openElement(String elName) throws Throwable
	{
		if(elName==null || elName.length()==0)
			fail(" elementName is empty.");
		// The lookup uses no attribute filter, so any existing root child with this name is
		// reused.
		Properties attr = new Properties();
		Object obj =  findElement(elName,attr);
		if(obj==null)
		{
			// The lookup has just shown that no such child exists, so the duplicate check is
			// skipped; adding still needs a writable instance, so opening a missing element on a
			// read-only instance fails.
			obj= addElement(elName,attr,true);
		}
		return obj;
	}
	public Object openElement(Object root, String elName) throws Throwable
	{
		if(elName==null || elName.length()==0)
			fail(" elementName is empty.");
		Properties attr = new Properties();
		Object newObj= findElement(root,elName,attr);
		if(newObj==null)
		{
			newObj=  addElement(root,elName,attr,true);
		}
		return newObj;
	}
	public final Object addElement(String name, Properties attr,boolean noCheckForDupes) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			fail("document is null");

		return addElement(document_.getDocumentElement(),name,attr,noCheckForDupes);
	}
	
	public final Object addElement(Object root,String name, Properties attr,boolean noCheckForDupes) throws Throwable
	{
   		if( !(root instanceof Element) )
			 fail("incorrect object type, expected type Element");
		// Read-only instances fail before the document changes.
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || root ==null)
			fail("document is null");
		Object dupe=null;
		// With the check on, a direct child with this name and matching attributes counts as a
		// duplicate; e.g. adding PRODUCT {NAME=a} fails when a PRODUCT with NAME="a" already
		// exists.
		if(noCheckForDupes==false)
		{
			dupe = findElement(root,name,attr);
			if(dupe!=null)
				fail("duplicate keys:"+attr.toString());
		}
			
		Element newObj  = document_.createElement(name);
		Enumeration keyE  = attr.keys();
		Enumeration valE  = attr.elements();
		while(keyE.hasMoreElements() && valE.hasMoreElements())
		{
			String key = (String)keyE.nextElement();
			String val = (String)valE.nextElement();
			// Empty keys or values fail; because the element is appended only after this loop,
			// such a failure leaves the document unchanged.
			if( key== null || key.length() ==0)
				fail("key name is empty ");
			else if( val== null || val.length() ==0)
				fail("value for key '"+key+"' is empty ");
			newObj.setAttribute(key,val);
		}

		((Element)root).appendChild(newObj);
		objectChanged_=true;
		return newObj;
	}
	public void removeElement(String name) throws Throwable
	{
		if(name==null || name.length()==0)
			fail(" elementName is empty.");
		Properties attr = new Properties();
		removeElement(name,attr);
	}
	public void removeElement(Object root,String name) throws Throwable
	{
		if(name==null || name.length()==0)
			fail(" elementName is empty.");
		Properties attr = new Properties();
		removeElement(root,name,attr);
	}
	public final void removeElement(String name, Properties attr) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			fail("document is null ");

		removeElement(document_.getDocumentElement(),name,attr);
	}
	public final void removeElement(Object child)  throws Throwable
	{
		if(!writable_) fail("file is read only can not update");
		// A null child also fails here, because null is not an instance of Element.
		if( !(child instanceof Element) )
			 fail("incorrect object type, expected type Element");
		if(document_== null || document_.getDocumentElement()==null)
			fail("document is null ");
		if(child==null)
			fail("element is null ");
		// The document element is protected, since every root-based method starts from it.
		if(child==document_.getDocumentElement())
			fail(" the root to the document should not be removed");

		// The element is removed from wherever it sits in the tree, not only from among the root's
		// children.
		Node parent = ((Element)child).getParentNode();
		// A node that is already detached has no parent and is ignored, which leaves
		// objectChanged_ untouched.
		if(parent!=null)
		{
			parent.removeChild((Node)child);
			objectChanged_=true;
		}
	}
	/**
	 * Removes the child that findElement returns, if any.
	 */
	public final void removeElement(Object root,String name,Properties attr)  throws Throwable
	{
  		if( !(root instanceof Element) )
			 fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || root ==null)
			fail("document or element is null ");
		// Only the first matching direct child is removed; any further matches stay in place.
		Object child = findElement(root,name,attr);
		if(child!=null)
		{
			((Node)root).removeChild((Node)child);
			objectChanged_=true;
		}
			
	}
	public String getOneAttribute(Object o,String name) throws Throwable
	{

   		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		
		if(document_== null || o ==null)
			fail("document or element is null ");
		
		// DOM getAttribute yields "" when the attribute is missing, so absence and an empty value
		// look the same.
		return  new String(((Element)o).getAttribute(name));
	}
	public final Properties getAttribute(Object o,String name) throws Throwable
	{

   		if( !(o instanceof Node) )
			fail("incorrect object type, expected type Element");
		
		if(document_== null || o ==null)
			fail("document or element is null ");
		Properties attr= new Properties();
		NamedNodeMap valN = ((Node)o).getAttributes();
		
		// The result holds at most one entry, keyed by name, and is empty when the node lacks that
		// attribute.
		for(int i=0; i<valN.getLength();i++)
		{
			if(name.equals(valN.item(i).getNodeName()))
			{
				 attr.setProperty(valN.item(i).getNodeName(),valN.item(i).getNodeValue());
				 break;
			}
		}
			
		return  attr;
	}
	public final Properties getAttributes(Object o) throws Throwable
	{

   		if( !(o instanceof Node) )
			fail("incorrect object type, expected type Element");
		
		if(document_== null || o ==null)
			fail("document or element is null ");
		Properties attr= new Properties();

		NamedNodeMap valN = ((Node)o).getAttributes();
		
		for(int i=0; i<valN.getLength();i++)
		{
			// Copies every attribute as a name-to-value pair; Properties is a hash table, so
			// attribute order is not kept.
			attr.setProperty(valN.item(i).getNodeName(),valN.item(i).getNodeValue());
		}
			
		return  attr;
	}
	public void setAttribute(Object o, String name,String value) throws Throwable
	{
 		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || o ==null)
			fail("document or element is null ");
		objectChanged_=true;
		((Element)o).setAttribute(name,value);
	}
	public final void setAttribute(Object o,Set attributes, String name,String value) throws Throwable
	{
 		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || o ==null)
			fail("document or element is null ");

		String oldVal="";
		// An empty name fails before any change is made.
		if(name==null || name.length()==0)
			fail("key name is empty ");
		else if(attributes.contains(name))
		{
			oldVal=((Element)o).getAttribute(name);
		}
		((Element)o).setAttribute(name,value);
		objectChanged_=true;
	}
	public final void setAttributes(Object o,Set attributes, Properties attr) throws Throwable
	{
 		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || o ==null)
			fail("document or element is null ");

		Enumeration keyE  = attr.keys();
		Enumeration valE  = attr.elements();
		while(keyE.hasMoreElements() && valE.hasMoreElements())
		{
			String key   = (String)keyE.nextElement();
			String val   = (String)valE.nextElement();
			// Unlike addElement, empty values are accepted here; only empty keys fail, and pairs
			// set before a failing key stay set.
			if(key==null || key.length()==0)
				fail("key name is empty ");
			
			((Element)o).setAttribute(key,val);
			objectChanged_=true;
		}
	}
	public final void deleteAttribute(Object o,Set attributes, String name) throws Throwable
	{
 		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || o ==null)
			fail("document or element is null ");

		((Element)o).removeAttribute(name);
		// The changed flag is set even when the attribute was absent, so a later save still
		// rewrites the file.
		objectChanged_=true;
	}
	public final void deleteAttributes(Object o,Set attributes, Properties attr) throws Throwable
	{
 		if( !(o instanceof Element) )
			fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || o ==null)
			fail("document or element is null ");

		Enumeration keyE  = attr.keys();
		while( keyE.hasMoreElements())
		{
			// Keys are removed one at a time, so a failing empty key leaves earlier removals in
			// place.
			String key   = (String)keyE.nextElement();
			if(key==null || key.length()==0)
				fail("key name is empty ");
			
			((Element)o).removeAttribute(key);
			objectChanged_=true;
		}
	}
	public final void printDocument()
	{
		// Printing starts at the document node, whose case hands off to the root element at the
		// same indent level.
		Node root = document_;

		int level=0;
		printNode(root,level);
	}

	private void parseFile(String file) throws Throwable
	{
		try {
			// keep external entities out of the parsed document
			try {
				// Turning off external general and parameter entities keeps the parser from
				// pulling referenced external content into the document.
				parser_.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException unsupported) {
				// parser does not know these features
			}
			// The Xerces parse takes the string as a system identifier and builds the DOM that
			// getDocument then returns.
			parser_.parse(file);
			document_   = parser_.getDocument();
			if(document_!=null)
				document_.getDocumentElement().normalize();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw exception;
		} catch (Exception exception) {
			exception.printStackTrace();
			throw exception;
        } 

	}
	private void printTabs(int level)
	{
		// Writes one space per level, so depth 3 gives three spaces.
		for(int i=0;i<level;i++)
			System.out.print(" ");

	}
	private void printNode(Node node,int level)
	{
		// Only document, element and text nodes print; comments, CDATA sections and processing
		// instructions are skipped.
		switch(node.getNodeType())
		{
			case Node.DOCUMENT_NODE:
				Document doc = (Document)node;
				printNode(doc.getDocumentElement(),level);
				break;
			case Node.ELEMENT_NODE:
				printTabs(level);
				System.out.print("<"+node.getNodeName());
				NamedNodeMap valN = node.getAttributes();
				// Attributes appear inside the start tag as name,value pairs, each after its own
				// indent; e.g. at level 0 an ITEM with ID 7 and no children prints as "<ITEM
				// ID,7/>".
				for(int e=0; e<valN.getLength(); ++e)
				{
					printTabs(level+1);
					System.out.print(valN.item(e).getNodeName()+","+valN.item(e).getNodeValue());
				}
				// An element with no children at all, text included, closes with "/>" on the same
				// line.
				if(node.getFirstChild() == null)
				{
					System.out.println("/>");
				}
				else
				{
					printTabs(level);
					System.out.println(">");
					Node curNode = node.getFirstChild();
					while(curNode != null)
					{
						printNode(curNode,level+1);
						curNode = curNode.getNextSibling();
					}
					printTabs(level);
					System.out.println("</"+node.getNodeName()+">");
				}
				break;
			case Node.TEXT_NODE:
				// Text is indented one space beyond the level at which it is printed.
				printTabs(level+1);	
				System.out.println(node.getNodeValue());
				break;
		}
	}
	protected void fail(String msg) throws Throwable 
	{ 
		// Every validation failure becomes a plain checked Exception carrying msg; subclasses may
		// override this to change how failures surface.
		throw new Exception(msg); 
	}
	public final synchronized void close(boolean updateObjectFile) throws Throwable 
	{
		 // close(true) on a read-only instance throws from save, while close(false) only releases
		 // the lock.
		 if(updateObjectFile)
			 save();
		 removeLockFile();
	}
	protected final synchronized void save() throws Throwable 
	{
		 if(!writable_) fail("file is read only can not update");
		 // The lock is released before writing, and writable_ drops with it, so after save the
		 // instance is read-only even when nothing is written.
		 removeLockFile();
		 // Unchanged documents are not rewritten, so the file and its timestamp stay as they were.
		 if(!objectChanged_)
		 {
		 	return;
		 }
		 try{
			// Opening the stream truncates the file before the whole document is written back.
			FileOutputStream out = new FileOutputStream(aFile_);
			// The write goes through Crimson's XmlDocument, so document_ must be of that class for
			// the cast to succeed.
			XmlDocument xmlDocument = (XmlDocument) document_;
			xmlDocument.write(out);
			out.close();
		} catch (IOException exception) {
			exception.printStackTrace();
			throw exception;
		} catch (Exception exception) {
			exception.printStackTrace();
			throw exception;
        } catch (Throwable throwable) {
			 throwable.printStackTrace();
			throw throwable;
		} 
	 }

	private final Object testAddElement(String prodName,String releaseName, String format,Properties ext) throws Throwable
	{
		// Builds a PRODUCT child of the root with NAME, RELEASE and FORMAT attributes; with the
		// duplicate check on, a second call with the same three values fails.
		Properties atts= new Properties();
		atts.setProperty("NAME",prodName);
		atts.setProperty("RELEASE",releaseName);
		atts.setProperty("FORMAT",format);
		return addElement("PRODUCT",atts,false);
	}
	Object testAddComponent(Object pRoot,String compName,Properties pRefDependency) throws Throwable
	{
		Properties refDependency = new Properties();
		refDependency.setProperty("NAME",compName);
		// Find-or-create: an existing COMPONENT child with this NAME is reused, otherwise a new
		// one is appended under pRoot.
		Element ref = (Element)findElement(pRoot,"COMPONENT",refDependency);
		boolean	  newLevel  = false;
		if(ref==null)
		{
			ref = (Element)addElement(pRoot,"COMPONENT",refDependency,false);
		}
		return ref;
	}
 	public static final String getLocalHostName() throws Throwable
 	{
		InetAddress ipAdress = InetAddress.getLocalHost();
		// Only the first dot-separated label is kept, e.g. "alpha.beta.test" gives "alpha"; a name
		// without dots comes back whole.
		StringTokenizer nameTokens= new StringTokenizer(ipAdress.getHostName(),".");
		return new String(nameTokens.nextToken());
 	}
   	public String toString()
	{
    	String out= new String("null");
		if(parser_!=null)
			out = parser_.toString();
		return "";
	}
	static void testReadOnly() throws Throwable{}
	public final Object getDocument() throws Throwable
	{
		// Returns the live document held by this instance; edits made through it do not set
		// objectChanged_, so save skips writing them unless some method of this class also changed
		// the document.
		return document_;
	}
	public final Object addElement(String name, Properties attr,boolean noCheckForDupes,boolean addFirst) throws Throwable
	{
		if(document_==null || document_.getDocumentElement()==null)
			fail("document is null");

		return addElement(document_.getDocumentElement(),name,attr,noCheckForDupes,addFirst);
	}
	
	public final Object addElement(Object root,String name, Properties attr,boolean noCheckForDupes,boolean addFirst) throws Throwable
	{
   		if( !(root instanceof Element) )
			 fail("incorrect object type, expected type Element");
		if(!writable_) fail("file is read only can not update");
		
		if(document_== null || root ==null)
			fail("document is null");
		Object dupe=null;
		if(noCheckForDupes==false)
		{
			dupe = findElement(root,name,attr);
			if(dupe!=null)
				fail("duplicate keys:"+attr.toString());
		}
			
		Element newObj  = document_.createElement(name);
		Enumeration keyE  = attr.keys();
		Enumeration valE  = attr.elements();
		while(keyE.hasMoreElements() && valE.hasMoreElements())
		{
			String key = (String)keyE.nextElement();
			String val = (String)valE.nextElement();
			if( key== null || key.length() ==0)
				fail("key name is empty ");
			else if( val== null || val.length() ==0)
				fail("value for key '"+key+"' is empty ");
			newObj.setAttribute(key,val);
		}

		// With addFirst the new element goes before the current first child, which may be a
		// whitespace text node; a root with no children simply gets it appended.
		if(addFirst)
		{
			Node firstEl=((Node)root).getFirstChild();
			if(firstEl!=null)
				((Element)root).insertBefore(newObj,firstEl);
			else
				((Element)root).appendChild(newObj);
		}
		else
		{
			((Element)root).appendChild(newObj);
		}
		objectChanged_=true;
		return newObj;
	}
	public boolean isWritable()
	{
		// Turns false once the lock is released by close, save or removeLockFile.
		return writable_;
	}
}
