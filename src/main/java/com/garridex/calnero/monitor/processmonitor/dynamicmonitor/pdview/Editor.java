/*
 * Forwards mouse, motion, key, move and resize events to a ModeManager, so the mode it holds
 * decides how each one is handled, and drops hidden and shown events. The constructor pushes a
 * MonitorMenuPopup mode. On each mouse entry, finishMode swaps the top mode for the one Globals
 * reports before the entered event is passed on.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Editor implements MouseListener,
								MouseMotionListener,
								KeyListener,
								ComponentListener {
	public ModeManager modeManager = new ModeManager(this);
	public Diagram processDiagram;
	
	public Editor() {
		modeManager.push(new MonitorMenuPopup(this));
	}
	
	/**
	 * Swaps rather than stacks: one pop, then a push of the mode held in Globals, which each
	 * ModeSelect constructor sets to itself.
	 */
	public void finishMode() {
		modeManager.pop();
		modeManager.push(Globals.getMode());
	}

	public void mouseClicked(MouseEvent me) { modeManager.mouseClicked(me); }
	public void mousePressed(MouseEvent me) { modeManager.mousePressed(me); }
	public void mouseReleased(MouseEvent me) { modeManager.mouseReleased(me); }

	public void mouseEntered(MouseEvent me) {
		// Swapping first means the entered event reaches the mode Globals names.
		finishMode();
		modeManager.mouseEntered(me);
	}

	public void mouseExited(MouseEvent me) { 
		modeManager.mouseExited(me);
	}
	public void mouseDragged(MouseEvent me) { modeManager.mouseDragged(me); }
	public void mouseMoved(MouseEvent me) { modeManager.mouseMoved(me); }

	public void keyTyped(KeyEvent ke) { modeManager.keyTyped(ke); }
	public void keyPressed(KeyEvent ke) { modeManager.keyPressed(ke); }
	public void keyReleased(KeyEvent ke) { modeManager.keyReleased(ke); }
	
	
	public void componentHidden(ComponentEvent ce){ }
	public void componentShown(ComponentEvent ce){ }
	public void componentMoved(ComponentEvent ce){ modeManager.componentMoved(ce); }
	public void componentResized(ComponentEvent ce){ modeManager.componentResized(ce); }
}
