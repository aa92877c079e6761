/*
 * Renders a table cell's value as plain text; values must be Strings or null.
 */
package com.garridex.calnero.form.gui.bean.database.displaytable;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * table的内容颜色渲染器
 */

public class ColorRenderer extends DefaultTableCellRenderer {
    public void setValue(Object value) {
        String color = (String) value;
        setText(color);
    }
}
