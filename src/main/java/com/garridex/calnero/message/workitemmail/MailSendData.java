/*
 * Finds work items whose participants should get notification mail and keeps a send queue for them
 * in t_mailsendworkitem. The constructor resolves the RMI server address and drops queue rows
 * whose work item no longer exists. getWorkItem first queues new work items: it looks up each
 * participant's name and e-mail through the organization module by reflection and finds the
 * activity's XML template under config/activitytemplate. It configures log4j from that template
 * and inserts a row with send flag '0' when the template is enabled. It then returns every queued
 * row still flagged '0'.
 */
package com.garridex.calnero.message.workitemmail;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.config.Configuration;
import com.garridex.calnero.message.config.DefaultConfigurationBuilder;
import com.garridex.calnero.monitor.systemconfig.ParserXML;
import com.garridex.calnero.organization.OrgConfig;

import java.io.File;
import java.lang.reflect.Method;

import org.apache.log4j.xml.DOMConfigurator;

public class MailSendData {
  //活动模板所在文件夹
  private static String TEMPLATE_PATH = "config/activitytemplate";
  /**
   * Null if reading the RMI server address fails in the constructor; every query passes this value
   * to DbTools.
   */
  private String dbrmiStr;
  DefaultConfigurationBuilder builder = null;
  DOMConfigurator configurator = null;
  /**
   * Overwritten for each work item; getWorkItem is synchronized, so concurrent calls do not
   * interleave on it.
   */
  Configuration config = null;


  public MailSendData() {

      try{
          dbrmiStr = getDbRmiUrl();
          builder = new DefaultConfigurationBuilder();
          configurator = new DOMConfigurator();
          
          //删除无用的记录
          String delSql[] = new String[1];
          // Rows for work items no longer in t_workitem are removed before any new ones are
          // queued.
          delSql[0] = "delete from t_mailsendworkitem where workitemid not in ( select workitem_id from t_workitem )";
          DbTools.execSql(dbrmiStr,delSql);
      }
      catch(Exception exp){
          exp.printStackTrace();
      }
  }

  public synchronized String[][] getWorkItem(){
      String[][] workItemData = (String[][]) null;
      String activityDefId = "";
      String processDefId = "";
      String xmlFilePath = "";
      String[] insertSql = null;
      String[][] userData = (String[][]) null;
      try{

          //取得系统目前所有的工作项中含有参与者的
          String sqlStr = "select workitem_id,process_def_id,activity_ins_id,process_ins_id,participant,process_def_name,activity_ins_name from t_workitem where participant is not null and workitem_id not in (select  workitemid from t_mailsendworkitem) ";
          // Items already queued are excluded; items skipped below stay unqueued and are examined
          // again on every call.
          Object [][] tmpData = DbTools.queryDb(dbrmiStr,sqlStr);
          if (tmpData == null || tmpData.length == 0) {
             
          }
          else {
              // The same query runs again to get the rows as strings.
              String[][]  selectWorkItem = StringTools.convert(DbTools.queryDb(dbrmiStr,sqlStr));

              //取得安全模块的实例
              Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
              // getUserNameAndEmail is looked up with one String parameter, which receives the
              // participant column.
              Class [] parmsType = {Class.forName("java.lang.String")};
              for(int i=0;i <selectWorkItem.length;i++){
                try{
                  Method method = o.getClass().getMethod("getUserNameAndEmail",parmsType);
                  String[] parmsValue = {selectWorkItem[i][4]};
                  Object returnValue = method.invoke(o,parmsValue);
                  if(returnValue == null) continue;

                  // Only the first row is used: column 0 is stored as the participant name and
                  // column 1 as the e-mail; a blank in either skips the item.
                  userData = (String[][]) returnValue;
                  if(userData[0][0] == null || userData[0][1] == null || (userData[0][0].trim()).compareTo("") == 0 || (userData[0][1].trim()).compareTo("") == 0){
                      continue;
                  }

                  activityDefId = getActivityDefId(selectWorkItem[i][2]);
                  processDefId = selectWorkItem[i][1];
                  // An empty path means no template file matched, and the item is skipped.
                  xmlFilePath = getFilePath(processDefId,activityDefId);
                  if(xmlFilePath.equals("")) continue;

                  //读配置文件
                  config = builder.buildFromFile(xmlFilePath);

                  //启动系统日志
                  DOMConfigurator.configure(config.getChild("logger").getChild("log4j").getAttribute("config"));

                  //得出发送邮件的标志
                  if(config.getAttribute("enable", "false").equals("true")){
                      //生成序号
                      String uniqId = String.valueOf(System.currentTimeMillis());
                      //存入到数据库中
                      insertSql = new String[1];
                      // Reached only when the template's enable attribute is "true", with "false"
                      // assumed when absent; serialno is the current time in milliseconds and flag
                      // '0' marks the row as unsent.
                      insertSql[0] = "insert into t_mailsendworkitem ( procid,workitemid,participantid,participantname,email,processdefname,activitydefname,mailsendflag,xmlfilepath,serialno) values('"+StringTools.escapeSql(selectWorkItem[i][3])+"','"+StringTools.escapeSql(selectWorkItem[i][0])+"','"+StringTools.escapeSql(selectWorkItem[i][4])+"','"+StringTools.escapeSql(userData[0][0])+"','"+StringTools.escapeSql(userData[0][1])+"','"+StringTools.escapeSql(selectWorkItem[i][5])+"','"+StringTools.escapeSql(selectWorkItem[i][6])+"','0','"+StringTools.escapeSql(xmlFilePath)+"','"+StringTools.escapeSql(uniqId)+"')";
                      DbTools.execSql(dbrmiStr,insertSql);
                  }
                }
                catch(Exception exp){
                  // A failure for one item is printed and the loop goes on with the next.
                  exp.printStackTrace();
                }
              }
          }

          //取得尚未发送邮件的工作项
          String selectStr = "select workitemid,email,processdefname,activitydefname,xmlfilepath,serialno from t_mailsendworkitem where mailsendflag='0'";
          // Rows come back in column order workitemid, email, processdefname, activitydefname,
          // xmlfilepath, serialno.
          tmpData = DbTools.queryDb(dbrmiStr,selectStr);
          if (tmpData == null || tmpData.length == 0) {
          }
          else {
            workItemData = StringTools.convert(DbTools.queryDb(dbrmiStr,selectStr));
          }
      }
      catch(Exception exp){
          exp.printStackTrace();
      }
      // Returns null when there are no unsent rows or when a step outside the per-item handling throws.
      return workItemData;
  }

  private String getActivityDefId(String activityInsId){
      String activityDefId = "";
      String[][] selectDef = null;
      try{
        String sqlStr = "select activity_def_id from t_activity_ins where activity_ins_id=" + activityInsId;
        selectDef = StringTools.convert(DbTools.queryDb(dbrmiStr,sqlStr));
        // No row, or a query that throws, leaves "", so getFilePath then looks for a file named
        // ".xml".
        if(selectDef == null || selectDef.length == 0)
          activityDefId = "";
        else
          activityDefId = selectDef[0][0];
      }
      catch(Exception exp){
        exp.printStackTrace();
      }
      return activityDefId;
  }

  /**
   * Looks for TEMPLATE_PATH/processDefId/activityDefId.xml relative to the working directory; for
   * "P1" and "A2" it returns the path of config/activitytemplate/P1/A2.xml, or "" when no such
   * file exists.
   */
  public String getFilePath(String processDefId , String activityDefId){

    String filePath = "";
    //制定文件所在文件夹
    File rootPath = new File(TEMPLATE_PATH);
    if(rootPath.isDirectory()){
        File[] processPath = rootPath.listFiles();
        //得到流程路径
        for (int i = 0;i<processPath.length;i++) {
          if(processPath[i].getName().equals(processDefId)){
              //流程路径下的文件
              File[] activityFile = processPath[i].listFiles();
              for(int j = 0;j<activityFile.length;j++){
                if(activityFile[j].getName().equals(activityDefId+".xml"))
                  return activityFile[j].getPath();
              }
          }
          else
            continue;
        }
    }
    return filePath;
  }

  public static String getDbRmiUrl() throws Exception{
      ParserXML parserXML = ParserXML.getInstance();
      // Reads the rmiServerIP element of the General section; any exception reaches the caller,
      // and the constructor catches it.
      return parserXML.getElement("General", "rmiServerIP");
  }

}
