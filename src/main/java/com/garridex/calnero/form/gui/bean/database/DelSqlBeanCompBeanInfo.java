/*
 * Gives JavaBeans introspection the metadata for DelSqlBeanComp: a localized display name, a
 * single deleteParm property edited through DelSqlBeanEditor, and an icon. Builder tools use these
 * answers in place of reflecting over the class themselves.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.database.delsqlbean.DelSqlBeanEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DelSqlBeanCompBeanInfo extends SimpleBeanInfo {
    Class beanClass = DelSqlBeanComp.class;
public BeanDescriptor getBeanDescriptor() {
  BeanDescriptor back = new BeanDescriptor(beanClass);
  back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.10"));
  back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.10"));
  return back;
}

/**
 * The descriptor constructor checks by reflection that getDeleteParm and setDeleteParm exist. If
 * one is missing, an IntrospectionException is printed and null is returned, which makes the
 * Introspector fall back to automatic property discovery.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
  try {

  PropertyDescriptor _deleteParm = new PropertyDescriptor("deleteParm", beanClass, "getDeleteParm", "setDeleteParm");
  _deleteParm.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.11"));
  _deleteParm.setPropertyEditorClass(DelSqlBeanEditor.class);
  
  PropertyDescriptor[] pds = new PropertyDescriptor[] {
	                        _deleteParm};

  return pds;
  } catch (IntrospectionException ex) {
  ex.printStackTrace();
  return null;
  }
}
String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  String iconFilename = "..\\icons\\deletetool.gif";

  /**
   * Each of the four standard icon kinds gets the same file, loaded by SimpleBeanInfo.loadImage
   * relative to this class. Any other kind yields null.
   */
  public Image getIcon(int iconKind) {
    if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
        iconKind == BeanInfo.ICON_COLOR_32x32 ||
        iconKind == BeanInfo.ICON_MONO_16x16 ||
        iconKind == BeanInfo.ICON_MONO_32x32) {
        return loadImage(iconFilename);
    }
    return null;
  }
    }
