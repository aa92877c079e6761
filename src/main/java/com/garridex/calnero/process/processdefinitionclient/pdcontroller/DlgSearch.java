/*
 * A dialog that asks for a search key in one text field and keeps the result for getStrKey to read
 * once the dialog is hidden. The first button stores the trimmed text, and the second sets the key
 * to null; both then hide the dialog, so the caller can tell the two buttons apart by null. The
 * constructor builds the layout through jbInit and then calls pack. If the dialog is closed from
 * the window frame, the key keeps its earlier value.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DlgSearch extends JDialog {
	  JPanel panel1 = new JPanel();
	  BorderLayout borderLayout1 = new BorderLayout();
	  JPanel jPanel1 = new JPanel();
	  JButton jButton1 = new JButton();
	  JButton jButton2 = new JButton();
	  JPanel jPanel2 = new JPanel();
	  GridBagLayout gridBagLayout1 = new GridBagLayout();
	  JLabel jLabel1 = new JLabel();
	  JTextField jTextField1 = new JTextField();
	  /**查找的关键字*/
	  private String strKey=null;
	      
	  /**
	   * When modal is true, setVisible(true) blocks until a button hides the dialog, so the caller
	   * can read getStrKey straight after that call.
	   */
	  public DlgSearch(Frame parent, String title, boolean modal) {
	    super(parent, title, modal);
	    // Exceptions from jbInit are only printed, so a dialog is still returned even if the
	    // layout fails.
	    try {
	      jbInit();
	      pack();
	    }
	    catch (Exception exception) {
	      exception.printStackTrace();
	    }
	  }

	  public DlgSearch() {
	    // Passes a null owner, an empty title and non-modal.
	    this(null, "", false);
	  }
	  void jbInit() throws Exception {
	    panel1.setLayout(borderLayout1);
	    // Tab order runs from the text field to the first button and back to the text field; the
	    // second button passes focus to the centre panel.
	    jButton1.setNextFocusableComponent(jTextField1);
	    jButton1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.0"));
	    jButton1.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        jButton1_actionPerformed(e);
	      }
	    });
	    jButton2.setNextFocusableComponent(jPanel2);
	    jButton2.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.1"));
	    jButton2.addActionListener(new java.awt.event.ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        jButton2_actionPerformed(e);
	      }
	    });
	    jPanel2.setLayout(gridBagLayout1);
	    jLabel1.setText(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller", "I18N.2"));
	    jTextField1.setNextFocusableComponent(jButton1);
	    getContentPane().add(panel1);
	    panel1.add(jPanel1, BorderLayout.SOUTH);
	    jPanel1.add(jButton1, null);
	    jPanel1.add(jButton2, null);
	    panel1.add(jPanel2, BorderLayout.CENTER);
	    // The label keeps its natural width behind a 10-pixel left inset. The text field has
	    // weightx 1.0 and fills horizontally, so it takes all the extra width.
	    jPanel2.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	    jPanel2.add(jTextField1,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
	            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 10), 0, 0));
	    // The constructor calls pack() after this method, which replaces this size with the
	    // preferred size.
	    setSize(new Dimension(307, 100));
	    jButton1.transferFocus();
	    jTextField1.requestDefaultFocus();
	   }
	  
	  public String getStrKey() {
		return strKey;
	  }
	void jButton1_actionPerformed(ActionEvent e) {
		  // Because of trim, input made only of spaces gives an empty string, not null.
		  strKey=jTextField1.getText().trim();
	      this.setVisible(false);
	    }

	    void jButton2_actionPerformed(ActionEvent e) {
	    	strKey=null;
	        this.setVisible(false);    	
	    }
	    }
