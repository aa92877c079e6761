/*
 * Declares lookup, save and delete operations on ActionModel objects; getById yields one object,
 * the other queries yield an ArrayList, and every method declares a checked Exception that callers
 * must catch or rethrow.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActionModel;

import java.util.ArrayList;

public interface IActionModelDAO {
    public ActionModel getById(long id) throws Exception;
    public ArrayList<ActionModel> getByName(String name) throws Exception;
    public ArrayList<ActionModel> getByType(int type) throws Exception;
    /**
     * Takes the activity id as an int, unlike the long accepted by getById.
     */
    public ArrayList<ActionModel> getByActivityId(int activityId) throws Exception;
    public ArrayList<ActionModel> getAllItem() throws Exception;
    public void save(ActionModel actioModel) throws Exception;
    public void saveOrUpdate(ActionModel actioModel) throws Exception;
    public void delete(ActionModel actionModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
