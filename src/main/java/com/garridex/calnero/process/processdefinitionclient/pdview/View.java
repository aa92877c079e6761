/*
 * Swing canvas for a workflow process diagram that keeps activity and transition views in step
 * with the process model or, when an inline block is set, with that block's model. setModel builds
 * views from the model's lists through addActivityView and addTransitionView, and the same methods
 * serve later edits. Each of them updates the container children, the view lists, the model and
 * the source and target split and join lists together. Selection, grid painting, scrolling to a
 * point and scaling of the preferred size are also kept here.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.LinkEditor;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class View extends Diagram {

	private static final long serialVersionUID = 2981956441378889284L;
	/**
	 * Static, so every View shares it, and setScale multiplies it instead of replacing it: two
	 * calls with 0.5 leave 0.5 * 0.5 * 0.5 = 0.125.
	 */
	private static double scaleRatio = 0.5;

	protected Editor editor;
	/**
	 * Activity views in the order they were added; getActivityAt and foundActivityById search in
	 * this order.
	 */
	public ArrayList activities = new ArrayList();
	
	/**
	 * Never null; it starts empty, so the first setCurComponents has nothing to deselect.
	 */
	private AbstractComponent[] curComponents = new AbstractComponent[0];
	LinkEditor linkEditor = null;

	private WorkflowProcessModel wfpModel = null;
	/**
	 * When non-null, added and removed elements go to this block's model instead of wfpModel.
	 */
	private ActivityModel inlineModel = null;
	
	/**
	 * Grid spacing in pixels used by paintGrid; both values must be positive, or its loops never
	 * advance.
	 */
	private int nGridWidth = 1;
	private int nGridHeight = 1;
	private boolean bGridVisible = false;
	
	
	/**
	 * Set when a begin or exception activity view is added and cleared when it is removed; a later
	 * view of the same type replaces the earlier one, while end views collect in endActivities.
	 */
	private PDCActivityView startActivity = null;
	private PDCActivityView exceptionActivity = null;
	private ArrayList endActivities = new ArrayList();
	
	private LinkedList pathList = new LinkedList();
	


	public View() {
		this(null);
	}

	public View(Editor ed) {
		super();
		setBackground(new Color(255, 255, 255));

		setLayout(null);

		editor = ed;

		addKeyListener(editor);
	}

	public View(Editor ed, WorkflowProcessModel model) {
		super();

		setBackground(new Color(255, 255, 255));

		setLayout(null);

		editor = ed;

		addMouseListener(editor);

		addKeyListener(editor);
	}

	public Editor getEditor() {
		return editor;
	}

	public void setEditor(Editor ed) {
		editor = ed;

		addMouseListener(editor);

		addMouseMotionListener(editor);

		addKeyListener(editor);
	}

	/**
	 * The previous selection is deselected before the new one is copied and selected, so only the
	 * given components stay selected; the copy keeps later changes to the caller's array out of
	 * this view.
	 */
	public void setCurComponents(AbstractComponent[] components) {
		int i = 0;
		for (i = 0; i < curComponents.length; i++) {
			curComponents[i].setSelected(false);
		}
		curComponents = new AbstractComponent[components.length];
		System.arraycopy(components, 0, curComponents, 0, components.length);
		for (i = 0; i < curComponents.length; i++) {
			curComponents[i].setSelected(true);
		}

		// Edit Link Point
		if(curComponents.length==1 && curComponents[0] instanceof PDCTransitionView){

			// Only a single selected transition gets a link editor, created on first use and
			// reused after; any other selection clears its link points.
			if(linkEditor == null)
				linkEditor = new LinkEditor();
			linkEditor.setSource(curComponents[0]);

		} else {
			if(linkEditor != null){
				linkEditor.removeAllLinkPoint();
			}
		}
	}

	public AbstractComponent[] getCurComponents() {
		return curComponents;
	}

	/**
	 * Undoes addTransitionView step for step: container child, model element, the transitions
	 * list, and both ends' split and join lists in view and model, then clears any link points.
	 */
	public void removeTransitionView(PDCTransitionView pdctv) {
		remove(pdctv);

		if (inlineModel == null)
			wfpModel.removeElement(pdctv.getModel());
		else
			inlineModel.removeElement(pdctv.getModel());
		
		int i = 0;
		// Only the first matching entry is removed.
		for (i = 0; i < transitions.size(); i++) {
			if ((PDCTransitionView)transitions.get(i) == pdctv) {
				transitions.remove(pdctv);
				break;
			}
		}		
		
		pdctv.getSource().getSplits().remove(pdctv);
		pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
		
		pdctv.getTarget().getJoins().remove(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());
		if(linkEditor != null)
			linkEditor.removeAllLinkPoint();
	}

	public void addTransitionView(PDCTransitionView pdctv) {
		// Index -1 appends the transition to the end of the child list while activities go in at
		// index 0; Swing paints the lowest index on top, so activities are drawn over transitions.
		add(pdctv, -1);
		if (inlineModel == null)
			wfpModel.addElement(pdctv.getModel());
		else
			inlineModel.addElement(pdctv.getModel());
		transitions.add(pdctv);
		
		// The source and target views must already be set on the transition, since both are
		// dereferenced here.
		pdctv.getSource().getSplits().add(pdctv);
		pdctv.getSource().getModel().getSplits().add(pdctv.getModel());
		
		pdctv.getTarget().getJoins().add(pdctv);
		pdctv.getTarget().getModel().getJoins().add(pdctv.getModel());

	}

	public boolean addActivityView(PDCActivityView pdcav) {
		
		// When PDCViewCheck rejects the view, nothing is changed and false is returned.
		if (!PDCViewCheck.isActivityCanCreated(pdcav)) {
			return false;
		}

		activities.add(pdcav);

		if (inlineModel == null)
			wfpModel.addElement(pdcav.getModel());
		else
			inlineModel.addElement(pdcav.getModel());
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			startActivity = pdcav;
		}
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			exceptionActivity = pdcav;
		}
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			endActivities.add(pdcav);
		}
		
		add(pdcav, 0);
		return true;
	}

	/**
	 * Each attached transition is removed first through removeTransitionView, which also drops it
	 * from the other activity's joins or splits.
	 */
	public void removeActivityView(PDCActivityView pdcav) {
		activities.remove(pdcav);

		PDCTransitionView pdctv = null;
		// removeTransitionView drops each transition from these lists, so index 0 is always the next one
		int i = 0;
		while (i < pdcav.getSplits().size()) {
			pdctv = (PDCTransitionView)pdcav.getSplits().get(i);
			removeTransitionView(pdctv);
		}
		i = 0;
		while (i < pdcav.getJoins().size()) {
			pdctv = (PDCTransitionView)pdcav.getJoins().get(i);
			removeTransitionView(pdctv);
		}
		
		if (inlineModel == null)
			wfpModel.removeElement(pdcav.getModel());
		else
			inlineModel.removeElement(pdcav.getModel());
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			startActivity = null;
		}
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			exceptionActivity = null;
		}
		
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			endActivities.remove(pdcav);
		}
		
		remove(pdcav);

	}
	/**
	 * Linear search by model id; returns the first match, or null when none matches.
	 */
	public PDCActivityView foundActivityById(long id){
		for(int i=0;i<activities.size();i++){
			if(((PDCActivityView)activities.get(i)).getModel().getId()==id)
				return (PDCActivityView)activities.get(i);		
		}
		return null;
	}
	
	/**
	 * Same search over the inherited transitions list.
	 */
	public PDCTransitionView foundTransitionById(long id){
		for(int i=0;i<transitions.size();i++){
			if(((PDCTransitionView)transitions.get(i)).getModel().getId()==id)
				return (PDCTransitionView)transitions.get(i);		
		}
		return null;
	}
	public WorkflowProcessModel getModel() {
		return wfpModel;
	}
	
	public ActivityModel getInlineModel() {
		return inlineModel;
	}
	
	public void setModel(WorkflowProcessModel model, ActivityModel inlineBlockModel) {
		
		// Both fields are set before any view is built, because addActivityView and
		// addTransitionView pick the target model from them.
		inlineModel = inlineBlockModel;
		wfpModel = model;
		ArrayList aryActivityModels = null;
		ArrayList aryTransitionModels = null;
		
		if (inlineBlockModel == null)
		{
			aryActivityModels = model.getActivities();
			aryTransitionModels = model.getTransitions();
		}
		else
		{
			aryActivityModels = inlineBlockModel.getActivities();
			aryTransitionModels = inlineBlockModel.getTransitions();
		}

		int i = 0;
		// Every activity view is created before any transition view; an activity that
		// addActivityView rejects is skipped without notice.
		for (i = 0; i < aryActivityModels.size(); i++) {
			ActivityModel amodel = (ActivityModel) aryActivityModels.get(i);
			PDCActivityView pdcav = new PDCActivityView(amodel.getActivityType());
			pdcav.setModel(amodel);

			addActivityView(pdcav);
		}
		for (i = 0; i < aryTransitionModels.size(); i++) {			
			PDCTransitionView pdctv = new PDCTransitionView((TransitionModel) aryTransitionModels.get(i));		
			addTransitionView(pdctv);
		}
		
		Globals.setDefaultMode();
	}

	public boolean isFocuseTraversable() {
		return true;
	}

	/**
	 * Draws a 1x1 rectangle at every grid step across the component: steps of 10 on a 100x50 view
	 * give 10 * 5 = 50 marks.
	 */
	public void paintGrid(Graphics g) {
		g.setColor (Color.lightGray); // set color
		Dimension size = getSize();
		for (int i = 0; i < size.width; i+=nGridWidth) {
			for (int j = 0; j < size.height; j+=nGridHeight) {
				g.drawRect(i, j, 1, 1);
			}
		}
	}

	
	/**
	 * Scrolls to the bottom-right corner of the first selected component: location (100, 50) with
	 * size 80x40 gives (180, 90). getLocation returns a new Point, so translating it leaves the
	 * component where it is.
	 */
	public void setSelectedComponentAtCenter(){
		if(curComponents.length==0)
			return;
		AbstractComponent component = curComponents[0];
		Point point = component.getLocation();
		point.translate(component.getSize().width,
				component.getSize().height);
		scrollToPoint(point);
	}
	
	/**
	 * Does nothing when the point is already visible. Otherwise each axis goes to 0 when the point
	 * lies in the first half of the preferred size, centres on the point when that still fits, or
	 * aligns to the far edge. Example: preferred 2000x1500, viewport 800x600, point (1200, 300)
	 * gives x = 1200 - 400 = 800 and y = 0. When the point plus half the viewport equals the size
	 * exactly, no branch matches and that axis keeps its position.
	 */
	public void scrollToPoint(Point point){		
		JScrollPane scrollPane = Globals.getMainScrollpane();

		JViewport viewport = scrollPane.getViewport();
		Point viewPosition = viewport.getViewPosition();
		Dimension dimSize = viewport.getSize();
		
		Dimension dim = getPreferredSize();

		Rectangle rect = new Rectangle(viewPosition,dimSize);
		if(rect.contains(point))
			return;

		if (point.x <= dim.width / 2) {
			viewPosition.x = 0;
		}
		if (point.x > dim.width / 2 && point.x + dimSize.width / 2 < dim.width) {
			viewPosition.x = point.x - dimSize.width / 2;
		}
		if (point.x + dimSize.width / 2 > dim.width) {
			viewPosition.x = dim.width - dimSize.width;
		}
	   
		if (point.y <= dim.height / 2) {
			viewPosition.y = 0;
		}
		if (point.y > dim.height / 2
				&& point.y + dimSize.height / 2 < dim.height) {
			viewPosition.y = point.y - dimSize.height / 2;
		}
		if (point.y + dimSize.height / 2 > dim.height) {
			viewPosition.y = dim.height - dimSize.height;
		}
		 

		
		viewport.setViewPosition(viewPosition);
		scrollPane.updateUI();
	}
	
	public void setGridSize(int width, int height)
	{
		nGridWidth = width;
		nGridHeight = height;
	}
	
	public Dimension getGridSize()
	{
		return new Dimension(nGridWidth, nGridHeight);
	}
	
	public boolean isGridVisible()
	{
		return bGridVisible;
	}
	
	public void setGridVisible(boolean bool)
	{
		bGridVisible = bool;
		repaint();
	}
	
    public void paint(Graphics g)
    {
    	// The grid goes down first and the regular painting follows over it.
    	if (bGridVisible)
    		paintGrid(g);
        super.paint(g);
    }

	public ArrayList getAllActivities() {
		return activities;
	}

	public ArrayList getAllTransitions() {
		return transitions;
	}

	/**
	 * Returns the first activity in insertion order whose bounds contain the point, or null; the
	 * point must be in this view's coordinates, because bounds are relative to the parent.
	 */
	public PDCActivityView getActivityAt(Point pt) {
		
		for (int i = 0; i < activities.size(); i++){
			PDCActivityView pdcav = (PDCActivityView)activities.get(i);
			Rectangle rect = pdcav.getBounds();
			if (rect.contains(pt))
			{
				return pdcav;
			}
		}
			
		return null;
	}
	
	public PDCActivityView getStartActivity() {
		return startActivity;
	}
	public PDCActivityView getExceptionActivity() {
		return exceptionActivity;
	}	
	
	public ArrayList getEndActivities() {
		return endActivities;
	}

	public LinkedList getMainPath() {
		return pathList;
	}

	/**
	 * Only the preferred size is scaled (1000x800 with s = 0.5 becomes 500x400); child positions
	 * and sizes are not touched here.
	 */
	public void setScale(double s) {
		scaleRatio *= s;
		Dimension dimOld = getPreferredSize();
		dimOld.setSize((double)dimOld.width*s, (double)dimOld.height*s);
		setPreferredSize(dimOld);
		updateUI();

	}

	public ArrayList getAllEditLabels() {
		
		return null;
	}
	
}
