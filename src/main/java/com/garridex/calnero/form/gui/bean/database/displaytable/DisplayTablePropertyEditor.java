/*
 * Property editor that builds a fresh DisplayTableRenderer panel on each request; the panel reads
 * and writes this editor's value and ends its cell editing.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * <p>Description: 该类是：调用jTable1=displayTableRenderer时 在property中看到的...的实现的类</p>
 */

public class DisplayTablePropertyEditor extends BeanEditor {
    public Component getCustomEditor() {
        DisplayTableRenderer displayTableRenderer = new DisplayTableRenderer(this);
        return displayTableRenderer;
    }
}
