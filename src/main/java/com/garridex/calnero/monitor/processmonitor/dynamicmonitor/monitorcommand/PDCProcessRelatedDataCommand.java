package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ProcessRelatedDataPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

/**
 * Opens the related-data dialog of the monitored process instance.
 */
public class PDCProcessRelatedDataCommand extends PDCCommand {
    public PDCProcessRelatedDataCommand() {
    }

    public PDCProcessRelatedDataCommand(String name) {
        super(name);
    }

    public PDCProcessRelatedDataCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        // The dialog builds itself from the monitored instance and is modal: show returns when it
        // closes.
        JDialog dialog = new ProcessRelatedDataPanel();
        // Centres the dialog from the size its constructor set. For example, a 600x400 dialog on a
        // 1280x1024 screen goes to (340, 312). With no size yet, its corner sits at the screen
        // centre.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setLocation((d.width - dialog.getSize().width) / 2,
                (d.height - dialog.getSize().height) / 2);
        dialog.show();
    }
}
