/*
 * A horizontal separator that asks the look and feel for the popup-menu separator UI.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import javax.swing.JSeparator;
import javax.swing.SwingConstants;

public class JMenuSeparator extends JSeparator {
	public JMenuSeparator() {
		super(SwingConstants.HORIZONTAL);
	}

	public String getUIClassID() {
		return "PopupMenuSeparatorUI";
	}
}
