/*
 * Models an HTML checkbox input with an optional data binding. createSource emits starter markup
 * with a counter-based name, updateProperty copies an element's attributes into fields and sizes
 * the FormCheckBox widget, and getAttr writes them back. A non-empty data field switches the
 * element to bound mode, where name defaults to the data key and value becomes a JSP expression
 * fetching that key from formSupport. updateProperty must run before getAttr, which dereferences
 * data, name, value and tabindex.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormCheckBox;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class CheckBoxComponent extends AbstractBeanComponent {
    //复选框

    private String data;
    private String name;
    private String value;
    private boolean checked = false;
    private boolean disabled;
    private String tabindex;

    FormCheckBox checkBox = new FormCheckBox();

    /**
     * Counter shared by every instance, giving the default names C1, C2 and so on.
     */
    private static int n = 0;

    public String createSource() {

        n++;

        // Emits no value attribute, so updateProperty then stores an empty value for this element.
        String src = "<input type=\"checkbox\" name=\"C" + n + "\">";

        return src;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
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
        checkBox.setState(checked);
        return checkBox;
    }

    public void updateProperty(AttributeSet set) {
        if (set.getAttribute("data") != null) {
            setData((String) set.getAttribute("data"));
        } else {
            setData("");
        }
        // Unbound mode: a missing or empty name falls back to "C" plus the current counter.
        if (data.equals("")) {
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals("")) {
                setName((String) set.getAttribute("name"));
            } else {
                setName("C" + n);
            }
            if (set.getAttribute("value") != null) {
                setValue((String) set.getAttribute("value"));
            } else {
                setValue("");
            }

        } else {
            // Bound mode: an unnamed element keeps an empty name here, which getAttr replaces with
            // the data key; any value attribute is dropped because getAttr derives the value from
            // data.
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals("")) {
                setName((String) set.getAttribute("name"));
            } else {
                setName("");
            }
            setValue("");
        }
        // As with disabled below, any checked value except the literal "false" turns the flag on.
        if (set.getAttribute("checked") != null && !set.getAttribute("checked").equals("false")) {
            setChecked(true);
        } else {
            setChecked(false);
        }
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

        // Syncs the widget's state with checked and resizes it to its preferred size.
        checkBox.setState(checked);
        Dimension di = checkBox.getPreferredSize();
        checkBox.setSize(di);

    }

    public MutableAttributeSet getAttr(AttributeSet set) {
        MutableAttributeSet attr = new SimpleAttributeSet(set);
        // Example: data "age" with an empty name emits name "age", data "age" and value
        // <%=formSupport.getData("age")%>.
        if (!data.equals("")) {
            attr.addAttribute(HTML.Attribute.DATA, data);
            if (!name.equals("")) {
                attr.addAttribute(HTML.Attribute.NAME, name);
            } else {
                attr.addAttribute(HTML.Attribute.NAME, data);
            }
            attr.addAttribute(HTML.Attribute.VALUE, "<%=formSupport.getData(\"" + data + "\")%>");
        } else {
            // Unbound mode removes any data attribute the element carried; an empty value removes
            // the value attribute rather than writing an empty one.
            attr.removeAttribute(HTML.Attribute.DATA);
            attr.addAttribute(HTML.Attribute.NAME, name);
            if (!value.equals("")) {
                attr.addAttribute(HTML.Attribute.VALUE, value);
            } else {
                attr.removeAttribute(HTML.Attribute.VALUE);
            }
        }
        // Off flags are removed because the copy begins from the element's own attributes.
        if (checked) {
            attr.addAttribute(HTML.Attribute.CHECKED, "true");
        } else {
            attr.removeAttribute(HTML.Attribute.CHECKED);
        }
        if (disabled) {
            attr.addAttribute("disabled", "true");
        } else {
            attr.removeAttribute("disabled");
        }
        if (!tabindex.equals("")) {
            attr.addAttribute("tabindex", tabindex);
        } else {
            attr.removeAttribute("tabindex");
        }
        return attr;
    }

}
