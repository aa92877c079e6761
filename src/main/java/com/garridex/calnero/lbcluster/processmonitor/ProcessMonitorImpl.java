/*
 * Serves workflow monitoring and control calls over RMI for a cluster by routing each request to
 * an object chosen by the StrategyService held in strtegy. Calls about one process instance,
 * activity instance or work item go to the object returned for that id. Calls that change shared
 * settings loop over every object from getAllFlowNodePM, and some lookups ask only the single
 * object from getRandomPM. List and definition queries build SQL text here and run it through
 * DbTools.queryDb instead. getInstance must create the singleton before run binds it under the
 * configured RMI name, and shutdown later unbinds that name.
 */
package com.garridex.calnero.lbcluster.processmonitor;

import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.InputErrorException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;
import com.garridex.calnero.event.msneven.Msn;
import com.garridex.calnero.lbcluster.config.LBConfiguration;
import com.garridex.calnero.lbcluster.service.StrategyService;
import com.garridex.calnero.lbcluster.util.DbTools;
import com.garridex.calnero.lbcluster.util.StringTransfer;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import net.sf.jml.Email;

/**
 * Extending UnicastRemoteObject means constructing the object already exports it for remote calls,
 * which is why the constructor declares RemoteException; run only makes it findable by name.
 */
public class ProcessMonitorImpl extends UnicastRemoteObject implements
		ProcessMonitor {

	private static final long serialVersionUID = 7782239231342822091L;
	/**
	 * Registry port as text: it starts at 8030, run replaces it with the configured value and
	 * shutdown reads it, so calling shutdown without an earlier run uses 8030.
	 */
	private static String Mport = "8030";
	/**
	 * Single shared instance created by getInstance; run binds this static reference rather than
	 * the receiver, so getInstance must have been called before run.
	 */
	private static ProcessMonitorImpl PmInstance = null;
	/**
	 * Routing service behind the delegating methods; it is set once, by whichever call to
	 * getInstance creates the instance, and is never replaced.
	 */
	private StrategyService strtegy = null;

	private ProcessMonitorImpl(StrategyService ss) throws RemoteException,
			OperateException {
		this.strtegy = ss;
	}

	/**
	 * Creates the instance on the first call only; later calls return that same object and ignore
	 * the StrategyService they pass, so the routing service is fixed by the first caller.
	 */
	public static ProcessMonitorImpl getInstance(StrategyService ss)
			throws OperateException, java.rmi.RemoteException {
		if (PmInstance == null) {
			PmInstance = new ProcessMonitorImpl(ss);
		}
		return PmInstance;
	}

	public void run() throws OperateException {
		try {
			// The RMI name and the port both come from LBConfiguration; keeping the port in the
			// static field lets shutdown reuse the value read here.
			String rmi = LBConfiguration.getInstance().getMonitorRMIForLb();
			Mport = LBConfiguration.getInstance().getMonitorRMIForLbPort();
			LocateRegistry.getRegistry(Integer.parseInt(Mport));
			// rebind replaces any object already registered under this name instead of failing, so
			// a second call to run re-registers rather than throwing.
			Naming.rebind(rmi, PmInstance);
		} catch (Exception e) {
			// Every failure, including a non-numeric port rejected by Integer.parseInt, surfaces
			// as an OperateException carrying only the original message; the cause and its stack
			// trace are not kept.
			throw new OperateException(e.getMessage());
		}
	}

	/**
	 * Unlike run, exceptions here propagate unwrapped, and the name is read again from
	 * LBConfiguration rather than remembered, so a configuration change between run and shutdown
	 * would unbind a different name.
	 */
	public void shutdown() throws Exception {
		String rmi = LBConfiguration.getInstance().getMonitorRMIForLb();
		LocateRegistry.getRegistry(Integer.parseInt(Mport));
		Naming.unbind(rmi);
	}

	public Object[][] getProcessInsList(String condition, String groupby,
			String orderby) throws OperateException, RemoteException {
		// The base query already ends inside a where clause that joins definition, instance and
		// model tables, so the caller's condition is attached with and rather than where.
		String inpString = "select t_process_def.name,t_process_ins.process_ins_name,t_process_ins.process_ins_id,t_process_ins.start_time,t_process_ins.end_time,t_process_ins.starter,t_process_ins.state,t_process_def.description from t_process_def,t_process_ins,t_model where t_process_ins.process_def_id= t_process_def.process_def_id and t_process_ins.m_id=t_process_def.m_id and t_process_ins.m_id = t_model.m_id ";
		// Caller-facing field names; entry i here pairs with entry i in newString, for example
		// processInsId with t_process_ins.process_ins_id, so the two arrays must be edited
		// together and kept in the same order and length.
		String[] oldString = { "processDefName", "description",
				"processInsName", "processInsId", "startTime", "endTime",
				"starter", "state", "modelId", "processDefId" };
		String[] newString = { "t_process_def.name",
				"t_process_def.description", "t_process_ins.process_ins_name",
				"t_process_ins.process_ins_id", "t_process_ins.start_time",
				"t_process_ins.end_time", "t_process_ins.starter",
				"t_process_ins.state", "t_model.model_id",
				"t_process_ins.process_def_id" };
		// Null or empty clauses are skipped, so passing all three as null returns every joined
		// row; the pieces are appended as condition, then group by, then order by, which is the
		// order SQL requires.
		if (condition != null && condition.length() > 0) {
			String cond = StringTransfer
					.replace(condition, oldString, newString);
			inpString += " and " + cond;
		}
		if (groupby != null && groupby.length() > 0) {
			String cond = StringTransfer.replace(groupby, oldString, newString);
			inpString += " group by " + cond;
		}
		if (orderby != null && orderby.length() > 0) {
			String cond = StringTransfer
					.replace(orderby, oldString, newString);
			inpString += " order by " + cond;
		}
		Object[][] object = null;
		// Rows come back in select-list order, not field-name order: definition name, instance
		// name, instance id, start time, end time, starter, state, definition description.
		object = DbTools.queryDb(inpString);
		return object;
	}

	public Object[][] getActivityInsList(String condition, String groupby,
			String orderby) throws OperateException, java.rmi.RemoteException {
		// Joins activity instances to their definitions and to the owning process instance and
		// definition; the condition is again attached with and because the base text ends inside
		// the where clause.
		String inpString = "select t_activity_ins.process_ins_id,t_process_ins.process_ins_name,t_activity_def.name,t_activity_ins.activity_ins_id,t_activity_ins.start_time,t_activity_ins.end_time,t_activity_ins.state,t_activity_def.participant from t_activity_ins,t_process_def,t_process_ins,t_activity_def where t_activity_ins.activity_def_id=t_activity_def.activity_def_id and t_activity_ins.process_ins_id=t_process_ins.process_ins_id and t_activity_ins.m_id=t_process_def.m_id and t_process_ins.process_def_id=t_process_def.process_def_id ";
		// activityInsName is paired with t_activity_def.name, and processInsId with
		// t_activity_ins.process_ins_id; keep this array index-aligned with newString.
		String[] oldString = { "processInsName", "activityInsName",
				"activityInsId", "startTime", "endTime", "state",
				"participant", "processInsId" };
		String[] newString = { "t_process_ins.process_ins_name",
				"t_activity_def.name", "t_activity_ins.activity_ins_id",
				"t_activity_ins.start_time", "t_activity_ins.end_time",
				"t_activity_ins.state", "t_activity_def.participant",
				"t_activity_ins.process_ins_id" };
		if (condition != null && condition.length() > 0) {
			String cond = StringTransfer
					.replace(condition, oldString, newString);
			inpString += " and " + cond;
		}
		if (groupby != null && groupby.length() > 0) {
			String cond = StringTransfer.replace(groupby, oldString, newString);
			inpString += " group by " + cond;
		}
		if (orderby != null && orderby.length() > 0) {
			String cond = StringTransfer
					.replace(orderby, oldString, newString);
			inpString += " order by " + cond;
		}
		Object[][] object = null;
		// Columns returned: process instance id, process instance name, activity definition name,
		// activity instance id, start time, end time, state, participant.
		object = DbTools.queryDb(inpString);
		return object;
	}

	public Object[][] getVirtualGroupInsList(String condition, String groupby,
			String orderby) throws OperateException, java.rmi.RemoteException {
		// Joins virtual group instances to their group, their activity instance and their activity
		// definition, with the condition attached by and.
		String inpString = "select t_activity_def.name,t_activity_ins.activity_ins_id,t_virtualgroup.virtual_group_name,t_virtualgroup_ins.virtualgroup_id,t_virtualgroup_ins.start_time,t_virtualgroup_ins.end_time,t_virtualgroup_ins.state,t_virtualgroup.participant_id from t_virtualgroup_ins,t_virtualgroup,t_activity_ins,t_activity_def where t_virtualgroup_ins.virtualgroup_id=t_virtualgroup.virtual_group_id and t_virtualgroup_ins.activity_ins_id=t_activity_ins.activity_ins_id and t_virtualgroup_ins.activity_def_id=t_activity_def.activity_def_id ";
		// Unlike the other lists, virtualgroup_name, virtualgroup_id and participant_id are
		// written with underscores here, so callers must use exactly these spellings for them.
		String[] oldString = { "activityInsName", "activityInsId",
				"virtualgroup_name", "virtualgroup_id", "startTime", "endTime",
				"state", "participant_id" };
		String[] newString = { "t_activity_def.name",
				"t_activity_ins.activity_ins_id",
				"t_virtualgroup.virtual_group_name",
				"t_virtualgroup_ins.virtualgroup_id",
				"t_virtualgroup_ins.start_time", "t_virtualgroup_ins.end_time",
				"t_virtualgroup_ins.state",
				"t_virtualgroup.participant_id" };
		if (condition != null && condition.length() > 0) {
			String cond = StringTransfer
					.replace(condition, oldString, newString);
			inpString += " and " + cond;
		}
		if (groupby != null && groupby.length() > 0) {
			String cond = StringTransfer.replace(groupby, oldString, newString);
			inpString += " group by " + cond;
		}
		if (orderby != null && orderby.length() > 0) {
			String cond = StringTransfer
					.replace(orderby, oldString, newString);
			inpString += " order by " + cond;
		}
		Object[][] object = null;
		// Columns returned: activity definition name, activity instance id, group name, group id,
		// start time, end time, state, participant id.
		object = DbTools.queryDb(inpString);
		return object;
	}

	public Object[][] getWorkItemList(String condition, String groupby,
			String orderby) throws OperateException, java.rmi.RemoteException {
		// The work item table is queried alone with no where clause, so a condition is attached
		// with where rather than and, and field names map to unqualified column names.
		String inpString = "select process_ins_id,process_ins_name,activity_ins_name,workitem_id,"
				+ "start_time,created_time,time_limit,type,state,participant from t_workitem";
		// limit maps to time_limit and operator maps to participant; the other names map to the
		// matching snake_case column. Entries are paired by index with newString.
		String[] oldString = { "processInsName", "activityInsName",
				"workItemId", "startTime", "createdTime", "limit", "type",
				"state", "operator", "processInsId" };
		String[] newString = { "process_ins_name", "activity_ins_name",
				"workitem_id", "start_time", "created_time", "time_limit",
				"type", "state", "participant", "process_ins_id" };
		if (condition != null && condition.length() > 0) {
			String cond = StringTransfer
					.replace(condition, oldString, newString);
			inpString += " where " + cond;
		}
		if (groupby != null && groupby.length() > 0) {
			String cond = StringTransfer.replace(groupby, oldString, newString);
			inpString += " group by " + cond;
		}
		if (orderby != null && orderby.length() > 0) {
			String cond = StringTransfer
					.replace(orderby, oldString, newString);
			inpString += " order by " + cond;
		}
		Object[][] object = null;
		object = DbTools.queryDb(inpString);
		return object;
	}

	public Object[][] getHWorkItemList(String condition, String groupby,
			String orderby) throws OperateException, java.rmi.RemoteException {
		// Same shape as getWorkItemList but reads the history table t_workitem_his, so the same
		// condition, group and order strings work against both tables.
		String inpString = "select process_ins_id,process_ins_name,activity_ins_name,workitem_id,"
				+ "start_time,created_time,time_limit,type,state,participant from t_workitem_his";
		String[] oldString = { "processInsName", "activityInsName",
				"workItemId", "startTime", "createdTime", "limit", "type",
				"state", "operator", "processInsId" };
		String[] newString = { "process_ins_name", "activity_ins_name",
				"workitem_id", "start_time", "created_time", "time_limit",
				"type", "state", "participant", "process_ins_id" };
		if (condition != null && condition.length() > 0) {
			String cond = StringTransfer
					.replace(condition, oldString, newString);
			inpString += " where " + cond;
		}
		if (groupby != null && groupby.length() > 0) {
			String cond = StringTransfer.replace(groupby, oldString, newString);
			inpString += " group by " + cond;
		}
		if (orderby != null && orderby.length() > 0) {
			String cond = StringTransfer
					.replace(orderby, oldString, newString);
			inpString += " order by " + cond;
		}
		Object[][] object = null;
		object = DbTools.queryDb(inpString);
		return object;
	}

	/**
	 * Creation has no existing instance id to route by, so it goes to whichever object
	 * getCreateProcessPM returns rather than through an id-based lookup.
	 */
	public String[] createProcess(int processDefId, String processFileName,
			String processInsName, String processInsDec, int modifiedFlag,
			String operator) throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getCreateProcessPM().createProcess(processDefId,
				processFileName, processInsName, processInsDec, modifiedFlag,
				operator);
	}

	// 模拟运行实例的创建
	public String[] createSimulationProcess(int processDefId,
			String processFileName, String processInsName,
			String processInsDec, int modifiedFlag, String operator,
			int simulationCaseId) throws java.rmi.RemoteException,
			OperateException {
		return this.strtegy.getCreateProcessPM()
				.createSimulationProcess(processDefId,
				processFileName, processInsName, processInsDec, modifiedFlag,
				operator, simulationCaseId);
	}

	public void completeInstantiate(int processInsId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		// Calls on an existing instance go to the object getPMByProcessInsId returns for that id,
		// so each instance is handled by the object the strategy maps it to.
		this.strtegy.getPMByProcessInsId(processInsId).completeInstantiate(
				processInsId, data);
	}

	public void startProcess(int processInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).startProcess(
				processInsId, operator);
	}

	// 提供给外部系统的接口，用于流程的创建，并返回流程信息
	public String[] createProcess4Invoke(int processDefId,
			String processFileName, String processInsName,
			String processInsDec, int modifiedFlag, String operator,
			String globalPara) throws java.rmi.RemoteException,
			OperateException {
		return this.strtegy.getCreateProcessPM().createProcess4Invoke(
				processDefId, processFileName, processInsName, processInsDec,
				modifiedFlag, operator, globalPara);
	}

	// 提供给外部系统
	public void startProcess4Invoke(int processInsId, String operator,
			String globalPara) throws java.rmi.RemoteException,
			OperateException {
		// 目前globalPara没有用，用null代替
		this.strtegy.getPMByProcessInsId(processInsId).startProcess4Invoke(
				processInsId, operator, null);
	}

	public ReturnMessage suspendProcess(int processInsId, String operator)
			throws RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).suspendProcess(processInsId, operator);
	}

	public ReturnMessage resumeProcess(int processInsId, String operator)
			throws RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).resumeProcess(processInsId, operator);
	}

	public ReturnMessage terminateProcess(int processInsId, String operator)
			throws RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).terminateProcess(processInsId, operator);
	}

	/**
	 * Activity-level calls route by activity instance id through getPMByActivityInsId, not by the
	 * owning process instance.
	 */
	public ReturnMessage suspendActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByActivityInsId(activityInsId).suspendActivity(activityInsId, operator);
	}

	public ReturnMessage resumeActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByActivityInsId(activityInsId).resumeActivity(activityInsId, operator);
	}

	public ReturnMessage terminateActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByActivityInsId(activityInsId).terminateActivity(activityInsId, operator);
	}

	public void completeActivity(int activityInsId, String operator)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByActivityInsId(activityInsId).completeActivity(activityInsId, operator);
	}

	/**
	 * Both startActivity overloads route by processInsId; this four-argument form forwards without
	 * data, the next one forwards the caller's data array.
	 */
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int flowId, String operator) throws java.rmi.RemoteException,
			OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).startActivity(processInsId,
				activityDefId, flowId, operator);
	}

	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int flowId, String operator, Object[][] data) throws OperateException, RemoteException{
		return this.strtegy.getPMByProcessInsId(processInsId).startActivity(processInsId, activityDefId, flowId, operator, data);
	}
	
	/**
	 * Work item calls route through getPMByWorkitemId keyed on the work item id alone.
	 */
	public void pickWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).pickWorkItem(workitemId, operator);
	}

	public void unPickWorkItem(int workitemId, String operator)
			throws OperateException, java.rmi.RemoteException {
		this.strtegy.getPMByWorkitemId(workitemId).unPickWorkItem(workitemId, operator);
	}

	public ReturnMessage startWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByWorkitemId(workitemId).startWorkItem(workitemId, operator);
	}

	// 内部调用，自动任务执行前改变将工作项状态
	public void startAutoWorkItem(int workitemId)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).startAutoWorkItem(workitemId);
	}

	public ReturnMessage suspendWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByWorkitemId(workitemId).suspendWorkItem(workitemId, operator);
	}

	public ReturnMessage resumeWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByWorkitemId(workitemId).resumeWorkItem(workitemId, operator);
	}

	public ReturnMessage terminateWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByWorkitemId(workitemId).terminateWorkItem(workitemId, operator);
	}

	/**
	 * The three completeWorkItem overloads differ only in what they forward, with data, without
	 * it, or with data and an activity definition id; routing is the same for all.
	 */
	public ReturnMessage completeWorkItem(int workitemId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByWorkitemId(workitemId).completeWorkItem(workitemId, data);
	}

	public ReturnMessage completeWorkItem(int workitemId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByWorkitemId(workitemId).completeWorkItem(workitemId);
	}

	public ReturnMessage completeWorkItem(int workitemId, Object[][] data,
			int activityDefId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByWorkitemId(workitemId).completeWorkItem(workitemId, data,
				activityDefId);
	}

	public void ignoreWorkItem(int workitemId, String operator)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).ignoreWorkItem(workitemId, operator);
	}

	public void redoWorkItem(int workitemId, int delayTime, String operator)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).redoWorkItem(workitemId, delayTime, operator);
	}

	public void reassignWorkItem(int workitemId, String performer,
			String operator) throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).reassignWorkItem(workitemId, performer, operator);
	}

	/**
	 * The String[][] and int[][] forms of chooseNextActivity are forwarded unchanged; the array
	 * type alone decides which overload the routed object receives.
	 */
	public void chooseNextActivity(int workitemId, String operator,
			String[][] data) throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).chooseNextActivity(workitemId, operator, data);
	}

	public void chooseNextActivity(int workitemId, String operator, int[][] data)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByWorkitemId(workitemId).chooseNextActivity(workitemId, operator, data);
	}

	// 重做活动,从该活动再次执行
	public void retakeActivity(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		// Routed by processInsId alone; activityInsId is only forwarded and plays no part in
		// choosing the target object.
		this.strtegy.getPMByProcessInsId(processInsId).retakeActivity(activityInsId,
				processInsId);
	}

	public void previousActivity(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).previousActivity(activityInsId, processInsId);
	}

	public void previousActivity(int activityInsId, int processInsId, int flag)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).previousActivity(activityInsId,
				processInsId, flag);
	}

	public void setConditionTransition(int activityInsId, int processInsId,
			int flag) throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setConditionTransition(activityInsId,
				processInsId, flag);
	}

	public void setNoConditionTransition(int activityInsId, int processInsId,
			int flag) throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setNoConditionTransition(activityInsId,
				processInsId, flag);
	}

	public List getNextActivityList(int activityInsId, int processInsId)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).getNextActivityList(activityInsId,
				processInsId);
	}

	public boolean isProcessInsEnd(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).isProcessInsEnd(processInsId);
	}

	public synchronized void writeLog(String operate, String operator,
			String op_time, String subSystem) throws java.rmi.RemoteException,
			OperateException {
	}

	public void clearlog() throws java.rmi.RemoteException, OperateException {

	}

	public void setAutoStartProcessTime(String taskName, int processDefId,
			int modelId, String processFileName, String processInsName,
			int modifiedFlag, String processInsDescription, String operator,
			String startTime, int timeType, String time)
			throws java.rmi.RemoteException, OperateException {
		// Schedule changes are written to every object from getAllFlowNodePM in array order, and
		// the array is fetched again on each pass. If one call throws, the loop stops: earlier
		// objects keep the change and later ones never receive it.
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].setAutoStartProcessTime(taskName,
					processDefId, modelId, processFileName, processInsName,
					modifiedFlag, processInsDescription, operator, startTime,
					timeType, time);
		}
	}

	public Object[][] getAutoStartProcessTime(int processDefId, int modelId)
			throws java.rmi.RemoteException, OperateException {
		// Reads ask just one object from getRandomPM, while the schedule writes around it go to
		// all objects, which is what lets any single one answer.
		return this.strtegy.getRandomPM().getAutoStartProcessTime(processDefId, modelId);
	}

	public void updateAutoStartProcessTime(String taskName, int processDefId,
			int modelId, String processFileName, String processInsName,
			int modifiedFlag, String processInsDescription, String operator,
			String startTime, int timeType, String time)
			throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].updateAutoStartProcessTime(taskName,
					processDefId, modelId, processFileName, processInsName,
					modifiedFlag, processInsDescription, operator, startTime,
					timeType, time);
		}
	}

	public void delAutoStartProcessTime(String taskName)
			throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].delAutoStartProcessTime(taskName);
		}
	}

	public void deleteWorkItem(int id) throws java.rmi.RemoteException,
			OperateException {
		this.strtegy.getPMByWorkitemId(id).deleteWorkItem(id);
	}

	public Object[][] getRelevantData(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).getRelevantData(processInsId);
	}

	public String getRelevantDataValue(int processInsId, int relevantDataId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getRelevantDataValue(processInsId,
				relevantDataId);
	}

	public String getRelevantDataValue(int processInsId, String relevantDataName)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).getRelevantDataValue(processInsId,
				relevantDataName);
	}

	public void setRelevantData(int processInsId, Object[][] data)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setRelevantData(processInsId, data);
	}

	public void setRelevantData(int processInsId, String relevantDataName,
			String relevantDataValue) throws java.rmi.RemoteException,
			OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setRelevantData(processInsId,
				relevantDataName, relevantDataValue);
	}

	public void setRelevantData(int processInsId, int relevantDataId,
			String relevantDataValue) throws java.rmi.RemoteException,
			OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setRelevantData(processInsId,
				relevantDataId, relevantDataValue);
	}

	public int[] getNextActivityParticipantId(int processInsId,
			int activityInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getNextActivityParticipantId(
				processInsId, activityInsId);
	}

	public void archiveProcess(int processInsId, int flag)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).archiveProcess(processInsId, flag);
	}

	public void archiveAllProcess(int flag) throws java.rmi.RemoteException,
			OperateException {
		// Archiving is sent to each object in turn with the same flag; a failure part way leaves
		// earlier objects archived and later ones untouched.
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].archiveAllProcess(flag);
		}
	}

	public void archiveAllHProcess() throws java.rmi.RemoteException,
			OperateException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].archiveAllHProcess();
		}
	}

	/**
	 * Restart is broadcast in array order; an exception from one object stops the remaining
	 * restarts.
	 */
	public void restart() throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].restart();
		}
	}

	public void setProcessName(int processInsId, String processInsName)
			throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setProcessName(processInsId,
				processInsName);
	}

	public void setProcessDescription(int processInsId,
			String processInsDescription) throws java.rmi.RemoteException,
			OperateException {
		this.strtegy.getPMByProcessInsId(processInsId).setProcessDescription(processInsId,
				processInsDescription);
	}

	/**
	 * Runs caller-supplied SQL text as given. A null query is rejected up front with
	 * InputErrorException_0001, whose parameter map names the offending argument under key "1";
	 * any failure from DbTools is rewrapped as an OperateException with only its message.
	 */
	public Object[][] getSql(String sql) throws OperateException,
			java.rmi.RemoteException {
		if (sql == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "sql");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		try {
			return DbTools.queryDb(sql);
		} catch (Exception e) {
			throw new OperateException(e.getMessage());
		}
	}

	public String[][] getNextActivityIdAndName(int activityInsId,
			int processInsId) throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).getNextActivityIdAndName(
				activityInsId, processInsId);
	}

	public String[][] getProcessInsObjectByName(String processDefName,
			String modelName) throws OperateException, java.rmi.RemoteException {
		// 单引号加倍，避免名称破坏SQL字符串
		String inpString = "select pins.process_ins_name,pins.process_ins_id,pins.start_time,pins.starter,pins.state,pins.description "
				+ "from  t_process_def pro,t_model m,t_process_ins pins "
				+ "where pro.name= '"
				+ String.valueOf(processDefName).replace("'", "''")
				+ "'"
				+ " and m.name= "
				+ "'"
				+ String.valueOf(modelName).replace("'", "''")
				+ "'"
				+ " and pro.m_id=m.m_id"
				+ " and pins.m_id=pro.m_id"
				+ " and pins.process_def_id=pro.process_def_id"
				+ " and (state not in ("
				+ ProcessConstant.COMPLETED
				+ "," + ProcessConstant.TERMINITED + "," + ProcessConstant.ABORTED + "))";
		// Only instances whose state is none of COMPLETED, TERMINITED or ABORTED are selected.
		// String.valueOf turns a null name into the text null, so a null argument searches for
		// that literal name instead of failing.
		Object[][] object = null;
		object = DbTools.queryDb(inpString);
		String[][] o = new String[object.length][6];
		// Each of the six cells goes through String.valueOf, so database nulls come back as the
		// text null; a query with no rows yields a zero-length array.
		for (int i = 0; i < object.length; i++) {
			o[i][0] = String.valueOf(object[i][0]);
			o[i][1] = String.valueOf(object[i][1]);
			o[i][2] = String.valueOf(object[i][2]);
			o[i][3] = String.valueOf(object[i][3]);
			o[i][4] = String.valueOf(object[i][4]);
			o[i][5] = String.valueOf(object[i][5]);
		}
		return o;
	}

	public String[] getProcessInsObject(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getProcessInsObject(processInsId);
	}

	public String[] getProcessDefObject(int processInsId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getProcessDefObject(processInsId);
	}

	public String[] getProcessDef(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		// Only processDefId is checked: zero or a negative value raises InputErrorException_0001
		// naming processDefId, while mId is used as given.
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String inpString = "select author,created_time,access_restriction,characterset,"
				+ "country_code,create_form_id,create_form_name,description,form_in_args,form_out_args,priority,"
				+ "publish_status,time_limit,time_unit,valid_endtime,valid_starttime,version "
				+ "from t_process_def where m_id="
				+ mId
				+ " and process_def_id="
				+ processDefId;
		Object[][] object = null;
		try {
			// Unlike getSql, failures here are printed and rethrown as an OperateException built
			// from toString, which keeps the exception class name in the message.
			object = DbTools.queryDb(inpString);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		// The seventeen selected columns fill slots 0 to 16 from the first row; slots 17 and 18
		// append mId and processDefId, giving 19 entries. At least one matching row is expected,
		// and any further rows are ignored.
		String[] obj = new String[19];
		obj[0] = String.valueOf(object[0][0]);
		obj[1] = String.valueOf(object[0][1]);
		obj[2] = String.valueOf(object[0][2]);
		obj[3] = String.valueOf(object[0][3]);
		obj[4] = String.valueOf(object[0][4]);
		obj[5] = String.valueOf(object[0][5]);
		obj[6] = String.valueOf(object[0][6]);
		obj[7] = String.valueOf(object[0][7]);
		obj[8] = String.valueOf(object[0][8]);
		obj[9] = String.valueOf(object[0][9]);
		obj[10] = String.valueOf(object[0][10]);
		obj[11] = String.valueOf(object[0][11]);
		obj[12] = String.valueOf(object[0][12]);
		obj[13] = String.valueOf(object[0][13]);
		obj[14] = String.valueOf(object[0][14]);
		obj[15] = String.valueOf(object[0][15]);
		obj[16] = String.valueOf(object[0][16]);
		obj[17] = String.valueOf(mId);
		obj[18] = String.valueOf(processDefId);
		return obj;
	}

	public byte[] dynamicMonitor(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitor(processInsId,
				userName);
	}

	public int getActivityPrevious(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getActivityPrevious(processInsId,
				activityInsId);
	}

	public String[] getActivityObject(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getActivityObject(processInsId,
				activityInsId);
	}

	public List getActivityList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getActivityList(processInsId);
	}

	public List getActivityDefList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getActivityDefList(processInsId);
	}

	public List getActivityDefList(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String sql = "select activity_def_id,activity_type,app_id,app_name,app_in_args,app_out_args,"
				+ "condition_transition,description,form_id,form_name,form_in_args,form_out_args,"
				+ "name,no_condition_transition,over_time_type,participant,reassign_participant_name,"
				+ "participant_type,previous,time_limit,time_limit_type,time_unit,time_wait,access_restriction,"
				+ "basetype,priority,join_type,split_type,subprocess_file_name,subprocess_id,subprocess_name,"
				+ "subprocess_start_type,subprocess_in_args,is_static,x_position,y_position,parent_activity_def_id "
				+ "from t_activity_def where m_id= "
				+ mId
				+ " and process_def_id= "
				+ processDefId;
		Object[][] object = null;
		try {
			object = DbTools.queryDb(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		// Thirty-seven selected columns become 39 slots per row: slots 28 and 29 insert
		// processDefId and mId, so every later column shifts up by two, e.g. subprocess_file_name
		// at column 28 lands in slot 30 and parent_activity_def_id at 36 in slot 38. Text columns
		// keep their raw value, possibly null, while ids and codes pass through String.valueOf.
		List activityDefList = new ArrayList();
		for (int i = 0; i < object.length; i++) {
			Object[] obj = new Object[39];
			obj[0] = String.valueOf(object[i][0]);// 活动ID
			obj[1] = String.valueOf(object[i][1]);// 活动类型
			obj[2] = String.valueOf(object[i][2]);// ActivitiyApp唯一ID
			obj[3] = object[i][3];// ActivitiyApp名称
			obj[4] = object[i][4];// ActivitiyApp输入参数
			obj[5] = object[i][5];// ActivitiyApp输出参数
			obj[6] = String.valueOf(object[i][6]);// 条件迁移
			obj[7] = object[i][7];// 描述
			obj[8] = String.valueOf(object[i][8]);// FormId
			obj[9] = object[i][9];// 表单名称
			obj[10] = object[i][10];// 表单输入参数
			obj[11] = object[i][11];// 表单输出参数
			obj[12] = object[i][12];// 活动名称
			obj[13] = String.valueOf(object[i][13]);// 默认迁移
			obj[14] = String.valueOf(object[i][14]);// 超时类型
			obj[15] = String.valueOf(object[i][15]);// 执行者ID
			obj[16] = object[i][16];// 再分配的执行者名称
			obj[17] = String.valueOf(object[i][17]);// 执行者类型
			obj[18] = String.valueOf(object[i][18]);// 前驱活动
			obj[19] = String.valueOf(object[i][19]);// 设定的限时
			obj[20] = String.valueOf(object[i][20]);// 限时类型
			obj[21] = object[i][21];// 限时单位
			obj[22] = String.valueOf(object[i][22]);// 等待时间
			obj[23] = object[i][23];// 权限限制
			obj[24] = String.valueOf(object[i][24]);// 活动基础类型
			obj[25] = String.valueOf(object[i][25]);// 处理优先级
			obj[26] = String.valueOf(object[i][26]);// 活动汇合类型
			obj[27] = String.valueOf(object[i][27]);// 活动发出类型
			obj[28] = String.valueOf(processDefId);// 流程定义ID
			obj[29] = String.valueOf(mId);// 模板ID
			obj[30] = object[i][28];// 子流程文件名
			obj[31] = String.valueOf(object[i][29]);// 子流程定义ID
			obj[32] = object[i][30];// 子流程名
			obj[33] = String.valueOf(object[i][31]);// 子流程启动类型
			obj[34] = object[i][32];// 需要传给子流程的参数
			obj[35] = String.valueOf(object[i][33]);// is_static
			obj[36] = String.valueOf(object[i][34]);// 活动在流程图中的x坐标
			obj[37] = String.valueOf(object[i][35]);// 活动在流程图中的y坐标
			obj[38] = String.valueOf(object[i][36]);// 父活动定义ID
			activityDefList.add(obj);
		}
		return activityDefList;
	}

	public List getTokenBoxInsList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getTokenBoxInsList(processInsId);
	}

	public List getTransitionInsList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getTransitionInsList(processInsId);
	}

	public List getTransitionDefList(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getTransitionDefList(processInsId);
	}

	public List getTransitionDefList(int processDefId, int mId)
			throws OperateException, java.rmi.RemoteException {
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		String strsql = "select transition_id,name,description,tcondition,from_activity_id,to_activity_id,influence_value,line_array from t_transition_def where m_id="
				+ mId + " and process_def_id=" + processDefId;
		// One query reads the transitions, then two lookups per transition fetch the endpoint
		// activities, so n transitions cost 2n + 1 queries; five transitions take 11. Failures
		// from DbTools are not caught here.
		Object[][] object = DbTools.queryDb(strsql);
		List transitiondefList = new ArrayList();
		for (int i = 0; i < object.length; i++) {
			// Output layout: slots 0 to 3 are transition id, name, description and condition; 4
			// and 5 the source and target activity types; 6 and 7 the source and target ids; 8
			// influence_value; 9 line_array; 10 and 11 the source and target parent ids.
			Object[] obj = new Object[12];
			obj[0] = object[i][0];
			obj[1] = object[i][1];
			obj[2] = object[i][2];
			obj[3] = object[i][3];
			String strsql1 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][4];
			Object[][] objectfrom = DbTools.queryDb(strsql1);
			String strsql2 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][5];
			Object[][] objectto = DbTools.queryDb(strsql2);
			// Each endpoint id must have a row in t_activity_def for the same model and process,
			// because only row 0 of each lookup is read.
			obj[4] = objectfrom[0][0];
			obj[5] = objectto[0][0];
			obj[6] = object[i][4];
			obj[7] = object[i][5];
			obj[8] = object[i][6];
			obj[9] = object[i][7];
			obj[10] = objectfrom[0][1];
			obj[11] = objectto[0][1];
			transitiondefList.add(obj);
		}
		return transitiondefList;
	}

	public List getJoinTransitionList(int activityDefId, int processDefId,
			int mId) throws OperateException, java.rmi.RemoteException {
		// The two ids are checked one after the other, so the exception names activityDefId when
		// that one is non-positive, and processDefId only when the first check passes.
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Filtering on to_activity_id keeps the transitions that enter the given activity; rows
		// use the same twelve-slot layout as getTransitionDefList.
		String strsql = "select transition_id,name,description,tcondition,from_activity_id,to_activity_id,influence_value,line_array from t_transition_def where m_id="
				+ mId
				+ " and process_def_id="
				+ processDefId
				+ " and to_activity_id = " + activityDefId;
		Object[][] object = DbTools.queryDb(strsql);
		List transitionDefList = new ArrayList();
		for (int i = 0; i < object.length; i++) {
			Object[] obj = new Object[12];
			obj[0] = object[i][0];
			obj[1] = object[i][1];
			obj[2] = object[i][2];
			obj[3] = object[i][3];
			String strsql1 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][4];
			Object[][] objectfrom = DbTools.queryDb(strsql1);
			String strsql2 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][5];
			Object[][] objectto = DbTools.queryDb(strsql2);
			obj[4] = objectfrom[0][0];
			obj[5] = objectto[0][0];
			obj[6] = object[i][4];
			obj[7] = object[i][5];
			obj[8] = object[i][6];
			obj[9] = object[i][7];
			obj[10] = objectfrom[0][1];
			obj[11] = objectto[0][1];
			transitionDefList.add(obj);
		}
		return transitionDefList;
	}

	public List getsplitTransitionList(int activityDefId, int processDefId,
			int mId) throws OperateException, java.rmi.RemoteException {
		if (activityDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "activityDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		if (processDefId <= 0) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "processDefId");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Filtering on from_activity_id keeps the transitions that leave the given activity, again
		// in the twelve-slot layout with two endpoint lookups per row.
		String strsql = "select transition_id,name,description,tcondition,from_activity_id," +
				" to_activity_id,influence_value,line_array from t_transition_def where m_id="
				+ mId
				+ " and process_def_id="
				+ processDefId
				+ " and from_activity_id = " + activityDefId;
		Object[][] object = DbTools.queryDb(strsql);
		List transitionDefList = new ArrayList();
		for (int i = 0; i < object.length; i++) {
			Object[] obj = new Object[12];
			obj[0] = object[i][0];
			obj[1] = object[i][1];
			obj[2] = object[i][2];
			obj[3] = object[i][3];
			String strsql1 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][4];
			Object[][] objectfrom = DbTools.queryDb(strsql1);
			String strsql2 = "select activity_type,parent_activity_def_id from t_activity_def where m_id="
					+ mId
					+ " and process_def_id="
					+ processDefId
					+ " and activity_def_id =" + object[i][5];
			Object[][] objectto = DbTools.queryDb(strsql2);
			obj[4] = objectfrom[0][0];
			obj[5] = objectto[0][0];
			obj[6] = object[i][4];
			obj[7] = object[i][5];
			obj[8] = object[i][6];
			obj[9] = object[i][7];
			obj[10] = objectfrom[0][1];
			obj[11] = objectto[0][1];
			transitionDefList.add(obj);
		}
		return transitionDefList;
	}

	public String[] getSubProcessActivityArgs(int processInsId, int activityInsId)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).getSubProcessActivityArgs(
				processInsId, activityInsId);
	}

	public int[] parsePerformer(int participantId) throws OperateException,
			java.rmi.RemoteException {
		// Performer parsing is not tied to an instance, so it asks the single object from
		// getRandomPM.
		return this.strtegy.getRandomPM().parsePerformer(participantId);
	}

	public int[] parsePerformer(String id, int type) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getRandomPM().parsePerformer(id, type);
	}

	/*
	 * 判断流程实例是否存在，作用于复合活动方面，如A(B(C,D),E),如果A
	 * 活动要调用C，D的前驱活动，则要借助其父活动进行查找
	 */
	public boolean hasProcessIns(int processInsId) throws OperateException,
			java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).hasProcessIns(processInsId);
	}

	public byte[] dynamicMonitorByInline(int processInsId, String userName,
			int parentID) throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorByInline(processInsId, userName,
				parentID);
	}

	public Vector createProcess(Vector v) throws java.rmi.RemoteException,
			OperateException {
		// Each element must be an Object[] of six Strings: definition id, file name, instance
		// name, description, modified flag and operator; the id and the flag are parsed as ints.
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processDefId = 0;
		String processFileName = null;
		String processInsName = null;
		String processInsDec = null;
		int modifiedFlag = 0;
		String operator = null;

		// Results are added in input order, one String[] per element, so return_v.get(i) belongs
		// to v.get(i). An element that fails to parse or create stops the batch, and instances
		// already created remain.
		Vector return_v = new Vector();
		String[] s = null;
		for (int i = 0; i < v.size(); i++) {
			processDefId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			processFileName = (String) ((Object[]) v.get(i))[1];
			processInsName = (String) ((Object[]) v.get(i))[2];
			processInsDec = (String) ((Object[]) v.get(i))[3];
			modifiedFlag = Integer
					.parseInt((String) ((Object[]) v.get(i))[4]);
			operator = (String) ((Object[]) v.get(i))[5];
			s = this.strtegy.getCreateProcessPM().createProcess(processDefId, processFileName,
					processInsName, processInsDec, modifiedFlag, operator);
			return_v.add(s);
		}
		return return_v;
	}

	public void startProcess(Vector v) throws java.rmi.RemoteException,
			OperateException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processInsId = 0;
		String operator = null;
		// Each element is an Object[] holding the instance id as a String and the operator; ids
		// are parsed one at a time, so a bad id aborts the loop after the earlier starts have gone
		// through.
		for (int i = 0; i < v.size(); i++) {
			processInsId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			operator = (String) ((Object[]) v.get(i))[1];
			this.strtegy.getPMByProcessInsId(processInsId).startProcess(processInsId, operator);
		}
	}

	public void startActivity(Vector v) throws java.rmi.RemoteException,
			OperateException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		int processInsId = 0;
		int activityDefid = 0;
		int flowId = 0;
		String operator = null;
		for (int i = 0; i < v.size(); i++) {
			processInsId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			activityDefid = Integer
					.parseInt((String) ((Object[]) v.get(i))[1]);
			flowId = Integer
					.parseInt((String) ((Object[]) v.get(i))[2]);
			operator = (String) ((Object[]) v.get(i))[3];
			// The cast gives the null the Object[][] type, so it matches the five-argument
			// overload that takes data; each element holds instance id, definition id and flow id
			// as Strings, then the operator.
			this.strtegy.getPMByProcessInsId(processInsId).startActivity(processInsId,
					activityDefid, flowId, operator, (Object[][]) null);
		}
	}

	public void terminateWorkItem(Vector v) throws java.rmi.RemoteException,
			OperateException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Holding the Vector's monitor blocks other threads from its synchronized methods, such as
		// add or remove, while this loop reads it by index.
		synchronized (v) {
			int workitemId = 0;
			String operator = null;
			for (int i = 0; i < v.size(); i++) {
				workitemId = Integer
						.parseInt((String) ((Object[]) v.get(i))[0]);
				operator = (String) ((Object[]) v.get(i))[1];
				this.strtegy.getPMByWorkitemId(workitemId).terminateWorkItem(workitemId, operator);
			}
		}
	}

	public void completeWorkItem(Vector v) throws OperateException,
			java.rmi.RemoteException {
		if (v == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "v");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		// Each element is an Object[] of the work item id as a String and its Object[][] data; the
		// data array is passed on without checks.
		for (int i = 0; i < v.size(); i++) {
			int workitemId = Integer
					.parseInt((String) ((Object[]) v.get(i))[0]);
			Object[][] data = (Object[][]) ((Object[]) v.get(i))[1];
			this.strtegy.getPMByWorkitemId(workitemId).completeWorkItem(workitemId, data);
		}
	}

	// relevantArray[i][0]: 流程实例ID
	// relevantArray[i][1]: 用于筛选相关数据的Vector
	public Object[][] getReleVantData(Object[][] relevantArray)
			throws java.rmi.RemoteException, OperateException {
		// One output row per input row: column 0 copies the instance id, column 1 collects the
		// relevant-data rows whose first column the filter Vector contains. Example: a filter
		// holding x against rows keyed x and y returns only the x row.
		Object[][] value = new Object[relevantArray.length][2];
		for (int i = 0; i < relevantArray.length; i++) {
			value[i][0] = relevantArray[i][0];
			Vector v = (Vector) relevantArray[i][1];
			Vector tempV = new Vector();
			Object[][] o = this.getRelevantData(Integer
					.parseInt(relevantArray[i][0].toString()));
			// A null result from getRelevantData leaves an empty Vector rather than null. Matching
			// uses contains, which compares with equals, so filter entries must be of the same
			// type as the stored keys.
			if (o != null) {
				for (int j = 0; j < o.length; j++) {
					if (v.contains(o[j][0])) {
						tempV.add(o[j]);
					}
				}
			}
			value[i][1] = tempV;
		}
		return value;
	}

	public void setReleVantData(Object[][] relevantDataArray)
			throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < relevantDataArray.length; i++) {
			// Row layout mirrors getReleVantData: column 0 is any object whose text is the
			// instance id, column 1 a Vector of Object[] relevant-data rows.
			int processInsid = Integer.parseInt(relevantDataArray[i][0].toString());
			Vector v = (Vector) relevantDataArray[i][1];
			// The two-slot placeholder rows are replaced by the arrays taken from the Vector, so
			// each row keeps whatever length the caller supplied.
			Object[][] vlaue = new Object[v.size()][2];
			for (int j = 0; j < v.size(); j++) {
				vlaue[j] = (Object[]) v.get(j);
			}
			// Goes through this class's own setRelevantData, so each instance is routed by its own
			// id.
			this.setRelevantData(processInsid, vlaue);
		}
	}

	// 虚拟组执行者完成一次虚成
	// activityInsId --活动实例ID
	// vgInsId --虚拟组执行者实例ID
	// operator --执行者操作用户
	public void completeVirtualGroup(int activityInsId, int vgInsId,
			String operator) throws java.rmi.RemoteException, OperateException {
		this.strtegy.getPMByActivityInsId(activityInsId).completeVirtualGroup(activityInsId, vgInsId,
				operator);
	}

	// 获取当前流程所包含的活动实例的实例ID，活动定义Id，活动驻留时间、限制时间、活动名
	public List getNoteActivityList(int processInsId)
			throws java.rmi.RemoteException, OperateException {
		return this.strtegy.getPMByProcessInsId(processInsId).getNoteActivityList(processInsId);
	}

	public ArrayList getOvertimeList(String process_def_id, String beginTime,
			String endTime) throws OperateException, java.rmi.RemoteException {
		// Lists from every object are concatenated in array order with no removal of duplicates
		// and no sorting.
		ArrayList l = new ArrayList();
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			ArrayList al = this.strtegy.getAllFlowNodePM()[i].getOvertimeList(process_def_id, beginTime,
					endTime);
			l.addAll(al);
		}
		return l;
	}

	public ArrayList getProcessOvertimeList(String beginTime, String endTime)
			throws OperateException, java.rmi.RemoteException {
		ArrayList l = new ArrayList();
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			ArrayList al = this.strtegy.getAllFlowNodePM()[i].getProcessOvertimeList(beginTime, endTime);
			l.addAll(al);
		}
		return l;
	}

	// 添加动态虚拟组
	// m_id //模板定义ID
	// activitiyDefId //活动定义ID
	// processInsId //流程实例ID
	// virtualGroupName //虚拟组名
	// participantExpression //虚拟组加入人员的表达式
	// percentOf //加入虚拟组的人数或者百分比
	// flag //标识是否跟PSP活动一起迁移
	public int addDynVirtualGuoup(int m_id, int activitiyDefId,
			int processInsId, String virtualGroupName,
			String participantExpression, String percentOf, boolean flag)
			throws java.rmi.RemoteException, OperateException {
		// Routed by processInsId; m_id and activitiyDefId are only forwarded and do not affect
		// which object is chosen.
		return this.strtegy.getPMByProcessInsId(processInsId).addDynVirtualGuoup(m_id,
				activitiyDefId, processInsId, virtualGroupName,
				participantExpression, percentOf, flag);
	}

	// 用户ID、模型ID与模型发布ID之间的转化
	public long translateId(String str, int translateType)
			throws OperateException, java.rmi.RemoteException {
		// Translation is not instance-bound, so both translateId and unTranslateId ask the single
		// object from getRandomPM.
		return this.strtegy.getRandomPM().translateId(str, translateType);
	}

	// 用户ID、模型ID与模型发布ID之间的还原
	public String unTranslateId(long str, int translateType)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getRandomPM().unTranslateId(str, translateType);
	}

	// 自动授权规则的处理
	public int addAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String startTime, String endTime, String reason)
			throws OperateException, java.rmi.RemoteException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].addAutoCommissionRules(participantId, attorneyId,
					modelName, startTime, endTime, reason);
		}
		// Returns 1 once every object has accepted the rule; a failure from any object throws
		// instead, so no other value is ever returned.
		return 1;
	}

	public int modifyAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String startTime, String endTime, String reason)
			throws java.rmi.RemoteException, OperateException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].modifyAutoCommissionRules(participantId, attorneyId,
					modelName, startTime, endTime, reason);
		}
		return 1;
	}

	public void cancelAutoCommissionRules(int participantId, int attorneyId,
			String modelName, String cancelReason) throws OperateException,
			java.rmi.RemoteException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].cancelAutoCommissionRules(participantId, attorneyId,
					modelName, cancelReason);
		}
	}

	public void signForWorkitem(int workitemId) throws OperateException,
			java.rmi.RemoteException {
		this.strtegy.getPMByWorkitemId(workitemId).signForWorkitem(workitemId);
	}

	public void copyWorkitem(int participantFromId, int[] participantToId,
			int workitemId) throws OperateException, java.rmi.RemoteException {
		this.strtegy.getPMByWorkitemId(workitemId).copyWorkitem(participantFromId,
				participantToId, workitemId);
	}

	public void reassignWorkItem(int[] workitemId, String performer,
			String operator) throws OperateException, java.rmi.RemoteException {
		// A null array is rejected while an empty one does nothing. Each id goes through the
		// single-item reassignWorkItem, so every item is routed on its own and a failure stops the
		// rest.
		if (workitemId == null) {
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "workitemId");
			iee.setHsExceptionParam(hm);
			throw iee;
		} else {
			for (int i = 0; i < workitemId.length; i++) {
				this.reassignWorkItem(workitemId[i], performer, operator);
			}
		}
	}

	// 简化的流程监控
	public byte[] dynamicMonitorNoTokenBoxByInline(int processInsId,
			String userName, int parentID) throws OperateException,
			java.rmi.RemoteException {
		// The monitor variants below all route by processInsId and return the routed object's byte
		// array unchanged; only the forwarded arguments differ.
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorNoTokenBoxByInline(
				processInsId, userName, parentID);
	}

	// 最简化的流程监控
	public byte[] dynamicMonitorNoTokenBox(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorNoTokenBox(
				processInsId, userName);
	}

	// 流程监控cnc
	public byte[] dynamicMonitorCnc(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorCnc(
				processInsId, userName);
	}

	// 下探产生相对路径cnc
	public byte[] dynamicMonitorCncByInline(int processInsId, String userName,
			int parentID) throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorCncByInline(
				processInsId, userName, parentID);
	}

	// 订阅离职用户
	public boolean dimissionUser(int userId) throws OperateException,
			java.rmi.RemoteException {
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].dimissionUser(userId);
		}
		// Returns true once every object has been told; a failure from any of them throws before
		// this point.
		return true;
	}

	// 新的流程监控
	public byte[] dynamicMonitorNew(int processInsId, String userName)
			throws OperateException, java.rmi.RemoteException {
		return this.strtegy.getPMByProcessInsId(processInsId).dynamicMonitorNew(processInsId,
				userName);
	}

	public int createProcessDef(int processDefId, String processFileName,
			int modifiedFlag) throws java.rmi.RemoteException,
			OperateException {
		// Definition creation, attachments, instant messages, partner servers and certificates are
		// not served here: this method and each one after it up to getMessage throws an
		// OperateException at once.
		throw new OperateException("not be supported!");
	}

	public void upLoadAttachMent(int workItemId, String relevantDataName,
			String attachMentUrl) throws java.rmi.RemoteException,
			OperateException {
		throw new OperateException("not be supported!");
	}

	// 向IQ发信息
	public void sendMessageToIQ(String sender, String receiverUserName,
			String msg) throws java.rmi.RemoteException, OperateException {
		throw new OperateException("not be supported!");
	}

	public String prepareGetPdsOnServer(String string)
			throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public ProcessDefRep[] getPdsOnserver(String string)
			throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public void reisterServer(RemoteServer remoteServer, byte[] bytes)
			throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public byte[] exportCertificate(String alias) throws OperateException,
			RemoteException {
		throw new OperateException("not be supported!");
	}

	public void deleteCertificate(String alias) throws OperateException,
			RemoteException {
		throw new OperateException("not be supported!");
	}

	public void updateCertificate(String alias, byte[] certificate)
			throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public Certificate[] getTrustedCertificates() throws OperateException,
			RemoteException {
		throw new OperateException("not be supported!");
	}

	public String[] getSenderTable() throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public List getEngineObject() throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	public String[] getMessage(String remoteServerAlias, boolean doCommit)
			throws OperateException, RemoteException {
		throw new OperateException("not be supported!");
	}

	// 获取全部的相关流程实例的IP和ID
	public String[][] getMultiIPAndID(String localIP,
			String localProcessInsId, String localWebPort)
			throws java.rmi.RemoteException, OperateException {
		String[][] result = null;
		try {
			// Columns of t_main_sub by index: main_ip, main_id, mainwebport, sub_ip, sub_id,
			// subwebport; every row is read and the chain is built in memory.
			Object[][] obj = getSql("select main_ip,main_id,mainwebport,sub_ip,sub_id,subwebport from t_main_sub");
					String s = localIP + "-" + localProcessInsId+"-"+localWebPort;
					// The chain text is the ancestors from serchF, then this instance as
					// ip-id-port, then the descendants from serchZ, joined by |. With no parent
					// and no child it is |ip-id-port| and StringTokenizer skips the empty pieces,
					// giving a single row.
					String temp = serchF(obj, localIP, localProcessInsId) + "|"
							+ s + "|"
							+ serchZ(obj, localIP, localProcessInsId);
					StringTokenizer st = new StringTokenizer(temp, "|");
					// One three-slot row per token, split on -; fields must not contain - or |,
					// since those are the separators.
					result = new String[st.countTokens()][3];
					String temp1;
					int i = 0, k = 0;
					while (st.hasMoreTokens()) {
						temp1 = st.nextToken();
						StringTokenizer st1 = new StringTokenizer(temp1, "-");
						i = 0;
						while (st1.hasMoreTokens()) {
							result[k][i] = st1.nextToken();
							i++;
						}
						k++;
					}

		} catch (Exception ex) {
			// Errors are printed and swallowed: a failure before result is assigned returns null,
			// a later one returns the partly filled array.
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * Walks upward: finds the first row whose sub columns equal the given pair, ignoring case,
	 * then recurses on that row's main_ip and main_id and appends the parent after the deeper
	 * ancestors, so output runs root first, like |root|parent. Returns empty when no row names the
	 * pair as a child; the links must not form a loop, or the recursion never ends.
	 */
	private String serchF(Object[][] obj, String localIP,
			String localProcessInsId) {
		String resultF = "";
		for (int i = 0; i < obj.length; i++) {
			String tempid = obj[i][3].toString();
			String tempip = obj[i][4].toString();
			if (tempid.equalsIgnoreCase(localIP)&&tempip.equalsIgnoreCase(localProcessInsId)) {
						String s = obj[i][0].toString() + "-"
							+ obj[i][1].toString()+"-"+obj[i][2].toString();
					resultF = serchF(obj, obj[i][0].toString(), obj[i][1]
							.toString())
							+ "|" + s;
					break;
				}
			}
			return resultF;
		}

	/**
	 * Walks downward: among rows whose main_ip and main_id match, keeps the one with the largest
	 * sub_id, then recurses from that child. Children with sub_id 3 and 7 yield only 7, so one
	 * branch is followed per level. Strict > keeps the first of equal ids and ignores a sub_id of
	 * 0 or below; sub_id must parse as an int.
	 */
	private String serchZ(Object[][] obj, String localIP,
			String localProcessInsId) {
		String resultZ = "";
		String s = "";
		String s1 = "";
		String s2 = "";
		int tempSubId = 0;
		for (int i = 0; i < obj.length; i++) {
			String tempid = obj[i][0].toString();
			String tempip = obj[i][1].toString();
			if (tempid.equalsIgnoreCase(localIP)&&tempip.equalsIgnoreCase(localProcessInsId)) {
					if (Integer.parseInt(obj[i][4].toString()) > tempSubId) {
					tempSubId = Integer.parseInt(obj[i][4].toString());
					s1 = obj[i][3].toString();
					s2 = obj[i][4].toString();
					s = s1 + "-" + s2+"-"+obj[i][5].toString();
				}
			}
		}

			// Output is child|grandchild|... with a trailing | left by the empty deepest call,
			// which the tokenizer in getMultiIPAndID ignores.
			if (tempSubId > 0) {
			resultZ = s + "|" + serchZ(obj, s1, s2);
		}
		return resultZ;
	}
	
	// 用户数据管理
	public String[][] getApplicationDataList(String apllicationDataState)throws DBException,Exception{	
		// Application and form reads ask a single object through getRandomPM, while the register,
		// modify and delete methods below send each change to every object in turn.
		return this.strtegy.getRandomPM().getApplicationDataList(apllicationDataState);
	}
	public String[] getApplicationData(String applicationDataID)throws DBException,Exception{
		return this.strtegy.getRandomPM().getApplicationData(applicationDataID);
	}
	public void registerApp(String[] appData)throws DBException,Exception{
		// An object that throws stops the loop, leaving earlier objects changed and later ones
		// not.
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].registerApp(appData);
		}
	}
	public void registerAppParameters(String[] appParameters)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].registerAppParameters(appParameters);
		}
	}
	public void modifyAppParameters(String[] appParameters)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].modifyAppParameters(appParameters);
		}
	}
	public void deleteApp(String appID)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].deleteApp(appID);
		}
	}
	public void deleteAppParameters(String appID,String appParametersID)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].deleteAppParameters(appID, appParametersID);
		}
	}
	public void modifyApp(String[] appData)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].modifyApp(appData);
		}
	}
	public String[][] getAppParametersDataList(String appID)throws DBException,Exception{
		return this.strtegy.getRandomPM().getAppParametersDataList(appID);
	}
	public String[] getFormData(String formDataID)throws DBException,Exception{
		return this.strtegy.getRandomPM().getFormData(formDataID);
	}
	public String[][] getFormDataList(String formDataState)throws DBException,Exception{
		return this.strtegy.getRandomPM().getFormDataList(formDataState);
	}
	public void registerForm(String[] formData)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].registerForm(formData);
		}
	}
	public void deleteForm(String formID)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].deleteForm(formID);
		}
	}
	public void modifyForm(String[] formData)throws DBException,Exception{
		for (int i = 0; i < this.strtegy.getAllFlowNodePM().length; i++) {
			this.strtegy.getAllFlowNodePM()[i].modifyForm(formData);
		}
	}
	
	public void sendMsnMessage(String email, String message)
			throws java.rmi.RemoteException, OperateException {
		
		// Both arguments are checked before the messaging object is touched, each null raising
		// InputErrorException_0001 that names the argument.
		if(email==null)
		{
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "email");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
			
		if(message==null)
		{
			InputErrorException iee = new InputErrorException();
			iee.setExceptionID("InputErrorException_0001");
			iee.setCauseDate(new Date());
			HashMap hm = new HashMap();
			hm.put("1", "message");
			iee.setHsExceptionParam(hm);
			throw iee;
		}
		Msn msn = Msn.getMsn();
		String getState = msn.getMsnStatus();
	
		// The status is compared with case-sensitive equals against exactly OFFLINE and UnKnown;
		// any other status text goes on to send.
		if (getState.equals("OFFLINE")||getState.equals("UnKnown")){
			throw new OperateException("Msn robot is not online");
		}else {
			// Email.parseStr from the jml library turns the address text into the Email type that
			// sendMessage takes.
			msn.sendMessage(Email.parseStr(email), message);
		}
	}

	// ----------------------------------for dplan-----------------//

	public String[] dplanProcessCreate(int processDefId, String processFile, String processInsName,
			String processInsDec, int modifiedFlag, String operator) throws OperateException,
			RemoteException {
		return null;
	}

	// -------------------------------------------------------//
}
