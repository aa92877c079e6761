/*
 * Sends every mouse, key, move and resize event to a ModeManager, which keeps a stack of
 * interaction modes. The constructor pushes a popup mode as the starting mode. Each time the mouse
 * enters, the top mode is popped and replaced by the mode stored in Globals, so a tool chosen
 * elsewhere takes effect when the pointer comes back. Hide and show events are ignored.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

public class Editor
    implements MouseListener, MouseMotionListener, KeyListener, ComponentListener   {

	public ModeManager modeManager;
	/**
	 * Starts as null and nothing in this class assigns it.
	 */
	public Diagram processDiagram=null;
   public Editor() {
       modeManager = new ModeManager(this);
       modeManager.push(new ModePopup(this));
   }
   /**
    * Pops before pushing so the stack depth stays the same while its top becomes whatever
    * Globals.getMode returns at this moment.
    */
   public void finishMode() {
       modeManager.pop();
       modeManager.push(Globals.getMode());
   }
   public void mouseClicked(MouseEvent me) {
       modeManager.mouseClicked(me);
   }
   public void mousePressed(MouseEvent me) {
       modeManager.mousePressed(me);
   }
   public void mouseReleased(MouseEvent me) {
       modeManager.mouseReleased(me);
   }
   public void mouseEntered(MouseEvent me) {
       // The mode is swapped before the event is forwarded, so the newly installed mode receives
       // this entering event.
       finishMode();
       modeManager.mouseEntered(me);
   }
   public void mouseExited(MouseEvent me) {
       modeManager.mouseExited(me);
   }
   public void mouseDragged(MouseEvent me) {
       modeManager.mouseDragged(me);
   }
   public void mouseMoved(MouseEvent me) {
       modeManager.mouseMoved(me);
   }
   public void keyTyped(KeyEvent ke) {
       modeManager.keyTyped(ke);
   }
   public void keyPressed(KeyEvent ke) {
       modeManager.keyPressed(ke);
   }
   public void keyReleased(KeyEvent ke) {
       modeManager.keyReleased(ke);
   }
   public void componentHidden(ComponentEvent ce) {}
   public void componentShown(ComponentEvent ce) {}
   public void componentMoved(ComponentEvent ce) {
       modeManager.componentMoved(ce);
   }
   public void componentResized(ComponentEvent ce) {
       modeManager.componentResized(ce);
   }
}
