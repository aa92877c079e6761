/*
 * Holds one event definition: an id, a name, an int type code, a HaveOrNot string and an owning
 * model-header id. It also keeps the actions attached to the event and notifies ChangeListeners
 * each time that action list is changed. An instance can be filled from a HashMap of named values.
 * Static finders scan the event lists of a GMModel's header, a WorkflowProcessModel or an
 * ActivityModel by id or by name, returning the first match or null.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * 事件实体类。
 *  
 */
public class EventModel implements Serializable {

	/**
	 * Type codes 1 to 6 mark process-instance lifecycle steps and 7 to 10 mark work-item steps;
	 * setType stores any int without checking this range.
	 */
	public static final int CREATE_PROCESS_INS = 1;

	public static final int START_PROCESS_INS = 2;

	public static final int SUSPEND_PROCESS_INS = 3;

	public static final int RESUME_PROCESS_INS = 4;

	public static final int TERMINATE_PROCESS_INS = 5;

	public static final int COMPLETE_PROCESS_INS = 6;

	public static final int GENERATE_WORKITEM = 7;

	public static final int START_WORKITEM = 8;

	public static final int SUSPEND_WORKITEM = 9;

	public static final int COMPLETE_WORKITEM = 10;

	/**
	 * These two pairs reuse the values 0 and 1, so a bare int cannot show which pair it came from.
	 */
	public static final int PROCESS_EVENT = 0;

	public static final int WORKITEM_EVENT = 1;

	public static final int BEFORE = 0;

	public static final int AFTER = 1;

	/**
	 * Stays null until the first addActionModel, so getActionList returns null for an event that
	 * has never had an action added.
	 */
	private ArrayList actionList = null;
	//监听器事件
	protected transient ChangeEvent changeEvent = null;

	/**
	 * Stores listener registrations as class and listener pairs, and fireStateChanged reads the
	 * ChangeListener entries from it.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	private int id;

	private String name; //事件的名字

	private int type; //事件的类型

	private String HaveOrNot; //是否在图形化编辑器中中有表示
	
	/**
	 * Neither the HashMap constructor nor toXml touches this field, so it is only set through
	 * setModelHeaderId.
	 */
	private int modelHeaderId;

	public EventModel() {
	}
	
	/**
	 * @param hm
	 */
	public EventModel(HashMap hm) {
		super();
		String value = null;
		// Id and Type must be present in the map, since toString on a missing value throws before
		// the null test. Either an Integer or a String works: Integer 7 becomes "7" and then 7,
		// while non-numeric text throws NumberFormatException.
		if ((value = hm.get("Id").toString()) != null) {
			setId((new Integer(value)).intValue());
		}
		// Name and HaveOrNot are cast to String, so they must be strings or absent; an absent key
		// leaves the field null.
		if ((value = (String) hm.get("Name")) != null) {
			setName(value);
		}
		if ((value = hm.get("Type").toString()) != null) {
			setType((new Integer(value)).intValue());
		}
		if ((value = (String) hm.get("HaveOrNot")) != null) {
			setHaveOrNot(value);
		}
		

	}

	/**
	 * 把动作添加到list中，是多对多的关系。
	 * 
	 * @param action
	 */
	public void addActionModel(ActionModel action) {
		if (actionList == null) {
			actionList = new ArrayList();
		}
		// Removing before adding keeps an action in the list at most once and moves a repeat to
		// the end: adding a to [a, b] gives [b, a].
		actionList.remove(action);
		actionList.add(action);
		// Listeners are notified even when the add only reorders the list.
		fireStateChanged();
	}

	/**
	 * 从list中移出所给的动作。
	 * 
	 * @param action
	 */
	public void removeActionModel(ActionModel action) {

		// Calling this before any add throws, because the list is still null. Listeners are
		// notified whether or not the action was found.
		actionList.remove(action);
		fireStateChanged();
	}

	/**
	 * 返回包含的动作。
	 * 
	 * @return
	 */
	public ArrayList getActionList() {
		return this.actionList;
	}
	
	/**
	 * 通过事件定义的id,在模型对象中搜索所需的事件定义
	 * 
	 * @param model
	 * @param id
	 *            事件定义的id
	 * @return
	 */
	public static EventModel findEventDefById(GMModel model, int id) {
		// Model and header must not be null. The scan returns the first event whose id matches, so
		// with duplicate ids later events are never reached.
		ArrayList al = model.getModelHeader().getEventModel();//modelHeader内有多个事件定义
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				if (event.getId() == id) {
					return event;
				}
			}
		}
		return null;
	}

	/**
	 * 通过事件定义的名字,在模型对象中搜索所需的事件定义
	 * 
	 * @param model
	 * @param name
	 * @return
	 */
	public static EventModel findEventDefByName(GMModel model, String name) {
		ArrayList al = model.getModelHeader().getEventModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				// An event with a null name in the list makes this comparison throw, while a null
				// name argument simply matches nothing.
				if (event.getName().equals(name)) {
					return event;
				}
			}
		}
		return null;
	}
	
	/**
	 * 通过事件定义的id,在流程对象中搜索所需的事件定义
	 * 
	 * @param curProcessModel
	 *            流程对象
	 * @param id
	 *            事件定义的id
	 * @return
	 */
	public static EventModel findEventDefById(
			WorkflowProcessModel curProcessModel, int id) {
		// Same first-match scan as the model version, over the process's own event list; a null
		// list gives null.
		ArrayList al = curProcessModel.getEventModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				if (event.getId() == id) {
					return event;
				}
			}
		}
		return null;
	}

	/**
	 * 通过事件定义的名字,在流程对象中搜索所需的事件定义
	 * 
	 * @param curProcessModel
	 * @param name
	 * @return
	 */
	public static EventModel findEventDefByName(
			WorkflowProcessModel curProcessModel, String name) {
		ArrayList al = curProcessModel.getEventModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				if (event.getName().equals(name)) {
					return event;
				}
			}
		}
		return null;
	}
	
	/**
	 * 通过事件定义的id,在活动对象中搜索所需的事件定义
	 * 
	 * @param am
	 * @param id
	 * @return
	 */
	public static EventModel findEventDefById(ActivityModel am, int id) {
		// Same first-match scan over the activity's event list.
		ArrayList al = am.getEventModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				if (event.getId() == id) {
					return event;
				}
			}
		}
		return null;
	}

	/**
	 * 通过事件定义的名字,在活动对象中搜索所需的事件定义
	 * 
	 * @param am
	 * @param name
	 * @return
	 */
	public static EventModel findEventDefByName(ActivityModel am, String name) {
		ArrayList al = am.getEventModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				EventModel event = (EventModel) al.get(i);
				if (event.getName().equals(name)) {
					return event;
				}
			}
		}
		return null;
	}
	
	public int getModelHeaderId() {
		return modelHeaderId;
	}

	public void setModelHeaderId(int modelHeaderId) {
		this.modelHeaderId = modelHeaderId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "EventModel: id: " + id + "\t name: " + name + "\t type: "
				+ type + "\t HaveOrNot: " + HaveOrNot ;
	}

	public String toXml() {
		// Only id, name and type are written, with values joined as they stand, so a null name
		// comes out as the text "null".
		return "<Event><Id>" + id + "</Id>" + "<Name>" + name + "</Name>"
				+ "<Type>" + type + "</Type>"  + "</Event>";
	}

	/**
	 * @return Returns the id.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param newId
	 *            The id to set.
	 */
	public void setId(int newId) {
		id = newId;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param newName
	 *            The name to set.
	 */
	public void setName(String newName) {
		this.name = newName;
	}


	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param newType
	 *            The type to set.
	 */
	public void setType(int newType) {
		type = newType;
	}

	

	/**
	 * @return Returns the HaveOrNot.
	 */
	public String getHaveOrNot() {
		return HaveOrNot;
	}

	/**
	 * @param newValue
	 *            The HaveOrNot to set.
	 */
	public void setHaveOrNot(String newValue) {
		HaveOrNot = newValue;
	}

	/**
	 * Run each ChangeListener's stateChanged() method.
	 * 
	 * @see EventListenerList
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// The listener array holds pairs, class at even index and listener after it. Walking back
		// by two from the last pair notifies the most recently added listener first.
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {
				// One ChangeEvent is created lazily and reused for every listener and later call.
				// Because the field is transient, it is null again after deserialization and gets
				// rebuilt here.
				if (changeEvent == null) {
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

}
