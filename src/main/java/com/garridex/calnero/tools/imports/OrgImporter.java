/*
 * Runs an organization SQL script over an RMI database connection, one statement per line.
 * importOrgTable reads every line first, then executes each statement on its own through ExecSql,
 * stopping at a failed statement unless it inserts into T_USERTABLE.
 */
package com.garridex.calnero.tools.imports;

import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 机构表数据导入类
 */
public class OrgImporter {
	// 连接RMI的连接
	private RmiConnection conn;
	// 导入执行的父窗体
	private Component component;

	/**
	 * 构造器
	 * 
	 * @param conn
	 *            RMI的连接
	 * @param component
	 *            导入执行的父窗体
	 */
	public OrgImporter(RmiConnection conn, Component component) {
		this.conn = conn;
		this.component = component;
	}

	/**
	 * 执行机构表数据导入
	 * 
	 * @param in
	 *            机构表数据输入流
	 */
	public void importOrgTable(InputStream in) throws IOException, SQLException {

		ArrayList sqlList = new ArrayList();
		String[] sqls = new String[0];

		try {
			BufferedReader bReader = new BufferedReader(new InputStreamReader(
					in));
			String s = bReader.readLine();
			while (s != null) {
				s = s.trim();
				// Drops the last character of each trimmed line, its terminator, e.g. "INSERT INTO
				// T VALUES (1);" becomes "INSERT INTO T VALUES (1)"; an empty line makes substring
				// fail, reported as a reading error.
				sqlList.add(s.substring(0, s.length() - 1));
				s = bReader.readLine();
			}
			bReader.close();
		} catch (Exception e) {
			throw new IOException(I18N_2.instance().getString(
					"file_reading_error"));
		}
		sqls = new String[sqlList.size()];
		for (int i = 0; i < sqls.length; i++) {
			try {
				sqls[i] = (String) sqlList.get(i);
				ExecSql exesql = new ExecSql(conn, new String[] { sqls[i] });
				// Statements run before a failure stay executed; a failed T_USERTABLE insert only
				// prints a warning and the loop goes on.
				if (!exesql.exeSql()) {
					if (!sqls[i].startsWith("INSERT INTO T_USERTABLE")) // 由于导入导出时，机构表重复或冲突原因使机构表数据未导入时，不影响其他表的导入
						throw new SQLException(I18N_2.instance().getString(
								"import_org_error"));
					else
						System.out.println(I18N_2.instance().getString(
								"import_table_insert_may_wrong")
								+"warning at INSERT INTO T_USERTABLE ");
				}
			} catch (SQLException sqle) {
				throw sqle;
			} catch (Exception ex) {
				// Other exceptions are printed and the next statement runs.
				System.out.println(ex.toString());
			}
		}
	}
}
