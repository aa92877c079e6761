/*
 * Starts a JMX MBean server and registers four MBeans on it: an HTTP adaptor, an XSLT processor
 * for that adaptor, and two controllers built from a fixed install directory. The processor is
 * created and named as the adaptor's ProcessorName before the adaptor starts, and the adaptor then
 * serves on localhost port 9001.
 */
package com.garridex.calnero.management;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.config.SystemParam;
import mx4j.tools.adaptor.http.HttpAdaptor;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

public class MBeanManageServer
{
	static IntegerationDom integerationDom = new IntegerationDom();
	static SystemParam systempar = new SystemParam();
	private static String installDir = "C:\\study\\myvss\\flowserver";
	public static void main (String [] args)
	throws Exception
	{
		MBeanServer server = MBeanServerFactory.createMBeanServer();


		HttpAdaptor adapter = new HttpAdaptor();
		DbrmiController rmiConfig=new DbrmiController(installDir);
		ServerController my=new ServerController(installDir);
		ObjectName HttpAdaptorName  =
		new ObjectName("Server:name=HttpAdaptor");
		ObjectName DbrmiConfig=new ObjectName("Server:name=DbrmiConfig");
		ObjectName Myd=new ObjectName("Server:name=ServerController");
		server.registerMBean(adapter, HttpAdaptorName);
		//XSLT processor
        ObjectName processorName = new ObjectName("Server:name=XSLTProcessor");
        server.createMBean("mx4j.tools.adaptor.http.XSLTProcessor", processorName, null);
        // The adaptor only renders through the processor once this attribute names the registered
        // processor MBean, so the processor has to be created first.
        server.setAttribute(HttpAdaptorName, new Attribute("ProcessorName", processorName));
		server.registerMBean(my, Myd);
		server.registerMBean(rmiConfig,DbrmiConfig);

		adapter.setPort(9001);
		adapter.setHost("localhost");
		adapter.start();
		// This is set after the adaptor has started, and the path xsl is resolved against the
		// working directory.
		server.setAttribute(processorName,new Attribute("File","xsl"));

	}
}
