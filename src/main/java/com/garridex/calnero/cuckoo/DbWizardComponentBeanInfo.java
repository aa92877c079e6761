/*
 * Describes DbWizardComponent to JavaBeans introspection with a localized name, no properties, and
 * the same image for both color icon sizes.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DbWizardComponentBeanInfo extends SimpleBeanInfo
{
	private Class beanClass = DbWizardComponent.class;
	private String iconColor16x16Filename = "images/image1.gif"; // 图标文件名
	private String iconColor32x32Filename = "images/image1.gif";
	private String iconMono16x16Filename;
	private String iconMono32x32Filename;

	public BeanDescriptor getBeanDescriptor()
	{
		BeanDescriptor bd = new BeanDescriptor(beanClass);
		// One localized string serves as both the display name and the short description.
		bd.setDisplayName(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.16"));
		bd.setShortDescription(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.16"));
		return bd;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// Empty, not null, so introspection shows no properties rather than falling back to
		// reflection.
		return new PropertyDescriptor[0];
	}

	/**
	 * Both color kinds load the same file; the mono kinds and any unknown constant return null.
	 */
	public Image getIcon(int iconKind)
	{
		switch (iconKind)
		{
		case BeanInfo.ICON_COLOR_16x16:
			return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename)
					: null;

		case BeanInfo.ICON_COLOR_32x32:
			return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename)
					: null;

		case BeanInfo.ICON_MONO_16x16:
			return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename)
					: null;

		case BeanInfo.ICON_MONO_32x32:
			return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename)
					: null;
		}
		return null;
	}
}
