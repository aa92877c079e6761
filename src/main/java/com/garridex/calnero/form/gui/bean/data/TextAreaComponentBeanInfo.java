/*
 * Describes TextAreaComponent to a JavaBeans builder: which properties it exposes, under which
 * localized labels and with which custom editors, plus its bean descriptor and palette icon. Every
 * display string comes from I18NTools with the same bundle name and a numbered key, while each
 * short description is a fixed English word. The three methods share only the two fields and can
 * be called in any order.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.BeanNameEditor;
import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;
import com.garridex.calnero.form.gui.bean.editors.TextareaValueEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TextAreaComponentBeanInfo extends SimpleBeanInfo {
    String iconFilename = "..\\icons\\TextAreaComponentIcon.gif";
    /**
     * Every PropertyDescriptor and the BeanDescriptor are built against this class, so each getter
     * and setter name below must exist as a method on it.
     */
    Class beanClass = TextAreaComponent.class;

    /**
     * Builds seven descriptors on each call and names the accessor methods explicitly instead of
     * relying on naming conventions. The caller gets them in the order data, name, cols, rows,
     * value, readonly, tabindex. If any named accessor is missing or has the wrong signature, the
     * PropertyDescriptor constructor throws and the method returns null. Under the SimpleBeanInfo
     * contract, null tells the Introspector to analyse the class by reflection instead.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor data = new PropertyDescriptor("data",
                 beanClass, "getData", "setData");
            data.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.33"));
            data.setShortDescription("data");
            // Only data, name, value and tabindex get dedicated editors. cols, rows and readonly
            // get none, so the builder falls back to a default editor for their types.
            data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
            PropertyDescriptor name = new PropertyDescriptor("name",
                beanClass, "getName", "setName");
            name.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.54"));
            name.setShortDescription("name");
            name.setPropertyEditorClass(BeanNameEditor.class);
            PropertyDescriptor cols = new PropertyDescriptor("cols",
                beanClass, "getCols", "setCols");
            cols.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.55"));
            cols.setShortDescription("width");
            PropertyDescriptor rows = new PropertyDescriptor("rows",
                beanClass, "getRows", "setRows");
            rows.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.56"));
            rows.setShortDescription("height");

            PropertyDescriptor value = new PropertyDescriptor("value",
                beanClass, "getValue", "setValue");
            value.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.37"));
            value.setShortDescription("value");
            value.setPropertyEditorClass(TextareaValueEditor.class);

            // This is a boolean property, so its reader is isReadonly rather than a get method.
            PropertyDescriptor readonly = new PropertyDescriptor("readonly",
                beanClass, "isReadonly", "setReadonly");
            readonly.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.57"));
            readonly.setShortDescription("readonly");
            PropertyDescriptor tabindex = new PropertyDescriptor("tabindex",
                beanClass, "getTabindex", "setTabindex");
            tabindex.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.8"));
            tabindex.setShortDescription("tabindex");
            tabindex.setPropertyEditorClass(InputintEditor.class);
            PropertyDescriptor pds[] = {data, name, cols, rows, value,readonly,tabindex};
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The display name and the short description both use key I18N.58, so a tool shows the same
     * text in both places.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back = new java.beans.BeanDescriptor(beanClass);
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                "I18N.58"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                     "I18N.58"));
        return back;
    }

    public Image getIcon(int iconKind) {
        // All four standard icon kinds, colour and mono at 16 and 32 pixels, map to one image
        // file, and any other kind yields null. loadImage resolves the file name as a resource
        // relative to this class.
        if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_32x32 ||
            iconKind == BeanInfo.ICON_MONO_16x16) {
            return loadImage(iconFilename);
        } else {
            return null;
        }
    }
}
