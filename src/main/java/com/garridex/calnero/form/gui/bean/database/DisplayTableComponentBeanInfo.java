/*
 * Supplies JavaBeans metadata for DisplayTableComponent: a localized bean name, localized property
 * labels, and a toolbar icon. Each descriptor binds a property name to explicit getter and setter
 * names. Several attach custom editors: DisplaySelectType for the selection type,
 * DisplayTablePropertyEditor for column links, SqlPropertyEditor for the SQL header, and
 * YesNoEditor for the button and link switches. Only the descriptors placed in the returned array
 * are exposed to the builder tool.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.database.displaytable.DisplaySelectType;
import com.garridex.calnero.form.gui.bean.database.displaytable.DisplayTablePropertyEditor;
import com.garridex.calnero.form.gui.bean.database.displaytable.SqlPropertyEditor;
import com.garridex.calnero.form.gui.bean.database.displaytable.YesNoEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DisplayTableComponentBeanInfo extends SimpleBeanInfo {
  Class beanClass = DisplayTableComponent.class;

  /**
   * The same localized string serves as both display name and short description, so the tool's
   * tooltip repeats the label.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor back = new BeanDescriptor(beanClass);
    back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.37"));
    back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.37"));
    return back;


  }

  /**
   * Each PropertyDescriptor constructor looks up the named getter and setter on
   * DisplayTableComponent by reflection. A single mismatch throws IntrospectionException and
   * abandons the whole list, not just that property.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
	
    try {
      // The label is the literal prefix "JSP" followed by localized text.
      PropertyDescriptor _jspName = new PropertyDescriptor("jspName",
          beanClass, "getJspName", "setJspName");
      _jspName.setDisplayName
                          ("JSP"+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.38"));

      // The accessor names are passed explicitly, so the component must declare exactly
      // getaFormName and setaFormName with the lowercase a. The same holds for aLinkParam,
      // aRowsPage and aTableStyle below.
      PropertyDescriptor _aFormName = new PropertyDescriptor("aFormName",
          beanClass, "getaFormName", "setaFormName");
      _aFormName.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.39"));

      PropertyDescriptor _aLinkParam = new PropertyDescriptor("aLinkParam",
          beanClass, "getaLinkParam", "setaLinkParam");
      _aLinkParam.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.40"));

      PropertyDescriptor _aRowsPage = new PropertyDescriptor("aRowsPage",
          beanClass, "getaRowsPage", "setaRowsPage");
      _aRowsPage.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.41"));

      // maxLine, rowHeight and headrowHeight get no custom editor, so the tool picks a default
      // editor for each property's type.
      PropertyDescriptor _maxLine = new PropertyDescriptor("maxLine",
          beanClass, "getMaxLine", "setMaxLine");
      _maxLine.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.42"));

      PropertyDescriptor _rowHeight = new PropertyDescriptor("rowHeight",
          beanClass, "getRowHeight", "setRowHeight");
      _rowHeight.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.43"));

      PropertyDescriptor _headrowHeight = new PropertyDescriptor("headrowHeight",
          beanClass, "getHeadrowHeight", "setHeadrowHeight");
      _headrowHeight.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.44"));

      PropertyDescriptor _aTableStyle = new PropertyDescriptor("aTableStyle",
          beanClass, "getaTableStyle", "setaTableStyle");
      _aTableStyle.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.45"));

      // The selection mode is edited through DisplaySelectType rather than a free-text field.
      PropertyDescriptor _gridSelectType = new PropertyDescriptor("gridSelectType",
          beanClass, "getGridSelectType", "setGridSelectType");
      _gridSelectType.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.46"));
      _gridSelectType.setPropertyEditorClass(DisplaySelectType.class);

      // This label is the concatenation of two localized strings.
      PropertyDescriptor _gridColumnLink = new PropertyDescriptor("gridColumnLink",
          beanClass, "getGridColumnLink", "setGridColumnLink");
      _gridColumnLink.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.47")+I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.48"));
      _gridColumnLink.setPropertyEditorClass
                          (DisplayTablePropertyEditor.class);

      // setButton, turnButton, messageLink and pageLink all use YesNoEditor, so the tool offers a
      // yes/no choice for each.
      PropertyDescriptor _setButton = new PropertyDescriptor("setButton",
          beanClass, "getSetButton", "setSetButton");
      _setButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.49"));
      _setButton.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _turnButton = new PropertyDescriptor("turnButton",
          beanClass, "getTurnButton", "setTurnButton");
      _turnButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.50"));
      _turnButton.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _messageLink = new PropertyDescriptor("messageLink",
          beanClass, "getMessageLink", "setMessageLink");
      _messageLink.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.51"));
      _messageLink.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _pageLink = new PropertyDescriptor("pageLink",
          beanClass, "getPageLink", "setPageLink");
      _pageLink.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.52"));
      _pageLink.setPropertyEditorClass(YesNoEditor.class);

      // The SQL header information is edited in SqlPropertyEditor.
      PropertyDescriptor _sqlHeadInfo = new PropertyDescriptor("sqlHeadInfo",
          beanClass, "getSqlHeadInfo", "setSqlHeadInfo");
      _sqlHeadInfo.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.53"));
      _sqlHeadInfo.setPropertyEditorClass(SqlPropertyEditor.class);

      // hideInputName has no custom editor and falls back to the default for its type.
      PropertyDescriptor _hideInputName = new PropertyDescriptor("hideInputName",
          beanClass, "getHideInputName", "setHideInputName");
      _hideInputName.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.55"));

      // The add, delete, modify and search switches are also built with YesNoEditor. Their
      // constructors still require the matching get and set methods on the component, or the whole
      // list fails.
      PropertyDescriptor _addButton = new PropertyDescriptor("addButton",
          beanClass, "getAddButton", "setAddButton");
      _addButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.56"));
      _addButton.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _delButton = new PropertyDescriptor("delButton",
          beanClass, "getDelButton", "setDelButton");
      _delButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.57"));
      _delButton.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _modifyButton = new PropertyDescriptor("modifyButton",
          beanClass, "getModifyButton", "setModifyButton");
      _modifyButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.58"));
      _modifyButton.setPropertyEditorClass(YesNoEditor.class);

      PropertyDescriptor _searchButton = new PropertyDescriptor("searchButton",
          beanClass, "getSearchButton", "setSearchButton");
      _searchButton.setDisplayName
                          (I18NTools.getString("com.garridex.calnero.form.gui.bean.database","I18N.59"));
      _searchButton.setPropertyEditorClass(YesNoEditor.class);

      // Sixteen descriptors are returned. gridColumnLink sits after sqlHeadInfo here, not in its
      // construction order.
      PropertyDescriptor[] pds = new PropertyDescriptor[] {
          _jspName, _aFormName,_aLinkParam, _aRowsPage, _maxLine,
          _rowHeight,_headrowHeight, _aTableStyle, _gridSelectType,
          _setButton,_turnButton,_messageLink,_pageLink,
          _sqlHeadInfo, _gridColumnLink, _hideInputName};

      return pds;
    }
    catch (IntrospectionException ex) {
      ex.printStackTrace();
      return null;

    }
  }

  String iconColor16x16Filename;
  String iconColor32x32Filename;
  String iconMono16x16Filename;
  String iconMono32x32Filename;
  String iconFilename = "..\\icons\\tabletool.gif";

  /**
   * Every standard icon kind maps to the same file, loaded by SimpleBeanInfo.loadImage relative to
   * this class. Other kinds return null.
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
