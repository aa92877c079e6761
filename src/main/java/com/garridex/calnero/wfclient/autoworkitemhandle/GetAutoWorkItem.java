/*
 * Loads rows of t_workitem whose type is 3 or 4 and whose state is 1 through ConnectDB. It stores
 * them in a two-dimensional array, so returnAutoWorkItem must run before autoWorkItemArray is
 * read.
 */
package com.garridex.calnero.wfclient.autoworkitemhandle;

import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

public class GetAutoWorkItem {
  /**
   * Stays null until a query succeeds; a false or failing query leaves the previous contents.
   */
  protected Object[][] autoWorkItemArray;
  String[] tableHead = {
      "WORKITEM_ID", "M_ID", "PROCESS_DEF_ID", "PROCESS_DEF_NAME",
      "PROCESS_INS_ID", "PROCESS_INS_NAME", "IVITY_INS_ID", "ACTIVITY_INS_NAME",
      "TYPE", "CREATED_TIME", "PARTICIPANT", "START_TIME", "TIME_UNIT",
      "TIME_LIMIT", "ATTACHMENT_ID", "FORM_ID", "APP_ID", "ACTIVITY_LIST",
      "COMPLETED_TIME", "DESCRIPTION", "STATE", "PRESTATE"};

  private String tableName;
  private String sqlStr;

  public GetAutoWorkItem() {
    sqlStr = "select * from t_workitem where (type=3 or type=4) and state=1 ";
    tableName = "t_workitem";
  }

  //通过sqlstr，得到从数据库中select的数据，存入autoWorkItemArray。
  public void returnAutoWorkItem() {
    String[] tableStr = {
        tableName};
    ConnectDB conn = new ConnectDB(sqlStr, tableStr);
    if (conn == null) {
      System.out.println("conn is null");
    }
    try {
      // Only a true result replaces the array; exceptions are printed and swallowed, so callers
      // get no error.
      boolean flag = conn.query();
      if (flag) {
        autoWorkItemArray = conn.getObject();
      }
    }
    catch (Exception e1) {
      String err1 = e1.toString();
      System.out.println(err1);
    }
  }
}
