/*
 * Puts a ProcessExamplePanel into a modal 400 by 300 dialog centred on the screen each time
 * execute runs. The constructors only pass the optional name and icon up to PDCCommand.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ProcessExamplePanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCProcessExampleCommand extends PDCCommand {


	public PDCProcessExampleCommand() {
	}

	public PDCProcessExampleCommand(String name) {
		super(name);
	}

	public PDCProcessExampleCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	public void execute() {
		// The frame is not shown. It serves as the dialog's owner and is passed to the panel.
		JFrame f = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.28"));
		JDialog dialog = new JDialog(f, I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.28"),
				true);
		dialog.getContentPane().add(new ProcessExamplePanel(f));
		dialog.setSize(400, 300);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen this gives (1920 - 400) / 2 = 760 and (1080 - 300) / 2 = 390.
		dialog.setLocation( (d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);
		// Blocks until the modal dialog is closed.
		dialog.show();
	}

}
