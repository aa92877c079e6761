/*
 * Handles a check-in request. It reads the model name, process name and user ID, loads the process
 * record through PDSFileServiceDBManager, and finds the user in PDSGlobal.userHashMap. It requires
 * write permission, a closed process and a matching or empty check-out user. It then moves the
 * process file from the temporary to the formal directory, records the check-in and writes a
 * check-in log. Each failure puts a PDSErrorMessage into res and returns at once; only a full run
 * ends with a PDSSuccessMessage.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.tools.PDSFileWriting;

import java.io.IOException;

public class PDSCheckIn extends PDSBaseQueryProcessing {

	protected void queryProcessing(HttpRequest req, HttpResponse res) {
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		int userID;
		try {
			// A missing userID makes getParamString return null, and new Integer(null) throws
			// NumberFormatException, so an absent ID is reported the same way as a non-numeric one
			// such as "12a".
			userID = (new Integer(getParamString("userID"))).intValue();
		} catch (NumberFormatException NFE) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.8")));
			return;
		}
		int isOpen = 0;
		PDSUser user = new PDSUser();

		String checkoutUser = "";
		PDSFileServiceDBManager fileSManager = new PDSFileServiceDBManager();
		PDSProcessFileInfo procFileInfo = null;
		try {
			// The process record is read before the user is checked, so a bad model or process
			// name is reported ahead of an unknown user.
			procFileInfo = fileSManager.thePDSProcessExteriorAccess
					.getProcessInfo(modelName, processName);
		} catch (PDSException PDSE) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.61")));
			return;
		}

		user = (PDSUser) PDSGlobal.userHashMap.get(new Integer(userID));
		if (user == null) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.9")
					+ "ID"));
			return;
		}
		// Write rights are kept as "model|process" strings, so model "Sales" with process
		// "Approve" must appear as "Sales|Approve".
		boolean canWrite = user.getWritableList().contains(
				modelName + "|" + processName);
		isOpen = procFileInfo.getOpenFlag();
		if (!canWrite) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.10")));
			return;
		}
		// an open process cannot be checked in; only the check out user
		// (or anyone, if nobody checked it out) may check it in
		if (isOpen == 1) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.11")));
			return;
		}
		String userName = user.getUserName();
		checkoutUser = procFileInfo.getCheckoutUser();
		if (userName.equalsIgnoreCase(checkoutUser)
				|| checkoutUser.equals("")) {

			try {
				// move file from working directory to formal directory
				String path = (new PDSList()).getSubPath(modelName, processName);
				// A failed move returns here, before setCheckIn, so the stored check-out state
				// stays as it was.
				try {
					(new PDSFileWriting()).moveFile(path,
							PDSGlobal.tempDirectory, PDSGlobal.formalDirectory);
				} catch (IOException IOE) {
					//Internal error.
					res.setTheObject(new PDSErrorMessage(I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.29")));
					return;
				}
				fileSManager.thePDSProcessInteriorAccess.setCheckIn(
						modelName, processName);
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.62")));
				return;
			}
		} else {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.12")
					+ "CheckIn"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.13")
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.14")
					+ "CheckOut"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.15")));
			return;
		}

		// By this point the file has been moved and the check-in recorded, so a log failure
		// returns without undoing either.
		try {
			(new PDSWriteLog()).writeCheckInLog(userName, modelName,
					processName);
		} catch (PDSException PDSE) {
			this
					.sendError(new PDSErrorMessage(I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.63")));
			return;
		}
		res.setTheObject(new PDSSuccessMessage("success processing query CHECKIN"));
	}
}
