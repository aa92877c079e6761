/*
 * Abstract Swing panel that defines what a process diagram must offer: finding activity and
 * transition views by id or position, adding and removing them, the current selection, scaling,
 * scrolling and access to the bound workflow model. Subclasses supply every behaviour except the
 * scale getter and an empty undo hook. The creation mode and the message listener work through
 * this type and cast to PDCProcessDiagram only where they need more.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class Diagram
    extends JPanel {
    protected ArrayList transitions = new ArrayList();
    /**
     * Starts at 1.0, which means unscaled; ModeCreateActivity copies this value into each new
     * activity view so that new shapes match the current zoom.
     */
    protected double scaleRatio = 1.0;
    /**
     * Does nothing here, so undo is recorded only if a subclass overrides this; ModeCreateActivity
     * calls it after placing an activity.
     */
    public void addUndo(UndoData undo) {
    }
    public abstract PDCActivityView foundActivityById(long id);
    public abstract void setModel(WorkflowProcessModel wpm,
                                  ActivityModel inlineModel);

    public abstract boolean addActivityView(PDCActivityView ap);
    public abstract void addTransitionView(PDCTransitionView tp);
    public abstract PDCActivityView getActivityAt(Point pos);

    public abstract void removeTransitionView(PDCTransitionView view);
    public abstract Editor getEditor();
    public abstract AbstractComponent[] getCurComponents();
    public abstract WorkflowProcessModel getModel();
    public abstract void setSelectedComponentAtCenter();
    public abstract void setCurComponents(AbstractComponent[] pc);
    /**
     * ModeCreateActivity uses these cell dimensions to snap a new activity's position while the
     * grid is visible.
     */
    public abstract Dimension getGridSize();
    public abstract PDCTransitionView foundTransitionById(long id);
    public abstract PDCActivityView getStartActivity();
    public abstract PDCActivityView getExceptionActivity();
    public abstract ArrayList getEndActivities();
    public abstract ActivityModel getInlineModel();
    public abstract ArrayList getAllTransitions();
    public abstract ArrayList getAllActivities();
    public abstract ArrayList getAllEditLabels();
    public abstract void removeActivityView(PDCActivityView view);
    public abstract void setScale(double wsScale);
    public abstract void scrollToPoint(java.awt.Point pos);
    public double getScaleRatio() {
        return this.scaleRatio;
    }
}
