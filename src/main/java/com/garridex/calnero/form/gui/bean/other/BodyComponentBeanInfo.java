/*
 * Describes BodyComponent to the JavaBeans introspector by listing its eight string properties,
 * each with a localized display name and an editor class, and by supplying an icon. Colour
 * properties use ColorEditor, the background image uses ImageSourceEditor and the two margins use
 * InputintEditor. Each descriptor binds a property name to an explicitly named getter and setter,
 * so renaming an accessor in BodyComponent has to be mirrored here.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.ColorEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;
import com.garridex.calnero.form.gui.view.widget.ImageSourceEditor;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class BodyComponentBeanInfo extends SimpleBeanInfo {
	/**
	 * One file name serves all four supported icon kinds.
	 */
	String iconFilename = "";

	/**
	 * Every descriptor below is resolved against this class.
	 */
	Class beanClass = BodyComponent.class;

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each PropertyDescriptor constructor checks that the named getter and setter exist on
		// beanClass and throws IntrospectionException otherwise. One bad name aborts the whole
		// list, not just that property.
		try {
			PropertyDescriptor _bgcolor = new PropertyDescriptor("bgcolor", beanClass, "getBgcolor", "setBgcolor");
			// Display names come from this package's resource bundle, looked up by key, while the
			// short description is the plain attribute name.
			_bgcolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.0"));
			_bgcolor.setShortDescription("bgcolor");
			_bgcolor.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _background = new PropertyDescriptor("background", beanClass, "getBackground", "setBackground");
			_background.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.1"));
			_background.setShortDescription("background");
			_background.setPropertyEditorClass(ImageSourceEditor.class);

			PropertyDescriptor _text = new PropertyDescriptor("text", beanClass, "getText", "setText");
			_text.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.2"));
			_text.setShortDescription("text");
			_text.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _link = new PropertyDescriptor("link", beanClass, "getLink", "setLink");
			_link.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.3"));
			_link.setShortDescription("link");
			_link.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _vlink = new PropertyDescriptor("vlink", beanClass, "getVlink", "setVlink");
			_vlink.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.4"));
			_vlink.setShortDescription("vlink");
			_vlink.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _alink = new PropertyDescriptor("alink", beanClass, "getAlink", "setAlink");
			_alink.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.5"));
			_alink.setShortDescription("alink");
			_alink.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _topmargin = new PropertyDescriptor("topmargin", beanClass, "getTopmargin", "setTopmargin");
			_topmargin.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.6"));
			_topmargin.setShortDescription("topmargin");
			_topmargin.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor _leftmargin = new PropertyDescriptor("leftmargin", beanClass, "getLeftmargin", "setLeftmargin");
			_leftmargin.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.7"));
			_leftmargin.setShortDescription("leftmargin");
			_leftmargin.setPropertyEditorClass(InputintEditor.class);

			// The descriptors are returned in this order, with bgcolor first and leftmargin last.
			PropertyDescriptor[] pds = new PropertyDescriptor[] {_bgcolor, _background, _text, _link, _vlink, _alink, _topmargin,_leftmargin };

			return pds;
		} catch (IntrospectionException ex) {
			// On failure the stack trace is printed and null returned; for a BeanInfo, null tells
			// the Introspector to fall back to reflection to find the properties.
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public Image getIcon(final int iconKind) {
		// Only the 16x16 and 32x32 colour and monochrome kinds get an image; any other kind
		// returns null.
		if ((iconKind == BeanInfo.ICON_COLOR_16x16) || (iconKind == BeanInfo.ICON_MONO_16x16) || (iconKind == BeanInfo.ICON_COLOR_32x32) || (iconKind == BeanInfo.ICON_MONO_32x32)) {
			return loadImage(iconFilename);
		}
		return null;
	}
}
