/*
 * Builds a small form for naming a saved form and describing it. Labels sit in a west column, and
 * the name field and a scrolled six-row description area fill the center. Both inputs are filled
 * from the constructor arguments, and the two getters hand back the typed text with surrounding
 * whitespace removed.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class SavePanel extends JPanel {

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JLabel nameLabel = new JLabel();
	JLabel descriptionLabel = new JLabel();
	JTextArea descriptionTextArea = new JTextArea();
	JTextField nameTextField = new JTextField();
	JScrollPane jScrollPane1 = new JScrollPane();

	public SavePanel(String _name,String _description) {
		jbInit();
		nameTextField.setText(_name);
		descriptionTextArea.setText(_description);
	}

	void jbInit() {
		setLayout(borderLayout1);
		JPanel1.setLayout(new BorderLayout(0,5));
		add(JPanel1,BorderLayout.WEST);
		nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.28"));
		JPanel1.add(nameLabel,BorderLayout.NORTH);
		descriptionLabel.setVerticalAlignment(SwingConstants.TOP);
		descriptionLabel.setAlignmentY( 0.0f );
		descriptionLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.177"));
		JPanel1.add(descriptionLabel,BorderLayout.CENTER);
		JPanel2.setLayout(new BorderLayout(0,5));
		add(JPanel2,BorderLayout.CENTER);
		// Each field names the other as its next focus target, so Tab cycles between just these
		// two inputs.
		descriptionTextArea.setNextFocusableComponent(nameTextField);
		descriptionTextArea.setColumns( 15 );
		descriptionTextArea.setRows( 6 );
		// The scroll pane borrows the name field's border so the scrolled description looks framed
		// like the name field.
		jScrollPane1.setBorder(nameTextField.getBorder());
		nameTextField.setNextFocusableComponent(descriptionTextArea);
		nameTextField.setColumns( 15 );
		JPanel2.add(nameTextField,BorderLayout.NORTH);
		JPanel2.add(jScrollPane1,BorderLayout.CENTER);
		jScrollPane1.getViewport().add( descriptionTextArea,null);
	}

	public String getFormName() {
		// The text is trimmed, so "  Report  " comes back as "Report" and blank input comes back
		// as an empty string.
		return nameTextField.getText().trim();
	}

	public String getFormDescrption() {
	    return descriptionTextArea.getText().trim();
	}
}
