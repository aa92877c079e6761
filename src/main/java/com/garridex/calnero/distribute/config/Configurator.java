/*
 * Loads config/distribute.xml once, in the constructor, and copies its settings into fields that
 * the getters return as they are. Single attributes of KeyStore, SleepTime, SendInterval and Group
 * fill the string fields. The TrustServer text is split on commas into an array. Each Sender and
 * Receiver child becomes a map of its name, protocol, path, description and className attributes,
 * plus the element itself under "relevantElement". Read and parse failures surface as a
 * ConfigurationException carrying an ID and the cause's message, and each new instance reads the
 * file again.
 */
package com.garridex.calnero.distribute.config;

import com.garridex.calnero.distribute.exception.ConfigurationException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

/**
 * 根据distribute.xml的内容初始化配置信息.
 */
public class Configurator {
    private Document doc;

    /**
     * One map per Sender element, in document order; the constructor fills it and nothing replaces
     * it afterwards.
     */
    private List senderList;

    private List receiverList;

    private Map mapOfAll;

    private String storepath;

    private String password;

    private String internalTime;

    private String sendInterval;

    private String groupName;

    private String desc;

    /**
     * TrustServer entries split on commas, kept without trimming.
     */
    private String[] trustServer;

    /**
     * 构造方法，用于初始化配置信息.
     */
    public Configurator() throws ConfigurationException {
        try {
            SAXBuilder builder = new SAXBuilder();
            // The platform separator gives config/distribute.xml or config\distribute.xml,
            // resolved against the process's working directory.
            String separator = System.getProperty("file.separator");
            doc = builder.build(new File("config" + separator
                    + "distribute.xml"));
            Element root = doc.getRootElement();
            // Every child is looked up in the root's namespace, so KeyStore, Senders and the rest
            // must share it. getChild returns null for an absent child, and the
            // NullPointerException from the next call on it is not wrapped by the catches below.
            Namespace ns = root.getNamespace();
            Element keyStore = root.getChild("KeyStore", ns);
            storepath = keyStore.getAttributeValue("file");
            password = keyStore.getAttributeValue("password");

            Element sleepTime = root.getChild("SleepTime", ns);
            internalTime = sleepTime.getAttributeValue("internaltime");

            Element sendIntervalE = root.getChild("SendInterval", ns);
            sendInterval = sendIntervalE.getAttributeValue("time");

            Element group = root.getChild("Group", ns);
            groupName = group.getAttributeValue("name");
            desc = group.getAttributeValue("desc");
            // Example: "a,b,,c" yields three tokens a, b and c, because empty fields between
            // commas are skipped. "a, b" keeps the space in " b". An absent TrustServer gives null
            // text, which StringTokenizer cannot accept.
            String temp = root.getChildText("TrustServer", ns);
            StringTokenizer tokenizer = new StringTokenizer(temp, ",", false);
            // The array is sized from countTokens before any token is consumed, so the loop fills
            // every slot exactly once.
            trustServer = new String[tokenizer.countTokens()];
            int k = 0;
            while (tokenizer.hasMoreTokens()) {
                trustServer[k] = tokenizer.nextToken();
                k++;
            }

            Element senders = root.getChild("Senders", ns);
            List list = senders.getChildren("Sender", ns);
            Iterator i = list.iterator();
            // Always null in a new instance, so a list is always created; with no Sender children
            // it ends up empty rather than null.
            if (senderList == null)
                senderList = new ArrayList();

            while (i.hasNext()) {
                Element sender = (Element) i.next();
                Map senderMap = new HashMap();
                senderMap.put("name", sender.getAttributeValue("name"));
                senderMap.put("protocol", sender.getAttributeValue("protocol"));
                senderMap.put("path", sender.getAttributeValue("path"));
                senderMap.put("description", sender
                        .getAttributeValue("description"));
                senderMap.put("className", sender.getAttributeValue("className"));
                // The element itself is kept so callers can read nested content beyond these five
                // attributes; an absent attribute is stored as a null value.
                senderMap.put("relevantElement", sender);
                senderList.add(senderMap);
            }

            Element receivers = root.getChild("Receivers", ns);
            List list1 = receivers.getChildren("Receiver", ns);
            Iterator j = list1.iterator();
            if (receiverList == null)
                receiverList = new ArrayList();
            while (j.hasNext()) {
                Element receiver = (Element) j.next();
                Map receiverMap = new HashMap();
                receiverMap.put("name", receiver.getAttributeValue("name"));
                receiverMap.put("protocol", receiver
                        .getAttributeValue("protocol"));
                receiverMap.put("path", receiver.getAttributeValue("path"));
                receiverMap.put("description", receiver
                        .getAttributeValue("description"));
                receiverMap.put("className", receiver
                        .getAttributeValue("className"));
                receiverMap.put("relevantElement", receiver);
                receiverList.add(receiverMap);
            }
        } catch (IOException ex) {
            // The cause's message goes under key "1" of the parameter map, and the original
            // exception stays reachable as the root cause.
            HashMap m = new HashMap();
            m.put("1", ex.getMessage());
            ConfigurationException ce = new ConfigurationException();
            // An IOException, such as a missing file, maps to DistributeException_0001; parse
            // errors below map to DistributeException_0002.
            ce.setExceptionID("DistributeException_0001");
            ce.setHsExceptionParam(m);
            ce.setRootCause(ex);
            throw ce;
        } catch (JDOMException ex) {
            HashMap m = new HashMap();
            m.put("1", ex.getMessage());
            ConfigurationException ce = new ConfigurationException();
            ce.setExceptionID("DistributeException_0002");
            ce.setHsExceptionParam(m);
            ce.setRootCause(ex);
            throw ce;
        }
    }

    /**
     * 得到keystore的密码.
     * 
     * @return String
     */
    public String getPassword() {
        return password;
    }

    /**
     * 得到keystore的路径.
     * 
     * @return String
     */
    public String getStorepath() {
        return storepath;
    }

    /**
     * 得到发送端元素.
     * 
     * @return List
     */
    public List getSenderList() {
        // Returns the constructor's own list, so changes made by one caller show up in every later
        // call.
        return senderList;
    }

    /**
     * 得到接收器元素.
     * 
     * @return List
     */
    public List getReceiverList() {
        return receiverList;
    }

    /**
     * 得到发送失败轮询重新发送的时长.
     * 
     * @return String
     */
    public String getInternalTime() {
        return internalTime;
    }

    public String getSendInterval() {
        return sendInterval;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Returns the stored array itself, so writes into it change what later callers see.
     */
    public String[] getTrustServer() {
        return trustServer;
    }

}
