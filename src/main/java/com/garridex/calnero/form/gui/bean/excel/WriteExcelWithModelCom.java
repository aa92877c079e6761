/*
 * Holds the settings of a bean component that puts a two-dimensional string array into an Excel
 * sheet built from a model workbook, and turns those settings into a JSP fragment. updateProperty
 * fills the fields from an attribute set, and the setters fill them from a property sheet.
 * createSource reads every field back and emits scriptlet code that configures a
 * WriteExcelWithModel bean, then calls either writeExcel() or writeExcel on the response stream.
 * Path fields are stored with doubled backslashes so they can be pasted into Java string literals.
 */
package com.garridex.calnero.form.gui.bean.excel;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;

public class WriteExcelWithModelCom extends AbstractBeanComponent {

    /**
     * Emitted without quotes as the right-hand side of a String[][] declaration, so it must be a
     * Java expression, such as a variable name, that exists in the generated JSP.
     */
    private String dataName = "dataResult";
    /**
     * The source literal holds four backslashes, so the runtime value holds two. Emitted inside
     * quotes, it becomes a literal for c:\JavaExcel.xls, which is the same doubled form that
     * setSourceFileName produces.
     */
    private String excelPathName = "c:\\\\JavaExcel.xls";
    private String modelFilePath = "c:\\\\ExcelModel.xls";
    /**
     * Style values are comma-separated key=value pairs, and the title text itself comes from a
     * localized resource.
     */
    private String mainTitleStyle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.0") 
        + ",row=1,col=2,fontsize=18,bold=true,fontcolor=black";
    private String subMainTitleStyle = "row=2,fontsize=13,bold=true,fontcolor=black";
    /**
     * Several subtitles are separated by '#', and each one carries its own name and col pair.
     */
    private String subMainTitle = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.1") + ",col=1 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.2") + ",col=2 # name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.3") + ",col=3";
    /**
     * Kept as text, because it is emitted inside quotes and passed to setStartRow as a String.
     */
    private String startRow = "4";
    /**
     * Each '#'-separated entry pairs a sheet column (col) with an arrayid value.
     */
    private String columnInfo = "col=1,arrayid=0#col=2,arrayid=1";
    private String footInfoStyle = "fontsize=13,bold=true,fontcolor=black";
    private String footInfo = "name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.5") + ",col=1#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.6") + ",col=2#name=" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.7") + ",col=3 ";
    /**
     * The default is the same resource string that the generated JSP compares outType against, so
     * a new bean takes the write-to-file branch until outtype is changed.
     */
    private String outType = I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.8");

    /**
     * Only attributes present in params overwrite a field; missing keys keep the default or an
     * earlier value. Keys are the lowercase field names. The two path values are re-escaped
     * through setSourceFileName, and every other value is stored as given.
     */
    public void updateProperty(AttributeSet params) {
        if (params.getAttribute("dataname") != null) {
            dataName = params.getAttribute("dataname").toString();
        }
        if (params.getAttribute("excelpathname") != null) {
            excelPathName = setSourceFileName(params.getAttribute("excelpathname").toString());
        }
        if (params.getAttribute("startrow") != null) {
            startRow = params.getAttribute("startrow").toString();
        }
        if (params.getAttribute("modelfilepath") != null) {
            modelFilePath = setSourceFileName(params.getAttribute("modelfilepath").toString());
        }
        if (params.getAttribute("maintitlestyle") != null) {
            mainTitleStyle = params.getAttribute("maintitlestyle").toString();
        }
        if (params.getAttribute("submaintitlestyle") != null) {
            subMainTitleStyle = params.getAttribute("submaintitlestyle").toString();
        }
        if (params.getAttribute("submaintitle") != null) {
            subMainTitle = params.getAttribute("submaintitle").toString();
        }
        if (params.getAttribute("columninfo") != null) {
            columnInfo = params.getAttribute("columninfo").toString();
        }
        if (params.getAttribute("footinfostyle") != null) {
            footInfoStyle = params.getAttribute("footinfostyle").toString();
        }
        if (params.getAttribute("footinfo") != null) {
            footInfo = params.getAttribute("footinfo").toString();
        }    
        if (params.getAttribute("outtype") != null) {
            outType = params.getAttribute("outtype").toString();
        }
    }

    /**
     * Rejoins backslash-separated pieces with a doubled backslash, for example c:\data\out.xls
     * gives the tokens c:, data and out.xls (count 3), which become c:\\data\\out.xls.
     * StringTokenizer skips empty tokens, so an already doubled path splits into the same three
     * tokens and comes back unchanged, and repeated calls give the same result. A leading or
     * trailing backslash produces no token, so it is not kept.
     */
    public String setSourceFileName(String sourceFileName) {
        StringBuffer temp = new StringBuffer();
        String str = "";
        StringTokenizer tokenizer = new StringTokenizer(sourceFileName, "\\");
        int count = tokenizer.countTokens();
        // With zero or one token there is no separator to double, so the input is returned as it
        // is, without trimming; for example c:\ yields the single token c: and is returned
        // unchanged.
        if (count < 2) {
            return sourceFileName;
        }
        else if (count >= 2) {
            // Only the first count - 1 tokens get a separator after them, so the result never ends
            // in one.
            for (int i = 0; i < count - 1; i++) {
                temp.append(tokenizer.nextToken());
                temp.append("\\\\");
            }
            temp.append(tokenizer.nextToken());
            str = temp.toString().trim();
        }
        return str;
    }
    
    /**
     * Style, title and footer values are escaped for the Java string literal; the remaining field
     * values are spliced in unescaped, so a double quote in a path ends the literal early and the
     * JSP will not compile.
     */
    public String createSource(){
        String reResult = "";
        reResult = "<flowbean classname=\"com.garridex.calnero.form.gui.bean.excel.WriteExcelWithModelCom\"";
        reResult += ">\n";
        reResult += "<jsp:useBean id=\"outputExcel\"  class=\"com.garridex.calnero.form.gui.bean.support.excel.WriteExcelWithModel\" />\n";
        reResult += "<%\n";
        reResult += "String[][] dataName = " + dataName + "; \n";
        // The path fields depend on the doubled backslashes from setSourceFileName, because a
        // single backslash inside this literal would be read as an escape sequence when the JSP is
        // compiled.
        reResult += "String excelPathName = \""+excelPathName + "\"; \n";
        reResult += "String modelFilePath = \"" + modelFilePath + "\"; \n";
        reResult += "String mainTitleStyle = \"" + escapeJava(mainTitleStyle) + "\"; \n";
        reResult += "String subMainTitleStyle = \"" + escapeJava(subMainTitleStyle) + "\"; \n";
        reResult += "String subMainTitle = \"" + escapeJava(subMainTitle) + "\"; \n";
        reResult += "String startRow = \"" + startRow + "\"; \n";
        reResult += "String columnInfo = \"" + columnInfo + "\"; \n";
        reResult += "String footInfoStyle = \"" + escapeJava(footInfoStyle) + "\"; \n";
        reResult += "String footInfo = \"" + escapeJava(footInfo) + "\"; \n";
        reResult += "String outType = \"" + outType + "\"; \n";
        
        
        // Every setter call in the generated code is preceded by a localized // line; these lines
        // only document the JSP and have no effect when it runs.
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.37")+"\n";
        reResult += "outputExcel.setOutData(dataName);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.38")+"\n";
        reResult += "outputExcel.setModelFilePath(modelFilePath);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.10")+"\n";
        reResult += "outputExcel.setMainTitleStyle(mainTitleStyle);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.11")+"\n";
        reResult += "outputExcel.setSubMainTitleStyle(subMainTitleStyle);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.12")+"1"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.13")+"2"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.14")+"...\n";
        reResult += "outputExcel.setSubMainTitle(subMainTitle);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.39")+"\n";
        reResult += "outputExcel.setStartRow(startRow);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.40")+"...\n";
        reResult += "outputExcel.setColumnInfo(columnInfo);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.17")+"\n";
        reResult += "outputExcel.setFootInfoStyle(footInfoStyle);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.18")+"1"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.13")+"2"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.14")+"...\n"; 
        reResult += "outputExcel.setFootInfo(footInfo);\n";
        // This compares against resource I18N.8, the same value as outType's default, and ignores
        // case. Only this branch passes excelPathName to the bean and calls writeExcel() without a
        // stream.
        reResult += "if (outType.equalsIgnoreCase(\"" + I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.8") + "\")) {\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.19")+"Excel"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.20")+"\n";
        reResult += "outputExcel.setExcelPathName(excelPathName);\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.21")+"Excel"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.22")+"\n";
        reResult += "boolean reval=outputExcel.writeExcel();\n";
        // The else branch closes the scriptlet to emit page import directives and then reopens it.
        // Directives apply to the whole page, so placing them inside the brace does not make them
        // conditional.
        reResult += "} else {";
        reResult += "%>\n";
        reResult += "<%@ page import=\"com.garridex.calnero.api.client.*\" %>\n";      
        reResult += "<%@ page import=\"com.garridex.calnero.api.util.*\" %>\n";
        reResult += "<%@ page import=\"com.garridex.calnero.util.dbrmi.*\" %>\n";
        reResult += "<%@ page import=\"com.garridex.calnero.api.web.*\" %>\n";
        reResult += "<%\n";
        reResult += "response.setContentType(\"application/octet-stream\");\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.23")+"\n";
        // The download name is the main title plus .xls. Its bytes are taken in the platform
        // default charset and reread as ISO-8859-1, so the header carries those raw bytes.
        reResult += "String  outFileName=new String((outputExcel.getMainTitle()+\".xls\").getBytes(),\"iso8859-1\");\n";
        reResult += "response.setHeader(\"Content-Disposition\", \"filename=\\\"\"+outFileName+\"\\\"\");\n";
        reResult += "//"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.21")+"Excel"+I18NTools.getString("com.garridex.calnero.form.gui.bean.excel","I18N.22")+"\n";
        reResult += "boolean reval=outputExcel.writeExcel(response.getOutputStream());\n";
        reResult += "response.setHeader(\"Pragma\",\"No-cache\");\n";
        reResult += "response.getOutputStream().close();\n";
        reResult += "}";
        reResult += "%>\n";
        // Closes the flowbean element opened at the start, whose classname attribute names this
        // class.
        reResult += "</flowbean>";
        return reResult;
    }
    
    /**
     * Loads the icon as a classpath resource next to the compiled classes rather than from the
     * file system.
     */
    public java.awt.Image getImage(){
        String image="/com/garridex/calnero/form/gui/bean/icons/excelmodeleditor.gif";
        java.net.URL imageFile = WriteExcelWithModelCom.class.getResource(image);
        return java.awt.Toolkit.getDefaultToolkit().createImage(imageFile);
    }
    
    public String getSubMainTitleStyle() {
        return subMainTitleStyle;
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
        return dataName;
    }

    public String getExcelPathName() {
        return excelPathName;
    }

    public String getFootInfo() {
        return footInfo;
    }

    public String getFootInfoStyle() {
        return footInfoStyle;
    }

    public String getMainTitleStyle() {
        return mainTitleStyle;
    }

    public String getSubMainTitle() {
        return subMainTitle;
    }

    public String getColumnInfo() {
        return columnInfo;
    }

    public void setColumnInfo(String columnInfo) {
        this.columnInfo = columnInfo;
    }

    public String getModelFilePath() {
        return modelFilePath;
    }

    public void setModelFilePath(String modelFilePath) {
        this.modelFilePath = modelFilePath;
    }

    public String getStartRow() {
        return startRow;
    }

    public void setStartRow(String startRow) {
        this.startRow = startRow;
    }

    public String getOutType() {
        return outType;
    }

    public void setOutType(String outType) {
        this.outType = outType;
    }
}
