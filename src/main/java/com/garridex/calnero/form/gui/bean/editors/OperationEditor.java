/*
 * Bean property editor whose custom editor is a new OperationPanel bound back to this editor for
 * reading and writing its value.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * 继承了BeanEditor类,提供操作列表的编辑面板
 * @see OperationDialog,OperationPanel
 */
public class OperationEditor extends BeanEditor
{
	public Component getCustomEditor()
	{
		OperationPanel panel = new OperationPanel(this);
		return panel;
	}

}
