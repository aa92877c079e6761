/*
 * Manages role records in T_ROLE through SQL sent over an RMI-backed database connection held per
 * instance. Reads return string arrays from StringTools.convert. Writes build statement arrays for
 * DbTools.execSql, putting text through quote() and numeric ids through number(). Deleting a role
 * also removes its T_ROLE_USER rows.
 */
package com.garridex.calnero.api.organization;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

public class RoleManager {
	private RmiConnection rmiConnection = null;

	protected RoleManager() {
	}

	protected RoleManager(String dbRmiUrl) {
		rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/*
	* 根据角色 id ，返回该角色的所有信息。
	*/
	public String[] getRoleData(String roleId) throws OperateException {
		Object[][] object = (Object[][]) null;
		Object[] returnObject = null;
		// Unlike the other methods, this one compares RID with a quoted string literal instead of
		// a checked number, and only the first matching row is returned.
		String inpString = "select RID,RNAME,RFUNCTION,RNOTE from T_ROLE where RID='" + quote(roleId) + "'";
		try {
			object = DbTools.queryDb(rmiConnection, inpString);
			if (object == null || object.length == 0) {
				return null;
			}
			returnObject = new Object[object[0].length];
			for (int i = 0; i < object[0].length; i++) {
				returnObject[i] = object[0][i];
			}
		}
		catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);
	}
	/*
	* 根据条件 condition ，返回角色列表。
	*/
	public String[][] getRoleDataList(String condition) throws OperateException {
		String inpString = "select RID,RNAME,RFUNCTION,RNOTE from T_ROLE";
		// A non-empty condition is appended as a raw where clause; null or "" lists all roles.
		if (condition != null && condition.length() != 0) {
			inpString += " where ";
			inpString += condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		}
		catch (DBException e) {
			throw e;
		}
	}
	/*
	* 添加角色，参数为新增角色的信息，但其角色 id 由系统自动生成，最后的 note 属性值可为空
	*/
	public void addRole(String[] roleData) throws OperateException {
		int rid = 0;
		String inpString = "select max(rid) from t_role";
		Object[][] result =(Object[][])null;
		try {
			// The max comes back already converted to strings, so parseInt reads the text form. An
			// empty table gives null, and the new id is then 1.
			result = StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
			if (result == null || result.length == 0 || result[0][0] == null) {
				rid = 1;
			} else {
				rid = Integer.parseInt(result[0][0].toString()) + 1;
			}
			String[] sql = new String[1];
			// roleData holds name, function and note at indexes 0 to 2. The id is generated, so
			// roleData carries none.
			sql[0] = "insert into T_ROLE(RID,RNAME,RFUNCTION,RNOTE) values (" + rid
					+ ",'" + quote(roleData[0]) + "','" + quote(roleData[1]) + "','" + quote(roleData[2]) + "')";
			DbTools.execSql(rmiConnection, sql);

		}
		catch (DBException e) {
			throw e;
		}
	}
	public void addRole(String id, String[] roleData) throws OperateException {
		// The caller's id must parse as a long and must not already be a role id.
		String rid = number(id);
		try {
			String[] sql = new String[1];
			sql[0] = "insert into T_ROLE(RID,RNAME,RFUNCTION,RNOTE) values ("
					+ rid + ",'" + quote(roleData[0]) + "','" + quote(roleData[1]) + "','"
					+ quote(roleData[2]) + "')";
			DbTools.execSql(rmiConnection, sql);

		} catch (DBException e) {
			throw e;
		}
	}
	/*
	* 删除角色，参数为准备删除的角色 id
	*/
	public void deleteRole(String roleId) throws OperateException {
		String[] sql = new String[2];
		// User links are deleted before the role row. A null roleId throws NullPointerException at
		// trim().
		sql[0] =
			"delete from T_ROLE_USER where RID=" + number(roleId.trim());
		sql[1] = "delete from T_ROLE where RID=" + number(roleId.trim());
		try {
			DbTools.execSql(rmiConnection, sql);
		}
		catch (DBException e) {
			throw e;
		}
	}
	/*
	* 为 roleData[0] 指定的角色 id 修改其属性值， roleData 为新的角色信息
	*/
	public void modifyRole(String[] roleData) throws OperateException {
		String[] sql = new String[1];
		// roleData holds the id at index 0, and name, function and note at indexes 1 to 3.
		sql[0] =
				"update t_role set RNAME='"
						+ quote(roleData[1]) + "',RFUNCTION='" + quote(roleData[2])
						+ "',RNOTE='" + quote(roleData[3]) + "' where rid="
						+ number(roleData[0]) ;
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 获取 RoleManager的实例.
	 * @param dbRmiUrl  数据库的 rmiurl 地址 .
	 * @return
	 * <CODE>RoleManager</CODE> 对象的新实例
	*/
	public static RoleManager getInstance(String dbRmiUrl) {
		return new RoleManager(dbRmiUrl);
	}

	private static String quote(String value) {
		// Doubles each single quote so the value stays inside its SQL literal, for example it's
		// becomes it''s.
		return value == null ? null : value.replace("'", "''");
	}

	private static String number(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		Long.parseLong(trimmed);
		return trimmed;
	}
}
