package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;
import java.util.ArrayList;

/**
 * Record of one undoable edit: a type code, the activity and transition views involved, and a
 * position delta for moves. Both constructors sort the given components into an activity list and
 * a transition list and drop components of any other class. The constructors leave editLabels
 * empty.
 */
public class UndoData {
    /**
     * Edit type codes returned by getUndoType; EDIT_NOTHING is the default.
     */
    public static final int EDIT_NOTHING = 0;
    public static final int EDIT_ADD = 1;
    public static final int EDIT_DELETE = 2;
    public static final int CHANGE_TRANSITION = 3;
    public static final int CHANGE_POSITION = 4;

    /**
     * Offset of a move; it stays (0,0) unless the position constructor is used.
     */
    public Point deltaPnt; //for ChangePositionAction
    private ArrayList activities;
    private ArrayList transitions;
    private ArrayList editLabels;
    private int undoType=EDIT_NOTHING;

    /**
     * for EDIT_ADD, EDIT_DELETE, CHANGE_TRANSITION
     * @param components AbstractComponent[]
     * @param undoType int
     */
    public UndoData(AbstractComponent[] components,int undoType) {
        deltaPnt=new Point();
        activities=new ArrayList();
        transitions=new ArrayList();
        editLabels=new ArrayList();

        // A null array leaves the type as EDIT_NOTHING and both lists empty, whatever undoType was
        // passed.
        if(components!=null){
            this.undoType=undoType;
            for(int i=0;i<components.length;i++){
                if(components[i] instanceof PDCActivityView){
                    activities.add(components[i]);
                }
                if(components[i] instanceof PDCTransitionView){
                    transitions.add(components[i]);
                }
            }
        }
    }

    /**
     * for CHANGE_POSITION
     * @param components AbstractComponent[]
     * @param deltaX int
     * @param deltaY int
     */
    public UndoData(AbstractComponent[] components, int deltaX,int deltaY) {
        deltaPnt=new Point();
        activities=new ArrayList();
        transitions=new ArrayList();
        editLabels=new ArrayList();

        deltaPnt.x=deltaX;
        deltaPnt.y=deltaY;

        undoType=CHANGE_POSITION;
        // Unlike the other constructor, this one has no null check, so components must not be
        // null.
        for(int i=0;i<components.length;i++){
            if(components[i] instanceof PDCActivityView){
                activities.add(components[i]);
            }
            if(components[i] instanceof PDCTransitionView){
                transitions.add(components[i]);
            }
        }
    }


    public int getUndoType(){
        return undoType;
    }
    /**
     * Returns the stored list itself, so changes made by callers alter this record.
     */
    public ArrayList getActivities() {
        return activities;
    }

    public ArrayList getTransitions() {
        return transitions;
    }

    public ArrayList getEditLabels() {
        return editLabels;
    }

}
