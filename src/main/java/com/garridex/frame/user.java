/*
 * Authenticates managers and ordinary users against database tables, walks each user's
 * organization up through its parent organizations, and reorders users, departments, modules and
 * functions by rewriting their sort columns. Every query and update goes through DbTools with the
 * RmiConnection held in conn, so setConn must be called before any database method. A query
 * failure is printed and turns into a null result or an early return rather than a thrown
 * exception. Numeric ids pass through sqlNumber before being placed into SQL text, while login
 * names have single quotes doubled. closePassword and openPassWord convert passwords to and from
 * Base64 text without touching the database.
 */
package com.garridex.frame;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

public class user {
	/**
	 * Shared by all database methods; it stays null until setConn is called.
	 */
	private RmiConnection conn;

	public void setConn(RmiConnection Connection) {
		conn = Connection;
	}

	/**
	 * 用户身份验证
	 * 
	 * @param name
	 *            String
	 * @param password
	 *            String
	 * @return String[]
	 */
	public String[] authenticate(String name, String password) {

		Object object[][];
		String sql;
		// Slots: [0] is "1" when a row for the name exists, [1] is "1" when the password matched,
		// [2] is "1" on the manager path and "0" on the user path, [3] holds the id on success and
		// "0" otherwise, and [4] holds the display name on a successful user login and ""
		// otherwise.
		String result[] = new String[5];
		result[4] = "";
		// Only a leading underscore selects the manager table, so "_admin" is looked up in
		// T_MANAGER while "a_b" goes to t_usertable; a null name throws NullPointerException here.
		if (name.indexOf("_") == 0) {
			result[2] = "1";
			sql = "select mng_id,mng_password from T_MANAGER  where mng_name='"
					+ name.replace("'", "''") + "'";

			try {
				object = DbTools.queryDb(conn, sql);
			} catch (Exception e) {
				System.out.println(e.toString());
				// Returning null tells a failed query apart from an unknown name, which still gets
				// the filled array.
				return null;
			}
			if (object == null || object.length < 1) {
				result[0] = "0";
				result[1] = "0";
				result[2] = "1";
				result[3] = "0";
				return result;
			} else {
				result[0] = "1";
				result[1] = "0";
				result[2] = "1";
				result[3] = "0";
				// compareTo is zero only for an exact, case-sensitive match with the stored
				// password column; when several rows share the name, only the first row is
				// checked.
				if (object[0][1].toString().compareTo(password) != 0) {
					result[1] = "0";
					return result;
				} else {
					result[1] = "1";
					result[2] = "1";
					result[3] = object[0][0].toString();
				}
			}
		} else {
			result[2] = "0";
			sql = "select userid,userpassword,uname from t_usertable  where username='"
					+ name.replace("'", "''") + "'";
			try {
				object = DbTools.queryDb(conn, sql);
			} catch (Exception e) {
				System.out.println(e.toString());
				return null;
			}
			if (object == null || object.length < 1) {
				result[0] = "0";
				result[1] = "0";
				result[2] = "0";
				result[3] = "0";
				return result;
			} else {
				result[0] = "1";
				result[1] = "0";
				result[2] = "0";
				result[3] = "0";
				if (object[0][1].toString().compareTo(password) != 0) {
					result[1] = "0";
					return result;
				} else {
					result[1] = "1";
					result[2] = "0";
					result[3] = object[0][0].toString();
					// Only ordinary users get their display name; the manager query does not
					// select one.
					result[4] = object[0][2].toString();
				}
			}
		}
		return result;
	}

	/**
	 * 用户密码加密
	 * 
	 * @param passWord
	 *            String
	 * @return String
	 */
	public String closePassword(String passWord) {
		/* 把密码转化为byte数组 */
		BASE64Encoder baseEncoder = new BASE64Encoder();
		// getBytes uses the platform default charset, and openPassWord rebuilds the string with
		// the same default, so a round trip holds on one platform.
		byte[] bpassword = passWord.getBytes();
		/* BASE64加密字符 */
		String encrptKey = baseEncoder.encodeBuffer(bpassword);
		return (encrptKey);
	}

	/**
	 * 用户密码解密
	 * 
	 * @param encryptPassWord
	 *            String
	 * @return String
	 */
	public String openPassWord(String encryptPassWord) {
		/* 转化为BASE64解码器并把密码转化为byte数组 */
		BASE64Decoder baseDecoder = new BASE64Decoder();
		// If decoding throws, this one-byte array is what gets turned into the result, giving a
		// one-character string holding the zero char.
		byte[] bpassword = new byte[1];

		/* 把BASE64类型的密码转化为普通的二进制类型 */
		try {
			bpassword = baseDecoder.decodeBuffer(encryptPassWord);
		} catch (Exception exp) {
			// The failure is not reported further; execution continues with whatever bpassword
			// holds.
			exp.getMessage();
		}
		String password = new String(bpassword);
		return (password);
	}

	/**
	 * 根据用户id获取用户姓名
	 * 
	 * @param userId
	 *            String
	 * @return String
	 */
	public String getUserName(String userId) {
		Object[][] object;

		try {
			// A non-numeric id becomes the literal null, so the condition userid=null selects no
			// row.
			object = DbTools.queryDb(conn,
					"select uname from t_usertable where userid=" + sqlNumber(userId));
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		// Only the first row's name is returned, and the code relies on the query yielding at
		// least one row.
		return object[0][0].toString();
	}

	/**
	 * 根据用户ID，获取本部门自己和所有上级部门名称id的列表
	 * 
	 * @param userId
	 *            String
	 * @param userType
	 *            String
	 * @return String[][][]
	 */
	public String[][][] getOrgList(String userId, String userType) {

		String[][][] tempOrgList;
		int count = 0;
		Object[][] object;
		Object[][] tempStartOrg;
		String[] tempId = new String[2];
		String sql;

		// "1" is the manager flag that authenticate puts in result[2]; any other value reads the
		// ordinary user-to-organization table.
		if (userType.compareTo("1") != 0) {
			sql = "select a.oid,b.oname from t_org_user a , t_organization b where a.oid=b.oid and a.userId="
					+ sqlNumber(userId);
		} else {
			sql = "select a.oid,b.oname from T_MANAGER_org a , t_organization b where a.oid=b.oid and a.mng_id="
					+ sqlNumber(userId);
		}
		try {
			object = DbTools.queryDb(conn, sql);
		} catch (Exception e) {
			System.out.println(e.toString());
			return null;
		}
		if (object == null || object.length < 1) {
			return null;
		} else {
			tempStartOrg = object;
			// Each organization the user belongs to starts its own chain, so result has one entry
			// per starting organization.
			int lay = tempStartOrg.length;// 初始化结果数组
			String[][][] result = new String[lay][][];
			// Each chain starts with 100 scratch rows and doubles when full.
			tempOrgList = new String[lay][100][2];
			for (int j = 0; j < lay; j++) { // 以多个起始部门id进行追溯
				tempId[0] = (tempStartOrg[j][0] == null) ? null
						: tempStartOrg[j][0]
								.toString();
				tempId[1] = (tempStartOrg[j][1] == null) ? null
						: tempStartOrg[j][1]
								.toString();
				// The current organization is recorded before its parent is looked up; the walk
				// stops when no parent row exists or the parent id is null or empty.
				while (tempId[0] != null && tempId[0].length() > 0) {
					// count is the index of the organization being recorded. Example: start at 5
					// whose parent is 3, which has no parent: slot 0 gets 5, the query finds 3 and
					// count becomes 1; slot 1 gets 3, the query is empty and the loop breaks, so
					// result[j] gets count+1 = 2 rows, [5] then [3].
					tempOrgList[j][count][0] = tempId[0];
					tempOrgList[j][count][1] = tempId[1];
					sql = "select a.upid,b.oname from t_org_org a,t_organization b where a.upid=b.oid and a.downid="
							+ tempId[0];
					try {
						object = DbTools.queryDb(conn, sql);
					} catch (Exception e) {
						System.out.println(e.toString());
						return null;
					}
					if (object == null || object.length < 1) {
						break;
					} else {
						tempId[0] = (object[0][0] == null) ? null : object[0][0]
								.toString();
						tempId[1] = (object[0][1] == null) ? null : object[0][1]
								.toString();
						count++;
						// count is the slot the next pass writes, so the buffer grows as soon as
						// count reaches its length, e.g. at 100 it becomes 200 rows with the first
						// 100 copied.
						if (count >= tempOrgList[j].length) {
							String[][] grown = new String[count * 2][2];
							System.arraycopy(tempOrgList[j], 0, grown, 0, count);
							tempOrgList[j] = grown;
						}
					}
				}
				result[j] = new String[count + 1][2];
				System.arraycopy(tempOrgList[j], 0, result[j], 0, count + 1);
				// count is declared outside the loop and shared by all chains, so it must be reset
				// before the next starting organization.
				count = 0;
			}
			return result;
		}
	}

	/**
	 * 用户或者部门向上向下移动
	 * 
	 * @param userOrgType
	 *            String
	 * @param id
	 *            String
	 * @param upid
	 *            String
	 * @param upDownMark
	 *            String
	 */
	public void userOrgMove(String userOrgType, String id, String upid,
			String upDownMark) {

		int i;
		String sql = "";
		Object[][] object = null;
		String[] tempSql;
		// upid may be null; in that case the parent is looked up below.
		if (userOrgType == null || id == null || upDownMark == null) {
			return;
		} else {
			id = sqlNumber(id);
			if (upid != null) {
				upid = sqlNumber(upid);
			}
			if (userOrgType.compareTo("user") == 0) {// 移动人员
				// Without a parent, the organization in the user's first ordering row is used.
				if (upid == null) {
					sql = "select a.oid from t_org_user_order a where a.userid="
							+ id;
					try {
						object = DbTools.queryDb(conn, sql);
					} catch (Exception e) {
						System.out.println(e.toString());
						return;
					}
					if (object == null || object.length < 1) {
						return;
					} else
						upid = (object[0][0] == null) ? null : object[0][0]
								.toString();
				}

				sql = "select userid from t_org_user_order where oid="
						+ upid + " order by orderid";
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else {

					// The first object.length statements renumber every sibling 0..n-1 in its
					// current order, closing any gaps; the two extra slots hold the swap and run
					// after the renumbering, so they override it. Example: order [7, 9, 4] with id
					// 9 moving up gives 7→0, 9→1, 4→2, then 9→0 and 7→1.
					tempSql = new String[object.length + 2];
					for (i = 0; i < object.length; i++) {

						tempSql[i] = "update t_org_user_order set orderid="
								+ Integer.toString(i) + " where userid="
								+ object[i][0].toString() + " and oid=" + upid;
						// Any mark other than "up" is treated as a move down.
						if (upDownMark.compareTo("up") == 0) {// 上移
							if (i == 0) { // 是第一个人员不处理
							} else if (id.compareTo(object[i][0].toString()) == 0) {
								tempSql[object.length] = "update t_org_user_order set orderid="
										+ Integer.toString(i - 1)
										+ " where userid="
										+ object[i][0].toString()
										+ " and oid=" + upid;
								tempSql[object.length + 1] = "update t_org_user_order set orderid="
										+ Integer.toString(i)
										+ " where userid="
										+ object[i - 1][0].toString()
										+ " and oid=" + upid;
							}
						} else {// 下移
							if (i == object.length - 1) { // 是最后一个人员不处理
							} else if (id.compareTo(object[i][0].toString()) == 0) {
								tempSql[object.length] = "update t_org_user_order set orderid="
										+ Integer.toString(i + 1)
										+ " where userid="
										+ object[i][0].toString()
										+ " and oid=" + upid;
								tempSql[object.length + 1] = "update t_org_user_order set orderid="
										+ Integer.toString(i)
										+ " where userid="
										+ object[i + 1][0].toString()
										+ " and oid=" + upid;
							}
						}
					}

					try {
						DbTools.execSql(conn, tempSql);
					} catch (Exception e) {
						System.out.println(e.toString());
						return;
					}

				}
			} else {
				// 移动部门
				if (upid == null) {
					// Departments follow the same renumber-then-swap pattern, using
					// t_org_org_order keyed by upid and downid.
					sql = "select upid from t_org_org_order where downid=" + id;
					try {
						object = DbTools.queryDb(conn, sql);
					} catch (Exception e) {
						System.out.println(e.toString());
						return;
					}
					if (object == null || object.length < 1) {
						return;
					} else
						upid = (object[0][0] == null) ? null : object[0][0]
								.toString();
				}

				sql = "select downid from t_org_org_order where upid=" + upid
						+ " order by orderid";
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else {

					tempSql = new String[object.length + 2];

					for (i = 0; i < object.length; i++) {

						tempSql[i] = "update t_org_org_order set orderid="
								+ Integer.toString(i) + " where downid="
								+ object[i][0].toString() + " and upid=" + upid;
						if (upDownMark.compareTo("up") == 0) {// 上移
							if (i == 0) { // 是第一个部门不处理
							} else if (id.compareTo(object[i][0].toString()) == 0) {
								tempSql[object.length] = "update t_org_org_order set orderid="
										+ Integer.toString(i - 1)
										+ " where downid="
										+ object[i][0].toString()
										+ " and upid=" + upid;
								tempSql[object.length + 1] = "update t_org_org_order set orderid="
										+ Integer.toString(i)
										+ " where downid="
										+ object[i - 1][0].toString()
										+ " and upid=" + upid;
							}
						} else {// 下移
							if (i == object.length - 1) { // 是最后一个部门不处理
							} else if (id.compareTo(object[i][0].toString()) == 0) {
								tempSql[object.length] = "update t_org_org_order set orderid="
										+ Integer.toString(i + 1)
										+ " where downid="
										+ object[i][0].toString()
										+ " and upid=" + upid;
								tempSql[object.length + 1] = "update t_org_org_order set orderid="
										+ Integer.toString(i)
										+ " where downid="
										+ object[i + 1][0].toString()
										+ " and upid=" + upid;
							}
						}
					}

					try {
						DbTools.execSql(conn, tempSql);
					} catch (Exception e) {
						System.out.println(e.toString());
						return;
					}
				}
			}

		}

	}

	/**
	 * 对模块或功能进行上移、下移操作。
	 * 
	 * @param Type
	 *            String
	 * @param id
	 *            String
	 * @param upid
	 *            String
	 * @param upDownMark
	 *            String
	 */
	public void ModulFunMove(String Type, String id, String upid,
			String upDownMark) {

		String sql = "";
		Object[][] object = null;
		// Three statements are enough to swap two sort values through a temporary value.
		String[] tempSql = new String[3];
		if (Type == null || id == null || upDownMark == null) {
			return;
		} else {
			id = sqlNumber(id);
			// A null upid becomes the literal null, so the sibling subquery matches nothing, max
			// or min comes back null, and the method returns before updating.
			upid = sqlNumber(upid);
			// Any Type other than "modul" is handled as a function move.
			if (Type.equals("modul")) {// 移动模块
				sql = "select xh from t_modul where modul_id=" + id;
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				String modulxh = object[0][0].toString();
				if (upDownMark.equals("up")) { // 上移
					// The neighbour is the closest xh below (up) or above (down) among modules
					// under the same parent. Example: siblings with xh 10, 20 and 30, moving 20
					// up, give max = 10.
					sql = "select max(xh) from t_modul where xh<" + modulxh
							+ " and modul_id in (select fun_downid from t_mod_mod "
							+ " where fun_upid=" + upid + ")";
				} else { // 下移
					sql = "select min(xh) from t_modul where xh>" + modulxh
							+ " and modul_id in (select fun_downid from t_mod_mod "
							+ " where fun_upid=" + upid + ")";
				}

				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				String old_modulxh = object[0][0].toString();

				// This lookup matches xh across the whole table and takes the first row.
				sql = "select modul_id from t_modul where xh=" + old_modulxh;
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				String old_modulid = object[0][0].toString();

				// 以xh=0作为中间值交换两个模块的序号
				tempSql[0] = "update t_modul set xh=0 where modul_id="
						+ old_modulid;
				tempSql[1] = "update t_modul set xh=" + old_modulxh
						+ " where modul_id=" + id;
				// Continuing the example: the neighbour at 10 is set to 0, the moved module takes
				// 10, then the row at 0 takes 20; a row already at xh 0 would also receive 20.
				tempSql[2] = "update t_modul set xh=" + modulxh
						+ " where xh=0";

				try {
					DbTools.execSql(conn, tempSql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
			} else {

				sql = "select xh from t_function where funid=" + id;
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				// Functions use the same neighbour search and swap, with siblings found through
				// t_mod_fun.
				String funxh = object[0][0].toString();
				if (upDownMark.equals("up")) { // 上移
					sql = "select max(xh) from t_function where xh<" + funxh
							+ " and funid in (select funid from t_mod_fun "
							+ " where modul_id=" + upid + ")";
				} else { // 下移
					sql = "select min(xh) from t_function where xh>" + funxh
							+ " and funid in (select funid from t_mod_fun "
							+ " where modul_id=" + upid + ")";
				}

				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				String old_funxh = object[0][0].toString();

				// As with modules, the function is found by xh across the whole table, and the
				// first row is used.
				sql = "select funid from t_function where xh=" + old_funxh;
				try {
					object = DbTools.queryDb(conn, sql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
				if (object == null || object.length < 1) {
					return;
				} else if (object[0][0] == null) {
					return;
				}

				String old_funid = object[0][0].toString();

				tempSql[0] = "update t_function set xh=0 where funid="
						+ old_funid;
				tempSql[1] = "update t_function set xh=" + old_funxh
						+ " where funid=" + id;
				// This last update keys on xh=0, so it must run after the neighbour has been set
				// to 0.
				tempSql[2] = "update t_function set xh=" + funxh
						+ " where xh=0";

				try {
					DbTools.execSql(conn, tempSql);
				} catch (Exception e) {
					System.out.println(e.toString());
					return;
				}
			}
		}

	}

	/**
	 * Accepts an optional minus, digits and an optional fraction, so "12.5" passes unchanged while
	 * null, "", " 5", "1e3" or "abc" become the text null.
	 */
	private static String sqlNumber(String value) {
		if (value == null || !value.matches("-?\\d+(\\.\\d+)?")) {
			return "null";
		}
		return value;
	}

	/**
	 * Runs without setConn, which works because openPassWord does not use the database; it prints
	 * the decoded form of a fixed Base64 string.
	 */
	public static void main(String[] args) {
		user u = new user();
		System.out.println(u.openPassWord("YTFiMnAz"));
	}
}
