/*
 * Watches the activity instances of process instances held in memory. Any activity that has passed
 * its time limit is marked as overtime, and the overtime action chosen in its definition is
 * applied. The class also answers report queries about overdue activities, processes and work
 * items from database rows. run() loops every ten minutes. For each late activity it records the
 * instance in the QueryCommand overtime map, updates its t_workitem rows, then dispatches on
 * overTimeType to one action method. The report methods build SQL, read rows as Object[][] and
 * compute overdue days with the long-returning isOverTime or isProcessOverTime. Working-day limits
 * are stretched by weekend and off days read from PropertyService.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import I18N.I18NTools;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.ProcessScheduler;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.VirtualGroupIns;
import com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.StringConvertor;
import com.garridex.calnero.organization.OrgConfig;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.util.dbrmi.RmiQuery;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Meant to run on its own thread; another thread ends the loop through shutdown().
 */
public class ActivityOverTime implements Runnable
{
   /**
    * Loop flag, read only at the top of each pass, so a stop requested by shutdown takes effect
    * after the current ten-minute sleep ends.
    */
   boolean stopflag =false;

   public void shutdown()
   {
	   stopflag =true;
   }
   
   public void run()
   {
	   // run() clears the flag on entry, so a shutdown() that came before run() started is
	   // overridden.
	   stopflag =false;
	   while(!stopflag)
	   { 
 
		//每10分钟执行一次
		try
		{

			ProcessInsList theProcessInsList = ProcessInsList.getInstance();
			List pInsList = theProcessInsList.getProcessInsList();
		
			// 得到查询和进程状态修改是同一个对象
			QueryCommand queryCommand = QueryControl
					.getQueryControl(); // 查询监控

			for (int i = 0; i < pInsList.size(); i++)
			{
				ProcessIns pIns = (ProcessIns) pInsList.get(i);

				List aInsList = pIns.getActivityInsList();

				for (int j = 0; j < aInsList.size(); j++)
				{
					ActivityIns aIns = (ActivityIns) aInsList.get(j);

					// Only running, initializing or completing activities are checked; activities
					// in any other state are skipped however late they are.
					if (aIns.getState() == ProcessConstant.RUNNING
							|| aIns.getState() == ProcessConstant.INITIALIZATION
							|| aIns.getState() == ProcessConstant.COMPLETING)
					{
						ActivityDef aDef = aIns.getActivityDef();
						// The owning process's relevant data supplies the limit when the
						// time-limit type is variable; it is fetched for every candidate activity,
						// even with a constant limit.
						List relevantDataList = aIns.getProcessIns()
								.getRelevantDataList();

						int timeLimit = aDef.getTimeLimit();

						int timeLimitType = aDef.getTimeLimitType();

						int overTimeType = aDef.getOverTimeType();

						String timeUnit = aDef.getTimeUnit();

						String startTime = aIns.getStartTime();

						if (isOverTime(startTime, timeLimit, timeLimitType,
								timeUnit, relevantDataList))
						{
							// The map entry is written before the database update and the action,
							// so it stays set even if those later fail. This loop never reads the
							// map, so an activity still running on the next pass is handled again;
							// execApp keeps its own app map to avoid running twice.
							queryCommand.putOverTimeMap(aIns.getId(),true); //记录已经执行过超时处理的活动实例
							//把状态更改为超时
							String[]sql=new String[1];
						    // Every work item row of the activity instance gets OVERTIME_STATE,
						    // whatever action follows.
						    sql[0]="update t_workitem set state="+ProcessConstant.OVERTIME_STATE+" where activity_ins_id ="+aIns.getId();
						    DbTools.execSql(sql);
						    
							// Any overTimeType other than 1 to 5 only marks the work items; no
							// further action is taken.
							switch (overTimeType)
							{
							case 1:
								autoExec(aIns);
								break;
							case 2:
								execApp(aIns);
								break;
							case 3:
								terminateProcessIns(aIns);
								break;
							case 4:
								reassignWorkitem(aIns);
								break;
							case 5:
								backActivityIns(aIns);
								break;
							}
						}
					}
				}
			}
			
			// 1000 * 60 * 10 = 600,000 ms. An InterruptedException thrown here lands in the catch
			// below, which sleeps another ten minutes.
			Thread.sleep(1000 * 60 * 10);

		}
		catch (Exception e)
		{
			// Any exception ends the rest of the pass, so the instances not yet visited wait for
			// the next cycle. The sleep in this branch keeps a repeating error from spinning the
			// loop.
			e.printStackTrace();
			System.out.println(e.toString());
			try
			{
				Thread.sleep(1000 * 60 * 10);
			}
			catch (InterruptedException ie)
			{
				// An interrupt during the recovery sleep is only printed; the loop goes on unless
				// stopflag has been set.
				ie.printStackTrace();
			}
		}

	 }
   }

	/**
	 * Shifts the current time back by the limit and reports overtime when that point is not
	 * earlier than startTime. Example: a 2-hour limit checked at 12:00 gives 10:00; a start at
	 * 09:30 sorts before it, so the result is true. With a type or unit not handled below, the
	 * calendar is not shifted, and the comparison is made against the current time.
	 */
	private boolean isOverTime(String startTime, int timeLimit, int type,
			String unit, List rDataList)
	{
		int scope = 0;
		// An activity with no recorded start time is never overdue.
		if (startTime == null || startTime.length() == 0)
		{
			return false;
		}

		if (type == ProcessConstant.TIMECONSTANT)
		{
			if (timeLimit == 0)
				return false;
			scope = timeLimit;
		}
		else if (type == ProcessConstant.TIMEVARIABLE)
		{
			String dataValue = "";

			// For a variable limit, timeLimit holds a relevant-data id. The first entry with that
			// id supplies the limit.
			for (int i = 0; i < rDataList.size(); i++)
			{
				RelevantData rData = (RelevantData) rDataList.get(i);

				String name = rData.getRelevantDataDef().getName();

				int id = rData.getRelevantDataDef().getDataId();

				if (id == timeLimit)
				{
					dataValue = rData.getDataValue();
					break;
				}
			}

			// When no entry matches, dataValue stays "". An empty, null or "0" value means no
			// limit. A non-numeric value makes parseInt throw, and run's catch ends the pass.
			if (dataValue == null || dataValue.length() == 0
					|| dataValue.equalsIgnoreCase("0"))
			{
				return false;
			}
			scope = Integer.parseInt(dataValue);

		}

		Calendar c = Calendar.getInstance();

		// Unit names are matched ignoring case, so "Day" and "DAY" behave like "day".
		if (unit.equalsIgnoreCase("year"))
		{
			c.add(Calendar.YEAR, -scope);
		}

		else if (unit.equalsIgnoreCase("month"))
		{
			c.add(Calendar.MONTH, -scope);

		}
		else if (unit.equalsIgnoreCase("day"))
		{
			c.add(Calendar.DAY_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("week"))
		{
			c.add(Calendar.WEEK_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("hour"))
		{
			// Adding to Calendar.HOUR moves the time by whole hours, the same as HOUR_OF_DAY
			// would.
			c.add(Calendar.HOUR, -scope);

		}
		else if (unit.equalsIgnoreCase("minute"))
		{
			c.add(Calendar.MINUTE, -scope);

		}
		else if (unit.equalsIgnoreCase("second"))
		{
			c.add(Calendar.SECOND, -scope);

		}
		else if(unit.equalsIgnoreCase("workingday"))
		{
			try
			{
			   // countWorkingDay counts the non-working days from the start date up to today, and
			   // they are added to the shift. Example: scope 3 with 2 weekend days in between
			   // shifts back 5 days. If counting throws, the exception is printed and the calendar
			   // stays unshifted.
			   int num=countWorkingDay(startTime,scope);
			   c.add(Calendar.DAY_OF_YEAR, -scope-num );
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String lastEndTime = timeFormat.format(c.getTime());

		// Lexical comparison of "yyyy-MM-dd HH:mm:ss" strings; it follows chronological order only
		// while startTime uses the same zero-padded format.
		if (lastEndTime.compareTo(startTime) >= 0)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Report variant. It takes relevant-data rows from loadRelevantData and an optional completion
	 * time, and returns the overdue days, rounded up. It returns 0 when there is no limit or when
	 * the activity is within the limit.
	 */
	private long isOverTime(String startTime, int timeLimit, int type,
			String unit, Object[][] object,String haveDoneTime)
	{
		int scope = 0;
		if (startTime == null || startTime.length() == 0)
		{
			return 0;
		}

		if (type == ProcessConstant.TIMECONSTANT)
		{
			if (timeLimit == 0)
				return 0;
			scope = timeLimit;
		}
		else if (type == ProcessConstant.TIMEVARIABLE)
		{
			String dataValue = "";

			for (int i = 0; i < object.length; i++)
			{
				// Columns 1 and 2 are data_id and data_value, following the select order in
				// loadRelevantData.
				int id = Integer.parseInt(object[i][1].toString());

				if (id == timeLimit)
				{
					dataValue = object[i][2].toString();
					break;
				}
			}

			if (dataValue == null || dataValue.length() == 0
					|| dataValue.equalsIgnoreCase("0"))
			{
				return 0;
			}
			scope = Integer.parseInt(dataValue);

		}

		Calendar c = null;
        c=Calendar.getInstance();
		//如果是已经完成的，以完成时间为基准
		if(haveDoneTime!=null)
		{
		   SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	       try
		   {
	    	 Date d=sdf.parse(haveDoneTime);
	    	 c.setTime(d);
		   }
		   catch(ParseException ex2)
		   {
			 ex2.printStackTrace();
		   }
		}
		
		if (unit.equalsIgnoreCase("year"))
		{
			c.add(Calendar.YEAR, -scope);
		}

		else if (unit.equalsIgnoreCase("month"))
		{
			c.add(Calendar.MONTH, -scope);

		}
		else if (unit.equalsIgnoreCase("day"))
		{
			c.add(Calendar.DAY_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("week"))
		{
			c.add(Calendar.WEEK_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("hour"))
		{
			c.add(Calendar.HOUR, -scope);

		}
		else if (unit.equalsIgnoreCase("minute"))
		{
			c.add(Calendar.MINUTE, -scope);

		}
		else if (unit.equalsIgnoreCase("second"))
		{
			c.add(Calendar.SECOND, -scope);

		}
		else if(unit.equalsIgnoreCase("workingday"))
		{
			try
			{
			   // Working days are still counted from startTime up to today, through
			   // countWorkingDay.
			   int num=countWorkingDay(startTime,scope);
			   c.add(Calendar.DAY_OF_YEAR, -scope-num );
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String lastEndTime = timeFormat.format(c.getTime());

		if (lastEndTime.compareTo(startTime) >= 0)
		{
		   try
		   {
			Date dateStart = timeFormat.parse(startTime);
			
			Date dateEnd = timeFormat.parse(lastEndTime);
			
			
			// The milliseconds between start and the shifted reference are the overrun. When the
			// two are equal the overrun is 0 and the method returns 0.
			long getSubValue=dateEnd.getTime()- dateStart.getTime();
			
			
			// 24*3600*1000 = 86,400,000 ms per day, which fits in an int. Example: an overrun of
			// 30 hours gives 1.25, and ceil makes it 2 days.
			double getValue=getSubValue*1.0/(24*3600*1000);
			
			long getRes= (long)Math.ceil(getValue);
			
		
			
			return getRes;
		  }
		  catch(ParseException ex)
		  {
			ex.printStackTrace();  
		  }
		}
		return 0;
	}
	
	//得到要计算的流程超时的列表
	public  ArrayList getOvertimeList(String process_def_id,String beginTime, String endTime) throws OperateException
	{
		// 初始化一个查询和监控类
		QueryCommand queryCommand = QueryControl.getQueryControl();
		// The time window applies only when both bounds are non-blank, and both bounds are
		// exclusive. A process_def_id that is not numeric makes sqlNumber throw OperateException.
		String sAppendSql="";
		if(!beginTime.trim().equals("") && !endTime.trim().equals(""))
		{
		  sAppendSql=" t_process_ins.process_def_id="+sqlNumber(process_def_id)+" and t_process_ins.start_time>'"+sqlString(beginTime)+"' and t_process_ins.start_time<'"+sqlString(endTime)+"'";
		}
		else
		{
		  sAppendSql=" t_process_ins.process_def_id="+sqlNumber(process_def_id);
		}
		// Column 2 is read as the process instance id and column 6 as its state.
		Object[][] object = queryCommand.getProcessInsList(sAppendSql,"","");
		ArrayList list=new ArrayList();
		for (int i = 0; i < object.length; i++)
		{

			String process_ins_id = null;
			// The id column can come back as an Integer or as a String, so both are turned into a
			// String.
			if (object[i][2] instanceof Integer)
			{
				process_ins_id = ((Integer) object[i][2]) + "";
			}
			else
			{
				process_ins_id = (String) object[i][2];
			}
			int state = Integer.parseInt(object[i][6].toString());

			// Row layout: [process instance id, yiban, daiban]. Each list entry is
			// String[]{activity instance id, activity name, overdue days}, taken from columns 3
			// and 2 of the activity query.
			ArrayList listData=new ArrayList();
			listData.add(process_ins_id);
			
			ArrayList yiban=new ArrayList();
			ArrayList daiban=new ArrayList();
			if (state==ProcessConstant.RUNNING || state==ProcessConstant.COMPLETED)
			{
		
				Object[][] object1 = getActivityInsListByProcessInsId(process_ins_id);

				for (int j = 0; j < object1.length; j++)
				{
					String startTime = (String) object1[j][4];

					int timeLimit = Integer.parseInt(object1[j][5].toString());

					int timeLimitType = Integer.parseInt(object1[j][6]
							.toString());

					String timeUnit = (String) object1[j][8];
					
					Object completeTime = object1[j][10];
					
					String haveTime=null;
					
					if(completeTime !=null)
					{
					   haveTime=(String)completeTime;
					}

					int iInsState = Integer.parseInt(object1[j][9].toString());

					// The relevant data is queried again for every activity row of the same
					// process instance.
					Object[][] relObject = loadRelevantData(process_ins_id);

					// Running or initializing activities go to daiban and completed ones to yiban;
					// other states are ignored. The same calculation serves both lists, with
					// haveTime as the reference when end_time is set.
					if (iInsState == ProcessConstant.RUNNING
							|| iInsState == ProcessConstant.INITIALIZATION)
					{
					
						long  lDaiban = isOverTime(startTime, timeLimit,
								timeLimitType, timeUnit, relObject,haveTime);
						if(lDaiban !=0)
						{
						  String[]dInfo={object1[j][3].toString(),object1[j][2].toString(),lDaiban+""};
						  daiban.add(dInfo);
						}

					}
					else if(iInsState==ProcessConstant.COMPLETED)
					{
						long lYiban=isOverTime(startTime, timeLimit,timeLimitType, timeUnit, relObject,haveTime);
					    if(lYiban !=0)
					    {
					       String[]yInfo={object1[j][3].toString(),object1[j][2].toString(),lYiban+""};
						   yiban.add(yInfo);
					    }
					}
			
				}
				if(yiban.size()!=0 || daiban.size()!=0)
				{
				  listData.add(yiban);
				  listData.add(daiban);
				 
				}
			}
			// A process is reported only if at least one activity is overdue, since only then were
			// the two lists appended.
			if(listData.size()>1)
			{
			  list.add(listData);
			}
		}
		return list;
	}
	
	//获得流程超时的集合
	public ArrayList getProcessOvertimeList(String beginTime,String endTime)throws OperateException
	{
		 QueryControl.getQueryControl();

		 // One row per process definition that has instances in the window: [process_def_id,
		 // name].
		 Object[][] object=getProcessInsGroupByProcessDefId(beginTime,endTime);
		 
		 ArrayList listData=new ArrayList();

		 if(object!=null)
		 {
			for(int i=0;i<object.length;i++)
			{
			   // Each entry added below is [process name, list of String[]{process instance id,
			   // overdue days}]. Definitions with no overdue instance are left out.
			   ArrayList list=getProcessOvertimeByProcessDefId(object[i][0].toString(),beginTime,endTime);
			   
			   if(list.size()>0)
			   {
				  String processName=object[i][1].toString();
			
				  ArrayList info=new ArrayList();
				  info.add(processName);
				  info.add(list);
				  listData.add(info);
			   }
			}
		 }
		  System.out.println(listData.size());
		  return listData;
	}
	
	//得到过期的 流程
	public ArrayList getProcessOvertimeByProcessDefId(String processDefId,String beginTime,String endTime)
			throws OperateException
	{
		Object[][] object = (Object[][]) null;

		String sAppendSql="";

		if(!beginTime.trim().equals("") && !endTime.trim().equals(""))
		{
		  sAppendSql="and t_process_ins.start_time>'"+sqlString(beginTime)+"' and t_process_ins.start_time<'"+sqlString(endTime)+"'";
		}
		// Column order: 0 id, 1 definition name, 2 start, 3 end, 4 starter, 5 state, 6 time_limit,
		// 7 time_unit, 8 end_time again. Column 8 is the one read as the completion time.
		String sql = "select t_process_ins.process_ins_id,t_process_def.name,t_process_ins.start_time,t_process_ins.end_time,t_process_ins.starter,t_process_ins.state,t_process_def.time_limit,t_process_def.time_unit,t_process_ins.end_time " +
				"from t_process_def,t_process_ins,t_model " +
				" where t_process_ins.process_def_id= t_process_def.process_def_id and t_process_ins.m_id=t_process_def.m_id and t_process_ins.m_id = t_model.m_id  "+sAppendSql +" and t_process_ins.process_def_id="+sqlNumber(processDefId);

		try
		{
			object = DbTools.queryDb(sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		ArrayList list=new ArrayList();
		if (object!=null)
		{
			for (int i = 0; i < object.length; i++)
			{
				 int state=Integer.parseInt(object[i][5].toString());
					
				 if(state==ProcessConstant.RUNNING || state==ProcessConstant.COMPLETED)
				 { 
					String start_time = object[i][2].toString();
					
					int timeLimit = Integer.parseInt(object[i][6].toString());
					
					String unit =object[i][7].toString();
					
					Object getObj =object[i][8];

					String comleteTime =null;
					
					if(getObj !=null)
					{
					  comleteTime=(String) getObj;
					}

					// Process limits are always constant values in calendar units; a process with
					// no completion time is measured against now.
					long overtimeDay = isProcessOverTime(start_time, timeLimit, unit,comleteTime);

					 if(overtimeDay>0)
					 {
					    String processInsId=object[i][0].toString();
					    
					    String[]info={processInsId,overtimeDay+""};
					 
					    list.add(info);
					 
					 }
			   }
			}
		}
		return list;
	}
	
	/**
	 * Same shift-and-compare as the activity variant, with no variable limit and no workingday
	 * unit. Any other unit leaves the reference unshifted. Example: a 5-day limit on a process
	 * that ended 7 days 3 hours after its start gives an overrun of 2.125 days, reported as 3.
	 */
	public long isProcessOverTime(String startTime, int timeLimit,
			 String unit,String endTime)
	{
		int scope = 0;
		if (startTime == null || startTime.length() == 0)
		{
			return 0;
		}
	
		if(timeLimit==0)
		{
		  return 0;
		}
		
		scope=timeLimit;

		Calendar c = Calendar.getInstance();
		
		if(endTime != null)
		{
		  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	      try
		  {
	    	 Date d=sdf.parse(endTime);
	    	 c.setTime(d);
		  }
		  catch(ParseException ex2)
		  {
			 ex2.printStackTrace();
		  }
		  
		}

		if (unit.equalsIgnoreCase("year"))
		{
			c.add(Calendar.YEAR, -scope);
		}

		else if (unit.equalsIgnoreCase("month"))
		{
			c.add(Calendar.MONTH, -scope);

		}
		else if (unit.equalsIgnoreCase("day"))
		{
			c.add(Calendar.DAY_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("week"))
		{
			c.add(Calendar.WEEK_OF_YEAR, -scope);

		}
		else if (unit.equalsIgnoreCase("hour"))
		{
			c.add(Calendar.HOUR, -scope);

		}
		else if (unit.equalsIgnoreCase("minute"))
		{
			c.add(Calendar.MINUTE, -scope);

		}
		else if (unit.equalsIgnoreCase("second"))
		{
			c.add(Calendar.SECOND, -scope);

		}
		

		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String lastEndTime = timeFormat.format(c.getTime());

		if (lastEndTime.compareTo(startTime) >= 0)
		{
		   try
		   {
			Date dateStart = timeFormat.parse(startTime);
			
			Date dateEnd = timeFormat.parse(lastEndTime);
			
		
			
			long getSubValue=dateEnd.getTime()- dateStart.getTime();
			
			double getValue=getSubValue*1.0/(24*3600*1000);
			
			long getRes= (long)Math.ceil(getValue);
			
			return getRes;
		  }
		  catch(ParseException ex)
		  {
			ex.printStackTrace();  
		  }
		}
		return 0;
	}
	
	/**
	 * Returns the hours left before the work item's activity deadline. It returns 0 when the
	 * process is not running, the activity is not running or initializing, or the deadline has
	 * passed.
	 */
	public int getWorkitemOvertime(int workitemId) throws OperateException
	{
		// 初始化一个查询和监控类
		QueryCommand queryCommand = QueryControl.getQueryControl();

		// The subquery narrows the process list to the instance owning the work item, so at most
		// that instance's rows are scanned.
		String sAppendSql=" t_process_ins.process_ins_id=(select process_ins_id from t_workitem where workitem_id="+workitemId+")";

		Object[][] object = queryCommand.getProcessInsList(sAppendSql,"","");

		for (int i = 0; i < object.length; i++)
		{

			String process_ins_id = (String) object[i][2];

			int state = Integer.parseInt(object[i][6].toString());

			if (state==ProcessConstant.RUNNING)
			{
		
				// Holds the same 11 columns as getActivityInsListByProcessInsId, narrowed to this
				// work item's activity, so row 0 is the only row read.
				Object[][] object1 = getActivityInsById(workitemId);

				String startTime = (String) object1[0][4];

				int timeLimit = Integer.parseInt(object1[0][5].toString());

				int timeLimitType = Integer.parseInt(object1[0][6]
						.toString());

				String timeUnit = (String) object1[0][8];
				
				Object completeTime = object1[0][10];

				int iInsState = Integer.parseInt(object1[0][9].toString());

				Object[][] relObject = loadRelevantData(process_ins_id);

				if (iInsState == ProcessConstant.RUNNING
						|| iInsState == ProcessConstant.INITIALIZATION)
				{
					int num =getWorkitemOverTime(startTime, timeLimit,
							timeLimitType, timeUnit, relObject);

					return num;
				}

			}
		}
		return 0;
	}
	
	//按流程定义分组取得流程实例
	public Object[][] getProcessInsGroupByProcessDefId(String beginTime,String endTime) throws OperateException
	{
		// Grouping by definition id and name gives one row per definition; the time window has the
		// same exclusive bounds as the other report queries.
		Object[][] object = (Object[][]) null;

		String sAppendSql="";

		if(!beginTime.trim().equals("") && !endTime.trim().equals(""))
		{
		  sAppendSql="and t_process_ins.start_time>'"+sqlString(beginTime)+"' and t_process_ins.start_time<'"+sqlString(endTime)+"'";
		}
		String sql = "select t_process_ins.process_def_id ,t_process_def.name " +
				"from t_process_def,t_process_ins,t_model " +
				"where t_process_ins.process_def_id= t_process_def.process_def_id and t_process_ins.m_id=t_process_def.m_id and t_process_ins.m_id = t_model.m_id "+sAppendSql+" group by t_process_ins.process_def_id,t_process_def.name";

		try
		{
			object = DbTools.queryDb(sql);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		return object;
	}
	
	//取得流程实例的相关数据
	public Object[][] loadRelevantData(String id) throws OperateException
	{
		Object[][] object = (Object[][]) null;

		// Selects relevant_id, data_id and data_value, the column order that the Object[][]
		// variants of isOverTime depend on.
		String inpString = "select relevant_id,data_id,data_value from t_relevant_data where process_ins_id=" + sqlNumber(id);

		try
		{
			object = DbTools.queryDb(inpString);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		return object;
	}
	
	/**
	 * Doubles backslashes, then single quotes, so the value can sit inside a single-quoted SQL
	 * literal. Example: a'b becomes a''b.
	 */
	private static String sqlString(String value)
	{
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Parses as long and prints the number again, so " 042 " becomes "42". Non-numeric or
	 * overflowing input raises OperateException, and a null value throws NullPointerException from
	 * trim().
	 */
	private static String sqlNumber(String value) throws OperateException
	{
		try
		{
			return String.valueOf(Long.parseLong(value.trim()));
		}
		catch (NumberFormatException e)
		{
			throw new OperateException(e.getMessage());
		}
	}

	/**
	 * 取得活动基本信息
	 */
	private Object[][] getActivityInsListByProcessInsId(String process_ins_id)
			throws OperateException
	{
		// Column order used by callers: 0 process_ins_id, 1 activity_def_id, 2 name, 3
		// activity_ins_id, 4 start_time, 5 time_limit, 6 time_limit_type, 7 over_time_type, 8
		// time_unit, 9 state, 10 end_time.
		String sql = "select t_activity_ins.process_ins_id,t_activity_def.activity_def_id,t_activity_def.name,"
				+ "t_activity_ins.activity_ins_id,t_activity_ins.start_time,t_activity_def.time_limit,"
				+ "t_activity_def.time_limit_type,t_activity_def.over_time_type,t_activity_def.time_unit,t_activity_ins.state ,t_activity_ins.end_time "		
				+ "from t_activity_ins,t_process_def,t_process_ins,t_activity_def "
				+ "where t_activity_ins.activity_def_id=t_activity_def.activity_def_id and "
				+ "t_activity_ins.process_ins_id=t_process_ins.process_ins_id and "
				+ "t_activity_ins.m_id=t_process_def.m_id and t_activity_def.m_id=t_process_ins.m_id and t_process_ins.m_id=t_process_def.m_id and "
				+ "t_process_ins.process_def_id=t_process_def.process_def_id and "
				+ "t_activity_ins.process_ins_id=" + process_ins_id;
		Object[][] object = (Object[][]) null;
		try
		{
			object = DbTools.queryDb(sql);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new OperateException(ex.toString());
		}
		return object;
	}

	private void autoExec(ActivityIns aIns) // 当活动超时的时候，系统自动完成活动
	{
		// Overtime action 1. For activity types 14, 15 and 16, each virtual group instance is
		// completed one by one; any other type completes the activity as a whole. All completions
		// use the performer name "system", and failures are only printed.
		ProcessScheduler pScheduler = new ProcessScheduler();
		int aType = aIns.getActivityDef().getActivityType();

		try
		{
			if (aType == 15
					|| aType == 16
					|| aType == 14)
			{
				List vInsList = aIns.getVirtualGroupInsList();
				for (int i = 0; i < vInsList.size(); i++)
				{
					VirtualGroupIns vIns = (VirtualGroupIns) vInsList.get(i);
					pScheduler.completeVirtualGroup(aIns.getId(), vIns.getId(), "system");
				}
			}
			else
			{
				pScheduler.completeActivity(aIns.getId(), "system");
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void chooseNextActivity(ActivityIns aIns)
	{
		// Completes the activity as "system" and prints any failure.
		ProcessScheduler pScheduler = new ProcessScheduler();
		try
		{
			pScheduler.completeActivity(aIns.getId(), "system");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void terminateProcessIns(ActivityIns aIns)
	{
		// Overtime action 3 ends the whole owning process instance, not just the late activity.
		ProcessScheduler pScheduler = new ProcessScheduler();
		try
		{
			pScheduler.terminateProcess(aIns.getProcessIns().getId(), "system");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	private void reassignWorkitem(ActivityIns aIns)
	{
		ProcessScheduler pScheduler = new ProcessScheduler();

		// parse new performer
		int pId = aIns.getActivityDef().getReassignParticipantId();
		int pType = aIns.getActivityDef().getReassignParticipantType();
		ParsePerformer tool = null;
		try 
		{
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
		}
		catch(Exception ex) 
		{
			ex.printStackTrace();
		}
		int[] former = null;
		if (pType == ProcessConstant.PERSON
				|| pType == ProcessConstant.ROLE
				|| pType == ProcessConstant.UNIT
				|| pType == ProcessConstant.EXPRESSION)
		{
			List relevantDataList = null;
			try
			{
				relevantDataList =aIns.getProcessIns().getRelevantDataList();
			}
			catch (OperateException e1)
			{
				e1.printStackTrace();
			}
			// There is no break, so when several entries carry the id, the last match decides the
			// performer.
			for (int i = 0; i < relevantDataList.size(); i++)
			{
				RelevantData relevantData = (RelevantData) relevantDataList.get(i);
				int dataId = relevantData.getDataId();
				if (dataId == pId)
				{
					String dataValue = relevantData.getDataValue();
					try
					{
						former =tool.parsePerformer(dataValue, pType);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		else if (pType == ProcessConstant.PARTICIPANT) 
		{
			try
			{
				former = tool.parsePerformer(pId, aIns
						.getProcessIns());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			former = new int[1];
			former[0] = 0; 
		}
		
		try
		{
			// Only the first resolved performer id is used. The work item is the first row found
			// for the activity, or 0 when there is none; failures are printed.
			pScheduler.reassignWorkItem(getWorkitemIdByActivity(aIns), Integer.toString(former[0]), "system");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Overtime action 2. It runs the configured application once per activity instance, then
	 * completes the activity. The first element of the parameter list is set aside, and each
	 * remaining "formal=dataId" pair maps a formal argument to a relevant-data value. Example:
	 * "report,amount=7,owner=9", where formal argument AMOUNT comes first, puts the value of data
	 * 7 in dataValue[0].
	 */
	private void execApp(ActivityIns aIns) throws OperateException
	{
		ProcessScheduler pScheduler = new ProcessScheduler();
		
		QueryCommand queryCommand = QueryControl.getQueryControl();
 
        Map appMap=queryCommand.getAppMap();
        
        
        // 已经执行过应用的活动实例不再执行
        if(appMap.containsKey(new Integer(aIns.getId())))
        {
          return;
        }
        else
        {
          // The instance is marked before anything runs, so a launch that fails is not tried again
          // on later passes.
          queryCommand.putAppMap(aIns.getId(),true); 
        }
        
        
		int k = 0;

		ExecSql exec = null;
		RmiQuery query = null;
		RmiConnection conn = null;
		int pDefId=aIns.getProcessIns().getProcessDefId();
		int mId=aIns.getProcessIns().getProcessDef().getProcessModel().getMId();
		int appId = aIns.getActivityDef().getReassignParticipantId();
		String parameters = aIns.getActivityDef().getReassignParticipantName();
		String appType = "";
		String appUrl = "";
		try
		{
			// Only the first application row is used; with no row, both type and url stay "", and
			// neither branch below runs.
			Object[][] tempObject=DbTools.queryDb("select app_type,app_url from t_application_ins where app_id="+appId+" and m_id="+mId+" and "+
					   "process_def_id="+pDefId);
			
			if(tempObject!=null && tempObject.length>0)
			{
				 appType=tempObject[0][0].toString().trim();
				 appUrl=tempObject[0][1].toString().trim();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		String[] pArgs = StringConvertor.stringToArray(parameters, ",", false);
		String appName = pArgs[0];
		String[] args = new String[pArgs.length - 1];
		for (int i = 0; i < args.length; i++)
		{
			args[i] = pArgs[i + 1];
		}
		int[] dataId = null;
		String[] dataValue = null;
		String[] dataName = null;
		String[] dataType = null;
		
		try
		{
		   conn=DbTools.getRmiConnection();
		}
		catch(Exception e)
		{
			throw new OperateException(e.getMessage());
		}

		String inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
				+ appId+" and m_id="+mId+" and "+"process_def_id="+pDefId;

		query = new RmiQuery(conn, inpString);
		boolean flag = query.exeQuery();
		if (flag)
		{

			List relevantDataList = aIns.getProcessIns().getRelevantDataList();

			Object[][] object =query.getValue();

			// The arrays are sized by args.length. k moves only when a matching relevant-data
			// value is found, so arguments with no match leave null slots at the end. With no
			// formal-argument rows, dataValue stays null.
			if (object.length > 0)
			{
				Object[][] converter = StringConvertor.convert("nss", object,
						0);

				dataId = new int[args.length];

				dataName = new String[args.length];

				dataType = new String[args.length];

				dataValue = new String[args.length];
				for (int i = 0; i < object.length; i++)
				{

					for (int j = 0; j < args.length; j++)
					{

						// An argument with no '=' makes substring(0, -1) throw, which leaves
						// execApp before anything runs.
						int eq = args[j].indexOf("=");
						if (args[j].substring(0, eq).equalsIgnoreCase(
								converter[i][1].toString()))
						{

							dataId[k] = Integer.parseInt(converter[i][0]
									.toString());

							dataName[k] = converter[i][1].toString();

							dataType[k] = converter[i][2].toString();

							int tempDataId = Integer.parseInt(args[j]
									.substring(eq + 1));

							for (int m = 0; m < relevantDataList.size(); m++)
							{
								RelevantData relevantData = (RelevantData) relevantDataList
										.get(m);

								if (relevantData.getDataId() == tempDataId)
								{
									dataValue[k] = (relevantData.getDataValue() == null ? ""
											: relevantData.getDataValue());
									k++;
									break;
								}
							}

							break;
						}
					}
				}
			}

			try
			{
				if (appType.equalsIgnoreCase("java"))
				{
					Class runApp=null;
					
					try
					{
						// The class is first looked up on the current class path. A failure there
						// is ignored so that the jar search below can run.
						runApp =Class.forName(appUrl);
					}
					catch(Exception e)
					{
						
					}
					if(runApp==null)
					{
						ArrayList jarNames =getJarNames();
						URL[] urls= new URL[jarNames.size()];
					
						for(int i=0;i<jarNames.size();i++)
						{
							String name = (String)jarNames.get(i);
							URL tempURL = null;
							try
							{
								tempURL = (new File(name)).toURL();
							}
							catch(MalformedURLException e)
							{
								e.printStackTrace();
							}
							urls[i] = tempURL;
					     }

				         // The loader searches every jar under the working directory's app folder
				         // plus app/classes, in the order getJarNames returns them.
				         URLClassLoader u = URLClassLoader.newInstance(urls);          
				         
				         runApp=u.loadClass(appUrl);
				     } 
					 
					
					// The class needs an accessible no-argument constructor and must be an
					// AppFather; otherwise the exception is wrapped in OperateException.
					AppFather appFather =(AppFather)runApp.newInstance();
			
					appFather.doing(dataValue);
				}
				else if (appType.equalsIgnoreCase("exe"))
				{
					String appArgStr = "";
					// Only the k filled values are joined with single spaces. Runtime.exec(String)
					// splits the command on whitespace, so a value containing spaces becomes
					// several arguments.
					for (int j = 0; j < k; j++)
					{
						appArgStr += (j > 0 ? " " : "") + dataValue[j];
					}
					String appStr = (appUrl + " " + appArgStr)
							.trim();
					Runtime.getRuntime().exec(appStr, null);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw new OperateException(e.getMessage());
			}
			  	
			try
			{
				// Completion does not wait for a launched exe process to finish.
				pScheduler.completeActivity(aIns.getId(), "system");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			throw new OperateException("Error: "
					+ query.getErrormsg()
					+ " at com.garridex.calnero.enactmentservice."
					+ "enginecontainer.activitycontrol.ActivityOverTime.execApp()");
		}
	}

	private void backActivityIns(ActivityIns aIns) throws OperateException
	{
		// A zero previous flag means the activity may not step back, and OperateException is
		// thrown; in run() that ends the current pass.
		int flag = aIns.getActivityDef().getPrevious();
		if (flag != 0)
		{
			ProcessScheduler pScheduler = new ProcessScheduler();
			try
			{
				pScheduler.previousActivity(aIns.getId(), aIns.getProcessIns().getId(), 0);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			throw new OperateException(I18NTools.getString(
					"com.garridex.calnero.enactmentservice.enginecontainer."
					+ "activitycontrol", "I18N.5"));
		}
	}

	private int getWorkitemIdByActivity(ActivityIns aIns) throws OperateException
	{
		Object[][] object = (Object[][]) null;
		try
		{
			// Returns the first work item of the activity, or 0 when it has none.
			String sql = "select workitem_id from t_workitem " + "where activity_ins_id ="
					+ aIns.getId();
			object = DbTools.queryDb(sql);
			if (object != null && object.length > 0)
				return Integer.parseInt(object[0][0].toString());
		}
		catch (Exception e)
		{
			e.printStackTrace();
			throw new OperateException(e.getMessage());
		}
		return 0;
	}
	
	private static ArrayList getJarNames() {
		ArrayList result = new ArrayList();

		// Searches the app folder under the JVM's working directory. Its canonical path is used,
		// and app/classes is always added last, even when it does not exist.
		File tempFile = new File(System.getProperty("user.dir"));
		File file = new File(tempFile, "app");
		String path = null;
		try
		{
			path = file.getCanonicalPath();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

		getJar(path, result);
		result.add(path+File.separator+"classes");
		
		return result;
	}

	private static void getJar(String path, ArrayList jarFiles)
	{
		// A name containing a dot is treated as a file and kept only when it ends in .jar or .JAR.
		// A name without a dot is searched as a directory, so a directory whose name contains a
		// dot is never entered.
		String separator = File.separator;
		File searchFile = new File(path);
		if (!searchFile.exists())
		{
			return;
		}
		else
		{
			if (!searchFile.isDirectory())
			{
				return;
			}
			else
			{
				String[] names = searchFile.list();
				for (int i = 0; i < names.length; i++)
				{
					if (names[i].indexOf('.') >= 0)
					{
						if (names[i].endsWith(".jar"))
						{
							jarFiles.add(path + separator + names[i]);
						}
						else if (names[i].endsWith(".JAR"))
						{
							jarFiles.add(path + separator + names[i]);
						}
					}
					else
					{
						File tempFile = new File(path + separator
								+ names[i]);
						if (tempFile.isDirectory())
						{
							getJar(path + separator + names[i], jarFiles);
						}
					}
				}
			}
		}
	}
	
	//计算超时的工作日用
	public static int countWorkingDay(String startTime,int limit)throws Exception
	{
		// Counts non-working days from yesterday back through startTime's date. The list stops
		// when the date string is no longer less than startTime; a bare date string sorts before
		// the same date with a time, so startTime's own day is included. Example: a start three
		// days ago yields three days to check.
		String workingday="";
		String offday="";
		String weekend="";
		
		PropertyService ps;
		
		try
		{
			 // If reading the properties fails, all three stay "", split returns empty arrays, and
			 // no day is counted. If getProperty returns null for weekend, the one-element array
			 // holding null makes compare's parseInt throw.
			 ps=PropertyService.getPropertyService();
			 weekend = ps.getProperty("weekend");
			 workingday = ps.getProperty("workingday");
			 offday = ps.getProperty("offday");
		}
		catch(PropertyException ex)
		{
		   ex.printStackTrace();
		}
	    
		
		
		int timeLimit=limit;
		
		ArrayList list=new ArrayList();
		
		SimpleDateFormat timeFormat = new SimpleDateFormat(
         "yyyy-MM-dd");
		
		Calendar c = Calendar.getInstance();
		String current=timeFormat.format(c.getTime());
		
		while(startTime.compareTo(current)<0)
		{
			c.add(Calendar.DAY_OF_YEAR, -1 );
			current=timeFormat.format(c.getTime());
			System.out.println(c.getTime());
			// Each stored Date keeps the current time of day; only its formatted day and its
			// weekday are used later.
			list.add(c.getTime());
		}
		
		Object[] day = list.toArray();
		
		Object[] we =  split(weekend,",");
		Object[] wd = split(workingday,",");
		Object[] od = split(offday,",");
		
		return compare(day ,we,wd,od);
	}
	
	/**
	 * Counts distinct dates that fall on a configured weekend weekday and are not listed as
	 * working days, plus dates listed as off days. Weekend entries use Date.getDay numbering, 0
	 * for Sunday to 6 for Saturday. Example: seven consecutive days, weekend "0,6", one off day on
	 * a Wednesday gives 3.
	 */
	public static int compare(Object[] day ,Object[] we,Object[] wd,Object[] od)
	{
		// A set, so a weekend date that is also an off day is counted once.
		Set s=new HashSet();

		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd");

		for(int i=0;i<day.length;i++)
		{
			Date tempDate=(Date)day[i];
	
			for(int j=0;j<we.length;j++)
			{
			   int weekDay=(tempDate.getDay())%7;
			   if(weekDay==Integer.parseInt(we[j].toString()))
			   {
				  boolean flag1=false;
				  for(int k=0;k<wd.length;k++)
				  {
					  if(timeFormat.format(tempDate).equals(wd[k]))
					  {
						  flag1=true;
						  break;
					  }
				  }
				  if(!flag1)
				  {
				     s.add(tempDate);
				     System.out.println(tempDate.toString()+"/");
				     break;
				  }
			  }
		   }

		   boolean flag2=false;
	
		   for(int k=0;k<od.length;k++)
		   {
		       if(timeFormat.format(tempDate).equals(od[k]))
		       {
			      flag2=true;
			      break;
		       }
		   }
		   
		   if(flag2)
		   {
		      s.add(tempDate);
		      System.out.println(tempDate.toString()+"//");
		   }

		}
		
		System.out.println(day.length+"&&"+s.size()); 
	   
		return s.size();
	}
	
	/**
	 * A null source returns a one-element array holding null, and a null delimiter falls back to
	 * ",". StringTokenizer skips empty tokens, so "0,,6" gives ["0","6"], and "" gives an empty
	 * array.
	 */
	public static String[] split(String source,String delim)
	{
		   if(source == null)
		   {
			   String[] wordLists = new String[1];
			   wordLists[0] = source;
			   return wordLists;
		   }
		   if(delim==null)
		   {
			   delim = ",";
		   }

		   java.util.StringTokenizer st = new java.util.StringTokenizer(source,delim);
		   int total = st.countTokens();
		   String[] wordLists = new String[total];

		   for(int i=0;i<total;i++)
		   {
			 wordLists[i] = st.nextToken();
		   }
		   return wordLists;
	}
	
	private Object[][] getActivityInsById(int workitemid)
	throws OperateException
	{
	   // The first query finds the work item's process and activity instance ids. An unknown work
	   // item leaves the result empty, and reading row 0 throws.
	   String sql = "select process_ins_id,activity_ins_id from t_workitem where workitem_id="+workitemid;
	   Object[][] object = (Object[][]) null;
	   
		try
		{
			 object = DbTools.queryDb(sql);
		}
		catch (Exception ex)
		{
			 ex.printStackTrace();
			 throw new OperateException(ex.toString());
		}
		
		String process_ins_id=(String)object[0][0];
		String activity_ins_id=(String)object[0][1];

		String sql1 = "select t_activity_ins.process_ins_id,t_activity_def.activity_def_id,t_activity_def.name,"
			+ "t_activity_ins.activity_ins_id,t_activity_ins.start_time,t_activity_def.time_limit,"
			+ "t_activity_def.time_limit_type,t_activity_def.over_time_type,t_activity_def.time_unit,t_activity_ins.state ,t_activity_ins.end_time "		
			+ "from t_activity_ins,t_process_def,t_process_ins,t_activity_def "
			+ "where t_activity_ins.activity_def_id=t_activity_def.activity_def_id and "
			+ "t_activity_ins.process_ins_id=t_process_ins.process_ins_id and "
				+ "t_activity_ins.m_id=t_process_def.m_id and t_activity_def.m_id=t_process_ins.m_id and t_process_ins.m_id=t_process_def.m_id and "
				+ "t_activity_ins.process_ins_id=" + process_ins_id+" and t_activity_ins.activity_ins_id="+activity_ins_id;
		Object[][] object1 = (Object[][]) null;
		try
		{
			object1 = DbTools.queryDb(sql1);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			throw new OperateException(ex.toString());
		}
		return object1;
	}
	
	/**
	 * Counts forward from the start rather than back from now. The deadline is the start plus the
	 * limit, and the result is the hours left until it, rounded up. Example: an 8-hour limit with
	 * 5 h 20 min elapsed leaves 2 h 40 min, reported as 3.
	 */
	private int getWorkitemOverTime(String startTime, int timeLimit, int type,
			String unit, Object[][] object)
	{
		
		int scope = 0;
		if (startTime == null || startTime.length() == 0)
		{
			return 0;
		}

		if (type == ProcessConstant.TIMECONSTANT)
		{
			if (timeLimit == 0)
				return 0;
			scope = timeLimit;
		}
		else if (type == ProcessConstant.TIMEVARIABLE)
		{
			String dataValue = "";

			for (int i = 0; i < object.length; i++)
			{
				int id = Integer.parseInt(object[i][1].toString());

				if (id == timeLimit)
				{
					dataValue = object[i][2].toString();
					break;
				}
			}

			if (dataValue == null || dataValue.length() == 0
					|| dataValue.equalsIgnoreCase("0"))
			{
				return 0;
			}
			scope = Integer.parseInt(dataValue);

		}

		Calendar c = null;
        c=Calendar.getInstance();
        
		if(startTime != null)
		{
		  SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
	      try
		  {
	    	 Date d=sdf.parse(startTime);
	    	 c.setTime(d);
		  }
		  catch(ParseException ex2)
		  {
			 ex2.printStackTrace();
		  }
		  
		}
		
		if (unit.equalsIgnoreCase("year"))
		{
			c.add(Calendar.YEAR, scope);
		}

		else if (unit.equalsIgnoreCase("month"))
		{
			c.add(Calendar.MONTH, scope);

		}
		else if (unit.equalsIgnoreCase("day"))
		{
			c.add(Calendar.DAY_OF_YEAR, scope);

		}
		else if (unit.equalsIgnoreCase("week"))
		{
			c.add(Calendar.WEEK_OF_YEAR, scope);

		}
		else if (unit.equalsIgnoreCase("hour"))
		{
			c.add(Calendar.HOUR, scope);

		}
		else if (unit.equalsIgnoreCase("minute"))
		{
			c.add(Calendar.MINUTE, scope);

		}
		else if (unit.equalsIgnoreCase("second"))
		{
			c.add(Calendar.SECOND, scope);

		}
		
		else if(unit.equalsIgnoreCase("workingday"))
		{
			try
			{
			   // countWorkingOverDay gives the non-working days inside the limit window, and they
			   // push the deadline later.
			   int num=countWorkingOverDay(startTime,scope);
			   c.add(Calendar.DAY_OF_YEAR, scope+num );
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}

		SimpleDateFormat timeFormat = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");

		String lastEndTime = timeFormat.format(c.getTime());
		
		Date now = new Date();

		// The deadline must sort strictly after now; a deadline equal to now, or already past,
		// returns 0.
		if (lastEndTime.compareTo(timeFormat.format(now)) > 0) {
			try {
				Date dateEnd = timeFormat.parse(lastEndTime);

				long getSubValue = dateEnd.getTime() - now.getTime();

				double getValue = getSubValue * 1.0 / (60 * 60 * 1000);

				int getRes = (int) Math.ceil(getValue);

				return getRes;
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
		}
		return 0;
	}
	
	
    //计算idleTime超时的工作日用
	public static int countWorkingOverDay(String startTime,int limit)throws Exception
	{
		String workingday="";
		String offday="";
		String weekend="";
		
		PropertyService ps;
		
		try
		{
			 ps=PropertyService.getPropertyService();
			 weekend = ps.getProperty("weekend");
			 workingday = ps.getProperty("workingday");
			 offday = ps.getProperty("offday");
		}
		catch(PropertyException ex)
		{
		   ex.printStackTrace();
		}
	    
		
		
		int timeLimit=limit;
		
		SimpleDateFormat timeFormat = new SimpleDateFormat(
         "yyyy-MM-dd");
		
		Object[] we =  split(weekend,",");
		Object[] wd = split(workingday,",");
		Object[] od = split(offday,",");
		
		Calendar c = Calendar.getInstance();
		
		// A "yyyy-MM-dd" parser reads only the date at the front of the string and ignores the
		// trailing time, so the window starts at midnight.
		c.setTime(timeFormat.parse(startTime));
		c.add(Calendar.DAY_OF_YEAR, timeLimit );
		
		String getTime=timeFormat.format(c.getTime());
	
		//如果 startTime和endTime之间有需要补充的工作日，则递归运行
		return (getDays(we,wd,od,startTime,getTime,0));
	}
	
	//递归计算之间有多少日子要补充的
	private static int getDays(Object[]we,Object[] wd,Object[] od,String startTime,String endTime,int iNum)
	{
		// Collects each day after startTime up to and including endTime and counts the non-working
		// ones with the same rules as compare. If any are found, it calls itself on a new window
		// that starts at endTime and is extended by that count. Example: 2 weekend days, then 1
		// off day in the extra two days, gives 3. Recursion stops once a window holds no
		// non-working day.
		Calendar c = Calendar.getInstance();
		
        SimpleDateFormat timeFormat = new SimpleDateFormat(
         "yyyy-MM-dd");
        
        try
        {
        	c.setTime(timeFormat.parse(startTime));
        }
        catch(ParseException ex)
        {
          ex.printStackTrace();
        }
        
        ArrayList list=new ArrayList();
		while(startTime.compareTo(endTime)<0)
		{
			c.add(Calendar.DAY_OF_YEAR, 1 );
			startTime=timeFormat.format(c.getTime());
			list.add(c.getTime());
		}
		
		Set s=new HashSet();

		for(int i=0;i<list.size();i++)
		{
			Date tempDate=(Date)list.get(i);
	
			for(int j=0;j<we.length;j++)
			{
			   int weekDay=(tempDate.getDay())%7;
			   if(weekDay==Integer.parseInt(we[j].toString()))
			   {
				  boolean flag1=false;
				  for(int k=0;k<wd.length;k++)
				  {
					  
					  if(timeFormat.format(tempDate).equals(wd[k]))
					  {
						  flag1=true;
						  break;
					  }
				  }
				  
				  if(!flag1)
				  {
				     s.add(tempDate);
				     break;
				  }
				  
			  }
		   }

		   boolean flag2=false;
	
		   for(int k=0;k<od.length;k++)
		   {
		       if(timeFormat.format(tempDate).equals(od[k]))
		       {
			      flag2=true;
			      break;
		       }
		   }
		   
		   if(flag2)
		   {
		      s.add(tempDate);
		      System.out.println(tempDate.toString()+"//");
		   }

		}
		
		if(s.size()!=0)
		{
			
		    Calendar c1 = Calendar.getInstance();

		    String startTime1=null;
		    
		    try
		    {
		      // The old end date becomes the exclusive start of the extension window, so no day is
		      // checked twice.
		      startTime1=timeFormat.format(timeFormat.parse(endTime));
		    }
		    catch(ParseException ex2)
		    {
		    	ex2.printStackTrace();
		    }
            
		    try
		    {
		       c1.setTime(timeFormat.parse(endTime));
		    }
		    catch(ParseException ex1)
		    {
		    	ex1.printStackTrace();
		    }

		    c1.add(Calendar.DAY_OF_YEAR, s.size() );
			
		    endTime=timeFormat.format(c1.getTime());
			
			// The running total is passed down and returned from the deepest call, so each level
			// adds only its own window's count.
			iNum+=s.size();

			iNum=getDays(we,wd,od,startTime1,endTime,iNum);
		}
		
		return iNum;
	}
}
