/*
 * Turns one activity definition row, an Object array read by fixed index, into an ActivityModel
 * whose colour shows the activity's run state. A caller builds it with the definition and instance
 * rows, sets the state through setactivityState, calls excute, then reads getTokenBoxModel or
 * getInLineBlockTokenBoxModel. The state must be set before excute, because the colour is chosen
 * during the build. Index 38 of the row decides which getter returns the model.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;

import java.awt.Color;

public class TokenBoxInsDefData {
	private Object[] theTokenBoxDef;
	private Object[] theTokenBoxIns;
	/**
	 * Compared with index 38 of the row; it stays 0 with the two-argument constructor, so a row
	 * whose index 38 is non-zero then yields no model from either getter.
	 */
	private int theInLineBlockTokenBoxId = 0;
	private int activityState = 0;
	private int theTokenBoxInsState = 0;// 0为下，1为上。当前调度器调度的节点与实例表对不上
	private int theFlowId;
	private Color theTokenBoxColor;// 当前tokeninstance的颜色
	/**
	 * getColor maps a state number to a colour through this object.
	 */
	public MakeColor theMakeColor = new MakeColor();
	public Icon theIcon;

	/**
	 * setTokenBoxModel fills this object in place and may set the field to null at its end, so
	 * running the build again after that throws NullPointerException at setId.
	 */
	private ActivityModel theActivityModel = new ActivityModel();
	private ActivityModel theInLineBlockActivityModel = new ActivityModel();

	public TokenBoxInsDefData(Object[] newTokenBoxDef, Object[] newTokenBoxIns) {
		this.theTokenBoxDef = newTokenBoxDef;
		this.theTokenBoxIns = newTokenBoxIns;
	}

	/**
	 * @param newTokenBoxDef
	 *            activity定义信息
	 * @param newTokenBoxIns
	 *            activity实例信息
	 */
	public TokenBoxInsDefData(Object[] newTokenBoxDef, Object[] newTokenBoxIns,
			int newInLineBlockTokenBoxId) {
		this.theTokenBoxDef = newTokenBoxDef;
		this.theTokenBoxIns = newTokenBoxIns;

		this.theInLineBlockTokenBoxId = newInLineBlockTokenBoxId;
	}

	/**
	 * 设置tokenboxins的流程id
	 */
	public void setFlowId(int newFlowId) {
		this.theFlowId = newFlowId;
	}

	/**
	 * 获取当前tokeninstance的流程id
	 */
	public int getFlowID() {
		return theFlowId;
	}

	/**
	 * 获取tokenbox颜色
	 */
	public Color getColor(int theState) {
		// Stores the colour in theTokenBoxColor as well as returning it, so that field holds the
		// colour of the last state asked for.
		theTokenBoxColor = theMakeColor.getStateColor(theState);

		return theTokenBoxColor;
	}

	/**
	 * Runs the whole build; setactivityState has to be called before this for the colour to follow
	 * the state.
	 */
	public void excute() {
		setTokenBoxModel();
	}

	/**
	 * 设置token box信息
	 */

	public void setTokenBoxModel() {
		// Each Integer.parseInt call reads its cell through toString without a null check, so a
		// null at index 0, 1, 2, 8, 15, 19, 22, 24 to 27, 31, 33 or 35 to 38 throws
		// NullPointerException and non-numeric text throws NumberFormatException, leaving the
		// model half filled.
		theActivityModel.setId(Integer.parseInt(theTokenBoxDef[0].toString()));

		// Text cells are copied only when present; a null cell leaves that property untouched by
		// this method.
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

		// activityState is only ever 0 (default), 3 or 4 through the setter; state 4 selects
		// colour state 4, and 0 or 3 select colour state 3.
		if (getactivityState() != 4) {
			theActivityModel.setactivityColor(this.getColor(3));
		} else {
			theActivityModel.setactivityColor(this.getColor(4));
		}

		// Example with block id 5: index 38 = 0 keeps the main model and leaves the in-line model
		// null, 5 moves the model to the in-line getter and nulls the main one, 7 leaves both
		// null.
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

	public int getactivityState() {
		return activityState;
	}

	/**
	 * Any input other than 1, including 0, becomes 3; 1 becomes 4.
	 */
	public void setactivityState(int theactivityState) {

		if (theactivityState == 1) {
			this.activityState = 4;
		} else {
			this.activityState = 3;
		}
	}

	/**
	 * Null after a build whose index 38 was non-zero; before any build it is the empty model
	 * created with the instance.
	 */
	public ActivityModel getTokenBoxModel() {
		return theActivityModel;
	}

	/**
	 * Non-null after a build only when index 38 equals the block id; before the build it is the
	 * empty model from construction.
	 */
	public ActivityModel getInLineBlockTokenBoxModel(){
		return theInLineBlockActivityModel;
	}
}
