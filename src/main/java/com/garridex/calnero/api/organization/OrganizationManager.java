/*
 * Reads and writes organization records and their parent–child links through SQL sent over an
 * RMI-backed database connection. Each instance owns one RmiConnection, and every method passes it
 * to DbTools for a query or a batch of statements. Rows of T_ORGANIZATION hold an id and seven
 * attributes, and rows of T_ORG_ORG pair an upper id with a lower id to form the tree. Numeric ids
 * go through number() before they are built into SQL, and text attributes go through
 * StringTools.escapeSql. Query results come back as string arrays from StringTools.convert.
 */
package com.garridex.calnero.api.organization;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.Vector;

/**
* 此类是组织信息处理入口，组织信息管理，是对组织信息数据的增、删、改操作，组织树维护。
* 本类的 getInstance 每次返回一个新的实例。
*/


public class OrganizationManager {
	/**
	 * Stays null when the protected no-argument constructor is used, yet every query and update
	 * passes it on to DbTools.
	 */
	private RmiConnection rmiConnection = null;

	protected OrganizationManager() {
	}

	protected OrganizationManager(String dbRmiUrl) {
		rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * 根据组织的 Id （organizationId ） 返回该组织的详细信息，返回组织的详细信息为一个一维字符串数组。
	 * 组织详细信息包括： 组织 ID  ，组织名称，组织负责人，组织功能，电话，E-mail ，传真，备注。
	 * @method  getOrganizationData (String organizationId)
	*/
	public String[] getOrganizationData(String organizationId)
		throws OperateException {
		Object[][] object = (Object[][]) null;
		Object[] returnObject = null;
		// An id that does not parse as a long makes number() throw NumberFormatException before
		// any query runs, and the catch below does not handle it.
		String inpString = "select OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE from T_ORGANIZATION where OID="+number(organizationId);
		try {
			object = DbTools.queryDb(rmiConnection, inpString);
			if (object == null || object.length == 0) {
				return null;
			}
			// Only the first row is copied, so if several rows match, the rest are dropped.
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

	/**
	 * 返回是按照一定条件（condition ）筛选的组织列表。可以根据条件是空返回组织列表的的所有数据。
	 * @method  getOrganizationDataList (String condition)
	 * @param condition String
	*/
	public String[][] getOrganizationDataList(String condition)
		throws OperateException {
		// A non-empty condition is appended verbatim after " where ", so it must be valid SQL over
		// these column names; null or "" returns every organization.
		String inpString = "select OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE from T_ORGANIZATION";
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

	/**
	 * 根据给定的组织 id 返回其子组织的列表。
	 * @method  getSubOrganizationDataList (String organizationId)
	 * @param organizationId String
	*/
	public String[][] getSubOrganizationDataList(String organizationId)
		throws OperateException {
		String inpString =
			"select OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE from T_ORGANIZATION where OID in (select DOWNID from T_ORG_ORG where UPID=" +number(organizationId)+")";
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		}
		catch (DBException e) {
			throw e;
		}
	}
	/*
	 * 在 (上级 id, 下级 id) 对组成的组织树中递归收集指定组织的全部下级组织 id。
	 */
	public int[] getAllSubOrganizationDataList(Integer[][] tree, Integer organizationId){
		Vector v = new Vector();
		for (int i = 0; i < tree.length; i++) {
			if (tree[i][0].intValue() == organizationId.intValue()) {
				int[] childs = getAllSubOrganizationDataList(
					tree,
					tree[i][1]);
				v.add(tree[i][1]);
				for (int j = 0; j < childs.length; j++) {
					v.add(new Integer(childs[j]));
				}
			}
		}
		int temp[] = new int[v.size()];
		for (int i = 0; i < v.size(); i++) {
			temp[i]= ((Integer) v.get(i)).intValue();
		}
		return temp;
	}
	/**
	 * Returns the organizations that hold an UPID row pointing down to the given id.
	 */
	public String[][] getSuperOrganizationDataList(String organizationId)
		throws OperateException {
		String inpString =
			"select OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE from T_ORGANIZATION where OID in (select UPID from T_ORG_ORG where DOWNID="+number(organizationId)+")";
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		}
		catch (DBException e) {
			throw e;
		}

	}

	/**
	 * A root is any organization that never appears as a DOWNID, including one whose links were
	 * all removed.
	 */
	public String[][] getRootOrganizationDataList() throws OperateException {
		String inpString =
			"select OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE from T_ORGANIZATION where OID not in (select DOWNID from T_ORG_ORG )";
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		}
		catch (DBException e) {
			throw e;
		}

	}
	/*
	 * 在添加组织时，各个属性的值可为 null 的字符。
	 * supOrganizationId 为新增组织的父组织的 ID ,organizationData为所添加的组织信息，除 id 外的七个属性值
	 */
	public void addOrganization(
		String[] organizationData,
		String supOrganizationId)
		throws OperateException {
		// The new id is max(OID)+1, so a largest existing id of 7 gives 8. The max query and the
		// inserts are separate calls, so a concurrent add can read the same max.
		int orgId = 0;
		Object[][] object = (Object[][]) null;
		String inpString1 = "select max(OID) from T_ORGANIZATION ";
		try {
			object = DbTools.queryDb(rmiConnection, inpString1);
			// An empty table makes max(OID) null. The code then takes the else branch and uses id
			// 1.
			if (object != null && object.length != 0 && object[0][0] != null) {
				orgId = Integer.parseInt(object[0][0].toString()) + 1;
				// Both inserts go to execSql as one batch. organizationData needs at least seven
				// elements, or indexing throws ArrayIndexOutOfBoundsException.
				String[] twoSql = new String[2];
				twoSql[0] =
					"insert into  T_ORGANIZATION ( OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE)values ("
						+ orgId
						+ ",'"
						+ StringTools.escapeSql(organizationData[0])
						+ "','"
						+ StringTools.escapeSql(organizationData[1])
						+ "','"
						+ StringTools.escapeSql(organizationData[2])
						+ "','"
						+ StringTools.escapeSql(organizationData[3])
						+ "','"
						+ StringTools.escapeSql(organizationData[4])
						+ "','"
						+ StringTools.escapeSql(organizationData[5])
						+ "','"
						+ StringTools.escapeSql(organizationData[6])
						+ "')";
				twoSql[1] = "insert into T_ORG_ORG (UPID,DOWNID) values("+number(supOrganizationId)+","+orgId+")";
				DbTools.execSql(rmiConnection, twoSql);
			}
			else {
				// The first organization gets no T_ORG_ORG row, so supOrganizationId is ignored
				// here and the record becomes a root.
				orgId = 1;
				String[] oneSql = new String[1];
				oneSql[0] =
					"insert into  T_ORGANIZATION ( OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE)values ("
						+ orgId
						+ ",'"
						+ StringTools.escapeSql(organizationData[0])
						+ "','"
						+ StringTools.escapeSql(organizationData[1])
						+ "','"
						+ StringTools.escapeSql(organizationData[2])
						+ "','"
						+ StringTools.escapeSql(organizationData[3])
						+ "','"
						+ StringTools.escapeSql(organizationData[4])
						+ "','"
						+ StringTools.escapeSql(organizationData[5])
						+ "','"
						+ StringTools.escapeSql(organizationData[6])
						+ "')";
				DbTools.execSql(rmiConnection, oneSql);
			}

		}
		catch (DBException e) {
			throw e;
		}

	}
	/**
	 * Uses the caller's id, which must parse as a long. It inserts the record and its link to the
	 * parent together, so the id must not already exist.
	 */
	public void addOrganization(
			String id,
			String[] organizationData,
			String supOrganizationId)
			throws OperateException {
			try {
				String orgId = number(id);
				String[] twoSql = new String[2];
				twoSql[0] =
					"insert into  T_ORGANIZATION ( OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE)values ("
						+ orgId
						+ ",'"
						+ StringTools.escapeSql(organizationData[0])
						+ "','"
						+ StringTools.escapeSql(organizationData[1])
						+ "','"
						+ StringTools.escapeSql(organizationData[2])
						+ "','"
						+ StringTools.escapeSql(organizationData[3])
						+ "','"
						+ StringTools.escapeSql(organizationData[4])
						+ "','"
						+ StringTools.escapeSql(organizationData[5])
						+ "','"
						+ StringTools.escapeSql(organizationData[6])
						+ "')";
				twoSql[1] = "insert into T_ORG_ORG (UPID,DOWNID) values("+number(supOrganizationId)+","+orgId+")";
				DbTools.execSql(rmiConnection, twoSql);
			}
			catch (DBException e) {
				throw e;
			}

		}
	/**
	 * Writes no T_ORG_ORG row, which makes the new record show up in getRootOrganizationDataList.
	 */
	public void addRootOrganization(
			String id,
			String[] organizationData)
			throws OperateException {
			try {
				String orgId = number(id);
				String[] oneSql = new String[1];
				oneSql[0] =
					"insert into  T_ORGANIZATION ( OID,ONAME,LEAD,OFUNCTION,TEL,OEMAIL,FAX,ONOTE)values ("
						+ orgId
						+ ",'"
						+ StringTools.escapeSql(organizationData[0])
						+ "','"
						+ StringTools.escapeSql(organizationData[1])
						+ "','"
						+ StringTools.escapeSql(organizationData[2])
						+ "','"
						+ StringTools.escapeSql(organizationData[3])
						+ "','"
						+ StringTools.escapeSql(organizationData[4])
						+ "','"
						+ StringTools.escapeSql(organizationData[5])
						+ "','"
						+ StringTools.escapeSql(organizationData[6])
						+ "')";
				DbTools.execSql(rmiConnection, oneSql);
			}
			catch (DBException e) {
				throw e;
			}

		}
	/*
	 * 删除指定 id （organizationId）的组织，以及它与用户和上下级组织的关联。
	 */
	public void deleteOrganization(String organizationId)
		throws OperateException {
		// The link rows are deleted before the organization row itself. Removing the UPID rows
		// detaches the children, and a child whose only parent was this one becomes a root. A null
		// organizationId throws NullPointerException at trim().
		String[] sql = new String[7];
		String oid = number(organizationId.trim());
		sql[0] = "delete from T_ORG_USER where OID=" + oid;
		sql[1] = "delete t_org_user_order where OID=" + oid;
		sql[2] = "delete from T_ORG_ORG where DOWNID=" + oid;
		sql[3] = "delete t_org_org_order where DOWNID=" + oid;
		sql[4] = "delete from T_ORG_ORG where UPID=" + oid;
		sql[5] = "delete t_org_org_order where UPID=" + oid;
		sql[6] =
			"delete from T_ORGANIZATION where OID=" + oid;
		try {
			DbTools.execSql(rmiConnection, sql);
		}
		catch (DBException e) {
			throw e;
		}
	}
	/*
	 * 为 newOrganizationData[0] 指定 id 的组织修改其属性数据，最后的 note 值可为 null ，
	 * newOrganizationData  为新的组织信息，依次为 id 及七个属性值。
	 */
	public void modifyOrganization(String[] newOrganizationData)
		throws OperateException {
		String[] sql = new String[1];
		// newOrganizationData must have eight elements: index 0 is the id and indexes 1 to 7 are
		// the attributes, in the same order as the select columns.
		sql[0] =
			"update T_ORGANIZATION set ONAME='"
				+ StringTools.escapeSql(newOrganizationData[1])
				+ "',LEAD='"
				+ StringTools.escapeSql(newOrganizationData[2])
				+ "',OFUNCTION='"
				+ StringTools.escapeSql(newOrganizationData[3])
				+ "',TEL='"
				+ StringTools.escapeSql(newOrganizationData[4])
				+ "',OEMAIL='"
				+ StringTools.escapeSql(newOrganizationData[5])
				+ "',FAX='"
				+ StringTools.escapeSql(newOrganizationData[6])
				+ "',ONOTE='"
				+ StringTools.escapeSql(newOrganizationData[7])
				+ "' where  OID="
				+ number(newOrganizationData[0].trim());
		try {
			DbTools.execSql(rmiConnection, sql);
		}
		catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 获取 OrganizationManager的实例.
	 * @param dbRmiUrl  数据库的 rmiurl 地址 .
	 * @return
	 * <CODE>OrganizationManager</CODE> 对象的新实例
	*/
	public static OrganizationManager getInstance(String dbRmiUrl) {
		// Each call builds a new instance with its own RmiConnection; nothing is cached.
		return new OrganizationManager(dbRmiUrl);
	}

	/**
	 * Returns the trimmed text unchanged once it parses as a long, so " 12 " gives "12" and "007"
	 * stays "007". Non-numeric text throws NumberFormatException. Null returns null, which
	 * concatenation then writes into the SQL as the word null.
	 */
	private static String number(String value) {
		if (value == null) {
			return null;
		}
		String trimmed = value.trim();
		Long.parseLong(trimmed);
		return trimmed;
	}
	/**
	 * Loads every (UPID, DOWNID) pair, converts them to Integers, and prints all descendants of
	 * organization 1.
	 */
	public static void main(String[] args) throws Exception{
		String strRmi="rmi://203.0.113.10:8020/rmi";
		OrganizationManager o = new OrganizationManager(strRmi);
		Object[][] org;
		try {
			org=StringTools.convert(DbTools.queryDb(strRmi, "select upid,downid from t_org_org"));
		}
		catch (DBException e) {
			throw e;
		}
		Integer[][] tree= new Integer[org.length][];
		for (int i = 0; i < tree.length; i++) {
			tree[i]= new Integer[org[i].length];
			for (int j = 0; j < org[i].length; j++) {
				// The cast relies on StringTools.convert returning String cells. A non-integer
				// cell makes Integer.parseInt throw.
				String s=(String)org[i][j];
				int t=Integer.parseInt(s);
				tree[i][j]= new Integer(t);	
			}
		}
		int[] s = o.getAllSubOrganizationDataList(tree,new Integer(1));
		for (int j = 0; j < s.length; j++) {
			System.out.println(s[j]);
		}

	}
}
