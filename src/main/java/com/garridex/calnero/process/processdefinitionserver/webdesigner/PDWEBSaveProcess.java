package com.garridex.calnero.process.processdefinitionserver.webdesigner;

import I18N.I18NTools;

import com.garridex.calnero.distribute.persistence.dbrmi.DBRMIProcessDefPersistencer;
import com.garridex.calnero.process.processdefinitionserver.HttpRequest;
import com.garridex.calnero.process.processdefinitionserver.HttpResponse;
import com.garridex.calnero.process.processdefinitionserver.PDSBaseQueryProcessing;
import com.garridex.calnero.process.processdefinitionserver.PDSErrorMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSList;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;
import com.garridex.calnero.process.processdefinitionserver.PDSSuccessMessage;
import com.garridex.calnero.process.processdefinitionserver.PDSTDManagement;

import java.io.ByteArrayInputStream;

/**
 * <p>Description: used to save a process from the web designer, the counterpart of
 * PDWEBGetProcess: the XPDL text "processInfo" replaces the file of the process "ProcID" and is
 * stored in the engine's process tables.</p>
 */
public class PDWEBSaveProcess extends PDSBaseQueryProcessing
{
  private static final String BUNDLE = "com.garridex.calnero.process.processdefinitionserver";

  protected void queryProcessing(HttpRequest request, HttpResponse response)
  {
    String procID = request.getParameter("ProcID");
    String processInfo = request.getParameter("processInfo");
    // Both parameters are required; nothing is written when either is missing.
    if (procID == null || processInfo == null)
    {
      response.setTheObject(new PDSErrorMessage(I18NTools.getString(BUNDLE, "I18N.4")));
      return;
    }
    try
    {
      PDSProcessFileInfo info = new PDSProcessExteriorAccess().getProcessInfoByID(procID);
      // An empty model name marks a ProcID with no known process.
      if (info.getModelName().length() == 0)
      {
        response.setTheObject(new PDSErrorMessage(I18NTools.getString(BUNDLE, "I18N.29")));
        return;
      }
      String path = new PDSList().getPath(info.getModelName(), info.getProcessName());
      // The file is written first, then the database. If the database step fails, the file already
      // holds the new text and an error message is returned.
      new PDSTDManagement().saveProcess(path, info.getModelName(), info.getProcessName(), processInfo);
      DBRMIProcessDefPersistencer pdPersistencer = new DBRMIProcessDefPersistencer();
      // The persister parses UTF-8 bytes, while saveProcess encodes the file with the bundle's
      // "I18N.language" charset.
      pdPersistencer.buildModelInfo(new ByteArrayInputStream(processInfo.getBytes("UTF-8")));
      pdPersistencer.saveProcessDef();
      response.setTheObject(new PDSSuccessMessage("success processing query PDWEBSaveProcess"));
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Any failure becomes an error message with the exception text instead of propagating.
      response.setTheObject(new PDSErrorMessage("PDWEBSaveProcess: " + e.getMessage()));
    }
  }
}
