/*
 * Answers the engine's organization queries (users, organizations, roles and password checks) from
 * database tables reached through an RMI-backed query service. Each query method reads a
 * connection string from the servlet configuration, opens its own connection, runs one SQL
 * statement and maps each result row, whose cells are read as strings, into User, Organization or
 * Role objects. The class keeps no fields, so no call depends on an earlier one. In the query
 * methods, no matching rows gives null rather than an empty result, and any exception is printed
 * and also gives null. The level methods and getUpperRole return null without touching the
 * database.
 */
package com.garridex.calnero.organization;

import I18N.I18NTools;

import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.organization.orgClass.Level;
import com.garridex.calnero.organization.orgClass.Organization;
import com.garridex.calnero.organization.orgClass.Role;
import com.garridex.calnero.organization.orgClass.User;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.util.ArrayList;
import java.util.List;
import com.garridex.calnero.api.util.StringTools;

public class OldAuthentication implements AuthIfc {

	public OldAuthentication() {
	}

	/**
	 * Looks up one user by login name, escaping the name with StringTools.escapeSql before it is
	 * quoted into the WHERE clause. Only the first row is read. Columns map in select order
	 * (userid, username, userpassword, uname, email), and the level number is set to 0. Returns
	 * null when no row matches or when anything throws, including a userid cell that is not
	 * numeric.
	 */
	public User getUser(String userName) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		User returnUser = new User();
		String con = null;
		String selStr = new StringBuffer(
				"select userid,username,userpassword,uname,email from t_usertable  where username='")
				.append(StringTools.escapeSql(userName)).append("'").toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			// The Enactmentservice section, key dbrmiconnect, holds the connection string used by
			// every query in this class.
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			// A false flag skips mapping entirely, so the caller receives the new User with none
			// of its fields set rather than null.
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}

				returnUser.setUserid(Long.parseLong((String) object[0][0]));
				returnUser.setUsername((String) object[0][1]);
				returnUser.setUserpassword((String) object[0][2]);
				returnUser.setUname((String) object[0][3]);
				returnUser.setEmail((String) object[0][4]);
				returnUser.setLevelnumber(0);
			}
			return returnUser;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the user's id cast to int, or -1 when getUser yields null or throws, so callers must
	 * treat -1 as not found.
	 */
	public int getUserId(String userName) {
		try {
			User user = this.getUser(userName);
			if (user != null)
				return (int) user.getUserid();
			else
				return -1;
		} catch (Exception exp) {
			exp.printStackTrace();
			return -1;
		}
	}

	/**
	 * The id arrives as text. A non-numeric value makes Long.parseLong throw, and the catch turns
	 * that into null. On success the result is a single row of {uname, email}.
	 */
	public String[][] getUserNameAndEmail(String userID) {
		try {
			User user = this.getUser(Long.parseLong(userID));
			if (user != null) {
				String[][] temp = new String[1][2];
				temp[0][0] = user.getUname();
				temp[0][1] = user.getEmail();
				return temp;
			} else
				return null;
		} catch (Exception exp) {
			exp.printStackTrace();
			return null;
		}
	}

	/**
	 * Compares the Base64 form of the typed password with the stored userpassword column, which
	 * changePassword writes in the same encoding. Returns YES on a match, PASSWORD ERROR when the
	 * user exists but the text differs, and NO when the user is missing or the lookup throws.
	 */
	public String authenticate(String userName, String password) throws Exception {
		BASE64Encoder baseEncoder = new BASE64Encoder();
		// getBytes uses the platform default charset and runs before the try, so a null password
		// throws out of the method instead of yielding NO.
		byte[] bpassword = password.getBytes();
		String encrptKey = baseEncoder.encodeBuffer(bpassword);
		try {
			User rightUser = this.getUser(userName);
			if (rightUser != null) {
				String rightpassword = rightUser.getUserpassword();
				// The comparison is exact and case-sensitive. If getUser returned a User with no
				// password set (a false query flag), this line throws and the catch returns NO.
				if (rightpassword.compareTo(encrptKey) == 0) {
					return "YES";
				} else {
					return "PASSWORD ERROR";
				}
			} else {
				return "NO";
			}
		} catch (Exception exp) {
			exp.printStackTrace();
			return "NO";
		}
	}

	/**
	 * Same lookup and mapping as getUser(String), keyed by numeric userid, which is appended
	 * without quotes. The null rules match: no row or an exception gives null, and a false query
	 * flag gives a User with no fields set.
	 */
	public User getUser(long userId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		User returnUser = new User();
		String con = null;
		String selStr = new StringBuffer(
				"select userid,username,userpassword,uname,email from t_usertable  where userid=").append(userId)
				.toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}

				returnUser.setUserid(Long.parseLong((String) object[0][0]));
				returnUser.setUsername((String) object[0][1]);
				returnUser.setUserpassword((String) object[0][2]);
				returnUser.setUname((String) object[0][3]);
				returnUser.setEmail((String) object[0][4]);
				returnUser.setLevelnumber(0);
			}
			return returnUser;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Lists every user except the one whose username is exactly system, mapping rows the same way
	 * as getUser. Returns null rather than an empty list when no other user exists, and null on
	 * exception.
	 */
	public List getAllUser() throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List userList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select userid,username,userpassword,uname,email from t_usertable where username<>'system'").toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}
				// No ORDER BY is given, so list order is whatever order the database returns rows
				// in.
				for (int i = 0; i < object.length; i++) {
					User returnUser = new User();
					returnUser.setUserid(Long.parseLong((String) object[i][0]));
					returnUser.setUsername((String) object[i][1]);
					returnUser.setUserpassword((String) object[i][2]);
					returnUser.setUname((String) object[i][3]);
					returnUser.setEmail((String) object[i][4]);
					returnUser.setLevelnumber(0);
					userList.add(returnUser);
				}
			}
			return userList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	// rows of user id and user name, as the work list's person choices and the statistics' user list read them
	public String[][] getAllUseridAndUsername() throws Exception {
		// A null from getAllUser, meaning no users or a failure, passes straight through, so
		// callers must check it before reading the array length.
		List users = this.getAllUser();
		if (users == null)
			return null;
		String[][] s = new String[users.size()][2];
		for (int i = 0; i < s.length; i++) {
			User user = (User) users.get(i);
			// Column 0 holds the id as decimal text (42 becomes "42"); column 1 holds the login
			// username, not the display name uname.
			s[i][0] = String.valueOf(user.getUserid());
			s[i][1] = user.getUsername();
		}
		return s;
	}

	/**
	 * The organization tree is rooted at oid 1, and walking it starts by passing this id to
	 * getNextOrganization.
	 */
	public long getRootId() throws Exception {
		return 1;
	}

	/**
	 * Builds one organization from its oid and oname. Returns null if no row matches or on error,
	 * and an Organization with no fields set if the query flag is false.
	 */
	public Organization getOrganization(long organizationId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		Organization returnOrg = new Organization();
		String con = null;
		String selStr = new StringBuffer("select oid,oname from t_organization  where oid=").append(organizationId)
				.toString();

		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				returnOrg.setOid(Long.parseLong((String) object[0][0]));
				returnOrg.setOname((String) object[0][1]);
			}
			return returnOrg;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Walks one level down the tree. t_org_org stores parent-child links as upid/downid, and this
	 * returns the organizations whose link names organizationId as upid. Starting from getRootId,
	 * which is 1, gives the first level. An organization with no children returns null, not an
	 * empty list.
	 */
	public List getNextOrganization(long organizationId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List orgList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.oid,a.oname from t_organization a,t_org_org b where a.oid=b.downid and b.upid=")
				.append(organizationId)
				.toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					Organization returnOrg = new Organization();
					returnOrg.setOid(Long.parseLong((String) object[i][0]));
					returnOrg.setOname((String) object[i][1]);
					orgList.add(returnOrg);
				}
			}
			return orgList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Members of an organization, found through the t_org_user link table and mapped like getUser.
	 * Returns null when the organization has no members.
	 */
	public List userListInOrganization(long organizationId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List userList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.userid,a.username,a.userpassword,a.uname,a.email from t_usertable a,t_org_user b where a.userid=b.userid and b.oid=")
				.append(organizationId)
				.toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					User returnUser = new User();
					returnUser.setUserid(Long.parseLong((String) object[i][0]));
					returnUser.setUsername((String) object[i][1]);
					returnUser.setUserpassword((String) object[i][2]);
					returnUser.setUname((String) object[i][3]);
					returnUser.setEmail((String) object[i][4]);
					returnUser.setLevelnumber(0);
					userList.add(returnUser);
				}
			}
			return userList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Roles use -1 as their root id, and getNextRole answers only for that value.
	 */
	public long getRootRId() throws Exception {
		return -1;
	}

	/**
	 * One role by rid. Returns null if missing or on error, and a Role with no fields set if the
	 * query flag is false.
	 */
	public Role getRole(long roleId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		Role returnRole = new Role();
		String con = null;
		String selStr = new StringBuffer("select rid,rname from t_role  where rid=").append(roleId).toString();

		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				returnRole.setRid(Long.parseLong((String) object[0][0]));
				returnRole.setRname((String) object[0][1]);
			}
			return returnRole;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Roles form a flat list under the root id. For -1 every row of t_role is returned. Any other
	 * id returns null at once, so a walk from getRootRId stops after one level.
	 */
	public List getNextRole(long roleId) throws Exception {
		if (roleId != -1)
			return null;
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List roleList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer("select rid,rname from t_role").toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					Role returnRole = new Role();
					returnRole.setRid(Long.parseLong((String) object[i][0]));
					returnRole.setRname((String) object[i][1]);
					roleList.add(returnRole);
				}
			}
			return roleList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Users holding a role, found through t_role_user and mapped like getUser. Returns null when
	 * the role has no holders.
	 */
	public List userListInRole(long roleId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List userList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.userid,a.username,a.userpassword,a.uname,a.email from t_usertable a,t_role_user b where a.userid=b.userid and b.rid=")
				.append(roleId)
				.toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					User returnUser = new User();
					returnUser.setUserid(Long.parseLong((String) object[i][0]));
					returnUser.setUsername((String) object[i][1]);
					returnUser.setUserpassword((String) object[i][2]);
					returnUser.setUname((String) object[i][3]);
					returnUser.setEmail((String) object[i][4]);
					returnUser.setLevelnumber(0);
					userList.add(returnUser);
				}
			}
			return userList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Levels are not stored by this implementation. This method and the other level methods return
	 * null, so callers must handle null.
	 */
	public List getAllLevel() throws Exception {

		return null;
	}

	public List userListInLevel(long levelId) throws Exception {

		return null;
	}

	/**
	 * Stores the new password Base64-encoded, the same form authenticate compares against, on the
	 * row whose username matches. Both values are escaped before quoting. Returns true when exeSql
	 * reports success, and false when it reports failure or anything throws. A null newPass throws
	 * inside the try, so it also gives false.
	 */
	public boolean changePassword(String username, String newPass) {
		RmiConnection conn = null;
		String con = null;
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			BASE64Encoder baseEncoder = new BASE64Encoder();
			byte[] bpassword = newPass.getBytes();
			String encrptKey = baseEncoder.encodeBuffer(bpassword);
			// ExecSql takes an array of statements, and this update is its only entry.
			String sql[] = new String[1];
			sql[0] = new StringBuffer("update t_usertable set userpassword='").append(StringTools.escapeSql(encrptKey))
					.append("' where username='").append(StringTools.escapeSql(username)).append("'").toString();
			ExecSql exec = new ExecSql(conn, sql);
			boolean flag = exec.exeSql();
			if (flag) {
				return true;
			} else {
				// Failure is only printed to the console; the caller sees just false.
				System.out.println("密码修改不成功！");
				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
	}

	/**
	 * Organizations a user belongs to, the reverse of userListInOrganization over the same
	 * t_org_user table. Returns null when the user is in none.
	 */
	public List getUserOrg(long userId) {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List orgList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.oid,a.oname from t_organization a,t_org_user b where a.oid=b.oid and b.userid=").append(
				userId).toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					Organization returnOrg = new Organization();
					returnOrg.setOid(Long.parseLong((String) object[i][0]));
					returnOrg.setOname((String) object[i][1]);
					orgList.add(returnOrg);
				}
			}
			return orgList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Roles a user holds through t_role_user, the reverse of userListInRole. Returns null when
	 * there are none.
	 */
	public List getUserRole(long userId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List roleList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.rid,a.rname from t_role a,t_role_user b where a.rid=b.rid and b.userid=").append(userId).toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					Role returnRole = new Role();
					returnRole.setRid(Long.parseLong((String) object[i][0]));
					returnRole.setRname((String) object[i][1]);
					roleList.add(returnRole);
				}
			}
			return roleList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * The lead is stored as text in t_organization.lead and matched against the user's uname (the
	 * display name), not the login username. For example, if lead for oid 5 equals the uname of
	 * users 7 and 9, both users come back. No match gives null.
	 */
	public List getOrgLead(long organizationId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		List userList = new ArrayList();
		String con = null;
		String selStr = new StringBuffer(
				"select a.userid,a.username,a.userpassword,a.uname,a.email from t_usertable a,t_organization b where b.lead=a.uname and b.oid=")
				.append(organizationId)
				.toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					System.out.println(I18NTools.getString("com.garridex.calnero.organization","I18N.0"));
					return null;
				}
				for (int i = 0; i < object.length; i++) {
					User returnUser = new User();
					returnUser.setUserid(Long.parseLong((String) object[i][0]));
					returnUser.setUsername((String) object[i][1]);
					returnUser.setUserpassword((String) object[i][2]);
					returnUser.setUname((String) object[i][3]);
					returnUser.setEmail((String) object[i][4]);
					returnUser.setLevelnumber(0);
					userList.add(returnUser);
				}
			}
			return userList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Parent of an organization, the reverse of getNextOrganization: follows the link whose downid
	 * is organizationId. If several parents are linked, only the first row is used. The root,
	 * having no parent, gives null.
	 */
	public Organization getUpperOrg(long organizationId) throws Exception {
		RmiConnection conn = null;
		RmiQuery query = null;
		Object[][] object = null;
		Organization returnOrg = new Organization();
		String con = null;
		String selStr = new StringBuffer(
				"select a.oid,a.oname from t_organization a,t_org_org b where a.oid=b.upid and b.downid=").append(
				organizationId).toString();
		ReadServletConfig pFile = new ReadServletConfig();
		try {
			con = pFile.getProperty("Enactmentservice", "dbrmiconnect");
			conn = new RmiConnection(con);
			query = new RmiQuery(conn, selStr);
			boolean flag = query.exeQuery();
			if (flag) {
				object = query.getValue();
				if (object.length == 0) {
					return null;
				}
				returnOrg.setOid(Long.parseLong((String) object[0][0]));
				returnOrg.setOname((String) object[0][1]);
			}
			return returnOrg;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Roles are flat, so no parent role is returned.
	 */
	public Role getUpperRole(long roleId) throws Exception {
		return null;
	}

	public Level getLevel(long levelId) throws Exception {
		return null;
	}

	public Level getUserLevel(long userId) throws Exception {
		return null;
	}

	public List getUpperLevel(long levelId) throws Exception {
		return null;
	}

	public List getLowerLevel(long levelId) throws Exception {
		return null;
	}

}
