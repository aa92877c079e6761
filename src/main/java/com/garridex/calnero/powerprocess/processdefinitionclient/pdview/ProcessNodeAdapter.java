/*
 * Tree node that wraps a process, activity or transition model for a Swing tree, copying its id
 * and name at construction and building its child nodes lazily. The first getChildCount call runs
 * loadChildren, which walks the wrapped model's elements and adds one node per named activity or
 * transition. isLeaf decides from the model type alone, so the tree can show an expander before
 * any children exist.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class ProcessNodeAdapter extends DefaultMutableTreeNode
{
    protected long id;
    protected String name;
    protected JScrollPane scrollPane = null;
    private int tabSelectedIndex;
    protected boolean hasLoaded;

    /**
     * For any other object type, id stays 0 and name stays null.
     */
    public ProcessNodeAdapter(Object obj)
    {
        super(obj);
        if(userObject instanceof WorkflowProcessModel)
        {
            id   = ((WorkflowProcessModel)userObject).getId();
            name = ((WorkflowProcessModel)userObject).getName();
        }
        else if(userObject instanceof ActivityModel)
        {
            id   = ((ActivityModel)userObject).getId();
            name = ((ActivityModel)userObject).getName();
        }
        else if(userObject instanceof TransitionModel)
        {
            id   = ((TransitionModel)userObject).getId();
            name = ((TransitionModel)userObject).getName();
        }
    }

    public ProcessNodeAdapter(Object obj, JScrollPane sp)
    {
        this(obj);
        scrollPane = sp;
    }

    public ProcessNodeAdapter(Object obj,int selectedIndex)
    {
        this(obj);
        tabSelectedIndex = selectedIndex;
    }

    /**
     * Processes are never leaves; activities are branches only for types 8, 9 and 13; transitions
     * are leaves; and any other object is treated as a branch.
     */
    public boolean isLeaf()
    {
        if(userObject instanceof WorkflowProcessModel) return false;
        if(userObject instanceof ActivityModel)
        {
            int AType = ((ActivityModel)userObject).getActivityType();
            if(AType==8 || AType==9 || AType==13)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        if(userObject instanceof TransitionModel) return true;
        return false;
    }

    public int getChildCount()
    {
        // Children are built on the first call only; later calls return the stored count.
        if (!hasLoaded) loadChildren();
        return super.getChildCount();
    }

    /**
     * Number of elements loadChildren walks; any object that is neither an activity nor a process
     * has none.
     */
    private int getElementCount()
    {
        if (userObject instanceof ActivityModel) return ((ActivityModel)userObject).getChildCount();
        if (userObject instanceof WorkflowProcessModel) return ((WorkflowProcessModel)userObject).getElementCount();
        return 0;
    }

	protected void loadChildren() 
	{
		// Set before loading, so the load happens at most once even when it adds no children.
		hasLoaded = true;
		Object obj = null;
		int index = 0;
		// Elements with an empty name get no node, and index grows only on insert, so kept
		// children stay packed from 0: elements named A, empty, B become children 0 and 1.
		for (int i = 0; i < getElementCount(); i++) 
		{
			if (userObject instanceof WorkflowProcessModel) 
			{
				obj = ((WorkflowProcessModel) userObject).getElement(i);
			} 
			else if (userObject instanceof ActivityModel) 
			{
				obj = ((ActivityModel) userObject).getElement(i);
			}
			
			if(obj instanceof ActivityModel)
			{
				if(!((ActivityModel)obj).getName().equals(""))
				{
					insert(new ProcessNodeAdapter(obj),index++);
				}
			}
			else if(obj instanceof TransitionModel)
			{
				if(!((TransitionModel)obj).getName().equals(""))
				{
					insert(new ProcessNodeAdapter(obj),index++);
				}
			}
		}
	}

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return this.name;
    }

    public JScrollPane getScrollPane()
    {
        return this.scrollPane;
    }

    public int getTabSelectedIndex()
    {
        return this.tabSelectedIndex;
    }
}
