/*
 * Edits a comma-separated settings string of the form row=...,fontsize=...,bold=...,fontcolor=...
 * in a modal dialog. The constructor parses the incoming text by position into four string fields.
 * jbInit then builds a grid with a row field, a font size field, a bold checkbox and a color
 * combo, filled from those fields. Picking a color updates fontcolor through the item listener. OK
 * rebuilds the string into the static reval, while Cancel and closing the window copy the
 * untouched input into reval, so a caller reads reval after the modal show returns.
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

public class SubMainTitleDlg extends JDialog{
	/**
	 * Because it is static, this result is shared by every instance. OK, Cancel and close each
	 * overwrite it, so it must be read before another dialog of this class closes.
	 */
	static public String reval = "";
	/**
	 * These defaults stay when the input has fewer than four entries; an empty input leaves all
	 * four unchanged.
	 */
	String fontsize = "15";
	String fontbold = "true"; 
	String fontcolor = "BLACK";
	String row = "2";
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
     * Keeps the original input so that Cancel and window close can hand it back unchanged through
     * reval.
     */
    String initParm = "";
  
		/**
		 * Kept in the same order as colorName: combo item index i maps to colorName[i] in
		 * selectColor and in the item listener. Both arrays must stay aligned when colors are
		 * added or moved.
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
				            new ColorIcon(new Color(156,48,0))
		};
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
	            new Color(156,48,0)
		      };
	  String [] colorName = {"BLACK", "GREEN", "BRIGHT_GREEN", "LIGHT_GREEN","GRAY_50",
	            "GRAY_25", "RED", "DARK_RED","ORANGE", "LIGHT_ORANGE","BLUE", 
	            "LIGHT_BLUE", "PALE_BLUE", "DARK_BLUE","SKY_BLUE","YELLOW", 
	            "GOLD", "LIME", "VIOLET","BROWN"
      };
    
 public SubMainTitleDlg(Frame frame, String title, boolean modal, String initParm) {
  	super(frame, title, modal);
		// Parsing runs before jbInit because jbInit copies row, fontsize, fontbold and fontcolor
		// into the widgets. An exception in either step is only printed, which leaves the dialog
		// partly built.
		try 
		{
			parseInitParem(initParm);
			this.initParm = initParm;
			jbInit();
		}
	 	catch(Exception e) 
	 	{
  		e.printStackTrace();
	 	}

 }
 /**
  * Reads values by position and ignores the keys. The part after the first '=' of the first comma
  * entry goes to row, the second to fontsize, the third to fontbold and the fourth to fontcolor;
  * further entries are dropped. For example, "row=3,fontsize=12,bold=false,fontcolor=RED" sets
  * "3", "12", "false" and "RED".
  */
 private void parseInitParem(String initP)
 {
 		String val = "";
    String tmpVal = "";
    String preVal = "";
    int pairIndex = 0;
    int entryCount = 0;
    
    StringTokenizer tokens = new StringTokenizer(initP, ",");
    preVal = "";
    while(tokens.hasMoreTokens()) 
    {
         val = tokens.nextToken();
         StringTokenizer pairTokens   = new StringTokenizer(val, "=");
         pairIndex = 0;
         while(pairTokens.hasMoreTokens())
         {
         		String valEntry = pairTokens.nextToken();
            // Only the token after the first '=' is kept. StringTokenizer skips empty tokens, so
            // "row=" yields no value, and tmpVal still holds the previous entry's value, which is
            // then assigned.
            if(pairIndex == 1)
            		tmpVal = valEntry;
            pairIndex++;
         }
         entryCount++;
		     if(entryCount == 1)
	                row = tmpVal;
         if(entryCount == 2)
	                fontsize = tmpVal;
         if(entryCount == 3)
	                fontbold = tmpVal;
         if(entryCount == 4)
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
		
		// Only the exact string "true" checks the box; "TRUE" or an empty value leaves it
		// unchecked.
		if(fontbold.equals("true"))
			jCheckBoxBold.setSelected(true);
		else
			jCheckBoxBold.setSelected(false);
		
		// Built from colorIcon so that the combo's indexes match colorName. The array constructor
		// selects the first icon by default.
		jComboBoxColor = new JComboBox(colorIcon);
		// Selecting before the item listener is attached keeps this call from firing it. If
		// fontcolor matches no name, the first icon stays shown while fontcolor keeps the
		// unmatched text, which OK then writes back unchanged.
		selectColor(fontcolor);
		jCheckBoxBold.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.21"));
		jButtonCancle.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.8"));
		jButtonCancle.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) 
		  {
		    jButtonCancle_actionPerformed(e);
		  }
		});
	
		jButtonOk.setText(I18NTools.getString("com.garridex.calnero.form.gui.bean.excel.editors","I18N.7"));
		jButtonOk.addActionListener(new ActionListener() {
		  public void actionPerformed(ActionEvent e) 
		  {
		     jButtonOk_actionPerformed(e);
		  }
		});
		this.getContentPane().setLayout(borderLayout1);
		jComboBoxColor.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				jComboBoxColor_itemStateChanged(e);
			}
		});
		this.getContentPane().add(jPanel1, BorderLayout.CENTER);
		// In the grid, row 0 holds the row label and field in columns 0 and 1, and the font size
		// label and field in columns 2 and 3. Row 1 holds the bold checkbox in column 1, and the
		// color label and combo in columns 2 and 3.
		jPanel1.add(jLabel2,  new GridBagConstraints(0, 0, 1, 1, 0, 0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextRow, new GridBagConstraints(1, 0, 1, 1, 1, 0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		jPanel1.add(jLabel5,  new GridBagConstraints(2, 1, 1, 1, 0, 0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jComboBoxColor, new GridBagConstraints(3, 1, 1, 1, 1, 0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		
		jPanel1.add(jLabel4,  new GridBagConstraints(2, 0, 1, 1, 0, 0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		jPanel1.add(jTextFontSize, new GridBagConstraints(3, 0, 1, 1, 1, 0
						,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 1, 0));
		jPanel1.add(jCheckBoxBold,  new GridBagConstraints(1, 1, 1, 1, 0, 0
						,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButtonOk, null);
		jPanel2.add(jButtonCancle, null);
   }

   private void initJComboBox(JComboBox comboBox) {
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

   void jButtonOk_actionPerformed(ActionEvent e) 
   {
       
       // The field texts are trimmed but not checked. A comma or '=' typed here goes into the
       // result and shifts the positional parse the next time the string is read.
       String row = jTextRow.getText().trim();
       String fontsize = jTextFontSize.getText().trim();
       String boldStyle = "";
       if(jCheckBoxBold.isSelected())
       		boldStyle = "true";
       else
       		boldStyle = "false";
       // Keys are written in the order parseInitParem reads them by position, so the result
       // round-trips. With row "3", size "15", bold checked and BLACK, it gives
       // "row=3,fontsize=15,bold=true,fontcolor=BLACK".
       reval = "row="+row+",fontsize="+fontsize+",bold="+boldStyle+",fontcolor="+fontcolor;
       dispose();
   }
   
   /**
    * Looks up color in colorName and selects the icon at the same index; a name not in the list
    * changes nothing.
    */
   private void selectColor(String color)
   {
   		DefaultComboBoxModel comboModel =(DefaultComboBoxModel)jComboBoxColor.getModel();
 			for(int i = 0; i < colorName.length; i++)
   		{
   			if(color.equals(colorName[i]))
   			{
   				comboModel.setSelectedItem(colorIcon[i]);
   			}
   		}
   }
   

   void jButtonCancle_actionPerformed(ActionEvent e) 
   {
       // Returning the original input means the caller's later read of reval leaves its value as
       // it was.
       reval = initParm;
       dispose();
   }


   /**
    * Fires on both deselection and selection. Each time, the current selected index is mapped back
    * to a name, so fontcolor ends on the new choice.
    */
   void jComboBoxColor_itemStateChanged(ItemEvent e) 
   {
       int selectedIndex = jComboBoxColor.getSelectedIndex();
       fontcolor = colorName[selectedIndex];
   }
   
   /**
    * Treats the window close box like Cancel, restoring reval to the original input before
    * disposing.
    */
   protected void processWindowEvent(WindowEvent e) 
   {
      if(e.getID() == WindowEvent.WINDOW_CLOSING) 
      {
      	reval = initParm;
        dispose();
      }
   }

}
