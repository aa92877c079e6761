/*
 * Holds fixed labels and integer codes as public static final constants in a final class, with no
 * methods or shared mutable state. Two string labels sit beside integer codes split by an M_ or S_
 * prefix. Every integer value in the class is distinct, so one code never matches two names, and a
 * new constant should keep it that way.
 */
package com.garridex.calnero.distribute.message;

public final class StateConstant {

	/**
	 * These two are strings, so Java code should compare them with equals rather than ==.
	 */
	public static final String SYNCH = "synch";

	public static final String ASYNCH = "asynch";

	/**
	 * The M_ codes run 0 through 20 in declaration order, then M_BEGIN and M_END take 36 and 37.
	 */
	public static final int M_ERROR = 0;

	public static final int M_INS_SENDING = 1;

	public static final int M_INS_WAITING = 2;

	public static final int M_SETDATA_SENDING = 3;

	public static final int M_SETDATA_WAITING = 4;

	public static final int M_STARTPRO_SENDING = 5;

	public static final int M_STATRTPRO_WAITING = 6;

	public static final int M_WAINTINGCOMPLETE = 7;

	public static final int M_GETATTRI_SENDING = 8;

	public static final int M_GETATTRI_WAITING = 9;

	public static final int M_RELINQUISH_SENDING = 10;

	public static final int M_RELINQUISH_WAINTING = 11;

	public static final int M_TERMINATING_SENDING = 12;

	public static final int M_TERMINATING_WAINTING = 13;

	public static final int M_CLEARRPO_SENDING = 14;

	public static final int M_CLEARPRO_WAINGING = 15;

	public static final int M_SUSPENDING_SENDING = 16;

	public static final int M_SUSPENDING_WAINTING = 17;

	public static final int M_SUSPENDED_NORMAL = 18;

	public static final int M_SUS_RESUME_SENDING = 19;

	public static final int M_SUS_RESUME_WAITING = 20;

	public static final int M_BEGIN = 36;

	public static final int M_END = 37;

	/**
	 * The S_ values do not follow declaration order: S_INSTANCED_RESPONSING is 33, S_END 34,
	 * S_BEGIN 35 and S_ERROR 44.
	 */
	public static final int S_INSTANCING = 21;

	public static final int S_INSTANCED_WAITING = 22;

	public static final int S_INSTANCED_RESPONSING = 33;

	public static final int S_STARTING = 23;

	public static final int S_STARTED = 24;

	public static final int S_SUSPENDING = 25;  

	public static final int S_SUSPEND = 26;  

	public static final int S_TERMINATING = 27;

	public static final int S_TERMINATED = 28;

	public static final int S_COMPLETED_WAITING = 29;

	public static final int S_COMPLETED_RESPONSING = 30;

	public static final int S_ERRORRES_SENDING = 31;

	public static final int S_REQUILISHING = 32;

	public static final int S_ERROR = 44;

	public static final int S_END = 34;

	public static final int S_BEGIN = 35;

	/**
	 * These last four take 38 through 41, above both pairs of begin and end codes.
	 */
	public static final int M_PRO_SUSPEND = 38;
	
	public static final int M_PRO_RESUME = 39;
	
	public static final int S_PRO_SUSPEND = 40;
	
	public static final int S_PRO_RESUME = 41;


}
