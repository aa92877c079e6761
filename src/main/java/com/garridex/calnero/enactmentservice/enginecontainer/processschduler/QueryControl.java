/*
 * Answers read-only queries about process definitions, process instances and their parts, using
 * the shared in-memory ProcessDefList and ProcessInsList and going to the database when needed.
 * Lookups by id go through getProcessIns and getProcessDef(int,int): each scans its shared list
 * and, on a miss, loads the object from the database and adds it to that list, so later lookups
 * find it in memory. getEngineList builds per-engine statistics from those in-memory instances
 * plus three count queries on t_workitem. The list methods each run one SQL query: a fixed select
 * with the caller's condition, group-by and order-by clauses appended after field names are mapped
 * to column names. Two static maps hold a boolean per activity instance id, and every QueryControl
 * object shares them.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.enginecontainer.engine.Engine;
import com.garridex.calnero.enactmentservice.enginecontainer.engine.EngineManager;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.EngineData;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessDefList;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.model.ProcessInsListLoad;
import com.garridex.calnero.enactmentservice.model.ProcessInsLoadImpl;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.model.TransitionDef;
import com.garridex.calnero.enactmentservice.model.TransitionIns;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoad;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoadInterface;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.StringTransfer;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances are normally obtained through getQueryControl, but the constructor is public, and any
 * extra object reads the same shared lists and static maps.
 */
public class QueryControl implements QueryCommand {
    /**
     * Created on the first getQueryControl call and returned by every later call.
     */
    private static QueryControl Instance;
	/**
	 * Both list references are taken when the object is built, so every lookup below reads and
	 * fills these shared singletons.
	 */
	public ProcessDefList theProcessDefList=ProcessDefList.getInstance();
	public ProcessInsList theProcessInsList=ProcessInsList.getInstance();
	/**
	 * 保存ActivityInstance超时情况
	 */
	public static HashMap overTimeMap;
	/**
	 * 以activityInsId为键，保存该activity的flag
	 * HashMap key is activityInsId, and keyValue is flag.
	 */
	public static HashMap appMap;

	/**
	 * The maps are created only while still null, so building a further QueryControl keeps the
	 * entries that earlier calls recorded.
	 */
	public QueryControl() {
		// 保存ActivityInstance超时情况
		if (QueryControl.overTimeMap == null) {
			QueryControl.overTimeMap = new HashMap();
		}
		if(QueryControl.appMap==null){
			QueryControl.appMap=new HashMap();
		}
	}

	public static QueryControl getQueryControl() {
		if (Instance == null) {
			Instance = new QueryControl();
		}
		return Instance;
	}

	/**
	 * Returns an empty list, not null, when EngineManager has no engine list; otherwise returns
	 * one EngineData per engine, in engine order.
	 */
	public List getEngineList() throws OperateException {
		List engineList = EngineManager.getEngineManager().getEngineList();
		EngineData data = null;
		List dataList = new ArrayList();
		if (engineList == null) {
			return dataList;
		}
		for (int i = 0; i < engineList.size(); i++) {
			Engine engine = (Engine) engineList.get(i);
			int engineId = engine.getId();
			int[] activityCount = getActivityCount(engine);
			int[] processCount = getProcessCount(engine);
			int[] workitemCount = getWorkItemCount(engine);
			// The argument order is: running and suspended process counts, running and suspended
			// activity counts, then running, suspended and initialized work item counts, matching
			// the index order each helper fills.
			data = new EngineData(
				engineId,
				processCount[0],
				processCount[1],
				activityCount[0],
				activityCount[1],
				workitemCount[0],
				workitemCount[1],
				workitemCount[2]);
			dataList.add(data);
		}
		return dataList;
	}

	/**
	 * Index 0 counts RUNNING and index 1 counts SUSPENDED instances; instances in any other state
	 * are not counted. Each id is parsed from its string form and resolved through getProcessIns,
	 * so an instance not yet in memory is loaded and cached along the way.
	 */
	private int[] getProcessCount(Engine engine) throws OperateException {
		int[] count = new int[2];
		List processInsIdList = engine.getProcessInsIdList();
		for (int i = 0; i < processInsIdList.size(); i++) {
			ProcessIns processIns =	getProcessIns(Integer.parseInt(processInsIdList.get(i).toString()));
			if (processIns.getState() == ProcessConstant.RUNNING) {
				count[0]++;
			} else if (processIns.getState() == ProcessConstant.SUSPENDED) {
				count[1]++;
			}
		}
		return count;
	}

	/**
	 * Uses the same layout as getProcessCount but counts the activity instances of every process
	 * instance on the engine, so a process with three running activities adds 3 to index 0.
	 */
	private int[] getActivityCount(Engine engine) throws OperateException {
		int[] count = new int[2];
		List processInsIdList = engine.getProcessInsIdList();
		ActivityIns activityIns=null;
		List activityInsList=null;
		for (int i = 0; i < processInsIdList.size(); i++) {
			ProcessIns processIns =	getProcessIns(Integer.parseInt(processInsIdList.get(i).toString()));
			activityInsList=processIns.getActivityInsList();
			for(int j=0;j<activityInsList.size();j++){
				activityIns=(ActivityIns)activityInsList.get(j);
			if (activityIns.getState() == ProcessConstant.RUNNING) {
				count[0]++;
			} else if (
				activityIns.getState() == ProcessConstant.SUSPENDED) {
				count[1]++;
			}
		 }
        }
		return count;
	}

	/**
	 * Index 0 holds running, 1 suspended and 2 initialized work items, counted in the database
	 * over all of the engine's process instance ids.
	 */
	private int[] getWorkItemCount(Engine engine) throws OperateException {
		int[] count = new int[3];
		List processInsIdList = engine.getProcessInsIdList();
		//如果一个进程实例也没有，则不进行数据库操作，直接返回。
		int length = processInsIdList.size();
		// Besides skipping the database, this return keeps id[length - 1] below from reading index
		// -1 when the list is empty.
		if(length<=0){
			return count;
		}
		int[] id = new int[length];
		for (int i = 0; i < length; i++) {
			id[i] = Integer.parseInt(processInsIdList.get(i).toString());
		}
		RmiConnection conn = DbTools.getRmiConnection();
		String[] tableName = new String[] { "t_workitem" };
		String sql[] = new String[3];
		String str = "select count(*) from t_workitem where (";
		// Every id but the last is followed by " or ", and the last id closes the parenthesis. For
		// ids 7 and 9 the shared prefix is "select count(*) from t_workitem where
		// (process_ins_id=7 or process_ins_id=9) and state = ", and each of the three queries
		// appends one state constant.
		for (int i = 0; i < length - 1; i++) {
			str = str + "process_ins_id=" + id[i] + " or ";
		}
		str =
			str + "process_ins_id=" + id[length - 1] + ") and state = ";
		sql[0] = str + ProcessConstant.RUNNING;
		sql[1] = str + ProcessConstant.SUSPENDED;
		sql[2] = str + ProcessConstant.INITIALIZATION;
		RmiQuery query = null;
		boolean flag = false;
		Object[][] object = null;
		for (int i = 0; i < sql.length; i++) {
			query = new RmiQuery(conn, sql[i], tableName);
			flag = query.exeQuery();
			// A failed query throws with the driver message plus this method's location, and
			// counts already read by earlier queries are discarded.
			if (!flag) {
				throw new OperateException(
					query.getErrormsg()
						+ "at "
						+ "com.garridex.calnero."
						+ "enactmentservice.enginecontainer."
						+ "processschduler.QueryControl.getWorkItemCount()");
			}
			object = query.getValue();
			// A count query yields one row with one column, read here as an int.
			count[i] = Integer.parseInt(object[0][0].toString());
		}
		return count;
	}
	/**
	 * 从数据库里取存放的ProcessInsId
	 */
	public List getProcessInsListByName(String processDefName,String modelName)
		throws OperateException {
			// Returns null, not an empty list, when no definition matches or no matching
			// definition has open instances.
			List processInsList = null;
			ProcessDef processDef = null;
			ProcessDef tempProcessDef=null;
			for (int i = 0; i<theProcessDefList.getProcessDefCount(); i++) {
				processDef = theProcessDefList.getProcessDef(i);
				// The definition name and its model name must both match, ignoring case. Every
				// matching definition in the list is searched, so results from several definitions
				// are gathered into one list.
				if(processDef.getName().equalsIgnoreCase(processDefName)&&processDef.getProcessModel().getName().equalsIgnoreCase(modelName)){
				   int processDefId = processDef.getProcessDefId();
				   int mId=processDef.getProcessModel().getMId();
					Object[][] oTemp = null;
					//取进程实例ID时，过滤已经“完成”、“终止”、“失败”的进程实例
					oTemp =
							DbTools.queryDb(
						"select process_ins_id from t_process_ins where m_id="
							+ mId
							+ " and process_def_id="
							+ processDefId +" and (state not in ("+ProcessConstant.COMPLETED+","+ProcessConstant.TERMINITED+","+ProcessConstant.ABORTED+"))");
					// A matching definition with no open instances in the database adds nothing.
					if (oTemp == null || oTemp.length == 0) {
						continue;
					}
					//取得所查询的进程实例对象
					for (int j = 0; j < oTemp.length; j++) {
						// Each id goes through getProcessIns, so instances that are only in the
						// database are loaded and added to the shared instance list.
						ProcessIns tmpProcessIns = getProcessIns(	Integer.parseInt(oTemp[j][0].toString()));
						if (tmpProcessIns != null) {
							if (processInsList == null) {
								processInsList = new ArrayList();
							}
							processInsList.add(tmpProcessIns);
						}
					}
				}
			}
			return processInsList;
		}

	/**
	 * Scans the shared instance list for the id. On a miss it loads the instance through
	 * ProcessInsLoadImpl and adds it to the list, so the next lookup of the same id is served from
	 * memory.
	 */
	public ProcessIns getProcessIns(int processInsId) throws OperateException {
		ProcessIns processIns = null;
		for (int i = 0; i <theProcessInsList.getProcessCount();i++){
			processIns = theProcessInsList.getProcessIns(i);
			if (processIns.getId() == processInsId) {
				return processIns;
			}
			// Clearing the variable after each non-matching entry means that, once the loop ends
			// without returning, processIns is null and the load branch runs.
			processIns = null;
		}
		if (processIns == null) {
			ProcessInsListLoad pInsLoad =new ProcessInsLoadImpl();
			// Whatever load returns is added to the shared list and returned to the caller.
			processIns =pInsLoad.load(processInsId);
			theProcessInsList.addProcessIns(processIns);
		}
		return processIns;
	}

	/**
	 * Returns null only when getProcessIns returns null; otherwise returns the definition attached
	 * to the instance.
	 */
	public ProcessDef getProcessDef(int processInsId) throws OperateException {
		ProcessIns processIns = getProcessIns(processInsId);
		if (processIns == null) {
			return null;
		}
		return processIns.getProcessDef();
	}

	/**
	 * A definition matches only when both its own id and its model's id match, so the same
	 * definition id under two models gives two separate entries.
	 */
	public ProcessDef getProcessDef(int processDefId,int mId)throws OperateException {
		ProcessDef processDef = null;
		if (theProcessDefList != null) {
			for (int i = 0; i < theProcessDefList.getProcessDefCount(); i++) {
				processDef =theProcessDefList.getProcessDef(i);
				if (processDef.getProcessDefId() == processDefId&&processDef.getProcessModel().getMId()==mId) {
					return processDef;
				}
				processDef = null;
			}
		}
		if (processDef == null) {
			//load process from DB
			ProcessDefLoadInterface pDefLoad =ProcessDefLoad.getProcessDefLoad();
			processDef = pDefLoad.loadProcessFromDb(mId, processDefId);
			// If expendDraw returns false, an OperateException with id OperateException_0018 and
			// the current time is thrown, and the definition is not added to the list.
			if (!processDef.expendDraw()) {
				OperateException oe = new OperateException();
				oe.setExceptionID("OperateException_0018");
				oe.setCauseDate(new Date());
				throw oe;
			}
			// setSynNode runs before the definition is added, so a definition cached here has been
			// through expendDraw and setSynNode before any later lookup can find it.
			processDef.setSynNode();
			ProcessDefList.getInstance().addProcessDef(processDef);
		}
		return processDef;
	}

	public List getProcessDefList() throws OperateException {
		return theProcessDefList.getProcessDefList();
	}

	/**
	 * Resolves the definition through getProcessDef(int,int), which may load it, and then returns
	 * the first activity definition with the id, or null.
	 */
	public ActivityDef getActivityDef(int activityDefId,int processDefId,int mId)throws OperateException {
		ProcessDef processDef =getProcessDef(processDefId,mId);
		ActivityDef activityDef = null;
		if (processDef != null) {
			List activityDefList = processDef.getActivityDefList();
			for (int i = 0; i < activityDefList.size(); i++) {
				activityDef =(ActivityDef) activityDefList.get(i);
				if (activityDef.getActivityDefId() == activityDefId) {
					return activityDef;
				}
			}
		}
		return null;
	}

	public TokenBoxIns getTokenBoxIns(int processInsId, int tokenBoxInsId)
		throws OperateException {
		// Returns the first token box with the id from the instance's token box list, or null when
		// neither the instance nor the token box is found.
		ProcessIns processIns = getProcessIns(processInsId);
		if (processIns != null) {
			TokenBoxIns tokenBoxIns = null;
			List tokenBoxInsList = processIns.getTokenBoxInsList();
			for (int i = 0; i < tokenBoxInsList.size(); i++) {
				tokenBoxIns = (TokenBoxIns)tokenBoxInsList.get(i);
				if (tokenBoxIns.getId() == tokenBoxInsId) {
					return tokenBoxIns;
				}
			}
		}
		return null;
	}

	public TransitionDef getTransitionDef(
		int transitionDefId,
		int processDefId,
		int mId)
		throws OperateException {
		// Works like getActivityDef, but searches the definition's transition list by transition
		// id.
		ProcessDef processDef = getProcessDef(processDefId, mId);
		TransitionDef transitionDef = null;
		if (processDef != null) {
			List transitionDefList = processDef.getTransitionDefList();
			for (int i = 0; i < transitionDefList.size(); i++) {
				transitionDef =
					(TransitionDef) transitionDefList.get(i);
				if (transitionDef.getTransitionId() == transitionDefId) {
					return transitionDef;
				}
			}
		}
		return null;
	}

	public ActivityIns getActivityIns(int processInsId, int activityInsId)
		throws OperateException {
		// Searches only the activity instances held by the given process instance, so an activity
		// id from another process gives null.
		ProcessIns processIns = getProcessIns(processInsId);
		if (processIns != null) {
			ActivityIns activityIns = null;
			List activityInsList = processIns.getActivityInsList();
			for (int i = 0; i < activityInsList.size(); i++) {
				activityIns = (ActivityIns)activityInsList.get(i);
				if (activityIns.getId() == activityInsId) {
					return activityIns;
				}
			}
		}
		return null;
	}

	public ActivityIns getActivityIns(int activityInsId)throws OperateException {
		ProcessIns processIns =null;
		// The owning process instance is not known here, so its id is first read from the
		// activity's t_activity_ins row. The instance is then resolved and its activity list
		// scanned.
		Object[][] otemp = DbTools.queryDb(
						"select process_ins_id from t_activity_ins where activity_ins_id="
							+ activityInsId);
		// Takes the first column of the first row as the process instance id.
		int processInsId =Integer.parseInt(otemp[0][0].toString());
		processIns =getProcessIns(processInsId);
		List activityInsList=processIns.getActivityInsList();
		for(int j=0;j<activityInsList.size();j++){
			if(((ActivityIns)activityInsList.get(j)).getId()==activityInsId){
				return (ActivityIns)activityInsList.get(j);
			}
		}
		return null;
	}

	public TransitionIns getTransitionIns(
		int processInsId,
		int transitionInsId)
		throws OperateException {
		// Returns the first transition instance with the id from the process instance's list, or
		// null.
		ProcessIns processIns = getProcessIns(processInsId);
		if (processIns != null) {
			TransitionIns transitionIns = null;
			List transitionInsList = processIns.getTransitionInsList();
			for (int i = 0; i < transitionInsList.size(); i++) {
				transitionIns =(TransitionIns) transitionInsList.get(i);
				if (transitionIns.getId() == transitionInsId) {
					return transitionIns;
				}
			}
		}
		return null;
	}

	/**
	 * 依据数据名称取得数据对象:RelevantData
	 */
	public RelevantData getRelevantData(
		int processInsId,
		String relevantDataName)
		throws OperateException {
		ProcessIns pIns = getProcessIns(processInsId);
		if (pIns == null) {
			return null;
		}
		RelevantData tempRelevantData = null;
		List relevantDataList = pIns.getRelevantDataList();
		for (int i = 0; i < relevantDataList.size(); i++) {
			RelevantData relevantData =(RelevantData) relevantDataList.get(i);
			String dataName =relevantData.getRelevantDataDef().getName();
			// compareTo equal to 0 means an exact, case-sensitive name match. The loop does not
			// stop at a match, so if two entries share a name the later one is returned.
			if (dataName.compareTo(relevantDataName)
				== 0) {
				tempRelevantData = relevantData;
			}
		}
		return tempRelevantData;
	}
	/**
	 * 返回进程流转数据实例列表：{dataName},{dataValue},{dataInsKey}
	 */
	public Object[][] getRelevantData(int processInsId)throws OperateException {
		ProcessIns pIns = getProcessIns(processInsId);
		if (pIns == null) {
			return null;
		}
		Object[][] relevantData = pIns.getRelevantData();
		// Returns null, not an empty array, when the instance has no relevant data.
		if (relevantData == null || relevantData.length == 0) {
			return null;
		}
		// Copies columns 2, 3 and 4 of each source row into a three-column row, the name, value
		// and key order named in the method comment.
		Object[][] temp = new Object[relevantData.length][3];
		for (int i = 0; i < relevantData.length; i++) {
			temp[i][0] = relevantData[i][2];
			temp[i][1] = relevantData[i][3];
			temp[i][2] = relevantData[i][4];
		}
		return temp;
	}

	public String getRelevantDataValue(int processInsId, int relevantDataId)
		throws OperateException {
		// Returns null when the instance is not found or no data definition has the id. As in the
		// name lookup, the last entry with a matching id wins.
		ProcessIns pIns = getProcessIns(processInsId);
		if (pIns == null) {
			return null;
		}
		RelevantData tempRelevantData = null;
		List relevantDataList = pIns.getRelevantDataList();
		for (int i = 0; i < relevantDataList.size(); i++) {
			RelevantData relevantData =(RelevantData) relevantDataList.get(i);
			int dataId = relevantData.getRelevantDataDef().getDataId();
			if (dataId == relevantDataId) {
				tempRelevantData = relevantData;
			}
		}
		if (tempRelevantData == null) {
			return null;
		}
		return tempRelevantData.getDataValue();
	}

	/* （非 Javadoc）
	  * @see com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand#putOverTimeMap(int, boolean)
	  */
	public void putOverTimeMap(int activityInsId, boolean isOverTime)
		throws OperateException {
		// Wraps the id and flag in objects and stores them under the id, replacing any earlier
		// value for that activity instance.
		QueryControl.overTimeMap.put(
			new Integer(activityInsId),
			new Boolean(isOverTime));
	}

	/**
	 * Returns the static map itself, so callers read and change the entries that every
	 * QueryControl shares.
	 */
	public Map getOverTimeMap() throws OperateException {
		return QueryControl.overTimeMap;
	}

	public void putAppMap(int activityInsId, boolean flag)
	throws OperateException {
		// Stores the flag under the activity instance id, replacing any earlier flag for that id.
		QueryControl.appMap.put(new Integer(activityInsId),new Boolean(flag));
	}

	/**
	 * Returns the shared static map itself, as getOverTimeMap does.
	 */
	public Map getAppMap() throws OperateException {
		return QueryControl.appMap;
	}
	/*
	 * 功能：获取进程实例列表并返回
	 * 参数：
	 *   通过参数condition，groupby，orberby对返回的结果进行限定
	 *   condition的格式为：形如condition="procipname like +'test%' +"，等条件
	 * 返回结果格式为：
	 *   0：ProcessDefName
	 *   1: ProcessInsName
	 *   2：ProcessInsID
	 *   3: StartTime
	 *   4：EndTime
	 *   5：Starter
	 *   6：State
	 *   7：description
	 */
	public Object[][] getProcessInsList(String condition, String groupby, String orderby)throws OperateException{
 		// The base query already ends in join conditions, so the caller's condition is joined to
 		// it with " and ".
 		String inpString="select t_process_def.name,t_process_ins.process_ins_name,t_process_ins.process_ins_id,t_process_ins.start_time,t_process_ins.end_time,t_process_ins.starter,t_process_ins.state,t_process_def.description from t_process_def,t_process_ins,t_model where t_process_ins.process_def_id= t_process_def.process_def_id and t_process_ins.m_id=t_process_def.m_id and t_process_ins.m_id = t_model.m_id ";
        // The two arrays are paired by index: entry i of oldString is a caller-side field name and
        // entry i of newString is its column. Both arrays are passed to StringTransfer.replace for
        // each clause, so for example a condition on "state" is written against
        // t_process_ins.state.
        String oldString[]={"processDefName","description","processInsName","processInsId","startTime","endTime","starter","state","modelId","processDefId"};
		String newString[]={"t_process_def.name","t_process_def.description","t_process_ins.process_ins_name","t_process_ins.process_ins_id","t_process_ins.start_time","t_process_ins.end_time","t_process_ins.starter","t_process_ins.state","t_model.model_id","t_process_ins.process_def_id"};
	    String cond;
	    // Each clause is added only when non-null and non-empty, in the order where, group by,
	    // order by, which is the order SQL needs.
	    if (condition!=null&&condition.length()>0){
	    cond=StringTransfer.replace(condition,oldString,newString);
	    inpString=inpString+" and " +cond;
	  }
	  if(groupby!=null&&groupby.length()>0){
	    cond=StringTransfer.replace(groupby,oldString,newString);
		inpString=inpString+" group by "+cond;
   	   }
	   if(orderby!=null&&orderby.length()>0){
	     cond=StringTransfer.replace(orderby,oldString,newString);
		  inpString=inpString+" order by "+cond;
	    }
	    Object [][] object=null;
	    // The rows come back as DbTools.queryDb returns them, in the column order listed in the
	    // method comment.
	    object=DbTools.queryDb(inpString);    
	    return object;
	}
	/*
	 * 功能：获取当前活动实例列表
	 * 参数：
	 *   通过参数condition，groupby，orberby对返回的结果进行限定，condition形式同上
	 * 返回结果格式为：
	 *   0：ProcessInsID
	 *   1: ProcessInsName
	 *   2：ActivityDefName
	 *   3: ActivityInsID
	 *   4：StartTime
	 *   5：EndTime
	 *   6：State
	 *   7：Participant
	 */
	public Object[][] getActivityInsList(String condition, String groupby, String orderby)throws OperateException{
        // Joins each activity instance to its process instance and activity definition, with the
        // process definition linked through the model id and the process instance's definition id.
        String inpString="select t_activity_ins.process_ins_id,t_process_ins.process_ins_name,t_activity_def.name,t_activity_ins.activity_ins_id,t_activity_ins.start_time,t_activity_ins.end_time,t_activity_ins.state,t_activity_def.participant from t_activity_ins,t_process_def,t_process_ins,t_activity_def where t_activity_ins.activity_def_id=t_activity_def.activity_def_id and t_activity_ins.process_ins_id=t_process_ins.process_ins_id and t_activity_ins.m_id=t_process_def.m_id and t_process_ins.process_def_id=t_process_def.process_def_id ";
		// Here the caller name activityInsName maps to the activity definition's name column,
		// since the select has no separate activity instance name.
		String oldString[]={"processInsName","activityInsName","activityInsId","startTime","endTime","state","participant","processInsId"};
		String newString[]={"t_process_ins.process_ins_name","t_activity_def.name","t_activity_ins.activity_ins_id","t_activity_ins.start_time","t_activity_ins.end_time","t_activity_ins.state","t_activity_def.participant","t_activity_ins.process_ins_id"};
		String cond;
		if (condition!=null&&condition.length()>0){
		  cond=StringTransfer.replace(condition,oldString,newString);
		  inpString=inpString+" and " +cond;
	   }
	   if(groupby!=null&&groupby.length()>0){
	    cond=StringTransfer.replace(groupby,oldString,newString);
		 inpString=inpString+" group by "+cond;
	  	}
	   if(orderby!=null&&orderby.length()>0){
		  cond=StringTransfer.replace(orderby,oldString,newString);
		 inpString=inpString+" order by "+cond;
	  }
		Object [][] object=null;
	   object=DbTools.queryDb(inpString);    
	   return object;
	}

	/*
	 * 功能：获取当前虚组实例列表
	 * 参数：同上
	 * 返回结果格式为：
	 *   0：ActivityDefName
	 *   1: ActivityInsID
	 *   2：VirtualGroupName
	 *   3: VirtualGroupID
	 *   4：StartTime
	 *   5：EndTime
	 *   6：State
	 *   7：Participant
	 */
	public Object[][] getVirtualGroupInsList(String condition, String groupby, String orderby)throws OperateException{
		// Joins each virtual group instance to its virtual group, its activity instance and its
		// activity definition.
		String inpString="select t_activity_def.name,t_activity_ins.activity_ins_id,t_virtualgroup.virtual_group_name,t_virtualgroup_ins.virtualgroup_id,t_virtualgroup_ins.start_time,t_virtualgroup_ins.end_time,t_virtualgroup_ins.state,t_virtualgroup.participant_id from t_virtualgroup_ins,t_virtualgroup,t_activity_ins,t_activity_def where t_virtualgroup_ins.virtualgroup_id=t_virtualgroup.virtual_group_id and t_virtualgroup_ins.activity_ins_id=t_activity_ins.activity_ins_id and t_virtualgroup_ins.activity_def_id=t_activity_def.activity_def_id ";
		// The caller names for the group fields are written in underscore form, for example
		// virtualgroup_id, and map to virtualgroup_ins and virtualgroup columns.
		String oldString[]={"activityInsName","activityInsId","virtualgroup_name","virtualgroup_id","startTime","endTime","state","participant_id"};
		String newString[]={"t_activity_def.name","t_activity_ins.activity_ins_id","t_virtualgroup.virtual_group_name","t_virtualgroup_ins.virtualgroup_id","t_virtualgroup_ins.start_time","t_virtualgroup_ins.end_time","t_virtualgroup_ins.state","t_virtualgroup.participant_id"};
		String cond;
		if (condition!=null&&condition.length()>0){
		cond=StringTransfer.replace(condition,oldString,newString);
		inpString=inpString+" and " +cond;
	  }
	  if(groupby!=null&&groupby.length()>0){
	  cond=StringTransfer.replace(groupby,oldString,newString);
	   inpString=inpString+" group by "+cond;	
	   	}
	  if(orderby!=null&&orderby.length()>0){
		cond=StringTransfer.replace(orderby,oldString,newString);
   	 inpString=inpString+" order by "+cond;
   	   }
   	   Object [][] object=null;
   	 object=DbTools.queryDb(inpString);    
   	 return object;
	}
	/*
	 * 功能：获取当前任务实例列表
	 * 参数：同上
	 * 返回结果格式为：
	 *  0：ProcessInsID
	 *  1：ProcessInsName
	 *  2: ActivityInsName
	 *  3：workitem_id
	 *  4：start_time
	 *  5: created_time
	 *  6：limit
	 *  7：type
	 *  8：state
	 *  9: participant
	 */
	public Object[][] getWorkItemList(String condition, String groupby, String orderby)throws OperateException{
		// The select reads only t_workitem and has no join conditions, so the caller's condition
		// starts a new " where " clause instead of being added with " and ".
		String inpString="select process_ins_id,process_ins_name,activity_ins_name,workitem_id,start_time,created_time,time_limit,type,state,participant from t_workitem";
		// The caller name operator maps to the participant column and limit maps to time_limit;
		// the other names map to their underscore form.
		String oldString[]={"processInsName","activityInsName","workItemId","startTime","createdTime","limit","type","state","operator","processInsId"};
		String newString[]={"process_ins_name","activity_ins_name","workitem_id","start_time","created_time","time_limit","type","state","participant","process_ins_id"};
		String cond;
		if (condition!=null&&condition.length()>0){
			cond=StringTransfer.replace(condition,oldString,newString);
			inpString=inpString+" where " +cond;
		}
	  if(groupby!=null&&groupby.length()>0){
		cond=StringTransfer.replace(groupby,oldString,newString);
		 inpString=inpString+" group by "+cond;	
		}
	  if(orderby!=null&&orderby.length()>0){
		cond=StringTransfer.replace(orderby,oldString,newString);
   	 inpString=inpString+" order by "+cond;
   	   }
   	  Object [][] object=null;
   	  object=DbTools.queryDb(inpString);   
   	   return object;
	}
    /*
     * 功能：获取当前历史任务实例列表
     * 参数：同上
     * 返回结果格式为：同上
     */
	public Object[][] getHWorkItemList(String condition, String groupby, String orderby)throws OperateException{
		// Uses the same columns and name mapping as getWorkItemList but reads the history table
		// t_workitem_his.
		String inpString="select process_ins_id,process_ins_name,activity_ins_name,workitem_id,start_time,created_time,time_limit,type,state,participant from t_workitem_his";
		String oldString[]={"processInsName","activityInsName","workItemId","startTime","createdTime","limit","type","state","operator","processInsId"};
		String newString[]={"process_ins_name","activity_ins_name","workitem_id","start_time","created_time","time_limit","type","state","participant","process_ins_id"};
		String cond;
		// As in getWorkItemList, the condition opens the where clause because the base query has
		// none.
		if (condition!=null&&condition.length()>0){
			cond=StringTransfer.replace(condition,oldString,newString);
		    inpString=inpString+" where " +cond;
	  }
	if(groupby!=null&&groupby.length()>0){
		 cond=StringTransfer.replace(groupby,oldString,newString);
		inpString=inpString+" group by "+cond;	
   	}
	if(orderby!=null&&orderby.length()>0){
		 cond=StringTransfer.replace(orderby,oldString,newString);
   	  inpString=inpString+" order by "+cond;
   	  } 
   	 Object [][] object=null;
   	 object=DbTools.queryDb(inpString);  
   	   return object;
	}
}
