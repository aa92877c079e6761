/*
 * Replays database operations queued by cluster nodes. run blocks on one JMS queue receiver and
 * takes the OpterationDbMessage out of each ObjectMessage. It applies that operation through the
 * shared RmiServer in onMessage, then acknowledges the message. The loop ends when receive itself
 * throws.
 */
package com.garridex.calnero.lbcluster.service;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.lbcluster.dbrmi.RmiServer;
import com.garridex.calnero.lbcluster.model.OpterationDbMessage;
import com.garridex.calnero.util.dbrmi.DelInput;
import com.garridex.calnero.util.dbrmi.InsInput;
import com.garridex.calnero.util.dbrmi.SqlInput;
import com.garridex.calnero.util.dbrmi.UpInput;

import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.QueueReceiver;

public class LBMessageConsumer implements Runnable {
	private QueueReceiver queueReceiver;

	private ObjectMessage objMess = null;
	private RmiServer sever;

	public LBMessageConsumer(QueueReceiver queueReceiver, RmiServer server)
			throws ReadConfigException {
		this.queueReceiver = queueReceiver;

		sever = server;

	}

	public void run() {
		while (true) {
			try {

				objMess = (ObjectMessage) queueReceiver.receive();
			} catch (JMSException ex) {
				// the receiver is closed or its connection lost: every later receive fails at once
				ex.printStackTrace();
				return;
			}
			try {

				OpterationDbMessage optDbMes = (OpterationDbMessage) objMess
						.getObject();

				onMessage(optDbMes);

				// Acknowledged only after onMessage returns; onMessage catches DBException and
				// RemoteException itself, so a message whose database call failed is still
				// acknowledged, while a JMSException from getObject skips the acknowledge.
				objMess.acknowledge();
			} catch (JMSException ex) {
				ex.printStackTrace();
			}

		}
	}

	public void onMessage(OpterationDbMessage optobj) {
		try {
			int opteration = optobj.getOpteration();
			// Codes 0 to 3 select insert, delete, update and SQL execution; any other code only
			// prints a marker line.
			switch (opteration) {

			case 0:
				InsInput insinp = optobj.getInsinput();

				sever.Insert(insinp);
				break;
			case 1:
				DelInput delinput = optobj.getDelinput();

				sever.Delete(delinput);
				break;
			case 2:
				UpInput upinput = optobj.getUpinput();

				sever.Update(upinput);
				break;
			case 3:
				SqlInput sqlinput = optobj.getSqlInput();

				sever.ExecSqls(sqlinput);
				break;
			default:
				System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");

			}

		} catch (DBException e) {
			e.printStackTrace();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
