/*
 * Models one directed edge of a process diagram between a source and a target ActivityModel,
 * storing both their ids and, when known, the objects themselves, plus a name, description, type,
 * condition, influence value, bend points and label font settings. State round-trips through a
 * string-keyed HashMap: getAttribute writes every value as text and setAttribute reads it back,
 * which clone relies on. New ids and default names come from the current model reached through
 * Globals, so one must exist when those paths run. Most core setters notify registered
 * ChangeListeners, while the label, opacity and point setters and setAttribute change fields
 * silently.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class TransitionModel extends ElementModel {

    /**
     * 迁移的类型常量，表示普通迁移
     */
    public final static int TYPE_FROM_TO = 1;

    /**
     * 迁移的类型常量，表示回环迁移
     */
    public final static int TYPE_FROM_TOLOOP = 2;

    private int id = 0;
    private String name = "";
    private String description = "";
    private Color transitionColor = Color.black;
    /**
     * Defaults to 1, the TYPE_FROM_TO value; setType treats 2 as the loop kind.
     */
    private int type = 1;
    private int fromActivityId = 0;
    private int toActivityId = 0;
    private String condition = "";
    /**
     * Kept as text, but getAttribute parses it as an int, so it holds integer text such as "0" or
     * "15" whenever the map is built.
     */
    private String influenceValue = "0";
    /**
     * java.awt.Point bend points in drawing order; setPoints(String) and getPoints convert them to
     * and from the "[x,y];[x,y]" form.
     */
    private ArrayList points = new ArrayList();
    private String labelFontName = I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel","I18N.0");
    private int labelFontColor = 0;
    private int labelFontSize = 12;
    /**
     * As an int, 0xffffffff is -1, so getAttribute writes "-1" for this default.
     */
    private int labelFontBGColor = 0xffffffff;
    /**
     * Stored as an int flag: 0 makes isOpaque() false, any other value makes it true.
     */
    private int isOpaque = 0;

    /**
     * Created on the first notification and reused for every later one; transient keeps it out of
     * serialized state.
     */
    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();

    /**
     * Direct references to the end activities; the HashMap constructor sets only the ids and
     * leaves these null until setSource and setTarget run.
     */
    private ActivityModel amFrom = null;
    private ActivityModel amTo = null;

    //起始节点和终点节点相同
    public boolean bLoop = false;

    //回环迁移和起始迁移合并后的回环迁移
    public boolean bDeadLoop = false;

    //Goto迁移
    public boolean bGoto = false;

    public boolean bMainPath = false;

    /**
     * Leaves id 0, an empty name and no endpoints; clone fills such an instance from another one's
     * attribute map.
     */
    public TransitionModel(){
    }

    public TransitionModel(ActivityModel fromModel, ActivityModel toModel){
        this.id = this.getNextId();
        // If the model's next transition serial is 3, the name is the localized prefix text
        // followed by "3".
        this.name = getNextTransitionModelName();
        this.fromActivityId = fromModel.getId();
        this.toActivityId = toModel.getId();
        this.amFrom = fromModel;
        this.amTo = toModel;
    }

    public TransitionModel(HashMap hm){
        this.setAttribute(hm);
    }

    private String  getNextTransitionModelName(){
        int id = Globals.getModelManager().getCurModel().getNextTransitionSn();
        return I18NTools.getString("com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel","I18N.6")+(new Integer(id)).toString();
    }

    /**
     * Fields are assigned directly, so no change events fire; an absent key keeps the current
     * value. Numeric keys are parsed with new Integer and throw NumberFormatException on
     * non-integer text. No "LabelFontBGColor" key is read, so that value keeps what the object
     * already holds.
     */
    public void setAttribute(HashMap hm){
        String value = null;
        if((value=(String)hm.get("Id"))!=null){
            this.id = new Integer(value).intValue();
        }
        if((value=(String)hm.get("Name"))!=null){
            this.name = value;
        }
        if((value=(String)hm.get("Description"))!=null){
            this.description = value;
        }
        if((value=(String)hm.get("Type"))!=null){
            this.type = new Integer(value).intValue();
        }
        if((value=(String)hm.get("FromActivityId"))!=null){
            this.fromActivityId = new Integer(value).intValue();
        }
        if((value=(String)hm.get("ToActivityId"))!=null){
            this.toActivityId = new Integer(value).intValue();
        }
        if((value=(String)hm.get("Condition"))!=null){
            this.condition = value;
        }

        if((value=(String)hm.get("InfluenceValue"))!=null){
            this.influenceValue = new String(value);
        }

        // Replaces the whole point list, e.g. "[10,20];[30,40]" yields two points.
        if((value=(String)hm.get("Points"))!=null){
            this.setPoints(value);
        }

        //存在Label，获取Label的属性信息
        if( (value=(String)hm.get("LabelFontName"))!=null ){
            setLabelFontName(value);
        }
        if( (value=(String)hm.get("LabelFontColor"))!=null ){
            setLabelFontColor((new Integer(value)).intValue());
        }
        if( (value=(String)hm.get("LabelFontSize"))!=null ){
            setLabelFontSize((new Integer(value)).intValue());
        }
        if( (value=(String)hm.get("IsOpaque"))!=null ){
            setIsOpaque((new Integer(value)).intValue());
        }
    }

    /**
     * Every value becomes a string under the keys setAttribute reads, plus "LabelFontBGColor"; the
     * map is new on each call, so editing it leaves the transition unchanged.
     */
    public HashMap getAttribute(){
        HashMap hm = new HashMap();
        hm.put("Id",new Integer(this.getId()).toString());
        hm.put("Name",this.getName());
        hm.put("Description",this.getDescription());
        hm.put("Type",new Integer(this.getType()).toString());
        hm.put("FromActivityId",new Long(this.getFromActivityId()).toString());
        hm.put("ToActivityId",new Long(this.getToActivityId()).toString());
        hm.put("Condition",this.getCondition());
        // The text is parsed to an int and back, so "007" is written as "7" and non-integer text
        // makes this throw NumberFormatException.
        hm.put("InfluenceValue",new Integer(this.getInfluenceValue()).toString());
        hm.put("Points",this.getPoints());

        // LABEL FONT ATTRIBUTES
        hm.put("LabelFontName", this.getLabelFontName());
        hm.put("LabelFontColor", new Integer(this.getLabelFontColor()).toString() );
        hm.put("LabelFontSize", new Integer(this.getLabelFontSize()).toString() );
        hm.put("LabelFontBGColor", new Integer(this.getLabelFontBGColor()).toString() );
        hm.put("IsOpaque", new Integer(this.getIsOpaque()).toString() );

        return hm;
    }

    /**
     * The copy gets a fresh id from the current model but keeps the same name and shares the same
     * source and target objects; it is not added to their split or join lists and starts with no
     * listeners.
     */
    public Object clone(){
        TransitionModel model = new TransitionModel();
        HashMap hm = this.getAttribute();
        model.setAttribute(hm);
        model.id = this.getNextId();
        model.amFrom = this.getSource();
        model.amTo = this.getTarget();
        return model;
    }

    /**
     * Returns false, so a transition reports that it allows no children.
     */
    protected boolean asksAllowsChildren() {
        return false;
    }

    /**
     * Delegates to the current model's id counter; Globals must already hold a current model.
     */
    private int getNextId(){
        return (Globals.getModelManager()).getCurModel().getNextId();
    }

    /**
     * Unlike the label colour setters, this fires a change event.
     */
    public void settransitionColor(Color thetransitionColor){
      transitionColor = thetransitionColor;
      fireStateChanged();
    }

    public Color gettransitionColor(){
      return transitionColor;
    }

    /**
     * 获取id
     * @return
     */
    public int getId() {
        return this.id;
    }

    /**
     * 设置id
     * @param newId
     */
    public void setId(int newId) {
        this.id = newId;
        fireStateChanged();
    }

    /**
     * 获取名字
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置名字
     * @param newName
     */
    public void setName(String newName) {
        this.name = newName;
        fireStateChanged();
    }

    /**
     * 获取描述
     * @return
     */
    public String getDescription() {
        return description;
    }

    /**
     * 设置描述
     * @param newDescription
     */
    public void setDescription(String newDescription) {
        this.description = newDescription;
        fireStateChanged();
    }

    /**
     * 获取迁移的类型
     * @return
     */
    public int getType() {
        return type;
    }

    /**
     * 设置迁移的类型
     * @param newValue
     */
    public void setType(int newValue) {
        this.type = newValue;
        // The view is cast to PDCTransitionView, so one of that class must be attached; 2
        // (TYPE_FROM_TOLOOP) turns its goto mark on and any other value, such as 1, turns it off
        // before listeners are told.
        if( newValue==2 ){
            ((PDCTransitionView)this.getView()).setGoto(true);
        }
        else{
            ((PDCTransitionView)this.getView()).setGoto(false);
        }
        fireStateChanged();
    }

    /**
     * 获取起始活动节点的id
     * @return
     */
    public int getFromActivityId() {
        return fromActivityId;
    }

    /**
     * 设置起始活动节点的id
     * @param newValue
     */
    public void setFromActivityId(int newValue) {
        this.fromActivityId = newValue;
        fireStateChanged();
    }

    /**
     * 获取终点活动节点的id
     * @return
     */
    public int getToActivityId() {
        return toActivityId;
    }

    /**
     * 设置终点活动节点的id
     * @param newValue
     */
    public void setToActicityId(int newValue) {
        this.toActivityId = newValue;
        fireStateChanged();
    }

    /**
     * 获取条件
     * @return
     */
    public String getCondition() {
        return condition;
    }

    /**
     * 设置条件
     * @param newValue
     */
    public void setCondition(String newValue) {
        condition = newValue;
        fireStateChanged();
    }

    /**
     * 获取影响值
     * @return
     */
    public String getInfluenceValue() {
        return influenceValue;
    }

    /**
     * 设置影响值
     * @param newValue
     */
    public void setInfluenceValue(String newValue) {
        influenceValue = newValue;
        fireStateChanged();
    }

    /**
     * Splits on ";" into pairs, then each pair on "[", "," and "]", taking the first two numbers
     * as x and y: "[100,200];[150,250]" gives (100,200) and (150,250). An empty string gives an
     * empty list.
     */
    public void setPoints(String pointsString){
        ArrayList al = new ArrayList();
        StringTokenizer st ;
        st = new StringTokenizer(pointsString,";");
        while(st.hasMoreTokens()){
            String pointPair = st.nextToken();
            //[100,200]
            StringTokenizer pointToken = new StringTokenizer(pointPair,"[,]");
            // A pair with fewer than two numbers makes nextToken throw NoSuchElementException.
            String pointX = pointToken.nextToken();
            String pointY = pointToken.nextToken();
            int x = new Integer(pointX).intValue();
            int y = new Integer(pointY).intValue();
            al.add(new Point(x,y));
        }
        this.points = al;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this transition.
     */
    public void setPoints(ArrayList points){
        this.points = points;
    }

    /**
     * Returns the live list, not a copy; edits to it change the stored points.
     */
    public ArrayList getPointsArray(){
        return  points;
    }

    /**
     * Inverse of setPoints(String): points (100,200) and (150,250) give "[100,200];[150,250]", and
     * an empty list gives "".
     */
    public String getPoints(){
        StringBuffer sb = new StringBuffer();
        for(int i=0;i<points.size();i++){
            Point p = (Point)points.get(i);
            String pointPair = "[" + new String(new Integer(p.x).toString()) + "," + new String(new Integer(p.y).toString()) + "]";
            // The separator goes only before the second and later pairs, so there is no leading or
            // trailing ";".
            if(sb.length()>0){
                sb.append(";");
            }
            sb.append("[");
            sb.append(new String(new Integer(p.x).toString()));
            sb.append(",");
            sb.append(new String(new Integer(p.y).toString()));
            sb.append("]");
        }
        return  sb.toString();
    }

    // LABEL FONT ADAPTATION ///////////////////////////////////////////////////
    public boolean isOpaque() {
        return isOpaque!=0;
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

    public String toString(){
        return name;
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * EventListenerList keeps a flat array of (class, listener) pairs, so the loop steps by two
     * from the last pair and notifies the most recently added listener first; all listeners share
     * one event object.
     */
    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
            }
        }
    }

    public ActivityModel getSource()
    {
        return amFrom;
    }

    /**
     * Removing before adding leaves the transition once in the activity's split list, at its end,
     * even if it was already there; only the new activity's list is touched.
     */
    public void setSource(ActivityModel am)
    {
        amFrom = am;
        am.getSplits().remove(this);
        am.getSplits().add(this);
        this.fromActivityId = am.getId();
    }

    public ActivityModel getTarget()
    {
        return amTo;
    }

    /**
     * Same remove-then-add step on the join list, so the transition sits once at its end.
     */
    public void setTarget(ActivityModel am)
    {
        amTo = am;
        am.getJoins().remove(this);
        am.getJoins().add(this);
        this.toActivityId = am.getId();
    }

    /**
     * A source that is an inline block resolves to that block's real end activity; any other
     * source is returned as is. The source must be set.
     */
    public ActivityModel getRealSource(){
        if(getSource().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
            return getSource().getRealEndActivity();
        }
        else{
            return getSource();
        }

    }

    /**
     * A target that is an inline block resolves to that block's real start activity; any other
     * target is returned as is.
     */
    public ActivityModel getRealTarget(){
        if(getTarget().getActivityType()==ActivityModel.ACTIVITY_INLINEBLOCK){
            return getTarget().getRealStartActivity();
        }
        else{
            return getTarget();
        }
    }

}
