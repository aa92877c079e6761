/*
 * Supplies a bean editor whose custom component is a TableTitleRend panel tied back to this
 * editor.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class TableTitleEditor extends BeanEditor{
    public TableTitleEditor() {
        super();
    }
    public Component getCustomEditor() {
        return new TableTitleRend(this);
    }
}
