/*
 * Runs the diagram editor's select mode. A press on the diagram background either picks the
 * transition under the cursor or starts a rubber-band rectangle. A press on a component selects it
 * or toggles it. Drags either draw an XOR rectangle or move the selection, directly in drag-line
 * mode or through a hidden outline component otherwise. On release, the rectangle is turned into a
 * selection, or the outline's offset is applied with an undo entry and activities are snapped to
 * the grid. The selection builds up in the static vComponents list and reaches the diagram only
 * through saveCurSelect or selectAll. Alt+arrows nudge the selection, and digit keys create or
 * show numbered groups.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.GroupMannager;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.LinkEditor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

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

/** Select Mode.

 */
public class ModeSelect extends Mode {
	/**
	 * Shared by every ModeSelect instance; holds the working selection until it is copied to the
	 * current diagram as an array.
	 */
	private static ArrayList vComponents = new ArrayList();
	public static final Color SELECT_RECT_COLOR = Color.darkGray;
	/**
	 * Outline that stands in for the moving selection when drag-line mode is off; null when no
	 * outline drag is active, created by letsMove and removed in lastPosition.
	 */
	private static LineComponent dragRect = null;
	/**
	 * Location of dragRect when it was created; lastPosition subtracts the final location from it
	 * to get the total move.
	 */
	private static Point pntSrc = new Point(0,0);
	
	LinkEditor linkEditor = null;

	
	/**
	 * Set by a press on empty diagram area and cleared on release, or at once when the press hit a
	 * transition.
	 */
	private boolean bSelectBegin = false;  //select begin in canvas
	private Point pntSelectBegin;
	
	/**
	 * Set when the pressed component was already selected, so the drag moves the whole current
	 * selection.
	 */
	private boolean bGroupMoveBegin = false;
	private Point mouseRef = new Point(0, 0);
	/**
	 * Drag position minus the press point mouseRef, both in the pressed component's coordinates.
	 */
	private Point delta = new Point(0, 0);
	
	/**
	 * Set by any press on a component without Shift.
	 */
	private boolean bSingleMoveBegin = false;
	
	//modifier keys at mouse press
	private boolean bShiftDown = false;
	/**
	 * With Ctrl, a press on a transition adds a point to it and switches it to link type 3.
	 */
	private boolean bCtrlDown = false;
		

	//for mouse
	private Rectangle rMoving = null;
	/**
	 * rMoving holds the last XOR rectangle drawn, so it can be erased by drawing it again; release
	 * resets it to null.
	 */
	private boolean bDragged = false;
	
	// for keyboard
	private boolean bDirection = false;
	
	/**
	 * Step between consecutive drag events: with absoluteSrc (10,10) and a drag at (14,7),
	 * absoluteDelta becomes (4,-3) and absoluteSrc becomes (14,7).
	 */
	private Point absoluteDelta = new Point(0, 0);
	private Point absoluteSrc   = new Point(0, 0);
	
	private boolean bXStop = false;
	private boolean bYStop = false;
	/**
	 * Registers itself as the global mode with the global editor, then refreshes the applet menu
	 * when an applet exists.
	 */
	public ModeSelect() {

		Globals.setMode(this);
		setEditor(Globals.getEditor());
		if(Globals.getApplet() != null) {
			Globals.getApplet().UpdateMenuUI();
		}
	}


	/** selection mode.

	 *@param ed Operation Class for Model.
	 */
	public ModeSelect(Editor ed) {
		// Uses the global editor like the no-argument constructor, but does not refresh the menu.
		Globals.setMode(this);
		setEditor(Globals.getEditor());
	}

//------------------- Selection Operation --------------------------------

	/** save current select */
	private void saveCurSelect() {
		// Copies the working list into an array in list order and makes it the diagram's current
		// components.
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

	// select all components include groups
	public static void selectAll() {
		Diagram pdcpd = Globals.getCurDiagram();
		// activities
		ArrayList activities = pdcpd.getAllActivities();
		// transition views
		ArrayList transitions = pdcpd.getAllTransitions();
		// edit labels
		ArrayList notes = pdcpd.getAllEditLabels();

		// The array is filled in the order activities, transitions, edit labels; with 3, 2 and 1
		// of each they take indices 0–2, 3–4 and 5.
		AbstractComponent[] comps = new AbstractComponent[activities.size()+transitions.size()+notes.size()];
		int i;
		
		for (i = 0; i < activities.size(); i++)
			comps[i] = (AbstractComponent)activities.get(i);
		for (i = 0; i < transitions.size(); i++)
			comps[i+activities.size()] = (AbstractComponent)transitions.get(i);
		for (i = 0; i < notes.size(); i++)
			comps[i+activities.size()+transitions.size()] = (AbstractComponent)notes.get(i);
		
		// The shared list is replaced by a fresh one that holds the same components as the array.
		vComponents = null;
		vComponents = new ArrayList();
		for (i = 0; i < comps.length; i ++)
			vComponents.add(comps[i]);
		pdcpd.setCurComponents(comps);
		// As in saveCurSelect, the menu is refreshed only when an applet is present.
		if (Globals.getApplet() != null) {
			Globals.getApplet().UpdateMenuUI();
		}
	}

	/** get current ACTIVITY components.(include EditLabel.)

	 *@param rSelect selection rectangle.
	 */
	private void getCurrentComponents(Rectangle rSelect) {
		// Appends to vComponents, so callers clear it first. An activity or label counts when any
		// corner lies in rSelect, tested in the order top-left, top-right, bottom-right,
		// bottom-left. For a component at (10,10) sized 50x20 and a rectangle (50,25,20,20), only
		// the bottom-right corner (60,30) is inside.
		Diagram pdcpd = Globals.getCurDiagram();
		// Get the activities in the rectangle
		for (int i = 0; i < pdcpd.getComponentCount(); i++) {
			Component comp = pdcpd.getComponent(i);
			if (comp instanceof PDCActivityView || comp instanceof EditLabel) {
				// Component.getLocation returns a new Point, so shifting p through the corners
				// leaves the component in place.
				Point p = comp.getLocation();
				int h = comp.getSize().height;
				int w = comp.getSize().width;
				if (rSelect.contains(p)) {
					vComponents.add(comp);
					continue;
				}
				p.x += w;
				if (rSelect.contains(p)) {
					vComponents.add(comp);
					continue;
				} else {
					p.y += h;
					if (rSelect.contains(p)) {
						vComponents.add(comp);
						continue;
					}
					p.x -= w;
					if (rSelect.contains(p)) {
						vComponents.add(comp);
						continue;
					} 
				}
			}
			
			// A transition counts when any of its bound points lies in the rectangle; the break
			// keeps it from being added twice.
			if (comp instanceof PDCTransitionView) {
				int j;
				for (j = 0; j < ((PDCTransitionView)comp).pntsBound.size(); j++) {
					if (rSelect.contains((Point)(((PDCTransitionView)comp).pntsBound.get(j)))) {
						vComponents.add(comp);
						break;
					}
				}
			}		
		}
	}

	/** add to current selected components.

	 *@param comp component to add.
	 */
	private void addToComponents(AbstractComponent comp) {
		// Toggles membership by the component's selected state, which reflects the selection last
		// saved to the diagram.
		if (comp.isSelected()) {
			vComponents.remove(comp);
		} else {
			vComponents.add(comp);
		}
	}


	/** set current components. */
	public void setCurrentComponent() {
	}
	

	/** Override mousePressed of Mode.

	 *@param e MouseEvent.
	 */
	public void mousePressed(MouseEvent e) {
		// Modifiers are kept from the press because mouseReleased checks bShiftDown.
		bShiftDown = e.isShiftDown();
		bCtrlDown = e.isControlDown();
		// get diagram
		Diagram pdcpd = Globals.getCurDiagram();
		// Focus goes to the diagram so its key events reach keyPressed.
		pdcpd.requestFocus();
		Component comp = e.getComponent();
		if (comp instanceof Diagram) {
			pntSelectBegin = e.getPoint();
			bSelectBegin = true;
			// if there is a link, then selected this link
			PDCTransitionView lk = getLinkByPos(e.getX(), e.getY());
			if (lk != null) {
				if (bShiftDown == false) {
					vComponents.clear();
					vComponents.add(lk);
					// with Ctrl, edit this line shape
					if (bCtrlDown) {
						// The added point and link type 3 let MoveComponents shift this
						// transition's inner points.
						lk.addPoint();
						lk.setLinkType(3);
					}
					saveCurSelect();					
				} else {
					addToComponents(lk); 
				}	
				// A press on a transition never starts rectangle selection.
				bSelectBegin = false;	
			} else { // there is no link
				// A press on empty area drops the selection at once; the rectangle is resolved on
				// release.
				vComponents.clear();
				saveCurSelect();
			}
		} else if(comp instanceof AbstractComponent) {
			if (bShiftDown == false) {
				// if no select
				if (((AbstractComponent)comp).isSelected() == false) {
					vComponents.clear();
					vComponents.add(comp);
					saveCurSelect();
				
				} else { // already select,move them
					// Keeps an existing multi-selection intact so the drag moves all of it.
					bGroupMoveBegin = true;	
				}
				bSingleMoveBegin = true;
				// The press point is in the pressed component's coordinates, because the event
				// came from that component.
				mouseRef = e.getPoint();
				
				absoluteSrc.x = mouseRef.x;
				absoluteSrc.y = mouseRef.y;		
					
			} else {
				// A Shift-press only toggles and starts no move; the change is saved on release.
				addToComponents((AbstractComponent)comp);
			}
		
			if(comp instanceof EditLabel) {
				((EditLabel)comp).mousePressed(e);
			}
		}
	}

	/** Override mouseReleased of Mode.

	 *@param e MouseEvent
	 */
	public void mouseReleased(MouseEvent e) {
		//Discard all but left mouse buttons
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0) {
			// Only the left button ends a selection or a move; releases of other buttons only clear
			// the move flags.
			bGroupMoveBegin = false;
			bSingleMoveBegin = false;
			return;
		}
		Component comp = e.getComponent();

		// Ends the rubber band; the repaint clears the XOR rectangle from the screen.
		rMoving = null;
		bDragged = false;
		Diagram pdcpd = Globals.getCurDiagram();
		pdcpd.repaint();
		// finish rectangle selection,we select all components in the rectangle
		if(bSelectBegin == true){
			// Growing a zero-size rectangle by the release point covers drags in any direction:
			// from (100,80) to (40,30) it gives (40,30,60,50).
			Rectangle rSelect = new Rectangle(pntSelectBegin.x, pntSelectBegin.y, 0, 0);
			rSelect.add(e.getPoint());
			vComponents.clear();
			getCurrentComponents(rSelect);
			saveCurSelect();
			bSelectBegin = false;

		}
	
		if (bGroupMoveBegin) {
			bGroupMoveBegin = false;							
			autoScroll(comp.getLocation(), pdcpd);
			// lastPosition applies the dragRect offset before the activities are snapped to the grid.
			lastPosition();
			this.RalativeToGrid();
		}
	
		if (bSingleMoveBegin) {
			bSingleMoveBegin = false;

			autoScroll(comp.getLocation(), pdcpd);
			if(comp instanceof EditLabel) {
				((EditLabel) comp).mouseReleased(e);
			}			
			lastPosition();
			this.RalativeToGrid();
		}
		
		// Shift toggles were not saved at press time, so they are pushed to the diagram here.
		if (bShiftDown == true) {
			saveCurSelect();
		}
	}

	
	
	/** Override mousedraggged of Mode.
	 *@param e MouseEvent
	 */
	public void mouseDragged(MouseEvent e) {
		
		// Updated first on every drag event, since moveRect reads absoluteDelta.
		absoluteDelta.x = e.getX() - absoluteSrc.x;
		absoluteDelta.y = e.getY() - absoluteSrc.y;
		absoluteSrc.x = e.getX();
		absoluteSrc.y = e.getY();
		
		Component comp = e.getComponent();
		bDragged = true;
		Diagram pdcpd = Globals.getCurDiagram();

		
		if(bSelectBegin == true){
			Graphics g = pdcpd.getGraphics();
			// In XOR mode, drawing the previous rectangle again erases it before the new one is
			// drawn; coordinates are clamped to at least 1.
			g.setXORMode(SELECT_RECT_COLOR);
			if(rMoving != null){
				g.drawRect(rMoving.x, rMoving.y, rMoving.width, rMoving.height);
			}
			Point pntTemp = new Point(0, 0);
			pntTemp.x = e.getPoint().x;
			pntTemp.y = e.getPoint().y;
			if (pntTemp.x < 1) pntTemp.x = 1;
			if (pntTemp.y < 1) pntTemp.y = 1;
			rMoving = new Rectangle(pntSelectBegin.x, pntSelectBegin.y, 0, 0);
			rMoving.add(pntTemp);
			g.drawRect(rMoving.x, rMoving.y, rMoving.width, rMoving.height);
			g.dispose();
		}
		
		
		delta.x = e.getX() -  mouseRef.x;
		delta.y = e.getY() -  mouseRef.y;
		
		if(bGroupMoveBegin == true){	
			AbstractComponent[] acomps = pdcpd.getCurComponents();
			// A single selected EditLabel handles its own drag, and no move takes place.
			if(acomps.length == 1 && acomps[0] instanceof EditLabel) {
				((EditLabel) acomps[0]).mouseDragged(e);
				return;
			}
			letsMove(acomps, delta.x, delta.y);
			e.consume();
		}
		
		if(bGroupMoveBegin == false && bSingleMoveBegin == true){
			if(comp instanceof EditLabel) {
				((EditLabel) comp).mouseDragged(e);				
				return;
			}			
			// Reached when the press selected a component that was not selected before; only that
			// component moves.
			letsMove(new AbstractComponent[]{(AbstractComponent)comp}, delta.x, delta.y);
		}
	}

// -------------------line tool ------------------------------	


	/** get link by position.

	 *@param x X axis.
	 *@param y Y axis.
	 */
	private PDCTransitionView getLinkByPos(int x, int y) {
		// Returns the first transition, in the diagram's list order, whose contains accepts the
		// point, or null.
		int i = 0;
		Diagram pdcpd = Globals.getCurDiagram();
		//Get the linkes contained in x,y
		for(i = 0; i < pdcpd.getAllTransitions().size(); i++){
			PDCTransitionView lk = (PDCTransitionView) pdcpd.getAllTransitions().get(i);
			if (lk.contains(x, y)) {
				return lk;
			}
		}
		return null;
	}


	/** autoscroll panel.

	 *@param p position
	 *@param pdcpd Diagram
	 */
	public void autoScroll(Point p, JPanel pdcpd) {
		// Grows the panel's preferred size to the union of the children's bounds. It returns
		// without scrolling when the preferred size already covers that union. Otherwise it shifts
		// the view toward p: with p.x 900 and a view width of 800, the view x grows by 100.
		Dimension dim = pdcpd.getPreferredSize();

		JScrollPane scrollPane = Globals.getMainScrollpane();
		if (scrollPane == null) {
			return;
		}
		JViewport viewport = scrollPane.getViewport();

		Point viewPosition = viewport.getViewPosition();
		Dimension dimView = viewport.getViewSize();
		
		//Avoid scroll the panel unexpectedly.(by mouse)
		Rectangle rMax = new Rectangle(0,0,0,0);
		// The union starts at the origin, so its width and height reach the far right and bottom
		// edges of the children.
		for (int i = 0; i < pdcpd.getComponentCount(); i++){
			rMax.add(pdcpd.getComponent(i).getBounds());		
		}
		
		if (dim.width >= rMax.width && dim.height >= rMax.height) {
			return;
		} else {
			dim.width = rMax.width;
			dim.height = rMax.height;
			pdcpd.setPreferredSize(dim);
		}
		
		// x large
		if (p.x >= dimView.width) {
			viewPosition.x += p.x - dimView.width;
			viewport.setViewPosition(viewPosition);
		}

		// y large
		if (p.y >= dimView.height) {
			viewPosition.y += p.y - dimView.height;
			viewport.setViewPosition(viewPosition);
		}

		// x small
		if (p.x < viewPosition.x) {
			viewPosition.x = p.x;
			viewport.setViewPosition(viewPosition);
		}

		// y small
		if (p.y < viewPosition.y) {
			viewPosition.y = p.y;
			viewport.setViewPosition(viewPosition);
		}

		scrollPane.updateUI();
	}

	/** Override keypressed of Mode.

	 *@param e KeyEvent.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();

		Diagram pdcpd = Globals.getCurDiagram();

		int deltax = 0, deltay = 0;

		boolean bAltDown = e.isAltDown();
		boolean bShiftDown = e.isShiftDown();

		// Only Alt+arrow sets a step of one pixel and sets bDirection, which keyReleased also
		// checks.
		if(e.isAltDown()) { //-----------------------alt 		
			int step = 1;
			bDirection = false;
			switch (keyCode) {
			case KeyEvent.VK_LEFT:
				deltax = -step;
				deltay = 0;
				bDirection = true;
				break;
			case KeyEvent.VK_RIGHT:
				deltax = step;
				deltay = 0;
				bDirection = true;
				break;
			case KeyEvent.VK_UP:
				deltax = 0;
				deltay = -step;
				bDirection = true;				
				break;
			case KeyEvent.VK_DOWN:
				deltax = 0;
				deltay = step;
				bDirection = true;
				break;
			default:
				break;									
			}		
		}
		// Every key press is checked for a digit; the Alt state chooses between showing and
		// creating a group.
		processGroupKey(keyCode, bAltDown);
		
		if (bDirection) {
			AbstractComponent[] acomps = pdcpd.getCurComponents();
			MoveComponents(acomps, deltax, deltay);
		}
	}	
	

	/** Process group key.	 
	 * if bAlt = true, show the group with this number
	 * if bAlt = false, create the group with this number from the current selection
	 */
	private void processGroupKey(int keyCode, boolean bAlt) {
		Diagram diagram = Globals.getCurDiagram();
		
		// i stays -1 for any key other than 0–9, and then no group action runs.
		int i = -1;
		switch (keyCode) {
		case KeyEvent.VK_0:
			i = 0;
			break;
		case KeyEvent.VK_1:
			i = 1;
			break;
		case KeyEvent.VK_2:
			i = 2;
			break;
		case KeyEvent.VK_3:
			i = 3;
			break;
		case KeyEvent.VK_4:
			i = 4;
			break;
		case KeyEvent.VK_5:
			i = 5;
			break;
		case KeyEvent.VK_6:
			i = 6;
			break;
		case KeyEvent.VK_7:
			i = 7;
			break;
		case KeyEvent.VK_8:
			i = 8;
			break;
		case KeyEvent.VK_9:
			i = 9;
			break;
		default:
			break;
		}
		if (bAlt && i != -1) {
			GroupMannager.showGroup(i);
		}
		
		if (!bAlt && i != -1) {
			GroupMannager.createGroup(diagram.getCurComponents(), diagram.getModel(), diagram.getInlineModel(), i);
		}
	}
	
	/** Override keyreleased of Mode.
	 *
	 *@param e KeyEvent.
	 */

	public void keyReleased(KeyEvent e) {
		// After an arrow move, the view scrolls toward the first selected component.
		if (bDirection) {
			Diagram pdcpd = Globals.getCurDiagram();
			AbstractComponent[] acomps = pdcpd.getCurComponents();
	
			if(acomps.length > 0) {
				autoScroll(acomps[0].getLocation(), pdcpd);				
			}
		}							
	}
	
	/**
	 * Transitions of link type 3 shift only their inner points, indices 1 to size-2, so the end
	 * points stay put; other transitions do not move. Other components are clamped to at least 1:
	 * (0,5) moved by (-2,0) becomes (1,5).
	 */
	private void MoveComponents(AbstractComponent[] acomps, int deltax, int deltay) {
		Diagram pdcpd = Globals.getCurDiagram();
		
		for(int i = 0; i < acomps.length; i++){
			// transitions move only their inner bend points
			if (acomps[i] instanceof PDCTransitionView) {
				if(((PDCTransitionView)acomps[i]).getLinkType() == 3) {
					for (int j = 1; j < ((PDCTransitionView)acomps[i]).getPntsBound().size() - 1; j++) {
						Point pnt = (Point) ((PDCTransitionView)acomps[i]).getPntsBound().get(j);
						
						pnt.translate(deltax, deltay);
						if(pnt.x < 1) pnt.x = 1;
						if(pnt.y < 1) pnt.y = 1;
					}
				}
			} else {			 				
				Point p = acomps[i].getLocation();				
				p.translate(deltax, deltay);			 				

				if(p.x < 1) p.x = 1;
				if(p.y < 1) p.y = 1;
				acomps[i].setLocation(p);
			}
		}		
	}		
	/** Override mouseclicked of Mode.
	
	 *@param e MouseEvent.
	 */

	public void mouseClicked(MouseEvent e) {
		Component comp = e.getComponent();
		// A double-click on an inline-block activity opens its process in a new tab.
		if(e.getClickCount() == 2 && comp instanceof PDCActivityView) {
			PDCActivityView pdcav = (PDCActivityView) comp;
			if(pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
				Globals.getTabbedPane().
    				addProcessPane(Globals.getCurDiagram().getModel(), pdcav.getModel());
			}
		}
	}
	
	public void mouseMoved(MouseEvent me) {
		Diagram pdcpd = Globals.getCurDiagram();
		// Mouse moves are forwarded to an EditLabel only while exactly one component is selected.
		if(pdcpd.getCurComponents().length == 1) {
			if(me.getComponent() instanceof EditLabel) {
				((EditLabel) me.getComponent()).mouseMoved(me);	
			}
		}
	}

	// snap selected activities to the grid; other components keep their place
	private void RalativeToGrid() {
		// With a 20x20 grid, (47,63) snaps to (41,61), because integer division rounds down for
		// non-negative values.
		Diagram pdcpd = Globals.getCurDiagram();
		
		AbstractComponent[] comps = pdcpd.getCurComponents();

		for(int i = 0; i < comps.length; i++){
			if(comps[i] instanceof PDCActivityView){
				PDCActivityView av = (PDCActivityView)comps[i];
				
				Point p = av.getLocation();
				if (Globals.getGridVisible() == true) {
					Dimension size = pdcpd.getGridSize();
					p.x = 1 + (p.x/size.width) * size.width ;
					p.y = 1 + (p.y/size.height) * size.height ;
				} else {
					if(p.x < 1) p.x = 1;
					if(p.y < 1) p.y = 1;	
				}			
				
				av.setLocation(p);					
			}
		}
	}

	private void letsMove(AbstractComponent[] comps, int deltax, int deltay) {
		// In drag-line mode, components move on every event; otherwise only the outline moves
		// until release.
		boolean bDragMode = Globals.getDragLine();
		
		if((comps == null) || (comps.length == 0)) return;
		
		if(bDragMode) {
			MoveComponents(comps, deltax, deltay);
			return;
		}
		// The first drag event only creates the hidden outline. It covers the first component's
		// bounds plus those of any further activities. Later events move it.
		if (dragRect == null) {
			Rectangle rect = new Rectangle(comps[0].getBounds());
			if(comps.length > 1){
				for(int i = 1; i < comps.length; i++){
					if(comps[i] instanceof PDCActivityView) {
						rect.add(comps[i].getBounds());
					}
				}
			}
	
			dragRect = new LineComponent(rect, 1);
			Diagram pdcpd = Globals.getCurDiagram();
			dragRect.setVisible(false);
			// Index -1 appends the outline to the diagram's children.
			pdcpd.add(dragRect, -1);
			pntSrc.x = dragRect.getLocation().x;
			pntSrc.y = dragRect.getLocation().y;
		} else {
			moveRect(deltax,deltay);
		}
	}	

	private void moveRect(int deltax, int deltay) {
		Diagram pdcpd = Globals.getCurDiagram();

		// Shifts by absoluteDelta, the step since the previous drag event, and not by the deltax
		// and deltay arguments.
		Point p = dragRect.getLocation();
		
		p.x  += absoluteDelta.x;
		p.y  += absoluteDelta.y;

		if (p.x < 1) p.x = 1;
		if (p.y < 1) p.y = 1;
				
		dragRect.setLocation(p);
		dragRect.setVisible(true);

		// Asks the diagram to scroll to the outline's new location.
		pdcpd.scrollToPoint(p);
	}


	/**
	 * With the outline created at (100,50) and ending at (130,40), pntSrc becomes (-30,10), so the
	 * undo entry and the move both use (30,-10). The undo entry is recorded before the components
	 * move.
	 */
	private void lastPosition() {
		bXStop = false;
		bYStop = false;

		// Nothing to apply when no outline was created, such as on a press with no drag.
		if (dragRect == null) return;
		
		if(Globals.getDragLine() == false) {
			Diagram pdcpd = Globals.getCurDiagram();
			AbstractComponent[] comps = pdcpd.getCurComponents();
			
			pdcpd.remove(dragRect);	
			pntSrc.x = pntSrc.x - dragRect.getLocation().x;
			pntSrc.y = pntSrc.y - dragRect.getLocation().y;		
			pdcpd.addUndo(new UndoData(comps, -pntSrc.x , -pntSrc.y));		
			MoveComponents(comps, -pntSrc.x, -pntSrc.y);

			pntSrc.x = 0;
			pntSrc.y = 0;
			dragRect = null;
		}			
	}
}
