/*
 * Serializable record of one process file and its model, passed between server and client; it
 * holds IDs, names, a description, a path, a type, the user who checked it out and several integer
 * flags, each set and read through plain accessors.
 */
package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * This class is transport class between server and client.
 */
public class PDSProcessFileInfo implements Serializable {

	private static final long serialVersionUID = -2641479451358304643L;
	/**
	 * Every field has a default, 0 for numbers and an empty string for text, so an instance whose
	 * setters were never called yields no nulls; a setter given null still stores it.
	 */
	private int modelID = 0;
	private java.lang.String modelName = "";
	private int processID = 0;
	private java.lang.String processName = "";
	private int formalFlag = 0;

	/**
	 * The flags are plain ints; this class checks no range or meaning, so whatever the caller sets
	 * is what the other side reads.
	 */
	private int checkoutFlag = 0;
	private java.lang.String processDesc = "";
	private int openFlag = 0;
	private int stateFlag = 0;
	private int processModFlag = 0;
	private java.lang.String processPath = "";
	private java.lang.String checkoutUser = "";
	private java.lang.String processType = "";

	public PDSProcessFileInfo() {
	}

	public void setModelID(int id) {
		this.modelID = id;
	}

	public int getModelID() {

		return this.modelID;
	}

	public void setModelName(String name) {

		this.modelName = name;

	}

	public java.lang.String getModelName() {

		return modelName;
	}

	public void setProcessID(int id) {

		this.processID = id;
	}

	public int getProcessID() {

		return processID;
	}

	public void setProcessName(java.lang.String name) {

		this.processName = name;
	}

	public java.lang.String getProcessName() {

		return this.processName;
	}

	public int getFormalFlag() {
		return formalFlag;
	}

	public void setFormalFlag(int i) {
		formalFlag = i;
	}

	public int getCheckoutFlag() {
		return checkoutFlag;
	}

	public void setCheckoutFlag(int i) {
		checkoutFlag = i;
	}

	public java.lang.String getProcessDesc() {
		return processDesc;
	}

	public void setProcessDesc(java.lang.String desc) {
		processDesc = desc;
	}

	public int getOpenFlag() {

		return openFlag;
	}

	public void setOpenFlag(int open) {
		this.openFlag = open;
	}

	public int getStateFlag() {
		return stateFlag;
	}

	public void setStateFlag(int flag) {
		this.stateFlag = flag;
	}

	public int getProcessModFlag() {
		return processModFlag;
	}

	public void setProcessModFlag(int flag) {
		this.processModFlag = flag;
	}

	// stand for the user who checked out the module.
	public void setCheckoutUser(java.lang.String user) {
		checkoutUser = user;
	}

	public java.lang.String getCheckoutUser() {
		return checkoutUser;
	}

	public java.lang.String getProcessPath() {
		return processPath;
	}

	public void setProcessPath(java.lang.String path) {
		processPath = path;
	}

	/**
	 * The parameter shares the field's name, so this. is needed; without it the assignment would
	 * change only the parameter and processType would stay empty.
	 */
	public void setProcessType(java.lang.String processType) {
		this.processType = processType;
	}

	public java.lang.String getProcessType() {
		return this.processType;
	}
}
