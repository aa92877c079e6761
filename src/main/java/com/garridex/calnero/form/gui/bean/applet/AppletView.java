/*
 * Represents an applet element as a bean whose on-screen form is a DragObject showing the applet
 * icon, sized by width and height. updateProperty reads a lower-cased attribute set, such as the
 * one PropertyTableModel builds. It copies the values into the fields, turns align keywords into
 * localized labels and gathers "paramvalue*" attributes into one param string. getAttr goes the
 * other way. It copies a given attribute set, drops its "paramvalue*" entries and writes HTML
 * attributes back from the fields, including the align keyword and the split param string.
 * getComponent always returns the same drag object, which updateProperty resizes.
 */
package com.garridex.calnero.form.gui.bean.applet;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.DragObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

public class AppletView extends AbstractBeanComponent {

    /**
     * Starting size in pixels for width, height and the drag icon.
     */
    private static final int DEFAULT_WIDTH = 20;
    private static final int DEFAULT_HEIGHT = 20;
    private Image fImage;
    private boolean bLoading;
    private Container fContainer;
    private Rectangle fBounds;
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    private String hspace = "";
    private String vspace = "";
    /**
     * Holds the localized label, not the HTML keyword; getAttr maps it back.
     */
    private String align = "";
    /**
     * HTML align keyword derived from align, and set only inside getAttr.
     */
    private String alignModel = "";
    private String code = "";
    private String codebase = "";
    /**
     * Parameters in the form "name:value;name:value", which updateProperty builds and getAttr
     * splits.
     */
    private String param = "";
    /**
     * Field initializers run in textual order, so width and height already hold 20 here.
     * updateProperty later resizes this object.
     */
    DragObject drag = new DragObject(new ImageIcon(getImage()), width, height);

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setHspace(String hspace) {
        this.hspace = hspace;
    }

    public String getHspace() {
        return hspace;
    }

    public void setVspace(String vspace) {
        this.vspace = vspace;
    }

    public String getVspace() {
        return vspace;
    }

    public void setCode(String aCode) {
        this.code = aCode;
    }

    public String getCode() {
        return code;
    }

    public void setCodebase(String aCodebase) {
        this.codebase = aCodebase;
    }

    public String getCodebase() {
        return codebase;
    }

    public void setParam(String aParam) {
        this.param = aParam;
    }

    public String getParam() {
        return param;
    }

    public void setAlign(String aAlign) {
        this.align = aAlign;
    }

    public String getAlign() {
        return align;
    }

    public String createSource() {
        // Always the same fixed 20x20 markup, whatever the current fields hold.
        StringBuffer sourceBuffer = new StringBuffer("<applet width = \"20\" height = \"20\"></applet>");
        return sourceBuffer.toString();
    }

    /**
     * Only keys that are present change code, codebase, width, height, hspace and vspace. align is
     * reset when its key is absent, param is rewritten on every call, and the drag object is
     * resized at the end.
     */
    public void updateProperty(AttributeSet attributeSet) {
        // Keys are expected in lower case, as PropertyTableModel.setValueAt produces them. A width
        // or height that is not an integer, such as a percentage, keeps the previous value.
        if (attributeSet.getAttribute("code") != null) {
            setCode((String) attributeSet.getAttribute("code"));
        }
        if (attributeSet.getAttribute("codebase") != null) {
            setCodebase((String) attributeSet.getAttribute("codebase"));
        }
        if (attributeSet.getAttribute("width") != null) {
            try { setWidth(Integer.parseInt((String) attributeSet.getAttribute("width"))); } catch (NumberFormatException e) { }
        }
        if (attributeSet.getAttribute("height") != null) {
            try { setHeight(Integer.parseInt((String) attributeSet.getAttribute("height"))); } catch (NumberFormatException e) { }
        }
        if (attributeSet.getAttribute("align") != null) {
            String align = (String) attributeSet.getAttribute("align");
            // Accepts either the localized label or the HTML keyword and stores the label in both
            // cases; for example, "right" stores the I18N.1 label. An unmatched value leaves align
            // unchanged.
            if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.0")) || align.equals("left")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.0"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.1")) || align.equals("right")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.1"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.2")) || align.equals("top")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.2"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.3")) || align.equals("texttop")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.3"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.4")) || align.equals("middle")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.4"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.5")) || align.equals("absmiddle")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.5"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.6")) || align.equals("baseline")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.6"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.7")) || align.equals("bottom")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.7"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.8")) || align.equals("absbottom")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.8"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.9")) || align.equals("center")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.9"));
            } else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.10")) || align.equals("")) {
                setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.10"));
            }
        } else {
            // With no align key, align becomes the I18N.10 label, which getAttr turns into removal
            // of ALIGN.
            setAlign(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.10"));
        }
        if (attributeSet.getAttribute("hspace") != null) {
            setHspace((String) attributeSet.getAttribute("hspace"));
        }
        if (attributeSet.getAttribute("vspace") != null) {
            setVspace((String) attributeSet.getAttribute("vspace"));
        }
        if (attributeSet.getAttribute("param") != null) {
            setParam((String) attributeSet.getAttribute("param"));
        }else {
            // Without a "param" key, the parameter string is rebuilt from "paramvalue*<name>"
            // attributes as "name:value;name:value". Example: paramvalue*a=1 and paramvalue*b=""
            // give "a:1;b". The 11 in substring is the length of "paramvalue*".
            MutableAttributeSet attr = new SimpleAttributeSet(attributeSet);
            // Names come from the original set, while values are read from the copy attr.
            Enumeration attrNames = attributeSet.getAttributeNames();
            String va = "";
            String na;
            String value[];
            while (attrNames.hasMoreElements()) {
                na = attrNames.nextElement().toString();
                int dex = na.indexOf("paramvalue*");
                if (dex != -1) {
                    value = new String[2];
                    value[0] = na.substring(dex + 11);
                    value[1] = (String) attr.getAttribute(na);
                    va = va + value[0];
                    if(!value[1].equals("")) {
                        va = va + ":" + value[1];
                    }
                    // A ";" is added whenever any further attribute name remains, of any kind. A
                    // trailing ";" then yields an empty token, which getAttr's StringTokenizer
                    // skips.
                    if(attrNames.hasMoreElements()) {
                        va += ";";
                    }
                }
            }
            setParam(va);
        }
        // Keeps the icon component's size in step with the updated width and height.
        drag.setSize(width, height);
	}

	/**
	 * Loads AppletIcon.gif as a classpath resource. It also runs during field initialization to
	 * build drag.
	 */
	public Image getImage() {
		String image = "/com/garridex/calnero/form/gui/bean/icons/AppletIcon.gif";
		URL imageFile = AppletView.class.getResource(image);
		return Toolkit.getDefaultToolkit().createImage(imageFile);
	}

	public Component getComponent() {
		return drag;
	}

	/**
	 * Works on a new SimpleAttributeSet built from the argument, so the given set itself is not
	 * modified.
	 */
	public MutableAttributeSet getAttr(final AttributeSet attributeSet) {
		final MutableAttributeSet attr = new SimpleAttributeSet(attributeSet);
 		Enumeration attrNames = attributeSet.getAttributeNames();
 		String na;
 		int dex;
		// Enumerates the original set while removing from the copy, so the set being enumerated is
		// never changed. Every name containing "paramvalue*" is dropped before param re-adds its
		// entries.
		while (attrNames.hasMoreElements()) {
			na = attrNames.nextElement().toString();
			dex = na.indexOf("paramvalue*");
			if (dex != -1) {
				attr.removeAttribute(na);
			}
		}

		// Maps the stored localized label back to an HTML align keyword. The I18N.10 label clears
		// alignModel, so the ALIGN attribute is removed. When align is blank, the
		// ALIGN attribute is left untouched.
		if (!(align == null || align.trim().length() <= 0)) {
			if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.0"))) {
				alignModel = "left";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.1"))) {
				alignModel = "right";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.2"))) {
				alignModel = "top";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.3"))) {
				alignModel = "texttop";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.4"))) {
				alignModel = "middle";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.5"))) {
				alignModel = "absmiddle";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.6"))) {
				alignModel = "baseline";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.7"))) {
				alignModel = "bottom";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.8"))) {
				alignModel = "absbottom";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.9"))) {
				alignModel = "center";
			} else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.bean.applet", "I18N.10"))) {
				alignModel = "";
			}
			
			// An empty keyword removes ALIGN. A label that matches none of the eleven keeps
			// whatever keyword alignModel held from an earlier call.
			if (!alignModel.equals("")) {
				attr.addAttribute(HTML.Attribute.ALIGN, alignModel);
			} else
				attr.removeAttribute(HTML.Attribute.ALIGN);
		}

		// An empty code, codebase, hspace or vspace removes its attribute. Width and height are
		// always written.
		if (!code.equals("")) {
			attr.addAttribute(HTML.Attribute.CODE, code);
		} else
			attr.removeAttribute(HTML.Attribute.CODE);

		if (!codebase.equals("")) {
			attr.addAttribute(HTML.Attribute.CODEBASE, codebase);
		} else
			attr.removeAttribute(HTML.Attribute.CODEBASE);

		// Written as a decimal string; for example, 20 becomes "20".
		attr.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(height));

		if (!hspace.equals("")) {
			attr.addAttribute(HTML.Attribute.HSPACE, hspace);
		} else
			attr.removeAttribute(HTML.Attribute.HSPACE);

		if (!vspace.equals("")) {
			attr.addAttribute(HTML.Attribute.VSPACE, vspace);
		} else
			attr.removeAttribute(HTML.Attribute.VSPACE);

		attr.addAttribute(HTML.Attribute.WIDTH, Integer.toString(width));

		if (param != null) {
			// Here param is split as "name:value;…" with a colon, as updateProperty and the
			// parameter dialog build it. An entry without a colon becomes a parameter with an
			// empty value.
			StringTokenizer paras = new StringTokenizer(param, ";");
			int index;
			String para;
			while (paras.hasMoreTokens()) {
				para = paras.nextToken();
				index = para.indexOf(":");
				// For example, "a:1;b" adds paramvalue*a="1" and paramvalue*b="". Only the first
				// colon splits, so "u:x:y" gives the name u and the value "x:y".
				if (index != -1) {
					attr.addAttribute("paramvalue*" + para.substring(0, index),
							para.substring(index + 1));
				} else {
					attr.addAttribute("paramvalue*" + para, "");
				}
			}
		}
		return attr;

	}
}
