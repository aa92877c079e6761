/*
 * Defines a named data type made of TypeDef entries, each either a basic type or a reference, by
 * numeric id, to another GlobalDataType. expandDataType flattens that structure recursively into
 * rows of dotted property path and basic type name. The id and name lookups and the usage checks
 * search the current model's header list first, then the list of its first process, so they need a
 * model with at least one process. Setting the id, name or whole TypeDef list, and removing
 * entries, notifies registered ChangeListeners.
 */
package com.garridex.calnero.process.processdefinitionclient.pdmodel;

import com.garridex.calnero.process.processdefinitionclient.mainframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * global data type definition
 * one data type may have many basic typedefs
 * @see TypeDef
 */
public class GlobalDataType extends ElementModel{
  
  /**
   * The no-arg constructor assigns it from the inherited getRandomId; the HashMap constructor
   * leaves it 0 when there is no Id key.
   */
  private int id;
  private String name="";
  private String description = "";
  /**
   * Each entry is a TypeDef; addTypeDef appends without notifying listeners, unlike the remove
   * methods.
   */
  private ArrayList typeDef = new ArrayList();
    
  protected transient ChangeEvent changeEvent = null;
  protected EventListenerList listenerList = new EventListenerList();
  
  public GlobalDataType()
  {
    id = getRandomId();
  }
  
  public GlobalDataType(HashMap hm){
    setAttributes(hm);
  }
  
  public Object clone(){
    return null;
  }

  /**
   * setup the object
   * when import a xpdl model
   * @param hm   attributes 
   */
  public void setAttributes(HashMap hm){
    String value = null;
    // Each key is optional, and an absent key leaves the field at its default; a non-numeric Id
    // makes the Integer constructor throw NumberFormatException.
    if ((value=(String)hm.get("Id")) != null){
      setId(new Integer(value).intValue());
    }
    if ((value=(String)hm.get("Name")) != null){
      setName(value);
    }
    if ((value=(String)hm.get("Description")) != null){
      setDescription(value);
    }
  }
  
  public void addTypeDef(TypeDef td){
    typeDef.add(td);
  }

  public void removeTypeDef(TypeDef td){
    typeDef.remove(td);
    fireStateChanged();
  }
  
  public void removeTypeDef(int index){
    typeDef.remove(index);
    fireStateChanged();
  }

  public void setId(int newId){
    id = newId;
    fireStateChanged();
  }
  
  public int getId(){
    return id;
  }
  
  public String getName(){
    return name;
  }
  
  public void setName(String newName){
    name = newName;
    fireStateChanged();
  }
  
  public String getDescription(){
    return description;
  }
  
  public void setDescription(String newString){
    // Unlike setName, fires no change event.
    description = newString;
  }
    
  public ArrayList getTypeDef(){
    return typeDef;
  }
  
  public void setTypeDef(ArrayList al){
    typeDef = al;
    fireStateChanged();
  }
  
  /**
   * @return String[][] 2 dim
   * result array 
   * item[0][0] --->the property name(the sub data(property) name)
   * item[0][1] --->the basic type name for the property
   */
  public String[][] expandDataType(){
    // The empty prefix makes top-level property names appear without a leading dot.
    String[][] expandResult = new String[0][];
    expandResult = expandDataType("");
    return expandResult;
  }
  
  /**
   * For example, entries a of basic type int and b referring to a type that holds x of basic type
   * char give the rows a,int and b.x,char.
   */
  private String[][] expandDataType(String sName){ 
    String[][] expandResult = new String[0][]; 
    String[][] temp = new String[0][];  
    for(int i = 0;i<typeDef.size();i++){
      TypeDef type = (TypeDef)typeDef.get(i);
      // The lookup runs before the basic check, so every entry's base type must parse as an int,
      // including basic entries.
      GlobalDataType dataType = findDataTypeById(
              Globals.getModelManager().getCurModel(),
      			Integer.parseInt(type.getBaseType()));
      if (type.isBaseType()){
        // Rows have three columns but only the first two are filled; the third stays null.
        temp = new String[1][3];
        // The identity test matches the literal empty string passed by the public overload; nested
        // calls always pass a non-empty path.
        if(sName == ""){
          temp[0][0] = type.getVariableName();
          temp[0][1] = type.getBaseTypeName();
        }else{
          temp[0][0] = sName+"."+type.getVariableName();
          temp[0][1] = type.getBaseTypeName();
        }
      }else if(sName.equals("")){
        temp = dataType.expandDataType(type.getVariableName());
      }else{
        temp = dataType.expandDataType(sName+"."+type.getVariableName());
      }
      expandResult = arrayCopy(expandResult,temp);  
    }
    return expandResult; 
  }
  
  /**
   * copy the last result to the result of the next
   * @param target last result
   * @param source copy array
   */
  private String[][] arrayCopy(String[][] target,String[][] source){
    int length = target.length+source.length;
    String[][] result = new String[length][3];
    int i = 0;
    for(;i<target.length;i++){
      result[i][0] = target[i][0];
      result[i][1] = target[i][1]; 
    }
    int pos = i;
    for(i=0;i<source.length;i++,pos++){
      result[pos][0] = source[i][0];
      result[pos][1] = source[i][1];
    }
    return result;
  }
  
  /**
   * find the aim data type for the id
   *  
   * @param model  GMModel
   * @param id     data id
   */
  public static GlobalDataType findDataTypeById(GMModel model,int id){
    ArrayList al = model.getModelHeader().getGlobalDataType();
    if (al != null){
  	  for(int i=0;i<al.size();i++){
       GlobalDataType dataType=(GlobalDataType)al.get(i);
       if (dataType.getId()==id){
      	 return dataType;
       }
      }
    }
    // get(0) throws IndexOutOfBoundsException when the model has no processes.
    al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
    if (al!=null){
  	 for(int i=0;i<al.size();i++){
       GlobalDataType dataType=(GlobalDataType)al.get(i);
       if (dataType.getId()==id){
      	 return dataType;
       }
      }
    }
    return null;
   }
   
   /**
    * find the aim data type by name
    *
    * @param model    GMModel
    * @param name     data type name
    */
   public static GlobalDataType findDataTypeByName(GMModel model,String name){
     ArrayList al = model.getModelHeader().getGlobalDataType();
     if (al != null){
   	  for(int i=0;i<al.size();i++){
     	GlobalDataType dataType=(GlobalDataType)al.get(i);
     	  if (dataType.getName().equals(name)){
         	  return dataType;
     	  }
       }
      }
      al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
      if (al!=null){
   	   for(int i=0;i<al.size();i++){
     	GlobalDataType dataType=(GlobalDataType)al.get(i);
     	if (dataType.getName().equals(name)){
          return dataType;
        }
       }
      }
     return null;
   }
   
   /**
    * A type with no TypeDef entries counts as used. Otherwise it is used when a global data entry,
    * or a TypeDef of some type, refers to its id.
    */
   public boolean isUsed(){
   	GMModel model = Globals.getModelManager().getCurModel();
   	if(typeDef.size() == 0)
   		return true;
   	if(isUsedInData(model,this.getId()))
   		return true;
   	if(isUsedInDataType(model,this.getId()))
   		return true;
   	return false;
   }
   
   /**
    * Checks the header's global data first, then the first process's.
    */
   private boolean isUsedInData(GMModel model,int id){
      ArrayList al = model.getModelHeader().getModelGlobalData();
      if(al != null){
      	for(int i=0;i<al.size();i++){
      	  ModelGlobalData data = (ModelGlobalData)al.get(i);
      	  int dataTypeId = data.getDataTypeId();
      	   if(id==dataTypeId){
      	    return true;
      	  }
        }
      }
   	WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
   	al = wfpm.getModelGlobalData();
   	if(al == null)
   		return false;
   	for(int i=0;i<al.size();i++){
   		ModelGlobalData data = (ModelGlobalData)al.get(i);
   		int dataTypeId = data.getDataTypeId();
   		if(id==dataTypeId)
   		{
   			return true;
   		}
   	}
   	return false;
   }
   
   /**
    * Resolves every TypeDef of every type, this one included, through findDataTypeById. A match
    * means the base type parses to id and names an existing type.
    */
   private boolean isUsedInDataType(GMModel model,int id){
  	 ArrayList al = model.getModelHeader().getGlobalDataType();
  	 if(al != null){
  	  for(int i=0;i<al.size();i++){
  	  	GlobalDataType datatype = (GlobalDataType)al.get(i);
  		ArrayList typeDefArray = datatype.getTypeDef();
  		for(int j = 0; j < typeDefArray.size(); j++)
  		{
  			TypeDef typeDef = (TypeDef)typeDefArray.get(j);
  			String sName = typeDef.getBaseType();
  			// parseInt throws NumberFormatException for a base type that is not a decimal integer.
  			GlobalDataType foundDataType = findDataTypeById(model,Integer.parseInt(sName));
  			if(foundDataType != null)
  			{
  				if(foundDataType.getId() == id)
  				{
  					return true;
  				}
  			}
  		}
  	  }
  	 }
   	 WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
   	 al = wfpm.getGlobalDataType();
   	 if(al == null)
   	 	return false;
   	 for(int i=0;i<al.size();i++){
   		GlobalDataType datatype = (GlobalDataType)al.get(i);
   		ArrayList typeDefArray = datatype.getTypeDef();
   		for(int j = 0; j < typeDefArray.size(); j++)
   		{
   			TypeDef typeDef = (TypeDef)typeDefArray.get(j);
   			String sName = typeDef.getBaseType();
   			GlobalDataType foundDataType = findDataTypeById(model,Integer.parseInt(sName));
   			if(foundDataType != null)
   			{
   				if(foundDataType.getId() == id)
   				{
   					return true;
   				}
   			}
   		}
   	}
   	return false;
   }
   
   /**
    * the input name has used?
    * @param model GMModel
    * @param sName data type name
    * @return boolean
    */
   public static boolean isNamehasUsed(GMModel model,String sName){
   	 ArrayList al = model.getModelHeader().getGlobalDataType();
   	 if(al != null){
   	  for(int i=0;i<al.size();i++){
   		GlobalDataType data = (GlobalDataType)al.get(i);
   		if (data.getName().equals(sName)){
   			return true;
   		}
       }
      }
      al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
      if (al!=null){
   	   for(int i=0;i<al.size();i++){
   		GlobalDataType data = (GlobalDataType)al.get(i);
   		if (data.getName().equals(sName)){
          return true;
        }
       }
      }
      return false;
   }
   
   /**
     * Adds state change listeners to this model.
     */
    public void addChangeListener(ChangeListener l) {
        listenerList.add(ChangeListener.class, l);
    }

    /**
     * Removes state change listeners from this model.
     */
    public void removeChangeListener(ChangeListener l) {
        listenerList.remove(ChangeListener.class, l);
    }

    /**
     * Broadcast ChangeEvent to ChangeListeners.
     */
    protected void fireStateChanged() 
    {
        Object[] listeners = listenerList.getListenerList();
        // Process the listeners last to first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ChangeListener.class) {
                // A single event, with this object as source, is made once and reused.
                if (changeEvent == null) {
                    changeEvent = new ChangeEvent(this);
                }
                
                ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
            }
        }
    }
}
