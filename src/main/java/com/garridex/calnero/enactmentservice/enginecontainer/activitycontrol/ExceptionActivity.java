/*
 * Handles an exception activity by stamping its start time and completing it at once through the
 * inherited complete(true).
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.util.DateTime;

public class ExceptionActivity extends AbstractActivity {

	public ExceptionActivity(ActivityIns theActivityIns,
			String columnSeperator, StateAllowed theStateAllowed,
			String operator) throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}

	/**
	 * An empty override, so calls to writeLog on this activity record nothing.
	 */
	public void writeLog(String operation) {
	}


	public void start() throws OperateException {
		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		super.complete(true);
	}
}
