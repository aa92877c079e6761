/*
 * Collapses or restores the left side of the applet's horizontal split pane. Before collapsing, it
 * saves the divider position in a static field, and it restores that position when the divider is
 * found near zero.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 *   Command: 显示/隐藏左边面板        <br>
 */
public class PDCTogglePaneCommand extends PDCCommand {

	public PDCTogglePaneCommand()
	{
	}

	public PDCTogglePaneCommand( String name ) {
		super( name );
	}

	public PDCTogglePaneCommand( String name, ImageIcon image ) {
		super( name, image );
	}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.55"));
		int div = Globals.getApplet().getHorizontalSplitPane().getDividerLocation();
		// A divider under 5 pixels counts as collapsed. For example, at 200 the value 200 is saved
		// and the divider goes to 0, and the next run puts it back at 200.
		if( div < 5 )
		{
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation( hOldDiv );
		}
		else
		{
			hOldDiv = div;
			Globals.getApplet().getHorizontalSplitPane().setDividerLocation(0);
		}
	}

	public boolean isCheckItem()
	{
		return true;
	}

	/**
	 * This always returns false, so the check mark never shows as set, whatever the pane's state.
	 */
	public boolean getState()
	{
		return false;
	}

	/**
	 * The field is static, so all instances share it. It starts at 0, so restoring a pane that
	 * this command never collapsed leaves the divider at 0.
	 */
	private static int hOldDiv = 0;
	private static int bOldDiv = 0;
}
