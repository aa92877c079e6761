package com.garridex.calnero.monitor.organizationmodelingx.gui;

import javax.swing.JInternalFrame;

/**
 * The internal frame that the management windows of the main frame's desktop are built on:
 * resizable, closable, maximizable and iconifiable, with the given title.
 */
public class CustomedInternalFrame extends JInternalFrame {

	public CustomedInternalFrame(String title) {
		// The flags are resizable, closable, maximizable and iconifiable, in JInternalFrame's
		// constructor order.
		super(title, true, true, true, true);
	}
}
