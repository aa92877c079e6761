/*
 * Handles selection and nudging on the current diagram. A press on bare diagram space either picks
 * the transition under the cursor or starts a rectangle that the release turns into a selection. A
 * press on a component selects it, or toggles it with Shift. The working selection lives in a
 * static list, and saveCurSelect copies it into the diagram, where key moves and scrolling read it
 * back. Alt with an arrow key nudges the selection by one pixel, and double-clicking an
 * inline-block activity opens it in a tab.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.EditLabel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.LinkEditor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class ModeSelect extends Mode {

	/**
	 * Static, so every ModeSelect shares this one working selection; saveCurSelect casts each
	 * entry to AbstractComponent.
	 */
	static private ArrayList vComponents = new ArrayList();
	public final static Color SELECT_RECT_COLOR = Color.darkGray;
	static private LineComponent dragRect = null;

	static private Point pntSrc = new Point(0,0);

	LinkEditor linkEditor = null; 
	
	/**
	 * True between a press on bare diagram space and its release, which turns the dragged
	 * rectangle into a selection; a press that hits a link clears it.
	 */
	private boolean bSelectBegin = false;
	private Point pntSelectBegin;

	/**
	 * Set when a non-Shift press lands on an already selected component. bSingleMoveBegin is set
	 * on any non-Shift press on a component, and mouseReleased clears both.
	 */
	private boolean bGroupMoveBegin = false;
	private Point mouseRef = new Point(0,0);
	private Point delta = new Point(0,0);
	
	private boolean bSingleMoveBegin = false;
	
	private boolean bShiftDown = false;
	private boolean bCtrlDown = false;
	private Rectangle rMoving = null;

	private boolean bDragged = false;
	
	/**
	 * Both constructors make this instance the mode Globals reports, which Editor.finishMode
	 * pushes, and take the editor from Globals rather than from an argument.
	 */
	public ModeSelect(){
		Globals.setMode(this);
		setEditor(Globals.getEditor());
	}
	public ModeSelect(Editor ed){
		Globals.setMode(this);
		setEditor(Globals.getEditor());
	}
	
	/**
	 * Copies the list in order into a fresh array; an empty list hands the diagram an empty
	 * selection.
	 */
	private void saveCurSelect(){
		Diagram pdcpd = Globals.getCurDiagram();
		AbstractComponent[] components;
		
		components = new AbstractComponent[vComponents.size()];

		for(int i = 0; i < vComponents.size(); i++) {
			components[i] = (AbstractComponent)vComponents.get(i);
		}
		pdcpd.setCurComponents(components);
	}
	
	static public void selectAll(){
	}
	/**
	 * Appends to vComponents without clearing it. Activities and labels match when any corner lies
	 * in rSelect, tested top-left, top-right, bottom-right, then bottom-left, stopping at the
	 * first hit so each is added once. With rSelect (0,0,100,100), a 40x30 box at (-20,-10) fails
	 * two corners and is added at (20,20).
	 */
	private void getCurrentComponents(Rectangle rSelect){
		Diagram pdcpd = Globals.getCurDiagram();
		int i = 0;
		for(i = 0; i < pdcpd.getComponentCount(); i++){
			Component comp;
			comp = pdcpd.getComponent(i);
			if(comp instanceof PDCActivityView
				|| comp instanceof EditLabel){
				Point p = comp.getLocation();
				int h = comp.getSize().height;
				int w = comp.getSize().width; 
				
				if(rSelect.contains(p)){
					vComponents.add(comp);
				}
				else{
					p.x += w;
					if(rSelect.contains(p))
						vComponents.add(comp);
					else {
						p.y += h;
						if(rSelect.contains(p))
							vComponents.add(comp);
						else {
							p.x -= w;
							if(rSelect.contains(p))
								vComponents.add(comp);
						}
					}
				}
			}
			// A transition matches when any of its pntsBound points lies in rSelect; the break
			// keeps it to one entry.
			if(comp instanceof PDCTransitionView){
				for(int j = 0; j < ((PDCTransitionView)comp).pntsBound.size(); j++){
					if(rSelect.contains((Point)((PDCTransitionView)comp).pntsBound.get(j))){
						vComponents.add(comp);
						break;
					}
				}
			}
		}
	}
	/**
	 * Toggles by the component's isSelected flag rather than by list membership; callers save the
	 * list afterwards.
	 */
	private void addToComponents(AbstractComponent comp){
		if(comp.isSelected())
			vComponents.remove(comp);
		else
		vComponents.add(comp);
	}
	public void setCurrentComponent(){
	}
	
	public void mousePressed(MouseEvent e){
		PDCTransitionView lk;
		bShiftDown = e.isShiftDown();
		bCtrlDown = e.isControlDown();
		
		Diagram pdcpd = Globals.getCurDiagram();
		pdcpd.requestFocus();		
		Component comp = e.getComponent();
		if(comp instanceof Diagram) { 
			// 预选择（before realselect）1）区域选择,2)点选择(线),
			pntSelectBegin = e.getPoint();
			bSelectBegin = true;

			// A link under the cursor wins over starting a rectangle. Without Shift it becomes the
			// sole selection. Ctrl also adds a point and sets link type 3, the type whose inner
			// points MoveComponents shifts.
			lk = getLinkByPos(e.getX(),e.getY());
			if(lk != null){
				if(!bShiftDown){
					vComponents.clear();
					vComponents.add(lk);
					if(bCtrlDown){
						lk.addPoint();
						lk.setLinkType(3);
					}

					saveCurSelect();
				}
				else
					addToComponents(lk);
				bSelectBegin = false;
			}
			else {
				// Empty space clears and saves the selection at once, before any rectangle is
				// released.
				vComponents.clear();
				saveCurSelect();
			}
		}
		else if(comp instanceof AbstractComponent) { //group move begin
			// An unselected component replaces the selection, while a selected one keeps the group
			// and flags a group move. The press point, in the pressed component's coordinates,
			// goes to mouseRef and absoluteSrc.
			if(!bShiftDown){
				if(!(((AbstractComponent)comp).isSelected())){
					vComponents.clear();
					vComponents.add(comp);
					saveCurSelect();
				}
				else
					bGroupMoveBegin = true;
				bSingleMoveBegin = true;
				
				mouseRef = e.getPoint();
				absoluteSrc.x = mouseRef.x;
				absoluteSrc.y = mouseRef.y;
			}
			else 
				addToComponents(((AbstractComponent)comp));
			
			if(comp instanceof EditLabel){
				((EditLabel)comp).mousePressed(e);
			}
		}
	}
	public void mouseReleased(MouseEvent e){
		// Returns before any flag is reset when BUTTON1_MASK is absent from the modifiers.
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) == 0)
			return;

		Component comp = e.getComponent();
		rMoving = null;
		bDragged = false;
		Diagram pdcpd = Globals.getCurDiagram();
		pdcpd.repaint();

		if(bSelectBegin){
			// Starting from a zero-size rectangle and adding the release point handles any drag
			// direction: press (50,40) and release (10,90) give (10,40,40,50).
			Rectangle rSelect = new Rectangle(pntSelectBegin.x, pntSelectBegin.y, 0,0);
			rSelect.add(e.getPoint());
			vComponents.clear();
			getCurrentComponents(rSelect);

			saveCurSelect();
			bSelectBegin = false;
		}

		if(bGroupMoveBegin){
			bGroupMoveBegin = false;
			autoScroll(comp.getLocation(), pdcpd);
			RalativeToGrid();
			lastPosition();
		}
		if(bSingleMoveBegin){
			bSingleMoveBegin = false;
			autoScroll(comp.getLocation(), pdcpd);
			if(comp instanceof EditLabel)
				((EditLabel)comp).mouseReleased(e);
			RalativeToGrid();
			lastPosition();
		}

		// Shift presses only toggled the list, so it is published to the diagram here.
		if(bShiftDown)
			saveCurSelect();
	}
	public void mouseDragged(MouseEvent e){
	}
	
	
	private PDCTransitionView getLinkByPos(int x, int y){
		int i = 0;
		Diagram pdcpd = Globals.getCurDiagram();
		for(i = 0; i < pdcpd.getAllTransitions().size(); i++){
			PDCTransitionView lk = (PDCTransitionView)pdcpd.getAllTransitions().get(i);
			if(lk.contains(x,y))
				return lk;
		}
		return null;
	}
	private boolean bXStop = false;
	private boolean bYStop = false;
	/**
	 * Grows the diagram's preferred size to the union of its children's bounds and moves the
	 * viewport toward p. It returns early when there is no scroll pane or when the preferred size
	 * already covers that union. The union starts at (0,0,0,0), so it always reaches the origin:
	 * children at (10,10,50,50) and (700,20,100,40) give (0,0,800,60).
	 */
	public void autoScroll(Point p, JPanel pdcpd){
		Dimension dim = pdcpd.getPreferredSize();
		JScrollPane scrollPane = Globals.getMainScrollpane();
		if(scrollPane == null)	return;
		JViewport viewport = scrollPane.getViewport();
		Point viewPosition = viewport.getViewPosition();
		Dimension dimView = viewport.getViewSize();
		
		Rectangle rMax = new Rectangle(0,0,0,0);
		
		for(int i = 0; i < pdcpd.getComponentCount(); i++){
			rMax.add(pdcpd.getComponent(i).getBounds());
		}
		if(dim.width >= rMax.width && dim.height >= rMax.height)
			return;
		
		//reset preferrd size MUST according to MAX component bounds
		dim.width = rMax.width;
		dim.height = rMax.height;
		pdcpd.setPreferredSize(dim);
		
		// p is compared with the view size: with a view 800 wide and p.x at 850, the view position
		// moves right by 50.
		if(p.x >= dimView.width){
			viewPosition.x += p.x - dimView.width;
			viewport.setViewPosition(viewPosition);
		}
		if(p.y >= dimView.height){
			viewPosition.y += p.y - dimView.height;
			viewport.setViewPosition(viewPosition);
		}
		if(p.x < viewPosition.x){
			viewPosition.x = p.x;
			viewport.setViewPosition(viewPosition);
		}
		if(p.y < viewPosition.y){
			viewPosition.y = p.y;
			viewport.setViewPosition(viewPosition);
		}
		scrollPane.updateUI();
	}

	private boolean bDirection = false;
	private Point absoluteDelta = new Point(0,0);
	private Point absoluteSrc = new Point(0,0);
	/**
	 * Only Alt with an arrow key sets a one-pixel step. bDirection is reset only inside the Alt
	 * branch, so keyReleased sees the value left by the latest Alt press.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();

		Diagram pdcpd = Globals.getCurDiagram();
		int deltax = 0;
		int deltay = 0;
		boolean bAltDown = e.isAltDown();
		boolean bShiftDown = e.isShiftDown();
		
		if(e.isAltDown()) {
			int step = 1;
			bDirection = false;
			switch (keyCode) {
				case KeyEvent.VK_LEFT :
					 deltax = -step;
					 deltay = 0;
					 bDirection = true;
					 break;
				case KeyEvent.VK_RIGHT :
					 deltax = step;
					 deltay = 0;
					 bDirection = true;
					 break;
				case KeyEvent.VK_UP :
					 deltax = 0;
					 deltay = -step;
					 bDirection = true;
					 break;
				case KeyEvent.VK_DOWN :
					 deltax = 0;
					 deltay = step;
					 bDirection = true;
			}			
		}
		processGroupKey(keyCode, bAltDown);
		if(bDirection){
			AbstractComponent[] acomps = pdcpd.getCurComponents();
			MoveComponents(acomps,deltax,deltay);
		}
	}
	

	/**
	 * Maps the key codes of the top-row digit keys, 48 to 57, to 0 to 9.
	 */
	private void processGroupKey(int keyCode, boolean bAltDown) {
		int i = -1;
		Globals.getCurDiagram();

		//switch from 48 ~ 57 -> 0 ~ 9
		switch(keyCode){
			case 48: i = 0;break;
			case 49: i = 1;break;
			case 50: i = 2;break;
			case 51: i = 3;break;
			case 52: i = 4;break;
			case 53: i = 5;break;
			case 54: i = 6;break;
			case 55: i = 7;break;
			case 56: i = 8;break;
			case 57: i = 9;break;
		}
	}
	
	/**
	 * After a nudge, scrolls toward the first selected component; an empty selection is skipped.
	 */
	public void keyReleased(KeyEvent e){
		if(bDirection){
			Diagram pdcpd = Globals.getCurDiagram();
			AbstractComponent[] acomps = pdcpd.getCurComponents();
			if(acomps.length > 0)
				autoScroll(acomps[0].getLocation(),pdcpd);
		}
	}

	/**
	 * Transitions of link type 3 shift only their inner points, skipping the first and last; other
	 * transitions stay put, and every other component moves through setLocation. Each coordinate
	 * is clamped to at least 1, so a component at (1,5) nudged left stays at (1,5).
	 */
	private void MoveComponents(AbstractComponent[] acomps,int deltax,int deltay) {
		Globals.getCurDiagram();
		for (int i = 0; i < acomps.length; i++) {
			if (acomps[i] instanceof PDCTransitionView) {
				if (((PDCTransitionView) acomps[i]).getLinkType()
					== 3) {
					for (int j = 1;
						j < ((PDCTransitionView) acomps[i]).getPntsBound().size() - 1;
						j++) {
						Point pnt =
							(Point) ((PDCTransitionView) acomps[i]).getPntsBound().get(j);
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

	
	public void mouseClicked(MouseEvent e){
		Component comp = e.getComponent();
		// A double-click on an activity of type ACTIVITY_INLINEBLOCK opens a process pane for it,
		// together with the current diagram's model.
		if(e.getClickCount() == 2){
			if(comp instanceof PDCActivityView){
				PDCActivityView pdcav = (PDCActivityView)comp;
				if(pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK){
					Globals.getTabbedPane().addProcessPane(Globals.getCurDiagram().getModel(), pdcav.getModel());
				}
			}
		}
	}
	public void mouseMoved(MouseEvent me){
	}
	
	private void RalativeToGrid(){
		PDCProcessDiagram pdcpd = (PDCProcessDiagram)Globals.getCurDiagram();
		AbstractComponent[] comps = pdcpd.getCurComponents();
		for(int i = 0; i < comps.length; i++){
			if(comps[i] instanceof PDCActivityView){
				PDCActivityView av = (PDCActivityView)comps[i];
				Point p = av.getLocation();
			    
			}
		}
	}

	private void letsMove(AbstractComponent[] comps, int deltax, int deltay) {
	}
	private void moveRect(int deltax, int deltay) {
		PDCProcessDiagram  pdcpd = (PDCProcessDiagram) Globals.getCurDiagram();
		Point p = dragRect.getLocation();
   	
		p.x += absoluteDelta.x;
		p.y += absoluteDelta.y;
		if(p.x < 1)
			p.x = 1;
		if(p.y < 1)
			p.y = 1;
   	
		dragRect.setLocation(p);
		dragRect.setVisible(true);
		pdcpd.scrollToPoint(p);
	}

	private void lastPosition() {
	}
}
