/*
 * Holds one row of values with its column headings, keeping both arrays as passed.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

public class ListElement {
	Object[] element;
	String[] tableHead;

	public ListElement(Object[] element, String[] tableHead) {
		this.element = element;
		this.tableHead = tableHead;
	}

	public ListElement() {
	}
}
