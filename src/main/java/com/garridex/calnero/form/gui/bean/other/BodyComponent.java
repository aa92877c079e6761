/*
 * Holds the body attributes of an HTML document as string bean properties and moves them between a
 * Swing attribute set and the bean. updateProperty copies each attribute from an element's
 * AttributeSet into the fields and uses an empty string for any attribute that is missing. getAttr
 * builds a new attribute set from a source set plus the current fields. The empty string marks an
 * unset property on both sides, so a value cleared between the two calls is removed from the
 * rebuilt set.
 */
package com.garridex.calnero.form.gui.bean.other;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class BodyComponent  extends AbstractBeanComponent {

	public BodyComponent() {
		super();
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
	 * Each property field starts as the empty string rather than null, which lets the equals
	 * checks in getAttr call methods on it right after construction.
	 */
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

	private java.lang.String text = "";

	public void setText(java.lang.String text) {
		this.text = text;
	}

	public java.lang.String getText() {
		return text;
	}

	private java.lang.String link = "";

	public void setLink(java.lang.String link) {
		this.link = link;
	}

	public java.lang.String getLink() {
		return link;
	}

	private java.lang.String vlink = "";

	public void setVlink(java.lang.String vlink) {
		this.vlink = vlink;
	}

	public java.lang.String getVlink() {
		return vlink;
	}

	private java.lang.String alink = "";

	public void setAlink(java.lang.String alink) {
		this.alink = alink;
	}

	public java.lang.String getAlink() {
		return alink;
	}

	private java.lang.String topmargin = "";

	public void setTopmargin(java.lang.String topmargin) {
		this.topmargin = topmargin;
	}

	public java.lang.String getTopmargin() {
		return topmargin;
	}

	private java.lang.String leftmargin = "";

	public void setLeftmargin(java.lang.String leftmargin) {
		this.leftmargin = leftmargin;
	}

	public java.lang.String getLeftmargin() {
		return leftmargin;
	}

	/**
	 * 改变效果同步属性
	 * 
	 * @param as
	 */
	@Override
	public void updateProperty(AttributeSet as) {
		// Every attribute is read by its plain string name and cast to String, so a non-String
		// value raises ClassCastException. A missing attribute resets the field to empty instead
		// of keeping the old value.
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

		if (as.getAttribute("text") != null)
			this.setText((String) as.getAttribute("text"));
		else
			this.setText("");
		if (as.getAttribute("link") != null)
			this.setLink((String) as.getAttribute("link"));
		else
			this.setLink("");
		if (as.getAttribute("vlink") != null)
			this.setVlink((String) as.getAttribute("vlink"));
		else
			this.setVlink("");
		if (as.getAttribute("alink") != null)
			this.setAlink((String) as.getAttribute("alink"));
		else
			this.setAlink("");
		// Margins are stored as plain text; nothing here checks that they are numbers.
		if (as.getAttribute("topmargin") != null)
			this.setTopmargin((String) as.getAttribute("topmargin"));
		else
			this.setTopmargin("");
		if (as.getAttribute("leftmargin") != null)
			this.setLeftmargin((String) as.getAttribute("leftmargin"));
		else
			this.setLeftmargin("");

	}

	/**
	 * 通过当前属性获取属性
	 * 
	 * @param sourceAttrs
	 * @return MutableAttributeSet
	 */
	@Override
	public MutableAttributeSet getAttr(AttributeSet sourceAttrs) {
		// Copies the source set, so the caller's set is left unchanged and its other attributes
		// carry over into the result. Each non-empty field is then written and each empty one
		// removed, so clearing a property drops that attribute. Standard attributes use
		// HTML.Attribute keys, while topmargin and leftmargin use plain string keys.
		MutableAttributeSet attr = new SimpleAttributeSet(sourceAttrs);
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
		// set text
		if (!this.text.equals(""))
			attr.addAttribute(HTML.Attribute.TEXT, text);
		else
			attr.removeAttribute(HTML.Attribute.TEXT);
		// set link
		if (!this.link.equals(""))
			attr.addAttribute(HTML.Attribute.LINK, link);
		else
			attr.removeAttribute(HTML.Attribute.LINK);
		// set vlink
		if (!this.vlink.equals(""))
			attr.addAttribute(HTML.Attribute.VLINK, vlink);
		else
			attr.removeAttribute(HTML.Attribute.VLINK);
		// set alink
		if (!this.alink.equals(""))
			attr.addAttribute(HTML.Attribute.ALINK, alink);
		else
			attr.removeAttribute(HTML.Attribute.ALINK);
		// set topmargin
		if (!this.topmargin.equals(""))
			attr.addAttribute("topmargin", this.topmargin);
		else
			attr.removeAttribute("topmargin");
		// set leftmargin
		if (!this.leftmargin.equals(""))
			attr.addAttribute("leftmargin", this.leftmargin);
		else
			attr.removeAttribute("leftmargin");
		// The result is a new set; applying it to a document is left to the caller.
		return attr;
	}
}
