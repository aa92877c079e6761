/*
 * Models the response to a ProcessDataChanged request and maps it to and from XML. For output,
 * getXmlRep parses a template into doc, createMessage writes the dialog type, message ID, Key and
 * ReplyToKey under Dialog plus the ProcessInstanceId and ReturnCode parameters, and the tree is
 * written out as gb2312 text. For input, setXmlRep reads those same elements from a parsed root
 * into the fields. Its message ID accessors are overridden to use a field of this class.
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
 * ProcessDataChanged响应消息
 */
public class ProcessDataChangedRMsg extends ResponseMessage {

    /**
     * Set only by getXmlRep and edited in place by createMessage.
     */
    private Document doc;

    // 属性,消息本身的属性
    private String messageName;

    /**
     * Sent as the Dialog Type attribute, "synch" when true and "asynch" when false.
     */
    private boolean synchr; // 同步消息还是异步消息

    private String messageId; // 消息ID

    private String url; // 消息头部的Key，消息要发送到的远程地址

    private String monitorrmiurl; // 初始调用的url地址

    private String processInstanceId; // 过程实例ID

    /**
     * Sent as "true" or "false" text in the ReturnCode parameter.
     */
    private boolean returnCode;

    /**
     * 创建消息
     */
    public void createMessage() {
        // Needs doc to be loaded first; a direct call before any getXmlRep throws
        // NullPointerException.
        Element root = this.doc.getRootElement();
        // 命名空间
        Namespace ns = root.getNamespace();
        Element transport = root.getChild("WfTransport", ns);
        Element dialog = transport.getChild("Dialog", ns);
        // set Type
        dialog.setAttribute("Type", (this.synchr ? "synch" : "asynch"));
        // set messageid
        dialog.setAttribute("MessageID", this.messageId);
        // set key/replyToKey
        dialog.getChild("Key", ns).setText(this.url);
        // Key and ReplyToKey sit inside Dialog in this response layout.
        dialog.getChild("ReplyToKey", ns).setText(this.monitorrmiurl);
        Element msgbody = root.getChild("WfMessageBody", ns);
        // The body element name fixes the message name sent; messageName is not written out.
        Element icompletedmsg = msgbody
                .getChild("ProcessDataChanged.Response", ns);
        Element context2 = icompletedmsg.getChild("ContextData", ns);
        List paras2 = context2.getChildren("Parameter", ns);
        // Only the ProcessInstanceId and ReturnCode parameters are filled; other names are left as
        // the template has them.
        Iterator billiter2 = paras2.iterator();
        while (billiter2.hasNext()) {
            Element bill = (Element) billiter2.next();
            String name = bill.getChild("Name", ns).getText();
            if (name.equals("ProcessInstanceId")) {
                // A null processInstanceId is written as the text "null".
                bill.getChild("Value", ns).setText(
                        String.valueOf(this.processInstanceId));
            } else if (name.equals("ReturnCode")) {
                bill.getChild("Value", ns).setText(
                        (this.returnCode ? "true" : "false"));
            }
        }
    }

    /**
     * set方法
     */
    public void setMessageName(String messageName) {
        this.messageName = messageName;
    }

    public void setSynchr(boolean synchr) {
        this.synchr = synchr;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMonitorrmiurl(String monitorrmiurl) {
        this.monitorrmiurl = monitorrmiurl;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public void setReturnCode(boolean returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * get方法
     */
    public String getMessageName() {
        return this.messageName;
    }

    public boolean getSynchr() {
        return this.synchr;
    }

    public String getUrl() {
        return this.url;
    }

    @Override
    public String getMessageId() {
        return this.messageId;
    }

    public String getMonitorrmiurl() {
        return this.monitorrmiurl;
    }

    @Override
    public String getProcessInstanceId() {
        return this.processInstanceId;
    }

    public boolean getReturnCode() {
        return this.returnCode;
    }

    /**
     * 如果该消息是本分布式计算服务要处理的消息，返回该消息的编号，否则，返回-1。
     * 
     * @return
     */
    @Override
    public int getMessageType() {
        // Literal type code returned for this response class.
        return 12;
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
            // Read from a path relative to the working directory and parsed anew on every call, so
            // each output reflects the current fields.
            this.doc = builder.build(new File(
                    "template/ProcessDataChangedRTemplate.xml"));
            // 调用createMessage()
            this.createMessage();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            XMLOutputter outputter = new XMLOutputter(Format
                    .getCompactFormat().setEncoding("gb2312"));
            outputter.output(this.doc, out);
            // The text is declared as gb2312 and decoded with the same charset.
            return new String(out.toByteArray(), "gb2312");
        } catch (Exception e) {
            // Every failure is rethrown as DistributeException_1018 with the cause's message under
            // key "1" and the cause kept as root.
            HashMap m = new HashMap();
            m.put("1", e.getMessage());
            MessageException me = new MessageException();
            me.setExceptionID("DistributeException_1018");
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
        // set Type
        String type = dialog.getAttributeValue("Type");
        // Case-insensitive "synch" means synchronous; any other value means asynchronous, and a
        // missing attribute throws.
        this.setSynchr(type.equalsIgnoreCase("synch"));
        this.setMessageId(dialog.getAttributeValue("MessageID"));
        // set key/replyToKey
        this.setUrl(dialog.getChildText("Key", ns));
        this.setMonitorrmiurl(dialog.getChildText("ReplyToKey", ns));
        Element msgbody = root.getChild("WfMessageBody", ns);
        // Whatever element comes first in the body is taken as the message element; an empty body
        // throws.
        Element msgheader = (Element) msgbody.getChildren().get(0);

        String msgTmpName = msgheader.getName();
        int index = msgTmpName.indexOf(".");
        // Example: "ProcessDataChanged.Response" gives "ProcessDataChanged". Without a dot the
        // index is -1 and substring throws.
        this.setMessageName(msgTmpName.substring(0, index));

        Element context = msgheader.getChild("ContextData", ns);
        List paras = context.getChildren("Parameter", ns);
        Iterator billiter = paras.iterator();
        while (billiter.hasNext()) {
            Element bill = (Element) billiter.next();
            String name = bill.getChild("Name", ns).getText();

            if (name.equals("ProcessInstanceId")) {
                this.setProcessInstanceId(bill.getChildText("Value", ns));
            } else if (name.equals("ReturnCode")) {
                String rCode = bill.getChildText("Value", ns);
                // "true" in any case sets true; any other text sets false, and an absent Value
                // throws NullPointerException.
                this.setReturnCode(rCode.equalsIgnoreCase("true"));
            }
        }
    }

}
