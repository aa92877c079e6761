/*
 * Property editor offering the fixed choices empty, radio and checkbox; text is stored as the
 * value unchanged and emitted as a quoted Java string literal, e.g. radio becomes "radio".
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.form.gui.bean.BeanEditor;

/**
 * <p>Description: 控制显示table</p>
 */

public class DisplaySelectType extends BeanEditor {
    private static String[] tagStrings = {"", "radio", "checkbox"};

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
