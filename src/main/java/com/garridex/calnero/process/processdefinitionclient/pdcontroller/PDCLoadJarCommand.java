package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.LoadJarDialog;

/**
 * Title: WorkFlow Project
 * Project full name: WorkFlowProcessApplication 
 * Class name: PDCLoadJarCommand 
 * Description: load jar file.
 *
 */
public class PDCLoadJarCommand extends PDCCommand {
	public PDCLoadJarCommand() {
		super();
	}
	
	public PDCLoadJarCommand(String label) {
		super(label);
	}
	
	/**
	 * 执行命令
	 */
	public void execute() {
		// The dialog is modal, so show blocks until it is closed.
		LoadJarDialog ljd = new LoadJarDialog(Globals.getMainFrame(), "装入Jar文件", true);
		// Fixed size of 600 by 480 pixels.
		ljd.setSize(600, 480);
		ljd.show();
	}
}
