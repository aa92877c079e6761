/*
 * Property editor that hands out a new UpdateSqlBeanRenderer tied to itself as its custom editing
 * component.
 */
package com.garridex.calnero.form.gui.bean.database.delsqlbean;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class UpdateSqlBeanEditor extends BeanEditor {

    public Component getCustomEditor() {
        UpdateSqlBeanRenderer renderer = new UpdateSqlBeanRenderer(this);
        return renderer;
    }

}
