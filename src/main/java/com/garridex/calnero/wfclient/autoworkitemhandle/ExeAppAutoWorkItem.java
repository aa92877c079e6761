/*
 * Runs an external program for an automatic work item and then tells the enactment service that
 * the item is complete. doApp joins the inherited appPath with the argument string, starts the
 * process with Runtime.exec, and after a successful launch parses the item ID and passes it to
 * doRemoteIntefaceCompleteAutoWorkItem. That method gets the service address from
 * readEnactmentAPI, obtains a ProcessMonitor for it and calls completeWorkItem. A failed launch
 * returns before any completion call.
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
 * <p>Title: workflow engine</p>
 *
 * <p>Description: content .i.e.run exe applications
 *
 */
public class ExeAppAutoWorkItem extends AppHandle{
  /**
   * Kept as text and parsed to an int only after the program has been launched.
   */
  private String workitemID;
  private String appArgStr;

  public ExeAppAutoWorkItem(String workitemID,String appPath,String appArg) {
    this.workitemID = workitemID;
    this.appPath = appPath;
    this.appArgStr = appArg;
  }

  protected Boolean ifHaveThisApp(){
    return null;
  }

  protected boolean ifHaveParam(){
    return false;
  }

  protected Object[] readInputParam(){
    return null;
  }

  @Override
  public void doApp() {
    try {
      // No separator is inserted, so appArgStr must carry its own leading space: appPath
      // "tool.exe" with appArgStr " in.txt" gives "tool.exe in.txt", which exec splits on
      // whitespace into program and argument.
      String appStr = (appPath+appArgStr).trim();
           System.out.println("appStr="+appStr);

      String[] envp = null;
      // A null environment makes the child inherit this process's environment. exec returns once
      // the process has started, so the item is completed without waiting for the program to end.
      Runtime.getRuntime().exec(appStr,envp);
    }
    catch (IOException ex) {
      System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.28")+
                         ".exe"+I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.29")+appPath+
                         I18NTools.getString("com.garridex.calnero.wfclient.autoworkitemhandle","I18N.30"));
      return;
    }

    // A non-numeric workitemID throws NumberFormatException here. It is not caught, so the item is
    // never completed.
    int workitem_ID = Integer.parseInt(workitemID);
    doRemoteIntefaceCompleteAutoWorkItem(workitem_ID);
  }


  /**
   * Not implemented; always returns null.
   * @param argStr String
   * @return String[]
   */
  public String[] argTrans(String argStr){
    String[] arg = null;

    return arg;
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
    }catch(Exception e){}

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
      // No data array is passed with the completion. Any failure below is only printed, so the
      // caller of doApp cannot tell whether the service recorded it.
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
