/*
 * Tree node that wraps a workflow process, activity or transition model and builds its children
 * lazily. The constructor copies the model's id and name; for any other user object they stay 0
 * and null. isLeaf decides from the model type whether the node can expand. The first
 * getChildCount call runs loadChildren once, which reads the model's elements and inserts a child
 * node for each activity or transition with a non-empty name.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProcessNodeAdapter extends DefaultMutableTreeNode {

    protected long id;
    protected String name;
    protected JScrollPane scrollPane = null;
    private int tabSelectedIndex;
    /**
     * Set before loadChildren runs, so the children are loaded at most once per node.
     */
    protected boolean hasLoaded;


    public ProcessNodeAdapter(Object userObject) {
        super(userObject);
        if (userObject instanceof WorkflowProcessModel) {
            id = ((WorkflowProcessModel) userObject).getId();
            name = ((WorkflowProcessModel) userObject).getName();
        }
        else
        if (userObject instanceof ActivityModel) {
            id = ((ActivityModel) userObject).getId();
            name = ((ActivityModel) userObject).getName();
        }
        else
        if (userObject instanceof TransitionModel) {
            id = ((TransitionModel) userObject).getId();
            name = ((TransitionModel) userObject).getName();
        }
    }

    /**
     * Keeps the scroll pane alongside the model element.
     */
    public ProcessNodeAdapter(Object userObject, JScrollPane scrollPane) {
        this(userObject);
        this.scrollPane=scrollPane;
    }

    /**
     * Creates a node and remembers the tab index it belongs to.
     * @param userObject Object the model element
     */
    public ProcessNodeAdapter(Object userObject, int tabSelectedIndex) {
        this(userObject);
        this.tabSelectedIndex=tabSelectedIndex;
    }

    /**
     * Processes are never leaves; inline block, subflow and remote process activities can expand,
     * while other activities and transitions are leaves; any other user object is treated as
     * expandable.
     */
    public boolean isLeaf() {
        if (userObject instanceof WorkflowProcessModel)
            return false;
        else
            if(userObject instanceof ActivityModel) {
                int activityType=((ActivityModel)userObject).getActivityType();
                // container activity types can hold children
                if(activityType == ActivityModel.ACTIVITY_INLINEBLOCK
                   || activityType == ActivityModel.ACTIVITY_SUBFLOW
                   || activityType == ActivityModel.ACTIVITY_REMOTEPROCESS )
                    return false;
                else
                    return true;
            }else
                if(userObject instanceof TransitionModel)
                    return true;
                else
                    return false;
    }

    /**
     * The first call from the tree triggers loading, so a node's children are built only when it
     * is first asked for them.
     */
    public int getChildCount() {
        if (!hasLoaded) {
            hasLoaded = true;
            loadChildren();
        }
        return super.getChildCount();
    }

    /**
     * Processes report their element count and activities their child count; any other user object
     * gives 0, which leaves loadChildren with nothing to add.
     */
    private int getElementCount() {
        if (userObject instanceof ActivityModel) {
            return ((ActivityModel) userObject).getChildCount();
        }
        else
            if (userObject instanceof WorkflowProcessModel) {
                return ((WorkflowProcessModel) userObject).getElementCount();
            }
            else {
                return 0;
            }
    }

    protected void loadChildren() {
        // j counts only the nodes actually inserted, so skipped elements leave no gaps among the
        // child indices.
        int j=0;
        Object p = null;
        // The element count is read again on every pass of the loop.
        for (int i = 0; i < getElementCount(); i++) {
            if(userObject instanceof WorkflowProcessModel)
                p = ((WorkflowProcessModel) userObject).getElement(i);
            else
            if(userObject instanceof ActivityModel)
                p = ((ActivityModel)userObject).getElement(i);//->children
            if (p instanceof ActivityModel) {
                // Elements with an empty name get no node, and elements that are neither
                // activities nor transitions are ignored.
                if(!((ActivityModel) p).getName().equals(""))//if the node doesn't have a name, not insert
                    insert(new ProcessNodeAdapter(p), j++);
            } else if (p instanceof TransitionModel) {
                if (!((TransitionModel) p).getName().equals(""))
                    insert(new ProcessNodeAdapter(p), j++);
            }
        }
    }

    public long getId() {
        return id;
    }
    public String getName() {
        return name;
    }
    public JScrollPane getScrollPane(){
        return scrollPane;
    }
    public int getTabSelectedIndex(){
        return tabSelectedIndex;
    }
}
