/*
 * Handles a save-process request for either an existing process or a new one, after parsing kind
 * and userID and finding the requester in the shared PDSGlobal.userHashMap. For an existing
 * process it looks up the old names by ID, checks name conflicts and the user's read and write
 * rights, writes the file (kind 0 only), updates the stored record and privilege names, and
 * renames the entry in every user's lists. For a new process it rejects an existing model name,
 * writes the file, grants the creator write rights and an update privilege, and writes a create
 * log. When a file was written, processInfo is finally persisted through
 * DBRMIProcessDefPersistencer. Most failures set a PDSErrorMessage on the response and return at
 * once.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIProcessDefPersistencer;
import com.garridex.calnero.monitor.organizationmodeling.callException;
import com.garridex.calnero.monitor.securitymanage.IdentificationAuthentication;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.organization.Tool;
import com.garridex.calnero.process.processdefinitionserver.tools.ReplaceSubString;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * Handle SAVEPROCESS query.
 */
public class PDSSaveProcess extends PDSBaseQueryProcessing {
  /**
   * Do SAVEPROCESS query processing.
   */
  protected void queryProcessing(HttpRequest req, HttpResponse res) {
    // kind picks the storage path: 1 goes through PDSFDManagement and 0 through PDSTDManagement;
    // any other value writes nothing, yet still ends with the success message. isSave records that
    // a file was written, so the final database persistence runs only then.
    int kind = 0;
    boolean isSave = false;
    Integer userID;
    try {
      kind = Integer.parseInt(getParamString("kind"));
      // Both parses share one catch, so a non-numeric kind or userID ends the request with error
      // I18N.8 before any lookup.
      userID = new Integer(getParamString("userID"));
    } catch (NumberFormatException e) {
      res.setTheObject(new PDSErrorMessage(I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.8")));
      // log
      System.out.println(new Date().toString() + " From:" + "Error--" +
              I18NTools.getString("com.garridex.calnero.process.processdefinitionserver",
              "I18N.16") + "at com.garridex.calnero." +
              "process.processdefinitionserver.PDSSaveProcess.queryProcessing()" +
              e.getMessage());
      return;
    }
    String modelName, modelID, processID, processName, processType, processInfo;
    modelID = getParamString("modelID");
    processID = getParamString("processID");
    modelName = getParamString("modelName");
    processName = getParamString("processName");
    processType = getParamString("processType");
    processInfo = getParamString("processInfo");
    // Boolean.valueOf yields true only for the text "true" in any case; every other value, null
    // included, takes the existing-process branch.
    boolean newFlag = (Boolean.valueOf(getParamString("newProcessFlag"))).booleanValue();
    PDSProcessExteriorAccess extAccess = new PDSProcessExteriorAccess();
    // userID keys the shared session map; an unknown ID is rejected before any model or file work.
    PDSUser user = (PDSUser) PDSGlobal.userHashMap.get(userID);
    if (user == null) {
      res.setTheObject(new PDSErrorMessage(
              (I18NTools.getString("com.garridex.calnero.process.processdefinitionserver",
              "I18N.9")) + "ID"));
      // log
      System.out.println("Error--" + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.9") +
              "ID at com.garridex.calnero." +
              "process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
      return;
    }
    if (!newFlag) {
      String oldModelName, oldProcessName;
      try {
        // The old names come from the stored record, not from the request; they key the rights
        // check, the path lookup and the renaming below.
        PDSProcessFileInfo procFileInfo = extAccess.getProcessInfoByID(modelID, processID);
        oldModelName = procFileInfo.getModelName();
        oldProcessName = procFileInfo.getProcessName();
      } catch (PDSException e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.61")));
        // log
        System.out.println(e.getMessage());
        return;
      }
      // The conflict test runs only when the model name changes (ignoring case), so keeping the
      // same model never fails here.
      if (!modelName.equalsIgnoreCase(oldModelName) && processExist(modelName, processName)) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.49")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.50") +
                "at com.garridex." + "calnero." +
                "process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
        return;
      }
    
      //Whether no right
      HashMap rightsMap = user.getCurrentList();
      if (!(rightsMap.containsKey(oldModelName + "|" + oldProcessName))) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.20")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.21") +
                "at com.garridex.calnero." +
                "process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
        return;
      }
      //Whether no write right
      boolean canWrite = ((Boolean) rightsMap.get(oldModelName + "|" + oldProcessName)).booleanValue();
      if (!canWrite) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.44")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.45") +
                "at com." +
                "garridex.calnero.process.processdefinitionserver." +
                "PDSSaveProcess.queryProcessing()");
        return;
      }
      try {
        // Get stored process file path.
        String path = new PDSList().getPath(oldModelName, oldProcessName);
        // kind 1 cannot update an existing process, so it is rejected here, after the rights
        // checks have passed.
        if (kind == 1) { // file deposit can not save.
          res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionserver", "I18N.51")));
          // log
          System.out.println("Error--" + I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionserver", "I18N.52") +
                  "at com.garridex.calnero.process.processdefinitionserver." +
                  "PDSSaveProcess.queryProcessing()");
          return;
        } else {
          if (kind == 0) {
            Vector vector = (new PDSFileServiceDBManager()).thePDSProcessInteriorAccess.listCheckedOutProcess();
            // A checked-out process is saved to its working copy under PDSGlobal.tempDirectory
            // rather than to the stored path.
            if (vector.contains(oldModelName + "|" + oldProcessName)) {
              // Get checked out process file path.
              path = PDSGlobal.tempDirectory + File.separator +
                      (new PDSList().getSubPath(oldModelName, oldProcessName));
            }
            if (!modelName.equalsIgnoreCase(oldModelName)) {
              // On a model change the path becomes "old##new", where String.replace swaps every
              // literal occurrence of the old model name; e.g. "/m1/p.xml" with m1 renamed to m2
              // gives "/m1/p.xml##/m2/p.xml", and saveProcess receives this combined string.
              path = path + "##" + path.replace(oldModelName, modelName);
            }
            new PDSTDManagement().saveProcess(path, modelName, processName, processInfo);
            // isSave is set as soon as the file is written; if updateProcessInfo then fails, the
            // method returns with that error already on the response and the database persistence
            // is skipped.
            isSave = true;
            if (!updateProcessInfo(modelID, processID, modelName, processName, processType)) return;
            // Renaming of list entries happens only when the model or process name differs,
            // ignoring case.
            if (modelName.equalsIgnoreCase(oldModelName) && processName.equalsIgnoreCase(oldProcessName)) {
              // do nothing
            } else {
              String oldName = oldModelName + "|" + oldProcessName;
              String newName = modelName + "|" + processName;
              // The requester's right moves to the new key with its read/write flag unchanged.
              rightsMap.put(newName, rightsMap.get(oldName));
              rightsMap.remove(oldName);
              ArrayList nameList = new ArrayList();
              // Every logged-in user's read-only and writable lists are renamed, since other users
              // may hold the old name. userID and user are reused as loop variables and no longer
              // refer to the requester afterwards; only this branch does so, so the create log
              // below still sees the requester.
              for (Iterator iterator = PDSGlobal.userHashMap.keySet().iterator(); iterator.hasNext(); ) {
                userID = (Integer) iterator.next();
                user = (PDSUser) PDSGlobal.userHashMap.get(userID);
                nameList = user.getReadOnlyList();
                if (nameList.contains(oldName)) {
                  nameList.add(newName);
                  nameList.remove(oldName);
                }
                nameList = user.getWritableList();
                if (nameList.contains(oldName)) {
                  nameList.add(newName);
                  nameList.remove(oldName);
                }
              }
            }
          }
        }
      } catch (PDSException e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
        // log
        System.out.println(e.getMessage());
        return;
      } catch (IOException e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.7") +
                ": " + "at com.garridex." +
                "calnero.process.processdefinitionserver.PDSSaveProcess." +
                "queryProcessing()" + e.getMessage());
        return;
      }
    } else { //new process
      // A new process is refused when its model name is already listed.
      if (processExist(modelName, processName)) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.49")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.50") +
                "at com.garridex." + "calnero." +
                "process.processdefinitionserver.PDSSaveProcess.queryProcessing()");
        return;
      }
      try {
        // For a new process the target path comes straight from the request rather than from
        // stored records.
        String filePath = getParamString("filePath");
        if (kind == 1) {
          new PDSFDManagement().saveProcess(filePath, modelName, processName, processInfo);
          isSave = true;
        } else {
          if (kind == 0) {
            new PDSTDManagement().saveProcess(filePath, modelName, processName, processInfo);
            isSave = true;
          }
        }
      } catch (IOException e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
        // log
        System.out.println("Error--" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.7") +
                ": " + "at com.garridex." +
                "calnero.process.processdefinitionserver.PDSSaveProcess." +
                "queryProcessing()" + e.getMessage());
        return;
      }
      // The creator gets write access in both the writable list and the current rights map (flag
      // true), so a later update passes the rights checks above.
      user.getWritableList().add(modelName + "|" + processName);
      user.addProcessToList(modelName + "|" + processName, true);
      String userName = user.getUserName();
      // Privileges are named "model|process|type", one segment more than the rights-map keys.
      String modelProcName = modelName + "|" + processName + "|" + processType;
      try {
        IdentificationAuthentication iden = new IdentificationAuthentication();
        String modelNameForSetPrivilege[] = {modelProcName};
        int userId = 0;
        try {
          // The numeric user ID is resolved by reflection, calling getUserId(String) on the
          // interface object from OrgConfig; any failure is wrapped in callException and handled
          // by the outer catch as an RMI error.
          Object authInterface = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
          Class[] parmsType = {Class.forName("java.lang.String")};
          Method method = authInterface.getClass().getMethod("getUserId", parmsType);
          Object[] parmsValue = {userName};
          Object returnValue = method.invoke(authInterface, parmsValue);
          Integer userIdValue = (Integer) returnValue;
          userId = userIdValue.intValue();
        } catch (Exception ex) {
          throw new callException(Tool.getExceptionInfo(ex));
        }
        // Grants "update" for exactly one privilege name, the one built above.
        iden.setPrivilege(userId, 2, modelNameForSetPrivilege, "update");
      } catch (Exception e) {
        res.setTheObject(new PDSErrorMessage("RMI" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.53")));
        // log
        System.out.println("Error--RMI" + I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.0") +
                "at com.garridex.calnero.process" +
                "processdefinitionserver.PDSSaveProcess.queryProcessing()" + e.getMessage());
        return;
      }
      try {
        // userID still names the requester here, since only the update branch reassigns it.
        new PDSWriteLog().writeCreateLog(
                ((PDSUser) PDSGlobal.userHashMap.get(userID)).getUserName(), modelName, processName);
      } catch (PDSException e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                "com.garridex.calnero.process.processdefinitionserver", "I18N.63")));
        // log
        System.out.println("Error--" + e.getMessage());
        // A failed create log rolls back the privilege granted above; the response keeps I18N.63
        // unless the rollback also throws, in which case I18N.89 replaces it.
        try {
          IdentificationAuthentication iden = new IdentificationAuthentication();
          iden.delPrevilege(modelProcName);
        } catch (Exception e1) {
          res.setTheObject(new PDSErrorMessage(I18NTools.getString(
                  "com.garridex.calnero.process.processdefinitionserver", "I18N.89")));
          // log
          System.out.println("Error--" + e.getMessage());
        }
        return;
      }
    }
    if (isSave) { // whether had saved process file in directory
      try {
        DBRMIProcessDefPersistencer pdPersistencer = new DBRMIProcessDefPersistencer();
        // getBytes() encodes processInfo with the platform default charset; buildModelInfo must
        // parse the stream before saveProcessDef can store the definition.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(processInfo.getBytes());
        pdPersistencer.buildModelInfo(inputStream);
        pdPersistencer.saveProcessDef();
      } catch (Exception e) {
        res.setTheObject(new PDSErrorMessage(I18NTools.getString(
        "com.garridex.calnero.process.processdefinitionserver", "I18N.88")));
        e.printStackTrace();
        return;
      }
    }
    res.setTheObject(new PDSSuccessMessage("success processing query SAVEPROCESS"));
  }

  /**
   * Verify whether name of model have existed.
   */
  protected boolean processExist(String modelName, String processName) {
    // Returns true when modelName appears in the listing for argument 1, or else in the listing
    // for argument 0; the second listing is fetched only when the first misses, and a listing
    // error is reported through sendError.
    PDSProcessExteriorAccess lister = new PDSProcessExteriorAccess();
    Vector list = null;
    try {
      list = lister.listModelName(1);
    } catch (PDSException e) {
      sendError(new PDSErrorMessage(I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.90")));
      // log
      System.out.println("Error--" + e.getMessage());
    }
    if (list.contains(modelName)) return true;
    try {
      list = lister.listModelName(0);
    } catch (PDSException e) {
      sendError(new PDSErrorMessage(I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.90")));
      // log
      System.out.println("Error--" + e.getMessage());
    }
    if (list.contains(modelName)) return true;
    return false;
  }

  /**
   * Update stored process information. Returns false when the update failed; the error is then
   * already set on the response.
   */
  private boolean updateProcessInfo(String modelID, String processID, String modelName, String processName, String processType) {
    try {
      PDSFileServiceDBManager fsDBM = new PDSFileServiceDBManager();
      PDSProcessFileInfo procFileInfo = fsDBM.thePDSProcessExteriorAccess.getProcessInfoByID(modelID, processID);
      String oldModelName = procFileInfo.getModelName();
      String oldProcessName = procFileInfo.getProcessName();
      String oldProcessType = procFileInfo.getProcessType();
      // procID is the two IDs joined as text, not added; e.g. model ID 3 and process ID 12 give
      // "312".
      String procID = String.valueOf(procFileInfo.getModelID()) + String.valueOf(procFileInfo.getProcessID());
      String oldFilePath = procFileInfo.getProcessPath();
      String oldName = oldModelName + "|" + oldProcessName + "|" + oldProcessType;
      String newName = modelName + "|" + processName + "|" + processType;
      PDSProcessInteriorAccess pdspia = new PDSProcessInteriorAccess();
      ReplaceSubString replaceStr = new ReplaceSubString();
      // The stored file path gets the old model name substituted by the new one through
      // ReplaceSubString.
      String filePath = replaceStr.replace(oldFilePath, oldModelName, modelName);
      //Modified in process file records.
      pdspia.updateInfo("model_name", modelName, procID);
      pdspia.updateInfo("process_name", processName, procID);
      pdspia.updateInfo("process_type", processType, procID);
      pdspia.updateInfo("process_file_path", filePath, procID);
      //Modified in identification.
      (new IdentificationAuthentication()).updateProcess(oldName, newName);
      return true;
    } catch (PDSException e1) {
      res.setTheObject(new PDSErrorMessage(I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.54")));
      // log
      System.out.println("Error--" + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.55") +
              "at com." + "garridex.calnero.process.processdefinitionserver." +
              "PDSSaveProcess.updateProcessType()");
      return false;
    } catch (Exception e2) {
      res.setTheObject(new PDSErrorMessage("RMI" + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.28")));
      // log
      System.out.println("Error--RMI" + I18NTools.getString(
              "com.garridex.calnero.process.processdefinitionserver", "I18N.56") +
              "at com." + "garridex.calnero.process.processdefinitionserver." +
              "PDSSaveProcess.updateProcessType()");
      return false;
    }
  }
}
