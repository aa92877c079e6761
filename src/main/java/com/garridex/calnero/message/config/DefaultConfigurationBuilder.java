package com.garridex.calnero.message.config;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.SAXException;

/**
 * Builds a Configuration from an XML file or stream with Avalon's builder.
 */
public class DefaultConfigurationBuilder {

	/**
	 * One Avalon builder per instance, reused by every build call.
	 */
	private org.apache.avalon.framework.configuration.DefaultConfigurationBuilder builder =
			new org.apache.avalon.framework.configuration.DefaultConfigurationBuilder();

	/**
	 * Avalon configuration errors become this package's ConfigurationException. SAX and I/O errors
	 * pass through unchanged.
	 */
	public Configuration build(InputStream inputStream)
			throws ConfigurationException, SAXException, IOException {
		try {
			return new Configuration(builder.build(inputStream));
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	public Configuration buildFromFile(String filename)
			throws ConfigurationException, SAXException, IOException {
		try {
			return new Configuration(builder.buildFromFile(filename));
		} catch (org.apache.avalon.framework.configuration.ConfigurationException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}
}
