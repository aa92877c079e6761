package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 * Demonstration command class, encapsulating an action so it can be performed
 * from multiple access points.
 */
public class PDCZoomOutCommand extends PDCCommand {

	public PDCZoomOutCommand() {
		super();

	}
	
	/**
	 * 
	 * @param name
	 */
	public PDCZoomOutCommand(String name) {
		super(name);
	}

	/**
	 * 
	 * @param name
	 * @param icon
	 */
	public PDCZoomOutCommand(String name, ImageIcon icon) {
		super(name, icon);
	}
 
	/**
	 * The flash message always shows, even when no diagram is open.
	 */
	public void execute() {
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.60"));
		if (Globals.getCurDiagram()!=null){
		   	// Scales by 4/3, the reciprocal of the 0.75 used by zoom in, so one step each way
		   	// restores the original size (0.75 × 1.3333 ≈ 1.0).
		   	Globals.getCurDiagram().setScale(1.3333333333333333);
		}
    }
}
