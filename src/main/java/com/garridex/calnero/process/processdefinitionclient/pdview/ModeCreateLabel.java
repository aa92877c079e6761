/*
 * Adds an edit label to the current diagram at the point of any mouse press, whatever the button,
 * then returns to select mode unless the global lock is on.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.EditLabel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class ModeCreateLabel extends Mode {
    public ModeCreateLabel() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    @Override
    public void mousePressed(MouseEvent e) {
        Point pnt = e.getPoint();
        EditLabel editLabel = new EditLabel();

        Diagram pdcpd = Globals.getCurDiagram();
        // convertPoint maps the press point from the pressed component's space into the diagram's,
        // so a press over a child view still places the label where the cursor was.
        pnt = SwingUtilities.convertPoint(e.getComponent(), pnt, (Component) pdcpd);
        ((PDCProcessDiagram) pdcpd).addEditLabel(editLabel);
        editLabel.setLocation(pnt);
        editLabel.repaint();
        if (!Globals.getLock()) {
            Globals.setDefaultMode();
            Globals.getApplet().getDrawToolBar().setSelectMode();
        }
        done();
        e.consume();
    }
}
