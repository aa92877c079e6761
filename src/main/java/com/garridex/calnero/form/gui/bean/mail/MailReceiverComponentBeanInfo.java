/*
 * Supplies the JavaBeans metadata for MailReceiverComponent: three property descriptors bound to
 * its named getters and setters, a bean descriptor whose display name and short description come
 * from one resource key, and a single icon file for each of the four standard icon kinds.
 */
package com.garridex.calnero.form.gui.bean.mail;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MailReceiverComponentBeanInfo extends SimpleBeanInfo {
    Class beanClass=MailReceiverComponent.class;
    String iconFilename="..\\icons\\MailReceiverIcon.gif";

    public MailReceiverComponentBeanInfo() {
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try{
            // Naming the accessors explicitly makes this constructor throw IntrospectionException
            // if either method cannot be found on the bean class.
            PropertyDescriptor _password=new PropertyDescriptor("password",beanClass,
                                                                "getPassword","setPassword");
            _password.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.15"));

            PropertyDescriptor _popServer=new PropertyDescriptor("popServer",beanClass,
                                                                "getPopServer","setPopServer");
            _popServer.setDisplayName("POP3"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.16"));

            PropertyDescriptor _username=new PropertyDescriptor("username",beanClass,
                                                                "getUsername","setUsername");
            _username.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.17"));

            // Tools receive the properties in this array order, server, user name, password,
            // rather than in declaration order.
            PropertyDescriptor[] pds = {_popServer,_username,_password};
            return pds;
        }catch(IntrospectionException ex){
            ex.printStackTrace();
            // Returning null drops all three descriptors; under the BeanInfo contract null tells
            // the Introspector to fall back to reflection on the bean class.
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back=new BeanDescriptor(beanClass);
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.18"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.18"));
        return back;
    }

    public java.awt.Image getIcon(int iconKind) {
        // All four standard kinds share one image file; any other kind value gets null, meaning no
        // icon.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16 ||
            iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage(iconFilename);
        } else {return null;}
    }
}
