/*
 * Command that constructs a ModeCreateTransition for a stored transition type whenever it runs.
 * The caption and icon are passed up to the AbstractAction base.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.ModeCreateTransition;

import javax.swing.ImageIcon;

/**
 * It is used to set create transition mode
 *
 */
public class CommandSetModeEx extends PDCCommand {
	private Class modeClass;
	private int transitionType= 1;


	/**
	 * The no-argument constructor keeps the field default of 1 as the transition type.
	 */
	public CommandSetModeEx() {
		super();
	}

	public CommandSetModeEx(ImageIcon icon, String name, int transitionType)
	{ 
		super(name,icon);
		this.transitionType=transitionType; 
	}

	/**
	 * Execute this command
	 */
	public void execute() {
		new ModeCreateTransition(transitionType);
	}	
}
