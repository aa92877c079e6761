/*
 * Describes the ObjectView bean to a JavaBeans property sheet. getPropertyDescriptors binds eight
 * properties to getter/setter pairs on ObjectView: align, classid, id, height, hspace, param,
 * vspace and width. It gives most of them localized labels from I18NTools and attaches custom
 * editors to align and param. getIcon and getBeanDescriptor supply the icon and the display name
 * that a builder tool shows for the bean. No state changes after construction, so the methods can
 * be called in any order.
 */
package com.garridex.calnero.form.gui.bean.flowobject;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.view.widget.AlignModelEditor;
import com.garridex.calnero.form.gui.view.widget.ParaEditor;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ObjectViewBeanInfo extends SimpleBeanInfo {
    /**
     * Class that every descriptor below binds to; each PropertyDescriptor looks up its named
     * getter and setter on this class.
     */
    Class beanClass = ObjectView.class;
    /**
     * Resource path passed to loadImage for all four icon kinds; SimpleBeanInfo.loadImage resolves
     * it relative to this class and returns null when it cannot be read.
     */
    String iconFilename = "..\\icons\\activex.gif";
    //Property sheet
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Each PropertyDescriptor constructor throws IntrospectionException when its named getter
        // or setter is missing or mismatched on beanClass. One such failure abandons the whole
        // array, and the catch returns null, which the BeanInfo contract treats as a request to
        // fall back to reflection.
        try {
            PropertyDescriptor _align = new PropertyDescriptor ( "align", beanClass, "getAlign", "setAlign" );
            _align.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject"
                                                      ,"I18N.11"));
            _align.setShortDescription( "align" );
            // AlignModelEditor replaces the default editor, so the property sheet edits align
            // through that widget instead of the type's default.
            _align.setPropertyEditorClass( AlignModelEditor.class );
            PropertyDescriptor _classid = new PropertyDescriptor ( "classid", beanClass, "getClassid", "setClassid" );
            _classid.setDisplayName("CLASSID" );
            _classid.setShortDescription( "classid" );
            PropertyDescriptor _id = new PropertyDescriptor ( "id", beanClass, "getId", "setId" );
            _id.setDisplayName("ID" );
            _id.setShortDescription( "id" );
            PropertyDescriptor _height = new PropertyDescriptor ( "height", beanClass, "getHeight", "setHeight" );
            _height.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject",
                                                       "I18N.12"));
            _height.setShortDescription( "height" );
            // No short description is set for hspace here or for vspace below, so the beans API
            // reports their display names in its place.
            PropertyDescriptor _hspace = new PropertyDescriptor ( "hspace", beanClass, "getHspace", "setHspace" );
            _hspace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject"
                                                       ,"I18N.13"));
            PropertyDescriptor _parameter = new PropertyDescriptor ( "param", beanClass, "getParam", "setParam" );
            _parameter.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject"
                                                          ,"I18N.14"));
            _parameter.setShortDescription( "param" );
            // ParaEditor becomes the editor for the param property; its name differs from the
            // field name _parameter, and only the string param is seen by tools.
            _parameter.setPropertyEditorClass( ParaEditor.class );
            PropertyDescriptor _vspace = new PropertyDescriptor ( "vspace", beanClass, "getVspace", "setVspace" );
            _vspace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject"
                                                       ,"I18N.15"));
            PropertyDescriptor _width = new PropertyDescriptor ( "width", beanClass, "getWidth", "setWidth" );
            _width.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject",
                                                      "I18N.16"));
            _width.setShortDescription( "width" );
            // The property sheet receives the properties in this array order; classid and id keep
            // fixed labels while the others use localized names.
            PropertyDescriptor[] pds = new PropertyDescriptor[] {
               _align,
               _classid,
               _id,
               _height,
               _hspace,
               _parameter,
               _vspace,
               _width
            };
            return pds;
        } catch (IntrospectionException ex) {ex.printStackTrace(); return null;}
    }
    //Images
    public java.awt.Image getIcon(int iconKind) {
        // All four standard kinds share one image file; any other iconKind value gets null.
        if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
            iconKind == BeanInfo.ICON_MONO_16x16  ||
            iconKind == BeanInfo.ICON_COLOR_32x32 ||
            iconKind == BeanInfo.ICON_MONO_32x32  ) {
            return loadImage(iconFilename);
        }
        return null;
    }
     public BeanDescriptor getBeanDescriptor() {
        // The display name and the short description are the same text: the fixed prefix ActiveX
        // followed by the localized suffix under key I18N.17.
        BeanDescriptor back=new BeanDescriptor(beanClass);
        back.setDisplayName("ActiveX"
                            +I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject",
                                                 "I18N.17"));
        back.setShortDescription("ActiveX"
                                 +I18NTools.getString("com.garridex.calnero.form.gui.bean.flowobject",
                                                      "I18N.17"));
        return back;
    }
}
