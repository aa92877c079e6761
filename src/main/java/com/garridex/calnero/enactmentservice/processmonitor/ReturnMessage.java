/*
 * Pulls one text reply for the process monitor from the "rMessageTopic" queue, filtered by a
 * message type and limited by a timeout. The jmsConfig array drives both receive paths: index 0
 * and 1 build the connection factory, 2 is the selector value, and 3 can switch receiving off.
 * receive opens and closes its own connection on every call. receiveByWO reuses a connection
 * cached in RMIManager and creates it on first use. Both return the message text, or "" when
 * switched off, timed out or on a JMSException.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.synchromq.jms.ConnectionFactoryImpl;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Receives the process monitor's return messages from the
 * "rMessageTopic" queue.
 */
public class ReturnMessage 
        implements Serializable
{
    /**
     * Both receive methods read at least indexes 0 to 3, so it must be set with four or more
     * entries before either is called.
     */
    private String[] jmsConfig;
    /**
     * Receive timeout in milliseconds passed to QueueReceiver.receive: 100000 waits at most 100
     * seconds.
     */
    private long overTime = 100000; 
    private QueueReceiver r;
    
    public ReturnMessage(QueueReceiver receiver)
    {
        super();
        this.r = receiver;
    }
    
    public ReturnMessage()
    {
        super();
    }
    
    public ReturnMessage(String[] jmsConfig)
    {
        super();
        this.jmsConfig = jmsConfig;
    }
    
    public void setOverTime(long overtime)
    {
        overTime = overtime;
    }
    
    public String receive()
    {
        // A fourth entry of "false" in any letter case skips JMS entirely and returns "" at once.
        if (jmsConfig[3].equalsIgnoreCase("false"))
            return "";
        try
        {
            ConnectionFactoryImpl connectionFactory = new ConnectionFactoryImpl(
                    "jmp",
                    jmsConfig[0],
                    Integer.parseInt(jmsConfig[1]));
            QueueConnection tConnection = connectionFactory.createQueueConnection();
            QueueSession tSession = tConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            Queue t = tSession.createQueue("rMessageTopic");
            // The selector only delivers messages whose "type" property equals jmsConfig[2]; with
            // "order" it reads  type = 'order'.
            QueueReceiver r = tSession.createReceiver(t, " type = '"+jmsConfig[2]+"'");
            
            tConnection.start();
             // receive(long) returns null when nothing matches within overTime, which the null
             // check below maps to "". A matched message must be a TextMessage for the cast to
             // succeed.
             TextMessage tMessage = (TextMessage) r.receive(overTime);
            tConnection.close();
            if (tMessage == null)
                return "";
            return tMessage.getText();
        }catch (JMSException ex)
        {
            ex.printStackTrace();
            return "";
        }
    }
    
    /** Receives over the shared connection kept by the RMIManager, leaving it open. */
    public String receiveByWO()
    {
        if (jmsConfig[3].equalsIgnoreCase("false"))
            return "";
        
        try
        {
            RMIManager rmiManager = RMIManager.getInstance();
            QueueConnection tConnection = rmiManager.getQueueConnection();
            // The first call that finds no cached connection creates one and stores it, so later
            // calls on any instance reuse it.
            if(tConnection == null)
            {
                ConnectionFactoryImpl connectionFactory = new ConnectionFactoryImpl(
                        "jmp",
                        jmsConfig[0],
                        Integer.parseInt(jmsConfig[1]));
                tConnection = connectionFactory.createQueueConnection();
                rmiManager.setQueueConnection(tConnection);
            }
            // A new session and receiver are created on each call and closed before returning.
            QueueSession tSession = tConnection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
            try
            {
                Queue t = tSession.createQueue("rMessageTopic");
                QueueReceiver r = tSession.createReceiver(t, " type = '"+jmsConfig[2]+"'");
                
                tConnection.start();
                TextMessage tMessage = (TextMessage) r.receive(overTime);
                if (tMessage == null)
                    return "";
                return tMessage.getText();
            }
            finally
            {
                tSession.close();
            }
        }catch (JMSException ex)
        {
            ex.printStackTrace();
            return "";
        }
    }

    public String[] getJmsConfig() {
        return jmsConfig;
    }

    public void setJmsConfig(String[] jmsConfig) {
        this.jmsConfig = jmsConfig;
    }
}
