/*
 * Routes each incoming distribution message, by its numeric type, to a handler for a two-sided
 * protocol: a main side, where a parent process activity hands work to a remote subprocess, and a
 * sub side, where that subprocess instance runs on the local engine. Each handler loads the
 * persisted session record for its side and checks that record's state. A MainSideInteroperation
 * is keyed by parent process id and parent activity id; a SubSideInteroperation is keyed by the
 * subprocess instance id. If the state fits, the handler advances it, calls the engine adapter,
 * archives the received message, saves the reply and passes it to DistributeController for
 * sending; otherwise it only archives the message. The usual main-side order is create, set data,
 * start, then (in synchronous mode) wait for completion, get data and relinquish; terminate, abort
 * and state changes can interrupt that order.
 */
package com.garridex.calnero.distribute.message;

import I18N.I18NTools;

import com.garridex.calnero.distribute.DistributeController;
import com.garridex.calnero.distribute.LocalEngineAdapter;
import com.garridex.calnero.distribute.exception.MessageException;
import com.garridex.calnero.distribute.exception.PersistenceException;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.processDef.ProcessDefRep;
import com.garridex.calnero.distribute.processDef.RemoteProcessDefManager;
import com.garridex.calnero.distribute.util.IdGenerator;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

import java.util.List;
import java.util.Map;

/**
 * Holds no fields, so all protocol state lives in the persisted session records and survives
 * between calls; each handler fetches its logger, persisters, id generator and controller on every
 * call.
 */
public class MessageProcesser {


	/**
	 * Picks the handler from getMessageType and casts the message to the request or response base
	 * class that handler takes, so the concrete class must match the type constant or the cast
	 * fails. Types with no case reach the default branch and are dropped without a log entry or an
	 * exception.
	 */
	public void onMessage(DistributeMessage message, String aliasOfServer) throws OperateException {


		int messageType = message.getMessageType();
		// The alias is passed to every handler unchanged; only the process-definition request
		// reads it, to name the answering server in its reply.
		String serveralias = aliasOfServer;
		switch (messageType) {
			// onRequestMessage
			case MessageConstant.TYPE_ABORTPROCESS:
				onAbortProcessMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_CREATEPROCESS:
				onCreateProcessInstanceMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETPROCESSDATA:
				onGetProcessDataMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETPROCESSDEFS:
				onGetProcessDefsMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETSTATE:
				onGetStateMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_PROCESSRELINQUISH:
				onRelinquishProcessMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_SETPROCESSDATA:
				onSetProcessDataMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_SETPROCESSSTATE:
				onSetProcessStateMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_STARTPROCESS:
				onStartProcessMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_TERMINATEPROCESS:
				onTerminateProcessMsg((RequestMessage) message, serveralias);
				break;

			// onResponseMessage
			case MessageConstant.TYPE_ABORTPROCESSR:
				onAbortProcessRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_CREATEPROCESSR:
				onCreateProcessInstanceRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETPROCESSDATAR:
				onGetProcessDataRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETPROCESSDEFSR:
				onGetProcessDefsRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_GETSTATER:
				onGetStateRMsg((ResponseMessage) message, serveralias);
				break;
			// Completed, data-changed and terminated notices start on the sub side without a prior
			// request, so although they sit among the responses they are cast to RequestMessage.
			case MessageConstant.TYPE_PROCESSCOMPLETED:
				onProcessCompletedMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_PROCESSDATACHANGED:
				onProcessDataChangedMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_PROCESSTERMINATED:
				onProcessTerminatedMsg((RequestMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_PROCESSRELINQUISHR:
				onRelinquishProcessRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_SETPROCESSDATAR:
				onSetProcessDataRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_SETPROCESSSTATER:
				onSetProcessStateRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_STARTPROCESSR:
				onStartProcessRMsg((ResponseMessage) message, serveralias);
				break;
			case MessageConstant.TYPE_TERMINATEPROCESSR:
				onTerminateProcessRMsg((ResponseMessage) message, serveralias);
				break;
			// An unknown type is ignored here, so a caller gets no signal that nothing was done.
			default:
				break;
		}
	}

	/**
	 * on receiving "CreateProcessMsg"
	 *          Local:send-sub          Local:sub-receive     Remote:main-receive
	 *        create-sub state            created-sub          setprocessdata-main
	 *CreateProcessMsg-------->--------------------------------->--------->SetProcessDataMsg
	 *                   <----------ps-success <---------
	 *          send-setprocessdata                             ps-success
	 */
	public void onCreateProcessInstanceMsg(RequestMessage message, String aliasOfServer) throws OperateException {

		// The reply and the sub-side session are built before the concrete type is checked; on a
		// wrong type both are discarded when the MessageException is thrown.
		CreateProcessRMsg msgR = new CreateProcessRMsg();
		SubSideInteroperation subsession = new SubSideInteroperation();

		// Sub-side handler for a create request: it makes a local process instance from the
		// requested definition and answers the main side with the new instance id.
		if (message instanceof CreateProcessMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.0"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			CreateProcessMsg msg = (CreateProcessMsg) message;

			// The session remembers the sending server and the parent process and activity ids.
			// Every later sub-side reply copies these ids so the main side can find its
			// MainSideInteroperation again.
			subsession.setRemoteserver(aliasOfServer);
			subsession.setParentProcessInstanceId(msg.getParentProcessId());
			subsession.setParentActivityInstanceId(msg.getParentActivityId());
			// S_INSTANCING is set in memory only; the record is not stored until instantiation
			// succeeds, so a failed instantiation leaves no sub-side record and sends no reply.
			subsession.setState(StateConstant.S_INSTANCING);
			// The reply starts as a success; the catch below resets the code but then rethrows, so
			// a failed instantiation is reported to the caller by the exception and not by a
			// reply.
			msgR.setReturnCode(true);
			//instantiating process through EngineAdapter
			logger.debug("instantiating through EngineAdapter.....");
			try {
				// The returned instance id becomes the key of the sub-side record, used later by
				// getSubSideInteroperation, and is sent back so the main side can address later
				// requests to it.
				String pid = adapter.instantiateProcess(msg.getProcessDefinitionId());
				subsession.setProcessInstanceId(pid);
				msgR.setProcessInstanceId(pid);
			} catch (OperateException e) {
				logger.error("Fainlure in instancing!" + e.getMessage());
				msgR.setReturnCode(false);
				throw e;
			}

			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.1"));
			// Stores the new sub-side session before the reply is built, so a later set-data or
			// start request can find it by instance id.
			PersistencerFactory.getInstance().createInteroperationPersistencer().addInteroperation(subsession);
			// The reply goes to the request's return url and carries back the parent process and
			// activity ids, plus the parent ip and web port, as received.
			msgR.setUrl(msg.getReturnUrl());
			msgR.setParentProcessId(msg.getParentProcessId());
			msgR.setParentActivityId(msg.getParentActivityId());
			// Every outgoing message takes a fresh id from the shared IdGenerator singleton.
			msgR.setMessageId(IdGenerator.getInstance().getNextId());
            msgR.setParentIp(msg.getParentIp());
            msgR.setParentWebPort(msg.getParentWebPort());
			logger.debug("save sending message....");
			try {
				// The request is archived and the reply saved as pending before sending is tried,
				// so the outgoing message is already on record if sendMessage throws.
				PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.2"));
				// Sub-side handlers pass their session as the third argument to sendMessage and
				// null as the second; main-side handlers do the reverse.
				DistributeController.instance().sendMessage(msgR, null, subsession);
			} catch (OperateException e) {
				logger.error(e.getMessage());
				throw e;
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "CreateProcessRMsg"
	 *                      Local:send-main
	 *       check state        send-setprocessdata-ps-success
	 *CreateProcessRMsg-------->-------->SetProcessDataMsg
	 *
	 */
	public void onCreateProcessInstanceRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the create reply: it records the remote instance id and sends that
		// instance the parent activity's input data.
		if (message instanceof CreateProcessRMsg) {//judge message-type
			CreateProcessRMsg msgR = (CreateProcessRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();

			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.3"));
			logger.debug("finding mainsession...");
			MainSideInteroperation mainsession = null;
			try {
				// The session is found by the parent process and activity ids that the sub side
				// copied back from the create request.
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.error("Error occured when finding mainsession!" + ex.getMessage());
				throw ex;
			}
			//check state of main-session 
			if (mainsession.getState() == StateConstant.M_INS_WAITING) {
				// Only a session in M_INS_WAITING whose reply reports success moves on. A failed
				// reply in that state changes nothing and is not even archived.
				if (msgR.getReturnCode()) {
					try {
						SetProcessDataMsg msg = new SetProcessDataMsg();
						// The state moves to M_SETDATA_SENDING and the remote instance id is
						// stored before the outgoing message is built. Later handlers read
						// getSubProcessInstanceId to address the subprocess.
						mainsession.setState(StateConstant.M_SETDATA_SENDING);
						mainsession.setSubProcessInstanceId(msgR.getProcessInstanceId());
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
						// Both url and return url take the url from the create reply.
						msg.setUrl(msgR.getUrl());
						msg.setReturnUrl(msgR.getUrl());
						msg.setMessageId(IdGenerator.getInstance().getNextId());
						msg.setProcessInstanceId(msgR.getProcessInstanceId());
						LocalEngineAdapter adapter;
						adapter = DistributeController.instance().getEngineAdapter();
						// The data sent is the current input-argument values of the parent
						// activity, read through the controller's engine adapter using the
						// session's own process and activity ids.
						Map data = adapter.getInArgValues(mainsession.getProcessInstanceId(), mainsession.getActivityInstanceId());
						msg.setRelevantData(data);
						PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
						PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, msg);
						// When the session's suspend flag is set, the message is only saved as
						// pending and the session is handed to the send controller. Immediate
						// sending happens only for sessions that are not suspended.
						if (!mainsession.isSuspendflag()) {
							logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.4"));
							DistributeController.instance().sendMessage(msg, mainsession, null);
						} else {
							DistributeController.instance().getSendController().add(mainsession);
						}
					} catch (OperateException ex) {
						logger.error("Error occured when get relevant data!" + ex.getMessage());
						msgR.setReturnCode(false);
						throw ex;
					}
				}

			} else {
				// A create reply for a session in any other state is archived only; a persistence
				// failure here is logged as a warning and swallowed.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (PersistenceException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "SetProcessDataMsg"	
     *         Local:set-relevant data   Local:send-main
     *        check state-set-ps-success
     *SetProcessDataMsg-------->--------->SetProcessDataRMsg
     *
	 */
	public void onSetProcessDataMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for set-data: it writes the sent relevant data into the local instance
		// and acknowledges to the main side.
		if (message instanceof SetProcessDataMsg) {
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.6"));

			SetProcessDataMsg msg = (SetProcessDataMsg) message;
			String pid = msg.getProcessInstanceId();

			SubSideInteroperation subsession = null;
			try {
				// The sub-side record is looked up by the instance id that the create reply gave
				// the main side; a PersistenceException is only logged.
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (PersistenceException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			// judge state of sub-session
			if (subsession.getState() == StateConstant.S_INSTANCED_WAITING) {
				// Accepted only in S_INSTANCED_WAITING. The switch to S_INSTANCED_RESPONSING is
				// stored before the data is applied, so a repeated set-data request falls into the
				// archive-only branch.
				try {
					subsession.setState(StateConstant.S_INSTANCED_RESPONSING);
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				} catch (OperateException ex) {
					logger.error("Error occured when finding subsession!" + ex.getMessage());
					throw ex;
				}

				SetProcessDataRMsg msgR = new SetProcessDataRMsg();
				msgR.setReturnCode(true);
				//setting relevant data through EngineAdapter
				logger.debug("setting relevant data through Adapter.....");
				try {
					// The whole relevant-data map is applied to the instance. A failure is
					// rethrown, so no reply is sent and the session stays in
					// S_INSTANCED_RESPONSING.
					adapter.setProcessAttributes(msg.getProcessInstanceId(), msg.getRelevantData());
				} catch (OperateException ex) {
					logger.error("Error occured when seting relevant data!" + ex.getMessage());
					msgR.setReturnCode(false);
					throw ex;
				}

				try {
					msgR.setMessageId(IdGenerator.getInstance().getNextId());
					// Parent ids come from the stored session and not from the request, and the
					// reply goes to the request's return url.
					msgR.setUrl(msg.getReturnUrl());
					msgR.setParentProcessId(subsession.getParentProcessInstanceId());
					msgR.setParentActivityId(subsession.getParentActivityInstanceId());
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.7"));
					DistributeController.instance().sendMessage(msgR, null, subsession);
				} catch (MessageException ex) {
					subsession.setState(StateConstant.S_ERRORRES_SENDING);
					try {
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
					} catch (PersistenceException e) {
						logger.warn(ex.getClass() + "  " + ex.getMessage());
					}
					logger.error("Error occured when sending message!" + ex.getMessage());
					throw ex;
				} catch (OperateException ex) {
					logger.error("Error occured when try persistenting!" + ex.getMessage());
					throw ex;
				}
			} else {
				// A set-data request in any other state is archived and otherwise ignored.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.8") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}

			}

		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "SetProcessDataRMsg" 
	 *              check state
	 *                send-start    
	 *SetProcessDataRMsg----------->StartProcessMsg
	 */
	public void onSetProcessDataRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the set-data reply: it asks the subprocess to start.
		if (message instanceof SetProcessDataRMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.9"));
			SetProcessDataRMsg msgR = (SetProcessDataRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();

			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.error("Error occured when findinig mainsession!" + ex.getMessage());
				throw ex;
			}
			// Accepted only in M_SETDATA_WAITING with a successful reply; a failed reply in that
			// state changes nothing and is not archived.
			if (mainsession.getState() == StateConstant.M_SETDATA_WAITING) {
				if (msgR.getReturnCode()) {
					try {
						// M_STARTPRO_SENDING is stored before the start request exists, so a
						// failure while building or saving it leaves the session in that state.
						mainsession.setState(StateConstant.M_STARTPRO_SENDING);
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
					} catch (OperateException ex) {
						logger.error(ex.getMessage());
						throw ex;
					}
					//发送StartProcessMsg
					StartProcessMsg msg = new StartProcessMsg();
					msg.setMessageId(IdGenerator.getInstance().getNextId());
					msg.setUrl("");
					// The return url carries forward the url received in the set-data reply.
					msg.setReturnUrl(msgR.getUrl());
					// The start request addresses the remote instance id recorded when the create
					// reply arrived.
					msg.setProcessInstanceId(mainsession.getSubProcessInstanceId());
					// The session's mode is sent so the sub side stores it; the main side reads
					// the same mode when the start reply arrives to choose synchronous or
					// asynchronous completion.
					msg.setMode(mainsession.getMode());
					// The operator is a fixed literal.
					msg.setOperator("garridex");
					try {
						PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
						logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.10"));
						PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, msg);
						// Same deferral as for set-data: a suspended session has its start request
						// saved and queued on the send controller instead of sent.
						if (!mainsession.isSuspendflag()) {
							DistributeController.instance().sendMessage(msg, mainsession, null);
						} else {
							DistributeController.instance().getSendController().add(mainsession);
						}
					} catch (OperateException ex) {
						logger.error(ex.getMessage());
						throw ex;
					}
				}
			} else {
				// Set-data replies for sessions in other states are archived and otherwise
				// ignored.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid mesage type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "Startprocess" 
     * Local:start process      Local:send-main
     * check state-start-ps-success
     *StartProcessMsg-------------------->------------>StartProcessRMsg
	 */
	public void onStartProcessMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for start: it starts the local instance and confirms to the main side.
		if (message instanceof StartProcessMsg) {//judge message-type
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.11"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			StartProcessMsg msg = (StartProcessMsg) message;
			String pid = msg.getProcessInstanceId();

			SubSideInteroperation subsession = null;
			try {
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}

			// judge state of sub-session
			if (subsession.getState() == StateConstant.S_INSTANCED_WAITING) {
				// Accepted only in S_INSTANCED_WAITING, the same state set-data requires. The
				// session moves to S_STARTING and keeps the requested mode, stored before the
				// engine call.
				try {
					subsession.setState(StateConstant.S_STARTING);
					subsession.setMode(msg.getMode());
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				} catch (OperateException ex) {
					logger.error("Error occured when finding subsession or updating!" + ex.getMessage());
					throw ex;
				}

				StartProcessRMsg msgR = new StartProcessRMsg();
				msgR.setReturnCode(true);
				//starting processInstance through EngineAdapter
				logger.info("Starting processInstance through Adapter....");
				try {
					String subPid = msg.getProcessInstanceId();
					// The instance id comes from the request and equals the sub-side record's key.
					// A start failure is rethrown with no reply and the session left in
					// S_STARTING.
					adapter.startProcessInstance(subPid);
				} catch (OperateException ex) {
					logger.error("Error occured when starting processInstance!" + ex.getMessage());
					msgR.setReturnCode(false);
					throw ex;
				}

				// Parent ids again come from the stored session, so the main side can look itself
				// up by them.
				msgR.setUrl(msg.getReturnUrl());
				msgR.setParentProcessId(subsession.getParentProcessInstanceId());
				msgR.setParentActivityId(subsession.getParentActivityInstanceId());
				msgR.setMessageId(IdGenerator.getInstance().getNextId());
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.debug("save and sending message....");
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.12"));
					DistributeController.instance().sendMessage(msgR, null, subsession);
				} catch (MessageException ex) {
					logger.error("Error occured when sending message through Adapter!" + ex.getMessage());
					throw ex;
				} catch (OperateException ex) {
					subsession.setState(StateConstant.S_ERRORRES_SENDING);
					try {
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
					} catch (OperateException e) {
						logger.warn(ex.getClass() + "  " + ex.getMessage());
					}
					logger.error("Error occured when save sending message!" + ex.getMessage());
					throw ex;
				}
			} else {
				// A start request in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}

		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "StartProcessRMsg"
	 *              check mode
	 *                if-asynch
	 *StartProcessRMsg----------------->complete activity, delete mainsession
	 */
	public void onStartProcessRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the start reply: its mode decides whether the activity finishes
		// now or waits for the subprocess.
		if (message instanceof StartProcessRMsg) {//judge message-type
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.13"));
			StartProcessRMsg msgR = (StartProcessRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();
			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of mainsession 
			if (mainsession.getState() == StateConstant.M_STATRTPRO_WAITING) {
				// Accepted only in M_STATRTPRO_WAITING; the reply's return code is not read.
				try {
					// Mode is compared ignoring case. In SYNCH mode the session waits in
					// M_WAINTINGCOMPLETE, which is the only state where a completed notice is
					// acted on.
					if (mainsession.getMode().equalsIgnoreCase(StateConstant.SYNCH)) {//check mode 
						mainsession.setState(StateConstant.M_WAINTINGCOMPLETE);
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
						PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					} else if (mainsession.getMode().equalsIgnoreCase(StateConstant.ASYNCH)) {//mode-asynch
						// In ASYNCH mode the parent activity is completed at once and the session
						// record is deleted, so M_END is never stored. A mode that matches neither
						// constant leaves the session as it was and archives nothing.
						mainsession.setState(StateConstant.M_END);
						// hasn't persistenced
						DistributeController.instance().getEngineAdapter().completeActivity(pid, aid);
						PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
						logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.14"));
						PersistencerFactory.getInstance().createInteroperationPersistencer().deleteMainSideInteroperation(pid, aid);
					}
				} catch (OperateException ex) {
					logger.error("Error occured when finding mainsession!" + ex.getMessage());
					throw ex;
				}
			} else {
				// A start reply in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "TerminateProcessMsg"
	 *             check state
	 *            if -terminate
	 *  TerminateProcessMsg------------------------->TerminateProcessRMsg
	 */
	public void onTerminateProcessMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for terminate: it acknowledges first and then terminates the local
		// instance.
		if (message instanceof TerminateProcessMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.15"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			TerminateProcessMsg msg = (TerminateProcessMsg) message;
			String pid = msg.getProcessInstanceId();
			SubSideInteroperation subsession = null;
			try {
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of subsession		 
			if (subsession.getState() == StateConstant.S_STARTING || subsession.getState() == StateConstant.S_STARTED || subsession.getState() == StateConstant.S_SUSPENDING || subsession.getState() == StateConstant.S_SUSPEND || subsession.getState() == StateConstant.S_INSTANCING || subsession.getState() == StateConstant.S_INSTANCED_WAITING || subsession.getState() == StateConstant.S_INSTANCED_RESPONSING) {

				// Termination is accepted in every listed state from instancing through
				// suspension; any other state, such as one waiting after completion, is archived
				// and ignored. S_TERMINATING is stored before the reply.
				subsession.setState(StateConstant.S_TERMINATING);
				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				} catch (OperateException ex) {
					logger.error("Error occured whend finding subsession!" + ex.getMessage());
					throw ex;
				}
				// sending terminateRMsg
				TerminateProcessRMsg msgR = new TerminateProcessRMsg();
				// The reply is addressed back to the parent ids held in the session and reports
				// success before the engine has done anything.
				msgR.setMessageId(IdGenerator.getInstance().getNextId());
				msgR.setParentProcessId(subsession.getParentProcessInstanceId());
				msgR.setParentActivityId(subsession.getParentActivityInstanceId());
				msgR.setReturnCode(true);
				msgR.setUrl(msg.getReturnUrl());

				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
				} catch (OperateException ex) {
					logger.error(ex.getMessage());
					throw ex;
				}

				logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.16"));
				// Sending comes before the engine termination, so the main side gets its answer
				// even if the engine later fails to terminate.
				DistributeController.instance().sendMessage(msgR, null, subsession);

				//Sub-Process instance is going to terminate through EngineAdapter
				try {
					// An engine failure here is only logged. The reply has already been sent with
					// a true code, so setting it false below does not reach the main side, and no
					// exception leaves the method.
					adapter.terminateProcess(msg.getProcessInstanceId());
				} catch (OperateException ex) {
					logger.error("Error occured when processing throw Engine!" + ex.getMessage());
					msgR.setReturnCode(false);
				}
			} else {
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "ProcessDataChangedMsg"
	 *                       set-OutArgValues
	 *ProcessDataChangedMsg------------------>(main process)
	 */
	public void onProcessDataChangedMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for a data-changed notice: it copies the subprocess's data into the
		// parent activity's output arguments.
		LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
		if (!(message instanceof ProcessDataChangedMsg)) {
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
		ProcessDataChangedMsg msg = (ProcessDataChangedMsg) message;
		// Unlike most handlers, a lookup failure is not caught here and propagates to the caller.
		MainSideInteroperation mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
				.getMainSideInteroperation(msg.getParentProcessId(), msg.getParentActivityId());
		// Output values are set only when a session exists and data was sent. The message is
		// archived in every case, with whatever the lookup returned.
		if (mainsession != null && msg.getData() != null) {
			new LocalEngineAdapter().setOutArgValues(msg.getParentProcessId(), msg.getParentActivityId(), msg.getData());
		}
		PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
	}

	/**
	 * on receiving "SetProcessStateMsg"
	 * 
	 */
	public void onSetProcessStateMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for a suspend or resume request.
		if (message instanceof SetProcessStateMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.17"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			SetProcessStateMsg msg = (SetProcessStateMsg) message;
			String pid = msg.getProcessInstanceId();
			SubSideInteroperation subsession = null;
			try {
				// A lookup failure is rethrown here, unlike the warning-only lookups in most
				// sub-side handlers.
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.error("Error occured when finding subsession!" + ex.getMessage());
				throw ex;
			}
			// Suspend is carried out whatever the session state. Resume is carried out only when
			// the session is S_SUSPEND. Any other requested state is neither archived nor
			// answered.
			if (msg.getState() == StateConstant.S_PRO_SUSPEND) {
				suspendSubProcess(adapter, msg, subsession);
			} else if (msg.getState() == StateConstant.S_PRO_RESUME && subsession.getState() == StateConstant.S_SUSPEND) {
				resumSubProcess(adapter, msg, subsession);
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "ProcessTerminatedMsg"
	 *              check state
     *                suspend
     *ProcessTerminatedMsg---------------->suspendActivity         (when error)
     *
	 */
	public void onProcessTerminatedMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for a notice that the subprocess was terminated.
		if (message instanceof ProcessTerminatedMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.18"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			ProcessTerminatedMsg msg = (ProcessTerminatedMsg) message;
			String pid = msg.getParentProcessId();
			String aid = msg.getParentActivityId();

			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of mainsession
			if (mainsession.getState() == StateConstant.M_TERMINATING_SENDING || mainsession.getState() == StateConstant.M_END || mainsession.getState() == StateConstant.M_ERROR || mainsession.getState() == StateConstant.M_END || mainsession.getState() == StateConstant.M_TERMINATING_WAINTING) {
				// When the main side is already terminating, ended or in error, the notice is
				// expected and only archived. In any other state the termination is unexpected, so
				// the session goes to M_ERROR and the parent activity is suspended.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			} else {
				// The error state is stored before the activity is suspended, so the session shows
				// M_ERROR even if the suspend call throws.
				mainsession.setState(StateConstant.M_ERROR);
				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
					// The parent activity is addressed by the parent ids carried in the notice.
					adapter.suspendActivity(pid, aid);
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
				} catch (OperateException ex) {
					logger.error("Error occured when suspending the process!" + ex.getMessage());
					throw ex;
				}
			}
		}		 else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "ProcessCompletedMsg"
	 *             check state
     *              send-getdata
     *ProcessCompletedMsg----------------------->GetProcessDataMsg
     *
	 */
	public void onProcessCompletedMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the subprocess-completed notice: it asks the subprocess for the
		// values of the parent activity's output arguments.
		if (message instanceof ProcessCompletedMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.19"));
			ProcessCompletedMsg msg = (ProcessCompletedMsg) message;
			String pid = msg.getParentProcessId();
			String aid = msg.getParentActivityId();

			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of mainsession
			if (mainsession.getState() == StateConstant.M_WAINTINGCOMPLETE) {
				// Accepted only in M_WAINTINGCOMPLETE, reached in SYNCH mode or after a resume. A
				// failed update to M_GETATTRI_SENDING is only warned, and the request is still
				// built and sent.
				mainsession.setState(StateConstant.M_GETATTRI_SENDING);
				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}

				//send getprocessdatamsg
				GetProcessDataMsg getDataMsg = new GetProcessDataMsg();
				getDataMsg.setMessageId(IdGenerator.getInstance().getNextId());
				getDataMsg.setUrl("");
				// The notice's url becomes the return url for the get-data reply.
				getDataMsg.setReturnUrl(msg.getUrl());
				try {
					getDataMsg.setProcessInstanceId(mainsession.getSubProcessInstanceId());
					// The ids requested are the parent activity's output arguments, so the sub
					// side returns values for exactly those ids.
					getDataMsg.setReleventDataIds(DistributeController.instance().getEngineAdapter().getOutArgs(mainsession.getProcessInstanceId(), mainsession.getActivityInstanceId()));
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, getDataMsg);
					// Suspended sessions are queued on the send controller instead of sent at
					// once, as in the other main-side handlers.
					if (!mainsession.isSuspendflag()) {
						logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.20"));
						DistributeController.instance().sendMessage(getDataMsg, mainsession, null);
					} else {
						DistributeController.instance().getSendController().add(mainsession);
					}
				} catch (MessageException ex) {
					logger.error("Error occured when process persistence operation" + ex.getMessage());
					throw ex;
				} catch (OperateException ex) {
					logger.error("Error occured when sending message!");
					throw ex;
				}
			} else {
				// A completed notice in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;

		}
	}

	/**
	 * on receiving "SetProcessStateRMsg"
	 */
	public void onSetProcessStateRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the suspend or resume acknowledgement.
		if (message instanceof SetProcessStateRMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.21"));
			SetProcessStateRMsg msgR = (SetProcessStateRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();

			logger.debug("finding mainsession....");
			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of mainsession
			if (mainsession.getState() == StateConstant.M_SUSPENDING_WAINTING) {
				// M_SUSPENDING_WAINTING becomes M_SUSPENDED_NORMAL and M_SUS_RESUME_WAITING
				// becomes M_WAINTINGCOMPLETE. Any other state stays unchanged but is still stored,
				// and the return code is not read.
				mainsession.setState(StateConstant.M_SUSPENDED_NORMAL);
			} else if (mainsession.getState() == StateConstant.M_SUS_RESUME_WAITING) {
				mainsession.setState(StateConstant.M_WAINTINGCOMPLETE);
			}

			// Both the update and the archive run for every state, and a failure of either is
			// rethrown.
			try {
				PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
				PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
			} catch (OperateException ex) {
				logger.error(ex.getMessage());
				throw ex;
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid messge type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "RelinquishProcessMsg"
	 *         check state     send-relinquish 
	 *RelinquishProcessMsg:----------------------->RelinquishProcessRMsg
	 */
	public void onRelinquishProcessMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for relinquish: it confirms and then drops its session record.
		if (message instanceof ProcessRelinquishMsg) {//judge message-type 
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.22"));
			ProcessRelinquishMsg msg = (ProcessRelinquishMsg) message;
			String pid = msg.getProcessInstanceId();

			SubSideInteroperation subsession = null;
			try {
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of subsession	
			if (subsession.getState() == StateConstant.S_COMPLETED_WAITING) {
				// Accepted only in S_COMPLETED_WAITING. S_REQUILISHING is stored before the reply,
				// and failing to store it is rethrown.
				subsession.setState(StateConstant.S_REQUILISHING);
				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				} catch (OperateException ex) {
					logger.error("Error occured when finding subsession!" + ex.getMessage());
					throw ex;
				}

				//sending RelinquishRMsg
				ProcessRelinquishRMsg msgR = new ProcessRelinquishRMsg();
				msgR.setReturnCode(true);
				msgR.setUrl(msg.getReturnUrl());
				msgR.setParentProcessId(subsession.getParentProcessInstanceId());
				msgR.setParentActivityId(subsession.getParentActivityInstanceId());
				msgR.setMessageId(IdGenerator.getInstance().getNextId());

				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.23"));
					// A send or save failure is rethrown before the deletion below, so the record
					// then stays in S_REQUILISHING.
					DistributeController.instance().sendMessage(msgR, null, subsession);
				} catch (MessageException ex) {
					logger.error("Error occured when sending message!" + ex.getMessage());
					throw ex;
				} catch (OperateException ex) {
					logger.error("Error occured when save sending message!" + ex.getMessage());
					throw ex;
				}

				//deleting subsession record
				try {
					// Deletion comes after a successful send; a failed delete is only warned,
					// leaving the record in S_REQUILISHING.
					PersistencerFactory.getInstance().createInteroperationPersistencer().deleteSubSideInteroperation(subsession.getProcessInstanceId());
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			} else {
				// A relinquish request in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "GetProcessDataMsg"
	 *            check state    send-getdata-RMsg
	 *GetProcessDataMsg------------------------->GetProcessDataRMsg
	 */
	public void onGetProcessDataMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for get-data: it reads the requested relevant-data values from the
		// local instance and returns them.
		if (message instanceof GetProcessDataMsg) {//judge message-type
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.24"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			GetProcessDataMsg msg = (GetProcessDataMsg) message;
			String pid = msg.getProcessInstanceId();
			SubSideInteroperation subsession = null;

			logger.debug("finding subsession.....");
			try {
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of subsession	
			if (subsession.getState() == StateConstant.S_COMPLETED_WAITING) {
				// Accepted only in S_COMPLETED_WAITING, the same state relinquish needs. It moves
				// to S_COMPLETED_RESPONSING, stored before the engine is read.
				subsession.setState(StateConstant.S_COMPLETED_RESPONSING);
				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
				} catch (OperateException ex) {
					logger.error("Error occured when finding subsession!" + ex.getMessage());
					throw ex;
				}

				GetProcessDataRMsg msgR = new GetProcessDataRMsg();
				msgR.setReturnCode(true);
				//getting relevant data through Adapter
				try {
					// Only the ids listed in the request are read, so the map returned holds just
					// those values.
					Map relevantData = adapter.getRelevantDataValue(msg.getProcessInstanceId(), msg.getReleventDataIds());
					msgR.setRelevantData(relevantData);
				} catch (OperateException ex) {
					logger.error(ex.getMessage());
					msgR.setReturnCode(false);
					throw ex;
				}

				msgR.setUrl(msg.getReturnUrl());
				msgR.setParentProcessId(subsession.getParentProcessInstanceId());
				msgR.setParentActivityId(subsession.getParentActivityInstanceId());
				msgR.setMessageId(IdGenerator.getInstance().getNextId());

				// A failure to archive or save marks the session S_ERRORRES_SENDING as a best
				// effort before rethrowing.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.25"));
				} catch (OperateException ex) {
					subsession.setState(StateConstant.S_ERRORRES_SENDING);
					try {
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
					} catch (OperateException e) {
						logger.warn(ex.getClass() + "  " + ex.getMessage());
					}
					logger.error("Error occured when save sending message!" + ex.getMessage());
					throw ex;
				}

				// Sending is outside the try, so a send failure propagates with the session left
				// in S_COMPLETED_RESPONSING.
				DistributeController.instance().sendMessage(msgR, null, subsession);
			} else {
				// A get-data request in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "GetProcessDataRMsg"
	 *        check state     set-OutArgValues     send-RelinquishMsg
	 *GetProcessDataRMsg------------------------------------------------>RelinquishMsg
	 */
	public void onGetProcessDataRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the get-data reply: it stores the returned values on the parent
		// activity and asks the subprocess to relinquish.
		if (message instanceof GetProcessDataRMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.26"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			GetProcessDataRMsg msgR = (GetProcessDataRMsg) message;
			logger.debug("find mainsession and set relevant data.....");
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();

			MainSideInteroperation mainsession = null;
			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//check state of mainsession
			if (mainsession.getState() == StateConstant.M_GETATTRI_WAITING) {
				// Accepted only in M_GETATTRI_WAITING. With a successful reply the state moves to
				// M_RELINQUISH_SENDING and the output values are set. With a failed reply neither
				// happens, yet the relinquish request is still built and sent.
				try {
					if (msgR.getReturnCode()) {
						mainsession.setState(StateConstant.M_RELINQUISH_SENDING);
						PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
						// Output values are set after the new state is stored, so a failing engine
						// call leaves the session in M_RELINQUISH_SENDING.
						adapter.setOutArgValues(pid, aid, msgR.getRelevantData());
					}

					//sending RelinquishMsg
					ProcessRelinquishMsg msg = new ProcessRelinquishMsg();
					msg.setMessageId(IdGenerator.getInstance().getNextId());
					msg.setUrl("");
					msg.setReturnUrl(msgR.getUrl());
					msg.setProcessInstanceId(mainsession.getSubProcessInstanceId());
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(mainsession, msg);
					if (!mainsession.isSuspendflag()) {
						logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.27"));
						DistributeController.instance().sendMessage(msg, mainsession, null);
					} else {
						DistributeController.instance().getSendController().add(mainsession);
					}
				} catch (OperateException ex) {
					logger.error(ex.getMessage());
					throw ex;
				}

			} else {
				// A get-data reply in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "AbortProcessMsg"
	 *            send_AbortProcessRMsg
	 *AbortProcessMsg------------------->AbortProcessRMsg
	 */
	public void onAbortProcessMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for abort: no state check is made, so an abort is acted on in any
		// session state.
		if (message instanceof AbortProcessMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.28"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			AbortProcessMsg msg = (AbortProcessMsg) message;
			String pid = msg.getProcessInstanceId();
			SubSideInteroperation subsession = null;

			try {
				// A lookup failure is rethrown, since the reply needs the session's parent ids.
				subsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getSubSideInteroperation(pid);
			} catch (OperateException ex) {
				logger.error("Error occured when finding subsession!" + ex.getMessage());
				throw ex;
			}
			//sending RAbortProcessMsg
			AbortProcessRMsg msgR = new AbortProcessRMsg();
			// The reply reports success before the engine acts; the steps that follow are archive
			// and save, send, terminate, then delete the record.
			msgR.setMessageId(IdGenerator.getInstance().getNextId());
			msgR.setParentProcessId(subsession.getParentProcessInstanceId());
			msgR.setParentActivityId(subsession.getParentActivityInstanceId());
			msgR.setReturnCode(true);
			msgR.setUrl(msg.getReturnUrl());

			try {
				PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
				PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
			} catch (OperateException ex) {
				logger.error("Error occured when processing persistence operation!" + ex.getMessage());
				throw ex;
			}

			try {
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.29"));
				// A send failure is rethrown before the engine is touched, so the instance keeps
				// running and the record is kept.
				DistributeController.instance().sendMessage(msgR, null, subsession);
			} catch (MessageException ex) {
				logger.error("Error occured when sending message!" + ex.getMessage());
				throw ex;
			}

			try {
				// A termination failure is rethrown after the reply has gone out, and the sub-side
				// record is not deleted.
				adapter.terminateProcess(msg.getProcessInstanceId());
			} catch (OperateException ex) {
				logger.error("Error occured when terminating process!" + ex.getMessage());
				msgR.setReturnCode(false);
				throw ex;
			}

			try {
				logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.30"));
				// The record is deleted by the request's instance id, the same key used for the
				// lookup.
				PersistencerFactory.getInstance().createInteroperationPersistencer().deleteSubSideInteroperation(msg.getProcessInstanceId());
			} catch (OperateException ex) {
				logger.error("Error occured when processing persistence operation!" + ex.getMessage());
				throw ex;
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "AbortProcessRMsg"
	 *        check return code  delete-mainsession
	 *AbortProcessRMsg----------------------------------->
	 */
	public void onAbortProcessRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the abort reply.
		if (message instanceof AbortProcessRMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.31"));
			AbortProcessRMsg msgR = (AbortProcessRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();
			MainSideInteroperation mainsession = null;

			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.error("Error occured when finding mainsession!" + ex.getMessage());
				throw ex;
			}
			// No state check is made. A successful reply archives the message and deletes the
			// session; a failed reply does nothing, not even archiving.
			if (msgR.getReturnCode()) {//return code is true
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.14"));
					PersistencerFactory.getInstance().createInteroperationPersistencer().deleteMainSideInteroperation(pid, aid);
				} catch (OperateException ex) {
					logger.error("Error occured when deleting the mainsession!" + ex.getMessage());
					throw ex;
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid messaget type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "TerminateProcessRMsg"
	 *         check return code   delete-mainsession
	 *TerminateProcessRMsg--------------------------------------->
	 */
	public void onTerminateProcessRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the terminate reply.
		if (message instanceof TerminateProcessRMsg) { //judge message-type
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.32"));
			TerminateProcessRMsg msgR = (TerminateProcessRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();
			MainSideInteroperation mainsession = null;

			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.error("Error occured when finding mainsession!" + ex.getMessage());
				throw ex;
			}
			//check state of mainsession
			if (mainsession.getState() == StateConstant.M_TERMINATING_WAINTING) {
				//check return code,if true, deleting mainsession
				if (msgR.getReturnCode()) {
					// Only a session in M_TERMINATING_WAINTING with a successful reply is archived
					// and deleted; a failed reply in that state leaves everything unchanged and
					// unarchived.
					try {
						PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
						logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.14"));
						PersistencerFactory.getInstance().createInteroperationPersistencer().deleteMainSideInteroperation(pid, aid);
					} catch (OperateException ex) {
						logger.error("Error occured when deleting session!" + ex.getMessage());
						throw ex;
					}
				}
			} else {
				// A terminate reply in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message  type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "GetStateMsg"
	 *              send-state-RMsg
	 *GetStateMsg------------------>GetStateRMsg
	 */
	public void onGetStateMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for a state query; it always sends a reply, even when no session
		// matches.
		LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
		if (!(message instanceof GetStateMsg)) {
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
		GetStateMsg msg = (GetStateMsg) message;
		// The lookup is not wrapped, so a persistence failure propagates without a reply.
		SubSideInteroperation subsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
				.getSubSideInteroperation(msg.getProcessInstanceId());
		GetStateRMsg msgR = new GetStateRMsg();
		// The return code tells whether a session was found; with none, the reply carries no state
		// or parent ids.
		msgR.setReturnCode(subsession != null);
		if (subsession != null) {
			msgR.setState(subsession.getState());
			msgR.setParentProcessId(subsession.getParentProcessInstanceId());
			msgR.setParentActivityId(subsession.getParentActivityInstanceId());
		}
		msgR.setUrl(msg.getReturnUrl());
		msgR.setMessageId(IdGenerator.getInstance().getNextId());
		// Archiving and saving use the looked-up session, which may be null when none matched.
		PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, message);
		PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
		DistributeController.instance().sendMessage(msgR, null, subsession);
	}

	/**
	 * on receiving "GetStateRMsg": the state of the sub process is logged and the message archived
	 * with its main session.
	 */
	public void onGetStateRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
		if (!(message instanceof GetStateRMsg)) {
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
		GetStateRMsg msgR = (GetStateRMsg) message;
		// The session is found by the parent ids that the sub side copied into its reply.
		MainSideInteroperation mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer()
				.getMainSideInteroperation(msgR.getParentProcessId(), msgR.getParentActivityId());
		logger.info("GetStateRMsg: process " + msgR.getParentProcessId() + " activity "
				+ msgR.getParentActivityId() + " state " + msgR.getState() + " returncode " + msgR.getReturnCode());
		// The reply is archived only when a matching main-side session exists; otherwise it is
		// logged and dropped.
		if (mainsession != null)
			PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
	}

	/**
	 * on receiving "RelinquishProcessRMsg"
	 *        check state  complete-activity delete-mainsession
	 *RelinquishProcessRMsg----------------------------------------------------->
	 */
	public void onRelinquishProcessRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the relinquish reply: it finishes the delegated activity.
		if (message instanceof ProcessRelinquishRMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.33"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();
			ProcessRelinquishRMsg msgR = (ProcessRelinquishRMsg) message;
			String pid = msgR.getParentProcessId();
			String aid = msgR.getParentActivityId();
			MainSideInteroperation mainsession = null;

			try {
				mainsession = PersistencerFactory.getInstance().createInteroperationPersistencer().getMainSideInteroperation(pid, aid);
			} catch (OperateException ex) {
				logger.warn(ex.getClass() + "  " + ex.getMessage());
			}
			//判定mainsession的状态	
			if (mainsession.getState() == StateConstant.M_RELINQUISH_WAINTING) {
				// Only M_RELINQUISH_WAINTING is accepted. The session is stored as M_END, the
				// parent activity is completed, the reply is archived, and then the record is
				// deleted; a failure at any step is rethrown and stops the later steps.
				mainsession.setState(StateConstant.M_END);

				try {
					PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(mainsession);
					adapter.completeActivity(pid, aid);
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.14"));
					PersistencerFactory.getInstance().createInteroperationPersistencer().deleteMainSideInteroperation(pid, aid);
				} catch (OperateException ex) {
					logger.error(ex.getMessage());
					throw ex;
				}

			} else {

				// A relinquish reply in any other state is archived only.
				try {
					PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(mainsession, message);
					logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.5") + "!");
				} catch (OperateException ex) {
					logger.warn(ex.getClass() + "  " + ex.getMessage());
				}
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "GetProcessDefsMsg"
	 *								 Local:getProcessDefs      send-RMsg
	 *GetProcessDefsMsg------------------------------------------------>GetProcessDefsRMsg
	 */
	public void onGetProcessDefsMsg(RequestMessage message, String aliasOfServer) throws OperateException {
		// Sub-side handler for a definition list request; it involves no session and persists
		// nothing.
		if (message instanceof GetProcessDefsMsg) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.34"));
			LocalEngineAdapter adapter = new LocalEngineAdapter();

			GetProcessDefsRMsg msgR = new GetProcessDefsRMsg();
			msgR.setMessageId(IdGenerator.getInstance().getNextId());
			msgR.setReturnCode(true);
			//getting process definitions through Adapter
			try {
				// The list comes straight from the engine adapter; a failure is rethrown, so the
				// requester gets no reply.
				List list = adapter.getProcessDefinitionList();

				msgR.setProcessDefList(list);
				// The reply carries the request's message id, which the requesting side uses to
				// match the answer, and the alias of the server the request came from.
				msgR.setRequestMsgId(message.getMessageId());
				msgR.setServer(aliasOfServer);
			} catch (OperateException ex) {
				logger.error("Error occured when getProcessDefList!" + ex.getMessage());
				msgR.setReturnCode(false);
				throw ex;
			}

			try {
				// Both session arguments are null because this exchange is not tied to any process
				// instance.
				DistributeController.instance().sendMessage(msgR, null, null);
			} catch (MessageException ex) {
				logger.error(ex.getMessage());
				throw ex;
			}
		} else {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * on receiving "GetProcessDefsRMsg"
	 *                      Remote:setReturnData
	 *GetProcessDefsRMsg:--------------------------------------------------->
	 * @param message
	 * @param aliasOfServer
	 * @throws OperateException
	 */
	public void onGetProcessDefsRMsg(ResponseMessage message, String aliasOfServer) throws OperateException {
		// Main-side handler for the definition list reply.
		LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
		if (message instanceof GetProcessDefsRMsg) {
			logger.info(I18NTools.getString("com.garridex.calnero.distribute.message", "I18N.35"));
			GetProcessDefsRMsg msgR = (GetProcessDefsRMsg) message;
			// A failed reply is dropped here, so nothing is passed to the definition manager for
			// that request id.
			if (msgR.isReturnCode()) {
				List list = msgR.getProcessDefList();
				// The array has the list's length and keeps positions. An element that is not a
				// ProcessDefRep stays null: a three-element list whose middle item is a String
				// gives [def, null, def].
				ProcessDefRep[] defs = new ProcessDefRep[list.size()];
				for (int pdcount = 0; pdcount < defs.length; pdcount++) {
					Object obj = list.get(pdcount);
					if (obj instanceof ProcessDefRep) {
						defs[pdcount] = (ProcessDefRep) obj;
					}
				}
				// The definitions are handed to the RemoteProcessDefManager singleton under the
				// request's message id.
				RemoteProcessDefManager.getInstance().setReturnData(msgR.getRequestMsgId(), defs);
			}
		} else {
			logger.error("invalid message type!");
			MessageException me = new MessageException();
			me.setExceptionID("DistributeException_1033");
			throw me;
		}
	}

	/**
	 * The engine suspends first; only if that succeeds does the session move to S_SUSPENDING, get
	 * stored, and receive the acknowledgement. Any OperateException, including one from the reply,
	 * is only warned, so the caller returns normally and the main side may get no answer.
	 */
	private void suspendSubProcess(LocalEngineAdapter adapter, SetProcessStateMsg msg, SubSideInteroperation subsession) {
		try {
			adapter.suspendProcess(msg.getProcessInstanceId());
			subsession.setState(StateConstant.S_SUSPENDING);
			PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
			replyStateSet(msg, subsession);

		} catch (OperateException ex) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.warn(ex.getClass() + "  " + ex.getMessage());
		}
	}

	/** Archives the state message and answers its return url that the state is set. */
	private void replyStateSet(SetProcessStateMsg msg, SubSideInteroperation subsession) throws OperateException {
		// The acknowledgement always reports success, since callers reach it only after the engine
		// call and the state update succeeded.
		SetProcessStateRMsg msgR = new SetProcessStateRMsg();

		msgR.setUrl(msg.getReturnUrl());
		msgR.setParentProcessId(subsession.getParentProcessInstanceId());
		msgR.setParentActivityId(subsession.getParentActivityInstanceId());
		msgR.setReturnCode(true);
		msgR.setMessageId(IdGenerator.getInstance().getNextId());
		// The request is archived and the reply saved before sending, in the same order the public
		// handlers use.
		PersistencerFactory.getInstance().createMessagePersistencer().archiveReceivedMessage(subsession, msg);
		PersistencerFactory.getInstance().createMessagePersistencer().saveSendingMessage(subsession, msgR);
		DistributeController.instance().sendMessage(msgR, null, subsession);
	}

	/**
	 * Same sequence as suspend: the engine resumes the instance, the session returns to S_STARTED
	 * and is stored, then the acknowledgement goes out. A failure at any step is only logged.
	 */
	private void resumSubProcess(LocalEngineAdapter adapter, SetProcessStateMsg msg, SubSideInteroperation subsession) {
		try {
			adapter.resumeProcess(msg.getProcessInstanceId());
			subsession.setState(StateConstant.S_STARTED);
			PersistencerFactory.getInstance().createInteroperationPersistencer().updateInteroperation(subsession);
			replyStateSet(msg, subsession);
		} catch (OperateException ex) {
			LoggerIfc logger = LogFactory.getLogger(MessageProcesser.class);
			logger.warn(ex.getClass() + "  " + ex.getMessage());
		}

	}
}
