/*
 * Describes TableComponent to the JavaBeans introspector by listing eleven properties and
 * supplying an icon. Each property is bound to explicitly named accessors and given a localized
 * display name, its attribute name as short description, and an editor class. Width and height use
 * TableInputintEditor, border and the two spacings use InputintEditor, the colours use
 * ColorEditor, the background uses ImageSourceEditor and alignment uses AlignEditor. Any mismatch
 * between an accessor name here and TableComponent makes the whole list fail.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.AlignEditor;
import com.garridex.calnero.form.gui.bean.editors.ColorEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;
import com.garridex.calnero.form.gui.bean.editors.TableInputintEditor;
import com.garridex.calnero.form.gui.view.widget.ImageSourceEditor;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TableComponentBeanInfo extends SimpleBeanInfo {
	/**
	 * One file name serves all four supported icon kinds.
	 */
	String iconFilename = "";

	/**
	 * Every descriptor below is resolved against this class.
	 */
	Class beanClass = TableComponent.class;

	@Override
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Each PropertyDescriptor constructor checks that the named getter and setter exist on
		// beanClass and throws IntrospectionException otherwise. One bad name aborts the whole
		// list, not just that property.
		try {
			PropertyDescriptor _width = new PropertyDescriptor("width", beanClass, "getWidth", "setWidth");
			// Display names use bundle keys I18N.13 through I18N.22 for the first ten properties
			// in order, and I18N.33 for align; the short description is always the plain attribute
			// name.
			_width.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.13"));
			_width.setShortDescription("width");
			_width.setPropertyEditorClass(TableInputintEditor.class);

			PropertyDescriptor _height = new PropertyDescriptor("height", beanClass, "getHeight", "setHeight");
			_height.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.14"));
			_height.setShortDescription("height");
			_height.setPropertyEditorClass(TableInputintEditor.class);

			PropertyDescriptor _border = new PropertyDescriptor("border", beanClass, "getBorder", "setBorder");
			_border.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.15"));
			_border.setShortDescription("border");
			_border.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor _bordercolor = new PropertyDescriptor("bordercolor", beanClass, "getBordercolor", "setBordercolor");
			_bordercolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.16"));
			_bordercolor.setShortDescription("bordercolor");
			_bordercolor.setPropertyEditorClass(ColorEditor.class);
			

			PropertyDescriptor _cellpadding = new PropertyDescriptor("cellpadding", beanClass, "getCellpadding", "setCellpadding");
			_cellpadding.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.17"));
			_cellpadding.setShortDescription("cellpadding");
			_cellpadding.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor _cellspacing = new PropertyDescriptor("cellspacing", beanClass, "getCellspacing", "setCellspacing");
			_cellspacing.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.18"));
			_cellspacing.setShortDescription("cellspacing");
			_cellspacing.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor _bordercolorlight = new PropertyDescriptor("bordercolorlight", beanClass, "getBordercolorlight", "setBordercolorlight");
			_bordercolorlight.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.19"));
			_bordercolorlight.setShortDescription("bordercolorlight");
			_bordercolorlight.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _bordercolordark = new PropertyDescriptor("bordercolordark", beanClass, "getBordercolordark", "setBordercolordark");
			_bordercolordark.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.20"));
			_bordercolordark.setShortDescription("bordercolordark");
			_bordercolordark.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _bgcolor = new PropertyDescriptor("bgcolor", beanClass, "getBgcolor", "setBgcolor");
			_bgcolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.21"));
			_bgcolor.setShortDescription("bgcolor");
			_bgcolor.setPropertyEditorClass(ColorEditor.class);

			PropertyDescriptor _background = new PropertyDescriptor("background", beanClass, "getBackground", "setBackground");
			_background.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.22"));
			_background.setShortDescription("background");
			_background.setPropertyEditorClass(ImageSourceEditor.class);

			PropertyDescriptor _align = new PropertyDescriptor("align", beanClass, "getAlign", "setAlign");
			_align.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.33"));
			_align.setShortDescription("align");
			// Whatever AlignEditor produces reaches the bean through setAlign. getAttr maps only
			// the five localized alignment strings back to HTML keywords, so any other value is
			// written to the ALIGN attribute unchanged.
			_align.setPropertyEditorClass(AlignEditor.class);
			// The descriptors are returned in this order, with width first and align last.
			PropertyDescriptor[] pds = new PropertyDescriptor[] {_width, _height, _border, _bordercolor, _cellpadding, _cellspacing, _bordercolorlight, _bordercolordark, _bgcolor, _background, _align };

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
