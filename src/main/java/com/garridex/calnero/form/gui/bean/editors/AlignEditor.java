/*
 * Property editor that offers a fixed list of five localized choices as its tags.
 */
package com.garridex.calnero.form.gui.bean.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.BeanEditor;

public class AlignEditor extends BeanEditor {
    /**
     * Built once when the class is loaded, so every getTags call returns this same shared array.
     */
    private static String[] tagStrings = {
        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.5"),
        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.6"),
        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.7"),
        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.8"),
        I18NTools.getString("com.garridex.calnero.form.gui.bean.editors", "I18N.9")
    };

    public String[] getTags() {
        return tagStrings;
    }

}
