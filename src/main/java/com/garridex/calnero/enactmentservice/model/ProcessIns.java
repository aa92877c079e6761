/*
 * Represents one process instance, keeping its values in memory and writing each change straight
 * to the t_process_ins table through DbTools. The short constructor inserts a new row and then
 * builds the relevant data and participant data from the process definition. The longer
 * constructors rebuild an object from stored values without writing to the database. Activity,
 * token box, transition, relevant data and model global data lists stay null until their getter
 * first loads them through ProcessInsLoadImpl, and are then cached. The process definition is
 * looked up in the shared ProcessDefList; when it is absent, it is loaded from the database,
 * expanded and added to that list.
 */
package com.garridex.calnero.enactmentservice.model;

import I18N.I18NTools;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoad;
import com.garridex.calnero.enactmentservice.processdefload.ProcessDefLoadInterface;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.enactmentservice.util.StringConvertor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProcessIns implements Serializable {
	private int id;
	private String name;
	private String startTime;
	private String endTime;

	private String starter;

	private int parentProcessId;
	private int parentActivityId;
	/**
	 * New instances start in INITIALIZATION, and the inserting constructor writes this value into
	 * the new row.
	 */
	private int state = ProcessConstant.INITIALIZATION;
	private int preState;
	private String description;
	private int mId;

	private int processDefId;

	/**
	 * Null until getRelevantDataList first loads it; addRelevantData ignores additions while it is
	 * still null.
	 */
	private List theRelevantData = null;

	private List theModelGlobalData = null;

	/**
	 * Filled either by initParticipantDataList with the definition's list or on demand by
	 * getTheParticipantData.
	 */
	private List theParticipantData = null;

	private List theActivityIns = null;

	private List theTokenBoxIns = null;
	private List theTransitionIns = null;

	public boolean locking = false;
	public boolean condition = false;
	private String createdTime;

	/**
	 * The database row is inserted before the relevant data rows are built and written, and the
	 * participant data is set last.
	 */
	public ProcessIns(int processInsId, String processInsName,
			int mId, int processDefId,String description) throws OperateException {
		this.id = processInsId;
		this.name = processInsName;
		this.mId = mId;
		this.processDefId = processDefId;
		this.description=description;
		// Only the local value used in the SQL below becomes empty; the field keeps whatever value
		// was passed in.
		if(description==null)description="";
	
		    // The system clock value goes into both the field and the inserted row, so
		    // getCreatedTime matches the stored value.
		    this.createdTime=DateTime.getSystemDateTime();
		
			  String sql[]=new String[1];
			  sql[0] = "insert into t_process_ins(process_ins_id,process_ins_name,m_id,process_def_id,description,state,created_time) values("
			  +processInsId+",'"+StringTools.escapeSql(processInsName)+"',"+mId+","+processDefId+",'"+StringTools.escapeSql(description)+"',"+this.state+",'"+createdTime+"')";
			 
			  
			  // DbTools.execSql takes an array of statements, so even a single insert is wrapped
			  // in a one-element array.
			  DbTools.execSql(sql);
		
		initRelevantDataList();
		initParticipantDataList();
	}

	/**
	 * Rebuilds an instance from stored values without touching the database; createdTime stays
	 * null and every cached list is left unloaded.
	 */
	public ProcessIns(int processInsId, String processInsName,
			String startTime, String endTime, String starter,
			int parentProcessId, int parentActivityId, int state,int preState,
			String description, int mId, int processDefId) {
		this.id = processInsId;
		this.name = processInsName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.starter = starter;

		this.parentProcessId = parentProcessId;
		this.parentActivityId = parentActivityId;
		this.state = state;

		this.preState=preState;
		this.description = description;
		this.mId = mId;
		this.processDefId = processDefId;
	}

	/**
	 * Same as the previous constructor, but it also restores createdTime from the stored value.
	 */
	public ProcessIns(int processInsId, String processInsName,
			String startTime, String endTime, String starter,
			int parentProcessId, int parentActivityId, int state,int preState,
			String description, int mId, int processDefId,String createdTime) throws OperateException {
		this.id = processInsId;
		this.name = processInsName;
		this.startTime = startTime;
		this.endTime = endTime;
		this.starter = starter;

		this.parentProcessId = parentProcessId;
		this.parentActivityId = parentActivityId;
		this.state = state;
		this.preState=preState;
		this.description = description;
		this.mId = mId;
		this.processDefId = processDefId;
		this.createdTime=createdTime;
	}

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Updates both t_process_ins and t_workitem_his in one call, so the work item history rows
	 * carry the new name too.
	 */
	public void setName(String processInsName) throws OperateException {
		this.name = processInsName;


			String sql[] = {
					"update t_process_ins set process_ins_name='"
							+ StringTools.escapeSql(processInsName) + "'" + " where process_ins_id="
							+ this.id,
					"update t_workitem_his set process_ins_name='"
							+ StringTools.escapeSql(processInsName) + "'" + " where process_ins_id="
							+ this.id };

			DbTools.execSql(sql);
		
	}

	
	public String getStartTime() {
		return this.startTime;
	}

	/**
	 * The value is written into the column exactly as given.
	 */
	public void setStartTime(String startTime) throws OperateException {
		this.startTime = startTime;


			String sql[] = { "update t_process_ins set start_time='"
					+ startTime + "'" + " where process_ins_id=" + this.id };

			DbTools.execSql(sql);
		
	}

	public String getEndTime() {
		return this.endTime;
	}

	
	public void setEndTime(String endTime) throws OperateException {
		this.endTime = endTime;


			String sql[] = { "update t_process_ins set end_time='" + endTime
					+ "'" + " where process_ins_id=" + this.id };

			DbTools.execSql(sql);
		
	}

	public String getStarter() {
		return this.starter;
	}

	
	public void setStarter(String starter) throws OperateException {
		this.starter = starter;

			String sql[] = { "update t_process_ins set starter='" + StringTools.escapeSql(starter)
					+ "'" + " where process_ins_id=" + this.id };

			DbTools.execSql(sql);
		
	}

	public int getState() {
		return this.state;
	}

	public int getPreState() {
		return this.preState;
	}
	
	/**
	 * Changes only the state column and leaves prestate untouched; use setStateAndPstate to change
	 * both in one statement.
	 */
	public void setState(int processState) throws OperateException {
		this.state = processState;

		
			String sql[] = { "update t_process_ins set state=" + processState
					+ " where process_ins_id=" + this.id };
			DbTools.execSql(sql);
		
	}

	
	public void setPreState(int preState) throws OperateException {
		this.preState = preState;
		
		
			String sql[] = { "update t_process_ins set prestate=" + preState
					+ " where process_ins_id=" + this.id };
			DbTools.execSql(sql);
		
	}
	
	/**
	 * Writes both columns in a single update, so state and prestate are never stored from separate
	 * calls.
	 */
	public void setStateAndPstate(int state ,int preState) throws OperateException {
		this.state = state;
		this.preState=preState;
		
		
			String sql[] = { "update t_process_ins set state=" + state
					+ " ,prestate ="+ preState
					+" where process_ins_id=" + this.id };
			DbTools.execSql(sql);
		
	}
	
	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) throws OperateException {
		this.description = description;

			String sql[] = { "update t_process_ins set description='"
					+ StringTools.escapeSql(description) + "'" + " where process_ins_id=" + this.id };

			DbTools.execSql(sql);
		
	}

	public int getMid() {
		return this.mId;
	}

	public int getProcessDefId() {
		return this.processDefId;
	}

	public boolean isSubProcess() {
		return true;
	}

	public int getParentPrcessID() {
		return this.parentProcessId;
	}

	/**
	 * After storing the parent id, reads the parent row's simulation_case_id and copies it onto
	 * this row when it is non-empty, so the child joins the parent's simulation case. The query
	 * expects the parent row to exist, and it casts the column value to String.
	 */
	public void setParentProcessID(int parentProcessId) throws OperateException {
		this.parentProcessId = parentProcessId;

			String sql[] = { "update t_process_ins set parent_process_ins_id="
					+ parentProcessId + " where process_ins_id=" + this.id };
			DbTools.execSql(sql);
			
			String sqlStr = "select simulation_case_id from t_process_ins where process_ins_id =" + parentProcessId;
			Object[][] queryResult = DbTools.queryDb(sqlStr);
			String simulationCaseId = (String) queryResult[0][0];
			if (simulationCaseId != null 
					&& !simulationCaseId.equals("")) {
				// The case id goes into the statement unquoted, as a numeric literal.
				String[] sql1 = {"update t_process_ins set simulation_case_id = " 
						+ simulationCaseId + " where process_ins_id = " + this.id};
				DbTools.execSql(sql1);
			}
			
		
	}

	public int getParentActivityID() {
		return this.parentActivityId;
	}

	public void setParentActivityID(int activityId) throws OperateException {
		this.parentActivityId = activityId;

			String sql[] = {
					"update t_process_ins set parent_activity_ins_id="
							+ activityId + " where process_ins_id=" + this.id };
			DbTools.execSql(sql);
		
	}

	/**
	 * The add methods only append to a list that is already loaded; while the list is null the
	 * call does nothing, and the first getter call builds the list from the loader instead.
	 */
	public void addActivityIns(ActivityIns activityIns) throws OperateException {
		if (this.theActivityIns != null) {
			this.getActivityInsList().add(activityIns);
		}
	}

	public void addTokenBoxIns(TokenBoxIns tokenBoxIns) throws OperateException {
		if (this.theTokenBoxIns != null) {
			this.getTokenBoxInsList().add(tokenBoxIns);
		}
	}

	public void addTransitionIns(TransitionIns transitionIns)
			throws OperateException {
		if (this.theTransitionIns != null) {
			this.getTransitionInsList().add(transitionIns);
		}
	}

	public void addRelevantData(RelevantData relevantData)
			throws OperateException {
		if (this.theRelevantData != null) {
			this.getRelevantDataList().add(relevantData);
		}
	}

	/**
	 * Lazy load: the first call creates the list and fills it from the loader, and later calls
	 * return the same cached list.
	 */
	public List getActivityInsList() throws OperateException {
		if (this.theActivityIns == null) {
			this.theActivityIns = new ArrayList();
			ProcessInsListLoad pload = new ProcessInsLoadImpl();
			this.theActivityIns.addAll(pload.loadActivityIns(this));
		}
		return this.theActivityIns;
	}

	public List getTransitionInsList() throws OperateException {
		if (this.theTransitionIns == null) {
			this.theTransitionIns = new ArrayList();
			ProcessInsListLoad pload = new ProcessInsLoadImpl();
			this.theTransitionIns.addAll(pload.loadTransitionIns(this));
		}
		return this.theTransitionIns;
	}

	public List getRelevantDataList() throws OperateException {
		if (this.theRelevantData == null) {
			this.theRelevantData = new ArrayList();
			ProcessInsListLoad pload = new ProcessInsLoadImpl();
			this.theRelevantData.addAll(pload.loadRelevantData(this));
		}
		return this.theRelevantData;
	}

	public List getModelGlobalDataList() throws OperateException {
		if (this.theModelGlobalData == null) {
			this.theModelGlobalData = new ArrayList();
			ProcessInsListLoad pload = new ProcessInsLoadImpl();
			this.theModelGlobalData.addAll(pload.loadModelGlobalData(this));
		}
		return this.theModelGlobalData;
	}

	public List getTokenBoxInsList() throws OperateException {
		if (this.theTokenBoxIns == null) {
			this.theTokenBoxIns = new ArrayList();
			ProcessInsListLoad pload = new ProcessInsLoadImpl();
			this.theTokenBoxIns.addAll(pload.loadTokenBoxIns(this));
		}
		return this.theTokenBoxIns;
	}

	/**
	 * Each row is read as [name, value]. Rows that are null or have a null name are skipped, both
	 * parts are trimmed, and a null value is passed on as null. The method returns early when the
	 * instance has no relevant data.
	 */
	public void setRelevantData(Object[][] relevantData)
			throws OperateException {
		if (this.getRelevantDataList().size() == 0) {
			return;
		}
		if (relevantData == null) {
			return;
		}
		if (relevantData.length == 0) {
			return;
		}

		for (int i = 0; i < relevantData.length; i++) {
			if(relevantData[i] != null && relevantData[i][0] != null) {
				this.setRelevantData(relevantData[i][0].toString().trim(), relevantData[i][1] == null ? null : relevantData[i][1].toString().trim());
			}
		}

		return;
	}

	/**
	 * Sets one relevant data value by name. A name such as "amount[2]" changes only element 2 of a
	 * delimited value, while "amount[]" or a plain name replaces the whole value.
	 */
	public void setRelevantData(String RelevantDataName, String RelevantDataValue)
			throws OperateException {

		if (this.getRelevantDataList().size() == 0) {
			return;
		}
		// Makes sure the definition is cached in ProcessDefList; the returned definition is not
		// used here.
		this.getProcessDef();
		RelevantData oRelevantData = null;
		String delim = ProcessConstant.RelevantDataDelimit;
		boolean bFound = false;
		// Example: "amount[2]" gives the lookup name "amount", while "amount[]" and "[1]x"
		// (bracket at position 0) are looked up unchanged.
		int bracket = RelevantDataName.indexOf("[");
		String lookupName = (bracket > 0 && RelevantDataName.indexOf("[]") < 0)
				? RelevantDataName.substring(0, bracket) : RelevantDataName;
		for (int i = 0; i < this.theRelevantData.size(); i++) {
			oRelevantData = (RelevantData) this.theRelevantData.get(i);
			if (lookupName.equals(oRelevantData.getRelevantDataDef()
					.getName())) {
				bFound = true;
				break;
			}
		}
		// Names that match no relevant data definition are silently ignored.
		if (!bFound) {
			return;
		}
		String strValue = "";

		String[] array0 = null;
		String[] array1 = null;
		
		// a name like "data[2]" addresses one element of a delimited array value
		int index = RelevantDataName.indexOf("[");
		int lastIndex = RelevantDataName.indexOf("]");
		
		if(index > 0 && RelevantDataName.indexOf("[]") < 0) {
			// The text between the first "[" and the first "]" must be an integer, otherwise
			// parseInt throws NumberFormatException.
			int paramIndex = Integer.parseInt(RelevantDataName.substring(index + 1, lastIndex));

			String tmpValue = oRelevantData.getDataValue();
			array0 = StringConvertor.stringToArray(tmpValue, delim, false);
			// If there is no stored value, builds a fresh array of paramIndex+1 slots filled with
			// " ". Example: "x[2]" with value v gives [" ", " ", v].
			if(array0 == null) {
				array0 = new String[paramIndex + 1];
				for(int i=0; i < array0.length; i++) {
					if(i == paramIndex)
						array0[i] = RelevantDataValue;
					else
						array0[i] = " ";
				}
			} else {
				// An index inside the existing array overwrites that element in place.
				if(array0.length >= (paramIndex + 1)) {
					array0[paramIndex] = RelevantDataValue;
				} else {
					// An index past the end grows the array, copying the old elements and padding
					// with " ". Example: the stored value a D b with index 3 gives [a, b, " ", v],
					// where D is the delimiter.
					array1 = new String[paramIndex + 1];
					
					for(int i=0; i < array1.length; i++) {
						if(i < array0.length)
							array1[i] = array0[i];
						else if(i == paramIndex)
							array1[i] = RelevantDataValue;
						else
							array1[i] = " ";
					}

				}
			}
		} else {
			strValue = RelevantDataValue;
		}

		// Joins the grown array (or else the edited one) with the delimiter, so the stored string
		// has no leading or trailing delimiter.
		if(array1 != null) {
			for(int i=0; i < array1.length; i++) {
				if(i == 0)
					strValue = array1[i];
				else
					strValue = strValue + delim + array1[i];
			}
		} else if(array0 != null) {
			for(int i=0; i < array0.length; i++) {
				if(i == 0)
					strValue = array0[i];
				else
					strValue = strValue + delim + array0[i];
			}
		}
		try {
			// Any failure while storing the value is printed and rethrown as an OperateException
			// carrying the same message.
			oRelevantData.setDataValue(strValue);
		} catch (Exception ce) {
			ce.printStackTrace();
			throw new OperateException(ce.getMessage());
		}

		
		return;

	}

	/**
	 * Searches the cached definitions for one matching both mId and processDefId. On a miss, it
	 * loads the definition from the database, requires expendDraw to succeed, calls setSynNode,
	 * and caches the result for later lookups.
	 */
	public ProcessDef getProcessDef() throws OperateException {
		List defList = ProcessDefList.getInstance().getProcessDefList();
		ProcessDef pd = null;
		for (int i = 0; i < defList.size(); i++) {
			pd = (ProcessDef) defList.get(i);
			if (this.mId == pd.getProcessModel().getMId()
					&& this.processDefId == pd.getProcessDefId()) {
				break;
			}
			// Resetting on each miss means pd is null after the loop whenever no entry matched,
			// rather than holding the last element.
			pd = null;
		}

		if (pd == null) {
			ProcessDefLoadInterface pDefLoad = ProcessDefLoad
					.getProcessDefLoad();
			try {
				pd = pDefLoad.loadProcessFromDb(this.mId,this.processDefId);
			} catch (Exception e) {
				e.printStackTrace();
				throw new OperateException(e.getMessage());

			}
			
			// A definition that cannot be expanded is rejected before it reaches the cache.
			if (!pd.expendDraw()) {
				throw new OperateException("Error:"
						+ I18NTools
								.getString(
										"com.garridex.calnero.enactmentservice.enginecontainer.processschduler",
										"I18N.17")
						+ "!"
						+ " at com.garridex.calnero.enactmentservice.enginecontainer."
						+ "processschduler.ProcessControl.defLoad()");
			}
			pd.setSynNode();

			ProcessDefList.getInstance().addProcessDef(pd);
		}

		return pd;
	}

	
	/**
	 * Returns one row per relevant data item as [id, dataId, name, type definition, value], or
	 * null when there is none. Column 3 stays null if no data type matches the definition's type
	 * id.
	 */
	public Object[][] getRelevantData() throws OperateException {
		if (this.getRelevantDataList().size() == 0) {
			return null;
		}

		Object[][] data = new Object[this.theRelevantData.size()][5];
		ProcessDef pd = this.getProcessDef();
		pd.getRelevantDataDefList();
		List relevantDataTypeList = pd.getRelevantDataTypeList();
		RelevantData oRelevantData = null;
		for (int i = 0; i < data.length; i++) {
			oRelevantData = (RelevantData) this.theRelevantData.get(i);
			data[i][0] = new Integer(oRelevantData.getId());
			data[i][1] = new Integer(oRelevantData.getDataId());
			data[i][2] = oRelevantData.getRelevantDataDef().getName();

			data[i][4] = oRelevantData.getDataValue();
			for (int k = 0; k < relevantDataTypeList.size(); k++) {
				RelevantDataType rdt = (RelevantDataType) relevantDataTypeList
						.get(k);
				
				if (rdt.getDataTypeId() == oRelevantData.getRelevantDataDef()
						.getDataTypeId()) {
					data[i][3] = rdt.getTypeDef();
					break;
				}
			}
		}

		return data;
	}

	/**
	 * Returns null when the instance has no model global data.
	 */
	public Object[][] getModelGlobalData() throws OperateException {
		if (this.getModelGlobalDataList().size() == 0) {
			return null;
		}

		Object[][] data = new Object[this.theModelGlobalData.size()][5];
		ProcessDef pd = this.getProcessDef();
		pd.getModelGlobalDataDefList();
		pd.getModelGlobalDataTypeList();
		modelGlobalData oGlobaData = null;
		for (int i = 0; i < data.length; i++) {
			oGlobaData = (modelGlobalData) this.theModelGlobalData.get(i);

			data[i][1] = new Integer(oGlobaData.getDataId());
			data[i][2] = oGlobaData.getModelGlobalDataDef().getName();

		}
		return data;
	}

	/**
	 * For each definition of a basic type (short through boolean), creates a RelevantData with a
	 * new serial id and the initial value, links it to this instance and collects its insert SQL.
	 * All collected inserts run as one batch at the end.
	 */
	public void initRelevantDataList() throws OperateException {
		ProcessDef pd = this.getProcessDef();
		List relevantDataDefList = pd.getRelevantDataDefList();

		// Slots line up with the definition list, so definitions of other types leave a null slot
		// that is filtered out below.
		String sqls[] = new String[relevantDataDefList.size()];

		for (int i = 0; i < relevantDataDefList.size(); i++) {
			RelevantDataDef relevantDataDef = (RelevantDataDef) relevantDataDefList
					.get(i);
			int dataTypeId = relevantDataDef.getDataTypeId();

			if (dataTypeId == ProcessConstant.SHORTTYPE
					|| dataTypeId == ProcessConstant.INTTYPE
					|| dataTypeId == ProcessConstant.LONGTYPE
					|| dataTypeId == ProcessConstant.FLOATTYPE
					|| dataTypeId == ProcessConstant.DOUBLETYPE
					|| dataTypeId == ProcessConstant.STRINGTYPE
					|| dataTypeId == ProcessConstant.CHARTYPE
					|| dataTypeId == ProcessConstant.BOOLEANTYPE) {

				RelevantData rd = null;

				rd = new RelevantData(SerialNo.getSerialNo()
						.getRelevantDataIdSN(), relevantDataDef,
						relevantDataDef.getInitValue(), this.id);
				rd.setProcessIns(this);
				
				sqls[i] = rd.getsql();

				// While the list has not been loaded, addRelevantData adds nothing here; only the
				// SQL collected above is written.
				this.addRelevantData(rd);
			}
		}

		try {
			List sqlList = new ArrayList();
			for (int j = 0; j < sqls.length; j++) {
				if (sqls[j] != null) {
					sqlList.add(sqls[j]);
				}
			}
			// Skips the database call when no definition had a basic type.
			if (sqlList.size() > 0) {
				DbTools.execSql((String[]) sqlList.toArray(new String[0]));
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			throw new OperateException(ex.getMessage());
		}
	}

	/**
	 * Stores whatever list the definition returns as this instance's participant data, so
	 * getTheParticipantData will not load it again.
	 */
	public void initParticipantDataList() throws OperateException {
		ProcessDef pd = this.getProcessDef();
		List participantDataDefList=null;
		 participantDataDefList = pd
				.getParticipantDataDefList();
		this.theParticipantData = participantDataDefList;
	}

	
	public String getCreatedTime(){
		return this.createdTime;
	}

	/**
	 * Sets prestate, state, starter and start time in memory and in a single update statement.
	 */
	public void setProcessInfo(int preState,int state, String starter, String startTime) throws OperateException {

		this.preState=preState;
		this.state = state;
		this.starter=starter;
		this.startTime=startTime;
		
		
		String sql[] = { "update t_process_ins set prestate="+preState+",state=" + state+",starter='"+StringTools.escapeSql(starter)+"',start_time='"+startTime
				+ "' where process_ins_id=" + this.id };
		DbTools.execSql(sql);

		return;
	}
	
	
	/**
	 * Loads participant data by model and definition ids on the first call. A loader failure is
	 * printed and swallowed, leaving an empty list cached, so later calls do not retry.
	 */
	public List getTheParticipantData() {
		if (this.theParticipantData == null) {
			this.theParticipantData = new ArrayList();
			try{
				ProcessInsListLoad pload = new ProcessInsLoadImpl();
				this.theParticipantData.addAll(pload.loadParticipantData(mId,this.processDefId));
			}catch(OperateException oe){
				oe.printStackTrace();
			}
		}
		return this.theParticipantData;
	}
	
}
