/*
 * Defines Chinese-language String constants, each labelling one kind of log entry: system status,
 * engine runs, process, activity and work-item changes or archiving, definitions, and logins.
 */
package com.garridex.calnero.management.log4j;

/**
 * Final and holding only static constants, so it cannot be subclassed; having no declared
 * constructor, it still gets a public default one.
 */
public final class LogConstant {
	
public static final String SYSTEMRUNNINGSTATE = "系统运行状况";
public static final String ENGINERUNLOG = "引擎运行日志";
public static final String CREATEPROCESSINSLOG = "开始创建过程";
public static final String CHPROCESSINSSTATELOG = "改变过程实例状态";
public static final String CHPROCESSPROPLOG = "改变过程实例属性";
public static final String ARCHIVEPROCESSINSLOG = "归档过程实例";
public static final String CHACTIVITYINSSTATELOG = "改变活动实例状态";
public static final String CHACTIVITYINSPROPLOG = "改变活动实例属性";
public static final String ARCHIVEACTIVITYINSLOG = "归档活动实例";
public static final String CHWORKITEMSTATELOG = "改变工作项状态";
public static final String CHWORKITEMPROPLOG = "改变工作项属性";
public static final String ARCHIVEWORKITEMLOG = "归档工作项";
public static final String DEFLOG = "定义日志";
/**
 * This label covers logins from both the client and the management side.
 */
public static final String LOGINLOG ="客户端及管理端登录日志";
}
