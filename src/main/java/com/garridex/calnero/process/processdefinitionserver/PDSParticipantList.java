/*
 * Returns the participants of one process. It resolves the procID for the modelName and
 * processName parameters through PDSProcessExteriorAccess, reads the rows with
 * PDSParticipantDBManager and wraps them in a PDSParticipantListInfo. On a PDSException the same
 * error message is both passed to sendError and placed in the response, and the exception text is
 * logged with a timestamp.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * 
 * Participant List Requested by the User
 */
public class PDSParticipantList extends PDSBaseQueryProcessing {
	
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		PDSParticipantInfo[] participantInfo = null;
		PDSParticipantListInfo plInfo = new PDSParticipantListInfo();
		try {
		    String procID = new PDSProcessExteriorAccess().getProcessID(modelName,processName);
			PDSParticipantDBManager pm = new PDSParticipantDBManager();
			participantInfo = pm.getParticipantList(procID);
			// A process with no participants passes null here, because getParticipantList returns
			// null for zero rows.
			plInfo.setParticipantList(participantInfo);
			response.setTheObject(plInfo);
			
		} catch (PDSException pde) {
			sendError(new PDSErrorMessage(
							I18NTools
									.getString(
											"com.garridex.calnero.process.processdefinitionserver",
											"I18N.78")));
			response.setTheObject(new PDSErrorMessage(
					I18NTools
							.getString(
									"com.garridex.calnero.process.processdefinitionserver",
									"I18N.78")));
			String temp = new Date().toString() 
				 + " From:" + "Error--" 
				 + pde.getMessage();
			System.out.println(temp);

		}

	}
}
