/*
 * Property editor whose custom component is a ConditionPanel built around this editor instance.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ConditionEditor extends BeanEditor {
    public Component getCustomEditor() {
        ConditionPanel panel = new ConditionPanel(this);
        return panel;
    }
}
