/*
 * Form-designer bean for a file-upload field. At design time it shows a single button, reads its
 * settings from an AttributeSet and exposes them as bean properties. On export it writes a
 * flowbean block of JSP and JavaScript. updateProperty normalizes incoming attributes, applies
 * defaults and routes the save path through setSourceFileName. createSource builds its text from
 * literals and from localized strings fetched at the moment it runs.
 */
package com.garridex.calnero.form.gui.bean.data;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;
import com.garridex.calnero.form.gui.view.widget.FormButton;

import java.awt.Component;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;

public class UploadFileComponent extends AbstractBeanComponent {
    private String data;
    private String fileSaveName;
    private String fileSavePath;
    /**
     * Upload limit. updateProperty sets it to 10000000 when the attribute is missing, empty or not
     * an integer, and otherwise stores the parsed value as given, negatives included.
     */
    private int maxFileSize;
    /**
     * updateProperty sets this to true for any flag attribute other than the exact string "false".
     */
    private boolean flag;

    /**
     * One button exists per component instance, and getComponent relabels and returns this same
     * object on every call.
     */
    FormButton button = new FormButton(I18NTools.getString(
            "com.garridex.calnero.form.gui.bean.data",
            "I18N.59") + "...");

    /**
     * Concatenates the export text line by line. The first scriptlet declares the upload
     * parameters with fixed values, then derives filePath by turning every slash into a backslash
     * and appending a backslash unless one already ends the path; for example, "a/b" becomes
     * "a\b\". The script's test function trims spaces, newlines and carriage returns from the file
     * field. If nothing is left, it alerts, refocuses the field and returns false, and onsubmit
     * uses that false to cancel the post.
     */
    public String createSource() {
        String src =
                "<flowbean classname=\"com.garridex.calnero.form.gui.bean.data.UploadFileComponent\">\n";
        src += "<%\n";
        src += "String data = \"\"; \n";
        src += "String fileSaveName = \"\"; \n";
        src += "String fileSavePath = \"\"; \n";
        src += "String maxFileSize = \"10000000\"; \n";
        src += "String flag = \"false\"; \n";
        src += "String filePath = \"\"; \n";
        src += "if(fileSavePath.endsWith(\"\\\\\") || fileSavePath.endsWith(\"/\"))\n";
        src += " filePath=fileSavePath.replace('/','\\\\');\n";
        src += "else\n";
        src += " filePath=fileSavePath.replace('/','\\\\') + \"\\\\\";\n";
        src += "%>\n";
        src += "<script language=\"JavaScript\">\n";
        src += "function strTrim(str)\n";
        src += "{\n";
        src += "for(nindex=0;nindex<str.length;nindex++)\n";
        src += "{\n";
        src += "cCheck= str.charAt(nindex);\n";
        src += "if( (cCheck!=' ') && (cCheck!='\\n') && (cCheck!='\\r') ) break;\n";
        src += "}\n";
        src += "str = str.substr(nindex,str.length-nindex);\n";
        src += "for(oindex=str.length-1;oindex>=0;oindex--)\n";
        src += "{\n";
        src += "cCheck = str.charAt(oindex);\n";
        src += "if( (cCheck!=' ') && (cCheck!='\\n') && (cCheck!='\\r') ) break;\n";
        src += "}\n";
        src += "str = str.substr(0,oindex+1);\n";
        src += "return str;\n";
        src += "}\n";
        src += "function test()\n";
        src += "{\n";
        src += "var zp = strTrim(document.form.file.value);\n";
        src += "if(zp== \"\")\n";
        src += "{\n";
        // The alert text is inserted when the source is generated, so the exported page carries
        // whatever language I18NTools returned at that moment.
        src += "alert( \"" + I18NTools.getString(
                "com.garridex.calnero.form.gui.bean.data", "I18N.60") +
                "\" );\n";
        src += "document.form.file.focus();\n";
        src += "return false;\n";
        src += "}\n";
        src += "return true;\n";
        src += "}\n";
        src += "</script>\n";
        src += "<%\n";
        // The form posts multipart data and passes the scriptlet variables data, fileSaveName,
        // filePath, maxFileSize and flag to the upload handler as query parameters.
        src +=
                "out.println(\"<form method='POST' name='form' ENCTYPE='multipart/form-data' action='/calnero/client/form/uploadfileput.jsp?correlativeDataName=\"+data+\"&fileName=\"+fileSaveName+\"&serverDirectory=\"+filePath+\"&maxFileSize=\"+maxFileSize+\"&wFlag=\"+flag+\"' onsubmit='return test()'>\");\n";
        src += "out.println(\"<div align='center'>\");\n";
        src += "out.println(\"<center>\");\n";
        src +=
                "out.println(\"<table border='1' bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' width='64%' height='16'>\");\n";
        src += "out.println(\"<tr>\");\n";
        src +=
                "out.println(\"<th width='32%' align='center' height='1'>\");\n";
        src += "out.println(\"<p align='right'><b>" +
                I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                    "I18N.59") + "</b></th>\");\n";
        src +=
                "out.println(\"<td width='68%' align='center' height='1'>\");\n";
        src +=
                "out.println(\"<p align='left'><input type=FILE name='file'>" +
                I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.61") +
                "<input type='submit' value='" + I18NTools.getString("com.garridex.calnero.form.gui.bean.data", "I18N.62") +
                "' name='B3'></td>\");\n";
        src += "out.println(\"</tr>\");\n";
        src += "out.println(\"</table>\");\n";
        src += "out.println(\"</center>\");\n";
        src += "out.println(\"</div>\");\n";
        src += "out.println(\"</form>\");\n";
        src += "%>\n";
        src += "</flowbean>";
        return src;
    }


    public void setData(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public void setFileSaveName(String fileSaveName) {
        this.fileSaveName = fileSaveName;
    }

    public String getFileSaveName() {
        return fileSaveName;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setMaxFileSize(int maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public int getMaxFileSize() {
        return maxFileSize;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }


    /**
     * Resets the label before returning, so each call shows the text I18NTools returns at that
     * time.
     */
    public Component getComponent() {
        button.setLabelValue(I18NTools.getString("com.garridex.calnero.form.gui.bean.data",
                                                 "I18N.59") + "...");
        return button;
    }

    /**
     * Every property is overwritten on each call, and a missing attribute resets its property
     * instead of keeping the old value. Attribute values are cast to String, so a non-String value
     * throws ClassCastException.
     */
    public void updateProperty(AttributeSet set) {
        if (set.getAttribute("data") != null)
            this.setData((String) set.getAttribute("data"));
        else
            this.setData("");

        // fileSaveName is kept only when data is empty. When data names something, the save name
        // is cleared whatever the attribute holds.
        if (data.equals(""))
            if (set.getAttribute("filesavename") != null)
                this.setFileSaveName((String) set.
                                       getAttribute("filesavename"));
            else
                this.setFileSaveName("");
        else
            this.setFileSaveName("");

        // The stored path is the normalized form returned by setSourceFileName, not the raw
        // attribute.
        if (set.getAttribute("filesavepath") != null)
            this.setFileSavePath(setSourceFileName((String)set.getAttribute("filesavepath")));
        else
            this.setFileSavePath("");

        // A missing, empty or non-numeric value falls back to 10000000. For example, "abc" throws
        // NumberFormatException in parseInt, and the catch stores 10000000.
        if (set.getAttribute("maxfilesize") != null) {
            if (!set.getAttribute("maxfilesize").equals("")) {
                try {
                    this.setMaxFileSize(Integer.parseInt(
                            (String) set.getAttribute("maxfilesize")));
                } catch (NumberFormatException ex) {
                    this.setMaxFileSize(10000000);
                }
            } else {
                this.setMaxFileSize(10000000);
            }
        } else {
            this.setMaxFileSize(10000000);
        }

        if (set.getAttribute("flag") != null) {
            // Any value other than exactly "false" counts as true, so "no" or "FALSE" both set the
            // flag.
            if (!set.getAttribute("flag").equals("false"))
                this.setFlag(true);
            else
                this.setFlag(false);
        } else {
            this.setFlag(false);
        }
    }


    public String setSourceFileName(String sourceFileName) {
        StringBuffer temp = new StringBuffer();
        String str = "";
        StringTokenizer tokenizer = new StringTokenizer(sourceFileName, "\\");
        int count = tokenizer.countTokens();
        if (count < 2)
            return sourceFileName;
        if (count >= 2) {
            // Appends every token but the last followed by a doubled separator, then the last
            // token bare, so no separator trails the result.
            for (int i = 0; i < count - 1; i++) {
                temp.append(tokenizer.nextToken());
                temp.append("\\\\");
            }
            temp.append(tokenizer.nextToken());
            // Trimming applies only to the rebuilt path, so it removes whitespace only before the
            // first token and after the last.
            str = temp.toString().trim();
        }
        return str;
    }
}
