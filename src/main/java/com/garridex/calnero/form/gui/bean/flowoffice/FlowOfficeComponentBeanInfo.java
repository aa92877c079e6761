/*
 * Describes FlowOfficeComponent to a JavaBeans property sheet. It binds seven properties to their
 * accessors and attaches FlowOfficePropertyEditor to customParams and YesNoEditor to the three
 * string flags. Display names come from I18NTools under this package's bundle key.
 * getBeanDescriptor provides the localized bean name, and getIcon chooses an image file for each
 * icon kind.
 */
package com.garridex.calnero.form.gui.bean.flowoffice;

import I18N.I18NTools;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FlowOfficeComponentBeanInfo extends SimpleBeanInfo {
    /**
     * Class on which each descriptor looks up its accessors by the method names given below.
     */
    Class beanClass = com.garridex.calnero.form.gui.bean.flowoffice.
                      FlowOfficeComponent.class;
    /**
     * All four icon kinds use the same file path, so every size and colour mode shows the same
     * image.
     */
    String iconColor16x16Filename = "..\\icons\\flowoffice1616m.gif";
    String iconColor32x32Filename = "..\\icons\\flowoffice1616m.gif";
    String iconMono16x16Filename = "..\\icons\\flowoffice1616m.gif";
    String iconMono32x32Filename = "..\\icons\\flowoffice1616m.gif";

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // An IntrospectionException from any constructor skips the rest of the array; the
            // catch prints it and returns null, which tells introspection to fall back to
            // reflection.
            PropertyDescriptor _customParams = new PropertyDescriptor(
                    "customParams", beanClass, "getCustomParams",
                    "setCustomParams");
            _customParams.setPropertyEditorClass(
                    com.garridex.calnero.form.gui.bean.editors.flowoffice.
                    FlowOfficePropertyEditor.class);
            _customParams.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.1"));
            // The method names are given explicitly because the getter uses the is prefix while
            // returning String, and automatic naming pairs that prefix only with boolean
            // properties.
            PropertyDescriptor _downLoad = new PropertyDescriptor("downLoad",
                    beanClass, "isDownLoad", "setDownLoad");
            _downLoad.setPropertyEditorClass(
                    com.garridex.calnero.form.gui.bean.editors.flowoffice.
                    YesNoEditor.class);
            _downLoad.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.2"));
            PropertyDescriptor _readOnly = new PropertyDescriptor("readOnly",
                    beanClass, "isReadOnly", "setReadOnly");
            _readOnly.setPropertyEditorClass(
                    com.garridex.calnero.form.gui.bean.editors.flowoffice.
                    YesNoEditor.class);
            _readOnly.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.3"));
            PropertyDescriptor _savedFileName = new PropertyDescriptor(
                    "savedFileName", beanClass, "getSavedFileName",
                    "setSavedFileName");
            _savedFileName.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.4"));
            PropertyDescriptor _sourceFileName = new PropertyDescriptor(
                    "sourceFileName", beanClass, "getSourceFileName",
                    "setSourceFileName");
            _sourceFileName.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.5"));
            PropertyDescriptor _trackRevisions = new PropertyDescriptor(
                    "trackRevisions", beanClass, "isTrackRevisions",
                    "setTrackRevisions");
            _trackRevisions.setPropertyEditorClass(
                    com.garridex.calnero.form.gui.bean.editors.flowoffice.
                    YesNoEditor.class);
            _trackRevisions.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.6"));
            PropertyDescriptor _userName = new PropertyDescriptor("userName",
                    beanClass, "getUserName", "setUserName");
            _userName.setDisplayName(I18NTools.getString(
                    "com.garridex.calnero.form.gui.bean.flowoffice",
                    "I18N.7"));
            // The property sheet receives the properties in this array order; savedFileName and
            // sourceFileName use the default editor for String.
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                                       _customParams, _downLoad, _readOnly,
                                       _savedFileName, _sourceFileName,
                                       _trackRevisions, _userName};

            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        // The display name and the short description are both FlowOffice followed by the localized
        // suffix under key I18N.8.
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass);
        beanDescriptor.setDisplayName("FlowOffice" +
                                      I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.flowoffice",
                "I18N.8"));
        beanDescriptor.setShortDescription("FlowOffice" +
                                           I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.flowoffice",
                "I18N.8"));
        return beanDescriptor;
    }

    public java.awt.Image getIcon(int iconKind) {
        // Each known kind loads its own file name, or gives null when that name is null; loadImage
        // resolves the path relative to this class.
        switch (iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
            return iconColor16x16Filename != null
                    ? loadImage(iconColor16x16Filename) : null;
        case BeanInfo.ICON_COLOR_32x32:
            return iconColor32x32Filename != null
                    ? loadImage(iconColor32x32Filename) : null;
        case BeanInfo.ICON_MONO_16x16:
            return iconMono16x16Filename != null
                    ? loadImage(iconMono16x16Filename) : null;
        case BeanInfo.ICON_MONO_32x32:
            return iconMono32x32Filename != null
                    ? loadImage(iconMono32x32Filename) : null;
        }
        // Any unrecognised iconKind value falls back to the colour 16x16 image instead of null.
        return loadImage(iconColor16x16Filename);
    }
}
