/*
 * Holds one workflow process definition for the editor model. It keeps scalar attributes, global
 * data, data types, events, actions, participants and an element list of activities, transitions
 * and notes. Most setters and add or remove methods change a field or list and then call
 * fireStateChanged, which passes one shared ChangeEvent to every registered ChangeListener;
 * setDomain, setEventModel and setActionModel do not fire. addElement and removeElement keep the
 * start and end activity references, and the recursive queries walk into inline-block activities.
 * Attributes come in as strings through setAttributes and leave as tags through toXml, while
 * comma-separated id strings are parsed and resolved against model global data.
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

/**
 * 工作流流程模型
 */
public class WorkflowProcessModel extends ElementModel {
    /**
     * These are the three public status values. public_status starts as UNDER_TEST, and
     * setPublicStatus and setAttributes store any string without checking it against these.
     */
    public static final String UNDER_REVISION = "UNDER_REVISION";
    public static final String RELEASED = "RELEASED";
    public static final String UNDER_TEST = "UNDER_TEST";
    /**
     * Time unit names for time_unit, which defaults to DAY. Like the status values they are plain
     * strings, and nothing in this class limits time_unit to them.
     */
    public static final String YEAR = "Year";
    public static final String MONTH = "Month";
    public static final String Week = "Week";
    public static final String DAY = "Day";
    public static final String HOUR = "Hour";
    public static final String MINUTE = "Minute";
    public static final String SECOND = "Second";
    /**
     * 流程模型ID
     */
    private int id = 0;

    /**
     * 流程模型名称
     */
    private String name = "11";

    /**
     * 流程模型描述
     */
    private String description = "";

    /**
     * 流程模型优先级
     */
    private int priority = 0;

    /**
     * 流程模型创建时间
     */
    private long created_time = System.currentTimeMillis();

    /**
     * 流程运行时限
     */
    private int time_limit = 0;

    /**
     * 流程启用时间
     */
    private long valid_starttime = 0;

    /**
     * 流程终止时间
     */
    private long valid_endtime = 0;

    /**
     * 流程模型类别
     */
    private String classification = "";

    /**
     * 流程时间单位
     */
    private String time_unit = DAY;

    /**
     * 作者
     */
    private String author = "";

    /**
     * 版本
     */
    private String version = "1.0";

    /**
     * 字符集
     */
    private String characterset = "gb2312";

    /**
     * 国家代码 (CN for China)
     */
    private String country_key = "CN";

    /**
     * 流程开放状态(RELEASED,UNDER_REVISION,UNDER_TEST)
     */
    private String public_status = UNDER_TEST;

    /**
     * 流程访问权限
     */
    private String access_restriction = "";

    /**
     * 参与者所在的数据库名称
     */
    private String participant_dbname = "";

    /**
     * 流程初始表单ID
     */
    private int create_form_id = 0;

    /**
     * 流程初始表单名称
     */
    private String create_form_name = "";

    /**
     * 流程初始表单输入参数列表
     */
    private String form_in_args = "";

    /**
     * 流程初始表单输出参数列表
     */
    private String form_out_args = "";

    /**
     * 流程输入参数列表
     */
    private String processInArgs = "";

    /**
     * 流程输出参数列表
     */
    private String processOutArgs = "";

    /**
     * Stays null until addParticipantData or setParticipantData runs, so removeParticipantData and
     * callers of getParticipantData must allow for null. Entries are compared by name when added.
     */
    private ArrayList participantData;

    /**
     * Read and written only through getDomain and setDomain, which fires no change event. It
     * appears in toDebugString, but neither setAttributes nor toXml carries it.
     */
    private String domain = "";

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Field initializers, including listenerList, elements and the exception arrays, run before
     * this body, so addBaseGlobalData can use them. The id and name are assigned directly, before
     * any listener exists. The listener is registered before the default data is added, so it
     * receives one event per entry added, eight in all.
     */
    public WorkflowProcessModel() {
        this.id = getRandomId();
        this.name = getNextWorkflowProcessModelName();
        this.addChangeListener(new ModelChangeListener());
        this.addBaseGlobalData();
    }

    /**
     * Works like the no-argument constructor, except that the given name is used as is and the
     * name counter is not advanced.
     */
    public WorkflowProcessModel(String sName) {
        this.id = getRandomId();
        this.name = sName;
        this.addChangeListener(new ModelChangeListener());
        this.addBaseGlobalData();
    }

    /**
     * Loads the fields from string values, so listeners added after it are not told about the
     * load. No random id is drawn, so the id stays 0 unless the map has an "Id" entry. A process
     * read back from the knowledge base gets no new default data: its stored rows, defaults
     * included, are added by the caller and keep their ids.
     */
    public WorkflowProcessModel(HashMap hm) {
        this.setAttributes(hm);
        this.addChangeListener(new ModelChangeListener());
    }

    public Object clone() {
        return null;
    }

    /**
     * Advances this instance's counter and appends its decimal text to a localized prefix, so the
     * first call on a fresh instance yields the prefix followed by 1.
     */
    private String getNextWorkflowProcessModelName() {
        nextWorkflowProcessModelId++;
        String id = new Long(nextWorkflowProcessModelId).toString();
        return I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.35") + id;
    }

    /**
     * Only keys present in the map change a field; absent keys keep the current value, such as
     * version "1.0". Every value must be a String, or the cast throws ClassCastException, and
     * numeric keys throw NumberFormatException on text like "3.5". For example,
     * {"Id":"42","Priority":"3"} sets id to 42 and priority to 3 and leaves everything else alone.
     */
    public void setAttributes(HashMap hm) {
        String value = null;
        if ((value = (String) hm.get("Id")) != null)
            this.id = new Integer(value).intValue();
        if ((value = (String) hm.get("Name")) != null)
            this.name = value;
        if ((value = (String) hm.get("Description")) != null)
            this.description = value;
        if ((value = (String) hm.get("Priority")) != null)
            this.priority = new Integer(value).intValue();
        // This is the only key applied through a setter, so it is also the only one here that
        // fires a change event.
        if ((value = (String) hm.get("CreatedTime")) != null)
            this.setCreatedTime(new Long(value).longValue());
        if ((value = (String) hm.get("TimeLimit")) != null)
            this.time_limit = new Integer(value).intValue();
        if ((value = (String) hm.get("ValidStartTime")) != null)
            this.valid_starttime = new Long(value).longValue();
        if ((value = (String) hm.get("ValidEndTime")) != null)
            this.valid_endtime = new Long(value).longValue();
        if ((value = (String) hm.get("Classification")) != null)
            this.classification = value;
        if ((value = (String) hm.get("TimeUnit")) != null)
            this.time_unit = value;
        if ((value = (String) hm.get("Author")) != null)
            this.author = value;
        if ((value = (String) hm.get("Version")) != null)
            this.version = value;
        if ((value = (String) hm.get("Characterset")) != null)
            this.characterset = value;
        if ((value = (String) hm.get("Countrykey")) != null)
            this.country_key = value;
        if ((value = (String) hm.get("PublicStatus")) != null)
            this.public_status = value;
        if ((value = (String) hm.get("AccessRestriction")) != null)
            this.access_restriction = value;
        if ((value = (String) hm.get("ParticipantDbname")) != null)
            this.participant_dbname = value;
        if ((value = (String) hm.get("CreateFormId")) != null)
            this.create_form_id = new Integer(value).intValue();
        if ((value = (String) hm.get("CreateFormName")) != null)
            this.create_form_name = value;
        if ((value = (String) hm.get("FormInArgs")) != null)
            this.form_in_args = value;
        if ((value = (String) hm.get("FormOutArgs")) != null)
            this.form_out_args = value;
        if ((value = (String) hm.get("ProcessInArgs")) != null)
            this.processInArgs = value;
        if ((value = (String) hm.get("ProcessOutArgs")) != null)
            this.processOutArgs = value;
    }

    protected boolean asksAllowsChildren() {
        return true;
    }

    /**
     * Removing an equal entry first means that re-adding an existing type moves it to the end
     * instead of doubling it. The list is created on first use.
     */
    public void addGlobalDataType(GlobalDataType gdt) {
        if (globalDataType == null)
            globalDataType = new ArrayList();
        globalDataType.remove(gdt);
        globalDataType.add(gdt);
        fireStateChanged(); // notify listeners
    }

    /**
     * globalDataType stays null until an add or setGlobalDataType, so calling this earlier throws
     * NullPointerException.
     */
    public void removeGlobalDataType(GlobalDataType gtd) {
        globalDataType.remove(gtd);
        fireStateChanged(); // notify listeners
    }

    /**
     * Scans by index and removes entries whose id matches. One event fires afterwards whether or
     * not anything was removed.
     */
    public void removeGlobalDataType(int id) {
        for (int i = 0; i < globalDataType.size(); i++) {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
            if (dataType.getId() == id) {
                globalDataType.remove(i);
            }
        }
        fireStateChanged(); // notify listeners
    }

    /**
     * Names are matched case-sensitively with equals. One event fires afterwards even when nothing
     * matched.
     */
    public void removeGlobalDataType(String name) {
        for (int i = 0; i < globalDataType.size(); i++) {
            GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
            if (dataType.getName().equals(name)) {
                globalDataType.remove(i);
            }
        }
        fireStateChanged(); // notify listeners
    }

    /**
     * Global data are unique by name. If any entry already has mgd's name, the call returns at
     * once, keeping the first entry and firing no event; a second OVERTIME entry, for example, is
     * ignored.
     */
    public void addModelGlobalData(ModelGlobalData mgd) {
        if (modelGlobalData == null)
            modelGlobalData = new ArrayList();
        int count = modelGlobalData.size();
        String mgdName = mgd.getName();
        for (int i = 0; i < count; i++) {
            if (((ModelGlobalData) modelGlobalData.get(i)).getName().equals(mgdName))
                return;
        }
        modelGlobalData.remove(mgd);
        modelGlobalData.add(mgd);
        fireStateChanged(); // notify listeners
    }

    /**
     * modelGlobalData is null for a model built from a HashMap until data is added or set.
     */
    public void removeModelGlobalData(ModelGlobalData mgd) {
        modelGlobalData.remove(mgd);
        fireStateChanged(); // notify listeners
    }

    /**
     * Same index scan as removeGlobalDataType(int), applied to the model global data.
     */
    public void removeModelGlobalData(int id) {
        for (int i = 0; i < modelGlobalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
            if (data.getId() == id) {
                modelGlobalData.remove(i);
            }
        }
        fireStateChanged(); // notify listeners
    }

    public void removeModelGlobalData(String name) {
        for (int i = 0; i < modelGlobalData.size(); i++) {
            ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
            if (data.getName().equals(name)) {
                modelGlobalData.remove(i);
            }
        }
        fireStateChanged(); // notify listeners
    }

    /**
     * participantData is null until a participant has been added or the list has been set.
     */
    public void removeParticipantData(com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant participant) {
        participantData.remove(participant);
        fireStateChanged(); // notify listeners
    }

    /**
     * Same remove-then-add pattern as addGlobalDataType, with no name check, so an equal event is
     * moved to the end.
     */
    public void addEventModel(EventModel em) {
        if (eventModel == null)
            eventModel = new ArrayList();
        eventModel.remove(em);
        eventModel.add(em);
        fireStateChanged(); // notify listeners
    }

    public void removeEventModel(EventModel em) {
        eventModel.remove(em);
        fireStateChanged(); // notify listeners
    }

    /**
     * Uses the same remove-then-add pattern, so an equal action is moved to the end rather than
     * added twice.
     */
    public void addActionModel(ActionModel am) {
        if (actionModel == null)
            actionModel = new ArrayList();
        actionModel.remove(am);
        actionModel.add(am);
        fireStateChanged(); // notify listeners
    }

    /**
     * Participants are unique by name, like global data: a name already present makes the call
     * return without adding or firing.
     */
    public void addParticipantData(com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant participant) {
        if (this.participantData == null)
            this.participantData = new ArrayList();
        int count = this.participantData.size();
        String mgdName = participant.getName();
        for (int i = 0; i < count; i++) {
            if (((com.garridex.calnero.process.processdefinitionclient.pdmodel.Participant) this.participantData.get(i)).getName().equals(mgdName))
                return;
        }
        this.participantData.remove(participant);
        this.participantData.add(participant);
        this.fireStateChanged(); // notify listeners
    }

    public void removeActionModel(ActionModel am) {
        actionModel.remove(am);
        fireStateChanged(); // notify listeners
    }

    /**
     * The change event fires before the start and end references are updated, so a listener
     * reading getStartActivity during this event still sees the old value. A later begin activity
     * replaces the start reference, while end activities accumulate in endActivityModels.
     */
    public void addElement(ElementModel elm) {
        if (elements == null)
            elements = new ArrayList();
        // Re-adding an element moves it to the end, which changes the order seen by toXml and
        // findActivityById.
        elements.remove(elm);
        elements.add(elm);
        fireStateChanged(); // notify listeners
        //判断元素是否是起始活动和结束活动的处理
        if (elm instanceof ActivityModel) {
            ActivityModel am = (ActivityModel) elm;
            if (am.getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
                startActivityModel = am;
            }
            if (am.getActivityType() == ActivityModel.ACTIVITY_END) {
                endActivityModels.add(am);
            }
        }
    }

    /**
     * As in addElement, listeners are notified before the start and end references change.
     * Removing any begin activity clears the start reference.
     */
    public void removeElement(ElementModel elm) {
        elements.remove(elm);
        fireStateChanged(); // notify listeners
        //判断元素是否是起始活动和结束活动的处理
        if (elm instanceof ActivityModel) {
            ActivityModel am = (ActivityModel) elm;
            if (am.getActivityType() == ActivityModel.ACTIVITY_BEGIN) {
                startActivityModel = null;
            }
            if (am.getActivityType() == ActivityModel.ACTIVITY_END) {
                endActivityModels.remove(am);
            }
        }
    }

    /**
     * Removes by position only, and startActivityModel and endActivityModels are not updated here.
     * An index outside the list throws IndexOutOfBoundsException.
     */
    public void removeElement(int index) {
        elements.remove(index);
        fireStateChanged(); // notify listeners
    }

    /**
     * Returns 0 when setElements has stored null.
     */
    public int getElementCount() {
        if (this.elements == null)
            return 0;
        return elements.size();
    }

    /**
     * Counts activities, not elements. An inline block contributes the number its own
     * getActivityCount reports instead of 1. For example, two plain activities, one block
     * reporting 3 and one transition give 2 + 3 = 5.
     */
    public int getActivityCount() {
        int count = 0;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ActivityModel) {
                if (((ActivityModel) elements.get(i)).getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    int inc = ((ActivityModel) elements.get(i)).getActivityCount();
                    count += inc;
                } else {
                    count += 1;
                }
            }
        }
        return count;
    }

    /**
     * Collects transitions at every depth. When the loop meets an inline block, that block's
     * transitions are appended at that point, so nested transitions sit between the top-level ones
     * before and after the block.
     */
    public ArrayList getAllTransitions() {
        ArrayList transitions = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ActivityModel) {
                //如果是子流程的话，递归获取所有子流程的弧
                if (((ActivityModel) elements.get(i)).getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    ArrayList al = ((ActivityModel) elements.get(i)).getAllTransitions();
                    copyArrayList(transitions, al);
                }
            }
            if (elements.get(i) instanceof TransitionModel) {
                transitions.add(elements.get(i));
            }
        }
        return transitions;
    }

    /**
     * Unlike getActivityCount, the inline block itself is included and then followed by its nested
     * activities. A block whose getAllActivitys returns 3 entries therefore adds 4.
     */
    public ArrayList getAllActivitys() {
        ArrayList transitions = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ActivityModel) {
                transitions.add(elements.get(i));
                //如果是子流程的话，递归获取所有子流程的活动
                if (((ActivityModel) elements.get(i)).getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                    ArrayList al = ((ActivityModel) elements.get(i)).getAllActivitys();
                    copyArrayList(transitions, al);
                }
            }
        }
        return transitions;
    }

    /**
     * Returns false when the id appears in the access restriction of any activity at any depth, as
     * gathered by getGlobalDatas. For example, activities listing "3,5" and "5,9" give [3, 5, 9],
     * so id 5 cannot be deleted and id 4 can. The process's own access restriction and argument
     * lists are not checked.
     */
    public boolean canDeleteGlobalData(int id) {
        ArrayList al = this.getGlobalDatas();
        for (int i = 0; i < al.size(); i++) {
            int tId = ((Integer) al.get(i)).intValue();
            if (tId == id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Walks getAllActivitys, which includes inline blocks and their contents, and merges each
     * activity's parsed ids without duplicates.
     */
    private ArrayList getGlobalDatas() {
        ArrayList globalDatas = new ArrayList();
        ArrayList al = this.getAllActivitys();
        for (int i = 0; i < al.size(); i++) {
            ActivityModel actModel = (ActivityModel) al.get(i);
            ArrayList idArray = getAccessRestrictionList(actModel);
            AddGlobalsId(globalDatas, idArray);
        }
        return globalDatas;
    }

    /**
     * StringTokenizer skips empty tokens, so "3,,5" yields [3, 5] and an empty string yields an
     * empty list. A token that is not an integer, such as " 5" with its space, aborts the whole
     * scan with ModelException.
     */
    private ArrayList getAccessRestrictionList(ActivityModel actModel) {
        ArrayList al = new ArrayList();
        String accessRestriction = actModel.getAccessRestriction();
        StringTokenizer st = new StringTokenizer(accessRestriction, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            al.add(globalDataId);
        }
        return al;
    }

    /**
     * Keeps first-seen order. The linear isExist check makes this quadratic in the number of ids.
     */
    private void AddGlobalsId(ArrayList target, ArrayList source) {
        for (int i = 0; i < source.size(); i++) {
            if (!isExist(target, source.get(i))) {
                target.add(source.get(i));
            }
        }
    }

    /**
     * Compares with equals, so Integer ids match by value rather than identity.
     */
    private boolean isExist(ArrayList al, Object obj) {
        for (int i = 0; i < al.size(); i++) {
            if (al.get(i).equals(obj)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends every entry of al2 to al1 without dropping duplicates.
     */
    private void copyArrayList(ArrayList al1, ArrayList al2) {
        for (int i = 0; i < al2.size(); i++) {
            al1.add(al2.get(i));
        }
    }

    /**
     * There is no early return, so if the id occurs more than once, the last match in element
     * order wins. A later type 8 activity that does not contain the id keeps the result found.
     */
    public ActivityModel findActivityById(int searchId) {
        ActivityModel activityModel = null;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof ActivityModel) {
                if (((ActivityModel) elements.get(i)).getId() == searchId) {
                    activityModel = (ActivityModel) elements.get(i);
                } else {
                    //如果是子流程的话，递归查找子流程中的活动
                    if (((ActivityModel) elements.get(i)).getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK) {
                        ActivityModel nested = ((ActivityModel) elements.get(i)).findActivityById(searchId);
                        if (nested != null) activityModel = nested;
                    }
                }
            }
        }
        return activityModel;
    }

    //starting of get & set methods

    public String toDebugString() {
        // Includes domain, which toXml leaves out. participants and the collections are not
        // printed.
        return "WorkflowProcessModel: " + "id: " + this.id + "\t name: " + this.name + "\t description: " + this.description + "\t priority: " + this.priority + "\t created_time: " + this.created_time + "\t time_limit: " + this.time_limit + "\t valid_starttime: " + this.valid_starttime + "\t valid_endtime: " + this.valid_endtime + "\t classification: " + this.classification + "\t time_unit: " + this.time_unit + "\t author: " + this.author + "\t version: " + this.version + "\t characterset: " + this.characterset + "\t country_key: " + this.country_key + "\t public_status: " + this.public_status + "\t access_restriction: " + this.access_restriction + "\t participant_dbname: " + this.participant_dbname + "\t create_form_id: " + this.create_form_id + "\t create_form_name: " + this.create_form_name + "\t form_in_args: " + this.form_in_args + "\t form_out_args: " + this.form_out_args + "\t processInArgs: " + this.processInArgs + "\t processOutArgs: " + this.processOutArgs + "\t domain: " + this.domain;
    }

    /**
     * Writes the scalar attributes first, then model global data, top-level activities and
     * top-level transitions, each rendered by its own toXml, all inside one WorkflowProcess
     * element. Notes, global data types, events, actions, participants and domain are not written.
     */
    public String toXml() {
        StringBuilder result = new StringBuilder();
        String attributes = new StringBuilder()
                .append("<Id>")
                .append(this.id)
                .append("</Id>")
                .append("<Name>")
                .append(this.name)
                .append("</Name>")
                .append("<Description>")
                .append(this.description)
                .append("</Description>")
                .append("<Priority>")
                .append(this.priority)
                .append("</Priority>")
                .append("<CreatedTime>")
                .append(this.created_time)
                .append("</CreatedTime>")
                .append("<TimeLimit>")
                .append(this.time_limit)
                .append("</TimeLimit>")
                .append("<ValidStartTime>")
                .append(this.valid_starttime)
                .append("</ValidStartTime>")
                .append("<ValidEndTime>")
                .append(this.valid_endtime)
                .append("</ValidEndTime>")
                .append("<Classification>")
                .append(this.classification)
                .append("</Classification>")
                .append("<TimeUnit>")
                .append(this.time_unit)
                .append("</TimeUnit>")
                .append("<Author>")
                .append(this.author)
                .append("</Author>")
                .append("<Version>")
                .append(this.version)
                .append("</Version>")
                .append("<Characterset>")
                .append(this.characterset)
                .append("</Characterset>")
                .append("<Countrykey>")
                .append(this.country_key)
                .append("</Countrykey>")
                .append("<PublicStatus>")
                .append(this.public_status)
                .append("</PublicStatus>")
                .append("<AccessRestriction>")
                .append(this.access_restriction)
                .append("</AccessRestriction>")
                .append("<ParticipantDBname>")
                .append(this.participant_dbname)
                .append("</ParticipantDBname>")
                .append("<CreateFormId>")
                .append(this.create_form_id)
                .append("</CreateFormId>")
                .append("<CreateFormName>")
                .append(this.create_form_name)
                .append("</CreateFormName>")
                .append("<FormInArgs>")
                .append(this.form_in_args)
                .append("</FormInArgs>")
                .append("<FormOutArgs>")
                .append(this.form_out_args)
                .append("</FormOutArgs>")
                .append("<ProcessInArgs>")
                .append(this.processInArgs)
                .append("</ProcessInArgs>")
                .append("<ProcessOutArgs>")
                .append(this.processOutArgs)
                .append("</ProcessOutArgs>")
                .toString();

        // getModelGlobalData must return a list here. That holds after either name-based
        // constructor, but not for a HashMap-built model until data is set or added.
        StringBuilder elements = new StringBuilder();
        for (int i = 0; i < this.getModelGlobalData().size(); i++) {
            elements.append(((ModelGlobalData) this.getModelGlobalData().get(i)).toXml());
        }

        // getActivities and getTransitions build a fresh filtered list on each call, so these
        // loops rebuild it on every iteration. Only top-level elements are covered; elements
        // nested in inline blocks are not collected here.
        for (int i = 0; i < this.getActivities().size(); i++) {
            elements.append(((ActivityModel) this.getActivities().get(i)).toXml());
        }

        for (int i = 0; i < this.getTransitions().size(); i++) {
            elements.append(((TransitionModel) this.getTransitions().get(i)).toXml());
        }

        result = result
                .append("<WorkflowProcess>")
                .append(attributes)
                .append(elements)
                .append("</WorkflowProcess>");

        return result.toString();
    }

    public int getId() {
        return id;
    }

    /**
     * Like most setters below, this assigns without validation and fires one change event.
     */
    public void setId(int newValue) {
        id = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        name = newName;
        fireStateChanged(); // notify listeners
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String newValue) {
        description = newValue;
        fireStateChanged(); // notify listeners
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int newValue) {
        priority = newValue;
        fireStateChanged(); // notify listeners
    }

    public long getCreatedTime() {
        return created_time;
    }

    public void setCreatedTime(long newDate) {
        created_time = newDate;
        fireStateChanged(); // notify listeners
    }

    public int getTimeLimit() {
        return time_limit;
    }

    public void setTimeLimit(int newValue) {
        time_limit = newValue;
        fireStateChanged(); // notify listeners
    }

    public long getValidStartTime() {
        return valid_starttime;
    }

    public void setValidStartTime(long newDate) {
        valid_starttime = newDate;
        fireStateChanged(); // notify listeners
    }

    public long getValidEndTime() {
        return valid_endtime;
    }

    public void setValidEndTime(long newDate) {
        valid_endtime = newDate;
        fireStateChanged(); // notify listeners
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String newValue) {
        classification = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getTimeUnit() {
        return time_unit;
    }

    public void setTimeUnit(String newValue) {
        time_unit = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String newValue) {
        author = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String newVersion) {
        version = newVersion;
        fireStateChanged(); // notify listeners
    }

    public String getCharacterset() {
        return characterset;
    }

    public void setCharacterset(String newValue) {
        characterset = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getCountrykey() {
        return country_key;
    }

    public void setCountrykey(String newValue) {
        country_key = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getPublicStatus() {
        return public_status;
    }

    public void setPublicStatus(String newValue) {
        public_status = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getAccessRestriction() {
        return access_restriction;
    }

    /**
     * Parses access_restriction the same way as getAccessRestrictionList. Empty tokens are
     * skipped, so "3,,7" gives {3, 7}, and a non-integer token throws ModelException.
     */
    public int[] getAccessRestrictions() {
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(this.access_restriction, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            al.add(globalDataId);
        }
        int accessArray[] = new int[al.size()];
        for (int i = 0; i < al.size(); i++) {
            accessArray[i] = ((Integer) al.get(i)).intValue();
        }
        return accessArray;
    }

    /**
     * Each id in the process access restriction is resolved through getGlobalDataById and
     * expanded. Column 0 of every expanded row becomes one result entry, with "||boolean" appended
     * when column 1 is 8. Every id must resolve, since a missing one leaves data null and the call
     * throws NullPointerException.
     */
    public String[] getFormParameter() {
        int[] accessArray = this.getAccessRestrictions();
        ArrayList retArrayList = new ArrayList();
        for (int i = 0; i < accessArray.length; i++) {
            ModelGlobalData data = this.getGlobalDataById(accessArray[i]);
            String[][] dataArray = data.expandGlobalData();
            for (int j = 0; j < dataArray.length; j++) {
                // Appending to dataArray[j][0] changes the expanded array itself before the value
                // is copied into the result. A column 1 that is not an integer throws
                // NumberFormatException.
                if (Integer.parseInt(dataArray[j][1]) == 8) {
                    dataArray[j][0] += "||boolean";
                }
                retArrayList.add(dataArray[j][0]);
            }
        }
        String retArray[] = new String[retArrayList.size()];
        for (int i = 0; i < retArrayList.size(); i++) {
            retArray[i] = (String) retArrayList.get(i);
        }
        return retArray;
    }

    /**
     * Searches the editor's current model from Globals, which need not be this process's parent.
     * Header global data are searched first, so an id found there wins over the same id in the
     * first process. Null means neither place has it. The current model must hold at least one
     * process, or get(0) throws.
     */
    private ModelGlobalData getGlobalDataById(int id) {
        GMModel model = Globals.getModelManager().getCurModel();
        ArrayList al = model.getModelHeader().getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getId() == id) {
                    return data;
                }
            }
        }
        // Only process 0 is searched, whichever process this call runs on.
        al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
        if (al != null) {
            for (int i = 0; i < al.size(); i++) {
                ModelGlobalData data = (ModelGlobalData) al.get(i);
                if (data.getId() == id) {
                    return data;
                }
            }
        }
        return null;
    }

    public void setAccessRestriction(String newValue) {
        access_restriction = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getParticipantDBname() {
        return participant_dbname;
    }

    public void setParticipantDBname(String newValue) {
        participant_dbname = newValue;
        fireStateChanged(); // notify listeners
    }

    public int getCreateFormId() {
        return create_form_id;
    }

    public void setCreateFormId(int newValue) {
        create_form_id = newValue;
        fireStateChanged(); // notify listeners
    }

    public String getCreateFormName() {
        return create_form_name;
    }

    public void setCreateFormName(String newValue) {
        create_form_name = newValue;
        fireStateChanged(); // notify listeners
    }

    /**
     * Returns the live list, so changes made through it skip fireStateChanged and the start and
     * end tracking of addElement and removeElement.
     */
    public ArrayList getElements() {
        return elements;
    }

    public Object getElement(int index) {
        return elements.get(index);
    }

    /**
     * Replaces the list without recomputing startActivityModel or endActivityModels, which keep
     * whatever addElement and removeElement last left in them.
     */
    public void setElements(ArrayList al) {
        elements = al;
        fireStateChanged(); // notify listeners
    }

    /**
     * Filters top-level elements only, into a new list on each call. A null element list gives an
     * empty result.
     */
    public ArrayList getActivities() {
        ArrayList al = new ArrayList();
        if (elements != null) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof ActivityModel) {
                    al.add(elements.get(i));
                }
            }
        }
        return al;
    }

    public ArrayList getNotes() {
        ArrayList al = new ArrayList();
        if (elements != null) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof NoteModel) {
                    al.add(elements.get(i));
                }
            }
        }
        return al;
    }

    /**
     * Filters on NoteModel, so it returns the same entries as getNotes.
     */
    public ArrayList getEditLabels() {
        ArrayList al = new ArrayList();
        if (elements != null) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof NoteModel) {
                    al.add(elements.get(i));
                }
            }
        }
        return al;
    }

    public ArrayList getTransitions() {
        ArrayList al = new ArrayList();
        if (elements != null) {
            for (int i = 0; i < elements.size(); i++) {
                if (elements.get(i) instanceof TransitionModel) {
                    al.add(elements.get(i));
                }
            }
        }
        return al;
    }

    public ArrayList getParticipantData() {
        return this.participantData;
    }

    public void setParticipantData(ArrayList participantData) {
        this.participantData = participantData;
        this.fireStateChanged(); // notify listeners
    }

    public ArrayList getGlobalDataType() {
        return globalDataType;
    }

    public void setGlobalDataType(ArrayList al) {
        globalDataType = al;
        fireStateChanged(); // notify listeners
    }

    public ArrayList getModelGlobalData() {
        return modelGlobalData;
    }

    public void setModelGlobalData(ArrayList al) {
        modelGlobalData = al;
        fireStateChanged(); // notify listeners
    }

    public ArrayList getEventModel() {
        return eventModel;
    }

    /**
     * Unlike most setters, this one and setActionModel fire no change event.
     */
    public void setEventModel(ArrayList al) {
        eventModel = al;
    }

    public ArrayList getActionModel() {
        return actionModel;
    }

    public void setActionModel(ArrayList al) {
        actionModel = al;
    }

    public String getParticipants() {
        return participants;
    }

    /**
     * setParticipants admits only digits and commas, yet a token too large for int, such as
     * 99999999999, still fails Integer parsing and surfaces as ModelException. Empty tokens are
     * skipped, so "1,,2" gives {1, 2}.
     */
    public int[] getParticipantsArray() {
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(this.participants, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer pid = null;
            try {
                pid = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            al.add(pid);
        }
        int pidArray[] = new int[al.size()];
        for (int i = 0; i < al.size(); i++) {
            pidArray[i] = ((Integer) al.get(i)).intValue();
        }
        return pidArray;
    }

    /**
     * An invalid string is printed to standard output and ignored: the field keeps its old value
     * and no event fires. An empty string is accepted, and a null one throws NullPointerException
     * inside the check.
     */
    public void setParticipants(String s) {
        if (isValidPartivipants(s)) {
            participants = s;
            fireStateChanged(); // notify listeners
        } else {
            System.out.println("Invalid Participants:" + s);
        }
    }

    private boolean isValidPartivipants(String s) {
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (!isValidChar(c)) return false;
        }
        return true;
    }

    /**
     * Allows only ASCII digits and the comma, so "12,5" passes and "12, 5" fails on the space.
     */
    private boolean isValidChar(char c) {

        String numberChar = "1234567890,";
        if (numberChar.indexOf(c) == -1)
            return false;
        return true;
    }

    public String getFormInArgs() {
        return form_in_args;
    }

    /**
     * Resolves each id through the parent model, which must be a GMModel or the cast throws
     * ClassCastException, and returns the names in list order. A token that is not an integer
     * throws ModelException.
     */
    public String[] getFormInArgsArray() {
        ArrayList al = new ArrayList();
        GMModel model = (GMModel) this.getParent();
        StringTokenizer st = new StringTokenizer(this.form_in_args, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId.intValue());
            al.add(globalData.getName());
        }
        String argsArray[] = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            argsArray[i] = (String) al.get(i);
        }
        return argsArray;
    }

    public void setFormInArgs(String newArgs) {
        form_in_args = newArgs;
        fireStateChanged(); // notify listeners
    }

    public String getFormOutArgs() {
        return form_out_args;
    }

    /**
     * Same parsing and name lookup as getFormInArgsArray, applied to form_out_args.
     */
    public String[] getFormOutArgsArray() {
        ArrayList al = new ArrayList();
        GMModel model = (GMModel) this.getParent();
        StringTokenizer st = new StringTokenizer(this.form_out_args, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId.intValue());
            al.add(globalData.getName());
        }
        String argsArray[] = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            argsArray[i] = (String) al.get(i);
        }
        return argsArray;
    }

    public void setFormOutArgs(String newArgs) {
        form_out_args = newArgs;
        fireStateChanged(); // notify listeners
    }

    public String getProcessInArgs() {
        return processInArgs;
    }

    /**
     * Same parsing and name lookup as getFormInArgsArray, applied to processInArgs.
     */
    public String[] getProcessInArgsArray() {
        ArrayList al = new ArrayList();
        GMModel model = (GMModel) this.getParent();
        StringTokenizer st = new StringTokenizer(this.processInArgs, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId.intValue());
            al.add(globalData.getName());
        }
        String argsArray[] = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            argsArray[i] = (String) al.get(i);
        }
        return argsArray;
    }

    public void setProcessInArgs(String newArgs) {
        processInArgs = newArgs;
        fireStateChanged(); // notify listeners
    }

    public String getProcessOutArgs() {
        return processOutArgs;
    }

    /**
     * Same parsing and name lookup as getFormInArgsArray, applied to processOutArgs.
     */
    public String[] getProcessOutArgsArray() {
        ArrayList al = new ArrayList();
        GMModel model = (GMModel) this.getParent();
        StringTokenizer st = new StringTokenizer(this.processOutArgs, ",");
        while (st.hasMoreTokens()) {
            String str = st.nextToken();
            Integer globalDataId = null;
            try {
                globalDataId = new Integer(str);
            } catch (java.lang.NumberFormatException ex) {
                throw new ModelException("invalid participants.");
            }
            ModelGlobalData globalData = ModelGlobalData.findGlobalDataById(model, globalDataId.intValue());
            al.add(globalData.getName());
        }
        String argsArray[] = new String[al.size()];
        for (int i = 0; i < al.size(); i++) {
            argsArray[i] = (String) al.get(i);
        }
        return argsArray;
    }

    public void setProcessOutArgs(String newArgs) {
        processOutArgs = newArgs;
        fireStateChanged(); // notify listeners
    }

    /**
     * Returns the name alone, so anything that renders this object with toString shows only the
     * process name.
     */
    public String toString() {
        return this.name;
    }

    //end of get & set methods

    //start ChangeListener Stuff

    public void addChangeListener(ChangeListener l) {
        // Listeners are stored under the ChangeListener class key, which is the key
        // fireStateChanged looks for.
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Notify all listeners that have registered interest for change events.
     */
    protected void fireStateChanged() {
        // EventListenerList keeps a flat array of class and listener pairs, so the loop steps by
        // two. With two listeners the array has length 4, i takes 2 then 0, and the listener added
        // last hears first. One ChangeEvent is created on the first notification and reused for
        // every later one.
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null)
                    changeEvent = new ChangeEvent(this);
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
    //end ChangeListener stuff.

    public ActivityModel getStartActivity() {
        // Null until a begin activity is added through addElement, and again after one is removed
        // through removeElement(ElementModel).
        return this.startActivityModel;
    }

    public ArrayList getEndActivities() {
        // Returns the live list maintained by addElement and removeElement(ElementModel).
        return endActivityModels;
    }

    /**
     * Adds OVERTIME with type id 8 and initial value "false". The seven exception entries follow,
     * taking type, initial value and description from the arrays at the same index. Those arrays
     * must stay the same length as exceptionGlobalDataName. Each entry keeps the random id its
     * constructor gives: the knowledge base keys global data by id alone, so every model's data
     * need ids of their own.
     */
    public void addBaseGlobalData() {
        ModelGlobalData mgd = new ModelGlobalData();
        mgd.setName(baseGlobalData);
        mgd.setDataLength(0);
        mgd.setDataTypeId(8);
        mgd.setInitValue("false");
        mgd.setDescription(I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.36") + "," + I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.37") + "!");
        this.addModelGlobalData(mgd);

        // addModelGlobalData skips any name already present. Calling this on a model that already
        // holds these entries adds nothing and fires no event for them.
        for (int i = 0; i < exceptionGlobalDataName.length; i++) {
            ModelGlobalData mgd1 = new ModelGlobalData();
            mgd1.setName(exceptionGlobalDataName[i]);
            mgd1.setDataLength(0);
            mgd1.setDataTypeId(exceptionGlobalDataType[i]);
            mgd1.setInitValue(exceptionGlobalDataInitValue[i]);
            mgd1.setDescription(exceptionGlobalDataDescription[i]);
            this.addModelGlobalData(mgd1);
        }
    }

    //attributes
    private String participants = "";

    /**
     * Null until addGlobalDataType or setGlobalDataType creates or supplies it.
     */
    private ArrayList globalDataType;

    /**
     * Filled by addBaseGlobalData in both name-based constructors. It is null for a HashMap-built
     * model until data is added or set.
     */
    private ArrayList modelGlobalData;

    private ArrayList eventModel;

    private ArrayList actionModel;

    /**
     * Starts as an empty list, so queries work on a new model. setElements can replace it with any
     * list, including null.
     */
    private ArrayList elements = new ArrayList();

    /**
     * Created lazily by fireStateChanged with this model as its source, then shared by every later
     * notification. transient keeps it out of default Java serialization.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Per-instance counter, read and advanced only by getNextWorkflowProcessModelName.
     */
    private int nextWorkflowProcessModelId = 0;


    /**
     * Kept in step with elements only by addElement and removeElement(ElementModel).
     */
    private ArrayList endActivityModels = new ArrayList();
    private ActivityModel startActivityModel = null;

    public LinkedList mainTransitionList = null;
    public ArrayList gotoList = null;
    public LinkedList loopList = null;
    //记录engine信息
    public LinkedList syncList = null;

    /**
     * Name of the first default global data entry. addBaseGlobalData reads it, so changing it
     * renames that entry in new models.
     */
    public String baseGlobalData = "OVERTIME";

    /**
     * Parallel to exceptionGlobalDataType, exceptionGlobalDataInitValue and
     * exceptionGlobalDataDescription.
     */
    public String exceptionGlobalDataName[] = {
            "ParsePerformerException",
            "ConditionParserException",
            "ScriptException",
            "SubsequentConditionsException",
            "InvokeApplicationException",
            "ParticipantFunctionException",
            "ActivityID"
    };

    /**
     * Type ids for the exception entries, matched by index to exceptionGlobalDataName.
     */
    public int exceptionGlobalDataType[] = {
            4,
            4,
            4,
            4,
            4,
            4,
            4
    };

    /**
     * Initial values by index. The last entry, for ActivityID, starts empty, while the others
     * start as "false".
     */
    public String exceptionGlobalDataInitValue[] = {
            "false",
            "false",
            "false",
            "false",
            "false",
            "false",
            ""
    };

    /**
     * Descriptions are looked up through I18NTools as each instance is created, before the
     * constructor body calls addBaseGlobalData.
     */
    public String exceptionGlobalDataDescription[] = {
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.39"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.40"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.41"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.42"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.43"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.44"),
            I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.45")
    };

}
