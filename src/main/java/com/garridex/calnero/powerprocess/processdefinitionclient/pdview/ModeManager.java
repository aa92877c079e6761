package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

/**
 * The stack of modes of one Editor. Input events go to the modes from the top of the stack
 * down, until one of them consumes the event. A mode whose canExit() is false (the popup mode)
 * stays at the bottom when popped.
 */
public class ModeManager {
    private final Editor editor;
    /**
     * Bottom of the stack at index 0, top at the end; holds only Mode objects and never null,
     * since push drops null.
     */
    private final ArrayList modes = new ArrayList();

    public ModeManager(Editor editor) {
        this.editor = editor;
    }

    public Editor getEditor() {
        return editor;
    }

    public void push(Mode mode) {
        if (mode != null) {
            modes.add(mode);
        }
    }

    /** Removes and returns the top mode, or null if it may not exit. */
    public Mode pop() {
        // An empty stack and a top mode that may not exit both give null, so a null return does
        // not tell which happened.
        if (modes.isEmpty()) {
            return null;
        }
        Mode top = (Mode) modes.get(modes.size() - 1);
        if (!top.canExit()) {
            return null;
        }
        modes.remove(modes.size() - 1);
        return top;
    }

    public Mode top() {
        return modes.isEmpty() ? null : (Mode) modes.get(modes.size() - 1);
    }

    /**
     * Works on a copy, so a mode that pushes or pops while handling an event does not change which
     * modes receive that event.
     */
    private Mode[] topDown() {
        Mode[] result = new Mode[modes.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = (Mode) modes.get(modes.size() - 1 - i);
        }
        return result;
    }

    private static final int CLICKED = 0, PRESSED = 1, RELEASED = 2, ENTERED = 3, EXITED = 4,
            DRAGGED = 5, MOVED = 6, TYPED = 7, KEY_PRESSED = 8, KEY_RELEASED = 9;

    private void dispatch(int kind, InputEvent e) {
        Mode[] ms = topDown();
        // Stops at the first mode that consumes the event; an event already consumed on arrival
        // reaches no mode.
        for (int i = 0; i < ms.length && !e.isConsumed(); i++) {
            Mode m = ms[i];
            switch (kind) {
            case CLICKED: m.mouseClicked((MouseEvent) e); break;
            case PRESSED: m.mousePressed((MouseEvent) e); break;
            case RELEASED: m.mouseReleased((MouseEvent) e); break;
            case ENTERED: m.mouseEntered((MouseEvent) e); break;
            case EXITED: m.mouseExited((MouseEvent) e); break;
            case DRAGGED: m.mouseDragged((MouseEvent) e); break;
            case MOVED: m.mouseMoved((MouseEvent) e); break;
            case TYPED: m.keyTyped((KeyEvent) e); break;
            case KEY_PRESSED: m.keyPressed((KeyEvent) e); break;
            // Every kind not listed above lands here, so a new kind needs its own case.
            default: m.keyReleased((KeyEvent) e); break;
            }
        }
    }

    public void mouseClicked(MouseEvent e) { dispatch(CLICKED, e); }

    public void mousePressed(MouseEvent e) { dispatch(PRESSED, e); }

    public void mouseReleased(MouseEvent e) { dispatch(RELEASED, e); }

    public void mouseEntered(MouseEvent e) { dispatch(ENTERED, e); }

    public void mouseExited(MouseEvent e) { dispatch(EXITED, e); }

    public void mouseDragged(MouseEvent e) { dispatch(DRAGGED, e); }

    public void mouseMoved(MouseEvent e) { dispatch(MOVED, e); }

    public void keyTyped(KeyEvent e) { dispatch(TYPED, e); }

    public void keyPressed(KeyEvent e) { dispatch(KEY_PRESSED, e); }

    public void keyReleased(KeyEvent e) { dispatch(KEY_RELEASED, e); }

    /** Component events go to every mode. */
    public void componentMoved(ComponentEvent e) {
        // Consumption is not checked: every mode, top first, sees each component event.
        Mode[] ms = topDown();
        for (int i = 0; i < ms.length; i++) {
            ms[i].componentMoved(e);
        }
    }

    public void componentResized(ComponentEvent e) {
        Mode[] ms = topDown();
        for (int i = 0; i < ms.length; i++) {
            ms[i].componentResized(e);
        }
    }
}
