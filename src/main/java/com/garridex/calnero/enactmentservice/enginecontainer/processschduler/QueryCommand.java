/*
 * Declares the read side used by ProcessScheduler: lookups of engines, definitions, instances and
 * relevant data, plus list queries shaped by condition, groupby and orderby strings. It also
 * declares two put/get pairs over Maps, keyed by process instance id and participant id, which
 * ProcessScheduler does not call. Every method throws OperateException and uses raw List and Map
 * types, so callers cast the contents.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.TransitionIns;

import java.util.List;
import java.util.Map;

public interface QueryCommand {
	public List getEngineList() throws OperateException;

	public List getProcessInsListByName(String processDefName, String modelName)
			throws OperateException;

	public ProcessIns getProcessIns(int processInsId) throws OperateException;

	public ProcessDef getProcessDef(int processInsId) throws OperateException;

	public ProcessDef getProcessDef(int processDefId, int mId)
			throws OperateException;

	public List getProcessDefList() throws OperateException;

	public ActivityDef getActivityDef(int activityDefId, int processDefId,
			int mId) throws OperateException;

	public ActivityIns getActivityIns(int processInsId, int activityInsId)
			throws OperateException;

	/**
	 * Single-id overload that ProcessScheduler does not expose; ProcessScheduler only calls the
	 * two-argument form.
	 */
	public ActivityIns getActivityIns(int activityInsId)
			throws OperateException;

	public TokenBoxIns getTokenBoxIns(int processInsId, int tokenBoxId)
			throws OperateException;

	public TransitionIns getTransitionIns(int processInsId, int transitionInsId)
			throws OperateException;

	public TransitionDef getTransitionDef(int transitionDefId,
			int processDefId, int mId) throws OperateException;

	public RelevantData getRelevantData(int processInsId, String relevantDataName)
			throws OperateException;

	public Object[][] getRelevantData(int processInsId) throws OperateException;

	public String getRelevantDataValue(int processInsId, int relevantDataId)
			throws OperateException;

	/**
	 * Takes a boolean per process instance id; neither this nor getOverTimeMap is called from
	 * ProcessScheduler.
	 */
	public void putOverTimeMap(int processInsId, boolean flag)
			throws OperateException;

	public Map getOverTimeMap() throws OperateException;

	/**
	 * Same shape as the pair above, keyed by participantId instead.
	 */
	public void putAppMap(int participantId, boolean flag)
			throws OperateException;

	public Map getAppMap() throws OperateException;

	/**
	 * List queries return Object[][] rows; implementations decide how condition, groupby and
	 * orderby are applied and how null strings are handled.
	 */
	public Object[][] getWorkItemList(String condition, String groupby,
			String orderby) throws OperateException;

	public Object[][] getHWorkItemList(String condition, String groupby,
			String orderby) throws OperateException;

	public Object[][] getProcessInsList(String condition, String groupby,
			String orderby) throws OperateException;

	public Object[][] getActivityInsList(String condition, String groupby,
			String orderby) throws OperateException;

	public Object[][] getVirtualGroupInsList(String condition, String groupby,
			String orderby) throws OperateException;

}
