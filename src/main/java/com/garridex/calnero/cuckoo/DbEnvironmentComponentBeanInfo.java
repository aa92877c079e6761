/*
 * Describes DbEnvironmentComponent to JavaBeans introspection: a localized display name and
 * description, no editable properties, and only a 16x16 color icon.
 */
package com.garridex.calnero.cuckoo;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class DbEnvironmentComponentBeanInfo extends SimpleBeanInfo{
    
    private Class beanClass = DbEnvironmentComponent.class; 
   
    private String iconColor16x16Filename="images/dbenv.jpg"; //图标文件名
    private String iconColor32x32Filename;
    private String iconMono16x16Filename;
    private String iconMono32x32Filename;

    public BeanDescriptor getBeanDescriptor(){
        BeanDescriptor bd = new BeanDescriptor(beanClass);
        // The same localized string serves as both the display name and the short description.
        bd.setDisplayName(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.15"));        
        bd.setShortDescription(I18NTools.getString("com.garridex.calnero.cuckoo","I18N.15"));
        return bd;
    }
    public PropertyDescriptor[] getPropertyDescriptors(){
        // An empty array, unlike null, tells introspection the bean has no properties, so none
        // appear in a property sheet instead of reflected ones.
        PropertyDescriptor[] pds = new PropertyDescriptor[0];
        
        return pds;
    }
    
    /**
     * Only the 16x16 color filename is set, so every other kind and any unknown constant returns
     * null; loadImage resolves the name relative to this class.
     */
    public Image getIcon(int iconKind) {
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16: 
                return iconColor16x16Filename!=null ? loadImage(iconColor16x16Filename) : null;
                
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename!=null ? loadImage(iconColor32x32Filename) : null;
                
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename!=null ? loadImage(iconMono16x16Filename) : null;
                
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename!=null ? loadImage(iconMono32x32Filename) : null;
        }
        return null;
    }
}
