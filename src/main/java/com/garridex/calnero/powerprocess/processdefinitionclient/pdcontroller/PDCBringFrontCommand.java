package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

/**
 *  Bring to front re-adds the selected component to the diagram,
 *  at index 0, the front of the component list.
 * 
 */
public class PDCBringFrontCommand extends PDCCommand {
    public PDCBringFrontCommand() {
    	super();
    }
    public PDCBringFrontCommand(String name) {
        super(name);
    }
    public PDCBringFrontCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * Only the first selected component is moved.
     */
    public void execute() {
    	
    	Diagram curEditor = Globals.getCurDiagram();
    	AbstractComponent  selectedControl[] = curEditor.getCurComponents();
    	
        // Adding a component that is already a child removes it first, then inserts it at index 0, which is painted last.
        curEditor.add(selectedControl[0], 0);
		curEditor.repaint();
    }
}
