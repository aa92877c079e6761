/*
 * Declares lookup, save and delete operations on EventModel objects; getById yields one object,
 * while the name, type and full-listing queries yield an ArrayList, and every method declares a
 * checked Exception that callers must handle.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.EventModel;

import java.util.ArrayList;

public interface IEventModelDAO {
    public EventModel getById(long id) throws Exception;
    public ArrayList<EventModel> getByName(String name) throws Exception;
    public ArrayList<EventModel> getByType(int type) throws Exception;
    public ArrayList<EventModel> getAllItem() throws Exception;
    public void save(EventModel eventModel) throws Exception;
    public void saveOrUpdate(EventModel eventModel) throws Exception;
    public void delete(EventModel eventModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
