/*
 * Holds a fixed table of localized error messages, each read from the mainframe resource bundle
 * when the interface is first initialized. Positions in the array are fixed by its order, so
 * inserting or removing an entry shifts every later index.
 */
package com.garridex.calnero.process.processdefinitionclient.mainframe;

import I18N.I18NTools;

public interface ResTable {
	/**
	 * Entry 12 gets a trailing newline. Entries 15 and 16 use the same key, so their text is
	 * identical. The texts reflect the locale in effect when the interface was initialized.
	 */
	public static final String[] ERROR_MSG = {
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.446"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.447"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.448"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.449"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.450"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.451"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.452"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.453"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.339"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.76"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.77"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.194"),
		(new StringBuffer()).append(I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.417")).append("\n").toString(),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.418"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.344"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.345"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.345"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.454"),
		I18NTools.getString("com.garridex.calnero.process.processdefinitionclient.mainframe", "I18N.455")
	};
}
