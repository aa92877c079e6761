/*
 * Generates SQL statement text for exporting a table's rows: DELETE, INSERT and UPDATE strings,
 * each ending in ";". Rows are read through RmiQuery, and each value is rendered as a SQL literal
 * by getSqlField. T_USERTABLE and T_USER_PURVIEW get special handling: user rows already
 * referenced in T_USER_PURVIEW are excluded, and T_USER_PURVIEW rows are kept only when hasIgnore
 * matches them to a selected model. The selected models are read from PackGenerater.data once,
 * when the class is first initialized, so that selection must already be stored by then.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.data.Model;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Hashtable;

public class DbUtil {

	/**
	 * Fixed when the class is initialized; later changes to "models.selects" are not seen.
	 */
	private static Model[] models;

	static {
		models = (Model[]) PackGenerater.data.getValue("models.selects");
	}

	public DbUtil() {
	}

	/**
	 * Covers three cases. For T_USERTABLE it deletes users absent from T_USER_PURVIEW except
	 * userid 0. For T_USER_PURVIEW it emits one DELETE per kept row, matching every column. For
	 * any other table it deletes all rows.
	 */
	public static ArrayList generateDeleteSQL(String tabName, RmiConnection conn)
			throws DBException {
		RmiConnection rmiConn = null;
		ArrayList sqlList = new ArrayList();
		rmiConn = conn;

		String genSql;

		String selectTUSERPURVIEW;
		genSql = null;
		if (tabName.equals("T_USERTABLE")) {
			genSql = "DELETE FROM T_USERTABLE where (userid not in (select userid from T_USER_PURVIEW)) and userid<>0;";
			sqlList.add(genSql);
		} else {
			if (tabName.equals("T_USER_PURVIEW")) {

				selectTUSERPURVIEW = "SELECT * FROM " + tabName;

				RmiQuery query = new RmiQuery(rmiConn, selectTUSERPURVIEW);
				// If the query fails, no statements are added and an empty list is returned.
				if (query.exeQuery()) {
					Object[][] data = query.getValue();
					OutputField[] field = query.getName();
					for (int row = 0; row < data.length; row++) {
						if (!hasIgnore(data[row], field)) {
							genSql = "DELETE FROM T_USER_PURVIEW where ";
							for (int column = 0; column < data[row].length; column++) {
								genSql += (column == 0 ? "" : " and ");
								// Null values use "is null", because "= null" never matches in
								// SQL. For example, an INTEGER column A of 1, a VARCHAR column B
								// of "x|" and a null column C give: DELETE FROM T_USER_PURVIEW
								// where A=1 and B='x|' and C is null;
								genSql += field[column].name
										+ (data[row][column] == null ? " is "
												: "=")
										+ getSqlField(data[row][column],
												field[column]);
							}
							genSql += ";";
							sqlList.add(genSql);
						}
					}
				}
			} else {
				genSql = "DELETE FROM " + tabName + ";";
				sqlList.add(genSql);
			}
		}
		return sqlList;
	}

	/**
	 * Emits one INSERT per row with an explicit column list taken from the query's field names.
	 * For T_USERTABLE only users not in t_user_purview are read, and for T_USER_PURVIEW rows
	 * rejected by hasIgnore are skipped.
	 */
	public static ArrayList generateInsertSQL(String tabName, RmiConnection conn)
			throws OperateException {
		RmiConnection rmiConn = null;
		rmiConn = conn;
		String insertSql = null;
		ArrayList sqlList = new ArrayList();
		String select = null;

		if (tabName.equals("T_USERTABLE")) {

			select = "select * from " + tabName
					+ " where userid not in (select userid from t_user_purview)";
		} else {
			select = "SELECT * FROM " + tabName;
		}
		RmiQuery query = new RmiQuery(rmiConn, select);

		if (query.exeQuery()) {
			Object[][] data = query.getValue();
			OutputField[] field = query.getName();
			for (int row = 0; row < data.length; row++) {

				if (tabName.equals("T_USER_PURVIEW")
						&& hasIgnore(data[row], field))
					continue;
				insertSql = "INSERT INTO " + tabName + " (";
				// For columns ID (INTEGER) and NAME (VARCHAR) with the row (5, "x"), the result is
				// INSERT INTO T (ID,NAME) values (5,'x');
				for (int k = 0; k < data[row].length; k++) {
					insertSql += (k == 0 ? "" : ",");
					insertSql += field[k].name;
				}
				insertSql += ") values (";

				for (int column = 0; column < data[row].length; column++) {
					insertSql += (column == 0 ? "" : ",");
					insertSql += getSqlField(data[row][column], field[column]);
				}
				insertSql += ");";

				sqlList.add(insertSql);
			}
		}
		return sqlList;
	}

	/**
	 * Only T_USERTABLE (matched ignoring case) produces statements; any other table returns an
	 * empty list. Every column, including USERID, is assigned in the SET list.
	 */
	public static ArrayList generateUpdateSQL(String tabName, RmiConnection conn)
			throws DBException {
		RmiConnection rmiConn = null;
		rmiConn = conn;
		String updateSql = null;
		ArrayList sqlList = new ArrayList();
		String select;

		select = "select * from " + tabName;
		if (tabName.equalsIgnoreCase("T_USERTABLE")) {
			RmiQuery query = new RmiQuery(rmiConn, select);
			if (query.exeQuery()) {
				Object[][] data = query.getValue();
				OutputField[] field = query.getName();
				for (int row = 0; row < data.length; row++) {

					updateSql = "UPDATE " + tabName + " SET ";
					String whereSql = "";
					for (int k = 0; k < data[row].length; k++) {
						if (tabName.equalsIgnoreCase("T_USERTABLE")
								&& field[k].name.equalsIgnoreCase("USERID")) {
							// The raw USERID value is placed in the where clause without going
							// through getSqlField. For example, 7 gives " where USERID=7;", which
							// is appended after all the assignments.
							whereSql = " where USERID=" + data[row][k] + ";";
						}
						updateSql += (k == 0 ? "" : ",");

						updateSql += field[k].name;

						updateSql += "="
								+ getSqlField(data[row][k], field[k]);

					}
					updateSql += whereSql;
					sqlList.add(updateSql);
				}
			}
		}

		return sqlList;
	}

	/**
	 * Returns false (keep the row) only when the RESENNAME value ends with "|" and the text before
	 * its first "|" equals a selected model's name. For example, "Order|" is kept if a model named
	 * Order is selected, while "Order" without the bar is always ignored. The row must have a
	 * RESENNAME column and a non-null value in it.
	 */
	private static boolean hasIgnore(Object[] data, OutputField[] field) {

		boolean isignore = true;
		int i = 0;
		while (!field[i].name.equalsIgnoreCase("RESENNAME")) {
			i++;
		}

		String resennameValue = data[i].toString();
		if (resennameValue.endsWith("|")) {
			String modelName = resennameValue.substring(0, resennameValue
					.indexOf("|"));

			for (int j = 0, len = models.length; j < len; j++) {
				if (modelName.equals(models[j].getName())) {
					isignore = false;

					return isignore;
				}
			}
			return isignore;
		} else {
			return isignore = true;
		}

	}

	/**
	 * Keeps a row when the url column's query string carries modelId and processId whose
	 * concatenation equals a selected model's ProcID. For example, "view?modelId=M1&processId=P2"
	 * gives "M1P2". A url without "?", or one missing either key, is ignored.
	 */
	private static boolean hasIgnoretf(Object[] data, OutputField[] field) {

		boolean isignore = true;
		int i = 0;
		while (!field[i].name.equalsIgnoreCase("url")) {
			i++;
		}

		String urlValue = data[i].toString();
		int index = urlValue.indexOf("?");
		if (index == -1)
			return true;

		if (urlValue.length() < index + 1)
			return true;

		String queryString = urlValue
				.substring(index + 1, urlValue.length());

		String[] queryArray = queryString.split("[&]");

		Hashtable keyValue = new Hashtable();

		for (int j = 0, len = queryArray.length; j < len; j++) {
			String tempStr = queryArray[j];

			String[] tmpArray = tempStr.split("=");

			keyValue.put(tmpArray[0], tmpArray[1]);
		}

		String modelId = (String) keyValue.get("modelId");

		String processId = (String) keyValue.get("processId");

		if (null == modelId || null == processId)
			return true;

		String procId = modelId + processId;

		for (int j = 0, len = models.length; j < len; j++) {
			if (procId.equals(models[j].getProcID())) {
				isignore = false;
				break;
			}
		}

		return isignore;
	}

	/**
	 * Renders one value as a SQL literal. Any null becomes null, and binary, LOB and structured
	 * types become NULL, so their contents are not exported. Character and date/time values are
	 * trimmed, stripped of "\n" and quoted with doubled single quotes; for example, "O'Neil\n"
	 * becomes 'O''Neil'. Numbers are written with toString. Types not listed return null, which
	 * string concatenation writes as "null".
	 */
	private static String getSqlField(Object fieldValue, OutputField field) {
		String convertStr = null;

		if (fieldValue == null) {
			convertStr = "null";
		} else
			switch (field.type) {
			// 二进制及其他类型
			case Types.BIT:
			case Types.LONGVARBINARY:
			case Types.VARBINARY:
			case Types.BINARY:
			case Types.NULL:
			case Types.OTHER:
			case Types.JAVA_OBJECT:
			case Types.DISTINCT:
			case Types.STRUCT:
			case Types.ARRAY:
			case Types.BLOB:
			case Types.CLOB:
			case Types.REF:
				convertStr = "NULL";
				break;
			// 字符类型
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				convertStr = fieldValue.toString().trim();
				convertStr = "'" + DbUtil.skipEnter(convertStr).replace("'", "''") + "'";
				break;
			// 数字类型
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.REAL:
			case Types.FLOAT:
			case Types.DOUBLE:
				convertStr = fieldValue.toString();
				break;
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.TINYINT:
			case Types.BIGINT:
				convertStr = fieldValue.toString();
				break;
			default:
				break;
			}
		return convertStr;
	}

	/**
	 * Removes all newline characters from the given string.
	 */
	public static String skipEnter(String str) {
		// Only "\n" is removed; "\r" characters remain.
		str = str.replaceAll("\n", "");
		return str;
	}

	/**
	 * Creating an instance triggers the static initializer, which reads "models.selects".
	 */
	public static void main(String[] args) {
		new DbUtil();
	}
}
