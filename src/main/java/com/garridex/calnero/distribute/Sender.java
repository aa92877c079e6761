package com.garridex.calnero.distribute;

import com.garridex.calnero.distribute.exception.ConfigurationException;
import com.garridex.calnero.distribute.exception.MessageException;

import org.jdom.Element;

/**
 * A way of sending distribution messages to partner engines, named in the
 * Senders section of config/distribute.xml; DistributeController makes one of
 * each configured class, fills in its names and calls init with its element.
 */
public abstract class Sender {
	private String name;
	private String protocol;
	private String path;
	private String description;
	private String className;

	/**
	 * Gets the whole Sender element, so a subclass can read settings beyond the five common
	 * attributes. Throw ConfigurationException when they are unusable.
	 */
	public abstract void init(Element configuration) throws ConfigurationException;

	/**
	 * Sends the signed message to the given address of a partner.
	 */
	public abstract void sendMessage(byte[] message, String destination)
			throws MessageException;

	/**
	 * Releases what init opened. Call sendMessage only between init and shutdown.
	 */
	public abstract void shutdown();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
