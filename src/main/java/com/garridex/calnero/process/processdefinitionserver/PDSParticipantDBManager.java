/*
 * Reads, inserts and deletes rows of the t_participant table, keyed by the procid column, through
 * the RMI database classes at PDSGlobal.rmiURL. Each method opens a new RmiConnection and builds
 * its statement with string values passed through StringTools.escapeSql. A DBException and a false
 * result from the execution call both become a PDSException that carries the driver's error text.
 * deleteParticipant removes all rows for a procID at once, while insertParticipant adds one row
 * per call.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.util.dbrmi.InputField;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiDelete;
import com.garridex.calnero.util.dbrmi.RmiInsert;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.api.util.StringTools;

/**
 * Management of participants,
 * Obtain participants in the database
 * Insert participants into the database
 * Deleting participants from the database
 */
public class PDSParticipantDBManager {

	/**
	 * Returns null, not an empty array, when the process has no participant rows. Rows come back
	 * sorted by participant name.
	 */
	public PDSParticipantInfo[] getParticipantList(String procID)
			throws PDSException {
		PDSParticipantInfo[] participant = null;
		String sql = "select participant_id,participant_name,participant_expression,participant_expression_cn from t_participant where procid='"
				+ StringTools.escapeSql(procID) + "'" + " order by participant_name";
		RmiConnection rc = null;
		RmiQuery rq = null;
		Object[][] objRes = null;
		rc = new RmiConnection(PDSGlobal.rmiURL);
		rq = new RmiQuery(rc, sql);
		boolean re = false;
		try {
			re = rq.exeQuery();
		} catch (DBException dbe) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.2")
							+ ":" + "at com.garridex.calnero."
							+ "process.processdefinitionserver.PDSParticipantDBManager."
							+ "getParticipantList()" + rq.getErrormsg());

		}
		if (re) {

			// Column order in each row follows the select list: ID, name, expression,
			// expression_cn.
			objRes = rq.getValue();
			if (objRes.length == 0) {
				return participant;
			} else {
				participant = new PDSParticipantInfo[objRes.length];
				for (int i = 0; i < participant.length; i++) {
					participant[i] = new PDSParticipantInfo();
				}
				for (int i = 0; i < participant.length; i++) {
					// The ID column is read through toString and parseInt, so a null or
					// non-numeric value ends the method with a runtime exception rather than a
					// PDSException.
					participant[i].setParticipantID(Integer
							.parseInt(objRes[i][0].toString()));
					// A null name or expression column leaves the empty-string default from
					// PDSParticipantInfo in place.
					if (objRes[i][1] != null) {
						participant[i].setParticipantName((String) objRes[i][1]);
					}
					if (objRes[i][2] != null) {
						participant[i].setParticipantExpr((String) objRes[i][2]);
					}
					if (objRes[i][3] != null) {
						participant[i]
								.setParticipantExprByName((String) objRes[i][3]);
					}

				}
			}
			return participant;

		} else {

			// A false result from exeQuery without an exception is also reported as a
			// PDSException.
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.2")
							+ ":"
							+ "at com.garridex.calnero."
							+ "process.processdefinitionserver.PDSParticipantDBManager."
							+ "getParticipantList()" + rq.getErrormsg());
		}
	}

	public void insertParticipant(PDSParticipantInfo participantInfo,
			String procID) throws PDSException {
		// Each value is stored already quoted as SQL literal text, and the numeric participant_id
		// below is quoted too.
		String participantName = "'" + StringTools.escapeSql(participantInfo.getParticipantName())
				+ "'";
		String participantExpr = "'" + StringTools.escapeSql(participantInfo.getParticipantExpr())
				+ "'";
		String participantExprByName = "'"
				+ StringTools.escapeSql(participantInfo.getParticipantExprByName()) + "'";
		int participantID = participantInfo.getParticipantID();

		String[] col = { "participant_id", "participant_name", "procid",
				"participant_expression", "participant_expression_cn" };
		// One row is built, with one InputField per entry of col, in the same order.
		InputField[][] input = new InputField[1][col.length];
		for (int i = 0; i < col.length; i++) {
			input[0][i] = new InputField();
		}
		input[0][0].name = "participant_id";
		input[0][0].value = "'" + String.valueOf(participantID) + "'";

		input[0][1].name = "participant_name";
		input[0][1].value = participantName;

		input[0][2].name = "procid";
		input[0][2].value = "'" + StringTools.escapeSql(procID) + "'";

		input[0][3].name = "participant_expression";
		input[0][3].value = participantExpr;

		input[0][4].name = "participant_expression_cn";
		input[0][4].value = participantExprByName;

		RmiConnection rc = null;
		RmiInsert ri = null;

		rc = new RmiConnection(PDSGlobal.rmiURL);
		ri = new RmiInsert(rc, "t_participant", 0, col);
		// If setFields rejects the input, exeInsert is skipped and the check below throws.
		boolean b = ri.setFields(input);
		boolean re = false;
		if (b) {
			try {

				re = ri.exeInsert();
			} catch (DBException dbe) {
				throw new PDSException(
						I18NTools
								.getString(
										"com.garridex.calnero.process.processdefinitionserver",
										"I18N.1")
								+ "at com."
								+ "garridex.calnero.process.processdefinitionserver."
								+ "PDSParticipantDBManager.insertParticipant() "
								+ ri.getErrormsg());
			}
		}
		// The insert fails unless both setting the fields and executing the insert returned true.
		if (!(b && re)) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.1")
							+ "at com."
							+ "garridex.calnero.process.processdefinitionserver."
							+ "PDSParticipantDBManager.insertParticipant() "
							+ ri.getErrormsg());
		} else {
			return;
		}
	}

	public void deleteParticipant(String procID) throws PDSException {
		String filter = "procid='" + StringTools.escapeSql(procID) + "'";

		RmiConnection rc = null;
		RmiDelete rd = null;
		rc = new RmiConnection(PDSGlobal.rmiURL);
		rd = new RmiDelete(rc, "t_participant");
		boolean re = false;
		try {
			// Removes every t_participant row whose procid matches, in one batch call.
			re = rd.exeBatchDelete(filter);
		} catch (DBException dbe) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.1")
							+ "at com."
							+ "garridex.calnero.process.processdefinitionserver."
							+ "PDSParticipantDBManager.deleteParticipant() "
							+ rd.getErrormsg());
		}
		if (!re) {
			throw new PDSException(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.1")
							+ "at com."
							+ "garridex.calnero.process.processdefinitionserver."
							+ "PDSParticipantDBManager.deleteParticipant() "
							+ rd.getErrormsg());
		}

	}
}
