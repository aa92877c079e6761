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
import com.garridex.calnero.api.util.StringTools;

/**
 * The AsynActivityGroupPS class is to process the Asynchronous Activity belongs to the Participant(Single) scheme
 * The AsynActivityGroupPS class is the subclass of the AbstractActivity class.
 * <br>
 * @see AbstractActivity
 * <br>
 *
 */
public class AsynActivityGroupPS extends AbstractActivity  {

    
    /**
     * Reassigned on each pass of the loop in start, so after start it refers to the last group
     * instance created; the other methods reach groups through
     * theActivityIns.getVirtualGroupInsList() instead.
     */
    private VirtualGroupIns virtualGroupIns=null;

    /**
     * One parser per object, used by generateWorkItemByOrder to run both the participant script of
     * a group whose type falls outside the listed types and the form-name script of the activity.
     */
    ScriptParser parser = new ScriptParser();
    /**
     * Filled from StateAllowedFactory on each completeVirtualGroup call and used there to check
     * whether a group's current state may move to COMPLETED.
     */
    private StateAllowed aagsStateAllowed=null;

    /**
     * Binds no activity instance; start, generateWorkItem, complete, suspend and resume all
     * dereference theActivityIns without a null check, and only terminate guards against null.
     */
    public AsynActivityGroupPS() throws OperateException {
    }

    /**
     *  Constructor.
     *
     *  @param theActivityIns contains a ActivityIns object.
     *  @param columnSeperator contains a string which is the seperator of parameter string.
     *  @param theStateAllowed contains a StateAllowed object.
     *  @param operator contains user name who operates the workflow instance.
     *  @exception OperateException
     *  @see ActivityIns
     *  @see StateAllowed
     */
    public AsynActivityGroupPS(ActivityIns theActivityIns, String columnSeperator, StateAllowed theStateAllowed,
                        String operator) throws OperateException {
        // Passes all four values to AbstractActivity; the methods here read theActivityIns,
        // columnSeperator, theStateAllowed and operator as inherited fields, and
        // completeVirtualGroup hands the same four on to EndActivity.
        super(theActivityIns,columnSeperator,theStateAllowed,operator);
    }
    
    
    
    
    /**
     * Start the asynchronous activity.
     * <br>
     * <ol>
     * <li>initialize CommonGlobalData object</li>
     * <li>initialize CommonParticipant object</li>
     * <li>initialize ActivityDef object</li>
     * <li>get activity virtual group list</li>
     * <li>for every virtual group create one VirtualGroupIns</li>
     * <li>ActivityIns begin</li>
     * </ol>
     * @see CommonParticipant
     * @see ActivityDef
     * @see VirtualGroupDef
     * @see VirtualGroupIns
     * @exception OperateException
     * @exception ScriptException
     * @exception PropertyException
     */
    @Override
    public void start()
    throws OperateException,ScriptException,PropertyException{

        //1.initialize CommonGlobalData object
        cgd = JSEmbeddedObj.getGlobalData();
        
        //2.initialize CommonParticipant
        this.cpt = JSEmbeddedParticipant.getCommonParticipant();
        // The shared participant helper is pointed at this activity's process instance before the
        // participant table check below.
        this.cpt.setProcessIns(theActivityIns.getProcessIns());
        
        //initialize CGD and ParticipantTable
        synchronized (cgd) {
            // Both calls run under the lock of the shared global-data object, so another thread
            // using the same object cannot switch its process instance between setting it and
            // loading all global data for it.
            cgd.setProcessIns(theActivityIns.getProcessIns());
            cgd.getAllGlobalData();
        }
        // The process's participants are loaded only when the shared participant map is null or
        // empty; a map that is already filled is reused as it is.
        if(this.cpt.getHp() == null || this.cpt.getHp().size() <=0 ){
            CommonParticipant.getParticipants(theActivityIns.getProcessIns());
        }
        
        //3.initialize ActivityDef object
        ActivityDef activityDef = theActivityIns.getActivityDef();
        
        //4.get activity virtual group list
        List list = activityDef.getVirtualGroupDefList();
        // The first group instance id is drawn before the loop, and each pass draws the next one
        // after using its id, so group instances get successive serial numbers in the order of the
        // definition list.
        int virCountGroupInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
        //5.for every virtual group create one VirtualGroupIns
        int size = list.size();
        for(int i=0;i<size;i++){
            // Each instance is created from the definition at the same index, which keeps the
            // instance list and the definition list aligned by position; generateWorkItemByOrder
            // relies on this when it reads both lists with one order id.
            virtualGroupIns = new VirtualGroupIns(virCountGroupInsId, theActivityIns,
                                                    (VirtualGroupDef)list.get(i));
            virtualGroupIns.setStartTime(DateTime.getSystemDateTime());
            virtualGroupIns.setState(ProcessConstant.INITIALIZATION);
            // The instance must be in the activity's list before generateWorkItem runs, because
            // workitem generation iterates over that list and reads each group's id from it.
            theActivityIns.addVirtualGroupIns(virtualGroupIns);
            virtualGroupIns.setTheActivityIns(theActivityIns);
            virCountGroupInsId = SerialNo.getSerialNo().getVirtualGroupInsIdSN();
        }
        
        //6.generate workitems
        generateWorkItem();
        
        //7.activityIns begin
        theActivityIns.setStartTime(DateTime.getSystemDateTime());
        // The activity's start time and INITIALIZATION state are set only after every group's
        // workitems have been written, so an exception from generateWorkItem leaves both
        // unchanged.
        theActivityIns.setState(ProcessConstant.INITIALIZATION);
    }
    
    
    /**
     * generate workitems.
     * <br>
     * @exception OperateException
     */
    @Override
    public void generateWorkItem()throws OperateException{
        
        //1.generate workitem by vgdef 
        int len = theActivityIns.getVirtualGroupInsList().size();
        // Loops over the instance list, while generateWorkItemByOrder indexes the definition list
        // with the same position; an exception for one group ends the loop, so later groups get no
        // workitems.
        for(int i = 0;i < len;i++){
            generateWorkItemByOrder(i);
        }
    }
    
    /**
     * Generate workitems for the virtual group definition at the given order id.
     * <br>
     * The participants of the virtual group are resolved, and one workitem row
     * (plus its form or application argument rows) is inserted for each of them.
     * <br>
     * @param orderid position of the virtual group definition in the activity definition.
     * @see VirtualGroupDef
     * @see VirtualGroupIns
     * @exception OperateException
     */
    private void generateWorkItemByOrder(int orderid)throws OperateException{
        
        //1.initialize vgdef
        VirtualGroupDef vgDef = 
            (VirtualGroupDef)theActivityIns.getActivityDef().getVirtualGroupDefList().get(orderid);
        // The participant type is stored as text and parsed as an int; a non-numeric value throws
        // NumberFormatException before any resolution starts.
        String tempParticipantType = vgDef.getParticipantType();
        int participantType = Integer.parseInt(tempParticipantType);
        String participantName = vgDef.getParticipantName();
        // Depending on the type, this id is either a relevant data id or a participant id; for
        // script-based types the name field carries the script instead.
        String strParticipantId = vgDef.getParticipantId();
        
        //2.initialize ParsePerformer object.
        ParsePerformer tool =null;
        CommonParticipant cp = new CommonParticipant();
        cp.setActivityIns(theActivityIns);
        
        // Receives the resolved participant ids; it stays null when no branch below finds any,
        // which leads to the ParsePerformerException at the end of the method.
        int[] former = null;
        try{
            // The performer resolver is obtained through OrgConfig; any failure, including a
            // failed cast, is wrapped in OperateException_0002 with the original exception as root
            // cause.
            Object o = OrgConfig.instanceIfc(OrgConfig.ORG_IFC_PARSE);
            tool = (ParsePerformer)o;
        }catch(Exception ex)
        {
            OperateException oe = new OperateException();
            oe.setCauseDate(new Date());
            oe.setExceptionID("OperateException_0002");
            oe.setRootCause(ex);
            throw oe;
        }

        
        
        // An OperateException from any resolution branch is rethrown as
        // ParsePerformerException_0001, carrying the activity instance id both as parameter "1"
        // and as ExceptionCauseActivityInsID.
        try
        {
            //3.parse the virtual group performer or participantFunction
            if(participantType == ProcessConstant.PERSON||
               participantType == ProcessConstant.ROLE||
               participantType == ProcessConstant.UNIT||
               participantType == ProcessConstant.EXPRESSION||
               participantType == ProcessConstant.STARTER||
               participantType == ProcessConstant.ACTIVITYPARTICIPANT)
            {
                // Starter and activity-participant types need no stored value: ParticipantExtend
                // derives the ids from the activity instance itself.
                if(participantType == ProcessConstant.STARTER||
                   participantType == ProcessConstant.ACTIVITYPARTICIPANT)
                {
                    //1.initialize participantType
                    if(participantType == ProcessConstant.STARTER)
                        former = ParticipantExtend.parseStarter(theActivityIns);
                    if(participantType == ProcessConstant.ACTIVITYPARTICIPANT)
                        former = ParticipantExtend.parseActivityParticipant(theActivityIns);
                }else
                {
                    String tempParticipant = strParticipantId;
                    // For person, role, unit and expression types, the participant id names a
                    // relevant data item of the process instance, and that item's value is what
                    // gets resolved; a non-numeric id throws NumberFormatException.
                    int participant = Integer.parseInt(tempParticipant);
                    //2.get the object which to be parsed from the variable of participantType's name
                    List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
                    // The scan does not stop at the first match, so if several entries share the
                    // id, the result for the last one is kept; with no match, former stays null.
                    for(int i=0;i<relevantDataList.size();i++){
                        RelevantData relevantData = (RelevantData)relevantDataList.get(i);
                        int dataId = relevantData.getDataId();
                        if(dataId == participant){
                            String dataValue = relevantData.getDataValue();
                            //3.parse the object by performer
                            former = tool.parsePerformer(dataValue,participantType);
                        }
                    }
                }
            }
            else
            {
                // Types outside the list above resolve a single participant id. PARTICIPANT takes
                // it from the definition; any other type runs the name as a script and maps the
                // static CommonParticipant.participant name to an id.
                int participant = 0;
                if(participantType == ProcessConstant.PARTICIPANT){
                    String tempParticipant = strParticipantId;
                    participant = Integer.parseInt(tempParticipant);
                }
                else{
                    String script = participantName;
                    try{
                        // Any failure while running the script or mapping its result, checked or
                        // unchecked, becomes ScriptException_0003.
                        parser.handleScript(script);
                        participant = CommonParticipant.getParticipantIdByName(CommonParticipant.participant);
                    }catch(Exception e){
                        ScriptException se = new ScriptException();
                        se.setExceptionID("ScriptException_0003");
                        se.setRootCause(e);
                        se.setCauseDate(new Date());
                        throw se;
                    } 
                }
                // This overload resolves the single participant id in the context of the process
                // instance.
                former = tool.parsePerformer(participant,theActivityIns.getProcessIns());
            }
        }catch(OperateException ex){
            ParsePerformerException ppe = new ParsePerformerException();
            ppe.setExceptionID("ParsePerformerException_0001");
            HashMap hm = new HashMap();
            hm.put("1",this.getActivityIns().getId()+"");  
            ppe.setHsExceptionParam(hm);
            ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
            ppe.setRootCause(ex);
            throw ppe;
        }
        // The steps below each narrow or replace the id list: first the group's participant
        // function, then ParticipantTable.getRealFormer, then the rule update. An empty result at
        // this check or the next one throws ParsePerformerException_0001.
        if(former != null && former.length != 0){
            try{
                vgDef.getId();
                // A failure here is reported as ParticipantFunctionException_0001 with the
                // activity id, separately from resolution failures.
                former =ParticipantExtend.parseParticipantFunctionAsynGroup(vgDef,former);
            }catch(OperateException e){
                ParticipantFunctionException ppe = new ParticipantFunctionException();
                ppe.setExceptionID("ParticipantFunctionException_0001");
                ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
                ppe.setRootCause(e);
                throw ppe;
            }
            former = ParticipantTable.getRealFormer(former);
            if(former != null && former.length != 0){
                // The ids from before the rule update are kept because the insert loop compares
                // them position by position with the updated ids to fill from_user_id, and the
                // state map may be rebuilt from both arrays.
                int[] oldFormer = former;
                former = null;
                former = updateFormerByCommisionRules(oldFormer);
                // Default state map: every participant id, as a string key, maps to INITIALIZATION
                // as a string; for oldFormer {5,7} and an unchanged former, keys "5" and "7" both
                // map to the INITIALIZATION value.
                HashMap fomerIdAndState = new HashMap();
                for(int i = 0;i < oldFormer.length;i++){
                    fomerIdAndState.put(String.valueOf(former[i]),String.valueOf(ProcessConstant.INITIALIZATION));
                }
                // When the update leaves the ids identical, the default map stands; otherwise
                // mapOfFomerIdAndState builds the map from the old and new arrays. The map must
                // hold a key for every id in former, or the state lookup in the insert fails.
                if(Arrays.equals(oldFormer,former)){
                }
                else{
                    fomerIdAndState = mapOfFomerIdAndState(oldFormer,former);
                }

                // The final ids are registered in ParticipantTable before any database work, so
                // they are recorded even if the insert below fails.
                ParticipantTable.addParticipant(former);
                String inpString;
                ExecSql exec = null;
                RmiQuery query = null;
                RmiConnection conn = null;
                boolean flag = false;
                SerialNo sNo = SerialNo.getSerialNo();
                try{
                    // A connection failure is rethrown as an OperateException that carries only
                    // the original message.
                    conn = DbTools.getRmiConnection();
                }catch(Exception e){
                    throw new OperateException(e.getMessage());
                }
                ProcessIns processIns = theActivityIns.getProcessIns();
                ProcessDef processDef = processIns.getProcessDef();
                // The values computed from here on are computed once and shared by the workitem
                // row of every participant in this group.
                int mId = processDef.getProcessModel().getMId();
                int pDefId = processDef.getProcessDefId();
                String pDefName = processDef.getName();
                int pInsId = processIns.getId();
                String pInsName = processIns.getName();
                int aInsId = theActivityIns.getId();
                String aInsName = theActivityIns.getActivityDef().getName();
                String description = theActivityIns.getActivityDef().getDescription();
                // A null description, and below a null time unit, is replaced by an empty string
                // so that the quoted SQL columns get ''.
                if (description == null)
                    description = "";
                // The group instance at the same position as the definition supplies the vginsid
                // column.
                int vginsid= ((VirtualGroupIns)theActivityIns.getVirtualGroupInsList().get(orderid)).getId();
                String cTime = DateTime.getSystemDateTime();
                int state = ProcessConstant.INITIALIZATION;
                String timeUnit = theActivityIns.getActivityDef().getTimeUnit();
                if (timeUnit == null)
                    timeUnit = "";
                // Time limit by limit type: TIMECONSTANT uses the definition's value directly,
                // TIMEVARIABLE treats that value as a relevant data id and reads the limit from
                // the data, and any other type leaves 0.
                int timeType = theActivityIns.getActivityDef().getTimeLimitType();
                int timeLimit = 0;
                if (timeType == ProcessConstant.TIMECONSTANT)
                    timeLimit = theActivityIns.getActivityDef().getTimeLimit();
                else if (timeType == ProcessConstant.TIMEVARIABLE)
                {
                    // Defaults to "0", so a missing data item yields a limit of 0. For a
                    // definition limit of 12 and a data item with id 12 holding "48", the row gets
                    // time_limit 48; a non-numeric value throws NumberFormatException.
                    String dataValue = "0";
                    List rDataList = theActivityIns.getProcessIns().getRelevantDataList();
                    int tempTimeLimit = theActivityIns.getActivityDef().getTimeLimit();
                    for (int i = 0; i < rDataList.size(); i++)
                    {
                        RelevantData rData = (RelevantData)rDataList.get(i);
                        String name = rData.getRelevantDataDef().getName();
                        int id = rData.getRelevantDataDef().getDataId();
                        if (id == tempTimeLimit)
                        {
                            dataValue = rData.getDataValue();
                            break;
                        }
                    }
                    timeLimit = Integer.parseInt(dataValue);
                }
                int type;
                // Competition activities get the competitive manual type; the same type goes into
                // every row of this group.
                if(theActivityIns.getIsCompetition())
                    type = ProcessConstant.MANAULCOMPETITION;
                else
                    type = ProcessConstant.MANAULNONCOMPETITION;
                // Form choice has three cases. A non-blank form name with form id 0 is run as a
                // script that creates a form instance; a non-blank name or a nonzero id uses the
                // activity's own form id; otherwise the process definition's create form and its
                // form arguments are used.
                int formId = 0;
                String formInArgs = "";
                if (theActivityIns.getActivityDef().getFormName() != null &&
                        !theActivityIns.getActivityDef().getFormName().equalsIgnoreCase("") && 
                        theActivityIns.getActivityDef().getFormId() == 0)
                {
                    String script = theActivityIns.getActivityDef().getFormName();
                    // The form id is read from CommonForm only after the script has run and
                    // insertToFormIns has been called; any failure among these calls becomes
                    // ScriptException_0004.
                    try{
                        parser.handleScript(script);
                        CommonForm.insertToFormIns(theActivityIns.getProcessIns().getProcessDef());
                        formId = CommonForm.getFormID();
                        formInArgs = theActivityIns.getActivityDef().getFormInArgs();
                    }catch(Exception e){
                        ScriptException se = new ScriptException();
                        se.setExceptionID("ScriptException_0004");
                        se.setRootCause(e);
                        se.setCauseDate(new Date());
                        throw se;
                    } 
                }
                else if ((theActivityIns.getActivityDef().getFormName() != null &&
                        !theActivityIns.getActivityDef().getFormName().equalsIgnoreCase(""))||
                        theActivityIns.getActivityDef().getFormId() != 0)
                {
                    formId = theActivityIns.getActivityDef().getFormId();
                    formInArgs = theActivityIns.getActivityDef().getFormInArgs();
                }
                else
                {
                    formId = theActivityIns.getProcessIns().getProcessDef().getCreateFormId();
                    formInArgs = theActivityIns.getActivityDef().getProcessDef().getFormInArgs();
                }
                // Only one argument source is used. Application arguments fill argId, argName,
                // argType and argValue when no form arguments exist; otherwise form arguments fill
                // dataName and dataType, and the other set stays null.
                int appId = theActivityIns.getActivityDef().getAppId();
                String[] dataName = null;
                String[] dataType = null;
                String appInArgs = theActivityIns.getActivityDef().getAppInArgs();
                int[] argId = null;
                String[] argName = null;
                String[] argType = null;
                String[]  argValue = null;
                // run the configured pre-application before the workitems are created
                preApp(mId,pInsId,aInsId,null,0);
                // The pre-application has already run at this point, so a failure there stops
                // generation before any SQL is built; a blank or null form argument string selects
                // the application argument path.
                if (formInArgs == null || formInArgs.trim().length() == 0)
                {
                    if (appInArgs != null && appInArgs.trim().length() > 0)
                    {
                        // appInArgs is a comma-separated list of name=dataId pairs such as
                        // "amount=12,who=3"; each pair must contain '=' because the matching below
                        // uses its index.
                        String[] appArgs = StringConvertor.stringToArray(appInArgs,",",false);
                        // Loads the application's formal arguments for this model and process
                        // definition; columns 0, 1 and 2 are read below as id, name and type.
                        inpString = "select arg_id,arg_name,arg_type from t_app_formal_args where app_id=" + 
                            appId + " and m_id=" + mId + " and " + "process_def_id=" + pDefId;
                        query = new RmiQuery(conn,inpString);
                        flag = query.exeQuery();
                        // A failed query aborts with an OperateException that carries the query's
                        // error text.
                        if (flag == false)
                            throw new OperateException("Error: " + query.getErrormsg() + " at com." + 
                                "garridex.calnero.enactmentservice." + "enginecontainer" + 
                                ".activitycontrol." + "ActivityGroup.generateWorkItem()");
                        Object[][] object = query.getValue();
                        // With no formal arguments, argId stays null and no argument rows are
                        // written for this group.
                        if (object.length > 0)
                        {
                            List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();
                            Object[][] converter = StringConvertor.convert("nss",object,0);
                            // The arrays are sized to the number of pairs, and k counts how many
                            // slots have been filled.
                            argId = new int[appArgs.length];
                            argName = new String[appArgs.length];
                            argType = new String[appArgs.length];
                            argValue = new String[appArgs.length];
                            int k = 0;
                            for (int i = 0; i < object.length; i++)
                            {
                                // A pair matches a formal argument when the text before '=' equals
                                // its name, ignoring case; the number after '=' is the relevant
                                // data id whose value becomes the argument value.
                                for (int j = 0; j < appArgs.length; j++)
                                {
                                    int eq = appArgs[j].indexOf("=");
                                    if (appArgs[j].substring(0,eq).equalsIgnoreCase(converter[i][1].toString()))
                                    {
                                        argId[k] = Integer.parseInt(converter[i][0].toString());
                                        argName[k] = converter[i][1].toString();
                                        argType[k] = converter[i][2].toString();
                                        int tempDataId = Integer.parseInt(appArgs[j].substring(eq + 1));
                                        for (int m = 0; m < relevantDataList.size(); m++)
                                        {
                                            RelevantData relevantData = (RelevantData)relevantDataList.get(m);
                                            // k advances only when the relevant data item exists,
                                            // so a match without data has its id, name and type
                                            // overwritten by the next match. Trace: pair
                                            // "amount=12", formal row (4, amount, int) and data 12
                                            // = "300" give argId[0]=4, argValue[0]="300" and k=1.
                                            if (relevantData.getDataId() == tempDataId)
                                            {
                                                // A null data value is stored as an empty string, so
                                                // the quoted arg_value column gets ''.
                                                argValue[k] = relevantData.getDataValue() == null ? "" : 
                                                    relevantData.getDataValue();
                                                k++;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Only the filled prefix is kept, so unmatched pairs produce no rows.
                            if (k < appArgs.length)
                            {
                                // With k = 0 the arrays become empty but not null, so argId.length
                                // is 0 and no argument rows are counted below.
                                argId = Arrays.copyOf(argId,k);
                                argName = Arrays.copyOf(argName,k);
                                argType = Arrays.copyOf(argType,k);
                                argValue = Arrays.copyOf(argValue,k);
                            }
                        }
                    }
                }
                else
                {
                    // Form argument path: formInArgs is a comma-separated list of relevant data
                    // ids. Rows of the process instance's relevant data are read by index, with
                    // column 1 as the data id, 2 as the name and 3 as the type.
                    Object[][] relevantData = theActivityIns.getProcessIns().getRelevantData();
                    List complexDataIdList = theActivityIns.getProcessIns().getProcessDef().getComplexDataIdList();
                    if (relevantData != null && relevantData.length > 0)
                    {
                        int j = 0;
                        StringTokenizer tokenizer = new StringTokenizer(formInArgs,",",false);
                        // The temporary arrays are sized by the number of relevant data rows and
                        // are afterwards trimmed to the j entries actually found.
                        String[] tempDataName = new String[relevantData.length];
                        String[] tempDataType = new String[relevantData.length];
                        while (tokenizer.hasMoreTokens())
                        {
                            // Each token is parsed as an int in several places below; a
                            // non-numeric token throws NumberFormatException.
                            String token = tokenizer.nextToken().trim();
                            boolean isComplexData = false;
                            //判断这个formInArgs是不是复合类型。
                            List relevantDataDefList = theActivityIns.getActivityDef().getProcessDef().getRelevantDataDefList();
                            // Looks up the data definition with the token's id to decide whether
                            // child data items should also be collected.
                            for(int i = 0;i < relevantDataDefList.size();i++){
                                if(((RelevantDataDef)relevantDataDefList.get(i)).getDataId() == Integer.parseInt(token)){
                                    int dataTypeId = ((RelevantDataDef)relevantDataDefList.get(i)).getDataTypeId();
                                    if(dataTypeId != ProcessConstant.SHORTTYPE || dataTypeId != ProcessConstant.INTTYPE
                                    || dataTypeId != ProcessConstant.LONGTYPE || dataTypeId != ProcessConstant.STRINGTYPE
                                    || dataTypeId!= ProcessConstant.CHARTYPE|| dataTypeId != ProcessConstant.FLOATTYPE
                                    || dataTypeId != ProcessConstant.DOUBLETYPE || dataTypeId != ProcessConstant.BOOLEANTYPE){
                                        //复合类型
                                        isComplexData = true;
                                        break;
                                    }
                                }
                            }
                            for (int i = 0; i < relevantData.length; i++)
                            {
                                // A row whose id equals the token is collected directly.
                                // Otherwise, for a complex token, a row is collected when
                                // complexDataIdList pairs the token id as parent with the row's id
                                // as child, once per matching pair.
                                if (Integer.parseInt(relevantData[i][1].toString()) == Integer.parseInt(token))
                                {
                                    tempDataName[j] = (String)relevantData[i][2];
                                    tempDataType[j] = (String)relevantData[i][3];
                                    j++;
                                }else{
                                    if(isComplexData){
                                        for(int k = 0;k <complexDataIdList.size();k++){
                                            int parentDataId = ((ComplexDataId)complexDataIdList.get(k)).getParentDataId();
                                            int dataId = ((ComplexDataId)complexDataIdList.get(k)).getDataId();
                                            if(parentDataId == Integer.parseInt(token) && dataId == Integer.parseInt(relevantData[i][1].toString())){
                                                tempDataName[j] = (String)relevantData[i][2];
                                                tempDataType[j] = (String)relevantData[i][3];
                                                j++;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // If no row was collected, dataName stays null and no form argument rows
                        // are written.
                        if (j > 0)
                        {
                            dataName = new String[j];
                            dataType = new String[j];
                            System.arraycopy(tempDataName,0,dataName,0,j);
                            System.arraycopy(tempDataType,0,dataType,0,j);
                        }
                    }
                }
                // Row counts: one workitem row per participant, plus one argument row per
                // participant and argument; 3 participants with 2 form data names give 3 workitem
                // rows and 6 argument rows.
                String[] workitemSql = new String[former.length];
                int length = 0;
                if (argId == null)
                {
                    if (dataName != null)
                        length = former.length * dataName.length;
                }
                else
                    length = former.length * argId.length;
                String[] formAppArgsSql = new String[length];
                String[] workitemApp = new String[former.length];
                String[][] workitemObj = new String[former.length][9];
                for (int i = 0; i < former.length; i++)
                {
                    // Each participant gets a fresh workitem id from the serial number source,
                    // shared by its workitem row, its argument rows and its entries in workitemApp
                    // and workitemObj.
                    int workItemId = sNo.getWorkItemIdSN();
                    // Comma-joined description passed to the post-application: workitem id, model
                    // id, process definition id and name, process instance id and name, activity
                    // instance id and name, type, creation time and participant id.
                    workitemApp[i] = workItemId + "," + mId + "," + pDefId + "," + pDefName + "," + pInsId + 
                        "," + pInsName + "," + aInsId + "," + aInsName + "," + type + "," + cTime + 
                        "," + former[i];
                    // Nine-column row per workitem, handed to the shared CommonWorkitem after the
                    // insert: id, process name, activity name, participant, creation time, time
                    // limit, time unit, process definition id and process instance id.
                    workitemObj[i][0] = workItemId + "";
                    workitemObj[i][1] = pDefName + ""; 
                    workitemObj[i][2] = aInsName + "";
                    workitemObj[i][3] = former[i] + "";
                    workitemObj[i][4] = cTime + "";
                    workitemObj[i][5] = timeLimit + "";
                    workitemObj[i][6] = timeUnit + "";
                    workitemObj[i][7] = pDefId + "";
                    workitemObj[i][8] = pInsId + "";
                    int fromUserId;
                    // When the rule update replaced the participant at this position, from_user_id
                    // records the original one; otherwise it is the participant itself. For
                    // oldFormer {5} and former {9}, the row has participant 9 and from_user_id 5.
                    if(former[i] != oldFormer[i]){
                        fromUserId = oldFormer[i];
                    }else{
                        fromUserId = former[i];
                    }
                            
                    // Text values go through StringTools.escapeSql before being quoted, while
                    // numeric values are concatenated as they are; the state column comes from the
                    // state map, keyed by the participant id as a string.
                    workitemSql[i] = "insert into t_workitem(workitem_id,m_id,process_def_id," + 
                        "process_def_name,process_ins_id,process_ins_name,activity_ins_id," + 
                        "activity_ins_name,type,created_time,participant,time_unit,time_limit,form_id," + 
                        "app_id,description,state,vginsid,from_user_id) values(" + workItemId + "," + mId + "," + pDefId + 
                        ",'" + StringTools.escapeSql(pDefName) + "'," + pInsId + ",'" + StringTools.escapeSql(pInsName) + "'," + aInsId + ",'" + StringTools.escapeSql(aInsName) + 
                        "'," + type + ",'" + cTime + "'," + former[i] + ",'" + StringTools.escapeSql(timeUnit) + "'," + timeLimit + 
                        "," + formId + "," + appId + ",'" + StringTools.escapeSql(description) + "'," + 
                        String.valueOf(fomerIdAndState.get(String.valueOf(former[i])).toString())
                        + ","+vginsid+ "," + fromUserId + ")";
                    // Form argument rows are placed at i * dataName.length + j, so each
                    // participant's rows form one block; with 2 names, the first row of
                    // participant 1 lands at index 2.
                    if(formInArgs != null && formInArgs.trim().length() != 0){
                        if (dataName != null)
                            for (int j = 0; j < dataName.length; j++)
                                formAppArgsSql[i * dataName.length + j] = 
                                        "insert into t_form_app_args (workitem_id,form_id,arg_name,type_def) values(" + 
                                        workItemId + "," + formId + ",'" + StringTools.escapeSql(dataName[j]) + "','" + 
                                        StringTools.escapeSql(dataType[j]) + "')";
                    }else{
                        // Application argument rows use the same block layout, with argId.length
                        // rows per participant, and also carry the argument id, application id and
                        // value.
                        if(argId != null){
                            for(int j = 0;j < argId.length;j++)
                                formAppArgsSql[i * argId.length + j] = "insert into t_form_app_args (workitem_id,arg_id,app_id,arg_name,type_def,arg_value) values(" + 
                                        workItemId + "," + argId[j] + "," + appId + ",'" + StringTools.escapeSql(argName[j]) + "','" + 
                                        StringTools.escapeSql(argType[j]) + "','" + StringTools.escapeSql(argValue[j]) + "')";
                        }
                    }
                }
                // Workitem inserts come first and argument inserts follow them, all executed in
                // one ExecSql call.
                String[] sql = new String[formAppArgsSql.length + workitemSql.length];
                System.arraycopy(workitemSql,0,sql,0,workitemSql.length);
                System.arraycopy(formAppArgsSql,0,sql,workitemSql.length,formAppArgsSql.length);
                try
                {
                    exec = new ExecSql(conn,sql);
                    flag = exec.exeSql();
                    // The OperateException thrown for a false result is also caught by the handler
                    // below, so every failure leaves as an OperateException whose message contains
                    // the caught exception's text.
                    if (flag == false)
                        throw new OperateException("Error: " + exec.getErrormsg() + " at com." + 
                            "garridex.calnero.enactmentservice." + "enginecontainer" + 
                            ".activitycontrol." + "ActivityGroup.generateWorkItem()");
                }catch (Exception e)
                {
                    throw new OperateException("Error: " + e + " at com.garridex.calnero." + 
                        "enactmentservice.enginecontainer.activitycontrol."
                        + "ActivityGroup.generateWorkItem()");
                }
                CommonWorkitem wo = JSEmbeddedWorkitem.getCommonWorkitem();
                // The created rows are published through the shared CommonWorkitem, and the
                // post-application then receives workitemApp, so it runs only after a successful
                // insert.
                wo.setWorkitemObject(workitemObj);
                // run the configured post-application with the created workitems
                preApp(mId,pInsId,aInsId,workitemApp,1);
            }
            else
            {
                // Reached when ParticipantTable.getRealFormer leaves no ids; reported like an
                // unresolved performer, with the activity id as both parameter and relevant data.
                former = new int[1];
                former[0] = ProcessConstant.NOPARTICIPANT;
                ParsePerformerException ppe = new ParsePerformerException();
                ppe.setExceptionID("ParsePerformerException_0001");
                HashMap hm = new HashMap();
                hm.put("1",this.getActivityIns().getId()+"");  
                ppe.setHsExceptionParam(hm);
                ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
                throw ppe;
            }
        }
        else
        {
            // Reached when no resolution branch produced any id.
            former = new int[1];
            former[0] = ProcessConstant.NOPARTICIPANT;
            ParsePerformerException ppe = new ParsePerformerException();
            ppe.setExceptionID("ParsePerformerException_0001");
            HashMap hm = new HashMap();
            hm.put("1",this.getActivityIns().getId()+"");  
            ppe.setHsExceptionParam(hm);
            ppe.addExceptionRelevantData("ExceptionCauseActivityInsID",this.getActivityIns().getId()+"");
            throw ppe;
        }
    }
    
  /**
   * get vgIns by VirtualGroupId (vginsid)
   * <br>
   */
    private int getVgInsbyVgId(int vginsid) throws OperateException{

        // Linear search for the list position of the group instance with the given id; if no
        // instance matches, the loop ends with i equal to the list size, and that value is
        // returned.
        VirtualGroupIns tmpVgIns = null;
        List list = theActivityIns.getVirtualGroupInsList();
        int size = 0;
        int i=0;
        size = list.size();
        for(i=0;i < size ;i++){
            tmpVgIns = (VirtualGroupIns)list.get(i);
            if (tmpVgIns.getId() == vginsid)
                break;
        }
        tmpVgIns = null;
        list = null;
        return i;
    }
    
  /**
    * completeVirtualGroup set vgIns state complete
    * <br>
    * a) set vgIns state complete -当前true条件成立的vgIns(false事件发生时vgIns有可能处在初始状态)
    * b) execute script
    * c) putToken
    * d) check activity can complete, and complete it if can complete
    * <br>
    * @param vginsid current complete vgIns serial No
    * @param trueExce  true or false excetuion flag
    * @exception OperateException
    */
    @Override
    public synchronized void completeVirtualGroup(int vginsid,boolean trueExce)
    throws OperateException,ScriptException{

        // The method is synchronized on this object, so two group completions for the same
        // activity run one after another; as in start, the global data is first reloaded for this
        // process instance under its own lock.
        cgd = JSEmbeddedObj.getGlobalData();
        synchronized (cgd) {
            cgd.setProcessIns(theActivityIns.getProcessIns());
            cgd.getAllGlobalData();
        }
        
        aagsStateAllowed = StateAllowedFactory.getVirtualGroupStateAllowed();
        // The id must belong to a group of this activity: an unknown id yields the list size as
        // the position, and the get below throws IndexOutOfBoundsException.
        int ipos = getVgInsbyVgId(vginsid);
        VirtualGroupIns theVirtualGroupIns =null;
        theVirtualGroupIns = (VirtualGroupIns) theActivityIns.getVirtualGroupInsList().get(ipos);;
        // Only the group at list position 0 reacts to the true/false flag and places a token; any
        // other group is simply marked completed when its state allows it.
        if(ipos == 0){ //first virtualgroup execute true
            if(trueExce){// true execut
                // Completion, the script and the true token happen only if the state rules let the
                // current state complete; otherwise this group is left unchanged.
                if(aagsStateAllowed.canComplete(theVirtualGroupIns.getState())){
                            theVirtualGroupIns.setStateAndPstate(ProcessConstant.COMPLETED,theVirtualGroupIns.getState());
                            theVirtualGroupIns.setEndTime(DateTime.getSystemDateTime());
                    
                    //if virtualGroup has predefine script,then execute it
                    execScript(false);
                    
                    //put true token 
                    putTrueToken();
                }
            }
            else{// false execut
                // A false outcome marks the group PRETENDCOMPLETED without consulting the state
                // rules and without setting an end time, then places a false token.
                theVirtualGroupIns.setStateAndPstate(ProcessConstant.PRETENDCOMPLETED,theVirtualGroupIns.getState());
                putFalseToken();
            }
        }
        else{
           if(aagsStateAllowed.canComplete(theVirtualGroupIns.getState())){
                theVirtualGroupIns.setStateAndPstate(ProcessConstant.COMPLETED,theVirtualGroupIns.getState());
                theVirtualGroupIns.setEndTime(DateTime.getSystemDateTime());
            }
        } 
        //if all vgins completed,then complete this activityins
        if(canCompleteActivity()){
            //new end activity object & startup.
            EndActivity endActivity = new EndActivity(theActivityIns,columnSeperator,theStateAllowed,operator);
            // The EndActivity is built from this object's activity instance, separator, state
            // rules and operator, and its start runs inside this synchronized method.
            endActivity.start();
        } 
    }
    
    /**
     * The complete method defined.
     * <br>
     * @param trueExec boolean value which if complete by true link
     * @exception ScriptException
     * @exception OperateException
     */
    @Override
    public synchronized void complete(boolean trueExec)
    throws OperateException, ScriptException
    {
        //设置ActivityIns的状态
        theActivityIns.setStateAndPstate(ProcessConstant.COMPLETED,theActivityIns.getState());
        // The previous state was saved by setStateAndPstate just above, and here the end time is
        // stamped; groups and workitems are not touched by this method.
        theActivityIns.setEndTime(DateTime.getSystemDateTime());
    }
    
    
    /**
     * Builds the search path for the fallback class loader: every jar found recursively under the
     * app directory of the working directory, followed by that directory's classes folder;
     * getCanonicalPath may throw IOException.
     */
    private static ArrayList getJarNames() throws IOException
    {
        ArrayList result = new ArrayList();

        File tempFile = new File(System.getProperty("user.dir"));
        File file = new File(tempFile, "app");
        String path = null;
        
            path = file.getCanonicalPath();
            getJar(path, result);
            result.add(path + File.separator + "classes");
        return result;
    }
    /**
     * Adds to jarFiles every entry under path that ends in .jar or .JAR. Entries without a dot are
     * treated as possible directories and searched recursively, so directories whose names contain
     * a dot are not entered; a missing path or a plain file adds nothing.
     */
    private static void getJar(String path, ArrayList jarFiles)
    {
        String separator = File.separator;
        
            File searchFile = new File(path);
            if(!searchFile.exists())
                return;
            if(!searchFile.isDirectory())
                return;
            String[] names = searchFile.list();
            for(int i=0;i<names.length;i++)
            {
                if((names[i]).indexOf('.')>=0)
                {
                    if(names[i].endsWith(".jar"))
                        jarFiles.add(path+separator+names[i]);
                    else if(names[i].endsWith(".JAR"))
                        jarFiles.add(path+separator+names[i]);
                }
                else
                {
                    File tempFile = new File(path+separator+names[i]);
                    if(tempFile.isDirectory())
                        getJar(path+separator+names[i],jarFiles);
                }
            }
    }
    
    
    /**
     * Runs the application configured as "preApplication" (flag 0) or
     * "proApplication" (otherwise), if one is configured.
     * <br>
     * @param mId model id
     * @param pInsId process instance id
     * @param aInsId activity instance id
     * @param workitemApp workitem descriptions passed to the post-application
     * @param flag 0 for the pre-application, otherwise the post-application
     * @exception OperateException
     */
    private void preApp(int mId,int pInsId,int aInsId,String[] workitemApp,int flag)throws OperateException
    {
        Class runApp = null;
        String appUrl = "";
        String[] argValue = null;
        try
        {
            PropertyService ps = PropertyService.getPropertyService();
            // Flag 0 reads preApplication and passes the model, process instance and activity
            // instance ids as strings; any other flag reads proApplication and passes the workitem
            // descriptions.
            if(flag == 0){
                appUrl = ps.getProperty("preApplication");
                argValue = new String[]{mId+"",pInsId+"",aInsId+""};
            }else{
                appUrl = ps.getProperty("proApplication");
                argValue = workitemApp;
            }
            // When no class name is configured, no application is run and the method returns
            // quietly.
            if(appUrl == null || appUrl.trim().length() == 0)return;
            try
            {
                // The class is first looked up through the normal class path; a failure only
                // prints the stack trace and falls back to the jar-based loader below.
                runApp = Class.forName(appUrl);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            if(runApp == null)
            {
                ArrayList jarNames = getJarNames();
                URL[] urls = new URL[jarNames.size()];
                for(int i=0;i<jarNames.size();i++)
                {
                    String name = (String)jarNames.get(i);
                    URL tempURL = null;
                    try
                    {
                        // A path that cannot be turned into a URL leaves a null entry in the
                        // array.
                        tempURL = (new File(name)).toURL();
                    }
                    catch(MalformedURLException e)
                    {
                        e.printStackTrace();
                    }
                    
                    urls[i] = tempURL;
                }
                // The loader searches the jars and the classes folder from getJarNames; a class
                // that still cannot be found throws ClassNotFoundException, which is wrapped
                // below.
                URLClassLoader u = URLClassLoader.newInstance(urls);
                runApp = u.loadClass(appUrl);
            }
            
            // The class needs a public no-argument constructor and must be an AppFather; doing
            // receives the argument array chosen above.
            AppFather appFather = (AppFather)runApp.newInstance();
            appFather.doing(argValue);
        }
        catch (Exception e)
        {
            // Every failure, including the property lookup, class loading, instantiation and the
            // application's own exceptions, becomes InvokeApplicationException_0001 with the
            // original exception as root cause.
            InvokeApplicationException iae = new InvokeApplicationException();
            iae.setCauseDate(new Date());
            iae.setExceptionID("InvokeApplicationException_0001");
            iae.setRootCause(e);
            throw iae;
        }
    }
    
    
      /**
        * used to terminate the activity
       * <br>
       */
     @Override
     public void terminate() throws OperateException{
        // Without an activity instance, nothing is changed or logged.
        if(theActivityIns == null ) return;
        int currentState=theActivityIns.getState();
        // The activity is terminated only if its state rules allow it, but the loop below
        // terminates every group regardless, and the log entry is always written.
        if(theStateAllowed.canTerminate(currentState)){
            theActivityIns.setStateAndPstate(ProcessConstant.TERMINITED,currentState);
            theActivityIns.setEndTime(DateTime.getSystemDateTime());
        }
        List list = theActivityIns.getVirtualGroupInsList();

        VirtualGroupIns vgIns = null;
        int size = list.size();

        for(int i=0;i<size;i++){
            vgIns = (VirtualGroupIns)list.get(i);
            // The group's current state is saved before it is overwritten.
            vgIns.setPreState(vgIns.getState());
            vgIns.setState(ProcessConstant.TERMINITED);
            vgIns.setEndTime(DateTime.getSystemDateTime());
        }

        writeLog("Terminate");
     }

    /**
     * used to suspend the activity
     * <br>
     */
    @Override
    public void suspend() throws OperateException{
        //1.get the current activity state
        int currentState=theActivityIns.getState();
        //2.judge if the activity can suspend.
        if(!theStateAllowed.canSuspend(currentState)){
            // A disallowed suspend throws StateAllowedException_0001 before any state changes.
            StateAllowedException sae = new StateAllowedException();
            sae.setExceptionID("StateAllowedException_0001");
            sae.setCauseDate(new Date());
            throw sae;
        }
        //3.suspend the activity
        theActivityIns.setStateAndPstate(ProcessConstant.SUSPENDED,theActivityIns.getState());
        //4.get virtual group
        List list = theActivityIns.getVirtualGroupInsList();
        VirtualGroupIns vgIns = null;
        int size = list.size();
        //5.suspend virtual group
        for(int i=0;i<size;i++){
            vgIns = (VirtualGroupIns)list.get(i);
            vgIns.setPreState(vgIns.getState());
            // Each group's state from before suspension is saved as its pre-state, so that resume
            // can restore it.
            vgIns.setState(ProcessConstant.SUSPENDED);
        }
        writeLog("Suspend");

    }
    
    /**
    * used to resume the activity
    * <br>
    */
    @Override
    public void resume() throws OperateException{

        //1.get the current activity state
        int currentState=theActivityIns.getState();
        // Resume applies only to a SUSPENDED activity; any other state returns without change.
        if(currentState!=ProcessConstant.SUSPENDED){
            return;
        }
        boolean canResume=false;
        // SUSPENDED must also be listed among the factory's resumable states, otherwise the call
        // returns quietly; only after that does theStateAllowed decide, and a refusal there throws
        // StateAllowedException_0002.
        int[] stateCanResume =StateAllowedFactory.getActivityStateAllowed().getStateCanResume();
        for(int i=0;i<stateCanResume.length;i++){
            if(currentState==stateCanResume[i] ){
                canResume=true;
                break;
            }
        }
        if(canResume==false){
            return;
        }
        //2.judge if the activity can resume
        if(theStateAllowed.canResume(currentState)==false){
            StateAllowedException sae=new StateAllowedException();
            sae.setExceptionID("StateAllowedException_0002");
            sae.setCauseDate(new Date());
            throw sae;
        }
        //3.resume the activity
        theActivityIns.setStateAndPstate(theActivityIns.getPreState(),currentState);
        // The activity has just returned to the state saved at suspension, with SUSPENDED recorded
        // as its previous state; the groups are treated the same way below.
        List list = theActivityIns.getVirtualGroupInsList();
        VirtualGroupIns vgIns = null;
        int vgCurState = 0;
        int size = list.size();
        //4.resume every virtual group
        for(int i=0;i<size;i++){
            vgIns = (VirtualGroupIns)list.get(i);
            // Restores each group's saved state and records SUSPENDED as its pre-state, reversing
            // what suspend saved.
            vgIns.setState(vgIns.getPreState());
            vgIns.setPreState(ProcessConstant.SUSPENDED);
        }
        // A log entry is written only when the resume has gone through.
        writeLog("Resume");

    }
}
