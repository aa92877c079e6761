/*
 * Holds one activity node of a workflow model: its editable attributes, the child activities and
 * transitions it contains when it acts as an inline block, and the join and split transitions
 * wired to it. Attributes travel in three forms: the fields themselves, a String-keyed map
 * (getAttribute feeds setAttribute, which is also how clone copies a node), and an XML fragment
 * from toXml. Most setters call fireStateChanged so registered ChangeListeners can refresh views.
 * The type-based constructor asks the current model held by Globals for a fresh id and a numbered
 * default name, so that model must be loaded before such a node is created.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

/**
 * Extends ElementModel and is also a container: addElement adopts children by setting their parent
 * to this node, and the recursive queries below descend only into children whose activity type is
 * ACTIVITY_INLINEBLOCK.
 */
public class ActivityModel extends ElementModel {
	
	/**
	 * Values for basetype; the field starts at 1, which is IMPLEMENTATION.
	 */
	public static final int ROUTE = 0;              
	public static final int IMPLEMENTATION = 1;             
	
	/**
	 * Activity type codes kept in activity_type and read by getNextActivityModelName to pick a
	 * default name; ACTIVITY_GOAL is 18 even though it is listed near the top, so the codes run 1
	 * to 18 with no gaps.
	 */
	public static final int ACTIVITY_BEGIN = 1;
	public static final int ACTIVITY_END = 2;
    public static final int ACTIVITY_GOAL = 18;
	public static final int ACTIVITY_MANUAL_IMPLICIT = 3;
	public static final int ACTIVITY_MANUAL_EXPLICIT = 4; 
	public static final int ACTIVITY_AUTO = 5;
    public static final int ACTIVITY_ROUTER = 6; 
    public static final int ACTIVITY_GROUP = 7;
    public static final int ACTIVITY_INLINEBLOCK = 8; 
    public static final int ACTIVITY_SUBFLOW = 9; 
    public static final int ACTIVITY_STATIC = 10;
    public static final int ACTIVITY_TIMER = 11;
    public static final int ACTIVITY_XINPAIXIANG = 12;
    public static final int ACTIVITY_REMOTEPROCESS = 13;
    public static final int ASYN_ACTIVITY_GROUP_SIMPLE = 14; 
    public static final int ASYN_ACTIVITY_GROUP_PS = 15; 
    public static final int ASYN_ACTIVITY_GROUP_SERIAL = 16;
    public static final int ACTIVITY_EXCEPTION = 17;
    
    /**
     * Join codes kept in join_type; a new activity starts at JOIN_ASYNC (4).
     */
    public static final int JOIN_AND = 1;
    public static final int JOIN_OR = 2;
    public static final int JOIN_XOR = 3;
    public static final int JOIN_ASYNC = 4;
   
    /**
     * Two more join codes that continue the sequence after JOIN_ASYNC, so join values run 1 to 6.
     */
    public static final int JOIN_TAND = 5;     
    public static final int JOIN_MAND = 6;    

	/**
	 * Split codes kept in split_type; the default is SPLIT_OR (2).
	 */
	public static final int SPLIT_AND = 1;
	public static final int SPLIT_OR = 2;
	public static final int SPLIT_XOR = 3;
	
	/**
	 * Start mode strings stored in start_mode and written into the XML as they are; the default is
	 * AUTO_START.
	 */
	public static final String MANUAL_START = "manual";
	public static final String AUTO_START = "auto";

    /**
     * Values for subprocess_start_type; the field defaults to SUBPROCESS_START_SYNCHRO.
     */
    public static final int SUBPROCESS_START_SYNCHRO = 1;
    public static final int SUBPROCESS_START_ASYNCHRO = 2;
    
    /**
     * Participant source codes shared by participantType and reassignParticipantType, both of
     * which default to PARTICIPANT_TYPE_FROMDB (1).
     */
    public static final int PARTICIPANT_TYPE_FROMDB = 1;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_PERSON = 2;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_UNIT = 3;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_ROLE = 4;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_EXPRESSION = 5;
    public static final int PARTICIPANT_TYPE_FROMSCRIPT = 6;
    public static final int PARTICIPANT_TYPE_STARTER = 7;
    public static final int PARTICIPANT_TYPE_ACTIVITY = 8;

    /**
     * Values for formType; FORM_FROM_LIST (0) is the default.
     */
    public static final int FORM_FROM_LIST = 0;
    public static final int FORM_FROM_SCRIPT = 1;

    /**
     * The only strings setTimeUnit accepts; the match is exact and case-sensitive, so "Day" passes
     * and "day" throws ModelException.
     */
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String Week = "Week";
    public static final String DAY = "Day";
    public static final String HOUR = "Hour";
    public static final String MINUTE = "Minute";
    public static final String SECOND = "Second";
    public static final String WORKINGDAY = "WorkingDay";

    /**
     * The two values setTimeLimitType accepts; anything outside 0 to 1 throws.
     */
    public static final int TIMEFINAL = 0;
    public static final int TIMEVARIABLE = 1;

    /**
     * Over-time actions; setOverTimeType accepts exactly this range, IGNORE (0) through SCRIPT
     * (6).
     */
    public static final int IGNORE = 0;
    public static final int AUTOEXEC = 1;
    public static final int APPLICATION = 2;
    public static final int TERMINATEPRO = 3;
    public static final int REDIRECTION = 4;
    public static final int WITHDRAW = 5;
    public static final int SCRIPT = 6;

    /**
     * The yes/no encodings differ between groups: PREVIOUSYES is 1 but CONTRANYES and
     * NOTCONTRANYES are 0, so compare against these names rather than against raw 0 or 1.
     */
    public static final int PREVIOUSYES = 1;
    public static final int PREVIOUSNO = 0;
    public static final int CONTRANYES = 0;
    public static final int CONTRANNO = 1;
    public static final int NOTCONTRANYES = 0;
    public static final int NOTCONTRANNO = 1;
    
    /**
     * Initial value of the icon field, written into toXml and the attribute map like any other
     * string.
     */
    public static final String DEFAULTICON = "";
    
    /**
     * Static, so one value is shared by every instance; toString prints it, but new ids come from
     * getNextId, not from this counter.
     */
    static int curId = 0;
    public static int getCurId() {
		return curId;
	}
	public static void setCurId(int curId) {
		ActivityModel.curId = curId;
	}

	/**
	 * Set from the current model in the type constructor, or from the "Id" entry in setAttribute;
	 * getParentId on a child returns this value.
	 */
	private int id = 0;			
	private String name = "";
	private String description = "";
    
    /**
     * Validated by setTimeLimitType; time_limit is measured in time_unit.
     */
    private int timeLimitType = ActivityModel.TIMEFINAL;    
	private int time_limit = 0;	
	private int overTimeType = ActivityModel.IGNORE;    
	private int previous = PREVIOUSNO;	
    
    /**
     * With the defaults CONTRANYES (0) and NOTCONTRANNO (1), a new activity stores 0 and 1 here.
     */
    private int ConditionTransition = CONTRANYES;    
    private int NoConditionTransition = NOTCONTRANNO;
    private String reassignParticipantName = "";
    String reassignParticipantId = "";
    int reassignParticipantType = ActivityModel.PARTICIPANT_TYPE_FROMDB;
	
	private int time_wait = 0;			
	/**
	 * Starts as the same text as DAY, so it already satisfies the check in setTimeUnit.
	 */
	private String time_unit = "Day";	
	private String access_restriction = "";	
	/**
	 * 1 here equals IMPLEMENTATION.
	 */
	private int basetype = 1;
	private int activity_type = ACTIVITY_AUTO;		
	private String start_mode = AUTO_START;		
	private int priority = 0;			
	
	/**
	 * Defaults for a fresh node: asynchronous join and OR split.
	 */
	private int join_type = JOIN_ASYNC;			
	private int split_type = SPLIT_OR;			
	
	private int participant = 0;			
	private String participantName = "";
	private int participantType = PARTICIPANT_TYPE_FROMDB;
	
	private int form_id = 0;
	private String formName = "";
    private int formType = FORM_FROM_LIST;
    
	private String form_in_args = "";		
	private String form_out_args = "";		

	private String subprocess_file_name = ""; 
	private String subprocess_name = ""; 
	private int subprocess_id = 0;		
    private int subprocess_start_type = SUBPROCESS_START_SYNCHRO;

    private String subprocess_in_args = "";	
	private String subprocess_out_args = "";		
	
	private int   app_id = 0;		
	private String appName = "";	
	private String appInArgs = "";		
	private String appOutArgs = "";
	
    /**
     * Plain int flags with getters and setters; they appear in neither toXml nor the attribute
     * map.
     */
    private int is_static = 0;	
    private int is_manual = 0;	

    public int getIs_static() {
        return is_static;
    }

    public void setIs_static(int is_static) {
        this.is_static = is_static;
    }

    public int getIs_manual() {
        return is_manual;
    }

    public void setIs_manual(int is_manual) {
        this.is_manual = is_manual;
    }
	
    private String icon = DEFAULTICON;
	private int x_position = 0;			
	private int y_position = 0;			
	
	/**
	 * Resolved through I18NTools once per instance, when the instance is created.
	 */
	private String labelFontName = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.0");	
	private int    labelFontColor = 0;
	private int    labelFontSize = 12;
	/**
	 * As an int, 0xFFFFFFFF is -1, so getAttribute and toXml write this default as "-1".
	 */
	private int    labelFontBGColor = 0xFFFFFFFF;
	
	/**
	 * Stored as an int; isOpaque() treats any nonzero value as true.
	 */
	private int isOpaque = 0;	
	private String preScript = "";
	private String posScript = "";
	
	/**
	 * These three fields are left out of toXml and getAttribute; domain and goalId appear only in
	 * toString, and goalId can be filled by setAttribute from an optional "GoalId" entry.
	 */
	private int processId;
	private int goalId;	
	private String domain;
	
	/**
	 * Both lists are created on first add; eventModel is filled by every constructor through
	 * createEventList, while actionModel stays null until addActionModel is called.
	 */
	private ArrayList eventModel;
	private ArrayList actionModel;
	
	 public int getProcessId() {
		    return processId;
	 }
    
	 public void setProcessId(int processId) {
		    this.processId = processId;
	 }

	 public String getDomain() {
		    return domain;
	 }
	    
	 public void setDomain(String domain) {
		    this.domain = domain;
	 }

	 public int getGoalId() {
		    return goalId;
	 }

	 public void setGoalId(int goalId) {
		    this.goalId = goalId;
	 }


    /**
     * Builds one Activity element with a fixed child order. Text fields pass through escapeXml,
     * while numbers, TimeUnit, AccessRestriction and StartMode are written as they are. ParentId
     * comes from getParentId and is 0 for a node with no parent; the labelFontBGColor default
     * shows up as -1. Events, actions and children are not part of this fragment.
     */
    public String toXml(){
       StringBuilder builder = new StringBuilder();  
       builder.append("<Activity><Id>" + id + "</Id>")
              .append("<Name>" + escapeXml(name) + "</Name>")
              .append("<Description>" + escapeXml(description) + "</Description>")
              .append("<TimeLimitType>" + timeLimitType + "</TimeLimitType>")
              .append("<TimeUnit>" + time_unit + "</TimeUnit>")
              .append("<TimeLimit>" + time_limit + "</TimeLimit>")
              .append("<OverTimeType>" + overTimeType + "</OverTimeType>")
              .append("<Previous>" + previous + "</Previous>")
              
              .append("<ReassignParticipantName>" + escapeXml(reassignParticipantName) + "</ReassignParticipantName>")     
              .append("<ReassignParticipantId>" + escapeXml(reassignParticipantId) + "</ReassignParticipantId>")
              .append("<ReassignParticipantType>" + reassignParticipantType + "</ReassignParticipantType>")  
              .append("<TimeWait>" + time_wait + "</TimeWait>")
              .append("<AccessRestriction>" + access_restriction + "</AccessRestriction>")
              .append("<BaseType>" + basetype + "</BaseType>")
              .append("<ActivityType>" + activity_type + "</ActivityType>")
              .append("<StartMode>" + start_mode + "</StartMode>")
              .append("<Priority>" + priority + "</Priority>")
              .append("<JoinType>" + join_type + "</JoinType>")
              .append("<SplitType>" + split_type + "</SplitType>")
              .append("<Participant>" + participant + "</Participant>")	              
              .append("<ParticipantName>" + escapeXml(participantName) + "</ParticipantName>")
              .append("<ParticipantType>" + participantType + "</ParticipantType>")
              .append("<FormId>" + form_id + "</FormId>")
              .append("<FormName>" + escapeXml(formName) + "</FormName>")
              .append("<FormType>" + formType + "</FormType>")
              .append("<FormInArgs>" + escapeXml(form_in_args) + "</FormInArgs>")
              .append("<FormOutArgs>" + escapeXml(form_out_args) + "</FormOutArgs>")
              .append("<SubprocessFilename>" + escapeXml(subprocess_file_name) + "</SubprocessFilename>")
              .append("<SubprocessId>" + subprocess_id + "</SubprocessId>")
              .append("<SubprocessName>" + escapeXml(subprocess_name) + "</SubprocessName>")
              .append("<SubprocessStartType>" + subprocess_start_type + "</SubprocessStartType>")
              .append("<SubProcessInArgs>" + escapeXml(subprocess_in_args) + "</SubProcessInArgs>")
              .append("<SubProcessOutArgs>" + escapeXml(subprocess_out_args) + "</SubProcessOutArgs>")
              .append("<AppId>" + app_id + "</AppId>")
              .append("<AppName>" + escapeXml(appName) + "</AppName>")
              .append("<AppInArgs>" + escapeXml(appInArgs) + "</AppInArgs>")
              .append("<AppOutArgs>" + escapeXml(appOutArgs) + "</AppOutArgs>")
              .append("<Icon>" + escapeXml(icon) + "</Icon>")
              .append("<Xposition>" + x_position + "</Xposition>")
              .append("<Yposition>" + y_position + "</Yposition>")
              .append("<LabelFontName>" + escapeXml(labelFontName) + "</LabelFontName>")
              .append("<LabelFontColor>" + labelFontColor + "</LabelFontColor>")
              .append("<LabelFontSize>" + labelFontSize + "</LabelFontSize>")
              .append("<LabelFontBGColor>" + labelFontBGColor + "</LabelFontBGColor>")
              .append("<IsOpaque>" + isOpaque + "</IsOpaque>")
              .append("<ParentId>" + getParentId() + "</ParentId>")
              .append("<ConditionTransition>" + ConditionTransition + "</ConditionTransition>") 
              .append("<NoConditionTransition>" + NoConditionTransition + "</NoConditionTransition>")
              .append("<PreScript>" + escapeXml(preScript) + "</PreScript>")
              .append("<PosScript>" + escapeXml(posScript) + "</PosScript>")
              .append("</Activity>");
        return builder.toString();
    }
    
//*****************************define the variables of event or action
    private String UserDefFun = "";
    /**
     * These three strings have only getters and setters; nothing else in this class reads them.
     */
    private String FunctionFlag = "";
    private String FunctionIndex = "";

//***********virtual table for event
    String[][] event_list = {
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event13"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event14"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event15"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event16"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event17"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event18"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event19"), "NO" },
            { I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event20"), "NO" } };
    /**
     * Field initializers run in declaration order, so event_list and these headers must stay above
     * eventTableModel, which reads both when it is built; moved below it, they would still be null
     * at that point.
     */
    Object[] columnNames = {
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.eventId"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.isHaveOrNot")};
//***********virtual table for action 
    Object actionDefColHeader[] = {
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.actionName"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.actionId"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.execType") };
    /**
     * Starts with the three action headers and no rows; the anonymous subclass makes every cell
     * read-only.
     */
    DefaultTableModel actionTableModel = new DefaultTableModel(
            actionDefColHeader, 0) {
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int row, int column) {
            return false;// can't edit everyone
        }
    };
    /**
     * Starts with the eight event rows, each marked "NO", and is read-only like the action table;
     * setEventTableModel can swap in another model.
     */
    DefaultTableModel eventTableModel = new DefaultTableModel(event_list,
            columnNames) {
		private static final long serialVersionUID = 1L;
		public boolean isCellEditable(int row, int column) {
            return false;// can't edit everyone
        }
    };
    
    /**
     * Created lazily by fireStateChanged and then reused for every notification; transient, so it
     * is not kept when the object is serialized.
     */
    protected transient ChangeEvent changeEvent = null;
    /**
     * Holds the listeners added through addChangeListener and read by fireStateChanged.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Null until the first addElement; getChildCount, getActivities and getTransitions treat null
     * as empty, but removeElement, getElement and findActivityById need it to exist.
     */
    protected ArrayList children = null;

    /**
     * TransitionModel lists filled by addJoin and addSplit without any duplicate check, unlike
     * addElement.
     */
    private ArrayList joins = new ArrayList();   
    private ArrayList splits = new ArrayList();  

    /**
     * Entry and exit activities of this node; getRealStartActivity and getRealEndActivity require
     * them to be set.
     */
    private ActivityModel startActivity = null;
    private ActivityModel endActivity = null;
    
    /**
     * When set, getRealJoins and getRealJoinType answer from the parent node instead of this one;
     * bEndInline does the same for splits.
     */
    public boolean bStartInline = false;
    public boolean bEndInline = false;

    /**
     * Public working lists; of these three, only gotoList has accessors here.
     */
    public LinkedList mainTransitionList = null; 
    public ArrayList gotoList = null; 
    public LinkedList loopList = null; 

    public boolean bMainNode = false;

    /**
     * Written by setSync and returned by getSync; the other two flags are public and read
     * directly.
     */
    private boolean bSync = false;    
    public boolean bSyncPoint = false;   
    public boolean bFocusPoint = false; 
    /**
     * Public list that starts empty and has no accessor here.
     */
    public LinkedList synclist = new LinkedList();
    
    /**
     * Same eight labels as the first column of event_list; createEventList builds one EventModel
     * from each.
     */
    String[] eventNameArray = {
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event13"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event14"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event15"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event16"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event17"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event18"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event19"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.event20") };
    
    /**
     * Starts non-null, but setVirtualGroupModel may replace it with null, which is why
     * addVirtualGroupModel checks again.
     */
    private ArrayList virtualGroupModel = new ArrayList();
    
    private String remoteServer;
    
    /**
     * Leaves the defaults in place, apart from the eight default events; clone uses this form and
     * then copies attributes in.
     */
    public ActivityModel() {
        super();
        createEventList();
    }
    
    /**
     * Builds a new node for the current model; Globals must already hold a current model, or
     * getNextId and the name lookup cannot run.
     */
    public ActivityModel(int type) {
        super();
        id = getNextId();		
	    // The type must be set before the name is generated, because getNextActivityModelName
	    // branches on getActivityType.
	    setActivityType(type);
	    name = getNextActivityModelName();	
	    
	    createEventList();
	    // For ACTIVITY_XINPAIXIANG a numbered name was already drawn, so that sequence number is
	    // used up, and the name is then cleared to an empty string.
	    if (type == ACTIVITY_XINPAIXIANG)
	        name = "";
    }
    
    /**
     * Fills the fields from a map shaped like getAttribute's output; setAttribute throws if a
     * required key is missing.
     */
    public ActivityModel(HashMap hm) {
        super();
        setAttribute(hm);
        createEventList();
    }
    
//*********************** create event list
    public void createEventList() {
        // Adds one EventModel per label; addEventModel removes any equal entry first, so running
        // this again does not duplicate events that compare equal.
        for (int i = 0; i < eventNameArray.length; i++) {
            EventModel event = new EventModel();
            // Ids run from 13 to 20: index 0 gives 13 and index 7 gives 20, matching the numbering
            // of the label keys.
            event.setId(i + 13);
            event.setName(eventNameArray[i]);
            event.setType(1);
            event.setHaveOrNot("NO");
            addEventModel(event);
        }
    }
    /**
     * Reads each known key and passes it to the matching setter, so each one can fire a change
     * event and the validating setters can throw ModelException. Keys read through toString() must
     * be present, since toString is called on the value that was looked up; keys read through a
     * String cast may be absent and are then skipped.
     */
    public void setAttribute(HashMap hm){
        String value = null;
        
        // Numeric entries may be any object whose toString parses as an int, such as "42" or an
        // Integer; new Integer throws NumberFormatException on non-numeric text.
        if ((value = hm.get("Id").toString()) != null)
            setId(new Integer(value).intValue());
		
		if ((value = (String)hm.get("Name")) != null)
            setName(value);
		
		if ((value = (String)hm.get("Description")) != null)
            setDescription(value);
		
		if ((value = hm.get("TimeLimit").toString()) != null)
            setTimeLimit(new Integer(value).intValue());
		
        // Goes through setTimeUnit, so a unit outside the eight constants aborts the load at this
        // step, after the earlier fields have already been set.
        if ((value = hm.get("TimeUnit").toString()) != null)
            setTimeUnit(value);	
        
        if ((value = hm.get("TimeLimitType").toString()) != null)
            setTimeLimitType(new Integer(value).intValue());
        
        if ((value = hm.get("OverTimeType").toString()) != null)
            setOverTimeType(new Integer(value).intValue());
		
        if ((value = (String)hm.get("ReassignParticipantName")) != null)
            setReassignParticipantName(value);
        
        if ((value = (String)hm.get("ReassignParticipantId")) != null)
            setReassignParticipantId(value);
        
        if ((value = hm.get("ReassignParticipantType").toString()) != null)
            setReassignParticipantType(new Integer(value).intValue());
        
        if ((value = hm.get("Previous").toString()) != null)
            setPrevious(new Integer(value).intValue());
        
        if ((value = hm.get("ConditionTransition").toString()) != null)
            setConditionTransition(new Integer(value).intValue());
        
        if ((value = hm.get("NoConditionTransition").toString()) != null)
            setNoConditionTransition(new Integer(value).intValue());
        
		if ((value = (String)hm.get("AccessRestriction")) != null)
            setAccessRestriction(value);
	
        if ((value = hm.get("BaseType").toString()) != null)
            setBaseType(new Integer(value).intValue());
    
        
		// Only the type field changes here; unlike the type constructor, no new name or id is
		// drawn.
		if ((value = hm.get("ActivityType").toString()) != null)
            setActivityType(new Integer(value).intValue());
		
        
		if ((value = (String)hm.get("StartMode")) != null)
            setStartMode(value);
		
		if ((value = hm.get("Priority").toString()) != null)
            setPriority(new Integer(value).intValue());
		
		if ((value = hm.get("JoinType").toString()) != null){
		    setJoinType(new Integer(value).intValue());
        }
	
		
		if ((value = hm.get("SplitType").toString()) != null)
            setSplitType(new Integer(value).intValue());

        if ((value = hm.get("Participant").toString()) != null)
            setParticipant(Integer.parseInt(value));
		
        // Read through toString, so ParticipantName must be present even though other name fields
        // are optional.
        if ((value = hm.get("ParticipantName").toString()) != null)
            setParticipantName(value);
		
        if ((value = hm.get("ParticipantType").toString()) != null)
            setParticipantType(Integer.parseInt(value));

		if ((value = hm.get("FormId").toString()) != null)
			setFormId(new Integer(value).intValue());
		
		if ((value = (String)hm.get("FormName")) != null)
            setFormName(value);
		
		if ((value = hm.get("FormType").toString()) != null)
            setFormType(new Integer(value).intValue());
		
		if ((value = (String)hm.get("FormInArgs")) != null)
            setFormInArgs(value);
		
		if ((value = (String)hm.get("FormOutArgs")) != null)
            setFormOutArgs(value);

        if ((value = (String)hm.get("SubprocessFilename")) != null)
            setSubprocessFilename(value);
		
		if ((value = hm.get("SubprocessId").toString()) != null)
            setSubprocessId(new Integer(value).intValue());
		
		if ((value = (String)hm.get("SubprocessName")) != null)
            setSubprocessName(value);
	    
		if ((value = hm.get("SubprocessStartType").toString()) != null){
            setSubprocessStartType(new Integer(value).intValue());
        }

        if ((value = (String)hm.get("SubProcessInArgs")) != null)
            setSubProcessInArgs(value);
        
        if ((value = (String)hm.get("SubProcessOutArgs")) != null)
            setSubProcessOutArgs(value);
        
        // Key used by getAttribute for remoteServer; when the server is null the entry holds null
        // and the cast skips it.
        if ((value = (String)hm.get("SubProcessRemoteServer")) != null)
            setRemoteServer(value);

        // Optional, and an empty string is skipped as well; getAttribute never writes this key.
        if ((value = (String)hm.get("GoalId")) != null && value.length() > 0)
            setGoalId(new Integer(value).intValue());
        
        if ((value = hm.get("AppId").toString()) != null)
            setAppId(new Integer(value).intValue());
		
		if ((value = (String)hm.get("AppName")) != null)
            setAppName(value);
		
		if ((value = (String)hm.get("AppInArgs")) != null)
            setAppInArgs(value);
        
		if ((value = (String)hm.get("AppOutArgs")) != null)
            setAppOutArgs(value);

		if ((value = hm.get("Icon").toString()) != null)
            setIcon(value);
		
		if ((value = hm.get("Xposition").toString()) != null)
		    setXposition(new Integer(value).intValue());
		
		if ((value = hm.get("Yposition").toString()) != null)
            setYposition(new Integer(value).intValue());

		if ((value = (String)hm.get("LabelFontName")) != null)
            setLabelFontName(value);

		if ((value = hm.get("LabelFontColor").toString()) != null)
		    setLabelFontColor((new Integer(value)).intValue());
		
		if ((value = hm.get("LabelFontSize").toString()) != null)
            setLabelFontSize((new Integer(value)).intValue());

		if ((value = hm.get("IsOpaque").toString()) != null)
            setIsOpaque(new Integer(value).intValue());
	    
		if ((value = (String)hm.get("PreScript")) != null)
            setPreScript(value);
	    
		if ((value = (String)hm.get("PosScript")) != null)
            setPosScript(value);	
    }
    
    /**
     * Returns a fresh map in which every value is a String, including numbers, so it can be passed
     * straight back to setAttribute. SubProcessRemoteServer may map to null when no server is set.
     */
    public HashMap getAttribute(){
        HashMap hm = new HashMap();
        hm.put("Id",new Integer(getId()).toString());
        hm.put("Name",getName());
        hm.put("Description",getDescription());
        // Passing through Long gives the same decimal text an int would, such as 30 becoming "30".
        hm.put("TimeLimit",new Long(getTimeLimit()).toString());
        hm.put("TimeLimitType",new Integer(getTimeLimitType()).toString());
        hm.put("OverTimeType",new Integer(getOverTimeType()).toString());
        
        hm.put("ReassignParticipantName",getReassignParticipantName());
        hm.put("ReassignParticipantId",getReassignParticipantId());
        hm.put("ReassignParticipantType",new Integer(getReassignParticipantType()).toString());
        
        hm.put("Previous",new Integer(getPrevious()).toString());
        hm.put("ConditionTransition",new Integer(getConditionTransition()).toString());
        hm.put("NoConditionTransition",new Integer(getNoConditionTransition()).toString());
        hm.put("TimeUnit",getTimeUnit());
        hm.put("AccessRestriction",getAccessRestriction());
        hm.put("BaseType",new Integer(getBaseType()).toString());
        hm.put("ActivityType",new Integer(getActivityType()).toString());
        hm.put("StartMode",getStartMode());
        hm.put("Priority",new Integer(getPriority()).toString());
        
        hm.put("JoinType",new Integer(getJoinType()).toString());
        hm.put("SplitType",new Integer(getSplitType()).toString());        
        
        hm.put("Participant",new Integer(getParticipant()).toString());
        hm.put("ParticipantName",getParticipantName());
        hm.put("ParticipantType",new Integer(getParticipantType()).toString());
                
        hm.put("FormId",new Integer(getFormId()).toString());
        hm.put("FormType",new Integer(getFormType()).toString());
        hm.put("FormName",getFormName());
        hm.put("FormInArgs",getFormInArgs());
        hm.put("FormOutArgs",getFormOutArgs());

        hm.put("SubprocessFilename",getSubprocessFilename());
        hm.put("SubprocessId",new Long(getSubprocessId()).toString());
        hm.put("SubprocessStartType",new Integer(getSubprocessStartType()).toString());
        hm.put("SubProcessInArgs",getSubProcessInArgs());
        hm.put("SubProcessOutArgs",getSubProcessOutArgs());
        hm.put("SubProcessRemoteServer",getRemoteServer());
        
        hm.put("AppId",new Long(getAppId()).toString());
        hm.put("AppName",getAppName());
        hm.put("AppInArgs",getAppInArgs());
        hm.put("AppOutArgs",getAppOutArgs());

        hm.put("Icon",getIcon());
        hm.put("Xposition",new Integer(getXposition()).toString());
        hm.put("Yposition",new Integer(getYposition()).toString());
        hm.put("LabelFontName",getLabelFontName());
        hm.put("LabelFontColor",new Integer(getLabelFontColor()).toString());
        hm.put("LabelFontSize",new Integer(getLabelFontSize()).toString());
        hm.put("LabelFontBGColor",new Integer(getLabelFontBGColor()).toString());
        hm.put("IsOpaque",new Integer(getIsOpaque()).toString());
        hm.put("PreScript",getPreScript());
        hm.put("PosScript",getPosScript());
        
        return hm;
    }
    
    /**
     * Copies attributes through the map round trip and deep-clones the children. The copy gets its
     * own default event list from the no-argument constructor, not this node's events, and the
     * joins, splits, actions and table models are not copied.
     */
    public Object clone() {
        ActivityModel model = new ActivityModel();
        
        HashMap hm = getAttribute();
        model.setAttribute(hm);
        
        // Stays empty when there are no children, so the loop below adds nothing and the copy's
        // children stay null.
        ElementModel[] cloneElements = new ElementModel[0];	
        model.id = getId();
        if(children != null){
        	cloneElements = cloneChild(children);
        }
        
        for (int i = 0; i < cloneElements.length; i++) {
            model.addElement(cloneElements[i]);
        }
        return model;
    }
    
    /**
     * Clones every child, then points each cloned transition at the clones of its original
     * endpoints, so the copy does not link back into the source graph.
     */
    private ElementModel[] cloneChild(ArrayList al) { 
        
        ElementModel[] childElements = copyArrayListToArray(al);
        
        ElementModel[] cloneElements = new ElementModel[childElements.length];
        
        // All elements must be cloned before any transition is re-pointed, because
        // findClonedObject relies on the clone of childElements[i] sitting at cloneElements[i].
        for (int i=0; i < cloneElements.length; i++) {
            cloneElements[i] = (ElementModel)childElements[i].clone();
        }
        
        // re-point cloned transitions to the cloned activities
        for (int i=0; i < cloneElements.length; i++) {
            
            if (cloneElements[i] instanceof TransitionModel) {
                
                TransitionModel transitionModel 
                    = (TransitionModel)cloneElements[i];
                
                ActivityModel oldSource = transitionModel.getSource();
                ActivityModel oldTarget = transitionModel.getTarget();
                
                // An endpoint outside this list has no clone, so findClonedObject returns null and
                // the cloned transition loses that endpoint.
                if (oldSource != null) {
                
                    ActivityModel actSource = 
                            (ActivityModel)findClonedObject(childElements, 
                                                             cloneElements, oldSource);
                    
                    transitionModel.setSource(actSource);
                }
                
                if (oldTarget != null) {
                    ActivityModel actTarget = 
                            (ActivityModel)findClonedObject(childElements, 
                                                             cloneElements, oldTarget);
                    
                    transitionModel.setTarget(actTarget);
                }
                
                cloneElements[i] = transitionModel;
            }
        }
        
        return cloneElements;
    }
    
    /**
     * Matches by equals over two parallel arrays and returns the clone at the same index as the
     * first match, or null if nothing matches.
     */
    private ElementModel findClonedObject(ElementModel[] elements, 
                                      ElementModel[] clonedElements, ElementModel el) {
        
        for (int i=0; i < elements.length; i++) {
            
            if (elements[i].equals(el)) {
                return clonedElements[i];
            }
        }  
        
        return null;
    }
    
    /**
     * Casts every entry, so a non-ElementModel object in the list throws ClassCastException.
     */
    private ElementModel[] copyArrayListToArray(ArrayList al) {
        
        ElementModel[] elements = new ElementModel[al.size()];
        
        for (int i=0; i < al.size(); i++) {
            
            elements[i] = (ElementModel)al.get(i);
            
        }
        return elements;
    }
    
    
    protected boolean asksAllowsChildren() {         
        return true;
    }
    
  
    /**
     * Creates the list on first use; removing before adding moves an equal entry to the end
     * instead of keeping two copies.
     */
    public void addActionModel(ActionModel ad) {
        if (actionModel == null)
            actionModel = new ArrayList();
        actionModel.remove(ad);
        actionModel.add(ad);              
        fireStateChanged();
    }
    //*************************for virtual group
    public void addVirtualGroupModel(VirtualGroupModel ad) {
        if (virtualGroupModel == null)
            virtualGroupModel = new ArrayList();
        virtualGroupModel.remove(ad);
        virtualGroupModel.add(ad);              
        fireStateChanged();
      }
    
    /**
     * The action list is created only by addActionModel or setActionModel, so it must exist before
     * this is called.
     */
    public void removeActionModel(ActionModel ad) {
        actionModel.remove(ad);
        fireStateChanged();
    }
    
    /**
     * Delegates id allocation to the current model, so ids stay unique within that model rather
     * than within this class.
     */
    private int getNextId(){
        return Globals.getModelManager().getCurModel().getNextId();
    }    
    
    /**
     * Most types draw a sequence number from the current model for a type-specific label and
     * append it: if getNextActivitySn returns 3, the name is the label followed by "3".
     * ACTIVITY_BEGIN and ACTIVITY_EXCEPTION take a plain label with no number, and any type not
     * listed uses the fallback label in the final branch.
     */
    private String getNextActivityModelName(){
        String retStr = null;        
        if(getActivityType() == ACTIVITY_XINPAIXIANG){
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.1"));
   	     	retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.1") + new Integer(sn).toString();
   	     }else if(getActivityType() == ACTIVITY_BEGIN) {
   	        retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.2");
   	     }else if(getActivityType() == ACTIVITY_END){
   	        int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.3"));
   	        retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.3") + new Integer(sn).toString();
   	     }else if(getActivityType() == ACTIVITY_GOAL){
           // This branch uses a fixed literal as both the sequence key and the name prefix, not an
           // I18NTools lookup.
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn("目标活动");
           retStr = "目标活动" + new Integer(sn).toString();
        }else if(getActivityType() == ACTIVITY_INLINEBLOCK){
   	        int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.4"));
   	        retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.4") + new Integer(sn).toString();
   	     }else if (getActivityType() == ACTIVITY_MANUAL_IMPLICIT){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.18"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.18") + new Integer(sn).toString();
       }else if (getActivityType() == ACTIVITY_AUTO){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.20"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.20") + new Integer(sn).toString();
       }else if(getActivityType() == ACTIVITY_GROUP){
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.22"));
            retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.22") + new Integer(sn).toString(); 
       }else if(getActivityType() == ACTIVITY_REMOTEPROCESS){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.27"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.27") + new Integer(sn).toString(); 
      }else if(getActivityType() == ACTIVITY_ROUTER){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.21"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.21") + new Integer(sn).toString(); 
       }else if(getActivityType() == ACTIVITY_STATIC){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.25"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.25") + new Integer(sn).toString(); 
       }else if(getActivityType() == ACTIVITY_SUBFLOW){
        int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.24"));
        retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.24") + new Integer(sn).toString(); 
        }else if(getActivityType() == ACTIVITY_TIMER){
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.26"));
            retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.26") + new Integer(sn).toString();
         }else if(getActivityType() == ACTIVITY_EXCEPTION){
             retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.522");
        }else if(getActivityType() == ASYN_ACTIVITY_GROUP_SERIAL){
           int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.asynactivitygroup03"));
           retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.asynactivitygroup03") + new Integer(sn).toString();
        }else{
   	        // Catch-all for the remaining types, such as ACTIVITY_MANUAL_EXPLICIT and the
   	        // asynchronous group types other than the serial one.
   	        int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.5"));
            retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.5") + new Integer(sn).toString();
   	     }
        
        return retStr;
    }

    public int getId(){
        return id;
    }
    
    /**
     * Changing the id does not update children that report it through getParentId; they read it
     * live on each call.
     */
    public void setId(int newId){
        id = newId;
        fireStateChanged();
    }
    
    public String getName(){
        return name;
    }
    
    public void setName(String newName){
        name = newName;
        fireStateChanged();
    }
    
    public String getDescription(){
        return description;
    }
    
    public void setDescription(String newDescription){
        description = newDescription;
        fireStateChanged();
    }
    
    public int getTimeLimit(){
        return time_limit;
    }
    
    public void setTimeLimit(int newLimit){
        time_limit = newLimit;
        fireStateChanged();
    }
    
    public int getTimeWait(){
        return time_wait;
    }
    
    public void setTimeWait(int newWait){
        time_wait = newWait;
        fireStateChanged();
    }
    
    public String getTimeUnit(){
        return time_unit;
    }
    
    /**
     * A null argument throws NullPointerException from the first equals call, before the
     * ModelException check.
     */
    public void setTimeUnit(String newValue){
        if ( (!newValue.equals(YEAR)) &&
             (!newValue.equals(MONTH)) &&
             (!newValue.equals(DAY)) &&
             (!newValue.equals(Week)) &&
             (!newValue.equals(HOUR)) &&
             (!newValue.equals(MINUTE)) &&
             (!newValue.equals(SECOND)) &&
             (!newValue.equals(WORKINGDAY)) ) {            
            throw new ModelException( "invalid TimeUnit" );
        }
        time_unit = newValue;
        fireStateChanged();
    }
    
    public String getAccessRestriction(){
        return access_restriction;
    }
    
    /**
     * Splits the comma-separated restriction into ints. StringTokenizer skips empty tokens, so
     * "3,,5" gives {3, 5} and "" gives an empty array, while " 3" fails because of the space and
     * throws ModelException.
     */
    public int[] getAccessRestrictions(){
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(access_restriction,",");
        while(st.hasMoreTokens()){
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (NumberFormatException ex) {
                throw new ModelException( "invalid participants." );
            }
            al.add(globalDataId);
        }
        
        int[] accessArray = new int[al.size()];
        
        for (int i=0; i < al.size(); i++) {
            accessArray[i] = ((Integer)al.get(i)).intValue();
        }
        return accessArray;
    }
    
    public void setAccessRestriction(String newRestriction){
        access_restriction = newRestriction;
        fireStateChanged();
    }
    
    /**
     * Parses the access restriction list, not the form argument fields, and expands each
     * referenced global variable into parameter names. For example, ids "4" whose data expands to
     * rows {"amount","3"} and {"flag","8"} produce {"amount", "flag||boolean"}.
     */
    public String[] getFormParameter(){
        
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(getAccessRestriction(),",");
        while(st.hasMoreTokens()){
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (NumberFormatException ex) {
                throw new ModelException( "invalid Form Parameter." );
            }
            al.add(globalDataId);
        }
            
        ArrayList retArrayList = new ArrayList();
        
        for (int i=0; i < al.size(); i++) {
            int varId = ((Integer)al.get(i)).intValue();
            // Every id must name an existing global variable; a null lookup makes the
            // expandGlobalData call throw.
            ModelGlobalData data = getGlobalDataById(varId);
            String[][] dataArray = data.expandGlobalData();
            for(int j = 0; j < dataArray.length; j++){
                // type 8 marks a boolean variable
                if(Integer.parseInt(dataArray[j][1]) == 8){
                    // The suffix is written into the expanded row itself before that row's name is
                    // collected.
                    dataArray[j][0] = dataArray[j][0] + "||boolean";
                }
                retArrayList.add(dataArray[j][0]);    
            }
        }
        
        String[] retArray = new String[retArrayList.size()];
        
        for (int i=0; i < retArrayList.size(); i++) {
            retArray[i] = (String)retArrayList.get(i);
        }
        
        return retArray;
    }
    
    /**
     * Looks in the model header's global data first, then in the first process's list, so when
     * both hold the same id the header entry wins. The current model must have at least one
     * process, or get(0) throws.
     */
    private ModelGlobalData getGlobalDataById(int id){
        
       GMModel model = Globals.getModelManager().getCurModel();
       ArrayList al = model.getModelHeader().getModelGlobalData();
       if(al != null){
           for(int i = 0; i < al.size(); i++){
               ModelGlobalData data = (ModelGlobalData)al.get(i);
               if(data.getId() == id){
                   return data;    
               }
           }
       }
        
       al = ((WorkflowProcessModel)model.getProcesses().get(0)).getModelGlobalData();
       if(al != null){
           for(int i = 0; i < al.size(); i++){
               ModelGlobalData data = (ModelGlobalData)al.get(i);
               if(data.getId() == id){
                   return data;    
               }
           }
       }
       
        return null;
    }
    
    public int getBaseType(){
        return basetype;
    }
    
    public void setBaseType(int newType){
        basetype = newType;
        fireStateChanged();
    }
    
    public int getActivityType(){
        return activity_type;
    }
    
    /**
     * Only records the code; the default name chosen at construction is not regenerated.
     */
    public void setActivityType(int newType){
        activity_type = newType;
        fireStateChanged();
    }
    
    public String getStartMode(){
        return start_mode;
    }
    
    public void setStartMode(String newMode){
        start_mode = newMode;
        fireStateChanged();
    }
    
    public int getPriority(){
        return priority;
    }
    
    public void setPriority(int newPriority){
        priority = newPriority;   
        fireStateChanged();
    }
    
    public int getJoinType(){
        return join_type;
    }
    
    public void setJoinType(int newType){
        join_type = newType;
        fireStateChanged();
    }
    
    public int getSplitType(){
        return split_type;
    }
    
    public void setSplitType(int newType){
        split_type = newType;
        fireStateChanged();
    }
    
    public int getParticipant(){
        return participant;
    }
    
    public void setParticipant(int newParticipant){
        participant = newParticipant;
        fireStateChanged();
    }
    
    public String getParticipantName() {
        return participantName;
    }

    public void setParticipantName(String newParticipantName) {
        this.participantName = newParticipantName;
        fireStateChanged();
    }
    
    public int getParticipantType() {
        return participantType;
    }

    public void setParticipantType(int newParticipantType) {
        this.participantType = newParticipantType;
        fireStateChanged();
    }

	public int getFormId() {
		return form_id;
	}
	
	public void setFormId(int newFormId) {
		this.form_id = newFormId;
		fireStateChanged();
    }
	
	public String getFormName() {
		return formName;
	}
	
	public void setFormName(String newFormName) {
		this.formName = newFormName;
		fireStateChanged();
    }
	
    public int getFormType() {
        return formType;
    }

    public void setFormType(int newFormType) {
        this.formType = newFormType;
        fireStateChanged();
    }
    
	public String getFormInArgs() {
		return form_in_args;
	}
     
	public void setFormInArgs(String newArgs) {
		this.form_in_args = newArgs;
		fireStateChanged();
    }

	public String getFormOutArgs() {
		return form_out_args;
	}
 
	public void setFormOutArgs(String newArgs) {
		this.form_out_args = newArgs;
		fireStateChanged();
    }

    public String getSubprocessFilename() {
        return subprocess_file_name;
    }

    public void setSubprocessFilename(String fileName) {
        this.subprocess_file_name = fileName;
        fireStateChanged();
    }
    
	public String getSubprocessName() {
		return subprocess_name;
	}

	public void setSubprocessName(String newName) {
		this.subprocess_name = newName;
		fireStateChanged();
	}

	public int getSubprocessId() {
		return subprocess_id;
	}

	public void setSubprocessId(int newId) {
		this.subprocess_id = newId;
		fireStateChanged();
	}

    public int getSubprocessStartType() {
        return subprocess_start_type;
    }

    public void setSubprocessStartType(int type) {
        this.subprocess_start_type = type;
        fireStateChanged();
    }

    public String getSubProcessInArgs() {
        return subprocess_in_args;
    }

    public void setSubProcessInArgs(String args) {
        this.subprocess_in_args = args;
        fireStateChanged();
    }

    public String getSubProcessOutArgs() {
        return subprocess_out_args;
    }

    public void setSubProcessOutArgs(String args) {
        this.subprocess_out_args = args;
        fireStateChanged();
    }
    
	public int getAppId() {
		return app_id;
	}
    
	public void setAppId(int newAppId) {
		this.app_id = newAppId;
		fireStateChanged();
    }
	
    public String getAppName() {
        return appName;
    }
    
    public void setAppName(String newAppName) {
        this.appName = newAppName;
        fireStateChanged();
    }
    
    public String getAppInArgs() {
        return appInArgs;
    }

    /**
     * This setter, and several later ones (app output args, opacity, label font fields, scripts,
     * remote server), assign without firing a change event, so listeners hear of those edits only
     * through another setter.
     */
    public void setAppInArgs(String args) {
        this.appInArgs = args;
    }
    
    public String getAppOutArgs() {
        return appOutArgs;
    }

    public void setAppOutArgs(String args) {
        this.appOutArgs = args;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String newIcon) {
        this.icon = newIcon;
        fireStateChanged();
    }

	public int getXposition() {
		return x_position;
	}

	public void setXposition(int xpos) {
		this.x_position = xpos;
		fireStateChanged();
	}

	public int getYposition() {
        return y_position;
    }

    public void setYposition(int ypos) {
        this.y_position = ypos;
        fireStateChanged();
    }

    /**
     * Any nonzero value counts as opaque, so 2 behaves like 1.
     */
    public boolean isOpaque() {
        if (isOpaque != 0)
            return true;
        return false;
    }

    public int getIsOpaque() {
        return isOpaque;
    }

    public void setIsOpaque(int isOpaque) {
        this.isOpaque = isOpaque;
    }
    
    public int getLabelFontBGColor(){
       return labelFontBGColor;
    }
    
    public void setLabelFontBGColor(int labelFontBGColor){
       this.labelFontBGColor = labelFontBGColor;
    }
    
    public int getLabelFontColor() {
        return labelFontColor;
    }

    public void setLabelFontColor(int labelFontColor) {
        this.labelFontColor = labelFontColor;
    }

    public String getLabelFontName() {
        return labelFontName;
    }

    public void setLabelFontName(String labelFontName) {
        this.labelFontName = labelFontName;
    }

    public int getLabelFontSize() {
        return labelFontSize;
    }

    public void setLabelFontSize(int labelFontSize) {
        this.labelFontSize = labelFontSize;
    }

	public String getPreScript() {
		return preScript;
	}

	public void setPreScript(String script) {
		preScript = script;
	}
    
	public String getPosScript() {
		return posScript;
	}

	public void setPosScript(String script) {
		posScript = script;
	}

    /**
     * Same remove-then-add pattern as addActionModel, so an event that compares equal to an
     * existing one replaces it at the end of the list.
     */
    public void addEventModel(EventModel em) {
        if (eventModel == null)
            eventModel = new ArrayList();

        eventModel.remove(em);
        eventModel.add(em);
        fireStateChanged();
    }
    
    public void removeEventModel(EventModel em) {       
        eventModel.remove(em);
        fireStateChanged();
    }
    
    /**
     * Returns the live list, so callers that change it change this node's events directly.
     */
    public ArrayList getEventModel(){
        return eventModel;
    }

    /**
     * Stores the list that is passed in, so the caller and this node share it afterwards; no
     * change event is fired.
     */
    public void setEventModel(ArrayList al){
        this.eventModel = al;
    }
    
    public ArrayList getActionModel(){
        return actionModel;
    }

    public void setActionModel(ArrayList al){
        this.actionModel = al;
    }

    /**
     * Reads the parent field inherited from ElementModel; a top-level node reports 0.
     */
    public int getParentId(){
        if (parent == null) return 0;
        return parent.getId();
    }
    
    /**
     * Adopts the element: an equal element already present is moved to the end, and the element's
     * parent becomes this node. asksAllowsChildren always returns true here, so the guard never
     * blocks.
     */
    public void addElement(ElementModel pdm) {
        if (asksAllowsChildren() ) {
            
            if (children == null)
                children = new ArrayList();
            
            children.remove(pdm);
            children.add(pdm);
            
            pdm.setParent(this);
        }
    }
    
    /**
     * The index form shifts later children down by one; both forms need children to have been
     * created by addElement.
     */
    public void removeElement( ElementModel pdm ){
        children.remove(pdm);
    }
    
    public void removeElement (int index){        
        children.remove(index);
    }
    
    public Object getElement(int index){        
        return children.get(index);
    }
    
    public ArrayList getChildren() {
        return children;
    }
    
    /**
     * Direct children only; activities nested in inline blocks are not included.
     */
    public ArrayList getActivities(){
        
        ArrayList al = new ArrayList();
        
        if (children == null) return al;
        
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof ActivityModel)
            al.add(children.get(i));
        }
        return al;
    }
    
    /**
     * Uses getChildCount so that a null child list simply yields an empty result.
     */
    public ArrayList getTransitions(){
        
        ArrayList al = new ArrayList();
        
        if (getChildCount() > 0) {
            
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof TransitionModel)
                al.add(children.get(i));
            }
        }
        return al;
    }
    
    public int getChildCount() {        
        if (children == null) return 0;
        return children.size();
    }
    
    /**
     * Counts activities recursively, with each inline block replaced by the count of its contents
     * and not counted itself. Children A, B, an inline block holding three activities, and one
     * transition give 2 + 3 = 5.
     */
    public int getActivityCount(){
        
        int count = 0;
        
        for (int i = 0; i < getChildCount(); i++) {
            
            ElementModel am = (ElementModel)children.get(i);
            
            if (am instanceof ActivityModel) {
                
                if (((ActivityModel)am).getActivityType() == ACTIVITY_INLINEBLOCK)
                    count += ((ActivityModel)am).getActivityCount();
                else
                    count++;
            }
        }
                       
        return count;
    }
    
    /**
     * Collects transitions from this level and from every nested inline block; a block's
     * transitions are inserted at the block's position in the child order.
     */
    public ArrayList getAllTransitions(){
        
        ArrayList transitions = new ArrayList();
        
        for (int i = 0; i < getChildCount(); i++) {
            if(children.get(i) instanceof ActivityModel){
                if(((ActivityModel)children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK){
                    ArrayList al = 
                        ((ActivityModel)children.get(i)).getAllTransitions();
                    copyArrayList(transitions, al);
                }
            }   
            if(children.get(i) instanceof TransitionModel){
                transitions.add(children.get(i));
            }
        }
            
        return transitions;
    }
    
    /**
     * Unlike getActivityCount, this keeps each inline block itself as well as its nested
     * activities, so the earlier example yields six entries: A, B, the block, and its three
     * children.
     */
    public ArrayList getAllActivitys(){
        
        ArrayList activitys = new ArrayList();
        
        for (int i = 0; i < getChildCount(); i++) {
            
            if(children.get(i) instanceof ActivityModel){
                activitys.add(children.get(i));
                
                if(((ActivityModel)children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK){
                    ArrayList al = ((ActivityModel)children.get(i)).getAllActivitys();
                    copyArrayList(activitys, al);
                }
            }
        }
        return activitys;
    }
    
    private void copyArrayList(ArrayList al1, ArrayList al2){
        for (int i = 0; i < al2.size(); i++) {
            al1.add(al2.get(i));
        }
    }
    
    /**
     * Scans every child without stopping early, so if an id occurs more than once the last match
     * in child order is returned. Needs a non-null child list here and in every inline block it
     * descends into.
     */
    public ActivityModel findActivityById(int searchId){
        
        ActivityModel activityModel = null;
        
        for (int i = 0; i < children.size(); i++) {             
            
            if (children.get(i) instanceof ActivityModel && 
                ((ActivityModel)children.get(i)).getId() == searchId) {
                activityModel = (ActivityModel)children.get(i);
            }
            
            else if (children.get(i) instanceof ActivityModel &&
                ((ActivityModel)children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK){
                ActivityModel found = 
                    ((ActivityModel)children.get(i)).findActivityById(searchId);
                if (found != null)
                    activityModel = found;
            }
        }
        return activityModel;
    }
    
    /**
     * Debug text listing only some fields; the static curId is printed beside the instance id.
     */
    public String toString() {
        
        return "ActivityModel: " +
            "id: " + id + "\t " + "curId: " + curId + "\t " +
             "domain: " + domain + "\t " +
            "name: " + name + "\t " +
            "description: " + description + "\t " +
            "activity_type: " + activity_type + "\t " +
            "time_limit: " + time_limit + "\t " +
            "time_unit: " + time_unit + "\t " +
            "over_time_type: " + overTimeType + "\t " +
            "time_limit_type: " + timeLimitType + "\t " +
            "previous: " + previous + " ... ...\t " +
            "goalId: " + goalId;

    }
    
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }
    
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }
    
    /**
     * EventListenerList stores class and listener in alternating slots, so the loop steps by two
     * from the end and the most recently added listener is notified first. One ChangeEvent, made
     * on first use, is shared by all calls.
     */
    protected void fireStateChanged() {
        
        Object[] listeners = listenerList.getListenerList();
        
        // listeners[i] holds the registered class and listeners[i+1] the listener, so the loop
        // starts at length - 2 to land on the last pair.
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }
    
    public ArrayList getJoins(){
        return joins;
    }
    
    /**
     * Climbs the parent chain while bStartInline is set, so a node inside an inline block reports
     * the block's incoming transitions; the parent must be an ActivityModel or the cast fails.
     */
    public ArrayList getRealJoins(){
        
        if(bStartInline){
            return ((ActivityModel)getParent()).getRealJoins();
        }else{
            return getJoins();
        }
    }
    
    public ArrayList getSplits(){
        return splits;
    }
    
    /**
     * Mirror of getRealJoins for outgoing transitions, following bEndInline instead.
     */
    public ArrayList getRealSplits(){
        
        if(bEndInline){
            return ((ActivityModel)getParent()).getRealSplits();
        }else{
            return getSplits();
        }
    }
    
    /**
     * Appends without checking for duplicates, so adding the same transition twice lists it twice.
     */
    public void addJoin(TransitionModel tm){
        joins.add(tm);
    }
    
    public void addSplit(TransitionModel tm){
        splits.add(tm);
    }
    
    public void setStartActivity(ActivityModel am){
        startActivity = am;
    }
    
    public void setEndActivity(ActivityModel am){
        endActivity = am;
    }
    
    public ActivityModel getStartActivity(){
        return startActivity;
    }
    
    /**
     * Follows start activities down through nested inline blocks until it reaches one that is not
     * a block; startActivity must be set at each level, or this throws NullPointerException.
     */
    public ActivityModel getRealStartActivity(){
        
        if(startActivity.getActivityType() == ACTIVITY_INLINEBLOCK){
            return startActivity.getRealStartActivity();
        }else{
            return getStartActivity();
        }
    }
    
    public ActivityModel getEndActivity(){
        return endActivity;
    }
    
    /**
     * Same descent as getRealStartActivity, through each block's end activity.
     */
    public ActivityModel getRealEndActivity(){
        
        if(endActivity.getActivityType() == ACTIVITY_INLINEBLOCK){
            return endActivity.getRealEndActivity();
        }else{
            return getEndActivity();
        }
    }
    
    public void setSync(boolean bool){
        bSync = bool;
    }

    /**
     * The argument is not used; the method returns the stored flag.
     */
    public boolean getSync(boolean bool){
        return bSync;    	
    }
   
    /**
     * Takes only one step up: it returns the parent's own join type, not the parent's real join
     * type.
     */
    public int getRealJoinType(){
        
        if(bStartInline){
            return ((ActivityModel)getParent()).getJoinType();
        }else{
            return getJoinType();
        }
    }

    public int getRealSplitType(){
        
        if(bEndInline){
            return ((ActivityModel)getParent()).getSplitType();
        }else{
            return getSplitType();
        }
    }
	
	public int getOverTimeType() {
		return overTimeType;
	}

	/**
	 * Anything below 0 or above 6 throws, so 7 is rejected and SCRIPT (6) is the highest value
	 * accepted.
	 */
	public void setOverTimeType(int overTimeType) {
        if ((overTimeType < IGNORE) || (overTimeType > 6)) {
            throw new ModelException( "invalid OverTimeType" );
        }        
        this.overTimeType = overTimeType;
        fireStateChanged();
	}
	
	public int getTimeLimitType() {
		return timeLimitType;
	}
	
	/**
	 * Only TIMEFINAL (0) and TIMEVARIABLE (1) pass; 2 throws ModelException.
	 */
	public void setTimeLimitType(int timeLimitType) {
        if ((timeLimitType < TIMEFINAL) || (timeLimitType > TIMEVARIABLE)) {
            throw new ModelException( "invalid TimeLimitType" );
        } 
		this.timeLimitType = timeLimitType;
        fireStateChanged();
	}

    public void setReassignParticipantName(
        String reassignParticipantName) {
        this.reassignParticipantName = reassignParticipantName;
        fireStateChanged();
    }

    public String getReassignParticipantName() {
        return reassignParticipantName;
    }

    public void setReassignParticipantType(
        int reassignParticipantType) {
        this.reassignParticipantType = reassignParticipantType;
        fireStateChanged();
    }

    public int getReassignParticipantType() {
        return reassignParticipantType;
    }
    
    public void setReassignParticipantId(
        String reassignParticipantId) {
        this.reassignParticipantId = reassignParticipantId;
        fireStateChanged();
    }

    public String getReassignParticipantId() {
        return reassignParticipantId;
    }
    
    public int getPrevious() {
        return previous;
    }


    public void setPrevious(int previous) {
        this.previous = previous;
        fireStateChanged();
    }


    public int getConditionTransition() {
        return ConditionTransition;
    }

    public void setConditionTransition(int ConditionTransition) {
        this.ConditionTransition = ConditionTransition;
        fireStateChanged();
    }

    public int getNoConditionTransition() {
        return NoConditionTransition;
    }

    public void setNoConditionTransition(int NoConditionTransition) {
        this.NoConditionTransition = NoConditionTransition;
        fireStateChanged();
    }

    public String getRemoteServer() {
        return remoteServer;
    }

    /**
     * No change event is fired, and null is allowed; getAttribute then stores null under
     * SubProcessRemoteServer.
     */
    public void setRemoteServer(String remoteServer) {
        this.remoteServer = remoteServer;
    }
    
    /**
     * Replaces the table built from event_list; this table is separate from the eventModel list,
     * and neither updates the other.
     */
    public void setEventTableModel(DefaultTableModel dtm) {
    	eventTableModel = dtm;
    }
    
    public DefaultTableModel getEventTableModel() {
    	return eventTableModel;
    }
    
    public void setActionTableModel(DefaultTableModel dtm) {
    	actionTableModel = dtm;
    }
    public DefaultTableModel getActionTableModel() {
    	return actionTableModel;
    }

    /**
     * These three setters store the strings without notifying listeners; nothing else in this
     * class reads them.
     */
    public void setFunctionIndex(String FunctionIndex) {
    	this.FunctionIndex = FunctionIndex;
    }
    
    public void setFunctionFlag(String FunctionFlag) {
    	this.FunctionFlag = FunctionFlag;
    }
    
    public void setUserDefFun(String UserDefFun) {
    this.UserDefFun = UserDefFun;
    }
    
    public ArrayList getVirtualGroupModel(){
        
        return virtualGroupModel;
    }

    public ArrayList getGotoList() {
		return gotoList;
	}

    public String getFunctionIndex() {
    	return FunctionIndex;
    }
    /**
     * Null is accepted here; addVirtualGroupModel recreates the list when it finds null.
     */
    public void setVirtualGroupModel(ArrayList virtualGroupModel) {
		this.virtualGroupModel = virtualGroupModel;
	}
	/**
	 * Replaces the public gotoList reference directly; no change event is fired.
	 */
	public void setGotoList(ArrayList gotoList) {
		this.gotoList = gotoList;
	}
    public String getFunctionFlag() {
    	return FunctionFlag;
    }
    
    public String getUserDefFun() {
    	return UserDefFun;
    }
}
