/*
 * A Hashtable that also acts as a Runner: run fires START to its own listener list, waits one
 * second and fires COMPLETE, and abortProgress can cut this short from another thread. The
 * volatile runner field holds the thread that is executing run, so abort knows which thread to
 * interrupt.
 */
package com.garridex.calnero.tools.progress;

import java.util.Hashtable;
import java.util.Vector;

public class hashTableProgress extends Hashtable implements Runnable,Runner {
	public static final int START = 1;//start event,item is the folder name,subItems is not null.
	public static final int COMPLETE = 2;//the item is complete ,
	public static final int ABORT = 3;//the item is abort

	private Object source=null;
	private Object[] subItems ;
	private Object item ;
	private volatile Thread runner;
	protected Vector listeners = new Vector();
	public void addProgressListener(ProgressListener l) {
		listeners.addElement(l);
	}
	public  void removeProgressListener(ProgressListener l) {
		listeners.removeElement(l);
	}
	public void fireProgressEvent(ProgressEvent e) {
		// Delivered over a copy so that listeners may change the list during delivery.
		Vector list = (Vector) listeners.clone();
		for (int i = 0 ;i < list.size();i++) {
			ProgressListener listener =  (ProgressListener)list.elementAt(i);
			listener.progressChanged(e);
		}
	}
	 public void abortProgress(){
		 // Read into a local once, because run's finally block may set the field to null between
		 // the check and the call.
		 Thread r=runner;
		 if(r!=null) r.interrupt();
		fireProgressEvent(new ProgressEvent(source,ABORT,this.item,this.subItems));;
	}
	public void run(){
		runner=Thread.currentThread();
		fireProgressEvent(new ProgressEvent(source,START,this.item,this.subItems));
		try{
			Thread.sleep(1000);
			// Skipped when the sleep is interrupted, so an aborted run sends ABORT but no
			// COMPLETE.
			fireProgressEvent(new ProgressEvent(source,COMPLETE,item,subItems));

		}
		catch(InterruptedException e){

		}
		finally{
			runner=null;
		}
	}
}
