/*
 * Exposes start, stop and restart of an IntegerationServer as JMX operations through an mx4j
 * dynamic MBean, and each one forwards to the server held in the server field. setServer must be
 * called before any operation runs, because the field starts out null. The element field is taken
 * from the shared DomConfiguration root when the bean is created.
 */
package com.garridex.calnero.message.framework;

import com.garridex.calnero.message.config.DomConfiguration;
import mx4j.AbstractDynamicMBean;

import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;

import org.w3c.dom.Element;

public class IntegrationServerMBean extends AbstractDynamicMBean {
	private IntegerationServer server;

	private Element element = DomConfiguration.instance().getRoot();

	public void start() throws Exception {
		server.start();
	}

	/**
	 * Stops before starting. If stop throws, start is never reached.
	 */
	public void restart() throws Exception {
		server.stop();
		server.start();
	}

	public void stop() throws Exception {
		server.stop();
	}

	/**
	 * Declares the three operations with no parameters and a void return, matching the public
	 * methods above.
	 */
	protected MBeanOperationInfo[] createMBeanOperationInfo() {
		return (new MBeanOperationInfo[] {
				new MBeanOperationInfo("start", "Starts the IntegerationServer",
						new MBeanParameterInfo[0], "void",
						MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("stop", "Stops the IntegerationServer",
						new MBeanParameterInfo[0], "void",
						MBeanOperationInfo.ACTION),
				new MBeanOperationInfo("restart",
						"Restart the IntegerationServer",
						new MBeanParameterInfo[0], "void",
						MBeanOperationInfo.ACTION) });

	}

	protected String getMBeanDescription() {
		return "the  integration server";
	}

	public IntegerationServer getServer() {
		return server;
	}

	public void setServer(IntegerationServer server) {
		this.server = server;
	}

	public Element getElement() {
		return element;
	}
}
