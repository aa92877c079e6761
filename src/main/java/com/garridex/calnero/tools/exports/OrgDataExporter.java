/*
 * Dumps database tables over an RmiConnection as text, one line per row. exportTable queries all
 * columns of the named table and turns each row into a line through generateSql. It then writes
 * the lines to the caller's stream in the encoding named by the I18N_2 "language" entry. The
 * stream is flushed but not closed, so the caller owns it.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.OutputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Types;
import java.util.ArrayList;

public class OrgDataExporter {


	/**
	 * 用以导出组织数据的表名
	 */
	public static String[] tableNames = {"T_USERTABLE", "T_ORGANIZATION", "T_ORG_USER", "T_ROLE", "T_ROLE_USER", "T_USER_PURVIEW", "T_ORG_ORG","T_GROUP","T_MEMBER"};
	private RmiConnection conn;
	public OrgDataExporter(RmiConnection conn){
		this.conn = conn;
	}

	public void exportTable(String tableName, OutputStream out)
		throws IOException, OperateException{


		RmiQuery query = new RmiQuery(conn, "SELECT * FROM " + tableName);
		ArrayList dataList = new ArrayList();
		// When the query reports failure, nothing is written and no exception is raised.
		if(query.exeQuery()){
			Object[][] data = query.getValue();
			OutputField[] field = query.getName();

			for(int row=0;row < data.length;row++){
				dataList.add(generateSql(data, field, row));
			}

			String[] sqls = (String[])dataList.toArray(new String[0]);

			// Any write or encoding failure is rethrown as an IOException carrying the table name;
			// the original cause is not attached.
			try{
				BufferedWriter bWriter = new BufferedWriter(new OutputStreamWriter(out, I18N_2.instance().
                        getString("language")));
				for (int k = 0; k < sqls.length; k++) {
					bWriter.write(sqls[k]);
					bWriter.newLine();
				}

				bWriter.flush();
			}catch(Exception e){
				throw new IOException(I18N_2.instance().
                        getString("exception_export_table_error")+":"+tableName);
			}
		}
	}
	/**
	 * Despite the name, builds a tab-separated line of SQL literals, not a statement. Example:
	 * INTEGER 5, VARCHAR " Ann ", VARCHAR null give 5<tab>'Ann'<tab>NULL.
	 */
	private String generateSql(Object[][] data, OutputField[] field, int row){
		String sql = "";

		for(int column=0;column<data[row].length;column++){
			sql = sql + (column==0?"":"	");

			if(data[row][column]==null){
				sql = sql + "NULL";
			}else{
				//根据fieldName中的信息生成SQL语句
				//参考Types中的编号

				switch(field[column].type){
				// Binary, LOB, object and reference types are not exported; their values become
				// NULL.
				case Types.ARRAY:
				case Types.BINARY:
				case Types.BIT:
				case Types.BLOB:
				case Types.DISTINCT:
				case Types.JAVA_OBJECT:
				case Types.CLOB:
				case Types.OTHER:
				case Types.STRUCT:
				case Types.VARBINARY:
				case Types.LONGVARBINARY:
				case Types.NULL:
				case Types.REF:
					// 不处理
					sql = sql + "NULL";
					break;
				// Numbers and booleans are written in their toString form without quotes.
				case Types.SMALLINT:
				case Types.TINYINT:
				case Types.INTEGER:
				case Types.BIGINT:
				case Types.REAL:
				case Types.FLOAT:
				case Types.DOUBLE:
				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.BOOLEAN:
					//数字不加单引号
					sql = sql + data[row][column];
					break;
				// Text and date/time values are trimmed, escaped with StringTools.escapeSql and
				// wrapped in single quotes.
				case Types.CHAR:
				case Types.VARCHAR:
				case Types.DATE:
				case Types.TIME:
				case Types.TIMESTAMP:
				case Types.LONGVARCHAR:
				case Types.NCHAR:
				case Types.NVARCHAR:
				case Types.LONGNVARCHAR:
					//字符必须用单引号
					sql = sql + "'" + StringTools.escapeSql(data[row][column].toString().trim()) + "'";
					break;
				}
			}

		}

		return sql;
	}
}
