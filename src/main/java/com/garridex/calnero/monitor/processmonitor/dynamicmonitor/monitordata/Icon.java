/*
 * Declares fields for an icon id, colour and image; setIconID does nothing, and both setIconColor
 * and getIcon return null.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.awt.Image;

public class Icon {
	
	public void setIconID(String newIconID) {}

	private void findIcon() {}

	public String setIconColor(String newIconColor) {
		return null;
	}

	private void dealWithIcon() {}

	private String theIconID;

	private String theIconColor;

	private Image theIcon;

	public Image getIcon() {
		return null;
	}
}
