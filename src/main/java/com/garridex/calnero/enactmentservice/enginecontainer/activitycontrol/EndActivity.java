/*
 * Finishes an end activity. start stamps the start time and calls complete, which saves the
 * previous state, marks the activity COMPLETED, stamps the end time and starts a thread that runs
 * run. run waits on the process instance until its locking flag clears. It then completes the
 * process through the scheduler only if every other activity instance is finished and no token box
 * still holds tokens. After that it deletes the process's activity relevant data and every work
 * item not in the COPYED state.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.activitycontrol;

import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerCommand;
import com.garridex.calnero.enactmentservice.enginecontainer.processschduler.SchedulerControl;
import com.garridex.calnero.enactmentservice.enginecontainer.stateallow.StateAllowed;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ActivityIns;
import com.garridex.calnero.enactmentservice.model.ProcessConstant;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.TokenBoxIns;
import com.garridex.calnero.enactmentservice.util.DateTime;
import com.garridex.calnero.enactmentservice.util.DbTools;

import java.util.List;

public class EndActivity extends AbstractActivity implements Runnable{
	public String dvalue;
	public static Boolean FF=false;

	public EndActivity(ActivityIns theActivityIns, String columnSeperator, StateAllowed theStateAllowed,
			String operator) throws OperateException {
		super(theActivityIns, columnSeperator, theStateAllowed, operator);
	}

	public void start() throws OperateException {
		theActivityIns.setStartTime(DateTime.getSystemDateTime());
		complete(true);
	}

	public void complete(boolean trueExec) throws OperateException{
		theActivityIns.setPreState(theActivityIns.getState());

		theActivityIns.setState(ProcessConstant.COMPLETED);
		theActivityIns.setEndTime(DateTime.getSystemDateTime());

		writeLog("Complete");

		// The completion check runs on its own thread, so complete returns without waiting for the
		// process instance to unlock.
		Thread t=new Thread(this);
		t.start();
	}

	/**
	 * Empty here, so the "Complete" log call records nothing.
	 */
	public void writeLog(String operation) {}

	public void run(){
		//判断该过程是否完成了。若完成则更新过程实例状态。
		ProcessIns processIns=theActivityIns.getProcessIns();
		// wait needs the process instance monitor. The loop re-checks locking after each wakeup,
		// and an interrupt ends the wait early and carries on with the check.
		synchronized(processIns){
			try {
				while(processIns.locking){
					processIns.wait();
				}
			}catch(InterruptedException ex) {
				ex.printStackTrace();
			}
			if(processIns==null){
				return;
			}
			int processInsId=processIns.getId();
			// flag only becomes true when at least one other activity instance exists and all of
			// them are finished. If this end activity is the only instance, flag stays false and
			// the process is not completed.
			boolean flag=false;
			List activityInsList=null;
			try {
				activityInsList = processIns.getActivityInsList();
			} catch (OperateException e1) {
				e1.printStackTrace();
			}
			for (int i = 0; i < activityInsList.size(); i++) {
				ActivityIns activityIns = (ActivityIns) activityInsList.get(i);
				if(activityIns.getId()!=theActivityIns.getId()){
					if (activityIns.getState() == ProcessConstant.COMPLETED
							|| activityIns.getState() ==ProcessConstant.TERMINITED
							|| activityIns.getState() ==ProcessConstant.ABORTED
							|| activityIns.getState() ==ProcessConstant.PRETENDCOMPLETED){
						flag = true;
					}else{
						flag = false;
						break;
					}
				}
			}

			List tokenBoxInsList=null;
			try {
				tokenBoxInsList = processIns.getTokenBoxInsList();
			} catch (OperateException e1) {
				e1.printStackTrace();
			}

			// A single token left in any token box keeps the process open.
			for (int i = 0; i < tokenBoxInsList.size(); i++) {
				TokenBoxIns tokenBoxIns=(TokenBoxIns)tokenBoxInsList.get(i);
				if(tokenBoxIns.getTokenList().size()>0){
					flag=false;
					break;
				}
			}
			if(flag){
				//回调ProcessIns的complete方法。
				try {
					// If the scheduler call throws, the method returns early and the database
					// cleanup below is skipped.
					SchedulerCommand schedulerControl = SchedulerControl
					.getSchedulerControl();
					schedulerControl.completeProcess4Invoke(processInsId,
							this.operator,null);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				//删除数据库中该流程实例的活动相关数据及非复制状态的工作项。
				try {
					// Work items in the COPYED state are kept; all other work items of this
					// process instance are removed.
					String[] sql = {
							"delete from t_activity_relevant where process_ins_id="
							+ processInsId,
							"delete from t_workitem where process_ins_id="
							+ processInsId + " and state!="
							+ ProcessConstant.COPYED
					};
					DbTools.execSql(sql);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
