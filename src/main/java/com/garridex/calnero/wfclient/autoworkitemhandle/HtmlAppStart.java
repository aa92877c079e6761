/*
 * Starts a command line for a work item handled through an HTML client and then reports that work
 * item complete to the enactment service. doApp launches the trimmed appPath plus argument string,
 * prints a notice and hands the parsed ID to doRemoteIntefaceCompleteAutoWorkItem. That method
 * resolves the service address from the servlet configuration and calls completeWorkItem on the
 * ProcessMonitor it obtains.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.io.IOException;
import java.rmi.RemoteException;

/**
 *
 * <p>Title: Workflow engine</p>
 *
 * <p>Description: .For handling the auto workitem which involve a html client </p>
 *
 */
public class HtmlAppStart extends AppHandle{
  private String workitemID;
  private String appArgStr;
  public HtmlAppStart(String workitemID,String appPath,String appArgStr) {
    this.workitemID = workitemID;
    this.appPath = appPath;
    this.appArgStr = appArgStr;
  }

  @Override
  public void doApp() {
    try {
      String appStr = (appPath+appArgStr).trim();
      // Runtime.exec does not wait for the started program, so completion is sent as soon as the
      // launch succeeds. An IOException here returns before any completion call.
      Runtime.getRuntime().exec(appStr);
    }
    catch (IOException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.28")+
                         ".exe"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.31"));
      return;
    }

    // A non-numeric workitemID throws NumberFormatException, which is not caught and leaves the
    // item uncompleted.
    int workitem_ID = Integer.parseInt(workitemID);
    System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.32"));
    doRemoteIntefaceCompleteAutoWorkItem(workitem_ID);
  }


  /**
   * read the Enactment Service's path used by the client.
   * @return String
   */
  public String readEnactmentAPI(){
    String enactmentAPI="";
    try{
      new  ReadServletConfig();
      enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI" );

    }catch(Exception e){
      // The error is printed and the empty default is returned, so the monitor lookup receives an
      // empty address.
      System.out.println("HtmlAppStart"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.14")+e.getMessage());
    }

    return enactmentAPI;
  }


  /**
   * do the Remote Inteface Complete Auto WorkItem.
   */
  public synchronized void doRemoteIntefaceCompleteAutoWorkItem(int workitemID){
    String enactmentAPI = readEnactmentAPI();
    try {
      ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
      if (pm==null){
        System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.19"));
        return;
      }
      // Completion carries no data array. Failures below are printed and not rethrown, so doApp's
      // caller cannot tell whether the service recorded the completion.
      pm.completeWorkItem(workitemID,(Object[][])null);
    }
    catch (RemoteException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.20")+
                         ex.toString());
    }
    catch (OperateException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.21")+
                         ex.toString());
    }
    catch (Exception ex) {
      System.out.println(ex.toString());
    }
  }

}
