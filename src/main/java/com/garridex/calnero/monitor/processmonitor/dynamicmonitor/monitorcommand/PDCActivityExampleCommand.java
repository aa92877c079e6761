/*
 * Opens a modal dialog holding an ActivityExamplePanel whenever the command fires. Each run
 * creates a new owner frame, titled with the same localized label as the dialog, hands it to the
 * panel, and never shows it.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ActivityExamplePanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCActivityExampleCommand extends PDCCommand {
    public PDCActivityExampleCommand() {
    }

    public PDCActivityExampleCommand(String name) {
        super(name);
    }

    public PDCActivityExampleCommand(String name, ImageIcon icon) {
        super(name, icon);
    }

    public void execute() {
        JFrame owner = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
                "I18N.25"));
        JDialog dialog =
            new JDialog(owner,
            		I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand",
            				"I18N.25"),
                true);

        ActivityExamplePanel panel = new ActivityExamplePanel(owner);

        dialog.getContentPane().add(panel);
        // The size is fixed before centering, because the location below is computed from it.
        dialog.setSize(350, 260);

        // Centres the dialog on the whole screen: on a 1920 by 1080 screen, x = (1920 - 350) / 2 =
        // 785 and y = (1080 - 260) / 2 = 410.
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        dialog.setLocation(
            (d.width - dialog.getSize().width) / 2,
            (d.height - dialog.getSize().height) / 2);

        // Blocks until the user closes the dialog, because it was built as modal.
        dialog.show();
    }
}
