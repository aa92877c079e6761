/*
 * Shows process-model objects as Swing tree nodes whose children are built on demand. The first
 * getChildCount call adds one child per model of a ModelManager, or per process of a GMModel, and
 * marks the node as loaded.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;

import javax.swing.tree.DefaultMutableTreeNode;

public class ModelNodeAdapter extends DefaultMutableTreeNode {
    /**
     * Set only after loadChildren finishes, so children are built once; if loading throws, the
     * next getChildCount tries again.
     */
    protected boolean hasLoaded;

    public ModelNodeAdapter(Object data) {
        super(data);
    }

    /**
     * A JTree asks this for the count before it shows children, so the lazy load always runs
     * first.
     */
    public int getChildCount() {
        if (!hasLoaded)
            loadChildren();
        return super.getChildCount();
    }

    /**
     * A WorkflowProcessModel or any other user object counts zero, so such nodes have no children
     * and show as leaves.
     */
    public int getModelCount() {
        if (userObject instanceof ModelManager) {
            return ((ModelManager) getUserObject()).getModelCount();
        } else if (userObject instanceof GMModel) {
            return ((GMModel) getUserObject()).getProcessCount();
        } else if (userObject instanceof WorkflowProcessModel) {
            return 0;
        }
        return 0;
    }

    protected void loadChildren() {
        Object aObj = null;
        // Inserting at index i keeps the children in the source list's order.
        for (int i = 0; i < getModelCount(); i++) {
            if (userObject instanceof ModelManager) {
                aObj = ((ModelManager) getUserObject()).getModels().get(i);
                ModelNodeAdapter hdna = new ModelNodeAdapter(aObj);
                insert(hdna, i);
            }
            if (userObject instanceof GMModel) {
                aObj = ((GMModel) getUserObject()).getProcesses().get(i);
                ModelNodeAdapter hdna = new ModelNodeAdapter(aObj);
                insert(hdna, i);
            }
            if (userObject instanceof WorkflowProcessModel) {
                aObj = ((ModelManager) getUserObject()).getModels().get(i);
                ModelNodeAdapter hdna = new ModelNodeAdapter(aObj);
                insert(hdna, i);
            }
        }
        hasLoaded = true;
    }
}
