/*
 * Receives byte messages from a JMS topic on a background thread and passes them to the
 * distribution controller. run builds the connection and subscriber through the shared
 * MessageTopicService, registers this object as listener and starts delivery, falling back to the
 * inherited retryConnect when setup fails. onMessage reads routing properties to decide whether
 * the local host is a target, then reads a body sized by a length property and either stores it as
 * a trusted certificate or hands it to the controller. Messages are acknowledged after handling
 * and on several discard paths.
 */
package com.garridex.calnero.distribute.jms;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.message.HostMessageParser;
import com.garridex.calnero.distribute.util.Common;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TopicConnection;
import javax.jms.TopicSubscriber;

/**
 * 订阅/发布主题的订阅者
 * Topic Subscriber
 */
public class MessageTopicSubscriber extends MessageReceiver implements
        MessageListener, Runnable {

    /**
     * Constructor To MessageTopicSubscriber.
     */
    public MessageTopicSubscriber() {
        // The service gets a back reference to this subscriber, and run reads its connection and
        // subscriber only after createObject.
        messageTopicService = new MessageTopicService(this);
    }

    /**
     * createObject: creates the subscriber objects.
     */
    public boolean createObject() {
        return messageTopicService.createObject(JmsServiceConstant.JMS_CONSUMER);
    }

    /**
     * receiveMessage
     */
    public final void receiveMessage() {
        // Each call starts a new thread running run, so the caller returns at once.
        new Thread(this).start();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    public void run() {
        // Success is judged by whether the service then yields a non-null connection and
        // subscriber, not by the returned flag.
        createObject();
        topicConnection = messageTopicService.getTopicConnection();
        topicSubscriber = messageTopicService.getTopicSubscriber();

        if (topicConnection == null || topicSubscriber == null) {
            reConnectToServer();
        }

        try {
            // The listener is registered before the connection starts delivering. If reconnecting
            // left either field null, this throws and the catch reconnects once more.
            topicSubscriber.setMessageListener(this);
            topicConnection.start();
            PrintFormatter.printServerStartInfo(I18NTools.getString("com.garridex.calnero.distribute.http", "I18N.10") + ".");
        } catch (Exception e) {
            this.reConnectToServer();
        }
    }

    /**
     * onMessage
     *
     * @param message Message
     */
    public void onMessage(Message message) {
        try {
            DistributeController dctrl = DistributeController.instance();
            if (message != null && message instanceof BytesMessage) {
                BytesMessage byteMessage = (BytesMessage) message;
                int messageLength = -1;
                byte[] sendBuffer = null;
                boolean recievedCer = false;
                
                // 获取消息的长度
                try {
                    // A missing or non-integer length property throws, and the message is
                    // acknowledged and dropped.
                    messageLength = byteMessage.getIntProperty(JmsServiceConstant.JMS_PROPERTY_MESSAGELENGTH);
                } catch (Exception e) {
                    Log
                            .debug("Cannot Retrieve the Length of the Message Body. The Message Will Be Discarded.");
                    this.acknowledgeMessage(byteMessage);
                    return;
                }
                //消息类型
                String type = "";
                String dest1 = "";
                String dest2 = "";
                try {
                   type = byteMessage.getStringProperty(Common.TYPE);
                   dest1 = byteMessage.getStringProperty(Common.DEST1);
                   dest2 = byteMessage.getStringProperty(Common.DEST2);
                   // Only the first entry of the local host array is compared with the destination
                   // properties, ignoring case.
                   String localIP = dctrl.getLocalHost()[0];
                   // only handle this message when the local host is its destination
                
                   if( Integer.parseInt(type) == Common.P_MESSAGE){
                	   if(!dest2.equalsIgnoreCase(localIP)){
                		   return;
                	   }
                   }
                 //ignore the message
                   if( Integer.parseInt(type) == Common.CREATE_TRUST || Integer.parseInt(type) == Common.DELETE_TRUST){
                	   if(!dest1.equalsIgnoreCase(localIP) && !dest2.equalsIgnoreCase(localIP)){
                		   return;
                	   }
                   }
                  //当非目标节点，或发送者不在TrustServer中时，忽略根证书消息
                   if( Integer.parseInt(type) == Common.SEND_CER){
                	   // A certificate must be addressed to this host through dest2, and its
                	   // sender dest1 must pass the check against the trust server list. So any
                	   // SEND_CER message reaching the next block has a local dest2 and sets
                	   // recievedCer.
                	   if(! dest2.equalsIgnoreCase(localIP) || !HostMessageParser.getInstance().check(dest1, dctrl.getTrustServer())){
                		   return;
                	   }
                   }
                  //添加根证书到key manager中
                   if( Integer.parseInt(type) == Common.SEND_CER){
                	   if(dest2.equalsIgnoreCase(localIP)){
                		  recievedCer = true;
                	   }
                   }
                   
                } catch (Exception e) {
                    Log.debug("Cannot Retrieve the type of the Message Body. The Message Will Be Discarded.");
                    this.acknowledgeMessage(byteMessage);
                    return;
                }

                if (messageLength <= 0) {
                    Log.debug("The Length of the Message Body is Lower Than 0. The Message Will Be Discarded.");
                    this.acknowledgeMessage(byteMessage);
                    return;
                }

                int num = 0;
                
                // The buffer is sized from the property, not the real body. For a length of 10 and
                // a 6-byte body, readBytes returns 6 and the last four bytes stay zero, yet the
                // whole buffer is passed on.
                sendBuffer = new byte[messageLength];

                //读入数据
                try {
                    num = byteMessage.readBytes(sendBuffer);
                } catch (JMSException e) {
                    Log
                            .debug("Cannot Retrieve the Message Body. The Message Will Be Discarded.");
                    this.acknowledgeMessage(byteMessage);
                    return;
                }
                
                // readBytes returns -1 when no body bytes remain.
                if (num <= 0 && messageLength > 0) {
                    Log
                            .debug("The Length that Read is Lower Than 0. The Message Will Be Discarded.");
                    this.acknowledgeMessage(byteMessage);
                    return;
                }
                

                if (dctrl != null) {
                    try {
                    	if(recievedCer ){//当接收到的数据是根证书的时候，将根证书添加到key manager中
                    		 // The certificate is saved and then imported into the key manager
                    		 // under the sender address dest1.
                    		 dctrl.getMessageService().saveCer(sendBuffer, dest1);
                    		 dctrl.getKeyManager().importTrustedCertificate(dest1, sendBuffer);
                    	}else{//if the message is business message,process the message
                    		dctrl.onMessage(sendBuffer);
                    	}
                       
                    } catch (Exception e) {
                        // Returning here skips the acknowledgement.
                        Log.debug(e.getMessage());
                        return;
                    }
                }
                sendBuffer = null;
                // The message is acknowledged only after handling succeeds.
                this.acknowledgeMessage(byteMessage);
            }
          
        } catch (Exception e) {
            // Failures outside the inner handlers are logged only, and no acknowledgement is made.
            Log.debug("Unknown Exception During Sending a Message.", e);
        }

        return;
    }

    /**
     * acknowledgeMessage
     *
     * @param message Message
     */
    private void acknowledgeMessage(Message message) {
        try {
            // A failed acknowledgement is silently ignored.
            message.acknowledge();
        } catch (JMSException e) {
            return;
        }
    }

    /**
     * reConnectToServer
     */
    private void reConnectToServer() {
        // After the inherited retry, the fields are refreshed from the service because it may hold
        // new objects.
        super.retryConnect();

        topicConnection = messageTopicService.getTopicConnection();
        topicSubscriber = messageTopicService.getTopicSubscriber();


        // With no connection nothing starts. A null subscriber still lets the connection start,
        // but no listener is attached.
        if (topicConnection != null) {
            try {
                if (topicSubscriber != null) {
                    topicSubscriber.setMessageListener(this);
                }
                topicConnection.start();
            } catch (JMSException e) {
                return;
            }
        }
    }


    /**
     * The MessageTopicService Instance
     */
    private MessageTopicService messageTopicService;

    /**
     * Written by run and reConnectToServer, which may run on different threads.
     */
    private TopicConnection topicConnection;

    private TopicSubscriber topicSubscriber;

    /** 日志对象 */
    private static LoggerIfc Log = LogFactory
            .getLogger(MessageQueueService.class);
}
