/*
 * Holds the integer and string codes the enactment service uses for activity kinds, process and
 * work-item states, participant kinds and scopes, join and split modes, data types and delimiters.
 * The same numbers recur across groups; for example, 1 means SYNCHRONIZATION, INTYPE,
 * STARTACTIVITY, INITIALIZATION, LEADER and ANDJOIN. A code therefore only has meaning together
 * with the field it is stored in. Only the five activity codes 14 to 18 are final; the rest are
 * public static fields that can be reassigned at runtime.
 */
package com.garridex.calnero.enactmentservice.model;

public final class ProcessConstant  {

    public static int SYNCHRONIZATION = 1; //同步
    public static int ASYNCHRONISM = 2; //异步
	public static int INTYPE = 1;
	/**
	 * ActivityIdDelimitName and RelevantDataDelimit are both "||", while activity lists are
	 * separated by a comma.
	 */
	public static String ActivityIdDelimitName ="||";
	public static String ActivityListDelimit = ",";
	public static String RelevantDataDelimit = "||";
    public static int OUTTYPE = 2;
    public static int INOUTTYPE = 3;
    public static int FROMTO = 1;
    public static int FROMTOLOOP = 2;
    /**
     * Activity kind codes run from 1 to 18 without gaps across this block and the final constants
     * below.
     */
    public static int STARTACTIVITY = 1;
    public static int ENDACTIVITY = 2;
	public static int MANAULIMPLICIT = 3;
	public static int MANAULEXPLICIT = 4;
	public static int AUTOACTIVITY = 5;
	public static int ROUTEACTIVITY = 6;
	public static int ACTIVITYGROUP = 7;

	public static int INLINEBLOCKACTIVITY = 8;
	public static int SUBPROCESSACTIVITY = 9;
	public static int STATICACTIVITY = 10;
	public static int TIMERACTIVITY = 11;
    public static int TOKENBOX = 12;
	public static int REMOTESUBPROCESSACTIVITY = 13;
	/** 异步引用活动图-简单模式 */
	public static final int ASYN_ACTIVITY_GROUP_SIMPLE=14;
	/** 异步引用活动图-父子模式 */
	public static final int ASYN_ACTIVITY_GROUP_PS=15;
	/** 异步引用活动图-串行模式 */
	public static final int ASYN_ACTIVITY_GROUP_SERIAL=16;
	public static final int EXCEPTIONACTIVITY=17;
	public static final int OBJACTIVITY=18;

	/**
	 * State codes run from 1 to 12, then OVERTIME_STATE jumps to 19.
	 */
	public static int INITIALIZATION = 1;
    public static int RUNNING = 2;
    public static int SUSPENDED = 3;
    public static int COMPLETED = 4;
    public static int TERMINITED = 5;
    public static int ABORTED = 6;
    public static int COMPLETING = 7;
	public static int PRETENDCOMPLETED = 8;
	public static int COMMISIONED = 9;
    public static int SIGNED = 10;
    public static int REASSIGNED = 11;
	public static int COPYED = 12;
    public static int OVERTIME_STATE = 19;//超时

    public static int DYNAMODIFIED = 2;
    public static int NOTDYNAMODIFIED = 1;

    public static int TRUETOKEN = 1;
    public static int FALSETOKEN = 2;

    /**
     * NOPARTICIPANT is the only zero value among the participant kinds. PERSON, UNIT and ROLE are
     * 2, 3 and 4, which is not their declaration order.
     */
    public static int PERSON = 2;
    public static int ROLE = 4;
    public static int UNIT = 3;
    public static int EXPRESSION = 5;
    public static int PARTICIPANT = 1;
    public static int NOPARTICIPANT = 0;
    public static int SCRIPT = 6;
    public static int STARTER = 7;
    public static int ACTIVITYPARTICIPANT = 8;

    /**
     * Scope codes 1 to 10 for resolving participants relative to a department, role or level.
     */
    public static int LEADER=1; //部门领导
    public static int DEPUSER=2; //部门所有人
    public static int UDEPUSER=3;//上级部门所有人
    public static int LDEPUSER=4;//下级部门所有人
    public static int ROLEUSER=5; //岗位成员
    public static int UROLEUSER=6; //上级岗位成员
    public static int LROLEUSER=7; //下级岗位成员
    public static int LEVELUSER=8; //级别
    public static int ULEVLEUSER=9; //上级
    public static int LLEVLEUSER=10; //下级

    public static int MANAULNONCOMPETITION = 1; //串行异步参与者
    public static int MANAULCOMPETITION = 2; //并行异步参与者
    public static int AUTONOTCOMPETITION= 3; //串行同步参与者
    public static int AUTOCOMPETITION =4; //并行同步参与者


	/**
	 * Join codes 1 to 6 and split codes 1 to 3 share the same values for AND, OR and XOR.
	 */
	public static int ANDJOIN = 1;
	public static int ORJOIN =2 ;
    public static int XORJOIN = 3;
	public static int ASYNCJOIN = 4;
	public static int TANDJOIN = 5;
	public static int MANDJOIN = 6;

    public static int ANDSPLIT = 1;
	public static int ORSPLIT = 2 ;
    public static int XORSPLIT = 3;


	public static int DELETEWORKITEMWHENCOMPLETE =1;
    public static String SERVERSTOP="stop";

    /**
     * Data type codes 1 to 8 cover every Java primitive except byte, with String at 4.
     */
    public static int SHORTTYPE =1;
    public static int INTTYPE =2;
    public static int LONGTYPE =3;
    public static int STRINGTYPE =4;
    public static int CHARTYPE=5;
    public static int FLOATTYPE =6;
    public static int DOUBLETYPE =7;
    public static int BOOLEANTYPE =8;

    public static int ALWAYSLOADDEF= -1;//-1表示永远加载系统配置参数

    /**
     * Time unit modes 0 and 1.
     */
    public static int TIMECONSTANT = 0;//时间づ单位常量
    public static int TIMEVARIABLE = 1;//时间粒度单位变量


		/**
		 * A string key, separate from the numeric OVERTIME_STATE.
		 */
		public static String OVERTIME="OVERTIME";


}
