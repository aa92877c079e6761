/*
 * Reads and writes rows of the t_process_def_manage table, which tracks each process definition by
 * model name and process name, along with its flags, file path, checkout user and ids. Each public
 * method builds SQL text or a condition and set pair, opens a new RmiConnection to
 * PDSGlobal.rmiURL, and runs it through one of the dbrmi helpers (RmiInsert, RmiUpdate, RmiDelete,
 * RmiQuery or ExecSql). A DBException or a false return from a helper becomes a PDSException that
 * carries a localized message, the method's location and the helper's error text. Text values pass
 * through escape before they are placed inside single quotes. renameModel also moves the process
 * file on disk before it updates the row.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.process.processdefinitionserver.tools.PDSFileWriting;
import com.garridex.calnero.process.processdefinitionserver.tools.ReplaceSubString;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.dbrmi.RmiUpdate;

import java.util.StringTokenizer;
import java.util.Vector;


/**
 * Holds no fields, so instances share no state; every call reads PDSGlobal.rmiURL at the time it
 * runs and works only through the database helpers.
 */
public class PDSProcessInteriorAccess {

	public PDSProcessInteriorAccess() {
	}

	/**
	 * Adds one row built from processInfo, using a single-row InputField matrix whose order
	 * matches col. Text columns are given values that already include their single quotes and
	 * escaped content, while numeric columns get Integer objects. process_mod_flag and
	 * checkout_flag always start at 0, so a new row begins with no modifications counted and no
	 * checkout.
	 */
	public void insert(PDSProcessFileInfo processInfo) throws PDSException {
		// Column list passed to RmiInsert; its index order must match the fields[0][i] assignments
		// below, so adding a column means updating both places.
		String[] col = { "process_id", "process_name", "formal_flag",
				"process_desc", "open_flag", "state_flag", "process_file_path",
				"model_id", "model_name", "procid", "process_type",
				"process_mod_flag", "checkout_flag" };
		// Every InputField is created up front because the assignments below only set name and
		// value on objects that already exist.
		InputField[][] fields = new InputField[1][col.length];
		for (int i = 0; i < col.length; i++) {
			fields[0][i] = new InputField();
		}

		// Assignments use fixed indexes 0 to 12 that line up one for one with the col array.
		fields[0][0].name = "process_id";
		fields[0][0].value = new Integer(processInfo.getProcessID());
		fields[0][1].name = "process_name";
		fields[0][1].value = "'" + escape(processInfo.getProcessName()) + "'";
		fields[0][2].name = "formal_flag";
		fields[0][2].value = new Integer(processInfo.getFormalFlag());
		fields[0][3].name = "process_desc";
		fields[0][3].value = "'" + escape(processInfo.getProcessDesc()) + "'";
		fields[0][4].name = "open_flag";
		fields[0][4].value = new Integer(processInfo.getOpenFlag());
		fields[0][5].name = "state_flag";
		fields[0][5].value = new Integer(processInfo.getStateFlag());
		fields[0][6].name = "process_file_path";
		// For formal flag 1 or 0 the stored path is the process path, then the model name, then
		// .xml; a process path of proc/ with model Sales gives 'proc/Sales.xml'.
		if (processInfo.getFormalFlag() == 1) {
			fields[0][6].value = "'" + escape(processInfo.getProcessPath()
					+ processInfo.getModelName()) + ".xml'";
		} else if (processInfo.getFormalFlag() == 0) {
			fields[0][6].value = "'" + escape(processInfo.getProcessPath()
					+ processInfo.getModelName()) + ".xml'";
		}
		fields[0][7].name = "model_id";
		fields[0][7].value = new Integer(processInfo.getModelID());
		fields[0][8].name = "model_name";
		fields[0][8].value = "'" + escape(processInfo.getModelName()) + "'";
		// procid is the model id followed by the process id
		fields[0][9].name = "procid";
		// With model id 12 and process id 3 the stored text is '123'; this is the value that
		// updateInfo later matches in its procID condition.
		fields[0][9].value = "'" + String.valueOf(processInfo.getModelID())
				+ String.valueOf(processInfo.getProcessID()) + "'";
		fields[0][10].name = "process_type";
		// A non-empty type is escaped and quoted, and an empty one is stored as the empty SQL
		// string ''. getProcessType must not return null, because length() is called on it.
		if (processInfo.getProcessType().length() != 0) {
			fields[0][10].value = "'" + escape(processInfo.getProcessType()) + "'";
		} else {
			fields[0][10].value = "''";
		}
		fields[0][11].name = "process_mod_flag";
		fields[0][11].value = new Integer(0);
		fields[0][12].name = "checkout_flag";
		fields[0][12].value = new Integer(0);

		RmiConnection conn = null;
		RmiInsert insert = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		insert = new RmiInsert(conn, "t_process_def_manage", 0, col);
		// setFields reports whether the matrix was accepted; when it returns false, exeInsert is
		// never called and the check below throws.
		boolean flag = insert.setFields(fields);

		boolean insertFlag = false;
		if (flag) {
			try {
				insertFlag = insert.exeInsert();
			} catch (DBException e) {
				throw new PDSException(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver",
						"I18N.1")
						+ "at com."
						+ "garridex.calnero.process.processdefinitionserver."
						+ "PDSProcessInteriorAccess.insert() "
						+ insert.getErrormsg());
			}
		}
		// Reached on both failure routes: setFields rejected the fields, or exeInsert ran and
		// returned false. In either case the message ends with the helper's error text.
		if (!(flag && insertFlag)) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.insert() "
					+ insert.getErrormsg());
		}
	}

	/**
	 * Deletes every row whose model name and process name both match; escaping keeps a quote
	 * inside a name as part of the literal. Only the table row is removed; this method does not
	 * touch any file.
	 */
	public void deleteProcess(String modelName, String processName)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		RmiConnection conn = null;
		RmiDelete delete = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		delete = new RmiDelete(conn, "t_process_def_manage");
		boolean flag;
		try {
			// exeBatchDelete takes only the WHERE text; a DBException and a false result both
			// produce the same PDSException.
			flag = delete.exeBatchDelete(condition);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.deleteProcess() "
					+ delete.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.deleteProcess() "
					+ delete.getErrormsg());
		}
	}

	/**
	 * Writes open_flag for the matching rows; flag is concatenated as a bare number, and
	 * closeAllProcess later resets every value of 1 to 0.
	 */
	public void setOpenFlag(String modelName, String processName, int flag)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "open_flag=" + flag;
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setOpenFlag() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setOpenFlag() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Returns open_flag of the first matching row, or 0 when no row matches, so a missing process
	 * reads the same as one whose flag is 0.
	 */
	public int isOpen(String modelName, String processName) throws PDSException {
		int openFlag = 0;
		String sqlString = "select open_flag from t_process_def_manage where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.isOpen() "
					+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.isOpen() "
					+ query.getErrormsg());
		}
		// getValue returns rows of column cells; only the first row is read even if several rows
		// share the same names.
		object = query.getValue();
		if (object.length != 0) {
			// The cell is converted through toString and parseInt, so a null cell or non-numeric
			// text throws an unchecked exception rather than a PDSException.
			openFlag = Integer.parseInt(object[0][0].toString());
		}
		return openFlag;
	}

	/**
	 * Increments process_mod_flag inside the SQL itself, so the counter rises by one without a
	 * prior read; setCheckIn runs the same increment as one of its statements.
	 */
	public void setModifiedFlag(String modelName, String processName)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "process_mod_flag=process_mod_flag+1";
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setModifiedFlag() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setModifiedFlag() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Returns checkout_user of the first matching row, or an empty string when no row matches.
	 */
	public String getCheckoutUser(String modelName, String processName)
			throws PDSException {
		String coUser = "";
		String sqlString = "select checkout_user from t_process_def_manage where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getCheckoutUser() "
					+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getCheckoutUser() "
					+ query.getErrormsg());
		}
		object = query.getValue();
		if (object.length == 0) {
			return "";
		}
		// A null cell here would throw NullPointerException from toString; rows handled by
		// setCheckIn hold an empty string rather than null.
		coUser = object[0][0].toString();
		return coUser;
	}

	/**
	 * Sets formal_flag to kind; getAllProcessFileInfo and listCheckedOutProcess select rows by the
	 * formal_flag values 0 and 1.
	 */
	public void setProcessKind(int kind, String modelName, String processName)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "formal_flag=" + kind;
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setProcessKind() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setProcessKind() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Sets state_flag to state; setCheckIn writes the value 2 to the same column.
	 */
	public void setStateFlag(String modelName, String processName, int state)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "state_flag=" + state;
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setStateFlag() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setStateFlag() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Stores the user in checkout_user without touching checkout_flag, while setCheckOut writes
	 * both columns.
	 */
	public void setCheckoutUser(String modelName, String processName,
			String user) throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "checkout_user='" + escape(user) + "'";
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setCheckoutUser() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setCheckoutUser() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Replaces process_file_path with the escaped path exactly as given; insert and renameModel
	 * each build this value in their own way.
	 */
	public void setPath(String modelName, String processName, String path)
			throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "process_file_path='" + escape(path) + "'";
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setPath() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setPath() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Checks a process in by running five separate UPDATE statements through ExecSql, each with
	 * the same model and process condition, in this order: formal_flag=1, checkout_flag=0,
	 * state_flag=2, process_mod_flag incremented, and checkout_user cleared to ''.
	 */
	public void setCheckIn(String modelName, String processName)
			throws PDSException {
		String sqlStrings[] = new String[5];
		sqlStrings[0] = "update t_process_def_manage set formal_flag=1 where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		sqlStrings[1] = "update t_process_def_manage set checkout_flag=0 where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		sqlStrings[2] = "update t_process_def_manage set state_flag=2 where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		sqlStrings[3] = "update t_process_def_manage set process_mod_flag=process_mod_flag+1 where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		sqlStrings[4] = "update t_process_def_manage set checkout_user='' where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		boolean success = false;
		RmiConnection conn = null;
		ExecSql execSql = null;
		// Any exception from connecting or executing is rethrown as a PDSException carrying only
		// its own message, without the localized prefix used elsewhere.
		try {
			conn = new RmiConnection(PDSGlobal.rmiURL);
			execSql = new ExecSql(conn, sqlStrings);
			success = execSql.exeSql();
		} catch (Exception e) {
			throw new PDSException(e.getMessage());
		}
		// Reached only when exeSql ran and returned false, so execSql is non-null here.
		if (!success) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com.garridex."
					+ "calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess."
					+ "setCheckIn() "
					+ execSql.getErrormsg());
		}
	}

	/**
	 * Checks a process out by setting checkout_flag=1 and checkout_user to the escaped user name
	 * in two statements run through ExecSql; setCheckIn resets both columns.
	 */
	public void setCheckOut(String modelName, String processName,
			String userName) throws PDSException {
		String sqlStrings[] = new String[2];
		sqlStrings[0] = "update t_process_def_manage set checkout_flag=1 where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		sqlStrings[1] = "update t_process_def_manage set checkout_user='"
				+ escape(userName) + "' where model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		boolean success = false;
		RmiConnection conn = null;
		ExecSql execSql = null;
		try {
			conn = new RmiConnection(PDSGlobal.rmiURL);
			execSql = new ExecSql(conn, sqlStrings);
			success = execSql.exeSql();
		} catch (Exception e) {
			throw new PDSException(e.getMessage());
		}
		if (!success) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com.garridex."
					+ "calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess."
					+ "setCheckOut() "
					+ execSql.getErrormsg());
		}
	}

	/**
	 * Unlike isOpen and getCheckoutUser, a missing row is an error here: an empty result throws a
	 * PDSException instead of returning a default.
	 */
	public int getCheckoutFlag(String modelName, String processName)
			throws PDSException {
		int checkoutFlag = 0;
		String sqlString = "select checkout_flag from t_process_def_manage where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getCheckoutFlag() "
					+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getCheckoutFlag() "
					+ query.getErrormsg());
		}
		object = query.getValue();
		if (object.length == 0) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getCheckoutFlag() "
					+ query.getErrormsg());
		}
		// Only the first row is read; a null or non-numeric cell throws an unchecked exception
		// from toString or parseInt.
		checkoutFlag = Integer.parseInt(object[0][0].toString());
		return checkoutFlag;
	}

	/**
	 * Sets checkout_flag alone and leaves checkout_user unchanged, whereas setCheckOut and
	 * setCheckIn change both columns.
	 */
	public void setCheckoutFlag(String modelName, String processName,
			int checkoutFlag) throws PDSException {
		String condition = "model_name='" + escape(modelName)
				+ "' and process_name='" + escape(processName) + "'";
		String setString = "checkout_flag=" + checkoutFlag;
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setCheckoutFlag() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.setCheckoutFlag() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Lists formal processes that are checked out as strings of the form model|process, ordered by
	 * file path and then model name. An empty result gives an empty Vector.
	 */
	public Vector listCheckedOutProcess() throws PDSException {
		String sqlString = "select model_name,process_name from t_process_def_manage where formal_flag=1 and checkout_flag=1 order by process_file_path,model_name";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		Vector list = new Vector();
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.35")
							+ "at com.garridex."
							+ "calnero.process.processdefinitionserver."
							+ "PDSProcessInteriorAccess.listCheckedOutProcess() "
							+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.35")
							+ "at com.garridex."
							+ "calnero.process.processdefinitionserver."
							+ "PDSProcessInteriorAccess.listCheckedOutProcess() "
							+ query.getErrormsg());
		}
		object = query.getValue();
		String result = "";
		if (object.length != 0) {
			// each entry is "modelName|processName"
			for (int i = 0; i < object.length; i++) {
				// For model Sales and process Approve the entry is Sales|Approve, the same form
				// that renameModel splits with StringTokenizer.
				result = object[i][0].toString();
				result = result + "|" + object[i][1].toString();
				list.add(result);
			}
		}
		return list;
	}

	/**
	 * Returns process_id of the first matching row as text. When no row matches it throws a
	 * PDSException with the I18N.35 message instead of returning the empty initial value.
	 */
	public String getProcessID(String modelName, String processName)
			throws PDSException {
		String processID = "";
		String sqlString = "select process_id from t_process_def_manage where model_name='"
				+ escape(modelName) + "' and process_name='" + escape(processName) + "'";
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.35")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getProcessID()"
					+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.35")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getProcessID()"
					+ query.getErrormsg());
		}
		object = query.getValue();
		if (object.length == 0) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.35")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.getProcessID()"
					+ query.getErrormsg());
		}
		processID = object[0][0].toString();
		return processID;
	}

	/**
	 * Loads full rows as PDSProcessFileInfo objects. A formalFlag of 0 selects rows with
	 * formal_flag 0 plus formal rows that are currently checked out, and any other value selects
	 * only formal rows. Both lists are ordered by file path and then model name.
	 */
	public PDSProcessFileInfo[] getAllProcessFileInfo(int formalFlag)
			throws PDSException {
		String sqlString = null;
		if (formalFlag == 0) {
			sqlString = "select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where formal_flag=0 or (formal_flag=1 and checkout_flag=1) order by process_file_path,model_name";
		} else {
			sqlString = "select process_id,process_name,formal_flag,process_desc,open_flag,state_flag,process_mod_flag,checkout_user,process_file_path,model_id,model_name,checkout_flag,process_type from t_process_def_manage where formal_flag=1 order by process_file_path,model_name";
		}
		RmiConnection conn = null;
		RmiQuery query = null;
		Object object[][] = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		query = new RmiQuery(conn, sqlString);
		boolean flag;
		try {
			flag = query.exeQuery();
		} catch (DBException e) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.35")
							+ "at com."
							+ "garridex.calnero.process.processdefinitionserver."
							+ "PDSProcessInteriorAccess.getAllProcessFileInfo()"
							+ query.getErrormsg());
		}
		if (!flag) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.35")
							+ "at com."
							+ "garridex.calnero.process.processdefinitionserver."
							+ "PDSProcessInteriorAccess.getAllProcessFileInfo()"
							+ query.getErrormsg());
		}
		object = query.getValue();
		PDSProcessFileInfo procFileInfo[];
		// An empty result yields a zero-length array rather than null.
		if (object.length == 0) {
			procFileInfo = new PDSProcessFileInfo[0];
		} else if (object == null) {
			procFileInfo = new PDSProcessFileInfo[0];
		} else {
			procFileInfo = new PDSProcessFileInfo[object.length];
			// Cell indexes follow the SELECT column order: 0 process_id, 1 process_name, 2
			// formal_flag, 3 process_desc, 4 open_flag, 5 state_flag, 6 process_mod_flag, 7
			// checkout_user, 8 process_file_path, 9 model_id, 10 model_name, 11 checkout_flag, 12
			// process_type.
			for (int i = 0; i < procFileInfo.length; i++) {
				procFileInfo[i] = new PDSProcessFileInfo();
				procFileInfo[i].setProcessID(Integer.parseInt(object[i][0]
						.toString()));
				procFileInfo[i].setProcessName(object[i][1].toString());
				procFileInfo[i].setFormalFlag(Integer.parseInt(object[i][2]
						.toString()));
				// Cells 3 to 7, 11 and 12 may be null; the setter is then skipped, and the object
				// keeps whatever value its constructor gave it. Cells 0, 1, 2, 8, 9 and 10 are
				// read without a check, so a null in any of them throws NullPointerException.
				if (object[i][3] != null) {
					procFileInfo[i].setProcessDesc(object[i][3].toString());
				}
				if (object[i][4] != null) {
					procFileInfo[i].setOpenFlag(Integer.parseInt(object[i][4]
							.toString()));
				}
				if (object[i][5] != null) {
					procFileInfo[i].setStateFlag(Integer.parseInt(object[i][5]
							.toString()));
				}
				if (object[i][6] != null) {
					procFileInfo[i].setProcessModFlag(Integer
							.parseInt(object[i][6].toString()));
				}
				if (object[i][7] != null) {
					procFileInfo[i].setCheckoutUser(object[i][7].toString());
				}
				procFileInfo[i].setProcessPath(object[i][8].toString());
				procFileInfo[i].setModelID(Integer.parseInt(object[i][9]
						.toString()));
				procFileInfo[i].setModelName(object[i][10].toString());
				if (object[i][11] != null) {
					procFileInfo[i].setCheckoutFlag(Integer
							.parseInt(object[i][11].toString()));
				}
				if (object[i][12] != null) {
					procFileInfo[i].setProcessType(object[i][12].toString());
				}
			}
		}
		return procFileInfo;
	}

	/**
	 * Resets open_flag from 1 to 0 on every row in one batch update; rows with any other value are
	 * left as they are.
	 */
	public void closeAllProcess() throws PDSException {
		String condition = "open_flag=1";
		String setString = "open_flag=0";
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.closeAllProcess() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.closeAllProcess() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Renames a process. Both arguments are model|process strings, for example Sales|Approve
	 * renamed to Billing|Approve. The file is renamed on disk first, using the full path from
	 * PDSProcessExteriorAccess.getPath with the old model name replaced; only after that is the
	 * row updated with the new names and relative path.
	 */
	public void renameModel(String oldName, String newName)
			throws PDSException {
		// Blank arguments are rejected up front. A non-blank argument without a | separator still
		// fails at the second nextToken, which throws NoSuchElementException.
		if (oldName.trim().length() == 0 || newName.trim().length() == 0) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.36")
					+ "at com.garridex."
					+ "calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.renameModel()");
		} else {
			// names are given as "modelName|processName"
			StringTokenizer sToken = new StringTokenizer(oldName, "|");
			String oldModelName = sToken.nextToken();
			String oldProcessName = sToken.nextToken();
			PDSProcessExteriorAccess proExterior = new PDSProcessExteriorAccess();
			String oldPath = proExterior.getPath(oldModelName, oldProcessName);
			String newPath = "";
			sToken = new StringTokenizer(newName, "|");
			String newModelName = sToken.nextToken();
			String newProcessName = sToken.nextToken();
			try {
				ReplaceSubString rss = new ReplaceSubString();
				// With a path of proc/Sales.xml, old model Sales and new model Billing,
				// ReplaceSubString yields proc/Billing.xml.
				newPath = rss.replace(oldPath, oldModelName, newModelName);
				PDSFileWriting pfw = new PDSFileWriting();
				pfw.renameFile(oldPath, newPath);
			} catch (PDSException e1) {
				// The rethrow keeps only the message of the file-step failure; the database row
				// has not been touched yet at this point.
				throw new PDSException(e1.getMessage());
			}
			// The condition still uses the old names because the row keeps them until this update
			// runs; getSubPath reads the old sub path here for the same reason.
			String condition = "model_name='" + escape(oldModelName)
					+ "' and process_name='" + escape(oldProcessName) + "'";
			// the column keeps the path relative to the process directory, as getPath expects
			String newSubPath = new ReplaceSubString().replace(
					proExterior.getSubPath(oldModelName, oldProcessName), oldModelName, newModelName);
			String setString = "model_name='" + escape(newModelName)
					+ "',process_name='" + escape(newProcessName)
					+ "',process_file_path='" + escape(newSubPath) + "'";
			RmiConnection conn = null;
			RmiUpdate update = null;
			conn = new RmiConnection(PDSGlobal.rmiURL);
			update = new RmiUpdate(conn, "t_process_def_manage", 0);
			boolean exeFlag;
			try {
				// The file rename above has already happened when this runs, so a failure here
				// leaves the row holding the old names and path.
				exeFlag = update.exeBatchUpdate(condition, setString);
			} catch (DBException e) {
				throw new PDSException(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionserver",
								"I18N.1")
						+ "at com."
						+ "garridex.calnero.process.processdefinitionserver."
						+ "PDSProcessInteriorAccess.renameModel() "
						+ update.getErrormsg());
			}
			if (!exeFlag) {
				throw new PDSException(I18NTools
						.getString(
								"com.garridex.calnero.process.processdefinitionserver",
								"I18N.1")
						+ "at com."
						+ "garridex.calnero.process.processdefinitionserver."
						+ "PDSProcessInteriorAccess.renameModel() "
						+ update.getErrormsg());
			}
		}
	}

	/**
	 * Sets one named column to a text value on the rows whose procID equals procID, which is the
	 * model-id-plus-process-id string written by insert.
	 */
	public void updateInfo(String field, String newValue, String procID)
			throws PDSException {
		// field goes into the SET clause without quotes, so it must be non-blank and contain only
		// letters, digits and underscores. newValue is escaped and quoted, so even numeric columns
		// receive a quoted literal.
		if ((field.trim().length() == 0) || (procID.trim().length() == 0)
				|| !isColumnName(field.trim())) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.37")
					+ "at com.garridex."
					+ "calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.updateInfo()");
		}
		// Example: updateInfo("process_desc", "new text", "123") sets process_desc='new text' on
		// rows where procID='123'.
		String condition = "procID='" + escape(procID) + "'";
		String setString = field + "='" + escape(newValue) + "'";
		RmiConnection conn = null;
		RmiUpdate update = null;
		conn = new RmiConnection(PDSGlobal.rmiURL);
		update = new RmiUpdate(conn, "t_process_def_manage", 0);
		boolean exeFlag;
		try {
			exeFlag = update.exeBatchUpdate(condition, setString);
		} catch (DBException e) {
			throw new PDSException(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.updateInfo() "
					+ update.getErrormsg());
		}
		if (!exeFlag) {
			throw new PDSException(I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.1")
					+ "at com."
					+ "garridex.calnero.process.processdefinitionserver."
					+ "PDSProcessInteriorAccess.updateInfo() "
					+ update.getErrormsg());
		}
	}

	/**
	 * Doubles each single quote so the value can sit between single quotes in SQL text; for
	 * example, it's becomes it''s. String.valueOf turns a null argument into the four letters
	 * null, so a null input never throws here.
	 */
	private static String escape(String value) {
		String text = String.valueOf(value);
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\'') {
				buf.append('\'');
			}
			buf.append(c);
		}
		return buf.toString();
	}

	/**
	 * Accepts only letters, digits and underscores, so process_desc passes and anything with
	 * spaces, quotes or = fails. An empty string returns true, but updateInfo rejects blank names
	 * before calling this. Character.isLetterOrDigit also accepts non-ASCII Unicode letters and
	 * digits.
	 */
	private static boolean isColumnName(String name) {
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') {
				return false;
			}
		}
		return true;
	}

}
