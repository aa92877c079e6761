/*
 * Keeps outgoing distribute messages in the t_distributemessage table, with a background thread
 * that reloads the rows in state 0 and tries to send each one. Sending parses the message XML and
 * looks up the RMI endpoint named by its Dialog Key. A synchronous message is then marked state 2;
 * an asynchronous one completes its linked activity and is deleted. Incoming requests are stored
 * in t_received_message and, when their process instance completes, are answered by queuing a
 * response message. start must run before atProcessComplete, which interrupts the thread that
 * start creates.
 */
package com.garridex.calnero.distribute.rmi;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerControl;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.rmi.Naming;
import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;

public class DistributeController implements Runnable
{
	/**
	 * Created in start; atProcessComplete interrupts it to cut the sleep short.
	 */
	private Thread thread;

	public Logger getLogger()
	{
		return Logger.getLogger(DistributeController.class);
	}

	private static DistributeController instance = new DistributeController();

	public static DistributeController instance()
	{
		return instance;
	}

	/**
	 * Pending messages; start and the run loop replace this with the result of getSendingMessages,
	 * and run iterates over a copy.
	 */
	private List list = Collections.synchronizedList(new LinkedList());

	/**
	 * A java.rmi.server.UID string, unique with respect to the host that generated it.
	 */
	public String getNextId()
	{
		return (new UID()).toString();
	}

	// Escapes single quotes so a value can be embedded in an SQL string literal
	private static String quote(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public void start()
	{
		// Loads the pending rows before the thread starts, so its first pass already has them.
		list = getSendingMessages();
		thread = new Thread(this);
		thread.start();
	}

	public void run()
	{
		getLogger().debug("JMSMessageHandler started");

		// Loops forever: send each pending message, wait up to 100 seconds, then reload the
		// state-0 rows from the database.
		while (true)
		{
			// Iterates a snapshot copy, so the list can be replaced or changed by other threads
			// during the pass without disturbing this iteration.
			Iterator i = new ArrayList(list).iterator();

			while (i.hasNext())
			{
				DistributeMessage message = (DistributeMessage) i.next();
				sendMessage(message);
			}
			try
			{
				// 1000 * 100 ms is 100 seconds; an interrupt from atProcessComplete ends the wait
				// early, and the empty catch just continues on to the reload.
				Thread.sleep(1000 * 100);
			}
			catch (Exception e)
			{
			}
			list = getSendingMessages();

		}
	}

	/**
	 * Stores an incoming request so atProcessComplete can answer it later; a database error
	 * propagates to the caller.
	 */
	public void addReceivedMessage(int processInstanceId, String messageId,
	                               String content)
	    throws Exception
	{

		String sqls =
		    "insert into t_received_message(processInstanceId,messageId,content) values ("
		    + processInstanceId + ",'" + quote(messageId) + "','" + quote(content) + "')";

		DbTools.execSql(new String[]
		                {sqls});
	}

	/**
	 * Reads the ReplyToKey from the Dialog element of the received XML and builds a StartProcess
	 * response addressed to it, carrying the original message id and process instance id.
	 */
	public DistributeMessage createResponseMessage(ReceivedMessage
	    receivedMessage)
	{
		Document doc = MessageBuilder.buildFormString(receivedMessage.
		    getContent());
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		String url = dialog.getChild("ReplyToKey", ns).getText();

		return MessageBuilder.instance().
		    createStartProcessRMessage(url, receivedMessage.getMessageId(),
		                               receivedMessage.getProcessInstanceId());
	}

	/**
	 * For each stored request of the finished process, queues a response with activity instance 0,
	 * so the asynchronous send path completes no activity for it. The request row is deleted only
	 * after its response has been stored; a failed insert leaves the row for another call.
	 */
	public void atProcessComplete(int processInstanceId)
	{
		ReceivedMessage[] receivedMessages = getReceivedMessagesOfProcess(
		    processInstanceId);

		for (int i = 0; i < receivedMessages.length; i++)
		{
			DistributeMessage message = createResponseMessage(
			    receivedMessages[i]);
			message.setActivityInstanceId(0);
			if (!addMessage(message))
			{
				continue;
			}
			deleteReceivedMessage(receivedMessages[i]);
			// Wakes the run loop from its sleep so the queued response goes out without waiting
			// the full 100 seconds; thread is set only by start.
			thread.interrupt();
		}
	}

	/**
	 * A database failure is printed and rethrown as a RuntimeException with no message or cause.
	 */
	public void deleteReceivedMessage(ReceivedMessage message)
	{
		String sql = "delete t_received_message where processInstanceId="
		             + message.getProcessInstanceId() + " and  messageid='" +
		             quote(message.getMessageId()) + "'";
		try
		{
			DbTools.execSql(new String[]
			                {sql});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException();
		}
	}

	/**
	 * Gathers the rows in a local list and leaves the shared list field alone. A failed query
	 * returns an empty array.
	 */
	public synchronized ReceivedMessage[] getReceivedMessagesOfProcess(int
	    processInstanceId)
	{
		String sql =
		    "select processInstanceId,messageid,content from t_received_message where processInstanceId="
		    + processInstanceId;

		List list = new LinkedList();

		try
		{
			Object[][] data = DbTools.queryDb(sql);
			if (data != null)
			{
				for (int i = 0; i < data.length; i++)
				{
					ReceivedMessage message = new ReceivedMessage();
					// Column 0 is parsed from its string form, so any numeric column type is
					// accepted.
					message.setProcessInstanceId(Integer.parseInt(data[i][0].
					    toString()));
					message.setMessageId( (String) data[i][1]);
					message.setContent( (String) data[i][2]);
					list.add(message);
				}
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return (ReceivedMessage[]) list.toArray(new ReceivedMessage[0]);
	}

	/**
	 * Unlike getReceivedMessagesOfProcess, this assigns the shared list field and returns that
	 * same list. A null query result leaves it empty; an exception partway through leaves it
	 * holding the rows read before the failure.
	 */
	public synchronized List getSendingMessages()
	{
		String sql =
		    "select messageid,messagetype,content,state,activityinstanceid from t_distributemessage where state=0";

		list = new LinkedList();

		try
		{
			Object[][] data = DbTools.queryDb(sql);
			if (data == null)
			{
				return list;
			}

			for (int i = 0; i < data.length; i++)
			{
				DistributeMessage message = new DistributeMessage();
				message.setMessageId( (String) data[i][0]);
				// Null numeric columns are skipped, so those fields keep whatever
				// DistributeMessage sets by default.
				if (data[i][1] != null)
				{
					message.setMessageType(Integer.parseInt(data[i][1].
					    toString()));
				}
				message.setContent( (String) data[i][2]);
				if (data[i][3] != null)
				{
					message.setState(Integer.parseInt(data[i][3].
					    toString()));
				}
				if (data[i][4] != null)
				{
					message.setActivityInstanceId(Integer.
					    parseInt(data[i][4].
					             toString()));
				}
				list.add(message);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		return list;
	}

	/**
	 * Looks up one message by id, whatever its state; returns null when there is no row or the
	 * query fails, and uses only the first row if several match.
	 */
	public DistributeMessage getMessage(String messageId)
	{
		String sql =
		    "select messageid,messagetype,content,state,activityinstanceid from t_distributemessage where messageid='"
		    + quote(messageId) + "'";

		       try
		       {
			Object[][] data = DbTools.queryDb(sql);
			if (data == null || data.length == 0)
			{
				return null;
			}

			int i = 0;

			DistributeMessage message = new DistributeMessage();
			message.setMessageId( (String) data[i][0]);
			if (data[i][1] != null)
			{
				message.setMessageType(Integer.parseInt(data[i][1].toString()));
			}
			message.setContent( (String) data[i][2]);
			if (data[i][3] != null)
			{
				message.setState(Integer.parseInt(data[i][3].toString()));
			}
				if (data[i][4] != null)
			{
				message.setActivityInstanceId(Integer.parseInt(data[i][4].
				    toString()));
			}

			return message;

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return null;
		}
	}

	public synchronized void deleteMessage(String messageId)
	{
		String sql = "delete t_distributemessage where messageid='" + quote(messageId) +
		             "'";
		try
		{
			DbTools.execSql(new String[]
			                {sql});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException();
		}
	}

	/**
	 * The send loop picks up only state-0 rows; sendMessage sets synchronous messages to 2, which
	 * keeps them out of later passes.
	 */
	public synchronized void updateMessageState(String messageId, int state)
	{
		String sql = "update t_distributemessage set state=" + state +
		             " where messageid='" + quote(messageId) + "'";
		try
		{
			DbTools.execSql(new String[]
			                {sql});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new RuntimeException();
		}
	}

	/**
	 * Reads the Dialog Type (compared case-insensitively with MODE_SYNCH) and the Key URL from the
	 * stored XML, then changes the database only if Naming.lookup succeeds.
	 */
	public void sendMessage(DistributeMessage message)
	{
		Document doc = MessageBuilder.buildFormString(message.getContent());
		Element root = doc.getRootElement();
		Namespace ns = root.getNamespace();
		Element transport = root.getChild("WfTransport", ns);
		Element dialog = transport.getChild("Dialog", ns);
		boolean synch = DistributeMessage.MODE_SYNCH.equalsIgnoreCase(dialog.
		    getAttributeValue(
		        "Type"));
		String url = dialog.getChild("Key", ns).getText();

		try
		{
			// A failed lookup goes to the catch and leaves the stored row unchanged, so a state-0
			// row is tried again on the next pass.
			ProcessMonitor processMoniter = (ProcessMonitor) Naming.lookup(url);

			if (synch)
			{
				// Synchronous messages stay in the table with state 2, so completeActivity can
				// still find them by id later.
				updateMessageState(message.getMessageId(), 2);
			}
			else
			{
				// Activity id 0, as set on responses by atProcessComplete, means no activity is
				// completed; the row is deleted either way.
				if (message.getActivityInstanceId() != 0)
				{
					SchedulerControl.getSchedulerControl().
					    completeActivity(message.getActivityInstanceId(),
					                     "distribute system");
				}

				deleteMessage(message.getMessageId());

			}

		}
		catch (Exception ex)
		{
			System.out.println(ex.getMessage());

		}
	}

	/**
	 * Returns false instead of throwing on a database error, so callers can skip sending or keep a
	 * request row.
	 */
	public synchronized boolean addMessage(DistributeMessage message)
	{
		String sql =
		    "INSERT INTO t_distributemessage(messageid,messagetype,content,state,activityInstanceId) values('"
		    + quote(message.getMessageId()) + "'," + message.getMessageType() + ",'"
		    + quote(message.getContent()) + "'," + message.getState() + "," +
		    message.getActivityInstanceId() + ")";

		try
		{
			DbTools.execSql(new String[]
			                {sql});

			return true;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Finishes the activity linked to a stored message, then deletes the row; an unknown id does
	 * nothing. Any failure is printed, and if the completion itself fails, the row stays in place.
	 */
	public void completeActivity(String messageId)
	{
		DistributeMessage message = getMessage(messageId);
		if (message != null)
		{
			try
			{
				SchedulerControl.getSchedulerControl().
				    completeActivity(message.getActivityInstanceId(),
				                     "distribute system");
				deleteMessage(messageId);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();

			}

		}

	}

}
