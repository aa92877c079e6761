/*
 * Declares the remote contract through which clients drive a workflow engine over Java RMI.
 * Queries return rows as Object[][] or String[][], and lifecycle calls act on process, activity
 * and work-item instances identified by integer ids. Further groups cover relevant data, scheduled
 * auto-start settings, archiving, certificates, monitoring images and the application and form
 * registry. The interface holds no state of its own. Each call goes through an RMI stub, so each
 * call can fail with a transport exception as well as the engine's own exceptions.
 */
package com.garridex.calnero.enactmentservice.processmonitor;

import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Extending Remote makes these methods callable through RMI. Every argument and return value must
 * be Serializable or itself a remote object, and that includes the elements placed in Object[][],
 * Vector and List. If a value breaks this rule, the call fails with a marshalling exception at
 * runtime, not at compile time. Return values reach the caller as copies, so editing a returned
 * array or list does not change anything on the server.
 */
public interface ProcessMonitor extends Remote
{
	/**
	 * 获取流程列表数据
	 * 
	 */
	public Object[][] getProcessInsList(String processDefName, String states,
			String userName) throws OperateException, RemoteException;

	/**
	 * 获取任务实例列表数据
	 * 
	 */
	public Object[][] getActivityInsList(String activityDefName, String states,
			String processInsName) throws OperateException, RemoteException;

	/**
	 * 获取虚拟小组实例列表数据
	 * 
	 */
	public Object[][] getVirtualGroupInsList(String groupName, String states,
			String description) throws OperateException, RemoteException;

	/**
	 * 获取work item视图的数据
	 * 
	 */
	public Object[][] getWorkItemList(String processInsName, String activityInsName,
			String jobName) throws OperateException, RemoteException;

	/**
	 * 获取多份IP和ID的对照表
	 * 
	 */
	public String[][] getMultiIPAndID(String serverName, String portNumber,
			String type) throws OperateException, RemoteException;

	/**
	 * 用于管理员查看业务流程效率分析：业务流程超时列表
	 * 
	 */
	public Object[][] getHWorkItemList(String processInsName, String activityInsName,
			String jobName) throws OperateException, RemoteException;

	/**
	 * 根据流程定义ID和版本号创建一个流程实例
	 * 
	 */
	public String[] dplanProcessCreate(int processDefID, String version,
			String name, String participants, int type, String role)
			throws OperateException, RemoteException;

	/**
	 * 根据流程定义ID和版本号创建一个流程实例
	 * 
	 */
	public String[] createProcess(int processDefID, String version,
			String name, String participants, int type, String role)
			throws OperateException, RemoteException;

	/**
	 * 根据流程定义ID和版本号创建一个流程实例
	 * 
	 */
	public String[] createSimulationProcess(int processDefID, String version,
			String name, String participants, int type, String role,
			int simulationMode) throws OperateException, RemoteException;

	/**
	 * 将一个流程实例定义导入到执行引擎中
	 * 
	 */
	public int createProcessDef(int processDefId, String name, int version)
			throws RemoteException, OperateException;

	/**
	 * 完成流程实例的初始化
	 * 
	 */
	public void completeInstantiate(int processDefID, Object values[][])
			throws OperateException, RemoteException;

	/**
	 * Addresses an existing instance by processInstID, so it expects the id that an earlier create
	 * call produced. The Vector overload further down also declares PropertyException.
	 */
	public void startProcess(int processInstID, String participant)
			throws OperateException, RemoteException;

	/**
	 * Identifies the process by serviceId rather than processDefID. Like the other create methods
	 * it returns a String[], but it takes a different set of extra arguments.
	 */
	public String[] createProcess4Invoke(int serviceId, String version,
			String name, String eCode, int participants,
			String description, String exception)
			throws OperateException, RemoteException;

	/**
	 * Shares the serviceId and eCode parameters with createProcess4Invoke. It passes a single
	 * String value instead of the Object[][] used by completeInstantiate.
	 */
	public void startProcess4Invoke(int serviceId, String eCode,
			String value) throws OperateException, RemoteException;

	/**
	 * 暂停一个流程实例
	 * 
	 */
	public ReturnMessage suspendProcess(int processInsID, String participants)
			throws OperateException, RemoteException;

	/**
	 * 继续被暂停的流程实例
	 * 
	 */
	public ReturnMessage resumeProcess(int processInsID, String participants)
			throws OperateException, RemoteException;

	/**
	 * 停止一个流程实例
	 * 
	 */
	public ReturnMessage terminateProcess(int processInsID, String participants)
			throws OperateException, RemoteException;

	/**
	 * 暂停一个活动实例
	 * 
	 */
	public ReturnMessage suspendActivity(int activityInsID, String participant)
			throws OperateException, RemoteException;

	/**
	 * 继续被暂停的活动实例
	 * 
	 */
	public ReturnMessage resumeActivity(int activityInsID, String participant)
			throws OperateException, RemoteException;

	/**
	 * 终止一个活动实例
	 * 
	 */
	public ReturnMessage terminateActivity(int activityInsID, String participant)
			throws OperateException, RemoteException;

	/**
	 * 执行活动完毕
	 * 
	 */
	public void completeActivity(int activityInsID, String participant)
			throws OperateException, RemoteException;

	/**
	 * 开始启动活动
	 * 
	 */
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int activityInsId, String participants) throws OperateException,
			RemoteException;

	/**
	 * Overload that adds per-call data. The C-style declarator Object values[][] is the same type
	 * as Object[][] values, so callers pass a two-dimensional array either way.
	 */
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int activityInsId, String participants, Object values[][])
			throws OperateException, RemoteException;

	/**
	 * 拾取任务
	 * 
	 */
	public void pickWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 非拾取任务
	 * 
	 */
	public void unPickWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 开始执行任务
	 * 
	 */
	public ReturnMessage startWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 开始执行自动任务
	 * 
	 */
	public void startAutoWorkItem(int workItemId)
			throws OperateException, RemoteException;

	/**
	 * 暂停执行任务
	 * 
	 */
	public ReturnMessage suspendWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 继续执行任务
	 * 
	 */
	public ReturnMessage resumeWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 终止执行任务
	 * 
	 */
	public ReturnMessage terminateWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * 执行完任务
	 * 
	 */
	public ReturnMessage completeWorkItem(int workItemId, Object values[][])
			throws OperateException, RemoteException;

	/**
	 * 执行完任务
	 * 
	 */
	public ReturnMessage completeWorkItem(int workItemId)
			throws OperateException, RemoteException;

	/**
	 * Third int-based completeWorkItem overload. The Java compiler picks it by arity, because only
	 * this overload takes three arguments. A fourth overload takes a Vector and returns void
	 * instead of ReturnMessage.
	 */
	public ReturnMessage completeWorkItem(int workItemId, Object values[][],
			int deadlineProcess) throws OperateException, RemoteException;

	/**
	 * Addresses a single work item by id, while redoWorkItem below addresses work by process and
	 * activity instance ids.
	 */
	public void ignoreWorkItem(int workItemId, String participant)
			throws OperateException, RemoteException;

	/**
	 * Takes both processInsId and activityInsId, so callers must supply a matching pair rather
	 * than a work item id.
	 */
	public void redoWorkItem(int processInsId, int activityInsId,
			String participant) throws OperateException, RemoteException;

	/**
	 * 把任务转发给其它用户
	 * 
	 */
	public void reassignWorkItem(int workItemId, String participant,
			String transmitter) throws OperateException, RemoteException;

	/**
	 * 选择下一步活动
	 * 
	 */
	public void chooseNextActivity(int processInsId, String participants,
			String nextActivities[][]) throws OperateException, RemoteException;

	/**
	 * 选择下一步活动
	 * 
	 */
	public void chooseNextActivity(int processInsId, String participants,
			int nextActivities[][]) throws OperateException, RemoteException;

	/**
	 * 重新执行任务，选择下一步任务
	 * 
	 */
	public void retakeActivity(int processInsId, int activityInsId)
			throws RemoteException, OperateException;

	/**
	 * 将流程返回到以前活动
	 * 
	 */
	public void previousActivity(int processInsId, int activityInsId)
			throws RemoteException, OperateException;

	/**
	 * Overload of previousActivity that also names a target activity instance through
	 * nextActInsID.
	 */
	public void previousActivity(int processInsId, int activityInsId,
			int nextActInsID) throws RemoteException, OperateException;

	/**
	 * 处理分支转移条件
	 * 
	 */
	public void setConditionTransition(int parentProcessInsId,
			int transitionDefId, int processInsId) throws RemoteException,
			OperateException;

	/**
	 * Unlike setConditionTransition, which takes a parent process id and a transition definition
	 * id, this method links two activity instances inside one process.
	 */
	public void setNoConditionTransition(int processInsId, int activityInsId,
			int nextActivityInsId) throws RemoteException, OperateException;

	/**
	 * Returns a raw List, so element types are not checked. Callers must cast each element, and a
	 * wrong cast fails only at runtime.
	 */
	public List getNextActivityList(int activityInsId, int processInsId)
			throws RemoteException, OperateException;

	/**
	 * Reports whether an instance has ended as a boolean, without returning the instance's state
	 * data.
	 */
	public boolean isProcessInsEnd(int processInsId) throws RemoteException,
			OperateException;

	/**
	 * 写日志
	 * 
	 */
	public void writeLog(String doer, String logNo, String processInsName,
			String message) throws OperateException, RemoteException;

	/**
	 * Has exactly the same parameter list as updateAutoStartProcessTime. Only the method name
	 * separates inserting a schedule from changing one, so callers must choose the right method
	 * themselves.
	 */
	public void setAutoStartProcessTime(String version, int processDefId,
			int isAutoStart, String startTime, String endTime,
			int count, String repeatType, String createBy, String message,
			int flag, String autoType) throws RemoteException,
			OperateException;

	/**
	 * Filters schedules by flag and processDefId and returns the matching rows as Object[][].
	 */
	public Object[][] getAutoStartProcessTime(int flag, int processDefId)
			throws RemoteException, OperateException;

	public void updateAutoStartProcessTime(String version, int processDefId,
			int isAutoStart, String startTime, String endTime,
			int count, String repeatType, String createBy, String message,
			int flag, String autoType) throws RemoteException,
			OperateException;

	/**
	 * Deletes schedules by version alone. The processDefId used by the set and update methods
	 * plays no part here.
	 */
	public void delAutoStartProcessTime(String version) throws RemoteException,
			OperateException;

	/**
	 * 附件上传
	 * 
	 */
	public void upLoadAttachMent(int processInsId, String activityDefId,
			String version) throws RemoteException, OperateException;

	/**
	 * 删除任务重定义工作项
	 * 
	 */
	public void deleteWorkItem(int activityInsId) throws RemoteException,
			OperateException;

	/**
	 * 获取维护过程数据数据
	 * 
	 */
	public Object[][] getRelevantData(int processInsId) throws RemoteException,
			OperateException;

	/**
	 * 获取过程数据中的数据
	 * 
	 */
	public String getRelevantDataValue(int processInsId, int dataDefId)
			throws OperateException, RemoteException;

	/**
	 * 获取过程数据中的数据
	 * 
	 */
	public String getRelevantDataValue(int processInsId, String dataName)
			throws OperateException, RemoteException;

	/**
	 * Bulk overload that writes many values in one remote call. The two overloads below write a
	 * single value, looked up by name or by definition id. Similarly, getRelevantDataValue(id,
	 * null) compiles and selects the String overload, because an int cannot be null.
	 */
	public void setRelevantData(int processInsId, Object defineDatas[][])
			throws RemoteException, OperateException;

	/**
	 * 设置过程数据中的数据
	 * 
	 */
	public void setRelevantData(int processInsId, String dataName, String value) throws RemoteException, OperateException;

	/**
	 * 设置过程数据中的数据
	 * 
	 */
	public void setRelevantData(int processInsId, int dataDefId, String value) throws RemoteException, OperateException;

	/**
	 * 归档
	 */
	public void archiveProcess(int processInsId,int archiveType) throws RemoteException, OperateException;

	/**
	 * 一键归档流程实例
	 */
	public void archiveAllProcess(int processDefId) throws RemoteException, OperateException;

	/**
	 * 一键归档超时流程实例
	 */
	public void archiveAllHProcess() throws RemoteException, OperateException;
	
	/**
	 * 清空日志记录
	 * 
	 */
	public void clearlog() throws RemoteException, OperateException;

	/**
	 * 重启工作流引擎的服务
	 * 
	 */
	public void restart() throws RemoteException, OperateException;

	/**
	 * 修改流程实例名称
	 * 
	 */
	public void setProcessName(int processInsId, String practicipants) throws RemoteException, OperateException;

	/**
	 * The first parameter is named processInId here, but it plays the same role as processInsId in
	 * setProcessName.
	 */
	public void setProcessDescription(int processInId, String description) throws RemoteException, OperateException;

	/**
	 * Passes the same version and createby style of arguments as the auto-start methods and
	 * returns nothing.
	 */
	public void sendMessageToIQ(String version, String createby,
			String description) throws RemoteException, OperateException;
	
	/**
     * 获得一个processIns的下一个活动实例参与者
     */
    public int[] getNextActivityParticipantId(int processInsId,int activityInsId) throws OperateException, RemoteException ;
    
	/**
	 * Returns a String for an orgId. getPdsOnserver, which takes the same orgId, returns
	 * ProcessDefRep objects, so ProcessDefRep must be Serializable.
	 */
	public String prepareGetPdsOnServer(String orgId) throws OperateException,
			RemoteException;

	/**
	 * The returned ProcessDefRep array reaches the caller as a deserialized copy.
	 */
	public ProcessDefRep[] getPdsOnserver(String orgId)
			throws OperateException, RemoteException;

	/**
	 * 注册服务器
	 * 
	 */
	public void reisterServer(RemoteServer aRemoteServer, byte[] aCertEncode)
			throws OperateException, RemoteException;

	/**
	 * Returns a certificate in encoded byte form. reisterServer and updateCertificate accept the
	 * same kind of byte[] through their aCertEncode parameter.
	 */
	public byte[] exportCertificate(String aAlias) throws OperateException,
			RemoteException;

	/**
	 * 删除Certificate
	 * 
	 */
	public void deleteCertificate(String aAlias) throws OperateException,
			RemoteException;

	/**
	 * Uses the same aAlias key as exportCertificate and deleteCertificate.
	 */
	public void updateCertificate(String aAlias, byte[] aCertEncode)
			throws OperateException, RemoteException;

	/**
	 * Returns java.security.cert.Certificate objects, which the standard library makes
	 * serializable, so they can cross the RMI boundary directly.
	 */
	public Certificate[] getTrustedCertificates() throws OperateException,
			RemoteException;

	/**
	 * Returns a flat String[] with no parameters.
	 */
	public String[] getSenderTable() throws OperateException, RemoteException;

	/**
	 * Sends the sql string to the server as given and returns the result rows as Object[][].
	 */
	public Object[][] getSql(String sql) throws OperateException,
			RemoteException;
    
    /**
     * Returns a two-dimensional String array for one activity instance. Judging by the method
     * name, each row pairs an id with a name.
     */
    public String[][] getNextActivityIdAndName(int processInsId, int activityInsId) throws RemoteException, OperateException;
    
    /**
     * Looks up instances by name and state strings instead of by id.
     */
    public String[][] getProcessInsObjectByName(String processName, String processStates) throws OperateException, RemoteException ;
    
    public String[] getProcessInsObject(int processInsId)  throws OperateException, RemoteException ;
    
    /**
     * Returns a single int for a process and activity instance pair.
     */
    public int getActivityPrevious(int processInsId, int activityInsId) throws OperateException, RemoteException ;
    
    public String[] getActivityObject(int processInsId, int activityInsId) throws OperateException, RemoteException ;
    
    /**
     * Like the other List-returning methods in this block, it returns a raw List whose element
     * type the signature does not fix.
     */
    public List getActivityList(int activityDefId)  throws OperateException, RemoteException ;
    
    /**
     * Overloaded by whether a model version is passed. The one-argument form below omits
     * processModelVersion.
     */
    public List getActivityDefList(int processModelId, int processModelVersion)  throws OperateException, RemoteException ;
    
    public List getActivityDefList(int processModelId)  throws OperateException, RemoteException ;
    
    public List getTokenBoxInsList(int processInsId) throws OperateException, RemoteException ;
    
    public List getTransitionInsList(int processInsId) throws OperateException, RemoteException ;
    
    /**
     * Follows the same versioned and unversioned overload pattern as getActivityDefList.
     */
    public List getTransitionDefList(int processModelId , int processModelVersion) throws OperateException, RemoteException ;
    
    public List getTransitionDefList(int processModelId) throws OperateException, RemoteException ;
    
    public String[] getProcessDefObject(int processModelId) throws OperateException, RemoteException ; 
    
    /**
     * Versioned counterpart of getProcessDefObject. Both return String[].
     */
    public String[] getProcessDef(int processModelId,int processModelversion) throws OperateException, RemoteException ; 
    
    /**
     * getsplitTransitionList below has the same three parameters, and nodeType is passed through
     * as a plain int.
     */
    public List getJoinTransitionList(int processMode_id,int activity_def_id,int nodeType )throws OperateException, RemoteException ;
    
    public List getsplitTransitionList(int processMode_id,int activity_def_id,int nodeType )throws OperateException, RemoteException ;
    
	/**
	 * Takes no arguments and returns a raw List.
	 */
	public List getEngineObject()throws OperateException, RemoteException;
	
	/**
     * for dynamic monitor and process monitor
     */
    public byte[] dynamicMonitor(int processModeId, String flag) throws OperateException, RemoteException ;
    
    /**
     * Takes activityType as an int alongside the activity instance id and returns String[].
     */
    public String[] getSubProcessActivityArgs(int activityType, int activityInsId)throws OperateException, RemoteException ;
    /**
     * Two overloads return int[]: one reads the performer from an activity instance, the other
     * takes a performer string together with a messageCorrelationId.
     */
    public int[] parsePerformer(int activityInsId)throws OperateException, RemoteException ;
     
    public int[] parsePerformer(String performer, int messageCorrelationId)throws OperateException, RemoteException ; 
     
    /**
     * Boolean existence check for a process instance id.
     */
    public boolean hasProcessIns(int processinsId)throws OperateException, RemoteException ;
    
    /**
     * The boolean moreDetail is the only switch in the signature, and the result is a String[].
     */
    public String[] getMessage(String selectResource,boolean moreDetail) throws OperateException, RemoteException;
	  		  
    /**
     * This family of monitoring methods takes (processModeId, flag) and returns raw bytes. Each
     * ByInline variant adds an int inline argument. Callers must interpret the bytes themselves.
     */
    public byte[] dynamicMonitorByInline(int processModeId, String flag, int inline) throws OperateException, RemoteException ;
	  		
    /**
     * creates process instance.
     */
    public Vector createProcess(Vector arg0) throws OperateException,RemoteException ;
    
    /**
     * Vector-based overload that additionally declares PropertyException, so callers must handle a
     * third checked exception that the int-based startProcess does not throw.
     */
    public void startProcess(Vector startProcess) throws RemoteException, OperateException, PropertyException;
    
    /**
     * Vector overload of startActivity. It returns void, while the int-based overloads return
     * ReturnMessage.
     */
    public void startActivity(Vector startActivity) throws RemoteException, OperateException;
    
    /**
     * 作废工作项
     */
    public void terminateWorkItem(Vector terminateWorkItem) throws OperateException, RemoteException;
    
    /**
     * 完成工作项
     */
    public void completeWorkItem(Vector completeWorkItem) throws OperateException,RemoteException;
    
    
    	/**
    	 * Java identifiers are case-sensitive, so getReleVantData and getRelevantData are separate
    	 * methods. This one takes no processInsId and works only on the array it is given.
    	 */
    	public Object[][] getReleVantData(Object defineDatas[][]) throws RemoteException,OperateException;
	
	/**
	 * Counterpart of getReleVantData. Everything it needs travels inside defineDatas.
	 */
	public void setReleVantData(Object defineDatas[][]) throws RemoteException,OperateException;
	
    /**完成虚拟小组的任务
     * @param vgName
     * @param vgId
     * @param practicipants
     * @throws RemoteException
     * @throws OperateException
     */
    public void completeVirtualGroup(int vgName, int vgId, String practicipants) throws RemoteException,OperateException;
    
    /**
     * Returns a raw List for a process instance.
     */
    public List getNoteActivityList(int processInsId) throws RemoteException,OperateException;
    
    /**
     * Declares the concrete ArrayList type, so any implementation must return exactly an ArrayList
     * or a subclass of it.
     */
    public ArrayList getOvertimeList(String operate, String versionId, String personalInfo) throws RemoteException, OperateException;
    
    /**
     * Same ArrayList return contract as getOvertimeList, but without the operate argument.
     */
    public ArrayList getProcessOvertimeList(String versionId, String personalInfo) throws RemoteException, OperateException;

     /**
     * add a dynamic virtual group to a process or activity instance
     * @param processInsId      to which procss ins
     * @param activityInsId     to which activity ins
     * @param dynamicGroupName  the dynamic group to be added to given process or activity ins.
     */
    public int addDynVirtualGuoup(int processInsId, int activityInsId,
            int parentGroupId, String dynamicGroupName, String liLiang,
            String description, boolean available) throws RemoteException,
            OperateException;
    
    /**
     * for multi language support
     */
    public long translateId(String key, int cnOrUs) throws RemoteException, OperateException;
    
    /**
     * Takes the long type that translateId returns, together with the same cnOrUs selector.
     */
    public String unTranslateId(long id, int cnOrUs) throws RemoteException, OperateException;
  
    /**
     * modifyAutoCommissionRules below has an identical parameter list and also returns an int.
     */
    public int addAutoCommissionRules(int operate, int type, String paraOne, String paraTwo, String paraThree, String paraFour) throws RemoteException,
    OperateException;
    
    /**
     * Shares its signature with addAutoCommissionRules, so only the method name decides between
     * adding and modifying.
     */
    public int modifyAutoCommissionRules(int operate, int type, String paraOne, String paraTwo, String paraThree, String paraFour) throws RemoteException,
    OperateException;
    
    /**
     * Takes only a work item id, with no participant argument.
     */
    public void signForWorkitem(int workItemId) throws RemoteException,
	OperateException;
    
    /**
     * Receives users as an int[] of ids, and isMail is an int flag rather than a boolean.
     */
    public void copyWorkitem(int workItemId, int[] usersList, int isMail) throws RemoteException,
    OperateException;
    
    /**
     * ReAssignWorkitem
     */
    public void reassignWorkItem(int[] workItemIdArray, String src, String des) throws OperateException, RemoteException;
    
    /**
     * isAll is passed as an int rather than a boolean.
     */
    public void cancelAutoCommissionRules(int isAll, int type, String remark, String modifier) throws OperateException, RemoteException;
    
    /**
     * for dynamic monitor and process monitor
     */
    public byte[] dynamicMonitorNoTokenBoxByInline(int processModeId, String flag, int inline) throws OperateException, RemoteException ;
    /**
     * Counterpart of dynamicMonitorNoTokenBoxByInline without the inline argument.
     */
    public byte[] dynamicMonitorNoTokenBox(int processModeId, String flag) throws OperateException, RemoteException;

    /**
     * Another variant in the byte[] monitoring family, with the inline argument.
     */
    public byte[] dynamicMonitorCncByInline(int processModeId, String flag, int inline) throws OperateException, RemoteException ;
    
    /**
     * Counterpart of dynamicMonitorCncByInline without the inline argument.
     */
    public byte[] dynamicMonitorCnc(int processModeId, String flag) throws OperateException, RemoteException;

    /**
     * Addresses the recipient by a userGUID string rather than an int user id.
     */
    public void sendMsnMessage(String userGUID, String msgInfo) throws RemoteException,
            OperateException;
    
    /**
     * Returns a boolean outcome for an int user id.
     */
    public boolean dimissionUser(int userId)  throws RemoteException,
    OperateException;
    /**
     * Another byte[] monitoring variant with the same (processModeId, flag) parameters.
     */
    public byte[] dynamicMonitorNew(int processModeId, String flag)  throws OperateException, RemoteException;
    
    /**
     * From here on, methods declare DBException and Exception instead of RemoteException. This is
     * still legal for RMI because Exception is a supertype of RemoteException. Callers must catch
     * Exception, and transport failures then reach them through that general catch.
     */
    public String[][] getApplicationDataList(String activityType) throws DBException,Exception;

    public String[] getApplicationData(String applicationName) throws DBException,Exception;

    /**
     * Takes each application record as a String[]. modifyApp uses the same shape.
     */
    public void registerApp(String[] apps) throws DBException,Exception;

    public void registerAppParameters(String[] paras) throws DBException,Exception;

    public void modifyAppParameters(String[] paras) throws DBException,Exception;

    public void deleteApp(String applicationname) throws DBException,Exception;

    /**
     * Removes a single parameter, identified by applicationName and paraName together.
     */
    public void deleteAppParameters(String applicationName, String paraName) throws DBException,Exception;

    public void modifyApp(String[] apps) throws DBException,Exception;

    /**
     * Returns one row per parameter of the given application.
     */
    public String[][] getAppParametersDataList(String applicationName) throws DBException,Exception;

    public String[] getFormData(String formName) throws DBException,Exception;

    /**
     * Filters forms by activityType, like getApplicationDataList does for applications.
     */
    public String[][] getFormDataList(String activityType) throws DBException,Exception;

    public void registerForm(String[] paras) throws DBException,Exception;

    /**
     * Takes a single String, while registerForm and modifyForm take a String[].
     */
    public void deleteForm(String para) throws DBException,Exception;

    public void modifyForm(String[] paras) throws DBException,Exception;

}
