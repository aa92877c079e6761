/*
 * Table cell editor offering five fixed color names in a drop-down; the static combo box is filled
 * once at class load, and each ColorEditor instance wraps that same shared box.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * table的内容颜色的编辑器
 */

public class ColorEditor extends DefaultCellEditor {
    static JComboBox colors = new JComboBox();
    static String[] items = new String[5];

    static {
        items[0] = new String("black");
        colors.addItem(items[0]);
        items[1] = new String("blue");
        colors.addItem(items[1]);
        items[2] = new String("red");
        colors.addItem(items[2]);
        items[3] = new String("green");
        colors.addItem(items[3]);
        items[4] = new String("yellow");
        colors.addItem(items[4]);
    }

    public ColorEditor() {
        super(colors);
    }
}
