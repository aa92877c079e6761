/*
 * Builds an ActivityModel from an activity definition row alone, for activities that have no
 * instance row. setActivityModel, run by execute, copies the definition columns, loads join and
 * split transitions from the enactment service and colours the model with state 0. For an inline
 * block activity it also fills the model with the block's nested activities, tokens and
 * transitions, drawn from the Globaldata lists. The result then comes out through getActivityModel
 * or getInLineBlockActivityModel according to column 38, as in ActivityInsDefData.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.TransitionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: Dynamic Process Monitor
 * </p>
 * <p>
 * Description: This class is used for dealing with ActivityDefinition data
 * </p>
 */

public class ActivityOnlyDefData {

	public ActivityOnlyDefData(Object[] newActivityDef) {
		theActivityDef = newActivityDef;

	}

	/**
	 * This constructor is used when building the contents of inline block
	 * newInLineBlockActivityId; a non-zero value also stops the nested block expansion below.
	 */
	public ActivityOnlyDefData(Object[] newActivityDef, int newInLineBlockActivityId) {
		theActivityDef = newActivityDef;
		theInLineBlockActivityId = newInLineBlockActivityId;

	}

	public void setActivityModel() {

		ArrayList activity = new ArrayList();
		ArrayList token = new ArrayList();
		ArrayList transition = new ArrayList();

		// The column layout matches ActivityInsDefData, but the participant, form, subprocess and
		// application names are not copied. Numeric columns throw on null or non-digit text.
		theActivityModel.setId(Integer.parseInt(theActivityDef[0].toString()));

		if (theActivityDef[12] != null)
			theActivityModel.setName(theActivityDef[12].toString());


		if (theActivityDef[7] != null)
			theActivityModel.setDescription(theActivityDef[7].toString());

		theActivityModel.setTimeLimit(Integer.parseInt(theActivityDef[19].toString()));

		theActivityModel.setTimeWait(Integer.parseInt(theActivityDef[22].toString()));

		if (theActivityDef[21] != null)
			theActivityModel.setTimeUnit(theActivityDef[21].toString());
		if (theActivityDef[23] != null)
			theActivityModel.setAccessRestriction(theActivityDef[23].toString());

		theActivityModel.setBaseType(Integer.parseInt(theActivityDef[24].toString()));

		theActivityModel.setActivityType(Integer.parseInt(theActivityDef[1].toString()));

		theActivityModel.setPriority(Integer.parseInt(theActivityDef[25].toString()));

		theActivityModel.setJoinType(Integer.parseInt(theActivityDef[26].toString()));

		List joinTransitions = new ArrayList();
		List splitTransitions = new ArrayList();
		Object[] joinOjbct;
		Object[] splitObjct;
		// On any exception the trace is printed and both lists stay empty, so the model is still
		// built, only without joins or splits.
		try {
			String enactmentAPI = Globaldata.getEnactmentAPI();
			ProcessMonitor newDefObject = MonitorConnection.getProcessMonitor(enactmentAPI);
			joinTransitions = newDefObject.getJoinTransitionList(Integer.parseInt(theActivityDef[0]
					.toString()), Integer.parseInt(theActivityDef[28].toString()), Integer
					.parseInt(theActivityDef[29].toString()));
			splitTransitions = newDefObject.getsplitTransitionList(Integer.parseInt(theActivityDef[0]
					.toString()), Integer.parseInt(theActivityDef[28].toString()), Integer
					.parseInt(theActivityDef[29].toString()));
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// add join info
		for (int n = 0; n < joinTransitions.size(); n++) {
			joinOjbct = (Object[]) joinTransitions.get(n);
			TransitionOnlyDefData theTransitionOnlyDefData = new TransitionOnlyDefData(joinOjbct, true);
			theTransitionOnlyDefData.execute();

			// Rows whose plain transition model is null are added through
			// getInLineBlockTransitionModel instead; the split loop applies the same choice.
			if (theTransitionOnlyDefData.getTransitionModel() == null) {
				// add join transition which located in Blockactivity
				theActivityModel.addJoin(theTransitionOnlyDefData
						.getInLineBlockTransitionModel());

			}
			else {
				theActivityModel.addJoin(theTransitionOnlyDefData.getTransitionModel());

			}
		}

		// add split type to model
		theActivityModel.setSplitType(Integer.parseInt(theActivityDef[27].toString()));
		// add split info
		for (int n = 0; n < splitTransitions.size(); n++) {
			splitObjct = (Object[]) splitTransitions.get(n);
			TransitionOnlyDefData theTransitionOnlyDefData = new TransitionOnlyDefData(splitObjct, true);
			theTransitionOnlyDefData.execute();

			if (theTransitionOnlyDefData.getTransitionModel() == null) {
				// add split transition which located in Blockactivity
				theActivityModel.addSplit(theTransitionOnlyDefData
						.getInLineBlockTransitionModel());
			}
			else {
				theActivityModel.addSplit(theTransitionOnlyDefData.getTransitionModel());

			}
		}

		theActivityModel.setParticipant(Integer.parseInt(theActivityDef[15].toString()));

		theActivityModel.setFormId(Integer.parseInt(theActivityDef[8].toString()));

		if (theActivityDef[10] != null)
			theActivityModel.setFormInArgs(theActivityDef[10].toString());
		if (theActivityDef[11] != null)
			theActivityModel.setFormOutArgs(theActivityDef[11].toString());

		if (theActivityDef[30] != null)
			theActivityModel.setSubprocessFilename(theActivityDef[30].toString());
		theActivityModel.setSubprocessId(Integer.parseInt(theActivityDef[31].toString()));
		theActivityModel.setSubprocessStartType(Integer.parseInt(theActivityDef[33].toString()));

		if (theActivityDef[34] != null)
			theActivityModel.setSubProcessInArgs(theActivityDef[34].toString());

		theActivityModel.setAppId(Integer.parseInt(theActivityDef[2].toString()));

		theActivityModel.setIsStatic(Integer.parseInt(theActivityDef[35].toString()));

		theActivityModel.setXposition(Integer.parseInt(theActivityDef[36].toString()));
		theActivityModel.setYposition(Integer.parseInt(theActivityDef[37].toString()));
		// With no instance row the colour is that of state 0; an expanded inline block overwrites
		// it below with the block's own state.
		theActivityModel.setactivityColor(theMakeColor.getStateColor(0));
		// Expansion runs only for objects built with the one-argument constructor (block id 0), so
		// an inline block met while building another block's contents gets no children here. The
		// model id is the key for all three nested queries.
		if (theActivityModel.getActivityType() == ActivityModel.ACTIVITY_INLINEBLOCK && theInLineBlockActivityId == 0) {

			theInLineBlockActivityData = new InLineBlockActivityData(Globaldata
					.getGlobalActivityInsList(), Globaldata.getGlobalActivityDefList(),
					theActivityModel.getId());
			// Nested activities are added first, and that builder's getState then sets the block
			// colour before tokens and transitions are added.
			theInLineBlockActivityData.excute();

			activity = theInLineBlockActivityData.getInLineBlockActivityList();

			for (int i = 0; i < activity.size(); i++) {
				theActivityModel.addElement((ActivityModel) activity.get(i));
			}
			theActivityModel.setactivityColor(theMakeColor.getStateColor(theInLineBlockActivityData
					.getState()));

			// add token

			theInLineBlockTokenBoxData = new InLineBlockTokenBoxData(Globaldata
					.getGlobalTokenBoxInsList(), Globaldata.getGlobalTokenBoxDefList(),
					Globaldata.getGlobalTransitionInsList(), theActivityModel.getId());
			theInLineBlockTokenBoxData.excute();

			token = theInLineBlockTokenBoxData.getInLineBlockTokenBoxList();

			for (int j = 0; j < token.size(); j++) {
				// Each token element is cast to ActivityModel, so an element of another type in
				// that list throws ClassCastException.
				theActivityModel.addElement((ActivityModel) token.get(j));
			}

			// add transition

			theInLineBlockTransitionData = new InLineBlockTransitionData(Globaldata
					.getGlobalTransitionInsList(), Globaldata.getGlobalTransitionDefList(),
					theActivityModel.getId());

			// Transitions are added after the activities and tokens, keeping that order in the
			// model's element list.
			theInLineBlockTransitionData.excute();

			transition = theInLineBlockTransitionData.getInLineBlockTransitionList();

			for (int k = 0; k < transition.size(); k++) {
				theActivityModel.addElement((TransitionModel) transition.get(k));
			}

		}

		// The field is reset first so its initial empty model is never returned; when column 38 is
		// 0, only getActivityModel gives a result.
		theInLineBlockActivityModel = null;

		// For example, an object built with block id 4 and a row whose column 38 is 4 ends with
		// its model in getInLineBlockActivityModel and getActivityModel null. A column 38 of 9
		// leaves both null, and ActivityData then drops the row.
		if (Integer.parseInt(theActivityDef[38].toString()) != 0) {
			if (Integer.parseInt(theActivityDef[38].toString()) == theInLineBlockActivityId)
				theInLineBlockActivityModel = theActivityModel;
			else
				theInLineBlockActivityModel = null;
			theActivityModel = null;
		}
	}

	public ActivityModel getActivityModel() {
		return theActivityModel;
	}

	public ActivityModel getInLineBlockActivityModel() {
		return theInLineBlockActivityModel;
	}

	/**
	 * Run this once: a second call reaches theActivityModel after it may have been set to null.
	 */
	public void execute() {

		setActivityModel();

	}

	private Object[] theActivityDef;
	private int theInLineBlockActivityId = 0;
	private ActivityModel theActivityModel = new ActivityModel();
	private ActivityModel theInLineBlockActivityModel = new ActivityModel();
	public MakeColor theMakeColor = new MakeColor();
	private InLineBlockActivityData theInLineBlockActivityData;
	private InLineBlockTokenBoxData theInLineBlockTokenBoxData;
	private InLineBlockTransitionData theInLineBlockTransitionData;
	private TransitionData theTransitionData;
	private ActivityData theActivityData;
	private TokenBoxData theTokenBoxData;

}
