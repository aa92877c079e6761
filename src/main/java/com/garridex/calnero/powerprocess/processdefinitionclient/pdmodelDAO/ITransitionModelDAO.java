/*
 * Declares lookup, save and delete operations on TransitionModel objects; beyond id and name,
 * transitions can be queried by from-activity, to-activity or process id, each passed as a long
 * and each yielding an ArrayList, and every method declares a checked Exception that callers must
 * handle.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TransitionModel;

import java.util.ArrayList;

public interface ITransitionModelDAO {
    public TransitionModel getById(long id) throws Exception;
    public ArrayList<TransitionModel> getByName(String name) throws Exception;
    public ArrayList<TransitionModel> getByFromActId(long fromActId) throws Exception;
    public ArrayList<TransitionModel> getByToActId(long toActId) throws Exception;
    public ArrayList<TransitionModel> getByProcessId(long processId) throws Exception;
    public void save(TransitionModel transitionModel) throws Exception;
    public void saveOrUpdate(TransitionModel transitionModel) throws Exception;
    public void delete(TransitionModel transitionModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
