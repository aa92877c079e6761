/*
 * Runs a Java class named by appPath as an automatic work item and completes the item only if that
 * class reports it has finished. doApp loads the class by name, creates it through its no-argument
 * constructor, treats it as an AppFather, calls doing with the argument array and then checks
 * ifAppFinished. When that check is true, doRemoteIntefaceCompleteAutoWorkItem reads the trimmed
 * service address and calls completeWorkItem on the ProcessMonitor it obtains.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;

import java.rmi.RemoteException;

/**
 *
 * <p>Title: WorkFlow engine</p>
 *
 * <p>Description: .Content Java application with the main args.This application will be just a start to call
 * the AppFather class.And let the class of AppFather to do the real things.</p>
 *
 */
public class JavaAppAutoWorkItem extends AppHandle{
  public String workitemID;
  private String[] appArgArray;

  public JavaAppAutoWorkItem(String workitemID,String appPath,String[] appArgArray) {
    this.workitemID = workitemID;
    this.appPath = appPath;

    this.appArgArray=appArgArray;
  }

  @Override
  public void doApp() {
    if (appArgArray!=null){
    }
    try {
      // appPath here is a fully qualified class name, not a file path. The class needs an
      // accessible no-argument constructor, and a class that does not implement AppFather fails
      // the cast with an uncaught ClassCastException.
      Class runApp =Class.forName(this.appPath.trim());
      AppFather p = (AppFather)runApp.newInstance();

      // doing runs on this thread and must return before the check below. MailLicense, for
      // example, sets its flag inside doing, so its item is completed right after.
      p.doing(appArgArray);
      // If the flag is still false, the item is left open and nothing is reported.
      if (p.ifAppFinished()){
        int workitem_ID = Integer.parseInt(workitemID);
        doRemoteIntefaceCompleteAutoWorkItem(workitem_ID);
      }

    }
    catch (ClassNotFoundException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.33"));
    }
    catch (IllegalAccessException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.34"));
    }
    catch (InstantiationException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.35"));
    }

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
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.36")+e.getMessage());
    }

    // Trimming removes whitespace around the configured address before it is used for the monitor
    // lookup.
    return enactmentAPI.trim();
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
      pm.completeWorkItem(workitemID,(Object[][])null);
    }
    catch (RemoteException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.20")+
                         ex.getMessage());
    }
    catch (OperateException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.21")+
                         ex.getMessage());
    }
    catch (Exception ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.37")+"api"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.38")+ex.getMessage());
    }
  }


}
