/*
 * Reads and manages workflow work items stored in t_workItem, in its history table t_workItem_his
 * and in the temporary-save table t_workItem_temporary, over an RmiConnection built from the URL
 * passed to getInstance. Most list queries select the same 22 columns in the order of the index
 * constants and keep new or running items of the hand types. They convert the rows to strings and
 * pass them to addAwakeToWorkItem, which appends an AWAKE flag that isAwake computes from created
 * time, time unit, time limit and an awake percentage. Helpers such as getFormId, getAppId,
 * isCompetedWorkItem and getNextActivity look up one row through getWorkItem and read it by index.
 * getFormParam also merges process relevant data from a ProcessMonitor, so setenactmentRmiUrl must
 * be called before it. executeApp runs an application either as a Java class cast to AppFather or
 * as an external command.
 */
package com.garridex.calnero.api.client;

import I18N.I18NTools;

import com.garridex.calnero.api.util.DbTools;
import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.DBException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.util.dbrmi.RmiConnection;
import com.garridex.calnero.wfclient.autoworkitemhandle.AppFather;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * 说明：
 * 工作项基本状态包括新建、运行、挂起、结束４种状态。
 * 本类主要实现了工作项的常用信息查询和管理功能。
 */

public class WorkItemManager{

	/**
	 * Column list of t_workItem in the same order as the index constants below. Most selects in
	 * this class spell out the same 22 columns inline, so a column that is added or moved must be
	 * changed in every such select and in the constants together, or rows will be read at the
	 * wrong index.
	 */
	private static final String WORKITEMFIELDS = "workItem_id,m_id,process_def_id," +
								 "process_def_name,process_ins_id,process_ins_name,activity_ins_id," +
						         "activity_ins_name,type,created_time,participant,start_time,time_unit," +
						         "time_limit,attachment_id,form_id,app_id,activity_list,completed_time," +
						         "description,state,prestate";
	

	/**
	 * 说明：在本类中使用的常量，用于描述表中每个字段在查找到的数据中排列的位置，
	 * 	   AWAKE为追加的唤醒状态列（２２号）。
	 */
	public static final int WORKITEM_ID = 0;
    public static final int M_ID = 1;
	public static final int PROCESS_DEF_ID = 2;
	public static final int PROCESS_DEF_NAME = 3;
	public static final int PROCESS_INS_ID = 4;  //流程实例标志
	public static final int PROCESS_INS_NAME = 5;
	public static final int ACTIVITY_INS_ID = 6;
	public static final int ACTIVITY_INS_NAME = 7;
    public static final int TYPE = 8;
    public static final int CREATED_TIME = 9;
    public static final int PARTICIPANT = 10;
    public static final int START_TIME = 11;
    public static final int TIME_UNIT = 12;
    public static final int TIME_LIMIT = 13;
    public static final int ATTACHMENT_ID = 14;
    public static final int FORM_ID = 15;
    public static final int APP_ID = 16;
    /**
     * Index of the activity_list column, which getNextActivity splits into the ids and names of
     * the next activities.
     */
    public static final int ACTIVITY_DATA = 17;
    public static final int COMPLETE_TIME = 18;
    public static final int DESCRIPTION = 19;  //备注
    public static final int STATE = 20;
    public static final int PRESTATE = 21;
	/**
	 * AWAKE is not a table column. addAwakeToWorkItem writes it at index workItem[0].length, which
	 * is 22 only when the select returns exactly the 22 columns above. Rows from the history
	 * methods carry no value at this index.
	 */
	public static final int AWAKE = 22;

	//工作项类别标识
	public static final String HAND_WORKITEM = "1";          //个人工作项
	/**
	 * Type codes are concatenated unquoted into the SQL filters, for example type=2, and compared
	 * as strings with the TYPE column, as isCompetedWorkItem does. The list queries keep only
	 * types 1 and 2, or only type 2 for the competing-item queries.
	 */
	public static final String HAND_COMPETE_WORKITEM = "2";  //竞争工作项
	public static final String AUTO_WORKITEM = "3";          //个人自动处理工作项
	public static final String AUTO_COMPETE_WORKITEM = "4";  //竞争自动处理工作项
    
    //工作项状态号
	public static final String WORKITEM_INITIAL = "1";        //新建状态
	/**
	 * The list queries keep only WORKITEM_INITIAL and WORKITEM_RUNNING. A suspended or finished
	 * item is therefore not returned by getWorkItem, and every helper built on getWorkItem treats
	 * such an item as not found.
	 */
	public static final String WORKITEM_RUNNING = "2";        //运行状态
	public static final String WORKITEM_HANDUP = "3";         //挂起状态
	public static final String WORKITEM_FINISH = "4";         //结束状态
    
    //给下一步活动提供信息的分割标志
	public static String ACTIVITYID_DELIMIT_NAME = "||";
	public static String ACTIVITYDATA_DELIMIT = ",";
    
	
	/**
	 * Every database call in this class passes this connection to DbTools. Only the URL
	 * constructor sets it.
	 */
	private RmiConnection rmiConnection = null;      //数据库RMI连接
    /**
     * Stays empty until setenactmentRmiUrl is called. Only getFormParam reads it, to reach the
     * ProcessMonitor.
     */
    private String enactmentRmiUrl = "";
    
	/**
	 * Leaves rmiConnection null, and the query methods pass it to DbTools unchanged. Instances
	 * that must reach the database are built through the URL constructor, as getInstance does.
	 */
	protected WorkItemManager(){
	}
    
	protected WorkItemManager(String dbRmiUrl){
		rmiConnection = new RmiConnection(dbRmiUrl);
	}
    
    
    /**
     * getFormParam uses this URL to look up the ProcessMonitor, so it must be set before the first
     * call to getFormParam.
     */
    public void setenactmentRmiUrl(String enactmentRmiUrl){
        this.enactmentRmiUrl = enactmentRmiUrl;
    }

	//校验拼接到SQL中的数值型标识
	private static String sqlNumber(String value){
		// A null id is returned unchanged, with no check.
		if(value == null)
			return null;
		String trimmed = value.trim();
		// The BigDecimal is built only as a check and then discarded. Text that is not a number
		// makes the constructor throw NumberFormatException, which is unchecked and so passes
		// through the DBException handlers of the callers. For example, " 42 " becomes "42" and
		// "4a" throws. Forms that BigDecimal accepts, such as "-7.5" or "1e3", pass the check.
		new BigDecimal(trimmed);
		return trimmed;
	}
    
	/**
	 * 输入：awakePercent-唤醒比例
	 * 输出：返回所有新建或运行状态的手工工作项：二维字符数组（附加唤醒状态）。
	 * 功能：取出所有新建或运行状态的手工工作项。
	 */
	public String[][] getAllWorkItem(String awakePercent)throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem = (String[][])null;
		// The constants concatenate to text such as state=1 or state=2. The parentheses group the
		// two state tests and the two type tests so that each OR stays inside its own AND operand.
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
						"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  from t_workItem " +
						"  where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_WORKITEM +" " +
						"or type="+HAND_COMPETE_WORKITEM +") " ;

		// The fixed ordering groups rows by process definition, process instance and activity
		// name, with the oldest created item first inside each group.
		sqlStr += "   order by process_def_name,process_ins_name,activity_ins_name,created_time ";
		try{
			object = DbTools.queryDb(rmiConnection,sqlStr);
			// When the query finds no rows, afterWorkItem stays null, so callers get null rather
			// than an empty array. The check also guards addAwakeToWorkItem, which reads
			// workItem[0].
			if(object !=null &&object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;
		}catch(DBException e){
			// The message is printed and the same exception is rethrown unchanged.
			System.out.println("getAllWorkItem--Exception");
			throw e;
		}
	}


	/**
	 * 输入：awakePercent-唤醒比例，orderBy-排序：比如"created_time desc"。
	 * 输出：返回所有新建或运行状态的手工工作项：二维字符数组（附加唤醒状态）。
	 * 功能：取出所有新建或运行状态的手工工作项。
	 */
	public String[][] getAllWorkItem(String awakePercent,String orderBy)throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem =(String[][])null;
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
						"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  " +
						"from t_workItem  " +
						"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_WORKITEM +" " +
						"or type="+HAND_COMPETE_WORKITEM +")" ;
		// orderBy is appended verbatim, for example "created_time desc". With null no order by
		// clause is added, so the row order is left to the database.
		if(orderBy !=null)
			sqlStr += "  order by  " +orderBy;

		try{
			object =DbTools.queryDb(rmiConnection,sqlStr);
			if(object!=null && object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem =addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;
		}catch(DBException e){
			System.out.println("getAllWorkItem--异常");
			throw e;
		}
	}

	/**
	 * 输入：awakePercent-唤醒比例，whereBy-筛选条件，groupBy-分组：null表示不分组。
	 * orderBy-排序：比如："created_time desc"
	 * 输出：返回所有符合条件的工作项：二维字符数组（附加唤醒状态）。
	 * 功能：取出所有符合条件的工作项。
	 */
	public String[][] getWorkItemByWhere(String awakePercent,String whereBy,String groupBy,String orderBy)throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem =(String[][])null;
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
						"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  " +
						"from t_workItem  " +
						"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_WORKITEM +" " +
						"or type="+HAND_COMPETE_WORKITEM +") " ;

		// whereBy is wrapped in parentheses and ANDed after the fixed state and type filter, so an
		// OR inside it cannot reach rows outside that filter.
		if(whereBy !=null)
			sqlStr += " and (" + whereBy +")";
		// The clauses are appended in the order SQL requires: where, then group by, then order by.
		// A null value skips its clause.
		if(groupBy !=null)
			sqlStr += "  group by  " +groupBy;
		if(orderBy !=null)
			sqlStr += "  order by  " +orderBy;

		try{
			object = DbTools.queryDb(rmiConnection,sqlStr);
			if(object!=null && object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem =addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;

		}catch(DBException e){
			System.out.println("getWorkItemByWhere--Exception");
			throw e;
		}
	}

	/**
	 * Same filter as getAllWorkItem, narrowed to one participant. userId must be numeric text,
	 * because sqlNumber throws NumberFormatException before any query runs.
	 */
	public String[][] getUserWorkItem(String userId,String awakePercent)throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem =(String[][])null;
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
						"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  " +
						"from t_workItem  where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") " +
						"and (type="+ HAND_WORKITEM +" or type="+HAND_COMPETE_WORKITEM +") " +
						"and participant = " + sqlNumber(userId) +"  ";

		sqlStr += " order by process_def_name,process_ins_name,activity_ins_name,created_time ";
		try{
			object = DbTools.queryDb(rmiConnection,sqlStr);
			if(object !=null &&object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;
		}catch(DBException e){
			System.out.println("getUserWorkItem--Exception");
			throw e;
		}
	}

	public String[][] getUserWorkItem(String userId,String awakePercent,String orderBy)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name"+
							",activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit,"+
							"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  "+
							"from t_workItem  "+
							"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_WORKITEM +" "  +
							"or type="+HAND_COMPETE_WORKITEM + ") "  +
							"and participant = " + sqlNumber(userId);

			// With a null orderBy no ordering is added. getUserCompetedWorkItem instead falls back
			// to its default order in that case.
			if(orderBy !=null)
				sqlStr += "  order by  " +orderBy;

			try{
				object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
				}
				return afterWorkItem;
			}catch(DBException e){
				System.out.println("getUserWorkItem--Exception");
				throw e;
			}
		}

	/**输入：workItemID-工作项标识。
	 * 		awakePercent-唤醒比例
	 * 输出：返回一条字符型一维数组（附加唤醒状态）。
	 * 功能：取出指定工作项的情况。
	 */
	public String[] getWorkItem(int workItemId,String awakePercent)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String[] returnWorkItem = null;
			// Only a new or running hand item matches. For a suspended, finished or automatic item
			// the method returns null, and callers such as getFormId and isCompetedWorkItem treat
			// that null as not found.
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
							"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
							"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  " +
							"from t_workItem  " +
							"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_WORKITEM +" " +
							"or type="+HAND_COMPETE_WORKITEM + ") " +
							"and workItem_id = "+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
					// Only the first row is returned, and it includes the AWAKE entry computed
					// with the given percentage.
					returnWorkItem = afterWorkItem[0];
				}
					return returnWorkItem;
			}catch(DBException e){
               throw e;
			}
		}
    
	/**输入：workItemID-工作项标识。
	 * 输出：返回一条字符型一维数组。
	 * 功能：取出特定的历史工作项情况。
	 */
	public String[] getHistoryWorkItem(int workItemId,String awakePercent)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String[] returnWorkItem = null;
			// Reads t_workItem_his without the state and type filter. The row is returned without
			// an AWAKE entry, so it holds 22 values at indexes 0 to 21.
			String sqlStr = "select  workItem_id,m_id ,process_def_id , process_def_name , process_ins_id , " +
							"process_ins_name , activity_ins_id,activity_ins_name,type,created_time," +
							"participant, start_time,time_unit,time_limit,attachment_id,form_id,app_id," +
							"activity_list,completed_time,description,state,prestate from t_workItem_his " +
							"  where workItem_id = "+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					// If several history rows share the id, the database's row order decides which
					// one comes first and is returned.
					returnWorkItem = workItem[0];
				}
					return returnWorkItem;
			}catch(DBException e){
               throw e;
			}
	}

	/**输入：workItemID-工作项标识。
	* orderBy-排序：比如"created_time desc"。
	 * 输出：返回一条字符型一维数组。
	 * 功能：取出特定的历史工作项情况。
	 */
	public String[] getHistoryWorkItem(int workItemId,String awakePercent,String orderBy)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String[] returnWorkItem = null;
			String sqlStr = "select  workItem_id,m_id ,process_def_id , process_def_name , process_ins_id " +
							", process_ins_name , activity_ins_id,activity_ins_name,type,created_time,participant, start_time,"+
							"time_unit,time_limit,attachment_id,form_id,app_id," +
							"activity_list,completed_time,description,state,prestate from t_workItem_his " +
							" " +
							"where workItem_id = "+workItemId;
			// orderBy decides which history row is returned first when more than one row carries
			// the same workItem_id.
			if(orderBy != null)
				sqlStr += " order by " + orderBy;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					returnWorkItem = workItem[0];
				}
					return returnWorkItem;
			}catch(DBException e){
               throw e;
			}
	}

	/**输入where- 筛选条件，groupBy-分组：null表示不分组。
	 * orderBy-排序：比如："created_time desc"
	 * 输出：返回一条字符型一维数组。
	 * 功能：取出特定的历史工作项情况。
	 */
	public String[] getHistoryWorkItemByWhere(String whereBy,String groupBy,String orderBy)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String[] returnWorkItem = null;
			String sqlStr = "select  workItem_id,m_id ,process_def_id , process_def_name ," +
							"  process_ins_id , process_ins_name , activity_ins_id,activity_ins_name,type,created_time," +
							"participant, start_time,time_unit,time_limit,attachment_id,form_id,app_id," +
							"activity_list,completed_time,description,state,prestate from t_workItem_his ";
			// whereBy becomes the whole WHERE clause. With null the whole history table is read,
			// yet only the first row of the result is returned.
			if(whereBy != null)
				sqlStr += " where "+whereBy;
			if(groupBy != null)
				sqlStr += " group by " + groupBy;
			if(orderBy != null)
				sqlStr += " order by " + orderBy;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					// Only the first matching row is kept; the others are dropped.
					returnWorkItem = workItem[0];
				}
					return returnWorkItem;
			}catch(DBException e){
               throw e;
			}
	}


	/**输入： userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * 输出：如果用户有竞争工作项，返回字符型二维数组（附加唤醒状态）,否则为null。
	 * 功能：取出用户中处于竞争类型的工作项情况。
	 */
	public String[][] getUserCompetedWorkItem(String userId,String awakePercent)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
							"activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit," +
							"time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate  " +
							"from t_workItem  " +
							"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_COMPETE_WORKITEM +") " +
							"and participant = " + sqlNumber(userId) +"  ";
			sqlStr += " order by process_def_name,process_ins_name,activity_ins_name,created_time ";
			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
				}
					return afterWorkItem;
			}catch(DBException e){
					System.out.println("getUserCompetedWorkItem－－Exception");
					throw e;
			}
		}

	/**输入： userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * 		orderBy-排序，为null时按流程名、实例名、活动名、创建时间排序
	 * 输出：如果用户有竞争工作项，返回字符型二维数组（附加唤醒状态）,否则为null。
	 * 功能：取出用户中处于竞争类型的工作项情况。
	 */
	public  String[][] getUserCompetedWorkItem(String userId,String awakePercent,String orderBy)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name"+
					",activity_ins_id,activity_ins_name,type,created_time,participant,start_time,time_unit"+
					",time_limit,attachment_id,form_id,app_id,activity_list,completed_time,description,state,prestate "+
					" from t_workItem " +
					" where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") and (type="+ HAND_COMPETE_WORKITEM +") " +
					"and participant = " + sqlNumber(userId) +"  ";
			// With a null orderBy the default ordering by process, instance, activity and created
			// time is used.
			if(orderBy != null)
				sqlStr += " order by " + orderBy;
			else
				sqlStr += " order by process_def_name,process_ins_name,activity_ins_name,created_time ";

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object !=null &&object.length>0){
					workItem = StringTools.convert(object);
					afterWorkItem =addAwakeToWorkItem(workItem,awakePercent);
				}
					return afterWorkItem;
			}catch(DBException e){
					System.out.println("getUserCompetedWorkItem－－function Exception");
					throw e;
			}
	}

	/**输入： userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * 输出：如果用户有唤醒类型的工作项，返回字符型二维数组,否则为null。
	 * 功能：取出用户中属于唤醒类型的工作项情况。
	 */
	public String[][] getUserAwakeWorkItem(String userId,String awakePercent)throws OperateException{
		   String[][] workItem = (String[][])null;
           String[][] awakeWorkItem = (String[][])null;
		   // Reuses getUserWorkItem, so the AWAKE column is already computed with awakePercent.
		   // Only rows whose flag is the text "true" are kept.
		   workItem = getUserWorkItem(userId,awakePercent);
		   if(workItem == null)
			   return awakeWorkItem;
		   int awakeLineNum = 0;
		   // The Vector holds references to the row arrays, so the rows in the result are the same
		   // arrays as in workItem, not copies.
		   Vector tempAwake = new Vector();
		   for(int i = 0;i<workItem.length;i++){
			   if(workItem[i][AWAKE].equals("true"))
				   tempAwake.add(workItem[i]);
		   }
		   if(tempAwake.size()>0)
		   {
			  // The inner arrays created here are replaced by the row references in the loop. When
			  // no row is awake the method returns null, not an empty array.
			  awakeWorkItem = new String[tempAwake.size()][workItem[0].length];
			  for(int i = 0;i<tempAwake.size();i++)
				  awakeWorkItem[i] = (String[])tempAwake.get(i);
		   }
		   return awakeWorkItem;
	   }
	/**输入： userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * orderBy-排序：比如"created_time desc"。
	 * 输出：如果用户有唤醒类型的工作项，返回字符型二维数组,否则为null。
	 * 功能：取出用户中属于唤醒类型的工作项情况。
	 */
	public String[][] getUserAwakeWorkItem(String userId,String awakePercent,String orderBy)throws OperateException{
		   String[][] workItem = (String[][])null;
           String[][] awakeWorkItem = (String[][])null;
		   // Same filtering, applied to the rows of the ordered getUserWorkItem overload. With a
		   // null orderBy no order by clause is added.
		   workItem = getUserWorkItem(userId,awakePercent,orderBy);
		   if(workItem == null)
			   return awakeWorkItem;
		   int awakeLineNum = 0;
		   Vector tempAwake = new Vector();
		   for(int i = 0;i<workItem.length;i++){
			   if(workItem[i][AWAKE].equals("true"))
				   tempAwake.add(workItem[i]);
		   }
		   if(tempAwake.size()>0)
		   {
			  awakeWorkItem = new String[tempAwake.size()][workItem[0].length];
			  for(int i = 0;i<tempAwake.size();i++)
				  awakeWorkItem[i] = (String[])tempAwake.get(i);
		   }
		   return awakeWorkItem;
	   }

	/**输入：workItemID-工作项标识。
	 * 输出：如果workItemID标识的用户工作项是竞争工作项类型，返回true.
	 * 功能：判断工作项是不是竞争工作项。
	 */
	public boolean isCompetedWorkItem(int workItemId)throws OperateException{
		boolean isRet = false;
		// The percentage "0" only affects the AWAKE entry, which this method does not read;
		// getWorkItem is used just to fetch the row.
		String[] workItemData = getWorkItem(workItemId,"0");
		if(workItemData == null || workItemData.length == 0)
			isRet = false;
		else{
			// Only the competing hand type counts. Automatic types are never returned by
			// getWorkItem, so an automatic competing item gives false.
			if(workItemData[TYPE].equals(HAND_COMPETE_WORKITEM))
				isRet = true;
			}
		return isRet;
	}

	/**输入：workItemID-工作项标识。
	 * 输出：如果workItemID已经被暂存——有在暂存记录表中预先保存过某些结果
	 * 			返回true,否则返回false.
	 * 功能：判断workItemId=workItemId是否有暂存记录。
	 */
	public boolean isTempSaved(int workItemId)throws OperateException{
			Object[][] object = (Object[][])null;
			// One or more saved name-value rows for the id make the result true. No rows, or a
			// null result from queryDb, gives false.
			String sqlStr = "select workItemid from T_workItem_temporary where workItemid="+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
			}catch(DBException e){
				throw e;
			}
			if( object != null && object.length > 0)
				return true;
			else
				return false;
		}

	/**输入：workItemID-工作项标识。
	 * 输出：如果workItemID标识的用户工作项处于唤醒状态，返回true.
	 * 功能：判断工作项是不是处于唤醒状态。
	 */
	public boolean isAwakeWorkItem(int workItemId,String awakePercent)throws OperateException{
		boolean isRet = false;
		// The flag is computed with the caller's percentage. A work item that getWorkItem does not
		// find gives false rather than an error.
		String[] workItemData = getWorkItem(workItemId,awakePercent);
		if(workItemData == null || workItemData.length == 0)
			isRet = false;
		else{
			if(workItemData[AWAKE].equals("true"))
				isRet = true;
			}
		return isRet;
	}

	/**输入：workItemID-工作项标识。
	 * 输出：返回一维数组，数组元素依次为formID和appID
	 * 功能：取得workItemID标识的工作项的对应表单标识和接口程序。
	 */
	public int[] getFormIdAndAppId(int workItemId)throws OperateException{
		int[] formAppArrey = null;
		formAppArrey = new int[2];
		// The two-element array is allocated before the lookup, but null is returned when the item
		// is not found. If a column text is not an int, Integer.parseInt throws
		// NumberFormatException.
		String[] workItemData = getWorkItem(workItemId,"0");
		if(workItemData == null || workItemData.length == 0)
			return null;
		formAppArrey[0] = Integer.parseInt(workItemData[FORM_ID]);
		formAppArrey[1] = Integer.parseInt(workItemData[APP_ID]);
		return formAppArrey;
	}

	/**输入：workItemID-工作项标识。
	 * 输出：返回formID.
	 * 功能：取得workItemID标识的工作项的对应表单标识。
	 */
	public int getFormId(int workItemId)throws OperateException{
		// Returns 0 when the work item is not a new or running hand item. Otherwise the FORM_ID
		// column is parsed with Integer.parseInt.
		String[] workItemData = getWorkItem(workItemId,"0");
		if(workItemData == null || workItemData.length == 0)
			return 0;
		return Integer.parseInt(workItemData[FORM_ID]);

	}

	/**输入：workItemID-工作项标识。
	 * 输出：返回appID.
	 * 功能：取得workItemID标识的工作项的对应接口程序。
	 */
	public int getAppId(int workItemId)throws OperateException{
		// Returns 0 when the work item is not found. Otherwise the APP_ID column is parsed with
		// Integer.parseInt.
		String[] workItemData = getWorkItem(workItemId,"0");
		if(workItemData == null || workItemData.length == 0)
			return 0;
		return Integer.parseInt(workItemData[APP_ID]);

	}

	/**输入：workItemID-工作项标识。
	 * 输出：返回workItemID对应的表单文件路径和名字。
	 * 功能：取得workItemID标识的工作项的对应表单的路径。
	 */
	public String getFormPath(int workItemId,int formId)throws OperateException{
			Object[][] object = (Object[][])null;
			String formPath = null;
			// The join keeps a form_ins row only when the work item's own form_id equals formId,
			// so a formId that does not belong to the work item matches nothing.
			String sqlStr = "select formurl from t_form_ins a,t_workItem b " +
			                " where a.form_id="+formId+" and a.form_id=b.form_Id and b.workItem_Id="+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
			}catch(DBException e){
               throw e;
			}
			// The path is the first column of the first returned row.
			formPath = object[0][0].toString();
			return formPath;
	}

	/**输入：workItemID-工作项标识。
	 * 		formID-表单标识
	 * 输出：返回workItemID对应的表单参数。
	 * 功能：取得workItemID标识的工作项的对应表单的参数值。
	 */
	public String[][] getFormParam(int workItemId,int formId)throws OperateException, Exception{
			Object[][] object = (Object[][])null;
			// Loads the name-value arguments stored for this form and work item. Their values may
			// then be replaced by process relevant data.
			String sqlStr = "select ARG_NAME,ARG_VALUE from T_FORM_APP_ARGS where FORM_ID="+formId+" and workItem_id="+workItemId;

			try{
				object = DbTools.queryDb(rmiConnection,sqlStr);
                //用流程监控中的相关数据覆盖同名参数的值
                
                String[] workItemData = getWorkItem(workItemId,"0");
                int processInsId = 0;
                if(workItemData !=null && workItemData.length >0 ){
                    processInsId = Integer.parseInt(workItemData[PROCESS_INS_ID]);
                }
                
                // The monitor is looked up through enactmentRmiUrl on every call, so
                // setenactmentRmiUrl must have been called first.
                ProcessMonitor pm 
                             = MonitorConnection.getProcessMonitor(enactmentRmiUrl);
                Object[][] obj = pm.getRelevantData(processInsId);
                
                if(obj != null && obj.length >0){
                    // Names are matched case-insensitively, relevant data column 0 against
                    // argument column 0. For example, an argument named amount and a relevant data
                    // row {"AMOUNT", x, "500"} give the argument the value "500", taken from
                    // column 2.
                    for(int i = 0 ;i< object.length;i++){
                        String dataName = object[i][0].toString();
                        for(int j= 0;j<obj.length;j++){
                            String tempDataName = obj[j][0].toString();
                            if(dataName.equalsIgnoreCase(tempDataName)){
                                object[i][1] =obj[j][2] ;
                                // The break keeps the first matching relevant data row. Arguments
                                // with no match keep their stored value.
                                break;
                            }
                        }
                    }
                }
                
			}catch(DBException e){
               throw e;
			}catch(Exception e){
                throw e;
            }
            
            
			// The conversion to strings runs after the overrides, so replaced values come out as
			// strings too.
			return StringTools.convert(object);
	}

	

	public String[][] getUserHistoryWorkItem(String userId, String condition) throws OperateException {
			Object[][] object = (Object[][])null;
			// This select starts at m_id and leaves out workItem_id and activity_list, returning
			// 20 columns, so the index constants do not apply. For example, state is at index 18
			// and prestate at 19, and time_unit is at 11.
			String sqlStr = "select  m_id ,process_def_id , process_def_name ,  process_ins_id , " +
							"process_ins_name , activity_ins_id,activity_ins_name,type,created_time," +
							"participant, start_time,time_unit,time_limit,attachment_id,form_id,app_id," +
							"completed_time,description,state,prestate from t_workItem_his " +
							"where participant="+sqlNumber(userId);

			// condition is ANDed without added parentheses. Since AND binds tighter than OR, a
			// condition containing OR must bring its own parentheses to stay limited to this
			// participant.
			if(condition != null)
				sqlStr += " and " + condition;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
			}catch(DBException e){
               throw e;
			}
			return StringTools.convert(object);
	}

	/**输入：workItemID-工作项标识。
	 * 		appID-接口程序标识
	 * 输出：返回workItemID对应的接口程序参数。
	 * 功能：取得workItemID标识的工作项的对应接口程序的参数值。
	 */
	public String[][] getAppParam(int workItemId,int appId)throws OperateException{
			Object[][] object = (Object[][])null;
			// Reads the same argument table as getFormParam, keyed by APP_Id. The values are
			// returned as stored, with no relevant data override.
			String sqlStr = "select ARG_NAME,ARG_VALUE from T_FORM_APP_ARGS  where APP_Id="+appId+" and workItem_id="+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
			}catch(DBException e){
               throw e;
			}
			return StringTools.convert(object);
	}
    
    
	/**输入：userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * 输出：返回二维字符串数组（附加唤醒状态）。
	 * 功能：取出用户暂存过保存记录的工作项。
	 */
	public String[][] getUserTempSavedWorkItem(String userId,String awakePercent)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			// The subquery keeps only items that have at least one row in T_workItem_temporary, on
			// top of the usual state, type and participant filter.
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id," +
							"process_ins_name,activity_ins_id,activity_ins_name,type,created_time," +
							"participant,start_time,time_unit,time_limit,attachment_id,form_id,app_id," +
							"activity_list,completed_time,description,state,prestate from t_workItem  " +
							"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") " +
							"and (type="+ HAND_WORKITEM +" or type="+HAND_COMPETE_WORKITEM +") " +
							"and participant = " + sqlNumber(userId) +" " +
							"and (workItem_id in (select distinct workItemid from T_workItem_temporary))" +
							" order by process_def_name,process_ins_name,activity_ins_name,created_time ";

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
					if(object !=null &&object.length>0){
						workItem = StringTools.convert(object);
						afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
					}
					return afterWorkItem;
			}catch(DBException e){
               throw e;
			}
		}

	/**输入：userID-用户标识。
	 * 		awakePercent-唤醒比例
	 * 		orderBy-排序，比如： "workItem_id desc"
	 * 输出：返回二维字符串数组（附加唤醒状态）。
	 * 功能：取出用户暂存过保存记录的工作项。
	 */
	public String[][] getUserTempSavedWorkItem(String userId,String awakePercent,String orderBy)throws OperateException{
			Object[][] object = (Object[][])null;
			String[][] workItem = (String[][])null;
			String[][] afterWorkItem =(String[][])null;
			String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
							"activity_ins_id,activity_ins_name,type,created_time,participant,start_time," +
							"time_unit,time_limit,attachment_id,form_id,app_id," +
							"activity_list,completed_time,description,state,prestate from t_workItem  " +
							"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") " +
							"and (type="+ HAND_WORKITEM +" or type="+HAND_COMPETE_WORKITEM +") " +
							"and participant = " + sqlNumber(userId) +" " +
							"and (workItem_id in (select distinct workItemid from T_workItem_temporary))" +
							"";

			// A null orderBy adds no ordering here, unlike the overload without orderBy, which
			// orders by process, instance, activity and created time.
			if(orderBy != null)
				sqlStr += " order by " + orderBy;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
					if(object !=null &&object.length>0){
						workItem = StringTools.convert(object);
						afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
					}
					return afterWorkItem;
			}catch(DBException e){
               throw e;
			}
		}
	/**输入：workItemID-工作项标识。
	 * 输出：(如果workItemID已经被暂存——有在暂存记录表中预先保存过某些结果)
	 * 	    返回二维字符串数组。
	 * 功能：取出暂存过保存记录的工作项。
	 */
	public String[][] getTempSavedWorkItemParamData(int workItemId)throws OperateException{
			Object[][] object = (Object[][])null;
			// Returns the name-value pairs in the form saveTempSesult writes them.
			String sqlStr = "select argname,argvalue from t_workItem_temporary where workItemid="+workItemId;

			try{
					object = DbTools.queryDb(rmiConnection,sqlStr);
			}catch(DBException e){
				throw e;
			}
			return StringTools.convert(object);
		}

	/**输入：workItemID-工作项标识。
			tempData-保存到暂存表中的结果数据（名－值）
	 * 功能：保存暂存表中记录的工作项的结果数据
	 */
	public void saveTempSesult(int workItemId,String[][] tempData)throws OperateException{
		// A null or empty tempData does nothing, and any rows saved earlier for the item are kept.
		if( tempData != null && tempData.length > 0){
			try{
				// The old rows are deleted first so that a save replaces the previous pairs
				// instead of adding to them.
				clearTempSaveResult(workItemId);
				String[] sql = null;
				sql = new String[tempData.length];
				for( int i = 0;i<tempData.length;i++){
					// Each pair becomes one insert, values(id,'name','value'), that relies on the
					// table's column order. Both strings pass through StringTools.escapeSql, and a
					// null value is stored as ''. Each row of tempData needs at least two entries.
					sql[i] = "insert into t_workItem_temporary values("+workItemId+",'"+StringTools.escapeSql(tempData[i][0]);
					if(tempData[i][1] != null)
						sql[i] += "','"+StringTools.escapeSql(tempData[i][1])+"')";
					else
						sql[i] += "','')";
				}
				// All inserts go to DbTools in a single execSql call as an array of statements.
				DbTools.execSql(rmiConnection,sql);
			}catch(DBException e){
				throw e;
			}
		}
	}

	/**输入：workItemID-工作项标识。
			tempData-保存到暂存表中的结果数据（名－值）
	 * 功能：保存暂存表中记录的工作项的结果数据
	 */
	public boolean saveTempSesultIfSuceed(int workItemId,String[][] tempData)throws OperateException{
		// Same steps as saveTempSesult. false is returned only for a null or empty tempData, since
		// a database failure propagates as the exception.
		boolean istrue = false;
		if( tempData != null && tempData.length > 0){
			try{
				clearTempSaveResult(workItemId);
				String[] sql = null;
				sql = new String[tempData.length];
				for( int i = 0;i<tempData.length;i++){
					sql[i] = "insert into t_workItem_temporary values("+workItemId+",'"+StringTools.escapeSql(tempData[i][0]);
					if(tempData[i][1] != null)
						sql[i] += "','"+StringTools.escapeSql(tempData[i][1])+"')";
					else
						sql[i] += "','')";
				}
				DbTools.execSql(rmiConnection,sql);
				istrue = true;
			}catch(DBException e){
				istrue = false;
				throw e;
			}
           
           return istrue;
		}
        return istrue;
	}

	/**
	 * Deletes every saved pair for the item. saveTempSesult and saveTempSesultIfSuceed call it
	 * before inserting.
	 */
	public void clearTempSaveResult(int workItemId)throws OperateException{
			String[] sqlStr = new String[1];
			sqlStr[0] = " delete from t_workItem_temporary where workItemid="+workItemId;
			try{
					DbTools.execSql(rmiConnection,sqlStr);
			}catch(DBException e){
				throw e;
			}
		}

	/**输入：workItemID-工作项标识。
	 * 功能：清除暂存的结果数据
	 */
	public boolean clearTempSaveResultIfSuceed(int workItemId)throws OperateException{
			boolean istrue =false;
			String[] sqlStr = new String[1];
			sqlStr[0] = " delete from t_workItem_temporary where workItemid="+workItemId;
			try{
					DbTools.execSql(rmiConnection,sqlStr);
					// The flag becomes true once execSql returns. On a DBException the exception
					// is rethrown, so false never reaches the caller.
					istrue = true;

			}catch(DBException e){
				istrue = false;
				throw e;
			}
            return istrue;
		}

	/**输入：workItemID-工作项标识。
	 * 输出：返回二维字符串数组，数组元素依次为下一个活动的ID和下一活动的实例名(可能都为空)。
	 * 功能：获取下一步活动的相关信息
	 */
	public String[][] getNextActivity(int workItemId)throws OperateException{
		   String nextActStr = null;
		   String[][] nextActivityArray = null;
		   // The percentage "0" is passed because only the ACTIVITY_DATA column is read.
		   String[] workItemData = getWorkItem(workItemId,"0");
		   if(workItemData == null || workItemData.length == 0)
			   return null;
		   nextActStr = workItemData[ACTIVITY_DATA];
		   // A null activity_list gives a null result, and so does a work item that is not found.
		   if(nextActStr != null){
			  // activity_list is split on ACTIVITYDATA_DELIMIT into entries, and each entry is
			  // split on ACTIVITYID_DELIMIT_NAME into id and name. For example,
			  // 12||Approve,15||Review gives {{"12","Approve"},{"15","Review"}}. Each entry must
			  // contain both parts for index 1 to exist.
			  String[] tempArray = StringTools.stringToArray(nextActStr,ACTIVITYDATA_DELIMIT,false);
			  nextActivityArray = new String[tempArray.length][2];
			  for(int i = 0;i<nextActivityArray.length;i++){
				  String[] tempActivity = StringTools.stringToArray(tempArray[i],ACTIVITYID_DELIMIT_NAME,false);
				  nextActivityArray[i][0] = tempActivity[0];
				  nextActivityArray[i][1] = tempActivity[1];
			  }
		   }
		   return nextActivityArray;
	   }


	/**
	 * Creates a new manager, with its own RmiConnection, on every call.
	 */
	public static WorkItemManager getInstance(String dbRmiUrl){
		return new WorkItemManager(dbRmiUrl);
	}

	//在每条工作项后追加一列唤醒状态("true"/"false")
	private String[][] addAwakeToWorkItem(String[][] workItem,String awakePercent)throws OperateException{
			// Every row is copied into an array one element longer. The caller must pass at least
			// one row, and every row must be as long as row 0.
			String[][] afterWorkItem = (String[][])null;
			afterWorkItem = new String[workItem.length][workItem[0].length + 1];
			// A single "now" is taken for all rows, so every flag in one call is judged against
			// the same moment.
			Date sysNowTime = new Date();
	        for(int i = 0; i < workItem.length; i++){
	            for(int j =0;j < workItem[0].length;j++)
	            	afterWorkItem[i][j] = workItem[i][j];
	            // CREATED_TIME, TIME_UNIT and TIME_LIMIT are read by index, so the rows must
	            // follow the 22-column layout of the index constants.
	            afterWorkItem[i][workItem[0].length] = isAwake(workItem[i][CREATED_TIME],workItem[i][TIME_UNIT],
	            																workItem[i][TIME_LIMIT],sysNowTime,awakePercent);
	        }
	        return afterWorkItem;
		}

	/**
	 * Returns "true" once the creation time plus awakePercent of the time limit has passed,
	 * otherwise "false".
	 */
	private String isAwake(String createTime,String time_unit,String time_limit,Date sysNowTime,String awakePercent)
                                                                                        throws OperateException{
	        // The unit sizes are in milliseconds: one second is 1000 ms and one week is
	        // 604,800,000 ms.
	        long second0 = 1000;
	        long minute0 = 60*second0;
	        long hour0 = 60*minute0;
	        long day0 = 24*hour0;
	        long week0 = 7*day0;
	        long limitTime = 0;

	        // The unit name is matched case-insensitively. An unknown unit leaves limitTime at 0,
	        // so the item becomes awake as soon as its creation time is reached. time_limit must
	        // parse as a long.
	        if(time_unit.equalsIgnoreCase("Second"))
				limitTime = Long.parseLong(time_limit) * second0;
			else if(time_unit.equalsIgnoreCase("Minute"))
				limitTime = Long.parseLong(time_limit) * minute0;
			else if(time_unit.equalsIgnoreCase("Hour"))
				limitTime = Long.parseLong(time_limit) * hour0;
			else if(time_unit.equalsIgnoreCase("Day"))
				limitTime = Long.parseLong(time_limit) * day0;
			else if(time_unit.equalsIgnoreCase("Week"))
				limitTime = Long.parseLong(time_limit) * week0;

			// Example: unit Hour, limit 8 and percent "0.5" give limitTime 8 × 3,600,000 =
			// 28,800,000 ms and awakeLimit 14,400,000 ms, so the item turns awake four hours after
			// creation. With percent "0" it is awake from creation on.
			double awakePercentF = Double.parseDouble(awakePercent);
	        double awakeLimit = limitTime * awakePercentF;

	        // createTime is read by fixed positions in the layout yyyy-MM-dd HH:mm:ss. Text
	        // shorter than 19 characters throws StringIndexOutOfBoundsException, and characters
	        // after position 19, such as fractions of a second, are ignored.
	        int year = Integer.parseInt(createTime.substring(0,4));
	        int month = Integer.parseInt(createTime.substring(5,7));
	        int day = Integer.parseInt(createTime.substring(8,10));
	        int hour = Integer.parseInt(createTime.substring(11,13));
	        int minute = Integer.parseInt(createTime.substring(14,16));
	        int second = Integer.parseInt(createTime.substring(17,19));

	        Calendar awakeTime = Calendar.getInstance();
	        // clear() zeroes every field, milliseconds included, before the date is set. The date
	        // is read in the default time zone.
	        awakeTime.clear();
	        // Calendar months start at 0, hence month-1.
	        awakeTime.set(year,month-1,day,hour,minute,second);
	        // The cast drops any fraction of a millisecond that comes from the percentage.
	        awakeTime.setTimeInMillis(awakeTime.getTimeInMillis() + (long)awakeLimit);

	        // The test is strictly greater than, so exactly at the deadline the result is already
	        // "true".
	        if((awakeTime.getTime().getTime() - sysNowTime.getTime() > 0))
	        	return "false";
	        else
	        	return "true";
	    }

	public String getAppPath(int workItemId,int appId)throws OperateException{
			
			Object[][] object = (Object[][])null;
			String appPath = null;
			// The join returns app_url only when the work item's own app_id equals appId. A null
			// app_url in the first row leaves the result null.
			String sqlStr = "select app_url from t_application_ins a,t_workItem b " +
			                " where a.app_id="+appId+" and a.app_id=b.app_Id and b.workItem_Id="+workItemId;
			try{
				object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object[0][0] != null)
					appPath = object[0][0].toString();
			}catch(DBException e){
               	throw e;
			}
			return appPath;
		}

	public void executeApp(String appType,String appPath,String[][] appArgs)throws Exception{

			// appType is matched case-insensitively: "java" and "exe" are handled, and any other
			// type throws OperateException with a localized message built around appType.
			if(appType.equalsIgnoreCase("java")){
				String[] appArgArray = createJavaAppArgStr(appArgs);
				// The class name is trimmed and loaded with Class.forName. newInstance needs an
				// accessible no-argument constructor, and the cast throws ClassCastException if
				// the class is not an AppFather. Every such exception propagates through throws
				// Exception.
				Class runApp = Class.forName(appPath.trim());
				AppFather p = (AppFather)runApp.newInstance();
				p.doing(appArgArray);
			}
			else if(appType.equalsIgnoreCase("exe")){
			 	// The argument text is appended directly to appPath. Runtime.exec(String,
			 	// String[]) splits the command on whitespace, so a value containing spaces reaches
			 	// the program as several arguments. A null envp makes the child inherit this
			 	// process's environment, and the call does not wait for the program to finish.
			 	String appArgStr = createExeAppArgStr(appArgs);
			 	String appStr = (appPath +appArgStr).trim();
				String[] envp = null;
			 	Runtime.getRuntime().exec(appStr,envp);
			}
			else
				throw new OperateException(I18NTools.getString("com.garridex.calnero.api.client", "I18N.3")+appType+I18NTools.getString("com.garridex.calnero.api.client", "I18N.4"));

		}

	/**
	 * Only the value column of each argument is used. For example, values {"a", null, "b"} give "
	 * a b", and after appending to path "run" and trimming the command is "run  a b".
	 */
	private String createExeAppArgStr(String[][] appArgs){
			String exeArgStr = " ";
			if(appArgs != null){
				for(int i = 0;i<appArgs.length;i++){
					if(appArgs[i][1] != null)
						exeArgStr+=" "+appArgs[i][1].toString();
					}
			}
			if( exeArgStr == null)
				exeArgStr =" ";
			return exeArgStr;
       }

	/**
	 * Argument names are dropped and each value is trimmed, with a null value becoming "". A null
	 * appArgs returns null, which is then passed to doing.
	 */
	private String[] createJavaAppArgStr(String[][] appArgs){
			String[] javaArgStr = null;
			if(appArgs != null){
				javaArgStr = new String[appArgs.length];
				for(int i = 0;i<appArgs.length;i++){
					if(appArgs[i][1] != null)
						javaArgStr[i]=appArgs[i][1].toString().trim();
					else
						javaArgStr[i]="";
					}
			}
			return javaArgStr;
       }

	/**
	 * Computes the full deadline, with no awake percentage: creation time plus the time limit,
	 * formatted as yyyy-MM-dd HH:mm:ss. The item must be a new or running hand item, because
	 * otherwise workItemData is null and reading it throws NullPointerException.
	 */
	public String getLimitDateTime(int workItemId)throws OperateException {
		String[] workItemData = getWorkItem(workItemId,"0");
		String timeunit = workItemData[TIME_UNIT];
	    String timelimit = workItemData[TIME_LIMIT];
	    String createTime = workItemData[CREATED_TIME];
	    
        long sECOND = 1000;
        long mINUTE = 60*sECOND;
        long hOUR = 60*mINUTE;
        long dAY = 24*hOUR;
        long wEEK = 7*dAY;
        long limitTime = 0;

        // Same unit table as isAwake, but here an unknown unit throws OperateException instead of
        // giving 0.
        if(timeunit.equalsIgnoreCase("Second"))
			limitTime = Long.parseLong(timelimit) * sECOND;
		else if(timeunit.equalsIgnoreCase("Minute"))
			limitTime = Long.parseLong(timelimit) * mINUTE;
		else if(timeunit.equalsIgnoreCase("Hour"))
			limitTime = Long.parseLong(timelimit) * hOUR;
		else if(timeunit.equalsIgnoreCase("Day"))
			limitTime = Long.parseLong(timelimit) * dAY;
		else if(timeunit.equalsIgnoreCase("Week"))
			limitTime = Long.parseLong(timelimit) * wEEK;
		else
        	throw new OperateException(I18NTools.getString("com.garridex.calnero.api.client", "I18N.1")+timeunit+I18NTools.getString("com.garridex.calnero.api.client", "I18N.2")+"!");

        double awakeLimit = limitTime;

        // createTime is read by fixed positions, so it must follow the yyyy-MM-dd HH:mm:ss layout.
        int year = Integer.parseInt(createTime.substring(0,4));
        int month = Integer.parseInt(createTime.substring(5,7));
        int day = Integer.parseInt(createTime.substring(8,10));
        int hour = Integer.parseInt(createTime.substring(11,13));
        int minute = Integer.parseInt(createTime.substring(14,16));
        int second = Integer.parseInt(createTime.substring(17,19));

        Calendar awakeTime = Calendar.getInstance();
        awakeTime.clear();
        awakeTime.set(year,month-1,day,hour,minute,second);
        awakeTime.setTimeInMillis(awakeTime.getTimeInMillis() + (long)awakeLimit);
        
        // The output uses the same layout as the created_time text that was parsed. Example:
        // created 08:00:00 with unit Day and limit 2 gives the same clock time two days later.
        SimpleDateFormat temp= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return temp.format(awakeTime.getTime()).toString();       
        
	}

	//用户处理过的工作项的不同流程类型
	public String[] getUserBusinessTypeByProcess(String userId) throws OperateException{
		// There is no state or type filter, so finished, suspended and automatic items in
		// t_workItem count as well. The names are distinct, and each is trimmed.
		String sqlStr = "select distinct process_def_name  from t_workItem  "
						+ "where participant = " + sqlNumber(userId) +"  "
						+ " order by process_def_name";
			try{
					Object[][] object = DbTools.queryDb(rmiConnection,sqlStr);
				// null is returned when the user has no rows, never an empty array.
				if(object != null && object.length > 0){
					String[] temp = new String[object.length];
					for(int i = 0; i < temp.length; i++){
						temp[i] = (object[i][0] == null?null:object[i][0].toString().trim());
					}
					return temp;
				}
					return null;
			}catch(DBException e){
               throw e;
			}
	}

	//获得特定用户处理的工作项的不同的业务类型，这里用活动实例名代表
	public String[] getUserBusinessType(String userId) throws OperateException{
		// Same steps as getUserBusinessTypeByProcess, but over activity instance names.
		String sqlStr = "select distinct activity_ins_name   from t_workItem  "
						+ "where participant = " + sqlNumber(userId) +"  "
						+ " order by activity_ins_name";
			try{
				Object[][] object = DbTools.queryDb(rmiConnection,sqlStr);
				if(object != null && object.length > 0){
					String[] temp = new String[object.length];
					for(int i = 0; i < temp.length; i++){
						temp[i] = (object[i][0] == null?null:object[i][0].toString().trim());
					}
					return temp;
				}
				return null;
			}catch(DBException e){
				throw e;
			}
	}

	//获得特定用户特定业务类型的工作项，这里用活动实例名代表
	public String[][] getUserWorkItemByActivity(String userId,String activityName,String awakePercent)throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem =(String[][])null;
		// Usual state and type filter, plus an exact match on activity_ins_name. The name is
		// passed through StringTools.escapeSql and put inside quotes, while userId is checked by
		// sqlNumber.
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time," +
						"time_unit,time_limit,attachment_id,form_id,app_id,activity_list,completed_time," +
						"description,state,prestate  from t_workItem  " +
						"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") " +
						"and (type="+ HAND_WORKITEM +" or type="+HAND_COMPETE_WORKITEM + ")" +
						" and participant = " + sqlNumber(userId)
						+ " and activity_ins_name='"+ StringTools.escapeSql(activityName) + "'"
						+ "  order by process_def_name,process_ins_name,activity_ins_name,created_time ";

		try{
			object = DbTools.queryDb(rmiConnection,sqlStr);
			if(object !=null &&object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;
		}catch(DBException e){
			throw e;
		}
	}

	//获得特定用户特定业务类型的工作项，这里用流程定义名代表
	public String[][] getUserWorkItemByProcess(String userId, String processName,String awakePercent) throws OperateException{
		Object[][] object = (Object[][])null;
		String[][] workItem = (String[][])null;
		String[][] afterWorkItem =(String[][])null;
		// Same as getUserWorkItemByActivity, but matching process_def_name exactly.
		String sqlStr = "select workItem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name," +
						"activity_ins_id,activity_ins_name,type,created_time,participant,start_time," +
						"time_unit,time_limit,attachment_id,form_id,app_id,activity_list,completed_time," +
						"description,state,prestate  from t_workItem  " +
						"where (state="+WORKITEM_INITIAL+" or state="+WORKITEM_RUNNING+") " +
						"and (type="+ HAND_WORKITEM +" or type="+HAND_COMPETE_WORKITEM + ")" +
						" and participant = " + sqlNumber(userId)
						+ " and process_def_name='"+ StringTools.escapeSql(processName) + "'"
						+ "  order by process_def_name,process_ins_name,activity_ins_name,created_time ";
		try{
			object = DbTools.queryDb(rmiConnection,sqlStr);
			if(object !=null &&object.length>0){
				workItem = StringTools.convert(object);
				afterWorkItem = addAwakeToWorkItem(workItem,awakePercent);
			}
			return afterWorkItem;
		}catch(DBException e){
			throw e;
		}
	}

	/**
	 * 根据活动实例ID取得活动定义ID
	 * @param activityInsId
	 * @return
	 */
	public String getActivityDefIdByActivityInsId(String  activityInsId) throws OperateException
	{
	  String[][] resultData = (String[][])null;
	  String activityDefId = null;
	  String strsql = null;
		try{
		  // A null id returns null before any query runs. Non-numeric text makes sqlNumber throw
		  // NumberFormatException.
		  if ( activityInsId == null )
		    return activityDefId;
		  strsql = " select activity_def_id from t_activity_ins   where activity_ins_id = " + sqlNumber(activityInsId); 
		  resultData = StringTools.convert(DbTools.queryDb(rmiConnection,strsql));
		  // When the result is null the method returns null. Otherwise the value is the first
		  // column of the first row.
		  if ( resultData == null )
		   return activityDefId;
		  activityDefId = resultData[0][0];
			resultData = (String[][])null;
			return activityDefId;
		}catch(DBException e){
				throw e;
		}

	}
	
	/**
	 * 根据活动实例ID取得活动定义名称
	 * @param activityInsId
	 * @return
	 */
	public String getActivityNameByActivityInsId(String  activityInsId) throws OperateException
	{
	  String[][] resultData = (String[][])null;
	  String activityName = null;
	  String strsql = null;
		try{
		  if ( activityInsId == null )
		    return activityName;
		  // The first query reads the three-part key of the activity definition (m_id,
		  // process_def_id, activity_def_id) from the activity instance.
		  strsql = " select m_id,process_def_id,activity_def_id  from t_activity_ins where activity_ins_id = " + sqlNumber(activityInsId); 
		  resultData = StringTools.convert(DbTools.queryDb(rmiConnection,strsql));
		  if ( resultData == null )
		   return activityName;
		  // The key values are concatenated unquoted, so the definition table is matched on all
		  // three parts as numbers.
		  strsql = " select name from t_activity_def  where m_id = " + resultData[0][0] + " and process_def_id = " + resultData[0][1] +
		  " and activity_def_id = " + resultData[0][2]; 
		  resultData = (String[][])null;
		  resultData = StringTools.convert(DbTools.queryDb(rmiConnection,strsql));
		  // A missing definition gives null, the same result as a missing activity instance.
		  if ( resultData == null )
		   return activityName;			
		  activityName = resultData[0][0];
			resultData = (String[][])null;
			return activityName;
		}catch(DBException e){
				throw e;
		}

	}

	/**
	 * 根据活动实例ID取得活动定义的参与者
	 * @param activityInsId
	 * @return
	 */
	public String getParticipantByActivityInsId(String  activityInsId) throws OperateException
	{
	  String[][] resultData = (String[][])null;
	  String participant = null;
	  String strsql = null;
		try{
		  if ( activityInsId == null )
		    return participant;
		  // The same two-step lookup as getActivityNameByActivityInsId: the key comes from
		  // t_activity_ins, then participant is read from t_activity_def.
		  strsql = " select m_id,process_def_id,activity_def_id  from t_activity_ins where activity_ins_id = " + sqlNumber(activityInsId); 
		  resultData = StringTools.convert(DbTools.queryDb(rmiConnection,strsql));
		  if ( resultData == null )
		   return participant;
		  strsql = " select participant from t_activity_def  where m_id = " + resultData[0][0] + 
		  					" and process_def_id = " + resultData[0][1] +
		  					" and activity_def_id = " + resultData[0][2]; 
		  resultData = (String[][])null;
		  resultData = StringTools.convert(DbTools.queryDb(rmiConnection,strsql));
		  if ( resultData == null )
		   return participant;
		  participant = resultData[0][0];
			resultData = (String[][])null;
			return participant;
		}catch(DBException e){
				throw e;
		}

	}
	
	/**
	 * 根据工作项的实例ID取得活动定义ID
	 * @param workItemId
	 * @return 
	 */
	public String getActivityDefIdByWorkItemId(String  workItemId) throws OperateException
	{
	  String[][] resultData = (String[][])null;
	  String activityDefId = null;
	  String sqlstr = null;
		try{
		  if ( workItemId == null )
		    return activityDefId;
		  // The join goes through the work item's activity_ins_id to reach the activity definition
		  // id.
		  sqlstr = " select act.activity_def_id from t_activity_ins act, t_workitem wk " +
		  							"where act.activity_ins_id = wk.activity_ins_id " +
		  							" and workitem_id= " + sqlNumber(workItemId); 
			resultData = StringTools.convert(DbTools.queryDb(rmiConnection,sqlstr));
			if ( resultData == null )
			  return activityDefId;
			activityDefId = resultData[0][0];
			return activityDefId;
		}catch(DBException e){
			activityDefId = null;
			throw e;
		}

	}	
	
	/**
	 * 根据流程实例ID取得父流程实例ID，如果没有父流程实例ID返回NULL
	 * @param processInsId
	 * @return
	 */
	public String getParentProcessInsId(String  processInsId) throws OperateException
	{
	  String parentProcessInsId = null;
	  String[][] resultData = (String[][])null;
	  String sqlstr = null;
		try{
		  if ( processInsId == null )
		    return parentProcessInsId;
		  // Reads PARENT_PROCESS_INS_ID from the first matching process instance row. A null
		  // result returns null without further lookup.
		  sqlstr = " select PARENT_PROCESS_INS_ID   from  t_process_ins " +
		  			   "where   process_ins_id = " + sqlNumber(processInsId);			  
			resultData = StringTools.convert(DbTools.queryDb(rmiConnection,sqlstr));
		  if ( resultData == null )
		  	return parentProcessInsId;
		  parentProcessInsId = resultData[0][0];
			return parentProcessInsId;
		}catch(DBException e){
			parentProcessInsId = null;
			throw e;
		}

	}			
	
}
