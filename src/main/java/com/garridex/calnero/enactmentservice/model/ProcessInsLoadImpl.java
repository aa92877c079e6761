/*
 * Rebuilds the engine's in-memory process instances from database tables and resolves the
 * definition objects they point to. load() builds an IN-list of model ids from every definition in
 * the shared ProcessDefList. It then queries t_process_ins in chunks for instances in
 * initialization, running or suspended state. For each row it attaches relevant data, activity
 * instances, token boxes and transition instances before adding the instance to the shared
 * ProcessInsList. Definition lookups go through getProcessDef, which reuses a cached
 * ProcessDefList entry or else loads, expands and caches one. Most loaders print a query failure's
 * stack trace and rethrow its message as an OperateException.
 */
package com.garridex.calnero.enactmentservice.model;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoad;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoadInterface;
import com.garridex.calnero.enactmentservice.server.EngineListener;
import com.garridex.calnero.enactmentservice.server.Server;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PrintFormatter;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * ProcessInsLoad, an implementation of the ProcessInsListLoad interface that
 * loads process instances from the database.
 *
 */
public class ProcessInsLoadImpl implements ProcessInsListLoad {
	
	/**
	 * Log4j logger shared by all instances; it is used only for debug traces of virtual-group
	 * loading and the SQL run there.
	 */
	private static Logger Log = Logger.getLogger(ProcessInsLoadImpl.class);

	/**
	 * Shared singleton instance list that load() fills; it is taken at construction, so every
	 * load() call on this object adds to the same list.
	 */
	private ProcessInsList theProcessInsList;
	/**
	 * Optional server; when it is null, load() sends no loaded-instance notifications.
	 */
	private Server workflowServer = null;

	/**
	 * Creates a loader without a server, so load() reports loaded instances to no listener.
	 */
	public ProcessInsLoadImpl() throws OperateException {
		theProcessInsList = ProcessInsList.getInstance();
	}

	/**
	 * Keeps the server so load() can fetch its EngineListener and report each instance it loads.
	 */
	public ProcessInsLoadImpl(Server server) throws OperateException {
		this.workflowServer = server;
		theProcessInsList = ProcessInsList.getInstance();
	}

	/*
	 * Gets process definition;
	 */
	public ProcessDef getProcessDef(int id, int mId) throws OperateException {
		// Looks for a cached definition whose definition id and model id both match; a match on
		// only one of them is not enough.
		ProcessDefList process = ProcessDefList.getInstance();
		List tempList = process.getProcessDefList();
		for (int i = 0; i < tempList.size(); i++) {
			int processDefId = ((ProcessDef) tempList.get(i))
					.getProcessDefId();
			int processMid = ((ProcessDef) tempList.get(i)).getProcessModel()
					.getMId();
			if (processDefId == id && processMid == mId) {
				return (ProcessDef) tempList.get(i);
			}
		}
		/* Loads Process definition from database;*/
		ProcessDefLoadInterface pDefLoad = ProcessDefLoad.getProcessDefLoad();
		// On a cache miss, the definition is read from the database with the model id first and
		// the definition id second, the reverse of this method's parameters.
		ProcessDef processDef = null;
		try {
			processDef = pDefLoad.loadProcessFromDb(mId, id);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		/* perform Expend activity nodes; */
		if (!processDef.expendDraw()) {
			// If expendDraw returns false, the load aborts with a localized error and the
			// definition is not cached.
			throw new OperateException(
					"Error:"
							+ I18NTools
									.getString(
											"com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
											"I18N.17") + "!"
							+ " at com.garridex."
							+ "calnero.enactmentservice.enginecontainer.processschduler.ProcessControl.defLoad()");
		}

		// Runs after expansion and before caching, so the definition stored in ProcessDefList, and
		// returned by later cache hits, has already been through expendDraw and setSynNode.
		processDef.setSynNode();

		/* Adds the ProcDef to ProcDefList; */
		ProcessDefList.getInstance().addProcessDef(processDef);
		// The next call with the same ids takes the cache path above instead of querying again.
		return processDef;
	}

	/* Gets Activity definition;*/
	public ActivityDef getActivityDef(int id, int mId, int activityDefId)
			throws OperateException {
		// Goes through getProcessDef, so asking for one activity may load and cache its whole
		// process definition.
		ProcessDef temp = getProcessDef(id, mId);
		if (temp == null)
			return null;
		List tempList = temp.getActivityDefList();
		for (int i = 0; i < tempList.size(); i++) {
			// Null slots in the activity list are skipped rather than dereferenced.
			if (tempList.get(i) == null)
				continue;
			if (((ActivityDef) tempList.get(i)).getActivityDefId() == activityDefId) {
				return (ActivityDef) tempList.get(i);
			}

		}
		// If no activity has that id, the result is null, and callers pass that null into the
		// instances they build.
		return null;
	}

	/*
	 * Gets VirtualGroup Definition.
	 */
	public VirtualGroupDef getVirtualGroupDef(int processDefId, int mId,
			int activityDefId, int vgDefId) throws OperateException {
		// Debug traces record the ids being resolved.
		Log.debug("getVirtualGroupDef 准备获取虚拟组定义 processDefId="+processDefId+" mId="+mId
				+" vgDefId="+vgDefId);
		
		ProcessDef temp = getProcessDef(processDefId, mId);
		
		Log.debug("获取过程定义实例");

		if (temp == null) {
			
			Log.debug("过程定义实例为空");
			
			return null;
		}

		List tempList = temp.getActivityDefList();
		ActivityDef activityDef = null;
		// Scans the activity list for the requested activity id, skipping null slots.
		for (int i = 0, size = tempList.size(); i < size; i++) {
			activityDef = (ActivityDef) tempList.get(i);
			if (activityDef != null && activityDef.getActivityDefId() == activityDefId) {
				break;
			}

		}

		if (activityDef == null) {
			return null;
		}

		// Within that activity, the virtual group is matched by getId against vgDefId; null
		// entries are skipped, and no match yields null.
		List vgDefTmpList = activityDef.getVirtualGroupDefList();
		VirtualGroupDef vgDef = null;
		for (int i = 0, size = vgDefTmpList.size(); i < size; i++) {
			vgDef = (VirtualGroupDef) vgDefTmpList.get(i);
			if (vgDef != null && vgDef.getId() == vgDefId) {
				return vgDef;
			}

		}

		return null;
	}

	/* Gets TransitionDefinition*/
	public TransitionDef getTransitionDef(int id, int mId, int transitionId)
			throws OperateException {
		// Relies on getProcessDef for loading and caching; entries are compared by transition id,
		// and null is returned when none matches.
		ProcessDef temp = getProcessDef(id, mId);
		List tempList = temp.getTransitionDefList();
		for (int i = 0; i < tempList.size(); i++) {
			if (((TransitionDef) tempList.get(i)).getTransitionId() == transitionId) {
				return (TransitionDef) tempList.get(i);
			}
		}
		return null;
	}

	/* Loads all the RelevantData in a ProcessInstance;*/
	@Override
	public List loadRelevantData(ProcessIns processIns) throws OperateException {
		Object object[][] = null;
		// Relevant data rows are keyed by the process instance id.
		int id = processIns.getId();
		String s = "select relevant_id,data_id,data_value from "
				+ "t_relevant_data where process_ins_id=" + id;

		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		// The list is sized to the row count, so an empty result gives an empty list.
		List retList = new ArrayList(object.length);
		for (int i = 0; i < object.length; i++) {
			// A null id cell is read as 0; any other cell goes through toString and
			// Integer.parseInt, so a non-numeric value raises NumberFormatException.
			int relevantId = object[i][0] == null ? 0 : Integer
					.parseInt(object[i][0].toString());
			int dataId = object[i][1] == null ? 0 : Integer
					.parseInt(object[i][1].toString());
			// Each row's definition is found by data id in the relevant-data definitions of the
			// instance's own process definition.
			List relevantDataDefList = processIns.getProcessDef()
					.getRelevantDataDefList();
			RelevantDataDef relevantDataDef = null;
			for (int j = 0; j < relevantDataDefList.size(); j++) {
				relevantDataDef = (RelevantDataDef) relevantDataDefList.get(j);
				if (relevantDataDef.getDataId() == dataId) {
					break;
				}
			}

			// A null data_value stays null instead of becoming the string "null".
			String dataValue = null;
			if (object[i][2] != null) {
				 dataValue = object[i][2].toString();
			}
			
			retList.add(new RelevantData(relevantId, relevantDataDef,
					dataValue, processIns));
		}
		return retList;
	}

	/*Loads all the Model Global Data in a ProcessInstance;*/
	@Override
	public List loadModelGlobalData(ProcessIns processIns)
			throws OperateException {
		Object object[][] = null;
		// Global data belongs to the model, so the query is keyed by the model id of the
		// instance's process definition, not by the instance id; every instance of one model reads
		// the same rows.
		int id = processIns.getProcessDef().getProcessModel().getMId();
		String s = "select m_id,data_id ,name from t_model_global_data where m_id=" + id;

		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		List retList = new ArrayList(object.length);
		for (int i = 0; i < object.length; i++) {
			// Each row becomes a modelGlobalData built from the row's model id, the definition
			// matched by data id, and the owning instance.
			int mId = object[i][0] == null ? 0 : Integer.parseInt(object[i][0]
					.toString());
			int dataId = object[i][1] == null ? 0 : Integer
					.parseInt(object[i][1].toString());
			List modelGlobalDataDefList = processIns.getProcessDef()
					.getModelGlobalDataDefList();
			modelGlobalDataDef modelGLobalDataDef = null;
			for (int j = 0; j < modelGlobalDataDefList.size(); j++) {
				modelGLobalDataDef = (modelGlobalDataDef) modelGlobalDataDefList
						.get(j);
				if (modelGLobalDataDef.getDataId() == dataId) {
					break;
				}
			}

			String dataName = null;
			if (object[i][2] != null) {
				 dataName = object[i][2].toString();
			}
			
			retList.add(new modelGlobalData(mId, modelGLobalDataDef,
					processIns));
		}
		return retList;
	}
    
	/**
	 * 获取后续节点(从表t_next_activity) 
	 */
	public String[][] getNextActivity(int mId,int processDefId,int activityDefId,int activityInsId) throws OperateException{
		
		// Reads the stored successor entries of one activity instance, selected by model, process
		// definition, activity definition and activity instance ids together.
		String[][] returnValue =  null ;
		
		Object object[][] = null;
		String s = "select activity_def_id,participant,participant_type" +
				" from t_next_activity where m_id="+mId+
				" and process_def_id="+processDefId+" and activity_def_id="+activityDefId+
				" and activity_ins_id="+activityInsId;
		
		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		// No rows gives null rather than an empty array, so callers and ActivityIns must accept
		// null.
		if(object.length == 0){
			return null ;
		}
		// The width comes from the first row: the three selected columns activity_def_id,
		// participant and participant_type.
		returnValue = new String[object.length][object[0].length] ;
		for(int i=0;i<object.length;i++){
			for(int j=0;j<object[0].length;j++){
				// Values are trimmed, and null or blank cells stay null, so a cell holding only
				// spaces reads as absent.
				if( object[i][j] !=null &&object[i][j].toString().trim().length()>0){
					returnValue[i][j] = object[i][j].toString().trim() ;
				}
			}
		}
	
		return returnValue;
	}
	
	/*
	 * loadActivityIns,Loads all the ActivityInstance in a ProcessInstance;
	 */
	@Override
	public List loadActivityIns(ProcessIns processIns) throws OperateException {
		Object[][] object = null;
		int processInsId = processIns.getId();
		String sql = "select activity_ins_id,process_ins_id,"
				+ "process_def_id,activity_def_id,start_time,end_time,flow_id,"
				+ "m_id,state,prestate,participant,participant_type,pre_activity_ins_id from "
				+ "t_activity_ins where process_ins_id=" + processInsId;

		try {
			object = DbTools.queryDb(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		List retList = new ArrayList(object.length);

		for (int i = 0; i < object.length; i++) {

			// Column indexes follow the select list: 2 is process_def_id, 7 is m_id, 3 is
			// activity_def_id and 0 is activity_ins_id.
			int id = object[i][2] == null ? 0 : Integer.parseInt(object[i][2]
					.toString());
			int mId = object[i][7] == null ? 0 : Integer
					.parseInt(object[i][7].toString());
			int activityDefId = object[i][3] == null ? 0 : Integer
					.parseInt(object[i][3].toString());
			// Resolving the definition may load and cache the process definition through
			// getProcessDef.
			ActivityDef activityDef = getActivityDef(id, mId, activityDefId);
			int activityInsId = object[i][0] == null ? 0 : Integer
					.parseInt(object[i][0].toString());
						
			String[][] nextActivity = null;
			// Each activity instance costs one extra query to fetch its successors, which are null
			// when none are stored.
			nextActivity = getNextActivity(mId, id, activityDefId, activityInsId);

			String startTime = null;
			String endTime = null;
			if(object[i][4] != null){
				startTime = object[i][4].toString();
			}
			if(object[i][5] != null){
				endTime = object[i][5].toString();
			}
			
			int flowId = object[i][6] == null ? 0 : Integer
					.parseInt(object[i][6].toString());
			int state = object[i][8] == null ? 0 : Integer
					.parseInt(object[i][8].toString());
			int preState = object[i][9] == null ? 0 : Integer
				.parseInt(object[i][9].toString());
			String participantId = object[i][10] == null ? null : object[i][10].toString();
			// The participant type is parsed as an int and then passed on as a string, so a null
			// cell arrives as "0".
			int participantType = object[i][11] == null ? 0 : Integer
				.parseInt(object[i][11].toString());
			
			String preActivityInsId = null;
			if(object[i][12] != null){
				preActivityInsId = object[i][12].toString();
			}
			
			
			retList.add(new ActivityIns(activityInsId, flowId, startTime, endTime,
					state,preState, activityDef, processIns,nextActivity,participantId,
					String.valueOf(participantType), preActivityInsId));
		}

		return retList;
	}

	/* Loads VirtualGroup Instance by ActivityIns.
	 * */
	@Override
	public List loadVirtualGroupIns(ActivityIns activityIns) throws OperateException {
		Object[][] object = null;
		int activityInsId = activityIns.getId();
		Log.debug("activityInsId="+activityInsId);
		// Each virtual group instance is joined with its definition row so results can be sorted
		// by the definition's serial_no, which returns groups in their defined order.
		String sql = "select vgIns.virtualgroup_ins_id,vgIns.process_ins_id"
				+ ",vgIns.m_id,vgIns.process_def_id,vgIns.activity_def_id,"
				+ "vgIns.activity_ins_id,vgIns.virtualgroup_id,vgIns.flow_id,vgIns.start_time"
				+ ",vgIns.end_time,vgIns.state,vgIns.prestate "
				+ "from t_virtualgroup_ins vgIns,t_virtualgroup vgDef "
				+ "where  vgIns.virtualgroup_id=vgDef.virtual_group_id and vgIns.activity_ins_id=" + activityInsId 
				+ " order by vgDef.serial_no asc";
		
		Log.debug("sql="+sql);
		try {
			object = DbTools.queryDb(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		// Unlike most loaders here, a null or empty result is an error: an activity instance
		// handled here must have at least one virtual group instance.
		if (object == null) {
			throw new OperateException("fetch VirtulGroupIns Exception");
		}
		if(object.length == 0){
			
			Log.debug("retrive from t_virtualgroup_ins is empty.");
			throw new OperateException("retrive from t_virtualgroup_ins is empty.");
			
		}
		List retList = new ArrayList(object.length);
		int processDefId;
		int mId;
		int activityDefId;
		int vgDefId;
		VirtualGroupDef vgDef;
		int tmpActivityInsId;
		int vgInsId;
		String startTime;
		String endTime;
		int flowId;
		int state;
		int preState;
		for (int i = 0; i < object.length; i++) {
			processDefId = object[i][3] == null ? 0 : Integer.parseInt(object[i][3].toString());
			mId = object[i][2] == null ? 0	: Integer.parseInt(object[i][2].toString());			
			activityDefId = object[i][4] == null ? 0 : Integer.parseInt(object[i][4].toString());
			vgDefId  = object[i][6] == null ? 0 : Integer.parseInt(object[i][6].toString());
		    // Each row's group definition is resolved through getVirtualGroupDef, which may load
		    // and cache the process definition.
		    vgDef = this.getVirtualGroupDef(processDefId, mId, activityDefId, vgDefId);
			tmpActivityInsId = object[i][5] == null ? 0 : Integer.parseInt(object[i][5].toString());
			vgInsId = object[i][0] == null ? 0 : Integer.parseInt(object[i][0].toString());
			startTime = null;
			endTime = null;
			if(object[i][8] != null){
				startTime = object[i][8].toString();
			}
			if(object[i][9] != null){
				endTime = object[i][9].toString();
			}
			flowId = object[i][7] == null ? 0 : Integer.parseInt(object[i][7].toString());
			state = object[i][10] == null ? 0 : Integer.parseInt(object[i][10].toString());
			preState = object[i][11] == null ? 0 : Integer.parseInt(object[i][11].toString());
			
			retList.add(new VirtualGroupIns(vgInsId,
					flowId, startTime, endTime, state, preState,
					vgDef));
		}
		return retList;
	}
	
	/**
	 * loadDynVirtualGroupIns 加载动态虚拟分组实例(t_dynvirtualgroup_ins)
	 * @param activityIns
	 * @return list
	 * @throws OperateException
	 */
	@Override
	public List loadDynVirtualGroupIns(ActivityIns activityIns) throws OperateException{
		Object[][] object = null;
		int activityInsId = activityIns.getId();
		Log.debug("activityInsId="+activityInsId);
		
		// Dynamic groups are read from their own table without any definition lookup and are
		// ordered by instance id.
		String sql = "select virtualgroup_ins_id,process_ins_id,activity_ins_id"+
		",virtualgroup_id,flow_id,start_time,end_time,state,prestate"+
		" from t_dynvirtualgroup_ins  where activity_ins_id = "+activityInsId
		+" order by virtualgroup_ins_id asc";
		
		Log.debug("sql="+sql);

		try {
			object = DbTools.queryDb(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		if (object == null) {
			throw new OperateException("fetch DynVirtulGroupIns Exception");
		}
		// An empty result throws, as it does for static virtual groups.
		if(object.length == 0){
			
			Log.debug("retrive from t_dynvirtualgroup_ins is empty.");
			throw new OperateException("retrive from t_dynvirtualgroup_ins is empty.");
			
		}
		List retList = new ArrayList(object.length);
		int virtualGroupInsId;
		int processInsId;
		int activityInsID;
		int vitualGroupId;
		int flowID;
		String startTime;
		String endTime;
		int state;
		int preState;
		for (int i = 0; i < object.length; i++) {
			virtualGroupInsId = object[i][0] == null ? 0 : Integer.parseInt(object[i][0].toString());
			processInsId = object[i][1] == null ? 0	: Integer.parseInt(object[i][1].toString());			
			activityInsID = object[i][2] == null ? 0 : Integer.parseInt(object[i][2].toString());
			vitualGroupId = object[i][3] == null ? 0 : Integer.parseInt(object[i][3].toString());
		    flowID  = object[i][4] == null ? 0 : Integer.parseInt(object[i][4].toString());
		    startTime = null;
		    endTime = null;
		    if(object[i][5] != null){
		    	startTime = object[i][5].toString();
		    }
		    if(object[i][6] != null){
		    	endTime = object[i][6].toString();
		    }
			state = object[i][7] == null ? 0 : Integer.parseInt(object[i][7].toString());
			preState = object[i][8] == null ? 0 : Integer.parseInt(object[i][8].toString());

			// The nine selected columns map straight to constructor arguments, with null numbers
			// read as 0 and null times kept as null.
			retList.add(new DynVirtualGroupIns(virtualGroupInsId, 
					processInsId, activityInsID,vitualGroupId, 
					flowID, startTime, endTime, state,preState));
		}
		return retList;
	}

	/* 
	 * getTokenList,Gets an Token list in an TokenBox Instance;
	 * */

	public List getTokenList(int tokenboxInsId) throws OperateException {

		List tempList = new ArrayList();
		Object[][] object = null;
		// Tokens are read for one token box instance; an empty result gives an empty list.
		String s = "select flow_id,is_true from t_token where tokenbox_ins_id="
				+ tokenboxInsId;

		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		for (int i = 0; i < object.length; i++) {
			int flowId = object[i][0] == null ? 0 : Integer
					.parseInt(object[i][0].toString());
			int isTrue = object[i][1] == null ? 0 : Integer
					.parseInt(object[i][1].toString());
			
            Token tempToken = null;
			// A token is true only when is_true equals ProcessConstant.TRUETOKEN; a null cell is
			// read as 0 before the comparison.
			if (isTrue == ProcessConstant.TRUETOKEN) {
				tempToken = new Token(flowId, true);
			} else {
				tempToken = new Token(flowId, false);
			}

			tempList.add(tempToken);
		}
		return tempList;
	}

	/*
	 * Loads a ProcessInstance List;
	 *@see com.garridex.calnero.enactmentservice.model.ProcessInsListLoad#load()
	 */
	@Override
	public ProcessInsList load() throws OperateException {

		Object object[][] = null;

		// Only instances in initialization, running or suspended state are loaded; the m_id
		// restriction is added per chunk below.
		String inpString = "select process_ins_id,process_def_id,process_ins_name,start_time,"
				+ "end_time,starter,parent_process_ins_id,parent_activity_ins_id,m_id,"
				+ "state,description,prestate,created_time  from t_process_ins where state in (" + ProcessConstant.INITIALIZATION + ","
				+ ProcessConstant.RUNNING + "," + ProcessConstant.SUSPENDED
				+ ")";
		String inMid = "";
		// Builds a parenthesized, comma-separated list of the model ids of all cached definitions;
		// for example, models 3, 7 and 12 give "(3,7,12)", and repeated ids are kept.
		ProcessDefList process = ProcessDefList.getInstance();
		List tempList = process.getProcessDefList();
		// With a single definition the list is just that id in parentheses; with no definitions
		// inMid stays empty.
		if (tempList.size() == 1) {
			inMid += "(" + ((ProcessDef) tempList.get(0)).getProcessModel().getMId() + ")";
		} else {
		    
			for (int i = 0; i < tempList.size(); i++) {
				int processMid = ((ProcessDef) tempList.get(i))
						.getProcessModel().getMId();
				if(i == 0&&tempList.size()==1){
					inMid += "(" + processMid + ")";
				}
				if (i == 0) {
					inMid += "(" + processMid;
				} else {
					inMid += "," + processMid;
				}
				if (i == tempList.size() - 1) {
					inMid += ")";
				}
			}
		}
		
		// split the m_id list into chunks of about 500 characters per query
		int len=0;
		// len is one more than the number of whole 500-character blocks; with no cached
		// definitions it stays 0, no query runs, and the shared list is returned unchanged.
		if(inMid.length()>0){
			len = (inMid.length()/500)+1;
		}
		
		String[] tableName = new String[1];
		tableName[0] = "t_process_ins";

		// The listener is fetched once before the loop and is null when no server was given.
		EngineListener listener = this.workflowServer == null ? null : this.workflowServer.getEngineListener();
		
		String tempInpString = "";
		for(int k=0;k<len;k++) {
			
			// Chunk k runs from the first comma at or after offset 500*k to the first comma at or
			// after 500*(k+1), so no id is split between chunks.
			int start = inMid.indexOf(",",500*k);
			int end   = inMid.indexOf(",",500*(k+1));
			// When there is no comma past this chunk's offset, an earlier chunk has already
			// reached the end of the list.
			if(start <0 && k>0) {
				break;
			}
			String tempMid = "";
			// A list with no comma, meaning a single id, is used whole.
			if(start <0 ) {
			  tempMid = inMid;
			  tempInpString = inpString + " and m_id in "+tempMid;
			} 
			else {
				// The first chunk starts at the opening parenthesis and stops before its closing
				// comma, so one ")" is appended; for "(3,7,12)" with no comma after 500, end
				// becomes 7, the substring is "(3,7,12" and the clause is "m_id in (3,7,12)".
				if(k==0) {
				  if(end<0) {
				  	end = inMid.length()-1;
					
				  }
				  tempMid = inMid.substring(0,end); 
				  tempInpString = inpString + " and m_id in "+tempMid+")";
				} 
				else {
					// The last chunk, or any chunk with no later comma, runs to the end of the
					// list and already ends with ")", so only "(" is prefixed.
					if(k==len-1||(k!=len-1&&end<0)) {
					   tempMid = inMid.substring(start+1);
					   tempInpString = inpString + " and m_id in ("+tempMid;
				  	}
					else {
					   // A middle chunk lies between two commas and is wrapped in parentheses.
					   tempMid = inMid.substring(start+1, end); 
					   tempInpString = inpString + " and m_id in ("+tempMid+")";
					}
				}
			} 
			

			try {
				object = DbTools.queryDb(tempInpString);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperateException(e.getMessage());
			}
			
			// A chunk that returns no rows is skipped.
			if (object == null || object.length == 0)
				continue;
			for (int i = 0; i < object.length; i++) {
			
				int id = object[i][0] == null ? 0 : Integer
						.parseInt(object[i][0].toString());

				// Prints a loading message for each instance id before its data is read.
				PrintFormatter.printProcessLoading(id);

				String name = null;
				String startTime = null;
				String endTime = null;
				String starter = null;				 
				String description = null;
				String createdTime = null;
				if(object[i][2] != null){
					name = object[i][2].toString();
				}
				if(object[i][3] != null){
					startTime = object[i][3].toString();
				}
				if(object[i][4] != null){
					endTime = object[i][4].toString();
				}
				if(object[i][5] != null){
					starter = object[i][5].toString();
				}
				
				if(object[i][10] != null){
					description = object[i][10].toString();
				}
				
				if(object[i][12] != null){
					createdTime = object[i][12].toString();
				}
				
				// Columns follow the select order: 1 is process_def_id, 6 the parent instance, 7
				// the parent activity, 8 m_id, 9 state and 11 prestate.
				int processDefId = object[i][1] == null ? 0 : Integer
						.parseInt(object[i][1].toString());
				int parentProcessId = object[i][6] == null ? 0 : Integer
						.parseInt(object[i][6].toString());
				int parentActivityId = object[i][7] == null ? 0 : Integer
						.parseInt(object[i][7].toString());
				int mId = object[i][8] == null ? 0 : Integer
						.parseInt(object[i][8].toString());
				int state = object[i][9] == null ? 0 : Integer
						.parseInt(object[i][9].toString());
				int preState = object[i][11] == null ? 0 : Integer
						.parseInt(object[i][11].toString());
				
				ProcessIns processIns = new ProcessIns(id, name, startTime, endTime,
						starter, parentProcessId, parentActivityId, state,preState,
						description, mId, processDefId,createdTime);
                 
				// Children load in this order: relevant data, activity instances, token boxes,
				// then transition instances. Any exception in this block is printed and the
				// instance is skipped, so it never reaches the shared list.
				try {

					List tempRelevant = loadRelevantData(processIns); // Loads
																	  // RelevantData;
					for (int j = 0; j < tempRelevant.size(); j++) {
						processIns
								.addRelevantData((RelevantData) tempRelevant
										.get(j));
					}
					List tempActivity = loadActivityIns(processIns); // Loads
																	 // the ActivityInstances;
					for (int j = 0; j < tempActivity.size(); j++) {
						processIns
								.addActivityIns((ActivityIns) tempActivity
										.get(j));
					}

					List tempTokenBox = loadTokenBoxIns(processIns); // Loads the TokenBoxInstances;
					for (int j = 0; j < tempTokenBox.size(); j++) {
						processIns.addTokenBoxIns((TokenBoxIns) tempTokenBox
								.get(j));
					}
					List tempTransitionIns = loadTransitionIns(processIns); // Loads the TransitionInstances;
					for (int j = 0; j < tempTransitionIns.size(); j++) {
						processIns
								.addTransitionIns((TransitionIns) tempTransitionIns
										.get(j));
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}
				
				// Only fully loaded instances are added to the shared list and reported to the
				// listener, once per instance.
				theProcessInsList.addProcessIns(processIns);
				
				if (listener != null) {
					listener.notifyProcessInsLoaded();
				}
			
			}		
		
		}
		
        // Returns the shared singleton, which may also hold instances added before this call.
        return theProcessInsList;
	}

	/* 
	 * loadTokenBoxIns,Loads all the TokenBoxInstances;
	 * */

	@Override
	public List loadTokenBoxIns(ProcessIns processIns) throws OperateException {
		Object object[][] = null;
		int processInsId = processIns.getId();
		// Reads the token boxes of the instance; each row triggers a definition lookup and a
		// t_token query through getTokenList.
		String s = "select tokenbox_ins_id,m_id,process_def_id,activity_def_id,pre_activity_ins_id from "
				+ "t_tokenbox_ins where process_ins_id=" + processInsId;

		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		List retList = new ArrayList(object.length);
		for (int i = 0; i < object.length; i++) {
			int tokenboxInsId = object[i][0] == null ? 0 : Integer
					.parseInt(object[i][0].toString());
			int mId = object[i][1] == null ? 0 : Integer.parseInt(object[i][1]
					.toString());
			int processDefId = object[i][2] == null ? 0 : Integer
					.parseInt(object[i][2].toString());
			int activityDefId = object[i][3] == null ? 0 : Integer
					.parseInt(object[i][3].toString());
			// The activity definition is null if no activity with that id is found.
			ActivityDef activity = getActivityDef(processDefId, mId,
					activityDefId);
			List tempList = getTokenList(tokenboxInsId);
			
			String preActivityInsId = null;
			if(object[i][4] != null){
				preActivityInsId = object[i][4].toString();
			}
			
			retList.add(new TokenBoxIns(tokenboxInsId, activity,
					processIns, tempList, preActivityInsId));
		}
		return retList;
	}

	/* loadTransitionIns,Loads the all the TransitionInstances;

	 * */
	@Override
	public List loadTransitionIns(ProcessIns processIns)
			throws OperateException {
		Object object[][] = null;
		int processInsId = processIns.getId();

		String s = "select transition_ins_id,m_id,process_def_id,transition_id,"
				+ "process_ins_id,flow_id from t_transition_ins where process_ins_id="
				+ processInsId;

		try {
			object = DbTools.queryDb(s);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}

		List retList = new ArrayList(object.length);
		for (int i = 0; i < object.length; i++) {
			int transitionInsId = object[i][0] == null ? 0 : Integer
					.parseInt(object[i][0].toString());
			int mId = object[i][1] == null ? 0 : Integer.parseInt(object[i][1]
					.toString());
			int processDefId = object[i][2] == null ? 0 : Integer
					.parseInt(object[i][2].toString());
			int transitionId = object[i][3] == null ? 0 : Integer
					.parseInt(object[i][3].toString());
			int flowId = object[i][5] == null ? 0 : Integer
					.parseInt(object[i][5].toString());
			// Each row resolves its TransitionDef through getTransitionDef, which may load and
			// cache the process definition.
			TransitionDef transitionDef = getTransitionDef(processDefId, mId,
					transitionId);
			retList.add(new TransitionIns(transitionInsId,
					flowId, transitionDef, processIns));
		}
		return retList;
	}
	/**
	 * 根据 processInsId 加载过程实例
	 */
	@Override
	public ProcessIns load(int processInsId) throws OperateException {
		
		Object object[][] = null;
		
		// Looks up one instance by id, whatever its state.
		String sql = "select process_ins_id,process_def_id,process_ins_name,start_time,"
			+ "end_time,starter,parent_process_ins_id,parent_activity_ins_id,m_id,"
			+ "state,description,prestate,created_time  from t_process_ins where process_ins_id="+processInsId;

		try {
			object = DbTools.queryDb(sql);
		} catch (Exception e) {
			e.printStackTrace();
			throw new OperateException(e.toString());
		}
		
		ProcessIns processIns = null;
		
		int i=0;
		
		// A missing row gives null; only the first row is read.
		if(object==null || object.length==0){
			return null;
		}
		int id = object[i][0] == null ? 0 : Integer
			.parseInt(object[i][0].toString());

    	String name = null;
		String startTime = null;
		String endTime = null;
		String starter = null;				 
		String description = null;
		String createdTime = null;
		if(object[i][2] != null){
			name = object[i][2].toString();
		}
		if(object[i][3] != null){
			startTime = object[i][3].toString();
		}
		if(object[i][4] != null){
			endTime = object[i][4].toString();
		}
		if(object[i][5] != null){
			starter = object[i][5].toString();
		}
		
		if(object[i][10] != null){
			description = object[i][10].toString();
		}
		
		if(object[i][12] != null){
			createdTime = object[i][12].toString();
		}
		
		int processDefId = object[i][1] == null ? 0 : Integer
				.parseInt(object[i][1].toString());
		int parentProcessId = object[i][6] == null ? 0 : Integer
				.parseInt(object[i][6].toString());
		int parentActivityId = object[i][7] == null ? 0 : Integer
				.parseInt(object[i][7].toString());
		int mId = object[i][8] == null ? 0 : Integer
				.parseInt(object[i][8].toString());
		int state = object[i][9] == null ? 0 : Integer
				.parseInt(object[i][9].toString());
		int preState = object[i][11] == null ? 0 : Integer
				.parseInt(object[i][11].toString());
		
		// Only the instance's own columns are set: no relevant data, activities, token boxes or
		// transitions are loaded, and the instance is not added to the shared list.
		processIns = new ProcessIns(id, name, startTime, endTime,
				starter, parentProcessId, parentActivityId, state,preState,
				description, mId, processDefId,createdTime);
		
		
		
		return processIns;
	}
	
	@Override
	public List loadParticipantData(int mIndex,int processDefId)throws OperateException{
		// Reads the participant definitions for one model and process definition; there is no
		// try/catch here, so anything queryDb throws propagates unchanged.
		Object[][] value = DbTools.queryDb("select PARTICIPANT_ID,PARTICIPANT_NAME,PARTICIPANT_EXPRESSION,PARTICIPANT_EXPRESSION_CN "+
		" from T_PARTICIPANT_DEF where m_id="+mIndex+" and process_def_id="+processDefId);
		// A null result gives null. Every row needs all four columns non-null, since each is read
		// with toString and the id with parseInt.
		if(value!=null){
			List participantDataList = new ArrayList(value.length) ;
			for(int i =0;i<value.length;i++){
				ParticipantData participantData = new ParticipantData(Integer.parseInt(value[i][0].toString()),
													mIndex,
													processDefId,
													value[i][1].toString(),
													value[i][2].toString(),
													value[i][3].toString());
				participantDataList.add(participantData);
			}
			return participantDataList;
		}
		return null;
	}  
	
	
}
