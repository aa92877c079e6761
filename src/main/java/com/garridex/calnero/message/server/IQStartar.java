/*
 * Starts the message server, and starts the work item server and the organization scanner only
 * when their PubClass intervals are positive. shutdown stops whichever of the three were created,
 * skipping the null ones.
 */
package com.garridex.calnero.message.server;

import com.garridex.calnero.message.communication.MessageServer;
import com.garridex.calnero.message.communication.OrganizationScanner;
import com.garridex.calnero.message.communication.WorkItemServer;
import com.garridex.calnero.message.util.PubClass;

/**
 * 消息服务启动类
 */
public class IQStartar {
    public static void main(String[] args) {
        messageServer = new MessageServer();
        // An interval of zero or less leaves this field null, and shutdown then skips it.
        if (PubClass.WORKITEM_SCAN_TIME > 0) {
            workItemServer = new WorkItemServer();
        }
        if (PubClass.SYNCHRO_DATA_TIME > 0) {
            organizationScanner = new OrganizationScanner();
        }
    }

    static MessageServer messageServer = null; // 消息服务
    static WorkItemServer workItemServer = null; // WorkItem服务

    static OrganizationScanner organizationScanner = null; // 用户同步服务

    public static void shutdown() {
        if (messageServer != null) {
            messageServer.shutdown();
        }
        if (workItemServer != null) {
            workItemServer.shutdown();
        }
        if (organizationScanner != null) {
            organizationScanner.shutdown();
        }
    }

}
