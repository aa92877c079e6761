package com.garridex.calnero.message.config;

/**
 * One element of an XML configuration (config/integration.xml, config/manage.xml,
 * a message), read through the Avalon configuration it holds; a missing
 * attribute or value is this package's ConfigurationException.
 */
public class Configuration {

	private org.apache.avalon.framework.configuration.Configuration conf;

	/**
	 * Package-private, so only this package wraps Avalon configurations.
	 */
	Configuration(org.apache.avalon.framework.configuration.Configuration conf) {
		this.conf = conf;
	}

	/**
	 * Avalon's exception comes back as this package's ConfigurationException with the original as
	 * cause.
	 */
	public String getAttribute(String name) throws ConfigurationException {
		try {
			return conf.getAttribute(name);
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	/**
	 * The overloads with a default never throw and return the default when the value is missing.
	 */
	public String getAttribute(String name, String defaultValue) {
		return conf.getAttribute(name, defaultValue);
	}

	public boolean getAttributeAsBoolean(String name) throws ConfigurationException {
		try {
			return conf.getAttributeAsBoolean(name);
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	public boolean getAttributeAsBoolean(String name, boolean defaultValue) {
		return conf.getAttributeAsBoolean(name, defaultValue);
	}

	public int getAttributeAsInteger(String name) throws ConfigurationException {
		try {
			return conf.getAttributeAsInteger(name);
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	public int getAttributeAsInteger(String name, int defaultValue) {
		return conf.getAttributeAsInteger(name, defaultValue);
	}

	public String[] getAttributeNames() {
		return conf.getAttributeNames();
	}

	public String getValue() throws ConfigurationException {
		try {
			return conf.getValue();
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	public String getValue(String defaultValue) {
		return conf.getValue(defaultValue);
	}

	public int getValueAsInteger(int defaultValue) {
		return conf.getValueAsInteger(defaultValue);
	}

	/**
	 * The first child of that name; an empty one where there is none.
	 */
	public Configuration getChild(String name) {
		return new Configuration(conf.getChild(name));
	}

	/**
	 * The first child of that name; where there is none, an empty one if
	 * createNew, else null.
	 */
	public Configuration getChild(String name, boolean createNew) {
		org.apache.avalon.framework.configuration.Configuration child = conf.getChild(name, createNew);
		// A null child stays null instead of being wrapped.
		return child == null ? null : new Configuration(child);
	}

	public Configuration[] getChildren() {
		return wrap(conf.getChildren());
	}

	public Configuration[] getChildren(String name) {
		return wrap(conf.getChildren(name));
	}

	/**
	 * Wraps each child one for one, in the same order. An empty array gives an empty array.
	 */
	private static Configuration[] wrap(org.apache.avalon.framework.configuration.Configuration[] children) {
		Configuration[] result = new Configuration[children.length];
		for (int i = 0; i < children.length; i++)
			result[i] = new Configuration(children[i]);
		return result;
	}
}
