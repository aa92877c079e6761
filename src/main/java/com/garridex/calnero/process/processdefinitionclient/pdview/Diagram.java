package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JPanel;

/**
 * Top level container class representing diagram for workflowprocess.
 * 
 */
public abstract class Diagram extends JPanel {
	/**
	 * Raw list of transition views kept for subclasses; the base class never reads or writes it
	 * beyond creating it empty.
	 */
	protected ArrayList transitions = new ArrayList();
	/**
	 * Current zoom factor; 1.0 means unscaled. Subclasses update it in setScale and getScaleRatio
	 * only reports it.
	 */
	protected double scaleRatio = 1.0;
	
	public abstract AbstractComponent[] getCurComponents();
	/**
	 * Replaces the current selection; MessageTreeViewMouseListener passes a one-element array to
	 * centre on it, then the full set.
	 */
	public abstract void setCurComponents(AbstractComponent[] comps);
	
	public abstract PDCActivityView getStartActivity();
	public abstract PDCActivityView getExceptionActivity();
	
	public abstract ArrayList getEndActivities();
	
	/**
	 * Returns activity whose Id matches with supplied
	 * 
	 * @param id
	 * @return
	 */
	public abstract PDCActivityView foundActivityById(long id);

	/**
	 * This is an abstract method that adds an activity to the diagram
	 * 
	 * @param view
	 * @return
	 */
	public abstract boolean addActivityView(PDCActivityView view);

	public abstract void addTransitionView(PDCTransitionView tran);

	public abstract void removeActivityView(PDCActivityView ac);
	
	public abstract PDCActivityView getActivityAt(Point point);
	
	/**
	 * Centres the view on the current selection, so callers set the selection first.
	 */
	public abstract void setSelectedComponentAtCenter();
	public abstract void scrollToPoint(Point pntScreen);
	
	public abstract void setScale(double scaleRatio);
    public double getScaleRatio()
    {
    	return scaleRatio;
    }	
	
	public abstract void removeTransitionView(PDCTransitionView tran);
	
	public abstract PDCTransitionView foundTransitionById(long id);
	
	public abstract ArrayList getAllTransitions();

	public abstract ArrayList getAllActivities();
	
	public abstract Dimension getGridSize();
	
	/**
	 *  Sets the model object representing the properties of an
	 *  OBD workflow process definition
	 */
	public abstract void setModel(WorkflowProcessModel model, ActivityModel inlineBlockModel);
	
	/**
	 *  Returns the model object representing the properties of an
	 *  OBD workflow process definition
	 */
	public abstract  WorkflowProcessModel getModel();
	
	public abstract ActivityModel getInlineModel();
	
	public abstract ArrayList getAllEditLabels();

	/**
	 *  Returns the object represents the editor of the applet,
	 *  then mouse, keyback operation is handled by the editor.
	 */
	public abstract  Editor getEditor();

	
	/**
	 *  Add a record of this operation into the undo stack.
	 */
	public   void addUndo(UndoData undo)
	{
		
	}
}
