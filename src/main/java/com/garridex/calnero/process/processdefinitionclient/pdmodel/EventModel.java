/*
 * Serializable model of an event with an id, name, type and a HaveOrNot string, holding an
 * optional list of ActionModel objects. Adding or removing an action notifies every registered
 * ChangeListener through fireStateChanged. Static finders search the event lists of a GMModel's
 * header, a WorkflowProcessModel or an ActivityModel by id or by name, returning the first match
 * or null.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Model of an event. It implements the Serializable interface. One of its constructors takes the data in a HashMap as its argument. It has an ArrayList as a member variable which holds the list of actions associated with the event.
 */

public class EventModel implements Serializable {

    /**
     * Integer codes grouped as process and work-item event kinds; no method here reads them.
     */
    public static final int CREATE_PROCESS_INS = 1;
    public static final int START_PROCESS_INS = 2;
    public static final int SUSPEND_PROCESS_INS = 3;
    public static final int RESUME_PROCESS_INS = 4;
    public static final int TERMINATE_PROCESS_INS = 5;
    public static final int COMPLETE_PROCESS_INS =6;
    public static final int GENERATE_WORKITEM = 7;
    public static final int START_WORKITEM = 8;
    public static final int SUSPEND_WORKITEM = 9;
    public static final int COMPLETE_WORKITEM = 10;
    public static final int PROCESS_EVENT = 0;
    public static final int WORKITEM_EVENT = 1;

    /**
     * A separate 0/1 pair whose values coincide with PROCESS_EVENT and WORKITEM_EVENT, so the ints
     * alone don't tell the two groups apart.
     */
    public static final int BEFORE = 0;
    public static final int AFTER =1;



  /**Attribute list*/
    private  ArrayList actionList=null;

    /**transient means "don't serialize me"*/
    protected transient ChangeEvent changeEvent = null;

    protected EventListenerList listenerList = new EventListenerList();

    private int id;
    private String name;
    private int type;
    private String HaveOrNot;

  /**
   * Leaves actionList null until the first addActionModel.
   */
  public EventModel () {

  }

  /**
   * Create an instance of Event Model from a HashMap
   * @param hm contains the attribues for the Model.
   */
  public EventModel(HashMap hm) {
    String value = null;
    // Each key is optional; an Id or Type that is present but not a decimal integer makes parsing
    // throw NumberFormatException.
    if ((value = (String) hm.get("Id")) != null) {
      setId(new Integer(value).intValue());
    }
    if ((value = (String) hm.get("Name")) != null) {
      setName(value);
    }
    if ((value = (String) hm.get("Type")) != null) {
      setType(Integer.parseInt(value));
    }
    if ((value = (String) hm.get("HaveOrNot")) != null) {
      setHaveOrNot(value);
    }
  }
// 添加和删除对象
  public void addActionModel(ActionModel action){
    if (actionList==null){
      actionList=new ArrayList();
    }
    // Removing first keeps one copy per equal action and moves it to the end; for example, adding
    // a to [a, b] gives [b, a].
    actionList.remove(action);
    actionList.add(action);
	fireStateChanged();
  }

  public void removeActionModel(ActionModel action){
      // Needs a prior addActionModel, since actionList is created only there; listeners are
      // notified even when the action was absent.
      actionList.remove(action);
	  fireStateChanged();
  }

  public ArrayList getActionList() {
      // Returns the list field itself, which is null before any action was added, so changes made
      // through it bypass fireStateChanged.
      return actionList;
  }


// Find the object of event from some model

  public static EventModel findEventDefById(GMModel model,int id){
    // Scans the header's events in order; the first with a matching id wins.
    ArrayList al=model.getModelHeader().getEventModel();
    if (al!=null){
      for(int i=0;i<al.size();i++){
        EventModel event=(EventModel)al.get(i);
        if(event.getId()==id){
          return event;
        }
      }
    }
    return null;
  }
	
	public static EventModel findEventDefByName(GMModel model,String name){
	  ArrayList al=model.getModelHeader().getEventModel();
	  if (al!=null){
		for(int i=0;i<al.size();i++){
			EventModel event=(EventModel)al.get(i);
			// Each event in the list needs a non-null name here, since equals is called on it.
			if (event.getName().equals(name)){
				return event;
			}
		}
	  }
	  return null;
	}

  /**
   * Same search as the GMModel versions, over the process's own event list.
   */
  public static EventModel findEventDefById(WorkflowProcessModel curProcessModel,int id){
    ArrayList al=curProcessModel.getEventModel();
    if (al!=null){
      for(int i=0;i<al.size();i++){
        EventModel event=(EventModel)al.get(i);
        if(event.getId()==id){
          return event;
        }
      }
    }
    return null;
  }
	
  public static EventModel findEventDefByName(WorkflowProcessModel curProcessModel,String name){
    ArrayList al=curProcessModel.getEventModel();
    if (al!=null){
      for(int i=0;i<al.size();i++){
        EventModel event=(EventModel)al.get(i);
        if (event.getName().equals(name)){
          return event;
        }
      }
    }
    return null;
  }

   /**
    * Same search again, over an activity's event list.
    */
   public static EventModel findEventDefById(ActivityModel am,int id){
    ArrayList al=am.getEventModel();
    if (al!=null){
      for(int i=0;i<al.size();i++){
        EventModel event=(EventModel)al.get(i);
        if(event.getId()==id){
          return event;
        }
      }
    }
    return null;
  }
  
   public static EventModel findEventDefByName(ActivityModel am,String name){
     ArrayList al=am.getEventModel();
     if (al!=null){
       for(int i=0;i<al.size();i++){
         EventModel event=(EventModel)al.get(i);
         if(event.getName().equals(name)){
           return event;
         }
       }
     }
     return null;
   }
 
  public int getId(){
    return this.id;
  }
  
  public void setId(int newId){
    this.id=newId;
  }
  public String getName(){
    return this.name;
  }
  
  public void setName(String newName){
    this.name=newName;
  }
  public int getType(){
    return this.type;
  }
  
  public void setType(int newType){
    this.type=newType;
  }
  public String getHaveOrNot(){
    return this.HaveOrNot;
  }
  
  public void setHaveOrNot(String newValue){
    HaveOrNot=newValue ;
  }



  /**
   * Used to fire and propagate a state of changed event.
   */
  protected void fireStateChanged(){
    // The array holds class and listener in alternating slots, so stepping back by two from length
    // − 2 visits each pair, last added first.
    Object[] listeners =listenerList.getListenerList();
    // Process the listeners last to first. Notify
    // those that are interested in this event

      for (int i=listeners.length-2; i>=0; i-=2) {
         if (listeners[i]==ChangeListener.class) {
               // One ChangeEvent is created on first need and reused for every later notification;
               // being transient, it is rebuilt this way after deserialization.
               if(changeEvent==null)
              changeEvent=new ChangeEvent(this);
              ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
       }
      }

  }
}
