/*
 * Reads process definitions and user rights through a database RMI connection held by each
 * instance. Each query result is turned into a String matrix with StringTools.convert. getInstance
 * builds a new instance and connection on every call, while the protected no-argument constructor
 * leaves the connection null. getAllProcessDefData returns only definitions with formal_flag=1.
 * getProcessDefData builds its query from caller-supplied where, group by and order by fragments
 * in which bean-style names are swapped for column names, and both return null when the query has
 * no rows.
 */
package com.garridex.calnero.api.client;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.StringTokenizer;
import java.util.Vector;

public class ProcessManager {
  private RmiConnection rmiConnection = null;
  /**
   * These constants are column indexes into the rows returned by the two definition queries,
   * matching the order of their select lists.
   */
  public final static int MODEL_ID = 0;
  public final static int MODEL_NAME = 1;
  public final static int PROCESS_ID = 2;
  public final static int PROCESS_NAME = 3;
  public final static int PROCESS_DESC = 4;
  public final static int PROCESS_TYPE = 5;
  public final static int PROCESS_FILE_PATH = 6;
  public final static int PROCESS_MOD_FLAG = 7;


  protected ProcessManager() {}

  protected ProcessManager(String dbRmiUrl) {
    this.rmiConnection = new RmiConnection(dbRmiUrl);
  }
  /**
   * @NOTUSED
   * 此方法用于获取用户拥有权限的流程信息
   * 参数: userID
   * @return String[][]
   */
  private String[][] getProcessNameArrayByUserID(String userID) throws
      OperateException {
    String[][] right = null;
    right = getUserRight(userID);
    Vector temp = new Vector();
    // No rights at all gives null. Rights with no initialization entry give an empty array.
    if (right == null)
      return null;
    for (int i = 0; i < right.length; i++) {
      // Keeps only rights whose openname equals initialization ignoring case. The value kept is
      // the resenname column.
      if (right[i][1].equalsIgnoreCase("initialization")) {
        temp.addElement(right[i][0]);
      }

    }
    String[][] processDefName = null;
    processDefName = new String[temp.size()][2];
    String tempStr = "";
    StringTokenizer st = null;
    for (int i = 0; i < temp.size(); i++) {
      tempStr = (String)temp.get(i);
      // Each kept resenname is split on |, so 12|Leave gives {12, Leave}. A value without | makes
      // the second nextToken throw NoSuchElementException, and text after a second | is dropped.
      st = new StringTokenizer(tempStr, "|");
      processDefName[i][0] = st.nextToken();
      processDefName[i][1] = st.nextToken();
    }
    return processDefName;

  }

  /**
   * 此方法用于根据用户ID获得用户权限
   * 参数: userID
   * @return String[][]
   */
  private String[][] getUserRight(String userID) throws OperateException {
    // Rows hold resenname at index 0 and openname at index 1, limited to ucno=1.
    String sqlStr =
        "select resenname,openname from t_user_purview where ucno=1 and  userid=" +
        userID;
    Object[][] object = null;
    String[][] right = null;
    try {
      object = DbTools.queryDb(this.rmiConnection, sqlStr);
    }
    catch (DBException e) {
      throw e;
    }
    // A null or empty result gives null, so callers test for null rather than for length zero.
    if (object != null && object.length > 0) {
      right = StringTools.convert(object);
    }
    else {
      right = null;
    }
    return right;
  }

  /**
   * 此方法用于获取所有流程定义信息
   * 参数:  null
   * 返回值：returnMessage 0 ModelId
   *           1 ModelName
   *           2 ProcessId
   *           3 ProcessName
   *           4 ProcessDesc
   *           5 ProcessType
   *           6 process_file_path
   *           7 process_mod_flag
   * @return String[][]
   */
  public String[][] getAllProcessDefData() throws OperateException {
    String[][] allProcessDef = null;
    Object[][] object = null;
    // Only definitions with formal_flag=1 are returned.
    String sqlStr =
        " SELECT MODEL_ID,MODEL_NAME,PROCESS_ID,PROCESS_NAME, "+
        " PROCESS_DESC,PROCESS_TYPE,process_file_path,process_mod_flag  "+
        "  FROM  T_PROCESS_DEF_MANAGE where formal_flag=1 ";
    try {
      object = DbTools.queryDb(this.rmiConnection, sqlStr);
      // When there are no rows, allProcessDef stays null.
      if(object != null && object.length > 0){
        allProcessDef = StringTools.convert(object);
      }
      return allProcessDef;
    }
    catch (DBException e) {
      // The message is printed before the DBException is rethrown unchanged.
      System.out.print("getAllProcessDefData--Exception");
      throw e;
    }
  }

  /**
   * 此方法用于获取流程定义信息
   * 参数: 三个SQL语句的条件部分
   * 返回值：returnMessage 0 ModelId
   *           1 ModelName
   *           2 ProcessId
   *           3 ProcessName
   *           4 ProcessDesc
   *           5 ProcessType
   *           6 process_file_path
   *           7 process_mod_flag
   * @return String[][]
   */
  public String[][] getProcessDefData(String condition, String groupby,
                                      String orderby) throws
      OperateException {
    // Unlike getAllProcessDefData, this base query has no formal_flag filter.
    String inpString =
        "SELECT MODEL_ID,MODEL_NAME,PROCESS_ID,PROCESS_NAME, " +
        "PROCESS_DESC,PROCESS_TYPE,process_file_path,process_mod_flag  " +
        " FROM T_PROCESS_DEF_MANAGE ";
    //变量，用于保存条件中需要替换的字段
    String[] oldString = {
                         "modelName", "modelId", "processName", "processId",
                         "flag"};
    //变量，用于保存和oldString对应的用检索DB的字段
    String[] newString = {
                         "MODEL_NAME", "MODEL_ID", "PROCESS_NAME", "PROCESS_ID",
                         "process_mod_flag"};
    // A clause is added only when its fragment is non-empty, in the order where, group by, order
    // by that SQL requires. Each fragment must be valid SQL once the names are swapped.
    if (condition != null && condition.length() > 0) { //where条件
      String cond = StringTools.replace(condition, oldString, newString);
      inpString += " where " + cond;
    }
    if (groupby != null && groupby.length() > 0) { //group by
      String cond = StringTools.replace(groupby, oldString, newString);
      inpString += " group by " + cond;
    }
    if (orderby != null && orderby.length() > 0) { //order by
      String cond = StringTools.replace(orderby, oldString, newString);
      inpString += " order by " + cond;
    }

    String[][] processDef = null;
    Object[][] object = null;
    try {
      object = DbTools.queryDb(this.rmiConnection, inpString);
      // When there are no rows, processDef stays null.
      if (object != null && object.length > 0) {
        processDef = StringTools.convert(object);
      }
      return processDef;
    }
    catch (DBException e) {
      throw e;
    }
  }


  /**
   * 实例化此类
   */
  public static ProcessManager getInstance(String dbRmiUrl) {
    // Each call creates a new ProcessManager with its own RmiConnection. Nothing is cached here,
    // unlike the static fields in Util.
    return new ProcessManager(dbRmiUrl);
  }
}
