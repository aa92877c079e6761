/*
 * Declares lookup, save and delete operations on Participant objects; every method declares a
 * checked Exception that callers must handle.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant;

import java.util.ArrayList;

public interface IParticipantDAO {
    /**
     * The id is an int here, while IActionModelDAO and similar interfaces take a long.
     */
    public Participant getById(int id) throws Exception;
    /**
     * The process id is passed as a String.
     */
    public ArrayList<Participant> getByProcId(String procId) throws Exception;
    public ArrayList<Participant> getByName(String name) throws Exception;
    public void save(Participant participant) throws Exception;
    public void saveOrUpdate(Participant participant) throws Exception;
    public void delete(Participant participant) throws Exception;
    public void deleteAllItem() throws Exception;
}
