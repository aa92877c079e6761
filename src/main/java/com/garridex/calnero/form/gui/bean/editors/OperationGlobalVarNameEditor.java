package com.garridex.calnero.form.gui.bean.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

public class OperationGlobalVarNameEditor extends PropertyEditorSupport
{
	/**
	 * Empty, so the combo box starts with no items and only typed text can be entered.
	 */
	private static String[] tagStrings={};
	public String[] getTags()
	{
	  return tagStrings;
	}

	public Component getCustomEditor()
	{
		JComboBox checkBox=new JComboBox(tagStrings);
		// Editable so the user can type a name, but no listener copies that text into the editor
		// value.
		checkBox.setEditable(true);
		return checkBox;
		
	}
	
}
