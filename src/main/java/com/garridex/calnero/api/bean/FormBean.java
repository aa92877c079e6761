/*
 * Forwards form lookup, registration, modification and deletion to the remote ProcessMonitor,
 * taken from the shared RMIManager on each call. Results and exceptions pass through unchanged, so
 * the monitor fixes the shape of the returned arrays. The bean keeps no form data between calls.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * calnero DOT API
 */
public class FormBean {
  /**
   * Set only by setRmiUrl from the database connection the manager currently provides.
   */
  private RmiConnection rmiConnection = null;
  private RMIManager rmiManager = RMIManager.getInstance();

  public void setRmiUrl(String dbRmiUrl) throws DBException{
    rmiConnection=rmiManager.getDbRmiConnection();
  }

  /**
   * getFormData
   *
   * @param formId String
   * @return String[]
   */
  public String[] getFormData(String formId) throws DBException,Exception{
    // getFormData returns a one-dimensional array for a single form id, and getFormDataList
    // returns a two-dimensional array for a condition string; both come back exactly as the
    // monitor built them.
    String[] dotSum2;
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      dotSum2=pm.getFormData(formId);
      return dotSum2;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   * getFormDataList
   *
   * @param condition String
   * @return String[][]
   */
  public String[][] getFormDataList(String condition) throws DBException,Exception{
    String[][] dotSum2;
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      dotSum2=pm.getFormDataList(condition);
      return dotSum2;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param formData String[]
   */
  public void registerForm(String[] formData) throws DBException,Exception{
    // Registering and modifying each take the whole form record as one string array in the order
    // the monitor expects.
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.registerForm(formData)   ;
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param formId String
   */
  public void deleteForm(String formId) throws DBException,Exception{
    // Removes a form by its id string; any failure is rethrown to the caller.
    try {
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.deleteForm(formId);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   *
   * @param formData String[]
   */
  public void modifyForm(String[] formData) throws DBException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.modifyForm(formData);
    }catch(DBException dote){
      throw dote;
    }catch (Exception ex){
      throw ex;
    }

  }
}
