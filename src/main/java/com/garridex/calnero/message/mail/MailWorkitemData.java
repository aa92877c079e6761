/*
 * Handles the database side of work-item mailing over an RMI connection named by dbrmi, and reads
 * process variables through a ProcessMonitor found at mrmi. getData brings the t_mailservice table
 * in line with t_workitem and returns the rows not yet flagged, and modifyFlag marks the given
 * rows as sent. getValue first maps a work item to its process instance through getPid and then
 * asks the monitor for the variable's value. Each call opens its own RmiConnection. Failures are
 * printed to standard output and come back as null or -1 rather than being thrown.
 */
package com.garridex.calnero.message.mail;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.rmi.RemoteException;

public class MailWorkitemData implements MailData {
	private String dbrmi = null;
	private String mrmi = null;

	public MailWorkitemData() {
	}

	public void setDbrmi(String dbrmi) {
		this.dbrmi = dbrmi;
	}

	public void setmrmi(String mrmi) {
		this.mrmi = mrmi;
	}

	/**
	 * The steps run in order: insert work items whose participant has an email and that are not
	 * yet tracked, delete rows whose work item no longer exists, then select the rows that have no
	 * flagged entry. If any step throws, the method returns null.
	 */
	public synchronized String[][] getData() {
		String[][] insertResult = (String[][]) null;
		String[][] delResult = (String[][]) null;
		String[][] selectResult = (String[][]) null;
		try {
			// A null or empty dbrmi only prints a warning; the connection is still constructed
			// with it.
			if (dbrmi == null || dbrmi.length() == 0) {
				System.out.println("dbrmi " + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.21") + "! ");
			}
			RmiConnection rmiconn = new RmiConnection(dbrmi);
			String[] insertSql = new String[1];
			insertSql[0] = "insert into t_mailservice ( workitem_id,participant,email,process_ins_name,activity_ins_name )( select distinct b.workitem_id,a.userid,a.email,b.process_ins_name,b.activity_ins_name from t_usertable a,t_workitem b where a.userid = b.participant and a.email is not null and b.workitem_id not in (select  workitem_id from t_mailservice) )";

			DbTools.execSql(rmiconn, insertSql);
			String[] delSql = new String[1];
			delSql[0] = "delete from t_mailservice where workitem_id not in ( select workitem_id from t_workitem )";
			DbTools.execSql(rmiconn, delSql);
			String selectSql = "select distinct workitem_id,participant,email,process_ins_name,activity_ins_name from t_mailservice  where workitem_id not in (select workitem_id from t_mailservice where mailserviceflag = 1)";
			selectResult = StringTools.convert(DbTools.queryDb(rmiconn, selectSql));
		} catch (Exception e) {
			System.out.println("--rmi" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.22") + "--" + e);
		}
		return selectResult;
	}

	public synchronized void modifyFlag(String[][] workitemData) {
		try {
			if (dbrmi == null || dbrmi.length() == 0) {
				System.out.println("dbrmi " + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.21") + "! ");
			}
			RmiConnection rmiconn = new RmiConnection(dbrmi);
			// One update per row, keyed by the work item id in column 0, and all of them are
			// passed to a single execSql call.
			String[] updateSql = new String[workitemData.length];
			for (int i = 0; i < workitemData.length; i++) {
				updateSql[i] = "update t_mailservice set mailserviceflag = 1 where workitem_id=" + workitemData[i][0];
			}
			DbTools.execSql(rmiconn, updateSql);
		} catch (Exception e) {
			System.out.println("--rmi" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.23") + "--" + e);
		}
	}

	/**
	 * Returns null when var is null or empty, mrmi is null, no process instance is found, or the
	 * monitor lookup or query throws.
	 */
	public String getValue(int wid, String var) {
		if (var == null || var.equals(""))
			return null;
		if (mrmi == null)

			return null;
		int pid = getPid(wid);
		if (pid < 0)
			return null;
		String value = null;
		try {
			ProcessMonitor pm = MonitorConnection.getProcessMonitor(mrmi);
			value = pm.getRelevantDataValue(pid, var);
		} catch (java.rmi.RemoteException re) {
		} catch (Exception oe) {
		}
		return value;
	}

	/**
	 * Returns -1 when the query has no row or the cell is null, or when any step throws, including
	 * a non-numeric id.
	 */
	private int getPid(int wid) {
		int processInsId = -1;
		try {
			String[][] selectResult = (String[][]) null;
			if (dbrmi == null || dbrmi.length() == 0) {
				System.out.println("dbrmi " + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.21") + "! ");
			}
			RmiConnection rmiconn = new RmiConnection(dbrmi);
			String selectSql = "select distinct process_ins_id from t_workitem  where workitem_id =" + wid;
			selectResult = StringTools.convert(DbTools.queryDb(rmiconn, selectSql));
			if (selectResult == null)
				return -1;
			if (selectResult.length == 0)
				return -1;
			if (selectResult[0] == null)
				return -1;
			if (selectResult[0].length == 0)
				return -1;
			if (selectResult[0][0] == null)
				return -1;

			// Only the first column of the first row is used; any further rows from the distinct
			// select are ignored.
			processInsId = (new Integer(selectResult[0][0])).intValue();
		} catch (Exception e) {
			System.out.println("--rmi" + I18NTools.getString("com.garridex.calnero.message.mail", "I18N.22") + "--" + e);
		}
		return processInsId;

	}
}
