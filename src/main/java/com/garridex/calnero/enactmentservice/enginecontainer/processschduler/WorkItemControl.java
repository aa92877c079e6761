/*
 * Drives one t_workitem row, chosen by the id field, through its lifecycle by building SQL strings
 * and running them through ExecSql on an RmiConnection from DbTools. Most operations first read
 * the row and check its state, either against the workitem StateAllowed rules or against fixed
 * state lists. They then write new state and prestate values and, when info logging is on, log a
 * line built from the row read. Ending operations copy the row into T_WORKITEM_HIS and remove it
 * and its form arguments, either directly or through clear, which does so only when the
 * deleteworkitemtime property asks for it. A row handed to the constructor is cached in
 * workItemObject, and suspend, resume, terminate and abort then skip their own read and state
 * check. Picking also reaches into the in-memory process instance through QueryControl to complete
 * or abort other activity instances.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol.ActivityControl;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.exception.StateAllowedException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
import com.garridex.calnero.metric.MetricDataPublisher;
import com.garridex.calnero.metric.MetricType;
import com.garridex.calnero.util.dbrmi.ExecSql;
import com.garridex.calnero.util.dbrmi.RmiConnection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class represents a workitem entity in the work item table and
 * performs the operations on it (pick, suspend, resume, complete, abort, ...).
 */

public class WorkItemControl {
    
    /**
     * Log4j object,for log
     */
    private static Logger Log = Logger.getLogger(WorkItemControl.class);
 
    /**
     * Name written at the end of log lines; the constructors replace null or empty with a single
     * space, so it is never null after construction.
     */
    public String operator; 
    /**
     * Placed between the key=value fields of every log line; set to a single space by the
     * no-argument constructor.
     */
    private String columnSeperator;
    /**
     * Primary key of the t_workitem row that every query and update in this class targets; zero
     * until a constructor with an id sets it.
     */
    public int id;
    /**
     * When non-null, suspend, resume, terminate and abort use this row for logging and skip
     * reading the table and checking the state; those methods also store the row they read here,
     * so a second call on the same object skips the check too.
     */
    public Object[] workItemObject = null;//[state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name]
    /**
     * Filled only by init, from the activity instance the workitem belongs to; returned by
     * getCurActivityDef.
     */
    public ActivityDef theActivityDef;
    /**
     * Workitem state rules consulted before state changes: canStart, canSuspend, canResume,
     * canTerminate, canAbort and canComplete each take the current state as an int, with a null
     * state read as INITIALIZATION.
     */
    private StateAllowed theStateAllowed = StateAllowedFactory.getWorkItemStateAllowed();

    /**
     * WorkItemControl search constructor method
     * search parameters.only for query workItem constrol
     * @exception OperateException
     */
    public WorkItemControl() throws OperateException {
	// The field has no initializer, so it is null here and the operator always starts as a single
	// space; the other constructors overwrite it.
	if (operator == null) {
	    operator = " ";
	}
	// The returned service is not kept; the call is made for its side effects on the shared
	// PropertyService.
	PropertyService.getPropertyService(); 
	columnSeperator = " ";
    }


    /**
     * parameters construstor method
     * To construct workItem Object  via parameter 
     * @param id int, The unique identifier of the workitem,extract 
     * workitem_id  in workItem table.
     * @param operator the operator's name
     * @exception OperateException
     */
    public WorkItemControl(int id, String operator) throws OperateException {
       // Runs the shared setup first so columnSeperator and the default operator are in place
       // before the id is set.
       this();
	this.id = id;
	if (operator != null && operator.length() != 0) {
	    this.operator = operator;
	} else {
	    this.operator = " ";
	}
    }
    
    /**
     * Caches the given row, so later suspend, resume, terminate or abort calls take state and
     * names from it instead of the table and skip their state check.
     */
    public WorkItemControl(Object[] workItemObject,String operator) throws OperateException {
	this();
	this.workItemObject = workItemObject;
	// The eighth element of the row is taken as the workitem id; a null there throws
	// NullPointerException and non-numeric text throws NumberFormatException.
	this.id =  Integer.parseInt( workItemObject[7].toString() ) ;
	if (operator != null && operator.length() != 0) {
	    this.operator = operator;
	} else {
	    this.operator = " ";
	}
    }

    
 /**
    * This  function set by user where the Workitem complete and be pick change the workitem'state 
  * @exception OperateException,ScriptException
  * 
  */    
    public void pickWorkItem() throws OperateException,ScriptException{
	 // Reads the row fresh instead of using workItemObject, so a cached row does not bypass the
	 // start check; the eighth column, type, later decides the logged type.
	 String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,type from t_workitem where workitem_id="
		    + id;
	 Object[][] curWorkItemObject = null;
	 curWorkItemObject = DbTools.queryDb(queryString);
	 // A missing row ends the pick before any instance or database change is made.
	 if (curWorkItemObject.length <= 0) {
	     OperateException oe = new OperateException();
	     oe.setExceptionID("OperateException_0019");
	     oe.setCauseDate(new java.util.Date());	     
	     throw oe;
	 }
	 // Picking is allowed only when the workitem may start; the rejected state is passed to the
	 // exception under key "1".
	 if (!theStateAllowed.canStart((curWorkItemObject[0][0] == null) ? ProcessConstant.INITIALIZATION
			 : Integer.parseInt(curWorkItemObject[0][0].toString()))) {
	     StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0007");
			sae.setCauseDate(new java.util.Date());
			HashMap hm = new HashMap();
			hm.put("1", curWorkItemObject[0][0]);
			sae.setHsExceptionParam(hm);
			throw sae;
	 }
	 int processInsId = Integer.parseInt(curWorkItemObject[0][3].toString());
	 int activityInsId =Integer.parseInt(curWorkItemObject[0][1].toString());
	 Integer.parseInt(curWorkItemObject[0][7].toString());
	 QueryCommand query = QueryControl.getQueryControl();
	 // Both instances come from QueryControl, so the lookups below work on in-memory objects
	 // rather than on the table.
	 ActivityIns activityIns = query.getActivityIns(processInsId, activityInsId);
	 ProcessIns processIns = query.getProcessIns(processInsId);
	 // Slot j of this array corresponds to element j of activityInsList and holds the id of a
	 // matched instance, with zero meaning no match yet.
	 int[] activityInsIdCompete = new int[processIns.getActivityInsList().size()];
	 List activityInsList = processIns.getActivityInsList();
	 // Each join token is an activity definition whose split definitions list the branches that
	 // compete with this activity.
	 List joinToken = activityIns.getActivityDef().getJoinTokenBox();
	 List activityDefList =null;
	 int activityInsCount = 0 ;
	 for(int i=0;i<joinToken.size();i++){
	     ActivityDef tokenBox = (ActivityDef)joinToken.get(i);
	     activityDefList = tokenBox.getSplitActivityDef();
	     for(int k=0;k<activityDefList.size();k++){
		 ActivityDef activityDef = (ActivityDef)activityDefList.get(k);
		 for(int j=0 ;j< activityInsList.size(); j++){
		     // Compares definitions by object identity, so only instances built from that exact
		     // ActivityDef object match.
		     if(activityDef ==  ((ActivityIns)activityInsList.get(j)).getActivityDef()){
			 ActivityIns tmpActivityIns=(ActivityIns)activityInsList.get(j);
			 // The picked instance itself is not counted when its definition is an ACTIVITYGROUP.
			 if(tmpActivityIns.getId() == activityIns.getId() && activityDef.getActivityType()==ProcessConstant.ACTIVITYGROUP )
			     continue;
			 // Another instance with the same definition id as the branch is passed over; the
			 // picked instance passes unless the group rule above skipped it.
			 if(tmpActivityIns.getId() != activityIns.getId() && activityDef.getActivityDefId() ==tmpActivityIns.getActivityDef().getActivityDefId())
			     continue;
			 // Counts each list slot once even if several join tokens reach it, so
			 // activityInsCount equals the number of non-zero slots and sizes the SQL array below.
			 if(activityInsIdCompete[j] == 0)
			     activityInsCount ++;
			 activityInsIdCompete[j] = tmpActivityIns.getId();
			 // Instances other than the picked one are closed: a synchronizing node is completed,
			 // and any other is aborted only while it is INITIALIZATION, RUNNING, SUSPENDED or
			 // COMPLETING; instances in other states are left as they are.
			 if(tmpActivityIns.getId()!= activityInsId ){
			     ActivityControl activityControl = new ActivityControl(tmpActivityIns, null);
			     if(tmpActivityIns.getActivityDef().isSynNode()){
				 activityControl.complete(false);
			     }else
			     if(tmpActivityIns.getState()== ProcessConstant.INITIALIZATION || tmpActivityIns.getState()== ProcessConstant.RUNNING
				     || tmpActivityIns.getState()== ProcessConstant.SUSPENDED || tmpActivityIns.getState()== ProcessConstant.COMPLETING){
				 activityControl.abort();
			     }
			 }
		     }
		 }	
	     }
	 }
	 // Two deletes per matched activity instance plus three trailing updates; for example, with
	 // two matched instances the array has seven entries, deletes in 0 to 3 and updates in 4 to 6.
	 // With no match it holds just the three updates.
	 String[] sqlDelete = new String[ 2*activityInsCount + 3];
	 // Removes every other workitem of a matched activity instance while keeping the one being
	 // picked.
	 String tempWorkItemSql = "delete from t_workitem where workitem_id<>"+id +" and activity_ins_id=";
	 // Removes form arguments of those other workitems; this statement is placed before the
	 // matching workitem delete because its subquery finds the workitem ids through the t_workitem
	 // rows that the delete removes.
	 String tempArgsSql = "delete from t_form_app_args where workitem_id<>"+id +" and workitem_id in (select workitem_id from t_workitem where activity_ins_id=";
	 if(activityInsCount >0 ){
	     // The counter is reused as the write index into sqlDelete, so it now advances by two per
	     // non-zero slot. The deletes fill exactly the first 2*count entries, because each counted
	     // match wrote its own non-zero slot.
	     activityInsCount  = 0 ;
	     for(int i=0;i<activityInsIdCompete.length;i++){
		 if(activityInsIdCompete[i] > 0 ){
		     sqlDelete[activityInsCount] = tempArgsSql+activityInsIdCompete[i]+")";
		     sqlDelete[activityInsCount+1] = tempWorkItemSql+activityInsIdCompete[i];
		     activityInsCount=activityInsCount+2;
		 }
	     }
	 }
	 // Resets every workitem of the picked activity instance to INITIALIZATION, keeping the old
	 // state in preState.
	 sqlDelete[sqlDelete.length -3 ] = "update t_workitem set preState=state,state="+ ProcessConstant.INITIALIZATION+" where activity_ins_id= " +activityIns.getId();
	 // After the pick the remaining workitems no longer compete, so competition types are switched
	 // to their non-competition counterparts, manual and automatic separately.
	 sqlDelete[sqlDelete.length -2 ] = "update t_workitem set type="+ ProcessConstant.MANAULNONCOMPETITION +" where activity_ins_id=" + activityIns.getId() + " and type=" + ProcessConstant.MANAULCOMPETITION;
	 sqlDelete[sqlDelete.length -1 ] = "update t_workitem set type="+ ProcessConstant.AUTONOTCOMPETITION +" where activity_ins_id=" + activityIns.getId() + " and type=" + ProcessConstant.AUTOCOMPETITION;;	
	 
	 RmiConnection conn = null;
	 conn = DbTools.getRmiConnection();
	 // All deletes and updates are passed as one array to a single ExecSql call; failure is
	 // reported as OperateException_0020 carrying the error message.
	 ExecSql exec = new ExecSql(conn, sqlDelete);
	 if (!exec.exeSql()) {
	     OperateException oe = new OperateException();
	     oe.setExceptionID("OperateException_0020");
	     oe.setCauseDate(new java.util.Date());
	     HashMap hm = new HashMap();
	     hm.put("OperateException_0020", exec.getErrormsg());
	     oe.setHsExceptionParam(hm);
	     throw oe;
	 }
	 // Everything after this point only builds the log line, so returning here skips logging and
	 // nothing else.
	 if (!Log.isInfoEnabled()) {
	     return;
	 }        
	 
	 // Mirrors the type switch in the last two updates for the log: AUTOCOMPETITION becomes
	 // AUTONOTCOMPETITION and any other type is logged as MANAULNONCOMPETITION.
	 int currentType = 0;
	 if(Integer.parseInt(curWorkItemObject[0][7].toString()) == ProcessConstant.AUTOCOMPETITION)
	     currentType = ProcessConstant.AUTONOTCOMPETITION;
	else
	  currentType = ProcessConstant.MANAULNONCOMPETITION;
	 StringBuffer sbLogString = new StringBuffer(100);
	 sbLogString.append( "pickWorkItem")
	    .append(columnSeperator)
	    .append( "workitemId=" +
		    id)
	    .append(columnSeperator).append("activity_ins_id=" + curWorkItemObject[0][1])
	    .append(columnSeperator).append("activity_ins_name=" + curWorkItemObject[0][2])
	    .append(columnSeperator).append("process_ins_id=" + curWorkItemObject[0][3])
	    .append(columnSeperator).append("process_ins_name=" + curWorkItemObject[0][4])
	    .append(columnSeperator).append("process_def_id=" + curWorkItemObject[0][5])
	    .append(columnSeperator).append("process_def_name=" + curWorkItemObject[0][6])
	    .append(columnSeperator).append("type=" + curWorkItemObject[0][7])
	    .append(columnSeperator).append("currentType=" + currentType)
	    .append(columnSeperator).append("operation=" + "Pick")
	    .append(columnSeperator).append("operator="
		    + operator);
	 Log.info(sbLogString.toString());
}


    /**
     * frontend user unpick  Workflow engine pick from the basket  
     * @return the workitem row read before it was deleted
     * @exception OperateException, ScriptException
     */
 	public Object[][]  unpickWorkItem() throws OperateException,ScriptException {
	   // The row is read first because the delete below removes it; the caller receives this
	   // snapshot.
	   String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,type from t_workitem where workitem_id="
		    + id;
	 Object[][] curWorkItemObject = null;
	 curWorkItemObject = DbTools.queryDb(queryString);
	 // Archives the row into T_WORKITEM_HIS and removes it and its form arguments, with no state
	 // check; if no row exists the returned array is empty.
	 deleteWorkItem();
	  return 		curWorkItemObject;
	} 
    
    
    
    
    /**
     * suspend the workItem
     * use this function to suspend workItem executing.
     * @exception OperateException
     * 
     */
    public void suspend() throws OperateException {
	// Only with no cached row does suspend read the table and check the state; a cached row goes
	// straight to the update.
	if (workItemObject == null) {
	    String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] tmpObject = null;
	    tmpObject = DbTools.queryDb(queryString);
	    // A missing row throws OperateException_0021, the same code the other lookups use.
	    if (tmpObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    workItemObject = tmpObject[0];
	    // A disallowed suspend is raised as an OperateException carrying the
	    // StateAllowedException_0008 code and the current state.
	    if (!theStateAllowed.canSuspend((workItemObject[0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(workItemObject[0].toString()))) {
		OperateException oe = new OperateException();
		oe.setExceptionID("StateAllowedException_0008");
		oe.setCauseDate(new java.util.Date());
		HashMap hm = new HashMap();
		hm.put("1", workItemObject[0]);
		oe.setHsExceptionParam(hm);
		throw oe;
	    }
	}
	String[] sql = new String[1];
	// Saves the current state in prestate so resume can restore it; for example a RUNNING item
	// becomes state SUSPENDED with prestate RUNNING.
	sql[0] = "update t_workitem set prestate=state ,state=" + ProcessConstant.SUSPENDED
		+ " where workitem_id=" + id;
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	// Failure is reported as OperateException_0022 with the driver's error message, as in resume,
	// ignore, terminate, abort, start and complete.
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
	}
	if (!Log.isInfoEnabled()) {
	    return;
	}		
	StringBuffer sbLogString = new StringBuffer(50);
	// The logged names come from workItemObject, which is either the cached row or the one read
	// above.
	sbLogString.append("suspend").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    workItemObject[1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(workItemObject[2]).append(columnSeperator).append(
				    "process_ins_id=").append(workItemObject[3]).append(columnSeperator).append(
						    "process_ins_name=").append(workItemObject[4])
	    .append(columnSeperator).append("process_def_id=").append(workItemObject[5])
	    .append(columnSeperator).append("process_def_name=").append(workItemObject[6]);
	Log.info(sbLogString.toString());
    }

    /**
     * resume the workItem
     * Restores the workitem's state from its previous state.
     * @exception OperateException
     * 
     */
    public void resume() throws OperateException {
	// As in suspend, the table read and the state check happen only when nothing is cached.
	if (workItemObject == null) {
	    String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] tmpObject = null;
	    tmpObject = DbTools.queryDb(queryString);
	    if (tmpObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    workItemObject = tmpObject[0];
	    // The resume check asks canResume, and is skipped entirely when
	    // the row is cached.
	    if (!theStateAllowed.canResume((workItemObject[0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(workItemObject[0].toString()))) {
		OperateException oe = new OperateException();
		oe.setExceptionID("StateAllowedException_0009");
		oe.setCauseDate(new java.util.Date());
		HashMap hm = new HashMap();
		hm.put("1", workItemObject[0]);
		oe.setHsExceptionParam(hm);
		throw oe;
	    }
	}
	String[] sql = new String[1];
	// Swaps the states back: for an item with state SUSPENDED and prestate RUNNING, the update
	// leaves state RUNNING and prestate SUSPENDED.
	sql[0] = "update t_workitem set state=prestate ,prestate=" + ProcessConstant.SUSPENDED
		+ " where workitem_id=" + id;
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
	}
	if (!Log.isInfoEnabled()) {
	    return;
	}
	StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("resume").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    workItemObject[1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(workItemObject[2]).append(columnSeperator).append(
				    "process_ins_id=").append(workItemObject[3]).append(columnSeperator).append(
						    "process_ins_name=").append(workItemObject[4])
	    .append(columnSeperator).append("process_def_id=").append(workItemObject[5])
	    .append(columnSeperator).append("process_def_name=").append(workItemObject[6]);
	Log.info(sbLogString.toString());
    }

     
    /**
     * ignore the workitem 
     * 
     * @exception OperateException
     *
     */
    public void ignoreWorkItem() throws OperateException {
	// Reads the row directly, so a cached workItemObject plays no part here.
	String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] curWorkItemObject = null;
	    curWorkItemObject = DbTools.queryDb(queryString);
	    if (curWorkItemObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    // Ignoring is gated by the terminate rule; a refusal raises StateAllowedException_0010
	    // with the current state.
	    if (!theStateAllowed.canTerminate((curWorkItemObject[0][0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(curWorkItemObject[0][0].toString()))) {
		OperateException oe = new OperateException();
		oe.setExceptionID("StateAllowedException_0010");
		oe.setCauseDate(new java.util.Date());
		HashMap hs = new HashMap();
		hs.put("1", curWorkItemObject[0][0]);
		oe.setHsExceptionParam(hs);
		throw oe;
	    }	    
	   
	    RmiConnection conn = null;
	    conn = DbTools.getRmiConnection();
	    QueryCommand queryCommand = QueryControl.getQueryControl();
	    // The activity instance is needed only to learn the activity type, which picks the update
	    // below and whether clear runs.
	    ActivityIns activityIns = queryCommand.getActivityIns(
	    	Integer.parseInt(curWorkItemObject[0][3].toString()),Integer.parseInt(curWorkItemObject[0][1].toString()));                        
	    String[] sql  = new String[1];
                
	    // For a static activity the workitem stays live: state RUNNING with prestate COMPLETED;
	    // other activities get state COMPLETED with the old state saved. Both record the
	    // completion time.
	    if(activityIns.getActivityDef().getActivityType() == ProcessConstant.STATICACTIVITY )
	    	sql[0] = "update t_workitem set prestate="+ProcessConstant.COMPLETED+" ,state="+ ProcessConstant.RUNNING+",completed_time='"+ DateTime.getSystemDateTime()+"'"+"  where workitem_id=" + id;
	    else	    	
	    	sql[0] = "update t_workitem set prestate=state ,state="+ ProcessConstant.COMPLETED+",completed_time='"+ DateTime.getSystemDateTime()+"'"+"  where workitem_id=" + id;

	    ExecSql exec = new ExecSql(conn, sql);
	    if (!exec.exeSql()) {
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0022");
			oe.setCauseDate(new java.util.Date());
			HashMap hm = new HashMap();
			hm.put("1", exec.getErrormsg());
			oe.setHsExceptionParam(hm);
			throw oe;
	    }
	    // Only non-static activities may have their workitem archived and removed, and only if the
	    // deleteworkitemtime property asks for it.
	    if(activityIns.getActivityDef().getActivityType() != ProcessConstant.STATICACTIVITY ){
		    clear(conn, id, Integer.parseInt(curWorkItemObject[0][3].toString()),
			Integer.parseInt(curWorkItemObject[0][1].toString()));        
	    }
	    if (!Log.isInfoEnabled()) {
	    return;
	   }		
       StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("ignoreWorkItem").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    curWorkItemObject[0][1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(curWorkItemObject[0][2]).append(columnSeperator).append(
				    "process_ins_id=").append(curWorkItemObject[0][3]).append(columnSeperator).append(
						    "process_ins_name=").append(curWorkItemObject[0][4])
	    .append(columnSeperator).append("process_def_id=").append(curWorkItemObject[0][5])
	    .append(columnSeperator).append("process_def_name=").append(curWorkItemObject[0][6]);
	Log.info(sbLogString.toString());
    }
    /**
     * redo item, extending its time limit by delayTime
     * 
     * @exception OperateException
     *
     */
    public void redo(int delayTime) throws OperateException {
        // The eighth column read here is time_limit, used only for the log value.
        String queryString =
        	"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,time_limit from t_workitem where workitem_id="
            + id;
        Object[][] curWorkItemObject = null;
        curWorkItemObject = DbTools.queryDb(queryString);
        if (curWorkItemObject.length <= 0) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0021");
	    oe.setCauseDate(new java.util.Date());
	    throw oe;
        }
        // The state is parsed without a null check; completed or aborted items cannot get more
        // time.
        int state = Integer.parseInt(curWorkItemObject[0][0].toString());
        if(state == ProcessConstant.COMPLETED || state == ProcessConstant.ABORTED){
            StateAllowedException sae = new StateAllowedException();
            sae.setExceptionID("StateAllowedException_0011");
            sae.setCauseDate(new java.util.Date());
            throw sae;
        }
        RmiConnection conn = null;
        conn = DbTools.getRmiConnection();
        String[] sql = new String[1];
        // The limit is raised in the database by adding delayTime; for example a time_limit of 10
        // with delayTime 5 becomes 15.
        sql[0] = "update t_workitem set time_limit=time_limit+"+delayTime +
        " where workitem_id=" + id;
        ExecSql exec = new ExecSql(conn, sql);
        if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0023");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
        }
        if (!Log.isInfoEnabled()) {
            return;
       }
       // The logged limit is worked out from the row read before the update: a null limit logs
       // delayTime alone, otherwise the sum, for example 10 + 5 = 15.
       int curTimeLimit;
       if(curWorkItemObject[0][7] == null){
            curTimeLimit =delayTime;
        }
        else{
            curTimeLimit =delayTime + Integer.parseInt(curWorkItemObject[0][7].toString());
        } 
		StringBuffer sbLogString = new StringBuffer(100);
		sbLogString.append("redo")
			.append(columnSeperator)
			.append("workitem_ins_Id=" + id)
			.append(columnSeperator).append(
			"activity_ins_id=" + curWorkItemObject[0][1])
			.append(columnSeperator).append(
				"activity_ins_name=" + curWorkItemObject[0][2])
			.append(columnSeperator).append(
				"process_ins_id=" + curWorkItemObject[0][3])
			.append(columnSeperator).append(
				"process_ins_name=" + curWorkItemObject[0][4])
			.append(columnSeperator).append(
				"process_def_id=" + curWorkItemObject[0][5])
			.append(columnSeperator).append(
				"process_def_name=" + curWorkItemObject[0][6])
			.append(columnSeperator).append("type=" + curWorkItemObject[0][7])
			.append(columnSeperator).append("curTimeLimit=" + curTimeLimit)
			.append(columnSeperator).append("operation=" + "Redo")
			.append(columnSeperator).append("operator="
					+ operator);
        Log.info(sbLogString.toString());
	
    }
    
    /**
     * terminate workItem
     * Use this function to terminate workitem.
     * @exception OperateException
     * 
     */
    public void terminate() throws OperateException {
	// With no cached row the item is read here; with a cached row no read is made.
	if (workItemObject == null) {
	    String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] tmpObject = null;
	    tmpObject = DbTools.queryDb(queryString);
	    if (tmpObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    workItemObject = tmpObject[0];
	    if (!theStateAllowed.canAbort((workItemObject[0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(workItemObject[0].toString()))) {
	    }
	}
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	String[] sql = new String[1];
	// Records TERMINITED with the old state saved in prestate and the completion time, before the
	// row is archived.
	sql[0] = "update t_workitem set prestate=state,state=" + ProcessConstant.TERMINITED
		+ " , completed_time='" + DateTime.getSystemDateTime()
		+ "'" + " where workitem_id=" + id;
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
	}
	// Archives and removes the row straight away, without consulting the deleteworkitemtime
	// property as clear does.
	delete(conn);
	if (!Log.isInfoEnabled()) {
	    return;
	}
		
	StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("terminate").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    workItemObject[1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(workItemObject[2]).append(columnSeperator).append(
				    "process_ins_id=").append(workItemObject[3]).append(columnSeperator).append(
						    "process_ins_name=").append(workItemObject[4])
	    .append(columnSeperator).append("process_def_id=").append(workItemObject[5])
	    .append(columnSeperator).append("process_def_name=").append(workItemObject[6]);
	Log.info(sbLogString.toString());
    }

    /**
     * abort the workItem
     * @exception OperateException
     * 
     */
    public void abort() throws OperateException {
	// Only a freshly read row is checked with canAbort; a refusal raises OperateException_0024
	// with the current state.
	if (workItemObject == null) {
	    String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] tmpObject = null;
	    tmpObject = DbTools.queryDb(queryString);
	    if (tmpObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    workItemObject = tmpObject[0];
	    if (!theStateAllowed.canAbort((workItemObject[0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(workItemObject[0].toString()))) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0024");
		oe.setCauseDate(new java.util.Date());
		HashMap hm = new HashMap();
		hm.put("1", workItemObject[0]);
		oe.setHsExceptionParam(hm);
		throw oe;
	    }
	}
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	String[] sql = new String[1];
	// Marks the row ABORTED with the old state in prestate and the completion time, so the history
	// copy made by delete carries these values.
	sql[0] = "update t_workitem set prestate=state , state=" + ProcessConstant.ABORTED
		+ ", completed_time='" + DateTime.getSystemDateTime() +
		"'" + " where workitem_id=" + id;
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
	}
	// As in terminate, the row is archived and removed right after the update.
	delete(conn);
	if (!Log.isInfoEnabled()) {
	    return;
	}
	StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("abort").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    workItemObject[1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(workItemObject[2]).append(columnSeperator).append(
				    "process_ins_id=").append(workItemObject[3]).append(columnSeperator).append(
						    "process_ins_name=").append(workItemObject[4])
	    .append(columnSeperator).append("process_def_id=").append(workItemObject[5])
	    .append(columnSeperator).append("process_def_name=").append(workItemObject[6]);
	Log.info(sbLogString.toString());
    }

    /**
     * reassign the workitem to participant
     * @param performer the target participant.
     * @exception OperateException
     * 
     */
    public void reassign(String performer) throws OperateException {
	// The eighth column read here is the current participant, which becomes from_user_id.
	String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,participant from t_workitem where workitem_id="
		    + id;
	    Object[][] curWorkItemObject = null;
	    curWorkItemObject = DbTools.queryDb(queryString);
	    if (curWorkItemObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    int state = Integer.parseInt(curWorkItemObject[0][0].toString());
	    // Completed, aborted or copied items cannot be reassigned; other states are accepted
	    // without consulting StateAllowed.
	    if(state == ProcessConstant.COMPLETED || state == ProcessConstant.ABORTED || state ==ProcessConstant.COPYED){
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0025");
		oe.setCauseDate(new java.util.Date());
		HashMap hm = new HashMap();
		hm.put("1", curWorkItemObject[0][0]);
		oe.setHsExceptionParam(hm);
		throw oe;
	    }
	    
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	String[] sql = new String[1];
	// The current participant must be numeric; it is recorded as the user the item came from.
	int fromUserId = Integer.parseInt(curWorkItemObject[0][7].toString());
	int performerId;
	try {
	    // A null performer becomes the text "null" through String.valueOf and, like any
	    // non-numeric text, fails here and raises OperateException_0026; surrounding spaces are
	    // trimmed first.
	    performerId = Integer.parseInt(String.valueOf(performer).trim());
	} catch (NumberFormatException nfe) {
	    OperateException oe = new OperateException();
	    oe.setCauseDate(new java.util.Date());
	    oe.setExceptionID("OperateException_0026");
	    throw oe;
	}
    // Hands the item to the new participant as REASSIGNED with a fresh created_time and a cleared
    // start_time.
    sql[0] = "update t_workitem set state="+ProcessConstant.REASSIGNED+",participant="+performerId+ "" +
		",created_time='"+ DateTime.getSystemDateTime() +"'"+",start_time=null,prestate=1"+",from_user_id="+fromUserId+
		" where workitem_id="+ id;
	
	ExecSql exec = new ExecSql(conn, sql);
	// Unlike most operations, a failed update here raises OperateException_0026 without the
	// driver's error message.
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setCauseDate(new java.util.Date());
	    oe.setExceptionID("OperateException_0026");
	    throw oe;
	}
	if (!Log.isInfoEnabled()) {
	    return;
	}
	
	StringBuffer sbLogString = new StringBuffer(100);
	sbLogString.append("reassign")
    	.append(columnSeperator)
    	.append("workitem_ins_Id=" + id)
    	.append(columnSeperator).append(
    		"activity_ins_id=" + curWorkItemObject[0][1])
    	.append(columnSeperator).append(
    		"activity_ins_name=" + curWorkItemObject[0][2])
    	.append(columnSeperator).append(
    		"process_ins_id=" + curWorkItemObject[0][3])
    	.append(columnSeperator).append(
    		"process_ins_name=" + curWorkItemObject[0][4])
    	.append(columnSeperator).append(
    		"process_def_id=" + curWorkItemObject[0][5])
    	.append(columnSeperator).append(
    		"process_def_name=" + curWorkItemObject[0][6])
    	.append(columnSeperator).append("type=" + curWorkItemObject[0][7])
    	.append(columnSeperator).append("performer=" + performer)
    	.append(columnSeperator).append("from_user_id" + curWorkItemObject[0][7])
    	.append(columnSeperator).append("operation=" + "Reassign")
    	.append(columnSeperator).append("operator=" + operator);
	Log.info(sbLogString.toString());
    }


    /**
     * start the workItem
     * @exception OperateException
     * 
     */
    public void start() throws OperateException {
	// Reads the row directly, so a cached workItemObject has no effect on start.
	String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name from t_workitem where workitem_id="
		    + id;
	    Object[][] curWorkItemObject = null;
	    curWorkItemObject = DbTools.queryDb(queryString);
	    if (curWorkItemObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    
	    if (!theStateAllowed.canStart((curWorkItemObject[0][0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(curWorkItemObject[0][0].toString()))) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0027");
		oe.setCauseDate(new java.util.Date());
		HashMap hm = new HashMap();
		hm.put("1", curWorkItemObject[0][0]);
		oe.setHsExceptionParam(hm);
		throw oe;
	    }
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	String[] sql = new String[1];
    // Moves the item to RUNNING with the old state in prestate and records the start time.
    sql[0] = "update t_workitem set prestate=state,state=" + ProcessConstant.RUNNING
		+ ", start_time='" + DateTime.getSystemDateTime() + "'" +
		"where workitem_id=" + id;
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
		oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
		throw oe;
		}
		if (!Log.isInfoEnabled())
		{
	    return;
	}		
        StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("start").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    curWorkItemObject[0][1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(curWorkItemObject[0][2]).append(columnSeperator).append(
				    "process_ins_id=").append(curWorkItemObject[0][3]).append(columnSeperator).append(
						    "process_ins_name=").append(curWorkItemObject[0][4])
	    .append(columnSeperator).append("process_def_id=").append(curWorkItemObject[0][5])
	    .append(columnSeperator).append("process_def_name=").append(curWorkItemObject[0][6]);
	Log.info(sbLogString.toString());
    }
   
    /**
     * 
     * Set the next-activity data on the activity instance of this workitem. 
     */
    public void chooseNextActivity(String[][] data) throws OperateException{
	
	// Only the two ids are needed to find the in-memory activity instance.
	String queryString =
			"select process_ins_id,activity_ins_id from t_workitem where workitem_id="
			    + id;
		    Object[][] curWorkItemObject = null;
		    curWorkItemObject = DbTools.queryDb(queryString);
		    if (curWorkItemObject.length <= 0) {
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0021");
			oe.setCauseDate(new java.util.Date());
			throw oe;
		    }
		    int processInsId = Integer.parseInt(curWorkItemObject[0][0].toString());
			int activityInsId =Integer.parseInt(curWorkItemObject[0][1].toString());
	 QueryCommand queryCommand = QueryControl.getQueryControl();
	 ActivityIns activityIns = queryCommand.getActivityIns(processInsId, activityInsId);
	 // The choice is stored on the in-memory activity instance, not in t_workitem.
	 activityIns.setNextActivity(data);
	 // If the activity is already COMPLETING, the workitem is archived and removed right away,
	 // provided the deleteworkitemtime property asks for removal on completion.
	 if(activityIns.getState()== ProcessConstant.COMPLETING){
	     clear(DbTools.getRmiConnection(), id, processInsId,  activityInsId);
	 }
	
    }

    /**
     * WorkItem complete
     * 
     * @exception OperateException
     * 
     */
    public void complete() throws OperateException {
	// The eighth column read here is the participant, later handed to the script workitem.
	String queryString =
		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,participant from t_workitem where workitem_id="
		    + id;
	    Object[][] curWorkItemObject = null;
	    curWorkItemObject = DbTools.queryDb(queryString);
	    if (curWorkItemObject.length <= 0) {
		OperateException oe = new OperateException();
		oe.setExceptionID("OperateException_0021");
		oe.setCauseDate(new java.util.Date());
		throw oe;
	    }
	    if (!theStateAllowed.canComplete((curWorkItemObject[0][0] == null) ? ProcessConstant.INITIALIZATION
		    : Integer.parseInt(curWorkItemObject[0][0].toString()))) {
	    	if(Integer.parseInt(curWorkItemObject[0][1].toString()) == ProcessConstant.COPYED){
	    	      OperateException oe = new OperateException();
	    	      oe.setExceptionID("OperateException_0028");
	    	      oe.setCauseDate(new java.util.Date());
	    	      HashMap hm = new HashMap();
	    	      hm.put("1", curWorkItemObject[0][0]);
	    	      oe.setHsExceptionParam(hm);
	    	      throw oe;
		 }		
	    }
	RmiConnection conn = null;
	conn = DbTools.getRmiConnection();
	QueryCommand queryCommand = QueryControl.getQueryControl();
	// The activity instance decides both the form of the update and whether clear may run.
	ActivityIns activityIns = queryCommand.getActivityIns(
		Integer.parseInt(curWorkItemObject[0][3].toString())
		,Integer.parseInt(curWorkItemObject[0][1].toString()));                        
	String[] sql  = new String[1];
	// A static activity keeps its workitem live, with state RUNNING and prestate COMPLETED; any
	// other activity gets state COMPLETED with the old state saved. Both record completed_time.
	if(activityIns.getActivityDef().getActivityType() == ProcessConstant.STATICACTIVITY )
		sql[0] = "update t_workitem set prestate=" +ProcessConstant.COMPLETED+", state=" + ProcessConstant.RUNNING +" ,completed_time='"+  DateTime.getSystemDateTime() +"'"+ "where workitem_id="+ id;
	else
		sql[0] = "update t_workitem set prestate=state,state="+ ProcessConstant.COMPLETED +" ,completed_time='"+ DateTime.getSystemDateTime()+"'" +"where workitem_id="+ id;
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0022");
	    oe.setCauseDate(new java.util.Date());
	    HashMap hm = new HashMap();
	    hm.put("1", exec.getErrormsg());
	    oe.setHsExceptionParam(hm);
	    throw oe;
	}
	// get the parameter metric from property
	PropertyService ps = PropertyService.getPropertyService();
	// Boolean.valueOf accepts only "true", ignoring case, so a missing or other value leaves
	// publishing off.
	String metric = ps.getProperty("metric");
	if (Boolean.valueOf(metric).booleanValue()) {
	    // if metric is true ,publish the workitem information
	    String sqlStr = "select process_ins_name,participant,created_time,completed_time,process_ins_id,state,prestate,activity_ins_name from t_workitem where workitem_id=" + id;
	    Object[][] WorkItemObject = DbTools.queryDb(sqlStr);
	    List al = new ArrayList();
	    // The whole result array is added as the list's only element.
	    al.add(WorkItemObject);
	    MetricDataPublisher mdp = new MetricDataPublisher(MetricType.WORKITEMINS, al);
	    mdp.publish();
	}
	if(activityIns.getActivityDef().getActivityType() != ProcessConstant.STATICACTIVITY ){
    	// Non-static workitems are cleared unless the activity is MANAULEXPLICIT and its instance
    	// is not yet COMPLETING.
    	boolean delFlag =true;
    	if(activityIns.getActivityDef().getActivityType() == ProcessConstant.MANAULEXPLICIT && activityIns.getState() != ProcessConstant.COMPLETING)
    	    delFlag = false;
    	if(delFlag)
	    clear(conn, id, Integer.parseInt(curWorkItemObject[0][3].toString()),
		    Integer.parseInt(curWorkItemObject[0][1].toString()));
       }
	// A shared script-side workitem object is obtained from JSEmbeddedWorkitem.
	CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
	// Hands the workitem id and participant (none, null, for an automatic workitem) to the shared
	// script workitem. This runs even when info logging is off.
	wo.setCWorkitemObject(new String[]{this.id+"",(String)curWorkItemObject[0][7]});
	if (!Log.isInfoEnabled()) {
	    return;
	}		
	StringBuffer sbLogString = new StringBuffer(50);
	sbLogString.append("complete").append(columnSeperator).append("workitem_ins_id=")
	    .append(id).append(columnSeperator).append("activity_ins_id=").append(
		    curWorkItemObject[0][1]).append(columnSeperator).append(
		    "acvity_ins_name=").append(curWorkItemObject[0][2]).append(columnSeperator).append(
				    "process_ins_id=").append(curWorkItemObject[0][3]).append(columnSeperator).append(
						    "process_ins_name=").append(curWorkItemObject[0][4])
	    .append(columnSeperator).append("process_def_id=").append(curWorkItemObject[0][5])
	    .append(columnSeperator).append("process_def_name=").append(curWorkItemObject[0][6]);
	Log.info(sbLogString.toString());
    }

    /**
     * Deletes the workitem when the "deleteworkitemtime" property says
     * workitems are deleted on completion.
     * @param conn RmiConnection, linked DB
     * @param id int, unique identifier of the workitem
     * @param processInsId int, The process instance identifier the workitem lies in
     * @param activityInsId int, The unique identifier of activity linked to the workitem
     * @exception OperateException
     * 
     */
    private void clear(RmiConnection conn, int id, int processInsId, int activityInsId) throws OperateException {
	
	PropertyService ps = PropertyService.getPropertyService();
	// The property must hold an integer; a missing or non-numeric value throws
	// NumberFormatException before anything is deleted.
	int deleteWorkitemWhen = Integer.parseInt(ps.getProperty("deleteworkitemtime"));
	// Any setting other than delete-on-complete leaves the row in t_workitem untouched.
	if (deleteWorkitemWhen != ProcessConstant.DELETEWORKITEMWHENCOMPLETE) {
	    return;
	}
	// Works on the id field of this object; the id, process and activity parameters are not
	// consulted.
	delete(conn);
	
    }
  
    /**
     * writes a state change of the workitem to the log
     * @param logPreString  String,  The Start string of log 
     * @param operation String, The operation of process  
     * @param preState int, The state before the operation
     * @param state int, The state wanted
     */
    private void writeLog(String logPreString, String operation, int preState, int state) {
	
	// Builds one log line of the form prefix, preState, state, operation and operator, separated
	// by columnSeperator.
	StringBuffer sbLogString = new StringBuffer(100);
	sbLogString.append(logPreString).append(columnSeperator).append("preState=" +
		preState).append(columnSeperator).append("state=" + state).append(
			columnSeperator).append("operation=" + operation).append(
				columnSeperator).append("operator=" + operator);
	Log.info(sbLogString.toString());
    }

    /**
     * Copies the workitem into T_WORKITEM_HIS, then deletes it and its
     * form arguments.
     *@exception OperateException
     */
    private void delete(RmiConnection conn) throws OperateException {	
	
	String[] sql = new String[3];
	// Copies the full row into the history table first, since the next statement removes it; a
	// missing row copies nothing and the deletes remove nothing.
	sql[0] = "insert into T_WORKITEM_HIS(WORKITEM_ID,M_ID,PROCESS_DEF_ID,PROCESS_DEF_NAME,PROCESS_INS_ID,PROCESS_INS_NAME,ACTIVITY_INS_ID,ACTIVITY_INS_NAME,TYPE,CREATED_TIME,PARTICIPANT,START_TIME,TIME_UNIT,TIME_LIMIT,ATTACHMENT_ID,FORM_ID,APP_ID,ACTIVITY_LIST,COMPLETED_TIME,DESCRIPTION,STATE,PRESTATE,VGINSID,FROM_USER_ID) SELECT WORKITEM_ID,M_ID,PROCESS_DEF_ID,PROCESS_DEF_NAME,PROCESS_INS_ID,PROCESS_INS_NAME,ACTIVITY_INS_ID,ACTIVITY_INS_NAME,TYPE,CREATED_TIME,PARTICIPANT,START_TIME,TIME_UNIT,TIME_LIMIT,ATTACHMENT_ID,FORM_ID,APP_ID,ACTIVITY_LIST,COMPLETED_TIME,DESCRIPTION,STATE,PRESTATE,VGINSID,FROM_USER_ID FROM T_WORKITEM where workitem_id=" + id;
	sql[1] = "delete from t_workitem where workitem_id=" + id;
	// The workitem's form arguments are removed together with it.
	sql[2] = "delete from t_form_app_args where workitem_id="+ id;
	// The three statements are passed to ExecSql as one array; failure raises
	// OperateException_0029 without the driver's message.
	ExecSql exec = new ExecSql(conn, sql);
	if (!exec.exeSql()) {
	    OperateException oe = new OperateException();
	    oe.setExceptionID("OperateException_0029");
	    oe.setCauseDate(new java.util.Date());
	    throw oe;
	}
    }
    /**
     * Public entry to the archive and remove step, opening its own connection; no state check is
     * made.
     */
    public void deleteWorkItem() throws OperateException {
    	
    	RmiConnection conn = null;
        	conn = DbTools.getRmiConnection();
    	delete(conn);
    
        }
    /**
     * Null until init has found the row and loaded its activity instance.
     */
    public ActivityDef getCurActivityDef(){
	return theActivityDef;
    }
    /**
     * Loads the activity definition of this workitem into theActivityDef; a missing row returns
     * quietly and leaves the field as it was.
     */
    public void init() throws OperateException{
	String queryString =
			"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,type from t_workitem where workitem_id="
			    + id;
		    Object[][] curWorkItemObject = null;
		    curWorkItemObject = DbTools.queryDb(queryString);
		    if (curWorkItemObject.length <= 0) {
			return;
		    }
		    int processInsId = Integer.parseInt(curWorkItemObject[0][3].toString());
			int activityInsId =Integer.parseInt(curWorkItemObject[0][1].toString());
			QueryCommand query = QueryControl.getQueryControl();
			ActivityIns activityIns = null;
			activityIns = query.getActivityIns(processInsId, activityInsId);
			this.theActivityDef = activityIns.getActivityDef();			
	
	
	
    }
   /**
    * Marks the item SIGNED after excluding completed and aborted items.
    */
   public void signForWorkitem() throws OperateException{
 	String queryString =
 		"select state,activity_ins_id,activity_ins_name,process_ins_id,process_ins_name,process_def_id,process_def_name,participant from t_workitem where workitem_id="
 		    + id;
 	    Object[][] curWorkItemObject = null;
 	    curWorkItemObject = DbTools.queryDb(queryString);
 	    if (curWorkItemObject.length <= 0) {
 		OperateException oe = new OperateException();
 		oe.setExceptionID("OperateException_0021");
 		oe.setCauseDate(new java.util.Date());
 		throw oe;
 	    }
 	    // The state is parsed without a null check.
 	    int state = Integer.parseInt(curWorkItemObject[0][0].toString());
 	    if(state == ProcessConstant.COMPLETED || state == ProcessConstant.ABORTED){
 		OperateException oe = new OperateException();
 		oe.setExceptionID("OperateException_0025");
 		oe.setCauseDate(new java.util.Date());
 		HashMap hm = new HashMap();
 		hm.put("1", curWorkItemObject[0][0]);
 		oe.setHsExceptionParam(hm);
 		throw oe;
 	    }
 	    
 	RmiConnection conn = null;
 	conn = DbTools.getRmiConnection();
 	String[] sql = new String[1];
 	// Only the state column changes; prestate keeps its earlier value.
 	sql[0] = "update t_workitem set state="+ProcessConstant.SIGNED+" where workitem_id="+ id;
 	ExecSql exec = new ExecSql(conn, sql);
 	if (!exec.exeSql()) {
 	    OperateException oe = new OperateException();
 	    // Failure raises OperateException_0030 without the driver's message.
 	    oe.setExceptionID("OperateException_0030");
 	    oe.setCauseDate(new java.util.Date());
 	    throw oe;
 	}
 	if (!Log.isInfoEnabled()) {
 	    return;
 	}
 	
 	StringBuffer sbLogString = new StringBuffer(100);
 	sbLogString.append("sign")
     	.append(columnSeperator)
     	.append("workitem_ins_Id=" + id);                                  
 	Log.info(sbLogString.toString());
   }
   
   /**
     * copy workitem to some users.
     * @param participantToId the target participants.
     * @exception OperateException
     * 
     */
   public void copyWorkitem(int participantFromId,
	   int[] participantToId,int workitemId) throws OperateException{
	// Reads the row of this object's id; the select order (state, m_id, ids and names, type,
	// created_time, participant, time unit and limit, form_id, app_id, description, from_user_id)
	// fixes the indices used in the insert below.
	String queryString =
			"select state,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id,app_id,description,from_user_id from t_workitem where workitem_id="
			    + id;
		    Object[][] curWorkItemObject = null;
		    curWorkItemObject = DbTools.queryDb(queryString);
		    if (curWorkItemObject.length <= 0) {
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0021");
			oe.setCauseDate(new java.util.Date());
			throw oe;
		    }
		    int state = Integer.parseInt(curWorkItemObject[0][0].toString());
		    // Completed, aborted, terminated or suspended items cannot be copied.
		    if(state == ProcessConstant.COMPLETED || state == ProcessConstant.ABORTED || state ==ProcessConstant.TERMINITED || state ==ProcessConstant.SUSPENDED ){
			OperateException oe = new OperateException();
			oe.setExceptionID("OperateException_0025");
			oe.setCauseDate(new java.util.Date());
			HashMap hm = new HashMap();
			hm.put("1", curWorkItemObject[0][0]);
			oe.setHsExceptionParam(hm);
			throw oe;
		    }
		    
		RmiConnection conn = null;
		conn = DbTools.getRmiConnection();
		// Each copy gets its own new workitem id from the shared serial-number source.
		SerialNo sNo =SerialNo.getSerialNo();
		
	   // One insert per target participant, each run on its own; an empty target array inserts
	   // nothing but still logs.
	   for(int i=0;i<participantToId.length;i++){
		   int workItemId=sNo.getWorkItemIdSN();
		   String[] insertSql = new String[1];
		   // text values are quoted literals, so embedded quotes are doubled
		   insertSql[0]="insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,process_ins_id,process_ins_name,activity_ins_id,activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id,app_id,description,state,from_user_id) values("+workItemId+","+
           Integer.parseInt(curWorkItemObject[0][1].toString())+","+
           Integer.parseInt(curWorkItemObject[0][2].toString())+",'"+
           curWorkItemObject[0][3].toString().replace("'", "''")+"',"+
           Integer.parseInt(curWorkItemObject[0][4].toString())+",'"+
           curWorkItemObject[0][5].toString().replace("'", "''")+"',"+
           Integer.parseInt(curWorkItemObject[0][6].toString())+",'"+
           curWorkItemObject[0][7].toString().replace("'", "''")+"',"+
           Integer.parseInt(curWorkItemObject[0][8].toString())+",'"+
           curWorkItemObject[0][9].toString()+"',"+
           participantToId[i]+",'"+
           curWorkItemObject[0][11].toString()+"',"+
           Integer.parseInt(curWorkItemObject[0][12].toString())+","+
           Integer.parseInt(curWorkItemObject[0][13].toString())+","+
           Integer.parseInt(curWorkItemObject[0][14].toString())+",'";
           // A null description is inserted as an empty quoted string.
           if(curWorkItemObject[0][15] != null){
        	   insertSql[0]+=curWorkItemObject[0][15].toString().replace("'", "''")+"',";
            }
           else{
                   insertSql[0]+="',";
           }
           // Closes the value list with the COPYED state and the source participant (index 10) as
           // from_user_id.
           insertSql[0]+=ProcessConstant.COPYED+","+
           Integer.parseInt(curWorkItemObject[0][10].toString())+")";
           ExecSql exec = new ExecSql(conn, insertSql);
           // A failed insert raises OperateException_0031 and stops the loop; copies already
           // inserted by earlier passes are not removed here.
           if (!exec.exeSql()) {
       	    OperateException oe = new OperateException();
       	    oe.setExceptionID("OperateException_0031");
       	    oe.setCauseDate(new java.util.Date());
       	    throw oe;
       	}
	    }
		if (!Log.isInfoEnabled()) {
	    return;
	}
	
	// The log records only the source workitem id, not the targets or the new ids.
	StringBuffer sbLogString = new StringBuffer(100);
	sbLogString.append("copyWorkitem")
    	.append(columnSeperator)
    	.append("workitem_ins_Id=" + id);                                  
	Log.info(sbLogString.toString());
	
   }
}
