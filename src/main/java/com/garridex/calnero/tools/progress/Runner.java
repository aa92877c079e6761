package com.garridex.calnero.tools.progress;

/**
 * A long run that reports its progress to listeners and can be aborted from them.
 */
public interface Runner {
	void addProgressListener(ProgressListener l);

	void removeProgressListener(ProgressListener l);

	/**
	 * May be called from a listener while the run goes on, for example from a dialog's abort
	 * button.
	 */
	void abortProgress();
}
