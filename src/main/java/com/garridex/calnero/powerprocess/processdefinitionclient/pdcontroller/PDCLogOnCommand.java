/*
 * Logs on through LogonDialog.showLogonDialogWithServer, but refuses while a model is open. In
 * that case it shows a flash message and a dialog over the main frame and returns without changing
 * the login state. The dialog's boolean result becomes the logged-on flag in Globals, and a failed
 * logon also clears the stored user name and password.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.LogonDialog;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class PDCLogOnCommand extends PDCCommand
{

	public PDCLogOnCommand()
	{
	}

	public PDCLogOnCommand(String name)
	{
		super(name);
	}

	public PDCLogOnCommand(String name, ImageIcon icon)
	{
		super(name, icon);
	}

	public void execute()
	{
		boolean ret = false;
		//如果有打开的模型则不容许登录。
		if(Globals.getModelManager().getCurModel()!=null){
			MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.notClose") );
			JOptionPane.showMessageDialog(Globals.getMainFrame(),I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe","I18N.notcloseMs"));
			return;
		}
		// This one result decides both the credential reset and the flag set below.
		ret = LogonDialog.showLogonDialogWithServer();

		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller", "I18N.37"));
		if (ret == false)
		{
			Globals.setUsername("");//登录不成功,则清空用户名密码
			Globals.setPassword("");
		}

		Globals.setLogOn(ret);

	}

}
