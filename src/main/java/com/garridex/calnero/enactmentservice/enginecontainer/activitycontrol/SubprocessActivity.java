/*
 * Starts a subprocess from an activity node. The subprocess's formal parameter names are mapped to
 * values of the parent process's relevant data. The scheduler then creates the subprocess instance
 * with the parent process id and this activity's id. Afterwards this activity is either completed
 * at once for the asynchronous start type or handed to startRun. generateWorkItem is overridden to
 * do nothing, so start creates no work items.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerControl;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.exception.ScriptException;
import com.garridex.calnero.enactmentservice.model.ActivityDef;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.RelevantData;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.StringConvertor;

import java.util.HashMap;
import java.util.List;

/**
 * this object is a activity node which is a sub-process.
 */

public class SubprocessActivity extends AbstractActivity{

    public SubprocessActivity()throws OperateException{}
    /**
     * constructor of SubprocessActivity object.
     *
     * @param theActivityIns the activity instance which this subprocess activity object manages.
     */
    public SubprocessActivity(ActivityIns theActivityIns, String theColumnSeperator, StateAllowed theStateAllowed,String theOperator) throws OperateException {
        super(theActivityIns, theColumnSeperator, theStateAllowed,theOperator );
    }
    /**
     * a sub-process activity generates no work items of its own.
     */
    @Override
    public void generateWorkItem() throws OperateException{
       }
    @Override
    public void start() throws OperateException,ScriptException {
        generateWorkItem();
         ActivityDef activityDef = theActivityIns.getActivityDef();
        int processDefId = activityDef.getSubProcessId();
        String processDefName = activityDef.getSubprocessName();
        String processFileName = activityDef.getSubProcessFileName();
        HashMap dataMap = new HashMap();//形参和实参的对应集合
        List relevantDataList = theActivityIns.getProcessIns().getRelevantDataList();

        String subProcessInArgs = activityDef.getSubProcessInArgs();//对应在本流程中的字段数据
        // subProcessInArgs is a comma list of name=dataId pairs; "amount=12" maps key "amount" to
        // the value of the relevant data whose id is 12.
        String[] formalParm = StringConvertor.stringToArray(subProcessInArgs,",",false);

        if(formalParm != null)
        {
            for(int i = 0;i<formalParm.length;i++)
            {
                // An entry without '=' makes indexOf return -1, so substring throws; a non-numeric
                // id fails in parseInt.
                int separator = formalParm[i].indexOf('=');
                String key = formalParm[i].substring(0,separator);
                int valueKey = Integer.parseInt(formalParm[i].substring(separator+1));
                // Stays null when no relevant data has that id, and the key is still put with
                // null; the first matching entry wins.
                String value = null;
                for(int j = 0;j < relevantDataList.size();j++)
                {
                    RelevantData relevantData = (RelevantData)relevantDataList.get(j);
                    if(relevantData.getDataId() == valueKey)
                    {
                        value = relevantData.getDataValue();
                        break;
                    }

                }

                dataMap.put(key,value);
            }
        }
        // The subprocess is created before this activity's state changes, so a failure here leaves
        // the activity neither completed nor running.
        SchedulerCommand schdulerCommand = SchedulerControl.getSchedulerControl();
        schdulerCommand.subProcessCreate(processDefId,processFileName, processDefName,theActivityIns.getProcessIns().getId(),theActivityIns.getId(),dataMap);
        // For the asynchronous type the parent records a start time and completes right away;
        // otherwise startRun is called instead of complete, so this activity is not completed
        // here.
        if(activityDef.getSubProcessStartType() == ProcessConstant.ASYNCHRONISM){
            theActivityIns.setStartTime(DateTime.getSystemDateTime());
            complete(true);
        }
        else
            startRun();
    }
}
