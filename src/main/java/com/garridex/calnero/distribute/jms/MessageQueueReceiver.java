/*
 * Consumes byte messages from a JMS queue on its own thread and hands each valid body to
 * DistributeController. receiveMessage starts the thread; run creates the consumer objects through
 * MessageQueueService, starts the connection, and then loops, reconnecting through
 * reConnectToServer whenever the objects are missing or receiving fails. Each message is checked
 * against its length property and its real body size before it is read, and is acknowledged either
 * after being discarded or after the listener accepts it.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import javax.jms.BytesMessage;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.QueueConnection;
import javax.jms.QueueReceiver;

/**
 * class MessageQueueReceiver.
 * 
 */
public class MessageQueueReceiver extends MessageReceiver
    implements Runnable {
	/**
	 * How long each receive call waits, in milliseconds (30 seconds); a timeout returns null and
	 * the loop simply receives again.
	 */
	private int timeout = 30 * 1000;

	private MessageQueueService messageQueueService = new MessageQueueService(this);

	private QueueConnection queueConnection;

	private QueueReceiver queueReceiver;


	public boolean createObject() {
		return messageQueueService.createObject(JmsServiceConstant.JMS_CONSUMER);
	}

	/**
	 * Receive queue message.
	 * 
	 */
	final public void receiveMessage() {
		new Thread(this).start();
	}

	public void run() {
		/*
		 * if creating the jms objects failed, reconnect.
		 */
		if (createObject()) {
			log.info("Distribution JMS Message Service OK");
		}


		queueConnection = messageQueueService.getQueueConnection();
		queueReceiver = messageQueueService.getQueueReceiver();

		if (queueConnection == null || queueReceiver == null) {
			this.reConnectToServer();
		}
		try {
			queueConnection.start();
		} catch (JMSException e) {
			this.reConnectToServer();
		}
		try {

			DistributeController listener = null;

			byte[] receiveBuffer = null;

			BytesMessage byteMessage = null;

			int messageLength = -1;

			int receivedLength = 0;

			listener = DistributeController.instance();
			while (true) {
				Message message = null;

				try {
					message = queueReceiver.receive(timeout);
				} catch (Exception e) {
					reConnectToServer();
					continue;
				}

				if (message != null) {

					// Messages that are not a BytesMessage are skipped without being acknowledged.
					if (message instanceof BytesMessage) {
						byteMessage = (BytesMessage) message;
					} else {
						continue;
					}
					// 获得消息长度
					messageLength = -1;
					try {
						messageLength = byteMessage
								.getIntProperty(JmsServiceConstant.JMS_PROPERTY_MESSAGELENGTH);
					} catch (Exception ee) {
						log
								.debug("Cannot Retrieve the Length of the Message Body. The Message Will Be Discarded.");

						this.acknowledgeMessage(byteMessage);

						continue;
					}
					// 判断消息长度
					if (messageLength <= 0) {

						log
								.debug("The Length of the Message Body is Lower Than 0. The Message Will Be Discarded.");
						this.acknowledgeMessage(byteMessage);
						// A non-positive length skips to the next message, like the other checks.
						continue;
					}
					// 消息长度不能超过消息体的实际长度
					long bodyLength = -1;
					try {
						bodyLength = byteMessage.getBodyLength();
					} catch (Exception ee) {
						log
								.debug("Cannot Retrieve the Length of the Message Body. The Message Will Be Discarded.");
						this.acknowledgeMessage(byteMessage);

						continue;
					}
					// The length property may be shorter than the body but not longer: with a body
					// of 120 bytes, a length of 100 reads the first 100 bytes, while 150 discards
					// the message.
					if (messageLength > bodyLength) {
						log
								.debug("The Length of the Message Body Exceeds the Actual Body Size. The Message Will Be Discarded.");
						this.acknowledgeMessage(byteMessage);

						continue;
					}
					// 获得消息
					receivedLength = 0;
					receiveBuffer = new byte[messageLength];
					try {
						// readBytes fills at most the buffer's length, so only messageLength bytes
						// are taken from the body.
						receivedLength = byteMessage.readBytes(receiveBuffer);
					} catch (Exception ee) {
						log
								.debug("Cannot Retrieve the Message Body. The Message Will Be Discarded.");
						this.acknowledgeMessage(byteMessage);

						continue;
					}
					// 判断读取消息的数量
					if (receivedLength <= 0 && messageLength > 0) {
						log
								.debug("The Length that Read is Lower Than 0. The Message Will Be Discarded.");
						this.acknowledgeMessage(byteMessage);

						continue;
					}

					try {
						if (listener != null) {
							listener.onMessage(receiveBuffer);
						}
					} catch (Exception e) {
						// If the listener throws, the message is not acknowledged and the loop
						// moves on to the next receive.
						log.debug(e.getMessage());
						continue;
					}
					
					// 这里需要手动确认消息送达JMS
					receiveBuffer = null;
					this.acknowledgeMessage(byteMessage);
				}

			}
		} catch (Exception e) {

		} finally {

			// Reached only when an exception escapes the loop, since the loop itself has no exit.
			if (queueConnection != null) {
				try {
					queueConnection.close();
				} catch (JMSException e) {
					// 关闭失败时忽略
				}
			}
		}
	}

	/**
	 * <code>acknowledeMessage</code> acknowledge the message delivered sucess
	 * to receciver.
	 * 
	 * @param message
	 *            a <code>Message</code> object.
	 */
	private void acknowledgeMessage(Message message) {
		try {
			message.acknowledge();

		} catch (JMSException e) {
			// 确认失败时忽略
		}
	}

	private void reConnectToServer() {
		// retryConnect belongs to the superclass; after it the connection and receiver are read
		// again from the shared MessageQueueService, and either may still be null.
		super.retryConnect();
		queueConnection = messageQueueService.getQueueConnection();
		queueReceiver = messageQueueService.getQueueReceiver();
		if (queueConnection != null) {
			try {
				queueConnection.start();
			} catch (JMSException e) {
				// 启动失败时忽略
			}
		}
	}

	//The Logger object is used for logging messages.
	private static LoggerIfc log = LogFactory
			.getLogger(MessageQueueReceiver.class);
}
