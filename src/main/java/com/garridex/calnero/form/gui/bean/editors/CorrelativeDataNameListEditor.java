/*
 * Bean property editor whose custom editor is a new CorrelativeDataNameListPanel bound back to
 * this editor, so the panel reads and writes this editor's value.
 */
package com.garridex.calnero.form.gui.bean.editors;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

/**
 * 继承了BeanEditor类,实现了在JList中的相关数据可以设置
 * @see CorrelativeDataNameListDialog,CorrelativeDataNameListPanel
 */

public class CorrelativeDataNameListEditor extends BeanEditor
{
	/**
	 * 得到一个Panel
	 * @return Component 该值为CorrelativeDataNameListPanel实例
	 */
	public Component getCustomEditor()
	{
		CorrelativeDataNameListPanel panel = new CorrelativeDataNameListPanel(this);
		return panel;
	}
}
