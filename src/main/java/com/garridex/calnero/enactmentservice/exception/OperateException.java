/*
 * Base checked exception carrying an ID used to look up text through I18NTools, optional
 * placeholder parameters, a cause timestamp, a separate root cause and a map of extra data.
 * toString, getErrorInfo and printStackTrace all build on getMsg and getCauseDate, and
 * ExceptionManagement writes those strings into its XML log.
 */
package com.garridex.calnero.enactmentservice.exception;

import I18N.I18NTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class OperateException extends Exception {

	public OperateException(String msg) {
		super(msg);
	}

	public OperateException() {
		super();
	}

	private String exceptionID = null;

	/**
	 * Separate from the Throwable detail message passed to the constructors; only setMsg fills it.
	 */
	private String msg = null;

	private HashMap hsExceptionParam = null;

	private String causeDate = null;

	private Exception rootCause;

	
    private HashMap exceptionRelevantData;
    
	public String getExceptionID() {
		return exceptionID;
	}

	public void setExceptionID(String exceptionID) {
		this.exceptionID = exceptionID;
	}

	/**
	 * Returns the explicit message if set; otherwise looks up the text for exceptionID and, when
	 * parameters exist, replaces each %key% with its value's toString, for example text "step %n%
	 * failed" with n=3 gives "step 3 failed".
	 */
	public String getMsg() {
		
		// 直接设置ErrorMsg
		if (msg != null) {
			return msg;
		}

		// 动态参数异常
		if (hsExceptionParam == null) {
			return I18NTools.getString("com.garridex.calnero", exceptionID);
		}
		
		String resMsg;
		// 用参数值替换消息中的 %key% 占位符
		msg = I18NTools.getString("com.garridex.calnero", exceptionID);
		Set keys = hsExceptionParam.keySet();
		Iterator it = keys.iterator();
		resMsg = msg;
		
		String key;
		while (it.hasNext()) {
			key = (String) it.next();
			resMsg = resMsg.replace(new StringBuffer("%").append(key).append("%").toString(), hsExceptionParam.get(key).toString());
		}
		
		// Clears the field borrowed as scratch space, so later calls repeat the lookup instead of
		// returning the unsubstituted text as an explicit message.
		msg = null;
		return resMsg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setHsExceptionParam(HashMap hsExceptionParam) {
		this.hsExceptionParam = hsExceptionParam;
	}

	/**
	 * Fills the time lazily on first read and keeps it after that, so the first toString or
	 * getErrorInfo call fixes the recorded time.
	 */
	public String getCauseDate() {
		
		if(causeDate == null){
			SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SS");
			causeDate = sdf.format(new Date());
		}
		
		return causeDate;
	}

	public void setCauseDate(Date causeDate) {
		SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm:ss:SS");
		this.causeDate = sdf.format(causeDate != null ? causeDate : new Date());
	}

	/**
	 * The RootCause label holds this exception's own class name, not the rootCause field.
	 */
	public String toString() {
		if (exceptionID != null) {
			return new StringBuffer("ErrorID[").append(exceptionID).append("]")
					.append("ErrorMsg[").append(this.getMsg()).append("]")
					.append("RootCause[").append(this.getClass().getName())
					.append("]").append("CauseTime[")
					.append(this.getCauseDate()).append("]").toString();
		} else {
			return super.toString();
		}
	}

	public void setRootCause(Exception rootCause) {
		this.rootCause = rootCause;
	}

	public Exception getRootCause() {
		return rootCause;
	}

	public void printStackTrace() {
		if (rootCause != null) {
			System.out.println(this.toString());
			System.out.println("cause by:");
			rootCause.printStackTrace();
		} else {
			super.printStackTrace();
		}
	}
	
	public String getErrorMsg() {
		return this.toString();
	}
	
	/**
	 * Stack frames are appended with no separator; with a root cause set, only its frames follow
	 * "cause by:", not this exception's own.
	 */
	public String getErrorInfo(){
		StringBuffer info =null;
		
		if( rootCause != null ){
			info = new StringBuffer(this.toString());
			info.append("cause by:");
			StackTraceElement[] stackTrace = rootCause.getStackTrace();
			for (int i=0;i<stackTrace.length;i++)
	        {
				info.append(stackTrace[i]);
	        }
			
		}else{
			
			StackTraceElement[] stackTrace = super.getStackTrace();
			info = new StringBuffer(this.toString());
			for (int i=0;i<stackTrace.length;i++)
			{
				info.append(stackTrace[i]);
			} 
		}
		
		return info.toString();
	}
	
	
	
		    /**
		     * Creates the map on first use; putting an existing key replaces the earlier object.
		     */
		    public void addExceptionRelevantData(String key,Object obj){
		    	
		    	if(exceptionRelevantData == null)exceptionRelevantData = new HashMap();
		    	
		    	exceptionRelevantData.put(key,obj);
		    }

			/**
			 * @return Returns the exceptionRelevantData.
			 */
			public Object getExceptionRelevantData(String key) {
				
				if(exceptionRelevantData == null)return null;
				
				return exceptionRelevantData.get(key);
			}
	}
