/*
 * Declares lookup, save and delete operations on ModelGlobalData objects; besides id and name,
 * entries can be queried by data type, model header, process or goal id, each yielding an
 * ArrayList, and every method declares a checked Exception that callers must handle.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelGlobalData;

import java.util.ArrayList;

public interface IModelGlobalDataDAO {
    public ModelGlobalData getById(long id) throws Exception;
    public ArrayList<ModelGlobalData> getByName(String name) throws Exception;
    /**
     * This filter and the next three each take an int id, while getById takes a long.
     */
    public ArrayList<ModelGlobalData> getByDataTypeId(int dataTypeId) throws Exception;
    public ArrayList<ModelGlobalData> getByModelHeaderId(int modelHeaderId) throws Exception;
    public ArrayList<ModelGlobalData> getByProcessId(int processId) throws Exception;
    public ArrayList<ModelGlobalData> getByGoalId(int goalId) throws Exception;
    public ArrayList<ModelGlobalData> getAllItem() throws Exception;
    public void save(ModelGlobalData modelGlobalData) throws Exception;
    public void saveOrUpdate(ModelGlobalData modelGlobalData) throws Exception;
    public void delete(ModelGlobalData modelGlobalData) throws Exception;
    public void deleteAllItem() throws Exception;
}
