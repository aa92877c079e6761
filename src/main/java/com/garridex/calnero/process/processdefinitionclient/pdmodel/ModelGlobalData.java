/*
 * Holds one global data item of a process model: id, name, description, data type id, length and
 * initial value. Every setter notifies the registered ChangeListeners. The lookups search the
 * model header's list first and then the list of the model's first process, so a header entry wins
 * when both hold the same id or name, and the model must have at least one process.
 * expandGlobalData and isUsed read the current model from Globals instead of taking one as a
 * parameter, so their result depends on which model is current.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * 模型的全局数据ModelGlobalData
 */
public class ModelGlobalData extends ElementModel {

  private int id;

  private String name;

  private String description;

  private int dataTypeId;

  private int dataLength;

  private java.lang.String initValue;

  /**
   * Created on the first notification and reused for every later one; transient keeps it out of
   * serialized state.
   */
  protected transient ChangeEvent changeEvent = null;
	/**
	 * Initialized before any constructor body runs, so the setters called from the map constructor
	 * can fire safely. With no listeners registered yet, they notify nobody.
	 */
	protected EventListenerList listenerList = new EventListenerList();

  public ModelGlobalData() {
    // This form draws its id from the inherited getRandomId. The map constructor does not, so its
    // id stays 0 unless the map holds "Id".
    this.id = this.getRandomId();
  }

  public Object clone() {
    return null;
  }

	/**
	 * Builds an item from String values keyed by property name, and a missing key leaves that
	 * field at its default. Numeric values are parsed through Integer, so a non-numeric "Id",
	 * "DataTypeId" or "DataLength" throws NumberFormatException, and a non-String value fails the
	 * cast.
	 */
	public ModelGlobalData(HashMap hm) {
		String value = null;
    if ((value = (String)hm.get("Id")) != null)
			setId(new Integer(value).intValue());
    if ((value = (String)hm.get("Name")) != null)
			setName(value);
    if ((value = (String)hm.get("Description")) != null)
			setDescription(value);
    if ((value = (String)hm.get("DataTypeId")) != null)
			setDataTypeId(new Integer(value).intValue());
    if ((value = (String)hm.get("DataLength")) != null)
			setDataLength(new Integer(value).intValue());
    if ((value = (String)hm.get("InitValue")) != null)
			setInitValue(value);
	}
  
  /**
   * @param newId The id to set.
   */
  public void setId(int newId) {
    // Each setter stores the value and then fires a change, even when the value is unchanged.
    id = newId;
		fireStateChanged();
  }

  /**
   * @return Returns the id.
   */
  public int getId() {
    return id;
  }

  /**
   * @param name The name to set.
   */
  public void setName(String name) {
    this.name = name;
		fireStateChanged();
  }

  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }

  /**
   * @param description The description to set.
   */
  public void setDescription(String description) {
    this.description = description;
		fireStateChanged();
  }

  /**
   * @return Returns the description.
   */
  public String getDescription() {
    return description;
  }

  /**
   * @param dataTypeId The dataTypeId to set.
   */
  public void setDataTypeId(int dataTypeId) {
    this.dataTypeId = dataTypeId;
		fireStateChanged();
  }

  /**
   * @return Returns the dataTypeId.
   */
  public int getDataTypeId() {
    return dataTypeId;
  }

  /**
   * @param dataLength The dataLength to set.
   */
  public void setDataLength(int dataLength) {
    this.dataLength = dataLength;
		fireStateChanged();
  }

  /**
   * @return Returns the dataLength.
   */
  public int getDataLength() {
    return dataLength;
  }

  /**
   * @param initValue The initValue to set.
   */
  public void setInitValue(java.lang.String initValue) {
    this.initValue = initValue;
		fireStateChanged();
  }

  /**
   * @return Returns the initValue.
   */
  public java.lang.String getInitValue() {
    return initValue;
  }
  
  /**
   * 展开所有有DataType展开的项为单项
   */
  public String[][] expandGlobalData() {
  	// Returned as is when the type id matches no data type, giving a 0 by 0 array.
  	String[][] result = new String[0][0];
  	GMModel model = Globals.getModelManager().getCurModel();
  	GlobalDataType datatype = this.findDataTypeById(model, this.getDataTypeId());
  	
  	if (datatype == null) {
  		return result;
  	}
  	
  	// Each row from the type holds a relative name in column 0 and a description in column 2;
  	// column 1 is kept exactly as the type produced it.
  	result = datatype.expandDataType();
  	
  	for (int i=0; i<result.length; i++) {
  		// An empty relative name means the row stands for the item itself, so the row takes this
  		// item's name and description. Otherwise the name is qualified: item "order" and row "id"
  		// become "order.id". The descriptions are joined with no separator.
  		if (result[i][0].equals("")) {
  			result[i][0] = this.getName();
  			result[i][2] = this.getDescription();
  		} else {
  			result[i][0] = this.getName() + "." + result[i][0];
  			result[i][2] = this.getDescription() + result[i][2];
  		}
  	}
  	
  	return result;
  }

  /**
   * @param id
   * @return GlobalDataType
   */
  private GlobalDataType findDataTypeById(GMModel model, int id) {
    ArrayList al = null;
    GlobalDataType datatype = null;

    // Header types are searched first, so an id found there hides a type with the same id in the
    // process.
    al = model.getModelHeader().getGlobalDataType();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        datatype = (GlobalDataType) al.get(i);
        if (datatype.getId() == id)
          return datatype;
      }
    }

    // Falls back to the first process only; get(0) throws IndexOutOfBoundsException when the model
    // has no processes.
    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        datatype = (GlobalDataType) al.get(i);
        if (datatype.getId() == id)
          return datatype;
      }
    }

    return null;
  }
  
  /**
   * @param name
   * @return GlobalDataType
   */
  private GlobalDataType findDataTypeByName(GMModel model, String name) {
  	ArrayList al = null;
    GlobalDataType datatype = null;

    // Same two-stage search as findDataTypeById, but matched by name with equals.
    al = model.getModelHeader().getGlobalDataType();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        datatype = (GlobalDataType) al.get(i);
        if (datatype.getName().equals(name))
          return datatype;
      }
    }

    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        datatype = (GlobalDataType) al.get(i);
        if (datatype.getName().equals(name))
          return datatype;
      }
    }

    return null;
  }

  /**
   * @param id
   * @return ModelGlobalData
   */
  public static ModelGlobalData findGlobalDataById(GMModel model, int id) {
    ArrayList al = null;
    ModelGlobalData data = null;

    // Returns the first item with the id, checking the header list before the first process's
    // list; returns null when neither list holds it.
    al = model.getModelHeader().getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getId() == id)
          return data;
      }
    }

    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getId() == id)
          return data;
      }
    }

    return null;
  }

  /**
   * @param name
   * @return ModelGlobalData
   */
  public static ModelGlobalData findGlobalDataByName(GMModel model, String name) {
    ArrayList al = null;
    ModelGlobalData data = null;

    // Because the header is searched first, it decides which of two same-named items is returned.
    al = model.getModelHeader().getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getName().equals(name))
          return data;
      }
    }

    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getName().equals(name))
          return data;
      }
    }

    return null;
  }
  
	/**
	 * 判断当前数据是否在访问限制中被引用
	 * @return
	 */
	public boolean isUsed() {
		GMModel model = Globals.getModelManager().getCurModel();
		// The access restrictions are a plain array of global data ids from the current model's
		// first process; the loop returns at the first match.
		int []accessArray = ((WorkflowProcessModel)model.getProcesses().get(0)).getAccessRestrictions();
		for(int i=0; i<accessArray.length; i++)
			if (accessArray[i] == this.getId()) {
				return true;
			}
		return false;
	}
  
  /**
   * @param sName
   * @return boolean
   */
  public static boolean isNamehasUsed(GMModel model, String sName) {
    // Gives the same answer as findGlobalDataByName(model, sName) != null, searching the header
    // before the first process.
    ArrayList al = null;
    ModelGlobalData data = null;

    al = model.getModelHeader().getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getName().equals(sName))
          return true;
      }
    }

    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
    if (al != null) {
      for (int i = 0; i < al.size(); i++) {
        data = (ModelGlobalData) al.get(i);
        if (data.getName().equals(sName))
          return true;
      }
    }

    return false;
  }
  
	/**
	 * Adds a listener to the list
	 * that is notified each time a change to the model occurs.
	 * @param l  the ChangeListener to add
	 */
	public void addChangeListener(ChangeListener l) {
    // EventListenerList does not reject duplicates, so a listener added twice is notified twice
    // per change.
    listenerList.add(ChangeListener.class, l);
	}
  
	/**
	 * Removes a listener from the list that's notified each time a
	 * change to the option occurs.
	 * @param l  the ChangeListener to remove
	 */
	public void removeChangeListener(ChangeListener l) {
    listenerList.remove(ChangeListener.class, l);
	}
  
	/**
	 * Run each ChangeListener's stateChanged() method.
	 * @see EventListenerList
	 */
	protected void fireStateChanged() {
		Object[] listeners = listenerList.getListenerList();
		// The list stores class and listener in pairs, so the loop steps by two from the last pair
		// and notifies the most recently added listener first.
		for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==ChangeListener.class) {
        // All listeners share one event whose source is this item.
        if (changeEvent == null) {
          changeEvent = new ChangeEvent(this);
        }
        ((ChangeListener)listeners[i+1]).stateChanged(changeEvent);
			}
    }
	}
}
