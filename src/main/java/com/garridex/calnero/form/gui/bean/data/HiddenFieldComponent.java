/*
 * Models an HTML hidden input as a bean that round-trips between tag markup and properties.
 * createSource emits a new tag whose name comes from a counter. updateProperty reads parsed tag
 * attributes into the data, name and value properties, and getAttr writes those properties back
 * onto a copy of an attribute set. A non-empty data property binds the field: its value becomes a
 * JSP expression that fetches that data item, and any literal value is discarded. The static
 * counter is shared by every instance and links the names that createSource and updateProperty
 * generate.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class HiddenFieldComponent extends AbstractBeanComponent {
    private String data;
    private String name;
    private String value;
    
    /**
     * Shared by all instances and bumped on each createSource call. updateProperty reads its
     * current value, so a default name reflects the most recently generated number, not
     * necessarily this field's.
     */
    private static int n = 0;
    
    public String createSource (){
        n++;
        return "<input type=\"hidden\" name=\"H"+n+"\">";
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
    
    public Image getImage() {
        String image = "/com/garridex/calnero/form/gui/bean/icons/HiddenFieldEditorIcon.gif";
        URL imageFile = HiddenFieldComponent.class.getResource(image);
        return Toolkit.getDefaultToolkit().createImage(imageFile);
    }
    
    /**
     * Must run before getAttr, because getAttr calls equals on data, name and value, which start
     * out null. Example: with no data and no name attribute and n at 3, the name becomes "H3" and
     * value takes the tag's value or "".
     */
    public void updateProperty(AttributeSet set) {
        if (set.getAttribute("data") != null)
            setData((String)set.getAttribute("data"));
        else 
            setData("");
        
        if (data.equals("")) {
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals(""))
                setName((String)set.getAttribute("name"));
            else
                setName("H"+n);
            
            if (set.getAttribute("value") != null)
                setValue((String)set.getAttribute("value"));
            else
                setValue("");
        } else {
            // In bound mode an empty name is kept as "", and getAttr later falls back to the data
            // name.
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals(""))
                setName((String)set.getAttribute("name"));
            else
                setName("");
            
            // The value is cleared because getAttr derives it from data.
            setValue("");
        }
    }

    public MutableAttributeSet getAttr(AttributeSet set) {

        MutableAttributeSet attr = new SimpleAttributeSet(set);
        // Example: data "total" with name "" gives NAME "total" and VALUE
        // <%=formSupport.getData("total")%>.
        if (!data.equals("")) {
            attr.addAttribute(HTML.Attribute.DATA, data);
            if (!name.equals(""))
                attr.addAttribute(HTML.Attribute.NAME, name);
            else 
                attr.addAttribute(HTML.Attribute.NAME, data);
            
            attr.addAttribute(HTML.Attribute.VALUE, "<%=formSupport.getData(\""+data+"\")%>");
        } else {
            // Any DATA left from the copied set is stripped, so an unbound field writes no stale
            // binding.
            attr.removeAttribute(HTML.Attribute.DATA);
            attr.addAttribute(HTML.Attribute.NAME, name);
            
            if (!value.equals(""))
                attr.addAttribute(HTML.Attribute.VALUE, value);
            else 
                attr.removeAttribute(HTML.Attribute.VALUE);
        }
        return attr;
    }
}
