/*
 * Property editor whose custom component is a new DelSqlBeanRenderer bound to this editor.
 */
package com.garridex.calnero.form.gui.bean.database.delsqlbean;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class DelSqlBeanEditor extends BeanEditor {

    public Component getCustomEditor() {
        DelSqlBeanRenderer renderer = new DelSqlBeanRenderer(this);
        return renderer;
    }
}
