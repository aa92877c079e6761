/*
 * Exposes InputTextFieldComponent to JavaBeans introspection with seven properties, a localized
 * bean descriptor and an icon. Display names come from I18N.I18NTools in this package's bundle,
 * while short descriptions are literal strings. data uses CorrelativeDataNameEditor, name uses
 * BeanNameEditor, and the String properties maxlength and tabindex use InputintEditor. size, value
 * and readonly keep the default editors for their types.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.editors.BeanNameEditor;
import com.garridex.calnero.form.gui.bean.editors.CorrelativeDataNameEditor;
import com.garridex.calnero.form.gui.bean.editors.InputintEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class InputTextFieldComponentBeanInfo extends SimpleBeanInfo {
    /**
     * Loaded through SimpleBeanInfo.loadImage, which resolves the name as a resource relative to
     * this class.
     */
    String iconFilename = "..\\icons\\InputTextFieldComponentIcon.gif";
    Class beanClass = InputTextFieldComponent.class;

    public PropertyDescriptor[] getPropertyDescriptors() {
        // If any one accessor pair cannot be found, the whole array is lost and null is returned,
        // so the Introspector falls back to reflection for every property.
        try {
            PropertyDescriptor _data = new PropertyDescriptor("data", beanClass, "getData", "setData");
            _data.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.33"));
            _data.setShortDescription("data");
            _data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
            PropertyDescriptor _name = new PropertyDescriptor("name", beanClass, "getName", "setName");
            _name.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.34"));
            _name.setShortDescription("name");
            _name.setPropertyEditorClass(BeanNameEditor.class);
            PropertyDescriptor _size = new PropertyDescriptor("size", beanClass, "getSize", "setSize");
            _size.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.35"));
            // This short description differs from the property name, as does "initialValue" for
            // value.
            _size.setShortDescription("inputTextFieldSize");
            PropertyDescriptor _maxlength = new PropertyDescriptor("maxlength", beanClass, "getMaxlength", "setMaxlength");
            _maxlength.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.36"));
            _maxlength.setShortDescription("maxlength");
            // Although maxlength is stored as a String, it is edited with InputintEditor.
            _maxlength.setPropertyEditorClass(InputintEditor.class);
            PropertyDescriptor _value = new PropertyDescriptor("value", beanClass, "getValue", "setValue");
            _value.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.37"));
            _value.setShortDescription("initialValue");
            // A boolean property, so its getter is isReadonly rather than a get method.
            PropertyDescriptor _readonly = new PropertyDescriptor("readonly", beanClass, "isReadonly", "setReadonly");
            _readonly.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.38"));
            _readonly.setShortDescription("readonly");
            PropertyDescriptor _tabindex = new PropertyDescriptor("tabindex", beanClass, "getTabindex", "setTabindex");
            // The tabindex display name uses key I18N.8, outside the 33–38 run used by the other
            // properties.
            _tabindex.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.8"));
            _tabindex.setShortDescription("tabindex");
            _tabindex.setPropertyEditorClass(InputintEditor.class);

            PropertyDescriptor[] pds = new PropertyDescriptor[] {_data, _name, _size, _maxlength, _value, _readonly, _tabindex};
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back =  new BeanDescriptor(beanClass);
        // The same key serves as both display name and short description.
        back.setDisplayName(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.39"));
        back.setShortDescription(I18N.I18NTools.getString("com.garridex.calnero.form.gui.bean.data","I18N.39"));
        return back;
    }
	
    public Image getIcon(int iconKind) {
        // All four standard icon kinds share one image, and any other kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16
                || iconKind == BeanInfo.ICON_MONO_16x16
                || iconKind == BeanInfo.ICON_COLOR_32x32
                || iconKind == BeanInfo.ICON_MONO_32x32)
            return loadImage(iconFilename);
        else
            return null;
    }
}
