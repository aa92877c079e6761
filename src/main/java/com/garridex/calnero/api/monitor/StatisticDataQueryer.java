/*
 * Reads the engine's current and history instance tables for processes, activities and work items
 * over an RMI database connection and returns them as string grids. Each getter asks FieldFind for
 * the table's columns, selects them through constructSqlString and converts the rows with
 * StringTools.convert; a live table and its _his counterpart share one column list. As in
 * LogDataQueryer, each step's result is kept in instance fields that the next call overwrites.
 */
package com.garridex.calnero.api.monitor;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

public class StatisticDataQueryer {
    /** The connection to db. */
    private RmiConnection rmiConnection = null; 
    private String[] engFieldName;
    private FieldFind theFieldFind;
    private Object[][] theDataList;
    private Object[][] object;
    private String[][] theDataReturn;

     /**
      * Builds the connection from the URL and the column lookup; getInstance is the public way to
      * reach this constructor.
      */
     protected StatisticDataQueryer(String dbRmiUrl) {        
        
        this.rmiConnection = new RmiConnection(dbRmiUrl);
        theFieldFind=new FieldFind();
    }

    /**
     * Prepares only the column lookup and leaves rmiConnection null.
     */
    protected StatisticDataQueryer() {        
        theFieldFind=new FieldFind();
    }

    /**
     * Returns a new instance on every call, with no caching.
     */
    public static StatisticDataQueryer getInstance(String dbRmiUrl) { 
        StatisticDataQueryer theStatisticDataQueryer = new StatisticDataQueryer(dbRmiUrl);

        return theStatisticDataQueryer;
    }


    /**
     * Returns 12 columns, from process_ins_id to description; the condition is used as a raw where
     * predicate, or ignored when null or empty.
     */
    public String[][] getProcessInsData(String condition)
        throws OperateException {
      
        engFieldName = theFieldFind.getEngFieldName("t_process_ins");
        theDataList = constructSqlString("t_process_ins", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }


    public String[][] getProcessInsHistoryData(String condition)
        throws OperateException {

        // Uses the same columns as getProcessInsData, read from the history table.
        engFieldName = theFieldFind.getEngFieldName("t_process_ins_his");
        theDataList = constructSqlString("t_process_ins_his", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }


    public String[][] getActivityInsData(String condition)
        throws OperateException {
        // Returns 12 columns, starting with activity_ins_id and ending with participant_type.
        engFieldName = theFieldFind.getEngFieldName("t_activity_ins");
        theDataList = constructSqlString("t_activity_ins", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }


    public String[][] getActivityInsHistoryData(String condition)
        throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_activity_ins_his");
        theDataList = constructSqlString("t_activity_ins_his", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }


    public String[][] getWorkitemInsData(String condition)
        throws OperateException {

        // Returns 21 columns; state is column 19 and prestate column 20 of each selected row.
        engFieldName = theFieldFind.getEngFieldName("t_workitem");
        theDataList = constructSqlString("t_workitem", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }


    public String[][] getWorkitemInsHistoryData(String condition)
        throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_workitem_his");
        theDataList = constructSqlString("t_workitem_his", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }

    /**
     * Works like the builder in LogDataQueryer. For t_process_ins with a null condition it
     * produces select process_ins_id,m_id,...,description from t_process_ins.
     */
    private Object[][] constructSqlString(String newtableName, String[] newfieldName,
                                          String newcondition) throws OperateException {
        String sqlString = "select ";
        if (newfieldName.length !=0) {
            for (int i = 0; i < newfieldName.length; i++) {
                sqlString = sqlString + newfieldName[i];
                if (i != newfieldName.length - 1) {
                    sqlString = sqlString + ",";
                } else {
                    sqlString = sqlString + " from " + newtableName;
                }
            }
        }

        // A condition that is null or empty leaves the statement without a where clause, so every
        // row is read.
        if (newcondition != null && newcondition.length() != 0) {
            sqlString = sqlString + " where " + newcondition;
        }

        System.out.println(sqlString);

        try {
            // Runs the statement on this instance's connection and keeps the result in the shared
            // field object.
            object = DbTools.queryDb(rmiConnection, sqlString);
        } catch (DBException ex) {
            throw ex;
        }
        return object;
    }

   
}
