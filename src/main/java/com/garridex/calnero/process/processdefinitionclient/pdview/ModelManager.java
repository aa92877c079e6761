/*
 * Keeps the list of loaded models and which one is current: adding a model makes it current, and
 * removing one makes the last remaining model current, or none. Models can be looked up by header
 * name or by a process they contain, and toString supplies a localized label.
 */
package com.garridex.calnero.process.processdefinitionclient.pdview;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.Iterator;

public class ModelManager {
    private ArrayList models = new ArrayList();
    private GMModel curModel = null;

    public ModelManager() {
        super();
    }

    public void addModel(GMModel model) {
        if (model != null) {
            this.models.add(model);
            setCurModel(model);
        }
    }

    /**
     * True when some model's header name equals modelName exactly; a null name never matches.
     */
    public boolean contentsModel(String modelName) {
        Iterator iter = models.iterator();
        while (iter.hasNext()) {
            Object item = iter.next();
            if (((GMModel)item).getModelHeader().getName().equals(modelName)) {
                return true;
            }
        }
        return false;
    }


    public void removeModel(GMModel model) {
        /*
               remove the model then change the curModel to the last model between
               remain models.
         */
        this.models.remove(model);
        int last = models.size();
        if (last ==0) {
            curModel = null;
        }
        else
            setCurModel((GMModel) models.get(last - 1));
    }

    /**
     * Returns the field itself, so changes made through it change this manager's list.
     */
    public ArrayList getModels() {
        return models;
    }

    public GMModel getCurModel() {
        return curModel;
    }

    public void setCurModel(GMModel model) {
        curModel = model;
        if (model != null) {
        }
    }

    public int getModelCount() {
        return models.size();
    }

    /**
     * True when any loaded model's isChild accepts wfpm.
     */
    public boolean isExist(WorkflowProcessModel wfpm) {
        int modelCount = models.size();
        for (int i = 0; i < modelCount; i++) {
            GMModel gmm = (GMModel) models.get(i);
            if (gmm.isChild(wfpm)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return new String(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdview",
                "I18N.3"));
    }

}
