/*
 * Appends audit rows to t_process_file_log for four operations on a process file: create, checkin,
 * checkout and delete. Each write method builds one row of five fields, takes pno from a fresh
 * select max(pno) plus one, and inserts it through an RMI connection to PDSGlobal.rmiURL. The time
 * stamp comes from the date field, set once when the object is built, so every row written by one
 * instance carries the same time. Text values are escaped with StringTools.escapeSql and wrapped
 * in single quotes before the insert. A failed setFields or exeInsert, or a DBException from the
 * insert, becomes a PDSException carrying the insert's error text.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import com.garridex.calnero.api.util.StringTools;

public class PDSWriteLog {

  /**
   * Captured at construction and reused by every write; build a new PDSWriteLog to get a current
   * time stamp.
   */
  private Date date = new Date();

  public PDSWriteLog() {
  }

  /**
   * Formats as yyyy-MM-dd HH:mm:ss and wraps the result in single quotes so it goes into the
   * insert as a SQL string literal.
   */
  private String invertDate2String(Date date){
      SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      String dtime = sdFormat.format(date);
      return "'"+dtime+"'";
  }

  //返回最大的序号值
  private int getMaxID() throws PDSException{
    // An empty table gives a null max, which returns 0, so the first row gets pno 1; a current max
    // of 41 gives the next row 42.
    int maxID = 0 ;
    String queryString = "select max(pno) from t_process_file_log";
    RmiConnection conn = null;
    RmiQuery query = null;
    Object[][] object = null;

    conn =new RmiConnection(PDSGlobal.rmiURL);
    query = new RmiQuery(conn,queryString);
    try{
      // A false result and a DBException are both turned into the same PDSException, carrying the
      // query's error message.
      if(!query.exeQuery() ){
          throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.58")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.getMaxID() "+query.getErrormsg());
      }
    } catch (com.garridex.calnero.enactmentservice.exception.DBException ex){
      throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.58")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.getMaxID() "+query.getErrormsg());
    }
    object = query.getValue();
    if(object[0][0]==null){
        return 0;
    }
    else {
    maxID = Integer.parseInt(object[0][0].toString());
    return maxID ;
    }
  }

  public void writeCreateLog(String user,String modelName,String processName) throws PDSException{
    String[] col = {"pno","process_file_name","operate","person","tdatetime"};
    InputField[][] fields = new InputField[1][5];
    for(int i=0;i<5;i++){
      fields[0][i]= new InputField();
    }
    fields[0][0].name = "pno";
    // The next number comes from a separate max query run just before this insert.
    fields[0][0].value = new Integer(getMaxID()+1);
    fields[0][1].name = "process_file_name";
    // Each part is escaped on its own and joined with a bar, so model "M" and process "P" give
    // 'M|P'.
    fields[0][1].value = "'"+StringTools.escapeSql(modelName)+"|"+StringTools.escapeSql(processName)+"'";
    fields[0][2].name = "operate";
    fields[0][2].value = "'create'";
    fields[0][3].name = "person";
    fields[0][3].value = "'"+StringTools.escapeSql(user)+"'";
    fields[0][4].name = "tdatetime";
    // Uses the construction-time date, not the time of this call.
    fields[0][4].value = invertDate2String(date);

    // Console trace only: it uses the raw, unescaped values and runs getMaxID again, while the
    // insert itself uses the fields built above.
    System.out.println("insert into t_process_file_log (pno,process_file_name,operate,person,tdatetime) values ("+(this.getMaxID()+1)+",'"+modelName+"|"+processName+"','create','"+user+"',"+invertDate2String(date));
    RmiConnection conn = null;
    RmiInsert insert = null;
    conn =new RmiConnection(PDSGlobal.rmiURL);
    // Targets t_process_file_log with the five column names in the same order as the fields.
    insert = new RmiInsert(conn,"t_process_file_log",0,col);
    // exeInsert runs only when setFields reports success; flag1 stays false otherwise.
    boolean flag = insert.setFields(fields);
    boolean flag1 = false;
    if ( flag == true ){
      try{
        flag1 = insert.exeInsert();
      } catch(com.garridex.calnero.enactmentservice.exception.DBException ex){
          throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCreateLog() "+insert.getErrormsg());
      }
    }
    // Either step failing throws, with the insert's own error message appended.
    if ( (flag == false) || (flag1 == false) ) {
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCreateLog() "+insert.getErrormsg());
      }
  }

  /**
   * Same steps as writeCreateLog, with operate set to 'checkin' and that method's name in the
   * error text.
   */
  public void writeCheckInLog(String user,String modelName,String processName) throws PDSException{
    String[] col = {"pno","process_file_name","operate","person","tdatetime"};
    InputField[][] fields = new InputField[1][5];
    for(int i=0;i<5;i++){
      fields[0][i]= new InputField();
    }
    fields[0][0].name = "pno";
    // Numbered with its own max query, like the create log.
    fields[0][0].value = new Integer(getMaxID()+1);
    fields[0][1].name = "process_file_name";
    fields[0][1].value = "'"+StringTools.escapeSql(modelName)+"|"+StringTools.escapeSql(processName)+"'";
    fields[0][2].name = "operate";
    fields[0][2].value = "'checkin'";
    fields[0][3].name = "person";
    fields[0][3].value = "'"+StringTools.escapeSql(user)+"'";
    fields[0][4].name = "tdatetime";
    fields[0][4].value = invertDate2String(date);
    System.out.println("insert into t_process_file_log (pno,process_file_name,operate,person,tdatetime) values ("+(this.getMaxID()+1)+",'"+modelName+"|"+processName+"','checkin','"+user+"',"+invertDate2String(date));
    RmiConnection conn = null;
    RmiInsert insert = null;
    conn =new RmiConnection(PDSGlobal.rmiURL);
    insert = new RmiInsert(conn,"t_process_file_log",0,col);
    // Insert happens only after setFields succeeds; any failure ends in a PDSException.
    boolean flag = insert.setFields(fields);
    boolean flag1 = false;
    if ( flag == true ){
      try{
        flag1 = insert.exeInsert();
      } catch(com.garridex.calnero.enactmentservice.exception.DBException ex){
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCheckInLog() "+insert.getErrormsg());
      }
    }
    if ( (flag == false) || (flag1 == false) ) {
      throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCheckInLog() "+insert.getErrormsg());
    }
  }
  /**
   * Same steps as writeCreateLog, with operate set to 'checkout'.
   */
  public void writeCheckOutLog(String user,String modelName,String processName) throws PDSException{
    String[] col = {"pno","process_file_name","operate","person","tdatetime"};
    InputField[][] fields = new InputField[1][5];
    for(int i=0;i<5;i++){
      fields[0][i]= new InputField();
    }
    fields[0][0].name = "pno";
    // Takes the next pno from a fresh max query.
    fields[0][0].value = new Integer(getMaxID()+1);
    fields[0][1].name = "process_file_name";
    fields[0][1].value = "'"+StringTools.escapeSql(modelName)+"|"+StringTools.escapeSql(processName)+"'";
    fields[0][2].name = "operate";
    fields[0][2].value = "'checkout'";
    fields[0][3].name = "person";
    fields[0][3].value = "'"+StringTools.escapeSql(user)+"'";
    fields[0][4].name = "tdatetime";
    fields[0][4].value = invertDate2String(date);
    System.out.println("insert into t_process_file_log (pno,process_file_name,operate,person,tdatetime) values ("+(this.getMaxID()+1)+",'"+modelName+"|"+processName+"','checkout','"+user+"',"+invertDate2String(date));
    RmiConnection conn = null;
    RmiInsert insert = null;
    conn =new RmiConnection(PDSGlobal.rmiURL);
    insert = new RmiInsert(conn,"t_process_file_log",0,col);
    // setFields must succeed before exeInsert runs; either failure throws a PDSException naming
    // writeCheckOutLog.
    boolean flag = insert.setFields(fields);
    boolean flag1 = false;
    if ( flag==true ){
      try{
        flag1 = insert.exeInsert();
      } catch(com.garridex.calnero.enactmentservice.exception.DBException ex){
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCheckOutLog() "+insert.getErrormsg());
      }
    }
    if ( (flag == false) || (flag1 == false) ) {
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeCheckOutLog() "+insert.getErrormsg());
      }
  }
  /**
   * Same steps as writeCreateLog, with operate set to 'delete'.
   */
  public void writeDeleteLog(String user,String modelName,String processName) throws PDSException{
    String[] col = {"pno","process_file_name","operate","person","tdatetime"};
    InputField[][] fields = new InputField[1][5];
    for(int i=0;i<5;i++){
      fields[0][i]= new InputField();
    }
    fields[0][0].name = "pno";
    // Takes the next pno from a fresh max query.
    fields[0][0].value = new Integer(getMaxID()+1);
    fields[0][1].name = "process_file_name";
    fields[0][1].value = "'"+StringTools.escapeSql(modelName)+"|"+StringTools.escapeSql(processName)+"'";
    fields[0][2].name = "operate";
    fields[0][2].value = "'delete'";
    fields[0][3].name = "person";
    fields[0][3].value = "'"+StringTools.escapeSql(user)+"'";
    fields[0][4].name = "tdatetime";
    fields[0][4].value = invertDate2String(date);
    System.out.println("insert into t_process_file_log (pno,process_file_name,operate,person,tdatetime) values ("+(this.getMaxID()+1)+",'"+modelName+"|"+processName+"','delete','"+user+"',"+invertDate2String(date));
    RmiConnection conn = null;
    RmiInsert insert = null;
    conn =new RmiConnection(PDSGlobal.rmiURL);
    insert = new RmiInsert(conn,"t_process_file_log",0,col);
    // setFields must succeed before exeInsert runs; either failure throws a PDSException naming
    // writeDeleteLog.
    boolean flag = insert.setFields(fields);
    boolean flag1 = false;
    if ( flag==true ){
      try{
        flag1 = insert.exeInsert();
      } catch(com.garridex.calnero.enactmentservice.exception.DBException ex){
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeDeleteLog() "+insert.getErrormsg());
      }
    }
    if ( (flag == false) || (flag1 == false) ) {
        throw new PDSException(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.1")+"at com."+"garridex.calnero."+"process.processdefinitionserver."+"PDSWriteLog.writeDeleteLog() "+insert.getErrormsg());
      }
  }

}
