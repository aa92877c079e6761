/*
 * Moves a dragged component with the mouse and enlarges a panel's preferred size to cover its new
 * position, so the scroll pane can scroll to it. A press stores the grab point that each drag
 * measures from.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview.test;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

class  buttonAction implements ActionListener, MouseMotionListener, MouseListener {
	 JPanel panel = null;
	 JScrollPane scrollPane = null;
	 Point mouseRef;
	 Point delta = new Point(0,0);

	buttonAction(JPanel panel,JScrollPane scrollPane) {
	  this.panel = panel;
	  this.scrollPane = scrollPane;
	}

  public void actionPerformed(ActionEvent e) {
	  panel.setSize(100,100);
	  panel.validate();
  }

  public void mouseDragged(MouseEvent e) {
	// Coordinates are relative to the component, which moves along with the cursor, so the grab
	// point stays fixed: grabbed at (10,5) and dragged to (14,5) gives delta (4,0).
	delta.x = e.getX() - mouseRef.x;
	delta.y = e.getY() - mouseRef.y;
	Point p = e.getComponent().getLocation();
	p.translate(delta.x,delta.y);
	e.getComponent().setLocation(p);

	//check maximum size of panel
	Dimension dim = panel.getPreferredSize();

	// Only growth is handled: a button moved to x=130 in a 100-wide panel sets the preferred width
	// to 130.
	if (p.x > dim.width) {
	  dim.width = p.x;
	  panel.setPreferredSize(dim);
	  scrollPane.getVerticalScrollBar().updateUI();
	}
	if (p.y > dim.height) {
	  dim.height = p.y;
	  panel.setPreferredSize(dim);
	   scrollPane.getHorizontalScrollBar().updateUI();
	}


  }

  public void mouseMoved(MouseEvent e) {

  }

  public void mousePressed(MouseEvent e) {
	mouseRef = e.getPoint();
  }

  public void mouseReleased(MouseEvent e) {

  }

  public void mouseClicked(MouseEvent e) {

  }

  public void mouseEntered(MouseEvent e) {

  }

  public void mouseExited(MouseEvent e) {

  }
}
