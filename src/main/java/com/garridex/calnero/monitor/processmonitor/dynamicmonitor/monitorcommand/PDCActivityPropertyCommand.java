/*
 * Opens a modal dialog holding a MonitorActivityPropertyPanel whenever the command fires. Each run
 * builds a new owner frame with the same localized title and passes it to the panel, and that
 * frame is never made visible.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.MonitorActivityPropertyPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCActivityPropertyCommand extends PDCCommand {
    public PDCActivityPropertyCommand() {
    }

    /**
     * @param name
     */
    public PDCActivityPropertyCommand(String name) {
        super(name);
    }

    /**
     * @param name
     * @param icon
     */
    public PDCActivityPropertyCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        JFrame owner = new JFrame(I18NTools
				.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
						"I18N.26"));

        JDialog dialog =
            new JDialog(
                owner,
                I18NTools
				.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
				"I18N.26"),
                true);

        MonitorActivityPropertyPanel panel = new MonitorActivityPropertyPanel(owner);
        dialog.getContentPane().add(panel);
        // The size must be set first, because the centering below reads it back.
        dialog.setSize(400, 340);

        // Centres the dialog on the screen: on a 1920 by 1080 screen, x = (1920 - 400) / 2 = 760
        // and y = (1080 - 340) / 2 = 370.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setLocation(
            (d.width - dialog.getSize().width) / 2,
            (d.height - dialog.getSize().height) / 2);

        // Returns only after the dialog is closed, since the constructor made it modal.
        dialog.show();
    }
}
