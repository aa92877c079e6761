/*
 * Replaces the rows of t_workitem_temporary that hold a work item's temporarily saved arguments,
 * one row per argument with columns workitemid, argname and argvalue. saveTemporyResult first
 * queries the item's rows through ConnectDB and deletes them if any exist. It then builds an
 * InputField grid from the map and inserts it over an RMI connection whose server address comes
 * from the General section of the servlet configuration. deleteTemporyResult only removes the
 * rows. Errors are printed and reported as false rather than thrown.
 */
package com.garridex.calnero.wfclient.util;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.wfclient.handworkitemreceiver.ConnectDB;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * <p>Description:This class used to transfer data to DB server.</p>
 */
public class AboutTemporarySave {

	String tableName1 = "t_workitem_temporary";
	String tableName[] = {  "t_workitem_temporary" };
	/**
	 * The order here matches the column index used in each input row: 0 workitemid, 1 argname, 2
	 * argvalue.
	 */
	String colName[] = { "workitemid", "argname", "argvalue" };

	/**
	 * public constructor
	 */
	public AboutTemporarySave() {
	}

	public void deleteTemporyResult(int workItemID1) {		
		// The id goes in unquoted, so work item 10 gives workitemid=10.
		String condition = "workitemid=" + workItemID1;
		ConnectDB con_d = new ConnectDB(tableName, colName, (InputField[][]) null , condition);
		con_d.delete();
	}

	/**
	 * Replaces the temporarily saved arguments of a work item.
	 *
	 * @param workItemID id of the work item
	 * @param theargdata argument names mapped to their values
	 * @return false if an exception occurred or the arguments could not be saved, otherwise true
	 */
	public boolean saveTemporyResult(int workItemID, HashMap theargdata) {
				
		try {
			String rmiServerIP = (new ReadServletConfig()).getProperty( "General", "rmiServerIP");
			String workitemID = String.valueOf(workItemID);
			HashMap argdata = theargdata;
			// A null map throws here, and the outer catch turns that into false.
			Set keySet = argdata.keySet();
			Collection valueCollection = argdata.values();
			int nameIndex = 0;
			int valueIndex = 0;
			
			String sql = "select * from t_workitem_temporary where workitemid="+ workitemID;
			String condition = "workitemid=" + workitemID;
			
			ConnectDB con_q = new ConnectDB(sql, tableName);
			ConnectDB con_d = new ConnectDB(tableName, colName, (InputField[][]) null , condition);
			// A failed query returns before any delete, so the existing rows stay.
			boolean isQuerySucceed = con_q.query();
			if (!isQuerySucceed) {
				return false;
			}
			Object data[][] = con_q.getObject();
			// Delete runs only when the query found rows for this work item.
			if (data!=null && data.length!=0) {
				con_d.delete();
			}
			
			// One row per map entry; an empty map gives a zero-length grid.
			InputField input[][] = new InputField[argdata.size()][3];
			for (int i = 0; i < argdata.size(); i++) {
				input[i][0] = new InputField();
				input[i][0].name = "workitemid";
				input[i][0].value = new Integer(workItemID);
			}
		    // Row i pairs the i-th key with the i-th value, which relies on keySet and values
		    // walking the map in the same order.
		    for (Iterator keyIterator = keySet.iterator(); keyIterator.hasNext();) {
		    	input[nameIndex][1] = new InputField();
		    	input[nameIndex][1].name = "argname";
		    	String name = keyIterator.next().toString();
		    	// quotes are doubled so the value stays a single SQL literal
		    	input[nameIndex][1].value = "'" + name.replace("'", "''") + "'";
		    	nameIndex++;
		    }
		    for (Iterator valueIterator = valueCollection.iterator(); valueIterator.hasNext();) {
		    	input[valueIndex][2] = new InputField();
		    	input[valueIndex][2].name = "argvalue";
		    	String value = valueIterator.next().toString();
		    	// Values get the same quoting as names, so O'Neil is stored as the literal
		    	// 'O''Neil'.
		    	input[valueIndex][2].value = "'" + value.replace("'", "''") + "'";
		    	valueIndex++;
		    }		    
		    for (int i = 0; i < input.length; i++) {
				for (int columnIndex = 0; columnIndex < input[i].length; columnIndex++) {
				}
			}
		    
		    RmiConnection conn = null;
		    RmiInsert insert = null;
		    int flag = 0;
			try {
				conn = new RmiConnection(rmiServerIP);
				insert = new RmiInsert(conn, tableName1, flag, colName);
				// exeInsert is only tried after setFields accepts the grid.
				boolean setFieldsOk = insert.setFields(input);
				if (setFieldsOk) {
					boolean insertOk = insert.exeInsert();
					if (insertOk) {
						return true;
					}
					System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.0"));
					return false;
				} else {
					System.out.println("Error for setting the insert fields.");
					return false;
				}
			} catch (Exception e) {
				System.out.println(e.getMessage());
				return false;
			}
		} catch (Exception e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.1") +  "." + e.getMessage());
			return false;
		}
	}


	/**
	 * Sample call that saves age=15 as the only argument of work item 10.
	 */
	public static void main(String[] args) {
		try {
						
			HashMap hh = new HashMap();
			hh.put("age", "15");
			AboutTemporarySave temporarySave = new AboutTemporarySave();
			temporarySave.saveTemporyResult(10, hh);
		} catch (Exception e) {
			System.out.println(I18NTools.getString("com.garridex.calnero.wfclient.util", "I18N.2") + e.getMessage());
		}
	}
    

}
