/*
 * Implements the diagram's select tool: a mouse press picks a transition, picks a component, or
 * starts a rubber-band rectangle; a drag either moves the selection live or moves a hidden
 * outline; a release finishes the band selection, or applies the outline's offset and snaps
 * activities to the grid. The selection is kept twice, in the static vComponents list and in the
 * diagram's current components, and saveCurSelect copies the list into the diagram, which is what
 * the moving, key and grid code read. Alt with an arrow key nudges the selection one pixel, and
 * digit keys create or show numbered groups through GroupMannager. Flags and reference points set
 * in mousePressed are read by mouseDragged and mouseReleased, so these must run in press, drag,
 * release order.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.GroupMannager;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.LinkEditor;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/** This class act as pointer which select one or more component of diagram
 */
public class ModeSelect extends Mode {
    /**
     * Working selection list; it is static, so it is shared by every ModeSelect instance and by
     * the static selectAll, and it reaches the diagram only through saveCurSelect or selectAll.
     */
    private static ArrayList vComponents = new ArrayList();
    public final static Color SELECT_RECT_COLOR = Color.darkGray;
    /**
     * Outline moved in place of the selection while dragging with drag-line mode off; it is null
     * when no such drag is in progress, and letsMove takes null as the cue to create it.
     */
    private static LineComponent dragRect = null;
    /**
     * Location of the outline when it was created; lastPosition subtracts the final location from
     * it to get the total drag offset.
     */
    static private Point pntSrc = new Point(0, 0);

    LinkEditor linkEditor = null;
    /**
     * True from a press on empty diagram space until the release, while the rubber-band rectangle
     * is drawn from pntSelectBegin.
     */
    private boolean bSelectBegin = false;
    private Point pntSelectBegin;

    /**
     * Set when the press lands on a component that is already selected, so the whole selection
     * moves.
     */
    private boolean bGroupMoveBegin = false;
    /**
     * Press point in the pressed component's own coordinates; mouseDragged measures delta from it.
     */
    private Point mouseRef = new Point(0, 0);
    private Point delta = new Point(0, 0);

    private boolean bSingleMoveBegin = false;
    private boolean bShiftDown = false;
    private boolean bCtrlDown = false;


    /**
     * Last rubber-band rectangle drawn in XOR mode, kept so the next drag event can erase it by
     * drawing it again.
     */
    private Rectangle rMoving = null;
    private boolean bDragged = false;
    /**
     * Set by keyPressed when Alt with an arrow key moved the selection; keyReleased then scrolls
     * to the first selected component.
     */
    private boolean bDirection = false;
    /**
     * Change in pointer position since the previous drag event; moveRect moves the outline by it.
     */
    private Point absoluteDelta = new Point(0, 0);
    private Point absoluteSrc = new Point(0, 0);
    private boolean bXStop = false;
    private boolean bYStop = false;

    /**
     * Registers itself as the current mode in Globals and takes the editor from there, then asks
     * the applet, if there is one, to update its menus.
     */
    public ModeSelect() {
        Globals.setMode(this);
        setEditor(Globals.getEditor());
        if (Globals.getApplet() != null) {
            Globals.getApplet().UpdateMenuUI();
        }

    }

    /**
     * Does the same registration as the no-argument constructor, but without the menu update.
     */
    public ModeSelect(Editor ed) {
        Globals.setMode(this);
        setEditor(Globals.getEditor());

    }

    /**
     * Save components into pdcpd
     */
    private void saveCurSelect() {
        // Copies vComponents, in order, into an array and makes it the diagram's current
        // components; this must run after any change to vComponents that the moving, snapping or
        // grouping code has to see.
        Diagram pdcpd = Globals.getCurDiagram();
        AbstractComponent[] components = new AbstractComponent[vComponents.size()];
        for (int i = 0; i < vComponents.size(); i++) {
            components[i] = (AbstractComponent) vComponents.get(i);
        }
        pdcpd.setCurComponents(components);
        if (Globals.getApplet() != null) {
            Globals.getApplet().UpdateMenuUI();
        }
    }

    /**
     * Put all components into Current Select component
     */
    public static void selectAll() {

        Diagram pdcpd = Globals.getCurDiagram();
        ArrayList activities = pdcpd.getAllActivities();
        ArrayList transitions = pdcpd.getAllTransitions();
        ArrayList notes = pdcpd.getAllEditLabels();
        // The array holds activities first, then transitions, then labels, and each loop offsets
        // its index by the sizes of the lists before it: with 3 activities and 2 transitions, the
        // first label goes to index 5.
        AbstractComponent[] comps = new AbstractComponent[activities.size() + transitions.size() + notes.size()];
        int i;
        for (i = 0; i < activities.size(); i++) {
            comps[i] = (AbstractComponent) activities.get(i);
        }
        for (i = 0; i < transitions.size(); i++) {
            comps[i + activities.size()] = (AbstractComponent) transitions.get(i);
        }

        for (i = 0; i < notes.size(); i++) {
            comps[i + activities.size() + transitions.size()] = (AbstractComponent) notes.get(i);
        }
        // saves the selected components as current selecteds
        vComponents = null;
        vComponents = new ArrayList();
        for (i = 0; i < comps.length; i++) {
            vComponents.add(comps[i]);
        }
        pdcpd.setCurComponents(comps);
        // As in saveCurSelect, the menu is refreshed only when an applet is present.
        if (Globals.getApplet() != null) {
            Globals.getApplet().UpdateMenuUI();
        }

    }

    /**
     * Given a Rectangle and put all component is in rSelect into current select component
     */
    private void getCurrentComponents(Rectangle rSelect) {
        // Appends, without clearing, every activity or label that has a corner inside rSelect and
        // every transition that has a pntsBound point inside it; the caller clears vComponents
        // first.
        Diagram pdcpd = Globals.getCurDiagram();
        int i = 0;
        for (i = 0; i < pdcpd.getComponentCount(); i++) {
            Component comp = pdcpd.getComponent(i);
            if ((comp instanceof PDCActivityView) || (comp instanceof EditLabel)) {
                Point p = comp.getLocation();
                int h = comp.getSize().height;
                int w = comp.getSize().width;
                if (rSelect.contains(p)) {
                    vComponents.add(comp);
                    continue;
                }
                // p is a copy from getLocation, so shifting it to the other corners does not move
                // the component; for a 40x20 activity at (10,10) the points tried are (10,10),
                // (50,10), (50,30) and (10,30), and continue stops at the first hit so nothing is
                // added twice.
                p.x = p.x + w;
                if (rSelect.contains(p)) {
                    vComponents.add(comp);
                    continue;
                }
                p.y = p.y + h;
                if (rSelect.contains(p)) {
                    vComponents.add(comp);
                    continue;
                }

                p.x = p.x - w;
                if (rSelect.contains(p)) {
                    vComponents.add(comp);
                    continue;
                }
            }
            // A transition matches when any of its bound points lies inside; break keeps it from
            // being added once per matching point.
            if (comp instanceof PDCTransitionView) {
                for (int j = 0; j < ((PDCTransitionView) comp).pntsBound.size(); j++)
                    if (rSelect.contains((Point) ((PDCTransitionView) comp).pntsBound.get(j))) {
                        vComponents.add(comp);
                        break;
                    }
            }
        }
    }

    /**
     * Toggles comp by its own isSelected flag rather than by list membership: a selected component
     * is removed, any other is appended. Only vComponents changes; the diagram sees the result
     * when saveCurSelect runs, which for shift-clicks happens in mouseReleased.
     */
    private void addToComponents(AbstractComponent comp) {
        if (comp.isSelected()) {
            vComponents.remove(comp);

        }
        else {
            vComponents.add(comp);
        }
    }

    public void setCurrentComponent() {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // The Shift state is kept because mouseReleased must know whether this press was a
        // shift-click toggle.
        bShiftDown = e.isShiftDown();
        bCtrlDown = e.isControlDown();

        Diagram pdcpd = Globals.getCurDiagram();
        pdcpd.requestFocus();
        Component comp = e.getComponent();
        // On the diagram background, a transition under the pointer takes precedence; otherwise
        // the press clears the selection and starts a rubber band.
        if (comp instanceof Diagram) {
            pntSelectBegin = e.getPoint();
            bSelectBegin = true;
            PDCTransitionView lk = getLinkByPos(e.getX(), e.getY());
            if (lk != null) {
                if (!bShiftDown) {
                    vComponents.clear();
                    vComponents.add(lk);
                    // Ctrl-clicking a transition adds a bend point and switches it to link type 3,
                    // the type whose inner points MoveComponents moves.
                    if (bCtrlDown) {
                        lk.addPoint();
                        lk.setLinkType(3);
                    }
                    saveCurSelect();

                }
                else {
                    addToComponents(lk);
                }
                // No rubber band follows a press that hit a transition.
                bSelectBegin = false;
            }
            else {
                vComponents.clear();
                saveCurSelect();
            }
        }
        else if (comp instanceof AbstractComponent) {
            // Without Shift, pressing an unselected component makes it the only selection, and
            // pressing a selected one starts a group move; bSingleMoveBegin is set in both cases,
            // so mouseReleased finishes either kind of move.
            if (!bShiftDown) {
                if (!((AbstractComponent) comp).isSelected()) {
                    vComponents.clear();
                    vComponents.add(comp);
                    saveCurSelect();
                }
                else {
                    bGroupMoveBegin = true;
                }
                bSingleMoveBegin = true;

                // mouseRef and absoluteSrc both start at the press point, in the pressed
                // component's coordinates, as the references for delta and absoluteDelta in
                // mouseDragged.
                mouseRef = e.getPoint();

                //mouse Ref point
                absoluteSrc.x = mouseRef.x;
                absoluteSrc.y = mouseRef.y;
            }
            else {
                addToComponents((AbstractComponent) comp);
            }

            // A label also receives the press itself, whether or not Shift is down.
            if (comp instanceof EditLabel) {
                ((EditLabel) comp).mousePressed(e);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Releases of any button other than the left one only clear the move flags, so a move
        // started with another button is not finished here.
        if ((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
            bGroupMoveBegin = false;
            bSingleMoveBegin = false;
            return;
        }
        Component comp = e.getComponent();
         rMoving = null;
        bDragged = false;
        Diagram pdcpd = Globals.getCurDiagram();
        pdcpd.repaint();
        // Rectangle.add grows the zero-size rectangle at the start point to cover the release
        // point, so a drag up or left still gives positive sizes: from (100,80) to (40,60) the
        // result is x 40, y 60, width 60, height 20.
        if (bSelectBegin) {
            Rectangle rSelect = new Rectangle(pntSelectBegin.x, pntSelectBegin.y, 0, 0);
            rSelect.add(e.getPoint());

            vComponents.clear();
            getCurrentComponents(rSelect);
            saveCurSelect();

            bSelectBegin = false;
        }

        //The mouse press on a activity

        if (bGroupMoveBegin ) {
            bGroupMoveBegin = false;
            autoScroll(comp.getLocation(), pdcpd);
            // lastPosition applies the outline drag offset before the activities are snapped to the
            // grid.
            lastPosition();
            RalativeToGrid();

        }

        // After a group move this block also runs, because the press set both flags; lastPosition
        // then returns at once because dragRect is already null.
        if (bSingleMoveBegin) {
            bSingleMoveBegin = false;
            autoScroll(comp.getLocation(), pdcpd);
            if (comp instanceof EditLabel) {
                ((EditLabel) comp).mouseReleased(e);
            }
            lastPosition();
            RalativeToGrid();
        }
        // A shift-click only toggled vComponents in mousePressed; the diagram's selection is
        // updated here.
        if (bShiftDown){
            saveCurSelect();
        }
    }


    @Override
    public void mouseDragged(MouseEvent e) {

        //get absolute moving Delta
        absoluteDelta.x = e.getX() - absoluteSrc.x;
        absoluteDelta.y = e.getY() - absoluteSrc.y;
        absoluteSrc.x = e.getX();
        absoluteSrc.y = e.getY();

        Component comp = e.getComponent();

        bDragged = true;
        Diagram pdcpd = Globals.getCurDiagram();
        if (bSelectBegin) {
            // XOR drawing lets the previous rectangle be erased by drawing it again before the new
            // one is drawn; the repaint in mouseReleased clears whatever is left.
            Graphics g = pdcpd.getGraphics();

            g.setXORMode(SELECT_RECT_COLOR);
            if (rMoving != null) {
                g.drawRect(rMoving.x, rMoving.y, rMoving.width, rMoving.height);
            }

            Point pntTemp = new Point(0, 0);
            pntTemp.x = e.getPoint().x;
            pntTemp.y = e.getPoint().y;

            // The moving corner of the band is kept at 1 or more on each axis, so the band cannot
            // extend past the diagram's top-left.
            if (pntTemp.x < 1) {
                pntTemp.x = 1;
            }
            if (pntTemp.y < 1) {
                pntTemp.y = 1;
            }
            rMoving = new Rectangle(pntSelectBegin.x, pntSelectBegin.y, 0, 0);
            rMoving.add(pntTemp);
            g.drawRect(rMoving.x, rMoving.y, rMoving.width, rMoving.height);
            g.dispose();

        }

        // When components move live, the pressed component moves by delta and the pointer is again
        // at mouseRef within it, so delta is the step since the last event: a press at (10,10) and
        // a drag to (15,10) give delta.x 5. In outline mode the component stays put, so moveRect
        // uses absoluteDelta instead.
        delta.x = e.getX() - mouseRef.x;
        delta.y = e.getY() - mouseRef.y;

        //bGroupMoveBegin is only true while the mouse is pressed on a component and moving
        //if so ,new created editlabel will not receive event
        if (bGroupMoveBegin) {
            AbstractComponent[] acomps = pdcpd.getCurComponents();
            // A lone selected label handles the drag itself instead of being moved.
            if ((acomps.length == 1) && (acomps[0] instanceof EditLabel)) {
                ((EditLabel) acomps[0]).mouseDragged(e);
                return;
            }
            letsMove(acomps, delta.x, delta.y);
            e.consume();
        }
        // A single move covers a press on a component that was not selected before and is now the
        // only selection.
        if (!bGroupMoveBegin && bSingleMoveBegin) {
            if (comp instanceof EditLabel) {
                ((EditLabel) comp).mouseDragged(e);
                return;
            }
            letsMove(new AbstractComponent[] { (AbstractComponent) comp }, delta.x, delta.y);
        }

    }

    /**
     * Returns the first transition, in the diagram's transition order, whose contains accepts the
     * point, or null.
     */
    private PDCTransitionView getLinkByPos(int x, int y) {
        int i = 0;
        Diagram pdcpd = Globals.getCurDiagram();
        PDCTransitionView lk;
        for (i = 0; i < pdcpd.getAllTransitions().size(); i++) {
            lk = (PDCTransitionView) pdcpd.getAllTransitions().get(i);
            if (lk.contains(x, y)) {
                return lk;
            }
        }
        return null;
    }

    /**
     * Grows the diagram's preferred size to cover every child and scrolls the viewport toward p.
     * rMax starts at the origin, so its width and height are the rightmost and lowest child edges;
     * if the preferred size already reaches both, nothing changes and no scrolling happens.
     */
    public void autoScroll(Point p, JPanel pdcpd) {
        Dimension dim = pdcpd.getPreferredSize();
        JScrollPane scrollPane = Globals.getMainScrollpane();
        if (scrollPane == null)
            return;
        JViewport viewport = scrollPane.getViewport();
        Point viewPosition = viewport.getViewPosition();
        Dimension dimView = viewport.getViewSize();

        //	should set up the preferSize for diagram
        Rectangle rMax = new Rectangle(0, 0, 0, 0);
        for (int i = 0; i < pdcpd.getComponentCount(); i++) {
            rMax.add(pdcpd.getComponent(i).getBounds());
        }
        if ((dim.width >= rMax.width) && (dim.height >= rMax.height)) {
            return;
        }
        // Both dimensions take the child extent, so a preferred size of 800x600 with children
        // reaching 900x400 becomes 900x400.
        dim.width = rMax.width;
        dim.height = rMax.height;
        pdcpd.setPreferredSize(dim);

        // scroll the view so that the point stays visible
        if (p.x >= dimView.width) {
            viewPosition.x += (p.x - dimView.width);
            viewport.setViewPosition(viewPosition);
        }
        if (p.y >= dimView.height) {
            viewPosition.y += (p.y - dimView.height);
            viewport.setViewPosition(viewPosition);
        }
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

    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();

        /**
        	 * The following code is the simple way to implement Alt+left
        	 * key,Alt+right key,Alt + up key and Alt + down key
        	 * for component moving
        	 */
        Diagram pdcpd = Globals.getCurDiagram();
        int deltax = 0;
        int deltay = 0;

        // Alt with an arrow key moves the selection one pixel; bDirection records that an arrow
        // was handled, so the move below and the scroll in keyReleased take place.
        boolean bAltDown = e.isAltDown();
        e.isShiftDown();

        if (e.isAltDown()) {
            int step = 1;
            bDirection = false;
            switch (keyCode) {
                case KeyEvent.VK_LEFT : {
                    deltax = -step;
                    deltay = 0;
                    bDirection = true;

                    break;
                }
                case KeyEvent.VK_UP : {
                    deltax = 0;
                    deltay = -step;
                    bDirection = true;

                    break;
                }
                case KeyEvent.VK_RIGHT : {
                    deltax = step;
                    deltay = 0;
                    bDirection = true;
                    break;
                }
                case KeyEvent.VK_DOWN : {
                    deltax = 0;
                    deltay = step;
                    bDirection = true;

                    break;
                }
            }
            // switch
        }
        // if (e.isAltDown())
        processGroupKey(keyCode, bAltDown);
        if (bDirection) {
            AbstractComponent[] acomps = pdcpd.getCurComponents();
            MoveComponents(acomps, deltax, deltay);

        }

    }

    /**
     * Maps the keys 0 to 9 to a group index. Alt with a digit shows that group, a digit alone
     * makes a group from the current selection, and any other key does nothing.
     */
    private void processGroupKey(int keyCode, boolean bAltDown) {
        Diagram diagram = Globals.getCurDiagram();
        int i = -1;
        switch (keyCode) {
            case KeyEvent.VK_0 : {
                i = 0;
                break;
            }
            case KeyEvent.VK_1 : {
                i = 1;
                break;
            }
            case KeyEvent.VK_2 : {
                i = 2;
                break;
            }
            case KeyEvent.VK_3 : {
                i = 3;
                break;
            }
            case KeyEvent.VK_4 : {
                i = 4;
                break;
            }
            case KeyEvent.VK_5 : {
                i = 5;

                break;
            }
            case KeyEvent.VK_6 : {
                i = 6;
                break;
            }
            case KeyEvent.VK_7 : {
                i = 7;
                break;
            }
            case KeyEvent.VK_8 : {
                i = 8;
                break;
            }
            case KeyEvent.VK_9 : {
                i = 9;
                break;
            }
            default :
                break;
        }

        if (bAltDown && (i != -1)) {
            GroupMannager.showGroup(i);
        }

        if ((!bAltDown) && (i != -1)) {
            GroupMannager.createGroup(diagram.getCurComponents(), diagram.getModel(), diagram.getInlineModel(), i);
        }

    }

    @Override
    public void keyReleased(KeyEvent e) {
        if (bDirection) {
            Diagram pdcpd = Globals.getCurDiagram();
            AbstractComponent[] acomps = pdcpd.getCurComponents();
            if (acomps.length > 0) {
                autoScroll(acomps[0].getLocation(), pdcpd);
            }
        }

    }

    /**
     * Moves the given components by a fixed offset and records no undo entry. Transitions of link
     * type 3 move only their inner points, indices 1 to size minus 2, so their end points stay
     * put; other transitions do not move. Every other component is clamped to at least 1 on each
     * axis, so (3,5) moved by (-5,0) ends at (1,5).
     */
    private void MoveComponents(AbstractComponent[] acomps, int deltax, int deltay) {
        /*
        	moving process at all comps together
        */
        Globals.getCurDiagram();
        int i, j;
        for (i = 0; i < acomps.length; i++) {
            //transitions move their inner bend points, other components move as a whole
            if (acomps[i] instanceof PDCTransitionView) {
                if (((PDCTransitionView) acomps[i]).getLinkType() == 3) {
                    for (j = 1; j < ((PDCTransitionView) acomps[i]).getPntsBound().size() - 1; j++) {
                        Point pnt = (Point) ((PDCTransitionView) acomps[i]).getPntsBound().get(j);
                        pnt.translate(deltax, deltay);
                        if (pnt.x < 1)
                            pnt.x = 1;
                        if (pnt.y < 1)
                            pnt.y = 1;
                    }
                }
            }
            else {
                Point p = acomps[i].getLocation();
                p.translate(deltax, deltay);

                if (p.x < 1)
                    p.x = 1;
                if (p.y < 1)
                    p.y = 1;
                acomps[i].setLocation(p);
            }
        }

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Component comp = e.getComponent();
        // A double-click on an inline-block activity opens its process in a tab, passing the
        // diagram's model together with the activity's model.
        if (e.getClickCount() == 2) {
            if (comp instanceof PDCActivityView) {

                PDCActivityView pdcav = (PDCActivityView) comp;
                if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    Globals.getTabbedPane().addProcessPane(Globals.getCurDiagram().getModel(), pdcav.getModel());
                }
                return;
            }
        }

    }

    @Override
    public void mouseMoved(MouseEvent me) {
        Diagram pdcpd = Globals.getCurDiagram();
        AbstractComponent[] acomps = pdcpd.getCurComponents();
         // Mouse moves are passed on to a label only when it is the event source and exactly one
         // component is selected.
         if ((acomps.length == 1) && (me.getComponent() instanceof EditLabel)) {
            ((EditLabel) me.getComponent()).mouseMoved(me);
        }

    }
    /**
     * Snaps each selected activity's location down to the grid line at or before it, plus 1;
     * labels and transitions are left alone. With a 20x20 grid, (47,33) becomes (41,21). With the
     * grid hidden, the location is only clamped to at least 1.
     */
    private void RalativeToGrid() {
        Diagram pdcpd = Globals.getCurDiagram();
        AbstractComponent[] comps = pdcpd.getCurComponents();
        for (int i = 0; i < comps.length; i++) {
            if (comps[i] instanceof PDCActivityView) {
              PDCActivityView av = (PDCActivityView) comps[i];
                    Point p = av.getLocation();
                    if (Globals.getGridVisible()) {
                        Dimension size = pdcpd.getGridSize();
                        p.x = (p.x / size.width) * size.width + 1;
                        p.y = (p.y / size.height) * size.height + 1;
                    }
                    else { //if not at origin point,assign the origin point
                        if (p.x < 1)
                            p.x = 1;
                        if (p.y < 1)
                            p.y = 1;
                    }
                    av.setLocation(p);
                }

        }

    }

    /**
     * In drag-line mode the components move with every drag event. Otherwise the first call only
     * builds a hidden outline around the first component and any further activities, and records
     * its location in pntSrc; later calls move that outline, and the components move once, in
     * lastPosition, on release.
     */
    private void letsMove(AbstractComponent[] comps, int deltax, int deltay) {
        boolean bDragMode = Globals.getDragLine();

        if (comps == null || comps.length == 0) {
            return;
        }
        if (bDragMode) {
            MoveComponents(comps, deltax, deltay);
            return;
        }

        if (dragRect == null) {
            Rectangle rect = new Rectangle(comps[0].getBounds());
            if (comps.length > 1) {
                for (int i = 1; i < comps.length; i++) {
                    if (comps[i] instanceof PDCActivityView)
                    rect.add(comps[i].getBounds());
                }
            }
            dragRect = new LineComponent(rect, 1);
            Diagram pdcpd = Globals.getCurDiagram();
            dragRect.setVisible(false);
            pdcpd.add(dragRect, -1);
            //record the last dragRect position
            pntSrc.x = dragRect.getLocation().x;
            pntSrc.y = dragRect.getLocation().y;
        }
        else {
            // moveRect ignores deltax and deltay and uses absoluteDelta, the step since the
            // previous drag event.
            moveRect(deltax, deltay);
        }

    }

    /**
     * Shifts the outline by absoluteDelta, clamped to at least 1 on each axis, shows it and
     * scrolls the diagram to its new location.
     */
    private void moveRect(int deltax, int deltay) {
        Diagram pdcpd = Globals.getCurDiagram();
        Point p = dragRect.getLocation();
        p.x += absoluteDelta.x;
        p.y += absoluteDelta.y;
        if (p.x < 1)
            p.x = 1;
        if (p.y < 1)
            p.y = 1;
        dragRect.setLocation(p);
        dragRect.setVisible(true);
        pdcpd.scrollToPoint(p);

    }

    /**
     * Applies the outline's total displacement to the selected components, records it for undo and
     * removes the outline; bXStop and bYStop are reset whether or not an outline exists.
     */
    private void lastPosition() {
        bXStop = false;
        bYStop = false;
        if (dragRect == null) {
            return;
        }

        if (Globals.getDragLine()) {
            return;
        }

        Diagram pdcpd = Globals.getCurDiagram();

        AbstractComponent[] comps = pdcpd.getCurComponents();

        pdcpd.remove(dragRect);
        // pntSrc becomes start minus end, so its negation is the offset: an outline dragged from
        // (100,50) to (130,40) gives pntSrc (-30,10) and a move of (30,-10).
        pntSrc.x -= dragRect.getLocation().x;
        pntSrc.y -= dragRect.getLocation().y;

        // The undo entry is added before the move and carries the same offset that the move
        // applies.
        pdcpd.addUndo(new UndoData(comps, -pntSrc.x, -pntSrc.y));

        MoveComponents(comps, -pntSrc.x, -pntSrc.y);
        // Resetting pntSrc and dragRect lets the next drag start a fresh outline.
        pntSrc.x = 0;
        pntSrc.y = 0;
        dragRect = null;

    }
}
