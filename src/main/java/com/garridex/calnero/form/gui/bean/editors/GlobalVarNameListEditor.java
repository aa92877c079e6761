/*
 * Property editor exposing two fixed tags, both through getTags and as a new JList holding the
 * same entries.
 */
package com.garridex.calnero.form.gui.bean.editors;

import java.awt.Component;
import java.beans.PropertyEditorSupport;

import javax.swing.JList;

public class GlobalVarNameListEditor extends PropertyEditorSupport
{
	private static String[] tagStrings={"aa","bb"};
	public String[] getTags()
	{
	  return tagStrings;
	}

	public Component getCustomEditor()
	{
		JList list=new JList();
		list.setListData(tagStrings);
		return list;
	}
}
