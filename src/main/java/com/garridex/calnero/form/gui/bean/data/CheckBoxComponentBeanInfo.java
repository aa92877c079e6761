/*
 * Describes CheckBoxComponent to JavaBeans introspection so a property sheet can edit it.
 * getPropertyDescriptors binds six properties by name to explicit getters and setters on the bean
 * class. Their labels come from I18NTools in the com.garridex.calnero.form.gui.bean.data bundle,
 * and three of them get custom editors. getBeanDescriptor supplies the localized bean name, and
 * getIcon serves one image for every standard icon kind. All three methods read the two fields, so
 * changing beanClass retargets every descriptor at once.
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

public class CheckBoxComponentBeanInfo extends SimpleBeanInfo {
  String iconFilename = "..\\icons\\CheckBoxComponentIcon.gif";
  /**
   * Target class for every PropertyDescriptor and for the BeanDescriptor; each named accessor must
   * exist on it, or the PropertyDescriptor constructor throws IntrospectionException.
   */
  Class beanClass = CheckBoxComponent.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _data = new PropertyDescriptor("data", beanClass,
          "getData", "setData");
      _data.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                               "I18N.9"));
      _data.setShortDescription("data");
      // The data property is edited through CorrelativeDataNameEditor. Value, checked and disabled
      // set no editor class; name and tabindex get their own below.
      _data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
      PropertyDescriptor _name = new PropertyDescriptor("name", beanClass,
          "getName", "setName");
      _name.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.10"));
      _name.setShortDescription("name");
      _name.setPropertyEditorClass(BeanNameEditor.class);
      PropertyDescriptor _value = new PropertyDescriptor("value", beanClass,
          "getValue", "setValue");
      _value.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.11"));
      _value.setShortDescription("value");
      // Checked and disabled are read through is-prefixed getters, so the read method must be
      // named isChecked rather than getChecked.
      PropertyDescriptor _checked = new PropertyDescriptor("checked", beanClass,
          "isChecked", "setChecked");
      _checked.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.12"));
      _checked.setShortDescription("checked");
      PropertyDescriptor _disabled = new PropertyDescriptor("disabled",
          beanClass,
          "isDisabled", "setDisabled");
      _disabled.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.13"));
      _disabled.setShortDescription("disabled");
      PropertyDescriptor _tabindex = new PropertyDescriptor("tabindex",
          beanClass,
          "getTabindex", "setTabindex");
      _tabindex.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.8"));
      _tabindex.setShortDescription("tabindex");
      _tabindex.setPropertyEditorClass(InputintEditor.class);
      // The descriptors are returned in this array order: data, name, value, checked, disabled,
      // tabindex.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {_data, _name, _value,
          _checked, _disabled, _tabindex};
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
        "com.garridex.calnero.form.gui.bean.data", "I18N.14"));
    back.setShortDescription(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.14"));
    return back;
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      // The four standard icon kinds fall through to one file, so colour and mono requests at
      // 16x16 and 32x32 all get the same image; any other kind returns null.
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_32x32:
      case BeanInfo.ICON_MONO_16x16:
        return loadImage(iconFilename);
    }
    return null;
  }
}
