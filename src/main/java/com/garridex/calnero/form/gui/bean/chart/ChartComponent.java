/*
 * Holds a chart's settings as bean properties and turns them into a JSP page that draws a sample
 * chart image. The settings are fonts for three text groups, a title, two axis labels, a rotation
 * flag and an origin, and updateProperty fills them from an attribute set. createSource wraps the
 * page in a flowbean element that names this class. The page drives a session-scoped Chart bean:
 * it reads size, color, format and flags from request parameters, loads fixed sample rows, builds
 * the chart and streams the image bytes. The settings are copied into the page as literals when
 * createSource runs, so later setter calls do not change text that was already generated.
 */
package com.garridex.calnero.form.gui.bean.chart;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.text.AttributeSet;

/**
 * Bean component whose properties are read only by createSource; getImage supplies its icon, and
 * comp is a stand-alone button created at construction.
 */
public class ChartComponent extends AbstractBeanComponent {

	/**
	 * Face, style and size for the first font group; the generated page maps the style name to an
	 * int from 0 to 3 and parses the size back from text.
	 */
	private String fontAFace = "";
	private String fontAStyle = "Normal";
	private int fontASize = 10;

	/**
	 * Second font group; its mapped style and parsed size are passed to setFontTitre in the
	 * generated page.
	 */
	private String fontTitreFace = "";
	private String fontTitreStyle = "Normal";
	private int fontTitreSize = 12;

	/**
	 * Third font group; its face is passed to setFontLegend in the generated page.
	 */
	private String fontLegendFace = "";
	private String fontLegendStyle = "Normal";
	private int fontLegendSize = 12;
	/**
	 * Title and axis texts; createSource escapes them with jspString before placing them inside
	 * quoted literals.
	 */
	private String titleName = "";
	private String xDefine = "";
	private String yDefine = "";

	/**
	 * Written into the page as the text "true" or "false".
	 */
	private boolean rotation = false;
	/**
	 * Origin of the plot; default 40, 50. The page receives both values as strings and parses them
	 * back with Integer.parseInt before calling setOrigine.
	 */
	private int oX = 40;
	private int oY = 50;
	/**
	 * Package-private AWT component; the constructor sets it to a button labelled CHART.
	 */
	Component comp = null;

	public ChartComponent() {
		super();

		// A fresh button is made for each instance, so no two components share one.
		comp = new JButton("CHART");

	}

	private void getInputData() {
	}

	/**
	 * Escapes text so it can sit inside a double-quoted Java string literal in the scriptlet, and
	 * returns "" for null. Backslashes are doubled first; otherwise the backslashes added for
	 * quotes would be doubled again. Example: a"b\ becomes a\"b\\, and a line break becomes the
	 * two characters \n.
	 */
	private static String jspString(String s) {
		if (s == null)
			return "";
		return s.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\r", "\\r").replace("\n", "\\n");
	}

	/**
	 * Builds the flowbean source: a JSP page that renders a sample chart
	 * image from request parameters.
	 */
	public String createSource() {
		// All page text is built in this one buffer, in page order; the returned string is the
		// whole flowbean element.
		StringBuffer src = new StringBuffer();

		src.append("<flowbean classname=\"com.garridex.calnero.form.gui.bean.chart.ChartComponent\"");
		src.append(">\n");
		src.append("\n");

		// The page directive declares GBK for the page itself, although the response is later
		// reset and given an image content type.
		src.append("<%@ page contentType=\"text/html; charset=GBK\" %> \n");
		// The Chart bean has session scope, so one instance is reused across requests in the same
		// session; its state is not tied to a single request.
		src.append(
				"<jsp:useBean id=\"chartBean\" scope=\"session\" class=\"com.garridex.calnero.form.gui.bean.support.chart.Chart\" />\n");
		src.append(
				"<%                                                                                                          \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.0")+"\n");
		// Each setting becomes a String local in the scriptlet. Strings go through jspString so
		// quotes or line breaks in the values cannot end the literal early.
		src.append("String fontAFace = \"" + jspString(fontAFace) + "\"; \n");
		src.append("String fontAStyle = \"" + jspString(fontAStyle) + "\"; \n");
		// Int fields are written as quoted decimal text; for example fontASize 10 becomes "10",
		// and the page later recovers it with Integer.parseInt.
		src.append("String fontASize = \"" + fontASize + "\"; \n");
		src.append("String fontTitreFace = \"" + jspString(fontTitreFace) + "\"; \n");
		src.append("String fontTitreStyle = \"" + jspString(fontTitreStyle) + "\"; \n");
		src.append("String fontTitreSize = \"" + fontTitreSize + "\"; \n");
		src.append("String fontLegendFace = \"" + jspString(fontLegendFace) + "\"; \n");
		src.append("String fontLegendStyle = \"" + jspString(fontLegendStyle) + "\"; \n");
		src.append("String fontLegendSize = \"" + fontLegendSize + "\"; \n");
		src.append("String titleName = \"" + jspString(titleName) + "\"; \n");
		src.append("String xDefine = \"" + jspString(xDefine) + "\"; \n");
		src.append("String yDefine = \"" + jspString(yDefine) + "\"; \n");
		src.append("String rotation = \"" + rotation + "\"; \n");
		src.append("String oX = \"" + oX + "\"; \n");
		src.append("String oY = \"" + oY + "\"; \n");

		// Locals that are filled from request parameters in the block that follows.
		src.append("    int iW, iH   ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.1")+"\n");
		src.append("    int iColor   ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.2")+"\n");
		src.append("    int iPres    ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.3")+". "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.4")+"...                                         \n");
		src.append("    boolean bLegend  ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.5")+"\n");
		src.append("    boolean bBullet  ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.6")+"\n");
		src.append("    String sFormat   ; // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.7")+"(gif/png)                                                              \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.8")+"\n");
		src.append(
				"    String t = null ;                                                                                       \n");
		// Width defaults to 600 and height to 500 when the parameter is absent. Text that is not a
		// number throws NumberFormatException when the page runs.
		src.append(
				"    t = request.getParameter(\"width\") ;                                                                     \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        iW = 600 ;                                                                                          \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        iW = java.lang.Integer.parseInt(t) ;                                                                \n");
		src.append(
				"                                                                                                            \n");
		src.append(
				"    t = request.getParameter(\"height\") ;                                                                    \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        iH = 500 ;                                                                                          \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        iH = java.lang.Integer.parseInt(t) ;                                                                \n");
		src.append(
				"                                                                                                            \n");
		// The color is parsed as hexadecimal; for example "ff0000" gives 16711680. An absent
		// parameter gives -1, which is passed unchanged to setBkColor.
		src.append(
				"    t = request.getParameter(\"color\") ;                                                                     \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        iColor =-1 ;                                                                                       \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        iColor = java.lang.Integer.parseInt(t, 16) ;                                                        \n");
		src.append(
				"                                                                                                            \n");
		// Defaults to 1 when absent, and is later passed to setPress.
		src.append(
				"    t = request.getParameter(\"pres\") ;                                                                      \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        iPres = 1 ;                                                                                         \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        iPres = java.lang.Integer.parseInt(t) ;                                                             \n");
		src.append(
				"                                                                                                            \n");
		// Only "png", ignoring case, selects PNG; any other value, or no value, gives "gif". For
		// example "PNG" becomes "png" and "jpg" becomes "gif".
		src.append(
				"    t = request.getParameter(\"format\") ;                                                                    \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        sFormat =\"gif\" ;                                                                                   \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        sFormat = t.equalsIgnoreCase(\"png\") ? \"png\" : \"gif\" ;                                            \n");
		src.append(
				"                                                                                                            \n");
		// The flag is true only when the value equals "on" ignoring case, which is what an HTML
		// checkbox sends by default. An absent parameter gives false.
		src.append(
				"    t = request.getParameter(\"bLegend\") ;                                                                   \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        bLegend = false ;                                                                                   \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        bLegend = t.equalsIgnoreCase(\"on\") ;                                                                \n");
		src.append(
				"                                                                                                            \n");
		// Same rule as bLegend: the flag is true only for "on", ignoring case.
		src.append(
				"    t = request.getParameter(\"bBullet\") ;                                                                   \n");
		src.append(
				"    if (t == null)                                                                                          \n");
		src.append(
				"        bBullet = false ;                                                                                   \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        bBullet = t.equalsIgnoreCase(\"on\") ;                                                                \n");
		src.append(
				"                                                                                                            \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.9")+"\n");
		// init receives the size before any font, column or row setup; every later call configures
		// the bean that init prepared.
		src.append(
				"    chartBean.init(iW, iH) ;                                                                                     \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.10")+"\n");
		// Style names map to ints: Normal gives 0, Heavy 1, Italic 2, and Heavy and Italic 3.
		// compareTo is case-sensitive, so only exact matches count, and any other name keeps the
		// initial 0.
		src.append("int aStyle = 0;//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.11")+"\n");
		src.append("if (fontAStyle.compareTo(\"Normal\") == 0) {\n");
		src.append("aStyle = 0;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Heavy\") == 0) {\n");
		src.append("aStyle = 1;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Italic\") == 0) {\n");
		src.append("aStyle = 2;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Heavy and Italic\") == 0) {\n");
		src.append("aStyle = 3;\n");
		src.append("}\n");
		// The same name-to-int mapping applied to fontTitreStyle.
		src.append("int titreStyle = 0; //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.12")+"X,Y"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.13")+"\n");
		src.append("if (fontTitreStyle.compareTo(\"Normal\") == 0) {\n");
		src.append("titreStyle = 0;\n");
		src.append("}\n");
		src.append("if (fontTitreStyle.compareTo(\"Heavy\") == 0) {\n");
		src.append("titreStyle = 1;\n");
		src.append("}\n");
		src.append("if (fontTitreStyle.compareTo(\"Italic\") == 0) {\n");
		src.append("titreStyle = 2;\n");
		src.append("}\n");
		src.append("if (fontTitreStyle.compareTo(\"Heavy and Italic\") == 0) {\n");
		src.append("titreStyle = 3;\n");
		src.append("}\n");
		src.append("int legendStyle = 0; //"+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.14")+"\n");
		src.append("if (fontAStyle.compareTo(\"Normal\") == 0) {\n");
		src.append("legendStyle = 0;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Heavy\") == 0) {\n");
		src.append("legendStyle = 1;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Italic\") == 0) {\n");
		src.append("legendStyle = 2;\n");
		src.append("}\n");
		src.append("if (fontAStyle.compareTo(\"Heavy and Italic\") == 0) {\n");
		src.append("legendStyle = 3;\n");
		src.append("}\n");
		// Sizes reach the bean as ints parsed from the string locals written above.
		src.append(
				"    chartBean.setFontA(fontAFace, aStyle, Integer.parseInt(fontASize)) ;                                                                          \n");
		src.append(
				"    chartBean.setFontTitre(fontTitreFace ,titreStyle,Integer.parseInt(fontTitreSize)) ;                                                                      \n");
		src.append(
				"    chartBean.setFontLegend(fontLegendFace, legendStyle,Integer.parseInt(fontTitreSize)) ;                                                                     \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.15")+"\n");
		// Declares three data columns. Each addCol then takes a column index from 0 to 2, a color
		// int and a localized label. Each addRow below carries three values to match.
		src.append(
				"    chartBean.setCol(3) ;                                                                                          \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.16")+"\n");
		src.append(
				"    chartBean.addCol(0, 55255, \""+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.17")+"\") ;                                                                         \n");
		src.append(
				"    chartBean.addCol(1, 255,   \""+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.18")+"\") ;                                                                        \n");
		src.append(
				"    chartBean.addCol(2, 202,   \""+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.19")+"\") ;                                                                    \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.20")+"\n");
		// The title and the two axis labels come from the bean's properties as they were when
		// createSource ran, not from the request.
		src.append(
				"    chartBean.setTitle(titleName ) ;                                                    \n");
		src.append(
				"    chartBean.setLegend(xDefine, yDefine);                                                         \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.21")+"\n");
		src.append(
				"    chartBean.setRotate(Boolean.getBoolean(rotation));                                                                                    \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.22")+"\n");
		// Receives the hex-parsed request color, or -1 when none was given.
		src.append(
				"    chartBean.setBkColor( iColor );                                                                                \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.23")+"\n");
		// Each row is one semicolon-separated string: a localized label, then three values, one
		// per column set by setCol(3). The sample data is fixed in the page and does not depend on
		// request parameters.
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.24")+". ; 25 ; 32 ; 39 ;\");                                   \n");
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.25")+". ; 15 ; 21 ; 27 ;\");                                   \n");
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.26")+". ; 21 ; 21 ; 45 ;\");                                   \n");
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.27")+". ; 16 ; 14 ; 32 ;\");                                   \n");
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.28")+". ; 12 ; 16 ; 23 ;\");                                   \n");
		src.append("    chartBean.addRow(\" "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.29")+". ; 15 ; 29 ; 23 ;\");                                   \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.30")+"\n");
		// The origin strings are parsed back to ints here. setXPress receives the two checkbox
		// flags and a constant false.
		src.append(
				"    chartBean.setPress(iPres);                                                                                     \n");
		src.append(
				"    chartBean.setOrigine(Integer.parseInt(oX),Integer.parseInt(oY)) ;                                                                                \n");
		src.append(
				"    chartBean.setXPress(bLegend,bBullet,false);                                                                    \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.31")+"\n");
		// build runs only after size, fonts, columns, rows and options are all set.
		src.append(
				"    chartBean.build(true) ;                                                                                        \n");
		src.append(
				"                                                                                                            \n");
		// reset discards anything already buffered, such as whitespace from the page's template
		// text, before the image headers and binary bytes are written. The content type and
		// filename suffix both follow sFormat, for example image/png and Ti3.png.
		src.append(
				"    response.reset();                                                                                       \n");
		src.append(
				"    response.setContentType(\"image/\" + sFormat );                                                           \n");
		src.append(
				"    response.addHeader(\"Content-Disposition\",\"filename=Ti3.\" + sFormat);                                    \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.32")+"\n");
		// The argument to getImage follows sFormat: 1 for png and 0 for gif.
		src.append(
				"    if (sFormat.equalsIgnoreCase(\"png\"))                                                                    \n");
		src.append(
				"        response.getOutputStream().write(chartBean.getImage(1));                                                   \n");
		src.append(
				"    else                                                                                                    \n");
		src.append(
				"        response.getOutputStream().write(chartBean.getImage(0));                                                   \n");
		src.append(
				"                                                                                                            \n");
		// flushBuffer sends the written bytes and headers to the client before the bean is
		// cleared.
		src.append(
				"    response.flushBuffer();                                                                                 \n");
		src.append(
				"                                                                                                            \n");
		src.append("    // "+I18NTools.getString("com.garridex.calnero.form.gui.bean.chart","I18N.33")+"\n");
		// clear runs last, after the image is sent. Because the bean is session-scoped, its state
		// would otherwise remain on the same instance for the session's next request.
		src.append(
				"    chartBean.clear() ;                                                                                            \n");
		src.append("%>                                                                                                          \n");

		src.append("</flowbean>\n");

		return src.toString();
	}

	/**
	 * Loads the icon from a classpath resource under the package root. Each call makes a new Image
	 * through the default Toolkit, which may load the picture lazily rather than at once.
	 */
	public java.awt.Image getImage() {
		String image = "/com/garridex/calnero/form/gui/bean/icons/ChartComponent.gif";
		URL imageFile = ChartComponent.class
				.getResource(image);
		Image editImage = Toolkit.getDefaultToolkit()
				.createImage(imageFile);
		return editImage;
	}

	/**
	 * Reads each attribute by its lowercase key and stores toString().toLowerCase() of it, so text
	 * settings end up lowercase; for example a titlename of Sales is stored as sales. The steps
	 * run in order. A missing key makes getAttribute return null, and toString then throws; a
	 * non-numeric size throws NumberFormatException. Either error stops the remaining setters,
	 * keeps the values already set, and is printed rather than rethrown.
	 */
	public void updateProperty(AttributeSet as) {
		try {
			setFontAFace(
					as.getAttribute("fontaface").toString().toLowerCase());
			setFontASize(Integer.parseInt(
					as.getAttribute("fontasize").toString().toLowerCase()));
			setFontAStyle(
					as.getAttribute("fontastyle").toString().toLowerCase());
			setFontLegendFace(
					as.getAttribute("fontlegendface").toString().toLowerCase());
			setFontLegendSize(Integer.parseInt(as.getAttribute("fontlegendsize")
					.toString().toLowerCase()));
			setFontLegendStyle(
					as.getAttribute("fontlegendstyle").toString().toLowerCase());
			setFontTitreFace(
					as.getAttribute("fonttitreface").toString().toLowerCase());
			setFontTitreSize(Integer.parseInt(
					as.getAttribute("fonttitresize").toString().toLowerCase()));
			setFontTitreStyle(
					as.getAttribute("fonttitrestyle").toString().toLowerCase());
			// Rotation is true only for the text true in any case, since it is lowercased first;
			// for example TRUE gives true and yes gives false.
			if (as.getAttribute("rotation").toString().toLowerCase()
					.compareTo("true") == 0)
				setRotation(true);
			else
				setRotation(false);
			// Both origin values must be decimal integers; the first failure skips every setter
			// after it.
			setOX(Integer
					.parseInt(as.getAttribute("ox").toString().toLowerCase()));
			setOY(Integer
					.parseInt(as.getAttribute("oy").toString().toLowerCase()));
			// The title and axis texts are lowercased like the font fields before createSource
			// escapes them.
			setTitleName(
					as.getAttribute("titlename").toString().toLowerCase());
			setXDefine(as.getAttribute("xdefine").toString().toLowerCase());
			setYDefine(as.getAttribute("ydefine").toString().toLowerCase());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Accessors store and return values without checks. A null string set here is written into the
	 * page as "" by jspString.
	 */
	public String getFontAFace() {
		return fontAFace;
	}

	public void setFontAFace(String fontAFace) {
		this.fontAFace = fontAFace;
	}

	public int getFontASize() {
		return fontASize;
	}

	/**
	 * Sizes are not range-checked; createSource writes any int as is, including zero or negative
	 * values.
	 */
	public void setFontASize(int fontASize) {
		this.fontASize = fontASize;
	}

	public String getFontAStyle() {
		return fontAStyle;
	}

	public void setFontAStyle(String fontAStyle) {
		this.fontAStyle = fontAStyle;
	}

	public String getFontLegendFace() {
		return fontLegendFace;
	}

	public void setFontLegendFace(String fontLegendFace) {
		this.fontLegendFace = fontLegendFace;
	}

	public int getFontLegendSize() {
		return fontLegendSize;
	}

	public void setFontLegendSize(int fontLegendSize) {
		this.fontLegendSize = fontLegendSize;
	}

	public String getFontLegendStyle() {
		return fontLegendStyle;
	}

	public void setFontLegendStyle(String fontLegendStyle) {
		this.fontLegendStyle = fontLegendStyle;
	}

	public String getFontTitreFace() {
		return fontTitreFace;
	}

	public void setFontTitreFace(String fontTitreFace) {
		this.fontTitreFace = fontTitreFace;
	}

	public int getFontTitreSize() {
		return fontTitreSize;
	}

	public void setFontTitreSize(int fontTitreSize) {
		this.fontTitreSize = fontTitreSize;
	}

	public String getFontTitreStyle() {
		return fontTitreStyle;
	}

	public void setFontTitreStyle(String fontTitreStyle) {
		this.fontTitreStyle = fontTitreStyle;
	}

	/**
	 * Boolean accessor; createSource writes the value as the text true or false.
	 */
	public boolean isRotation() {
		return rotation;
	}

	public void setRotation(boolean rotation) {
		this.rotation = rotation;
	}

	/**
	 * The origin accessors hold plain ints that createSource writes as decimal text.
	 */
	public int getOX() {
		return oX;
	}

	public void setOX(int oX) {
		this.oX = oX;
	}

	public int getOY() {
		return oY;
	}

	public void setOY(int oY) {
		this.oY = oY;
	}

	/**
	 * The title and axis setters store the text without escaping; createSource escapes it only
	 * when it builds the page.
	 */
	public String getTitleName() {
		return titleName;
	}

	public void setTitleName(String titleName) {
		this.titleName = titleName;
	}

	public String getXDefine() {
		return xDefine;
	}

	public void setXDefine(String xDefine) {
		this.xDefine = xDefine;
	}

	public String getYDefine() {
		return yDefine;
	}

	public void setYDefine(String yDefine) {
		this.yDefine = yDefine;
	}
}
