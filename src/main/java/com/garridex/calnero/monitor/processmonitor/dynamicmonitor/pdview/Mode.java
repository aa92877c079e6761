package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * An interaction mode of the monitor diagram (select, popup), as in the process designer. The editor's ModeManager
 * hands each event to its modes from the top down; a mode that handles an event consumes it.
 * The handlers here do nothing, subclasses override those they need.
 */
public abstract class Mode {
    private Editor editor;

    public void setEditor(Editor editor) {
        this.editor = editor;
    }

    public Editor getEditor() {
        return editor;
    }

    /** Whether the mode may be popped from the editor's mode stack. */
    public boolean canExit() {
        // A subclass that must stay on the editor's mode stack returns false here. ModeManager.pop
        // then leaves it in place.
        return true;
    }

    /** Ends this mode: the editor replaces it with the global current mode. */
    public void done() {
        // A mode not attached to an editor ends without effect.
        if (editor != null) {
            editor.finishMode();
        }
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    public void componentResized(ComponentEvent e) {
    }
}
