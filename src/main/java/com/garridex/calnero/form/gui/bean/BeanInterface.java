/*
 * Contract for a designer bean: its Swing component, image, generated source, and property
 * exchange through attribute sets.
 */
package com.garridex.calnero.form.gui.bean;

import java.awt.Component;
import java.awt.Image;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;

public interface BeanInterface extends FlowBeanInterface {
	Component getComponent();

	Image getImage();

	String createSource();

	void updateProperty(AttributeSet att);

	MutableAttributeSet getAttr(AttributeSet att);

}
