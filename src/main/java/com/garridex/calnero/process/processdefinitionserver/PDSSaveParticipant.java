/*
 * Replaces the stored participant list of one process. The process id is looked up by model and
 * process name. All existing participants for that id are deleted, and then each entry of the
 * received PDSParticipantListInfo is inserted. A PDSException at any step sets a PDSErrorMessage
 * and returns. Otherwise a success message is sent.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

public class PDSSaveParticipant extends PDSBaseQueryProcessing { // PDSSaveParticipant

	@Override
	protected void queryProcessing(HttpRequest request, HttpResponse response) {
		// get parameter.
		String modelName = getParamString("modelName");
		String processName = getParamString("processName");
		PDSParticipantListInfo info = null;
		// The list arrives as an object parameter and is cast directly, so a value of another type
		// throws ClassCastException.
		info = (PDSParticipantListInfo) getParamObject("participantList");

		// make new Instance of PDSParticipantDBManager
		PDSParticipantDBManager manager = new PDSParticipantDBManager();
		
		try {
			String procID = new PDSProcessExteriorAccess().getProcessID(modelName, processName);
			// delete original participant.
			manager.deleteParticipant(procID);
			// store list.
			info.positionReset();
			// Deletion has already run by this point, and the catch returns without restoring
			// anything, so a failure mid-loop leaves only the participants inserted before it.
			while (info.hasMoreObjects())
				manager.insertParticipant((PDSParticipantInfo) info.nextObject(), procID);
		} catch (PDSException e) {
			response.setTheObject(new PDSErrorMessage(I18NTools.getString(
					"com.garridex.calnero.process.processdefinitionserver",
					"I18N.87")));
			System.out.println(new Date().toString() + " From:" + "\n" 
					+ "Error--" + e.getMessage());
			return;
		}
		
		response.setTheObject(new PDSSuccessMessage(
				"success processing query SAVEPARTICIPANT"));
	} // end queryProcessing
}
