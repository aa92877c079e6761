/*
 * Swing drawing surface for one workflow process, or for the inside of an inline block, that keeps
 * its child views and the underlying model in step. setModel builds activity, transition and note
 * views from the model. The add and remove methods then update several things together: the Swing
 * children, this class's lists, the process or inline model, the endpoints' split and join lists,
 * and the process tree. Mouse, motion and key input go to the Editor given at construction.
 * Selection, grid drawing, zooming and a bounded undo/redo history are also held here, with zoom
 * and undo state mirrored onto the applet's toolbar and menu controls.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.MainFrameMenuBar;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.EditLabel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.LinkEditor;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;

public class PDCProcessDiagram extends Diagram {
	private static final long serialVersionUID = 6978429633930852294L;
	/**
	 * Registered by the constructors as this panel's mouse, motion and key listener.
	 */
	protected Editor editor;
	/**
	 * Live list of activity views in insertion order; getAllActivities returns this list itself,
	 * so changes made by callers alter the diagram.
	 */
	public ArrayList activities = new ArrayList();
	public ArrayList editLabels = new ArrayList();

	/**
	 * Current selection; starts as an empty array, so loops over it need no null check.
	 */
	private AbstractComponent[] curComponents = new AbstractComponent[0];
	/**
	 * Created on the first single-transition selection and reused afterwards.
	 */
	LinkEditor linkEditor = null;
	private WorkflowProcessModel wfpModel = null;
	/**
	 * When non-null the diagram shows this inline block's contents, and adds and removes of
	 * activities and transitions go to it instead of wfpModel.
	 */
	private ActivityModel inlineModel = null;

	/**
	 * Grid spacing in pixels; paint draws the grid only when both sizes exceed 1.
	 */
	private int nGridWidth = 12;
	private int nGridHeight = 12;
	private boolean bGridVisible = true;

	private PDCActivityView startActivity = null;
	private PDCActivityView exceptionActivity = null;
	private ArrayList endActivities = new ArrayList();
	private LinkedList pathList = new LinkedList();

	// for undo and redo
	private ArrayList undoList = new ArrayList();
	/**
	 * Index of the entry the next undo returns; -1 means every entry is undone. With [A,B,C] and
	 * iUndo 2, undo returns C and leaves 1.
	 */
	private int iUndo = 0;

	public PDCProcessDiagram() {
		this(null);
		registerAction();
	}

	public PDCProcessDiagram(Editor ed) {
		this.setBackground(new java.awt.Color(255, 255, 255));
		// With no layout manager, children keep the bounds they set themselves, and autoScroll
		// derives the panel size from those bounds.
		setLayout(null);
		editor = ed;
		this.addMouseListener(editor);
		this.addMouseMotionListener(editor);
		this.addKeyListener(editor);
		registerAction();

	}

	public PDCProcessDiagram(Editor ed, WorkflowProcessModel model) {
		this.setBackground(new java.awt.Color(255, 255, 255));
		setLayout(null);
		editor = ed;
		this.addMouseListener(editor);
		this.addMouseMotionListener(editor);
		this.addKeyListener(editor);
		registerAction();

	}

	private void registerAction() {

	}

	@Override
	public Editor getEditor() {
		return editor;
	}

	/**
	 * Deselects the old selection before copying in the new one, so a component in both ends up
	 * selected. The copy keeps later changes to the caller's array out of the selection. A single
	 * selected transition gets the shared link editor; any other selection, including an empty
	 * one, clears its link points.
	 */
	@Override
	public void setCurComponents(AbstractComponent[] components) {
		int i = 0;
		for (i = 0; i < curComponents.length; i++)
			curComponents[i].setSelected(false);
		curComponents = new AbstractComponent[components.length];
		System.arraycopy(components, 0, curComponents, 0, components.length);
		for (i = 0; i < curComponents.length; i++)
			curComponents[i].setSelected(true);

		if (curComponents.length == 1
				&& curComponents[0] instanceof PDCTransitionView) {
			if (linkEditor == null)
				linkEditor = new LinkEditor();
			linkEditor.setSource(curComponents[0]);
		} else {
			if (linkEditor != null)
				linkEditor.removeAllLinkPoint();
		}
	}

	@Override
	public AbstractComponent[] getCurComponents() {
		return curComponents;
	}

	/** Without the designer applet (the knowledge-base tool FenraDorStart) there is no tree. */
	private void updateTreeView() {
		if (Globals.getApplet() != null)
			Globals.getApplet().getProcessTreeView().refresh(getModel());
	}

	/**
	 * Reverses addTransitionView: the view leaves the panel, its model leaves the inline block or
	 * process, the tree is refreshed, and the view is unlinked from its source's splits and
	 * target's joins in both views and models. Link points are cleared in case the link editor was
	 * attached to this transition.
	 */
	@Override
	public void removeTransitionView(PDCTransitionView pdctv) {

		this.remove(pdctv);
		if (inlineModel == null) {
			wfpModel.removeElement(pdctv.getModel());
		} else {
			inlineModel.removeElement(pdctv.getModel());
		}

		updateTreeView();
		for (int i = 0; i < transitions.size(); i++) {
			if (((PDCTransitionView) transitions.get(i)) == pdctv) {
				transitions.remove(pdctv);
				break;
			}
		}
		pdctv.getSource().getSplits().remove(pdctv);
		pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
		pdctv.getTarget().getJoins().remove(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());

		if (linkEditor != null) {
			linkEditor.removeAllLinkPoint();
		}

	}

	/**
	 * Index -1 appends the transition to the end of the child order; Swing paints earlier children
	 * over later ones, so activities, added at index 0, draw on top of transitions.
	 */
	@Override
	public void addTransitionView(PDCTransitionView pdctv) {

		this.add(pdctv, -1);
		if (inlineModel == null) {
			wfpModel.addElement(pdctv.getModel());
		} else {
			inlineModel.addElement(pdctv.getModel());
		}
		// The model's endpoints are taken from the views' models, so source and target views must
		// already be set on pdctv.
		pdctv.getModel().setSource(pdctv.getSource().getModel());
		pdctv.getModel().setTarget(pdctv.getTarget().getModel());
		updateTreeView();
		transitions.add(pdctv);
		pdctv.getSource().getSplits().add(pdctv);
		// Removing before adding means a transition model already listed once ends up listed once,
		// at the end.
		pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
		pdctv.getSource().getModel().getSplits().add(pdctv.getModel());

		pdctv.getTarget().getJoins().add(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());
		pdctv.getTarget().getModel().getJoins().add(pdctv.getModel());

	}

	/**
	 * Returns false and changes nothing when PDCViewCheck rejects the view. Otherwise the view is
	 * listed, its model is added to the inline block or process, and begin, exception and end
	 * types are tracked, with a later begin or exception view replacing the earlier reference.
	 * Index 0 puts the view above all existing children.
	 */
	@Override
	public boolean addActivityView(PDCActivityView pdcav) {

		if (PDCViewCheck.isActivityCanCreated(pdcav) == false)
			return false;

		activities.add(pdcav);
		if (inlineModel == null) {
			wfpModel.addElement(pdcav.getModel());
		} else {
			inlineModel.addElement(pdcav.getModel());
		}

		// Type 1 sets the start activity; every type 2 view goes on the end list.
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN)
			startActivity = pdcav;
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION)
			exceptionActivity = pdcav;
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END)
			endActivities.add(pdcav);

		updateTreeView();
		this.add(pdcav, 0);

		return true;
	}

	/**
	 * Mirrors addActivityView: the view leaves the list, the model, the type-specific reference or
	 * end list, and finally the panel.
	 */
	@Override
	public void removeActivityView(PDCActivityView pdcav) {
		activities.remove(pdcav);
		if (inlineModel == null) {
			wfpModel.removeElement(pdcav.getModel());
		} else {
			inlineModel.removeElement(pdcav.getModel());
		}
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN)
			startActivity = null;
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION)
			exceptionActivity = null;
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END)
			endActivities.remove(pdcav);

		updateTreeView();
		this.remove(pdcav);
	}

	/**
	 * Notes are stored in wfpModel and placed after existing children in painting order.
	 */
	public void addEditLabel(EditLabel el) {

		this.wfpModel.addElement(el.getModel());

		editLabels.add(el);

		this.add(el, -1);
	}

	public void removeEditLabel(EditLabel el) {
		this.wfpModel.removeElement(el.getModel());
		this.remove(el);
	}

	/**
	 * Linear search in insertion order; returns the first view whose model id matches, or null.
	 */
	@Override
	public PDCActivityView foundActivityById(long id) {
		for (int i = 0; i < activities.size(); i++) {
			if (((PDCActivityView) activities.get(i)).getModel().getId() == id)
				return (PDCActivityView) activities.get(i);
		}
		return null;
	}

	@Override
	public PDCTransitionView foundTransitionById(long id) {
		for (int i = 0; i < transitions.size(); i++) {
			if (((PDCTransitionView) transitions.get(i)).getModel().getId() == id)
				return (PDCTransitionView) transitions.get(i);
		}
		return null;
	}

	/**
	 * @return Returns the wfpModel.
	 */
	@Override
	public WorkflowProcessModel getModel() {
		return wfpModel;
	}

	@Override
	public ActivityModel getInlineModel() {
		return inlineModel;
	}

	/**
	 * Both model fields are set first because the add methods below read inlineModel to pick where
	 * each element goes. An inline block supplies no notes here, so an empty list stands in. New
	 * views are appended to whatever the diagram already holds.
	 */
	@Override
	public void setModel(WorkflowProcessModel model,
			ActivityModel inlineBlockModel) {
		inlineModel = inlineBlockModel;
		wfpModel = model;

		ArrayList aryActivityModels = null;
		ArrayList aryTransitionModels = null;
		ArrayList noteModels = null;
		if (inlineBlockModel == null) {
			aryActivityModels = model.getActivities();
			aryTransitionModels = model.getTransitions();
			noteModels = model.getNotes();
		} else {
			aryActivityModels = inlineBlockModel
					.getActivities();
			aryTransitionModels = inlineBlockModel
					.getTransitions();
			noteModels = new ArrayList();
		}

		int i = 0;
		for (i = 0; i < aryActivityModels.size(); i++) {
			ActivityModel amodel = (ActivityModel) aryActivityModels
					.get(i);
			PDCActivityView pdcav = new PDCActivityView(amodel.getActivityType());

			pdcav.setModel(amodel);

			// An activity that addActivityView rejects is simply not shown.
			PDCProcessDiagram.this.addActivityView(pdcav);

		}

		// Activities are loaded first; addTransitionView reads the source and target views, and
		// their models, from each transition view.
		for (i = 0; i < aryTransitionModels.size(); i++) {
			PDCTransitionView pdctv = new PDCTransitionView((TransitionModel) aryTransitionModels.get(i));
			PDCProcessDiagram.this.addTransitionView(pdctv);
		}

		for (i = 0; i < noteModels.size(); i++) {
			EditLabel nv = new EditLabel();
			nv.setModel((NoteModel) noteModels.get(i));
			PDCProcessDiagram.this.addEditLabel(nv);
		}

		// Once everything is loaded, autoScroll sizes the panel to the views, then each activity's
		// location is set again to its current value.
		Globals.setDefaultMode();
		autoScroll();
		for (i = 0; i < activities.size(); i++) {
			PDCActivityView pdcav = (PDCActivityView) activities.get(i);
			pdcav.setLocation(pdcav.getLocation());
		}

	}

	public boolean isFocuseTraversable() {
		return true;
	}

	/**
	 * Rounds the view position down to a grid line and steps back one cell, so the dots start just
	 * outside the visible area. With spacing 12 and x 30, 30/12 = 2, minus 1 gives 1, so drawing
	 * starts at x 12. Dots cover twice the viewport size from there, each a 1x1 drawRect that
	 * fills 2x2 pixels.
	 */
	public void paintGrid(Graphics g) {
		g.setColor(Color.lightGray);
		Dimension size = Globals.getMainScrollpane().getViewport().getSize();
		Point pnt = Globals.getMainScrollpane().getViewport().getViewPosition();
		pnt.x = (pnt.x / nGridWidth - 1) * nGridWidth;
		pnt.y = (pnt.y / nGridHeight - 1) * nGridHeight;
		for (int i = pnt.x; i < pnt.x + size.width * 2; i += nGridWidth) {
			for (int j = pnt.y; j < pnt.y + size.height * 2; j += nGridHeight) {
				g.drawRect(i, j, 1, 1);
			}
		}
	}

	/**
	 * Scrolls just far enough for the first selected component's bounds to show; does nothing when
	 * the selection is empty.
	 */
	@Override
	public void setSelectedComponentAtCenter() {
		if (curComponents.length == 0)
			return;
		AbstractComponent component = curComponents[0];
		scrollRectToVisible(component.getBounds());
	}

	@Override
	public void scrollToPoint(Point point) {
		// A Rectangle built from a Point has zero width and height, so only that point is brought
		// into view.
		scrollRectToVisible(new Rectangle(point));
	}

	/**
	 * Sizes the panel to the union of all child bounds, starting from the origin, plus a 50-pixel
	 * margin. One child at x 100 with width 60 gives width 160 and a preferred width of 210.
	 * Preferred, minimum and maximum sizes are set to the same value.
	 */
	public void autoScroll() {
		Rectangle rMax = new Rectangle(0, 0, 0, 0);
		for (int i = 0; i < this.getComponentCount(); i++) {
			rMax.add(this.getComponent(i).getBounds());
		}

		Dimension dim = this.getPreferredSize();
		dim.width = rMax.width + 50;
		dim.height = rMax.height + 50;
		this.setPreferredSize(dim);
		this.setMaximumSize(dim);
		this.setMinimumSize(dim);

		updateUI();
	}

	public void setGridSize(int width, int height) {
		nGridWidth = width;
		nGridHeight = height;
	}

	@Override
	public Dimension getGridSize() {
		return new Dimension(nGridWidth, nGridHeight);
	}

	public boolean isGridVisible() {
		return bGridVisible;
	}

	public void setGridVisible(boolean bool) {
		bGridVisible = bool;
		repaint();
	}

	/**
	 * The grid is drawn over the normal output only when the global grid flag is on and both
	 * spacings exceed 1; paintChildren runs again so the child views cover the dots.
	 */
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		if (Globals.getGridVisible()) {
			if (nGridWidth > 1 && nGridHeight > 1) {
				paintGrid(g);
				paintChildren(g);
			}
		}
	}

	@Override
	public ArrayList getAllActivities() {
		return activities;
	}

	@Override
	public ArrayList getAllEditLabels() {
		return editLabels;
	}

	@Override
	public ArrayList getAllTransitions() {
		return transitions;
	}

	/**
	 * Hit test in insertion order; the first activity whose bounds contain pt wins, and null is
	 * returned when none does.
	 */
	@Override
	public PDCActivityView getActivityAt(Point pt) {
		for (int i = 0; i < activities.size(); i++) {
			PDCActivityView pdcav = (PDCActivityView) activities.get(i);
			Rectangle rect = pdcav.getBounds();
			if (rect.contains(pt))
				return pdcav;
		}
		return null;
	}

	@Override
	public PDCActivityView getStartActivity() {
		return startActivity;
	}

	@Override
	public PDCActivityView getExceptionActivity() {
		return exceptionActivity;
	}

	@Override
	public ArrayList getEndActivities() {
		return endActivities;
	}

	public LinkedList getMainPath() {
		return pathList;
	}

	// zoom this diagram
	@Override
	public void setScale(double ratio) {
		// All four zoom controls are re-enabled first; the limit checks below may then disable one
		// and leave the scale unchanged.
		Globals.getApplet().getMainFrameToolBar().zoomOutBtn.setEnabled(true);
        Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_ZOOMOUT].setEnabled(true);
        Globals.getApplet().getMainFrameToolBar().zoomInBtn.setEnabled(true);
        Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_ZOOMIN].setEnabled(true);		
		// ratio is a step multiplied into the cumulative scaleRatio. At 2.5, a step of 1.25 would
		// give 3.125, above 3.0, so it is refused; so is any result below 0.4.
		if( scaleRatio * ratio > 3.0 ){
			Globals.getApplet().getMainFrameToolBar().zoomOutBtn.setEnabled(false);	
	        return;
		}

		if( scaleRatio * ratio < 0.4 ){
			Globals.getApplet().getMainFrameToolBar().zoomInBtn.setEnabled(false);
	        return;            
		}
		
		scaleRatio *= ratio;
		
		// Shows the new scale as a truncated percentage, e.g. 1.0 * 1.25 shows 125%.
		MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview", "I18N.79") + ":" + (int)(this.scaleRatio*100)+ "%");
		
		// Only zooming in enlarges the preferred size here; autoScroll at the end sets it from the
		// scaled children in either direction.
		if( ratio > 1.0 ){
			Dimension dimOld = this.getPreferredSize();
			dimOld.setSize(dimOld.width * ratio, dimOld.height * ratio );		
			this.setPreferredSize(dimOld);
		}
		
		// Each activity and transition receives the step ratio, not the cumulative scale.
		for( int i=0; i<this.activities.size(); i++ ){
			((PDCActivityView)this.activities.get(i)).setScaleRatio(ratio);
		}
		
		for( int i=0; i<this.transitions.size(); i++ ){
			((PDCTransitionView)this.transitions.get(i)).setScale(ratio);
		}
		
		this.autoScroll();
	}
	
	//~ for undo and redo;[
	@Override
	public void addUndo( UndoData data ){
		// Keeps at most the last 10 entries. Adding always makes the newest entry the next one to
		// undo, so redo entries past the current index are discarded first.
		while( undoList.size() > iUndo+1 ){
			undoList.remove(undoList.size()-1);
		}
		undoList.add(data);
		// The list grows by one per call, so once it passes 10 this loop removes the single oldest
		// entry.
		if( undoList.size()>10 ){
			for( int i=0; i<undoList.size()-10; i++ ){
				undoList.remove(0);
			}
		}
		// The new entry becomes the next one to undo. After undoing C from [A,B,C] (iUndo 1),
		// adding D drops C and gives [A,B,D] with iUndo 2.
		iUndo = undoList.size()-1;	
		
		Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
        Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
	}
	
	/**
	 * Returns the entry at iUndo and then moves back one, or returns null when the list is empty
	 * or everything is undone. On success redo is enabled, and undo is disabled once the index
	 * reaches -1.
	 */
	public UndoData getNextUndo(){
		UndoData data = null;

		if( undoList.size() > 0 && iUndo >= 0 ){
			Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
	        Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);        
			data = 	(UndoData)undoList.get(iUndo--);	
			if( iUndo == -1 ){
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
		        Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);        
			}
		}	
		
		return data;
	}
	
	/**
	 * Moves forward first and returns that entry, so it hands back the entry the last undo
	 * returned; returns null when already at the newest entry.
	 */
	public UndoData getNextRedo(){
		UndoData data = null;
		
		if( iUndo < undoList.size()-1 && undoList.size() > 0 ){
			Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
	        Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);			
			data =	(UndoData)undoList.get(++iUndo);
			if( iUndo == undoList.size()-1 ){
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
                Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
			}
		}
		
		return data;
	}
	/**
	 * Sets the toolbar and menu undo/redo controls from the index alone: only undo at the newest
	 * entry, only redo at -1, both in between, and neither with an empty list.
	 */
	public void updateUndoAndRedo(){
		if( undoList.size() > 0 ){		
			if( iUndo == undoList.size()-1 ){
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
					Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);  
					Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
			}
			if( iUndo == -1 ){
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
					Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);
                Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
			}
			if( iUndo < undoList.size()-1 && iUndo > -1 ){
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
					Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
					Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);
					Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
			}
		}else{
			Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
			Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
		}
	}
	//~end;]
}
