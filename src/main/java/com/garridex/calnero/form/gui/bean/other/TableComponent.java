/*
 * Holds the attributes of an HTML table as string bean properties and converts them to and from a
 * Swing attribute set. updateProperty fills the fields from an element's AttributeSet and resets
 * missing ones to empty. getAttr writes the fields back into a copy of a source set and removes
 * any that are empty. Alignment is kept in localized form between the two calls: updateProperty
 * turns an HTML keyword into a string from the package's resource bundle, and getAttr turns it
 * back into the keyword, overwriting the field as it does so.
 */
package com.garridex.calnero.form.gui.bean.other;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class TableComponent  extends AbstractBeanComponent {

	public TableComponent() {
		super();
		// Alignment starts as the bundle string under key I18N.8, which getAttr turns into no
		// align attribute, instead of as an empty string like the other fields.
		align = I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8");
	}

	/**
	 * 获取HTML语句
	 * 
	 * @return html语句
	 */
	@Override
	public String createSource() {
		// Always returns null, so no markup text is produced from these properties.
		return null;
	}

	/**
	 * Starts empty like the other fields, but unlike them it is written by getAttr even when
	 * empty.
	 */
	private java.lang.String width = "";

	public void setWidth(java.lang.String width) {
		this.width = width;
	}

	public java.lang.String getWidth() {
		return width;
	}

	private java.lang.String border = "";

	public void setBorder(java.lang.String border) {
		this.border = border;
	}

	public java.lang.String getBorder() {
		return border;
	}

	private java.lang.String cellpadding = "";

	public void setCellpadding(java.lang.String cellpadding) {
		this.cellpadding = cellpadding;
	}

	public java.lang.String getCellpadding() {
		return cellpadding;
	}

	private java.lang.String height = "";

	public void setHeight(java.lang.String height) {
		this.height = height;
	}

	public java.lang.String getHeight() {
		return height;
	}

	private java.lang.String bordercolordark = "";

	public void setBordercolordark(java.lang.String bordercolordark) {
		this.bordercolordark = bordercolordark;
	}

	public java.lang.String getBordercolordark() {
		return bordercolordark;
	}

	private java.lang.String bordercolor = "";

	public void setBordercolor(java.lang.String bordercolor) {
		this.bordercolor = bordercolor;
	}

	public java.lang.String getBordercolor() {
		return bordercolor;
	}

	private java.lang.String cellspacing = "";

	public void setCellspacing(java.lang.String cellspacing) {
		this.cellspacing = cellspacing;
	}

	public java.lang.String getCellspacing() {
		return cellspacing;
	}

	private java.lang.String bgcolor = "";

	public void setBgcolor(java.lang.String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public java.lang.String getBgcolor() {
		return bgcolor;
	}

	private java.lang.String background = "";

	public void setBackground(java.lang.String background) {
		this.background = background;
	}

	public java.lang.String getBackground() {
		return background;
	}

	private java.lang.String bordercolorlight = "";

	public void setBordercolorlight(java.lang.String bordercolorlight) {
		this.bordercolorlight = bordercolorlight;
	}

	public java.lang.String getBordercolorlight() {
		return bordercolorlight;
	}

	/**
	 * Holds a localized string after updateProperty and an HTML keyword such as "left" after
	 * getAttr has run. It has no initializer, so the constructor must set it before getAttr
	 * compares it.
	 */
	private java.lang.String align;

	public void setAlign(java.lang.String align) {
		this.align = align;
	}

	public java.lang.String getAlign() {
		return align;
	}

	/**
	 * 改变效果同步属性
	 * 
	 * @param as
	 */
	@Override
	public void updateProperty(AttributeSet as) {
		// Each attribute is looked up by its plain string name and cast to String, so a non-String
		// value raises ClassCastException. A missing attribute clears the field instead of keeping
		// the old value.
		if (as.getAttribute("width") != null)
			this.setWidth((String) as.getAttribute("width"));
		else
			this.setWidth("");
		if (as.getAttribute("height") != null)
			this.setHeight((String) as.getAttribute("height"));
		else
			this.setHeight("");
		if (as.getAttribute("border") != null)
			this.setBorder((String) as.getAttribute("border"));
		else
			this.setBorder("");
		if (as.getAttribute("bordercolor") != null)
			this.setBordercolor((String) as.getAttribute("bordercolor"));
		else
			this.setBordercolor("");
		if (as.getAttribute("cellpadding") != null)
			this.setCellpadding((String) as.getAttribute("cellpadding"));
		else
			this.setCellpadding("");
		if (as.getAttribute("cellspacing") != null)
			this.setCellspacing((String) as.getAttribute("cellspacing"));
		else
			this.setCellspacing("");		
		if (as.getAttribute("bordercolorlight") != null)
			this.setBordercolorlight((String) as.getAttribute("bordercolorlight"));
		else
			this.setBordercolorlight("");
		if (as.getAttribute("bordercolordark") != null)
			this.setBordercolordark((String) as.getAttribute("bordercolordark"));
		else
			this.setBordercolordark("");
		if (as.getAttribute("bgcolor") != null)
			this.setBgcolor((String) as.getAttribute("bgcolor"));
		else
			this.setBgcolor("");
		if (as.getAttribute("background") != null && !as.getAttribute("background").equals("")) {
			if (as.getAttribute("background").toString().indexOf("file:///") < 0)
				this.setBackground("file:///" + (String) as.getAttribute("background"));
			else
				this.setBackground((String) as.getAttribute("background"));
		} else
			this.setBackground("");
		// Accepts either the HTML keyword or its localized form and always stores the localized
		// one: "right" or the I18N.10 string both give the I18N.10 string. An unknown value such
		// as "middle" falls back to the I18N.8 string, and so does a missing align.
		if (as.getAttribute("align") != null)
			if (as.getAttribute("align").equals("left") || as.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9"))) {
				this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9"));
			} else if (as.getAttribute("align").equals("right") || as.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10"))) {
				this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10"));
			} else if (as.getAttribute("align").equals("center") || as.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11"))) {
				this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11"));
			} else if (as.getAttribute("align").equals("justify") || as.getAttribute("align").equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12"))) {
				this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12"));
			} else
				this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));
		else
			this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8"));

	}

	/**
	 * 通过当前属性获取属性
	 * 
	 * @param sourceAttrs
	 * @return MutableAttributeSet
	 */
	@Override
	public MutableAttributeSet getAttr(AttributeSet sourceAttrs) {
		// Works on a copy of the source set, so the caller's set is unchanged and attributes not
		// handled here carry over. Width is always added, even as an empty string, while every
		// other empty field removes its attribute. bordercolor, bordercolorlight and
		// bordercolordark use plain string keys; the rest use HTML.Attribute constants.
		MutableAttributeSet attr = new SimpleAttributeSet(sourceAttrs);
		// set width
		attr.addAttribute(HTML.Attribute.WIDTH, width);
		// set height
		if (!this.height.equals(""))
			attr.addAttribute(HTML.Attribute.HEIGHT, height);
		else
			attr.removeAttribute(HTML.Attribute.HEIGHT);
		// set border
		if (!this.border.equals(""))
			attr.addAttribute(HTML.Attribute.BORDER, border);
		else
			attr.removeAttribute(HTML.Attribute.BORDER);
		// set bordercolor		
		if (!this.bordercolor.equals(""))
			attr.addAttribute("bordercolor", bordercolor);
		else
			attr.removeAttribute("bordercolor");
		// set cellpadding
		if (!this.cellpadding.equals(""))
			attr.addAttribute(HTML.Attribute.CELLPADDING, cellpadding);
		else
			attr.removeAttribute(HTML.Attribute.CELLPADDING);
		// set cellspacing
		if (!this.cellspacing.equals(""))
			attr.addAttribute(HTML.Attribute.CELLSPACING, cellspacing);
		else
			attr.removeAttribute(HTML.Attribute.CELLSPACING);
		// set bordercolorlight
		if (!this.bordercolorlight.equals(""))
			attr.addAttribute("bordercolorlight", bordercolorlight);
		else
			attr.removeAttribute("bordercolorlight");
		// set bordercolordark
		if (!this.bordercolordark.equals(""))
			attr.addAttribute("bordercolordark", bordercolordark);
		else
			attr.removeAttribute("bordercolordark");
		// set bgcolor
		if (!this.bgcolor.equals(""))
			attr.addAttribute(HTML.Attribute.BGCOLOR, bgcolor);
		else
			attr.removeAttribute(HTML.Attribute.BGCOLOR);
		// set background
		if (!this.background.equals(""))
			attr.addAttribute(HTML.Attribute.BACKGROUND, background);
		else
			attr.removeAttribute(HTML.Attribute.BACKGROUND);
		// set align
		if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.8")))
			align = "";
		else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.9")))
			align = "left";
		else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.10")))
			align = "right";
		else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.11")))
			align = "center";
		else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.other", "I18N.12")))
			align = "justify";
		// By this point align has been mapped back from its localized form and the field itself
		// overwritten: the I18N.8 string becomes "" and so removes ALIGN, and the I18N.9 string
		// becomes "left". A value matching none of the five bundle strings is written unchanged.
		if (!this.align.equals(""))
			attr.addAttribute(HTML.Attribute.ALIGN, align);
		else
			attr.removeAttribute(HTML.Attribute.ALIGN);

		// Until updateProperty runs again, getAlign returns the keyword rather than the localized
		// string.
		return attr;
	}

}
