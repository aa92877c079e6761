/*
 * Models one process instance: its own row in t_process_ins, the child rows linked to it, and
 * actions passed on to a remote ProcessMonitor. Callers set processInsId, then call init to fill
 * the scalar fields from the database connection that the shared RMIManager supplies. Each list
 * getter runs its own query filtered by that id and maps each row, column by column, into a child
 * bean. Start, terminate, suspend, resume and relevant-data reads and writes go through the
 * ProcessMonitor connection instead of SQL. All of these key on processInsId, except
 * archiveProcess, which takes its id as an argument.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.enactmentservice.processmonitor.ReturnMessage;

import java.util.ArrayList;
import java.util.List;

public class ProcessInsBean {
	private int processDefId;
	private int modelId;
	private int processInsId;
	private String processInsName;
	private String startTime;
	private String endTime;
	private String createdTime;
	private String starter;
	private String state;
	private int parentProcessInsId;
	private int parentActivityInsId;

	/**
	 * Each getter below replaces its list with a new ArrayList on every call, so a list handed out
	 * earlier is never refilled by a later call.
	 */
	private List activityInsList=new ArrayList();
	private List tokenBoxList=new ArrayList();
	private List transitionInsList=new ArrayList();
	private List relevantDataList=new ArrayList();
	private List workitemList=new ArrayList();
	
	/**
	 * Taken once when the bean is built; every method asks it for a fresh database or
	 * ProcessMonitor connection on each call.
	 */
	private RMIManager rmiManager=RMIManager.getInstance();
	
	
	/**
	 * Does nothing unless processInsId is positive, and leaves all fields unchanged when no row
	 * matches. Values are read by column position, so the select list and the indexes below must
	 * change together.
	 */
	public void init()throws DBException{
		if(processInsId>0){
			String sql=" select m_id,process_def_id,process_ins_id,process_ins_name, " 
						+" start_time,created_time,end_time,starter,state,parent_process_ins_id,parent_activity_ins_id " 
						+" from  t_process_ins where  process_ins_id = "+processInsId;
			try {
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				if(result!=null&&result.length>0){
					if(result[0].length>0){
						// Column 0 is m_id, so a row starting [7, 12, 305] sets modelId 7,
						// processDefId 12 and processInsId 305.
						this.modelId=Integer.parseInt(result[0][0].toString());
						this.processDefId=Integer.parseInt(result[0][1].toString());
						this.processInsId=Integer.parseInt(result[0][2].toString());
						this.processInsName=(String)result[0][3];
						this.startTime=(String)result[0][4];
						this.createdTime=(String)result[0][5];
						this.endTime=(String)result[0][6];
						this.starter=(String)result[0][7];
						// A null state becomes "", so getState returns "" rather than null after a
						// load that found the row.
						if(result[0][8]==null){
							this.state="";
						}else{
							this.state=result[0][8].toString();
						}
						// Both parent ids use 0 when the column is null. A non-null value is cast
						// to String before parsing, unlike the ids above, which use toString.
						if(result[0][9]!=null){
							this.parentProcessInsId=Integer.parseInt((String)result[0][9]);
						}else{
							this.parentProcessInsId=0;
						}
						if(result[0][10]!=null){
							this.parentActivityInsId=Integer.parseInt((String)result[0][10]);
						}else{
							this.parentActivityInsId=0;
						}
					}
				}
			} catch (DBException ex) {
				throw ex;
			}
		}
	}
	public String getCreatedTime() {
		return createdTime;
	}
	protected void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}
	public String getEndTime() {
		return endTime;
	}
	protected void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public int getModelId() {
		return modelId;
	}
	protected void setModelId(int modelId) {
		this.modelId = modelId;
	}
	
	public int getParentActivityInsId() {
		return parentActivityInsId;
	}
	protected void setParentActivityInsId(int parentActivityInsId) {
		this.parentActivityInsId = parentActivityInsId;
	}
	public int getParentProcssInsId() {
		return parentProcessInsId;
	}
	protected void setParentProcessInsId(int parentProcessInsId) {
		this.parentProcessInsId = parentProcessInsId;
	}
	public int getProcessDefId() {
		return processDefId;
	}
	protected void setProcessDefId(int processDefId) {
		this.processDefId = processDefId;
	}
	public String getProcessInsName() {
		return processInsName;
	}
	protected void setProcessInsName(String processInsName) {
		this.processInsName = processInsName;
	}
	public int getProcessInsId() {
		return processInsId;
	}
	/**
	 * The only public scalar setter; the other setters are protected, so outside the package and
	 * its subclasses the id is the only value a caller can set before init.
	 */
	public void setProcessInsId(int procssInsId) {
		this.processInsId = procssInsId;
	}
	public String getStarter() {
		return starter;
	}
	protected void setStarter(String starter) {
		this.starter = starter;
	}
	public String getStartTime() {
		return startTime;
	}
	protected void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getState() {
		return state;
	}
	protected void setState(String state) {
		this.state = state;
	}
	
	/**
	 * Joins each activity instance to its definition on both activity_def_id and m_id, so the name
	 * comes from the definition in the same model. A null state becomes "".
	 */
	public List getActivityInsList() throws DBException{
	this.activityInsList=new ArrayList();
	String sql="select a.activity_ins_id,a.process_ins_id,a.activity_def_id,a.process_def_id,a.m_id,b.name,a.start_time,a.end_time,a.state " +
			"from  t_activity_ins a,t_activity_def b where a.activity_def_id = b.activity_def_id and process_ins_id="
			+this.processInsId +" and  a.m_id=b.m_id";
	try {
		Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
		for(int i=0;i<result.length;i++){
			ActivityInsBean aBean=new ActivityInsBean();
				aBean.setActivityInsId(Integer.parseInt(result[i][0].toString()));
				aBean.setProcessInsId(Integer.parseInt(result[i][1].toString()));
				aBean.setActivityDefId(Integer.parseInt(result[i][2].toString()));
				aBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				aBean.setMId(Integer.parseInt(result[i][4].toString()));
				aBean.setName((String)result[i][5]);
				aBean.setStartTime((String)result[i][6]);
				aBean.setEndTime((String)result[i][7]);
				if(result[i][8]==null){
					aBean.setState("");
				}else{
					aBean.setState(result[i][8].toString());
				}
				activityInsList.add(aBean);
		}
	} catch (DBException ex) {
		throw ex;
		}	
		return this.activityInsList;
	}
	/**
	 * The name comes from t_model_global_data matched on data_id. The subquery limits it to the
	 * m_id of the owning process instance, so a data_id that is defined in several models resolves
	 * against this instance's model only.
	 */
	public List getRelevantDataList()throws DBException{
	this.relevantDataList=new ArrayList();
	String sql="select a.relevant_id,a.process_ins_id,b.name,a.data_value " +
			"from  t_relevant_data a,t_model_global_data b where a.data_id = b.data_id"
			+" and b.m_id = (select m_id from t_process_ins where process_ins_id = a.process_ins_id) and a.process_ins_id="+this.processInsId;
	try {
		Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
		for(int i=0;i<result.length;i++){
			RelevantDataBean rBean=new RelevantDataBean();
				rBean.setRelevantDataId(Integer.parseInt(result[i][0].toString()));
				rBean.setProcessInsId(Integer.parseInt(result[i][1].toString()));
				rBean.setName((String)result[i][2]);
				rBean.setValue((String)result[i][3]);
				this.relevantDataList.add(rBean);
		}
	} catch (DBException ex) {
		throw ex;
	}
	return this.relevantDataList;
	}
	/**
	 * No column here is checked for null, so a null id makes toString throw and stops the whole
	 * list.
	 */
	public List getTokenBoxList()throws DBException{
	this.tokenBoxList=new ArrayList();
	String sql="select tokenbox_ins_id,process_ins_id,activity_def_id,process_def_id,m_id " +
			"from  t_tokenbox_ins where process_ins_id="+this.processInsId;
	try {
		Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
		for(int i=0;i<result.length;i++){
			TokenBoxInsBean tBean=new TokenBoxInsBean();
				tBean.setTokenBoxInsId(Integer.parseInt(result[i][0].toString()));
				tBean.setProcessInsId(Integer.parseInt(result[i][1].toString()));
				tBean.setActivityDefId(Integer.parseInt(result[i][2].toString()));
				tBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				tBean.setMId(Integer.parseInt(result[i][4].toString()));
				this.tokenBoxList.add(tBean);
		}
	} catch (DBException ex) {
		throw ex;
	}	
		return this.tokenBoxList;
	}
	
	public List getTransitionInsList()throws DBException{
	this.transitionInsList=new ArrayList();
	String sql="select transition_ins_id,process_ins_id,transition_id,process_def_id,m_id " +
			"from  t_transition_ins where process_ins_id="+this.processInsId;
	try {
		Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
		for(int i=0;i<result.length;i++){
			TransitionInsBean tBean=new TransitionInsBean();
				// transition_id goes into setTransitionDefId.
				tBean.setTransitionInsId(Integer.parseInt(result[i][0].toString()));
				tBean.setProcessInsId(Integer.parseInt(result[i][1].toString()));
				tBean.setTransitionDefId(Integer.parseInt(result[i][2].toString()));
				tBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				tBean.setMId(Integer.parseInt(result[i][4].toString()));
				this.transitionInsList.add(tBean);
		}
	} catch (DBException ex) {
		throw ex;
	}	
		return this.transitionInsList;
	}	
	
	public List getWorkitemList() throws DBException{
		// An empty condition returns every workitem of this instance.
		return this.getWorkitemList("");
	}

	public List getWorkitemListByUserId(String userId) throws  DBException,Exception {
		// participant is numeric; any other value is quoted so it cannot alter the query
		String participant=userId;
		// A value such as "42" or " 42 " is passed unquoted. O'Brien becomes 'O''Brien' and a\b
		// becomes 'a\\b'. A null userId is concatenated as the text null, which gives "participant
		// = null", and SQL matches no rows for that.
		if(userId!=null&&!userId.matches("\\s*-?\\d+\\s*")){
			participant="'"+userId.replace("\\","\\\\").replace("'","''")+"'";
		}
		return this.getWorkitemList(" and participant = "+participant);
	}
	
	/**
	 * The condition is appended as written after the id filter, so it must begin with a connector
	 * such as " and ".
	 */
	public List getWorkitemList(String condition) throws  DBException {
		this.workitemList=new ArrayList();
		String sql="select workitem_id,activity_ins_id,process_ins_id,process_def_id,m_id," +
				"process_ins_name,activity_ins_name,start_time,completed_time, state,prestate,app_id,form_id," +
				"participant,time_limit,time_unit,type from  t_workitem where process_ins_id="+this.processInsId+" "+condition;
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			for(int i=0;i<result.length;i++){
				WorkitemBean wBean=new WorkitemBean();
				wBean.setWorkitemId(Integer.parseInt(result[i][0].toString()));
				wBean.setActivityInsId(Integer.parseInt(result[i][1].toString()));
				wBean.setProcessInsId(Integer.parseInt(result[i][2].toString()));
				wBean.setProcessDefId(Integer.parseInt(result[i][3].toString()));
				wBean.setMId(Integer.parseInt(result[i][4].toString()));
				// Column 5 is process_ins_name but is stored through setProcessDefName, and it
				// must be non-null because of toString.
				wBean.setProcessDefName(result[i][5].toString());
				wBean.setActivityInsName((String)result[i][6]);
				wBean.setStartTime((String)result[i][7]);
				wBean.setCompletedTime((String)result[i][8]);
				// state and prestate are the only columns here that accept null, mapped to "";
				// every other column must be non-null or toString and parseInt throw.
				if(result[i][9]==null){
					wBean.setState("");
				}else{
					wBean.setState(result[i][9].toString());
				}
				
				if(result[i][10]==null){
					wBean.setPrestate("");
				}else{
					wBean.setPrestate(result[i][10].toString());
				}

				wBean.setAppId(Integer.parseInt(result[i][11].toString()));
				wBean.setFormId(Integer.parseInt(result[i][12].toString()));
				wBean.setParticipant(Integer.parseInt(result[i][13].toString()));
				wBean.setTimeLimit(result[i][14].toString());
				wBean.setTimeUnit(result[i][15].toString());
				wBean.setType(Integer.parseInt(result[i][16].toString()));

				this.workitemList.add(wBean);
			}
		} catch (DBException ex) {
			throw ex;
		}	
		return this.workitemList;
	}
	
	/**
	 * Looks the value up by name through the ProcessMonitor, not by SQL; both catch blocks rethrow
	 * the same exception unchanged.
	 */
	public String getRelevantDataValue(String relevantDataName) throws OperateException,Exception{
		String value = "";
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			value = pm.getRelevantDataValue(this.processInsId,relevantDataName);
			return value;
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	/**
	 * The array is passed through to ProcessMonitor.setRelevantData for this instance as is; this
	 * bean does not check its shape.
	 */
	public void setRelevantData(Object[][] obj)throws OperateException,Exception{
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			pm.setRelevantData(this.processInsId,obj);
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	/**
	 * Unlike terminate, suspend and resume, this returns nothing from the monitor call.
	 */
	public void start(String operator) throws OperateException,Exception {
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			pm.startProcess(this.processInsId,operator);
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	public String terminate(String operator ) throws OperateException,Exception {
		String returnMessage = "";
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			// receiveByWO turns the monitor's ReturnMessage into the String returned to the
			// caller.
			ReturnMessage rm=pm.terminateProcess(this.processInsId,operator);
			returnMessage = rm.receiveByWO();
			return returnMessage;
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	public String suspend(String operator ) throws OperateException,Exception {
		String returnMessage = "";
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			// Same flow as terminate: one monitor call keyed by processInsId, and its
			// ReturnMessage read with receiveByWO.
			ReturnMessage rm=pm.suspendProcess(this.processInsId,operator);
			returnMessage = rm.receiveByWO();
			return returnMessage;
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	public String resume(String operator ) throws OperateException,Exception {
		String returnMessage = "";
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			ReturnMessage rm=pm.resumeProcess(this.processInsId,operator);
			returnMessage = rm.receiveByWO();
			return returnMessage;
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
	
	/**
	 * Uses the processInsId argument, not this bean's field, so it can archive any instance; flag
	 * is passed through unchanged.
	 */
	public void archiveProcess(int processInsId, int flag)  throws OperateException,Exception {
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			pm.archiveProcess(processInsId,flag);
		}
		catch(OperateException ex){
			throw ex;
		}
		catch(Exception ex){
			throw ex;
		}
	}
}
