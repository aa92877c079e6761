/*
 * Switches the applet's look and feel to Motif by passing the name "Motif" to setLookAndFeel. The
 * class has no other behaviour and keeps no state.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlowProcessApplication</p>
 */

public class PDCMotifLookAndFeelCommand extends PDCCommand {
	public PDCMotifLookAndFeelCommand() {
		super();
	}

	public PDCMotifLookAndFeelCommand(String label) {
		super(label);
	}

	public PDCMotifLookAndFeelCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute() {
		// Looking up and applying the look and feel for this name is done inside setLookAndFeel.
		Globals.getApplet().setLookAndFeel("Motif");
	}
}
