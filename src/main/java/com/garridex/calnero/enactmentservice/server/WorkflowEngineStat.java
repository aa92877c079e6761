/*
 * EngineListener that counts engine events: each notify method adds one to its counter, and the
 * matching getter returns the total since construction.
 */
package com.garridex.calnero.enactmentservice.server;

public class WorkflowEngineStat implements EngineListener {

  private EngineListener mListener = null;

  /**
   * Counters start at zero, and no method resets or decreases them.
   */
  private int miProcessDef = 0;

  private int miProcessIns = 0;

  private int miProcessFinished = 0;

  public WorkflowEngineStat() {

  }

  public void notifyProcessDefLoaded() {
    miProcessDef++;
  }

  public void notifyProcessInsLoaded() {
    miProcessIns++;
  }

  public void notifyProcessFinished() {
    miProcessFinished++;
  }

  public int getProcessDefCnt() {
    return miProcessDef;
  }

  public int getProcessInsCnt() {
    return miProcessIns;
  }

  public int getProcessFinishedCnt() {
    return miProcessFinished;
  }

}
