/*
 * Builds, once, the JMS queues for the engine: one numbered queue per consumer thread, a separate
 * exception queue, and an optional reply sender, all from properties. getMessageObject must come
 * first, since construction runs the whole setup; run then starts one MessageConsumer per queue on
 * the thread pool. sendMessage picks a numbered queue from the process instance id,
 * sendExceptionMessage always uses the exception queue, and both hand the actual send to a
 * Publisher on a pooled thread. Senders and receivers live in static maps keyed by queue number.
 */
package com.garridex.calnero.enactmentservice.messageservice;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageType;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.synchromq.ES;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;
import com.garridex.calnero.threadpool.ThreadPool;

import java.util.HashMap;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 *
 * @Description: The class uses JMS to send and receive messages in LM
 */

public final class MessageServiceImpl implements MessageService {
    /**
     * Set only after construction succeeds.
     */
    private static MessageService mservice=null;
    /**
     * Count of numbered queues; it is also the divisor in sendMessage, so it must be at least 1
     * there.
     */
    private int consumerThreads;
    private String permanence;
    /**
     * Replaced on each loop pass; after init these hold the exception queue's connection and
     * session.
     */
    private QueueConnection queueConnection;
    private QueueSession queueSession;
    /**
     * Keys are "queueSender_N": N 0 is the exception queue, 1 to consumerThreads the numbered
     * queues.
     */
    public static HashMap senderMap=new HashMap();//联系多个队列，其中包含异常消息队列


    /**
     * Same numbering as senderMap with "queueReceiver_N"; initReceive reads it.
     */
    public static HashMap receiverMap=new HashMap();
    QueueSender queueSender;
    QueueReceiver queueReceiver;
    Queue queue;
	/**
	 * Stay null unless isReturnMessage is "true"; shared by every consumer.
	 */
	QueueSender rmSender = null;
	QueueSession rmSession = null;
    ConnectionFactoryImpl connectionFactory;
    ES es=null;
    private static Logger Log = Logger.getLogger(MessageServiceImpl.class);

    private static String[] jmsConfig = new String[4];//jmsConfig[0]是serverip地址,jmsConfig[1]是MQ服务端口,jmsConfig[3]是消息返回值

    private MessageServiceImpl() throws PropertyException{
        // Sets up queues at construction; if setup fails, the exception is printed and rethrown,
        // so no instance is stored.
        init();
    }

    /**
     * Synchronized, so concurrent first calls construct at most one instance.
     */
    public static synchronized MessageService getMessageObject() throws PropertyException{
        if(mservice==null){
            mservice=new MessageServiceImpl();
        }
        return mservice;
    }

    private void init(){
        try{
            PropertyService ps = PropertyService.getPropertyService();
            consumerThreads = Integer.parseInt(ps.getProperty("jmsconsumerthreads"));
            permanence = ps.getProperty("permanence");
	    String messageport=ps.getProperty("messageport");
	    String messageIp=ps.getProperty("serverip");//服务ip
            int mqServicePort = Integer.parseInt(messageport);
            connectionFactory = new ConnectionFactoryImpl("jmp", messageIp, mqServicePort);
	
		QueueSession sendQueueSession=null;
	
            // Each numbered queue gets its own connection and two sessions: CLIENT_ACKNOWLEDGE for
            // receiving, so MessageConsumer confirms after handling, and AUTO_ACKNOWLEDGE for
            // sending.
            for(int i=1;i<=consumerThreads;i++){

                queueConnection = connectionFactory.createQueueConnection();
                queueSession = queueConnection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);
                sendQueueSession = queueConnection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

                queue = queueSession.createQueue("syn_" + i + "_queue");
                queueSender =sendQueueSession.createSender(queue);
                queueReceiver = queueSession.createReceiver(queue);
                if (permanence.equalsIgnoreCase("true")) {
                    queueSender.setDeliveryMode(DeliveryMode.PERSISTENT);
                } else {
                    queueSender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
                }
                senderMap.put("queueSender_"+i,queueSender);
                receiverMap.put("queueReceiver_"+i,queueReceiver);

                // Receivers deliver nothing until their connection is started.
                queueConnection.start();
            }
            //异常消息队列
            queueConnection = connectionFactory.createQueueConnection();
            queueSession = queueConnection.createQueueSession(false, QueueSession.CLIENT_ACKNOWLEDGE);
            queue = queueSession.createQueue("syn_exp_queue");
            queueSender = queueSession.createSender(queue);
            senderMap.put("queueSender_0",queueSender);
            queueReceiver = queueSession.createReceiver(queue);//异常消息接收
            receiverMap.put("queueReceiver_0",queueReceiver);
            queueConnection.start();

		//返回消息
		String isReturnMessage=ps.getProperty("isReturnMessage");
		if(isReturnMessage.equalsIgnoreCase("true")){
			// Made on the exception queue's connection, which queueConnection points to at this
			// step.
			rmSession = queueConnection.createQueueSession(false,QueueSession.AUTO_ACKNOWLEDGE);
			rmSender = rmSession.createSender(rmSession.createQueue("rMessageTopic"));
		}
	
	
	    jmsConfig[0]=messageIp;
	    jmsConfig[1]=messageport;
	    jmsConfig[3]=isReturnMessage;

        }catch(Exception e){

            // If the exception queue was set up before the failure, the error text is published to
            // it.
            QueueSender expSender = (QueueSender) senderMap.get("queueSender_0");
            if(expSender != null && queueSession != null){
            Publisher queueSenderNo = new Publisher(expSender);
            try{
                queueSenderNo.publish(queueSession.createTextMessage(e.getMessage()));
            }catch(JMSException ex){
                ex.printStackTrace();
            }
            }
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    private void initReceive(){

        // Runs from 0 through consumerThreads inclusive: with 4 threads, 5 consumers, for the
        // exception queue and queues 1 to 4.
        for(int i=0;i<=this.consumerThreads;i++){
            MessageConsumer mc = new MessageConsumer((QueueReceiver)receiverMap.get("queueReceiver_"+i),rmSender,rmSession);
            ThreadPool threadPool = PoolFactory.getInstance().getThreadPool();
            threadPool.getThread(mc);
        }
    }

	/**
	 * Returns the reply sender, not one of the queue senders.
	 */
	public QueueSender getQueueSender(){
		return rmSender;
	}
	public QueueSession getQueueSession(){
		return rmSession;
	}

        public String [] getJmsConfig(){
	    return jmsConfig;
	}

    /**
     * The first field must be the process instance id; only JMSException is caught, so a bad
     * number reaches the caller.
     */
    public void sendMessage(String str) {
        TextMessage textMsg = null;
        try{
            String strResult[] = str.split(MessageType.MESSAGESEPARATOR);
            int processInsId = Integer.parseInt(strResult[0]);
            // With 4 consumer threads, process 10 gives 10 % 4 + 1 = 3, so "queueSender_3"; one
            // process instance always lands on the same queue.
            int messageSenderQueNo = (processInsId%consumerThreads)+1;
            // Created on the exception queue's session, then sent by the numbered queue's sender.
            textMsg = queueSession.createTextMessage(str);
            Publisher queueSenderNo = new Publisher((QueueSender) senderMap.get("queueSender_"+messageSenderQueNo));
            queueSenderNo.publish(textMsg);
	    Log.debug("processInsId: "+processInsId+" queue num:"+messageSenderQueNo+" text:"
			+textMsg+"**"+textMsg.getText());
        }catch(JMSException ex){
            ex.printStackTrace();
        }
    }

    /**
     * Must run after construction, as initReceive reads the maps init filled.
     */
    public void run(){

        try{
            initReceive();
        }catch(Exception e){
            e.printStackTrace();
            System.out.println("Exception in MessageServiceImple.run():"+e.getMessage());
        }
    }

	//发送异常信息
	public void sendExceptionMessage(String str){
		TextMessage textMsg = null;
        try{
            // No routing: the message always goes to queue 0.
            textMsg = queueSession.createTextMessage(str);
            Publisher queueSenderNo = new Publisher((QueueSender) senderMap.get("queueSender_0"));
            queueSenderNo.publish(textMsg);
	    Log.debug("发送异常消息："+str);
        }catch(JMSException ex){
            ex.printStackTrace();
        }
	}

}
