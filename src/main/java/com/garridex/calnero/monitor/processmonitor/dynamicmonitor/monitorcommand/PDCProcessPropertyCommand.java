/*
 * Puts a ProcessPropertyPanel into a modal 500 by 540 dialog centred on the screen each time
 * execute runs. The constructors only forward the optional name and icon to PDCCommand.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.ProcessPropertyPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCProcessPropertyCommand extends PDCCommand {

	public PDCProcessPropertyCommand() {
	}

	public PDCProcessPropertyCommand(String name) {
		super(name);
	}

	public PDCProcessPropertyCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	public void execute() {
		// The frame stays invisible. It owns the dialog and is given to the panel as its parent.
		JFrame f = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.30"));
		JDialog dialog = new JDialog(f, I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.30"),
				true);
		dialog.getContentPane().add(new ProcessPropertyPanel(f));
		dialog.setSize(500, 540);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen the dialog lands at (1920 - 500) / 2 = 710 and (1080 - 540) / 2
		// = 270.
		dialog.setLocation( (d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);
		// Blocks until the modal dialog is closed.
		dialog.show();
	}

}
