package com.garridex.calnero.form.gui.bean.editors;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
		// Editable so the user can type a name; the typed name, once entered, becomes the value.
		checkBox.setEditable(true);
		checkBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{
				setValue(event.getItem());
			}
		});
		return checkBox;
		
	}
	
}
