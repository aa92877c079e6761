/*
 * Declares lookup, save and delete operations on ScenarioModel objects; every method declares a
 * checked Exception that callers must handle.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ScenarioModel;

import java.util.ArrayList;

public interface IScenarioModelDAO {
    /**
     * The id is a String here, not a number as in most sibling lookups.
     */
    public ScenarioModel getById(String Id) throws Exception;
    public ArrayList<ScenarioModel> getByName(String name) throws Exception;
    public void save(ScenarioModel scenarioModel) throws Exception;
    public void saveOrUpdate(ScenarioModel scenarioModel) throws Exception;
    public void delete(ScenarioModel scenarioModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
