/*
 * Stores a process-file record supplied by the client: it takes the processFileInfo parameter
 * object, inserts it through the file-service manager's interior access, and answers with a
 * success message, or with error I18N.91 when the insert throws PDSException.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;

/**
 * Handles SAVEPROCESSFILEINFO query.
 */
public class PDSSaveProcessFileInfo extends PDSBaseQueryProcessing {
  /**
   * Do SAVEPROCESSFILEINFO query processing.
   */
  protected void queryProcessing(HttpRequest req, HttpResponse res) {
    PDSProcessFileInfo proFileInfo = new PDSProcessFileInfo();
    // The freshly created instance above is replaced here by the request's parameter object.
    proFileInfo = (PDSProcessFileInfo) getParamObject("processFileInfo");
    PDSFileServiceDBManager manager = new PDSFileServiceDBManager();
    try {
      manager.thePDSProcessInteriorAccess.insert(proFileInfo);
    } catch (PDSException e) {
      res.setTheObject(new PDSErrorMessage(
              I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.91")));
      // log
      System.out.println(new Date().toString() + " From:" + "Error--" +
              e.getMessage());
      return;
    }
    res.setTheObject(new PDSSuccessMessage("success processing query SAVEPROCESSFILEINFO"));
  }
}
