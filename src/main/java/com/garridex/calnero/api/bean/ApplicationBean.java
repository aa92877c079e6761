/*
 * Gives callers application registration and lookup by forwarding each request to the remote
 * ProcessMonitor from the shared RMIManager. Every method fetches the monitor again, passes its
 * arguments through unchanged and returns the monitor's result. The layout of the string arrays
 * and the meaning of the condition string are therefore set by the monitor, not here. DBException
 * and other exceptions reach the caller exactly as thrown. The bean keeps no application data
 * between calls.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * calnero DOT API
 */
public class ApplicationBean {
  /**
   * Set only by setRmiUrl, which takes the database connection the shared manager currently
   * provides.
   */
  private RmiConnection rmiConnection = null;
private RMIManager rmiManager = RMIManager.getInstance();
  public void setRmiUrl(String dbRmiUrl) throws OperateException {
    rmiConnection =rmiManager.getDbRmiConnection();
  }

  /**
   * getApplicationDataList
   *
   * @param condition String
   * @return String[][]
   */
  public String[][] getApplicationDataList(String condition) throws DBException,Exception{
    // Returns the two-dimensional array exactly as the monitor built it for the condition, with no
    // filtering or copying here.
    String[][] dotSum2;
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      dotSum2=pm.getApplicationDataList(condition);
      return dotSum2;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }

  }

  /**
   * getApplicationData
   *
   * @param appId String
   * @return String[]
   */
  public String[] getApplicationData(String appId) throws  DBException,Exception{
    // Looks up a single application by its id string and returns the monitor's one-dimensional
    // array unchanged.
    String[] dotSum2;
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      dotSum2=pm.getApplicationData(appId);
      return dotSum2;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   * registerApp
   *
   * @param appData String[]
   */
  public void registerApp(String[] appData ) throws DBException,Exception{
    // Registering or modifying an application, and registering or modifying its parameters, each
    // pass one string array whose field order the monitor defines.
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.registerApp(appData);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }

  }

  /**
   *
   * @param paramData String[]
   */
  public void registerAppParameters(String[] paramData) throws DBException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.registerAppParameters(paramData);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param paramData String[]
   */
  public void modifyAppParameters(String[] paramData) throws DBException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.modifyAppParameters(paramData);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param appId String
   */
  public void deleteApp(String appId) throws DBException,Exception{
    // Deletion is keyed by the application id string; parameters are removed separately through
    // deleteAppParameters, which takes both ids.
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.deleteApp(appId);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param appId String
   * @param avarId String
   */
  public void deleteAppParameters(String appId,String avarId) throws DBException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.deleteAppParameters(appId,avarId);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }

  }

  /**
   *
   * @param appData String[]
   */
  public void modifyApp(String[] appData) throws DBException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.modifyApp(appData);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }

  }

  /**
   *
   * @param appId String
   * @return String[][]
   */
  public String[][] getAppParametersDataList(String appId) throws DBException,Exception{
    // Lists the parameters registered for one application id, in the form the monitor returns
    // them.
    String[][] dotList;
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      dotList=pm.getAppParametersDataList(appId);
      return dotList;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

}
