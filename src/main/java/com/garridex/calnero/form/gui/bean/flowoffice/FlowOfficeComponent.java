/*
 * Holds the settings of an office-document launcher bean and turns them into an HTML fragment. The
 * fragment contains an object element, a startOffice script that passes those settings to that
 * object as one command line, and a button that runs the script. The settings come in through the
 * bean setters or through updateProperty, which reads them from a text AttributeSet. The path
 * setters double every backslash, and createSource escapes each value with jsString before putting
 * it into the script. The result depends only on the current field values, so createSource can be
 * called repeatedly after any sequence of updates.
 */
package com.garridex.calnero.form.gui.bean.flowoffice;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.AbstractBeanComponent;

import java.awt.Image;
import java.util.StringTokenizer;

import javax.swing.text.AttributeSet;

public class FlowOfficeComponent extends AbstractBeanComponent {
    /**
     * Kept in the doubled-backslash form built by setSourceFileName; the empty default yields an
     * empty SourceFileName entry in the command line.
     */
    private String sourceFileName = "";
    private String savedFileName = "";
    /**
     * The flags are kept as the strings "true" or "false", not booleans, because they are written
     * into script text as strings.
     */
    private String readOnly = "false";
    private String trackRevisions = "false";
    private String downLoad = "false";
    /**
     * Free text appended as is, after a space, to the end of the command line; it is stored
     * trimmed, and the literal text null is stored as empty.
     */
    private String customParams = "";
    private String userName = "";

    public FlowOfficeComponent() {
    }

    /**
     * Splits on backslashes and rejoins with two backslashes. For example, the Java value
     * c:\downloads\test.doc gives the tokens c:, downloads and test.doc, and is stored as
     * c:\\downloads\\test.doc. StringTokenizer drops empty tokens, so an input that already has
     * doubled backslashes gives the same result, and leading or trailing backslashes disappear.
     */
    public void setSourceFileName(String sourceFileName) {
        StringBuffer temp = new StringBuffer();
        String str = "";
        /**设置源文件的路径，把单个的\变为两个\,尽管他已经是两个\\了*/
        StringTokenizer tokenizer = new StringTokenizer(sourceFileName, "\\");
        int count = tokenizer.countTokens();
        // With no separator, or with only one non-empty segment (for example test.doc or
        // \test.doc), the value is stored untrimmed and exactly as given, including any lone
        // backslash.
        if (count < 2) {
            this.sourceFileName = sourceFileName;
            return;
        } else if (count >= 2) {
            // Appends every token except the last with a separator after it, so the separator
            // count is one less than the token count; trim then applies only to this joined form.
            for (int i = 0; i < count - 1; i++) {
                temp.append(tokenizer.nextToken());
                temp.append("\\\\");
            }
            temp.append(tokenizer.nextToken());
            str = temp.toString().trim();
            this.sourceFileName = str;
            return;
        } else {
            this.sourceFileName = sourceFileName;
        }

    }

    public String getSourceFileName() {
        return sourceFileName;
    }

    /**
     * Uses the same tokenize-and-rejoin rule as setSourceFileName, with the same handling of
     * single-segment values.
     */
    public void setSavedFileName(String savedFileName) {
        StringBuffer temp = new StringBuffer();
        String str = "";
        /**设置保存文件的路径，把单个的\变为两个\\*/
        StringTokenizer tokenizer = new StringTokenizer(savedFileName, "\\");
        int count = tokenizer.countTokens();
        if (count < 2) {
            this.savedFileName = savedFileName;
            return;
        } else if (count >= 2) {
            for (int i = 0; i < count - 1; i++) {
                temp.append(tokenizer.nextToken());
                temp.append("\\\\");
            }
            temp.append(tokenizer.nextToken());
            str = temp.toString().trim();
            this.savedFileName = str;
            return;
        } else {
            this.savedFileName = savedFileName;
        }

    }

    public String getSavedFileName() {
        return savedFileName;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        // The input must be non-null because it is trimmed before comparison; the literal text
        // null, even with surrounding spaces, becomes empty.
        this.customParams = customParams.trim().equals("null") ? "" :
                customParams.trim();
    }

    public String isDownLoad() {
        return downLoad;
    }

    /**
     * Stored as given without checking. createSource only adds the DownLoad entry when this value
     * is exactly true, so any other spelling acts as false.
     */
    public void setDownLoad(String downLoad) {
        this.downLoad = downLoad;
    }

    public String isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(String readOnly) {
        this.readOnly = readOnly;
    }

    public String isTrackRevisions() {
        return trackRevisions;
    }

    public void setTrackRevisions(String trackRevisions) {
        this.trackRevisions = trackRevisions;
    }

    /**
     * Loads every property from an attribute set. Each of the keys download, readonly,
     * trackrevisions, savedfilename, sourcefilename, username and customparams must be present,
     * because each value is dereferenced with toString. The three flags become true only for the
     * exact text true; any other value stores false.
     */
    public void updateProperty(AttributeSet att) {
        if (att.getAttribute("download").toString().equals("true")) {
            setDownLoad("true");
        } else {
            setDownLoad("false");
        }
        if (att.getAttribute("readonly").toString().equals("true")) {
            setReadOnly("true");
        } else {
            setReadOnly("false");
        }
        if (att.getAttribute("trackrevisions").toString().equals("true")) {
            setTrackRevisions("true");
        } else {
            setTrackRevisions("false");
        }
        // The field is assigned first and the setter then reprocesses that value: the literal text
        // null becomes empty, and the setter then doubles the backslashes in a real path.
        savedFileName = att.getAttribute("savedfilename").toString().equals(
                "null") ? "" :
                att.getAttribute("savedfilename").toString();
        setSavedFileName(savedFileName);

        sourceFileName = att.getAttribute("sourcefilename").toString().equals(
                "null") ? "" :
                att.getAttribute("sourcefilename").toString();
        setSourceFileName(sourceFileName);
        // The raw text is passed on; setUserName and setCustomParams turn the literal null into an
        // empty string.
        setUserName(att.getAttribute("username").toString());
        setCustomParams(att.getAttribute("customparams").toString());
    }

    /**
     * Builds the fragment in a fixed order: the flowbean wrapper naming this class, the object
     * element, the startOffice script and the launch button. Each field goes through jsString into
     * a quoted script variable, so quotes, angle brackets and other markup characters in a value
     * cannot end the string or the SCRIPT block.
     */
    public String createSource() {
        StringBuffer strBuf = new StringBuffer();

        strBuf.append("<flowbean classname=\"com.garridex.calnero.form.gui.bean.flowoffice.FlowOfficeComponent\" ");
        strBuf.append(">\n" );
        strBuf.append(
                "<object classid=\"clsid:888445A1-FF84-433E-AFE0-65F23CBCFEF7\" id=\"FlowOfficeControl\" width=\"0\" height=\"0\">\n ");
        strBuf.append("    <param name=\"_Version\" value=\"65536\">\n");
        strBuf.append("    <param name=\"_ExtentX\" value=\"2646\">\n");
        strBuf.append("    <param name=\"_ExtentY\" value=\"1323\">\n");
        strBuf.append("    <param name=\"_StockProps\" value=\"0\">\n");
        strBuf.append("</object>\n");

        strBuf.append("<SCRIPT LANGUAGE=\"javascript\">\n");
        strBuf.append("function startOffice(){\n");
        // Values are escaped for a double-quoted script string; the file paths keep their doubled
        // backslashes.
        strBuf.append("    var customParams=\"" + jsString(customParams, false) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var downLoad=\"" + jsString(downLoad, false) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var readOnly=\"" + jsString(readOnly, false) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var savedFileName=\"" + jsString(savedFileName, true) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var sourceFileName=\"" + jsString(sourceFileName, true) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var trackRevisions=\"" + jsString(trackRevisions, false) + "\"");
        strBuf.append(";\n");
        strBuf.append("    var userName=\"" + jsString(userName, false) + "\"");
        strBuf.append(";\n");
        // Both branches build space-separated *Key=value entries followed by customParams. Only
        // the true branch includes *DownLoad. With downLoad false, readOnly true and userName
        // demouser, the else branch gives *SourceFileName=... *SavedFileName=... *ReadOnly=true
        // *TrackRevisions=false *UserName=demouser and then the custom text.
        strBuf.append("    if (downLoad==\"true\")\n");
        strBuf.append("        var cmdline=");
        strBuf.append("\"");
        strBuf.append("*SourceFileName=\" + sourceFileName+\"");
        strBuf.append(" ");
        strBuf.append("*SavedFileName=\" + savedFileName+\"");
        strBuf.append(" ");
        strBuf.append("*ReadOnly=\" + readOnly+\"");
        strBuf.append(" ");
        strBuf.append("*TrackRevisions=\" + trackRevisions+\"");
        strBuf.append(" ");
        strBuf.append("*DownLoad=\" + downLoad+\"");
        strBuf.append(" ");
        strBuf.append("*UserName=\" + userName+\"");
        strBuf.append(" ");
        strBuf.append("\"+customParams+\"");
        strBuf.append("\"");
        strBuf.append(";\n");
        strBuf.append("    else\n");
        strBuf.append("        var cmdline=");
        strBuf.append("\"");
        strBuf.append("*SourceFileName=\" + sourceFileName+\"");
        strBuf.append(" ");
        strBuf.append("*SavedFileName=\" + savedFileName+\"");
        strBuf.append(" ");
        strBuf.append("*ReadOnly=\" + readOnly+\"");
        strBuf.append(" ");
        strBuf.append("*TrackRevisions=\" + trackRevisions+\"");
        strBuf.append(" ");
        strBuf.append("*UserName=\" + userName+\"");
        strBuf.append(" ");
        strBuf.append("\"+customParams+\"");
        strBuf.append("\"");
        strBuf.append(";\n");
        // The command line is built at click time from the script variables, so it reflects the
        // values current when createSource ran.
        strBuf.append("    document.FlowOfficeControl.StartOffice(cmdline);\n");
        strBuf.append("}\n");
        strBuf.append("</SCRIPT>\n");
        // The button label is a localized prefix followed by FlowOffice; clicking it calls the
        // startOffice function defined above.
        strBuf.append(
                "<input type=\"button\" value=\"" +
                I18NTools.getString("com.garridex.calnero.form.gui.bean.flowoffice",
                                    "I18N.0") +
                "FlowOffice\" name=\"star\"" + " onclick=\"startOffice()\">\n");
        strBuf.append("</flowbean>");
        return strBuf.toString();
    }

    /**
     * Escapes a value for a double-quoted script string inside an HTML page. In path form a
     * doubled backslash is kept as one escaped backslash.
     */
    private static String jsString(String s, boolean pathForm) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                out.append("\\\\");
                // In path form a backslash pair produces one escaped backslash, so the stored
                // c:\\downloads becomes the script text c:\\downloads, which the script reads as
                // c:\downloads.
                if (pathForm && i + 1 < s.length() && s.charAt(i + 1) == '\\') {
                    i++;
                }
            } else if (c == '"' || c == '\'' || c == '<' || c == '>' || c == '&' ||
                       c < 0x20 || c == 0x2028 || c == 0x2029) {
                String hex = Integer.toHexString(c);
                out.append("\\u");
                for (int k = hex.length(); k < 4; k++) {
                    out.append('0');
                }
                out.append(hex);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    public void setUserName(String userName) {
        // Unlike setCustomParams, this does not trim, so only the exact text null becomes empty; a
        // null argument is not accepted because equals is called on it.
        this.userName = userName.equals("null") ? "" : userName;
    }

    public String getUserName() {
        return userName;
    }

    public Image getImage() {

        // The icon is loaded as a classpath resource with an absolute path, so it is found
        // regardless of this class's package.
        String image = "/com/garridex/calnero/form/gui/bean/icons/flowoffice.gif";
        java.net.URL imageFile = FlowOfficeComponent.class.getResource(image);
        java.awt.Image editImage = java.awt.Toolkit.getDefaultToolkit().
                                   createImage(imageFile);
        return editImage;
    }
}
