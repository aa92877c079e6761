/*
 * Holds the editable attributes of an HTML table row as strings and converts them to and from a
 * Swing AttributeSet. updateProperty reads an element's attributes into the fields and turns the
 * align and valign keywords into localized labels. The bean getters and setters then let an editor
 * change the fields. getAttr writes the fields back onto a copy of the attributes and turns the
 * labels back into HTML keywords. An empty string means an attribute is absent; for align and
 * valign the localized string under key I18N.8 plays that role.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class TrComponent extends AbstractBeanComponent {

    /**
     * Each of these six fields uses the empty string for "not set", and getAttr removes the
     * matching attribute rather than writing an empty value.
     */
    private String width = "";
    private String height = "";
    private String bordercolor = "";
    private String bordercolorlight = "";
    private String bordercolordark = "";
    private String bgcolor = "";
    /**
     * align and valign hold localized labels rather than HTML keywords while the bean is being
     * edited. Both start at the I18N.8 label, which getAttr turns into no attribute at all.
     */
    private String align = I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8");
    private String valign = I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8");

    public TrComponent() {
    }

    @Override
    public String createSource() {
        return null;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public void setBordercolordark(String bordercolordark) {
        this.bordercolordark = bordercolordark;
    }

    public String getBordercolordark() {
        return bordercolordark;
    }

    public void setBordercolor(String bordercolor) {
        this.bordercolor = bordercolor;
    }

    public String getBordercolor() {
        return bordercolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBordercolorlight(String bordercolorlight) {
        this.bordercolorlight = bordercolorlight;
    }

    public String getBordercolorlight() {
        return bordercolorlight;
    }

    public String getAlign() {
        return align;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getValign() {
        return valign;
    }

    public void setValign(String valign) {
        this.valign = valign;
    }

    /**
     * Overwrites every field from attr, so a property missing from attr is reset rather than kept
     * from an earlier call. Values are cast to String, so a non-String value under one of these
     * keys throws ClassCastException.
     */
    public void updateProperty(AttributeSet attr) {
        if (attr.getAttribute("width") != null) {
            setWidth((String) attr.getAttribute("width"));
        } else {
            setWidth("");
        }

        if (attr.getAttribute("height") != null) {
            setHeight((String) attr.getAttribute("height"));
        } else {
            setHeight("");
        }

        if (attr.getAttribute("bordercolor") != null) {
            setBordercolor((String) attr.getAttribute("bordercolor"));
        } else {
            setBordercolor("");
        }

        if (attr.getAttribute("bordercolorlight") != null) {
            setBordercolorlight((String) attr.getAttribute("bordercolorlight"));
        } else {
            setBordercolorlight("");
        }

        if (attr.getAttribute("bordercolordark") != null) {
            setBordercolordark((String) attr.getAttribute("bordercolordark"));
        } else {
            setBordercolordark("");
        }

        if (attr.getAttribute("bgcolor") != null) {
            setBgcolor((String) attr.getAttribute("bgcolor"));
        } else {
            setBgcolor("");
        }
        // align accepts either the HTML keyword or its localized label and always stores the
        // label. Matching is case sensitive: "right" becomes the I18N.10 label, while "RIGHT" or
        // any unknown value falls through to the I18N.8 label.
        if (attr.getAttribute("align") != null) {
            if (attr.getAttribute("align").equals("left") || attr.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9"));
            } else if (attr.getAttribute("align").equals("right") || attr.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10"));
            } else if (attr.getAttribute("align").equals("center") || attr.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11"));
            } else if (attr.getAttribute("align").equals("justify") || attr.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12"))) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12"));
            } else {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));
            }
        } else {
            setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));
        }

        // Same scheme as align for the four valign keywords top, middle, baseline and bottom, with
        // I18N.24 to I18N.27 as their labels.
        if (attr.getAttribute("valign") != null) {
            if (attr.getAttribute("valign").equals("top") || attr.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.24"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.24"));
            } else if (attr.getAttribute("valign").equals("middle") || attr.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.25"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.25"));
            } else if (attr.getAttribute("valign").equals("baseline") || attr.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.26"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.26"));
            } else if (attr.getAttribute("valign").equals("bottom") || attr.getAttribute("valign").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.27"))) {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.27"));
            } else {
                setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));
            }
        } else {
            setValign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));
        }
    }

    /**
     * Builds the result on a copy of attr, so attributes this bean does not manage pass through
     * and the caller's set is left unchanged. Each managed property is added when non-empty and
     * removed when empty. For example, clearing width in the editor deletes a WIDTH that attr
     * carried.
     */
    public MutableAttributeSet getAttr(AttributeSet attr) {
        MutableAttributeSet newattr = new SimpleAttributeSet(attr);
        if (!width.equals("")) {
            newattr.addAttribute(HTML.Attribute.WIDTH, width);
        } else {
            newattr.removeAttribute(HTML.Attribute.WIDTH);
        }
        if (!height.equals("")) {
            newattr.addAttribute(HTML.Attribute.HEIGHT, height);
        } else {
            newattr.removeAttribute(HTML.Attribute.HEIGHT);
        }
        // The three border colour attributes are keyed by plain strings here, while width, height
        // and bgcolor use HTML.Attribute constants.
        if (!bordercolor.equals("")) {
            newattr.addAttribute("bordercolor", bordercolor);
        } else {
            newattr.removeAttribute("bordercolor");
        }
        if (!bordercolorlight.equals("")) {
            newattr.addAttribute("bordercolorlight", bordercolorlight);
        } else {
            newattr.removeAttribute("bordercolorlight");
        }
        if (!bordercolordark.equals("")) {
            newattr.addAttribute("bordercolordark", bordercolordark);
        } else {
            newattr.removeAttribute("bordercolordark");
        }
        if (!bgcolor.equals("")) {
            newattr.addAttribute(HTML.Attribute.BGCOLOR, bgcolor);
        } else {
            newattr.removeAttribute(HTML.Attribute.BGCOLOR);
        }
        // Turns the localized label back into the HTML keyword and writes the result into the
        // field itself. After this call getAlign returns, for example, "center" instead of its
        // label, and the I18N.8 label has become the empty string. A value that matches no label
        // is kept unchanged and written out as is.
        if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"))) {
            align = "";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9"))) {
            align = "left";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10"))) {
            align = "right";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11"))) {
            align = "center";
        } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12"))) {
            align = "justify";
        }
        // An empty result, which comes from the I18N.8 label, removes ALIGN from the copy instead
        // of adding it.
        if (!align.equals("")) {
            newattr.addAttribute(HTML.Attribute.ALIGN, align);
        } else {
            newattr.removeAttribute(HTML.Attribute.ALIGN);
        }
        // Same in-place conversion for valign. The I18N.8 label leads to VALIGN being removed from
        // the copy, and the four other labels become top, middle, baseline or bottom.
        if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"))) {
            valign = "";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.24"))) {
            valign = "top";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.25"))) {
            valign = "middle";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.26"))) {
            valign = "baseline";
        } else if (valign.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.27"))) {
            valign = "bottom";
        }
        if (!valign.equals("")) {
            newattr.addAttribute(HTML.Attribute.VALIGN, valign);
        } else {
            newattr.removeAttribute(HTML.Attribute.VALIGN);
        }

        return newattr;
    }
}
