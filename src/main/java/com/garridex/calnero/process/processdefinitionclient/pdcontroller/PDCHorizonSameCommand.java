package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.process.processdefinitionclient.pdview.PDCProcessDiagram;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import javax.swing.ImageIcon;

/**
 * <p>Title: WorkFlow Project</p>
 * <p>Project full name:  WorkFlowProcessApplication </p>
 * <p>Class name: PDCHorizonSameCommand</p>
 *
 */public class PDCHorizonSameCommand extends PDCCommand {
	public PDCHorizonSameCommand() {
		super();
	}

	public PDCHorizonSameCommand(String label) {
		super(label);
	}

	public PDCHorizonSameCommand(String label, ImageIcon icon) {
		super(label, icon);
	}
	/**
	 * 解析并判断组件的情况显示
	 */
	public void execute() {
		MessageManager.showFlashMessage(I18NTools.getString(
				"com.garridex.calnero.process.processdefinitionclient.pdcontroller",
				"I18N.34"));
		PDCProcessDiagram diagram = (PDCProcessDiagram)(Globals.getCurDiagram());
		AbstractComponent [] comps = diagram.getCurComponents();
		// Nothing is selected, so there is nothing to align.
		if(comps == null || comps.length == 0)
			return;
		PDCActivityView temp = null;
		int x = -1;
		// Stays true when every selected activity shares one y; in that case the layout is left as
		// it is.
		boolean bVerticalSame = true;
		//check ponts whether in the same horizontal
		for(int i = 0; i < comps.length; i++) {
			AbstractComponent av = comps[i];
			if(av instanceof PDCActivityView) {
				if(x == -1)
					x = av.getLocation().y;
				
				if(av.getLocation().y != x) {
					//not in the same horizontal
					bVerticalSame = false;
					break;
				}
			}
		}
		if(bVerticalSame)
			return;
		
		//set the location
		for(int i = 0; i < comps.length; i++) {
			AbstractComponent av = comps[i];
			if(temp == null && av instanceof PDCActivityView)
				temp = (PDCActivityView)av;
			else if(av instanceof PDCActivityView) {
				av.setLocation(av.getLocation().x, temp.getLocation().y);
			}
		}
		
		// Repaints the diagram after the moves.
		diagram.updateUI();

	}
}
