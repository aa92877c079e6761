/*
 * Records a single work item, already in the completed state, in T_WORKITEM_HIS for a process
 * instance's first activity, using a pooled thread. The constructor only stores the definition,
 * the instance and the operator name; work submits the object to the thread pool. run turns the
 * operator name into a numeric user id by calling getUserId through reflection, then builds one
 * INSERT with quote-escaped text values and executes it. Any failure, including a failed user
 * lookup, is printed and no row is written.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.objectpool.PoolFactory;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.threadpool.ThreadPool;

import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class ArchiveStartActivity implements Runnable{
	public ProcessDef theProcessDef;
	
	public ProcessIns theProcessIns;
	
	/**
	 * A null operator means no participant: the name becomes a blank and the stored participant id
	 * stays 0.
	 */
	public String operator;
	private static Logger logger = Logger.getLogger(ArchiveStartActivity.class);
	
	public ArchiveStartActivity(ProcessDef pDef,ProcessIns pIns,String opr)
	{
		theProcessDef = pDef;
		theProcessIns = pIns;
		this.operator = opr;
	}
	
	
	/**
	 * Must be called for the insert to happen; the constructor does not submit anything.
	 */
	public void work()
	{
		ThreadPool tp = PoolFactory.getInstance().getThreadPool();
		logger.debug("ThreadPool size="+tp.getthreadcount()+",usedthreads="+
				tp.getusedthreads()+",idlethreads="+tp.getidlethreads());
		
		tp.getThread(this);				
	}	
	
	public void run()
	{
		try
		{
			int paId = 0;
			//没有操作者时，参与者取默认值
			if(operator==null)
			{
				operator = " ";
			}
			else
			{				
				try 
				{
					// getUserId(String) is looked up at runtime on whatever object OrgConfig
					// returns. A missing method or a non-Integer result becomes an
					// OperateException, which the outer catch swallows, so no row is inserted.
					Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_AUTHIFC);
					
					Class[] parmsType = new Class[1];
					parmsType[0] = Class.forName("java.lang.String");
					Method method = o.getClass().getMethod("getUserId",parmsType);
					
					String[] parmsValue = new String[1];
					parmsValue[0] = operator;
					
					Object returnValue = method.invoke(o, parmsValue);					
					Integer ret = (Integer)returnValue;
					paId = ret.intValue();											
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					throw new OperateException(ex.getMessage());
				}				
			}
			
			
			String[] sql = new String[1];
			// Each run takes a fresh work item id from SerialNo.
			int workItemId = SerialNo.getSerialNo().getWorkItemIdSN();
			logger.debug("准备给过程中的第一个活动生成一个自动完成的工作项 processInsId="+theProcessIns.getId());
			// activity_ins_id is 0 and the activity name reuses the instance name. The created,
			// start and completed times are all the current time, and every text value passes
			// through escape.
			sql[0] = "insert into T_WORKITEM_HIS(WORKITEM_ID,M_ID,PROCESS_DEF_ID," +
					"PROCESS_DEF_NAME,PROCESS_INS_ID,PROCESS_INS_NAME," +
					"ACTIVITY_INS_ID,ACTIVITY_INS_NAME,CREATED_TIME,PARTICIPANT," +
					"START_TIME,COMPLETED_TIME,DESCRIPTION,STATE) values(" +
					workItemId 
					+ "," + theProcessDef.getProcessModel().getMId()
					+ "," + theProcessDef.getProcessDefId()
					+ ",'" + escape(theProcessDef.getName()) + "'"
					+ "," + theProcessIns.getId()
					+ ",'" + escape(theProcessIns.getName())+"'"
					+ "," + 0 //activity_ins_id
					+ ",'" + escape(theProcessIns.getName())+"'"
					+ ",'" + DateTime.getSystemDateTime() +"'"
					+ "," + paId
					+ ",'" + DateTime.getSystemDateTime() + "'"
					+ ",'" + DateTime.getSystemDateTime() + "'"
					+ ",'" + escape(theProcessIns.getDescription()) + "'"
					+ "," + 4 //已完成
					+ ")"
					;
			DbTools.execSql(sql);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	// 转义SQL字符串中的单引号
	private static String escape(Object value)
	{
		// Doubles each single quote so a value such as it's is written as it''s. String.valueOf
		// turns a null value into the text null.
		return String.valueOf(value).replace("'", "''");
	}

}
