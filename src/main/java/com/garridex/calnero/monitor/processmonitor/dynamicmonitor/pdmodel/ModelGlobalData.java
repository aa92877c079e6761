/*
 * Holds one global data definition of a process model (id, name, description, data type id, length
 * and initial value) and notifies registered ChangeListeners after each setter runs. The static
 * finders search the model header's list first and then the list of the model's first process,
 * returning the first match. expandGlobalData resolves the data type through the model currently
 * open in Globals and turns the type's member list into full dotted variable names. isUsed checks
 * whether the id appears among the first process's access restrictions.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class ModelGlobalData extends ElementModel {

	private int id;

	private String name;

	private String description;

	private int dataTypeId;

	private int dataLength;

	private String initValue;

	/**
	 * Created on the first notification and reused for every later one, since its only content is
	 * this object as source.
	 */
	protected transient ChangeEvent changeEvent = null;

	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * New definitions get an id from getRandomId; the map constructor does not, so its id stays 0
	 * unless the map holds "Id".
	 */
	public ModelGlobalData() {
		id = getRandomId();
	}

	/**
	 * Reads string values by fixed keys, and absent keys leave the field at its default. Numeric
	 * keys are parsed with Integer, so a value such as "12a" throws NumberFormatException.
	 */
	public ModelGlobalData(HashMap hm) {
		String value = null;
		if ((value = (String) hm.get("Id")) != null)
			setId(new Integer(value).intValue());
		if ((value = (String) hm.get("Name")) != null)
			setName(value);
		if ((value = (String) hm.get("Description")) != null)
			setDescription(value);
		if ((value = (String) hm.get("DataTypeId")) != null)
			setDataTypeId(new Integer(value).intValue());
		if ((value = (String) hm.get("DataLength")) != null)
			setDataLength(new Integer(value).intValue());
		if ((value = (String) hm.get("InitValue")) != null)
			setInitValue(value);
	}

	public Object clone() {
		return null;
	}

	public void setId(int newid) {
		id = newid;
		fireStateChanged();
	}

	public int getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
		fireStateChanged();
	}

	public String getName() {
		return name;
	}

	public void setDescription(String description) {
		this.description = description;
		fireStateChanged();
	}

	public String getDescription() {
		return description;
	}

	public void setDataTypeId(int dataTypeId) {
		this.dataTypeId = dataTypeId;
		fireStateChanged();
	}

	public int getDataTypeId() {
		return dataTypeId;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
		fireStateChanged();
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setInitValue(String value) {
		this.initValue = value;
		fireStateChanged();
	}

	public String getInitValue() {
		return initValue;
	}

	/**返回两维数组，其中第一列为成员的变量名，对于组类型的成员，采用.进行分层。
	 * 成员名为空时，变量名即为此数据的名称。
	 */
	public String[][] expandGlobalData() {
		// An empty result is returned when the type id matches no known type.
		String[][] result = new String[0][0];

		// Depends on the globally current model, not on any model passed in.
		GMModel model = Globals.getModelManager().getCurModel();
		GlobalDataType datatype = findDataTypeById(model, getDataTypeId());
		if (datatype == null) {
			return result;
		}
		result = datatype.expandDataType();

		// Column 0 holds a member path, empty for the type itself; with name "order", a row ""
		// becomes "order" and a row "addr.city" becomes "order.addr.city".
		for (int i = 0; i < result.length; i++) {
			if (result[i][0].equals("")) {
				result[i][0] = getName();
			} else {
				result[i][0] = getName() + "." + (result[i][0]);
			}
		}
		return result;
	}

	/**
	 * Header types win over those of the first process when both hold the same id; getProcesses
	 * must contain at least one process or get(0) throws.
	 */
	private GlobalDataType findDataTypeById(GMModel model, int id) {
		ArrayList al = model.getModelHeader().getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				GlobalDataType datatype = (GlobalDataType) al.get(i);
				if (datatype.getId() == id) {
					return datatype;
				}
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				GlobalDataType datatype = (GlobalDataType) al.get(i);
				if (datatype.getId() == id) {
					return datatype;
				}
			}
		}

		return null;
	}

	private GlobalDataType findDataTypeByName(GMModel model, String name) {
		ArrayList al = model.getModelHeader().getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				GlobalDataType datatype = (GlobalDataType) al.get(i);
				if (datatype.getName().equals(name)) {
					return datatype;
				}
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				GlobalDataType datatype = (GlobalDataType) al.get(i);
				if (datatype.getName().equals(name)) {
					return datatype;
				}
			}
		}

		return null;
	}

	/**
	 * Same two-stage search as the private type finders, over global data definitions instead of
	 * types; returns null when neither list holds the id.
	 */
	public static ModelGlobalData findGlobalDataById(GMModel model, int id) {
		ArrayList al = model.getModelHeader().getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ModelGlobalData data = (ModelGlobalData) al.get(i);
				if (data.getId() == id) {
					return data;
				}
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getModelGlobalData();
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

	/**
	 * Compares names with equals, so a stored definition with a null name throws
	 * NullPointerException.
	 */
	public static ModelGlobalData findGlobalDataByName(GMModel model,
			String name) {
		ArrayList al = model.getModelHeader().getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ModelGlobalData data = (ModelGlobalData) al.get(i);
				if (data.getName().equals(name)) {
					return data;
				}
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ModelGlobalData data = (ModelGlobalData) al.get(i);
				if (data.getName().equals(name)) {
					return data;
				}
			}
		}

		return null;
	}

	/**
	 * 判断此数据是否在工作流中使用
	 */
	public boolean isUsed() {
		GMModel model = Globals.getModelManager().getCurModel();
		// An empty restriction array yields false.
		int[] accessArray = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getAccessRestrictions();
		for (int i = 0; i < accessArray.length; i++) {
			if (accessArray[i] == getId()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 判断模块中是否已经存在相同名称的数据定义
	 */
	public static boolean isNamehasUsed(GMModel model, String sName) {
		ArrayList al = model.getModelHeader().getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ModelGlobalData data = (ModelGlobalData) al.get(i);
				if (data.getName().equals(sName)) {
					return true;
				}
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0))
				.getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				ModelGlobalData data = (ModelGlobalData) al.get(i);
				if (data.getName().equals(sName)) {
					return true;
				}
			}
		}

		return false;
	}

	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 * EventListenerList stores alternating class and listener entries, so stepping back by two
	 * from the end visits each pair, newest listener first.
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
}
