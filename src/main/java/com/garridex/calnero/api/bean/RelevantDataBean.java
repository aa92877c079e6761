/*
 * Holds one relevant-data entry: its id, the owning process instance, a name and a value. init
 * loads it by relevantDataId, and setRelevantValue writes a new value through the remote
 * ProcessMonitor; ProcessInsBean fills these beans through the protected setters.
 */
package com.garridex.calnero.api.bean;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.RMIManager;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;

public class RelevantDataBean {
	private int relevantDataId;
	private int processInsId;
	private String name;
	private String value;
	
	private RMIManager rmiManager=RMIManager.getInstance();

	/**
	 * Skipped unless relevantDataId is positive. The subquery takes the name from the model of the
	 * owning instance, and columns are read by position.
	 */
	public void init() throws DBException{
		if(relevantDataId>0){
			String sql="select a.relevant_id,a.process_ins_id,b.name,a.data_value from  t_relevant_data a,t_model_global_data b" 
				   +" where a.data_id = b.data_id and b.m_id = (select m_id from t_process_ins where process_ins_id = a.process_ins_id) and  a.relevant_id="+relevantDataId;
			try { 
				Object[][] result = DbTools.queryDb(rmiManager.getDbRmiConnection(), sql);
				if(result!=null&&result.length>0){
					if(result[0].length>0){
						relevantDataId=Integer.parseInt(result[0][0].toString());
						processInsId=Integer.parseInt(result[0][1].toString());
						name=(String)result[0][2];
						value=(String)result[0][3];
					}
				}
			} catch (DBException e) {
				throw e;
			}
		}
	}	
	public String getName() {
		return name;
	}
	
	protected void setName(String name) {
		this.name = name;
	}
	
	public int getProcessInsId() {
		return processInsId;
	}
	protected void setProcessInsId(int processInsId) {
		this.processInsId = processInsId;
	}
	
	public int getRelevantDataId() {
		return relevantDataId;
	}
	public void setRelevantDataId(int relevantDataId) {
		this.relevantDataId = relevantDataId;
	}
	
	public String getValue() {
		return value;
	}
	protected void setValue(String value) {
		this.value = value;
	}
	
	/**
	 * Any failure, including an OperateException, is printed and then wrapped in a new
	 * OperateException that carries only the message. The local value field is not updated, so
	 * getValue returns the old value until init runs again.
	 */
	public void setRelevantValue(String value ) throws OperateException{
		try{
			ProcessMonitor pm = rmiManager.getPmRmiConnection();
			pm.setRelevantData(this.processInsId,this.relevantDataId,value);  //只是设了一个relevent,若要设多个，则传入以二维数组;
		}
		catch(Exception ex){
			ex.printStackTrace();
			throw new OperateException(ex.getMessage());
		}
	}
}
