/*
 * Holds the fields posted for a process instance state change and applies the chosen action to
 * process_InsId through ProcessInsControl. changeState calls every getter first, but only action,
 * Performer and process_InsId affect its result.
 */
package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

public class change_processInsStateBean {
    private String ctrlId ;
    private String Performer = "";//操作员
    private String controlObj = "";
    private ProcessInsControl processInsControl = new ProcessInsControl();
    private String action = "";//判断进行何种操作
    private String tableName = "";//显示信息数据库中的表名
    private String modelName = "";
    private String process_DefName = "";
    private String process_InsId = "";//需要操作的过程的Id

    public change_processInsStateBean(){
    }
    public void setCtrlId(String newCtrlId)
    {
        ctrlId = newCtrlId;
    }
    /**
     * Always replaces ctrlId with "111" before returning it, so a value stored by setCtrlId is
     * never returned.
     */
    public String getCtrlId()
    {
    ctrlId = "111";
    return ctrlId;
    }
    public void setControlObj(String newControlObj)
    {
        controlObj = newControlObj;
    }
    public String getControlObj()
    {
        return controlObj;
    }

public void setAction(String newAction){
    action = newAction;
    }
    /**
     * Converts action the same way as change_activityInsStateBean: its bytes in the
     * PropertyServiceBean.getStringCode charset are decoded with the platform default and stored
     * back. An exception is printed and leaves action unchanged.
     */
    public String getAction(){
            try{

                action = new String(action.getBytes(com.garridex.calnero.api.web.PropertyServiceBean.getStringCode()));
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        return action;
    }
    public void setPerformer(String newPerformer){
    Performer = newPerformer;
    }
    public String getPerformer(){
    return Performer ;
    }
    public void setTableName(String newTableName){
    tableName = newTableName;
    }
    public String getTableName(){
    return tableName;
    }
    public void setModelName(String newModelName){
    modelName = newModelName;
    }
    public String getModelName(){
    return modelName;
    }
    public void setProcess_DefName(String newProcess_DefName){
    process_DefName = newProcess_DefName;
    }
    public String getProcess_DefName(){
    return process_DefName;
    }
    public void setProcess_InsId(String newProcess_InsId){
    process_InsId = newProcess_InsId;
    }
    public String getProcess_InsId(){
    return process_InsId;
    }
    public String changeState(){
    String changeResult = "";
    // Because getCtrlId is called here, ctrlId is "111" after every changeState.
    getCtrlId();
getControlObj();

getAction();
getPerformer();

getTableName();
getModelName();

getProcess_InsId();

    // action is compared with the labels I18N.20, I18N.21 and I18N.22, which are the submit
    // buttons rendered by activity_InsStateCtrlBean.outTurnPage; unmatched text returns "".
    // process_InsId must parse as an int, so its empty default throws NumberFormatException once
    // an action matches.
    if (action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.20")))
    changeResult = processInsControl.Hungup(Integer.valueOf(process_InsId),Performer);
    else if(action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.21")))
    changeResult = processInsControl.Resume(Integer.valueOf(process_InsId),Performer);
    else if(action.equals(I18N.I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.22")))
    changeResult = processInsControl.Terminate(Integer.valueOf(process_InsId),Performer);

    return changeResult;
    }
    public static void main(String Args[])
    {
    // action is left empty, so changeState matches nothing and prints an empty string without
    // calling ProcessInsControl.
    change_processInsStateBean test = new change_processInsStateBean();
    test.process_InsId = "42";
    test.Performer = "dds";
System.out.println(test.changeState());
    }

}
