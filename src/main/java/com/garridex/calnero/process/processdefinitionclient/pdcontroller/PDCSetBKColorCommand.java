/*
 * Lets the user pick the current diagram's background colour. After a flash message it opens a
 * modal colour chooser that starts on the diagram's present background, or on white when no
 * diagram is open. The chosen colour is applied only when a diagram is open.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.MessageManager;

import java.awt.Color;

import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFrame;

public class PDCSetBKColorCommand extends PDCCommand {

	public PDCSetBKColorCommand() {
		super();
	}

	public PDCSetBKColorCommand(String label) {
		super(label);
	}

	public PDCSetBKColorCommand(String label, ImageIcon icon) {
		super(label, icon);
	}

	public void execute(){
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.48")
		);

		Color c = Color.white;

		if (Globals.getCurDiagram() != null){
			c = Globals.getCurDiagram().getBackground();
		}

		c = JColorChooser.showDialog(
			(JFrame) null,
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdcontroller","I18N.49"),
			c
		);

		// A null colour means the chooser was cancelled, and the diagram is left unchanged.
		if ((Globals.getCurDiagram() != null) && (c != null)){
			Globals.getCurDiagram().setBackground(c);
		}
	}

}
