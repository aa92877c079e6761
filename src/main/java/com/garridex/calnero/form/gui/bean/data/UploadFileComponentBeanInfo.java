/*
 * Supplies the JavaBeans metadata for UploadFileComponent: five property descriptors tied to its
 * accessors, a localized bean descriptor and one icon for all standard sizes. Display names come
 * from the shared bundle with numbered keys, and each short description is the property name
 * itself.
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

public class UploadFileComponentBeanInfo extends SimpleBeanInfo {
    String iconFilename = "..\\icons\\UploadFileComponentIcon.gif";
    /**
     * All descriptors are checked against this class, so each accessor name below must match a
     * method on UploadFileComponent.
     */
    Class beanClass = UploadFileComponent.class;

    /**
     * Returns data, fileSaveName, fileSavePath, maxFileSize and flag, in that order. Only data has
     * a custom editor. The others, including the int maxFileSize and the boolean flag, get
     * whatever default editor the builder finds for their types. If any accessor is missing, the
     * constructor throws, the method returns null, and the Introspector then analyses the class
     * itself.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor data = new PropertyDescriptor("data",
                 beanClass, "getData", "setData");
            data.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.63"));
            data.setShortDescription("data");
            data.setPropertyEditorClass(CorrelativeDataNameEditor.class);
            PropertyDescriptor fileSaveName = new PropertyDescriptor(
                    "fileSaveName",
                    beanClass, "getFileSaveName", "setFileSaveName");
            fileSaveName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.64"));
            fileSaveName.setShortDescription("fileSaveName");
            PropertyDescriptor fileSavePath = new PropertyDescriptor("fileSavePath",
                beanClass, "getFileSavePath", "setFileSavePath");
            fileSavePath.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.65"));
            fileSavePath.setShortDescription("fileSavePath");

            PropertyDescriptor maxFileSize = new PropertyDescriptor("maxFileSize",
                beanClass, "getMaxFileSize", "setMaxFileSize");
            maxFileSize.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.66"));
            maxFileSize.setShortDescription("maxFileSize");
            // This is a boolean property, so it is read through isFlag instead of a get method.
            PropertyDescriptor flag = new PropertyDescriptor("flag",
                beanClass, "isFlag", "setFlag");
            flag.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                    "I18N.67"));
            flag.setShortDescription("flag");
            PropertyDescriptor pds[] = { data, fileSaveName,
                                         fileSavePath, maxFileSize, flag};
            return pds;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Key I18N.68 serves as both the display name and the short description.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back = new java.beans.BeanDescriptor(beanClass);
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                "I18N.68"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                     "I18N.68"));
        return back;
    }

    public Image getIcon(int iconKind) {
        // Every standard icon kind, colour or mono at 16 or 32 pixels, returns the same image
        // loaded relative to this class, and any other value returns null.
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
