/*
 * Starts a workflow process by building an XML request message from its arguments and sending it
 * over JMS to a queue; the arguments supply four call values, the queue name and the JNDI setting.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.message.XmlMessageBean;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import org.apache.log4j.Logger;

/**
 * 用于启动流程的Application
 */
public class ProcessLauncher implements AppFather{

	/*(non-Javadoc)
	 * @see com.garridex.calnero.wfclient.autoworkitemhandle.AppFather#ifAppFinished()
	 */
	public boolean ifAppFinished() {
		return finished;
	}

	public Logger getLogger() {
		return Logger.getLogger(ProcessLauncher.class);
	}

	/*(non-Javadoc)
	 * @see com.garridex.calnero.wfclient.autoworkitemhandle.AppFather#doing(java.lang.String[])
	 */
	public void doing(String[] args) {
        try {
			// At least six arguments are expected; fewer throw, which the catch below prints,
			// leaving finished false.
			String queues = args[4];
			String jndis = args[5];
			XmlMessageBean messageBean = new XmlMessageBean();
			// The request names a target class and method with four pipe-separated parameter
			// types, and the first four arguments are joined with pipes in the same order, so
			// their count and order must match the type list.
			String msgs =
			  messageBean.createRequestMessage(
					  XmlMessageBean.JMSQUEUE,
					  "queue1", 
					  "com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor", 
					  "startProcess2", 
					  "int|string|string|string",
					  "" + args[0] + "|" + args[1] + "|" + args[2] + "|" + args[3]
					  );
			
			JMSMessage message = new JMSMessage();
			message.setDestination(args[4]);
			message.setDestinationType("JMSQueue");
			message.setBody(msgs);
			message.setJndi(jndis);
			// If sending fails, the message is handed to addMessage instead of being dropped.
			if(!JMSMessageHandler.instance().sendMessage(message)){
				JMSMessageHandler.instance().addMessage(message);
			}
			
			// Set even when the message went to addMessage; it stays false only if an exception
			// was thrown.
			finished = true;
        } catch (Exception e) {
			e.printStackTrace();
        }
	}

	private boolean finished = false;
	
	/**
	 * only for test
	 */
	public static void main(String[] args){
		new ProcessLauncher().doing(new String[]{
				"965885873",
				"ins 3",
				"desc 3",
				"tester",
				"FlowMessageQuene1",
				"java.naming.provider.url=rmi://localhost:1099/JndiServer"
		});
	}
}
