package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.util.DateTime;

/**
 * this object is the start-object.
 *
 * when started, it sets its state to running and completes at once.
 */
public class StartActivity extends AbstractActivity
{
    /**
     * constructor of StartActivity object.
     *
     * @param theActivityIns
     *            the start activity instance.
     * @param theColumnSeperator				指定日志的记录形式
     * @param theStateAllowed -- StateAllowed Object
     */
    public StartActivity(ActivityIns theActivityIns, String theColumnSeperator,StateAllowed theStateAllowed,String theOperator) throws OperateException
    {
        // All state handling is inherited; only start and writeLog are overridden.
        super(theActivityIns, theColumnSeperator, theStateAllowed,theOperator);
    }
    @Override
    public void start() throws OperateException
    {
        // The start time is set and the state is moved to RUNNING before complete, so the instance
        // goes through running on its way to completion.
        theActivityIns.setStartTime(DateTime.getSystemDateTime());
        theActivityIns.setState( ProcessConstant.RUNNING );
        super.complete(true);
    }
    @Override
    public void writeLog(String theState)
    {
    }

}
