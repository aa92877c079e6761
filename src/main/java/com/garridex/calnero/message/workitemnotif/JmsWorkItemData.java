/*
 * Keeps table t_workitemnotif in step with current work items and hands out those not yet
 * notified. getData adds rows for new work items whose participant is in t_usertable, removes rows
 * whose work item is gone, and returns the rows not flagged; modifyFlag sets mailserviceflag to 1
 * for rows already handled. setDbrmi must be called first, since both methods open an
 * RmiConnection to that address.
 */
package com.garridex.calnero.message.workitemnotif;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

public class JmsWorkItemData {
    private String dbrmi;
    
    /**
     * 设置数据库rmi服务地址
     *
     * @param dbrmi
     */
    public void setDbrmi(String dbrmi){
        this.dbrmi = dbrmi;
    }
    
    /**
     * 获取新的WorkItem
     *
     * @return 未发送通知的WorkItem, 出错时为null
     */
    public synchronized String[][] getData(){
        String[][] selectResult = null;
        RmiConnection rmiconn = null;
        try{
            // An empty address is only reported; the connection attempt still goes ahead and its
            // failure lands in the catch below.
            if (dbrmi == null || dbrmi .length()==0){
                System.out.println("dbrmi is invalid.");           
                
            }
           
            rmiconn = new RmiConnection(dbrmi);

            String[] insertSql = new String[1];
            insertSql[0] ="insert into t_workitemnotif ( workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name )( select distinct b.workitem_id,a.userid,b.process_ins_id,b.process_ins_name,b.activity_ins_name from t_usertable a,t_workitem b where a.userid = b.participant and b.workitem_id not in (select  workitem_id from t_workitemnotif) )" ;
                    DbTools.execSql(rmiconn,insertSql);
                    String[] delSql = new String[1];
                    delSql[0] = "delete from t_workitemnotif where workitem_id not in ( select workitem_id from t_workitem )";
                    DbTools.execSql(rmiconn,delSql);

            // Columns come back in this order: work item id, participant, process instance id,
            // process instance name, activity instance name.
            String selectSql = "select distinct workitem_id,participant,process_ins_id,process_ins_name,activity_ins_name from t_workitemnotif  where workitem_id not in (select workitem_id from t_workitemnotif where mailserviceflag = 1)";
                selectResult = StringTools.convert(DbTools.queryDb(rmiconn, selectSql));
        }catch(Exception e){
            // Any failure leaves the result null, which callers treat as nothing to send.
            System.out.println("--rmi is invalid--"+e);
        }
        return selectResult;
    }

    /**
     * 设置发送邮件标志
     *
     * @param workitemData
     */
    public synchronized void modifyFlag(String[][] workitemData){
        RmiConnection rmiconn = null;
        try{
            if (dbrmi ==null || dbrmi.length()==0){
                System.out.println("dbrmi is invalid.");
            }
            rmiconn = new RmiConnection(dbrmi);
            String[] updateSql = new String[workitemData.length];
            for (int i = 0; i < workitemData.length; i++) {
                // One update per row, keyed on column 0 with the id unquoted; all statements go to
                // execSql together.
                updateSql[i] = "update t_workitemnotif set mailserviceflag = 1 where workitem_id=" + workitemData[i][0] ;
            }
            DbTools.execSql(rmiconn, updateSql);
        }catch(Exception e){
            System.out.println("--rmi connect error."+e);
        }
    }
}
