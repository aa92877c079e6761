/*
 * Holds the editable attributes of an HTML table cell as string bean properties and converts them
 * to and from Swing attribute sets. updateProperty reads an AttributeSet into the fields,
 * resetting missing values to empty strings and turning align and valign keywords into localized
 * labels. The property sheet then edits the fields through the getters and setters. getAttr writes
 * them back into a copy of an attribute set, adding non-empty values and removing empty ones.
 * Between these two calls the alignment fields hold localized labels, where the label under key
 * I18N.8 means no alignment.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/** 
 * TD 组件
 * <P>
 * Title: TdComponent
 * </P>
 * 
 * <P>
 * Description: TD 组件
 * </P>
 * 
 */

public class TdComponent extends AbstractBeanComponent {

    /**
     * TD 宽度
     */
    private String width = "";

    /**
     * TD 高度
     */
    private String height = "";

    /**
     * TD 边框颜色
     */
    private String bordercolor = "";

    /**
     * TD 边框高亮颜色
     */
    private String bordercolorlight = "";

    /**
     * TD 边框阴影颜色
     */
    private String bordercolordark = "";

    /**
     * TD 背景色
     */
    private String bgcolor = "";

    /**
     * TD 背景图片
     */
    private String background = "";

    /**
     * 水平的排列位置
     */
    private String align = I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8");

    /**
     * 垂直排列的位置
     */
    private String valign = I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8");


    /**
     * create html source
     * @return null
     */
    @Override
    public String createSource() {
        return null;
    }

    /**
     * setWidth
     *
     * @param width width
     */
    public void setWidth(String width) {
        // Stored unchecked; an empty string means the width attribute is removed by getAttr, while
        // a null value makes getAttr fail on its equals check.
        this.width = width;
    }

    /**
     * getWidth
     *
     * @return String
     */
    public String getWidth() {
        return width;
    }

    /**
     * setHeight
     *
     * @param height height
     */
    public void setHeight(String height) {
        this.height = height;
    }

    /**
     * getHeight
     *
     * @return String
     */
    public String getHeight() {
        return height;
    }

    /**
     * setBordercolordark
     *
     * @param bordercolordark bordercolordark
     */
    public void setBordercolordark(String bordercolordark) {
        this.bordercolordark = bordercolordark;
    }

    /**
     * getBordercolordark
     *
     * @return String
     */
    public String getBordercolordark() {
        return bordercolordark;
    }

    /**
     * setBordercolor
     *
     * @param bordercolor bordercolor
     */
    public void setBordercolor(String bordercolor) {
        this.bordercolor = bordercolor;
    }

    /**
     * getBordercolor
     *
     * @return String
     */
    public String getBordercolor() {
        return bordercolor;
    }

    /**
     * setBgcolor
     *
     * @param bgcolor bgcolor
     */
    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    /**
     * getBgcolor
     *
     * @return String
     */
    public String getBgcolor() {
        return bgcolor;
    }

    /**
     * setBackground
     *
     * @param background background
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * getBackground
     *
     * @return String
     */
    public String getBackground() {
        return background;
    }

    /**
     * setBordercolorlight
     *
     * @param bordercolorlight bordercolorlight
     */
    public void setBordercolorlight(String bordercolorlight) {
        this.bordercolorlight = bordercolorlight;
    }

    /**
     * getBordercolorlight
     *
     * @return String
     */
    public String getBordercolorlight() {
        return bordercolorlight;
    }

    /**
     * After updateProperty this returns a localized label, but after getAttr it returns an HTML
     * keyword such as left, because getAttr overwrites the field.
     */
    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getValign() {
        return valign;
    }

    /**
     * Accepts either a localized label or an HTML keyword; getAttr converts labels to keywords and
     * leaves any other value as it is.
     */
    public void setValign(String valign) {
        this.valign = valign;
    }

    /**
     * updateProperty
     *
     * @param set set
     */
    @Override
    public void updateProperty(AttributeSet set) {
        // Each attribute missing from the set resets its field to an empty string instead of
        // keeping the previous value, so an attribute dropped from the cell is dropped here too;
        // present values are cast to String.
        if (set.getAttribute("width") != null) {
            setWidth((String) set.getAttribute("width"));
        } else {
            setWidth("");
        }
        if (set.getAttribute("height") != null) {
            setHeight((String) set.getAttribute("height"));
        } else {
            setHeight("");
        }

        if (set.getAttribute("bordercolor") != null) {
            setBordercolor((String) set.getAttribute("bordercolor"));
        } else {
            setBordercolor("");
        }

        if (set.getAttribute("bordercolorlight") != null) {
            setBordercolorlight((String) set.getAttribute("bordercolorlight"));
        } else {
            setBordercolorlight("");
        }

        if (set.getAttribute("bordercolordark") != null) {
            setBordercolordark((String) set.getAttribute("bordercolordark"));
        } else {
            setBordercolordark("");
        }

        if (set.getAttribute("bgcolor") != null) {
            setBgcolor((String) set.getAttribute("bgcolor"));
        } else {
            setBgcolor("");
        }
        if (set.getAttribute("background") != null && !set.getAttribute("background").equals("")) {
            if (set.getAttribute("background").toString().indexOf("file:///") < 0) {
                setBackground("file:///" + (String) set.getAttribute("background"));
            } else {
                setBackground((String) set.getAttribute("background"));
            }
        } else {
            setBackground("");
        }

        // Matches either the HTML keyword or its localized label, so values read from the document
        // and values already converted by getAttr are both handled; for example left and the
        // I18N.9 label both store the I18N.9 label, and any other value or a missing attribute
        // stores the I18N.8 label.
        if (set.getAttribute("align") != null) {
            if (set.getAttribute("align").equals("left") || set.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.9"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.9"));
            } else if (set.getAttribute("align").equals("right") || set.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.10"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.10"));
            } else if (set.getAttribute("align").equals("center") || set.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.11"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.11"));
            } else if (set.getAttribute("align").equals("justify") || set.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.12"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.12"));
            } else {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"));
            }
        } else {
            setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"));
        }

        // Same mapping as align for the vertical keywords top, middle, baseline and bottom against
        // the labels under I18N.24 to I18N.27; anything else stores the I18N.8 label.
        if (set.getAttribute("valign") != null) {
            if (set.getAttribute("valign").equals("top") || set.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.24"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.24"));
            } else if (set.getAttribute("valign").equals("middle") || set.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.25"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.25"));
            } else if (set.getAttribute("valign").equals("baseline") || set.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.26"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.26"));
            } else if (set.getAttribute("valign").equals("bottom") || set.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.27"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.27"));
            } else {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"));
            }
        } else {
            setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"));
        }

    }

    /**
     * getAttr
     *
     * @param set set
     * @return MutableAttributeSet
     */
    @Override
    public MutableAttributeSet getAttr(AttributeSet set) {
        // Starts from a copy of the given set, so attributes this class does not manage survive,
        // and the add and remove calls below leave the caller's set unchanged.
        MutableAttributeSet attr = new SimpleAttributeSet(set);

        // An empty field removes the attribute instead of writing an empty value, so clearing a
        // property in the editor drops it from the cell.
        if (!width.equals("")) {
            attr.addAttribute(HTML.Attribute.WIDTH, width);
        } else {
            attr.removeAttribute(HTML.Attribute.WIDTH);
        }

        if (!height.equals("")) {
            attr.addAttribute(HTML.Attribute.HEIGHT, height);
        } else {
            attr.removeAttribute(HTML.Attribute.HEIGHT);
        }

        // The three border colour attributes use plain string keys, while width, height, bgcolor,
        // background, align and valign use HTML.Attribute constants.
        if (!bordercolor.equals("")) {
            attr.addAttribute("bordercolor", bordercolor);
        } else {
            attr.removeAttribute("bordercolor");
        }

        if (!bordercolorlight.equals("")) {
            attr.addAttribute("bordercolorlight", bordercolorlight);
        } else {
            attr.removeAttribute("bordercolorlight");
        }

        if (!bordercolordark.equals("")) {
            attr.addAttribute("bordercolordark", bordercolordark);
        } else {
            attr.removeAttribute("bordercolordark");
        }

        if (!bgcolor.equals("")) {
            attr.addAttribute(HTML.Attribute.BGCOLOR, bgcolor);
        } else {
            attr.removeAttribute(HTML.Attribute.BGCOLOR);
        }

        if (!background.equals("")) {
            attr.addAttribute(HTML.Attribute.BACKGROUND, background);
        } else {
            attr.removeAttribute(HTML.Attribute.BACKGROUND);
        }
        // Translates the localized label back to the HTML keyword and writes the result into the
        // align field itself; for example the I18N.11 label becomes center, and getAlign returns
        // center until updateProperty runs again. The I18N.8 label turns into an empty string,
        // which removes ALIGN below, and a value matching no label is kept unchanged.
        if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"))) {
            align = "";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.9"))) {
            align = "left";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.10"))) {
            align = "right";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.11"))) {
            align = "center";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.12"))) {
            align = "justify";
        }
        if (!align.equals("")) {
            attr.addAttribute(HTML.Attribute.ALIGN, align);
        } else {
            attr.removeAttribute(HTML.Attribute.ALIGN);
        }

        // Same in-place translation for valign: the labels under I18N.24 to I18N.27 become top,
        // middle, baseline and bottom, and the I18N.8 label becomes empty so VALIGN is removed.
        if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.8"))) {
            valign = "";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.24"))) {
            valign = "top";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.25"))) {
            valign = "middle";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.26"))) {
            valign = "baseline";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other","I18N.27"))) {
            valign = "bottom";
        }
        if (!valign.equals("")) {
            attr.addAttribute(HTML.Attribute.VALIGN, valign);
        } else {
            attr.removeAttribute(HTML.Attribute.VALIGN);
        }
        return attr;
    }
}
