package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * This is an abstract command class. It implements Command interface and extends
 * AbstractAction
 * 
 * Generally, when you design a custom command, it should extend from this
 * command.
 * 
 *  
 */
public abstract class PDCCommand extends AbstractAction implements Command {
	/**
	 * Constructor
	 */
	public PDCCommand() {
    	super();
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            the string name for this command
	 */
	public PDCCommand(String name) {
		super(name);
	}

	/**
	 * Constructor
	 * 
	 * @param name
	 *            the string name for this command
	 * @param icon
	 *            the icon for this command
	 */
	public PDCCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	/**
	 * A helper function
	 */
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public abstract void execute();

	/**
	 * The default is a plain menu item; subclasses override these to render a separator, check or
	 * radio entry.
	 */
	public boolean isSeparator() {
		return false;
	}
	
	public boolean isCheckItem() {
		return false;
	}
	
	public boolean getState(){
		return false;
	}
	
	public boolean isRadioItem() {
		return false;
	}
	
	//the status of command execution
	protected int executeState = 0;
	public int getExecuteState(){
		return executeState;
	}
}
