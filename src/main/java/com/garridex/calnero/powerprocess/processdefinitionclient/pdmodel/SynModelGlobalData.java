/*
 * Represents one global data item of a process model: id, name, description, data type id, length,
 * initial value and process id. Besides storage, the debug string and the XML output, it resolves
 * data types and global data in a given or current model, searching the model header first and
 * then the first process. expandGlobalData uses the type lookup to turn this item into rows of
 * field paths. Every setter except setProcessId fires a change notification to registered
 * ChangeListeners.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class SynModelGlobalData extends ElementModel
{
	private int id;//id
	private String name;//名称
	private String description;//描述
	private int dataTypeId;//数据类型的ID
	private int dataLength;
	private String initValue;
    /**
     * Not written by toXml or toString and not read by the map constructor; only its accessors
     * touch it.
     */
    private int processId;

	/**
	 * @return Returns the processId.
	 */
	public int getProcessId()
	{
		return processId;
	}

	/**
	 * @param processId The processId to set.
	 */
	public void setProcessId(int processId)
	{
		this.processId = processId;
	}
	
	public String toString()
	{
        return "SynModelGlobalData: id: " + id + "\t name: " + name
        	+ "\t description: " + description
        	+ "\t dataTypeId: " + dataTypeId
        	+ "\t dataLength: " + dataLength
        	+ "\t initValue: " + initValue;
	}

	public String toXml()
    {
        // Writes id, name, description, data type id, length and initial value as child elements
        // of ModelGlobalData.
        return "<ModelGlobalData>" + "<Id>" + id + "</Id>" + "<Name>" + name
        	+ "</Name>" + "<Description>" + description
        	+ "</Description>" + "<DataTypeId>" + dataTypeId
        	+ "</DataTypeId>" + "<DataLength>" + dataLength
            + "</DataLength>" + "<InitValue>" + initValue + "</InitValue>"
            + "</ModelGlobalData>";
    }
	
	/**
	 * Created on the first notification and reused; transient keeps it out of Java serialization.
	 */
	protected transient ChangeEvent changeEvent = null;
	protected EventListenerList listenerList = new EventListenerList();
    public SynModelGlobalData()
    {
    	// The id comes from ElementModel's getRandomId; name, description and initValue stay null.
    	id = getRandomId();
    }

    public SynModelGlobalData(HashMap hm)
    {
    	// Id, DataTypeId and DataLength must be present, since toString runs before the null test,
    	// and each must read as an int. Name, Description and InitValue are optional String
    	// entries. Every setter called here fires a change notification; listenerList is already
    	// initialized because field initializers run before this body.
    	String value = null;
    	if ((value = hm.get("Id").toString()) != null)
			setId(new Integer(value));
        if ((value = (String) hm.get("Name")) != null)
			setName(value);
        if ((value = (String) hm.get("Description")) != null) 
        	setDescription(value);
        if ((value = hm.get("DataTypeId").toString()) != null)
			setDataTypeId(new Integer(value));
        if ((value = hm.get("DataLength").toString()) != null)
			setDataLength(new Integer(value));
        if ((value = (String) hm.get("InitValue")) != null)
			setInitValue(value);
    }

    public Object clone()
    {
        return null;
    }

    public void setId(int newId)
    {
        id = newId;
        fireStateChanged();
    }

    public int getId()
    {
        return id;
    }

    public void setName(String name)
    {
        this.name = name;
        fireStateChanged();
    }

    public String getName()
    {
        return name;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
        fireStateChanged();
    }

    public String getDescription()
    {
        return description;
    }
    public void setDataTypeId(int dataTypeId)
    {
        this.dataTypeId = dataTypeId;
        fireStateChanged();
    }

    public int getDataTypeId()
    {
        return dataTypeId;
    }

    public void setDataLength(int dataLength)
    {
        this.dataLength = dataLength;
        fireStateChanged();
    }

    public int getDataLength()
    {
        return dataLength;
    }

    public void setInitValue(String initValue)
    {
        this.initValue = initValue;
        fireStateChanged();
    }

    public String getInitValue()
    {
        return initValue;
    }
    
    public String[][] expandGlobalData()
    {
    	// When the type can't be found, a 0-by-0 array is returned, so callers get no rows rather
    	// than null.
    	String[][] result = new String[0][0];
	    GMModel model = Globals.getModelManager().getCurModel();
	    // Resolves the type in the model currently open in the model manager, not in a model
	    // passed in.
	    GlobalDataType datatype = findDataTypeById(model, getDataTypeId());
	    //datatype == null means the dataType of the globalData is not in the 
	    //current graphmodel
	    if (datatype == null)
	    	return result;
	    // Column 0 of each row holds a path relative to the type and column 2 its description.
	    // Column 1 is kept as expandDataType returned it, and every row needs at least three
	    // columns.
	    result = datatype.expandDataType();
	    
	    for (int i = 0; i < result.length; i++)
	    {
	    	// An empty path stands for the item itself. For an item named order, a row "" becomes
	    	// "order" with this item's description. A row "amount" described as "Amount" becomes
	    	// "order.amount", with this description followed directly by "Amount" and no
	    	// separator.
	    	if (result[i][0].equals(""))
	    	{
	    		result[i][0] = this.getName();
	    		result[i][2] = this.getDescription();
	    	}
	    	else
	    	{
	    		result[i][0] = this.getName() + "." + result[i][0];
	    		result[i][2] = this.getDescription() + result[i][2];
	    	}
	    }
	    return result;
    }
    
    private GlobalDataType findDataTypeById(GMModel model, int id)
    {
    	// The model header is searched first, then the first process, and the first id match wins,
    	// so a header type hides a process type with the same id. Whenever the header gives no
    	// match, the model needs at least one process for get(0). A null list is skipped.
    	ArrayList al = model.getModelHeader().getGlobalDataType();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		GlobalDataType datatype = (GlobalDataType) al.get(i);
	    		if(datatype.getId() == id)
	    			return datatype;
	    	}
	    }
	    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		GlobalDataType datatype = (GlobalDataType) al.get(i);
	    		if(datatype.getId() == id)
	    			return datatype;
	    	}
	    }
	    return null;
    }
    
    private GlobalDataType findDataTypeByName(GMModel model, String name)
    {
    	// Uses the same two-stage search as findDataTypeById, matching with equals on each type's
    	// name, which therefore must not be null.
    	ArrayList al = model.getModelHeader().getGlobalDataType();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		GlobalDataType datatype = (GlobalDataType) al.get(i);
	    		if(datatype.getName().equals(name))
	    			return datatype;
	    	}
	    }
	    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		GlobalDataType datatype = (GlobalDataType) al.get(i);
	    		if(datatype.getName().equals(name))
	    			return datatype;
	    	}
	    }
	    return null;
    }
    
    public static SynModelGlobalData findGlobalDataById(GMModel model, int id)
    {
    	// Walks the global data lists of the header and then the first process in that order,
    	// returning the first id match or null when neither list holds it.
    	ArrayList al = model.getModelHeader().getModelGlobalData();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		SynModelGlobalData data = (SynModelGlobalData) al.get(i);
	    		if(data.getId() == id)
	    			return data;
	    	}
	    }
	    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		SynModelGlobalData data = (SynModelGlobalData) al.get(i);
	    		if(data.getId() == id)
	    			return data;
	    	}
	    }
	    return null;
    }
    
    public static SynModelGlobalData findGlobalDataByName(GMModel model, String name)
    {
    	// Uses the same order as findGlobalDataById, comparing names with equals; each stored
    	// item's name must be non-null.
    	ArrayList al = model.getModelHeader().getModelGlobalData();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		SynModelGlobalData data = (SynModelGlobalData) al.get(i);
	    		if(data.getName().equals(name))
	    			return data;
	    	}
	    }
	    al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
	    if(al != null)
	    {
	    	for(int i = 0; i < al.size(); i++)
	    	{
	    		SynModelGlobalData data = (SynModelGlobalData) al.get(i);
	    		if(data.getName().equals(name))
	    			return data;
	    	}
	    }
	    return null;
    }
    
    public boolean isUsed()
    {
    	// The item counts as used only when its id appears in the access restrictions of the first
    	// process of the current model; other processes are not examined.
    	GMModel model = Globals.getModelManager().getCurModel();
    	int[] accessArray = ((WorkflowProcessModel) model.getProcesses().get(0)).getAccessRestrictions();
    	for(int i = 0; i < accessArray.length; i++)
    	{
    		if (accessArray[i] == this.getId())
    			return true;
    	}
		return false;
    }
    
    public static boolean isNamehasUsed(GMModel model,String sName){
		// Answers true exactly when findGlobalDataByName would return a non-null item, walking the
		// same two lists in the same order.
		ArrayList al = model.getModelHeader().getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				SynModelGlobalData data = (SynModelGlobalData) al.get(i);
				if (data.getName().equals(sName))
					return true;
			}
		}
		al = ((WorkflowProcessModel) model.getProcesses().get(0)).getModelGlobalData();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				SynModelGlobalData data = (SynModelGlobalData) al.get(i);
				if (data.getName().equals(sName))
					return true;
			}
		}
		
		return false;
	}
    
    public void addChangeListener(ChangeListener l)
    {
    	listenerList.add(ChangeListener.class, l);
    }
    
    public void removeChangeListener(ChangeListener l)
    {
        // Removes one registration of l; EventListenerList ignores a listener that was never
        // added.
        listenerList.remove(ChangeListener.class, l);
    }
    
    protected void fireStateChanged()
	{
	    // The array alternates class and listener, so stepping back by 2 from the last pair
	    // notifies the newest listener first.
	    Object[] listeners = listenerList.getListenerList();
	    for(int i = listeners.length - 2;i >= 0;i -= 2)
	    {
	    	if(listeners[i] == ChangeListener.class)
	        {
	    		if(changeEvent == null)
	        		changeEvent = new ChangeEvent(this);
	        	((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
	        }
		}
	}
}
