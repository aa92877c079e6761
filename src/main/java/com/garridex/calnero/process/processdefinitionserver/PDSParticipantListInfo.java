package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.process.processdefinitionclient.pdmodel.ActivityModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;

/**
 * This class transfer the information of  all participants list from the server
 * end to the workflow designer.
 */

public class PDSParticipantListInfo extends PDSReturnObject {
    private static final long serialVersionUID = 511974011442568970L;

    private ArrayList participantList;

    public PDSParticipantListInfo() {
        participantList = new ArrayList();

        // The cursor starts one before the first element, so the first nextObject() call moves it
        // to index 0.
        this.currentPosition = ( -1);
        this.newPosition = 0;
    }

    public boolean hasMoreObjects() {
        return super.hasMoreObjects();
    }

    /**
     * Both positions advance together; currentPosition indexes the list, while newPosition is what
     * the base class compares against maxPosition.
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
        // The old entries are dropped first, so a call with null or an empty array leaves the list
        // empty with maxPosition 0.
        participantList.clear();
        if (partList != null) {
            // maxPosition is the element count, so three participants give indexes 0 to 2 for
            // nextObject().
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
        // Linear search by ID; the first match wins if two entries share an ID, and null is
        // returned when none matches.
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

        // Adding resets newPosition but leaves currentPosition as it was, so call positionReset()
        // before reading the list again.
        maxPosition = participantList.size();
        newPosition = 0;

    }

    /**
     * Remove a participant from the information cloumns.
     * @param pInfo -PDSParticipantInfo
     */
    public void removeParticiPant(PDSParticipantInfo pInfo) throws Exception {
        // Removing an entry that is not present leaves the list unchanged, but the positions are
        // still recomputed.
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
        // Participants are compared by ID only, so any activity holding the same ID blocks
        // removal.
        for (int i = 0; i < al.size(); i++) {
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
        // All three positions are reset together so that the next read starts again at index 0
        // over the current list.
        this.currentPosition = ( -1);
        this.newPosition = 0;
        this.maxPosition = participantList.size();
    }
}
