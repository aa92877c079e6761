package com.garridex.calnero.message.config;

import java.io.InputStream;

/**
 * Builds a Configuration from an XML file or stream with Avalon's builder.
 */
public class DefaultConfigurationBuilder {

	private org.apache.avalon.framework.configuration.DefaultConfigurationBuilder builder =
			new org.apache.avalon.framework.configuration.DefaultConfigurationBuilder();

	public Configuration build(InputStream inputStream) throws ConfigurationException {
		try {
			return new Configuration(builder.build(inputStream));
		} catch (Exception e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	public Configuration buildFromFile(String filename) throws ConfigurationException {
		try {
			return new Configuration(builder.buildFromFile(filename));
		} catch (Exception e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}
}
