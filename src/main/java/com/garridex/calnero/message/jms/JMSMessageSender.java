/*
 * Runs a background thread that delivers stored return messages over JMS. The thread waits until
 * the connector supplies both a queue and a topic connection factory, then opens one
 * client-acknowledged session on each. It then keeps pulling return-message ids from the
 * persistence manager, reads each message's header/transport element to choose a queue or a topic,
 * sends the message there and deletes it from the store. config and contextualize must run before
 * start, because run relies on the intervals, connector and persistence manager they set. A
 * PersistenceException ends the thread; any other failure sleeps reconnectInterval and rebuilds
 * the connections.
 */
package com.garridex.calnero.message.jms;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.component.Context;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.message.config.DefaultConfigurationSerializer;
import com.garridex.calnero.message.connector.PersistenceException;
import com.garridex.calnero.message.connector.PersistenceManager;

import java.io.ByteArrayInputStream;
import java.util.Enumeration;
import java.util.Properties;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;

public class JMSMessageSender extends AbstractComponent implements Runnable {
  
  /**
   * The default is 100000 ms, which is 100 seconds between attempts to get factories or to
   * reconnect.
   */
  public static final int DEFAULT_RECONEECT_INTERVAL = 100000;

  /**
   * The default is 100000 ms, which is the longest single wait for new return messages when the
   * store is empty.
   */
  public static final int DEFAULT_SEND_INTERVAL = 100000;

  /**
   * The thread and stop() share this lifecycle value: run sets RUNNING, stop sets STOPPING, and
   * run sets STOPPED on its normal exit.
   */
  public static final int RUNNING = 2;

  public static final int PREPARING = 1;

  public static final int STOPPING = 3;
  
  public static final int STOPPED = 4;
  
  /**
   * Milliseconds passed to Thread.sleep by interval(); it is used between factory lookups and
   * after a connection failure.
   */
  private int reconnectInterval;

  /**
   * Every loop in run re-checks this before each step, so a STOPPING written by stop() ends the
   * work at the next check.
   */
  private int state = PREPARING;
  
  private JMSConnector connector;
  
  private PersistenceManager persistenceManager;
  
  private Thread thread;
  
  /**
   * Milliseconds passed to persistenceManager.wait while the store holds no return-message ids.
   */
  private int interval;

  public void config(Configuration config) throws ComponentException {
    // When the child element is absent, the default passed here is used.
    reconnectInterval = config.getChild("ReconnectInterval").getValueAsInteger(DEFAULT_RECONEECT_INTERVAL);
    // "SendInterval", the name the MBean reads and writes, comes first; the shipped files' "SendTnterval" still counts.
    interval = config.getChild("SendInterval").getValueAsInteger(config.getChild("SendTnterval").getValueAsInteger(DEFAULT_SEND_INTERVAL));
    super.config(config);
  }

  public void contextualize(Context context) throws ComponentException {
    connector = (JMSConnector)context.getComponent("container");
    persistenceManager = (PersistenceManager)context.getComponent("PersistenceManager");
    if(connector==null||persistenceManager==null){
      ComponentException oe=new ComponentException();
      oe.setExceptionID("ComponentException_0001");
      ExceptionManagement.getInstance().saveToExpXML(oe);
      throw oe;
    }
    super.contextualize(context);
  }

  /**
   * run sets RUNNING itself. Each outer pass obtains factories, opens connections, and then serves
   * messages until stop or a failure.
   */
  public void run() {
      state = RUNNING;
      int retrievalCount=0;
      while (state == RUNNING) {
        QueueConnectionFactory queueConnectionFactory = null;
        TopicConnectionFactory topicConnectionFactory=null;
        Queue queue = null;
        Topic topic = null;
        // Both factories are required, so the lookup repeats with a reconnectInterval sleep until
        // neither one is null or stop is called.
        while (state == RUNNING && (queueConnectionFactory == null||topicConnectionFactory==null)) {
          queueConnectionFactory = connector.getQueueConnectionFactory();
          topicConnectionFactory = connector.getTopicConnectionFactory();
          if (queueConnectionFactory == null||topicConnectionFactory==null) {
            interval();
          }
        }
        getLogger().debug("ConnectionFactory retrievaled");
        // This is reached when stop arrives during the factory wait, and it exits before any
        // connection is opened.
        if (state != RUNNING) {
          state = STOPPED;
          getLogger().debug("stopped");
          return;
        }
        QueueSession queueSession=null;
        QueueConnection queueConnection=null;
        TopicSession topicSession=null;
        TopicConnection topicConnection=null;
        try {
          DefaultConfigurationBuilder configurationBuilder=(DefaultConfigurationBuilder)context.getComponent("ConfigurationBuilder");
          DefaultConfigurationSerializer configurationSerializer=(DefaultConfigurationSerializer)context.getComponent("ConfigurationSerializer");
          // One queue connection and one topic connection serve every message in this pass; the
          // finally block closes both.
          queueConnection = queueConnectionFactory.createQueueConnection();
          topicConnection=topicConnectionFactory.createTopicConnection();
          getLogger().debug("connection created");
          queueSession = queueConnection.createQueueSession(false,Session.CLIENT_ACKNOWLEDGE);
          topicSession = topicConnection.createTopicSession(false,Session.CLIENT_ACKNOWLEDGE);
          // Both connections are started before the send loop begins.
          queueConnection.start();
          topicConnection.start();
          while (state == RUNNING) {
            String[] ids=persistenceManager.getReturnMessageIds();
            // When the store is empty, the loop waits on the persistence manager's monitor. A
            // notify on that object wakes it early; an interrupt from stop throws, the exception
            // is swallowed, and the state check then ends the loop.
            while(ids.length==0&&state == RUNNING){
              try{
                synchronized(persistenceManager){
                  persistenceManager.wait(interval);
                }
              }catch(Exception e){}
              ids=persistenceManager.getReturnMessageIds();
            }
            // Each id is deleted after handling, even when replyTo is null or the destination is
            // not found, so such messages are dropped rather than retried. An exception thrown
            // before the delete leaves the message in the store for the next pass.
            for(int i=0;i<ids.length&&state == RUNNING;i++){
              String msg=persistenceManager.getReturnMessage(ids[i]);
              // The stored text is parsed as configuration XML using the platform default charset.
              Configuration msgConfig=configurationBuilder.build(new ByteArrayInputStream(msg.getBytes()));
              Configuration reply=msgConfig.getChild("header").getChild("transport");
              // A missing type attribute means a queue. Any value other than "JMSQueue" takes the
              // topic branch.
              String destinationType=reply.getAttribute("type","JMSQueue");
              // The text of the transport element names the destination; null means there is no
              // reply target.
              String replyTo=reply.getValue(null);
              if(replyTo!=null){
                if(destinationType.equals("JMSQueue")){
                  queue=connector.getQueue(replyTo);
                  if(queue!=null){
                    getLogger().debug(" queue found "+ replyTo);
                    // A sender is created and closed for each message.
                    QueueSender sender=queueSession.createSender(queue);
                    TextMessage tmsg=queueSession.createTextMessage(msg);
                    // Stored properties are copied onto the message as string properties; the
                    // topic branch sends no properties.
                    Properties p=persistenceManager.getReturnMessageProperties(ids[i]);
                    Enumeration enumeration=p.propertyNames();
                    while(enumeration.hasMoreElements()){
                      String name=(String)enumeration.nextElement();
                      tmsg.setStringProperty(name,p.getProperty(name));
                    }
                    sender.send(tmsg);
                    sender.close();
                    getLogger().info("Return  message send to queue : "+replyTo+" for invoke message "+ids[i]);   
                  }else{
                    getLogger().info(" queue not found " + replyTo);
                  }
                }else{
                  topic=connector.getTopic(replyTo);
                    if(topic!=null){
                      getLogger().debug(" topic found "+ replyTo);
                      TopicPublisher publisher=topicSession.createPublisher(topic);
                      TextMessage tmsg=topicSession.createTextMessage(msg);
                      publisher.publish(tmsg);
                      publisher.close();
                      getLogger().info("Return  message send to topic : "+replyTo+" for invoke message "+ids[i]);   
                    }else{
                      getLogger().info(" topic not found " + replyTo);
                    }
                }
              }
              persistenceManager.deleteReturnMessage(ids[i]);
            }
          }
        } catch (PersistenceException e){
          // A persistence failure is treated as fatal. The thread returns, the finally block
          // closes the connections, and state is not changed.
          getLogger().fatal(e.getMessage(),e.getCause());
          return;
        }
        catch (Throwable e) {
          // Any other failure, including a JMS error, is logged at info level. After a
          // reconnectInterval sleep, the outer loop fetches factories and opens connections again.
          getLogger().info(e.getMessage());
          interval();
        }finally{
          // Each close sits in its own try, so a failure closing the topic connection still lets
          // the queue connection close.
          try{
            if(topicConnection!=null)topicConnection.close();
          }catch(Exception e){}
          try{
            if(queueConnection!=null)queueConnection.close();
          }catch(Exception e){}
        }
      }
      state = STOPPED;
      getLogger().debug("stopped");
      }
 
  
  /**
   * An interrupt from stop() ends the sleep early, and the caller then re-checks state.
   */
  private void interval(){
    try{
      Thread.sleep(reconnectInterval);
    }catch(Exception e){
      
    }
  }

  public void start() throws ComponentException {
    super.start();
    thread = new Thread(this,"JMSMessageSender");
    thread.start();
  }

  /**
   * The interrupt cuts short a pending sleep or wait. stop() does not join the thread, so run may
   * still be finishing a send when this returns.
   */
  public void stop() throws ComponentException {
    state = STOPPING;
    if (thread != null) {
      thread.interrupt();
    }
    super.stop();
  }
}
