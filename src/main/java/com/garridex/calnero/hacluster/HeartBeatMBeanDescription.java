/*
 * Supplies the text an mx4j management console shows for the HeartBeat MBean, its Interval and
 * BroadcastMessage attributes, and its operations. Each text is an I18NTools lookup in the
 * hacluster bundle, with the cLang system property passed as the language argument.
 */
package com.garridex.calnero.hacluster;

import I18N.I18NTools;

import mx4j.MBeanDescriptionAdapter;

import java.lang.reflect.Method;

/**
 * Description of the HeartBeat MBean
 *
 */
public class HeartBeatMBeanDescription extends MBeanDescriptionAdapter {
	@Override
	public String getMBeanDescription() {
		return I18NTools.getString("com.garridex.calnero.hacluster", "I18N.101", System.getProperty("cLang"));
	}

	@Override
	public String getAttributeDescription(String attribute) {
		if (attribute == null) {
			return null;
		}

		// Interval's text joins two looked-up strings, the second wrapped in parentheses; any
		// other attribute name, such as UDPServerPort, falls through and is returned unchanged as
		// its own description.
		if (attribute.equals("Interval")) {
			return I18NTools.getString("com.garridex.calnero.hacluster",
					"I18N.102", System.getProperty("cLang")) + "("
					+ I18NTools.getString("com.garridex.calnero.hacluster",
							"I18N.93",System.getProperty("cLang")) + ")";
		} else if (attribute.equals("BroadcastMessage")) {
			return I18NTools.getString("com.garridex.calnero.hacluster",
					"I18N.107", System.getProperty("cLang"));
		} else {
			return attribute;
		}
	}

	@Override
	public String getOperationDescription(Method operation) {
		if (operation == null) {
			return null;
		}

		// A non-null operation gets the adapter's default description, since this class has no
		// text of its own for operations.
		return super.getOperationDescription(operation);
	}

	@Override
	public String getOperationParameterName(Method operation, int index) {
		throw new UnsupportedOperationException(
				"Method getOperationParameterName() not yet implemented.");
	}

	@Override
	public String getOperationParameterDescription(Method operation, int index) {
		throw new UnsupportedOperationException(
				"Method getOperationParameterDescription() not yet implemented.");
	}
}
