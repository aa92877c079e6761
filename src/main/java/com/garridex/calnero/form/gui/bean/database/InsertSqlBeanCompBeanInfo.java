/*
 * Provides JavaBeans metadata for InsertSqlBeanComp: a localized display name, one insertParm
 * property edited with InsertSqlBeanEditor, and an icon. Builder tools take these answers in place
 * of their own reflection over the class.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.database.delsqlbean.InsertSqlBeanEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InsertSqlBeanCompBeanInfo extends SimpleBeanInfo {
    Class beanClass = InsertSqlBeanComp.class;
public BeanDescriptor getBeanDescriptor() {
  BeanDescriptor back = new BeanDescriptor(beanClass);
  back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.60"));
  back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.60"));
  return back;
}

/**
 * The descriptor constructor verifies by reflection that getInsertParm and setInsertParm exist. On
 * IntrospectionException the trace is printed and null is returned, and the Introspector then
 * falls back to automatic discovery.
 */
public PropertyDescriptor[] getPropertyDescriptors() {
  try {

  PropertyDescriptor _insertParm = new PropertyDescriptor("insertParm", beanClass, "getInsertParm", "setInsertParm");
  _insertParm.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.61"));
  _insertParm.setPropertyEditorClass(InsertSqlBeanEditor.class);
  
  PropertyDescriptor[] pds = new PropertyDescriptor[] {
	                        _insertParm};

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
  String iconFilename = "..\\icons\\inserttool.gif";

  /**
   * All four standard kinds load the same file through SimpleBeanInfo.loadImage, resolved relative
   * to this class. Any other kind gets null.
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
