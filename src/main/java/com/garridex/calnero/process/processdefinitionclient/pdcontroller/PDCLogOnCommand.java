/*
 * Logs the user on through the logon dialog, but only while no model is open. If a model is
 * current, a flash message and a dialog are shown and the logged-on state is left untouched.
 * Otherwise the dialog's result becomes the logged-on flag, and a failed logon clears the stored
 * username and password.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.LogonDialog;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * <p>Title: WorkFlow Project</p>
 * <p>Project full name:  WorkFlowProcessApplication </p>
 * <p>Class name: PDCLogOnCommand</p>
 *
 */public class PDCLogOnCommand extends PDCCommand {
	public PDCLogOnCommand() {
		super();
	}

	public PDCLogOnCommand(String label) {
		super(label);
	}

	public PDCLogOnCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute(){
		boolean ret = false;
		if(Globals.getModelManager().getCurModel() != null) {
			MessageManager.showFlashMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionclient.mainframe",
					"I18N.notClose"));
			JOptionPane.showMessageDialog(Globals.getMainFrame(),
					I18NTools.getString(
	    					"com.garridex.calnero.process.processdefinitionclient.mainframe",
	    					"I18N.notcloseMs"));
			// Returning here skips the logon dialog and every change to the stored credentials.
			return;
		}
    	// The dialog reports success as true; any other result counts as a failed logon.
    	ret = LogonDialog.showLogonDialogWithServer();
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.37"));
		if( ret ==false){
			Globals.setUsername("");
			Globals.setPassword("");
		}
		// The flag is set on both paths, so a failed logon also marks the client as logged off.
		Globals.setLogOn(ret);
	}
}
