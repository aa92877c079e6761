/*
 * Swing action base with an optional name, whose actionPerformed does nothing until a subclass
 * overrides it.
 */
package com.garridex.calnero.form.gui.controller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public abstract class AbstractDoAction extends AbstractAction
{
	public AbstractDoAction()
	{
	}
	
	public AbstractDoAction(String s)
	{
		super(s);
	}
	
	public void actionPerformed(ActionEvent e)
	{

	}
}
