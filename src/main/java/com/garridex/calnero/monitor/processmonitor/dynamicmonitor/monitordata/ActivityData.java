/*
 * Builds the monitor's list of activity models from two row lists, activity instances and activity
 * definitions, where each row is an Object array with the activity id in column 0. compareDef
 * pairs each definition with every instance that has the same id and builds each pair with
 * ActivityInsDefData. It then builds each definition left without an instance with
 * ActivityOnlyDefData. Each model that comes back non-null is appended to one list, which
 * getActivityList returns after excute or compareDef has run.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitordata;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * <p>
 * Title: Dynamic Process Monitor
 * </p>
 * 
 * <p>
 * Description: This class is useful for manage Activity Instance and Activity
 * Definition data
 * </p>
 */
public class ActivityData {

	public ActivityData(List newActivityInsList, List newActivityDefList) {
		theActivityInsList = newActivityInsList;
		theActivityDefList = newActivityDefList;
	}

	/**
	 * intersection <b>not</b> correspond to this two table
	 */
	public void compareDef() {
		// The loops work on copies, so the caller's lists are not changed; finalDefList starts
		// with every definition and loses each one that finds an instance.
		List tempInsList = new ArrayList(theActivityInsList);
		List tempDefList = new ArrayList(theActivityDefList);
		List finalDefList = new ArrayList(theActivityDefList);
		int theCheckId;
		Object[] theActivityDef;
		Object[] theActivityIns;
		int num = 0;
		Vector revInsObj = new Vector();
		Vector revDefObj = new Vector();
		for (int j = 0; j < tempDefList.size(); j++) {
			theActivityDef = ((Object[]) tempDefList.get(j));
			theCheckId = Integer.parseInt(theActivityDef[0].toString());
			for (int i = 0; i < tempInsList.size(); i++) {
				theActivityIns = ((Object[]) tempInsList.get(i));
				// A definition is paired once for each matching instance. For example, definition
				// ids [5, 7] against instance ids [7, 7] give two pairs for 7 and leave only 5 in
				// finalDefList.
				if (theCheckId == Integer.parseInt(theActivityIns[0].toString())) {
					revInsObj.add(theActivityIns);
					revDefObj.add(theActivityDef);
					num++;
					// remove compares arrays by identity, so a second match for the same
					// definition finds nothing left to remove and changes nothing.
					finalDefList.remove(theActivityDef);
				}

			}

		}
		// This guard is needed because get(0) below throws on an empty Vector when no instance
		// matched.
		if (num != 0) {
			revInsObj.trimToSize();
			Object[] maxFlowIdIns = (Object[]) revInsObj.get(0);
			Object[] maxFlowIdDef = (Object[]) revDefObj.get(0);
			int flowId = Integer.parseInt(maxFlowIdIns[6].toString());
			int tempFlowId = 0;
			Object[] tempActivityIns;
			Object[] tempActivityDef;
			for (int i = 0; i < revInsObj.size(); i++) {
				tempActivityIns = (Object[]) revInsObj.get(i);
				tempActivityDef = (Object[]) revDefObj.get(i);
				tempFlowId = Integer.parseInt(tempActivityIns[6].toString());
				theActivityInsDefData = new ActivityInsDefData(tempActivityDef,
						tempActivityIns);
				theActivityInsDefData.setFlowId(tempFlowId);
				theActivityInsDefData.execute();
				if (theActivityInsDefData.getActivityModel() != null) {
					theActivityList.add(theActivityInsDefData.getActivityModel());
				}

			}
		}
		for (int i = 0; i < finalDefList.size(); i++) {
			Object[] otherActivityDef = (Object[]) finalDefList.get(i);
			theActivityOnlyDefData = new ActivityOnlyDefData(otherActivityDef);
			theActivityOnlyDefData.execute();
			if (theActivityOnlyDefData.getActivityModel() != null) {
				theActivityList.add(theActivityOnlyDefData.getActivityModel());
			}
		}
	}

	public void excute() {
		compareDef();
	}

	/**
	 * @return ArrayList
	 */
	public ArrayList getActivityList() {
		return theActivityList;
	}

	private Boolean varEgual;
	private List theActivityInsList;
	private List theActivityDefList;
	/**
	 * The list is never cleared, so each extra compareDef call appends another full set of models.
	 */
	private ArrayList theActivityList = new ArrayList();
	public ActivityInsDefData theActivityInsDefData;
	public ActivityOnlyDefData theActivityOnlyDefData;
}
