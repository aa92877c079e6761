/*
 * Keeps a null-layout Swing canvas of activity views, transition views and edit labels in step
 * with a workflow process model, or with an inline block model inside it when one is set. setModel
 * builds a view for each activity, then for each transition, and registers each with Globals. The
 * add and remove methods change the Swing children, the model, the activity or transition list and
 * the split and join lists together. Mouse, motion and key events go to the Editor, the selection
 * lives in curComponents, and autoScroll and setScale size the panel to fit its children.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.EditLabel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.LinkEditor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 该类为绘图对象，包括活动视图、转移视图，为底层绘制视图。
 * 在PDCProcessDiagram上维护所有这些图形组件的数据列表，鼠标和键盘事件交给Editor处理。
 */
public class PDCProcessDiagram extends Diagram {

    /**
     * Receives this panel's mouse, motion and key events; it is null when the no-argument
     * constructor is used.
     */
    protected Editor editor;
    /**
     * Holds PDCActivityView objects in insertion order; id and point lookups search it from the
     * front.
     */
    public ArrayList activities = new ArrayList();    // 存放所有的活动

    /**
     * The current selection; it starts empty and is never null, so it can be looped over without
     * checks.
     */
    private AbstractComponent[] curComponents = new AbstractComponent[0];

    /**
     * Created lazily the first time exactly one transition is selected, then reused.
     */
    LinkEditor linkEditor = null;

    private WorkflowProcessModel wfpModel = null;
    /**
     * When non-null, added and removed elements go to this block instead of wfpModel.
     */
    private ActivityModel inlineModel = null;

    private int nGridWidth = 12;            // 网格宽度
    private int nGridHeight = 12;            // 网格高度
    private boolean bGridVisible = true;    // 网格是否显示

    /**
     * The most recently added begin activity; removing any begin activity clears it.
     */
    private PDCActivityView startActivity = null;
    private ArrayList endActivities = new ArrayList();
    private LinkedList pathList = new LinkedList();
    private ArrayList undoList = new ArrayList();
    private int iUndo = 0;

    private boolean DEBUG = true;

    /**
     * constructor
     */
    public PDCProcessDiagram() {
        // this(null) leaves the editor null, and AWT ignores a null listener, so this canvas gets
        // no input listeners.
        this(null);
        registerAction();
    }

    /**
     * constructor
     */
    public PDCProcessDiagram(Editor ed) {
        super();

        this.setBackground(new Color(255, 255, 255));

        // With no layout manager, each child keeps the bounds it sets itself.
        this.setLayout(null);

        editor = ed;

        addMouseListener(editor);
        addMouseMotionListener(editor);
        addKeyListener(editor);

        registerAction();
    }

    /**
     * Stores the model without building views; views come only from setModel.
     */
    public PDCProcessDiagram(Editor ed, WorkflowProcessModel model) {
        super();
        wfpModel = model;

        this.setBackground(new Color(255, 255, 255));

        this.setLayout(null);

        editor = ed;

        addMouseListener(editor);
        addMouseMotionListener(editor);
        addKeyListener(editor);

        registerAction();
    }

    private void registerAction() {
    }

    public Editor getEditor() {
        return editor;
    }

    /**
     * Deselects the old selection, copies the given array and selects the copy, so later changes
     * to the caller's array don't alter the selection. A null argument throws; an empty array
     * clears the selection.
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

        // Link points are edited only for a single selected transition; any other selection clears
        // them.
        if (curComponents.length == 1 && curComponents[0] instanceof PDCTransitionView) {

            if (linkEditor == null) {
                linkEditor = new LinkEditor();
            }
            linkEditor.setSource(curComponents[0]);

        } else {
            if (linkEditor != null) {
                linkEditor.removeAllLinkPoint();
            }
        }
    }

    public AbstractComponent[] getCurComponents() {
        return curComponents;
    }

    /**
     * Removes the transition from the Swing children, the active model, the transitions list and
     * both ends' split and join lists, for the views and for the models. The source and target
     * must be set.
     */
    public void removeTransitionView(PDCTransitionView pdctv) {

        remove(pdctv);

        if (inlineModel == null) {
            wfpModel.removeElement(pdctv.getModel());
        } else {
            inlineModel.removeElement(pdctv.getModel());
        }

        int i = 0;
        for (i = 0; i < transitions.size(); i++) {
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
     * Index -1 appends the transition, and Swing paints lower indexes on top, so transitions are
     * drawn beneath activities, which go in at index 0.
     */
    public void addTransitionView(PDCTransitionView pdctv) {
        add(pdctv, -1);

        if (inlineModel == null) {
            wfpModel.addElement(pdctv.getModel());
        } else {
            inlineModel.addElement(pdctv.getModel());
        }
        pdctv.getModel().setSource(pdctv.getSource().getModel());
        pdctv.getModel().setTarget(pdctv.getTarget().getModel());

        transitions.add(pdctv);
        pdctv.getSource().getSplits().add(pdctv);
        // Removing before adding leaves the model in its split list only once, even when setModel
        // passes a transition the model already lists; the same holds for the join list below.
        pdctv.getSource().getModel().getSplits().remove(pdctv.getModel());
        pdctv.getSource().getModel().getSplits().add(pdctv.getModel());
        pdctv.getTarget().getJoins().add(pdctv);
        pdctv.getTarget().getModel().getJoins().remove(pdctv.getModel());
        pdctv.getTarget().getModel().getJoins().add(pdctv.getModel());
    }

    /**
     * Returns true in every case.
     */
    public boolean addActivityView(PDCActivityView pdcav) {

        activities.add(pdcav);

        if (inlineModel == null) {
            wfpModel.addElement(pdcav.getModel());
        } else {
            inlineModel.addElement(pdcav.getModel());
        }

        // 类型1为开始活动
        if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
            this.startActivity = pdcav;
        }

        // 类型2为结束活动
        if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
            this.endActivities.add(pdcav);
        }

        // Index 0 paints the new activity above every existing child.
        add(pdcav, 0);

        return true;
    }

    public void removeActivityView(PDCActivityView pdcav) {

        activities.remove(pdcav);

        if (inlineModel == null) {
            wfpModel.removeElement(pdcav.getModel());
        } else {
            inlineModel.removeElement(pdcav.getModel());
        }

        if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
            this.startActivity = null;
        }

        if (pdcav.getModel().getActivityType() == ActivityModel.ACTIVITY_END) {
            this.endActivities.remove(pdcav);
        }

        remove(pdcav);

    }

    public void addEditLabel(EditLabel el) {
        add(el, -1);
    }

    public void removeEditLabel(EditLabel el) {
        remove(el);
    }

    /**
     * Returns the first activity whose model id matches, or null.
     */
    public PDCActivityView foundActivityById(long id) {
        for (int i = 0; i < activities.size(); i++) {
            if (((PDCActivityView) activities.get(i)).getModel().getId() == id) {
                return ((PDCActivityView) activities.get(i));
            }
        }
        return null;
    }

    public PDCTransitionView foundTransitionById(long id) {
        for (int i = 0; i < transitions.size(); i++) {
            if (((PDCTransitionView) transitions.get(i)).getModel().getId() == id) {
                return ((PDCTransitionView) transitions.get(i));
            }
        }
        return null;
    }

    @Override
    public WorkflowProcessModel getModel() {
        return wfpModel;
    }

    @Override
    public ActivityModel getInlineModel() {
        return inlineModel;
    }

    /**
     * Adds views for the inline block's contents when one is given, otherwise for the whole
     * process. Existing views are kept, not cleared. All activity views are added here and in
     * Globals before any transition is built.
     */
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
        for (i = 0; i < aryActivityModels.size(); i++) {
            ActivityModel amodel = (ActivityModel) aryActivityModels.get(i);
            PDCActivityView pdcav = new PDCActivityView(amodel.getActivityType(), amodel.getactivityColor());
            pdcav.setModel(amodel);
            this.addActivityView(pdcav);
            Globals.addActivityView(pdcav);
            pdcav.repaint();
        }

        for (i = 0; i < aryTransitionModels.size(); i++) {
            TransitionModel theTransitionModel = (TransitionModel) aryTransitionModels.get(i);
            PDCTransitionView pdctv = new PDCTransitionView((TransitionModel) aryTransitionModels.get(i));
            pdctv.setColor(theTransitionModel.gettransitionColor());
            pdctv.setArrowColor(theTransitionModel.gettransitionColor());
            addTransitionView(pdctv);
            Globals.addTransitionView(pdctv);

            pdctv.repaint();
        }

        Globals.setDefaultMode();
        // Resizes the panel to fit the views that were just added.
        autoScroll();

        for (i = 0; i < activities.size(); i++) {
            PDCActivityView pdcav = (PDCActivityView) activities.get(i);
            // Sets each activity's location to its current value, so any setLocation override in
            // the view runs once for each.
            pdcav.setLocation(pdcav.getLocation());
        }
    }

    public boolean isFocuseTraversable() {
        return true;
    }

    //涂网格
    public void paintGrid(Graphics g) {
        g.setColor(Color.lightGray);

        Dimension size = Globals.getMainScrollpane().getViewport().getSize();
        Point pnt = Globals.getMainScrollpane().getViewport().getViewPosition();
        // Snaps to one grid cell before the visible origin. For example, with width 12 and view x
        // 30: 30/12 = 2, minus 1 is 1, times 12 is 12.
        pnt.x = (pnt.x / nGridWidth - 1) * nGridWidth;
        pnt.y = (pnt.y / nGridHeight - 1) * nGridHeight;

        // Covers twice the viewport in each direction, so the dots still fill the view after it
        // scrolls a little.
        for (int i = pnt.x; i < pnt.x + size.width * 2; i += nGridWidth) {
            for (int j = pnt.y; j < pnt.y + size.height * 2; j += nGridHeight) {
                g.drawRect(i, j, 1, 1);
            }
        }

    }

    // 将选取的第一个图形组件滚动到可见区域
    public void setSelectedComponentAtCenter() {

        if (curComponents.length == 0) {
            return;
        }
        // Scrolls the first selected component's bounds into view; with no selection it does
        // nothing.
        AbstractComponent component = curComponents[0];
        Rectangle r = component.getBounds();

        scrollRectToVisible(r);

    }

    public void scrollToPoint(Point point) {
        // A zero-size rectangle at the point, so just that spot is scrolled into view.
        Rectangle r = new Rectangle(point);
        scrollRectToVisible(r);
    }

    public void autoScroll() {
        // Starting from a zero-size rectangle at the origin keeps (0,0) in the union, so the size
        // runs from the origin to the farthest child corner.
        Rectangle rMax = new Rectangle(0, 0, 0, 0);

        for (int i = 0; i < getComponentCount(); i++) {
            rMax.add(getComponent(i).getBounds());
        }

        Dimension dim = getPreferredSize();

        // Adds a 50-pixel margin; children reaching x 400 and y 300 give 450 by 350.
        dim.width = rMax.width + 50;
        dim.height = rMax.height + 50;

        setPreferredSize(dim);
        setMaximumSize(dim);
        setMinimumSize(dim);

        // Reinstalling the UI delegate revalidates and repaints, so an enclosing scroll pane sees
        // the new size.
        updateUI();
    }

    // 提供一些辅助方法
    public void setGridSize(int width, int height) {
        // Both values are divisors and loop steps in paintGrid, so they must be positive: zero
        // throws ArithmeticException there.
        nGridWidth = width;
        nGridHeight = height;
    }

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
     * 在绘图之自动调用
     */
    public void paint(Graphics g) {
        super.paint(g);
    }

    /**
     * 返回现在的活动列表
     *
     * @return ArrayList 返回的活动列表
     */
    public ArrayList getAllActivities() {
        // Returns the live list, not a copy, so a caller's changes alter the diagram's list.
        return activities;
    }

    /**
     * 返回现在的转移列表
     *
     * @return ArrayList 返回的转移列表
     */
    public ArrayList getAllTransitions() {
        return transitions;
    }

    /**
     * 返回给定位置的活动
     *
     * @return PDCActivityView 返回给定位置的活动,如果找不到,则返回null
     */
    public PDCActivityView getActivityAt(Point pt) {
        // Tests points in this panel's coordinates and returns the earliest-added activity that
        // contains the point.
        for (int i = 0; i < activities.size(); i++) {
            PDCActivityView ga = (PDCActivityView) activities.get(i);
            Rectangle rect = ga.getBounds();
            if (rect.contains(pt)) {
                return ga;
            }
        }

        return null;
    }

    /**
     * 返回开始活动
     */
    public PDCActivityView getStartActivity() {
        return startActivity;
    }

    /**
     * 返回结束活动
     */
    public ArrayList getEndActivities() {
        return endActivities;
    }

    /**
     * 返回主要路径
     */
    public LinkedList getMainPath() {
        return pathList;
    }

    public void setScale(double ratio) {

        // The scale builds up over calls, and the message shows it as a truncated percentage: 1.0
        // times 1.25 shows 125%, and a later 0.8 brings it back to 100%.
        scaleRatio *= ratio;
        MessageManager.showFlashMessage(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview", "I18N.18") + ":" + (int) (scaleRatio * 100) + "%");

        // Enlarges the panel before the views grow; the autoScroll at the end sets the final size
        // from the children.
        if (ratio > 1) {
            Dimension dimOld = this.getPreferredSize();
            dimOld.setSize(dimOld.width * ratio, dimOld.height * ratio);
            this.setPreferredSize(dimOld);
        }
        // 刷新活动
        for (int i = 0; i < activities.size(); i++) {
            ((PDCActivityView) activities.get(i)).setScaleRatio(ratio);
        }

        // 刷新转移
        for (int i = 0; i < transitions.size(); i++) {
            ((PDCTransitionView) transitions.get(i)).setScale(ratio);
        }

        autoScroll();
    }

    public void updateUndoAndRedo() {
        if (undoList.size() > 0) {
            if (iUndo == undoList.size() - 1) {

            }
            if (iUndo == -1) {

            }
            if (iUndo < undoList.size() - 1 && iUndo > -1) {

            }
        }
    }

}
