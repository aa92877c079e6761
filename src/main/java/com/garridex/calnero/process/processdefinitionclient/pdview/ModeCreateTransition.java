/*
 * Lets the user drag from one activity view to another to link them. mousePressed records the
 * source view and the start point, and stops the source from moving. mouseDragged then draws a
 * temporary line to the cursor and scrolls the view. mouseReleased finds the activity under the
 * release point and checks the pair with PDCViewCheck. It then adds a direct transition, or, when
 * auto-add is on and the check returns 1020, a new activity of type 12 between the two ends. Every
 * outcome ends in clear, which resets the state and removes the temporary line.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class ModeCreateTransition extends ModeCreate {
    /**
     * Source and target views of the transition being drawn; clear sets both back to null.
     */
    Component fromComponent = null;
    Component toComponent = null;
    /**
     * Link type given to every transition this mode creates; it is 1 unless the int constructor
     * sets it.
     */
    int transitionType = 1;

    /**
     * True only from a press on an activity view until the next first-button release; mouseDragged
     * ignores drags while it is false.
     */
    private boolean bTransBegin = false;
    private Point pntTransBegin = null;
    private Point pntTransMoving = null;

    /**
     * Temporary line shown while dragging; it is created on the first drag and removed by clear.
     */
    private LineComponent XORLine = null;

    public ModeCreateTransition() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
    }

    public ModeCreateTransition(int type) {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
        transitionType = type;
    }

    public ModeCreateTransition(Editor ed) {
        Globals.setMode(this);
        setEditor(ed);
        setEditor(Globals.getEditor());
    }

    private void repaint() {
        JPanel panel = Globals.getCurDiagram();
        panel.repaint();
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Only a press on an activity view starts a transition; any other press returns without
        // consuming the event.
        if (e.getComponent() instanceof PDCActivityView) {
            fromComponent = (PDCActivityView) e.getComponent();
        } else {
            return;
        }
        bTransBegin = true;
        pntTransBegin = e.getPoint();
        // Adds the view's location, turning the press point into diagram coordinates in place.
        translatePoint(e.getComponent(), pntTransBegin);
        ((PDCActivityView) fromComponent).setMoveEnabled(false);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // A release without the first button is ignored, so bTransBegin stays true and the drag
        // can continue.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
            return;
        }

        Diagram panel = Globals.getCurDiagram();
        PDCTransitionView pdcView;
        if (bTransBegin) {
            pntTransBegin = null;
            pntTransMoving = null;
            bTransBegin = false;
            ((PDCActivityView) fromComponent).setMoveEnabled(true);
            Point pt = e.getPoint();
            // Swing delivers the release to the view where the press began, so the point is offset
            // by that view's location.
            translatePoint(fromComponent, pt);
            toComponent = panel.getActivityAt(pt);

            if (toComponent == null) {
                clear(e);
                return;
            }
            int err = 0;

            // A transition that already exists between these two views is not added again.
            if (PDCViewCheck.isTransitionExisted((PDCActivityView) fromComponent, (PDCActivityView) toComponent)) {
                clear(e);
                return;
            }


            // The check is called up to three times with the same arguments; results 1021 and -1
            // create nothing, and every other result reaches the branches below.
            if ((PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent,
                    (PDCActivityView) toComponent)
                    != 1021) && (PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent,
                    (PDCActivityView) toComponent)
                    != -1)) {
                err = PDCViewCheck.isTransitionCanCreated((PDCActivityView) fromComponent,
                        (PDCActivityView) toComponent);
                //建立transition时判断是否需要自动加xor gateway

                if (Globals.isAutoAddXP()) {
                    // With auto-add on, 1020 inserts an intermediate activity instead of a direct
                    // link.
                    if (err == 1020) {
                        autoAddXP();
                        clear(e);
                        return;
                    } else {
                        pdcView = new PDCTransitionView(fromComponent, toComponent);
                        pdcView.setLinkType(transitionType);
                        panel.addTransitionView(pdcView);
                        ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{pdcView});
                        ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{pdcView}, 1));
                        clear(e);
                    }
                } else {

                    // With auto-add off, 1020 creates nothing.
                    if (err == 1020) {
                        clear(e);
                        return;
                    } else {

                        pdcView = new PDCTransitionView(fromComponent, toComponent);
                        pdcView.setLinkType(transitionType);
                        panel.addTransitionView(pdcView);
                        ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{pdcView});
                        ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{pdcView}, 1));
                        clear(e);
                    }
                }
            } else {
                clear(e);
            }
        } else {
            clear(e);
        }
    }

    /**
     * Puts the new activity at the midpoint of the two views' locations and links source to it and
     * it to target. All three are selected and stored in one undo entry, so they undo together.
     * Example: source at (100, 40) and target at (300, 200) give (200, 120).
     */
    private void autoAddXP() {
        Diagram panel = Globals.getCurDiagram();
        PDCActivityView av = new PDCActivityView(12);
        av.setScaleRatio(panel.getScaleRatio());

        Point pnt1 = fromComponent.getLocation();
        Point pnt2 = toComponent.getLocation();

        pnt1.x = (pnt2.x + pnt1.x) / 2;
        pnt1.y = (pnt2.y + pnt1.y) / 2;

        panel.addActivityView(av);
        av.setLocation(pnt1);

        PDCTransitionView tv1 = new PDCTransitionView(fromComponent, av);
        tv1.setLinkType(transitionType);
        panel.addTransitionView(tv1);

        PDCTransitionView tv2 = new PDCTransitionView(av, toComponent);
        tv2.setLinkType(transitionType);
        panel.addTransitionView(tv2);

        ((PDCProcessDiagram) panel).setCurComponents(new AbstractComponent[]{tv1, tv2, av});
        ((PDCProcessDiagram) panel).addUndo(new UndoData(new AbstractComponent[]{tv1, tv2, av}, 1));
    }

    /**
     * Called on every release path; bTransBegin and the start point are reset earlier, in
     * mouseReleased.
     */
    private void clear(MouseEvent e) {
        Diagram panel = Globals.getCurDiagram();

        fromComponent = null;
        toComponent = null;

        if (!Globals.getLock()) {
            Globals.getApplet().getDrawToolBar().setSelectMode();
            Globals.setDefaultMode();
        }

        done();
        e.consume();
        // The line exists only if a drag happened, so a press and release without movement skips
        // removal.
        if (XORLine != null) {
            //remove temporarily line component
            panel.remove(XORLine);
            panel.updateUI();
            XORLine = null;
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {

        if (bTransBegin) {
            pntTransMoving = e.getPoint();
            translatePoint(e.getComponent(), pntTransMoving);
            if (XORLine == null) {
                // The line starts at the fixed press point, and each later drag only moves its end
                // point.
                XORLine = new LineComponent(pntTransBegin, pntTransMoving);
                Globals.getCurDiagram().add(XORLine, 0);
            }
            XORLine.setEndPoint(pntTransMoving);
            autoScroll(pntTransMoving);
        }
        e.consume();
    }

    private void translatePoint(Component c, Point pt) {
        Point p = c.getLocation();
        pt.x += p.x;
        pt.y += p.y;
    }

    /**
     * Clamps p in place to the diagram's preferred size, then shifts the viewport just enough to
     * show it. Example: with a viewport 500 wide at x = 200 and p.x = 750, 750 >= 700, so the view
     * x becomes 250.
     */
    public void autoScroll(Point p) {
        Diagram pdcpd = Globals.getCurDiagram();
        Dimension dim = pdcpd.getPreferredSize();
        JScrollPane scrollPane = Globals.getMainScrollpane();
        JViewport viewport = scrollPane.getViewport();
        Point viewPosition = viewport.getViewPosition();
        Dimension dimView = viewport.getSize();

        // Don't go negative from top
        if (p.x < 0) {
            p.x = 0;
        }
        if (p.y < 0) {
            p.y = 0;
        }
        if (p.x > dim.width) {
            p.x = dim.width;
        }
        if (p.y > dim.height) {
            p.y = dim.height;
        }
        // These two checks scroll right and down when p is past the visible edge.
        if (p.x >= (dimView.width + viewPosition.x)) {
            viewPosition.x = p.x - dimView.width;
            viewport.setViewPosition(viewPosition);
        }
        if (p.y >= (dimView.height + viewPosition.y)) {
            viewPosition.y = p.y - dimView.height;
            viewport.setViewPosition(viewPosition);
        }
        // These two checks scroll left and up when p is before the visible origin.
        if (p.x < viewPosition.x) {
            viewPosition.x = p.x;
            viewport.setViewPosition(viewPosition);
        }
        if (p.y < viewPosition.y) {
            viewPosition.y = p.y;
            viewport.setViewPosition(viewPosition);
        }

        scrollPane.updateUI();
    }

}
