/*
 * Puts a MonitorXinPaiXiangPropertyPanel into a modal 500 by 400 dialog centred on the screen each
 * time execute runs. The constructors only forward the optional name and icon to PDCCommand.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.MonitorXinPaiXiangPropertyPanel;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;

public class PDCXinpaixiangPropertyCommand extends PDCCommand {

	public PDCXinpaixiangPropertyCommand() {
	}

	public PDCXinpaixiangPropertyCommand(String name) {
		super(name);
	}

	public PDCXinpaixiangPropertyCommand(String name, ImageIcon icon) {
		super(name, icon);
	}

	public void execute() {
		// The frame is never shown. It owns the dialog and is handed to the panel as its parent
		// window.
		JFrame f = new JFrame(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.33"));
		JDialog dialog = new JDialog(f, I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorcommand","I18N.33"),
				true);
		dialog.getContentPane().add(new MonitorXinPaiXiangPropertyPanel(f));
		dialog.setSize(500, 400);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		// On a 1920 by 1080 screen the corner is (1920 - 500) / 2 = 710 and (1080 - 400) / 2 =
		// 340.
		dialog.setLocation( (d.width - dialog.getSize().width) / 2,
				(d.height - dialog.getSize().height) / 2);
		// Blocks the caller until the modal dialog is closed.
		dialog.show();
	}

}
