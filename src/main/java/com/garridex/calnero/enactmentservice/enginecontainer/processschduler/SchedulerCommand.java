/*
 * Declares the commands a workflow scheduler accepts. They cover process definitions and process
 * instances, activity instances and work items, plus relevant-data updates, archiving and
 * participant queries. Every identifier is a plain int, so the compiler cannot tell a process
 * instance id from an activity instance id or a work item id, and callers must pass the kind each
 * parameter names. Every method declares OperateException, and the creation methods add
 * PropertyException. The interface itself fixes no order of calls, so sequencing is up to the
 * implementing class.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import java.util.HashMap;
import java.util.List;

public  interface SchedulerCommand {

    //创建process
    public String[] createProcess(int processDefId, String processName,
    		String starter, String ownerId,int mid,String URl)throws OperateException, PropertyException;

    
    /**
     * Takes the same arguments as createProcess plus a trailing int flag whose values are left to
     * the implementation. Like createProcess, it returns a String array whose layout this
     * signature does not define.
     */
    public String[] createSimulationProcess(int processDefId, String processName,
    		String starter, String ownerId,int mid,String URl,int flag)throws OperateException, PropertyException;
    
    /**
     * Returns a single int, unlike the instance-creation methods, which return String arrays. Its
     * inputs are the mId, the definition name and the version number.
     */
    public int createProcessDef(int mId, String processDefName,
            int processDefVersion)
    throws OperateException, PropertyException;

    // InstantiateProcess
    public void completeInstantiate(int processInsId,Object[][] relevantData)
    throws OperateException;

    // StartProcess
    public void startProcess(int processInsId, String operator)
    throws OperateException;

    //创建process并跳过instantiate步骤
    public String[] createProcess4Invoke(int processDefId, String processName,
            String starter, String ownerId, int i, String paraName,String invokeParam)
    		throws OperateException, PropertyException;
    
    //创建动态生成流程
    public String[] dplanProcessCreate(int processDefId, String processName,
            String starter, String ownerId,int mid,String URl,String simulationId)
    		throws OperateException, PropertyException;
    
    //开始process并跳过instantiate步骤
    public void startProcess4Invoke(int processInsId, String paraName,String invokeData)throws OperateException;

    //完成process并跳过instantiate步骤
    public String completeProcess4Invoke(int processInsId, String paraNameout,String invokeData)throws OperateException, ScriptException;

    // Suspend Process
    public ReturnMessage suspendProcess(int processInsId, String operator)
    throws OperateException;

    // Resume Process
    public ReturnMessage resumeProcess(int processInsId, String operator)
    throws OperateException;

    // Terminate Process
    public ReturnMessage terminateProcess(int processInsId, String operator)
    throws OperateException;

    // Suspend Activity
    public ReturnMessage suspendActivity(int activityInsId, String operator)
    throws OperateException;

    // Resume Activity
    public ReturnMessage resumeActivity(int activityInsId, String operator)
    throws OperateException;

    // Terminate Activity
    public ReturnMessage terminateActivity(int activityInsId, String operator)
    throws OperateException;

    //拾货办件功能
    public void pickWorkItem(int workItemInsId, String operator) throws OperateException, ScriptException;
    //退货办件功能
    public void unPickWorkItem(int workItemInsId, String operator) throws OperateException, ScriptException;
    // Start Workitem
    public ReturnMessage startWorkItem(int workItemInsId, String operator)
    throws OperateException;
    
    //自动办件
    public void startAutoWorkItem(int workItemInsId)
    throws OperateException;

    // Suspend Workitem
    public ReturnMessage suspendWorkItem(int workItemInsId, String operator)
    throws OperateException;

    // Resume Workitem
    public ReturnMessage resumeWorkItem(int workItemInsId, String operator)
    throws OperateException;

    // Terminate Workitem
    public ReturnMessage terminateWorkItem(int workItemInsId, String operator)
    throws OperateException;

    // Complete Workitem
    public ReturnMessage completeWorkItem(int workItemInsId,
    		Object[][] relevantData)
    throws OperateException;
    /**
     * Overload of completeWorkItem with an extra int flag. Java binds it only when the third
     * argument is supplied, so the two-argument form stays callable unchanged.
     */
    public ReturnMessage completeWorkItem(int workItemInsId,
    		Object[][] relevantData,int flag)
    throws OperateException;
  

    //  Ignore Workitem in Activity
    public void ignoreWorkItem(int workItemInsId, String operator)
    throws OperateException;

    //  Redo Workitem in Activity
    public void redoWorkItem(int workItemInsId, int checkActivityDefId,String operator)
    throws OperateException;

    //  Reassign Workitem
    public void reassignWorkItem(int workItemInsId, String fromOperator,
            String toOperator)
    throws OperateException;

    //  Delete Workitem
    public void deleteWorkItem(int workItemInsId)
    throws OperateException;


    /**
     * The chosen successors arrive as a two-dimensional String array rather than a single int id.
     * The row and column layout must therefore match whatever the implementation reads from it.
     */
    public void chooseNextActivity(int workItemInsId, String operator,
            String[][] nextActivityIds)
    throws OperateException;

    //对于活动重做操作
    public void retakeActivity(int activityInsId, int mid)
    throws OperateException, ScriptException, PropertyException;
    
    //对于活动撤销操作
    public void previousActivity(int activityInsId, int mid, int isEffect)
    throws OperateException, ScriptException, PropertyException;

    // restart User Defined Condition Transition
    public void setConditionTransition(int activityInsId, int transitionDefId,
            int condition)
    throws OperateException;

    // restart Model No Condition Transition
    public void setNoConditionTransition(int activityInsId,
            int transitionDefId, int successor_id)
    throws OperateException;
    
    /**
     * Returns a raw List, so the element type is unchecked and callers must cast each element to
     * what the implementation stores.
     */
    public java.util.List getNextActivityList(int processInsId,int activityInsId)
    throws OperateException;

    //自动启动流程
    public void autoStartProcess(int processDefId, String pdefName, String userId, String userName, int MID, Object[][] relevantData)
		throws  OperateException,PropertyException ;

    //创建动态生成的流程
    public void dynProcessCreate(int activityInsId, 
            String operator, String ownerId,int processDefId,int mid,HashMap relevantData)
            throws OperateException;   
    
    //创建子流程
    public void subProcessCreate(int activityInsId, 
            String operator, String ownerId,int processDefId,int mid,HashMap relevantData)
            throws OperateException;

     //创建动态生成的流程
    public String[] dplanProcessCreate(int processDefId, String processName,
            String starter, String ownerId,int mid,String URl)
    		throws OperateException, PropertyException;

    // complete process
    public void completeProcess(int processInsId, String userId)
    throws OperateException, ScriptException;

    // complete activity
    public void completeActivity(int activityInsId, String userId)
    throws OperateException, ScriptException;

    /**
     * The two startActivity overloads both begin with three ints, but the ints mean different
     * things. Here the first is choosedActId and the third is activityInsId; in the five-argument
     * form the first is activityInsId and the third is mId. Only the trailing Object[][] tells the
     * compiler which overload to bind, so arguments must follow the chosen form's order.
     */
    public ReturnMessage startActivity(
        int choosedActId,
        int processInsId,
        int activityInsId,
        String userId)
        throws OperateException, ScriptException, PropertyException;
    //外部更新相关数据接口,并提交流程
    public ReturnMessage startActivity(
    		int activityInsId,
    		int processInsId,
    		int mId,
    		String userId, Object[][] relevantData)
    throws OperateException, ScriptException, PropertyException;
	
    // Set ProcessIns's relevantData
    public void setRelevantData(int processInsId, Object[][] relevantData)
    			throws OperateException;
    //设置相关数据集
    public void setRelevantData(int processInsId, String datadefName,String ActivityName)
    			throws OperateException;

    //设置相关数据集
	public void setRelevantData(int processInsId, int dataDefId,String ActivityInsId)
		throws OperateException;

    /**
     * Takes userId as an int, whereas most operations here take the operator or user as a String.
     */
    public void archiveProcess(int processInsId,int userId) throws OperateException;
    
    /**
     * Takes only mid and no instance id, so that one value decides which processes the
     * implementation archives.
     */
    public void archiveAllProcess(int mid) throws OperateException;
    
    /**
     * Takes no arguments, so no model or instance id limits what the implementation archives.
     */
    public void archiveAllHProcess() throws OperateException;
    
    /**
     * Returns participant ids as an int array for a process instance and an activity definition.
     * The signature does not say whether an empty array or null stands for no participants.
     */
    public int[] getNextActivityParticipantId(int processInsId, int activityDefId)
    throws OperateException;
    
    /**
     * urls is one String rather than an array, so several values must be encoded into it in a form
     * the implementation agrees on.
     */
    public void completeVirtualGroup(int processInsId, int activityInsId, String urls)
    throws OperateException, ScriptException;
    //结转本流程活动到本机构的签收列表
	public void signForWorkitem(int processInsId) throws OperateException;	
	//流程活动复制到其他参与者
	public void copyWorkitem(int processInsId, int[] participantId, int curNode1) throws OperateException;	

 }
