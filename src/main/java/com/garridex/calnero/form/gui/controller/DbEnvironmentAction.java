/*
 * Loads the named class through `BeansLoader.loader`, initializes it and creates one instance by
 * its no-argument constructor. Any failure is printed.
 */
package com.garridex.calnero.form.gui.controller;

import com.garridex.calnero.form.gui.beanload.BeansLoader;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class DbEnvironmentAction
    extends AbstractAction {

	@Override
	public void actionPerformed(ActionEvent ae) {
		execute();
	}

	public void execute() {
		try {
			// Only the class initialization and constructor run here, and the created instance is
			// not kept.
			Class.forName(
				"com.garridex.calnero.cuckoo.DbEnvironmentComponent",
				true, BeansLoader.loader).newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
