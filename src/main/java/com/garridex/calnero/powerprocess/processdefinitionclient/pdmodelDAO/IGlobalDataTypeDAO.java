/*
 * Declares lookup, save and delete operations on GlobalDataType objects, with single-object lookup
 * by a long id, ArrayList results for name queries and full listings, and a checked Exception on
 * every method.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GlobalDataType;

import java.util.ArrayList;

public interface IGlobalDataTypeDAO {
    public GlobalDataType getById(long id) throws Exception;
    public ArrayList<GlobalDataType> getByName(String name) throws Exception;
    public ArrayList<GlobalDataType> getAllItem() throws Exception;
    public void save(GlobalDataType globalDataType) throws Exception;
    public void saveOrUpdate(GlobalDataType globalDataType) throws Exception;
    public void delete(GlobalDataType globalDataType) throws Exception;
    public void deleteAllItem() throws Exception;
}
