/*
 * Models an HTML button input for a form designer. createSource emits starter markup, and
 * updateProperty reads an element's attributes into the bean fields and resizes the FormButton
 * widget. getComponent returns that widget with its label refreshed, and getAttr writes the fields
 * back as HTML attributes. The type field holds a localized label while editing and is converted
 * to the HTML keyword on output. updateProperty must run before getAttr, because getAttr
 * dereferences type and tabindex, which start out null.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormButton;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class ButtonComponent extends AbstractBeanComponent {
    //按钮

    private String name;
    private String type;
    private String value = "";
    private boolean disabled;
    private String tabindex;
    /**
     * Created with the initial empty value; updateProperty and getComponent replace its label from
     * value.
     */
    FormButton button = new FormButton(value);
    /**
     * Counter shared by every ButtonComponent in the JVM, so successive buttons get the distinct
     * default names B1, B2 and so on.
     */
    private static int n = 0;

    /**
     * Each call advances the shared counter: the third call yields a button named "B3" whose value
     * is the localized default label, key I18N.0.
     */
    public String createSource() {

        n++;

        String src = "<input type=\"button\" name=\"B" + n + "\"" + " value=\"" +
                     I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.0") + "\"" + " type=\"button\">";

        return src;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }

    public String getTabindex() {
        return tabindex;
    }

    public Component getComponent() {
        button.setLabelValue(value);
        return button;
    }

    public void updateProperty(AttributeSet set) {
        // An absent or empty name falls back to "B" plus the current counter, so right after
        // createSource produced B3, an unnamed element is also named B3.
        if (set.getAttribute("name") != null && !set.getAttribute("name").equals("")) {
            setName((String) set.getAttribute("name"));
        } else {
            setName("B" + n);
        }
        // A raw HTML keyword and its localized label both normalise to the localized label; any
        // other type value leaves the field as it was.
        if (set.getAttribute("type") != null) {
            if (set.getAttribute("type").equals("button") ||
                set.getAttribute("type").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.1"))) {
                setType(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.1"));
            } else if (set.getAttribute("type").equals("submit") ||
                       set.getAttribute("type").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.2"))) {
                setType(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.2"));
            } else if (set.getAttribute("type").equals("reset") ||
                       set.getAttribute("type").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.3"))) {
                setType(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.3"));
            }
        } else {
            setType(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.1"));
        }
        if (set.getAttribute("value") != null && !set.getAttribute("value").equals("")) {
            setValue((String) set.getAttribute("value"));
        } else {
            setValue(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.0"));
        }
        // Any disabled value except the literal "false" counts as disabled, including an empty
        // string.
        if (set.getAttribute("disabled") != null && !set.getAttribute("disabled").equals("false")) {
            setDisabled(true);
        } else {
            setDisabled(false);
        }
        if (set.getAttribute("tabindex") != null) {
            setTabindex((String) set.getAttribute("tabindex"));
        } else {
            setTabindex("");
        }
        // The preferred size is recomputed after the label changes, so a longer value widens the
        // widget.
        button.setLabelValue(value);
        Dimension di = button.getPreferredSize();
        button.setSize(di);
    }

    public MutableAttributeSet getAttr(AttributeSet set) {
        MutableAttributeSet attr = new SimpleAttributeSet(set);
        attr.addAttribute(HTML.Attribute.NAME, name);
        attr.addAttribute(HTML.Attribute.VALUE, value);
        // Writes the HTML keyword back into the field itself, so after this call getType returns
        // "button", "submit" or "reset" rather than the label.
        if (type.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.1"))) {
            type = "button";
        } else if (type.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.2"))) {
            type = "submit";
        } else if (type.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.3"))) {
            type = "reset";
        }
        attr.addAttribute(HTML.Attribute.TYPE, type);
        // Absent flags are removed, not just skipped, because the copy starts from the element's
        // existing attributes and would otherwise keep their old values.
        if (disabled) {
            attr.addAttribute("disabled", "true");
        } else {
            attr.removeAttribute("disabled");
        }
        // An empty tabindex, which updateProperty stores when the attribute is missing, drops the
        // attribute.
        if (!tabindex.equals("")) {
            attr.addAttribute("tabindex", tabindex);
        } else {
            attr.removeAttribute("tabindex");
        }
        return attr;
    }

}
