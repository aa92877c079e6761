/*
 * Delete mode whose constructors and no-argument mousePressed do nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public class ModeDelete extends Mode {
	public ModeDelete() { }
	public ModeDelete(Editor ed)
	{
	}
	public void mousePressed () {
	}
}
