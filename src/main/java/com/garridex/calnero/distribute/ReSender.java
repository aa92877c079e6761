/*
 * Retries outbound distribution messages for main-side and sub-side interoperation sessions from a
 * background thread. Sessions reach the shared queue through add, or when a sendMessage call
 * fails. run takes them one at a time, loads the session's pending message through the message
 * persistencer, sends it if there is one, and then sleeps for the configured interval. A send
 * looks up the remote server by alias and frames the message XML as a 4-byte length, the bytes and
 * their signature. It hands the frame to the sender, advances the session state, and only then
 * deletes the stored message.
 */
package com.garridex.calnero.distribute;

import I18N.I18NTools;

import com.garridex.calnero.distribute.config.Configurator;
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
import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.log.LogFactory;
import com.garridex.calnero.log.LoggerIfc;

/**
 * 重发机制：周期为配置中的内部时间，之后永远执行。
 * 它每隔时间段从队列中逐个取出会话对象，重新发送其待发送的消息。
 */

public class ReSender implements Runnable {
    /**
     * Pause in milliseconds between two handled sessions, as passed to Thread.sleep; parsed once
     * from the configured internal time.
     */
    int thread_sleeptime;
    /**
     * Pending sessions shared by the run thread and by callers of add and of the sendMessage
     * methods; it holds MainSideInteroperation or SubSideInteroperation objects.
     */
    Queue que;

    public ReSender(Configurator config) {
        // Integer.parseInt throws NumberFormatException if the configured value is null or not a
        // decimal int, so a bad setting stops construction.
        thread_sleeptime = Integer.parseInt(config.getInternalTime());
        que = new Queue();
    }

    public void start() {
        // Each call starts one more thread on this same instance and queue; the thread reference
        // is not kept.
        Thread runner = new Thread(this);
        runner.start();
    }

    public void run() {
        boolean done = false;
        // Nothing in the loop sets done, so it repeats for as long as the thread lives.
        while (!done) {
            Object session = null;
            session = que.get();
            // When get yields null the loop goes straight back to get, without the sleep below.
            if (session == null) {
                continue;
            }

            // Any exception is caught so that one failing session does not end the thread; a
            // failure inside sendMessage has already put the session back on the queue.
            try {
                reSendMessage(session);
            } catch (Exception e) {}
            try {
                // The sleep follows every handled session, whether it succeeded or not, so at most
                // one session is processed per interval.
                Thread.sleep(thread_sleeptime);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Anything that is not a MainSideInteroperation is cast to SubSideInteroperation, so other
     * types fail with ClassCastException. If loadSendingMessage returns null there is nothing to
     * send and the session leaves the retry cycle. If it throws, the exception leaves before
     * sendMessage is reached and the session is not requeued.
     */
    public void reSendMessage(Object x) throws
            OperateException {
        MainSideInteroperation mainsession = null;
        SubSideInteroperation subsession = null;
        MessagePersistencer dbrmi = PersistencerFactory.getInstance().
                                    createMessagePersistencer();
        if (x instanceof MainSideInteroperation) {
            mainsession = (MainSideInteroperation) x;
            DistributeMessage msgObj = dbrmi.loadSendingMessage(mainsession);
            if (msgObj != null) {
                sendMessage(msgObj, mainsession);
            }

        } else {
            subsession = (SubSideInteroperation) x;
            DistributeMessage msgObj = dbrmi.loadSendingMessage(subsession);
            if (msgObj != null) {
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
        // The server is resolved with getServer by the session's alias, and the controller then
        // returns the sender registered under the server's name. An OperateException is discarded
        // and leaves sender null, as does a session of any other type.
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
        // Maps the sub-side state that a successful send completes to the state that follows it
        // and persists the change at once, so the stored record matches the object. States without
        // a case are left as they are and nothing is written. For example S_INSTANCING becomes
        // S_INSTANCED_WAITING, while S_TERMINATING, S_TERMINATED and S_REQUILISHING all become
        // S_END.
        InteroperationPersistencer sessionPersistencer =
                PersistencerFactory.getInstance().createInteroperationPersistencer();
        int substate = subsession.getState();
        switch (substate) {
        case StateConstant.S_INSTANCING:
            subsession.setState(StateConstant.S_INSTANCED_WAITING);
            sessionPersistencer.updateInteroperation(subsession);
            break;
        case StateConstant.S_STARTING:
            // equalsIgnoreCase is called on getMode(), so the mode must be non-null in S_STARTING;
            // SYNCH leads to S_STARTED and ASYNCH ends the session.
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
        // Each new state is written back right after setState, through a persistencer created for
        // this call.
        InteroperationPersistencer sessionPersistencer =
                PersistencerFactory.getInstance().createInteroperationPersistencer();
        int mainstate = mainsession.getState();
        // Only sending-to-waiting transitions are listed, such as M_INS_SENDING to M_INS_WAITING
        // and M_SUS_RESUME_SENDING to M_SUS_RESUME_WAITING; other states are left as they are.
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
        case StateConstant.M_SUS_RESUME_SENDING:
            mainsession.setState(StateConstant.M_SUS_RESUME_WAITING);
            sessionPersistencer.updateInteroperation(mainsession);
            break;
        default:
            break;
        }
    }

    /**
     * 将消息发送给远程服务器，正确返回，否则抛出错误
     * @param message DistributeMessage 待发送的消息
     * @param server RemoteServer 将发给远程服务器的url在其中
     * @throws OperateException
     */
    private void sendMessage(DistributeMessage message, RemoteServer server) throws
            OperateException {
        // The sender is found under the name returned by server.getSender(), and the frame is sent
        // to server.getUrl().
        Sender sender = DistributeController.instance().
                        lookupSender(server.getSender());
        // getBytes uses the platform default charset, and the length prefix counts these bytes,
        // not characters.
        byte[] data = message.getXmlRep().getBytes();
        // 报文格式：4字节长度 + 消息内容 + 签名
        byte[] signedData = DigitalSignner.getInstanse().sign(data);
        // Big-endian length of the body alone; the signature's length is not encoded. For a
        // 300-byte body the prefix is 0, 0, 1, 44 and the signature starts at offset 304.
        byte[] messageLength = intToByteArray(data.length);

        byte[] all = new byte[data.length + signedData.length +
                              messageLength.length];

        System.arraycopy(messageLength, 0, all, 0, messageLength.length);
        System.arraycopy(data, 0, all, messageLength.length, data.length);
        System.arraycopy(signedData, 0, all,
                         messageLength.length + data.length, signedData.length);

        sender.sendMessage(all, server.getUrl());

    }

    /**
     * 将待发送的消息发送给主流程会话对应的远程服务器
     * @param message 待发送的消息
     * @param mainsession 与消息有关的mainside对象
     * @throws OperateException 当没有得到sender或者发送错误的时候抛出，
     * 出现在这个错误的时候还是不删除数据库信息
     */
    public void sendMessage(DistributeMessage message,
                            MainSideInteroperation mainsession) throws
            OperateException {
        // Order matters: send first, then advance and persist the state, and delete the stored
        // message last. Any OperateException here, even one raised after the send has gone out,
        // requeues the session and is rethrown. Because deletion comes last, the message is still
        // stored for the next pass to load.
        try {
            String remoteAlias = mainsession.getRemoteServerAlias();
            RemoteServer server = PersistencerFactory.getInstance()
                                  .createRemoteServerPersistencer().
                                  getServerByAlias(remoteAlias);
            sendMessage(message, server);
            updateState(mainsession);
            PersistencerFactory.getInstance().createMessagePersistencer()
                    .deleteSendMessage(mainsession,
                                       message);
        } catch (OperateException e) {
            System.out.println(e.getMessage());
            // The requeue happens before the rethrow, so the retry holds even when a caller
            // catches the exception.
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
    public void sendMessage(DistributeMessage message,
                            SubSideInteroperation subsession) throws
            OperateException {
        // Same order as the main-side send: send, advance the state, delete the stored message,
        // and on any OperateException requeue the session and rethrow.
        try {
            String remoteAlias = subsession.getRemoteserver();
            RemoteServer server = PersistencerFactory.getInstance()
                                  .createRemoteServerPersistencer()
                                  .getServerByAlias(remoteAlias);
            sendMessage(message, server);
            updateState(subsession);
            // 消息发送成功，删除已发送的消息
            PersistencerFactory.getInstance()
            .createMessagePersistencer().deleteSendMessage(subsession,message);
            // 如果消息状态的处理是Interoperation结束完成，则删除Interoperation
            if (message.getMessageType() == MessageConstant.TYPE_PROCESSRELINQUISHR) {
                this.getLogger().info(I18NTools.getString(
                    "com.garridex.calnero.distribute",
                    "I18N.1"));
                // The sub-side session record is deleted by the message's process instance id, and
                // only after the message itself has been deleted.
                PersistencerFactory.getInstance().
                createInteroperationPersistencer()
                .deleteSubSideInteroperation(message.getProcessInstanceId());
            }
        } catch (OperateException e) {
            System.out.println(e.getMessage());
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
          // Each byte is taken with an unsigned shift and a 0xFF mask, most significant first. For
          // 300 (0x0000012C) the array is 0, 0, 1, 44. For -1 it is four 0xFF bytes, each held as
          // -1 in Java's signed byte.
          byte[] array = new byte[4];
          array[0] = (byte)((v >>> 24) & 0xFF) ;
          array[1] = (byte)((v >>> 16) & 0xFF) ;
          array[2] = (byte)((v >>> 8) & 0xFF) ;
          array[3] = (byte)((v >>> 0) & 0xFF) ;
          return array ;
       }

       LoggerIfc getLogger() {
           // A logger keyed on the runtime class is fetched from LogFactory on every call rather
           // than held in a field.
           return LogFactory.getLogger(this.getClass());
       }
}
