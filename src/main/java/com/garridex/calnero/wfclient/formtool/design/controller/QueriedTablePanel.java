package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.QueriedTableElement;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class defines a form panel which provide value input for 
 * QueriedTableAction so that it can be used to produce a new 
 * query table element for the form.
 * @see QueriedTableAction
 * @see QueriedTableElement
 */
public class QueriedTablePanel extends AbstractPopupPanel {
	FlowLayout flowLayout1 = new FlowLayout();
	JPanel JPanel1 = new JPanel();
	JLabel sqlLabel = new JLabel();
	JLabel widthLabel = new JLabel();
	JLabel percentLabel = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField sqlTextField = new JTextField();
	/**
	 * The width field holds a percentage of the form view width and is sized for three digits,
	 * which is enough for "100".
	 */
	NumberTextField widthTextField = new NumberTextField(3);
	
	/**
	 * Default constructor
	 */
	public QueriedTablePanel() {
		jbInit();
	}
	
	/**
	 * constructor. Normally used in editing an existing query table
	 * element.
	 */
	public QueriedTablePanel(QueriedTableElement qte) {
		jbInit();
		initInputArea(qte);
	}

	void jbInit() {
		this.setLayout(flowLayout1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		widthLabel.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.67"));
		// The width starts at 100 so an untouched panel produces a full-width table.
		widthTextField.setText("100");
		percentLabel.setText("%");
		flowLayout1.setAlignment(FlowLayout.LEFT);
		this.add(JPanel1);
		JPanel1.add(widthLabel, null);
		JPanel1.add(widthTextField, null);
		JPanel1.add(percentLabel, null);
		JPanel1.add(jLabel3, null);
		JPanel1.add(sqlLabel, null);
		JPanel1.add(sqlTextField, null);
		sqlLabel.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.160"));
		sqlTextField.setColumns(30);
	}
	
	/**
	 * Gets the SQL string that user has just input.
	 * @return 	SQL string
	 */
	public String getSQL() {
		return sqlTextField.getText().trim();
	}
	
	/**
	 * Gets the SQL query result table width that user has just
	 * input. Defaults to "100" when empty.
	 * @return 	width string
	 */
	public String getWidthString() {
		// An empty width falls back to "100", so getWidthInt never parses an empty string.
		if(widthTextField.getText().trim().equalsIgnoreCase("")) {
			return "100";
		} else {
			return widthTextField.getText().trim();
		}
	}
	
	/**
	 * Gets the integer format width value.
	 * @return 	width value
	 */
	public int getWidthInt() {
		// This throws NumberFormatException if the field holds text that is not an integer.
		return Integer.parseInt(getWidthString());
	}

	/**
	 * Tests if the input value is correct. Query table need 
	 * width and SQL value.
	 * @see	FormPanelInterface#isInputCorrect()
	 */
	public boolean isInputCorrect() {
		// Both fields are trimmed before the check, so input made only of spaces counts as empty.
		if(sqlTextField.getText().trim().equals("")
				|| widthTextField.getText().trim().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the owner title of this panel.
	 * @see	AbstractPopupPanel#getDescription()
	 */
	public String getDescription() {
		return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.109");
	}

	/**
	 * Initializes the text fields. Called every time when 
	 * we need to construct a new panel.
	 * @see AbstractPopupPanel#initInputArea()
	 */
	public void initInputArea() {
		sqlTextField.setText("");
		// Resets to the same 100 percent default that jbInit sets, so a reused panel does not keep
		// the previous width.
		widthTextField.setText("100");
	}

	/**
	 * Initializes the text fields with values from 
	 * an existing query table element. This is called once the element is 
	 * selected by user for updating.
	 * @see AbstractPopupPanel#initInputArea()
	 */
	public void initInputArea(QueriedTableElement qte) {
		sqlTextField.setText(qte.getSQL());
		// The stored width string is shown as it is, so the edit panel reproduces exactly what the
		// element saved.
		widthTextField.setText(qte.getWidth());
	}
}
