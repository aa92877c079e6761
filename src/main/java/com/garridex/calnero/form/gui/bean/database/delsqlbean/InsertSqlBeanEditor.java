/*
 * Property editor that creates a fresh InsertSqlBeanRenderer bound to itself each time its custom
 * component is requested.
 */
package com.garridex.calnero.form.gui.bean.database.delsqlbean;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class InsertSqlBeanEditor extends BeanEditor {

    public Component getCustomEditor() {
        InsertSqlBeanRenderer renderer = new InsertSqlBeanRenderer(this);
        return renderer;
    }

}
