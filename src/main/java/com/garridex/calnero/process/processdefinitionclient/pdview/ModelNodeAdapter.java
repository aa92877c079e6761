/*
 * Wraps a model object as a Swing tree node whose children are created lazily: the first
 * getChildCount call builds one child node for each model held by a ModelManager, or for each
 * process held by a GMModel, and each child wraps that object in turn. Any other user object
 * reports no children.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.tree.DefaultMutableTreeNode;

/** This class is adapter for modelElement as a treeNode
 */
public class ModelNodeAdapter extends DefaultMutableTreeNode {

    /**
     * False until loadChildren has run; once it is set the children are not rebuilt, so later
     * additions to the underlying lists do not appear.
     */
    protected boolean hasLoaded;

    public ModelNodeAdapter(Object modelObj) {
        super(modelObj);
    }

    /**
       * Returns the number of children <code>TreeNode</code>s the receiver
       * contains.
       *
       */
    @Override
    public int getChildCount() {
        if (!hasLoaded) {
            loadChildren();
        }
        return super.getChildCount();
    }

    /**
     * Number of children that loadChildren creates, read from the user object; it is 0 for a
     * process model and for any other object.
     */
    public int getModelCount() {
        if (userObject instanceof ModelManager) {
            return ((ModelManager) getUserObject()).getModelCount();
        }
        else if (userObject instanceof GMModel) {
            return ((GMModel) getUserObject()).getProcessCount();
        }
        else if (userObject instanceof WorkflowProcessModel) {
            return 0;
        }
        else
            return 0;

    }

    protected void loadChildren() {
        Object data = null;
        // getModelCount is read again on every pass, and each child is inserted at its index in
        // the list, so the tree order follows the list order.
        for (int i = 0; i < getModelCount(); i++) {
            if (userObject instanceof ModelManager) {
                data = ((ModelManager) getUserObject()).getModels().get(i);
            insert(new ModelNodeAdapter(data), i);

            }
            if (userObject instanceof GMModel) {
                data = ((GMModel) getUserObject()).getProcesses().get(i);
                insert(new ModelNodeAdapter(data), i);
            }
            if (userObject instanceof WorkflowProcessModel) {
                data = ((ModelManager) getUserObject()).getModels().get(i);
                insert(new ModelNodeAdapter(data), i);
            }
        }
        hasLoaded = true;
    }

}
