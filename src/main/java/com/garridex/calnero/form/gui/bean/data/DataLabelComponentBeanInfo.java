/*
 * Gives DataLabelComponent a single introspected property, data, which is edited through
 * CorrelativeDataNameEditor. It also supplies a localized bean name and one icon file that is
 * shared by every standard icon kind.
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

public class DataLabelComponentBeanInfo extends SimpleBeanInfo {
  String iconFilename = "..\\icons\\DataLabelComponentIcon.gif";
  Class beanClass = DataLabelComponent.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _data = new PropertyDescriptor("data", beanClass,
          "getData", "setData");
      _data.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.16"));
      _data.setShortDescription("data");
      _data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
      // Only data is listed, so this is the one property the descriptors expose for the bean.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _data};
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
        "com.garridex.calnero.form.gui.bean.data", "I18N.17"));
    // Display name and short description come from the same bundle key, so both show the same
    // text.
    back.setShortDescription(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.17"));
    return back;
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_32x32:
      case BeanInfo.ICON_MONO_16x16:
        // All four standard kinds share one image; any other kind gets null.
        return loadImage(iconFilename);
    }
    return null;
  }
}
