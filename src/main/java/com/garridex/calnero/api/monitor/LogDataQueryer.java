/*
 * Reads rows from the engine's log tables over an RMI database connection and returns them as
 * string grids. Each public getter follows the same three steps: it fetches the table's column
 * list from FieldFind, builds and runs a select through constructSqlString, and converts the
 * Object rows with StringTools.convert. The intermediate results are kept in instance fields that
 * every call overwrites, so an instance's fields reflect only its most recent query. Instances
 * come from getInstance, which builds the RmiConnection from the given URL.
 */
package com.garridex.calnero.api.monitor;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * The getters differ only in the table name they pass, and that name must match a FieldFind branch
 * exactly.
 */
public class LogDataQueryer {
    /** The connection to db. */
    private RmiConnection rmiConnection = null; 
    /**
     * Refers to the same array that FieldFind stored for the latest lookup.
     */
    private String[] engFieldName;
    private FieldFind theFieldFind;
    /**
     * theDataList and object both hold the raw result of the latest query, and theDataReturn holds
     * its converted form.
     */
    private Object[][] theDataList;
    private Object[][] object;
    private String[][] theDataReturn;

    
    /**
     * Sets up both the RMI connection and the column lookup; it is protected, so code outside the
     * package and subclasses obtains instances through getInstance.
     */
    protected LogDataQueryer(String dbRmiUrl) {        
        
        this.rmiConnection = new RmiConnection(dbRmiUrl);
        theFieldFind=new FieldFind();
    }
    
    
     /**
      * Prepares only the column lookup and leaves rmiConnection at its null initial value.
      */
     protected LogDataQueryer() {        
        
        theFieldFind=new FieldFind();
    }

    /**
     * Builds a new instance, and a new RmiConnection, on every call; nothing is cached, so two
     * calls with the same URL give separate objects.
     */
    public static LogDataQueryer getInstance(String dbRmiUrl) { 
         LogDataQueryer theLogDataQueryer = new LogDataQueryer(dbRmiUrl);        return theLogDataQueryer;
    }
    
    /**
     * The condition is appended verbatim after "where", so it must be a complete SQL predicate;
     * pass null or an empty string to read every row.
     */
    public String[][] getChWorkitemStateLogData(String condition)
        throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_chworkitemstate");
      
        theDataList = constructSqlString("t_chworkitemstate", engFieldName, condition);
        theDataReturn= StringTools.convert(theDataList);
        return theDataReturn;
    }
    
    public String[][] getArchiveWorkitemLogData(String condition)
        throws OperateException {
        // Yields ten columns, from workitem_id to optime, in FieldFind order.
        engFieldName = theFieldFind.getEngFieldName("t_archiveworkitem");
      
        theDataList = constructSqlString("t_archiveworkitem", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
      /**
     * 根据给定的条件查询activity state change记录
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    public String[][] getChActivityinsStateLogData(String condition) throws OperateException {
        // Column i of each selected row matches entry i of FieldFind's eleven-column activity
        // state-change list.
        engFieldName = theFieldFind.getEngFieldName("t_chactivityinsstate");
        theDataList = constructSqlString("t_chactivityinsstate", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
    
      /**
     * 根据给定的条件查询t_archiveactivitysins状态变迁记录
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    public String[][] getArchiveActivitysInsLogData(String condition) throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_archiveactivitysins");
        theDataList = constructSqlString("t_archiveactivitysins", engFieldName, condition);
                theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
      /**
     * 根据给定的条件查询t_createprocessins
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
        public String[][] getCreateProcessInsLogData(String condition) throws OperateException {
        // Returns seven columns, the same layout that getArchiveProcessInsLogData returns.
        engFieldName = theFieldFind.getEngFieldName("t_createprocessins");
        theDataList = constructSqlString("t_createprocessins", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
      /**
     * 根据给定的条件查询t_chprocessinsstate
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
        public String[][] getChProcessInsStateLogData(String condition) throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_chprocessinsstate");
        theDataList = constructSqlString("t_chprocessinsstate", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
       /**
     * 根据给定的条件查询t_archiveprocessins
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
        public String[][] getArchiveProcessInsLogData(String condition) throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_archiveprocessins");
        theDataList = constructSqlString("t_archiveprocessins", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
     
    /**
     * 根据给定的条件查询t_login_out
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    public String[][] getLoginOutLogData(String condition)
        throws OperateException {
        // Columns come back as sub_system, op_time, operator, operate.
        engFieldName = theFieldFind.getEngFieldName("t_login_out");
        theDataList = constructSqlString("t_login_out", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
    
   /**
     * 根据给定的条件查询t_def_log
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    public String[][] getProcessDefLogData(String condition)
        throws OperateException {
        engFieldName = theFieldFind.getEngFieldName("t_def_log");
        theDataList = constructSqlString("t_def_log", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
    
    
    
      /**
     * 根据给定的条件查询t_enginelog
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    
        public String[][] getEngineLogData(String condition)
        throws OperateException {
        // With a null condition this runs select enginid,operate,operator,optime from t_enginelog.
        engFieldName = theFieldFind.getEngFieldName("t_enginelog");
        theDataList = constructSqlString("t_enginelog", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
            /**
     * 根据给定的条件查询t_containerrunstatus
     * @param condition 查询的条件
     * @return 查询的表的相应字段数据
     * @throws OperateException 数据库操作中发生的错误
     *
     */
    
    
        public String[][] getContainerRunStatusLogData(String condition)
        throws OperateException {
        // Each row is one container status record of counters plus curtime.
        engFieldName = theFieldFind.getEngFieldName("t_containerrunstatus");
        theDataList = constructSqlString("t_containerrunstatus", engFieldName, condition);
        theDataReturn = StringTools.convert(theDataList);
        return theDataReturn;
    }
    
    
    
    /**
     * Joins the columns with commas, adds the from clause inside the loop when it reaches the last
     * column, then adds a where clause only for a non-null, non-empty condition. For t_enginelog
     * with condition "optime>0" the string becomes select enginid,operate,operator,optime from
     * t_enginelog where optime>0.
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
                    // The from clause is appended only after the last column, so a one-column
                    // array gives select c from t.
                    sqlString = sqlString + " from " + newtableName;
                }
            }
        }

        // A whitespace-only condition has a non-zero length, so it still counts as present and
        // gets a where clause.
        if (newcondition != null && newcondition.length() != 0) {
            sqlString = sqlString + " where " + newcondition;
        }

        // Writes each generated statement to standard output before it runs.
        System.out.println(sqlString);

        try {
            // The result is kept in the shared field object and is also returned.
            object = DbTools.queryDb(rmiConnection, sqlString);
        } catch (DBException ex) {
            // DBException reaches the getter's caller unchanged.
            throw ex;
        }
        return object;
    }

    

}
