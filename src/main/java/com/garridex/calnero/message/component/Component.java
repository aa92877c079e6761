/*
 * Lifecycle contract for components: AbstractComponent calls logEnable, contextualize, config and
 * init on each child in that order, and its start and stop later call the matching method on each
 * child.
 */
package com.garridex.calnero.message.component;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.message.config.Configuration;

import org.apache.log4j.Logger;

public interface Component {

	public void logEnable(Logger  logger) throws ComponentException;
	
	public  void contextualize(Context context)
            throws ComponentException;
	
	public  void config( Configuration config)
			throws ComponentException;
	
	public   void init() throws ComponentException;
	
	public  void start() throws ComponentException;
	
	public  void stop() throws ComponentException;
	
	
}
