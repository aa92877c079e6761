/*
 * Listens on a JMS destination for XML text messages and acts on sub-process notifications.
 * Construct it with naming settings, call inilize to open a connection and choose a queue or a
 * topic, then run polls the consumer until colse sets the stop flag. onMessage parses each text
 * and dispatches on the root element's name. "staring" reports whether a sub-process started.
 * "subCompleted" copies the sub-process data into the main process over RMI and completes the main
 * process's highest-numbered activity.
 */
package com.garridex.calnero.distribute.esbMessage;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.synchromq.jms.ConnectionFactoryImpl;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ESBMessageReceive implements Runnable{
	
    private int flag;
    /**
     * Checked once per poll. run clears it on entry, so only a colse made after run has started
     * ends the loop, within about one receive timeout.
     */
    private boolean stopFlag;
	
	private String url ;
	
	private String cnnFactoryName;
	
	private String iniConntextFactory; 
	
	private TopicConnection topicConnection;
	
	private TopicSession topicSession;
	
	private Session session;
	
	private MessageProducer producer;
	
	private MessageConsumer consumer;
	
	public String receiveMSG;
	
	public String messageType;
	
	public ESBMessageReceive(String url,String cnnFactory , String iniContextFactory){
		this.url = url;
		cnnFactoryName = cnnFactory;
		iniConntextFactory =iniContextFactory;
	}
	TextMessage message = null;
	/**
	 * Must be called before run, which reads the consumer set here. The connection is built
	 * straight from mqUrl and mqPort and started before the consumer exists, so delivery begins as
	 * soon as run polls.
	 */
	public void inilize(int flag ,String destination, String mqUrl, int mqPort) throws NamingException, JMSException{
	    this.flag = flag;
		Hashtable props = new Hashtable();
		props.put(Context.INITIAL_CONTEXT_FACTORY,iniConntextFactory);
		props.put(Context.PROVIDER_URL, url);
		Context ctx = new InitialContext(props);
		TopicConnectionFactory topicConnectionFactory = new ConnectionFactoryImpl("jmp", mqUrl, mqPort);
		topicConnection = topicConnectionFactory.createTopicConnection();
		topicSession = topicConnection.createTopicSession(false,Session.AUTO_ACKNOWLEDGE);    
		topicConnection.start();    		
		
		// flag 0 uses the fixed queue, any other value the given topic
		Object o2;
		// The topic session is the default; flag 0 swaps in a plain session from the same
		// connection, so the producer and consumer always belong to the session that created their
		// destination.
		session = topicSession;
		if(flag==0)
		{
		session = topicConnection.createSession(false,Session.AUTO_ACKNOWLEDGE);
		o2 = session.createQueue("finance");
		}
		else
		{
		o2 = topicSession.createTopic(destination);
		}
		producer=session.createProducer((Destination)o2);
		consumer=session.createConsumer((Destination)o2);

	}
	
	public  void run(){
		stopFlag = false;
		while (!stopFlag) {
			
			Message msg=null;
			try {
				// Waits up to 10 seconds and returns null on timeout, which fails the instanceof
				// test, so the loop simply polls again. A JMSException here ends run for good.
				msg = consumer.receive(10000);
			} catch (JMSException e1) {
				e1.printStackTrace();
				return;
			}
				if(msg instanceof TextMessage){
					try {
						receiveMSG = ((TextMessage)msg).getText();
						this.onMessage(receiveMSG);
					} catch (JMSException e) {
						e.printStackTrace();
					}
				}
		}


			
	}
	
	public void colse(){
	    try {
			topicSession.close();
			session.close();
			// stopFlag is set only after both sessions close without error; the connection itself
			// stays open.
			stopFlag = true;
		} catch (JMSException e) {
			e.printStackTrace();
		}
	}
	public void onMessage(String messageText) {
		DocumentBuilderFactory factory=DocumentBuilderFactory.newInstance();

		Document doc = null;
		try {
			// Rejects any document with a DOCTYPE, which surfaces as a SAXException. If the parser
			// lacks this feature, the ParserConfigurationException is caught below and the message
			// is dropped.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder builder=factory.newDocumentBuilder();
			
			doc=builder.parse(new ByteArrayInputStream(messageText.getBytes()));
			
			// Normally the root element's name, since the XML declaration is not a node; for
			// "<subCompleted>" this gives "subCompleted". A comment placed before the root would
			// be returned instead. Unmatched names are ignored.
			messageType = doc.getFirstChild().getNodeName();
			if(messageType.equalsIgnoreCase("staring")){
				this.onIsSubProcessStarted(doc);
			}else if(messageType.equalsIgnoreCase("subCompleted")){
				this.onSubProcessCompleted(doc);
			}

		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void onIsSubProcessStarted(Document doc){
		// 子过程启动是否成功
		boolean isResult = false;
		// Takes the first attribute of the first State element, whatever its name. For <State
		// value="true"/> this gives "true". The result is only printed.
		String subState=doc.getElementsByTagName("State").item(0).getAttributes().item(0).getNodeValue();
		if(subState.equalsIgnoreCase("true")){
			isResult = true;
			System.out.println("ESB组件启动子过程成功......");
		}else{
			isResult = false;
			System.out.println("ESB组件启动子过程失败......");
		}
	}
	
	/**
	 * 子过程完成
	 */
	public void onSubProcessCompleted(Document doc){
		
		ProcessMonitor mainPM = null;
		ParserXML parserXML = ParserXML.getInstance();
		try {
		String mainMonitorRmiUrl = parserXML.getElement("Enactmentservice",	"monitorrmiurl");
		mainPM = MonitorConnection.getProcessMonitor(mainMonitorRmiUrl);
		

		// Both values come from the first attribute of their element, whatever its name;
		// MainProcessInsID must parse as an int below.
		String subData=doc.getElementsByTagName("SubData").item(0).getAttributes().item(0).getNodeValue();
		String mainProcessInsId=doc.getElementsByTagName("MainProcessInsID").item(0).getAttributes().item(0).getNodeValue();
		
		// 还原Object[][]类型的值
		Object[][] subProcessData = SerializedUtil
				.decodedSerialized(subData);

		// 获取和子过程有关的信息
		String mainDbRmiUrl = parserXML
				.getElement("Enactmentservice", "dbrmiconnect");
		RmiConnection rmiConnection = new RmiConnection(mainDbRmiUrl);
		// Starting at -1, the loop keeps the largest value in column 10 of each activity row. For
		// ids 3, 7 and 5 it keeps 7. An empty list leaves -1.
		int mainActivityInsId = -1;
		// 获取主过程中的所有活动信息
		List activityDefList = new ArrayList();
		activityDefList = mainPM.getActivityList(Integer.parseInt(mainProcessInsId));
		for (Iterator it = activityDefList.iterator(); it.hasNext();) {
			Object[] aIns = (Object[]) it.next();
			mainActivityInsId = mainActivityInsId > Integer
					.parseInt(aIns[10].toString()) ? mainActivityInsId : Integer
					.parseInt(aIns[10].toString());
		}

		// 设置主流程数据
		setMainArgsdata(mainPM, subProcessData, mainProcessInsId,
				mainActivityInsId);

		// Runs only if everything above succeeded; any exception in this block is printed and the
		// activity stays incomplete.
		mainPM.completeActivity(mainActivityInsId, "system");
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 子过程的实例数据复制到主流程中去
	 * @param mainPM
	 * @param subProcessData
	 * @param mainProcessInsId
	 * @param mainActivityInsId
	 */
	public void setMainArgsdata(ProcessMonitor mainPM,
			Object[][] subProcessData, String mainProcessInsId,
			int mainActivityInsId) {
		String[] subProcessActivityArgs;
		try {
			subProcessActivityArgs = mainPM.getSubProcessActivityArgs(Integer
					.parseInt(mainProcessInsId), mainActivityInsId);

			// The first entry is a comma list of name=index pairs. With "subA=3" and a data row
			// {"subA", x, "v"}, relevant data slot 3 of the main process is set to "v". Names are
			// compared ignoring case, column 0 is the name and column 2 the value, and a null
			// entry copies nothing.
			String[] dataA = subProcessActivityArgs[0] == null ? new String[0] : subProcessActivityArgs[0].split(",");

			for (int i = 0; i < dataA.length; i++) {
				for (int j = 0; j < subProcessData.length; j++) {
					if (dataA[i].split("=")[0].equalsIgnoreCase(subProcessData[j][0]
							.toString())) {
						mainPM.setRelevantData(Integer.parseInt(mainProcessInsId),
								Integer.parseInt(dataA[i].split("=")[1]), subProcessData[j][2]
										.toString());
					}
				}
			}
		} catch (NumberFormatException e) {
			// Printed only; pairs after the bad number are not applied.
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
			// Rethrown so that onSubProcessCompleted's catch receives it and skips completing the
			// activity.
			throw new IllegalStateException(e);
		} catch (OperateException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @param args
	 * @throws JMSException 
	 * @throws NamingException 
	 */
	public static void main(String[] args) throws NamingException, JMSException {
		// Builds a sample subCompleted message and passes it straight to onMessage, without
		// inilize or any JMS traffic.
		ESBMessageReceive jms =new ESBMessageReceive("jmp://192.168.1.111:1111","ConnectionFactory", "com.synchromq.naming.ILINKContextFactoryImpl");

		String data = "%C2%AC%C3%AD%00%05ur%00%14%5B%5BLjava.lang.String%3B2M%09%C2%AD%C2%842%C3%A4W%02%00%00xp%00%00%00%02ur%00%13%5BLjava.lang.String%3B%C2%AD%C3%92V%C3%A7%C3%A9%1D%7BG%02%00%00xp%00%00%00%02t%00%04subAt%00%00uq%00%7E%00%02%00%00%00%02t%00%04subBt%00%00";
		String messageText = new StringBuilder()
				.append(
						"<?xml version=\"1.0\"  encoding=\"utf-8\"?>\n <subCompleted>\n")
						.append(
								"<state value=\"true\"/>\n")
						.append("<MainProcessInsID value=\"1111\"/>\n")
						.append(
								"<SubprocessInsID subProcessID=\"2222\"/>\n")
						.append(
								"<SubData subData=\"")
						.append(data)
						.append("\"/>\n")
						.append("<SubprocessIP subProcessIP=\"")
						.append(4444).append("\"/>\n")
						.append("</subCompleted>").toString();
		jms.onMessage(messageText);
	
	
	}
	

}
