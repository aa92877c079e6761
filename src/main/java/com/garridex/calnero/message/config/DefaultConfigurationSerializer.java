package com.garridex.calnero.message.config;

/**
 * The serializer that the integration server hands to its components: Avalon's.
 */
public class DefaultConfigurationSerializer extends
		org.apache.avalon.framework.configuration.DefaultConfigurationSerializer {
}
