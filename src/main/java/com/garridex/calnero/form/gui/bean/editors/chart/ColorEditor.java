/*
 * A table cell editor that edits a value by picking from a drop-down of thirteen fixed standard
 * AWT colours, each shown as a ColorIcon.
 */
package com.garridex.calnero.form.gui.bean.editors.chart;

import com.garridex.calnero.form.gui.bean.editors.ColorIcon;

import java.awt.Color;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

/**
 * 颜色编辑器
 */
public class ColorEditor extends DefaultCellEditor {

  /**
   * Static, so every ColorEditor instance shares this one combo box and its current selection.
   */
  static JComboBox colors=new JComboBox();//颜色
  static ColorIcon[] items  = new ColorIcon[13];

  /**
   * Runs once when the class loads and fills items and the combo box in the same order, so index n
   * of each refers to the same colour.
   */
  static
  {
    items[0]=new ColorIcon(Color.black);
    colors.addItem(items[0]);
    items[1]=new ColorIcon(Color.red);
    colors.addItem(items[1]);
    items[2]=new ColorIcon(Color.pink);
    colors.addItem(items[2]);
    items[3]=new ColorIcon(Color.orange);
    colors.addItem(items[3]);
    items[4]=new ColorIcon(Color.yellow);
    colors.addItem(items[4]);
    items[5]=new ColorIcon(Color.green);
    colors.addItem(items[5]);
    items[6]=new ColorIcon(Color.magenta);
    colors.addItem(items[6]);
    items[7]=new ColorIcon(Color.cyan);
    colors.addItem(items[7]);
    items[8]=new ColorIcon(Color.blue);
    colors.addItem(items[8]);
    items[9]=new ColorIcon(Color.white);
    colors.addItem(items[9]);
    items[10]=new ColorIcon(Color.lightGray);
    colors.addItem(items[10]);
    items[11]=new ColorIcon(Color.gray);
    colors.addItem(items[11]);
    items[12]=new ColorIcon(Color.darkGray);
    colors.addItem(items[12]);
  }


  /**
   * A DefaultCellEditor built on a combo box reports the combo's selected item, here a ColorIcon,
   * as the edited value.
   */
  public ColorEditor() {
    super(colors);
  }
}
