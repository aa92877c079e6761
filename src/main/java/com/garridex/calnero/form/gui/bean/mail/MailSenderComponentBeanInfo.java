/*
 * Supplies the JavaBeans metadata for MailSenderComponent: nine property descriptors tied to its
 * named getters and setters with translated display names, a bean descriptor, and an icon for each
 * of the four standard icon kinds. Tools that introspect MailSenderComponent use these explicit
 * descriptors rather than reflecting on the class themselves.
 */
package com.garridex.calnero.form.gui.bean.mail;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class MailSenderComponentBeanInfo extends SimpleBeanInfo {
    Class beanClass=MailSenderComponent.class;
    String iconFilename="..\\icons\\MailSenderIcon.gif";

    public MailSenderComponentBeanInfo() {
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try{
            // Descriptors are built in alphabetical order, but tools see the order of the returned
            // array.
            PropertyDescriptor _bcc=new PropertyDescriptor("bcc",beanClass,
                                                           "getBcc","setBcc");
            _bcc.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.31"));
            PropertyDescriptor _body=new PropertyDescriptor("body",beanClass,
                                                            "getBody","setBody");
            // Uses I18N.20, the same key that gives MailSenderComponent its default body text.
            _body.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.20"));
            PropertyDescriptor _cc=new PropertyDescriptor("cc",beanClass,
                                                          "getCc","setCc");
            _cc.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.32"));
            PropertyDescriptor _from=new PropertyDescriptor("from",beanClass,
                                                            "getFrom","setFrom");
            _from.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.33"));
            PropertyDescriptor _password=new PropertyDescriptor("password",beanClass,
                                                                "getPassword","setPassword");
            // I18N.15 here and I18N.17 for username are the same keys the receiver's BeanInfo
            // uses, so both beans show the same labels for their credentials.
            _password.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.15"));
            PropertyDescriptor _smtpServer=new PropertyDescriptor("smtpServer",beanClass,
                                                                  "getSmtpServer","setSmtpServer");
            // The fixed SMTP prefix is joined to the translated text, just as POP3 is for the
            // receiver's server label.
            _smtpServer.setDisplayName("SMTP"+I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.37"));
            PropertyDescriptor _subject=new PropertyDescriptor("subject",beanClass,
                                                                "getSubject","setSubject");
            _subject.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.34"));
            PropertyDescriptor _to=new PropertyDescriptor("to",beanClass,
                                                                "getTo","setTo");
            _to.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.35"));
            PropertyDescriptor _username=new PropertyDescriptor("username",beanClass,
                                                                "getUsername","setUsername");
            _username.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.17"));

            // Lists the properties in the same order updateProperty reads them: server,
            // credentials, sender, recipients, subject, body.
            PropertyDescriptor[] pds = {_smtpServer,_username,_password,_from,_to,_cc,_bcc,_subject,_body};
            return pds;
        }catch(IntrospectionException ex){
            ex.printStackTrace();
            // A single accessor that cannot be found voids the whole method: null is returned
            // instead of a partial array, and under the BeanInfo contract that lets the
            // Introspector fall back to reflection.
            return null;
        }
    }

    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back=new BeanDescriptor(beanClass);
        // Display name and short description both come from I18N.36.
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.36"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.mail","I18N.36"));
        return back;
    }

    public java.awt.Image getIcon(int iconKind) {
        // All four standard kinds share one image, which loadImage looks up as a resource relative
        // to this class; any other kind returns null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16 ||
            iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage(iconFilename);
        } else {return null;}
    }
}
