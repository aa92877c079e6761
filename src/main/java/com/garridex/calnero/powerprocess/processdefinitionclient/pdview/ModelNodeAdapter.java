package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import javax.swing.tree.DefaultMutableTreeNode;

/** Model Node Adapter for Model Tree, drived from javax.swing.tree.DefaultMutableTreeNode.

 */
public class ModelNodeAdapter extends DefaultMutableTreeNode {
	/** a flag represent whether the node has been loaded. */
	protected boolean hasLoaded;
	
	/** construction function.	 
	 * @param obj the object is a node either ModelManager or GMMode or WorkflowProcessModel.
	 */
	public ModelNodeAdapter(Object obj){
		// The node starts unloaded; its children are built the first time getChildCount is called.
		super(obj);		
	}
	
		
	/** get the child count, loading the children first if needed.	 
	 */
	public int getChildCount() { 
		// Children are loaded lazily, the first time the tree asks for the count, and only once.
		if(!hasLoaded) {
			loadChildren();
		}
		return super.getChildCount();
	}
	
	/** get the count of children. 	 
	 */
	public int getModelCount() {
		// The number of children comes from the user object: the model count for a manager, the
		// process count for a GMModel, and 0 for anything else.
		if(userObject instanceof ModelManager) {
			return ((ModelManager)getUserObject()).getModelCount();		
		} else {
			if(userObject instanceof GMModel) {
				return ((GMModel)getUserObject()).getProcessCount();
			} else{
			    if(userObject instanceof WorkflowProcessModel) {  //for nested model
			         return 0;
				}
			}
		}
	    return 0;		
	}
				
	/** load the children of node. */	
	protected void loadChildren(){
		Object data = null;
        // The children are inserted in the same order as the source list.
        for (int i = 0; i < getModelCount(); i++) {
		if(userObject instanceof ModelManager) {
			data = ((ModelManager)getUserObject()).getModels().get(i);
			insert(new ModelNodeAdapter(data), i);
		}
		if(userObject instanceof GMModel) {
			data =((GMModel)getUserObject()).getProcesses().get(i);
			insert(new ModelNodeAdapter(data), i);
		}
		// getModelCount returns 0 for a WorkflowProcessModel, so this branch never runs.
		if(userObject instanceof WorkflowProcessModel) {  //for nested model
			data = ((ModelManager)getUserObject()).getModels().get(i);
			insert(new ModelNodeAdapter(data), i);
		}		
		}
	    // The node is marked loaded even when it has no children, so an empty node is not
	    // reloaded.
	    hasLoaded = true;
	}	

}
