/*
 * Handles a close request for a process the user has open. It parses the user ID, finds the user
 * in PDSGlobal.userHashMap and removes the "model|process" entry from that user's current list.
 * When the entry's Boolean value shows the process was opened with write access, the stored open
 * flag is reset to 0, which PDSCheckIn requires before it accepts a check-in.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * This query just receive CLOSEPRCOESS message.
 */
public class PDSCloseProcess extends PDSBaseQueryProcessing {

	protected void queryProcessing(HttpRequest req, HttpResponse res) {
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		Integer userID;
		try {
			userID = new Integer(getParamString("userID"));
		} catch (NumberFormatException NFE) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.8")));
			System.out.println(new Date().toString() + " From:"
					+ "\n" + "Error--"
					+ I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.16")
					+ "at " + "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSCloseProcess.queryProcessing()"
					+ NFE.getMessage());
			return;
		}
		PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
		if (user == null) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.9")
					+ "ID"));
			System.out.println(new Date().toString() + " From:"
					+ "\n" + "Error--"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.9")
					+ "ID at " + "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSCloseProcess.queryProcessing()");
			return;
		}
		// A process not in the current list, for example never opened or already closed, is
		// refused before anything changes.
		if (!user.getCurrentList().containsKey(
				modelName + "|" + processName)) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.20")));
			return;
		}
		boolean canWrite = ((Boolean) user.getCurrentList().get(
				modelName + "|" + processName)).booleanValue();
		// The entry is removed before the database update, so if setOpenFlag fails, the process is
		// no longer listed as open for this user while the stored flag keeps its old value.
		user.getCurrentList()
				.remove(modelName + "|" + processName);

		if (canWrite) {
			try {
				new PDSFileServiceDBManager()
						.thePDSProcessInteriorAccess.setOpenFlag(
								modelName, processName, 0);
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.67")));
				System.out.println("Error--" + PDSE.getMessage());
				return;
			}
		}
		res.setTheObject(new PDSSuccessMessage("success processing query CLOSEPROCESS"));
	}
}
