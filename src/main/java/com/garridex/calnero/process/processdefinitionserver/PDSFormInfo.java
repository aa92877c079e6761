package com.garridex.calnero.process.processdefinitionserver;

import java.io.Serializable;

/**
 * Serializable record of one form on the Form Server. Fields default to 0 and "" rather than null.
 */
public class PDSFormInfo implements Serializable {
	private static final long serialVersionUID = 3306368121226094211L;
	
	private int formID = 0;//The formID in the Form Server
	private String formName = "";//The formName in the Form Server
	private String formFunc = "";//The formFunction in the Form Server
	
	/**
	 * This method stands for setting the formID(The id in the Form Server)
	 * @param id - the formID in the Form Server
	 */
	public void setFormID(int id){
		// No range check; any int is stored.
		this.formID = id;
	}
	/**
	 * This method stands for getting formID(The id in the Form Server)
	 * @return int - the formID in the Form Server 
	 */
	public int getFormID(){
		return this.formID;
	}
	/**
	 * This method stands for setting the formName(The name in the Form Server)
	 * @param name - the name of the Form in the Form Server
	 */
	public void setFormName(String name){
		// Stored as given, so null is kept if passed.
		this.formName = name;
	}
	/**
	 * This method stands for getting formName(The name in the Form Server)
	 * @return String - the formName in the Form Server 
	 */
	public String getFormName(){
		return this.formName;
	}
	/**
	 * This method stands for setting the formFunc(The function in the Form Server)
	 * @param func - the function of the Form in the Form Server
	 */
	public void setFormFunc(String func){
		// Stored as given, so null is kept if passed.
		this.formFunc = func;
	}
	/**
	 * This method stands for getting formFunc(The function in the Form Server)
	 * @return String - the formFunc in the Form Server 
	 */
	public String getFormFunc(){
		return this.formFunc;
	}
}
