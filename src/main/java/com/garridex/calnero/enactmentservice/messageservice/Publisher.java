/*
 * Sends one text message on a pooled thread: publish stores the message and hands this object to
 * the thread pool, whose thread calls run, which sends it. publish returns before the send
 * happens, and send errors are only printed. The message is a field, so callers here create a new
 * Publisher for each message.
 */
package com.garridex.calnero.enactmentservice.messageservice;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageType;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.threadpool.ThreadPool;

import javax.jms.QueueSender;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

public class Publisher implements Runnable{
	QueueSender queueSender;
	TextMessage textMessage;
	 private static Logger Log = Logger.getLogger(Publisher.class);
	public Publisher(QueueSender queueSender){
		this.queueSender =  queueSender;
	}


	public void publish(TextMessage textMessage){
		this.textMessage = textMessage;
		Log.debug("Publisher:"+textMessage);
		ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
		Log.debug("Publisher: ThreadPool size="+threadcache.getthreadcount()+",usedthreads="+
			   threadcache.getusedthreads()+",idlethreads="+threadcache.getidlethreads());
		// The send runs later on the pool thread, not before this returns.
		threadcache.getThread(this);
		Log.debug("Publisher: get thread ok");
	}

	public void run(){
		try{
			String str = textMessage.getText();
			// The text needs at least three separated fields; otherwise the log below throws and
			// the catch skips the send.
			String str1[] = str.split(MessageType.MESSAGESEPARATOR);
			Log.debug("processInsId:"+str1[0]);
        	        Log.debug("activityInsId:"+str1[2]);
		queueSender.send(textMessage);
		}catch(Exception ex){
                ex.printStackTrace();
		}
	}
}
