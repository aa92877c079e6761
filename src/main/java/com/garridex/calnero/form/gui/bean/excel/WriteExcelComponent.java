/*
 * Holds the settings of a form-designer bean that exports a two-dimensional data set to an Excel
 * sheet, and turns those settings into JSP source that drives a runtime writer bean. Settings
 * arrive either one at a time through the getters and setters, as a property sheet uses them, or
 * in bulk from an attribute set through updateProperty. createSource then reads every field and
 * embeds it in the generated scriptlet. The style and layout fields are text made of
 * comma-separated key=value pairs, with "#" separating repeated entries, and the generated code
 * passes them unparsed to the runtime writer.
 */
package com.garridex.calnero.form.gui.bean.excel;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;

public class WriteExcelComponent extends AbstractBeanComponent {
	/**
	 * Names a String[][] variable that must exist in the generated page; it is emitted unquoted,
	 * so it is evaluated there as a Java expression.
	 */
	private String dataName = "dataResult";

	/**
	 * Backslashes are already doubled because createSource pastes this value inside a Java string
	 * literal, so at page run time the default reads as c:\JavaExcel.xls.
	 */
	private String excelPathName = "c:\\\\JavaExcel.xls";

	//主标题样式
	private String mainTitleStyle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.0") + ",row=1,col=2,fontsize=18,bold=true,fontcolor=black";
	//第2标题样式
	private String subMainTitleStyle = "row=2,fontsize=13,bold=true,fontcolor=black";
	//第2标题信息
	private String subMainTitle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.1") + ",col=1 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.2") + ",col=2 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.3") + ",col=3";
	//table表头样式
	private String tableTitleStyle = "row=3,fontsize=10,bold=true,fontcolor=black";
	//column表头分类
	private String columnInfo = "col=1,arrayid=0,width=8,displayinfo=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.4") + "1 # col=2,arrayid=1,width=20,displayinfo=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.4") + "2";

	private String footInfoStyle = "fontsize=13,bold=true,fontcolor=black";

	private String footInfo = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.5") + ",col=1#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.6") + ",col=2#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.7") + ",col=3 ";

	/**
	 * The default equals the string that createSource compares against, so a bean that never
	 * changes this writes to the file at excelPathName instead of streaming to the response.
	 */
	private String outType=I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.8");

	/**
	 * 读取属性
	 */
	public void updateProperty(AttributeSet params) {
		// Every key is optional and is the lowercase form of a field name; an absent key keeps the
		// current value, so the defaults above survive a partial attribute set.
		if (params.getAttribute("dataname") != null) {
			this.dataName = params.getAttribute("dataname").toString();
		}
		if(params.getAttribute("excelpathname")!=null){
			// Only this route escapes the path; setExcelPathName stores its argument unchanged.
			this.excelPathName=setSourceFileName(params.getAttribute("excelpathname").toString());
		}
		if (params.getAttribute("maintitlestyle") != null) {
			this.mainTitleStyle = params.getAttribute("maintitlestyle").toString();
		}
		if (params.getAttribute("submaintitlestyle") != null) {
			this.subMainTitleStyle = params.getAttribute("submaintitlestyle").toString();
		}
		if (params.getAttribute("submaintitle") != null) {
			this.subMainTitle = params.getAttribute("submaintitle").toString();
		}
		if (params.getAttribute("tabletitlestyle") != null) {
			this.tableTitleStyle = params.getAttribute("tabletitlestyle").toString();
		}
		if (params.getAttribute("columninfo") != null) {
			this.columnInfo = params.getAttribute("columninfo").toString();
		}
		if (params.getAttribute("footinfostyle") != null) {
			this.footInfoStyle = params.getAttribute("footinfostyle").toString();
		}
		if (params.getAttribute("footinfo") != null) {
			this.footInfo = params.getAttribute("footinfo").toString();
		}
		if (params.getAttribute("outtype") != null) {
			this.outType = params.getAttribute("outtype").toString();
		}
	}
	/**
	 * Doubles each backslash separator so the path survives being placed in a generated Java
	 * string literal. StringTokenizer drops empty tokens, so runs of backslashes collapse: both
	 * c:\dir\a.xls and c:\\dir\\a.xls yield three tokens and become c:\\dir\\a.xls, which makes
	 * repeated calls harmless. With fewer than two tokens, such as a bare file name or an empty
	 * string, the input comes back untouched and untrimmed; otherwise leading and trailing
	 * backslashes are lost.
	 */
	public String setSourceFileName(String sourceFileName) {
		StringBuffer temp = new StringBuffer();
	    String result = "";
	    StringTokenizer tokenizer = new StringTokenizer(sourceFileName, "\\");
	    int count = tokenizer.countTokens();
	    if (count < 2)
	      return sourceFileName;
	    if (count >= 2) {
	      for (int i = 0; i < count - 1; ++i) {
	        temp.append(tokenizer.nextToken());
	        temp.append("\\\\");
	      }
	      // The last token is appended without a trailing separator.
	      temp.append(tokenizer.nextToken());
	      result = temp.toString().trim();
	    }
	    return result;
	}

	/**
	 * Wraps JSP in a flowbean element naming this class. The scriptlet declares one local per
	 * field, passes them to the WriteExcel instance through its setters, and then branches on
	 * outType at page run time: the matching value sets the file path and writes to disk, and any
	 * other value streams the workbook as a download. Quoted fields are inserted verbatim, so they
	 * must not contain a double quote or a single unescaped backslash.
	 */
	public String createSource() {
		String reResult = "";
		reResult = "<flowbean classname=\"com.garridex.calnero.form.gui.bean.excel.WriteExcelComponent\"";
		reResult = reResult + ">\n";
		reResult = reResult
				+ "<jsp:useBean id=\"outputExcel\"  class=\"com.garridex.calnero.form.gui.bean.support.excel.WriteExcel\" />\n";
		reResult += "<%\n";

		// Left unquoted because dataName names an expression in the page.
		reResult += "String[][] dataName = " + this.dataName + "; \n";
		reResult += "String excelPathName = \"" + this.excelPathName + "\"; \n";
		reResult += "String mainTitleStyle = \"" + this.mainTitleStyle + "\"; \n";
		reResult += "String subMainTitleStyle = \"" + this.subMainTitleStyle + "\"; \n";

		reResult += "String subMainTitle = \"" + this.subMainTitle + "\"; \n";
		reResult += "String tableTitleStyle = \"" + this.tableTitleStyle + "\"; \n";
		reResult += "String columnInfo = \"" + this.columnInfo + "\"; \n";
		reResult += "String footInfoStyle = \"" + this.footInfoStyle + "\"; \n";
		reResult += "String footInfo = \"" + this.footInfo + "\"; \n";
		reResult += "String outType = \"" + this.outType + "\"; \n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.9") + "\n";
		reResult += "outputExcel.setOutData(dataName);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.10") + "\n";
		reResult += "outputExcel.setMainTitleStyle(mainTitleStyle);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.11") + "\n";
		reResult += "outputExcel.setSubMainTitleStyle(subMainTitleStyle);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.12") + "1" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.13") + "2" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.14") + "...\n";
		reResult += "outputExcel.setSubMainTitle(subMainTitle);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.15") + "\n";
		reResult += "outputExcel.setTableTitleStyle(tableTitleStyle);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.16") + "...\n";
		reResult += "outputExcel.setColumnInfo(columnInfo);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.17") + "\n";
		reResult += "outputExcel.setFootInfoStyle(footInfoStyle);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.18") + "1" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.13") + "2" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.14") + "...\n";
		reResult += "outputExcel.setFootInfo(footInfo);\n";
		// The comparison text is looked up now and fixed into the page, using the same key as the
		// outType default; the test ignores case.
		reResult += "if (outType.equalsIgnoreCase(\""+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.8")+"\")) {\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.19") + "Excel" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.20") + "\n";
		reResult += "outputExcel.setExcelPathName(excelPathName);\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.21") + "Excel" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.22") + "\n";
		reResult += "boolean reval=outputExcel.writeExcel();\n";
		reResult += "} else {";

		// The scriptlet is closed and reopened around the page import directives, which cannot sit
		// inside a scriptlet; the else block stays open across the gap.
		reResult += "%>\n";
		reResult+="<%@ page import=\"com.garridex.calnero.api.client.*\" %>\n";
		reResult+="<%@ page import=\"com.garridex.calnero.api.util.*\" %>\n";
		reResult+="<%@ page import=\"com.garridex.calnero.util.dbrmi.*\" %>\n";
		reResult+="<%@ page import=\"com.garridex.calnero.api.web.*\" %>\n";
		reResult += "<%\n";


		reResult += "response.setContentType(\"application/octet-stream\");\n";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.23") + "\n";
		// The download name is the main title plus .xls; its bytes in the platform default charset
		// are re-read as ISO-8859-1 so that each byte passes through the header unchanged.
		reResult+="String  outFileName=new String((outputExcel.getMainTitle()+\".xls\").getBytes(),\"iso8859-1\");\n";
		reResult+="response.setHeader(\"Content-Disposition\", \"filename=\\\"\"+outFileName+\"\\\"\");";
		reResult += "//" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.21") + "Excel" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel", "I18N.22") + "\n";
		// Content type and disposition are set before this write, because headers cannot change
		// once the body has been committed.
		reResult += "boolean reval=outputExcel.writeExcel(response.getOutputStream());\n";
		reResult += "response.setHeader(\"Pragma\",\"No-cache\");\n";
		reResult += "response.getOutputStream().close();\n";
		// Closes the else block opened in the branch above.
		reResult += "}";

		reResult += "%>\n";
		reResult = reResult + "</flowbean>";
		return reResult;
	}

	/**
	 * Loads the designer icon from an absolute classpath location on each call.
	 */
	public Image getImage() {
		String image="/com/garridex/calnero/form/gui/bean/icons/exceleditor.gif";
        URL imageFile=WriteExcelComponent.class.getResource(image);
        return Toolkit.getDefaultToolkit().createImage(imageFile);
	}

	public String getTableTitleStyle() {
		return tableTitleStyle;
	}

	public String getSubMainTitleStyle() {
		return subMainTitleStyle;
	}

	public void setTableTitleStyle(String tableTitleStyle) {
		this.tableTitleStyle = tableTitleStyle;
	}

	public void setSubMainTitleStyle(String subMainTitleStyle) {
		this.subMainTitleStyle = subMainTitleStyle;
	}

	public void setSubMainTitle(String subMainTitle) {
		this.subMainTitle = subMainTitle;
	}
	public void setMainTitleStyle(String mainTitleStyle) {
		this.mainTitleStyle = mainTitleStyle;
	}

	public void setFootInfoStyle(String footInfoStyle) {
		this.footInfoStyle = footInfoStyle;
	}
	public void setFootInfo(String footInfo) {
		this.footInfo = footInfo;
	}
	public void setExcelPathName(String excelPathName) {
		this.excelPathName = excelPathName;
	}
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}
	public String getDataName() {
		return this.dataName;
	}
	public String getExcelPathName() {
		return this.excelPathName;
	}
	public String getFootInfo() {
		return this.footInfo;
	}
	public String getFootInfoStyle() {
		return this.footInfoStyle;
	}
	public String getMainTitleStyle() {
		return this.mainTitleStyle;
	}
	public String getSubMainTitle() {
		return this.subMainTitle;
	}
	public String getColumnInfo(){
		return this.columnInfo;
	}
	public void setColumnInfo(String columnInfo){
		this.columnInfo=columnInfo;
	}

	public String getOutType() {
		return outType;
	}

	public void setOutType(String outType) {
		this.outType = outType;
	}

}
