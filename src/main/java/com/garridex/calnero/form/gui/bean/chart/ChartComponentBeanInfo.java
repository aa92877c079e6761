/*
 * Describes the chart bean to a JavaBeans-aware property sheet. getPropertyDescriptors binds each
 * chart property to explicitly named accessors on ChartComponent, labels it from the chart
 * resource bundle through I18NTools, and attaches a custom editor to each font face, size and
 * style property. getBeanDescriptor gives the bean its localized name, and getIcon serves one
 * image file for the four standard icon kinds. The methods share only the two fields naming the
 * bean class and the icon file, and each builds its result afresh, so they can be called in any
 * order.
 */
package com.garridex.calnero.form.gui.bean.chart;

import I18N.I18NTools;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ChartComponentBeanInfo extends SimpleBeanInfo {

    /**
     * Every descriptor below must find its named getter and setter on this class; if one is
     * missing, the PropertyDescriptor constructor throws IntrospectionException.
     */
    Class beanClass = com.garridex.calnero.form.gui.bean.chart.ChartComponent.class;
    /**
     * Passed to loadImage, which resolves it as a resource relative to this BeanInfo class and
     * yields null when nothing is found there.
     */
    String iconFilename = "..\\icons\\ChartIcon.gif";

    /**
     * Builds new descriptors on every call, so labels reflect the bundle strings current at that
     * moment; the A, legend and title font groups each get the same three editors for face, size
     * and style.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        try {

            // Accessor names are given explicitly rather than derived from the property name, so
            // property and method names may differ in capitalisation.
            PropertyDescriptor _fontAFace = new PropertyDescriptor("fontAFace", beanClass, "getFontAFace", "setFontAFace");
            _fontAFace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.34"));
            _fontAFace.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontFaceEditor.class);

            PropertyDescriptor _fontASize = new PropertyDescriptor("fontASize", beanClass, "getFontASize", "setFontASize");
            _fontASize.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.35"));
            _fontASize.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontSizeEditor.class);

            PropertyDescriptor _fontAStyle = new PropertyDescriptor("fontAStyle", beanClass, "getFontAStyle", "setFontAStyle");
            _fontAStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.11"));
            _fontAStyle.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontStyleEditor.class);

            PropertyDescriptor _fontLegendFace = new PropertyDescriptor("fontLegendFace", beanClass, "getFontLegendFace", "setFontLegendFace");
            _fontLegendFace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.36"));
            _fontLegendFace.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontFaceEditor.class);

            PropertyDescriptor _fontLegendSize = new PropertyDescriptor("fontLegendSize", beanClass, "getFontLegendSize", "setFontLegendSize");
            _fontLegendSize.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.37"));
            _fontLegendSize.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontSizeEditor.class);

            PropertyDescriptor _fontLegendStyle = new PropertyDescriptor("fontLegendStyle", beanClass, "getFontLegendStyle", "setFontLegendStyle");
            _fontLegendStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.14"));
            _fontLegendStyle.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontStyleEditor.class);

            PropertyDescriptor _fontTitreFace = new PropertyDescriptor("fontTitreFace", beanClass, "getFontTitreFace", "setFontTitreFace");
            // Title font labels join three parts: the bean's own display string (key I18N.12, also
            // used in getBeanDescriptor), the literal "X,Y", and a per-property suffix from the
            // bundle.
            _fontTitreFace.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"X,Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.38"));
            _fontTitreFace.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontFaceEditor.class);

            PropertyDescriptor _fontTitreSize = new PropertyDescriptor("fontTitreSize", beanClass, "getFontTitreSize", "setFontTitreSize");
            _fontTitreSize.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"X,Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.39"));
            _fontTitreSize.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontSizeEditor.class);

            PropertyDescriptor _fontTitreStyle = new PropertyDescriptor("fontTitreStyle", beanClass, "getFontTitreStyle", "setFontTitreStyle");
            _fontTitreStyle.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"X,Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.13"));
            _fontTitreStyle.setPropertyEditorClass(com.garridex.calnero.form.gui.bean.editors.chart.ChartFontStyleEditor.class);

            // The read method here is isRotation; the constructor checks that setRotation takes
            // the type isRotation returns and throws IntrospectionException if not.
            PropertyDescriptor _rotation = new PropertyDescriptor("rotation", beanClass, "isRotation", "setRotation");
            _rotation.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.40"));

            PropertyDescriptor _OX = new PropertyDescriptor("OX", beanClass, "getOX", "setOX");
            // Axis letter prefixed to one shared suffix, key I18N.41, so the X and Y origin labels
            // differ only in that letter.
            _OX.setDisplayName("X"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.41"));

            // The property name is lowercase while the accessors are getOX and setOX; naming them
            // explicitly is what makes this pairing resolve.
            PropertyDescriptor _oX = new PropertyDescriptor("oX", beanClass, "getOX", "setOX");
            _oX.setDisplayName("X"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.41"));

            PropertyDescriptor _OY = new PropertyDescriptor("OY", beanClass, "getOY", "setOY");
            _OY.setDisplayName("Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.41"));

            PropertyDescriptor _oY = new PropertyDescriptor("oY", beanClass, "getOY", "setOY");
            _oY.setDisplayName("Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.41"));

            PropertyDescriptor _titleName = new PropertyDescriptor("titleName", beanClass, "getTitleName", "setTitleName");
            _titleName.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.42"));

            PropertyDescriptor _XDefine = new PropertyDescriptor("XDefine", beanClass, "getXDefine", "setXDefine");
            // Axis definition labels read bean display string, then the axis letter alone, then
            // the shared suffix I18N.43.
            _XDefine.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"X"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.43"));

            PropertyDescriptor _xDefine = new PropertyDescriptor("xDefine", beanClass, "getXDefine", "setXDefine");
            _xDefine.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"X"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.43"));

            PropertyDescriptor _YDefine = new PropertyDescriptor("YDefine", beanClass, "getYDefine", "setYDefine");
            _YDefine.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.43"));

            PropertyDescriptor _yDefine = new PropertyDescriptor("yDefine", beanClass, "getYDefine", "setYDefine");
            _yDefine.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12")+"Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.43"));

            // Fifteen descriptors are returned in this order: the nine font properties first, then
            // rotation, origin, title and axis definitions.
            PropertyDescriptor[] pds = {_fontAFace, _fontASize, _fontAStyle, _fontLegendFace, _fontLegendSize, _fontLegendStyle,
                                        _fontTitreFace, _fontTitreSize, _fontTitreStyle, _rotation, _oX, _oY, _titleName, _xDefine,
                                        _yDefine};

            return pds;

        } catch (IntrospectionException ex) {
            // One failing descriptor abandons the whole list; a null result tells the introspector
            // to analyse ChartComponent's accessors automatically instead.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Display name and short description both come from key I18N.12, so they show the same text.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor back = new BeanDescriptor(beanClass);
        back.setDisplayName(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12"));
        back.setShortDescription(I18NTools.getString("com.garridex.calnero.form.gui.bean.chart", "I18N.12"));
        return back;
    }

    /**
     * Colour and mono kinds at 16 and 32 pixels all get the same file; any other kind value
     * returns null, meaning no icon of that kind.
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
