/*
 * Edits the title settings of a spreadsheet table in a dialog: row, font size, bold and font
 * color. The constructor reads them from a comma-separated init string. The user edits them in
 * text fields, a check box and a color icon combo. The chosen result is left in the static reval
 * as a string of the same shape. OK writes the edited values there, while Cancel and closing the
 * window put back the original init string.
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

public class TableTitledlg extends JDialog {
  /**
   * Result of the last dialog, for the caller to read after dispose. It is static, so every
   * instance writes the same field.
   */
  public static  String reval = "";
  /**
   * Defaults that stay in place when the init string has fewer than four comma tokens.
   */
  String fontsize = "18"; 
  String fontbold= "true"; 
  String fontcolor="BLACK"; 
  String row = "3";
 
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel2 = new JLabel();
  JTextField jTextRow = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField jTextFontSize = new JTextField();
  JLabel jLabel5 = new JLabel();
  JComboBox jComboBoxColor;
  JCheckBox jCheckBoxBold = new JCheckBox();
  JPanel jPanel2 = new JPanel();
  JButton jButtonCancle = new JButton();
  JButton jButtonOk = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Kept so Cancel and window close can hand back the caller's settings unchanged.
   */
  String initParm = "";
  /**
   * Index i here, in colorValue and in colorName describes the same color. selectColor and the
   * item listener map icon to name through that index, so the arrays must be edited together.
   */
  ColorIcon [] colorIcon = {new ColorIcon(new Color(0,0,0)),
                            new ColorIcon(new Color(0,128,0)),
                            new ColorIcon(new Color(0,255,0)),
                            new ColorIcon(new Color(206,255,206)),
                            new ColorIcon(new Color(132,130,132)),
                            new ColorIcon(new Color(198,195,198)),                            
                            new ColorIcon(new Color(255,0,0)),            
                            new ColorIcon(new Color(132,0,0)),            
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
                            new ColorIcon(new Color(156,48,0))} ;    

  Color [] colorValue = {new Color(0,0,0),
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
                         new Color(156,48,0)} ; 
                         
   String[] colorName = {"BLACK","GREEN","BRIGHT_GREEN","LIGHT_GREEN","GRAY_50","GRAY_25",
   	"RED","DARK_RED","ORANGE","LIGHT_ORANGE","BLUE","LIGHT_BLUE",
    "PALE_BLUE","DARK_BLUE","SKY_BLUE","YELLOW","GOLD","LIME",
    "VIOLET","BROWN"};                         
                       	 
  /**
   * Parsing must run before jbInit, because jbInit copies row, fontsize, fontbold and fontcolor
   * into the widgets. Any exception is printed and not rethrown.
   */
  public TableTitledlg(Frame frame, String title, boolean modal,String initParm) {
    super(frame, title, modal);
    try {
      parseInitParem(initParm);
      this.initParm = initParm;
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

/**
 * Reads settings by position, not by key: the first comma token sets row, the second fontsize, the
 * third fontbold and the fourth fontcolor, and later tokens are ignored. Each token is split on
 * '=' and its second piece is taken, so the text before '=' is never checked. Example:
 * "row=3,fontsize=18,bold=true,fontcolor=RED" gives row "3", fontsize "18", fontbold "true" and
 * fontcolor "RED".
 */
private void parseInitParem(String initP){
  int i;
  int j;
  String tmpStr,tmpStrStr;
  String val="";
  String tmpVal = "";
  String preVal = "";
  i=0;
  j=0;
  StringTokenizer space2=new StringTokenizer(initP,",");
  preVal="";
  while(space2.hasMoreTokens()){
    tmpStr=space2.nextToken();
    StringTokenizer space3=new StringTokenizer(tmpStr,"=");
    i=0;
    while(space3.hasMoreTokens()){
      tmpStrStr=space3.nextToken();
      if(i==1)
      tmpVal = tmpStrStr;
      i++;
    }
    // j counts tokens, and the pre-increment makes the first token number 1.
    if (++j==1)
      row = tmpVal;      
    if (j==2)
      fontsize = tmpVal;
    if (j==3)
      fontbold = tmpVal;
    if (j==4)
      fontcolor = tmpVal;
  }
}
  private void jbInit() throws Exception {
    jPanel1.setLayout(gridBagLayout1);
    jLabel2.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.24"));
    jTextRow.setText(row);
    jLabel4.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.19"));
    jTextFontSize.setText(fontsize);
    jLabel5.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.20"));    
    // Only the exact text "true" checks the box; "TRUE" or any other value leaves it clear.
    if (fontbold.equals("true"))
      jCheckBoxBold.setSelected(true);
    	else
      jCheckBoxBold.setSelected(false);
    // The combo holds icons, not names, so its index is the only link back to colorName.
    // selectColor runs before the item listener is added below, so the preselection does not pass
    // through jComboBoxColor_itemStateChanged; fontcolor already holds that name.
    jComboBoxColor = new JComboBox(colorIcon);  
    selectColor(fontcolor);
    jCheckBoxBold.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.21"));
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
    getContentPane().setLayout(borderLayout1);
    jComboBoxColor.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        jComboBoxColor_itemStateChanged(e);
      }
    });
    getContentPane().add(jPanel1, BorderLayout.CENTER);
    // The grid has two rows. Row 0 holds the row label and field in columns 0–1 and the font size
    // label and field in columns 2–3. Row 1 holds the bold box in column 1 and the color label and
    // combo in columns 2–3. The fields and the combo take the extra width through weightx 1.0.
    jPanel1.add(jLabel2,      new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(jTextRow,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(jLabel5,      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
 
    jPanel1.add(jComboBoxColor,      new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    jPanel1.add(jLabel4,      new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    jPanel1.add(jTextFontSize,      new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 0));
    jPanel1.add(jCheckBoxBold,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    getContentPane().add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButtonOk, null);
    jPanel2.add(jButtonCancle, null);
  }
  
  private void initJComboBox(JComboBox comboBox){
   comboBox.addItem("BLACK");
   comboBox.addItem("GRAY_80");  
   comboBox.addItem("GRAY_50");  
   comboBox.addItem("GRAY_25"); 
   comboBox.addItem("RED");    
   comboBox.addItem("DARK_RED");
   comboBox.addItem("ORANGE");  
   comboBox.addItem("LIGHT_ORANGE");  
   comboBox.addItem("BLUE");
   comboBox.addItem("LIGHT_BLUE");
   comboBox.addItem("PALE_BLUE");
   comboBox.addItem("DARK_BLUE");
   comboBox.addItem("SKY_BLUE");
   comboBox.addItem("YELLOW");
   comboBox.addItem("GOLD");
   comboBox.addItem("GREEN");
   comboBox.addItem("BRIGHT_GREEN");
   comboBox.addItem("LIGHT_GREEN");
   comboBox.addItem("LIME");
   comboBox.addItem("BROWN");
   comboBox.addItem("VIOLET");
   comboBox.addItem("PINK");
   comboBox.addItem("ROSE");            
  }  
  
  /**
   * Builds reval in the order parseInitParem reads it, so the result can serve as the next
   * dialog's initParm. Field text is trimmed but not checked, so a non-numeric row or font size
   * goes through as typed. fontcolor comes from the item listener, not from reading the combo
   * here.
   */
  void jButtonOk_actionPerformed(ActionEvent e) {
    String row = jTextRow.getText().trim();
    String fontsize = jTextFontSize.getText().trim();
    String boldStyle;
    if (jCheckBoxBold.isSelected())
      boldStyle = "true";
    else
      boldStyle = "false";
    reval = "row=" + row +
             ",fontsize=" + fontsize +
             ",bold=" + boldStyle +
             ",fontcolor=" + fontcolor; 
    dispose();
  }
  /**
   * Selects the icon whose index matches the name in colorName. A name found nowhere leaves the
   * combo on its current entry, which is the first one for a new box.
   */
  private void selectColor(String color){
    DefaultComboBoxModel dm = (DefaultComboBoxModel)jComboBoxColor.getModel();
    for (int i=0;i<colorName.length;i++){
      if (color.equals(colorName[i]))
        dm.setSelectedItem(colorIcon[i]);
    }
    return; 
  }
  
  /**
   * Restoring initParm gives the caller the same settings it passed in.
   */
  void jButtonCancle_actionPerformed(ActionEvent e) {
    reval = this.initParm;
    dispose();
  }

  /**
   * A change fires for both the deselected and the selected item. Both calls read the current
   * selected index, so fontcolor ends on the new color's name.
   */
  void jComboBoxColor_itemStateChanged(ItemEvent e) {
    int selectedIndex = jComboBoxColor.getSelectedIndex();
    fontcolor = colorName[selectedIndex];
  }

  /**
   * Closing from the window frame is handled like Cancel.
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
       reval = this.initParm;
       dispose();
    }
  }
}
