/*
 * Registers the persons that one process uses. It looks up the process id from modelName and
 * processName and passes the whole personList parameter to registerPersonUsed. A PDSException
 * gives a localized error reply and a time-stamped console line instead of the success message.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Date;
import java.util.Vector;

public class PDSUsedPerson extends PDSBaseQueryProcessing{
   protected void queryProcessing(HttpRequest req , HttpResponse res){
       String modelName = getParamString("modelName");
       String processName = getParamString("processName");
       Vector list = null;

       list = (Vector) getParamObject("personList");
       try {
           PDSFileServiceDBManager fileSManager = new PDSFileServiceDBManager();
           String id = fileSManager.thePDSProcessExteriorAccess.getProcessID(modelName, processName);
           //注册权限
           PDSAccessOrganizationDB accOrg = new PDSAccessOrganizationDB();
           // The list is handed over as a single object, so the checks on its elements happen
           // inside registerPersonUsed.
           accOrg.registerPersonUsed(list,id);
       } catch (PDSException ex) {
           res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.96")));
           System.out.println(new Date().toString()+" From:"+"\n"+"Error--"+ex.getMessage());
           return;
       }
       res.setTheObject(new PDSSuccessMessage("success processing query USEDPERSON"));
   }
}
