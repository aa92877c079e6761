/*
 * Process-wide singleton that parks replies keyed by message id. A responder stores either a
 * ProcessDefRep array or an error string, and a caller later collects it by the same id. Data is
 * removed on first read, while error text stays until removeData clears both maps for that id.
 */
package com.garridex.calnero.distribute.processDef;

import java.util.HashMap;
import java.util.Map;

public class RemoteProcessDefManager
{
	private Map dataMap = new HashMap();
	private Map errorMap = new HashMap();

	private RemoteProcessDefManager(){}
	private static RemoteProcessDefManager instance = new RemoteProcessDefManager();

	public static RemoteProcessDefManager getInstance()
	{
		return instance;
	}


	/**
	 * Returns null while nothing is stored for the id; once found, the entry is removed, so a
	 * second call with the same id returns null.
	 */
	public ProcessDefRep[] getReturnData(String messageId)
	{
		ProcessDefRep[] pdrs = null;

		Object mapValue = dataMap.get(messageId);

		if (mapValue != null)
		{
			pdrs = (ProcessDefRep[])mapValue;
			dataMap.remove(messageId);
		}

		return pdrs;
	}

	/**
	 * Unlike getReturnData, this read leaves the entry in the map.
	 */
	public String getReturnErrorMessage(String messageId)
	{
		return (String) errorMap.get(messageId);
	}

	public void setReturnData(String messageId, ProcessDefRep[] data)
	{
		dataMap.put(messageId,data);
	}

	public void setReturnErrorMessage(String messageId,String message)
	{
		errorMap.put(messageId,message);
	}

	public void removeData(String messageId)
	{
		dataMap.remove(messageId);
		errorMap.remove(messageId);
	}
}
