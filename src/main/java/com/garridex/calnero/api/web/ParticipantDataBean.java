package com.garridex.calnero.api.web;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParticipantDataBean implements Serializable {
  /**
   * A boolean value indicats whether the user manually specify the particiapant
   * ids.
   */
  private boolean manualSelParticipant = false;

  /**
   * The participant ids.
   */
  private List participant = new ArrayList();

  private List participantDataName = new ArrayList();

  /**
   * The index indicats which element to be modified.
   */
  private int curIndex = 0;

  /**
   * Get whether the value of particiapntIds is manually sepcified.
   */
  public boolean getManualSelParticipant() {
    return manualSelParticipant;
  }

  /**
   * Set whether the value of particiapntIds is manually sepcified.
   * @param trueOrFalse if the value of particiapntIds is manually sepcified.
   */
  public void setManualSelParticipant(boolean trueOrFalse) {
    this.manualSelParticipant = trueOrFalse;
    // Cleared together to stay aligned; curIndex is not reset.
    participant.clear();
    participantDataName.clear();
  }

  /**
   * Get the value of participant ids.
   */
  public List getParticipant() {
    return this.participant;
  }

  /**
   * Set the particpant id.
   * @param participant the participant id
   */
  public void setParticipant(String participant) {
    // Writes at the index picked by the last setParticipantDataName call, so set the alias first;
    // on empty lists this throws IndexOutOfBoundsException.
    this.participant.set(curIndex, participant);
  }

  /**
   * Get the alias of the participant.
   */
  public List getParticipantDataName() {
    return participantDataName;
  }

  /**
   * Set the alias of the participant.
   * @param dataName the participant alias
   */
  public void setParticipantDataName(String dataName) {
    if (dataName == null) {
      return;
    }
    // Trimmed match, so " a" reuses the slot of "a".
    for (int i = 0; i < participantDataName.size(); i++) {
      String temp = participantDataName.get(i).toString().trim();
      if (temp.equals(dataName.trim())) {
        curIndex = i;
        return;
      }
    }
    // A new alias takes the next index and an empty id placeholder, keeping both lists equal
    // length.
    curIndex = participantDataName.size();
    this.participantDataName.add(dataName);
    this.participant.add("");
  }
}
