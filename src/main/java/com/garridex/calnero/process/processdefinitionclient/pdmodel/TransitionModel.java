/*
 * Models a directed link between two activities in the process model. It holds the link's saved
 * attributes (ids, name, condition, parse type, influence weight, bend points, label style) and
 * live references to its source and target activities. Attributes move in and out through
 * string-keyed HashMaps: setAttribute reads one, getAttribute builds one, and clone copies through
 * that pair. Setters for id, name, description, type, endpoint ids, condition, parse type and
 * influence value notify ChangeListeners through fireStateChanged; the label, opacity, point and
 * endpoint-reference setters do not. getRealSource and getRealTarget resolve an inline-block
 * endpoint to the activity inside it, which SyncChecker relies on when walking the graph.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.process.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * <p>Title: PD_MODEL</p>
 * <p>Description: PD_MODEL</p>
 */
public class TransitionModel extends ElementModel{

  /**
   * The default type; setType turns the view's goto mode off for any type other than
   * TYPE_FROM_TOLOOP.
   */
  public final static int TYPE_FROM_TO    = 1;
  /**
   * Selecting this type through setType switches the attached view into goto mode.
   */
  public final static int TYPE_FROM_TOLOOP = 2;

  /**
   * Default value of conditionParseType.
   */
  public static final int WORKFLOW_PARSECONDITION = 0;

  /**
   * Alternative value of conditionParseType.
   */
  public static final int SCRIPT_PARSECONDITION   = 1;

  /**
   * 图元的序列号
   */
  private int id = 0;

  /**
   *  图元的名称
   */
  private String name = "";

  /**
   * 图元的描述
   */
  private String description = "";

  /**
   * 图元转移的类型
   */
  private int type = TYPE_FROM_TO;

  /**
   * 启转移创建的 acitivity ID
   */
  private int fromActivityId = 0;

  /**
   * 止转移创建的 acitivity ID
   */
  private int toActivityId = 0;

 /**
  * 转移模式创建的条件(Xpath 或者 script)
  */
  private String condition = "";

 /**
  * 转移模式创建的转移类型(xpath, script)
  */
  private int conditionParseType = WORKFLOW_PARSECONDITION;

 /**
  * 转移影响权重
  */
  private String influenceValue ="0";

  /**
   * 转移点数组
   */
  private ArrayList points = new ArrayList();

  /**
   * 字体名
   */
  private String labelFontName = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.0");

  /**
   * 字体颜色
   */
  private int labelFontColor = 0;

  /**
   * 字体大小
   */
  private int labelFontSize = 12;

 /**
  * 字体底色
  */
  private int labelFontBGColor = -1;

  /**
   * 字体背景
   */
  private int isOpaque = 0;

  /**
   * 活动图改变事件
   */
  protected transient ChangeEvent changeEvent = null;

  /**
   * 改变监听器列表
   */
  protected EventListenerList listenerList = new EventListenerList();

    /**
     * 来源节点
     */
    private ActivityModel amFrom = null;
    /**
     * 目标节点
     */
    private ActivityModel amTo = null;

  /**
   * 是否为跳转圈中的箭头
   */
  public  boolean bLoop = false;

  /**
   * 是否为死圈
   */
  public  boolean bDeadLoop = false;

  /**
   * 是否为任意跳转箭头
   */
  public  boolean bGoto = false;

  /**
   * 是否为主流程箭头
   */
  public  boolean bMainPath = false;

  /**
   * 构造函数
   */
  public TransitionModel()
  {
    // Ids come from the current model, so one must be open when a transition is created.
    id = getNextId();
    name = getNextTransitionModelName();
    // The name ends up empty, so toString shows the ID form until setName is called.
    name = "";
  }

  /**
   * 构造函数
   */
  public TransitionModel(ActivityModel fromModel, ActivityModel toModel)
  {
    id = getNextId();
    name = getNextTransitionModelName();
    // Endpoint ids and references are set directly; the activities' split and join lists are not
    // touched here, unlike setSource and setTarget.
    fromActivityId = fromModel.getId();
    toActivityId = toModel.getId();
    amFrom = fromModel;
    amTo = toModel;
    name = "";
  }

  /**
   * 构造函数(从XML位置)
   * @param hm HashMap
   */
  public TransitionModel(HashMap hm)
  {
    // Unlike the other constructors, no new id is drawn: the id comes only from the map and stays
    // 0 if the Id key is missing, and every other missing key keeps its field default.
    setAttribute(hm);
  }

  /**
   * 取得下一个顺序号
   * @return String
   */
  private String  getNextTransitionModelName()
  {
    // Needs an open current model; the name is a localized prefix followed by the model's next
    // transition serial.
    int id = Globals.getModelManager().getCurModel().getNextTransitionSn();

    String retStr = I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.pdmodel", "I18N.6") + new Integer(id).toString();

    return retStr;
  }

  /**
   * 设置属性(从XML文件)
   * @param hm HashMap
   */
  public void  setAttribute(HashMap hm)
  {
    String value = null;
    // Each key is optional and a missing key keeps the current value; numeric keys are parsed as
    // Integer, so non-numeric text throws NumberFormatException.
    if((value = (String)hm.get("Id")) != null)
      id = new Integer(value).intValue();

    if((value = (String)hm.get("Name")) != null)
      name = value;

    if((value = (String)hm.get("Description")) != null)
      description = value;

    if((value = (String)hm.get("Type")) != null)
      type = new Integer(value).intValue();

    if((value = (String)hm.get("FromActivityId")) != null)
      fromActivityId = new Integer(value).intValue();

    if((value = (String)hm.get("ToActivityId")) != null)
      toActivityId = new Integer(value).intValue();

    if((value = (String)hm.get("Condition")) != null)
      condition = value;

    if((value = (String)hm.get("ConditionParseType")) != null)
      conditionParseType = new Integer(value).intValue();

    if((value = (String)hm.get("InfluenceValue")) != null)
      influenceValue = value;

    if((value = (String)hm.get("Points")) != null)
      setPoints(value);

    if((value = (String)hm.get("LabelFontName")) != null)
      setLabelFontName(value);

    if((value = (String)hm.get("LabelFontColor")) != null)
      setLabelFontColor(new Integer(value));

    if((value = (String)hm.get("LabelFontSize")) != null)
      setLabelFontSize(new Integer(value));

    if((value = (String)hm.get("IsOpaque")) != null)
      setIsOpaque(new Integer(value));  
  }

  /**
   * 取得属性
   * @return HashMap
   */
  public HashMap  getAttribute()
  {
    // The keys mirror those read by setAttribute, with LabelFontBGColor added; all values are
    // written as strings.
    HashMap hm = new HashMap();

    hm.put("Id", new Integer(getId()).toString());
    hm.put("Name", getName());
    hm.put("Description", getDescription());
    hm.put("Type", new Integer(getType()).toString());
    // Written through Long, which gives the same decimal text as the int id.
    hm.put("FromActivityId", new Long(getFromActivityId()).toString());
    hm.put("ToActivityId", new Long(getToActivityId()).toString());
    hm.put("Condition", getCondition());
    hm.put("ConditionParseType", new Integer(getConditionParseType()).toString());
    // The string weight is parsed as Integer here, so a non-numeric influence value throws
    // NumberFormatException; the default "0" writes as 0.
    hm.put("InfluenceValue", new Integer(getInfluenceValue()).toString());
    // Points are written in the [x,y];[x,y] form that setPoints(String) reads back.
    hm.put("Points", getPoints());
    hm.put("LabelFontName", getLabelFontName());
    hm.put("LabelFontColor", new Integer(getLabelFontColor()).toString());
    hm.put("LabelFontSize", new Integer(getLabelFontSize()).toString());
    hm.put("LabelFontBGColor", new Integer(getLabelFontBGColor()).toString());
    hm.put("IsOpaque",new Integer(getIsOpaque()).toString());

    return hm;
  }

  /**
   * 复制函数
   * @return Object
   */
  public Object  clone()
  {
    // The no-arg constructor draws an id and a name serial; the copied attributes then overwrite
    // the id and name.
    TransitionModel model = new TransitionModel();

    HashMap hm = getAttribute();

    model.setAttribute(hm);

    // A fresh id is assigned after the copy, so the clone never keeps this transition's id.
    model.id = this.getNextId();
    
    // The clone points at the same activity objects but is not added to their split or join lists.
    model.amFrom = this.getSource();
    model.amTo = this.getTarget();

    return model;
  }

  /**
   * asksAllowsChildren
   * @return boolean
   */
  protected boolean asksAllowsChildren()
  {
    return false;
  }

  /**
   * getNextId
   *
   * @return int
   */
  private int getNextId()
  {
    return Globals.getModelManager().getCurModel().getNextId();
  }

  /**
   * get ID
   * @return int
   */
  public int getId()
  {
    return id;
  }

  /**
   * setId
   *
   * @param newId int
   */
  public void setId(int newId)
  {
    this.id = newId;

    fireStateChanged();
  }

  /**
   *  取得名称
   * @return String
   */
  public String getName()
  {
    return name;
  }

  /**
   *  设置名称
   * @param newName String
   */
  public void setName(String newName)
  {
    name = newName;

    fireStateChanged();
  }

  /**
   *  取得描述
   * @return String
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * 设置描述
   * @param newDescription String
   */
  public void setDescription(String newDescription)
  {
    description = newDescription;

    fireStateChanged();
  }

  /**
   * 取得转移类型
   * @return int
   */
  public int getType()
  {
    return type;
  }

  /**
   * 设置转移类型
   * @param newValue int
   */
  public void setType(int newValue)
  {
    this.type = newValue;
    
    // getView() must return a PDCTransitionView, since it is cast before goto mode is set.
    if(newValue==TransitionModel.TYPE_FROM_TOLOOP)
      ((PDCTransitionView)this.getView()).setGoto(true);
    else
      ((PDCTransitionView)this.getView()).setGoto(false);

    fireStateChanged();
  }

  /**
   * 取得 来源的 Activity Id
   * @return int
   */
  public int getFromActivityId()
  {
    return this.fromActivityId;
  }

  /**
   * 设置 来源的 Activity Id
   * @param newValue int
   */
  public void setFromActivityId(int newValue)
  {
    this.fromActivityId = newValue;

    fireStateChanged();
  }

  /**
   * 取得 流向的 acitifity ID
   * @return int
   */
  public int getToActivityId()
  {
    return toActivityId;
  }

  /**
   * 设置 流向的 Activity ID
   * @param newValue int
   */
  public void setToActicityId(int newValue)
  {
    this.toActivityId = newValue;

    fireStateChanged();
  }

  /**
   * 取得转移的条件
   * @return String
   */
  public String getCondition()
  {
    return condition;
  }

  /**
   * 设置转移的条件
   * @param newValue String
   */
  public void setCondition(String newValue)
  {
    this.condition = newValue;

    fireStateChanged();
  }

  /**
   * 返回转移的条件解析的方式
   * @return int
   */
  public int getConditionParseType()
  {
    return conditionParseType;
  }

  /**
   * 设置转移的条件解析的方式
   * @param newType int
   */
  public void setConditionParseType(int newType)
  {
    this.conditionParseType = newType;

    fireStateChanged();
  }


 /**
  * 取得转移影响值
  * @return String
  */
  public String getInfluenceValue()
  {
    return influenceValue;
  }

 /**
  * 设置转移影响值
  * @param newValue String
  */
  public void setInfluenceValue(String newValue)
  {
    this.influenceValue = newValue;

    fireStateChanged();
  }

  /**
   * setPoints
   *
   * @param pointsString String
   */
  public void setPoints(String pointsString)
  {
    ArrayList al = new ArrayList();
    // For "[10,20];[30,40]" each pair is split off at ';', giving two points.
    StringTokenizer st = new StringTokenizer(pointsString, ";");
    while(st.hasMoreTokens())
    {
      String pointPair = st.nextToken();
      // Each of '[', ',' and ']' is a separate delimiter; a pair with fewer than two numbers
      // throws NoSuchElementException.
      StringTokenizer pointToken = new StringTokenizer(pointPair, "[,]");
      String pointX = pointToken.nextToken();
      String pointY = pointToken.nextToken();
      int x =  new Integer(pointX).intValue();
      int y =  new Integer(pointY).intValue();
      al.add(new Point(x, y));
    }
    // The parsed list replaces the old points rather than adding to them; an empty string gives an
    // empty list.
    points = al;
  }

  /**
   * setPoints
   *
   * @param points ArrayList
   */
  public void setPoints(ArrayList points)
  {
     // The caller's list itself is kept, so later changes to it show up in this transition.
     this.points = points;
  }

  /**
   * getPointsArray
   *
   * @return ArrayList
   */
  public ArrayList getPointsArray()
  {
    return points;
  }

  /**
   *  getPoints
   *
   * @return String
   */
  public String getPoints()
  {
    // Points (10,20) and (30,40) give "[10,20];[30,40]"; no points give "".
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < points.size(); i++)
    {
      Point p = (Point)points.get(i);
      String pointPair = "[" + new String(new Integer(p.x).toString()) + ","
                             + new String(new Integer(p.y).toString()) + "]";
      // The separator is written only before the second and later pairs.
      if(sb.length() > 0)
        sb.append(";");
      sb.append("[");
      sb.append(new String(new Integer(p.x).toString()));
      sb.append(",");
      sb.append(new String(new Integer(p.y).toString()));
      sb.append("]");
    }

    return sb.toString();
  }

  /**
   * 返回文字周围是否还有白底
   * @return boolean
   */
  public boolean isOpaque()
  {
    // Any nonzero value counts as opaque.
    return isOpaque != 0;
  }
  
  /**
   * 返回文字周围是否还有白底(数据库接口用)
   * @return int
   */
  public int getIsOpaque() { return isOpaque; }  
  
  /**
   * 设置文字周围是否还有白底(数据库接口用)
   * @param isOpaque int
   */  
  public void setIsOpaque(int isOpaque) { this.isOpaque = isOpaque;}
  
  /**
   * getLabelFontBGColor
   *
   * @return int
   */
  public int getLabelFontBGColor()
  {
    return labelFontBGColor;
  }

  /**
   * setLabelFontBGColor
   *
   * @param labelFontBGColor int
   */
  public void setLabelFontBGColor(int labelFontBGColor)
  {
    this.labelFontBGColor = labelFontBGColor;
  }

  /**
   * getLabelFontColor
   *
   * @return int
   */
  public int getLabelFontColor()
  {
    return labelFontColor;
  }

  /**
   * setLabelFontColor
   *
   * @param labelFontColor int
   */
  public void setLabelFontColor(int labelFontColor)
  {
    this.labelFontColor = labelFontColor;
  }

  /**
   * getLabelFontName
   *
   * @return String
   */
  public String getLabelFontName()
  {
    return labelFontName;
  }

  /**
   * setLabelFontname
   *
   * @param labelFontName String
   */
  public void setLabelFontName(String labelFontName)
  {
    this.labelFontName = labelFontName;
  }

  /**
   * getLabelFontSize
   *
   * @return int
   */
  public int getLabelFontSize()
  {
    return labelFontSize;
  }

  /**
   * setLabelFontSize
   *
   * @param labelFontSize int
   */
  public void setLabelFontSize(int labelFontSize)
  {
    this.labelFontSize = labelFontSize;
  }

  /**
   * 返回显示的 名称或Id
   * @return String
   */
  public String toString()
  {
    // With id 42 and an empty name this returns "ID:42".
    if(name.length() == 0)
      return  new String("ID:"+id);

    return name;
  }

 /**
  * 增加改变监听器
  * @param l ChangeListener
  */
  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

 /**
  * 去掉改变监听器
  * @param l ChangeListener
  */
  public void removeChangeListener(ChangeListener l)
  {
    listenerList.remove(ChangeListener.class, l);
  }

  /**
   * 传递改变事件
   */
  protected void fireStateChanged()
  {
    Object listeners[] = listenerList.getListenerList();
    // The EventListenerList array stores (class, listener) pairs, so the loop steps by 2 and calls
    // listeners from last added to first.
    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == ChangeListener.class)
      {
        // One event object is built on first need and reused for every later notification, its
        // source always being this transition.
        if(changeEvent == null)
          changeEvent = new ChangeEvent(this);

        ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
      }
    }
  }

  /**
   * getSource
   *
   * @return ActivityModel
   */
  public ActivityModel getSource()
  {
    return amFrom;
  }

  /**
   * setSource
   *
   * @param am ActivityModel
   */
  public void setSource(ActivityModel am)
  {
    amFrom = am;
    // Removing before adding keeps this transition in the new source's splits exactly once, at the
    // end.
    am.getSplits().remove(this);
    am.getSplits().add(this);
    fromActivityId = am.getId();
  }

  /**
   * getTarget
   *
   * @return ActivityModel
   */
  public ActivityModel getTarget()
  {
    return amTo;
  }

  /**
   * setTarget
   *
   * @param am ActivityModel
   */
  public void setTarget(ActivityModel am)
  {
    amTo = am;
    // Removing before adding keeps this transition in the new target's joins exactly once, at the
    // end.
    am.getJoins().remove(this);
    am.getJoins().add(this);
    toActivityId = am.getId();
  }
  
  public ActivityModel getRealSource()
  {
    // Leaving an inline block really means leaving its real end activity; getSource() must not be
    // null.
    if(getSource().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
      return getSource().getRealEndActivity();
    }else
      return getSource();
  }
  
  public ActivityModel getRealTarget()
  {
    // Entering an inline block really means entering its real start activity; getTarget() must not
    // be null.
    if(getTarget().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
      return getTarget().getRealStartActivity();
    }else
      return getTarget();
  }
  
  
}
