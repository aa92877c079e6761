package com.garridex.calnero.enactmentservice.enginecontainer.engine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.management.log4j.LogConstant;

import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * this class represents the process container of engine instance.
 * have method to create a engine instance , the method to judge if the engine is free
 * , the method of destroying engine instance.etc.
 *	this class uses singleton pattern,means there is only one instance exises in a jvm.
 */

public class EngineManager implements EngineCreator{
	private static Logger logger = Logger.getLogger(EngineManager.class);
	//singleton
	private static EngineManager engineManager;
	//engine instance list.
	private List	engineList;
	//engine factory to create engine instance.
	private EngineCreator engineCreator ;
	//最大的引擎个数
	private String	maxEngineNumber;
	//默认的启动时的引擎个数
	private String	defaultEngineNumber;
	//日志相关
	private String columnSeperator;	//日志记录格式的分隔符
	/**
	 * constructor of engin container.
     * @throws OperateException
     */
	protected EngineManager() throws OperateException{
		// The creator must be assigned before start(), because start creates the engines through
		// it.
		engineCreator = new LocalEngineCreator();
		this.start();
	}
	
	/**
	 * read the engine settings and create the default number of engines.
	 */
	private void start() throws OperateException{
		engineList = new ArrayList();
		PropertyService ps;
		try {
			ps = PropertyService.getPropertyService();
			maxEngineNumber = ps.getProperty("maxenginenumber");
			defaultEngineNumber = ps.getProperty("defaultenginenumber");
		} catch (Exception e1) {
            e1.printStackTrace();
            throw new OperateException(e1.getMessage());
		}
		// Engines for the default count get ids 0 to n-1. For example, a default of 3 gives
		// engines 0, 1 and 2.
		for(int i = 0; i < Integer.parseInt(defaultEngineNumber); i++){			
			Engine e = createEngine(i);
			engineList.add(e);
		}
        
	}
	// 利用键盘任意键退出执行状态
	public static void waitKey()
	{
	   BufferedInputStream reader;
	   try
	   {
		   reader=new BufferedInputStream(System.in);
		   reader.read();
		   System.exit(0);
	   } 
	   catch(Exception ex)
	   {
		   ex.printStackTrace();
	   }
	}
	//close all engine instances which exist in a jvm.
	public void stop() throws OperateException{
		//销毁引擎里面的流程实例
		for(int i=0; i<engineList.size(); i++){
			Engine e =(Engine)engineList.get(i);	
			e.stop();
		}
		engineList.clear();
		
	}	
	
	/**
	 * get a engine which not in full load state. 
     * @throws OperateException 
	 */
	public Engine getFreeEngine() throws OperateException{
		int minId = 0;
		for(int i=0; i < engineList.size(); i++){
			Engine tempEngine = (Engine)engineList.get(i);			
			if(!tempEngine.isFullLoad()){					
				// pick the engine with the fewest process instances
				minId = i;
				int minCount = tempEngine.getProcessInsCount();
				for(int j =0; j < engineList.size(); j++){
					Engine temp = (Engine)engineList.get(j);
					int number = temp.getProcessInsCount();
					if( number < minCount){
						minCount = number;
						minId = j;
					}
				}
				return (Engine)engineList.get(minId);
			}
		}
		// A new engine is created only while the count stays within maxenginenumber. For example,
		// with 3 existing engines and a maximum of 3, it returns null.
		if((engineList.size() + 1) > Integer.parseInt(maxEngineNumber)) 
			return null;
		else{
			// The new engine receives id size()+1 and is added to engineList.
			Engine newTempEngine = createEngine(engineList.size() + 1 );
			engineList.add(newTempEngine);
			return newTempEngine;
		}
	}	
	
	/**
	 * get current engine list.
	 */
	public List getEngineList() {
		return engineList;
	}	

	/**
	 * get count of current engine list in engineContainer.
	 */	
	public int getEngineCount(){
		return engineList.size();
	}
	
	/**
	 * Not synchronized, so concurrent first calls can each construct a manager.
	 */
	public static EngineManager getEngineManager() throws OperateException{
		if (engineManager == null){
			engineManager = new EngineManager();
		}
		return engineManager;
	}		
	
	@Override
	public Engine createEngine(int engineId) throws OperateException{
		Engine returnEngine=null;
		try{
			returnEngine = engineCreator.createEngine(engineId);
			}
		catch(Exception e){
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		//日志操作
		SerialNo serialNoObject = SerialNo.getSerialNo();
		// Each creation consumes a log serial number even though the result is unused here.
		serialNoObject.getEngineLogSN();
		try{				
		   PropertyService.getPropertyService();	
		   columnSeperator=" ";

		}		
		catch(Exception e){
						e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		StringBuffer sbLogString = new StringBuffer(50);
		sbLogString.append("LogType=").append(LogConstant.ENGINERUNLOG)
				   .append(columnSeperator).append("engineId=").append(engineId)
				   .append(columnSeperator).append("operation=").append("create")
				   .append(columnSeperator).append("operator= ");
		logger.info(sbLogString.toString());
		return returnEngine;
	}		
}
