/*
 * Handles a check-out request. It parses the user ID, finds the user in PDSGlobal.userHashMap and
 * requires the "model|process" key in that user's writable list. If the stored check-out flag is
 * not 1, it copies the process file from the formal to the temporary directory, records the user
 * name as the check-out user and writes a check-out log, in that order. Every failure sets a
 * PDSErrorMessage on res, prints a timestamped line to standard output and returns; only a full
 * run sets a PDSSuccessMessage.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionserver.tools.PDSFileWriting;

import java.io.IOException;
import java.util.Date;

/**
 * Check out process from process directory
 *
 */
public class PDSCheckOut extends PDSBaseQueryProcessing {
	
	protected void queryProcessing(HttpRequest req, HttpResponse res) {

		Integer userID;
		try {
			// The ID is parsed before the other parameters are read. A missing userID makes
			// getParamString return null, which new Integer turns into a NumberFormatException
			// handled below.
			userID = new Integer(getParamString("userID"));
		} catch (NumberFormatException NFE) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.8")));
			System.out.println(new Date().toString() + " From:"
					+ "Error--"
					+ I18NTools
					.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.16")
					+ "at " + "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSCheckOut.queryProcessing()"
					+ NFE.getMessage());
			return;
		}
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		int isCheckout = 0;
		// The map is keyed by Integer, so the parsed userID object is used directly as the lookup
		// key.
		PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
		if (user == null) {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.9")
					+ "ID"));
			System.out.println(new Date().toString() + " From:"
					+ "Error--"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.9")
					+ "ID at " + "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSChckOut.queryProcessing()");
			return;
		}
		// For model "Sales" and process "Approve" the writable list must contain "Sales|Approve";
		// otherwise the final else branch reports the refusal.
		if (user.getWritableList().contains(
				modelName + "|" + processName)) {
			// check out flag == 0 , can be checked out
			PDSFileServiceDBManager fileSManager = new PDSFileServiceDBManager();
			try {
				isCheckout = fileSManager.thePDSProcessInteriorAccess
						.getCheckoutFlag(modelName, processName);
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.64")));
				System.out.println(new Date().toString() + " From:"
						+ "\n" + "Error--"
						+ PDSE.getMessage());
				return;
			}
			// Only the value 1 blocks a check-out; any other flag value lets it proceed.
			if (isCheckout == 1) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.19")
						+ "CheckOut"));
				System.out.println(new Date().toString() + " From:"
						+ "Error--"
						+ I18NTools.getString(
								"com.garridex.calnero.process.processdefinitionserver", "I18N.19")
						+ "CheckOut at " + "com.garridex.calnero.process.processdefinitionserver."
						+ "PDSCheckOut.QueryProcessing()");
				return;
			}
			// The copy runs before setCheckOut, so if the copy throws, the process is left not
			// checked out; if setCheckOut fails afterwards, the copied file stays in the temporary
			// directory.
			try {
				// copy file from formal directory to working directory
				String path = (new PDSList()).getSubPath(modelName, processName);
				(new PDSFileWriting()).copyFile(path,
						PDSGlobal.formalDirectory, PDSGlobal.tempDirectory);
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.65")));
				System.out.println(new Date().toString() + " From:"
						+ "\n" + "Error--"
						+ PDSE.getMessage());
				return;
			} catch (IOException IOE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.29")));
				System.out
						.println(new Date().toString()
								+ " From:"
								+ "\n"
								+ "Error--"
								+ I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionserver", "I18N.29")
								+ ":" + "at " + "com.garridex.calnero.process.processdefinitionserver."
								+ "PDSCheckOut.QueryProcessing()"
								+ IOE.getMessage());
				return;
			}
			try {
				// The user name stored here is what PDSCheckIn later compares, ignoring case,
				// against the requesting user before it allows a check-in.
				fileSManager.thePDSProcessInteriorAccess.setCheckOut(
						modelName, processName, user.getUserName());
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.66")));
				System.out.println(new Date().toString() + " From:"
						+ "\n" + "Error--"
						+ PDSE.getMessage());
				return;
			}
			// A log failure returns an error even though the file copy and the check-out record
			// have already been written.
			try {
				(new PDSWriteLog())
						.writeCheckOutLog(
								((PDSUser) PDSGlobal.userHashMap
										.get(userID)).getUserName(),
								modelName, processName);
			} catch (PDSException PDSE) {
				res.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver", "I18N.63")));
				System.out.println(new Date().toString() + " From:"
						+ "\n" + "Error--"
						+ PDSE.getMessage());
				return;
			}
			
		} else {
			res.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver", "I18N.12")
					+ "CheckOut"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.17")));
			System.out.println(new Date().toString() + " From:"
					+ "Error--"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.12")
					+ "CheckOut"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver", "I18N.18")
					+ "at " + "com.garridex.calnero.process.processdefinitionserver."
					+ "PDSCheckOut.queryProcessing()");
			return;
		}
	
		res.setTheObject(new PDSSuccessMessage("success processing query CHECKOUT"));
	}
}
