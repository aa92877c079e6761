/*
 * Periodic sweep, as a TimerTask, that aborts process instances stuck in
 * ProcessConstant.INITIALIZATION for longer than a configured number of minutes. run scans the
 * shared ProcessInsList singleton by index and gathers matching instances into an array. It then
 * aborts each gathered instance through a new ProcessControl in a second pass over that array. The
 * wait time is read from PropertyService on first need and cached in waitTime.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessControl;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.util.PropertyService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimerTask;

public class ProcessCollectTask
    extends TimerTask {
  /**
   * Minutes; -1 means not yet loaded from "processwaittime", and once loaded the value is kept for
   * the life of this instance.
   */
  private int waitTime = -1;

  public ProcessCollectTask() {
  }

  /**
   * Aborts process instances still in the initialization state whose creation
   * time is older than the configured "processwaittime" (in minutes).
   */
  public void run() {
    int tempCount = 0;
    ProcessInsList tempProcessList = ProcessInsList.getInstance();
    // Sized to the current count; matches fill it from index 0, so unused trailing slots stay
    // null.
    ProcessIns[] tempArray = new ProcessIns[tempProcessList.getProcessCount()];
    for (int i = 0; i < tempProcessList.getProcessCount(); i++) {

      ProcessIns obj = tempProcessList.getProcessIns(i);
      if (obj.getState() == ProcessConstant.INITIALIZATION) {
        String createtime = obj.getCreatedTime();

        if (createtime != null && createtime.length() != 0) {
          Calendar cal = Calendar.getInstance();
          // If the property is missing or not an integer, this instance is skipped and the load is
          // tried again for the next initializing instance.
          if (waitTime < 0) {
            try {
              Integer wt = Integer.parseInt(PropertyService.getPropertyService().getProperty(
                  "processwaittime"));
              waitTime = wt.intValue();
            }
            catch (Exception ex) {
              ex.printStackTrace();
              continue;
            }
          }
          // Cutoff is now minus waitTime minutes, e.g. waitTime 30 at 10:00:00 gives 09:30:00 the
          // same day, formatted below in the same pattern as the creation time.
          cal.add(Calendar.MINUTE, -waitTime);
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          String nowTime = dateFormat.format(cal.getTime());
          // A plain string comparison orders by time only because both strings share the
          // fixed-width yyyy-MM-dd HH:mm:ss layout; a creation time of 09:15:00 sorts before
          // 09:30:00 and is collected.
          int compare = createtime.compareTo(nowTime);
          if (compare < 0) {
            tempArray[tempCount] = obj;
            tempCount++;
          }
        }
      }
    }

    for (int i = 0; i < tempArray.length; i++) {
      if (tempArray[i] == null) {
        // The first null slot marks the end of the collected entries.
        break;
      }
      // Each abort has its own try, so one failure does not stop the rest.
      try {
        ProcessControl pc = new ProcessControl(tempArray[i]);
        pc.abort();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }

  }

  /**
   * Runs a single sweep directly, without a timer.
   */
  public static void main(String[] args) {
    ProcessCollectTask tempTask = new ProcessCollectTask();
    tempTask.run();
  }
}
