/*
 * Property editor whose custom component is a ColorPanel bound to this editor instance.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ColorEditor extends BeanEditor {
    public Component getCustomEditor() {
        ColorPanel panel = new ColorPanel(this);
        return panel;
    }

}
