/*
 * Models the request that reports changed process variables and converts it to or from XML.
 * getXmlRep loads a template into doc, createMessage writes the inherited message ID, the header
 * Key, the parent process and activity IDs, and one Attrtibute element per entry of the data map,
 * and the result is returned as gb2312 text. setXmlRep walks a parsed root the other way and
 * rebuilds those fields, putting each name/value pair back into data. The message ID comes from
 * the parent request type through getMessageId and setMessageId.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * 数据变化通知消息
 */
public class ProcessDataChangedMsg extends RequestMessage {

    /**
     * Template tree for the current serialization; only getXmlRep assigns it, so createMessage
     * depends on that call.
     */
    private Document doc;

    private String messageName; // 消息名称

    private String url; // 消息头部的Key，消息要发送到的远程地址

    private String parentProcessId; // 父过程实例ID

    private String parentActivityId; // 父活动实例Id

    /**
     * Variable names mapped to values. Keys and values are written with toString, and the same map
     * object is returned by getData and kept by setData.
     */
    private Map data; // 变量数据

    /**
     * 创建该消息
     */
    private void createMessage() {
        Element root = this.doc.getRootElement();
        // 命名空间
        Namespace ns = root.getNamespace();
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        // set messageid
        dialog.setAttribute("MessageID", this.getMessageId());
        // Unlike the response messages, this request keeps Key under WfMessageHeader rather than
        // under Dialog.
        Element msgheader = root.getChild("WfMessageHeader", ns);
        msgheader.getChild("Key", ns).setText(this.url);

        Element msgbody = root.getChild("WfMessageBody", ns);
        Element iprocessdatachangedmsg = msgbody
                .getChild("ProcessDataChanged.Request", ns);
        Element context = iprocessdatachangedmsg.getChild("ContextData", ns);
        List paras = context.getChildren("Parameter", ns);
        // Each parameter is matched on its Name text; names other than the three handled ones keep
        // their template values.
        Iterator billiter = paras.iterator();
        while (billiter.hasNext()) {
            Element bill = (Element) billiter.next();
            String name = bill.getChild("Name", ns).getText();
            if (name.equals("ParentProcessId")) {
                // A null parent ID is written as the text "null" by String.valueOf.
                bill.getChild("Value", ns).setText(
                        String.valueOf(this.parentProcessId));
            } else if (name.equals("ParentActivityId")) {
                bill.getChild("Value", ns).setText(
                        String.valueOf(this.parentActivityId));
            } else if (name.equals("Attrtibutes")) {
                Element theValue = bill.getChild("Value", ns);
                Element rDataValueArray = theValue.getChild("array", ns);
                // With no variables the whole array element is removed from Value, and setXmlRep
                // later reads a Value with no children back as a null map.
                if (this.data == null || this.data.isEmpty()) {
                    theValue.removeContent(rDataValueArray);
                } else {
                    // The template's first Attrtibute element, which serves as the model for every
                    // entry.
                    Element rDataValue = rDataValueArray.getChild(
                            "Attrtibute", ns);

                    Iterator rdatabilliter = this.data.keySet().iterator();
                    // False only before the first entry, so the template element itself is filled
                    // once and each later entry gets a clone.
                    boolean flag = false;
                    while (rdatabilliter.hasNext()) {
                        String rName = rdatabilliter.next().toString();
                        String rValue;
                        // A null value or one whose text is empty becomes "", so the value
                        // attribute is always set.
                        if (this.data.get(rName) == null
                                || this.data.get(rName).toString().length() == 0) {
                            rValue = "";
                        } else {
                            rValue = this.data.get(rName).toString();
                        }
                        // 第一项复用模板元素，其余项克隆后追加
                        Element tempDataValue = rDataValue;
                        // The clone is taken after the template element has already been filled,
                        // but both attributes are overwritten right away. Example: data {a=1,
                        // b=null} yields two elements, name a value 1 and name b value "", in the
                        // map's key iteration order.
                        if (flag) {
                            tempDataValue = (Element) rDataValue.clone();
                            rDataValueArray.addContent(tempDataValue);
                        }
                        tempDataValue.setAttribute("name", rName);
                        tempDataValue.setAttribute("value", rValue);
                        flag = true;
                    }
                }

            }

        }
    }

    /**
     * 如果该消息是本分布式计算服务要处理的消息，返回改消息的编号，否则，返回-1。
     * 
     * @return
     */
    @Override
    public int getMessageType() {
        // Type code taken from MessageConstant.
        return MessageConstant.TYPE_PROCESSDATACHANGED;
    }

    /**
     * 转化成XML string
     * 
     * @return
     * @throws MessageException
     */
    @Override
    public String getXmlRep() throws MessageException {
        SAXBuilder builder = new SAXBuilder();
        try {
            // Parsed again on each call, so clones added in an earlier call never pile up. The
            // relative path depends on the working directory.
            this.doc = builder.build(new File(
                    "template/ProcessDataChangedTemplate.xml"));
            // 调用createMessage()
            this.createMessage();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLOutputter outputter = new XMLOutputter(Format
                    .getCompactFormat().setEncoding("gb2312"));
            outputter.output(this.doc, out);
            // Bytes are encoded and decoded as gb2312, matching the declared encoding.
            return new String(out.toByteArray(), "gb2312");
        } catch (Exception e) {
            // Failures of any kind are wrapped as DistributeException_1017, with the cause's
            // message under key "1" and the cause attached.
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            MessageException me = new MessageException();
            me.setExceptionID("DistributeException_1017");
            me.setHsExceptionParam(m);
            me.setRootCause(e);
            throw me;
        }
    }

    /**
     * 从XML root对象中生成一个消息结构
     * 
     * @param root
     */
    @Override
    public void setXmlRep(Element root) {
        // 命名空间
        Namespace ns = root.getNamespace();
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        // set messageid
        this.setMessageId(dialog.getAttributeValue("MessageID"));
        // Key is read from the header, matching where createMessage wrote it.
        Element msgheader = root.getChild("WfMessageHeader", ns);
        this.setUrl(msgheader.getChildText("Key", ns));

        Element msgbody = root.getChild("WfMessageBody", ns);
        // Uses the first body child of any name; "ProcessDataChanged.Request" gives the name
        // "ProcessDataChanged", and a name with no dot makes substring throw.
        Element msgheader2 = (Element) msgbody.getChildren().get(0);

        String msgTmpName = msgheader2.getName();
        int index = msgTmpName.indexOf(".");
        this.setMessageName(msgTmpName.substring(0, index));

        Element context = msgheader2.getChild("ContextData", ns);
        List paras = context.getChildren("Parameter", ns);
        Iterator billiter = paras.iterator();
        while (billiter.hasNext()) {
            Element bill = (Element) billiter.next();
            String name = bill.getChild("Name", ns).getText();

            if (name.equals("ParentProcessId")) {
                this.setParentProcessId(bill.getChildText("Value", ns));
            } else if (name.equals("ParentActivityId")) {
                this.setParentActivityId(bill.getChildText("Value", ns));
            } else if (name.equals("Attrtibutes")) {
                // Any child of Value counts as present; the array element itself is then looked up
                // by name.
                if (bill.getChild("Value", ns).getChildren().size() > 0) {
                    Element rDataValueArray = bill.getChild("Value", ns)
                            .getChild("array", ns);
                    List rDataValue = rDataValueArray.getChildren(
                            "Attrtibute", ns);
                    Iterator rdatabilliter = rDataValue.iterator();
                    // An existing map is reused, so pairs parsed here are added to entries already
                    // set; they do not replace the map.
                    if (this.data == null) {
                        this.data = new HashMap();
                    }
                    while (rdatabilliter.hasNext()) {
                        Element tempElement = (Element) rdatabilliter.next();
                        String rName = tempElement.getAttributeValue("name");
                        String rValue = tempElement.getAttributeValue("value");
                        // A repeated name keeps the last value read, and a missing attribute is
                        // stored as null.
                        this.data.put(rName, rValue);
                    }
                } else {
                    // An empty Value discards any earlier map, including one set through setData.
                    this.data = null;
                }

            }

        }
    }

    /**
     * set get方法
     * 
     * @return
     */
    public String getMessageName() {
        return this.messageName;
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    /**
     * Returns the field itself, so changes made by the caller show up in the next getXmlRep.
     */
    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }

    @Override
    public String getParentActivityId() {
        return parentActivityId;
    }

    public void setParentActivityId(String parentActivityId) {
        this.parentActivityId = parentActivityId;
    }

    @Override
    public String getParentProcessId() {
        return parentProcessId;
    }

    public void setParentProcessId(String parentProcessId) {
        this.parentProcessId = parentProcessId;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
