/*
 * Declares lookup, save and delete operations on Participant_PDC objects, with the same method set
 * as IParticipantDAO but typed to Participant_PDC; every method declares a checked Exception.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAO;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.Participant_PDC;

import java.util.ArrayList;

public interface IParticipantDAO_PDC {
     /**
      * As in IParticipantDAO, the id is an int and the process id below is a String.
      */
     public Participant_PDC getById(int id) throws Exception;
     public ArrayList<Participant_PDC> getByProcId(String procId) throws Exception;
     public ArrayList<Participant_PDC> getByName(String name) throws Exception;
    public void save(Participant_PDC participant) throws Exception;
    public void saveOrUpdate(Participant_PDC participantPDC) throws Exception;
    public void delete(Participant_PDC participant) throws Exception;
    public void deleteAllItem() throws Exception;
}
