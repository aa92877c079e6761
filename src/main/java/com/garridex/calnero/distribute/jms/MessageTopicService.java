/*
 * Builds and holds the JMS publish/subscribe objects for one destination, using the JNDI
 * properties, factory name and destination name that a JmsService supplies. createObject drives a
 * fixed chain: JNDI context, connection factory, connection, session, topic, then a publisher or a
 * subscriber, and each private helper reads the field set by the step before it, so the order of
 * these calls matters. Each helper logs a failure and returns null instead of throwing, and
 * createObject turns any null into a false result after closing the connection. The factory and
 * topic are kept across calls, while the context, connection and session are rebuilt on each call.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 订阅/发布主题的工具类，其中实现根据各个类各自的要求返回各自子类的工厂方法用以创建各种对象。
 */

public class MessageTopicService {

    /**
     * The Constructor To MessageTopicService.
     * @param jmsService JmsService
     */
    public MessageTopicService(JmsService jmsService) {
        // All JMS objects start null, so the first createObject call builds the whole chain.
        this.jmsService = jmsService;
        this.initialContext = null;
        this.topicConnectionFactory = null;
        this.topicConnection = null;
        this.topicSession = null;
        this.topic = null;
        this.topicPublisher = null;
        this.topicSubscriber = null;
        
    }

    /**
     * Creates the JMS objects; messageSelector JMS_PRODUCER creates a publisher, JMS_CONSUMER a
     * subscriber.
     */
    public synchronized boolean createObject(int messageSelector) {
        // Closes the connection from any earlier call before a new one replaces it; the field
        // still points at the closed connection until it is reassigned below.
        closeTopicConnection(this.topicConnection);
        initialContext = createInitialContext();
        // The factory is looked up only once per instance; later calls reuse it even though the
        // context is recreated.
        if (this.topicConnectionFactory == null) {
            this.topicConnectionFactory = createTopicConnectionFactory();
        }
        this.topicConnection = createTopicConnection();
        // The session must exist before the topic is made, because createTopic falls back to the
        // session when the JNDI lookup fails.
        this.topicSession = createTopicSession();
        // Like the factory, a topic found on an earlier call is reused.
        if (this.topic == null) {
            this.topic = createTopic();
        }

        // A null anywhere in the chain means a step logged a failure; the connection, if one was
        // opened, is closed so a partial setup is not left open.
        if (initialContext == null || this.topicConnectionFactory == null
                || this.topicConnection == null || this.topicSession == null
                || this.topic == null) {
            closeTopicConnection(this.topicConnection);
            return false;
        } else {
            // Any selector other than JMS_PRODUCER or JMS_CONSUMER creates neither object and
            // still returns true.
            if (messageSelector == JmsServiceConstant.JMS_PRODUCER) {
                topicPublisher = createTopicPublisher();
                if (this.topicPublisher == null) {
                    closeTopicConnection(this.topicConnection);
                    return false;
                }
            } else if (messageSelector == JmsServiceConstant.JMS_CONSUMER) {
                topicSubscriber = createTopicSubscriber();
                if (this.topicSubscriber == null) {
                    closeTopicConnection(this.topicConnection);
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * closeTopicConnection: closes the connection of an earlier or failed creation.
     *
     * @param connection TopicConnection
     */
    private void closeTopicConnection(TopicConnection connection) {
        // Null is accepted so callers can pass the field whether or not a connection was ever
        // made; a failure to close is only logged.
        if (connection != null) {
            try {
                connection.close();
            } catch (JMSException e) {
                Log.debug("Close Object TopicConnection Failed.");
            }
        }
    }

    /**
     * createInitialContext
     *
     * @return InitialContext
     */
    public InitialContext createInitialContext() {

        InitialContext initialContext = null;
        Hashtable props = jmsService.getJndiProperties();
        try {
            // On NamingException the context stays null, which makes the later lookups skip their
            // work and createObject return false.
            initialContext = new InitialContext(props);
        } catch (NamingException e) {
            Log.debug("Create Object InitialContext Failed.");
            Log.debug("java.naming.provider.url="
                            + props.get("java.naming.provider.url"));
            Log.debug("java.naming.factory.initial="
                            + props.get("java.naming.factory.initial"));
        }

        return initialContext;
    }

    /**
     * createTopicConnectionFactory
     *
     * @return TopicConnectionFactory
     */
    private TopicConnectionFactory createTopicConnectionFactory() {
        TopicConnectionFactory topicConnectionFactory = null;
        String topicConnectionFactoryName = jmsService.getTopicConnectionFactoryName();

        // Reads the field that createObject sets, so this must run after the context is assigned;
        // a null context yields a null factory.
        if (initialContext != null) {
            try {
                topicConnectionFactory = (TopicConnectionFactory) initialContext
                        .lookup(topicConnectionFactoryName);
            } catch (NamingException e) {
                Log.debug(
                        "Create Object TopicConnectionFactory Failed, TopicConnectionFactory Name Is "
                                + topicConnectionFactoryName);
            }
        }

        return topicConnectionFactory;
    }

    /**
     * createTopicConnection
     *
     * @return TopicConnection
     */
    private TopicConnection createTopicConnection() {
        TopicConnection topicConnection = null;
        if (this.topicConnectionFactory != null) {
            try {
                // Uses the field rather than a parameter, so the factory must be set first; with
                // no factory the result is null.
                topicConnection = this.topicConnectionFactory.createTopicConnection();
            } catch (JMSException e) {
                Log.debug("Create Object TopicConnection Failed.");
            }
        }

        return topicConnection;
    }

    /**
     * createTopicSession
     *
     * @return TopicSession
     */
    private TopicSession createTopicSession() {
        TopicSession topicSession = null;
        if (this.topicConnection != null) {
            try {
                // Non-transacted session with client acknowledgement, so consumers on this session
                // must acknowledge received messages themselves.
                topicSession = this.topicConnection.createTopicSession(false,
                        TopicSession.CLIENT_ACKNOWLEDGE);
            } catch (JMSException e) {
                Log.debug("Create Object TopicSession Failed.");
            }
        }
        return topicSession;
    }

    /**
     * createTopic: looks the topic up in JNDI, otherwise creates it through the session.
     *
     * @return Topic
     */
    private Topic createTopic() {
    	String destinationName = jmsService.getDestinationName();
        Topic topic = null;

        if (initialContext != null) {
            try {
                // A lookup that fails or returns an object that is not a Topic is caught here,
                // since the catch takes any Exception, including ClassCastException.
                topic = (Topic) initialContext.lookup(destinationName);
            } catch (Exception e) { // as MessageQueueService: a failed cast falls back too

                if (this.topicSession != null) {
                    try {
                        // The fallback creates the topic by name through the session, so it only
                        // works when the session already exists; with no context at all the topic
                        // stays null.
                        topic = this.topicSession.createTopic(destinationName);
                    } catch (JMSException e1) {
                        Log.debug("Create Object Topic Failed.");
                    }
                }
            }
        }

        return topic;
    }

    /**
     * createTopicPublisher
     *
     * @return TopicPublisher
     */
    private TopicPublisher createTopicPublisher() {
        TopicPublisher topicSender = null;

        if (this.topicSession != null) {
            try {
                // The publisher is bound to the topic held in the field; createObject only calls
                // this after checking that the topic is non-null.
                topicSender = this.topicSession.createPublisher(this.topic);
            } catch (JMSException e) {
                Log.debug("Create Object TopicPublisher Failed.");
            }
        }

        return topicSender;
    }

    /**
     * createTopicSubscriber
     *
     * @return TopicSubscriber
     */
    private TopicSubscriber createTopicSubscriber() {
        TopicSubscriber topicSubscriber = null;

        if (this.topicSession != null) {
            try {
                // Created without a message selector or durable name, so it is a non-durable
                // subscriber that receives only messages published while it is active.
                topicSubscriber = this.topicSession.createSubscriber(topic);
            } catch (JMSException e) {
                Log.debug("Create Object TopicSubscriber Failed.");
            }
        }

        return topicSubscriber;
    }

    /**
     * @return Returns the initialContext.
     */
    public Context getInitialContext() {
        // Returns the field typed as Context, although the setter takes an InitialContext.
        return initialContext;
    }

    /**
     * @param initialContext The initialContext to set.
     */
    public void setInitialContext(InitialContext initialContext) {
        // A context set here is replaced on the next createObject call, which always creates a
        // fresh one.
        this.initialContext = initialContext;
    }

    /**
     * @return Returns the topicConnectionFactory.
     */
    public TopicConnectionFactory getTopicConnectionFactory() {
        return topicConnectionFactory;
    }

    /**
     * @param topicConnectionFactory The topicConnectionFactory to set.
     */
    public void setTopicConnectionFactory(
            TopicConnectionFactory topicConnectionFactory) {
        // A factory set here before createObject is used instead of a JNDI lookup, since the
        // lookup only happens while the field is null.
        this.topicConnectionFactory = topicConnectionFactory;
    }

    /**
     * @return Returns the topicConnection.
     */
    public TopicConnection getTopicConnection() {
        return topicConnection;
    }

    /**
     * @param topicConnection The topicConnection to set.
     */
    public void setTopicConnection(TopicConnection topicConnection) {
        // A connection set here is closed at the start of the next createObject call.
        this.topicConnection = topicConnection;
    }

    /**
     * @return Returns the topicSession.
     */
    public TopicSession getTopicSession() {
        return topicSession;
    }

    /**
     * @param topicSession The topicSession to set.
     */
    public void setTopicSession(TopicSession topicSession) {
        this.topicSession = topicSession;
    }

    /**
     * @return Returns the topic.
     */
    public Topic getTopic() {
        return topic;
    }

    /**
     * @param topic The topic to set.
     */
    public void setTopic(Topic topic) {
        // A topic set here is likewise reused by createObject rather than looked up.
        this.topic = topic;
    }

    /**
     * @return Returns the topicPublisher.
     */
    public TopicPublisher getTopicPublisher() {
        return topicPublisher;
    }

    /**
     * @param topicPublisher The topicPublisher to set.
     */
    public void setTopicPublisher(TopicPublisher topicPublisher) {
        this.topicPublisher = topicPublisher;
    }

    /**
     * @return Returns the topicSubscriber.
     */
    public TopicSubscriber getTopicSubscriber() {
        return topicSubscriber;
    }

    /**
     * @param topicSubscriber The topicSubscriber to set.
     */
    public void setTopicSubscriber(TopicSubscriber topicSubscriber) {
        this.topicSubscriber = topicSubscriber;
    }

    private JmsService jmsService;

    /**
     * Declared as Context but only ever filled with an InitialContext, by createObject or by the
     * setter.
     */
    private Context initialContext;

    private TopicConnectionFactory topicConnectionFactory;

    private TopicConnection topicConnection;

    private TopicSession topicSession;

    private Topic topic;

    private TopicPublisher topicPublisher;
 
    private TopicSubscriber topicSubscriber;

    /** 日志对象 */
    private static LoggerIfc Log = LogFactory
            .getLogger(MessageTopicService.class);
}
