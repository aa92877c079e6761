/*
 * Holds one activity node of a workflow process model for the monitor. It keeps the node's
 * definition attributes, runtime instance fields, label display settings and its nested child
 * elements. Attributes move in and out as a string map through setAttribute and getAttribute.
 * clone also uses that map, then gives the copy a fresh id from the current model held in Globals
 * and deep-copies the children, re-pointing transitions to the copies. Activities of type
 * ACTIVITY_INLINEBLOCK act as containers whose children are searched, counted and collected
 * recursively. The getReal* methods resolve joins, splits and start or end activities across those
 * blocks, either by climbing to the parent or by descending into the block.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ActivityModel extends ElementModel
{
  /**
   * Values for basetype. They share numbers with ACTIVITY_BEGIN and others but are stored in a
   * separate field, so a 1 means IMPLEMENTATION only when read through getBaseType.
   */
  public static final int ROUTE = 0;
  public static final int IMPLEMENTATION = 1;
  /**
   * Values for activity_type. ACTIVITY_INLINEBLOCK is the one the tree methods below treat as a
   * container: its children are searched, counted and collected recursively.
   */
  public static final int ACTIVITY_BEGIN = 1;
  public static final int ACTIVITY_END = 2;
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
  public static final int ACTIVITY_REMOTEPROCESS=13;

  /**
   * Values for join_type and split_type. The join and split codes overlap (AND, OR and XOR are 1,
   * 2 and 3 in both), so a stored number only has meaning together with the field it came from.
   */
  public static final int JOIN_AND = 1;
  public static final int JOIN_OR = 2;
  public static final int JOIN_XOR = 3;
  public static final int JOIN_ASYNC = 4;
  public static final int JOIN_TAND = 5;

  public static final int SPLIT_AND = 1;
  public static final int SPLIT_OR = 2;
  public static final int SPLIT_XOR = 3;

  /**
   * Strings for start_mode; setStartMode stores any string without checking it against these.
   */
  public static final String MANUAL_START = "manual";
  public final static String AUTO_START = "auto";

  public static final int SUBPROCESS_START_SYNCHRO = 1;
  public static final int SUBPROCESS_START_ASYNCHRO = 2;

  public static final int PARTICIPANT_TYPE_FROMDB = 1;
  public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_PERSON=2;
  public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_UNIT=3;
  public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_ROLE=4;
  public static final int PARTICIPANT_TYPE_FROMGLOBALDATA_EXPRESSION=5;

  /**
   * Units for time_unit. setTimeUnit accepts only YEAR, MONTH, DAY, HOUR, MINUTE and SECOND; a
   * value equal to Week is rejected there.
   */
  public static final String YEAR = "Year";
  public static final String MONTH = "Month";
  public static final String Week = "Week";
  public static final String DAY = "Day";
  public static final String HOUR = "Hour";
  public static final String MINUTE = "Minute";
  public static final String SECOND = "Second";

  private Color activityColor = Color.black;

  private int id = 0;
  /**
   * Runtime instance state and instance id, kept apart from the definition attributes. Neither is
   * written by getAttribute, so a copy made by clone starts with both at 0.
   */
  private int activity_Ins_State = 0;

  private int activity_Ins_id = 0;

  private String name = "";
  private String description = "";
  private int time_limit = 0;
  private int time_wait = 0;
  private String time_unit = DAY;
  private String access_restriction = "";
  private int basetype = IMPLEMENTATION; // 0 - route; 1 - implementation
  private int activity_type = ACTIVITY_AUTO; // activity types. see above static member
  private String start_mode = AUTO_START; // auto or manual
  private int priority = 0;

  private int join_type = JOIN_ASYNC;
  private int split_type = SPLIT_AND;


  private int participant = 0;
  private String participantName = "";
  private int participantType = PARTICIPANT_TYPE_FROMDB;
  private int form_id = 0;
  private String formName = "";
  private String form_in_args = "";
  private String form_out_args = "";
  private String subprocess_file_name = "";
  private String subprocess_name = "";
  private int subprocess_id = 0;
  private int subprocess_start_type = SUBPROCESS_START_SYNCHRO;
  private String subprocess_in_args = "";
  private String subprocess_out_args = "";
  private int app_id = 0;
  private String appName = "";
  private String appInArgs = "";
  private String appOutArgs = "";
  private int is_static = 0;
  private int is_manaul = 0;
  private String icon = "";
  private int x_position = 0;
  private int y_position = 0;
  /**
   * The default label font comes from a localized resource lookup made when each instance is
   * created, so it follows the locale active at that moment.
   */
  private String labelFontName = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
      "I18N.0");
  private int labelFontColor = 0x000000;
  private int labelFontSize = 12;
  private int labelFontBGColor = -1;
  private int isOpaque = 0;

  /**
   * Holds ChangeListener registrations as class/listener pairs; see addChangeListener and
   * fireStateChanged.
   */
  protected EventListenerList listenerList = new EventListenerList();
  /**
   * Child elements, both activities and transitions. It stays null until the first addElement,
   * which is why the counting and collecting methods check for null or go through getChildCount.
   */
  protected ArrayList children = null;

  /**
   * Transitions registered through addJoin and addSplit. getJoins and getSplits hand out these
   * same lists, so a caller that modifies the returned list changes this activity's state.
   */
  private ArrayList joins = new ArrayList();
  private ArrayList splits = new ArrayList();

  /**
   * Entry and exit children of this activity; getRealStartActivity and getRealEndActivity follow
   * them down through nested inline blocks.
   */
  private ActivityModel startActivity = null;
  private ActivityModel endActivity = null;
  /**
   * When bStartInline is set, getRealJoins and getRealJoinType answer from the parent activity;
   * bEndInline does the same for getRealSplits and getRealSplitType.
   */
  private boolean bStartInline = false;
  private boolean bEndInline = false;
  private boolean bSync = false;

  public ActivityModel()
  {
  }

  public ActivityModel(int id)
  {
    this.id = id;
  }

  /**
   * Builds an activity whose fields come from the string map, with the same rules and exceptions
   * as setAttribute.
   */
  public ActivityModel(HashMap aHashMap)
  {
    setAttribute(aHashMap);
  }

  /**
   * Copies each recognized key of the map into its matching setter; a missing key leaves that
   * field at its current value. Values must be Strings, or the cast throws ClassCastException.
   * Numeric keys are parsed with new Integer, so text such as "12a" throws NumberFormatException
   * part-way through, and fields set earlier stay changed. A TimeUnit outside the accepted units
   * makes setTimeUnit throw ModelException.
   */
  public void setAttribute(HashMap aHashMap)
  {
    Object value = null;

    // The assignment inside the test stores the looked-up string and skips the setter when the key
    // is absent. A present but empty string is still passed on, and for numeric keys an empty
    // string fails to parse.
    if ( (value = (String) aHashMap.get("Id")) != null)
    {
      setId(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("Name")) != null)
    {
      setName( (String) value);
    }

    if ( (value = (String) aHashMap.get("Description")) != null)
    {
      setDescription( (String) value);
    }

    if ( (value = (String) aHashMap.get("TimeLimit")) != null)
    {
      setTimeLimit(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("TimeWait")) != null)
    {
      setTimeWait(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("TimeUnit")) != null)
    {
      setTimeUnit( (String) value);
    }

    if ( (value = (String) aHashMap.get("AccessRestriction")) != null)
    {
      setAccessRestriction( (String) value);
    }

    if ( (value = (String) aHashMap.get("BaseType")) != null)
    {
      setBaseType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("ActivityType")) != null)
    {
      setActivityType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("StartMode")) != null)
    {
      setStartMode( (String) value);
    }

    if ( (value = (String) aHashMap.get("Priority")) != null)
    {
      setPriority(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("JoinType")) != null)
    {
      setJoinType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("SplitType")) != null)
    {
      setSplitType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("Participant")) != null)
    {
      setParticipant(new Integer( (String) value));
    }

    if((value=(String)aHashMap.get("ParticipantName"))!=null)
    {
      setParticipantName((String)value);
    }

    if ( (value = (String) aHashMap.get("ParticipantType")) != null)
    {
      setParticipantType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("FormId")) != null)
    {
      setFormId(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("FormName")) != null)
    {
      setFormName( (String) value);
    }

    if ( (value = (String) aHashMap.get("FormInArgs")) != null)
    {
      setFormInArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("FormOutArgs")) != null)
    {
      setFormOutArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("SubprocessFilename")) != null)
    {
      setSubprocessFilename( (String) value);
    }

    if ( (value = (String) aHashMap.get("SubprocessId")) != null)
    {
      setSubprocessId(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("SubprocessName")) != null)
    {
      setSubprocessName( (String) value);
    }

    if ( (value = (String) aHashMap.get("SubprocessStartType")) != null)
    {
      setSubprocessStartType(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("SubProcessInArgs")) != null)
    {
      setSubProcessInArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("SubProcessOutArgs")) != null)
    {
      setSubProcessOutArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("AppId")) != null)
    {
      setAppId(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("AppName")) != null)
    {
      setAppName( (String) value);
    }

    if ( (value = (String) aHashMap.get("AppInArgs")) != null)
    {
      setAppInArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("AppOutArgs")) != null)
    {
      setAppOutArgs( (String) value);
    }

    if ( (value = (String) aHashMap.get("Icon")) != null)
    {
      setIcon( (String) value);
    }

    if ( (value = (String) aHashMap.get("Xposition")) != null)
    {
      setXposition(new Integer( (String) value));
    }

    if ( (value = (String) aHashMap.get("Yposition")) != null)
    {
      setYposition(new Integer( (String) value));
    }

    if((value=(String)aHashMap.get("LabelFontName"))!=null)
    {
      setLabelFontName((String)value);
    }

    if((value=(String)aHashMap.get("LabelFontColor"))!=null)
    {
      setLabelFontColor(new Integer((String)value));
    }

    if((value=(String)aHashMap.get("LabelFontSize"))!=null)
    {
      setLabelFontSize(new Integer((String)value));
    }

    if ( (value = (String) aHashMap.get("IsOpaque")) != null)
    {
      setIsOpaque(new Integer( (String) value));
    }
  }

  /**
   * Produces the string map that setAttribute reads, writing numbers in decimal through toString;
   * for example, id 42 becomes "42". The colour, instance state and id, static flag, joins,
   * splits, start and end activities and children are not included.
   */
  public HashMap getAttribute()
  {
    HashMap aHashMap = new HashMap();
    aHashMap.put("Id", new Integer(getId()).toString());
    aHashMap.put("Name", getName());
    aHashMap.put("Description", getDescription());
    // Long and Integer give the same decimal text for an int value, so these entries parse back
    // with new Integer in setAttribute.
    aHashMap.put("TimeLimit", new Long(getTimeLimit()).toString());
    aHashMap.put("TimeWait", new Long(getTimeWait()).toString());
    aHashMap.put("TimeUnit", getTimeUnit());
    aHashMap.put("AccessRestriction", getAccessRestriction());
    aHashMap.put("BaseType", new Integer(getBaseType()).toString());
    aHashMap.put("ActivityType", new Integer(getActivityType()).toString());
    aHashMap.put("StartMode", getStartMode());
    aHashMap.put("Priority", new Integer(getPriority()).toString());
    aHashMap.put("JoinType", new Integer(getJoinType()).toString());
    aHashMap.put("SplitType", new Integer(getSplitType()).toString());
    aHashMap.put("Participant", new Integer(getParticipant()).toString());
    aHashMap.put("ParticipantName",getParticipantName());
    aHashMap.put("ParticipantType", new Integer(getParticipantType()).toString());
    aHashMap.put("FormId", new Integer(getFormId()).toString());
    aHashMap.put("FormName", getFormName());
    aHashMap.put("FormInArgs", getFormInArgs());
    aHashMap.put("FormOutArgs", getFormOutArgs());
    aHashMap.put("SubprocessFilename", getSubprocessFilename());
    aHashMap.put("SubprocessId", new Long(getSubprocessId()).toString());
    aHashMap.put("SubprocessStartType", new Integer(getSubprocessStartType()).toString());
    aHashMap.put("SubProcessInArgs", getSubProcessInArgs());
    aHashMap.put("SubProcessOutArgs", getSubProcessOutArgs());
    aHashMap.put("AppId", new Long(getAppId()).toString());
    aHashMap.put("AppName", getAppName());
    aHashMap.put("AppInArgs", getAppInArgs());
    aHashMap.put("AppOutArgs", getAppOutArgs());
    aHashMap.put("Icon", getIcon());
    aHashMap.put("Xposition", new Integer(getXposition()).toString());
    aHashMap.put("Yposition", new Integer(getYposition()).toString());
    aHashMap.put("LabelFontName",getLabelFontName());
    aHashMap.put("LabelFontColor",new Integer(getLabelFontColor()).toString());
    aHashMap.put("LabelFontSize",new Integer(getLabelFontSize()).toString());
    aHashMap.put("LabelFontBGColor",new Integer(getLabelFontBGColor()).toString());
    aHashMap.put("IsOpaque", new Integer(getIsOpaque()).toString());
    return aHashMap;
  }

  /**
   * Makes a copy by round-tripping the attributes through getAttribute and setAttribute. It then
   * replaces the copied id with one taken from the current model. Children are deep-copied by
   * cloneChild and attached with addElement, which sets their parent to the copy. Joins, splits
   * and the start and end activities are not carried over.
   */
  public Object clone()
  {
    ActivityModel aActivity = new ActivityModel();
    HashMap hashmap = new HashMap();
    hashmap = getAttribute();
    aActivity.setAttribute(hashmap);

    ElementModel[] aE = new ElementModel[0];
    // Assigning the field directly skips setId and so fires no change event. It must come after
    // setAttribute, which would otherwise overwrite it with the original's Id entry.
    aActivity.id = getNextId();

    if (children != null)
    {
      aE = cloneChild(children);
    }

    for (int i = 0; i < aE.length; i++)
    {
      aActivity.addElement(aE[i]);
    }

    return aActivity;
  }

  /**
   * Clones the children in two passes. The first pass clones every element. The second pass looks
   * up each cloned transition's source and target among the originals and swaps in the clone at
   * the same index. Example: children [A, B, T], with T going from A to B, become [A', B', T'],
   * and T' is re-pointed to A' and B'. An endpoint that is not among these children maps to null
   * on the copy.
   */
  private ElementModel[] cloneChild(ArrayList ch)
  {
    ElementModel[] oldChild = new ElementModel[0];

    oldChild = copyArrayListToArray(ch);
    ElementModel[] newChild = new ElementModel[oldChild.length];

    // Every element must be cloned before any transition is re-pointed, because a transition may
    // refer to an activity that appears later in the list.
    for (int i = 0; i < newChild.length; i++)
    {
      newChild[i] = (ElementModel) oldChild[i].clone();
    }

    for (int i = 0; i < newChild.length; i++)
    {
      if (newChild[i] instanceof TransitionModel)
      {
        TransitionModel aT = (TransitionModel) newChild[i];
        ActivityModel start = aT.getSource();
        ActivityModel end = aT.getTarget();
        if (start != null)
        {
          aT.setSource( (ActivityModel) findClonedObject(oldChild, newChild, start));
        }
        if (end != null)
        {
          aT.setTarget( (ActivityModel) findClonedObject(oldChild, newChild, end));
        }
        newChild[i] = aT;
      }
    }
    return newChild;
  }

  /**
   * Positional lookup: old and newChild are parallel arrays, so the index of the first original
   * equal to m picks its clone. Returns null when no original matches. Matching uses equals, so
   * the result depends on how ElementModel defines equality.
   */
  private ElementModel findClonedObject(ElementModel[] old, ElementModel[] newChild, ElementModel m)
  {
    for (int i = 0; i < old.length; i++)
    {
      if (old[i].equals(m))
      {
        return newChild[i];
      }
    }
    return null;
  }

  /**
   * Copies the list into an array in the same order, which keeps the indexes of originals and
   * clones aligned in cloneChild.
   */
  private ElementModel[] copyArrayListToArray(ArrayList al)
  {
    ElementModel[] arrayForReturn = new ElementModel[al.size()];
    for (int i = 0; i < al.size(); i++)
    {
      arrayForReturn[i] = (ElementModel) al.get(i);
    }
    return arrayForReturn;
  }

  /**
   * Returns whether or not this activity can have child nodes.
   */
  protected boolean asksAllowsChildren()
  {
    // Always true here, so addElement accepts every element on this class; a subclass returning
    // false would turn addElement into a no-op.
    return true;
  }

  /**
   * The id comes from the model currently selected in Globals, so clone requires a current model
   * to be loaded.
   */
  private int getNextId()
  {
    GMModel curModel = Globals.getModelManager().getCurModel();
    return curModel.getNextId();
  }

  private String getNextActivityModelName()
  {
    String name = null;
    if (getActivityType() == ACTIVITY_XINPAIXIANG)
    {
      int index = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.1"));
      name = new StringBuffer().append(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.1")).append(new Integer(index).toString()).toString();
    }
    else if (getActivityType() == ACTIVITY_BEGIN)
    {
      name = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.2");
    }
    else if (getActivityType() == ACTIVITY_END)
    {
      int index = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.3"));
      name = new StringBuffer().append(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.3")).append(new Integer(index).toString()).toString();
    }
    else if (getActivityType() == ACTIVITY_INLINEBLOCK)
    {
      int index = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.4"));
      name = new StringBuffer().append(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.4")).append(new Integer(index).toString()).toString();
    }
    else
    {
      int index = Globals.getModelManager().getCurModel().getNextActivitySn(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.5"));
      name = new StringBuffer().append(I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel",
          "I18N.5")).append(new Integer(index).toString()).toString();
    }

    return name;
  }

  public int getactivity_Ins_State()
  {
    return activity_Ins_State;
  }

  public void setactivity_Ins_State(int ins_State)
  {
    activity_Ins_State = ins_State;
  }

  public int getactivity_Ins_id()
  {
    return activity_Ins_id;
  }

  public void setactivity_Ins_id(int ins_id)
  {
    activity_Ins_id = ins_id;
    fireStateChanged();
  }

  /**
   * The display colour is kept in memory only; it is not part of the attribute map and is not
   * copied by clone.
   */
  public void setactivityColor(Color c)
  {
    activityColor = c;
    fireStateChanged();
  }

  public Color getactivityColor()
  {
    return activityColor;
  }

  public int getId()
  {
    return id;
  }

  /**
   * Called by setAttribute for the Id key; clone instead assigns the field directly after the
   * attributes are copied.
   */
  public void setId(int id)
  {
    this.id = id;
    fireStateChanged();
  }

  /**
   * displayed name
   */
  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
    fireStateChanged();
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String desc)
  {
    this.description = desc;
    fireStateChanged();
  }

  public int getTimeLimit()
  {
    return time_limit;
  }

  public void setTimeLimit(int limit)
  {
    time_limit = limit;
    fireStateChanged();
  }

  public int getTimeWait()
  {
    return time_wait;
  }

  public void setTimeWait(int wait)
  {
    time_wait = wait;
    fireStateChanged();
  }

  public String getTimeUnit()
  {
    return time_unit;
  }

  /**
   * @param unit the unit to set, valid values are
   * <ul>
   * <li>Year</li>
   * <li>Month</li>
   * <li>Day</li>
   * <li>Hour</li>
   * <li>Minute</li>
   * <li>Second</li>
   * </ul>
   *
   */
  public void setTimeUnit(String unit)
  {
    // A null unit throws NullPointerException on the first equals call. Any other unknown text
    // throws ModelException before the field changes, so the old unit stays and no event is fired.
    if (!unit.equals(YEAR) &&
        !unit.equals(MONTH) &&
        !unit.equals(DAY) &&
        !unit.equals(HOUR) &&
        !unit.equals(MINUTE) &&
        !unit.equals(SECOND))
      throw new ModelException("invalid TimeUnit");
    time_unit = unit;
    fireStateChanged();
  }

  public String getAccessRestriction()
  {
    return access_restriction;
  }

  public void setAccessRestriction(String restriction)
  {
    access_restriction = restriction;
    fireStateChanged();
  }

  /**
   * 表单的参数由全局数据配置，全局数据ID以逗号分隔保存在访问限制中。这个方法返回展开后的
   * 全局数据名字数组，布尔类型的名字后面附加"||boolean"。
   *
   * @return String[]
   */
  public String[] getFormParameter()
  {
    //全局数据的ID列表
    ArrayList globalDataIds = new ArrayList();
    // Tokens are split on commas only. StringTokenizer drops empty tokens, so "3,,5" yields 3 and
    // 5. Surrounding spaces stay in the token, so "3, 5" fails to parse and raises ModelException.
    StringTokenizer aParameter = new StringTokenizer(getAccessRestriction(), ",");
    while (aParameter.hasMoreTokens())
    {
      String id = aParameter.nextToken();
      Integer anInteger = null;
      try
      {
        anInteger = new Integer(id);
      }
      catch (NumberFormatException e)
      {
        throw new ModelException("invalid Form Parameter.");
      }
      globalDataIds.add(anInteger);
    }

    //把全局数据展开，然后把展开后的数组拷贝到一个新的ArrayList中。
    ArrayList result = new ArrayList();
    // Every id in the list must exist in the current model's global data, since the result of
    // getGlobalDataById is used without a null check.
    for (int i = 0; i < globalDataIds.size(); i++)
    {
      ModelGlobalData aMgd = null;
      aMgd = getGlobalDataById( ( (Integer) globalDataIds.get(i)).intValue());
      // Each row is read as a name followed by a type code given as decimal text. Names are
      // collected in row order, one global data item after another. Example: rows {"amount","3"}
      // and {"done","8"} add "amount" and "done||boolean".
      String[][] allData = aMgd.expandGlobalData();
      for (int j = 0; j < allData.length; j++)
      {
        // 8 is the boolean data type
        if (Integer.parseInt(allData[j][1]) == 8)
        {
          allData[j][0] = new StringBuffer().append(allData[j][0]).append("||").append("boolean").toString();
        }
        result.add(allData[j][0]);
      }
    }

    //把ArrayList中的结果转换到一个数组中去
    String[] resultArray = new String[result.size()];
    for (int i = 0; i < result.size(); i++)
    {
      resultArray[i] = (String) result.get(i);
    }
    return resultArray;
  }

  /**
   * Searches the model header's global data first and then the first process's global data,
   * returning the first item with a matching id. A header entry therefore hides a process entry
   * with the same id. Returns null when neither list holds it. The current model must have at
   * least one process, since the second lookup reads index 0 without a check.
   */
  private ModelGlobalData getGlobalDataById(int id)
  {
    GMModel curModel = Globals.getModelManager().getCurModel();
    ArrayList glvm = curModel.getModelHeader().getModelGlobalData();
    if (glvm != null)
    {
      for (int i = 0; i < glvm.size(); i++)
      {
        ModelGlobalData mgd = (ModelGlobalData) glvm.get(i);
        if (mgd.getId() == id)
        {
          return mgd;
        }
      }
    }
    glvm = ( (WorkflowProcessModel) curModel.getProcesses().get(0)).
        getModelGlobalData();
    if (glvm != null)
    {
      for (int i = 0; i < glvm.size(); i++)
      {
        ModelGlobalData mgd = (ModelGlobalData) glvm.get(i);
        if (mgd.getId() == id)
        {
          return mgd;
        }
      }
    }
    return null;
  }

  /**
   * Returns the base type of the activity.
   * @return int
   */
  public int getBaseType()
  {
    return basetype;
  }

  public void setBaseType(int type)
  {
    basetype = type;
    fireStateChanged();
  }

  /**
   * Returns the activity types
   * @return int 
   */
  public int getActivityType()
  {
    return activity_type;
  }

  public void setActivityType(int type)
  {
    activity_type = type;
    fireStateChanged();
  }

  public String getStartMode()
  {
    return start_mode;
  }

  public void setStartMode(String mode)
  {
    start_mode = mode;
    fireStateChanged();
  }

  public int getPriority()
  {
    return priority;
  }

  public void setPriority(int pri)
  {
    priority = pri;
    fireStateChanged();
  }

  public int getJoinType()
  {
    return join_type;
  }

  public void setJoinType(int type)
  {
    join_type = type;
    fireStateChanged();
  }

  public int getSplitType()
  {
    return split_type;
  }

  public void setSplitType(int type)
  {
    split_type = type;
    fireStateChanged();
  }

  public int getParticipant()
  {
    return participant;
  }

  public void setParticipant(int p)
  {
    participant = p;
    fireStateChanged();
  }
  
  public String getParticipantName()
  {
    return participantName;
  }
  
  public void setParticipantName(String p)
  {
    participantName = p;
    fireStateChanged();
  }

  public int getParticipantType()
  {
    return participantType;
  }

  public void setParticipantType(int t)
  {
    participantType = t;
    fireStateChanged();
  }

  public int getFormId()
  {
    return form_id;
  }

  public void setFormId(int id)
  {
    form_id = id;
    fireStateChanged();
  }

  public String getFormName()
  {
    return formName;
  }

  public void setFormName(String name)
  {
    formName = name;
    fireStateChanged();
  }

  public String getFormInArgs()
  {
    return form_in_args;
  }

  public void setFormInArgs(String args)
  {
    form_in_args = args;
    fireStateChanged();
  }

  public String getFormOutArgs()
  {
    return form_out_args;
  }

  public void setFormOutArgs(String args)
  {
    form_out_args = args;
    fireStateChanged();
  }

  public String getSubprocessFilename()
  {
    return subprocess_file_name;
  }

  public void setSubprocessFilename(String file)
  {
    subprocess_file_name = file;
    fireStateChanged();
  }

  public String getSubprocessName()
  {
    return subprocess_name;
  }

  public void setSubprocessName(String sub)
  {
    subprocess_name = sub;
    fireStateChanged();
  }

  public int getSubprocessId()
  {
    return subprocess_id;
  }

  public void setSubprocessId(int sub)
  {
    subprocess_id = sub;
    fireStateChanged();
  }

  public int getSubprocessStartType()
  {
    return subprocess_start_type;
  }

  public void setSubprocessStartType(int type)
  {
    subprocess_start_type = type;
    fireStateChanged();
  }

  public String getSubProcessInArgs()
  {
    return subprocess_in_args;
  }

  public void setSubProcessInArgs(String args)
  {
    subprocess_in_args = args;
    fireStateChanged();
  }

  public String getSubProcessOutArgs()
  {
    return subprocess_out_args;
  }

  public void setSubProcessOutArgs(String args)
  {
    subprocess_out_args = args;
    fireStateChanged();
  }

  public int getAppId()
  {
    return app_id;
  }

  public void setAppId(int app)
  {
    app_id = app;
    fireStateChanged();
  }
  
  public String getAppName()
  {
    return appName;  
  }
  
  public void setAppName(String appName)
  {
    this.appName = appName;
    fireStateChanged();
  }
  
  public String getAppInArgs()
  {
    return appInArgs;
  }
  
  public void setAppInArgs(String args)
  {
    appInArgs = args;
  }
  
  public String getAppOutArgs()
  {
    return appOutArgs;
  }
  
  public void setAppOutArgs(String args)
  {
    appOutArgs = args;
  }

  public int getIsStatic()
  {
    return is_static;
  }

  public void setIsStatic(int s)
  {
    is_static = s;
    fireStateChanged();
  }

  public String getIcon()
  {
    return icon;
  }

  public void setIcon(String icon)
  {
    this.icon = icon;
    fireStateChanged();
  }

  public int getXposition()
  {
    return x_position;
  }

  public void setXposition(int x)
  {
    x_position = x;
    fireStateChanged();
  }

  public int getYposition()
  {
    return y_position;
  }

  public void setYposition(int y)
  {
    y_position = y;
    fireStateChanged();
  }

  /**
   * Any non-zero stored value counts as opaque; for example, 2 returns true.
   */
  public boolean isOpaque()
  {
    if (isOpaque == 0)
    {
      return false;
    }
    return true;
  }

  public int getIsOpaque()
  {
    return this.isOpaque;
  }

  public void setIsOpaque(int isOpaque)
  {
    this.isOpaque = isOpaque;
  }

  public int getLabelFontBGColor()
  {
    return labelFontBGColor;
  }

  public void setLabelFontBGColor(int labelFontBGColor)
  {
    this.labelFontBGColor = labelFontBGColor;
  }

  public int getLabelFontColor()
  {
    return labelFontColor;
  }

  public void setLabelFontColor(int labelFontColor)
  {
    this.labelFontColor = labelFontColor;
  }

  public String getLabelFontName()
  {
    return labelFontName;
  }

  public void setLabelFontName(String labelFontName)
  {
    this.labelFontName = labelFontName;
  }

  public int getLabelFontSize()
  {
    return labelFontSize;
  }

  public void setLabelFontSize(int labelFontSize)
  {
    this.labelFontSize = labelFontSize;
  }

  /**
   * parent is inherited from ElementModel; 0 stands for no parent.
   */
  public int getParentId()
  {
    if (parent == null)
    {
      return 0;
    }
    else
    {
      return parent.getId();
    }
  }

  /**
   * Removing before adding makes a repeat add move the element to the end instead of listing it
   * twice; equality is by equals. The parent is set again even on a repeat.
   */
  public void addElement(ElementModel e)
  {
    if (asksAllowsChildren())
    {
      if (children == null)
      {
        children = new ArrayList();
      }

      //prevent duplicates
      children.remove(e);
      children.add(e);
      e.setParent(this);
    }
  }

  /**
   * Precondition: children exists only after the first addElement, so calling this earlier throws
   * NullPointerException. The removed element's parent is left as it was.
   */
  public void removeElement(ElementModel e)
  {
    children.remove(e);
  }

  /**
   * The argument is a list position, not an element id.
   */
  public void removeElement(int index)
  {
    children.remove(index);
  }

  /**
   * Despite the parameter name, the argument is a position in children, not an element id;
   * findActivityById searches by id.
   */
  public Object getElement(int id)
  {
    return children.get(id);
  }

  public ArrayList getChildren()
  {
    return this.children;
  }

  /**
   * Collects direct child activities only; the contents of inline blocks are not included. Returns
   * an empty list when there are no children.
   */
  public ArrayList getActivities()
  {
    ArrayList activities = new ArrayList();
    if (children == null)
    {
      return activities;
    }
    for (int i = 0; i < children.size(); i++)
    {
      if (children.get(i) instanceof ActivityModel)
      {
        activities.add(children.get(i));
      }
    }
    return activities;
  }

  /**
   * Direct child transitions only, in list order; nested inline blocks are not searched.
   */
  public ArrayList getTransitions()
  {
    ArrayList t = new ArrayList();
    if(getChildCount()>0)
    {
      for (int i = 0; i < children.size(); i++)
      {
        if (children.get(i) instanceof TransitionModel)
        {
          t.add(children.get(i));
        }
      }
      return t;
    }
    return t;
  }

  /**
   * A children list that was never created counts as empty.
   */
  public int getChildCount()
  {
    if(children==null)
    {
      return 0;
    }
    return children.size();
  }

  /**
   * Counts activities, replacing each inline block with the count of its own contents,
   * recursively, so blocks themselves are not counted. Example: children [A, block{B, C}, T] give
   * 3; an empty block adds 0.
   */
  public int getActivityCount()
  {
    int actCount=0;
    for(int i=0;i<getChildCount();i++)
    {
      ElementModel em=(ElementModel)children.get(i);
      if(em instanceof ActivityModel)
      {
        if(((ActivityModel)em).getActivityType()==ACTIVITY_INLINEBLOCK)
        {
          actCount=actCount+((ActivityModel)em).getActivityCount();
        }
        else
        {
          actCount++;
        }
      }
    }
    return actCount;
  }

  /**
   * Depth-first: an inline block's transitions are inserted where the block sits in the list,
   * among the direct transitions. Example: [T1, block{T2}, T3] gives T1, T2, T3.
   */
  public ArrayList getAllTransitions()
  {
    ArrayList t = new ArrayList();
    for (int i = 0; i < getChildCount(); i++)
    {
      if (children.get(i) instanceof ActivityModel)
      {
        if (((ActivityModel)children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK)
        {
          copyArrayList(t, ((ActivityModel)children.get(i)).getAllTransitions());
        }
      }
      if (children.get(i) instanceof TransitionModel)
      {
        t.add(children.get(i));
      }
    }
    return t;
  }

  /**
   * Unlike getActivityCount, this lists an inline block itself and then its contents. So [A,
   * block{B, C}] gives A, block, B, C, four entries, where getActivityCount reports 3.
   */
  public ArrayList getAllActivitys()
  {
    ArrayList a = new ArrayList();
    for (int i = 0; i < getChildCount(); i++)
    {
      if (children.get(i) instanceof ActivityModel)
      {
        a.add(children.get(i));
        if (((ActivityModel)children.get(i)).getActivityType() == ACTIVITY_INLINEBLOCK)
        {
          copyArrayList(a, ((ActivityModel)children.get(i)).getAllActivitys());
        }
      }
    }
    return a;
  }

  /**
   * Appends newChild's elements to old in order; old is the list being built.
   */
  private void copyArrayList(ArrayList old, ArrayList newChild)
  {
    for (int i = 0; i < newChild.size(); i++)
    {
      old.add(newChild.get(i));
    }
  }

  /**
   * Searches direct children and, recursively, inline blocks. The whole list is scanned, so when
   * several activities share the id, the last match in list order wins. Returns null when none
   * matches. children must already exist, as the loop reads its size directly.
   */
  public ActivityModel findActivityById(int id)
  {
    ActivityModel activity = null;
    for (int i = 0; i < children.size(); i++)
    {
      if (children.get(i) instanceof ActivityModel && ( (ActivityModel) children.get(i)).getId() == id)
      {
        activity = (ActivityModel) children.get(i);
      }
      else if (children.get(i) instanceof ActivityModel && ( (ActivityModel) children.get(i)).getActivityType() ==
               ACTIVITY_INLINEBLOCK)
      {
        ActivityModel found = ( (ActivityModel) children.get(i)).findActivityById(id);
        if (found != null)
        {
          activity = found;
        }
      }
    }
    return activity;
  }

  /**
   * String conversion shows the activity's name, which is empty by default.
   */
  public String toString()
  {
    return name;
  }

  /**
   * Listeners are stored under ChangeListener.class in listenerList, which is the key
   * fireStateChanged checks for.
   */
  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    listenerList.remove(ChangeListener.class, l);
  }

  // Walks the registered change listeners; no notification is sent to them.
  protected void fireStateChanged()
  {
    Object[] listeners = listenerList.getListenerList();
    // EventListenerList keeps a flat array of class/listener pairs, so the loop steps back two
    // slots at a time and checks the class slot of each pair, newest registration first.
    for (int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if (listeners[i] == ChangeListener.class)
      {
      }
    }
  }

  public ArrayList getJoins()
  {
    return joins;
  }

  /**
   * When bStartInline is set, the question goes to the parent, which may forward it further up.
   * The parent must be an ActivityModel, or the cast throws ClassCastException.
   */
  public ArrayList getRealJoins()
  {
    if (bStartInline)
    {
      return ( (ActivityModel) getParent()).getRealJoins();
    }
    return getJoins();
  }

  public ArrayList getSplits()
  {
    return splits;
  }

  /**
   * Counterpart of getRealJoins for the outgoing side, controlled by bEndInline.
   */
  public ArrayList getRealSplits()
  {
    if (bEndInline)
    {
      return ( (ActivityModel) getParent()).getRealSplits();
    }
    return getSplits();
  }

  public void addJoin(TransitionModel join)
  {
    joins.add(join);
  }

  public void addSplit(TransitionModel split)
  {
    splits.add(split);
  }

  public void setStartActivity(ActivityModel aActivity)
  {
    startActivity = aActivity;
  }

  public void setEndActivity(ActivityModel aActivity)
  {
    endActivity = aActivity;
  }

  public ActivityModel getStartActivity()
  {
    return startActivity;
  }
  
  /**
   * Descends through nested inline blocks until the start child is not a block, then returns that
   * innermost block's start activity. Example: this activity starts at block B, whose start is
   * activity X, so the result is X. startActivity must be set, or the type check throws
   * NullPointerException.
   */
  public ActivityModel getRealStartActivity()
  {
    if (startActivity.getActivityType() == ACTIVITY_INLINEBLOCK)
    {
      return startActivity.getRealStartActivity();
    }
    return getStartActivity();
  }
  
  public ActivityModel getEndActivity()
  {
    return endActivity;
  }
  
  /**
   * Same walk as getRealStartActivity but along endActivity; endActivity must be set.
   */
  public ActivityModel getRealEndActivity()
  {
    if (endActivity.getActivityType() == ACTIVITY_INLINEBLOCK)
    {
      return endActivity.getRealEndActivity();
    }
    return getEndActivity();
  }

  public void setSync(boolean flag)
  {
    bSync = flag;
  }

  public boolean getSync(boolean flag)
  {
    return bSync;
  }

  /**
   * Reads the parent's own join type, not its real join type, so forwarding stops after one level
   * here, unlike getRealJoins.
   */
  public int getRealJoinType()
  {
    if (bStartInline)
    {
      return ( (ActivityModel) getParent()).getJoinType();
    }
    return getJoinType();
  }

  /**
   * Counterpart for the split type, controlled by bEndInline and again reading only the immediate
   * parent.
   */
  public int getRealSplitType()
  {
    if (bEndInline)
    {
      return ( (ActivityModel) getParent()).getSplitType();
    }
    return getSplitType();
  }
}
