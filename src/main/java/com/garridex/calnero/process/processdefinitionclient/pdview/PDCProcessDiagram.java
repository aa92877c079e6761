/*
 * Swing panel that shows and edits one workflow process diagram. It keeps lists of activity views,
 * transition views (the inherited transitions list) and note labels. Each add or remove also
 * updates the process model, or the inline block model when one is set, and then rebuilds the
 * global process tree view. setModel rebuilds the views from a model. The current selection
 * decides whether the shared LinkEditor is bound to a transition. The panel also holds a bounded
 * undo/redo history whose pointer drives the enabled state of the toolbar and menu items. Zooming
 * stays between 0.4 and 3, and a dot grid is painted behind the child views.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.mainframe.MainFrameMenuBar;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.NoteModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.EditLabel;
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

/**
 * 流程图面板。
 * <p>Title: 流程定制界面</p>
 * <p>Description: 流程定制界面</p>
 */
public class PDCProcessDiagram extends Diagram {
	private static final long serialVersionUID = 6978429633930852294L;
	/**	编辑器	*/
	protected Editor editor;
	/**	活动视图列表	*/
	public ArrayList activities = new ArrayList();
	/**	编辑标签列表	*/
	public ArrayList editLabels = new ArrayList();
	/**	当前选中的组件列表	*/
	private AbstractComponent[] curComponents = new AbstractComponent[0];
	/**	连接线编辑器	*/
	LinkEditor linkEditor = null;
	/**	流程模型对象	*/
	private WorkflowProcessModel wfpModel = null;
	/**	内嵌模型对象	*/
	private ActivityModel inlineModel = null;
	/**	网格宽度	*/
	private int nGridWidth = 12;
	/**	网格高度	*/
	private int nGridHeight = 12;
	/**	网格可见	*/
	private boolean bGridVisible = true;
	/**	起始活动	*/
	private PDCActivityView startActivity = null;
	/**	异常活动	*/
	private PDCActivityView exceptionActivity = null;
	/**	结束活动列表	*/
	private ArrayList endActivities = new ArrayList();
	/**	主线列表	*/
	private LinkedList pathList = new LinkedList();
	/**	撤消（恢复）列表	*/
	private ArrayList undoList = new ArrayList();
	/**	撤消（恢复）指针	*/
	private int iUndo = 0;

	/**
	 * Delegates with a null editor, so no editor is registered for mouse, motion or key events
	 * (AWT ignores null listeners).
	 */
	public PDCProcessDiagram() {
		this(null);
		registerAction();
	}

	/**
	 * 构建流程图面板。
	 */
	public PDCProcessDiagram(Editor ed) {
		super();
		setBackground(new Color(255, 255, 255));
		setLayout(null);
		editor = ed;
		addMouseListener(editor);
		addMouseMotionListener(editor);
		addKeyListener(editor);
		registerAction();
	}

	/**
	 * 构建流程图面板。
	 * @param ed 编辑器面板
	 * @param model 流程模型对象
	 */
	public PDCProcessDiagram(Editor ed, WorkflowProcessModel model) {
		// Stores the process model but builds no views from it; setModel does that.
		super();
		wfpModel = model;
		setBackground(new Color(255, 255, 255));
		setLayout(null);
		editor = ed;
		addMouseListener(editor);
		addMouseMotionListener(editor);
		addKeyListener(editor);
		registerAction();
	}

	private void registerAction() {
	}

	/**
	 * 获取编辑器面板。
	 * @return 编辑器
	 */
	@Override
	public Editor getEditor() {
		return editor;
	}

	/**
	 * 设置当前选中的组件。
	 * @param components 组件数组
	 */
	@Override
	public void setCurComponents(AbstractComponent[] components) {
		// Clears the selected flag on the old selection before marking the new one, so a component
		// in both sets ends up selected. An empty array clears the selection and unbinds the link
		// editor.
		int i = 0;

		//先把原来选中的去掉标记
		for (i = 0; i < this.curComponents.length; i++) {
			this.curComponents[i].setSelected(false);
		}

		// Copies the array so that later changes to the caller's array do not alter the stored
		// selection.
		this.curComponents = new AbstractComponent[components.length];
		System.arraycopy(components, 0, this.curComponents, 0, components.length);

		for (i = 0; i < this.curComponents.length; i++) {
			this.curComponents[i].setSelected(true);
		}

		//如果有转向连接线，则打开编辑面板
		if ((this.curComponents.length == 1)
			&& (this.curComponents[0] instanceof PDCTransitionView)) {
			// The LinkEditor is created on the first single-transition selection and reused after
			// that. Any other selection only clears its link points.
			if (linkEditor == null) {
				linkEditor = new LinkEditor();
			}
			linkEditor.setSource(this.curComponents[0]);
		} else if (linkEditor != null) {
			linkEditor.removeAllLinkPoint();
		}
	}

	/**
	 * 获取当前选中的组件。
	 * @return 组件数组
	 */
	@Override
	public AbstractComponent[] getCurComponents() {
		return this.curComponents;
	}

	/**
	 * 更新树视图。
	 */
	private void updateTreeView() {
		Globals.getApplet().getProcessTreeView().refresh(getModel());
	}

	/**
	 * 删除一个转向视图。
	 * @param pdctv 转向视图
	 */
	@Override
	public void removeTransitionView(PDCTransitionView pdctv) {
		// The view is taken off the panel and its model off the owning model before the lists are
		// changed. The tree view is refreshed while the activities still list this transition in
		// their splits and joins.
		remove(pdctv);

		//删除这个转向的模型
		if (inlineModel == null) {
			wfpModel.removeElement(pdctv.getModel());
		} else {
			inlineModel.removeElement(pdctv.getModel());
		}
		updateTreeView();

		//从转向视图列表中删除转向
		int i = 0;
		for (i = 0; i < transitions.size(); i++) {
			if (((PDCTransitionView) transitions.get(i)) == pdctv) {
				transitions.remove(pdctv);
				break;
			}
		}

		//去除本转向视图同活动视图的联系
		pdctv.getSource().getSplits().remove(pdctv);
		// Both the view-level and the model-level split and join lists are trimmed, so neither the
		// source nor the target activity still refers to this transition.
		pdctv.getSource().getModel().getSplits().remove(
			pdctv.getModel());
		pdctv.getTarget().getJoins().remove(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(
			pdctv.getModel());

		//刷新界面
		if (linkEditor != null) {
			linkEditor.removeAllLinkPoint();
		}
	}

	/**
	 *  增加一个转向视图
	 * @param pdctv 转向视图
	 */
	@Override
	public void addTransitionView(PDCTransitionView pdctv) {
		// Index -1 appends the transition at the end of the child order, while activities go in at
		// index 0. Swing paints lower indexes on top, so activities cover transition lines.
		add(pdctv, -1);

		//将该转向添加到流程模型
		if (inlineModel == null) {
			wfpModel.addElement(pdctv.getModel());
		} else {
			inlineModel.addElement(pdctv.getModel());
		}

		//设置转向的开始活动模型和结束活动模型，以便计算条件值
		pdctv.getModel().setSource(pdctv.getSource().getModel());
		pdctv.getModel().setTarget(pdctv.getTarget().getModel());

		updateTreeView(); //更新树视图

		//将该转向添加到流程图
		transitions.add(pdctv);

		//这里把转向与Split及Join结合
		pdctv.getSource().getSplits().add(pdctv);
		// Removing before adding keeps a single entry for this transition in the model's split and
		// join lists, even when the loaded model already held it.
		pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
		pdctv.getSource().getModel().getSplits().add(pdctv.getModel());

		pdctv.getTarget().getJoins().add(pdctv);
		pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());
		pdctv.getTarget().getModel().getJoins().add(pdctv.getModel());
	}

	/**
	 * 增加一个活动视图。
	 * @param pdcav 活动视图
	 * @return 成功（true），失败（false）
	 */
	@Override
	public boolean addActivityView(PDCActivityView pdcav) {
		// A rejected view returns false before any list, model or panel is touched.
		if (PDCViewCheck.isActivityCanCreated(pdcav) == false) {
			return false;
		}

		//把该活动添加到定义列表中
		activities.add(pdcav);

		//将该活动添加到流程模型
		if (inlineModel == null) {
			wfpModel.addElement(pdcav.getModel());
		} else {
			inlineModel.addElement(pdcav.getModel());
		}

		//置起始活动，异常活动
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			// If a second begin or exception activity is added, it replaces the stored reference.
			// End activities are collected in a list instead.
			this.startActivity = pdcav;
		}
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			this.exceptionActivity = pdcav;
		}

		//记录所有结束活动
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			this.endActivities.add(pdcav);
		}

		updateTreeView(); //更新树视图

		//把该活动添加到面板
		add(pdcav, 0);

		return true;
	}

	/**
	 * 删除一个活动视图。
	 * @param pdcav 活动视图
	 */
	@Override
	public void removeActivityView(PDCActivityView pdcav) {
		// Reverses addActivityView. The begin or exception reference is cleared whenever the
		// removed view has that type.
		activities.remove(pdcav);
		if (inlineModel == null) {
			wfpModel.removeElement(pdcav.getModel());
		} else {
			inlineModel.removeElement(pdcav.getModel());
		}

		//置起始活动，异常活动
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
			this.startActivity = null;
		}
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_EXCEPTION) {
			this.exceptionActivity = null;
		}

		//记录所有结束活动
		if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
			this.endActivities.remove(pdcav);
		}

		updateTreeView(); //更新树视图
		remove(pdcav);
	}

	/**
	 * 添加一个编辑标签。
	 */
	public void addEditLabel(EditLabel el) {
		// Notes always go into the process model, even while an inline block model is set.
		wfpModel.addElement(el.getModel());
		//把该标签添加到列表
		editLabels.add(el);
		//把该标签添加到面板
		add(el, -1);
	}

	/**
	 * 删除一个编辑标签。
	 */
	public void removeEditLabel(EditLabel el) {
		wfpModel.removeElement(el.getModel());
		remove(el);
	}

	/**
	 * 通过ID查找活动视图。
	 * @param id 编号
	 * @return 活动视图
	 */
	@Override
	public PDCActivityView foundActivityById(long id) {
		int i = 0;
		// Linear search in insertion order. The first view whose model id matches is returned, or
		// null if none matches.
		for (i = 0; i < activities.size(); i++) {
			if (((PDCActivityView) activities.get(i)).getModel().getId()
				== id)
				return ((PDCActivityView) activities.get(i));
		}
		return null;
	}

	/**
	 * 通过ID查找转向视图。
	 * @param id 编号
	 * @return 转向视图
	 */
	@Override
	public PDCTransitionView foundTransitionById(long id) {
		int i = 0;
		for (i = 0; i < transitions.size(); i++) {
			if (((PDCTransitionView) transitions.get(i))
				.getModel()
				.getId()
				== id)
				return ((PDCTransitionView) transitions.get(i));
		}
		return null;
	}

	/**
	 * 获取流程图面板对应的模型。
	 * @return 流程图模型
	 */
	@Override
	public WorkflowProcessModel getModel() {
		return wfpModel;
	}

	/**
	 * 获取内嵌模型。
	 * @return 内嵌模型
	 */
	@Override
	public ActivityModel getInlineModel() {
		return inlineModel;
	}

	/**
	 * 使用模型设置流程图面板。
	 * @param model 流程模型
	 */
	@Override
	public void setModel(WorkflowProcessModel model, ActivityModel inlineBlockModel) {
		// Both models are stored first, so the add methods called below put elements into the
		// inline model when one is given.
		this.inlineModel = inlineBlockModel;
		this.wfpModel = model;

		ArrayList aryActivityModels = null;
		ArrayList aryTransitionModels = null;
		ArrayList noteModels = null;

		if (inlineBlockModel == null) {
			aryActivityModels = model.getActivities();
			aryTransitionModels = model.getTransitions();
			noteModels = model.getNotes();

		} else {
			aryActivityModels = inlineBlockModel.getActivities();
			aryTransitionModels = inlineBlockModel.getTransitions();
			// An inline block carries no notes, so an empty list is used and no labels are built.
			noteModels = new ArrayList();
		}

		int i = 0;

		// Activities are added first, then transitions, then notes.
		for (i = 0; i < aryActivityModels.size(); i++) {
			ActivityModel amodel = (ActivityModel) aryActivityModels.get(i);
			PDCActivityView pdcav = new PDCActivityView(amodel.getActivityType());
			pdcav.setModel(amodel);

			this.addActivityView(pdcav);
		}

		for (i = 0; i < aryTransitionModels.size(); i++) {
			PDCTransitionView pdctv =
				new PDCTransitionView((TransitionModel) (aryTransitionModels.get(i)));
			this.addTransitionView(pdctv);
		}

		for (i = 0; i < noteModels.size(); i++) {
			EditLabel nv = new EditLabel();
			nv.setModel((NoteModel) noteModels.get(i));
			this.addEditLabel(nv);
		}

		Globals.setDefaultMode();

		//自动适应大小
		autoScroll();

		// Runs after autoScroll has sized the panel, so each view's setLocation handling sees the
		// final panel size.
		for (i = 0; i < activities.size(); i++) {
			PDCActivityView pdcav = (PDCActivityView) activities.get(i);
			pdcav.setLocation(pdcav.getLocation());
		}
	}

	/**
	 * 面板始终可获得焦点。
	 */
	public boolean isFocuseTraversable() {
		return true;
	}

	/**
	 * 画网格。
	 */
	public void paintGrid(Graphics g) {
		g.setColor(Color.lightGray);
		// Uses the main scroll pane's viewport, so the grid covers only the area around what is
		// visible.
		Dimension size = Globals.getMainScrollpane().getViewport().getSize();
		Point pnt = Globals.getMainScrollpane().getViewport().getViewPosition();

		//计算当前起始定位点
		pnt.x = (pnt.x / nGridWidth - 1) * nGridWidth;
		pnt.y = (pnt.y / nGridHeight - 1) * nGridHeight;

		//画网格
		for (int i = pnt.x; i < pnt.x + size.width * 2; i += nGridWidth) {
			for (int j = pnt.y; j < pnt.y + size.height * 2; j += nGridHeight) {
				g.drawRect(i, j, 1, 1);
			}
		}
	}

	/**
	 * 使第一个选中的项在可视区域中间。
	 */
	@Override
	public void setSelectedComponentAtCenter() {
		// Does nothing when there is no selection. Otherwise it scrolls only as far as needed to
		// make the first selected component's bounds visible.
		if (curComponents.length == 0)
			return;

		AbstractComponent component = this.curComponents[0];
		scrollRectToVisible(component.getBounds());
	}

	/**
	 * 滚动到指定位置。
	 * @param point 指定位置
	 */
	@Override
	public void scrollToPoint(Point point) {
		// Requests visibility of a zero-size rectangle at the point.
		scrollRectToVisible(new Rectangle(point));
	}

	/**
	 * 自动滚动。
	 */
	public void autoScroll() {
		// Starts from an empty rectangle at the origin, so the union also covers (0,0). Its width
		// and height reach to the far edges of all children. For example, children reaching x=400
		// and y=300 give a panel of 450x350.
		Rectangle rMax = new Rectangle(0, 0, 0, 0);
		for (int i = 0; i < this.getComponentCount(); i++) {
			rMax.add(this.getComponent(i).getBounds());
		}
		Dimension dim = this.getPreferredSize();
		dim.width = rMax.width + 50;
		dim.height = rMax.height + 50;
		// Preferred, maximum and minimum sizes are all set to the same value, so a layout cannot
		// stretch or shrink the panel.
		this.setPreferredSize(dim);
		this.setMaximumSize(dim);
		this.setMinimumSize(dim);

		updateUI();
	}

	/**
	 * 设置网格尺寸。
	 * @param width 宽度
	 * @param height 高度
	 */
	public void setGridSize(int width, int height) {
		nGridWidth = width;
		nGridHeight = height;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getGridSize()
	 */
	@Override
	public Dimension getGridSize() {
		return new Dimension(nGridWidth, nGridHeight);
	}

	/**
	 * 获取网格是否可见。
	 * @return - true 可见; false 不可见
	 */
	public boolean isGridVisible() {
		return bGridVisible;
	}

	/**
	 * 设置网格是否可见。
	 * @param bool true 可见; false 不可见
	 */
	public void setGridVisible(boolean bool) {
		bGridVisible = bool;
		repaint();
	}

	/* （非 Javadoc）
	 * @see javax.swing.JComponent#paint(java.awt.Graphics)
	 */
	@Override
	public void paint(Graphics g) {
		// super.paint already draws the children. The grid is drawn afterwards, so the children
		// are painted a second time to cover the grid dots. Visibility is read from
		// Globals.getGridVisible(), and a grid size of 1 or less skips the grid.
		super.paint(g);

		if ((Globals.getGridVisible() == false)
			|| (nGridWidth <= 1)
			|| (nGridHeight <= 1))
			return;

		paintGrid(g);
		this.paintChildren(g);
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getAllActivities()
	 */
	@Override
	public ArrayList getAllActivities() {
		return activities;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getAllEditLabels()
	 */
	@Override
	public ArrayList getAllEditLabels() {
		return editLabels;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getAllTransitions()
	 */
	@Override
	public ArrayList getAllTransitions() {
		return transitions;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getActivityAt(java.awt.Point)
	 */
	@Override
	public PDCActivityView getActivityAt(Point pt) {
		// Returns the first activity in list order whose bounds, in panel coordinates, contain the
		// point, or null if there is none.
		PDCActivityView pdcav = null;
		for (int i = 0; i < activities.size(); i++) {
			pdcav = (PDCActivityView) activities.get(i);
			Rectangle rect = pdcav.getBounds();

			if (rect.contains(pt))
				return pdcav;
		}
		return null;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getStartActivity()
	 */
	@Override
	public PDCActivityView getStartActivity() {
		return startActivity;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getExceptionActivity()
	 */
	@Override
	public PDCActivityView getExceptionActivity() {
		return exceptionActivity;
	}

	/* （非 Javadoc）
	 * @see com.garridex.calnero.process.processdefinitionclient.pdview.Diagram#getEndActivities()
	 */
	@Override
	public ArrayList getEndActivities() {
		return endActivities;
	}

	/**
	 * 获取主线列表。
	 * @return 主线列表
	 */
	public LinkedList getMainPath() {
		return pathList;
	}

	/**
	 * 按比率缩放。
	 * @param ratio 缩放比率
	 */
	@Override
	public void setScale(double ratio) {
		// Both zoom directions are enabled first. A rejected step then disables one toolbar
		// button, while the menu items stay enabled.
		Globals.getApplet().getMainFrameToolBar().zoomOutBtn.setEnabled(true);
		Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_ZOOMOUT].setEnabled(true);
		Globals.getApplet().getMainFrameToolBar().zoomInBtn.setEnabled(true);
		Globals.getApplet().getMainFrameMenuBar().viewMenuItem[MainFrameMenuBar.VIEW_ZOOMIN].setEnabled(true);

		// The bounds apply to the product, before it is stored. For example, with scaleRatio 2.5
		// and ratio 1.25 the product is 3.125, so the step is refused and scaleRatio stays 2.5.
		if (scaleRatio * ratio > 3) {
			Globals.getApplet().getMainFrameToolBar().zoomOutBtn.setEnabled(false);
			return;
		}
		if (scaleRatio * ratio < 0.4) {
			Globals.getApplet().getMainFrameToolBar().zoomInBtn.setEnabled(false);
			return;
		}
		scaleRatio *= ratio;
		// Shows the new total as a whole percentage, for example 1.25 becomes 125%.
		MessageManager.showFlashMessage(
			I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview",
			"I18N.79") +
			":" +
			(int) (scaleRatio * 100) +
			"%");
		// Only enlarging steps grow the preferred size here. Shrinking relies on autoScroll below,
		// which recomputes the size from the scaled child bounds.
		if (ratio > 1) {
			Dimension dimOld = this.getPreferredSize();
			dimOld.setSize(dimOld.width * ratio, dimOld.height * ratio);
			this.setPreferredSize(dimOld);
		}

		// Views receive the step ratio, not the total in scaleRatio.
		for (int i = 0; i < activities.size(); i++) {
			((PDCActivityView) activities.get(i)).setScaleRatio(ratio);
		}
		for (int i = 0; i < transitions.size(); i++) {
			((PDCTransitionView) transitions.get(i)).setScale(ratio);
		}
		autoScroll();
	}

	/**	增加操作到回退栈	*/
	@Override
	public void addUndo(UndoData data) {
		// Redo entries past the pointer are dropped first; the history keeps at most 10 entries
		// by dropping the oldest, and the pointer then moves to the newest entry.
		while (undoList.size() > iUndo + 1) {
			undoList.remove(undoList.size() - 1);
		}
		undoList.add(data);
		// The list is at most 10 long before the add, so at most one oldest entry is dropped here.
		if (undoList.size() > 10) {
			for (int i = 0; i < undoList.size() - 10; i++) {
				undoList.remove(0);
			}
		}
		// After adding there is nothing to redo, so only undo is enabled. When iUndo was -1, the
		// loop above empties the list first, so the new entry ends up at index 0.
		iUndo = undoList.size() - 1;
		Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
		Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
	}

	/**	获取下一个回退数据	*/
	public UndoData getNextUndo() {
		// iUndo indexes the entry the next undo returns, and -1 means nothing is left to undo. For
		// example, with [A,B,C] and iUndo 2 this returns C and leaves iUndo at 1. It returns null
		// when the list is empty or iUndo is -1.
		UndoData data = null;
		if (undoList.size() > 0) {
			if (iUndo >= 0) {
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);

				data = (UndoData) undoList.get(iUndo--);
				if (iUndo == -1) {
					Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
					Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
				}
			}
		}
		return data;
	}

	/**	获取下一个恢复数据	*/
	public UndoData getNextRedo() {
		UndoData data = null;
		// Moves the pointer forward, then returns that entry. Continuing the example, with [A,B,C]
		// and iUndo 1 it returns C again, and redo is disabled because iUndo is now the last
		// index.
		if (iUndo < undoList.size() - 1 && undoList.size() > 0) {
			Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
			Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);

			data = (UndoData) undoList.get(++iUndo);
			if (iUndo == undoList.size() - 1) {
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
			}
		}
		return data;
	}

	/**	更新回退恢复数据	*/
	public void updateUndoAndRedo() {
		// Sets the buttons and menu items from the pointer alone. At the last index only undo is
		// enabled, at -1 only redo, anywhere between both, and with an empty history neither.
		if (undoList.size() > 0) {
			if (iUndo == undoList.size() - 1) {
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
			}
			if (iUndo == -1) {
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
			}
			if (iUndo < undoList.size() - 1 && iUndo > -1) {
				Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(true);
				Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(true);
				Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(true);
			}
		} else {
			Globals.getApplet().getMainFrameToolBar().undoBtn.setEnabled(false);
			Globals.getApplet().getMainFrameToolBar().redoBtn.setEnabled(false);
			Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_REDO].setEnabled(false);
			Globals.getApplet().getMainFrameMenuBar().editMenuItem[MainFrameMenuBar.EDIT_UNDO].setEnabled(false);
		}
	}
}
