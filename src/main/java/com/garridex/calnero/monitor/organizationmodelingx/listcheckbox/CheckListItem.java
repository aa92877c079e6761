package com.garridex.calnero.monitor.organizationmodelingx.listcheckbox;

/**
 * An entry of a check box list: the text shown and whether it is checked.
 */
public class CheckListItem {

	private String text;

	private boolean check;

	public CheckListItem(String text, boolean check) {
		this.text = text;
		this.check = check;
	}

	/**
	 * There is no toString override, so a renderer has to read getText and getCheck itself.
	 */
	public String getText() {
		return text;
	}

	public boolean getCheck() {
		return check;
	}
}
