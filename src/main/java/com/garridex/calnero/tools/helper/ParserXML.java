/*
 * Loads the XML configuration file workflowproperty.xml into one static DOM document and offers
 * lookups and edits over that shared tree. Each lookup and edit method first calls parserXML,
 * which parses the file only while no document is cached. Edits change the DOM in place and
 * serialise it through saveDOMTree into the static XMLContent string. saveDOMToFile then writes
 * that string back to the same file. The addElement variants also drop the cached document and
 * parse the file again. The instance, document, file name, XMLContent and elementValue are all
 * static, so every caller reads and changes the same state.
 */
package com.garridex.calnero.tools.helper;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.SAXException;

/**
 * <p>Description:&nbsp;&nbsp;&nbsp;用于解析和操纵XML文档的工具类</p>
 */

public final class ParserXML
{
    public static boolean flag=false;
    /**
     * Serialised output collects here; saveDOMTree only appends, so a fresh serialisation must
     * start by setting it to "".
     */
    public static String XMLContent = "";
    private static ParserXML parserXML = null;
    /**
     * Parsed tree shared by all methods; null means not loaded, and setting it back to null makes
     * the next parserXML reread the file.
     */
    private static Document DocumentIns = null;

    /**
     * Set by parserXML and reused by saveDOMToFile, so changes are written back to the same
     * relative path that was read.
     */
    private static String fileName;				//filename
    /**
     * Last status code returned by the String-valued addElement overloads.
     */
    private String result = "";					//result

    /**
     * 获取该类的实例
     * 静态方法
     * @return
     */
    public static ParserXML getInstance()
    {
        // Created on the first call; later calls return the same object.
        if(parserXML == null)
        parserXML = new ParserXML();
        return parserXML;
    }

    private ParserXML() {}

    /**
     * 解析输入的XML文档,并建树
     * 该方法无需再调用
     * @throws ReadConfigException
    */
    public synchronized void parserXML() throws ReadConfigException
    {
        // While a document is cached, nothing is parsed, so edits made to the cached tree stay
        // visible to later reads until it is reset.
        if (DocumentIns == null) {
            fileName = "workflowproperty.xml";

            DOMParser parser = new DOMParser();
            try {
                //不解析外部实体和外部DTD
                parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                parser.parse(fileName);
            } catch (SAXException e) {
                // A parse error is wrapped as ReadConfigException_0004 and an I/O error as _0005;
                // in both cases the message is stored under key "1" and the original exception is
                // kept as root cause.
                HashMap m = new HashMap();
                m.put("1", e.getMessage());
                ReadConfigException rfe = new ReadConfigException();
                rfe.setExceptionID("ReadConfigException_0004");
                rfe.setHsExceptionParam(m);
                rfe.setRootCause(e);
                throw rfe;
            } catch (IOException e) {
                HashMap m = new HashMap();
                m.put("1", e.getMessage());
                ReadConfigException rfe = new ReadConfigException();
                rfe.setExceptionID("ReadConfigException_0005");
                rfe.setHsExceptionParam(m);
                rfe.setRootCause(e);
                throw rfe;
            }
            // Reached only when parsing succeeded; on failure the cache stays null and the next
            // call tries again.
            DocumentIns = parser.getDocument();
        }
    }

    /**
     * 保存DOM Tree到XMLContent，使之成为XML文档的字符串表示。
     * @param node
     */
    public void saveDOMTree(Node node)
    {  //建立XML 文件内容
        // The node is written as it stands, with text and attribute values escaped. Comments,
        // doctypes and fragments are left out of the output.
        int type = node.getNodeType();
        switch(type) {
        case Node.ATTRIBUTE_NODE: {
            break;
        }
        case Node.CDATA_SECTION_NODE: {
            XMLContent = XMLContent + "<![CDATA[";
            XMLContent = XMLContent + node.getNodeValue();
            XMLContent = XMLContent + "]]>";
            break;
        }
        case Node.COMMENT_NODE: {
            break;
        }
        case Node.DOCUMENT_FRAGMENT_NODE: {
            break;
        }
        case Node.DOCUMENT_NODE: {
            // The encoding named in the declaration comes from the i18n bundle. saveDOMToFile
            // writes with the same charset.
            XMLContent = XMLContent + "<?xml version=\"1.0\" encoding=\""
                + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","i18n.charset")
                + "\"?>\n";
            // Only the document element is recursed into, so nodes outside it, apart from the
            // generated declaration, are not written.
            saveDOMTree(((Document)node).getDocumentElement());
            break;
        }
        case Node.DOCUMENT_TYPE_NODE: {
            break;
        }
        case Node.ELEMENT_NODE: {
            // The start tag and its attributes are written here and the end tag after the switch,
            // once all children are out; for example an element a with attribute x="1&2" and text
            // b<c becomes <a x="1&amp;2">b&lt;c</a>.
            XMLContent = XMLContent + "<";
            XMLContent = XMLContent + node.getNodeName();
            NamedNodeMap attrs = node.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Node attr = attrs.item(i);
                XMLContent = XMLContent + " "
                              + attr.getNodeName()
                              + "=\"" + escapeXML(attr.getNodeValue())
                              + "\"";
            }
            XMLContent = XMLContent + ">";
            NodeList children = node.getChildNodes();
            if (children != null) {
                int len = children.getLength();
                for (int i = 0; i < len; i++)
                  saveDOMTree(children.item(i));
            }
            break;
        }
        case Node.ENTITY_NODE: {
            break;
        }
        case Node.PROCESSING_INSTRUCTION_NODE: {
            // Target and data are written as they stand, without escaping.
            XMLContent = XMLContent + "<?";
            XMLContent = XMLContent + node.getNodeName();
            String data = node.getNodeValue();
            {
                XMLContent = XMLContent + " ";
                XMLContent = XMLContent.concat(data);
            }
            XMLContent = XMLContent + "?>";
            break;
        }
        case Node.TEXT_NODE: {
            // Whitespace-only text nodes from parsing are kept, so the file's indentation survives
            // a read and write round trip.
            XMLContent = XMLContent + escapeXML(node.getNodeValue());
            break;
        }
        case Node.ENTITY_REFERENCE_NODE: {
            XMLContent = XMLContent + "&";
            XMLContent = XMLContent + node.getNodeName();
            XMLContent = XMLContent + ";";
            break;}
        case Node.NOTATION_NODE: {
            break;
        }
        }
        if (type == Node.ELEMENT_NODE) {
            XMLContent = XMLContent + "</";
            XMLContent = XMLContent + node.getNodeName();
            XMLContent = XMLContent + ">";
        }
    }

    /**
     * Escapes &, <, > and double quotes; null is returned unchanged.
     */
    private static String escapeXML(String s)
    {
        if (s == null)
            return s;
        // & is replaced first so the entities made by the later replacements are not escaped
        // again; "a<b" becomes "a&lt;b" and "&lt;" becomes "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * 解析并保存XML文档
     * @param uri
     * @throws ReadConfigException
     */
    public void parseAndSave(String uri) throws ReadConfigException
    {
        parserXML();
        // XMLContent is not cleared here, so the tree is appended after whatever it already holds.
        if(DocumentIns != null)
            saveDOMTree(DocumentIns);
    }

    /**
     * 添加结点 <nodeName>
     *             <name></name>
     *          </nodeName>
     * 如果父节点不存在或者已存在子节点，则不加入，并返回false
     * @param nodeName
     * @param name
     * @param value
     * @return
     * @throws ReadConfigException
     */
    public boolean addElement(String nodeName,String name,String value)
        throws ReadConfigException
   {
        parserXML();
        Node node;
        // Only the first element named nodeName in document order receives the new child.
        NodeList nodeList = DocumentIns.getElementsByTagName(nodeName);
        if(nodeList.getLength() == 0)
        {
            // Logs a bundle message naming the missing node and reports false without changing the
            // tree.
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.24") + "DOM Tree"
                    + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.76") + nodeName
                    + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.77"));
            return false;
        }else
        {
            node = nodeList.item(0);
            nodeList = node.getChildNodes();
            // Children from index 1 onward are compared by name; a match logs a message and
            // returns false with no change.
            for(int i=1;i<nodeList.getLength();i++)
            {
                if(nodeList.item(i).getNodeName().toString().equals(name))
                {
                    System.out.println(name + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.78"));
                    return false;
                }
            }
            Node newChild = DocumentIns.createElement(name);
            String space = "";
            Node temp;
            // Six spaces per ancestor of the parent node; a parent directly under the root element
            // has two ancestors (root element and document), giving 12 spaces.
            for(temp = node.getParentNode();temp != null;temp = temp.getParentNode())
                space += "      ";
            //节点换行
            node.appendChild(DocumentIns.createTextNode(space));
            node.appendChild(newChild);
            node.appendChild(DocumentIns.createTextNode("  \n"));
            // Closing indent is two characters shorter, so the parent's end tag sits left of its
            // children.
            node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() - 2)));
            //为匹配XML优美格式而换行
            Text text = DocumentIns.createTextNode(value);
            newChild.appendChild(text);
            XMLContent = "";
            saveDOMTree(DocumentIns);
            saveDOMToFile();
            // The cached tree is dropped and the file reparsed, so memory matches exactly what was
            // written.
            DocumentIns = null;
            parserXML();
            return true;
        }
    }

    /**
     * Returns "0" when no nodeName element exists, "1" when a child called name already exists,
     * and "3" after inserting; every child from index 0 is checked.
     */
    public String addElement(String nodeName,String name,String value,HashMap propertyList)
        throws ReadConfigException
    {
        parserXML();
        Node node;
        NodeList nodeList = DocumentIns.getElementsByTagName(nodeName);
        if(nodeList.getLength() == 0)
        {
            result = "0";
            return result;
        }else
        {
            node = nodeList.item(0);
            nodeList = node.getChildNodes();
            for(int i=0;i<nodeList.getLength();i++)
            {
                if(nodeList.item(i).getNodeName().equals(name))
                {
                    result = "1";
                    return result;
                }
            }
            Element newChild = DocumentIns.createElement(name);
            // Each map key becomes an attribute name and the toString of its value becomes the
            // attribute value; HashMap iteration order decides the order in which they are set.
            Set proList = propertyList.keySet();
            Object[] listKeys = proList.toArray();
            String propertyName = "";
            String propertyValue = "";
            for(int i=0;i<listKeys.length;i++)
            {
                propertyName = listKeys[i].toString();
                propertyValue = propertyList.get(propertyName).toString();
                newChild.setAttribute(propertyName,propertyValue);
            }
            String space = "";
            Node temp;
            // Four spaces per ancestor here; two ancestors give 8 spaces before the new element
            // and 6 before the parent's end tag.
            for(temp = node.getParentNode();temp != null;temp = temp.getParentNode())
                space += "    ";
            //节点换行
            node.appendChild(DocumentIns.createTextNode(space));
            node.appendChild(newChild);
            node.appendChild(DocumentIns.createTextNode("  \n"));

            node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() - 2)));
            //为匹配XML优美格式而换行
            Text text = DocumentIns.createTextNode(value);
            newChild.appendChild(text);
            XMLContent = "";
            saveDOMTree(DocumentIns);
            saveDOMToFile();
            DocumentIns = null;
            parserXML();
            result = "3";
            return result;
        }
    }

    /**
     * Status codes: "2" no systemNodeName element at all, "0" none whose parent is systemName, "1"
     * a child called name already exists, "3" inserted.
     */
    public String addElement(String systemName,String systemNodeName,String name,String value,HashMap propertyTypeList)
       throws ReadConfigException
   {
       parserXML();
       Node node;
       NodeList nodeList = DocumentIns.getElementsByTagName(systemNodeName);
       if(nodeList.getLength() == 0)
       {
           result = "2";
           return result;
       }else
       {
           node = nodeList.item(0);
           // This loop picks the first systemNodeName whose parent is named systemName. When none
           // matches, "0" is returned and nothing is inserted.
           for(int i=0;i<nodeList.getLength();i++)
           {
               node = nodeList.item(i);
               if(node.getParentNode().getNodeName().equals(systemName))
                   break;
               // The last candidate has already failed the parent test when this is reached, so
               // the search ends with "0".
               if(i >= nodeList.getLength() - 1)
               {
                   result = "0";
                   return result;
               }
           }
           // Duplicate check and insert both work on the chosen systemNodeName element, not the
           // first one in the document.
           nodeList = node.getChildNodes();
           for(int i=0;i<nodeList.getLength();i++)
           {
               if(nodeList.item(i).getNodeName().equals(name))
               {
                   result = "1";
                   return result;
               }
           }
           Element newChild = DocumentIns.createElement(name);
           Set proList = propertyTypeList.keySet();
           Object[] listKeys = proList.toArray();
           String propertyName = "";
           String propertyValue = "";
           for(int i=0;i<listKeys.length;i++)
           {
               propertyName = listKeys[i].toString();
               propertyValue = propertyTypeList.get(propertyName).toString();
               newChild.setAttribute(propertyName,propertyValue);
           }
           String space = "";
           Node temp;
           for(temp = node.getParentNode();temp != null;temp = temp.getParentNode())
               space += "    ";
           //节点换行
           node.appendChild(DocumentIns.createTextNode(space));
           node.appendChild(newChild);
           // A bare newline follows the new element here, where the other overloads add two spaces
           // before it.
           node.appendChild(DocumentIns.createTextNode("\n"));
           node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() - 2)));
           //为匹配XML优美格式而换行
           Text text = DocumentIns.createTextNode(value);
           newChild.appendChild(text);
           XMLContent = "";
           saveDOMTree(DocumentIns);
           saveDOMToFile();
           DocumentIns = null;
           parserXML();
           result = "3";
           return result;
       }
   }

    /**
     * 更改结点的Value值,打成新XML文档
     * 如果父节点不存在或子节点不存在，则不修改，并返回false
     * @param nodeName
     * @param element
     * @return
     * @throws ReadConfigException
     */
    public boolean modifyNode(String nodeName,HashMap element)
        throws ReadConfigException
    {
        // Keys of element are child element names; each child with a matching name has every one
        // of its own child nodes set to the mapped value, so {"port":"80"} turns <port>8080</port>
        // into <port>80</port>.
        parserXML();
        Node node;
        NodeList nodeList = DocumentIns.getElementsByTagName(nodeName);
        if(nodeList.getLength() == 0)
        {
            System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.24") + "DOM Tree"
                    + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.76") + nodeName
                    + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.77"));
            return false;
        }else
        {
             node = nodeList.item(0);
             nodeList = node.getChildNodes();
             // A parent with no child nodes at all leaves the file untouched and returns false.
             if(nodeList.getLength() == 0)
             {
                 System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.79"));
                 return false;
             }
             String children = "";
             int temp=0;
             temp = nodeList.getLength();
             for(int i=0;i<temp;i++)
             {
                 node = nodeList.item(i);
                 children = node.getNodeName().toString();
                 if(element.containsKey(children))
                 {
                     NodeList nodeListText = node.getChildNodes();
                     for(int j=0;j<nodeListText.getLength();j++)
                     {
                         node = nodeListText.item(j);
                         // Only nodes whose value is defined, such as text, change; under DOM,
                         // setting the value of a nested element has no effect.
                         node.setNodeValue(element.get(children).toString());
                     }
                 }
             }
             // The tree is not reparsed afterwards; the cached document already holds the change.
             XMLContent = "";
             saveDOMTree(DocumentIns);
             saveDOMToFile();
             return true;
            }
        }

    /**
     * Same update as the two-argument modifyNode, applied to the first systemNodeName element
     * whose parent is named systemName.
     */
    public boolean modifyNode(String systemName,String systemNodeName,HashMap element)
       throws ReadConfigException
   {
       parserXML();
       Node node;
       NodeList nodeList = DocumentIns.getElementsByTagName(systemNodeName);
       if(nodeList.getLength() == 0)
       {
           return false;
       }else
       {
            node = nodeList.item(0);
            // When no node has a parent named systemName, nothing is changed and false is returned.
            for(int i=0;i<nodeList.getLength();i++)
            {
                node = nodeList.item(i);
                if(node.getParentNode().getNodeName().equals(systemName))
                    break;
                if(i >= nodeList.getLength() - 1)
                    return false;
            }
            // A chosen element with no child nodes returns false and writes nothing.
            nodeList = node.getChildNodes();
            if(nodeList.getLength() == 0)
            {
                return false;
            }
            String children = "";
            int temp = nodeList.getLength();
            for(int i=0;i<temp;i++)
            {
                node = nodeList.item(i);
                children = nodeList.item(i).getNodeName().toString();
                if(element.containsKey(children))
                {
                    NodeList nodeListText = node.getChildNodes();
                    for(int j=0;j<nodeListText.getLength();j++)
                    {
                        node = nodeListText.item(j);
                        node.setNodeValue(element.get(children).toString());
                    }
                }
            }
            XMLContent = "";
            saveDOMTree(DocumentIns);
            saveDOMToFile();
            return true;
       }
   }

    /**
     * 获得HashMap 该HashMap包括了所有的nodeName 和nodeNameType的属性值
     * @param tagName
     * @param systemNodeName
     * @return
     * @throws ReadConfigException
     */
    public HashMap getNodeNames(String tagName,String systemNodeName)
        throws ReadConfigException
    {
        // Builds a map from each child element name of the matching systemNodeName to its value;
        // returns null when no tagName element exists.
        HashMap propertyMap = new HashMap();
        String visiter = "";
        parserXML();
        Node node;
        NodeList nodeList = DocumentIns.getElementsByTagName(tagName);
        if(nodeList.getLength() == 0)
        {
            return null;
        }else
        {
             // Only the first tagName element is searched for systemNodeName children, and every
             // such child adds its entries.
             node = nodeList.item(0);
             nodeList = node.getChildNodes();
             for(int i=0;i<nodeList.getLength();i++)
             {
                 if(nodeList.item(i).getNodeName().equals(systemNodeName))
                 {
                 node = nodeList.item(i);
                 NodeList propertyList = node.getChildNodes();
                 for(int m=0;m<propertyList.getLength();m++)
                 {
                    // Text nodes, which carry the indentation, are skipped.
                    if(propertyList.item(m).getNodeName().equals("#text"))
                    continue;
                    else
                    {
                        String children = propertyList.item(m).getNodeName();
                        // Each value is looked up again from the whole document by parent name, so
                        // it comes from the first systemNodeName under any tagName element, not
                        // necessarily the one being walked.
                        String childValue = getElement(tagName,children,systemNodeName);
                        propertyMap.put(children,childValue);
                    }
                 }
                 }
             }
             return propertyMap;
        }
    }

    /**
     * Maps each element child of the first tagName element to the value found for it by the
     * two-argument getElement; returns null after logging when tagName is absent.
     */
    public HashMap getNodeNames(String tagName) throws ReadConfigException
  {
     HashMap propertyMap = new HashMap();
     String[] children = new String[1024];
     parserXML();
     Node node;
     NodeList nodeList = DocumentIns.getElementsByTagName(tagName);
     if(nodeList.getLength() == 0)
     {
         System.out.println("在DOM Tree中没有标志为" + tagName + "的节点！");
         return null;
     }else
     {
         node = nodeList.item(0);
         nodeList = node.getChildNodes();
         // The array has one slot per child, enough for every element name.
         children = new String[nodeList.getLength()];
         int j = 0;
         for(int i=0;i<nodeList.getLength();i++)
         {
             if(!nodeList.item(i).getNodeName().toString().equals("#text"))
                  children[j++] = nodeList.item(i).getNodeName().toString();
         }
         // Only the names stored above are looked up.
         for(int j1=0;j1<j;j1++)
         {
             // j counts stored names, so the null slots left by skipped text nodes are never read.
             String childValue = getElement(tagName,children[j1]);
             propertyMap.put(children[j1],childValue);
         }
         return propertyMap;
     }
 }

    /**
     * 通过nodeName、下面的elementName，及该节点的nodeId得到该节点的值
     * 当存在多个相同节点的情况下，利用该方法进行
     * @param nodeName
     * @param elementName
     * @param systemNodeName:node的SystemId
     * @return
     * @throws ReadConfigException
     */
    public String getElement(String nodeName,String elementName,String systemNodeName)
        throws ReadConfigException
    {
        // Returns the first text of the first elementName child under any systemNodeName element
        // whose parent is named nodeName, and stores it in the shared elementValue as well.
        parserXML();
        Node node;
        NodeList systemNodeList = DocumentIns.getElementsByTagName(systemNodeName);
        if(systemNodeList.getLength() == 0)
        {
            return null;
        }else
        {
            for(int i=0;i<systemNodeList.getLength();i++)
            {
                node = systemNodeList.item(i);
                if(node.getParentNode().getNodeName().equals(nodeName))
                {
                    NodeList nodeListChild = node.getChildNodes();
                    for(int j=0;j<nodeListChild.getLength();j++)
                    {
                        node = nodeListChild.item(j);
                        if(node.getNodeName().equals(elementName))
                        {
                            nodeListChild = node.getChildNodes();
                            int m = 0;
                            // m is always zero, so this only checks that the element has a child;
                            // an empty element moves the search on to the next candidate.
                            if(m < nodeListChild.getLength())
                            {
                                node = nodeListChild.item(m);
                                elementValue = node.getNodeValue();
                                return elementValue;
                            }
                        }
                    }
                }
            }
            //未找到时返回上一次得到的值
            return elementValue;
        }
    }

   /**
    * Shared result slot for both getElement methods; the two-argument one resets it to "" before
    * searching.
    */
   private static String elementValue = " ";
   /**
    * 得到name为elementName的值
  * @param nodeName
  * @param elementName
  * @return
  * @throws ReadConfigException
  */
  public synchronized String getElement(String nodeName,String elementName)
    throws ReadConfigException
  {
      synchronized(elementValue)
      {
          // The recursive walk reports by assigning this field; each match overwrites it, so the
          // last match visited is returned, or "" when none is found.
          elementValue = "";
          getElementValue(nodeName,elementName);
          return elementValue;
      }
  }

  private synchronized void getElementValue(String nodeName,String elementName)
    throws ReadConfigException
  {
     // Walks every element named nodeName; a matching child sets elementValue, and any other child
     // starts a new search over all elements sharing that child's name.
     parserXML();
     Node node;
     NodeList nodelist1 = DocumentIns.getElementsByTagName(nodeName);
     if(nodelist1.getLength() == 0)
     {
          return ;
     }else
        for (int j = 0; j < nodelist1.getLength(); j++) {
            NodeList nodelist2 = nodelist1.item(j).getChildNodes();
            // An element with two or fewer child nodes ends the walk at this level, including any
            // later elements of the same name; for example <a>x</a> has one child and returns at
            // once.
            if (nodelist2.getLength() <= 2) {
                return;
            }
            for (int i = 0; i < nodelist2.getLength(); i++) {
                node = nodelist2.item(i);
                // Matches whose parent is named Applet are not read; they fall to the recursive
                // branch instead.
                if(elementName.equals(node.getNodeName())
                   && !node.getParentNode().getNodeName().equals("Applet"))
                 {
                    NodeList nodelistChild = node.getChildNodes();
                    // The first child node gives the value; an empty element yields "", and a
                    // first child that is an element yields null.
                    node = nodelistChild.item(0);
                    if(node != null)
                      elementValue = node.getNodeValue();
                    else
                      elementValue = "";
                } else{
                    //在子节点中继续查找
                    getElementValue(node.getNodeName(),
                                    elementName);
               }
         }

        }
    }

    /**
     * 根据systemTypeName及elementName来定位node
     * 得到该node的属性类型及其值，储存在attrMap中，并返回。
     * 一般用于elementName相同时
     * @param systemType
     * @param elementName
     * @param systemNodeName
     * @return
     * @throws ReadConfigException
     */
    public HashMap getElementType(String systemType,String elementName,String systemNodeName)
        throws ReadConfigException
    {
        // Picks the first elementName child of any systemNodeName element whose parent is named
        // systemType, and returns that child's attributes as name to value.
        parserXML();
        Node node;
        HashMap attrMap = new HashMap();
        boolean mark = false;
        // No node with systemNodeName leaves node null, and an empty map is returned.
        NodeList nodeList = DocumentIns.getElementsByTagName(systemNodeName);
        node = nodeList.item(0);
        for(int i=0;i<nodeList.getLength();i++)
        {
            node = nodeList.item(i);
            if(node.getParentNode().getNodeName().equals(systemType))
            {
                // The children are read from a separate list, so the outer loop keeps its own.
                NodeList childList = node.getChildNodes();
                for(int j=0;j<childList.getLength();j++)
                {
                    node = childList.item(j);
                    if(node.getNodeName().equals(elementName))
                    {
                        mark = true;
                        break;
                    }
                }
            }
            // mark is set only by a match, so leaving here keeps node pointing at the matching
            // child.
            if(mark)
                break;
        }
        // When no child matches, an empty map is returned.
        if(!mark)
            return attrMap;
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            // Attribute values are read as strings; duplicate names cannot occur within one
            // element.
            attrMap.put(attr.getNodeName(), attr.getNodeValue());
        }
        return attrMap;
    }

    /**
     * 根据父结点及该结点，返回该结点的属性HashMap
     * @param nodeName Workflow结点
     * @param ElementName 项目结点的名字，比如Service、Substance等
     * @return 属性HashMap
     * @throws ReadConfigException
     */
    public HashMap getElementType(String nodeName, String ElementName) throws
        ReadConfigException {
        // Needs at least one nodeName element; with none, node is null and the getChildNodes call
        // throws NullPointerException.
        parserXML();
        HashMap attrMap = new HashMap();
        NodeList nodeList = DocumentIns.getElementsByTagName(nodeName);
        Node node = nodeList.item(0);
        nodeList = node.getChildNodes();

        // Stops at the first child with the wanted name; otherwise node is left on the last child.
        for (int i = 0; i < nodeList.getLength(); i++) {
            node = nodeList.item(i);
            if (node.getNodeName().equals(ElementName)) {
                break;
            }
        }
        // When ElementName is absent, an empty map is returned.
        if (!node.getNodeName().equals(ElementName)) {
            return attrMap;
        }
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            attrMap.put(attr.getNodeName(), attr.getNodeValue());
                   }
        return attrMap;
    }

    /**
     * 将所有前面的改动保存到原来的文件内部
     * @throws ReadConfigException
     */
    public void saveDOMToFile()
        throws ReadConfigException
    {
        // Rebuilds XMLContent from the current cached tree and writes it over the file, so every
        // change made since parsing is saved.
        XMLContent = "";
        saveDOMTree(DocumentIns);
        try
        {
            FileOutputStream out = new FileOutputStream(new File(fileName));
            // The charset named in the XML declaration, taken from the i18n bundle, is used.
            Writer write = new OutputStreamWriter(out,
                I18NTools.getString("com.garridex.calnero.monitor.systemconfig","i18n.charset"));
            write.write(XMLContent);
            write.flush();
            write.close();
        } catch(IOException e)
        {
            // A failure to open or write the file becomes ReadConfigException_0003, with the
            // message under key "1".
            HashMap m = new HashMap();
            m.put("1",e.getMessage());
            ReadConfigException rfe = new ReadConfigException();
            rfe.setExceptionID("ReadConfigException_0003");
            rfe.setHsExceptionParam(m);
            rfe.setRootCause(e);
            throw rfe;
        }
    }

    /**
     * 该函数用于调试，将解析后的DOM Tree输出
     * @param node
     */
    public void printDOMTree(Node node)
  {
    // Prints the tree for debugging: the declaration always names gb2312, each attribute goes on
    // its own line as name and value, and text nodes print as their node name followed by their
    // unescaped value.
    int type = node.getNodeType();
    switch (type) {
      case Node.ATTRIBUTE_NODE: {
        break;
      }
      case Node.CDATA_SECTION_NODE: {
        System.out.print("<![CDATA[");
        System.out.print(node.getNodeValue());
        System.out.print("]]>");
        break;
      }
      case Node.COMMENT_NODE: {
        break;
      }
      case Node.DOCUMENT_FRAGMENT_NODE: {
        break;
      }
      case Node.DOCUMENT_NODE: {
        System.out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");
        printDOMTree(((Document)node).getDocumentElement());
        break;
      }
      case Node.DOCUMENT_TYPE_NODE: {
        break;
      }
      case Node.ELEMENT_NODE: {
        System.out.print("<");
        System.out.print(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
          Node attr = attrs.item(i);
          System.out.println("");
          System.out.println("     "
                          + attr.getNodeName()
                           + " " + attr.getNodeValue());
        }
        System.out.print(">");
        System.out.println("");
        NodeList children = node.getChildNodes();
        if (children != null) {
          int len = children.getLength();
          for (int i = 0; i < len; i++)
            printDOMTree(children.item(i));
        }
        break;
      }
      case Node.ENTITY_NODE: {
        break;
      }
      case Node.PROCESSING_INSTRUCTION_NODE: {
        System.out.print("<?");
        System.out.print(node.getNodeName());
        String data = node.getNodeValue();
          System.out.print(" ");
          System.out.print(data);
        System.out.print("?>");
        break;
      }
      case Node.TEXT_NODE: {
        System.out.print(node.getNodeName());
        System.out.println("   " + node.getNodeValue());
        break;}
      case Node.ENTITY_REFERENCE_NODE: {
        System.out.print("&");
        System.out.print(node.getNodeName());
        System.out.print(";");
        break;
      }
      case Node.NOTATION_NODE: {
        break;
      }
    }
    if (type == Node.ELEMENT_NODE) {
            System.out.print("</");
            System.out.print(node.getNodeName());
      System.out.print('>');
    }
  }

  /**
   * Collects, in document order, the first child's value of each element child of the first
   * tagName element; returns null after logging when tagName is absent.
   */
  public ArrayList getNodeValues(String tagName) throws ReadConfigException
  {
     ArrayList propertyList = new ArrayList();
     String[] children = new String[1024];
     parserXML();
     Node node;
     NodeList nodeList = DocumentIns.getElementsByTagName(tagName);
     if(nodeList.getLength() == 0)
     {
       System.out.println("在DOM Tree中没有标志为" + tagName + "的节点！");
       return null;
     }else
     {
       node = nodeList.item(0);
       nodeList = node.getChildNodes();
       // Slots hold text-node names only; with alternating whitespace and elements, 5 children (3
       // text, 2 elements) give 3 slots for the 3 text names.
       children = new String[nodeList.getLength() / 2 + 1];
       int j = 0;
       for(int i=0;i<nodeList.getLength();i++)
       {
         Node nodes = nodeList.item(i);
         // Names of text nodes go into children. Each element child contributes the value of its
         // first child, or an empty string when the element is empty.
         if(nodeList.item(i).getNodeName().toString().equals("#text"))
           children[j++] = nodeList.item(i).getNodeName().toString();
         else
         {
           Node first = nodes.getChildNodes().item(0);
           String value = first == null ? "" : first.getNodeValue();
           propertyList.add(value);
         }
       }
       // Every slot except the last is passed to getElement; those calls only refresh the shared
       // elementValue, and their results never reach propertyList.
       for(int j1=0;j1<children.length-1;j1++)
       {
         getElement(tagName,children[j1]);
       }
       return propertyList;
     }
}
}
