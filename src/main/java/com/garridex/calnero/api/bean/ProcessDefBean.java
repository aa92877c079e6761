/*
 * Reads one process definition and its related activity, transition and relevant-data definitions
 * from database tables, using a connection obtained from the RMIManager singleton. Callers set the
 * model id and process definition id first. Calling init then fills the header fields and the form
 * URL. Each list getter runs its own query keyed by those same two ids and rebuilds its list field
 * on each call. Query results arrive as Object[][] rows whose columns are read by position, so the
 * column order in each SELECT must match the indexes used.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

import java.util.ArrayList;
import java.util.List;

public class ProcessDefBean {
	private int processDefId;
	private int modelId;
	private String processDefName;
	private String formName;
	private int formId;
	private String formUrl;
	private String createdTime;
	private String desc;
	
	/**
	 * These lists start empty, and each getter replaces them with a new list rather than adding to
	 * them.
	 */
	private List activityDefList=new ArrayList();
	private List transitionDefList=new ArrayList();
	private List relevantDefList=new ArrayList();
	
	/**
	 * The singleton is fetched when the bean is built, and every query asks it for a database
	 * connection.
	 */
	private RMIManager rmiManager=RMIManager.getInstance();
	
	
	/**
	 * Does nothing unless both ids are positive; for example, modelId 3 with processDefId 0 leaves
	 * every field untouched. Only the first returned row is read.
	 */
	public void init() throws DBException{
		if(modelId>0 && processDefId>0){
		String sql=" select m_id,process_def_id,name, create_form_name,create_form_id,description,created_time " 
					+"  from  t_process_def where m_id="+modelId+" and process_def_id = "+processDefId;
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			if(result!=null&&result.length>0){
				if(result[0].length>0){
					// Indexes follow the SELECT order, from 0 for m_id to 6 for created_time.
					// Numeric columns go through toString and parseInt, while form name,
					// description and created time are cast, so they must be strings or null.
					this.modelId=Integer.parseInt(result[0][0].toString());
					this.processDefId=Integer.parseInt(result[0][1].toString());
					this.processDefName=result[0][2].toString();
					this.formName=(String)result[0][3];
					this.formId=Integer.parseInt(result[0][4].toString());
					this.desc=(String)result[0][5];
					this.createdTime=(String)result[0][6];
					// The form URL is looked up by the form id and model id of the row just read.
					// If the query finds no row, formUrl keeps its previous value.
					String sqlUrl="select formurl from t_form_ins where form_id="+result[0][4].toString() +" and m_id ="+result[0][0].toString();
					Object res[][]=DbTools.queryDb(rmiManager.getDbRmiConnection(), sqlUrl);
    				if(res!=null&&res.length>0){
    					if(res[0].length>0){
							this.formUrl=(String)res[0][0];
						}
					}
				}
			}
		} catch (DBException e) {
			throw e;
		}	
		}
	}	
	
	/**
	 * Performs a two-step lookup. The first row of t_process_def_manage gives a model_id, and
	 * every t_model row with that model_id contributes its m_id. Returns null when either query
	 * finds no rows or when any exception is caught; caught exceptions are printed, not rethrown.
	 */
	public int[] getModelIdArray(){
		int[] modelIds=null;
		try{
			String sql1="select model_id from  t_process_def_manage where process_id= "+this.processDefId;
			Object[][] result= DbTools.queryDb(rmiManager.getDbRmiConnection(), sql1);
			if(result!=null&&result.length>0){
				if(result[0].length>0){
					String sql2 = "select m_id from  t_model where model_id= "+result[0][0].toString();
					Object[][] result1= DbTools.queryDb(rmiManager.getDbRmiConnection(), sql2);
					if(result1!=null&&result1.length>0){
						if(result1[0].length>0){
							// The array is sized to the row count, so three t_model rows give
							// three ids in row order.
							modelIds=new int[result1.length];
							for(int i=0;i<result1.length;i++){
								modelIds[i]=Integer.parseInt(result1[i][0].toString());
							}
						}
					}
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
		return modelIds;
	}
	
	
	public String getDesc() {
		return desc;
	}
	/**
	 * Header setters are protected, so code outside the package and subclasses gets these values
	 * only through init.
	 */
	protected void setDesc(String desc) {
		this.desc = desc;
	}
	
	
	public String getFormName() {
		return formName;
	}

	protected void setFormName(String formName) {
		this.formName = formName;
	}

	public String getFormUrl() {
		return formUrl;
	}

	protected void setFormUrl(String formUrl) {
		this.formUrl = formUrl;
	}

	public int getModelId() {
		return modelId;
	}
	/**
	 * This id and the process definition id are the keys that init and every list query read, so
	 * set both before calling them.
	 */
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getProcessDefId() {
		return processDefId;
	}
	public void setProcessDefId(int processDefId) {
		this.processDefId = processDefId;
	}
	public String getProcessDefName() {
		return processDefName;
	}
	protected void setProcessDefName(String processDefName) {
		this.processDefName = processDefName;
	}
	
	public String getCreatedTime() {
		return createdTime;
	}
	protected void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public int getFormId() {
		return formId;
	}

	protected void setFormId(int formId) {
		this.formId = formId;
	}
	/**
	 * The join on m_id and data_type_id puts the type's name into the fourth column. Data rows
	 * with no matching type row are left out.
	 */
	public List getRelevantDefList() throws DBException{
		String sql= " select a.m_id,a.data_id,a.name,b.name,a.init_value,a.process_def_id " 
			+"   from  t_model_global_data a, t_model_global_data_type b "
			+" where a.m_id=b.m_id and a.data_type_id=b.data_type_id and  a.process_def_id="+this.processDefId+" and a.m_id="+this.modelId;
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			this.relevantDefList=new ArrayList();
			for(int i=0;i<result.length;i++){
				RelevantDefBean rBean=new RelevantDefBean();
    			rBean.setModelId(Integer.parseInt(result[i][0].toString()));
    			rBean.setRelevantDefId(Integer.parseInt(result[i][1].toString()));
    			rBean.setRelevantDefName(result[i][2].toString());
    			rBean.setType(result[i][3].toString());
    			// init_value is cast, so it may be null; the other columns use toString and must
    			// be non-null.
    			rBean.setValue((String)result[i][4]);
    			rBean.setProcessDefId(Integer.parseInt(result[i][5].toString()));
    			this.relevantDefList.add(rBean);
    		}
		} catch (DBException e) {
			throw e;
		}	
		return this.relevantDefList;
	}
	/**
	 * Each transition bean carries from and to activity ids, which refer to activity_def_id values
	 * returned by getActivityDefList.
	 */
	public List getTransitionDefList() throws DBException{
		String sql="select m_id,process_def_id,transition_id,name,description," +
				"tcondition,influence_value,from_activity_id,to_activity_id " +
				" from  t_transition_def where process_def_id="+this.processDefId+ " and m_id="+this.modelId;
		try {
			Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
			this.transitionDefList=new ArrayList();
			for(int i=0;i<result.length;i++){
				TransitionDefBean tBean=new TransitionDefBean();
				tBean.setModelId(Integer.parseInt(result[i][0].toString()));
				tBean.setProcessDefId(Integer.parseInt(result[i][1].toString()));
				tBean.setTransitionDefId(Integer.parseInt(result[i][2].toString()));
				tBean.setTransitionDefName((String)result[i][3]);
				tBean.setDesc((String)result[i][4]);
				tBean.setCondition((String)result[i][5]);
				tBean.setInfluenceValue((String)result[i][6]);
				tBean.setFromActivityId(Integer.parseInt(result[i][7].toString()));
				tBean.setToActivityId(Integer.parseInt(result[i][8].toString()));
    			this.transitionDefList.add(tBean);
    		}
		} catch (DBException e) {
			throw e;
		}	
		return this.transitionDefList;
	}
	
	/**
	 * Rows with activity_type 12 are excluded, and every remaining row becomes one
	 * ActivityDefBean.
	 */
	public List getActivityDefList() throws DBException{
	String sql="select m_id," +
			"process_def_id,activity_def_id,name,app_id,form_id,previous,time_limit," +
			"time_limit_type,time_unit,subprocess_id,subprocess_file_name,  participant,participant_type,description " +
			"from  t_activity_def where activity_type !=12 and process_def_id="+this.processDefId+ " and m_id="+this.modelId;
	try {
		Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
		this.activityDefList=new ArrayList();
		for(int i=0;i<result.length;i++){
			ActivityDefBean aBean=new ActivityDefBean();
				aBean.setModelId(Integer.parseInt(result[i][0].toString()));
				aBean.setProcessDefId(Integer.parseInt(result[i][1].toString()));
				aBean.setActivityDefId(Integer.parseInt(result[i][2].toString()));
				aBean.setName((String)result[i][3]);
				// Numeric columns go through toString and parseInt, so a null or non-integer value
				// stops the loop with an exception.
				aBean.setAppId(Integer.parseInt(result[i][4].toString()));
				aBean.setFormId(Integer.parseInt(result[i][5].toString()));
				aBean.setPrevious(Integer.parseInt(result[i][6].toString()));
				aBean.setTimeLimit(Integer.parseInt(result[i][7].toString()));
				aBean.setTimeLimitType(Integer.parseInt(result[i][8].toString()));
				// Time unit and participant are kept as text through toString, not parsed as
				// numbers.
				aBean.setTimeUnit(result[i][9].toString());
				aBean.setSubprocessId(Integer.parseInt(result[i][10].toString()));
				aBean.setSubprocessFileName((String)result[i][11]);
				aBean.setParticipant(result[i][12].toString());
				aBean.setParticipantType(Integer.parseInt(result[i][13].toString()));
				aBean.setDesc((String)result[i][14]);
				this.activityDefList.add(aBean);
		}
	} catch (DBException e) {
		throw e;
		}	
		return this.activityDefList;
	}

}
