/*
 * Keeps one shared set of eleven log serial counters. On the first getSerialNo call, the
 * constructor loads them from the t_current_id rows whose table_name is 'log', through DbTools'
 * shared connection. Each log getter advances its counter, wrapping to 1 after the configured
 * maxserialno, writes the new value back with an update and returns it. The id getters only
 * delegate to GlobalNo and never touch this object's state. The maxserialno property and the
 * t_current_id rows must exist before the first getSerialNo call.
 */
package com.garridex.calnero.enactmentservice.util;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.ExceptionManagement;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.server.GlobalNo;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.Date;
import java.util.HashMap;

/**
 * To generate and get one no.
 * Use Singleton design pattern.
 *
 */
public class SerialNo {
    /**
     * Created once by getSerialNo; it stays null if the constructor throws, so the next
     * getSerialNo call tries the load again.
     */
    private static SerialNo serialNo = null;

    //statement no for recording the log serial no.
    private int containerRunLogSN;
    private int engineLogSN;
    private int createProcessInsLogSN;
    private int chProcessInsStateLogSN;
    private int chProcessInsPropLogSN;
    private int archiveProcessInsLogSN;
    private int chActivityInsStateLogSN;
    private int chActivityInsPropLogSN;
    private int chWorkItemStateLogSN;
    private int chWorkItemPropLogSN;
    private int archiveWorkItemLogSN;

    //id serialno
    private HashMap processFlowIdSN;
    private int activityInsIdSN;
    private int tokenBoxInsIdSN;
    private int transitionInsIdSN;
    private int workItemIdSN;
    private int relevantDataIdSN;

    private String dbrmiConnect;
    
    //maximum ProcessInstanceId
    private int maxProcessInsId;

 	// the serial id for M
 	private int mIdSN;

    /**
     * Upper bound read from the maxserialno property; each log counter climbs to this value and
     * then restarts at 1.
     */
    private int maxSN;
    
    /**
     * Default constructor.
     * init.
     * @throws OperateException
     */
    protected SerialNo() throws OperateException {
        PropertyService ps = PropertyService.getPropertyService();
        // A property value that is not an integer makes parseInt throw NumberFormatException out
        // of the constructor, before any counter is loaded.
        maxSN = Integer.parseInt(ps.getProperty("maxserialno"));

        processFlowIdSN = new HashMap();
        
        // Rows come back in column_name order, and the constructor takes row i as the counter that
        // the getters later write with column_name=i+1, so the table must hold these rows in that
        // order.
        String inpString =
            "select column_name,current_id from t_current_id where table_name='log' order by column_name";

        String[] tableName = new String[1];
        tableName[0] = "t_current_id";
        
    	RmiConnection conn = null;
    	RmiQuery query = null;
        Object[][] object = null;
        
        // Uses the shared connection from DbTools, creating it if this is the first database
        // access.
        conn = DbTools.getRmiConnection();
       
        query = new RmiQuery(conn, inpString, tableName);
        boolean flag = query.exeQuery();
        if (flag) {
            object = query.getValue();
        }

        if (!flag) {
            DBException dbe = new DBException();
            dbe.setExceptionID("DBException_0006");
            HashMap hs = new HashMap();
            hs.put("1", query.getErrormsg());
            dbe.setHsExceptionParam(hs);
            dbe.setCauseDate(new Date());
            ExceptionManagement.getInstance().saveToExpXML(dbe);

            throw dbe;
        }

		// Only a null value is caught here; an empty result passes this check and fails in the
		// parsing block below.
		if (object == null) {
			DBException dbe = new DBException();
			dbe.setExceptionID("DBException_0008");
			dbe.setCauseDate(new Date());
			ExceptionManagement.getInstance().saveToExpXML(dbe);

			throw dbe;
		}
        
        // A missing row or a non-numeric current_id throws inside this block. The exception is
        // printed and not rethrown, so that counter and every later one keep their default 0, and
        // their next getter call returns 1 when maxSN is at least 1.
        try {
            containerRunLogSN = Integer.parseInt(object[0][1].toString());
            engineLogSN = Integer.parseInt(object[1][1].toString());            
            createProcessInsLogSN = Integer.parseInt(object[2][1].toString());
            chProcessInsStateLogSN = Integer.parseInt(object[3][1].toString());
            chProcessInsPropLogSN = Integer.parseInt(object[4][1].toString());
            archiveProcessInsLogSN = Integer.parseInt(object[5][1].toString());
            chActivityInsStateLogSN = Integer.parseInt(object[6][1].toString());
            chActivityInsPropLogSN = Integer.parseInt(object[7][1].toString());
            chWorkItemStateLogSN = Integer.parseInt(object[8][1].toString());
            chWorkItemPropLogSN = Integer.parseInt(object[9][1].toString());
            archiveWorkItemLogSN = Integer.parseInt(object[10][1].toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getContainerRunLogSN() throws OperateException {

        // With maxserialno 5, a counter at 4 becomes 5 and one at 5 becomes 1; a loaded value
        // above maxSN also resets to 1. All log getters are synchronized on the one instance, so
        // the eleven counters share a lock and each increment is written before the next one
        // begins.
        if (containerRunLogSN < maxSN) {
            containerRunLogSN++;
        } else {
            containerRunLogSN = 1;
        }
        
		String[] sql = new String[1];
		// column_name 1 is the first row loaded in the constructor; each log getter writes under
		// its own column_name, 1 through 11.
		sql[0] = "update t_current_id set current_id=" + containerRunLogSN + " where table_name='log' and column_name=1";
        // The field has already advanced when this runs. If the update throws, the exception
        // reaches the caller and the next call skips the unsaved value.
        DbTools.execSql(sql);      
        
        return containerRunLogSN;
    }

    
	/**
	 * generate the log's id.
	 * @return int
	 */
	public synchronized int getEngineLogSN() throws OperateException {

		// Same wrap-around as getContainerRunLogSN, stored under column_name 2.
		if (engineLogSN < maxSN) {
			engineLogSN++;
		} else {
			engineLogSN = 1;
		}

		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + engineLogSN
				+ " where table_name='log' and column_name=2";

		DbTools.execSql(sql);				

		return engineLogSN;
	}

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getCreateProcessInsLogSN() throws OperateException {

        // Stored under column_name 3, the third row read by the constructor.
        if (createProcessInsLogSN < maxSN) {
            createProcessInsLogSN++;
        } else {
            createProcessInsLogSN = 1;
        }
        
		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + createProcessInsLogSN
				+ " where table_name='log' and column_name=3";

		DbTools.execSql(sql);				

        return createProcessInsLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChProcessInsStateLogSN() throws OperateException {

        if (chProcessInsStateLogSN < maxSN) {
            chProcessInsStateLogSN++;
        } else {
            chProcessInsStateLogSN = 1;
        }

 		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chProcessInsStateLogSN
				+ " where table_name='log' and column_name=4";

		DbTools.execSql(sql);				

        return chProcessInsStateLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChProcessInsPropLogSN() throws OperateException {

        if (chProcessInsPropLogSN < maxSN) {
            chProcessInsPropLogSN++;
        } else {
            chProcessInsPropLogSN = 1;
        }
        String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chProcessInsPropLogSN
				+ " where table_name='log' and column_name=5";

		DbTools.execSql(sql);				

        return chProcessInsPropLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getArchiveProcessInsLogSN() throws OperateException {

        if (archiveProcessInsLogSN < maxSN) {
            archiveProcessInsLogSN++;
        } else {
            archiveProcessInsLogSN = 1;
        }

   		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + archiveProcessInsLogSN
				+ " where table_name='log' and column_name=6";

		DbTools.execSql(sql);				

        return archiveProcessInsLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChActivityInsStateLogSN() throws OperateException {

        if (chActivityInsStateLogSN < maxSN) {
            chActivityInsStateLogSN++;
        } else {
            chActivityInsStateLogSN = 1;
        }
        String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chActivityInsStateLogSN
				+ " where table_name='log' and column_name=7";

		DbTools.execSql(sql);				

        return chActivityInsStateLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChActivityInsPropLogSN() throws OperateException {

        if (chActivityInsPropLogSN < maxSN) {
            chActivityInsPropLogSN++;
        } else {
            chActivityInsPropLogSN = 1;
        }
       
        String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chActivityInsPropLogSN
				+ " where table_name='log' and column_name=8";

		DbTools.execSql(sql);				

        return chActivityInsPropLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChWorkItemStateLogSN() throws OperateException {

        if (chWorkItemStateLogSN < maxSN) {
            chWorkItemStateLogSN++;
        } else {
            chWorkItemStateLogSN = 1;
        }
        
		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chWorkItemStateLogSN
				+ " where table_name='log' and column_name=9";

		DbTools.execSql(sql);				

        return chWorkItemStateLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getChWorkItemPropLogSN() throws OperateException {

        // Stored under column_name 10; the archive work item counter below takes 11, the last row
        // loaded.
        if (chWorkItemPropLogSN < maxSN) {
            chWorkItemPropLogSN++;
        } else {
            chWorkItemPropLogSN = 1;
        }
        
		String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + chWorkItemPropLogSN
				+ " where table_name='log' and column_name=10";

		DbTools.execSql(sql);				
        return chWorkItemPropLogSN;
    }

    /**
     * generate the log's id.
     * @return int
     */
    public synchronized int getArchiveWorkItemLogSN() throws OperateException {

        if (archiveWorkItemLogSN < maxSN) {
            archiveWorkItemLogSN++;
        } else {
            archiveWorkItemLogSN = 1;
        }
 
    	String[] sql = new String[1];
		sql[0] = "update t_current_id set current_id=" + archiveWorkItemLogSN
				+ " where table_name='log' and column_name=11";

		// As in every log getter, the value returned is the one just written, and nothing is
		// returned if the write fails.
		DbTools.execSql(sql);				

		return archiveWorkItemLogSN;
    }

	 /**
	  * This and the id getters below keep no state here. Each call is passed straight to GlobalNo
	  * and returns its result, without synchronization in this class.
	  */
	 public int getProcessInsIdSN() {
    		return GlobalNo.getProcessInsIdSN();
    }
    
	 /**
	  * get process flow id
	  */
	public int getFlowId(int processInsId) {

		return GlobalNo.getFlowId(processInsId);
	}

	 public int getActivityInsIdSN() {
	     return GlobalNo.getActivityInsIdSN();
	 }

	 public int getTokenBoxInsIdSN() {
     return GlobalNo.getTokenBoxInsIdSN();
	 }

	public int getTransitionInsIdSN() {
	    return GlobalNo.getTransitionInsIdSN();
	}	

	 public int getWorkItemIdSN() {
     return GlobalNo.getWorkItemIdSN();
	 }
    
    /**
     * Get the single instance.
     * @return SerialNo
     */
    public static synchronized SerialNo getSerialNo() throws OperateException {
    	
        // Lazy creation under the class lock, so concurrent first calls load the counters from the
        // database only once.
        if (serialNo == null) {
            serialNo = new SerialNo();
        }

        return serialNo;
    }

	/**
	 * get Id serial number
	 */
    public int getRelevantDataIdSN() {
        return GlobalNo.getRelevantDataIdSN();
 	}

    /**
     * clear the process instance id.
     * @param processInsId
     */
    public void cleaProcessInsId(int processInsId) {    	
    	
    	// Passes the id through to GlobalNo; this object's counters are not affected.
    	GlobalNo.cleaProcessInsId(processInsId);		
 }   

    public int getMIdSN() {
    	return GlobalNo.getMIdSN();
    }

    
    public int getVirtualGroupInsIdSN(){
    	
    	return GlobalNo.getVirtulGroupInsIdSN();
    }    
  
}
