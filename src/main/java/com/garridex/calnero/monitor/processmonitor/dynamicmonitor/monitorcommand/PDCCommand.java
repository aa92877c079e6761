package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;

/**
 * Program Name: PDCCommand, abstract class.
 */
public abstract class PDCCommand extends AbstractAction implements Command {

    /**
     * Constructor for PDCCommand.
     */
    public PDCCommand() {
        super();
    }

    /**
     * Constructor for PDCCommand.
     * @param name
     */
    public PDCCommand(String name) {
        super(name);
    }

    /**
     * Constructor for PDCCommand.
     * @param name
     * @param icon
     */
    public PDCCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    /**
     * Method actionPerformed.
     * @param ae
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        // The event itself is dropped; subclasses read the state they need from global data
        // instead.
        execute();
    }

    /**
     * Method execute.
     * @see com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand.Command#execute()
     */
    public abstract void execute();

}
