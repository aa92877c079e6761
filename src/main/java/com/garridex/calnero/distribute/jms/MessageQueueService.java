/*
 * Builds a JMS point-to-point chain: a JNDI context from the JmsService properties, then a
 * connection factory, a connection, a session, a queue, and finally a sender or a receiver chosen
 * by a selector. Each private create method reads the field set by the step before it and returns
 * null when that field is null or its own call fails. A single break therefore leaves every later
 * link null, and createObject finds this by checking the whole chain at once. Failures are only
 * logged, never thrown, so callers learn of them only from the boolean result or from null
 * getters.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * 介绍：Message Service 队列型消息原型服务。
 */
public class MessageQueueService
{
	/**
	 * 构造函数。
	 */
	public MessageQueueService(JmsService jmsService)
	{
		this.jmsService			= jmsService;
		initialContext			= null;
		queueConnectionFactory	= null;
		queueConnection			= null;
		queueSession			= null;
		queue					= null;
		queueSender				= null;
		queueReceiver			= null;
	}
	/**
	 * 创建对象。
	 *
	 * @param messageSelector
	 *            Message类型选择。
	 *
	 * @return 创建对象成功返回TRUE，创建失败返回FALSE。
	 */
	public synchronized boolean createObject(int messageSelector)
	{
		closeQueueConnection(queueConnection);
		// The order of these steps is required: each create method reads the field assigned on the
		// line above, so moving a line would make that step see a null or stale predecessor and
		// return null.
		initialContext        = createInitialContext();
		queueConnectionFactory	= createQueueConnectionFactory();
		queueConnection		= createQueueConnection();
		queueSession	        	= createQueueSession();
		queue					= createQueue();

		// Only the shared chain is checked here; a selector other than JMS_PRODUCER or JMS_CONSUMER
		// still returns true with neither sender nor receiver created.
		if (initialContext!=null && queueConnectionFactory!=null && queueConnection!=null && queueSession!=null && queue!=null)
		{
			// Selector JMS_PRODUCER builds a sender and JMS_CONSUMER builds a receiver; the connection
			// from an earlier call is closed before being replaced.
			if (messageSelector == JmsServiceConstant.JMS_PRODUCER)
			{
				queueSender = createQueueSender();
				if (queueSender == null)
				{
					// The connection is closed before returning false, but the session and queue
					// fields still refer to objects of that closed connection until the next
					// createObject call replaces them.
					closeQueueConnection(queueConnection);
					return false;
				}
			}
			else if (messageSelector == JmsServiceConstant.JMS_CONSUMER)
			{
				queueReceiver = createQueueReceiver();
				if (queueReceiver == null)
				{
					closeQueueConnection(queueConnection);
					return false;
				}
			}

			return true;
		}

		// Reached when any link from context to queue is null, for example when the JNDI lookup of
		// the factory fails; closeQueueConnection accepts the null connection that results.
		closeQueueConnection(queueConnection);
		return false;
	}
	/**
	 * 关闭队列连接。
	 *
	 * @param connection
	 *            QueueConnection。
	 */
	private void closeQueueConnection(QueueConnection connection)
	{
		// The null check lets callers pass the field directly even when creation failed; a failing
		// close is only logged at debug level, so it never interrupts createObject.
		if (connection != null)
		{
			try
			{
				connection.close();
			}
			catch (JMSException je)
			{
				Log.debug("Close Object QueueConnection Failed.");
			}
		}
	}
	/**
	 * 获得初始内容。
	 *
	 * @return 返回InitialContext。
	 */
	public InitialContext createInitialContext()
	{
		InitialContext initialContext = null;

		// The JNDI environment comes from the owning JmsService; only the provider URL and the
		// initial factory keys are logged, before the context is built from the whole table.
		Hashtable props = jmsService.getJndiProperties();

		try
		{
			Log.debug("java.naming.provider.url=" 	+ props.get("java.naming.provider.url"));
			Log.debug("java.naming.factory.initial=" + props.get("java.naming.factory.initial"));

			// A NamingException yields null, and every later step then returns null as well.
			// Calling this public method directly does not store the result in the field.
			initialContext = new InitialContext(props);
		}
		catch (NamingException ne)
		{
			Log.warn(ne.getClass() + " " + ne.getMessage());
		}

		return initialContext;
	}
	/**
	 * 创建队列连接因子。
	 *
	 * @return 返回QueueConnectionFactory。
	 */
	private QueueConnectionFactory createQueueConnectionFactory()
	{
		QueueConnectionFactory queueConnectionFactory = null;
		String factoryName = jmsService.getQueueConnectionFactoryName();
		if (initialContext != null)
		{
			try
			{
				// The factory name is looked up in JNDI; a NamingException leaves the result null,
				// which makes createQueueConnection skip its work.
				queueConnectionFactory = (QueueConnectionFactory)initialContext.lookup(factoryName);
			}
			catch (NamingException ne)
			{
				Log.debug("Create Object QueueConnectionFactory Failed.");
			}
		}

		return queueConnectionFactory;
	}
	/**
	 * 创建队列连接。
	 *
	 * @return 返回QueueConnection。
	 */
	private QueueConnection createQueueConnection()
	{
		QueueConnection queueConnection = null;
		if (queueConnectionFactory != null)
		{
			try
			{
				queueConnection = queueConnectionFactory.createQueueConnection();
			}
			catch (JMSException je)
			{
				Log.debug("Create Object QueueConnection Failed.");
			}
		}

		return queueConnection;
	}
	/**
	 * 创建队列会话。
	 *
	 * @return 返回QueueSession。
	 */
	private QueueSession createQueueSession()
	{
		QueueSession queueSession = null;

		if (queueConnection != null)
		{
			try
			{
				// The session is non-transacted with CLIENT_ACKNOWLEDGE, so under the JMS rules a
				// consumer must call acknowledge on a received message for it to count as
				// delivered.
				queueSession = queueConnection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
			}
			catch (JMSException je)
			{
				Log.debug("Create Object QueueSession Failed.");
			}
		}

		return queueSession;
	}
	/**
	 * 创建队列。
	 *
	 * @return 返回Queue。
	 */
	private Queue createQueue()
	{
		String queueName = jmsService.getDestinationName();

		Queue queue = null;

		if (initialContext != null)
		{
			try
			{
				// The destination name is first looked up in JNDI. Any exception, including a
				// failed cast, falls back to asking the session to create a queue with the same
				// name. That fallback works only because createObject builds the session before
				// the queue.
				queue = (Queue)initialContext.lookup(queueName);
			}
			catch (Exception e)
			{
				if (queueSession != null)
				{
					try
					{
						queue = queueSession.createQueue(queueName);
					}
					catch (Exception e1)
					{
						Log.debug("Create Object Queue Failed.");
					}
				}
			}
		}
		
		return queue;
	}
	/**
	 * 创建队列发送对象。
	 *
	 * @return 返回QueueSender。
	 */
	private QueueSender createQueueSender()
	{
		QueueSender queueSender = null;

		if (queueSession != null)
		{
			try
			{
				// Uses the queue field without a null check; createObject calls this only after
				// confirming that the queue is non-null.
				queueSender = queueSession.createSender(queue);
			}
			catch (JMSException je)
			{
				Log.debug("Create Object QueueSender Failed.");
			}
		}

		return queueSender;
	}
	/**
	 * 创建队列接收对象。
	 *
	 * @return 返回QueueReceiver。
	 */
	private QueueReceiver createQueueReceiver()
	{
		QueueReceiver queueReceiver = null;

		if (queueSession != null)
		{
			try
			{
				queueReceiver = queueSession.createReceiver(queue);
			}
			catch (JMSException je)
			{
				Log.debug("Create Object QueueReceiver Failed.");
			}
		}

		return queueReceiver;
	}
	/**
	 * 获得初始内容。
	 *
	 * @return 返回InitialContext。
	 */
	public InitialContext getInitialContext()
	{
		return initialContext;
	}
	/**
	 * 设置初始内容。
	 *
	 * @param initialContext
	 *            InitialContext。
	 */
	public void setInitialContext(InitialContext initialContext)
	{
		// A value set here, as with the other chain setters, is overwritten by the next
		// createObject call, which reassigns context, factory, connection, session and queue.
		this.initialContext = initialContext;
	}
	/**
	 * 获得队列连接因子。
	 *
	 * @return 返回QueueConnectionFactory。
	 */
	public QueueConnectionFactory getQueueConnectionFactory()
	{
		return queueConnectionFactory;
	}
	/**
	 * 设置队列连接因子。
	 *
	 * @param queueConnectionFactory
	 *            QueueConnectionFactory。
	 */
	public void setQueueConnectionFactory(QueueConnectionFactory queueConnectionFactory)
	{
		this.queueConnectionFactory = queueConnectionFactory;
	}
	/**
	 * 获得队列连接。
	 *
	 * @return 返回QueueConnection。
	 */
	public QueueConnection getQueueConnection()
	{
		return queueConnection;
	}
	/**
	 * 设置队列连接。
	 *
	 * @param queueConnection
	 *            QueueConnection。
	 */
	public void setQueueConnection(QueueConnection queueConnection)
	{
		this.queueConnection = queueConnection;
	}
	/**
	 * 获得队列会话。
	 *
	 * @return 返回QueueSession。
	 */
	public QueueSession getQueueSession()
	{
		return queueSession;
	}
	/**
	 * 设置队列会话。
	 *
	 * @param queueSession QueueSession。
	 */
	public void setQueueSession(QueueSession queueSession)
	{
		this.queueSession = queueSession;
	}
	/**
	 * 获得队列。
	 *
	 * @return 返回Queue。
	 */
	public Queue getQueue()
	{
		return queue;
	}
	/**
	 * 设置队列。
	 *
	 * @param queue Queue。
	 */
	public void setQueue(Queue queue)
	{
		this.queue = queue;
	}
	/**
	 * 获得队列发送对象。
	 *
	 * @return 返回QueueSender。
	 */
	public QueueSender getQueueSender()
	{
		return queueSender;
	}
	/**
	 * 设置队列发送对象。
	 *
	 * @param queueSender QueueSender。
	 */
	public void setQueueSender(QueueSender queueSender)
	{
		this.queueSender = queueSender;
	}
	/**
	 * 获得队列接收对象。
	 *
	 * @return 返回QueueReceiver。
	 */
	public QueueReceiver getQueueReceiver()
	{
		return queueReceiver;
	}
	/**
	 * 设置队列接收对象。
	 *
	 * @param queueReceiver QueueReceiver。
	 */
	public void setQueueReceiver(QueueReceiver queueReceiver)
	{
		this.queueReceiver = queueReceiver;
	}
	/**
	 * JmsService
	 */
	private JmsService              jmsService;
	/**
	 * InitialContext
	 */
	private InitialContext			initialContext;
	/**
	 * QueueConnectionFactory
	 */
	private QueueConnectionFactory	queueConnectionFactory;
	/**
	 * QueueConnection
	 */
	private QueueConnection			queueConnection;
	/**
	 * QueueSession
	 */
	private QueueSession			queueSession;
	/**
	 * Queue
	 */
	private Queue					queue;
	/**
	 * QueueSender
	 */
	private QueueSender				queueSender;
	/**
	 * QueueReceiver
	 */
	private QueueReceiver			queueReceiver;
	
	/**
	 * Log
	 */
	private static LoggerIfc Log = LogFactory.getLogger(MessageQueueService.class);
}
