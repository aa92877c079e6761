/*
 * Exposes the four properties of PasswordFieldComponent (data, name, size and tabindex) to a
 * JavaBeans builder, with labels from I18NTools and custom editors for data, name and tabindex.
 * The bean descriptor uses one key for both its label and its description, and one icon serves
 * every icon kind.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.BeanNameEditor;
import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class PasswordFieldComponentBeanInfo extends SimpleBeanInfo
{
	Class beanClass = PasswordFieldComponent.class;
	String iconFilename = "..\\icons\\PasswordFieldComponentIcon.gif";

	/**
	 * @see java.beans.BeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// When data is non-empty, PasswordFieldComponent.getAttr writes it as the DATA
			// attribute and uses it as NAME if name is empty.
			PropertyDescriptor _data = new PropertyDescriptor("data", beanClass, "getData", "setData");
			_data.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.16"));
			_data.setShortDescription("data");
			_data.setPropertyEditorClass(CorrelativeDataNameEditor.class);

			PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
			_name.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.47"));
			_name.setShortDescription("name");
			_name.setPropertyEditorClass(BeanNameEditor.class);

			PropertyDescriptor _size = new PropertyDescriptor("size", beanClass, "getSize", "setSize");
			_size.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.48"));
			// Unlike the other descriptors here, the short description does not match the property
			// name.
			_size.setShortDescription("passwordFieldSize");

			PropertyDescriptor _tabindex = new PropertyDescriptor("tabindex", beanClass, "getTabindex", "setTabindex");
			_tabindex.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.8"));
			_tabindex.setShortDescription("tabindex");
			_tabindex.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor[] pds = {
				_data, _name, _size, _tabindex
			};
			return pds;
		}
		catch (IntrospectionException ex)
		{
			ex.printStackTrace();
			// A null array makes the Introspector fall back to reflection for all four properties.
			return null;
		}
	}

	/**
	 * @see java.beans.BeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor back = new BeanDescriptor(beanClass);
		back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.49"));
		back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.49"));
		return back;
	}

	/**
	 * @see java.beans.BeanInfo#getIcon(int)
	 */
	public Image getIcon(int iconKind)
	{
		// Any other iconKind value yields no icon.
		if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 || iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32)
		{
			return loadImage(iconFilename);
		}
		else
		{
			return null;
		}
	}
}
