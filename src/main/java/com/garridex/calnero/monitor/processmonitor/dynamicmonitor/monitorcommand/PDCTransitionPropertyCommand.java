/*
 * Puts a MonitorTransitionPropertyPanel into a modal 500 by 520 dialog centred on the screen each
 * time execute runs. The constructors only forward the optional name and icon to PDCCommand.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.MonitorTransitionPropertyPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCTransitionPropertyCommand extends PDCCommand {

	public PDCTransitionPropertyCommand() {
	}

	public PDCTransitionPropertyCommand(String name) {
		super(name);
	}

	public PDCTransitionPropertyCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	public void execute() {
		// The frame is not made visible. It acts as owner of the dialog and is passed to the
		// panel.
		JFrame f = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.32"));
		JDialog dialog = new JDialog(f, I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.32"),
				true);
		dialog.getContentPane().add(new MonitorTransitionPropertyPanel(f));
		dialog.setSize(500, 520);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen the top-left corner becomes (1920 - 500) / 2 = 710 and (1080 -
		// 520) / 2 = 280.
		dialog.setLocation( (d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);
		// Blocks the caller until the modal dialog is closed.
		dialog.show();
	}

}
