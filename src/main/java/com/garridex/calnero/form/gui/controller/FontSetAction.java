/*
 * Opens the font settings dialog from DialogFactory at a fixed 378 by 300, not resizable, and
 * centered on screen. On a 1280x1024 screen it sits at (451, 362).
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.FormDesigner;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

public class FontSetAction extends AbstractCommand {

	public void execute(ActionEvent e) {
		DialogFactory dFactory = new DialogFactory();
		FontSetDialog fsDialog = (FontSetDialog) dFactory
				.getDialog(DialogFactory.FONTSETOPERATOR, FormDesigner
						.getMainFrame());
		fsDialog.setSize(378, 300);
		fsDialog.setResizable(false);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		fsDialog.setLocation((d.width - fsDialog.getSize().width) / 2,
				(d.height - fsDialog.getSize().height) / 2);
		fsDialog.show();
	}

}
