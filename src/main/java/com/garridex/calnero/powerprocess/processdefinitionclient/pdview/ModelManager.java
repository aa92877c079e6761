package com.garridex.calnero.powerprocess.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.Iterator;

/** Model Manager for PowerWoFlow Model.

 */
public class ModelManager {	
	
	/** models. */
	private ArrayList models = new ArrayList();
	
	/** current models. */
	private GMModel curModel = null;
	
	/** add a model for model manager.	 
	 * @param model the model to add
	 */
	public void addModel(GMModel model) {		
		// A null model is ignored; otherwise the model just added becomes the current one.
		if (model != null) {
		    models.add(model);
	    	setCurModel(model);
		}
	}		
	
	/** the model contents in model manager?	 
	 * @param modelName the model name to find in model manager.
	 */
	public boolean contentsModel(String modelName) {
		Iterator iter = models.iterator();
		while (iter.hasNext()) {
			Object item = iter.next();
			// Models are matched by header name; this throws if any model has no header or name.
			if(((GMModel)item).getModelHeader().getName().equals(modelName)) {
				return true;
			}
		}
		return false;
	}
			
	/** remove a model form the model manager.
	 * @param model the specified model.
	 */
	public void removeModel(GMModel model) {
		// After a removal, the most recently added remaining model becomes current, or null when
		// none is left.
		models.remove(model);
		int last = models.size();
		if (last == 0) {
			curModel = null;		
		} else {
			setCurModel((GMModel)models.get(last - 1));
		}
	}
	
	/** get all of models in the model manager.	 	 
	 */
	public ArrayList getModels() {
		// The live list is returned, so changes made by callers affect this manager.
		return models;
	}	
	
	/** get current model.	 	 	 
	 */
	public GMModel getCurModel() {
		return curModel;
	}			
	
	/** set current model
	 * @param model the specified model.	
	 */
	public void setCurModel(GMModel model) {
		curModel = model;
		if(model != null) {
			return;
		}
	}

	/** get the count of the models in it.	
	 */
	public int getModelCount(){
		return models.size();
	}	
	
	/** whether the model is in the managed by this model manager.
	 * @param wfpm the specified model
	 */
	public boolean isExist(WorkflowProcessModel wfpm) {
		int modelCount = models.size();
		for(int i = 0; i < modelCount; i++) {
			GMModel gmm = (GMModel)models.get(i);
			// True when any managed model reports wfpm as its child.
			if(gmm.isChild(wfpm)) {
				return true;
			}
		}
		return false;
	}
		
	public String toString() {
		return new String(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdview","I18N.3"));
												
	}

}
