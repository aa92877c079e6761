/*
 * Models an HTML text input both as a bean and as a live Swing preview. createSource emits a tag
 * with a counter-based name. updateProperty parses the tag's attributes into properties, filling
 * in defaults for any that are missing, then refreshes the FormTextField preview. getAttr writes
 * the properties back onto a copy of the attribute set. As with the hidden field, a non-empty data
 * property binds the value to a JSP expression. The static counter is shared across all instances.
 */
package com.garridex.calnero.form.gui.bean.data;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormTextField;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class InputTextFieldComponent extends AbstractBeanComponent {
	private String data = "";
	private String name;
	
	/**
	 * Shared by all instances. createSource increments it, and updateProperty reuses its current
	 * value for the default name "T"+n.
	 */
	private static int n = 0;
	
	private String value = "";
	private int size = 20;
	/**
	 * name, maxlength and tabindex stay null until updateProperty sets them, and getAttr calls
	 * equals on them, so updateProperty must run first.
	 */
	private String maxlength;
	private boolean readonly;
	private String tabindex;
	
	/**
	 * Built once at construction with empty text and width 20, then mutated in place by
	 * getComponent and updateProperty rather than recreated.
	 */
	FormTextField textField = new FormTextField(data, size);
	
	public String createSource (){
		n++;
        // The size of 20 matches the default that updateProperty applies when size is absent or
        // invalid.
        return "<input type=\"text\" name=\"T"+n+"\" size=\"20\">";
    }
	
	public void setData (String data) {
        this.data = data;
    }
    
    public String getData() {
        return data;
    }
    
    public void setName (String name) {
        this.name = name;
    }
    
	public String getName() {
        return name;
    }
    
    public void setSize(int size) {
        this.size = size;
    }
    
    public int getSize() {
        return size;
    }
    
    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }
    
    public String getMaxlength() {
        return maxlength;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public String getValue() {
        return value;
    }
    
    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }
    
    public boolean isReadonly() {
        return readonly;
    }
    
    public void setTabindex(String tabindex) {
        this.tabindex = tabindex;
    }
    
    public String getTabindex() {
        return tabindex;
    }	
	public Component getComponent() {
		// A bound field previews its data name rather than a value. Example: data "city" shows
		// "city".
		if (!data.equals(""))
			textField.setText(data);
		else 
			textField.setText(value);
		textField.setPassword(false);
		textField.setWidth(size);
			
		return textField;
	}
    
    public void updateProperty(AttributeSet set) {
        if (set.getAttribute("data") != null)
            setData((String)set.getAttribute("data"));
        else 
            setData("");
        
        if (data.equals("")) {
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals(""))
                setName((String)set.getAttribute("name"));
            else
                setName("T"+n);
            
            if (set.getAttribute("value") != null)
                setValue((String)set.getAttribute("value"));
            else
                setValue("");
        } else {
            if (set.getAttribute("name") != null && !set.getAttribute("name").equals(""))
                setName((String)set.getAttribute("name"));
            else
                setName("");
            
            setValue("");
        }
        
        if (set.getAttribute("size") != null) {
            // An empty or non-numeric size falls back to 20. Example: "35" gives 35, and "abc" or
            // "" gives 20.
            if (!set.getAttribute("size").equals(""))
                try {
                    setSize(Integer.parseInt((String)set.getAttribute("size")));
                } catch (NumberFormatException ex)
                {setSize(20);}
            else
                setSize(20); 
        } else {
            setSize(20);
        }
        
        if (set.getAttribute("maxlength") != null)
            setMaxlength((String)set.getAttribute("maxlength"));
        else
            setMaxlength("");
        
        // Any readonly value except the exact string "false" counts as true, including "" and
        // "readonly".
        if (set.getAttribute("readonly") != null && !set.getAttribute("readonly").equals("false"))
            setReadonly(true);
        else
            setReadonly(false);
        
        if (set.getAttribute("tabindex") != null)
            setTabindex((String)set.getAttribute("tabindex"));
        else
            setTabindex("");      
        
        // The preview is refreshed here as well, so it tracks the parsed tag without a separate
        // getComponent call.
        if (!data.equals(""))
			textField.setText(data);
		else 
			textField.setText(value);
		textField.setPassword(false);
		textField.setWidth(size);
        
        // Resizing to the preferred size applies the new width to the preview's bounds.
        Dimension di = textField.getPreferredSize();
        textField.setSize(di);
    }
    
    public MutableAttributeSet getAttr(AttributeSet set) {
        MutableAttributeSet attr = new SimpleAttributeSet(set);
        if (!data.equals("")) {
            attr.addAttribute(HTML.Attribute.DATA, data);
            if (!name.equals(""))
                attr.addAttribute(HTML.Attribute.NAME, name);
            else 
                attr.addAttribute(HTML.Attribute.NAME, data);
            
            attr.addAttribute(HTML.Attribute.VALUE, "<%=formSupport.getData(\""+data+"\")%>");
        } else {
            attr.removeAttribute(HTML.Attribute.DATA);
            attr.addAttribute(HTML.Attribute.NAME, name);
            
            if (!value.equals(""))
                attr.addAttribute(HTML.Attribute.VALUE, value);
            else 
                attr.removeAttribute(HTML.Attribute.VALUE);
        }
        
        // size is always written, even when it holds the default of 20.
        attr.addAttribute(HTML.Attribute.SIZE, Integer.toString(size));
        
        if (!maxlength.equals(""))
            attr.addAttribute(HTML.Attribute.MAXLENGTH, maxlength);
        else
            attr.removeAttribute(HTML.Attribute.MAXLENGTH);
        
        // readonly and tabindex use plain string keys rather than HTML.Attribute constants.
        if (readonly)
            attr.addAttribute("readonly", "true");
        else
            attr.removeAttribute("readonly");
        
        if (!tabindex.equals(""))
            attr.addAttribute("tabindex", tabindex);
        else
            attr.removeAttribute("tabindex");
        
        return attr;
    }
}
