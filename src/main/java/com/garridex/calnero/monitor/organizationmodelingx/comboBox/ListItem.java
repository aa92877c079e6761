package com.garridex.calnero.monitor.organizationmodelingx.comboBox;

/**
 * An entry of the user, role and organization lists and combo boxes: the database id and the
 * text shown for it.
 */
public class ListItem {

	private String id;

	private String text;

	public ListItem(String id, String text) {
		this.id = id;
		this.text = text;
	}

	public String getId() {
		return id;
	}

	public String getText() {
		return text;
	}

	/**
	 * Lists and combo boxes render toString, so the text is shown and the id stays hidden.
	 */
	public String toString() {
		return text;
	}
}
