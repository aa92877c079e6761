/*
 * Describes the TrComponent bean to the JavaBeans Introspector as eight string properties, each
 * bound by name to its getter and setter. Each descriptor gets a localized display name, the
 * attribute name as its short description, and a property editor class chosen by kind: a table
 * input editor for the sizes, a colour editor for the four colours, and dedicated editors for
 * align and valign. A property sheet built from these descriptors edits the same fields that
 * TrComponent.updateProperty fills and getAttr writes out.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.AlignEditor;
import com.garridex.calnero.form.gui.bean.editors.ColorEditor;
import com.garridex.calnero.form.gui.bean.editors.TableInputintEditor;
import com.garridex.calnero.form.gui.bean.editors.ValignEditor;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class TrComponentBeanInfo extends SimpleBeanInfo {

    /**
     * Shared by every icon kind that getIcon answers.
     */
    String iconFilename = "";
    /**
     * Class the descriptors are resolved against. The getter and setter names below must exist on
     * it, or the PropertyDescriptor constructor throws IntrospectionException.
     */
    Class beanClass = TrComponent.class;

    /**
     * Returns the descriptors in the order width, height, the three border colours, bgcolor,
     * align, valign.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {
            PropertyDescriptor width = new PropertyDescriptor(
                    "width",
                    beanClass,
                    "getWidth",
                    "setWidth");
            width.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.31"));
            width.setShortDescription("width");
            width.setPropertyEditorClass(TableInputintEditor.class);

            PropertyDescriptor height = new PropertyDescriptor(
                    "height",
                    beanClass,
                    "getHeight",
                    "setHeight");
            height.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.32"));
            height.setShortDescription("height");
            height.setPropertyEditorClass(TableInputintEditor.class);

            PropertyDescriptor bordercolor = new PropertyDescriptor(
                    "bordercolor",
                    beanClass,
                    "getBordercolor",
                    "setBordercolor");
            bordercolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.16"));
            bordercolor.setShortDescription("bordercolor");
            bordercolor.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bordercolorlight = new PropertyDescriptor(
                    "bordercolorlight",
                    beanClass,
                    "getBordercolorlight",
                    "setBordercolorlight");
            bordercolorlight.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.19"));
            bordercolorlight.setShortDescription("bordercolorlight");
            bordercolorlight.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bordercolordark = new PropertyDescriptor(
                    "bordercolordark",
                    beanClass,
                    "getBordercolordark",
                    "setBordercolordark");
            bordercolordark.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.20"));
            bordercolordark.setShortDescription("bordercolordark");
            bordercolordark.setPropertyEditorClass(ColorEditor.class);

            PropertyDescriptor bgcolor = new PropertyDescriptor(
                    "bgcolor",
                    beanClass,
                    "getBgcolor",
                    "setBgcolor");
            bgcolor.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.0"));
            bgcolor.setShortDescription("bgcolor");
            bgcolor.setPropertyEditorClass(ColorEditor.class);

            // align and valign hold the localized labels that TrComponent maps to and from HTML
            // keywords, so they take their own editors rather than a plain text one.
            PropertyDescriptor align = new PropertyDescriptor(
                    "align",
                    beanClass,
                    "getAlign",
                    "setAlign");
            align.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.23"));
            align.setShortDescription("align");
            align.setPropertyEditorClass(AlignEditor.class);

            PropertyDescriptor valign = new PropertyDescriptor(
                    "valign",
                    beanClass,
                    "getValign",
                    "setValign");
            valign.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.30"));
            valign.setShortDescription("valign");
            valign.setPropertyEditorClass(ValignEditor.class);
            PropertyDescriptor rv[] =
                    {width, height, bordercolor, bordercolorlight, bordercolordark, bgcolor, align, valign};
            return rv;
        } catch (IntrospectionException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The same image is returned for the 16 and 32 pixel, colour and mono kinds, and any other
     * kind gets null.
     */
    public Image getIcon(int iconKind) {
        if (iconKind == BeanInfo.ICON_COLOR_16x16 || iconKind == BeanInfo.ICON_MONO_16x16 ||
                iconKind == BeanInfo.ICON_COLOR_32x32 || iconKind == BeanInfo.ICON_MONO_32x32) {
            return loadImage(iconFilename);
        } else {
            return null;
        }
    }
}
