/*
 * Declares lookup by a long id plus save and delete operations on NoteModel objects, with no list
 * queries; every method declares a checked Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.NoteModel;

public interface INoteModelDAO {
    public NoteModel getById(long id) throws Exception;
    public void save(NoteModel ntModel) throws Exception;
    public void saveOrUpdate(NoteModel ntModel) throws Exception;
    public void delete(NoteModel ntModel) throws Exception;
    public void deleteAllItem() throws Exception;
}
