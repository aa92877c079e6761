/*
 * Describes UpdateSqlBeanComp to the JavaBeans introspector. It gives a localized display name and
 * description, one updateParm property edited by UpdateSqlBeanEditor, and one icon shared by every
 * standard icon kind.
 */
package com.garridex.calnero.form.gui.bean.database;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.database.delsqlbean.UpdateSqlBeanEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class UpdateSqlBeanCompBeanInfo extends SimpleBeanInfo {
    Class beanClass = UpdateSqlBeanComp.class;
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    /**
     * Relative path with backslash separators, passed to SimpleBeanInfo.loadImage, which resolves
     * it as a resource relative to this class.
     */
    String iconFilename = "..\\icons\\updatetool.gif";

    public UpdateSqlBeanCompBeanInfo() {

    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back = new BeanDescriptor(beanClass);
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.77"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.77"));
        return back;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // The getter and setter names must match methods on UpdateSqlBeanComp; otherwise the
            // constructor throws IntrospectionException and the method prints the trace and
            // returns null.
            PropertyDescriptor _updateParm = new PropertyDescriptor("updateParm", beanClass, "getUpdateParm",
                    "setUpdateParm");
            _updateParm.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.database", "I18N.78"));
            _updateParm.setPropertyEditorClass(UpdateSqlBeanEditor.class);
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
                    _updateParm
            };
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public Image getIcon(int iconKind) {
        // All four size and colour kinds map to the same image file; any other iconKind yields
        // null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
                iconKind == BeanInfo.ICON_MONO_16x16 ||
                iconKind == BeanInfo.ICON_COLOR_32x32 ||
                iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage(iconFilename);
        }
        return null;
    }

}
