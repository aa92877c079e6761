/*
 * Describes TdComponent to the JavaBeans Introspector so a property sheet can edit a table cell.
 * getPropertyDescriptors binds each of nine properties to its getter and setter by name, gives it
 * a localized display name and chooses an editor. Width and height get a table number input
 * editor, the four colour properties a colour editor, background an image source editor, and align
 * and valign their own editors. getIcon returns the same file for every standard icon kind.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.AlignEditor;
import com.garridex.calnero.form.gui.bean.editors.ColorEditor;
import com.garridex.calnero.form.gui.bean.editors.TableInputintEditor;
import com.garridex.calnero.form.gui.bean.editors.ValignEditor;
import com.garridex.calnero.form.gui.view.widget.ImageSourceEditor;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Extends SimpleBeanInfo, so only the property list and the icon are supplied here, and all other
 * bean information keeps that class's defaults.
 */
public class TdComponentBeanInfo extends SimpleBeanInfo{
    /**
     * 图标文件名称
     */
    String iconFilename = "" ;

    /**
     * beanClass
     */
    Class beanClass = TdComponent.class ;

    /**
     * 获取属性描述
     * @return PropertyDescriptor[]
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors(){
        try{
            // Method names are passed as strings, so renaming a getter or setter in TdComponent
            // makes this constructor throw IntrospectionException.
            PropertyDescriptor width = new PropertyDescriptor("width",beanClass,"getWidth","setWidth");
            width.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.28"));
            width.setShortDescription("width");
            width.setPropertyEditorClass(TableInputintEditor.class);

            PropertyDescriptor height = new PropertyDescriptor("height",beanClass,"getHeight","setHeight");
            height.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.29"));
            height.setShortDescription("height");
            height.setPropertyEditorClass(TableInputintEditor.class);

            PropertyDescriptor bordercolor = new PropertyDescriptor("bordercolor",beanClass,"getBordercolor","setBordercolor");
            bordercolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.16"));
            bordercolor.setShortDescription("bordercolor");
            bordercolor.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bordercolorlight = new PropertyDescriptor("bordercolorlight",beanClass,"getBordercolorlight","setBordercolorlight");
            bordercolorlight.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.19"));
            bordercolorlight.setShortDescription("bordercolorlight");
            bordercolorlight.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bordercolordark = new PropertyDescriptor("bordercolordark",beanClass,"getBordercolordark","setBordercolordark");
            bordercolordark.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.20"));
            bordercolordark.setShortDescription("bordercolordark");
            bordercolordark.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bgcolor = new PropertyDescriptor("bgcolor",beanClass,"getBgcolor","setBgcolor");
            bgcolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.0"));
            bgcolor.setShortDescription("bgcolor");
            bgcolor.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor background = new PropertyDescriptor("background",beanClass,"getBackground","setBackground");
            background.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.1"));
            background.setShortDescription("background");
            background.setPropertyEditorClass(ImageSourceEditor.class);

            PropertyDescriptor align = new PropertyDescriptor("align",beanClass,"getAlign","setAlign");
            align.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.23"));
            align.setShortDescription("align");
            align.setPropertyEditorClass(AlignEditor.class);

            PropertyDescriptor valign = new PropertyDescriptor("valign",beanClass,"getValign","setValign");
            valign.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.30"));
            valign.setShortDescription("valign");
            valign.setPropertyEditorClass(ValignEditor.class);

            // Fixes the order in which the nine descriptors are returned, the same order that
            // updateProperty and getAttr use for the fields.
            PropertyDescriptor[] pds = {width,height,bordercolor,bordercolorlight,bordercolordark,bgcolor,background,align,valign};
            return pds;
        }catch(IntrospectionException ex){
            // On failure the trace is printed and null is returned, which under the java.beans
            // contract makes the Introspector fall back to finding properties by reflection,
            // losing the localized names and custom editors.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取图标
     * @param iconKind iconKind
     * @return Image
     */
    @Override
    public Image getIcon(int iconKind){
        // The four standard kinds, colour and mono at 16 and 32 pixels, all load the single file
        // named by iconFilename; any other kind gets null.
        if(iconKind == ICON_COLOR_16x16 || iconKind == ICON_COLOR_32x32 || iconKind == ICON_MONO_16x16 || iconKind == ICON_MONO_32x32) {
            return loadImage(iconFilename);
        }else {
            return null;
        }
    }

}
