/*
 * Reads process definitions and process instances from the workflow services. getProcessDefName
 * splits the definition list into a fixed 1000 by 2 table. getProInsList turns a model and
 * definition name into their numeric ids and asks a process monitor for the matching instances,
 * recording any failure in errorMessage instead of throwing it.
 */
package com.garridex.frame;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.io.IOException;
import java.util.Enumeration;

public class ViewProcessListBean {
  /**
   * Reused across calls and never cleared, so rows past the current list can keep values from an
   * earlier, longer list.
   */
  private String[][] processDefName = new String[1000][2];
  private String errorMessage = "";

  /**
   * Each entry is split at its first and last "|": text before the first goes to column 0, text
   * between them to column 1, e.g. "a|b|c" gives {"a", "b"}. An entry without "|" throws
   * StringIndexOutOfBoundsException, and more than 1000 entries throw
   * ArrayIndexOutOfBoundsException.
   */
  public String[][] getProcessDefName() throws PDSException {
    PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
    Enumeration list = proExAccess.listProcess(1);
    int i = 0, j = 0;
    while (list.hasMoreElements()) {
      String tempString = list.nextElement().toString();
      processDefName[i][j++] = tempString.substring(0, tempString.indexOf("|"));
      processDefName[i][j] = tempString.substring(tempString.indexOf("|") + 1, tempString.lastIndexOf("|"));
      i++;
      j = 0;
    }
    return processDefName;
  }

  public Object[][] getProInsList(String modelName, String processDefName) {
    String modelId = "";
    String processDefId = "";
    String condition = "";
    Object[][] proInsList = null;
    try {
      PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
      PDSProcessFileInfo id = proExAccess.getProcessInfo(modelName, processDefName);
      modelId = String.valueOf(id.getModelID());
      processDefId = String.valueOf(id.getProcessID());
      // Ids 3 and 12, for example, give the condition "modelId=3 and processDefId=12".
      condition = "modelId=" + modelId;
      condition += " and processDefId=" + processDefId;

      ReadServletConfig rsc = new ReadServletConfig();
      // The monitor endpoint is read with section "Monitor" and key "EnactmentAPI".
      String enactmentAPI = rsc.getProperty("Monitor", "EnactmentAPI");
      ProcessMonitor p = MonitorConnection.getProcessMonitor(enactmentAPI);
      proInsList = p.getProcessInsList(condition, null, null);
    } catch (IOException e) {
      errorMessage = I18NTools.getString("com.garridex.frame", "I18N." +
                                                                 16) +
                     e;
    } catch (OperateException e) {
      errorMessage = I18NTools.getString("com.garridex.frame", "I18N." +
                                                                 18) +
                     e;
    } catch (PDSException e) {
      errorMessage = I18NTools.getString("com.garridex.frame", "I18N." +
                                                                 19) +
                     e;
    } catch (Exception e) {
      errorMessage = I18NTools.getString("com.garridex.frame", "I18N." +
                                                                 20) +
                     e;
    }
    return proInsList;
  }
}
