package com.garridex.calnero.process.processdefinitionclient.pdview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Canvas;
import java.awt.event.MouseEvent;

import org.junit.Test;

/**
 * The editor's mode stack: the popup mode stays at the bottom, events go to the modes from the top
 * down until one consumes them (so a right press not handled by a drawing mode reaches the popup).
 */
public class ModeManagerTest {
    /**
     * Records which modes received the press, in order.
     */
    private final StringBuffer calls = new StringBuffer();

    /**
     * A mode with canExit false is left in place by pop.
     */
    private Mode mode(final String name, final boolean consume, final boolean canExit) {
        return new Mode() {
            public boolean canExit() {
                return canExit;
            }

            public void mousePressed(MouseEvent e) {
                calls.append(name);
                if (consume) {
                    e.consume();
                }
            }
        };
    }

    private static MouseEvent press() {
        // A new event is built for each press, because consume() stays set on the event and would
        // stop the next dispatch.
        return new MouseEvent(new Canvas(), MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
    }

    @Test
    public void eventsGoTopDownUntilConsumed() {
        ModeManager manager = new ModeManager(null);
        manager.push(mode("popup", false, false));
        manager.push(mode("select", false, true));
        manager.mousePressed(press());
        // "select" does not consume the press, so it passes down to "popup".
        assertEquals("selectpopup", calls.toString());

        calls.setLength(0);
        manager.push(mode("create", true, true));
        manager.mousePressed(press());
        // "create" is on top and consumes the press, so neither "select" nor "popup" sees it.
        assertEquals("create", calls.toString());
    }

    @Test
    public void theModeThatCannotExitStaysWhenTheEditorSwapsModes() {
        ModeManager manager = new ModeManager(null);
        Mode popup = mode("popup", false, false);
        manager.push(popup);
        // "popup" cannot exit, so pop returns null and leaves it on the stack.
        assertEquals(null, manager.pop());
        Mode select = mode("select", false, true);
        manager.push(select);
        assertSame(select, manager.pop());
        assertSame(popup, manager.top());
    }
}
