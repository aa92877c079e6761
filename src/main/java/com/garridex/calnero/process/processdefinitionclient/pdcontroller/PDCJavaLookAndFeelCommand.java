package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlow Project</p>
 * <p>Project full name: WorkFlowProcessApplication </p>
 * <p>Class name: PDCJavaLookAndFeelCommand </p>
 *
 */
public class PDCJavaLookAndFeelCommand extends PDCCommand {
	public PDCJavaLookAndFeelCommand() {
		super();
	}

	public PDCJavaLookAndFeelCommand(String label) {
		super(label);
	}

	public PDCJavaLookAndFeelCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute() {
		// Switches the application to the look and feel named "Metal".
		Globals.getApplet().setLookAndFeel("Metal");
	}
}
