/*
 * A property editor whose custom editor component is a new ParaPane bound to this editor.
 */
package com.garridex.calnero.form.gui.view.widget;

import com.garridex.calnero.form.gui.bean.BeanEditor;

import java.awt.Component;

public class ParaEditor extends BeanEditor {
	@Override
	public Component getCustomEditor() {
		ParaPane panel = new ParaPane(this);
		return panel;
	}

}
