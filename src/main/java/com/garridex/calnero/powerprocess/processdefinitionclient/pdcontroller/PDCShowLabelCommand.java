/*
 * A check-item command that flips the global show-label flag and repaints the open diagram so
 * control labels appear or disappear.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;

import javax.swing.ImageIcon;

/**
 *   Command: 显示/取消控件上的术语
 */
public class PDCShowLabelCommand extends PDCCommand
{

	public PDCShowLabelCommand()
	{
	}

	public PDCShowLabelCommand( String name )
	{
	   super( name );
	}

	public PDCShowLabelCommand( String name, ImageIcon image )
	{
	   super( name, image );
	}

	public void execute()
	{
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.53"));
		// Unlike PDCShowGrid, the flag is flipped even when no diagram is open.
		Globals.setShowLabel( !Globals.getShowLabel() );
		// As in PDCShowGrid, the diagram is repainted only when one is open.
		if( Globals.getCurDiagram() != null )
			Globals.getCurDiagram().repaint();
	}

	public boolean isCheckItem()
	{
		return true;
	}

	/**
	 * The check mark is read straight from the shared Globals flag.
	 */
	public boolean getState()
	{
		return Globals.getShowLabel();
	}

}
