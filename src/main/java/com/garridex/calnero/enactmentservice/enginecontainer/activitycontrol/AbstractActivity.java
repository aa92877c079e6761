/*
 * Drives one activity instance of a workflow process through its state changes and hands control
 * on to the activities after it. Each state change is first checked against a StateAllowed table
 * and then written as one info log line. complete(true) runs the post script and then
 * putTrueToken, which scores each outgoing transition condition against the process's relevant
 * data. The split type (and, or, xor) then decides which token boxes get true or false tokens and
 * on which flow id. When a box can pass, onTokenBoxReady checks the join rule of each activity
 * after that box, clears the tokens it used, creates the next ActivityIns and starts it either for
 * real or as a pretend run. The static script global data is shared across instances and is
 * refreshed under its own lock before each script; token routing is done while holding the process
 * instance's monitor.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.conditionparse.ConditionParser;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.MessageType;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonForm;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonGlobalData;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ConditionScripter;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedObj;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ScriptParser;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.CommisionRulesException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.exception.StateAllowedException;
import com.garridex.calnero.enactmentservice.exception.SubsequentConditionsException;
import com.garridex.calnero.enactmentservice.messageservice.MessageService;
import com.garridex.calnero.enactmentservice.messageservice.MessageServiceImpl;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.CommissionRule;
import com.garridex.calnero.enactmentservice.model.CommissionRulesInit;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.Token;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.TransitionIns;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.metric.MetricDataPublisher;
import com.garridex.calnero.metric.MetricType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

public abstract class AbstractActivity {
	private static Logger Log = Logger.getLogger(AbstractActivity.class);

	/**
	 * Name written into every log line. The id-based constructor turns null into a single space;
	 * the direct constructor stores whatever it is given.
	 */
	protected String operator;
	/**
	 * Text placed between fields in writeLog output. The default constructor sets a single space;
	 * the direct constructor takes it from the caller.
	 */
	protected String columnSeperator;
	/**
	 * Table of allowed state changes checked before suspend, resume, terminate, abort, complete
	 * and startRun.
	 */
	protected StateAllowed theStateAllowed;
	protected ActivityIns theActivityIns;
    /**
     * Static, so all activity objects share it. Each user fetches it again from JSEmbeddedObj and
     * then, inside a lock on it, sets the process instance and reloads its data, so a script sees
     * the data of its own process.
     */
    protected static CommonGlobalData cgd;
    /**
     * Set up in start() and bound to this activity's process instance before participants are
     * looked up.
     */
    protected CommonParticipant cpt;
    protected CommonForm cfm;
    /**
     * Used only to run the condition scripts in putTrueToken; execScript builds its own parser.
     */
    ScriptParser scriptParse = new com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ScriptParser();

	/**
	 * Leaves theActivityIns and operator unset; callers must assign them before using any state
	 * method.
	 */
	public AbstractActivity() throws OperateException {
		theStateAllowed = StateAllowedFactory.getActivityStateAllowed();
		PropertyService.getPropertyService();
		columnSeperator = " ";
	}

	/**
	 * Runs the defaults first, then sets operator and loads the activity instance by id.
	 */
	public AbstractActivity(int id, String operator) throws OperateException {
		this();
		if (operator == null) {
			this.operator = " ";
		} else {
			this.operator = operator;
		}
		// Until this call returns, theActivityIns is null; terminate() checks for null, the other
		// state methods do not.
		initActivityIns(id);
	}

	/**
	 * Does not chain to the default constructor, so the caller supplies all four fields and none
	 * is defaulted.
	 */
	public AbstractActivity(ActivityIns theActivityIns, String columnSeperator,
			StateAllowed theStateAllowed, String operator)
			throws OperateException {
		Log.debug("AbstractActivity theActivityIns=" + theActivityIns);
		this.theActivityIns = theActivityIns;
		this.columnSeperator = columnSeperator;
		this.theStateAllowed = theStateAllowed;
		this.operator = operator;
	}

	public ActivityIns getActivityIns() {
		return theActivityIns;
	}

	/**
	 * Replaces the current instance with the one the shared query command returns for this id.
	 */
	protected void initActivityIns(int id) throws OperateException {
		QueryCommand queryCommand = QueryControl.getQueryControl();
		theActivityIns = queryCommand.getActivityIns(id);
	}

	/**
	 * Throws StateAllowedException_0001 when the table forbids suspension. Otherwise the old state
	 * is kept as pre-state so resume() can restore it, e.g. RUNNING becomes SUSPENDED with
	 * pre-state RUNNING.
	 */
	public void suspend() throws OperateException {
		int currentState = theActivityIns.getState();
		if (!theStateAllowed.canSuspend(currentState)) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0001");
			sae.setCauseDate(new Date());
			throw sae;
		}
		theActivityIns.setStateAndPstate(ProcessConstant.SUSPENDED,
				theActivityIns.getState());
		writeLog("Suspend");
	}

	/**
	 * Three gates run in order: the state must be SUSPENDED, it must appear in the factory's
	 * resumable list, and this object's table must allow it.
	 */
	public void resume() throws OperateException {
		int currentState = theActivityIns.getState();
		// Any state other than SUSPENDED is rejected with StateAllowedException_0002.
		if (currentState != ProcessConstant.SUSPENDED) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0002");
			sae.setCauseDate(new Date());
			throw sae;
		}
		boolean canResume = false;
		// The list comes from a fresh factory table, not from theStateAllowed. If the state is not
		// in it, the method returns with no change and no log line.
		int[] stateCanResume = StateAllowedFactory
				.getActivityStateAllowed().getStateCanResume();
		for (int i = 0; i < stateCanResume.length; i++) {
			if (currentState == stateCanResume[i]) {
				canResume = true;
			}
		}
		if (!canResume) {
			return;
		}

		// This second check uses this object's own table and raises the same exception id as the
		// first.
		if (!theStateAllowed.canResume(currentState)) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0002");
			sae.setCauseDate(new Date());
			throw sae;
		}
		// Swaps the two states: with pre-state RUNNING, the activity becomes RUNNING again and
		// SUSPENDED becomes its pre-state.
		theActivityIns.setStateAndPstate(theActivityIns.getPreState(),
				currentState);
		writeLog("Resume");
	}

	/**
	 * Returns quietly when no instance is loaded.
	 */
	public void terminate() throws OperateException {
		if (theActivityIns == null) {
			return;
		}
		int currentState = theActivityIns.getState();
		// When termination is not allowed the state and end time stay unchanged, but the
		// "Terminate" log line is still written.
		if (theStateAllowed.canTerminate(currentState)) {
			theActivityIns.setStateAndPstate(ProcessConstant.TERMINITED,
					currentState);
			theActivityIns.setEndTime(DateTime.getSystemDateTime());
		}
		writeLog("Terminate");
	}

	/**
	 * Throws StateAllowedException_0003 when abort is not allowed; otherwise sets ABORTED, stamps
	 * the end time and logs.
	 */
	public void abort() throws OperateException {
		int currentState = theActivityIns.getState();
		if (!theStateAllowed.canAbort(currentState)) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0003");
			sae.setCauseDate(new Date());
			throw sae;
		}
		theActivityIns
				.setStateAndPstate(ProcessConstant.ABORTED, currentState);
		theActivityIns.setEndTime(DateTime.getSystemDateTime());
		writeLog("Abort");
	}

	/**
	 * Refreshes the script globals on both paths. The true path checks canComplete, marks
	 * completion, stamps the end time, logs, runs the post script, may publish a metric and places
	 * true tokens. The pretend path skips the check and the scripts, sets PRETENDCOMPLETED and
	 * places false tokens.
	 */
	public void complete(boolean trueExec) throws OperateException,
			ScriptException {

		Log.debug("开始初始化js脚本使用的全局变量");
		cgd = JSEmbeddedObj.getGlobalData();

		// Setting the process and reloading happen as one step under the shared object's lock, so
		// another thread cannot switch the process between them.
		synchronized (cgd) {
			cgd.setProcessIns(theActivityIns.getProcessIns());
			cgd.getAllGlobalData();
		}
		Log.debug("js脚本的初始化完成");

		if (trueExec) {
			Log.debug("开始真执行");
			if (!theStateAllowed.canComplete(theActivityIns.getState())) {
				StateAllowedException sae = new StateAllowedException();
				sae.setExceptionID("StateAllowedException_0004");
				sae.setCauseDate(new Date());
				throw sae;
			}
			// For a static activity only the pre-state becomes COMPLETED and the current state is
			// left as it is; other types move to COMPLETED and keep the old state as pre-state.
			if (theActivityIns.getActivityDef().getActivityType() == ProcessConstant.STATICACTIVITY) {
				theActivityIns.setPreState(ProcessConstant.COMPLETED);
				Log.debug("完成静态活动");
			} else {
				theActivityIns.setStateAndPstate(ProcessConstant.COMPLETED,
						theActivityIns.getState());
				Log.debug("一般活动类型的完成");
			}
			theActivityIns.setEndTime(DateTime.getSystemDateTime());
			writeLog("completeActivity");

			Log.debug("准备执行后置脚本");
			// The post script runs after the state is already COMPLETED. If it throws
			// ScriptException, the method stops before any token is placed.
			execScript(false);
			Log.debug("后置脚本执行完成");

			PropertyService ps = PropertyService.getPropertyService();
			// Boolean.valueOf is true only for "true" in any letter case, so a missing or other
			// property value turns metric publishing off.
			String metric = ps.getProperty("metric");

			if (Boolean.valueOf(metric).booleanValue()) {
				MetricDataPublisher mdp = new MetricDataPublisher(
						MetricType.ACTIVITYINS, theActivityIns);
				mdp.publish();
			}

			Log.debug("准备放置真信牌");
			// Tokens go out last, so the activities after this one are created only after this one
			// is recorded as completed.
			putTrueToken();
			Log.debug("真信牌放置完成");
		} else {
			// The pretend path runs no canComplete check and no scripts.
			theActivityIns.setStateAndPstate(ProcessConstant.PRETENDCOMPLETED,
					theActivityIns.getState());
			Log.debug("假完成");

			Log.debug("准备放置假信牌");
			putFalseToken();
			Log.debug("假信牌放置完成");
		}
	}


	/**
	 * Counts virtual group rows of this activity whose state is in the completable list and
	 * returns true only for a count of zero. With list {3,5} and id 7 the SQL ends
	 * "activity_ins_id=7 and (state=3 or state=5 )".
	 */
	protected boolean canCompleteActivity() {
		boolean retbl = false;
		int[] state = StateAllowedFactory.getVirtualGroupStateAllowed()
				.getStateCanComplete();
		String strsql = "select count(*) from t_virtualgroup_ins where activity_ins_id="
				+ theActivityIns.getId();
		// With an empty list no state filter is added, so every row of the activity is counted.
		if (state.length > 0) {
			strsql = strsql + " and (";
			int size = state.length;
			for (int i = 0; i < size; i++) {
				if (i != 0) {
					strsql = strsql + " or ";
				}
				strsql = strsql + "state=" + state[i];
			}
			strsql = strsql + " )";
		}
		Object[][] values = (Object[][]) null;
		// A query failure is printed and swallowed; values stays null and the method returns
		// false.
		try {
			values = DbTools.queryDb(strsql);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A null result or null first cell also yields false.
		if ((values != null) && (values[0] != null) && (values[0][0] != null)) {
			int tmpvalue = Integer.parseInt(values[0][0].toString());
			if (tmpvalue == 0) {
				retbl = true;
			}
		}
		return retbl;
	}

	/**
	 * Same count as canCompleteActivity but over the dynamic virtual group table; here a query
	 * failure propagates as OperateException.
	 */
	protected boolean canCompleteDynVirutalGroupActivity() throws OperateException {
		boolean retbl = false;
		int[] state = StateAllowedFactory.getVirtualGroupStateAllowed()
				.getStateCanComplete();
		String strsql = "select count(*) from t_dynvirtualgroup_ins where activity_ins_id="
				+ this.theActivityIns.getId();
		if (state.length > 0) {
			strsql = strsql + " and (";
			int size = state.length;
			for (int i = 0; i < size; i++) {
				if (i != 0) {
					strsql = strsql + " or ";
				}
				strsql = strsql + "state=" + state[i];
			}
			strsql = strsql + " )";
		}
		Object[][] values = (Object[][]) null;
		// Unlike canCompleteActivity, no try/catch wraps this query.
		values = DbTools.queryDb(strsql);
		if ((values != null) && (values[0] != null) && (values[0][0] != null)) {
			int tmpvalue = Integer.parseInt(values[0][0].toString());
			if (tmpvalue == 0) {
				retbl = true;
			}
		}
		return retbl;
	}

	/**
	 * In this class it only writes a debug line and changes nothing.
	 */
	public void completeVirtualGroup(int vginsid, boolean trueExce)
			throws OperateException, ScriptException {
		Log.debug("empty method");
	}

	/**
	 * Does no state-table check. The log line is written first, so it shows the state from before
	 * the change; after that the participants and globals are prepared, work items are generated,
	 * and the activity enters INITIALIZATION.
	 */
	public void start() throws OperateException, ScriptException,
			PropertyException {
		writeLog("startActivity");
		Log.debug("初始化相关数据");
		cgd = JSEmbeddedObj.getGlobalData();
		cpt = JSEmbeddedParticipant.getCommonParticipant();
		cpt.setProcessIns(theActivityIns.getProcessIns());
		Log.debug("初始化参与者");
		synchronized (cgd) {
			cgd.setProcessIns(theActivityIns.getProcessIns());
			cgd.getAllGlobalData();
		}
		// Participants are loaded for the process only when the helper's list is null or empty;
		// otherwise the loaded list is reused.
		if (cpt.getHp() == null || cpt.getHp().size() <= 0) {
			CommonParticipant.getParticipants(theActivityIns.getProcessIns());
		}
		Log.debug("准备产生工作项");
		// generateWorkItem is an empty hook in this class.
		generateWorkItem();
		Log.debug("工作项产生完成");
		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		// setState changes only the current state; the pre-state keeps its old value.
		theActivityIns.setState(ProcessConstant.INITIALIZATION);
		Log.debug("活动置为初始化状态");
	}

	/**
	 * An activity already in COMPLETING only gets a new start time. Any other state must pass
	 * canStart to become RUNNING, otherwise StateAllowedException_0005 is thrown. Both
	 * non-throwing paths write the log line.
	 */
	public void startRun() throws OperateException {
		int currentState = theActivityIns.getState();
		theActivityIns.getPreState();

		if (theActivityIns.getState() == ProcessConstant.COMPLETING) {
			theActivityIns.setStartTime(DateTime.getSystemDateTime());
		} else {
			if (theStateAllowed.canStart(currentState)) {
				theActivityIns.setStateAndPstate(ProcessConstant.RUNNING,
						currentState);
				theActivityIns.setStartTime(DateTime.getSystemDateTime());
			} else {
				StateAllowedException sae = new StateAllowedException();
				sae.setExceptionID("StateAllowedException_0005");
				sae.setCauseDate(new Date());
				throw sae;
			}
		}
		writeLog("excutingActivity");
	}

	/**
	 * Called by start() before the state becomes INITIALIZATION; does nothing here.
	 */
	protected void generateWorkItem() throws OperateException {
	}

	/**
	 * Writes one line of key=value pairs, e.g. "Suspend activityInsId=12 activityDefId=3 ...
	 * operator=x" with columnSeperator between the fields. It needs the activity's process
	 * instance and process definition to be present.
	 */
	protected void writeLog(String operation) throws OperateException {
		// Returns early when info logging is off, so no getters are called.
		if (!Log.isInfoEnabled()) {
			return;
		}
		ProcessIns processIns = this.theActivityIns.getProcessIns();
		ProcessDef processDef = processIns.getProcessDef();
		StringBuffer sbLogString = new StringBuffer(50);
		sbLogString.append(operation).append(this.columnSeperator)
				.append("activityInsId=").append(this.theActivityIns.getId())
				.append(this.columnSeperator).append("activityDefId=")
				.append(this.theActivityIns.getActivityDef().getActivityDefId())
				.append(this.columnSeperator).append("activityDefName=")
				.append(this.theActivityIns.getActivityDef().getName())
				.append(this.columnSeperator).append("processInsId=")
				.append(processIns.getId()).append(this.columnSeperator)
				.append("processInsName=").append(processIns.getName())
				.append(this.columnSeperator).append("processDefId=")
				.append(processDef.getProcessDefId())
				.append(this.columnSeperator).append("processDefName=")
				.append(processDef.getName()).append(this.columnSeperator)
				.append("activityInsPreState=")
				.append(this.theActivityIns.getPreState())
				.append(this.columnSeperator).append("activityInsState=")
				.append(this.theActivityIns.getState())
				.append(this.columnSeperator).append("operator=")
				.append(this.operator);

		Log.info(sbLogString.toString());
	}

	/**
	 * Runs entirely under the process instance's monitor. The same lock is taken again further
	 * down by dealAndSplit and the execute methods, which works because Java monitors are
	 * re-entrant.
	 */
	protected void putTrueToken() throws OperateException, ScriptException {
		ProcessIns processIns = theActivityIns.getProcessIns();
		Log.debug("putTrueToken activityInsId=" + theActivityIns.getId());
		synchronized (processIns) {
			List tempSplitTransition = theActivityIns.getActivityDef()
					.getSplitTransition();
			Log.debug("获取活动 activityInsId=" + theActivityIns.getId()
					+ "的后置转移线");
			// Drops transitions excluded by the activity's explicit next-activity choice; the
			// result can be smaller than the defined list.
			List splitTransition = chooseUnSelectedTranstion(tempSplitTransition);
			Log.debug("获取没有被显示活动选择过的后继转移");

			TransitionDef transitionDef = null;

			int splitType = theActivityIns.getActivityDef().getSplitType();
			Log.debug("获取split类型  splitType=" + splitType);

			ConditionParser conditionParse = new ConditionParser();
			Log.debug("构造一般条件解析引擎");

			ConditionScripter cs = new ConditionScripter();
			Log.debug("构造脚本条件解析引擎");

			String conditionScript = "";

			int splitTrasitionCount = splitTransition.size();
			Log.debug("获得当前活动 activityInsId=" + theActivityIns.getId()
					+ " 后继转移线的条数 splitTransitionCount=" + splitTrasitionCount);

			// Entry j holds the result for transition j of splitTransition; the split handlers
			// rely on the two staying index-aligned.
			boolean[] conditionValue = new boolean[splitTrasitionCount];
			HashMap dataHashMap = new HashMap();

			// The overtime map is read once and used for every condition.
			QueryCommand queryCommand = QueryControl.getQueryControl();
			Map overTimeMap = queryCommand.getOverTimeMap();
			Log.debug("准备对后继转移条件一个一个进行解析");
			for (int j = 0; j < splitTrasitionCount; j++) {
				transitionDef = (TransitionDef) splitTransition.get(j);
				String condition = transitionDef.getCondition();
				Log.debug("获得转移条件 condition=" + condition);
				int conditionParseType = transitionDef.getConditionParseType();
				Log.debug("条件类型 conditionType=" + conditionParseType);
				// A null or blank condition counts as true, and no data map is built for it.
				if (condition == null || condition.trim().length() == 0) {
					conditionValue[j] = true;
					Log.debug("若条件为空，则置条件表达式的值为true");
					continue;
				}
				// A new map is built for each transition that has a condition, from the process's
				// current relevant data list.
				dataHashMap = new HashMap();
				List relevantDataList = theActivityIns.getProcessIns()
						.getRelevantDataList();
				Log.debug("为解析条件准备相关数据 主要是从缓存中获取");
				for (int i = 0; i < relevantDataList.size(); i++) {
					RelevantData relevantData = (RelevantData) relevantDataList
							.get(i);
					int dataTypeId = relevantData.getRelevantDataDef()
							.getDataTypeId();
					String dataName = relevantData.getRelevantDataDef()
							.getName();
					String dataValue = relevantData.getDataValue();

					// For the numeric types, null or blank text becomes 0. Text that does not
					// parse makes the wrapper constructor throw NumberFormatException, which is
					// not caught here.
					if (dataTypeId == ProcessConstant.SHORTTYPE) {
						dataHashMap.put(
								dataName,
								(dataValue != null)
										&& (dataValue.trim().length() != 0) ? new Short(
										dataValue.trim()) : new Short("0"));
					} else if (dataTypeId == ProcessConstant.INTTYPE) {
						dataHashMap.put(
								dataName,
								(dataValue != null)
										&& (dataValue.trim().length() != 0) ? new Integer(
										dataValue.trim()) : new Integer("0"));
					} else if (dataTypeId == ProcessConstant.LONGTYPE) {
						dataHashMap.put(
								dataName,
								(dataValue != null)
										&& (dataValue.trim().length() != 0) ? new Long(
										dataValue.trim()) : new Long("0"));
					} else if (dataTypeId == ProcessConstant.FLOATTYPE) {
						dataHashMap.put(
								dataName,
								(dataValue != null)
										&& (dataValue.trim().length() != 0) ? new Float(
										dataValue.trim()) : new Float("0"));
					} else if (dataTypeId == ProcessConstant.DOUBLETYPE) {
						dataHashMap.put(
								dataName,
								(dataValue != null)
										&& (dataValue.trim().length() != 0) ? new Double(
										dataValue.trim()) : new Double("0"));
					} else if (dataTypeId == ProcessConstant.CHARTYPE) {
						// Char and string values go in unconverted, including null.
						dataHashMap.put(dataName, dataValue);
					} else if (dataTypeId == ProcessConstant.STRINGTYPE) {
						dataHashMap.put(dataName, dataValue);
					} else if (dataTypeId == ProcessConstant.BOOLEANTYPE) {
						// Boolean text becomes true only when it is "true" in any letter case;
						// "yes" gives false, and null or blank gives false. Data types not listed
						// here are left out of the map.
						dataHashMap
								.put(
										dataName,
										(dataValue != null)
												&& (dataValue.trim().length() != 0) ? new Boolean(
												dataValue.trim())
												: new Boolean("false"));
					}
				}
				Log.debug("将相关数据的名字和值对存到一个hashmap中");
				// The OVERTIME entry is true only when the overtime map has this activity id as an
				// Integer key.
				if (overTimeMap.containsKey(new Integer(theActivityIns.getId()))) {
					dataHashMap.put(ProcessConstant.OVERTIME, new Boolean(true));
					Log.debug("当前活动实例超时");
				} else {
					dataHashMap
							.put(ProcessConstant.OVERTIME, new Boolean(false));
				}

				// Parse type 0 uses the engine's own condition parser on the map. Type 1 builds a
				// script and reads its result through Boolean parsing. Any other type leaves the
				// entry false.
				if (conditionParseType == 0) {
					conditionValue[j] = conditionParse
							.parse(condition, dataHashMap);
					Log.debug("工作流引擎解析 conditionValue[" + j + "]="
							+ conditionValue[j]);
				} else if (conditionParseType == 1) {
					// The script text comes from ConditionScripter, built from the condition and
					// the data map; the script engine then evaluates it.
					conditionScript = cs.createConditionScript(condition,
							dataHashMap);
					try {
						Object result = scriptParse.handleScript(conditionScript);
						// The result's toString is parsed, so only a "true" text (any letter case)
						// counts as true.
						conditionValue[j] = new Boolean(result.toString()).booleanValue();
						Log.debug("脚本解析 conditionValue[" + j + "]="
								+ conditionValue[j]);
					} catch (Exception e) {
						// Any script failure, including a null result, becomes
						// SubsequentConditionsException_0001, with the activity id under key "1".
						SubsequentConditionsException sce = new SubsequentConditionsException();
						sce.setCauseDate(new Date());
						sce.setExceptionID("SubsequentConditionsException_0001");
						HashMap hm = new HashMap();
						hm.put("1", theActivityIns.getId() + "");
						sce.setHsExceptionParam(hm);
						throw sce;
					}
				}
			}
			// For a split type that is not one of these three, no token is placed; only the notify
			// below runs.
			if (splitType == ProcessConstant.ANDSPLIT) {
				Log.debug("处理 and split类型");
				dealAndSplit(splitTransition, theActivityIns, conditionValue);
			} else if (splitType == ProcessConstant.ORSPLIT) {
				Log.debug("处理 or split类型");
				dealOrSplit(splitTransition, theActivityIns, conditionValue);
			} else if (splitType == ProcessConstant.XORSPLIT) {
				Log.debug("处理 xor split类型");
				dealXorSplit(splitTransition, theActivityIns, conditionValue);
			}
			// Wakes every thread waiting on the process instance; this is legal because the
			// synchronized block holds its monitor.
			processIns.notifyAll();
		}
	}

	/**
	 * Used on the pretend path. It passes false tokens, on the current flow, only to token boxes
	 * of sync-node successors, and only when checkLoop finds no loop back to this activity.
	 * Non-sync successors get nothing.
	 */
	protected void putFalseToken() throws OperateException, ScriptException {
		Log.debug("putFalseToken activityInsId=" + theActivityIns.getId());
		ProcessIns processIns = null;
		List splitTokenBoxList = theActivityIns.getActivityDef()
				.getSplitTokenBox();
		Log.debug("获取活动 activityInsId=" + theActivityIns.getId()
				+ " 的后继信牌箱");
		TokenBoxIns tokenBoxIns = null;
		ActivityDef activityDef = null;

		// When checkLoop finds a loop, no false token is placed at all.
		if (!checkLoop(theActivityIns.getActivityDef())) {
			Log.debug("当前活动 activityInsId=" + theActivityIns.getId()
					+ " 不在同步区循环回路中");
			Log.debug("依次处理其后的每一个信牌箱");
			for (int i = 0; i < splitTokenBoxList.size(); i++) {
				activityDef = (ActivityDef) splitTokenBoxList.get(i);
				if (activityDef.isSynNode()) {
					tokenBoxIns = getTokenBoxIns(activityDef);
					// Each false token is placed before the pass check, so a box can become ready
					// because of it.
					tokenBoxIns.putToken(new Token(
							theActivityIns.getFlowId(), false));
					// The box passes on this activity's own flow id, and the same id is handed to
					// onTokenBoxReady.
					if (tokenBoxIns.canPass(theActivityIns.getFlowId())) {
						onTokenBoxReady(tokenBoxIns,
								theActivityIns.getFlowId(), false);
					}
				}
			}
		}
	}

	/**
	 * Skips start() and work items completely and goes straight to the pretend completion, which
	 * sends false tokens onward.
	 */
	public void pretendStart() throws OperateException, ScriptException,
			PropertyException {
		Log.debug("调用假开始 pretendStart");
		complete(false);
	}

	/**
	 * Asks SerialNo for a new flow id scoped to this activity's process instance.
	 */
	protected int createNewFlow() throws OperateException {
		SerialNo serialNo = SerialNo.getSerialNo();
		return serialNo.getFlowId(theActivityIns.getProcessIns()
				.getId());
	}

	/**
	 * Returns the process's first token box whose activity definition id matches and records this
	 * activity as that box's previous activity. When there is none, it creates a box plus a
	 * TransitionIns on this activity's flow and adds both to the process.
	 */
	private TokenBoxIns getTokenBoxIns(ActivityDef activityDef)
			throws OperateException {
		TokenBoxIns tokenBoxIns = (TokenBoxIns) null;

		List tokenBoxInsList = theActivityIns.getProcessIns()
				.getTokenBoxInsList();

		int activityDefId = activityDef.getActivityDefId();
		theActivityIns.getProcessIns().getProcessDefId();
		// Matching is by definition id only, so each target definition has at most one box here no
		// matter the flow.
		for (int i = 0; i < tokenBoxInsList.size(); i++) {
			TokenBoxIns tmpTokenBoxIns = (TokenBoxIns) tokenBoxInsList.get(i);
			int tmpActivityDefId = tmpTokenBoxIns.getActivityDef()
					.getActivityDefId();
			if (tmpActivityDefId == activityDefId) {
				tokenBoxIns = tmpTokenBoxIns;
				tokenBoxIns.setPreActivityInsId(String
						.valueOf(theActivityIns.getId()));
				break;
			}
		}
		// A TransitionIns is created only together with a new box; reusing a box adds no
		// transition record.
		if (tokenBoxIns != null) {
			return tokenBoxIns;
		}
		tokenBoxIns = new TokenBoxIns(SerialNo.getSerialNo()
				.getTokenBoxInsIdSN(), activityDef,
				theActivityIns.getProcessIns(), theActivityIns.getId());

		theActivityIns.getProcessIns().addTokenBoxIns(tokenBoxIns);
		// The definition is looked up by the pair (this activity's definition, target definition).
		TransitionDef transitionDef = theActivityIns.getProcessIns()
				.getProcessDef()
				.getTransitionDef(
						theActivityIns.getActivityDef().getActivityDefId(),
						activityDef.getActivityDefId());
		TransitionIns transitionIns = new TransitionIns(SerialNo.getSerialNo()
				.getTransitionInsIdSN(), transitionDef,
				theActivityIns.getFlowId(), theActivityIns.getProcessIns());

		theActivityIns.getProcessIns().addTransitionIns(transitionIns);
		return tokenBoxIns;
	}

	/**
	 * All-or-nothing: if any condition is false, SubsequentConditionsException_0001 is thrown
	 * before any token is placed. After that, one true token goes to the box of every outgoing
	 * transition.
	 */
	private void dealAndSplit(List splitTransition, ActivityIns activityIns,
			boolean[] conditionValue) throws OperateException,
			ScriptException {
		Log.debug("开始 andsplit处理 dealAndSplit activityInsId="
				+ activityIns.getId());
		boolean trueToken = true;
		Log.debug("判断后继转移的条件值");
		// The check loop runs outside the lock, before the process is marked as locking.
		for (int i = 0; i < conditionValue.length; i++) {
			if (!conditionValue[i]) {
				trueToken = false;
				SubsequentConditionsException sce = new SubsequentConditionsException();
				sce.setCauseDate(new Date());
				sce.setExceptionID("SubsequentConditionsException_0001");
				HashMap hm = new HashMap();
				hm.put("1", activityIns.getId() + "");
				sce.setHsExceptionParam(hm);
				throw sce;
			}
		}
		Log.debug("trueToken=" + trueToken);

		ProcessIns processIns = activityIns.getProcessIns();

		Log.debug("对当前活动和转移线后继活动是否在同步区进行判断");
		// The lock is re-entered when called from putTrueToken.
		synchronized (processIns) {
			// The public locking flag is raised while tokens are placed and lowered after the
			// loop.
			processIns.locking = true;
			ActivityDef activityDef = null;
			for (int i = 0; i < conditionValue.length; i++) {
				int flowId = activityIns.getFlowId();
				TransitionDef transitionDef = (TransitionDef) splitTransition
						.get(i);
				activityDef = transitionDef.getToActivity();
				TokenBoxIns tokenBoxIns = (TokenBoxIns) null;

				// Flow id choice: sync to sync keeps the current flow, except that a FROMTOLOOP
				// transition gets a new one. Sync to non-sync uses 0. Non-sync to sync gets a new
				// flow. Non-sync to non-sync uses 0. Example: at flow 4 a loop transition might
				// move to flow 9.
				if (activityIns.getActivityDef().isSynNode()) {
					Log.debug("当前活动 activityDefId="
							+ activityIns.getActivityDef().getActivityDefId()
							+ "在同步区中");
					if (activityDef.isSynNode()) {
						Log.debug("后继活动 activityDefId="
								+ activityDef.getActivityDefId() + "也在同步区中");
						tokenBoxIns = getTokenBoxIns(activityDef);

						if (trueToken) {
							// The flowId reassigned here is the one passed to canPass and
							// onTokenBoxReady below.
							if (transitionDef.getType() == ProcessConstant.FROMTOLOOP) {
								flowId = createNewFlow();
								Log.debug("当前转移为 goto类型 产生新流 flowId=" + flowId);
							}
							tokenBoxIns.putToken(new Token(flowId, trueToken));
						} else if (transitionDef.getType() != ProcessConstant.FROMTOLOOP) {
							tokenBoxIns.putToken(new Token(flowId, trueToken));
							Log.debug("转移线类型为非goto类型，向后继信牌箱中放入假信牌");
						}
					} else {
						// Leaving the sync area resets the flow to 0, the id that non-sync boxes
						// are checked with.
						Log.debug("后继活动为非同步区");
						if (trueToken) {
							flowId = 0;
							tokenBoxIns = getTokenBoxIns(activityDef);
							tokenBoxIns.putToken(new Token(flowId, trueToken));
						}
					}
				} else {
					if (trueToken) {
						tokenBoxIns = getTokenBoxIns(activityDef);
						if (activityDef.isSynNode()) {
							flowId = createNewFlow();
						} else {
							flowId = 0;
						}
						tokenBoxIns.putToken(new Token(flowId, trueToken));
					}
				}
				// A box that cannot pass yet for the chosen flow keeps its token and waits for
				// later arrivals.
				if ((tokenBoxIns == null) || (!tokenBoxIns.canPass(flowId)))
					continue;
				Log.debug("信牌箱可执行，开始调用onTokenBoxReady");
				onTokenBoxReady(tokenBoxIns, flowId, trueToken);
			}

			processIns.locking = false;
		}
	}

	/**
	 * At least one condition must be true, or SubsequentConditionsException_0001 is thrown. With
	 * more than one true, loop transitions between sync nodes get new flows. Example:
	 * [true,false,true] gives count 2, so new flows are created.
	 */
	private void dealOrSplit(List splitTransition, ActivityIns activityIns,
			boolean[] conditionValue) throws OperateException,
			ScriptException {
		Log.debug("调用dealOrSplit 处理orsplit");
		boolean ifCreateFlow = false;
		int trueConditionCount = 0;
		for (int i = 0; i < conditionValue.length; i++) {
			if (conditionValue[i]) {
				trueConditionCount++;
			}
		}
		// With exactly one true condition, loop transitions keep the current flow.
		if (trueConditionCount > 1) {
			ifCreateFlow = true;
		} else if (trueConditionCount == 0) {
			SubsequentConditionsException sce = new SubsequentConditionsException();
			sce.setCauseDate(new Date());
			sce.setExceptionID("SubsequentConditionsException_0001");
			HashMap hm = new HashMap();
			hm.put("1", activityIns.getId() + "");
			sce.setHsExceptionParam(hm);
			throw sce;
		}
		Log.debug("ifCreateFlow=" + ifCreateFlow);
		// flowId starts at 0 for every transition, so non-sync targets of a sync source get tokens
		// on flow 0.
		for (int i = 0; i < conditionValue.length; i++) {
			int flowId = 0;
			TransitionDef transitionDef = (TransitionDef) splitTransition
					.get(i);
			ActivityDef activityDef = transitionDef.getToActivity();
			TokenBoxIns tokenBoxIns = (TokenBoxIns) null;

			// Between sync nodes the box is fetched even for a false condition, because a false
			// token must reach it so the join can be decided.
			if (activityIns.getActivityDef().isSynNode()) {
				if (activityDef.isSynNode()) {
					tokenBoxIns = getTokenBoxIns(activityDef);
					flowId = activityIns.getFlowId();

					// True conditions always place a true token; a false condition on a FROMTOLOOP
					// transition places nothing.
					if (conditionValue[i]) {
						if (transitionDef.getType() == ProcessConstant.FROMTOLOOP) {
							if (ifCreateFlow) {
								flowId = createNewFlow();
							}

						}

						tokenBoxIns.putToken(new Token(flowId,
								conditionValue[i]));
					} else if (transitionDef.getType() != ProcessConstant.FROMTOLOOP) {
						// The false token lets a join that waits on this box still be decided,
						// e.g. to pretend-start the next activity.
						tokenBoxIns.putToken(new Token(flowId,
								conditionValue[i]));
					}
				} else if (conditionValue[i]) {
					// A sync source feeding a non-sync target only sends true tokens, on flow 0.
					tokenBoxIns = getTokenBoxIns(activityDef);

					tokenBoxIns.putToken(new Token(flowId, conditionValue[i]));
				}
			} else if (conditionValue[i]) {
				// From a non-sync source only true transitions act: a sync target gets a new flow,
				// otherwise flow 0.
				tokenBoxIns = getTokenBoxIns(activityDef);

				if (activityDef.isSynNode()) {
					flowId = createNewFlow();
				} else {
					flowId = 0;
				}

				tokenBoxIns.putToken(new Token(flowId, conditionValue[i]));
			}

			// Boxes that were never fetched, or that cannot pass on this flow, are skipped.
			if ((tokenBoxIns == null) || (!tokenBoxIns.canPass(flowId)))
				continue;
			Log.debug("信牌箱可执行 准备调用onTokenBoxReady");
			onTokenBoxReady(tokenBoxIns, flowId, conditionValue[i]);
		}
	}

	/**
	 * Exactly one condition must be true; any other count, e.g. [true,true] or [false,false],
	 * throws SubsequentConditionsException_0001. With [false,true,false] only the second
	 * transition gets a true token, although sync-to-sync transitions can still get false tokens.
	 */
	private void dealXorSplit(List splitTransition, ActivityIns activityIns,
			boolean[] conditionValue) throws OperateException,
			ScriptException {
		Log.debug("调用 dealXorSplit 处理 xor split");
		int trueCount = 0;
		boolean trueToken = false;
		for (int i = 0; i < conditionValue.length; i++) {
			if (conditionValue[i]) {
				trueCount++;
			}
		}
		// Inside this branch trueToken is always true.
		if (trueCount == 1) {
			trueToken = true;
			Log.debug("trueToken=" + trueToken);
			for (int i = 0; i < conditionValue.length; i++) {
				int flowId = 0;
				TransitionDef transitionDef = (TransitionDef) splitTransition
						.get(i);
				ActivityDef activityDef = transitionDef.getToActivity();
				TokenBoxIns tokenBoxIns = (TokenBoxIns) null;
				boolean pass = false;
				// From a non-sync source only the chosen transition acts: a sync target gets a new
				// flow, any other target gets flow 0.
				if (!activityIns.getActivityDef().isSynNode()) {
					if ((!trueToken) || (!conditionValue[i]))
						continue;
					tokenBoxIns = getTokenBoxIns(activityDef);
					pass = true;

					if (activityDef.isSynNode()) {
						flowId = createNewFlow();
					} else {
						flowId = 0;
					}

					tokenBoxIns.putToken(new Token(flowId, pass));
				} else if (activityDef.isSynNode()) {
					tokenBoxIns = getTokenBoxIns(activityDef);
					flowId = activityIns.getFlowId();

					// pass carries the condition result into both the token and the
					// onTokenBoxReady call.
					if (trueToken) {
						pass = conditionValue[i];

						if (conditionValue[i]) {
							tokenBoxIns.putToken(new Token(flowId, pass));
						} else if (transitionDef.getType() != ProcessConstant.FROMTOLOOP) {
							tokenBoxIns.putToken(new Token(flowId, pass));
						}
					} else if (activityDef.getSplitType() != ProcessConstant.FROMTOLOOP) {
						pass = false;
						tokenBoxIns.putToken(new Token(flowId, pass));
					}
				} else if ((trueToken) && (conditionValue[i])) {
					tokenBoxIns = getTokenBoxIns(activityDef);
					pass = true;
					tokenBoxIns.putToken(new Token(flowId, pass));
				}

				// A box runs only when it can pass on the flow id used for its token.
				if ((tokenBoxIns == null) || (!tokenBoxIns.canPass(flowId)))
					continue;
				Log.debug("信牌箱可执行 onTokenBoxReady");
				onTokenBoxReady(tokenBoxIns, flowId, pass);
			}
		} else {
			// Raised for zero or several true conditions, with the activity id under key "1".
			SubsequentConditionsException sce = new SubsequentConditionsException();
			sce.setCauseDate(new Date());
			sce.setExceptionID("SubsequentConditionsException_0001");
			HashMap hm = new HashMap();
			hm.put("1", activityIns.getId() + "");
			sce.setHsExceptionParam(hm);
			throw sce;
		}
	}

	/**
	 * Sends one text message to run an external application. Any failure, including while getting
	 * the message service, is wrapped in an OperateException with localized text.
	 */
	protected void sendMessageExecuteApplication(int appId, String appType,
			String appUrl) throws OperateException {
		try {
			MessageService messageService = MessageServiceImpl.getMessageObject();
			int processInsId = theActivityIns.getProcessIns().getId();
			// Field order: process id, EXECUTEAPPLICATION, activity id, process id again, app id,
			// app type, app url, joined by MESSAGESEPARATOR; e.g.
			// 10,EXECUTEAPPLICATION,25,10,3,type,url with the separator between each.
			String message = processInsId + MessageType.MESSAGESEPARATOR
					+ MessageType.EXECUTEAPPLICATION
					+ MessageType.MESSAGESEPARATOR + theActivityIns.getId()
					+ MessageType.MESSAGESEPARATOR + processInsId
					+ MessageType.MESSAGESEPARATOR + String.valueOf(appId)
					+ MessageType.MESSAGESEPARATOR + appType
					+ MessageType.MESSAGESEPARATOR + appUrl;
			messageService.sendMessage(message);
		} catch (Exception e) {
			// The original exception is folded into the message text, not attached as a cause.
			throw new OperateException(
					"Error:"
							+ I18NTools
									.getString(
											"com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol",
											"I18N.4")
							+ "!"
							+ e
							+ "at com.garridex.calnero."
							+ "enactmentservice.enginecontainer.activitycontrol."
							+ "AbstractActivity.sendMessageTokenBoxReady()");
		}
	}

	/**
	 * Keeps a transition only when none of its target's successors has a definition id equal to
	 * the first column of a row in the activity's next-activity table.
	 */
	private List chooseUnSelectedTranstion(List splitTransition) {
		String[][] nextActivity = theActivityIns.getNextActivity();
		// With no table the input list itself is returned, not a copy.
		if ((nextActivity == null) || (nextActivity.length == 0)) {
			return splitTransition;
		}
		List tempSplitTransition = new ArrayList();
		// Example: next-activity row {"8",...} and a transition to A whose successors have ids 8
		// and 9 means the transition is dropped; successors 6 and 7 keep it.
		for (int i = 0; i < splitTransition.size(); i++) {
			TransitionDef tempTransitionDef = (TransitionDef) splitTransition
					.get(i);

			List tempActivityDefList = tempTransitionDef.getToActivity()
					.getSplitActivityDef();

			boolean putFlag = true;
			for (int j = 0; j < nextActivity.length; j++) {
				for (int k = 0; k < tempActivityDefList.size(); k++) {
					ActivityDef tempActivityDef = (ActivityDef) tempActivityDefList
							.get(k);

					// The first column must be numeric text; otherwise parseInt throws
					// NumberFormatException.
					if (tempActivityDef.getActivityDefId() == Integer
							.parseInt(nextActivity[j][0])) {
						putFlag = false;
						break;
					}
				}
				if (!putFlag)
					break;
			}

			if (putFlag)
				tempSplitTransition.add(tempTransitionDef);
		}
		return tempSplitTransition;
	}

	/**
	 * Runs the pre script when preActivity is true, otherwise the post script. A null or blank
	 * script is skipped. Any failure, including in the global data refresh, becomes
	 * ScriptException_0002 with the original as root cause.
	 */
	public void execScript(boolean preActivity) throws ScriptException {
		Log.debug("execScript");
        Object rs=null;
        ScriptParser parser=new ScriptParser();
        String preScript=theActivityIns.getActivityDef().getPreScript();
        String posScript=theActivityIns.getActivityDef().getPosScript();
        try
        {
        	if(preActivity)
            {
            	// The refresh and the script run together under the shared globals lock, so the
            	// script reads this activity's process data.
            	if(preScript!=null && !preScript.trim().equals(""))
                {
            		cgd = JSEmbeddedObj.getGlobalData();
            		synchronized(cgd)
            		{
            			cgd.setProcessIns(theActivityIns.getProcessIns());
            			cgd.getAllGlobalData();	
                        rs=parser.handleScript(preScript);
            		}
                }
            }
            else
            {
            	if(posScript!=null && !posScript.trim().equals(""))
                {
            		cgd = JSEmbeddedObj.getGlobalData();
            		synchronized(cgd)
            		{
                        cgd.setProcessIns(theActivityIns.getProcessIns());
                        cgd.getAllGlobalData();
                        rs=parser.handleScript(posScript);
            		}
                }
            }
        }catch(Exception e)
        {
            // The cause date is the moment of wrapping.
            ScriptException se = new ScriptException();
            se.setExceptionID("ScriptException_0002");
            se.setRootCause(e);
            se.setCauseDate(new Date());
            throw se;
        }
		Log.debug("execScriptFinish");
	}

	/**
	 * Decides, for each activity after a ready token box, whether and how it starts. Sync
	 * successors follow their join type; non-sync successors start only on a true pass. The
	 * process and box are loaded again through the query command by id, not taken from the
	 * argument.
	 */
	public void onTokenBoxReady(TokenBoxIns tokenBoxInsArgs, int flowId,
			boolean truePass) throws OperateException, ScriptException {
		Log.debug("开始执行 onTokenBoxReady");
		QueryCommand queryCommand = QueryControl.getQueryControl();

		// Later lookups of other boxes and activities go through this loaded instance.
		ProcessIns processIns = queryCommand.getProcessIns(tokenBoxInsArgs
				.getProcessIns().getId());

		TokenBoxIns tokenBoxIns = queryCommand.getTokenBoxIns(
				tokenBoxInsArgs.getProcessIns().getId(), tokenBoxInsArgs
						.getId());

		boolean isCompete = false;

		ActivityDef activityDef = tokenBoxIns.getActivityDef();

		List splitActivityDefList = activityDef.getSplitActivityDef();
		// A box with no successor activity cannot be processed, so OperateException_0001 is
		// thrown.
		if ((splitActivityDefList == null)
				|| (splitActivityDefList.size() == 0)) {
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0001");
			oe.setCauseDate(new Date());

			throw oe;
		}

		// Several successors compete, and every instance created here is flagged with this.
		if (splitActivityDefList.size() > 1) {
			isCompete = true;
			Log.debug("当前信牌箱有多个后继活动，开始多活动竞争");
		}
		// Not reset for each successor, so a flow id allocated for one successor carries on to the
		// next.
		int newFlowId = flowId;

		ActivityDef splitActivityDef = null;

		List activityInsList = processIns.getActivityInsList();
		ActivityIns tmpActivityIns = null;

		// A return inside this loop also skips every remaining successor.
		for (int i = 0; i < splitActivityDefList.size(); i++) {
			splitActivityDef = (ActivityDef) splitActivityDefList.get(i);

			if (splitActivityDef.isSynNode()) {
				// Async join: the activity starts on its own without waiting for other boxes.
				if (splitActivityDef.getJoinType() == ProcessConstant.ASYNCJOIN) {
					for (int j = 0; j < activityInsList.size(); j++) {
						ActivityDef tmpActivityDef = ((ActivityIns) activityInsList
								.get(j)).getActivityDef();

						int tempFlowId = ((ActivityIns) activityInsList.get(j))
								.getFlowId();

						// An existing instance of the same definition on the same flow forces a
						// new flow, e.g. flow 4 already used by definition 6 leads to a freshly
						// allocated id.
						if ((splitActivityDef.getActivityDefId() == tmpActivityDef
								.getActivityDefId())
								&& (newFlowId == tempFlowId)) {
							newFlowId = SerialNo.getSerialNo().getFlowId(
									processIns.getId());
						}
					}

					// Flow 0 is never used inside the sync area, so it is replaced with a new id.
					if (newFlowId == 0) {
						newFlowId = SerialNo.getSerialNo().getFlowId(
								processIns.getId());
					}
					Log.debug("准备调用executeAsyncActivity对信牌箱的后继活动进行执行");
					// The previous-activity text is the box's previous id framed by bars, e.g.
					// "|25|".
					executeAsyncActivity(processIns, tokenBoxIns,
							splitActivityDef, newFlowId, flowId, truePass,
							isCompete,
							"|"+tokenBoxIns.getPreActivityInsId()+"|");
				} else {
					if (newFlowId == 0) {
						newFlowId = SerialNo.getSerialNo().getFlowId(
								processIns.getId());
					}

					// For the sync joins, each incoming box named in joinTokenBox gets a slot in
					// three parallel arrays: the box, the flow to clear and its pass result.
					List joinTokenBoxList = splitActivityDef.getJoinTokenBox();

					TokenBoxIns[] tokenBoxInsPass = new TokenBoxIns[joinTokenBoxList
							.size()];
					int[] oldFlowId = new int[joinTokenBoxList.size()];
					boolean[] passResult = new boolean[joinTokenBoxList.size()];

					boolean existInstance = false;
					String preId = "|";
					// preId grows as bar-separated ids, e.g. "|25|31|".
					for (int m = 0; m < joinTokenBoxList.size(); m++) {
						ActivityDef tmpActivityDef = (ActivityDef) joinTokenBoxList
								.get(m);

						// The slot for the box that just became ready uses the arguments directly.
						if (tmpActivityDef.getActivityDefId() == tokenBoxIns
								.getActivityDef().getActivityDefId()) {
							tokenBoxInsPass[m] = tokenBoxIns;
							oldFlowId[m] = flowId;
							passResult[m] = truePass;
							preId+=tokenBoxIns.getPreActivityInsId()+"|";
						} else {
							existInstance = false;
							// Other incoming boxes are searched for by definition id in the
							// process's box list; the last match wins.
							for (int j = 0; j < processIns.getTokenBoxInsList().size(); j++) {
								TokenBoxIns tmpTokenBoxIns = (TokenBoxIns) processIns
										.getTokenBoxInsList().get(j);

								if (tmpTokenBoxIns.getActivityDef()
										.getActivityDefId() == tmpActivityDef
										.getActivityDefId()) {
									tokenBoxInsPass[m] = tmpTokenBoxIns;
									existInstance = true;

									// An incoming sync box is judged on the same flow; a non-sync
									// box is judged on flow 0.
									if (tmpActivityDef.isSynNode()) {
										oldFlowId[m] = flowId;

										// Returning before any token is cleared lets a later
										// arriving token retry the whole join.
										if (!tmpTokenBoxIns.canPass(flowId))
											return;
										// canTruePass decides between a true and a false
										// contribution for this box.
										if (tmpTokenBoxIns.canTruePass(flowId))
											passResult[m] = true;
										else {
											passResult[m] = false;
										}
									} else {
										// A non-sync box that cannot pass on flow 0 gives false,
										// without stopping the join.
										oldFlowId[m] = 0;

										if (tmpTokenBoxIns.canPass(0)) {
											passResult[m] = true;
										} else {
											passResult[m] = false;
										}
									}
									preId+=tmpTokenBoxIns.getPreActivityInsId()+"|";
								}
							}
							// When an incoming box has never been created, nothing starts yet.
							if (!existInstance)
								return;
						}
					}

					// AND needs every result true; with [true,false] the activity is only
					// pretend-started.
					if (splitActivityDef.getJoinType() == ProcessConstant.ANDJOIN) {
						boolean trueExec = true;
						for (int k = 0; k < passResult.length; k++) {
							if (!passResult[k]) {
								trueExec = false;
								break;
							}
						}
						Log.debug("调用executeSynActivity对and join类型的活动进行处理");
						executeSynActivity(processIns, splitActivityDef,
								newFlowId, oldFlowId, tokenBoxInsPass, false,
								trueExec, isCompete,
								preId);
					} else if (splitActivityDef.getJoinType() == ProcessConstant.ORJOIN) {
						// OR needs any result true; [true,false] gives a real start.
						boolean trueExec = false;
						for (int k = 0; k < passResult.length; k++) {
							if (passResult[k]) {
								trueExec = true;
								break;
							}
						}
						Log.debug("executeSynActivity 对or join类型的活动进行处理");
						executeSynActivity(processIns, splitActivityDef,
								newFlowId, oldFlowId, tokenBoxInsPass, false,
								trueExec, isCompete,
								preId);
					} else if (splitActivityDef.getJoinType() == ProcessConstant.XORJOIN) {
						// XOR needs exactly one true result; [true,true] leads to a pretend start.
						boolean trueExec = false;
						int trueCount = 0;
						for (int k = 0; k < passResult.length; k++) {
							if (passResult[k]) {
								trueCount++;
							}
						}
						if (trueCount == 1)
							trueExec = true;
						Log.debug("调用executeSynActivity 对 xor join类型的活动进行处理");
						executeSynActivity(processIns, splitActivityDef,
								newFlowId, oldFlowId, tokenBoxInsPass, false,
								trueExec, isCompete, preId);
					} else if (splitActivityDef.getJoinType() == ProcessConstant.MANDJOIN) {
						// Each false result is tolerated only if that box reports a true-pass flow
						// other than -1; otherwise the join waits.
						boolean trueExec = true;
						for (int k = 0; k < passResult.length; k++) {
							if (!passResult[k]) {
								int fId = tokenBoxInsPass[k]
										.getTruePassFlowId();
								// trueExec is set just before returning, so any call that reaches
								// the start runs with trueExec true.
								if (fId == -1) {
									trueExec = false;
									return;
								}
							}
						}
						// The join also waits while any sync-area activity is still INITIALIZATION
						// or RUNNING.
						for (int j = 0; j < activityInsList.size(); j++) {
							ActivityIns tmpAIns = (ActivityIns) activityInsList
									.get(j);
							if ((tmpAIns.getActivityDef().isSynNode())
									&& ((tmpAIns.getState() == ProcessConstant.INITIALIZATION) || (tmpAIns
											.getState() == ProcessConstant.RUNNING))) {
								return;
							}
						}
						// isMand true makes executeSynActivity clear every flow's tokens in the
						// incoming boxes.
						executeSynActivity(processIns, splitActivityDef,
								newFlowId, oldFlowId, tokenBoxInsPass, true,
								trueExec, isCompete, preId);
					}
				}

			} else {
				Log.debug("后继活动为非同步区节点");
				// A false pass toward a non-sync successor does nothing, so false tokens stop at
				// the sync area's border.
				if (truePass) {
					newFlowId = 0;
					// Outside the sync area the new activity always runs on flow 0.
					if (splitActivityDef.getJoinType() == ProcessConstant.ASYNCJOIN) {
						executeAsyncActivity(processIns, tokenBoxIns,
								splitActivityDef, newFlowId, flowId, truePass,
								isCompete, "|"+tokenBoxIns.getPreActivityInsId()+"|");
					} else if (splitActivityDef.getJoinType() == ProcessConstant.TANDJOIN) {
						// TANDJOIN waits for a ready token in every incoming box and then does a
						// real start.
						List joinTokenBoxList = splitActivityDef.getJoinTokenBox();

						boolean[] passResult = new boolean[joinTokenBoxList.size()];

						TokenBoxIns[] tokenBoxInsPass = new TokenBoxIns[joinTokenBoxList
								.size()];

						int[] oldFlowId = new int[joinTokenBoxList.size()];

						boolean canPass = false;
						String preId = "|";
						for (int m = 0; m < joinTokenBoxList.size(); m++) {
							ActivityDef tmpActivityDef = (ActivityDef) joinTokenBoxList
									.get(m);
							// The matching slot records this box, the incoming flow and a true
							// result.
							if (tmpActivityDef.getActivityDefId() == splitActivityDef
									.getActivityDefId()) {
								tokenBoxInsPass[m] = tokenBoxIns;
								oldFlowId[m] = flowId;
								passResult[m] = true;
								preId+=tokenBoxIns.getPreActivityInsId()+"|";
							} else {
								canPass = false;
								for (int j = 0; j < processIns.getTokenBoxInsList()
										.size(); j++) {
									TokenBoxIns tmpTokenBoxIns = (TokenBoxIns) processIns
											.getTokenBoxInsList().get(j);
									if (tmpTokenBoxIns.getActivityDef()
											.getActivityDefId() == tmpActivityDef
											.getActivityDefId()) {
										tokenBoxInsPass[m] = tmpTokenBoxIns;
										canPass = true;
										// An incoming sync box needs a non-negative true-pass
										// flow; that flow is the one cleared later.
										if (tmpActivityDef.isSynNode()) {
											int anyFlowId = tmpTokenBoxIns
													.getTruePassFlowId();
											// A negative id means nothing is ready in that box, so
											// the join waits.
											if (anyFlowId < 0) {
												return;
											}
											passResult[m] = true;
											oldFlowId[m] = anyFlowId;
										} else {
											// A non-sync box must be able to pass on flow 0.
											oldFlowId[m] = 0;
											if (!tmpTokenBoxIns.canPass(0)) {
												return;
											}
											passResult[m] = true;
										}
										preId+="|"+tmpTokenBoxIns.getPreActivityInsId();
									}
								}
								// A missing incoming box makes the join wait.
								if (!canPass) {
									return;
								}
							}
						}

						// Only reached when every slot was filled with a true result.
						executeSynActivity(processIns, splitActivityDef, newFlowId,
								oldFlowId, tokenBoxInsPass, false, true, isCompete,
								preId);
					}
				}
			}
		}
	}

	/**
	 * Consumes the join tokens, records the join transitions and the new activity on the new flow,
	 * then starts it for real (pre script then start) or as a pretend run. The pretend run in turn
	 * sends false tokens further on.
	 */
	private void executeSynActivity(ProcessIns processIns,
			ActivityDef splitActivityDef, int newFlowId, int[] oldFlowId,
			TokenBoxIns[] tokenBoxIns, boolean isMand, boolean trueExec,
			boolean isCompete, String preActivityInsId)
			throws OperateException, ScriptException {
		Log.debug("执行同步join节点");
		ActivityIns tmpActivityIns = null;
		// Clearing tokens and creating the instance happen under one lock, so a concurrent arrival
		// cannot use the same tokens twice.
		synchronized (processIns) {
			// The mandatory variant empties every flow of every incoming box.
			if (isMand) {
				for (int i = 0; i < tokenBoxIns.length; i++) {
					tokenBoxIns[i].clearAllToken();
					tokenBoxIns[i].clearPreActivityInsId();
				}
			} else {
				// Otherwise only the flow recorded for each slot is cleared, so tokens of other
				// flows stay.
				for (int i = 0; i < tokenBoxIns.length; i++) {
					tokenBoxIns[i].clearToken(oldFlowId[i]);
					tokenBoxIns[i].clearPreActivityInsId();
				}
			}

			// One transition instance is made for each incoming transition of the join, all on the
			// new flow.
			for (int m = 0; m < splitActivityDef.getJoinTransition().size(); m++) {
				TransitionDef transitionDef = (TransitionDef) splitActivityDef
						.getJoinTransition().get(m);

				TransitionIns transitionIns = new TransitionIns(
						SerialNo.getSerialNo().getTransitionInsIdSN(),
						transitionDef, newFlowId, processIns);

				processIns.addTransitionIns(transitionIns);
			}
			// The new instance gets a fresh id from SerialNo and is added to the process before it
			// starts.
			tmpActivityIns = new ActivityIns(SerialNo.getSerialNo()
					.getActivityInsIdSN(), newFlowId, splitActivityDef,
					processIns);
			processIns.addActivityIns(tmpActivityIns);

			tmpActivityIns.setIsCompetition(isCompete);
			tmpActivityIns.setPreActivityInsId(preActivityInsId);
			// The ActivityControl gets a null operator. The pre script runs before start(), so a
			// script failure stops the activity before its work items exist.
			if (trueExec) {
				ActivityControl tmpActivityControl = new ActivityControl(
						tmpActivityIns, null);
	
				tmpActivityControl.execScript(true);
				tmpActivityControl.start();
			} else {
				ActivityControl tmpActivityControl = new ActivityControl(
						tmpActivityIns, null);
	
				// A pretend start completes the new activity at once as pretend-completed and
				// routes false tokens on.
				tmpActivityControl.pretendStart();
			}
		}
	}

	/**
	 * Single-box version of executeSynActivity: it clears one box's tokens for the old flow,
	 * records the one transition from the box's definition to the target, then creates and starts
	 * the new activity the same way.
	 */
	private void executeAsyncActivity(ProcessIns processIns,
			TokenBoxIns tokenBoxIns, ActivityDef splitActivityDef,
			int newFlowId, int oldFlowId, boolean trueExec, boolean isCompete,
			String preActivityInsId) throws OperateException,
			ScriptException {
		Log.debug("执行异步join节点活动");
		ActivityIns tmpActivityIns= null;
		synchronized (processIns) {
			// The transition definition is found by the (box definition, target definition) pair.
			TransitionDef transitionDef = processIns.getProcessDef()
					.getTransitionDef(
							tokenBoxIns.getActivityDef().getActivityDefId(),
							splitActivityDef.getActivityDefId());
			// Tokens of other flows in the same box stay for later.
			tokenBoxIns.clearToken(oldFlowId);
			tokenBoxIns.clearPreActivityInsId();
			TransitionIns transitionIns = new TransitionIns(SerialNo
					.getSerialNo().getTransitionInsIdSN(), transitionDef,
					newFlowId, processIns);
			processIns.addTransitionIns(transitionIns);
			tmpActivityIns = new ActivityIns(SerialNo.getSerialNo()
					.getActivityInsIdSN(), newFlowId, splitActivityDef,
					processIns);
			processIns.addActivityIns(tmpActivityIns);

			tmpActivityIns.setIsCompetition(isCompete);
			tmpActivityIns.setPreActivityInsId(preActivityInsId);
			// Same start rule as the sync variant: a true pass runs the pre script and then
			// start(), otherwise a pretend start.
			if (trueExec) {
				Log.debug("活动真开始");
				ActivityControl tmpActivityControl = new ActivityControl(
						tmpActivityIns, null);
				tmpActivityControl.execScript(true);
				tmpActivityControl.start();
			} else {
				Log.debug("活动假开始");
				ActivityControl tmpActivityControl = new ActivityControl(
						tmpActivityIns, null);

				tmpActivityControl.pretendStart();
			}
		}
	}

	/**
	 * Returns true if this activity is reached again within two steps from aDef, following deeper
	 * only through sync nodes; each sync node is followed at most once.
	 */
	public boolean checkLoop(ActivityDef aDef) {
		return checkLoop(aDef, new ArrayList());
	}

	/**
	 * The visited list of definition ids stops recursion on cycles; a revisited definition gives
	 * false. For this activity 5: 5 leads to 6, which leads to 5, so the result is true.
	 */
	private boolean checkLoop(ActivityDef aDef, List visited) {
		Integer defId = new Integer(aDef.getActivityDefId());
		// Membership is checked through Integer equals, so the same id matches across boxed
		// copies.
		if (visited.contains(defId)) {
			return false;
		}
		visited.add(defId);
		boolean hasLoop = false;
		List splitAList = aDef.getSplitActivityDef();
		// The successors of each successor are compared with this activity's definition, which is
		// a lookahead of two steps.
		for (int i = 0; i < splitAList.size(); i++) {
			ActivityDef splitActivityDef = (ActivityDef) splitAList.get(i);
			List tempsplitAList = splitActivityDef.getSplitActivityDef();
			for (int j = 0; j < tempsplitAList.size(); j++) {
				ActivityDef tempActivityDef = (ActivityDef) tempsplitAList
						.get(j);
				if (tempActivityDef.getActivityDefId() == theActivityIns
						.getActivityDef().getActivityDefId())
					return true;
				// Only sync grand-successors are searched further, each with the same visited
				// list.
				if (tempActivityDef.isSynNode()) {
					hasLoop = checkLoop(tempActivityDef, visited);
					if (hasLoop)
						return hasLoop;
				}
			}
		}
		return hasLoop;
	}

	/**
	 * Stores one row in the exception table with the process id, activity id, activity name and a
	 * fixed context text. Any failure is printed and swallowed, so callers never see it.
	 */
	protected void saveException(int flag) {
		try {
			String[] sql = new String[1];
			String context = "";
			// Flag 0 or 1 picks one of two fixed texts; any other flag stores an empty context.
			if (flag == 0)
				context = "该活动后继条件均不满足";
			else if (flag == 1)
				context = "该活动参与者解析错误";
			String activityName = theActivityIns.getActivityDef().getName();
			// single quotes are doubled so the name stays inside the SQL literal
			sql[0] = "insert into t_exception_data(process_ins_id,activity_ins_id,activity_ins_name,context) values("
					+ theActivityIns.getProcessIns().getId()
					+ ","
					+ theActivityIns.getId()
					+ ",'"
					+ (activityName == null ? null : activityName.replace("'", "''"))
					+ "','"
					+ context + "')";
			// One statement is passed in a single-element array.
			DbTools.execSql(sql);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}

	/**
	 * Swaps each participant id for the matching valid rule's attorney id while the current time
	 * lies strictly inside the rule's window. Example: participant 12 with a 09:00–17:00 rule and
	 * attorney 40 gives 40 at 10:30 and stays 12 at exactly 09:00.
	 */
	public int[] updateFormerByCommisionRules(int[] participantId)
			throws OperateException {
		// An empty input is returned unchanged.
		if(participantId.length == 0)
			return participantId;
		int[] oldFormer = participantId;
		int[] newFormer = new int[participantId.length];
		String modelName = theActivityIns.getProcessIns().getProcessDef().
				getProcessModel().getName();
		// Rules come from a static list shared across all activities; only rules whose model name
		// matches this process model and whose validity is 1 are kept.
		ArrayList commissionRules = CommissionRulesInit.commissionRules;
		CommissionRule rule = null;
		ArrayList result = new ArrayList();
		for (int i = 0; i < commissionRules.size(); i++) {
			rule = (CommissionRule) commissionRules.get(i);
			// getModelName must be non-null, or equals throws NullPointerException before the try
			// block.
			if(rule.getModelName().equals(modelName) && rule.getIsValid() == 1) {
				rule.getParticipantId();
				result.add(rule);
			}
		}
		try {
			// Without a matching rule the input array itself is returned, not a copy.
			if(result == null || result.size() == 0)
				return oldFormer;
			for (int j = 0; j < oldFormer.length; j++) {
				boolean flag = false;
				int position = 0;
				// The first rule for a participant wins; later rules for the same id are ignored.
				for (int k = 0; k < result.size(); k++) {
					if(oldFormer[j] ==
					   ((CommissionRule)result.get(k)).getParticipantId()) {
						flag = true;
						position = k;
						break;
					}
				}
				// Unmatched participants keep their id in the new array.
				if(flag) {
					String startTime = ((CommissionRule)result.
							get(position)).getStartTime();
					String endTime = ((CommissionRule)result.
							get(position)).getEndTime();
					// Rule times must use this pattern; any parse failure becomes
					// CommisionRulesException_0001.
					SimpleDateFormat sdf = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					Date date1 = sdf.parse(startTime);
					Date date2 = sdf.parse(endTime);
					// Formatting and parsing the current time drops milliseconds, so it is
					// compared at the same precision as the rule times.
					Date nowDate = sdf.parse(sdf.format(new Date()));
					// Both bounds are exclusive, so the swap does not happen at the exact start or
					// end time.
					if(nowDate.compareTo(date1) > 0 &&
							  nowDate.compareTo(date2) < 0)
						newFormer[j] = ((CommissionRule)result.get(position)).getAttoryneyId();
					else
						newFormer[j] = oldFormer[j];
				}
				else
					newFormer[j] = oldFormer[j];
			}
		} catch (Exception ex) {
			// Any failure while checking the rules is wrapped with the original as root cause.
			CommisionRulesException cre = new CommisionRulesException();
			cre.setExceptionID("CommisionRulesException_0001");
			cre.setCauseDate(new Date());
			cre.setRootCause(ex);
			throw cre;
		}
		return newFormer;
	}

	/**
	 * Returns null when the arrays differ in length. Otherwise each new id maps to INITIALIZATION
	 * if unchanged or COMMISIONED if swapped, both stored as text. Example: old {12,15}, new
	 * {40,15} gives {"40":COMMISIONED, "15":INITIALIZATION}.
	 */
	public HashMap mapOfFomerIdAndState(int[] oldFormer, int[] former) {
		boolean changedFlag = false;
		HashMap mapOfState = new HashMap();
		if(oldFormer.length != former.length)
			return null;
		for(int i = 0; i < oldFormer.length; i++) {
			// A new id that appears twice keeps the state from its later position.
			if(oldFormer[i] == former[i]) {
				mapOfState.put(String.valueOf(former[i]), String.valueOf(ProcessConstant.INITIALIZATION));
			}
			else {
				mapOfState.put(String.valueOf(former[i]), String.valueOf(ProcessConstant.COMMISIONED));
			}
		}
		return mapOfState;
	}
}
