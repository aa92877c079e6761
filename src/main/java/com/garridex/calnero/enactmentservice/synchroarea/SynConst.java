package com.garridex.calnero.enactmentservice.synchroarea;

/**
 * 定义同步区域需要的常量，包括工作流模型中的活动类型和汇聚类型。
 * 
 */

public final class SynConst {

	/**
	 * 开始节点
	 */
	public static int STARTACTIVITY = 1;
	/**
	 * 结束节点
	 */
	public static int ENDACTIVITY = 2;
	/**
	 * 人工活动
	 */
	public static int MANAULIMPLICIT = 3;
	/**
	 * 人工活动
	 */
	public static int MANAULEXPLICIT = 4;
	/**
	 * 非人工活动
	 */
	public static int AUTOACTIVITY = 5;

	/**
	 * 路由活动
	 */
	public static int ROUTEACTIVITY = 6;

	/**
	 * Not handle
	 */
	public static int ACTIVITYGROUP = 7;
	/**
	 * Not handle.
	 */
	public static int INLINEBLOCKACTIVITY = 8;
	/**
	 * 子流程活动
	 */
	public static int SUBPROCESSACTIVITY = 9;
	/**
	 * static activity. not handle
	 */
	public static int STATICACTIVITY = 10;
	/**
	 * 定时活动
	 */
	public static int TIMERACTIVITY = 11;
	/**
	 * 令牌框
	 */
	public static int TOKENBOX = 12;

	/**
	 * AND-JOIN
	 */
	public static int ANDJOIN = 1; // And-Join

	/**
	 * OR-JOIN
	 */
	public static int ORJOIN = 2; // Or-Join

	/**
	 * XOR-JOIN
	 */
	public static int XORJOIN = 3; // Xor-Join

	/**
	 * ASYNC-JOIN
	 */
	public static int ASYNCJOIN = 4; // Async-Join

	/**
	 * TAND-JOIN
	 */
	public static int TANDJOIN = 5; // Tand-Join

	/**
	 * MAND-JOIN
	 */
	public static int MANDJOIN = 6; // Mand-Join
}
