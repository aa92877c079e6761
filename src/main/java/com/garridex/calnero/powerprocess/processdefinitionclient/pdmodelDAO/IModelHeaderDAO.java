/*
 * Declares lookup, save and delete operations on ModelHeader objects; every method declares a
 * checked Exception that callers must catch or rethrow.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;

import java.util.ArrayList;

public interface IModelHeaderDAO {
    public ModelHeader getById(long id) throws Exception;
    public ArrayList<ModelHeader> getByName(String name) throws Exception;
    /**
     * Yields a single ModelHeader for a process id rather than a list, unlike the name query
     * above.
     */
    public ModelHeader getByProcessId(int processId) throws Exception;
    public void save(ModelHeader modelHeader) throws Exception;
    public void saveOrUpdate(ModelHeader modelHeader) throws Exception;
    public void delete(ModelHeader modelHeader) throws Exception;
    public void deleteAllItem() throws Exception;
}
