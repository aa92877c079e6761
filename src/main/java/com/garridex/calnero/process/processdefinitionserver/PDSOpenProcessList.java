/*
 * Builds the list of processes shown to a user, with the privilege the user holds on each. After
 * parsing userID and kind and finding the user in PDSGlobal.userHashMap, it loads every process
 * record for that kind. It compares each "model|process" key against the user's read-only and
 * writable lists and fills a PDSProcessPrivilege array in the same order as the records. Kind 0
 * grades writable entries by the open flag and kind 1 by the checkout flag. Any other kind, and
 * any PDSException, ends in a PDSErrorMessage response.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.ArrayList;
import java.util.Date;

public class PDSOpenProcessList extends PDSBaseQueryProcessing {
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		String temp;
		Integer userID = null;
		int kind = 0;
		try{
			 // Either value failing to parse produces the same error reply.
			 userID = new Integer(getParamString("userID"));
			 kind = Integer.parseInt(getParamString("kind"));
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
					+ "process.processdefinitionserver.PDSOpenProcessList."
					+ "queryProcessing()" + e.getMessage();
			System.out.println(temp);
			return;
		}
		PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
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
					+ "process.processdefinitionserver.PDSOpenProcessList."
					+ "queryProcessing()";
			System.out.println(temp);
			return;
		}
		// Both lists are fetched once and reused for every record.
		ArrayList readOnlyList = user.getReadOnlyList();
		ArrayList writableList = user.getWritableList();
		PDSProcessListInfo plinfo = new PDSProcessListInfo();
		PDSProcessPrivilege theProPri[];
		
		try {
			if(kind == 0){
				PDSProcessInteriorAccess pdsm = new PDSProcessInteriorAccess();
				PDSProcessFileInfo[] thePDSPFI = pdsm.getAllProcessFileInfo(0);
				// The array holds one privilege entry per record, at the same index.
				theProPri = new PDSProcessPrivilege[thePDSPFI.length];
				for (int i = 0; i < theProPri.length; i++) {
					theProPri[i] = new PDSProcessPrivilege();
					String modelName = thePDSPFI[i].getModelName();
					String processName = thePDSPFI[i].getProcessName();
					String relation = modelName + "|" + processName;
					// procID joins the decimal model and process IDs with no separator, e.g. model
					// 12 and process 3 give "123". In kind 1 it is the process ID alone.
					String procID = String.valueOf(thePDSPFI[i].getModelID())
							+ String.valueOf(thePDSPFI[i].getProcessID());
					String proPath = thePDSPFI[i].getProcessPath();
					String privilege = "";
					// Read-only membership takes priority. A writable key becomes read-only while
					// the open flag is 1, and keys in neither list are marked cannot-use.
					if (readOnlyList.contains(relation)) {
						privilege = PDSProcessPrivilege.PRIVILIEGE_READONLY;
					} else if (writableList.contains(relation)) {
						if(thePDSPFI[i].getOpenFlag() == 1){
							privilege = PDSProcessPrivilege.PRIVILIEGE_READONLY;
						}
						else{
							privilege = PDSProcessPrivilege.PRIVILIEGE_WRITABLE;
						}
					} else {
						privilege = PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE;
					}
					theProPri[i].setModelName(modelName);
					theProPri[i].setProcessName(processName);
					theProPri[i].setPrivilege(privilege);
					theProPri[i].setProcID(procID);
					theProPri[i].setProcPath(proPath);
				}
			}else if(kind == 1){
				PDSProcessInteriorAccess pdsm = new PDSProcessInteriorAccess();
				PDSProcessFileInfo[] thePDSPFI = pdsm.getAllProcessFileInfo(1);
				theProPri = new PDSProcessPrivilege[thePDSPFI.length];
				for (int i = 0; i < theProPri.length; i++) {
					theProPri[i] = new PDSProcessPrivilege();
					String modelName = thePDSPFI[i].getModelName();
					String processName = thePDSPFI[i].getProcessName();
					String relation = modelName + "|" + processName;
					String procID = String.valueOf(thePDSPFI[i].getProcessID());
					String proPath = thePDSPFI[i].getProcessPath();
					String privilege = "";
					if (readOnlyList.contains(relation)) {
						privilege = PDSProcessPrivilege.PRIVILIEGE_READONLY;
					} else if (writableList.contains(relation)) {
						// A writable process is offered for checkout unless its checkout flag is
						// already 1, in which case it is read-only.
						if(thePDSPFI[i].getCheckoutFlag() == 1){
							privilege = PDSProcessPrivilege.PRIVILIEGE_READONLY;
						}
						else{
							privilege = PDSProcessPrivilege.PRIVILIEGE_CANCHECKOUT;
						}
					} else {
						privilege = PDSProcessPrivilege.PRIVILIEGE_CANNOTUSE;
					}
					theProPri[i].setModelName(modelName);
					theProPri[i].setProcessName(processName);
					theProPri[i].setPrivilege(privilege);
					theProPri[i].setProcID(procID);
					theProPri[i].setProcPath(proPath);
				}
				
			}
			else{
				// Kinds other than 0 and 1 are rejected with the same message used for unparsable
				// parameters.
				response.setTheObject(new PDSErrorMessage(
						I18NTools.getString(
								"com.garridex.calnero.process.processdefinitionserver",
								"I18N.8")));
				temp = "Error--"
						+ 
						I18NTools.getString(
								"com.garridex.calnero.process.processdefinitionserver",
								"I18N.16")
						+ "at com.garridex.calnero."
						+ "process.processdefinition.PDSOpenProcessList.queryProcessing()";
				System.out.println(temp);
				return;
			}
			// The list info is placed in the response only after every record has been graded.
			plinfo.setProcessPrivilege(theProPri);
			response.setTheObject(plinfo);
		} catch (PDSException e1) {
			response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.76")));
			System.out.println("Error--" + e1.getMessage());
			return;
		}

	}

}
