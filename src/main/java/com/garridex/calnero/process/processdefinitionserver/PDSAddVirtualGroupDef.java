/*
 * Replaces the stored virtual-group definition for one activity. It reads a list of
 * VirtualGroupModel objects from the request and deletes the existing t_virtualgroup and
 * t_activity_extparticipant rows for the first model's process and activity. It then inserts two
 * rows per model, one into each table, using ExecSql over an RmiConnection. The response is null
 * for an empty list, or otherwise a Boolean for the insert batch.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.VirtualGroupModel;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.ArrayList;

public class PDSAddVirtualGroupDef extends PDSBaseQueryProcessing {

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(Object value) {
        // Doubles single quotes, so O'Brien becomes O''Brien. String.valueOf turns null into the
        // text null, so a null value is written as the string 'null' rather than SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    @Override
    protected void queryProcessing(HttpRequest request, HttpResponse response) {
        ArrayList list = (ArrayList) request.getObject("vgDefList");
        // An empty list writes nothing and responds with null, so existing rows are not deleted.
        if(list.size() <= 0) {
            response.setTheObject(null);
            return;
        }
        // Only this first model's keys pick the rows to delete, so rows for any other process and
        // activity pair in the list are not removed before their inserts.
        VirtualGroupModel vgModel = (VirtualGroupModel)list.get(0);
        String procId = vgModel.getProcId();
        int activityDefId = vgModel.getActivityDefId();
        String delSql = "delete from t_virtualgroup where proc_id='" + escapeSql(procId)
                + "' and " + "activity_def_id=" + activityDefId;
        // In this table ActivityDefID is compared as a quoted literal, while t_virtualgroup
        // compares activity_def_id as a bare number.
        String delfunsql = "delete from t_activity_extparticipant where procid='" + escapeSql(procId)
        				+ "' and " + "ActivityDefID='" + activityDefId +"'" ;
        ReadServletConfig readConf = new ReadServletConfig();
        String rmiURL = null;
        try {
            // If reading the config fails, the stack trace is printed and rmiURL stays null, and
            // it is still passed to RmiConnection.
            rmiURL = readConf.getProperty("Process", "dbrmiconnect");
        } catch (ReadConfigException e2) {
            e2.printStackTrace();
        }
        RmiConnection conn = null;
        RmiQuery query = null;
        ExecSql exeSql = null;
        Object[][] object = null;
        conn = new RmiConnection(rmiURL);
        // Both deletes run as one ExecSql batch on the same connection that the inserts use later.
        exeSql = new ExecSql(conn, new String[]{delSql, delfunsql});
        boolean flag = false;
        try {
            // This result is overwritten by the insert result below, so a failed delete does not
            // change the response.
            flag = exeSql.exeSql();
        } catch (DBException e) {
            e.printStackTrace();
        }
        String insertSql = "insert into t_virtualgroup "
                + "(proc_id,activity_def_id,virtual_group_id "
                + ",virtual_group_name ," + "participant_id,participant_name,"
                + "serial_no,complete_percent,percent_type,participant_type)"
                + " values (";
        String insertFunSql = "insert into t_activity_extparticipant(PROCID,ActivityDefID,functionValue,virtual_group_id) values(";
        int listsize = list.size();
        // Two statements per model: even slots hold the t_virtualgroup insert and odd slots the
        // extparticipant insert, e.g. 3 models give 6 statements in slots 0 to 5.
        String[] tempSql = new String[listsize*2];
        int j = 0;
        for (int i = 0; i < listsize; i++) {
            vgModel = (VirtualGroupModel)list.get(i);
            // Values follow the column list in order. Activity id, group id, serial number and
            // percent type go in unquoted; the other values are quoted and passed through
            // escapeSql.
            tempSql[j] = insertSql + "'" + escapeSql(vgModel.getProcId()) + "',"
                    + vgModel.getActivityDefId() + "," + vgModel.getId() + ",'"
                    + escapeSql(vgModel.getName()) + "','" + escapeSql(vgModel.getParticipantId())
                    + "','" + escapeSql(vgModel.getParticipantName()) + "',"
                    + vgModel.getSerialNo() + ",'"
                    + escapeSql(vgModel.getCompletePercent()) + "',"
                    + vgModel.getPercentType() + ",'"
                    + escapeSql(vgModel.getParticipantType()) + "')";
            j++;
            String functionValue = String.valueOf(vgModel.getParticipantFun());
            // Activity id and group id are quoted here, matching how this table's ActivityDefID is
            // compared in the delete.
            tempSql[j] = insertFunSql + "'" + escapeSql(vgModel.getProcId()) + "','" + vgModel.getActivityDefId() + "','" + functionValue + "'," + "'" + vgModel.getId() + "')";
            j++;
        }
        exeSql = new ExecSql(conn, tempSql);
        try {
            flag = exeSql.exeSql();
        } catch (DBException e) {
            flag = false;
            System.out.println(exeSql.getErrormsg());
        }

        if (!flag) {
            System.out.println(exeSql.getErrormsg());
        }
        // Reports only the insert batch; it is false if that batch threw DBException or returned
        // false.
        response.setTheObject(new Boolean(flag));
    }
}
