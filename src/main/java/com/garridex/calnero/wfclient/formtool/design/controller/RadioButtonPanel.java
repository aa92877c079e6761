package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.RadioButtonElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class defines a form panel which provide value input for 
 * RadioButtonAction so that it can be used to produce a new 
 * radio button element for the form.
 * @see RadioButtonAction
 * @see RadioButtonElement
 */
public class RadioButtonPanel extends AbstractPopupPanel implements FormPanelInterface {
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField nameTextField = new JTextField();
	JLabel jLabel2 = new JLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	JComboBox varComboBox = new JComboBox();
	JLabel jLabel3 = new JLabel();
	JTextField valueTextField = new JTextField();
	JCheckBox checkCheckBox = new JCheckBox();

	/**
	 * Default constructor
	 */
	public RadioButtonPanel() {
		jbInit();
	}
	
	/**
	 * constructor. Normally used in editing an existing radio button
	 * element.
	 */
	public RadioButtonPanel(RadioButtonElement rbe) {
		jbInit();
		initInputArea(rbe);
	}
	
	/**
	 * Tests if the input value is correct. RadioButton needs 
	 * a text value.
	 * @see	FormPanelInterface#isInputCorrect()
	 */
	public boolean isInputCorrect() {
		if(nameTextField.getText().trim().equals("")) {
			return false;
		} 
		return true;
	}

	/**
	 * Initializes the text fields, combo box and check box. Called every time when 
	 * we need to construct a new panel.
	 * @see AbstractPopupPanel#initInputArea()
	 */
	public void initInputArea() {
		// The combo box is refilled on every call so it reflects the process string variables as
		// they are now, not as they were when the panel was built.
		varComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++) {
			varComboBox.addItem(ProcessParameter.getStringVars()[i]);
		}
		nameTextField.setText("");
		valueTextField.setText("");
		// Index 0 assumes at least one string variable exists; canPopup returning false on an
		// empty list is what keeps this line from throwing.
		varComboBox.setSelectedIndex(0);
		checkCheckBox.setSelected(false);
	}

	/**
	 * Initializes the text fields, combo box and check box with values from 
	 * an existing radio button element. This is called once the element is 
	 * selected by user for updating.
	 * @see AbstractPopupPanel#initInputArea()
	 */
	public void initInputArea(RadioButtonElement rbe) {
		// The list is rebuilt before the element's variable is selected, because setSelectedItem
		// can only pick an item that is already in the list.
		varComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++) {
			varComboBox.addItem(ProcessParameter.getStringVars()[i]);
		}
		nameTextField.setText(rbe.getText());
		valueTextField.setText(rbe.getValue());
		// If the element's variable is no longer among the process string variables, the selection
		// is left as it was.
		varComboBox.setSelectedItem(rbe.getName());
		checkCheckBox.setSelected(rbe.isChecked());
	}

	/**
	 * Gets the owner title of this panel.
	 * @see	AbstractPopupPanel#getDescription()
	 */
	public String getDescription() {
		return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.100");
	}

	/**
	 * Gets the variable name that user indicate for radio button.
	 * @return 	the variable name
	 */
	public String getVarName() {
		return (String)varComboBox.getSelectedItem();
	}
	
	/**
	 * Tests if there are any variable in the process to be chosen 
	 * for radio button. If any exists, return true, otherwise, false.
	 * @see FormPanelInterface#canPopup()
	 */
	public boolean canPopup() {
		// The panel must not open without string variables, because a radio button has to be bound
		// to one and initInputArea selects index 0.
		if(ProcessParameter.getStringVars().length == 0) {
			return false;
		} 
		return true;
	}
	
	/**
	 * Gets the radio button text that user has just input.
	 * @return 	text string
	 */
	public String getText() {
		return nameTextField.getText().trim();
	}
	
	/**
	 * Gets the radio button value that user has just input.
	 * @return 	value string
	 */
	public String getValue() {
		return valueTextField.getText().trim();
	}

	/**
	 * Tests if the radio button is checked.
	 * @return 	true for checked, false for unchecked
	 */
	public boolean isChecked() {
		return checkCheckBox.isSelected();
	}
	
	private void jbInit() {
		this.setLayout(borderLayout1);
		jPanel1.setLayout(gridLayout1);
		// A 2x2 grid holds the four rows of text, variable, value and checked state, each in its
		// own left-aligned flow panel.
		gridLayout1.setRows(2);
		gridLayout1.setColumns(2);
		jLabel1.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.164"));
		nameTextField.setColumns(10);
		jLabel2.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.165"));
		jPanel2.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel5.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		jPanel4.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jPanel3.setLayout(flowLayout4);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		jLabel3.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.166"));
		valueTextField.setColumns(10);
		checkCheckBox.setText(
				I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.167"));
		this.add(jPanel1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, null);
		jPanel2.add(jLabel1, null);
		jPanel2.add(nameTextField, null);
		jPanel1.add(jPanel5, null);
		jPanel5.add(jLabel2, null);
		jPanel5.add(varComboBox, null);
		jPanel1.add(jPanel4, null);
		jPanel4.add(jLabel3, null);
		jPanel4.add(valueTextField, null);
		jPanel1.add(jPanel3, null);
		jPanel3.add(checkCheckBox, null);
	}

}
