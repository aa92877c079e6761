/*
 * Loads one transition instance row by its id. The caller sets transitionInsId and calls init, and
 * the row from t_transition_ins fills in the process instance, transition definition, process
 * definition and model ids. Only the id setter is public; other fields are set by init or by the
 * protected setters.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;

public class TransitionInsBean {
	private int mId;
	private int processDefId;
	private int processInsId;
	private int transitionDefId;
	private int transitionInsId;
	
	/**
	 * Taken at construction; init gets its database connection from it.
	 */
	private RMIManager rmiManager;
	
	public TransitionInsBean(){
		this.rmiManager = RMIManager.getInstance();
	}
	
	/*
	 * must has transitionInsId to init
	 */
	public void init() throws DBException{
		
		// A non-positive id makes init a no-op.
		if(this.transitionInsId>0){
			String sql = "select transition_ins_id,process_ins_id,transition_id,process_def_id,m_id" 
			   + " from  t_transition_ins where transition_ins_id="+this.transitionInsId;
					
			
			try {
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				// An empty result leaves all fields untouched. Otherwise the first row's columns
				// are parsed as ints in select order; for example, column 2, transition_id, goes
				// into transitionDefId.
				if(result!=null && result.length>0 && result[0].length>0){
					this.transitionInsId = Integer.parseInt(result[0][0].toString());
					this.processInsId = Integer.parseInt(result[0][1].toString());
					this.transitionDefId = Integer.parseInt(result[0][2].toString());
					this.processDefId = Integer.parseInt(result[0][3].toString());
					this.mId = Integer.parseInt(result[0][4].toString());
				}
			} catch (DBException e) {
				throw e;			
			}
		}
		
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
	public int getTransitionDefId() {
		return transitionDefId;
	}
	protected void setTransitionDefId(int transitionDefId) {
		this.transitionDefId = transitionDefId;
	}
	public int getTransitionInsId() {
		return transitionInsId;
	}
	public void setTransitionInsId(int transitionInsId) {
		this.transitionInsId = transitionInsId;
	}
}
