/*
 * Holds one ordered array of localized error messages, read from the resource bundle when the
 * interface is first initialized, so that code can pick a message by its position.
 */
package com.garridex.calnero.powerprocess.processdefinitionclient.mainframe;

import I18N.I18NTools;

public interface ResTable {

	/**
	 * The position of a text is its meaning, so inserting an entry shifts every later index; new
	 * messages belong at the end. The thirteenth entry gets a trailing newline.
	 */
	public static final String[] ERROR_MSG = {
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.446"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.447"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.448"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.449"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.450"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.451"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.452"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.453"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.339"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.76"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.77"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.194"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.417")+"\n",
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.418"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.344"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.345"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.345"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.454"),
		I18NTools.getString("com.garridex.calnero.powerprocess.processdefinitionclient.mainframe", "I18N.455")
	};
	
	
}
