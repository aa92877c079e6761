/*
 * Base bean that returns null for its component, image and attributes and leaves createSource and
 * updateProperty to subclasses, with a quote escaper for generated source.
 */
package com.garridex.calnero.form.gui.bean;

import java.awt.Component;
import java.awt.Image;
import java.io.Serializable;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public abstract class AbstractBeanComponent implements BeanInterface,
		Serializable {

	@Override
	public Component getComponent() {
		return null;
	}

	@Override
	public Image getImage() {
		return null;

	}

	@Override
	public MutableAttributeSet getAttr(AttributeSet att) {
		return null;
	}

	/**
	 * A value escaped for a double-quoted Java string literal of the generated source.
	 */
	protected static String escapeJava(String value) {
		// Backslashes are doubled before quotes are escaped, so say "a" becomes say \"a\" and the
		// added backslashes are not doubled again.
		return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
