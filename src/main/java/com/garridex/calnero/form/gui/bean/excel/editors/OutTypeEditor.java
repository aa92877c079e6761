/*
 * Property editor that offers two localized choices as tags and stores any text as the value
 * unchanged. Its Java initialization string wraps the current text in double quotes, so the text Q
 * yields the three characters "Q" with the quotes included.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class OutTypeEditor
    extends BeanEditor {
    private String[] tagStrings = {
        I18NTools.getString(
        "com.garridex.calnero.form.gui.bean.excel.editors",
        "I18N.26"),
        I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors",
"I18N.27")};


    public String[] getTags() {
        return tagStrings;
    }

    public String getJavaInitializationString() {
        return "\"" + this.getAsText() + "\"";
    }

    public void setAsText(String text) throws java.lang.IllegalArgumentException {
        setValue(text);
    }
}
