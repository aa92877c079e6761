/*
 * Turns one activity definition row and one matching instance row into an ActivityModel for the
 * monitor display. execute runs setActivityModel, which copies fixed columns of the definition row
 * into the model. It then asks the enactment service for the activity's join and split transitions
 * and converts each one with TransitionOnlyDefData. Finally it takes the state and instance id
 * from the instance row. The finished model comes out through getActivityModel, through
 * getInLineBlockActivityModel when it belongs to the block passed to the constructor, or through
 * neither.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import com.garridex.calnero.enactmentservice.processmonitor.MonitorConnection;
import com.garridex.calnero.enactmentservice.processmonitor.ProcessMonitor;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe.Globaldata;
import com.garridex.calnero.monitor.processmonitor.dynamicmonitor.pdmodel.ActivityModel;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: Dynamic Process Monitor
 * </p>
 * 
 * <p>
 * Description: This class is managing the Activity instance and Definition data
 * </p>
 */

public class ActivityInsDefData {

	public ActivityInsDefData(Object[] newActivityDef, Object[] newActivityIns) {
		theActivityDef = newActivityDef;
		theActivityIns = newActivityIns;

	}

	/**
	 * The extra id names the inline block whose member activities this object keeps; the
	 * two-argument constructor leaves it at 0.
	 */
	public ActivityInsDefData(Object[] newActivityDef, Object[] newActivityIns,
			int newInLineBlockActivityId) {
		theActivityDef = newActivityDef;
		theActivityIns = newActivityIns;
		theInLineBlockActivityId = newInLineBlockActivityId;

	}

	public int getFlowID() {
		return theFlowId;
	}

	/**
	 * The value is only stored and read back by getFlowID; ActivityData passes column 6 of the
	 * instance row.
	 */
	public void setFlowId(int theFlowId) {
		this.theFlowId = theFlowId;
	}

	/**
	 * get the color which need to be painted
	 * @param theState
	 * @return Color
	 */
	private Color getColor(int theState) {
		// The state colour comes from MakeColor and is also kept in theActivityColor.
		theActivityColor = theMakeColor.getStateColor(theState);
		return theActivityColor;
	}

	/**
	 * set all the field in the ActivityModel
	 */
	public void setActivityModel() {

		ArrayList token = new ArrayList();
		ArrayList activity = new ArrayList();
		ArrayList transition = new ArrayList();

		// Numeric columns go through toString and parseInt, so a null there throws
		// NullPointerException and non-digit text throws NumberFormatException; text columns are
		// null-checked instead.
		int value = Integer.parseInt(theActivityDef[0].toString());
		theActivityModel.setId(value);

		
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

		// Columns 0, 28 and 29 key both transition queries. On any failure the stack trace is
		// printed and both lists stay empty, so the model simply gets no joins or splits.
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
			// Each row is built with true as the second argument, and a null getTransitionModel
			// switches to getInLineBlockTransitionModel; the split loop below uses the same rule.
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

		// Participant, form, subprocess and application names fall back to an empty string when
		// null, while the other text columns are left unset.
		theActivityModel.setParticipantName(theActivityDef[16] == null ? ""
				: theActivityDef[16].toString());

		theActivityModel.setFormId(Integer.parseInt(theActivityDef[8].toString()));

		theActivityModel.setFormName(theActivityDef[9] == null ? "" : theActivityDef[9].toString());

		if (theActivityDef[10] != null)
			theActivityModel.setFormInArgs(theActivityDef[10].toString());
		if (theActivityDef[11] != null)
			theActivityModel.setFormOutArgs(theActivityDef[11].toString());

		if (theActivityDef[30] != null)
			theActivityModel.setSubprocessFilename(theActivityDef[30].toString());

		
		theActivityModel.setSubprocessId(Integer.parseInt(theActivityDef[31].toString()));
		
		theActivityModel.setSubprocessName(theActivityDef[32] == null ? "" : theActivityDef[32]
				.toString());

		theActivityModel.setSubprocessStartType(Integer.parseInt(theActivityDef[33].toString()));

		if (theActivityDef[34] != null)
			theActivityModel.setSubProcessInArgs(theActivityDef[34].toString());

		theActivityModel.setAppId(Integer.parseInt(theActivityDef[2].toString()));

		theActivityModel.setAppName(theActivityDef[3] == null ? "" : theActivityDef[3].toString());

		theActivityModel.setIsStatic(Integer.parseInt(theActivityDef[35].toString()));

		theActivityModel.setXposition(Integer.parseInt(theActivityDef[36].toString()));
		theActivityModel.setYposition(Integer.parseInt(theActivityDef[37].toString()));
		// Column 4 of the instance row is the state: it picks the colour and is stored both on the
		// model and in activityState. Column 10 gives the instance id.
		theActivityModel.setactivityColor(getColor(Integer.parseInt(theActivityIns[4].toString())));

		theActivityModel.setactivity_Ins_State(Integer.parseInt(theActivityIns[4].toString()));

		theActivityModel.setactivity_Ins_id(Integer.parseInt(theActivityIns[10].toString()));

		setactivityState(Integer.parseInt(theActivityIns[4].toString()));

		// The field is cleared first, so its initial empty model is never handed out.
		theInLineBlockActivityModel = null;

		// A non-zero column 38 names an enclosing block. For example, an object built with block
		// id 4 and a row holding 4 moves the model to getInLineBlockActivityModel. A row holding
		// 9, or any non-zero row built with the two-argument constructor, leaves both getters
		// null, which is why ActivityData skips it.
		if (Integer.parseInt(theActivityDef[38].toString()) != 0) {
			if (Integer.parseInt(theActivityDef[38].toString()) == theInLineBlockActivityId)
				theInLineBlockActivityModel = theActivityModel;
			else
				theInLineBlockActivityModel = null;
			theActivityModel = null;
		}
	}

	/**
	 * return the ActivityModel
	 * @return ActivityModel
	 */
	public ActivityModel getActivityModel() {
		// Before execute this returns the empty model created with the field; after execute it is
		// null whenever column 38 is non-zero.
		return theActivityModel;
	}

	/**
	 * return the InLineBlockActivityModel
	 * @return ActivityModel
	 */
	public ActivityModel getInLineBlockActivityModel() {
		return theInLineBlockActivityModel;
	}

	/**
	 * return the activityState
	 * @return int
	 */
	public int getactivityState() {
		return activityState;
	}

	/**
	 * set the activityState
	 * @param theactivityState
	 */
	public void setactivityState(int theactivityState) {
		activityState = theactivityState;
	}

	/**
	 * Call this once per object: after theActivityModel has been set to null, a second call throws
	 * NullPointerException at the first setter.
	 */
	public void execute() {
		setActivityModel();
	}

	private Object[] theActivityDef;
	private Object[] theActivityIns;

	private int theInLineBlockActivityId = 0;

	private int theFlowId;

	private int activityState = 0;

	private Color theActivityColor;

	public MakeColor theMakeColor = new MakeColor();

	public Icon theIcon;

	private ActivityModel theActivityModel = new ActivityModel();

	private InLineBlockActivityData theInLineBlockActivityData;

	private InLineBlockTokenBoxData theInLineBlockTokenBoxData;

	private InLineBlockTransitionData theInLineBlockTransitionData;

	private TransitionData theTransitionData;

	private ActivityData theActivityData;

	private TokenBoxData theTokenBoxData;

	private ActivityModel theInLineBlockActivityModel = new ActivityModel();
}
