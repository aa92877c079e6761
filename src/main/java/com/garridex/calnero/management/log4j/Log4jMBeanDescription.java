/*
 * Supplies JMX description texts for the Log4j MBean's attributes, keyed by attribute name. Some
 * names get fixed Chinese texts, and others get localized texts looked up with the cLang system
 * property. A null name gives null, and an unlisted name is returned unchanged as its own
 * description.
 */
package com.garridex.calnero.management.log4j;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

/**
 * 对Log4j MBean中各项属性添加描述信息。 
 */
// TODO 国际化
public class Log4jMBeanDescription extends MBeanDescriptionAdapter {

	
	public String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.109", System.getProperty("cLang"));
	}
	
	public String getAttributeDescription(String attribute) {
		// The null check runs before any equals call, so a null name cannot throw.
		if (attribute == null) {
			return null;
		}

		// Names are compared exactly, case included, against the attribute names Log4j declares.
		if (attribute.equals("SynchroLogLevel")) {
			return "通用包的日志级别";
		} else if (attribute.equals("EnactLogLevel")) {
			return "定制服务的日志级别";
		} else if (attribute.equals("Log_ConsoleFormat")) {
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.111", System.getProperty("cLang"));
		} else if (attribute.equals("SynchroLogDest")) {
			return "通用包的日志输出目标";
		} else if (attribute.equals("EnactLogDest")) {
			return "定制服务包的日志输出目标";
		} else if (attribute.equals("SynchroOutputFile")) {
			return "通用包的日志输出文件";
		} else if (attribute.equals("EnactOutputFile")) {
			return "定制服务的日志输出文件";
		} else if (attribute.equals("Log_FileFormat")) {
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.113", System.getProperty("cLang"));
		} else if (attribute.equals("Log_FileSize")) {
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.114", System.getProperty("cLang"));
		} else if (attribute.equals("Log_MaxBakFileNum")) {
			return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.115", System.getProperty("cLang"));
		} else if (attribute.equals("a")) {
			return "aaaaaaaaaaaaaaaa";
		} else {
			// An unlisted name is its own description; for example, "Foo" gives "Foo".
			return attribute;
		}
	}
}
