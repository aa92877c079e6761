/*
 * Ends a running process instance through a process monitor found from the
 * "Wfclient"/"EnactmentAPI" servlet setting, and returns "success", or "error5" after printing any
 * exception.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class TerminateProcessInstanceBean {
  protected int processInsId;

  private int getProcessInstanceID() {
    return processInsId;
  }

  public TerminateProcessInstanceBean() {}

  public String doTerminateProcessInstance(int processInsId,
                                           String operatorStr) {
    ProcessMonitor p;
    try {

      ReadServletConfig config = new ReadServletConfig();
      String enactmentAPI = config.getProperty("Wfclient", "EnactmentAPI");
      p = MonitorConnection.getProcessMonitor(enactmentAPI);
      p.terminateProcess(processInsId, operatorStr);

      return "success";
    }
    catch (Exception e5) {
      String err5 = e5.toString();
      System.out.println(err5);
    }
    return "error5";
  }

}
