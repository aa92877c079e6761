/*
 * A command that asks the open diagram to place its selected component at the centre of the view.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import javax.swing.ImageIcon;

/**
 *   Command: 选中对象到视图中心
 */
public class PDCShowOnCenterOfView extends PDCCommand {

	public PDCShowOnCenterOfView()
	{
	}

	public PDCShowOnCenterOfView( String name )
	{
		super( name );
	}

	public PDCShowOnCenterOfView( String name, ImageIcon image ) {
		super( name, image );
	}

	public void execute() {
		// Requires an open diagram, because the result of getCurDiagram is dereferenced directly.
		Globals.getCurDiagram().setSelectedComponentAtCenter();
	}
}
