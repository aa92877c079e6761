/*
 * Produces an SQL script that replaces organisation data. DbUtil generates delete statements for
 * every table in tableNames, then insert statements, then update statements. All of them are
 * collected in one list and written one per line to the caller's stream. Table names are
 * uppercased before use.
 */
package com.garridex.calnero.tools.exports;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.tools.i18n.I18N_2;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**导出组织机构工具
 */
public class OrgExporter {
	/**
	 * 用以导出组织数据的表名
	 */
	public static String[] tableNames = {"t_usertable", "t_organization", "t_org_org", "t_org_user", "t_role", "t_role_user"
		, "t_manager", "t_manager_org", "t_org_info_his", "t_user_his", "t_user_level", "t_role_role"};
	private RmiConnection conn;
	public OrgExporter(RmiConnection conn){
		this.conn = conn;
	}

	public void exportOrgTable(OutputStream out) throws IOException, OperateException{
		ArrayList tabList = new ArrayList();

		for(int i=0;i<tableNames.length;i++){
			tabList.add(tableNames[i].toUpperCase());
		}

		ArrayList sqlList = new ArrayList();
		String sql_del = "";
		ArrayList genList = null;

		//先清理表
		for(int i=tabList.size()-1;i>=0;i--){
			// Deletes run in the reverse of the insert order, so a table filled later is cleared
			// earlier.
			genList =  DbUtil.generateDeleteSQL(( String)tabList.get(i), conn);
			sqlList.addAll(genList);
		}

		//导入数据
		for(int i=0;i<tabList.size();i++){
			genList = DbUtil.generateInsertSQL((String)tabList.get(i), conn);
			sqlList.addAll(genList);
		}
		//对于一些需要更新的表进行最后的更新操作
		for(int i=0;i<tabList.size();i++){
			// Update statements are emitted only after every table's inserts.
			genList = DbUtil.generateUpdateSQL((String)tabList.get(i), conn);
			sqlList.addAll(genList);
		}
		//输出
		BufferedWriter bWriter = null;
		// Encoding comes from the I18N_2 "language" entry; any failure becomes an IOException with
		// a localised message, and the stream is flushed but not closed.
		try{
			bWriter = new BufferedWriter(new OutputStreamWriter(out, I18N_2.instance().
                    getString("language")));
			int len = sqlList.size();
			for(int i=0;i<len;i++){
				bWriter.write((String)sqlList.get(i));
				bWriter.newLine();
			}
			bWriter.flush();
		}catch(Exception e){
			throw new IOException(I18N_2.instance().
                    getString("exception_exoprt_org"));
		}

	}
}
