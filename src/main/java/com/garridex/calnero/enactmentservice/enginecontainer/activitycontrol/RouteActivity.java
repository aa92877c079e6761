package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.util.DateTime;

/**
 * this object is the route-object.
 *
 * This class represent the abstract task of gateway nodes, generalize all of
 * the gateway nodes task's behaviors. Specific gateway object can extends this
 * class and overloads some necessity methods and operation.
 */
public class RouteActivity extends AbstractActivity {
	/**
	 * constructor of RouteActivity object.
	 *
	 * @param theActivityIns the activity instance which this route activity object manages.
     * @param theColumnSeperator				指定日志的记录形式
     * @param theStateAllowed -- StateAllowed Object
	 */
	public RouteActivity(ActivityIns theActivityIns, String theColumnSeperator, StateAllowed theStateAllowed, String theOperator) throws OperateException {
		// All state handling is inherited; this class only overrides the logging and the start
		// behavior.
		super(theActivityIns, theColumnSeperator, theStateAllowed, theOperator);
	}

	/**
	 * this method will do nothing.
	 */
	@Override
	public void writeLog(String theState) {
	}

	/**
	 * sets the start time and completes the activity at once.
	 */
	@Override
	public void start() throws OperateException {
		// A route node does no work itself, so it records its start time and completes immediately
		// with true. This lets the flow continue straight through the gateway.
		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		super.complete(true);
	}
}
