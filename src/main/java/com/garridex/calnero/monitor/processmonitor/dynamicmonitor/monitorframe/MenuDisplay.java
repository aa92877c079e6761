/*
 * Keeps one shared set of on/off switches for the monitor's menu items and right-click options,
 * plus a few edit and work-item permissions. Every field is public, static and not final, starts
 * as true, and belongs to the class rather than to an instance, so a change made anywhere applies
 * everywhere.
 */
package com.garridex.calnero.monitor.processmonitor.dynamicmonitor.monitorframe;

/**
 * 系统菜单项显示控制
 */
public class MenuDisplay
{
	/**
	 * Main-menu flags are named Menu_<menu>_<item>, after the menu and item given in each trailing
	 * comment.
	 */
	public static boolean Menu_display_zoomOut = true; //显示,缩小
	public static boolean Menu_display_zoomIn = true; //显示,放大
	public static boolean Menu_attribute_processDef = true; //属性,流程定义树
	public static boolean Menu_attribute_processIns = true; //属性,流程示例树
	public static boolean Menu_attribute_relatedData = true; //属性,流程相关数据
	public static boolean Menu_operation_hangupProcess = true; //操作,挂起
	public static boolean Menu_operation_resumeProcess = true; //操作,恢复
	public static boolean Menu_operation_terminateProcess = true; //操作,终止
	public static boolean Menu_operation_exit = true; //操作,退出

	public static boolean Activity_def = true; //流程定义图活动右键菜单中的活动定义
	public static boolean Activity_ins = true; //流程定义图活动右键菜单中的活动实例

	/**
	 * These share the Activity_ prefix but come from different places: start and complete are on
	 * the start panel's work-item board, and the rest are on the instance diagram.
	 */
	public static boolean Activity_start = true; //流程启动面板工作项板右键菜单中的开始活动
	public static boolean Activity_complete = true; //流程启动面板工作项板右键菜单中的完成活动
	public static boolean Activity_hangup = true; //流程示例图活动右键菜单中的挂起选项
	public static boolean Activity_resume = true; //流程示例图活动右键菜单中的恢复选项
	public static boolean Activity_terminate = true; //流程示例图活动右键菜单中的终止选项
	public static boolean Activity_previous = true; //流程示例图活动右键菜单中的回退选项
	public static boolean Activity_workItem = true; //流程示例图活动右键菜单中的工作项
	public static boolean Activity_nextActivityAndParticipant = true; //流程示例图活动右键菜单中的后续活动及参与者
	public static boolean Activity_transitionAttribute = true; //流程示例图中流转右键菜单中的属性
	public static boolean Activity_XinPaiXiangAttribute = true; //信牌巷属性功能

	/**
	 * These three gate permissions rather than whether a menu entry is shown.
	 */
	public static boolean VarData_Amend = true; //流程相关数据中修改相关的权限
	public static boolean WorkItem_complete = true; //工作项板中完成活动时的菜单权限
	public static boolean WorkItem_reassign = true; //工作项板中转交活动时的菜单权限
}
