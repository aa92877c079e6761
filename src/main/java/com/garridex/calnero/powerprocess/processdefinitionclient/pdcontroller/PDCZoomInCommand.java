package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 * Demonstration command class, encapsulating an action so it can be performed
 * from multiple access points.
 */
public class PDCZoomInCommand extends PDCCommand {

	public PDCZoomInCommand() {
		super();

	}
	
	/**
	 * 
	 * @param name
	 */
	public PDCZoomInCommand(String name) {
		super(name);
	}

	/**
	 * 
	 * @param name
	 * @param icon
	 */
	public PDCZoomInCommand(String name, ImageIcon icon) {
		super(name, icon);
	}
 
	/**
	 * Scales the current diagram by 0.75, shrinking it to three quarters of its size. Does nothing
	 * when no diagram is open.
	 */
	public void execute() {
		if (Globals.getCurDiagram()!=null){
		   	Globals.getCurDiagram().setScale(0.75);
		 }
	}
}
