/*
 * Drives an activity whose work is done by an ordered series of virtual groups, one group at a
 * time. start creates the first predefined group instance, or, when the activity definition has no
 * groups, the first dynamic group definition recorded for the process instance in
 * t_dynvirtualgroup_def, and generates its work items. completeVirtualGroup is called as each
 * group finishes: it records the group's outcome, places a true or false token, starts the next
 * predefined group or, after the last one, the dynamic groups in serial_no order, and completes
 * the activity when allowed. Both work-item generators resolve participants, apply commission
 * rules, build t_workitem and t_form_app_args inserts and run them as one batch between two
 * optional hook classes loaded by preApp. terminate, suspend and resume push the activity's state
 * change down to all its predefined and dynamic group instances.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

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
import com.garridex.calnero.api.util.StringTools;

/**
 * Holds the group instances it last created in virtualGroupIns and dynVirtualGroupIns; curVgInsPos
 * keeps the list position of the predefined group most recently completed through
 * completeVirtualGroup.
 */
public class AsynActivityGroupSerial extends AbstractActivity {
    private VirtualGroupIns virtualGroupIns = null;
    private DynVirtualGroupIns dynVirtualGroupIns = null;

    private static Logger Log =
        Logger.getLogger(AsynActivityGroupSerial.class);
    /**
     * Script parser shared by both generators; it runs the form-name script and participant-name
     * scripts, whose results are then read back from CommonForm and CommonParticipant.
     */
    ScriptParser parser = new ScriptParser();
    /**
     * Virtual-group state rules, fetched from StateAllowedFactory at the start of every
     * completeVirtualGroup call; null until the first such call, and distinct from the
     * activity-level theStateAllowed.
     */
    private StateAllowed aagsStateAllowed = null;

    /**
     * Set only in the predefined-group path of completeVirtualGroup, to the index returned by
     * getVgInsbyVgId.
     */
    private int curVgInsPos = 0;

    public AsynActivityGroupSerial() throws OperateException {
        super();
    }

    /**
     * Passes the activity instance, column separator, activity state rules and operator straight
     * to AbstractActivity; no group instance exists until start runs.
     */
    public AsynActivityGroupSerial(ActivityIns theActivityIns, String columnSeperator,
                                   StateAllowed theStateAllowed, String operator) throws OperateException {
        super(theActivityIns, columnSeperator, theStateAllowed, operator);
    }

    /**
     * 根据虚拟组实例id取得其在虚拟组实例列表中的位置，找不到时返回列表长度.
     */
    private int getVgInsbyVgId(int vginsid) throws OperateException {
        VirtualGroupIns tmpVgIns = null;
        List list = theActivityIns.getVirtualGroupInsList();
        int i = 0;
        int size = 0;
        // Linear scan of the activity's group-instance list; when no id matches, i ends equal to
        // the list size, so a caller that indexes the list with the result depends on the id being
        // present. Example: ids [11, 12, 13] and vginsid 12 give 1, while vginsid 99 gives 3.
        for (i = 0, size = list.size(); i < size; i++) {
            tmpVgIns = (VirtualGroupIns)list.get(i);
            if (tmpVgIns.getId() == vginsid) {
                break;
            }
        }
        tmpVgIns = null;
        list = null;
        return i;
    }

    @Override
    public void start() throws OperateException, ScriptException,
        PropertyException {
        // The global data object is shared, so binding it to this process instance and reloading
        // all globals happen together under its lock, keeping another thread from rebinding it
        // between the two calls.
        cgd = JSEmbeddedObj.getGlobalData();
        cpt = JSEmbeddedParticipant.getCommonParticipant();
        cpt.setProcessIns(theActivityIns.getProcessIns());
        synchronized (cgd) {
            cgd.setProcessIns(theActivityIns.getProcessIns());
            cgd.getAllGlobalData();
        }
        // Participants are loaded for the process instance only when the participant table
        // returned by getHp is null or empty, so an already filled table is reused.
        if ( (cpt.getHp() == null) || (cpt.getHp().size() <= 0)) {
            CommonParticipant.getParticipants(theActivityIns.getProcessIns());
        }
        ActivityDef activityDef = theActivityIns.getActivityDef();
		List list = activityDef.getVirtualGroupDefList();
        // This id is used only by the predefined branch; the dynamic branch below draws its own id
        // from the same serial generator.
        int vgInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
        //初始化默认的实例虚拟组信息
        if(list.size()!=0){
        	int i=0;
            // The instance is appended to the activity's list before generateWorkItem runs,
            // because generateWorkItemByOrder reads the group-instance id back from that list at
            // the same index, here 0.
            virtualGroupIns = new VirtualGroupIns(vgInsId, theActivityIns,
                                                  (VirtualGroupDef)list.get(i));
            virtualGroupIns.setStartTime(DateTime.getSystemDateTime());
            virtualGroupIns.setState(ProcessConstant.INITIALIZATION);
            theActivityIns.addVirtualGroupIns(virtualGroupIns);
            virtualGroupIns.setTheActivityIns(theActivityIns);
            // With true, generateWorkItem calls generateWorkItemByOrder(0) and ignores both id
            // arguments.
            generateWorkItem(vgInsId, vgInsId,true);

            theActivityIns.setStartTime(DateTime.getSystemDateTime());
            theActivityIns.setState(ProcessConstant.INITIALIZATION);
        }else{
        //如果栖虚拟组为空，则有可能为动态虚拟组
//          判断活动定义是否有动态虚拟组
        	int processInsId = (theActivityIns.getProcessIns()).getId();
        	String selectSql = "select virtual_group_id,process_ins_id,activity_def_id,"
        	 + "virtual_group_name,serial_no,participant_expression,complete_percent from t_dynvirtualgroup_def"
         	 + " where process_ins_id="+processInsId;
        	 Log.debug("from "+selectSql);
        	 int dynVirGroupID = 0;
			 int dynVirtualGroupInsId = 0;
        	 Object object[][] ;
        	 object = DbTools.queryDb(selectSql);
        	 // Column 0 of each row is the dynamic group definition id; the array keeps the rows
        	 // in the order the query returned them.
        	 int dynVirtualGroupDefId[] = new int[object.length];
			 if(object != null && object.length > 0){
				 for(int i= 0 ;i<object.length ;i++){
					 dynVirtualGroupDefId[i] = Integer.parseInt(object[i][0].toString());
				 }
			 }
			 dynVirGroupID = dynVirtualGroupDefId[0];
			Log.debug("start dynvgDefListSize="+dynVirtualGroupDefId.length);
  	  		dynVirtualGroupInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
  	  		//需要取processIns的引用加进去
  	  		ProcessIns processIns = theActivityIns.getProcessIns();
  	  		// The dynamic instance is registered on the activity before its work items exist, so
  	  		// completeVirtualGroup can later find it through getDynVgInsbyVgId.
  	  		dynVirtualGroupIns = new DynVirtualGroupIns(dynVirtualGroupInsId,theActivityIns,
  	  	  			processIns,dynVirtualGroupDefId[0]);
  	  		dynVirtualGroupIns.setState(ProcessConstant.INITIALIZATION);
  	  		dynVirtualGroupIns.setStartTime(DateTime.getSystemDateTime());
  	  		dynVirtualGroupIns.setActivityIns(theActivityIns);
  	  		dynVirtualGroupIns.setProcessIns(processIns);
  	  		theActivityIns.addDynVirtualGroupIns(dynVirtualGroupIns);
  	  		//write to the tab t_dynvirtualgroup_pre_def
  	  		for(int i=0;i<dynVirtualGroupDefId.length;i++){
  	  			String insertDynVirtualGroupSql="insert into " +
	    		"t_dynvirtualgroup_pre_def(activity_ins_id,process_ins_id,activity_def_id,virtual_group_id,"
				  +"virtual_group_name,serial_no,participant_expression,complete_percent)values("
					+ theActivityIns.getId()+","+ theActivityIns.getProcessIns().getId()+","+
					Integer.parseInt(object[i][2].toString())+","+Integer.parseInt(object[i][0].toString())+","
					+"'"+StringTools.escapeSql(object[i][3].toString())+"',"
					+Integer.parseInt(object[i][4].toString())+","+"'"
					+StringTools.escapeSql(object[i][5].toString())+"','"+StringTools.escapeSql(object[i][6].toString())+"')";
  	  			
	    		Log.debug("%%%%%%%%%%%%%%%%%%%%%%%%%insertDynVirtualGroupSql"+insertDynVirtualGroupSql);
	    		DbTools.execSql(new String[]{insertDynVirtualGroupSql});
  	  		}
  	  		
  	  		// Same effect as generateWorkItem with false: the dynamic definition id and the new
  	  		// instance id drive the work-item rows.
  	  		generateWorkItemOfDynVirtualGroup(dynVirGroupID, dynVirtualGroupInsId);
  	  		
  	  		// In both branches the activity receives its start time and INITIALIZATION only after
  	  		// the group's work items have been written.
  	  		theActivityIns.setStartTime(DateTime.getSystemDateTime());
            theActivityIns.setState(ProcessConstant.INITIALIZATION);
        }
        
    }

    /**
	 * 根据是否为默认虚拟组定义，选择产生工作项的方式
	 * @throws OperateException
	 */
	public void generateWorkItem(int dynVirGroupID,int dynVirtualGroupInsId,boolean isDefaultVirDef) throws OperateException{
		
		// Chooses the generator: true runs the predefined group at index 0 and ignores both ids;
		// false generates work items for the dynamic definition dynVirGroupID under instance id
		// dynVirtualGroupInsId.
		if(isDefaultVirDef){
			generateWorkItemByOrder(0);
		}else{
			generateWorkItemOfDynVirtualGroup(dynVirGroupID, dynVirtualGroupInsId);
		}
		
	}
    /**
     * 为动态虚拟组产生工作项
     */
    public void generateWorkItemOfDynVirtualGroup(int dynVirGroupID,int virtualGroupInsId) throws OperateException {

        //执行虚拟组定义产生工作项 
        Log.debug("generateWorkItem of dynvirtualgroup ++++++++++++ theActivityIns="+theActivityIns);
        int processInsId = (theActivityIns.getProcessIns()).getId();
        
//        针对动态虚拟组中的参与者表达式，进行参与者解析成员
		   Object object[][] = null;
		   // The participant expression comes from the first definition row with this group id;
		   // with no row it stays empty and the empty expression is still handed to the parser.
		   String select = "select virtual_group_id,serial_no,participant_expression,complete_percent from " +
		   "t_dynvirtualgroup_def where virtual_group_id="+dynVirGroupID;
		   object = DbTools.queryDb(select);
		   String participantExpression = "";
		   if(object!=null && object.length!=0){
		   
			  participantExpression = object[0][2].toString();
			  
		   }
        //针对虚拟组里的参与者解析成员进行解析
        ParsePerformer tool = null;
        int[] former = null;
        try {
            // The participant parser implementation is supplied by the organization configuration;
            // any failure creating or casting it becomes OperateException_0002 with the cause
            // attached.
            Object instObj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
            tool = (ParsePerformer) instObj;
        }
        catch (Exception ex) {
        	OperateException oe = new OperateException();
			oe.setCauseDate(new java.util.Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
        }
        try {
            // The stored text is parsed as an EXPRESSION participant into ids; a parser
            // OperateException is rethrown as ParsePerformerException_0001 carrying the activity
            // instance id as parameter "1" and as relevant data.
            former = tool.parsePerformer(participantExpression, ProcessConstant.EXPRESSION);
        }
        catch (OperateException ex) {
	        ParsePerformerException ppe = new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm = new HashMap();
			hm.put("1", this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
			ppe.setRootCause(ex);
	  		throw ppe;
        }
        // A null or empty result means no participant and is reported as
        // ParsePerformerException_0001 with no root cause, the same check repeated after each
        // later narrowing step.
        if (former == null || former.length ==0){
	        former = new int[1];
			former[0] = ProcessConstant.NOPARTICIPANT;
	        //无参与者
	        ParsePerformerException ppe = new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm = new HashMap();
			hm.put("1", this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
	  		throw ppe;    
        }
        
        //首先将解析出来的虚拟组成员转换成由单个人员构成的参与者
        former = ParticipantTable.getRealFormer(former);
        if (former == null || former.length ==0){
	        former = new int[1];
			former[0] = ProcessConstant.NOPARTICIPANT;
	        //无参与者
	        ParsePerformerException ppe = new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm = new HashMap();
			hm.put("1", this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
	  		throw ppe;    
        }
        // oldFormer keeps the expanded persons and former receives the list after commission
        // rules, so the two arrays pair each assignee with the person it was delegated from,
        // position by position.
        int oldFormer[] = former;
	    former = null;
	    former = updateFormerByCommisionRules(oldFormer);
	    //所有参与者被初始化为initialization状态，如果委托后更改为initialization
	  //因为initialization已经在外面被设置过而为负数，所以要将它直接修改为initialization
	    HashMap fomerIdAndState = new HashMap();
	    // Each assignee starts as INITIALIZATION, keyed by its id as text; when commission rules
	    // changed any entry, the map is rebuilt from both arrays by mapOfFomerIdAndState. Example:
	    // oldFormer [5, 7] and former [5, 9] differ, so the rebuilt map is used.
	    for(int i=0;i<oldFormer.length;i++){
	    	
	    	fomerIdAndState.put(String.valueOf(former[i]), 
	    			String.valueOf(ProcessConstant.INITIALIZATION));
	    }
	    if(!Arrays.equals(oldFormer, former)){
	    	
	    	fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
	    }
        // Checked again because commission rules may leave no assignee.
        if (former == null || former.length ==0){
	        former = new int[1];
			former[0] = ProcessConstant.NOPARTICIPANT;
	        //无参与者
	        ParsePerformerException ppe = new ParsePerformerException();
			ppe.setExceptionID("ParsePerformerException_0001");
			HashMap hm = new HashMap();
			hm.put("1", this.getActivityIns().getId()+"");
			ppe.setHsExceptionParam(hm);
			ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
	  		throw ppe;    
        }

        ProcessIns processIns = this.theActivityIns.getProcessIns();
        ProcessDef processDef = processIns.getProcessDef();
        
        ExecSql exec = null;
        RmiQuery query = null;
        RmiConnection conn = null;
        SerialNo sNo = SerialNo.getSerialNo();

        // One RMI connection serves both the optional formal-argument query and the final insert
        // batch.
        conn = DbTools.getRmiConnection();

        int mId = processDef.getProcessModel().getMId();
        int pDefId = processDef.getProcessDefId();
        String pDefName = processDef.getName();
        int pInsId = processIns.getId();
        String pInsName = processIns.getName();
        int aInsId = this.theActivityIns.getId();
        String aInsName = this.theActivityIns.getActivityDef().getName();
        String description = this.theActivityIns.getActivityDef().getDescription();
        // A null description becomes an empty string so the escaped SQL literal is '' rather than
        // the text null.
        if(description == null){
            description = "";
        }
        
        String cTime = DateTime.getSystemDateTime();
        int state = ProcessConstant.INITIALIZATION;

        String timeUnit = this.theActivityIns.getActivityDef().getTimeUnit();
        if(timeUnit == null){
            timeUnit = "";
        }

        // With TIMECONSTANT the activity's time limit is the number itself; with TIMEVARIABLE the
        // same field holds a relevant-data id whose current value is parsed as the limit,
        // defaulting to "0" when no item matches; any other type leaves 0. Example: limit field 42
        // under TIMEVARIABLE and data item 42 holding "3" give 3.
        int timeType = this.theActivityIns.getActivityDef().getTimeLimitType();  //时限是时间变量还是常量
        int timeLimit = 0;
        if(timeType == ProcessConstant.TIMECONSTANT){
            timeLimit = this.theActivityIns.getActivityDef().getTimeLimit();       //时限常量值
        }
        else if(timeType == ProcessConstant.TIMEVARIABLE){
            String dataValue = "0";
            List rDataList = this.theActivityIns.getProcessIns().getRelevantDataList();
            int tempTimeLimit = this.theActivityIns.getActivityDef().getTimeLimit();   //时限变量
            for(int i = 0; i < rDataList.size(); i++){
                RelevantData rData = (RelevantData)rDataList.get(i);
                    rData.getRelevantDataDef().getName();
                    int id = rData.getRelevantDataDef().getDataId();
                    if(id == tempTimeLimit){
                        dataValue = rData.getDataValue();
                        break;
                    }
            }
            // A non-numeric data value throws NumberFormatException out of this method before any
            // row is written.
            timeLimit = Integer.parseInt(dataValue);
        }

        // Competition activities produce MANAULCOMPETITION work items, all others
        // MANAULNONCOMPETITION.
        int type = ProcessConstant.MANAULNONCOMPETITION; // manual non-competition workitem
        if(this.theActivityIns.getIsCompetition()){
            type = ProcessConstant.MANAULCOMPETITION; // manual competition workitem
        }

        /**
         * 从表单表中取表单id
         */
        int formId = 0;
        String formInArgs = "";
        // Three form cases: a form name with form id 0 is a script whose run registers a form
        // instance, whose id is then read from CommonForm; a non-empty name or a non-zero form id
        // uses the definition's own form id and arguments; otherwise the process definition's
        // create form and form input arguments apply. Script or insert failures become
        // ScriptException_0004.
        if(this.theActivityIns.getActivityDef().getFormName() != null &&
           !this.theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") &&
           this.theActivityIns.getActivityDef().getFormId() == 0)
        {
            try {
                String script = ((this.theActivityIns.getActivityDef()).getFormName());
                parser.handleScript(script);
                CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
                formId = CommonForm.getFormID();
                formInArgs = this.theActivityIns.getActivityDef().getFormInArgs();
            }
            catch (Exception e) {
                ScriptException se = new ScriptException();
                se.setExceptionID("ScriptException_0004");
                se.setRootCause(e);
                se.setCauseDate(new Date());
                throw se;
            }
        }
        else if(this.theActivityIns.getActivityDef().getFormName() != null &&
                !this.theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") ||
                this.theActivityIns.getActivityDef().getFormId() != 0)
        {
        	formId = this.theActivityIns.getActivityDef().getFormId();
        	formInArgs = this.theActivityIns.getActivityDef().getFormInArgs();
        }
        else{
        	formId = this.theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
        	formInArgs = this.theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
        }
        
        /**
         * 取活动定义中的应用id
         */
        int appId = this.theActivityIns.getActivityDef().getAppId();
        /**
         * 取窗体中要显示的流程数据
         */
        String[] dataName = null;
        String[] dataType = null;
        String appInArgs = this.theActivityIns.getActivityDef().getAppInArgs();
        int[] argId = null;
        String[] argName = null;
        String[] argType = null;
        String[] argValue = null;
        
        //(mId,pInsId,aInsId)为对象，分别代表模型ID，流程实例ID，活动实例ID
        preApp(mId,pInsId,aInsId,null,0);//加入preapplication类名,model,procces,activity
        // Form input arguments are a comma-separated list of relevant-data ids; for each id its
        // own relevant-data row is collected, and when its type is complex every child row listed
        // for it in the complex data id list is collected too. Columns 2 and 3 of a collected row
        // give the argument name and type.
        if(formInArgs != null && formInArgs.trim().length() != 0){
      	  Object[][] relevantData = theActivityIns.getProcessIns().getRelevantData();
      	  List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
      	  if (relevantData != null && relevantData.length > 0) {
              int j = 0;
              StringTokenizer tokenizer = new StringTokenizer(formInArgs, ",", false);
              // Buffers are sized by the number of relevant-data rows and trimmed to the j
              // collected entries afterwards; when nothing matches, dataName stays null and no
              // form argument rows are written.
              String tempDataName[] = new String[relevantData.length];
              String tempDataType[] = new String[relevantData.length];
              while (tokenizer.hasMoreTokens()) {

                  final String token = tokenizer.nextToken().trim();
                  boolean isComplexData = false;
                  List relevantDataDefList = this.theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
                  for(int i = 0; i < relevantDataDefList.size(); i++){
                	  // Each token must be an integer; otherwise Integer.parseInt throws
                	  // NumberFormatException out of this method.
                	  if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId() == Integer.parseInt(token)){
                		  int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
                		  // A type id outside short, int, long, string, char, float, double and
                		  // boolean marks the token as complex data.
                		  if(dataTypeId != ProcessConstant.SHORTTYPE &&
                		     dataTypeId != ProcessConstant.INTTYPE &&
                		     dataTypeId != ProcessConstant.LONGTYPE &&
                		     dataTypeId != ProcessConstant.STRINGTYPE &&
                		     dataTypeId != ProcessConstant.CHARTYPE &&
                		     dataTypeId != ProcessConstant.FLOATTYPE &&
                		     dataTypeId != ProcessConstant.DOUBLETYPE &&
                		     dataTypeId != ProcessConstant.BOOLEANTYPE)
                		  {
                			  isComplexData = true;
                			  break;
                		  }
                	  }
                  }
                  for (int i = 0; i < relevantData.length; i++) {
                	  if(Integer.parseInt(relevantData[i][1].toString()) == Integer.parseInt(token)){
                	  
	                      tempDataName[j] = (String) relevantData[i][2];
	                      tempDataType[j] = (String) relevantData[i][3];
	                      j++;
	                  }
                	  else if(isComplexData){
                		  // A row is collected as a child when a complex data entry names the
                		  // token as parent and the row's id as data id. Example: token 10 and an
                		  // entry with parent 10 and data 14 collect the row whose id is 14.
                		  for(int k = 0; k < complexDataIdList.size(); k++){
                			  int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
                			  int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
                			  if(parentDataId == Integer.parseInt(token) && 
                					  dataId == Integer.parseInt(relevantData[i][1].toString())){
                				  tempDataName[j] = (String) relevantData[i][2];
                                  tempDataType[j] = (String) relevantData[i][3];
                                  j++;
                			  }
                		  }
                	  }
                  }
              }
              if (j > 0) {
            	dataName = new String[j];
                dataType = new String[j];
            	  System.arraycopy(tempDataName,0,dataName,0,j);
            	  System.arraycopy(tempDataType,0,dataType,0,j);
              }
      	  }
        }
        else if(appInArgs != null && appInArgs.trim().length() > 0){

       	  String[] appArgs = StringConvertor.stringToArray(appInArgs, ",", false);
       	  final String inpString = "select arg_id,arg_name,arg_type from t_app_formal_args "+
			   "where app_id="+appId+" and m_id="+mId+" and "+
			   "process_def_id="+pDefId;
       	  query = new RmiQuery(conn, inpString);
       	  boolean flag = query.exeQuery();
       	  // A failed query raises OperateException with the query's error message before any row
       	  // is written.
       	  if (!flag) {
      		throw new OperateException ("Error: "+query.getErrormsg()
      									+" at com."+"garridex.calnero.enactmentservice."
      									+"enginecontainer.activitycontrol."
      									+"ActivityGroup.generateWorkItem()");
       	  }
       	  object = query.getValue();
       	  // The outer loop follows the formal argument rows and the inner loop follows appArgs. k
       	  // advances only when the referenced relevant data item exists. When it does not, the
       	  // slot at k is overwritten by the next match. Only the k filled slots are kept.
       	  if(object.length>0){
       		  List relevantDataList = this.theActivityIns.getProcessIns().getRelevantDataList();
       		  // Rows are passed through StringConvertor.convert before columns 0, 1 and 2 are read
       		  // as arg id, name and type.
       		  Object converter[][] = StringConvertor.convert("nss", object, 0);
       		  argId = new int[appArgs.length];	  
       		  argName = new String[appArgs.length];
       		  argType = new String[appArgs.length];
       		  argValue = new String[appArgs.length];
       		  int k = 0;
       		  for(int i = 0; i < object.length; i++){
       			  for(int j = 0; j < appArgs.length; j++){
       				  // Every pair must contain '='; without it indexOf gives -1 and substring(0,
       				  // -1) throws StringIndexOutOfBoundsException.
       				  int eq = appArgs[j].indexOf("=");
       				  if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
       					  argId[k] = Integer.parseInt(converter[i][0].toString());
       					  argName[k] = converter[i][1].toString();
       					  argType[k] = converter[i][2].toString();
       					  // The text after '=' is a relevant-data id whose value, or "" when null,
       					  // becomes the argument value. Example: "amount=23" with item 23 holding
       					  // null yields value "".
       					  int tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
       					  for(int m = 0; m < relevantDataList.size(); m++){
       						  RelevantData relevantData = (RelevantData)relevantDataList.get(m);
       						  if(relevantData.getDataId() == tempDataId){
       							  argValue[k] = relevantData.getDataValue() == null?"":relevantData.getDataValue();
       							  k++;
       							  break;
       						  }
       					  }
       				  }
       			  }
       		  }
       		  argId = Arrays.copyOf(argId,k);
       		  argName = Arrays.copyOf(argName,k);
       		  argType = Arrays.copyOf(argType,k);
       		  argValue = Arrays.copyOf(argValue,k);
       	  }
        }
        
        //工作项和工作项附带参数的插入语句合并在一起执行
        
        String workitemSql[] = new String[former.length]; 
        Log.debug("虚拟组实例ID号--------------------" + virtualGroupInsId);
       //  被设置下面的值：state，vginsid   请尤其注意
        int length = 0;
        // Argument-row slots are persons times form arguments, or persons times application
        // arguments; with neither, the array is empty and only work-item rows run. Example: 3
        // persons and 2 form arguments give 6 slots, the second person's rows at indexes 2 and 3.
        if(argId == null){
      	  if(dataName != null)
      		  length = former.length*dataName.length;
        }
        else{
      	  length = former.length*argId.length;
        }
        String formAppArgsSql[] = new String[length];
    	// workitemApp holds one comma-joined line per work item for the proApplication hook;
    	// workitemObj holds nine columns per item: id, process definition name, activity name,
    	// participant, created time, time limit, time unit, process definition id and process
    	// instance id.
    	String[] workitemApp = new String[former.length];
    	String[][] workitemObj = new String[former.length][9];
    	
        for (int i = 0; i < former.length; i++) {
            // Every assignee gets a fresh work-item id from the serial generator, so one person
            // yields one work item.
            int workItemId = sNo.getWorkItemIdSN();
            //加入workitemId
            workitemApp[i] = workItemId+","+mId+","+pDefId+","+pDefName+","
            +pInsId+","+pInsName+","+aInsId+","+aInsName+","+type+","+cTime+","+former[i];
            workitemObj[i][0] = workItemId+"";
            workitemObj[i][1] = pDefName+"";
            workitemObj[i][2] = aInsName+"";
            workitemObj[i][3] = former[i]+"";
            workitemObj[i][4] = cTime+"";
            workitemObj[i][5] = timeLimit+"";
            workitemObj[i][6] = timeUnit+"";
            workitemObj[i][7] = pDefId+"";
            workitemObj[i][8] = pInsId+"";
            int fromUserId;
            // from_user_id is the person the item was delegated from when commission rules
            // replaced the assignee, otherwise the assignee itself. Example: oldFormer[i] 5 and
            // former[i] 9 store participant 9 from user 5.
            if(former[i]!=oldFormer[i]){
            	fromUserId = oldFormer[i];
            }else{
            	fromUserId = former[i];
           
            }
//          下列sql语句中的state属性根据fomerIdAndState取得
            workitemSql[i] = "insert into t_workitem(" +
                    "workitem_id,m_id,process_def_id,process_def_name,process_ins_id,"+
                    "process_ins_name,activity_ins_id,activity_ins_name,type,created_time,"+
                    "participant,time_unit,time_limit,form_id,app_id,description,state,vginsid,from_user_id) " +
                                 "values("+workItemId+","+mId+","+pDefId +",'"+ StringTools.escapeSql(pDefName) +"',"+ 
                                 pInsId+",'"+ StringTools.escapeSql(pInsName)+"',"+aInsId+",'"+ StringTools.escapeSql(aInsName)+"',"+
                                 type +",'"+cTime+"',"+
                                 former[i]+",'"+StringTools.escapeSql(timeUnit)+"',"+
                                 timeLimit+","+formId+","+appId+",'"+StringTools.escapeSql(description)+"',"+
                                 String.valueOf(fomerIdAndState.get(String.valueOf(former[i])).toString())+","+
                                 virtualGroupInsId
                                 +","+fromUserId+")";

            // Form arguments take precedence over application arguments, matching how they were
            // gathered; slot i*width+j keeps each work item's argument rows together after its own
            // position block.
            if(formInArgs != null && formInArgs.trim().length() != 0){
                if(dataName != null){
                    for(int j = 0; j < dataName.length; j++){
                    	formAppArgsSql[i*dataName.length+j] = "insert into t_form_app_args " +
                        "(workitem_id,form_id,arg_name,type_def) "+
                        "values("+workItemId+","+formId+",'"+StringTools.escapeSql(dataName[j])+"','"+StringTools.escapeSql(dataType[j])+"')";
                    }
                }
            }
            else if(argId != null){
                for(int j = 0; j < argId.length; j++){
                	formAppArgsSql[i*argId.length+j] = "insert into t_form_app_args " +
                    "(workitem_id,arg_id,app_id,arg_name,type_def,arg_value) "+
                    "values("+workItemId+","+argId[j]+","+appId+",'"+StringTools.escapeSql(argName[j])+"','"+StringTools.escapeSql(argType[j])+"','"+StringTools.escapeSql(argValue[j])+"')";
                }
            }

        }
        
        // Work-item inserts come first, then argument inserts, and the whole array is sent in one
        // ExecSql call.
        String sql[] = new String[formAppArgsSql.length + workitemSql.length];
        System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
        System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);

        try {
            // Any exception here, including the OperateException thrown for a false result just
            // above, is rewrapped into a new OperateException whose message carries the original
            // exception's text.
            exec = new ExecSql(conn, sql);
            boolean flag = exec.exeSql();
            if (!flag) {
              throw new OperateException("Error: "+exec.getErrormsg()
      								+" at com."+"garridex.calnero.enactmentservice."
			  						+"enginecontainer.activitycontrol."
			  						+"ActivityGroup.generateWorkItem()");
            }
        }
        catch (Exception e) {
          throw new OperateException("Error: "+e+" at com.garridex."
							+"calnero."+"enactmentservice."
							+"enginecontainer.activitycontrol."
							+"ActivityGroup.generateWorkItem()");
        }
        // Once the rows are stored, the work-item columns are published to the script
        // environment's shared workitem object, and then the proApplication hook receives
        // workitemApp.
        CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
    	wo.setWorkitemObject(workitemObj);
        //加入workItemApp,proApplication类名,workitem
        preApp(mId,pInsId,aInsId,workitemApp,1);//加入proApplication类名,workitem
    }

    /**
     * 生成工作项，该方法是对虚拟组定义的操作
     * @param orderid:下标，执行第几个虚拟组定义时，即为何值
     * @throws OperateException
     */
    private void generateWorkItemByOrder(int orderid) throws OperateException{
    	//执行虚拟组定义产生工作项
    	VirtualGroupDef vgDef = (VirtualGroupDef)theActivityIns.getActivityDef().getVirtualGroupDefList().get(orderid);
        // The definition at orderid supplies the participant type, parsed from text, plus
        // participant name and id; orderid must be a valid index into both the definition list and
        // the activity's group-instance list.
        String tempParticipantType = vgDef.getParticipantType();
        int participantType = Integer.parseInt(tempParticipantType);
        String participantName = vgDef.getParticipantName();
        String strParticipantId = vgDef.getParticipantId();

        //针对虚拟组里的参与者解析成员进行解析
        ParsePerformer tool = null;
        CommonParticipant cp = new CommonParticipant();
        cp.setActivityIns(theActivityIns);
        int[] former = null;
        try {
            Object instObj = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
            tool = (ParsePerformer) instObj;
        }
        catch (Exception ex) {
        	OperateException oe = new OperateException();
			oe.setCauseDate(new java.util.Date());
			oe.setExceptionID("OperateException_0002");
			oe.setRootCause(ex);
			throw oe;
        }
        try {
            // Types other than person, role, unit, expression, starter and activity participant
            // first resolve to a single participant id: for PARTICIPANT it is the definition's
            // participant id, otherwise the participant name is run as a script and the resulting
            // CommonParticipant.participant name is looked up; that id is then parsed against the
            // process instance.
            if (!(participantType == ProcessConstant.PERSON ||
                participantType == ProcessConstant.ROLE ||
                participantType == ProcessConstant.UNIT ||
                participantType == ProcessConstant.EXPRESSION||
                participantType == ProcessConstant.STARTER||
                participantType == ProcessConstant.ACTIVITYPARTICIPANT)) {
                int participant = 0;
                if (participantType != ProcessConstant.PARTICIPANT) {
                    try {
                        String script = participantName;
                        parser.handleScript(script);
                        participant = CommonParticipant.getParticipantIdByName(CommonParticipant.participant);

                    }catch(Exception e){
                        // A failing participant script becomes ScriptException_0003 with the cause
                        // attached.
                        ScriptException se = new ScriptException();
                        se.setExceptionID("ScriptException_0003");
                        se.setRootCause(e);
                        se.setCauseDate(new Date());
                        throw se;
                    }
                }
                else {
                    //如果参与者目标类型是参与者，则上述类未用，直接获得其值
                    String tempParticipant = strParticipantId;
                    participant = Integer.parseInt(tempParticipant);
                }

                former = tool.parsePerformer(participant,
                                             theActivityIns.getProcessIns());

            }
            //发起者人员取发起者 执行者取引用活动实例的执行者人员
            else {
            	// Person, role, unit and expression types treat the participant id as a
            	// relevant-data id and parse that item's current value with the same type; when
            	// several items share the id the last one wins, and no match leaves former null.
            	if(participantType != ProcessConstant.STARTER &&
            	     participantType != ProcessConstant.ACTIVITYPARTICIPANT){
	            	String tempParticipant = strParticipantId;
	            	int participant = Integer.parseInt(tempParticipant);
	                List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
	                for(int i = 0; i < relevantDataList.size(); i++){
	                    RelevantData relevantData = (RelevantData)relevantDataList.get(i);
	                    int dataId = relevantData.getDataId();
	                    if(dataId == participant){
	                        String dataValue = relevantData.getDataValue();
	                        former = tool.parsePerformer(dataValue,participantType);
	                    }
	                }
            	}else{
            		// Starter and activity-participant types are resolved by ParticipantExtend
            		// from the activity instance alone.
            		if(participantType == ProcessConstant.STARTER){
            			former = ParticipantExtend.parseStarter(theActivityIns);
            		}
           		 	if(participantType == ProcessConstant.ACTIVITYPARTICIPANT){
           		 		former = ParticipantExtend.parseActivityParticipant(theActivityIns);
           		 	}
            	}
            }
       }//try
       catch (OperateException ex) {
      	 // An OperateException from any resolving step becomes ParsePerformerException_0001
      	 // carrying the activity instance id and the cause.
      	 ParsePerformerException ppe = new ParsePerformerException();
		 ppe.setExceptionID("ParsePerformerException_0001");
		 HashMap hm = new HashMap();
		 hm.put("1", this.getActivityIns().getId()+"");
		 ppe.setHsExceptionParam(hm);
		 ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
		 ppe.setRootCause(ex);
    	 throw ppe;
       }
       //解析参与者为空例外
       if (former == null || former.length ==0){
	       former = new int[1];
		   former[0] = ProcessConstant.NOPARTICIPANT;// "no participant";
	       //无参与者
	       ParsePerformerException ppe = new ParsePerformerException();
		   ppe.setExceptionID("ParsePerformerException_0001");
		   HashMap hm = new HashMap();
		   hm.put("1", this.getActivityIns().getId()+"");
		   ppe.setHsExceptionParam(hm);
		   ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
	  	   throw ppe;    
       }
        
        //针对虚拟组定义实例化setter成员对象进行处理
       try{
    	   vgDef.getId();
    	   // ParticipantExtend applies the group definition's participant function to the resolved
    	   // ids; its OperateException becomes ParticipantFunctionException_0001.
    	   former = ParticipantExtend.parseParticipantFunctionAsynGroup(vgDef, former);
       }
       catch(OperateException e){
//   	   解析虚拟组角色人员中角色参与者的setter问题
    	   ParticipantFunctionException ppe = new ParticipantFunctionException();
    	   ppe.setExceptionID("ParticipantFunctionException_0001");
    	   ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
    	   ppe.setRootCause(e);
    	   throw ppe;
       }
        
        //首先将解析出来的虚拟组成员转换成由单个人员构成的参与者
        former = ParticipantTable.getRealFormer(former);
    	if (former == null || former.length ==0){
	       former = new int[1];
		   former[0] = ProcessConstant.NOPARTICIPANT;// "no participant";		   
	       //无参与者
	       ParsePerformerException ppe = new ParsePerformerException();
		   ppe.setExceptionID("ParsePerformerException_0001");
		   HashMap hm = new HashMap();
	       hm.put("1", this.getActivityIns().getId()+"");
	       ppe.setHsExceptionParam(hm);
	       ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
    	   throw ppe;
        }
    	// Commission rules and the INITIALIZATION state map follow the same pairing as in
    	// generateWorkItemOfDynVirtualGroup.
    	int oldFormer[] = former;
    	former = null;
        former = updateFormerByCommisionRules(oldFormer);
        //所有参与者被初始化为initialization状态，如果委托后更改为initialization
        //因为initialization已经在外面被设置过而为负数，所以要将它直接修改为initialization
        HashMap fomerIdAndState = new HashMap();
        for(int i=0;i<oldFormer.length;i++){
        	
        	fomerIdAndState.put(String.valueOf(former[i]), 
        			String.valueOf(ProcessConstant.INITIALIZATION));
        }
        if(!Arrays.equals(oldFormer, former)){
        	
        	fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
        }
        //将整理出来的参与者加入到解析出来的参与者表中
        ParticipantTable.addParticipant(former);

        ExecSql exec = null;
        RmiQuery query = null;
        RmiConnection conn = null;
        SerialNo sNo = SerialNo.getSerialNo();

        conn = DbTools.getRmiConnection();

        ProcessIns processIns = this.theActivityIns.getProcessIns();
        ProcessDef processDef = processIns.getProcessDef();
        int mId = processDef.getProcessModel().getMId();
        int pDefId = processDef.getProcessDefId();
        String pDefName = processDef.getName();
        int pInsId = processIns.getId();
        String pInsName = processIns.getName();
        int aInsId = this.theActivityIns.getId();
        String aInsName = this.theActivityIns.getActivityDef().getName();
        String description = this.theActivityIns.getActivityDef().getDescription();
        if(description == null){
            description = "";
        }
        // The group-instance id is read from the activity's list at orderid, so callers append the
        // new instance there just before calling, as start and completeVirtualGroup do.
        int vginsid = ((VirtualGroupIns)theActivityIns.getVirtualGroupInsList().get(orderid)).getId();
        String cTime = DateTime.getSystemDateTime();
        int state = ProcessConstant.INITIALIZATION;

        String timeUnit = this.theActivityIns.getActivityDef().getTimeUnit();
        if(timeUnit == null){
            timeUnit = "";
        }

        // Same time-limit rule as in the dynamic path: constant value, relevant-data value for
        // TIMEVARIABLE, or 0.
        int timeType = this.theActivityIns.getActivityDef().getTimeLimitType();  //时限是时间变量还是常量
        int timeLimit = 0;
        if(timeType == ProcessConstant.TIMECONSTANT){
            timeLimit = this.theActivityIns.getActivityDef().getTimeLimit();       //时限常量值
        }
        else if(timeType == ProcessConstant.TIMEVARIABLE){
            String dataValue = "0";
            List rDataList = this.theActivityIns.getProcessIns().getRelevantDataList();
            int tempTimeLimit = this.theActivityIns.getActivityDef().getTimeLimit();   //时限变量
            for(int i = 0; i < rDataList.size(); i++){
                RelevantData rData = (RelevantData)rDataList.get(i);
                    int id = rData.getRelevantDataDef().getDataId();
                    if(id == tempTimeLimit){
                        dataValue = rData.getDataValue();
                        break;
                    }
            }
            timeLimit = Integer.parseInt(dataValue);
        }

        // Competition flag chooses the work-item type as in the dynamic path.
        int type = ProcessConstant.MANAULNONCOMPETITION; // manual non-competition workitem
        if(this.theActivityIns.getIsCompetition()){
            type = ProcessConstant.MANAULCOMPETITION; // manual competition workitem
        }

        /**
         * 从表单表中取表单id
         */
        int formId = 0;
        String formInArgs = "";
        // Same three-way form selection as for dynamic groups, with script failures reported as
        // ScriptException_0004.
        if(this.theActivityIns.getActivityDef().getFormName() != null &&
           !this.theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") &&
           this.theActivityIns.getActivityDef().getFormId() == 0)
        {
            try {
                String script = ((this.theActivityIns.getActivityDef()).getFormName());
                parser.handleScript(script);
                CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
                formId = CommonForm.getFormID();
                formInArgs = this.theActivityIns.getActivityDef().getFormInArgs();
            }
            catch (Exception e) {
                ScriptException se = new ScriptException();
                se.setExceptionID("ScriptException_0004");
                se.setRootCause(e);
                se.setCauseDate(new Date());
                throw se;
            }

        }
        else if(this.theActivityIns.getActivityDef().getFormName() != null &&
                !this.theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") ||
                this.theActivityIns.getActivityDef().getFormId() != 0)
        {
        	formId = this.theActivityIns.getActivityDef().getFormId();
        	formInArgs = this.theActivityIns.getActivityDef().getFormInArgs();
        }
        else{
        	formId = this.theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
        	formInArgs = this.theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
        }
        /**
         * 取活动定义中的应用id
         */
        int appId = this.theActivityIns.getActivityDef().getAppId();
        /**
         * 取窗体中要显示的流程数据
         */
        String[] dataName = null;
        String[] dataType = null;
        String appInArgs = this.theActivityIns.getActivityDef().getAppInArgs();
        int[] argId = null;
        String[] argName = null;
        String[] argType = null;
        String[] argValue = null;
        
        //(mId,pInsId,aInsId)为对象，分别代表模型ID，流程实例ID，活动实例ID
        preApp(mId,pInsId,aInsId,null,0);//加入preapplication类名,model,procces,activity
        // Form input arguments are collected exactly as in the dynamic path, including child rows
        // of complex data.
        if(formInArgs != null && formInArgs.trim().length() != 0){
      	  Object[][] relevantData = theActivityIns.getProcessIns().getRelevantData();
      	  List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
      	  if (relevantData != null && relevantData.length > 0) {
              int j = 0;
              StringTokenizer tokenizer = new StringTokenizer(formInArgs, ",", false);
              String tempDataName[] = new String[relevantData.length];
              String tempDataType[] = new String[relevantData.length];
              while (tokenizer.hasMoreTokens()) {

                  final String token = tokenizer.nextToken().trim();
                  boolean isComplexData = false;
                  List relevantDataDefList = this.theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
                  for(int i = 0; i < relevantDataDefList.size(); i++){
                	  if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId() == Integer.parseInt(token)){
                		  int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
                		  if(dataTypeId != ProcessConstant.SHORTTYPE &&
                		     dataTypeId != ProcessConstant.INTTYPE &&
                		     dataTypeId != ProcessConstant.LONGTYPE &&
                		     dataTypeId != ProcessConstant.STRINGTYPE &&
                		     dataTypeId != ProcessConstant.CHARTYPE &&
                		     dataTypeId != ProcessConstant.FLOATTYPE &&
                		     dataTypeId != ProcessConstant.DOUBLETYPE &&
                		     dataTypeId != ProcessConstant.BOOLEANTYPE)
                		  {
                			  isComplexData = true;
                			  break;
                		  }
                	  }
                  }
                  for (int i = 0; i < relevantData.length; i++) {
                	  if(Integer.parseInt(relevantData[i][1].toString()) == Integer.parseInt(token)){
                	  
	                      tempDataName[j] = (String) relevantData[i][2];
	                      tempDataType[j] = (String) relevantData[i][3];
	                      j++;
	                  }
                	  else if(isComplexData){
                		  for(int k = 0; k < complexDataIdList.size(); k++){
                			  int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
                			  int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
                			  if(parentDataId == Integer.parseInt(token) && 
                					  dataId == Integer.parseInt(relevantData[i][1].toString())){
                				  tempDataName[j] = (String) relevantData[i][2];
                                  tempDataType[j] = (String) relevantData[i][3];
                                  j++;
                			  }
                		  }
                	  }
                  }
              }
              if (j > 0) {
            	dataName = new String[j];
                dataType = new String[j];
            	  System.arraycopy(tempDataName,0,dataName,0,j);
            	  System.arraycopy(tempDataType,0,dataType,0,j);
              }
      	  }
        }
        else if(appInArgs != null && appInArgs.trim().length() > 0){

       	  String[] appArgs = StringConvertor.stringToArray(appInArgs, ",", false);
       	  final String inpString = "select arg_id,arg_name,arg_type from t_app_formal_args "+
			   "where app_id="+appId+" and m_id="+mId+" and "+
			   "process_def_id="+pDefId;
       	  query = new RmiQuery(conn, inpString);
       	  boolean flag = query.exeQuery();
       	  if (!flag) {
      		throw new OperateException ("Error: "+query.getErrormsg()
      									+" at com."+"garridex.calnero.enactmentservice."
      									+"enginecontainer.activitycontrol."
      									+"ActivityGroup.generateWorkItem()");
       	  }
       	  Object object[][] = query.getValue();
       	  if(object.length>0){
       		  List relevantDataList = this.theActivityIns.getProcessIns().getRelevantDataList();
       		  Object converter[][] = StringConvertor.convert("nss", object, 0);
       		  argId = new int[appArgs.length];	  
       		  argName = new String[appArgs.length];
       		  argType = new String[appArgs.length];
       		  argValue = new String[appArgs.length];
       		  int k = 0;
       		  for(int i = 0; i < object.length; i++){
       			  for(int j = 0; j < appArgs.length; j++){
       				  int eq = appArgs[j].indexOf("=");
       				  if(appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString())){
       					  argId[k] = Integer.parseInt(converter[i][0].toString());
       					  argName[k] = converter[i][1].toString();
       					  argType[k] = converter[i][2].toString();
       					  int tempDataId = Integer.parseInt(appArgs[j].substring(eq+1));
       					  for(int m = 0; m < relevantDataList.size(); m++){
       						  RelevantData relevantData = (RelevantData)relevantDataList.get(m);
       						  if(relevantData.getDataId() == tempDataId){
       							  argValue[k] = relevantData.getDataValue() == null?"":relevantData.getDataValue();
       							  k++;
       							  break;
       						  }
       					  }
       				  }
       			  }
       		  }
       		  argId = Arrays.copyOf(argId,k);
       		  argName = Arrays.copyOf(argName,k);
       		  argType = Arrays.copyOf(argType,k);
       		  argValue = Arrays.copyOf(argValue,k);
       	  }
        }
        
        //工作项和工作项附带参数的插入语句合并在一起执行
        
        String workitemSql[] = new String[former.length]; 
       //  被设置下面的值：state，vginsid   请尤其注意
        int length = 0;
        // Slot count is persons times form or application arguments, zero when neither exists.
        if(argId == null){
      	  if(dataName != null)
      		  length = former.length*dataName.length;
        }
        else{
      	  length = former.length*argId.length;
        }
        String formAppArgsSql[] = new String[length];
    	String[] workitemApp = new String[former.length];
    	String[][] workitemObj = new String[former.length][9];
    	
        // Each assignee gets its own work item; vginsid read from the instance list is written
        // into every row.
        for (int i = 0; i < former.length; i++) {
            int workItemId = sNo.getWorkItemIdSN();
            //加入workitemId
            workitemApp[i] = workItemId+","+mId+","+pDefId+","+pDefName+","
            +pInsId+","+pInsName+","+aInsId+","+aInsName+","+type+","+cTime+","+former[i];
            workitemObj[i][0] = workItemId+"";
            workitemObj[i][1] = pDefName+"";
            workitemObj[i][2] = aInsName+"";
            workitemObj[i][3] = former[i]+"";
            workitemObj[i][4] = cTime+"";
            workitemObj[i][5] = timeLimit+"";
            workitemObj[i][6] = timeUnit+"";
            workitemObj[i][7] = pDefId+"";
            workitemObj[i][8] = pInsId+"";
            // from_user_id keeps the delegating person when commission rules changed the assignee,
            // otherwise the assignee.
            int fromUserId;
            if(former[i]!=oldFormer[i]){
            	fromUserId = oldFormer[i];
            }else{
            	fromUserId = former[i];
           
            }
//          下列sql语句中的state属性根据fomerIdAndState取得
            workitemSql[i] = "insert into t_workitem(" +
                    "workitem_id,m_id,process_def_id,process_def_name,process_ins_id,"+
                    "process_ins_name,activity_ins_id,activity_ins_name,type,created_time,"+
                    "participant,time_unit,time_limit,form_id,app_id,description,state,vginsid,from_user_id) " +
                                 "values("+workItemId+","+mId+","+pDefId +",'"+ StringTools.escapeSql(pDefName) +"',"+ 
                                 pInsId+",'"+ StringTools.escapeSql(pInsName)+"',"+aInsId+",'"+ StringTools.escapeSql(aInsName)+"',"+
                                 type +",'"+cTime+"',"+
                                 former[i]+",'"+StringTools.escapeSql(timeUnit)+"',"+
                                 timeLimit+","+formId+","+appId+",'"+StringTools.escapeSql(description)+"',"+
                                 String.valueOf(fomerIdAndState.get(String.valueOf(former[i])).toString())+","+
                                 vginsid+","+fromUserId+")";

            if(formInArgs != null && formInArgs.trim().length() != 0){
                if(dataName != null){
                    for(int j = 0; j < dataName.length; j++){
                    	formAppArgsSql[i*dataName.length+j] = "insert into t_form_app_args " +
                        "(workitem_id,form_id,arg_name,type_def) "+
                        "values("+workItemId+","+formId+",'"+StringTools.escapeSql(dataName[j])+"','"+StringTools.escapeSql(dataType[j])+"')";
                    }
                }
            }
            else if(argId != null){
                for(int j = 0; j < argId.length; j++){
                	formAppArgsSql[i*argId.length+j] = "insert into t_form_app_args " +
                    "(workitem_id,arg_id,app_id,arg_name,type_def,arg_value) "+
                    "values("+workItemId+","+argId[j]+","+appId+",'"+StringTools.escapeSql(argName[j])+"','"+StringTools.escapeSql(argType[j])+"','"+StringTools.escapeSql(argValue[j])+"')";
                }
            }

        }
        
        // All work-item and argument inserts run in one ExecSql batch, work items first.
        String sql[] = new String[formAppArgsSql.length + workitemSql.length];
        System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
        System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);

        try {
            exec = new ExecSql(conn, sql);
            boolean flag = exec.exeSql();
            if (!flag) {
              throw new OperateException("Error: "+exec.getErrormsg()
      								+" at com."+"garridex.calnero.enactmentservice."
			  						+"enginecontainer.activitycontrol."
			  						+"ActivityGroup.generateWorkItem()");
            }
        }
        catch (Exception e) {
          throw new OperateException("Error: "+e+" at com.garridex."
							+"calnero."+"enactmentservice."
							+"enginecontainer.activitycontrol."
							+"ActivityGroup.generateWorkItem()");
        }
        // Publishes the work-item columns to scripts, then hands the lines to the proApplication
        // hook.
        CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
    	wo.setWorkitemObject(workitemObj);
        //加入workItemApp,proApplication类名,workitem
        preApp(mId,pInsId,aInsId,workitemApp,1);//加入proApplication类名,workitem

    }
    
    /**
     * Called when one group instance finishes; trueExce tells whether it succeeded. Synchronized,
     * so calls on the same activity run one at a time while they record state and start the
     * following group.
     */
    @Override
    public synchronized void completeVirtualGroup(int vginsid,boolean trueExce) throws
        OperateException, ScriptException {

        // 取得全局变量
        cgd = JSEmbeddedObj.getGlobalData();
        // Globals are reloaded for this process instance under the shared object's lock before
        // execScript can use them.
        synchronized (cgd) {
            cgd.setProcessIns(theActivityIns.getProcessIns());
            cgd.getAllGlobalData();
        }

        aagsStateAllowed = StateAllowedFactory.getVirtualGroupStateAllowed();
        // Group ids missing from t_dynvirtualgroup_ins, or a failed lookup, take the
        // predefined-group path.
        if(isDefaultVirtualGroupIns(vginsid)){   	
        //如果为true，代表是默认虚拟组
        	
            VirtualGroupIns theVirtualGroupIns = null;
            // ipos is the instance's position in the group-instance list, which is also the index
            // of its definition because instances are appended in definition order.
            int ipos = getVgInsbyVgId(vginsid);
            theVirtualGroupIns = (VirtualGroupIns)theActivityIns.
                getVirtualGroupInsList().get(ipos);
            this.virtualGroupIns = theVirtualGroupIns;
            this.curVgInsPos = ipos;

            int vgsize = theActivityIns.getActivityDef().getVirtualGroupDefList().size();
            // On success the group becomes COMPLETED only if its state allows it, then gets an end
            // time, runs scripts via execScript(false) and places a true token; script or
            // operation failures are printed and swallowed so the next group still starts. On
            // failure it becomes PRETENDCOMPLETED without a check and a false token is placed.
            if (trueExce) {
            //执行成功
                try {
                    if (aagsStateAllowed.canComplete(theVirtualGroupIns.
                        getState())) {
                        theVirtualGroupIns.setStateAndPstate(ProcessConstant.
                            COMPLETED,
                                                             theVirtualGroupIns.
                                                             getState());
                        theVirtualGroupIns.setEndTime(DateTime.
                            getSystemDateTime());
						//添加全局变量的操作
						execScript(false);
                        //在此才放置真订单token
                        putTrueToken();

                    }
                }
                catch (ScriptException ex) {
                    ex.printStackTrace();
                }
                catch (OperateException ex) {
                    ex.printStackTrace();
                }
            }
            else {
            //执行失败，占为错误
                theVirtualGroupIns.setStateAndPstate(ProcessConstant.
                    PRETENDCOMPLETED,
                                                     theVirtualGroupIns.
                                                     getState());
                //在此才放置动作错误token
                putFalseToken();
            }
            //当当前虚拟组处理后，如果不是最后一个，则还要将下一个实例虚拟组初始化并开始做工作项
            if (ipos < vgsize - 1) {
                //非最后虚拟组
            	//如果当前活动实例中还有虚拟组，则进行虚拟组实例化，以及虚拟组中工作项的重新产生
            	
                ActivityDef activityDef = theActivityIns.getActivityDef();
                List list = activityDef.getVirtualGroupDefList();
                int vgInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
                virtualGroupIns = new VirtualGroupIns(vgInsId, theActivityIns,
                    (VirtualGroupDef) list.get(ipos + 1));
                virtualGroupIns.setStartTime(DateTime.getSystemDateTime());
                virtualGroupIns.setState(ProcessConstant.INITIALIZATION);
                theActivityIns.addVirtualGroupIns(virtualGroupIns);
                virtualGroupIns.setTheActivityIns(theActivityIns);

                generateWorkItemByOrder(ipos + 1);
            }
            //判断当前活动实例是否允许活动完成，如允许则完成实例变化
            if (canCompleteActivity()) {
                // The activity completes here whenever canCompleteActivity allows it, before any
                // dynamic group is considered.
                complete(true);
            }
            // After the last predefined group, the process instance's dynamic definitions are read
            // in serial_no order; the lowest is started and every row is copied to
            // t_dynvirtualgroup_pre_def, and with no rows the activity completes if allowed.
            if (ipos == vgsize - 1) {
            	
            	String selectSql;
            	
				int processInsId = (theActivityIns.getProcessIns()).getId();
				selectSql= "select  virtual_group_id,process_ins_id,activity_def_id," +
				"virtual_group_name,serial_no,participant_expression,complete_percent from " +
				"t_dynvirtualgroup_def where process_ins_id="+processInsId+" order by serial_no";
				Log.debug("from "+selectSql);
				
				Object dynObject[][] ;
				dynObject = DbTools.queryDb(selectSql);
				
				int dynVirtualGroupDefId = 0;
				if(dynObject != null && dynObject.length > 0){
					
					// Only the first row, the lowest serial_no, is instantiated now; later rows
					// start one at a time as each dynamic group completes.
					dynVirtualGroupDefId = Integer.parseInt(dynObject[0][0].toString());
					Log.debug("start dynVirtualGroupDefId="+dynVirtualGroupDefId);
		  	  		int dynVirtualGroupInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
		  	  		//需要取processIns的引用加进去
		  	  		ProcessIns processIns = theActivityIns.getProcessIns();
		  	  		dynVirtualGroupIns = new DynVirtualGroupIns(dynVirtualGroupInsId,theActivityIns,
		  	  	  			processIns,dynVirtualGroupDefId);
		  	  		dynVirtualGroupIns.setState(ProcessConstant.INITIALIZATION);
		  	  		dynVirtualGroupIns.setStartTime(DateTime.getSystemDateTime());
		  	  		dynVirtualGroupIns.setActivityIns(theActivityIns);
		  	  		dynVirtualGroupIns.setProcessIns(processIns);
		  	  		theActivityIns.addDynVirtualGroupIns(dynVirtualGroupIns);
		  	  		//write to the tab t_dynvirtualgroup_pre_def
		  	  			for(int i=0;i<dynObject.length;i++){
		  	  				String insertDynVirtualGroupSql="insert into " +
					    		"t_dynvirtualgroup_pre_def(activity_ins_id,process_ins_id,activity_def_id,virtual_group_id,"
								  +"virtual_group_name,serial_no,participant_expression,complete_percent)values("
									+ theActivityIns.getId()+","+ theActivityIns.getProcessIns().getId()+","+
									Integer.parseInt(dynObject[i][2].toString())+","+Integer.parseInt(dynObject[i][0].toString())+","
									+"'"+StringTools.escapeSql(dynObject[i][3].toString())+"',"
									+Integer.parseInt(dynObject[i][4].toString())+","+"'"
									+StringTools.escapeSql(dynObject[i][5].toString())+"','"+StringTools.escapeSql(dynObject[i][6].toString())+"')";
		  	  				
					    		Log.debug("%%%%%%%%%%%%%%%%%%%%%%%%%insertDynVirtualGroupSql"+insertDynVirtualGroupSql);
					    		DbTools.execSql(new String[]{insertDynVirtualGroupSql});
		  	  			}
		  	  			
					//需要在这里generate
					generateWorkItem(dynVirtualGroupDefId,dynVirtualGroupInsId, false);
	        		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		            theActivityIns.setState(ProcessConstant.INITIALIZATION);
					
				}else{
					
					if(canCompleteActivity()){
						
						complete(true);
					}

				}
            }

        }else{
//			这是属于动态虚拟树当中的虚拟组完成，则执行下列操作
//			将当前动态虚拟组实例状态改变
        	Log.debug("isDynVirtualGroupIns_vginsid= "+vginsid);
        	DynVirtualGroupIns theVirtualGroupIns = null;
            // A dynamic instance not registered on this activity yields null.
            theVirtualGroupIns = this.getDynVgInsbyVgId(vginsid);
            //动态虚拟组完成的时候，再产生动态虚拟组
            	
            	int processInsId = (theActivityIns.getProcessIns()).getId();
				
				// The next dynamic group is chosen before the finished one's state is recorded:
				// the finished group's serial_no, minus the number of predefined groups, indexes
				// the process instance's definitions ordered by serial_no.
				String selectSql= "select virtual_group_id,process_ins_id,activity_def_id," +
				"virtual_group_name,serial_no,participant_expression,complete_percent from " +
				"t_dynvirtualgroup_def where process_ins_id="+processInsId+" order by serial_no";
				
				String str = "select serial_no from t_dynvirtualgroup_def a, " +
						"t_dynvirtualgroup_ins b where b.virtualgroup_id = " +
						"a.virtual_group_id and b.virtualgroup_ins_id="+theVirtualGroupIns.getId();
				Log.debug("from "+selectSql);
				
				Object object[][] ;
				object = DbTools.queryDb(selectSql);
				
				Object object1[][] = DbTools.queryDb(str);
				
				int numOfVirtualGroupDef = 0;
				int serialNo = 0;
				// numOfVirtualGroupDef is the definition count and serialNo the finished group's
				// serial_no; both stay 0 when no definitions exist.
				if(object != null && object.length > 0){
					
					for(int i = 0;i<object.length;i++){
						numOfVirtualGroupDef = object.length;
						serialNo = Integer.parseInt(object1[0][0].toString());
					}

				}
//				取得当前活动定义中虚拟组定义的个数
				
				ActivityDef activityDef = theActivityIns.getActivityDef();
             	List list = activityDef.getVirtualGroupDefList();
				// Example: two predefined groups, three dynamic definitions and a finished
				// serial_no of 3 give index 1, so the second dynamic definition starts; serial_no
				// 5 gives 3, which is not below 3, so none starts.
				serialNo = serialNo - list.size();
				
				if(serialNo<numOfVirtualGroupDef){
					
					// The next dynamic instance is created, registered on the activity and given
					// work items through generateWorkItem with false.
					int dynVirtualGroupInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
	                ProcessIns processIns = theActivityIns.getProcessIns();
	                dynVirtualGroupIns = new DynVirtualGroupIns(dynVirtualGroupInsId,
	                		theActivityIns, processIns,Integer.parseInt(object[serialNo][0].toString()));
	                dynVirtualGroupIns.setState(ProcessConstant.INITIALIZATION);
	                dynVirtualGroupIns.setStartTime(DateTime.getSystemDateTime());
	                dynVirtualGroupIns.setActivityIns(theActivityIns);
	                dynVirtualGroupIns.setProcessIns(processIns);
	                theActivityIns.addDynVirtualGroupIns(dynVirtualGroupIns);
	                
	                generateWorkItem(Integer.parseInt(object[serialNo][0].toString()),
	                		dynVirtualGroupInsId,false);
				}
            	
            // On success, a group whose state cannot complete is left unchanged and only the
            // activity-completion check runs; otherwise it becomes COMPLETED with an end time,
            // scripts run, the activity may complete and a true token is placed. On failure it
            // becomes PRETENDCOMPLETED, the activity may complete and a false token is placed.
            if (trueExce) {
                if(!aagsStateAllowed.canComplete(theVirtualGroupIns.getState())){
//                	动态虚拟树中的实例不能够完成的时候
                	
                	//在此判断，上一动态虚拟组实例是否执行完毕，如果执行完毕，则直接将工作项放前端完成
                	if(this.canCompleteDynVirutalGroupActivity()){
                		
                		this.complete(true);
        				}
                }else{
                	Log.debug("modify dynvgIns state");
                    theVirtualGroupIns.setState(ProcessConstant.COMPLETED);
                    theVirtualGroupIns.setPreState(theVirtualGroupIns.getState());
                    theVirtualGroupIns.setEndTime(DateTime.getSystemDateTime());
					//添加全局变量的操作
					execScript(false);
					if(this.canCompleteDynVirutalGroupActivity()){
                		
                		this.complete(true);
				}
                    //在此才放置真订单token
					Log.debug("begin purTrueToken");
                    putTrueToken();
                }
            } else {
                //执行失败，占为错误
                theVirtualGroupIns.setState(ProcessConstant.PRETENDCOMPLETED);
                theVirtualGroupIns.setPreState(theVirtualGroupIns.getState());
                if(this.canCompleteDynVirutalGroupActivity()){
            		
            		this.complete(true);
            	}
                //并在此放置动作错误token
                this.putFalseToken();
            }
        }
    }

    /**
     * Marks only the activity instance COMPLETED, keeping its previous state, and stamps the end
     * time; trueExec is not read and group instances are left as they are.
     */
    @Override
    public synchronized void complete(boolean trueExec) throws
        OperateException, ScriptException {
        theActivityIns.setStateAndPstate(ProcessConstant.COMPLETED,
                                         theActivityIns.getState());
        theActivityIns.setEndTime(DateTime.getSystemDateTime());
    }

    /**
     * Builds the fallback class path for preApp: every .jar or .JAR under app in the working
     * directory, found recursively, followed by app/classes. If the canonical path cannot be
     * obtained the stack trace is printed and path stays null.
     */
    private static ArrayList getJarNames(){
        ArrayList result = new ArrayList();
        File tempFile = new File(System.getProperty("user.dir"));
        File file = new File(tempFile,"app");
        String path = null;
        try {
            path = file.getCanonicalPath();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        getJar(path, result);
        result.add(path + File.separator + "classes");
        return result;
    }

    /**
     * Depth-first walk: names containing a dot are treated as files and kept only with a .jar or
     * .JAR suffix, names without a dot are descended into when they are directories. Example:
     * lib/a.jar is kept, lib/b.Jar is skipped and a directory named x.y is not entered. A missing
     * or non-directory path adds nothing.
     */
    private static void getJar(String path, ArrayList jarFiles) {
        String separator = File.separator;
        File searchFile = new File(path);
        if (!searchFile.exists()) {
            return;
        }
        if (!searchFile.isDirectory()) {
            return;
        }
        String[] names = searchFile.list();
        for (int i = 0; i < names.length; i++) {
            if (names[i].indexOf('.') >= 0) {
                if (names[i].endsWith(".jar")){
                    jarFiles.add(path + separator + names[i]);
                }
                else if (names[i].endsWith(".JAR")){
                    jarFiles.add(path + separator + names[i]);
                }
            }
            else{
                File tempFile = new File(path + separator + names[i]);
                if (tempFile.isDirectory()) {
                    getJar(path + separator + names[i], jarFiles);
                }
            }
        }
    }
    
    /**
     * Runs an optional hook class named by the preApplication property when flag is 0, or
     * proApplication otherwise, passing model, process and activity ids as strings or the
     * work-item lines. A null or blank property makes it a no-op.
     */
    private void preApp(int mId,int pInsId,int aInsId,String[] workitemApp,int flag)throws OperateException{
		Class runApp = null;
		String appUrl = "";
		String[] argValue = null;
        try{
			PropertyService ps = PropertyService.getPropertyService();
			if(flag == 0){
				appUrl = ps.getProperty("preApplication");
				argValue = new String[]{String.valueOf(mId),String.valueOf(pInsId),String.valueOf(aInsId)};
			}else{
				appUrl = ps.getProperty("proApplication");
				argValue = workitemApp;
			}

			if(appUrl == null || appUrl.trim().length() == 0){
				return;
			}

		    // The class is looked up on the current class path first; a failure is only logged at
		    // warn level and left for the fallback loader.
		    try{
		    	runApp = Class.forName(appUrl);
		    	
	        }catch(Exception ex){
				Logger.getLogger(getClass()).warn("this is exception");
			}

            // 找不到类时从app目录下的jar和classes中加载
            if(runApp == null ){
                // Fallback: a new URLClassLoader over the jars and classes directory under app
                // loads the class; each call builds a fresh loader.
                ArrayList jarNames = getJarNames();
                URL[] urls = new URL[jarNames.size()];
                for(int i = 0; i < jarNames.size(); i++){
                    String name = (String)jarNames.get(i);
                    URL tempURL = null;
                    try {
                        tempURL = new File(name).toURL();
                    }
                    catch (MalformedURLException ex) {
                        ex.printStackTrace();
                    }
                    urls[i] = tempURL;
                }
                URLClassLoader u = URLClassLoader.newInstance(urls);
            	runApp = u.loadClass(appUrl);
           }
			// The class must be an AppFather with an accessible no-argument constructor; any
			// failure from lookup, loading, instantiation or doing becomes
			// InvokeApplicationException_0001.
			AppFather appFather = (AppFather)runApp.newInstance();
			appFather.doing(argValue);
		}catch(Exception ex){
			InvokeApplicationException iae = new InvokeApplicationException();
			iae.setCauseDate(new java.util.Date());
			iae.setExceptionID("InvokeApplicationException_0001");
			iae.setRootCause(ex);
			throw iae;
		}
    }

//	 abort the activity.
	@Override
	public void terminate() throws OperateException
	{
		// A missing activity instance makes terminate a no-op.
		if (theActivityIns == null)
			return;

		int currentState = theActivityIns.getState();
		// The activity itself changes only when its state rules allow termination, but all
		// predefined and dynamic group instances are set to TERMINITED, keeping their prior state
		// and getting an end time, in either case.
		if (theStateAllowed.canTerminate(currentState))
		{
			theActivityIns.setStateAndPstate(ProcessConstant.TERMINITED,
												 currentState);
			theActivityIns.setEndTime(DateTime.getSystemDateTime());
		}

		//change all its  virtualgroup's state.
		List list = theActivityIns.getVirtualGroupInsList();
		VirtualGroupIns vgIns = null;
		int size=list.size();
		for (int i=0;i<size;i++){
			vgIns = (VirtualGroupIns) list.get(i);
			vgIns.setPreState(vgIns.getState());
			vgIns.setState(ProcessConstant.TERMINITED);
			vgIns.setEndTime(DateTime.getSystemDateTime());
		}

//		change all its  dYnamic virtualgroup's state.
		List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
		DynVirtualGroupIns vgDynIns = null;
		Log.debug("￥￥￥￥￥￥￥￥￥￥￥￥￥￥listOfDynVirGroup"+listOfDynVirGroup.size());
		int size1=listOfDynVirGroup.size();
		for (int i=0;i<size1;i++){
			vgDynIns = (DynVirtualGroupIns) listOfDynVirGroup.get(i);
			vgDynIns.setPreState(vgDynIns.getState());
			vgDynIns.setState(ProcessConstant.TERMINITED);
			vgDynIns.setEndTime(DateTime.getSystemDateTime());
		}
			
		writeLog("Terminate");
	}

//Suspend the current activity and all its virtualgroup.
	@Override
	public void suspend() throws OperateException
	{
		int currentState = theActivityIns.getState();

		// A disallowed activity state raises StateAllowedException_0001 before anything changes;
		// otherwise the activity and all group instances become SUSPENDED, each group saving its
		// previous state for resume.
		if (!theStateAllowed.canSuspend(currentState))
		{
//抛出活动状态不允许挂起例外
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0001");
			sae.setCauseDate(new java.util.Date());
			throw sae;
		}
		theActivityIns.setStateAndPstate(ProcessConstant.SUSPENDED,
										 theActivityIns.getState());

		//change all ts virtualgroup's state.
		List list = theActivityIns.getVirtualGroupInsList();
		VirtualGroupIns vgIns = null;
		int size=list.size();
		for (int i=0;i<size;i++){
			vgIns = (VirtualGroupIns) list.get(i);
			vgIns.setPreState(vgIns.getState());
			vgIns.setState(ProcessConstant.SUSPENDED);
		}
		
//		suspend all its dynamic virtual group's state.
		List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
		Log.debug("￥￥￥￥￥￥￥￥￥￥￥￥￥￥listOfDynVirGroup"+listOfDynVirGroup.size());
		DynVirtualGroupIns vgDynIns = null;
		int size1=listOfDynVirGroup.size();
		for (int i=0;i<size1;i++){
			vgDynIns = (DynVirtualGroupIns) listOfDynVirGroup.get(i);
			vgDynIns.setPreState(vgDynIns.getState());
			vgDynIns.setState(ProcessConstant.SUSPENDED);
		}
		writeLog("Suspend");
	}

//reume the current activity and all its virtualgroup.
	@Override
	public void resume() throws OperateException
	{
		int currentState = theActivityIns.getState();

		// Resuming applies only to a SUSPENDED activity whose state also appears in the activity
		// state rules' resumable list; either miss returns silently, while a failed canResume
		// check raises StateAllowedException_0002.
		if (currentState != ProcessConstant.SUSPENDED)
			return; // current state is not suspended
		// do nothing

		boolean canResume = false;

		int[] stateCanResume = StateAllowedFactory.
			getActivityStateAllowed().getStateCanResume();
		for (int i = 0; i < stateCanResume.length; i++)
			if (currentState == stateCanResume[i])
			{
				canResume = true;
				break;
			}

		if (canResume == false)
			return;

		if (!theStateAllowed.canResume(currentState))
		{
//抛出活动状态下不允许重新启动例外
			StateAllowedException sae = new StateAllowedException();
			sae.setExceptionID("StateAllowedException_0002");
			sae.setCauseDate(new java.util.Date());
			throw sae;
		}

		// The activity returns to its stored previous state; each group then restores the state
		// saved by suspend and records SUSPENDED as its previous state.
		theActivityIns.setStateAndPstate(theActivityIns.getPreState(),
			 currentState);

		//change all its virtualgroup's state.
		List list = theActivityIns.getVirtualGroupInsList();
		VirtualGroupIns vgIns = null;

		int vgCurState = 0;
		int size=list.size();
		for (int i=0;i<size;i++){
			vgIns = (VirtualGroupIns) list.get(i);
			    vgIns.setState(vgIns.getPreState());
				vgIns.setPreState(ProcessConstant.SUSPENDED);
		}
		
//		resume all its dynamic virtual group.
		List listOfDynVirGroup = theActivityIns.getDynVirtualGroupInsList();
		DynVirtualGroupIns vgDynIns = null;
		Log.debug("￥￥￥￥￥￥￥￥￥￥￥￥￥￥listOfDynVirGroup"+listOfDynVirGroup.size());
		int size1=listOfDynVirGroup.size();
		for (int i=0;i<size1;i++){
			vgDynIns = (DynVirtualGroupIns) listOfDynVirGroup.get(i);
			vgDynIns.setState(vgDynIns.getPreState());
			vgDynIns.setPreState(ProcessConstant.SUSPENDED);
		}
		writeLog("Resume");
	}
	
	/**
	 * Counts rows for the id in t_dynvirtualgroup_ins: a zero count or null result means a
	 * predefined group. A query or parse failure is printed and the method returns false, which
	 * sends completeVirtualGroup down the dynamic path.
	 */
	private boolean isDefaultVirtualGroupIns(int vgInsId){
    	//查找t_DynVirtualGroup_Ins，看看是否有对应的虚拟组实例id
		//如果有，则是动态虚拟组，如果没有，则是默认的虚拟组实例
    	String 	isDefaultVirtulGroupSql = "select count(*) from t_dynvirtualgroup_ins" +
				" where virtualgroup_ins_id=" + vgInsId;
    	 Object value[][] = null;
         boolean isDefaultVirtulGroup = false;
         try {
             value = DbTools.queryDb(isDefaultVirtulGroupSql);
             if(value==null||Integer.parseInt(value[0][0].toString())==0){
            	 
            	 isDefaultVirtulGroup = true;
             }
         }
         catch (Exception ex) {
             ex.printStackTrace();
         }
         return isDefaultVirtulGroup;
    }
	/**
     * 根据虚拟组实例id取得动态虚拟组实例，找不到时返回null.
     */
    private DynVirtualGroupIns getDynVgInsbyVgId(int vginsid) throws OperateException {
        DynVirtualGroupIns vgIns = null;
        DynVirtualGroupIns tmpVgIns = null;
        List list = theActivityIns.getDynVirtualGroupInsList();
        int size = list.size();
        // Linear scan over the activity's dynamic group instances; the first instance with a
        // matching id is returned.
        for (int i = 0; i < size;i++) {
            tmpVgIns = (DynVirtualGroupIns) list.get(i);
            if (tmpVgIns.getId() == vginsid) {
                vgIns = tmpVgIns;
                break;
            }
        }
        tmpVgIns = null;
        list = null;
        return vgIns;
    }

}
