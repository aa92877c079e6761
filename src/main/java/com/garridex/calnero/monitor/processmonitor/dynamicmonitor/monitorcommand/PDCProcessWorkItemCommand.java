package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ProcessWorkItemPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Opens the work-item dialog of the selected activity instance.
 */
public class PDCProcessWorkItemCommand extends PDCCommand {
    public PDCProcessWorkItemCommand() {
    }

    public PDCProcessWorkItemCommand(String name) {
        super(name);
    }

    public PDCProcessWorkItemCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        // The dialog builds itself from the monitored instance and is modal: show returns when it
        // closes.
        JDialog dialog = new ProcessWorkItemPanel();
        // Centres the dialog from the size set in its constructor. For example, a 500x300 dialog
        // on a 1024x768 screen is placed at (262, 234). An unsized dialog lands at the centre
        // point.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setLocation((d.width - dialog.getSize().width) / 2,
                (d.height - dialog.getSize().height) / 2);
        dialog.show();
    }
}
