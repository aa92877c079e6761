/*
 * Creates text-area elements for the form designer. The action holds a TextAreaPanel as its
 * element panel, and its two builders read that panel to make the model element and a read-only
 * preview. Every builder casts elementPanel to TextAreaPanel, so the field must hold one.
 */
package com.garridex.calnero.wfclient.formtool.design.controller;

import I18N.I18NTools;

import com.garridex.calnero.wfclient.formtool.design.model.FormElement;
import com.garridex.calnero.wfclient.formtool.design.model.TextAreaElement;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class TextAreaAction extends ElementAction {

	public TextAreaAction() {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.178"));
		elementPanel = new TextAreaPanel();
	}

	public TextAreaAction(TextAreaPanel _tap) {
		super(I18NTools.getString("com.garridex.calnero.wfclient.formtool.design.controller","I18N.178"));
		elementPanel = _tap;
	}

	/**
	 * 根据下列方法构造Model
	 */
	protected FormElement constructElement() {
		return new TextAreaElement
			(
				((TextAreaPanel)elementPanel).getVarName(),
				((TextAreaPanel)elementPanel).getWidthString(),
				((TextAreaPanel)elementPanel).getHeightString(),
				((TextAreaPanel)elementPanel).isFixValue(),
				((TextAreaPanel)elementPanel).getValueText()
			);
	}

	protected JComponent constructView() {
		JTextArea jta = new JTextArea();
	    // Takes a text field's font so the preview uses it rather than the text area's default.
	    jta.setFont(new JTextField().getFont());
		jta.setColumns( ((TextAreaPanel)elementPanel).getWidthInt() );
		jta.setRows( ((TextAreaPanel)elementPanel).getHeightInt() );
		// Fixed mode previews the fixed text; variable mode previews the variable's name instead.
		if ( ((TextAreaPanel)elementPanel).isFixValue() )
			jta.setText( ((TextAreaPanel)elementPanel).getValueText() );
		else
			jta.setText( ((TextAreaPanel)elementPanel).getVarName() );
		jta.setEditable(false);
		// Capping the maximum at the preferred size, for example 20 columns by 3 rows, keeps the
		// layout from stretching the preview.
		jta.setMaximumSize(jta.getPreferredSize());
		jta.add(new JScrollBar(),BorderLayout.EAST);
		return jta;
	}
}
