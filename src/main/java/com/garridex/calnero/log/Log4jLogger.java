/*
 * Adapts a log4j Logger to the LoggerIfc interface: each level method, with or without a
 * Throwable, hands its arguments straight to the wrapped logger, and the two getLogger methods
 * build a fresh adapter around a log4j logger looked up by class or by name.
 */
package com.garridex.calnero.log;

import org.apache.log4j.Logger;

public class Log4jLogger implements LoggerIfc {

	private Logger log4jLogger;
	
	public Log4jLogger(Logger log4jLogger) {
		this.log4jLogger=log4jLogger;
	}

	@Override
	public void info(Object msg) {
		log4jLogger.info(msg);	
	}

	@Override
	public void info(Object msg, Throwable t) {
		log4jLogger.info(msg, t);			
	}

	@Override
	public void debug(Object msg) {
		log4jLogger.debug(msg);		
	}

	@Override
	public void debug(Object msg, Throwable t) {
		log4jLogger.debug(msg, t);		
	}

	@Override
	public void error(Object msg) {
		log4jLogger.error(msg);		
	}

	@Override
	public void error(Object msg, Throwable t) {
		log4jLogger.error(msg, t);
	}

	@Override
	public void warn(Object msg) {
		log4jLogger.warn(msg);
	}

	@Override
	public void warn(Object msg, Throwable t) {
		log4jLogger.warn(msg, t);		
	}

	@Override
	public void fatal(Object msg) {
		log4jLogger.fatal(msg);	
	}

	@Override
	public void fatal(Object msg, Throwable t) {
		log4jLogger.fatal(msg, t);	
	}

	@Override
	public LoggerIfc getLogger(Class name) {
		// Ignores this instance's own wrapped logger; the result depends only on the argument.
		return new Log4jLogger(Logger.getLogger(name));
	}

	@Override
	public LoggerIfc getLogger(String key) {
		return new Log4jLogger(Logger.getLogger(key));
	}

}
