package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import java.awt.Component;

import javax.swing.ImageIcon;

/**
 *  Bring back one time means to turn over the "z order" only. 
 *  This method is designed only for lightweight component.
 * 
 */
public class PDCBringBackCommand extends PDCCommand {

    public PDCBringBackCommand() {
    	super();
    }
    public PDCBringBackCommand(String name) {
        super(name);
    }
    public PDCBringBackCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * Moves the first selected component one step toward the head of the diagram's component list.
     */
    public void execute() {
    	Diagram curEditor = Globals.getCurDiagram();
    	AbstractComponent  selectedControl[] = curEditor.getCurComponents();
    	Component[] allControl 	= curEditor.getComponents();

		int i = 0;
		// Stops at the index of the first selected component; non-AbstractComponent children are
		// skipped.
		for (i=0;i<allControl.length;i++)
		{
			if((curEditor.getComponent(i) instanceof AbstractComponent)==false)continue;
			
			if (!selectedControl[0].equals((AbstractComponent)allControl[i])) continue;
			
			break;
		}
		
        // Re-adding at i-1 moves the component one slot earlier; at index 0 it stays at 0.
        curEditor.add(selectedControl[0],Math.max(i-1,0));
		curEditor.repaint();
}
}
