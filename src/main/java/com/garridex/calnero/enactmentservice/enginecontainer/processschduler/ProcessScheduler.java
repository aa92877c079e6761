/*
 * Implements MonitorInterface as a thin facade in which every method forwards its arguments
 * unchanged to one of two collaborators. A SchedulerCommand from SchedulerControl handles
 * creation, lifecycle, work-item, relevant-data, archive and routing calls. A QueryCommand from
 * QueryControl handles definition, instance and list lookups. The two exceptions are
 * getNextActivityList and getNextActivityParticipantId, which are reads but go to the scheduler.
 * No checks, conversions or extra state are added here, so all validation and ordering rules live
 * in the command objects, and their exceptions pass straight through.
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

import org.apache.log4j.Logger;

/**
 * Holds no per-call state, so concurrent calls on one instance share only the two command
 * references; any thread-safety depends on those objects.
 */
public class ProcessScheduler implements MonitorInterface {

	/**
	 * Shared by all instances; every debug line in this class goes through it, so enabling debug
	 * for this class traces entry and exit of the logged operations.
	 */
	private static Logger Log = Logger.getLogger(ProcessScheduler.class);

	/**
	 * Fetched once when the instance is built; every state-changing call in this class is
	 * forwarded to this object.
	 */
	private SchedulerCommand theSchedulerCommand = SchedulerControl
			.getSchedulerControl();

	/**
	 * Fetched once when the instance is built; serves the definition, instance, relevant-data and
	 * list lookups, none of which log.
	 */
	private QueryCommand theQueryCommand = QueryControl.getQueryControl();

	/**
	 * Returns a raw List, so callers must cast its elements; the element type is set by the
	 * QueryCommand implementation.
	 */
	@Override
	public List getEngineList() throws OperateException {
		return theQueryCommand.getEngineList();
	}

	/**
	 * Looks up instances by definition name within a model, passed straight through with no null
	 * or empty checks.
	 */
	@Override
	public List getProcessInsListByName(String processDefName, String modelName)
			throws OperateException {
		return theQueryCommand.getProcessInsListByName(processDefName, modelName);
	}

	@Override
	public ProcessIns getProcessIns(int processInsId) throws OperateException {
		return theQueryCommand.getProcessIns(processInsId);
	}

	/**
	 * This overload takes an instance id, while the two-argument form below keys by definition id
	 * and mId, so the same int means different things depending on arity.
	 */
	@Override
	public ProcessDef getProcessDef(int processInsId) throws OperateException {
		return theQueryCommand.getProcessDef(processInsId);
	}

	@Override
	public ProcessDef getProcessDef(int processDefId, int mId)
			throws OperateException {
		return theQueryCommand.getProcessDef(processDefId, mId);
	}

	@Override
	public List getProcessDefList() throws OperateException {
		return theQueryCommand.getProcessDefList();
	}

	/**
	 * Definitions are addressed by activity id, process definition id and mId, in that order,
	 * matching getTransitionDef.
	 */
	@Override
	public ActivityDef getActivityDef(int activityDefId, int processDefId,
			int mId) throws OperateException {
		return theQueryCommand.getActivityDef(activityDefId, processDefId,
				mId);
	}

	/**
	 * Instance lookups take the process instance id first, then the child id; token boxes and
	 * transitions use the same order.
	 */
	@Override
	public ActivityIns getActivityIns(int processInsId, int activityInsId)
			throws OperateException {
		return theQueryCommand.getActivityIns(processInsId, activityInsId);
	}

	@Override
	public TokenBoxIns getTokenBoxIns(int processInsId, int tokenBoxId)
			throws OperateException {
		return theQueryCommand.getTokenBoxIns(processInsId, tokenBoxId);
	}

	@Override
	public TransitionIns getTransitionIns(int processInsId, int transitionInsId)
			throws OperateException {
		return theQueryCommand.getTransitionIns(processInsId, transitionInsId);
	}

	@Override
	public TransitionDef getTransitionDef(int transitionDefId,
			int processDefId, int mId) throws OperateException {
		return theQueryCommand.getTransitionDef(transitionDefId,
				processDefId, mId);
	}

	/**
	 * Logs the request at debug, then returns whatever String[] the scheduler builds;
	 * processInsName and description are left out of the log line.
	 */
	@Override
	public String[] createProcess(int processDefId, String processFileName,
			String processInsName, String description, int modifiedFlag,
			String operator) throws OperateException, PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag + " operator=" + operator);
		return theSchedulerCommand.createProcess(processDefId, processFileName,
				processInsName, description, modifiedFlag, operator);
	}

	/**
	 * Six-argument form; the overload further down adds globalPara and forwards to the matching
	 * seven-argument scheduler method.
	 */
	@Override
	public String[] dplanProcessCreate(int processDefId, String processFile,
			String processInsName, String description, int modifiedFlag,
			String operator) throws OperateException, PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFile" + processFile + " modifiedFlag="
				+ modifiedFlag / 2 + " operator=" + operator);
		return theSchedulerCommand.dplanProcessCreate(processDefId,
				processFile, processInsName, description, modifiedFlag,
				operator);
	}

	/**
	 * Same flow as createProcess, with simulationCaseId passed only to the scheduler and not
	 * written to the log.
	 */
	@Override
	public String[] createSimulationProcess(int processDefId,
			String processFileName, String processInsName, String description,
			int modifiedFlag, String operator, int simulationCaseId)
			throws OperateException, PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag + " operator=" + operator);
		return theSchedulerCommand.createSimulationProcess(processDefId,
				processFileName, processInsName, description, modifiedFlag,
				operator, simulationCaseId);
	}

	/**
	 * Returns an int from the scheduler rather than a String[]; its meaning is defined on the
	 * scheduler side.
	 */
	@Override
	public int createProcessDef(int processDefId, String processFileName,
			int modifiedFlag) throws OperateException, PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag);
		return theSchedulerCommand.createProcessDef(processDefId,
				processFileName, modifiedFlag);
	}

	/**
	 * The name-based overload returns a single RelevantData object, whereas the int-only overload
	 * below returns all of an instance's data as an Object[][] table.
	 */
	@Override
	public RelevantData getRelevantData(int processInsId, String relevantDataName)
			throws OperateException {
		return theQueryCommand.getRelevantData(processInsId, relevantDataName);
	}

	/**
	 * Reads only the value, as a String, keyed by numeric id rather than by name.
	 */
	@Override
	public String getRelevantDataValue(int processInsId, int relevantDataId)
			throws OperateException {
		return theQueryCommand.getRelevantDataValue(processInsId,
				relevantDataId);
	}

	@Override
	public Object[][] getRelevantData(int processInsId) throws OperateException {
		return theQueryCommand.getRelevantData(processInsId);
	}

	/**
	 * Logs before and after the delegate call; because exceptions propagate unchanged, a missing
	 * Finish line in the log marks a call that threw.
	 */
	@Override
	public void completeInstantiate(int processInsId, Object[][] data)
			throws OperateException {
		Log.debug("completeInitialization processInsId=" + processInsId
				+ " data=" + data);
		theSchedulerCommand.completeInstantiate(processInsId, data);
		Log.debug("completeInitializationFinish processInsId=" + processInsId
				+ " data=" + data);
	}

	/**
	 * operator is passed through as given and appears in both the entry and the Finish debug
	 * lines.
	 */
	@Override
	public void startProcess(int processInsId, String operator)
			throws OperateException {
		Log.debug("startProcess processInsId=" + processInsId + " operator="
				+ operator);
		theSchedulerCommand.startProcess(processInsId, operator);
		Log.debug("startProcessFinish processInsId=" + processInsId
				+ " operator=" + operator);
	}

	/**
	 * Variant of createProcess that also carries globalPara; the debug line labels that value
	 * outData.
	 */
	@Override
	public String[] createProcess4Invoke(int processDefId,
			String processFileName, String processInsName, String description,
			int modifiedFlag, String operator, String globalPara)
			throws OperateException, PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFileName=" + processFileName + " modifiedFlag="
				+ modifiedFlag + " operator=" + operator + " outData="
				+ globalPara);
		return theSchedulerCommand.createProcess4Invoke(processDefId,
				processFileName, processInsName, description, modifiedFlag,
				operator, globalPara);
	}

	/**
	 * Seven-argument form of dplanProcessCreate; unlike createProcess4Invoke, it does not log
	 * globalPara.
	 */
	@Override
	public String[] dplanProcessCreate(int processDefId, String processFile,
			String processInsName, String description, int modifiedFlag,
			String operator, String globalPara) throws OperateException,
			PropertyException {
		Log.debug("createProcess processDefId=" + processDefId
				+ " processFile" + processFile + " modifiedFlag="
				+ modifiedFlag / 2 + " operator=" + operator);
		return theSchedulerCommand.dplanProcessCreate(processDefId,
				processFile, processInsName, description, modifiedFlag,
				operator, globalPara);
	}

	/**
	 * globalPara is logged only on the Finish line, after the scheduler call has returned.
	 */
	@Override
	public void startProcess4Invoke(int processInsId, String operator,
			String globalPara) throws OperateException {
		Log.debug("startProcess processInsId=" + processInsId + " operator="
				+ operator);
		theSchedulerCommand
				.startProcess4Invoke(processInsId, operator, globalPara);
		Log.debug("startProcessFinish processInsId=" + processInsId
				+ " operator=" + operator + " outData=" + globalPara);
	}

	/**
	 * Suspend, resume and terminate at the process, activity and work-item levels report their
	 * outcome through a ReturnMessage and write nothing to the log here.
	 */
	@Override
	public ReturnMessage suspendProcess(int processInsId, String operator)
			throws OperateException {
		return theSchedulerCommand.suspendProcess(processInsId, operator);
	}

	@Override
	public ReturnMessage resumeProcess(int processInsId, String operator)
			throws OperateException {
		return theSchedulerCommand.resumeProcess(processInsId, operator);
	}

	@Override
	public ReturnMessage terminateProcess(int processInsId, String operator)
			throws OperateException {
		return theSchedulerCommand.terminateProcess(processInsId, operator);
	}

	/**
	 * Can also throw ScriptException from the scheduler, unlike suspend, resume and terminate,
	 * which declare only OperateException.
	 */
	@Override
	public void completeProcess(int processInsId, String operator)
			throws OperateException, ScriptException {
		Log.debug("completeProcess processInsId=" + processInsId
				+ " operator=" + operator);
		theSchedulerCommand.completeProcess(processInsId, operator);
		Log.debug("completeProcessFinish processInsId=" + processInsId
				+ " operator=" + operator);
	}

	/**
	 * Activity-level controls are keyed by activityInsId alone, without a process instance id.
	 */
	@Override
	public ReturnMessage suspendActivity(int activityInsId,
			String operator) throws OperateException {
		return theSchedulerCommand.suspendActivity(activityInsId,
				operator);
	}

	@Override
	public ReturnMessage resumeActivity(int activityInsId,
			String operator) throws OperateException {
		return theSchedulerCommand.resumeActivity(activityInsId,
				operator);
	}

	@Override
	public ReturnMessage terminateActivity(int activityInsId,
			String operator) throws OperateException {
		return theSchedulerCommand.terminateActivity(activityInsId,
				operator);
	}

	/**
	 * Pick and unpick are both logged before and after the call, and both may raise
	 * ScriptException from the scheduler.
	 */
	@Override
	public void pickWorkItem(int workitemId, String operator)
			throws OperateException, ScriptException {
		Log.debug("pickWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		theSchedulerCommand.pickWorkItem(workitemId, operator);
		Log.debug("pickWorkItemFinish workitemId=" + workitemId + " operator="
				+ operator);
	}

	@Override
	public void unPickWorkItem(int workitemId, String operator)
			throws OperateException, ScriptException {
		Log.debug("unpickWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		theSchedulerCommand.unPickWorkItem(workitemId, operator);
		Log.debug("unpickWorkItemFinish workitemId=" + workitemId
				+ " operator=" + operator);
	}

	/**
	 * Logs only on entry, because the scheduler's ReturnMessage is returned directly.
	 */
	@Override
	public ReturnMessage startWorkItem(int workitemId, String operator)
			throws OperateException {
		Log.debug("startWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		return theSchedulerCommand.startWorkItem(workitemId, operator);
	}

	/**
	 * Takes no operator, unlike startWorkItem, and returns nothing.
	 */
	@Override
	public void startAutoWorkItem(int workitemId) throws OperateException {
		Log.debug("startAutoWorkItem workitemId=" + workitemId);
		theSchedulerCommand.startAutoWorkItem(workitemId);
		Log.debug("startAutoWorkItemFinish workitemId=" + workitemId);
	}

	@Override
	public ReturnMessage suspendWorkItem(int workitemId, String operator)
			throws OperateException {
		return theSchedulerCommand.suspendWorkItem(workitemId, operator);
	}

	@Override
	public ReturnMessage resumeWorkItem(int workitemId, String operator)
			throws OperateException {
		return theSchedulerCommand.resumeWorkItem(workitemId, operator);
	}

	@Override
	public ReturnMessage terminateWorkItem(int workitemId, String operator)
			throws OperateException {
		return theSchedulerCommand.terminateWorkItem(workitemId, operator);
	}

	/**
	 * Two-argument form; the overload below also passes activityDefId. Both log on entry only and
	 * return the scheduler's ReturnMessage.
	 */
	@Override
	public ReturnMessage completeWorkItem(int workitemId, Object[][] data)
			throws OperateException {
		Log.debug("completeWorkItem workitemId=" + workitemId + " data=" + data);
		return theSchedulerCommand.completeWorkItem(workitemId, data);
	}

	@Override
	public ReturnMessage completeWorkItem(int workitemId, Object[][] data,
			int activityDefId) throws OperateException {
		Log.debug("completeWorkItem workitemId=" + workitemId + " data=" + data
				+ " activityDefId=" + activityDefId);
		return theSchedulerCommand.completeWorkItem(workitemId, data,
				activityDefId);
	}

	/**
	 * Logged on entry only; no Finish line is written.
	 */
	@Override
	public void ignoreWorkItem(int workitemId, String operator)
			throws OperateException {
		Log.debug("ignoreWorkItem workitemId=" + workitemId + " operator="
				+ operator);
		theSchedulerCommand.ignoreWorkItem(workitemId, operator);
	}

	/**
	 * delayTime is forwarded unchanged; its unit and range are decided by the scheduler.
	 */
	@Override
	public void redoWorkItem(int workitemId, int delayTime, String operator)
			throws OperateException {
		Log.debug("redoWorkItem workitemId=" + workitemId + " delayTime="
				+ delayTime + " operator=" + operator);
		theSchedulerCommand.redoWorkItem(workitemId, delayTime, operator);
		Log.debug("redoWorkItemFinish workitemId=" + workitemId + " delayTime="
				+ delayTime + " operator=" + operator);
	}

	@Override
	public void reassignWorkItem(int workitemId, String performer,
			String operator) throws OperateException {
		Log.debug("reassignWorkItem workitemId=" + workitemId + " performer="
				+ performer + " operator=" + operator);
		theSchedulerCommand.reassignWorkItem(workitemId, performer,
				operator);
		Log.debug("reassignWorkItemFinish workitemId=" + workitemId
				+ " performer=" + performer + " operator=" + operator);
	}

	/**
	 * Takes a bare id and no operator; logged before and after the call.
	 */
	@Override
	public void deleteWorkItem(int id) throws OperateException {
		Log.debug("deleteWorkItem id=" + id);
		theSchedulerCommand.deleteWorkItem(id);
		Log.debug("deleteWorkItemFinish id=" + id);
	}

	/**
	 * data is a String[][] here, not the Object[][] used by completeWorkItem, and nothing is
	 * logged.
	 */
	@Override
	public void chooseNextActivity(int workitemId, String operator,
			String[][] data) throws OperateException {
		theSchedulerCommand.chooseNextActivity(workitemId, operator, data);
	}

	/**
	 * The routing methods below pass activityInsId before processInsId;
	 * getNextActivityParticipantId reverses that order.
	 */
	@Override
	public void retakeActivity(int activityInsId, int processInsId)
			throws OperateException, ScriptException, PropertyException {
		theSchedulerCommand.retakeActivity(activityInsId, processInsId);
	}

	/**
	 * flag is passed through uninterpreted; its meaning is set by the scheduler.
	 */
	@Override
	public void previousActivity(int activityInsId, int processInsId,
			int flag) throws OperateException, ScriptException,
			PropertyException {
		theSchedulerCommand.previousActivity(activityInsId, processInsId,
				flag);
	}

	@Override
	public void setConditionTransition(int activityInsId, int processInsId,
			int flag) throws OperateException {
		theSchedulerCommand.setConditionTransition(activityInsId, processInsId,
				flag);
	}

	@Override
	public void setNoConditionTransition(int activityInsId, int processInsId,
			int flag) throws OperateException {
		theSchedulerCommand.setNoConditionTransition(activityInsId,
				processInsId, flag);
	}

	/**
	 * Although this is a read, it goes to the scheduler rather than to theQueryCommand.
	 */
	@Override
	public List getNextActivityList(int activityInsId, int processInsId)
			throws OperateException {
		return theSchedulerCommand.getNextActivityList(activityInsId,
				processInsId);
	}

	/**
	 * Unlike createProcess, this returns nothing, so the caller gets no String[] back; the data
	 * table travels with the same call.
	 */
	@Override
	public void autoStartProcess(int processDefId, String processFileName,
			String processInsName, String description, int modifiedFlag,
			Object[][] data) throws OperateException, PropertyException {
		theSchedulerCommand.autoStartProcess(processDefId, processFileName,
				processInsName, description, modifiedFlag, data);
	}

	@Override
	public void completeActivity(int activityInsId, String operator)
			throws OperateException, ScriptException {
		theSchedulerCommand.completeActivity(activityInsId, operator);
	}

	/**
	 * flowId is forwarded as is; the overload below also passes an Object[][] of data.
	 */
	@Override
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int flowId, String operator) throws OperateException,
			ScriptException, PropertyException {
		return theSchedulerCommand.startActivity(processInsId, activityDefId,
				flowId, operator);
	}

	@Override
	public ReturnMessage startActivity(int processInsId, int activityDefId,
			int flowId, String operator, Object[][] data)
			throws OperateException, ScriptException, PropertyException {
		return theSchedulerCommand.startActivity(processInsId, activityDefId,
				flowId, operator, data);
	}

	/**
	 * Three setter overloads exist: one for a whole Object[][] table, one for a single value by
	 * numeric id, and one for a single value by name. All of them write through the scheduler.
	 */
	@Override
	public void setRelevantData(int processInsId, Object[][] data)
			throws OperateException {
		theSchedulerCommand.setRelevantData(processInsId, data);
	}

	@Override
	public void setRelevantData(int processInsId, int relevantDataId,
			String relevantDataValue) throws OperateException {
		theSchedulerCommand.setRelevantData(processInsId, relevantDataId,
				relevantDataValue);
	}

	@Override
	public void setRelevantData(int processInsId, String relevantDataName,
			String relevantDataValue) throws OperateException {
		theSchedulerCommand.setRelevantData(processInsId, relevantDataName,
				relevantDataValue);
	}

	/**
	 * Targets one instance; archiveAllProcess applies its flag to all instances, and
	 * archiveAllHProcess takes no flag.
	 */
	@Override
	public void archiveProcess(int processInsId, int flag)
			throws OperateException {
		theSchedulerCommand.archiveProcess(processInsId, flag);
	}

	@Override
	public void archiveAllProcess(int flag) throws OperateException {
		theSchedulerCommand.archiveAllProcess(flag);
	}

	@Override
	public void archiveAllHProcess() throws OperateException {
		theSchedulerCommand.archiveAllHProcess();
	}

	/**
	 * Takes processInsId first, then activityInsId, which is the reverse of the routing methods
	 * above; it is served by the scheduler.
	 */
	@Override
	public int[] getNextActivityParticipantId(int processInsId,
			int activityInsId) throws OperateException {
		return theSchedulerCommand.getNextActivityParticipantId(processInsId,
				activityInsId);
	}

	/**
	 * The condition, groupby and orderby strings are passed to the query side as given, with no
	 * checks here.
	 */
	@Override
	public Object[][] getWorkItemList(String condition, String groupby,
			String orderby) throws OperateException {
		return theQueryCommand.getWorkItemList(condition, groupby, orderby);
	}

	/**
	 * Takes the same three strings as getWorkItemList and forwards them to getHWorkItemList.
	 */
	@Override
	public Object[][] getHWorkItemList(String condition, String groupby,
			String orderby) throws OperateException {
		return theQueryCommand.getHWorkItemList(condition, groupby, orderby);
	}

	@Override
	public Object[][] getProcessInsList(String condition, String groupby,
			String orderby) throws OperateException {
		return theQueryCommand.getProcessInsList(condition, groupby, orderby);
	}

	@Override
	public Object[][] getActivityInsList(String condition, String groupby,
			String orderby) throws OperateException {
		return theQueryCommand.getActivityInsList(condition, groupby, orderby);
	}

	@Override
	public Object[][] getVirtualGroupInsList(String condition, String groupby,
			String orderby) throws OperateException {
		return theQueryCommand
				.getVirtualGroupInsList(condition, groupby, orderby);
	}

	/**
	 * Needs both activityInsId and vgInsId; may throw ScriptException from the scheduler.
	 */
	@Override
	public void completeVirtualGroup(int activityInsId, int vgInsId,
			String operator) throws OperateException, ScriptException {
		theSchedulerCommand.completeVirtualGroup(activityInsId, vgInsId,
				operator);
	}

	/**
	 * Takes only the work item id; logged before and after the call.
	 */
	@Override
	public void signForWorkitem(int workitemId) throws OperateException {
		Log.debug("reassignWorkItem workitemId=" + workitemId);
		theSchedulerCommand.signForWorkitem(workitemId);
		Log.debug("reassignWorkItem Finsh workitemId=" + workitemId);
	}

	/**
	 * participantToId is an int[] forwarded as given, together with the single source participant
	 * and the work item id.
	 */
	@Override
	public void copyWorkitem(int participantFromId, int[] participantToId,
			int workitemId) throws OperateException {
		Log.debug("copyWorkitemworkitemId=" + workitemId
				+ "participantFromId=" + participantFromId + "participantToId="
				+ participantToId);
		theSchedulerCommand.copyWorkitem(participantFromId, participantToId,
				workitemId);
		Log.debug("copyWorkitemFinish workitemId=" + workitemId
				+ "participantFromId=" + participantFromId
				+ "participantToId=" + participantToId);
	}
}
