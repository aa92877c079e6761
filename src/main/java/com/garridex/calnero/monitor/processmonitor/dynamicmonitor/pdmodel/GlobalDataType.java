/*
 * Describes a named composite data type with an id, a description and an ordered list of TypeDef
 * fields, each naming a variable and a base type id. expandDataType flattens the type recursively
 * into rows of dotted variable path and base type id, resolving composite fields through
 * findDataTypeById. Lookups by id or name search the model header's data types first and then
 * those of the model's first process, and isUsed and isNamehasUsed check the same two places.
 * Setting the id, name or field list, and the removal methods, notify registered ChangeListeners.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globals;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * GlobalDataType means global data type
 *
 */

public class GlobalDataType 
	extends ElementModel 
{
	private int id;
	private String name = "";
	private String description = "";
	private ArrayList typeDef = new ArrayList();
	
	protected transient ChangeEvent changeEvent = null;
	protected EventListenerList listenerList = new EventListenerList();

	
	public GlobalDataType() 
	{
		super();
		
		// A new type gets a random id from ElementModel; the map constructor instead takes the id
		// from its attributes.
		id = getRandomId();
	}
	
	public GlobalDataType(HashMap hm) 
	{
		super();
		// Without an "Id" entry the id keeps its default of 0.
		setAttributes(hm);
	}
	
	/**
	 * 不支持复制，返回null
	 * @see com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ElementModel#clone()
	 */
	public Object clone()
	{
		return null;
	}
	
	/**
	 * 【功能】
	 *     - 设置属性
	 *     
	 * 【输入】
	 *     - HashMap hm:所有相关属性的映射集
	 */
	public void setAttributes( HashMap hm )
	{
		String value = null;
		// Values are read as Strings; an "Id" that is not a decimal integer makes new Integer
		// throw NumberFormatException. setId and setName here notify listeners, setDescription
		// does not.
		if( (value = (String)hm.get( "Id" )) != null )
    		setId( new Integer( value ) ); 

        if( (value = (String)hm.get( "Name" )) != null )
            setName( value );

        if( (value = (String)hm.get( "Description" )) != null )
            setDescription( value );
	}

	/**
	 * 【功能】
	 *     - 增加类型定义
	 *     
	 * 【输入】
	 *     - TypeDef td:需要增加的类型定义
	 */
	public void addTypeDef( TypeDef td ) 
	{
		// Unlike the removal methods, adding a field does not notify listeners.
		typeDef.add( td );
	}

	/**
	 * 【功能】
	 *     - 移除类型定义
	 *     
	 * 【输入】
	 *     - TypeDef td:需要移除的类型定义
	 */
	public void removeTypeDef( TypeDef td ) 
	{
		typeDef.remove( td );
		fireStateChanged();
	}
	
	/**
	 * 【功能】
	 *     - 按位置移除类型定义
	 *     
	 * 【输入】
	 *     - int index:需要移除的类型定义的位置
	 */
	public void removeTypeDef( int index ) 
	{
		typeDef.remove(index);
		fireStateChanged();
	}

    /**
     * 设置数据类型的ID
     *
     */
	public void setId(int newId)
	{
		this.id = newId;
		fireStateChanged();
	}
	
    /**
     * 返回数据类型ID
     */
    public int getId()
    {
        return id;
    }

    /**
     * 返回数据类型名称
     *
     */
    public String getName()
    {
    	return name;	
    }

    /**
     * 设置数据类型名称
     *
     */
    public void setName( String newName)
    {
    	this.name = newName;
    	fireStateChanged();
    }

    /**
     * 返回数据类型描述
     *
     */
    public String getDescription()
    {
    	return description;	
    }

    /**
     * 设置数据类型描述
     *
     */
    public void setDescription(String newString)
    {
    	this.description = newString;
    }

    public ArrayList getTypeDef()
    {
    	return typeDef;	
    }

    public void setTypeDef(ArrayList al)
    {
    	this.typeDef = al;	
    	fireStateChanged();
    }

    /**
     * 【功能】 
     *    -展开自己描述的复合数据类型
     * 【输出】
     *      - <code>String[ ][ ]</code>二维字符串数组，第一列是变量名称，包括
     *进行扩展的类型名, 第二列是变量全局类型ID
     * */
     public String[ ][ ] expandDataType()
     {
     	String[ ][ ] expandResult = new String[0][ ]; 
		// Starts the recursion with an empty prefix, so top-level fields keep their bare variable
		// names.
		expandResult = expandDataType("");
   	 	
		return expandResult;
     }
     
     private String[ ][ ] expandDataType(String sName)
     {
     	TypeDef type;
     	String[ ][ ] expandResult = new String[0][ ]; 
     	String[ ][ ] temp = new String[0][ ]; 

    	for(int i=0; i< typeDef.size(); i++)
    	{
    		type = (TypeDef)typeDef.get(i);
    		// The base type is parsed as an int and looked up before isBaseType is checked, so
    		// every field's base type must be numeric, even for primitive fields; the lookup uses
    		// the current model from Globals.
    		GlobalDataType dataType = findDataTypeById(Globals.getModelManager().
    			getCurModel(), Integer.parseInt(type.getBaseType()));
    		
    		if(type.isBaseType())
    		{
     			// A primitive field yields one row of path and base type id; e.g. field "age" with
     			// base type "3" under prefix "person" gives ["person.age", "3"].
     			temp = new String[1][2]; 

    			if(sName.equals(""))
    			{
     				temp[0][0] = type.getVariableName();
    				temp[0][1] = type.getBaseType();
    			}
     			else
     			{	
     				temp[0][0] = sName + "." + type.getVariableName();
     				temp[0][1] = type.getBaseType();
     			}
    		}	
    		else
    		{ 
    			if(sName.equals(""))
        		{
        			// A composite field recurses into its type with the field name appended to the
        			// path, so nested types produce rows such as "addr.city"; a lookup that
        			// returned null would throw here.
        			temp = dataType.expandDataType(type.getVariableName());  
        		}
    			else
    			{
        			temp = dataType.expandDataType(sName + "."+type.getVariableName());
    			}
    		}	
    		// Rows are appended in field order, so the result lists fields depth first in
    		// declaration order.
    		expandResult = arrayCopy(expandResult, temp);
    	}
    	
    	return expandResult;

     }

     private String[ ][ ] arrayCopy(String[ ][ ] target, String[ ][ ] source)
     {
     	String[ ][ ] result;
     	
     	// Builds a new array of target rows followed by source rows, copying the first two columns
     	// of each; e.g. 2 rows plus 3 rows give 5.
     	int length = target.length + source.length;
     	result =  new String[length][2]; 
     	
		int i = 0;
     	int pos = 0;
     	for(i = 0 ; i < target.length ; i++) 
     	{
     		result[i][0] = target[i][0];
     		result[i][1] = target[i][1];
    	}
     	
    	pos = i;
    	
		for(i = 0 ; i < source.length ; i++) 
    	{
    		result[pos][0] = source[i][0];
    		result[pos][1] = source[i][1];
			pos++;
    	}
    	
    	 return result;
     }
     
     /**
      * 【功能】
      *   - 通过数据类型的ID找到数据类型
      */
    public static GlobalDataType findDataTypeById(GMModel model, int id)
    {
    	ArrayList al = model.getModelHeader().getGlobalDataType();
    	
    	if(al != null) //先在全局定义中查找
    	{	
    		for(int i=0;i< al.size(); i++)
    		{
    			GlobalDataType dataType = (GlobalDataType)al.get(i);
    			if(dataType.getId() == id)
    			{
    				return dataType;  
    			}
    		}
    	}
    	
    	// Falls back to the first process only; when the header has no match and the process list
    	// is empty, get(0) throws IndexOutOfBoundsException.
    	al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
    	
    	if(al != null) //再在流程中查找
    	{	
    		for(int i=0;i< al.size(); i++)
    		{
    			GlobalDataType dataType = (GlobalDataType)al.get(i);
    			if(dataType.getId() == id)
    			{
    				return dataType;  
    			}
    		}
    	}
		// Null when neither the header nor the first process holds the id.
		return null;    
     }
    
    
      /**
       * 【功能】
       *   - 通过数据类型的名称找到数据类型
       */
     public static GlobalDataType findDataTypeByName(GMModel model, String name)
     {
     	ArrayList al = model.getModelHeader().getGlobalDataType();
     	if(al != null)
     	{	
     		for(int i=0;i< al.size(); i++)
     		{
     			GlobalDataType dataType = (GlobalDataType)al.get(i);
     			// Comparison is exact and case-sensitive, and the first match wins, header types
     			// before process types.
     			if(dataType.getName().equals(name))
     			{
     				return dataType;  
     			}
     		}
     	}
     	
     	al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
     	if(al != null)
     	{	
     		for(int i=0;i< al.size(); i++)
     		{
     			GlobalDataType dataType = (GlobalDataType)al.get(i);
     			if(dataType.getName().equals(name))
     			{
     				return dataType;  
     			}
     		}
     	}
 		return null;    
      }

      /**
      * 【功能】
      *     -查看自己有没有被使用到
      *【输出】
      * 如果被使用了就返回true
      */
   		public boolean isUsed()
   		{
   			GMModel model = Globals.getModelManager().getCurModel();
   			//自己没有描述扩展属性
   			if(typeDef.size() == 0 ) return true;
   			
   			// A type with no fields was already reported as used above; otherwise it counts as
   			// used when any global data refers to its id or any data type has a field whose base
   			// type resolves to it.
   			if(isUsedInData(model,getId())) return true;
   			if(isUsedInDataType(model,getId())) return true;
   			
   			return false;
 		
   		} 
    
    	/**
    	 * 【功能】
    	 *      -判断ID是否被全局数据使用到了
    	 *      -true 被使用了
    	 */
    	private boolean isUsedInData(GMModel model,int id)
    	{
     		// Checks global data declared in the header, then in the first process, comparing each
     		// item's data type id with the given id.
     		ArrayList al = model.getModelHeader().getModelGlobalData();
     		
     		if(al != null)
     		{
     			for(int i=0;i< al.size(); i++)
     			{
     				ModelGlobalData data = (ModelGlobalData)al.get(i);
     				int dataTypeId = data.getDataTypeId();
     				if(id == dataTypeId) return true;
     			}
     		}

     		WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
     		
     		al = wfpm.getModelGlobalData();
     		if(al == null ) return false; 
			
			for(int i=0;i< al.size(); i++)
     		{
 				ModelGlobalData data = (ModelGlobalData) al.get(i);
     			int dataTypeId = data.getDataTypeId();
     			if(id == dataTypeId) return true;
     		}
     		return false;
     	}
    
    	/**
    	 * 【功能】
    	 *      -判断ID是否被其他数据类型使用到了
    	 *      -true 被使用了
    	 */
    	private boolean isUsedInDataType(GMModel model,int id)
    	{
     		ArrayList al = model.getModelHeader().getGlobalDataType();
     		
     		if(al != null)
     		{
     			for(int i=0;i< al.size(); i++)
     			{
     				GlobalDataType datatype = (GlobalDataType)al.get(i);
     				ArrayList typeDefArray = datatype.getTypeDef();
     				for(int  arrayIndex = 0 ; arrayIndex < typeDefArray.size() ;arrayIndex++)
     				{
     					TypeDef typeDef = (TypeDef) typeDefArray.get(arrayIndex);
     					String sName = typeDef.getBaseType();
     					// Each field's base type must parse as an int; ids that resolve to no data
     					// type are skipped, and a match means some field refers to the type with
     					// this id.
     					GlobalDataType foundDataType = findDataTypeById(model, Integer.parseInt(sName));
     					if(foundDataType != null && foundDataType.getId() == id) 
     					{
     						return true;
     					}	
     				}
     			}
     		}

     		WorkflowProcessModel wfpm = (WorkflowProcessModel)model.getProcesses().get(0);
     		
     		al = wfpm.getGlobalDataType();
	     	if(al == null ) return false;
			for(int i=0;i< al.size(); i++)
	     		{
	 			GlobalDataType datatype = (GlobalDataType) al.get(i);
 				ArrayList typeDefArray = datatype.getTypeDef();
 				for(int  arrayIndex = 0 ; arrayIndex < typeDefArray.size() ;arrayIndex++)
 				{
 					TypeDef typeDef = (TypeDef) typeDefArray.get(arrayIndex);
 					String sName = typeDef.getBaseType();
 					GlobalDataType foundDataType = findDataTypeById(model, Integer.parseInt(sName));
 					if(foundDataType != null && foundDataType.getId() == id) 
  						{
 						return true;
   					}	
 				}
  			}
	     			return false;
	     	}
    		
     	/**
    	 * 【功能】
    	 *      -判断名称是否已被使用
    	 *      -true 被使用了
    	 */
    	public static boolean isNamehasUsed(GMModel model,String sName)
    	{
     		// Name comparison is exact and case-sensitive; the header and the first process are
     		// both searched.
     		ArrayList al = model.getModelHeader().getGlobalDataType();
     		
     		if(al != null)
     		{
     			for(int i=0;i< al.size(); i++)
     			{
     				GlobalDataType data =(GlobalDataType)al.get(i);
     				if(data.getName().equals(sName)) return true;
     			}
     		}
     		
     		al = ((WorkflowProcessModel)model.getProcesses().get(0)).getGlobalDataType();
     		if(al != null)
     		{
     			for(int i=0;i< al.size(); i++)
     			{
     				GlobalDataType data = (GlobalDataType) al.get(i);
     				if(data.getName().equals(sName)) return true;
     			}
     		}
     		return false;
   		}
    	
    	/**
    	 * 添加通用状态事件监听
    	 * @param l
    	 */
        public void addChangeListener(ChangeListener l) 
        {
            listenerList.add(ChangeListener.class, l);
        }
    	
        /**
         * 移除通用状态事件监听
         * @param l
         */
        public void removeChangeListener(ChangeListener l) 
        {
            listenerList.remove(ChangeListener.class, l);
        }
        
        /**
         * 通用状态事件发生，通知相应的监听
         */
        protected void fireStateChanged() 
        {
            Object[] listeners = listenerList.getListenerList();
            // Pairs are class then listener, walked from the end, so the newest listener hears
            // first; one lazily created event with this type as source is shared by all
            // notifications.
            for (int i = listeners.length - 2; i >= 0; i -= 2) 
            {
                if (listeners[i] == ChangeListener.class) 
                {
                    if (changeEvent == null) 
                    {
                        changeEvent = new ChangeEvent(this);
                    }
                    
                    ((ChangeListener)listeners[i + 1]).stateChanged(changeEvent);
                }
            }
        }
}
