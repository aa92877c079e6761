package com.garridex.calnero.message.workitemmail;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;

/**
 * Component that is started or stopped depending on the "enable" attribute of its configuration.
 */
public class WorkItemMailProcess extends AbstractComponent {

	/**
	 * Static, so every instance shares one flag: once any instance starts, start() on the others
	 * returns at once.
	 */
	public static boolean started=false;
	private Configuration config=null;
	
	public WorkItemMailProcess(){
		super();
	}

	public void config(Configuration config) throws ComponentException {
		this.config=config;
		super.config(config);
	}
	
	/** Starts this component. */
	public void start() throws ComponentException {
		if (started) return;
		boolean canStart=false;
		// With no configuration, nothing starts. A missing "enable" attribute counts as false.
		if (config==null) return;
		canStart=config.getAttributeAsBoolean("enable", false);
		if (canStart){
			super.start();
			started=true;
		}else{
			started=false;
		}
	}

	/** Stops this component. */
	public void stop() throws ComponentException {
		if (!started) return;
		// Cleared before super.stop(), so the component counts as stopped even if that call
		// throws.
		started=false;
		super.stop();
	}
}
