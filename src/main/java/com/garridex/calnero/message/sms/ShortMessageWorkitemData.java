/*
 * Keeps the short message table in step with the work items, over an RMI database connection.
 * getData copies new work items whose participant has a mobile number into the table, deletes rows
 * whose work item is gone, and returns the rows not yet flagged as sent. modifyFlag sets the flag
 * to 1 for each given work item id. Both open a new RmiConnection from dbrmi, so setDbrmi must be
 * called first.
 */
package com.garridex.calnero.message.sms;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * 新工作条目数据
 */
public class ShortMessageWorkitemData implements ShortMessageData {

    private String dbrmi; // 数据库RMI访问url

    /**
     * 设置数据库访问的url.
     * 
     * @param dbrmi
     */
    public void setDbrmi(String dbrmi) {
        this.dbrmi = dbrmi;
    }

    /**
     * 得到所有需要发短信得数据. { workitem_id participant mobilephone
     * process_ins_name activity_ins_name }
     */
    public synchronized String[][] getData() {
        String[][] smsWorkitemData = null;
        String[][] r = null;
        String[][] selectResult = null;
        try {
            RmiConnection rmiconn = new RmiConnection(dbrmi);
            // 向短信系统表中插人需要发生的短信
            String[] selectSQL_In = new String[1];
            // The NOT IN subquery skips work items already in the table, so running this on every
            // pass adds each work item at most once.
            selectSQL_In[0] = "insert into t_shortmessagservice ( workitem_id,participant,mobilephone,process_ins_name,activity_ins_name ) "
                    + "( select distinct b.workitem_id,a.userid,a.mtel,b.process_ins_name,b.activity_ins_name "
                    + "from t_usertable a,t_workitem b  where a.userid = b.participant "
                    + "and a.mtel is not null  and b.workitem_id not in (select  workitem_id from t_shortmessagservice)) ";
            DbTools.execSql(rmiconn, selectSQL_In);

            // 删除不存在的工作条目的短信表中的条目
            String[] deleteSQL = new String[1];
            deleteSQL[0] = "delete from t_shortmessagservice where workitem_id not in ( select workitem_id from t_workitem )";
            DbTools.execSql(rmiconn, deleteSQL);

            //取得尚未发送短信的记录
            String selectSQL_OutWorkcue = "select distinct workitem_id,participant,mobilephone,process_ins_name,activity_ins_name from t_shortmessagservice  "
                    + "where workitem_id not in (select workitem_id from t_shortmessagservice where smsflag = 1)";
            // Returns null if any step throws, even when the insert or delete before it already
            // ran.
            selectResult = StringTools.convert(DbTools.queryDb(rmiconn, selectSQL_OutWorkcue));
        } catch (Exception e) {
            System.out.println("--rmi" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.14") + "--" + e);
        }
        return selectResult;
    }

    /**
     * 更新已经发送得短信条目的标志位
     */
    public synchronized void modifyFlag(String[][] result) {
        try {
            RmiConnection rmiconn = new RmiConnection(dbrmi);
            // 更新已经发送得短信条目的标志位
            String[] updateSQL = new String[result.length];
            // A null array makes result.length throw, and the catch only logs it, so no rows are
            // updated.
            for (int i = 0; i < result.length; i++) {
                // The id is appended unquoted, one statement per row; for id 42 this gives "update
                // t_shortmessagservice set smsflag = 1 where workitem_id=42".
                updateSQL[i] = "update t_shortmessagservice set smsflag = 1 where workitem_id=" + result[i][0];
            }
            DbTools.execSql(rmiconn, updateSQL);
        } catch (Exception e) {
            System.out.println("--rmi" + I18NTools.getString("com.garridex.calnero.message.sms", "I18N.14") + "--" + e);
        }

    }
}
