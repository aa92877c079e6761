/*
 * Describes ImageView's nine editable bean properties for a property sheet, giving each one a
 * localized display name. It plugs in AlignModelEditor for align and ImageSourceEditor for src and
 * lowsrc. Each descriptor binds a property name to a getter and setter looked up by name, so
 * renaming an ImageView accessor breaks introspection here. The border property maps to
 * getImageBorder and setImageBorder, so editing it also grows width and height.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info describing the editable properties of {@link ImageView}.
 */
public class ImageViewBeanInfo extends SimpleBeanInfo {
	/**
	 * The class that every descriptor below introspects.
	 */
	Class beanClass = ImageView.class;

	String iconFilename = "";

	/**
	 * If any getter or setter name cannot be resolved, the IntrospectionException is printed and
	 * null is returned, and the Introspector then falls back to its own analysis of ImageView.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor _align = new PropertyDescriptor("align", beanClass, "getAlign",
					"setAlign");
			_align
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.12"));
			_align.setShortDescription("align");
			_align.setPropertyEditorClass(AlignModelEditor.class);

			PropertyDescriptor _alt = new PropertyDescriptor("alt", beanClass, "getAlt", "setAlt");
			_alt
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.13"));
			_alt.setShortDescription("alt");

			PropertyDescriptor _height = new PropertyDescriptor("height", beanClass, "getHeight",
					"setHeight");
			_height
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.14"));

			PropertyDescriptor _hspace = new PropertyDescriptor("hspace", beanClass, "getHspace",
					"setHspace");
			_hspace
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.15"));
			_hspace.setShortDescription("hspace");

			PropertyDescriptor _imageBorder = new PropertyDescriptor("border", beanClass,
					"getImageBorder", "setImageBorder");
			_imageBorder
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.16"));
			_imageBorder.setShortDescription("border");

			PropertyDescriptor _lowSrc = new PropertyDescriptor("lowsrc", beanClass, "getLowSrc",
					"setLowSrc");
			_lowSrc
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.17"));
			_lowSrc.setShortDescription("lowsrc");
			_lowSrc.setPropertyEditorClass(ImageSourceEditor.class);

			PropertyDescriptor _source = new PropertyDescriptor("src", beanClass, "getSource",
					"setSource");
			_source
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.18"));
			_source.setPropertyEditorClass(ImageSourceEditor.class);

			PropertyDescriptor _vspace = new PropertyDescriptor("vspace", beanClass, "getVspace",
					"setVspace");
			_vspace
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.19"));
			_vspace.setShortDescription("vspace");

			PropertyDescriptor _width = new PropertyDescriptor("width", beanClass, "getWidth",
					"setWidth");
			_width
					.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.20"));

			// The descriptors are handed out in this order, alphabetical by variable name.
			PropertyDescriptor[] pds = new PropertyDescriptor[] { _align, _alt, _height, _hspace,
					_imageBorder, _lowSrc, _source, _vspace, _width };
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * All four standard icon kinds load the same iconFilename; any other kind gets null.
	 */
	public Image getIcon(int iconKind) {
		if (iconKind == ICON_COLOR_16x16 || iconKind == ICON_MONO_16x16 || iconKind == ICON_COLOR_32x32
				|| iconKind == ICON_MONO_32x32) {
			return loadImage(iconFilename);
		} else
			return null;
	}

}
