/*
 * Keeps outgoing JMS text messages in the t_message table and delivers them from a background
 * thread. addMessage stores a row under a fresh UID; start loads all rows and launches the thread,
 * whose run loop sends each loaded message, deletes its row once the send succeeds, sleeps, and
 * reloads the table. A message whose send fails stays in the table and is tried again on the next
 * pass.
 */
package com.garridex.calnero.distribute.jms;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.rmi.server.UID;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;
import com.garridex.calnero.api.util.StringTools;

public class JMSMessageHandler implements Runnable 
{	
	public Logger getLogger() 
	{
		return Logger.getLogger(ProcessLauncher.class);
	}

	private static JMSMessageHandler instance= new JMSMessageHandler();
	public static JMSMessageHandler instance()
	{
		return instance;
	}
	
	private List list = Collections.synchronizedList(new LinkedList());
	public String getNextId()
	{
		return new UID().toString();
	}
	
	public void start()
	{
		list = getMessages();
		new Thread(this).start();
	}
	
	public void run() 
	{
		getLogger().debug("JMSMessageHandler started");
		while(true)
		{
			// Iterates over a copy so that getMessages may replace or refill the list field while
			// a pass is running.
			Iterator i = (new ArrayList(list)).iterator();
			
			while(i.hasNext())
			{
				JMSMessage message = (JMSMessage)i.next();

				if(sendMessage(message))
				{
					try {
						deleteMessage(message.getId());
					} catch (RuntimeException e) {
						getLogger().debug("delete of sent message failed: "+message.getId());
					}
				}
			}
			
			try {
				// Waits 100000 ms, that is 100 seconds, between passes; an interrupt only ends the
				// wait early.
				Thread.sleep(100000);
			} catch (Exception e) {}
			
			list = getMessages();
		}
	}
	public List getMessages()
	{
		String sql="select messageid,destination,destinationtype,body,jndi from t_message";
		// Replaces the list field as well as returning it, so the loop's list is reset even when
		// the query fails.
		list = new LinkedList();

		try 
		{
			// Each row holds the five selected columns in order: id, destination, destination
			// type, body, JNDI string; a null result yields an empty list.
			Object[][] data = DbTools.queryDb(sql);
			if(data==null)
				return list;
			for (int i=0;i<data.length;i++)
			{
				JMSMessage message = new JMSMessage();
				message.setId((String)data[i][0]);
				message.setDestination((String)data[i][1]);
				message.setDestinationType((String)data[i][2]);
				message.setBody((String)data[i][3]);
				message.setJndi((String)data[i][4]);
				list.add(message);
			}
			
		}
		catch (Exception e)
		{
			// On an error the rows already added are still returned, so a pass may see only part
			// of the table.
			e.printStackTrace();
		}
		
		return list;
	}
	
	// Quotes a value as an SQL string literal, or gives SQL NULL for null.
	private static String sqlValue(String value)
	{
		return value == null ? "null" : "'" + StringTools.escapeSql(value) + "'";
	}
	
	public void deleteMessage(String messageId)
	{
		// deleteMessage throws a RuntimeException on a database error; inside run it is caught and
		// the row stays for a later pass.
		String sql ="delete t_message where messageid='" + StringTools.escapeSql(messageId) + "'";
		try 
		{
		    DbTools.execSql(new String[]{sql});
		} catch (Exception e) 
		{
			e.printStackTrace();
			throw new RuntimeException();
		}
	}
	public String addMessage(JMSMessage message) throws OperateException 
	{
		// Any id already on the message is overwritten with a new UID, which is also the row key
		// that deleteMessage matches.
		message.setId(getNextId());
		String sql="insert into t_message(messageid,destination,destinationtype,body,jndi) values ("+
					sqlValue(message.getId())+","+
					sqlValue(message.getDestination())+","+
					sqlValue(message.getDestinationType())+","+
					sqlValue(message.getBody())+","+
					sqlValue(message.getJndi())+")";
		
		DbTools.execSql(new String[]{sql});
        return message.getId();
	}
	public boolean sendMessage(JMSMessage message) 
	{
		try
		{		
			this.getLogger().debug("try to send message: "+(message.getId()==null?"":message.getId()));
			Hashtable props = new Hashtable();
			props.put("java.naming.factory.initial", 
					  "org.exolab.jms.jndi.rmi.RmiJndiInitialContextFactory");
			props.put("java.naming.provider.url", "rmi://localhost:1099/JndiServer");
			props.put("QueueConnectionFactoryName", "JmsQueueConnectionFactory");
			
			// The JNDI string adds or overrides properties as alternating keys and values split on
			// '=' or ';', so "a=b;c=d" sets key a to b and key c to d; an odd token count makes
			// nextToken throw, and the send returns false.
			if(message.getJndi()!=null)
		  	{
		        StringTokenizer st = new StringTokenizer(message.getJndi(),"=;");
		        while(st.hasMoreElements())
		        {
		            props.put(st.nextToken(),st.nextToken());
		        }
		   }
		
		   Context ctx = new InitialContext(props);

		   // The factory name is read from the props, so a QueueConnectionFactoryName pair in the
		   // JNDI string changes it.
		   QueueConnectionFactory factory = (QueueConnectionFactory) ctx.lookup((String)props.get("QueueConnectionFactoryName"));
		   QueueConnection connection = factory.createQueueConnection();
		   try
		   {
		   Queue queue = (Queue)ctx.lookup(message.getDestination());
		   connection.start();
		
		    QueueSession session = connection.createQueueSession(false, Session.CLIENT_ACKNOWLEDGE);
		
			QueueSender sender = session.createSender(queue);
			
			Message msg = session.createTextMessage(message.getBody());
			sender.send(msg);
			this.getLogger().debug(" message send : "+(message.getId()==null?"":message.getId()));
			return true;
		   }
		   finally
		   {
			// The connection is closed on every path, and a failure to close does not change the
			// result.
			try { connection.close(); } catch (Exception ce) {}
		   }
		}
		catch(Exception e)
		{
			// Any failure, from lookup to send, reports false so run keeps the row for a later
			// pass.
			this.getLogger().debug(" message send failed: "+(message.getId()==null?"":message.getId()));
			return false;
		}
	}

}
