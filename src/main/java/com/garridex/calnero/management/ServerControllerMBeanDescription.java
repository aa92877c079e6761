/*
 * Supplies mx4j with the readable descriptions shown for the ServerController MBean. It gives one
 * fixed MBean description, localized texts for the attributes and for the start and stop
 * operations, and parameter names and descriptions for sendMail and sendSynchroIQ. All text is
 * resolved through I18NTools with the cLang system property when it is asked for. Unrecognized
 * operations and parameters go to the adapter's defaults; unrecognized attributes return their own
 * name.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class ServerControllerMBeanDescription extends MBeanDescriptionAdapter {
	@Override
	public String getMBeanDescription() {
		return "CalneRo Server";
	}

	/**
	 * Attribute names are the ones derived from ServerController's getters, so getRmiUrlOfDbrmi
	 * gives RmiUrlOfDbrmi. Some descriptions join localized pieces around literal words such as
	 * "ip" or "rmi".
	 */
	@Override
	public String getAttributeDescription(String attribute) {
		if (attribute == null)
			return null;
		if (attribute.equals("RmiUrlOfDbrmi")) {
			return "DbRmi"+I18NTools.getString("com.garridex.calnero.management", "I18N.114",System.getProperty("cLang"));
		}else if (attribute.equals("RmiPort")) {
			return "RMI"+I18NTools.getString("com.garridex.calnero.management", "I18N.115",System.getProperty("cLang"));
		}else if (attribute.equals("EnactmentServerip")) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.116",System.getProperty("cLang"))+"ip"+I18NTools.getString("com.garridex.calnero.management", "I18N.75",System.getProperty("cLang"));
		}else if (attribute.equals("EnactmentServerport")) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.117",System.getProperty("cLang"));
		}else if(attribute.equals("RmiUrlOfMonitorrmi")){
			return I18NTools.getString("com.garridex.calnero.management", "I18N.116",System.getProperty("cLang"))+"rmi"+I18NTools.getString("com.garridex.calnero.management", "I18N.75",System.getProperty("cLang"));
		}else if(attribute.equals("RmiUrlOfPDServerrmi")){
			return I18NTools.getString("com.garridex.calnero.management", "I18N.118",System.getProperty("cLang"))+"rmi"+I18NTools.getString("com.garridex.calnero.management", "I18N.75",System.getProperty("cLang"));
		}else if(attribute.equals("ServiceStatus")){
			return I18NTools.getString("com.garridex.calnero.management", "I18N.33",System.getProperty("cLang"));
		}else if(attribute.equals("ObjectPoolMaxSize")){
			return I18NTools.getString("com.garridex.calnero.management", "I18N.135",System.getProperty("cLang"));
		}else if(attribute.equals("ThreadCacheSize")){
			return I18NTools.getString("com.garridex.calnero.management", "I18N.136",System.getProperty("cLang"));
		}else{
			return attribute;
		}	
	}

	@Override
	public String getOperationDescription(Method operation) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("start")) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.56",System.getProperty("cLang"))+"FlowServer";
		} else if (name.equals("stop")) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.36",System.getProperty("cLang"))+"FlowServer";
		} else {
			return super.getOperationDescription(operation);
		}
	}

	@Override
	public String getOperationParameterName(Method operation, int param) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("sendMail") && param == 0) {
			return "mailContent";
		}else if(name.equals("sendSynchroIQ")){
			if(param == 0){
				return "SynchroIQNum";
			}else if(param == 1){
				return "SynchroIQContent";
			}
		}
		return super.getOperationParameterName(operation, param);
	}

	@Override
	public String getOperationParameterDescription(Method operation, int param) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("sendMail") && param == 0) {
			return I18NTools.getString("com.garridex.calnero.management", "I18N.121",System.getProperty("cLang"));
		}else if(name.equals("sendSynchroIQ")){
			if(param == 0){
				return I18NTools.getString("com.garridex.calnero.management", "I18N.122",System.getProperty("cLang"))+"IQ"+I18NTools.getString("com.garridex.calnero.management", "I18N.123",System.getProperty("cLang"));
			}else if(param == 1){
				return I18NTools.getString("com.garridex.calnero.management", "I18N.124",System.getProperty("cLang"));
			}
		}
		return super.getOperationParameterDescription(operation, param);
	}
}
