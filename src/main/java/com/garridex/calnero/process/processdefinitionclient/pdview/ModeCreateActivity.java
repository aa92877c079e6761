/*
 * Places a new activity view of the type given at construction where the first mouse button is
 * pressed, and snaps it to the grid when the grid is shown. The view is added to the current
 * diagram, selected, scrolled into view and recorded as one undo entry. The mode then returns to
 * select mode unless the global lock is on.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class ModeCreateActivity extends ModeCreateEntity {
    private int nActivityType;

    public ModeCreateActivity(int type) {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
        nActivityType = type;
    }

    public ModeCreateActivity(Editor ed, int type) {
        Globals.setMode(this);
        setEditor(ed);
        nActivityType = type;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Presses without the first button create nothing and leave the event unconsumed.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
            return;
        }
        int x = e.getPoint().x;
        int y = e.getPoint().y;
        Diagram pdcpd = Globals.getCurDiagram();
        PDCActivityView pdcav = new PDCActivityView(nActivityType);

        // A press on a child view has coordinates relative to that view, so adding its location
        // gives diagram coordinates.
        if (!(e.getComponent() instanceof Diagram)) {
            x += e.getComponent().getLocation().x;
            y += e.getComponent().getLocation().y;
        }
        Dimension size = pdcpd.getGridSize();
        if (Globals.getGridVisible()) {
            // Integer division snaps down to the grid line, then one is added: with a grid width
            // of 10, x = 37 becomes 31.
            x = x / size.width * size.width + 1;
            y = y / size.height * size.height + 1;
        } else {
            if (x < 1) {
                x = 1;
            }
            if (y < 1) {
                y = 1;
            }
        }

        pdcav.setScaleRatio(pdcpd.getScaleRatio());
        pdcav.setLocation(x, y);
        pdcpd.addActivityView(pdcav);
        pdcpd.setCurComponents(new AbstractComponent[]{pdcav});
        ((PDCProcessDiagram) pdcpd).autoScroll();

        ((PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[]{pdcav}, 1));
        clear(e);
    }

    private void repaint() {
        JPanel panel = Globals.getCurDiagram();
        panel.repaint();
    }

    private void clear(MouseEvent e) {
        if (!Globals.getLock()) {
            Globals.setDefaultMode();
            Globals.getApplet().getDrawToolBar().setSelectMode();
        }
        done();
        e.consume();
    }

}
