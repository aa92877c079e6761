/*
 * Builds and boots the integration framework from an XML configuration file, and can expose it for
 * monitoring over HTTP through JMX. Both startup methods read the file and fill a context with a
 * configuration builder and an indenting serializer. They then run the inherited lifecycle
 * (logEnable, contextualize, config, init, start) and finally start the work-item notifier kept
 * inside the JMS connector's own context. The static started flag turns true only after every step
 * succeeds, and stopIntegerationServer uses it to skip stopping a server that never came up.
 * startAdapter reads the JMS connector from the inner context, so it has something to wrap only
 * once configuration has put one there.
 */
package com.garridex.calnero.message.framework;

import I18N.I18NTools;

import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.component.DefaultContext;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.config.DefaultConfigurationSerializer;
import com.garridex.calnero.message.config.DomConfiguration;
import com.garridex.calnero.message.connector.DefaultInvokeThreadMBean;
import com.garridex.calnero.message.connector.DefaultPersistenceManagerMBean;
import com.garridex.calnero.message.jms.JMSConnector;
import com.garridex.calnero.message.jms.JMSConnectorMBean;
import com.garridex.calnero.message.jms.JMSMessageReceiverMBean;
import com.garridex.calnero.message.jms.JMSMessageSenderMBean;
import com.garridex.calnero.message.util.XmlUtil;
import com.garridex.calnero.message.workitemnotif.WorkItemMessageNotif;

import java.io.File;

import javax.management.Attribute;
import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

	/**
	 * framework 的主类
	 *
	 */
	public class IntegerationServer extends AbstractComponent{

		/**
		 * Relative paths, resolved against the process working directory; they are public and
		 * non-final, so callers can point them elsewhere before starting.
		 */
		public static String fileName = "config/integration.xml";
		public static String manageFileName = "config/manage.xml";

	    private Context context;

	    private Configuration configuration;

		/**
		 * Static, so it is shared by every instance and by main; it is set true only at the end of
		 * a fully successful start.
		 */
		public static boolean started = false;

		private static Configuration workItemNotif;
		/**
		 * Replaced in startWorkItemMessageNotify when the connector holds a notifier; otherwise it
		 * keeps the instance built in the constructor.
		 */
		private WorkItemMessageNotif workitemNotif;

		public IntegerationServer(){
			workitemNotif= new WorkItemMessageNotif();
			started = false;
		}

		/**
		 * Returns without starting anything unless the root element's enable attribute equals
		 * true, ignoring case; a missing attribute counts as false. Failures are printed and
		 * logged but not rethrown, so callers learn the outcome only from started.
		 */
		public void startup(){
			started = false;
			try {
				 Configuration conf = new DefaultConfigurationBuilder().buildFromFile(fileName);
				 Logger logger =
							LogManager.getLogger(IntegerationServer.class);
				 //配置中未启用时，startup立即返回
				String status = conf.getAttribute("enable","false");
				if(!status.equalsIgnoreCase("true")){
					return;
				}
				
				// This local variable, not the field of the same name, is what contextualize
				// receives below.
				Context context = new DefaultContext(); 

				//初始化context，后面解析配置文件需要这个配置解析对象
				context.addComponent("ConfigurationBuilder", new DefaultConfigurationBuilder());				
				DefaultConfigurationSerializer cs = new DefaultConfigurationSerializer();
				cs.setIndent(true);
				context.addComponent("ConfigurationSerializer", cs);

				// Context setup runs before config because, per the comment above, parsing the
				// configuration needs the builder and serializer registered there; init then
				// precedes start.
				this.logEnable(logger);
                this.contextualize(context);
				this.config(conf);
				this.init();
				this.start();
				startWorkItemMessageNotify();

				super.getLogger().info(I18NTools.getString("com.garridex.calnero.message.framework","I18N.0")+".");
				
				// Reached only if nothing above threw; any exception leaves started false.
				started = true;
			}catch (Exception e){
				e.printStackTrace();
				super.getLogger().info(I18NTools.getString("com.garridex.calnero.message.framework","I18N.1")+".");
			}
		}


        /**
         * Only checks that the configuration file parses, then sets started; no component is
         * configured or started.
         */
        public static void main(String args[]) throws Exception{
			try {
			    new DefaultConfigurationBuilder().buildFromFile(fileName);
				started = true;
			}catch(Exception e){
		        e.printStackTrace();
			}
		}

		public static void mystart(){
		}

		/**
		 * Follows the same sequence as startup but never reads the enable attribute, so it starts
		 * even when the configuration disables the server.
		 */
		public void startupByConsole(){
			started = false;
			try {
				 Configuration conf = new DefaultConfigurationBuilder().buildFromFile(fileName);
				 Logger logger =
							LogManager.getLogger(IntegerationServer.class);

				Context context = new DefaultContext(); 

				//初始化context，用于解析configuration
				context.addComponent("ConfigurationBuilder", new DefaultConfigurationBuilder());				
				DefaultConfigurationSerializer cs = new DefaultConfigurationSerializer();
				cs.setIndent(true);
				context.addComponent("ConfigurationSerializer", cs);

				this.logEnable(logger);
                this.contextualize(context);
				this.config(conf);
				this.init();
				this.start();
				startWorkItemMessageNotify();
				super.getLogger().info(I18NTools.getString("com.garridex.calnero.message.framework","I18N.0"));
				
				started = true;
			}catch (Exception e){
				e.printStackTrace();
				super.getLogger().info(I18NTools.getString("com.garridex.calnero.message.framework","I18N.1"));
			}
		}

		public void startAdapter() throws Exception{
			DomConfiguration.instance().setFile(fileName);
            final Configuration manage = new DefaultConfigurationBuilder().buildFromFile(manageFileName);

			// The port defaults to 8080 and the host to localhost when HttpAdapter lacks those
			// attributes; a port of zero or below is only reported, and Port is then left unset.
			final int port = manage.getChild("HttpAdapter").getAttributeAsInteger("port",8080);
			final String host = manage.getChild("HttpAdapter").getAttribute("host","localhost");
             
			// Both stay null, so the File and PathInJar attributes below are never set.
			final Object xsltFile = null;
			final Object pathInJar = null;

            // Each call creates a new MBean server in the domain named test.
            MBeanServer mbs = MBeanServerFactory.createMBeanServer("test");
			ObjectName http = new ObjectName("Http:name=HttpAdaptor");
			mbs.createMBean("mx4j.adaptor.http.HttpAdaptor",http,null);
			if (port > 0){
				mbs.setAttribute(http,new Attribute("Port", new Integer(port)));
			} else {
				System.out.println("Incorrect port value " + port);
			}
			
			if (host != null){
				mbs.setAttribute(http, new Attribute("Host", host));
			} else {
				System.out.println("Incorrect null hostname");
			}
			//define xsltprocessor
			ObjectName xslProcessor = 
			  new ObjectName("Http:name=XSLTProcessor");
			mbs.createMBean("mx4j.adaptor.http.XSLTProcessor",
					  xslProcessor, null);
			if (xsltFile != null){
				mbs.setAttribute(xslProcessor,new Attribute("File",
							 xsltFile));
			}
			mbs.setAttribute(xslProcessor,new Attribute("UseCache", 
						 new Boolean(false)));
			if (pathInJar != null){
				mbs.setAttribute(xslProcessor,new Attribute("PathInJar",
							 pathInJar));
			}
			// The HTTP adaptor renders its output through this XSLT processor, which has caching
			// turned off above.
			mbs.setAttribute(http,new Attribute("ProcessorName", 
						 xslProcessor));
			// The service wraps this server, and its element is the XML subtree from which each
			// MBean below takes its own named child element.
			IntegrationServerMBean service = new IntegrationServerMBean();
			service.setServer(this);
			mbs.registerMBean(service,
						 new ObjectName("IntegrationServer:name=IntegrationServer"));

		            // Only this MBean gets the live JMSConnector; the receiver, sender,
		            // persistence-manager and invoke-thread MBeans are built from configuration
		            // elements alone.
		            JMSConnectorMBean connectorMBean = new JMSConnectorMBean(XmlUtil.getSubComponentElement(service.getElement(),"JMSConnector"));
                    connectorMBean.setConnector((JMSConnector)this.getInnerContext().getComponent("JMSConnector"));
					mbs.registerMBean(connectorMBean,
							new ObjectName("IntegrationServer:name=JMSConnector"));
				
					JMSMessageReceiverMBean receiverMBean = new JMSMessageReceiverMBean(XmlUtil.getSubComponentElement(connectorMBean.getElement(),"MessageReceiver"));

					mbs.registerMBean(receiverMBean,
							new ObjectName("IntegrationServer:name=JMSConnector.MessageReceiver"));

					JMSMessageSenderMBean sendMBean = new JMSMessageSenderMBean(XmlUtil.getSubComponentElement(connectorMBean.getElement(),"MessageSender"));
					mbs.registerMBean(sendMBean,new ObjectName("IntegrationServer:name=JMSConnector.MessageSender"));

					DefaultPersistenceManagerMBean persistenceManagerMBean=new DefaultPersistenceManagerMBean(XmlUtil.getSubComponentElement(connectorMBean.getElement(),"PersistenceManager"));
					mbs.registerMBean(persistenceManagerMBean, new ObjectName("IntegrationServer:name=JMSConnector.PersistenceManager"));

					DefaultInvokeThreadMBean invokeThreadMBean=new DefaultInvokeThreadMBean(XmlUtil.getSubComponentElement(connectorMBean.getElement(),"InvokeThread"));
					mbs.registerMBean(invokeThreadMBean, new ObjectName("IntegrationServer:name=JMSConnector.InvokeThread"));
				
		//http监控权限控制(user,password)
			final String user = manage.getChild("HttpAdapter").getAttribute("user","mx4j");
			final String password = manage.getChild("HttpAdapter").getAttribute("password","mx4j");
			mbs.invoke(http,"addAuthorization",new Object[]{user,password},
				 new String[]{"java.lang.String","java.lang.String"});
			//启动
			mbs.invoke(http,"start",null, null);

		}

		/**
		 * Does nothing unless a start completed. The flag is cleared before stopping, so a second
		 * call returns early even if this one throws partway.
		 */
		public void stopIntegerationServer() throws Exception{
			if(!started){
			return;
			}
		    started = false;
			super.stop();
			stopWorkItemMessageNotify();
		}

		/**
		 * Deletes openjms.lock in the working directory; a missing file or any exception is
		 * ignored.
		 */
		public static void deleteLock(){
			try{
			  File lock = new File("openjms.lock");
			  lock.delete();
			}catch(Exception e){
			}
		}

		/**
		 * Starts the work-item notifier configured under the JMS connector, which the connector
		 * itself leaves to the server.
		 */
		private void startWorkItemMessageNotify() throws Exception{
			Object connector = getInnerContext().getComponent("JMSConnector");
			// If the connector is missing, is not a component, or holds no notifier of the right
			// type, nothing starts and the field keeps its earlier notifier.
			if (connector instanceof AbstractComponent) {
				Object notif = ((AbstractComponent) connector).getInnerContext().getComponent("WorkItemMessageNotif");
				if (notif instanceof WorkItemMessageNotif) {
					workitemNotif = (WorkItemMessageNotif) notif;
					workitemNotif.start();
				}
			}
		}

		/**
		 * Stops whichever notifier the field holds, which is the constructor's instance when none
		 * was found in the connector.
		 */
		private void stopWorkItemMessageNotify() throws Exception {
			workitemNotif.stop();
		}
}
