/*
 * For every node in the LB configuration, opens a separate connection, client-acknowledge session
 * and receiver on that node's queue. run starts one LBMessageConsumer thread per receiver, all
 * sharing one RmiServer. The single instance is created under the class lock in getMessageObject,
 * and the receivers are set up in the constructor, before run is called.
 */
package com.garridex.calnero.lbcluster.service;

import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.dbrmi.RmiServer;
import com.garridex.calnero.lbcluster.model.IPNode;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;

import java.util.HashMap;
import java.util.List;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;

/**
 * <p>
 * Title: 消息系统服务进程
 * </p>
 * <p>
 * Description: 启动消息系统服务进程
 * </p>
 * 
 */
public class LBMessageService implements Runnable {

	private static LBMessageService mservice = null;
	private ConnectionFactoryImpl connectionFactory; // 连接器
	private QueueConnection queueConnection; // 队列连接
	private QueueSession queueSession; // 队列会话器
	private QueueReceiver queueReceiver; // 队列接收器
	private Queue queue; // 队列
	private HashMap receiverMap = new HashMap();
	private String mqIP;
	private String mqPort;
	private List ipNodes;

	private LBMessageService() {
		init();
	}

	public static synchronized LBMessageService getMessageObject() {
		if (mservice == null) {
			mservice = new LBMessageService();
		}
		return mservice;
	}

	private void init() {
		try { // 读取所有节点配置，监听他的队列
			mqIP = LBConfiguration.getInstance().getServerMQIP();
			mqPort = LBConfiguration.getInstance().getServerMQPort();
			ipNodes = LBConfiguration.getInstance().getIPNodeList();
			for (int i = 0; i < ipNodes.size(); i++) {
				IPNode in = (IPNode) ipNodes.get(i);

				// Each node gets its own connection and session, so each consumer thread uses its
				// own session; the fields keep only the last node's objects.
				connectionFactory = new ConnectionFactoryImpl("jmp", mqIP,
						Integer.parseInt(mqPort));

				queueConnection = connectionFactory.createQueueConnection();
				queueSession = queueConnection.createQueueSession(false,
						Session.CLIENT_ACKNOWLEDGE);
				queue = queueSession.createQueue(in.getMqQueue());

				queueReceiver = queueSession.createReceiver(queue);
				// The index suffix matches the node's position in ipNodes, which initReceive uses
				// to read the receivers back.
				receiverMap.put("queueReceiver_" + i, queueReceiver);
				queueConnection.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Rethrown so getMessageObject fails; mservice stays null and the next call tries
			// again.
			throw new RuntimeException(e);
		}

	}

	private void initReceive() throws Exception {
		RmiServer server = new RmiServer();
		for (int i = 0; i < ipNodes.size(); i++) {
			LBMessageConsumer mc = new LBMessageConsumer(
					(QueueReceiver) receiverMap.get("queueReceiver_" + i),
					server);
			new Thread(mc).start();
		}
	}

	public void run() {

		try {
			initReceive();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
