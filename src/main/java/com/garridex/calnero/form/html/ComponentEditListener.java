package com.garridex.calnero.form.html;

/*
 * notified when a property of a component is modified
 */
public interface ComponentEditListener {

	/**
	 * Takes no arguments, so the listener is not told which property changed.
	 */
	public void onPropertyModify();
}
