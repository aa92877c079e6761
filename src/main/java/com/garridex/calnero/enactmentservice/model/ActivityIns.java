/*
 * Models one running activity instance and keeps its t_activity_ins database row in step with it.
 * The four-argument constructor inserts the row plus one t_activity_relevant row per relevant data
 * entry. The id-only constructor inserts a bare row, and the long constructor only fills fields.
 * Most setters assign the field and then pass SQL strings to DbTools.execSql, so the row for this
 * id must already exist for their updates to match it. The two virtual group lists fill lazily
 * from ProcessInsLoadImpl when first read while empty.
 */
package com.garridex.calnero.enactmentservice.model;

import com.garridex.calnero.api.util.StringTools;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityIns implements Serializable{
    private int id;
    private int flowId;
    private String startTime;
    private String endTime;
    private int state;
    private int preState;
    /**
     * setNextActivity reads each row as [activity definition id, participant, participant type].
     */
    private String[][] nextActivity;
    private boolean isCompetition;
    private ActivityDef theActivityDef;
    private ProcessIns theProcessIns;
    private String participantId= null;
    
    private String participantType;
    /**
     * Starts as an empty string rather than null; only the long constructor and
     * setPreActivityInsId replace it.
     */
    private String preActivityInsId = "";
    
    
    //virtual group instance list
    private List virtualGroupInsList = new ArrayList();
    
    //dynamic virtual group instance list
    private List dynVirtualGroupInsList = new ArrayList();
    
    /**
     * Fills every field from the arguments and issues no SQL, unlike the other two constructors.
     */
    public ActivityIns(int id, int flowId, String startTime, String endTime, int state,int preState,
                       ActivityDef aDef, ProcessIns pIns, String[][] nextActivity, String participantId,
                       String participantType, String preActivityInsId) {
        this.state = ProcessConstant.INITIALIZATION;
        this.id = id;
        this.flowId = flowId;
        this.startTime = startTime;
        this.endTime = endTime;
        this.state = state;
        this.preState = preState;
        this.theActivityDef = aDef;
        this.theProcessIns = pIns;
        this.nextActivity = nextActivity;
        this.participantId = participantId;
        this.participantType = participantType;
        this.preActivityInsId = preActivityInsId;
    }
    /**
     * aDef must be linked to a process definition that has a process model, because both ids are
     * read while the SQL is built, before any statement runs. For example, two relevant data rows
     * give an array of length three. sql[0] creates the instance row with state INITIALIZATION,
     * and sql[1] and sql[2] each copy one row's data id (index 1), name (index 2) and value (index
     * 4).
     */
    public ActivityIns(int id, int flowId, ActivityDef aDef, ProcessIns pIns) throws OperateException{
        this.state = ProcessConstant.INITIALIZATION;
        this.id = id;
        this.flowId = flowId;
        this.theActivityDef = aDef;
        this.theProcessIns = pIns;
        Object[][] relevantData = this.theProcessIns.getRelevantData();
        String[] sql = new String[relevantData.length+1];
        sql[0] = "insert into t_activity_ins(activity_ins_id,flow_id,activity_def_id,process_def_id,m_id,process_ins_id,state)"
                +" values("+id+","+flowId+","+aDef.getActivityDefId()+","+aDef.getProcessDef().getProcessDefId()
                +","+aDef.getProcessDef().getProcessModel().getMId()+","+pIns.getId()+","+this.state+")";
        for(int i=0;i<relevantData.length;i++){
                // Name and value pass through String.valueOf before escaping, so a null entry is
                // stored as the text null; the data id goes in unquoted.
                sql[i+1] = "insert into t_activity_relevant(activity_ins_id,process_ins_id,data_id,name,value)"
                         +" values("+id+","+pIns.getId()+","+relevantData[i][1]+",'"+StringTools.escapeSql(String.valueOf(relevantData[i][2]))
                         +"','"+StringTools.escapeSql(String.valueOf(relevantData[i][4]))+"')";
        }
        DbTools.execSql(sql);
    }
    /**
     * Writes a row holding only the id and the initial state; the flow, definition and process
     * instance columns are filled later by their setters.
     */
    public ActivityIns(int id) throws OperateException{
        this.id = id;
        this.state = ProcessConstant.INITIALIZATION;
        String[] sql = {"insert into t_activity_ins(activity_ins_id,state)"
                +" values("+id+","+this.state+")"};
        DbTools.execSql(sql);
    }

    public int getId(){
        return this.id;
    }
    
    public String getStartTime(){
        return this.startTime;
    }
    
    public String getEndTime(){
        return this.endTime;
    }
    
    public int getState(){
        return this.state;
    }
    
    public int getPreState(){
        return this.preState;
    }
    
    public int getFlowId(){
        return this.flowId;
    }
    
    /**
     * Like the other persisting setters, this assigns the field before running the SQL, so if
     * execSql throws, the object already holds the new value.
     */
    public void setFlowId(int flowId) throws OperateException{
        this.flowId = flowId;
        String[] sql = {"update t_activity_ins set flow_id="+flowId+" where activity_ins_id="+this.id};
        DbTools.execSql(sql);
    }
    
    public void setStartTime(String startTime) throws OperateException{
        this.startTime = startTime;
        String[] sql = {"update t_activity_ins set start_time='"+startTime+"'"
                 +" where activity_ins_id="+this.id};
        DbTools.execSql(sql);
    }
    
    public void setEndTime(String endTime) throws OperateException{
        this.endTime = endTime;
        String[] sql = {"update t_activity_ins set end_time='"+endTime+"'"
                         +" where activity_ins_id="+this.id};
        DbTools.execSql(sql);        
    }
    
    public void setState(int state) throws OperateException{
        this.state = state;
        String[] sql = {"update t_activity_ins set state="+state
        +" where activity_ins_id="+this.id};
        DbTools.execSql(sql);
    }
    
    public void setPreState(int prestate) throws OperateException{
        this.preState = prestate;
        String[] sql = {"update t_activity_ins set prestate="+prestate
        +" where activity_ins_id="+this.id};
        DbTools.execSql(sql);
    }    
    
    
    /**
     * Sets both columns in one UPDATE statement, whereas setState followed by setPreState would
     * send two.
     */
    public void setStateAndPstate(int state,int prestate) throws OperateException{
        this.state = state;
        this.preState = prestate;
        String[] sql = {"update t_activity_ins set state="+state
                        +" ,prestate ="+prestate
        +" where activity_ins_id="+this.id};
        DbTools.execSql(sql);
    }    
    
    
    /**
     * The definition ids are read through aDef's process definition and process model. If either
     * link is missing, a NullPointerException occurs after the field has already been replaced.
     */
    public void setActivityDef(ActivityDef aDef) throws OperateException{  
        this.theActivityDef = aDef;
        int adf_id = this.theActivityDef.getActivityDefId();
        int pdf_id = this.theActivityDef.getProcessDef().getProcessDefId();
        int m_id = this.theActivityDef.getProcessDef().getProcessModel().getMId();
        String[] sql = new String[3];
        sql[0] = "update t_activity_ins set activity_def_id="+adf_id+
                 ",process_def_id="+pdf_id+",m_id="+m_id+
                 " where activity_ins_id="+this.id;
        DbTools.execSql(sql);
    }
    
    public ActivityDef getActivityDef(){
        return this.theActivityDef;
    }
    
    /**
     * Only the process instance id column is updated; the other columns are left as they are.
     */
    public void setProcessIns(ProcessIns pIns) throws OperateException{  
        this.theProcessIns = pIns;
        int p_id = this.theProcessIns.getId();
        String[] sql = new String[1];
        sql[0] = "update t_activity_ins set process_ins_id="+p_id+
                 " where activity_ins_id="+this.id;
        DbTools.execSql(sql);
    }
    public ProcessIns getProcessIns(){
        return this.theProcessIns;
    }
    
    //add next activity
    public void setNextActivity(String[][] activityDefArray) throws OperateException {
        this.nextActivity = activityDefArray;
        if(activityDefArray!=null&&activityDefArray.length!=0){
            int mid = this.theProcessIns.getMid();
            int pdfid = this.theProcessIns.getProcessDefId();
            String[] sql = new String[activityDefArray.length];
            for (int i = 0; i < activityDefArray.length; i++) {
                // Index 1 is written as quoted text, while indexes 0 and 2 go in unquoted.
                sql[i] = "insert into t_next_activity(m_id,process_def_id,activity_def_id,activity_ins_id,participant,participant_type) values("
                        +mid+"," +pdfid+","+activityDefArray[i][0]+","+id+",'"+activityDefArray[i][1]+"',"+activityDefArray[i][2]+")";
            }
            DbTools.execSql(sql);
        }
    }

    public String[][] getNextActivity(){
        return this.nextActivity;
    }
    
    /**
     * Kept only in memory: no SQL is written, so the flag is not part of the database row.
     */
    public void setIsCompetition(boolean isComp){
        this.isCompetition = isComp;
    }
       
    public boolean getIsCompetition(){
        return this.isCompetition;
    }
       
    public String getParticipantId(){
        return this.participantId;
    }
    
    public String getParticipantType(){
        return this.participantType;
    }
    
    /**
     * String.valueOf runs before escaping, so a null participant is stored as the text null while
     * the field itself stays null.
     */
    public void setParticipantId(String participant) throws OperateException{
        this.participantId = participant;
        String sql = "update t_activity_ins set participant='"+StringTools.escapeSql(String.valueOf(participant))+"' where activity_ins_id="+this.id;
        String[] sqls = new String[1];
        sqls[0] = sql;
        DbTools.execSql(sqls);        
    }
    
    public void setParticipantType(String prType) throws OperateException{
        this.participantType = prType;
        // Unlike the participant, the type is inserted without quotes.
        String sql = "update t_activity_ins set participant_type="+prType+" where activity_ins_id="+this.id;
        String[] sqls = new String[1];
        sqls[0] = sql;
        DbTools.execSql(sqls);        
    }
    
    public void setPreActivityInsId(String preActceId) throws OperateException{
        this.preActivityInsId = preActceId;
        String sql = "update t_activity_ins set pre_activity_ins_id='"+preActceId+"' "+
        " where activity_ins_id="+this.id;
        String[] sqls = new String[1];
        sqls[0] = sql;
        DbTools.execSql(sqls);          
    }
    
    public String getPreActivityInsId(){
        return this.preActivityInsId;
    }
    
    public void addVirtualGroupIns(VirtualGroupIns vgIns){
        this.virtualGroupInsList.add(vgIns);
    }
    
    public void addVirtualGroupInsList(List vgInsList){
        this.virtualGroupInsList.addAll(vgInsList);
    }
    
    /**
     * Loads from the store only while the list is empty. If addVirtualGroupIns ran first, no load
     * happens; if the load returns nothing, every later call queries again.
     */
    public List getVirtualGroupInsList() throws OperateException{
        if(this.virtualGroupInsList.size() == 0){
            ProcessInsListLoad pload = new ProcessInsLoadImpl();
            this.virtualGroupInsList.addAll(pload.loadVirtualGroupIns(this));   
        }
        return this.virtualGroupInsList;
    }
 
    public void addDynVirtualGroupIns(DynVirtualGroupIns dynVgIns){
        this.dynVirtualGroupInsList.add(dynVgIns);
    }
    /**
     * Follows the same lazy rule as getVirtualGroupInsList, using loadDynVirtualGroupIns.
     */
    public List getDynVirtualGroupInsList() throws OperateException{
        if(this.dynVirtualGroupInsList.size() == 0){
            ProcessInsListLoad pload = new ProcessInsLoadImpl();
            this.dynVirtualGroupInsList.addAll(pload.loadDynVirtualGroupIns(this));   
        }
        return this.dynVirtualGroupInsList;
    }
    
}
