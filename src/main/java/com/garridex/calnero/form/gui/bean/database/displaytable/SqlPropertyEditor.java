/*
 * Property editor that builds a new SqlRenderer panel, bound back to this editor, on each request.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class SqlPropertyEditor extends BeanEditor {
    public Component getCustomEditor() {
        SqlRenderer sqlRenderer = new SqlRenderer(this);
        return sqlRenderer;
    }
}
