/*
 * Describes DownloadFileComponent for a property sheet through three properties: data, fileName
 * and filePath. Data uses CorrelativeDataNameEditor to pick a data name, while fileName and
 * filePath are set directly. Labels and the bean name come from I18NTools in the
 * com.garridex.calnero.form.gui.bean.data bundle, and getIcon returns one image for every standard
 * icon kind.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DownloadFileComponentBeanInfo extends SimpleBeanInfo {
  String iconFilename = "..\\icons\\DownloadFileComponentIcon.gif";
  Class beanClass = DownloadFileComponent.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _data = new PropertyDescriptor("data", beanClass,
          "getData", "setData");
      _data.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.19"));
      _data.setShortDescription("data");
      _data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
      // No editor class is set for fileName or filePath, unlike data above.
      PropertyDescriptor _fileName = new PropertyDescriptor("fileName",
          beanClass,
          "getFileName", "setFileName");
      _fileName.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.20"));
      _fileName.setShortDescription("data");
      PropertyDescriptor _filePath = new PropertyDescriptor("filePath",
          beanClass,
          "getFilePath", "setFilePath");
      _filePath.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.21"));
      _filePath.setShortDescription("filePath");
      // The descriptors are returned in the order data, fileName, filePath.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _data, _fileName, _filePath};
      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor back = new BeanDescriptor(beanClass);
    back.setDisplayName(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.22"));
    // The same bundle key feeds both the display name and the short description.
    back.setShortDescription(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.22"));
    return back;
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_32x32:
      case BeanInfo.ICON_MONO_16x16:
        // Every standard icon kind gets the same image file; unknown kinds return null.
        return loadImage(iconFilename);
    }
    return null;
  }
}
