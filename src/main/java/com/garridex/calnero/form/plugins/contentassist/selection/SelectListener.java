package com.garridex.calnero.form.plugins.contentassist.selection;

/**
 * A SelectListener is invoked when a selection is made.
 *
 */
public interface SelectListener {
	/**
	 * The selection object is passed through unchanged, so its type depends on the caller making
	 * the selection.
	 */
	public void selected(Object selection);
}
