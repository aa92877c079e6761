/*
 * Builds an ActivityModel from an activity definition row that has no instance row, reading the
 * Object array by the same fixed indices as TokenBoxInsDefData but colouring it with state 0. A
 * caller constructs it with the row and optionally an in-line block id, calls execute, then reads
 * one of the two getters. Index 38 routes the result: 0 keeps it in getTokenBoxModel, a value
 * equal to the block id moves it to getInLineBlockTokenBoxModel, and any other value leaves both
 * null.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;

import java.util.ArrayList;

public class TokenBoxOnlyDefData {
	private Object[] theTokenBoxDef;
	/**
	 * Stays 0 with the single-argument constructor, so there any row whose index 38 is non-zero
	 * yields no model.
	 */
	private int theInLineBlockTokenBoxId = 0;
	private ActivityModel theActivityModel = new ActivityModel();
	private InLineBlockTokenBoxData theInLineBlockTokenBoxData;
	private ActivityModel theInLineBlockActivityModel= new ActivityModel();
	public MakeColor theMakeColor = new MakeColor();

	public TokenBoxOnlyDefData(Object[] theTokenBoxOnlyDef) {
		this.theTokenBoxDef = theTokenBoxOnlyDef;
	}

	/**
	 * @param theTokenBoxOnlyDef   activity定义信息
	 */
	public TokenBoxOnlyDefData(Object[] theTokenBoxOnlyDef,
			int newInLineBlockTokenBoxId) {
		this.theTokenBoxDef = theTokenBoxOnlyDef;
		this.theInLineBlockTokenBoxId = newInLineBlockTokenBoxId;
	}

	/**
	 * 将IK_ACTIVITY的定义转成ActivityModel
	 */
	public void setTokenBoxModel() {
		ArrayList<Integer> al = new ArrayList<Integer>();
		// Numeric cells are parsed from their toString text with no null check, so a null or
		// non-numeric value at any parsed index throws and stops the build partway.
		theActivityModel.setId(Integer.parseInt(theTokenBoxDef[0].toString()));
		if (theTokenBoxDef[12] != null) {
			theActivityModel.setName(theTokenBoxDef[12].toString());
		}
		if (theTokenBoxDef[7] != null) {
			theActivityModel.setDescription(theTokenBoxDef[7].toString());
		}
		theActivityModel.setTimeLimit(Integer.parseInt(theTokenBoxDef[19]
				.toString()));
		theActivityModel.setTimeWait(Integer.parseInt(theTokenBoxDef[22]
				.toString()));
		if (theTokenBoxDef[21] != null) {
			theActivityModel.setTimeUnit(theTokenBoxDef[21].toString());
		}
		if (theTokenBoxDef[23] != null) {
			theActivityModel
					.setAccessRestriction(theTokenBoxDef[23].toString());
		}
		theActivityModel.setBaseType(Integer.parseInt(theTokenBoxDef[24]
				.toString()));
		theActivityModel.setActivityType(Integer.parseInt(theTokenBoxDef[1]
				.toString()));
		theActivityModel.setPriority(Integer.parseInt(theTokenBoxDef[25]
				.toString()));
		theActivityModel.setJoinType(Integer.parseInt(theTokenBoxDef[26]
				.toString()));
		theActivityModel.setSplitType(Integer.parseInt(theTokenBoxDef[27]
				.toString()));
		theActivityModel.setParticipant(Integer.parseInt(theTokenBoxDef[15]
				.toString()));
		theActivityModel.setFormId(Integer.parseInt(theTokenBoxDef[8]
				.toString()));
		if (theTokenBoxDef[10] != null) {
			theActivityModel.setFormInArgs(theTokenBoxDef[10].toString());
		}
		if (theTokenBoxDef[11] != null) {
			theActivityModel.setFormOutArgs(theTokenBoxDef[11].toString());
		}
		if (theTokenBoxDef[30] != null) {
			theActivityModel.setSubprocessFilename(theTokenBoxDef[30]
					.toString());
		}
		theActivityModel.setSubprocessId(Integer.parseInt(theTokenBoxDef[31]
				.toString()));
		theActivityModel.setSubprocessStartType(Integer
				.parseInt(theTokenBoxDef[33].toString()));
		if (theTokenBoxDef[34] != null) {
			theActivityModel.setSubProcessInArgs(theTokenBoxDef[34].toString());
		}
		theActivityModel.setAppId(Integer.parseInt(theTokenBoxDef[2]
				.toString()));
		theActivityModel.setIsStatic(Integer.parseInt(theTokenBoxDef[35]
				.toString()));
		theActivityModel.setXposition(Integer.parseInt(theTokenBoxDef[36]
				.toString()));
		theActivityModel.setYposition(Integer.parseInt(theTokenBoxDef[37]
				.toString()));

		// No run state is known for a definition-only row, so the colour comes from state 0 every
		// time.
		theActivityModel.setactivityColor(this.theMakeColor.getStateColor(0));

		// Example with block id 9: index 38 = 9 gives the in-line model and a null main model;
		// index 38 = 4 gives null from both getters; index 38 = 0 keeps only the main model.
		theInLineBlockActivityModel=null;
		if (Integer.parseInt(theTokenBoxDef[38].toString()) != 0) {
			if (Integer.parseInt(theTokenBoxDef[38].toString()) == theInLineBlockTokenBoxId) {
				theInLineBlockActivityModel = theActivityModel;
			} else {
				theInLineBlockActivityModel=null;
			}			
			theActivityModel=null;
		}
		

	}

	/***
	 * 获得activityModel
	 */
	public ActivityModel getTokenBoxModel() {
		// Null after a build whose index 38 was non-zero.
		return theActivityModel;
	}

	/***
	 * 获得inlineblock中的activity信息
	 */
	public ActivityModel getInLineBlockTokenBoxModel() {
		// Holds the empty model from construction until execute runs.
		return theInLineBlockActivityModel;
	}

	/**
	 * 执行方法
	 */
	public void execute() {
		// A second call after the main model was set to null throws NullPointerException at setId.
		setTokenBoxModel();
	}

}
