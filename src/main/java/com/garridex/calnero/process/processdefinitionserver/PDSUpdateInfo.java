/*
 * Handles an update-info query: the client's infoName is mapped through a static name table to a
 * stored field name, and updateInfo then writes the new value for the process whose key is modelID
 * joined to processID.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.util.HashMap;

public class PDSUpdateInfo extends PDSBaseQueryProcessing{

  /**
   * Shared by all instances and refilled by each constructor call; putting the same pair again
   * leaves it unchanged.
   */
  private static HashMap hm = new HashMap();
    /**
     * 设置hashMap
     */
    public PDSUpdateInfo() {
        setHashmap();
    }

  protected void queryProcessing(HttpRequest req , HttpResponse res){
      String modelID = getParamString("modelID");
      String processID = getParamString("processID");
      String infoName = getParamString("infoName");
      String newValue = getParamString("newValue");

      try {
          PDSProcessInteriorAccess piAccess = new PDSProcessInteriorAccess();
          // An infoName missing from hm passes null as the field name. The key is plain
          // concatenation: "M1" and "P2" give "M1P2".
          piAccess.updateInfo((String)hm.get(infoName),newValue,modelID+processID);
      } catch (PDSException ex) {
        // On a PDSException the reply is an error message plus a console line, and the success
        // reply is skipped.
        res.setTheObject(new PDSErrorMessage(I18NTools.getString("com.garridex.calnero.process.processdefinitionserver","I18N.46")));
        System.out.println("Error--" + I18NTools.getString("com.garridex.calnero.process.processdefinitionserver", "I18N.47") + "at com." +
                           "garridex.calnero." + "process.processdefinitionserver.PDSRenameModel.queryProcessing()");
        return;
      }
      res.setTheObject(new PDSSuccessMessage("success processing query UPDATEINFO"));
      return;
  }

    /**
     * 设置hashMap
     */
    private static void setHashmap() {
        hm.put("ProcessType","process_type");
  }

}
