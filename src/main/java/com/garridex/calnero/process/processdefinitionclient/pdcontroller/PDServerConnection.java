/*
 * Saves the current model's first workflow process on the server. It gives the model header and
 * that process fresh random ids, names the header after the given file name, and packs the ids,
 * user and flags into a SAVEPROCESS request map. The map is posted through a ServletConnection,
 * and the reply object decides the result. An error reply's text is shown to the user in a dialog.
 */
package com.garridex.calnero.process.processdefinitionclient.pdcontroller;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelHeader;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSParticipantListInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSReturnObject;
import com.garridex.calnero.process.processdefinitionserver.ServletConnection;

import java.util.HashMap;

import javax.swing.JOptionPane;

public class PDServerConnection {

    private boolean saveModel(String filename, int dirFlag,
                              boolean isNewModel) {
        boolean success = false;
        GMModel model = null;
        String modelName = null;
        String processName = null;
        int processId = 0;
        String processInfo = null;
        String processType = null;
        model = Globals.getModelManager().getCurModel();
        ModelHeader header = model.getModelHeader();
        // New ids are drawn on every save, so the ids sent differ from any the model held before,
        // even when the same model is saved again.
        header.setId(header.getRandomId());
        // Only the process at index 0 is saved.
        WorkflowProcessModel process = (WorkflowProcessModel) model.getProcesses().
                get(0);
        process.setId(process.getRandomId());
        model.getModelHeader().setName(filename);

        processName = process.getName();
        processId = process.getId();

        /* invoke the servlet to save the data */
        HashMap hm = new HashMap();
        String modelID = Integer.toString(model.getModelHeader().getId());
        String processID = Integer.toString(processId);
        hm.put("COMMAND", "SAVEPROCESS");
        hm.put("userID", Globals.getUserId());
        // dirFlag and isNewModel travel as strings; for example, 2 becomes "2" and true becomes
        // "true".
        hm.put("kind", String.valueOf(dirFlag));
        hm.put("modelID", modelID);
        hm.put("processID", processID);
        // processInfo, processType and modelName are never assigned above, so these three keys are
        // put with null values, which HashMap allows.
        hm.put("processInfo", processInfo);
        hm.put("processType", processType);
        hm.put("modelName", modelName);
        hm.put("processName", processName);
        hm.put("newProcessFlag", String.valueOf(isNewModel));
        PDSReturnObject returnObject = null;
        try {
            ServletConnection conn = new ServletConnection();
            // The parameters must be posted before executeCommand runs, and the response is read
            // only after it.
            conn.postData(hm);
            conn.executeCommand();
            returnObject = (PDSReturnObject) conn.getHttpResponse().
                    getTheObject();
            if (!returnObject.isSuccess()) {
                // A failed reply is expected to be a PDSErrorMessage; its text is shown in a modal
                // dialog over the main frame.
                String msg = ( (PDSErrorMessage) returnObject).getErrorMessage();
                JOptionPane.showMessageDialog(Globals.getMainFrame(), msg);
                success = false;
            }
            else {
                success = true;
            }

        }
catch (Exception ex) {
    ex.printStackTrace();
}
return success;
    }

    public void saveProcessFileInfo(GMModel model,
                                    WorkflowProcessModel process,
                                    String modelName, String processName,
                                    int processId) {

    }

    private void saveParticipant(String modelName, String processName,
                                 PDSParticipantListInfo participantList) {

    }

    private void saveUsedApp(GMModel model, String modelName,
                             String processName) {

    }

    private void saveUsedForm(GMModel model, String modelName,
                              String processName) {

    }

    public void closeModel() {
    }

    public void logout() {
    }
}
