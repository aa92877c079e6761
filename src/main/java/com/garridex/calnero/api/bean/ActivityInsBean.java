/*
 * Represents one activity instance. init loads its row from t_activity_ins, joined to
 * t_activity_def for the activity name, and the other methods ask the remote ProcessMonitor to act
 * on that instance. Among the setters only setActivityInsId is public, so a caller sets that id,
 * calls init and then uses the operations. reStart reads processInsId and activityDefId, and
 * previous and retake read processInsId, so these depend on init having found the row. Each
 * operation fetches the monitor from the shared RMIManager on every call; where the monitor
 * returns a ReturnMessage, the text from receiveByWO is passed back.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;

import java.rmi.RemoteException;

/**
 * calnero DOT API
 */
public class ActivityInsBean {
  private int activityInsId;
  private int processInsId;
  private int activityDefId;
  private int processDefId;
  private int mId;
  private String name;
  private String startTime;
  private String endTime;
  private String state;
  /**
   * Taken from the singleton once per bean; the monitor and database connections are requested
   * from it per call.
   */
  private RMIManager rmiManager = RMIManager.getInstance();

  public void init() throws DBException{
    // A zero or negative id skips the query and leaves every field at its default.
    if (activityInsId > 0) {
      // The join supplies name from the definition table, and the id is appended as an int. Result
      // indexes follow the select list; for example, index 8 is state.
      String sql="select a.activity_ins_id,a.process_ins_id,a.activity_def_id,a.process_def_id,a.m_id,b.name,a.start_time,a.end_time,a.state from  t_activity_ins a,t_activity_def b where a.activity_def_id = b.activity_def_id and activity_ins_id="+activityInsId;
      try{
        Object[][] result=DbTools.queryDb(rmiManager.getDbRmiConnection(),sql);
        // If no row matches, the fields stay unchanged; only the first row is read.
        if (result!=null&& result.length>0&&result[0].length>0) {
          activityInsId=Integer.parseInt(result[0][0].toString());
          processInsId=Integer.parseInt(result[0][1].toString());
          activityDefId=Integer.parseInt(result[0][2].toString());
          processDefId=Integer.parseInt(result[0][3].toString());
          mId=Integer.parseInt(result[0][4].toString());
          name=(String)result[0][5];
          // The time columns are cast to String, so they stay null when the columns are null, and
          // a value of another type raises ClassCastException.
          startTime=(String)result[0][6];
          endTime=(String)result[0][7];
          // state is the only field mapped to an empty string instead of null, so after a row is
          // loaded getState does not return null for it.
          if (result[0][8]==null) {
            state="";
          }else{
            state=result[0][8].toString();
          }
        }
      }
      catch (DBException e) {
        throw e;
      }
    }
  }

  public int getActivityDefId() {
    return this.activityDefId;
  }
  protected void setActivityDefId(int activityDefId) {
    this.activityDefId=activityDefId;
  }
  public int getActivityInsId() {
    return this.activityInsId;
  }
  public void setActivityInsId(int activityInsId) {
    this.activityInsId=activityInsId;
  }
  public String getEndTime() {
    return this.endTime;
  }
  protected void setEndTime(String endTime) {
    this.endTime=endTime;
  }
  public String getName() {
    return this.name;
  }
  protected void setName(String name) {
    this.name=name;
  }
  public int getProcessInsId() {
    return this.processInsId;
  }
  protected void setProcessInsId(int processInsId) {
    this.processInsId=processInsId;
  }
  public String getStartTime() {
    return this.startTime;
  }
  protected void setStartTime(String startTime) {
    this.startTime=startTime;
  }
  public String getState() {
    return this.state;
  }
  protected void setState(String state) {
    this.state=state;
  }
  public int getMId() {
    return this.mId;
  }
  protected void setMId(int id) {
    this.mId=id;
  }
  public int getProcessDefId(){
    return this.processDefId;
  }
  protected void setProcessDefId(int processDefId) {
    this.processDefId=processDefId;
  }
  /**
   * Starts the activity again from its definition within the same process instance, passing a
   * fixed 0 as the third argument along with the operator name.
   */
  public String reStart(String operator) throws OperateException,Exception{
    String returnMessage="";
    try {
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      ReturnMessage rm=pm.startActivity(processInsId, activityDefId,0, operator);
      returnMessage=rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException e) {
        throw e;
    }catch (RemoteException e) {
        throw e;
    }	catch (Exception e) {
        throw e;
    }
  }

  /**
   * Makes the same request as the one-argument reStart, and also hands the two-dimensional string
   * array to the monitor's overload.
   */
  public String reStart(String operator,String [][] obj) throws OperateException,Exception{
    String returnMessage="";
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      ReturnMessage rm=pm.startActivity(processInsId, activityDefId,0, operator,obj);
      returnMessage=rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException e) {
        throw e;
    }catch (RemoteException e) {
        throw e;
    } catch (Exception e) {
        throw e;
    }
  }

  /**
   * Asks the monitor to complete this instance and returns nothing, so failure shows only as a
   * thrown exception.
   */
  public void complete(String operator) throws OperateException,Exception{
      try{
        ProcessMonitor pm=rmiManager.getPmRmiConnection();
        pm.completeActivity(activityInsId,operator)  ;
      }catch (OperateException ex){
        throw ex;
      }catch (Exception ex){
        throw ex;
      }
  }

  /**
   * terminate, suspend and resume share one pattern: they act on activityInsId alone and return
   * the reply text from the monitor.
   */
  public String terminate(String operator)throws OperateException,Exception{
    String returnMessage="";
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      ReturnMessage rm=pm.terminateActivity(activityInsId,operator)  ;
      returnMessage=rm.receiveByWO();
      return returnMessage;
    }catch (OperateException ex){
      throw ex;
    }catch (Exception ex){
      throw ex;
    }
  }

  public String suspend(String operator)throws OperateException,Exception{
    String returnMessage="";
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      ReturnMessage rm=pm.suspendActivity(activityInsId,operator)  ;
      returnMessage=rm.receiveByWO();
      return returnMessage;
    }catch (OperateException ex){
      throw ex;
    }catch (Exception ex){
      throw ex;
    }
  }

  public String resume(String operator)throws OperateException,Exception{
    String returnMessage="";
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      ReturnMessage rm=pm.resumeActivity(activityInsId,operator)  ;
      returnMessage=rm.receiveByWO();
      return returnMessage;
    }catch (OperateException ex){
      throw ex;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   * Sends the instance id, the process instance id and the caller's flag; processInsId is zero
   * unless init loaded it.
   */
  public void previous(int flag) throws OperateException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.previousActivity(this.activityInsId,this.processInsId,flag)  ;
    }catch (OperateException ex){
      throw ex;
    }catch (Exception ex){
      throw ex;
    }
  }

  /**
   * Passes both instance ids to the monitor; like previous it returns nothing, and it relies on
   * init having set processInsId.
   */
  public void retake() throws OperateException,Exception{
    try{
      ProcessMonitor pm=rmiManager.getPmRmiConnection();
      pm.retakeActivity(this.activityInsId,this.processInsId);

    }catch (OperateException ex){
      throw ex;
    }catch (Exception ex){
      throw ex;
    }
  }
}
