package com.garridex.calnero.powerprocess.processdefinitionclient.pdmodel;

import com.garridex.calnero.powerprocess.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * GlobalDataType is a pattern for a global datatype,a data type can be a base data type and a user-defined data type. And a data type can be composed of
 * other data types.
 */
public class GlobalDataType extends ElementModel {
	private int id;
	private String name = "";
	private String description = "";
	private ArrayList typeDef = new ArrayList();
	/**id of the mode header corresponding to this data type*/
	private int modelHeaderId;

	public int getModelHeaderId() {
		return this.modelHeaderId;
	}

	public void setModelHeaderId(int modelHeaderId) {
		this.modelHeaderId = modelHeaderId;
	}

	/**
	 * get a string for the data type, for debug use
	 * 
	 * @return String
	 */
	public String toString() {
		return "GlobalDataType: " + "id: " + this.id + "\t" + "name: " + this.name + "\t" + "description: " + this.description;
	}

	/**
	 * get a xml text corresponding to this GlobalDataType
	 * 
	 * @return String
	 */
	public String toXml() {
		// Only the first type definition is written, so the list must hold at least one entry.
		return 
			"<GlobalDataType><Id>" + this.id + "</Id>" + "<Name>" + escapeXml(this.name) + "</Name>" + "<Description>" + escapeXml(this.description) + "</Description>"
				+ "<TypeDef>" + "<BaseType>" + ((TypeDef) getTypeDef().get(0)).getBaseType() + "</BaseType>" + "<VariableName>"
				+ ((TypeDef) getTypeDef().get(0)).getVariableName() + "</VariableName>" + "</TypeDef>" + "</GlobalDataType>";
	}

	/**
	 * subscriber object
	 */
	protected transient ChangeEvent changeEvent = null;
	/**
	 * listenerList object
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * default constructor of GlobalDataType, it initializes attributes to their default values
	 */
	public GlobalDataType() {
		// Only the default constructor assigns a random id; the HashMap constructor takes the id
		// from the map.
		id = this.getRandomId();
	}

	/**
	 * constructor to create new instance corresponding to parameter, which is set as it's attribute
	 * 
	 * @param hm
	 *            HashMap
	 */
	public GlobalDataType(HashMap hm) {
		setAttributes(hm);
	}

	/**
	 * set attributes of GlobalDataType
	 * 
	 * @param hm
	 *            HashMap - the hashmap which contains all the attribute information for the new created instance
	 */
	public void setAttributes(HashMap hm) {
		String value = null;
		// The map must contain "Id": its value goes through toString() and is parsed as a decimal
		// int. "Name" and "Description" are optional and must be Strings.
		if ((value = hm.get("Id").toString()) != null)
			setId((new Integer(value)).intValue());
		if ((value = (String) hm.get("Name")) != null)
			setName(value);
		if ((value = (String) hm.get("Description")) != null)
			setDescription(value);
	}

	/**
	 * cloning is not supported
	 * 
	 * @return always null
	 */
	public Object clone() {
		return null;
	}

	/**
	 * add type definition to the data type, 'cause one data type can be composed of other data types
	 * 
	 * @param td
	 *            TypeDef - the type definition to be added
	 */
	public void addTypeDef(TypeDef td) {
		typeDef.add(td);
	}

	/**
	 * remove mutable type definition
	 * 
	 * @param td
	 *            TypeDef
	 */
	public void removeTypeDef(TypeDef td) {
		typeDef.remove(td);
		this.fireStateChanged();
	}

	/**
	 * remove mutable type definition which is the sequencing number of the index
	 * 
	 * @param index
	 *            int
	 */
	public void removeTypeDef(int index) {
		typeDef.remove(index);
		this.fireStateChanged();
	}

	/**
	 * set id of data type
	 * 
	 * @param newId
	 *            int
	 */
	public void setId(int newId) {
		this.id = newId;
		this.fireStateChanged();
	}

	/**
	 * get id of the datatype
	 * 
	 * @return id of the data type
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * get name of the data type
	 * 
	 * @return name of the data type
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * set name of the data type
	 * 
	 * @param newName
	 *            String
	 */
	public void setName(String newName) {
		this.name = newName;
		this.fireStateChanged();
	}

	/**
	 * get the description of the data type
	 * 
	 * @return description information about the data type
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * set the description information of the data type
	 * 
	 * @param newString
	 *            String
	 */
	public void setDescription(String newString) {
		// Unlike the other setters, this one fires no change event.
		this.description = newString;
	}

	/**
	 * get the data type definition in a ArrayList (series of TypeDef)
	 * 
	 * @return the ArrayList which contains all the type definition of the data type
	 */
	public ArrayList getTypeDef() {
		return typeDef;
	}

	/**
	 * set the Type Def in the input ArrayList to the data type
	 * 
	 * @param al
	 *            ArrayList
	 */
	public void setTypeDef(ArrayList al) {
		typeDef = al;
		this.fireStateChanged();
	}

	/**
	 * expand the data type to base type which can be directly used when using the datatype
	 * 
	 * @return String[][], two-dementional array, the first element is the variable name, the second element is the type name
	 */
	public String[][] expandDataType() {
		String[][] expandResult = new String[0][];
		expandResult = expandDataType("");
		return expandResult;
	}

	/**
	 * expand datatype into base type set, if a datatype contains other datatype, it will recursively expand
	 * 
	 * @param sName
	 *            String
	 * @return String[][] two-dementional array, the first element is the variable name, the second element is the type name
	 */
	private String[][] expandDataType(String sName) {
		String[][] expandResult = new String[0][];
		String[][] temp = new String[0][];
		for (int i = 0; i < typeDef.size(); i++) {
			TypeDef type = (TypeDef) typeDef.get(i);
			// The base type string is parsed as an int for every entry, including base types, so
			// it must always be numeric. The lookup result is used only for non-base types.
			GlobalDataType dataType = this.findDataTypeById(Globals.getModelManager().getCurModel(), Integer.parseInt(type.getBaseType()));
			if (type.isBaseType()) {
				temp = new String[1][3];
				if (sName == "") {
					temp[0][0] = type.getVariableName();
					temp[0][1] = type.getBaseTypeName();
				} else {
					// Nested variables get dotted paths; a member "b" inside a variable "a"
					// becomes "a.b".
					temp[0][0] = sName + "." + type.getVariableName();
					temp[0][1] = type.getBaseTypeName();
				}
			} else {
				if (sName.equals("")) {
					// Recursion follows referenced data types; each nested level adds one segment
					// to the dotted name.
					temp = dataType.expandDataType(type.getVariableName());
				} else
					temp = dataType.expandDataType(sName + "." + type.getVariableName());
			}
			// Results are appended in type definition order, so output rows follow the declaration
			// order.
			expandResult = arrayCopy(expandResult, temp);
		}
		return expandResult;
	}

	/**
	 * Copy source two-dimensional array to the target and return the new two-dimensional.
	 * 
	 * @param target
	 *            String[][]
	 * @param source
	 *            String[][]
	 * @return String[][]
	 */
	private String[][] arrayCopy(String[][] target, String[][] source) {
		// The result has room for both inputs; 2 rows plus 3 rows give 5. Only the first two of
		// the three columns are copied, so the third stays null.
		int length = target.length + source.length;
		int pos = 0, i = 0;
		String[][] result = new String[length][3];
		for (i = 0; i < target.length; i++) {
			result[i][0] = target[i][0];
			result[i][1] = target[i][1];
		}
		pos = i;
		for (i = 0; i < source.length; i++, pos++) {
			result[pos][0] = source[i][0];
			result[pos][1] = source[i][1];
		}
		return result;
	}

	/**
	 * find GlobalDataType which corresponds to the input id
	 * 
	 * @param model
	 *            GMModel
	 * @param id
	 *            int - datatype id which is to be used to search
	 * @return datatype, which is found according to the id, otherwise return null
	 */
	public static GlobalDataType findDataTypeById(GMModel model, int id) {
		// The model header is searched before the first process, so if both scopes hold the same
		// id, the header's entry is returned.
		ArrayList al = model.getModelHeader().getGlobalDataType();
		GlobalDataType dataType = null;
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				dataType = (GlobalDataType) al.get(i);
				if (dataType.getId() == id) {
					return dataType;
				}
			}
		}
		// Requires at least one process; only the first process's data types are searched.
		al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				dataType = (GlobalDataType) al.get(i);
				if (dataType.getId() == id) {
					return dataType;
				}
			}
		}
		return null;
	}

	/**
	 * find GlobalDataType which corresponds to the input name
	 * 
	 * @param model
	 *            GMModel
	 * @param name
	 *            String -
	 * @return dataType, which is found according to the name, otherwise null
	 */
	public static GlobalDataType findDataTypeByName(GMModel model, String name) {
		// Same search order as the id lookup: header first, then the first process. Name matching
		// is exact and case-sensitive.
		ArrayList al = model.getModelHeader().getGlobalDataType();
		GlobalDataType dataType = null;
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				dataType = (GlobalDataType) al.get(i);
				if (dataType.getName().equals(name)) {
					return dataType;
				}
			}
		}
		al = (((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType());
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				dataType = (GlobalDataType) al.get(i);
				if (dataType.getName().equals(name)) {
					return dataType;
				}
			}
		}
		return null;
	}

	/**
	 * the method is used to test whether the data type is being used or not; a data type without type definitions counts as used
	 * 
	 * @return true if the data type is being used elsewhere otherwise return false
	 */
	public boolean isUsed() {
		boolean isUsed = false;
		GMModel model = Globals.getModelManager().getCurModel();
		if (typeDef.size() == 0)
			isUsed = true;
		else {
			if (isUsedInData(model, this.getId()))
				isUsed = true;
			else if (isUsedInDataType(model, this.getId())) {
				isUsed = true;
			}
		}
		return isUsed;
	}

	/**
	 * check whether this datatype is used in data or in workflow process global data
	 * 
	 * @param model
	 *            GMModel
	 * @param id
	 *            int - datatype id which is to be used to search
	 * @return true if the datatype is being used by data or workflow process global data, otherwise false
	 */
	private boolean isUsedInData(GMModel model, int id) {
		// Checks global data declared in the header first, then global data of the first process
		// only.
		ArrayList al = model.getModelHeader().getModelGlobalData();
		ModelGlobalData data = null;
		int dataTypeId;
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				data = (ModelGlobalData) al.get(i);
				dataTypeId = data.getDataTypeId();
				if (id == dataTypeId)
					return true;
			}
		}

		WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
		al = wfpm.getModelGlobalData();
		if (al == null)
			return false;
		for (int i = 0; i < al.size(); i++) {
			data = (ModelGlobalData) al.get(i);
			dataTypeId = data.getDataTypeId();
			if (id == dataTypeId)
				return true;
		}
		return false;
	}

	/**
	 * check whether this datatype is referenced by a type definition of another datatype
	 * 
	 * @param model
	 *            GMModel
	 * @param id
	 *            int
	 * @return boolean
	 */
	private boolean isUsedInDataType(GMModel model, int id) {
		ArrayList datatypeArray, typeDefArray;
		GlobalDataType datatype, foundDataType;
		TypeDef typeDef;
		String sName;
		datatypeArray = model.getModelHeader().getGlobalDataType();
		if (datatypeArray != null) {
			for (int i = 0; i < datatypeArray.size(); i++) {
				datatype = (GlobalDataType) datatypeArray.get(i);
				typeDefArray = datatype.getTypeDef();
				for (int j = 0; j < typeDefArray.size(); j++) {
					typeDef = (TypeDef) typeDefArray.get(j);
					sName = typeDef.getBaseType();
					// A type counts as used when any type definition, in either scope, resolves to
					// its id. Every base type string there must parse as an int.
					foundDataType = GlobalDataType.findDataTypeById(model, Integer.parseInt(sName));
					if (foundDataType != null) {
						if (foundDataType.getId() == id)
							return true;
					}
				}
			}
		}
		WorkflowProcessModel wfpm = (WorkflowProcessModel) model.getProcesses().get(0);
		datatypeArray = wfpm.getGlobalDataType();
		if (datatypeArray == null)
			return false;
		for (int i = 0; i < datatypeArray.size(); i++) {
			datatype = (GlobalDataType) datatypeArray.get(i);
			typeDefArray = datatype.getTypeDef();
			for (int j = 0; j < typeDefArray.size(); j++) {
				typeDef = (TypeDef) typeDefArray.get(j);
				sName = typeDef.getBaseType();
				foundDataType = GlobalDataType.findDataTypeById(model, Integer.parseInt(sName));
				if (foundDataType != null) {
					if (foundDataType.getId() == id)
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * check whether nameString is being used in model
	 * 
	 * @param model
	 *            GMModel
	 * @param sName
	 *            String - the string to be checked whether it've been used or not
	 * @return true if the name string is being used, otherwise false
	 */
	public static boolean isNamehasUsed(GMModel model, String sName) {
		// A name is taken if it appears in either the header or the first process. Both scopes
		// share one namespace for data type names.
		ArrayList al = model.getModelHeader().getGlobalDataType();
		GlobalDataType data = null;
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				data = (GlobalDataType) al.get(i);
				if (data.getName().equals(sName))
					return true;
			}
		}

		al = ((WorkflowProcessModel) model.getProcesses().get(0)).getGlobalDataType();
		if (al != null) {
			for (int i = 0; i < al.size(); i++) {
				data = (GlobalDataType) al.get(i);
				if (data.getName().equals(sName))
					return true;
			}
		}
		return false;
	}

	/**
	 * Adds a ChangeListener object
	 * 
	 * @param l
	 *            Object
	 */
	public void addChangeListener(ChangeListener l) {
		listenerList.add(ChangeListener.class, l);
	}

	/**
	 * Removes a ChangeListener object
	 * 
	 * @param l
	 *            Object
	 */
	public void removeChangeListener(ChangeListener l) {
		listenerList.remove(ChangeListener.class, l);
	}

	/**
	 *notify publishers that the state has changed
	 */

	protected void fireStateChanged() {

		// Guaranteed to return a non-null array

		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying

		// those that are interested in this event

		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			if (listeners[i] == ChangeListener.class) {

				// Lazily create the event:

				if (changeEvent == null)
					changeEvent = new ChangeEvent(this);
				((ChangeListener) listeners[i + 1]).stateChanged(changeEvent);
			}
		}
	}
}
