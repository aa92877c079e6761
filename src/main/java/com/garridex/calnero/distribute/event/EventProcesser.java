package com.garridex.calnero.distribute.event;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.message.CreateProcessMsg;
import com.garridex.calnero.distribute.message.ProcessCompletedMsg;
import com.garridex.calnero.distribute.message.ProcessTerminatedMsg;
import com.garridex.calnero.distribute.message.SetProcessStateMsg;
import com.garridex.calnero.distribute.message.StateConstant;
import com.garridex.calnero.distribute.message.TerminateProcessMsg;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.InteroperationPersistencer;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.util.IdGenerator;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;
import com.garridex.calnero.monitor.systemconfig.ParserXML;

/**
 * This class process of the event and gets the information of the message that to be sent.
 * Then it stores the message that to be sent and starts the sub process.
 * For both synchronous and asynchronous, it stores the message first and then sends it.
 */
public class EventProcesser {	

	static final int suspend = 1;
	static final int resume = 2;

	/**
	 * If synchronous, a MainSideSession will be created.
	 * Get information from the object of SynchStartProcessEvent to store the MainSideSession.
	 * @param event Listener of synchronous activity
	 * @exception OperateException Error of operating database
	 */
	public void onSynchStartProcess(Event event) throws OperateException {
		// The cast throws ClassCastException if the dispatcher passes any other event type;
		// callers must route only SynchStartProcessEvent here.
		SynchStartProcessEvent syncevent = (SynchStartProcessEvent) event;		

		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.0"));
		try {
			MainSideInteroperation mainSession = new MainSideInteroperation();

			mainSession.setActivityInstanceId(syncevent.getActivityInsId());
			mainSession.setRemoteServerAlias(syncevent.getServerAlias());
			mainSession.setProcessInstanceId(syncevent.getProcessInsId());
			mainSession.setMode(StateConstant.SYNCH);
			mainSession.setState(StateConstant.M_INS_SENDING);

			logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.1"));
			InteroperationPersistencer persistencer = PersistencerFactory.getInstance().createInteroperationPersistencer();
			// The session row is stored before the message is built, so a failure below leaves a
			// session in state M_INS_SENDING with no saved message.
			persistencer.addInteroperation(mainSession);

			CreateProcessMsg msg = new CreateProcessMsg();
			msg.setMessageId(IdGenerator.getInstance().getNextId());
			msg.setParentProcessId(syncevent.getProcessInsId());
			msg.setParentActivityId(syncevent.getActivityInsId());
			msg.setProcessDefinitionId(syncevent.getProcessDefinitionId());
			msg.setProcessInstanceName(syncevent.getProcessInstanceName());
			msg.setDescription(syncevent.getDescription());
			
			ParserXML parserXML = ParserXML.getInstance();
			// Parent address comes from the Enactmentservice section of the server config; missing
			// entries reach the message as whatever getElement returns.
			String ip = parserXML.getElement("Enactmentservice", "serverip");
			String webport = parserXML.getElement("Enactmentservice", "WebPort");
			msg.setParentIp(ip);
			msg.setParentWebPort(webport);
			
			// The message is persisted before sending, so a failed send can still be retried from
			// the stored copy.
			PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainSession, msg);
			
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.2"));

			DistributeController.instance().sendMessage(msg, mainSession, null);
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.5"));
			throw e;
		} 
	}

	/**
	 * If asynchronous, a MainSideSession will be created.
	 * Get information from the object of AsynchStartProcessEvent to store the MainSideSession.
	 * @param event Listener of asynchronous activity
	 * @exception OperateException Error of operating database
	 */	
	public void onAsynchStartProcess(Event event) throws OperateException {
		AsynchStartProcessEvent asyncevent = (AsynchStartProcessEvent) event;
		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.6"));
		try {
			MainSideInteroperation mainSession = null;
			mainSession = new MainSideInteroperation();
			mainSession.setActivityInstanceId(asyncevent.getActivityInsId());
			mainSession.setRemoteServerAlias(asyncevent.getServerAlias());
			mainSession.setProcessInstanceId(asyncevent.getProcessInsId());
			// Same flow as the synchronous start except the mode string, which onProcessCompleted
			// later checks to decide whether the parent gets notified.
			mainSession.setMode(StateConstant.ASYNCH);
			mainSession.setState(StateConstant.M_INS_SENDING);

			// This call's result is discarded; the session is added through the second persister
			// created on the next line.
			PersistencerFactory.getInstance().createInteroperationPersistencer();
			PersistencerFactory.getInstance().createInteroperationPersistencer().addInteroperation(mainSession);

			CreateProcessMsg msg = new CreateProcessMsg();
			msg.setMessageId(IdGenerator.getInstance().getNextId());
			msg.setParentProcessId(asyncevent.getProcessInsId());
			msg.setParentActivityId(asyncevent.getActivityInsId());
			msg.setProcessDefinitionId(asyncevent.getProcessDefinitionId());
			msg.setProcessInstanceName(asyncevent.getProcessInstanceName());
			msg.setDescription(asyncevent.getDescription());
			ParserXML parserXML = ParserXML.getInstance();
			String ip = parserXML.getElement("Enactmentservice", "serverip");
			String webport = parserXML.getElement("Enactmentservice", "WebPort");
			msg.setParentIp(ip);
			msg.setParentWebPort(webport);
			PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainSession, msg);
			// Unlike the synchronous path, the send happens before the final log line, so that
			// line only appears after a send that did not throw.
			DistributeController.instance().sendMessage(msg, mainSession, null);

			logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.7"));	
		} catch (OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.8"));
			throw e;
		}
	}

	/**
	 * Event listener of Cancel activity
	 * Cancel different kinds of subsessions
	 * @param event Object of TerminateProcessEvent
	 * @exception OperateException Error of operating database
	 */		
	public void onTerminateProcess(Event event) throws OperateException {
		TerminateProcessEvent terminateevent = (TerminateProcessEvent) event;
		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.9"));
		try {
			// get mainsessions and send signal of cancel to the subprocesses
			MainSideInteroperation mainsessions []= PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getMainSideInperoperations(terminateevent.getProcessInsId());
			// Null means no sub processes were started from this process, so there is nothing to
			// cancel.
			if(mainsessions == null){
				return;
			}
			for(int i=0; i<mainsessions.length; i++) {
				TerminateProcessMsg msg = new TerminateProcessMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				// The terminate message targets the sub process, not this process, so each session
				// must already hold its sub process id.
				msg.setProcessInstanceId(mainsessions[i].getSubProcessInstanceId());
				// State M_TERMINATING_SENDING is saved before the message, so the session is marked
				// cancelled even if sending fails afterwards.
				mainsessions[i].setState(StateConstant.M_TERMINATING_SENDING);
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsessions[i]);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsessions[i], msg);
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.10"));
				DistributeController.instance().sendMessage(msg, mainsessions[i], null);
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.12"));
			throw e;
		}
	}

	/**
	 * Event listener of Cancel activity
	 * Cancel different kinds of subsessions
	 * @param event Object of ProcessTerminatedEvent
	 * @exception OperateException Error of operating database
	 */	
	public void onProcessTerminated(Event event) throws OperateException {
		ProcessTerminatedEvent terminatedevent = (ProcessTerminatedEvent) event;
		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.13"));
		TerminateProcessEvent tpe = new TerminateProcessEvent(terminatedevent.getProcessInsId());
		// Sub processes of this process are cancelled first; an OperateException there skips
		// notifying the parent.
		this.onTerminateProcess(tpe);

		// get subsession and notify the parent process of the termination
		try {
			SubSideInteroperation subsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getSubSideInteroperation(terminatedevent.getProcessInsId());
			if(subsession == null) {
				return;
			}
			// States listed here mean the parent already knows the outcome or no notice is wanted;
			// S_ERROR appears twice, which changes nothing.
			if(subsession.getState() == StateConstant.S_TERMINATING
					|| subsession.getState() == StateConstant.S_TERMINATED
					|| subsession.getState() == StateConstant.S_END
					|| subsession.getState()==StateConstant.S_ERROR
					|| subsession.getState()==StateConstant.S_REQUILISHING
					|| subsession.getState()==StateConstant.S_ERROR){
				return;
			}
			else{
				ProcessTerminatedMsg msg = new ProcessTerminatedMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				// This value is overwritten by the parent process id set a few lines below.
				msg.setParentProcessId(terminatedevent.getProcessInsId());
				// State S_TERMINATED is one of the skip states above, so a repeated termination
				// event sends no second notice.
				subsession.setState(StateConstant.S_TERMINATED);
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				msg.setParentProcessId(subsession.getParentProcessInstanceId());
				msg.setParentActivityId(subsession.getParentActivityInstanceId());
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msg);
				DistributeController.instance();
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.14"));
				DistributeController.instance().sendMessage(msg, null, subsession);
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.16"));
			throw e;
		}
	}

	/**
	 * Event listener of SUSPEND process
	 * Suspend different kinds of subsessions
	 * @param event Object of SuspendProcessEvent
	 * @exception OperateException Error of operating database
	 */		
	public void onSuspendProcess(Event event) throws OperateException {
		SuspendProcessEvent suspendevent = (SuspendProcessEvent) event;
		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.17"));
		try {
			// get mainsessions of the process
			MainSideInteroperation mainsession [] = PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getMainSideInperoperations(suspendevent.getProcessInsId());
			if(mainsession == null){
				return;
			}
			// suspend all the sub processes
			for(int i=0; i<mainsession.length; i++) {
				SetProcessStateMsg msg = new SetProcessStateMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				// The state message carries this process's id rather than the sub process id used
				// by onActivitySuspend.
				msg.setProcessInstanceId(suspendevent.getProcessInsId());
				// Message state M_PRO_SUSPEND is sent while the local session moves to
				// M_SUSPENDING_SENDING.
				msg.setState(StateConstant.M_PRO_SUSPEND);
				mainsession[i].setState(StateConstant.M_SUSPENDING_SENDING);
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession[i]);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession[i], msg);
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.18"));
				DistributeController.instance().sendMessage(msg, mainsession[i],null);
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.19"));
			throw e;
		}
	}

	/**
	 * Event listener of Resume process
	 * Resume different kinds of subsessions
	 * @param event Object of ResumeProcessEvent
	 * @exception OperateException Error of operating database
	 */		
	public void onResumeProcess(Event event) throws OperateException {
		PersistencerFactory factory = null;
		InteroperationPersistencer operation = null;
		String processInstanceId = null;
		DistributeController discontroller = null;
		MainSideInteroperation mainsession [] = (MainSideInteroperation [] )null; //获得子进程

		ResumeProcessEvent resumevent = (ResumeProcessEvent) event;
		processInstanceId = resumevent.getProcessInsId();		
		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.20"));
		try {

			factory = PersistencerFactory.getInstance();	
			operation = factory.createInteroperationPersistencer();
			// A null result means no sub processes were started, so there is nothing to resume.
			mainsession = operation.getMainSideInperoperations(processInstanceId);
			if(mainsession == null){
				return;
			}
			// resume all the sub processes
			for(int i = 0;i<mainsession.length;i++) {
				SetProcessStateMsg msg = new SetProcessStateMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				msg.setProcessInstanceId(processInstanceId);
				// Message state M_PRO_RESUME is sent while the local session moves to
				// M_SUS_RESUME_SENDING.
				msg.setState(StateConstant.M_PRO_RESUME);				
				mainsession[i].setState(StateConstant.M_SUS_RESUME_SENDING);
				operation.updateInteroperation(mainsession[i]);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession[i], msg);
				discontroller = DistributeController.instance();
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.21"));
				discontroller.sendMessage(msg, mainsession[i],null);
			}
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.22"));
		} catch (OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.23"));
			throw e;
		} 
	}

	/**
	 * Go to subsession and get the mode of the message.
	 * Get the parent info of the message, and send a notification to the parent
	 * unless the mode is asynchronous
	 * @param event Object of ProcessCompletedEvent
	 * @exception OperateException Error of operating database
	 */	
	public void onProcessCompleted(Event event) throws OperateException {
		PersistencerFactory factory = null;
		InteroperationPersistencer operation = null;
		DistributeController discontroller = null;
		SubSideInteroperation subsession = null;
		ProcessCompletedMsg msg = null;
		ProcessCompletedEvent completeevent = (ProcessCompletedEvent)event;
		String processInstanceId = completeevent.getProcessInsId();

		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.24"));
		try {
			msg = new ProcessCompletedMsg();
			// The message id is taken even when the method returns early, so ids may be skipped.
			msg.setMessageId(IdGenerator.getInstance().getNextId());

			factory = PersistencerFactory.getInstance();	
			operation = factory.createInteroperationPersistencer();	

			subsession = operation.getSubSideInteroperation(processInstanceId);
			if(subsession == null) {
				return;
			}
			// Asynchronous sub processes leave the session untouched and send nothing; the parent
			// does not wait for them.
			if(StateConstant.ASYNCH.equals(subsession.getMode())) {
			} else {
				// State S_COMPLETED_WAITING is saved before the message is stored and sent.
				subsession.setState(StateConstant.S_COMPLETED_WAITING);
				String parentprocessInsId = subsession.getParentProcessInstanceId();
				String parentActivityId = subsession.getParentActivityInstanceId();
				operation.updateInteroperation(subsession);	
				msg.setParentProcessId(parentprocessInsId);
				msg.setParentActivityId(parentActivityId);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msg);
				discontroller = DistributeController.instance();
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.25"));
				discontroller.sendMessage(msg, null, subsession);
			}
		} catch (OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.26"));
			throw e;
		} 
	}

	/**
	 * Event listener of process suspend
	 * Get the subsession and reset the status of it
	 * @param event Object of ProcessSuspendEvent
	 * @exception OperateException Error of operating database
	 */	
	public void onProcessSuspend(Event event) throws OperateException {
		ProcessSuspendEvent psevent = (ProcessSuspendEvent) event;

		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.27"));
		try {
			SubSideInteroperation subsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getSubSideInteroperation(psevent.getProcessInstaceId());
			if(subsession == null) {
				return;
			} else if(subsession.getState() == StateConstant.S_TERMINATING
					|| subsession.getState() == StateConstant.S_TERMINATED
					|| subsession.getState() == StateConstant.S_END
					|| subsession.getState()==StateConstant.S_ERROR
					|| subsession.getState()==StateConstant.S_REQUILISHING
					|| subsession.getState()==StateConstant.S_ERROR
					|| subsession.getState()==StateConstant.S_SUSPEND){
				return;
			}
			else{
				// Only the stored state changes; no message goes to the parent here.
				subsession.setState(StateConstant.S_SUSPEND);
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.16"));
			throw e;
		}
	}

	/**
	 * Event listener of activity suspend
	 * Get the MAINSIDESESSION and reset the status of it
	 * @param event Object of ActivitySuspendEvent
	 * @exception OperateException Error of operating database
	 */	
	public void onActivitySuspend(Event event) throws OperateException {
		ActivitySuspendEvent asevent = (ActivitySuspendEvent) event;

		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.28"));
		try {
			MainSideInteroperation mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getMainSideInteroperation(asevent.getProcessInstanceId(),asevent.getActivityInstanceId());
			if(mainsession == null) {
				return; 
			}
			//if this activity is suspended,it needn't to do again.
			if(mainsession.isSuspendflag() || mainsession.getState()== StateConstant.M_ERROR
					|| mainsession.getState() == StateConstant.M_SUSPENDING_SENDING
					|| mainsession.getState() == StateConstant.M_SUSPENDING_WAINTING
					|| mainsession.getState()==StateConstant.M_SUSPENDED_NORMAL){
				return;
			}
			// The flag is saved first so onActivityResumed can see the activity as suspended even
			// when no message is sent.
			mainsession.setSuspendflag(true); //suspend this activity
			PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);	
			//if this activity has been sent to the subprocess,send the msg of suspending the process to the subprocess.
			if(mainsession.getState() == StateConstant.M_WAINTINGCOMPLETE) {
				SetProcessStateMsg msg = new SetProcessStateMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				msg.setProcessInstanceId(mainsession.getSubProcessInstanceId());
				// Message state S_PRO_SUSPEND is sent while the session moves to
				// M_SUSPENDING_SENDING.
				msg.setState(StateConstant.S_PRO_SUSPEND);
				mainsession.setState(StateConstant.M_SUSPENDING_SENDING);
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, msg);
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.18"));
				DistributeController.instance().sendMessage(msg, mainsession,null);	
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.19"));
			throw e;
		}
	}

	/**
	 * Event listener of activity resume
	 * Get the MAINSIDESESSION and reset the status of it
	 * @param event Object of ActivityResumeEvent
	 * @exception OperateException Error of operating database
	 */		
	public void onActivityResumed(Event event) throws OperateException {
		ActivityResumeEvent asevent = (ActivityResumeEvent) event;

		LoggerIfc logger = LogFactory.getLogger(EventProcesser.class);
		logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.29"));
		try {
			MainSideInteroperation mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
			.getMainSideInteroperation(asevent.getProcessInstanceId(),asevent.getActivityInstanceId());
			if(mainsession == null) {
				return; //no such session in database
			}
			// A session that was never flagged, or is in state M_ERROR, has nothing to resume.
			if(!mainsession.isSuspendflag() || mainsession.getState() == StateConstant.M_ERROR) {
				return; //no such session suspended in database
			}
			mainsession.setSuspendflag(false); //set suspended false
			PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);

			//if no suspend state was set on the subprocess, hand the session back to the send controller;
			//otherwise send the msg of resuming the process to the subprocess.
			if(mainsession.getState() != StateConstant.M_SUSPENDING_SENDING 
					&& mainsession.getState() != StateConstant.M_SUSPENDING_WAINTING 
					&& mainsession.getState() != StateConstant.M_SUSPENDED_NORMAL) {
				DistributeController.instance().getSendController().add(mainsession); 
			} else {

				SetProcessStateMsg msg = new SetProcessStateMsg();
				msg.setMessageId(IdGenerator.getInstance().getNextId());
				msg.setProcessInstanceId(mainsession.getSubProcessInstanceId());
				// Message state S_PRO_RESUME is sent while the session moves to M_SUS_RESUME_SENDING,
				// matching onResumeProcess.
				msg.setState(StateConstant.S_PRO_RESUME);
				mainsession.setState(StateConstant.M_SUS_RESUME_SENDING);

				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);

				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, msg);

				logger.info(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.21"));

				DistributeController.instance().sendMessage(msg, mainsession,null);
			}
		} catch(OperateException e) {
			logger.error(I18NTools.getString("com.garridex.calnero.distribute.event", "I18N.19"));
			throw e;
		}
	}
}
