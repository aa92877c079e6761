package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Title: FontPanel</p>
 * <p>Description: This panel is displayed when inserting or
 *                 modifying text.You should obtain the font information 
 *                 of the inserted text from this panel.</p>
 */

public class FontPanel extends AbstractPopupPanel {
  /**
   * Entry 0 of the system font family list is overwritten in jbInit with the default label, so
   * that family can never be chosen from the name combo box.
   */
  String[] FontNameItem=GraphicsEnvironment.getLocalGraphicsEnvironment()
		  											.getAvailableFontFamilyNames(Locale.CHINESE);

  /**
   * The labels, FontSize and FontSizeValue are parallel arrays indexed by the selected size item;
   * all three must keep the same length and order.
   */
  String[] FontSizeItem = {I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.74"),
                           "8" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "10" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "12" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "14" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "18" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "24" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75"),
                           "36" + I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.75")};
  /**
   * Index 0 means default size; for example, selecting "14" (index 4) yields 14 here and "4" from
   * FontSizeValue.
   */
  int[] FontSize = {0, 8, 10, 12, 14, 18, 24, 36};
  /**
   * These strings are what initInputArea matches against; the empty string stands for the default
   * size.
   */
  String[] FontSizeValue = {"", "1", "2", "3", "4", "5", "6", "7"};
  GridLayout gridLayout1 = new GridLayout();
  JPanel JPanel1 = new JPanel();
  JPanel JPanel2 = new JPanel();
  JPanel JPanel3 = new JPanel();
  JPanel JPanel4 = new JPanel();
  JLabel nameLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel colorLabel = new JLabel();
  JComboBox nameComboBox;
  JComboBox sizeComboBox = new JComboBox(FontSizeItem);
  /**
   * colorIcon, colorString and colorValue are shown only as used here; they are read by the
   * selected color index, so they must stay aligned with the combo box items.
   */
  JComboBox colorComboBox=new JComboBox(colorIcon);
  JCheckBox boldCheckBox = new JCheckBox();
  JCheckBox italicCheckBox = new JCheckBox();
  JCheckBox underlineCheckBox = new JCheckBox();

  /**
   * Constructor
   */
  public FontPanel() {
    jbInit();
  }

  /**
   * Initialize the panel
   */
  void jbInit() {
    // This must run before the name combo box is built, because the combo box reads FontNameItem
    // when it is constructed.
    String[] n=new String[]{I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.74")};
    // This copies over the first font family name; it throws if the system reports no font
    // families.
    System.arraycopy(n,0,FontNameItem,0,1);
    nameComboBox = new JComboBox(FontNameItem);
    gridLayout1.setRows(2);
    gridLayout1.setColumns(2);
    this.setLayout(gridLayout1);
    JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    underlineCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.76"));
    this.add(JPanel1);
    nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.77"));
    JPanel1.add(nameLabel);
    nameComboBox.setSelectedIndex( 0 );
    JPanel1.add(nameComboBox);
    JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    this.add(JPanel2);
    boldCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.78"));
    JPanel2.add(boldCheckBox);
    italicCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.79"));
    JPanel2.add(italicCheckBox);
    JPanel2.add(underlineCheckBox, null);
    JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.add(JPanel3);
    sizeLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.80"));
    JPanel3.add(sizeLabel);
    JPanel3.add(sizeComboBox);
    JPanel4.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    this.add(JPanel4);
    colorLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.81"));
    JPanel4.add(colorLabel);
    JPanel4.add(colorComboBox);
  }

  /**
   * Parameter "Font family".
   * @return The selected font family name, or the default entry when the first item is selected
   */
  public String getFontName() {
		// Index 0 is the default entry, so a fixed localized name is returned instead of the
		// overwritten array element.
		if (nameComboBox.getSelectedIndex() == 0) {
		  return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.82");
		} else {
		  return FontNameItem[nameComboBox.getSelectedIndex()];
		}
  }
  /**
   * Returns true whether be bold.
   * @return is bold?
   */
  public boolean isFontBold() {
    if (boldCheckBox.isSelected()) {
          return true;
        } else {
          return false;
        }
  }
  /**
   * Returns true whether be italic.
   * @return is italic?
   */
  public boolean isFontItalic() {
        if (italicCheckBox.isSelected()) {
          return true;
        } else {
          return false;
        }
  }
  /**
   * Returns true whether be underline.
   * @return underline?
   */
  public boolean isFontUnderline() {
        if (underlineCheckBox.isSelected()) {
          return true;
        } else {
          return false;
        }
  }
  /**
   * Font size.
   * @return empty string for the default font size, 1,2,3,4,5,6,7 for an absolute font size.
   */
  public String getFontSizeString() {
    // An empty string means default size; otherwise the result is "1" to "7", by position in the
    // list.
    return FontSizeValue[sizeComboBox.getSelectedIndex()];
  }
  /**
   * Get font size
   * @return 0:default,8,10,12,14,18,24,36
   */
  public int getFontSize() {
    // This returns 0 for the default size, which createStyle takes as "leave the size unset".
    return FontSize[sizeComboBox.getSelectedIndex()];
  }
  /**
   * Get font color
   * rgb code of color or colorname
   */
  public String getFontColorString() {
    return colorString[colorComboBox.getSelectedIndex()];
  }
  /**
   * Get font color
   * Color, or null for the default color.
   */
  public Color getFontColor() {
    // Index 0 is the default color, so it is reported as null rather than read from colorValue.
    if (colorComboBox.getSelectedIndex()==0) {
      return null;
    } else {
      return colorValue[colorComboBox.getSelectedIndex()];
    }
  }

  /**
   * Judge whether the input is correct.
   * @return true: correct false: not correct
   */
  public boolean isInputCorrect() {
    return true;
  }
  /**
   * Get the description of the Panel.
   * @return Description of the Panel
   */
  public String getDescription() {
    return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller", "I18N.83");
  }
  /**
   * Set the input value to be the default
   */
  public void initInputArea() {
        // Index 0 in each combo box is the default entry.
        nameComboBox.setSelectedIndex(0);
        sizeComboBox.setSelectedIndex(0);
        colorComboBox.setSelectedIndex(0);
        boldCheckBox.setSelected(false);
        italicCheckBox.setSelected(false);
        underlineCheckBox.setSelected(false);
  }
  /**
   * Set the input value to be the argument
   */
  public void initInputArea(String fontName,String fontSize,String fontColor,
  		boolean fontBold,boolean fontItalic,boolean fontUnderline) {
    // Throws NullPointerException if fontName is null; an empty name selects the default entry.
    if (fontName.equals("")) {
      nameComboBox.setSelectedIndex(0);
    }else{
      // If the name is not in the list, the combo box keeps its previous selection.
      nameComboBox.setSelectedItem(fontName);
    }
    // If fontSize matches no entry in FontSizeValue, the previous size selection stays unchanged.
    if (!fontSize.equals("")) {
      for (int i=0 ;i<FontSizeValue.length;i++) {
        if (FontSizeValue[i].equals(fontSize)) {
          sizeComboBox.setSelectedIndex(i);
          break;
        }
      }
    }else{
      sizeComboBox.setSelectedIndex(0);
    }
    // If fontColor matches no entry in colorString, the previous color selection stays unchanged;
    // matching is exact and case-sensitive.
    if (!fontColor.equals("")) {
      for (int i=0 ;i<colorString.length;i++) {
        if (colorString[i].equals(fontColor)) {
          colorComboBox.setSelectedIndex(i);
          break;
        }
      }
    }else{
      colorComboBox.setSelectedIndex(0);
    }

    if (fontBold) {
      boldCheckBox.setSelected(true);
    }else{
      boldCheckBox.setSelected(false);
    }
    if (fontItalic) {
      italicCheckBox.setSelected(true);
    }else{
      italicCheckBox.setSelected(false);
    }
    if (fontUnderline) {
      underlineCheckBox.setSelected(true);
    } else {
      underlineCheckBox.setSelected(false);
    }
  }
}
