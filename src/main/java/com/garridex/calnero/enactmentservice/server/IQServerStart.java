/*
 * Starts and stops the message side of the server through one lazily created shared instance.
 * startUp loads settings from the PubClass getters into PubClass's static fields, then builds a
 * MessageServer and, only when their intervals are positive, a WorkItemServer and an
 * OrganizationScanner. shutdown stops whichever of these exist and clears started; the server
 * references are static, so every caller shares them.
 */
package com.garridex.calnero.enactmentservice.server;

import com.garridex.calnero.enactmentservice.exception.OperateException;
import com.garridex.calnero.message.communication.MessageServer;
import com.garridex.calnero.message.communication.OrganizationScanner;
import com.garridex.calnero.message.communication.WorkItemServer;
import com.garridex.calnero.message.util.PubClass;

/**
 * 类名称：IQServerStart
 * 类描述：Message Home
 */

public class IQServerStart implements ServiceStart, Runnable {
    private static IQServerStart instance;

    protected IQServerStart() {
    }

    /**
     * Does nothing; all startup work happens in startUp.
     */
    public void run() {
    }

    /**
     * 方法描述：读取消息配置并启动消息服务、工作项扫描和组织同步
     *
     * @throws OperateException
     */

    public void startUp() throws OperateException {
        // The static settings are filled in before any server is created.
        PubClass.rmiConnection = PubClass.getRmiConnection();
        PubClass.rmiAdress = PubClass.getRmiAdress();
        PubClass.MESSAGE_PORT = PubClass.getMessagePort();
        PubClass.CLIENT_MAX = PubClass.getUserMaxNum();
        PubClass.SYNCHRO_DATA_TIME = PubClass.getIntervalTime();
        PubClass.PRINT_FLAG = PubClass.getPrintFlag();
        PubClass.WORKITEM_SCAN_TIME = PubClass.getWorkItemIntervalTime();
        messageServer = new MessageServer();
        // A scan interval of zero or less leaves workItemServer null, and shutdown then skips it.
        if (PubClass.WORKITEM_SCAN_TIME > 0) {
            workItemServer = new WorkItemServer();
        }
        if (PubClass.SYNCHRO_DATA_TIME > 0)
            organizationScanner = new OrganizationScanner();
        started = true;
    }

    /**
     * Returns the single shared instance, creating it on the first call.
     */
    public static IQServerStart getInstance() {
        if (instance == null) {
            instance = new IQServerStart();
        }
        return instance;
    }

    public static boolean started = false;
    static MessageServer messageServer = null;
    static WorkItemServer workItemServer = null;
    public static OrganizationScanner organizationScanner = null;


    /**
     * 方法描述：关闭已启动的各个服务
     */

    public void shutdown() {
        if (messageServer != null) {
            messageServer.shutdown();
        }
        if (workItemServer != null) {
            workItemServer.shutdown();
        }
        if (organizationScanner != null) {
            organizationScanner.shutdown();
        }
        started = false;
    }
}
