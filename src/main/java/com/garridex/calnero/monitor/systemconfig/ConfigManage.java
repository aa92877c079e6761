/*
 * Renders one system's configuration properties as an HTML table of form inputs, loading them
 * through ReadServletConfig. A caller sets systemName, and optionally systemNodeName, then calls
 * tableOut and afterwards reads getErrorMessage. tableOut clears the HTML buffer and the message,
 * and getPropertyList fills both. For each property key, the loader's attribute map picks the kind
 * of input from its "type" entry, and the current value is shown first in that input.
 * Node-specific reads are used when systemNodeName is set and is not the text "null". All
 * rendering state lives in instance fields, so every call on one instance reads and rewrites the
 * same fields.
 */
package com.garridex.calnero.monitor.systemconfig;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.ReadConfigException;

import java.util.HashMap;
import java.util.Set;

public class ConfigManage{
    /**
     * Key and value of the property being rendered in the current loop pass; both are overwritten
     * on every pass. In the colour branch, propertyValue is lowercased and trimmed only after its
     * raw form has been written into the option value.
     */
    private String propertyName = "";
    private String propertyValue = "";
    private String button = "";
    /**
     * HTML buffer built by string concatenation. When getPropertyList returns early, it still
     * holds the opening table tags and any rows already built, with no closing tags.
     */
    private String propertyAllOut = "";
    /**
     * tableOut passes this to getPropertyList. When it is null, the result is a message table and
     * no configuration is read.
     */
    public String systemName;
    /**
     * When this is null or the literal text "null", the system-wide loader calls are used; any
     * other value is passed to the node-specific overloads.
     */
    public String systemNodeName;
    public String systemNodeNameForModify;
    /**
     * Replaced on each render with the loader's map. Its keys become input names and row order,
     * and each value is rendered through toString.
     */
    public HashMap propertyList = new HashMap();
    /**
     * Attributes of the current property: "name" is the row label, "type" selects the input kind
     * and the optional "form" entry is shown as a hint after the input.
     */
    public HashMap attrMap = new HashMap();
    /**
     * Copies of the current property's attributes; attr_Form is reset to "" on every pass so a
     * hint never carries over from the previous property.
     */
    String attr_Name = "";
    String attr_Type = "";
    String attr_Form = "";
    String[] font = new String[20];
    /**
     * Stays empty after a successful render and is set only inside getPropertyList, so an empty
     * value after tableOut means every read succeeded.
     */
    private String errorMessage = "";

    /**
     * Meaningful only after tableOut, because that call clears the message before rendering; it is
     * also empty when systemName was null.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Resets both outputs first, so the HTML or error from an earlier call cannot leak into this
     * one. The HTML is returned even when loading stopped partway, so callers must check
     * getErrorMessage before using it.
     */
    public String tableOut() {
        propertyAllOut = "";
        errorMessage = "";
        getPropertyList(systemName);
        return propertyAllOut;
    }

    public String getSystemName() {
        return this.systemName;
    }

    public void setSystemName(String newSystemName) {
        systemName = newSystemName;
    }

    public String getSystemNodeName() {
        return this.systemNodeName;
    }

    public void setSystemNodeName(String newSystemNodeName) {
        systemNodeName = newSystemNodeName;
    }

    /**
     * Returns "" for null, so a missing label, value or hint renders as nothing. Quotes and
     * apostrophes are escaped as well because most results land inside attribute values; for
     * example, say "hi" becomes say &quot;hi&quot;.
     */
    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }
        // The input is read once, character by character. An '&' produced by an earlier
        // replacement is never seen again, so "<" becomes "&lt;" and not "&amp;lt;".
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * With a null name, it emits a single centered message cell. Otherwise it builds an outer
     * table headed by the escaped system name and an inner bordered table, then appends one row
     * per property key. Any loader exception or a null property map ends the method early, leaving
     * errorMessage set and the tables unclosed.
     */
    private void getPropertyList(String tmpSystemName) {
        getSystemName();
        getSystemNodeName();

        // A null system name emits only the localized message table. No ReadServletConfig is
        // created, so errorMessage stays empty.
        if (tmpSystemName == null) {
            propertyAllOut =
                "<table border=\"0\" align=\"center\" cellPadding=\"0\" cellSpacing=\"0\" width=\"500\" height=\"132\">";
            propertyAllOut += "<tr>";
            propertyAllOut +=
                "<td><font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig",
                                                                        "I18N.28") + "</font></td>";
            propertyAllOut += "</tr>";
            propertyAllOut += "</table>";
        } else {
            // Outer layout: a row with the system name and a colon, a blank spacer row, then a
            // cell that holds the inner property table.
            propertyAllOut = "<table border=\"0\" cellPadding=\"0\" cellSpacing=\"0\" width=\"100%\" height=\"132\">";
            propertyAllOut += "<tr>";
            propertyAllOut += "<td width='30%' height='20'>";
            propertyAllOut += escapeHtml(tmpSystemName);
            propertyAllOut += ":";
            propertyAllOut += "</td>";
            propertyAllOut += "<td width=\"70%\" height=\"20\">";
            propertyAllOut += "</td>";
            propertyAllOut += "</tr>";
            propertyAllOut += "<tr>";
            propertyAllOut += "<td width=\"100%\" height=\"20\" colspan=\"2\">";
            propertyAllOut += "</td>";
            propertyAllOut += "</tr>";
            propertyAllOut += "<tr>";
            propertyAllOut += "<td align=\"center\" width=\"100%\" height=\"111\">";
            // Inner bordered table; each property below adds one tr to it before the closing tags
            // at the end.
            propertyAllOut +=
                "<table border=\"1\" bordercolordark='#000000' bordercolorlight='#DEE7D6' cellspacing='0' cellpadding='0' height=\"16\" align=\"center\">";
            ReadServletConfig readServletConfig = new ReadServletConfig();
            // The literal "null" is treated the same as a missing node name, so a node name that
            // arrived as that text still selects the system-wide read.
            if (this.systemNodeName == null || this.systemNodeName.equals("null")) {
                try {
                    propertyList = readServletConfig.getProperties(tmpSystemName);
                } catch (ReadConfigException readConfigException) {
                    // The message is a localized heading, a numbered localized item and the
                    // exception's toString, joined by newlines. It replaces any earlier text, and
                    // the return skips all property rows.
                    errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1") + "\n";
                    errorMessage = errorMessage + "1. " + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4") + "\n";
                    errorMessage = errorMessage + readConfigException;
                    return;
                }
            } else {
                try {
                    propertyList =
                        readServletConfig.getProperties(tmpSystemName, this.systemNodeName);
                } catch (ReadConfigException readConfigException) {
                    errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1") + "\n";
                    errorMessage = errorMessage + "1. " + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4") + "\n";
                    errorMessage += readConfigException;
                    return;
                }
            }
            Set proList = null;
            Object[] listKeys = null;
            try {
                // If the loader returned null instead of a map, keySet throws the
                // NullPointerException caught here. That message is appended with += rather than
                // assigned, which adds it to the text cleared by tableOut.
                proList = propertyList.keySet();
                listKeys = proList.toArray();
            } catch (NullPointerException exception) {
                errorMessage =
                    errorMessage + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.29") + "\n";
                errorMessage = errorMessage + "1." + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.30") + "\n";
                errorMessage = errorMessage + "2." + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.31") + "\n";
                errorMessage += exception;
                return;
            }
            // Rows follow the key order of the HashMap's keySet, which HashMap does not define, so
            // the display order of properties can differ from the configuration's order.
            for (int i = 0; i < listKeys.length; i++) {
                propertyName = listKeys[i].toString();
                // The value is rendered through toString; a key mapped to null would throw a
                // NullPointerException here, and it is not caught.
                propertyValue = propertyList.get(propertyName).toString();
                // The attribute lookup uses the same null-or-"null" rule as the map load. An
                // exception for any one property stops the loop, keeping the rows already appended
                // but leaving the tables unclosed.
                if (this.systemNodeName == null || this.systemNodeName.equals("null")) {
                    try {
                        attrMap = readServletConfig.getProptertyType(tmpSystemName, propertyName);


                    } catch (ReadConfigException readConfigException) {
                        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1") + "\n";
                        errorMessage = errorMessage + "1. " + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4") + "\n";
                        errorMessage += readConfigException;
                        return;

                    }
                } else {
                    try {
                        attrMap = readServletConfig.getProptertyType(tmpSystemName, propertyName,this.systemNodeName);
                    } catch (ReadConfigException readConfigException) {
                        errorMessage = I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.1") + "\n";
                        errorMessage = errorMessage + "1. " + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.4") + "\n";
                        errorMessage += readConfigException;
                        return;
                    }

                 }

                // "name" and "type" must be present, since get is followed directly by toString.
                // "form" is optional and stays "" when it is absent.
                attr_Name = attrMap.get("name").toString();
                attr_Type = attrMap.get("type").toString();
                attr_Form = "";
                if (attrMap.containsKey("form"))
                    attr_Form = attrMap.get("form").toString();


                // Each row is a right-aligned header cell with the label and a colon, then a data
                // cell with the input and the hint.
                propertyAllOut += "<tr>";
                propertyAllOut += "<th width=\"400\" height=\"20\" align=\"right\">";
                propertyAllOut += escapeHtml(attr_Name);
                propertyAllOut += ":";
                propertyAllOut += "</font></th>";
                propertyAllOut += "<td width=\"600\" height=\"20\">";
                // type 2: colour selection
                if (attr_Type.equals("2")) {
                    // The select's name is the property key, so a submitted form field carries the
                    // same key the configuration uses.
                    propertyAllOut += "<p><select name=\"";
                    propertyAllOut += escapeHtml(propertyName);
                    propertyAllOut += "\">";
                    // The first option carries the raw stored value, so submitting without a
                    // change sends the value back exactly as it was stored.
                    propertyAllOut += "<option value=\"";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "\">";
                    // Normalizing only affects the visible label. For example, " #FF0000 " keeps
                    // that exact text as the option value but is matched as "#ff0000" against the
                    // presets.
                    propertyValue = propertyValue.toLowerCase();
                    propertyValue = propertyValue.trim();
                    // A normalized value that matches one of the 12 presets is shown as its
                    // localized label followed by the hex code. Any other value is shown as its
                    // escaped, normalized text.
                    if (propertyValue.equals("#ff0000"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.32") + "(#ff0000)";
                    else if (propertyValue.equals("#ff00ff"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.33") + "(#ff00ff)";
                    else if (propertyValue.equals("#ffff80"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.34") + "(#ffff80)";
                    else if (propertyValue.equals("#ffff00"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.35") + "(#ffff00)";
                    else if (propertyValue.equals("#00ff00"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.36") + "(#00ff00)";
                    else if (propertyValue.equals("#00ffff"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.37") + "(#00ffff)";
                    else if (propertyValue.equals("#ffffff"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.38") + "(#ffffff)";
                    else if (propertyValue.equals("#400080"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.39") + "(#400080)";
                    else if (propertyValue.equals("#408080"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.40") + "(#408080)";
                    else if (propertyValue.equals("#800080"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.41") + "(#800080)";
                    else if (propertyValue.equals("#808040"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.42") + "(#808040)";
                    else if (propertyValue.equals("#808080"))
                        propertyAllOut += I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.43") + "(#808080)";
                    else
                        propertyAllOut += escapeHtml(propertyValue);

                    // The full preset list follows the current value, so a value that matches a
                    // preset appears twice: once as the selected first option and once in its
                    // usual place.
                    propertyAllOut += "<br>";
                    propertyAllOut += "<option value=\"#ff0000\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.32") + "(#ff0000)<br>";
                    propertyAllOut += "<option value=\"#ff00ff\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.33") + "(#ff00ff)<br>";
                    propertyAllOut += "<option value=\"#ffff80\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.34") + "(#ffff80)<br>";
                    propertyAllOut += "<option value=\"#ffff00\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.35") + "(#ffff00)<br>";
                    propertyAllOut += "<option value=\"#00ff00\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.36") + "(#00ff00)<br>";
                    propertyAllOut += "<option value=\"#00ffff\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.37") + "(#00ffff)<br>";
                    propertyAllOut += "<option value=\"#ffffff\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.38") + "(#ffffff)<br>";
                    propertyAllOut += "<option value=\"#400080\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.39") + "(#400080)<br>";
                    propertyAllOut += "<option value=\"#408080\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.40") + "(#408080)<br>";
                    propertyAllOut += "<option value=\"#800080\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.41") + "(#800080)<br>";
                    propertyAllOut += "<option value=\"#808040\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.42") + "(#808040)<br>";
                    propertyAllOut += "<option value=\"#808080\">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.43") + "(#808080)<br>";
                    propertyAllOut += "</select>";

                }
                // type 3: logical font family
                if (attr_Type.equals("3")) {
                    // Same layout as the colour branch, but the first option shows the escaped
                    // value unchanged, with no normalizing or matching.
                    propertyAllOut += "<p><select name=\"";
                    propertyAllOut += escapeHtml(propertyName);
                    propertyAllOut += "\">";
                    propertyAllOut += "<option value=\"";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "\">";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "<br>";
                    propertyAllOut += "<option value=\"Dialog\">Dialog<br>";
                    propertyAllOut += "<option value=\"SansSerif\">SansSerif<br>";
                    propertyAllOut += "<option value=\"Serif\">Serif<br>";
                    propertyAllOut += "<option value=\"MonoSpaced\">MonoSpaced<br>";
                    propertyAllOut += "<option value=\"DialogInput\">DialogInput<br>";
                    propertyAllOut += "</select>";
                }
                // type 4: font size
                if (attr_Type.equals("4")) {
                    // Sizes are offered as 16 localized entries followed by 18 numeric sizes from
                    // 5 to 36, after the current value as the first option.
                    propertyAllOut += "<p><select name=\"";
                    propertyAllOut += escapeHtml(propertyName);
                    propertyAllOut += "\">";
                    propertyAllOut += "<option value=\"";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "\">";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "<br>";
                    // Each localized size uses the same localized string as both the option value
                    // and the label, so the submitted value is that text.
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.44") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.44") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.45") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.45") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.46") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.46") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.47") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.47") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.48") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.48") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.49") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.49") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.50") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.50") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.51") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.51") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.52") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.52") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.53") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.53") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.54") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.54") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.55") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.55") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.56") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.56") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.57") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.57") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.58") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.58") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.59") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.59") + "<br>";
                    // Numeric sizes run 5, 5.5, 6.5, 7.5, then whole numbers from 8 to 28 with
                    // gaps, and finally 36; each is its own value and label.
                    propertyAllOut += "<option value=5>5<br>";
                    propertyAllOut += "<option value=5.5>5.5<br>";
                    propertyAllOut += "<option value=6.5>6.5<br>";
                    propertyAllOut += "<option value=7.5>7.5<br>";
                    propertyAllOut += "<option value=8>8<br>";
                    propertyAllOut += "<option value=9>9<br>";
                    propertyAllOut += "<option value=10>10<br>";
                    propertyAllOut += "<option value=11>11<br>";
                    propertyAllOut += "<option value=12>12<br>";
                    propertyAllOut += "<option value=14>14<br>";
                    propertyAllOut += "<option value=16>16<br>";
                    propertyAllOut += "<option value=18>18<br>";
                    propertyAllOut += "<option value=20>20<br>";
                    propertyAllOut += "<option value=22>22<br>";
                    propertyAllOut += "<option value=24>24<br>";
                    propertyAllOut += "<option value=26>26<br>";
                    propertyAllOut += "<option value=28>28<br>";
                    propertyAllOut += "<option value=36>36<br>";

                    propertyAllOut += "</select>";
                }
                // type 5: font name
                if (attr_Type.equals("5")) {
                    // Font names are offered as eight fixed names followed by 15 localized
                    // entries, after the current value as the first option.
                    propertyAllOut += "<p><select name=\"";
                    propertyAllOut += escapeHtml(propertyName);
                    propertyAllOut += "\">";
                    propertyAllOut += "<option value=\"";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "\">";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "<br>";
                    propertyAllOut += "<option value=Arial>Arial<br>";
                    propertyAllOut += "<option value=\"Arial Black\">Arial Black<br>";
                    propertyAllOut += "<option value=\"Arial Black Cursiva\">Arial Black Cursiva<br>";
                    propertyAllOut += "<option value=\"Comic Sans MS Negreta\">Comic Sans MS Negreta<br>";
                    propertyAllOut += "<option value=\"Courier New\">Courier New<br>";
                    propertyAllOut += "<option value=\"Courier New Cursiva\">Courier New Cursiva<br>";
                    propertyAllOut += "<option value=\"Courier New Negreta\">Courier New Negreta<br>";
                    propertyAllOut += "<option value=\"Courier New Negreta cursiva\">Courier New Negreta cursiva<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.60") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.60") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.61") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.61") + "<br>";
                    // These two entries append the _GB2312 suffix to the localized text in both
                    // the value and the label, so the submitted value includes the suffix.
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.62") + "_GB2312>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.62") + "_GB2312<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.63") + "_GB2312>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.63") + "_GB2312<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.64") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.64") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.65") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.65") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.66") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.66") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.67") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.67") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.68") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.68") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.69") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.69") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.70") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.70") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.71") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.71") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.72") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.72") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.73") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.73") + "<br>";
                    propertyAllOut += "<option value=" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.74") + ">" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.74") + "<br>";
                    propertyAllOut += "</select>";
                }
                // types 1 and 6: free text input
                if (attr_Type.equals("1") || attr_Type.equals("6")) {
                    // Types 1 and 6 produce the same text field, prefilled with the escaped
                    // current value; the field name is the property key.
                    propertyAllOut += "<p><input type=\"text\" name=\"";
                    propertyAllOut += escapeHtml(propertyName);
                    propertyAllOut += "\"   value=\"";
                    propertyAllOut += escapeHtml(propertyValue);
                    propertyAllOut += "\">";
                }
                // The localized hint text and the escaped "form" attribute follow the input for
                // every type. A type outside 1 to 6 gets only the label and this hint, with no
                // input.
                propertyAllOut += "<font class='messagestyle'>" + I18NTools.getString("com.garridex.calnero.monitor.systemconfig", "I18N.75");
                propertyAllOut += escapeHtml(attr_Form);
                propertyAllOut += "</font></p>";
                propertyAllOut += "</td>";
                propertyAllOut += "</tr>";
            }
            // Closes the inner table, the outer cell and row, and the outer table; this runs only
            // when the loop finished without an early return.
            propertyAllOut += "</table>";
            propertyAllOut += "</td colspan=\"2\">";
            propertyAllOut += "</tr>";
            propertyAllOut += "</table>";
        }
    }

}
