/*
 * Supplies the descriptive text and parameter names for an mx4j standard MBean's attributes and
 * operations. It overrides MBeanDescriptionAdapter and returns the adapter's defaults for anything
 * not matched. Each text is looked up through I18NTools in this package's bundle, using the
 * language in the cLang system property, and some are joined to fixed words such as Email, RMI or
 * FlowServer.
 */
package com.garridex.calnero.management.asynmessageintegration;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

public class MailServiceControllerMBeanDescription extends
		MBeanDescriptionAdapter {

	public String getMBeanDescription() {
		return "Email"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.139",System.getProperty("cLang"));
	}

	/**
	 * Matching is case-sensitive and tests the whole name, in a fixed order. mrmiUrl is spelled
	 * lower-case because that is the attribute name formed from getmrmiUrl. Any unmatched name,
	 * such as Foo, returns itself as its description.
	 */
	public String getAttributeDescription(String attribute) {
		if (attribute == null)
			return null;
		if (attribute.equals("Context"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.140",System.getProperty("cLang"));
		// The Interval text is followed by a second I18N string in parentheses.
		if (attribute.equals("Interval"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.141",System.getProperty("cLang"))+"(" + I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.142",System.getProperty("cLang")) + ")";
		// DbrmiUrl and mrmiUrl share the trailing I18N.144 string and differ only in the leading
		// key.
		if (attribute.equals("DbrmiUrl"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.143",System.getProperty("cLang"))+"RMI" + I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.144",System.getProperty("cLang"));
		if (attribute.equals("mrmiUrl"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.145",System.getProperty("cLang"))+"RMI" + I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.144",System.getProperty("cLang"));
		if (attribute.equals("Role"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.146",System.getProperty("cLang"));
		if (attribute.equals("SmtpServer"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.147",System.getProperty("cLang"));
		if (attribute.equals("User"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.148",System.getProperty("cLang"));
		if (attribute.equals("Password"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.149",System.getProperty("cLang"));
		if (attribute.equals("Topic"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.150",System.getProperty("cLang"));
		if (attribute.equals("VarName"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.151",System.getProperty("cLang"));
		// Enable and ServiceStatus reuse the keys that the connector MBeans use for the same
		// attributes, so the wording matches across beans.
		if (attribute.equals("Tempdirectory"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.152",System.getProperty("cLang"));
		if(attribute.equals("Enable"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.134",System.getProperty("cLang"))+"Email"+I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.135",System.getProperty("cLang"));
		if(attribute.equals("ServiceStatus"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.133",System.getProperty("cLang"));
		return attribute;
	}

	/**
	 * Matches by method name only, so every overload of start or stop gets the same text.
	 */
	public String getOperationDescription(Method operation) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("start"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.153",System.getProperty("cLang"))+"FlowServer" + I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.154",System.getProperty("cLang"));
		if (name.equals("stop"))
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.155",System.getProperty("cLang"))+"FlowServer" + I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.154",System.getProperty("cLang"));
		return super.getOperationDescription(operation);
	}

	/**
	 * Index 0 of sendMail becomes mailContent, and indexes 0 and 1 of sendSynchroIQ become
	 * SynchroIQNum and SynchroIQContent. Any other index, for example 2 of sendSynchroIQ, drops
	 * through to the adapter default.
	 */
	public String getOperationParameterName(Method operation, int paramIndex) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("sendMail") && paramIndex == 0)
			return "mailContent";
		if (name.equals("sendSynchroIQ")) {
			if (paramIndex == 0)
				return "SynchroIQNum";
			if (paramIndex == 1)
				return "SynchroIQContent";
		}

		return super.getOperationParameterName(operation, paramIndex);
	}

	/**
	 * Only the first sendMail parameter gets a localized description; all other parameters use the
	 * adapter default.
	 */
	public String getOperationParameterDescription(Method operation,
			int paramIndex) {
		if (operation == null)
			return null;
		String name = operation.getName();
		if (name.equals("sendMail") && paramIndex == 0)
			return I18NTools.getString("com.garridex.calnero.management.asynmessageintegration","I18N.156",System.getProperty("cLang"));
		return super.getOperationParameterDescription(operation, paramIndex);
	}
}
