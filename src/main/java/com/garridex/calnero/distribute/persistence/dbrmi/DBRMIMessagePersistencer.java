/*
 * Stores, replaces, deletes, archives and reloads cross-organisation interaction messages in
 * database tables reached through an RMI database connection. Each operation has two overloads:
 * the main-side one keys rows by process instance id plus activity instance id, and the sub-side
 * one by process instance id alone. Writes build SQL text, pass every string value through escape,
 * and hand a delete-then-insert pair to ExecSql. Loads run one SELECT through RmiQuery and give
 * the first cell of the first row to MessageParser. The connection opened in the constructor is
 * the only state the methods share.
 */
package com.garridex.calnero.distribute.persistence.dbrmi;

import com.garridex.calnero.distribute.message.DistributeMessage;
import com.garridex.calnero.distribute.message.MessageParser;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.MessagePersistencer;
import com.garridex.calnero.distribute.util.IdGenerator;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * function:持久存储待发送/已收消息实现类（数据库）
 */
public class DBRMIMessagePersistencer implements MessagePersistencer {
	/**
	 * One connection serves every query and update made by this instance; it is set once by the
	 * constructor and never replaced.
	 */
	RmiConnection rmiConn = null;

	/**
	 * 构造函数，打开连接
	 * 
	 * @throws ReadConfigException
	 */
	public DBRMIMessagePersistencer() throws ReadConfigException {
		ReadServletConfig readConf = new ReadServletConfig();
		// The connection URL comes from the "dbrmiconnect" key in the "Process" section of the
		// servlet configuration; a failed read surfaces as ReadConfigException and no instance is
		// built.
		String url = readConf.getProperty("Process", "dbrmiconnect");
		rmiConn = new RmiConnection(url);
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 */
	private static String escape(String value) {
		// Doubling each single quote keeps the value inside its SQL string literal, so O'Neil
		// becomes O''Neil; a null comes back as null, and string concatenation then writes the
		// text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 持久存储跨组织交互发送消息（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实例
	 * @param message
	 *            为将被持久化的发送消息
	 * @throws OperateException
	 */
	@Override
	public void saveSendingMessage(MainSideInteroperation session,
			DistributeMessage message) throws OperateException {
		String processInstanceId = session.getProcessInstanceId();
		String activityInstanceId = session.getActivityInstanceId();
		String signedContent = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		// The order of the two statements matters: the delete runs first so the insert replaces
		// any earlier row for this process and activity instance instead of adding a second one.
		String sqls[] = new String[2];
		sqls[0] = "DELETE  FROM t_mssendingmsg WHERE " + "processinstanceid='"
				+ escape(processInstanceId) + "'" + "AND activityinstanceid='"
				+ escape(activityInstanceId) + "'";
		// The type column is numeric, so the int is written without quotes while every string
		// value is quoted and escaped.
		sqls[1] = "INSERT INTO  t_mssendingmsg (processinstanceid,"
				+ "activityinstanceid,messageid,type,signedcontent)" + "VALUES("
				+ "'" + escape(processInstanceId) + "'" + "," + "'"
				+ escape(activityInstanceId) + "'" + "," + "'" + escape(messageId) + "'" + ","
				+ type + "," + "'" + escape(signedContent) + "'" + ")";
		// ExecSql receives both statements together and runs them over the shared connection; a
		// DBException from it is passed on unchanged to the caller.
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 持久存储跨组织交互发送消息 (从实施端)
	 * 
	 * @param session
	 *            为从实施端交互会话实例
	 * @param message
	 *            为将被持久化的发送消息
	 * @throws OperateException
	 */
	@Override
	public void saveSendingMessage(SubSideInteroperation session,
			DistributeMessage message) throws OperateException {
		String processInstanceId = session.getProcessInstanceId();
		String signedContent = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		String sqls[] = new String[2];
		// The sub side keys its sending row by process instance id alone, so a save replaces
		// whatever that process instance stored before.
		sqls[0] = "DELETE FROM  t_sssendingmsg WHERE " + "processinstanceid='"
				+ escape(processInstanceId) + "'";
		sqls[1] = "INSERT INTO  t_sssendingmsg (processinstanceid,"
				+ "messageid,type,signedcontent)" + "VALUES(" + "'"
				+ escape(processInstanceId) + "'" + "," + "'" + escape(messageId) + "'" + ","
				+ type + "," + "'" + escape(signedContent) + "'" + ")";
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 持久存储接收到的消息（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实例
	 * @param message
	 *            为将被持久化的接收消息
	 * @throws OperateException
	 */
	@Override
	public void saveReceivedMessage(MainSideInteroperation session,
			DistributeMessage message) throws OperateException {
		String processInstanceId = session.getProcessInstanceId();
		String activityInstanceId = session.getActivityInstanceId();
		// Both content and signedcontent are filled from the same XML representation of the
		// message.
		String content = message.getXmlRep();
		String signedContent = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		//得到当前系统日期
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date ();
    	// The receive time is stored as text with a 24-hour clock, in the JVM's default time zone.
    	String receiveDate = formatter.format(date);
		String sqls[] = new String[2];
		// The row for this process and activity instance is removed first, so the table keeps only
		// the latest received message for that pair.
		sqls[0] = "DELETE FROM t_msreceviedmsg WHERE "
				+ "processinstanceid = '" + escape(processInstanceId) + "' and "
				+ "activityinstanceid = '" + escape(activityInstanceId) + "'";
		sqls[1] = "INSERT INTO  t_msreceviedmsg (processinstanceid,"
				+ "activityinstanceid,messageid,content,type,signedcontent,receivedate)"
				+ "VALUES(" + "'" + escape(processInstanceId) + "'" + "," + "'"
				+ escape(activityInstanceId) + "'" + "," + "'" + escape(messageId) + "'" + ","
				+ "'" + escape(content) + "'" + "," + type + "," + "'" + escape(signedContent)
				+ "'" + "," + "'" + receiveDate + "'" + ")";
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}

	}

	/**
	 * 持久存储接收到的消息（从实施端）
	 * 
	 * @param session
	 *            为从实施端交互会话实例
	 * @param message
	 *            为将被持久化的接收消息
	 * @throws OperateException
	 */
	@Override
	public void saveReceivedMessage(SubSideInteroperation session,
			DistributeMessage message) throws OperateException {
		String processInstanceId = session.getProcessInstanceId();
		String content = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		String signedContent = message.getXmlRep();
		//得到当前系统日期
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date ();
    	String receiveDate = formatter.format(date);
		String sqls[] = new String[2];
		// The sub-side receive table is keyed by process instance id only, so a new message
		// overwrites the earlier one for the same process instance.
		sqls[0] = "DELETE FROM t_ssreceivedmsg WHERE "
				+ "processinstanceid = " + "'" + escape(processInstanceId) + "'";
		sqls[1] = "INSERT INTO  t_ssreceivedmsg (processinstanceid,"
				+ "messageid,content,type,signedcontent,receivedate)" + "VALUES("
				+ "'" + escape(processInstanceId) + "'" + "," + "'" + escape(messageId) + "'"
				+ "," + "'" + escape(content) + "'" + "," + type + "," + "'"
				+ escape(signedContent) + "'" + "," + "'" + receiveDate + "'" + ")";
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 删除存储的已发送的消息（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实例
	 * @param message
	 *            为将被删除的发送消息
	 * @throws OperateException
	 */
	@Override
	public void deleteSendMessage(MainSideInteroperation session,
			DistributeMessage message) throws OperateException {
		// The condition text is handed to RmiDelete, which deletes from the table named separately
		// in its constructor; only the session ids select the rows.
		String conditionstring = "processinstanceid='"
				+ escape(session.getProcessInstanceId()) + "'"
				+ "AND activityinstanceid='"
				+ escape(session.getActivityInstanceId()) + "'";
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_mssendingmsg");
		try {
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 删除存储的已发送的消息（从实施端）
	 * 
	 * @param session
	 *            为从实施端交互会话实例
	 * @param message
	 *            为将被删除的发送消息
	 * @throws OperateException
	 */
	@Override
	public void deleteSendMessage(SubSideInteroperation session,
			DistributeMessage message) throws OperateException {
		// Every sending row of this process instance is matched here, because the sub-side table
		// has no activity column.
		String conditionstring = "processinstanceid='"
				+ escape(session.getProcessInstanceId()) + "'";
		RmiDelete rmidelete = new RmiDelete(rmiConn, "t_sssendingmsg");
		try {
			rmidelete.exeBatchDelete(conditionstring);
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 将存储的已接收消息从当前存储表移至归档存储表（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实例
	 * @param message
	 *            为将被归档的接收消息
	 * @throws OperateException
	 */
	@Override
	public void archiveReceivedMessage(MainSideInteroperation session,
			DistributeMessage message) throws OperateException {
		// The archive row id is taken from IdGenerator before the SQL is built and is written
		// unquoted as a number.
		int archiveId = IdGenerator.getInstance().getMaxArchiveId();
		// The main side records the remote server's alias as the sender, while the sub-side
		// overload reads getRemoteserver instead.
		String fromServer = session.getRemoteServerAlias();
		String content = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		String signedContent = message.getXmlRep();
		//得到当前系统日期
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date ();
    	String received = formatter.format(date);
		String sqls[] = new String[2];
		// The pending received row is deleted and its data is reinserted into t_archivedmessage,
		// which is the same archive table that both sides write to.
		sqls[0] = "DELETE FROM t_msreceviedmsg WHERE processinstanceid"
				+ "='" + escape(session.getProcessInstanceId()) + "'"
				+ "AND activityinstanceid='"
				+ escape(session.getActivityInstanceId()) + "'";
		// The received column gets the archiving time taken just above, not the receivedate stored
		// when the message arrived.
		sqls[1] = "INSERT INTO  t_archivedmessage (id,fromserver,messageid,"
				+ "type,content,signedcontent,received)" + "VALUES(" + archiveId
				+ "," + "'" + escape(fromServer) + "'" + "," + "'" + escape(messageId) + "'"
				+ "," + type + "," + "'" + escape(content) + "'" + "," + "'"
				+ escape(signedContent) + "'" + "," + "'" + received + "'" + ")";
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 将存储的已接收消息从当前存储表移至归档存储表（从实施端）
	 * 
	 * @param session
	 *            为从实施端交互会话实例
	 * @param message
	 *            为将被归档的接收消息
	 * @throws OperateException
	 */
	@Override
	public void archiveReceivedMessage(SubSideInteroperation session,
			DistributeMessage message) throws OperateException {
		int archiveId = IdGenerator.getInstance().getMaxArchiveId();
		String fromServer = session.getRemoteserver();
		String content = message.getXmlRep();
		String messageId = message.getMessageId();
		int type = message.getMessageType();
		String signedContent = message.getXmlRep();
		//得到当前系统日期
    	SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
    	Date date = new Date ();
    	String received = formatter.format(date);
		String sqls[] = new String[2];
		// Because the sub side keys by process instance only, archiving clears every received row
		// for that process instance.
		sqls[0] = "DELETE FROM t_ssreceivedmsg WHERE processinstanceid"
				+ "='" + escape(session.getProcessInstanceId()) + "'";
		sqls[1] = "INSERT INTO  t_archivedmessage(id,fromserver,messageid,"
				+ "type,content,signedcontent,received)" + "VALUES(" + archiveId
				+ "," + "'" + escape(fromServer) + "'" + "," + "'" + escape(messageId) + "'"
				+ "," + type + "," + "'" + escape(content) + "'" + "," + "'"
				+ escape(signedContent) + "'" + "," + "'" + received + "'" + ")";
		ExecSql execSql = new ExecSql(rmiConn, sqls);
		try {
			execSql.exeSql();
		} catch (DBException e) {
			throw e;
		}
	}

	/**
	 * 装载存储的已发送消息（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实例
	 * @return 所要装载的已发送消息
	 * @throws OperateException
	 */
	@Override
	public DistributeMessage loadSendingMessage(MainSideInteroperation session)
			throws OperateException {
		// Sending messages are reloaded from the signedcontent column written by
		// saveSendingMessage.
		String sqls = "SELECT signedcontent FROM t_mssendingmsg WHERE "
				+ " processinstanceid='" + escape(session.getProcessInstanceId()) + "'"
				+ "AND activityinstanceid='"
				+ escape(session.getActivityInstanceId()) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);

		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		// getValue returns rows by columns, so result[0][0] is the single selected column of the
		// first row.
		Object result[][] = rmiquery.getValue();
		// No stored row means nothing is waiting, so the caller gets null instead of an exception.
		if (result.length == 0)
			return null;
		// Only the first row is read; since each save deletes the earlier row first, one row per
		// key is expected.
		String content = result[0][0].toString();
		return MessageParser.getInstance().parserXml(
				content);
	}

	/**
	 * 装载存储的已发送消息（从实施端）
	 * 
	 * @param session
	 *            为从实施端交互会话实例
	 * @return 所要装载的已发送消息
	 * @throws OperateException
	 */
	@Override
	public DistributeMessage loadSendingMessage(SubSideInteroperation session)
			throws OperateException {
		// Only the process instance id filters the query, which matches the key used by the
		// sub-side save and delete.
		String sqls = "SELECT signedcontent FROM t_sssendingmsg WHERE "
				+ " processinstanceid='" + escape(session.getProcessInstanceId()) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object result[][] = rmiquery.getValue();
		if (result.length == 0)
			return null;
		String content = result[0][0].toString();
		return MessageParser.getInstance().parserXml(
				content);
	}

	/**
	 * 装载存储的已接收消息（主实施端）
	 * 
	 * @param session
	 *            为主实施端交互会话实体
	 * @return 所要装载的已接收消息
	 * @throws OperateException
	 */
	@Override
	public DistributeMessage loadReceivedMessage(MainSideInteroperation session)
			throws OperateException {

		// Received messages are reloaded from the content column, while sending messages use
		// signedcontent.
		String sqls = "SELECT content FROM t_msreceviedmsg WHERE "
				+ " processinstanceid='" + escape(session.getProcessInstanceId()) + "'"
				+ "AND activityinstanceid='"
				+ escape(session.getActivityInstanceId()) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);

		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object result[][] = rmiquery.getValue();
		if (result.length == 0)
			return null;
		String content = result[0][0].toString();
		return MessageParser.getInstance().parserXml(
				content);
	}

	/**
	 * 装载存储的已接收消息（从实施端）
	 * 
	 * @param session
	 *            为从实施端交互会话实体
	 * @return 所要装载的已接收消息
	 * @throws OperateException
	 */
	@Override
	public DistributeMessage loadReceivedMessage(SubSideInteroperation session)
			throws OperateException {
		// The first row's content is parsed back into a DistributeMessage, and an empty result
		// returns null.
		String sqls = "SELECT content FROM t_ssreceivedmsg WHERE "
				+ " processinstanceid='" + escape(session.getProcessInstanceId()) + "'";
		RmiQuery rmiquery = new RmiQuery(rmiConn, sqls);
		try {
			rmiquery.exeQuery();
		} catch (DBException e) {
			throw e;
		}
		Object result[][] = rmiquery.getValue();
		if (result.length == 0)
			return null;
		String content = result[0][0].toString();
		return MessageParser.getInstance().parserXml(
				content);
	}
}
