/*
 * Edits the settings of a text-area form element: which string process variable feeds it, whether
 * it shows fixed text instead, and its column and row counts. The no-argument initInputArea resets
 * the widgets to defaults, while initInputArea(TextAreaElement) loads an existing element.
 * TextAreaAction later reads the result through the getters. A selected checkbox means variable
 * content and greys out the value area, and isFixValue reports the opposite of the checkbox state.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.TextAreaElement;
import com.garridex.calnero.wfclient.formtool.run.ProcessParameter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class TextAreaPanel extends AbstractPopupPanel implements FormPanelInterface {
	BorderLayout borderLayout1 = new BorderLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JLabel nameLabel = new JLabel();
	JLabel valueLabel = new JLabel();
	JLabel columnsLabel = new JLabel();
	JLabel rowsLabel = new JLabel();
	JLabel jLabel5 = new JLabel();
	JComboBox nameComboBox = new JComboBox();
	JScrollPane jScrollPane1 = new JScrollPane();
	JTextArea valueTextArea = new JTextArea();
	NumberTextField columnsTextField = new NumberTextField(2);
	NumberTextField rowsTextField = new NumberTextField(2);
	JCheckBox varCheckBox = new JCheckBox();

	public TextAreaPanel() {
		jbInit();
	}

	public TextAreaPanel(TextAreaElement tae) {
		jbInit();
		initInputArea(tae);
	}

	void jbInit() {
		this.setLayout(borderLayout1);
		nameLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.30"));
		valueLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.179"));
		jPanel3.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		jPanel1.setLayout(flowLayout2);
		flowLayout2.setAlignment(FlowLayout.LEFT);
		valueTextArea.setColumns( 40 );
		valueTextArea.setRows( 3 );
		columnsLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.123"));
		rowsLabel.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.180"));
		jPanel2.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		jLabel5.setText("      ");
		varCheckBox.setText(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.181"));
		varCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				varCheckBox_itemStateChanged(e);
			}
		});
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(nameLabel, null);
		jPanel1.add(nameComboBox, null);
		jPanel1.add(varCheckBox, null);
		this.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(columnsLabel, null);
		columnsTextField.setColumns(3);
		// This construction-time default of 10 columns is overwritten by initInputArea, which uses
		// 20.
		columnsTextField.setText("10");
		jPanel2.add(columnsTextField, null);
		jPanel2.add(jLabel5, null);
		jPanel2.add(rowsLabel, null);
		rowsTextField.setColumns(3);
		rowsTextField.setText("3");
		jPanel2.add(rowsTextField, null);
		this.add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(valueLabel, null);
		jPanel3.add(jScrollPane1, null);
		jScrollPane1.getViewport().add(valueTextArea, null);
	}

	/**
	 * 注册固定或变量内容时的动作
	 */
	void varCheckBox_itemStateChanged(ItemEvent e) {
		// Runs on every checkbox state change, including the changes initInputArea causes through
		// setSelected, so the value area's enabled state follows the mode either way.
		if (varCheckBox.isSelected())
			valueTextArea.setEnabled(false);
		else
			valueTextArea.setEnabled(true);
	}

	public boolean canPopup() {
		// An empty variable list makes this false. initInputArea's setSelectedIndex(0) needs at
		// least one item.
		if (ProcessParameter.getStringVars().length == 0)
			return false;
		else
			return true;
	}

	/**
	 * 得到文本域宽度
	 * @return String default is 20
	 */
	public String getWidthString() {
		// Blank or whitespace-only text falls back to "20"; otherwise the trimmed text is
		// returned, so " 12 " gives "12".
		if (columnsTextField.getText().trim().equals(""))
			return new String("20");
		else
			return columnsTextField.getText().trim();
	}

	/**
	 * 得到Int型文本域宽度
	 * @return int
	 */
	public int getWidthInt() {
		// Integer.parseInt throws NumberFormatException if the text is not a decimal integer.
		return Integer.parseInt(getWidthString());
	}

	/**
	 * 得到文本域高度
	 * @return String default is 3
	 */
	public String getHeightString() {
		// Follows the same fallback rule with "3": blank rows text gives "3", which getHeightInt
		// then parses to 3.
		if (rowsTextField.getText().trim().equals(""))
			return new String("3");
		else
			return rowsTextField.getText().trim();
	}

	/**
	 * 得到Int型文本域高度
	 * @return int
	 */
	public int getHeightInt() {
		return Integer.parseInt(getHeightString());
	}

	/**
	 * 得到文本域当前内容
	 * @return String
	 */
	public String getValueText() {
		return valueTextArea.getText();
	}

	/**
	 * 是否以固定内容作为文本域内容
	 * @return boolean
	 */
	public boolean isFixValue() {
		// Inverted because the checkbox marks variable mode: checked gives false, and cleared
		// gives true.
		return !varCheckBox.isSelected();
	}

	/**
	 * 主控类接口
	 */
	public String getVarName() {
		return (String)nameComboBox.getSelectedItem();
	}

	/**
	 * 输入内容是否符合条件
	 * @return boolean
	 */
	public boolean isInputCorrect() {
		return true;
	}

	/**
	 * 对话框描述
	 */
	public String getDescription() {
		return I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.102");
	}

	/**
	 * 初始化编辑面板
	 */
	public void initInputArea() {
		columnsTextField.setText("20");
		rowsTextField.setText("3");
		valueTextArea.setText("");
		// The item list is rebuilt from the current string variables on each call.
		nameComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++)
			nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
		// JComboBox throws IllegalArgumentException here when the list is empty, which is the case
		// canPopup reports as false.
		nameComboBox.setSelectedIndex(0);
		// Starts in variable mode; the item listener disables the value area when this call
		// changes the checkbox state.
		varCheckBox.setSelected(true);
	}

	/**
	 * 初始化面板中的所有内容
	 */
	public void initInputArea(TextAreaElement _tae) {
		columnsTextField.setText(_tae.getCols());
		rowsTextField.setText(_tae.getRows());
		valueTextArea.setText(_tae.getText());
		nameComboBox.removeAllItems();
		for(int i=0;i<ProcessParameter.getStringVars().length;i++)
			nameComboBox.addItem(ProcessParameter.getStringVars()[i]);
		// If the stored name is not among the current variables, the combo box keeps the first
		// variable, which it selected automatically when that variable was added.
		nameComboBox.setSelectedItem(_tae.getName());
		// The enabled state is set directly here as well as through the listener. In variable mode
		// the value text is cleared, so only fixed elements keep their text in the area.
		if (_tae.isFixValue()){
			varCheckBox.setSelected(false);
			valueTextArea.setEnabled(true);
			valueTextArea.setText(_tae.getText());
		}
		else {
			varCheckBox.setSelected(true);
			valueTextArea.setEnabled(false);
			valueTextArea.setText("");
		}
	}
}
