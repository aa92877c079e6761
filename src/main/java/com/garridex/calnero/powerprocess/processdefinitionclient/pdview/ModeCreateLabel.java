/*
 * Places a new editable label on the current diagram with one mouse press. The press point is
 * converted from the clicked component's coordinates into the diagram's, and the label is added
 * and moved there. Building the mode registers it through Globals, so constructing it is what
 * makes it active.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.EditLabel;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import javax.swing.SwingUtilities;

public class ModeCreateLabel extends Mode {

    public ModeCreateLabel() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    public void mousePressed(MouseEvent e) {

        Point pnt = e.getPoint();

        EditLabel editLabel = new EditLabel();

        Diagram pdcpd = Globals.getCurDiagram();
        pnt = SwingUtilities.convertPoint(e.getComponent(), pnt, (Component) pdcpd);

        ((PDCProcessDiagram) pdcpd).addEditLabel(editLabel);

        editLabel.setLocation(pnt);
        editLabel.repaint();

        // When the global lock is off, the mode and the draw tool bar both go back to select. When
        // it is on, neither is reset here, so this mode stays current for further presses.
        if (!Globals.getLock()) {
            Globals.setDefaultMode();
            Globals.getApplet().getDrawToolBar().setSelectMode();
        }
        done();
        e.consume();
    }
}
