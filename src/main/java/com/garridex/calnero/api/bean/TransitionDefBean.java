/*
 * Loads one transition definition by model id and transition id, including its condition and its
 * from and to activity ids. The caller sets both ids with the public setters and calls init. Init
 * selects the row from t_transition_def and copies it into the fields behind the getters; the
 * remaining setters are protected. Fields not yet loaded hold 0 or null.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

public class TransitionDefBean {
	private int modelId;
	private int transitionDefId;
	private int processDefId;
	private String transitionDefName;
	private String condition;
	private int fromActivityId;
	private int toActivityId;
	private String influenceValue;
	private String desc;
	
	/**
	 * Obtained at construction and used by init for the database connection.
	 */
	private RMIManager rmiManager;
	
	public TransitionDefBean(){
		this.rmiManager = RMIManager.getInstance();
	}
	
	/*
	 * must has mId and TransitionDef Id to init
	 */
	public void init() throws DBException{
		
		// Both ids must be positive, or init does nothing.
		if(this.modelId>0 && this.transitionDefId>0){
			// The column order here differs from the field order, so the indices below follow this
			// select list: index 2 is transition_id, 4 is description and 5 is tcondition.
			String sql = "select m_id,process_def_id,transition_id,name,description,tcondition,influence_value,from_activity_id,to_activity_id "
			   + " from  t_transition_def where transition_id="+this.transitionDefId+" and m_id="+this.modelId;
			
			try {
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				// Zero rows leave the fields unchanged, and extra rows are ignored.
				if(result!=null && result.length>0 && result[0].length>0){
					this.modelId = Integer.parseInt(result[0][0].toString());
					this.processDefId = Integer.parseInt(result[0][1].toString());
					this.transitionDefId = Integer.parseInt(result[0][2].toString());
					// Name, description and condition are cast, so a null column stays null;
					// influence_value uses toString, so a null there throws NullPointerException.
					this.transitionDefName = (String) result[0][3];
					this.desc = (String) result[0][4];
					this.condition = (String) result[0][5];
					this.influenceValue = result[0][6].toString();
					this.fromActivityId = Integer.parseInt(result[0][7].toString());
					this.toActivityId = Integer.parseInt(result[0][8].toString());
				}
			} catch (DBException e) {
				throw e;			
			}
		}
		
	}
	
	public String getCondition() {
		return condition;
	}
	protected void setCondition(String condition) {
		this.condition = condition;
	}
	public String getDesc() {
		return desc;
	}
	protected void setDesc(String desc) {
		this.desc = desc;
	}
	public int getFromActivityId() {
		return fromActivityId;
	}
	protected void setFromActivityId(int fromActivityId) {
		this.fromActivityId = fromActivityId;
	}
	public String getInfluenceValue() {
		return influenceValue;
	}
	protected void setInfluenceValue(String influenceValue) {
		this.influenceValue = influenceValue;
	}
	public int getModelId() {
		return modelId;
	}
	public void setModelId(int modelId) {
		this.modelId = modelId;
	}
	public int getProcessDefId() {
		return processDefId;
	}
	protected void setProcessDefId(int processDefId) {
		this.processDefId = processDefId;
	}
	public int getToActivityId() {
		return toActivityId;
	}
	protected void setToActivityId(int toActivityId) {
		this.toActivityId = toActivityId;
	}
	public int getTransitionDefId() {
		return transitionDefId;
	}
	public void setTransitionDefId(int transitionDefId) {
		this.transitionDefId = transitionDefId;
	}
	public String getTransitionDefName() {
		return transitionDefName;
	}
	protected void setTransitionDefName(String transitionDefName) {
		this.transitionDefName = transitionDefName;
	}
}
