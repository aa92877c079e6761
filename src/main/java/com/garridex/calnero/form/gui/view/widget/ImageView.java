/*
 * Shows an HTML img element as a Swing widget in a form editor and converts between its HTML
 * attributes and bean properties. updateProperty reads an AttributeSet into the fields: the source
 * URL, the size, the border, a localized align label and the spacing. getAttr and createSource
 * write those same fields back out, as an attribute set or as img tag text. Whenever imgSource is
 * longer than one trimmed character, paint loads the image and blocks until loading ends; shared
 * pending and missing status icons stand in while no pixels are known, and the border and
 * selection handles are drawn on top. width and height drive all three size getters, and
 * setImageBorder grows them by the border.
 */
package com.garridex.calnero.form.gui.view.widget;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.text.AttributeSet;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;

/**
 * Custom Swing/AWT ImageView for rendering images.
 */
public class ImageView extends Widget implements ImageObserver, Serializable, BeanInterface,
        Dragable {
    /**
     * The status icons are static and shared by every ImageView. loadImageStatusIcons fills them
     * lazily the first time a widget paints without pixels.
     */
    private static Icon sPendingImageIcon;
    private static Icon sMissingImageIcon;
    /**
     * URL that relative src values are resolved against in updateProperty; it is null until
     * setBase is called. With a null base, only an absolute URL spec parses, and otherwise the raw
     * src is kept.
     */
    private URL base;
    private static final int DEFAULT_WIDTH = 32;
    private static final int DEFAULT_HEIGHT = 32;
    private static final int DEFAULT_BORDER = 1;
    private static boolean sIsInc = true;
    private static int sIncRate = 100;
    /**
     * The image being drawn. paint replaces it from imgSource, and imageUpdate sets it to null
     * when loading aborts or fails, which makes the next paint choose the missing icon over the
     * pending one.
     */
    private Image fImage;
    private Container fContainer;
    private Rectangle fBounds;
    private Component fComponent;
    /**
     * paint, createSource and getAttr call trim() on this directly, so it must be set before any
     * of them runs; updateProperty stores "" when src is absent.
     */
    private String imgSource;
    /**
     * Holds the localized label, not the HTML keyword; createSource and getAttr map it back to the
     * keyword.
     */
    private String align;
    private String alt;
    private String lowSrc;
    private String hspace;
    private String vspace;
    private boolean bLoading;
    /**
     * Border thickness in pixels; after setImageBorder it is also included in width and height.
     */
    private int imageBorder;
    private int height;
    private int width;

    /**
     * width and height are still 0 here, so setSize through getPreferredSize gives a 0x0 size
     * until updateProperty or the setters change it.
     */
    public ImageView() {
        super();
        this.setOpaque(true);
        this.setAlignmentX(LEFT_ALIGNMENT);
        this.setSize(this.getPreferredSize());
    }

    public void setBase(URL b) {
        this.base = b;
    }

    /**
     * Compares the lowercased source, so "FILE:" and "HTTP" match, and an https source matches as
     * well.
     */
    private boolean isURL() {
        String src = this.getSource();
        return src.toLowerCase().startsWith("file") || src.toLowerCase().startsWith("http");
    }

    /**
     * Absolute paths are returned unchanged. A relative path gets a "../" prefix unless it already
     * starts with ../ or ..\, and is then placed under the directory named by the system property
     * system.image.path.key. For example, "img/a.gif" with the property set to "/data" becomes
     * "/data/../img/a.gif". With the property unset, the original src is returned.
     */
    private String processSrcPath(String src) {
        String val = src;
        File f = new File(src);
        if (f.isAbsolute()) {
            return src;
        }

        boolean found = false;
        if (!found) {
            if (!src.startsWith("../") && !src.startsWith("..\\")) {
                src = "../" + src;
            }

            File file = new File(src);
            String path = System.getProperty("system.image.path.key");
            if (path != null) {
                file = new File(path, file.getPath());
                val = file.toString();
            }
        }
        return val;
    }

    /**
     * Polls checkImage in a tight loop until all bits or a complete frame are available, and
     * reports ABORT or ERROR as InterruptedException. w and h may be -1 while the size is still
     * unknown.
     */
    private void waitForImage() throws InterruptedException {
        int w = this.fImage.getWidth(this);
        int h = this.fImage.getHeight(this);
        int bits;
        do {
            bits = Toolkit.getDefaultToolkit().checkImage(this.fImage, w, h, this);
            if ((bits & ImageObserver.ABORT) != 0 || (bits & ImageObserver.ERROR) != 0) {
                throw new InterruptedException();
            }
        } while ((bits & (ImageObserver.ALLBITS | ImageObserver.FRAMEBITS)) == 0);
    }

    int getSpace(int axis) {
        return 0;
    }

    /**
     * The three size getters all return width by height, so layout managers cannot stretch or
     * shrink the widget. getMaximumSize ignores any value passed to setMaximumSize.
     */
    public Dimension getMaximumSize() {
        return new Dimension(this.width, this.height);
    }

    public Dimension getPreferredSize() {
        return new Dimension(this.width, this.height);
    }

    public Dimension getMinimumSize() {
        return new Dimension(this.width, this.height);
    }

    /**
     * getWidth and getHeight return -1 while the size is still unknown, so an image that is still
     * loading counts as having no pixels.
     */
    boolean hasPixels(ImageObserver io) {
        return this.fImage != null && this.fImage.getHeight(io) > 0 && this.fImage.getWidth(io) > 0;
    }

    public void paint(Graphics g) {
        // The size based on the image is used only as a holder here; it is overwritten at once
        // with the widget's own width and height for paintFocus.
        Dimension ps = this.getPreferedSize();
        ps.setSize(this.getWidth(), this.getHeight());
        Color sg = g.getColor();
        if (!hasPixels(this)) {
            loadImageStatusIcons(); // Insure icons are loaded first.
            // A null fImage shows the missing icon and any other image shows the pending icon,
            // both over a white rectangle shifted right by half of getHOffset.
            Icon icon = fImage == null ? sMissingImageIcon : sPendingImageIcon;
            if (icon != null) {
                g.setColor(Color.white);
                g.fillRect(getX() + getHOffset() / 2, getY(), getSize().width, this.height);
                g.drawImage(((ImageIcon) icon).getImage(), getX() + getHOffset() / 2, getY(), this);
                g.setColor(sg);
            }
            // Only the missing case also gets a light gray outline, one pixel inside the widget's
            // width and height.
            if (fImage == null) {
                g.setColor(Color.lightGray);
                g.drawRect(getX() + getHOffset() / 2, getY(), getSize().width - 2, this.height - 1);
                g.setColor(sg);
            }
        }
        // The image is fetched again from imgSource on each such paint, and waitForID blocks
        // painting until loading finishes or fails. An interrupt is swallowed and drawing carries
        // on.
        if (imgSource.trim().length() > 1) {
            URL source = null;
            try {
                source = new URL(this.imgSource);
            } catch (MalformedURLException fileUrl) {
            }

            fImage = Toolkit.getDefaultToolkit().getImage(source);
            MediaTracker mt = new MediaTracker(this);
            mt.addImage(fImage, 0);
            try {
                mt.waitForID(0);
            } catch (InterruptedException e) {
            }

            // A dimension of -1 means the image did not load, so nothing is drawn. Otherwise the
            // image is scaled to the width and height minus the border and offset by half of
            // getHOffset on both axes.
            if (fImage.getWidth(this) == -1 || fImage.getHeight(this) == -1) {
                // image is not loaded and maybe some resoure the image cannot be loaded
            } else {
                g.drawImage(fImage, getHOffset() / 2, getHOffset() / 2, getWidth() - imageBorder,
                        getHeight() - imageBorder, this);
            }
        }

        // The border and then the focus marks are drawn after the image, so they sit on top of it.
        if (imageBorder > 0)
            drawBorder(g); // Draw a border if set.

        this.paintFocus(g, (int) ps.getHeight(), (int) ps.getWidth());

    }

    /**
     * When selected, draws a red rectangle of w-2 by h-2 and three 6-pixel black handles:
     * bottom-right corner, middle of the right edge and middle of the bottom edge. For example,
     * w=40 and h=30 puts the handles at (34,24), (34,15) and (20,24).
     */
    protected void paintFocus(Graphics g, int h, int w) {
        if (this.isSelected()) {
            g.setColor(Color.red);
            g.drawRect(0, 0, w - 2, h - 2);
            // Draw handles on the selection rect.
            g.setColor(Color.black);
            g.fillRect(w - 6, h - 6, 6, 6);
            g.fillRect(w - 6, h / 2, 6, 6);
            g.fillRect(w / 2, h - 6, 6, 6);
        }
    }

    /**
     * Notifies this component that more information about an image is available.
     */
    public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
        if (fImage == null || fImage != img) {
            return false; // Disregard all images but the one we're loading.
        }
        if ((infoflags & (ABORT | ERROR)) != 0) {
            fImage = null;
            return false; // Image could not be loaded.
        }
        // Returning true asks AWT for more updates; this stays true until ALLBITS reports that the
        // image is complete.
        return (infoflags & ALLBITS) == 0;
    }

    /**
     * Get status icons from resource file. These icons are displayed while an image is loading and
     * if the image could not be loaded.
     */
    private void loadImageStatusIcons() {
        // Each icon is created at most once. An exception from ViewResource is swallowed and
        // leaves that icon null, and paint then draws no icon.
        try {
            if (sPendingImageIcon == null)
                sPendingImageIcon = new ViewResource().PENDING_IMAGEICON;
            if (sMissingImageIcon == null)
                sMissingImageIcon = new ViewResource().MISSING_IMAGEICON;
        } catch (Exception ex) {
        }
    }

    /* Custom serialization support */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
    }

    private void readObject(ObjectInputStream s) throws ClassNotFoundException,
            IOException {
        s.defaultReadObject();
    }

    /**
     * Draws imageBorder nested one-pixel rectangles, each one pixel further in. For example, a
     * border of 2 on a 34x34 widget with getHOffset 0 draws 32x32 at (0,0) and 30x30 at (1,1).
     */
    private void drawBorder(Graphics g) {
        Color sg = g.getColor();
        g.setColor(Color.black);
        for (int i = 0; i < imageBorder; i++) {
            g.drawRect(i + getHOffset() / 2, i + getHOffset() / 2, this.width - i * 2 - 2,
                    this.height - i * 2 - 2);
        }
        g.setColor(sg);
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public String getAlign() {
        return align;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getAlt() {
        return this.alt;
    }

    public void setLowSrc(String lowSrc) {
        this.lowSrc = lowSrc;
    }

    public String getLowSrc() {
        return this.lowSrc;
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

    /**
     * Reads a classpath resource, found relative to this class, fully into memory in 1 KB chunks
     * and builds an ImageIcon from the bytes. It returns null when the resource is absent or has
     * no bytes; read returns -1 at end of stream, which ends the loop.
     */
    protected Icon makeIcon(String gifFile) throws IOException {

        InputStream resource = ImageView.class.getResourceAsStream(gifFile);
        if (resource == null) {
            return null;
        }
        BufferedInputStream in = new BufferedInputStream(resource);
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte buffer[] = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.flush();
        buffer = out.toByteArray();
        if (buffer.length == 0) {
            return null;
        }
        return new ImageIcon(buffer);
    }

    /**
     * Overrides Component.getHeight and getWidth to return the property values, so painting and
     * layout use the configured size rather than the component's actual bounds.
     */
    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * The setters only store the value; the component is not resized until updateProperty or a
     * caller calls setSize.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSource(String src) {
        this.imgSource = src;
    }

    public String getSource() {
        return this.imgSource;
    }

    /**
     * Computes optimum dimensions to display this image
     */
    public Dimension getPreferedSize() {
        if (fImage != null) {
            ImageIcon icon = new ImageIcon(fImage);

            return new Dimension(icon.getIconWidth() + getHOffset(), icon.getIconHeight());
        }
        return new Dimension(DEFAULT_WIDTH + getHOffset(), DEFAULT_HEIGHT);
    }

    /**
     * Builds the img start tag as text. src is written only when non-blank, and the optional
     * attributes only when non-null and non-blank, while border, width and height are always
     * written. For example, src a.gif, border 1 and 33x33 gives <img src = "a.gif" border = "1"
     * width = "33" height = "33">. A non-blank align that matches none of the ten labels is
     * written as align = "".
     */
    public String createSource() {
        String alignModel = "";
        StringBuffer sourceBuffer = new StringBuffer("<img");
        if (imgSource.trim().length() > 0) {
            sourceBuffer.append(" src = \"" + imgSource + "\"");
        }
        if ((lowSrc != null) && (lowSrc.trim().length() > 0)) {
            sourceBuffer.append(" lowSrc = \"" + lowSrc + "\"");
        }
        if ((alt != null) && (alt.trim().length() > 0)) {
            sourceBuffer.append(" alt = \"" + alt + "\"");
        }
        if ((align != null) && (align.trim().length() > 0)) {
            // Maps the localized label stored for keys I18N.1 to I18N.10 back to its HTML keyword.
            // updateProperty and getAttr hold the same table, so all three must be kept in step.
            if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.1")))
                alignModel = "left";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.2")))
                alignModel = "right";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.3")))
                alignModel = "top";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.4")))
                alignModel = "texttop";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.5")))
                alignModel = "middle";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.6")))
                alignModel = "absmiddle";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.7")))
                alignModel = "baseline";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.8")))
                alignModel = "bottom";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.9")))
                alignModel = "absbottom";
            else if (align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.10")))
                alignModel = "center";
            sourceBuffer.append(" align = \"" + alignModel + "\"");
        }
        if ((hspace != null) && (hspace.trim().length() > 0)) {
            sourceBuffer.append(" hspace = \"" + hspace + "\"");
        }
        if ((vspace != null) && (vspace.trim().length() > 0)) {
            sourceBuffer.append(" vspace = \"" + vspace + "\"");
        }
        sourceBuffer.append(" border = \"" + String.valueOf(imageBorder) + "\"");
        sourceBuffer.append(" width = \"" + String.valueOf(width) + "\"");
        sourceBuffer.append(" height = \"" + String.valueOf(height) + "\">");
        return sourceBuffer.toString();
    }

    public Component getComponent() {
        return this;
    }

    public HTML.Tag getTag() {
        return HTML.Tag.IMG;
    }

    /**
     * Attributes missing from the set leave their fields unchanged, except that src is reset to ""
     * and align to the I18N.0 label. border, width and height go through Integer.parseInt, so a
     * non-numeric value throws NumberFormatException. Because border is applied before width and
     * height, explicit values replace the amount the border added: border="2" width="40"
     * height="30" ends at 40x30.
     */
    public void updateProperty(AttributeSet attr) {
        // src attribute
        if (attr.isDefined("src")) {
            String s = (String) attr.getAttribute("src");
            // Absolute file paths become a "file:" URI string; other values are resolved against
            // base.
            File file = new File(s);
            if (file.isAbsolute()) {
                // Absolute file paths are turned into a "file:" URL string by converting them.
                // Relative ones are resolved against base.
                s = file.toURI().toString();
                this.setSource(s);
            } else {
                URL source = null;
                try {
                    source = new URL(base, s);
                } catch (MalformedURLException fileUrl) {
                }
                // If the URL cannot be built, source stays null and the src is kept as given.
                this.setSource(source != null ? source.toString() : s);
            }
        } else {
            // A missing src becomes the empty string, which keeps imgSource non-null for the
            // trim() calls elsewhere.
            setSource("");
        }
        // lowSrc attribute
        if (attr.getAttribute("lowsrc") != null) {
            this.setLowSrc((String) attr.getAttribute("lowsrc"));
        }
        // alt attribute
        if (attr.getAttribute("alt") != null) {
            this.setAlt((String) attr.getAttribute("alt"));
        }
        // border attribute
        if (attr.getAttribute("border") != null) {
            this.setImageBorder(Integer.parseInt((String) attr.getAttribute("border")));
        }
        // width attribute
        if (attr.getAttribute("width") != null) {
            this.setWidth(Integer.parseInt((String) attr.getAttribute("width")));
        }
        // height attribute
        if (attr.getAttribute("height") != null) {
            this.setHeight(Integer.parseInt((String) attr.getAttribute("height")));
        }
        // align attribute
        if (attr.getAttribute("align") != null) {
            String align_temp = (String) attr.getAttribute("align");
            // Accepts either the localized label or the HTML keyword and always stores the
            // localized label; an empty value maps to the I18N.0 label. A value that matches none
            // of them leaves the previous align in place.
            if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.1"))
                    || align_temp.equals("left")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.1"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.2"))
                    || align_temp.equals("right")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.2"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.3"))
                    || align_temp.equals("top")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.3"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.4"))
                    || align_temp.equals("texttop")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.4"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.5"))
                    || align_temp.equals("middle")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.5"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.6"))
                    || align_temp.equals("absmiddle")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.6"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.7"))
                    || align_temp.equals("baseline")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.7"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.8"))
                    || align_temp.equals("bottom")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.8"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.9"))
                    || align_temp.equals("absbottom")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.9"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.10"))
                    || align_temp.equals("center")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.10"));
            } else if (align_temp.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.0"))
                    || align_temp.equals("")) {
                this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.0"));
            }
        } else {
            this.setAlign(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.0"));
        }
        // hspace attribute
        if (attr.getAttribute("hspace") != null) {
            this.setHspace((String) attr.getAttribute("hspace"));
        }
        // vspace attribute
        if (attr.getAttribute("vspace") != null) {
            this.setVspace((String) attr.getAttribute("vspace"));
        }

        // setSize runs only when at least one dimension differs from the 32 by 32 default. The
        // maximum is then set to twice the height.
        if ((this.getWidth() != DEFAULT_WIDTH) || (this.getHeight() != DEFAULT_HEIGHT)) {
            this.setSize(this.getWidth(), this.getHeight());
        }
        this.setMaximumSize(new Dimension(this.getWidth(), this.getHeight() * 2));

    }

    /**
     * Gets the Java 2D image
     */
    public Image getImage() {
        return null;
    }

    /**
     * Adds the border to the current width and height on every call, so repeated calls add up.
     * Starting from 32x32, setImageBorder(2) gives 34x34, and a second call with 2 gives 36x36. It
     * is also the bean setter for the border property.
     */
    public void setImageBorder(int border) {
        this.imageBorder = border;
        this.width = this.width + border;
        this.height = this.height + border;
    }

    public int getImageBorder() {
        return imageBorder;
    }

    /**
     * Works on a copy of the given set, which is returned while the input set stays as it was.
     * Each optional string attribute is added when non-blank and removed otherwise, and align is
     * converted back to its HTML keyword. border, width and height are always written as decimal
     * strings.
     */
    public MutableAttributeSet getAttr(AttributeSet a) {
        MutableAttributeSet ia = new SimpleAttributeSet(a);
        if (imgSource.trim().length() > 0) {
            ia.addAttribute(HTML.Attribute.SRC, imgSource);
        } else {
            ia.removeAttribute(HTML.Attribute.SRC);
        }
        if ((lowSrc != null) && (lowSrc.trim().length() > 0)) {
            ia.addAttribute(HTML.Attribute.LOWSRC, lowSrc);
        } else {
            ia.removeAttribute(HTML.Attribute.LOWSRC);
        }

        if ((alt != null) && (alt.trim().length() > 0)) {
            ia.addAttribute(HTML.Attribute.ALT, alt);

        } else {
            ia.removeAttribute(HTML.Attribute.ALT);
        }
        String alignModel = "";
        if ((align != null) && (align.trim().length() > 0)) {
            if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.1")))
                alignModel = "left";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.2")))
                alignModel = "right";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.3")))
                alignModel = "top";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.4")))
                alignModel = "texttop";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.5")))
                alignModel = "middle";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.6")))
                alignModel = "absmiddle";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.7")))
                alignModel = "baseline";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.8")))
                alignModel = "bottom";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.9")))
                alignModel = "absbottom";
            else if (this.align.equals(I18NTools.getString("com.garridex.calnero.form.gui.view.widget", "I18N.10")))
                alignModel = "center";
            ia.addAttribute(HTML.Attribute.ALIGN, alignModel);
        } else {
            ia.removeAttribute(HTML.Attribute.ALIGN);
        }
        if ((hspace != null) && (hspace.trim().length() > 0)) {
            ia.addAttribute(HTML.Attribute.HSPACE, hspace);

        } else {
            ia.removeAttribute(HTML.Attribute.HSPACE);
        }

        if ((vspace != null) && (vspace.trim().length() > 0)) {
            ia.addAttribute(HTML.Attribute.VSPACE, vspace);

        } else {
            ia.removeAttribute(HTML.Attribute.VSPACE);
        }
        ia.addAttribute(HTML.Attribute.BORDER, Integer.toString(imageBorder));
        ia.addAttribute(HTML.Attribute.WIDTH, Integer.toString(width));
        ia.addAttribute(HTML.Attribute.HEIGHT, Integer.toString(height));
        return ia;
    }

    public int getDragWeight() {
        return 3;
    }

    public int getUpdateMode() {
        return 0;
    }

}
