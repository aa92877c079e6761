/*
 * Shows an editable script in a dialog, preloaded from ActivityPropertyPanel.getScriptStr(), and
 * turns the user's button choice into a result that the caller reads through the reassign getters
 * after the dialog is disposed. OK stores the trimmed text with id "0" and type 6. Cancel restores
 * the loaded script if it was not blank, and Clear only empties the text area. The three buttons
 * reach their handlers through small adapter listeners that hold this dialog.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ScriptDefDialog
    extends JDialog {
	private String reassignParticipantName = "" ;
	private String reassignParticipantId = "" ;
	/**
	 * Stays 1, with the empty name and id, until OK or a Cancel over a non-blank loaded script
	 * sets it to 6.
	 */
	private int reassignParticipantType = 1 ;
	/**
	 * Snapshot of the text loaded in jbInit, taken before any edit, so Cancel can put it back.
	 */
	private String originalScript = "" ;
	
  BorderLayout borderLayout1 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  public JTextArea jTextArea1 = new JTextArea();
  JPanel jPanel1 = new JPanel();
  JButton jButton_Cancel = new JButton();
  JButton jButton_OK = new JButton();
  JButton jButton_Clear = new JButton();
  public ScriptDefDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    // Any failure while building the dialog is only printed, so the constructor still returns a
    // dialog that may be partly built.
    try {
      jbInit();
      pack();
    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public ScriptDefDialog() {
    this(null, "", false);
  }

  private void jbInit() throws Exception {
	jLabel1.setText(I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe" , "I18N.scriptDef" ));
    this.getContentPane().setLayout(borderLayout1);
    jButton_Cancel.setText( I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe" , "I18N.42" ) );
    jButton_Cancel.addActionListener(new ScriptDefDialog_jButton_Cancel_actionAdapter(this));
    jButton_OK.setText( I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe" , "I18N.41" ) );
    jButton_OK.addActionListener(new ScriptDefDialog_jButton_OK_actionAdapter(this));
    jTextArea1.setText(ActivityPropertyPanel.getScriptStr());
    // Read back from the text area right after loading, so it matches exactly what the user first
    // saw.
    originalScript = jTextArea1.getText();
    jButton_Clear.setText(I18NTools.getString( "com.garridex.calnero.process.processdefinitionclient.mainframe" , "I18N.clearScript" ));
    jButton_Clear.addActionListener(new ScriptDefDialog_jButton_Clear_actionAdapter(this));
    this.getContentPane().add(jLabel1, BorderLayout.NORTH);
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton_OK, null);
    jPanel1.add(jButton_Cancel, null);
    jPanel1.add(jButton_Clear,null);
    jScrollPane1.getViewport().add(jTextArea1, null);
  }

  public String getReassignParticipantName() {
	return reassignParticipantName;
  }

  public void setReassignParticipantName(String reassignParticipantName) {
	this.reassignParticipantName = reassignParticipantName;
  }

  public String getReassignParticipantId() {
	return reassignParticipantId;
  }

  public void setReassignParticipantId(String reassignParticipantId) {
	this.reassignParticipantId = reassignParticipantId;
  }

  public int getReassignParticipantType() {
	return reassignParticipantType;
  }

  public void setReassignParticipantType(int reassignParticipantType) {
	this.reassignParticipantType = reassignParticipantType;
  }

  void jButton_OK_actionPerformed(ActionEvent e) {
    // Blank text still counts: OK on an empty area stores "" as the name with type 6.
    this.setReassignParticipantName(jTextArea1.getText().trim());
    this.setReassignParticipantId("0");
    this.setReassignParticipantType(6);
	  this.dispose();
  }

  void jButton_Cancel_actionPerformed(ActionEvent e) {
	// When the loaded script was blank, the fields keep their earlier values, e.g. "", "" and 1 on
	// a fresh dialog, so the caller sees no script result.
	if (originalScript.trim().length()>0){
	  this.setReassignParticipantName(originalScript.trim());
	  this.setReassignParticipantId("0");
	  this.setReassignParticipantType(6);
	}
    this.dispose();
  }

  void jButton_Clear_actionPerformed(ActionEvent e) {
    jTextArea1.setText("");
  }

}
