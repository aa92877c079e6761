package com.garridex.calnero.api.web;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

/**
 * Process Monitor Parse Tools
 */
public class ParseTool {

  /**
   * ProessMonitor URL
   */
  public String monitorRmiUrl = "";
  
  /**
   * Constructor
   *
   * @param monitorRmiUrl ProessMonitor URL
   */
  public ParseTool(String monitorRmiUrl) {
    this.monitorRmiUrl = monitorRmiUrl;
  }
  /**
   * create parameter parse tool
   *
   * @param monitorRmiUrl ProessMonitor URL
   * @return processed parameter parse tool
   */
  public static ParseTool getInstance(String monitorRmiUrl) {
    return new ParseTool(monitorRmiUrl);
  }

  /**
   * parse performer when performer input type is participant id
   *
   * @param participantId participant id
   * @return  process participant or role id and ruletype in
   *        {id, ruletype} format
   */
  public int[] parsePerformer(int participantId) throws OperateException,Exception {
    int result[] = null;
    try {
      ProcessMonitor pm = MonitorConnection.getProcessMonitor(monitorRmiUrl);
      result = pm.parsePerformer(participantId);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
    return result;
  }

  /**
   * parse performer by id and performer type
   *
   * @param id performer id
   * @param type type of performer
   * @return  process participant or role id and ruletype in
   *        {id, ruletype} format
   */
  public int[] parsePerformer(String id, int type) throws OperateException,Exception {
    int result[] = null;
    try {
      ProcessMonitor pm = MonitorConnection.getProcessMonitor(monitorRmiUrl);
      result = pm.parsePerformer(id, type);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
    return result;
  }

}
