/*
 * Records which applications one process uses. It resolves the process id from modelName and
 * processName, calls deleteConnection for that id, and then registers each id from the
 * applicationList parameter. A PDSException at any step answers with a localized error message
 * instead of success.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Vector;

public class PDSUsedApplication extends PDSBaseQueryProcessing{

   protected void queryProcessing(HttpRequest req,HttpResponse res){
       String modelName = getParamString("modelName");
       String processName = getParamString("processName");
       Vector list = null;

       list = (Vector)getParamObject("applicationList");
       try{
           PDSFileServiceDBManager fileSManager = new PDSFileServiceDBManager();

           String id = fileSManager.thePDSProcessExteriorAccess.getProcessID(modelName,processName);
           PDSAccessApplicationDB accApp = new PDSAccessApplicationDB();
           // The delete runs before any registration, so only the ids sent in this request are
           // registered afterwards; an empty list registers none.
           accApp.deleteConnection(id);
           for ( int i = 0; i < list.size(); i++) {
           // Each element is cast to Integer, so the list has to hold Integer values; 7 is
           // registered as "7".
           accApp.registerUsed(((Integer)list.get(i)).toString(),id);
           }

       }catch (PDSException ex){
           res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver",
                                                             "I18N.93")));
           System.out.println("Error--" + ex.getMessage());
           return;

       }
       res.setTheObject(new PDSSuccessMessage("success processing query USEDAPPLICATION"));
   }



}
