/*
 * Moves the first selected component of the current diagram to the end of the diagram's child
 * list, after flashing a localized status message. AWT's Container.add removes a component that is
 * already a child before reinserting it, and index -1 appends it. The last child is painted first,
 * so the component ends up beneath overlapping siblings.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

/**
 *  Bring to bottom means to move the component to the tail of the diagram's component list.
 * 
 */
public class PDCBringBottomCommand extends PDCCommand {
    public PDCBringBottomCommand() {
    	super();
    }
    public PDCBringBottomCommand(String name) {
        super(name);
    }
    public PDCBringBottomCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.5"));
    	
    	Diagram curEditor = Globals.getCurDiagram();
    	// Requires at least one selected component; only element 0 is moved.
    	AbstractComponent  selectedControl[] = curEditor.getCurComponents();
    	
        curEditor.add(selectedControl[0],-1);
		curEditor.repaint();
    }
}
