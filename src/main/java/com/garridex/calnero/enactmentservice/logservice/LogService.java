/*
 * Reads the highest id of each of fourteen log tables over an RMI connection when constructed, and
 * keeps the values in a static array exposed through static accessors. start runs a LogTask on a
 * Timer from now on at the task's own interval, and shutdown cancels both.
 */
package com.garridex.calnero.enactmentservice.logservice;

import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Date;
import java.util.Timer;

public class LogService{
  // one slot per log table, in the order of the queries below
  private static int []maxId =new int[14];
  private LogTask task;
  public LogService(){
     RmiConnection conn=null;
     try {
        
        // A connection failure is only printed, and the loop below still runs with a null
        // connection.
        conn = DbTools.getRmiConnection();
      }catch (Exception e) {
        e.printStackTrace();
        System.out.println(e.getMessage());
      }
      RmiQuery query=null;
      String[] tableName = new String[1];
      boolean flag = false;
      Object [][]object = null;
      tableName[0] = null;
      String[] inpString = new String[] {
                                "select max(id) from t_containerrunstatus",
                                "select max(id) from t_enginelog",
                                "select max(id) from t_createprocessins",
                                "select max(id) from t_chprocessinsstate",
                                "select max(id) from t_chprocessinsprop",
                                "select max(id) from t_archiveprocessins",
                                "select max(id) from t_chactivityinsstate",
                                "select max(id) from t_chactivityinsprop",
                                "select max(id) from t_archiveactivitysins",
                                "select max(id) from t_chworkitemstate",
                                "select max(id) from t_chworkitematt",
                                "select max(id) from t_archiveworkitem",
                                "select max(id) from t_def_log",
                                "select max(id) from t_login_out"};
      for(int i=0;i<inpString.length;i++){ 
         // Reset for each table so a failed query cannot reuse the previous table's result.
         object = null;
         try {
          query = new RmiQuery(conn,inpString[i], tableName);
          flag = query.exeQuery();
          if (flag){
            object = query.getValue();
          }
          else if (!flag){
            System.out.println("Error:" + query.getErrormsg()+
                             "at com.garridex.calnero.enactmentservice.logservice.logService.logService()");
          }
        }
          catch (Exception e) {
            e.printStackTrace();
            System.out.println(e.toString());
          }
         // An empty table gives a null max, which is stored as 0, and "57" is stored as 57.
         // parseInt sits outside the try, so a non-numeric value ends the constructor.
         if (object == null || object.length==0||object[0][0] == null)
           maxId[i]=0;
         else
           maxId[i] =Integer.parseInt(object[0][0].toString());
      }
      
      
  }
  /**
   * The index must be 0..13, matching the query order.
   */
  public static void setMaxId(int index,int value){
    maxId[index] =value;
  }
  public static int getMaxId(int index){
    return maxId[index];
  }
  /**
   * Each call replaces the timer and the task, so only the latest ones can be cancelled by
   * shutdown.
   */
  public  void start() throws LogServiceException{
    timer = new Timer();
    task =new LogTask();
    int interval = task.getTimeInterval(); 
    try{
        // The first run is immediate, then it repeats with a fixed delay of interval milliseconds;
        // a non-positive interval makes schedule throw, and that is rethrown as
        // LogServiceException.
        timer.schedule(task,new Date(),interval);
    }catch(Exception e){
         e.printStackTrace();
         throw new LogServiceException(e.getMessage());
    }
    
  }
  Timer timer = null;
  /**
   * Both fields are nulled, so a second call does nothing.
   */
  public void shutdown(){
     if(timer !=null){
       timer.cancel();
       timer =null;
     }
     if(task !=null){
      task.cancel();
      task =null;
      
      } 
   
  }
}
