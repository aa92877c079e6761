/*
 * Keeps the XML configuration file workflowproperty.xml as one in-memory DOM tree so that reads
 * and edits use the tree instead of the file. The tree, its file name and the text buffer are
 * static fields shared by the single instance from getInstance. Each lookup or edit method first
 * calls parserXML(), which parses only while DocumentIns is null. Edits change the tree and then
 * write it back with saveDOMToFile, which rebuilds XMLContent through saveDOMTree; the addElement
 * overloads then drop the tree and parse the file again. Lookups find elements by tag name, often
 * only those whose parent has a given name, and return text values or attribute maps, with
 * sectionNode choosing among elements that share a tag.
 */
package com.garridex.calnero.monitor.systemconfig;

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
 * <p>Title:ParserXML </p>
 * <p>Description: 用于将配置文件的数据解析成DOM语法树的形式，以节省频繁访问文件引起的消耗，
 *                 并在需要重新写配置文件时将所做的改变保存入文件中</p>
 */

public final class ParserXML {

    public static boolean flag=false;
    /**
     * Static and appended to by saveDOMTree, so it must be set to "" before each serialization, or
     * the new text lands after the old text.
     */
    public static String XMLContent="";  //作为保存XML树内容的缓冲

    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static ParserXML parserXML = null;
    /**
     * Null means "not parsed yet": parserXML parses only in that state, and the addElement
     * overloads set it back to null to force a fresh parse from the file.
     */
    private static Document DocumentIns = null;  //DOM Tree

    /**
     * The file name is used both to read (parserXML) and to write (saveDOMToFile), so edits
     * overwrite the same file that was read.
     */
    private static String fileName;
    /**
     * An instance field, but the class hands out a single object, so every caller of the String
     * addElement overloads writes the same slot.
     */
    private String result = "";  //用于返回添加元素时的返回值
    /**
     * Shared result slot for both getElement overloads. The three-argument form returns "" when
     * nothing matches.
     */
    private static  String elementValue = " "; //用于返回XML树中某个元素的值

     /**
      * 设计成为单件 获得单件的方法
      * @return ParserXML
      */

     public static ParserXML getInstance(){

          // The instance is created on first use; later calls return the same object.
          if(parserXML== null){
               parserXML = new ParserXML();
          }

          return parserXML;

     }

     /**
      * 构造函数
      */
     private ParserXML(){

     }


     /**
      *解析XML文档，读入内存，成为DOM Tree
      */

     public synchronized void parserXML()throws ReadConfigException{
         //第一次解析
         if (DocumentIns == null){

              // The name is fixed; a relative name is resolved against the process working
              // directory.
              fileName = "workflowproperty.xml";
              DOMParser parser = new DOMParser();
              try {

                   // If parsing fails, DocumentIns stays null, so the next call to any accessor
                   // tries to parse again.
                   parser.parse(fileName);

              } catch (SAXException e){
                      // The parser message goes under key "1" of the parameter map; SAX errors get
                      // id _0004 and I/O errors get _0005.
                      HashMap m = new HashMap();
                      m.put("1",e.getMessage());

                      ReadConfigException rfe = new ReadConfigException();
                      rfe.setExceptionID("ReadConfigException_0004");
                      rfe.setHsExceptionParam(m);
                      rfe.setRootCause(e);
                      throw rfe;

              } catch(IOException e){
                      HashMap m = new HashMap();
                      m.put("1",e.getMessage());
                      ReadConfigException rfe = new ReadConfigException();
                      rfe.setExceptionID("ReadConfigException_0005");
                      rfe.setHsExceptionParam(m);
                      rfe.setRootCause(e);
                      throw rfe;

              }
              // Assigned only after a successful parse, so callers never see a half-built tree.
              DocumentIns = parser.getDocument();

         }
     }


     private static String escapeXML(String text) {
          if (text == null)
               return null;
          // '&' is replaced first so that the '&' inside the entities added later is not escaped
          // again: "a<b&c" becomes "a&lt;b&amp;c", whereas escaping '<' first would turn it into
          // "a&amp;lt;b&amp;c". '>' is left as it is.
          return text.replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll("\"", "&quot;");
     }

     /**
      * 将DOM Tree中的数据转化成字符串保存在XMLContent中
      * @param node
      */
      public void saveDOMTree(Node node) {
    
          // Walks the tree depth first and appends markup to XMLContent. Node types without a
          // case, such as comments, add nothing to the output.
          int type = node.getNodeType();
          switch (type) {
               case Node.DOCUMENT_NODE:
                    // The declared encoding comes from the i18n bundle, and saveDOMToFile writes
                    // with that same charset so non-ASCII text round-trips.
                    XMLContent+="<?xml version=\"1.0\" encoding=\"" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","i18n.charset") + "\"?>\n";
                    // Only the root element is serialized after the header, so nodes that sit
                    // beside the root in the document are not written.
                    saveDOMTree(((Document)node).getDocumentElement());

                    break;

               case Node.ELEMENT_NODE:
                    XMLContent+="<";
                    XMLContent+=node.getNodeName();
                    NamedNodeMap attrs = node.getAttributes();

                    for (int i = 0; i < attrs.getLength(); i++) {
                         Node attr = attrs.item(i);
                         // Ampersands, less-than signs and quotes in attribute values and text
                         // are written as entity references.
                         XMLContent+=" " + attr.getNodeName() +
                                         "=\"" + escapeXML(attr.getNodeValue()) + "\"";
                    }

                    // The start tag is always closed with '>', so an element with no children is
                    // written as <x></x>, and its closing tag is added after the switch.
                    XMLContent+=">";
                    NodeList children = node.getChildNodes();
                   // Text nodes between elements, including whitespace, are kept, so the file's
                   // indentation survives a save.
                   if (children != null) {
                         int len = children.getLength();
                         for (int i = 0; i < len; i++)
                         saveDOMTree(children.item(i));
                    }

                    break;

               case Node.ENTITY_REFERENCE_NODE:
                    // An entity reference is written by name only; its expanded children are not
                    // visited.
                    XMLContent+="&";
                    XMLContent+= node.getNodeName();
                    XMLContent+=";";

                    break;

               case Node.CDATA_SECTION_NODE:
                    XMLContent+="<![CDATA[";
                    // CDATA content is written without escaping, as CDATA requires.
                    XMLContent+=node.getNodeValue();
                    XMLContent+="]]>";

                    break;

               case Node.TEXT_NODE:
                    XMLContent+= escapeXML(node.getNodeValue());

                    break;
               case Node.PROCESSING_INSTRUCTION_NODE:
                    XMLContent+="<?";
                    XMLContent+=node.getNodeName();
                    String data = node.getNodeValue();
                    XMLContent+=" ";
                    // A processing instruction is written as <?target data?> with one space
                    // between the two parts.
                    XMLContent = XMLContent.concat(data);
                    XMLContent+="?>";

                    break;


          }

          // The closing tag is appended after the switch so that it follows all child output
          // written in the ELEMENT_NODE case.
          if (type == Node.ELEMENT_NODE) {
               XMLContent+="</";
               XMLContent+=node.getNodeName();
               XMLContent+=">";
              
          }
     }


     /**
      * 解析XML文件，将其中的信息存入DOM Tree，并将其转换为字符串保存在XMLContent中
      * @param uri
      */

      public void parseAndSave(String uri)throws ReadConfigException{        
               // XMLContent is not cleared here, so the serialized document is appended to
               // whatever the buffer already holds.
               parserXML();
               if(DocumentIns!=null)
                    saveDOMTree(DocumentIns);                

      }


     /**
      * 在配置文件中添加元素
      * @param nodeName
      * @param name
      * @param nodeValue
      * @return
      */

      public boolean addElement(String nodeName, String name, String nodeValue)throws ReadConfigException{           
               // Returns false if no element has the tag nodeName or if the section already has a
               // child named name. Otherwise it appends <name>nodeValue</name> with indentation,
               // saves the file and parses it again.
               parserXML();
               //得到文档中指定节点的列表
               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);
               if (nodeList.getLength() == 0){
                    System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.24") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.76") + nodeName + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.77"));
                    return false;
               }

               // Among several nodeName elements, the one directly under the root is preferred.
               Node node = sectionNode(nodeList);  //得到DOM Tree中的节点
               nodeList =  node.getChildNodes();

               //首先查找是否存在新添加的元素
               for (int i = 1; i < nodeList.getLength(); i++){
                    if (nodeList.item(i).getNodeName().toString().equals(name)){
                        System.out.println(name + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.78"));
                        return false;
                    }
               }

               Node newChild=null;
               newChild = DocumentIns.createElement(name);

               //下面的一组循环语句能够保证XML文档的格式的整洁
               Node nd = node.getParentNode();
               String space="";
               while (nd != null){
                    space += "      ";
                    nd = nd.getParentNode();
               }
               // Adds indent, the new element, a line break, and then the indent shortened by two
               // characters so that the section's closing tag lines up. With 12 spaces the last
               // text node has 10 spaces. The node always has at least the Document as an
               // ancestor, so the substring length is never negative.
               node.appendChild(DocumentIns.createTextNode(space));
               node.appendChild(newChild);
               node.appendChild(DocumentIns.createTextNode("  \n"));
               node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() -2)));

               //为新元素添加节点值
               Text text = DocumentIns.createTextNode(nodeValue);
               newChild.appendChild(text);


               XMLContent="";
               saveDOMTree(DocumentIns);
               // Writes the whole tree to the file; saveDOMToFile clears and rebuilds XMLContent
               // by itself.
               saveDOMToFile();

               //重新解析树
               DocumentIns = null;
               // Parsing again makes the cached tree match the saved file exactly, including the
               // whitespace text nodes added above.
               parserXML();

               return true;


      }

     /**
      * 在配置文件中添加元素
      * @param tagName
      * @param nodeName
      * @param nodeValue
      * @param propertyList
      * @return String
      */
     public String addElement(String tagName, String nodeName, String nodeValue, HashMap propertyList)throws ReadConfigException{      
               // Result codes: "0" means no tagName element, "1" means the section already has a
               // child named nodeName, and "3" means the element was added and saved.
               parserXML();

               //得到文档中指定节点的列表
               NodeList nodeList =  DocumentIns.getElementsByTagName(tagName);
               if (nodeList.getLength() == 0){                    
                    result = "0";
                    return result;
               }

               Node node = sectionNode(nodeList);  //得到DOM Tree中的节点
               nodeList =  node.getChildNodes();

               //首先查找是否存在新添加的元素
               for (int i = 0; i < nodeList.getLength(); i++){
                    if (nodeList.item(i).getNodeName().equals(nodeName)){                       
                         result = "1";
                         return result;
                    }
               }

               Element newChild = DocumentIns.createElement(nodeName);           

               // Each map entry becomes an attribute of the new element, with the key's and the
               // value's toString as name and value.
               Set proList = propertyList.keySet();
               Object[] listKeys = proList.toArray();
               String propertyName="";
               String propertyValue="";
               for(int i=0;i<listKeys.length;i++){
                    propertyName = listKeys[i].toString();
                    propertyValue = propertyList.get(propertyName).toString();
                    newChild.setAttribute(propertyName,propertyValue);
               }

               //下面的一组循环语句能够保证XML文档的格式的整洁
               Node nd = node.getParentNode();

               // Four spaces per ancestor. A section directly under the root gets 8 spaces before
               // the new element and 6 before its closing tag.
               String space="";
               while (nd != null){
                    space += "    ";
                    nd = nd.getParentNode();
               }
               node.appendChild(DocumentIns.createTextNode(space));
               node.appendChild(newChild);
               node.appendChild(DocumentIns.createTextNode("  \n"));
               node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() -2)));

               //为新元素添加节点值
               Text text = DocumentIns.createTextNode(nodeValue);
               newChild.appendChild(text);

               XMLContent="";
               saveDOMTree(DocumentIns);
               saveDOMToFile();

               //重新解析树
               DocumentIns = null;
               parserXML();
               result = "3";
               return result;


     }

     /**
      * 在配置文件中添加元素
      * @param grantParentNodeValue
      * @param parentNodeName
      * @param name
      * @param nodeValue
      * @param propertyTypeList
      * @return
      */

     public String addElement(String grantParentNodeValue, String parentNodeName, String name, String nodeValue, HashMap propertyTypeList)throws ReadConfigException{
               // Result codes: "2" means no parentNodeName element, "1" means a duplicate child,
               // "3" means added, "0" means no parentNodeName element under grantParentNodeValue.
               parserXML();
               //得到文档中指定节点的列表
               NodeList nodeList =  DocumentIns.getElementsByTagName(parentNodeName);
               if (nodeList.getLength() == 0){
                    result = "2";
                    return result;
               }

               // Used only as a start value; the loop below always reassigns it before it is used.
               Node node = nodeList.item(0);  //得到DOM Tree中的节点
               // Picks the first parentNodeName element whose parent is named
               // grantParentNodeValue. If none matches, "0" is returned.
               for(int i=0;i<nodeList.getLength();i++){
                    node = nodeList.item(i);
                    if(node.getParentNode().getNodeName().equals(grantParentNodeValue))
                         break;
                    else if(i>=nodeList.getLength()-1){
                         result = "0";
                         return result;
                    }
               }

               // Only the chosen parentNodeName element is checked for a duplicate and receives
               // the new child.
               nodeList =  node.getChildNodes();
               //首先查找是否存在新添加的元素
               for (int i = 0; i < nodeList.getLength(); i++){
                    if (nodeList.item(i).getNodeName().equals(name)){
                        //调用者据此结果抛出异常
                         result = "1";
                         return result;
                    }
               }

               Element newChild = DocumentIns.createElement(name); 

               Set proList = propertyTypeList.keySet();
               Object[] listKeys = proList.toArray();
               String nodeName="";
               String propertyValue="";
               // Attributes are copied from propertyTypeList in the same way as in the
               // four-argument overload.
               for(int i=0;i<listKeys.length;i++){
                    nodeName = listKeys[i].toString();
                    propertyValue = propertyTypeList.get(nodeName).toString();
                    newChild.setAttribute(nodeName,propertyValue);
               }

               //下面的一组循环语句能够保证XML文档的格式的整洁
               Node nd = node.getParentNode();
               String space="";
               while (nd != null){
                    space += "    ";
                    nd = nd.getParentNode();
               }
               node.appendChild(DocumentIns.createTextNode(space));
               node.appendChild(newChild);
               // A bare line break is added here, without the two spaces the other overloads add
               // before it.
               node.appendChild(DocumentIns.createTextNode("\n"));
               node.appendChild(DocumentIns.createTextNode(space.substring(0,space.length() -2)));

               //为新元素添加节点值
               Text text = DocumentIns.createTextNode(nodeValue);
               newChild.appendChild(text);

               XMLContent="";
               saveDOMTree(DocumentIns);
               saveDOMToFile();

               //重新解析树
               DocumentIns = null;
               parserXML();
               result = "3";
               return result;

     }

     /**
      * 修改节点
      * @param nodeName
      * @param element
      * @return
      */

      public boolean modifyNode(String nodeName,HashMap element)throws ReadConfigException{            
               // Changes text only for direct children of the nodeName section (sectionNode) whose names
               // are keys in element. Keys that are not found are ignored, and no new children are
               // created.
               parserXML();
               //得到文档中指定节点的列表
               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);
               if (nodeList.getLength() == 0){                   
                    System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.24") + "DOM Tree" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.76") + nodeName + I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.77"));
                    return false;
               }
               Node node = sectionNode(nodeList);  //得到DOM Tree中的节点
               nodeList =  node.getChildNodes();
               // A section with no child nodes returns false without writing the file.
               if (nodeList.getLength() == 0){
                    System.out.println(I18NTools.getString("com.garridex.calnero.monitor.systemconfig","I18N.79"));
                    return false;
               }

               //modify
               String children="";
               int temp=0;
               temp = nodeList.getLength();

               for (int i = 0; i < temp; i++){
                    node = nodeList.item(i);
                    children = node.getNodeName().toString();


                    if(element.containsKey(children)){
                         NodeList nodeListText = node.getChildNodes();
                         // Every child node of a matching element receives the new value. An
                         // element with no children is left unchanged, and under DOM rules setting
                         // the value of an element child has no effect.
                         for(int j=0;j<nodeListText.getLength();j++){
                              node = nodeListText.item(j);
                              node.setNodeValue(element.get(children).toString());
                         }

                    }

               }

               XMLContent="";
               saveDOMTree(DocumentIns);
               // The file is written from the edited tree. Unlike addElement, the tree is not
               // parsed again, because it already holds the changes.
               saveDOMToFile();

               return true;

       }

     /**
      * 修改节点
      * @param grantParentNodeValue
      * @param parentNodeName
      * @param element
      * @return
      */

     public boolean modifyNode(String grantParentNodeValue, String parentNodeName, HashMap element)throws ReadConfigException{
               parserXML();
               //得到文档中指定节点的列表
               NodeList nodeList =  DocumentIns.getElementsByTagName(parentNodeName);
               if (nodeList.getLength() == 0){
                    return false;
               }
               // A start value only; the loop reassigns it before any use.
               Node node = nodeList.item(0);  //得到DOM Tree中的节点
               // When no parent is named grantParentNodeValue, nothing is changed and false is
               // returned.
               for(int i=0;i<nodeList.getLength();i++){
                    node = nodeList.item(i);
                    if(node.getParentNode().getNodeName().equals(grantParentNodeValue))
                         break;
                    else if(i>=nodeList.getLength()-1)
                         return false;
               }

               nodeList =  node.getChildNodes();

               if (nodeList.getLength() == 0){
                    return false;
               }
               
                      //modify
               String children="";
               int length = nodeList.getLength();
                    
               // The same replacement as in the two-argument modifyNode, applied to the children
               // of the selected parentNodeName element.
               for (int i = 0; i < length; i++){
                    node = nodeList.item(i);
                    children = nodeList.item(i).getNodeName().toString();
                    if(element.containsKey(children)){        //如果该节点的子节点在HashMap中
                         NodeList nodeListText = node.getChildNodes();
                         for(int j=0;j<nodeListText.getLength();j++){
                              node = nodeListText.item(j);
                              node.setNodeValue(element.get(children).toString());
                         }
                    }

               }
               XMLContent="";
               saveDOMTree(DocumentIns);
               saveDOMToFile();

               return true;

     }

     /**
      * 得到节点的子节点的值
      * @param nodeName
      * @param systemNodeName
      * @return
      */

     public HashMap getNodeNames(String nodeName,String systemNodeName)throws ReadConfigException{
               HashMap propertyMap = new HashMap();
               String visiter = "";
               parserXML();
               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);
               if (nodeList.getLength() == 0){
                    // Returns null, not an empty map, when nodeName does not occur.
                    return null;
               }
               // Takes the first nodeName element in document order; sectionNode is not used here.
               Node node = nodeList.item(0);  //得到DOM Tree中的节点

               nodeList =  node.getChildNodes();
               String children="";
               String childValue="";
               for(int i=0;i<nodeList.getLength();i++){
                    if(nodeList.item(i).getNodeName().equals(systemNodeName)){
                         node = nodeList.item(i);
                         NodeList propertyList = node.getChildNodes();
                         for(int m=0;m<propertyList.getLength();m++){
                              // Whitespace text nodes are skipped, so only element names and other
                              // non-text nodes become keys.
                              if(propertyList.item(m).getNodeName().equals("#text"))
                                   continue;
                              else{
                                   children = propertyList.item(m).getNodeName();
                                   // Each value is looked up again through the three-argument
                                   // getElement, which returns the first child of the first
                                   // matching child element found under a systemNodeName element
                                   // with a parent named nodeName.
                                   childValue = this.getElement(nodeName,children,systemNodeName);
                                   // When several systemNodeName children exist, their names go
                                   // into one map and a repeated name keeps the last value.
                                   propertyMap.put(children,childValue);
                              }

                         }

                    }

               }
               return propertyMap;

      }

     /**
      * 得到节点的子节点的列表
      * @param nodeName
      * @return
      */
     public HashMap getNodeNames(String nodeName)throws ReadConfigException{
               HashMap propertyMap = new HashMap();

               String children[] = new String[1024];

               parserXML();

               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);

               if (nodeList.getLength() == 0){
                    System.out.println("在DOM Tree中没有标志为"+nodeName+"的节点！");
                    return null;
               }
               // Uses the section directly under the root when there is one.
               Node node = sectionNode(nodeList);  //得到DOM Tree中的节点

               nodeList =  node.getChildNodes();
               // One slot per child, enough for every element name.
               children =new String[nodeList.getLength()];
               int j=0;
               for (int i = 0; i < nodeList.getLength(); i++){
                    // Only non-text children are stored, packed at the front; j counts them.
                    if(!nodeList.item(i).getNodeName().toString().equals("#text"))
                    children[j++] = nodeList.item(i).getNodeName().toString();

               }

               String childValue="";
               // Only the names stored above are looked up.
               for(int j1 = 0;j1<j;j1++){
                    // Values come from the two-argument getElement, which walks the whole
                    // document, and a repeated name keeps its last value in the map.
                    childValue = this.getElement(nodeName,children[j1]);
                    propertyMap.put(children[j1],childValue);

               }

               return propertyMap;
      }



     /**
      * 得到包含在指定父节点下的子节点值
      * @param nodeName
      * @param elementName
      * @param systemNodeName
      * @return
      */
     public String  getElement(String nodeName,String elementName,String  systemNodeName)throws ReadConfigException{
               Node node;
               // 对于第一次解析 则重新解析后再对文件进行读操作
               parserXML();
               //得到文档中指定节点的列表
               NodeList systemNodeList =  DocumentIns.getElementsByTagName(systemNodeName);
               // Returns null when the tag is absent. When no element matches, it returns an
               // empty string.
               if(systemNodeList.getLength() == 0)
                    return null;

               // Scans systemNodeName elements in document order and uses only those whose parent
               // is named nodeName.
               for(int i=0;i<systemNodeList.getLength();i++){
                    node = systemNodeList.item(i);
                    if(node.getParentNode().getNodeName().equals(nodeName)){
                         NodeList nodeListChild = node.getChildNodes();
                         for(int j=0;j<nodeListChild.getLength();j++){
                              node = nodeListChild.item(j);
                              if(node.getNodeName().equals(elementName)){
                                   nodeListChild = node.getChildNodes();

                                   // The loop returns on its first pass, so the value is that of
                                   // the first child node. That value is null when that child is
                                   // an element, and an element with no children is passed over.
                                   for(int m=0;m<nodeListChild.getLength();m++){
                                        node = nodeListChild.item(m);                                                                                 
                                        // Also stored in the static elementValue, the same slot
                                        // the two-argument overload reads.
                                        elementValue = node.getNodeValue();
                                        return elementValue;
                                   }

                              }
                         }
                    }
               }
               return "";
     }

    
     public synchronized String getElement(String nodeName,String elementName)throws ReadConfigException{
               // The method resets the shared elementValue to "" and then lets getElementValue
               // fill it, so "" is returned when nothing matched.
               synchronized(elementValue){
                    elementValue = "";
                    this.getElementValue(nodeName,elementName);

                    return elementValue;
               }
     }

     /**
      * 取得指定父节点下的子节点的值
      * @param nodeName
      * @param elementName
      * @return
      */

     private synchronized void getElementValue(String nodeName,String elementName)throws ReadConfigException{
               //对于第一次解析
               parserXML();

               //得到文档中指定节点的列表
               NodeList nodelist1 =  DocumentIns.getElementsByTagName(nodeName);

               // With no nodeName element, elementValue keeps the "" set by the caller.
               if(nodelist1.getLength() == 0){
                    return ;
               }

               Node node;

               // Visits every nodeName element and searches its children recursively; each match
               // overwrites elementValue, so the last match found wins.
               for(int j=0;j<nodelist1.getLength();j++){
                    NodeList nodelist2 = nodelist1.item(j).getChildNodes();
                    // This returns from the whole call, not just this element. For example,
                    // <a>x</a> has 1 child node, so no later nodeName element is searched at this
                    // level.
                    if(nodelist2.getLength() <=2)
                         return ;

                    for(int i=0;i<nodelist2.getLength();i++){
                         node = nodelist2.item(i);

                         // A match whose parent is named Applet is searched again by its own name,
                         // so the value comes from a same-named child inside it.
                         if(elementName.equals(node.getNodeName()))
                              if((node.getParentNode().getNodeName()).equals("Applet"))
                                   this.getElementValue(node.getNodeName(),elementName);
                              else{
                                   // Otherwise the value is the first child node of the match,
                                   // normally its text.
                                   NodeList nodelistChild = node.getChildNodes();
                                   node = nodelistChild.item(0);

                                   if(node != null)
                                        elementValue = node.getNodeValue();
                                   else
                                        elementValue = "";
                              }
                         else
                              this.getElementValue(node.getNodeName(),elementName);
                    }

               }

    }

    /**
      * 得到指定父节点下的子节点
      * @param systemType
      * @param elementName
      * @param systemNodeName
      * @return
      */

     public HashMap getElementType(String systemType,String elementName,String systemNodeName)throws ReadConfigException{
               parserXML();
               HashMap attrMap = new HashMap();
               boolean mark = false;
               Node node;
               NodeList nodeList =  DocumentIns.getElementsByTagName(systemNodeName);
               // With no match an empty map is returned.
               node = nodeList.item(0);
               for(int i=0;i<nodeList.getLength();i++){
                    node = nodeList.item(i);
                    // Only systemNodeName elements whose parent is named systemType are searched.
                    if(node.getParentNode().getNodeName().equals(systemType)){
                         NodeList childList = node.getChildNodes();
                         for(int j=0;j<childList.getLength();j++){
                              node = childList.item(j);
                              if(node.getNodeName().equals(elementName)){
                                   mark = true;
                                   break;
                              }
                         }
                    }
                    // mark is set only by a match, so this ends the outer loop at the first
                    // element found.
                    if(mark)
                         break;
               }

               if(!mark)
                    return attrMap;
               // Here node is the matched elementName element; its attributes are copied as
               // name-to-value pairs.
               NamedNodeMap attrs = node.getAttributes();

               //得到节点的所有属性
               for (int i = 0; i < attrs.getLength(); i++) {
                    Node attr = attrs.item(i);
                    attrMap.put(attr.getNodeName(),attr.getNodeValue());
                }
               return attrMap;
     }

     /**
      * 得到指定父节点下的属性
      * @param nodeName
      * @param ElementName
      * @return
      */

     public HashMap getElementType(String nodeName,String ElementName)throws ReadConfigException{

               parserXML();
               HashMap attrMap = new HashMap();

               Node node;
               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);
               // Throws a NullPointerException if nodeName is absent. With no child named
               // ElementName, an empty map is returned.
               node = sectionNode(nodeList);
               nodeList =  node.getChildNodes();
               for (int i = 0; i < nodeList.getLength(); i++) {
                    node = nodeList.item(i);
                    if(node.getNodeName().equals(ElementName))
                         break;
               }
               // After a loop with no match, node is the last child. This check keeps it from
               // being used, so a missing ElementName gives an empty map.
               if(!node.getNodeName().equals(ElementName))
                    return attrMap;

               NamedNodeMap attrs = node.getAttributes();

               //得到节点的所有属性
               for (int i = 0; i < attrs.getLength(); i++) {
                    Node attr = attrs.item(i);
                    attrMap.put(attr.getNodeName(),attr.getNodeValue());
               }

               return attrMap;

     }

     /**
      * The element of the list that is a section of the file (a child of its root), else the first one:
      * a section's name, such as Servlet, also names nodes inside other sections.
      */
     private static Node sectionNode(NodeList nodeList){
               // Compares node identity with the root element of the shared tree, so the tree must
               // already be parsed.
               for(int i=0;i<nodeList.getLength();i++)
                    if(nodeList.item(i).getParentNode() == DocumentIns.getDocumentElement())
                         return nodeList.item(i);
               // For an empty list DOM returns null for item(0), and that null goes to the caller.
               return nodeList.item(0);
     }

     /**
      * 将包含所做修改的DOM Tree 保存到文件
      */
     public void saveDOMToFile()throws ReadConfigException{
          
               // Rebuilds the buffer from the current tree, so whatever a caller left in
               // XMLContent does not reach the file.
               XMLContent="";
               saveDOMTree(DocumentIns);
               FileOutputStream out;
               try{
                    // Opening the stream truncates the existing file before any text is written.
                    out = new FileOutputStream(new File(fileName));
                    // The charset is the one declared in the header.
                    Writer write = new OutputStreamWriter(out, I18NTools.getString("com.garridex.calnero.monitor.systemconfig","i18n.charset"));

                    write.write(XMLContent);
                    write.flush();
                    write.close();

               } catch(IOException e){
                    // Any IOException while writing, including an unsupported charset name,
                    // becomes ReadConfigException_0003 with the message under key "1".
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
     * 遍历DOM Tree
     * @param node
     */
    public void printDOMTree(Node node) {

                // Prints a debugging view to standard output rather than valid XML. The header
                // always names gb2312, each attribute is printed as "name value" on its own line,
                // and each text node is printed as "#text" followed by its value.
                int type = node.getNodeType();
                switch (type) {
                   case Node.DOCUMENT_NODE: {
                     System.out.println("<?xml version=\"1.0\" encoding=\"gb2312\"?>");

                     printDOMTree(((Document)node).getDocumentElement());

                     break;
                   }

                   case Node.ELEMENT_NODE: {
                      System.out.print('<');
                      System.out.print(node.getNodeName());
                      NamedNodeMap attrs = node.getAttributes();
                      //得到节点的所有属性
                      for (int i = 0; i < attrs.getLength(); i++) {
                          Node attr = attrs.item(i);
                          System.out.println("");
                          System.out.println("     "+attr.getNodeName() + " " +
                                             attr.getNodeValue());
                      }
                      System.out.print('>');
                      System.out.println("");

                      NodeList children = node.getChildNodes();
                      if (children != null) {
                         int len = children.getLength();
                         for (int i = 0; i < len; i++)
                           printDOMTree(children.item(i));
                       }

                       break;
                   }
                   case Node.ENTITY_REFERENCE_NODE: {
                       System.out.print('&');
                       System.out.print(node.getNodeName());
                       System.out.print(';');
                       break;
                   }
                   case Node.CDATA_SECTION_NODE: {
                       System.out.print("<![CDATA[");
                       System.out.print(node.getNodeValue());
                       System.out.print("]]>");
                       break;
                   }
                   case Node.TEXT_NODE: {
                      System.out.print(node.getNodeName());
                      System.out.println("   "+node.getNodeValue());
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
                }

                if (type == Node.ELEMENT_NODE) {
                   System.out.print("</");
                   System.out.print(node.getNodeName());
                   System.out.print('>');
                }

   }


     /**
      * 得到节点的子节点的值
      * @param nodeName
      * @return
      */
     public ArrayList getNodeValues(String nodeName)throws ReadConfigException{
            
               // Holds one value per element child of the first nodeName element, in document
               // order.
               ArrayList propertyList = new ArrayList();

               String children[] = new String[1024];

               parserXML();

               NodeList nodeList =  DocumentIns.getElementsByTagName(nodeName);

               if (nodeList.getLength() == 0){
                    System.out.println("在DOM Tree中没有标志为"+nodeName+"的节点！");
                    return null;
               }

               Node node = nodeList.item(0);  //得到DOM Tree中的节点

               nodeList =  node.getChildNodes();
               // For k element children separated by whitespace there are n = 2k+1 child nodes,
               // and n/2+1 slots fit the k+1 text nodes. For example, k=3 gives n=7 and 7/2+1 = 4
               // slots.
               children =new String[nodeList.getLength()/2 + 1 ];
               int j=0;
               for (int i = 0; i < nodeList.getLength(); i++){

                    Node nodes = nodeList.item(i);
                    // Text children only fill the children array; each element child adds its
                    // first child's value to the returned list.
                    if(nodeList.item(i).getNodeName().toString().equals("#text"))
                    children[j++] = nodeList.item(i).getNodeName().toString();
                    else{
                         // An empty element with no first child yields "".
                         Node first = nodes.getChildNodes().item(0);
                         String value = first != null ? first.getNodeValue() : "";
                         propertyList.add(value);
                    }

               }

               String childValue="";
               for(int j1 = 0;j1<children.length-1;j1++){
                    childValue = this.getElement(nodeName,children[j1]);


               }

               return propertyList;
     }

}
