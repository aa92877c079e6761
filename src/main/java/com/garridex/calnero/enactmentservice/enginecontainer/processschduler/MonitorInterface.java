/*
 * Declares the operations a monitor exposes over the enactment engine. Going by the signatures,
 * these are lookups of definitions and instances, creation and start of process instances,
 * suspend, resume, terminate and complete calls on processes, activities and work items, reads and
 * writes of relevant data, archiving, and list queries that return Object tables. Some state
 * changes report through a ReturnMessage result, while others return void and signal failure only
 * through their declared exceptions. Any call order or shared state belongs to the implementing
 * class, not to this declaration.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.TransitionIns;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import java.util.List;

public interface MonitorInterface {
    /**
     * Returns a raw List, so the element type is not fixed by this signature and callers must
     * cast.
     */
    public List getEngineList()  throws OperateException ;
    public List getProcessInsListByName(String engineName,String processName) throws OperateException ;
    public ProcessIns getProcessIns(int processInsId) throws OperateException ;
    public ProcessDef getProcessDef(int processDefId) throws OperateException ;
    /**
     * Definitions are addressed by id plus version here, in getActivityDef and in
     * getTransitionDef. The one-argument overload leaves the version choice to the implementation.
     */
    public ProcessDef getProcessDef(int processDefId,int version)  throws OperateException ;
    public List getProcessDefList()  throws OperateException ;
    public ActivityDef getActivityDef(int processDefId, int version, int activityDefId) throws OperateException ;
    /**
     * Activity, token box and transition instances are each looked up within a process instance,
     * so callers need both the process instance id and the inner id.
     */
    public ActivityIns getActivityIns(int processInsId, int activityInsId)  throws OperateException ;
    public TokenBoxIns getTokenBoxIns(int processInsId,int tokenBoxId)  throws OperateException ;
    public TransitionIns getTransitionIns(int processInsId, int transInsId) throws OperateException ;
    public TransitionDef getTransitionDef(int processDefId, int version, int transDefId) throws OperateException ;
    /**
     * Returns a String array rather than a typed id, and its layout is set by the implementation.
     * Unlike the lookups, it can also throw PropertyException.
     */
    public String[] createProcess(int processDefId, String name, String password, String activityDefName,
                                  int priority, String defautOwnerId)  throws OperateException ,PropertyException;
    /**
     * Takes exactly the same parameters as createProcess. The overloads below add a trailing
     * invokeName to both methods.
     */
    public String[] dplanProcessCreate(int processDefId, String name, String password, String activityDefName,
                                int priority, String defautOwnerId)  throws OperateException ,PropertyException;
    /**
     * The simulation variant takes a process file name and a simulation case id, and has no
     * password or priority parameters.
     */
    public String[] createSimulationProcess(int processDefId, String processFileName, String processInsName, String description,
                                             int modifiedFlag, String operator, int simulationCaseId)  throws OperateException ,PropertyException;
    public int createProcessDef(int processDefId,String creatorId,int simulateId) throws OperateException, PropertyException;
    /**
     * Process data is passed as a two-dimensional Object array, the same type used by
     * completeWorkItem, setRelevantData and autoStartProcess.
     */
    public void completeInstantiate(int processInsId,Object[][] data)  throws OperateException ;
    public void startProcess(int processInsId,String userId) throws OperateException ,PropertyException;
    public String[] createProcess4Invoke(int processDefId, String name, String password, String activityDefName,
                                  int priority, String defautOwnerId,String invokeName)  throws OperateException ,PropertyException;
    public String[] dplanProcessCreate(int processDefId, String name, String password, String activityDefName,
                                int priority, String defautOwnerId,String invokeName)  throws OperateException ,PropertyException;
    public void startProcess4Invoke(int processInsId,String userId,String invokeName) throws OperateException ,PropertyException;
    /**
     * The suspend, resume and terminate calls for processes, activities and work items all return
     * ReturnMessage.
     */
    public ReturnMessage suspendProcess(int processInsId,String userId) throws OperateException ;
    public ReturnMessage resumeProcess(int processInsId,String userId) throws OperateException ;
    public ReturnMessage terminateProcess(int processInsId,String userId) throws OperateException ;
    /**
     * Along with pickWorkItem, unPickWorkItem, completeActivity and completeVirtualGroup, this
     * method also declares ScriptException.
     */
    public void completeProcess(int instanceId, String userId) throws OperateException ,ScriptException;
    /**
     * Activity state calls take only activityInsId, whereas getActivityIns also needs
     * processInsId.
     */
    public ReturnMessage suspendActivity(int activityInsId, String userId) throws OperateException ;
    public ReturnMessage resumeActivity(int activityInsId, String userId) throws OperateException ;
    public ReturnMessage terminateActivity(int activityInsId, String userId) throws OperateException ;
    public void pickWorkItem(int workitemId, String userId) throws OperateException, ScriptException ;
    public void unPickWorkItem(int workitemId,String userId) throws OperateException,ScriptException ;
    public ReturnMessage startWorkItem(int workitemId,String userId) throws OperateException ;
    /**
     * Unlike startWorkItem, this call takes no user id and returns void.
     */
    public void startAutoWorkItem(int workitemId) throws OperateException ;
    public ReturnMessage suspendWorkItem(int workitemId, String userId) throws OperateException ;
    public ReturnMessage resumeWorkItem(int workitemId, String userId) throws OperateException ;
    public ReturnMessage terminateWorkItem(int workitemId,String userId) throws OperateException ;
    public ReturnMessage completeWorkItem(int workitemId,Object[][] data)throws OperateException ;
    /**
     * Identical to the overload above apart from the extra int verifyFlag.
     */
    public ReturnMessage completeWorkItem(int workitemId,Object[][] data,int verifyFlag)throws OperateException ;
    public void ignoreWorkItem(int workitemId, String userId) throws OperateException ;
    /**
     * An int level parameter also appears in retakeActivity, previousActivity, startActivity and
     * archiveProcess.
     */
    public void redoWorkItem(int workitemId,int level,String userId) throws OperateException ;
    public void deleteWorkItem(int workitemId) throws OperateException ;
    public void reassignWorkItem(int workitemId,String userId,String participantId) throws OperateException ;
    /**
     * Activities are passed as a two-dimensional String array, keyed to a token box id rather than
     * a process instance.
     */
    public void chooseNextActivity(int tokenBoxId,String userId,String[][] activitys) throws OperateException ;
    public void retakeActivity(int processInsId,int level) throws OperateException ,ScriptException,PropertyException;
    public void previousActivity(int processInsId,int level,int defaultUser) throws OperateException ,ScriptException,PropertyException;
    /**
     * The third int is a process instance id here, but a token box id in setNoConditionTransition.
     * Both calls share the same parameter types, so swapping them still compiles.
     */
    public void setConditionTransition(int transitionId,int result,int processInsId) throws OperateException ;
    public void setNoConditionTransition(int transitionId,int result,int tokenbookId) throws OperateException ;
    public List getNextActivityList(int processInsId,int tokenBoxId)  throws OperateException ;
    public void autoStartProcess(int processDefId, String name, String password, String activityDefName,
                                  int priority, Object[][] data)  throws OperateException ,PropertyException ;
    public void completeActivity(int activityInsId,String userName) throws OperateException, ScriptException;
    /**
     * Takes the user as an int id plus a name, while most other calls take a String userId. The
     * overload below adds an extData table.
     */
    public ReturnMessage startActivity(int level,int activityInsId,int userId,String userName) throws OperateException ,
            ScriptException,PropertyException ;
    public ReturnMessage startActivity(int level,int activityInsId,int userId,String userName,Object[][] extData) throws OperateException ,
            ScriptException,PropertyException ;
    /**
     * Returns one RelevantData looked up by name. The overload below returns all of the instance's
     * data as an Object table.
     */
    public RelevantData getRelevantData(int processInsId,String name) throws OperateException ;
    public Object[][] getRelevantData(int processInsId)  throws OperateException;
    public String getRelevantDataValue(int processInsId,int dataDefId)  throws OperateException;
    public void setRelevantData(int processInsId,Object[][] data) throws OperateException;
    /**
     * Sets a single value either by name or by dataDefId, always passing the value as a String.
     */
    public void setRelevantData(int processInsId,String name,String value)throws OperateException;
    public void setRelevantData(int processInsId,int dataDefId,String value)throws OperateException;
    public void archiveProcess(int level,int type) throws OperateException;
    /**
     * The only archive call with a time parameter, given as a count of seconds.
     */
    public void archiveAllProcess(int startSeconds) throws OperateException;
    public void archiveAllHProcess() throws OperateException;
    public int[] getNextActivityParticipantId(int tokenboxId,int activityDefId) throws OperateException;
    /**
     * The list queries return Object tables, and every filter is passed as a String, including the
     * ids in getVirtualGroupInsList.
     */
    public Object[][] getWorkItemList(String userId,String processName,String activityName)  throws OperateException;
    public Object[][] getHWorkItemList(String userId,String processName,String activityName)  throws OperateException;
    public Object[][] getProcessInsList(String userId,String processName,String processCode) throws OperateException ;
    public Object[][] getActivityInsList(String userId,String processCode,String otherCode) throws OperateException ;
    public Object[][] getVirtualGroupInsList(String workItemId,String userId,String isComplete) throws OperateException ;
    public void completeVirtualGroup(int instanceId, int activityInsId, String userId)  throws OperateException ,ScriptException;
    public void signForWorkitem(int workitemId) throws OperateException;
    /**
     * Takes an array of user ids, so one call can address several users.
     */
    public void copyWorkitem(int workItemDefId, int[] userId,int sendType) throws OperateException ;
}
