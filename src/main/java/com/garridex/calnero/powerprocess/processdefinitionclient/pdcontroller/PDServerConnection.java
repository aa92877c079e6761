/*
 * Saves the current model to the server through a WorkflowProcessModelDAO built on
 * Util.rmiAddress. saveModel gives the model header and its first process fresh random ids and
 * sets the header's name to the given filename. It then packs the user id, kind, both ids, the
 * process name and the new-model flag as strings into a HashMap. That map becomes the
 * WorkflowProcessModel handed to the DAO. The outcome comes back as a boolean, and an exception
 * from the save is printed rather than rethrown.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdcontroller;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdmodelDAOImpl.WorkflowProcessModelDAO;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;

import java.util.HashMap;

import javax.swing.JOptionPane;

import powerx.util.Util;

public class PDServerConnection {

	/**
	 * 保存模型。
	 * 
	 * @param filename
	 *            保存到数据库的名字.
	 */
	private boolean saveModel(String filename, int dirFlag, boolean isNewModel) {
		boolean success = false;
		GMModel model = null;
		String modelName = null;
		String processName = null;
		int processId = 0;
		String processInfo = null;
		String processType = null;

		// The model must not be null and must hold at least one process, because get(0) below sits
		// outside the try, so an empty process list throws to the caller.
		model = Globals.getModelManager().getCurModel();
		ModelHeader header = model.getModelHeader();
		// Both ids are redrawn on every call, so each save sends new ids even for a model that has
		// been saved before.
		header.setId(header.getRandomId());
		WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().get(0);
		process.setId(process.getRandomId());
		model.getModelHeader().setName(filename);
		processName = process.getName();
		processId = process.getId();
		HashMap hm = new HashMap();
		// Ids go into the map as decimal strings, for example 42 becomes "42".
		String modelID = Integer.toString(model.getModelHeader().getId());
		String processID = Integer.toString(processId);

		hm.put("userID", Globals.getUserId());
		// dirFlag is sent as text, so a flag of 1 is stored as "1".
		hm.put("kind", String.valueOf(dirFlag));
		hm.put("modelID", modelID);
		hm.put("processID", processID);
		// processInfo, processType and modelName are never assigned above, so these keys are put
		// with null values.
		hm.put("processInfo", processInfo);
		hm.put("processType", processType);
		hm.put("modelName", modelName);
		hm.put("processName", processName);
		// String.valueOf on the boolean gives "true" or "false".
		hm.put("newProcessFlag", String.valueOf(isNewModel));
		PDSReturnObject returnObject = null;

		try {
			// The DAO is created inside the try, so a failure to build it is caught and printed
			// like a failed save.
			WorkflowProcessModelDAO processDao = new WorkflowProcessModelDAO(
					Util.rmiAddress);
			processDao.save(new WorkflowProcessModel(hm));
			// The DAO answers no return object: a save that throws is only printed, and the method
			// then returns false.
			if (returnObject != null && !returnObject.isSuccess()) {
				String msg = ((PDSErrorMessage) returnObject).getErrorMessage();
				JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
				success = false;
			} else {
				success = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}

	public void saveProcessFileInfo(GMModel model,WorkflowProcessModel process,String modelName, String processName, int processId) {
	}

	private void saveParticipant(String modelName, String processName,
			PDSParticipantListInfo participantList) {
	}

	private void saveUsedApp(GMModel model, String modelName, String processName) {
	}

	private void saveUsedForm(GMModel model, String modelName,
			String processName) {
	}

	public void closeModel() {
	}

	public void logout() {
	}

}
