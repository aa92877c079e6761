package com.garridex.calnero.log;

/**
 * The logger of the suite, as LogFactory hands it out.
 */
public interface LoggerIfc {

	/**
	 * Each level from info to fatal has a message form and a form that also records a Throwable.
	 */
	void info(Object msg);

	void info(Object msg, Throwable t);

	void debug(Object msg);

	void debug(Object msg, Throwable t);

	void error(Object msg);

	void error(Object msg, Throwable t);

	void warn(Object msg);

	void warn(Object msg, Throwable t);

	void fatal(Object msg);

	void fatal(Object msg, Throwable t);

	/**
	 * Loggers for a class or a key are obtained from an existing logger instance.
	 */
	LoggerIfc getLogger(Class name);

	LoggerIfc getLogger(String key);
}
