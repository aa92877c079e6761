/*
 * Edits the settings of a text-field form element: its length, whether input is masked as a
 * password, which string process variable feeds it, and whether a fixed value replaces the
 * variable. Two radio buttons in one ButtonGroup choose between fixed and variable mode, and their
 * action listeners enable or disable the value field. The no-argument initInputArea resets the
 * defaults, and initInputArea(TextFieldElement) loads an existing element. TextFieldAction reads
 * the outcome through the getters, and canPopup reports false when there are no string variables.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.TextFieldElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 文档中文本框元素内容修改
 */
public class TextFieldPanel extends AbstractPopupPanel implements FormPanelInterface {
	GridLayout gridLayout1 = new GridLayout();
	JPanel JPanel1 = new JPanel();
	JPanel JPanel2 = new JPanel();
	JPanel JPanel3 = new JPanel();
	JPanel JPanel4 = new JPanel();
	JPanel JPanel5 = new JPanel();
	JPanel JPanel6 = new JPanel();
	JPanel JPanel7 = new JPanel();
	JPanel JPanel8 = new JPanel();
	JLabel widthLabel = new JLabel();
	JLabel nameLabel = new JLabel();
	NumberTextField widthTextField = new NumberTextField(2);
	JTextField valueTextField = new JTextField();
	JCheckBox passwordCheckBox = new JCheckBox();
	JComboBox nameComboBox = new JComboBox();
	JRadioButton fixRadioButton = new JRadioButton();
	JRadioButton varRadioButton = new JRadioButton();

	public TextFieldPanel() {
		jbInit();
	}

	public TextFieldPanel(TextFieldElement tfe) {
		jbInit();
		initInputArea(tfe);
	}

	private void jbInit() {
		// The group keeps the two radio buttons mutually exclusive, so selecting one deselects the
		// other, even when the selection is made through setSelected.
		ButtonGroup bg = new ButtonGroup();
		fixRadioButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				fixRadioButton_actionPerformed(e);
			}
		});
		varRadioButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				varRadioButton_actionPerformed(e);
			}
		});

		widthTextField.setText("20");
		varRadioButton.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.183"));
		bg.add(fixRadioButton);
		bg.add(varRadioButton);
		// The grid has four rows and two columns, filled row by row in add order: width and
		// password, then an empty cell and name, then fixed radio and value field, then variable
		// radio and an empty cell.
		gridLayout1.setRows(4);
		gridLayout1.setColumns(2);
		this.setLayout(gridLayout1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel1, null);
		widthLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		widthLabel.setHorizontalAlignment(SwingConstants.LEFT);
		widthLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.154"));
		JPanel1.add(widthLabel, null);
		widthTextField.setColumns(3);
		JPanel1.add(widthTextField, null);
		JPanel2.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel2, null);
		JPanel2.add(passwordCheckBox, null);
		// JPanel3 gets no children; it only fills the first cell of the second row so the name
		// selector lands in the right-hand column.
		JPanel3.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel3, null);
		passwordCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
		passwordCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.184"));
		passwordCheckBox.setActionCommand(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.185"));
		passwordCheckBox.setAlignmentY( 0.0f );
		JPanel4.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel4, null);
		nameLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
		nameLabel.setHorizontalAlignment(SwingConstants.LEFT);
		nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.30"));
		JPanel4.add(nameLabel,null);
		nameComboBox.setAlignmentX( 0.5f );
		nameComboBox.setOpaque( false );
		JPanel4.add(nameComboBox,null);
		JPanel5.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel5, null);
		fixRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.186"));
		// At construction the panel starts in fixed mode with the value field enabled; the
		// no-argument initInputArea switches it to variable mode.
		fixRadioButton.setSelected(true);
		JPanel5.add(fixRadioButton,null);
		JPanel6.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel6, null);
		JPanel6.add(valueTextField,null);
		varRadioButton.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.187"));
		JPanel7.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		this.add(JPanel7, null);
		valueTextField.setColumns( 15 );
		JPanel7.add(varRadioButton,null);
		JPanel8.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		// JPanel8 stays empty to fill the eighth grid cell.
		this.add(JPanel8, null);
	}

	/**
	 * Action listeners fire on user clicks, not on setSelected calls, so the initInputArea methods
	 * set the value field's enabled state themselves.
	 */
	void fixRadioButton_actionPerformed(ActionEvent e) {
		if(fixRadioButton.isSelected())
			valueTextField.setEnabled(true);
	}

	void varRadioButton_actionPerformed(ActionEvent e) {
		if(varRadioButton.isSelected())
			valueTextField.setEnabled(false);
	}


	/* (non-Javadoc)
	 * @see com.garridex.calnero.wfclient.formtool.design.controller.AbstractPopupPanel#canPopup()
	 */
	public boolean canPopup() {
		if (ProcessParameter.getStringVars().length == 0)
			return false;
		else
			return true;
	}

	/**
	 * 得到文本域宽度
	 * @return String default is 20
	 */
	public String getLengthString() {
		// A blank or whitespace-only length falls back to "20", and " 15 " comes back as "15".
		// getLengthInt then parses the result and throws NumberFormatException for non-numeric
		// text.
		if (widthTextField.getText().trim().equals(""))
			return new String("20");
		else
			return widthTextField.getText().trim();
	}

	/**
	 * 得到Int型文本域宽度
	 * @return int
	 */
	public int getLengthInt() {
		return Integer.parseInt(getLengthString());
	}

	/**
	 * 是否以密码方式显示输入
	 * @return boolean
	 */
	public boolean isPassword() {
		return passwordCheckBox.isSelected();
	}

	/**
	 * 得到选择变量的内容
	 * @return String
	 */
	public String getVarName() {
		// Returns null when the combo box has no selection.
		return (String)nameComboBox.getSelectedItem();
	}

	/**
	 * 是否以固定值为输入参数
	 * @return boolean true为固定值,false为流程变量
	 */
	public boolean isFixValue() {
		// The ButtonGroup deselects the fixed radio whenever the variable radio is chosen, so
		// false here means variable mode.
		return fixRadioButton.isSelected();
	}

	/**
	 * 选定固定值时文本框内容
	 * @return String
	 */
	public String getValueText() {
		return valueTextField.getText();
	}

	/*
	 * (non-Javadoc)
	 * @see com.garridex.calnero.wfclient.formtool.design.controller.FormPanelInterface#isInputCorrect()
	 */
	public boolean isInputCorrect() {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see com.garridex.calnero.wfclient.formtool.design.controller.FormPanelInterface#getDescription()
	 */
	public String getDescription() {
		return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.101");
	}

	/*
	 * (non-Javadoc)
	 * @see com.garridex.calnero.wfclient.formtool.design.controller.FormPanelInterface#initInputArea()
	 */
	public void initInputArea() {
		widthTextField.setText("20");
		valueTextField.setText("");
		nameComboBox.removeAllItems();
		// The variable list is rebuilt on each call from the current string variables.
		for(int i=0;i<ProcessParameter.getStringVars().length;i++)
			nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
		// setSelectedIndex(0) throws IllegalArgumentException on an empty list, which is the case
		// where canPopup returns false.
		nameComboBox.setSelectedIndex(0);
		passwordCheckBox.setSelected(false);
		// Selecting the variable radio also deselects the fixed one through the group. The field
		// is disabled by hand because no action event fires here.
		varRadioButton.setSelected(true);
		valueTextField.setEnabled(false);
	}

	/**
	 * 根据已有文本框元素初始化面板内容
	 */
	public void initInputArea(TextFieldElement _tfe) {
		widthTextField.setText(_tfe.getSize());
		nameComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++)
			nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
		// A stored name missing from the current variables leaves the first variable selected,
		// which the combo box picked automatically when it was added.
		nameComboBox.setSelectedItem(_tfe.getName());
		passwordCheckBox.setSelected(_tfe.isPassword());
		// Fixed elements load their stored value into an enabled field; variable elements clear
		// the field and disable it.
		if(_tfe.isFixValue()) {
			fixRadioButton.setSelected(true);
			valueTextField.setEnabled(true);
			valueTextField.setText(_tfe.getValue());
		}
		else {
			varRadioButton.setSelected(true);
			valueTextField.setEnabled(false);
			valueTextField.setText("");
		}
	}

}
