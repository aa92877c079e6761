/*
 * Holds server-wide settings as mutable static fields, plus the integer codes for a process file's
 * kind, open, state and checkout flags. Apart from rmiPDServer, the string fields, the user map
 * and the session manager start as null, so they must be assigned before use. The flag groups
 * reuse 0 and 1, so a bare number only has meaning next to the group it came from.
 */
package com.garridex.calnero.process.processdefinitionserver;

import com.garridex.calnero.process.processdefinitionserver.manager.SessionManager;

import java.util.HashMap;

/**
 * 全局属性定义类.
 * 
 */
public class PDSGlobal {

    /**
     * RMI连接中的URL
     */
    public static String rmiURL;
    /**
     * 存放正式流程模型的目录
     */
    public static String formalDirectory;
    /**
     * 存放临时流程模型的目录(正式流程模型只有在签出之后,才放入该目录中)
     */
    public static String tempDirectory;
    /**
     * 将要启动的RMI服务器端
     */
    public static String rmiPDServer = "";
    /**
     * 存放用户列表
     */
    public static HashMap userHashMap;
    /**
     * Starts null like the other unset statics, and nothing in this class assigns it.
     */
    public static SessionManager sessionManager;
    
    /**
     * 标志该流程文件是临时文件.
     */
    public final static int KIND_TEMP = 0;
    /**
     * 标志该流程文件是正式文件.
     */
    public final static int KIND_FORMAL = 1;

    /**
     * 流程定义文件的打开标志 OPEN_FLAG_OPEN标志流程定义文件已经打开.
     */
    public final static int OPEN_FLAG_OPEN = 1;

    /**
     * 流程定义文件的打开标志 OPEN_FLAG_NOTOPEN标志流程定义文件未打开.
     */
    public final static int OPEN_FLAG_NOTOPEN = 0;

    /**
     * 流程定义文件的状态标志 STATE_FLAG_REVISION标志流程定义文件状态为修订状态.
     */
    public final static int STATE_FLAG_REVISION = 0;

    /**
     * 流程定义文件的状态标志 STATE_FLAG_TEST标志流程定义文件状态为测试状态.
     */
    public final static int STATE_FLAG_TEST = 1;

    /**
     * 流程定义文件的状态标志 STATE_FLAG_RELEASED标志流程定义文件状态为已发布状态.
     */
    public final static int STATE_FLAG_RELEASED = 2;

    /**
     * 流程定义文件检出标志。 CHECKOUT_FLAG_CHECKOUT标志流程定义文件已经被检出.
     */
    public final static int CHECKOUT_FLAG_CHECKOUT = 1;

    /**
     * 流程定义文件检出标志。 CHECKOUT_FLAG_NOTCHECKOUT标志流程定义文件未被检出.
     */
    public final static int CHECKOUT_FLAG_NOTCHECKOUT = 0;
}
