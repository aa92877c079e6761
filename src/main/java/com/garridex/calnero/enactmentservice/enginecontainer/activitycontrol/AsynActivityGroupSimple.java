/*
 * Runs an activity whose work is split into virtual groups: static groups listed in the activity
 * definition, and dynamic groups read from t_dynvirtualgroup_def rows for the process instance.
 * start() creates one instance per group, records each dynamic definition in
 * t_dynvirtualgroup_pre_def, and then builds work items. For each group it resolves participant
 * ids, applies commission rules, picks a form and its arguments, and writes t_workitem and
 * t_form_app_args rows in one ExecSql batch between configurable pre and post application calls.
 * completeVirtualGroup, suspend, resume and terminate move the activity and its group instances
 * through their states. The dynVirtualGroupInsID array is filled by start() and read by
 * generateWorkItemOfDynVirtualGroup(), so start() must run first.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.QueryControl;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonForm;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.CommonWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedObj;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedParticipant;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.JSEmbeddedWorkitem;
import com.garridex.calnero.enactmentservice.enginecontainer.scriptengine.ScriptParser;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowedFactory;
import com.garridex.calnero.enactmentservice.exception.InvokeApplicationException;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ParsePerformerException;
import com.garridex.calnero.enactmentservice.exception.ParticipantFunctionException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.exception.StateAllowedException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ComplexDataId;
import com.garridex.calnero.enactmentservice.model.DynVirtualGroupIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessDef;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.model.RelevantDataDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupDef;
import com.garridex.calnero.enactmentservice.model.VirtualGroupIns;
import com.garridex.calnero.enactmentservice.resourcelocate.ParsePerformer;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyException;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Works with cgd, cpt, theActivityIns and theStateAllowed, which it does not declare and so takes
 * from AbstractActivity, and overrides the lifecycle calls for a grouped activity.
 */
public class AsynActivityGroupSimple extends AbstractActivity {
	private static Logger Log = Logger.getLogger(AsynActivityGroupSimple.class);
	/**
	 * Refers to the static group instance created last in start(); the loop overwrites it on each
	 * pass, and the instances themselves are held by theActivityIns.
	 */
	private VirtualGroupIns virtualGroupIns = null;
	/**
	 * Like virtualGroupIns, this keeps only the last dynamic group instance made in start(); the
	 * full list lives in theActivityIns.
	 */
	private DynVirtualGroupIns dynVirtualGroupIns = null;
	/**
	 * Position i holds the instance id start() gave the i-th dynamic group definition row;
	 * generateWorkItemOfDynVirtualGroup() pairs it with the i-th row of its own query by the same
	 * index.
	 */
	private int[] dynVirtualGroupInsID;
	/**
	 * One parser instance runs every participant and form script of this activity, so script runs
	 * share whatever state it keeps.
	 */
	ScriptParser parser = new ScriptParser();

	/**
	 * Filled in completeVirtualGroup with the virtual-group state rules; theStateAllowed, by
	 * contrast, governs the activity itself.
	 */
	private StateAllowed aagsStateAllowed = null;

	/**
	 * Only stores the activity context through the parent; no group instance or work item exists
	 * until start() is called.
	 */
	public AsynActivityGroupSimple(ActivityIns theActivityIns, String columnSeperator, StateAllowed theStateAllowed, String operator)
			throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}

	/**
	 * Creates the virtual group instances and the dynamic virtual group instances
	 * of this activity and generates their work items.
	 */
	public void start() throws OperateException, ScriptException, PropertyException {
		// cgd and cpt are fetched from the script engine holders and pointed at this process
		// instance before any script or participant lookup runs.
		cgd = JSEmbeddedObj.getGlobalData();
		cpt = JSEmbeddedParticipant.getCommonParticipant();
		cpt.setProcessIns(theActivityIns.getProcessIns());
		// Holding the cgd lock keeps setProcessIns and getAllGlobalData together, so no other code
		// synchronized on the same object can switch the process instance between the two calls.
		synchronized (cgd) {
			cgd.setProcessIns(theActivityIns.getProcessIns());
			cgd.getAllGlobalData();
		}

		// Participants are loaded only when the cached map is null or empty; a filled map is
		// reused as is.
		if (this.cpt.getHp() == null || this.cpt.getHp().size() <= 0) {
			cpt.getParticipants(theActivityIns.getProcessIns());
		}

		ActivityDef activityDef = theActivityIns.getActivityDef();
		List list = activityDef.getVirtualGroupDefList();
		// One serial number is drawn before the loop and the next after each use, so when the loop
		// ends vgInsId holds an unused id. Example: draws 10, 11, 12 with two static groups give
		// them 10 and 11, and 12 passes to the first dynamic group.
		int vgInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();

		Log.debug("start vgDefListSize=" + list.size());
		int size = list.size();
		for (int i = 0; i < size; i++) {
			// Each static group instance starts in INITIALIZATION and is linked both ways with the
			// activity instance; list position matches the definition list, which
			// generateWorkItemByOrder relies on.
			virtualGroupIns = new VirtualGroupIns(vgInsId, theActivityIns, (VirtualGroupDef) list.get(i));
			virtualGroupIns.setStartTime(DateTime.getSystemDateTime());
			virtualGroupIns.setState(ProcessConstant.INITIALIZATION);
			theActivityIns.addVirtualGroupIns(virtualGroupIns);
			virtualGroupIns.setTheActivityIns(theActivityIns);
			vgInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
		}
		int processInsId = theActivityIns.getProcessIns().getId();
		// Column positions matter below: 0 is the group id, 2 the activity definition id, 3 the
		// name, 4 the serial number, 5 the participant expression and 6 the completion percent.
		String selectSql = "select virtual_group_id,process_ins_id,activity_def_id,virtual_group_name,serial_no,participant_expression,complete_percent"+
		" from t_dynvirtualgroup_def where process_ins_id="+processInsId;
		Log.debug("from "+selectSql);
		Object[][] object = DbTools.queryDb(selectSql);
		int[] dynVirtualGroupDefId = new int[object.length];
		if (object!=null&&object.length>0){
			for (int i=0;i<object.length;i++){
				// Each definition id must be numeric text; anything else throws
				// NumberFormatException and stops start() before any instance is made.
				dynVirtualGroupDefId[i] = Integer.parseInt(object[i][0].toString());
			}
		}
		Log.debug("start dynvgDefListSize=" + dynVirtualGroupDefId.length);
		// Sized to the definition count so that index i stays paired with row i of the query.
		dynVirtualGroupInsID = new int[dynVirtualGroupDefId.length] ;
		ProcessIns processIns = theActivityIns.getProcessIns();
		for(int i=0; i<dynVirtualGroupDefId.length;i++){
			// Uses the id left over from the previous draw, then draws a fresh one at the end of
			// the pass, keeping ids unique across static and dynamic groups.
			int dynVirtualGroupInsId=vgInsId;
			dynVirtualGroupInsID[i] = dynVirtualGroupInsId;
			Log.debug("start dynvgDefListSize**********=" + dynVirtualGroupDefId.length);
			// Each dynamic instance is keyed by its definition id, starts in INITIALIZATION and is
			// added to the activity's dynamic list that completeVirtualGroup, suspend, resume and
			// terminate walk.
			dynVirtualGroupIns= new DynVirtualGroupIns(dynVirtualGroupInsId,theActivityIns,processIns,dynVirtualGroupDefId[i]);
			dynVirtualGroupIns.setState(ProcessConstant.INITIALIZATION);
			dynVirtualGroupIns.setStartTime(DateTime.getSystemDateTime());
			dynVirtualGroupIns.setActivityIns(theActivityIns);
			dynVirtualGroupIns.setProcessIns(processIns);
			theActivityIns.addDynVirtualGroupIns(dynVirtualGroupIns);
			vgInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
			// Copies the definition row into t_dynvirtualgroup_pre_def under this activity
			// instance; text columns pass through sqlText to double single quotes, and numeric
			// columns are re-parsed, so a non-numeric value throws NumberFormatException.
			String insertDynVirtualGroupSql="insert into t_dynvirtualgroup_pre_def(activity_ins_id,process_ins_id,activity_def_id,virtual_group_id,virtual_group_name,serial_no,participant_expression,complete_percent)" +
			"values("+theActivityIns.getId()+","+theActivityIns.getProcessIns().getId()+","+ Integer.parseInt(object[i][2].toString())+ ","+ Integer.parseInt(object[i][0].toString())+",'"+sqlText(object[i][3].toString())+"',"+Integer.parseInt(object[i][4].toString())+",'"+sqlText(object[i][5].toString())+"','"+sqlText(object[i][6].toString())+"')";
			Log.debug("%%%%%%%%%%%%%%%%%%%%%%%%%insertDynVirtualGroupSql"+insertDynVirtualGroupSql);
			// Each copy is executed as its own statement, so rows already inserted stay if a later
			// row fails.
			DbTools.execSql(new String[]{insertDynVirtualGroupSql});
		}
		// Work items are built only after every group instance exists, since the static pass finds
		// instances by list position and the dynamic pass reads dynVirtualGroupInsID.
		generateWorkItem();

		// The activity's start time and state are set last, so they stay unset when work item
		// generation throws.
		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		theActivityIns.setState(ProcessConstant.INITIALIZATION);
	}

	/**
	 * Records the current state as the previous one, sets COMPLETED and stamps the end time; it is
	 * synchronized on this object, as is completeVirtualGroup, which calls it.
	 */
	public synchronized void complete(boolean trueExec) throws OperateException, ScriptException {

		theActivityIns.setStateAndPstate(ProcessConstant.COMPLETED, theActivityIns.getState());
		theActivityIns.setEndTime(DateTime.getSystemDateTime());
	}

	/**
	 * Generates the work items of every virtual group and then of every
	 * dynamic virtual group of this activity.
	 */
	public void generateWorkItem() throws OperateException {
		Log.debug("generateWorkItem theActivityIns=" + theActivityIns);
		// Static groups are handled by index 0 to len-1, the order start() used to build instances
		// from the definition list.
		int len = theActivityIns.getVirtualGroupInsList().size();
		for (int i = 0; i < len; i++) {
			generateWorkItemByOrder(i);
		}
		// Dynamic groups follow only after every static group succeeded, because an exception from
		// generateWorkItemByOrder ends this method.
		generateWorkItemOfDynVirtualGroup();
	}

	/**
	 * Queries the dynamic definitions again and generates items for each row; a query failure is
	 * printed and swallowed, and an OperateException for one row is printed while the loop goes on
	 * with the next.
	 */
	public void generateWorkItemOfDynVirtualGroup() {
		Log.debug("generateWorkItem of dynvirtualgroup ++++++++++++ theActivityIns=" + theActivityIns);
		int processInsId = theActivityIns.getProcessIns().getId();
		Object[][] object = null;
		// This query has fewer columns than the one in start(): 0 is the group id, 1 the serial
		// number, 2 the participant expression and 3 the completion percent.
		String selectSql = "select virtual_group_id,serial_no,participant_expression,complete_percent" + " from t_dynvirtualgroup_def where process_ins_id=" + processInsId;
		try {
			object = DbTools.queryDb(selectSql);
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}
		int[] dynVirtualGroupDefID = new int[object.length];
		String[] participantExpression = new String[object.length];
		if (object == null || object.length == 0) {
		} else {
			for (int i = 0; i < object.length; i++) {
				dynVirtualGroupDefID[i] = Integer.parseInt(object[i][0].toString());
				// The participant expression is cast straight to String, so the column must come
				// back as a String or null.
				participantExpression[i] = (String) object[i][2];
				try {
					// dynVirtualGroupInsID[i] belongs to row i of start()'s query, so both queries
					// must return the same rows in the same order for items to reach the right
					// group instance.
					generateWorkItemOfDynVirtualGroup(dynVirtualGroupDefID[i], participantExpression[i], dynVirtualGroupInsID[i]);
				} catch (OperateException ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	/**
	 * Resolves the participant expression into participant ids, filters them and applies
	 * commission rules, then writes one work item per participant. Each item is tagged with
	 * virtualGroupInsId so completion can find its dynamic group. Form, application arguments and
	 * time limit are taken from theActivityIns, the same as for static groups.
	 */
	public void generateWorkItemOfDynVirtualGroup(int virtualGroupDefId, String participantExp, int virtualGroupInsId) throws OperateException {
		Log.debug("generateWorkItem of virtualgroup ++++++++++++ virtualGroupDefId=" + virtualGroupDefId);
		Log.debug("generateWorkItem of virtualgroup ++++++++++++ virtualGroupInsId=" + virtualGroupInsId);
		ParsePerformer tool = null;
		int[] former = null;

		try {
			// The performer parser is looked up through the organization configuration; any
			// failure is wrapped as OperateException_0002 with the original cause.
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
		} catch (Exception ex) {
			OperateException oe = new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
		}

		try {
			// A parse failure is rethrown as ParsePerformerException_0001 with the activity
			// instance id as parameter "1" and as relevant data, keeping the parse error as its
			// root cause.
			former = tool.parsePerformer(participantExp,ProcessConstant.EXPRESSION);
		} catch(OperateException ex) {
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			ppe.setRootCause(ex);
			throw ppe;
		}
		// An empty parse result is also reported as ParsePerformerException_0001, but with no root
		// cause.
		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}
		// getRealFormer can drop ids, so the result is checked again for emptiness.
		former=ParticipantTable.getRealFormer(former);
		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}
		
		// oldFormer keeps the resolved ids and former receives the commission result; the loop
		// reads former by oldFormer's length, so the rules must return at least as many ids.
		// Example: oldFormer {5,7} and rules giving {5,9} yield the map {"5":INITIALIZATION,
		// "9":INITIALIZATION}.
		int oldFormer[] = former;
		former=null;
         former = updateFormerByCommisionRules(oldFormer);
		HashMap fomerIdAndState=new HashMap();		
		for(int i=0;i<oldFormer.length;i++){
			fomerIdAndState.put(String.valueOf(former[i]),String.valueOf(ProcessConstant.INITIALIZATION));
		}		
		
		// participants replaced by commission rules get their own states
		if(!Arrays.equals(oldFormer, former)){
			 // When any id was replaced, the whole map is swapped for the one mapOfFomerIdAndState
			 // builds, not merged with the INITIALIZATION entries.
			 fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
				
		}

		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}
		ProcessIns processIns = theActivityIns.getProcessIns();
		ProcessDef processDef = processIns.getProcessDef();

		ExecSql exec = null;
		RmiQuery query = null;
		RmiConnection conn = null;
		SerialNo sNo = SerialNo.getSerialNo();
		// Unlike generateWorkItemByOrder, a failure to obtain the connection is not wrapped here,
		// so it reaches the caller in whatever form getRmiConnection throws.
		conn = DbTools.getRmiConnection();

		int mId = processDef.getProcessModel().getMId();
		int pDefId = processDef.getProcessDefId();
		String pDefName = processDef.getName();
		int pInsId = processIns.getId();
		String pInsName = processIns.getName();
		int aInsId = theActivityIns.getId();
		String aInsName = theActivityIns.getActivityDef().getName();
		// Null description and, below, null time unit become empty strings so the SQL literal
		// reads '' rather than 'null'.
		String description = theActivityIns.getActivityDef().getDescription();
		if(description==null){
			description = "";
		}
		String cTime = DateTime.getSystemDateTime();

		int state = ProcessConstant.INITIALIZATION;

		String timeUnit = theActivityIns.getActivityDef().getTimeUnit();
		if(timeUnit==null){
			timeUnit = "";
		}
		int timeType = theActivityIns.getActivityDef().getTimeLimitType();
		int timeLimit = 0;
		// A constant limit is used as stored; with a variable limit the stored value is a relevant
		// data id whose value is parsed as the limit.
		if (timeType==ProcessConstant.TIMECONSTANT){
			timeLimit = theActivityIns.getActivityDef().getTimeLimit();
		}// a variable time limit is read from the relevant data whose id is stored as the time limit
		else if(timeType==ProcessConstant.TIMEVARIABLE){
			// Example: limit 12 with relevant data id 12 holding "48" gives 48; when no data id
			// matches, "0" stays and the limit is 0, while a null data value makes parseInt throw.
			String dataValue = "0";
			List rDataList = theActivityIns.getProcessIns().getRelevantDataList();
			int tempTimeLimit = theActivityIns.getActivityDef().getTimeLimit();
			for(int i=0; i<rDataList.size();i++){
				RelevantData rData = (RelevantData)rDataList.get(i);
				String name = rData.getRelevantDataDef().getName();
				int id = rData.getRelevantDataDef().getDataId();
				if (id == tempTimeLimit){
					dataValue = rData.getDataValue();
					break;
				}
			}
			timeLimit = Integer.parseInt(dataValue);
		}

		int type;
		// The competition flag of the activity instance decides the work item type for all
		// participants alike.
		if (theActivityIns.getIsCompetition()){
			type = ProcessConstant.MANAULCOMPETITION;
		}else{
			type = ProcessConstant.MANAULNONCOMPETITION;
		}

		// Three cases decide the form: a form name with form id 0 runs the name as a script and
		// takes the form id CommonForm reports; a name or a nonzero id uses the definition's id;
		// neither uses the process's create form and the process definition's form arguments.
		int formId=0;
		String formInArgs = "";
		if(theActivityIns.getActivityDef().getFormName()!=null&&!theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("")&&theActivityIns.getActivityDef().getFormId()==0){
			// the form is chosen by a script
			try{
				String script = theActivityIns.getActivityDef().getFormName();
				parser.handleScript(script);
				CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
				formId = CommonForm.getFormID();
			    formInArgs=theActivityIns.getActivityDef().getFormInArgs();
			}catch(Exception e){
				ScriptException se=new ScriptException();
				se.setExceptionID("ScriptException_0004");
				se.setRootCause(e);
				se.setCauseDate(new Date());
				throw se;
			}
		}else if((theActivityIns.getActivityDef().getFormName()!=null&&
				!theActivityIns.getActivityDef().getFormName().equalsIgnoreCase(""))||
				theActivityIns.getActivityDef().getFormId()!=0){
			formId = theActivityIns.getActivityDef().getFormId();
		    formInArgs=theActivityIns.getActivityDef().getFormInArgs();
		}else{
			formId = theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
			formInArgs = theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
		}

		// appId is read in every case and stored in each work item row, even when the form
		// arguments are the ones used.
		int appId = theActivityIns.getActivityDef().getAppId();

		String[] dataName=null;
		String[] dataType=null;
		String appInArgs=theActivityIns.getActivityDef().getAppInArgs();
		int[] argId=null;
		String[] argName=null;
		String[] argType=null;
		String[] argValue=null;

		// The pre application (flag 0) runs once before arguments are gathered and rows inserted;
		// the post application (flag 1) runs after the insert with one record per work item.
		preApp(mId,pInsId,aInsId,null,0);
		
		// Form arguments win: when formInArgs is not blank, names and types are collected from
		// relevant data; only otherwise is appInArgs read, and then rows carry values.
		if (!(formInArgs==null || formInArgs.trim().length()==0)){
			// Relevant data rows are read by column: 1 is the data id, 2 the name and 3 the type;
			// the temp arrays are sized to the row count, and j counts filled slots.
			Object[][] relevantData=theActivityIns.getProcessIns().getRelevantData();
			List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
			if (relevantData==null || relevantData.length<=0){
			}else{
				int j=0;
 				// formInArgs is a comma list of data ids; each token is trimmed and parsed, so "
 				// 3, 8" yields 3 and 8, and a non-numeric token throws NumberFormatException.
 				StringTokenizer tokenizer=new StringTokenizer(formInArgs,",",false);
				String[] tempDataName=new String[relevantData.length];
				String[] tempDataType=new String[relevantData.length];
				while (tokenizer.hasMoreTokens()) {
					String token=tokenizer.nextToken().trim();
					boolean isComplexData = false;
					List relevantDataDefList = theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
					for(int i=0;i<relevantDataDefList.size();i++){
						if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId()==Integer.parseInt(token)){
							int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
							if( dataTypeId != ProcessConstant.SHORTTYPE
								|| dataTypeId != ProcessConstant.INTTYPE
								|| dataTypeId != ProcessConstant.LONGTYPE
								|| dataTypeId != ProcessConstant.STRINGTYPE
								|| dataTypeId != ProcessConstant.CHARTYPE
								|| dataTypeId != ProcessConstant.FLOATTYPE
								|| dataTypeId != ProcessConstant.DOUBLETYPE
								|| dataTypeId != ProcessConstant.BOOLEANTYPE){
								isComplexData = true;
								break;
							}
						}
					}
					// A row whose data id equals the token is taken as is; otherwise, when the
					// token was marked complex, rows whose id is a child of the token in
					// complexDataIdList are taken. Example: token 4 with children 5 and 6 adds
					// rows 5 and 6.
					for(int i=0;i<relevantData.length;i++){
						if(Integer.parseInt(relevantData[i][1].toString())==Integer.parseInt(token)){
							tempDataName[j]=(String)relevantData[i][2];
							tempDataType[j]=(String)relevantData[i][3];
							j++;
						}else if(isComplexData){
							for(int k=0;k<complexDataIdList.size();k++){
								int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
								int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
								if(parentDataId==Integer.parseInt(token)&&dataId==Integer.parseInt(relevantData[i][1].toString())){
									tempDataName[j]=(String)relevantData[i][2];
									tempDataType[j]=(String)relevantData[i][3];
									j++;
								}
							}
						}
					}
				}
				// Only matched entries are copied out; with none, dataName stays null and no form
				// argument rows are written.
				if (j>0){
					dataName=new String[j];
					dataType=new String[j];
					System.arraycopy(tempDataName,0,dataName,0,j);
					System.arraycopy(tempDataType,0,dataType,0,j);
				}
			}
		}else if (!(appInArgs==null || appInArgs.trim().length()<=0)){
			// appInArgs holds comma-separated name=dataId pairs, for example "amount=12,user=3";
			// the part before '=' is matched to a formal argument name and the part after is a
			// data id.
			String[] appArgs=StringConvertor.stringToArray(appInArgs,",",false);
			String inpString;
			inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
					+ appId +" and m_id=" + mId +" and process_def_id="+pDefId;
			query=new RmiQuery(conn,inpString);
			boolean flag=query.exeQuery();
			// A failed query aborts generation with the query's error message.
			if (!flag){
				throw new OperateException("Error: "+query.getErrormsg()+" at com."+
						"garridex.calnero.enactmentservice."+
						"enginecontainer.activitycontrol."+
						"ActivityGroup.generateWorkItem()");
			}
			Object[][] object=query.getValue();
			if (object.length>0){
				List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
				// The converted rows line up with the query rows; column 0 is parsed as the
				// argument id, and 1 and 2 give its name and type.
				Object[][] converter = StringConvertor.convert("nss",object,0);
				argId=new int[appArgs.length];
				argName=new String[appArgs.length];
				argType=new String[appArgs.length];
				argValue=new String[appArgs.length];
				int k=0;
				int tempDataId = 0;
				//object[arg_id arg_name arg_type]
				for(int i=0;i<object.length;i++){
					//appArgs ara_name = Data_id
		        	for(int j=0;j<appArgs.length;j++){
		        		int eq = appArgs[j].indexOf("=");
		        		if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
		        			argId[k]=Integer.parseInt(converter[i][0].toString());
		        			argName[k]=converter[i][1].toString();
		        			argType[k]=converter[i][2].toString();
		        			tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
		                  	for(int m=0;m<relevantDataList.size();m++){
		                  		RelevantData relevantData = (RelevantData)relevantDataList.get(m);
		                  		if(relevantData.getDataId()==tempDataId){
		                  			argValue[k]= relevantData.getDataValue()==null ? "" : relevantData.getDataValue();
		                  			k++;
		                  			break;
		                  		}
		                  	}
		        		}
		        	}
		        }
				// The arrays are trimmed to the k matched entries, so unmatched pairs leave no
				// empty slots.
				argId=Arrays.copyOf(argId,k);
				argName=Arrays.copyOf(argName,k);
				argType=Arrays.copyOf(argType,k);
				argValue=Arrays.copyOf(argValue,k);
			}
		}
		String[] workitemSql=new String[former.length];
		Log.debug("\u865a\u62df\u7ec4\u5b9e\u4f8bID\u53f7--------------------"+virtualGroupInsId);
		// One argument row is written per participant and argument. Example: 3 participants and 2
		// arguments give 6 rows, and participant i, argument j lands at index i*2+j.
		int length=0;
		if (argId==null){
			if (dataName!=null){
				length=former.length*dataName.length;
			}
		}else{
			length=former.length*argId.length;
		}
		String[] formAppArgsSql=new String[length];
		String[] workitemApp=new String[former.length];
        // Each work item also gets a 9-field record: id, process definition name, activity name,
        // participant, creation time, time limit, time unit, process definition id and process
        // instance id. It is handed to CommonWorkitem after the insert.
        String[][] workitemObj=new String[former.length][9];
		for(int i=0;i<former.length;i++){
			// Every work item draws its own serial number, so each participant gets a distinct id.
			int workItemId = sNo.getWorkItemIdSN();
			// The comma-joined record is the argument the post application receives for this work
			// item.
			workitemApp[i]=workItemId+","+mId+","+pDefId+","+pDefName+","+pInsId+","+pInsName+","+aInsId+","+aInsName+","+type+","+cTime+","+former[i];
			workitemObj[i][0]=workItemId+"";
			workitemObj[i][1]=pDefName+"";
			workitemObj[i][2]=aInsName+"";
			workitemObj[i][3]=former[i]+"";
			workitemObj[i][4]=cTime+"";
			workitemObj[i][5]=timeLimit+"";
			workitemObj[i][6]=timeUnit+"";
			workitemObj[i][7]=pDefId+"";
			workitemObj[i][8]=pInsId+"";
			   // When commission rules replaced the participant at this position, the original id
			   // is stored as from_user_id; otherwise it is the participant itself. Example:
			   // oldFormer {5,7} and former {5,9} give the item for 9 from_user_id 7.
			   int fromUserId;
			   if(former[i] != oldFormer[i]){
					fromUserId=oldFormer[i];	   
			   } else{
					fromUserId=former[i];
			   }
			// The state column is looked up by participant id in fomerIdAndState, so every id in
			// former needs an entry or toString throws NullPointerException.
			workitemSql[i] = "insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,"+
				"process_ins_id,process_ins_name,activity_ins_id," +
				"activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id,app_id,description,state,vginsid,from_user_id) "+
				"values("+workItemId+","+mId+","+pDefId+",'"+sqlText(pDefName)+"',"+pInsId+",'"+sqlText(pInsName)+"',"+
				aInsId+",'"+sqlText(aInsName)+"',"+type+",'"+sqlText(cTime)+"',"+former[i]+",'"+sqlText(timeUnit)+"',"+
				timeLimit+","+formId+","+appId+",'"+sqlText(description)+"',"+fomerIdAndState.get(String.valueOf(former[i])).toString()+","+virtualGroupInsId+","+fromUserId+")";
			// With no form arguments, application argument rows carry id, name, type and value;
			// with form arguments, rows carry only the form id, name and type.
			if (formInArgs==null || formInArgs.trim().length()==0){
				if (argId!=null){
					for(int j=0;j<argId.length;j++){
						formAppArgsSql[i*argId.length+j] = "insert into t_form_app_args (workitem_id,arg_id,app_id,"+
						"arg_name,type_def,arg_value) values("+workItemId+","+argId[j]+","+appId+",'"+
						sqlText(argName[j])+"','"+sqlText(argType[j])+"','"+sqlText(argValue[j])+"')";
					}
				}
			}else{
				if (dataName!=null){
					for(int j=0;j<dataName.length;j++){
						formAppArgsSql[i*dataName.length+j]="insert into t_form_app_args (workitem_id,form_id,arg_name,type_def) values("+workItemId+","+formId+",'"+sqlText(dataName[j])+"','"+sqlText(dataType[j])+"')";
					}
				}
			}
		}
		// Work item inserts come first in the batch and argument rows follow, all sent through one
		// ExecSql call.
		String[] sql=new String[formAppArgsSql.length+workitemSql.length];
		System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
		System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);

		// A false result and any exception both end as OperateException; the one thrown inside the
		// try is caught by the outer catch and wrapped again with its text.
		try{
			exec = new ExecSql(conn,sql);
		    boolean flag=exec.exeSql();
		    if (!flag){
				throw new OperateException("Error: "+exec.getErrormsg()+" at com."+
				"garridex.calnero.enactmentservice."+
				"enginecontainer.activitycontrol."+
				"ActivityGroup.generateWorkItem()");
		    }
		}catch(Exception e){
			throw new OperateException("Error: "+e+" at com."+
				"garridex.calnero."+
				"enactmentservice.enginecontainer.activitycontrol."+
				"ActivityGroup.generateWorkItem()");
		}
	    // The work item records go to the shared CommonWorkitem for scripts before the post
	    // application runs.
	    CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
	    wo.setWorkitemObject(workitemObj);
		preApp(mId,pInsId,aInsId,workitemApp,1);
	}

	/*
	 * Generates the work items of the virtual group at position orderid.
	 */
	private void generateWorkItemByOrder(int orderid) throws OperateException{
		// The definition is taken from the same position as the instance read for vginsid below,
		// which relies on start() building both lists in one order.
		VirtualGroupDef vgDef = (VirtualGroupDef)theActivityIns.getActivityDef().getVirtualGroupDefList().get(orderid);
		String tempParticipantType=vgDef.getParticipantType();
		// The participant type is stored as text and must parse as an int.
		int participantType=Integer.parseInt(tempParticipantType);
		String participantName=vgDef.getParticipantName();
		String strParticipantId=vgDef.getParticipantId();
		ParsePerformer tool = null;
		CommonParticipant cp = new CommonParticipant();
		cp.setActivityIns(theActivityIns);
		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
		} catch (Exception ex) {
			OperateException oe = new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
		}
		int[] former=null;
		// These six types go through the first branch: STARTER and ACTIVITYPARTICIPANT are
		// resolved by ParticipantExtend, and the other four read a relevant data value.
		if (participantType==ProcessConstant.PERSON || participantType==ProcessConstant.ROLE
				|| participantType==ProcessConstant.UNIT || participantType==ProcessConstant.EXPRESSION
				|| participantType==ProcessConstant.STARTER
				|| participantType==ProcessConstant.ACTIVITYPARTICIPANT){
			if(participantType==ProcessConstant.STARTER||
					participantType==ProcessConstant.ACTIVITYPARTICIPANT){
				if(participantType==ProcessConstant.STARTER){
					former = ParticipantExtend.parseStarter(theActivityIns);
				}
				if(participantType==ProcessConstant.ACTIVITYPARTICIPANT){
				    former = ParticipantExtend.parseActivityParticipant(theActivityIns);
				}
			}else{
				// the participant id names the relevant data holding the participant value
				int participant = Integer.parseInt(strParticipantId);
				List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
				for(int i=0;i<relevantDataList.size();i++){
					RelevantData relevantData = (RelevantData)relevantDataList.get(i);
					int dataId = relevantData.getDataId();
					if(dataId==participant){
						String dataValue = relevantData.getDataValue();
						former = tool.parsePerformer(dataValue,participantType);
					}
				}
			}
		}else{
			// For the remaining types, participant starts at 0; a script type runs the name as a
			// script and looks up the id by name, and a script failure is printed and leaves 0.
			int participant=0;
			if(participantType!=ProcessConstant.PARTICIPANT){
				// the participant is chosen by a script
				try{
					String script=participantName;
					parser.handleScript(script);
	                participant= CommonParticipant.getParticipantIdByName(CommonParticipant.participant);
				}catch(Exception se){
					se.printStackTrace();
				}
			}else{
				String tempParticipant = strParticipantId;
				participant = Integer.parseInt(tempParticipant);
			}
			// Whatever participant id was found, 0 included, is expanded against the process
			// instance by the performer parser.
			former  = tool.parsePerformer(participant, theActivityIns.getProcessIns());
		}

		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}else{
			try{
				int id=vgDef.getId();
				// A non-empty list is passed through the group's participant function, and a
				// failure there becomes ParticipantFunctionException_0001 with the original cause.
				former=ParticipantExtend.parseParticipantFunctionAsynGroup(vgDef,former);
			}catch(OperateException e){
				ParticipantFunctionException ppe=new ParticipantFunctionException();
				ppe.setExceptionID("ParticipantFunctionException_0001");
				ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
				ppe.setRootCause(e);
				throw ppe;
			}
		}

            former=ParticipantTable.getRealFormer(former);
		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}
		// Commission rules apply here exactly as in generateWorkItemOfDynVirtualGroup(int, String,
		// int), with the same length rule between old and new arrays.
		int oldFormer[] = former;
		former=null;
        former = updateFormerByCommisionRules(oldFormer);
		HashMap fomerIdAndState=new HashMap();		
		for(int i=0;i<oldFormer.length;i++){
			fomerIdAndState.put(String.valueOf(former[i]),String.valueOf(ProcessConstant.INITIALIZATION));
		}
		
		// participants replaced by commission rules get their own states
		if(!Arrays.equals(oldFormer, former)){
			 fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
		}
		
		// The final participants are registered in ParticipantTable; the dynamic-group generators
		// in this class do not do this.
		ParticipantTable.addParticipant(former);

		ProcessIns processIns = theActivityIns.getProcessIns();
		ProcessDef processDef = processIns.getProcessDef();

		ExecSql exec = null;
		RmiQuery query = null;
		RmiConnection conn = null;
		SerialNo sNo = SerialNo.getSerialNo();
	 	// Unlike the dynamic path, a connection failure here is rewrapped as OperateException
	 	// carrying only the message.
	 	try{
		    conn = DbTools.getRmiConnection();
		}catch(Exception e){
		    throw new OperateException(e.getMessage());
		}

		int mId = processDef.getProcessModel().getMId();
		int pDefId = processDef.getProcessDefId();
		String pDefName = processDef.getName();
		int pInsId = processIns.getId();
		String pInsName = processIns.getName();
		int aInsId = theActivityIns.getId();
		String aInsName = theActivityIns.getActivityDef().getName();

		String description = theActivityIns.getActivityDef().getDescription();
		if(description==null){
			description = "";
		}
		// The work item's vginsid is the id of the static instance at this position.
		int vginsid = ((VirtualGroupIns) theActivityIns.getVirtualGroupInsList().get(orderid)).getId();

		String cTime = DateTime.getSystemDateTime();

		int state = ProcessConstant.INITIALIZATION;

		String timeUnit = theActivityIns.getActivityDef().getTimeUnit();
		if(timeUnit==null){
			timeUnit = "";
		}
		// Time limit and work item type follow the same rules as the dynamic path, with the
		// variable limit read from a relevant data value.
		int timeType = theActivityIns.getActivityDef().getTimeLimitType();
		int timeLimit = 0;
		if (timeType==ProcessConstant.TIMECONSTANT){
			timeLimit = theActivityIns.getActivityDef().getTimeLimit();
		}// a variable time limit is read from the relevant data whose id is stored as the time limit
		else if(timeType==ProcessConstant.TIMEVARIABLE){
			String dataValue = "0";
			List rDataList = theActivityIns.getProcessIns().getRelevantDataList();
			int tempTimeLimit = theActivityIns.getActivityDef().getTimeLimit();
			for(int i=0; i<rDataList.size();i++){
				RelevantData rData = (RelevantData)rDataList.get(i);
				String name = rData.getRelevantDataDef().getName();
				int id = rData.getRelevantDataDef().getDataId();
				if (id == tempTimeLimit){
					dataValue = rData.getDataValue();
					break;
				}
			}
			timeLimit = Integer.parseInt(dataValue);
		}

		int type;
		if (theActivityIns.getIsCompetition()){
			type = ProcessConstant.MANAULCOMPETITION;
		}else{
			type = ProcessConstant.MANAULNONCOMPETITION;
		}

		int formId=0;
		String formInArgs = "";
		// Form choice uses the same three cases as the dynamic path, but here a script failure is
		// only printed, leaving form id 0 and empty formInArgs.
		if(theActivityIns.getActivityDef().getFormName()!=null&&!theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("")&&theActivityIns.getActivityDef().getFormId()==0){
			// the form is chosen by a script
			try{
				String script = theActivityIns.getActivityDef().getFormName();
				parser.handleScript(script);
				CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
				formId = CommonForm.getFormID();
			    formInArgs=theActivityIns.getActivityDef().getFormInArgs();
			}catch(Exception se){
				se.printStackTrace();
			}
		}else if((theActivityIns.getActivityDef().getFormName()!=null&&
				!theActivityIns.getActivityDef().getFormName().equalsIgnoreCase(""))||
				theActivityIns.getActivityDef().getFormId()!=0){
			formId = theActivityIns.getActivityDef().getFormId();
		    formInArgs=theActivityIns.getActivityDef().getFormInArgs();
		}else{
			formId = theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
			formInArgs = theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
		}

		int appId = theActivityIns.getActivityDef().getAppId();

		String[] dataName=null;
		String[] dataType=null;
		String appInArgs=theActivityIns.getActivityDef().getAppInArgs();
		int[] argId=null;
		String[] argName=null;
		String[] argType=null;
		String[] argValue=null;
		// The pre application runs before arguments are gathered, and an
		// InvokeApplicationException from it stops generation for this group.
		preApp(mId,pInsId,aInsId,null,0);
		// The form and application arguments are collected exactly as in the dynamic path above,
		// giving dataName/dataType or argId/argName/argType/argValue.
		if (!(formInArgs==null || formInArgs.trim().length()==0)){
			Object[][] relevantData=theActivityIns.getProcessIns().getRelevantData();
			List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
			if (relevantData==null || relevantData.length<=0){
			}else{
				int j=0;
 				StringTokenizer tokenizer=new StringTokenizer(formInArgs,",",false);
				String[] tempDataName=new String[relevantData.length];
				String[] tempDataType=new String[relevantData.length];
				while (tokenizer.hasMoreTokens()) {
					String token=tokenizer.nextToken().trim();
					boolean isComplexData = false;
					List relevantDataDefList = theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
					for(int i=0;i<relevantDataDefList.size();i++){
						if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId()==Integer.parseInt(token)){
							int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
							if( dataTypeId != ProcessConstant.SHORTTYPE
								|| dataTypeId != ProcessConstant.INTTYPE
								|| dataTypeId != ProcessConstant.LONGTYPE
								|| dataTypeId != ProcessConstant.STRINGTYPE
								|| dataTypeId != ProcessConstant.CHARTYPE
								|| dataTypeId != ProcessConstant.FLOATTYPE
								|| dataTypeId != ProcessConstant.DOUBLETYPE
								|| dataTypeId != ProcessConstant.BOOLEANTYPE){
								isComplexData = true;
								break;
							}
						}
					}
					for(int i=0;i<relevantData.length;i++){
						if(Integer.parseInt(relevantData[i][1].toString())==Integer.parseInt(token)){
							tempDataName[j]=(String)relevantData[i][2];
							tempDataType[j]=(String)relevantData[i][3];
							j++;
						}else if(isComplexData){
							for(int k=0;k<complexDataIdList.size();k++){
								int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
								int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
								if(parentDataId==Integer.parseInt(token)&&dataId==Integer.parseInt(relevantData[i][1].toString())){
									tempDataName[j]=(String)relevantData[i][2];
									tempDataType[j]=(String)relevantData[i][3];
									j++;
								}
							}
						}
					}
				}
				if (j>0){
					dataName=new String[j];
					dataType=new String[j];
					System.arraycopy(tempDataName,0,dataName,0,j);
					System.arraycopy(tempDataType,0,dataType,0,j);
				}
			}
		}else if (!(appInArgs==null || appInArgs.trim().length()<=0)){
			String[] appArgs=StringConvertor.stringToArray(appInArgs,",",false);
			String inpString;
			inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
					+ appId +" and m_id=" + mId +" and process_def_id="+pDefId;
			query=new RmiQuery(conn,inpString);
			boolean flag=query.exeQuery();
			if (!flag){
				throw new OperateException("Error: "+query.getErrormsg()+" at com."+
						"garridex.calnero.enactmentservice."+
						"enginecontainer.activitycontrol."+
						"ActivityGroup.generateWorkItem()");
			}
			Object[][] object=query.getValue();
			if (object.length>0){
				List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
				Object[][] converter = StringConvertor.convert("nss",object,0);
				argId=new int[appArgs.length];
				argName=new String[appArgs.length];
				argType=new String[appArgs.length];
				argValue=new String[appArgs.length];
				int k=0;
				int tempDataId = 0;
				//object[arg_id arg_name arg_type]
				for(int i=0;i<object.length;i++){
					//appArgs ara_name = Data_id
		        	for(int j=0;j<appArgs.length;j++){
		        		int eq = appArgs[j].indexOf("=");
		        		if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
		        			argId[k]=Integer.parseInt(converter[i][0].toString());
		        			argName[k]=converter[i][1].toString();
		        			argType[k]=converter[i][2].toString();
		        			tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
		                  	for(int m=0;m<relevantDataList.size();m++){
		                  		RelevantData relevantData = (RelevantData)relevantDataList.get(m);
		                  		if(relevantData.getDataId()==tempDataId){
		                  			argValue[k]= relevantData.getDataValue()==null ? "" : relevantData.getDataValue();
		                  			k++;
		                  			break;
		                  		}
		                  	}
		        		}
		        	}
		        }
				argId=Arrays.copyOf(argId,k);
				argName=Arrays.copyOf(argName,k);
				argType=Arrays.copyOf(argType,k);
				argValue=Arrays.copyOf(argValue,k);
			}
		}
		// Each participant gets one t_workitem insert, and argument rows are sized participants
		// times arguments as shown earlier.
		String[] workitemSql=new String[former.length];
		int length=0;
		if (argId==null){
			if (dataName!=null){
				length=former.length*dataName.length;
			}
		}else{
			length=former.length*argId.length;
		}
		String[] formAppArgsSql=new String[length];
		String[] workitemApp=new String[former.length];
        String[][] workitemObj=new String[former.length][9];
		for(int i=0;i<former.length;i++){
			int workItemId = sNo.getWorkItemIdSN();
			workitemApp[i]=workItemId+","+mId+","+pDefId+","+pDefName+","+pInsId+","+pInsName+","+aInsId+","+aInsName+","+type+","+cTime+","+former[i];
			workitemObj[i][0]=workItemId+"";
			workitemObj[i][1]=pDefName+"";
			workitemObj[i][2]=aInsName+"";
			workitemObj[i][3]=former[i]+"";
			workitemObj[i][4]=cTime+"";
			workitemObj[i][5]=timeLimit+"";
			workitemObj[i][6]=timeUnit+"";
			workitemObj[i][7]=pDefId+"";
			workitemObj[i][8]=pInsId+"";

			   // from_user_id records the participant the commission rules replaced, as in the
			   // dynamic path.
			   int fromUserId;
			   if(former[i] != oldFormer[i]){
					fromUserId=oldFormer[i];	   
			   } else{
					fromUserId=former[i];
			   }		
			// The vginsid column ties the item to this static group instance, which
			// completeVirtualGroup later finds by that id.
			workitemSql[i] = "insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,"+
				"process_ins_id,process_ins_name,activity_ins_id," +
				"activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id,app_id,description,state,vginsid,from_user_id) "+
				"values("+workItemId+","+mId+","+pDefId+",'"+sqlText(pDefName)+"',"+pInsId+",'"+sqlText(pInsName)+"',"+
				aInsId+",'"+sqlText(aInsName)+"',"+type+",'"+sqlText(cTime)+"',"+former[i]+",'"+sqlText(timeUnit)+"',"+
				timeLimit+","+formId+","+appId+",'"+sqlText(description)+"',"+fomerIdAndState.get(String.valueOf(former[i])).toString()+","+vginsid+","+ fromUserId+")";
			if (formInArgs==null || formInArgs.trim().length()==0){
				if (argId!=null){
					for(int j=0;j<argId.length;j++){
						formAppArgsSql[i*argId.length+j] = "insert into t_form_app_args (workitem_id,arg_id,app_id,"+
						"arg_name,type_def,arg_value) values("+workItemId+","+argId[j]+","+appId+",'"+
						sqlText(argName[j])+"','"+sqlText(argType[j])+"','"+sqlText(argValue[j])+"')";
					}
				}
			}else{
				if (dataName!=null){
					for(int j=0;j<dataName.length;j++){
						formAppArgsSql[i*dataName.length+j]="insert into t_form_app_args (workitem_id,form_id,arg_name,type_def) values("+workItemId+","+formId+",'"+sqlText(dataName[j])+"','"+sqlText(dataType[j])+"')";
					}
				}
			}
		}
		// Work item inserts lead the batch and argument rows follow it.
		String[] sql=new String[formAppArgsSql.length+workitemSql.length];
		System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
		System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);
		try{
			exec = new ExecSql(conn,sql);
		    boolean flag=exec.exeSql();
		    if (!flag){
				throw new OperateException("Error: "+exec.getErrormsg()+" at com."+
				"garridex.calnero.enactmentservice."+
				"enginecontainer.activitycontrol."+
				"ActivityGroup.generateWorkItem()");
		    }
		}catch(Exception e){
			throw new OperateException("Error: "+e+" at com."+
				"garridex.calnero."+
				"enactmentservice.enginecontainer.activitycontrol."+
				"ActivityGroup.generateWorkItem()");
		}
        // Publishes the work item records to scripts, then runs the post application with each
        // item's comma-joined record.
        CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
        wo.setWorkitemObject(workitemObj);
		preApp(mId,pInsId,aInsId,workitemApp,1);
	}

	/**
	 * Scans the static group instances for the first one with this id and returns null when none
	 * matches.
	 */
	private VirtualGroupIns getVgInsbyVgId(int vginsid) throws OperateException{
		VirtualGroupIns vgIns = null;
		VirtualGroupIns tmpVgIns = null;
		List list = theActivityIns.getVirtualGroupInsList();
		int size = list.size();
		for (int i=0;i<size;i++){
			tmpVgIns = (VirtualGroupIns)list.get(i);
			if ( tmpVgIns.getId() == vginsid ) {
				vgIns=tmpVgIns;
				break;
			}
		}
		tmpVgIns=null;
		list=null;
		return vgIns;
	}

	/**
	 * Does the same scan over the dynamic instances and also returns null when the id is absent.
	 */
	private DynVirtualGroupIns getDynVgInsbyVgId(int vginsid) throws OperateException{
		DynVirtualGroupIns vgIns = null;
		DynVirtualGroupIns tmpVgIns = null;
		List list = theActivityIns.getDynVirtualGroupInsList();
		int size = list.size();
		for (int i=0;i<size;i++){
			tmpVgIns = (DynVirtualGroupIns)list.get(i);
			if ( tmpVgIns.getId() == vginsid ) {
				vgIns=tmpVgIns;
				break;
			}
		}
		tmpVgIns=null;
		list=null;
		return vgIns;
	}

	/**
	 * Completes one group instance: a true run marks it COMPLETED, runs the completion script and
	 * passes a true token, while a false run marks it PRETENDCOMPLETED and passes a false token.
	 * When the state rules forbid completion, only the activity check runs. The activity completes
	 * only when canCompleteActivity and canCompleteDynVirutalGroupActivity are both true.
	 */
	public synchronized void completeVirtualGroup(int vginsid, boolean trueExce) throws OperateException, ScriptException {
		Log.debug("completeVirtualGroup ");
		cgd = JSEmbeddedObj.getGlobalData();
		// Global data is reloaded for this process instance under the cgd lock before the
		// completion script can read it.
		synchronized (cgd) {
			cgd.setProcessIns(theActivityIns.getProcessIns());
			cgd.getAllGlobalData();
		}
		
		this.aagsStateAllowed=StateAllowedFactory.getVirtualGroupStateAllowed();
		// Which list is searched depends on whether any t_dynvirtualgroup_ins row names this id;
		// the static branch is taken when none does.
		if(isDefaultVirtualGroupIns(vginsid)) {
		Log.debug("isDefaultVirtualGroupIns_vginsid= "+vginsid);
		VirtualGroupIns theVirtualGroupIns = null;
		// A null result, when no static instance has this id, makes the state read below throw
		// NullPointerException.
		theVirtualGroupIns = getVgInsbyVgId(vginsid);;
		if(trueExce){
			if(!aagsStateAllowed.canComplete(theVirtualGroupIns.getState())){
				if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
					complete(true);
				}
			}else{
				Log.debug("modify vgIns state");
				// The group's current state is kept as its previous state before COMPLETED is set
				// and the end time stamped.
				theVirtualGroupIns.setStateAndPstate(ProcessConstant.COMPLETED,theVirtualGroupIns.getState());
				theVirtualGroupIns.setEndTime(DateTime.getSystemDateTime());

				execScript(false);

				// The activity-completion check runs before the token is passed, so complete(true)
				// has already run when putTrueToken is called.
				if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
					complete(true);
				}
				Log.debug("begin purTrueToken");
				putTrueToken();
			}
		}else{
			theVirtualGroupIns.setStateAndPstate(ProcessConstant.PRETENDCOMPLETED,theActivityIns.getState());
			if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
				complete(true);
			}
            putFalseToken();
		}
		}else {
			Log.debug("isDynVirtualGroupIns_vginsid= "+vginsid);
			DynVirtualGroupIns theVirtualGroupIns = null;
			theVirtualGroupIns = getDynVgInsbyVgId(vginsid);
			if(trueExce){
				if(!aagsStateAllowed.canComplete(theVirtualGroupIns.getState())){
					// On this path the static and dynamic groups are checked before the activity
					// is completed.
					if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
						complete(true);
					}
				}else{
					Log.debug("modify dynvgIns state");
					// The previous state is saved before COMPLETED overwrites it; this branch then
					// follows the static one step for step.
					theVirtualGroupIns.setPreState(theVirtualGroupIns.getState());
					theVirtualGroupIns.setState(ProcessConstant.COMPLETED);
					theVirtualGroupIns.setEndTime(DateTime.getSystemDateTime());

					execScript(false);

					if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
						complete(true);
					}
					Log.debug("begin purTrueToken");
					putTrueToken();
				}
			}else{			    
				// A false run keeps the dynamic group's current state as the previous one and
				// marks it PRETENDCOMPLETED before the completion check and the false token.
				theVirtualGroupIns.setPreState(theVirtualGroupIns.getState());
				theVirtualGroupIns.setState(ProcessConstant.PRETENDCOMPLETED);
				if(canCompleteActivity()&&canCompleteDynVirutalGroupActivity()){
					complete(true);
				}
	            putFalseToken();
			}
		}
	}

	/**
	 * String.valueOf turns null into the text "null", and each single quote is doubled for an SQL
	 * literal: "O'Neil" becomes "O''Neil".
	 */
	private static String sqlText(String value){
		return String.valueOf(value).replaceAll("'", "''");
	}

	/**
	 * Collects every jar under the app folder of the working directory, plus its classes folder.
	 * If the canonical path fails, path stays null and the File built in getJar throws
	 * NullPointerException.
	 */
	private static ArrayList getJarNames(){
		ArrayList result = new ArrayList();
		File tempFile = new File(System.getProperty("user.dir"));
		File file = new File(tempFile,"app");
		String path = null;
		try{
		    path = file.getCanonicalPath();
		}catch(IOException e){
		    e.printStackTrace();
		}
		getJar(path,result);
		result.add(path+File.separator+"classes");
		return result;
	}

	/**
	 * Searches recursively: names with a dot count only when they end in ".jar" or ".JAR", and
	 * names without one are entered when they are folders, so a folder such as "lib.v2" is not
	 * searched. A missing or non-folder path adds nothing.
	 */
	private static void getJar(String path,ArrayList jarFiles){
		File tempFile;
		String separator = File.separator;
		File searchFile = new File(path);
		if(!searchFile.exists()) return;
		if(!searchFile.isDirectory()) return;
		String[] names = searchFile.list();
		for(int i=0; i<names.length;i++){
		    if(names[i].indexOf('.')>=0){
				if (names[i].endsWith(".jar")){
					jarFiles.add(path+separator+names[i]);
				}else if (names[i].endsWith(".JAR")){
					jarFiles.add(path+separator+names[i]);
				}
		    }else{
		        tempFile = new File(path+separator+names[i]);
				if (tempFile.isDirectory()){
				    getJar(path+separator+names[i],jarFiles);
				}
			}
		}
	}

	/**
	 * Runs the class named by the "preApplication" property with the model, process instance and
	 * activity ids when flag is 0. For any other flag it runs the "proApplication" class with the
	 * work item records. A blank property skips the call, and every failure becomes
	 * InvokeApplicationException_0001.
	 */
	private void preApp(int mId,int pInsId,int aInsId,String[] workitemApp,int flag)
	throws OperateException{
	    Class runApp=null;
	    String appUrl="";
		String[] argValue=null;
		try{
			PropertyService ps=PropertyService.getPropertyService();
			if (flag==0){
				appUrl=ps.getProperty("preApplication");
				argValue=new String[]{String.valueOf(mId),
						String.valueOf(pInsId),String.valueOf(aInsId)};
			}else{
				appUrl=ps.getProperty("proApplication");
				argValue=workitemApp;
			}
			if (appUrl==null || appUrl.trim().length()==0) return;
			try{
			    // The class path is tried first; when that fails, a new URLClassLoader over the
			    // app jars and classes folder is built on each call.
			    runApp=Class.forName(appUrl);
			}catch(Exception e){
			    Log.warn("this is exception");
			}
			if (runApp==null) {
				ArrayList jarNames=getJarNames();
				URL[] urls=new URL[jarNames.size()];
				for (int i=0;i<jarNames.size();i++) {
					String name=(String)jarNames.get(i);
					URL tempURL=null;
					try {
						tempURL = new File(name).toURL();
					}
					catch (MalformedURLException e) {
						e.printStackTrace();
					}
					// A path that fails URL conversion leaves a null entry in the array.
					urls[i]=tempURL;
				}
				URLClassLoader u=URLClassLoader.newInstance(urls);
				runApp=u.loadClass(appUrl);
			}
			// The loaded class needs a no-argument constructor and must be an AppFather, or the
			// cast throws and is wrapped like any other failure.
			AppFather appFather=(AppFather)runApp.newInstance();
			appFather.doing(argValue);
		}catch(Exception e){
			InvokeApplicationException iae=
			new InvokeApplicationException();
			iae.setCauseDate(new Date());
			iae.setExceptionID("InvokeApplicationException_0001");
			iae.setRootCause(e);
			throw iae;
		}
	}

	/**
	 * Returns at once without an activity instance. Otherwise the activity is marked TERMINITED
	 * only when the state rules allow it, while every static and dynamic group is terminated and
	 * the log is written in either case.
	 */
	public void terminate() throws OperateException {
		if (theActivityIns == null)
			return;
		int currentState = theActivityIns.getState();
		if (theStateAllowed.canTerminate(currentState)) {
			theActivityIns.setStateAndPstate(ProcessConstant.TERMINITED,currentState);
			theActivityIns.setEndTime(DateTime.getSystemDateTime());
		}
        
		List list = theActivityIns.getVirtualGroupInsList();
		VirtualGroupIns vgIns = null;
		int size = list.size();
		for (int i=0;i<size;i++){
			vgIns = (VirtualGroupIns)list.get(i);
			vgIns.setPreState(vgIns.getState());
			vgIns.setState(ProcessConstant.TERMINITED);
			vgIns.setEndTime(DateTime.getSystemDateTime());
		}
		
		List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
		DynVirtualGroupIns vgDynIns = null;
		int size1 = listOfDynVirGroup.size();
		for (int i=0;i<size1;i++){
			vgDynIns = (DynVirtualGroupIns)listOfDynVirGroup.get(i);
			vgDynIns.setPreState(vgDynIns.getState());
			vgDynIns.setState(ProcessConstant.TERMINITED);
			vgDynIns.setEndTime(DateTime.getSystemDateTime());
		}
		
		
        writeLog("Terminate");
	}

	/**
	 * Throws StateAllowedException_0001 when the activity cannot be suspended; otherwise the
	 * activity and every group become SUSPENDED with their prior states saved for resume().
	 */
	public void suspend() throws OperateException {
		int currentState = theActivityIns.getState();
		if (!theStateAllowed.canSuspend(currentState)) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0001");
			sae.setCauseDate(new Date());
			throw sae;
		} else {
			theActivityIns.setStateAndPstate(ProcessConstant.SUSPENDED,theActivityIns.getState());

		    List list = theActivityIns.getVirtualGroupInsList();
			VirtualGroupIns vgIns = null;
			int size = list.size();
			for (int i=0;i<size;i++){
				vgIns = (VirtualGroupIns)list.get(i);
			    vgIns.setPreState(vgIns.getState());
				vgIns.setState(ProcessConstant.SUSPENDED);
			}
			
			
			List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
			System.out.println("\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5\uffe5listOfDynVirGroup"+listOfDynVirGroup.size());
			DynVirtualGroupIns vgDynIns = null;
			int size1 = listOfDynVirGroup.size();
			for (int i=0;i<size1;i++){
				vgDynIns = (DynVirtualGroupIns)listOfDynVirGroup.get(i);
				vgDynIns.setPreState(vgDynIns.getState());
				vgDynIns.setState(ProcessConstant.SUSPENDED);
			}
			writeLog("Suspend");
		}
	}

	/**
	 * Acts only on a SUSPENDED activity whose state is in the activity factory's resumable list;
	 * other states return silently, while a refusal by theStateAllowed throws
	 * StateAllowedException_0002.
	 */
	public void resume() throws OperateException {
		int currentState = theActivityIns.getState();
		if (currentState != ProcessConstant.SUSPENDED) {
			return;
		}else {
			boolean canResume = false;
			int[] stateCanResume =
				StateAllowedFactory.getActivityStateAllowed().getStateCanResume();
			for (int i = 0; i < stateCanResume.length; i++) {
				if (currentState == stateCanResume[i]) {
					canResume = true;
					break;
				}
			}
			if (!canResume)return;
		}

		if (!theStateAllowed.canResume(currentState)) {
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0002");
			sae.setCauseDate(new Date());
			throw sae;
		} else {
			// The activity returns to its saved previous state, and SUSPENDED becomes its new
			// previous state.
			theActivityIns.setStateAndPstate(theActivityIns.getPreState(),currentState);

			List list = theActivityIns.getVirtualGroupInsList();
			VirtualGroupIns vgIns = null;
			int vgCurState=0;
			int size = list.size();
			// Each group is restored from its saved state. Example: a group in state S gets
			// pre-state S and state SUSPENDED on suspend(), then state S and pre-state SUSPENDED
			// here.
			for (int i=0;i<size;i++){
				vgIns = (VirtualGroupIns)list.get(i);
				vgIns.setState(vgIns.getPreState());
				vgIns.setPreState(ProcessConstant.SUSPENDED);
			}
			
			List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
			DynVirtualGroupIns vgDynIns = null;
			int size1 = listOfDynVirGroup.size();
			for (int i=0;i<size1;i++){
				vgDynIns = (DynVirtualGroupIns)listOfDynVirGroup.get(i);
				vgDynIns.setState(vgDynIns.getPreState());
				vgDynIns.setPreState(ProcessConstant.SUSPENDED);
			}
			writeLog("Resume");
		}
	}

	/**
	 * Counts t_dynvirtualgroup_ins rows for the id; a null result or a count of zero means a
	 * static group. A failed query is printed and returns false, so the id is treated as dynamic.
	 */
	private boolean isDefaultVirtualGroupIns(int vgInsId) {
		String isDefaultVirtulGroupSql="select count(*) from t_dynvirtualgroup_ins where virtualgroup_ins_id="+vgInsId;
		Object[][] value=null;
		boolean isDefaultVirtulGroup=false;
		try {
			value = com.garridex.calnero
			   .enactmentservice.util.DbTools.queryDb(isDefaultVirtulGroupSql);
			if(value==null || Integer.parseInt(value[0][0].toString())==0){
                   isDefaultVirtulGroup=true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return isDefaultVirtulGroup;
	}
	

	/**
	 * Builds work items for one dynamic group from explicit ids, fetching the process and activity
	 * instances through QueryControl rather than using theActivityIns. Errors from parsePerformer
	 * propagate unwrapped. Activity name and description still come from theActivityIns.
	 */
	private void generateWorkItemOfDynVirtualGroup(int m_id, int activityInsId,int processInsId,int dynVirtualGroupDefID,int dynVirtualGroupInsID,String participantExpression ) throws OperateException {
		Log.debug("generateWorkItem of virtualgroup ++++++++++++ virtualGroupDefId=" + dynVirtualGroupDefID);
		Log.debug("generateWorkItem of virtualgroup ++++++++++++ virtualGroupInsId=" + dynVirtualGroupInsID);
		ParsePerformer tool = null;
		int[] former = null;

		try {
			Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
			tool = (ParsePerformer) o;
		} catch (Exception ex) {
			OperateException oe = new OperateException();
			oe.setCauseDate(new Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
		}


		// No try block surrounds the parse, so its OperateException reaches the caller as thrown,
		// unlike the public three-argument overload.
		former = tool.parsePerformer(participantExpression,ProcessConstant.EXPRESSION);
		
		
		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}
		former=ParticipantTable.getRealFormer(former);
		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}

			
		   // Commission rules and the participant-to-state map follow the same steps and length
		   // rule as the other generators.
		   int oldFormer[] = former;
		   former=null;
	       former = updateFormerByCommisionRules(oldFormer);
		   HashMap fomerIdAndState=new HashMap();		
			for(int i=0;i<oldFormer.length;i++){
				fomerIdAndState.put(String.valueOf(former[i]),String.valueOf(ProcessConstant.INITIALIZATION));
			}
			// participants replaced by commission rules get their own states
			if(!Arrays.equals(oldFormer, former)){
				 fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
			}

		if (former==null || former.length==0){
			former=new int[1];
			former[0]=ProcessConstant.NOPARTICIPANT;
			ParsePerformerException ppe=new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm=new HashMap();
			hm.put("1",this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			throw ppe;
		}

        QueryCommand queryCommand=QueryControl.getQueryControl();
        // Both instances are fetched by id through the query control, and the time limit, form and
        // arguments below come from aIns.
        ProcessIns processIns=queryCommand.getProcessIns(processInsId);
        ActivityIns aIns=queryCommand.getActivityIns(processInsId,activityInsId);

        ProcessDef processDef = processIns.getProcessDef();

		ExecSql exec = null;
		RmiQuery query = null;
		RmiConnection conn = null;
		SerialNo sNo = SerialNo.getSerialNo();
		try {
			conn = DbTools.getRmiConnection();
		} catch (Exception e) {
			throw new OperateException(e.getMessage());
		}

		// The model id comes from the m_id parameter rather than from the process model.
		int mId = m_id;
		int pDefId = processDef.getProcessDefId();
		String pDefName = processDef.getName();
		int pInsId = processIns.getId();
		String pInsName = processIns.getName();
		int aInsId = activityInsId;
		String aInsName = theActivityIns.getActivityDef().getName();
		String description = theActivityIns.getActivityDef().getDescription();
		if (description == null) {
			description = "";
		}

		String cTime = DateTime.getSystemDateTime();

		String timeUnit = aIns.getActivityDef().getTimeUnit();
		if (timeUnit == null) {
			timeUnit = "";
		}
		int timeType = aIns.getActivityDef().getTimeLimitType();
		int timeLimit = 0;
		if (timeType == ProcessConstant.TIMECONSTANT) {
			timeLimit = aIns.getActivityDef().getTimeLimit();
		} else if (timeType == ProcessConstant.TIMEVARIABLE) {// a variable time limit is read from the relevant data whose id is stored as the time limit
			String dataValue = "0";
			List rDataList = theActivityIns.getProcessIns().getRelevantDataList();
			int tempTimeLimit = aIns.getActivityDef().getTimeLimit();
			for (int i = 0; i < rDataList.size(); i++) {
				RelevantData rData = (RelevantData) rDataList.get(i);
				String name = rData.getRelevantDataDef().getName();
				int id = rData.getRelevantDataDef().getDataId();
				if (id == tempTimeLimit) {
					dataValue = rData.getDataValue();
					break;
				}
			}
			timeLimit = Integer.parseInt(dataValue);
		}

		int type;
		if (aIns.getIsCompetition()) {
			type = ProcessConstant.MANAULCOMPETITION;
		}else{
			type = ProcessConstant.MANAULNONCOMPETITION;
		}

		int formId = 0;
		String formInArgs = "";
		if (aIns.getActivityDef().getFormName() != null&& !aIns.getActivityDef().getFormName().equalsIgnoreCase("")&& aIns.getActivityDef().getFormId() == 0) {
			// the form is chosen by a script
			try {
				String script = aIns.getActivityDef().getFormName();
				parser.handleScript(script);
				CommonForm.insertToFormIns(aIns.getProcessIns().getProcessDef());
				formId = CommonForm.getFormID();
				formInArgs = aIns.getActivityDef().getFormInArgs();
			} catch (Exception se) {
				se.printStackTrace();
			}
		} else if ((aIns.getActivityDef().getFormName() != null && !aIns.getActivityDef().getFormName().equalsIgnoreCase(""))|| aIns.getActivityDef().getFormId() != 0) {
			formId = aIns.getActivityDef().getFormId();
			formInArgs = aIns.getActivityDef().getFormInArgs();
		} else {
			formId = aIns.getProcessIns().getProcessDef().getCreateFormId();
			formInArgs = aIns.getActivityDef().getProcessDef().getFormInArgs();
		}

		int appId = aIns.getActivityDef().getAppId();

		String[] dataName = null;
		String[] dataType = null;
		String appInArgs = aIns.getActivityDef().getAppInArgs();
		int[] argId = null;
		String[] argName = null;
		String[] argType = null;
		String[] argValue = null;
		// The pre application runs with the parameter-derived ids before arguments are gathered.
		preApp(mId,pInsId,aInsId,null,0);
		if (!(formInArgs==null || formInArgs.trim().length()==0)){
			Object[][] relevantData=aIns.getProcessIns().getRelevantData();
			List complexDataIdList = aIns.getProcessIns().getProcessDef().getComplexDataIdList();
			if (relevantData==null || relevantData.length<=0){
			}else{
				int j=0;
 				StringTokenizer tokenizer=new StringTokenizer(formInArgs,",",false);
				String[] tempDataName=new String[relevantData.length];
				String[] tempDataType=new String[relevantData.length];
				while (tokenizer.hasMoreTokens()) {
					String token=tokenizer.nextToken().trim();
					boolean isComplexData = false;
					List relevantDataDefList = aIns.getActivityDef().getProcessDef().getRelevantDataDefList();
					for(int i=0;i<relevantDataDefList.size();i++){
						if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId()==Integer.parseInt(token)){
							int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
							if( dataTypeId != ProcessConstant.SHORTTYPE
								|| dataTypeId != ProcessConstant.INTTYPE
								|| dataTypeId != ProcessConstant.LONGTYPE
								|| dataTypeId != ProcessConstant.STRINGTYPE
								|| dataTypeId != ProcessConstant.CHARTYPE
								|| dataTypeId != ProcessConstant.FLOATTYPE
								|| dataTypeId != ProcessConstant.DOUBLETYPE
								|| dataTypeId != ProcessConstant.BOOLEANTYPE){
								isComplexData = true;
								break;
							}
						}
					}
					for(int i=0;i<relevantData.length;i++){
						if(Integer.parseInt(relevantData[i][1].toString())==Integer.parseInt(token)){
							tempDataName[j]=(String)relevantData[i][2];
							tempDataType[j]=(String)relevantData[i][3];
							j++;
						}else if(isComplexData){
							for(int k=0;k<complexDataIdList.size();k++){
								int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
								int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
								if(parentDataId==Integer.parseInt(token)&&dataId==Integer.parseInt(relevantData[i][1].toString())){
									tempDataName[j]=(String)relevantData[i][2];
									tempDataType[j]=(String)relevantData[i][3];
									j++;
								}
							}
						}
					}
				}
				if (j>0){
					dataName=new String[j];
					dataType=new String[j];
					System.arraycopy(tempDataName,0,dataName,0,j);
					System.arraycopy(tempDataType,0,dataType,0,j);
				}
			}
		}else if (!(appInArgs==null || appInArgs.trim().length()<=0)){
			String[] appArgs=StringConvertor.stringToArray(appInArgs,",",false);
			String inpString;
			inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id="
					+ appId +" and m_id=" + mId +" and process_def_id="+pDefId;
			query=new RmiQuery(conn,inpString);
			boolean flag=query.exeQuery();
			if (!flag){
				throw new OperateException("Error: "+query.getErrormsg()+" at com."+
						"garridex.calnero.enactmentservice."+
						"enginecontainer.activitycontrol."+
						"ActivityGroup.generateWorkItem()");
			}
			Object[][] object=query.getValue();
			if (object.length>0){
				List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
				Object[][] converter = StringConvertor.convert("nss",object,0);
				argId=new int[appArgs.length];
				argName=new String[appArgs.length];
				argType=new String[appArgs.length];
				argValue=new String[appArgs.length];
				int k=0;
				int tempDataId = 0;
				//object[arg_id arg_name arg_type]
				for(int i=0;i<object.length;i++){
					//appArgs ara_name = Data_id
		        	for(int j=0;j<appArgs.length;j++){
		        		int eq = appArgs[j].indexOf("=");
		        		if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
		        			argId[k]=Integer.parseInt(converter[i][0].toString());
		        			argName[k]=converter[i][1].toString();
		        			argType[k]=converter[i][2].toString();
		        			tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
		                  	for(int m=0;m<relevantDataList.size();m++){
		                  		RelevantData relevantData = (RelevantData)relevantDataList.get(m);
		                  		if(relevantData.getDataId()==tempDataId){
		                  			argValue[k]= relevantData.getDataValue()==null ? "" : relevantData.getDataValue();
		                  			k++;
		                  			break;
		                  		}
		                  	}
		        		}
		        	}
		        }
				argId=Arrays.copyOf(argId,k);
				argName=Arrays.copyOf(argName,k);
				argType=Arrays.copyOf(argType,k);
				argValue=Arrays.copyOf(argValue,k);
			}
		}
		// Work item and argument rows are sized per participant exactly as in the other
		// generators.
		String[] workitemSql = new String[former.length];

		int length = 0;
		if (argId == null) {
			if (dataName!=null) {
				length = former.length * dataName.length;
			}
		}else{
			length = former.length * argId.length;
		}
		String[] formAppArgsSql = new String[length];
		String[] workitemApp = new String[former.length];
		String[][] workitemObj=new String[former.length][9];
		for (int i = 0; i < former.length; i++) {
			int workItemId = sNo.getWorkItemIdSN();
			workitemApp[i]=workItemId+","+mId+","+pDefId+","+pDefName+","+pInsId+","+pInsName+","+aInsId+","+aInsName+","+type+","+cTime+","+former[i];
			workitemObj[i][0]=workItemId+"";
			workitemObj[i][1]=pDefName+"";
			workitemObj[i][2]=aInsName+"";
			workitemObj[i][3]=former[i]+"";
			workitemObj[i][4]=cTime+"";
			workitemObj[i][5]=timeLimit+"";
			workitemObj[i][6]=timeUnit+"";
			workitemObj[i][7]=pDefId+"";
			workitemObj[i][8]=pInsId+"";


			   int fromUserId;
			   if(former[i] != oldFormer[i]){
					fromUserId=oldFormer[i];	   
			   } else{
					fromUserId=former[i];
			   }		
			// The vginsid value is the dynVirtualGroupInsID parameter, which hides the field of
			// the same name inside this method.
			workitemSql[i] = "insert into t_workitem(workitem_id,m_id,process_def_id,process_def_name,"+
				"process_ins_id,process_ins_name,activity_ins_id," +
				"activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id,app_id,description,state,vginsid,from_user_id) "+
				"values("+workItemId+","+mId+","+pDefId+",'"+sqlText(pDefName)+"',"+pInsId+",'"+sqlText(pInsName)+"',"+
				aInsId+",'"+sqlText(aInsName)+"',"+type+",'"+sqlText(cTime)+"',"+former[i]+",'"+sqlText(timeUnit)+"',"+
				timeLimit+","+formId+","+appId+",'"+sqlText(description)+"',"+fomerIdAndState.get(String.valueOf(former[i])).toString()+","+dynVirtualGroupInsID+","+fromUserId+")";
			if (formInArgs==null || formInArgs.trim().length()==0){
				if (argId!=null){
					for(int j=0;j<argId.length;j++){
						formAppArgsSql[i*argId.length+j] = "insert into t_form_app_args (workitem_id,arg_id,app_id,"+
						"arg_name,type_def,arg_value) values("+workItemId+","+argId[j]+","+appId+",'"+
						sqlText(argName[j])+"','"+sqlText(argType[j])+"','"+sqlText(argValue[j])+"')";
					}
				}
			}else{
				if (dataName!=null){
					for(int j=0;j<dataName.length;j++){
						formAppArgsSql[i*dataName.length+j]="insert into t_form_app_args (workitem_id,form_id,arg_name,type_def) values("+workItemId+","+formId+",'"+sqlText(dataName[j])+"','"+sqlText(dataType[j])+"')";
					}
				}
			}

		}
		// Work item inserts again lead the batch, argument rows follow, and one ExecSql call runs
		// them all.
		String[] sql = new String[formAppArgsSql.length + workitemSql.length];
		System.arraycopy(workitemSql, 0, sql, 0, workitemSql.length);
		System.arraycopy(formAppArgsSql, 0, sql, workitemSql.length,formAppArgsSql.length);

		try {
			exec = new ExecSql(conn, sql);
			boolean flag = exec.exeSql();
			if (!flag) {
				throw new OperateException("Error: " + exec.getErrormsg()+ " at com."+ "garridex.calnero."+"enactmentservice."+ "enginecontainer.activitycontrol."+ "ActivityGroup.generateWorkItem()");
			}
		} catch (Exception e) {
			throw new OperateException("Error: " + e + " at com."+ "garridex.calnero."+ "enactmentservice.enginecontainer.activitycontrol."+ "ActivityGroup.generateWorkItem()");
		}
		// Publishes the records to scripts and then runs the post application, as the other
		// generators do.
		CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
        wo.setWorkitemObject(workitemObj);
		preApp(mId,pInsId,aInsId,workitemApp,1);
	}
}
