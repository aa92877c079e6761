/*
 * Starts the application by creating a MainFrame with a true argument.
 */
package com.garridex.calnero.form;

public class Runner {

	public static void main(String[] args) {
		new MainFrame(true);
	}

}
