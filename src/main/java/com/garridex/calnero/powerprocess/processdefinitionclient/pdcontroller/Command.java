/*
 * Contract for an object that carries out its action when execute is called.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

public interface Command {
	/**
	 * execute the command
	 */
	public void execute();
}
