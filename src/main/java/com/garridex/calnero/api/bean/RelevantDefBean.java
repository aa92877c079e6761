/*
 * Loads one model global data definition by its model id and data id. The caller sets both keys
 * through the public setters and then calls init, which queries the database over the connection
 * from rmiManager and copies the first returned row into the fields read by the getters. Until
 * init finds a row, every other field keeps its Java default of 0 or null.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

public class RelevantDefBean {
	private int modelId;
	private int relevantDefId;
	private String relevantDefName;
	private int processDefId;
	private String type;
	private String value;
	/**
	 * Obtained at construction; init asks it for the database connection each time it runs.
	 */
	private RMIManager rmiManager;
	
	public RelevantDefBean(){
		this.rmiManager = RMIManager.getInstance();
	}
	
	/*
	 * must has mId and relevantDef Id to init
	 */
	public void init() throws DBException{
		
		// Both keys must be positive; otherwise init returns without querying and the bean stays
		// as it was.
		if(this.modelId>0 && this.relevantDefId>0){
			// The join takes the name from t_model_global_data_type, so type holds b.name rather
			// than a numeric data type id.
			String sql = " select a.m_id,a.data_id,a.name,b.name,a.init_value,a.process_def_id "
			   + "   from  t_model_global_data a, t_model_global_data_type b "
			   + " where a.m_id=b.m_id and a.data_type_id=b.data_type_id"
			   + " and a.m_id="+this.modelId+" and a.data_id="+this.relevantDefId;
			
			try {
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				// With no rows the fields stay unchanged, and any rows after the first are
				// ignored.
				if(result!=null && result.length>0 && result[0].length>0){
					this.modelId = Integer.parseInt(result[0][0].toString());
					this.relevantDefId = Integer.parseInt(result[0][1].toString());
					this.relevantDefName = result[0][2].toString();
					this.type = result[0][3].toString();
					this.value = (String) result[0][4];
					this.processDefId = Integer.parseInt(result[0][5].toString());
				}
			} catch (DBException e) {
				throw e;			
			}
		}
		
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
	public int getRelevantDefId() {
		return relevantDefId;
	}
	public void setRelevantDefId(int relevantDefId) {
		this.relevantDefId = relevantDefId;
	}
	public String getRelevantDefName() {
		return relevantDefName;
	}
	protected void setRelevantDefName(String relevantDefName) {
		this.relevantDefName = relevantDefName;
	}
	public String getType() {
		return type;
	}
	protected void setType(String type) {
		this.type = type;
	}
	public String getValue() {
		return value;
	}
	protected void setValue(String value) {
		this.value = value;
	}
}
