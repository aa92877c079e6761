/*
 * Base class for tasks that report progress: it keeps a list of ProgressListeners and calls them
 * in the order they registered, while subclasses supply run.
 */
package com.garridex.calnero.tools.progress;

import java.util.Vector;

public abstract class AbstractProgressRunner implements Runnable,Runner {
	protected Vector listeners = new Vector();
	public AbstractProgressRunner() {
	}
	public void addProgressListener(ProgressListener l) {
		listeners.addElement(l);
	}
	public void removeProgressListener(ProgressListener l) {
		listeners.removeElement(l);
	}
	public void fireProgressEvent(ProgressEvent e) {
		// Copying the list first lets a listener add or remove listeners while an event is being
		// delivered.
		Vector list = (Vector) listeners.clone();
		for (int i = 0 ;i < list.size();i++) {
			ProgressListener listener =  (ProgressListener)list.elementAt(i);
			listener.progressChanged(e);
		}
	}
	public void abortProgress(){
		// Sends the shared abortEvent, whose source is null.
		fireProgressEvent(ProgressEvent.abortEvent);;
	}
}
