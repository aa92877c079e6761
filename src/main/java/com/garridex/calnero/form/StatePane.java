/*
 * A one-line status panel: a label pinned to the top of a BorderLayout shows the current message.
 */
package com.garridex.calnero.form;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class StatePane extends JPanel {
	JLabel jLabelState = new JLabel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1;

  public StatePane() {
    try{
    jbInit();
    } catch (Exception ex) {
			ex.printStackTrace();
		}
	}

  public void setMessage(String msg){
    // Null or empty becomes one space, so the label keeps a line of text height instead of
    // collapsing.
    if (msg == null || msg.length() == 0){
      jLabelState.setText(" ");
    }else{
      jLabelState.setText(msg);
    }
  }

  public String getMessage() {
    return jLabelState.getText();
  }

  private void jbInit() throws Exception{
    jLabelState.setText(" ");
    this.setLayout(borderLayout1);
		this.add(jLabelState,BorderLayout.NORTH);
	}
}
