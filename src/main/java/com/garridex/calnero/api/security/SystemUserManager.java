package com.garridex.calnero.api.security;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.encrypt.BASE64Decoder;
import com.garridex.calnero.util.encrypt.BASE64Encoder;

import java.io.IOException;

/**
 * The class achieve the management of the system user such as query the system
 * user and add a new system user and delete an existing system user and achieve
 * the user authentication.
 * 
 */
public class SystemUserManager {

	/**
	 * Set only by the URL constructor.
	 */
	private RmiConnection rmiConnection = null;

	protected SystemUserManager() {
	}

	protected SystemUserManager(String dbRmiUrl) {
		this.rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * Return the system user lists information from the database
	 * 
	 * @param condition
	 *            the condition the input the client
	 * @return the system user lists information included in a
	 *         <code>String</code> matrix
	 */
	public String[][] getSystemUserDataList(String condition)
			throws OperateException {

		// Deleted users keep their row with a null USERNAME, so they are filtered out here. An
		// extra condition is ANDed on verbatim.
		String sql = "select USERID,USERNAME,USERPASSWORD from T_USERTABLE "
				+ "where USERNAME is not null ";

		if (condition != null && condition.length() != 0) {
			sql += " and ";
			sql += condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, sql));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Register a system user
	 * 
	 * @param userId
	 *            the id of the user to register
	 * @param userName
	 *            the user's name to set
	 * @param passWord
	 *            the user's password to set
	 */
	public void regsiterSystemUser(String userId, String userName,
			String passWord) throws OperateException {

		// The stored password is the Base64 text of the password bytes in the platform default
		// charset. authenticate encodes the same way, so both sides compare equal strings.
		BASE64Encoder baseEncoder = new BASE64Encoder();
		byte[] bpassword = passWord.getBytes();

		String encrptKey = baseEncoder.encodeBuffer(bpassword);
		int flag = 1;
		String sSQLTmp = "select max(t_group.group_id) from t_group";

		try {
			String[][] results = StringTools.convert(DbTools.queryDb(rmiConnection, sSQLTmp));
			if (results[0][0] == null) {
				flag = 1;
			} else {
				flag = Integer.parseInt(results[0][0]);
			}
			sSQLTmp = "select oid from t_org_user where userid=" + Long.parseLong(userId.trim());
			String[][] resultsOid = StringTools.convert(DbTools.queryDb(rmiConnection, sSQLTmp));
			int sqlLength = 2;
			if (resultsOid != null) {
				sqlLength += resultsOid.length;
			}
			String[] sql = new String[sqlLength];

			// Registration fills in the name and password on an existing T_USERTABLE row. If no
			// row has this USERID, nothing is updated.
			sql[0] = "update T_USERTABLE set " + "USERNAME='" + escapeLiteral(userName)
					+ "'," + "USERPASSWORD='" + encrptKey + "' "
					+ "where USERID=" + Long.parseLong(userId.trim());
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Delete an existing system user by his id
	 * 
	 * @param userId
	 *            the user'id to delete
	 */
	public void deleteSystemUser(String userId) throws OperateException {

		// The row is kept and only its name and password are cleared. This keeps the USERID, and
		// the "USERNAME is not null" filters then hide the user.
		String[] sql = new String[2];
		long id = Long.parseLong(userId.trim());
		sql[0] = "delete from T_USER_PURVIEW " + "where USERID=" + id;
		sql[1] = "update T_USERTABLE set " + "USERNAME=null,"
				+ "USERPASSWORD=null " + "where USERID=" + id;

		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Return true if the user verifies
	 * 
	 * @param userName
	 *            the user's name to verify
	 * @param passWord
	 *            the password of the user to verify
	 * @return true or false
	 */
	public boolean authenticate(String userName, String passWord)
			throws OperateException {

		BASE64Encoder baseEncoder = new BASE64Encoder();
		byte[] bpassword = passWord.getBytes();

		String encrptKey = baseEncoder.encodeBuffer(bpassword);

		// Authentication succeeds when at least one row matches both the name and the encoded
		// password.
		String inpString = "select * from T_USERTABLE" + " where username='"
				+ (userName == null ? null : userName.replace("'", "''"))
				+ "' and userpassword='" + encrptKey + "'";
		try {
			if (DbTools.queryDb(rmiConnection, inpString).length == 0)
				return false;
			else
				return true;
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Return the privilege of the user
	 * 
	 * @param userName
	 *            the user to subject
	 * @param userType
	 *            the type of the user to subject
	 * @return the resource and operation names granted to the user
	 */
	public String[][] getPrivilege(String userName, String userType)
			throws OperateException {
		// DISTINCT collapses a resource and operation pair granted more than once. userType must
		// be integer text because it is matched against UCNO.
		String inpString = "select distinct T_USER_PURVIEW.RESENNAME,T_USER_PURVIEW.OPENNAME "
				+ "from T_USER_PURVIEW,T_USERTABLE "
				+ "where T_USERTABLE.USERID=T_USER_PURVIEW.USERID and  "
				+ "T_USERTABLE.USERNAME='"
				+ escapeLiteral(userName)
				+ "' and T_USER_PURVIEW.UCNO=" + Integer.parseInt(userType.trim());

		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	public String getDecodePassWord(String encryptPassWord) throws IOException {
		// Reverses the Base64 step used when storing passwords and builds the text with the
		// platform default charset, mirroring getBytes().
		BASE64Decoder baseDecoder = new BASE64Decoder();
		byte[] bpassword = new byte[1];

		try {
			bpassword = baseDecoder.decodeBuffer(encryptPassWord);
		} catch (IOException e) {
		}
		return new String(bpassword);
	}

	/**
	 * Return the user id in terms of the user name
	 * 
	 * @param userName
	 *            the user name
	 */
	public String getUserId(String userName) throws OperateException {
		String[][] returnString = null;
		// The name is trimmed before matching, and the id in the first matching row is returned.
		String sql = "select userid from t_usertable where username='"
				+ escapeLiteral(userName.trim()) + "'";

		try {
			returnString = StringTools.convert(DbTools.queryDb(rmiConnection, sql));
		} catch (DBException e) {
			throw e;
		}
		return returnString[0][0];

	}

	/**
	 * Return the information of the user according to the user id
	 * 
	 * @param userId
	 *            user id
	 * @return the id, name and password of the user
	 */
	public String[] getSystemUserData(String userId) throws OperateException {
		Object[][] object = null;
		Object[] returnObject = null;

		// A deleted user, one with a null USERNAME, is not found by id.
		String sqlUserTable = "select USERID,USERNAME,USERPASSWORD "
				+ "from T_USERTABLE where USERNAME is not null and "
				+ "USERID=" + Long.parseLong(userId.trim());
		try {
			object = DbTools.queryDb(rmiConnection, sqlUserTable);

			returnObject = new Object[object[0].length];

			for (int i = 0; i < object[0].length; i++) {
				returnObject[i] = object[0][i];
			}
		} catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);
	}

	/**
	 * Return a new instance of the class SystemUserManager
	 * 
	 * @return a new instance of the class SystemUserManager
	 */
	public static SystemUserManager getInstance(String dbRmiUrl) {
		return new SystemUserManager(dbRmiUrl);
	}

	/**
	 * Doubling each single quote keeps the value inside the SQL literal, so it's becomes it''s.
	 * Null is returned as null and concatenates as the text "null".
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

}
