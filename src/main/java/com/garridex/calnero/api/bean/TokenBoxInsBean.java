/*
 * Loads one token box instance row by its id. The caller sets tokenBoxInsId and calls init, and
 * the query fills in the process instance, activity definition, process definition and model ids
 * read by the getters. Only the id setter is public; code outside this package and its subclasses
 * can set the other fields only through init.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

public class TokenBoxInsBean {
	private int tokenBoxInsId;
	private int processInsId;
	private int activityDefId;
	private int processDefId;
	private int mId;
	private RMIManager rmiManager;
	
	public TokenBoxInsBean(){
		this.rmiManager = RMIManager.getInstance();
	}
	
	/*
	 * must has tokenboxInsId to init
	 */
	public void init() throws DBException{
		
		// A zero or negative id skips the query, leaving every field at its previous value.
		if(this.tokenBoxInsId>0){
			String sql = "select tokenbox_ins_id,process_ins_id,activity_def_id,process_def_id,m_id from  t_tokenbox_ins"
			   + " where tokenbox_ins_id="+this.tokenBoxInsId;
			
			try {
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				// Each column is parsed with Integer.parseInt on its string form, so a null column
				// throws NullPointerException and a non-integer one throws NumberFormatException.
				if(result!=null && result.length>0 && result[0].length>0){
					this.tokenBoxInsId = Integer.parseInt(result[0][0].toString());
					this.processInsId = Integer.parseInt(result[0][1].toString());
					this.activityDefId = Integer.parseInt(result[0][2].toString());
					this.processDefId = Integer.parseInt(result[0][3].toString());
					this.mId = Integer.parseInt(result[0][4].toString());
				}
			} catch (DBException e) {
				throw e;			
			}
		}
		
	}
	
	public int getActivityDefId() {
		return activityDefId;
	}
	protected void setActivityDefId(int activityDefId) {
		this.activityDefId = activityDefId;
	}
	public int getMId() {
		return mId;
	}
	protected void setMId(int id) {
		mId = id;
	}
	public int getProcessDefId() {
		return processDefId;
	}
	protected void setProcessDefId(int processDefId) {
		this.processDefId = processDefId;
	}
	public int getProcessInsId() {
		return processInsId;
	}
	protected void setProcessInsId(int processInsId) {
		this.processInsId = processInsId;
	}
	public int getTokenBoxInsId() {
		return tokenBoxInsId;
	}
	public void setTokenBoxInsId(int tokenBoxInsId) {
		this.tokenBoxInsId = tokenBoxInsId;
	}
}
