package com.garridex.calnero.form.gui.bean.support.database;

import com.garridex.calnero.form.data.DataManager;
import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GMModel;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.GlobalDataType;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.ModelGlobalData;
import com.garridex.calnero.process.processdefinitionclient.pdmodel.WorkflowProcessModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class for operating database.
 */

public class FormDataBean {

  private HashMap formGlobeDatas = new HashMap();
  private HashMap formTempDatas = new HashMap();
  DataManager data;

  public FormDataBean() {
    data = new DataManager();
  }


  /** Get all of form data's name and type
   *
   * @return String[][], String[i][0] is name;  String[i][1] is Type
   */
  public String[][] getFormData() {
    String processId = "";
    ArrayList list = new ArrayList();
    // Form data belongs to the first process of the current model; with no model or process the
    // result is an empty array.
    GMModel gmm = Globals.getModelManager().getCurModel();
    WorkflowProcessModel wfpm = null;
    if (gmm != null) {
      wfpm = (WorkflowProcessModel) gmm.getProcesses().get(0);
    }
    if (wfpm != null) {
      processId = String.valueOf(wfpm.getId());
    }
    if (!processId.equals("")) {
      list = data.getFormDataList(Integer.parseInt(processId), 0);
    }

    // Row j holds the data name in column 0 and its type name in column 1.
    String[][] formData = new String[list.size()][2];
    for (int j = 0; j < list.size(); j++) {
      formData[j][0] = ( (ModelGlobalData) list.get(j)).getName();
      // The type id of the global data is resolved to a type name against the current model.
      formData[j][1] = GlobalDataType.findDataTypeById(Globals.
          getModelManager().getCurModel(), data.getGlobalData(formData[j][0]).
          getDataTypeId()).getName();
    }
    return formData;
  }

  /**
   * Get Form Data value by DataName;
   *
   * @param dataName String
   * @return String
   */
  public String getFormDataValue(String dataName) {
    return data.getGlobalData(dataName).getInitValue();
  }

  /**
   * Update form data value
   *
   * @param dataName String
   * @param newValue String
   */
  public void updateFormDataValue(String dataName, String newValue) {
    ModelGlobalData formData = data.getGlobalData(dataName);
    // Only the init value of the object returned by DataManager changes; nothing is saved here.
    formData.setInitValue(newValue);
  }

  /**
   * Get Form Data value by DataName's Array;
   *
   * @param dataName String[]
   * @return String[]
   */
  public String[] getFormDataValue(String[] dataName) {
    // Values are returned in the same order as the names given.
    String[] formDataValue = new String[dataName.length];
    for (int i = 0; i < dataName.length; i++) {
      formDataValue[i] = data.getGlobalData(dataName[i]).getInitValue();
    }
    return formDataValue;
  }
}
