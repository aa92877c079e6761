package com.garridex.calnero.form.gui.bean.applet;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.view.widget.AlignModelEditor;
import com.garridex.calnero.form.gui.view.widget.ParaEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;


/**
 * Describes AppletView to JavaBeans introspection: eight properties with localized display names,
 * editors for align and param, an icon and a bean descriptor. PropertyTableModel loads this class
 * by appending "BeanInfo" to the bean's class name and takes its row order from
 * getPropertyDescriptors.
 */
public class AppletViewBeanInfo extends SimpleBeanInfo {

	/**
	 * Every descriptor binds getter and setter names on this class; a name that does not resolve
	 * raises IntrospectionException.
	 */
	Class beanClass = AppletView.class;
    /**
     * Passed to SimpleBeanInfo.loadImage, which looks it up as a resource relative to this class.
     */
    String iconFilename = "..\\icons\\AppletIcon.gif";

    public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor _align = new PropertyDescriptor("align",
                    beanClass, "getAlign", "setAlign");
            _align.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.11"));
            _align.setShortDescription("align");
			// With an editor set, PropertyTableModel.getCellClass reports AlignModelEditor instead
			// of String for the align row.
			_align.setPropertyEditorClass(AlignModelEditor.class);

			PropertyDescriptor _code = new PropertyDescriptor("code", beanClass,
					"getCode", "setCode");
			// The display name is "Java" followed by a localized suffix.
			_code.setDisplayName("Java" + I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.12"));
			_code.setShortDescription("code");

			PropertyDescriptor _codebase = new PropertyDescriptor("codebase",
                    beanClass, "getCodebase", "setCodebase");
            _codebase.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.13"));
            _codebase.setShortDescription("codebase");

			PropertyDescriptor _height = new PropertyDescriptor("height",
					beanClass, "getHeight", "setHeight");
			_height.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.15"));
			_height.setShortDescription("height");

			PropertyDescriptor _hspace = new PropertyDescriptor("hspace",
					beanClass, "getHspace", "setHspace");
			_hspace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.16"));

            PropertyDescriptor _parameter = new PropertyDescriptor("param",
                    beanClass, "getParam", "setParam");
            _parameter.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.17"));
            _parameter.setShortDescription("param");
            // ParaEditor edits the whole "name:value;..." string that AppletView.getAttr later
            // splits into parameters.
            _parameter.setPropertyEditorClass(ParaEditor.class);

            PropertyDescriptor _vspace = new PropertyDescriptor("vspace",
                    beanClass, "getVspace", "setVspace");
            _vspace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.18"));

			PropertyDescriptor _width = new PropertyDescriptor("width",
					beanClass, "getWidth", "setWidth");
			_width.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.19"));
			_width.setShortDescription("width");

			// The array order fixes the row order in PropertyTableModel.
			PropertyDescriptor[] pds = { _align, _code, _codebase, _height,
                    _hspace, _parameter, _vspace, _width };
			return pds;
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public Image getIcon(int iconKind) {

		// The same image serves all four standard icon kinds; any other kind gets null.
		if (iconKind == BeanInfo.ICON_COLOR_16x16
				|| iconKind == BeanInfo.ICON_MONO_16x16
				|| iconKind == BeanInfo.ICON_COLOR_32x32
				|| iconKind == BeanInfo.ICON_MONO_32x32)
			return loadImage(iconFilename);
		else
			return null;
	}

	public BeanDescriptor getBeanDescriptor() {
		// Display name and short description are built from the same localized string with a
		// "java" prefix.
		BeanDescriptor back = new BeanDescriptor(beanClass);
		back.setDisplayName("java" + I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.20"));
		back.setShortDescription("java"
				+ I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.20"));
		return back;
	}

}
