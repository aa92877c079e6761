package com.garridex.calnero.lbcluster.service;

import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.threadpool.ThreadPool;

import javax.jms.ObjectMessage;
import javax.jms.QueueSender;

import org.apache.log4j.Logger;

/**
 * <p>Title: 发送消息器</p>
 * <p>Description: 通过线程池发送消息</p>
 */
public class Publisher implements Runnable { 
   QueueSender queueSender;
   /**
    * run sends whatever this field holds when it executes. It is null until publish has been
    * called.
    */
   ObjectMessage objmess;
   private static Logger Log = Logger.getLogger(Publisher.class);
      
   /**
    * 构造函数
    * @param queueSender
    */
   public Publisher(QueueSender queueSender){
       this.queueSender = queueSender;
   }
   
   /**
    * Any send failure is printed and dropped, so the caller of publish never sees it.
    */
   public void run(){
       try {
    	   Log.debug("DBopteration" + objmess.toString());
           queueSender.send(objmess);   
       } 
       catch (Exception ex) {
           ex.printStackTrace();
       }
   }     
   
   /**
    * Stores the message and hands this Runnable to the shared thread pool, so the send happens
    * later on a pool thread and publish does not wait for it.
    */
   public void publish(ObjectMessage objmess) {
	   this.objmess=objmess;
	   Log.debug("Publisher:");
	   ThreadPool threadcache = PoolFactory.getInstance().getThreadPool();
	   // A database server without the engine's pool (alone, or before Server.startService makes
	   // it: the engine's first writes) sends in the writer's thread.
	   if (threadcache == null) {
		   run();
		   return;
	   }
	   Log.debug("Publisher: ThreadPool size=" +
			     threadcache.getthreadcount() + ",usedthreads=" +
			     threadcache.getusedthreads() + ",idlethreads=" +
			     threadcache.getidlethreads());
	   threadcache.getThread(this);
	   Log.debug("Publisher: get thread ok");
   }
}
