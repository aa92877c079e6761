/*
 * Base for components that form a tree: each component builds its children from the components
 * section of its configuration and drives them through the Component lifecycle. init runs
 * initChildren, start and stop forward to every child in array order, and contextualize and config
 * store their argument and log it. logEnable, contextualize and config must be called before init,
 * since init uses the stored logger, context and configuration.
 */
package com.garridex.calnero.message.component;

import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.message.config.Configuration;

import org.apache.log4j.Logger;

public  abstract class AbstractComponent implements Component {

	private  Logger logger;

	protected Component[] children=new Component[0];

	protected Context innerContext=new DefaultContext();

	protected  Configuration configuration;

	protected Context context;
	
	public AbstractComponent() {

	}

	@Override
	public void logEnable(Logger logger) {
		logger.debug("logEnable:"+getClass().getName());
		this.logger=logger;
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	public void initChildren( Context context,
			 Configuration configuration) throws ComponentException {
		try {
			this.innerContext=new DefaultContext();
			// Children see this component as container and the caller's context as parentContext,
			// so DefaultContext lookups fall back to the parent.
			innerContext.addComponent("container", this);
			innerContext.addComponent("parentContext", context);
			Configuration childrenConfiguration=configuration.getChild("components");
			Configuration[] cfgs=childrenConfiguration.getChildren();
			children=new Component[cfgs.length];
			for (int i = 0; i < cfgs.length; i++) {
				String className=cfgs[i].getAttribute("class");
				String role=cfgs[i].getAttribute("role");
				// Without a role attribute a child is registered under its class name; a repeated
				// role replaces the earlier entry in the context.
				if(role==null)role=className;
				children[i]=(Component)Class.forName(className).newInstance();
				innerContext.addComponent(role, children[i]);
				
			}
			// Each phase finishes for every child before the next begins, so during contextualize
			// all siblings can already be looked up by role.
			for (int i = 0; i < cfgs.length; i++) {
				children[i].logEnable(getLogger());
			}
			for (int i = 0; i < cfgs.length; i++) {
				children[i].contextualize(innerContext);
			}
			for (int i = 0; i < cfgs.length; i++) {
				children[i].config(cfgs[i]);
			}
			for (int i = 0; i < cfgs.length; i++) {
				children[i].init();
			}

		} catch (Exception e) {
			// Any failure, such as a bad class name or a child's own exception, is recorded and
			// rethrown as ComponentException_0001 with the cause attached.
			ComponentException ce = new  ComponentException();
			ce.setExceptionID("ComponentException_0001");
			ce.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(ce);
			throw ce;
		}
		
	}
	public void startChildren() throws ComponentException{
		for (int i = 0; i < children.length; i++) {
			children[i].start();
		}
	}
	public void stopChildren() throws ComponentException{
		for (int i = 0; i < children.length; i++) {
			children[i].stop();
		}
	}
	
	public Context getInnerContext() {
		return innerContext;
	}

	public Component[] getChildren() {
		return children;
	}

	public  void contextualize( Context context)
                      throws ComponentException{
		this.context=context;
		getLogger().debug("contextualize:"+getClass().getName());
	}

	public  void config( Configuration config)
			throws ComponentException{
		this.configuration=config;
		getLogger().debug("configuration:"+getClass().getName());
	}

	public  void init() throws ComponentException{
		getLogger().debug("init:"+getClass().getName());
		this.initChildren(context,configuration);
	}

	public  void start() throws ComponentException{
		getLogger().debug("start:"+getClass().getName());
		this.startChildren();
	}

	public  void stop() throws ComponentException{
		getLogger().debug("stop:"+getClass().getName());
		this.stopChildren();
	}

	public Configuration getConfiguration() {
		return configuration;
	}
}
