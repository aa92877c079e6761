/*
 * Logs the user off. If a current model exists, all open models are closed first. The stored user
 * name and password are then cleared, and a LOGOUT command with the user ID is posted to the
 * server through ServletConnection. Server errors and exceptions are only printed, so the client
 * is marked logged off and its menus are refreshed whether or not the server call succeeds.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.config.Configeration;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.ImageIcon;


public class PDCLogOffCommand extends PDCCommand
{

    public PDCLogOffCommand()
    {
    }

    public PDCLogOffCommand(String name)
    {
        super(name);
    }

    public PDCLogOffCommand(String name, ImageIcon icon)
    {
        super(name, icon);
    }

    public void execute()
	{
	    if (Globals.getModelManager().getCurModel() != null)
	    {
			PDCCloseAllModelCommand cmd = new PDCCloseAllModelCommand();
			cmd.execute();
	    }

		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.36"));

	    // userID is read from Globals before the credentials are cleared below.
	    HashMap hm = new HashMap();
		hm.put("COMMAND","LOGOUT");
		//注销 logout
		hm.put("userID", Globals.getUserId());//传一个用户ID给服务器端
		//重置Globals中参与者名称密码全部为空
		Globals.setUsername("");
		Globals.setPassword("");

		PDSReturnObject returnObject = null;
		try {
	      ServletConnection conn = new ServletConnection();
	      conn.postData(hm);
	      conn.executeCommand();

	      // The response is cast to PDSReturnObject. When isSuccess is false, the same object is
	      // cast to PDSErrorMessage to print its text.
	      returnObject = (PDSReturnObject)conn.getHttpResponse().getTheObject();

	      // The configured server is cleared before the success check, so it is reset even when
	      // the server reports a failure.
	      Configeration.setServer("");

	      if (!returnObject.isSuccess())
	      {
	        System.out.println(((PDSErrorMessage)returnObject).getErrorMessage());
	      }
	    } catch (Exception ex) {
	      ex.printStackTrace();
	    }

	    Globals.setLogOn(false);
	    Globals.getApplet().UpdateMenuUI();
    }

}
