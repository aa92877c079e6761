/*
 * Moves the first selected component of the current diagram to index 0 of the diagram's child
 * list, after flashing a localized status message. Container.add removes an existing child before
 * reinserting it, and the child at index 0 is painted last, so the component appears above
 * overlapping siblings.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.MessageManager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;

import javax.swing.ImageIcon;

/**
 *  Bring to the top means to move the component to " the head " of the diagram's component list.
 * 
 */
public class PDCBringTopCommand extends PDCCommand {
    public PDCBringTopCommand() {
    	super();
    }
    public PDCBringTopCommand(String name) {
        super(name);
    }
    public PDCBringTopCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller","I18N.6"));
    	
    	Diagram curEditor = Globals.getCurDiagram();
    	// The selection array must not be empty; only element 0 is moved.
    	AbstractComponent  selectedControl[] = curEditor.getCurComponents();
    	
        curEditor.add(selectedControl[0],0);
		curEditor.repaint();
    }
}
