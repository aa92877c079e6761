package com.garridex.calnero.form.gui.view.widget;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ImageSourceEditor extends BeanEditor
{
	//---- methods --------------------------------------------------------
	
	/**
	 * Returns the customized editor for the bean.
	 * 
	 * @return Component the customized editor for the bean.
	 */
	public Component getCustomEditor()
	{
		// Each call builds a new pane that receives this editor instance.
		return new ImageSourcePane( this );
	}
}
