/*
 * Exposes the button bean's five editable properties to a JavaBeans property sheet. Each property
 * is labelled from the data resource bundle and given its HTML attribute name as its short
 * description. The type property uses TypeEditor, tabindex uses InputintEditor, and the other
 * three set no editor class. The bean descriptor and the icon follow the same pattern as the chart
 * BeanInfo, with one image for the four standard icon kinds.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ButtonComponentBeanInfo extends SimpleBeanInfo {
    String iconFilename = "..\\icons\\ButtonComponentIcon.gif";
    Class beanClass = com.garridex.calnero.form.gui.bean.data.ButtonComponent.class;

    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            // Method names must match ButtonComponent's accessors exactly; a missing one makes the
            // constructor throw, and the catch then discards all five descriptors.
            PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
            _name.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.4"));
            _name.setShortDescription("name");

            PropertyDescriptor _type = new PropertyDescriptor("type", beanClass, "getType", "setType");
            _type.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.5"));
            _type.setShortDescription("type");
            _type.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.TypeEditor.class);

            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
            _value.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.6"));
            _value.setShortDescription("value");

            // The read method is isDisabled, matching the boolean disabled field.
            PropertyDescriptor _disabled = new PropertyDescriptor("disabled", beanClass, "isDisabled", "setDisabled");
            _disabled.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.7"));
            _disabled.setShortDescription("disabled");

            PropertyDescriptor _tabindex = new PropertyDescriptor("tabindex", beanClass, "getTabindex", "setTabindex");
            _tabindex.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.8"));
            _tabindex.setShortDescription("tabindex");
            _tabindex.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.InputintEditor.class);

            // This array order is the order in which the five properties are reported.
            PropertyDescriptor[] pds = {_name, _type, _value, _disabled, _tabindex};
            return pds;
        } catch (IntrospectionException ex) {
            // A null result asks the introspector to analyse ButtonComponent's accessors
            // automatically instead.
            ex.printStackTrace();
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back = new BeanDescriptor(beanClass);
        // Uses key I18N.0, the same key ButtonComponent uses for a button's default label.
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.0"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.0"));
        return back;
    }

    /**
     * Any kind outside the four standard constants yields null.
     */
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16 ||
            iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage(iconFilename);
        } else {
            return null;
        }
    }


}
