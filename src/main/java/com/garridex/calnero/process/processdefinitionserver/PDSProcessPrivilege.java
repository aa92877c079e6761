/*
 * Describes one process and the privilege held on it, as model name, process name, privilege text,
 * path and ID; the four constants hold privilege texts read through I18NTools.
 */
package com.garridex.calnero.process.processdefinitionserver;

import I18N.I18NTools;

import java.io.Serializable;

public class PDSProcessPrivilege implements Serializable {

	private static final long serialVersionUID = -9200896618934609676L;

	/**
	 * Each constant is computed once, when the class is initialised, so its text cannot change
	 * afterwards.
	 */
	public static final String PRIVILIEGE_READONLY = 
	  I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionserver",
			"I18N.38");

	public static final String PRIVILIEGE_WRITABLE =
	  I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionserver",
			"I18N.39");

	public static final String PRIVILIEGE_CANCHECKOUT =
	  I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionserver",
			"I18N.40");

	public static final String PRIVILIEGE_CANNOTUSE =
	  I18NTools.getString(
			"com.garridex.calnero.process.processdefinitionserver",
			"I18N.41");

	/**
	 * The text fields start as empty strings, so their getters return non-null until set; procPath
	 * and procID have no initialiser and stay null until their setters run.
	 */
	public PDSProcessPrivilege() {
		modelName = new String();
		processName = new String();
		Privilege = new String();
	}

	public void setModelName(String name) {
		modelName = name;
	}

	public void setProcessName(String name) {
		processName = name;
	}

	public void setPrivilege(String Privilege) {
		this.Privilege = Privilege;
	}

	public String getModelName() {
		return modelName;
	}

	public String getProcessName() {
		return processName;
	}

	public String getPrivilege() {
		return Privilege;
	}

	/**
	 * Shows only the model name wherever the object is turned into text, such as by string
	 * concatenation.
	 */
	@Override
	public String toString() {
		return modelName;
	}

	private String modelName;

	private String processName;

	private String Privilege;

  private String procPath;

  private String procID;
	public String getProcPath() {
		return procPath;
	}

	public void setProcPath(String path) {
		this.procPath = path;
	}

	public String getProcID() {
		return procID;
	}

	public void setProcID(String procID) {
		this.procID = procID;
	}

}
