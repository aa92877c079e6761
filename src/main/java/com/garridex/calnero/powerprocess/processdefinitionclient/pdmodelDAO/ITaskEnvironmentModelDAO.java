/*
 * Declares String-keyed lookups plus save and delete operations on TaskEnvironmentModel objects,
 * with no list queries; every method declares a checked Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.TaskEnvironmentModel;

public interface ITaskEnvironmentModelDAO {
    public TaskEnvironmentModel getById(String id) throws Exception;
    /**
     * Yields one TaskEnvironmentModel for a goal id, which is a String here.
     */
    public TaskEnvironmentModel getByGoalId(String goalId) throws Exception;
    public void save(TaskEnvironmentModel taskEnvironmentModel) throws Exception;
    public void saveOrUpdate(TaskEnvironmentModel taskEnvironmentModel) throws Exception;
    public void delete(TaskEnvironmentModel taskEnvironmentModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
