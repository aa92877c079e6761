/*
 * Serializable bean that carries a parameter's id, name, integer mode, type string and owning
 * process id through plain getters and setters, plus a shared static MODE_NAMES table of localized
 * mode labels.
 */
package com.garridex.calnero.distribute.processDef;

import I18N.I18NTools;

import java.io.Serializable;

public class FormalParameter implements Serializable
{
	private String id;
	private String name;
	private int  mode;
	private String type;
	private String processId;


	public String getProcessId()
	{
		return processId;
	}

	public void setProcessid(String id)
	{
		processId = id;
	}


	public String getId() {
		return id;
	}

	public void setId(String paraId) {
		this.id = paraId;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}


		/**
		 * Index 0 is null and indices 1 to 3 hold labels read from the I18N bundle once, at class
		 * initialization, so using a mode value as the index gives a label only for modes 1 to 3.
		 */
		public static String[] MODE_NAMES = {
		null,
		I18NTools.getString("com.garridex.calnero.distribute.processDef", "I18N.0"),
		I18NTools.getString("com.garridex.calnero.distribute.processDef", "I18N.1"),
		I18NTools.getString("com.garridex.calnero.distribute.processDef", "I18N.2")
         };

}
