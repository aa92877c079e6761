package com.garridex.calnero.api.resource;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.util.dbrmi.RmiConnection;

/**
 * <p>
 * Title: Calnero API
 * </p>
 * <p>
 * Description: APIs for Calnero workflow engine
 * </p>
 */
public class AttachmentManager {
	/**
	 * Set only by the URL constructor. The no-argument constructor leaves it null.
	 */
	private RmiConnection rmiConnection = null;
	/**
	 * Default Constructor
	 */
	protected AttachmentManager() {
	}

	/**
	 * Returns an instance of the class <code>AttachmentManager</code>
	 *
	 * @param dbRmiUrl
	 *            DB Connection URL
	 */
	protected AttachmentManager(String dbRmiUrl) {
		rmiConnection = new RmiConnection(dbRmiUrl);
	}

	/**
	 * Return the information of an attachment specified by the attachmentId
	 * 
	 * @param attachmentId
	 *            The id of a specific attachment
	 * @return string array {attachmentId, attachmentName, attachmentPath,
	 *         attachmentFunction, attachmentNote}
	 * @throws OperateException
	 */
	public String[] getAttachmentData(String attachmentId)
			throws OperateException {
		Object[][] queryResult = null;
		Object[] returnObject = null;
		// Ids here are parsed as int, so blank, non-numeric or out-of-int-range text throws
		// NumberFormatException before the query.
		String inpString = "select ATTID,ATTNA,ATTPATH,ATTFUNCTION,ATTNOTE"
				+ " from T_ATTACHMENT where ATTID=" + Integer.parseInt(attachmentId.trim());
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			// An unknown attachment id yields null.
			if (queryResult == null || queryResult.length == 0) {
				return null;
			}
			returnObject = new Object[queryResult[0].length];
			for (int i = 0; i < queryResult[0].length; i++) {
				returnObject[i] = queryResult[0][i];
			}
		} catch (DBException e) {
			throw e;
		}
		return StringTools.convert(returnObject);
	}

	/**
	 * Return the information of all the attachments
	 * 
	 * @return string array {attachment Id, attachmentName, attachmentPath,
	 *         attachmentFunction, attachmentNote}
	 * @throws OperateException
	 */
	public String[][] getAttachmentDataList(String condition)
			throws OperateException {
		// A null or empty condition lists every attachment. Otherwise the text is appended
		// verbatim after WHERE.
		String inpString = "select ATTID,ATTNA,ATTPATH,ATTFUNCTION,ATTNOTE"
				+ " from T_ATTACHMENT";
		if (condition != null && condition.length() != 0) {
			inpString += " where ";
			inpString += condition;
		}
		try {
			return StringTools.convert(DbTools.queryDb(rmiConnection, inpString));
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * Add a new attachment
	 * 
	 * @param attaData
	 *            The data of the new attachment including: attachmentName,
	 *            attachmentPath, attachmentFunction, attachmentNote
	 * @throws OperateException
	 */
	public void registerAttachment(String attaData[]) throws OperateException {
		Object[][] queryResult = null;
		int attachmentId = 0;
		// The next ATTID is the current maximum plus one. No row or a null maximum (an empty
		// table) starts at 1.
		String inpString = "select max(ATTID)"
				+ " from T_ATTACHMENT";
		try {
			queryResult = DbTools.queryDb(rmiConnection, inpString);
			if (queryResult == null || queryResult.length == 0) {
				attachmentId = 1;
			} else if (queryResult[0][0] == null) {
				attachmentId = 1;
			} else {
				attachmentId = Integer.parseInt(queryResult[0][0].toString()) + 1;
			}
			String sql[] = new String[1];
			// attaData holds four entries: name, path, function, note. Unlike applications, there
			// is no type column.
			sql[0] = "insert into T_ATTACHMENT(ATTID,ATTNA,ATTPATH,ATTFUNCTION,ATTNOTE)"
					+ " values("
					+ attachmentId
					+ ",'"
					+ StringTools.escapeSql(attaData[0])
					+ "','"
					+ StringTools.escapeSql(attaData[1])
					+ "','"
					+ StringTools.escapeSql(attaData[2])
					+ "','"
					+ StringTools.escapeSql(attaData[3]) + "')";
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Delete an attachment
	 * 
	 * @param attachId
	 *            The attachmentId of the attachment which to be deleted.
	 * @throws OperateException
	 */
	public void deleteAttachment(String attachId) throws OperateException {
		String sql[] = new String[1];
		// Only the T_ATTACHMENT row is removed.
		sql[0] = "delete from T_ATTACHMENT"
				+ " where ATTID=" + Integer.parseInt(attachId.trim());
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * Modify an attachment
	 * 
	 * @param attaData
	 *            The data of the the attachments including: attachmentId,
	 *            attachmentName, attachmentPath, attachmentFunction,
	 *            attachmentNote
	 * @throws OperateException
	 */
	public void modifyAttachment(String[] attaData) throws OperateException {
		String sql[] = new String[1];
		// Parsed once and reused in SET and WHERE, so the row keeps its own id.
		int attachId = Integer.parseInt(attaData[0].trim());
		sql[0] = "update T_ATTACHMENT set ATTID="
				+ attachId
				+ ",ATTNA='"
				+ StringTools.escapeSql(attaData[1])
				+ "',ATTPATH='"
				+ StringTools.escapeSql(attaData[2])
				+ "',ATTFUNCTION='"
				+ StringTools.escapeSql(attaData[3])
				+ "',ATTNOTE='"
				+ StringTools.escapeSql(attaData[4])
				+ "' where ATTID=" + attachId;
		try {
			DbTools.execSql(rmiConnection, sql);
		} catch (DBException e) {
			throw e;
		}
		return;
	}

	/**
	 * The static method to get the instance of the class <code>AttachmentManager
	 * </code>
	 *
	 * @return a <code>AttachmentManager</code> object
	 */
	public static AttachmentManager getInstance(String dbRmiUrl) {
		return new AttachmentManager(dbRmiUrl);
	}

}
