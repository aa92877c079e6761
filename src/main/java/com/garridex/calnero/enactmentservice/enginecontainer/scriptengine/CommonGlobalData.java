/*
 * Mirrors a process instance's relevant data as a name-to-value map that scripts can use.
 * getAllGlobalData loads every RelevantData of the instance into the map, and the getters read
 * from that map. setGDByName writes to both the instance and the map, and setAllGlobalData pushes
 * every map entry back to the instance. setProcessIns must be called first, and the name and value
 * arrays stay empty until getAllGlobalData or setGDByName has filled the map.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.scriptengine;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ModelGlobalData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 脚本扩展类GlobalData的公用方法实现
 */

public class CommonGlobalData {

	/**
	 * Holds the list most recently fetched from the instance by getAllGlobalData or setGDByName;
	 * it is null before either runs.
	 */
	private ArrayList globalDataList;
	/**
	 * Maps each relevant-data definition name to its value, stored as a String.
	 */
	private HashMap globalDataHm = new HashMap();
	/**
	 * Left holding the last element visited by getAllGlobalData, which is what getRelevantData
	 * returns.
	 */
	private RelevantData relevantData ;
	private ProcessIns theProcessIns=null;
	private ModelGlobalData[] globaldata;
    
	public void setProcessIns(ProcessIns tmpProcessIns) {
		theProcessIns = tmpProcessIns;
	}
	
	public ProcessIns getProcessIns() {
		return theProcessIns;
	}
	
	public int getCurProcInsID() {
		return theProcessIns.getId();
	}
	
	public String getCurProcInsName() {
		return theProcessIns.getName();
	}
	
	public String getCurProcStarter() {
		return theProcessIns.getStarter();
	}
	
	public void getAllGlobalData() throws OperateException{

		// Cleared first so that names no longer on the instance do not linger. If two entries
		// share a name, the later one in the list wins.
		globalDataHm.clear();
		globalDataList = (ArrayList)theProcessIns.getRelevantDataList();
		for (int c = 0; c< globalDataList.size(); c++){
			relevantData = (RelevantData) globalDataList.get(c);
			String name = relevantData.getRelevantDataDef().getName();
			String value = relevantData.getDataValue();				
			globalDataHm.put(name,value);
		}
	}
	
	public void setAllGlobalData() throws OperateException{
		// Writes back every entry in the map, including any added by setGDByName.
		Set<Object> set = globalDataHm.entrySet();  
	    Iterator<Object> iterator = set.iterator();  
	    while(iterator.hasNext()) {  
	        @SuppressWarnings("unchecked")  
	        Map.Entry<Object, Object> mapEntry = (Map.Entry<Object, Object>) iterator.next();  
	        Object key =mapEntry.getKey();  
	        Object value = globalDataHm.get(key);
	        
	        try  
	        {  
	        	// Any exception here, including one raised by toString on a null value, is
	        	// rethrown as an OperateException that keeps only the message.
	        	theProcessIns.setRelevantData(key.toString(),value.toString());
	        } 
	        catch (Exception e)
	        {  
	        	throw new OperateException(e.getMessage());
	        }  
	    }  
	}
	
	public String getGDByName(String name){		
		// Matches names exactly and case-sensitively, and returns null for a name that is not in
		// the map.
		return (String)globalDataHm.get(name);
	}
	
	public void setGDByName(String name,Object value) throws OperateException{
		// Refreshes the cached list from the instance before searching it.
		globalDataList = (ArrayList)theProcessIns.getRelevantDataList();
		for (int k = 0 ;k < globalDataList.size(); k++){
			RelevantData tmpRelevantData = (RelevantData)globalDataList.get(k);
			String tmpName = tmpRelevantData.getRelevantDataDef().getName();
			// Matching ignores case, but the caller's spelling is what gets stored. With a
			// definition named Amount, setGDByName("amount", 5) writes "5" through the instance
			// and adds a separate "amount" key beside any "Amount" loaded earlier. If nothing
			// matches, nothing changes and no error is raised.
			if (tmpName.equalsIgnoreCase(name)){
				theProcessIns.setRelevantData(name, value.toString());
				globalDataHm.put(name,value.toString());
				}
			}	
	}
		
	public String getGDNameById(int id){
		int tmpId=0;
		String tmpName = "";
		// Reads the cached list, so it needs getAllGlobalData or setGDByName to have run first.
		for(int i=0;i<globalDataList.size();i++){
			RelevantData relevantData =(RelevantData)globalDataList.get(i);
			tmpId = relevantData.getRelevantDataDef().getDataId();			
			if (tmpId == id){
				tmpName = relevantData.getRelevantDataDef().getName();
				break;
			}
			else{
				// Each mismatch resets the name to null, and a match breaks the loop. For ids [3,
				// 7], asking for 7 returns the second name, asking for 9 returns null, and an
				// empty list returns the initial empty string.
				tmpName = null;
			}				
		}		
		return tmpName;
	}

	public String[] getGDNameArray(){
		// The array is sized from the map, and its order follows HashMap iteration rather than the
		// instance's list order.
		String[] arr = new String[globalDataHm.size()];//定义数组
		int index = 0;
		Set <Object> set = globalDataHm.entrySet();  
		Iterator <Object> iterator = set.iterator();  
	    while(iterator.hasNext()) {  
	        @SuppressWarnings("unchecked")  
	        Map.Entry <Object, Object> mapEntry = (Map.Entry <Object, Object>) iterator.next();  
	        arr[index++] = (String)mapEntry.getKey(); //key是 map的名
	    }
		return arr;
	}

	public String[] getGDValueArray(){
		String[] arr = new String[globalDataHm.size()];//定义数组
		int index = 0;
		Set <Object> set = globalDataHm.entrySet();  
		Iterator <Object> iterator = set.iterator();  
	    while(iterator.hasNext()) {  
	        @SuppressWarnings("unchecked")  
	        Map.Entry <Object, Object> mapEntry = (Map.Entry <Object, Object>) iterator.next();  
	        // Values are Strings because both getAllGlobalData and setGDByName store them that
	        // way.
	        arr[index++] = (String)mapEntry.getValue(); //value是 map的值
	    }
		return arr;
	}
	
	public void printAllGlobalData(){
		String[] dataName = this.getGDNameArray();
		for (int i=0;i<dataName.length;i++){
    		// Prints one name=value line per entry, in the same order as getGDNameArray.
    		System.out.println(dataName[i]+"="+(String)globalDataHm.get(dataName[i]));			
    		}
	}
	
	public ArrayList getGDList(){
		return globalDataList;
	}

	public RelevantData getRelevantData(){
		return relevantData;
	}
}
