package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import I18N.I18NTools;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;
import com.garridex.calnero.powerprocess.processdefinitionclient.pdview.widgets.PDCTransitionView;

import java.awt.Color;
import java.awt.Point;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 *
 * This model is the representation of transition in pdm file.
 */
public class TransitionModel extends ElementModel {

    public static final int TYPE_FROM_TO = 1;
    public static final int TYPE_FROM_TOLOOP = 2;

    public static final int WORKFLOW_PARSECONDITION = 0;
    /**
     * Selects how the condition text is read: as a workflow expression or as a script.
     */
    public static final int SCRIPT_PARSECONDITION = 1;

    private int id = 0;
    private String name = "";
    private String description = "";
    private int type = TransitionModel.TYPE_FROM_TO;
    private int fromActivityId = 0;
    private int toActivityId = 0;
    private String condition = "";
    private int conditionParseType = TransitionModel.WORKFLOW_PARSECONDITION;
    /**
     * Held as a string, but getAttribute converts it with new Integer, so any value that is not a
     * decimal integer makes getAttribute throw NumberFormatException.
     */
    private String influenceValue = "0";
    /**
     * Bend points of the drawn line, as java.awt.Point objects in the order they are drawn.
     */
    private ArrayList points = new ArrayList();
    /**
     * Raw points text as last passed to setPoints(String); toXml writes the list (getPoints).
     */
    public String points1 = null;
    private String labelFontName = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel", "I18N.0");
    private int labelFontColor = 0;
    private int labelFontSize = 12;
    private int labelFontBGColor = Color.WHITE.getRGB();
	
    /**
     * Stored as an int so it goes into the XML and the attribute map as a number; isOpaque()
     * treats any value other than 0 as true.
     */
    private int isOpaque = 0;

    public int getProcessId() {
        return processId;
    }

    public void setProcessId(int processId) {
        this.processId = processId;
    }

    private int processId;

    /**
     * Values are joined without escaping, so a name, description or condition containing '<' or
     * '&' produces XML that will not parse.
     */
    public String toXml(){
        return "<Transition>" +
            "<Id>" + this.id + "</Id>" +
            "<Name>" + this.name + "</Name>" +
            "<Description>" + this.description + "</Description>" +
            "<Type>" + this.type + "</Type>" +
            "<FromActivityId>" + this.fromActivityId + "</FromActivityId>" +
            "<ToActivityId>" + this.toActivityId + "</ToActivityId>" +
            "<Condition>" + this.condition + "</Condition>" +
            "<ConditionParseType>" + this.conditionParseType + "</ConditionParseType>" +
            "<InfluenceValue>" + this.influenceValue + "</InfluenceValue>" +
            "<Points>" + this.getPoints() + "</Points>" +
            "<LabelFontName>" + this.labelFontName + "</LabelFontName>" +
            "<LabelFontColor>" + this.labelFontColor + "</LabelFontColor>" +
            "<LabelFontSize>" + this.labelFontSize + "</LabelFontSize>" +
            "<LabelFontBGColor>" + this.labelFontBGColor + "</LabelFontBGColor>" +
            "<IsOpaque>" + this.isOpaque + "</IsOpaque>" +
            "</Transition>";
    }

    /**
     * Builds exactly the same text as toXml.
     */
    public String toXml1(){
        return "<Transition>" +
            "<Id>" + this.id + "</Id>" +
            "<Name>" + this.name + "</Name>" +
            "<Description>" + this.description + "</Description>" +
            "<Type>" + this.type + "</Type>" +
            "<FromActivityId>" + this.fromActivityId + "</FromActivityId>" +
            "<ToActivityId>" + this.toActivityId + "</ToActivityId>" +
            "<Condition>" + this.condition + "</Condition>" +
            "<ConditionParseType>" + this.conditionParseType + "</ConditionParseType>" +
            "<InfluenceValue>" + this.influenceValue + "</InfluenceValue>" +
            "<Points>" + this.getPoints() + "</Points>" +
            "<LabelFontName>" + this.labelFontName + "</LabelFontName>" +
            "<LabelFontColor>" + this.labelFontColor + "</LabelFontColor>" +
            "<LabelFontSize>" + this.labelFontSize + "</LabelFontSize>" +
            "<LabelFontBGColor>" + this.labelFontBGColor + "</LabelFontBGColor>" +
            "<IsOpaque>" + this.isOpaque + "</IsOpaque>" +
            "</Transition>";
    }

    protected transient ChangeEvent changeEvent = null;
    protected EventListenerList listenerList = new EventListenerList();
    private ActivityModel amFrom = null;
    private ActivityModel amTo = null;

    public boolean bLoop = false;
    public boolean bDeadLoop = false;
    public boolean bGoto = false;
    public boolean bMainPath = false;

    /**
     * Returns a TransitionModel with an id, an empty name, and an empty description.
     */
    public TransitionModel()
    {
        //set the TransitionModel id
        id = getNextId();

        //set the TransitionModel name
        name = getNextTransitionModelName();
        // The generated name is discarded, but the call above still advances the model's
        // transition serial number.
        name = "";
    }

    /**
     * Returns a TransitionModel with an id, from ActivityModel to
     * ActivityModel, an empty name, and an empty description.
     */
    public TransitionModel(ActivityModel fromModel, ActivityModel toModel)
    {
        //set the TransitionModel id
        id = getNextId();

        //set the TransitionModel name
        name = getNextTransitionModelName();

        //set the ActivityModel from id
        fromActivityId = fromModel.getId();

        //set the ActivityModel to id
        toActivityId = toModel.getId();

        // sets the from ActivityModel
        amFrom = fromModel;

        // sets the to ActivityModel
        amTo = toModel;

        //set the TransitionModel name
        name = "";
    }

    /**
     * Returns a TransitionModel with attributes based on a HashMap.
     */
    public TransitionModel(HashMap hm)
    {
        // No id is drawn from the process model here; the id and all other fields come from the
        // map, and any key the map lacks keeps its field default.
        setAttribute(hm);
    }

    /**
     * Constructs the next TransitionModel name.
     * Returns a String with the next TransitionModel name.
     */
    private String getNextTransitionModelName()
    {
        // Each call advances the process model's transition counter, whether or not the name is
        // kept.
        int id = Globals.getModelManager().getCurModel().getNextTransitionSn();
        String retStr = I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel","I18N.6")
            + (new Integer(id)).toString();

        return retStr;
    }

    /**
     * Sets the TransitionModel's attributes based on a HashMap.
     */
    public void setAttribute(HashMap hm)
    {
        String value = null;

        //set id
        if ((value = hm.get("Id").toString()) != null) {
            id = (new Integer(value)).intValue();
        }

        //set name
        if ((value = (String) hm.get("Name")) != null) {
            name = value;
        }

        //set description
        if ((value = (String) hm.get("Description")) != null) {
            description = value;
        }

        //set type
        if ((value = (String) hm.get("Type")) != null) {
            type = (new Integer(value)).intValue();
        }

        //set fromActivityId
        if ((value = (String) hm.get("FromActivityId")) != null) {
            fromActivityId = (new Integer(value)).intValue();
        }

        //set toActivityId
        if ((value = (String) hm.get("ToActivityId")) != null) {
            toActivityId = (new Integer(value)).intValue();
        }

        //set condition
        if ((value = (String) hm.get("Condition")) != null) {
            this.condition = value;
        }

        //set conditionParseType
        if ((value = (String) hm.get("ConditionParseType")) != null) {
            conditionParseType = (new Integer(value)).intValue();
        }

        //set influenceValue
        if ((value = (String) hm.get("InfluenceValue")) != null) {
            influenceValue = value;
        }

        //set points
        if ((value = (String) hm.get("Points")) != null) {
            // Also stores the raw text in points1.
            setPoints(value);
        }


        //set labelFontName
        if ((value = (String) hm.get("LabelFontName")) != null) {
            this.setLabelFontName(value);
        }

        //set labelFontColor
        if ((value = (String) hm.get("LabelFontColor")) != null) {
            this.setLabelFontColor((new Integer(value)).intValue());
        }

        //set labelFontSize
        if ((value = (String) hm.get("LabelFontSize")) != null) {
            this.setLabelFontSize((new Integer(value)).intValue());
        }

        //set labelFontBGColor
        if ((value = (String) hm.get("LabelFontBGColor")) != null) {
            this.setLabelFontBGColor((new Integer(value)).intValue());
        }

        //set isOpaque
        if ((value = (String) hm.get("IsOpaque")) != null) {
            this.setIsOpaque((new Integer(value)).intValue());
        }
    }

    /**
     * Returns a HashMap containing the TransitionModel's attributes.
     */
    public HashMap getAttribute()
    {
        // All values are stored as strings so that setAttribute can read them back with its String
        // casts.
        HashMap hm = new HashMap();

        //retrieve and set Id
        hm.put("Id", (new Integer(this.getId())).toString());

        //retrieve and set Name
        hm.put("Name", this.getName());

        //retrieve and set Description
        hm.put("Description", this.getDescription());

        //retrieve and set Type
        hm.put("Type", (new Integer(this.getType())).toString());

        //retrieve and set From ActivityModel Id
        hm.put("FromActivityId", (new Long(this.getFromActivityId())).toString());

        //retrieve and set To ActivityModel Id
        hm.put("ToActivityId", (new Long(this.getToActivityId())).toString());

        //retrieve and set Condition
        hm.put("Condition", this.getCondition());

        //retrieve and set ConditionParseType
        hm.put("ConditionParseType", (new Integer(this.getConditionParseType())).toString());

        //retrieve and set InfluenceValue
        hm.put("InfluenceValue", (new Integer(this.getInfluenceValue())).toString());

        //retrieve and set Points
        hm.put("Points", this.getPoints());

        //set labelFontName
        hm.put("LabelFontName", this.getLabelFontName());

        //set labelFontColor
        hm.put("LabelFontColor", (new Integer(this.getLabelFontColor())).toString());

        //set labelFontSize
        hm.put("LabelFontSize", (new Integer(this.getLabelFontSize())).toString());

        //set labelFontBGColor
        hm.put("LabelFontBGColor", (new Integer(this.getLabelFontBGColor())).toString());

        //set isOpaque
        hm.put("IsOpaque", (new Integer(this.getIsOpaque())).toString());

        return hm;
    }

    /**
     * Returns a copy of this TransitionModel with a new id, sharing the
     * same source and target ActivityModels.
     */
    public Object clone()
    {
        // The no-argument constructor already takes an id and a transition serial number; the id
        // is then overwritten by the map and replaced again below.
        TransitionModel model = new TransitionModel();
        HashMap hm = this.getAttribute();
        model.setAttribute(hm);

        // Set the Transition Id
        model.id = this.getNextId();

        // set the from activity model
        model.amFrom = this.getSource();

        // Set the to activity model
        model.amTo = this.getTarget();

        return model;
    }

    /**
     * A TransitionModel does not allow children.
     */
    protected boolean asksAllowsChildren()
    {
        return false;
    }

    /**
     * Get the next id to apply to a new TransitionModel.
     */
    private int getNextId()
    {
        int id = Globals.getModelManager().getCurModel().getNextId();

        return id;
    }

    /**
     * Returns the TransitionModel's id.
     */
    public int getId()
    {
        return id;
    }

    /**
     * Sets the TransitionModel's id.
     */
    public void setId(int newId)
    {
        id = newId;
        fireStateChanged();
    }

    /**
     * Returns the TransitionModel's name.
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the TransitionModel's name.
     */
    public void setName(String newName) {
        name = newName;
        fireStateChanged();
    }

    /**
     * Returns the TransitionModel's description.
     */
    public String getDescription()
    {
        return description;
    }

    /**
     * Set the TransitionModel's description.
     */
    public void setDescription(String newDescription)
    {
        description = newDescription;
        fireStateChanged();
    }

    /**
     * Get the TransitionModel's type. (loop or not)
     */
    public int getType()
    {
        return type;
    }

    /**
     * Sets the TransitionModel's type. (loop or not)
     */
    public void setType(int newValue)
    {
        type = newValue;

        // Assumes the view is already attached and is a PDCTransitionView; otherwise this throws
        // before listeners are notified.
        if (newValue == TransitionModel.TYPE_FROM_TOLOOP){
            ((PDCTransitionView)this.getView()).setGoto(true);
        } else {
            ((PDCTransitionView)this.getView()).setGoto(false);
        }
        fireStateChanged();
    }

	/**
     * Returns the TransitionModel's fromActivityId.
	 */
    public int getFromActivityId()
    {
        return fromActivityId;
    }

	/**
     * sets the TransitionModel's fromActivityId.
	 */
    public void setFromActivityId(int newValue)
    {
        fromActivityId = newValue;
        fireStateChanged();
    }

	/**
     * Returns the TransitionModel's toActivityId.
	 */
    public int getToActivityId()
    {
        return toActivityId;
    }

	/**
     * sets the TransitionModel's toActivityId.
	 */
    public void setToActicityId(int newValue)
    {
        toActivityId = newValue;
        fireStateChanged();
    }

	/**
     * Returns the TransitionModel's condition.
	 */
    public String getCondition()
    {
        return condition;
    }

	/**
     * sets the TransitionModel's condition.
	 */
    public void setCondition(String newValue)
    {
        condition = newValue;
        fireStateChanged();
    }

	/**
     * Returns the TransitionModel's ConditionParseType.
	 */
    public int getConditionParseType()
    {
        return conditionParseType;
    }

	/**
     * sets the TransitionModel's ConditionParseType.
	 */
    public void setConditionParseType(int newType)
    {
        conditionParseType = newType;
        fireStateChanged();
    }

	/**
     * Returns the TransitionModel's InfluenceValue.
	 */
    public String getInfluenceValue()
    {
        return influenceValue;
    }

	/**
     * sets the TransitionModel's InfluenceValue.
	 */
    public void setInfluenceValue(String newValue)
    {
        influenceValue = newValue;
        fireStateChanged();
    }

    /**
     * Parses points in the form "[x,y];[x,y];..." into the point list.
     */
    public void setPoints(String pointsString) {
        // Expects text such as "[10,20];[30,40]". An empty string gives an empty list, a pair
        // missing a coordinate throws NoSuchElementException, and null throws
        // NullPointerException.
        this.points1 = pointsString;
        ArrayList al = new ArrayList();
        StringTokenizer st = new StringTokenizer(pointsString, ";");
        while (st.hasMoreTokens()){
            String pointPair = st.nextToken();
            // The brackets and the comma are all delimiters, so "[10,20]" splits into "10" and
            // "20".
            StringTokenizer pointToken = new StringTokenizer(pointPair, "[,]");
            String pointX = pointToken.nextToken();
            String pointY = pointToken.nextToken();
            int x = (new Integer(pointX)).intValue();
            int y = (new Integer(pointY)).intValue();
            al.add(new Point(x, y));
        }
        // The list is replaced only after every pair has parsed, so a parse error keeps the old
        // points, but points1 has already been changed.
        this.points = al;
    }

    /**
     * points1 is left unchanged; toXml writes these points.
     */
    public void setPoints(ArrayList points){
        this.points = points;
    }

    public ArrayList getPointsArray(){
        return this.points;
    }

    /**
     * Builds the same "[x,y];[x,y]" form that setPoints(String) reads, for example
     * "[10,20];[30,40]". An empty list gives "".
     */
    public String getPoints(){
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < points.size(); i++){
            Point p = (Point)points.get(i);
            // This string is never used; the pair is built again below.
            String pointPair = "[" + (new String((new Integer(p.x)).toString())) + "," +
                               (new String((new Integer(p.y)).toString())) + "]";
            if (sb.length() > 0){
                sb.append(";");
            }
            sb.append("[");
            sb.append((new String((new Integer(p.x)).toString())));
            sb.append(",");
            sb.append((new String((new Integer(p.y)).toString())));
            sb.append("]");
        }
        return sb.toString();
    }

    public boolean isOpaque(){
        return isOpaque!=0;
    }

    public int getIsOpaque(){
        return this.isOpaque;
    }

    public void setIsOpaque(int isOpaque){
        this.isOpaque = isOpaque;
    }

    public int getLabelFontBGColor(){
        return this.labelFontBGColor;
    }

    public void setLabelFontBGColor(int labelFontBGColor){
        // The label setters below do not fire change events, unlike the other setters.
        this.labelFontBGColor = labelFontBGColor;
    }

    public int getLabelFontColor(){
        return labelFontColor;
    }

    public void setLabelFontColor(int labelFontColor){
        this.labelFontColor = labelFontColor;
    }

    public String getLabelFontName(){
        return this.labelFontName;
    }

    public void setLabelFontName(String labelFontName){
        this.labelFontName = labelFontName;
    }

    public int getLabelFontSize(){
        return this.labelFontSize;
    }

    public void setLabelFontSize(int labelFontSize){
        this.labelFontSize = labelFontSize;
    }

    public String toString() {
        if (name.length() == 0) {
            // A transition with no name is shown as "ID:" followed by its id, for example "ID:42".
            return new String("ID:" + id);
        }
        return name;
    }

    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    protected void fireStateChanged() {
        Object[] listeners = listenerList.getListenerList();
        // The listener array holds class and listener in pairs, so the loop steps by two from the
        // end. One event object is created lazily and shared by every notification.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                ((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }

    public ActivityModel getSource()
    {
        return amFrom;
    }

    public void setSource(ActivityModel am)
    {
        amFrom = am;
		// Removing first keeps the transition from appearing twice in the split list when the same
		// source is set again. The old source's list is not updated.
		am.getSplits().remove(this);
		am.getSplits().add(this);
        fromActivityId = am.getId();
    }

    public ActivityModel getTarget()
    {
        return amTo;
    }

    public void setTarget(ActivityModel am)
    {
        amTo = am;
		// Removing first keeps the transition from appearing twice in the join list when the same
		// target is set again.
		am.getJoins().remove(this);
		am.getJoins().add(this);
        toActivityId = am.getId();
    }

    public ActivityModel getRealSource()
    {
        // For activity type 8 the transition resolves through the activity's real end activity,
        // not the activity itself.
        if (this.getSource().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK){
            return this.getSource().getRealEndActivity();
        } else {
            return this.getSource();
        }
    }

    public ActivityModel getRealTarget()
    {
        // For activity type 8 the transition resolves through the activity's real start activity.
        if (this.getTarget().getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK){
            return this.getTarget().getRealStartActivity();
        } else {
            return this.getTarget();
        }
    }
}
