/*
 * Renders table cells as one shared right-aligned label, restyled per cell: selected cells get
 * white text on dark blue, others black on white.
 */
package com.garridex.calnero.form.data;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DataCellRenderer
    extends JLabel
    implements TableCellRenderer {

  public DataCellRenderer() {
    super("", JLabel.RIGHT);
    // A JLabel paints no background unless opaque, so the per-cell background colors would not
    // show.
    setOpaque(true);
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 boolean hasFocus, int row,
                                                 int column) {
    setText( (value == null) ? "" : value.toString());
    Color c=new Color(0,0,128);
    setBackground(isSelected ? c : Color.white);
    setForeground(isSelected ? Color.white : Color.black);
    // The same label serves every cell, so each call must reset the text and both colors.
    return this;
  }
}
