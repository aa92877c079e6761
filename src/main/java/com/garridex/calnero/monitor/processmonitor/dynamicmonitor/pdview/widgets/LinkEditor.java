/*
 * Shows one draggable LinkPoint handle for each point of the selected transition link, on the
 * diagram that is current when the editor is built. setSource switches to a new link and builds
 * its handles. processSourceComponentEvent rebuilds the handles when their count no longer matches
 * the link's points, then re-centers each handle on its point. All handles share one
 * LinkPointListener that calls back here, and anchors keeps the same order as the link's points so
 * each handle's pntIndex matches its point.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;

public class LinkEditor {
    Diagram editor = null;
    private ArrayList anchors = new ArrayList();
    LinkPointListener lpListener = new LinkPointListener(this);
    PDCTransitionView link = null;

    public LinkEditor() {
        editor = Globals.getCurDiagram();
    }

    private void addLinkPoint(LinkPoint lp) {
        anchors.add(lp);
        editor.add(lp, editor.getComponentCount() + 1);
    }

    /**
     * Takes the handle off the diagram only; it stays in anchors. After a point is deleted the
     * counts differ, so the next processSourceComponentEvent rebuilds every handle.
     */
    public void removeLinkPoint(LinkPoint lp) {
        editor.remove(lp);
    }

    public void removeAllLinkPoint() {
        int i = 0;
        LinkPoint lp = null;
        for (i = 0; i < anchors.size(); i++) {
            lp = (LinkPoint) anchors.get(i);
            lp.removeMouseListener(lpListener);
            lp.removeMouseMotionListener(lpListener);
            removeLinkPoint(lp);
        }
        anchors.clear();
        editor.repaint();
    }

    /**
     * The component must be a PDCTransitionView, or the cast throws.
     */
    public void setSource(Component linkComp) {
        this.link = (PDCTransitionView) linkComp;
        int i = 0;
        LinkPoint lp = null;
        removeAllLinkPoint();
        for (i = 0; i < link.pntsBound.size(); i++) {
            lp = new LinkPoint();
            lp.addMouseListener(lpListener);
            lp.addMouseMotionListener(lpListener);
            // Move from the center;
            Point p = new Point(0, 0);
            p.x = ( (Point) link.pntsBound.get(i)).x;
            p.y = ( (Point) link.pntsBound.get(i)).y;
            // Centers the handle on the point: SIZE 7 halves to 3, so a point at (100,40) puts the
            // handle at (97,37).
            p.translate( -LinkPoint.SIZE / 2, -LinkPoint.SIZE / 2);
            lp.setLocation(p);
            lp.valid = Color.green;
            lp.pntIndex = i;
            // Index 0 makes the handle the diagram's first child, which places it in front of the
            // others.
            editor.add(lp, 0);
            anchors.add(lp);
        }
    }

//** The target movement event of the link causes the editing points to be adjusted accordingly.
    public void processSourceComponentEvent() {
        if (link == null) {
            return;
        }

        if (anchors.size() == link.pntsBound.size()) {
            // Do nothing
        }
        else {
            int i = 0;
            LinkPoint lp = null;

            for (i = 0; i < anchors.size(); i++) {
                lp = (LinkPoint) anchors.get(i);
                lp.removeMouseListener(lpListener);
                lp.removeMouseMotionListener(lpListener);
                editor.remove(lp);
            }
            anchors.clear();

            for (i = 0; i < link.pntsBound.size(); i++) {
                lp = new LinkPoint();
                lp.addMouseListener(lpListener);
                lp.addMouseMotionListener(lpListener);
                // This position is uncentered for now; the loop below moves every handle to its
                // centered place.
                lp.setLocation( (Point) link.pntsBound.get(i));
                lp.pntIndex = i;
                editor.add(lp, 0);
                anchors.add(lp);
            }
        }

        // Set the position of the editing point
        int i = 0;
        for (i = 0; i < anchors.size(); i++) {
            LinkPoint lp = (LinkPoint) anchors.get(i);
            // Move from the center;
            Point p = new Point(0, 0);
            p.x = ( (Point) link.pntsBound.get(i)).x;
            p.y = ( (Point) link.pntsBound.get(i)).y;
            p.translate( -LinkPoint.SIZE / 2, -LinkPoint.SIZE / 2);
            lp.setLocation(p);
        }
    }
}
