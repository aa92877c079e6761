/*
 * Exposes the integration server to JMX as a dynamic MBean with start and stop operations, a
 * read-only status and three settings. Settings live on the Invoker sub-component of the shared
 * SingletonVars.integrationDom. Each setter edits the DOM in memory and then saves it, so a value
 * is persisted only if save succeeds. Start and stop go to the IntegerationServer instance held
 * here, while the status and the guards read the static IntegerationServer.started flag, which is
 * shared by every server instance.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DomConfiguration;
import com.garridex.calnero.message.framework.IntegerationServer;
import com.garridex.calnero.util.dbrmi.RmiServer;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

public class IntegrationServerMBean extends AbstractDynamicMBean{

	/**
	 * Target of start and stop; setServer can swap it.
	 */
	private IntegerationServer server;

	private Element element;

	Configuration config = null;

	DocumentBuilder domBuilder;

	/**
	 * Captures the DomConfiguration root and creates the server and a DOM builder. Any failure
	 * propagates, and no MBean is built.
	 */
	public IntegrationServerMBean() throws Exception {
		element = DomConfiguration.instance().getRoot();
		server = new IntegerationServer();
		domBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
	}

	protected MBeanAttributeInfo[] createMBeanAttributeInfo() {
		// Attribute names pair with the accessors below, e.g. server_dbrmi with getserver_dbrmi
		// and setserver_dbrmi. Only ServiceStatus is read-only.
		MBeanAttributeInfo[] attributes = new MBeanAttributeInfo[4];
		attributes[0] = new MBeanAttributeInfo("ServiceStatus", "java.lang.String",
				I18NTools.getString("com.garridex.calnero.management","I18N.33",System.getProperty("cLang")), true, false,
				false);
		attributes[1] = new MBeanAttributeInfo("server_dbrmi", "java.lang.String",
                                               I18NTools.getString("com.garridex.calnero.management","I18N.74",System.getProperty("cLang"))+" RMI "+
                                               I18NTools.getString("com.garridex.calnero.management","I18N.75",System.getProperty("cLang")),
											   true, true, false);
		attributes[2] = new MBeanAttributeInfo("server_mrmi", "java.lang.String",
                                               I18NTools.getString("com.garridex.calnero.management","I18N.76",System.getProperty("cLang"))+"RMI"+
                                               I18NTools.getString("com.garridex.calnero.management","I18N.75",System.getProperty("cLang")),
											   true, true, false);
        attributes[3] = new MBeanAttributeInfo("Enable", "boolean", "FlowServer"+I18NTools.getString("com.garridex.calnero.management","I18N.72",System.getProperty("cLang")),
                                               true, true, false);
		return attributes;
	}

	protected MBeanOperationInfo[] createMBeanOperationInfo() {
		MBeanOperationInfo[] operations = new MBeanOperationInfo[2];
		operations[0] = new MBeanOperationInfo("start",I18NTools.getString("com.garridex.calnero.management","I18N.77",System.getProperty("cLang")),
				new MBeanParameterInfo[0], "void",
				MBeanOperationInfo.ACTION);
		operations[1] = new MBeanOperationInfo("stop",I18NTools.getString("com.garridex.calnero.management","I18N.78",System.getProperty("cLang")),
				new MBeanParameterInfo[0], "void",
				MBeanOperationInfo.ACTION);
		return operations;
	}

	protected String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.management","I18N.79",System.getProperty("cLang"));
	}

	public boolean getEnable() throws Exception {
		// A missing enable attribute reads as an empty string, and Boolean.parseBoolean gives true
		// only for a case-insensitive "true", so absent or misspelled values mean disabled.
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		return (Boolean.parseBoolean(element.getAttribute("enable")));
	}

	public void setEnable(boolean b) throws Exception {
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		element.setAttribute("enable",String.valueOf(b));
		SingletonVars.integrationDom.save();
	}

	public String getserver_dbrmi() {
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		return element.getAttribute("dbrmiUrl");
	}

	/**
	 * Keeps the DbRmi address the same across components: Invoker gets dbrmiUrl, and
	 * MailSeviceControl and WorkItemMessageNotif get dbrmi when they exist. All edits are saved
	 * together at the end.
	 */
	public void setserver_dbrmi(String rmi) throws Exception
	{
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		element.setAttribute("dbrmiUrl",rmi);
		element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"MailSeviceControl");
		// Components absent from the file are skipped, not created.
		if (element != null)
		{
			element.setAttribute("dbrmi",rmi);
		}

		element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"WorkItemMessageNotif");
		if (element != null)
		{
			element.setAttribute("dbrmi",rmi);
		}
		SingletonVars.integrationDom.save();
	}

	public String getserver_mrmi() {
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		return element.getAttribute("enactmentUrl");
	}

	/**
	 * Same pattern for the enactment address: Invoker's enactmentUrl plus MailSeviceControl's
	 * mrmi. WorkItemMessageNotif is not touched.
	 */
	public void setserver_mrmi(String mrmi) throws Exception
	{
		Element element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"Invoker");
		element.setAttribute("enactmentUrl",mrmi);
		element = IntegerationDom.getSubComponentElement(SingletonVars.integrationDom.getRoot(),"MailSeviceControl");
		if (element != null)
		{
			element.setAttribute("mrmi",mrmi);
		}
		SingletonVars.integrationDom.save();
	}


	public String getServiceStatus()
	{
		if (IntegerationServer.started)
		{
			return I18NTools.getString("com.garridex.calnero.management","I18N.0",System.getProperty("cLang"));
		}
		else
		{
			return I18NTools.getString("com.garridex.calnero.management","I18N.1",System.getProperty("cLang"));
		}
	}

	/**
	 * Guards run in order: already running, then DbRmi not running. Only when both pass does
	 * startupByConsole run.
	 */
	public void start() throws Exception
	{
		if (IntegerationServer.started)
		{
			throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.80",System.getProperty("cLang")));
		}
		if (!RmiServer.started)
        {
            throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.81",System.getProperty("cLang"))+"DbRmi"+I18NTools.getString("com.garridex.calnero.management","I18N.82",System.getProperty("cLang"))+"DbRmi"+I18NTools.getString("com.garridex.calnero.management","I18N.12",System.getProperty("cLang")));
        }
		server.startupByConsole();
	}

	public void stop() throws Exception
	{
		// Stopping a server that is not running is reported as an error.
		if (!IntegerationServer.started)
		{
            throw new Exception(I18NTools.getString("com.garridex.calnero.management","I18N.83",System.getProperty("cLang")));
		}
		server.stopIntegerationServer();
	}




    public IntegerationServer getServer() {
        return server;
    }


    /**
     * Replacing the server leaves the guards in start and stop reading the static started flag,
     * not the new instance.
     */
    public void setServer(IntegerationServer server) {
        this.server = server;
    }


    /**
     * Returns the root captured when this MBean was built.
     */
    public Element getElement() {
        return element;
    }


}
