/*
 * Records which forms one process uses. The process id is looked up from modelName and
 * processName, deleteFormConnection is called for it, and each form id from the formList parameter
 * is then registered. A PDSException at any step answers with a localized error message and logs
 * the exception text.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.Vector;

public class PDSUsedForm extends PDSBaseQueryProcessing {
  public PDSUsedForm() {
  }

  protected void queryProcessing(HttpRequest req, HttpResponse res){
    String modelName = getParamString("modelName");
    String processName = getParamString("processName");
    Vector list = null;

    list = (Vector) getParamObject("formList");
    try {
      PDSFileServiceDBManager fileSManager = new PDSFileServiceDBManager();

      String id = fileSManager.thePDSProcessExteriorAccess.getProcessID(modelName, processName);
      PDSAccessForm accForm = new PDSAccessForm();
      //先删除这个流程已有的表单关联
      accForm.deleteFormConnection(id);
      //然后再登记这次传过来的表单
      for (int i = 0; i < list.size(); i++) {
        // Elements are cast to Integer and passed as strings, so the list has to hold Integers; 12
        // is registered as "12".
        accForm.registerUsed(((Integer) list.get(i)).toString(), id);
      }
    } catch (PDSException ex) {
      res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.94")));
      System.out.println("Error--" + ex.getMessage());
      return;
    }
    res.setTheObject(new PDSSuccessMessage("success processing query USEDFORM"));
  }

}
