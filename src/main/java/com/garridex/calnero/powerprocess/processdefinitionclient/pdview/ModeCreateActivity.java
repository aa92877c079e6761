/*
 * Creation mode that places one new activity view of a fixed type where the left button is
 * pressed. The point is converted to diagram coordinates, then snapped to the grid or clamped to
 * at least 1. The view is then scaled, added, selected, scrolled to and recorded for undo.
 * Afterwards the mode finishes and, unless the global lock is set, the select mode is restored.
 * Each constructor makes the new mode the global mode, so Editor.finishMode installs it on the
 * next mouse entry.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;

import java.awt.Dimension;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class ModeCreateActivity
    extends ModeCreateEntity {
    private int nActivityType;

    public ModeCreateActivity(int type) {
        Globals.setMode(this);
        this.setEditor(Globals.getEditor());
        this.nActivityType = type;
    }
    public ModeCreateActivity(Editor ed,int type) {
        Globals.setMode(this);
        this.setEditor(ed);
        this.nActivityType = type;
    }
    public void mousePressed(MouseEvent e) {
        // Presses without the left button are ignored and leave the mode active.
        if( ( e.getModifiers()&MouseEvent.BUTTON1_MASK ) == 0 ) {
            return;
        }
        int x = e.getPoint().x;
        int y = e.getPoint().y;
        Diagram pdcpd = Globals.getCurDiagram();
        PDCActivityView pdcav = new PDCActivityView(nActivityType);
        // Events from a child component carry that child's coordinates, so its location is added
        // to get diagram coordinates.
        if(!( e.getComponent() instanceof Diagram ) ) {
            x += e.getComponent().getLocation().x;
            y += e.getComponent().getLocation().y;
        }
        Dimension size = pdcpd.getGridSize();
        if( Globals.getGridVisible() ) {
            // Integer division snaps to the cell's corner plus one. Example: a 10 by 10 grid turns
            // x = 37 into 31; x = -5 becomes 0 / 10 · 10 + 1 = 1, because division truncates
            // toward zero.
            x = ( x / size.width ) * size.width + 1;
            y = ( y / size.height ) * size.height + 1;
        }
        else {
            // Without the grid the position is only kept at 1 or more on each axis.
            if( x < 1 ) {
                x = 1;
            }
            if( y < 1 ) {
                y = 1;
            }
        }
        // The scale is set before placement so the new view matches the diagram's zoom.
        pdcav.setScaleRatio(pdcpd.getScaleRatio());
        pdcav.setLocation(x,y);
        pdcpd.addActivityView(pdcav);
        pdcpd.setCurComponents(new AbstractComponent[] {
                               pdcav});
        ((PDCProcessDiagram)pdcpd).autoScroll();
        ( (PDCProcessDiagram) pdcpd).addUndo(new UndoData(new AbstractComponent[] {
            pdcav},1) );
        clear(e);
    }

    private void repaint() {
        JPanel panel = (JPanel) Globals.getCurDiagram();
        panel.repaint();
    }

    /**
     * When the global lock is set, the default mode and the toolbar's select tool are not
     * restored. The event is consumed so the press goes no further.
     */
    private void clear(MouseEvent e) {
        if( !Globals.getLock() ) {
            Globals.setDefaultMode();
            Globals.getApplet().getDrawToolBar().setSelectMode();
        }
        done();
        e.consume();
    }
}
