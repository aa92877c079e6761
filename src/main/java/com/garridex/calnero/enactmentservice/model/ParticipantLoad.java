/*
 * Loads participant records from the database into ParticipantTable and keeps two Base64-encoded
 * counters in step with those records, held in the T_WORKITEM_TABLE_NAME row with PROCESS_DEF_ID
 * 1. The constructor opens the connection and makes sure that row exists. load then reads
 * t_process_def_info, sorts each decoded entry into active or dimission users, and calls init.
 * init checks the stored counters against live row counts and ends the process on a mismatch; it
 * then applies the user ids from the xsl/info.gif file and schedules StoreDb every six hours.
 * updateFile moves the ids in that file into the database and empties the file.
 */
package com.garridex.calnero.enactmentservice.model;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ParticipantTable;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Timer;

public class ParticipantLoad {
  
  /**
   * query is set by each load call. conn is opened once by the constructor and must exist before
   * load runs.
   */
  RmiQuery query = null;
  RmiConnection conn = null;
  //存放用户参与关系
  ParticipantTable participantTable = null;
  
  /**
   * These fields are static and reassigned by every constructor call. The static updateFile relies
   * on them, so at least one instance must be built first; otherwise the null decoder raises an
   * exception that updateFile catches and prints.
   */
  private static BASE64Decoder baseDecoder;
  private static BASE64Encoder baseEncoder;

  /**
   * Holds the timer created by the latest init call.
   */
  public static Timer timerRecieve;

  public ParticipantLoad() throws OperateException {
    baseDecoder = new BASE64Decoder();
    baseEncoder = new BASE64Encoder();
    new ParticipantTable();
    
    
    try {
      conn = DbTools.getRmiConnection();
       Object [][] res = null;
       // A null result or a count of zero both lead to inserting the single counter row, with
       // NOTE1 and NOTE2 each holding Base64 of "0". init and updateFile read row 0 of this table
       // without checking that it exists.
       res = DbTools.queryDb("select count(*) from T_WORKITEM_TABLE_NAME");
       boolean isNull = true;
       if(res!=null){
         String count = res[0][0].toString();
         if(Integer.parseInt(count)>0)
           isNull = false;
       }
       if(isNull){
         String sql [] = new String[1];
         sql[0] = "insert into T_WORKITEM_TABLE_NAME(PROCESS_DEF_ID,PROCESS_DEF_NAME,TABLE_NAME,NOTE1,NOTE2) values(1,'t_processDef','t_workitem','"+
          baseEncoder.encodeBuffer("0".getBytes())+"','"+
          baseEncoder.encodeBuffer("0".getBytes())+"')";
          DbTools.execSql(sql);
       }
    }
    catch (OperateException e) {
      throw e;
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new OperateException(e.getMessage());
    }

  }

  /**
   * NOTE1 and NOTE2 hold the expected active and dimission counts. The live counts come from rows
   * whose extend equals Base64 of "true" or "false". For example, NOTE1 decoding to "3" with only
   * two "true" rows fails the check.
   */
  public void init()throws Exception{
    int paricipantCount = 0;
    int realparicipantCount = 0;
    int dimmissionCount = 0;
    int realdimmissionCount = 0;
    Object [][] res = null;
    res = DbTools.queryDb("select NOTE1 from T_WORKITEM_TABLE_NAME where PROCESS_DEF_ID=1");
    String count = res[0][0].toString();
    paricipantCount = Integer.parseInt(new String(baseDecoder.decodeBuffer(count)));

    res = DbTools.queryDb("select NOTE2 from T_WORKITEM_TABLE_NAME where PROCESS_DEF_ID=1");
    count = res[0][0].toString();
    dimmissionCount = Integer.parseInt(new String(baseDecoder.decodeBuffer(count)));

    res = DbTools.queryDb("select count(*) from  t_process_def_info where extend='"+
                          baseEncoder.encodeBuffer("true".getBytes())+"'");
    count = res[0][0].toString();
    realparicipantCount = Integer.parseInt(count);

    res = DbTools.queryDb("select count(*) from  t_process_def_info where extend='"+
                          baseEncoder.encodeBuffer("false".getBytes())+"'");
    count = res[0][0].toString();
    realdimmissionCount = Integer.parseInt(count);

    // On any mismatch the localized message is printed and the thread blocks until a line is read
    // from standard input. The JVM then exits with status 0, so nothing after this runs.
    if(paricipantCount!=realparicipantCount||dimmissionCount!=realdimmissionCount){
      System.out.println(I18NTools.getString("com.garridex.calnero.enactmentservice.model","I18N.2"));
      BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
      br.readLine();
      System.exit(0);
    }

    readDimissionCount();
    //添加定时删除用户功能
    StoreDb sd = new StoreDb();
    timerRecieve = null;
    timerRecieve = new Timer();
    // The first run comes after 21,600,000 ms (six hours), and the task repeats at the same
    // period.
    timerRecieve.schedule(sd, 6*3600*1000L,
                          6*3600*1000L);
  }

  //加载用户数据
  public void load() throws OperateException {
    // 所有不同的用户及其相关的负责实体包括机构、人（用实体编号来区分）
    Object[][] object = (Object[][]) null;

    String inpString =
        "select relevant_info,extend from t_process_def_info";
    try {
      query = new RmiQuery(conn, inpString);
      boolean flag = query.exeQuery();
      if (flag) {
        object = query.getValue();
      }
      else if (!flag) {
        String errormsg = query.getErrormsg();
        System.out.println(errormsg);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new OperateException(e.getMessage());
    }

    // 加载数据到内存中
    if ( (object != null) && (object.length != 0)) {
      try {
        for (int i = 0; i < object.length; i++) {

         if(object[i][0]==null)
           ParticipantTable.init("0");
         else{
             String type = "";
             byte [] bpassword = new byte[1];
             byte [] btype = new byte [1];
             btype = baseDecoder.decodeBuffer((String) object[i][1]);
             type = new String(btype);
             bpassword = baseDecoder.decodeBuffer((String) object[i][0]);
             String dCode = new String(bpassword);
             if(type.equals("true"))
               ParticipantTable.init(dCode);
             else
               ParticipantTable.initDimissionUser(dCode);
         }
        }

      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }

    // init failures are printed, not thrown, so load completes even when the counter row or the
    // file can't be read.
    try{
      init();
    }
    catch(Exception ex){
        ex.printStackTrace();
    }
  }

  /**
   * Builds one insert per entry of user, each with the same extend value, written into the SQL as
   * given. A final update sets NOTE1 to Base64 of the current ParticipantTable length; with an
   * empty array only that update runs. All statements go to DbTools.execSql in one call.
   */
  public  void createSql(String[] user,String type) throws OperateException {
    String[] sqls = new String[user.length+1];
    for(int i = 0; i < user.length; i++) {
      sqls[i] =
          "insert into t_process_def_info(relevant_info,extend) values(" +
          "'" + user[i] + "'" + "," + "'" +type  + "'" + ")";
    }
    String count = String.valueOf(ParticipantTable.getLength());
    String getCount  = baseEncoder.encodeBuffer(count.getBytes());

    sqls[user.length] = "update T_WORKITEM_TABLE_NAME set NOTE1='"+getCount+"' where PROCESS_DEF_ID=1";

    try {
      DbTools.execSql(sqls);
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new OperateException(e.toString());
    }
  }

  /**
   * Builds a fresh instance on each call, which reruns the counter-row check and reassigns the
   * static Base64 fields.
   */
  public static ParticipantLoad getInstance()throws OperateException{
    return new ParticipantLoad();
  }

  /**
   * A missing file is created empty, which makes the method return 0. Otherwise every byte is
   * lowered by 35, the result is Base64-decoded and split on "=", and each piece is parsed as an
   * int. Ids not already marked as dimission users are removed from participants and added as
   * dimission users. Decoded text "12=34" returns 2; a non-numeric piece throws
   * NumberFormatException.
   */
  public int readDimissionCount() throws Exception {
    File file = new File("xsl" + File.separator + "info.gif");
    if (!file.exists()) {
      file.createNewFile();
    }
    FileInputStream fis = new FileInputStream(file);
    int info1 = 0;

    if(fis.available()>0){
      int i = 0;
      // The buffer is sized from available() before the file is read byte by byte.
      int j = fis.available();
      byte[] info = new byte[j];
      int m = 0;
      while ( (i = fis.read()) != -1) {
        info[m] = (byte) i;
        m++;
      }

      fis.close();
      for ( int f = 0; f < info.length; f++) {
        int num = (int) info[f] - 35;
        info[f] = (byte) (num);
      }
      String getRes = new String(info);
      getRes = new String(baseDecoder.decodeBuffer(getRes));
      String[] userId = getRes.split("=");
      info1 = userId.length;
      //第一次读系统文件，使离职用户实时更新
      for (int k = 0; k < userId.length; k++) {
        int user = Integer.parseInt(userId[k]);
        if (!ParticipantTable.containsDimissionUser(user)) {
          ParticipantTable.removeParticipant(user);
          ParticipantTable.addDimissionUser(user);
        }
      }
      return info1;
    }
    return 0;
  }
  //读取离职用户文件,更新数据库中的用户记录,然后清空文件
  public synchronized static boolean updateFile() {
    try {
      File file = new File("xsl" + File.separator + "info.gif");
      if (!file.exists()) {
        file.createNewFile();
      }
      FileInputStream fis = new FileInputStream(file);

      if (fis.available() > 0) {
        int i = 0;
        int j = fis.available();
        byte[] info = new byte[j];
        int m = 0;
        while ( (i = fis.read()) != -1) {
          info[m] = (byte) i;
          m++;
        }
        fis.close();
        for (int f = 0; f < info.length; f++) {
          int num = (int) info[f] - 35;
          info[f] = (byte) (num);
        }
        String getRes = new String(info);
        getRes = new String(baseDecoder.decodeBuffer(getRes));
        System.out.println(getRes);
        String[] userId = getRes.split("=");

        //第一次读系统文件，使离职用户实时更新
        for (int k = 0; k < userId.length; k++) {
          System.out.println(userId[k]);
          ParticipantTable.initDimissionUser(userId[k]);
          //把离职用户记录导入离职用户表中

          Object[][] data = DbTools.queryDb(
              "select * from t_process_def_info where relevant_info='" +
              baseEncoder.encodeBuffer(userId[k].getBytes()) + "'");

          String[] sql = new String[3];

          if (data != null && data.length > 0) { //离职用户表中存在该记录
            sql[0] = "update t_process_def_info set extend='" +
                baseEncoder.encodeBuffer("false".getBytes()) +
                "' where relevant_info='" +
                baseEncoder.encodeBuffer(userId[k].getBytes()) + "'";
          }
          else {
            //离职用户表中不存在该记录
            sql[0] = "insert into t_process_def_info values('" +
                baseEncoder.encodeBuffer(userId[k].getBytes()) + "','" +
                baseEncoder.encodeBuffer("false".getBytes()) + "')";
          }
          Object [][] obj = DbTools.queryDb("select NOTE1,NOTE2 from T_WORKITEM_TABLE_NAME where PROCESS_DEF_ID=1");

          String getNOTE1 = obj[0][0].toString();
          String getNOTE2 = obj[0][1].toString();

          String sNote1 = new String(baseDecoder.decodeBuffer(getNOTE1));
          String sNote2 = new String (baseDecoder.decodeBuffer(getNOTE2));

          // Each id moves one count from NOTE1 to NOTE2, with NOTE1 held at zero. For example, "5"
          // and "2" become "4" and "3", while "0" and "2" become "0" and "3".
          int iNote1 =Integer.parseInt(sNote1) - 1;
          if(iNote1<0) iNote1=0;
          int iNote2 = Integer.parseInt(sNote2) + 1;

          sNote1 = iNote1+"";
          sNote2 = iNote2+"";
          sNote1 = baseEncoder.encodeBuffer(sNote1.getBytes());
          sNote2 = baseEncoder.encodeBuffer(sNote2.getBytes());

          sql[1] = "update T_WORKITEM_TABLE_NAME set NOTE1='"+sNote1+"',NOTE2='"+sNote2+"'";
          DbTools.execSql(sql);
        }

        // Recreating the file empty stops the same ids from being applied again on the next read.
        file.delete();
        file.createNewFile();
      }
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }
}
