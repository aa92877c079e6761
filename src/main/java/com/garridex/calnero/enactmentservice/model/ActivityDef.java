package com.garridex.calnero.enactmentservice.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class defines the information of activity definition.
 */
public class ActivityDef implements Serializable {
    private int activityDefId;
    private String name;
    private String description;
    private int timeLimit;
    private int timeWait;
    private int overTimeType;
    private int timeLimitType;
    private String dispose;
    private String reassignParticipantName;
    private int    reassignParticipantId;
    private int    reassignParticipantType;
    private String timeUnit;
    private int previous;
    private String accessRestriction;
    private int baseType;
    private int activityType;
    private int startMode;
    private int priority;
    private int joinType;
    private int splitType;
    private String participant;
    private String participantType;
    private int formId;
    private int formType;
    private String formInArgs;
    private String formOutArgs;
    private String appInArgs;
    private String appOutArgs;
    private String subprocessFileName;
    private int subprocessId;
    private int subprocessStartType;
    private String subprocessInArgs;
    private String subprocessOutArgs;
    private int appId;
    private int isStatic;
    private int parentId;
    private int xPosition;
    private int yPosition;
    private String appName;
    private String subprocessName;
    private String participantName;
    private String formName;
    private String labelFontName;
    private String labelFontColor;
    private String labelFontSize;
    private String labelFontBGColor;
    private String isOpaque;


    private int conditionTransition;
    private int noConditionTransition;
    private String subProcessRemoteServer;

    /**
     * The transition lookups, the token boxes and isSynNode all read from this process def. The
     * constructor does not set it, so setProcessDef must be called before any of them is used.
     */
    private ProcessDef theProcessDef;
    private String preScript;
    private String posScript;
    private String userDefFun;
    private String functionFlag;
    private String functionIndex;
    private String goalId;

    /**
     * These two lists start as null and are created on the first add or get, so the accessors
     * never hand out null. virtualGroupDefList is created up front instead.
     */
    private List eventDefList;
    private List actionDefList;


    /**
     * This list stays sorted only through addVirtualGroupDef, which sorts by natural order. Its
     * elements must be mutually Comparable, or the sort throws ClassCastException.
     */
    private List virtualGroupDefList = new ArrayList();

    /**
     * This method is the construction of class.
     *
     * @param activityDefId           int
     * @param name                    String
     * @param description             String
     * @param timeLimit               int
     * @param overTimeType            int
     * @param timeLimitType           int
     * @param timeWait                int
     * @param ReassignParticipantName String
     * @param reassignParticipantId   int
     * @param reassignParticipantType int
     * @param timeUnit                String
     * @param previous                int
     * @param accessRestriction       String
     * @param baseType                int
     * @param activityType            int
     * @param startMode               int
     * @param priority                int
     * @param joinType                int
     * @param splitType               int
     * @param participant             String
     * @param participantType         String
     * @param formId                  int
     * @param formType                int
     * @param formInArgs              String
     * @param formOutArgs             String
     * @param subprocessFileName      String
     * @param subprocessId            int
     * @param subprocessStartType     int
     * @param subprocessInArgs        String
     * @param subprocessOutArgs       String
     * @param appId                   int
     * @param appInArgs               String
     * @param appOutArgs              String
     * @param isStatic                int
     * @param parentId                int
     * @param xPos                    int
     * @param yPos                    int
     * @param appName                 String
     * @param parName                 String
     * @param participantName         String
     * @param formName                String
     * @param labelFontName           String
     * @param labelFontColor          String
     * @param labelFontSize           String
     * @param labelFontBGColor        String
     * @param isOpaque                String
     * @param conditionTransition     int
     * @param noConditionTransition   int
     * @param subProcessRemoteServer  String
     * @param preScript               String
     * @param posScript               String
     * @param userDefFun              String
     * @param functionFlag            String
     * @param functionIndex           String
     * @param goalId                  String
     */
    public ActivityDef(int activityDefId, String name, String description, int timeLimit, int overTimeType,
                       int timeLimitType, int timeWait, String ReassignParticipantName, int reassignParticipantId,
                       int reassignParticipantType, String timeUnit, int previous, String accessRestriction,
                       int baseType, int activityType, int startMode, int priority, int joinType, int splitType,
                       String participant, String participantType, int formId, int formType, String formInArgs,
                       String formOutArgs, String subprocessFileName, int subprocessId, int subprocessStartType,
                       String subprocessInArgs, String subprocessOutArgs, int appId, String appInArgs,
                       String appOutArgs, int isStatic, int parentId, int xPos,
                       int yPos, String appName, String parName, String participantName, String formName,
                       String labelFontName, String labelFontColor, String labelFontSize, String labelFontBGColor,
                       String isOpaque, int conditionTransition, int noConditionTransition, String subProcessRemoteServer,
                       String preScript, String posScript, String userDefFun, String functionFlag, String functionIndex, String goalId) {
        // Every value is taken by position, and many neighbouring parameters share a type, so a
        // swapped argument still compiles. The parameter order is not the field order:
        // overTimeType and timeLimitType come before timeWait, and appId comes before appInArgs.
        // The process def and the event, action and virtual group lists are not set here.
        this.activityDefId = activityDefId;
        this.name = name;
        this.description = description;
        this.timeLimit = timeLimit;
        this.overTimeType = overTimeType;
        this.timeLimitType = timeLimitType;
        this.timeWait = timeWait;
        this.timeUnit = timeUnit;
        this.reassignParticipantName = ReassignParticipantName;
        this.reassignParticipantId = reassignParticipantId;
        this.reassignParticipantType = reassignParticipantType;
        this.previous = previous;
        this.accessRestriction = accessRestriction;
        this.baseType = baseType;
        this.activityType = activityType;
        this.startMode = startMode;
        this.priority = priority;
        this.joinType = joinType;
        this.splitType = splitType;
        this.participant = participant;
        this.participantType = participantType;

        this.formId = formId;
        this.formType = formType;
        this.formInArgs = formInArgs;
        this.formOutArgs = formOutArgs;
        this.subprocessFileName = subprocessFileName;
        this.subprocessId = subprocessId;
        this.subprocessStartType = subprocessStartType;
        this.subprocessInArgs = subprocessInArgs;
        this.subprocessOutArgs = subprocessOutArgs;

        this.appId = appId;
        this.appInArgs = appInArgs;
        this.appOutArgs = appOutArgs;
        this.isStatic = isStatic;
        this.parentId = parentId;
        this.xPosition = xPos;
        this.yPosition = yPos;
        this.appName = appName;
        // parName is stored as subprocessName, and getSubprocessName returns it.
        this.subprocessName = parName;
        this.participantName = participantName;
        this.formName = formName;
        this.labelFontName = labelFontName;
        this.labelFontColor = labelFontColor;
        this.labelFontSize = labelFontSize;
        this.labelFontBGColor = labelFontBGColor;
        this.isOpaque = isOpaque;
        this.conditionTransition = conditionTransition;
        this.noConditionTransition = noConditionTransition;
        this.subProcessRemoteServer = subProcessRemoteServer;
        this.preScript = preScript;
        this.posScript = posScript;
        this.userDefFun = userDefFun;
        this.functionIndex = functionIndex;
        this.functionFlag = functionFlag;
        this.goalId = goalId;
    }

    /**
     * This method returns activity definition ID.
     *
     * @return int
     */
    public int getActivityDefId() {
        return this.activityDefId;
    }

    /**
     * This method returns activity definition name.
     *
     * @return String
     */
    public String getName() {
        return this.name;
    }

    /**
     * This method returns activity definition Description.
     *
     * @return String
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * This method returns activity definition timeLimit.
     *
     * @return int
     */
    public int getTimeLimit() {
        return this.timeLimit;
    }

    public int getTimeWait() {
        return this.timeWait;
    }

    /**
     * This method returns activity definition timeUnit.
     *
     * @return String
     */
    public String getTimeUnit() {
        return this.timeUnit;
    }

    /**
     * This method returns activity definition previous.
     *
     * @return int
     */
    public int getPrevious() {
        return this.previous;
    }

    public String getReassignParticipantName() {
        return this.reassignParticipantName;
    }

    public int getReassignParticipantId() {
        return this.reassignParticipantId;
    }

    public int getReassignParticipantType() {
        return this.reassignParticipantType;
    }

    /**
     * This method returns activity definition accessRestriction.
     *
     * @return String
     */
    public String getAccessRestriction() {
        return this.accessRestriction;
    }

    /**
     * This method returns activity definition baseType.
     *
     * @return int
     */
    public int getBaseType() {
        return this.baseType;
    }

    /**
     * This method returns activity definition activityType.
     *
     * @return int
     */
    public int getActivityType() {
        return this.activityType;
    }

    /**
     * This method returns activity definition startMode.
     *
     * @return int
     */
    public int getStartMode() {
        return this.startMode;
    }

    /**
     * This method returns activity definition priority.
     *
     * @return int
     */
    public int getPriority() {
        return this.priority;
    }

    /**
     * This method returns activity definition joinType.
     *
     * @return int
     */
    public int getJoinType() {
        return this.joinType;
    }

    /**
     * This method returns activity definition splitType.
     *
     * @return int
     */
    public int getSplitType() {
        return this.splitType;
    }

    public int getOverTimeType() {
        return this.overTimeType;
    }

    public int getTimeLimitType() {
        return this.timeLimitType;
    }

    /**
     * This method set join type
     *
     * @param joinType int
     */
    public void setJoinType(int joinType) {
        // Join and split types can change after construction, and no value is checked. Callers
        // that read them earlier keep the old value.
        this.joinType = joinType;
    }

    /**
     * This method set split type
     *
     * @param splitType int
     */
    public void setSplitType(int splitType) {
        this.splitType = splitType;
    }

    /**
     * This method returns join token activity def list.
     *
     * @return List
     */
    public List getJoinActivityDef() {
        // Delegates to getJoinTokenBox, so a new list is built from the process def's transitions
        // on every call. Changing the returned list does not change this definition.
        return this.getJoinTokenBox();
    }

    /**
     * This method returns split token activity def list.
     *
     * @return List
     */
    public List getSplitActivityDef() {
        // Same as getJoinActivityDef, but it follows outgoing transitions through
        // getSplitTokenBox.
        return this.getSplitTokenBox();
    }

    /**
     * This method returns activity definition partcipant.
     *
     * @return String
     */
    public String getParticipant() {
        return this.participant;
    }

    /**
     * This method returns Form ID.
     *
     * @return int
     */
    public int getFormId() {
        return this.formId;
    }

    /**
     * This method returns Form Type.
     *
     * @return int
     */
    public int getFormType() {
        return this.formType;
    }

    /**
     * This method returns Form In Arguments.
     *
     * @return String
     */
    public String getFormInArgs() {
        return this.formInArgs;
    }

    /**
     * This method returns Form Out Arguments.
     *
     * @return String
     */
    public String getFormOutArgs() {
        return this.formOutArgs;
    }

    /**
     * This method returns app(tool) In Arguments.
     *
     * @return String
     */
    public String getAppInArgs() {
        return this.appInArgs;
    }

    /**
     * This method returns app(tool) Out Arguments.
     *
     * @return String
     */
    public String getAppOutArgs() {
        return this.appOutArgs;
    }

    /**
     * This method returns subprocess FileName.
     *
     * @return String
     */
    public String getSubProcessFileName() {
        return this.subprocessFileName;
    }

    /**
     * This method returns subprocess Id.
     *
     * @return int
     */
    public int getSubProcessId() {
        return this.subprocessId;
    }

    /**
     * This method returns subprocess Start Type.
     *
     * @return int
     */
    public int getSubProcessStartType() {
        return this.subprocessStartType;
    }

    /**
     * This method returns subprocess In Args.
     *
     * @return String
     */
    public String getSubProcessInArgs() {
        return this.subprocessInArgs;
    }

    /**
     * This method returns subprocess Out Args
     *
     * @return String
     */
    public String getSubProcessOutArgs() {
        return this.subprocessOutArgs;
    }

    /**
     * This method returns app(tool) ID.
     *
     * @return int
     */
    public int getAppId() {
        return this.appId;
    }

    /**
     * This method returns is static or dynamic.
     *
     * @return int
     */
    public int getIsStatic() {
        return this.isStatic;
    }

    /**
     * This method returns super activity ID
     *
     * @return int
     */
    public int getParentId() {
        return this.parentId;
    }

    /**
     * This method returns the x position for this activity def.
     *
     * @return int
     */
    public int getXPosition() {
        return this.xPosition;
    }

    /**
     * This method returns the y position for this activity def.
     *
     * @return int
     */
    public int getYPosition() {
        return this.yPosition;
    }

    /**
     * This method returns applicazion name
     *
     * @return String
     */
    public String getAppName() {
        return this.appName;
    }

    /**
     * This method returns sub process name
     *
     * @return String
     */
    public String getSubprocessName() {
        return this.subprocessName;
    }

    /**
     * This method returns participant name
     *
     * @return String
     */
    public String getParticipantName() {
        return this.participantName;
    }

    /**
     * This method returns participant type
     *
     * @return String
     */
    public String getParticipantType() {
        return this.participantType;
    }

    /**
     * This method returns form name
     *
     * @return String
     */
    public String getFormName() {
        return this.formName;
    }

    /**
     * This method returns label font name
     *
     * @return String
     */
    public String getLabelFontName() {
        return this.labelFontName;
    }

    /**
     * This method returns label font color
     *
     * @return String
     */
    public String getLabelFontColor() {
        return this.labelFontColor;
    }

    /**
     * This method returns label font size
     *
     * @return String
     */
    public String getLabelFontSize() {
        return this.labelFontSize;
    }

    /**
     * This method returns label font background color
     *
     * @return String
     */
    public String getLabelFontBGColor() {
        return this.labelFontBGColor;
    }

    /**
     * This method returns whether label out line
     *
     * @return String
     */
    public String getIsOpaque() {
        return this.isOpaque;
    }

    /**
     * This method returns the condition count in the split activity
     *
     * @return int
     */
    public int getConditionTransition() {
        return this.conditionTransition;
    }

    /**
     * This method returns the no condition count in he split activity
     *
     * @return int
     */
    public int getNoConditionTransition() {
        return this.noConditionTransition;
    }

    /**
     * This method sets the condition count in the split activity
     */
    public void setConditionTransition(int n_flag) {
        // Any int is accepted. Nothing here compares it with the real number of outgoing
        // transitions.
        this.conditionTransition = n_flag;
    }

    /**
     * This method sets the no condition count in the split activity
     */
    public void setNoConditionTransition(int n_flag) {
        this.noConditionTransition = n_flag;
    }

    /**
     * Returns subProcessRemoteServer, even though the getter name drops the subprocess prefix.
     */
    public String getRemoteServer(){
        return this.subProcessRemoteServer;
    }

    /**
     * This method returns transition def list which point to the activity def
     *
     * @return List
     */
    public List getJoinTransition() {
        List transition = new ArrayList();
        List tempList = new ArrayList();


        // If the process def is missing, the exception is printed and swallowed. tempList then
        // stays the empty list created above, and the method returns an empty list instead of
        // failing.
        try {
            tempList = this.theProcessDef.getTransitionDefList();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Matches on the target id and keeps the order of the process def's list. Example: for
        // activity 3, the transitions 1→3, 2→3 and 3→4 give the first two.
        for (int i = 0; i < tempList.size(); i++) {
            int id = ((TransitionDef) tempList.get(i)).getToActivityId();
            if (id == this.activityDefId) {
                transition.add((TransitionDef) tempList.get(i));
            }
        }
        return transition;
    }

    /**
     * This method returns transition def list which start from the activity def
     *
     * @return List
     */
    public List getSplitTransition() {
        List transition = new ArrayList();
        List tempList = new ArrayList();

        // There is no guard here, so a null process def makes this throw. getJoinTransition
        // returns an empty list in the same case.
        tempList = this.theProcessDef.getTransitionDefList();
        for (int i = 0; i < tempList.size(); i++) {
            // Matches on the source id. Example: for activity 3, the transitions 1→3, 3→4 and 3→5
            // give 3→4 and 3→5.
            int id = ((TransitionDef) tempList.get(i)).getFromActivityId();
            if (id == this.activityDefId) {
                transition.add((TransitionDef) tempList.get(i));
            }
        }
        return transition;
    }

    /**
     * This method returns the target activities of the split transitions
     *
     * @return List
     */
    public List getSplitTokenBox() {
        // Adds one entry per outgoing transition, in the same order. Two transitions to the same
        // target put that target in twice.
        List tokenList = new ArrayList();
        List splitTransitionList = this.getSplitTransition();
        for (int i = 0; i < splitTransitionList.size(); i++) {
            tokenList.add(((TransitionDef) splitTransitionList.get(i)).getToActivity());
        }
        return tokenList;
    }

    /**
     * This method returns the source activities of the join transitions
     *
     * @return List
     */
    public List getJoinTokenBox() {
        // Adds one entry per incoming transition, in transition order. A source linked by two
        // transitions appears twice.
        List tokenList = new ArrayList();
        List joinTransitionList = this.getJoinTransition();
        for (int i = 0; i < joinTransitionList.size(); i++) {
            tokenList.add(((TransitionDef) joinTransitionList.get(i)).getFromActivity());
        }
        return tokenList;
    }

    /**
     * This method returns process definition.
     *
     * @return ProcessDef
     */
    public ProcessDef getProcessDef() {
        return this.theProcessDef;
    }

    /**
     * This method sets process definition object
     *
     * @param processDef ProcessDef
     */
    public void setProcessDef(ProcessDef processDef) {
        this.theProcessDef = processDef;
    }

    /**
     * This method returns prescript.
     *
     * @return String
     */
    public String getPreScript(){
        return this.preScript;
    }

    /**
     * This method sets prescript.
     *
     * @param s String
     */
    public void setPreScript(String s){
        this.preScript = s;
    }

    /**
     * This method returns posscript.
     *
     * @return String
     */
    public String getPosScript(){
        return this.posScript;
    }

    /**
     * This method sets posscript.
     *
     * @param s String
     */
    public void setPosScript(String s){
        this.posScript = s;
    }

    /**
     * This method sets functionFlag.
     *
     * @param f String
     */

    public void setFunctionFlag(String f){
        this.functionFlag = f;
    }

    /**
     * This method sets functionIndex.
     *
     * @param i String
     */
    public void setFunctionIndex(String i){
        this.functionIndex = i;
    }

    /**
     * This method sets userDefFun.
     *
     * @param ud String
     */
    public void setUserDefFun(String ud){
        this.userDefFun = ud;
    }

    /**
     * This method adds eventdef to the list.
     *
     * @param ed add eventdef
     * @return void
     */
    public void addEventDefList(EventDef ed) {
        // Creates the list on first use, so the first add works on a definition built without
        // events.
        if (this.eventDefList == null) {
            this.eventDefList = new ArrayList();
        }
        this.eventDefList.add(ed);
    }

    /**
     * This method add eventdef list to the instance
     *
     * @param eventDefList Event Def List
     */
    public void addEventDefList(List eventDefList) {
        if (this.eventDefList == null) {
            this.eventDefList = new ArrayList();
        }
        // Elements are copied as given, with no type check, because the list is raw. A null
        // argument throws NullPointerException from addAll.
        this.eventDefList.addAll(eventDefList);
    }

    /**
     * This method adds actiondef to the list of activity.
     *
     * @param action add actiondef
     * @return void
     */
    public void addActionDef(ActionDef action) {
        // Each call appends, so adding the same ActionDef twice stores it twice.
        if (this.actionDefList == null) {
            this.actionDefList = new ArrayList();
        }
        this.actionDefList.add(action);
    }

    /**
     * This method add action def list to the instance
     *
     * @param actionDefList action def list
     */

    public void addActionDef(List actionDefList) {
        if (this.actionDefList == null) {
            this.actionDefList = new ArrayList();
        }
        // As with events, a null argument throws NullPointerException, and elements are not
        // checked to be ActionDef.
        this.actionDefList.addAll(actionDefList);
    }

    /**
     * This method return eventdef list.
     *
     * @return List
     */
    public List getEventDefList() {
        // Returns the live list, so a caller's changes modify this definition. Calling it also
        // creates the list when none exists yet.
        if (this.eventDefList == null) {
            this.eventDefList = new ArrayList();
        }
        return this.eventDefList;
    }

    /**
     * This method return actiondef list.
     *
     * @return List
     */
    public List getActionDefList() {
        // Returns the live list, created on demand, in the same way as getEventDefList.
        if (this.actionDefList == null) {
            this.actionDefList = new ArrayList();
        }
        return this.actionDefList;
    }

    /**
     * This method judge if the activity is synchronize point or not
     *
     * @return boolean
     */
    public boolean isSynNode() {
        // Needs a process def. A null array from getSynNode means there are no synchronization
        // points, so the result is false.
        int[] array = this.theProcessDef.getSynNode();
        if (array == null) {
            return false;
        }
        // A linear scan that stops at the first match. An id listed more than once still gives
        // true.
        for (int i = 0; i < array.length; i++) {
            if (this.activityDefId == (array[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     *This method is to add virtual group def to the activity def list
     * @param vgd VirtualGroupDef
     * @return void
     */
    public void addVirtualGroupDef(VirtualGroupDef vgd) {
        // The whole list is sorted again after each single add, so every insertion costs a full
        // sort.
        this.virtualGroupDefList.add(vgd);
        Collections.sort(this.virtualGroupDefList);
    }

    /**
     *This method is to add virtual group def to the activity def list
     * @param vgdl List

     */
    public void addVirtualGroupDefList(List vgdl) {
        // Does not sort. The list keeps the given order until the next addVirtualGroupDef call
        // sorts everything. A null argument throws NullPointerException.
        this.virtualGroupDefList.addAll(vgdl);
    }

    /**
     * This method is to get virtual group list
     * @return List
     */
    public List getVirtualGroupDefList() {
        // Returns the live list. Elements added through it bypass the sort in addVirtualGroupDef.
        return this.virtualGroupDefList;
    }

    public String getFunctionFlag(){
        return this.functionFlag;
    }
    public String getFunctionIndex(){
        return this.functionIndex;
    }
    public String getUserDefFun(){
        return this.userDefFun;
    }
    public String getGoalId() {
        return this.goalId;
    }
    public void setGoalId(String id) {
        this.goalId = id;
    }
    
    /**
     * @param subProcessInArgs the subProcessInArgs to set
     */
    public void setSubProcessInArgs(String subProcessInArgs) {
        // Replaces the value passed to the constructor. getSubProcessInArgs then returns the new
        // string.
        this.subprocessInArgs = subProcessInArgs;
    }
    
    /**
     * @param subProcessOutArgs the subProcessOutArgs to set
     */
    public void setSubProcessOutArgs(String subProcessOutArgs) {
        this.subprocessOutArgs = subProcessOutArgs;
    }
}
