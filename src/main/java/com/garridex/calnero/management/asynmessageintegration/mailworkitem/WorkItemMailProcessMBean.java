/*
 * Exposes a mail work-item processing service over JMX with two attributes. One is a read-only
 * status text chosen from the static WorkItemMailProcess.started flag. The other is a writable
 * enable flag kept as the "enable" attribute of a DOM element. Writing the flag updates the
 * element and then calls save on the shared SingletonVars.integrationDom.
 */
package com.garridex.calnero.management.asynmessageintegration.mailworkitem;

import I18N.I18NTools;

import com.garridex.calnero.management.MBeanConfig;
import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.workitemmail.WorkItemMailProcess;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;

import org.w3c.dom.Element;

/**
 * 手工信息处理服务的MBean 
 */
public class WorkItemMailProcessMBean extends AbstractDynamicMBean {

	private MBeanConfig config = null;
	private Element element;
	
	public WorkItemMailProcessMBean(Element element)
	{
		this.element = element;
		this.config  = new MBeanConfig();
	}
	
	public String getServiceStatus()
	{
		// The text language comes from the cLang system property, which is read on every call, so
		// changing it takes effect without rebuilding the bean.
		if(WorkItemMailProcess.started)
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.13", System.getProperty("cLang"));
		else
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.14", System.getProperty("cLang"));
	}
	
	public boolean getEnable() throws Exception
	{
		// Boolean.valueOf gives true only for "true" in any letter case: "TRUE" gives true, while
		// "yes", "1" or null give false.
		return Boolean.valueOf(config.getAttribute(element, "enable")).booleanValue();
	}
	
	public void setEnable(boolean enable) throws Exception
	{
		// The flag is stored as the text "true" or "false"; any exception from save propagates to
		// the JMX caller.
		element.setAttribute("enable", String.valueOf(enable));
		SingletonVars.integrationDom.save();
	}
	
	protected MBeanAttributeInfo[] createMBeanAttributeInfo()
	{
		// Names match the get/set methods of this class (ServiceStatus matches getServiceStatus).
		// The three flags are readable, writable and is-getter, so ServiceStatus is read-only and
		// Enable is read-write.
		MBeanAttributeInfo[] attrs = new MBeanAttributeInfo[] {
				new MBeanAttributeInfo("ServiceStatus",
						"java.lang.String",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.10", System.getProperty("cLang")),
								true,
								false,
								false),
				new MBeanAttributeInfo("Enable",
						"boolean",
						I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.11", System.getProperty("cLang")),
								true,
								true,
								false),
			};
		return attrs;
	}
	
	protected String getMBeanDescription()
	{
		return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration.mailworkitem", "I18N.12", System.getProperty("cLang"));
	}
}
