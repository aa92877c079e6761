/*
 * Puts a small square handle over each break point of the transition being edited and keeps the
 * handles on their points as the link changes. setSource removes any old handles and builds one
 * LinkPoint per point, each wired to one shared LinkPointListener. processSourceComponentEvent
 * rebuilds the handles when the point count has changed and then moves every handle back onto its
 * point. The diagram is taken from Globals when the editor is built.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.Diagram;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.util.ArrayList;

public class LinkEditor {

	Diagram editor = null;
	/**
	 * Handles in the same order as link.pntsBound; handle i stands for point i, and
	 * processSourceComponentEvent relies on that match.
	 */
	private ArrayList anchors = new ArrayList();
	/**
	 * One listener serves every handle and reads the edited link back from this editor.
	 */
	LinkPointListener lpListener = new LinkPointListener(this);
	/**
	 * Null until setSource runs; while it is null, processSourceComponentEvent does nothing.
	 */
	PDCTransitionView link = null;

	public LinkEditor() {
		editor = Globals.getCurDiagram();
		
	}

	private void addLinkPoint(LinkPoint lp) {
		anchors.add(lp);
		editor.add(lp, editor.getComponentCount() + 1);
	}
	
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
			this.removeLinkPoint(lp);
		}
		anchors.clear();
		editor.repaint();
	}

	public void setSource(Component comp) {
		// Throws ClassCastException for any component that is not a PDCTransitionView.
		link = (PDCTransitionView) comp;
		LinkPoint lp = null;
		removeAllLinkPoint();
		for (int i = 0; i < link.pntsBound.size(); i++) {
			lp = new LinkPoint();
			lp.addMouseListener(lpListener);
			lp.addMouseMotionListener(lpListener);
			Point p = new Point(0, 0);
			p.x = ((Point) link.pntsBound.get(i)).x;
			p.y = ((Point) link.pntsBound.get(i)).y;
			// Pulls the handle up and left by 3 so it sits roughly centred on the point: point
			// (100,50) gives a handle at (97,47).
			p.translate(-3, -3);
			lp.setLocation(p);
			lp.valid=Color.green;
			lp.pntIndex=i;
			// Index 0 puts the handle at the front of the diagram's z-order, so it is drawn over
			// the link.
			editor.add(lp, 0);
			anchors.add(lp);
		}

	}

	public void processSourceComponentEvent() {
		if (link == null) return;
		LinkPoint lp = null;
		int i = 0;
		// Handles are rebuilt only when the counts differ, for example after a Ctrl-click deletes
		// a point; otherwise the existing handles are reused.
		if (anchors.size() != link.pntsBound.size()) {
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
				lp.setLocation((Point) link.pntsBound.get(i));
				lp.pntIndex=i;
				editor.add(lp, 0);
				anchors.add(lp);
			}

		}

		// Moves every handle, new ones included, with the same 3-pixel centring that setSource
		// uses.
		for (i = 0; i < anchors.size(); i++) {
			lp = (LinkPoint) anchors.get(i);
			Point p = new Point(0, 0);
			p.x = ((Point) link.pntsBound.get(i)).x;
			p.y = ((Point) link.pntsBound.get(i)).y;
			p.translate(-3, -3);
			lp.setLocation(p);
		}

	}

}
