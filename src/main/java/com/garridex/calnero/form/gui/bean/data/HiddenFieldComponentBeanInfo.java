/*
 * Describes HiddenFieldComponent to JavaBeans introspection, giving three properties with
 * localized display names, a localized bean descriptor and an icon. Display names are looked up
 * through I18N.I18NTools using this package's bundle and a key. The data and name properties get
 * custom property editors, while value keeps the default editor for its type.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.editors.BeanNameEditor;
import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class HiddenFieldComponentBeanInfo extends SimpleBeanInfo {
    /**
     * Passed to loadImage, which resolves it as a resource relative to this class.
     */
    String iconFilename = "..\\icons\\HiddenFieldComponentIcon.gif";
    Class beanClass = HiddenFieldComponent.class;

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Each PropertyDescriptor throws IntrospectionException if its named getter or setter is
        // not found. In that case the method returns null, which tells the Introspector to fall
        // back to reflection.
        try {
            PropertyDescriptor _data = new PropertyDescriptor("data", beanClass, "getData", "setData");
            _data.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.29"));
            // Short descriptions are literal strings, not localized like the display names.
            _data.setShortDescription("data");
            _data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
            PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
            _name.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.30"));
            _name.setShortDescription("name");
            _name.setPropertyEditorClass(BeanNameEditor.class);
            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
            _value.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.31"));
            _value.setShortDescription("value");

            PropertyDescriptor[] pds = new PropertyDescriptor[] {_data, _name, _value};
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back =  new BeanDescriptor(beanClass);
        back.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.32"));
        // The same key serves as both display name and short description.
        back.setShortDescription(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.32"));
        return back;
    }
	
    public Image getIcon(int iconKind) {
        // All four standard icon kinds get the same image, and any other kind yields null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16
                || iconKind == BeanInfo.ICON_MONO_16x16
                || iconKind == BeanInfo.ICON_COLOR_32x32
                || iconKind == BeanInfo.ICON_MONO_32x32)
            return loadImage(iconFilename);
        else
            return null;
    }

}
