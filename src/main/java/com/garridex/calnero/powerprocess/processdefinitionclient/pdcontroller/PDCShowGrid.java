/*
 * A check-item command that toggles grid visibility, keeping the open diagram and the global grid
 * flag in step.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.PDCProcessDiagram;

import javax.swing.ImageIcon;

/**
 *   Command: 是否显示网格<br>
 */
public class PDCShowGrid extends PDCCommand {

	public PDCShowGrid() {
	}

	public PDCShowGrid(String name)
	{
		super( name );
	}

	public PDCShowGrid(String name, ImageIcon image) {
		super( name, image );
	}

	public void execute() {
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.52"));
		// The cast requires the current diagram to be a PDCProcessDiagram. With no diagram open
		// the command does nothing, and the global flag is left unchanged too.
		PDCProcessDiagram pdcpd = (PDCProcessDiagram) Globals.getCurDiagram();
		if(pdcpd==null)
			return;
		// The diagram is set from the not-yet-flipped flag before the flag itself is flipped, so
		// both end on the same new value; swapping these two lines would give the diagram the old
		// value.
		pdcpd.setGridVisible(!Globals.getGridVisible());
		Globals.setGridVisible( !Globals.getGridVisible() );
	}

	public boolean isCheckItem()
	{
		return true;
	}

	public boolean getState()
	{
		return Globals.getGridVisible();
	}
}
