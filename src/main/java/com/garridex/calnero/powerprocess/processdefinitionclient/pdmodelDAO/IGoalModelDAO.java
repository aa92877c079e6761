/*
 * Declares lookup, save and delete operations on GoalModel objects but has no full-listing query;
 * getById yields one object, getByName an ArrayList, and every method declares a checked
 * Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GoalModel;

import java.util.ArrayList;

public interface IGoalModelDAO {
    public GoalModel getById(long id) throws Exception;
    public ArrayList<GoalModel> getByName(String name) throws Exception;
    public void save(GoalModel goalModel) throws Exception;
    public void saveOrUpdate(GoalModel goalModel) throws Exception;
    public void delete(GoalModel goalModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
