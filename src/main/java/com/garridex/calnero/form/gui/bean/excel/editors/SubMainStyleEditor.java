/*
 * Supplies a bean editor whose custom component is a SubMainStyleRend panel tied back to this
 * editor.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class SubMainStyleEditor extends BeanEditor{
    public SubMainStyleEditor() {
        super();
    }
    public Component getCustomEditor() {
        return new SubMainStyleRend(this);
    }
}
