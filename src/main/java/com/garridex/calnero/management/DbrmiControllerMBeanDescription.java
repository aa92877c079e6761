/*
 * Supplies localized text for a management console's view of the Dbrmi controller. It maps each
 * attribute name and operation method to strings looked up through I18NTools in the
 * com.garridex.calnero.management bundle. Every lookup passes the cLang system property as the
 * language, so the text follows whatever that property holds when a description is requested.
 */
package com.garridex.calnero.management;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class DbrmiControllerMBeanDescription
    extends MBeanDescriptionAdapter {

    public String getMBeanDescription() {
      return I18NTools.getString("com.garridex.calnero.management", "I18N.21",System.getProperty("cLang"));
    }

    /**
     * Matching is exact and case-sensitive on the full name, numeric prefix included, so an
     * attribute renamed on the MBean side falls through to the default. A null name yields null,
     * and any name not listed here is returned unchanged as its own description.
     */
    public String getAttributeDescription(String attribute) {
	if (attribute == null) return null;
	if (attribute.equals("00Driver"))   
           return I18NTools.getString("com.garridex.calnero.management", "I18N.22",System.getProperty("cLang"));
        if (attribute.equals("01Url"))   
           return I18NTools.getString("com.garridex.calnero.management", "I18N.23",System.getProperty("cLang"));
        if (attribute.equals("02UserName"))   
	   return I18NTools.getString("com.garridex.calnero.management", "I18N.24",System.getProperty("cLang"));
        if (attribute.equals("03Password"))   
           return I18NTools.getString("com.garridex.calnero.management", "I18N.25",System.getProperty("cLang"));
        if (attribute.equals("04MaxCount"))   
           return I18NTools.getString("com.garridex.calnero.management", "I18N.26",System.getProperty("cLang"));
        if (attribute.equals("05Conncount")) 
           return I18NTools.getString("com.garridex.calnero.management", "I18N.27",System.getProperty("cLang"));
        if (attribute.equals("09Database")) 
           return I18NTools.getString("com.garridex.calnero.management", "I18N.28",System.getProperty("cLang"));
        if (attribute.equals("08Port")) 
           return I18NTools.getString("com.garridex.calnero.management", "I18N.29",System.getProperty("cLang"));
        if (attribute.equals("06Debug"))   
	   return I18NTools.getString("com.garridex.calnero.management", "I18N.30",System.getProperty("cLang"));
        // The bind description is built from two localized pieces with the literal IP placed
        // between them.
        if (attribute.equals("07Bind"))   
	   return I18NTools.getString("com.garridex.calnero.management", "I18N.31",System.getProperty("cLang"))+"IP"+I18NTools.getString("com.garridex.calnero.management", "I18N.32",System.getProperty("cLang"));
        if (attribute.equals("10ServiceStatus"))   
		   return I18NTools.getString("com.garridex.calnero.management", "I18N.33",System.getProperty("cLang"));
        if (attribute.equals("UpperOrLowcaseSql"))   
		   return I18NTools.getString("com.garridex.calnero.management", "I18N.UpperOrLowcaseSql",System.getProperty("cLang"));
        return attribute;
    }

    /**
     * Only start and stop get custom text, each wrapping the literal Dbrmi between an
     * operation-specific localized prefix and the shared I18N.35 suffix. A null method yields
     * null, and every other method is handed to the adapter's default.
     */
    public String getOperationDescription(Method operation) {
	if (operation == null) return null;
	String name = operation.getName();
	if (name.equals("start"))    
	   return I18NTools.getString("com.garridex.calnero.management", "I18N.34",System.getProperty("cLang"))+"Dbrmi"+I18NTools.getString("com.garridex.calnero.management", "I18N.35",System.getProperty("cLang"));
	if (name.equals("stop"))    
	   return I18NTools.getString("com.garridex.calnero.management", "I18N.36",System.getProperty("cLang"))+"Dbrmi"+I18NTools.getString("com.garridex.calnero.management", "I18N.35",System.getProperty("cLang"));
	 
        return super.getOperationDescription(operation);
    }

}
