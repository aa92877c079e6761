package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Mode;

import javax.swing.ImageIcon;

/**
 * @description A mechanism used to invoke an arbitrary mode
 * The mode class should have a default constructor.
 */
public class CommandSetMode extends PDCCommand {
	
	private Class modeClass = null;

	/**
	 * @param modeClass The specified mode
	 * @param icon The icon
	 * @param caption The caption of the button icon 
	 */
	public CommandSetMode(Class modeClass,ImageIcon icon, String caption) {
		super(caption,icon);
		this.modeClass = modeClass;
	}

	/**
	 * Execute this command. 
	 */
	public void execute() {
		Class desiredModeClass = modeClass; 
		// The instance is created only for the effect of its constructor and then dropped.
		try{
			Mode mode = (Mode)desiredModeClass.newInstance();
		}
		catch(InstantiationException ie){
			return;
		}
		catch(IllegalAccessException iae){
			return;
		}
	}
}
