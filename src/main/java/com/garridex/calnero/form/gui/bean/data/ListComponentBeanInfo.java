/*
 * Describes ListComponent to a JavaBeans builder. It lists seven properties with their accessors,
 * localized display names and, for four of them, custom editors, plus a localized bean label and
 * one icon for every icon kind. Each call builds new descriptors from the beanClass field, and
 * I18NTools.getString supplies the text, keyed by this package name.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.BeanNameEditor;
import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameListEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;
import com.garridex.calnero.form.gui.bean.editors.OperationEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ListComponentBeanInfo extends SimpleBeanInfo
{
	/**
	 * Every descriptor and the bean descriptor are built against this class, so each getter and
	 * setter name below must exist on it.
	 */
	Class beanClass = ListComponent.class;
	String iconFilename = "..\\icons\\ListComponentIcon.gif";

	/**
	 * @see java.beans.BeanInfo#getPropertyDescriptors()
	 */
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The PropertyDescriptor constructor throws IntrospectionException when the named
			// getter or setter is missing or their types disagree, and any single failure loses
			// all seven descriptors.
			PropertyDescriptor _dataList = new PropertyDescriptor("dataList", beanClass, "getDataList", "setDataList");
			_dataList.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.40"));
			_dataList.setShortDescription("dataList");
			_dataList.setPropertyEditorClass(CorrelativeDataNameListEditor.class);

			PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
			_name.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.41"));
			_name.setShortDescription("name");
			_name.setPropertyEditorClass(BeanNameEditor.class);

			PropertyDescriptor _option = new PropertyDescriptor("option", beanClass, "getOption", "setOption");
			_option.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.42"));
			_option.setShortDescription("option");
			_option.setPropertyEditorClass(OperationEditor.class);

			// No short description is set, so the FeatureDescriptor default, the display name, is
			// shown instead.
			PropertyDescriptor _size = new PropertyDescriptor("size", beanClass, "getSize", "setSize");
			_size.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.43"));

			// This descriptor and the next one set no editor class, so a builder uses whatever
			// editor PropertyEditorManager finds for the property type.
			PropertyDescriptor _multiple = new PropertyDescriptor("multiple", beanClass, "isMultiple", "setMultiple");
			_multiple.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.44"));
			_multiple.setShortDescription("multiple");

			PropertyDescriptor _disabled = new PropertyDescriptor("disabled", beanClass, "isDisabled", "setDisabled");
			_disabled.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.45"));
			_disabled.setShortDescription("disabled");

			PropertyDescriptor _tabindex = new PropertyDescriptor("tabindex", beanClass, "getTabindex", "setTabindex");
			// Reuses the same display-name key as the tabindex descriptors of the other component
			// bean infos in this package.
			_tabindex.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.8"));
			_tabindex.setShortDescription("tabindex");
			_tabindex.setPropertyEditorClass(InputintEditor.class);

			PropertyDescriptor[] pds = {
				_dataList, _name, _option, _size, _multiple, _disabled, _tabindex
			};
			return pds;
		}
		catch (IntrospectionException ex)
		{
			ex.printStackTrace();
			// Under the BeanInfo contract, a null array tells the Introspector to derive the
			// properties by reflection instead.
			return null;
		}
	}

	/**
	 * @see java.beans.BeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor back = new BeanDescriptor(beanClass);
		back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.46"));
		back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.46"));
		return back;
	}

	/**
	 * @see java.beans.BeanInfo#getIcon(int)
	 */
	public Image getIcon(int iconKind)
	{
		// These four constants are every icon kind BeanInfo defines, so all sizes and colours get
		// the same image. loadImage resolves the name relative to this class and returns null if
		// it cannot load it.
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
