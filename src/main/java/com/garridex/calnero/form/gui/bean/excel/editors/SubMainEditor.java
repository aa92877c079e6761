/*
 * Supplies a bean editor whose custom component is a SubMainRend panel tied back to this editor.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class SubMainEditor extends BeanEditor{
    public SubMainEditor() {
        super();
    }
    public Component getCustomEditor() {
        return new SubMainRend(this);
    }
}
