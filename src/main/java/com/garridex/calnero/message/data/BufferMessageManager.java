/*
 * Keeps queued message content for users in t_buffermessage, where rows are keyed by the numeric
 * userid that t_usertable holds for a username. putBufferMessage stores content with each single
 * quote replaced by the mark string, under a bm_id one above the current maximum. getBufferMessage
 * reads every row for a username, puts the quotes back, and then deletes all of that user's rows,
 * so a successful read also empties that user's queue. Both methods run their SQL through DbTools
 * on the shared PubClass.rmiConnection.
 */
package com.garridex.calnero.message.data;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.message.util.PubClass;

public class BufferMessageManager {
    // 存入数据库时用来替代单引号的标记
    private final static String mark = "@#$*^&&^%$#@";

    /**
     * 获得离线条目，并将从数据库中读出的离线条目删除
     * @return BufferMessage
     */
    public BufferMessage[] getBufferMessage(String userid) {
        // Despite its name, the userid argument is compared with t_usertable.username, and the
        // join supplies the numeric userid. The same string is copied into every returned
        // BufferMessage.
        String sSQL =
            "select bm_content from t_buffermessage,t_usertable where t_usertable.userid = t_buffermessage.userid and t_usertable.username = '" +
            StringTools.escapeSql(userid) + "' ";
        try {
            String[][] result = StringTools.convert(DbTools.queryDb(PubClass.
                rmiConnection, sSQL));
            // When convert yields null, the method returns null and runs no delete, so the stored
            // rows stay in place.
            if (result == null) {
                return null;
            }
            BufferMessage[] bufferMessages = new BufferMessage[result.length];
            int i;
            for (i = 0; i < result.length; i++) {
                bufferMessages[i] = new BufferMessage();
                bufferMessages[i].setUserid(userid);
                // Reverses the substitution made by putBufferMessage. For example, content stored
                // as "it" + mark + "s" comes back as "it's".
                String sTmp = StringTools.replace(result[i][0], mark, "'");
                bufferMessages[i].setContent(sTmp);
            }
            // 将从数据库中读出的离线条目删除
            String[] sDelSQL = {
                "delete from t_buffermessage where t_buffermessage.userid in " +
                "(select t_usertable.userid from t_usertable where " +
                "t_usertable.username = '" + StringTools.escapeSql(userid) + "') "};
            // The delete runs only after every row has been copied into the array. It selects the
            // user through the same username subquery as the read, so it removes all of that
            // user's buffered rows. If it throws, the catch returns null and the rows remain in
            // the table.
            DbTools.execSql(PubClass.rmiConnection, sDelSQL);
            return bufferMessages;
        }
        catch (Exception e) {
            e.printStackTrace();
            PubClass.print("BufferMessageManager.getBufferMessage error:" + e);
            return null;
        }
    }

    /**
     * 添加一条离线条目
     * @param bf BufferMessage
     */
    public void putBufferMessage(BufferMessage bf) {
        // Only messages of type 8 or 3 are stored. Any other type returns at once without a query.
        if (bf.getType() == 8 || bf.getType() == 3) {
            String sTmp = StringTools.replace(bf.getContent(), "'", mark);
            // 得到新条目的编号，查询失败时以子查询代替
            String bmId = "select max(bm_id)+1 from t_buffermessage";
            try {
                String sSQLTmp = "select max(bm_id)+1 from t_buffermessage";
                String[][] results = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    sSQLTmp));
                // max() over an empty table gives null, so the first entry gets bm_id 1. If the
                // current maximum is 41, the query itself returns 42.
                if (results[0][0] == null) {
                    bmId = "1";
                }
                else {
                    bmId = results[0][0];
                }
            }
            catch (Exception e) {
                PubClass.print("BufferMessageManager.putBufferMessage error:" +
                               e);
            }
            // 得到用户的userid
            String tempSql =
                "select t_usertable.userid from t_usertable where " +
                "username = '" + StringTools.escapeSql(bf.getUserid()) + "'";
            String[][] tempResult = null;
            try {
                tempResult = StringTools.convert(DbTools.queryDb(PubClass.
                    rmiConnection,
                    tempSql));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // 插入一条离线条目
            String[] sSQL = {
                "insert into t_buffermessage(userid,bm_id,bm_content)values(" +
                tempResult[0][0] + "," +
                bmId + ",'" + sTmp + "')"};
            try {
                DbTools.execSql(PubClass.rmiConnection, sSQL);
            }
            catch (Exception e) {
                e.printStackTrace();
                PubClass.print("BufferMessageManager.purBufferMessage error:" +
                               e);
            }
        }
    }
}
