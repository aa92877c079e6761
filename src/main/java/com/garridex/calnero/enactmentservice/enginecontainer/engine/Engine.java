package com.garridex.calnero.enactmentservice.enginecontainer.engine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.management.log4j.LogConstant;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * this class represents running engine instance.
 */
public class Engine 
{
	private static Logger logger = Logger.getLogger(Engine.class );
	//引擎标识号
	private int engineId;
	//流程实例号集合
	private List processInsIdList;
	//最大流程实例个数
	private String maxProcessInsCount;
	//日志相关
	private String columnSeperator;	//日志记录格式的分隔符
	
	/**
	 * constructor of engine.
	 */
	public Engine(int engineId) {
		this.engineId = engineId;
		processInsIdList=new ArrayList();
	}
	
	/**
	 * this method will stop engine instance.
	 */
	public void stop() throws OperateException{
		int processInsId;
		// Removes from the global ProcessInsList every process instance whose id this engine
		// holds. The engine's own id list is left unchanged.
		for (int k=0;k<processInsIdList.size();k++){
			processInsId=Integer.parseInt(processInsIdList.get(k).toString());
			ProcessInsList processInsList = ProcessInsList.getInstance();							
			for (int i=0;i<processInsList.getProcessCount();i++){
				ProcessIns processIns = processInsList.getProcessIns(i);
				if (processIns.getId()==processInsId){
					processInsList.removeProcessIns(processIns);
				}			
			}
		}
			
		//如果设置了级别为Info，则记录
		if(!logger.isInfoEnabled()){
			return;
		}
		
		//流水号
		SerialNo serialNoObject = SerialNo.getSerialNo();
		serialNoObject.getEngineLogSN();
		try{				
			PropertyService.getPropertyService();	
			// The separator is always a single space once the property service is available. If
			// the service is unavailable, the separator keeps its previous value, which may be
			// null.
			columnSeperator=" ";
		}	
		catch(Exception e){
			System.out.println("ERROR--"+e+"at com.garridex.calnero.enactmentservice.enginecontainer.engine.Engine.stop()");
		}
		StringBuffer sbLogString = new StringBuffer(50);
		sbLogString.append("LogType=").append(LogConstant.ENGINERUNLOG)
				   .append(columnSeperator).append("engineId=").append(this.engineId)
				   .append(columnSeperator).append("operation=").append("stop")
				   .append(columnSeperator).append("operator=").append(" ");
		logger.info(sbLogString.toString());
	}
	/**
	 * get the count of process instance loaded on the engine.
	 * 
	 * @return the count of process instance.
	 */
	public int getProcessInsCount() {
		return processInsIdList.size();
	}
	
	/**
	 * add a new process into the engine.
	 * 
	 * @param processId  a gived process instance id.
	 */
	public void addProcessIns(int processId) {
		processInsIdList.add(new Integer(processId));
	}
	
	/**
	 * remove a process,when the process is completed.
	 * 
	 * @param processId the id of the process needed to remove.
	 */	
	public void removeProcessIns(int processId) {
		for(int i=0;i< processInsIdList.size();i++){
			if (Integer.parseInt(processInsIdList.get(i).toString())==processId){
				processInsIdList.remove(i);
				break;
			}		
		}
	}

	/**
	 * judge whether this engine is full load.
	 * 
	 * @return true:this engine is full load,orelse false.
	 */
	public boolean isFullLoad() {
		PropertyService ps;
		try{			
			ps=PropertyService.getPropertyService();
			maxProcessInsCount = ps.getProperty("maxprocessinscount");
		}
		catch(Exception e){
			System.out.println("ERROR--"+e+"at com.garridex.calnero.enactmentservice.enginecontainer.engine.Engine.isFullLoad()");
		}			
		// The limit is read again on every call. A missing or non-numeric property makes parseInt
		// throw NumberFormatException.
		if (getProcessInsCount() < Integer.parseInt(maxProcessInsCount)){
			return false;
		}
	return true;
	}	
	
	/**
	 * get process instance list of this engine.
	 * 
	 * @return process instance list.
	 */
	public List getProcessInsIdList(){
		// Returns the live list, so callers' changes affect this engine directly.
		return processInsIdList;
	}

	/**
	 * get the current engine's identifier.
	 * 
	 * @return engine identifier.
	 */	
	public int getId(){
		return this.engineId;
	}
}
