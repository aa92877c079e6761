package com.garridex.calnero.monitor.processmonitor.procstatusctrl;

import I18N.I18NTools;

import com.garridex.calnero.api.web.PropertyServiceBean;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ReadConfigException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

import java.rmi.RemoteException;

/**
 * this class is responsible for create ProcessInstance of certain processdefine.
 */
public class  StartProcessDefineBean {
    /**
     * error info for creating ProcessInstance.
     */
    private String errorMessage;

    /**
     * the modelName that being select by user.
     */
    private String modelName;

    /**
     * the processDefName that are selected by user.
     */
    private String processDefName;

    /**
     * user name.
     */
    private String operatorName;

    /**
     * the name of the processInstance being creat or start.
     */
    private String processInsName;

    /**
     * the description about the definition of the ProcessInstance being
     * created or to be Start.
     */
    private String processInsDesc;

    /**
     * createdMess is the default string when creat processInstance.
     */
    public String createdMess ;
    /**
     * the default string when Start the Process Instance .
     */
    public String startedMess ;
    /**
     * the ID of the processInstance.
     *
     */
    private int processInsID ;

    /**
     * the id of the ProcessDef which is using to creating ProcessInstance
     */
    private int processDefID ;

    /**
     * the path of the ProcessDef file.
     */
    private String processFileName;

    /**
     * the ModifiedFlag of the ProessDef which is using to creating
     * ProcessInstance.
     */
    private int modifiedFlag;

    /**
     * construct the method.
     */
    public StartProcessDefineBean() {
        errorMessage="";
    }


    /**
     * create a ProcessInstance of the selected processdefine.
     *
     * @return result a string array returned by the ProcessMonitor when
     * creating the processInstance, or null if it fails.
     */
    public String[] creatProcess() {
        String enactmentAPI = "";
        if (!getProcessDefInfo()) {
            return null;
        }
        try {
            ReadServletConfig config = new ReadServletConfig();
            enactmentAPI = new ReadServletConfig().getProperty("Monitor", "EnactmentAPI");
            ProcessMonitor pm;
            pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            if (pm == null) {
                errorMessage = "ProcessMonitor" +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.101");
                return null;
            }
            return pm.createProcess(processDefID,processFileName,processInsName,processInsDesc,modifiedFlag,operatorName);
        } catch (RemoteException e) {
            errorMessage = "Error:" + e;
            return null;
        } catch (ReadConfigException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.1") + e;
            return null;
        } catch (OperateException e) {
            errorMessage = "Error:" + e;
            return null;
        }
    }


    /**
     * start the ProcessInstance.
     */

    public void startProcess() {
        getProcessInsId();
        PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
        ReadServletConfig config = new ReadServletConfig();
        String enactmentAPI = "";
        try {
            enactmentAPI = new ReadServletConfig().getProperty("Wfclient", "EnactmentAPI");
            ProcessMonitor pm;
            pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            if (pm == null) {
                errorMessage = "ProcessMonitor" +I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.101") + "!";
                return;
            }
            pm.startProcess(processInsID,operatorName );
        } catch (RemoteException e) {
            errorMessage =I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.103") + "RemoteException" + e;
        } catch (OperateException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.103") + "OperateException" + e;
        } catch (Exception e) {
            errorMessage =I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.104") + e;
        }
    }

    /**
     * set modelName.
     *
     * @param newModelName This String is the name of model.
     */
    public void setModelName(String newModelName) {
        modelName = newModelName;
    }

    /**
     * get Model Name.
     *
     * @return modelName THe name of model.
     */

    public String getModelName() {
        return modelName;
    }


    /**
     * set Process Define name.
     *
     * @param newProcessDefName This String is the name of the processDefine.
     */
    public void setProcessDefName(String newProcessDefName) {
        processDefName = newProcessDefName;
    }

    /**
     * get the ProcessDefName.
     *
     * @return processDefName This String is the name of the Processdefine name.
     */
    public String getProcessDefName() {
        return processDefName;
    }

    /**
     * set processInsName .
     *
     * @param newProcessInsName This String is the name of the ProcessInstance.
     */
    public void setProcessInsName(String newProcessInsName) {
        try {
            processInsName = new String(newProcessInsName.getBytes(PropertyServiceBean.getStringCode()));
        }
        catch (Exception e) {
            errorMessage =I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.105") + e;
        }
    }

    /**
     * get processInsName.
     *
     * @return processInsName This String is the information about the instance
     * of the process.
     */
    public String getProcessInsName() {
        return processInsName;
    }

    /**
     * set the ProcessInsDesc.
     *
     * @param newProcessInsDesc This String is the Description about the
     *                          instance of the process.
     */
    public void setProcessInsDesc(String newProcessInsDesc) {
        if (newProcessInsDesc != null) {
            try {
                processInsDesc = new String(newProcessInsDesc.getBytes(PropertyServiceBean.getStringCode()));
            }
            catch (Exception e) {
                errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.105") + e;
            }
        } else {
            processInsDesc = "";
        }
    }


    /**
     * get ProcessInsDesc.
     *
     * @return processInsDesc This String is the description about ProcessInstance.
     */
    public String getProcessInsDesc() {
        return processInsDesc;
    }

    /**
     * set the name of user.
     *
     * @param newOperatorName This String is the name of user.
     */
    public void setOperatorName(String newOperatorName) {
        operatorName = newOperatorName;
    }

    /**
     * get the name of user.
     *
     * @return operatorName This String is the name of user.
     */

    public String getOperatorName() {
        return operatorName;
    }


    /**
     * set the ID of the Process instance.
     *
     * @param newProcessInsId This argment stores the ID of the Process instance
     */
    public void setProcessInsId(String newProcessInsId) {
        if (newProcessInsId != null) {
            processInsID = Integer.valueOf(newProcessInsId).intValue();
        } else {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.106") + "ID";
        }

    }


    /**
     * get ProcessInsID.
     *
     * @return processInsID This argment stores the ID of the Process instance.
     */
    public int getProcessInsId() {
        return processInsID;
    }


    /**
     * return the errorInfo.
     *
     * @return errorMessage This String is the errorMessage.
     */

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * get the information about the ProcessDef.
     *
     * @return whether the lookup succeeded.
     */
    private boolean getProcessDefInfo() {
        getModelName();
        getProcessDefName();
        getOperatorName();
        try {
            PDSProcessExteriorAccess proExAccess = new PDSProcessExteriorAccess();
            PDSProcessFileInfo proFileInfo = proExAccess.getProcessInfo(modelName, processDefName);
            processDefID = proFileInfo.getProcessID();
            processFileName = proFileInfo.getProcessPath();
            modifiedFlag = proFileInfo.getProcessModFlag();
            return true;
        } catch (PDSException e) {
            errorMessage = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.procstatusctrl","I18N.107") + e;
            return false;
        }
    }


}
