/*
 * Records one diagram edit as a type code plus the activity and transition views it touched, and
 * for position changes the x and y offset applied. The getters hand out the internal lists
 * themselves, so changes made through them alter this record.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.AbstractComponent;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCActivityView;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;
import java.util.ArrayList;

public class UndoData
{
    public final static int EDIT_NOTHING         = 0;
    public final static int EDIT_ADD             = 1;
    public final static int EDIT_DELETE          = 2;
    public final static int CHANGE_TRANSITION    = 3;
    public final static int CHANGE_POSITION      = 4;

    public Point deltaPnt = new Point();
    private ArrayList activities = new ArrayList();
    private ArrayList transitions = new ArrayList();
    /**
     * Neither constructor fills this list; it starts empty.
     */
    private ArrayList editLabels = new ArrayList();
    private int undoType = EDIT_NOTHING;

    /**
     * Always records a CHANGE_POSITION edit; unlike the other constructor, this one has no null
     * check, so comps must be non-null here.
     */
    public UndoData(AbstractComponent[] comps,int deltax,int deltay)
    {
        deltaPnt.x = deltax;
        deltaPnt.y = deltay;
        this.undoType = CHANGE_POSITION;
        for(int i=0; i<comps.length; i++)
        {
            if(comps[i] instanceof PDCActivityView) activities.add(comps[i]);
            if(comps[i] instanceof PDCTransitionView) transitions.add(comps[i]);
        }
    }

    /**
     * A null comps array leaves the type at EDIT_NOTHING with empty lists; components that are
     * neither activity nor transition views are dropped.
     */
    public UndoData(AbstractComponent[] comps,int type)
    {
    	if(comps==null) return;
        this.undoType = type;
        for(int i=0; i<comps.length; i++)
        {
            if(comps[i] instanceof PDCActivityView) activities.add(comps[i]);
            if(comps[i] instanceof PDCTransitionView) transitions.add(comps[i]);
        }
    }

    public int getUndoType()
    {
        return undoType;
    }

    public ArrayList getActivities()
    {
        return this.activities;
    }

    public ArrayList getTransitions()
    {
        return this.transitions;
    }

    public ArrayList getEditLabels()
    {
        return this.editLabels;
    }
}
