/*
 * Property editor offering the choices true and false as strings, not booleans; setAsText stores
 * text unchanged and the Java initializer wraps it in quotes.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.form.gui.bean.BeanEditor;

/**
 * 控制多选等
 */

public class YesNoEditor extends BeanEditor {
    private String[] tagStrings = {"true", "false"};

    public String[] getTags() {
        return tagStrings;
    }

    public String getJavaInitializationString() {
        return "\"" + this.getAsText() + "\"";
    }

    public void setAsText(String text) throws IllegalArgumentException {
        setValue(text);
    }

}
