/*
 * Exposes FormComponent's five form attributes to JavaBeans introspection, each tied by name to a
 * getter and setter on the bean class. Method, bgcolor and background get dedicated editors:
 * FormEditor, ColorEditor and ImageSourceEditor. Display names and the bean name are looked up
 * through I18NTools in the com.garridex.calnero.form.gui.bean.data bundle. getIcon maps every
 * standard icon kind to the same file.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.ColorEditor;
import com.garridex.calnero.form.gui.bean.editors.FormEditor;
import com.garridex.calnero.form.gui.view.widget.ImageSourceEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FormComponentBeanInfo extends SimpleBeanInfo {
  String iconFilename = "..\\icons\\FormComponentIcon.gif";
  /**
   * Every descriptor is built against this class, so its accessor names must match the strings
   * passed below.
   */
  Class beanClass = FormComponent.class;

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor _name = new PropertyDescriptor("name", beanClass,
          "getName", "setName");
      _name.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.23"));
      _name.setShortDescription("name");
      PropertyDescriptor _method = new PropertyDescriptor("method", beanClass,
          "getMethod", "setMethod");
      _method.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.24"));
      _method.setShortDescription("method");
      // Method values are chosen through FormEditor rather than typed as free text.
      _method.setPropertyEditorClass(FormEditor.class);
      PropertyDescriptor _action = new PropertyDescriptor("action", beanClass,
          "getAction", "setAction");
      _action.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.25"));
      _action.setShortDescription("action");
      PropertyDescriptor _bgcolor = new PropertyDescriptor("bgcolor", beanClass,
          "getBgcolor", "setBgcolor");
      _bgcolor.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.26"));
      _bgcolor.setShortDescription("bgcolor");
      // Bgcolor is edited through ColorEditor, and its string value goes into the form's bgcolor
      // attribute.
      _bgcolor.setPropertyEditorClass(ColorEditor.class);
      PropertyDescriptor _background = new PropertyDescriptor("background",
          beanClass,
          "getBackground", "setBackground");
      _background.setDisplayName(I18NTools.getString(
          "com.garridex.calnero.form.gui.bean.data", "I18N.27"));
      _background.setShortDescription("background");
      _background.setPropertyEditorClass(ImageSourceEditor.class);
      PropertyDescriptor[] pds = new PropertyDescriptor[] {_name, _method,
          _action, _bgcolor, _background};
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
        "com.garridex.calnero.form.gui.bean.data", "I18N.28"));
    // Display name and short description share one bundle key.
    back.setShortDescription(I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.data", "I18N.28"));
    return back;
  }

  public Image getIcon(int iconKind) {
    switch (iconKind) {
      case BeanInfo.ICON_COLOR_32x32:
      case BeanInfo.ICON_COLOR_16x16:
      case BeanInfo.ICON_MONO_32x32:
      case BeanInfo.ICON_MONO_16x16:
        // The colour and mono icons at both sizes all load the same file; any other kind returns
        // null.
        return loadImage(iconFilename);
    }
    return null;
  }
}
