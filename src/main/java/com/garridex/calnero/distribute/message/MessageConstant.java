/*
 * Names the process-control messages: a string name for each operation, string tags marking a
 * message as a request or a response, and integer type codes for requests, responses and an
 * exception message.
 */
package com.garridex.calnero.distribute.message;

/**
 * <p>Description: 消息中的一些常量</p>
 */

public final class MessageConstant {
	/**
	 * There is one string name per operation, including three notifications that appear only as
	 * response-range codes below.
	 */
	public static String ABORTPROCESS="AbortProcess";
	public static String CREATEPROCESS="CreateProcess";
	public static String GETPROCESSDATA="GetProcessData";
	public static String GETPROCESSDEFS="GetProcessDefs";
	public static String GETSTATE="GetState";
	public static String SETPROCESSSTATE="SetProcessState";
	public static String PROCESSCOMPLETED="ProcessCompleted";
	public static String PROCESSDATACHANGED="ProcessDataChanged";
	public static String PROCESSRELINQUISH="ProcessRelinquish";
	public static String PROCESSTERMINATED="ProcessTerminated";
	public static String SETPROCESSDATA="SetProcessData";
	public static String STARTPROCESS="StartProcess";
	public static String TERMINATEPROCESS="TerminateProcess";

	/**
	 * These tags mark a message as a request or a response.
	 */
	public static String REQUEST="Request";
	public static String RESPONSE="Response";

	/**
	 * Request codes run from 1 to 10, and each matching response code, suffixed R, lies between 51
	 * and 63. The offset is not fixed: GetState 5 pairs with 55, but StartProcess 9 pairs with 62,
	 * so use the named pair rather than adding 50.
	 */
	public static final int TYPE_ABORTPROCESS=1;
	public static final int TYPE_ABORTPROCESSR=51;
	public static final int TYPE_CREATEPROCESS=2;
	public static final int TYPE_CREATEPROCESSR=52;
	public static final int TYPE_GETPROCESSDATA=3;
	public static final int TYPE_GETPROCESSDATAR=53;
	public static final int TYPE_GETPROCESSDEFS=4;
	public static final int TYPE_GETPROCESSDEFSR=54;
	public static final int TYPE_GETSTATE=5;
	public static final int TYPE_GETSTATER=55;
	/**
	 * Codes 56 to 58 have no request counterpart and push the later response codes up by three, so
	 * ProcessRelinquish 6 pairs with 59.
	 */
	public static final int TYPE_PROCESSCOMPLETED=56;
	public static final int TYPE_PROCESSDATACHANGED=57;
	public static final int TYPE_PROCESSTERMINATED=58;
	public static final int TYPE_PROCESSRELINQUISH=6;
	public static final int TYPE_PROCESSRELINQUISHR=59;
	public static final int TYPE_SETPROCESSDATA=7;
	public static final int TYPE_SETPROCESSDATAR=60;
	public static final int TYPE_SETPROCESSSTATE=8;
	public static final int TYPE_SETPROCESSSTATER=61;
	public static final int TYPE_STARTPROCESS=9;
	public static final int TYPE_STARTPROCESSR=62;
	public static final int TYPE_TERMINATEPROCESS=10;
	public static final int TYPE_TERMINATEPROCESSR=63;

	/**
	 * The exception message code, 20, sits outside both the request and the response ranges.
	 */
	public static final int TYPE_EXCEPTIONMESAGE=20;

	public static final int CRITICALVALUE=11;
}
