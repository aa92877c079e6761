/*
 * Answers a query for the process definitions held by the enactment service. It gets the process
 * monitor named by the Wfclient EnactmentAPI setting, asks it for the definitions for the
 * MessageId parameter, and puts them on the response as one single-object result.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

public class GetPdsOnServer extends PDSBaseQueryProcessing {
  
  
  protected void queryProcessing(HttpRequest request, HttpResponse response) {
    // The message ID comes from the inherited getParamString, not from the request argument.
    String messageId = getParamString("MessageId");
    try {
          ReadServletConfig readConf = new ReadServletConfig();
          
          String enactmentAPI =(new ReadServletConfig()).getProperty("Wfclient",
              "EnactmentAPI");
          ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
          
          ProcessDefRep[] defs = pm.getPdsOnserver(messageId);
          response.setTheObject(new DeaultPDSResult(defs));
    }catch(Exception ex){
      // Any failure is only printed, so setTheObject is not called and the response gets no result
      // from this method.
      ex.printStackTrace();
    }
  }
}
