/*
 * Holds one activity definition row read from t_activity_def, keyed by model id and activity
 * definition id. A caller sets those two ids through the public setters and then calls init. init
 * runs a query through DbTools on the database connection from the shared RMIManager and copies
 * the first returned row into the fields, which the getters then expose. The other setters are
 * protected, so code outside the package and its subclasses gets row data only through init. Until
 * init finds a row, each field keeps its Java default of zero or null.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

/**
 * calnero DOT API ActivityDefBean
 */
public class ActivityDefBean {
  /**
   * Key used together with modelId; init overwrites it with the stored value when a row is found.
   */
  private int activityDefId;
  private int modelId;
  private int processDefId;
  private String name;
  private int appId;
  private int formId;
  private int previous;
  private int timeLimit;
  private int timeLimitType;
  private String timeUnit;
  private String subprocessFileName;
  private int subprocessId;
  private String participant;
  private int participantType;
  private String desc;
  /**
   * Taken from the singleton once per bean; init asks it for a database connection on each call.
   */
  private RMIManager rmiManager = RMIManager.getInstance();




  public void init() throws DBException {
    // Both keys must be positive; otherwise init neither queries nor throws, and a bean built
    // without the setters stays empty.
    if (modelId > 0 && activityDefId > 0) {
      // The ids are appended as int values. Rows whose activity_type is 12 are excluded, so a
      // definition of that type reads as not found. The select list fixes the result indexes used
      // below; for example, index 9 is time_unit and index 14 is description.
      String sql =
          "select m_id,process_def_id,activity_def_id,name,app_id,form_id,previous,time_limit,time_limit_type,time_unit,subprocess_id,subprocess_file_name,  participant,participant_type,description from  t_activity_def where activity_type !=12 and activity_def_id="+activityDefId+" and m_id="+modelId;
        try{
          Object[][] result=DbTools.queryDb(rmiManager.getDbRmiConnection(),sql);
            // A query with no rows leaves every field unchanged; when several rows come back, only
            // the first is read.
            if (result!=null&& result.length>0&&result[0].length>0) {
               // Numeric columns go through toString and Integer.parseInt. A null or non-numeric
               // value therefore raises a runtime exception rather than DBException, and any
               // fields assigned before it keep their new values.
               modelId=Integer.parseInt(result[0][0].toString());
               processDefId=Integer.parseInt(result[0][1].toString());
               activityDefId=Integer.parseInt(result[0][2].toString());
               // name, subprocessFileName and desc are cast rather than converted, so these three
               // accept a null column; timeUnit and participant call toString and need a non-null
               // value.
               name=(String)result[0][3];
               appId=Integer.parseInt(result[0][4].toString());
               formId=Integer.parseInt(result[0][5].toString());
               previous=Integer.parseInt(result[0][6].toString());
               timeLimit=Integer.parseInt(result[0][7].toString());
               timeLimitType=Integer.parseInt(result[0][8].toString());
               timeUnit=result[0][9].toString();
               subprocessId=Integer.parseInt(result[0][10].toString());
               subprocessFileName=(String)result[0][11];
               participant=result[0][12].toString();
               participantType=Integer.parseInt(result[0][13].toString());
               desc=(String)result[0][14];
            }
        }catch(DBException e) {
           throw  e;
        }
    }
  }
  public int getActivityDefId() {
    return this.activityDefId;
  }
  public void setActivityDefId(int activityDefId) {
    this.activityDefId=activityDefId;
  }
  public int getAppId() {
    return this.appId;
  }
  protected void setAppId(int appId) {
    this.appId=appId;
  }
  public String getDesc() {
    return this.desc;
  }
  protected void setDesc(String desc) {
    this.desc=desc;
  }
  public int getFormId() {
    return this.formId;
  }
  protected void setFormId(int formId) {
    this.formId=formId;
  }

  public int getModelId() {
      return modelId;
  }
  public void setModelId(int modelId) {
     this.modelId=modelId;
  }

  public String getName() {
    return this.name;
  }
  protected void setName(String name) {
    this.name=name;
  }
  public String getParticipant() {
    return this.participant;
  }
  protected void setParticipant(String participant) {
    this.participant=participant;
  }
  public int getParticipantType() {
    return this.participantType;
  }
  protected void setParticipantType(int participantType) {
    this.participantType=participantType;
  }
  public int getPrevious() {
    return this.previous;
  }
  protected void setPrevious(int previous) {
    this.previous=previous;
  }
  public int getProcessDefId() {
    return this.processDefId;
  }
  protected void setProcessDefId(int processDefId) {
    this.processDefId=processDefId;
  }
  public String getSubprocessFileName() {
    return this.subprocessFileName;
  }
  protected void setSubprocessFileName(String subprocessFileName) {
    this.subprocessFileName=subprocessFileName;
  }
  public int getSubprocessId() {
    return this.subprocessId;
  }
  protected void setSubprocessId(int subprocessId) {
    this.subprocessId=subprocessId;
  }
  public int getTimeLimit() {
    return this.timeLimit;
  }
  protected void setTimeLimit(int timeLimit) {
    this.timeLimit=timeLimit;
  }
  public int getTimeLimitType() {
    return this.timeLimitType;
  }
  protected void setTimeLimitType(int timeLimitType) {
    this.timeLimitType=timeLimitType;
  }
  public String getTimeUnit() {
    return this.timeUnit;
  }
  protected void setTimeUnit(String timeUnit) {
    this.timeUnit=timeUnit;
  }

}
