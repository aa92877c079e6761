/*
 * Holds one node of a process-definition graph: an activity's attributes (timing, participants,
 * form, subprocess, application, label styling, scripts), its child elements, and the data used to
 * wire nested blocks. Most setters call fireStateChanged, so registered ChangeListeners hear about
 * each change. setAttribute reads a map of String values into the setters and getAttribute writes
 * them back out; clone uses both and then deep-copies the children, rewiring the transitions to
 * point at the copied activities. The typed constructor draws its id and name from the current
 * model held by Globals, so a model must already be loaded. The lookup and traversal methods
 * recurse into children whose type is ACTIVITY_INLINEBLOCK.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.DefaultTableModel;

/**
 * Extends ElementModel, which supplies the parent reference used by getParentId, addElement and
 * the getReal... methods.
 */
public class ActivityModel extends ElementModel

{
    // 基类类型
    public static final int ROUTE = 0;
    /**
     * Values for basetype; the default is IMPLEMENTATION.
     */
    public static final int IMPLEMENTATION = 1;

    // 活动模型类型
    public static final int ACTIVITY_BEGIN = 1;
    /**
     * Activity type codes stored in activity_type. They share numeric values with the join and
     * split codes below, but those live in separate fields and never mix. getNextActivityModelName
     * picks its name prefix from this value.
     */
    public static final int ACTIVITY_END = 2;
    public static final int ACTIVITY_MANUAL_IMPLICIT = 3;
    public static final int ACTIVITY_MANUAL_EXPLICIT = 4;
    public static final int ACTIVITY_AUTO = 5;
    public static final int ACTIVITY_ROUTER = 6;
    public static final int ACTIVITY_GROUP = 7;
    public static final int ACTIVITY_INLINEBLOCK = 8;
    public static final int ACTIVITY_SUBFLOW = 9;
    public static final int ACTIVITY_STATIC = 10;
    // 定时器活动
    public static final int ACTIVITY_TIMER = 11;
    /**
     * When the typed constructor gets this type, it blanks the generated name.
     */
    public static final int ACTIVITY_XINPAIXIANG = 12;
    // 远程流程活动
    public static final int ACTIVITY_REMOTEPROCESS = 13;
    //异步活动组_简单活动组(异步活动组)
    public static final int ASYN_ACTIVITY_GROUP_SIMPLE = 14; //简单模式
    //异步活动组_并行执行活动(异步活动组)
    public static final int ASYN_ACTIVITY_GROUP_PS = 15;
    //异步活动组_串行执行活动(异步活动组)
    public static final int ASYN_ACTIVITY_GROUP_SERIAL = 16;

    /**
     * getNextActivityModelName gives this type a fixed label with no sequence number, as it does
     * for ACTIVITY_BEGIN.
     */
    public static final int ACTIVITY_EXCEPTION = 17;

    /**
     * Unlike ACTIVITY_EXCEPTION, this type gets a numbered name.
     */
    public static final int ACTIVITY_OBJ = 18;

    // 联结活动
    public static final int JOIN_AND = 1;
    /**
     * Join codes stored in join_type; a new activity starts with JOIN_ASYNC.
     */
    public static final int JOIN_OR = 2;
    public static final int JOIN_XOR = 3;
    public static final int JOIN_ASYNC = 4;

    /**
     * The join codes continue the same numbering. setJoinType stores any int without checking it
     * against this list.
     */
    public static final int JOIN_TAND = 5;
        public static final int JOIN_MAND = 6;


    // 分离活动
    public static final int SPLIT_AND = 1;
    /**
     * Split codes stored in split_type; a new activity starts with SPLIT_OR.
     */
    public static final int SPLIT_OR = 2;
    public static final int SPLIT_XOR = 3;

    // start mode type
    public static final String MANUAL_START = "manual";
    /**
     * Values for start_mode. setStartMode stores any string without comparing it to these.
     */
    public static final String AUTO_START = "auto";

    // Subprocess start type
    public static final int SUBPROCESS_START_SYNCHRO = 1;
    /**
     * Values for subprocess_start_type; the default is synchronous.
     */
    public static final int SUBPROCESS_START_ASYNCHRO = 2;

    // parcipant type
    public static final int PARTICIPANT_TYPE_FROMDB = 1;
    /**
     * Values for participantType; the field starts at 1, PARTICIPANT_TYPE_FROMDB.
     */
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_PERSON = 2;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_UNIT = 3;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_ROLE = 4;
    public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_EXPRESSION = 5; //流程变量模式
    public static final int PARTICIPANT_TYPE_FROMSCRIPT = 6;
    public static final int PARTICIPANT_TYPE_STARTER = 7;
    public static final int PARTICIPANT_TYPE_ACTIVITY = 8;

    // form type
    public static final int FORM_FROM_LIST = 0;
    /**
     * Values for formType; the default is FORM_FROM_LIST.
     */
    public static final int FORM_FROM_SCRIPT = 1;

    /**
     * These eight strings are the only values setTimeUnit accepts. The match is exact and
     * case-sensitive.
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
     * The only two values setTimeLimitType accepts. Anything outside 0..1 raises ModelException.
     */
    public static final int TIMEFINAL =0;
    public static final int TIMEVARIABLE =1;

    //overtimetype
    public static final int IGNORE = 0;
    /**
     * Codes 0 through 6 for overTimeType; setOverTimeType rejects anything outside that range.
     */
    public static final int AUTOEXEC = 1;
    public static final int APPLICATION = 2;
    public static final int TERMINATEPRO = 3;
    public static final int REDIRECTION = 4;
    public static final int WITHDRAW = 5;
    public static final int SCRIPT = 6;

    //previous
    public static final int PREVIOUSYES =1;
    public static final int PREVIOUSNO =0;

    //ConditionTransition
    public static final int CONTRANYES=0;
    public static final int CONTRANNO=1;

    //NoConditionTransition
    public static final int NOTCONTRANYES=0;
    public static final int NOTCONTRANNO=1;

    // default icon
    public static final String DEFAULTICON = "";

    static int curId = 0;

    // model attribute
    private int id = 0;
    private String name = "";
    private String description = "";
    private int timeLimitType = 0;
    private int time_limit = 0;
    private int overTimeType = 0;//1-autoexec,2-application,3-terminatepro,4-redirection,5-withdraw,6-script
    private int previous = 0;
    private int ConditionTransition = 0;
    private int NoConditionTransition = 0;
    private String reassignParticipantName = "";
    String reassignParticipantId = "";
    int reassignParticipantType = 1;
    private int time_wait = 0;
    private String time_unit = DAY;//time unit = hour minus second...,default is day
    /**
     * A comma-separated list of integer ids. It is parsed by getAccessRestrictions and also by
     * getFormParameter.
     */
    private String access_restriction = "";       //forbidden participants
    private int basetype = IMPLEMENTATION;  //ROUTE / IMPLEMENTATION
    private int activity_type = ACTIVITY_AUTO;
    private String start_mode = AUTO_START;     //manual / automatic
    private int priority = 0;
    /**
     * The per-activity value. getRealJoinType may use the enclosing block's value instead.
     */
    private int join_type = JOIN_ASYNC;//进入节点汇聚关系
    private int split_type = SPLIT_OR; //进入节点分叉关系

    // participant being user(participantType==1) or global data participantType==2 or participantType==3
    private int participant = 0;
    private String participantName = "";
    private int participantType = 1;

    // form attribute
    private int form_id = 0;
    private String formName = "";
    private int formType = FORM_FROM_LIST;
    private String form_in_args = "";
    private String form_out_args = "";

    // subprocess attribute
    private String subprocess_file_name = "";
    private String subprocess_name = "";
    private int subprocess_id = 0;
    private int subprocess_start_type = SUBPROCESS_START_SYNCHRO;
    private String subprocess_in_args = "";
    private String subprocess_out_args = "";

    // application attribute
    private int app_id = 0;
    private String appName = "";
    private String appInArgs = "";
    private String appOutArgs = "";

    // icon attribute
    private String icon = DEFAULTICON;
    private int x_position = 0;  //x position of upper-left ocrner of icon in pixcel
    private int y_position = 0;

    //label background attribute
    private String labelFontName = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.0");
    private int labelFontColor = 0;
    private int labelFontSize = 12;
    private int labelFontBGColor = -1;
    /**
     * Stored as an int. isOpaque() treats any nonzero value as true.
     */
    private int isOpaque = 0; //是否设置背景颜色

    // pre script and post script
    private String preScript = "";
    private String posScript = "";

    // for other attribute
    private ArrayList eventModel;
    /**
     * Stays null until addActionModel or setActionModel runs.
     */
    private ArrayList actionModel;
    private String UserDefFun = "";
    private String FunctionFlag = "";
    private String FunctionIndex = "";
    private String GoalId="";//对应的目标Id

    // event information
    String[][] event_list = {
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event13"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event14"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event15"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event16"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event17"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event18"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event19"), "NO"},
            {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event20"), "NO"},
            };

    /**
     * Column headers for eventTableModel. Instance initializers run in textual order, and this
     * field and event_list must be declared above that table model, because a forward reference by
     * simple name would not compile.
     */
    Object[] columnNames = {I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.eventId"), I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.isHaveOrNot")};

 //动作定义表体口列
    Object[] actionDefColHeader = { I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.actionName"),
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.actionId"),
            I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.execType")};

    /**
     * Starts with the three headers and zero rows. The anonymous subclass makes every cell
     * read-only, so a JTable showing it cannot be edited in place, though rows can still be
     * changed through the model's API.
     */
    DefaultTableModel actionTableModel = new DefaultTableModel(
    		actionDefColHeader, 0) {
		private static final long serialVersionUID = 1L;

		// Returning false for every cell makes the whole table read-only in the UI.
		public boolean isCellEditable(int row, int column) {//表格不允许编辑
            return false;
        }
    };


    //事件表中内嵌DefaultTableModel模型
    DefaultTableModel eventTableModel = new DefaultTableModel(
    		event_list, columnNames) {
		private static final long serialVersionUID = 1L;

		// The same read-only override for the eight-row event table built from event_list, where
		// each row starts as label plus "NO".
		public boolean isCellEditable(int row, int column) {//表格不允许编辑
            return false;
        }
    };

    // for public member and method
    protected transient ChangeEvent changeEvent = null;
    /**
     * Holds the listener class and listener in pairs, the layout fireStateChanged relies on.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Stays null until the first addElement. getChildCount, getActivities and getTransitions allow
     * for null, but removeElement, getElement and findActivityById use it directly and need at
     * least one child added first.
     */
    protected ArrayList children = null;
    /**
     * Transitions recorded by addJoin and addSplit. They are appended without duplicate checks and
     * without change events.
     */
    private ArrayList joins = new ArrayList();
    private ArrayList splits = new ArrayList();
    /**
     * The first and last child of a block. getRealStartActivity and getRealEndActivity follow them
     * down through nested inline blocks.
     */
    private ActivityModel startActivity = null;
    private ActivityModel endActivity = null;
    /**
     * When set, getRealJoins and getRealJoinType answer with the parent block's data instead of
     * this node's. bEndInline does the same for splits.
     */
    public boolean bStartInline = false;
    public boolean bEndInline = false;
    public LinkedList mainTransitionList = null;
    public ArrayList gotoList = null;
    public LinkedList loopList = null;
    public boolean bMainNode = false;
    /**
     * Read only through getSync, which ignores its argument.
     */
    private boolean bSync = false;
    public boolean bSyncPoint = false;
    public boolean bFocusPoint = false;
    public LinkedList synclist = new LinkedList();

    /**
     * The same eight labels as event_list. createEventList turns index i into an EventModel with
     * id i + 13.
     */
    String[] eventNameArray = {
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event13"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event14"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event15"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event16"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event17"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event18"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event19"),
    		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.event20")};

//	定义活动组模型ArrayList
	private ArrayList virtualGroupModel = new ArrayList();

	/**
	 * Has no initializer, so unlike the other string fields it is null until set. getAttribute
	 * then puts a null value under SubProcessRemoteServer, which HashMap allows.
	 */
	private String remoteServer;
	
    /**
     * Leaves id at 0 and name empty and never touches Globals, so clone can use it without a
     * loaded model. The events are still created.
     */
    public ActivityModel() {
        createEventList();
    }

    /**
     * The order matters here: the activity type must be set before getNextActivityModelName runs,
     * because that method branches on getActivityType. Both the id and the name sequence come from
     * the current model in Globals.
     */
    public ActivityModel(int type) {
        id = getNextId();
        setActivityType(type);
        name = getNextActivityModelName();
        createEventList();
        // The sequence number is still requested from the current model before the name is
        // blanked, so any counter behind it is consulted even for this type.
        if (type == ACTIVITY_XINPAIXIANG) {
            name = "";
        }
    }

    /**
     * No id is generated. Keys missing from the map leave the field defaults in place, id 0
     * included.
     */
    public ActivityModel(HashMap hm) {
        setAttribute(hm);
        createEventList();
    }

    //用于加载活动的事件列表
    public void createEventList() {
        // Each call appends eight events, with ids 13 to 20 by index: index 0 gives 13 and index 7
        // gives 20. All get type 1 and the flag "NO". addEventModel fires a change event for each
        // one.
        for (int i = 0; i < eventNameArray.length; i++) {
            EventModel event = new EventModel();
            event.setId(i + 13);
            event.setName(eventNameArray[i]);
            event.setType(1);
            event.setHaveOrNot("NO");
            addEventModel(event);
        }
    }


    /**
     * Each key is optional and only present keys are applied. Values are cast to String, so a
     * value of another type fails with ClassCastException. Numeric keys must be decimal strings,
     * or the Integer conversion throws NumberFormatException. TimeUnit, TimeLimitType and
     * OverTimeType go through validating setters that can throw ModelException part-way, leaving
     * earlier keys already applied. Most setters fire, so listeners get roughly one event per key
     * present.
     */
    public void setAttribute(HashMap hm) {
        String value = null;

        if ((value = (String) hm.get("Id")) != null) {
            setId(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("Name")) != null) {
            setName(value);
        }

        if ((value = (String) hm.get("Description")) != null) {
            setDescription(value);
        }

        if ((value = (String) hm.get("TimeLimit")) != null) {
            setTimeLimit(new Integer(value).intValue());
        }

        // The value must be one of the eight unit strings, or setTimeUnit throws.
        if ((value = (String) hm.get("TimeUnit")) != null) {
            this.setTimeUnit(value);
        }
        
        if((value = (String) hm.get("TimeLimitType")) !=null){
            setTimeLimitType(new Integer(value).intValue());
        }
        
        // The value must parse to 0..6, or setOverTimeType throws ModelException.
        if ((value = (String) hm.get("OverTimeType")) != null) {
            setOverTimeType(new Integer(value).intValue());
        }
        
        if ((value = (String) hm.get("ReassignParticipantName")) != null) {
            setReassignParticipantName(value);
        }
        
        if ((value = (String) hm.get("ReassignParticipantId")) != null) {
            setReassignParticipantId(value);
        }
        
        if ((value = (String) hm.get("ReassignParticipantType")) != null) {
            setReassignParticipantType(new Integer(value).intValue());
        }
        
        if ((value = (String) hm.get("Previous")) != null) {
            setPrevious(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("ConditionTransition")) != null) {
            setConditionTransition(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("NoConditionTransition")) != null) {
            setNoConditionTransition(new Integer(value).intValue());
        }
        

        if ((value = (String) hm.get("AccessRestriction")) != null) {
            setAccessRestriction(value);
        }

        if ((value = (String) hm.get("BaseType")) != null) {
            setBaseType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("ActivityType")) != null) {
            setActivityType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("StartMode")) != null) {
            setStartMode(value);
        }

        if ((value = (String) hm.get("Priority")) != null) {
            setPriority(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("JoinType")) != null) {
            setJoinType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("SplitType")) != null) {
            setSplitType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("Participant")) != null) {
            setParticipant(Integer.parseInt(value));
        }

        if ((value = (String) hm.get("ParticipantName")) != null) {
            setParticipantName(value);
        }

        if ((value = (String) hm.get("ParticipantType")) != null) {
            setParticipantType(Integer.parseInt(value));
        }

        if ((value = (String) hm.get("FormId")) != null) {
            setFormId(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("FormName")) != null) {
            setFormName(value);
        }

        if ((value = (String) hm.get("FormType")) != null) {
            setFormType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("FormInArgs")) != null) {
            setFormInArgs(value);
        }

        if ((value = (String) hm.get("FormOutArgs")) != null) {
            setFormOutArgs(value);
        }

        if ((value = (String) hm.get("SubprocessFilename")) != null) {
            setSubprocessFilename(value);
        }

        if ((value = (String) hm.get("SubprocessId")) != null) {
            setSubprocessId(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("SubprocessName")) != null) {
            setSubprocessName(value);
        }

        if ((value = (String) hm.get("SubprocessStartType")) != null) {
            setSubprocessStartType(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("SubProcessInArgs")) != null) {
            setSubProcessInArgs(value);
        }

        if ((value = (String) hm.get("SubProcessOutArgs")) != null) {
            setSubProcessOutArgs(value);
        }
        
        // The map key says SubProcess, but the value goes to remoteServer.
        if ((value = (String) hm.get("SubProcessRemoteServer")) != null) {
        	setRemoteServer(value);
        }

        if ((value = (String) hm.get("AppId")) != null) {
            setAppId(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("AppName")) != null) {
            setAppName(value);
        }

        if ((value = (String) hm.get("AppInArgs")) != null) {
            setAppInArgs(value);
        }

        if ((value = (String) hm.get("AppOutArgs")) != null) {
            setAppOutArgs(value);
        }

        if ((value = (String) hm.get("Icon")) != null) {
            setIcon(value);
        }

        if ((value = (String) hm.get("Xposition")) != null) {
            setXposition(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("Yposition")) != null) {
            setYposition(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("LabelFontName")) != null) {
            setLabelFontName(value);
        }

        if ((value = (String) hm.get("LabelFontColor")) != null) {
            setLabelFontColor(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("LabelFontSize")) != null) {
            setLabelFontSize(new Integer(value).intValue());
        }
        
        if ((value = (String) hm.get("IsOpaque")) != null) {
            setIsOpaque(new Integer(value).intValue());
        }

        if ((value = (String) hm.get("PreScript")) != null) {
            setPreScript(value);
        }

        if ((value = (String) hm.get("PosScript")) != null) {
            setPosScript(value);
        }
        if ((value = (String) hm.get("UserDefFun")) != null) {
            setUserDefFun(value);
        }
        if ((value = (String) hm.get("FunctionFlag")) != null) {
            setFunctionFlag(value);
        }
        if ((value = (String) hm.get("FunctionIndex")) != null) {
            setFunctionIndex(value);
        }
        if ((value = (String) hm.get("GoalId")) != null) {
        	setGoalId(value);
        }


    }

    /**
     * Every value is turned into a String so the map can feed setAttribute again. TimeLimit,
     * SubprocessId and AppId pass through Long, but the field is an int, so the digits match the
     * Integer form; for example 42 becomes "42" either way. The keys written here largely mirror
     * the ones read in setAttribute.
     */
    public HashMap getAttribute() {
        HashMap hm = new HashMap();
        hm.put("Id", new Integer(getId()).toString());
        hm.put("Name", getName());
        hm.put("Description", getDescription());
        hm.put("TimeLimit", new Long(getTimeLimit()).toString());
        
        hm.put("TimeLimitType",new Integer(getTimeLimitType()).toString());
        hm.put("OverTimeType",new Integer(getOverTimeType()).toString());
        
        hm.put("ReassignParticipantName",getReassignParticipantName());
        hm.put("ReassignParticipantId",getReassignParticipantId());
        hm.put("ReassignParticipantType",new Integer(getReassignParticipantType()).toString());
        
        hm.put("Previous",new Integer(getPrevious()).toString());
        hm.put("ConditionTransition",new Integer(getConditionTransition()).toString());
        hm.put("NoConditionTransition",new Integer(getNoConditionTransition()).toString());
        
        hm.put("TimeUnit", getTimeUnit());
        hm.put("AccessRestriction", getAccessRestriction());
        hm.put("BaseType", new Integer(getBaseType()).toString());
        hm.put("ActivityType", new Integer(getActivityType()).toString());
        hm.put("StartMode", getStartMode());
        hm.put("Priority", new Integer(getPriority()).toString());
        hm.put("JoinType", new Integer(getJoinType()).toString());
        hm.put("SplitType", new Integer(getSplitType()).toString());

        hm.put("Participant", new Integer(getParticipant()).toString());
        hm.put("ParticipantName", getParticipantName());
        hm.put("ParticipantType", new Integer(getParticipantType()).toString());

        hm.put("FormId", new Integer(getFormId()).toString());
        hm.put("FormType", new Integer(getFormType()).toString());
        hm.put("FormName", getFormName());
        hm.put("FormInArgs", getFormInArgs());
        hm.put("FormOutArgs", getFormOutArgs());

        hm.put("SubprocessFilename", getSubprocessFilename());
        hm.put("SubprocessId", new Long(getSubprocessId()).toString());
        hm.put("SubprocessStartType", new Integer(getSubprocessStartType()).toString());
        hm.put("SubProcessInArgs", getSubProcessInArgs());
        hm.put("SubProcessOutArgs", getSubProcessOutArgs());
        hm.put("SubProcessRemoteServer", getRemoteServer());
        hm.put("AppId", new Long(getAppId()).toString());
        hm.put("AppName", getAppName());
        hm.put("AppInArgs", getAppInArgs());
        hm.put("AppOutArgs", getAppOutArgs());

        // icon attribute
        hm.put("Icon", getIcon());
        hm.put("Xposition", new Integer(getXposition()).toString());
        hm.put("Yposition", new Integer(getYposition()).toString());
        hm.put("LabelFontName", getLabelFontName());
        hm.put("LabelFontColor", new Integer(getLabelFontColor()).toString());
        hm.put("LabelFontSize", new Integer(getLabelFontSize()).toString());
        hm.put("LabelFontBGColor", new Integer(getLabelFontBGColor()).toString());
        hm.put("IsOpaque", new Integer(getIsOpaque()).toString());

        hm.put("PreScript", getPreScript());
        hm.put("PosScript", getPosScript());

        hm.put("GoalId", getGoalId());
        return hm;
    }

    /**
     * Builds a fresh instance with the no-arg constructor, so the copy gets its own default events
     * and empty listener list. It then copies the map attributes and deep-copies the children. The
     * events, actions and joins of this instance are not carried over by this method.
     */
    public Object clone() {
        ActivityModel model = new ActivityModel();

        // clone activity model self
        HashMap hm = getAttribute();

        model.setAttribute(hm);
        ElementModel[] cloneElements = new ElementModel[0];
        // The id already arrived through the "Id" key. This direct assignment sets it again
        // without firing a change event.
        model.id = this.getId();

        // clone sub element
        if (children != null) {
            // Only runs when children exist; otherwise the empty array leaves the copy with null
            // children.
            cloneElements = cloneChild(children);
        }

        for (int i = 0; i < cloneElements.length; i++) {
            // addElement also sets each cloned child's parent to the new model, so the copied
            // subtree points at the copy rather than the original.
            model.addElement(cloneElements[i]);
        }

        return model;
    }

    /**
     * Works in two passes. The first clones every child; the second rewires each cloned
     * transition. All clones must exist before rewiring because a transition's endpoint may sit
     * later in the list. For example, with children [A, T(A to B), B], T's clone looks up A at
     * index 0 and gets A', and B at index 2 and gets B'. An endpoint not found among these
     * siblings becomes null.
     */
    private ElementModel[] cloneChild(ArrayList al) {
        ElementModel[] childElements = copyArrayListToArray(al);
        ElementModel[] cloneElements = new ElementModel[childElements.length];

        // clone all children
        for (int i = 0; i < cloneElements.length; i++)
            cloneElements[i] = (ElementModel) childElements[i].clone();

        for (int i = 0; i < cloneElements.length; i++)
            if (cloneElements[i] instanceof TransitionModel) {
                TransitionModel transitionModel = (TransitionModel) cloneElements[i];
                ActivityModel oldSource = transitionModel.getSource();
                ActivityModel oldTarget = transitionModel.getTarget();

                // Null endpoints are left alone; only set ones are remapped.
                if (oldSource != null) {
                    ActivityModel actSource = (ActivityModel) findClonedObject(childElements, cloneElements, oldSource);
                    transitionModel.setSource(actSource);
                }

                if (oldTarget != null) {
                    ActivityModel actTarget = (ActivityModel) findClonedObject(childElements, cloneElements, oldTarget);
                    transitionModel.setTarget(actTarget);
                }

                cloneElements[i] = (ElementModel) transitionModel;
            }

        return cloneElements;
    }

    /**
     * The two arrays are parallel: the position of the original in elements picks its copy in
     * clonedElements. Matching uses equals, the first match wins, and null is returned when
     * nothing matches.
     */
    private ElementModel findClonedObject(ElementModel[] elements, ElementModel[] clonedElements, ElementModel el) {
        for (int i = 0; i < elements.length; i++) {
            if (elements[i].equals(el)) {
                return clonedElements[i];
            }
        }

        return null;
    }

    /**
     * Fills a typed array so cloneChild can index originals and copies side by side. It throws
     * ClassCastException if a child is not an ElementModel.
     */
    private ElementModel[] copyArrayListToArray(ArrayList al) {
        ElementModel[] elements = new ElementModel[al.size()];

        for (int i = 0; i < al.size(); i++) {
            elements[i] = (ElementModel) al.get(i);
        }

        return elements;
    }

    /**
     * Always true here, so addElement always accepts children. A subclass can override this
     * protected method to refuse them.
     */
    protected boolean asksAllowsChildren() {
        return true;
    }


    /**
     * The remove-then-add keeps one copy of an equal action and moves it to the end of the list.
     * The list is created on first use.
     */
    public void addActionModel(ActionModel ad) {
    	if(this.actionModel==null)
    		this.actionModel = new ArrayList();
        this.actionModel.remove(ad);
        this.actionModel.add(ad);

        fireStateChanged();
    }
    
	//添加虚拟活动组数据模型
	public void addVirtualGroupModel(VirtualGroupModel ad) {
		// The field starts as an empty list, but setVirtualGroupModel can store null, hence this
		// check. The remove-then-add keeps entries unique under equals.
		if (this.virtualGroupModel == null)
			this.virtualGroupModel = new ArrayList();
		this.virtualGroupModel.remove(ad);
		this.virtualGroupModel.add(ad);

		fireStateChanged();
	}

    /**
     * actionModel must already exist, through addActionModel or setActionModel, or this call
     * throws NullPointerException.
     */
    public void removeActionModel(ActionModel ad) {
        this.actionModel.remove(ad);
        fireStateChanged();
    }

	// create id and name automatically
    private int getNextId() {
        // Delegates id allocation to the current model, so ids are unique only as far as that
        // model guarantees.
        return Globals.getModelManager().getCurModel().getNextId();
    }

    /**
     * Picks a name prefix from the resource bundle by activity type and appends the sequence
     * number the current model returns for that prefix. For example, if getNextActivitySn returned
     * 3 for the auto prefix, the name would be that prefix followed by "3". ACTIVITY_BEGIN and
     * ACTIVITY_EXCEPTION get a fixed label with no number. Types 4, 14 and 15, and any unlisted
     * value, fall through to the default prefix.
     */
    private String getNextActivityModelName() {
        String retStr;

        if (getActivityType() == ACTIVITY_XINPAIXIANG) {
        	int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.1"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.1") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_BEGIN) {
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.2");
        } else if (getActivityType() == ACTIVITY_END) {
        	int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.3"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.3") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_INLINEBLOCK) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.4"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.4") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_MANUAL_IMPLICIT) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.18"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.18") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_AUTO) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.20"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.20") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_GROUP) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.22"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.22") + new Integer(sn).toString();
        } else if (getActivityType() == ACTIVITY_REMOTEPROCESS) {
        	
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.27"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.27") + new Integer(sn).toString();

        } else if (getActivityType() == ACTIVITY_ROUTER) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.21"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.21") + new Integer(sn).toString();

        } else if (getActivityType() == ACTIVITY_STATIC) {
            
        	int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.25"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.25") + new Integer(sn).toString();

        } else if (getActivityType() == ACTIVITY_SUBFLOW) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.24"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.24") + new Integer(sn).toString();

        } else if (getActivityType() == ACTIVITY_TIMER) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.26"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.26") + new Integer(sn).toString();

        } else if(getActivityType() == ACTIVITY_EXCEPTION){
        	retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.522");
        }else if(getActivityType() == ACTIVITY_OBJ){
        	int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.527"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.527") + new Integer(sn).toString();
        } else if(getActivityType() == ASYN_ACTIVITY_GROUP_SERIAL) {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.asynactivitygroup03"));
        	retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe","I18N.asynactivitygroup03") + new Integer(sn).toString();
        } else {
            int sn = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.5"));
            retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel","I18N.5") + new Integer(sn).toString();
        }

        return retStr;
    }

    // access method

    public int getId() {
        return id;
    }

    /**
     * Every plain setter in this block stores the value and then notifies the listeners. None of
     * them validates its input.
     */
    public void setId(int newId) {
        id = newId;
        fireStateChanged();
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
        fireStateChanged();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newDescription) {
        description = newDescription;
        fireStateChanged();
    }

    public int getTimeLimit() {
        return time_limit;
    }

    public void setTimeLimit(int newLimit) {
        time_limit = newLimit;
        fireStateChanged();
    }

    public int getTimeWait() {
        return time_wait;
    }

    public void setTimeWait(int newWait) {
        time_wait = newWait;
        fireStateChanged();
    }

    public String getTimeUnit() {
        return time_unit;
    }

    /**
     * Accepts only the eight unit constants, matched exactly: "Day" passes but "day" throws
     * ModelException, and the old unit is kept. A null argument throws NullPointerException from
     * equals before any check.
     */
    public void setTimeUnit(String newValue) {
        if (!(newValue.equals(YEAR) ||
                newValue.equals(MONTH) ||
                newValue.equals(DAY) ||
                newValue.equals(Week) ||
                newValue.equals(HOUR) ||
                newValue.equals(MINUTE) ||
                newValue.equals(SECOND) ||
                newValue.equals(WORKINGDAY))) {
            throw new ModelException(
                    "invalid TimeUnit");
        }

        time_unit = newValue;
        fireStateChanged();
    }

    public String getAccessRestriction() {
        return access_restriction;
    }

    /**
     * Splits on commas. StringTokenizer skips empty tokens, so "3,,5" gives [3, 5] and an empty
     * string gives an empty array. Spaces are not trimmed, so "3, 5" fails because " 5" is not a
     * valid integer, and that failure is rethrown as ModelException.
     */
    public int[] getAccessRestrictions() {
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(access_restriction, ",");

        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;

            try {
                globalDataId = new Integer(str);
            } catch (NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }

            al.add(globalDataId);
        }

        int[] accessArray = new int[al.size()];

        for (int i = 0; i < al.size(); i++) {
            accessArray[i] = ((Integer) al.get(i)).intValue();
        }

        return accessArray;
    }

    public void setAccessRestriction(String newRestriction) {
        access_restriction = newRestriction;
        fireStateChanged();
    }

    // get form parameter array
    public String[] getFormParameter() {
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(this.getAccessRestriction(), ",");

        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;

            try {
                globalDataId = new Integer(str);
            } catch (NumberFormatException ex) {
                throw new ModelException("invalid Form Parameter.");
            }

            al.add(globalDataId);
        }

        ArrayList retArrayList = new ArrayList();
        String[][] dataArray;
        ModelGlobalData data;
        int varId;

        for (int i = 0; i < al.size(); i++) {
            varId = ((Integer) al.get(i)).intValue();
            data = getGlobalDataById(varId);
            dataArray = data.expandGlobalData();

            for (int j = 0; j < dataArray.length; j++) {
                // boolean data
                if (Integer.parseInt(dataArray[j][1]) == 8) {
                    dataArray[j][0] = dataArray[j][0] + "||boolean";
                }

                retArrayList.add(dataArray[j][0]);
            }
        }

        String[] retArray = new String[retArrayList.size()];

        for (int i = 0; i < retArrayList.size(); i++) {
            retArray[i] = (String) retArrayList.get(i);
        }

        return retArray;
    }

    /**
     * Searches the model header's global data first, then the first process's, so on a duplicate
     * id the header entry wins. It returns null when neither has the id. The second lookup calls
     * get(0), so the model needs at least one process.
     */
    private ModelGlobalData getGlobalDataById(int id) {
        GMModel model = Globals.getModelManager().getCurModel();
        ModelGlobalData data;

        ArrayList al = model.getModelHeader().getModelGlobalData(); 

        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                data = (ModelGlobalData) al.get(i);

                if (data.getId() == id) {
                    return data;
                }
            }
        }

        al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();

        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                data = (ModelGlobalData) al.get(i);

                if (data.getId() == id) {
                    return data;
                }
            }
        }

        return null;
    }

    public int getBaseType() {
        return basetype;
    }

    public void setBaseType(int newType) {
        basetype = newType;
        fireStateChanged();
    }

    public int getActivityType() {
        return activity_type;
    }

    /**
     * Stores the code without validation and does not rename the activity. The name is only
     * derived from the type in the typed constructor.
     */
    public void setActivityType(int newType) {
        activity_type = newType;
        fireStateChanged();
    }

    public String getStartMode() {
        return start_mode;
    }

    public void setStartMode(String newMode) {
        start_mode = newMode;
        fireStateChanged();
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int newPriority) {
        priority = newPriority;
        fireStateChanged();
    }

    public int getJoinType() {
        return join_type;
    }

    public void setJoinType(int newType) {
        join_type = newType;
        fireStateChanged();
    }

    public int getSplitType() {
        return split_type;
    }

    public void setSplitType(int newType) {
        split_type = newType;
        fireStateChanged();
    }

    public int getParticipant() {
        return participant;
    }

    public void setParticipant(int newParticipant) {
        this.participant = newParticipant;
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
        form_id = newFormId;
        fireStateChanged();
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String newFormName) {
        formName = newFormName;
        fireStateChanged();
    }

    public int getFormType() {
        return formType;
    }

    public void setFormType(int newFormType) {
        formType = newFormType;
        fireStateChanged();
    }

    public String getFormInArgs() {
        return form_in_args;
    }

    public void setFormInArgs(String newArgs) {
        form_in_args = newArgs;
        fireStateChanged();
    }

    public String getFormOutArgs() {
        return form_out_args;
    }

    public void setFormOutArgs(String newArgs) {
        form_out_args = newArgs;
        fireStateChanged();
    }

    public String getSubprocessFilename() {
        return subprocess_file_name;
    }

    public void setSubprocessFilename(String fileName) {
        subprocess_file_name = fileName;
        fireStateChanged();
    }

    public String getSubprocessName() {
        return subprocess_name;
    }

    public void setSubprocessName(String newName) {
        subprocess_name = newName;
        fireStateChanged();
    }

    public int getSubprocessId() {
        return subprocess_id;
    }

    public void setSubprocessId(int newId) {
        subprocess_id = newId;
        fireStateChanged();
    }

    public int getSubprocessStartType() {
        return subprocess_start_type;
    }

    public void setSubprocessStartType(int type) {
        subprocess_start_type = type;
        fireStateChanged();
    }

    public String getSubProcessInArgs() {
        return subprocess_in_args;
    }

    public void setSubProcessInArgs(String args) {
        subprocess_in_args = args;
        fireStateChanged();
    }

    public String getSubProcessOutArgs() {
        return subprocess_out_args;
    }

    public void setSubProcessOutArgs(String args) {
        subprocess_out_args = args;
        fireStateChanged();
    }

    public int getAppId() {
        return app_id;
    }

    public void setAppId(int newAppId) {
        app_id = newAppId;
        fireStateChanged();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String newAppName) {
        appName = newAppName;
        fireStateChanged();
    }

    public String getAppInArgs() {
        return appInArgs;
    }

    /**
     * Unlike most setters, this one and the app-out, label styling, script, remote server and
     * function setters below do not call fireStateChanged, so listeners are not told about these
     * changes.
     */
    public void setAppInArgs(String args) {
        appInArgs = args;
    }

    public String getAppOutArgs() {
        return appOutArgs;
    }

    public void setAppOutArgs(String args) {
        appOutArgs = args;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String newIcon) {
        icon = newIcon;
        fireStateChanged();
    }

    public int getXposition() {
        return x_position;
    }

    public void setXposition(int xpos) {
        x_position = xpos;
        fireStateChanged();
    }

    public int getYposition() {
        return y_position;
    }

    public void setYposition(int ypos) {
        y_position = ypos;
        fireStateChanged();
    }

    public boolean isOpaque() {
        // Any nonzero value counts as opaque; only 0 means no background colour.
        return isOpaque == 0?false:true;
    }

        public int getIsOpaque() {
            return isOpaque;
    }

    public void setIsOpaque(int isOpaque) {
        this.isOpaque = isOpaque;
    }

    public int getLabelFontBGColor() {
        return labelFontBGColor;
    }

    public void setLabelFontBGColor(int labelFontBGColor) {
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
     * The list is created on first use. Remove-then-add keeps one entry per equal event and moves
     * it to the end. Each call fires a change event.
     */
    public void addEventModel(EventModel em) {
        if (this.eventModel == null) {
            this.eventModel = new ArrayList();
        }

        this.eventModel.remove(em);
        this.eventModel.add(em);
        fireStateChanged();
    }

    public void removeEventModel(EventModel em) {
        // eventModel exists after any constructor because createEventList fills it, unless
        // setEventModel has replaced it with null.
        this.eventModel.remove(em);
        fireStateChanged();
    }

    public ArrayList getEventModel() {
        return eventModel;
    }

    public void setEventModel(ArrayList al) {
        // Stores the caller's list itself, so later changes to that list show up here. No change
        // event is fired.
        this.eventModel = al;
    }

    public ArrayList getActionModel() {
        return this.actionModel;
    }

    public void setActionModel(ArrayList al) {
        this.actionModel = al;
    }

     /**
     * Return parent's ID
     */
    public int getParentId() {
        // Returns 0 for a root node with no parent.
        if (parent == null) {
            return 0;
        }

        return parent.getId();
    }

    /**
     * Remove-then-add moves an equal child to the end instead of adding it twice. The parent
     * back-link is set so that getParentId, getRealJoins and the other getReal... methods can walk
     * upward.
     */
    public void addElement(ElementModel pdm) {
        if (asksAllowsChildren()) {
            if (children == null) {
                children = new ArrayList();
            }
            children.remove(pdm);
            children.add(pdm);
            pdm.setParent(this);
        }
    }

    public void removeElement(ElementModel pdm) {
        // Removing a child does not clear its parent reference.
        children.remove(pdm);
    }

    public void removeElement(int index) {
        // With an int argument, this calls ArrayList.remove(int), which removes by position and
        // throws IndexOutOfBoundsException for a bad index.
        children.remove(index);
    }

    public Object getElement(int index) {
        return children.get(index);
    }

    public ArrayList getChildren() {
        return children;
    }

    /**
     * Lists direct children only, in a new list each call; nested inline blocks are not entered.
     */
    public ArrayList getActivities() {
        ArrayList al = new ArrayList();

        if (children == null) {
            return al;
        }

        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof ActivityModel) {
                al.add(children.get(i));
            }
        }

        return al;
    }

    public ArrayList getTransitions() {
        ArrayList al = new ArrayList();

        if (getChildCount() > 0) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof TransitionModel) {
                    al.add(children.get(i));
                }
            }
        }

        return al;
    }

    public int getChildCount() {
        if (children == null) {
            return 0;
        }

        return children.size();
    }

    /**
     * An inline block is not counted itself; its nested activities are counted instead,
     * recursively. For example, children A, block B holding C and D, and a transition T give 1 + 2
     * = 3.
     */
    public int getActivityCount() {
        int count = 0;
        ElementModel am;

        for (int i = 0; i < getChildCount(); i++) {
            am = (ElementModel) children.get(i);
            if (am instanceof ActivityModel) {
                if (((ActivityModel) am).getActivityType() == ACTIVITY_INLINEBLOCK) {
                    count += ((ActivityModel) am).getActivityCount();
                } else {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Collects transitions depth-first. An inline block's nested transitions are added at that
     * block's position in the child order, followed by this level's own transitions as they come.
     */
    public ArrayList getAllTransitions() {
        ArrayList transitions = new ArrayList();

        for (int i = 0; i < getChildCount(); i++) {
            if ((children.get(i) instanceof ActivityModel) && (((ActivityModel) children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK)) {
                ArrayList al = ((ActivityModel) children.get(i)).getAllTransitions();
                copyArrayList(transitions, al);
            }

            if (children.get(i) instanceof TransitionModel) {
                transitions.add(children.get(i));
            }
        }

        return transitions;
    }

    /**
     * Unlike getActivityCount, this includes each inline block itself, followed by its contents.
     * For the example A, B(C, D), T it returns [A, B, C, D], four items where getActivityCount
     * gives 3.
     */
    public ArrayList getAllActivitys() {
        ArrayList activitys = new ArrayList();

        for (int i = 0; i < getChildCount(); i++) {
            if (children.get(i) instanceof ActivityModel) {
                activitys.add(children.get(i));

                if (((ActivityModel) children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK) {
                    ArrayList al = ((ActivityModel) children.get(i)).getAllActivitys();
                    copyArrayList(activitys, al);
                }
            }
        }

        return activitys;
    }

    /**
     * Appends every item of al2 to al1 in order; al2 itself is left unchanged.
     */
    private void copyArrayList(ArrayList al1, ArrayList al2) {
        for (int i = 0; i < al2.size(); i++) {
            al1.add(al2.get(i));
        }
    }

    /**
     * Scans every child without stopping early, so the last match wins. It recurses into inline
     * blocks, but a block whose own id matches is taken by the first branch and is not searched
     * inside. children must be non-null here and in every inline block the search enters.
     */
    public ActivityModel findActivityById(int searchId) {
        ActivityModel activityModel = null;

        for (int i = 0; i < children.size(); i++) {
            if ((children.get(i) instanceof ActivityModel) &&
                    (((ActivityModel) children.get(i)).getId() == searchId)) {
                activityModel = (ActivityModel) children.get(i);
            } else if ((children.get(i) instanceof ActivityModel) &&
                    (((ActivityModel) children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK)) {
                ActivityModel found = ((ActivityModel) children.get(i)).findActivityById(searchId);
                if (found != null) {
                    activityModel = found;
                }
            }
        }

        return activityModel;
    }

    /**
     * Falls back to "ID:" plus the id when the name is empty; for example id 7 with name "" gives
     * "ID:7".
     */
    public String toString() {
        if (name.length() == 0) {
            return new String("ID:" + id);
        } else {
            return name;
        }
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * The listener array holds pairs of class and listener, so the loop steps back two at a time
     * from the last pair, and listeners added later are notified first. One shared ChangeEvent is
     * created lazily and reused.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();

        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }

                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    //inline block method
    public ArrayList getJoins() {
        return this.joins;
    }

    /**
     * When this node starts an inline block, it answers with the parent's joins, and that repeats
     * up the chain while each parent also has bStartInline set. The parent must be an
     * ActivityModel or the cast fails.
     */
    public ArrayList getRealJoins() {
        if (this.bStartInline) {
            return ((ActivityModel) this.getParent()).getRealJoins();
        } else {
            return this.getJoins();
        }
    }

    public ArrayList getSplits() {
        return this.splits;
    }

    /**
     * Mirrors getRealJoins for the end of an inline block, following the parents while bEndInline
     * is set.
     */
    public ArrayList getRealSplits() {
        if (this.bEndInline) {
            return ((ActivityModel) this.getParent()).getRealSplits();
        } else {
            return this.getSplits();
        }
    }

    public void addJoin(TransitionModel tm) {
        this.joins.add(tm);
    }

    public void addSplit(TransitionModel tm) {
        this.splits.add(tm);
    }

    public void setStartActivity(ActivityModel am) {
        startActivity = am;
    }

    public void setEndActivity(ActivityModel am) {
        endActivity = am;
    }

    public ActivityModel getStartActivity() {
        return startActivity;
    }

    /**
     * Descends through nested inline blocks to the first non-block start activity. For example,
     * block X starts with inline block Y, and Y starts with A, so the result is A. startActivity
     * must be set, or this throws NullPointerException.
     */
    public ActivityModel getRealStartActivity() {
        if (startActivity.getActivityType() == ACTIVITY_INLINEBLOCK) {
            return startActivity.getRealStartActivity();
        } else {
            return this.getStartActivity();
        }
    }

    public ActivityModel getEndActivity() {
        return endActivity;
    }

    /**
     * Follows the same descent for the end side; endActivity must be set.
     */
    public ActivityModel getRealEndActivity() {
        if (this.endActivity.getActivityType() == ACTIVITY_INLINEBLOCK) {
            return this.endActivity.getRealEndActivity();
        } else {
            return this.getEndActivity();
        }
    }

    public void setSync(boolean bool) {
        this.bSync = bool;
    }

    /**
     * Returns bSync and ignores its argument.
     */
    public boolean getSync(boolean bool) {
        return bSync;
    }

    /**
     * Goes up one level only: it reads the parent's own join type rather than the parent's real
     * join type, unlike getRealJoins, which keeps delegating.
     */
    public int getRealJoinType() {
        if (this.bStartInline) {
            return ((ActivityModel) this.getParent()).getJoinType();
        } else {
            return this.getJoinType();
        }
    }

    /**
     * Also goes up one level only, reading the parent's own split type when this node ends an
     * inline block.
     */
    public int getRealSplitType() {
        if (this.bEndInline) {
            return ((ActivityModel) this.getParent()).getSplitType();
        } else {
            return this.getSplitType();
        }
    }

    public int getOverTimeType() {
        return overTimeType;
    }

        public void setOverTimeType(int overTimeType) {
            // Accepts 0 through 6; for example 7 or -1 throws ModelException and the current value
            // stays.
            if (overTimeType < 0 || overTimeType > 6) {
                    throw new ModelException(
                                            "invalid OverTimeType");}
                    this.overTimeType=overTimeType;
                    fireStateChanged();
    }

        public int getTimeLimitType() {
            return timeLimitType;
    }

    public void setTimeLimitType(int timeLimitType) {
        // Accepts only 0 or 1, the TIMEFINAL and TIMEVARIABLE codes; any other value throws before
        // the field changes.
        if (timeLimitType < 0 || timeLimitType > 1) {
            throw new ModelException(
                                    "invalid TimeLimitType");}
                    this.timeLimitType=timeLimitType;
                    fireStateChanged();
    }

    public void setReassignParticipantName(String reassignParticipantName) {
    	this.reassignParticipantName = reassignParticipantName;
    	fireStateChanged();
    }

    public String getReassignParticipantName() {
            return this.reassignParticipantName;
    }


    public void setReassignParticipantType(int reassignParticipantType) {
    	this.reassignParticipantType = reassignParticipantType;
    	fireStateChanged();
    }

    public int getReassignParticipantType() {
            return this.reassignParticipantType;
    }

    public void setReassignParticipantId(String reassignParticipantId) {
    	this.reassignParticipantId = reassignParticipantId;
    	fireStateChanged();
    }

    public String getReassignParticipantId() {
            return this.reassignParticipantId;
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

	// 为远程工作流添加远程工作流服务器
	public String getRemoteServer() {
		return remoteServer;
	}

	public void setRemoteServer(String remoteServer) {
		this.remoteServer = remoteServer;
	}
    
    /**
     * Replaces the table model built at construction from event_list. The replacement's cell
     * editability is whatever that model defines.
     */
    public void setEventTableModel(DefaultTableModel dtm){
        this.eventTableModel = dtm;
    }

    public DefaultTableModel getEventTableModel(){
        return this.eventTableModel;
    }

    /**
     * Replaces the read-only three-column action table created at construction.
     */
    public void setActionTableModel(DefaultTableModel dtm){
        this.actionTableModel = dtm;
    }

    public DefaultTableModel getActionTableModel(){
        return this.actionTableModel;
    }

    public void setFunctionIndex(String FunctionIndex) {
        this.FunctionIndex = FunctionIndex;
    }

    public void setFunctionFlag(String FunctionFlag) {
        this.FunctionFlag = FunctionFlag;
    }

    public void setUserDefFun(String UserDefFun) {
        this.UserDefFun = UserDefFun;
    }

    public ArrayList getVirtualGroupModel() {
        return virtualGroupModel;
    }

    public ArrayList getGotoList() {
        return gotoList;
    }

    public String getFunctionIndex() {
        return FunctionIndex;
    }

    public void setVirtualGroupModel(ArrayList virtualGroupModel) {
        this.virtualGroupModel = virtualGroupModel;
    }

    public void setGotoList(ArrayList gotoList) {
        this.gotoList = gotoList;
    }

    public String getFunctionFlag() {
        return FunctionFlag;
    }

    public String getUserDefFun() {
        return UserDefFun;
    }
    
    public String getGoalId(){
        return this.GoalId;
    }
    
    /**
     * Stored under the "GoalId" key by getAttribute and read back by setAttribute.
     */
    public void setGoalId(String GoalId)
    {
    	this.GoalId=GoalId;
    }
    


}
