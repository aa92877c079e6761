/*
 * Exports the rows of a fixed set of workflow tables that belong to the given models, one
 * tab-separated line per row, to an output stream. exportTable chooses a column list and a WHERE
 * clause by table name, runs the query through RmiQuery on the shared connection, and turns each
 * row into a line with generateSql. The table is matched by reference identity (==), so callers
 * must pass one of the constant String objects below and not an equal copy. The WHERE clauses come
 * from appendModelCondition, which reads the models array.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.data.Model;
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

public class ModelExporter {
	public static  String	 T_PROCESS_DEF_MANAGE = "T_PROCESS_DEF_MANAGE";
	public static  String    T_FORM = "T_FORM";
	public static  String	 T_APPLICATION = "T_APPLICATION";
	public static  String	 T_APPLICATIONVARIABLE = "T_APPLICATIONVARIABLE";

	//脚本文件
	public static  String	 T_PROCESSDEFREP = "t_processdefrep";
	//相关组织--usermap
	public static String	T_UMAP = "t_umap";
	//流程资源
	public static String	T_RMAP = "t_rmap";
	public static String	T_OMAP = "t_omap";
	public static String	T_LMAP = "t_lmap";
	//相关用户
	public static String	T_USER_PURVIEW = "T_USER_PURVIEW";

	// 导出相关用户表仅导出模型本身资源接口访问权限包，不导出公共部分的权限
	private Model[] models;

	private RmiConnection conn;
	/**
	 * The models array must hold at least one element, because every condition builder reads
	 * models[0] without a length check.
	 */
	public ModelExporter(Model[] models, RmiConnection conn){
		this.models = models;
		this.conn = conn;
	}

	/**
	 * Lines are written in the charset named by the I18N key "language". The stream is flushed but
	 * not closed, so the caller still owns it. If the query fails, nothing is written.
	 */
	public void exportTable(String tableName, OutputStream out)
		throws IOException, OperateException{
		String sql_where = "";
		String mySqlString = "";
		if(tableName == T_PROCESS_DEF_MANAGE){
			// This gives, for example, " Where  (procid = 'a' or procid = 'b')" for two models.
			sql_where = appendModelCondition(" Where ", "procid");
			if(tableName == T_PROCESS_DEF_MANAGE){
				mySqlString = "SELECT PROCID,MODEL_ID,PROCESS_ID,MODEL_NAME,PROCESS_NAME,FORMAL_FLAG,CHECKOUT_FLAG,PROCESS_DESC,OPEN_FLAG,STATE_FLAG,PROCESS_MOD_FLAG,CHECKOUT_USER,PROCESS_FILE_PATH,PROCESS_TYPE FROM " + tableName;
			}
		}else if(tableName == T_FORM){
			// For form ids "3" and "5" this builds " WHERE fid in ( 3) or fid in  (5)". An empty
			// id is written as 0 instead, so "3" and "" give " WHERE fid in ( 3,0)".
			sql_where = " WHERE fid in ( ";
			sql_where = appendModelCondition(sql_where, "T_FORM");
			sql_where = sql_where + "";

			mySqlString="SELECT FID,FNAME,FPATH,FFUNCTION,FNOTE FROM "+tableName;
		}else if(tableName == T_APPLICATION){
			sql_where =" WHERE aid in ( ";
			sql_where = appendModelCondition(sql_where,"T_APPLICATION");
			sql_where = sql_where +"" ;

			mySqlString ="SELECT AID,ANAME,APATH,ATYPE,AFUNCTION,ANOTE,exattributes FROM "+tableName;
		}else if(tableName == T_APPLICATIONVARIABLE){
			sql_where =" WHERE aid in  (";
			sql_where = appendModelCondition(sql_where,"T_APPLICATIONVARIABLE");
			sql_where = sql_where + "";

			mySqlString = "SELECT aid,avariid,avariable,avaritype,vnote,paraseqence FROM "+tableName;
		}else if(tableName == T_PROCESSDEFREP){
			sql_where =" WHERE processid in (";
            // This first looks up the PROCESS_ID values of the selected models and then filters on
            // those values. If the lookup fails or returns no rows, the list inside the
            // parentheses stays empty.
            String sql  ="select PROCESS_ID from T_PROCESS_DEF_MANAGE where " + appendModelCondition("","PROCID");
            RmiQuery query1 = new RmiQuery(conn, sql);
            String pid = "";
            if(query1.exeQuery()){
            	Object[][] data = query1.getValue();

                for(int row=0;row<data.length;row++){
                	if(row==0)
                		pid = "'" + escapeLiteral(data[row][0]) + "'";
                	else
                		pid = pid + ",'" + escapeLiteral(data[row][0]) + "'";
                }
            }
            sql_where = sql_where + pid + ")";

            mySqlString = "SELECT * FROM "+tableName;
		}else if(tableName == T_USER_PURVIEW){
			// The '@' seeds the list so that each model entry can be added with a leading comma. A
			// model named M with process P and type 1 adds ",'M|P|1'".
			sql_where =" where RESENNAME in ('@'";
			for(int i=0;i<models.length;i++){
	            String modleName = models[i].getName();
	            String processName = models[i].getProcessName();
	            String resenname = modleName+"|"+processName+"|"+models[i].getProcessType();
	            sql_where = sql_where +","+ "'"+escapeLiteral(resenname)+"'";
	        }
			sql_where=sql_where + ")";

			mySqlString = "SELECT ID,USERID,RESENNAME,OPENNAME,UCNO FROM "+tableName;


		}
		// The map tables are exported whole: sql_where is still "" for them, so every row is
		// selected.
		if(tableName==T_UMAP || tableName==T_OMAP || tableName==T_LMAP || tableName==T_RMAP )
			mySqlString = "SELECT * FROM "+tableName;

		System.out.println("sql语句：" + mySqlString + sql_where);

		RmiQuery query = new RmiQuery(conn, mySqlString + sql_where);
		ArrayList dataList = new ArrayList();
		if(query.exeQuery()){
			Object[][] data = query.getValue();
			OutputField[] field = query.getName();

			for(int row=0;row < data.length;row++){
				dataList.add(generateSql(data, field, row));
			}

			// Any failure while writing is rethrown as an IOException whose message ends with the
			// table name.
			String[] sqls = (String[])dataList.toArray(new String[0]);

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
	// 简单添加模型ID相关条件
	private String appendModelCondition(String old, String fieldName){
		String sql_where = old;
		// 对应应用资源表对应addstr=aid in(id1,id2,id3)形式的添加
		if("T_FORM".equalsIgnoreCase(fieldName)){
			if("".equalsIgnoreCase(models[0].getFormId())){
				sql_where = sql_where + "0";
			}
			else{
				sql_where = sql_where + ""+models[0].getFormId()+"";
			}
			for(int j=1;j<models.length;j++){
				if("".equalsIgnoreCase(models[j].getFormId())){
					sql_where = sql_where + ",0";
				} else{
					sql_where = sql_where + ") or fid in" + "  ("+ models[j].getFormId() + "";
				}
			}
			sql_where = sql_where + ")";
		} else if("T_APPLICATION".equalsIgnoreCase(fieldName)){
			if("".equalsIgnoreCase(models[0].getAppId())){
				sql_where = sql_where + "0";
			}
			else{
				sql_where = sql_where +""+ models[0].getAppId()+"";
			}
			for(int j=1;j<models.length;j++){
				if("".equalsIgnoreCase(models[j].getAppId())){
					sql_where = sql_where + ",0";
				} else{
					sql_where = sql_where + ") or aid in" + "  ("+ models[j].getAppId() + "";
				}
			}
			sql_where = sql_where + ")";
		} else if("T_APPLICATIONVARIABLE".equalsIgnoreCase(fieldName)){
			if("".equalsIgnoreCase(models[0].getAppId())){
				sql_where = sql_where + "0";
			}
			else{
				sql_where = sql_where + ""+models[0].getAppId()+"";
			}
			for(int j=1;j<models.length;j++){
				if("".equalsIgnoreCase(models[j].getAppId())){
					sql_where = sql_where + ",0";
				} else{
					sql_where = sql_where + ") or aid in" + "  ("+ models[j].getAppId() + "";
				}
			}
			sql_where = sql_where + ")";
		} else{
			// This opens its own parenthesis and ORs one equality test per model, for example "
			// (PROCID = 'x' or PROCID = 'y')".
			sql_where = sql_where + " (" + fieldName + " = '" + escapeLiteral(models[0].getProcID()) + "'";
			for(int j=1;j<models.length;j++){
				sql_where = sql_where + " or " + fieldName + " = '" + escapeLiteral(models[j].getProcID()) + "'";
			}
			sql_where = sql_where + ")";
		}

		return sql_where;
	}
	// 简单添加模型ID相关条件
	private String appendModelCondition(String old){
		String sql_where = old;
		sql_where = sql_where+"'"+escapeLiteral(models[0].getFormId())+"'";
		for(int j=1;j<models.length;j++){
			sql_where = sql_where + " or "+"  '"+ escapeLiteral(models[j].getFormId())+ "'";
		}
		sql_where = sql_where + ")";

		System.out.println(sql_where);
		return sql_where;
	}
	// 字符串常量中的单引号需成对书写
	private static String escapeLiteral(Object value){
		return String.valueOf(value).replaceAll("'", "''");
	}
	/**
	 * This builds one output line for data[row]. Each column is rendered by the JDBC type code in
	 * field[column], so field must line up with the row's columns.
	 */
	private String generateSql(Object[][] data, OutputField[] field, int row){
		String sql = "";

		for(int column=0;column<data[row].length;column++){
			// A tab goes before every column except the first, so the separators stay even when a
			// value renders as nothing.
			sql = sql + (column==0?"":"	");

			// A null value is written as NULL whatever its column type.
			if(data[row][column]==null){
				sql = sql + "NULL";
			}else{
				//根据fieldName中的信息生成SQL语句
				//参考Types中的编号

				switch(field[column].type){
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
					sql = sql + "'" + escapeLiteral(data[row][column].toString().trim()) + "'";
					break;
				}
			}

		}

		return sql;
	}
}
