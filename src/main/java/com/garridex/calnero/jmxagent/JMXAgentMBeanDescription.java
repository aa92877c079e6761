/*
 * Supplies the human-readable descriptions that MX4J shows for the agent's MBean, its attributes
 * and its operations. Texts come from the jmxagent message bundle in the language named by the
 * "cLang" system property, sometimes joined with fixed words such as "HTTP", "Web" or "JMX".
 * Unknown attributes are described by their own name, and operations other than restart and
 * shutdown get null.
 */
package com.garridex.calnero.jmxagent;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class JMXAgentMBeanDescription extends MBeanDescriptionAdapter {
    
    public JMXAgentMBeanDescription() {
    }
    
    public String getMBeanDescription() {
        return "JMX"+I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.4", System.getProperty("cLang"));
    }
    
    public String getAttributeDescription(String attribute) {
        if (attribute==null) return null;
        // Matching is exact and case-sensitive against the attribute names MX4J derives from the
        // getters, e.g. getStartup gives "Startup".
        if (attribute.equals("Port")) {
            return "HTTP" + I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.5", System.getProperty("cLang"));
        } else if (attribute.equals("Root")) {
            return "Web" + I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.6", System.getProperty("cLang"));
        } else if (attribute.equals("ClientHost")) {
            // Three bundle texts are joined with the fixed words "JMX" and "IP" between them.
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.7", System.getProperty("cLang")) + "JMX" + I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.8", System.getProperty("cLang")) + "IP" + I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.9", System.getProperty("cLang"));
        } else if (attribute.equals("User")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.10", System.getProperty("cLang"));
        } else if (attribute.equals("Password")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.11", System.getProperty("cLang"));
        } else if (attribute.equals("StartTime")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.12", System.getProperty("cLang"));
        } else if (attribute.equals("Startup")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.20", System.getProperty("cLang"));
        } else if (attribute.equals("ConsoleLog")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.21", System.getProperty("cLang"));
        } else
            return attribute;
    }
    
    public String getOperationDescription(Method operation) {
        if (operation==null) return null;
        // Operations are matched by method name only, so overloads with the same name would share
        // one description.
        String  name = operation.getName();
        if (name.equals("restart")) {
            return I18NTools.getString("com.garridex.calnero.jmxagent", "I18N.13", System.getProperty("cLang"))+"JMXAgent";
        } else if (name.equals("shutdown")){
            return I18NTools.getString("com.garridex.calnero.jmxagent", "system.shutdown", System.getProperty("cLang"));
        }else
            return null;
    }
    
}
