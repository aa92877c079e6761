/*
 * Property editor offering three fixed tags, both through getTags and through a combo box built
 * anew on each getCustomEditor call. Every item event on the combo box sets the value and prints
 * it to standard output.
 */
package com.garridex.calnero.form.gui.bean.editors;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyEditorSupport;

import javax.swing.JComboBox;

public class GlobalVarNameEditor extends PropertyEditorSupport
{
	private static String[] tagStrings={"gd","aa","dd"};
	public String[] getTags()
	{
	  return tagStrings;
	}
	public Component getCustomEditor()
	  {
		JComboBox checkBox=new JComboBox(tagStrings);
		checkBox.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent event)
			{ 
			   String item = (String)event.getItem(); 
			   String s = item; 
			   setValue(s);
			   System.out.print("ss:"+getValue());
			}
		});
		return checkBox;
	  }

}
