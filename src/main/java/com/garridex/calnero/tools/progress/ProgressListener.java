package com.garridex.calnero.tools.progress;

/**
 * Is told each step of a long run (start of an item, completion, abort).
 */
public interface ProgressListener {
	/**
	 * Called once per event. The event's item and sub-items tell what started, completed or was
	 * aborted.
	 */
	void progressChanged(ProgressEvent e);
}
