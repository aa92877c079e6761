/*
 * Wraps one DOM element and writes configuration values onto it as attributes, changing only the
 * in-memory tree.
 */
package com.garridex.calnero.config;

import org.w3c.dom.Element;

public class ShortMessageControlConfig {
	private Element element;

	public ShortMessageControlConfig(Element element) {
		this.element = element;
	}

	public void setDbrmiUrl(String v) {
		// Overwrites any existing dbrmi attribute on the wrapped element.
		element.setAttribute("dbrmi", v);
	}

	public void setAttribute(String name, String value) throws Exception {
		element.setAttribute(name, value);
	}
}
