package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 动作实体类。
 *  
 */
public class ActionModel extends ElementModel {
	/**
	 * SYNCHRONIZED and ASYNCHRONIZED are values for synchronizedflag, while SCRIPT_ACTION and
	 * SYSTEM_ACTION are values for type.
	 */
	public static final int SYNCHRONIZED = 0; //同步
	public static final int ASYNCHRONIZED = 1; //异步
	public static final int SCRIPT_ACTION = 0; //脚本
	public static final int SYSTEM_ACTION = 1; //系统

	private int id;

	private String name; // 动作的名字。

	/**
	 * A new action defaults to SCRIPT_ACTION, whose value is 0.
	 */
	private int type = SCRIPT_ACTION; // 动作的类型

	private String description; // 动作的描述。

	private String eventId; // 触发动作的事件identifier

	private int synchronizedflag; // 动作的同步异步标志。

	private String script; // script,action的描述。

	private int processId; // 流程的id

	private int activityId; // 活动的id

	/**
	 * @return Returns the processId.
	 */
	public int getProcessId() {
		return processId;
	}

	/**
	 * @param processId
	 *            The processId to set.
	 */
	public void setProcessId(int processId) {
		this.processId = processId;
	}

	/**
	 * @return Returns the activityId.
	 */
	public int getActivityId() {
		return activityId;
	}

	/**
	 * @param activityId
	 *            The activityId to set.
	 */
	public void setActivityId(int activityId) {
		this.activityId = activityId;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return "ActionMode: id: " + id + "\t name: " + name + "\t type: "
				+ type + "\t description: " + description + "\t processId: "
				+ processId + "\t activityId: " + activityId + "\t eventId: "
				+ eventId + "\t synchronizedflag: " + synchronizedflag
				+ "\t script: " + script;
	}

	/**
	 * 返回动作的XML表示。
	 */
	public String toXml() {
		return "<Action><Id>" + id + "</Id><Name>" + name + "</Name><Type>"
				+ type + "</Type><Description>" + description
				+ "</Description><EventId>" + eventId
				+ "</EventId><SynchronizedFlag>" + synchronizedflag
				+ "</SynchronizedFlag><Script>" + script + "</Script>"
				+ "</Action>";
	}

	/**
	 * 自动生成动作实体类。
	 */
	public ActionModel() {
		super();
		this.id = getRandomId();
	}

	/**
	 * 从HashMap中自动生成动作实体类
	 * 
	 * @param hm
	 */
	public ActionModel(HashMap hm) {
		super();
		String value = null;
		if ((value = hm.get("Id").toString()) != null) {
			setId((new Integer(value)).intValue());
		}
		if ((value = (String) hm.get("Name")) != null) {
			setName(value);
		}
		if ((value = hm.get("Type").toString()) != null) {
			setType((new Integer(value)).intValue());
		}
		if ((value = (String) hm.get("Description")) != null) {
			setDescription(value);
		}
		if ((value = (String) hm.get("EventId")) != null) {
			setEventId(value);
		}
		if ((value = hm.get("Synchronized").toString()) != null) {
			setSynchronizedflag((new Integer(value)).intValue());
		}
		if ((value = (String) hm.get("Script")) != null) {
			setScript(value);
		}

	}

	/**
	 * 判断现有的一个流程中是否有name action 已经被使用。
	 * 
	 * @param curProcessModel
	 * @param sName
	 * @return name是否被使用。
	 */
	public static boolean isNamehasUsed(WorkflowProcessModel curProcessModel,
			String sName) {
		ArrayList al = curProcessModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel ac = (ActionModel) al.get(i);
				if (ac.getName().equals(sName)) {
					return true;
				}
			}

		}
		return false;

	}

	/**
	 * 判断现有的一个活动中是否有name action 已经被使用.
	 * 
	 * @param curActivityModel
	 * @param sName
	 * @return name是否被使用。
	 */
	public static boolean isNamehasUsed(ActivityModel curActivityModel,
			String sName) {
		ArrayList al = curActivityModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel ac = (ActionModel) al.get(i);
				if (ac.getName().equals(sName)) {
					return true;
				}
			}

		}
		return false;

	}

	/**
	 * 通过一个action的id，在一个流程中寻找所需的actionModel。
	 * 
	 * @param curProcessModel
	 * @param sId
	 * @return 所搜索到的ActionModel
	 */
	public static ActionModel findActionObjById(
			WorkflowProcessModel curProcessModel, int sId) {
		ArrayList al = curProcessModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel action = (ActionModel) al.get(i);
				if (action.getId() == sId) {
					return action;
				}
			}
		}
		return null;
	}

	/**
	 * 通过一个action的id，在一个活动中寻找所需的actionModel。
	 * 
	 * @param curActivityModel
	 * @param sId
	 * @return 所搜索到的ActionModel
	 */
	public static ActionModel findActionObjById(
			ActivityModel curActivityModel, int sId) {
		ArrayList al = curActivityModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel action = (ActionModel) al.get(i);
				if (action.getId() == sId) {
					return action;
				}
			}
		}
		return null;
	}

	/**
	 * 在一个流程中通过name寻找一个特定的actionModel
	 * 
	 * @param curProcessModel
	 * @param sName
	 * @return 返回所查找到的action
	 */
	public static ActionModel findActionObjByName(
			WorkflowProcessModel curProcessModel, String sName) {
		ArrayList al = curProcessModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel action = (ActionModel) al.get(i);
				if (action.getName().equals(sName)) {
					return action;
				}
			}
		}
		return null;
	}

	/**
	 * 在一个活动中通过name寻找一个特定的actionModel
	 * 
	 * @param curActivityModel
	 * @param sName
	 * @return 返回所查找到的action
	 */
	public static ActionModel findActionObjByName(
			ActivityModel curActivityModel, String sName) {
		ArrayList al = curActivityModel.getActionModel();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ActionModel action = (ActionModel) al.get(i);
				if (action.getName().equals(sName)) {
					return action;
				}
			}
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel#clone()
	 */
	public Object clone() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel.ElementModel#getId()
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
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param des
	 *            The description to set.
	 */
	public void setDescription(String des) {
		description = des;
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
	 * @return Returns the eventId.
	 */
	public String getEventId() {
		return eventId;
	}

	/**
	 * @param idList
	 *            The eventId to set.
	 */
	public void setEventId(String idList) {
		eventId = idList;
	}

	/**
	 * @return Returns the synchronized.
	 */
	public int getSynchronizedflag() {
		return synchronizedflag;
	}

	/**
	 * @param flag
	 *            The synchronized to set.
	 */
	public void setSynchronizedflag(int flag) {
		synchronizedflag = flag;
	}

	/**
	 * @return Returns the script.
	 */
	public String getScript() {
		return script;
	}

	/**
	 * @param action
	 *            The script to set.
	 */
	public void setScript(String action) {
		script = action;
	}

}
