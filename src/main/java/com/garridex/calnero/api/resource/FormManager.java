package com.garridex.calnero.api.resource;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * <p>
 * Title: Calnero API
 * </p>
 * <p>
 * Description: APIs for Calnero workflow engine
 * </p>
 */
public class FormManager {
	private RmiConnection rmiConnection = null;
	/**
	 * Default Constructor
	 */
	protected FormManager() {
	}

	/**
	 * Returns an instance of the class <code>FormManager</code>
	 *
	 * @param dbRmiUrl
	 *            DB Connection URL
	 */
	protected FormManager(String dbRmiUrl) {
		rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * Return the information of a form specified by the formId
	 * 
	 * @param formId
	 *            a specific form's ID
	 * @return string array {form Id, formName, formpath, formFunction, formNote}
	 * @throws OperateException
	 */
	public String[] getFormData(String formId) throws OperateException {
		Object[][] queryResult = null;
		Object[] returnObject = null;
		// Non-numeric or null formId fails while parsing, before the database is reached.
		String inpString = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM where FID="
				+ Long.parseLong(formId.trim());
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			// An unknown form id yields null rather than an empty array.
			if (queryResult == null || queryResult.length == 0) {
				return null;
			}
			returnObject = new Object[queryResult[0].length];
			for (int i = 0; i < queryResult[0].length; i++) {
				returnObject[i] = queryResult[0][i];
			}
		} catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);

	}

	/**
	 * Return the information of all the forms
	 * 
	 * @return string array {form Id, formName, formpath, formFunction, formNote}
	 * @throws OperateException
	 */
	public String[][] getFormDataList(String condition) throws OperateException {
		// A null or empty condition returns all forms. Otherwise it is appended verbatim after
		// WHERE.
		String inpString = "select FID,FNAME,FPATH,FFUNCTION,FNOTE from T_FORM";

		if (condition != null && condition.length() != 0) {
			inpString += " where ";
			inpString += condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Add a new form
	 * 
	 * @param formData
	 *            The data of the new form including: formName, formpath,
	 *            formFunction, formNote
	 * @throws OperateException
	 */
	public void registerForm(String formData[]) throws OperateException {
		Object[][] queryResult = null;
		int formId = 0;
		String inpString = "select max(FID) from T_FORM";
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			// No row or a null MAX means an empty table, so FID starts at 1. Otherwise it is the
			// maximum plus one, for example 9 gives 10.
			if (queryResult.length == 0) {
				formId = 1;
			} else if (queryResult[0][0] == null) {
				formId = 1;
			} else {
				formId = Integer.parseInt(queryResult[0][0].toString()) + 1;
			}
			String sql[] = new String[1];
			// formData holds four entries in order: name, path, function, note.
			sql[0] = "insert into T_FORM(FID,FNAME,FPATH,FFUNCTION,FNOTE) values("
					+ formId
					+ ",'"
					+ StringTools.escapeSql(formData[0])
					+ "','"
					+ StringTools.escapeSql(formData[1])
					+ "','"
					+ StringTools.escapeSql(formData[2])
					+ "','"
					+ StringTools.escapeSql(formData[3])
					+ "')";
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Delete a form
	 * 
	 * @param formId
	 *            The id of the form which to be deleted.
	 * @throws OperateException
	 */
	public void deleteForm(String formId) throws OperateException {
		String sql[] = new String[1];
		sql[0] = "delete from T_FORM where FID=" + Long.parseLong(formId.trim());
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Modify a form
	 * 
	 * @param formData
	 *            The data of the the form including: formId, forName, formPath,
	 *            formFunction, formNote
	 * @throws OperateException
	 */
	public void modifyForm(String[] formData) throws OperateException {
		String sql[] = new String[1];
		// formData[0] is parsed for both SET and WHERE, so FID is written back unchanged.
		sql[0] = "update T_FORM set FID="
				+ Long.parseLong(formData[0].trim())
				+ ",FNAME='"
				+ StringTools.escapeSql(formData[1])
				+ "',FPATH='"
				+ StringTools.escapeSql(formData[2])
				+ "',FFUNCTION='"
				+ StringTools.escapeSql(formData[3])
				+ "',FNOTE='"
				+ StringTools.escapeSql(formData[4])
				+ "' where FID=" + Long.parseLong(formData[0].trim());
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * The static method to get the instance of the class <code>FormManager
	 * </code>
	 * 
	 * @return a <code>FormManager</code> object
	 */
	public static FormManager getInstance(String dbRmiUrl) {
		return new FormManager(dbRmiUrl);
	}
}
