/*
 * Defines an abstract Swing panel that shows a workflow process as activity and transition views,
 * and leaves lookup, editing, selection and scaling to subclasses. Its only concrete state is a
 * transition list and a scale ratio, which getScaleRatio reads back.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.AbstractComponent;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCActivityView;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

public abstract class Diagram extends JPanel {

    /**
     * Raw list shared with subclasses; nothing here enforces its element type, so code that reads
     * it must cast.
     */
    protected ArrayList transitions = new ArrayList();

    /**
     * Starts at 1.0, meaning unscaled; this class never changes it, so any other value comes from
     * a subclass.
     */
    protected double scaleRatio = 1.0;


    public abstract  ArrayList getAllActivities();


    public abstract ArrayList getAllTransitions();

    public abstract  ActivityModel getInlineModel();


    public abstract  ArrayList getEndActivities();


    public abstract  PDCActivityView getStartActivity();


    public abstract  PDCTransitionView foundTransitionById(long id);

    public abstract  Dimension getGridSize();


    public abstract  void setCurComponents(AbstractComponent[] componentArray);


    public abstract  void setSelectedComponentAtCenter();



    public abstract  WorkflowProcessModel getModel();


    public abstract  AbstractComponent[] getCurComponents();


    public abstract  Editor getEditor();


    /**
     * Returns a boolean, unlike addTransitionView, so an implementation can report whether it
     * accepted the activity view.
     */
    public abstract  boolean addActivityView(PDCActivityView newActiv);

    public abstract  void addTransitionView(PDCTransitionView newTrans);


    public abstract  void removeTransitionView(PDCTransitionView arc) ;

    public abstract  void removeActivityView(PDCActivityView compo);


    public abstract  PDCActivityView getActivityAt(Point pnt);


    public abstract  void setModel(WorkflowProcessModel pdmodel,ActivityModel act_model);


    public abstract  PDCActivityView foundActivityById(long idx);

    public double getScaleRatio(){
        return scaleRatio;
    }

    public abstract  void setScale(double ratio);

}
