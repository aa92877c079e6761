/*
 * Edits the font size, bold flag and color of a footer and returns them as one string such as
 * "fontsize=13,bold=true,fontcolor=BLACK". The constructor parses the opening string into the
 * fontsize, fontbold and fontcolor fields before jbInit builds the controls from them. The color
 * combo box keeps fontcolor in step with its selection. OK writes the result into the static reval
 * field, which the caller reads after the modal dialog is disposed, while Cancel and window
 * closing put the opening string back.
 */
package com.garridex.calnero.form.gui.bean.excel.editors;

import I18N.I18NTools;

import com.garridex.calnero.form.gui.bean.editors.ColorIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**Dialog for the font style (size, bold, color) of the footer.
 */
public class FootStyleDlg extends JDialog {
  /**
   * Result of the last dialog; it is static, so all instances share it.
   */
  public  static String reval="";
  /**
   * These defaults stay in place when the opening string supplies fewer than three pairs.
   */
  String fontsize="13";
  String fontbold="true";
  String fontcolor="BLACK";
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel4 = new JLabel();
  JTextField jTextFontSize = new JTextField();
  JLabel jLabel5 = new JLabel();
  JComboBox jComboBoxColor ;
  JCheckBox jCheckBoxBold = new JCheckBox();
  JPanel jPanel2 = new JPanel();
  JButton jButtonCancle = new JButton();
  JButton jButtonOk = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  String initParm="";
  /**
   * Swatches shown in the combo box; each index matches the same position in colorValue and
   * colorName.
   */
  ColorIcon[] colorIcon={
    new ColorIcon(new Color(0,0,0)),
    new ColorIcon( new Color(0,128,0)),
    new ColorIcon(new Color(0,255,0) ),
    new ColorIcon(new Color(206,255,206)),
    new ColorIcon(new Color(132,130,132)),
    new ColorIcon(new Color(198,195,198)),
    new ColorIcon(new Color(255,0,0)),
    new ColorIcon(new Color(132,0 ,0)),
    new ColorIcon(new Color(255,101,0)),
    new ColorIcon(new Color(255,154,0)),
    new ColorIcon(new Color(0,0,255)),
    new ColorIcon(new Color(49,101,255)),
    new ColorIcon(new Color(156,207,255)),
    new ColorIcon(new Color(0,0,132)),
    new ColorIcon(new Color(0,207,255)),
    new ColorIcon(new Color(255,255,0)),
    new ColorIcon(new Color(255,207,0)),
    new ColorIcon(new Color(156,207,0)),
    new ColorIcon(new Color(132,0,132)),
    new ColorIcon(new Color(156,48,0)),
  };
  Color colorValue[]={new Color(0,0,0),
  new Color(0,128,0),
  new Color(0,255,0),
  new Color(206,255,206),
  new Color(132,130,132),
  new Color(198,195,198),
  new Color(255,0,0),
  new Color(132,0,0),
  new Color(255,101,0),
  new Color(255,154,0),
  new Color(0,0,255),
  new Color(49,101,255),
  new Color(156,207,255),
  new Color(0,0,132),
  new Color(0,207,255),
  new Color(255,255,0),
  new Color(255,207,0),
  new Color(156,207,0),
  new Color(132,0,132),
  new Color(156,48,0)
  };
  /**
   * Names written into the result; index i names the color of colorIcon[i].
   */
  String colorName[]={
    "BLACK",
    "GREEN",
    "BRIGHT_GREEN",
    "LIGHT_GREEN",
    "GRAY_50",
    "GRAY_25",
    "RED",
    "DARK_RED",
    "ORANGE",
    "LIGHT_ORANGE",
    "BLUE",
    "LIGHT_BLUE",
    "PALE_BLUE",
    "DARK_BLUE",
    "SKY_BLUE",
    "YELLOW",
    "GOLD",
    "LIME",
    "VIOLET",
    "BROWN"
  };

  public FootStyleDlg(Frame frame, String title, boolean modal,String initParm) {
    super(frame, title, modal);
    try {
      // Must run before jbInit, which reads the parsed fields to set up the controls.
      parseInitParem(initParm);
      this.initParm=initParm;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads pairs by position, not by key: the first value goes to fontsize, the second to fontbold
   * and the third to fontcolor, and later pairs are ignored.
   * "fontsize=10,bold=false,fontcolor=RED" gives 10, false and RED; an empty string leaves the
   * defaults.
   */
  private void parseInitParem(String initP) {
    String val="";
    String tmpVal="";
    String preVal="";
    int i=0;
    int j=0;
      // analyze this string as
      // fontsize=13,bold=true,fontcolor=BLACK
      StringTokenizer space2=new StringTokenizer(initP,",");
      preVal="";
      while(space2.hasMoreTokens()){
        String tmpStr=space2.nextToken();
        StringTokenizer space3=new StringTokenizer(tmpStr,"=");
        i=0;
        while(space3.hasMoreTokens()){
          String tmpStrStr=space3.nextToken();
          if(i==1){
            tmpVal=tmpStrStr;
          }
          i++;
        }
        j++;
        if(j==1) fontsize=tmpVal;
        if(j==2) fontbold=tmpVal;
        if(j==3) fontcolor=tmpVal;
      }
  }
  private void jbInit() throws Exception {
    jPanel1.setLayout(gridBagLayout1);
    jLabel4.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.19"));
    jTextFontSize.setText(fontsize);
    jLabel5.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.20"));
    jCheckBoxBold.setSelected(true);
    jCheckBoxBold.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.21"));
    // Any bold value other than exactly "true" leaves the box unticked.
    if(fontbold.equals("true")) jCheckBoxBold.setSelected(true);
    else
      jCheckBoxBold.setSelected(false);
    jComboBoxColor=new JComboBox(colorIcon);
    // The combo model selects the first swatch by default, so an unknown color name leaves black
    // shown, while fontcolor keeps the unknown name until the user picks a color.
    selectColor(fontcolor);
    jButtonCancle.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.8"));
    jButtonCancle.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonCancle_actionPerformed(e);
      }
    });
    jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.7"));
    jButtonOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButtonOk_actionPerformed(e);
      }
    });
    this.getContentPane().setLayout(borderLayout1);
    jComboBoxColor.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxColor_itemStateChanged(e);
      }
    });
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    // Grid: the size label and field sit on row 0 in columns 0 and 1, the color label and combo in
    // columns 2 and 3, and the bold box goes under the size field.
    jPanel1.add(jLabel4,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(jTextFontSize,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 0));
    jPanel1.add(jCheckBoxBold,   new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 49, 0));
    jPanel1.add(jComboBoxColor,   new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(jLabel5,  new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, -1, 5, 11), 0, 0));
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButtonOk, null);
    jPanel2.add(jButtonCancle, null);
  }
  /**
   * Selects the swatch whose name equals color; when nothing matches, the selection is left as it
   * is.
   */
  private void selectColor(String color){
    DefaultComboBoxModel dm=(DefaultComboBoxModel) this.jComboBoxColor.getModel();
    for(int i=0;i<this.colorName.length;i++){
      if(color.equals(this.colorName[i])) dm.setSelectedItem(colorIcon[i]);
    }
  }

  void jButtonOk_actionPerformed(ActionEvent e) {
    String boldStyle;
    // Trimmed text of the size field, used as typed; this local hides the field of the same name.
    String fontsize=jTextFontSize.getText().trim();
    if(jCheckBoxBold.isSelected()==true){
      boldStyle="true";
    }
    else
      boldStyle="false";
    // fontcolor is the name kept by the combo listener, e.g. picking the seventh swatch gives
    // fontcolor=RED.
    reval="fontsize="+fontsize+",bold="+boldStyle+",fontcolor="+fontcolor;
    dispose();
  }

  void jButtonCancle_actionPerformed(ActionEvent e) {
    // Cancel hands back the opening string unchanged.
    reval=initParm;
    dispose();
  }

  void jComboBoxColor_itemStateChanged(ItemEvent e) {
    // Runs for both the deselect and the select event of a change. Each one reads the current
    // index, so fontcolor ends on the new choice.
    int selectedIndex=jComboBoxColor.getSelectedIndex();
    fontcolor=colorName[selectedIndex];
  }
  //closing the window restores the initial value
  protected void processWindowEvent(WindowEvent e) {
    // Only the closing event is handled, and it restores the opening string as Cancel does.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      reval=initParm;
      dispose();
    }
  }
}
