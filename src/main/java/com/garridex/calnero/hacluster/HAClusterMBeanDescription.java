/*
 * Supplies the localized texts that the MX4J MBean description adapter shows for the HACluster
 * MBean, its attributes and its operations. Every text comes from the
 * com.garridex.calnero.hacluster resource bundle through I18NTools, looked up by key and by the
 * language in the cLang system property. Each method walks a fixed chain of equals tests on one
 * name, and a name without a matching entry falls back to the name itself.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class HAClusterMBeanDescription
		extends MBeanDescriptionAdapter 
{
	/**
	 * cLang is read at every lookup rather than kept here, so a change to the property shows up in
	 * the next text returned.
	 */
	public String getMBeanDescription() 
	{
		return I18NTools.getString("com.garridex.calnero.hacluster","I18N.85",System.getProperty("cLang"));
	}
	
	public String getAttributeDescription(String attribute) 
	{
		// A null attribute name yields null rather than the name fallback.
		if(attribute == null) return null;
		
		// Matching is exact and case-sensitive. Node attributes are built from parts: the text for
		// I18N.87, then the node number, then a suffix text. "Node2IP" gives text(I18N.87) + "2" +
		// text(I18N.88) + "IP", and "Node1Port" gives text(I18N.87) + "1" + text(I18N.89).
		// HeartBeatTimeout adds a second text in parentheses after the first.
		if(attribute.equals("ClusterName"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.86",System.getProperty("cLang"));
		else if(attribute.equals("Node1IP"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
			     +"1"
			     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.88",System.getProperty("cLang"))
			     +"IP";
		else if(attribute.equals("Node1Port"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"1"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.89",System.getProperty("cLang"));
		else if(attribute.equals("Node1HostName"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"1"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.90",System.getProperty("cLang"));
		else if(attribute.equals("Node2IP"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
			     +"2"
			     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.88",System.getProperty("cLang"))
			     +"IP";
		else if(attribute.equals("Node2Port"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"2"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.89",System.getProperty("cLang"));
		else if(attribute.equals("Node2HostName"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"2"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.90",System.getProperty("cLang"));
		else if(attribute.equals("PrimaryNode"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.91",System.getProperty("cLang"));
		else if(attribute.equals("HeartBeatTimeout"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.92",System.getProperty("cLang"))
		     +"("
		     + I18NTools.getString("com.garridex.calnero.hacluster", "I18N.93",System.getProperty("cLang"))
		     +")";
		else if(attribute.equals("ClusterState"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.94",System.getProperty("cLang"));
		else if(attribute.equals("StartClusterAtBegin"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.95",System.getProperty("cLang"));
		else if(attribute.equals("Node1State"))
			return 	I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"1"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.96",System.getProperty("cLang"));
		else if(attribute.equals("Node2State"))
			return 	I18NTools.getString("com.garridex.calnero.hacluster", "I18N.87",System.getProperty("cLang"))
		     +"2"
		     +I18NTools.getString("com.garridex.calnero.hacluster", "I18N.96",System.getProperty("cLang"));
		else if(attribute.equals("PeerNodeState"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.97",System.getProperty("cLang"));
		else if(attribute.equals("Share1Port"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.100",System.getProperty("cLang"));
		else if(attribute.equals("Share2Port"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.101",System.getProperty("cLang"));
		else if(attribute.equals("StartClusterAtBegin"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.95",System.getProperty("cLang"));

		
		else 
			return attribute;
	}
	
	public String getOperationDescription(Method operation) 
	{
		if(operation == null) return null;
		
		// A null Method yields null. Otherwise the choice depends on the method name alone, so
		// overloads share one text and any unlisted name comes back unchanged.
		String methodName = operation.getName();
		
		// startCluster uses a usage-text key, while the other operations use numbered I18N keys
		// from the same bundle.
		if(methodName.equals("startCluster"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "HACluster.usage.options.start",System.getProperty("cLang"));
		else if (methodName.equals("stopCluster"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.98",System.getProperty("cLang"));
		else if (methodName.equals("shutdown"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.99",System.getProperty("cLang"));
		else if (methodName.equals("restartCluster"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.74",System.getProperty("cLang"));
		else if (methodName.equals("WatchLogFile"))
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.100",System.getProperty("cLang"));
		else 
			return methodName;
	}
	
	/**
	 * No parameter descriptions are supplied; null is returned for every operation and index.
	 */
	public String getOperationParameterDescription(Method operation, int index) 
	{
		return null;
	}
}
