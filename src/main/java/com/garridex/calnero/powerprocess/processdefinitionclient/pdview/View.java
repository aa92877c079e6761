/*
 * Swing canvas that shows a workflow process as activity and transition components and keeps those
 * components, their model objects and the selection in step. Adding or removing a view also adds
 * or removes its model element, either in the whole-process model or, when an inline block is set,
 * in that block. It also updates the split and join lists on the views and on their models.
 * setModel builds all views from a model, activities first and then transitions, while the begin,
 * exception and end activities are tracked for lookup. Painting can lay a dot grid under the
 * children, and scrollToPoint moves the main scroll pane's viewport.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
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

import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class View extends Diagram {
	private static final long serialVersionUID = 2981956441378889284L;
	/**
	 * Static, so every View shares it; setScale multiplies it by each ratio, so two calls with 0.5
	 * take it from 0.5 to 0.125.
	 */
	private static double scaleRatio = 0.5;
	protected Editor editor;
	public ArrayList activities = new ArrayList();
	/**
	 * Never null; it starts empty so setCurComponents can always loop over the previous selection
	 * to deselect it.
	 */
	private AbstractComponent[] curComponents = new AbstractComponent[0];
	/**
	 * Created on the first selection of a single transition, then reused.
	 */
	LinkEditor linkEditor = null;
	private WorkflowProcessModel wfpModel = null;
	/**
	 * When non-null, adds and removes go to this inline block instead of wfpModel; setModel sets
	 * both.
	 */
	private ActivityModel inlineModel = null;
	/**
	 * With the default of 1, paintGrid draws a dot at every pixel; both values must stay positive,
	 * because a step of 0 never advances paintGrid's loops.
	 */
	private int nGridWidth = 1; // 网格间隔宽度
	private int nGridHeight = 1; // 网格间隔高度
	private boolean bGridVisible = false;
	/**
	 * Set by addActivityView; a later begin activity replaces an earlier one, and removing any
	 * begin activity clears it.
	 */
	private PDCActivityView startActivity = null;
	private PDCActivityView exceptionActivity = null;
	/**
	 * Every end activity in the order added; removeActivityView takes each one out again.
	 */
	private ArrayList endActivities = new ArrayList();
	private LinkedList pathList = new LinkedList();

	public View() {
		this(null);
	}

	/**
	 * Registers the editor only as a key listener; mouse listeners come from setEditor.
	 */
	public View(Editor ed) {
		setBackground(new Color(255, 255, 255));
		this.setLayout(null);
		editor = ed;
		this.addKeyListener(editor);
	}

	public View(Editor ed, WorkflowProcessModel model) {
		setBackground(new Color(255, 255, 255));
		this.setLayout(null);
		editor = ed;
		this.addMouseListener(editor);
		this.addKeyListener(editor);
	}

	@Override
	public Editor getEditor() {
		return editor;
	}

	/**
	 * Adds the editor as mouse, mouse-motion and key listener without removing listeners of an
	 * earlier editor.
	 */
	public void setEditor(Editor ed) {
		editor = ed;
		this.addMouseListener(editor);
		this.addMouseMotionListener(editor);
		this.addKeyListener(editor);
	}

	/**
	 * Deselects the old components, copies the given array so the caller's later changes to it
	 * don't reach the selection, and selects the new ones. components must not be null, and an
	 * empty array clears the selection. Only a selection of exactly one transition attaches the
	 * link editor to it; any other selection removes its link points.
	 */
	@Override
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
		if (this.curComponents.length == 1
				&& this.curComponents[0] instanceof PDCTransitionView) {
			if (linkEditor == null)
				linkEditor = new LinkEditor();
			linkEditor.setSource(this.curComponents[0]);
		} else {
			if (linkEditor != null)
				linkEditor.removeAllLinkPoint();
		}
	}

	@Override
	public AbstractComponent[] getCurComponents() {
		return curComponents;
	}

	/**
	 * Undoes addTransitionView: the component leaves the canvas, and the model element leaves the
	 * process or inline block. The transition leaves Diagram's transitions list, its source's
	 * split list and its target's join list, on both views and models. Link points are cleared in
	 * every case.
	 */
	@Override
	public void removeTransitionView(PDCTransitionView pdctv) {
		this.remove(pdctv);
		if (inlineModel == null) {
			wfpModel.removeElement(pdctv.getModel());
		} else {
			inlineModel.removeElement(pdctv.getModel());
		}
		// Finds the entry by identity and stops there; remove(Object) then drops the first element
		// equal to pdctv.
		for (int i = 0; i < this.transitions.size(); i++) {
			if ((PDCTransitionView) this.transitions.get(i) == pdctv) {
				this.transitions.remove(pdctv);
				break;
			}
		}
		pdctv.getSource().getSplits().remove(pdctv);
		pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
		pdctv.getTarget().getJoins().remove(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());
		if (linkEditor != null)
			linkEditor.removeAllLinkPoint();
	}

	/**
	 * Index -1 appends the transition to the child list, and Swing paints higher indexes first, so
	 * transitions lie beneath activities, which go to index 0. The source and target views must be
	 * set, since their split and join lists are updated here.
	 */
	@Override
	public void addTransitionView(PDCTransitionView pdctv) {

		this.add(pdctv, -1);
		if (inlineModel == null) {
			wfpModel.addElement(pdctv.getModel());
		} else {
			inlineModel.addElement(pdctv.getModel());
		}

		this.transitions.add(pdctv);
		pdctv.getSource().getSplits().add(pdctv);
		pdctv.getSource().getModel().getSplits().add(pdctv.getModel());
		pdctv.getTarget().getJoins().add(pdctv);
		pdctv.getTarget().getModel().getJoins().add(pdctv.getModel());

	}

	/**
	 * Returns false and changes nothing when PDCViewCheck rejects the activity. Otherwise it
	 * registers the activity in activities, in the model and, by type, in the begin, exception or
	 * end slot. It then puts it at child index 0 so it is drawn over everything added earlier.
	 */
	@Override
	public boolean addActivityView(PDCActivityView pdcav) {
		if (!PDCViewCheck.isActivityCanCreated(pdcav))
			return false;
		this.activities.add(pdcav);

		if (inlineModel == null) {
			wfpModel.addElement(pdcav.getModel());
		} else {
			inlineModel.addElement(pdcav.getModel());
		}

		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			startActivity = pdcav;
		}
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			exceptionActivity = pdcav;
		}

		// Type 2 activities are all kept as end activities.
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			endActivities.add(pdcav);
		}
		this.add(pdcav, 0);
		return true;
	}

	/**
	 * Removes every outgoing and then every incoming transition through removeTransitionView, so
	 * no transition is left pointing at the removed activity. It then drops the model element and
	 * clears the special slot that matches the type.
	 */
	@Override
	public void removeActivityView(PDCActivityView pdcav) {
		this.activities.remove(pdcav);
		PDCTransitionView pdctv = null;
		// removeTransitionView removes the transition from the list, so index 0 is always the next one
		for (int i = 0; i < pdcav.getSplits().size(); i++) {
			pdctv = (PDCTransitionView) pdcav.getSplits().get(i);
			removeTransitionView(pdctv);
			i--;
		}
		// Same pattern: this activity is each transition's target, so removeTransitionView takes
		// it out of this join list.
		for (int i = 0; i < pdcav.getJoins().size(); i++) {
			pdctv = (PDCTransitionView) pdcav.getJoins().get(i);
			removeTransitionView(pdctv);
			i--;
		}
		if (inlineModel == null) {
			wfpModel.removeElement(pdcav.getModel());
		} else {
			inlineModel.removeElement(pdcav.getModel());
		}

		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			startActivity = null;
		}
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			exceptionActivity = null;
		}

		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			endActivities.remove(pdcav);
		}
		this.remove(pdcav);
	}

	/**
	 * Linear scan in insertion order; the first id match wins, and null means no match.
	 * foundTransitionById scans Diagram's transitions list the same way.
	 */
	@Override
	public PDCActivityView foundActivityById(long id) {
		for (int i = 0; i < activities.size(); i++) {
			if (((PDCActivityView) activities.get(i)).getModel().getId() == id) {
				return (PDCActivityView) activities.get(i);
			}
		}
		return null;
	}

	@Override
	public PDCTransitionView foundTransitionById(long id) {
		for (int i = 0; i < transitions.size(); i++) {
			if (((PDCTransitionView) transitions.get(i)).getModel().getId() == id) {
				return (PDCTransitionView) transitions.get(i);
			}
		}
		return null;
	}

	@Override
	public WorkflowProcessModel getModel() {
		return wfpModel;
	}

	@Override
	public com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel getInlineModel() {
		return inlineModel;
	}

	/**
	 * Builds views for the inline block's lists when inlineBlockModel is non-null, otherwise for
	 * the process's lists, so model must not be null in that case. Activities rejected by
	 * addActivityView get no view. Each transition view is built only from its model, and
	 * addTransitionView then reads its source and target.
	 */
	@Override
	public void setModel(WorkflowProcessModel model, ActivityModel inlineBlockModel) {
		inlineModel = inlineBlockModel;
		wfpModel = model;

		ArrayList aryActivityModels = null;
		ArrayList aryTransitionModels = null;
		if (inlineBlockModel == null) {
			aryActivityModels = model.getActivities();
			aryTransitionModels = model.getTransitions();
		} else {
			aryActivityModels = inlineBlockModel.getActivities();
			aryTransitionModels = inlineBlockModel.getTransitions();
		}
		int i = 0;
		com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel amodel;
		PDCActivityView pdcav;
		for (i = 0; i < aryActivityModels.size(); i++) {
			amodel = (com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel) aryActivityModels
					.get(i);
			pdcav = new PDCActivityView(amodel.getActivityType());
			pdcav.setModel(amodel);
			addActivityView(pdcav);
		}

		PDCTransitionView pdctv;
		for (i = 0; i < aryTransitionModels.size(); i++) {
			pdctv = new PDCTransitionView(
					(TransitionModel) aryTransitionModels.get(i));
			addTransitionView(pdctv);
		}
		Globals.setDefaultMode();
	}

	public boolean isFocuseTraversable() {
		return true;
	}

	// 绘制网格，一列一列地绘制
	public void paintGrid(Graphics g) {
		// Each dot is a 1x1 rectangle outline, which covers 2x2 pixels; an 800x600 canvas with a
		// spacing of 10 gets 80 columns of 60 dots.
		g.setColor(Color.lightGray);

		// 得到自己的尺寸
		Dimension size = this.getSize();

		for (int i = 0; i < size.width; i = i + nGridWidth) {
			// 从上向下绘制
			for (int j = 0; j < size.height; j = j + nGridHeight) {
				// 画点
				g.drawRect(i, j, 1, 1);
			}
		}
	}

	/**
	 * Scrolls to the bottom-right corner of the first selected component; getLocation returns a
	 * copy, so translating it does not move the component.
	 */
	@Override
	public void setSelectedComponentAtCenter() {
		if (this.curComponents.length == 0)
			return;
		AbstractComponent component = this.curComponents[0];
		Point point = component.getLocation();
		point.translate(component.getSize().width, component.getSize().height);
		scrollToPoint(point);
	}

	/**
	 * Scrolls only when point is outside the visible rectangle, and then sets each axis
	 * separately: near the start it goes to 0, past the middle it centres the point, and near the
	 * far edge it aligns the viewport with the end. With a preferred width of 1000 and a viewport
	 * 400 wide, x=300 gives 0, x=600 gives 400 and x=900 gives 600.
	 */
	@Override
	public void scrollToPoint(Point point) {
		JScrollPane scrollPane = Globals.getMainScrollpane();
		JViewport viewport = scrollPane.getViewport();
		Point viewPosition = viewport.getViewPosition();
		Dimension dimSize = viewport.getSize();
		Dimension dim = this.getPreferredSize();
		Rectangle rect = new Rectangle(viewPosition, dimSize);
		if (!rect.contains(point)) {
			if (point.x <= dim.width / 2) {
				viewPosition.x = 0;
			}
			if (point.x > dim.width / 2
					&& point.x + dimSize.width / 2 < dim.width) {
				viewPosition.x = point.x - dimSize.width / 2;
			}
			// When point.x plus half the viewport width equals dim.width exactly, neither this nor
			// the centring branch fires and the old x stays.
			if ((point.x + dimSize.width / 2) > dim.width) {
				viewPosition.x = dim.width - dimSize.width;
			}
			if (point.y <= dim.height / 2) {
				viewPosition.y = 0;
			}
			if (point.y > dim.height / 2
					&& point.y + dimSize.height / 2 < dim.height) {
				viewPosition.y = point.y - dimSize.height / 2;
			}
			if ((point.y + dimSize.height / 2) > dim.height) {
				viewPosition.y = dim.height - dimSize.height;
			}
			viewport.setViewPosition(viewPosition);
			scrollPane.updateUI();
		}
	}

	//
	// 设置网格大小
	//
	public void setGridSize(int width, int height) {
		nGridWidth = width;
		nGridHeight = height;
	}

	//
	// 获取网格大小
	//
	@Override
	public Dimension getGridSize() {
		return new Dimension(nGridWidth, nGridHeight);
	}

	//
	// 查看网格是否显示
	//
	public boolean isGridVisible() {
		return bGridVisible;
	}

	//
	// 设置网格是否应该显示
	//
	public void setGridVisible(boolean visible) {
		bGridVisible = visible;
		repaint();
	}

	//
	// 绘制
	//
	@Override
	public void paint(Graphics g) {
		// The grid is drawn before super.paint so the child components paint over it.
		if (bGridVisible) {
			paintGrid(g);
		}
		super.paint(g);
	}

	/**
	 * Returns the live list, so changes made through it skip the model and the special activity
	 * slots.
	 */
	@Override
	public ArrayList getAllActivities() {
		return activities;
	}

	@Override
	public ArrayList getAllTransitions() {
		return transitions;
	}

	/**
	 * Checks bounds in insertion order, so where activities overlap it returns the earliest added,
	 * even though the latest added is drawn on top.
	 */
	@Override
	public PDCActivityView getActivityAt(Point pt) {
		PDCActivityView pdcav;
		for (int i = 0; i < activities.size(); i++) {
			pdcav = (PDCActivityView) activities.get(i);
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
	public PDCActivityView getExceptionActivity(){
		return this.exceptionActivity;
	}

	@Override
	public ArrayList getEndActivities() {
		return endActivities;
	}

	public LinkedList getMainPath() {
		return pathList;
	}

	/**
	 * Scales the current preferred size, so repeated calls compound; Dimension.setSize(double,
	 * double) rounds up, so 801 wide at 0.5 becomes 401.
	 */
	@Override
	public void setScale(double ratio) {
		scaleRatio *= ratio;
		Dimension dimOld = getPreferredSize();
		dimOld.setSize(dimOld.width * ratio, dimOld.height * ratio);
		setPreferredSize(dimOld);
		updateUI();
	}

	@Override
	public ArrayList getAllEditLabels() {
		return null;
	}
}
