/*
 * Loads one row of the t_workitem table into fields and forwards workitem operations to a process
 * monitor obtained from RMIManager. A caller sets the workitem id, calls init to fill the other
 * fields with one query, and then reads them through the getters. Most setters are protected, so
 * code outside this package and its subclasses can set only the id and the type. getArgs combines
 * the database and the monitor: it reads stored arguments and, when the workitem has no
 * application, overlays them with values from the process instance's relevant data. The operation
 * methods pass workitemId to the matching monitor method and rethrow any failure unchanged.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;

public class WorkitemBean {

  private int workitemId;
  private int activityInsId;
  private int processInsId;
  private int processDefId;
  private int mId;
  private String processDefName;
  private String activityInsName;
  private String startTime;
  private String createdTime;
  private String completedTime;
  private String state;
  private String prestate;
  private int appId;
  private int formId;
  private int participant;
  private String timeLimit;
  private String timeUnit;
  /**
   * Holds the type column as loaded by init. isCompeted treats the value 2 as a completed item.
   */
  private int type;
  /**
   * Supplies the database connection used by init and getArgs, and the process monitor used by
   * every workitem operation. It is looked up when the bean is created.
   */
  private RMIManager rmiManager = RMIManager.getInstance();

  public WorkitemBean() {}
  /**
   * Fills the fields from the one t_workitem row whose workitem_id matches. With an id of zero or
   * less it does nothing, and every field keeps its default of 0 or null.
   */
  public void init() throws DBException {
    if (this.workitemId > 0) {
      String sql =
        "select workitem_id,activity_ins_id,process_ins_id,process_def_id,m_id,process_ins_name,activity_ins_name,start_time,completed_time, "
        + "state,prestate,app_id,form_id,participant,time_limit,time_unit,type,created_time from  t_workitem where workitem_id=" +
        this.workitemId;
      try {
        Object [][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
        // Only the first row is read. If the query yields no row, the fields stay untouched and no
        // error is raised.
        if (result!=null&&result.length>0&&result[0].length>0) {
          // Values are read by their position in the select list above, so the SQL column order
          // and these indexes must change together. Numeric columns go through toString and
          // Integer.parseInt, so a null there throws NullPointerException and non-numeric text
          // throws NumberFormatException.
          this.workitemId = Integer.parseInt(result[0][0].toString());
          this.activityInsId = Integer.parseInt(result[0][1].toString());
          this.processInsId = Integer.parseInt(result[0][2].toString());
          this.processDefId = Integer.parseInt(result[0][3].toString());
          this.mId = Integer.parseInt(result[0][4].toString());
          this.processDefName = (String)result[0][5];
          this.activityInsName = (String)result[0][6];
          this.startTime = (String)result[0][7];
          this.completedTime = (String)result[0][8];
          // A null state or prestate becomes an empty string. After a row is loaded, getState and
          // getPrestate therefore never return null.
          if (null == result[0][9]) {
            this.state = "";
          }
          else {
            this.state = result[0][9].toString();
          }
          if (null == result[0][10]) {
            this.prestate = "";
          }
          else {
            this.prestate = result[0][10].toString();
          }
          this.appId = Integer.parseInt(result[0][11].toString());
          this.formId = Integer.parseInt(result[0][12].toString());
          this.participant = Integer.parseInt(result[0][13].toString());
          // time_limit and time_unit are converted with toString without a null test, so they must
          // not be null in the row.
          this.timeLimit = result[0][14].toString();
          this.timeUnit = result[0][15].toString();
          this.type = Integer.parseInt(result[0][16].toString());
          this.createdTime = (String)result[0][17];
        }
      }
      catch (DBException e) {
        throw e;
      }

    }
  }

  public String getActivityInsName() {
    return activityInsName;
  }

  protected void setActivityInsName(String activityInsName) {
    this.activityInsName = activityInsName;
  }

  public int getActivityInsId() {
    return activityInsId;
  }

  protected void setActivityInsId(int activityInsId) {
    this.activityInsId = activityInsId;
  }

  public int getAppId() {
    return appId;
  }

  protected void setAppId(int appId) {
    this.appId = appId;
  }

  public String getCompletedTime() {
    return completedTime;
  }

  protected void setCompletedTime(String completedTime) {
    this.completedTime = completedTime;
  }

  public int getFormId() {
    return formId;
  }

  protected void setFormId(int formId) {
    this.formId = formId;
  }

  public int getMId() {
    return mId;
  }

  protected void setMId(int mId) {
    this.mId = mId;
  }

  public int getParticipant() {
    return participant;
  }

  protected void setParticipant(int participant) {
    this.participant = participant;
  }

  public int getProcessDefId() {
    return processDefId;
  }

  protected void setProcessDefId(int processDefId) {
    this.processDefId = processDefId;
  }

  public String getProcessDefName() {
    return processDefName;
  }

  protected void setProcessDefName(String processDefName) {
    this.processDefName = processDefName;
  }

  public int getProcessInsId() {
    return processInsId;
  }

  protected void setProcessInsId(int processInsId) {
    this.processInsId = processInsId;
  }

  public String getPrestate() {
    return prestate;
  }

  protected void setPrestate(String prestate) {
    this.prestate = prestate;
  }

  public String getStartTime() {
    return startTime;
  }

  protected void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getCreatedTime() {
    return createdTime;
  }

  protected void setCreatedTime(String createdTime) {
    this.createdTime = createdTime;
  }

  public String getState() {
    return state;
  }

  protected void setState(String state) {
    this.state = state;
  }

  public String getTimeLimit() {
    return timeLimit;
  }

  protected void setTimeLimit(String timeLimit) {
    this.timeLimit = timeLimit;
  }

  public String getTimeUnit() {
    return timeUnit;
  }

  protected void setTimeUnit(String timeUnit) {
    this.timeUnit = timeUnit;
  }

  public int getWorkitemId() {
    return workitemId;
  }

  /**
   * This is one of the two public setters. The id must be set before init or any workitem
   * operation, since all of them key on it.
   */
  public void setWorkitemId(int workitemId) {
    this.workitemId = workitemId;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  /**
   * 此方法用于获取工作项的参数
   * 返回值：每行为 参数名称 参数值；
   *        无应用时参数值取自流程实例的相关数据
   * @return Object[][]
   */
  public Object[][] getArgs() throws
    DBException, Exception {
    // Each returned row holds the argument name at index 0 and its value at index 1.
    Object[][] result = null;
    // appId, formId and processInsId are filled only by init or the protected setters. On a fresh
    // bean appId is 0, so the form branch is taken.
    if (this.appId > 0) {
      String sql =
        "select arg_name,arg_value from t_form_app_args where workitem_id = " +
        this.workitemId + " and app_id =" + this.appId;
      try {
        result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
      }
      catch (DBException ex) {
        throw ex;
      }
    }
    else {
      String sql =
        "select arg_name,arg_value from t_form_app_args where workitem_id = " +
        this.workitemId + " and form_id =" + this.formId;
      try {
        result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
        ProcessMonitor pm = rmiManager.getPmRmiConnection();
        // Relevant data rows are read with the name at index 0 and the value at index 2.
        Object[][] obj = pm.getRelevantData(this.processInsId);
        // If either the stored arguments or the relevant data are missing, the stored rows are
        // returned unchanged.
        if (result != null && obj != null && obj.length > 0) {
          // For each stored argument, the first relevant data entry whose name matches ignoring
          // case replaces the argument value in place. Arguments with no match keep their stored
          // arg_value. For example, {Amount, 0} with the relevant row {amount, x, 500} becomes
          // {Amount, 500}.
          for (int i = 0; i < result.length; i++) {
            String dataName = result[i][0].toString();
            for (int j = 0; j < obj.length; j++) {
              String tempDataName = obj[j][0].toString();
              if (dataName.equalsIgnoreCase(tempDataName)) {
                result[i][1] = obj[j][2];
                break;
              }
            }
          }
        }
      }
      catch (DBException ex) {
        throw ex;
      }
      catch (Exception ex) {
        throw ex;
      }
    }
    return result;
  }

  /**
   * 此方法用于提交工作项
   * 参数: obj
   *       arguments list like {{dataid,dataname,datavalue},{}}
   *       0 dataid is the id of the relevant data
   *       1 datavalue is the value of the relevant data
   * @return String
   */
  public String complete(String[][] obj) throws OperateException, Exception {
    String returnMessage = "";
    try {
      // Sends the submitted rows with this workitem's id to the monitor. The returned string is
      // whatever receiveByWO gives for the monitor's reply.
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      ReturnMessage rm = pm.completeWorkItem(this.workitemId, obj);
      returnMessage = rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }
  /**
   * 此方法用于提交工作项
   * 参数: obj
   *       arguments list like {{dataid,dataname,datavalue},{}}
   *       0 dataid is the id of the relevant data
   *       1 datavalue is the value of the relevant data
   * 参数: activityDefId 后续活动定义ID
   * @return String
   */  
  public String complete(String[][] obj, int activityDefId) throws OperateException,
		   Exception
		{
		  String returnMessage = "";
		  try {
		    ProcessMonitor pm = rmiManager.getPmRmiConnection();
		    // Differs from the one-argument overload only in that activityDefId is forwarded to
		    // completeWorkItem.
		    ReturnMessage rm = pm.completeWorkItem(this.workitemId, obj,activityDefId);
		    returnMessage = rm.receiveByWO();
		    return returnMessage;
		   }
		   catch (OperateException ex) {
		     throw ex;
		   }
		   catch (Exception ex) {
		     throw ex;
		   }
		}
		
  /**
   * 此方法用于终止工作项
   * 参数: operator
   * @return String
   */
  public String terminate(String operator) throws
    OperateException, Exception {
    String returnMessage = "";
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // operator is forwarded as given. The result string comes from receiveByWO on the reply, as
      // in complete.
      ReturnMessage rm = pm.terminateWorkItem(this.workitemId, operator);
      returnMessage = rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于挂起工作项
   * 参数: operator
   * @return String
   */
  public String suspend(String operator) throws
    OperateException, Exception {
    String returnMessage = "";
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // Follows the same pattern as terminate, using the monitor's suspendWorkItem.
      ReturnMessage rm = pm.suspendWorkItem(this.workitemId, operator);
      returnMessage = rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于恢复工作项
   * 参数: operator
   * @return String
   */
  public String resume(String operator) throws
    OperateException, Exception {
    String returnMessage = "";
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // Follows the same pattern as terminate, using the monitor's resumeWorkItem.
      ReturnMessage rm = pm.resumeWorkItem(this.workitemId, operator);
      returnMessage = rm.receiveByWO();
      return returnMessage;
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于拾取工作项
   * 参数: operator
   */
  public void pick(String operator) throws OperateException, Exception {
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // Unlike terminate, suspend and resume, no result is returned. Failure shows only as the
      // exception from the monitor.
      pm.pickWorkItem(this.workitemId, operator);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于释放工作项
   * 参数: operator
   */
  public void unPick(String operator) throws
    OperateException, Exception {
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // Goes through the monitor's unPickWorkItem and returns nothing.
      pm.unPickWorkItem(this.workitemId, operator);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于分派工作项
   * 参数: performer, operator
   */
  public void reassign(String performer, String operator) throws
    OperateException, Exception {
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // performer and operator are forwarded in that order after the workitem id.
      pm.reassignWorkItem(this.workitemId, performer, operator);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于删除工作项
   */
  public void delete() throws OperateException, Exception {
    try {
      ProcessMonitor pm = rmiManager.getPmRmiConnection();
      // Only the id is passed. The bean's loaded fields are not cleared afterwards, so the getters
      // keep returning the old values.
      pm.deleteWorkItem(this.workitemId);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }
  }

  /**
   * 此方法用于判断是否为完成项
   * @return boolean
   */
  public boolean isCompeted() throws OperateException {
    // Uses only the type field set by init or setType, without asking the monitor, so the answer
    // reflects the state when the bean was loaded.
    if(this.type == 2)
      return true;
    else
        return false;
  }


  /**
   * 此方法用于标记为已读
   */
  public void signForWorkitem() throws OperateException, Exception {
    ProcessMonitor pm = rmiManager.getPmRmiConnection();
    try {
      // The bean's own state field is not updated by this call.
      pm.signForWorkitem(this.workitemId);
    }
    catch (OperateException ex) {
      throw ex;
    }
    catch (Exception ex) {
      throw ex;
    }

  }

  /**
   * 此方法用于复制工作项
   * 参数: int int[]
   */
	public void copyWorkitem(int participantFromId, int[] participantToId)
	    throws OperateException, Exception {
		ProcessMonitor pm = rmiManager.getPmRmiConnection();
		try {
			// The argument order differs from the other calls: the source participant id and the
			// target participant ids come first, and this workitem's id comes last.
			pm.copyWorkitem(participantFromId, participantToId, this.workitemId);
		} catch (OperateException ex) {
			throw ex;
		} catch (Exception ex) {
			throw ex;
		}
	}

}
