/*
 * Move mode whose constructor and three no-argument handlers all do nothing.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

public class ModeMove extends Mode {
	public ModeMove(Editor ed)
	{
	}

	public void mouseDragged () {
	}

	public void mouseReleased () {
	}

	public void mousePressed () {
	}
}
