package com.garridex.calnero.distribute;

import com.garridex.calnero.distribute.exception.ConfigurationException;

import org.jdom.Element;

/**
 * A way of receiving distribution messages from partner engines, named in the
 * Receivers section of config/distribute.xml; DistributeController makes one of
 * each configured class, fills in its names and calls init with its element.
 */
public abstract class Receiver {
	private String name;
	private String protocol;
	private String path;
	private String description;
	private String className;

	/**
	 * Gets the whole Receiver element, so a subclass can read settings beyond the five common
	 * attributes. Throw ConfigurationException when they are unusable.
	 */
	public abstract void init(Element configuration) throws ConfigurationException;

	/**
	 * Stops receiving and releases what init opened.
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

	public void setDecription(String description) {
		this.description = description;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
