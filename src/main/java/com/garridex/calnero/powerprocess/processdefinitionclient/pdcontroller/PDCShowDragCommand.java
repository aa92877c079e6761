/*
 * A menu check-item command that flips the global drag-line flag, which governs the drag effect on
 * connection lines, after flashing a status message.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 *   Command: 显示/取消连接线的拖动效果<br>
 */
public class PDCShowDragCommand extends PDCCommand
{

	public PDCShowDragCommand() {   }

	public PDCShowDragCommand(String name)
	{
		super(name);
	}

	public PDCShowDragCommand(String name, ImageIcon image) {
		super(name, image);
	}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.51"));
		// No repaint is requested here, unlike the label toggle.
		Globals.setDragLine(!Globals.getDragLine());
	}

	public boolean isCheckItem()
	{
		return true;
	}

	/**
	 * The check mark mirrors the shared Globals flag rather than any field of this command.
	 */
	public boolean getState()
	{
		return Globals.getDragLine();
	}
}
