/*
 * Holds an ordered list of GMModel objects and a current one. Adding makes the new model current,
 * and removing makes the last remaining model current or clears it. isExist asks each model in
 * turn whether the given workflow process is its child.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.GMModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

public class ModelManager {
	private ArrayList models = new ArrayList();
	private GMModel curModel = null;
	
	public ModelManager(){
	}
	public void addModel(GMModel model){
		// A null model is not added to the list but still becomes current, which clears the
		// current model.
		if(model != null)
			models.add(model);
		setCurModel(model);
	}
	public void removeModel(GMModel model){
		// The current model is reset after any removal: with [A,B,C] and A current, removing B
		// leaves C current.
		models.remove(model);
		int last = models.size();
		if(last == 0)
			curModel = null;
		else 
			setCurModel((GMModel)models.get(last - 1));
	}
	
	/**
	 * Returns the list field itself, so changes made by callers show up here.
	 */
	public ArrayList getModels(){
		return models;
	}
	public GMModel getCurModel(){
		return curModel;
	}
	public void setCurModel(GMModel model){
		curModel = model;
	}
	
	public int getModelCount(){
		return models.size();
	}
	public boolean isExist(WorkflowProcessModel wfpm){
		int modelCount = models.size();
		for (int i = 0; i < modelCount; i++) {
			GMModel gmm = ((GMModel) models.get(i));
			if (gmm.isChild(wfpm))
				return true;
		}
		return false;
	}
	public String toString(){
		return new String(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview",
				"I18N.0"));
	}
}
