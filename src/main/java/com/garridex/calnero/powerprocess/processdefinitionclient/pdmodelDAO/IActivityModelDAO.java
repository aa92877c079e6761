/*
 * Declares lookup, save and delete operations on ActivityModel objects, with single-object lookup
 * by id and ArrayList results for the name, process and type queries; every method declares a
 * checked Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;

import java.util.ArrayList;

public interface IActivityModelDAO {
    public ActivityModel getById(long id) throws Exception;
    public ArrayList<ActivityModel> getByName(String name) throws Exception;
    /**
     * The process id is a long here, matching the id type of getById.
     */
    public ArrayList<ActivityModel> getByProcessId(long processId) throws Exception;
    public ArrayList<ActivityModel> getByType(int type) throws Exception;
    public void save(ActivityModel activityModel) throws Exception;
    public void saveOrUpdate(ActivityModel activityModel) throws Exception;
    public void delete(ActivityModel activityModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
