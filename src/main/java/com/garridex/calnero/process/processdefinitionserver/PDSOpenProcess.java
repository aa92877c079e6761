/*
 * Handles a request to open one process for a user. It parses kind and userID, looks the user up
 * in PDSGlobal.userHashMap, and checks that the key "model|process" is in the user's read-only or
 * writable list. It then loads the process text through PDSTDManagement (kind 0) or
 * PDSFDManagement (kind 1) and returns it in a PDSProcessInfo. For kind 0, a writable user whose
 * process has open flag 0 gets write access, and the database open flag is set to 1. The catch
 * blocks that run after that step reset the flag to 0.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * Opens the process requested by the user
 */
public class PDSOpenProcess extends PDSBaseQueryProcessing {
	
	/**
	 * Parsing comes first, so a kind or userID that Integer cannot parse ends the request with an
	 * error before any lookup or database change.
	 */
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		String temp;
		int kind = 0;
		Integer userID = null;
		try{
			 kind = Integer.parseInt(getParamString("kind"));
			 userID = new Integer(getParamString("userID"));
		}
		catch(NumberFormatException e){
			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.8")));
			temp = new Date().toString() + " From:"
					+ "Error--"
					+ 
					I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.16")
					+ "at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSOpenProcess."
					+ "queryProcessing()" + e.getMessage();
			System.out.println(temp);
			return;
		}		
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		String tempPath = "";
		PDSProcessInfo processInfo = new PDSProcessInfo();
		// openFlagSet records whether this request set the open flag, so that a failure rolls back
		// only a flag this request claimed.
		boolean openFlagSet = false;
		
		PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
		
		// An unknown user ID gets an error reply before any path lookup or database access.
		if (user == null) {
			response.setTheObject(new PDSErrorMessage(
					I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.9")
							+ "ID"));
			temp = new Date().toString()
					+ " From:"
					+ "Error--"
					+ 
					I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.9") + "ID at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSOpenProcess."
					+ "queryProcessing()";
			System.out.println(temp);
			return;
		}
		try {
			// The path is resolved before the permission check, and for kind 0 it may later be
			// replaced by a temporary-directory path.
			tempPath = new PDSList().getPath(modelName, processName);
			// Access keys join model and process with a bar, e.g. "Sales|Approve". A user with the
			// key in neither list is refused.
			if (!(user.getReadOnlyList().contains(modelName + "|" + processName)
					|| user.getWritableList().contains(
							modelName + "|" + processName))) {
				response.setTheObject(new PDSErrorMessage(
						I18NTools
								.getString(
										"com.garridex.calnero.process.processdefinitionserver",
										"I18N.34")));
				temp = new Date().toString()
						+ " From:"
						+ "at com.garridex.calnero."
						+ "process.processdefinitionserver.PDSOpenProcess."
						+ "QueryProcessing()";
				System.out.println(temp);
				return;
			}
			PDSFileServiceDBManager pdsm = new PDSFileServiceDBManager();
			// The open flag read here decides, for kind 0, whether a writable user gets write
			// access.
			PDSProcessFileInfo proFile = pdsm.thePDSProcessExteriorAccess.getProcessInfo(modelName,
					processName);
			String info = "";
			if(kind == 0){
				// Read-only membership wins: a key present in both lists opens read-only.
				if(user.getReadOnlyList().contains(modelName + "|" + processName))
					processInfo .setReadOnly(true);
				else if(user.getWritableList().contains(modelName + "|" + processName)){
					// Open flag 1 makes even a writable user read-only. Only flag 0 grants write
					// access, and this request then sets the flag itself.
					if(proFile.getOpenFlag() == 1)
						processInfo.setReadOnly(true);
					else{
						processInfo.setReadOnly(false);
						new PDSFileServiceDBManager().thePDSProcessInteriorAccess
						.setOpenFlag(modelName,processName,1);
						openFlagSet = true;
					}
				}
				Vector fileList = new Vector();
				try{
					PDSProcessInteriorAccess pdsp = new PDSProcessInteriorAccess();
					fileList = pdsp.listCheckedOutProcess();
				}
				catch(PDSException e){
					// If listing checked-out processes fails, the open flag just set is cleared
					// before returning, so the process is not left marked open.
					response.setTheObject(new PDSErrorMessage(
							I18NTools.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.74")));
					System.out.println("Error--"+e.getMessage());
					if(openFlagSet)
						new PDSFileServiceDBManager().thePDSProcessInteriorAccess
						.setOpenFlag(modelName,processName,0);
					return;
				}
				// checked-out processes are opened from the temporary directory
				if(fileList.contains(modelName + "|" + processName))
					tempPath = PDSGlobal.tempDirectory +
						File.separator + new PDSList().getSubPath(modelName,processName);
				PDSTDManagement ptd = new PDSTDManagement();
				info = ptd.openProcess(tempPath,processName);				
			}
			else if(kind == 1){			
				// Kind 1 always opens read-only and never touches the open flag. It reads through
				// PDSFDManagement from the path found above.
				processInfo.setReadOnly(true);
				PDSFDManagement ptd = new PDSFDManagement();
				info = ptd.openProcess(tempPath,processName);
			}
			// A kind other than 0 or 1 reaches this point with an empty info string.
			processInfo.setProcessInfo(info);
			response.setTheObject(processInfo);
			// The key is recorded on the user with true only when write access was granted.
			user.addProcessToList(modelName+"|"+processName,!processInfo
					.isReadOnly());

		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.75")));
			System.out.println("Error--" + e.getMessage());
			// Rolls back the open flag. If the rollback itself fails, its error message replaces
			// the earlier one in the response.
			try{
				PDSFileServiceDBManager pd = new PDSFileServiceDBManager();
				if(openFlagSet)
					pd.thePDSProcessInteriorAccess.setOpenFlag(modelName,processName,0);
			}
			catch(PDSException e1){
				response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.67")));
				System.out.println("Error--" + e1.getMessage());
			}
			return;
		} catch (IOException e) {
			response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.75")));
			// tempPath is included in the log line to show which file could not be read.
			temp = new Date().toString()
					+ " From:"
					+ "at com.garridex.calnero."
					+ "process."
					+ "processdefinitionserver.PDSOpenProcess."
					+ "QueryProcessing()" + tempPath + e.getMessage();
			System.out.println(temp);
			try{
				PDSFileServiceDBManager pd = new PDSFileServiceDBManager();
				if(openFlagSet)
					pd.thePDSProcessInteriorAccess.setOpenFlag(modelName,processName,0);
			}
			catch(PDSException e1){
				response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.67")));
				System.out.println("Error--" + e1.getMessage());
				return;
			}
			return;
		}


	}
}
