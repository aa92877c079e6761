/*
 * Converts a SetProcessData request, including a variable-length attribute list, between fields
 * and XML. getXmlRep loads the template into doc and lets createMessage fill it, then serializes
 * it as gb2312. The filled parts are the message id, url, reply url, process instance id, and one
 * Attrtibute element per relevantData entry. setXmlRep reads a parsed root back, rebuilding
 * relevantData from those Attrtibute elements. The two directions share relevantData: a parse
 * merges into whatever map is already set.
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
 * 报文
 * 
 */
public class SetProcessDataMsg extends RequestMessage {
    /**
     * Template tree, replaced on each getXmlRep call.
     */
    private Document doc;

    /**
     * 消息名字
     */
    private String messageName;

    /**
     * url标识
     */
    private String url;

    /**
     * ReturnUrl
     */
    private String returnUrl;

    /**
     * 进程Id
     */
    private String processInstanceId;

    /**
     * 相关数据
     */
    private Map relevantData;

    /**
     * Private and reached only through getXmlRep, so it always edits a fresh template; the
     * template must hold one Attrtibute element inside the array of the Attrtibutes parameter.
     */
    private void createMessage() {

        Element root = doc.getRootElement();
        Namespace ns = root.getNamespace();
        // 更改WfTransport段内容
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        dialog.setAttribute("MessageID", getMessageId());
        Element header = root.getChild("WfMessageHeader", ns);
        Element key = header.getChild("Key", ns);
        key.setText(url);
        // The reply url goes to ReplyToKey, and setXmlRep reads it back from there into returnUrl.
        Element returnkey = header.getChild("ReplyToKey", ns);
        returnkey.setText(returnUrl);
        Element request = root.getChild("WfMessageBody", ns).getChild("SetProcessData.Request", ns);
        Element contextData = request.getChild("ContextData", ns);
        List list = contextData.getChildren("Parameter", ns);
        Iterator parameter = list.iterator();
        for (; parameter.hasNext();) {
            Element paraElement = (Element) parameter.next();
            Element name = paraElement.getChild("Name", ns);
            String paraName = name.getText();
            if (paraName.equals("ProcessInstanceId")) {
                Element value = paraElement.getChild("Value", ns);
                value.setText(String.valueOf(processInstanceId));
            } else if (paraName.equals("Attrtibutes")) {
                Element theValue = paraElement.getChild("Value", ns);
                Element rDataValueArray = theValue.getChild("array", ns);
                // With no data the whole array element is dropped from Value, leaving it empty;
                // setXmlRep treats an empty Value as no data and sets relevantData to null.
                if (relevantData == null || relevantData.isEmpty()) {
                    theValue.removeContent(rDataValueArray);
                    continue;
                }
                // The single template element serves as the pattern; the first map entry fills it
                // in place and later entries get copies.
                Element rDataValue = rDataValueArray.getChild("Attrtibute", ns);
                Iterator key2 = relevantData.keySet().iterator();
                boolean flag = false;
                while (key2.hasNext()) {
                    String rName = key2.next().toString();
                    String rValue;
                    // Null values and values whose text is empty both become the empty string, so
                    // a null can't be told from an empty value after a round trip.
                    if (relevantData.get(rName) != null && relevantData.get(rName).toString().length() != 0)
                        rValue = relevantData.get(rName).toString();
                    else
                        rValue = "";
                    Element tempDataValue = rDataValue;
                    // Cloning happens after the first entry filled the pattern, but both
                    // attributes are overwritten next, so no copy keeps an old pair. For example,
                    // {a=1, b=null} gives the pattern name=a value=1, then an appended clone
                    // rewritten to name=b value="". Element order follows the map's iteration
                    // order.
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

    public void setMessageName(String name) {
        messageName = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setRelevantData(Map relevantData) {
        this.relevantData = relevantData;
    }

    public String getMessageName() {
        return messageName;
    }

    public String getUrl() {
        return url;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public Map getRelevantData() {
        return relevantData;
    }

    public int getMessageType() {
        return MessageConstant.TYPE_SETPROCESSDATA;
    }

    /**
     * Loads, fills and serializes like the sibling messages, wrapping any failure as
     * DistributeException_1022 with the original message under key "1".
     */
    public String getXmlRep() throws MessageException {
        SAXBuilder builder = new SAXBuilder();
        try {
            doc = builder.build(new File("template/SetProcessDataTemplate.xml"));
            createMessage();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLOutputter outputter = new XMLOutputter(Format.getCompactFormat().setEncoding("gb2312"));
            outputter.output(doc, out);
            // The bytes are declared gb2312 and decoded with the same charset.
            String message = new String(out.toByteArray(), "gb2312");
            return message;
        } catch (Exception e) {
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            MessageException me = new MessageException();
            me.setExceptionID("DistributeException_1022");
            me.setHsExceptionParam(m);
            me.setRootCause(e);
            throw me;
        }
    }

    /**
     * Reads the message id from Dialog, the url and reply url from the header, and the instance id
     * and attribute list from the first body element's parameters.
     */
    public void setXmlRep(Element root) {
        // 获取命名空间
        Namespace ns = root.getNamespace();
        // 设置WfTransport段
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        // 获取msgId
        setMessageId(dialog.getAttributeValue("MessageID"));
        // set wfmessageHeaderc
        Element msgheader = root.getChild("WfMessageHeader", ns);
        setUrl(msgheader.getChildText("Key", ns));
        setReturnUrl(msgheader.getChildText("ReplyToKey", ns));
        // 访问WfMessageBody段
        Element body = root.getChild("WfMessageBody", ns);
        List list = body.getChildren();
        Element response = (Element) list.get(0);
        // 获取messageName
        String message = response.getName();
        int index = message.indexOf(".");
        setMessageName(message.substring(0, index));
        // 访问ContextData段
        Element contextData = response.getChild("ContextData", ns);
        List paraList = contextData.getChildren("Parameter", ns);
        Iterator parameter = paraList.iterator();
        for (; parameter.hasNext();) {
            Element paraElement = (Element) parameter.next();
            // 子元素 Name
            Element name = paraElement.getChild("Name", ns);
            String paraName = name.getText();
            if (paraName.equals("ProcessInstanceId")) {
                setProcessInstanceId(paraElement.getChildText("Value", ns));
            } else if (paraName.equals("Attrtibutes")) {
                // Any child of Value counts here, but only Attrtibute elements inside an array
                // child in the root namespace are read.
                if (paraElement.getChild("Value", ns).getChildren().size() > 0) {
                    Element rDataValueArray = paraElement.getChild("Value", ns).getChild("array", ns);
                    List rDataValue = rDataValueArray.getChildren("Attrtibute", ns);
                    // An existing map is reused, so entries from before stay and equal names are
                    // overwritten; if {x=1} is set and the message carries y=2, the result is
                    // {x=1, y=2}.
                    if (relevantData == null)
                        relevantData = new HashMap();
                    Iterator key = rDataValue.iterator();
                    while (key.hasNext()) {
                        Element tempElement = (Element) key.next();
                        String rName = tempElement.getAttributeValue("name");
                        String rValue = tempElement.getAttributeValue("value");
                        relevantData.put(rName, rValue);
                    }
                } else {
                    // An empty Value clears the map entirely, unlike the merge branch above.
                    relevantData = null;
                }
            }
        }
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

}
