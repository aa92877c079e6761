/*
 * Models the ProcessRelinquish request and converts it to or from XML. getXmlRep parses a template
 * into doc, createMessage writes the inherited message ID, the header Key and ReplyToKey, and the
 * ProcessInstanceId parameter, and the tree is returned as gb2312 text. setXmlRep does the
 * reverse, reading those values from a parsed root into the fields. Message ID handling is left to
 * the parent request type.
 */
package com.garridex.calnero.distribute.message;

import com.garridex.calnero.distribute.exception.MessageException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * ProcessRelinquish请求消息
 */
public class ProcessRelinquishMsg extends RequestMessage {

    /**
     * Template tree, assigned only in getXmlRep and then filled by createMessage.
     */
    private Document doc;

    private String messageName; // 消息名称

    private String url; // 消息头部的Key，消息要发送到的远程地址

    /**
     * Sent and read as ReplyToKey in the message header, next to Key.
     */
    private String returnUrl; // 消息头部的ReplyToKey

    private String processInstanceId; // 过程实例ID

    /**
     * 创建该消息
     */
    private void createMessage() {
        // Private and called only from getXmlRep, after doc has been loaded.
        Element root = this.doc.getRootElement();
        // 命名空间
        Namespace ns = root.getNamespace();
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        // set messageid
        dialog.setAttribute("MessageID", this.getMessageId());
        // Both keys live under WfMessageHeader in this request, not under Dialog.
        Element msgheader = root.getChild("WfMessageHeader", ns);
        msgheader.getChild("Key", ns).setText(this.url);
        msgheader.getChild("ReplyToKey", ns).setText(this.returnUrl);

        Element msgbody = root.getChild("WfMessageBody", ns);
        Element iprocessrelinquishmsg = msgbody.getChild(
                "ProcessRelinquish.Request", ns);
        Element context = iprocessrelinquishmsg.getChild("ContextData", ns);
        List paras = context.getChildren("Parameter", ns);
        // Only the ProcessInstanceId parameter is filled; any other parameter keeps its template
        // text.
        Iterator billiter = paras.iterator();
        while (billiter.hasNext()) {
            Element bill = (Element) billiter.next();
            String name = bill.getChild("Name", ns).getText();
            if (name.equals("ProcessInstanceId")) {
                // A null id becomes the text "null" through String.valueOf.
                bill.getChild("Value", ns).setText(String.valueOf(this.processInstanceId));
            }

        }
    }

    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getMessageName() {
        return this.messageName;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String getProcessInstanceId() {
        return this.processInstanceId;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    /**
     * 如果该消息是本分布式计算服务要处理的消息，返回改消息的编号，否则，返回-1。
     * 
     * @return
     */
    @Override
    public int getMessageType() {
        // Type code taken from MessageConstant.
        return MessageConstant.TYPE_PROCESSRELINQUISH;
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
            // Resolved against the working directory and parsed again on each call, so each output
            // starts from a clean template.
            this.doc = builder.build(new File(
                    "template/ProcessRelinquishTemplate.xml"));
            // 调用createMessage()
            this.createMessage();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLOutputter outputter = new XMLOutputter(Format
                    .getCompactFormat().setEncoding("gb2312"));
            outputter.output(this.doc, out);
            // The bytes are gb2312 per the declaration and decoded with the same charset.
            String message = new String(out.toByteArray(), "gb2312");
            return message;
        } catch (Exception e) {
            // Any failure is wrapped as DistributeException_1019, with the cause's message under
            // key "1" and the cause attached.
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            MessageException me = new MessageException();
            me.setExceptionID("DistributeException_1019");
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
        Element msgheader = root.getChild("WfMessageHeader", ns);
        this.setUrl(msgheader.getChildText("Key", ns));
        // A missing ReplyToKey leaves returnUrl null.
        this.setReturnUrl(msgheader.getChildText("ReplyToKey", ns));

        Element msgbody = root.getChild("WfMessageBody", ns);
        // Takes the first body element of any name; for "ProcessRelinquish.Request" the name
        // stored is "ProcessRelinquish", and a name without a dot makes substring throw.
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

            // When the parameter appears more than once, the last value read wins.
            if (name.equals("ProcessInstanceId")) {
                this.setProcessInstanceId(bill.getChildText("Value", ns));
            }
        }
    }

}
