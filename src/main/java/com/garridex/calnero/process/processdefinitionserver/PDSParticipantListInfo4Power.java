package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

/**
 * Has the same behaviour as PDSParticipantListInfo, but canRemove checks against the powerprocess
 * activity and workflow models.
 */
public class PDSParticipantListInfo4Power extends PDSReturnObject {
  private static final long serialVersionUID = 511974011442568970L;

    private ArrayList participantList;

    public PDSParticipantListInfo4Power() {
        participantList = new ArrayList();

        // The cursor starts at -1 so that the first nextObject() call returns element 0.
        this.currentPosition = ( -1);
        this.newPosition = 0;
    }

    public boolean hasMoreObjects() {
        return super.hasMoreObjects();
    }

    /**
     * currentPosition indexes the list while newPosition is compared against maxPosition by the
     * base class; both must move together.
     */
    public Object nextObject() {

        this.newPosition++;
        this.currentPosition++;

        return participantList.get(this.currentPosition);
    }

    public boolean isSuccess() {
        return true;
    }

    /**
     * Replace the participant list with the given participants.
     *
     * @param partList
     */
    public void setParticipantList(PDSParticipantInfo[] partList) {
        // Clearing first means null or an empty array gives an empty list with maxPosition 0.
        participantList.clear();
        if (partList != null) {
            maxPosition = partList.length;

            for (int i = 0; i < partList.length; i++) {
                participantList.add(partList[i]);
            }
        } else {
            maxPosition = 0;
        }
    }

    /**
     * Get a participant by his ID.
     * @param id
     * @return PDSParticipantInfo
     */
    public PDSParticipantInfo getParticipantById(int id) {
        // Returns the first entry with a matching ID, or null when there is none.
        for (int i = 0; i < participantList.size(); i++) {
            PDSParticipantInfo pInfo = (PDSParticipantInfo) participantList.get(i);
            if (pInfo.getParticipantID() == id) {
                return pInfo;
            }
        }

        return null;
    }

    /**
     * Add a participant to the information cloumus.
     *
     * @param pInfo participant information
     */
    public void addParticipant(PDSParticipantInfo pInfo) {
        //in this participant information cloumus,have been
        //a participant,throw it.
        participantList.remove(pInfo);
        participantList.add(pInfo);

        // currentPosition is not reset here, so use positionReset() before iterating again.
        maxPosition = participantList.size();
        newPosition = 0;

    }

    /**
     * Remove a participant from the information cloumns.
     * @param pInfo -PDSParticipantInfo
     */
    public void removeParticiPant(PDSParticipantInfo pInfo) throws Exception {
        participantList.remove(pInfo);

        maxPosition = participantList.size();
        newPosition = 0;
    }

    /**
     * Is this participant can be removed,
     * must add judgement to every participate in the workflow process model.
     *
     * @param wfpm a workflow process model
     * @param pInfo a participate in the process
     * @return false if any activity of the model uses the participant
     */
    public boolean canRemove(WorkflowProcessModel wfpm, PDSParticipantInfo pInfo) {
        ArrayList al = wfpm.getAllActivitys();
        int pId = pInfo.getParticipantID();
        for (int i = 0; i < al.size(); i++) {
            // The match is by participant ID only; one activity using it is enough to refuse
            // removal.
            ActivityModel actModel = (ActivityModel) al.get(i);
            if (actModel.getParticipant() == pId) {
                return false;
            }
        }

        return true;
    }

    /**
     * Reset the position information,to
     * make the all participants list can be read again.
     */
    public void positionReset() {
        // Restarts the read at index 0 and takes the current list size as the new bound.
        this.currentPosition = ( -1);
        this.newPosition = 0;
        this.maxPosition = participantList.size();
    }

}
