/*
 * Exposes two integer settings, ReconnectInterval and WaitDuration, as a JMX dynamic MBean. Each
 * is stored as the text of a child element under one DOM element. The getters fall back to 100000
 * when the child is missing. The setters create the child on first write or overwrite its text,
 * then call save on SingletonVars.integrationDom.
 */
package com.garridex.calnero.management.asynmessageintegration.emailmessage;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmailInvokeThreadMBean extends AbstractDynamicMBean {
    private Element element;
    
    public EmailInvokeThreadMBean(Element element){
        this.element=element;
    }
    
    public int getReconnectInterval() throws Exception {
        // getElementsByTagName searches all descendants, not only direct children, and item(0)
        // takes the first match in document order.
        NodeList list=element.getElementsByTagName("ReconnectInterval");
        if(list.getLength()==0){
            // The default is returned without adding the element, so the DOM stays unchanged until
            // setReconnectInterval runs.
            return 100000;
        }
        // Assumes the found element's first child is the text node holding the number; surrounding
        // whitespace or a non-numeric value makes parseInt throw.
        String text=list.item(0).getFirstChild().getNodeValue();
        return Integer.parseInt(text);
    }

    public void setReconnectInterval(int value) throws Exception {
        NodeList list=element.getElementsByTagName("ReconnectInterval");
        Node node=null;
        // The first write builds a ReconnectInterval element holding the value as text and appends
        // it as the last child of element; for example, value 5000 stores the text "5000". Later
        // writes take the else branch and only change that text.
        if(list.getLength()==0){
            Element e=element.getOwnerDocument().createElement("ReconnectInterval");
            node=element.getOwnerDocument().createTextNode(String.valueOf(value));
            e.appendChild(node);
            element.appendChild(e);
        }else{
            node=list.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
		SingletonVars.integrationDom.save();
    }

    public int getWaitDuration() throws Exception {
        NodeList list=element.getElementsByTagName("WaitDuration");
        if(list.getLength()==0){
            return 100000;
        }
        System.out.println(list.item(0).toString());
        String text=list.item(0).getFirstChild().getNodeValue();
        return Integer.parseInt(text);
    }

    public void setWaitDuration(int value) throws Exception {
        NodeList list=element.getElementsByTagName("WaitDuration");
        Node node=null;
        // Follows the same create-or-overwrite pattern as setReconnectInterval, so a later
        // getWaitDuration finds the new child instead of returning the 100000 default.
        if(list.getLength()==0){
            Element e=element.getOwnerDocument().createElement("WaitDuration");
            node=element.getOwnerDocument().createTextNode(String.valueOf(value));
            e.appendChild(node);
            element.appendChild(e);
        }else{
            node=list.item(0).getFirstChild();
            node.setNodeValue(String.valueOf(value));
        }
		SingletonVars.integrationDom.save();
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Both attributes are readable and writable ints. Each description ends with the same
		// I18N.164 text in parentheses, and WaitDuration's starts with the literal Email.
		return new MBeanAttributeInfo[]{
				new MBeanAttributeInfo("ReconnectInterval", "int", I18NTools.getString(
						"com.garridex.calnero.management.asynmessageintegration.emailmessage", "I18N.163",
						System.getProperty("cLang"))
						+ "("
						+ I18NTools.getString(
								"com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.164", System.getProperty("cLang")) + ")",
						true, true, false), new MBeanAttributeInfo(
						"WaitDuration",
						"int",
						"Email"
								+ I18NTools.getString(
										"com.garridex.calnero.management.asynmessageintegration.emailmessage",
										"I18N.165", System.getProperty("cLang"))
								+ "("
								+ I18NTools.getString(
										"com.garridex.calnero.management.asynmessageintegration.emailmessage",
										"I18N.164", System.getProperty("cLang"))
								+ ")", true, true, false) };
    }

    @Override
	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.emailmessage",
								"I18N.166", System.getProperty("cLang"));
	}
}
