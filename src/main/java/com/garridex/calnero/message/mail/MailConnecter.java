/*
 * Gates the mail subsystem on the integration configuration. config keeps the jndi child element,
 * and getInitialContext turns that element's attributes into a JNDI environment. start enables the
 * component only when the MailConnecter element's enable attribute is true. A static started flag,
 * shared by every instance, turns repeated start or stop calls into no-ops.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.config.IntegerationDom;
import com.garridex.calnero.enactmentservice.exception.ComponentException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.management.SingletonVars;
import com.garridex.calnero.message.component.AbstractComponent;
import com.garridex.calnero.message.config.Configuration;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class MailConnecter extends AbstractComponent {

	private Configuration jndiConfig;

	private InitialContext initialContext;

	public void config(Configuration config) throws ComponentException {
		try {
			jndiConfig = config.getChild("jndi");

		} catch (Exception e) {
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0002");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);

			throw oe;
		}

		super.config(config);
	}

	/**
	 * The field is returned when it is set; otherwise a new context is built on each call.
	 */
	public InitialContext getInitialContext() throws NamingException {
		if (initialContext != null)
			return initialContext;
		Hashtable props = new Hashtable();
		// Each attribute name becomes an environment key. An attribute that fails to read is
		// logged at debug level and left out.
		String[] attributes = jndiConfig.getAttributeNames();
		for (int i = 0; i < attributes.length; i++) {
			try {
				props.put(attributes[i], jndiConfig.getAttribute(attributes[i]));
			} catch (Exception e) {
				getLogger().debug(e);
			}
		}

		return new InitialContext(props);
	}

	/**
	 * Static, so one flag covers every instance in the JVM.
	 */
	public static boolean started = false;

	public void start() throws ComponentException {
		if (started)
			return;

		getLogger().debug("start:" + this.getClass().getName());
		try {
			if (SingletonVars.getInstance().getIntegerationDom() == null)
				SingletonVars.getInstance().getIntegerationDom().setFile(
						new File("./config/integration.xml"));
		} catch (IOException e) {
			// An IOException from loading the integration file becomes ComponentException_0002,
			// which is recorded and rethrown.
			ComponentException oe = new ComponentException();
			oe.setExceptionID("ComponentException_0002");
			oe.setRootCause(e);
			ExceptionManagement.getInstance().saveToExpXML(oe);

			throw oe;
		}
		// Boolean.valueOf accepts only "true", ignoring case; any other value or null leaves the
		// component stopped.
		boolean canStart = Boolean.valueOf(
				IntegerationDom.getSubComponentElement(
						SingletonVars.integrationDom.getRoot(),
						"MailConnecter").getAttribute("enable")).booleanValue();
		if (canStart) {
			getLogger()
					.info(
							I18NTools
									.getString(
											"com.garridex.calnero.message.mail",
											"I18N.3")
									+ "Email"
									+ I18NTools.getString(
											"com.garridex.calnero.message.mail",
											"I18N.4"));
			super.start();
			started = true;
		} else {
			started = false;
		}
	}

	public void stop() throws ComponentException {
		if (!started)
			return;
		// Cleared first, so a later start can run again.
		started = false;
		getLogger()
				.info(
						I18NTools.getString(
								"com.garridex.calnero.message.mail",
								"I18N.5")
								+ "Email"
								+ I18NTools
										.getString(
												"com.garridex.calnero.message.mail",
												"I18N.4"));
		super.stop();
	}
}
