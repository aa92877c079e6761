package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;

/**
 * Activity group (ProcessConstant.ACTIVITYGROUP): an activity whose work is split into the virtual
 * groups of its definition. It runs as the simple group does: each virtual group gets its own
 * work items and is completed through completeVirtualGroup.
 */
public class ActivityGroup extends AsynActivityGroupSimple {

	/**
	 * Adds no behaviour of its own: every argument goes unchanged to AsynActivityGroupSimple,
	 * which does all the group handling.
	 */
	public ActivityGroup(ActivityIns theActivityIns, String columnSeperator, StateAllowed theStateAllowed, String operator)
			throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}
}
