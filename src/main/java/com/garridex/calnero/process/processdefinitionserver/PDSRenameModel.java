/*
 * Renames an open, checked-out process model for a logged-in user. Names arrive as "model|process"
 * strings. The user is found in the shared PDSGlobal.userHashMap. If the model part changes, the
 * new name must not already exist. The old process's type is read, and the user's current list
 * must mark the old name as writable. Then the rename is stored, every user's in-memory lists are
 * rewritten to the new name, and finally IdentificationAuthentication is told about the change
 * with the type appended. Each failed step sets a PDSErrorMessage and returns early.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public class PDSRenameModel extends PDSBaseQueryProcessing { // PDSRenameModel
	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		// get user
		Integer userID;
		try {
			// A non-numeric userID throws NumberFormatException, which is answered with an error
			// message.
			userID = new Integer(getParamString("userID"));
		} catch (NumberFormatException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.8")));
			System.out.println(new Date().toString() + " From:" + "\n"
					+ "Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.16") + "at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()" + e.getMessage());
			return;
		}
		// The global map is keyed by Integer, so the lookup only matches when the parsed id equals
		// a registered key.
		PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
		if (user == null) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.9")
					+ "ID"));
			System.out.println("Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.9") + "ID at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		}
		// get parameters: oldName, newName

		String oldName = getParamString("oldName");
		String newName = getParamString("newName");

		// 判断modelname.processName 是否重复
		StringTokenizer strToken = new StringTokenizer(newName, "|");
		StringTokenizer strToken1 = new StringTokenizer(oldName, "|");
		PDSSaveProcess saveProc = new PDSSaveProcess();
		//先判断ModelName存不存在(即建个新的ModelName)
        //先拿到oldName的ModelName
		String oldModelName = strToken1.nextToken();
		String newModelName = strToken.nextToken();
		// The comparison ignores case. For example, renaming "Sales|Order" to "SALES|Invoice"
		// skips the existence check, while "Sales|Order" to "Sales2|Order" checks whether
		// "Sales2","Order" already exists.
		if (!newModelName.equalsIgnoreCase(oldModelName)) {
			//不相等表明要重命名ModelName，判断新ModelName存不存在
			strToken = new StringTokenizer(newName, "|");
			if (saveProc.processExist(strToken.nextToken(),
					strToken.nextToken())) {
				response.setTheObject(new PDSErrorMessage(I18NTools.getString(
						"com.garridex.calnero.process.processdefinitionserver",
						"I18N.42")));
				System.out.println("Error--"
						+ I18NTools
								.getString("com.garridex.calnero.process.processdefinitionserver",
										"I18N.43")
						+ "at com.garridex.calnero."
						+ "process.processdefinitionserver.PDSRenameModel."
						+ "queryProcessing()");
				return;
			}
		}

		// Rebuilt for the same reason: the first token of oldName was consumed when oldModelName
		// was read.
		strToken1 = new StringTokenizer(oldName, "|");
		PDSProcessFileInfo procFileInfo = new PDSProcessFileInfo();
		PDSFileServiceDBManager fsDBM = new PDSFileServiceDBManager();
		try {
			// The stored info is used here only for its process type, which is needed for the
			// final notification.
			procFileInfo = fsDBM.thePDSProcessExteriorAccess.getProcessInfo(
					strToken1.nextToken(), strToken1.nextToken());
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.83")));
			System.out.println("Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.23")
					+ "at com.garridex."
					+ "calnero.process.processdefinitionserver.PDSDeleteProcess."
					+ "queryProcessing()");

			return;
		}

		String processType = procFileInfo.getProcessType();

		// get readonly and writable list(current list) of user.
		HashMap hm = user.getCurrentList();

		// check status of process
		// is it opened?
		if (!hm.containsKey(oldName)) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.20")));
			System.out.println("Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.21") + "at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		}

		// is it checked out?
		boolean canWrite = ((Boolean) hm.get(oldName)).booleanValue();
		if (!canWrite) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.44")));
			System.out.println("Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.45") + "at com."
					+ "garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		}

		// rename model
		PDSProcessInteriorAccess pdsProcessInteriorAccess = new PDSProcessInteriorAccess();
		try {
			// The stored rename happens before any in-memory list changes, so if it throws, the
			// lists still hold the old name.
			pdsProcessInteriorAccess.renameModel(oldName, newName);
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.46")));
			System.out.println("Error--"
					+ I18NTools
							.getString(

									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.47") + "at com."
					+ "garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		}

		// get user again
		user = (PDSUser) PDSGlobal.userHashMap.get(userID);
		// update the hashmap of readlist and writelist
		hm.put(newName, (Boolean) hm.get(oldName));
		hm.remove(oldName);

		// refresh readonly list and writable list
		ArrayList al = new ArrayList();

		// rename process in readlist and writelist of users;
		Iterator iterator = PDSGlobal.userHashMap.keySet().iterator();
		while (iterator.hasNext()) { // for each user.
			userID = (Integer) iterator.next();
			user = (PDSUser) PDSGlobal.userHashMap.get(userID);

			al = user.getReadOnlyList();
			if (al.contains(oldName)) {
				al.remove(oldName);
				al.add(newName);
			}
			al = user.getWritableList();
			if (al.contains(oldName)) {
				al.remove(oldName);
				al.add(newName);
			}
		} // end while
		
		// The notification uses a three-part name. For example, "Sales|Order" with type T becomes
		// "Sales|Order|T".
		oldName = oldName + "|" + processType;
		newName = newName + "|" + processType;
		try {
			IdentificationAuthentication iden = new IdentificationAuthentication();
			// This call comes after the stored rename and the list updates, so an RMI failure here
			// returns an error without undoing them.
			iden.updateProcess(oldName, newName);
		} catch (callException e) {
			response.setTheObject(new PDSErrorMessage("RMI"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.28")));
			System.out.println("Error--"
					+ "CallException: at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		} catch (RemoteException e) {
			response.setTheObject(new PDSErrorMessage("RMI"
					+ I18NTools.getString(
							"com.garridex.calnero.process.processdefinitionserver",
							"I18N.28")));
			System.out.println("Error--"
					+ "RemoteException: at com.garridex.calnero."
					+ "process.processdefinitionserver.PDSRenameModel."
					+ "queryProcessing()");
			return;
		}

		response.setTheObject(new PDSSuccessMessage(
				"success processing query RENAMEMODEL"));
	} // end queryProcessing
}
