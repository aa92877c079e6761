/*
 * Exposes attributes of one DOM element as a JMX dynamic MBean. The queue name, interval, dbrmi
 * and enable flag are read from and written to attributes of that element. The read-only service
 * status comes instead from the static started flag of WorkItemMessageNotif. Every setter changes
 * the element first and then calls save on SingletonVars.integrationDom, so that save step runs
 * after each edit. Attribute metadata and the MBean description are built from localized strings
 * looked up with the language named by the cLang system property.
 */
package com.garridex.calnero.management.asynmessageintegration;

import I18N.I18NTools;

import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.workitemnotif.WorkItemMessageNotif;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

public class WorkItemNotifMBean extends AbstractDynamicMBean {
    
    /**
     * The element object itself is changed by the setters, so its owning document sees every edit.
     */
    private Element element;

    public WorkItemNotifMBean(Element element) {
        this.element = element;
    }
    
    public String getQueuename() throws Exception {
        return element.getAttribute("queuename");
    }

    public void setQueuename(String value) throws Exception {
        element.setAttribute("queuename",value);
        SingletonVars.integrationDom.save();
    }

    /**
     * DOM getAttribute returns an empty string for a missing attribute, so an absent or
     * non-numeric interval makes parseInt throw NumberFormatException rather than yield a default.
     */
    public int getInterval() throws Exception {
        return Integer.parseInt(element.getAttribute("interval"));
    }

    /**
     * Like the other setters, this one saves the DOM after the change.
     */
    public void setInterval(int value) throws Exception {
        element.setAttribute("interval",String.valueOf(value));
        SingletonVars.integrationDom.save();
    }

    public String getDbrmi() throws Exception {
        return element.getAttribute("dbrmi");
    }

    public void setDbrmi(String value) throws Exception {
        element.setAttribute("dbrmi",value);
        SingletonVars.integrationDom.save();
    }

    @Override
    protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
    	// Each entry gives name, type, localized description, then the readable, writable and
    	// is-getter flags. ServiceStatus is the only attribute that is not writable, and none uses
    	// an is-style getter, matching the getX and setX methods of this class. Interval's
    	// description joins two localized pieces as first(second), and Enable's puts the literal
    	// JMS between two pieces.
    	return new MBeanAttributeInfo[]{
				new MBeanAttributeInfo("Interval",
                        "int",
                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.157",
										System.getProperty("cLang"))
						+ "("
						+ I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.142",
										System.getProperty("cLang")) + ")",
                        true,
                        true,
                        false),new MBeanAttributeInfo("Queuename",
                        "java.lang.String",
                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.158",
										System.getProperty("cLang")),
                        true,
                        true,
                        false),new MBeanAttributeInfo("ServiceStatus",
                        "java.lang.String",
                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.133",
										System.getProperty("cLang")),
                        true,
                        false,
                        false),new MBeanAttributeInfo("Dbrmi",
                        "java.lang.String",
                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.159",
										System.getProperty("cLang")),
                        true,
                        true,
                        false),new MBeanAttributeInfo("Enable",
                        "boolean",
                        I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
										"I18N.160",
										System.getProperty("cLang")) + "JMS"
								+ I18NTools.getString(
										"com.garridex.calnero.management.asynmessageintegration",
										"I18N.161", System.getProperty("cLang")),
                        true,
                        true,
                        false)};
    }

    @Override
	protected String getMBeanDescription() {
		// Built as localized text, then the literal JMS, then a second localized text; the second
		// key, I18N.161, also ends the Enable attribute description.
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
								"I18N.162",
								System.getProperty("cLang")) + "JMS"
				+ I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
								"I18N.161",
								System.getProperty("cLang"));
	}

    public boolean getEnable() throws Exception {
        String enable = element.getAttribute("enable");
        // The comparison is exact and case-sensitive. "true" gives true, while "TRUE", "1" or an
        // absent attribute (an empty string in DOM) all give false.
        if(enable!=null && enable.equals("true")){
            return true;
        }else{
            return false;
        }
    }

    public void setEnable(boolean value) throws Exception {
        // String.valueOf writes "true" or "false", which getEnable reads back unchanged.
        element.setAttribute("enable",String.valueOf(value));
        SingletonVars.integrationDom.save();
    }

    public String getServiceStatus(){
        // This is a static flag on WorkItemMessageNotif, so the status reflects that class's state
        // at call time, not anything stored in the DOM element.
        if(WorkItemMessageNotif.started){
            return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
											"I18N.137",
											System.getProperty("cLang"));
        }else{
            return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration",
											"I18N.138",
											System.getProperty("cLang"));
        }
    }
}
