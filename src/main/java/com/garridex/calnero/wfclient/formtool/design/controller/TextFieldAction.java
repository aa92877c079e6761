/*
 * Creates text-field elements for the form designer from a TextFieldPanel held in elementPanel.
 * constructElement packs the panel's password flag, mode, variable name, length and fixed text
 * into a TextFieldElement. constructView builds a matching read-only preview. Both builders cast
 * elementPanel to TextFieldPanel.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.TextFieldElement;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * 处理在文档中存在的文本框元素
 */
public class TextFieldAction extends ElementAction {

	public TextFieldAction() {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.182"));
		elementPanel = new TextFieldPanel();
	}

	public TextFieldAction(TextFieldPanel tfp) {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.182"));
		elementPanel = tfp;
	}

	/**
	 * 用来对View中标识进行Model的重构
	 * @return FormElement 使用TextFieldElement层层构造而成
	 */
	protected FormElement constructElement() {
		return new TextFieldElement
			(
				((TextFieldPanel)elementPanel).isPassword(),
				((TextFieldPanel)elementPanel).isFixValue(),
				((TextFieldPanel)elementPanel).getVarName(),
				((TextFieldPanel)elementPanel).getLengthString(),
				((TextFieldPanel)elementPanel).getValueText()
			);
	}

	/**
	 * 用来承载View中标识
	 * @return JComponent 使用JPassWordField或JTextField层层构造而成
	 */
	protected JComponent constructView() {
		JTextField jtf;
		// Password elements preview in a JPasswordField so their text shows masked.
		if(((TextFieldPanel)elementPanel).isPassword())
			jtf = new JPasswordField();
		else
			jtf = new JTextField();
		// The column count comes from the length field, and is 20 when that field is blank.
		jtf.setColumns( ((TextFieldPanel)elementPanel).getLengthInt() );
		if ( ((TextFieldPanel)elementPanel).isFixValue() )
			jtf.setText( ((TextFieldPanel)elementPanel).getValueText() );
		else
			jtf.setText( ((TextFieldPanel)elementPanel).getVarName() );
		jtf.setEditable(false);
		jtf.setBorder(new LineBorder(Color.black));
		// Pinning the minimum and maximum to the preferred size keeps the layout from squeezing or
		// stretching the preview.
		jtf.setMinimumSize(jtf.getPreferredSize());
		jtf.setMaximumSize(jtf.getPreferredSize());
		return jtf;
	}
}
