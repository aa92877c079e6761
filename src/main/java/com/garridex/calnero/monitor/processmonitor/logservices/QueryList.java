/*
 * Builds a select statement from a table name, a column list and optional where and order by text,
 * then runs it over RMI inside the constructor. Results are ready through getDataList once the
 * object exists. The constructors' order matters: table and columns are set before makeupsqlString
 * reads them, the condition comes before the sort since each appends to sqlString, and dbConnect
 * runs last.
 */
package com.garridex.calnero.monitor.processmonitor.logservices;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

public class QueryList {

	public String tableName;
	public String[] fieldName;
	public String condition;
	private boolean QueryFlag = false;
	/**
	 * Rows from the query; stays null if the query reports failure or throws.
	 */
	public Object dataList[][];
	private String name;
	RmiConnection conn = null;
	RmiQuery query = null;

	Object object[][] = null;

	public String sqlString;

	public QueryList(String newtableName, String[] newfieldName) {
		this.setTableName(newtableName);
		this.setFieldName(newfieldName);
		makeupsqlString();
		dbConnect();
	}

	public QueryList(String newtableName, String[] newfieldName,
			String newcondition) {
		this.setTableName(newtableName);
		this.setFieldName(newfieldName);
		makeupsqlString();
		// Appended after the base statement, so "operator='x'" gives "select ... from t where
		// operator='x'".
		this.setCondition(newcondition);
		dbConnect();
	}

	public QueryList(String newtableName, String[] newfieldName,
			String newcondition, String newSortBy) {
		this.setTableName(newtableName);
		this.setFieldName(newfieldName);
		makeupsqlString();
		this.setCondition(newcondition);
		this.setSortBy(newSortBy);
		dbConnect();
	}

	public Object[][] getDataList() {
		return this.dataList;
	}

	private void setDataList(Object[][] newValue) {
		if (newValue != null)
			this.dataList = newValue;
		else
			this.dataList = null;
	}

	/**
	 * If reading the Monitor dbrmiconnect setting throws, the empty string goes to RmiConnection.
	 * Errors are printed, not thrown, so callers see them only as a null dataList.
	 */
	private void dbConnect() {
		String tablename[] = new String[1];
		tablename = null;
		ReadServletConfig theReadServletConfig = new ReadServletConfig();
		String con = "";

		try {
			con = theReadServletConfig.getProperty("Monitor", "dbrmiconnect");
		} catch (Exception e) {
			System.out.println("Error for constructing...: " + e.getMessage());
		}

		try {
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, sqlString);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				setDataList(object);
			} else {
				if (flag == false) {
					String errormsg = query.getErrormsg();
					System.out.println(errormsg);
				}
			}

		} catch (Exception e) {
			System.out.println("Error for constructing...: " + e.getMessage());
		}
	}

	private void setFieldName(String[] newFieldName) {
		if (newFieldName != null)
			this.fieldName = newFieldName;
	}

	private void setTableName(String newTableName) {
		if (newTableName != null)
			this.tableName = newTableName;
	}

	private void setCondition(String newcondition) {
		if (newcondition != null)
			this.sqlString = this.sqlString + " where " + newcondition;
	}

	private void setSortBy(String newSort) {
		if (newSort != null)
			this.sqlString = this.sqlString + " order by " + newSort;

	}

	/**
	 * For fields {"optime","operator"} and table t_enginelog this yields "select optime,operator
	 * from t_enginelog"; an empty list leaves "select " with no from clause.
	 */
	private void makeupsqlString() {
		// builds "select field1,field2,... from table"
		this.sqlString = "select ";
		if (fieldName.length != 0) {
			for (int I = 0; I < fieldName.length; I++) {
				this.sqlString = sqlString + fieldName[I];
				if (I != fieldName.length - 1) {
					this.sqlString = sqlString + ",";
				} else {
					this.sqlString = sqlString + " from " + tableName;
				}
			}
		}
	}

}
