/*
 * Loads a distributed-configuration XML file into a DOM, reads and edits the numbered Sender and
 * Receiver elements under the root's Senders and Receivers children, and writes the whole tree
 * back to the same file. setFile has to run first, because it stores the file and parses it, and
 * every lookup walks the direct children of root. The setAttribute and setAttributeSon methods
 * parse the file again before editing, so they start from what is on disk and drop earlier unsaved
 * in-memory edits. The key-string methods turn keys such as "Sender2_path" into a parent name, a
 * child name, a 1-based index and an attribute or child-element name. save serializes the DOM by
 * hand into the static XMLContent buffer through saveDOMTree, then writes that buffer in the
 * configured charset.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 分布式配置 xml 文件的读写类，管理 Senders/Receivers 节点
 */
public class DistributedXMLParser {

  /**
   * Parsed DOM of the configuration file; save serializes it from this node downward.
   */
  private Document doc;

  /**
   * Document element of doc, or null after a failed parse. Every lookup starts from its direct
   * children.
   */
  private Element root;

  /**
   * The one file that is both parsed and overwritten by save.
   */
  private File file;

  private HashMap sendmap;

  private HashMap receivemap;
  /**
   * 内容
   */
  private static String XMLContent = "";

  /**
   * 读取配置文件
   * 
   * @param file
   *            java.io.File
   * @exception IOException
   */
  public void setFile(File file) throws IOException {
    // The file is stored before parsing, so later re-reads and save still target it even when this
    // parse fails.
    this.file = file;
    // Cleared first so that a failed parse leaves no root from an earlier file.
    this.root = null;
    try {
      DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
      // 禁止加载外部实体
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      DocumentBuilder parser = factory.newDocumentBuilder();

      // Any failure here, such as a missing file, malformed XML or an unsupported parser feature,
      // is handled by the catch below.
      doc = parser.parse(file);
    }
    catch (Exception e) {
      e.printStackTrace();
      // The cause is printed and then replaced by an IOException that names the file, so callers
      // only ever see IOException.
      throw new IOException("无法读配置文件：" + file);
    }
    // Reached only after a successful parse.
    root = doc.getDocumentElement();
  }

  /**
   * 读取配置文件
   * 
   * @param fileName
   *            java.lang.String
   * @exception IOException
   */
  public void setFile(String fileName) throws IOException {
    setFile(new File(fileName));
  }

  /**
   * 保存文件
   * 
   * @exception Exception
   */
  public void save() throws Exception {
    // saveDOMTree only appends to this static buffer, which all instances share. Without this
    // reset the text of the previous save would be written in front of the new document.
    XMLContent = "";
    saveDOMTree(this.doc);
    try {
      // Opening the stream truncates the file, so its whole content is replaced by the serialized
      // buffer.
      FileOutputStream fos = new FileOutputStream(file);
      fos.flush();
      // getBytes uses the charset from the i18n configuration, the same one that the header
      // written by saveDOMTree declares.
      fos.write(XMLContent.getBytes(I18NTools.getString("com.garridex.calnero.config",
                                                        "i18n.charset")));
      fos.close();
    }
    catch (IOException e) {
      // Write failures, including an unsupported charset name, are only printed; save still
      // returns normally.
      e.printStackTrace();
    }
  }

  /**
   * 获取属性
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @return java.lang.String
   */
  public String getAttribute(String fatherNode, String selfNode) {
    // Only the first direct child of root whose name is fatherNode is used.
    NodeList list = root.getChildNodes();

    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }
    // Element.getAttribute returns an empty string, not null, when the attribute is absent.
    Element father = (Element) node;
    return father.getAttribute(selfNode);
  }

  /**
   * 按 "SenderN_属性"、"ReceiverN_属性"、"SonSenderN_子节点"、"SonReceiverN_子节点" 形式的键获取属性
   * 
   * @param attr
   *            java.lang.String
   * @return String
   */
  public String getAttribute(String attr) {
    // The prefix lengths 6, 8, 9 and 11 are the lengths of "Sender", "Receiver", "SonSender" and
    // "SonReceiver". For example, "Receiver3_path" gives the index "3" and the name "path", which
    // leads to getAttribute("Receivers", "Receiver", 3, "path"). A key without "_" makes substring
    // throw, and a non-numeric index throws NumberFormatException.
    if (attr.startsWith("Sender")) {
      int nodenum = Integer.parseInt(attr.substring(6, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      return getAttribute("Senders", "Sender", nodenum, nodeStr);
    }
    if (attr.startsWith("Receiver")) {
      int nodenum = Integer.parseInt(attr.substring(8, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      return getAttribute("Receivers", "Receiver", nodenum, nodeStr);
    }
    if (attr.startsWith("SonSender")) {
      int nodenum = Integer.parseInt(attr.substring(9, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      return getAttributeSon("Senders", "Sender", nodenum, nodeStr);
    }
    if (attr.startsWith("SonReceiver")) {
      int nodenum = Integer.parseInt(attr.substring(11, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      return getAttributeSon("Receivers", "Receiver", nodenum, nodeStr);
    }
    // An unknown prefix returns this fixed message instead of null, so callers have to compare
    // against the text.
    return "Attribute not defined!";
  }

  /**
   * 获取属性
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param num
   *            int
   * @param nodeStr
   *            java.lang.String
   * @return java.lang.String
   */
  public String getAttribute(String fatherNode, String selfNode, int num,
                             String nodeStr) {
    // Counts matching child elements, so num is 1-based.
    int nodenum = 0;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    // Returns null when root has no fatherNode child.
    if (list.getLength() == 0 || i == list.getLength()) {
      return null;
    }

    list = node.getChildNodes();

    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      // Whitespace text nodes between elements are skipped, so they do not shift the count.
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
          if (nodenum == num) {
            // The named attribute must exist. Otherwise getNamedItem returns null and the chained
            // call throws NullPointerException. The value is returned trimmed.
            return node.getAttributes().getNamedItem(nodeStr).getNodeValue()
                .trim();
          }
        }
      }
    }
    // A num of zero, a negative num, or a num beyond the number of matching children all end here
    // and return null.
    return null;
  }

  /**
   * 获取子节点的值
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param num
   *            int
   * @param nodeStr
   *            java.lang.String
   * @return java.lang.String
   */
  public String getAttributeSon(String fatherNode, String selfNode, int num,
                                String nodeStr) {
    // Same parent lookup and 1-based count as getAttribute. Inside the num-th selfNode it then
    // finds the first direct child element named nodeStr.
    int nodenum = 0;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return null;
    }

    list = node.getChildNodes();

    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
          if (nodenum == num) {
            list = node.getChildNodes();
            for (i = 0; i < list.getLength(); i++) {
              node = list.item(i);
              if (node instanceof Element) {
                if (node.getNodeName().equals(nodeStr)) {
                  if (node.getNodeValue() == null) {
                    // An element with content returns the value of its first child, untrimmed. An
                    // empty element falls back to its "java.naming.provider.url" attribute, which
                    // is trimmed.
                    if (node.getFirstChild() != null) {
                      return node.getFirstChild().getNodeValue();
                    }
                    else {
                      return node.getAttributes().getNamedItem(
                          "java.naming.provider.url").getNodeValue().trim();
                    }
                  }
                  else {
                    return node.getAttributes().toString();
                  }
                }
              }
            }
          }
        }
      }
    }
    // When the parent is missing the result is null, but any other miss returns this message.
    return "Attribute not defined!";
  }

  /**
   * 设置属性
   * 
   * @param attr
   *            String
   * @param value
   *            String
   */
  public void setAttribute(String attr, String value) {
    try {
      // The file is read again so the edit applies to the current disk content. A failure is only
      // logged.
      setFile(this.file);
    }
    catch (Exception ex) {
      getLogger().warn(ex.getClass() + " " + ex.getMessage());
    }
    // Uses the same key format as getAttribute(String). A key with an unknown prefix is ignored
    // without any message. The delegated methods parse the file once more.
    if (attr.startsWith("Sender")) {
      int nodenum = Integer.parseInt(attr.substring(6, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      setAttribute("Senders", "Sender", nodenum, nodeStr, value);
      return;
    }
    if (attr.startsWith("Receiver")) {
      int nodenum = Integer.parseInt(attr.substring(8, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      setAttribute("Receivers", "Receiver", nodenum, nodeStr, value);
      return;
    }
    if (attr.startsWith("SonSender")) {
      int nodenum = Integer.parseInt(attr.substring(9, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      setAttributeSon("Senders", "Sender", nodenum, nodeStr, value);
      return;
    }
    if (attr.startsWith("SonReceiver")) {
      int nodenum = Integer.parseInt(attr.substring(11, attr.indexOf("_")));
      String nodeStr = attr.substring(attr.indexOf("_") + 1, attr.length());
      setAttributeSon("Receivers", "Receiver", nodenum, nodeStr, value);
      return;
    }
  }

  /**
   * 设置属性
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param num
   *            int
   * @param attr
   *            java.lang.String
   * @param value
   *            java.lang.String
   */
  public void setAttribute(String fatherNode, String selfNode, int num,
                           String attr, String value) {
    try {
      // Parses the file again before editing, as the other setters do.
      setFile(this.file);
    }
    catch (Exception ex) {
      getLogger().warn(ex.getClass() + " " + ex.getMessage());
    }
    int nodenum = 0;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    // A missing parent is ignored silently, and nothing is saved.
    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
          if (nodenum == num) {
            // Only replaces the value of an existing attribute; it never creates one. A missing
            // attribute throws NullPointerException.
            node.getAttributes().getNamedItem(attr).setNodeValue(value);
            try {
              // nodenum equals num for only one element, so at most one save happens even though
              // the loop keeps running.
              save();
            }
            catch (Exception e) {
              getLogger().warn(e.getClass() + " " + e.getMessage());
            }
          }
        }
      }
    }
    return;
  }

  /**
   * 设置父节点上的属性
   * 
   * @param fatherNode
   *            String
   * @param selfNode
   *            String
   * @param value
   *            String
   */
  public void setAttribute(String fatherNode, String selfNode, String value) {
    // Sets an attribute on the parent element itself, for example attribute selfNode of the
    // Senders element, rather than on one of its children.
    try {
      setFile(this.file);
    }
    catch (Exception ex) {
      getLogger().warn(ex.getClass() + " " + ex.getMessage());
    }
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }
    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }
    // The attribute must already exist on the parent.
    node.getAttributes().getNamedItem(selfNode).setNodeValue(value);
    try {
      // Unlike the other setters, this one drops save failures without logging them.
      save();
    }
    catch (Exception e) {}
    return;
  }

  /**
   * 设置子节点的值
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param num
   *            int
   * @param attr
   *            java.lang.String
   * @param value
   *            java.lang.String
   */
  public void setAttributeSon(String fatherNode, String selfNode, int num,
                              String attr, String value) {
    // Parses the file again, then locates the num-th selfNode in the same way as setAttribute.
    try {
      setFile(this.file);
    }
    catch (Exception ex) {
      getLogger().warn(ex.getClass() + " " + ex.getMessage());
    }
    int nodenum = 0;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
          if (nodenum == num) {
            if (list.getLength() == 0 || i == list.getLength()) {
              return;
            }
            Element self = (Element) node;
            // getElementsByTagName searches all descendants, so the first match at any depth is
            // edited. A missing name gives a null item.
            Node nn = self.getElementsByTagName(attr).item(0);
            // Mirrors getAttributeSon: text content is replaced when there is any, and otherwise
            // the "java.naming.provider.url" attribute is overwritten.
            if (nn.getFirstChild() != null) {
              nn.getFirstChild().setNodeValue(value);
            }
            else {
              nn.getAttributes().getNamedItem("java.naming.provider.url")
                  .setNodeValue(value);
            }
            try {
              save();
            }
            catch (Exception e) {
              getLogger().warn(e.getClass() + " " + e.getMessage());
            }
          }
        }
      }
    }
    return;
  }

  /**
   * 获取根节点
   * 
   * @return org.w3c.dom.Element
   */
  public Element getRoot() {
    // Null before setFile is called and after a failed parse.
    return root;
  }

  /**
   * 取节点个数
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @return int
   */
  public int getNodeNum(String fatherNode, String selfNode) {
    // Returns -1 when the parent is missing. Otherwise it counts the direct child elements named
    // selfNode, possibly 0. For example, a Senders element with three Sender children and
    // whitespace between them gives 3.
    int nodenum = 0;
    Vector myvec = new Vector();
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return -1;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
        }
      }
    }
    return nodenum;
  }

  /**
   * 获取第 num 个节点下所有子节点的名称
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param num
   *            int
   * @return java.util.Vector
   */
  public Vector getOtherNode(String fatherNode, String selfNode, int num) {
    // Collects the trimmed names of the element children of the num-th selfNode, in document
    // order.
    Vector myvec = new Vector();
    int nodenum = 0;
    List visitlist = null;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return null;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          nodenum = nodenum + 1;
          if (nodenum == num) {
            if (list.getLength() == 0 || i == list.getLength()) {
              return null;
            }
            list = node.getChildNodes();
            // An element with no child nodes at all gives null. An element holding only whitespace
            // text gives an empty vector, as does a num with no match.
            if (list.getLength() == 0) {
              return null;
            }
            int xx = 0;
            for (i = 0; i < list.getLength(); i++) {
              node = list.item(i);
              if (node instanceof Element) {
                myvec.add(node.getNodeName().trim());
              }
            }
          }
        }
      }
    }
    return myvec;
  }

  /**
   * 添加节点（空实现）
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param name
   *            java.lang.String
   * @param value
   *            java.lang.String
   */
  public void addNode(String fatherNode, String selfNode, String name,
                      String value) {
  }

  /**
   * 查找节点：找到返回 1，未找到返回 0，父节点不存在返回 -1
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param name
   *            java.lang.String
   * @return int
   */
  public int findNode(String fatherNode, String selfNode, String name) {
    // Returns -1 when the parent is missing, 1 at the first match, and 0 otherwise.
    int x = 0;
    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return -1;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          // Compares the trimmed "name" attribute. Every selfNode child checked before a match
          // must carry "name", or getNamedItem returns null and the call throws.
          if (node.getAttributes().getNamedItem("name").getNodeValue().trim()
              .equals(name)) {
            return 1;
          }
        }
      }
    }
    return 0;
  }

  /**
   * 删除节点
   * 
   * @param fatherNode
   *            java.lang.String
   * @param selfNode
   *            java.lang.String
   * @param name
   *            java.lang.String
   * @exception Exception
   */
  public void delNode(String fatherNode, String selfNode, String name) throws
      Exception {
    // Throws only on 0. A missing parent (-1) passes this check and returns quietly further down.
    if (findNode(fatherNode, selfNode, name) == 0) {
      throw new Exception("你输入的名字不存在！");
    }

    // Throws when root has no Senders child, whatever fatherNode is.
    if (findNode("Senders", "Sender", name) == -1) {
      throw new Exception("删除操作失败！请检查.xml文件是否正确!");
    }

    NodeList list = root.getChildNodes();
    Node node = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals(fatherNode)) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }

    list = node.getChildNodes();
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node instanceof Element) {
        if (node.getNodeName().equals(selfNode)) {
          if (node.getAttributes().getNamedItem("name").getNodeValue().trim()
              .equals(name)) {
            // The element is removed from the DOM and the whole file is saved at once. Unlike the
            // setters, delNode does not parse the file again first.
            node.getParentNode().removeChild(node);
            try {
              save();
            }
            catch (Exception e) {
              getLogger().warn(e.getClass() + " " + e.getMessage());
            }
          }
        }
      }
    }
    return;
  }

  /**
   * 添加Sender
   * 
   * @param name
   *            java.lang.String
   * @param protocol
   *            java.lang.String
   * @param path
   *            java.lang.String
   * @param description
   *            java.lang.String
   * @param className
   *            java.lang.String
   * @exception Exception
   */
  public void addSender(String name, String protocol, String path,
                        String description, String className) throws Exception {

    // findNode runs twice: first to reject a duplicate name, then to reject a file with no Senders
    // element.
    if (findNode("Senders", "Sender", name) == 1) {
      throw new Exception("创建发送器失败！节点同名，请换名创建节点!");
    }

    if (findNode("Senders", "Sender", name) == -1) {
      throw new Exception("创建发送器失败！请检查.xml文件是否正确!");
    }

    NodeList list = root.getChildNodes();

    Node node = null;
    Node sonNode = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals("Senders")) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }

    // The deep clone is used only to reach the owner document, which is doc. The new element
    // therefore belongs to the same document and can be appended.
    Element tempElement = (Element) node.cloneNode(true);
    Element mynode = tempElement.getOwnerDocument().createElement("Sender");
    // Appended as the last child, so its 1-based index is the previous getNodeNum result plus one.
    // No whitespace is added around it in the saved file. The attributes set after appending still
    // reach the tree, because mynode is the live node.
    node.appendChild(mynode);
    mynode.setAttribute("name", name);
    mynode.setAttribute("path", path);
    mynode.setAttribute("protocol", protocol);
    mynode.setAttribute("description", description);
    mynode.setAttribute("className", className);
    try {
      // addSender does not parse the file again first, so it saves whatever tree the last setFile
      // or setter loaded.
      save();
    }
    catch (Exception e) {
      getLogger().warn(e.getClass() + " " + e.getMessage());
    }
    return;
  }

  /**
   * 添加接收器
   * 
   * @param name
   *            java.lang.String
   * @param protocol
   *            java.lang.String
   * @param path
   *            java.lang.String
   * @param description
   *            java.lang.String
   * @param className
   *            java.lang.String
   * @exception Exception
   */
  public void addReceiver(String name, String protocol, String path,
                          String description, String className) throws
      Exception {

    // Same two checks as addSender, against Receivers and Receiver.
    if (findNode("Receivers", "Receiver", name) == 1) {
      throw new Exception("创建接收器失败！接收器同名，请换名创建!");
    }

    if (findNode("Receivers", "Receiver", name) == -1) {
      throw new Exception("创建接收器失败！请检查.xml文件是否正确!");
    }

    NodeList list = root.getChildNodes();
    Node node = null;
    Node sonNode = null;
    int i = 0;
    for (i = 0; i < list.getLength(); i++) {
      node = list.item(i);
      if (node.getNodeName().equals("Receivers")) {
        break;
      }
    }

    if (list.getLength() == 0 || i == list.getLength()) {
      return;
    }

    Element tempElement = (Element) node.cloneNode(true);
    // Here the attributes are set before appending. The saved result is the same as in addSender.
    Element mynode = tempElement.getOwnerDocument().createElement("Receiver");
    mynode.setAttribute("name", name);
    mynode.setAttribute("path", path);
    mynode.setAttribute("protocol", protocol);
    mynode.setAttribute("description", description);
    mynode.setAttribute("className", className);
    node.appendChild(mynode);
    try {
      save();
    }
    catch (Exception e) {
      getLogger().warn(e.getClass() + " " + e.getMessage());
    }
    return;
  }

  /**
   * 获取日志记录器
   */
  LoggerIfc getLogger() {
    // A logger is looked up on every call, keyed by the runtime class.
    return LogFactory.getLogger(this.getClass());
  }

  /**
   * 转义 xml 特殊字符
   */
  private static String escapeXml(String text) {
    // null is passed through unchanged.
    if (text == null) {
      return null;
    }
    // "&" is replaced first; otherwise the "&" inside "&lt;" and the other entities would be
    // escaped a second time. Single quotes are left as they are because attribute values are
    // written in double quotes.
    return text.replace("&", "&amp;").replace("<", "&lt;")
        .replace(">", "&gt;").replace("\"", "&quot;");
  }

  /**
   * 存储树
   * 
   * @param node
   *            org.w3c.dom.Node
   */
  public void saveDOMTree(Node node) {
    // A recursive serializer that only appends to the static XMLContent, so the caller has to
    // clear the buffer first, as save does. Comments, document types and other node types fall
    // through the switch and produce no output.
    int type = node.getNodeType();
    switch (type) {

      case Node.ELEMENT_NODE:
        XMLContent = XMLContent + "<";
        XMLContent = XMLContent + node.getNodeName();
        NamedNodeMap attrs = node.getAttributes();
        // Attributes are written in NamedNodeMap order, in double quotes, with escaped values. For
        // example, a description a<b is written as a&lt;b.
        for (int i = 0; i < attrs.getLength(); i++) {
          Node attr = attrs.item(i);
          XMLContent = XMLContent + new StringBuffer(" ")
              .append(attr.getNodeName()).append("=\"").append(escapeXml(attr.
              getNodeValue())).append("\"").toString();
        }
        // Every element is written with separate open and close tags, so an empty <Sender .../> is
        // saved as <Sender ...></Sender>.
        XMLContent = XMLContent + ">";
        NodeList children = node.getChildNodes();
        if (children != null) {
          int len = children.getLength();
          for (int i = 0; i < len; i++) {
            saveDOMTree(children.item(i));
          }
        }
        break;

      case Node.TEXT_NODE:
        // Whitespace text nodes are written too, which keeps the file's original indentation.
        XMLContent = XMLContent + escapeXml(node.getNodeValue());
        break;
      case Node.CDATA_SECTION_NODE:
        XMLContent = XMLContent + "<![CDATA[";
        // CDATA content is written without escaping.
        XMLContent = XMLContent + node.getNodeValue();
        XMLContent = XMLContent + "]]>";
        break;

      // An entity reference is written back by name, for example &name;, rather than expanded.
      case Node.ENTITY_REFERENCE_NODE:
        XMLContent = XMLContent + "&";
        XMLContent = XMLContent + node.getNodeName();
        XMLContent = XMLContent + ";";
        break;

      case Node.PROCESSING_INSTRUCTION_NODE:
        XMLContent = XMLContent + "<?";
        XMLContent = XMLContent + node.getNodeName();
        String data = node.getNodeValue();
        XMLContent = XMLContent + " ";
        XMLContent = XMLContent + data;
        XMLContent = XMLContent + "?>";
        break;

      // The encoding in the header comes from the same i18n setting that save passes to getBytes,
      // so the declared encoding and the bytes agree.
      case Node.DOCUMENT_NODE:
        XMLContent = XMLContent + "<?xml version=\"1.0\" encoding=\"" +
            I18NTools.getString("com.garridex.calnero.config",
                                "i18n.charset") + "\"?>\n";
        // Only the document element is serialized. Nodes outside it, such as top-level processing
        // instructions, are not written.
        saveDOMTree(((Document) node).getDocumentElement());
        break;
    }

    // The closing tag follows the recursive calls for the children, so elements stay correctly
    // nested.
    if (type == Node.ELEMENT_NODE) {
      XMLContent = XMLContent + "</";
      XMLContent = XMLContent + node.getNodeName();
      XMLContent = XMLContent + ">";
    }
  }

}
