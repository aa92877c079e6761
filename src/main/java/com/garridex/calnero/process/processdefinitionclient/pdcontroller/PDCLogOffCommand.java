/*
 * Logs the user off the process definition server. Open models are closed first through the
 * close-all command, then the stored credentials are cleared and a LOGOUT command carrying the
 * user id is posted over a servlet connection. The logged-on flag is cleared and the menus
 * refreshed whatever the server replies, even when the request throws.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlow Project</p>
 * <p>Project full name: WorkFlowProcessApplication 
 * <p>Class name: PDCLogOffCommand </p>
 *
 */
public class PDCLogOffCommand extends PDCCommand {

	public PDCLogOffCommand() {
		super();
	}

	public PDCLogOffCommand(String label) {
		super(label);
	}

	public PDCLogOffCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	/**
	 * 执行命令
	 */
	public void execute(){
		// Closing is skipped when no model is current, so close-all only runs with something to
		// close.
		if(Globals.getModelManager().getCurModel() != null) {
			PDCCloseAllModelCommand cmd = new PDCCloseAllModelCommand();
			cmd.execute();
		}
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.36"));
		HashMap hm = new HashMap();
		hm.put("COMMAND","LOGOUT");
		// The user id is read before the credentials are cleared below.
		hm.put("userID",Globals.getUserId());
		Globals.setUsername("");
		Globals.setPassword("");
		PDSReturnObject returnObject = null;
		try{
			ServletConnection conn = new ServletConnection();
			conn.postData(hm);
			conn.executeCommand();
			// The response object is cast straight to PDSReturnObject; a failure here or a null
			// object is caught below.
			returnObject = (PDSReturnObject)conn.getHttpResponse().
					getTheObject();
			// The server setting is cleared only once a response has been read; an exception
			// before this line leaves it as it was.
			Configeration.setServer("");
			// A failed return is treated as a PDSErrorMessage, and its text only goes to standard
			// output.
			if ( returnObject.isSuccess() == false){
				System.out.println(((PDSErrorMessage)returnObject).
						getErrorMessage());
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
		// This runs after the try block, so the client always counts as logged off.
		Globals.setLogOn(false);
		Globals.getApplet().UpdateMenuUI();
	}
}
