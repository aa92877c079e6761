package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.FormModel;
import com.garridex.calnero.wfclient.formtool.design.model.RadioButtonElement;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JRadioButton;

/**
 * A form editing action class for radio button. This action can cause a
 * popup panel {@link RadioButtonPanel} to appear for user input.
 * 
 */
public class RadioButtonAction extends ElementAction {
	/**
	 * Constructs a new action
	 */
	public RadioButtonAction() {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.163"));
		elementPanel = new RadioButtonPanel();
	}
	
	/**
	 * Constructs a new action with a popup panel.
	 * @param rbp	the form panel which contains all the materials that user
	 * 				need to input
	 */
	public RadioButtonAction(RadioButtonPanel rbp) {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.163"));
		elementPanel = rbp;
	}
	
	/**
	 * Constructs the element's view based on the user's input in the 
	 * popup panel.
	 * @see ImageAction#constructView()
	 */
	protected JComponent constructView() {
		JRadioButton jrb = new JRadioButton();
		jrb.setText(((RadioButtonPanel)elementPanel).getText());
		jrb.setSelected(((RadioButtonPanel)elementPanel).isChecked());
        // The white background keeps the preview button from showing the panel's default colour on
        // the form.
        jrb.setBackground(Color.white);
		jrb.setBorderPainted(true);
		jrb.setFocusPainted(false);
		return jrb;
	}
	
	/**
	 * Constructs a form element based on the user's input in the popup 
	 * panel.
	 * @see ImageAction#constructElement()
	 */
	protected FormElement constructElement() {
		// Each new radio button takes the next value of the shared counter FormModel.idNum as its
		// id, e.g. "element7", and the counter is advanced, so two constructions never share an
		// id.
		return new RadioButtonElement(((RadioButtonPanel)elementPanel).getVarName(),
					"element" + String.valueOf(FormModel.idNum++),
					((RadioButtonPanel)elementPanel).isChecked(),
					((RadioButtonPanel)elementPanel).getText(),
					((RadioButtonPanel)elementPanel).getValue());
	}
	
}
