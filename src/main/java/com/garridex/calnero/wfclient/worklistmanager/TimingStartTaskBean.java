/*
 * Manages the timed auto-start settings of a process definition, serving a page that lists, adds,
 * updates and deletes them through a ProcessMonitor reached by the "EnactmentAPI" entry of the
 * "Wfclient" configuration section. Before sending, add and update look up the definition's
 * modification flag and process file path from the process definition server, keyed by the model
 * and definition names held on the bean. The IDs and operator also come from the bean's fields, so
 * the setters must run before a write. A failed query prints an error and returns null, while a
 * failed write prints an error and throws an unchecked RuntimeException.
 */
package com.garridex.calnero.wfclient.worklistmanager;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.systemconfig.ReadServletConfig;
import com.garridex.calnero.process.processdefinitionserver.PDSException;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessExteriorAccess;
import com.garridex.calnero.process.processdefinitionserver.PDSProcessFileInfo;

/**
 * <p>Description: 封装定时启动列表内容的类</p>
 */

public class TimingStartTaskBean {
    /**
     * The fields modelID, modelName, processDefID, processDefName and operator are set through the
     * setters. The add and update calls read them, not the matching arguments.
     */
    private String taskName;//任务名称
    /**
     * Read only by add and update; the query uses its own modelID argument instead.
     */
    private int modelID;
    private String modelName;
    private int processDefID; //实例所属定义ID
    private String processDefName; //实例所属定义名称
    /**
     * Set from the argument at the start of add and update, so after a failed call it still holds
     * the attempted name; it has no setter.
     */
    private String processInsName;
    /**
     * Sent as the operator of every add and update; it stays null until setOperator is called.
     */
    private String operator;
    /**
     * Only stored and returned by its accessors; no method here fills it.
     */
    private String[] timingTaskTableHead;
    /**
     * Replaced by each successful query; when the monitor call throws, the assignment is skipped
     * and the earlier result stays in place.
     */
    private Object[][] timingTaskData;

    /**
     *查询定义实例的所有定时设置
     *返回二维的对象数组timingTaskData[][]，供页面显示时使用。
     *出错时返回NULL
     */

    public Object[][] queryTimingTask(int modelID, int processDefID) {
        String enactmentAPI = "";
        try {

            ReadServletConfig reconfig = new ReadServletConfig();
            ReadServletConfig config = new ReadServletConfig();
            // The endpoint is read again on every call and no monitor is cached, so a config
            // change takes effect on the next operation.
            enactmentAPI = config.getProperty("Wfclient", "EnactmentAPI");
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            // Argument order is definition ID first, then model ID. This is the reverse of this
            // method's own parameters.
            this.timingTaskData = pm.getAutoStartProcessTime(processDefID, modelID);
            return this.timingTaskData;
        } catch (OperateException ex) {
            // This branch prints a localized message built from bundle keys, then the generic
            // error line. Both catch branches return null, so a caller cannot tell a monitor error
            // from any other failure.
            System.out.println(
                    I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.0") +
                            ":  " + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.2") +
                            "ID" + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.3") +
                            "ID" + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.4") +
                            I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.5") + "!!!");
            // The location text names a different package prefix from this class's own; it is only
            // printed, never parsed.
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.queryTimingTask().");
            return null;
        } catch (Exception ex) {
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.queryTimingTask().");
            return null;
        }
    }

    /**
     *更新指定定时
     */

    public void updateTimingTask(String taskName, int processDefId,
                                 int modelId, String processInsName,
                                 String processInsDescription, String startTime,
                                 int timeType, String time) {
        String enactmentAPI = "";
        // Both lookups run before the try block and use the modelName and processDefName fields.
        // If a lookup fails it throws, and nothing is sent.
        int modifiedFlag = getModifiedFlag(this.modelName, this.processDefName);
        String processFileName = getProcessFileName(this.modelName,
                this.processDefName);
        // Stored before the try, so getProcessInsName returns this name even if the update later
        // fails.
        this.processInsName = processInsName;
        try {

            ReadServletConfig reconfig = new ReadServletConfig();
            ReadServletConfig config = new ReadServletConfig();
            // Same configuration lookup as in the query; each write opens its own monitor
            // connection.
            enactmentAPI = config.getProperty("Wfclient", "EnactmentAPI");
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            // The definition ID, model ID and operator sent come from the bean's fields.
            // setProcessDefID, setModelID and setOperator must therefore be called first.
            pm.updateAutoStartProcessTime(taskName, this.processDefID, this.
                    modelID,
                    processFileName, this.processInsName, modifiedFlag,
                    processInsDescription, this.operator, startTime, timeType,
                    time);

        } catch (OperateException ex) {
            System.out.println(
                    I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.0") +
                            ":  " + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.6") +
                            "!!!");
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.updateTimingTask().");
            // The monitor error goes up unchecked with the original exception as its cause, so the
            // page sees the failure after it is logged.
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.updateTimingTask().");
            // Any other failure, including a null or bad endpoint value, is wrapped the same way.
            throw new RuntimeException(ex);
        }
    }

    /**
     *增加一条定时内容
     */

    public void addTimingTask(String taskName, int processDefId, int modelId,
                              String processInsName,
                              String processInsDescription, String startTime,
                              int timeType, String time) {
        // Same preconditions as updateTimingTask: the model and definition names must already be
        // set.
        int modifiedFlag = getModifiedFlag(this.modelName, this.processDefName);
        // A RuntimeException from either lookup escapes before the try, so the add-specific error
        // line is not printed for it.
        String processFileName = getProcessFileName(this.modelName,
                this.processDefName);
        this.processInsName = processInsName;
        // Unlike the other methods, the config objects here are split between the outer scope and
        // the try.
        ReadServletConfig reconfig = new ReadServletConfig();
        String enactmentAPI = "";
        try {
            ReadServletConfig config = new ReadServletConfig();
            enactmentAPI = config.getProperty("Wfclient", "EnactmentAPI");
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            // Argument layout matches updateAutoStartProcessTime. Only the monitor method differs,
            // so keep both calls in step when the signature changes.
            pm.setAutoStartProcessTime(taskName, this.processDefID, this.modelID,
                                  processFileName, this.processInsName,
                                  modifiedFlag,
                                  processInsDescription, this.operator,
                                  startTime, timeType, time);
        } catch (OperateException ex) {
            System.out.println(
                    I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.0") +
                            ":  " + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.7") +
                            "!!!");
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.addTimingTask().");
            // Callers get an unchecked exception after the localized message; no partial state is
            // rolled back, and processInsName keeps the new value.
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.addTimingTask().");
            throw new RuntimeException(ex);
        }
    }

    /**
     *删除一条定时设置
     */

    public void delTimingTask(String taskName) {
        ReadServletConfig reconfig = new ReadServletConfig();
        String enactmentAPI = "";
        try {

            ReadServletConfig config = new ReadServletConfig();
            enactmentAPI = config.getProperty("Wfclient", "EnactmentAPI");
            ProcessMonitor pm = MonitorConnection.getProcessMonitor(enactmentAPI);
            // Deletion is keyed only by task name, so no bean field needs to be set first.
            pm.delAutoStartProcessTime(taskName);
        } catch (OperateException ex) {
            System.out.println(
                    I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.0") +
                            ":  " + I18NTools.getString("com.garridex.calnero.wfclient.worklistmanager", "I18N.8") +
                            "!!!");
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.delTimingTask().");
            // Rethrown like add and update, unlike the query, which swallows errors and returns
            // null.
            throw new RuntimeException(ex);
        } catch (Exception ex) {
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.delTimingTask().");
            throw new RuntimeException(ex);
        }
    }

    /**
     *根据流程模型名称和流程定义名称，获取相应的流程定义的更新标志。
     */

    private int getModifiedFlag(String modelName, String processDefName) {
        // Each call builds a new access object and fetches the full file info, so every add or
        // update does two separate lookups for the same model and definition.
        try {
            PDSProcessExteriorAccess pea = new PDSProcessExteriorAccess();
            PDSProcessFileInfo pfi = pea.getProcessInfo(modelName,
                                                        processDefName);
            // The int flag is passed unchanged as the modifiedFlag argument of the monitor call.
            return pfi.getProcessModFlag();
        } catch (PDSException ex) {
            System.out.println("ERROR --- " + ex.getMessage() +
                               " at com.synchfobit.calnero." +
                               "wfclient.worklistmanager.TimingStartTaskBean.getModified().");
            // The error is printed and then wrapped; callers receive it before any monitor call is
            // made.
            throw new RuntimeException(ex);
        }
    }

    /**
     *根据流程模型名称和流程定义名称，获取相应的流程定义的文件路径。
     */

    private String getProcessFileName(String modelName, String processDefName) {
        try {
            // Same lookup as getModifiedFlag; only the returned field differs.
            PDSProcessExteriorAccess pea = new PDSProcessExteriorAccess();
            PDSProcessFileInfo pfi = pea.getProcessInfo(modelName,
                                                        processDefName);
            // This path is sent as processFileName with the schedule.
            return pfi.getProcessPath();
        } catch (PDSException ex) {
            System.out.println("ERROR --- " + ex + " at com.synchfobit.calnero." +
                    "wfclient.worklistmanager.TimingStartTaskBean.getProcessFileName().");
            // A failure here aborts the add or update before the monitor is contacted.
            throw new RuntimeException(ex);
        }
    }

    public String[] getTimingTaskTableHead() {
        // Returns the stored array itself, so changes made by the caller show up in the bean.
        return this.timingTaskTableHead;
    }

    public void setTimingTaskTableHead(String[] timingTaskTableHead) {
        this.timingTaskTableHead = timingTaskTableHead;
    }

    public void setProcessDefName(String in) {
        // Used with the model name as the key for both definition-server lookups, so it must be
        // set before add or update.
        this.processDefName = in;
    }

    public String getProcessDefName() {
        return this.processDefName;
    }

    public String getModelName() {
        return this.modelName;
    }

    public void setModelName(String in) {
        // The other half of the lookup key; a wrong pairing makes the definition server raise an
        // error, which surfaces as a RuntimeException.
        this.modelName = in;
    }

    public void setProcessDefID(int in) {
        // This value, not the processDefId argument, is the definition ID sent by add and update.
        this.processDefID = in;
    }

    public int getProcessDefID() {
        return this.processDefID;
    }

    public void setModelID(int in) {
        // This value, not the modelId argument, is the model ID sent by add and update.
        this.modelID = in;
    }

    public int getModelID() {
        return this.modelID;
    }

    public String getProcessInsName() {
        // Holds the name passed to the last add or update call, or null before either has run.
        return this.processInsName;
    }

    public String getTaskName() {
        return this.taskName;
    }

    public void setOperator(String in) {
        // There is no getter; the value is only read when add or update builds its monitor call.
        this.operator = in;
    }
}
