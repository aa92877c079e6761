/*
 * Holds one goal's descriptive fields and two lists, one of global data types and one of model
 * global data, and writes them out as XML or fills them from a map of strings. The no-argument
 * constructor gives a random id and a numbered default name, then seeds eight base data types. The
 * map constructor sets only the fields present in the map. Adding to either list, or replacing
 * either list, notifies registered ChangeListeners through fireStateChanged. The remove methods
 * change the lists without notifying.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class GoalModel extends ElementModel
{	
	public static final String UNDER_REVISION = "UNDER_REVISION";
	public static final String RELEASED = "RELEASED";
	public static final String UNDER_TEST = "UNDER_TEST";

	public String getDomain()
	{
		return domain;
	}
	public void setDomain(String domain)
	{
		this.domain = domain;
	}

	/**
	 * Fields are tab-separated and nulls print as "null"; domain and the data type lists are not
	 * escaped, and the lists are not included.
	 */
	public String toString()
	{
		return "GoalModel: " +
			   "goalId: " + goalId + "\t" +
			   "name: " + name + "\t" + 
			   "domain: " +domain+"\t"+
			   "description: " + description + "\t" +  
			   "inPutArgs: " + inPutArgs + "\t" + 
			   "outPutArgs: " + outPutArgs;
	}

	/**
	 * Field values are escaped for XML and a null field is written as empty text; a list that was
	 * never created contributes no data type elements.
	 */
	public String toXml()
	{
		StringBuilder result = new StringBuilder();
		// The element order is fixed: Id, Name, Domain, Description, InputArgs, OutputArgs. goalId
		// is an int, so it is appended without escaping. setAttributes reads the keys "InPutArgs"
		// and "OutPutArgs", which differ from these tag names.
		String attributes = new StringBuilder()
							.append("<Id>")
							.append(goalId)
							.append("</Id>")
							.append("<Name>")
							.append(xmlText(name))
							.append("</Name>")
							.append("<Domain>")
							.append(xmlText(domain))
							.append("</Domain>")
							.append("<Description>")
							.append(xmlText(description))
							.append("</Description>")
							.append("<InputArgs>")
							.append(xmlText(inPutArgs))
							.append("</InputArgs>")
							.append("<OutputArgs>")
							.append(xmlText(outPutArgs))
							.append("</OutputArgs>").toString();
		StringBuilder elements = new StringBuilder();
		// The null test sits in the loop condition, so a null list skips the loop. Every item is
		// cast to GlobalDataType, so the list must hold only that type.
		for(int i = 0 ; getGlobalDataType() != null && i < getGlobalDataType().size() ; i++)
		{
			elements.append(((GlobalDataType)getGlobalDataType().get(i)).toXml());
		}
		
		result = result.append("<Goal>")
					   .append(attributes)
					   .append(elements)
					   .append("</Goal>");
		
		return result.toString();
	}

	/**
	 * Delegates to the inherited escapeXml; null becomes empty text rather than the string "null".
	 */
	private static String xmlText(String s)
	{
		return s == null ? "" : escapeXml(s);
	}

	public Object clone()
	{
		return null;
		
	}

	/**
	 * Ids match the array position plus one. For example, "int" at index 1 gets id 2 and a TypeDef
	 * whose base type is "2". Each data type is added to the list before its TypeDef is attached.
	 */
	public GoalModel()
	{
		goalId = getRandomId();
		name = getNextGoalModelName();
		
		String[] baseType = {"short", "int", "long", "String", "char", "float", "double", "boolean"};
		// The bound of 8 equals the length of baseType; the two must change together.
		for( int i = 0 ; i < 8 ; i++ )
		{
			GlobalDataType gdt = new GlobalDataType();
			gdt.setId(i + 1);
			gdt.setName(baseType[i]);
			gdt.setDescription("");
			addGlobalDataType(gdt);
			
			TypeDef typeDef = new TypeDef();
			typeDef.setBaseType(Integer.toString(i + 1));
			typeDef.setIsBaseType(true);
			gdt.addTypeDef(typeDef);
		}
	}
	
	/**
	 * Static and shared by every instance. Each no-argument construction bumps it, so the first
	 * goal's name ends in "1" and the second's in "2".
	 */
	private static int nextGoalModelId = 0;
	private String getNextGoalModelName()
	{
		nextGoalModelId++;
		String id = new Long(nextGoalModelId).toString();
		return "目标" + id;
	}

	/**
	 * Unlike the no-argument constructor, this one assigns no random id, no default name and no
	 * seeded types. Both lists stay null until something is added.
	 */
	public GoalModel(HashMap gm)
	{
		setAttributes(gm);
	}

	/**
	 * Only keys holding a non-null value overwrite a field; missing keys keep the current values.
	 * Values are cast to String, and "Id" must parse as an int, or a NumberFormatException is
	 * thrown.
	 */
	public void setAttributes(HashMap gm)
	{
		String value = null;

		if ((value = (String) gm.get("Id")) != null)
		{
			setId(new Integer(value).intValue());
		}

		if ((value = (String) gm.get("Name")) != null)
		{
			setName(value);
		}
		
		if ((value = (String) gm.get("Domain")) != null)
		{
			setDomain(value);
		}

		if ((value = (String) gm.get("Description")) != null)
		{
			setDescription(value);
		}

		if ((value = (String) gm.get("InPutArgs")) != null)
		{
			setInPutArgs(value);
		}

		if ((value = (String) gm.get("OutPutArgs")) != null)
		{
			setOutPutArgs(value);
		}
	}

	/**
	 * Removing before adding keeps one copy of an equal entry and moves it to the end. For
	 * example, [a, b] plus a gives [b, a]. The list is created on first use.
	 */
	public void addGlobalDataType(GlobalDataType gdt)
	{
		if (globalDataType == null)
		{
			globalDataType = new ArrayList();
		}

		globalDataType.remove(gdt);
		globalDataType.add(gdt);
		fireStateChanged();
	}

	public void removeGlobalDataType(GlobalDataType gtd)
	{
		globalDataType.remove(gtd);
	}

	/**
	 * Matches by id while walking by index; the list must already exist. No change event is fired.
	 */
	public void remodeGlobalDataType(int id)
	{
		for (int i = 0; i < globalDataType.size(); i++)
		{
			GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
			if (dataType.getId() == id)
			{
				globalDataType.remove(i);
			}
		}
	}

	public void remodeGlobalDataType(String name)
	{
		for (int i = 0; i < globalDataType.size(); i++)
		{
			GlobalDataType dataType = (GlobalDataType) globalDataType.get(i);
			if (dataType.getName().equals(name))
			{
				globalDataType.remove(i);
			}
		}
	}

	/**
	 * Same remove-then-add rule as addGlobalDataType, applied to the model global data list.
	 */
	public void addModelGlobalData(ModelGlobalData mgd)
	{
		if (modelGlobalData == null)
		{
			modelGlobalData = new ArrayList();
		}

		modelGlobalData.remove(mgd);
		modelGlobalData.add(mgd);		
		fireStateChanged();
	}

	public void removeModelGlobalData(ModelGlobalData mgd)
	{
		modelGlobalData.remove(mgd);
	}

	public void removeModelGlobalData(int id)
	{
		for (int i = 0; i < modelGlobalData.size(); i++)
		{
			ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
			if (data.getId() == id)
			{
				modelGlobalData.remove(i);
			}
		}
	}

	public void removeModelGlobalData(String name)
	{
		// Returns quietly when the list was never created.
		if (modelGlobalData == null)
		{
			return;
		}

		for (int i = 0; i < modelGlobalData.size(); i++)
		{
			ModelGlobalData data = (ModelGlobalData) modelGlobalData.get(i);
			if (data.getName().equals(name))
			{
				modelGlobalData.remove(i);
			}
		}
	}

	public int getId()
	{
		return goalId;
	}

	public void setId(int newId)
	{
		goalId = newId;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String newName)
	{
		name = newName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String newValue)
	{
		description = newValue;
	}

	public String getInPutArgs()
	{
		return inPutArgs;
	}

	public void setInPutArgs(String newInPutArgs)
	{
		inPutArgs = newInPutArgs;
	}

	public String getOutPutArgs()
	{
		return outPutArgs;
	}

	public void setOutPutArgs(String newOutPutArgs)
	{
		outPutArgs = newOutPutArgs;
	}

	public ArrayList getGlobalDataType()
	{
		return globalDataType;
	}

	/**
	 * Stores the given reference as it is; passing null makes toXml emit no data type elements.
	 */
	public void setGlobalDataType(ArrayList al)
	{
		globalDataType = al;
		fireStateChanged();
	}

	public ArrayList getModelGlobalData()
	{
		return modelGlobalData;
	}

	public void setModelGlobalData(ArrayList al)
	{
		modelGlobalData = al;
		fireStateChanged();
	}

	/**
	 * EventListenerList keeps class and listener in alternating slots, so the loop steps by 2 from
	 * the end and the most recently added listener hears first. One ChangeEvent is created lazily
	 * and reused for every later notification.
	 */
	protected void fireStateChanged()
	{
		Object[] listeners = listenerList.getListenerList();

		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ChangeListener.class)
			{
				if (changeEvent == null)
				{
					changeEvent = new ChangeEvent(this);
				}
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}

	private int goalId = 0;

	private String name = null;

	private String description = null;

	private String inPutArgs = null;

	private String outPutArgs = null;
	
	/**
	 * Starts as an empty string, while the other text fields start as null.
	 */
	private String domain = "";

	private ArrayList globalDataType;

	private ArrayList modelGlobalData;

	protected transient ChangeEvent changeEvent = null;
	
	protected EventListenerList listenerList = new EventListenerList();
	
}
