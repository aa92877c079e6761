/*
 * Describes one formally registered process definition from t_process_def_manage and starts new
 * process instances from it. A caller sets the model id and the process id, then calls init to
 * load the process name, description, file path, flag and model name. startModel then passes those
 * loaded values, together with the operator, to the remote monitor's createProcess. Without a
 * successful init first, startModel sends null strings and a zero flag.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

/**
 * calnero DOT API
 */
public class ModelBean {
    private int processId;
    private int modelId;
    private String modelName;
    private String processName;
    private String processDesc;
    private String path;
    private int modelFlag;
    /**
     * Taken from the singleton once per bean and used for both the database and the monitor
     * connections.
     */
    private RMIManager rmiManager=RMIManager.getInstance();


public void init() throws DBException{

    // Both ids must be positive; otherwise nothing is queried and the descriptive fields stay
    // null.
    if (modelId > 0 && processId > 0) {
      // Only rows with formal_flag 1 match, so a definition without that flag reads as not found
      // and leaves the fields unchanged.
      String sql=" select model_id,process_id,process_name,process_desc, process_file_path,process_mod_flag,model_name   from  t_process_def_manage where formal_flag=1 and model_id="+modelId+" and process_id="+processId;
      try {
           Object[][] result =DbTools.queryDb(rmiManager.getDbRmiConnection(),sql);
         if (result!=null&& result.length>0&&result[0].length>0) {
           // The ids in columns 0 and 1 are not copied back. processDesc is cast and may be null,
           // while the other text columns call toString and need non-null values.
           processName=result[0][2].toString();
           processDesc=(String)result[0][3];
           path=result[0][4].toString();
           modelFlag=Integer.parseInt(result[0][5].toString());
           modelName=result[0][6].toString();
         }
      }
      catch (DBException e) {
         throw e;
      }
    }
  }
    public void setModelId(int modelId){
     this.modelId=modelId;
 }
 public void setProcessId(int processId){
     this.processId=processId;
 }

  protected void setModelName(String modelName){
      this.modelName=modelName;
  }
protected void setProcessName(String processName){
    this.processName=processName;
}
protected void setProcessDesc(String processDesc){
   this.processDesc=processDesc;
}
protected void setPath(String path){
   this.path=path;
}
protected void setModelFlag(int modelFlag){
     this.modelFlag=modelFlag;
}

  public int getModelFlag(){
      return this.modelFlag;
   }
  public int getModelId(){
      return this.modelId;
  }
  public String getPath(){
      return this.path;
  }
 public String getProcessDesc(){
     return this.processDesc;
 }
 public int getProcessId(){
     return this.processId;
 }
 public String getModelName(){
      return this.modelName;
 }
 public String getProcessName(){
    return this.processName;
 }
 /**
  * Returns whatever array createProcess produces, unchanged.
  */
 public String[] startModel(String operator) throws OperateException, Exception{
  String[] formArray=null;
  try{
    ProcessMonitor pm=rmiManager.getPmRmiConnection();
    formArray=pm.createProcess(this.processId,this.path,this.processName,this.processDesc, this.modelFlag,operator);
    return formArray;
  }catch (OperateException ex){
    throw ex;
  }catch (Exception ex){
    throw ex;
  }
 }

}
