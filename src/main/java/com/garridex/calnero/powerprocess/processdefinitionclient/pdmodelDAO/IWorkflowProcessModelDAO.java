/*
 * Declares lookup, save and delete operations on WorkflowProcessModel objects; getById yields one
 * object, while the name and full-listing queries yield an ArrayList, and every method declares a
 * checked Exception that callers must catch or rethrow.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

public interface IWorkflowProcessModelDAO {
    public WorkflowProcessModel getById(long id) throws  Exception;
    public ArrayList<WorkflowProcessModel> getByName(String name) throws Exception;
    public ArrayList<WorkflowProcessModel> getAllItem() throws Exception;
    public void save(WorkflowProcessModel wfProcess) throws Exception;
    public void saveOrUpdate(WorkflowProcessModel wfProcess) throws Exception;
    public void delete(WorkflowProcessModel wfProcess) throws Exception;
    public void deleteAllItem() throws Exception;
}
