/*
 * Declares lookup by a long id or by name, plus save and delete operations, on VirtualGroupModel
 * objects; name queries yield an ArrayList, and every method declares a checked Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.VirtualGroupModel;

import java.util.ArrayList;

public interface IVirtualGroupModelDAO {
    public VirtualGroupModel getById(long id) throws Exception;
    public ArrayList<VirtualGroupModel> getByName(String name) throws Exception;
    public void save(VirtualGroupModel vmModel) throws Exception;
    public void saveOrUpdate(VirtualGroupModel vmModel) throws Exception;
    public void delete(VirtualGroupModel vmModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
