/*
 * Removes a finished process instance from the running engine. It drops the instance from every
 * engine in EngineManager and from ProcessInsList, releases its id in SerialNo, then, while
 * broadcasting is on, reports completion. A child process in componentized mode sends an ESB
 * message to its parent; otherwise DistributeController is notified. The one-argument constructor
 * wraps a ClearByProcess, so clear delegates to it, and that object calls back into clearAll here.
 */
package com.garridex.calnero.enactmentservice.enginecontainer.processschduler;

import com.garridex.calnero.distribute.esbMessage.ESBMsgCreate;
import com.garridex.calnero.distribute.rmi.DistributeController;
import com.garridex.calnero.enactmentservice.enginecontainer.engine.Engine;
import com.garridex.calnero.enactmentservice.enginecontainer.engine.EngineManager;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.enactmentservice.model.ProcessIns;
import com.garridex.calnero.enactmentservice.model.ProcessInsList;
import com.garridex.calnero.enactmentservice.server.BroadcastStart;
import com.garridex.calnero.enactmentservice.util.DbTools;
import com.garridex.calnero.enactmentservice.util.PropertyService;
import com.garridex.calnero.enactmentservice.util.SerialNo;

import java.util.List;

public class ClearProcess {
	protected ProcessIns theProcessIns;
	/**
	 * Set only by the one-argument constructor; subclasses built with the no-argument one leave it
	 * null and override clear.
	 */
	private ClearProcess clearProcess;

	public ClearProcess(ProcessIns processIns) {
		this.theProcessIns = processIns;
		this.clearProcess = new ClearByProcess(processIns);
	}

	public ClearProcess() {
	}

	public void clear() throws OperateException {
		this.clearProcess.clear();
	}

	protected void clearAll() throws OperateException {
		// Also covers a second call, since the field is set to null at the end.
		if (theProcessIns == null) {
			return;
		}
		// Locking on the instance serializes concurrent clears of the same instance.
		synchronized (theProcessIns) {
			EngineManager em = EngineManager.getEngineManager();
			List engineList = em.getEngineList();
			int processInsId = theProcessIns.getId();
			for (int i = 0; i < engineList.size(); i++) {
				Engine engine = (Engine) engineList.get(i);
				engine.removeProcessIns(processInsId);
			}

			ProcessInsList psList = ProcessInsList.getInstance();
			psList.removeProcessIns(theProcessIns);

			SerialNo.getSerialNo().cleaProcessInsId(processInsId);

			System.out.println("ProcessIns is over!id is"
					+ theProcessIns.getId());

			String sqlProcessIns = "select parent_process_ins_id ,parent_activity_ins_id, "
					+ "parent_activity_def_id from t_process_ins  where process_ins_id = "
					+ processInsId;
			Object[][] obj = DbTools.queryDb(sqlProcessIns);
			PropertyService ps = PropertyService.getPropertyService();
			if (ps.getProperty("componentization").equalsIgnoreCase("true")
					&& BroadcastStart.getInstance().getFlag()
					&& DbTools.queryDb(sqlProcessIns)[0][0] != null) {
				// Column 0 holds the parent instance id; columns 1 and 2 are the parent activity
				// instance and definition ids that the ESB message reports back to.
				int mainActivityInsID = Integer.parseInt(obj[0][1].toString());
				int mainActivityDefID = Integer.parseInt(obj[0][2].toString());
				System.out.println("此过程定义包括远程子过程活动，执行结束远程子过程");

				ESBMsgCreate.createSubCompletedMsg(theProcessIns,
						mainActivityInsID, mainActivityDefID);
			} else if (BroadcastStart.getInstance().getFlag()) {
				DistributeController.instance().atProcessComplete(
						theProcessIns.getId());
			}
			// After this, later clearAll calls on this object return at the null check.
			theProcessIns = null;
		}
	}

}
