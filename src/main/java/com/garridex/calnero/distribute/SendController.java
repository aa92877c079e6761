/*
 * Sends distribution messages for main-side and sub-side interoperation sessions through a JMS
 * host sender, and retries failed ones from a background thread. Sessions reach the shared queue
 * through add or when a send fails. run re-reads each session from the interoperation store, drops
 * it if the record is gone, and otherwise sends its pending message before sleeping. Each send
 * frames the XML as a 4-byte length, the bytes and a signature, advances and persists the session
 * state, and then deletes the stored message. The public sendMessage methods are synchronized on
 * this instance, so the run thread and other callers never send at the same time.
 */
package com.garridex.calnero.distribute;

import I18N.I18NTools;

import com.garridex.calnero.distribute.config.Configurator;
import com.garridex.calnero.distribute.jms.JmsHostSender;
import com.garridex.calnero.distribute.message.CreateProcessRMsg;
import com.garridex.calnero.distribute.message.DistributeMessage;
import com.garridex.calnero.distribute.message.MessageConstant;
import com.garridex.calnero.distribute.message.StateConstant;
import com.garridex.calnero.distribute.partner.MainSideInteroperation;
import com.garridex.calnero.distribute.partner.RemoteServer;
import com.garridex.calnero.distribute.partner.SubSideInteroperation;
import com.garridex.calnero.distribute.persistence.InteroperationPersistencer;
import com.garridex.calnero.distribute.persistence.MessagePersistencer;
import com.garridex.calnero.distribute.persistence.PersistencerFactory;
import com.garridex.calnero.distribute.security.DigitalSignner;
import com.garridex.calnero.distribute.util.Common;
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

/**
 * 发送与重发机制：周期为配置中的内部时间，之后永远执行。
 * 它每隔时间段从队列中逐个取出会话对象，重新从数据库读取会话，
 * 会话仍存在时重新发送其待发送的消息。
 */

public class SendController
    implements Runnable {
    /**
     * The thread started by start; it is null until then and is replaced if start is called again.
     */
    public Thread runner = null;
    /**
     * Pause in milliseconds between handled sessions, as used by Thread.sleep.
     */
    int thread_sleeptime;
    /**
     * Pending sessions, shared by the run thread, add, and the requeue in each session-level
     * sendMessage.
     */
    Queue que;

    public SendController(Configurator config) {
        // Integer.parseInt throws NumberFormatException for a null or non-numeric setting, so
        // construction fails on bad configuration.
        thread_sleeptime = Integer.parseInt(config.getInternalTime());
        que = new Queue();
    }

    public Thread getRunner() {
        return runner;
    }

    public void start() {
        runner = new Thread(this);
        runner.start();
    }

    public void run() {
        boolean done = false;

        // Nothing sets done, so the loop runs for the life of the thread.
        while (!done) {
            Object session = null;
            session = que.get();
            // A null from get goes straight back to get, without the sleep.
            if (session == null) {
                continue;
            }
            // Only OperateException is caught here. A runtime exception from reSendMessage, such
            // as a ClassCastException for an object of another type, leaves run and ends this
            // thread.
            try {
                reSendMessage(session);
            } catch (OperateException e) {
                System.out.println(e.getMessage());
            }

            try {
                // One session per interval at most, whatever the outcome of the send.
                Thread.sleep(thread_sleeptime);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Resends the pending message of a queued session only if the session still exists in the
     * interoperation store. A main-side session is re-read by process and activity instance id,
     * and its message is loaded for the re-read object. A sub-side session has its message loaded
     * from the queued object first, and is then re-read by process instance id alone. A null from
     * either re-read returns quietly, which drops the session from the retry cycle.
     */
    public void reSendMessage(Object x) throws
            OperateException {
        MainSideInteroperation mainsession = null;
        SubSideInteroperation subsession = null;
        MessagePersistencer dbrmi = PersistencerFactory.getInstance().
                                    createMessagePersistencer();
        if (x instanceof MainSideInteroperation) {
            mainsession = (MainSideInteroperation) x;
            // Reloading gives the stored state, so updateState later starts from the persisted
            // value rather than the one captured when the session was queued.
            mainsession = PersistencerFactory.getInstance().
                          createInteroperationPersistencer().
                          getMainSideInteroperation(mainsession.
                    getProcessInstanceId(),
                    mainsession.getActivityInstanceId());
            if (mainsession == null) {
                return;
            }

            DistributeMessage msgObj = dbrmi.loadSendingMessage(mainsession);
            if (msgObj != null) {
                sendMessage(msgObj, mainsession);
            }

        } else {
            subsession = (SubSideInteroperation) x;
            DistributeMessage msgObj = dbrmi.loadSendingMessage(subsession);
            subsession = PersistencerFactory.getInstance().
                         createInteroperationPersistencer().
                         getSubSideInteroperation(subsession.
                    getProcessInstanceId());
            if (subsession == null) {
                return;
            }

            if (msgObj != null) {
                // The re-read subsession, not the queued one, is passed on, so the state update
                // and any requeue on failure use the fresh object.
                sendMessage(msgObj, subsession);
            }
        }

    }

    /**
     * 添加到队列中去
     * @param msg 消息对象是MainSideInteroperation或者SubSideInteroperation，
     *     在里面包含了他们的状态信息
     */
    public void add(Object msg) {
        que.put(msg);
    }

    /**
     * 根据session找到sender对象
     * @param session session对象,只能为MainSideInteroperation或者SubSideInteroperation
     *   假如是否则为空null
     */
    public Sender getSender(Object session) {
        MainSideInteroperation mainsession = null;
        SubSideInteroperation subsession = null;
        String serverAlias = null;

        RemoteServer server = null;
        Sender sender = null;
        // Returns null for a session of any other type, and also when an OperateException occurs,
        // which is only printed.
        try {
            DistributeController discontroller = DistributeController.instance();
            if (session instanceof MainSideInteroperation) {
                mainsession = (MainSideInteroperation) session;
                serverAlias = mainsession.getRemoteServerAlias();
                server = PersistencerFactory.getInstance().
                         createRemoteServerPersistencer().getServer(serverAlias);
                sender = discontroller.lookupSender(server.getName());
            } else if (session instanceof SubSideInteroperation) {
                subsession = (SubSideInteroperation) session;
                serverAlias = subsession.getRemoteserver();
                server = PersistencerFactory.getInstance().
                         createRemoteServerPersistencer().getServer(serverAlias);
                sender = discontroller.lookupSender(server.getName());
            }
        } catch (OperateException ex) {
            System.out.println(ex.getMessage());
        }
        return sender;
    }

    /**
     * 更新子流程的状态
     * @param subsession SubSideInteroperation 子流程状态(State)
     * @throws OperateException
     */
    private void updateState(SubSideInteroperation subsession) throws
            OperateException {
        // Advances the sub-side state that a successful send completes and persists it at once;
        // unmatched states are left untouched and not written. For example S_ERRORRES_SENDING
        // becomes S_ERROR, and S_COMPLETED_RESPONSING goes back to S_COMPLETED_WAITING.
        InteroperationPersistencer sessionPersistencer =
                PersistencerFactory.getInstance().createInteroperationPersistencer();
        int substate = subsession.getState();
        switch (substate) {
        case StateConstant.S_INSTANCING:
            subsession.setState(StateConstant.S_INSTANCED_WAITING);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_STARTING:
            // getMode() must be non-null in S_STARTING, since equalsIgnoreCase is called on it.
            if (subsession.getMode().equalsIgnoreCase(StateConstant.SYNCH)) {
                subsession.setState(StateConstant.S_STARTED);
                sessionPersistencer.updateInteroperation(subsession);
                break;
            }
            if (subsession.getMode().equalsIgnoreCase(StateConstant.ASYNCH)) {
                subsession.setState(StateConstant.S_END);
                sessionPersistencer.updateInteroperation(subsession);
                break;
            }
            // 其他模式按下一个状态处理
        case StateConstant.S_STARTED:
            subsession.setState(StateConstant.S_COMPLETED_WAITING);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_SUSPENDING:
            subsession.setState(StateConstant.S_SUSPEND);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_TERMINATING:
        case StateConstant.S_TERMINATED:
        case StateConstant.S_REQUILISHING:
            subsession.setState(StateConstant.S_END);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_COMPLETED_RESPONSING:
            subsession.setState(StateConstant.S_COMPLETED_WAITING);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_ERRORRES_SENDING:
            subsession.setState(StateConstant.S_ERROR);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_INSTANCED_RESPONSING:
            subsession.setState(StateConstant.S_INSTANCED_WAITING);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        default:
            break;
        }
    }

    /**
     * 更新主流程的状态
     * @param mainsession MainSideInteroperation 父流程状态(State)
     * @throws OperateException
     */
    private void updateState(MainSideInteroperation mainsession) throws
            OperateException {
        // Each listed sending state moves on to a waiting state and is written back immediately;
        // any other state is left unchanged and not written.
        InteroperationPersistencer sessionPersistencer =
                PersistencerFactory.getInstance().createInteroperationPersistencer();
        int mainstate = mainsession.getState();
        switch (mainstate) {
        case StateConstant.M_INS_SENDING:
            mainsession.setState(StateConstant.M_INS_WAITING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_SETDATA_SENDING:
            mainsession.setState(StateConstant.M_SETDATA_WAITING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_STARTPRO_SENDING:
            mainsession.setState(StateConstant.M_STATRTPRO_WAITING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_GETATTRI_SENDING:
            mainsession.setState(StateConstant.M_GETATTRI_WAITING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_RELINQUISH_SENDING:
            mainsession.setState(StateConstant.M_RELINQUISH_WAINTING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_TERMINATING_SENDING:
            mainsession.setState(StateConstant.M_TERMINATING_WAINTING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        case StateConstant.M_SUSPENDING_SENDING:
            mainsession.setState(StateConstant.M_SUSPENDING_WAINTING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        // In this class M_SUS_RESUME_SENDING goes to M_WAINTINGCOMPLETE, not M_SUS_RESUME_WAITING,
        // so these two state tables must not be merged as if they were the same.
        case StateConstant.M_SUS_RESUME_SENDING:
            mainsession.setState(StateConstant.M_WAINTINGCOMPLETE);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        default:
            break;
        }
    }

    /**
     * 将消息发送给远程服务器，正确返回，否则抛出错误
     * @param message DistributeMessage 待发送的消息
     * @param server RemoteServer 提供sender名称和密钥别名
     * @throws OperateException
     */
    public synchronized void sendMessage(DistributeMessage message,
                                         RemoteServer server) throws
            OperateException {
        // The sender is found under the name given by server.getSender(); apart from that the
        // server supplies only the key alias.
        Sender sender = DistributeController.instance().
                        lookupSender(server.getSender());
        // getBytes uses the platform default charset; the prefix counts bytes, not characters.
        byte[] data = message.getXmlRep().getBytes();
        // 报文格式：4字节长度 + 消息内容 + 签名
        byte[] signedData = DigitalSignner.getInstanse().sign(data);
        // Big-endian length of the body alone, without the signature; a 300-byte body gives 0, 0,
        // 1, 44, and the signature begins at offset 304.
        byte[] messageLength = intToByteArray(data.length);

        byte[] all = new byte[data.length + signedData.length +
                              messageLength.length];

        System.arraycopy(messageLength, 0, all, 0, messageLength.length);
        System.arraycopy(data, 0, all, messageLength.length, data.length);
        System.arraycopy(signedData, 0, all,
                         messageLength.length + data.length, signedData.length);
        // Properties sent with the frame: element 0 is Common.P_MESSAGE as a string, element 1 is
        // empty, and element 2 is the server's key alias.
        String[] p = new String[3];
        p[0] = Common.P_MESSAGE + "";
        p[1] = "";
        p[2] = server.getKeyAlias();
        // The sender must be a JmsHostSender or this cast throws ClassCastException; the
        // destination is the sender's own provider URL and destination name, joined by a slash.
        JmsHostSender jsender = (JmsHostSender) sender;
        jsender.sendMessage(all,
                            jsender.getProviderUrl() + "/" +
                            jsender.getDestinationName(), p);

        // After a TYPE_CREATEPROCESSR message is sent, a host notice pairing the parent and child
        // addresses is published. The message must really be a CreateProcessRMsg here.
        if (message.getMessageType() == MessageConstant.TYPE_CREATEPROCESSR) { //CreateProcessRMsg
            String id = ( (CreateProcessRMsg) message).getProcessInstanceId();
            String pid = ( (CreateProcessRMsg) message).getParentProcessId();
            String pip = ( (CreateProcessRMsg) message).getParentIp();
            String pport = ( (CreateProcessRMsg) message).getParentWebPort();
            // A failure in this notice, after the main frame has already gone, still leaves this
            // method as an OperateException, and the session-level callers then requeue the
            // session.
            sendHostMessage(id, pid, pip, pport);
        }
    }

    /**
     * Publishes a notice that pairs the parent process (id, ip, web port) with the local child
     * process, using the same length, body and signature frame. Element 0 of getLocalHost is used
     * as the child ip and element 2 as its web port. The frame goes to the sender registered as
     * Common.SENDER, with Common.PBULISH_IP as property 0 and empty strings as the other two.
     */
    public void sendHostMessage(String id, String pid, String pip,
                                String pport) throws
            OperateException {
        DistributeController con = DistributeController.instance();
        String[] host = con.getLocalHost();
        String ip = host[0];
        String webport = host[2];
        // Values are concatenated into the attributes as given; a null argument appears as the
        // text null.
        String message = "<?xml version=\"1.0\"?>\n" +
                         " <calnero>\n" +
                         "<distribute>\n" +
                         "<create mainIp=\"" + pip +
                         "\" mainId=\"" + pid + "\" mainwebport=\"" +
                         pport + "\" " +
                         " subIp=\"" + ip +
                         "\" subId=\"" + id + "\" subwebport=\"" +
                         webport + "\"/>\n" +
                         "</distribute>\n"
                         + "</calnero>";

        byte[] data = message.getBytes();
        byte[] signedData = DigitalSignner.getInstanse().sign(data);
        byte[] messageLength = intToByteArray(data.length);

        byte[] all = new byte[data.length + signedData.length +
                              messageLength.length];

        System.arraycopy(messageLength, 0, all, 0, messageLength.length);
        System.arraycopy(data, 0, all, messageLength.length, data.length);
        System.arraycopy(signedData, 0, all,
                         messageLength.length + data.length, signedData.length);
        // As above, the sender registered under Common.SENDER must be a JmsHostSender.
        JmsHostSender sender = (JmsHostSender) con.
                                           lookupSender(Common.SENDER);
        String[] p = new String[3];
        p[0] = Common.PBULISH_IP + "";
        p[1] = "";
        p[2] = "";
        sender.sendMessage(all,
                           sender.getProviderUrl() + "/" +
                           sender.getDestinationName(), p);
    }

    /**
     * 将待发送的消息发送给主流程会话对应的远程服务器
     * @param message 待发送的消息
     * @param mainsession 与消息有关的mainside对象
     * @throws OperateException 当没有得到sender或者发送错误的时候抛出，
     * 出现在这个错误的时候还是不删除数据库信息
     */
    public synchronized void sendMessage(DistributeMessage message,
                                         MainSideInteroperation mainsession) throws
            OperateException {
        // Order matters: resolve the server, skip if suspended, send, advance and persist the
        // state, and delete the stored message last. Any OperateException in these steps requeues
        // the session and is rethrown; because deletion is last, the message is still stored for
        // the next attempt.
        try {
            String remoteAlias = mainsession.getRemoteServerAlias();

            // A null alias throws NullPointerException here, which the OperateException handler
            // does not catch, so the session is not requeued.
            if (remoteAlias.equalsIgnoreCase("mykey")) {
                // 本机别名，使用本机地址查找服务器
                remoteAlias = DistributeController.instance().getLocalHost()[0];
            }
            RemoteServer server = PersistencerFactory.getInstance()
                                  .createRemoteServerPersistencer().
                                  getServerByAlias(remoteAlias);
            // 挂起时只发送类型为TYPE_SETPROCESSSTATE的消息
            if (mainsession.isSuspendflag() &&
                message.getMessageType() != MessageConstant.TYPE_SETPROCESSSTATE) {
                this.getLogger().info(I18NTools.getString(
                    "com.garridex.calnero.distribute",
                    "I18N.2"));
                // The early return leaves the state unchanged, keeps the stored message and does
                // not requeue the session, so the message waits until the session is added again.
                return;
            }
            sendMessage(message, server);
            updateState(mainsession);
            PersistencerFactory.getInstance().createMessagePersistencer()
                    .deleteSendMessage(mainsession,
                                       message);
        } catch (OperateException e) {
            System.out.println(e.getMessage());
            que.put(mainsession);
            throw e;
        }

    }

    /**
     * 将待发送的消息发送给子流程会话对应的远程服务器
     * @param message 待发送的消息
     * @param subsession 与消息有关的subside对象
     * @throws OperateException 当没有得到sender或者发送错误的时候抛出，
     * 出现在这个错误的时候还是不删除数据库信息
     */
    public synchronized void sendMessage(DistributeMessage message,
                                         SubSideInteroperation subsession) throws
            OperateException {
        // Same order as the main-side send, without the suspend check: send, advance the state,
        // delete the stored message, then possibly delete the session record.
        try {
            String remoteAlias = subsession.getRemoteserver();
            if (remoteAlias.equalsIgnoreCase("mykey")) {
                // 本机别名，使用本机地址查找服务器
                remoteAlias = DistributeController.instance().getLocalHost()[0];
            }
            RemoteServer server = PersistencerFactory.getInstance()
                                  .createRemoteServerPersistencer()
                                  .getServerByAlias(remoteAlias);
            // Sent while holding this instance's lock; the nested synchronized call re-enters the
            // same monitor.
            sendMessage(message, server);

            updateState(subsession);

            // 消息发送成功，删除已发送的消息
            PersistencerFactory.getInstance()
                    .createMessagePersistencer().deleteSendMessage(subsession,
                        message);
            // Types TYPE_ABORTPROCESSR, TYPE_TERMINATEPROCESSR, TYPE_PROCESSTERMINATED and
            // TYPE_PROCESSRELINQUISHR, or TYPE_STARTPROCESSR in asynch mode, end the sub-side
            // session, so its record is deleted by the session's own process instance id. Because
            // && binds tighter than ||, the asynch check applies only to TYPE_STARTPROCESSR.
            if (message.getMessageType() == MessageConstant.TYPE_ABORTPROCESSR
                || message.getMessageType() == MessageConstant.TYPE_TERMINATEPROCESSR
                || message.getMessageType() == MessageConstant.TYPE_PROCESSTERMINATED
                || message.getMessageType() == MessageConstant.TYPE_PROCESSRELINQUISHR
                || StateConstant.ASYNCH.equalsIgnoreCase(subsession.getMode()) &&
                   message.getMessageType() == MessageConstant.TYPE_STARTPROCESSR) {
                // 如果消息的处理让子流程结束，则删除子流程Interoperation
                this.getLogger().info(I18NTools.getString(
                    "com.garridex.calnero.distribute",
                    "I18N.1"));
                // The session record is removed only after both the state update and the message
                // delete have succeeded.
                PersistencerFactory.getInstance().
                createInteroperationPersistencer()
                .deleteSubSideInteroperation(
                        subsession.getProcessInstanceId());
            }
        } catch (OperateException e) {
            // The message id and the error text are logged before the session is requeued and the
            // exception rethrown.
            this.getLogger().info(I18NTools.getString(
                "com.garridex.calnero.distribute",
                "I18N.3") + ": " + message.getMessageId() +
                                  "  " + e.getMessage());
            que.put(subsession);
            throw e;
        }
    }

    /**
     * 将int按高位在前转换为4字节数组
     * @param v int
     * @return byte[]
     */
    public static byte[] intToByteArray(int v) {
        // Most significant byte first, each cut out with an unsigned shift and a 0xFF mask; 300
        // gives 0, 0, 1, 44.
        byte[] array = new byte[4];
        array[0] = (byte) ( (v >>> 24) & 0xFF);
        array[1] = (byte) ( (v >>> 16) & 0xFF);
        array[2] = (byte) ( (v >>> 8) & 0xFF);
        array[3] = (byte) ( (v >>> 0) & 0xFF);
        return array;
    }

    LoggerIfc getLogger() {
        // Fetched from LogFactory on every call, keyed on the runtime class.
        return LogFactory.getLogger(this.getClass());
    }
}
