package com.garridex.calnero.cuckoo.freeform;

import javax.swing.table.DefaultTableModel;

/**
 * The editable two-column table (name, value) of the manual entries of a list or drop-down field.
 */
class tableModel extends DefaultTableModel {

	public tableModel() {
		// Starts with no rows and two columns: name first, then value.
		super(0, 2);
	}
}
