/*
 * Toggles the bottom split pane of the applet between fully raised and its previous position,
 * after flashing a status message.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

public class PDCUpSplitCommand extends PDCCommand
{
	public PDCUpSplitCommand()
	{
	}

	public PDCUpSplitCommand(String name)
	{
		super(name);
	}

	public PDCUpSplitCommand(String name, ImageIcon image)
	{
		super(name, image);
	}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.57"));
		int div = Globals.getApplet().getBottomSplitPane().
			  getDividerLocation();
		// This is read before any move, because setDividerLocation changes the last location that
		// JSplitPane records.
		int oldDiv = Globals.getApplet().getBottomSplitPane().
			  getLastDividerLocation();
		int maxDiv = Globals.getApplet().getBottomSplitPane().
			  getMaximumDividerLocation();
		// If the divider is at its maximum, say 600, it returns to the last location, say 400;
		// from any other position it jumps to 600.
		if( div == maxDiv )
		{
			Globals.getApplet().getBottomSplitPane().setDividerLocation( oldDiv);
		}
		else
		{
			Globals.getApplet().getBottomSplitPane().setDividerLocation(maxDiv);
		}

	}

}
